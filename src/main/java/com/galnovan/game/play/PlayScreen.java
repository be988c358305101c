/*
 * Runs one play session of a three-lane driving game, covering loading, the per-frame simulation,
 * collision checks and all in-game panels. show() loads sounds, builds the HUD stage, streams in
 * the level's first track segments with the player car and sky, wires input, creates the shadow
 * decal batch and sprite effects, then starts a countdown intro. Each render frame finishes any
 * pending segment load, advances the rush, jump and slide states, updates and draws the track,
 * tests the player against nearby objects for pickups or crashes, culls passed objects into a
 * reuse pool, settles traffic overlaps and applies steering before drawing shadows and the HUD.
 * Listener and timer task classes drive it through the public flags and methods here, and much
 * state is shared through static fields of CarGame and CarFactory. The pause, shop, score and
 * game-over panels are built on first use and then reused.
 */
package com.galnovan.game.play;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.decals.CameraGroupStrategy;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.graphics.g3d.utils.BaseAnimationController;
import com.badlogic.gdx.graphics.g3d.utils.CameraInputController;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.render.scene.camera.SceneCamera;
import com.galnovan.game.CarFactory;
import com.galnovan.game.CarGame;
import com.galnovan.game.ScoreTimer;
import com.galnovan.game.entity.CarEntity;

import engine.BaseScreen;
import engine.SceneRenderer;
import engine.action.ActionFactory;
import gfx.anim.sprite.frame.region.SpriteRegion;

import org.fenraro.libgdx.cocostudio.ui.CocoStudioUIEditor;

/**
 * 负责场景和UI的渲染，外加碰撞检测
 */
public class PlayScreen implements Screen {

	/**
	 * Scene renderer holding every 3D instance of the level; it is null between releaseTrack and
	 * the new SceneRenderer created in loadLevel.
	 */
	SceneRenderer track;

	/**
	 * Set while a rush is active; render uses it to choose between draining the wudi bar and
	 * blinking the car. Being static, it keeps its value when restartGame builds a new screen.
	 */
	public static boolean rushBonus = false;
	/**
	 * While true, checkCarHit skips the crash branch for non-pickup objects, and render blinks the
	 * car when no rush is running.
	 */
	public static boolean boostActive = false;
	private Animation chiAnim;
	/**
	 * True from startRush until updateRush sees the car drop below y 0; the guard in startRush
	 * relies on it to ignore a second ramp hit mid-air.
	 */
	public static boolean rushMode = false;

	public Group shopGroup;
	SceneCamera camera;
	private SpriteActor kongEffect;
	SpriteActor suduEffect;
	private BaseScreen skyModel;
	BaseScreen playerCar;
	private CarEntity carConfig;

	Stage stage;
	private Animation crashAnim;

	private Label.LabelStyle labelStyleBig;

	private Label.LabelStyle labelStyleGreen;
	private Label.LabelStyle labelStyleOrange;
	private Label.LabelStyle labelStyleWhite;
	Image pauseButton;

	private Label.LabelStyle labelStyleWhite2;

	private Label.LabelStyle labelStyleWhiteSmall;
	private ImageButton leftButton;
	private ImageButton rightButton;
	public Group pauseGroup;
	public Group scoreGroup2;

	Group scoreGroup;
	private Label scoreBonusLabel;
	private Label scorePointsLabel;
	private Label scoreDistanceLabel;

	private Label goldLabelA;
	private Label goldLabelB;
	private Label priceLabelA;
	private Label priceLabelB;
	private Label priceLabelC;
	private Animation wheelAnimFast;
	private Animation wheelAnimLoop;
	private Animation wheelAnimBack;
	private Animation weiqiAnim;
	private Animation kongAnim;
	private Animation suduAnim;
	private Label scoreGoldLabel;

	Image count3Image;

	Image count2Image;
	Image count1Image;
	Image goImage;

	private Sound crashSound;
	private Sound hornSound;

	private boolean overtakeHintShown;

	private Sound passSound;
	private Sound skidSound;
	private Sound skateUpSound;
	private Sound skateDownSound;
	private Sound moneySound;
	private Sound magnetSound;
	private Sound diamondSound;
	private Label shopGoldLabel;

	private Label fpsLabel;
	private Label moneyLabel;
	/**
	 * Coins earned in this run, each coin worth 10 times scoreMultiplier; showScorePanel adds it
	 * to the saved gold.
	 */
	private int score;
	private Label multiplierLabel;
	private Label doubleGoldTimeLabel;
	private Label distanceLabel;
	private Label goldLabel;
	private Image magnetIcon;

	private Label magnetTimeLabel;

	private Label hintLabel;

	private CocoStudioUIEditor pauseEditor;
	private CocoStudioUIEditor scoreEditor;
	private CameraInputController cameraController;
	private DecalBatch decalBatch;

	Label magnetLabel; //超级磁铁
	Label doubleLabel;//双倍金币
	Label invincibleLabel;//无敌时间

	private final com.badlogic.gdx.utils.StringBuilder fpsBuilder = new com.badlogic.gdx.utils.StringBuilder();

	private float elapsedTime = 0.0f;

	Group gameOverPanel = null;
	Group optionsGroup = null;
	private Label diamondLabel = null;

	/**
	 * Index into CarFactory.laneCenters for the lane the car is in or sliding to; it starts at 1
	 * and the step methods keep it inside the array.
	 */
	private int laneIndex = 1;
	/**
	 * Objects marked for removal during the culling pass of render; removeCar takes entries out
	 * again.
	 */
	private ObjectMap<BaseScreen, Integer> removedCars = new ObjectMap<BaseScreen, Integer>();
	/**
	 * Snapshot of removedCars that render walks, so removals during the walk do not disturb the
	 * iteration.
	 */
	private final ObjectMap<BaseScreen, Integer> removedCarsCopy = new ObjectMap<BaseScreen, Integer>();

	/**
	 * Moving, non-pickup cars collected by checkCarCollisions on each call; updateNearCars reuses
	 * the same list to draw their shadows.
	 */
	private Array<BaseScreen> nearbyCars = new Array<BaseScreen>();
	/**
	 * Cars slowed to follow a slower car ahead; render brakes each listed car and schedules a
	 * CollidedCarTask for it.
	 */
	Array<BaseScreen> collidedCars = new Array<BaseScreen>();
	private enum CarState {
		NORMAL, UP, DOWN, BRAKE
	}

	/**
	 * Only the NORMAL value is tested in render, where it enables keepCarOnTrack.
	 */
	private CarState carState = CarState.NORMAL;
	enum SteerMode {
		NORMAL, LEFT, RIGHT
	}
	/**
	 * Read every simulated frame in render to pick steerLeftInput, steerRightInput or lockCarLane.
	 */
	SteerMode steerMode = SteerMode.NORMAL;

	/**
	 * Set by render when checkCarHit reports a hard crash, or by updateRush on a bad landing;
	 * while true the simulation block of render is skipped.
	 */
	boolean crashed = false;
	private boolean steerLocked = false;

	/**
	 * Culling margin behind the player: an object is marked once its z is more than its length
	 * plus 5 behind, e.g. a car of length 4 is marked when it trails by more than 9.
	 */
	private float rearCullDist = -5.0f;
	/**
	 * Moving cars further ahead than this plus their length are hidden; half of it, 90, bounds
	 * where overlapping traffic pairs are resolved.
	 */
	private float maxSpawnDist = 180.0f;

	private int nearMissCount = 0;
	private int passCount = 0;
	private int extraCount = 0;

	private float steerAmount = 0.0f;
	private ObjectMap<BaseScreen, Integer> carTrackMap = new ObjectMap<BaseScreen, Integer>();
	private float speedLimit = .7f;
	private float speedStep = 0.2f;
	private float[] steerScale = { 0.f };
	/**
	 * 1 normally, 2 during the nine seconds of double gold counted in render.
	 */
	private int scoreMultiplier = 1;
	private ScoreTimer scoreTimer = new ScoreTimer();
	private BitmapFont smallFont = CarGame.assets.get("data/impact.fnt");
	private BitmapFont bigFont = CarGame.assets.get("data/impact45.fnt");

	public boolean introFlag = true;
	public boolean jumping = false;
	public boolean squatting = false;
	public boolean leftSlide = false;
	public boolean rightSlide = false;
	public boolean magnetOn = false;

	/**
	 * Millisecond stamp taken when the car starts floating in updateRush, or -1; resumeTimer folds
	 * the time since it into magnetTime.
	 */
	public long magnetStartMillis = -1L;

	public boolean magnetPending = false;
	/**
	 * Milliseconds of floating accumulated by resumeTimer; updateRush turns it into the length of
	 * the wudi rush after landing.
	 */
	public float magnetTime = 0;
	public float rushTime = 0;

	/**
	 * Seconds of the current wudi rush already shown on the bar; render divides it by rushDuration
	 * to scale the bar fill.
	 */
	public float rushElapsed = 0;
	public float rushDuration = 0.5f;

	/**
	 * Start stamp of double gold, or -1 when it is off; render only tests its sign and counts
	 * doubleGoldTime separately.
	 */
	public long doubleGoldStart = -1L;
	public float doubleGoldTime = 0; //二倍金币 Time
	/**
	 * Start stamp of the magnet, or -1 when it is off; a value of 0 or more lets
	 * collectMagnetItems pull coins.
	 */
	public long magnetStart = -1L; //超级吸铁石
	public float magnetElapsed = 0; //计算 超级吸铁石 时间
	/**
	 * Coins already pulled by the current magnet, so each awards points once; cleared when the
	 * magnet runs out.
	 */
	public Array<BaseScreen> magnetCollected = new Array<BaseScreen>();
	/**
	 * Stamp of the last texture frame change for car_40 and car_41 objects, or -1 when the cycle
	 * is idle.
	 */
	public long rampFrameMillis = -1L;
	public float rampFrameInterval = 100.0f;
	public int rampFrame = 1;
	/**
	 * Next 1000-unit milestone to announce; passing z 3000 with value 3 shows "3000 M!" and moves
	 * it to 4.
	 */
	public int distanceMeters = 1;
	public boolean hintActive = false;
	public boolean soundActive = false;
	public boolean startFlag = false;
	public Group finishGroup = null;
	public Label finishLabel = null;

	private float shadowHeight = 0.1f;
	private float ySpeedA = 0.12f;
	private float ySpeedB = 0.3f;
	private float ySpeedC = 0.8f;
	/**
	 * turnLeft and turnRight take their acceleration from this vector with y cleared and z sign
	 * set, giving (1, 0, -6) or (1, 0, 6).
	 */
	private Vector3 cameraOffsetDir = new Vector3(1, 4, 6);
	/**
	 * Slots 1 to 3 hold the stock labels of the shop rows and slot 0 stays null, because the
	 * bundle row shows no count.
	 */
	private Label[] shopPriceLabels = new Label[4];

	// 设定前景背景相机的投影相机的初始位置
	private Vector3 cameraPos = new Vector3(0, 3, -3);
	/**
	 * Copied into the camera's target offset and look-at point by createCamera.
	 */
	private Vector3 cameraTarget = new Vector3(0, 2, -0.4f);

	/**
	 * While true, render keeps the stage acting even when the track is paused, so the countdown
	 * animates.
	 */
	boolean introRunning = false;
	/**
	 * segmentLoading stops render from asking for a new segment while one is queued;
	 * segmentPending tells render to finish the load once assets are ready.
	 */
	private boolean segmentLoading = false;
	private boolean segmentPending = false;
	public int levelIndex = 0;

	private String currentModelName = null;
	/**
	 * Segments loaded since the last wrap; loadNextSegment advances stageCounter at set counts and
	 * wraps both at 18.
	 */
	private int segmentIndex = 0;
	private int stageCounter = 0;
	/**
	 * Column of the level's record row used for each lap; the two starting zeros make the first
	 * two laps use column 0.
	 */
	private Array<Integer> segmentOrder = new Array<Integer>(new Integer[] { 0, 0 });
	private Array<Vector3> segmentOffsets = new Array<Vector3>();
	private Array<Vector3> segmentDeltas = new Array<Vector3>();
	/**
	 * Names of the marker nodes whose translations give each segment's start and end points in
	 * loadLap.
	 */
	private String nodeNames[] = { "begin", "end" };
	private Vector3 beginPos = new Vector3();
	private Vector3 endPos = new Vector3();
	/**
	 * World point where the next segment's begin marker is placed; loadLap moves it to the end of
	 * each loaded segment.
	 */
	private Vector3 spawnPos = new Vector3();
	private Vector3 tmpPos = new Vector3();
	private Quaternion tmpRotation = new Quaternion();
	private Vector3 tmpAxis = new Vector3();
	private final Vector3 tmpVec = new Vector3();
	private final BaseAnimationController.Transform tmpTransform = new BaseAnimationController.Transform();
	private final Matrix4 tmpMatrix = new Matrix4();
	boolean firstFrame = true;
	boolean gameOverShown = false;
	int lapCounter = 1;

	private Image kongBar = null;

	private Image wudiBar = null; //无敌时间图片

	/**
	 * Fill images of the kong and wudi bars; their scale field is set between 0 and 1 to show
	 * remaining time.
	 */
	private ScaledImage kongBarFill = null;
	private ScaledImage wudiBarFill = null;

	/**
	 * 1 or 2, chosen by which ramp object was hit; each step adds 2.5 to launch speed and to the
	 * bar's flight time.
	 */
	private int rushQuality = 1;
	CarGame game;

	Image jintouLeftImage = null; //左箭头
	Image jintouRightImage = null;
	Image jintouDownImage = null;
	Image jintouUpImage = null;
	Image rotateHowtoImage = null;
	Image rotateResultImage = null;
	Image rotateIntroImage = null;

	/**
	 * Only stores the game and the level index; stage, track, camera and sounds are all created
	 * later in show().
	 */
	public PlayScreen(CarGame carGame, int level) {
		this.game = carGame;
		this.levelIndex = level;
	}

