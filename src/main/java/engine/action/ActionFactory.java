/*
 * Builds timed Action objects that move, turn, show or hide a BaseScreen entity. The composites
 * (sequence, parallel, forever) override act and drive the child actions they keep in the actions
 * field. Leaf actions override begin to read a starting state and update to apply the progress
 * fraction they are given. moveTo and rotateTo interpolate from the values read in begin. moveBy
 * and rotateBy apply only the progress step since the last update, so they add to any other change
 * made to the target meanwhile.
 */
package engine.action;

import com.badlogic.gdx.math.Vector3;

/**
 * Actions for BaseScreen entities, timed in seconds; the 3D counterpart of scene2d's Actions.
 * Rotations take the angle (about Y), the pitch (about X) and the roll (about Z).
 */
public class ActionFactory {

	/** Runs the actions one after another; time left over by one goes on to the next. */
	public static Action sequence(Action... actions) {
		Action sequence = new Action(0) {
			int index;

			@Override
			public boolean act(float delta) {
				// index is kept between calls, so the next frame resumes at the first unfinished
				// action; zero-length actions such as run or visible finish inside the same call,
				// so several can complete in one frame.
				while (index < actions.length && actions[index].act(delta)) {
					delta = actions[index].time - actions[index].duration;
					index++;
				}
				// An empty sequence reports done on its first act.
				return index == actions.length;
			}
		};
		sequence.actions = actions;
		return sequence;
	}

	/** Runs the actions together; done when all of them are, those without end left aside. */
	public static Action parallel(Action... actions) {
		Action parallel = new Action(0) {
			@Override
			public boolean act(float delta) {
				boolean done = true;
				// A negative duration marks an endless action, as forever's -1 does, so it never
				// holds the group open; each child is still acted every frame.
				for (Action action : actions) if (!action.act(delta) && action.duration >= 0) done = false;
				return done;
			}
		};
		parallel.actions = actions;
		return parallel;
	}

	/** Repeats the action without end. */
	public static Action forever(Action action) {
		// Duration -1 marks this as endless, and act returning false keeps it running for as long
		// as it is acted.
		Action forever = new Action(-1) {
			@Override
			public boolean act(float delta) {
				if (action.act(delta)) action.restart();
				return false;
			}
		};
		forever.actions = new Action[] { action };
		return forever;
	}

	public static Action delay(float duration) {
		return new Action(duration);
	}

	public static Action visible(boolean visible) {
		return new Action(0) {
			@Override
			protected void update(float percent) {
				target.setVisible(visible);
			}
		};
	}

	public static Action run(Runnable runnable) {
		return new Action(0) {
			@Override
			protected void update(float percent) {
				runnable.run();
			}
		};
	}

	public static Action moveTo(float x, float y, float z, float duration) {
		return new Action(duration) {
			// The start point is read in begin, so the move starts from wherever the target stands
			// when the action begins, not when it was made.
			final Vector3 start = new Vector3();

			@Override
			protected void begin() {
				target.transform.getTranslation(start);
			}

			@Override
			protected void update(float percent) {
				target.setPosition(start.x + (x - start.x) * percent, start.y + (y - start.y) * percent, start.z + (z - start.z) * percent);
			}
		};
	}

	public static Action moveBy(float x, float y, float z, float duration) {
		return new Action(duration) {
			float last;

			@Override
			protected void begin() {
				// Progress restarts from zero in begin, so each run of the action moves the full
				// amount again.
				last = 0;
			}

			@Override
			protected void update(float percent) {
				// Only the progress gained since the last update is applied; updates at 0.25 and
				// then 0.6 move by 0.25x and then 0.35x, which reaches x in total at 1.
				target.transform.trn(x * (percent - last), y * (percent - last), z * (percent - last));
				last = percent;
			}
		};
	}

	public static Action rotateTo(float angle, float pitch, float roll, float duration) {
		return new Action(duration) {
			float angle0, pitch0, roll0;

			@Override
			protected void begin() {
				angle0 = target.getAngle();
				pitch0 = target.getPitch();
				roll0 = target.getRoll();
			}

			@Override
			protected void update(float percent) {
				target.setRotation(angle0 + (angle - angle0) * percent, pitch0 + (pitch - pitch0) * percent, roll0 + (roll - roll0) * percent);
			}
		};
	}

	public static Action rotateBy(float angle, float pitch, float roll, float duration) {
		return new Action(duration) {
			float last;

			@Override
			protected void begin() {
				last = 0;
			}

			@Override
			protected void update(float percent) {
				// The step is added to the current rotation rather than to a stored start, so
				// rotations made by others meanwhile are kept.
				float step = percent - last;
				target.setRotation(target.getAngle() + angle * step, target.getPitch() + pitch * step, target.getRoll() + roll * step);
				last = percent;
			}
		};
	}
}
