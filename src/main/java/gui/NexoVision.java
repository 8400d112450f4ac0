package gui;

import java.io.File;
import java.util.ResourceBundle;

import misc.XMLProject;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

/**
 * The main window: the room view with the connect toolbar beside it, the home view sliding in
 * from the left (Toolbar2) and a panel sliding in at the bottom right (Toolbar3).
 */
public class NexoVision {
	public static ResourceBundle I18N_Dictionary = ResourceBundle.getBundle("I18N_Dictionary");
	public static Display display;
	public static Shell shell;
	public static Menu menuBar;
	public static Composite composite;
	public static Composite Toolbar;
	public static Composite Toolbar2;
	public static Composite Toolbar3;
	public static ConnectButton B_connect;
	public static boolean visibleToolbar2 = false;
	public static boolean visibleToolbar3 = false;
	public static XMLProject xmlp = new XMLProject();
	public static WaitDialog splashScreenDialog;
	public static WaitDialog disconnectWaitDialog;
	private static Menu connectionMenu;

	/**
	 * The first argument, if any, is the project file to open.
	 */
	public static void main(String[] args) {
		if(args.length > 0)
			XMLProject.setFile(args[0]);
		createWindow();
		display.syncExec(new StartupTask());
		while(!shell.isDisposed()) {
			if(!display.readAndDispatch())
				display.sleep();
		}
		display.dispose();
	}

	/**
	 * Builds the window that StartupTask fills and opens.
	 */
	static void createWindow() {
		display = Display.getDefault();
		shell = new Shell(display);
		shell.setSize(1024, 700);
		shell.setLayout(new GridLayout());
		splashScreenDialog = new WaitDialog(shell);
		splashScreenDialog.open("NexoVision", I18N_Dictionary.getString("NexoVision-Splash"), null, true);

		menuBar = new Menu(shell, SWT.BAR);
		MenuItem connection = new MenuItem(menuBar, SWT.CASCADE);
		connection.setText(I18N_Dictionary.getString("NexoVision-MenuConnection"));
		connectionMenu = new Menu(shell, SWT.DROP_DOWN);
		connection.setMenu(connectionMenu);
		MenuItem serial = new MenuItem(connectionMenu, SWT.PUSH);
		serial.setText(I18N_Dictionary.getString("NexoVision-MenuSerial"));
		serial.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				new ManageCommWindow(shell);
			}
		});
		MenuItem ethernet = new MenuItem(connectionMenu, SWT.PUSH);
		ethernet.setText(I18N_Dictionary.getString("NexoVision-MenuEthernet"));
		ethernet.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				new ManageEthWindow(shell, false);
			}
		});

		composite = new Composite(shell, SWT.NONE);
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// Places the room view and Toolbar to its right by name, not by the order of the children,
		// which is their stacking order too: the sliding panels, placed only by setBounds, stay
		// above the room view, and Toolbar3 above Toolbar.
		composite.setLayout(new Layout() {
			protected Point computeSize(Composite c, int wHint, int hHint, boolean flushCache) {
				return new Point(800, 600);
			}
			protected void layout(Composite c, boolean flushCache) {
				Rectangle r = c.getClientArea();
				RoomView.grp.setBounds(r.x + 5, r.y + 5, r.width - 155, r.height - 10);
				Toolbar.setBounds(r.x + r.width - 145, r.y + 5, 140, r.height - 10);
			}
		});
		Toolbar2 = new Composite(composite, SWT.BORDER);
		Toolbar2.setBackground(display.getSystemColor(SWT.COLOR_WIDGET_LIGHT_SHADOW));
		Toolbar2.addMouseListener(new Toolbar2Toggle());
		Toolbar3 = new Composite(composite, SWT.BORDER);
		Toolbar3.setBackground(display.getSystemColor(SWT.COLOR_WIDGET_LIGHT_SHADOW));
		Toolbar3.addMouseListener(new Toolbar3Toggle());
		Toolbar = new Composite(composite, SWT.BORDER);
		Toolbar.setLayout(new GridLayout());
		B_connect = new ConnectButton(Toolbar);
		new RoomView(composite);

		// Keeps both panels at their shown or hidden place when the room view is laid out, once the
		// window system has placed it.
		final Runnable place = new Runnable() {
			public void run() {
				int x = RoomView.getComposite().toDisplay(0, 0).x - composite.toDisplay(0, 0).x;
				int y = RoomView.getComposite().toDisplay(0, 0).y - composite.toDisplay(0, 0).y;
				int w = RoomView.getComposite().getBounds().width;
				int h = RoomView.getComposite().getBounds().height;
				Toolbar2.setBounds(visibleToolbar2 ? x : x-240+27, y+1, 240, h-2);
				Toolbar3.setBounds(visibleToolbar3 ? x+w-240 : x+w-27, composite.getBounds().height-4-56, 240, 56);
			}
		};
		RoomView.getComposite().addListener(SWT.Resize, new Listener() {
			public void handleEvent(Event e) {
				display.asyncExec(place);
			}
		});
	}

	/**
	 * The system font at the given size and style.
	 */
	public static Font getFont(int size, int style) {
		return new Font(display, display.getSystemFont().getFontData()[0].getName(), size, style);
	}

	/**
	 * The connection settings can be changed only in edit mode, that is while disconnected.
	 */
	public static void EnableEditMode(boolean b) {
		for(MenuItem item : connectionMenu.getItems())
			item.setEnabled(b);
	}

	/**
	 * The file's name without its folders and extension: "projects/demo.xml" gives "demo".
	 */
	public static String get_file_name_only(String path) {
		String name = new File(path).getName();
		return (name.lastIndexOf('.') > 0) ? name.substring(0, name.lastIndexOf('.')) : name;
	}
}
