/*
 * A modal utility window that lets the player choose one of six board tile images. At construction
 * it loads the matching files from mainPane.tlib in sorted order and shows the image for the
 * current game.tileType. The previous and next arrows step an index through the images. Clicking
 * the tile writes the choice back to the game, hands the image to the settings dialog and makes
 * the board reload its tiles. All clicks go through one handler that switches on node ids, so the
 * ids set in Init must match its cases.
 */
package application;

import java.awt.Dimension;
import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;

import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

public class TileChooser extends Stage {

	MainPane mainPane;
	Game game;
	Stage stage;
	Pane pane = new Pane();
	Dimension wSize = new Dimension(258, 240);

	DialogSettings settdlg;
	Label header;
	ImageView prev, next, tileImg;
	Label txt1;
	Button closeBtn;

	Font comic14 = Font.font("Comic Sans MS", FontWeight.NORMAL, 14.0);
	Font comic22 = Font.font("Comic Sans MS", FontWeight.NORMAL, 22.0);

	String[] filenames;
	/**
	 * Fixed at six slots, matching the digits 1 to 6 the filter accepts. The arrow bounds use this
	 * length rather than the number of files found.
	 */
	Image[] tileImages = new Image[6];
	/**
	 * Zero-based position of the shown tile, while game.tileType is one-based: tileType 3 gives
	 * tileix 2.
	 */
	int tileix;

	public TileChooser(DialogSettings dialog) {

		super(StageStyle.UTILITY);
		settdlg = dialog;
		mainPane = dialog.M;
		game = dialog.G;
		stage = this;

		// Failures are only printed, which leaves a partly built window.
		try {
			Init();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void Init() {

		setTitle(mainPane.T.get(25));

		Scene scene = new Scene(pane, wSize.width, wSize.height);
		scene.getStylesheets().add(getClass().getResource("application.css").toExternalForm());
		setScene(scene);
		setResizable(false);
		initModality(Modality.APPLICATION_MODAL);

		header = new Label(mainPane.T.get(26));
		header.setPrefWidth(250.0);
		header.setAlignment(Pos.CENTER);
		header.setFont(comic22);
		header.relocate(4.0, 5.0);
		pane.getChildren().add(header);

		getTiles();
		tileix = game.tileType - 1;

		tileImg = new ImageView(tileImages[tileix]);
		tileImg.relocate(91.0, 65.0);
		tileImg.setId("TILE");
		tileImg.setCursor(Cursor.HAND);
		tileImg.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		pane.getChildren().add(tileImg);

		prev = new ImageView(new Image(mainPane.glib + "arrow-left.png"));
		prev.relocate(10.0, 80.0);
		prev.setId("PREV");
		prev.setCursor(Cursor.HAND);
		prev.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);

		// Hiding prev at index 0, and next at the last index, keeps the handler's tileix-- and
		// tileix++ inside the array.
		if (tileix == 0) {
			prev.setVisible(false);
		}
		pane.getChildren().add(prev);

		next = new ImageView(new Image(mainPane.glib + "arrow-right.png"));
		next.relocate(210.0, 80.0);
		next.setId("NEXT");
		next.setCursor(Cursor.HAND);
		next.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);

		if (tileix == tileImages.length - 1) {
			next.setVisible(false);
		}
		pane.getChildren().add(next);

		txt1 = new Label(mainPane.T.get(27));
		txt1.setPrefWidth(250.0);
		txt1.setAlignment(Pos.CENTER);
		txt1.setFont(comic14);
		txt1.relocate(4.0, 157.0);
		pane.getChildren().add(txt1);

		closeBtn = new Button(mainPane.T.get(64));
		closeBtn.setPrefWidth(55.0);
		closeBtn.relocate(100.0, 200.0);
		closeBtn.setCursor(Cursor.HAND);
		closeBtn.setId("CLOSE");
		closeBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		pane.getChildren().add(closeBtn);
	}

	/**
	 * Reads the settings dialog's position at call time and offsets by 100 and 60, so call it just
	 * before showing.
	 */
	public void setup() {

		setX(settdlg.getX() + 100.0);
		setY(settdlg.getY() + 60.0);
	}

	private void getTiles() {

		File dir = new File(mainPane.tlib);
		filenames = dir.list(new TileFilter());
		// Names differ only in the digit, so sorting puts t136.png at index 0 and t636.png at
		// index 5. Slot i then holds tile type i + 1.
		Arrays.sort(filenames);

		for (int i = 0; i < filenames.length; i++) {

			// The "file:" prefix makes a URL for Image. tlib is joined directly to the name, so it
			// must end with a separator.
			tileImages[i] = new Image("file:" + mainPane.tlib + filenames[i]);
		}
	}

	EventHandler<MouseEvent> pressedHandler = new EventHandler<MouseEvent>() {

		@Override
		public void handle(MouseEvent event) {

			Node source = (Node) event.getSource();
			String id = source.getId();
			// Ids come from Init: TILE, PREV, NEXT and CLOSE.
			switch (id) {

				case "TILE":
					// Stored one-based again before the board reloads, because loadTileImages and
					// setTileImages run after this assignment.
					game.tileType = tileix + 1;
					mainPane.settingsDlg.tIcon = tileImages[tileix];
					mainPane.settingsDlg.setTileIcon();
					mainPane.B.loadTileImages();
					mainPane.B.setTileImages();
					stage.hide();
					break;

				case "PREV":
					tileix--;
					tileImg.setImage(tileImages[tileix]);
					if (tileix == 0) {
						prev.setVisible(false);
					}
					next.setVisible(true);
					break;

				case "NEXT":
					tileix++;
					tileImg.setImage(tileImages[tileix]);
					if (tileix == tileImages.length - 1) {
						next.setVisible(false);
					}
					prev.setVisible(true);
					break;

				case "CLOSE":
				case "OK":
					stage.hide();
					break;
			}
		}
	};

	public class TileFilter implements FilenameFilter {
		public boolean accept(File dir, String name) {

			// Accepts names like t136.png through t636.png.
			return name.matches("t[1-6]36.png");
		}
	}
}
