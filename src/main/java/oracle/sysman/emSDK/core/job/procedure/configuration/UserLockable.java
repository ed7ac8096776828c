package oracle.sysman.emSDK.core.job.procedure.configuration;

/**
 * UserLockable Interface represents User lockable (editable/non-editable)
 * 
 */
public interface UserLockable
{
    /**
     * Operation to lock the Variable
     */
    public void lock();

    /**
     * Operation to unlock the Variable
     */
    public void unlock();

    /**
     * Operation to check if the Variable is Locked/Unlocked
     * 
     * @return
     */
    public boolean isLocked();

}
