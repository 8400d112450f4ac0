package gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * A small titled window with an info text, shown while something takes time.
 */
public class WaitDialog {
	private Shell parent;
	private Shell shell = null;

	public WaitDialog(Shell parent) {
		this.parent = parent;
	}

	/**
	 * Shows the window; with noWait it returns at once and close() ends it, otherwise it returns
	 * when the window is closed.
	 */
	public void open(String title, String info, Image image, boolean noWait) {
		shell = new Shell(parent, SWT.TITLE | SWT.BORDER | SWT.APPLICATION_MODAL);
		shell.setText(title);
		shell.setLayout(new GridLayout((image != null) ? 2 : 1, false));
		if(image != null)
			new Label(shell, SWT.NONE).setImage(image);
		new Label(shell, SWT.NONE).setText(info);
		shell.pack();
		shell.setSize(Math.max(shell.getSize().x, 300), shell.getSize().y + 20);
		// Centred on the main window once it is shown, on the screen before.
		Rectangle pb = parent.isVisible() ? parent.getBounds() : parent.getDisplay().getPrimaryMonitor().getBounds();
		shell.setLocation(pb.x + (pb.width - shell.getSize().x) / 2, pb.y + (pb.height - shell.getSize().y) / 2);
		shell.open();
		if(!noWait)
			runModal(shell);
	}

	/**
	 * Runs the event loop until the window is closed.
	 */
	static void runModal(Shell shell) {
		while(!shell.isDisposed()) {
			if(!shell.getDisplay().readAndDispatch())
				shell.getDisplay().sleep();
		}
	}

	public void close() {
		if(shell != null && !shell.isDisposed())
			shell.dispose();
	}
}
