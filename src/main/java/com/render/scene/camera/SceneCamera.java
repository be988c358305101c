package com.render.scene.camera;

import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

/**
 * A camera that, on each update, follows followTransform: it stands at positionOffset from it
 * and looks at targetOffset from it, kept between minDistance and maxDistance of that target.
 * With no followTransform it stays where it is.
 */
public class SceneCamera extends PerspectiveCamera {
	public final Vector3 positionOffset = new Vector3();
	public final Vector3 targetOffset = new Vector3();
	public float minDistance, maxDistance;
	public Matrix4 followTransform;
	private final Vector3 target = new Vector3();

	public SceneCamera(float fieldOfViewY, float viewportWidth, float viewportHeight) {
		super(fieldOfViewY, viewportWidth, viewportHeight);
	}

	@Override
	public void update(boolean updateFrustum) {
		if (followTransform != null) {
			followTransform.getTranslation(target).add(targetOffset);
			// Position now holds the vector from the target to the wanted eye point, so its length
			// is the distance to clamp.
			followTransform.getTranslation(position).add(positionOffset).sub(target);
			// For example an offset 12 away with maxDistance 10 is cut to 10 along the same line,
			// then moved back beside the target.
			position.setLength(MathUtils.clamp(position.len(), minDistance, maxDistance)).add(target);
			lookAt(target);
		}
		// Matrices and frustum are rebuilt after the move, and also when nothing is followed.
		super.update(updateFrustum);
	}
}
