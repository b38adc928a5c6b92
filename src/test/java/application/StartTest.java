/*
 * Checks the start screen of a fresh MainPane: only the play button shows, with the English start
 * text, loaded background and banner images, and state 0.
 */
package application;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class StartTest extends TestBase {

	@Test
	void startShowsOnlyPlayWithMessageOne() throws Exception {
		MainPane m = start("");
		fx(() -> {
			assertTrue(m.playBtn.isVisible());
			assertFalse(m.quitBtn.isVisible());
			assertFalse(m.hintBtn.isVisible());
			assertFalse(m.navPanel.isVisible());
			assertEquals("Click upper left icon to start a new game", m.message.getText());
			assertFalse(m.bgImage.getImage().isError());
			assertFalse(m.banner.icon.isError());
			assertEquals(0, m.G.gameState);
		});
	}
}
