/*
 * Service layer for changing a user's lock. It delegates to the DAO obtained from
 * GenericBeanFactory when the manager is built, logs success at info level and failure at fatal
 * level, and turns a DAO failure into a localized exception for callers.
 */
package oracle.sysman.core.sec.usermodel.services.impl;

import java.sql.Connection;

import oracle.sysman.common.services.logging.Logger;
import oracle.sysman.common.services.logging.LoggingService;
import oracle.sysman.core.sec.error.ErrorUtils;
import oracle.sysman.core.sec.exception.EMSecDaoException;
import oracle.sysman.core.sec.factory.GenericBeanFactory;
import oracle.sysman.core.sec.usermodel.dao.IEMAdministratorDao;
import oracle.sysman.core.sec.usermodel.services.IEMAdministratorMgr;
import oracle.sysman.emInternalSDK.core.sec.exception.EMSecLocalizedException;

/**
 * Administrator manager implm
 */
public class EMAdministratorMgrImpl implements IEMAdministratorMgr {

	private static final Logger log = LoggingService.getLogger(EMAdministratorMgrImpl.class);
	public final IEMAdministratorDao administratorDao = GenericBeanFactory.getImpl(IEMAdministratorDao.class);

	@Override
	public void updateUserLock(String userName, boolean lockMark, Connection conn) throws EMSecLocalizedException {
		log.fine("User updateUserLock : " + userName);
		try {
			// The connection is passed straight through; this layer neither commits nor closes it.
			administratorDao.updateUserLock(userName, lockMark, conn);
			log.info("Administrator lock has been updated successfully");
		} catch (EMSecDaoException e) {
			log.fatal("Exception occured while updating lock for user name : " + userName, e);
			// Only EMSecDaoException is caught and converted through ErrorUtils; any unchecked
			// exception from the DAO passes through unchanged.
			EMSecLocalizedException error = ErrorUtils.getLocalizedException(e);
			throw error;
		}

	}

}
