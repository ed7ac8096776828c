package oracle.sysman.emInternalSDK.core.patch.rb;

/**
 * All resource ID definitions for Patching advisor should be added here
 */
public final class PatchAdvisorResourceID extends PatchAdvisorResourceMsgID{
    /**
     * Adds no members; it only exposes the inherited ID constants under this name.
     */
    public PatchAdvisorResourceID(){
    }
}
