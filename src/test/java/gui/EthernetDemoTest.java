/*
 * Drives the Ethernet connect flow through real widgets. A click on the connect button opens the
 * Ethernet window and blocks in its event loop, so the filling of the window is queued beforehand
 * with asyncExec and runs inside that loop. The tests check the connection, the simulator, the
 * button text and the enabled state of the menu item, both after a demo connect and disconnect and
 * after refused input.
 */
package gui;

import static org.junit.Assert.*;

import communication.EthPortCommunication;

import demo.NexoSimulator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

import resources.Home;

public class EthernetDemoTest {

	// Fills the open Ethernet window and presses its button; true when the window stays open.
	private static boolean press(String address, String password) {
		// Expects the window's children in this order: index 1 is the address text, 3 the password
		// text, 4 the button.
		for(Shell s : NexoVision.display.getShells()) {
			if("Ethernet".equals(s.getText())) {
				Control[] c = s.getChildren();
				((Text)c[1]).setText(address);
				((Text)c[3]).setText(password);
				c[4].notifyListeners(SWT.Selection, new Event());
				// If the window is still open after the press, the input was refused.
				return !s.isDisposed();
			}
		}
		// Fails the test when no window titled Ethernet is open.
		throw new AssertionError("no Ethernet window");
	}

	@Test
	public void demoConnectSwitchAndDisconnect() {
		TestSupport.start("projects/demo.xml");
		try {
			// Queued before the click, so it runs only once the window is open.
			NexoVision.display.asyncExec(() -> press("localhost", "1024"));
			NexoVision.B_connect.notifyListeners(SWT.MouseUp, new Event());
			assertTrue(EthPortCommunication.isConnected());
			assertTrue(NexoSimulator.isRunning());
			assertEquals("Disconnect", NexoVision.B_connect.getText());
			// Menu item 1 of the first menu stays disabled while a connection is open.
			assertFalse(NexoVision.menuBar.getItem(0).getMenu().getItem(1).isEnabled());

			// The poll shows the reported states; a click on the lamp switches it on.
			final Label thermometer = (Label)Home.getCurrentRoom().getSwitches().get("Temperature").getWidget();
			// The label only gets text once the poll has decoded a reply, so the test waits up to
			// 5 seconds.
			assertTrue(TestSupport.spinUntil(() -> thermometer.getText().endsWith("st.C"), 5000));
			final Label lamp = (Label)Home.getCurrentRoom().getSwitches().get("Lamp").getWidget();
			lamp.notifyListeners(SWT.MouseUp, new Event());
			assertTrue(TestSupport.spinUntil(() -> lamp.getText().equals("Lamp\njest wlaczone"), 5000));

			NexoVision.B_connect.notifyListeners(SWT.MouseUp, new Event());
			// Disconnecting runs on, so the test waits until the simulator, the client, the menu
			// and the button have all changed back.
			assertTrue(TestSupport.spinUntil(() -> !NexoSimulator.isRunning() && !EthPortCommunication.isConnected()
					&& NexoVision.menuBar.getItem(0).getMenu().getItem(1).isEnabled()
					&& NexoVision.B_connect.getText().equals("Connect"), 10000));
		} finally {
			// Disposing the main window in finally lets the next test start the program again.
			NexoVision.shell.dispose();
		}
	}

	@Test
	public void emptyAddressKeepsWindowAndRefusedConnectionChangesNothing() {
		TestSupport.start("projects/demo.xml");
		try {
			final boolean[] keptOpen = {false};
			NexoVision.display.asyncExec(() -> {
				// The empty address must leave the window open for the second press, which aims at
				// port 1 and is refused.
				keptOpen[0] = press("", "");
				press("localhost:1", "x");
			});
			NexoVision.B_connect.notifyListeners(SWT.MouseUp, new Event());
			assertTrue(keptOpen[0]);
			assertFalse(EthPortCommunication.isConnected());
			assertEquals("Connect", NexoVision.B_connect.getText());
			// After the refusal only the main window is left.
			assertEquals(1, NexoVision.display.getShells().length);
			assertTrue(NexoVision.menuBar.getItem(0).getMenu().getItem(1).isEnabled());
		} finally {
			NexoVision.shell.dispose();
		}
	}
}
