/*
 * Image that draws only the left part of its region horizontally, with scale as the fraction kept.
 */
package com.galnovan.game.play;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * 扩展的Image类。可水平方向绘制一定比例的纹理
 */
public class ScaledImage extends Image {

	public float scale = 1f;
	public TextureRegion region;

	public ScaledImage(TextureRegion region) {
		super(region);
		this.region = region;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Width 200 and scale 0.5 draw 100 pixels from the region's first 100 texels; the texel
		// count follows the actor width, not the region width.
		batch.draw(region.getTexture(), getX(), getY(), getWidth() * scale,
				getHeight(), region.getRegionX(), region.getRegionY(),
				(int) (scale * getWidth()), region.getRegionHeight(), false,
				false);
	}

}
