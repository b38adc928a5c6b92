/*
 * Drives the video clip overlay of MainPane with secondary-button presses on the toolbar buttons,
 * and checks that only a pane started with "TEST" reacts. In that mode the stat button shows a
 * clip and the about button hides it. The settings button leaves the circle timer running.
 */
package application;

import static org.junit.jupiter.api.Assertions.*;

import javafx.scene.input.MouseButton;

import org.junit.jupiter.api.Test;

class ClipTest extends TestBase {

	@Test
	void rightClicksDoNothingOutsideTestMode() throws Exception {
		MainPane m = start("");
		fx(() -> {
			press(m.statBtn, MouseButton.SECONDARY);
			press(m.settingsBtn, MouseButton.SECONDARY);
			assertFalse(m.video.isVisible());
			assertNull(m.video.mediaPlayer);
		});
	}

	@Test
	void testModePlaysWinThenLoseAndStops() throws Exception {
		MainPane m = start("TEST");
		fx(() -> {
			press(m.statBtn, MouseButton.SECONDARY);
			assertTrue(m.video.isVisible());
			assertTrue(m.video.video.getSource().endsWith("win01.mp4"));
			press(m.aboutBtn, MouseButton.SECONDARY);
			assertFalse(m.video.isVisible());
			press(m.statBtn, MouseButton.SECONDARY);
			// A second stat press gives the lose clip rather than repeating the win clip.
			assertTrue(m.video.video.getSource().endsWith("lose01.mp4"));
			press(m.settingsBtn, MouseButton.SECONDARY);
			assertEquals(javafx.animation.Animation.Status.RUNNING, m.video.circleTimer.getStatus());
			press(m.aboutBtn, MouseButton.SECONDARY);
			assertFalse(m.video.isVisible());
			// a clip whose file is missing shows nothing, not the last clip
			m.video.showVideo('X', 1, 90, 0);
			assertFalse(m.video.isVisible());
			assertNull(m.video.mediaPlayer);
		});
	}
}
