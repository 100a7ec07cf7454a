package aa.game.best.action.arrow.common;

/**
 * Final constants such as DEBUG are fixed when compiling, so their false branches are dropped.
 */
public class Costanti {
	/**
	 * When true, SelectionScreen opens every level.
	 */
	public static final boolean DEBUG = false;
}
