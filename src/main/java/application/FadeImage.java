package application;

import javafx.animation.FadeTransition;
import javafx.animation.PauseTransition;
import javafx.animation.SequentialTransition;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.util.Duration;

/**
 * An image that fades in, stays, may fade out, and then tells MainPane.fadingDone its id.
 */
public class FadeImage extends ImageView {
	MainPane M;
	String id;
	Image icon;
	SequentialTransition fade;

	public FadeImage(MainPane m, String id, String url) {
		M = m;
		this.id = id;
		icon = new Image(url);
		setImage(icon);
		setOpacity(0);
	}

	/**
	 * A new call replaces a fade under way.
	 */
	public void fadeIn(int inMillis, int showMillis, boolean out) {
		if (fade != null) fade.stop();
		FadeTransition in = new FadeTransition(Duration.millis(inMillis), this);
		in.setToValue(1);
		fade = new SequentialTransition(in, new PauseTransition(Duration.millis(showMillis)));
		if (out) {
			FadeTransition away = new FadeTransition(Duration.millis(inMillis), this);
			away.setToValue(0);
			fade.getChildren().add(away);
		}
		fade.setOnFinished(e -> M.fadingDone(id));
		fade.play();
	}
}
