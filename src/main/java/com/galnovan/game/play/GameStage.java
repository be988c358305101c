package com.galnovan.game.play;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.galnovan.game.CarGame;
import com.galnovan.game.entity.CarEntity;

/**
 * The 2D stage of the main menu (with its map panel and options) and of the car select screen.
 * The gold and diamond labels are shared by both stages and move into whichever panel shows.
 */
public class GameStage extends Stage {
	/** Confirm dialog item names by purchase kind, as PurchaseListener numbers them. */
	static final String[] ITEMS = {"", "PAINT", "WHEELS", "SPEED", "HANDLING", "BRAKING", "CAR", "MAP"};
	/**
	 * Price of each stat upgrade.
	 */
	static final int UPGRADE_PRICE = 1000;

	/**
	 * Static and set by every constructor, so all stages share the last game passed in.
	 */
	public static CarGame game;
	/**
	 * Made by initMenu and shared by all stages; an actor has one parent, so each shows in one
	 * panel at a time.
	 */
	public static Label goldLabel;
	public static Label diamondLabel;

	public Preferences prefs;
	public CarSelectScreen screen;
	public CarEntity carStats;
	public InputMultiplexer inputMultiplexer;
	public boolean backHandled;
	public Group menuGroup;
	public Group hudGroup;
	public Group fadeGroup;
	public Group slideGroup;
	public Actor autoOnButton;
	public Actor autoOffButton;
	public Actor touchOnButton;
	public Actor touchOffButton;
	public Actor confirmDialog;
	public String confirmMessage;
	public Button clockButton;
	public Button grassButton;
	public Button snowButton;
	public Button desertButton;
	public Actor clockBadge;
	public Actor clockIconA;
	public Actor clockIconB;
	public Actor clockIconC;
	public Actor selectionMarker;
	public Actor[] colorSwatches = new Actor[3];
	public Actor[] paintBuyButtons = new Actor[3];
	public Actor[] paintPrices = new Actor[3];
	public Actor[] paintLocks = new Actor[3];
	public Actor[] wheelBuyButtons = new Actor[3];
	public Actor[] wheelPrices = new Actor[3];
	public Actor[] wheelLocks = new Actor[3];
	public Actor[] lockIcons = new Actor[3];
	public Label speedLabel;
	public Label handlingLabel;
	public Label brakingLabel;
	public Actor speedBar;
	public Actor handlingBar;
	public Actor brakingBar;
	public Actor speedMarker;
	public Actor handlingMarker;
	public Actor brakingMarker;

	TextureAtlas atlas;

	public GameStage(CarGame gm, Viewport viewport) {
		super(viewport);
		game = gm;
		prefs = Gdx.app.getPreferences("CAR");
		// The atlas must be loaded before any GameStage is built.
		atlas = CarGame.assets.get("ui/SelectUI/SelectUI.atlas", TextureAtlas.class);
	}

	public static Label getGoldLabel() {
		return goldLabel;
	}

	/**
	 * Builds the main menu: the menu buttons, and the HUD with the wallet labels and the 2000 gold
	 * to 1 diamond exchange. The labels keep one place on every panel they move to.
	 */
	void initMenu() {
		menuGroup = new Group();
		add(menuGroup, image("menu"), 0, 0).setSize(CarGame.screenWidth, CarGame.screenHeight);
		add(menuGroup, button("start", new ShowPanelListener(this)), 140, 380);
		add(menuGroup, button("options", new ShowOptionsListener(this)), 140, 290);
		hudGroup = new Group();
		add(hudGroup, image("diamond"), 44, 640);
		add(hudGroup, image("gold"), 284, 640);
		add(hudGroup, button("exchange", new ExchangeListener(this)), 130, 570);
		BitmapFont font = CarGame.assets.get("data/impact45.fnt", BitmapFont.class);
		diamondLabel = add(hudGroup, new Label("", new Label.LabelStyle(font, Color.WHITE)), 90, 646);
		goldLabel = add(hudGroup, new Label("", new Label.LabelStyle(font, Color.WHITE)), 330, 646);
		// The HUD is added after the menu, so it draws on top.
		addActor(menuGroup);
		addActor(hudGroup);
	}

