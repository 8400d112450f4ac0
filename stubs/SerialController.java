/*
 * Stand-in for the serial controller, a device: socat runs this program on the other end of a pty
 * (see the README). It loads the same project, runs the project's own NexoSimulator on a loopback
 * port, logs in to it, then relays bytes both ways between the pty (stdin/stdout) and the
 * simulator. Arguments: the project file, and the loopback port (1025 by default).
 */
import communication.EthPortCommunication;

import gui.ManageEthWindow;

import java.io.InputStream;
import java.io.PrintStream;

import misc.XMLProject;

import org.eclipse.swt.widgets.Display;

public class SerialController {

	public static void main(String[] args) throws Exception {
		// Room images and polygon colours of the project need a display.
		new Display();
		XMLProject.setFile(args[0]);
		new XMLProject().read(null);
		// stdout is the pty: the simulator's log goes to stderr.
		final PrintStream pty = new PrintStream(System.out, true);
		System.setOut(System.err);

		String dest = "localhost:" + ((args.length > 1) ? args[1] : "1025");
		EthPortCommunication.SetupActIPandPass(dest, "1024");
		if(!ManageEthWindow.startDemo(dest) || !EthPortCommunication.OpenPort()) {
			System.err.println("SerialController: can't start the simulator at " + dest);
			System.exit(1);
		}

		new Thread() {
			public void run() {
				while(true) {
					try {
						String reply = EthPortCommunication.read(false);
						if(reply != null) {
							pty.print(reply);
							pty.flush();
						}
					} catch (Exception e) {
						e.printStackTrace();
						System.exit(1);
					}
				}
			}
		}.start();

		InputStream in = System.in;
		byte[] b = new byte[255];
		int n;
		while((n = in.read(b)) > 0)
			EthPortCommunication.send(new String(b, 0, n));
		System.exit(0);
	}
}
