/*
 * Holds the user-visible strings in two parallel tables, te and ts, and hands them out by numeric
 * index. setLang picks the table that get reads from, and ts is active until setLang is called.
 * Callers across the program refer to a string only by its position, so both tables must keep the
 * same order and length. Adding a string means appending it at the same index in both tables.
 */
package application;

public class Texts {
	/**
	 * Holds 81 entries, indexes 0 to 80, ending with an empty string. For example, index 3 is the
	 * restart tooltip, and 70 and 71 label the mark buttons. Inserting an entry in the middle
	 * shifts every later index used elsewhere.
	 */
	String [] te = { "Start a new game", "Click upper left icon to start a new game",
			 "Give up game", "Restart puzzle",
			 "Undo move", "Return to end", "Redo move",
			 "Statistics", "Settings", "Help and about", "End this nightmare",
			 "Confirmation", "No background images found", "Hmm - giving up, I assume!", 
			 "Cannot read saved game file!", "Closing program", "Wanna save the game?",
			 "Yes", "No", "Cancel", "Are you sure?",
			 "You solved this puzzle perfectly!", "You failed to solve this puzzle!", 
			 "Couldn't create a solvable puzzle - try again!", "Ending puzzle",  
			 "Tileset", "Choose your tileset", "Choose by clicking tile", "Accept game over?", 
			 "Tiles left:", "Show possible tiles", "Layout file missing",
			 "Game settings",  "Language:", " Dim unselectable tiles", "Choose layout",
			 "Solved:", "of", "Tiles",  "Sound effects",  "  Activate",  "Background",
			 "Click image to select",  "Score:",  " Show removed tiles pane", "-----", 
			 "Click for previous", "Click for next",  "Scoring",  "Last score:",  "High score:", 
			 "In a row",  "Winning streak:",  "Losing streak:",  "Present:",  "Totals", 
			 "Wins:",  "Losses:",  "Win ratio:",  " new record!",  " wins",  " losses", 
			 "Want to discard your lousy record?",  "Choose background",  "Close",  "About", 
			 "Reset", "Help",  "When unimportant", "little things starts piling up...",
			 "Mark position", "Return to mark", " No try",
			 "Game time:", "Tiles removed in this game:",
			 "Window size:", "mini", "small", "large", "full", "" };

	/**
	 * Must match te entry for entry; it also holds 81 strings and ends with an empty one.
	 */
	String[] ts = { "Starta ett nytt spel", 
			 "Klicka p\u00E5 knappen uppe till v\u00E4nster f\u00F6r att starta ett nytt pussel" , 
			 "Ge upp spelet", "Starta om pusslet", 
			 "\u00C5ngra drag", "\u00C5ter till sista", "G\u00F6r om drag", 
			 "Statistik", 
			 "Inst\u00E4llningar", "Hj\u00E4lp och Om", "Avsluta den h\u00E4r mardr\u00F6mmen",			
			 "Bekr\u00E4ftelse", "Inga bakgrunds-bilder hittades", 
			 "Hmm - du ger upp, antar jag!", "Fel vid inl\u00E4sning av sparat pussel!", 
			 "Avslutar programmet", "Vill du spara spelet?",
			"Ja", "Nej", "Avbryt", "\u00C4r du s\u00E4ker?",
			"Det h\u00E4r pusslet l\u00F6ste du perfekt!", "Du lyckades inte l\u00F6sa det h\u00E4r pusslet!",
			"Kunde inte generera l\u00F6sbart pussel - f\u00F6rs\u00F6k igen!", "Avslutar pusslet",
			"Brickor", "V\u00E4lj brickor", "V\u00E4lj genom att klicka p\u00E5 brickan", 
			"Accepterar du spelet \u00F6ver?", "Brickor kvar:", "Visa m\u00F6jliga brickor", 
			"Layout-fil saknas",
			"Spelet", "Spr\u00E5k:", " Skugga inst\u00E4ngda brickor", "V\u00E4lj layout",
			"L\u00F6sta:", "av", "Brickor", "Ljudeffekter", "  Aktivera", "Bakgrund",
			"Klicka f\u00F6r att v\u00E4lja", "Po\u00E4ng:", " Visa borttagna brickor", "-----",
			"Tryck f\u00F6r f\u00F6reg\u00E5ende", "Tryck f\u00F6r n\u00E4sta", "Po\u00E4ng", "Senaste:", "H\u00F6gsta:",
			"I rad", "Vinster", "F\u00F6rluster", "Senast", "Totalt", "Vinster:", "F\u00F6rluster:",
			"Vinstandel:", " rekord!", " vinster", " f\u00F6rluster", "Vill du stryka din usla statistik?",
			"V\u00E4lj bakgrund", "St\u00E4ng", "Om", "Nollst\u00E4ll", "Hj\u00E4lp",
			 
			"N\u00E4r on\u00F6diga sm\u00E5", "saker b\u00f6rjar staplas upp...", 
			"S\u00E4tt markering h\u00E4r", "\u00C5ter till markering", " Inget f\u00F6rs\u00F6k",
			
			"Speltid:", "Borttagna brickor i spelet:", 
			"F\u00F6nsterstorlek:", "mini", "liten", "stor", "full",

			""};
	
	/**
	 * Points at the active table and starts as ts.
	 */
	String[] t = ts;
	
	public Texts( ) {
		
	}
	
	public void setLang( int l ) {
		// Only 0 selects te; any other value, including a negative one, selects ts.
		if (l == 0) t = te;
		else t = ts;
	}

	public String get(int tnr) {
		// There is no range check, so an index outside 0 to 80 throws
		// ArrayIndexOutOfBoundsException.
		return t[tnr];
	}
	
}
