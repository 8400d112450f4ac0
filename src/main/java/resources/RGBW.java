/*
 * A colour value switch: dRGBW decodes replies, and ValueSwitch builds the C query and command.
 */
package resources;

import demo.dRGBW;

public class RGBW extends ValueSwitch {

	public RGBW() {
		super(new dRGBW());
	}
}
