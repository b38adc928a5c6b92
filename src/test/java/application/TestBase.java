package application;

import java.io.File;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;
import javafx.stage.Window;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/**
 * Starts JavaFX once, builds the real MainPane as Main does, and runs steps on the FX thread.
 */
abstract class TestBase {
	static String cDir;

	@BeforeAll
	static void startFx() throws Exception {
		try {
			Platform.startup(() -> {});
		} catch (IllegalStateException alreadyStarted) {
		}
		Platform.setImplicitExit(false);
		cDir = new File(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParent() + File.separator;
	}

	@BeforeEach
	@AfterEach
	void deleteRunFiles() {
		new File(cDir + "settings.properties").delete();
		new File(cDir + "saved.properties").delete();
	}

	interface Step {
		void run() throws Exception;
	}

	static void fx(Step step) throws Exception {
		fx(() -> { step.run(); return null; });
	}

	static <T> T fx(Callable<T> c) throws Exception {
		CompletableFuture<T> f = new CompletableFuture<T>();
		Platform.runLater(() -> {
			try { f.complete(c.call()); } catch (Throwable e) { f.completeExceptionally(e); }
		});
		try {
			return f.get(60, TimeUnit.SECONDS);
		} catch (ExecutionException e) {
			if (e.getCause() instanceof Exception) throw (Exception) e.getCause();
			throw (Error) e.getCause();
		}
	}

	static MainPane start(String arg) throws Exception {
		return fx(() -> {
			Stage stage = new Stage();
			MainPane m = new MainPane(arg, stage);
			stage.show();
			return m;
		});
	}

	static void press(Node n, MouseButton b) {
		n.fireEvent(new MouseEvent(MouseEvent.MOUSE_PRESSED, 0, 0, 0, 0, b, 1, false, false, false, false,
				b == MouseButton.PRIMARY, false, b == MouseButton.SECONDARY, false, false, false, null));
	}

	/** Answers the next confirmation that opens (showAndWait) with the given button. */
	static void answer(ButtonType button) {
		Platform.runLater(() -> {
			for (Window w : Window.getWindows())
				if (w.getScene().getRoot() instanceof DialogPane d) ((Button) d.lookupButton(button)).fire();
		});
	}

	static void click(Node n) {
		press(n, MouseButton.PRIMARY);
	}

	/** Starts a game on layout nr, chosen in the layout dialog as a player does. */
	static void newGame(MainPane m, int nr) {
		m.G.random = new Random(nr);	// the same deal on every run
		if (m.layDlg == null) m.layDlg = new DialogLayout(m);
		m.layDlg.setup();
		for (int i = 0; i < nr; i++) click(m.layDlg.next);
		click(m.layDlg.preview);
		assertTrue(m.layRc);
		assertTrue(m.G.initGame());
	}

	/**
	 * A sequence of pairs that clears the board from where it stands, found by search over the
	 * tiles' own free test; null when there is none. The board is left as it was.
	 */
	static List<Tile[]> solve(Game g) {
		// a search that runs long is started again in another order
		order = new Random(1);
		for (int tries = 0; tries < 300; tries++) {
			List<Tile[]> path = new ArrayList<Tile[]>();
			budget = 1000;
			if (search(g, path, new HashSet<BitSet>())) return path;
		}
		return null;
	}

	static int budget;
	static Random order;

	static boolean under(Game g, Tile a, Tile b) {
		for (int p : a.ntop)
			if (p >= 0 && !g.tileSet.get(p).removed && (p == b.pos || under(g, g.tileSet.get(p), b))) return true;
		return false;
	}

	private static boolean search(Game g, List<Tile[]> path, Set<BitSet> seen) {
		BitSet key = new BitSet();
		List<Tile> free = new ArrayList<Tile>();
		g.dimAll();
		for (Tile t : g.layoutSet) {
			if (t.removed) key.set(t.pos);
			else if (t.free) free.add(t);
		}
		if (key.cardinality() == g.antTiles) return true;
		if (--budget < 0 || !seen.add(key)) return false;
		// a type whose tiles left are all free is taken first, and alone: that never hurts
		int[] left = new int[36], open = new int[36];
		for (Tile t : g.layoutSet)
			if (!t.removed) left[t.type]++;
		for (Tile t : free) open[t.type]++;
		// the last two of a type, one under the other, can never be taken
		for (Tile a : g.layoutSet)
			for (Tile b : g.layoutSet)
				if (!a.removed && !b.removed && a != b && a.type == b.type && left[a.type] == 2 && under(g, a, b)) return false;
		for (int type = 0; type < 36; type++)
			if (open[type] > 0 && open[type] == left[type]) {
				int k = type;
				free.removeIf(t -> t.type != k);
				break;
			}
		Collections.shuffle(free, order);
		free.sort((x, y) -> y.level - x.level);
		for (int i = 0; i < free.size(); i++)
			for (int j = i + 1; j < free.size(); j++) {
				Tile a = free.get(i), b = free.get(j);
				if (a.type != b.type) continue;
				a.removed = b.removed = true;
				path.add(new Tile[] { a, b });
				boolean done = search(g, path, seen);
				a.removed = b.removed = false;
				if (done) { g.dimAll(); return true; }
				path.remove(path.size() - 1);
			}
		g.dimAll();
		return false;
	}
}
