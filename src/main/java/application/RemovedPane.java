/*
 * Shows a panel with one small icon per tile type, displaying which kinds of tiles have been taken
 * off the board. A count per type in tant keeps an icon visible while any tile of that type is
 * still removed, so undoing one of two removals leaves it shown. Opening and closing go through
 * Game's remCounter and remTimer and Board's remShowing flag, and Board's show and hide buttons
 * are swapped to match.
 */
package application;

import java.awt.Dimension;
import java.awt.Point;

import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.util.Duration;

public class RemovedPane extends Pane {
	final String bg2lib = "res/bg2/";
	
	MainPane M;
	Board B;
	Game G;
	Texts T;
	Dimension rSize = new Dimension(190, 500);
	Point rPos = new Point(1540-510, 65);		
	Boolean atFront = false;
	Label text1;	
	ImageView[] tiles = new ImageView[36];
	int[] tant = new int[36];
	
	Font comic12 = Font.font("Comic Sans MS", FontWeight.NORMAL, 12);
	
	public RemovedPane(Board b) {
		B = b;
		M = B.M;
		G = B.G;
		T = B.T;
		// If init fails, the exception is only printed and the pane stays partly built.
		try { init(); } catch (Exception ex) { ex.printStackTrace(); }
	}			
	
	private void init() throws Exception {
		getStyleClass().add("remPane");
		setPrefSize(rSize.width, rSize.height);
		setId("REM");
		// Presses anywhere on the pane go to MainPane's shared handler, which can tell this pane
		// apart by its id REM.
		addEventFilter(MouseEvent.MOUSE_PRESSED, M.pressedHandler);		
		toBack();
		
		text1 = new Label(T.get(74));
		text1.relocate(10.0, 5);
		text1.setFont(comic12);
		text1.setStyle("-fx-text-fill: white");
		getChildren().add(text1);
		
		loadIcons(true);
	}

	public void showRemoved(boolean show) {
		if (show) {
			G.remCounter = 40;
		}
		else {
			G.remCounter = 0; 			
		}
		B.remShowing = show;
		G.remTimer.setDelay(Duration.millis(100));
		G.remTimer.play();

		B.showBtn.setVisible(!show);
		B.hideBtn.setVisible(show);		
	}
	
	public void setFront() {
		if (atFront) {
			toBack();
			atFront = false;
		}
		else {
			toFront();
			atFront = true;
		}	
	}	

	public void loadIcons( boolean create ) {
		for (int i = 0; i < 36; i++) {
			int j;
			if (i < 34) j = i;
			else if (i == 34) {
				j = 36;
			}
			else {
				j = 40;
			}
			tant[i] = 0;
			
			Image image = B.tImages[j];

			if (create) {
				ImageView tile = new ImageView(image);
				tile.setFitWidth(35.0);
				tile.setPreserveRatio(true);
				tile.setSmooth(true);
				// Four icons per row, 40 px apart, with rows 50 px apart. For example, slot 5
				// lands in column 1, row 1, at (53, 90).
				tile.relocate(13+(i%4)*40, 40+(i/4)*50);
				getChildren().add(tile);
				tiles[i] = tile;
			}
			else {
				tiles[i].setImage(image);
			}
		}		
	}		
	
	public void showIcon(Tile t, boolean show) {
		int i = t.type;
		ImageView tile = tiles[i];
		if (show) {
			tant[i]++;
			tile.setVisible(true);
		}
		else {
			tant[i]--;
			// The icon is hidden only when the last removal of this type has been undone.
			if (tant[i] == 0) tile.setVisible(false);
		}
	}
	
	public void hideAll() {
		for(int i = 0; i < 36; i++) {
			tiles[i].setVisible(false);
			tant[i] = 0;
		}
	}
	
}
