/*
 * Builds the background picker that the settings dialog opens. The constructor takes the main pane
 * and the game from that dialog and lays out a header, one clickable image for each entry in
 * mainPane.bgList, a hint label and an OK button. Each image's press handler writes its index into
 * game.newbgnr, calls mainPane.setBgImage and copies the image into the settings dialog's bgImg
 * preview. setup places the window relative to where the settings dialog stands at the time of the
 * call.
 */
package application;

import java.awt.Dimension;

import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.Pane;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

/**
 * Modal picker that shows the background thumbnails. A click on one shows that background at
 * once and closes the picker.
 */
public class BgChooser extends Stage {

	MainPane mainPane;
	Game game;
	Stage stage;
	Pane pane = new Pane();
	/**
	 * Fixed window size used for the Scene; every child is placed with absolute coordinates inside
	 * it.
	 */
	Dimension wSize = new Dimension(300, 260);

	DialogSettings settdlg;
	Label header, txt1;
	FlowPane thumbs = new FlowPane(10.0, 10.0);
	Button OKButton;

	Font comic14 = Font.font("Comic Sans MS", FontWeight.NORMAL, 14.0);
	Font comic22 = Font.font("Comic Sans MS", FontWeight.NORMAL, 22.0);

	public BgChooser(DialogSettings dialog) {

		super(StageStyle.UTILITY);
		settdlg = dialog;
		mainPane = dialog.M;
		game = dialog.G;
		// Alias for this window, used by the handlers to hide it.
		stage = this;

		try {
			Init();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void Init() {

		setTitle(mainPane.T.get(41));

		Scene scene = new Scene(pane, wSize.width, wSize.height);
		scene.getStylesheets().add(getClass().getResource("application.css").toExternalForm());
		setScene(scene);
		setResizable(false);
		// JavaFX accepts initModality only before a stage is first shown, so it is set here in
		// construction.
		initModality(Modality.APPLICATION_MODAL);

		header = new Label(mainPane.T.get(63));
		header.setPrefWidth(290.0);
		header.setAlignment(Pos.CENTER);
		header.setFont(comic22);
		header.relocate(5.0, 5.0);
		pane.getChildren().add(header);

		// A 280 px wrap length inside the 300 px window puts the images in rows starting at y 50;
		// the hint label sits at y 180.
		thumbs.setPrefWrapLength(280.0);
		thumbs.relocate(10.0, 50.0);
		for (int i = 0; i < mainPane.bgList.size(); i++) {
			// Each handler needs its own effectively final copy of the loop index, so every image
			// remembers which background it stands for.
			int nr = i;
			ImageView thumb = new ImageView(mainPane.bgList.get(i));
			thumb.setCursor(Cursor.HAND);
			thumb.setOnMousePressed(e -> {
				// The wanted number is stored before the main pane is asked to apply the
				// background.
				game.newbgnr = nr;
				mainPane.setBgImage();
				settdlg.bgImg.setImage(mainPane.bgList.get(nr));
				stage.hide();
			});
			thumbs.getChildren().add(thumb);
		}
		pane.getChildren().add(thumbs);

		txt1 = new Label(mainPane.T.get(42));
		txt1.setPrefWidth(290.0);
		txt1.setAlignment(Pos.CENTER);
		txt1.setFont(comic14);
		txt1.relocate(5.0, 180.0);
		pane.getChildren().add(txt1);

		OKButton = new Button(mainPane.T.get(64));
		OKButton.setPrefWidth(55.0);
		OKButton.relocate(122.0, 218.0);
		OKButton.setCursor(Cursor.HAND);
		// OK only closes the window, so game.newbgnr keeps whatever was last clicked, or its
		// earlier value if nothing was clicked.
		OKButton.setOnAction(e -> stage.hide());
		pane.getChildren().add(OKButton);
	}

	public void setup() {

		// Opens 100 px right of and 60 px below the settings dialog's corner.
		setX(settdlg.getX() + 100.0);
		setY(settdlg.getY() + 60.0);
	}
}
