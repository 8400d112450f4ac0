/*
 * Checks the state the startup path leaves behind. Each test runs TestSupport.start, which clears
 * Home, sets the project file, builds the window and runs StartupTask. It then reads the shell
 * title and Home's current group and room.
 */
package gui;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

import resources.Home;

public class StartupTaskTest {

	@After
	public void close() {
		NexoVision.shell.dispose();
	}

	@Test
	public void newProjectGetsDefaultGroupAndRoom() {
		TestSupport.start(null);
		assertEquals("NexoVision: New project", NexoVision.shell.getText());
		assertEquals("Group", Home.getCurrentGroup().getName());
		assertEquals("Room", Home.getCurrentRoom().getName());
		assertTrue(NexoVision.shell.isVisible());
		assertEquals(1, NexoVision.display.getShells().length);
	}

	@Test
	public void projectFileOpensItsCurrentRoom() {
		TestSupport.start("projects/demo.xml");
		assertEquals("NexoVision: demo", NexoVision.shell.getText());
		assertEquals("Living room", Home.getCurrentRoom().getName());
		assertEquals("Living room", RoomView.grp.getText());
	}

	@Test
	public void missingProjectOpensAsNewProject() {
		// A path to a file that does not exist is expected to give the same default project as a
		// null path.
		TestSupport.start("projects/none.xml");
		assertEquals("NexoVision: New project", NexoVision.shell.getText());
		assertEquals("Room", Home.getCurrentRoom().getName());
	}
}
