/*
 * Saves a game in progress and checks that the next MainPane holds it until the banner's fading
 * ends with "B". It then restores tiles, moves, pointers, time and score, and a third start finds
 * no save. A damaged save file shows the text at index 14 and starts no game.
 */
package application;

import static org.junit.jupiter.api.Assertions.*;

import java.io.FileWriter;

import org.junit.jupiter.api.Test;

class SavedGameTest extends TestBase {

	@Test
	void aSavedGameComesBackOnceAfterTheBanner() throws Exception {
		MainPane m = start("");
		String[] before = new String[1];
		fx(() -> {
			newGame(m, 0);
			Game g = m.G;
			// Four moves, two undone, a mark, one redone: the save must keep moves past the
			// pointer and a mark behind it, which gomark later returns to at 1.
			for (int i = 0; i < 4; i++) PlayTest.play(g.findPair());
			click(m.navPanel.backBtn);
			click(m.navPanel.backBtn);
			click(m.navPanel.markBtn);
			click(m.navPanel.forwardBtn);
			g.elapsedTime = 77;
			before[0] = state(g);
			g.saveGame();
		});
		MainPane again = start("");
		fx(() -> {
			assertTrue(again.G.restart);
			assertFalse(again.playBtn.isVisible());
			again.fadingDone("B");
			Game g = again.G;
			assertFalse(g.restart);
			assertEquals(1, g.gameState);
			assertEquals(before[0], state(g));
			assertTrue(again.navPanel.gomarkBtn.isVisible() && again.navPanel.forwardBtn.isVisible());
			click(again.navPanel.gomarkBtn);
			assertEquals(1, g.movePtr);
		});
		MainPane third = start("");
		fx(() -> assertFalse(third.G.restart));
	}

	static String state(Game g) {
		StringBuilder s = new StringBuilder();
		// Image number and state per tile, then each move's two numbers, then pointers, time,
		// score, tiles left and layout.
		for (Tile t : g.layoutSet) s.append(t.imagenr + (t.removed ? "-" : t.free ? "f" : "b") + " ");
		for (int[] mv : g.moveList) s.append(mv[0] + ":" + mv[1] + " ");
		return s + " " + g.movePtr + " " + g.markPtr + " " + g.elapsedTime + " " + g.score + " " + g.tilesLeft + " " + g.loadedLayout;
	}

	@Test
	void aDamagedSaveGivesMessage14AndNoGame() throws Exception {
		try (FileWriter w = new FileWriter(cDir + "saved.properties")) {
			// The deal value x is not a number, so reading this file fails.
			w.write("layout=0\ndeal=1:1 2:x\n");
		}
		MainPane m = start("");
		fx(() -> {
			m.fadingDone("B");
			assertEquals(m.T.get(14), m.message.getText());
			assertEquals(0, m.G.gameState);
			assertTrue(m.playBtn.isVisible());
		});
	}
}
