/*
 * Checks the UI groups built from CocoStudio files. The pause menu and the score panel are tested
 * for where their buttons sit, whether they are shown, and what their taps do. A small UI file
 * written to a temp file checks that visible:false keeps a widget hidden and that a Panel orders
 * its children by ZOrder.
 */
package com.galnovan.game.play;

import static org.junit.Assert.*;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.galnovan.game.GameTestBase;

import java.io.File;

import org.fenraro.libgdx.cocostudio.ui.CocoStudioUIEditor;
import org.junit.Test;

public class CocoStudioUITest extends GameTestBase {
	private PlayScreen startRun() {
		PlayScreen run = new PlayScreen(game, 0);
		game.showScreen(run);
		// Waits at most 400 frames and returns the run even if the pause button has not shown.
		for (int i = 0; i < 400 && !run.pauseButton.isVisible(); i++) frames(1);
		return run;
	}

	private static void assertButton(Group group, String name, float x, float y) {
		Actor button = group.findActor(name);
		// A delta of 0 means the file's positions must come through exactly.
		assertEquals(name, x, button.getX(), 0);
		assertEquals(name, y, button.getY(), 0);
		assertTrue(name, button.isVisible());
	}

	@Test
	public void pausingARunShowsThePauseMenuFromItsFile() {
		PlayScreen run = startRun();
		// The pause button sits near the top-left corner.
		tap(35, 760);
		Group menu = run.pauseGroup;
		assertSame(run.stage, menu.getStage());
		assertButton(menu, "resume", 140, 530);
		assertButton(menu, "options", 140, 440);
		assertButton(menu, "restart", 140, 350);
		assertButton(menu, "mainMenu", 140, 260);
		// Tapping resume takes the menu off the stage.
		tap(240, 560);
		assertNull(menu.getStage());
	}

	@Test
	public void theScorePanelComesFromItsFileAndRestarts() {
		PlayScreen run = startRun();
		run.showGameOver();
		// peek gives the last child, the panel's close button.
		Actor close = run.gameOverPanel.getChildren().peek();
		// A point 10 units inside the button, converted to stage coordinates for tap.
		Vector2 at = close.localToStageCoordinates(new Vector2(10, 10));
		tap(at.x, at.y);
		Group panel = run.scoreGroup;
		assertSame(run.stage, panel.getStage());
		assertButton(panel, "restart", 20, 140);
		assertButton(panel, "garage", 260, 140);
		assertButton(panel, "mainMenu", 140, 60);
		// A tap inside the restart button, which leaves this run for another screen.
		tap(120, 170);
		assertNotSame(run, game.getScreen());
	}

	@Test
	public void hiddenWidgetsStayHiddenAndChildrenFollowZOrder() throws Exception {
		FileHandle file = new FileHandle(File.createTempFile("ui_", ".json"));
		// libGDX's Json reads this relaxed form with unquoted keys and values.
		file.writeString("{widgetTree:{classname:Panel,options:{name:p},children:["
				+ "{classname:Button,options:{name:a,ZOrder:2}},"
				+ "{classname:Button,options:{name:b,ZOrder:1,visible:false}}]}}", false);
		// The fonts may be null because the editor does not use them.
		Group group = new CocoStudioUIEditor(file, null, null, null, UiAtlases.atlases).createGroup();
		// b comes first because its ZOrder of 1 is lower, although the file lists it second.
		assertEquals("b", group.getChildren().first().getName());
		assertFalse(group.findActor("b").isVisible());
		assertTrue(group.findActor("a").isVisible());
	}
}
