package resources;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;

import demo.dStateSwitch;

/**
 * A switch of a room. A state switch keeps the demo class of its type as its state model: status
 * replies go to its update, the widget shows its info and a click sends its next action.
 */
public abstract class Switch {
	private String Id;
	private String Name;
	private Point Position = new Point(0, 0);
	private Control Widget = null;
	protected dStateSwitch State;

	protected Switch(dStateSwitch state) {
		State = state;
	}

	public void setId(String id) {
		Id = id;
	}
	public String getId() {
		return Id;
	}

	public void setName(String n) {
		Name = n;
	}
	public String getName() {
		return Name;
	}

	public void setPosition(int x, int y) {
		Position = new Point(x, y);
	}
	public Point getPosition() {
		return Position;
	}

	public void setWidget(Control w) {
		Widget = w;
	}
	public Control getWidget() {
		return Widget;
	}

	public dStateSwitch getState() {
		return State;
	}

	/**
	 * The request that asks for the switch's status, or null when it has none.
	 */
	public String getQuery() {
		return "system command stan '" + getId() + "'";
	}

	/**
	 * The request that a click sends, or null when the switch sends nothing.
	 */
	public String getCommand() {
		return "system command " + getNextAction() + " '" + getId() + "'";
	}

	// Action 2 when the state is 1, else action 1.
	protected String getNextAction() {
		return State.getAction(State.getLastState(0) == 1 ? 2 : 1);
	}

	public String toString() {
		return "\t\t\t" + getClass().getSimpleName() + ": " + getName() + " (" + getId() + ")\n";
	}
}
