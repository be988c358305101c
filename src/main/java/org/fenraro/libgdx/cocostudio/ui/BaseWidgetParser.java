/*
 * Base for parsers that build scene2d actors from CocoStudio widget descriptions. Subclasses
 * supply parse and getClassName, while commonParse copies the shared options onto an actor a
 * subclass created and registers it in the editor's maps. sort orders a group's children by the
 * z-order of their same-named child widgets.
 */
package org.fenraro.libgdx.cocostudio.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;

import java.util.Comparator;

import org.fenraro.libgdx.cocostudio.ui.model.CCOption;
import org.fenraro.libgdx.cocostudio.ui.model.CCWidget;

public abstract class BaseWidgetParser {
	
	/**
	 * The first child widget whose option name matches gives the z-order, and a null name or no
	 * match yields 0.
	 */
	public static int getZOrder(CCWidget widget, String name) {
		if (name != null)
			for (CCWidget child : widget.getChildren())
				if (name.equals(child.getOptions().getName()))
					return child.getOptions().getZOrder();
		return 0;
	}

	// Orders the group's children by the z-order declared for them in the widget
	protected void sort(final CCWidget widget, Group group) {
		group.getChildren().sort(new Comparator<Actor>() {
			@Override
			public int compare(Actor o1, Actor o2) {
				return getZOrder(widget, o1.getName())
						- getZOrder(widget, o2.getName());
			}
		});
	}

	protected void addActor(CocoStudioUIEditor editor, Actor actor,
			CCOption options) {
		// Actors are listed by name, so duplicate names accumulate in one list, while the action
		// tag keeps only the latest actor.
		Array<Actor> actors = editor.getActors().get(actor.getName());
		if (actors == null)
			actors = new Array<Actor>();
		actors.add(actor);
		editor.getActors().put(actor.getName(), actors);
		editor.getActionActors().put(options.getActiontag(), actor);
	}

	public Actor commonParse(CocoStudioUIEditor editor, CCWidget widget,
			CCOption params, Group view, Actor actor) {
		actor.setName(params.getName());

		if (!params.isIgnoreSize())
			actor.setSize(params.getWidth(), params.getHeight());
		actor.setOrigin(params.getAnchorPointX() * actor.getWidth(),
				params.getAnchorPointY() * actor.getHeight());
		// The given position marks the anchor point, so x 100, width 40 and anchor 0.5 give origin
		// 20 and actor x 80.
		actor.setPosition(params.getX() - actor.getOriginX(), params.getY()
				- actor.getOriginY());

		actor.setScale(params.getScaleX(), params.getScaleY());
		if (params.getRotation() != 0.0f) {
			// Reverses the rotation direction, so 90 becomes 270.
			actor.setRotation(360.0f - (params.getRotation() % 360.0f));
		}
		actor.setVisible(params.isVisible());
		// Channels and opacity given in 0 to 255 are scaled to 0 to 1.
		actor.setColor(params.getColorR() / 255.0f, params.getColorG() / 255.0f, params.getColorB() / 255.0f, params.getOpacity() / 255.0f);
		actor.setTouchable(params.isTouchAble() ? Touchable.enabled : Touchable.disabled);

		// Add actors to Map actors where Key = actors.name
		addActor(editor, actor, params);

		if (widget.getChildren().size() == 0) {
			return actor;
		} else {
			return null;
		}
	}

	public abstract Actor parse(CocoStudioUIEditor editor, CCWidget widget,
			CCOption params);

	public abstract String getClassName();
}