	/**
	 * Hands the player's z, the menu state and the current segment's model name to CarFactory so
	 * it can spawn traffic ahead; run once per simulated frame.
	 */
	private void updateCarSpeed() {
		CarFactory.spawnTraffic(playerCar.getZ(), 0.f, 1, playerCar, track, game.menuState, currentModelName);
	}

	/**
	 * Checks for car collisions between the moving cars near the player.
	 */
	private void checkCarCollisions() {
		// Pickup objects whose names contain car_19, car_24, car_25 or car_26 are left out, so
		// coins and items are never slowed or pushed aside.
		nearbyCars.clear();
		for (BaseScreen car : track.getInstances()) {

			if (CarFactory.isMovingCar(car, playerCar)) {
				if (car.getName().contains("car_19") || car.getName().contains("car_24") || car.getName().contains("car_25") || car.getName().contains("car_26")) {
					continue;
				}
				nearbyCars.add(car);
			}
		}

		// Each unordered pair is visited once because j starts after i, so the cost grows with the
		// square of the nearby car count.
		for (int i = 0; i < nearbyCars.size; i += 1) {
			BaseScreen car = nearbyCars.get(i);
			for (int j = i + 1; j < nearbyCars.size; j += 1) {
				BaseScreen otherCar = nearbyCars.get(j);
				// Bounding boxes already overlap: both velocity vectors from CarFactory are zeroed
				// and the cars' queued actions are cancelled.
				if (car.bounds.intersects(otherCar.bounds)) {
					Vector3 carVel = CarFactory.getVelocity(car);
					Vector3 otherCarVel = CarFactory.getVelocity(otherCar);
					carVel.setZero();
					otherCarVel.setZero();
					car.clearActions();
					otherCar.clearActions();
				} else {
					// Gap is the smaller end-to-start distance along z: a car spanning z 10 to 14
					// and another spanning 16 to 20 give min(2, 10) = 2.
					float gap = Math.min(Math.abs(otherCar.bounds.min.z - car.bounds.max.z), Math.abs(car.bounds.min.z - otherCar.bounds.max.z));
					// True when the x ranges of the two boxes overlap, meaning the cars share part
					// of a lane.
					boolean nextInLane = (otherCar.bounds.max.x > car.bounds.min.x && car.bounds.max.x > otherCar.bounds.min.x) || (otherCar.bounds.min.x < car.bounds.max.x && otherCar.bounds.max.x > car.bounds.min.x);
					// Only a same-lane pair closer than 3 units along z, both still in the track
					// and both visible, is acted on.
					if (nextInLane && gap < 3.f && track.getInstances().contains(car, true) && track.getInstances().contains(otherCar, true) && car.isVisible() && otherCar.isVisible()) {
						float minDistanceToCam = Math.min(otherCar.getZ(), car.getZ());
						// Overlapping pairs are resolved only within half the spawn distance (90
						// units). The car further ahead in z is passed first as the leader
						// argument.
						if (minDistanceToCam < 0.5 * maxSpawnDist && otherCar.bounds.intersects(car.bounds)) {
							// Leader is the car with the larger z.
							if (otherCar.getZ() > car.getZ()) resolveCarPair(otherCar, car);
							else resolveCarPair(car, otherCar);
						} else {
							Vector3 carVel = CarFactory.getVelocity(car);
							Vector3 otherCarVel = CarFactory.getVelocity(otherCar);
							// Pairs moving in opposite directions, or with either car standing
							// still, are skipped.
							if (!(carVel.z > 0 && otherCarVel.z > 0) && !(carVel.z < 0 && otherCarVel.z < 0)) continue;
							if (otherCar.getZ() > car.getZ() && otherCarVel.z < carVel.z) {
								// the car behind is faster: slow it down to the car in front
								float rdmFact = MathUtils.random(0.8f, 1.f);
								// Follower speed becomes 80 to 100 percent of the leader's, e.g. a
								// leader at 30 gives the follower a speed between 24 and 30.
								carVel.z = otherCarVel.z * rdmFact;
								CarFactory.setVelocity(car, carVel);
								collidedCars.add(car);
								collidedCars.add(otherCar);
								playHornSound();
							}
						}
					}
				}
			}
		}
	}

	private void playHornSound() {
		hornSound.play();
	}

	/*
	 * Releases the memory of the current level's track if any
	 */
	private void releaseTrack() {
		if (track != null) {
			track.destroy();
		}
		track = null;
		CarFactory.activeTrack = null;
		// Empties the shared pool that removeCar fills and loadTrackObjects reuses instances from,
		// so no instance of the old level is picked up again.
		CarGame.models.clear();
	}

	/**
	 * Passing null makes clampSteerValue return the full strength 1.0.
	 */
	private void steerLeftInput() {
		turnLeft(null);
	}

	private void steerRightInput() {
		turnRight(null);
	}

	/**
	 * Stops run music and sounds, builds the score panel once from the ScoreUI layout, stores a
	 * new high score per menu state, wires the panel buttons, adds labels for bonus, coins,
	 * distance and total gold, credits the coins to gold and shows the banner.
	 */
	final void showScorePanel() {
		game.runMusic.stop();
		game.runSound.stop();
		if (scoreEditor == null) {
			// The shared atlas list is cleared and refilled so the editor is built with the
			// ScoreUI atlas alone.
			UiAtlases.atlases.clear();
			String atlasFile = "ui/ScoreUI/ScoreUI.atlas";
			UiAtlases.atlases.add(CarGame.assets.get(atlasFile, TextureAtlas.class));
			scoreEditor = new CocoStudioUIEditor(
					Gdx.files.internal("ui/ScoreUI/ScoreUI.json"), null, null, null, UiAtlases.atlases);
		}
		if (scoreGroup == null) {
			scoreGroup = scoreEditor.createGroup();
		}
		Actor restartButton = scoreGroup.findActor("restart");

		// One record per menu state: menu state 2 reads and writes "highScore2".
		String key = "highScore" + String.valueOf(game.menuState);
		int highScore = CarGame.prefs.getInteger(key, 0);
		// The record compares scoreTimer.bonus, not coins; on a new record it is saved right away
		// and a highscore image is added to the panel.
		if (scoreTimer.bonus > highScore) {
			CarGame.prefs.putInteger(key, scoreTimer.bonus);
			CarGame.prefs.flush();
			TextureAtlas atlas = CarGame.assets.get("common/PlayScreen.atlas", TextureAtlas.class);
			TextureAtlas.AtlasRegion reg3 = atlas.findRegion("highscore");
			Image img = new Image(reg3);
			img.setPosition(250, 250);
			scoreGroup.addActor(img);
		}
		restartButton.addListener(new ScoreRestartListener(this));
		Actor mainMenuButton = scoreGroup.findActor("mainMenu");
		mainMenuButton.addListener(new ScoreReturnActionListener(this));
		Actor garageButton = scoreGroup.findActor("garage");
		garageButton.addListener(new ActionGarages(this));

		stage.addActor(scoreGroup);
		// Adds whole seconds since startMillis; long division drops the rest, so 2500 ms adds 2.
		if (scoreTimer.running) {
			scoreTimer.elapsedSeconds += (TimeUtils.millis() - scoreTimer.startMillis) / 1000L;
		}

		scoreBonusLabel = new Label("", labelStyleBig);
		scoreBonusLabel.setPosition(150, 560);
		scoreBonusLabel.setFontScale(1.1f);
		scoreBonusLabel.setText(String.valueOf(scoreTimer.bonus));
		stage.addActor(scoreBonusLabel);

		scorePointsLabel = new Label("", labelStyleBig);
		scorePointsLabel.setPosition(260, 440);
		scorePointsLabel.setText(String.valueOf(score));
		stage.addActor(scorePointsLabel);

		scoreDistanceLabel = new Label("", labelStyleBig);
		scoreDistanceLabel.setPosition(260, 382);
		// rate holds the player's integer z, so z 2345 is shown as 2.345.
		scoreDistanceLabel.setText(String.valueOf(scoreTimer.rate / 1000f));
		stage.addActor(scoreDistanceLabel);

		goldLabelA = new Label("", labelStyleOrange);
		goldLabelB = new Label("", labelStyleOrange);

		// Coins of this run go into the saved gold before scoreGoldLabel reads the total.
		CarGame.addGold(score);
		priceLabelA = new Label("", labelStyleGreen);

		priceLabelB = new Label("", labelStyleGreen);

		priceLabelC = new Label("", labelStyleGreen);
		scoreGoldLabel = new Label("", labelStyleBig);

		scoreGoldLabel.setPosition(260, 320);
		scoreGoldLabel.setText(String.valueOf(CarGame.gold));
		stage.addActor(scoreGoldLabel);

		game.getPlatform().setBannerVisible(true);
	}

	/**
	 * Trades 2000 gold for one diamond and saves both. When gold is short it first asks the
	 * platform for a purchase, then checks again; the trade only happens if hasGold(2000) is true
	 * at that second check.
	 */
	final void exchangeDiamond() {
		if (!CarGame.hasGold(2000)) {
			game.getPlatform().requestPurchase();
		}
		if (CarGame.hasGold(2000)) {
			CarGame.addDiamond(1);
			CarGame.saveDiamond();
			diamondLabel.setText(String.valueOf(CarGame.diamond));
			CarGame.gold -= 2000;
			CarGame.saveGold();
			game.getPlatform().showToast("Got 1 diamond by consuming 2000 gold");
		}
	}

	/**
	 * Builds the shop panel on first call and re-adds it to the stage on each call; the banner is
	 * hidden while the shop is open.
	 */
	final void showShopTable() {
		game.getPlatform().setBannerVisible(false);
		BitmapFont sfont = CarGame.assets.get("data/impact.fnt");
		Label.LabelStyle gold_style = new Label.LabelStyle(sfont, Color.YELLOW);
		shopGoldLabel = new Label(String.valueOf(CarGame.gold), gold_style);
		shopGoldLabel.setFontScale(0.5f);
		shopGoldLabel.setPosition(100.0f, 595.0f);
		shopGoldLabel.setVisible(false);
		if (shopGroup == null) {
			shopGroup = new Group();
			stage.addActor(shopGroup);

			TextureAtlas atlas = CarGame.assets.get("common/common.atlas", TextureAtlas.class);
			TextureAtlas.AtlasRegion bgReg = atlas.findRegion("bg");
			Image bgImage = new Image(bgReg);

			shopGroup.addActor(bgImage);
			TextureAtlas.AtlasRegion guanbi_normal = atlas.findRegion("guanbi_normal");
			TextureRegionDrawable guanbi_normalDrawable = new TextureRegionDrawable(guanbi_normal);
			TextureAtlas.AtlasRegion guanbi_pressed = atlas.findRegion("guanbi_pressed");
			TextureRegionDrawable guanbi_pressedDrawable = new TextureRegionDrawable(guanbi_pressed);
			ImageButton close = new ImageButton(guanbi_normalDrawable, guanbi_pressedDrawable);
			shopGroup.addActor(close);
			close.setPosition(430.0f, 550.0f);
			close.addListener(new RefreshLabelsListener(this));
			shopGroup.addActor(shopGoldLabel);
			// 商品购买按钮
			for (int i = 0; i < 4; ++i) {

				// Four rows spaced 113 units apart from the top: the buy button of row i sits at y
				// 502 - 113i, so row 2 is at y 276.
				TextureAtlas.AtlasRegion goumai = atlas.findRegion("goumai");
				TextureRegionDrawable goumaiDrawable = new TextureRegionDrawable(goumai);

				TextureAtlas.AtlasRegion goumai_anxia = atlas.findRegion("goumai_anxia");
				TextureRegionDrawable goumai_anxiaDrawable = new TextureRegionDrawable(goumai_anxia);

				ImageButton buyButton = new ImageButton(goumaiDrawable, goumai_anxiaDrawable);
				buyButton.setPosition(340, 502 - i * 113);

				Label.LabelStyle countLabelStyle = new Label.LabelStyle(sfont, Color.WHITE);
				Label price = new Label("", countLabelStyle);
				price.setFontScale(0.5f);
				Label.LabelStyle countLabelStyle2 = new Label.LabelStyle(sfont, Color.WHITE);
				Label countLabel = new Label("1200", countLabelStyle2);
				countLabel.setFontScale(0.5f);

				countLabel.setPosition(360, 468 - i * 113);

				// Row i shows the atlas region "dtiao" plus i+1 for both states of its picture
				// button.
				TextureAtlas.AtlasRegion dtiao1 = atlas.findRegion("dtiao" + String.valueOf((i + 1)));
				TextureRegionDrawable dtiao1Drawable = new TextureRegionDrawable(dtiao1);

				TextureAtlas.AtlasRegion dtiao2 = atlas.findRegion("dtiao" + String.valueOf((i + 1)));
				TextureRegionDrawable dtiao2Drawable = new TextureRegionDrawable(dtiao2);
				ImageButton buyAllButton = new ImageButton(dtiao1Drawable, dtiao2Drawable);
				buyAllButton.setPosition(65.0f, 450 - i * 113);
				// The picture and the buy button of a row both get a CarSelectListener with the
				// same row index.
				buyAllButton.addListener(new CarSelectListener(this, i));
				shopGroup.addActor(buyAllButton);

				shopGroup.addActor(buyButton);
				shopGroup.addActor(countLabel);
				// Row 0 is the 1200-gold bundle and shows no stock; rows 1 to 3 cost 500 and show
				// stock from prefs, doublegold for 1, wudi for 2 and citie for 3.
				if (i > 0) {
					int count = CarGame.prefs.getInteger("doublegold", CarGame.defaultDoubleGold);
					if (i == 2) {
						count = CarGame.prefs.getInteger("wudi", CarGame.defaultInvincible);
					} else if (i == 3) {
						count = CarGame.prefs.getInteger("citie", CarGame.defaultMagnets);
					}
					price.setPosition(260, 490 - i * 113);
					price.setText(String.valueOf(count));
					shopPriceLabels[i] = price;
					shopGroup.addActor(price);
					countLabel.setText("500");
				}
				buyButton.addListener(new CarSelectListener(this, i));
			}

		}
		stage.addActor(shopGroup);

	}

