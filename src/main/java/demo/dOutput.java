/*
 * Simulated output with two actions and two matching state texts.
 */
package demo;

public class dOutput extends dStateSwitch {

    public dOutput() {
        Actions = new String[]{"wlacz", "wylacz"};
        States  = new String[]{"jest wlaczone", "jest wylaczone"};
    }
}
