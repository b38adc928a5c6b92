/*
 * Builds and runs the game's main window, a Pane that is also the Scene root. init derives the
 * resource folders from the code-source location, creates G and sizes the stage with setWinSize.
 * It then stacks the background, banner, B, logo, an icon panel of buttons, the score and
 * navigator panels, a message label and a video panel, each placed from the four-entry size arrays
 * indexed by six. One pressedHandler filter dispatches every click by node id and mouse button to
 * the private actions, which open confirmation alerts or lazily created dialogs and update G's
 * state. setWinSize must set six and sf before the Scene exists, and resizeWindow may only run
 * after init has created every node it moves.
 */
package application;

import java.awt.Point;
import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Optional;

import javafx.event.EventHandler;
import javafx.geometry.Dimension2D;
import javafx.geometry.Insets;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.stage.Stage;

public class MainPane extends Pane {

	Stage stage;
	Scene scene;
	Pane root;			// = this pane 
	Game G;	
	Board B;
	Texts T = new Texts();
	
	String cDir;		// current directory
	/**
	 * Only glib carries the file: prefix, because it is concatenated straight into Image URLs; the
	 * other libraries are plain directory paths, so getBackgrounds and setBgImage add the prefix
	 * themselves.
	 */
	String glib;		// graphics library
	String tlib;		// tiles library (main)
	String bglib;		// the background library
	String laylib;		// the layouts library
	String vlib;		// the video library
	String slib;		// the sound library
	String hlib;		// the help library
	
	// Settings variables:  ================================================
	Point wPos = new Point(150,150); // current stage position (top left)
	/**
	 * six indexes every four-entry array below, so it must stay in 0..3; init and resizeWindow
	 * read all positions and sizes through it.
	 */
	int six = 3;			// size index: 3 = max.
	double sf = 1.0;			// scale factor: 1.0 = max.
	/**
	 * Each factor is the scene width relative to the largest one, e.g. 919/1225 = 0.750 and
	 * 1123/1225 = 0.9167, so sf shrinks images in step with the scene.
	 */
	double[] sfarr  = {0.75,0.8333,0.9167,1.0};
	double[] sceneW   = {  919,1021,  1123, 1225 };	
	double[] sceneH  = {  626, 696,   765,  835 };
	/**
	 * For every index the stage is 16 wider and 39 taller than the scene, because a Stage size
	 * includes the window frame around the scene.
	 */
	double[] stageW   = {  935,1037,  1139, 1241 };	// Stage dimensions
	double[] stageH  = {  665, 735,   804,  874 };
	double[] exitX         = {  859, 954,  1050, 1145 };	// EXIT button position
	double[] helpX         = {  797, 885,   974, 1062 };	// ABOUT button position
	double[] settX         = {  754, 837,   921, 1005 };	// SETTING button position
	double[] statX         = {  709, 787,   866,  945 };	// STAT button position
	double[] navX          = {  447, 510,   547,  575 };	// navigator panel position
	double[] navY          = {   13,  15,    17,   20 };
	double[] scoreX        = {  165, 215,   242,  275 };	// score panel position
	double[] hintX         = {  113, 144,   160,  185 };	// hint button position
	double[] boardY        = {   56,  62,    68,   74 };	// board start Y
	double[] bannX         = {  210, 233,   257,  280 };	// banner position
	double[] bannY         = {  236, 262,   289,  315 };
	double[] logoX         = {  740, 821,   912, 1000 };	// program name positions
	double[] logoY         = {  538, 604,   664,  720 };	
	double[] messW         = {  705, 780,   865,  955 };	// message width
	// =====================================================================
	
	Dimension2D playS, quitS, hintS, exitS, helpS, settS, statS, bannS, logoS;
	
	int iconsHeight = 74; // all buttons should be equal in height
	
	DialogStat statDlg;
	DialogSettings settingsDlg;
	DialogAbout aboutDlg;
	DialogLayout layDlg;
	/**
	 * newGame starts a game only while this is true, reading it right after the layout dialog has
	 * closed.
	 */
	Boolean layRc = true;
	
