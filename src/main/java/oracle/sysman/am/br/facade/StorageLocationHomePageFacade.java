/*
 * Turns repository rows for a target into home page storage location beans and never lets an
 * exception escape. Each load first clears the shared error field. A failure is passed to
 * ZDLRAModelUtil.handleException, and the text it returns is stored for
 * getStorageLocationErrorMessage. Callers therefore read that field after the load to tell an
 * empty result from a failed one.
 */
package oracle.sysman.am.br.facade;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.am.br.common.ZDLRAModelUtil;
import oracle.sysman.am.br.facade.homePage.StorageLocationHomePageRowBean;
import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.StorageLocationRepoDbDAO;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSource;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSourceFactory;
import oracle.sysman.am.br.pojo.dao.entity.StorageLocationRepoHomePageEntityRow;

public class StorageLocationHomePageFacade {

	
	public StorageLocationHomePageFacade() {
	}
	
	/**
	 * Holds the error from the most recent load, or null if that load did not fail.
	 */
	private String m_error_message = null;
	public String getStorageLocationErrorMessage() {
		return m_error_message;
	}

	public List<StorageLocationHomePageRowBean> getStorageLocationsForTarget(
			String targetName, String targetType) {
		m_error_message = null;
		EmDataSource repoDataSource = null;
		List<StorageLocationHomePageRowBean> mStorageLocations = new ArrayList<StorageLocationHomePageRowBean>();
		// A null target returns an empty list and leaves the error null.
		if (targetName == null)
			return mStorageLocations;
		// A null target type defaults to "oracle_dblra" for the repository query.
		if (targetType == null)
			targetType = "oracle_dblra";
		try {
			repoDataSource = EmDataSourceFactory.createRepoDataSource();
			Connection connection = repoDataSource.getConnection();
			// A null connection also yields an empty list with no error recorded.
			if (connection == null)
				return mStorageLocations;
			StorageLocationRepoDbDAO slRepoDao = new StorageLocationRepoDbDAO();
			List<StorageLocationRepoHomePageEntityRow> rows = slRepoDao
					.getHomePageData(connection, targetName, targetType);

			for (StorageLocationRepoHomePageEntityRow row : rows) {
				StorageLocationHomePageRowBean bean = new StorageLocationHomePageRowBean();
				bean.setSlName(row.getName());
				// Only name, total, free, recovery window and reserved space are copied onto each
				// bean.
				bean.setSize(row.getTotalSpace());
				bean.setFreeSpace(row.getFreeSpace());
				bean.setRecoveryWindowSpace(row.getRecoveryWindowSpace());
				bean.setReservedSpace(row.getReservedSpace());
				mStorageLocations.add(bean);
			}
		} catch (RuntimeException re) {
			// The returned list keeps any beans added before the failure; the finally block still
			// releases the connection.
			m_error_message = ZDLRAModelUtil.handleException(re,
					targetName, "HOMEPAGE_DATE_LOAD_FAILED");
			return mStorageLocations;
		} catch (DAOException e) {
			m_error_message = ZDLRAModelUtil.handleException(e,
					targetName, "HOMEPAGE_DATE_LOAD_FAILED");
			return mStorageLocations;
		} catch (Throwable e) {
			m_error_message = ZDLRAModelUtil.handleException(e,
					targetName, "HOMEPAGE_DATE_LOAD_FAILED");
			return mStorageLocations;
		} finally {
			// ZDLRAModelUtil.releaseConnection is called with the data source even when creating
			// it failed and it is still null.
			ZDLRAModelUtil.releaseConnection(repoDataSource);
		}
		return mStorageLocations;
	}
}
