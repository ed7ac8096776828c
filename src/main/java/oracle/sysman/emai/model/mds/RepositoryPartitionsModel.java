/*
 * Builds and caches the list of repository partitions for the model's target, and chooses the
 * source by deployment mode. When EMServletUtil reports a repository-less setup, a TopologyHelper
 * reads partitions over an MBean connection and per-partition read and write metrics are added to
 * them; otherwise only partition names are read from a metric table. initializeData fills
 * mPartitionsList, getRepositoryPartitions returns it, and the updateRepositoryCache overloads
 * edit or rebuild it.
 */
package oracle.sysman.emai.model.mds;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.MBeanServerConnection;

import oracle.jrf.PortabilityLayerException;
import oracle.jrf.ServerPlatformSupport;
import oracle.jrf.ServerPlatformSupportFactory;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emai.model.mds.util.TopologyHelper;
import oracle.sysman.emai.rsc.mds.MDSResources;

public class RepositoryPartitionsModel extends EMASObject {

	public static final String BEAN_NAME = "viewScope.mds_home_repository_partitions_model";
	
	/**
	 * Reloads only when refresh is true and the setup is repository-less; in every other case it
	 * returns the cached list, which is null until initializeData has run.
	 */
	public List<RepositoryPartitionInfo> getRepositoryPartitions(boolean refresh) {
		if(refresh && EMServletUtil.isEMRepositoryless())
			initializeData();
		return mPartitionsList;
	}
	
	public List<RepositoryPartitionInfo> getRepositoryPartitions() {
	    return getRepositoryPartitions(false);
	}
	
	/**
	 * Caches the first non-null name from mHelper; mHelper exists only after an MBean load, so
	 * calling this earlier throws a NullPointerException.
	 */
	public String getRepositoryName() {
		if (mRepositoryName == null) {
			mRepositoryName = mHelper.getRepositoryName();
		}
		return mRepositoryName;
	}

	/**
	 * The type is cached like the name; the case-sensitive comparison is made on the literal, so a
	 * null type gives false and is queried again on the next call.
	 */
	public boolean isFileRepos() {
		if (mRepositoryType == null) {
			mRepositoryType = mHelper.getRepositoryType();
		}
		return "File".equals(mRepositoryType);
	}

	@Override
	public void initializeData() {
		super.initializeData();
		
		logger.info("Entering initializeData");
		
		// The MBean path also passes a database connection, which is used only if the helper does
		// not exist yet.
		boolean isFMWControlMode = EMServletUtil.isEMRepositoryless();
		if (isFMWControlMode) {
			MBeanServerConnection conn = getMasConn();
			Connection dbConn = getConnection();
			mPartitionsList = getPartitionsFromMBean(conn, dbConn);
			logger.info("Exiting initializeData");
		} else {
			logger.finest("Is Grid Control");
			mPartitionsList = getPartitionsFromMetrics();
		}
		logger.info("Exiting initializeData");
	}

	/**
	 * Removes only the first cached partition whose name equals the deleted one's; the cache must
	 * already be loaded, and if no name matches the list is left unchanged.
	 */
	public void updateRepositoryCache(RepositoryPartitionInfo deletedPartition) {
		Iterator<RepositoryPartitionInfo> iter = mPartitionsList.iterator();
		RepositoryPartitionInfo match = null;
		while (iter.hasNext()) {
			match = iter.next();
			if (match.getName().equals(deletedPartition.getName())) {
				iter.remove();
				break;
			}
		}
	}

	/**
	 * Rebuilds the whole cache from the given MBean connection with no database connection, so a
	 * helper created here has none.
	 */
	public void updateRepositoryCache(MBeanServerConnection connection) {
		mPartitionsList = getPartitionsFromMBean(connection, null);
	}

	public String getAssociatedFarmTargetName() {
		return mHelper.getAssociatedFarmTargetName();
	}

	public String getAssociatedFarmTargetType() {
		return mHelper.getAssociatedFarmTargetType();
	}

	@Override
	public boolean isWebLogic() {
		return super.isWebLogic();
	}

	public boolean isWebSphereAS() throws PortabilityLayerException {
	    ServerPlatformSupport serverPlatformSupport = ServerPlatformSupportFactory.getInstance();
        return serverPlatformSupport.isWebSphereAS();
	}

