/*
 * A modal, undecorated about window with a logo, translated labels, fixed credit labels and three
 * tile images that bounce around inside a bordered panel. The constructor builds every widget once
 * through Init. setup must run before each showing: it loads a random tile set, centres the window
 * over the main stage and starts a 50 ms timeline whose ticks call moveTiles. Either button stops
 * that timeline and hides the window; HELP then also opens help through the main pane.
 */
package application;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Random;

import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.event.ActionEvent;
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
import javafx.util.Duration;

//***************************************************************************************************************
public class DialogAbout extends Stage {

	MainPane M;
	Texts T;
	Stage stage;
	Pane pane;
	Dimension wSize;
	Pane tilePanel;
	ImageView logo;
	Label label2a, label2b, label3, label4, label5;
	Button helpBtn, OKBtn;
	Font comic12 = Font.font("Comic Sans MS", FontWeight.NORMAL, 12);
	Font comic11 = Font.font("Comic Sans MS", FontWeight.NORMAL, 11);
	Font comic23b = Font.font("Comic Sans MS", FontWeight.BOLD, 23);
	String bgColor = "#404060";
	String txtColor = "#ffffff";
	String panelColor = "#55EEEE";
	String nrColor = "#FF0000";
	Timeline timer;
	/**
	 * Seeded with the current time; supplies the start positions, the step sizes, the rebound
	 * speeds and the tile set number.
	 */
	Random random = new Random(System.currentTimeMillis());
	int tilenr = 0;
	ImageView[] tiles = new ImageView[3];
	Image[] tImage = new Image[3];
	Point[] points = new Point[3];
	/**
	 * Per-tile step in pixels for each timer tick; after Init neither dx nor dy is zero.
	 */
	int[] dx = new int[3];
	int[] dy = new int[3];
	/**
	 * Upper limits for a tile's top-left corner inside tilePanel; a tile that passes one is put
	 * back one pixel inside it.
	 */
	int maxx = 213, maxy = 155;
	
