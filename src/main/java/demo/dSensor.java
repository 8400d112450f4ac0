/*
 * Simulated sensor whose get() returns one of its two state texts, chosen at random on each call.
 */
package demo;

import java.util.Random;

public class dSensor extends dStateSwitch {

    private int act_state = 0;

    public dSensor() {
        States  = new String[]{"jest naruszona","jest nienaruszona"};
    }


    public String get() {
        Random rand = new Random();
        act_state = rand.nextInt(20) % 2;
        return States[act_state];
    }
}
