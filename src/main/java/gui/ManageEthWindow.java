package gui;


import communication.Communication;
import communication.EthPortCommunication;

import demo.NexoSimulator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import resources.Home;

/**
 * The controller's address and password. With connect its button connects too; address localhost
 * with password 1024 starts the demo controller and connects to it. Returns when closed.
 */
public class ManageEthWindow {

	public ManageEthWindow(Shell parent, final boolean connect) {
		final Shell shell = new Shell(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		shell.setText(NexoVision.I18N_Dictionary.getString("ManageEthWindow-Title"));
		shell.setLayout(new GridLayout(2, false));
		new Label(shell, SWT.NONE).setText(NexoVision.I18N_Dictionary.getString("ManageEthWindow-Address"));
		final Text address = new Text(shell, SWT.BORDER);
		address.setText(EthPortCommunication.ActDest);
		address.setLayoutData(new GridData(200, SWT.DEFAULT));
		new Label(shell, SWT.NONE).setText(NexoVision.I18N_Dictionary.getString("ManageEthWindow-Password"));
		final Text password = new Text(shell, SWT.BORDER | SWT.PASSWORD);
		password.setText(EthPortCommunication.ActPass);
		password.setLayoutData(new GridData(200, SWT.DEFAULT));
		Button ok = new Button(shell, SWT.PUSH);
		ok.setText(NexoVision.I18N_Dictionary.getString(connect ? "NexoVision-ButtonConnect" : "ManageEthWindow-Save"));
		ok.setLayoutData(new GridData(SWT.END, SWT.CENTER, true, false, 2, 1));
		ok.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				EthPortCommunication.SetupActIPandPass(address.getText(), password.getText());
				Communication.setType(1);
				if(connect) {
					// Without an address there is nothing to connect to.
					if(address.getText().length() == 0)
						return;
					if(connect()) {
						NexoVision.B_connect.setImage(new Image(Display.getCurrent(),"images/Ikonki_api/polacz.png"));
						NexoVision.B_connect.setText(NexoVision.I18N_Dictionary.getString("NexoVision-ButtonDisconnect"));
						NexoVision.B_connect.setActive(true);
						NexoVision.EnableEditMode(false);
					}
				}
				shell.dispose();
			}
		});
		shell.setDefaultButton(ok);
		shell.pack();
		shell.open();
		WaitDialog.runModal(shell);
		// Opening the room lifts the black-out and, once connected, starts its state poll.
		if(connect && Home.getCurrentRoom() != null)
			RoomView.open(Home.getCurrentRoom());
	}

	/**
	 * Connects to EthPortCommunication.ActDest, starting the demo controller first for localhost
	 * with password 1024.
	 */
	private static boolean connect() {
		try {
			if(EthPortCommunication.ActDest.equals("localhost") && EthPortCommunication.ActPass.equals("1024")
					&& !startDemo("localhost"))
				return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return EthPortCommunication.OpenPort();
	}

	/**
	 * Opens the demo controller at dest and runs it; it greets its client once one connects. False
	 * when it can't listen there.
	 */
	public static boolean startDemo(String dest) throws Exception {
		NexoSimulator.SetupActIPandPass(dest, "1024");
		if(!NexoSimulator.OpenPort())
			return false;
		NexoSimulator.run();
		return true;
	}
}