	/**
	 * Builds the car select panel in fadeGroup: gold, the car switch, the stats with their upgrades,
	 * the paints and wheels, the lock state and the go button.
	 */
	public void init() {
		fadeGroup = new Group();
		add(fadeGroup, image("gold"), 284, 640);
		Actor prev = add(fadeGroup, button("prev", new CarSwitchListener(this, -1)), 10, 200);
		// Listeners fire in the order added, so this runs after the car has switched.
		prev.addListener(new RefreshListener(this));
		Actor next = add(fadeGroup, button("next", new CarSwitchListener(this, 1)), 420, 200);
		next.addListener(new RefreshListener(this));

		// The bars and markers sit at the heights PurchaseListener uses, inside a group raised 200.
		Group stats = add(fadeGroup, new Group(), 0, 200);
		// Stat rows are 24 apart: 387, 363 and 339 in the group, 587, 563 and 539 on the stage.
		speedLabel = add(stats, label(""), 10, 387);
		speedBar = add(stats, image("bar"), 44, 387);
		speedMarker = add(stats, image("marker"), 44, 387);
		add(stats, button("speed", new UpgradeListener(this, 3)), 330, 384);
		handlingLabel = add(stats, label(""), 10, 363);
		handlingBar = add(stats, image("bar"), 44, 363);
		handlingMarker = add(stats, image("marker"), 44, 363);
		add(stats, button("handling", new UpgradeListener(this, 4)), 330, 360);
		brakingLabel = add(stats, label(""), 10, 339);
		brakingBar = add(stats, image("bar"), 44, 339);
		brakingMarker = add(stats, image("marker"), 44, 339);
		add(stats, button("braking", new UpgradeListener(this, 5)), 330, 336);

		// Paint and wheel swatches 68 apart, wheels from x 298; each has a buy button, a price and
		// a lock until it is bought.
		Group paints = add(fadeGroup, new Group(), 0, 100);
		for (int i = 0; i < 3; i++) {
			// Paint swatches sit at x 38, 106 and 174; wheels at 298, 366 and 434.
			colorSwatches[i] = add(paints, image("paint" + (i + 1)), 38 + i * 68, 360);
			paintBuyButtons[i] = add(paints, button("buy", new TypeOneBuyListener(this, i)), 36 + i * 68, 300);
			paintPrices[i] = add(paints, label("500"), 48 + i * 68, 408);
			paintLocks[i] = add(paints, image("lock"), 62 + i * 68, 384);
			add(paints, image("wheel" + (i + 1)), 298 + i * 68, 360);
			wheelBuyButtons[i] = add(paints, button("buy", new TypeTwoBuyListener(this, i)), 296 + i * 68, 300);
			wheelPrices[i] = add(paints, label("500"), 308 + i * 68, 408);
			wheelLocks[i] = add(paints, image("lock"), 322 + i * 68, 384);
			paintLocks[i].setSize(20, 20);
			wheelLocks[i].setSize(20, 20);
		}
		selectionMarker = add(paints, image("select"), 0, 350);

		// A locked car: locks on the car and the go button, which then offers the unlock, and the
		// free unlock badge.
		clockIconA = add(fadeGroup, image("lock"), 220, 250);
		clockIconB = add(fadeGroup, image("locked"), 170, 200);
		ImageButton go = add(fadeGroup, button("go", new GarageListener(this)), 140, 30);
		// While the go button is disabled for a locked car, it shows the unlock image.
		go.getStyle().imageDisabled = new TextureRegionDrawable(atlas.findRegion("unlock"));
		clockButton = go;
		clockIconC = add(fadeGroup, image("lock"), 90, 45);
		clockBadge = add(fadeGroup, button("free", new ClockResetListener(this)), 370, 40);
		clockBadge.addListener(new RefreshLabelListener(this));
		addActor(fadeGroup);
	}

