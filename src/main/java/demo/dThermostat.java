package demo;

public class dThermostat extends dStateSwitch {

	// minimum thermostat value
    protected float min = 0;

	// maximum thermostat value
    protected float max = 0;

	// current thermostat value
    protected float value = 0;

    public dThermostat() {
        // Compared with equals in the worker: action 1 sets state 1 and action 2 sets state 3. The
        // empty third action sets nothing.
        Actions = new String[]{"8388353", "8388352", "" };
        States  = new String[]{"jest wlaczony", "jest wylaczony", "jest nieaktywny"};
    }

    public void setMin(float min) {
        this.min = min;
    }

    public void setMax(float max) {
        this.max = max;
    }

    public float getMin() {
        return min;
    }

    public float getMax() {	
        return max;
    }


    public void update(String updInfo, boolean force)
    {
        if (updInfo != null)
        {
            if (updInfo.matches("[0-9]*"))
            {
                // Same layout the worker packs. E.g. 1376513 gives temp 21, activation 1 and state
                // 1; 1376512 gives state 2; an activation byte of 0 gives state 3.
                int tmp_th = Integer.parseInt(updInfo);

        		/* Bits 0-7: state_value */
                int state = tmp_th        & 0x0000FF;

        		/* Bits 8-15: activation */
                int activ = (tmp_th >> 8) & 0x0000FF;

        		/* Bits 16-31: temperature (range: 0-65535) */
                int temp  = (tmp_th >>16) & 0x00FFFF;


                // The temperature is shown in whole degrees, from 0 up to 65535.
                setInfo(temp + " st.C");

                if (activ>0)
					/* Thermostat is enabled. Update the state */
                    if (state>0)
                        applyState(1);
                    else
                        applyState(2);
                else
                    applyState(3);
            }
            else setInfo(null);
    	}
    }
}
