/*
 * A framed pane that plays short video clips over the game scene and can carry them around an
 * elliptical path. Init precomputes a 120-point ellipse for the current scene size index
 * mainPane.six, builds a hidden MediaView and lists the win and lose clips in mainPane.vlib.
 * showVideo picks a clip, places the pane on the ellipse at the given angle and starts a new
 * player. With a cProc percent chance it also starts the circling timer. Player callbacks hide the
 * pane on stop, after maxV plays or on error. circleCoords must be run again whenever six changes.
 */
package application;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Random;

import javafx.animation.Animation;
import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Rectangle2D;
import javafx.scene.Cursor;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.media.Media;
import javafx.scene.media.MediaException;
import javafx.scene.media.MediaPlayer;
import javafx.scene.media.MediaView;
import javafx.util.Duration;

public class VideoPanel extends Pane {

	MainPane mainPane;
	Game game;
	Pane pane = this;

	/**
	 * The viewport crops the video to 224 by 128 from its top-left. The pane is 6 px larger to
	 * leave a 3 px border.
	 */
	Rectangle2D videoSize = new Rectangle2D(0, 0, 224, 128);
	double vX, vY;

	Boolean videoSw = false;
	MediaPlayer mediaPlayer;
	MediaView mediaView;
	Media video;
	String[] winClips;
	String[] loseClips;
	/**
	 * viw and vil are set to the list lengths in Init, so the first increment in showVideo wraps
	 * to 0 and the first clip played is index 0.
	 */
	int viw = 0;
	int vil = 0;
	/**
	 * 1 means the next blank id plays a win clip, 0 a lose clip.
	 */
	int vSw = 1;
	/**
	 * The completed-play count at which videoHandler hides the video.
	 */
	int maxV = 1;
	int verr;

	double cX, cY;

	int pCnt, pix;

	// ellipse width & height for frame
	double ew[] = {563.0, 625.0, 688.0, 750.0};
	double eh[] = {375.0, 417.0, 458.0, 500.0};
	/**
	 * One full turn in 3-degree steps, so index k is the point at 3k degrees clockwise from the
	 * top.
	 */
	double[] ellipsX = new double[120];
	double[] ellipsY = new double[120];

	Random rn = new Random(System.nanoTime());

	Timeline circleTimer;