	/**
	 * Shows the selected car and takes the gold label into the car select panel.
	 */
	public void resetPanel() {
		// screen must be set before this is called.
		screen.showCar(game.selectedCar);
		fadeGroup.addActor(goldLabel);
		refreshStage();
	}

	/**
	 * Shows the wallet and, on the car select stage, the selected car's stats, owned paints and
	 * wheels, selected paint and lock state.
	 */
	public void refreshStage() {
		goldLabel.setText(String.valueOf(CarGame.gold));
		diamondLabel.setText(String.valueOf(CarGame.diamond));
		// Only the car select stage has a screen; the main stage has no garage to show.
		if (screen == null) return;
		// selectedCar must be a valid index into CarGame.cars.
		carStats = CarGame.cars.get(game.selectedCar);
		showStat(speedLabel, speedBar, speedMarker, carStats.speed);
		showStat(handlingLabel, handlingBar, handlingMarker, carStats.handling);
		showStat(brakingLabel, brakingBar, brakingMarker, carStats.braking);
		for (int i = 0; i < 3; i++) {
			boolean paintOwned = carStats.colorsClock.get(i) == 1;
			paintBuyButtons[i].setVisible(!paintOwned);
			paintPrices[i].setVisible(!paintOwned);
			paintLocks[i].setVisible(!paintOwned);
			boolean wheelOwned = carStats.wheelsClock.get(i) == 1;
			wheelBuyButtons[i].setVisible(!wheelOwned);
			wheelPrices[i].setVisible(!wheelOwned);
			wheelLocks[i].setVisible(!wheelOwned);
		}
		// The marker sits 30 left of the centre of the selected paint's swatch; color is 1-based.
		selectionMarker.setPosition(colorSwatches[carStats.color - 1].getX(Align.center) - 30, 350);
		resetClock();
	}

	/** A stat as PurchaseListener shows it: its value, a bar 6.25 per 5 points and a marker at the end. */
	void showStat(Label label, Actor bar, Actor marker, int value) {
		label.setText(String.valueOf(value));
		// value / 5 is integer division, so 43 gives a bar of 8 * 6.25 = 50, like 40 does; 100
		// gives 125.
		bar.setSize((float) (value / 5 * 6.25), 16);
		// Placed after the bar is sized, so it marks the bar's new end.
		marker.setPosition(bar.getRight(), bar.getY());
	}

	/**
	 * Shows the lock state of the car: a locked (clocked) car shows its locks and the free unlock
	 * badge, and disables the go button.
	 */
	public void resetClock() {
		// Any non-zero clocked value counts as locked.
		boolean locked = carStats.clocked != 0;
		clockIconA.setVisible(locked);
		clockIconB.setVisible(locked);
		clockIconC.setVisible(locked);
		clockBadge.setVisible(locked);
		clockButton.setDisabled(locked);
	}

	/**
	 * Opens the modal confirm dialog; OK buys through PurchaseListener, CANCEL closes it.
	 */
	public void showConfirm(int kind, int price, int index) {
		// kind must be 1 to 7; 0 maps to an empty name.
		confirmMessage = "DO YOU WANT TO BUY " + ITEMS[kind] + " FOR " + price;
		Group dialog = new Group();
		// Full screen shade behind the panel.
		add(dialog, image("shade"), 0, 0).setSize(CarGame.screenWidth, CarGame.screenHeight);
		add(dialog, image("panel"), 40, 300).setSize(400, 200);
		add(dialog, label(confirmMessage), 60, 440);
		add(dialog, button("ok", new PurchaseListener(this, price, kind, index)), 80, 320);
		add(dialog, button("cancel", new CancelListener(this)), 280, 320);
		confirmDialog = dialog;
		addActor(dialog);
	}

