package application;

import java.awt.Point;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.Random;

import javafx.animation.Animation;
import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.util.Duration;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineEvent;

/**
 * The game state and rules: settings and statistics (kept in the settings file), the loaded
 * layout with its neighbours, the deal, the moves and the timers.
 */
public class Game {
	MainPane M;
	Board B;
	Texts T;
	Random random = new Random();
	Properties props = new Properties();	//settings file contents, also the solved/played counts per layout
	String settingsFile, savedFile;

	// Settings: =======================================================
	int lang = 0;
	boolean dimSw = true, removedSw = false, soundsw = true;
	int winSize = 3, newWinSize = 3;		//newWinSize is the saved size, set by MainPane
	float volume = 0;						//decibels
	int tileType = 1;						//1-based tile set
	int bgnr = -1, newbgnr = 0;				//shown and wanted background

	// Statistics: =====================================================
	int lastScore, highScore, winStreak, loseStreak, streak, wins, losses;	//streak < 0 counts losses
	boolean newRecord;

	// Game: ===========================================================
	int gameState = 0;						//0 = none, 1 = playing, 2 = lost, 3 = won
	boolean restart = false;				//a saved game waits for the banner to fade
	Properties saved;						//the saved game read at start
	int score, tilesLeft, elapsedTime;
	Timeline eTimer, remTimer;
	int remCounter;
	Tile selectedTile;
	ArrayList<Tile> tileSet = new ArrayList<Tile>();	//tile at position p is tileSet.get(p)
	ArrayList<Tile> layoutSet = new ArrayList<Tile>();	//the placed tiles in position order
	ArrayList<int[]> moveList = new ArrayList<int[]>();	//removed pairs of positions
	int movePtr = -1, markPtr = -1;

	// Layout: =========================================================
	String[] layouts;						//layout file names
	String layName;							//name of the layout read last
	int newLayout = 0, loadedLayout = -1;
	int antTiles, levels;
	int[] antLevel = new int[5];
	double[] tposx = new double[144], tposy = new double[144];		//scaled pixel positions
	double[] tposx3 = new double[144], tposy3 = new double[144];	//unscaled pixel positions
	int[] tabove = new int[144], tabove2 = new int[144], tabove3 = new int[144], tabove4 = new int[144];
	int[] tleft = new int[144], tleft2 = new int[144], tright = new int[144], tright2 = new int[144];

	public Game(MainPane m) {
		M = m;
		T = M.T;
		settingsFile = M.cDir + "settings.properties";
		savedFile = M.cDir + "saved.properties";
		layouts = new File(M.laylib).list();
		if (layouts == null) layouts = new String[0];
		Arrays.sort(layouts);
		try (FileReader in = new FileReader(settingsFile)) {
			props.load(in);
		} catch (Exception e) {
			// no settings yet: the defaults stay
		}
		lang = get("lang", 0);
		dimSw = get("dimSw", 1) == 1;
		removedSw = get("removedSw", 0) == 1;
		newWinSize = get("winSize", 3);
		soundsw = get("soundsw", 1) == 1;
		volume = Float.parseFloat(props.getProperty("volume", "0"));
		tileType = get("tileType", 1);
		newbgnr = get("bgnr", 0);
		M.wPos = new Point(get("wx", 150), get("wy", 150));
		lastScore = get("lastScore", 0);
		highScore = get("highScore", 0);
		winStreak = get("winStreak", 0);
		loseStreak = get("loseStreak", 0);
		streak = get("streak", 0);
		wins = get("wins", 0);
		losses = get("losses", 0);
		T.setLang(lang);

		eTimer = new Timeline(new KeyFrame(Duration.seconds(1), e -> {
			elapsedTime++;
			M.scorePanel.setTime();
		}));
		eTimer.setCycleCount(Animation.INDEFINITE);
		// slides the removed pane: remCounter 40 is hidden, 0 is shown
		remTimer = new Timeline(new KeyFrame(Duration.millis(10), e -> {
			remCounter += B.remShowing ? -1 : 1;
			B.rem.relocate(M.sceneW[M.six] - 190 + remCounter * 210 / 40, 65);
			if (remCounter == 0 || remCounter == 40) remTimer.stop();
		}));
		remTimer.setCycleCount(Animation.INDEFINITE);
	}

	int get(String key, int def) {
		return Integer.parseInt(props.getProperty(key, Integer.toString(def)));
	}

	void set(String key, Object value) {
		props.setProperty(key, String.valueOf(value));
	}

	int bit(boolean b) {
		return b ? 1 : 0;
	}

