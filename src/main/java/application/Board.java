package application;

import javafx.scene.Cursor;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;

/**
 * Game board. Each of the five layers gets its own shadow, tile and dimmer pane, and JavaFX paints
 * children in list order, so the order they are added to this pane sets the stacking.
 */
public class Board extends Pane {
	MainPane M;
	Game G;
	Texts T;
	
	/**
	 * Index into M.sceneW, M.sceneH and M.sfarr; resizeBoard changes it.
	 */
	int six = 3;								//indicate which of the different sized boards to use
	double sf = 1.0;							//scale factor 
	int boardX = 90, boardY = 10;
	
	//Layout: three "plates"; for tiles, shadows and dimmers
	Pane[] tPanes = new Pane[5];				//[layer] host for Tile images, one per layer
	Pane[] sPanes = new Pane[5];				//[layer] host for shadow images, one per layer
	Pane[] dPanes = new Pane[5];				//[layer] host for dimmers
	Pane mPane;
	Image[] tTypes = new Image[4];
	Image[] tImages = new Image[42];			//tile images of the current tile type
	
	double tileW = 70.0, shadW = 96.0, markW = 63.0, selW = 66;	//orig. tile, shadow, marker and selector size
	
	/**
	 * 150 slots for up to 144 tiles, indexed by layout slot. G.antTiles must not exceed the slot
	 * count.
	 */
	ImageView[] shadows = new ImageView[150];	//shadow images for tiles on layout
	ImageView[] dimmers = new ImageView[150];	//dimmer images for tiles on layout
	ImageView selector;							//selected tile marker
	int sLevel;									//level of selected tile (for removing selector img)
	ImageView hint1, hint2;						//extra hint markers
	
	ImageView[] marker = new ImageView[4];		//static markers (plays no part in layout proper)
	RemovedPane rem;							//small board area to show removed tiles
	ImageView hideBtn;							//button to hide the removed pane
	ImageView showBtn;							//button to show the removed pane
	Boolean remShowing = false;
	int iDir = 0, iCount = 40;
	
