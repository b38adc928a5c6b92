/*
 * Builds a strip of six clickable image buttons that move through the game's move history:
 * restart, back, set mark, return to mark, forward and go to end. Each button carries a string id,
 * and one shared press filter switches on that id to call the matching method here. That method
 * asks Game to undo, redo or jump, then calls setButtons so that button visibility follows Game's
 * movePtr, markPtr and moveList. Game owns all history state; this pane only reads it to decide
 * which buttons to show.
 */
package application;

import javafx.event.EventHandler;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;

public class Navigator extends Pane {
	Game G;
	MainPane M;
	Board B;
	/**
	 * These are plain ImageViews rather than controls, and the id set on each is the only link to
	 * its action in pressedHandler.
	 */
	ImageView resetBtn, backBtn, forwardBtn, markBtn, gomarkBtn, resumeBtn;
	Cursor hand = Cursor.HAND;
	
	public Navigator(MainPane m, Game g) {
		M = m; G = g;
		init();
	}
	
	private void init() {
		setPrefSize(240.0,40.0);
		getStyleClass().add("naviPane");	
		
		resetBtn = new ImageView(new Image(M.glib+"navrestart1.png"));
		resetBtn.relocate(10.0, 4.0);
		resetBtn.setId("RESTART");
		Tooltip.install(resetBtn, new Tooltip(M.T.get(3)));
		resetBtn.setCursor(hand);	
		// The filter fires on a press with any mouse button. pressedHandler is a field
		// initialiser, so it is already set when the constructor body calls init.
		resetBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		getChildren().add(resetBtn);
		
		backBtn = new ImageView(new Image(M.glib+"navbackward1.png"));
		backBtn.relocate(46.0, 4.0);
		backBtn.setId("BACK");
		Tooltip.install(backBtn, new Tooltip(M.T.get(4)));
		backBtn.setCursor(hand);		
		backBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		getChildren().add(backBtn);
		
		markBtn = new ImageView(new Image(M.glib+"navmark1.png"));
		markBtn.relocate(86.0, 4.0);
		markBtn.setId("MARK");
		Tooltip.install(markBtn, new Tooltip(M.T.get(70)));
		markBtn.setCursor(hand);		
		markBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		getChildren().add(markBtn);
		
		gomarkBtn = new ImageView(new Image(M.glib+"navreturn1.png"));
		gomarkBtn.relocate(126.0, 4.0);
		gomarkBtn.setId("RETURN");
		Tooltip.install(gomarkBtn, new Tooltip(M.T.get(71)));
		gomarkBtn.setCursor(hand);		
		gomarkBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		getChildren().add(gomarkBtn);
		
		forwardBtn = new ImageView(new Image(M.glib+"navforward1.png"));
		forwardBtn.relocate(168.0, 4.0);
		forwardBtn.setId("FORWARD");
		Tooltip.install(forwardBtn, new Tooltip(M.T.get(6)));
		forwardBtn.setCursor(hand);		
		forwardBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		getChildren().add(forwardBtn);
		
		resumeBtn = new ImageView(new Image(M.glib+"navresume1.png"));
		resumeBtn.relocate(200.0, 4.0);
		resumeBtn.setId("GOEND");
		Tooltip.install(resumeBtn, new Tooltip(M.T.get(5)));
		resumeBtn.setCursor(hand);		
		resumeBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		getChildren().add(resumeBtn);
	}
	
	public void goRestart() {
		G.undoAllMoves();
		setButtons();
	}
	
	public void goBackward() {
		G.undoMove();
		setButtons();
	}	

	public void setMark() {
		// Stores the current history position for goMark to return to later. Only the return
		// button is shown here, because setting a mark changes nothing else that setButtons reads.
		G.markPtr = G.movePtr;
		gomarkBtn.setVisible(true);
	}	

	public void goMark() {
		G.returnMark();
		setButtons();
	}	

	public void goForward() {
		G.redoMove();
		setButtons();
	}
	
	public void goEnd() {
		// Already at the last recorded move, so there is nothing to redo, and both the call and
		// the refresh are skipped.
		if (G.movePtr == G.moveList.size()-1) return;
		G.redoAllMoves();
		setButtons();
	}
	
	public void setButtons() {
		// movePtr is the index of the last applied move and is -1 before any move, so the undo
		// buttons appear only once a move exists.
		if (G.movePtr >= 0) {
			resetBtn.setVisible(true);
			backBtn.setVisible(true);
		} else {
			resetBtn.setVisible(false);
			backBtn.setVisible(false);	
		}
		// Redo is possible while moves remain after movePtr. For example, with five recorded moves
		// and movePtr 2, moves 3 and 4 can still be replayed, so forward and go-to-end are shown.
		if (G.movePtr < G.moveList.size()-1) {
			forwardBtn.setVisible(true);
			resumeBtn.setVisible(true);
		} else {
			forwardBtn.setVisible(false);
			resumeBtn.setVisible(false);
		}
		
		// A markPtr of -1 means no mark is set.
		if (G.markPtr == -1) {
			gomarkBtn.setVisible(false);
		} else {
			gomarkBtn.setVisible(true);
		}
		
	} 
	
	EventHandler<MouseEvent> pressedHandler =
	        new EventHandler<MouseEvent>() {

	    public void handle(MouseEvent e) {
	    	Node source = (Node)e.getSource() ;
	    	String id = source.getId();
	    	// Ids not listed here fall through and do nothing.
	    	switch (id) {
	    		case "RESTART":		goRestart(); break;
	    		case "BACK":		goBackward(); break;
	    		case "FORWARD":		goForward(); break;
	    		case "GOEND":		goEnd(); break;
	    		case "MARK":		setMark(); break;
				case "RETURN":		goMark(); break;
	    	}
	    }
	};	
	
}
