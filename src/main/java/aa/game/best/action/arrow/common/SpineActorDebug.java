/*
 * Makes a SpineActor draggable with the first pointer for placing it by hand. Each drag step moves
 * the actor so its 200x50 bounds are centred on the touch, then prints the new coordinates to
 * standard output. fineDrag starts false; while it is true, touches are not claimed and drags are
 * ignored.
 */
package aa.game.best.action.arrow.common;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

public class SpineActorDebug extends  SpineActor {

    boolean fineDrag = false;
    public SpineActorDebug(String atlasName, String jsonName) {
        super(atlasName, jsonName);




        addListener(new InputListener() {
            @Override
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                // Returning true claims the touch, which is what makes scene2d send the later
                // touchDragged and touchUp calls to this listener.
                return pointer == 0 && !fineDrag;
            }

            @Override
            public void touchDragged (InputEvent event, float x, float y, int pointer) {
                if (pointer == 0 && !fineDrag) {
                    // Subtracting half the bounds centres the actor on the finger. A touch at
                    // stage (240, 400) gives position (140, 375).
                    float x1 = event.getStageX()-getWidth()/2;
                    float y1 = event.getStageY()-getHeight()/2;
                    setPosition(x1, y1);
                    System.out.println("X :"+x1+" Y:"+y1);
                }
            }

            @Override
            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                if (pointer == 0 && fineDrag) {

                }
            }
        });
    }
}
