package application;

import java.util.List;

import javafx.application.Application;
import javafx.stage.Stage;

/**
 * Starts the program: the main window with the first program argument ("TEST" for test mode).
 */
public class Main extends Application {

	@Override
	public void start(Stage stage) {
		List<String> args = getParameters().getRaw();
		new MainPane(args.isEmpty() ? "" : args.get(0), stage);
		stage.show();
	}

	public static void main(String[] args) {
		launch(args);
	}
}
