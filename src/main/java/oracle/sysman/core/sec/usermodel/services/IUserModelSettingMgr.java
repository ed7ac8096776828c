package oracle.sysman.core.sec.usermodel.services;

/**
 * Interface helps to get the user model setting
 */
public interface IUserModelSettingMgr {
    /**
     * check the OPSS is enabled or not
     * @return
     */
    boolean isOPSSEnabled();

    /**
     * Disable the OPSS check
     * @param disableOPSSCheck
     */
    void disableOPSSCheck(boolean disableOPSSCheck);
}
