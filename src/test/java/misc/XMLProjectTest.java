/*
 * Reads project XML files into the static Home model and checks the result. Before each test, a
 * display is fetched and Home is cleared, so every read starts empty. One test walks every level
 * of the demo tree; the other checks that missing or broken files leave Home empty.
 */
package misc;

import static org.junit.Assert.*;

import gui.TestSupport;

import java.util.HashMap;

import org.eclipse.swt.widgets.Display;
import org.junit.Before;
import org.junit.Test;

import resources.Group;
import resources.Home;
import resources.Logic;
import resources.Partition;
import resources.Polygon;
import resources.Room;
import resources.Switch;
import resources.Thermostat;

public class XMLProjectTest {

	@Before
	public void reset() {
		Display.getDefault();
		TestSupport.resetHome();
	}

	@Test
	public void readsTheWholeTree() {
		new XMLProject().read("projects/demo.xml");

		assertEquals(2, Home.getGroups().size());
		assertEquals("Ground floor", Home.getCurrentGroupName());
		assertEquals("Living room", Home.getCurrentRoomName());
		Group ground = Home.getGroupByName("Ground floor");
		// getRoomsInOrder keeps the file's order, with Living room before Kitchen, while getRooms
		// is a map keyed by room name.
		assertEquals("Living room", ground.getRoomsInOrder().get(0).getName());
		assertEquals("Kitchen", ground.getRoomsInOrder().get(1).getName());
		assertSame(ground, ground.getRooms().get("Kitchen").getGroup());

		Room living = ground.getRooms().get("Living room");
		assertEquals(Room.fitStylesRHM.get("auto_fit_crop").intValue(), living.getImageFitStyle());
		assertEquals(Room.fitStylesRHM.get("width_fit_crop").intValue(), ground.getRooms().get("Kitchen").getImageFitStyle());
		assertEquals(Room.fitStylesRHM.get("fit_both").intValue(), Home.getRoomByName("Bedroom").getImageFitStyle());
		assertEquals("images/defaultRoomImage.jpg", living.getImage());
		assertEquals(160, living.getThumbnail().getBounds().width);

		Polygon toKitchen = living.getPolygon(0);
		assertEquals("Kitchen", toKitchen.getLink());
		assertEquals(4, toKitchen.getListOfPoints().size());
		assertEquals(220, toKitchen.getListOfPoints().get(2).x);
		assertEquals(160, toKitchen.getListOfPoints().get(2).y);
		assertEquals("128,128,128:72", toKitchen.getNormalColorString());
		assertEquals("70,70,170:172", toKitchen.getHoverColorString());
		// The border alpha is twice the background alpha, clamped to 255, so 72 gives 144.
		assertEquals(144, toKitchen.getBorderNormalAlpha());

		// Every type, by id.
		HashMap<String,Switch> byId = new HashMap<String,Switch>();
		// Gathers every switch of every room into one map by id, for the type checks below.
		for(Group g : Home.getGroups().values())
			for(Room r : g.getRoomsInOrder())
				for(Switch s : r.getSwitches().values())
					byId.put(s.getId(), s);
		// Each id is paired with the class the reader must build for it. The id is also the assert
		// message, so a failure names the switch.
		String[][] types = {{"L1","Output"},{"D1","Dimmer"},{"C1","RGBW"},{"B1","Blind"},{"T1","Thermostat"},
				{"TM1","Termometer"},{"SC1","Logic"},{"S1","Sensor"},{"A1","AnalogSensor"},{"P1","Partition"}};
		for(String[] t : types)
			assertEquals(t[0], t[1], byId.get(t[0]).getClass().getSimpleName());
		assertEquals("Lamp", byId.get("L1").getName());
		assertEquals(300, byId.get("L1").getPosition().x);
		assertEquals(60, byId.get("L1").getPosition().y);
		assertEquals(5f, ((Thermostat)byId.get("T1")).getMin(), 0);
		assertEquals(30f, ((Thermostat)byId.get("T1")).getMax(), 0);
		assertEquals("evening", ((Logic)byId.get("SC1")).getEvent());
		// A Logic switch is also put in its room's logic map, keyed by its event name.
		assertSame(byId.get("SC1"), living.getLogics().get("evening"));
		assertEquals("system command uzbroj 1234 'P1'", ((Partition)byId.get("P1")).getCommand());
		// TOString lists a switch after three tabs, as its type, then its name, then its id in
		// parentheses.
		assertTrue(Home.TOString().contains("\t\t\tThermostat: Heating (T1)\n"));
	}

	@Test
	public void missingOrBrokenFileLeavesHomeEmpty() {
		new XMLProject().read("projects/none.xml");
		assertTrue(Home.getGroups().isEmpty());
		assertNull(Home.getCurrentRoomName());

		// A bad switch type in the last room: nothing of the file is kept.
		new XMLProject().read("src/test/resources/broken.xml");
		assertTrue(Home.getGroups().isEmpty());
	}
}
