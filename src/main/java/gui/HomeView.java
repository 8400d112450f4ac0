/*
 * Builds a vertically scrolling list inside Toolbar2 once, in the constructor; create then fills
 * it from Home's groups. Because create uses the static list, the constructor must run first.
 */
package gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

import resources.Group;
import resources.Home;
import resources.Room;

/**
 * Lists the groups of the home and their rooms in Toolbar2; a click on a room opens it. The
 * panel's last 27 px stay free, as the strip that slides it.
 */
public class HomeView {
	private static Composite list;

	public HomeView() {
		GridLayout gl = new GridLayout();
		gl.marginRight = 27;
		NexoVision.Toolbar2.setLayout(gl);
		ScrolledComposite scroll = new ScrolledComposite(NexoVision.Toolbar2, SWT.V_SCROLL);
		scroll.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		list = new Composite(scroll, SWT.NONE);
		list.setLayout(new GridLayout());
		scroll.setContent(list);
	}

	public static void create() {
		// Old labels are disposed first, so a repeated call replaces the entries instead of
		// appending duplicates.
		for(Control c : list.getChildren())
			c.dispose();
		for(Group g : Home.getGroups().values()) {
			Label group = new Label(list, SWT.NONE);
			group.setText(g.getName());
			group.setFont(NexoVision.getFont(10, SWT.BOLD));
			for(final Room r : g.getRoomsInOrder()) {
				// One listener is shared by a room's thumbnail and its name, so a click on either
				// opens the same room.
				MouseAdapter open = new MouseAdapter() {
					public void mouseUp(MouseEvent e) {
						RoomView.open(r);
					}
				};
				Label thumbnail = new Label(list, SWT.NONE);
				thumbnail.setImage(r.getThumbnail());
				thumbnail.addMouseListener(open);
				Label name = new Label(list, SWT.NONE);
				name.setText(r.getName());
				name.addMouseListener(open);
			}
		}
		// The scrolled composite does not size its content, so the list is given its preferred
		// size here; without this it neither shows nor scrolls.
		list.setSize(list.computeSize(SWT.DEFAULT, SWT.DEFAULT));
	}
}
