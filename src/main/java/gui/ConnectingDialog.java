package gui;

import communication.Communication;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Shows "connecting" while it pings the controller over the connection in use.
 */
public class ConnectingDialog extends WaitDialog {
	private boolean answered = false;

	public ConnectingDialog(Shell parent) {
		super(parent);
	}

	/**
	 * True when the controller answered the ping.
	 */
	public boolean open() {
		super.open(NexoVision.I18N_Dictionary.getString("ConnectingDialog-Title"), NexoVision.I18N_Dictionary.getString("ConnectingDialog-Info"), null, true);
		Thread ping = new Thread() {
			public void run() {
				String reply = Communication.request("ping");
				answered = reply != null && reply.matches("~[0-9]*:pong.*");
			}
		};
		ping.start();
		Display display = Display.getCurrent();
		while(ping.isAlive()) {
			if(!display.readAndDispatch())
				try { Thread.sleep(10); } catch (InterruptedException e) { e.printStackTrace(); }
		}
		close();
		return answered;
	}
}