	public boolean isWebSphereND() throws PortabilityLayerException {
	    ServerPlatformSupport serverPlatformSupport = ServerPlatformSupportFactory.getInstance();
        return serverPlatformSupport.isWebSphereND();
	}

	public boolean isJBoss() throws PortabilityLayerException {
	    ServerPlatformSupport serverPlatformSupport = ServerPlatformSupportFactory.getInstance();
        return serverPlatformSupport.isJBoss();
	}

	private List<RepositoryPartitionInfo> getPartitionsFromMBean(
			MBeanServerConnection conn, Connection dbConn)
			throws EMSystemException {
		try {
			// Create the helper once; afterwards only refresh its connection
			if(mHelper == null)
				mHelper = new TopologyHelper(getTargetName(), getTargetType(), conn, dbConn);
			else {
				// Only the MBean connection is replaced; the target name, target type and database
				// connection given when the helper was created stay with it.
				mHelper.setConnection(conn);
			}
			List<RepositoryPartitionInfo> partitions = mHelper
					.getPartitionsList();
			// Null and empty results both become a new empty list, returned before any metrics are
			// queried.
			if (partitions == null || partitions.size() == 0) {
				if (partitions == null) {
					logger.log(Level.SEVERE, "Partitions is NULL");
				} else if (partitions.size() == 0) {
					logger.log(Level.SEVERE, "Partitions size is 0");
				}
				// Return an empty list rather than NULL
				return new ArrayList<RepositoryPartitionInfo>();
			}

			String reposName = mHelper.getRepositoryName();
			// Metric rows are fetched once for the whole repository and then matched to each
			// partition by name, so a load makes one query rather than one per partition.
			List<Map<String, Object>> metricRows = getMetricsForRepos(this,
					reposName);

			// Match the name of the repository partition with the name of the
			// (database) partition in the metric row
			// and then update the metrics
			Iterator<RepositoryPartitionInfo> iter = partitions.iterator();
			RepositoryPartitionInfo pInfo = null;
			while (iter.hasNext()) {
				logger.info("Updating metrics for: " + reposName);
				pInfo = iter.next();
				updateMetricsForPartition(metricRows, pInfo);
			}
			return partitions;
		} catch (Exception x) {
			// Any failure, including one rethrown from updateMetricsForPartition, is logged and
			// wrapped as an EMSystemException keyed by ERROR_FETCHING_PARTITIONS, so callers never
			// receive a partly updated list.
			logger.log(Level.SEVERE, x.getMessage(), x);
			LocalizedMessage msg = new LocalizedMessage(
					MDSResources.class.getName(), "ERROR_FETCHING_PARTITIONS");
			throw new EMSystemException(MessageType.ERROR, msg, null, x);
		}
	}
	
	/**
	 * Turns each listPartitions value into a partition with null application lists and zero
	 * metrics; for example, two metric rows give a two-element list in row order.
	 */
	private List<RepositoryPartitionInfo> getPartitionsFromMetrics() throws EMSystemException {
	    try {
            String[] partitions = queryMetricsForPartitions();
            if(partitions == null || partitions.length == 0) {
                if(partitions == null) {
                    logger.log(Level.SEVERE, "Partitions is NULL");
                } else if (partitions.length == 0) {
                    logger.log(Level.SEVERE, "Partitions size is 0");
                }
                // Return an empty list rather than NULL
                return new ArrayList<RepositoryPartitionInfo>();
            }
            
            //Convert the metric rows to partitions
            List<RepositoryPartitionInfo> partitionsList = new ArrayList<RepositoryPartitionInfo>(partitions.length);
            RepositoryPartitionInfo pInfo = null;
            String name = null;
            for (int i = 0; i < partitions.length; i++) {
                name = partitions[i];
                pInfo = new RepositoryPartitionInfo(name, null, null);
                partitionsList.add(pInfo);
            }
            return partitionsList;
        } catch (Exception x) {
            logger.log(Level.SEVERE, x.getMessage(), x);
            LocalizedMessage msg = new LocalizedMessage(MDSResources.class.getName(), "ERROR_FETCHING_PARTITIONS");
            throw new EMSystemException(MessageType.ERROR, msg, null, x);
        }
	}
	
