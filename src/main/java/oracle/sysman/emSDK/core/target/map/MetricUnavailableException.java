/*
 * Signals that a metric has no access point that is currently available to serve it. The static
 * initMessage checks the metric name and picks a message template before the superclass
 * constructor gets the message and the raw metric, type and name.
 */
package oracle.sysman.emSDK.core.target.map;

import oracle.sysman.emSDK.agent.Message;
import oracle.sysman.emSDK.agent.client.exception.NoSuchMetricException;
import oracle.sysman.gcagent.common.HardcodedMessage;
import oracle.sysman.gcagent.common.StringUtils;

public class MetricUnavailableException extends NoSuchMetricException {

  private static final String DEFAULT_MESSAGE       =
    "the {0} metric of {1} (multi-access-point) target {2} has no currently available implementing access point";
  private static final String DEFAULT_MESSAGE_NO_TARGET =
    "the {0} metric has no currently available implementing access point";



  /**
   * @param metricName - required
   * @param targetType - optional - if not provided, must not provide targetName
   * @param targetName - optional - if not provided, must not provide targetType
   */
  public MetricUnavailableException(String metricName, String targetType, String targetName) {
    // initMessage runs first, so an empty metric name throws IllegalArgumentException before any
    // exception object is built.
    super(initMessage(targetType, targetName, metricName), metricName, targetType, targetName);
  }

  /**
   * @param metricName - required
   */
  public MetricUnavailableException(String metricName) {
    this(metricName, null, null);
  }

  private static Message initMessage(String targetType, String targetName, String metricName) {
    if (StringUtils.isEmpty(metricName))
      throw new IllegalArgumentException("metricName isEmpty");
    Message message;
    // The detailed template needs both target fields. With type "host" but an empty name, the
    // metric-only wording is used, although the superclass still receives "host".
    if (StringUtils.isEmpty(targetType) || StringUtils.isEmpty(targetName))
      message = new HardcodedMessage(DEFAULT_MESSAGE_NO_TARGET, new Object[] { metricName });
    else
      message = new HardcodedMessage(DEFAULT_MESSAGE, new Object[] { metricName, targetType, targetName });
    return message;
  }


}