	/**
	 * The first visit to the map panel: one button a map, the locked ones with a lock icon, and
	 * what GarageListener does on later visits (labels, back key to car select).
	 */
	public void createSlidePanel() {
		// The car select stage, which the back key from this panel returns to.
		GameStage garage = game.carSelectScreen.gameStage;
		slideGroup = new Group();
		add(slideGroup, image("maps"), 0, 0).setSize(CarGame.screenWidth, CarGame.screenHeight);
		add(slideGroup, image("diamond"), 44, 640);
		add(slideGroup, image("gold"), 284, 640);
		// Maps 1 to 3 are kinds 2 to 4 and are locked until their pref is 1.
		for (int i = 0; i < LoadingScreen.maps.length; i++) {
			ImageButton map = button("map_" + LoadingScreen.maps[i], null);
			map.addListener(new SlotButtonListener(this, map, i + 1, i));
			add(slideGroup, map, 110, 480 - i * 110);
			if (i > 0) {
				// With no pref saved, the default 0 keeps the map locked.
				boolean locked = prefs.getInteger(LoadingScreen.maps[i], 0) == 0;
				map.setDisabled(locked);
				// Map 0 has no lock, so lock i - 1 goes with map i; lockIcons has room for maps 1
				// to 3.
				lockIcons[i - 1] = add(slideGroup, image("lock"), 385, 500 - i * 110);
				lockIcons[i - 1].setVisible(locked);
			}
		}
		// Cleared before the back key listener is added below.
		garage.backHandled = false;
		addActor(slideGroup);
		addListener(new BackKeyListener(garage));
		game.pendingAction = 1;
		// The labels move here last and leave the HUD.
		slideGroup.addActor(goldLabel);
		slideGroup.addActor(diamondLabel);
	}

	/**
	 * The options panel (auto drive and touch steering, kept in prefs), shown over the main menu
	 * and by the pause menu's options button; OK closes it.
	 */
	public Group buildOptions() {
		Group group = new Group();
		add(group, image("shade"), 0, 0).setSize(CarGame.screenWidth, CarGame.screenHeight);
		add(group, image("panel"), 60, 250).setSize(360, 300);
		autoOnButton = add(group, button("auto_off", new AutoOnListener(this)), 120, 450);
		autoOffButton = add(group, button("auto_on", new AutoOffListener(this)), 120, 450);
		touchOnButton = add(group, button("touch_off", new SetTouchListener(this)), 120, 370);
		touchOffButton = add(group, button("touch_on", new ResetTouchListener(this)), 120, 370);
		// Each on/off pair shares one spot; only the button that matches the setting shows.
		autoOnButton.setVisible(!game.autoDrive);
		autoOffButton.setVisible(game.autoDrive);
		touchOnButton.setVisible(!game.touchOn);
		touchOffButton.setVisible(game.touchOn);
		add(group, button("ok", new OptionsCloseListener(group)), 180, 280);
		return group;
	}

	<T extends Actor> T add(Group group, T actor, float x, float y) {
		// x and y are relative to the group.
		actor.setPosition(x, y);
		group.addActor(actor);
		return actor;
	}

	Image image(String name) {
		return new Image(atlas.findRegion(name));
	}

	Label label(String text) {
		return new Label(text, new Label.LabelStyle(CarGame.assets.get("data/impact.fnt", BitmapFont.class), Color.WHITE));
	}

	/** An image button with its pressed look (region name + "_down") and its listener. */
	ImageButton button(String name, EventListener listener) {
		// The atlas needs both name and name + "_down" regions.
		ImageButton button = new ImageButton(new TextureRegionDrawable(atlas.findRegion(name)),
				new TextureRegionDrawable(atlas.findRegion(name + "_down")));
		// A null listener is allowed; the caller adds one later.
		if (listener != null) button.addListener(listener);
		return button;
	}
}
