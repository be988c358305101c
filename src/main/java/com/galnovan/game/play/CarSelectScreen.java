/*
 * Shows one spinning 3D car between a 2D background stage and a 2D UI stage. The constructor
 * builds the camera, renderer, lights and stages. showCar replaces the shared CarGame.carModel and
 * creates its shadow decal, so it must run before render, which reads both. Each frame draws the
 * background, then the shadow and model, then the UI stage on top.
 */
package com.galnovan.game.play;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.decals.CameraGroupStrategy;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.graphics.g3d.utils.CameraInputController;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.galnovan.game.CarFactory;
import com.galnovan.game.CarGame;
import engine.SceneRenderer;
import engine.action.ActionFactory;

public class CarSelectScreen implements Screen {
	// 摄像机参数
	public static final Vector3 cameraPosition = new Vector3(0, 2, 2.5f);
	/**
	 * Fixed camera at (0, 2, 2.5) looking toward (0, 1.2, 0), slightly downward onto the origin,
	 * where showCar places the car.
	 */
	public static final Vector3 cameraTarget = new Vector3(0, 1.2f, 0);

	public CarGame game;

	public PerspectiveCamera camera; // 摄像机
	public SceneRenderer renderer; // 3D渲染器
	public CameraInputController cameraController;

	public DecalBatch decalBatch;
	public Decal shadowDecal;
	public TextureRegion shadowRegion;
	/**
	 * Car angle seen on the previous frame; render rotates the shadow by the difference, so the
	 * shadow tracks the spin without using absolute angles.
	 */
	public float lastCarAngle;

	public GameStage gameStage;
	public TextureRegion backgroundRegion;
	public Stage backgroundStage;

	/**
	 * Set by the back-key listener on its first handled press and cleared in show, so each visit
	 * triggers only one exit.
	 */
	public boolean exiting = false;
	final BackKeyListener2 backKeyListener = new BackKeyListener2(this);

	public CarSelectScreen(CarGame gm) {
		this.game = gm;

		initRender(); // 初始化3D渲染器
		initStage(); // 初始化HUD界面
	}

	private void initRender() {
		// 创建摄像机
		camera = new PerspectiveCamera(67, Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight());
		camera.near = 0.1f;
		camera.far = 300f;
		camera.position.set(cameraPosition);
		camera.lookAt(cameraTarget);
		camera.update();
		// 创建3D渲染器
		renderer = new SceneRenderer();
		renderer.setCamera(camera);
		// 设环境光
		Environment environment = new Environment();
		// Full white ambient light with a very dim directional light gives nearly flat lighting on
		// the model.
		environment.set(new ColorAttribute(ColorAttribute.AmbientLight, 1f,
				1f, 1f, 1f));
		DirectionalLight directionalLight1 = new DirectionalLight()
				.set(0.1f, 0.1f, 0.1f, -1f, -1f, -1f);
		environment.add(directionalLight1);
		renderer.setEnvironment(environment);
		// 摄像机操控
		cameraController = new CameraInputController(camera);
		// Decal 初始化
		decalBatch = new DecalBatch(new CameraGroupStrategy(camera));

		// 阴影纹理
		shadowRegion = new TextureRegion(CarGame.assets.get("g3d/shadow.png",
				Texture.class));

	}

	private InputMultiplexer inputMultiplexer;

	private void initStage() {

		// 前层舞台
		gameStage = new GameStage(game, new StretchViewport(
				CarGame.screenWidth, CarGame.screenHeight));
		gameStage.screen = this;
		gameStage.init();

		// 背景舞台
		backgroundStage = new Stage(new StretchViewport(CarGame.screenWidth,
				CarGame.screenHeight));
		TextureAtlas atlas = CarGame.assets.get("ui/SelectUI/SelectUI.atlas",
				TextureAtlas.class);

		backgroundRegion = atlas.findRegion("background");
		Image back = new Image(backgroundRegion);
		backgroundStage.addActor(back);

	}

	public void showCar(int index) {

		String name = "car_" + (index + 1);

		// 先销毁之前的车模
		if (CarGame.carModel != null) {
			CarGame.carModel.dispose();
		}
		// 创建车模
		CarGame.carModel = CarFactory.create("playerCar_" + (index + 1),
				CarGame.texturePaths.get(index),
				new Vector3(0, 0, 0),
				CarGame.cars.get(game.selectedCar).color,
				CarGame.cars.get(game.selectedCar).wheel, 0.1f);
		CarGame.carModel.setScale(12);
		CarGame.carModel.setVisible(true);
		CarGame.carModel.setPosition(0, 0, 0);
		CarGame.carModel.getAnimation().animate("await", -1, 0.666f, null,
				0.0f);
		CarGame.carModel.addAction(ActionFactory.forever(ActionFactory.rotateBy(360, 0, 0, 6)));
		renderer.add(CarGame.carModel);
		// 阴影
		lastCarAngle = 60;
		// The shadow quad takes the model's x and z extent and is scaled by 1.2 below; the
		// rotations that follow lay it flat.
		shadowDecal = Decal.newDecal(CarGame.carModel.size.x + 0,
				CarGame.carModel.size.z + 0, shadowRegion, true);
		shadowDecal.setScale(1.2f);
		shadowDecal.rotateX(90);
		shadowDecal.rotateZ(180);
		shadowDecal.rotateX(180);
		shadowDecal.rotateZ(-30);
		// A height of 0.01 keeps the shadow just above y 0, under the car placed at the origin.
		shadowDecal.setPosition(CarGame.carModel.getX() + 0, 0.01f,
				CarGame.carModel.getZ() - 0);// /设置阴影的位置
	}

	@Override
	public void dispose() {
		decalBatch.dispose();
		gameStage.dispose();
		backgroundStage.dispose();
		renderer.dispose();
	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

		backgroundStage.act();
		backgroundStage.draw();

		if (cameraController != null)
			cameraController.update();

		// Rotating by the change in angle each frame keeps the shadow aligned with the spinning
		// car; for example, 75 now after 60 last frame turns it 15 degrees.
		shadowDecal.rotateZ(CarGame.carModel.getAngle() - lastCarAngle);
		lastCarAngle = CarGame.carModel.getAngle();

		// flush draws the shadow before the renderer draws the model.
		decalBatch.add(shadowDecal);
		decalBatch.flush();
		cameraController.update();
		renderer.update();
		renderer.render();

		// 渲染游戏舞台
		gameStage.act();
		gameStage.draw();
	}

	@Override
	public void resize(int width, int height) {
		// true centres each camera, so both stages keep filling the window at the fixed virtual
		// size.
		gameStage.getViewport().update(width, height, true);
		backgroundStage.getViewport().update(width, height, true);
	}

	@Override
	public void resume() {

	}

	@Override
	public void show() {
		inputMultiplexer = new InputMultiplexer(gameStage);
		// Only gameStage gets input; cameraController is not added, so touches do not move the
		// camera.
		Gdx.input.setInputProcessor(inputMultiplexer);
		// Catching the back key keeps the system from acting on it, so the listener can handle it.
		Gdx.input.setCatchBackKey(true);

		exiting = false; // 重置
		// The one back-key listener is added again on every show; a stage holds a listener once.
		gameStage.addListener(backKeyListener);
		gameStage.addAction(Actions.fadeIn(0.5f));
	}

}
