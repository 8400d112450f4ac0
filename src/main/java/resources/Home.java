/*
 * Keeps the whole home model in static state: a map of groups keyed by group name, plus the
 * currently selected group, room and switch and the current group and room names, so every caller
 * shares one registry without creating an instance. Lookups walk the groups and then each group's
 * rooms, and clear takes the tree apart from the switches upward.
 */
package resources;

import java.util.HashMap;
import java.util.Iterator;

public class Home {
	/**
	 * Keyed by Group.getName() at the moment of insertion, so a later group with the same name
	 * replaces the earlier one, and renaming a group afterwards does not move its key.
	 */
	private static HashMap<String,Group> GroupsHM = new HashMap<String,Group>();
	private static Group CurrentGroup = null;
	private static Room CurrentRoom = null;
	private static Switch CurrentSwitch = null;
	private static String CurrentGroupName = null;
	private static String CurrentRoomName = null;

	//Empty Constructor
	public Home(){

	}

	/**
	 * Each switch's widget is disposed before the maps are emptied, because once the switch maps
	 * are cleared those widgets can no longer be reached from here. The order is switches, then
	 * each room's switch map, then each group's room map, then the group map.
	 */
	public static void clear() {
		Iterator<Group> itrg = getGroups().values().iterator();
		while(itrg.hasNext()) {
			Group tGroup = itrg.next();

			Iterator<Room> itrr = tGroup.getRooms().values().iterator();
			while(itrr.hasNext()) {
				Room tRoom = itrr.next();
				Iterator<Switch> itrs = tRoom.getSwitches().values().iterator();

				while(itrs.hasNext()) {
					Switch tSwitch = itrs.next();
					tSwitch.getWidget().dispose();
				}

				tRoom.getSwitches().clear();
			}

			tGroup.getRooms().clear();
		}

		getGroups().clear();
	}

	public static void addGroup(Group g) {
		GroupsHM.put(g.getName(), g);
	}
	public static void remGroup(String g) {
		GroupsHM.remove(g);
	}
	public static HashMap<String,Group> getGroups() {
		return GroupsHM;
	}

	public static void setCurrentGroup(Group cg) {
		CurrentGroup = cg;
	}
	public static Group getCurrentGroup() {
		return CurrentGroup;
	}

	public static void setCurrentRoom(Room cr) {
		CurrentRoom = cr;
	}
	public static Room getCurrentRoom() {
		return CurrentRoom;
	}

	public static void setCurrentSwitch(Switch sw) {
		CurrentSwitch = sw;
	}
	public static Switch getCurrentSwitch() {
		return CurrentSwitch;
	}

	public static void setCurrentGroupName(String cg) {
		CurrentGroupName = cg;
	}
	public static String getCurrentGroupName() {
		return CurrentGroupName;
	}

	public static void setCurrentRoomName(String cr) {
		CurrentRoomName = cr;
	}
	public static String getCurrentRoomName() {
		return CurrentRoomName;
	}

	/**
	 * Returns the first room of the first group that has any rooms. Groups come in HashMap order,
	 * which is unspecified, while a group's TreeMap yields the room whose name sorts lowest.
	 * Returns null when no group holds a room.
	 */
	public static Room getDefaultRoom() {
		Iterator<Group> itrg = getGroups().values().iterator();
		while(itrg.hasNext()) {
			Group tGroup = itrg.next();
			Iterator<Room> itrr = tGroup.getRooms().values().iterator();

			if(itrr.hasNext()) {
				return itrr.next();
			}
		}

		return null;
	}

	public static String TOString() {
		StringBuffer sb = new StringBuffer();
		sb.append("Home\n");

		Iterator<Group> itrg = GroupsHM.values().iterator();
		while(itrg.hasNext()) {
			sb.append(itrg.next().toString());
		}

		return sb.toString();
	}//public static String TOString()

	public static Room getRoomByName(String name) {
		Iterator<Group> itrg = getGroups().values().iterator();
		while(itrg.hasNext()) {
			Group tGroup = itrg.next();

			Iterator<Room> itrr = tGroup.getRooms().values().iterator();
			while(itrr.hasNext()) {
				Room tRoom = itrr.next();
				// The argument is a regular expression matched against the whole room name, so
				// "K.*" finds "Kitchen" but "Kit" does not; the first match across all groups
				// wins.
				if(tRoom.getName().matches(name)) {
					return tRoom;
				}
			}
		}

		return null;
	}

	public static Group getGroupByName(String name) {
		Iterator<Group> itrg = getGroups().values().iterator();
		while(itrg.hasNext()) {
			Group tGroup = itrg.next();

			// Uses the same whole-name regex match as getRoomByName.
			if(tGroup.getName().matches(name)) {
				return tGroup;
			}
		}

		return null;
	}
}
