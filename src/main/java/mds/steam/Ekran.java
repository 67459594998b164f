package mds.steam;

// wyliczenie ekranow wystepujacych w grze
enum Ekran{
	ENTER(""),
	HOME("players/"),
	QUEST("dungeons/"),
	CASTLE("castle/"),
	ARENA("challenge/"),
	RANKING("rankings/");
	/**
	 * Screen path; every non-empty one ends with a slash.
	 */
	public final String path;
	Ekran(String path){
	this.path = path;
	}
}
