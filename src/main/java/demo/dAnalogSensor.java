/*
 * Simulates an analog sensor whose reading moves by -1, 0 or +1 on each get() call, kept between 0
 * and 100.
 */
package demo;

import java.util.Random;

public class dAnalogSensor extends dStateSwitch {

    private int val = 50;

    public dAnalogSensor() {
        States = new String[]{"..."};
    }

    public String get() {
        Random rand = new Random();
        int diff = rand.nextInt(3) - 1;
        val += diff;
        if(val<0) val=0;
        else if (val>100) val=100;
        return "= " + val + ".";
    }
}
