package demo;

public class dRGBW extends dStateSwitch {

    public dRGBW() {
        // The empty third action stands for colour values, which the worker stores as state 3.
        Actions = new String[]{"1 0" , "0 0", "" };
        States  = new String[]{"1 0" , "0 0"};
        setLastState(2,"0");
    }

    public void update(String updInfo, boolean force)
    {

        if (updInfo != null)
        {
            if (updInfo.matches("[0-9]*"))
            {
                int tmp_rgb = Integer.parseInt(updInfo);

         		/* 6 bits per color: r in bits 0-5, g in bits 8-13, b in bits 16-21 */
                int r  = tmp_rgb        & 0x00003f;		    /* range: 0 - 63 */
                int g  = (tmp_rgb >> 8) & 0x00003f;		    /* range: 0 - 63 */
                int b  = (tmp_rgb >>16) & 0x00003f;		    /* range: 0 - 63 */

                // Mask on bit 6 of each byte (on/off state)
                int st = tmp_rgb &  0x40404040;

                // 6-bit channels are scaled by 4, so 63 shows as 252. Any bit-6 flag set in the
                // value means ON.
                setInfo("RGB(" + 4*r + "," + 4*g + "," + 4*b + ")");

                if (st>0)
                    applyState(1);
                else
                    applyState(2);

            }
            else	setInfo(null);
        }
    }
}
