package gfx.anim.sprite.frame.region;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A sprite that plays its animation as it is drawn, showing the frame for the time since it
 * started.
 */
public class SpriteRegion extends Sprite {
	private final Animation<TextureRegion> animation;
	private float stateTime;

	public SpriteRegion(Animation<TextureRegion> animation) {
		// The first frame gives the sprite its size and region before anything is drawn.
		super(animation.getKeyFrame(0));
		this.animation = animation;
	}

	/** Sets the time into the animation; 0 plays it from the start. */
	public void setStateTime(float stateTime) {
		this.stateTime = stateTime;
	}

	@Override
	public void draw(Batch batch) {
		// Time moves only when drawn. A sprite left undrawn holds its frame, and one drawn twice
		// in a frame advances twice.
		stateTime += Gdx.graphics.getDeltaTime();
		setRegion(animation.getKeyFrame(stateTime));
		super.draw(batch);
	}
}
