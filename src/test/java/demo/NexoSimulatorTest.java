/*
 * Loads the demo project, starts the simulator on localhost:1031 and connects the Ethernet client
 * once for the whole class. Each test then sends requests and checks the raw replies. Status
 * requests answer in two steps: the query gets "CMD OK", and the status comes with a following
 * "get", which the status helper wraps. Some tests reach into the simulator's stream, socket or
 * switches to test its read loop and its stored states.
 */
package demo;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import communication.Communication;
import communication.EthPortCommunication;

import gui.ManageEthWindow;
import gui.TestSupport;

import misc.XMLProject;

import org.eclipse.swt.widgets.Display;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import resources.Home;
import resources.Room;

/**
 * Each kind of request against the simulator, over the program's own Ethernet client.
 */
public class NexoSimulatorTest {

	/**
	 * Runs once before any test; the steps must keep this order, because the client can only
	 * connect once the simulator is listening.
	 */
	@BeforeClass
	public static void connect() throws Exception {
		// XMLProject builds images and colours, so a Display must exist before the project is
		// read.
		Display.getDefault();
		TestSupport.resetHome();
		new XMLProject().read("projects/demo.xml");
		// The same address is passed to the client next; both must match for OpenPort to reach the
		// simulator.
		assertTrue(ManageEthWindow.startDemo("localhost:1031"));
		EthPortCommunication.SetupActIPandPass("localhost:1031", "secret");
		assertTrue(EthPortCommunication.OpenPort());
		// Type 1 sends Communication.request over the Ethernet client that was just opened.
		Communication.setType(1);
	}

	@AfterClass
	public static void close() throws Exception {
		NexoSimulator.Kill();
		// The worker blocks in a read on the client's stream, so each send gives it a message to
		// wake on until it sees the kill.
		while(NexoSimulator.isRunning())
			Communication.send("...");
		EthPortCommunication.ClosePort();
		NexoSimulator.ClosePort();
	}

	// A query is acknowledged; the status it queued comes with the next "get".
	private static String status(String query) {
		assertEquals("CMD OK", Communication.request(query));
		return Communication.request("get");
	}

	@Test
	public void pingAndLogic() {
		// The ping reply carries the all-zero prefix that every other reply here also has.
		assertEquals("~00000000:pong", Communication.request("ping"));
		assertEquals("CMD OK", Communication.request("system logic evening"));
	}

	@Test
	public void readsOnAfterATimeout() throws Exception {
		// A 50 ms timeout on the simulator's socket, then a 200 ms pause, makes its read time out
		// with nothing pending; the second ping shows the worker still answers after that.
		NexoSimulator.sock.setSoTimeout(50);
		assertEquals("~00000000:pong", Communication.request("ping"));
		Thread.sleep(200);
		NexoSimulator.sock.setSoTimeout(0);
		assertEquals("~00000000:pong", Communication.request("ping"));
	}

	@Test
	public void readLeavesRoomForTheZeroByte() throws Exception {
		// The worker waits in a read on the client's stream; this read gets a stream of its own.
		Thread.sleep(100);
		DataInputStream client = NexoSimulator.is;
		NexoSimulator.is = new DataInputStream(new ByteArrayInputStream("ping".getBytes()));
		byte[] b = new byte[4];
		try {
			// Four bytes are waiting but only three are read, so b[3] stays 0 for the terminating
			// zero byte.
			assertEquals(3, NexoSimulator.read(b, false));
		} finally {
			NexoSimulator.is = client;
		}
		assertEquals(0, b[3]);
	}

	@Test
	public void switchWithoutCommandAnswersEmptyState() {
		// L2 has no state text, so the reply is the id and a space; the ping that follows shows
		// the stream is still in step.
		assertEquals("~00000000:L2 ", status("system command stan 'L2'"));
		assertEquals("~00000000:pong", Communication.request("ping"));
	}

