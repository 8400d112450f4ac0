package resources;

import demo.dPartition;

public class Partition extends Switch {
	private String Code = "";

	public Partition() {
		super(new dPartition());
	}

	public void setCode(String code) {
		Code = code;
	}

	// The action is followed by the partition's code.
	public String getCommand() {
		return "system command " + getNextAction() + " " + Code + " '" + getId() + "'";
	}
}
