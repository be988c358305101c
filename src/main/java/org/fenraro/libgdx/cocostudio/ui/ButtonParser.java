/*
 * Turns a CocoStudio "Button" widget into a scene2d Button with the normal image as up and the
 * pressed image as down, no checked image, then hands it to commonParse for the options all
 * widgets share.
 */
package org.fenraro.libgdx.cocostudio.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

import org.fenraro.libgdx.cocostudio.ui.model.CCOption;
import org.fenraro.libgdx.cocostudio.ui.model.CCWidget;

/**
 * A "Button": its normal image, and its pressed image while it is held.
 */
public class ButtonParser extends BaseWidgetParser {

	@Override
	public Actor parse(CocoStudioUIEditor editor, CCWidget widget, CCOption params) {
		Button button = new Button(new Button.ButtonStyle(editor.findDrawable(params.getNormalImage()),
				editor.findDrawable(params.getPressedImage()), null));
		return commonParse(editor, widget, params, null, button);
	}

	@Override
	public String getClassName() {
		// The editor registers this parser under this name and matches it against each widget's
		// classname.
		return "Button";
	}
}