	@Test
	public void outputsBlindsAndPartitions() {
		assertEquals("CMD OK", Communication.request("system command wlacz 'L3'"));
		assertEquals("~00000000:L3 jest wlaczone", status("system command stan 'L3'"));
		assertEquals("CMD OK", Communication.request("system command zatrzymaj 'B1'"));
		assertEquals("~00000000:B1 jest zatrzymana", status("system command stan 'B1'"));
		// Partition commands carry the code 1234 between the action and the id, as
		// Partition.getCommand builds them.
		assertEquals("CMD OK", Communication.request("system command uzbroj 1234 'P1'"));
		assertEquals("~00000000:P1 jest uzbrojona", status("system command stan 'P1'"));
		assertEquals("CMD OK", Communication.request("system command rozbroj 1234 'P1'"));
		assertEquals("~00000000:P1 jest rozbrojona", status("system command stan 'P1'"));
	}

	@Test
	public void sensorsReportValues() {
		assertTrue(status("system command stan 'S1'").matches("~00000000:S1 jest (nie)?naruszona"));
		assertTrue(status("system command stan 'A1'").matches("~00000000:A1 = [0-9]+\\."));
		// The thermometer reply has two spaces after the id, the form StateModelTest feeds to
		// dTermometer.
		assertTrue(status("system command stan 'TM1'").matches("~00000000:TM1  -?[0-9]+\\.[0-9] st\\.C"));
	}

	@Test
	public void dimmerValues() {
		// The simulator's dimmer starts at 65281, the value that dDimmer shows as 100%.
		assertEquals("~00000000:D1 65281", status("system C 'D1' ?"));
		assertEquals("CMD OK", Communication.request("system C 'D1' 0"));
		assertEquals("~00000000:D1 0", status("system C 'D1' ?"));
		// Any other value is stored as it is.
		assertEquals("CMD OK", Communication.request("system C 'D1' 32513"));
		assertEquals("~00000000:D1 32513", status("system C 'D1' ?"));
	}

	@Test
	public void rgbwOnOffAndColour() {
		// A colour's first word is kept shifted right by 8: 0x01020300 gives 0x010203.
		assertEquals("CMD OK", Communication.request("system C 'C1' 16909056 0"));
		assertEquals("~00000000:C1 66051", status("system C 'C1' ?"));
		assertEquals("CMD OK", Communication.request("system C 'C1' 1 0"));
		// Value 1 switches on: 66051 | 0x40404040 is 0x40414243, or 1078018627; value 0 switches
		// off and gives back the bare colour.
		assertEquals("~00000000:C1 " + (66051 | 0x40404040), status("system C 'C1' ?"));
		assertEquals("CMD OK", Communication.request("system C 'C1' 0 0"));
		assertEquals("~00000000:C1 66051", status("system C 'C1' ?"));
	}

	@Test
	public void thermostatRoundTrip() {
		Room living = Home.getRoomByName("Living room");
		dThermostat app = (dThermostat)living.getSwitches().get("Heating").getState();
		// 21 degrees (21<<8) with state byte 1: on.
		assertEquals("CMD OK", Communication.request("system C 'T1' 5377"));
		// substring(13) drops "~00000000:T1 " (13 characters), so only the number reaches update.
		app.update(status("system C 'T1' ?").substring(13), false);
		assertEquals(1, app.getLastState(0));
		assertEquals("21 st.C", app.getInfo());
		((dThermostat)NexoSimulator.getSwitchById("T1")).setLastState(2);
		app.update(status("system C 'T1' ?").substring(13), false);
		assertEquals(2, app.getLastState(0));
		// 8388352 is the command the app builds for a thermostat in state 1 in StateModelTest; the
		// reply then decodes to state 3.
		assertEquals("CMD OK", Communication.request("system C 'T1' 8388352"));
		app.update(status("system C 'T1' ?").substring(13), false);
		assertEquals(3, app.getLastState(0));
	}
}