	/**
	 * Spawns at the node position with no rotation and no lane shift.
	 */
	private BaseScreen spawnNodeCar(String nodeName, BaseScreen nodeHolderCar, Vector3 positionOffset) {
		return spawnNodeCarFlags(nodeName, nodeHolderCar, positionOffset, false, false);
	}

	private BaseScreen spawnNodeCarFlags(String nodeName, BaseScreen nodeHolderCar, Vector3 positionOffset, boolean alignToDirection, boolean randomizeLane) {
		return spawnNodeCarFull(nodeName, nodeHolderCar, positionOffset, alignToDirection, randomizeLane, null);
	}

	/**
	 * Creates a fresh instance from common.g3db at the holder node's world position plus the
	 * offset, optionally turned to the node's rotation and shifted into a lane. The world position
	 * is left in tmpPos, which callers read afterwards for placeAt.
	 */
	private BaseScreen spawnNodeCarFull(String nodeName, BaseScreen nodeHolderCar, Vector3 positionOffset, boolean alignToDirection, boolean randomizeLane, Integer laneIndex) {
		// The lane shift multiplies the holder node's own global transform, so it stays on that
		// node; lane -1, 0 or 1 moves it by -10, 0 or 10 along its local y.
		if (randomizeLane) {
			if (laneIndex == null) {
				tmpTransform.idt().translation.set(0, MathUtils.random(-1, 1) * 10, 0);
			} else {
				tmpTransform.idt().translation.set(0, laneIndex * 10, 0);
			}
			nodeHolderCar.getNode(nodeName).globalTransform.mul(tmpTransform.toMatrix4(tmpMatrix));
		}
		nodeHolderCar.getNode(nodeName).globalTransform.getTranslation(tmpPos);
		tmpPos.add(positionOffset);
		// Digits are stripped so numbered markers share one mesh node, e.g. "crystal3" loads the
		// node "crystal".
		String nodeName2 = nodeName.replaceAll("[0-9]", "");
		Model nodeModel = CarGame.assets.get("g3d/common.g3db", Model.class);
		BaseScreen nodeCar = new BaseScreen(nodeModel, new String[] { nodeName2 });
		nodeCar.translate(tmpPos);
		// The angle taken from the node rotation is remapped, 90 to 0 and 120 to 90, others
		// unchanged, then applied about the Y axis.
		if (alignToDirection) {
			nodeHolderCar.getNode(nodeName).globalTransform.getRotation(tmpRotation);
			float angle = tmpRotation.getAxisAngle(tmpAxis);
			if (angle == 90) {
				angle = 0;
			}
			if (angle == 120) {
				angle = 90;
			}
			nodeCar.transform.rotate(Vector3.Y, angle);
		}
		return nodeCar;
	}

	/**
	 * type is passed on as the repeat count; -1 is the value used elsewhere for a looping stand.
	 */
	void playStandAnimation(int type, float speed, float blendTime) {
		playCarAnimation("stand", type, speed, blendTime);
	}

	/*
	 * Applies the steering transformation as necessary
	 */
	private void applyCarSteer(Vector3 carVel, Vector3 accelDir) {
		// Sideways speed is cleared and steerLocked set before the vectors go back to CarFactory;
		// turnLeft and turnRight call this when the car is past their x bound.
		carVel.x = 0;
		if (!steerLocked) {
			steerLocked = true;
		}
		CarFactory.setMotion(playerCar, carVel, accelDir);
	}

	/*
	 * Plays the given animation on the main car with the given speed and the given blend in/out time
	 */
	private void playCarAnimation(String name, int repeat, float speed, float blendTime) {
		playerCar.getAnimation().animate(name, repeat, speed, null, blendTime);
	}

	/*
	 * Loads the track objects from the given file name and stores the objects in the track container
	 */
	private void loadTrackObjects(String fileName, Vector3 offset) {
		// Each node of the segment model becomes a track object, chosen and decorated by
		// substrings of its name.
		Model nodeHolderModel = CarGame.assets.get(fileName);

		// One lane is chosen per call and shared by every item node of the segment, so its items
		// line up in that lane.
		Integer col = MathUtils.random(-1, 1);

		int n = nodeHolderModel.nodes.size;
		for (int nodeIdx = 0; nodeIdx < n; ++nodeIdx) {
			String nodeName = nodeHolderModel.nodes.get(nodeIdx).id;

			boolean found = false;
			BaseScreen nodeHolderCar = null;
			// Bounds cache key joins node name and file, e.g. node "tree" of a file gives "tree@"
			// followed by that file name.
			String cacheKey = nodeName + "@" + fileName;
			// reuse a pooled instance of this node if there is one
			for (BaseScreen car : CarGame.models) {
				if (car.model == nodeHolderModel && car.getName().equals(nodeName)) {
					found = true;
					nodeHolderCar = car;
					CarGame.models.removeValue(nodeHolderCar, true);
					// Angle, position and state are reset on a pooled instance before the segment
					// offset is applied below.
					nodeHolderCar.setAngle(0);
					nodeHolderCar.setPosition(0, 0, 0);
					nodeHolderCar.updatePosition(tmpVec.setZero());
					nodeHolderCar.reset();
					break;
				}
			}

			if (!found) {
				// Only the first instance of a node is built with the true flag, and a copy of its
				// bounds is cached; later ones take the cached box.
				if (SceneRenderer.boundsCache.containsKey(cacheKey)) {
					nodeHolderCar = new BaseScreen(nodeHolderModel, new String[] { nodeName });
					nodeHolderCar.setBounds(SceneRenderer.boundsCache.get(cacheKey));
				} else {
					nodeHolderCar = new BaseScreen(nodeHolderModel, true, new String[] { nodeName });
					SceneRenderer.boundsCache.put(cacheKey, new BoundingBox(nodeHolderCar.bounds));
				}
			}

			nodeHolderCar.setName(nodeName);
			nodeHolderCar.translate(offset);

			// Path, turn and fail markers are positioned at the offset but not added to the track
			// here.
			if (nodeName.contains("path")) {
				nodeHolderCar.placeAt(offset);
			} else if (nodeName.contains("turn")) {
				nodeHolderCar.placeAt(offset);

			} else if (nodeName.contains("fail")) {
				nodeHolderCar.placeAt(offset);

			}
			else if (nodeName.contains("obstacle")) {
				// About half of the obstacle markers get an instance turned to the marker's
				// rotation; the marker itself is not added.
				if (randomChance(0.5f)) {
					BaseScreen carObs = spawnNodeCarFlags(nodeName, nodeHolderCar, offset, true, false);
					carObs.placeAt(tmpPos);
					track.add(carObs);
				}
			} else if (nodeName.contains("crystal")) {
				// About half of the crystal markers spawn a crystal drawn with blending and an
				// alpha test of 0.1.
				if (randomChance(0.5f)) {
					BaseScreen carCrystal = spawnNodeCar(nodeName, nodeHolderCar, offset);
					track.add(carCrystal);
					CarGame.applyBlend(carCrystal);
					CarGame.applyAlphaTest(carCrystal, .1f);
				}
			} else if (nodeName.contains("item")) {
				// randomChance(0.3) is true about 70 percent of the time; items go into the shared
				// lane chosen above.
				if (randomChance(0.3f)) {
					BaseScreen carItem = spawnNodeCarFull(nodeName, nodeHolderCar, offset, false, true, col);
					carItem.placeAt(tmpPos);
					track.add(carItem);
				}
			} else if (nodeName.contains("tree") || nodeName.contains("flower") || nodeName.contains("lamp")) {
				track.add(nodeHolderCar);
				CarGame.applyBlend(nodeHolderCar);
				CarGame.applyAlphaTest(nodeHolderCar, .3f);
			} else if (nodeName.equals("shadow")) {
				track.add(nodeHolderCar);
				CarGame.applyBlend(nodeHolderCar);
				CarGame.applyAlphaTest(nodeHolderCar, .1f);
			} else {
				// The "scene" node is renamed to the segment's model name; all nodes in this
				// branch are added and registered as static with CarFactory.
				if (nodeName.equals("scene")) {
					nodeHolderCar.setName(currentModelName);
				}
				track.add(nodeHolderCar);
				CarFactory.registerStatic(nodeHolderCar);
			}
		}

	}

	/*
	 * Loads one "lap" or track "segment"
	 */
	private void loadLap(int lapIndex) {
		// The lap's stage picks a column of the level's record row, e.g. order [0, 0, 1] and lap 2
		// read column 1.
		currentModelName = CarGame.records.get(levelIndex)[segmentOrder.get(lapIndex)];

		String fileName = "g3d/" + currentModelName + ".g3db";
		Model nodeHolderModel = CarGame.assets.get(fileName);
		Array<Vector3> curr = new Array<Vector3>();
		// Calculate our node names and positions
		for (int i = 0; i < nodeNames.length; ++i) {
			// Both marker nodes must exist in the model; begin goes to beginPos and end to endPos
			// as new vectors each call.
			Node begin = nodeHolderModel.getNode(nodeNames[i]);
			curr.add(new Vector3());
			begin.globalTransform.getTranslation(curr.get(i));
			if (i == 0) {
				beginPos = curr.get(i);
			} else {
				endPos = curr.get(i);
			}

		}

		// Chaining example: lap 0 ends at (0,0,100); a lap with begin (0,0,-50) and end (0,0,50)
		// loads at offset (0,0,150) so its begin lands on 100, and spawnPos then becomes
		// (0,0,200). The scl call also negates beginPos in place.
		if (lapIndex > 0) {
			segmentDeltas.add(spawnPos.cpy().sub(endPos));
			spawnPos.add(beginPos.scl(-1));
			segmentOffsets.add(spawnPos.cpy());
			loadTrackObjects(fileName, spawnPos);
			spawnPos.add(endPos);
		} else {
			loadTrackObjects(fileName, spawnPos);
			// spawnPos now shares endPos's vector; the next call assigns endPos a new vector, so
			// later changes to spawnPos do not reach it.
			spawnPos = endPos;
		}
	}

	// play the rush animation
	private void startRush(BaseScreen carRush, int quality) {
		// A second ramp hit while airborne is ignored.
		if (!rushMode) {
			rushMode = true;
			rushQuality = quality;
			// Launch speed is 20 for quality 1 and 22.5 for quality 2; updateRush then pulls it
			// down by scrollSpeed per second.
			CarFactory.getVelocity(playerCar).y = 20.f + (rushQuality - 1) * 2.5f;
			playerCar.setY(.5f);
			playerCar.setPitch(-35);
			playCarAnimation("rush", 1, 0.6f, 0.0f);
			kongEffect.sprite.setStateTime(0.0f);
			kongEffect.setPosition(45, 38);
			stage.addActor(kongEffect);
			resetRushBars();
			stage.addActor(kongBar);
			stage.addActor(kongBarFill);
			rushBonus = true;
			boostActive = true;
			playerCar.setVisible(true);
		}
	}

	/**
	 * Null input yields full strength 1.0; otherwise the magnitude is capped at 1.5, so -2.0 gives
	 * 1.5 and 0.4 gives 0.4.
	 */
	public float clampSteerValue(float[] nonClampedBuffer) {
		float steerValue = 1.0f;
		if (nonClampedBuffer != null) {
			steerValue = Math.min(Math.abs(nonClampedBuffer[0]), 1.5f);
		}
		return steerValue;
	}

	private void turnLeft(float[] nonClampedBuffer) {
		float steerValue = clampSteerValue(nonClampedBuffer);
		Vector3 carVel = CarFactory.getVelocity(playerCar);
		Vector3 accelDir = CarFactory.getAcceleration(playerCar);

		//向左移动
		if (playerCar.getX() <= CarFactory.laneCenters[0] + 0.8f) {
			// Within the left bound, sideways speed is steering strength times handling over 3,
			// e.g. strength 1.0 and handling 6 give 2.
			carVel.x = steerValue * carConfig.handling / 3.0f;
			CarFactory.setMotion(playerCar, carVel, accelDir.set(cameraOffsetDir).scl(1, 0, -1));
			if (carVel.z > 100) {
				noopLeft();
				nothingOnGameOver();
			}
			steerLocked = false;
		} else {
			applyCarSteer(carVel, accelDir);
		}
	}

	private void turnRight(float[] nonClampedBuffer) {
		float steerValue = clampSteerValue(nonClampedBuffer);
		Vector3 carVel = CarFactory.getVelocity(playerCar);
		Vector3 accelDir = CarFactory.getAcceleration(playerCar);

		//向右移动
		if (playerCar.getX() >= -(CarFactory.laneCenters[0] + 0.8f)) {
			// Mirror of turnLeft: negative x is rightward, and the bound is the negated left
			// bound.
			carVel.x = -steerValue * carConfig.handling / 3.0f;
			// Acceleration becomes (1, 0, 6), the mirror of the (1, 0, -6) used when turning left.
			CarFactory.setMotion(playerCar, carVel, accelDir.set(cameraOffsetDir).scl(1, 0, 1));
			if (carVel.z > 100) {
				noopRight();
				nothingOnGameOver();
			}
			steerLocked = false;
		} else {
			applyCarSteer(carVel, accelDir);
		}
	}

