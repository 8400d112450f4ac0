package demo;

/**
 * A simulated switch; requests find it by the id between apostrophes.
 */
public class dSwitch {

    protected String id = null;

    public String getId() {
        return id;
    }
}
