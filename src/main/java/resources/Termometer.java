/*
 * A thermometer switch; dTermometer turns the reported temperature into its shown text.
 */
package resources;

import demo.dTermometer;

public class Termometer extends Switch {

	public Termometer() {
		super(new dTermometer());
	}

	// Sensors only report.
	public String getCommand() {
		return null;
	}
}
