package gui;

import communication.CommPortCommunication;
import communication.Communication;
import communication.EthPortCommunication;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

import resources.Home;
import resources.Polygon;
import resources.Room;
import resources.Switch;

/**
 * Shows the current room: its image by the room's fit style, its polygons, and a widget for each
 * switch at its position. While connected it polls the states of the room's switches.
 */
public class RoomView {
	public static Group grp;
	private static Canvas canvas;
	private static Image roomImage = null;
	private static Room room = null;
	private static boolean blackOut = false;
	// The running state poll; closeCON clears it and the poll ends.
	private static Thread poll = null;

	public RoomView(Composite parent) {
		grp = new Group(parent, SWT.NONE);
		grp.setLayout(new FillLayout());
		canvas = new Canvas(grp, SWT.DOUBLE_BUFFERED);
		canvas.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				paint(e.gc);
			}
		});
		// A polygon under the mouse takes its hover colours.
		canvas.addMouseMoveListener(new MouseMoveListener() {
			public void mouseMove(MouseEvent e) {
				if(room == null)
					return;
				for(Polygon p : room.getPolygons()) {
					if(p.inPolygon() != contains(p, e.x, e.y)) {
						p.setInPolygon(!p.inPolygon());
						canvas.redraw();
					}
				}
			}
		});
		// A click on a polygon with a link opens the linked room.
		canvas.addMouseListener(new MouseAdapter() {
			public void mouseUp(MouseEvent e) {
				if(room == null || blackOut)
					return;
				for(Polygon p : room.getPolygons()) {
					Room linked = (p.getLink() != null && contains(p, e.x, e.y)) ? Home.getRoomByName(p.getLink()) : null;
					if(linked != null) {
						open(linked);
						return;
					}
				}
			}
		});
	}

	/**
	 * The area inside the frame where the room is drawn.
	 */
	public static Composite getComposite() {
		return canvas;
	}

	public static void setRoomImage(Image image, boolean redraw) {
		roomImage = image;
		if(redraw)
			canvas.redraw();
	}

	/**
	 * Shows the room and makes it current; stops the poll of the room shown before and, while
	 * connected, starts one for this room.
	 */
	public static void open(Room r) {
		closeCON();
		room = r;
		Home.setCurrentRoom(r);
		Home.setCurrentRoomName(r.getName());
		Home.setCurrentGroup(r.getGroup());
		Home.setCurrentGroupName(r.getGroup().getName());
		grp.setText(r.getName());
		for(Control c : canvas.getChildren())
			c.dispose();
		for(final Switch s : r.getSwitches().values()) {
			Label widget = new Label(canvas, SWT.BORDER | SWT.CENTER);
			widget.setBackground(canvas.getDisplay().getSystemColor(SWT.COLOR_WHITE));
			widget.addMouseListener(new MouseAdapter() {
				public void mouseUp(MouseEvent e) {
					send(s);
				}
			});
			s.setWidget(widget);
			showState(s);
		}
		setRoomImage(r.getLoadedImage(), false);
		BlackOut(false);
		if(CommPortCommunication.isConnected() || EthPortCommunication.isConnected())
			startPoll(r);
	}

	/**
	 * Stops the state poll.
	 */
	public static void closeCON() {
		poll = null;
	}

	/**
	 * Dims the room view and hides its switches while b is true.
	 */
	public static void BlackOut(boolean b) {
		blackOut = b;
		for(Control c : canvas.getChildren())
			c.setVisible(!b);
		canvas.redraw();
	}

	/**
	 * Where an image of size img goes in area by the fit style: auto_fit_crop fills the area keeping
	 * the aspect, height_fit_crop matches the height, width_fit_crop the width (all centred, what
	 * overflows is cropped), fit_both stretches it.
	 */
	static Rectangle fit(Rectangle img, Rectangle area, int style) {
		String name = Room.fitStylesHM.get(style);
		if("fit_both".equals(name))
			return new Rectangle(area.x, area.y, area.width, area.height);
		double sx = (double)area.width / img.width;
		double sy = (double)area.height / img.height;
		double scale = "height_fit_crop".equals(name) ? sy : "width_fit_crop".equals(name) ? sx : Math.max(sx, sy);
		int w = (int)Math.round(img.width * scale);
		int h = (int)Math.round(img.height * scale);
		return new Rectangle(area.x + (area.width - w) / 2, area.y + (area.height - h) / 2, w, h);
	}

	// Even-odd rule: a point is inside when a ray from it crosses the outline an odd number of times.
	static boolean contains(Polygon p, int x, int y) {
		boolean in = false;
		int n = p.getListOfPoints().size();
		for(int i = 0, j = n - 1; i < n; j = i++) {
			Point a = p.getListOfPoints().get(i);
			Point b = p.getListOfPoints().get(j);
			if((a.y > y) != (b.y > y) && x < (double)(b.x - a.x) * (y - a.y) / (b.y - a.y) + a.x)
				in = !in;
		}
		return in;
	}

	private static void paint(GC gc) {
		Rectangle area = canvas.getClientArea();
		if(roomImage != null && !roomImage.isDisposed()) {
			Rectangle ib = roomImage.getBounds();
			Rectangle d = fit(ib, area, (room != null) ? room.getImageFitStyle() : 0);
			gc.drawImage(roomImage, 0, 0, ib.width, ib.height, d.x, d.y, d.width, d.height);
		}
		if(room != null) {
			for(Polygon p : room.getPolygons()) {
				int[] points = new int[p.getListOfPoints().size() * 2];
				for(int i = 0; i < points.length / 2; i++) {
					points[2*i] = p.getListOfPoints().get(i).x;
					points[2*i+1] = p.getListOfPoints().get(i).y;
				}
				boolean hover = p.inPolygon();
				gc.setBackground(hover ? p.getBgHoverColor() : p.getBgNormalColor());
				gc.setForeground(hover ? p.getBgHoverColor() : p.getBgNormalColor());
				gc.setAlpha(hover ? p.getBgHoverAlpha() : p.getBgNormalAlpha());
				gc.fillPolygon(points);
				gc.setAlpha(hover ? p.getBorderHoverAlpha() : p.getBorderNormalAlpha());
				gc.drawPolygon(points);
			}
		}
		if(blackOut) {
			gc.setAlpha(170);
			gc.setBackground(canvas.getDisplay().getSystemColor(SWT.COLOR_BLACK));
			gc.fillRectangle(area);
		}
		gc.setAlpha(255);
	}

	// The widget shows the switch's name and the state that the controller reported.
	private static void showState(Switch s) {
		Label widget = (Label)s.getWidget();
		if(widget == null || widget.isDisposed())
			return;
		String info = (s.getState() != null) ? s.getState().getInfo() : null;
		widget.setText(s.getName() + ((info != null) ? "\n" + info : ""));
		widget.setSize(widget.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		widget.setLocation(s.getPosition());
	}

	// A click on a switch sends its command while connected; the next poll shows the new state.
	private static void send(final Switch s) {
		if(s.getCommand() == null || !(CommPortCommunication.isConnected() || EthPortCommunication.isConnected()))
			return;
		new Thread() {
			public void run() {
				Communication.request(s.getCommand());
			}
		}.start();
	}

	/**
	 * Asks for the status of each switch of the room in turn, hands each reply to the state model of
	 * the switch that it names, then shows the states; once a second until closeCON.
	 */
	private static void startPoll(final Room r) {
		poll = new Thread() {
			public void run() {
				while(poll == this) {
					for(Switch s : r.getSwitches().values()) {
						if(s.getQuery() == null || poll != this)
							continue;
						Communication.request(s.getQuery());
						update(r, Communication.request("get"));
					}
					NexoVision.display.asyncExec(new Runnable() {
						public void run() {
							for(Switch s : r.getSwitches().values())
								showState(s);
						}
					});
					try { sleep(1000); } catch (InterruptedException e) { e.printStackTrace(); }
				}
			}
		};
		poll.start();
	}

	// A status reply reads "~00000000:<id> <state>".
	static void update(Room r, String reply) {
		if(reply == null || !reply.startsWith("~") || reply.indexOf(' ') < 0)
			return;
		String id = reply.substring(reply.indexOf(':') + 1, reply.indexOf(' '));
		String state = reply.substring(reply.indexOf(' ') + 1);
		for(Switch s : r.getSwitches().values()) {
			if(id.equals(s.getId()) && s.getState() != null && state.trim().length() > 0)
				s.getState().update(state, false);
		}
	}
}