	public VideoPanel(MainPane mainPane) {
		try {
			this.mainPane = mainPane;
			game = this.mainPane.G;
			Init();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	void Init() throws Exception {

		setPrefSize(videoSize.getWidth() + 6.0, videoSize.getHeight() + 6.0);
		getStyleClass().add("videoPane");

		// 50 ms per step, so a full 120-step lap takes about 6 seconds.
		circleTimer = new Timeline(new KeyFrame(Duration.millis(50), circleTiming));
		circleTimer.setCycleCount(Animation.INDEFINITE);
		circleCoords();

		mediaView = new MediaView();
		mediaView.setViewport(videoSize);
		mediaView.relocate(3.0, 3.0);
		mediaView.setVisible(false);
		mediaView.setId("VIDEO");
		mediaView.setCursor(Cursor.HAND);
		mediaView.addEventFilter(MouseEvent.MOUSE_PRESSED, mainPane.pressedHandler);
		getChildren().add(mediaView);

		File dir = new File(mainPane.vlib);
		winClips = dir.list(new WinFilter());
		if (winClips.length > 0) {
			viw = winClips.length;
		}

		loseClips = dir.list(new LoseFilter());
		if (loseClips.length > 0) {
			vil = loseClips.length;
		}

		setVisible(false);
	}

	public void circleCoords() {

		double radiusX = ew[mainPane.six] / 2.0;
		double radiusY = eh[mainPane.six] / 2.0;

		double angle;

		// video center
		cX = (mainPane.sceneW[mainPane.six] - videoSize.getWidth()) / 2.0;
		// These are the top-left coordinates that centre the video in the scene; the ellipse
		// offsets are added to them to move the pane.
		cY = (mainPane.sceneH[mainPane.six] - videoSize.getHeight()) / 2.0;

		for (int i = 0; i < 30; i++) {

			// With screen y pointing down, i = 0 gives x = 0 and y = -radiusY, which is straight
			// above the centre.
			angle = Math.toRadians(3 * i);

			ellipsX[i] = radiusX * Math.sin(angle);
			ellipsY[i] = -(radiusY * Math.cos(angle));
		}

		// The other quadrants mirror the first. Index 30 copies index 29 with y negated, giving 93
		// degrees; index 60 is (0, +radiusY) at 180 degrees; index 90 is 273 degrees.
		for (int i = 0; i < 30; i++) {

			ellipsX[i + 30] = ellipsX[29 - i];
			ellipsY[i + 30] = -(ellipsY[29 - i]);

			ellipsX[i + 60] = -(ellipsX[i]);
			ellipsY[i + 60] = -ellipsY[i];

			ellipsX[i + 90] = -(ellipsX[29 - i]);
			ellipsY[i + 90] = ellipsY[29 - i];
		}

		vX = cX + ellipsX[0];
		vY = cY + ellipsY[0];
		relocate(vX, vY);
	}

	public void showVideo(char id, int max, int deg, int cProc) {

		String name = mainPane.vlib;

		// A call while a clip plays acts as a toggle: it stops and hides the pane without starting
		// another clip.
		if (mediaPlayer != null && mediaPlayer.getStatus() == MediaPlayer.Status.PLAYING) {

			mediaPlayer.stop();
			setVisible(false);
			return;
		}

		maxV = max;

		// Blank ids alternate between win and lose, using vSw.
		if (id == ' ') {

			if (vSw == 0) {
				vSw = 1;
				id = 'L';
			}
			else {
				vSw = 0;
				id = 'W';
			}
		}

		switch (id) {

			case 'W':
				if (winClips.length == 0) {
					return;
				}
				// The index advances before use and wraps, cycling through the clips in
				// directory-listing order.
				viw++;
				if (viw >= winClips.length) {
					viw = 0;
				}
				name += winClips[viw];
				break;

			case 'L':
				if (loseClips.length == 0) {
					return;
				}
				vil++;
				if (vil >= loseClips.length) {
					vil = 0;
				}
				name += loseClips[vil];
				break;

			default:
				// Any other id loads "<id>.mp4" from vlib, so 'A' gives A.mp4.
				name += id + ".mp4";
		}

		// deg is in degrees and becomes an ellipse index: 90 gives index 30, the right-hand point.
		// Values 0 to 359 keep the index below 120.
		pix = deg / 3;
		vX = cX + ellipsX[pix];
		vY = cY + ellipsY[pix];
		relocate(vX, vY);
		setVisible(true);

		try {
			File vfile = new File(name);
			// Media needs a URL string, not a file path.
			String url = vfile.toURI().toURL().toString();
			video = new Media(url);
		}
		catch (Exception ex) {
			System.err.println(ex.toString());
			setVisible(false);
			return;
		}

		// The view still holds the last player, which nothing else releases.
		if (mediaView.getMediaPlayer() != null) mediaView.getMediaPlayer().dispose();
		mediaPlayer = new MediaPlayer(video);
		mediaPlayer.setAutoPlay(true);
		// The player may loop up to 5 times, but videoHandler hides it once the completed count
		// equals maxV.
		mediaPlayer.setCycleCount(5);
		mediaPlayer.setOnError(videoError);
		mediaPlayer.setOnStopped(videoHandler);
		mediaPlayer.setOnEndOfMedia(videoHandler);

		mediaView.setVisible(true);
		mediaView.setMediaPlayer(mediaPlayer);
		mediaView.toFront();

		// nextInt(100) yields 0 to 99, so cProc 30 circles about 30% of the time, 0 never and 100
		// always.
		if (rn.nextInt(100) < cProc) {
			pCnt = 0;
			circleVideo();
		}
	}

	public void circleVideo() {
		pCnt = 0;
		game.playSound(5, false);
		circleTimer.play();
	}

	public void hideVideo() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer = null;
			pane.setVisible(false);
		}
	}

	EventHandler<ActionEvent> circleTiming = new EventHandler<ActionEvent>() {

		@Override
		public void handle(ActionEvent event) {

			// The pane moves before the index advances, so a lap starts from the current pix.
			vX = cX + ellipsX[pix];
			vY = cY + ellipsY[pix];
			pane.relocate(vX, vY);

			pCnt++;
			// Tick 1 shows the start index, and tick 121 shows the start index + 120 (mod 120), so
			// the pane stops where it began.
			if (pCnt == 121) {
				circleTimer.stop();
			}
			else {
				pix++;
				if (pix >= 120) {
					pix = 0;
				}
			}
		}
	};

	Runnable videoHandler = new Runnable() {

		@Override
		public void run() {

			if (mediaPlayer != null) {

				// Either an explicit stop or reaching maxV plays hides the video. Otherwise the
				// player keeps looping.
				if (mediaPlayer.getStatus() == MediaPlayer.Status.STOPPED
						|| mediaPlayer.getCurrentCount() == maxV) {
					mediaView.setVisible(false);
					mediaPlayer = null;
					pane.setVisible(false);
				}
			}
		}
	};

	Runnable videoError = new Runnable() {

		@Override
		public void run() {

			// The error is read before the reference is dropped.
			MediaException mex = mediaPlayer.getError();
			mediaPlayer = null;
			pane.setVisible(false);
			System.out.println(String.format("%d Video error: %s ", verr, mex.getType().toString()));
		}
	};

	//win01.mp4
	public class WinFilter implements FilenameFilter {
		public boolean accept(File dir, String name) {

			return name.matches("win[0-9]{2}.mp4");
		}
	}

	//lose01.mp4
	public class LoseFilter implements FilenameFilter {
		public boolean accept(File dir, String name) {

			return name.matches("lose[0-9]{2}.mp4");
		}
	}
}
