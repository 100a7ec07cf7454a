package aa.game.best.action.arrow.desktop;

import aa.game.best.action.arrow.common.CommentiDialogHandler;
import aa.game.best.action.arrow.common.ConfirmInterface;

import com.badlogic.gdx.Gdx;

/**
 * Stand-in for the phone's services (Play Games sign-in, leaderboards and achievements, ads, the
 * rating dialog, toasts), which a desktop does not have: each call writes one log line. Signing in
 * always succeeds; the rating dialog is never answered.
 */
public class CommentiDialogHandlerDesktop implements CommentiDialogHandler {

	boolean signedIn = false;

	private void log(String chiamata) {
		Gdx.app.log("CommentiDialogHandler", chiamata);
	}

	@Override
	public boolean getSignedInGPGS() {
		return signedIn;
	}

	@Override
	public void loginGPGS() {
		signedIn = true;
		log("loginGPGS");
	}

	@Override
	public void getLeaderboardGPGS() {
		log("getLeaderboardGPGS");
	}

	@Override
	public void getAchievementsGPGS() {
		log("getAchievementsGPGS");
	}

	@Override
	public void showRate() {
		log("showRate");
	}

	@Override
	public void showToast(String testo) {
		log("showToast " + testo);
	}

	@Override
	public void showWall() {
		log("showWall");
	}

	@Override
	public void showFullPageAD() {
		log("showFullPageAD");
	}

	@Override
	public void showCommentDialog(ConfirmInterface confirmInterface) {
		log("showCommentDialog");
	}

	@Override
	public void unlockAchievementGPGS(int numero) {
		log("unlockAchievementGPGS " + numero);
	}

	@Override
	public void submitScoreGPGS(int punteggio) {
		log("submitScoreGPGS " + punteggio);
	}
}
