package misc;

import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import resources.Group;
import resources.Home;
import resources.Logic;
import resources.Partition;
import resources.Polygon;
import resources.Room;
import resources.Switch;
import resources.Thermostat;

/**
 * Reads a project file into Home: groups, their rooms in file order with image, fit style,
 * polygons and switches, and the names of the current group and room. It builds images and
 * colours, so it must run on the UI thread.
 */
public class XMLProject {
	private static String File = null;

	public static void setFile(String f) {
		File = f;
	}
	public static String getFile() {
		return File;
	}

	/**
	 * Reads the given file, or getFile() when it is null. A file that does not exist or cannot be
	 * parsed is reported on the console and adds nothing to Home.
	 */
	public void read(String file) {
		if(file == null)
			file = getFile();
		try {
			Element project = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(file)).getDocumentElement();

			// Groups go into Home only once the whole file has been read.
			ArrayList<Group> read = new ArrayList<Group>();
			NodeList groups = project.getElementsByTagName("group");
			for(int g = 0; g < groups.getLength(); g++) {
				Element eGroup = (Element)groups.item(g);
				Group tGroup = new Group();
				tGroup.setName(eGroup.getAttribute("name"));

				NodeList rooms = eGroup.getElementsByTagName("room");
				for(int r = 0; r < rooms.getLength(); r++)
					tGroup.addRoom(readRoom((Element)rooms.item(r), tGroup));

				read.add(tGroup);
			}
			for(Group tGroup : read)
				Home.addGroup(tGroup);
			Home.setCurrentGroupName(project.getAttribute("group"));
			Home.setCurrentRoomName(project.getAttribute("room"));
		} catch (Exception e) {
			System.err.println("Can't read project " + file + ": " + e);
		}
	}

	private Room readRoom(Element eRoom, Group tGroup) throws Exception {
		Room tRoom = new Room(tGroup);
		tRoom.setName(eRoom.getAttribute("name"));
		tRoom.setImage(eRoom.hasAttribute("image") ? eRoom.getAttribute("image") : Room.getDefaultImage());
		if(Room.fitStylesRHM.containsKey(eRoom.getAttribute("fit")))
			tRoom.setImageFitStyle(Room.fitStylesRHM.get(eRoom.getAttribute("fit")));

		NodeList polygons = eRoom.getElementsByTagName("polygon");
		for(int p = 0; p < polygons.getLength(); p++) {
			Element ePolygon = (Element)polygons.item(p);
			Polygon tPolygon = new Polygon();
			tPolygon.setName(ePolygon.getAttribute("name"));
			if(ePolygon.hasAttribute("link"))
				tPolygon.setLink(ePolygon.getAttribute("link"));
			tPolygon.setPointsFromString(ePolygon.getAttribute("points"));
			if(ePolygon.hasAttribute("normal"))
				tPolygon.setNormalColorFromString(ePolygon.getAttribute("normal"));
			if(ePolygon.hasAttribute("hover"))
				tPolygon.setHoverColorFromString(ePolygon.getAttribute("hover"));
			tRoom.addPolygon(tPolygon);
		}

		NodeList switches = eRoom.getElementsByTagName("switch");
		for(int s = 0; s < switches.getLength(); s++) {
			Element eSwitch = (Element)switches.item(s);
			// The type names the class in resources, e.g. "Output".
			Switch tSwitch = (Switch)Class.forName("resources." + eSwitch.getAttribute("type")).getDeclaredConstructor().newInstance();
			tSwitch.setId(eSwitch.getAttribute("id"));
			tSwitch.setName(eSwitch.getAttribute("name"));
			tSwitch.setPosition(Integer.parseInt(eSwitch.getAttribute("x")), Integer.parseInt(eSwitch.getAttribute("y")));
			if(tSwitch instanceof Thermostat) {
				((Thermostat)tSwitch).setMin(Float.parseFloat(eSwitch.getAttribute("min")));
				((Thermostat)tSwitch).setMax(Float.parseFloat(eSwitch.getAttribute("max")));
			}
			else if(tSwitch instanceof Partition)
				((Partition)tSwitch).setCode(eSwitch.getAttribute("code"));
			else if(tSwitch instanceof Logic)
				((Logic)tSwitch).setEvent(eSwitch.getAttribute("event"));
			tRoom.addSwitch(tSwitch);
		}
		return tRoom;
	}
}
