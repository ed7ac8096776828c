package oracle.sysman.core.sec.usermodel.services;

import java.sql.Connection;

import oracle.sysman.emInternalSDK.core.sec.exception.EMSecLocalizedException;

/**
 * Administrator Interface
 */
public interface IEMAdministratorMgr {

    /**
     * Update the user lock for given username
	 * @param userName
	 * @param lockMark
	 * @param conn
     * @throws EMSecLocalizedException
     */
    void updateUserLock(String userName, boolean lockMark, Connection conn) throws EMSecLocalizedException;
    
}
