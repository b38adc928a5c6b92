/*
 * Builds and runs a modal settings window for the game, with panes for language, display switches,
 * window size, sound, tile style and background. The constructor lays out every control once, and
 * setup must be called before each showing to centre the window and resync the language choice
 * with G.lang. Language changes are applied to T at once so the dialog can relabel itself, and are
 * undone on Cancel or close; the sound switch and volume are written to G as they change, while
 * the other switches and the window size reach G only on OK. Tile and background picks open child
 * chooser dialogs that are created once and kept.
 */
package application;

import java.awt.Dimension;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.RadioButton;
import javafx.scene.control.Slider;
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

public class DialogSettings extends Stage{
	Stage stage;
	Pane pane = new Pane();
	MainPane M;  Game G;  Board B;  Texts T;
	BgChooser bgDlg = null;  TileChooser tileDlg = null;
	/**
	 * One size serves both the scene and the centring in setup, so changing it keeps the window
	 * centred over the main stage.
	 */
	Dimension wSize = new Dimension(442, 333);

	//----------------------- Options --------------------
	Pane optionPane = new Pane();  
	Text bTxt1, txt1;
	RadioButton 
		radioe = new RadioButton("english"),
		radios = new RadioButton("svenska");
	ToggleGroup tg = new ToggleGroup();
	CheckBox check1, check2; 
	Text srub;
	RadioButton[] radioS = new RadioButton[4];
	ToggleGroup tgS = new ToggleGroup();   
	/**
	 * Positions of the four size buttons as a 2x2 grid: indexes 0 and 1 on the first row at x 50
	 * and 110, indexes 2 and 3 on the row below.
	 */
	int[] rX = { 50, 110, 50, 110}, rY = { 135, 135, 156, 156}; 
     
	//----------------------- Sound -------------------------
    Pane soundPane = new Pane();  
	Text bTxt2;
	CheckBox soundCheck;
	Slider slider = new Slider();  
	Button testBtn = new Button("Test");

    //----------------------- Tiles -------------------------
    Pane tilePane = new Pane();
	Text bTxt3;
	Image tIcon;
	ImageView tileImg = new ImageView();
		
	//----------------------- Background ---------------------
    Pane bgPane = new Pane();	
	Text bTxt4;
	ImageView bgImg;
		
	//----------------------- Buttons ------------------------
	Button OKBtn = new Button("OK");
	Button cancelBtn = new Button();
	
	Font comic9 =  Font.font("Comic Sans MS", FontWeight.NORMAL, 9),
	     comic11 =  Font.font("Comic Sans MS", FontWeight.NORMAL, 11),
	     comic13b = Font.font("Comic Sans MS", FontWeight.BOLD, 13);
	
	Tile tile;
	String[] dlist;
	/**
	 * Scratch values for converting between G.volume in decibels and the slider's 0 to 100 scale.
	 */
	double volume, gain;
	float dB;
	/**
	 * Language picked while the dialog is open; it differs from G.lang only until OK commits it or
	 * Cancel or close reverts it.
	 */
	int lang;
	
	public DialogSettings(MainPane m) {
		super(StageStyle.UTILITY);
		M = m;  G = M.G;  B = M.B;  T = M.T; 
		stage = this;
		// An exception during layout is only printed, so the dialog can be left with part of its
		// controls built.
		try { init(); } catch (Exception e) { e.printStackTrace();  }
	}
	
