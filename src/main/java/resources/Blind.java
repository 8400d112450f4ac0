package resources;

import demo.dBlind;

public class Blind extends Switch {

	public Blind() {
		super(new dBlind());
	}

	// Goes on to the next of the three actions: up, down, stop.
	protected String getNextAction() {
		return State.getAction(State.getLastState(0) % 3 + 1);
	}
}
