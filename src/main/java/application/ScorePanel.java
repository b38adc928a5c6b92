/*
 * Draws the score panel: a background image with three captions and three values for tiles left,
 * score and elapsed game time. setSize places and sizes everything for a size index. setScore and
 * setTime copy the values from Game's fields, so callers invoke them after those fields change.
 */
package application;

import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Pane;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;

public class ScorePanel extends Pane {
	MainPane M;
	Game G;
	/**
	 * These y offsets are indexed by the size index six, so six must lie between 0 and 3.
	 */
	int[] line1Y = { 13, 16, 17, 22 };
	int[] line2Y = { 28, 32, 34, 39 };
	int si;
	Image icon;
	ImageView panel;
	Label lbl1 = new Label(), lbl2 = new Label(), lbl3 = new Label(), tLeft = new Label(), score = new Label(), etime = new Label();
	double panelH;
	Font textFont[] = { Font.font("Helvetica",FontWeight.NORMAL,12), 
						Font.font("Helvetica",FontWeight.NORMAL,14) };
	
	public ScorePanel(MainPane m) {
		M = m; G = M.G;
		init();
	}
	
	void init() {
		icon = new Image(M.glib+"panel.png");
		panelH = icon.getHeight();
		panel = new ImageView(icon);
		getChildren().add(panel);
	
		lbl1.setText(M.T.get(29));
		lbl1.setAlignment(Pos.CENTER_RIGHT);
		getChildren().add(lbl1);

		lbl2.setText(M.T.get(43));
		lbl2.setAlignment(Pos.CENTER_RIGHT);
		getChildren().add(lbl2);
						
		lbl3.setText(M.T.get(73));
		lbl3.setAlignment(Pos.CENTER_RIGHT);
		getChildren().add(lbl3);		
		
		getChildren().add(tLeft);
		getChildren().add(score);
		getChildren().add(etime);		
		
		setSize(M.six, M.sf);
	}	

	public void setSize(int six, double sf) {
		int ti = 0;
		// Size indexes 2 and 3 use the 14 pt font, and 0 and 1 use the 12 pt one.
		if (six > 1) ti = 1;
		panel.setFitHeight(panelH*M.sf);
		
		lbl1.setFont(textFont[ti]);
		// Each right-aligned caption ends where its value starts: 30 + 80 = 110 for tLeft, 140 +
		// 55 = 195 for score, and 20 + 120 = 140 with etime just after at 150.
		lbl1.relocate(30.0, line1Y[six]);
		lbl1.setPrefWidth(80);

		lbl2.setFont(textFont[ti]);
		lbl2.relocate(140.0, line1Y[six]);
		lbl2.setPrefWidth(55);
		
		lbl3.setFont(textFont[ti]);
		lbl3.relocate(20.0, line2Y[six]);
		lbl3.setPrefWidth(120);
		
		tLeft.setFont(textFont[ti]);
		tLeft.relocate(110.0, line1Y[six]);
	
		score.setFont(textFont[ti]);
		score.relocate(195.0, line1Y[six]);
		
		etime.setFont(textFont[ti]);
		etime.relocate(150.0, line2Y[six]);		
	}	
	
	public void setAll( ) {
		setScore();
		setTime();
	}
	
	public void setScore() {
		score.setText(Integer.toString(G.score));
		tLeft.setText(Integer.toString(G.tilesLeft));
	}
	
	public void setTime() {
		int secs = G.elapsedTime;
		int mins = secs/60;
		secs = secs % 60;
		// Minutes are not wrapped into hours. For example, 125 seconds shows as 2:05.
		etime.setText(String.format("%d:%02d", mins,secs));
	}

}