	private void init() throws Exception {
		setTitle(T.get(8)); 

		Scene scene = new Scene(pane, wSize.width, wSize.height);
		scene.getStylesheets().add(getClass().getResource("application.css").toExternalForm());
		pane.setStyle("-fx-background-color: #E0E0F0");
		setScene(scene);
		setResizable(false);
		// The dialog blocks input to the other windows until it is hidden by OK, Cancel or the
		// window's close button, which acts as Cancel.
		initModality(Modality.APPLICATION_MODAL);
		// Closing the window reverts a language change the same way Cancel does, so T is not left
		// in the other language.
		setOnCloseRequest(e -> { if (lang != G.lang) langPressed(); });
		
		optionPane.setPrefSize(237, 185); 
		optionPane.relocate(12, 17);
		optionPane.getStyleClass().add("statPane");
		pane.getChildren().add(optionPane);
	
		// Text
		bTxt1 = new Text(T.get(32));
		bTxt1.relocate(8, 3);
		bTxt1.setFont(comic13b);
		optionPane.getChildren().add(bTxt1);
		
		txt1 = new Text(T.get(33));
		txt1.relocate(12, 29);
		txt1.setFont(comic11);
		optionPane.getChildren().add(txt1);
		
		// English, Swedish
		radioe.relocate(70, 29);  
		radioe.setFont(comic11);
		radioe.setCursor(Cursor.HAND);
		radioe.setToggleGroup(tg);
		radioe.setId("LANG");
		radioe.addEventFilter(ActionEvent.ACTION, actionHandler);
		optionPane.getChildren().add(radioe);
		
		radios.relocate(135, 29);  
		radios.setFont(comic11);
		radios.setCursor(Cursor.HAND);
		radios.setToggleGroup(tg);
		radios.setId("LANG");
		radios.addEventFilter(ActionEvent.ACTION, actionHandler);
		optionPane.getChildren().add(radios);
		
		// Checkers
		check1 = new CheckBox(T.get(34)); 
		check1.setFont(comic11); 
		check1.setSelected(G.dimSw);
		check1.setCursor(Cursor.HAND);
		check1.relocate(12, 60);
		optionPane.getChildren().add(check1);

		check2 = new CheckBox(T.get(44)); 
		check2.setFont(comic11); 
		check2.setSelected(G.removedSw);
		check2.setCursor(Cursor.HAND);
		check2.relocate(12, 82);
		optionPane.getChildren().add(check2);	
		
		// Screen size
		srub = new Text(T.get(75));
		srub.relocate(12, 112);
		srub.setFont(comic11);
		optionPane.getChildren().add(srub);
		
		for (int i = 0; i < 4; i++) {
			radioS[i] = new RadioButton(T.get(76+i));  
			radioS[i].relocate(rX[i], rY[i]);
			radioS[i].setFont(comic11);
			radioS[i].setCursor(Cursor.HAND);
			radioS[i].setToggleGroup(tgS);
			optionPane.getChildren().add(radioS[i]); 
		}
		// G.winSize must lie from 0 to 3 here, otherwise the index throws and init stops before
		// the sound, tile and background panes are built.
		radioS[G.winSize].setSelected(true);
				
		// ----------------------- Sound --------------------------
		soundPane.setPrefSize(237, 105); 
		soundPane.relocate(12, 215);
		soundPane.getStyleClass().add("statPane");
		pane.getChildren().add(soundPane);

		bTxt2 = new Text(T.get(39));
		bTxt2.relocate(8, 3);
		bTxt2.setFont(comic13b);
		soundPane.getChildren().add(bTxt2);
			 	
		soundCheck = new CheckBox(T.get(40));
		soundCheck.relocate(10, 34);
		soundCheck.setFont(comic11); 
		soundCheck.setSelected(G.soundsw);
		soundCheck.setCursor(Cursor.HAND);
		soundCheck.setId("SOUND");
		soundCheck.addEventFilter(ActionEvent.ACTION, actionHandler);
		soundPane.getChildren().add(soundCheck);
	
		testBtn.setPrefWidth(50);
		testBtn.relocate(150, 31);
		testBtn.setCursor(Cursor.HAND);
		testBtn.setFont(comic11);
		testBtn.setId("TEST");
		testBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		soundPane.getChildren().add(testBtn);
			
		slider.relocate(10, 70);
		slider.setPrefWidth(210);
		slider.setShowTickMarks(true);
		// With the default slider range of 0 to 100, major ticks fall at 0, 25, 50, 75 and 100.
		slider.setMajorTickUnit(25);
		slider.setMinorTickCount(5);
		slider.addEventFilter(MouseEvent.MOUSE_RELEASED, releasedHandler);
		slider.setId("VOL");		
		slider.setCursor(Cursor.HAND);
		soundPane.getChildren().add(slider);
		
		// Converts decibels to a linear gain, 10^(dB/20), then to percent: G.volume of -6 gives a
		// gain of about 0.501 and a slider value of about 50.1.
		dB = G.volume;
		dB /= 20f;
		dB *= Math.log(10);
		gain = Math.exp(dB);
		volume = gain * 100;
		slider.setValue(volume);
        // With sound off the volume slider and Test button are disabled, and the SOUND action
        // keeps them in step afterwards.
        slider.setDisable(!soundCheck.isSelected());
        testBtn.setDisable(!soundCheck.isSelected());
        
		//----------------------- Tiles -------------------------
		tilePane.setMinSize(170, 117);
		tilePane.relocate(260, 17);
		tilePane.getStyleClass().add("statPane");
		pane.getChildren().add(tilePane);

		bTxt3 = new Text(T.get(38));
		bTxt3.relocate(8, 3);
		bTxt3.setFont(comic13b);
		tilePane.getChildren().add(bTxt3);

		// The image path is the tile library, then "t", the tile type and "36.png"; for tile type
		// 2 the file name is t236.png.
		tIcon = new Image(String.format("file:%st%d36.png", M.tlib, G.tileType));
		setTileIcon();
		tileImg.relocate(62, 21);
		tileImg.setPreserveRatio(true);
		tileImg.setId("TILE");
		tileImg.setCursor(Cursor.HAND);
		tileImg.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		tilePane.getChildren().add(tileImg);

		//----------------------- Background ---------------------
		bgPane.setMinSize(170, 135);
		bgPane.relocate(260, 147);
		bgPane.getStyleClass().add("statPane");
		pane.getChildren().add(bgPane);

		bTxt4 = new Text(T.get(41));
		bTxt4.setFont(comic13b);
		bTxt4.relocate(8, 3);
		bgPane.getChildren().add(bTxt4);	
		
		// The thumbnail is the entry of M.bgList at the current background number, so G.bgnr must
		// be a valid index into that list.
		bgImg = new ImageView(M.bgList.get(G.bgnr));
		bgImg.relocate(20, 30);
		bgImg.setCursor(Cursor.HAND);
		bgImg.setId("BG");
		Tooltip.install(bgImg, new Tooltip(T.get(42)));
		bgImg.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		bgPane.getChildren().add(bgImg);
		
		//----------------------- Buttons ------------------------
		OKBtn.setPrefWidth(45);
		OKBtn.relocate(285, 297);  
		OKBtn.setCursor(Cursor.HAND);
		OKBtn.setFont(comic11);
		OKBtn.setId("OK");
		OKBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);  
		pane.getChildren().add(OKBtn);
		
