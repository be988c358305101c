/*
 * The screen works in three steps. show() stores the shared preferences and a new AssetManager in
 * CarGame's static fields and queues every file without waiting for any of them. Each render()
 * call then lets the manager load a little more and draws the bar, until update() reports that all
 * is done. loaded() then copies the saved values into CarGame and switches screens. show() has to
 * run before render(), because render() uses both the manager and the bar that show() creates. The
 * map records and car texture paths are filled during the same pass that queues their files.
 */
package com.galnovan.game.play;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Array;
import com.galnovan.game.CarGame;
import com.galnovan.game.entity.CarEntity;

/**
 * First screen: sets the shared preferences and asset manager, queues every asset the game uses
 * and shows a progress bar until they are loaded; then reads the saved state and opens the main
 * menu.
 */
public class LoadingScreen implements Screen {
	/** Map names by level index; each map has four track segments, "scene_" + name first. */
	static final String[] maps = { "city", "grass", "snow", "desert" };
	/** Price of each car; the first is open from the start, the others are locked until bought. */
	static final int[] carPrices = { 0, 10000, 20000, 30000 };
	/**
	 * These are loaded as short Sound effects under "sound/". The three background tracks are
	 * queued separately as Music.
	 */
	static final String[] sounds = { "car_horn1_v2.wav", "SkateRun.mp3", "car_crash2_short.mp3", "Car_pass_02_v3.wav", "car_skid1_short_v2.wav", "SkateUp.mp3", "SkateDown.mp3", "Money.wav", "Magnet.mp3", "diamond.mp3" };

	final CarGame game;
	/**
	 * Created in show() and disposed in hide().
	 */
	ShapeRenderer bar;

	public LoadingScreen(CarGame game) {
		this.game = game;
	}

	@Override
	public void show() {
		CarGame.prefs = Gdx.app.getPreferences("CAR");
		CarGame.assets = new AssetManager();
		bar = new ShapeRenderer();
		AssetManager assets = CarGame.assets;
		assets.load("data/impact.fnt", BitmapFont.class);
		assets.load("data/impact45.fnt", BitmapFont.class);
		// The atlas file name is each entry with ".atlas" appended.
		for (String atlas : new String[] { "common/PlayScreen", "common/common", "ui/PauseUI/PauseUI", "ui/ScoreUI/ScoreUI", "ui/SelectUI/SelectUI" }) {
			assets.load(atlas + ".atlas", TextureAtlas.class);
		}
		for (String model : new String[] { "car", "traffic", "common", "sky" }) {
			assets.load("g3d/" + model + ".g3db", Model.class);
		}
		assets.load("g3d/shadow.png", Texture.class);
		// Queues four textures, car_41_1.png to car_41_4.png.
		for (int i = 1; i <= 4; i++) {
			assets.load("g3d/car_41_" + i + ".png", Texture.class);
		}
		// The list is cleared so that another call to show() does not add duplicate entries.
		// Afterwards it holds one entry per map, in the same order as maps.
		CarGame.records.clear();
		for (String map : maps) {
			// For example, "snow" gives scene_snow, snow_2, snow_3 and snow_4.
			String[] segments = { "scene_" + map, map + "_2", map + "_3", map + "_4" };
			CarGame.records.add(segments);
			for (String segment : segments) {
				assets.load("g3d/" + segment + ".g3db", Model.class);
			}
			assets.load("g3d/sky_" + map + ".png", Texture.class);
		}
		CarGame.texturePaths.clear();
		// One texture is loaded per car price, numbered from 1. With four prices this gives car_1
		// to car_4, so texturePaths index i-1 goes with carPrices[i-1].
		for (int i = 1; i <= carPrices.length; i++) {
			CarGame.texturePaths.add("g3d/car_" + i + ".png");
			assets.load("g3d/car_" + i + ".png", Texture.class);
		}
		for (String sound : sounds) {
			assets.load("sound/" + sound, Sound.class);
		}
		assets.load("sound/background1.mp3", Music.class);
		assets.load("sound/background2.mp3", Music.class);
		assets.load("sound/bgm.mp3", Music.class);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// update() loads part of the queue on each call and returns true once everything has
		// finished. Returning right after loaded() means no bar is drawn on the frame when the
		// screen changes.
		if (CarGame.assets.update()) {
			loaded();
			return;
		}
		bar.begin(ShapeRenderer.ShapeType.Filled);
		// The bar's width grows with progress from 0 to 1. On an 880 pixel wide screen at half
		// progress, the bar is (880-80)*0.5 = 400 pixels wide, starts 40 pixels from the left and
		// is 20 pixels tall at mid height.
		bar.rect(40, Gdx.graphics.getHeight() / 2f, (Gdx.graphics.getWidth() - 80) * CarGame.assets.getProgress(), 20);
		bar.end();
	}

	/**
	 * Reads the wallet, item counts, cars and settings with their defaults, then opens the main
	 * menu with its music.
	 */
	private void loaded() {
		// Each getInteger falls back to its CarGame default when the key has never been saved.
		CarGame.gold = CarGame.prefs.getInteger("gold", CarGame.defaultGold);
		CarGame.diamond = CarGame.prefs.getInteger("diamond", CarGame.defaultDiamond);
		CarGame.magnets = CarGame.prefs.getInteger("citie", CarGame.defaultMagnets);
		CarGame.invincible = CarGame.prefs.getInteger("wudi", CarGame.defaultInvincible);
		CarGame.doubleGold = CarGame.prefs.getInteger("doublegold", CarGame.defaultDoubleGold);
		// A saved "car" JSON string replaces the whole list. Without one, a default list is built
		// with one car per entry of carPrices.
		if (CarGame.prefs.contains("car")) {
			CarGame.cars = CarGame.json.fromJson(Array.class, CarEntity.class, CarGame.prefs.getString("car"));
		} else {
			CarGame.cars.clear();
			for (int price : carPrices) {
				CarEntity car = new CarEntity();
				// A car with price 0 gets clocked 0, and every priced car gets clocked 1.
				car.clocked = price > 0 ? 1 : 0;
				car.carPrice = price;
				CarGame.cars.add(car);
			}
		}
		game.touchOn = CarGame.prefs.getBoolean("touch", false);
		game.autoDrive = CarGame.prefs.getBoolean("auto", false);
		// Music and sound always start enabled, because neither is read from the preferences.
		CarGame.musicEnabled = true;
		CarGame.soundEnabled = true;
		game.bgm = CarGame.assets.get("sound/bgm.mp3", Music.class);
		// These screens are only created after every queued asset has finished loading.
		game.gameScreen = new GameScreen(game);
		game.carSelectScreen = new CarSelectScreen(game);
		game.showScreen(game.gameScreen);
		CarGame.playMusic(game.bgm, true);
	}

	@Override
	public void hide() {
		// show() creates a new bar, together with a new AssetManager, so it must run again before
		// render() is called after this.
		bar.dispose();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
}
