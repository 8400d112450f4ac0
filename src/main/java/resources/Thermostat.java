/*
 * A value switch that keeps its min and max in its dThermostat state; XMLProject sets them from
 * the file's attributes.
 */
package resources;

import demo.dThermostat;

public class Thermostat extends ValueSwitch {

	public Thermostat() {
		super(new dThermostat());
	}

	public void setMin(float min) {
		((dThermostat)State).setMin(min);
	}
	public float getMin() {
		return ((dThermostat)State).getMin();
	}

	public void setMax(float max) {
		((dThermostat)State).setMax(max);
	}
	public float getMax() {
		return ((dThermostat)State).getMax();
	}
}
