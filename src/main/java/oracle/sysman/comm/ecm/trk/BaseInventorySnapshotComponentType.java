/*
 * Defines the oracle.oracle_inventory snapshot component type, passing the localized
 * ORACLE_INSTALLED_SOFTWARE text as both display strings to Type.
 */
package oracle.sysman.comm.ecm.trk;

public class BaseInventorySnapshotComponentType extends Type
{
    public static final String INTERNAL_NAME_STR = "oracle.oracle_inventory";

    protected BaseInventorySnapshotComponentType()
    {
        super(INTERNAL_NAME_STR, BaseTrackUtilities.getBaseTrkMsgBundle().getString("ORACLE_INSTALLED_SOFTWARE"), BaseTrackUtilities.getBaseTrkMsgBundle().getString("ORACLE_INSTALLED_SOFTWARE"));
    }
}