	private String[] queryMetricsForPartitions() {
        try {
            String metricTableName = getTargetType() + ":RepositoryPartitions";
            String[] stringMetricColNames = {"listPartitions"};
            String[] keyNames = {};
            String[] keys = {};
    
            List<Map<String, Object>> metricRows = MetricUtil.getMetrics(this, metricTableName, new String[]{}, stringMetricColNames, keyNames, keys, MetricUtil.Duration.REALTIME);
            
            String[] partitions = null;
            // A null row list yields null, which getPartitionsFromMetrics turns into an empty
            // list; a row that lacks listPartitions adds a partition with a null name.
            if(metricRows != null) {
                partitions = new String[metricRows.size()];
                int index = 0;
                String pl = null;
                for(Map<String, Object> r : metricRows) {
                    pl = (String) r.get("listPartitions");
                    partitions[index++] = pl;
                }
            }
            return partitions;
        } catch(Exception x) {
            // Failures are rethrown unchecked and caught by getPartitionsFromMetrics, which wraps
            // them as EMSystemException.
            throw new RuntimeException(x);
        }
    }
	

	/**
	 * Queries this target type's MDS_PARTITION_ROLLUP table for read and write throughput and
	 * time, keyed by repository, with the partition name key left null.
	 */
	private List<Map<String, Object>> getMetricsForRepos(EMASObject model,
			String repository) {
		try {
			String metricTableName = getTargetType()
					+ ":MDS_PARTITION_ROLLUP";
			String[] floatMetricColNames = {"readDocument.throughput", "readDocument.time", "writeDocument.throughput", "writeDocument.time"};
			String[] keyNames = { "repository", "name" };
			String[] keys = { repository, null };
			List<Map<String, Object>> metricRows = MetricUtil.getMetrics(model,
					metricTableName, floatMetricColNames, keyNames, keys,
					MetricUtil.Duration.REALTIME);
			return metricRows;
		} catch (Exception x) {
			// Any failure yields null, which updateMetricsForPartition treats as no data, so
			// partitions keep zero metrics and the load still succeeds.
			logger.info("Returning NULL");
			return null;
		}
	}

	/**
	 * Copies the four figures from the first row whose name column equals the partition name; a
	 * null row list or a null partition leaves everything unchanged.
	 */
	private void updateMetricsForPartition(
			List<Map<String, Object>> metricRows, RepositoryPartitionInfo partition)
			throws Exception {
		try {
			String pName;
			if (metricRows == null) {
				return;
			}
			if (partition == null) {
				return;
			}
			logger.info("Size of the rows: " + metricRows.size());
			Map<String, Object> row;
			Iterator iterator = metricRows.iterator();
			while (iterator.hasNext()) {
				row = (Map<String, Object>) iterator.next();
				debug(row);
				pName = (String) row.get("name");
				if (partition.getName().equals(pName)) {
					// Each value is cast to Float and unboxed by the float setter, so a missing
					// column throws a NullPointerException and a non-Float value throws a
					// ClassCastException; both are rethrown below.
					Float response = (Float) row.get("readDocument.time");
					partition.setResponseTime(response);
					Float load = (Float) row.get("readDocument.throughput");
					partition.setLoad(load);
					Float writeResponse = (Float) row.get("writeDocument.time");
					partition.setWriteResponseTime(writeResponse);
					Float writeLoad = (Float) row.get("writeDocument.throughput");
					partition.setWriteLoad(writeLoad);
					break;
				}
			}
		} catch (Exception x) {
			logger.log(Level.SEVERE,
					"Exception occurred while updating Metrics", x);
			throw x;
		}
	}

	/**
	 * Logs each key and value of a row at INFO; a null row or a null key set is reported and
	 * skipped.
	 */
	private void debug(Map<String, Object> row) {
		if (row == null) {
			logger.info("Row returned is NULL");
			return;
		}
		Set<String> keys = row.keySet();
		if (keys == null) {
			logger.info("Keys returned are NULL");
			return;
		}
		Iterator<String> i = keys.iterator();
		while (i.hasNext()) {
			String key = i.next();
			Object value = row.get(key);
			logger.info("Key = " + key + " ::: Value = " + value);
		}
	}
	

	private static final Logger logger = Logger
			.getLogger("RepositoryPartitionsModel.class");
	/**
	 * Set by initializeData or by updateRepositoryCache(MBeanServerConnection); null until one of
	 * them runs.
	 */
	private List<RepositoryPartitionInfo> mPartitionsList;
	private TopologyHelper mHelper;
	/**
	 * The name and type caches are never cleared, so a reload does not refresh them.
	 */
	private String mRepositoryName;
	private String mRepositoryType;
}
