/*
 * Default list bundle that maps each BaseHCMsgID key to display text; each component's name and
 * description entries hold the same string.
 */
package oracle.sysman.comm.ecm.trk.hc;

import java.util.ListResourceBundle;

public class BaseHCResourceBundle extends ListResourceBundle 
{
	public Object[][] getContents() {
		return contents;
	}
	
    /**
     * Keys must match the BaseHCMsgID values exactly, because getString throws
     * MissingResourceException for an absent key.
     */
    static final Object[][] contents = {
	    {BaseHCMsgID.HW_SNAPSHOT_COMPONENT_NAME, "Hardware"},
	    {BaseHCMsgID.HW_SNAPSHOT_COMPONENT_DESCRIPTION, "Hardware"},
	    {BaseHCMsgID.OS_SNAPSHOT_COMPONENT_NAME, "Operating System"},
	    {BaseHCMsgID.OS_SNAPSHOT_COMPONENT_DESCRIPTION, "Operating System"},
	    {BaseHCMsgID.VENDOR_SNAPSHOT_COMPONENT_NAME, "OS-Registered Software"},	   
	    {BaseHCMsgID.VENDOR_SNAPSHOT_COMPONENT_DESCRIPTION, "OS-Registered Software"},	   
    };
}
