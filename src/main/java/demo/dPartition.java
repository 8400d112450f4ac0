/*
 * Simulated partition with two actions and two matching state texts.
 */
package demo;

public class dPartition extends dStateSwitch {
	
    public dPartition() {
        Actions = new String[]{"uzbroj","rozbroj"};
        States  = new String[]{"jest uzbrojona","jest rozbrojona"};
    }
}
