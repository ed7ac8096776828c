package oracle.sysman.core.pbs.gcloader;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.eml.ecm.track.EcmConfigData;

/**
 * The loader's pre- and post-load callbacks of a collection, run through the repository's
 * EMD_LOADER callbacks by the configuration data code.
 */
public class CallbackInterface
{
    /**
     * What the post-load callback needs to know of one loaded metric.
     */
    public static class MetricInfo
    {
        String m_metricGuid;
        String m_tableName;
        boolean m_noPrevious;
        boolean m_incremental;

        public MetricInfo(String metricGuid, String tableName, boolean noPrevious, boolean incremental)
        {
            m_metricGuid = metricGuid;
            m_tableName = tableName;
            m_noPrevious = noPrevious;
            m_incremental = incremental;
        }
    }

    /**
     * Besides the configuration collections, which the loader always calls back for, no
     * collection registers a pre-load callback here.
     */
    public static boolean needPreLoadCallback(String collectionName, String targetType)
    {
        return false;
    }

    /** As needPreLoadCallback, for the post-load callback. */
    public static boolean needPostLoadCallback(String collectionName, String targetType)
    {
        return false;
    }

    /**
     * @return the name/value pairs that the pre-load callback gives back, such as the snapshot id
     */
    public static String[][] executePreLoad(Connection conn, String targetGuid, String targetType,
                                            String targetId, String collectionName,
                                            String collectionTimestamp, String emdUrl,
                                            String version, String configMetaVer, boolean isEmpty,
                                            HashMap<String, String> supData) throws Exception
    {
        return EcmConfigData.executePreLoad(conn, targetGuid, collectionName, collectionTimestamp,
                                            emdUrl, version, configMetaVer, isEmpty, supData);
    }

    /**
     * Runs the post-load callback over the loaded metrics.
     *
     * @return the load id, for an upload on demand, whose requester asks for it; else null
     */
    public static String executePostLoad(Connection conn, boolean isEmpty, String targetGuid,
                                         String targetType, String targetId,
                                         String collectionName, String collectionTimestamp,
                                         String emdUrl, String version, String configMetaVer,
                                         String loadOrSnapshotId, ArrayList<MetricInfo> listMetricInfo,
                                         HashMap<String, String> supData,
                                         String[][] nvPairArrayPreLoadOut, String collLoadId,
                                         boolean isUploadOnDemand) throws Exception
    {
        ArrayList<String> guids = new ArrayList<String>();
        ArrayList<String> tables = new ArrayList<String>();
        boolean[] noPrevious = new boolean[listMetricInfo.size()];
        boolean[] incremental = new boolean[listMetricInfo.size()];
        for (int i = 0; i < listMetricInfo.size(); i++)
        {
            MetricInfo m = listMetricInfo.get(i);
            guids.add(m.m_metricGuid);
            tables.add(m.m_tableName);
            noPrevious[i] = m.m_noPrevious;
            incremental[i] = m.m_incremental;
        }
        EcmConfigData.executePostLoad(conn, isEmpty, targetGuid, collectionName, collectionTimestamp,
                                      emdUrl, version, configMetaVer, loadOrSnapshotId, guids, tables,
                                      noPrevious, incremental, supData, nvPairArrayPreLoadOut);
        if (isUploadOnDemand)
        {
            return (collLoadId != null) ? collLoadId : loadOrSnapshotId;
        }
        return null;
    }
}