	// on-scene panels and buttons:
	Pane iconPanel;
	ImageView playBtn;
	/**
	 * Two images per button, picked by G.lang, so that value must be 0 or 1 for the array lookup
	 * to work.
	 */
	Image[] playImg = new Image[2];
	ImageView quitBtn;
	Image[] quitImg = new Image[2];
	ImageView hintBtn; 
	ImageView statBtn; 
	ImageView settingsBtn; 
	ImageView aboutBtn; 
	ImageView exitBtn; 
	ScorePanel scorePanel;
	Navigator navPanel;
	Label message;
	Font textFont = Font.font("Helvetica", FontWeight.NORMAL, 14);
	
	ImageView logo;
	FadeImage banner;
	VideoPanel video;
	HelpWindow help;
	
	// background image:
	Image bgi;
	ImageView bgImage = new ImageView();
	/**
	 * File names of the background thumbnails; null when the folder cannot be listed, which makes
	 * getBackgrounds and setBgImage return at once.
	 */
	String[]  bgThumbs;
	ArrayList<Image> bgList = new ArrayList<Image>();
	
	ButtonType yesBtn, noBtn, cancelBtn;
	
	/**
	 * Set only when the constructor argument equals "TEST".
	 */
	Boolean testSw = false;
	
	/**
	 * arg must be non-null because equals is called on it; an exception in init is only printed,
	 * so the constructor returns with whatever part of the window was built.
	 */
	public MainPane(String arg, Stage stage) {
		if (arg.equals("TEST")) {
			testSw = true;
			System.out.println("arg[0]: " + arg);
		}
		this.stage = stage; 
		try {
			init();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	void init() throws Exception {
		root = this;
		setStyle("-fx-background-color: #808080;");
		// get the directory of the current class and create Resources libraries paths:
		String path = new File(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		int lastSlash = path.lastIndexOf(File.separator);
		cDir = path.substring(0,lastSlash+1);
		glib = "file:" + cDir + "res/images/";
		tlib = cDir + "res/tiles/";
		bglib = cDir + "res/bg/";
		laylib = cDir + "res/layouts/";
		vlib = cDir + "res/video/";
		slib = cDir + "res/sounds/";
		hlib = cDir + "res/help/";
		
		G = new Game(this);
		// Must come before the Scene is created, because the Scene takes its size from
		// sceneW[six]; resize is false since no node exists yet for resizeWindow to move. If
		// G.newWinSize already equals G.winSize nothing changes and six keeps its default 3.
		setWinSize(G.newWinSize, false); //sets and keeps winSize in game
		
		scene = new Scene(this, sceneW[six], sceneH[six]);
        // The stylesheet supplies the bevelLow style class that the message label uses below.
        scene.getStylesheets().add(getClass().getResource("application.css").toExternalForm());
		stage.setScene(scene);
		stage.setResizable(false); // disable nervous resizing by the User
		stage.setX(wPos.x);
		stage.setY(wPos.y);
		
		// dialog buttons:
		yesBtn    = new ButtonType(T.get(17), ButtonBar.ButtonData.YES);
		noBtn     = new ButtonType(T.get(18), ButtonBar.ButtonData.NO);
		cancelBtn = new ButtonType(T.get(19), ButtonBar.ButtonData.CANCEL_CLOSE);

		// Must run before setBgImage, which reads bgThumbs filled here.
		getBackgrounds();

		bgImage = new ImageView();
		bgImage.setPreserveRatio(true);
		bgImage.relocate(0, 0);
		bgImage.setId("BG");
		// Every clickable node shares pressedHandler, which tells them apart only by the id given
		// with setId; BG is used for right-clicks.
		bgImage.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		// Loads an image only when G.newbgnr differs from G.bgnr.
		setBgImage();
		getChildren().add(bgImage);
		// Keeps the background beneath every child added later.
		bgImage.toBack();

		// The id "B" is what fadingDone checks to detect the end of this banner's fade.
		banner = new FadeImage(this, "B", glib + "banner.png");
		bannS = new Dimension2D(banner.icon.getWidth(),banner.icon.getHeight());
		banner.setPreserveRatio(true);
		banner.setFitWidth(bannS.getWidth() * sf);
		banner.relocate(bannX[six], bannY[six]);
		banner.setVisible(true);
		getChildren().add(banner); // show the banner
		
		// place the game board:
		B = new Board(this);
		B.relocate(0, boardY[six]);
		getChildren().add(B);
		G.B = B; // board reference inside the game class

		Image logoImage = new Image(glib + "name.png");
		logoS = new Dimension2D(logoImage.getWidth(), logoImage.getHeight());
		logo = new ImageView(logoImage);
		logo.setPreserveRatio(true);
		logo.setFitWidth(logoS.getWidth() * sf);
		logo.relocate(logoX[six], logoY[six]);
		getChildren().add(logo); // show our name

		// panel holding the buttons, score panel and navigator:
		iconPanel = new Pane();
		iconPanel.relocate(0, 0);
		getChildren().add(iconPanel);
		
		// Play button:
		playImg[0] = new Image(glib + "btnplayE.png");
		playImg[1] = new Image(glib + "btnplayS.png");
		playS = new Dimension2D(playImg[0].getWidth(), playImg[0].getHeight());
		playBtn = new ImageView(playImg[G.lang]);
		playBtn.setPreserveRatio(true);
		playBtn.setFitWidth(playS.getWidth() * sf);
		// Play and quit share one fixed spot that no size array changes; both start hidden, and
		// clearWindow later shows play and keeps quit hidden.
		playBtn.relocate(10, 12);
		playBtn.setId("PLAY");
		Tooltip.install(playBtn, new Tooltip(T.get(0)));
		playBtn.setCursor(Cursor.HAND);
		playBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		playBtn.setVisible(false);
		iconPanel.getChildren().add(playBtn);

		// Quit button:
		quitImg[0] = new Image(glib + "btnquitE.png");
		quitImg[1] = new Image(glib + "btnquitS.png");
		quitS = new Dimension2D(quitImg[0].getWidth(), quitImg[0].getHeight());
		quitBtn = new ImageView(quitImg[G.lang]);
		quitBtn.setPreserveRatio(true);
		quitBtn.setFitWidth(quitS.getWidth() * sf);
		quitBtn.relocate(10, 12);
		quitBtn.setId("QUIT");
		Tooltip.install(quitBtn, new Tooltip(T.get(2)));
		quitBtn.setCursor(Cursor.HAND);
		quitBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		quitBtn.setVisible(false);
		iconPanel.getChildren().add(quitBtn);

		// Hint button:
		Image hintImage = new Image(glib + "btnhint.png");
		hintS = new Dimension2D(hintImage.getWidth(), hintImage.getHeight());
		hintBtn = new ImageView(hintImage);
		hintBtn.setPreserveRatio(true);
		hintBtn.setFitWidth(hintS.getWidth() * sf);
		hintBtn.relocate(hintX[six], 6);
		hintBtn.setId("HINT");
		Tooltip.install(hintBtn, new Tooltip(T.get(30)));
		hintBtn.setCursor(Cursor.HAND);
		hintBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		hintBtn.setVisible(true);
		iconPanel.getChildren().add(hintBtn);
		
		// Stat button:
		Image statImage = new Image(glib + "btnstat.png");
		statS = new Dimension2D(statImage.getWidth(), statImage.getHeight());
		statBtn = new ImageView(statImage);
		statBtn.setPreserveRatio(true);
		statBtn.setFitWidth(statS.getWidth() * sf);
		statBtn.relocate(statX[six], 9);
		statBtn.setId("STAT");
		Tooltip.install(statBtn, new Tooltip(T.get(7)));
		statBtn.setCursor(Cursor.HAND);
		statBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		iconPanel.getChildren().add(statBtn);

		// Settings button:
		Image settingsImage= new Image(glib + "btnsettings.png");
		settS = new Dimension2D(settingsImage.getWidth(), settingsImage.getHeight());
		settingsBtn = new ImageView(settingsImage);
		settingsBtn.setPreserveRatio(true);
		settingsBtn.setFitWidth(settS.getWidth() * sf);
		settingsBtn.relocate(settX[six], 9);
		settingsBtn.setId("SETTINGS");
		Tooltip.install(settingsBtn, new Tooltip(T.get(8)));
		settingsBtn.setCursor(Cursor.HAND);
		settingsBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		iconPanel.getChildren().add(settingsBtn);
		
		// About button:
		Image aboutImage = new Image(glib + "btnabout.png");
		helpS = new Dimension2D(aboutImage.getWidth(), aboutImage.getHeight());
		aboutBtn = new ImageView(aboutImage);
		aboutBtn.setPreserveRatio(true);
		aboutBtn.setFitWidth(helpS.getWidth() * sf);
		aboutBtn.relocate(helpX[six], 8);
		aboutBtn.setId("ABOUT");
		Tooltip.install(aboutBtn, new Tooltip(T.get(9)));
		aboutBtn.setCursor(Cursor.HAND);
		aboutBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		iconPanel.getChildren().add(aboutBtn);

		// Exit button:
		Image exitImage = new Image(glib + "btnexit.png");
		exitS = new Dimension2D(exitImage.getWidth(), exitImage.getHeight());
		exitBtn = new ImageView(exitImage);
		exitBtn.setPreserveRatio(true);
		exitBtn.setFitWidth(exitS.getWidth() * sf);
		exitBtn.relocate(exitX[six], 10);
		exitBtn.setId("EXIT");
		Tooltip.install(exitBtn, new Tooltip(T.get(10)));
		exitBtn.setCursor(Cursor.HAND);
		exitBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		iconPanel.getChildren().add(exitBtn);
		
		scorePanel = new ScorePanel(this);
		scorePanel.relocate(scoreX[six], 2);
		scorePanel.setVisible(true);
		iconPanel.getChildren().add(scorePanel);

		navPanel = new Navigator(this, G);
		navPanel.relocate(navX[six], navY[six]);
		navPanel.setVisible(true);
		iconPanel.getChildren().add(navPanel);
		
		// message label:
		message = new Label();
		message.setPrefSize(messW[six], 25);
		// Keeps the label 35 pixels above the scene bottom, e.g. 835 - 35 = 800 at size index 3.
		message.relocate(10, sceneH[six]-35);
		message.getStyleClass().add("bevelLow");
		message.setFont(textFont);
		message.setPadding(new Insets(0,0,0,10));
		getChildren().add(message);
		
		// Fade Video:
		video = new VideoPanel(this);
	    getChildren().add(video);
				
		// Runs only once every node exists, since the window is complete at this point.
		G.checkSaved();
		
		// show the Banner for the first time:
		banner.fadeIn(1000, 4000, true);
	} // init() finished!
	
	/**
	 * File.list gives names in no fixed order, so thumbnail indexes follow whatever order the file
	 * system returns. The loop stops at the first image that fails to load, so bgList can be
	 * shorter than bgThumbs.
	 */
	public void getBackgrounds() {
		File dir = new File(bglib);
		bgThumbs = dir.list(new BgFilter());
		if (bgThumbs == null) return;
		for (int i=0; i<bgThumbs.length; i++) {
			String tbName = "file:" + bglib + bgThumbs[i];
			Image bgThumb = new Image(tbName);
			if (bgThumb.isError()) break;
			bgList.add(bgThumb);
		}
	}
	
	public void setBgImage() { // shows the selected background if it changed
		if (bgThumbs == null) return;
		if (G.newbgnr == G.bgnr) return;
		// An out-of-range background number falls back to the first thumbnail.
		if (G.newbgnr > bgThumbs.length -1)
			G.newbgnr = 0; // safety reset
		// The full image shares the thumbnail's name minus its first letter, e.g. tbg3.jpg loads
		// bg3.jpg.
		String bgName = bgThumbs[G.newbgnr].substring(1); // remove the 't'
		bgi = new Image("file:" + bglib + bgName);
		bgImage.setImage(bgi);
		bgImage.setVisible(true);
		// Recording the shown number makes the next call with an unchanged G.newbgnr return early.
		G.bgnr = G.newbgnr;
	}
	
	public void showMessage(String s) {
		message.setText(s);
	}
	
	/**
	 * The help window is created once and reused; setup runs on every call so it follows the
	 * current G.lang.
	 */
	public void showHelp() {
		if (help == null)
			help = new HelpWindow(this);
		help.setup(G.lang);
		help.show(); // setup and show the window
	}
	
	/**
	 * showAndWait blocks until the dialog closes, which is why newGame can read layRc right after
	 * this returns.
	 */
	public void showLayouts() { // called from newGame()
		if (layDlg == null)
			layDlg = new DialogLayout(this);
		layDlg.setup();
		layDlg.showAndWait();
	}
	
	/**
	 * Returns true only for the yes button; the no button or closing the alert, which leaves the
	 * Optional empty, gives false. The alert opens 475 by 335 pixels from the stage's top-left
	 * corner.
	 */
	public Boolean showSureDialog() {
        Alert value = new Alert(Alert.AlertType.CONFIRMATION);
        value.setTitle(T.get(11));
        value.setHeaderText(T.get(13));
        value.setContentText(T.get(20));
        value.setX(stage.getX()+475);
        value.setY(stage.getY()+335);
        value.getButtonTypes().setAll(yesBtn, noBtn);
        Optional<ButtonType> result = value.showAndWait();
         if (result.isPresent()){
        	 if (result.get() == yesBtn)
        		 return true;
         }
		return false;
	}

	/**
	 * Same yes/no rule as showSureDialog, with its own texts.
	 */
	public Boolean showLossDialog() { // lost game could be continued
		Alert value = new Alert(Alert.AlertType.CONFIRMATION);
        value.setTitle(T.get(11));
        value.setHeaderText(T.get(24));
        value.setContentText(T.get(28));
        value.setX(stage.getX()+475);
        value.setY(stage.getY()+335);
        value.getButtonTypes().setAll(yesBtn, noBtn);
        Optional<ButtonType> result = value.showAndWait();
         if (result.isPresent()){
        	 if (result.get() == yesBtn)
        		 return true;   	 
         }
		return false;
	}

	/**
	 * Yes saves the game, no records a loss by setting G.gameState to 2 and updating the
	 * statistics, and both return true; cancel or closing the alert returns false without touching
	 * the game.
	 */
	public Boolean showSaveDialog() {
		Alert save = new Alert(Alert.AlertType.CONFIRMATION);
		save.setTitle(T.get(11));
		save.setHeaderText(T.get(15));
		save.setContentText(T.get(16));
		save.setX(stage.getX()+475);
		save.setY(stage.getY()+335);
		save.getButtonTypes().setAll(yesBtn, noBtn, cancelBtn);
		Optional<ButtonType> result = save.showAndWait();
		if (result.isPresent()){
			if (result.get() == yesBtn) {
				G.saveGame();
				return true;
			} else if (result.get() == noBtn) {
				G.gameState = 2; // lost
				G.updateStat();
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Resets the window to its idle look, with play as the only visible action button and the
	 * banner fading in again.
	 */
	public void clearWindow() {
		playBtn.setVisible(true); // leave the only one button
		quitBtn.setVisible(false);
		hintBtn.setVisible(false);
		scorePanel.setVisible(false);
		navPanel.setVisible(false);
		B.clearBoard();
		banner.fadeIn(300, 2000, true);
	}

	public void fadingDone(String id) {
		// Acts only on the banner's fade while G.restart is set; if G.initGame fails, the game is
		// marked as not played and the window is cleared.
		if (G.restart && id=="B") // banner fading finished while restarting
			if (!G.initGame()) {
				G.gameState = 0; // player didn't play
				clearWindow();
			}
	}
	
	// button event handlers:
	// -----------------------------------------------------------------
	private void newGame() {
		// let the player choose the layout, then start the game:
		showLayouts();
		// When G.initGame fails, gameState 0 marks the game as never played before the window is
		// cleared.
		if (layRc)
			if (!G.initGame()) { // we try using the created layout
				G.gameState = 0; // player didn't play
				clearWindow();
			}
	}
	
	/**
	 * Nothing changes unless the player confirms; a confirmed quit counts as a loss and opens the
	 * statistics as a game-over view.
	 */
	private void quitGame() { // by pressing only the button
		if (!showSureDialog()) return;
		G.playSound(4, false);
		G.gameState = 2; // lost
		G.updateStat();
		showStat(true);
	}
	
	/**
	 * The statistics dialog is created once, then refreshed and shown without blocking. After a
	 * won game, nextInt(100) yields 0..99 and 35 of those values are below 35, so the win video
	 * plays about 35% of the time.
	 */
	public void showStat(Boolean over) { // called also when the game is over
		if (statDlg == null)
			statDlg = new DialogStat(this);
		statDlg.setup(over); // init/refresh the statistics
		statDlg.show();
		// Add Video show when needed:
		if ((over) && (G.gameState == 3)) // won
			if (G.random.nextInt(100) < 35)
				video.showVideo('W', 1, 90, 35);
	}
	
	/**
	 * Created once and reused; setup refreshes the dialog before each non-blocking show.
	 */
	private void showSettings() {
		if (settingsDlg == null)
			settingsDlg = new DialogSettings(this); // create and show the Settings dialog
		settingsDlg.setup();
		settingsDlg.show();
	}

	/**
	 * Same lazy create-then-refresh pattern as the settings dialog.
	 */
	private void showAbout() {
		if (aboutDlg == null)
			aboutDlg = new DialogAbout(this); // create and show the About dialog
		aboutDlg.setup();
		aboutDlg.show();
	}

	/**
	 * Only an active game, with gameState 1, asks whether to save; any other state saves the
	 * settings and exits at once.
	 */
	private void gameExit() { // by pressing only the button
		// save the current game ? :
		if (G.gameState == 1) { // the game is active and not over
			// Stopping the timer keeps the dialog's open time from counting as play time; cancel
			// restarts it so the game resumes where it was.
			G.eTimer.stop(); // stop the timer so the time will not be lost
			if (showSaveDialog())
				System.exit(0);
			else { // CANCEL was pressed or the window was closed
				G.eTimer.play(); // continue the game
				return;
			}
		}
		G.saveSettings();
		System.exit(0);
	}
	// -----------------------------------------------------------------
	
	public void setWinSize(int newSize, Boolean resize) { //called from game when needed
		// Returns at once when the size is unchanged, so six and sf stay as they were. Otherwise
		// newSize must be 0..3; e.g. 1 gives a 1037 x 735 stage and sf 0.8333.
		if (newSize == G.winSize) return;
		G.winSize = newSize; // the winSize index: 0-3
		stage.setWidth(stageW[newSize]); // set the Stage size
		stage.setHeight(stageH[newSize]);
		six = newSize; // size index 0 - 3;
		sf = sfarr[six];
		if (resize)
			resizeWindow();
	}
	
	/**
	 * Applies every size array to the existing nodes, so it must only run after init has built
	 * them; play and quit keep their fixed position and only get rescaled.
	 */
	private void resizeWindow() {
		// With the ratio preserved, the background fits inside the scene box for the current size.
		bgImage.setFitWidth(sceneW[six]);
		bgImage.setFitHeight(sceneH[six]);

		quitBtn.setFitWidth(quitS.getWidth() * sf);
		playBtn.setFitWidth(playS.getWidth() * sf);		
		hintBtn.setFitWidth(hintS.getWidth() * sf);
		hintBtn.relocate(hintX[six], 6);
		
		scorePanel.relocate(scoreX[six], 2);
		navPanel.relocate(navX[six], navY[six]);

		statBtn.setFitWidth(statS.getWidth() * sf);
		statBtn.relocate(statX[six], 9);
		settingsBtn.setFitWidth(settS.getWidth() * sf);
		settingsBtn.relocate(settX[six], 9);
		aboutBtn.setFitWidth(helpS.getWidth() * sf);
		aboutBtn.relocate(helpX[six], 8);
		exitBtn.setFitWidth(exitS.getWidth() * sf);
		exitBtn.relocate(exitX[six], 10);

		logo.setFitWidth(logoS.getWidth() * sf);
		logo.relocate(logoX[six], logoY[six]);
		message.setPrefSize(messW[six], 25);
		message.relocate(10, sceneH[six]-35);
		
		banner.setFitWidth(bannS.getWidth() * sf);
		banner.relocate(bannX[six], bannY[six]);
		
		B.relocate(0, boardY[six]);
		// The board is moved first and then told the new size index.
		B.resizeBoard(six);

		scorePanel.setSize(six, sf);

		// Called last, after every other node has its new size and position.
		video.circleCoords();
	}

	/**
	 * Accepts names that match the whole pattern, e.g. tbg12.jpg and tbg.jpg pass while bg12.jpg
	 * and tbg12.png do not.
	 */
	public class BgFilter implements FilenameFilter {
		@Override
		public boolean accept(File dir, String name) {
			return (name.matches("tbg[0-9]*.jpg"));
		}
	}
	
	/**
	 * Installed as an event filter, so it runs before the node's own handlers. Ids not listed in a
	 * switch cause no action.
	 */
	EventHandler<MouseEvent> pressedHandler = new EventHandler<MouseEvent>() {
		@Override
		public void handle(MouseEvent e) {
			Node source = (Node) e.getSource(); // which object generated the event
			String id = source.getId();
			// ignore the second click:
			if ((e.getClickCount() > 1) && (!e.isConsumed())) {
				e.consume();
				return;
			}
			if (e.getButton() == MouseButton.PRIMARY) { // simple button click
				switch(id) {
					case "PLAY": newGame(); break;
					case "QUIT": quitGame(); break;
					case "HINT": G.showHints(true); break;
					case "STAT": showStat(false); break;
					case "SETTINGS": showSettings(); break; 
					case "ABOUT": showAbout(); break; 
					case "EXIT": gameExit(); break;
					// ---- board buttons: --------------------------------------
					case "SELECT": B.selectClick(0); break;
					case "HIDE": B.rem.showRemoved(false); break;
					case "SHOW": B.rem.showRemoved(true); break;
					case "REM": B.rem.setFront(); break;
				}
			} else if (e.getButton() == MouseButton.SECONDARY) {
				switch(id) {
					// A right-click on EXIT brings the background above everything, and a
					// right-click on the background, now on top, sends it back down.
					case "BG": bgImage.toBack(); break;
					case "STAT": G.testFunc1(); break;
					case "SETTINGS": G.testFunc2(); break;
					case "ABOUT": G.testFunc3(); break;
					case "EXIT": bgImage.toFront(); break;
					case "SELECT": B.selectClick(1); break;
				}
			}
		}
	};
	
	/**
	 * Calls B.hideMatching on every release except primary-button releases, which do nothing here.
	 */
	EventHandler<MouseEvent> releasedHandler = new EventHandler<MouseEvent>() {
		@Override
		public void handle(MouseEvent e) {
			if (e.getButton() != MouseButton.PRIMARY) // hide the pair marks on board:
				B.hideMatching();
		}
	};	

}
