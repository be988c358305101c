package com.galnovan.game.play;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.ArrayList;
import java.util.List;

/**
 * The atlases handed to the next CocoStudio UI file that is built; cleared and refilled before each.
 */
public class UiAtlases {
	/**
	 * A static shared list, so one build's atlases must be in place before that build runs.
	 */
	public static final List<TextureAtlas> atlases = new ArrayList<TextureAtlas>();
}
