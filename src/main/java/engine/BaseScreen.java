package engine;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.utils.AnimationController;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.utils.Array;

import engine.action.Action;

/**
 * A 3D entity of a scene (a car, a pickup, a scenery node or the sky). Its position is the
 * translation of transform; the angle turns it about Y, the pitch about X and the roll about Z.
 * bounds is the model's box, scaled and moved to the position given to updatePosition.
 */
public class BaseScreen extends ModelInstance {
	/**
	 * Static scratch vectors shared by all entities: use them from one thread only and never keep
	 * them across calls.
	 */
	private static final Vector3 tmpMin = new Vector3(), tmpMax = new Vector3(), tmpPos = new Vector3();

	public final BoundingBox bounds = new BoundingBox();
	public final Vector3 size = new Vector3();
	public float length;
	SceneRenderer renderer;

	private final BoundingBox box = new BoundingBox();
	private final AnimationController animation;
	private final Array<Action> actions = new Array<Action>();
	private String name;
	private boolean visible = true;
	private float angle, pitch, roll, scale = 1;

	public BaseScreen(Model model) {
		this(model, false, null);
	}

	public BaseScreen(Model model, String[] rootNodeIds) {
		this(model, false, rootNodeIds);
	}

	/**
	 * With computeBounds the box is measured from the nodes; otherwise it stays empty until
	 * setBounds.
	 */
	public BaseScreen(Model model, boolean computeBounds, String[] rootNodeIds) {
		super(model, rootNodeIds);
		animation = new AnimationController(this);
		// The box is measured in model space, so bounds start at the entity's current position.
		if (computeBounds) setBounds(calculateBoundingBox(new BoundingBox()));
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** Takes box as the entity's own box, placed at its current position. */
	public void setBounds(BoundingBox box) {
		this.box.set(box);
		fit();
	}

	/** Moves bounds to the given position. */
	public void updatePosition(Vector3 position) {
		// The box is scaled, then moved; rotation is not applied. For example min (-1,0,-2) at
		// scale 2 and position (5,0,10) gives (3,0,6).
		bounds.set(tmpMin.set(box.min).scl(scale).add(position), tmpMax.set(box.max).scl(scale).add(position));
	}

	public float getX() {
		// The translation sits in the last column of the column-major matrix.
		return transform.val[Matrix4.M03];
	}

	public float getY() {
		return transform.val[Matrix4.M13];
	}

	public float getZ() {
		return transform.val[Matrix4.M23];
	}

	/**
	 * Writes the translation directly; bounds keep their old place until updatePosition is called.
	 */
	public void setX(float x) {
		transform.val[Matrix4.M03] = x;
	}

	public void setY(float y) {
		transform.val[Matrix4.M13] = y;
	}

	public void setZ(float z) {
		transform.val[Matrix4.M23] = z;
	}

	public void setPosition(float x, float y, float z) {
		transform.setTranslation(x, y, z);
	}

	public void placeAt(Vector3 position) {
		transform.setTranslation(position);
	}

	public void translate(Vector3 offset) {
		transform.trn(offset);
	}

	public float getAngle() {
		return angle;
	}

	/**
	 * Keeps pitch and roll; the whole rotation is rebuilt from all three angles.
	 */
	public void setAngle(float angle) {
		setRotation(angle, pitch, roll);
	}

	public float getPitch() {
		return pitch;
	}

	public void setPitch(float pitch) {
		setRotation(angle, pitch, roll);
	}

	public float getRoll() {
		return roll;
	}

	/** The angle brought into 0..360. */
	public float getHeading() {
		// Java's % keeps the sign, hence the +360: -90 gives 270 and 450 gives 90.
		return (angle % 360 + 360) % 360;
	}

	public void setRotation(float angle, float pitch, float roll) {
		this.angle = angle;
		this.pitch = pitch;
		this.roll = roll;
		pose();
	}

	public void setScale(float scale) {
		this.scale = scale;
		pose();
		// Size, length and bounds follow the new scale.
		fit();
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public AnimationController getAnimation() {
		return animation;
	}

	public void addAction(Action action) {
		// The target is set before the action is stored, so the parts of a composite action get it
		// too.
		action.setTarget(this);
		actions.add(action);
	}

	public void clearActions() {
		actions.clear();
	}

	/** Runs the actions and the animation for delta seconds; done actions are dropped. */
	public void act(float delta) {
		for (int i = 0; i < actions.size; i++) {
			Action action = actions.get(i);
			// Removed by identity; i-- keeps the action that moved into slot i from being skipped.
			if (action.act(delta) && actions.removeValue(action, true)) i--;
		}
		animation.update(delta);
	}

	/** Stops the actions and shows the entity again, for reuse from the pool. */
	public void reset() {
		actions.clear();
		visible = true;
	}

	/** Takes the entity off the renderer it was added to. */
	public void release() {
		// Does nothing if the entity was never added; a second call finds nothing to remove.
		if (renderer != null) renderer.getInstances().removeValue(this, true);
	}

	/** The model belongs to the asset manager; the entity only leaves its renderer. */
	public void dispose() {
		release();
	}

	public boolean isInView(Camera camera) {
		// Tests the translated box, so after a move this uses the old place until updatePosition
		// runs.
		return camera.frustum.boundsInFrustum(bounds);
	}

	private void pose() {
		// Rebuilds the whole matrix: keeps the translation, rotates about Y, X, then Z and scales.
		// Any other change written straight into transform is lost.
		transform.getTranslation(tmpPos);
		transform.setToTranslation(tmpPos).rotate(Vector3.Y, angle).rotate(Vector3.X, pitch).rotate(Vector3.Z, roll).scale(scale, scale, scale);
	}

	private void fit() {
		// length is the scaled depth along Z: a box 4 deep at scale 0.5 gives 2.
		box.getDimensions(size).scl(scale);
		length = size.z;
		updatePosition(transform.getTranslation(tmpPos));
	}
}
