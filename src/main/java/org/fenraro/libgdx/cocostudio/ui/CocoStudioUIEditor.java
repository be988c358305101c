package org.fenraro.libgdx.cocostudio.ui;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.fenraro.libgdx.cocostudio.ui.model.CCWidget;

/**
 * Builds scene2d actors from a CocoStudio UI file: its "widgetTree" is read into {@link CCWidget}s
 * and each widget is made by the parser of its class name. Images are looked up by name in the
 * given atlases; the fonts are not used, a button's word is drawn in its images.
 */
public class CocoStudioUIEditor {
	/**
	 * One parser per class name; a later one with the same name replaces the earlier.
	 */
	final Map<String, BaseWidgetParser> parsers = new HashMap<String, BaseWidgetParser>();
	final Map<String, Array<Actor>> actors = new HashMap<String, Array<Actor>>();
	final Map<Integer, Actor> actionActors = new HashMap<Integer, Actor>();
	// A copy, as the caller clears and refills its collection for the next file.
	final Collection<TextureAtlas> textureAtlas;
	final CCWidget widgetTree;

	public CocoStudioUIEditor(FileHandle jsonFile, Map<String, FileHandle> ttfs,
			Map<String, BitmapFont> bitmapFonts, FileHandle defaultFont,
			Collection<TextureAtlas> textureAtlas) {
		this.textureAtlas = new ArrayList<TextureAtlas>(textureAtlas);
		// Only the "widgetTree" object of the file is read; the rest of it is ignored.
		widgetTree = new Json().readValue(CCWidget.class,
				new JsonReader().parse(jsonFile).get("widgetTree"));
		addParser(new PanelParser());
		addParser(new ButtonParser());
	}

	void addParser(BaseWidgetParser parser) {
		parsers.put(parser.getClassName(), parser);
	}

	/**
	 * The root widget with all its children.
	 */
	public Group createGroup() {
		// Both parsers here make Groups (Table and Button), so the root may be a Panel or a
		// Button.
		return (Group) parseWidget(widgetTree);
	}

	Actor parseWidget(CCWidget widget) {
		// Only "Panel" and "Button" are added. Any other class name finds no parser and throws
		// NullPointerException here.
		return parsers.get(widget.getClassname()).parse(this, widget, widget.getOptions());
	}

	/**
	 * The image of that region name from the first atlas that has it; null for none.
	 */
	TextureRegionDrawable findDrawable(String name) {
		// Atlases are searched in the caller's order, so the first atlas with a given region name
		// wins. Each call makes a new drawable.
		for (TextureAtlas atlas : textureAtlas) {
			TextureRegion region = atlas.findRegion(name);
			if (region != null)
				return new TextureRegionDrawable(region);
		}
		return null;
	}

	/**
	 * The first actor made with this name.
	 */
	public Actor findActor(String name) {
		// A name never made finds no array and throws NullPointerException.
		return actors.get(name).first();
	}

	public Map<String, Array<Actor>> getActors() {
		return actors;
	}

	public Map<Integer, Actor> getActionActors() {
		return actionActors;
	}
}
