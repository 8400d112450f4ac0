package resources;

import demo.dStateSwitch;

/**
 * A switch that the controller sets and reports as a number: dimmers, RGBW and thermostats.
 */
public abstract class ValueSwitch extends Switch {

	protected ValueSwitch(dStateSwitch state) {
		super(state);
	}

	public String getQuery() {
		return "system C '" + getId() + "' ?";
	}

	public String getCommand() {
		return "system C '" + getId() + "' " + getNextAction();
	}
}
