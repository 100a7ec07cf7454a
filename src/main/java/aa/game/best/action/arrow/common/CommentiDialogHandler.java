package aa.game.best.action.arrow.common;

/**
 * The platform's services: Play Games sign-in, leaderboards and achievements, ads, the rating
 * dialog and toasts.
 */
public interface CommentiDialogHandler {
	boolean getSignedInGPGS();

	void loginGPGS();

	void getLeaderboardGPGS();

	void getAchievementsGPGS();

	void showRate();

	void showToast(String testo);

	void showWall();

	void showFullPageAD();

	/**
	 * The answer comes back through ConfirmInterface as remind, rate or no.
	 */
	void showCommentDialog(ConfirmInterface confirmInterface);

	void unlockAchievementGPGS(int numero);

	void submitScoreGPGS(int punteggio);
}