	/**
	 * Spends gold on shop stock and refreshes the shop labels, returning false with nothing
	 * changed when gold is short. Step 0 is the 1200 bundle adding 3 of each kind; steps 1 to 3
	 * cost 500 and add 3 double gold, invincible or magnets. showShopTable must have run first so
	 * the labels exist.
	 */
	boolean tryBuyItem(int step) {
		boolean success = false;
		if (step == 0) {
			// 購買百寶箱
			if (CarGame.hasGold(1200)) {
				// Stock and gold are each saved as soon as they change.
				CarGame.addDoubleGold(3);
				CarGame.saveDoubleGold();
				CarGame.addInvincible(3);
				CarGame.saveInvincible();
				CarGame.addMagnets(3);
				CarGame.saveMagnets();

				CarGame.spendGold(1200);
				CarGame.saveGold();
				shopGoldLabel.setText(String.valueOf(CarGame.gold));
				shopPriceLabels[1].setText(String.valueOf(CarGame.doubleGold));
				shopPriceLabels[2].setText(String.valueOf(CarGame.invincible));
				shopPriceLabels[3].setText(String.valueOf(CarGame.magnets));
				success = true;
			}

		} else {
			if (CarGame.hasGold(500)) {
				if (step == 1) {
					CarGame.addDoubleGold(3);
					CarGame.saveDoubleGold();
				} else if (step == 2) {
					CarGame.addInvincible(3);
					CarGame.saveInvincible();
				} else if (step == 3) {
					CarGame.addMagnets(3);
					CarGame.saveMagnets();
				}
				// The updated stock count is read back after the add so the label matches the
				// saved value.
				int resourceCount = 0;
				if (step == 1) {
					resourceCount = CarGame.doubleGold;
				} else if (step == 2) {
					resourceCount = CarGame.invincible;
				} else if (step == 3) {
					resourceCount = CarGame.magnets;
				}
				CarGame.spendGold(500);
				CarGame.saveGold();
				shopPriceLabels[step].setText(String.valueOf(resourceCount));
				success = true;
			}
		}
		return success;
	}

	/*
	 * Returns true with the probability 1 - threshold
	 */
	private boolean randomChance(float threshold) {
		return MathUtils.random() > threshold;
	}

	// 车辆闪烁三次后执行结束任务
	private void crashCar(BaseScreen car) {
		// The sequence toggles visibility six times with 0.5 s gaps, so DialogCloseRunnable runs 3
		// s after the crash starts.
		car.setName(car.getName() + "_crashed");
		car.addAction(ActionFactory.sequence(
				ActionFactory.visible(false),
				ActionFactory.delay(0.5f),
				ActionFactory.visible(true),
				ActionFactory.delay(0.5f),
				ActionFactory.visible(false),
				ActionFactory.delay(0.5f),
				ActionFactory.visible(true),
				ActionFactory.delay(0.5f),
				ActionFactory.visible(false),
				ActionFactory.delay(0.5f),
				ActionFactory.visible(true),
				ActionFactory.delay(0.5f),
				ActionFactory.run(new DialogCloseRunnable(this, car))
		));
	}

	/**
	 * Ends floating and adds the milliseconds since magnetStartMillis to magnetTime, resetting the
	 * stamp so the same span is never counted twice.
	 */
	public void resumeTimer() {
		CarFactory.floating = false;
		if (magnetStartMillis > 0) {
			magnetTime += TimeUtils.timeSinceMillis(magnetStartMillis);
			magnetStartMillis = -1L;
		}
	}

	/**
	 * Replays the intro with boost on; the intro steps take 3.3 s, and CountdownEndTask runs at
	 * 3.5 s.
	 */
	public void startCountdown() {
		startIntro();
		boostActive = true;
		Timer.schedule(new CountdownEndTask(this), 3.5f);
	}

	public void startRushItemTimer() {
		startRushTimer(3.5f);
	}

	/**
	 * Takes the wudi bar off the stage and hides it, resetting its timing to the default 0.5 s.
	 */
	public void resetRushBars() {
		rushElapsed = 0;
		rushDuration = 0.5f;
		wudiBar.remove();
		wudiBarFill.remove();
		wudiBar.setVisible(false);
	}

	public void onHintActive() {
	}

	public void onSoundActive() {
	}

	/**
	 * While squatting, the top of the player's bounds is clipped to y 1.1 on every call and the
	 * squat animation is restarted.
	 */
	public void squatCar() {
		if (squatting) {
			BoundingBox bbox = playerCar.bounds;
			tmpVec.set(bbox.max.x, 1.1f, bbox.max.z);
			bbox.set(bbox.min, tmpVec);
			playCarAnimation("squat", 1, 0.666f, 0.1f);
		}
	}

	/**
	 * Grounds the car when no jump, rush or slide is running, then clears the y part of the
	 * acceleration.
	 */
	public void keepCarOnTrack() {
		if (!jumping && !rushMode && !leftSlide && !rightSlide) {
			stopCarMotion();
		}

		Vector3 carVel = CarFactory.getVelocity(playerCar);
		Vector3 accelDir = CarFactory.getAcceleration(playerCar);
		CarFactory.setMotion(playerCar, carVel, accelDir.scl(1, 0, 1));
	}

	public void stopCarMotion() {
		CarFactory.floating = false;
		// A car below the road or within 0.01 of it is snapped to y 0.
		if (playerCar.getY() < 0 || Math.abs(playerCar.getY()) < 0.01) {
			playerCar.setY(0);
		}
	}

	/**
	 * With touch controls the x and y velocity are cleared so only forward speed stays; the z part
	 * of the acceleration is always cleared.
	 */
	public void lockCarLane() {
		Vector3 carVel = CarFactory.getVelocity(playerCar);
		if (game.touchOn) {
			carVel.set(0, 0, carVel.z);
		}
		Vector3 accelDir = CarFactory.getAcceleration(playerCar);
		CarFactory.setMotion(playerCar, carVel, accelDir.scl(1, 1, 0));
	}

	/**
	 * Builds the pause panel once from the PauseUI layout and wires its four buttons; pausing the
	 * track stops track.update and stage.act in render.
	 */
	public void showPauseMenu() {
		game.runSound.stop();

		if (pauseEditor == null) {
			UiAtlases.atlases.clear();
			String atlasFile = "ui/PauseUI/PauseUI.atlas";
			UiAtlases.atlases.add(CarGame.assets.get(atlasFile, TextureAtlas.class));
			pauseEditor = new CocoStudioUIEditor(
					Gdx.files.internal("ui/PauseUI/PauseUI.json"), null, null, null, UiAtlases.atlases);
		}
		if (pauseGroup == null) {
			pauseGroup = pauseEditor.createGroup();
			Actor resumeButton = pauseEditor.findActor("resume");
			resumeButton.addListener(new ContinueClickListener(this));
			Actor optionsButton = pauseGroup.findActor("options");
			optionsButton.addListener(new PauseClickListener(this));
			Actor restart = pauseGroup.findActor("restart");
			restart.addListener(new RestartLevelListener(this));
			Actor mainMenu = pauseGroup.findActor("mainMenu");
			mainMenu.addListener(new ReturnToMenuListener(this));
		}
		stage.addActor(pauseGroup);
		// The banner is shown and hidden again at once, so it ends hidden.
		game.getPlatform().setBannerVisible(true);
		game.getPlatform().setBannerVisible(false);
		track.paused = true;
		stage.addActor(pauseGroup);
	}

	/*
	 * Displays the bonus text on the car
	 */
	public Label showScoreLabel(BaseScreen car, int points) {
		return showFloatingText(car, "+" + points, labelStyleOrange, 1.0f);
	}

	/**
	 * Projects a point above the car (player roof height) to window pixels, then scales to stage
	 * units: x 800 in a 1600-pixel window with screenWidth 480 gives 240. The label rises 10 units
	 * while fading over the given duration.
	 */
	public Label showFloatingText(BaseScreen car, String text, Label.LabelStyle labelStyle, float duration) {
		tmpVec.set(car.getX(), playerCar.getY() + playerCar.size.y, car.getZ());
		Vector3 screenPos = camera.project(tmpVec);
		Label label = new Label(text, labelStyle);
		label.setPosition(screenPos.x * CarGame.screenWidth / Gdx.graphics.getWidth(), screenPos.y * CarGame.screenHeight / Gdx.graphics.getHeight());
		label.setColor(Color.ORANGE);
		label.addAction(Actions.parallel(Actions.moveBy(0.0f, 10.0f, duration), Actions.fadeOut(duration)));

		stage.addActor(label);
		return label;
	}

	/**
	 * Shows tutorial images as the player passes z 140, 170, 190, 225 and 279, each once, pausing
	 * the track each time; it stops once the "howto" pref is true. The chain tests the furthest
	 * mark first, so one frame adds at most one image.
	 */
	public void showHowtoImages() {
		if (!CarGame.prefs.getBoolean("howto", false)) {
			if (playerCar.getZ() >= 279 && rotateHowtoImage == null) {
				track.paused = true;
				TextureAtlas atlas = CarGame.assets.get("common/PlayScreen.atlas", TextureAtlas.class);
				rotateHowtoImage = new Image(atlas.findRegion("rotate_howto"));
				rotateHowtoImage.setPosition(CarGame.screenWidth / 2.0f - rotateHowtoImage.getWidth() / 2.0f, 200.0f);

				rotateResultImage = new Image(atlas.findRegion("rotate_result"));
				rotateResultImage.setPosition(CarGame.screenWidth / 2.0f - rotateResultImage.getWidth() / 2.0f, 150.0f);

				rotateIntroImage = new Image(atlas.findRegion("rotate_intro"));
				// The result and intro images get listeners here but only the rotate how-to image
				// is put on the stage.
				rotateHowtoImage.addListener(new RotateHowtoListener(this));
				rotateResultImage.addListener(new DismissTipListener(this));
				rotateIntroImage.addListener(new HowToDismissListener(this));
				stage.addActor(rotateHowtoImage);

			} else if (playerCar.getZ() >= 225 && jintouUpImage == null) {
				track.paused = true;
				TextureAtlas atlas = CarGame.assets.get("common/PlayScreen.atlas", TextureAtlas.class);
				jintouUpImage = new Image(atlas.findRegion("jintou_u"));
				jintouUpImage.setPosition(CarGame.screenWidth / 2.0f - jintouUpImage.getWidth() / 2.0f, 200.0f);
				stage.addActor(jintouUpImage);
			} else if (playerCar.getZ() >= 190 && jintouDownImage == null) {
				track.paused = true;
				TextureAtlas atlas = CarGame.assets.get("common/PlayScreen.atlas", TextureAtlas.class);
				jintouDownImage = new Image(atlas.findRegion("jintou_d"));
				jintouDownImage.setPosition(CarGame.screenWidth / 2.0f - jintouDownImage.getWidth() / 2.0f, 200.0f);
				stage.addActor(jintouDownImage);
			} else if (playerCar.getZ() >= 170 && jintouLeftImage == null) {
				track.paused = true;
				TextureAtlas atlas = CarGame.assets.get("common/PlayScreen.atlas", TextureAtlas.class);
				jintouLeftImage = new Image(atlas.findRegion("jintou_l"));
				jintouLeftImage.setPosition(CarGame.screenWidth / 2.0f - jintouLeftImage.getWidth() / 2.0f, 200.0f);
				stage.addActor(jintouLeftImage);
			} else if (playerCar.getZ() >= 140 && jintouRightImage == null) {
				track.paused = true;
				TextureAtlas atlas = CarGame.assets.get("common/PlayScreen.atlas", TextureAtlas.class);
				jintouRightImage = new Image(atlas.findRegion("jintou_r"));
				jintouRightImage.setPosition(CarGame.screenWidth / 2.0f - jintouRightImage.getWidth() / 2.0f, 200.0f);
				stage.addActor(jintouRightImage);
			}
		}
	}

	/**
	 * Applies the rush arc while rushMode is set: gravity, the draining kong bar, the floating
	 * phase above y 2.5 and the landing that starts a wudi rush or crashes the car.
	 */
	protected void updateRush(float delta) {
		if (rushMode) {
			Vector3 carVel = CarFactory.getVelocity(playerCar);
			// Rush gravity is scrollSpeed per second per second, sixteen times weaker than in
			// updateJump.
			carVel.y -= (CarGame.scrollSpeed * delta);

			// Update rush bar
			rushTime += delta;
			// Denominator is the flight time 2v/g for launch speed v under gravity scrollSpeed;
			// with scrollSpeed 10 and quality 1 it is 4 s, so the bar is at 0.75 after 1 s.
			kongBarFill.scale = Math.max(1.0f - rushTime / (2 * (20 + ((rushQuality - 1) * 2.5f)) / CarGame.scrollSpeed), 0.0f);

			rushBonus = true;
			playerCar.setVisible(true);
			playCarAnimation("rush", 1, 0.6f, 0.0f);
			// Above y 2.5 the top speed drops to 750, and with the magnet on the car levels out,
			// starts floating and stamps the start time.
			if (playerCar.getY() > 2.5f) {
				CarGame.maxSpeed = 750f;
				if (magnetOn && !CarFactory.floating) {
					playerCar.setPitch(0);
					CarFactory.floating = true;
					magnetStartMillis = TimeUtils.millis();
				}
			}
			// Floating ends as soon as the magnet is off, with its time added to magnetTime.
			if (CarFactory.floating && !magnetOn) {
				resumeTimer();
			}
			// Landing ends the rush
			if (playerCar.getY() < 0) {
				rushMode = false;
				carVel.y = 0;
				CarGame.playSound(skateDownSound);
				playCarAnimation("jump3", 1, 0.6f, 0.0f);
				Timer.schedule(new RushLandTask(this), 0.6f);

				stopCarMotion();
				if (Math.abs(playerCar.getPitch()) > 10) {
					playerCar.setPitch(0);
				}
				rushTime = 0;
				kongBar.remove();
				kongBarFill.remove();
				magnetOn = false;
				// A landing heading within 90 degrees of 0 is clean, e.g. 30 or 300; a heading of
				// 180 crashes the car.
				if (playerCar.getHeading() < 90 || 360 - playerCar.getHeading() < 90) {
					resumeTimer();
					playerCar.addAction(ActionFactory.rotateTo(0, 0, 0, 0));
					kongEffect.remove();
					// Floated time becomes the wudi rush length in seconds, rounded up, with 0.5
					// when it rounds to 0, as after a rush without floating.
					float cnt = (int) Math.ceil(magnetTime * CarGame.maxSpeed * 15 / (3600 * CarGame.roadLength));
					if (cnt == 0) cnt = 0.5f;
					rushDuration = cnt;
					startRushTimer(cnt);
					magnetTime = 0;
					magnetStartMillis = -1L;
				} else {
					CarFactory.floating = false;
					crashed = true;
					kongEffect.remove();
					onCarCrash();
					rushElapsed = 0;
				}

			}
		}
	}

