/*
 * Holds the game's global state in static fields (settings, currency and power-up counts, the car
 * list, shared assets) and shows the first screen. Currency and power-up methods share one
 * pattern: add reloads the stored count from prefs, using the matching default when the key is
 * missing, then adds the amount and saves; spend only changes the in-memory value; has compares
 * against it; save writes the current value and flushes. prefs and assets must be assigned before
 * any of these static helpers run, or they throw NullPointerException. The sound and music helpers
 * play only when the enabled flags allow it, and the material helpers set render attributes on
 * models.
 */
package com.galnovan.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.FloatAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.galnovan.platform.PlatformAdapter;
import com.galnovan.platform.PlatformHost;
import com.galnovan.game.entity.CarEntity;
import com.galnovan.game.entity.GroupEntity;
import com.galnovan.game.play.CarSelectScreen;
import com.galnovan.game.play.LoadingScreen;
import com.galnovan.game.play.PlayScreen;
import engine.BaseScreen;

public class CarGame extends Game {

	public static BaseScreen carModel;
	public static Preferences prefs;
	public static float screenWidth = 480;
	public static float screenHeight = 800;
	public static float roadLength = 3600;
	public static float maxSpeed = 1500;
	public static float scrollSpeed = 10;
	public Music bgm;
	public Music runMusic;
	public Sound clickSound;
	public Sound runSound;

	public static Array<BaseScreen> models = new Array<BaseScreen>();
	public static Array<String[]> records = new Array<String[]>();
	public static Array<CarEntity> cars = new Array<CarEntity>();
	public static Array<String> texturePaths = new Array<String>();
	public static BaseScreen player;
	public static IntMap<String> stringsById = new IntMap<String>();

	public static boolean musicEnabled;
	public static boolean soundEnabled;
	/**
	 * Listeners keep these two flags in step with the "touch" and "auto" keys of the "CAR"
	 * preferences.
	 */
	public boolean touchOn;
	public boolean autoDrive;
	public int menuState = 1;
	public int gameState = 1;
	public int lapCount = 0;
	public int selectedCar = 0;
	/**
	 * Set to 1 when the garage slide panel opens, and back to 0 when the back key closes it or a
	 * level starts; BackKeyListener acts only while it is 1.
	 */
	public int pendingAction = 0;
	public static int[] unlockedIds = {2, 3, 5, 6, 7, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 40, 41};
	/**
	 * Read through slotIndex, which turns an entry into a zero-based index.
	 */
	public static int[] unlockSlots = {30, 27, 28, 29};
	public static final Json json = new Json();
	public com.galnovan.game.play.GameScreen gameScreen;
	public PlayScreen playScreen;
	public CarSelectScreen carSelectScreen;
	public static final IntMap<Array<GroupEntity>> groupsByCity = new IntMap<Array<GroupEntity>>();
	public static int gold = 0;
	/**
	 * Fallback used when the "gold" key is absent: with an empty store, addGold(500) saves 8000 +
	 * 500 = 8500.
	 */
	public static int defaultGold = 8000;
	public static int diamond = 0;
	public static int defaultDiamond = 2;
	public static int magnets = 0;
	public static int defaultMagnets = 3;
	public static int doubleGold = 0;
	public static int defaultDoubleGold = 3;
	public static int invincible = 0;
	public static int defaultInvincible = 3;
	public static Array<Vector2> positions = new Array<Vector2>();
	public static Array<Vector2> velocities = new Array<Vector2>();
	private PlatformHost host = null;
	private PlatformAdapter platform = null;
	public static AssetManager assets;

	public CarGame(PlatformHost host, PlatformAdapter platform) {
		this.host = host;
		this.platform = platform;
	}

	public PlatformAdapter getPlatform() {
		return platform;
	}

	// Every id counts as unlocked.
	public static boolean isUnlocked(int id) {
		return true;
	}

	/**
	 * Reloads from prefs first, so the result is the stored value plus amount, and an in-memory
	 * change from spendGold that was never saved is replaced.
	 */
	public static void addGold(int amount) {
		gold = prefs.getInteger("gold", defaultGold);
		gold += amount;
		saveGold();
	}

	public static void playSound(Sound sound) {
		playSound(sound, false);
	}

	/**
	 * With loop set, Sound.loop repeats the clip; when soundEnabled is false nothing plays and no
	 * error is raised.
	 */
	public static void playSound(Sound sound, boolean loop) {
		if (soundEnabled) {
			if (loop) sound.loop();
			else sound.play();
		}
	}

	public static void playMusic(Music music) {
		playMusic(music, false);
	}

	/**
	 * Starts playback before setting looping; passing false leaves any looping flag set earlier on
	 * the same Music.
	 */
	public static void playMusic(Music music, boolean loop) {
		if (musicEnabled) {
			music.play();
			if (loop) music.setLooping(true);
		}
	}

