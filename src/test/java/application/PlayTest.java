/*
 * Plays through simulated presses on tiles and buttons and checks the model in Game against the
 * panes of the board view B. It covers removing free pairs, season matching, markers and hints,
 * the navigator's undo and redo, the removed-tiles pane, and the ways a game ends. Tests that play
 * many moves use layout 1 and take their moves from solve.
 */
package application;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import javafx.scene.input.MouseButton;

import org.junit.jupiter.api.Test;

class PlayTest extends TestBase {

	/**
	 * Returns the first tile in layout order that is not free, or null when every tile is free;
	 * callers press it to see the press refused.
	 */
	static Tile blocked(Game g) {
		for (Tile t : g.layoutSet)
			if (!t.free) return t;
		return null;
	}

	@Test
	void aFreePairIsRemovedAndABlockedTileRefused() throws Exception {
		MainPane m = start("");
		fx(() -> {
			newGame(m, 0);
			Game g = m.G;
			click(blocked(g));
			assertNull(g.selectedTile);
			Tile[] pair = g.findPair();
			click(pair[0]);
			assertSame(pair[0], g.selectedTile);
			// Selection moves the one shared selector node onto the pane of the tile's level, and
			// a press on the selector clears the selection.
			assertTrue(m.B.tPanes[pair[0].level].getChildren().contains(m.B.selector));
			click(m.B.selector);
			assertNull(g.selectedTile);
			click(pair[0]);
			click(pair[1]);
			assertTrue(pair[0].removed && pair[1].removed);
			assertFalse(m.B.tPanes[pair[0].level].getChildren().contains(pair[0]));
			assertFalse(m.B.sPanes[pair[1].level].getChildren().contains(m.B.shadows[pair[1].pos]));
			assertEquals(142, g.tilesLeft);
			// One removed pair takes the count from 144 to 142 and scores 10.
			assertEquals(10, g.score);
			assertEquals("142", m.scorePanel.tLeft.getText());
			assertTrue(m.B.rem.tiles[pair[0].type].isVisible());
		});
	}

	@Test
	void seasonsMatchSeasonsAndNotFlowers() throws Exception {
		MainPane m = start("");
		fx(() -> {
			newGame(m, 0);
			Game g = m.G;
			List<Tile> free = g.layoutSet.stream().filter(t -> t.free).toList();
			// The first three free tiles get types 34, 35 and 34, the third with a different
			// second argument; the two type-34 tiles match even so, while 34 against 35 does not.
			free.get(0).setImage(34, 0);
			free.get(1).setImage(35, 1);
			free.get(2).setImage(34, 3);
			click(free.get(0));
			click(free.get(1));
			assertFalse(free.get(0).removed || free.get(1).removed);
			// A failed match keeps a selection, now on the second tile pressed.
			assertSame(free.get(1), g.selectedTile);
			click(free.get(0));
			click(free.get(2));
			assertTrue(free.get(0).removed && free.get(2).removed);
		});
	}

	@Test
	void rightPressShowsTheFreeTilesOfThatType() throws Exception {
		MainPane m = start("");
		fx(() -> {
			newGame(m, 0);
			Tile t = m.G.findPair()[0];
			press(t, MouseButton.SECONDARY);
			assertTrue(m.B.marker[0].isVisible() && m.B.marker[1].isVisible());
			// press sends only presses, so the release is built here by hand; it hides the markers
			// again.
			t.fireEvent(new javafx.scene.input.MouseEvent(javafx.scene.input.MouseEvent.MOUSE_RELEASED, 0, 0, 0, 0,
					MouseButton.SECONDARY, 1, false, false, false, false, false, false, false, false, false, false, null));
			assertFalse(m.B.marker[0].isVisible());
		});
	}

	@Test
	void hintMarksAFreeMatchingPair() throws Exception {
		MainPane m = start("");
		fx(() -> {
			newGame(m, 0);
			click(m.hintBtn);
			assertTrue(m.B.hint1.isVisible() && m.B.hint2.isVisible());
			// Each hint marker is placed at its tile's layout position, so at finds the hinted
			// tiles by matching coordinates among tiles not removed.
			Tile a = at(m.G, m.B.hint1.getLayoutX(), m.B.hint1.getLayoutY());
			Tile b = at(m.G, m.B.hint2.getLayoutX(), m.B.hint2.getLayoutY());
			assertTrue(a != b && a.free && b.free && a.type == b.type);
			click(a);
			assertFalse(m.B.hint1.isVisible());
		});
	}

	static Tile at(Game g, double x, double y) {
		for (Tile t : g.layoutSet)
			if (t.getLayoutX() == x && t.getLayoutY() == y && !t.removed) return t;
		return null;
	}

	/**
	 * One character per tile in layout order (removed, free or blocked), then tiles left and
	 * score, so two positions compare as strings.
	 */
	static String board(Game g) {
		StringBuilder s = new StringBuilder();
		for (Tile t : g.layoutSet) s.append(t.removed ? '-' : t.free ? 'f' : 'b');
		return s + " " + g.tilesLeft + " " + g.score;
	}

