/*
 * Draws a bevelled button on a double-buffered canvas. Each setter stores its value and calls
 * redraw, and the paint listener then repaints the whole client area from the stored text, image
 * and active flag. The button keeps no other state.
 */
package gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

/**
 * A drawn button with an icon and a text; while active (connected) it keeps its pressed look.
 */
public class ConnectButton extends Canvas {
	private String text = "";
	private Image image = null;
	private boolean active = false;

	/**
	 * Double buffering keeps the full repaint that every setter triggers from flickering.
	 */
	public ConnectButton(Composite parent) {
		super(parent, SWT.DOUBLE_BUFFERED);
		addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				paint(e.gc);
			}
		});
	}

	public void setText(String t) {
		text = t;
		redraw();
	}

	public String getText() {
		return text;
	}

	// The button owns the images it is given, so the one it replaces is released.
	public void setImage(Image i) {
		if(image != null)
			image.dispose();
		image = i;
		redraw();
	}

	public void setActive(boolean a) {
		active = a;
		redraw();
	}

	/**
	 * Light and dark edge colours swap with active. Raised, the top and left edges are highlighted
	 * and the bottom and right are dark; pressed, it is the reverse. The -1 keeps each line inside
	 * the client area.
	 */
	private void paint(GC gc) {
		Rectangle r = getClientArea();
		gc.setBackground(getDisplay().getSystemColor(active ? SWT.COLOR_WIDGET_NORMAL_SHADOW : SWT.COLOR_WIDGET_BACKGROUND));
		gc.fillRectangle(r);
		gc.setForeground(getDisplay().getSystemColor(active ? SWT.COLOR_WIDGET_DARK_SHADOW : SWT.COLOR_WIDGET_HIGHLIGHT_SHADOW));
		gc.drawLine(r.x, r.y, r.x + r.width - 1, r.y);
		gc.drawLine(r.x, r.y, r.x, r.y + r.height - 1);
		gc.setForeground(getDisplay().getSystemColor(active ? SWT.COLOR_WIDGET_HIGHLIGHT_SHADOW : SWT.COLOR_WIDGET_DARK_SHADOW));
		gc.drawLine(r.x, r.y + r.height - 1, r.x + r.width - 1, r.y + r.height - 1);
		gc.drawLine(r.x + r.width - 1, r.y, r.x + r.width - 1, r.y + r.height - 1);

		// Pressed, the content moves one pixel down and right.
		int x = 6 + (active ? 1 : 0);
		int y = active ? 1 : 0;
		if(image != null) {
			Rectangle ib = image.getBounds();
			// The icon is centred vertically: in a 40 px tall button a 24 px icon goes at y 8, or
			// y 9 when pressed.
			gc.drawImage(image, x, y + (r.height - ib.height) / 2);
			// The text starts 6 px after the icon. Without an image it starts at x 6, or x 7 when
			// pressed.
			x += ib.width + 6;
		}
		gc.setFont(getFont());
		gc.setForeground(getDisplay().getSystemColor(SWT.COLOR_WIDGET_FOREGROUND));
		Point te = gc.textExtent(text);
		// The text is drawn transparent, so the filled background shows around the glyphs.
		gc.drawText(text, x, y + (r.height - te.y) / 2, true);
	}
}