	/**
	 * The default shader discards fragments whose alpha is below the threshold, so 0.5 drops
	 * pixels that are more than half transparent.
	 */
	public static void applyAlphaTest(Material material, float alphaThreshold) {
		material.set(new FloatAttribute(FloatAttribute.AlphaTest, alphaThreshold));
	}

	public static void applyAlphaTest(ModelInstance modelInstance, float alphaThreshold) {
		for (Material material : modelInstance.materials) applyAlphaTest(material, alphaThreshold);
	}

	/**
	 * Standard alpha blending: result = source * sourceAlpha + destination * (1 - sourceAlpha).
	 */
	public static void applyBlend(Material material) {
		material.set(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA));
	}

	public static void applyBlend(ModelInstance modelInstance) {
		for (Material material : modelInstance.materials) applyBlend(material);
	}

	/**
	 * Sets the diffuse texture on the first mesh part of the named node. Any exception, such as a
	 * texture not loaded in assets, a missing node or a node with no parts, is printed and
	 * reported as false; a null material is skipped but still counts as success.
	 */
	public static boolean setTexture(BaseScreen entity, String textureName, String nodeId) {
		boolean success = true;
		try {
			Texture texture = assets.get(textureName, Texture.class);
			Material material = entity.getNode(nodeId).parts.first().material;
			if (material != null && texture != null) material.set(TextureAttribute.createDiffuse(texture));
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		}
		return success;
	}

	public static void saveGold() {
		prefs.putInteger("gold", gold);
		prefs.flush();
	}

	/**
	 * Neither checks the balance nor saves; the purchase listeners call hasGold first and saveGold
	 * after.
	 */
	public static void spendGold(int amount) {
		gold -= amount;
	}

	public static void saveDiamond() {
		prefs.putInteger("diamond", diamond);
		prefs.flush();
	}

	public static boolean hasGold(int amount) {
		return gold >= amount;
	}

	/**
	 * Serialises the whole cars array with the shared Json instance into one string under the
	 * "car" key.
	 */
	public static void saveCars() {
		String carsJson = json.toJson(cars);
		prefs.putString("car", carsJson);
		prefs.flush();
	}

	public static void addDiamond(int amount) {
		diamond = prefs.getInteger("diamond", defaultDiamond);
		diamond += amount;
		saveDiamond();
	}

	/**
	 * The key "citie" must match the one read in addMagnets.
	 */
	public static void saveMagnets() {
		prefs.putInteger("citie", magnets);
		prefs.flush();
	}

	public static void spendDiamond(int amount) {
		diamond -= amount;
	}

	public static void saveInvincible() {
		prefs.putInteger("wudi", invincible);
		prefs.flush();
	}

	public static boolean hasDiamond(int amount) {
		return diamond >= amount;
	}

	/**
	 * Type 0 gives 30 - 1 = 29; a type outside 0 to 3 throws ArrayIndexOutOfBoundsException.
	 */
	public static int slotIndex(int type) {
		return unlockSlots[type] - 1;
	}

	public static void saveDoubleGold() {
		prefs.putInteger("doublegold", doubleGold);
		prefs.flush();
	}

	/**
	 * Reads the stored count with defaultMagnets as fallback, then adds and saves.
	 */
	public static void addMagnets(int amount) {
		magnets = prefs.getInteger("citie", defaultMagnets);
		magnets += amount;
		saveMagnets();
	}

	public static void spendMagnets(int amount) {
		magnets -= amount;
	}

	public static boolean hasMagnets(int amount) {
		return magnets >= amount;
	}

	public static void addInvincible(int amount) {
		invincible = prefs.getInteger("wudi", defaultInvincible);
		invincible += amount;
		saveInvincible();
	}

	public static void spendInvincible(int amount) {
		invincible -= amount;
	}

	public static boolean hasInvincible(int amount) {
		return invincible >= amount;
	}

	public static void addDoubleGold(int amount) {
		doubleGold = prefs.getInteger("doublegold", defaultDoubleGold);
		doubleGold += amount;
		saveDoubleGold();
	}

	public static void spendDoubleGold(int amount) {
		doubleGold -= amount;
	}

	public static boolean hasDoubleGold(int amount) {
		return doubleGold >= amount;
	}

	public void showScreen(Screen screen) {
		// Game.setScreen hides the current screen before showing the new one.
		setScreen(screen);
	}

	@Override
	public void create() {
		// The loading screen is the first one shown after launch.
		this.setScreen(new LoadingScreen(this));
	}

	@Override
	public void dispose() {
		// These lifecycle overrides only delegate to Game, which forwards each call to the current
		// screen.
		super.dispose();
	}

	@Override
	public void pause() {
		super.pause();
	}

	@Override
	public void render() {
		super.render();
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
	}

	@Override
	public void resume() {
		super.resume();
	}
}