	@Test
	void navigatorUndoRedoMarkAndReturn() throws Exception {
		MainPane m = start("");
		fx(() -> {
			newGame(m, 1);
			Game g = m.G;
			Navigator n = m.navPanel;
			List<Tile[]> way = solve(g);
			String start = board(g);
			play(way.get(0));
			click(n.markBtn);
			String marked = board(g);
			play(way.get(1));
			play(way.get(2));
			String end = board(g);
			click(n.backBtn);
			assertEquals(1, g.movePtr);
			assertTrue(way.get(2)[0].isVisible() && !way.get(2)[0].removed);
			// The mark was set after the first move, so going to it gives that board; resume
			// replays up to the last move made.
			click(n.gomarkBtn);
			assertEquals(marked, board(g));
			click(n.resumeBtn);
			assertEquals(end, board(g));
			// Reset returns to the dealt board, where back is hidden and forward is offered.
			click(n.resetBtn);
			assertEquals(start, board(g));
			assertFalse(n.backBtn.isVisible());
			assertTrue(n.forwardBtn.isVisible());
			click(n.forwardBtn);
			assertEquals(marked, board(g));
			// a new move after an undo drops the later moves and the mark past it
			click(n.backBtn);
			play(way.get(0));
			assertEquals(1, g.moveList.size());
			assertEquals(-1, g.markPtr);
			assertFalse(n.gomarkBtn.isVisible());
		});
	}

	static void play(Tile[] pair) {
		click(pair[0]);
		click(pair[1]);
	}

	@Test
	void removedPaneCountsIconsAndSlides() throws Exception {
		MainPane m = start("");
		fx(() -> {
			newGame(m, 1);
			Game g = m.G;
			List<Tile[]> way = solve(g);
			Tile[] p = way.get(0);
			play(p);
			play(way.get(1));
			click(m.navPanel.backBtn);
			// Undoing the second move keeps the first pair's icon; undoing the first hides it, so
			// the pane follows undo.
			assertTrue(m.B.rem.tiles[p[0].type].isVisible());
			click(m.navPanel.backBtn);
			assertFalse(m.B.rem.tiles[p[0].type].isVisible());
			click(m.B.showBtn);
			assertTrue(m.B.hideBtn.isVisible());
		});
		// The sleeps run off the FX thread so the slide can play; shown, the pane stops 190 left
		// of the scene's right edge, hidden 20 beyond it.
		Thread.sleep(1200);
		fx(() -> {
			assertEquals(m.sceneW[m.six] - 190, m.B.rem.getLayoutX());
			click(m.B.rem);
			assertTrue(m.B.rem.atFront);
			click(m.B.hideBtn);
		});
		Thread.sleep(1200);
		fx(() -> assertEquals(m.sceneW[m.six] + 20, m.B.rem.getLayoutX()));
	}

	@Test
	void noFreePairLeftAsksAndYesCountsALoss() throws Exception {
		MainPane m = start("");
		fx(() -> {
			newGame(m, 1);
			// every tile its own kind but one free pair: after that pair nothing matches
			int k = 0;
			// k runs through 34 types over the 34 tiles of layout 1, so each tile has its own type
			// until the first free tile takes the second's.
			for (Tile t : m.G.layoutSet) t.setImage(k++ % 34, 0);
			List<Tile> free = m.G.layoutSet.stream().filter(t -> t.free).toList();
			free.get(0).setImage(free.get(1).type, 0);
			// answer is queued before the press, because the confirmation blocks in showAndWait
			// until its button fires.
			answer(m.yesBtn);
			play(new Tile[] { free.get(0), free.get(1) });
			assertEquals(2, m.G.gameState);
			assertEquals(1, m.G.losses);
			assertEquals(m.T.get(22) + m.T.get(59), m.statDlg.header.getText());
		});
	}

	@Test
	void quitAsksThenCountsALoss() throws Exception {
		MainPane m = start("");
		fx(() -> {
			newGame(m, 1);
			answer(m.noBtn);
			click(m.quitBtn);
			assertEquals(1, m.G.gameState);
			answer(m.yesBtn);
			click(m.quitBtn);
			assertEquals(2, m.G.gameState);
			assertEquals(1, m.G.losses);
			assertTrue(m.statDlg.isShowing());
		});
	}

	@Test
	void theLastPairWins() throws Exception {
		MainPane m = start("");
		fx(() -> {
			newGame(m, 1);
			// Playing the whole solution ends in state 3 with one win; closing the statistics
			// dialog brings back the start screen.
			for (Tile[] pair : solve(m.G)) play(pair);
			assertEquals(0, m.G.tilesLeft);
			assertEquals(3, m.G.gameState);
			assertEquals(1, m.G.wins);
			assertTrue(m.statDlg.isShowing());
			assertEquals(m.T.get(21) + m.T.get(59), m.statDlg.header.getText());
			m.statDlg.closeBtn.fire();
			assertTrue(m.playBtn.isVisible());
			assertEquals(m.T.get(1), m.message.getText());
		});
	}
}
