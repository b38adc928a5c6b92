/*
 * Checks that settings written by saveSettings are read back by a new MainPane, and that the
 * settings dialog applies its changes only on OK. It also covers dimming of blocked tiles and the
 * tile and background choosers.
 */
package application;

import static org.junit.jupiter.api.Assertions.*;


import javafx.stage.WindowEvent;

import org.junit.jupiter.api.Test;

class SettingsTest extends TestBase {

	@Test
	void settingsAreWrittenAndReadBack() throws Exception {
		MainPane m = start("");
		fx(() -> {
			Game g = m.G;
			g.lang = 1;
			g.dimSw = false;
			g.removedSw = true;
			g.winSize = 1;
			g.soundsw = false;
			// -6.5 has a fractional part, so a volume stored or read as a whole number would fail
			// the check.
			g.volume = -6.5f;
			g.tileType = 4;
			g.bgnr = 1;
			m.stage.setX(222);
			g.saveSettings();
		});
		MainPane again = start("");
		fx(() -> {
			Game g = again.G;
			assertEquals(1, g.lang);
			assertEquals("Starta ett nytt spel", again.T.get(0));
			assertFalse(g.dimSw);
			assertTrue(g.removedSw);
			assertEquals(1, g.winSize);
			assertEquals(1, again.six);
			assertFalse(g.soundsw);
			assertEquals(-6.5f, g.volume);
			assertEquals(4, g.tileType);
			assertEquals(1, g.bgnr);
			assertEquals(222, again.wPos.x);
			newGame(again, 1);
			// removedSw saved as true makes a new game open with the removed-tiles pane already
			// shown.
			assertTrue(again.B.remShowing && again.B.hideBtn.isVisible());
		});
	}

	@Test
	void okAppliesLanguageAndSizeAndCancelOrCloseKeepsTheLanguage() throws Exception {
		MainPane m = start("");
		fx(() -> {
			click(m.settingsBtn);
			DialogSettings d = m.settingsDlg;
			// Firing radios changes the dialog's own texts at once; only OK carries the language
			// on to the game.
			d.radios.fire();
			assertEquals("Spelet", d.bTxt1.getText());
			click(d.cancelBtn);
			assertEquals(0, m.G.lang);
			assertEquals("Start a new game", m.T.get(0));
			assertSame(m.playImg[0], m.playBtn.getImage());

			click(m.settingsBtn);
			d.radios.fire();
			// A window close request drops the choice just as cancel does.
			d.fireEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSE_REQUEST));
			assertFalse(d.isShowing());
			assertEquals("Start a new game", m.T.get(0));

			click(m.settingsBtn);
			d.radios.fire();
			d.radioS[0].setSelected(true);
			d.check1.setSelected(false);
			click(d.OKBtn);
			assertEquals(1, m.G.lang);
			assertSame(m.playImg[1], m.playBtn.getImage());
			assertEquals("Brickor kvar:", m.scorePanel.lbl1.getText());
			assertFalse(m.G.dimSw);
			assertEquals(0, m.G.winSize);
			assertEquals(m.stageW[0], m.stage.getWidth());
			// Size 0 gives scale factor 0.75 and puts showBtn 26 left of that size's scene width.
			assertEquals(0.75, m.B.sf);
			assertEquals(m.sceneW[0] - 26, m.B.showBtn.getLayoutX());
		});
	}

	@Test
	void dimmingFollowsTheSetting() throws Exception {
		MainPane m = start("");
		fx(() -> {
			newGame(m, 0);
			Tile b = PlayTest.blocked(m.G);
			assertTrue(m.B.dimmers[b.pos].isVisible());
			click(m.settingsBtn);
			m.settingsDlg.check1.setSelected(false);
			click(m.settingsDlg.OKBtn);
			assertFalse(m.B.dimmers[b.pos].isVisible());
		});
	}

	@Test
	void choosingATileSetAndABackground() throws Exception {
		MainPane m = start("");
		fx(() -> {
			click(m.settingsBtn);
			TileChooser tc = new TileChooser(m.settingsDlg);
			click(tc.next);
			click(tc.next);
			// Two next presses reach the third set; pressing its image sets tile type 3 and
			// reloads every board image from that set.
			assertTrue(tc.tileImg.getImage().getUrl().endsWith("t336.png"));
			click(tc.tileImg);
			assertEquals(3, m.G.tileType);
			assertTrue(m.B.tImages[0].getUrl().endsWith("t301.png"));
			// The removed pane shows type 34 with image 36 of tImages.
			assertSame(m.B.tImages[36], m.B.rem.tiles[34].getImage());

			BgChooser bc = new BgChooser(m.settingsDlg);
			// 1 - bgnr picks the other of backgrounds 0 and 1, so the click always changes the
			// setting.
			int other = 1 - m.G.bgnr;
			click(bc.thumbs.getChildren().get(other));
			assertEquals(other, m.G.bgnr);
			assertTrue(m.bgImage.getImage().getUrl().endsWith(m.bgThumbs[other].substring(1)));
			assertSame(m.bgList.get(other), m.settingsDlg.bgImg.getImage());
		});
	}
}
