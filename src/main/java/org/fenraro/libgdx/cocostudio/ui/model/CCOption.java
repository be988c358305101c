package org.fenraro.libgdx.cocostudio.ui.model;

/**
 * The options of one widget as the CocoStudio file gives them. A key the file leaves out keeps the
 * default below: no scale, shown, white and opaque. Images are region names in the editor's atlases.
 */
public class CCOption {
	/**
	 * Fields are filled by name from the file, so a key must match a field's spelling exactly,
	 * e.g. "ZOrder", "touchAble", "backGroundImage".
	 */
	private String name;
	private float x, y, width, height, anchorPointX, anchorPointY, rotation;
	private float scaleX = 1, scaleY = 1;
	/**
	 * Visible starts true, so only "visible:false" hides a widget.
	 */
	private boolean visible = true, touchAble, ignoreSize;
	/**
	 * Each channel and opacity run 0 to 255. 255 for all is white and fully opaque.
	 */
	private int colorR = 255, colorG = 255, colorB = 255, opacity = 255;
	private int ZOrder, actiontag;
	/**
	 * Null when the file leaves them out.
	 */
	private String normalImage, pressedImage, backGroundImage;

	public String getName() {
		return name;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public float getAnchorPointX() {
		return anchorPointX;
	}

	public float getAnchorPointY() {
		return anchorPointY;
	}

	public float getRotation() {
		return rotation;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public boolean isVisible() {
		return visible;
	}

	public boolean isTouchAble() {
		return touchAble;
	}

	public boolean isIgnoreSize() {
		return ignoreSize;
	}

	public int getColorR() {
		return colorR;
	}

	public int getColorG() {
		return colorG;
	}

	public int getColorB() {
		return colorB;
	}

	public int getOpacity() {
		return opacity;
	}

	public int getZOrder() {
		return ZOrder;
	}

	public int getActiontag() {
		return actiontag;
	}

	public String getNormalImage() {
		return normalImage;
	}

	public String getPressedImage() {
		return pressedImage;
	}

	public String getBackGroundImage() {
		return backGroundImage;
	}
}
