/*
 * Models one room of a group: its name, a background image with a thumbnail 160 pixels wide, an
 * image fit style code, the switches placed in it and the polygons drawn over it. Switches are
 * indexed by name, and any that are Logic instances are also indexed by their event. Two static
 * maps translate fit style codes to names and back.
 */
package resources;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class Room {
	private String Name;
	private String Image;
	private Image image;
	private Image thumbnail;
	private int ImageFitStyle = 0;
	private HashMap<String,Switch> SwitchesHM = new HashMap<String,Switch>();
	private HashMap<String,Logic> LogicsHM = new HashMap<String,Logic>();
	private Group group;
	private static String defaultImage = "images/defaultRoomImage.jpg";
	/**
	 * fitStylesHM and fitStylesRHM must stay inverses of each other, so a new style has to be
	 * added to both in the static block.
	 */
	public static HashMap<Integer,String> fitStylesHM = new HashMap<Integer,String>();
	public static HashMap<String,Integer> fitStylesRHM = new HashMap<String,Integer>();
	/**
	 * Kept in insertion order; the index-based polygon methods below address positions in this
	 * list.
	 */
	public ArrayList<Polygon> Polygons = new ArrayList<Polygon>();

	static {
		fitStylesHM.put(0, "auto_fit_crop");
		fitStylesHM.put(1, "height_fit_crop");
		fitStylesHM.put(2, "width_fit_crop");
		fitStylesHM.put(3, "fit_both");

		fitStylesRHM.put("auto_fit_crop", 0);
		fitStylesRHM.put("height_fit_crop", 1);
		fitStylesRHM.put("width_fit_crop", 2);
		fitStylesRHM.put("fit_both", 3);
	}


	public Room(Group gr){
		group = gr;
	}

	public static String getDefaultImage() {
		return defaultImage;
	} //public String getDefaultImage()
	/**
	 * Each call allocates a new SWT Image, which the caller must dispose.
	 */
	public static Image loadDefaultImage() {
		return new Image(Display.getCurrent(), defaultImage);
	} //public Image loadDefaultImage()


	public void setName(String n) {
		Name = n;
	}
	public String getName() {
		return Name;
	}

	/**
	 * The requested path is kept even when the file is missing, so getImage reports that path
	 * while the loaded image and thumbnail come from the default image.
	 */
	public void setImage(String n) {
		Image = n;

		if(new File(Image).exists()) {
			image = new Image(Display.getCurrent(), Image);

			// The thumbnail width is fixed at 160 and its height keeps the aspect ratio, so an
			// 800x600 image gives 160x120.
			thumbnail = new Image(Display.getCurrent(), 160, (int)(160.0*image.getBounds().height/image.getBounds().width));
			GC tmp_gc = new GC(thumbnail);
			tmp_gc.drawImage(image,
					0,
					0,
					image.getBounds().width,
					image.getBounds().height,
					0,
					0,
					thumbnail.getBounds().width,
					thumbnail.getBounds().height);
			// The GC is disposed right after drawing, since it is only needed to scale the image
			// into the thumbnail.
			tmp_gc.dispose();
		} else {
			image = new Image(Display.getCurrent(), getDefaultImage());
			thumbnail = new Image(Display.getCurrent(), 160, (int)(160.0*image.getBounds().height/image.getBounds().width));
			GC tmp_gc = new GC(thumbnail);
			tmp_gc.drawImage(image,
					0,
					0,
					image.getBounds().width,
					image.getBounds().height,
					0,
					0,
					thumbnail.getBounds().width,
					thumbnail.getBounds().height);
			tmp_gc.dispose();
		}
	}
	public String getImage() {
		return Image;
	}
	public Image getLoadedImage() {
		return image;
	}
	public Image getThumbnail() {
		return thumbnail;
	}

	public void setImageFitStyle(int fs) {
		ImageFitStyle = fs;
	}
	public int getImageFitStyle() {
		return ImageFitStyle;
	}

	/**
	 * A switch whose name is already present replaces the old entry, and a Logic is also stored
	 * under its event, where the same replacement rule applies.
	 */
	public void addSwitch(Switch s) {
		SwitchesHM.put(s.getName(), s);

		if(Logic.class.isInstance(s)) {
			LogicsHM.put(((Logic)s).getEvent(), (Logic)s);
		}
	}

	public void remSwitch(Switch s) {
		// Removal goes by the switch's current name and event, so neither may have changed since
		// addSwitch.
		SwitchesHM.remove(s.getName());

		if(Logic.class.isInstance(s)) {
			LogicsHM.remove(((Logic)s).getEvent());
		}
	}

	public HashMap<String,Switch> getSwitches() {
		return SwitchesHM;
	}

	public HashMap<String,Logic> getLogics() {
		return LogicsHM;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append("\t\tRoom: " + getName() + "\n");

		Iterator<Switch> itrs = SwitchesHM.values().iterator();
		while(itrs.hasNext()) {
			sb.append(itrs.next().toString());
		}

		return sb.toString();
	} //public String toString()

	public void update() {
	}

	public Group getGroup() {
		return group;
	}
	
	public void addPolygon(Polygon p) {
		Polygons.add(p);
	}
	
	public boolean remPolygon(Polygon p) {
		return Polygons.remove(p);
	}
	
	public Polygon remPolygon(int id) {
		return Polygons.remove(id);
	}
	
	public void clearPolygons() {
		Polygons.clear();
	}
	
	public Polygon getPolygon(int id) {
		return Polygons.get(id);
	}
	
	public ArrayList<Polygon> getPolygons() {
		return Polygons;
	}
}
