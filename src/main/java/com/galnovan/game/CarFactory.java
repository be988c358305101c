package com.galnovan.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.ObjectMap;

import engine.BaseScreen;
import engine.SceneRenderer;

/**
 * Builds the cars and keeps the motion of every moving entity: the player and the traffic and
 * pickups spawned ahead of it. Velocity and acceleration live here, keyed by entity, and
 * SceneRenderer.update applies them through move.
 */
public class CarFactory {

	/**
	 * x of each lane; left is positive x, index 1 is the middle lane.
	 */
	public static float[] laneCenters = { 1.5f, 0f, -1.5f };
	/**
	 * Shadow decal of each entity built here, put in by addShadow; a pooled entity keeps the one
	 * it got when first built.
	 */
	public static ObjectMap<BaseScreen, Decal> decals = new ObjectMap<BaseScreen, Decal>();
	/**
	 * The track spawnTraffic last filled; a new one starts the spawning over.
	 */
	public static SceneRenderer activeTrack;
	/**
	 * While set, vertical motion is held, so the player hovers during a rush jump.
	 */
	public static boolean floating = false;

	// Paints and wheels, indexed by CarEntity.color / wheel - 1; paint 1 leaves the texture as is.
	private static final Color[] paints = { Color.WHITE, Color.RED, Color.SKY };
	private static final Color[] wheels = { Color.DARK_GRAY, Color.GOLD, Color.LIGHT_GRAY };
	private static final String[] traffic = { "car_2", "car_3", "car_5", "car_6", "car_7" };
	// Coins come six times as often as each other pickup.
	private static final String[] pickups = { "car_24", "car_24", "car_24", "car_24", "car_24", "car_24", "car_19", "car_25", "car_26", "car_18", "car_40", "car_41" };
	/**
	 * Only entities with an entry here move; move and isMovingCar go by these keys.
	 */
	private static final ObjectMap<BaseScreen, Vector3> velocities = new ObjectMap<BaseScreen, Vector3>();
	/**
	 * May hold entries with no velocity, since getAcceleration creates them; those entities still
	 * do not move.
	 */
	private static final ObjectMap<BaseScreen, Vector3> accelerations = new ObjectMap<BaseScreen, Vector3>();
	/**
	 * Shared scratch vector for move and spawnTraffic; its value does not last past the call that
	 * set it.
	 */
	private static final Vector3 tmp = new Vector3();
	/**
	 * z of the next traffic row; it carries over between calls, so no row is spawned twice.
	 */
	private static float nextZ;

	/**
	 * A car from g3d/car.g3db with its texture, paint and wheel colour, scaled by scale.
	 */
	public static BaseScreen create(String name, String texturePath, Vector3 pos, int color, int wheel, float scale) {
		BaseScreen car = new BaseScreen(CarGame.assets.get("g3d/car.g3db", Model.class), true, new String[] { "car" });
		car.setName(name);
		CarGame.setTexture(car, texturePath, "car");
		applyColor(car, color);
		applyWheel(car, wheel);
		car.setScale(scale);
		car.setPosition(pos.x, pos.y, pos.z);
		// Bounds follow the new position, and addShadow then sizes the shadow from them.
		car.updatePosition(pos);
		addShadow(car);
		return car;
	}

	/**
	 * color is 1-based: 1 to 3 pick a paint, and any other value is out of the palette's range.
	 */
	public static void applyColor(BaseScreen car, int color) {
		car.getNode("car").parts.first().material.set(ColorAttribute.createDiffuse(paints[color - 1]));
	}

	/**
	 * wheel is 1-based like color: only 1 to 3 are valid.
	 */
	public static void applyWheel(BaseScreen car, int wheel) {
		car.getNode("wheel").parts.first().material.set(ColorAttribute.createDiffuse(wheels[wheel - 1]));
	}

	/**
	 * Shadow on the road under the entity, as big as its bounds.
	 */
	private static void addShadow(BaseScreen e) {
		TextureRegion region = new TextureRegion(CarGame.assets.get("g3d/shadow.png", Texture.class));
		Decal shadow = Decal.newDecal(e.bounds.getWidth(), e.bounds.getDepth(), region, true);
		// Lays the decal flat on the road.
		shadow.rotateX(-90);
		decals.put(e, shadow);
	}

	/**
	 * Null for an entity with no motion: scenery, released cars, or one never given a velocity.
	 */
	public static Vector3 getVelocity(BaseScreen e) {
		return velocities.get(e);
	}

	/**
	 * Copies into the stored vector, creating it if needed; the caller's vector is not kept.
	 */
	public static void setVelocity(BaseScreen e, Vector3 velocity) {
		vector(velocities, e).set(velocity);
	}

	/**
	 * Never null: a missing acceleration is created as zero.
	 */
	public static Vector3 getAcceleration(BaseScreen e) {
		return vector(accelerations, e);
	}

	public static void setMotion(BaseScreen e, Vector3 velocity, Vector3 acceleration) {
		setVelocity(e, velocity);
		getAcceleration(e).set(acceleration);
	}

