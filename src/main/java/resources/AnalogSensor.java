/*
 * An analog sensor switch; its dAnalogSensor state decodes the reported values.
 */
package resources;

import demo.dAnalogSensor;

public class AnalogSensor extends Switch {

	public AnalogSensor() {
		super(new dAnalogSensor());
	}

	// Sensors only report.
	public String getCommand() {
		return null;
	}
}
