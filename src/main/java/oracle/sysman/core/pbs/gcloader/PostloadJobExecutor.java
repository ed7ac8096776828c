package oracle.sysman.core.pbs.gcloader;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * One post-load job that the loader queued for later (a row of the loader job queue, filled in by
 * LoaderjobWorker): runs the collection's post-load callback as DataLoader does for a load in
 * line, with the metrics, supplemental data and pre-load results that the queue kept.
 */
public class PostloadJobExecutor
{
    private static final Logger m_log = Logger.getLogger(PostloadJobExecutor.class);

    String m_commandType;
    String m_isEmpty;
    String m_targetGUID;
    String m_targetType;
    String m_targetName;
    String m_collName;
    String m_collTime;
    String m_emdURL;
    String m_confVer;
    String m_verStr;
    String m_loadOrSnapshotId;
    String m_jobName;
    String[] m_listMetricGuids;
    String[] m_listMetricTableName;
    String[] m_arrayPrevInfo;
    String[] m_arrayIsIncremental;
    String[] m_supDataKey;
    String[] m_supDataValue;
    String[] m_arrayPreLoadKey;
    String[] m_arrayPreLoadValue;

    /**
     * Runs the post-load callback of the job on the worker's connection.
     */
    public void executeCommand(Connection conn) throws Exception
    {
        if (m_log.isFineEnabled())
            m_log.fine("PostloadJobExecutor: job " + m_jobName + " command " + m_commandType
                       + " collection " + m_collName + " target " + m_targetName + "," + m_targetType);

        ArrayList<CallbackInterface.MetricInfo> metrics = new ArrayList<CallbackInterface.MetricInfo>();
        for (int i = 0; m_listMetricGuids != null && i < m_listMetricGuids.length; i++)
            metrics.add(new CallbackInterface.MetricInfo(m_listMetricGuids[i], m_listMetricTableName[i],
                                                         isTrue(m_arrayPrevInfo[i]),
                                                         isTrue(m_arrayIsIncremental[i])));

        HashMap<String, String> supData = new HashMap<String, String>();
        for (int i = 0; m_supDataKey != null && i < m_supDataKey.length; i++)
            supData.put(m_supDataKey[i], m_supDataValue[i]);

        String[][] preLoadOut = null;
        if (m_arrayPreLoadKey != null && m_arrayPreLoadKey.length > 0)
        {
            preLoadOut = new String[m_arrayPreLoadKey.length][];
            for (int i = 0; i < m_arrayPreLoadKey.length; i++)
                preLoadOut[i] = new String[] { m_arrayPreLoadKey[i], m_arrayPreLoadValue[i] };
        }

        CallbackInterface.executePostLoad(conn, isTrue(m_isEmpty), m_targetGUID, m_targetType,
                                          m_targetName, m_collName, m_collTime, m_emdURL, m_verStr,
                                          m_confVer, m_loadOrSnapshotId, metrics, supData,
                                          preLoadOut, null, false);
    }

    /** The queue's flags: 1, Y or TRUE (any case) is set. */
    static boolean isTrue(String flag)
    {
        return flag != null && ("1".equals(flag.trim()) || "Y".equalsIgnoreCase(flag.trim())
                                || "TRUE".equalsIgnoreCase(flag.trim()));
    }
}
