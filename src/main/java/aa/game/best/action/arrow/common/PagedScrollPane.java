package aa.game.best.action.arrow.common;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * Horizontal pages as wide as the pane. After a drag or a fling the pane settles on the nearest
 * page; numPagina is the page shown.
 */
public class PagedScrollPane extends ScrollPane {

	public int numPagina = 0;
	private Table pagine;
	private float spazio = 0;
	private boolean inMovimento = false;

	public PagedScrollPane() {
		// The table is made only after the super constructor, so the pane starts empty.
		super(null);
		pagine = new Table();
		pagine.defaults().expandY().fillY();
		setActor(pagine);
		// Horizontal scrolling only.
		setScrollingDisabled(false, true);
	}

	public void setPageSpacing(float spazio) {
		this.spazio = spazio;
		// The same gap also counts in the page step that scrollTo uses.
		pagine.defaults().space(spazio);
	}

	public void addPage(Actor pagina) {
		pagine.add(pagina);
	}

	/**
	 * Scrolls to that page, kept within the first and the last.
	 */
	public void scrollTo(int pagina) {
		// With no pages the range is 0 to -1, and any page from 0 up gives -1.
		numPagina = MathUtils.clamp(pagina, 0, pagine.getCells().size - 1);
		// One page step is the width plus the gap: at width 480 and gap 20, page 2 is at 1000.
		setScrollX(numPagina * (getWidth() + spazio));
	}

	@Override
	public void layout() {
		for (Cell cella : pagine.getCells()) {
			// Every page is set to the pane's width on each layout, so one page always fills the
			// view.
			cella.width(getWidth());
		}
		// Invalidated so the new widths apply before the pane lays itself out.
		pagine.invalidate();
		super.layout();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (isPanning() || isFlinging()) {
			inMovimento = true;
		} else if (inMovimento) {
			inMovimento = false;
			// Snaps once, on the first frame after moving stops: scrollX 740 with a step of 500 is
			// 1.48, so page 1.
			scrollTo(Math.round(getScrollX() / (getWidth() + spazio)));
		}
	}
}
