/*
 * Unit checks of the model classes that need no project file. They cover Polygon's point parsing,
 * geometry and alpha clamping, and the ordering and look-ups of Room, Group and Home. Each test
 * fetches a display first, since polygons and room thumbnails use one.
 */
package resources;

import static org.junit.Assert.*;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.junit.Test;

public class ModelTest {

	@Test
	public void polygonParsingClampingAndCentre() {
		Display.getDefault();
		Polygon p = new Polygon();
		// Values are read as x,y pairs and the odd trailing value is dropped. That gives (10,0)
		// and (30,40), with centre (20,20), x running from 10 to 30 and y from 0 to 40.
		p.setPointsFromString("10,0,30,40,20");
		assertEquals(2, p.getListOfPoints().size());
		assertEquals(new Point(20, 20), p.getCenter());
		assertEquals(new Rectangle(10, 0, 20, 40), p.getBounds());

		// Alphas are clamped to 0..255, and the border alpha follows as twice the background
		// alpha, also clamped, so a hover alpha of 100 gives a border of 200.
		p.setBgNormalAlpha(300);
		assertEquals(255, p.getBgNormalAlpha());
		assertEquals(255, p.getBorderNormalAlpha());
		p.setBgHoverAlpha(-5);
		assertEquals(0, p.getBgHoverAlpha());
		p.setHoverColorFromString("1,2,3:100");
		assertEquals("1,2,3:100", p.getHoverColorString());
		assertEquals(200, p.getBorderHoverAlpha());
	}

	@Test
	public void roomsGroupsAndLookUps() {
		Display.getDefault();
		Group g = new Group();
		g.setName("Floor");
		Room b = new Room(g);
		b.setName("B");
		// A missing image falls back to the default one; the thumbnail is 160 px wide.
		b.setImage("images/none.jpg");
		assertEquals("images/none.jpg", b.getImage());
		assertEquals(new Point(160, 120), new Point(b.getThumbnail().getBounds().width, b.getThumbnail().getBounds().height));
		Room a = new Room(g);
		a.setName("A");
		g.addRoom(b);
		g.addRoom(a);
		assertEquals("A", g.getRooms().firstKey());
		assertEquals(b, g.getRoomsInOrder().get(0));
		g.remRoom("B");
		assertEquals(1, g.getRooms().size());
		assertEquals(a, g.getRoomsInOrder().get(0));

		Home.getGroups().clear();
		Home.addGroup(g);
		assertSame(a, Home.getRoomByName("A"));
		assertNull(Home.getRoomByName("B"));
		assertSame(g, Home.getGroupByName("Fl.*"));
		Home.getGroups().clear();
	}
}
