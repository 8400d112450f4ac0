package gui;

import java.util.function.BooleanSupplier;

import misc.XMLProject;

import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

import resources.Home;

/**
 * Starts the program's window as main does and runs its event loop for the tests.
 */
public class TestSupport {

	public static void resetHome() {
		Home.getGroups().clear();
		Home.setCurrentGroup(null);
		Home.setCurrentRoom(null);
		Home.setCurrentGroupName(null);
		Home.setCurrentRoomName(null);
	}

	public static void start(String project) {
		resetHome();
		XMLProject.setFile(project);
		NexoVision.createWindow();
		new StartupTask().run();
	}

	// Runs the event loop until the condition holds or the time is up; returns the condition.
	public static boolean spinUntil(BooleanSupplier condition, long ms) {
		long end = System.currentTimeMillis() + ms;
		while(!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			if(!Display.getCurrent().readAndDispatch())
				try { Thread.sleep(5); } catch (InterruptedException e) { }
		}
		return condition.getAsBoolean();
	}

	// The label under parent (at any depth) whose text starts with text, or null.
	public static Label findLabel(Control parent, String text) {
		if(parent instanceof Label && ((Label)parent).getText().startsWith(text))
			return (Label)parent;
		if(parent instanceof org.eclipse.swt.widgets.Composite)
			for(Control c : ((org.eclipse.swt.widgets.Composite)parent).getChildren()) {
				Label found = findLabel(c, text);
				if(found != null)
					return found;
			}
		return null;
	}
}
