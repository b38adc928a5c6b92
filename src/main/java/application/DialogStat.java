/*
 * Shows the player's statistics over the main window. The constructor builds three framed groups,
 * each with a heading, labels and a value column. setup records whether a game has just ended,
 * centres the window, sets the header from the game state and calls fill. fill derives the display
 * strings from the game's counters. Reset asks for confirmation before game.resetStat and a
 * refill. The hidden handler uses the over flag to put the main window back to its start state
 * once.
 */
package application;

import java.awt.Dimension;
import java.util.Optional;

import javafx.scene.Cursor;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.layout.Pane;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

/**
 * Modal statistics window: scores, streaks and totals, with Reset and Close. Closed after a
 * finished game, it leaves the main window ready for a new game.
 */
public class DialogStat extends Stage {
	Pane pane = new Pane();
	MainPane M;  Game G;  Texts T;
	Dimension wSize = new Dimension(340, 360);
	Text header, bTxt1, bTxt2, bTxt3, lbl1, lbl2, lbl3, lbl4, lbl5, lbl6, lbl7, lbl8;
	/**
	 * One value text per label row, in the same order as the array built in fill.
	 */
	Text[] values = new Text[8];
	Button resetBtn, closeBtn;
	/**
	 * Set by setup; read and cleared when the window is hidden, so the main window is reset only
	 * once per finished game.
	 */
	boolean over;

	Font comic11 = Font.font("Comic Sans MS", FontWeight.NORMAL, 11),
	     comic13b = Font.font("Comic Sans MS", FontWeight.BOLD, 13);

	public DialogStat(MainPane m) {
		super(StageStyle.UTILITY);
		M = m;  G = M.G;  T = M.T;
		try { init(); } catch (Exception e) { e.printStackTrace(); }
	}

	private void init() throws Exception {
		setTitle(T.get(7));
		Scene scene = new Scene(pane, wSize.width, wSize.height);
		scene.getStylesheets().add(getClass().getResource("application.css").toExternalForm());
		pane.setStyle("-fx-background-color: #E0E0F0");
		setScene(scene);
		setResizable(false);
		initModality(Modality.APPLICATION_MODAL);

		header = text(pane, "", 12, 10, comic13b);
		// Two groups of two and three rows: p1 spans y 40 to 110, p2 y 120 to 210, p3 y 220 to
		// 310. The buttons sit below them at y 322.
		Pane p1 = group(40, 70), p2 = group(120, 90), p3 = group(220, 90);
		bTxt1 = text(p1, T.get(48), 8, 3, comic13b);
		lbl1 = text(p1, T.get(49), 12, 26, comic11);
		lbl2 = text(p1, T.get(50), 12, 46, comic11);
		bTxt2 = text(p2, T.get(51), 8, 3, comic13b);
		lbl3 = text(p2, T.get(52), 12, 26, comic11);
		lbl4 = text(p2, T.get(53), 12, 46, comic11);
		lbl5 = text(p2, T.get(54), 12, 66, comic11);
		bTxt3 = text(p3, T.get(55), 8, 3, comic13b);
		lbl6 = text(p3, T.get(56), 12, 26, comic11);
		lbl7 = text(p3, T.get(57), 12, 46, comic11);
		lbl8 = text(p3, T.get(58), 12, 66, comic11);
		// Places value i in the pane and at the row height of its label, at x 170, to the right of
		// the label text.
		Pane[] hosts = { p1, p1, p2, p2, p2, p3, p3, p3 };
		double[] rowY = { 26, 46, 26, 46, 66, 26, 46, 66 };
		for (int i = 0; i < 8; i++)
			values[i] = text(hosts[i], "", 170, rowY[i], comic11);

		resetBtn = button(T.get(66), 12);
		resetBtn.setOnAction(e -> {
			Alert ask = new Alert(Alert.AlertType.CONFIRMATION);
			ask.setTitle(T.get(11));
			ask.setHeaderText(T.get(62));
			ask.getButtonTypes().setAll(M.yesBtn, M.noBtn);
			Optional<ButtonType> result = ask.showAndWait();
			// Closing the alert without an answer gives an empty result, and No leaves everything
			// as it is.
			if (result.isPresent() && result.get() == M.yesBtn) {
				G.resetStat();
				fill();
			}
		});
		closeBtn = button(T.get(64), 258);
		closeBtn.setOnAction(e -> hide());
		// after a finished game the window goes back to the start state, however this is closed
		setOnHidden(e -> {
			if (over) {
				// Cleared before the main window is reset, so a later hide after setup(false) does
				// nothing.
				over = false;
				M.clearWindow();
				M.showMessage(T.get(1));
			}
		});
	}

	Pane group(double y, double h) {
		Pane p = new Pane();
		p.setPrefSize(316, h);
		p.relocate(12, y);
		p.getStyleClass().add("statPane");
		pane.getChildren().add(p);
		return p;
	}

	Text text(Pane p, String s, double x, double y, Font f) {
		Text t = new Text(s);
		t.relocate(x, y);
		t.setFont(f);
		p.getChildren().add(t);
		return t;
	}

	Button button(String s, double x) {
		Button b = new Button(s);
		b.setPrefWidth(70);
		b.relocate(x, 322);
		b.setCursor(Cursor.HAND);
		b.setFont(comic11);
		pane.getChildren().add(b);
		return b;
	}

	/**
	 * Centres the window over the main window and fills it in. over: a game has just ended.
	 */
	public void setup(Boolean over) {
		this.over = over;
		setX((M.sceneW[M.six] - wSize.width) / 2.0 + M.stage.getX());
		setY((M.sceneH[M.six] - wSize.height) / 2.0 + M.stage.getY());
		// Empty unless a game has ended. Otherwise text 21 for a win (gameState 3) or text 22 for
		// a loss, followed by text 59 when the score set a new record.
		header.setText(!over ? "" : T.get(G.gameState == 3 ? 21 : 22) + (G.newRecord ? T.get(59) : ""));
		fill();
	}

	void fill() {
		// The sign of streak tells wins from losses. 4 shows "4" plus text 60, -2 shows "2" plus
		// text 61, and 0 shows "0".
		String present = G.streak > 0 ? G.streak + T.get(60) : G.streak < 0 ? -G.streak + T.get(61) : "0";
		int games = G.wins + G.losses;
		// Integer division truncates, so 2 wins and 1 loss give 200 / 3 = "66 %". With no games
		// played, text 72 is shown and nothing is divided by zero.
		String ratio = games == 0 ? T.get(72) : G.wins * 100 / games + " %";
		Object[] v = { G.lastScore, G.highScore, G.winStreak, G.loseStreak, present, G.wins, G.losses, ratio };
		for (int i = 0; i < 8; i++) values[i].setText(String.valueOf(v[i]));
	}
}
