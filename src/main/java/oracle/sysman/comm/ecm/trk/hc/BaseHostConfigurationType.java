/*
 * Lazily creates one shared description of the host configuration snapshot type. Its name and
 * description come from the base tracking message bundle, and its component types are listed by
 * internal name.
 */
package oracle.sysman.comm.ecm.trk.hc;

import oracle.sysman.comm.ecm.trk.BaseTrackUtilities;
import oracle.sysman.comm.ecm.trk.SnapshotTypeInterface;
import oracle.sysman.comm.ecm.trk.Type;

public class BaseHostConfigurationType extends Type implements SnapshotTypeInterface {
	public static final String INTERNAL_NAME_STR = "host_configuration";
	/**
	 * The order is hardware, OS software, vendor software, Oracle inventory. getComponentTypes
	 * returns this array itself, so a caller that writes to it changes it for every user.
	 */
	private static final String[] COMPONENT_TYPES = {
		BaseHardwareComponentType.INTERNAL_NAME_STR,
		BaseOSComponentType.INTERNAL_NAME_STR,
		"oracle.vendor_software",
		"oracle.oracle_inventory"
	};
	private static BaseHostConfigurationType s_type = null;
	
	private BaseHostConfigurationType() {
		super(INTERNAL_NAME_STR, 
			BaseTrackUtilities.getBaseTrkMsgBundle().getString("HC_SNAPSHOT_EXTERNAL_NAME"),
			   BaseTrackUtilities.getBaseTrkMsgBundle().getString("HC_SNAPSHOT_DESCRIPTION"));		
	}
	
	public String[] getComponentTypes() {
		return COMPONENT_TYPES;
	}

	public static BaseHostConfigurationType getInstance() {
        if (s_type == null)
            s_type = new BaseHostConfigurationType();
        return s_type;
    }		
}