	/**
	 * Places the car in lane 1 at the given point, facing forward with forward speed 80, and loops
	 * the stand animation.
	 */
	public void resetPlayer(float x, float y, float z) {
		laneIndex = 1;
		playerCar.setPosition(x, y, z);
		playerCar.setAngle(0);
		CarFactory.setVelocity(playerCar, new Vector3(0, 0, 80));
		playStandAnimation(-1, 1.0f, 0.1f);
		playerCar.getAnimation().paused = false;
	}

	public void collectDiamond(BaseScreen car) {
		CarGame.addDiamond(1);
		showFloatingText(car, "Diamond +1", labelStyleOrange, 1.5f);
		removeCarFromTrack(car);
		CarGame.playSound(diamondSound);
	}

	/**
	 * Cancels the car's queued actions, then moves and turns it together over the given time.
	 */
	public void animateCarSlide(BaseScreen other, float dx, float dy, float dz, float dangle, float time) {
		other.clearActions();
		other.addAction(ActionFactory.parallel(
				ActionFactory.moveBy(dx, dy, dz, time),
				ActionFactory.rotateBy(dangle, 0.0f, 0.0f, time)
		));
	}

	/**
	 * Settles two overlapping cars: one outside the camera view is removed at once; otherwise the
	 * follower, if near enough to the player, is released and slid 6 units toward its own side and
	 * 5 forward over 3 s, then blinked out. A follower at x -2 slides to -8; the turn is 0 either
	 * way.
	 */
	public void resolveCarPair(BaseScreen leader, BaseScreen other) {
		if (!other.isInView(camera)) {
			removeCarFromTrack(other);
		} else if (!leader.isInView(camera)) {
			removeCarFromTrack(leader);
		} else if (other.getZ() - playerCar.getZ() < maxSpawnDist + 0.5 * other.length) {
			float dx = 6.0f;
			float dangle;
			if (other.getX() < 0) {
				dx = -6.0f;
				dangle = -0.0f;
			} else {
				dangle = 0.0f;
			}
			CarFactory.releaseCar(other);
			animateCarSlide(other, dx, 0, 5.0f, dangle, 3.f);
			removeCar(other, true);
		} else {
			removeCarFromTrack(other);
		}
	}

	/**
	 * Either releases the car or starts the blink sequence, then drops it from the tracking maps
	 * and puts it in the shared pool; loadTrackObjects reuses pooled instances whose model and
	 * name match.
	 */
	public void removeCar(BaseScreen car, boolean blink) {
		if (!blink) {
			car.release();
		} else {
			crashCar(car);
		}
		removedCars.remove(car);
		if (carTrackMap.containsKey(car)) {
			carTrackMap.remove(car);
		}
		CarGame.models.add(car);
	}

	/**
	 * True only during the first tutorial, on a paused track, with the player's z between the
	 * given mark and 280.
	 */
	protected boolean canSteerLane(int z) {
		return !CarGame.prefs.getBoolean("howto", false) && playerCar.getZ() < 280 && playerCar.getZ() > z && track.paused;
	}

	/**
	 * While the magnet is on, each coin (name containing car_24) within 30 units of the player
	 * (squared distance under 900) scores once and gets actions that spin it toward the player.
	 */
	public void collectMagnetItems() {
		if (magnetStart >= 0) {
			for (BaseScreen car : track.getInstances()) {
				if (CarFactory.isMovingCar(car, playerCar) && car.getName().contains("car_24") && !magnetCollected.contains(car, true)
						&& playerCar.transform.getTranslation(tmpVec).dst2(car.getX(), car.getY(), car.getZ()) < 900) {
					CarGame.playSound(moneySound);
					score += scoreMultiplier * 10;
					showScoreLabel(car, scoreMultiplier * 10);
					magnetCollected.add(car);
					car.clearActions();
					car.addAction(ActionFactory.sequence(
							ActionFactory.parallel(ActionFactory.forever(ActionFactory.rotateBy(180.f, 0.f, 0.f, 1.f)),
									ActionFactory.moveTo(playerCar.getX(), playerCar.getY(), playerCar.getZ(), .1f)),
							ActionFactory.delay(0.1f), ActionFactory.run(new ShowDialogRunnable(this, car))
					));
				}
			}
		}
	}

	/**
	 * Shows the sudu effect and a full wudi bar, raises top speed to 3000 and schedules
	 * RushEndTask after the given seconds; render drains the bar over rushDuration.
	 */
	public void startRushTimer(float time) {
		playCarAnimation("rush", 1, 0.6f, 0.0f);
		suduEffect.sprite.setStateTime(0.0f);
		stage.addActor(suduEffect);
		wudiBarFill.scale = 1.f;
		stage.addActor(wudiBar);
		stage.addActor(wudiBarFill);
		wudiBar.setVisible(true);
		rushBonus = true;
		boostActive = true;
		CarGame.maxSpeed = 3000;

		Timer.schedule(new RushEndTask(this), time);
	}

	/**
	 * The rush pickup removes the touched object unless the player itself was passed.
	 */
	public void startRushItem(BaseScreen car) {
		startRushItemTimer();
		showFloatingText(car, "Rush Time!", labelStyleOrange, 3.f);
		if (car != playerCar) {
			removeCarFromTrack(car);
		}
		CarGame.playSound(diamondSound);
	}

	/**
	 * Queues shadow decals for the cars gathered by the last checkCarCollisions and for the
	 * player.
	 */
	public void updateNearCars() {
		for (BaseScreen car : nearbyCars) {
			updateDecal(car);
		}
		updateDecal(playerCar);
	}

	/**
	 * Jump gravity is scrollSpeed*16; dropping below y 0 ends the jump, grounds the car and
	 * resumes the looping run sound.
	 */
	protected void updateJump(float delta) {
		if (jumping) {
			Vector3 carVel = CarFactory.getVelocity(playerCar);
			carVel.y -= (CarGame.scrollSpeed * delta * 16);
			if (playerCar.getY() < 0) {

				jumping = false;
				carVel.y = 0;
				CarGame.playSound(skateDownSound);
				CarGame.playSound(game.runSound, true);
				playStandAnimation(-1, 1.0f, 0.0f);
				stopCarMotion();
				if (Math.abs(playerCar.getPitch()) > 10) {
					playerCar.setPitch(0);
				}
			}
		}
	}

	/**
	 * Awards 10 times the multiplier and flashes a coin sprite within 30 units of (113, 135) that
	 * is removed after 0.1 s.
	 */
	public void collectMoney(BaseScreen car) {
		score += scoreMultiplier * 10;
		showScoreLabel(car, scoreMultiplier * 10);
		removeCarFromTrack(car);
		CarGame.playSound(moneySound);
		SpriteRegion spriteReg = new SpriteRegion(chiAnim);
		SpriteActor spriteActor = new SpriteActor(spriteReg);
		spriteActor.setPosition(MathUtils.random(0, 30) + 113, MathUtils.random(0, 30) + 135);
		stage.addActor(spriteActor);
		spriteActor.addAction(Actions.sequence(Actions.delay(0.1f), Actions.removeActor()));
	}

	public void nothingOnGameOver() {
	}

	/**
	 * The left slide ends once x reaches the target lane centre; x is then snapped exactly to it
	 * and the stand animation resumes. During the slide y is held at -0.01 when near or below the
	 * road.
	 */
	protected void updateLeftSlide(float delta) {
		if (leftSlide) {
			if (playerCar.getX() >= CarFactory.laneCenters[laneIndex]) {
				leftSlide = false;
				CarFactory.getVelocity(playerCar).x = 0;
				playerCar.setX(CarFactory.laneCenters[laneIndex]);
				playerCar.clearActions();
				playStandAnimation(-1, 1.0f, 0.0f);
				CarGame.playSound(skateDownSound);
			}
			if (playerCar.getY() < 0 || Math.abs(playerCar.getY()) < 0.01) {
				playerCar.setY(-.01f);
			}
		}
	}

	/**
	 * Sets the multiplier to 2 and restarts the nine-second count kept by render.
	 */
	public void startDoubleGold(BaseScreen car) {
		scoreMultiplier = 2;
		doubleGoldStart = TimeUtils.millis();
		doubleGoldTime = 0;
		showFloatingText(car, "Gold Double Time!", labelStyleOrange, 3.f);
		if (car != playerCar) {
			removeCarFromTrack(car);
		}
		CarGame.playSound(magnetSound);
	}

	@Override
	public void dispose() {
		track.dispose();
		stage.dispose();
	}

	/**
	 * Mirror of updateLeftSlide: the right slide moves toward negative x and ends once x falls to
	 * the target lane centre.
	 */
	protected void updateRightSlide(float delta) {
		if (rightSlide) {
			if (playerCar.getX() <= CarFactory.laneCenters[laneIndex]) {
				rightSlide = false;
				CarFactory.getVelocity(playerCar).x = 0;
				playerCar.setX(CarFactory.laneCenters[laneIndex]);
				playerCar.clearActions();
				playStandAnimation(-1, 1.0f, 0.0f);
				CarGame.playSound(skateDownSound);
			}
			if (playerCar.getY() < 0 || Math.abs(playerCar.getY()) < 0.01) {
				playerCar.setY(-.01f);
			}
		}
	}

	public void removeCarFromTrack(BaseScreen car) {
		removeCar(car, false);
	}

	/**
	 * Plays the crash animation and sound and caps top speed at 1500. Outside menu states 1 and 2
	 * the run goes on: the car is moved 10 ahead at speed 25, an interstitial shows 60 percent of
	 * the time, and false is returned. In states 1 and 2 the camera stops following, the car
	 * stops, EnableTouchTask runs after 0.7 s and true is returned so render marks the crash.
	 */
	public boolean onCarCrash() {
		boolean hit = true;
		CarGame.maxSpeed = 1500;
		playerCar.getAnimation().action("die", 1, 0.7f, null, .1f);
		CarGame.playSound(crashSound);
		if (game.menuState != 1 && game.menuState != 2) {
			track.paused = false;
			playerCar.setZ(playerCar.getZ() + 10);
			Vector3 carVel = CarFactory.getVelocity(playerCar);
			carVel.z = 25f;
			CarFactory.setVelocity(playerCar, carVel);
			if (MathUtils.randomBoolean(0.6f)) {
				game.getPlatform().showInterstitial();
			}
			hit = false;
		} else {
			camera.followTransform = null;
			Vector3 carVel = CarFactory.getVelocity(playerCar);
			carVel.set(Vector3.Zero);
			CarFactory.setVelocity(playerCar, carVel);
			playerCar.clearActions();
			Timer.schedule(new EnableTouchTask(this), .7f);
		}

		return hit;
	}

	/**
	 * Shows the game-over panel, building it on first call with the diamond counter, run again,
	 * save me, pay and close buttons.
	 */
	public void showGameOver() {

		firstFrame = false;
		game.getPlatform().showInterstitial();
		if (gameOverPanel == null) {
			gameOverPanel = new Group();
			gameOverPanel.setSize(CarGame.screenWidth, CarGame.screenHeight);
			stage.addActor(gameOverPanel);

			TextureAtlas atlas = CarGame.assets.get("common/PlayScreen.atlas", TextureAtlas.class);

			TextureAtlas.AtlasRegion bgReg = atlas.findRegion("bg");
			Image bgImage = new Image(bgReg);
			gameOverPanel.addActor(bgImage);
			TextureAtlas.AtlasRegion baoshi = atlas.findRegion("baoshi");
			Image baoshiImage = new Image(baoshi);
			baoshiImage.setPosition(19.0f, 463.0f);
			gameOverPanel.addActor(baoshiImage);
			baoshiImage.addListener(new DiamondExchangeListener(this));
			diamondLabel = new Label(String.valueOf(CarGame.diamond), labelStyleWhiteSmall);
			diamondLabel.setPosition(baoshiImage.getX(Align.center) - 10, baoshiImage.getY(Align.center) - 10);
			gameOverPanel.addActor(diamondLabel);

			TextureAtlas.AtlasRegion run_again_normal = atlas.findRegion("run_again_normal");
			TextureRegionDrawable run_again_normalDrawable = new TextureRegionDrawable(run_again_normal);

			TextureAtlas.AtlasRegion run_again_pressed = atlas.findRegion("run_again_pressed");
			TextureRegionDrawable run_again_pressedDrawable = new TextureRegionDrawable(run_again_pressed);

			ImageButton runAgainButton = new ImageButton(run_again_normalDrawable, run_again_pressedDrawable);
			runAgainButton.setPosition(243.0f, 331.0f);
			gameOverPanel.addActor(runAgainButton);
			runAgainButton.addListener(new ContinueWithoutAcheiveListener(this));

			TextureAtlas.AtlasRegion save_me_normal = atlas.findRegion("save_me_normal");
			TextureRegionDrawable save_me_normalDrawable = new TextureRegionDrawable(save_me_normal);

			TextureAtlas.AtlasRegion save_me_pressed = atlas.findRegion("save_me_pressed");
			TextureRegionDrawable save_me_pressedDrawable = new TextureRegionDrawable(save_me_pressed);

			ImageButton saveMeButton = new ImageButton(save_me_normalDrawable, save_me_pressedDrawable);
			saveMeButton.setPosition(32f, 331f);

			TextureAtlas.AtlasRegion save_me_pay_normal = atlas.findRegion("save_me_pay_normal");
			TextureRegionDrawable save_me_pay_normalDrawable = new TextureRegionDrawable(save_me_pay_normal);

			TextureRegionDrawable save_me_pay_pressedDrawable = new TextureRegionDrawable(atlas.findRegion("save_me_pressed"));
			ImageButton payButton = new ImageButton(save_me_pay_normalDrawable, save_me_pay_pressedDrawable);
			payButton.setPosition(32f, 331f);
			payButton.setVisible(false);

			// gameOverShown is read only when the panel is first built; then the run again button
			// and diamond counter are hidden and the save buttons centred.
			if (gameOverShown) {
				runAgainButton.setVisible(false);
				baoshiImage.setVisible(false);
				diamondLabel.setVisible(false);
				saveMeButton.setPosition(CarGame.screenWidth / 2.0f - saveMeButton.getWidth() / 2.0f, 351f);
				payButton.setPosition(CarGame.screenWidth / 2.0f - saveMeButton.getWidth() / 2.0f, 351f);
			}
			gameOverPanel.addActor(saveMeButton);
			gameOverPanel.addActor(payButton);
			// The save me listener gets both save buttons; the pay button starts hidden in the
			// same spot.
			saveMeButton.addListener(new SaveMeListener(this, payButton, saveMeButton));
			payButton.addListener(new ContinueListener(this));

			TextureAtlas.AtlasRegion guanbi_normal = atlas.findRegion("guanbi_normal");
			TextureRegionDrawable guanbi_normalDrawable = new TextureRegionDrawable(guanbi_normal);

			TextureAtlas.AtlasRegion guanbi_pressed = atlas.findRegion("guanbi_pressed");
			TextureRegionDrawable guanbi_pressedDrawable = new TextureRegionDrawable(guanbi_pressed);

			ImageButton closeButton = new ImageButton(guanbi_normalDrawable, guanbi_pressedDrawable);
			closeButton.setPosition(427.0f, 472.0f);
			gameOverPanel.addActor(closeButton);
			closeButton.addListener(new GameOverCloseListener(this));

		}
		// The diamond count is refreshed on every show, since exchangeDiamond changes it.
		diamondLabel.setText(String.valueOf(CarGame.diamond));
		gameOverPanel.setVisible(true);
	}

