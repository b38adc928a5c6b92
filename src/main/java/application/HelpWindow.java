package application;

import java.nio.file.Files;
import java.nio.file.Path;

import javafx.scene.Scene;
import javafx.scene.control.TextArea;
import javafx.stage.Stage;

/**
 * Read-only window with the help text of the chosen language, from the help folder.
 */
public class HelpWindow extends Stage {
	MainPane M;
	TextArea text = new TextArea();

	public HelpWindow(MainPane m) {
		M = m;
		text.setEditable(false);
		text.setWrapText(true);
		setScene(new Scene(text, 520, 460));
	}

	public void setup(int lang) {
		setTitle(M.T.get(67));
		try {
			text.setText(Files.readString(Path.of(M.hlib + "help" + lang + ".txt")));
		} catch (Exception e) {
			text.setText(e.toString());
		}
	}
}