	//---------------------------------------------------------------------------------------------------------
	public Board(MainPane parent) {
		try {
			M = parent;					//the "main window", holds a lot of stuff
			G = M.G;					//holds variables, basically the game and its state
			T = M.T;					//texts and translations (for labels, tooltips and messages)
			G.B = this;					//we can access this through G as well
			Init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//---------------------------------------------------------------------------------------------------------
	void Init() throws Exception {
		six = M.six;
		sf = M.sf;
		setCoords();
		
		// For each layer the shadow pane goes below the tile pane and the dimmer pane goes above
		// it. Each later layer is added after the earlier one, so its shadows cover all lower
		// tiles.
		for (int i=0; i<5; i++) {
			sPanes[i] = new Pane();
			sPanes[i].relocate(boardX, boardY);
			sPanes[i].setPickOnBounds(false);	//only the images themselves are click targets
			getChildren().add(sPanes[i]);
			
			tPanes[i] = new Pane();
			tPanes[i].relocate(boardX, boardY);
			tPanes[i].setPickOnBounds(false);
			getChildren().add(tPanes[i]);
			
			dPanes[i] = new Pane();
			dPanes[i].relocate(boardX, boardY);
			dPanes[i].setPickOnBounds(false);
			getChildren().add(dPanes[i]);
		}
		
		loadTileImages();

		//create tile array list (once only)
		for (int i=0; i<144; i++) {
			G.tileSet.add(new Tile(this));
		}
		Image sImg, dImg;
		sImg = new Image(M.glib+"shadow.png");
		dImg = new Image(M.glib+"dimmer.png");
		for (int i=0; i<150; i++) {
			ImageView ivs = new ImageView(sImg);
			ivs.setPreserveRatio(true);
			shadows[i] = ivs;
			ImageView ivd = new ImageView(dImg);
			ivd.setPreserveRatio(true);
			dimmers[i] = ivd;
		}

		Image dImage;
		
		// Added after all layer panes, so markers draw above every layer. It is relocated to the
		// same board origin, so tile layout coordinates can be reused here unchanged.
		mPane = new Pane();
		mPane.relocate(boardX, boardY);
		mPane.setPickOnBounds(false);
		getChildren().add(mPane);
		
		//selector image
		dImage = new Image(M.glib+"selector.png");
		selector = new ImageView(dImage);
		selector.setPreserveRatio(true);
		selector.setCursor(Cursor.HAND);
		selector.setId("SELECT");
		selector.addEventFilter(MouseEvent.MOUSE_PRESSED , M.pressedHandler);
		selector.addEventFilter(MouseEvent.MOUSE_RELEASED , M.releasedHandler);

		//static markers and box to place removed tiles (removed pane)
		dImage = new Image(M.glib +"marker.png");
		for (int i=0; i<4; i++) {
			ImageView ivd = new ImageView(dImage);
			ivd.setPreserveRatio(true);
			ivd.relocate(0, 0);
			ivd.setVisible(false);
			mPane.getChildren().add(ivd);
			marker[i] = ivd;
		}
		hint1 = new ImageView(dImage);
		hint2 = new ImageView(dImage);
		for (ImageView ivd : new ImageView[] { hint1, hint2 }) {
			ivd.setPreserveRatio(true);
			ivd.setVisible(false);
			mPane.getChildren().add(ivd);
		}
		rem = new RemovedPane(this);
		G.remCounter = 40;
		remShowing = false;
		// rem starts 20 px past the right edge of the scene, out of view. resizeBoard moves it 190
		// px inside the edge while remShowing is true.
		rem.relocate(M.sceneW[six] + 20, 65);
		getChildren().add(rem);
		
		//button to hide the removed panel
		dImage = new Image(M.glib + "btnhide.png");
		hideBtn = new ImageView(dImage);
		hideBtn.relocate(M.sceneW[six] -26, 30);
		hideBtn.setId("HIDE");
		Tooltip.install(hideBtn, new Tooltip(T.get(8)));
		hideBtn.setCursor(Cursor.HAND);
		hideBtn.addEventFilter(MouseEvent.MOUSE_PRESSED ,M.pressedHandler);
		hideBtn.setVisible(false);
		getChildren().add(hideBtn);
		//button to show the removed panel
		dImage = new Image(M.glib + "btnshow.png");
		showBtn = new ImageView(dImage);
		// Shares hideBtn's spot. Only one of the two is visible at a time, and showBtn starts
		// visible because rem starts hidden.
		showBtn.relocate(M.sceneW[six] -26, 30);
		showBtn.setId("SHOW");
		Tooltip.install(showBtn, new Tooltip(T.get(8)));
		showBtn.setCursor(Cursor.HAND);
		showBtn.addEventFilter(MouseEvent.MOUSE_PRESSED ,M.pressedHandler);
		showBtn.setVisible(true);
		getChildren().add(showBtn);
	}
	
//---------------------------------------------------------------------------------------------------------	
	public void setCoords() {
		// Nothing is scaled until a layout is loaded. Values are rebuilt from the unscaled
		// tposx3/tposy3 each time, so repeated resizes don't compound. Example: sf 0.8 turns x 100
		// into 80.
		if (G.loadedLayout >= 0) {
			for (int i=0; i<G.antTiles; i++) {			//scale the unscaled layout positions
				G.tposx[i] = G.tposx3[i] * sf;
				G.tposy[i] = G.tposy3[i] * sf;
			}
		}
	}
		
	/**
	 * Scales every image from its base width. Example: sf 0.8 gives tiles 56 px and shadows 76.8
	 * px.
	 */
	public void resizeBoard(int cnr) {						//cnr tells which size to use
		six = cnr;
		sf = M.sfarr[six];
		setCoords();
		Tile t;
		
		//Size all images based on the standard image sizes of 70, 96, 63 and 66 pixels respectively.
		//Their draw points are relocated using the actual pixel count for the various scale divisions;
		for (int i=0; i<G.tileSet.size(); i++) {
			t = G.tileSet.get(i);
			t.setFitWidth(tileW * sf);					//board drawscale * unscaled image size
		}
		for (int i=0; i<150; i++) {
			shadows[i].setFitWidth(shadW * sf);
			dimmers[i].setFitWidth(tileW * sf);
		}
		for (int i=0; i<4; i++) {
			marker[i].setFitWidth(markW * sf);
		}
		hint1.setFitWidth(markW * sf);
		hint2.setFitWidth(markW * sf);
		selector.setFitWidth(selW * sf);
		
		// Only placed, unremoved tiles are relocated, and only during a game. Fixed items
		// (markers, buttons, rem) are handled separately.
		if (G.gameState == 1) {
			//if game in progress, relocate tiles-, dimmers - and shadow images(not static objects)
			for (int i=0; i<G.antTiles; i++){
				// Shadows and dimmers are indexed by layout slot i, while coordinates come from
				// the tile's position p.
				t = G.layoutSet.get(i);
				if (t.removed == false) {
					int p = t.pos;
					t.relocate(G.tposx[p], G.tposy[p]);
					// The shadow image is wider than the tile, so its draw point is shifted up and
					// left of the tile's.
					shadows[i].relocate(G.tposx[p] - 11, G.tposy[p] - 11);
					dimmers[i].relocate(G.tposx[p], G.tposy[p]);
				}
			}
		}
		showBtn.relocate(M.sceneW[six] -26, 30);
		hideBtn.relocate(M.sceneW[six] -26, 30);
		if (remShowing)
			rem.relocate(M.sceneW[six] - 190 , 65);
		else
			rem.relocate(M.sceneW[six] + 20 , 65 );
	}
	
	//---------------------------------------------------------------------------------------------------------
	public void loadTileImages() {
//Tile images are named t<type><nr>.png, nr 01-42
		String fname;
		for (int i=0; i<42; i++) {
			// Numbers are zero padded to two digits. Example: tileType 2 and i 0 give "file:" +
			// tlib + "t201.png".
			fname = String.format("file:%st%d%02d.png", M.tlib, G.tileType, (i + 1));
			tImages[i] = new Image(fname);
		}
	}

	//---------------------------------------------------------------------------------------------------------
	public void setTileImages() {		//called to load tiles, eg when changing type
		for (int i=0; i<G.tileSet.size(); i++) {
			G.tileSet.get(i).setImage(-1, 0);
		}
		rem.loadIcons(false);
	}

	//---------------------------------------------------------------------------------------------------------
	public void clearBoard(){
		// Only the layer panes are emptied. Markers in mPane, rem and the buttons stay. The
		// selector goes too if it is currently in a tile pane.
		for (int i=0; i<5; i++) {
			sPanes[i].getChildren().clear();
			tPanes[i].getChildren().clear();
			dPanes[i].getChildren().clear();
		}
	}

	//---------------------------------------------------------------------------------------------------------
	/*
	 * Either:	remove the selection marker
	 * Or:		show any tiles matching the selected one with a pretty marker
	 */
	public void selectClick(int mode) {
		// sLevel must still name the layer whose tile pane holds the selector, or the remove does
		// nothing.
		if (mode == 0) {
			tPanes[sLevel].getChildren().remove(selector);
			G.selectedTile = null;
		}
		else
			showMatching(G.selectedTile.type);
	}
	
	//---------------------------------------------------------------------------------------------------------
	/*
	 * Show where any unblocked candidates for a pair are currently, by placing marker img over them.
	 * In-parameter is the type of the selected tile.
	 */
	public void showMatching(int type) {
		Tile t;
		int n = 0, tx, ty;
		
		// Expects at most four free, unremoved tiles of one type, since marker has four slots.
		// Markers are filled from index 0 upward with no gaps.
		for (int i=0; i<G.antTiles; i++) {
			t = G.tileSet.get(i);
			if (t.type == type && t.free && !(t.removed)) {
				tx = (int) t.getLayoutX();
				ty = (int) t.getLayoutY();
				marker[n].relocate(tx, ty);
				// Brings the marker to the front within mPane only; mPane already sits above the
				// layer panes.
				marker[n].toFront();
				marker[n].setVisible(true);
				n++;
			}
		}
	}

	//---------------------------------------------------------------------------------------------------------
	/*
	 * Hide the visible markers and move them back to the origin
	 */
	public void hideMatching() {
		// Stopping at the first hidden marker works because showMatching fills markers
		// contiguously from index 0.
		for (int n=0; n<4; n++) {
			if (!marker[n].isVisible())
				break;
			marker[n].setVisible(false);
			marker[n].relocate(0, 0);
		}
	}
	
	//---------------------------------------------------------------------------------------------------------
	public void changeLang(int newLang) {		//set new language for all displayed text
		//Button dialogs
		M.yesBtn = new ButtonType(T.get(17), ButtonBar.ButtonData.YES);
		M.noBtn = new ButtonType(T.get(18), ButtonBar.ButtonData.NO);
		M.cancelBtn = new ButtonType(T.get(19), ButtonBar.ButtonData.CANCEL_CLOSE);
		
		//MainPane
		M.playBtn.setImage(M.playImg[newLang]);
		M.quitBtn.setImage(M.quitImg[newLang]);
		
		Tooltip.install(M.playBtn, new Tooltip(T.get(0)));
		Tooltip.install(M.quitBtn, new Tooltip(T.get(2)));
		Tooltip.install(M.hintBtn, new Tooltip(T.get(30)));
		Tooltip.install(M.statBtn, new Tooltip(T.get(7)));
		Tooltip.install(M.settingsBtn, new Tooltip(T.get(8)));
		Tooltip.install(M.aboutBtn, new Tooltip(T.get(9)));
		Tooltip.install(M.exitBtn, new Tooltip(T.get(10)));
		M.scorePanel.lbl1.setText(T.get(29));
		M.scorePanel.lbl2.setText(T.get(43));
		M.scorePanel.lbl3.setText(T.get(73));
		
		//Board
		Tooltip.install(showBtn, new Tooltip(T.get(8)));
		Tooltip.install(hideBtn, new Tooltip(T.get(8)));
		rem.text1.setText(T.get(74));
		
		//Navigation panel
		Tooltip.install(M.navPanel.resetBtn, new Tooltip(T.get(3)));
		Tooltip.install(M.navPanel.backBtn, new Tooltip(T.get(4)));
		Tooltip.install(M.navPanel.markBtn, new Tooltip(T.get(70)));
		Tooltip.install(M.navPanel.gomarkBtn, new Tooltip(T.get(71)));
		Tooltip.install(M.navPanel.forwardBtn, new Tooltip(T.get(6)));
		Tooltip.install(M.navPanel.resumeBtn, new Tooltip(T.get(5)));
		
		//DialogLayout
		if (M.layDlg != null) {
			M.layDlg.setTitle(T.get(35));
			Tooltip.install(M.layDlg.prev, new Tooltip(T.get(46)));
			Tooltip.install(M.layDlg.next, new Tooltip(T.get(47)));
			M.layDlg.solvrub.setText(T.get(36));
			M.layDlg.cancelBtn.setText(T.get(19));
			M.layDlg.setSolveText();
		}
		//DialogAbout
		if (M.aboutDlg != null) {
			M.aboutDlg.setTitle(T.get(65) +" MahjongFX");
			M.aboutDlg.label2a.setText(T.get(68));
			M.aboutDlg.label2b.setText(T.get(69));
			M.aboutDlg.helpBtn.setText(T.get(67));
		}
		
		//DialogStatistics
		if (M.statDlg != null) {
			M.statDlg.setTitle(T.get(7));
			M.statDlg.bTxt1.setText(T.get(48));
			M.statDlg.lbl1.setText(T.get(49));
			M.statDlg.lbl2.setText(T.get(50));
			M.statDlg.bTxt2.setText(T.get(51));
			M.statDlg.lbl3.setText(T.get(52));
			M.statDlg.lbl4.setText(T.get(53));
			M.statDlg.lbl5.setText(T.get(54));
			M.statDlg.bTxt3.setText(T.get(55));
			M.statDlg.lbl6.setText(T.get(56));
			M.statDlg.lbl7.setText(T.get(57));
			M.statDlg.lbl8.setText(T.get(58));
			M.statDlg.resetBtn.setText(T.get(66));
		}
		G.lang = newLang;
	}

}
