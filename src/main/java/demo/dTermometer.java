/*
 * Simulated thermometer: each get() moves the temperature by -0.1, 0 or +0.1, keeps it between -30
 * and 50, and returns it cut to one decimal.
 */
package demo;

import java.util.Random;

public class dTermometer extends dStateSwitch {
	
	private Float temp = 20.3f;

    public dTermometer() {
        States = new String[]{"..."};
    }

    public String get() {
        Random rand = new Random();
        float diff = (rand.nextInt(30) % 3 - 1f)/10f;
        temp+=diff;
        if(temp<-30f) temp=-30f;
        else if (temp>50f) temp=50f;
        return " " + temp.toString().substring(0,temp.toString().indexOf('.')+2) + " st.C";
    }
}
