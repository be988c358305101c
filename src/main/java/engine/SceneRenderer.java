package engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.SnapshotArray;
import com.galnovan.game.CarFactory;

/**
 * Holds the entities of a scene: update() runs their actions and motion, render() draws the
 * visible ones with the camera, which is brought up to date first. Entities may leave while
 * the list is being walked.
 */
public class SceneRenderer extends InputAdapter {
	/** Boxes of track nodes, by node and file name. */
	public static ObjectMap<String, BoundingBox> boundsCache = new ObjectMap<String, BoundingBox>();

	public boolean paused;
	public boolean touchEnabled;
	public Touchable touchable;

	/**
	 * A SnapshotArray, so entities can leave through release while update walks the snapshot.
	 */
	private final SnapshotArray<BaseScreen> instances = new SnapshotArray<BaseScreen>(BaseScreen.class);
	private final ModelBatch batch = new ModelBatch();
	private Camera camera;
	private Environment environment;

	public void add(BaseScreen entity) {
		entity.renderer = this;
		instances.add(entity);
	}

	public Array<BaseScreen> getInstances() {
		return instances;
	}

	public void update() {
		// Delta is capped at 1/30 s: after a 0.2 s stall everything moves as if about 0.033 s had
		// passed.
		float delta = Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f);
		BaseScreen[] entities = instances.begin();
		// n is fixed at the start; entities added during the walk act from the next frame.
		for (int i = 0, n = instances.size; i < n; i++) {
			entities[i].act(delta);
			CarFactory.move(entities[i], delta);
		}
		instances.end();
	}

	public void render() {
		// The camera is updated first, so a following camera uses this frame's positions.
		camera.update();
		batch.begin(camera);
		// Unlike update, this walks the live list, not a snapshot.
		for (int i = 0; i < instances.size; i++) {
			if (instances.get(i).isVisible()) batch.render(instances.get(i), environment);
		}
		batch.end();
	}

	public void resize(float width, float height) {
		camera.viewportWidth = width;
		camera.viewportHeight = height;
		camera.update();
	}

	public Camera getCamera() {
		return camera;
	}

	public void setCamera(Camera camera) {
		this.camera = camera;
	}

	public void setEnvironment(Environment environment) {
		this.environment = environment;
	}

	public ModelBatch getBatch() {
		return batch;
	}

	/** Empties the scene and frees the batch. */
	public void destroy() {
		// Entities are only dropped, not disposed; their models stay with the asset manager.
		instances.clear();
		dispose();
	}

	public void dispose() {
		batch.dispose();
	}
}