		cancelBtn.setText(T.get(19));
		cancelBtn.setPrefWidth(60);
		cancelBtn.relocate(345, 297);  
		cancelBtn.setCursor(Cursor.HAND);
		cancelBtn.setFont(comic11);
		cancelBtn.setId("CANCEL");
		cancelBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);  
		pane.getChildren().add(cancelBtn);		
	}
	
	public void setup() {
		// Centres the dialog over the main stage using the scene size for the current size index
		// M.six.
		setX((M.sceneW[M.six]-wSize.width)/2.0 + M.stage.getX());
		setY((M.sceneH[M.six]-wSize.height) /2.0 + M.stage.getY()); 
		lang = G.lang;
		// setSelected fires no action event, so syncing the radio buttons here does not call
		// langPressed.
		if (lang == 0) radioe.setSelected(true);
		else radios.setSelected(true);
	}
	
	public void chooseTile() {
		// Each chooser is created on first use and then reused, which lets langPressed relabel it;
		// showAndWait blocks until it closes.
		if (tileDlg == null) tileDlg = new TileChooser(this);
		tileDlg.setup();
		tileDlg.showAndWait();
	}
	
	public void chooseBg() {
		if (bgDlg == null) bgDlg = new BgChooser(this);
		bgDlg.setup();
		bgDlg.showAndWait();
	}
	
	public void setVolume() {
		volume = slider.getValue();
		gain = volume / 100;	
		// Inverse of the conversion in init: slider 50 gives a gain of 0.5 and about -6.02 dB;
		// slider 0 gives a gain of 0, whose logarithm is negative infinity.
		dB = (float) (Math.log(gain) / Math.log(10) * 20);
		G.volume = dB;
	}
	
	public void setTileIcon() { tileImg.setImage(tIcon); }
	
	public void langPressed() {
		// Only two languages exist, so each call flips between them; calling it twice restores the
		// first language, which Cancel relies on.
		if (lang == 0) lang = 1; else lang = 0;
		T.setLang(lang);
		setTitle(T.get(8));
		bTxt1.setText(T.get(32));
		txt1.setText(T.get(33));
		check1.setText(T.get(34));
		check2.setText(T.get(44));
		bTxt2.setText(T.get(39));
		srub.setText(T.get(75));
		for (int i = 0; i < 4; i++) radioS[i].setText(T.get(76+i));
		soundCheck.setText(T.get(40));
		bTxt3.setText(T.get(38));
		bTxt4.setText(T.get(41));
		cancelBtn.setText(T.get(19));
		// Open or hidden chooser dialogs keep their own labels, so they are relabelled too if they
		// have been created.
		if (tileDlg != null) {
			tileDlg.setTitle(T.get(25));
			tileDlg.header.setText(T.get(26));
			tileDlg.txt1.setText(T.get(27));
			tileDlg.closeBtn.setText(T.get(64));
		}
		if (bgDlg != null) {
			bgDlg.setTitle(T.get(41));
			bgDlg.header.setText(T.get(63));
			bgDlg.txt1.setText(T.get(42));
			bgDlg.OKButton.setText(T.get(64));
		}
	}
		
	EventHandler<MouseEvent> pressedHandler = new EventHandler<MouseEvent>() {
		public void handle(MouseEvent e) {
			Node source = (Node)e.getSource();
			// Starts from the current size, so if no size button is selected the window size is
			// left unchanged.
			int ws = G.winSize;

			switch (source.getId()) {
				case "TEST": 
					G.playSound(0, false);
					break;
				case "TILE": chooseTile();  break;
				case "BG":   chooseBg();    break;
				case "OK":
					G.soundsw = soundCheck.isSelected();
					G.dimSw = check1.isSelected();
					// dimAll runs after the new dim switch is stored in G.
					G.dimAll();
					G.removedSw = check2.isSelected();
					// T already holds the new language; the board is told only when the pending
					// language differs from the committed one.
					if (lang != G.lang) B.changeLang(lang);
					for (int i = 0; i < 4; i++)
						if (radioS[i].isSelected()) { ws = i;  break; }
					if (ws != G.winSize) M.setWinSize(ws, true);
					stage.hide(); 
					break;
				case "CANCEL":
					// Only language is reverted here; the sound switch and volume were written to
					// G as they changed and stay as set.
					if (lang != G.lang) langPressed();
					stage.hide();  
					break;
			}
		} 
	};
	
	EventHandler<MouseEvent> releasedHandler = new EventHandler<MouseEvent>() {
		public void handle(MouseEvent e) {
			Node source = (Node)e.getSource();
			switch (source.getId()) {
				// The volume is stored only when the mouse button is released on the slider, not
				// while it is being dragged.
				case "VOL" : setVolume();
			}
		} 
	};
	
	EventHandler<ActionEvent> actionHandler = new EventHandler<ActionEvent>() {
		public void handle(ActionEvent e) {
			Node source = (Node)e.getSource();
			switch (source.getId()) {
				case "LANG": langPressed();  break;
				// Unlike the other switches, sound on or off is written to G at once rather than
				// on OK.
				case "SOUND": 
					slider.setDisable(!soundCheck.isSelected());
					testBtn.setDisable(!soundCheck.isSelected());
					G.soundsw = soundCheck.isSelected();
					break;
			}
		} 
	};
}