	/**
	 * Every car passed in must already have a decal in CarFactory.decals.
	 */
	public void updateDecal(BaseScreen car) {
		Decal tmp = CarFactory.decals.get(car);
		// Decal shadow is offset 0.1 in x and -0.1 in z and lifted by shadowHeight above the road.
		tmp.setPosition(car.getX() + 0.1f, shadowHeight, car.getZ() - 0.1f);
		decalBatch.add(tmp);
	}

	/**
	 * Removes the score panel labels and shows a fresh screen for the same level; showScorePanel
	 * must have run first so these labels exist.
	 */
	public void restartGame() {
		game.getPlatform().onRestart();
		scoreGroup.remove();
		scoreBonusLabel.remove();
		scoreDistanceLabel.remove();
		goldLabelA.remove();
		goldLabelB.remove();
		priceLabelA.remove();
		priceLabelB.remove();
		priceLabelC.remove();
		scoreGoldLabel.remove();
		PlayScreen restarted = new PlayScreen(game, levelIndex);
		game.showScreen(restarted);
		game.playScreen = restarted;
	}

	/**
	 * Dispatches on the first name match when the player's bounds meet the other object: ramps
	 * car_40 and car_41 start a rush of quality 1 or 2, car_18 a wudi rush, and the other pickups
	 * their effects. Any other object crashes the car only while boostActive is false.
	 */
	public boolean checkCarHit(BaseScreen other) {
		boolean hit = false;
		if (playerCar.bounds.intersects(other.bounds)) {
			if (other.getName().contains("car_40")) {
				startRush(other, 1);
			} else if (other.getName().contains("car_41")) {
				startRush(other, 2);
			} else if (other.getName().contains("car_18")) {
				startRushItem(other);
			} else if (other.getName().contains("car_19")) {
				/*car_19 钻石*/
				collectDiamond(other);
			} else if (other.getName().contains("car_24")) {
				/*car_24  金币*/
				collectMoney(other);
			} else if (other.getName().contains("car_25")) {
				/*car_25 超级吸铁石*/
				startMagnet(other);
			} else if (other.getName().contains("car_26")) {
				/*car_26  双倍金币*/
				startDoubleGold(other);
			} else if (!boostActive) {
				// onCarCrash returns false outside menu states 1 and 2, so the frame goes on
				// there.
				hit = onCarCrash();
			}
		}
		return hit;
	}

	/**
	 * Stamping magnetStart enables collectMagnetItems and the nine-second countdown in render.
	 */
	public void startMagnet(BaseScreen car) {
		showFloatingText(car, "Magnetizing Time!", labelStyleOrange, 3.f);
		if (car != playerCar) {
			removeCarFromTrack(car);
		}
		magnetStart = TimeUtils.millis();
		magnetElapsed = 0;
		CarGame.playSound(magnetSound);
	}

	/**
	 * Asks render to queue the next segment once the player passes the current trigger distance.
	 */
	protected boolean shouldLoadNextSegment() {
		// Each loaded lap raises the distance that triggers the next load by 100. With two laps
		// the threshold is 0, so the next load starts once z passes 0, then 100, 200 and
		// so on.
		float threshold = (game.lapCount - 2) * 100f;
		return playerCar.getZ() > threshold;
	}

	/**
	 * Disposes the track batch, the stage and the decal batch; show() creates a new stage and
	 * decal batch.
	 */
	@Override
	public void hide() {
		track.getBatch().dispose();
		stage.dispose();
		decalBatch.dispose();
	}

	/**
	 * Picks the stage of the next lap and queues it: render loads it once assets are ready.
	 * stageCounter goes up at segment 7, at 11 unless the level's first record contains "desert",
	 * and at 15 only for "city" or "snow"; at 18 both counters go back to 0. A city level thus
	 * runs stage 0 to segment 6, 1 to 10, 2 to 14 and 3 to 17.
	 */
	protected void loadNextSegment() {
		segmentLoading = true;
		segmentPending = true;
		segmentIndex++;
		if (segmentIndex == 7) {
			stageCounter++;
		}
		if (segmentIndex == 11 && !CarGame.records.get(levelIndex)[0].contains("desert")) {
			stageCounter++;
		}
		if (segmentIndex == 15 && (CarGame.records.get(levelIndex)[0].contains("city") || CarGame.records.get(levelIndex)[0].contains("snow"))) {
			stageCounter++;
		}
		if (segmentIndex == 18) {
			stageCounter = 0;
			segmentIndex = 0;
		}
		segmentOrder.add(stageCounter);
		// loadNextSegment has just appended an entry to segmentOrder. Its index equals game.lapCount
		// because segmentOrder starts with two entries and game.lapCount starts at segmentOrder.size,
		// so this reads the stage of the lap about to be loaded.
		currentModelName = CarGame.records.get(levelIndex)[segmentOrder.get(game.lapCount)];

	}

	/**
	 * Loads the queued lap at index lapCount, then counts it, which raises the next trigger
	 * distance by 100.
	 */
	protected void advanceSegment() {
		segmentLoading = false;
		loadLap(game.lapCount);
		game.lapCount++;

	}

	/**
	 * With manual driving, shows brake and speed-up hints in the bottom corners while the "howto"
	 * pref is unset or true; with auto drive, shows one large brake hint while "howtoBig" is unset
	 * or true.
	 */
	public void showHowtoHints() {
		boolean howto = CarGame.prefs.getBoolean("howto", true);
		if (!game.autoDrive && howto) {
			TextureAtlas.AtlasRegion reg1 = CarGame.assets.get("common/PlayScreen.atlas", TextureAtlas.class).findRegion("howto_brake");
			Image img = new Image(reg1);
			img.addListener(new HowtoBrakeListener(this, img));
			img.setPosition(0, 0);
			stage.addActor(img);
			TextureAtlas.AtlasRegion reg2 = CarGame.assets.get("common/PlayScreen.atlas", TextureAtlas.class).findRegion("howto_speedup");
			Image img2 = new Image(reg2);
			img2.addListener(new HowtoBrakeListener(this, img2));
			img2.setPosition(CarGame.screenWidth - img2.getWidth(), 0);
			stage.addActor(img2);
		}
		boolean bigHowtoMode = CarGame.prefs.getBoolean("howtoBig", true);
		if (game.autoDrive && bigHowtoMode) {
			TextureAtlas.AtlasRegion reg1 = CarGame.assets.get("common/PlayScreen.atlas", TextureAtlas.class).findRegion("howto_brake_big");
			Image img = new Image(reg1);
			img.addListener(new HowtoBrakeBigListener(this, img));
			img.setPosition(0, 0);
			stage.addActor(img);
		}
	}

	/**
	 * Needs the camera from loadLevel, so show() calls it after loadLevel. The wheel frames are
	 * used whole for one animation and split into left and right halves for two others; the kong
	 * and sudu sprites become the effects used by rushes.
	 */
	public void initRenderers() {
		decalBatch = new DecalBatch(new CameraGroupStrategy(camera));
		Array<TextureAtlas.AtlasRegion> regs = CarGame.assets.get("common/PlayScreen.atlas", TextureAtlas.class).findRegions("luntai");
		wheelAnimFast = new Animation(0.1f, regs);
		wheelAnimFast.setPlayMode(Animation.PlayMode.NORMAL);
		Array<TextureRegion> left = new Array<TextureRegion>();
		for (TextureAtlas.AtlasRegion reg : regs) {
			left.add(new TextureRegion(reg, 0, 0, reg.getRegionWidth() / 2, reg.getRegionHeight()));
		}
		wheelAnimLoop = new Animation(0.1f, left);
		wheelAnimLoop.setPlayMode(Animation.PlayMode.LOOP);
		Array<TextureRegion> right = new Array<TextureRegion>();
		for (TextureAtlas.AtlasRegion reg : regs) {
			right.add(new TextureRegion(reg, reg.getRegionWidth() / 2, 0, reg.getRegionWidth() / 2, reg.getRegionHeight()));
		}
		wheelAnimBack = new Animation(0.1f, right);
		wheelAnimBack.setPlayMode(Animation.PlayMode.NORMAL);

		weiqiAnim = new Animation(0.15f, CarGame.assets.get("common/PlayScreen.atlas", TextureAtlas.class).findRegions("weiqi"));
		weiqiAnim.setPlayMode(Animation.PlayMode.NORMAL);

		crashAnim = new Animation(0.05f, CarGame.assets.get("common/PlayScreen.atlas", TextureAtlas.class).findRegions("crash"));
		crashAnim.setPlayMode(Animation.PlayMode.NORMAL);

		chiAnim = new Animation(0.1f, CarGame.assets.get("common/PlayScreen.atlas", TextureAtlas.class).findRegions("chi"));
		chiAnim.setPlayMode(Animation.PlayMode.NORMAL);

		kongAnim = new Animation(0.1f, CarGame.assets.get("common/PlayScreen.atlas", TextureAtlas.class).findRegions("kongz"));
		kongAnim.setPlayMode(Animation.PlayMode.LOOP);
		SpriteRegion kongReg = new SpriteRegion(kongAnim);
		kongEffect = new SpriteActor(kongReg);

		suduAnim = new Animation(0.1f, CarGame.assets.get("common/PlayScreen.atlas", TextureAtlas.class).findRegions("sudu"));
		suduAnim.setPlayMode(Animation.PlayMode.LOOP);
		SpriteRegion suduReg = new SpriteRegion(suduAnim);
		suduEffect = new SpriteActor(suduReg);

	}

	public void noopLeft() {
	}

	public void noopRight() {
	}

	/**
	 * The stage is added first, so UI widgets see input before the track renderer.
	 */
	public void initInput() {
		cameraController = new CameraInputController(track.getCamera());
		InputMultiplexer multiplexer = new InputMultiplexer();
		multiplexer.addProcessor(stage);
		multiplexer.addProcessor(track);
		Gdx.input.setInputProcessor(multiplexer);
		track.touchable = Touchable.enabled;
		stage.addListener(new StageClickListener(this));
	}

	/**
	 * Frees the previous track, then builds camera, renderer and lights, loads the starting laps,
	 * the selected player car and the sky, and makes the camera follow the car.
	 */
	public void loadLevel() {
		// Construct our track renderer
		releaseTrack();
		createCamera();
		track = new SceneRenderer();
		track.setCamera(camera);
		Environment environment = new Environment();
		environment.set(new ColorAttribute(ColorAttribute.AmbientLight, 1, 1, 1, 1));
		// Full white ambient light plus a dim directional light pointing down and away.
		environment.add(new DirectionalLight().set(0.3f, 0.3f, 0.3f, 1, -1, -1));
		track.setEnvironment(environment);

		// The level starts with as many laps as segmentOrder holds (two at first), and game.lapCount
		// tracks how many are loaded.
		game.lapCount = segmentOrder.size;
		// Loads laps 0 and 1, since segmentOrder holds two entries at this point.
		for (int lapIndex = 0; lapIndex < game.lapCount; lapIndex++) {
			loadLap(lapIndex);
		}
		CarGame.player = CarFactory.create("playerCar_" + (game.selectedCar + 1), CarGame.texturePaths.get(game.selectedCar), new Vector3(0, 0, 0), CarGame.cars.get(game.selectedCar).color, CarGame.cars.get(game.selectedCar).wheel, 10f);
		playerCar = CarGame.player;
		resetCamera();
		track.add(playerCar);
		// Create sky entity
		Model skyModel2 = CarGame.assets.get("g3d/sky.g3db", Model.class);
		skyModel = new BaseScreen(skyModel2);
		// The sky texture name comes from the first record with "scene_" replaced by "sky_", e.g.
		// "scene_snow" gives "g3d/sky_snow.png"; "sky_city" is passed to setTexture as well.
		String tex = "g3d/" + CarGame.records.get(levelIndex)[0].replace("scene_", "sky_") + ".png";
		CarGame.setTexture(skyModel, tex, "sky_city");  //天空
		track.add(skyModel);

		camera.followTransform = playerCar.transform;
		carConfig = CarGame.cars.get(game.selectedCar);

		// In menu state 3, StoryModeTask is scheduled 300 seconds after loading.
		if (game.menuState == 3) {
			Timer.schedule(new StoryModeTask(this), 300.0f);
		}
	}

	@Override
	public void pause() {
		// Opens the pause menu only when the track is running and neither the game-over nor the
		// score panel is visible.
		if (!track.paused && (gameOverPanel == null || !gameOverPanel.isVisible()) && (scoreGroup == null || !scoreGroup.isVisible())) {
			showPauseMenu();
		}
	}

