package aa.game.best.action.arrow.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's progress: the stars won per level, index = the 0-based level number.
 */
public class LivelliCompletatiBean {
	/**
	 * Common saves this as JSON and reads it back by this field name.
	 */
	List<Integer> numeroStelle = new ArrayList<Integer>();

	public List<Integer> getNumeroStelle() {
		return numeroStelle;
	}

}
