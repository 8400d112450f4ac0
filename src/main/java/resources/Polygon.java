/*
 * Describes a clickable polygon region as an ordered list of SWT points, with a link name and the
 * fill and outline colors and alphas for its normal and hover states. Points come from a list,
 * from single additions or from a comma-separated string, and closePolygon repeats the first point
 * at the end. The fill alpha setters also derive the matching border alpha. The color string
 * methods write and read the same "r,g,b:alpha" form, so colors can round-trip through text, and
 * getCenter and getBounds both work from the bounding box of the points.
 */
package resources;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;

public class Polygon {
	private ArrayList<Point> points = null;
	private String Name = "";
	private String Link = null;
	/**
	 * The default colors are allocated on the display of the thread that constructs the Polygon.
	 */
	private Color bgNormalColor = new Color(Display.getCurrent(), 128, 128, 128);
	private Color bgHoverColor = new Color(Display.getCurrent(), 70, 70, 170);
	private int bgNormalAlpha = 72;
	private int borderNormalAlpha = 172;
	private int bgHoverAlpha = 172;
	private int borderHoverAlpha = 240;

	private boolean in_polygon = false;



	public Polygon() {
		points = new ArrayList<Point>();
	}

	public Polygon(String name, ArrayList<Point> pol) {
		Name = name;
		// ArrayList.clone copies the list but not the Point objects, so later changes to the
		// caller's list do not reach this polygon.
		points = (ArrayList<Point>)pol.clone();
	}

	public ArrayList<Point> getListOfPoints() {
		return points;
	}

	public void setPoints(ArrayList<Point> pol) {
		points = (ArrayList<Point>)pol.clone();
	}

	public void setPointsFromString(String pstr) {
		points.clear();

		String[] tstr = pstr.split(",");
		Point p;
		// Values are read as x,y pairs, and the loop stops before a lone trailing value, so
		// "10,20,30" yields only (10,20); a non-numeric entry throws NumberFormatException.
		for(int i = 0; i < tstr.length-1; i+=2) {
			String s_x = tstr[i];
			String s_y = tstr[i+1];

			p = new Point(Integer.parseInt(s_x), Integer.parseInt(s_y));
			points.add(p);
		}
	}

	public void addPoint(int x, int y) {
		points.add(new Point(x,y));
	}

	public void addPoint(Point p) {
		points.add(p);
	}

	public Point getPoint(int id) {
		return points.get(id);
	}

	public void closePolygon() {
		if(points.size() > 0) {
			// Appends the same Point object that is first in the list, so the outline ends where
			// it begins; calling this twice adds it twice.
			points.add(points.get(0));
		}
	}

	public void setName(String name) {
		this.Name = name;
	}
	public String getName() {
		return Name;
	}

	public void setLink(String room) {
		this.Link = room;
	}
	public String getLink() {
		return Link;
	}

	public void setBgNormalColor(Color color) {
		this.bgNormalColor = color;
	}
	public Color getBgNormalColor() {
		return bgNormalColor;
	}

	public void setBgHoverColor(Color color) {
		this.bgHoverColor = color;
	}
	public Color getBgHoverColor() {
		return bgHoverColor;
	}

	public void setBgNormalAlpha(int alpha) {
		this.bgNormalAlpha = alpha;
		if(alpha > 255) {
			bgNormalAlpha = 255;
		} else if (alpha < 0) {
			bgNormalAlpha = 0;
		}
		// The border alpha becomes twice the clamped fill alpha, capped at 255, so a fill of 100
		// gives a border of 200 and a fill of 200 gives 255; a later setBorderNormalAlpha can
		// override it.
		borderNormalAlpha = bgNormalAlpha*2;
		if(borderNormalAlpha > 255) {
			borderNormalAlpha = 255;
		} else if (borderNormalAlpha < 0) {
			borderNormalAlpha = 0;
		}
	}
	public int getBgNormalAlpha() {
		return bgNormalAlpha;
	}

	public void setBorderNormalAlpha(int alpha) {
		this.borderNormalAlpha = alpha;
		if(alpha > 255) {
			borderNormalAlpha = 255;
		} else if (alpha < 0) {
			borderNormalAlpha = 0;
		}
	}
	public int getBorderNormalAlpha() {
		return borderNormalAlpha;
	}