	/**
	 * Resets the player to the origin; the camera follows the player transform set in loadLevel.
	 */
	public void resetCamera() {
		resetPlayer(0, 0, 0);
	}

	/**
	 * 67-degree perspective camera with its far plane at 300, enough to see the 180-unit traffic
	 * range; its offsets are copied from cameraPos and cameraTarget.
	 */
	public void createCamera() {
		camera = new SceneCamera(67F, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		camera.near = 0.1f;
		camera.far = 300f;

		camera.positionOffset.x = cameraPos.x;
		camera.positionOffset.y = cameraPos.y;
		camera.positionOffset.z = cameraPos.z;

		camera.targetOffset.x = cameraTarget.x;
		camera.targetOffset.y = cameraTarget.y;
		camera.targetOffset.z = cameraTarget.z;

		camera.minDistance = -1f;
		camera.maxDistance = 1000f;

		camera.position.set(cameraPos); // 相机在世界坐标系中的位置
		camera.lookAt(cameraTarget);
		camera.update();
	}

	@Override
	public void render(float delta) {
		// A queued segment is loaded only on a frame where the asset manager reports everything
		// loaded.
		if (segmentPending && CarGame.assets.update()) {
			segmentPending = false;
			advanceSegment();
		}
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

		for (BaseScreen car : track.getInstances()) {
			// Instances more than 105 units behind the player are released outright: with the
			// player at z 500, anything below 395.
			if (car.getZ() < playerCar.getZ() - (100 - rearCullDist)) {
				car.release();
				continue;
			}
			// car_40 and car_41 objects both take their frames from the car_41 texture set.
			if (car.getName() != null && (car.getName().contains("car_40") || car.getName().contains("car_41"))) {
				if (rampFrameMillis < 0) {
					rampFrameMillis = TimeUtils.millis();
				}
				if (TimeUtils.timeSinceMillis(rampFrameMillis) >= rampFrameInterval) {
					CarGame.setTexture(car, "g3d/car_41_" + rampFrame + ".png", "car");
				}
			}
		}

		// Texture frames of the car_40/car_41 objects cycle 1..4, one step per rampFrameInterval ms.
		// After frame 4 the timer is cleared, so it restarts when one of those objects is next
		// seen.
		if (TimeUtils.timeSinceMillis(rampFrameMillis) >= rampFrameInterval) {
			// The frame timer restarts after each step.
			rampFrameMillis = TimeUtils.millis();
			rampFrame += 1;
			if (rampFrame == 5) {
				rampFrame = 1;
				rampFrameMillis = -1L;
			}
		}
		// Tutorial, rush, jump and slide state are updated before track.update so this frame's
		// velocities are used.
		showHowtoImages(); //新手引导
		updateRush(delta);
		updateJump(delta);
		updateLeftSlide(delta);
		updateRightSlide(delta);

		cameraController.update();
		// A paused track is still drawn but not updated.
		if (!track.paused) {
			track.update();
		}

		track.render();

		// The car is braked and a CollidedCarTask is scheduled for every entry, on every frame.
		for (BaseScreen car : collidedCars) {
			CarFactory.brake(car);
			Timer.schedule(new CollidedCarTask(this, car), 3.0f);
		}

		if (playerCar.getZ() > distanceMeters * 1000) {
			// The milestone banner is built once, then on each milestone placed above the top
			// edge, slid in over 0.2 s and faded out over 1.5 s.
			if (finishGroup == null) {
				finishGroup = new Group();
				TextureAtlas atlas = CarGame.assets.get("common/PlayScreen.atlas", TextureAtlas.class);
				Image img = new Image(atlas.findRegion("paizi"));
				finishGroup.setSize(img.getWidth(), img.getHeight());

				finishLabel = new Label(String.valueOf(distanceMeters * 1000) + " M!", labelStyleWhite);
				finishLabel.setPosition(80, 30);
				finishGroup.addActor(img);
				finishGroup.addActor(finishLabel);
				stage.addActor(finishGroup);
			}
			finishLabel.setText(String.valueOf(distanceMeters * 1000) + " M!");
			finishGroup.setPosition(CarGame.screenWidth / 2.0f - finishGroup.getWidth() / 2.0f, CarGame.screenHeight);
			finishGroup.addAction(Actions.sequence(Actions.moveTo(CarGame.screenWidth / 2.0f - finishGroup.getWidth() / 2.0f, CarGame.screenHeight - finishGroup.getHeight(), 0.2f), Actions.alpha(1.0f), Actions.fadeOut(1.5f)));
			distanceMeters++;
		}

		moneyLabel.setText(String.valueOf(score));
		multiplierLabel.setText(String.valueOf(scoreMultiplier));
		// Distance in thousands with the fraction cut first: z 2345.7 shows 2.345.
		distanceLabel.setText(String.valueOf((int) playerCar.getZ() / 1000f));

		// The bonus shown in goldLabel is computed from the integer z stored in rate.
		scoreTimer.rate = (int) playerCar.getZ();

		scoreTimer.computeBonus();
		goldLabel.setText(String.valueOf(scoreTimer.bonus));

		float speed = CarFactory.getVelocity(playerCar).z;
		scoreTimer.update(speed);

		// The first time forward speed reaches 100 the track pauses for the overtake hint.
		if (!overtakeHintShown && speed >= 100) {
			overtakeHintShown = true;
			track.paused = true;
			TextureAtlas atlas = CarGame.assets.get("common/PlayScreen.atlas", TextureAtlas.class);
			TextureAtlas.AtlasRegion reg3 = atlas.findRegion("howto_overtake");
			Image img = new Image(reg3);
			img.addListener(new OvertakeHintListener(this, img));
			img.setPosition(160, 135);
			stage.addActor(img);
		}

		// Double gold counts only unpaused time and shows whole seconds left: 3.4 s elapsed shows
		// 5; past 9 s it switches off and the multiplier returns to 1.
		if (doubleGoldStart >= 0) {
			if (!track.paused) {
				doubleGoldTime += delta;
				if (9 - doubleGoldTime >= 0) {
					doubleGoldTimeLabel.setText(String.valueOf((int) (9 - doubleGoldTime)));
				} else {
					doubleGoldStart = -1L;
					doubleGoldTime = 0;
					scoreMultiplier = 1;
				}
			}
			doubleGoldTimeLabel.setVisible(true);
		} else {
			doubleGoldTimeLabel.setVisible(false);
		}

		// The magnet countdown works the same way, and clears the pulled-coin list when it ends.
		if (magnetStart >= 0) {
			if (!track.paused) {
				scoreTimer.refreshElapsed();

				magnetElapsed += delta;
				if (9 - magnetElapsed >= 0) {
					magnetTimeLabel.setText(String.valueOf((int) (9 - magnetElapsed)));
				} else {
					magnetStart = -1L;
					magnetElapsed = 0;
					magnetCollected.clear();
				}
			}
			magnetIcon.setVisible(true);
			magnetTimeLabel.setVisible(true);
		} else {
			magnetIcon.setVisible(false);
			magnetTimeLabel.setVisible(false);
		}

		// The simulation block runs only while the track is running and the car has not crashed.
		if (!track.paused && !crashed) {

			// Update our player position
			playerCar.updatePosition(playerCar.transform.getTranslation(tmpVec));
			squatCar();

			// Hide the passed cars, show the close cars
			nearMissCount = 0;
			passCount = 0;
			// Each frame every object is sorted into behind, far ahead or in range, and only
			// in-range moving cars are tested for hits.
			for (BaseScreen car : track.getInstances()) {

				if (!CarFactory.isMovingCar(car, playerCar)) {

					// Static objects behind the player are marked; those over 200 ahead are
					// hidden.
					if (car.getZ() - playerCar.getZ() < rearCullDist - car.length) {
						removedCars.put(car, 1);
					} else {
						if (car.getZ() - playerCar.getZ() > 200) {
							car.setVisible(false);
						}

					}
					continue;
				} else {
					// A moving car that falls behind is marked, hidden and stopped once.
					if (car.getZ() - playerCar.getZ() < rearCullDist - car.length) {
						removedCars.put(car, 1);
						if (car.isVisible()) {
							car.setVisible(false);
							Vector3 carVel = CarFactory.getVelocity(car);
							carVel.set(0, 0, 0);
							CarFactory.setVelocity(car, carVel);
						}
					} else if (car.getZ() - playerCar.getZ() > maxSpawnDist + car.length) {
						car.setVisible(false);
						float dz = Math.abs(CarFactory.getVelocity(car).z);
						if (dz > 1) {
							removedCars.put(car, 1);
						} else {
							nearMissCount += 1;
						}
					} else {
						car.setVisible(true);
						passCount += 1;
						Vector3 carVel = CarFactory.getVelocity(car);
						int rancar = 30; // 设置车辆的随机速度
						// A car moving slower than 1 is given a random whole speed of 30 to 35 in
						// its own direction.
						if (carVel.z > 0 && carVel.z < 1) {
							carVel.z = MathUtils.random(rancar, rancar + 5);
							CarFactory.setVelocity(car, carVel);
						}
						if (carVel.z > -1 && carVel.z < 0) {
							carVel.z = -MathUtils.random(rancar, rancar + 5);
							CarFactory.setVelocity(car, carVel);
						}
						car.updatePosition(car.transform.getTranslation(tmpVec));
						// A hard crash stops the scan at once, and the return below skips the rest
						// of the frame, the HUD draw included.
						if (checkCarHit(car)) {
							crashed = true;
							break;
						}

					}
				}
			}

			if (crashed) {
				return;
			}

			// Every entry in removedCars has value 1. Static cars go at once, moving ones only
			// after they leave the camera view. Exceptions here are swallowed so one bad entry
			// does not stop the loop. The loop walks a copy, as removing a car takes it out of
			// removedCars.
			removedCarsCopy.clear();
			removedCarsCopy.putAll(removedCars);
			ObjectMap.Entries<BaseScreen, Integer> entries = removedCarsCopy.entries();
			while (entries.hasNext()) {
				ObjectMap.Entry<BaseScreen, Integer> obj = entries.next();
				if (obj == null) {
					continue;
				}
				try {
					if (obj.value == 1) {
						BaseScreen car = obj.key;
						if (!CarFactory.isMovingCar(car, playerCar)) {
							removeCarFromTrack(car);
						} else {
							if (!car.isInView(camera)) {
								removeCarFromTrack(car);
							}
						}

					}
				} catch (Exception ex) {
				}
			}

			// After culling, traffic pairs are settled, the next segment is queued if due, traffic
			// is spawned and steering is applied, in that order.
			checkCarCollisions();
			if (shouldLoadNextSegment() && !segmentLoading) {
				loadNextSegment();
			}
			updateCarSpeed();

			if (carState == CarState.NORMAL) {
				keepCarOnTrack();
			}

			if (steerMode == SteerMode.LEFT) {
				steerLeftInput();
			}
			if (steerMode == SteerMode.RIGHT) {
				steerRightInput();
			}
			if (steerMode == SteerMode.NORMAL) {
				lockCarLane();
			}
		}

		// Shadows are queued and flushed after the track is drawn.
		updateNearCars();
		decalBatch.flush();

		// The reused builder avoids creating a new string for the fps text every frame.
		fpsBuilder.setLength(0);
		fpsBuilder.append("fps=").append(Gdx.graphics.getFramesPerSecond());
		fpsLabel.setText(fpsBuilder);

		// HUD actions only advance while running or during the intro; the stage is drawn every
		// frame.
		if (!track.paused || introRunning) {
			stage.act();
		}
		stage.draw();

		if (!introRunning) {
			if (soundActive) {
				onSoundActive();
			} else if (hintActive) {
				onHintActive();
			}
		}
		// Magnet pulls are checked every frame, paused or not.
		collectMagnetItems();
		if (skyModel != null) {
			// The sky moves with the player along z.
			skyModel.setZ(playerCar.getZ());
		}

		// 无敌时车辆闪烁
		if (!rushBonus) {
			// Without a rush, an active boost toggles visibility every 0.2 s, about 2.5 blinks per
			// second; otherwise the car is shown.
			if (boostActive) {
				elapsedTime += delta;
				if (!(elapsedTime < 0.2f)) {
					elapsedTime = 0;

					if (!playerCar.isVisible()) {
						playerCar.setVisible(true);
					} else {
						playerCar.setVisible(false);
					}
				}
			} else {
				if (!playerCar.isVisible()) {
					playerCar.setVisible(true);
				}
			}

		} else {
			// During a wudi rush the bar drains linearly, e.g. with rushDuration 0.5 it is half
			// full after 0.25 s.
			if (boostActive && wudiBar.isVisible()) {
				rushElapsed += delta;
				wudiBarFill.scale = Math.max(1.0f - rushElapsed / rushDuration, 0.0f);
			}
		}
	}

	@Override
	public void resize(int width, int height) {
		// Both the 3D view and the HUD viewport follow the new window size; the HUD keeps its
		// camera centred.
		track.resize(width, height); //窗口变换的时候会调用
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void resume() {

	}

	/**
	 * Stops the menu music, starts one of two background tracks at random, loops the run sound and
	 * fetches the effect sounds; all must already be loaded in CarGame.assets.
	 */
	public void loadSounds() {
		game.bgm.stop();
		int mid = MathUtils.random(1, 2);
		game.runMusic = CarGame.assets.get("sound/background" + mid + ".mp3");
		CarGame.playMusic(game.runMusic, true);
		game.runSound = CarGame.assets.get("sound/SkateRun.mp3");
		CarGame.playSound(game.runSound, true);
		crashSound = CarGame.assets.get("sound/car_crash2_short.mp3");
		hornSound = CarGame.assets.get("sound/car_horn1_v2.wav");
		passSound = CarGame.assets.get("sound/Car_pass_02_v3.wav");
		skidSound = CarGame.assets.get("sound/car_skid1_short_v2.wav");
		skateUpSound = CarGame.assets.get("sound/SkateUp.mp3");
		skateDownSound = CarGame.assets.get("sound/SkateDown.mp3");
		moneySound = CarGame.assets.get("sound/Money.wav");
		magnetSound = CarGame.assets.get("sound/Magnet.mp3");
		diamondSound = CarGame.assets.get("sound/diamond.mp3");
	}

	@Override
	public void show() {
		startFlag = false;
		Gdx.input.setCatchBackKey(true);
		loadSounds();
		createHud();
		loadLevel();
		initInput();
		initRenderers();
		startIntro(); // 3-2-1 倒计时入场
		showHowtoHints();
	}

	/**
	 * Hides the pause button and runs the intro steps at 0, 1, 2, 3 and 3.3 seconds on the stage,
	 * which keeps acting while introRunning is set.
	 */
	public void startIntro() {
		introRunning = true;
		pauseButton.setVisible(false);

		stage.addAction(Actions.sequence(
				Actions.run(new IntroStartRunnable(this)),
				Actions.delay(1f),
				Actions.run(new IntroThreeRunnable(this)),
				Actions.delay(1f),
				Actions.run(new IntroTwoRunnable(this)),
				Actions.delay(1f),
				Actions.run(new IntroOneRunnable(this)),
				Actions.delay(0.3f),
				Actions.run(new IntroGoRunnable(this))));
	}

	/*
	 * Loads the stage objects like labels and shop items.
	 */
	public void createHud() {

		// Bar frames and fills are only created here; startRush and startRushTimer put them on the
		// stage.
		TextureAtlas atlas = CarGame.assets.get("common/PlayScreen.atlas", TextureAtlas.class);
		TextureAtlas.AtlasRegion kongzBg = atlas.findRegion("bar_kongz");
		TextureAtlas.AtlasRegion wudiBg = atlas.findRegion("bar_wudi");
		TextureAtlas.AtlasRegion tiaoReg = atlas.findRegion("bar_jindutia");

		kongBar = new Image(kongzBg);
		kongBar.setPosition(5, 0);

		wudiBar = new Image(wudiBg);
		wudiBar.setPosition(5, 0);

		kongBarFill = new ScaledImage(tiaoReg);

		kongBarFill.setPosition(79, 35);

		wudiBarFill = new ScaledImage(tiaoReg);

		wudiBarFill.setPosition(79, 35);

		// The HUD works in a fixed screenWidth by screenHeight space stretched to the window,
		// which showFloatingText relies on when scaling positions.
		stage = new Stage(new StretchViewport(CarGame.screenWidth, CarGame.screenHeight));
		stage.addCaptureListener(new StageCaptureListener(this));
		stage.addListener(new StageKeyListener(this));

		labelStyleOrange = new Label.LabelStyle(smallFont, Color.ORANGE);
		labelStyleWhite = new Label.LabelStyle(bigFont, Color.WHITE);
		labelStyleBig = new Label.LabelStyle(bigFont, Color.ORANGE);
		labelStyleWhite2 = new Label.LabelStyle(bigFont, Color.WHITE);
		labelStyleGreen = new Label.LabelStyle(smallFont, Color.GREEN);
		labelStyleWhiteSmall = new Label.LabelStyle(smallFont, Color.WHITE);
		fpsLabel = new Label("fps", labelStyleOrange);

		fpsLabel.setPosition(10, CarGame.screenHeight - 30);

		pauseButton = new Image(atlas.findRegion("pause"));
		pauseButton.setPosition(10, 735);
		pauseButton.addListener(new PauseTapListener(this));

		TextureAtlas.AtlasRegion jijinbi = atlas.findRegion("jijinbi");
		Image jijinbiImage = new Image(jijinbi);
		jijinbiImage.setPosition(110, 750.0f);

		TextureAtlas.AtlasRegion licheng = atlas.findRegion("gongli");
		Image liChengImage = new Image(licheng);
		liChengImage.setPosition(330, 745.0f);

		TextureAtlas.AtlasRegion backpack = atlas.findRegion("daoju");
		Image backpackImage = new Image(backpack);
		backpackImage.setPosition(370, 695.0f);
		backpackImage.addListener(new ShopOpenListener(this));

		TextureAtlas.AtlasRegion xtszjs = atlas.findRegion("xitieshijishi");
		magnetIcon = new Image(xtszjs);
		magnetIcon.setPosition(390, 600.0f);

		TextureAtlas.AtlasRegion leftReg = atlas.findRegion("xiangzuo");
		TextureRegionDrawable leftRegDrawable = new TextureRegionDrawable(leftReg);

		TextureAtlas.AtlasRegion leftReg2 = atlas.findRegion("xiangzuo_anxia");
		TextureRegionDrawable leftRegDrawable2 = new TextureRegionDrawable(leftReg2);

		leftButton = new ImageButton(leftRegDrawable, leftRegDrawable2);
		leftButton.setPosition(15, 250f - leftButton.getHeight());
		leftButton.addListener(new ButtonMenuLeftListener(this));

		TextureAtlas.AtlasRegion rightReg = atlas.findRegion("xiangyou");
		TextureRegionDrawable rightRegDrawable = new TextureRegionDrawable(rightReg);

		TextureAtlas.AtlasRegion rightReg2 = atlas.findRegion("xiangyou_anxia");
		TextureRegionDrawable rightRegDrawable2 = new TextureRegionDrawable(rightReg2);
		rightButton = new ImageButton(rightRegDrawable, rightRegDrawable2);
		rightButton.setPosition(785.0f - rightButton.getWidth(), 250f - rightButton.getHeight());
		rightButton.addListener(new ButtonMenuRightListener(this));

		// Placement of the arrow buttons depends on touch and auto-drive settings.
		updateButtonVisibility();

		stage.addActor(pauseButton);
		stage.addActor(jijinbiImage);
		stage.addActor(liChengImage);
		stage.addActor(backpackImage);

		stage.addActor(magnetIcon);
		stage.addActor(leftButton);
		stage.addActor(rightButton);

		moneyLabel = new Label("0", labelStyleWhiteSmall); //显示金币
		moneyLabel.setPosition(jijinbiImage.getX() + 60, jijinbiImage.getY() + 7);
		stage.addActor(moneyLabel);
		multiplierLabel = new Label(String.valueOf(scoreMultiplier), labelStyleWhite2);
		multiplierLabel.setPosition(backpackImage.getX() + 60, backpackImage.getY() - 5);
		stage.addActor(multiplierLabel);

		doubleGoldTimeLabel = new Label("", labelStyleGreen);
		doubleGoldTimeLabel.setPosition(backpackImage.getX() + 95, backpackImage.getY() + 30);
		stage.addActor(doubleGoldTimeLabel);

		distanceLabel = new Label("", labelStyleWhiteSmall);  //显示公里数
		distanceLabel.setPosition(liChengImage.getX() + 60, liChengImage.getY() + 15);
		stage.addActor(distanceLabel);

		goldLabel = new Label("", labelStyleOrange);
		goldLabel.setFontScale(0.9f);
		goldLabel.setPosition(CarGame.screenWidth - 750.0f, CarGame.screenHeight - 70.0f);

		magnetTimeLabel = new Label("", labelStyleWhiteSmall);
		magnetTimeLabel.setPosition(magnetIcon.getX() + 51, magnetIcon.getY() + 15);
		stage.addActor(magnetTimeLabel);

		hintLabel = new Label("", labelStyleOrange);
		hintLabel.setFontScale(0.8f);
		hintLabel.setPosition(-290, 300);
		stage.addActor(hintLabel);

		TextureAtlas.AtlasRegion citie_normal = atlas.findRegion("xitieshi_normal");
		TextureRegionDrawable citie_normalDrawable = new TextureRegionDrawable(citie_normal);

		TextureAtlas.AtlasRegion citie_pressed = atlas.findRegion("xitieshi_pressed");
		TextureRegionDrawable citie_pressedDrawable = new TextureRegionDrawable(citie_pressed);

		ImageButton magnetButton = new ImageButton(citie_normalDrawable, citie_pressedDrawable);
		magnetLabel = new Label(String.valueOf(CarGame.prefs.getInteger("citie", CarGame.defaultMagnets)), labelStyleWhiteSmall);
		magnetButton.setPosition(410.0f, 450.0f);
		magnetButton.addListener(new ButtonMenuCitiesListener(this));
		stage.addActor(magnetButton);
		magnetLabel.setPosition(magnetButton.getX(Align.center), magnetButton.getY(Align.center) - 50);
		stage.addActor(magnetLabel);

		TextureAtlas.AtlasRegion shuangbei_normal = atlas.findRegion("shuangbei_normal");
		TextureRegionDrawable shuangbei_normalDrawable = new TextureRegionDrawable(shuangbei_normal);

		TextureAtlas.AtlasRegion shuangbei_pressed = atlas.findRegion("shuangbei_pressed");
		TextureRegionDrawable shuangbei_pressedDrawable = new TextureRegionDrawable(shuangbei_pressed);

		ImageButton doubleButton = new ImageButton(shuangbei_normalDrawable, shuangbei_pressedDrawable);
		doubleLabel = new Label(String.valueOf(CarGame.prefs.getInteger("doublegold", CarGame.defaultDoubleGold)), labelStyleWhiteSmall);
		doubleButton.setPosition(410.0f, 350.0f);
		doubleButton.addListener(new ButtonMenuDoubleListener(this));
		stage.addActor(doubleButton);
		doubleLabel.setPosition(doubleButton.getX(Align.center), doubleButton.getY(Align.center) - 50);
		stage.addActor(doubleLabel);

		TextureAtlas.AtlasRegion wudi_normal = atlas.findRegion("wudi_normal");
		TextureRegionDrawable wudi_normalDrawable = new TextureRegionDrawable(wudi_normal);

		TextureAtlas.AtlasRegion wudi_pressed = atlas.findRegion("wudi_pressed");
		TextureRegionDrawable wudi_pressedDrawable = new TextureRegionDrawable(wudi_pressed);

		ImageButton wudiButton = new ImageButton(wudi_normalDrawable, wudi_pressedDrawable);
		invincibleLabel = new Label(String.valueOf(CarGame.prefs.getInteger("wudi", CarGame.defaultInvincible)), labelStyleWhiteSmall);
		wudiButton.setPosition(410.0f, 250.0f);
		wudiButton.addListener(new ButtonMenuWudiListener(this));
		stage.addActor(wudiButton);
		invincibleLabel.setPosition(wudiButton.getX(Align.center), wudiButton.getY(Align.center) - 50);
		stage.addActor(invincibleLabel);

		// The count and go images are centred on screen but not added to the stage here.
		count3Image = new Image(atlas.findRegion("3"));
		count3Image.setPosition(CarGame.screenWidth / 2.0f - count3Image.getWidth() / 2.0f, CarGame.screenHeight / 2.0f - count3Image.getHeight() / 2.0f);
		count2Image = new Image(atlas.findRegion("2"));
		count2Image.setPosition(CarGame.screenWidth / 2.0f - count2Image.getWidth() / 2.0f, CarGame.screenHeight / 2.0f - count2Image.getHeight() / 2.0f);
		count1Image = new Image(atlas.findRegion("1"));
		count1Image.setPosition(CarGame.screenWidth / 2.0f - count1Image.getWidth() / 2.0f, CarGame.screenHeight / 2.0f - count1Image.getHeight() / 2.0f);
		goImage = new Image(atlas.findRegion("go"));
		goImage.setPosition(CarGame.screenWidth / 2.0f - goImage.getWidth() / 2.0f, CarGame.screenHeight / 2.0f - goImage.getHeight() / 2.0f);

		introFlag = true;

		// Clears the focus of the controls on game.gameScreen.
		game.gameScreen.controls.focus = null;
	}

	/**
	 * Starts a slide one lane toward index 0 unless already in lane 0; updateLeftSlide finishes
	 * it.
	 */
	public void steerLeftStep() {
		if (laneIndex > 0) {
			laneIndex -= 1;
			leftSlide = true;
			playCarAnimation("left", 1, 1.0f, 0.0f);
			// Positive x is left. The slide ends in updateLeftSlide once x reaches the target lane
			// centre.
			CarFactory.getVelocity(playerCar).x = 30.f;
		}

	}

	/**
	 * Starts a slide one lane toward the last index unless already there, moving toward negative
	 * x; updateRightSlide finishes it.
	 */
	public void steerRightStep() {
		if (laneIndex < CarFactory.laneCenters.length - 1) {
			laneIndex += 1;
			rightSlide = true;
			playCarAnimation("right", 1, 1.0f, 0.0f);
			CarFactory.getVelocity(playerCar).x = -30.f;
		}

	}

	/**
	 * A squat lasts until SquatEndTask runs one second later; calls in between are ignored.
	 */
	public void startSquat() {
		if (!squatting) {
			squatting = true;
			Timer.schedule(new SquatEndTask(this), 1f);
		}

	}

	/**
	 * A jump is ignored while one is in progress; one of four jump animations is picked at random.
	 */
	public void jumpCar() {
		if (!jumping) {
			jumping = true;
			game.runSound.stop();
			CarGame.playSound(skateUpSound);
			// Launch speed is 0.3 * g, where g = scrollSpeed*16 is the fall rate used in
			// updateJump. That gives 0.3 s up and about 0.6 s in the air in total.
			CarFactory.getVelocity(playerCar).y = 0.5f * 0.6f * CarGame.scrollSpeed * 16.f; // 跳跃速度
			playCarAnimation("jump" + MathUtils.random(1, 4), 1, 0.6f, 0.0f);
		}
	}

	/**
	 * Without touch input both arrow buttons are hidden; with touch and manual driving they move
	 * side by side to the bottom left; with touch and auto drive they keep the places set in
	 * createHud.
	 */
	public void updateButtonVisibility() {
		if (!game.touchOn) {
			leftButton.setVisible(false);
			rightButton.setVisible(false);
		} else if (!game.autoDrive) {
			leftButton.setPosition(15, 30);
			rightButton.setPosition(leftButton.getWidth() + 15 + 30, 30);
		}
	}
}