	//===============================================================================================================
	public DialogAbout(MainPane parent) {
		super(StageStyle.UNDECORATED);
		pane = new Pane();
		wSize = new Dimension(280, 410);
		tilePanel = new Pane();
		label3 = new Label("Program: J. Doe");
		label4 = new Label("Version 3.0");
		label5 = new Label("Jan 2025");
		M = parent;
		T = M.T;
		stage = this;
		// Any failure in Init is printed and swallowed, so the stage still exists but may be only
		// partly built.
		try {
			Init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//===============================================================================================================
	private void Init() throws Exception {
		setTitle(T.get(65) +" Mahjong");
		pane.setStyle("-fx-background-color: " +bgColor);

		Scene scene = new Scene(pane, wSize.width,wSize.height);
		scene.getStylesheets().add(getClass().getResource("application.css").toExternalForm());
		
		setScene(scene);
		setResizable(false);
		initModality(Modality.APPLICATION_MODAL);

		// Each 50 ms frame calls tileHandler, about twenty moves a second; INDEFINITE keeps it
		// going until a button stops it.
		timer = new Timeline(
			new KeyFrame(Duration.millis(50), tileHandler) );
		timer.setCycleCount(Timeline.INDEFINITE);
		
		Image logoImage = new Image(M.glib+ "name.png");
		double logoW = logoImage.getWidth();
		
		logo = new ImageView();
		logo.setPreserveRatio(true);
		// The logo is shown at three quarters of its natural width, and preserveRatio scales the
		// height to match.
		logo.setFitWidth(logoW * 0.75);
		logo.setImage(logoImage);
		logo.relocate(14, 12);
		
		pane.getChildren().add(logo);
		
		label2a = new Label(T.get(68));		
		label2a.setPrefWidth(135);
		label2a.setAlignment(Pos.CENTER_RIGHT);
		label2a.relocate(120, 70);
		label2a.setStyle("-fx-text-fill: " + txtColor);
		label2a.setFont(comic12);
		pane.getChildren().add(label2a);
		label2b = new Label(T.get(69));		
		label2b.setPrefWidth(190);
		label2b.setAlignment(Pos.CENTER_RIGHT);
		label2b.relocate(69, 87);
		label2b.setStyle("-fx-text-fill: " + txtColor);
		label2b.setFont(comic12);
		pane.getChildren().add(label2b);
		
		label3.relocate(77,  325);
		label3.setStyle("-fx-text-fill: " + txtColor);
		label3.setFont(comic12);
		pane.getChildren().add(label3);
		label4.relocate(65,  343);
		label4.setStyle("-fx-text-fill: " + txtColor);
		label4.setFont(comic12);
		pane.getChildren().add(label4);
		label5.relocate(160,  343);
		label5.setStyle("-fx-text-fill: " + txtColor);
		label5.setFont(comic12);
		pane.getChildren().add(label5);
		
		tilePanel.setPrefSize(250, 200);
		tilePanel.setMaxSize(250, 200);
		tilePanel.relocate(13, 110);
		tilePanel.setStyle("-fx-border-color: black; -fx-background-color: " +panelColor);
		pane.getChildren().add(tilePanel);
		for (int i=0; i<3; i++) {
			tiles[i] = new ImageView();
			tilePanel.getChildren().add(tiles[i]);
			// Start corners lie within 0..149 on both axes, inside maxx and maxy.
			points[i] = new Point(random.nextInt(150), random.nextInt(150));
			tiles[i].relocate(points[i].x, points[i].y);
			// nextInt(5) - 2 gives -2..2. A zero is replaced so that every tile moves on both
			// axes: dx 0 becomes 1 and dy 0 becomes -1.
			dx[i] = random.nextInt(5) - 2;
			if (dx[i] == 0) dx[i] = 1;
			dy[i] = random.nextInt(5) - 2;
			if (dy[i] == 0) dy[i] = -1;
		}
		helpBtn = new Button(T.get(67));
		helpBtn.setPrefWidth(61);
		helpBtn.relocate(72, 375);
		helpBtn.setCursor(Cursor.HAND);
		helpBtn.setFont(comic11);
		helpBtn.setId("HELP");
		helpBtn.addEventFilter(MouseEvent.MOUSE_PRESSED ,pressedHandler);
		pane.getChildren().add(helpBtn);
		OKBtn = new Button("OK");
		OKBtn.setPrefWidth(50);
		OKBtn.relocate(152, 375);
		OKBtn.setCursor(Cursor.HAND);
		OKBtn.setFont(comic11);
		OKBtn.setId("OK");
		OKBtn.addEventFilter(MouseEvent.MOUSE_PRESSED ,pressedHandler);
		pane.getChildren().add(OKBtn);
	}
	
	//===============================================================================================================
	public void setup() {
		getImages();
		// Centres the window on the main scene for the current board size, offset by the main
		// stage position. For example, a scene width of 1000 gives x = (1000 - 280) / 2 = 360 plus
		// the stage x.
		setX((M.sceneW[M.six] - wSize.width) / 2.0 + M.stage.getX());
		setY((M.sceneH[M.six] - wSize.height) / 2.0 + M.stage.getY());
		timer.play();
	}
	
	//===============================================================================================================
	public void getImages() {
		String file;
		// Picks set 1..4. Each set holds three images, named t<set>0.png to t<set>2.png, in the
		// graphics folder.
		tilenr = random.nextInt(4) + 1;
		for (int i=0; i<3; i++) {
			file = String.format("%st%d%d.png", M.glib, tilenr, i);
			tImage[i] = new Image(file);
			tiles[i].setImage(tImage[i]);
		}
	}
	
	//===============================================================================================================
	public void moveTiles() {
		for (int i=0; i<3; i++) {
			points[i].x += dx[i];
			// Rebound at the left edge: x becomes 1 and dx becomes 1 or 2, so the tile moves
			// right. One time in four, dy also flips.
			if (points[i].x < 0) {
				points[i].x = 1;
				dx[i] = random.nextInt(2) + 1;
				if (random.nextInt(4) < 1)
					dy[i] *= -1;
			}
			else if (points[i].x > maxx) {
				points[i].x = maxx -1;
				// nextInt(2) - 2 gives -2 or -1, so the tile always moves left. For example, x 214
				// passes 213, so x becomes 212 and dx becomes -1 or -2.
				dx[i] = random.nextInt(2) -2;
			}
			points[i].y += dy[i];
			// The vertical axis follows the same rules, and a top rebound may flip dx.
			if (points[i].y < 0) {
				points[i].y = 1;
				dy[i] = random.nextInt(2) + 1;
				if (random.nextInt(4) < 1)
					dx[i] *= -1;
			}
			else if (points[i].y > maxy) {
				points[i].y = maxy -1;
				dy[i] = random.nextInt(2) -2;
			}
			tiles[i].relocate(points[i].x, points[i].y);
		}
	}
	
	//===============================================================================================================
	EventHandler<MouseEvent> pressedHandler = new EventHandler<MouseEvent>() {
		//===========================================================================================================
		public void handle(MouseEvent e) {
			// Only helpBtn and OKBtn carry this filter, so the id is HELP or OK.
			Node n = (Node) e.getSource();
			switch(n.getId()) {
				case "HELP":	//help call
					// Stopping the timer here pairs with timer.play() in setup, so each showing
					// starts with one running timeline.
					timer.stop();
					stage.hide();		//close window
					// Help opens only after this application-modal window is hidden.
					M.showHelp();
					break;
				case "OK":
					timer.stop();
					stage.hide();		//close window
					break;
			}
		}
	};

	//===============================================================================================================
	//moves the tiles around in the tile panel
	EventHandler<ActionEvent> tileHandler = new EventHandler<ActionEvent>()
	{
		public void handle(ActionEvent e){
			moveTiles();
		}
    };

}
