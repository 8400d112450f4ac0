/*
 * Starts the program with the demo project before each test and disposes it after, then drives the
 * room view with synthetic mouse events. It checks that switch widgets are placed at their
 * positions, that polygons react to hover and link clicks, that home-view labels open rooms, that
 * the side toolbars slide in and out, and the numbers that RoomView.fit gives for each fit style.
 */
package gui;

import static org.junit.Assert.*;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import resources.Home;
import resources.Polygon;
import resources.Room;
import resources.Switch;

public class RoomViewTest {

	@Before
	public void start() {
		TestSupport.start("projects/demo.xml");
	}

	@After
	public void close() {
		NexoVision.shell.dispose();
	}

	/**
	 * Sends a left-button event of the given type at x, y straight to the control's listeners.
	 */
	private static void mouse(Control c, int type, int x, int y) {
		Event e = new Event();
		e.button = 1;
		e.x = x;
		e.y = y;
		c.notifyListeners(type, e);
	}

	@Test
	public void openShowsTheRoomsSwitchWidgets() {
		Room kitchen = Home.getRoomByName("Kitchen");
		RoomView.open(kitchen);
		assertEquals("Kitchen", RoomView.grp.getText());
		// The composite holds just the kitchen's three switch widgets, and each sits at its
		// switch's position.
		assertEquals(3, RoomView.getComposite().getChildren().length);
		for(Switch s : kitchen.getSwitches().values()) {
			assertSame(RoomView.getComposite(), s.getWidget().getParent());
			assertEquals(s.getPosition(), s.getWidget().getLocation());
		}
		assertNotNull(TestSupport.findLabel(RoomView.getComposite(), "Kitchen lamp"));

		// BlackOut hides the widgets; opening the room again shows them.
		RoomView.BlackOut(true);
		assertFalse(kitchen.getSwitches().get("Window").getWidget().getVisible());
		RoomView.open(kitchen);
		assertTrue(kitchen.getSwitches().get("Window").getWidget().getVisible());
	}

	@Test
	public void polygonHoverAndLinkClick() {
		// In the demo project the current room's first polygon links to Kitchen; 100,100 lies
		// inside it and 250,100 outside.
		Polygon toKitchen = Home.getCurrentRoom().getPolygon(0);
		mouse(RoomView.getComposite(), SWT.MouseMove, 100, 100);
		assertTrue(toKitchen.inPolygon());
		mouse(RoomView.getComposite(), SWT.MouseMove, 250, 100);
		assertFalse(toKitchen.inPolygon());

		// Outside any polygon nothing happens; inside, the linked room opens and becomes current.
		mouse(RoomView.getComposite(), SWT.MouseUp, 250, 100);
		assertEquals("Living room", Home.getCurrentRoom().getName());
		mouse(RoomView.getComposite(), SWT.MouseUp, 100, 100);
		assertEquals("Kitchen", Home.getCurrentRoom().getName());
		assertEquals("Kitchen", Home.getCurrentRoomName());
		assertEquals("Kitchen", RoomView.grp.getText());
	}

	@Test
	public void homeViewClickOpensRoom() {
		// The click goes to the room's label in Toolbar2, which also makes that room's group
		// current.
		mouse(TestSupport.findLabel(NexoVision.Toolbar2, "Bedroom"), SWT.MouseUp, 1, 1);
		assertEquals("Bedroom", Home.getCurrentRoom().getName());
		assertEquals("First floor", Home.getCurrentGroup().getName());
		assertEquals("First floor", Home.getCurrentGroupName());
	}

	@Test
	public void toolbarsSlideInAndOut() {
		// Toolbar2 has its 240-pixel width only once layout has run, so the hidden positions are
		// read after that.
		assertTrue(TestSupport.spinUntil(() -> NexoVision.Toolbar2.getBounds().width == 240, 2000));
		Rectangle hidden2 = NexoVision.Toolbar2.getBounds();
		Rectangle hidden3 = NexoVision.Toolbar3.getBounds();
		int left = RoomView.getComposite().toDisplay(0, 0).x - NexoVision.composite.toDisplay(0, 0).x;
		// A hidden toolbar leaves 27 pixels showing at the room view's edge: Toolbar2 to the left,
		// Toolbar3 to the right.
		assertEquals(left - 240 + 27, hidden2.x);
		assertEquals(left + RoomView.getComposite().getBounds().width - 27, hidden3.x);

		// Presses near each toolbar's inner edge: x 230 on Toolbar2, x 10 on Toolbar3.
		mouse(NexoVision.Toolbar2, SWT.MouseDown, 230, 10);
		mouse(NexoVision.Toolbar3, SWT.MouseDown, 10, 10);
		assertTrue(TestSupport.spinUntil(() -> NexoVision.Toolbar2.getBounds().x == left, 2000));
		assertTrue(TestSupport.spinUntil(() -> NexoVision.Toolbar3.getBounds().x == hidden3.x - 240 + 27, 2000));

		// The same presses slide both toolbars back to their hidden bounds and clear the visible
		// flags.
		mouse(NexoVision.Toolbar2, SWT.MouseDown, 230, 10);
		mouse(NexoVision.Toolbar3, SWT.MouseDown, 10, 10);
		assertTrue(TestSupport.spinUntil(() -> NexoVision.Toolbar2.getBounds().equals(hidden2) && !NexoVision.visibleToolbar2, 2000));
		assertTrue(TestSupport.spinUntil(() -> NexoVision.Toolbar3.getBounds().equals(hidden3) && !NexoVision.visibleToolbar3, 2000));
	}

	@Test
	public void fitStyles() {
		Rectangle image = new Rectangle(0, 0, 800, 600);
		Rectangle wide = new Rectangle(0, 0, 400, 200);
		Rectangle tall = new Rectangle(0, 0, 200, 400);
		// auto_fit_crop covers the area, the others match one side or both.
		assertEquals(new Rectangle(0, -50, 400, 300), RoomView.fit(image, wide, 0));
		assertEquals(new Rectangle(-166, 0, 533, 400), RoomView.fit(image, tall, 0));
		// Style 1 matches the height, so 200 gives width 267 and x 66; style 2 matches the width,
		// so 200 gives height 150 and y 125; style 3 fills the area exactly.
		assertEquals(new Rectangle(66, 0, 267, 200), RoomView.fit(image, wide, 1));
		assertEquals(new Rectangle(0, 125, 200, 150), RoomView.fit(image, tall, 2));
		assertEquals(tall, RoomView.fit(image, tall, 3));
	}
}
