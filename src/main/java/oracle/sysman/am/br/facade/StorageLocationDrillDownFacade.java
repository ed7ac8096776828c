/*
 * Builds the storage location drill-down rows for one target and writes storage location
 * destination changes back to the target database. getStorageLocationsForTarget reads rows with
 * their protection policies from the target database connection held by the session. It reads
 * extra rows for the target name from a repository data source, and the converter merges the two
 * lists into row beans. Every failure is logged and rethrown: as EMSystemException when reading
 * and as JboException when updating, each with a message from the AmBrModelMsg bundle. The
 * repository connection is released in a finally block whatever the outcome.
 */
package oracle.sysman.am.br.facade;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;

import oracle.jbo.JboException;
import oracle.sysman.am.br.adapter.StorageLocationEntityToBeanConverter;
import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.StorageLocationRepoDbDAO;
import oracle.sysman.am.br.pojo.dao.StorageLocationTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSource;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSourceFactory;
import oracle.sysman.am.br.pojo.dao.entity.StorageLocationRepoDbEntityRow;
import oracle.sysman.am.br.pojo.dao.entity.StorageLocationTargetDbEntityRow;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class StorageLocationDrillDownFacade {
	/**
	 * The bundle is resolved once per facade instance, using the client locale current at
	 * construction.
	 */
	private ResourceBundle mResourceBundle = ResourceBundle
			.getBundle("oracle.sysman.am.br.model.AmBrModelMsg",
					NLSUtil.getClientLocale());
	private Logger mLogger = Logger
			.getLogger(StorageLocationDrillDownFacade.class);

	public StorageLocationDrillDownFacade() {
	}

	public List<StorageLocationDrillDownRowBean> getStorageLocationsForTarget(
			String targetName, String currentSL) {
		EmDataSource repoDataSource = null;
		try {
			// A null or empty name falls back to the target parameter read from the page's
			// expression context, and that name is then used for the repository query.
			if ((targetName == null)
					|| ((targetName != null) && (targetName.length() == 0))) {
				targetName = (String) AdfUtil.evaluateExpression(
						"#{sdk_ipmbean.params.target}", String.class);
			}

			Connection targetCon = SessionConnectionInfoUtils
					.getTargetDbConnection();
			StorageLocationTargetDbDAO slTargetDao = new StorageLocationTargetDbDAO();

			// Each phase is timed in wall-clock milliseconds and logged at fine level under a
			// common prefix.
			long st1 = System.currentTimeMillis();
			List<StorageLocationTargetDbEntityRow> targetDbStorageLocations = slTargetDao
					.getStorageLocationWithAssocProtectionPolicy(targetCon,
							currentSL);
			long et1 = System.currentTimeMillis();
			mLogger.fine("BA_PERF: Time taken for target SL query API: "
					+ (et1 - st1));

			// Additional storage location info comes from the repository db
			repoDataSource = EmDataSourceFactory.createRepoDataSource();
			Connection repoConn = repoDataSource.getConnection();

			StorageLocationRepoDbDAO slRepoDao = new StorageLocationRepoDbDAO();
			long st2 = System.currentTimeMillis();
			List<StorageLocationRepoDbEntityRow> repoDbStorageLocations = slRepoDao
					.getData(repoConn, targetName);
			long et2 = System.currentTimeMillis();
			mLogger.fine("BA_PERF: Time taken for repo SL query API: "
					+ (et2 - st2));

			long st3 = System.currentTimeMillis();
			// The merge combines the target-side list with the repository-side list and builds the
			// beans the page binds to.
			List<StorageLocationDrillDownRowBean> returnStorageLocations = StorageLocationEntityToBeanConverter
					.mergeResultsForStorageLocMasterTable(
							targetDbStorageLocations, repoDbStorageLocations);
			long et3 = System.currentTimeMillis();
			mLogger.fine("BA_PERF: Time taken for merging repo & target results API: "
					+ (et3 - st3));
			// The total runs from before the target query to after the merge, so it includes
			// getting the repository connection.
			mLogger.fine("BA_PERF: Total Time taken for backend API: "
					+ (et3 - st1));

			return returnStorageLocations;
		} catch (RuntimeException re) {
			mLogger.severe("Got Exception", re);
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
					mResourceBundle.getString("EXCEPTION_ERROR")), null);
		} catch (DAOException e) {
			mLogger.severe("Got Exception", e);
			String msg = mResourceBundle
					.getString("QUERYING_STORAGE_LOCATION_FAILED");
			// The bundle text is a MessageFormat pattern whose first argument is the DAO error
			// condensed to one line.
			msg = MessageFormat.format(msg,
					AmBrUtil.getSingleLineExceptionMessage(e));
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
					msg), new LocalizedMessage(msg));
		} catch (Throwable e) {
			mLogger.severe("Got Exception", e);
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
					mResourceBundle.getString("EXCEPTION_ERROR")), null);
		} finally {
			try {
				// The null check covers a failure in createRepoDataSource before assignment; any
				// release error is logged and swallowed so it cannot replace the result or the
				// exception being thrown.
				if (repoDataSource != null)
					repoDataSource.releaseConnection();
			} catch (Exception ignore) {
				mLogger.severe("Got Exception", ignore);
			}
		}

	}

	public void updateStorageLocation(String slName, String dests) {
		mLogger.fine("Update Storagelocation: " + slName + " Disk Groups: "
				+ dests);
		try {
			// A null name or a null or empty dests string raises NullPointerException here, which
			// the RuntimeException handler below turns into the generic EXCEPTION_ERROR
			// JboException.
			if ((slName == null) || (dests == null) || (dests.length() <= 0))
				throw new NullPointerException("Invalid params SL Name: "
						+ slName + " dests: " + dests);

			Connection conn = SessionConnectionInfoUtils.getTargetDbConnection();
			StorageLocationTargetDbDAO slTargetDao = new StorageLocationTargetDbDAO();
			// The update runs on the session's target database connection.
			slTargetDao.updateStorageLocation(conn, slName, dests);
		} catch (RuntimeException re) {
			mLogger.severe("Got Exception", re);
			throw new JboException(
					mResourceBundle.getString("EXCEPTION_ERROR"));
		} catch (DAOException daoe) {
			mLogger.severe("Got Exception", daoe);
			String msg = mResourceBundle
					.getString("UPDATE_STORAGE_LOCATION_FAILED");
			msg = MessageFormat.format(msg,
					AmBrUtil.getSingleLineExceptionMessage(daoe));
			throw new JboException(msg);
		} catch (Throwable t) {
			mLogger.severe("Got Exception", t);
			throw new JboException(
					mResourceBundle.getString("EXCEPTION_ERROR"));
		}
	}
}
