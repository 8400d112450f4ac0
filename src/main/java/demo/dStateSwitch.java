package demo;

/**
 * A simulated switch with numbered actions and states (both 1-based). The app keeps one as the
 * state model of each of its switches: status replies go to update, and a click sends an action.
 */
public class dStateSwitch extends dSwitch {

    protected String[] Actions = {};
    protected String[] States  = {};

    // Last state number (0 before any) and the value stored with it.
    protected int[]    LastState      = {0};
    protected String[] LastStateValue = {null};

    private String info = null;

    public void setSource(String source) {
        id = source;
    }

    public String getAction(int i) {
        return Actions[i-1];
    }

    // A state that has not been set yet (0) has no text.
    public String getState(int i) {
        return (i > 0 && i <= States.length) ? States[i-1] : "";
    }

    public int countActions() {
        return Actions.length;
    }

    public void setLastState(int i) {
        LastState[0] = i;
    }

    public void setLastState(int i, String value) {
        LastState[0] = i;
        LastStateValue[0] = value;
    }

    public int getLastState(int n) {
        return LastState[n];
    }

    public String getLastStateValue(int n) {
        return LastStateValue[n];
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getInfo() {
        return info;
    }

    public void applyState(int i) {
        setLastState(i);
    }

    // Shows the reported text and applies the state whose text it is, if any.
    public void update(String updInfo, boolean force) {
        if (updInfo != null) {
            setInfo(updInfo.trim());
            for (int i = 1; i <= States.length; i++)
                if (States[i-1].equals(updInfo.trim()))
                    applyState(i);
        }
    }
}
