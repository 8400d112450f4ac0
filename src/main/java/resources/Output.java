/*
 * An on/off output that uses Switch's query and two-action toggle, with dOutput as its state.
 */
package resources;

import demo.dOutput;

public class Output extends Switch {

	public Output() {
		super(new dOutput());
	}
}
