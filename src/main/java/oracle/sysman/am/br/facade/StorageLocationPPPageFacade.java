/*
 * Supplies storage location rows for the protection policy page from the target database named by
 * the current session. The target name is read once, when the facade is constructed, and the
 * public getter loads rows for that name. Each row sets only the key, name, total space and
 * reserved space, so the bean's free space and recovery window getters would throw. DAO failures
 * are wrapped in DataControlException.
 */
package oracle.sysman.am.br.facade;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.am.br.DataControlException;
import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.StorageLocationTargetDbPPDAO;
import oracle.sysman.am.br.pojo.dao.entity.StorageLocationTargetDbPPEntityRow;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.emSDK.util.logging.Logger;

public class StorageLocationPPPageFacade {
	
	private String mTargetName;
	private Logger mLogger = Logger.getLogger(StorageLocationPPPageFacade.class);

	public StorageLocationPPPageFacade() {
		// The name is fixed at construction and does not follow later changes in the session.
		mTargetName = SessionConnectionInfoUtils.getTargetName();
	}
	
	public List<StorageLocationDrillDownRowBean> getStorageLocations() throws DataControlException {
		List<StorageLocationDrillDownRowBean> returnStorageLocations = getStorageLocations(mTargetName);
		return returnStorageLocations;
	}
	
	private List<StorageLocationDrillDownRowBean> getStorageLocations(String targetName) throws DataControlException {

		List<StorageLocationDrillDownRowBean> mStorageLocations = null;
		try {
			// A null or empty name raises NullPointerException, which is not caught here and
			// reaches the caller unwrapped.
			if ((targetName == null)
					|| ((targetName != null) && (targetName.isEmpty()))) {
				throw new NullPointerException("Invalid target name: " + targetName);
			}

			Connection targetCon = SessionConnectionInfoUtils
					.getTargetDbConnection();
			StorageLocationTargetDbPPDAO slTargetDao = new StorageLocationTargetDbPPDAO();

			// The query takes only the connection, with no target name or filter argument.
			List<StorageLocationTargetDbPPEntityRow> rows = slTargetDao.getPPPageData(targetCon);

			mStorageLocations = new ArrayList<StorageLocationDrillDownRowBean>();

			for (StorageLocationTargetDbPPEntityRow row : rows) {
				StorageLocationDrillDownRowBean bean = new StorageLocationDrillDownRowBean();
				bean.setSlKey(row.getSlKey());
				bean.setSlName(row.getName());
				bean.setSize(row.getTotalSpace());
				bean.setReservedSpace(row.getReservedSpace());
				mStorageLocations.add(bean);
			}

			return mStorageLocations;
		} catch (DAOException e) {
			// Logged and wrapped so callers deal only with DataControlException for query
			// failures.
			mLogger.severe("DAOException:", e);
			throw new DataControlException(e);
		}
	}
}
