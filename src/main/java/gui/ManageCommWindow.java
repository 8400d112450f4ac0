/*
 * Opens a modal dialog listing the names that GetPortList returns and preselects defaultPortName.
 * It blocks in WaitDialog.runModal until the shell is disposed.
 */
package gui;

import communication.CommPortCommunication;
import communication.Communication;

import gnu.io.CommPortIdentifier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

/**
 * Lists the serial ports; the chosen one becomes the port that Connect opens and the connection
 * becomes serial. Returns when closed.
 */
public class ManageCommWindow {

	public ManageCommWindow(Shell parent) {
		final Shell shell = new Shell(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		shell.setText(NexoVision.I18N_Dictionary.getString("ManageCommWindow-Title"));
		shell.setLayout(new GridLayout());
		final List ports = new List(shell, SWT.BORDER | SWT.SINGLE | SWT.V_SCROLL);
		ports.setLayoutData(new GridData(240, 120));
		for(CommPortIdentifier id : CommPortCommunication.GetPortList()) {
			ports.add(id.getName());
			// Only the entry just added is selected, when it matches the saved name. With no
			// match, nothing starts selected.
			if(id.getName().equals(CommPortCommunication.defaultPortName))
				ports.select(ports.getItemCount() - 1);
		}
		Button ok = new Button(shell, SWT.PUSH);
		ok.setText(NexoVision.I18N_Dictionary.getString("ManageCommWindow-Choose"));
		ok.setLayoutData(new GridData(SWT.END, SWT.CENTER, true, false));
		ok.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// With nothing selected, the button only closes the dialog, keeping the previous
				// port and connection type.
				if(ports.getSelectionCount() > 0) {
					CommPortCommunication.defaultPortName = ports.getSelection()[0];
					// Type 0 routes Communication's requests over the serial port.
					Communication.setType(0);
				}
				shell.dispose();
			}
		});
		shell.setDefaultButton(ok);
		shell.pack();
		shell.open();
		// The constructor returns only after the shell is disposed, either by the button or by the
		// window's close box.
		WaitDialog.runModal(shell);
	}
}
