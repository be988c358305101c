package engine.action;

import engine.BaseScreen;

/**
 * A change of a BaseScreen over duration seconds, stepped by BaseScreen.act. A negative
 * duration marks an action without end. Composite actions hold their parts in actions.
 */
public class Action {
	protected BaseScreen target;
	protected float duration, time;
	protected Action[] actions;
	private boolean began;

	public Action(float duration) {
		this.duration = duration;
	}

	/** Steps the action by delta seconds; true once it is done. */
	public boolean act(float delta) {
		// The first step runs begin() and still adds delta; the done check applies only to later
		// steps.
		if (!began) {
			began = true;
			begin();
		} else if (time >= duration) {
			return true;
		}
		time += delta;
		boolean done = time >= duration;
		// With duration 2 and time 0.5 this gives 0.25; the last step passes exactly 1, so an
		// overshoot never goes past the end.
		update(done ? 1 : time / duration);
		return done;
	}

	/** Called on the first step, when the start values are taken. */
	protected void begin() {
	}

	/** Applies the state at percent (0 to 1) of the duration. */
	protected void update(float percent) {
	}

	public void restart() {
		// begin() runs again on the next step, so start values are taken afresh.
		time = 0;
		began = false;
	}

	public void setTarget(BaseScreen target) {
		this.target = target;
		// The parts share the parent's target.
		if (actions != null) for (Action action : actions) action.setTarget(target);
	}
}
