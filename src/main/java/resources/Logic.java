package resources;

/**
 * A logic (scene) of the controller: it has no state and a click starts its event.
 */
public class Logic extends Switch {
	private String Event;

	public Logic() {
		super(null);
	}

	public void setEvent(String event) {
		Event = event;
	}
	public String getEvent() {
		return Event;
	}

	public String getQuery() {
		return null;
	}

	public String getCommand() {
		return "system logic " + getEvent();
	}
}
