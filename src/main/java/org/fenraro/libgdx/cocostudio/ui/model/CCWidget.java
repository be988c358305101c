package org.fenraro.libgdx.cocostudio.ui.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of a CocoStudio widget tree: the widget's class name, its options and its children.
 */
public class CCWidget {
	/**
	 * Picks the parser that builds this widget.
	 */
	private String classname;
	private CCOption options;
	/**
	 * Starts empty, so a widget with no "children" key has none to loop over.
	 */
	private ArrayList<CCWidget> children = new ArrayList<CCWidget>();

	public String getClassname() {
		return classname;
	}

	public CCOption getOptions() {
		return options;
	}

	public List<CCWidget> getChildren() {
		return children;
	}
}
