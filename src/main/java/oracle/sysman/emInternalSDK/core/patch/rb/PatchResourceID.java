package oracle.sysman.emInternalSDK.core.patch.rb;

/**
 * All resource ID definitions for Patching area should be added here
 */
public final class PatchResourceID extends PatchResourceMsgID{
    /**
     * Adds no members; the keys come from PatchResourceMsgID.
     */
    public PatchResourceID(){
    }

}
