/*
 * Lets the player browse the layout files and choose one for the next game. setup centres the
 * window over the main window, clears mainPane.layRc and starts browsing at game.newLayout. The
 * arrows step layix and redraw the preview through showLayout, which reads the file with
 * game.readLayout and refreshes the solved and played counts. A press on the preview stores layix
 * in game.newLayout and sets layRc to true before hiding the window. Cancel leaves layRc false, so
 * layRc holds the outcome for whatever reads it after the window closes.
 */
package application;

import java.awt.Dimension;

import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

/**
 * Modal picker that steps through the layouts with a preview of each. A click on the preview
 * chooses that layout for the next game.
 */
public class DialogLayout extends Stage {

	MainPane mainPane;
	Game game;
	Stage stage;
	Pane pane = new Pane();
	Dimension wSize = new Dimension(320, 300);

	Label name, solvrub, solvtxt;
	ImageView prev, next;
	Pane preview = new Pane();
	Button cancelBtn;

	Font comic14 = Font.font("Comic Sans MS", FontWeight.NORMAL, 14.0);
	Font comic18 = Font.font("Comic Sans MS", FontWeight.NORMAL, 18.0);

	/**
	 * Shrinks the unscaled pixel positions to fit the preview. For cell {4, 2, 1}, pixelX gives
	 * 4*32 - 6 = 122 and pixelY gives 2*40 - 8 = 72, so the rectangle is drawn at about (26.8,
	 * 15.8) and measures 14.08 x 17.6.
	 */
	double scale = 0.22;
	/**
	 * Index into game.layouts of the layout on show. It differs from game.newLayout until the
	 * preview is pressed.
	 */
	int layix;

	public DialogLayout(MainPane m) {

		super(StageStyle.UTILITY);
		mainPane = m;
		game = m.G;
		stage = this;

		try {
			Init();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void Init() {

		setTitle(mainPane.T.get(35));

		Scene scene = new Scene(pane, wSize.width, wSize.height);
		scene.getStylesheets().add(getClass().getResource("application.css").toExternalForm());
		setScene(scene);
		setResizable(false);
		initModality(Modality.APPLICATION_MODAL);

		name = new Label();
		name.setPrefWidth(310.0);
		name.setAlignment(Pos.CENTER);
		name.setFont(comic18);
		name.relocate(5.0, 8.0);
		pane.getChildren().add(name);

		preview.setPrefSize(230.0, 160.0);
		preview.relocate(45.0, 45.0);
		preview.setId("CHOOSE");
		preview.setCursor(Cursor.HAND);
		// All four controls share one mouse-pressed filter, which tells them apart by the ids set
		// here; each id must match a case in pressedHandler.
		preview.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		pane.getChildren().add(preview);

		prev = new ImageView(new Image(mainPane.glib + "arrow-left.png"));
		prev.relocate(8.0, 110.0);
		prev.setId("PREV");
		prev.setCursor(Cursor.HAND);
		Tooltip.install(prev, new Tooltip(mainPane.T.get(46)));
		prev.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		pane.getChildren().add(prev);

		next = new ImageView(new Image(mainPane.glib + "arrow-right.png"));
		next.relocate(282.0, 110.0);
		next.setId("NEXT");
		next.setCursor(Cursor.HAND);
		Tooltip.install(next, new Tooltip(mainPane.T.get(47)));
		next.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		pane.getChildren().add(next);

		solvrub = new Label(mainPane.T.get(36));
		solvrub.setFont(comic14);
		solvrub.relocate(70.0, 218.0);
		pane.getChildren().add(solvrub);

		solvtxt = new Label();
		solvtxt.setFont(comic14);
		solvtxt.relocate(150.0, 218.0);
		pane.getChildren().add(solvtxt);

		cancelBtn = new Button(mainPane.T.get(19));
		cancelBtn.setPrefWidth(70.0);
		cancelBtn.relocate(125.0, 258.0);
		cancelBtn.setCursor(Cursor.HAND);
		cancelBtn.setId("CANCEL");
		cancelBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		pane.getChildren().add(cancelBtn);
	}

	public void setup() {

		// Centred over the main window; closing the window counts as Cancel.
		setX((mainPane.sceneW[mainPane.six] - wSize.width) / 2.0 + mainPane.stage.getX());
		setY((mainPane.sceneH[mainPane.six] - wSize.height) / 2.0 + mainPane.stage.getY());
		// Cleared on every showing, so only a press on the preview can leave it true.
		mainPane.layRc = false;
		layix = game.newLayout;
		showLayout();
	}

	/**
	 * Draws layout layix from its tile positions, each level a shade darker.
	 */
	void showLayout() {

		// Removes the previous layout's rectangles before drawing the new one.
		preview.getChildren().clear();
		try {
			// readLayout also sets game.layName, so the title is set after the loop. Rectangles
			// are added in file order, and a later line paints over an earlier one.
			for (int[] c : game.readLayout(layix)) {
				Rectangle r = new Rectangle(Game.pixelX(c) * scale, Game.pixelY(c) * scale, 64 * scale, 80 * scale);
				// Shade falls by 0.15 per level: level 0 is 0.95, level 2 is 0.65, level 4 is
				// 0.35.
				r.setFill(Color.gray(0.95 - c[2] * 0.15));
				r.setStroke(Color.BLACK);
				preview.getChildren().add(r);
			}
			name.setText(game.layName);
		}
		catch (Exception ex) {
			// A missing file or an unparsable line shows text 31 in place of the name. Rectangles
			// added before the failure stay on screen.
			name.setText(mainPane.T.get(31));
		}
		// Hiding the arrow at each end keeps layix within 0 to layouts.length - 1. With no layout
		// files, both arrows are hidden.
		prev.setVisible(layix > 0);
		next.setVisible(layix < game.layouts.length - 1);
		setSolveText();
	}

	public void setSolveText() {
		// Counts come from the game's properties under "solved<n>" and "played<n>", with 0 when
		// missing. For example, 3 wins in 5 games reads "3 <text 37> 5".
		solvtxt.setText(game.get("solved" + layix, 0) + " " + mainPane.T.get(37) + " " + game.get("played" + layix, 0));
	}

	EventHandler<MouseEvent> pressedHandler = new EventHandler<MouseEvent>() {

		@Override
		public void handle(MouseEvent event) {

			Node source = (Node) event.getSource();
			switch (source.getId()) {

				case "CHOOSE":
					// The choice only takes effect when the next game starts, because initGame
					// loads newLayout.
					game.newLayout = layix;
					mainPane.layRc = true;
					stage.hide();
					break;

				case "PREV":
					layix--;
					showLayout();
					break;

				case "NEXT":
					layix++;
					showLayout();
					break;

				case "CANCEL":
					mainPane.layRc = false;
					stage.hide();
					break;
			}
		}
	};
}
