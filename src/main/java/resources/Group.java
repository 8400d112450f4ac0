package resources;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * Keeps rooms twice: a name-sorted map for lookup and a list for insertion order; add and remove
 * must update both.
 */
public class Group {
	private String Name;
	private TreeMap<String,Room> RoomsHM = new TreeMap<String,Room>();
	private ArrayList<Room> Rooms = new ArrayList<Room>();

	//Empty constructor
	public Group(){

	}

	public void setName(String n) {
		this.Name = n;
	}
	public String getName() {
		return Name;
	}

	/**
	 * A second room with the same name replaces the map entry, but both rooms stay in the list.
	 */
	public void addRoom(Room r) {
		RoomsHM.put(r.getName(), r);
		Rooms.add(r);
	}
	public void remRoom(String r) {
		// the ordered list holds Room objects, so remove the one mapped to this name
		Rooms.remove(RoomsHM.remove(r));
	}
	public TreeMap<String,Room> getRooms() {
		return RoomsHM;
	}
	public ArrayList<Room> getRoomsInOrder() {
		return Rooms;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append("\tGroup: " + getName() + "\n");

		Iterator<Room> itrr = Rooms.iterator();
		while(itrr.hasNext()) {
			sb.append(itrr.next().toString());
		}

		return sb.toString();
	} //public String toString()

}
