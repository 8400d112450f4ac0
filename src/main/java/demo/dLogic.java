package demo;

public class dLogic extends dSwitch {

    // The logic's action is the id the app sends it under.
    public void setAction(String action) {
        id = action;
    }
}
