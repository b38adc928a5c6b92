/*
 * Checks the statistics that updateStat keeps in Game after each ended game, their storage in the
 * settings file across new MainPanes, the reset behind a confirmation, and the figures in the
 * statistics dialog.
 */
package application;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class StatTest extends TestBase {

	/**
	 * Ends a game without playing it: state 3 counts as a win, 2 as a loss, and updateStat reads
	 * the score set here.
	 */
	static void end(Game g, int state, int score) {
		g.gameState = state;
		g.score = score;
		g.updateStat();
	}

	@Test
	void gamesAreCountedWithStreaksAndKeptInTheFile() throws Exception {
		MainPane m = start("");
		fx(() -> {
			Game g = m.G;
			newGame(m, 1);
			end(g, 3, 340);
			assertTrue(g.newRecord);
			end(g, 3, 200);
			assertFalse(g.newRecord);
			end(g, 2, 50);
			end(g, 2, 20);
			end(g, 2, 10);
			end(g, 3, 400);
			assertEquals(400, g.lastScore);
			assertEquals(400, g.highScore);
			assertEquals(3, g.wins);
			assertEquals(3, g.losses);
			// Win, win, three losses, win: the longest win run is 2, the longest loss run 3, and
			// the current run is 1.
			assertEquals(2, g.winStreak);
			assertEquals(3, g.loseStreak);
			assertEquals(1, g.streak);
			// Per-layout counts sit under keys carrying the layout number; 3 solved of 6 played
			// shows in the layout dialog as "3 of 6".
			assertEquals(3, g.get("solved1", 0));
			assertEquals(6, g.get("played1", 0));
		});
		MainPane again = start("");
		fx(() -> {
			Game g = again.G;
			assertEquals(400, g.highScore);
			assertEquals(3, g.loseStreak);
			assertEquals(1, g.streak);
			again.layDlg = new DialogLayout(again);
			again.layDlg.setup();
			click(again.layDlg.next);
			assertEquals("3 of 6", again.layDlg.solvtxt.getText());
			click(again.statBtn);
			answer(again.noBtn);
			again.statDlg.resetBtn.fire();
			assertEquals(3, g.wins);
			answer(again.yesBtn);
			again.statDlg.resetBtn.fire();
			assertEquals("0", again.statDlg.values[5].getText());
		});
		MainPane third = start("");
		fx(() -> {
			assertEquals(0, third.G.wins + third.G.losses + third.G.highScore + third.G.get("played1", 0));
		});
	}

	@Test
	void theDialogShowsTheFigures() throws Exception {
		MainPane m = start("");
		fx(() -> {
			click(m.statBtn);
			assertTrue(m.statDlg.isShowing());
			assertEquals(" No try", m.statDlg.values[7].getText());
			assertEquals("", m.statDlg.header.getText());
			m.statDlg.hide();
			m.G.gameState = 2;
			m.G.updateStat();
			m.G.gameState = 2;
			m.G.updateStat();
			m.G.gameState = 3;
			m.G.updateStat();
			m.showStat(true);
			assertEquals(m.T.get(21), m.statDlg.header.getText());
			String[] shown = new String[8];
			for (int i = 0; i < 8; i++) shown[i] = m.statDlg.values[i].getText();
			// One win in three games shows as 33 %.
			assertArrayEquals(new String[] { "0", "0", "1", "2", "1 wins", "1", "2", "33 %" }, shown);
		});
	}
}
