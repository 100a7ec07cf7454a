package aa.game.best.action.arrow.common;

/**
 * The answer to the rating dialog.
 */
public interface ConfirmInterface {
	/**
	 * Ask again later; rate and no are the other two answers.
	 */
	void remind();

	void rate();

	void no();
}
