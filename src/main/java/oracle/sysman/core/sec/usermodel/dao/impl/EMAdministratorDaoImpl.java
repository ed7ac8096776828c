/*
 * Sets or clears a user's lock in the database. The UPDATE_USER_LOCK operation prepares and binds
 * the stored-procedure call, and this class executes it and closes the statement. Any failure is
 * logged and rethrown as EMSecDaoException, with the user name in the message.
 */
package oracle.sysman.core.sec.usermodel.dao.impl;

import java.sql.CallableStatement;
import java.sql.Connection;

import oracle.sysman.common.services.logging.Logger;
import oracle.sysman.common.services.logging.LoggingService;
import oracle.sysman.core.sec.exception.EMSecDaoException;
import oracle.sysman.core.sec.usermodel.dao.IEMAdministratorDao;
import oracle.sysman.core.sec.usermodel.enums.UserModelOperation;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Administator module impl of DAO
 */
public class EMAdministratorDaoImpl implements IEMAdministratorDao {

	private static final Logger log = LoggingService.getLogger(EMAdministratorDaoImpl.class);

	@Override
	public void updateUserLock(String userName, boolean lockMark, Connection conn) throws EMSecDaoException {
		log.fine("In updateUserLock : " + userName);
		CallableStatement statement = null;
		try {
			// The connection belongs to the caller and is not closed here; only the statement is
			// released in finally.
			statement = UserModelOperation.UPDATE_USER_LOCK.setStatementParameters(conn, userName, lockMark);
			statement.execute();
			log.fine("In updateUserLock : success");
		} catch (Exception e) {
			log.severe("Exception in updateUserLock " + userName, e);
			throw new EMSecDaoException("User updateUserLock fails " + userName, e);
		} finally {
			JDBCUtil.close(statement);
		}
	}

}
