/*
 * Image actor that draws through its own sprite, copying the actor's position, origin, size and
 * rotation onto the sprite on each draw.
 */
package com.galnovan.game.play;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import gfx.anim.sprite.frame.region.SpriteRegion;

public class SpriteActor extends Image {
	public SpriteRegion sprite;

	public SpriteActor(SpriteRegion sprite) {
		super(new SpriteDrawable(sprite));
		this.sprite = sprite;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		sprite.setX(this.getX());
		sprite.setY(this.getY());
		sprite.setOrigin(this.getOriginX(), this.getOriginY());
		sprite.setSize(this.getWidth(), this.getHeight());
		// Scale is forced to 1 because the actor's width and height are already copied as the
		// sprite size; actor scale, color and parentAlpha are not applied.
		sprite.setScale(1, 1);
		sprite.setRotation(this.getRotation());
		sprite.draw(batch);
	}
}
