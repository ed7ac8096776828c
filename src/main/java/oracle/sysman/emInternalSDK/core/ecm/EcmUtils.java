package oracle.sysman.emInternalSDK.core.ecm;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.agent.client.TMCollectionResultList;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.ecm.track.EmRepositoryOperationException;
import oracle.sysman.eml.ecm.track.TrackUtilities;

/**
 * Thin static pass-throughs to TrackUtilities that re-expose its checked exceptions unchanged to
 * callers of this SDK.
 */
public class EcmUtils {

  /**
   * Get metric data on specific metrics for a given target
   * 
   * @param targetName  - String: Name of the target
   * @param targetType  - String: Type of the target
   * @param emdURL      - String: Url pointing to the EMD corresponding to the target
   * @param metricNames - Array of String: Metric name
   */
  public static TMCollectionResultList getMetricData(final String targetName, final String targetType, final String emdURL, final String[] metricNames)
    throws TMCommException, TMExchangeException {
    // Reaches the target through the agent at emdURL; no repository connection is involved.
    return TrackUtilities.getMetricData(targetName, targetType, emdURL, metricNames);
  }

  /**
   * Get metric data on specific metrics for a given target
   * 
   * @param targetName  - String: Name of the target
   * @param targetType  - String: Type of the target
   * @param connection  - OracleConnection: repository connection
   * @param metricNames - Array of String: Metric name
   */
  public static TMCollectionResultList getMetricData(final String targetName, final String targetType, final OracleConnection connection, final String[] metricNames)
    throws EmRepositoryOperationException, TMCommException, TMExchangeException {
    // Uses the repository connection in place of an agent URL, which is why it can also throw
    // EmRepositoryOperationException.
    return TrackUtilities.getMetricData(targetName, targetType, connection, metricNames);
  }

  /**
   * Get metric data on specific metrics for a given target
   * 
   * @param connection  - OracleConnection: repository connection
   * @param targetGuid  - String: Target guid
   * @param emdURL      - String: Url pointing to the EMD corresponding to the target
   * @param metricNames - Array of String: Metric name
   */
  public static TMCollectionResultList getMetricData(final OracleConnection connection, final String targetGuid, final String emdURL, final String[] metricNames)
    throws EmRepositoryOperationException, TMCommException, TMExchangeException {
    // Identifies the target by GUID rather than by name and type, and needs both the connection
    // and the agent URL.
    return TrackUtilities.getMetricData(connection, targetGuid, emdURL, metricNames);
  }

}