	private static Vector3 vector(ObjectMap<BaseScreen, Vector3> map, BaseScreen e) {
		Vector3 v = map.get(e);
		if (v == null) {
			v = new Vector3();
			map.put(e, v);
		}
		return v;
	}

	/**
	 * Called for every instance each frame: an entity with a velocity moves by it, the velocity
	 * changes by the acceleration and the bounds follow.
	 */
	public static void move(BaseScreen e, float delta) {
		Vector3 v = velocities.get(e);
		if (v == null) return;
		// v.y is zeroed each frame before the step, so vertical speed from before the float is
		// lost for good.
		if (floating) v.y = 0;
		// Moves by the old velocity first, then updates it: at v.z 100 and delta 0.016 the car
		// moves 1.6.
		e.setPosition(e.getX() + v.x * delta, e.getY() + v.y * delta, e.getZ() + v.z * delta);
		v.mulAdd(getAcceleration(e), delta);
		e.updatePosition(e.transform.getTranslation(tmp));
	}

	/**
	 * True for the traffic and pickups that have motion; scenery, the sky and the player are not.
	 */
	public static boolean isMovingCar(BaseScreen car, BaseScreen player) {
		// The player has a velocity too, so it is left out by identity.
		return car != player && velocities.containsKey(car);
	}

	/**
	 * Scenery never moves, so it keeps no motion.
	 */
	public static void registerStatic(BaseScreen e) {
		releaseCar(e);
	}

	/**
	 * Drops the car's motion, so actions alone move it and it no longer counts as moving.
	 */
	public static void releaseCar(BaseScreen car) {
		velocities.remove(car);
		accelerations.remove(car);
	}

	/**
	 * Slows the car by a fifth of its speed a second; a released car has no speed left to brake.
	 */
	public static void brake(BaseScreen car) {
		Vector3 v = velocities.get(car);
		// Takes 0.2 * delta of the speed each frame: at delta 0.016, 100 drops to about 99.68.
		if (v != null) v.z -= v.z * 0.2f * Gdx.graphics.getDeltaTime();
	}

	/**
	 * Speeds the player towards CarGame.maxSpeed / 15 (100 on the road, more in a rush) and keeps
	 * count traffic cars or pickups coming per row, rows 30 to 50 apart, up to 200 + offset ahead
	 * of z. Traffic waits with a speed of 0.5 either way (PlayScreen sets it going once in range);
	 * pickups stand still. Pooled entities in CarGame.models are used again. menuState and
	 * modelName do not change the traffic.
	 */
	public static void spawnTraffic(float z, float offset, int count, BaseScreen player, SceneRenderer track, int menuState, String modelName) {
		// The player's speed changes by at most 40 a second.
		float step = 40 * Gdx.graphics.getDeltaTime();
		// The player must already have a velocity; getVelocity does not create one.
		Vector3 speed = getVelocity(player);
		// Moves speed.z towards the target by at most step: 90 towards 100 with step 2 gives 92.
		speed.z = MathUtils.clamp(CarGame.maxSpeed / 15, speed.z - step, speed.z + step);
		if (track != activeTrack) {
			activeTrack = track;
			// A new track starts its rows 60 ahead of z.
			nextZ = z + 60;
		}
		Model model = CarGame.assets.get("g3d/traffic.g3db", Model.class);
		// Rows 30 to 50 apart until one is past z + 200 + offset.
		for (; nextZ < z + 200 + offset; nextZ += MathUtils.random(30f, 50f)) {
			for (int i = 0; i < count; i++) {
				boolean isCar = MathUtils.randomBoolean();
				// MathUtils.random(int) includes its bound, hence length - 1.
				String name = isCar ? traffic[MathUtils.random(traffic.length - 1)] : pickups[MathUtils.random(pickups.length - 1)];
				float vz = isCar ? (MathUtils.randomBoolean() ? .5f : -.5f) : 0;
				BaseScreen car = null;
				for (BaseScreen pooled : CarGame.models) {
					// Pooled entities match by model instance and name.
					if (pooled.model == model && pooled.getName().equals(name)) {
						car = pooled;
						break;
					}
				}
				if (car == null) {
					car = new BaseScreen(model, true, new String[] { name });
					car.setName(name);
					addShadow(car);
				} else {
					// Taken out of the pool by identity, so the same entity is never handed out
					// twice.
					CarGame.models.removeValue(car, true);
					car.reset();
				}
				// Oncoming traffic faces the player.
				car.setAngle(vz < 0 ? 180 : 0);
				car.setPosition(laneCenters[MathUtils.random(laneCenters.length - 1)], 0, nextZ);
				// tmp is used for the bounds before setMotion reuses it below.
				car.updatePosition(car.transform.getTranslation(tmp));
				// setMotion copies both vectors, so neither tmp nor the shared Vector3.Zero is
				// kept or changed.
				setMotion(car, tmp.set(0, 0, vz), Vector3.Zero);
				track.add(car);
			}
		}
	}
}