	/**
	 * Writes the settings and the statistics to the settings file.
	 */
	public void saveSettings() {
		set("lang", lang);
		set("dimSw", bit(dimSw));
		set("removedSw", bit(removedSw));
		set("winSize", winSize);
		set("soundsw", bit(soundsw));
		set("volume", volume);
		set("tileType", tileType);
		set("bgnr", bgnr);
		set("wx", (int) M.stage.getX());
		set("wy", (int) M.stage.getY());
		set("lastScore", lastScore);
		set("highScore", highScore);
		set("winStreak", winStreak);
		set("loseStreak", loseStreak);
		set("streak", streak);
		set("wins", wins);
		set("losses", losses);
		try (FileWriter out = new FileWriter(settingsFile)) {
			props.store(out, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//=================================================================================================
	// Statistics
	/**
	 * Counts the game that has just ended, lost (gameState 2) or won (3), and saves.
	 */
	public void updateStat() {
		eTimer.stop();
		lastScore = score;
		newRecord = score > highScore;
		if (newRecord) highScore = score;
		if (gameState == 3) {
			wins++;
			streak = streak > 0 ? streak + 1 : 1;
			winStreak = Math.max(winStreak, streak);
			set("solved" + loadedLayout, get("solved" + loadedLayout, 0) + 1);
		} else {
			losses++;
			streak = streak < 0 ? streak - 1 : -1;
			loseStreak = Math.max(loseStreak, -streak);
		}
		set("played" + loadedLayout, get("played" + loadedLayout, 0) + 1);
		saveSettings();
	}

	public void resetStat() {
		lastScore = highScore = winStreak = loseStreak = streak = wins = losses = 0;
		for (int i = 0; i < layouts.length; i++) {
			set("solved" + i, 0);
			set("played" + i, 0);
		}
		saveSettings();
	}

	//=================================================================================================
	// Layouts
	/**
	 * Reads layout nr: its name into layName, and one {column, row, level} in half-tile units for
	 * each position.
	 */
	public int[][] readLayout(int nr) throws Exception {
		List<String> lines = Files.readAllLines(Path.of(M.laylib + layouts[nr]));
		layName = lines.get(0);
		int[][] cells = new int[lines.size() - 1][];
		for (int i = 0; i < cells.length; i++)
			cells[i] = Arrays.stream(lines.get(i + 1).trim().split("\\s+")).mapToInt(Integer::parseInt).toArray();
		return cells;
	}

	/**
	 * Unscaled pixel position of a {column, row, level} cell: half a tile face is 32 x 40 px, and
	 * each level lies 6 px left and 8 px up of the one below.
	 */
	static double pixelX(int[] cell) {
		return cell[0] * 32 - cell[2] * 6;
	}

	static double pixelY(int[] cell) {
		return cell[1] * 40 - cell[2] * 8;
	}

	/**
	 * Loads the positions of layout nr and works out the neighbours of each: up to four tiles
	 * overlapping it on the level above, and up to two touching it on each side.
	 */
	void loadLayout(int nr) throws Exception {
		int[][] c = readLayout(nr);
		antTiles = c.length;
		levels = 0;
		Arrays.fill(antLevel, 0);
		for (int i = 0; i < antTiles; i++) {
			tposx3[i] = pixelX(c[i]);
			tposy3[i] = pixelY(c[i]);
			antLevel[c[i][2]]++;
			levels = Math.max(levels, c[i][2] + 1);
			int[][] nb = { tabove, tabove2, tabove3, tabove4, tleft, tleft2, tright, tright2 };
			for (int[] n : nb) n[i] = -1;
			int a = 0, l = 4, r = 6;
			for (int j = 0; j < antTiles; j++) {
				int dx = c[j][0] - c[i][0], dy = Math.abs(c[j][1] - c[i][1]);
				if (dy > 1) continue;
				if (c[j][2] == c[i][2] + 1 && Math.abs(dx) < 2) nb[a++][i] = j;
				else if (c[j][2] == c[i][2] && dx == -2) nb[l++][i] = j;
				else if (c[j][2] == c[i][2] && dx == 2) nb[r++][i] = j;
			}
		}
		loadedLayout = nr;
	}

	//=================================================================================================
	// Start of a game
	/**
	 * Starts a game on the chosen layout, or on the saved game while restart is set. False when
	 * no game could be started.
	 */
	public boolean initGame() {
		boolean restore = restart;
		restart = false;
		eTimer.stop();
		selectedTile = null;
		showHints(false);
		B.clearBoard();
		M.showMessage("");
		try {
			loadLayout(restore ? Integer.parseInt(saved.getProperty("layout")) : newLayout);
		} catch (Exception e) {
			M.showMessage(T.get(restore ? 14 : 31));
			return false;
		}
		layoutSet = new ArrayList<Tile>(tileSet.subList(0, antTiles));
		for (Tile t : layoutSet) t.removed = false;
		for (int p = 0; p < antTiles; p++) tileSet.get(p).setPosition(p);
		moveList.clear();
		movePtr = markPtr = -1;
		score = elapsedTime = 0;
		tilesLeft = antTiles;
		B.rem.hideAll();
		if (restore) {
			try {
				restoreGame();
			} catch (Exception e) {
				M.showMessage(T.get(14));
				return false;
			}
		} else if (!deal()) {
			M.showMessage(T.get(23));
			return false;
		}
		gameState = 1;
		B.resizeBoard(M.six);
		M.playBtn.setVisible(false);
		M.quitBtn.setVisible(true);
		M.hintBtn.setVisible(true);
		M.scorePanel.setVisible(true);
		M.scorePanel.setAll();
		M.navPanel.setVisible(true);
		M.navPanel.setButtons();
		if (removedSw && !B.remShowing) B.rem.showRemoved(true);
		eTimer.play();
		return true;
	}

	/**
	 * Deals the tiles of the layout as a solvable game: random free pairs are taken off the full
	 * board, and each pair taken gets the next pair of types. Playing the pairs in that order
	 * clears the board.
	 */
	boolean deal() {
		ArrayList<Integer> pairs = new ArrayList<Integer>();
		for (int k = 0; k < 72; k++) pairs.add(k);
		for (int tries = 0; tries < 10; tries++) {
			Collections.shuffle(pairs, random);
			int k = 0;
			for (Tile[] pair = randomPair(); pair != null; pair = randomPair()) {
				// tiles 0-135 are types 0-33 four times, 136-139 the seasons, 140-143 the flowers
				for (int i = 0; i < 2; i++) {
					int d = pairs.get(k) * 2 + i;
					pair[i].setImage(d < 136 ? d / 4 : (d < 140 ? 34 : 35), d < 136 ? 0 : d % 4);
					pair[i].removed = true;
				}
				k++;
			}
			for (Tile t : layoutSet) t.removed = false;
			dimAll();
			if (k * 2 == antTiles) return true;
		}
		return false;
	}

	Tile[] randomPair() {
		dimAll();
		ArrayList<Tile> free = new ArrayList<Tile>();
		for (Tile t : layoutSet)
			if (!t.removed && t.free) free.add(t);
		if (free.size() < 2) return null;
		Collections.shuffle(free, random);
		return new Tile[] { free.get(0), free.get(1) };
	}

	void dimAll() {
		for (Tile t : layoutSet)
			if (!t.removed) t.dimClear();
	}

	//=================================================================================================
	// Play
	/**
	 * A free tile was clicked: select it, or remove it with the selected tile when they match.
	 */
	public void tileSelect(Tile t) {
		showHints(false);
		if (selectedTile != null && selectedTile != t && selectedTile.type == t.type) {
			int[] move = { selectedTile.pos, t.pos };
			while (moveList.size() > movePtr + 1) moveList.remove(moveList.size() - 1);
			if (markPtr > movePtr) markPtr = -1;
			moveList.add(move);
			movePtr++;
			takePair(move, true);
			playSound(2, false);
			M.navPanel.setButtons();
			if (tilesLeft == 0) {
				gameState = 3;
				playSound(3, false);
				updateStat();
				M.showStat(true);
			} else if (findPair() == null && M.showLossDialog()) {
				gameState = 2;
				updateStat();
				M.showStat(true);
			}
			return;
		}
		if (selectedTile != null) B.selectClick(0);
		B.sLevel = t.level;
		B.selector.relocate(t.getLayoutX(), t.getLayoutY());
		B.tPanes[t.level].getChildren().add(B.selector);
		selectedTile = t;
		playSound(1, false);
	}

	/**
	 * Takes the pair off the board (take true) or puts it back, with shadows, dimmers, counts,
	 * score and removed-pane icons.
	 */
	void takePair(int[] move, boolean take) {
		if (selectedTile != null) B.selectClick(0);
		showHints(false);
		for (int p : move) {
			Tile t = tileSet.get(p);
			if (take) {
				B.tPanes[t.level].getChildren().remove(t);
				B.sPanes[t.level].getChildren().remove(B.shadows[p]);
				B.dPanes[t.level].getChildren().remove(B.dimmers[p]);
				t.removed = true;
			} else
				t.setPosition(p);
			B.rem.showIcon(t, take);
		}
		tilesLeft += take ? -2 : 2;
		score += take ? 10 : -10;
		dimAll();
		M.scorePanel.setScore();
	}

	/**
	 * A pair of free tiles of one type, or null when there is none.
	 */
	Tile[] findPair() {
		for (Tile a : layoutSet)
			for (Tile b : layoutSet)
				if (a != b && a.type == b.type && a.free && b.free && !a.removed && !b.removed)
					return new Tile[] { a, b };
		return null;
	}

	public void showHints(boolean show) {
		Tile[] pair = show ? findPair() : null;
		B.hint1.setVisible(pair != null);
		B.hint2.setVisible(pair != null);
		if (pair == null) return;
		B.hint1.relocate(pair[0].getLayoutX(), pair[0].getLayoutY());
		B.hint2.relocate(pair[1].getLayoutX(), pair[1].getLayoutY());
	}

	public void undoMove() {
		if (movePtr < 0) return;
		takePair(moveList.get(movePtr--), false);
	}

	public void redoMove() {
		if (movePtr >= moveList.size() - 1) return;
		takePair(moveList.get(++movePtr), true);
	}

	public void undoAllMoves() {
		while (movePtr >= 0) undoMove();
	}

	public void redoAllMoves() {
		while (movePtr < moveList.size() - 1) redoMove();
	}

	public void returnMark() {
		while (movePtr > markPtr) undoMove();
		while (movePtr < markPtr) redoMove();
	}

	//=================================================================================================
	// Saved game
	/**
	 * Writes the running game and the settings.
	 */
	public void saveGame() {
		Properties p = new Properties();
		StringBuilder deal = new StringBuilder(), moves = new StringBuilder();
		for (Tile t : layoutSet) deal.append(t.type + ":" + t.imagenr + " ");
		for (int[] m : moveList) moves.append(m[0] + ":" + m[1] + " ");
		p.setProperty("layout", Integer.toString(loadedLayout));
		p.setProperty("deal", deal.toString().trim());
		p.setProperty("moves", moves.toString().trim());
		p.setProperty("movePtr", Integer.toString(movePtr));
		p.setProperty("markPtr", Integer.toString(markPtr));
		p.setProperty("time", Integer.toString(elapsedTime));
		p.setProperty("score", Integer.toString(score));
		try (FileWriter out = new FileWriter(savedFile)) {
			p.store(out, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		saveSettings();
	}

	/**
	 * At start: a saved game is read and removed, and restart makes fadingDone start it.
	 * Without one, the window is left ready for a new game.
	 */
	public void checkSaved() {
		File f = new File(savedFile);
		if (f.exists()) {
			saved = new Properties();
			try (FileReader in = new FileReader(f)) {
				saved.load(in);
				restart = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			f.delete();
			if (restart) return;
		}
		M.clearWindow();
		M.showMessage(T.get(saved == null ? 1 : 14));
	}

	void restoreGame() {
		String[] deal = saved.getProperty("deal").split(" ");
		if (deal.length != antTiles) throw new IllegalArgumentException("deal");
		for (int p = 0; p < antTiles; p++) {
			String[] ti = deal[p].split(":");
			Tile t = tileSet.get(p);
			t.type = Integer.parseInt(ti[0]);
			t.imagenr = Integer.parseInt(ti[1]);
			t.setImage(-1, 0);
		}
		for (String m : saved.getProperty("moves").split(" ")) {
			if (m.isEmpty()) continue;
			String[] pp = m.split(":");
			moveList.add(new int[] { Integer.parseInt(pp[0]), Integer.parseInt(pp[1]) });
		}
		int ptr = Integer.parseInt(saved.getProperty("movePtr"));
		while (movePtr < ptr) redoMove();
		markPtr = Integer.parseInt(saved.getProperty("markPtr"));
		elapsedTime = Integer.parseInt(saved.getProperty("time"));
		score = Integer.parseInt(saved.getProperty("score"));
	}

	//=================================================================================================
	/**
	 * Plays sound n from the sound folder at the volume set, when sounds are on. loop repeats it
	 * until the program ends.
	 */
	public void playSound(int n, boolean loop) {
		if (!soundsw) return;
		try {
			Clip clip = AudioSystem.getClip();
			clip.open(AudioSystem.getAudioInputStream(new File(M.slib + "sound" + n + ".wav")));
			FloatControl gain = (FloatControl) clip.getControl(FloatControl.Type.MASTER_GAIN);
			gain.setValue(Math.max(gain.getMinimum(), volume));
			clip.addLineListener(e -> { if (e.getType() == LineEvent.Type.STOP) clip.close(); });
			if (loop) clip.loop(Clip.LOOP_CONTINUOUSLY);
			else clip.start();
		} catch (Exception e) {
			System.err.println(e);
		}
	}

	// Test mode functions, from right clicks on STAT, SETTINGS and ABOUT:
	public void testFunc1() {
		if (M.testSw) M.video.showVideo(' ', 1, 90, 0);
	}

	public void testFunc2() {
		if (M.testSw) M.video.circleVideo();
	}

	public void testFunc3() {
		if (M.testSw) M.video.hideVideo();
	}
}
