/*
 * Wraps a Spine skeleton in a scene2d Actor. Construction, or a later setAnimation call, loads an
 * atlas and skeleton JSON and builds a fresh skeleton, animation state and renderer. Each act()
 * copies the actor's position, rotation and scale onto the skeleton, advances the animation and
 * recomputes bone transforms. draw() then renders that pose with premultiplied-alpha blending. The
 * animation methods work on the animationState created by the last load, so a load must have
 * succeeded before they are called. dispose releases the atlas and nothing else.
 */
package aa.game.best.action.arrow.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Disposable;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;

public  class SpineActor extends Actor  implements Disposable{
    Bone root;
    TextureAtlas atlas;
    private Skeleton skeleton;
    private AnimationState animationState;
    private SkeletonRenderer skeletonRenderer;
    String jsonName;
    String atlasName;
    String animation;
    public SpineActor(String atlasName, String jsonName )  {
        setAnimation(atlasName, jsonName);

    }

    public void setAnimation(String atlasName, String jsonName){
        this.atlasName = atlasName;
        this.jsonName = jsonName;
        // Fixed actor bounds, reset on every load whatever the skeleton's real size.
        // SpineActorDebug uses them to centre the actor on a touch.
        setWidth(200);
        setHeight(50);
        loadAnimation();
    }
    /**
     * Paths are internal files. A missing atlas or JSON throws at this point. The atlas of an
     * earlier load is freed first.
     */
    private void loadAnimation()  {
        dispose();
        atlas = new TextureAtlas(Gdx.files.internal(atlasName));
        SkeletonJson json = new SkeletonJson(atlas);
        SkeletonData skeletonData = json.readSkeletonData(Gdx.files.internal(jsonName));
        AnimationStateData animData = new AnimationStateData(skeletonData);
        animationState = new AnimationState(animData);
        skeleton = new Skeleton(skeletonData);
        skeleton.setToSetupPose();
        skeleton.updateWorldTransform();
        skeletonRenderer = new SkeletonRenderer();
        skeletonRenderer.setPremultipliedAlpha(true);


        // act writes the actor's rotation and scale to this bone every frame, so the skeleton JSON
        // needs a bone with exactly this name.
        root = skeleton.findBone("root");

    }
    /**
     * Uses track 0 and replaces whatever is playing there.
     */
    public void animStart(String animation, boolean loop){
        animationState.setAnimation(0, animation, loop);
    }
    public void animStart(int trackIndex, String animation, boolean loop){
        animationState.setAnimation(trackIndex, animation, loop);
    }
    /**
     * Queues onto track 0 after the current entry, with delay 0, instead of replacing it.
     */
    public void addAnim(String animation, boolean loop){
        animationState.addAnimation(0, animation, loop, 0);
    }

    public void addListener(AnimationState.AnimationStateListener l){
        animationState.addListener(l);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Feeds the parent's alpha into the skeleton tint, so fading a parent group also fades the
        // skeleton.
        skeleton.getColor().a = parentAlpha;
        // premultiplied alpha blending for the skeleton, then back to the default
        batch.setBlendFunction(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);
        // The cast only works when the stage's batch is a PolygonSpriteBatch, as GameScreen sets
        // up; any other batch throws ClassCastException here.
        skeletonRenderer.draw((PolygonSpriteBatch) batch, skeleton);
        // Restores standard alpha blending so actors drawn after this one are not drawn as
        // premultiplied.
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        super.draw(batch, parentAlpha);

    }


    @Override
    public void act(float delta) {
        // The actor's x and y become the skeleton origin, not the lower-left corner of the 200x50
        // bounds.
        skeleton.setX(getX());
        skeleton.setY(getY());
        // Rotation and scale go on the root bone, so they pivot about the skeleton origin and
        // carry through to every child bone.
        root.setRotation(getRotation());
        root.setScaleX(getScaleX());
        root.setScaleY(getScaleY());
        // The order matters: update advances time, apply poses the bones, and updateWorldTransform
        // bakes that pose together with the root changes above. Without the last step, draw would
        // show the previous frame's pose.
        animationState.update(delta);
        animationState.apply(skeleton);
        skeleton.updateWorldTransform();

        super.act(delta);
    }

    @Override
    public void dispose() {
        // Guards the first load, where no atlas exists yet.
        if(atlas!=null)
            atlas.dispose();
    }
}
