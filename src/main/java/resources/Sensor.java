/*
 * A sensor switch; its dSensor state turns reports into state and text.
 */
package resources;

import demo.dSensor;

public class Sensor extends Switch {

	public Sensor() {
		super(new dSensor());
	}

	// Sensors only report.
	public String getCommand() {
		return null;
	}
}
