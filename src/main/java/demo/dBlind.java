/*
 * Simulated blind with three actions and three matching state texts.
 */
package demo;

public class dBlind extends dStateSwitch {
	
    public dBlind() {
        Actions = new String[]{"podnies","opusc","zatrzymaj"};
        States  = new String[]{"podnosi sie", "opuszcza sie", "jest zatrzymana"};
    }
}
