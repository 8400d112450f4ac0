/*
 * A value switch whose click sends what dDimmer's getApropriateAction returns for index 0.
 */
package resources;

import demo.dDimmer;

public class Dimmer extends ValueSwitch {

	public Dimmer() {
		super(new dDimmer());
	}

	protected String getNextAction() {
		return ((dDimmer)State).getApropriateAction(0);
	}
}
