/*
 * Checks that Help in the About dialog hides that dialog and opens a read-only help window
 * starting "THE GAME". After the settings radio is fired and confirmed, the button reads "Hjälp"
 * and the help text starts "SPELET".
 */
package application;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class AboutTest extends TestBase {

	@Test
	void helpOpensInTheCurrentLanguage() throws Exception {
		MainPane m = start("");
		fx(() -> {
			click(m.aboutBtn);
			assertTrue(m.aboutDlg.isShowing());
			assertFalse(m.aboutDlg.tImage[2].isError());
			click(m.aboutDlg.helpBtn);
			assertFalse(m.aboutDlg.isShowing());
			assertTrue(m.help.isShowing());
			assertTrue(m.help.text.getText().startsWith("THE GAME"));
			assertFalse(m.help.text.isEditable());
			m.help.hide();

			click(m.settingsBtn);
			m.settingsDlg.radios.fire();
			click(m.settingsDlg.OKBtn);
			click(m.aboutBtn);
			assertEquals("Hj\u00E4lp", m.aboutDlg.helpBtn.getText());
			click(m.aboutDlg.helpBtn);
			assertTrue(m.help.text.getText().startsWith("SPELET"));
		});
	}
}
