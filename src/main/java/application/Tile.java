/*
 * A tile is an image on the board that knows its layout slot, its level and the slots of the tiles
 * that can block it. setPosition fills these in from Game's layout tables and adds the tile, its
 * shadow and its dimmer to the panes for its level. dimClear then decides whether the tile is free
 * to be picked. A left press on a free tile during play passes it to Game, while holding any other
 * button shows the matching tiles until release.
 */
package application;

import javafx.event.EventHandler;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class Tile extends ImageView {
	Board B;
	Game G;
	MainPane M;
	Tile tile;
	int imagenr, type, pos, level=0;
	int[] ntop = new int[4];
	int nleft, nleft2, nright, nright2;	
	boolean free, removed;
	
	public Tile( Board b ) {
		B = b;
		G = B.G;
		M = B.M;
		tile = this;
		
		addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);	
		addEventFilter(MouseEvent.MOUSE_RELEASED, releasedHandler);	
		
		
	}
	
	public void setImage(int inr, int n) {
		
		// Passing -1 keeps the current type and image index and only reapplies the image from
		// Board's table. Types 34 and 35 choose a variant by n: type 35 with n 1 uses image 39,
		// but type stays 35.
		if (inr != -1) {
			type = inr;
			imagenr = inr;
			if (inr == 34) imagenr = imagenr + n;
			else if (inr == 35) imagenr = imagenr + 3 + n;		
		}
		
		setImage(B.tImages[imagenr]);
		setPreserveRatio(true);
		
	}

	
	public void setPosition( int i ) {
		
		double x = G.tposx[i], y = G.tposy[i];
		
		int n = 0;
	
		pos = i;
		// level is the first level whose running tile count exceeds i. For example, level counts
		// 10 and 6 put slot 12 on level 1.
		for (int j = 0; j < G.levels; j++) {
			n += G.antLevel[j];
			if (i < n) { level = j; break; }
		}
		
		ntop[0] = G.tabove[i];
		ntop[1] = G.tabove2[i]; 
		ntop[2] = G.tabove3[i];
		ntop[3] = G.tabove4[i];
		nleft = G.tleft[i];
		nleft2 = G.tleft2[i];
		nright = G.tright[i];
		nright2 = G.tright2[i];
		removed = false;
		
		relocate(x, y);
		B.tPanes[level].getChildren().add(tile);
		
		B.shadows[i].relocate(x-11, y-11);
		B.shadows[i].setVisible(true);
		B.sPanes[level].getChildren().add(B.shadows[i]);
		
		B.dimmers[i].relocate(x, y);
		B.dPanes[level].getChildren().add(B.dimmers[i]);
		
		dimClear();		
	}

	public void dimClear() {
		boolean dimt = false, dimlr = false, hasl = false, hasr = false;
		for (int i = 0; i < 4; i++) {
			// The loop stops at the first negative entry, so slots after it are never checked.
			if (ntop[i] >= 0) {
				Tile nabo = G.tileSet.get(ntop[i]);
				if (!nabo.removed) { dimt = true; break; }
			} else break;
		}
		if (!dimt) {
			if (nleft >= 0) {
				Tile nabo = G.tileSet.get(nleft);
				if (!nabo.removed) hasl = true;
			}
			if (!hasl && (nleft2 >= 0)) {
				Tile nabo = G.tileSet.get(nleft2);
				if (!nabo.removed) hasl = true;
			}
			if (nright >= 0) {
				Tile nabo = G.tileSet.get(nright);
				if (!nabo.removed) hasr = true;
			}
			if (!hasr && (nright2 >= 0)) {
				Tile nabo = G.tileSet.get(nright2);
				if (!nabo.removed) hasr = true;
			}	
			// The tile is blocked sideways only when both sides hold a tile still on the board.
			dimlr = (hasl & hasr);
			
		}		
		if (dimt || dimlr) {
			if (G.dimSw)
				B.dimmers[pos].setVisible(true);
			else
				B.dimmers[pos].setVisible(false);
			free = false;
		} else {
			B.dimmers[pos].setVisible(false);
			free = true;
		}
			
	}	
	

    EventHandler<MouseEvent> pressedHandler =
        new EventHandler<MouseEvent>() {

    	public void handle(MouseEvent e) {
	    	if (e.getButton() == MouseButton.PRIMARY) {
	    		if (free) {
	    			if (G.gameState == 1) {
	    				G.tileSelect( tile );
	    			}
	    		}
	    	}
	    	else {
	    		//right button pressed
	    		B.showMatching(type);
	    	}
    	}
	};
	
    EventHandler<MouseEvent> releasedHandler =
        new EventHandler<MouseEvent>() {

    	public void handle(MouseEvent e) {
	    	if (e.getButton() == MouseButton.PRIMARY) {
	    	}
	    	else {
	    		//right button released
	    		B.hideMatching();
	    	}
    	}
	};

}
