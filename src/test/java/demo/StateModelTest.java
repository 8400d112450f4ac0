/*
 * Tests the d-classes as state models without a controller. Texts and numbers are fed straight to
 * update, and the tests check the decoded state, the info text and the next action. The switches
 * are built with an id only, then their query and command strings are checked, as well as how a
 * command changes with the state.
 */
package demo;

import static org.junit.Assert.*;

import org.junit.Test;

import resources.Blind;
import resources.Dimmer;
import resources.Logic;
import resources.Output;
import resources.Sensor;
import resources.Switch;
import resources.Thermostat;

/**
 * The d-classes as the state models of the app's switches: decoding replies and picking the next
 * action.
 */
public class StateModelTest {

	@Test
	public void stateTextsAndValues() {
		dOutput output = new dOutput();
		// The off text decodes to state 2, and the text itself becomes the info.
		output.update("jest wylaczone", false);
		assertEquals(2, output.getLastState(0));
		assertEquals("jest wylaczone", output.getInfo());

		// A value that is no state only shows.
		dTermometer termometer = new dTermometer();
		termometer.update(" 20.3 st.C", false);
		assertEquals(0, termometer.getLastState(0));
		assertEquals("20.3 st.C", termometer.getInfo());
		assertEquals("", termometer.getState(0));
	}

	@Test
	public void dimmerDecodesBrightnessAndToggles() {
		dDimmer dimmer = new dDimmer();
		// With no reply yet, the dimmer's first action is 0.
		assertEquals("0", dimmer.getApropriateAction(0));
		dimmer.update("65281", false);
		assertEquals("100%", dimmer.getInfo());
		assertEquals(1, dimmer.getLastState(0));
		// From state 2 the next action is the full value 65281, and index 1 has no action.
		dimmer.update("32512", false);
		assertEquals("50%", dimmer.getInfo());
		assertEquals(2, dimmer.getLastState(0));
		assertEquals("65281", dimmer.getApropriateAction(0));
		assertEquals("", dimmer.getApropriateAction(1));
		// A reply that is not a number leaves the info null.
		dimmer.update("on", false);
		assertNull(dimmer.getInfo());
	}

	@Test
	public void rgbwDecodesColourAndOnOff() {
		dRGBW rgbw = new dRGBW();
		// Both forms are decoded: with the 0x40404040 bits set the light reports on (state 1), and
		// the bare colour 66051 reports off (state 2).
		rgbw.update("" + (0x40404040 | 0x3F), false);
		assertEquals("RGB(252,0,0)", rgbw.getInfo());
		assertEquals(1, rgbw.getLastState(0));
		rgbw.update("66051", false);
		assertEquals("RGB(12,8,4)", rgbw.getInfo());
		assertEquals(2, rgbw.getLastState(0));
	}

	/**
	 * Returns the same switch so it can be built and given an id in one expression.
	 */
	private static Switch withId(Switch s, String id) {
		s.setId(id);
		return s;
	}

	@Test
	public void clickSendsTheNextAction() {
		Switch output = withId(new Output(), "L1");
		assertEquals("system command stan 'L1'", output.getQuery());
		// State 0 is not 1, so action 1 is sent; after the on text gives state 1, action 2
		// follows.
		assertEquals("system command wlacz 'L1'", output.getCommand());
		output.getState().update("jest wlaczone", false);
		assertEquals("system command wylacz 'L1'", output.getCommand());

		// A blind goes round its three actions.
		Switch blind = withId(new Blind(), "B1");
		String[] next = {"podnies", "opusc", "zatrzymaj", "podnies"};
		// Blind picks action state % 3 + 1: states 0, 1, 2, 3 give actions 1, 2, 3, 1.
		for(int state = 0; state < 4; state++) {
			blind.getState().setLastState(state);
			assertEquals("system command " + next[state] + " 'B1'", blind.getCommand());
		}

		Switch dimmer = withId(new Dimmer(), "D1");
		assertEquals("system C 'D1' ?", dimmer.getQuery());
		assertEquals("system C 'D1' 0", dimmer.getCommand());
		Switch thermostat = withId(new Thermostat(), "T1");
		// The thermostat's command differs between a fresh state and the state after "1376513", so
		// it follows the decoded state.
		assertEquals("system C 'T1' 8388353", thermostat.getCommand());
		thermostat.getState().update("1376513", false);
		assertEquals("system C 'T1' 8388352", thermostat.getCommand());

		assertNull(new Sensor().getCommand());
		Logic logic = new Logic();
		logic.setEvent("evening");
		assertNull(logic.getQuery());
		assertEquals("system logic evening", logic.getCommand());
	}
}