	public void setBgHoverAlpha(int alpha) {
		this.bgHoverAlpha = alpha;
		if(alpha > 255) {
			bgHoverAlpha = 255;
		} else if (alpha < 0) {
			bgHoverAlpha = 0;
		}
		// Follows the same doubling rule as the normal state, so a fill of 120 gives a border of
		// 240.
		borderHoverAlpha = bgHoverAlpha*2;
		if(borderHoverAlpha > 255) {
			borderHoverAlpha = 255;
		} else if (borderHoverAlpha < 0) {
			borderHoverAlpha = 0;
		}
	}
	public int getBgHoverAlpha() {
		return bgHoverAlpha;
	}

	public void setBorderHoverAlpha(int alpha) {
		this.borderHoverAlpha = alpha;
		if(alpha > 255) {
			borderHoverAlpha = 255;
		} else if (alpha < 0) {
			borderHoverAlpha = 0;
		}
	}
	public int getBorderHoverAlpha() {
		return borderHoverAlpha;
	}

	public void setInPolygon(boolean in) {
		this.in_polygon = in;
	}
	public boolean inPolygon() {
		return in_polygon;
	}

	public Point getCenter() {
		int min_x = Integer.MAX_VALUE;
		int min_y = Integer.MAX_VALUE;

		// The maxima start at 0, so when every point has negative coordinates the maximum stays 0;
		// with no points the minimum stays Integer.MAX_VALUE.
		int max_x = 0;
		int max_y = 0;

		Iterator<Point> itrp = points.iterator();
		while(itrp.hasNext()) {
			Point p = itrp.next();
			if(p.x < min_x) {
				min_x = p.x;
			}
			if(p.x > max_x) {
				max_x = p.x;
			}

			if(p.y < min_y) {
				min_y = p.y;
			}
			if(p.y > max_y) {
				max_y = p.y;
			}
		}

		// Takes the midpoint of the bounding box using integer division, so x running from 10 to
		// 51 gives 10+41/2 = 30.
		return new Point(min_x+(max_x-min_x)/2, min_y+(max_y-min_y)/2);
	}
	
	
	public Rectangle getBounds() {
		int min_x = Integer.MAX_VALUE;
		int min_y = Integer.MAX_VALUE;

		int max_x = 0;
		int max_y = 0;

		Iterator<Point> itrp = points.iterator();
		while(itrp.hasNext()) {
			Point p = itrp.next();
			if(p.x < min_x) {
				min_x = p.x;
			}
			if(p.x > max_x) {
				max_x = p.x;
			}

			if(p.y < min_y) {
				min_y = p.y;
			}
			if(p.y > max_y) {
				max_y = p.y;
			}
		}

		// Points (10,20) and (50,80) give x 10, y 20, width 40 and height 60.
		return new Rectangle(min_x, min_y, max_x-min_x, max_y-min_y);
	}

	public String getNormalColorString() {
		// The format is "r,g,b:alpha", which the defaults write as "128,128,128:72".
		return bgNormalColor.getRed()+","+bgNormalColor.getGreen()+","+bgNormalColor.getBlue()+":"+bgNormalAlpha;
	}
	public String getHoverColorString() {
		return bgHoverColor.getRed()+","+bgHoverColor.getGreen()+","+bgHoverColor.getBlue()+":"+bgHoverAlpha;
	}

	public void setNormalColorFromString(String color) {
		// Splitting on a comma or colon turns "128,128,128:72" into four fields, and fewer fields
		// throws ArrayIndexOutOfBoundsException. The alpha goes through setBgNormalAlpha, so the
		// border alpha is recomputed as well.
		String[] array = color.split("[,:]");
		setBgNormalColor(new Color(Display.getCurrent(), Integer.parseInt(array[0]), Integer.parseInt(array[1]), Integer.parseInt(array[2])));
		setBgNormalAlpha(Integer.parseInt(array[3]));
	}

	public void setHoverColorFromString(String color) {
		String[] array = color.split("[,:]");
		setBgHoverColor(new Color(Display.getCurrent(), Integer.parseInt(array[0]), Integer.parseInt(array[1]), Integer.parseInt(array[2])));
		setBgHoverAlpha(Integer.parseInt(array[3]));
	}

}
