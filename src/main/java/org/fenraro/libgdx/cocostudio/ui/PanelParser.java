/*
 * Turns a CocoStudio "Panel" into a Table with its background image. Its children are parsed back
 * through the editor, which picks each child's parser, so nested panels recurse.
 */
package org.fenraro.libgdx.cocostudio.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import org.fenraro.libgdx.cocostudio.ui.model.CCOption;
import org.fenraro.libgdx.cocostudio.ui.model.CCWidget;

/**
 * A "Panel": a group with its background image, holding its children in z-order.
 */
public class PanelParser extends BaseWidgetParser {

	@Override
	public Actor parse(CocoStudioUIEditor editor, CCWidget widget, CCOption params) {
		Table panel = new Table();
		panel.setBackground(editor.findDrawable(params.getBackGroundImage()));
		// The children are built, added and ordered by sort only when commonParse returns null;
		// for any other result they are skipped.
		if (commonParse(editor, widget, params, panel, panel) == null) {
			for (CCWidget child : widget.getChildren())
				panel.addActor(editor.parseWidget(child));
			sort(widget, panel);
		}
		return panel;
	}

	@Override
	public String getClassName() {
		return "Panel";
	}
}
