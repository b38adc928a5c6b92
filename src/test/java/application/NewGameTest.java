/*
 * Checks dealing a layout through the layout dialog, the neighbour tables that loadLayout builds,
 * cancelling the chooser, and the message shown when a layout file cannot be read. Each test
 * builds a fresh MainPane with start and runs its steps on the FX thread through fx.
 */
package application;

import static org.junit.jupiter.api.Assertions.*;

import javafx.animation.Animation;

import org.junit.jupiter.api.Test;

class NewGameTest extends TestBase {

	@Test
	void choosingALayoutDealsAFullBoard() throws Exception {
		MainPane m = start("");
		fx(() -> {
			newGame(m, 0);
			Game g = m.G;
			assertEquals(144, g.antTiles);
			assertEquals(144, g.tilesLeft);
			assertEquals(1, g.gameState);
			assertFalse(m.playBtn.isVisible());
			assertTrue(m.quitBtn.isVisible() && m.hintBtn.isVisible() && m.navPanel.isVisible() && m.scorePanel.isVisible());
			assertEquals(Animation.Status.RUNNING, g.eTimer.getStatus());
			// 144 tiles over 36 types gives four of each; count is indexed by type, so a type
			// outside 0 to 35 would throw here.
			int[] count = new int[36];
			for (Tile t : g.layoutSet) count[t.type]++;
			for (int c : count) assertEquals(4, c);
		});
	}

	@Test
	void everyLayoutIsDealtSolvable() throws Exception {
		MainPane m = start("");
		fx(() -> {
			for (int nr = 0; nr < m.G.layouts.length; nr++) {
				newGame(m, nr);
				// newGame seeds the deal with the layout number, so each run deals the same board,
				// and the layout name is the failure message.
				assertNotNull(TestBase.solve(m.G), m.G.layName);
			}
		});
	}

	@Test
	void neighboursOfTheSmallLayout() throws Exception {
		MainPane m = start("");
		fx(() -> {
			Game g = m.G;
			g.loadLayout(1);
			assertEquals(34, g.antTiles);
			assertEquals(3, g.levels);
			assertArrayEquals(new int[] { 24, 8, 2, 0, 0 }, g.antLevel);
			// corner: nothing left, one right, nothing above
			assertEquals(-1, g.tleft[0]);
			assertEquals(1, g.tright[0]);
			assertEquals(-1, g.tabove[0]);
			// position 7 (row 1, column 1) lies under the first tile of level 1
			assertEquals(24, g.tabove[7]);
			assertEquals(-1, g.tabove2[7]);
			// a top tile lies across two rows of level 1, and has its twin on the left
			assertEquals(32, g.tabove[25]);
			assertEquals(32, g.tabove[29]);
			assertEquals(1, countAbove(g, 25));
			assertEquals(32, g.tleft[33]);
			assertEquals(-1, g.tleft2[33]);
			assertEquals(-1, g.tright[33]);
		});
	}

	/**
	 * Counts how many of the four above-tables hold a tile for position p; -1 marks an empty slot,
	 * so only values of 0 or more count.
	 */
	static int countAbove(Game g, int p) {
		int n = 0;
		for (int[] a : new int[][] { g.tabove, g.tabove2, g.tabove3, g.tabove4 })
			if (a[p] >= 0) n++;
		return n;
	}

	@Test
	void cancelInTheChooserStartsNoGame() throws Exception {
		MainPane m = start("");
		fx(() -> {
			m.layDlg = new DialogLayout(m);
			m.layDlg.setup();
			assertFalse(m.layDlg.prev.isVisible());
			// After one next press the dialog shows "Pyramid" and hides next, just as prev is
			// hidden on the first layout.
			click(m.layDlg.next);
			assertEquals("Pyramid", m.layDlg.name.getText());
			assertFalse(m.layDlg.next.isVisible());
			click(m.layDlg.cancelBtn);
			assertFalse(m.layRc);
			assertEquals(0, m.G.gameState);
		});
	}

	@Test
	void missingLayoutFileGivesMessage31() throws Exception {
		MainPane m = start("");
		fx(() -> {
			// A list with only a name that has no file makes initGame fail and show the text at
			// index 31.
			m.G.layouts = new String[] { "none.txt" };
			assertFalse(m.G.initGame());
			assertEquals(m.T.get(31), m.message.getText());
		});
	}
}
