/*
 * Finishes building and showing the main window once startup data is ready. It styles the connect
 * button and attaches a listener that connects or disconnects over a serial port or over Ethernet,
 * depending on the communication type. It then reads the selected project file, picks the current
 * group and room (creating a default pair when there are no groups), lays out and opens the shell,
 * and shows the current room. Button state, the home model and the room view are all static state
 * shared with other classes.
 */
package gui;

import communication.CommPortCommunication;
import communication.EthPortCommunication;

import demo.NexoSimulator;

import gnu.io.CommPortIdentifier;
import gnu.io.NoSuchPortException;
import gnu.io.PortInUseException;
import gnu.io.UnsupportedCommOperationException;

import java.io.IOException;
import java.util.ArrayList;

import misc.XMLProject;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Display;

import resources.Group;
import resources.Home;
import resources.Room;

class StartupTask implements Runnable{
/**
 * Last steps to show up whole window
 **/
	public void run(){ 
		// The connect button fills the row horizontally, stays pinned to the top, and asks for a
		// height of 32 pixels.
		GridData gd_bc = new GridData();      //setting grid data for button connect
		gd_bc.grabExcessHorizontalSpace = true;
		gd_bc.horizontalAlignment = SWT.FILL;
		gd_bc.grabExcessVerticalSpace = false;
		gd_bc.verticalAlignment = SWT.TOP;
		gd_bc.heightHint = 32;
		NexoVision.B_connect.setFont(NexoVision.getFont(10,SWT.NORMAL));
		NexoVision.B_connect.setText(NexoVision.I18N_Dictionary.getString("NexoVision-ButtonConnect"));           
		NexoVision.B_connect.setLayoutData(gd_bc);
		// rozlacz.png always goes with the Connect label and polacz.png with Disconnect, so the
		// button starts in its disconnected look.
		NexoVision.B_connect.setImage(new Image(Display.getCurrent(),"images/Ikonki_api/rozlacz.png"));
		NexoVision.B_connect.setActive(false);
		
		/**
		 * MOUSE LISTENER, MAIN CONNECTION PURPOSES
		 * CONNECTS OR DISCONNECTS ON MOUSE UP
		 */
		
		NexoVision.B_connect.addMouseListener(new MouseListener() {
			public void mouseDoubleClick(MouseEvent e) {}
			public void mouseDown(MouseEvent e) {} 
			public void mouseUp(MouseEvent e){
				if(!NexoVision.B_connect.isEnabled())
					return;
				
				// A type of 0 takes the serial path; any other value takes the Ethernet path.
				int type = communication.Communication.getType();
				//** new CommPort
				
				if(type == 0) {
					if(!CommPortCommunication.isConnected()) {
						// When no serial ports are listed, the click does nothing at all, not even
						// opening the room view.
						ArrayList<CommPortIdentifier> pList = CommPortCommunication.GetPortList();
						/* If serial port list is not empty */
						if(pList.size() > 0) 
						{
							/* Try to connect to default port */
							if(CommPortCommunication.defaultPortName!=null && CommPortCommunication.defaultPortName.length()>0)
							{
								// Of the exceptions from opening the port, only
								// NullPointerException stops the attempt and opens the port
								// manager. The others are just printed, and the connecting dialog
								// still opens.
								CommPortCommunication.SetupPort(CommPortCommunication.defaultPortName);
								try {
									CommPortCommunication.OpenPort();
								} catch (IOException e1) {
									e1.printStackTrace();
								} catch (NoSuchPortException e1) {
									e1.printStackTrace();
								} catch (PortInUseException e1) {
									e1.printStackTrace();
								} catch (UnsupportedCommOperationException e1) {
									e1.printStackTrace();
								}catch (NullPointerException e1) {
									e1.printStackTrace();
									RoomView.BlackOut(true);
									new ManageCommWindow(NexoVision.shell);
									return;
								}
								//Here we've tried to connect
								ConnectingDialog cd= new ConnectingDialog(NexoVision.shell);
								RoomView.BlackOut(true);
								if(cd.open()) {
									NexoVision.B_connect.setImage(new Image(Display.getCurrent(),"images/Ikonki_api/polacz.png"));
									NexoVision.B_connect.setText(NexoVision.I18N_Dictionary.getString("NexoVision-ButtonDisconnect"));
									NexoVision.B_connect.setActive(true);
									if(CommPortCommunication.isConnected())
										NexoVision.EnableEditMode(false);
								}
								else {
									if(Home.getCurrentRoom()!=null)
										RoomView.closeCON();
									try {
										CommPortCommunication.ClosePort();
									} catch (IOException e1) {
										e1.printStackTrace();
									} catch (NoSuchPortException e1) {
										e1.printStackTrace();
									} catch (PortInUseException e1) {
										e1.printStackTrace();
									} catch (UnsupportedCommOperationException e1) {
										e1.printStackTrace();
									}
								}
							}
							else
							{
								// With no default port name, the user picks a port in the serial
								// connection window instead.
								RoomView.BlackOut(true);
								new ManageCommWindow(NexoVision.shell);
							}
							/** Start creating room view functionalities */
							if(Home.getCurrentRoom() != null)
								RoomView.open(Home.getCurrentRoom());
						}
					}
					else {
						/* if port is already connected then disconnect it*/
						if(Home.getCurrentRoom()!=null)
							RoomView.closeCON();
						// Disconnecting swallows every exception, so the button is always reset to
						// Connect and edit mode is re-enabled.
						try {
							CommPortCommunication.ClosePort();
						} catch (IOException e1) {
							e1.printStackTrace();
						} catch (NoSuchPortException e1) {
							e1.printStackTrace();
						} catch (PortInUseException e1) {
							e1.printStackTrace();
						} catch (UnsupportedCommOperationException e1) {
							e1.printStackTrace();
						}catch (NullPointerException e1) {
							e1.printStackTrace();
						}
						NexoVision.B_connect.setImage(new Image(Display.getCurrent(),"images/Ikonki_api/rozlacz.png"));
						NexoVision.B_connect.setText(NexoVision.I18N_Dictionary.getString("NexoVision-ButtonConnect"));
						NexoVision.B_connect.setActive(false);
						NexoVision.EnableEditMode(true);
					}
				}
				else {
					//NEW ETH Port
					if(!EthPortCommunication.isConnected()) {
						// Connecting is left to the Ethernet window; focus is then forced back to
						// the main shell.
						RoomView.BlackOut(true);
						new ManageEthWindow(NexoVision.shell,true);
						NexoVision.shell.forceFocus();
					}
					else {
						//disconnect eth port (and stop the simulator if it is running)
						if(NexoSimulator.isRunning()){
							System.out.println("DEMO: KILL");
							NexoSimulator.Kill();
							// The wait dialog is posted to the UI thread so that it appears only
							// after this click handler has returned.
							NexoVision.display.asyncExec(new Runnable() {
								public void run() {
									RoomView.BlackOut(true);
									NexoVision.disconnectWaitDialog = new WaitDialog(NexoVision.shell);
						    		NexoVision.disconnectWaitDialog.open(NexoVision.I18N_Dictionary.getString("NexoVision-disconnectWaitDialog-Title"), NexoVision.I18N_Dictionary.getString("NexoVision-disconnectWaitDialog-Info"), null, true);
								}
							});
						}
						// The wait and close run on a worker thread so the UI thread stays free.
						// It sends "..." every 100 ms until the simulator stops running, and only
						// then closes the connection.
						new Thread(){
							public void run(){
								while(NexoSimulator.isRunning()){
									communication.Communication.send("...");
									try {
										Thread.sleep(100);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
								if(Home.getCurrentRoom()!=null)
									RoomView.closeCON();
								try {
									communication.Communication.ClosePort();
									// The simulator's own port is closed only when the destination
									// is "localhost" and the stored pass value is "1024".
									if(	EthPortCommunication.ActDest.equals("localhost") 
										&&
										EthPortCommunication.ActPass.equals("1024")){
										NexoSimulator.ClosePort();
									}
								} catch (IOException e) {
									e.printStackTrace();
								} catch (NoSuchPortException e) {
									e.printStackTrace();
								} catch (PortInUseException e) {
									e.printStackTrace();
								} catch (UnsupportedCommOperationException e) {
									e.printStackTrace();
								}
								// Widget updates are posted back to the display thread, because
								// this worker thread cannot touch them. The blackout is lifted
								// only in the same localhost/"1024" case.
								NexoVision.display.asyncExec(new Runnable() {
									public void run() {
										NexoVision.B_connect.setImage(new Image(Display.getCurrent(),"images/Ikonki_api/rozlacz.png"));
										NexoVision.B_connect.setText(NexoVision.I18N_Dictionary.getString("NexoVision-ButtonConnect"));
										NexoVision.B_connect.setActive(false);
										NexoVision.EnableEditMode(true);
										if(NexoVision.disconnectWaitDialog!=null){
											NexoVision.disconnectWaitDialog.close();
										}
										if(	EthPortCommunication.ActDest.equals("localhost") 
											&&
											EthPortCommunication.ActPass.equals("1024")){
											RoomView.BlackOut(false);
										}
									}
								});
							}
						}.start();
					}
					
				}
			}
		});
		//Create home view
		new HomeView();
		//Try to read from file (if any was selected)
		if(XMLProject.getFile()!=null && !XMLProject.getFile().matches(""))
			NexoVision.xmlp.read(null);
		System.out.println(Home.TOString());
		//Checks if CurrentGroupName isn't empty
		if(Home.getCurrentGroupName()!=null && !Home.getCurrentGroupName().matches(""))
			Home.setCurrentGroup(Home.getGroups().get(Home.getCurrentGroupName()));
		//if group isn't empty and CurrentRoomNAme isn't empty then set CurrentRoom
		if(Home.getCurrentGroup()!=null && Home.getCurrentRoomName()!=null && !Home.getCurrentRoomName().matches(""))
			Home.setCurrentRoom(Home.getCurrentGroup().getRooms().get(Home.getCurrentRoomName()));
		//if group is null and group list size is > 0 then set current group = first item of group list
		if(Home.getCurrentGroup() == null && Home.getGroups().size()>0)
			Home.setCurrentGroup((Group)Home.getGroups().values().toArray()[0]);
		//if room is null and group is not null and group room list is > 0 then set current room = item of group's room list
		if(Home.getCurrentRoom() == null && Home.getCurrentGroup() != null && Home.getCurrentGroup().getRooms().size()>0)
			Home.setCurrentRoom((Room)Home.getCurrentGroup().getRooms().values().toArray()[0]);
		
		//Set menu bar
		NexoVision.shell.setMenuBar(NexoVision.menuBar);

		//Shows NexoVision window with new name (new <- standard name, existing project name)
		if(Home.getGroups().size()<1){
			// With no groups, one default group holding one default room is created and selected.
			// Their names are stored too, so later name-based lookups find them.
			Group tGroup = new Group();
			tGroup.setName(NexoVision.I18N_Dictionary.getString("NexoVision-GroupDefaultName"));
			Room tRoom = new Room(tGroup);
			tRoom.setName(NexoVision.I18N_Dictionary.getString("NexoVision-ViewDefaultName"));
			tRoom.setImage(Room.getDefaultImage());
			tGroup.addRoom(tRoom);
			Home.addGroup(tGroup);
			Home.setCurrentRoom(tRoom);
			Home.setCurrentGroup(tGroup);
			Home.setCurrentRoomName(tRoom.getName());
			Home.setCurrentGroupName(tGroup.getName());
			NexoVision.shell.setText("NexoVision: "+NexoVision.I18N_Dictionary.getString("NexoVision-TitleNewProjectName"));
		}else
			NexoVision.shell.setText("NexoVision: "+NexoVision.get_file_name_only(XMLProject.getFile()));
	    // Called only after the current group and room have been settled above.
	    HomeView.create();
	    
	    //Redraw all
		NexoVision.Toolbar.redraw();
		NexoVision.Toolbar2.redraw();
		NexoVision.Toolbar3.redraw();
		
		// Toolbar3 is stacked above Toolbar2 so it draws on top where they overlap.
		NexoVision.Toolbar3.moveAbove(NexoVision.Toolbar2);
		
		NexoVision.composite.layout();
		NexoVision.shell.layout();
		NexoVision.shell.open();
	    
		if(Home.getCurrentRoom()!=null) {
			System.out.println("Home.getCurrentRoom().getImage():"+Home.getCurrentRoom().getImage());
			// The room's loaded image is set before the room view opens; without a current room,
			// the default image is shown.
			RoomView.setRoomImage(Home.getCurrentRoom().getLoadedImage(),false);
			RoomView.open(Home.getCurrentRoom());
		}
		else
			RoomView.setRoomImage(Room.loadDefaultImage(),false);
		
		//Close splash screen
		if(NexoVision.splashScreenDialog!=null)
			NexoVision.splashScreenDialog.close();
	    
	    NexoVision.shell.forceFocus();
	}
}
