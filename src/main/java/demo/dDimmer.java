/*
 * Simulated dimmer whose first two actions and states are fixed values, plus an empty third action
 * used when a raw brightness value is stored. update turns a packed numeric value into a
 * percentage text and a state of 1 or 2.
 */
package demo;

public class dDimmer extends dStateSwitch {

   int curr_bri = 0;				// current dimmer's brightness in percent

    protected float value = 0;

    public dDimmer() {
        Actions  = new String[]{"65281", "0", "" };
        States  = new String[]  {"65281", "0" };

        setLastState(1,"0");
    }

    /**
     * A positive direction returns the empty third action; otherwise the action toggles from the
     * last state, and any other state gives an empty string.
     */
    public String getApropriateAction(int direction)
    {
        if (direction>0)
        {
            return getAction(3);
        }

        switch (LastState[0])
        {
            case 1:	return getAction(2);	// ON  -> OFF
            case 2:	return getAction(1);	// OFF -> ON
            default : return "";
        }
    }


    public void update(String updInfo, boolean force)
    {
        if (updInfo != null)
        {
            if (updInfo.matches("[0-9]*"))
            {
                int tmp_bri = Integer.parseInt(updInfo);

        		/* bit 0: state (ON - 1 / OFF - 0) */
                int on_off = tmp_bri & 0x00000001;

        		/* bits from 8 up: dimmer position (range of values: 0:255) */
                int bri = tmp_bri >> 8;
                // E.g. 32769 is 128 * 256 + 1, so position 128 becomes round(50.2) = 50%, and the
                // set bit 0 applies state 1.
                bri = (int)Math.round((bri*100.0)/255.0);

                curr_bri = bri;	

               setInfo(bri+"%");
               value = bri;

                if (on_off>0)
                    applyState(1);
                else
                    applyState(2);
            }
            else setInfo(null);
    	}
    }
}
