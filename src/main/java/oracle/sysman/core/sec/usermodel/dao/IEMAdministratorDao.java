package oracle.sysman.core.sec.usermodel.dao;

import java.sql.Connection;

import oracle.sysman.core.sec.exception.EMSecDaoException;

/**
 * Administior modeule DAO
 */
public interface IEMAdministratorDao {
	
	/**
	 * Update administrator user lock
	 * @param userName
	 * @param lockMark
	 * @param conn
	 * @throws EMSecDaoException
	 */
	void updateUserLock(String userName, boolean lockMark, Connection conn) throws EMSecDaoException;
	
}
