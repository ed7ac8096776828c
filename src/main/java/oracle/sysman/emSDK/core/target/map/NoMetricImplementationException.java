/*
 * Signals that no access point implements a metric at all. The static initMessage rejects an empty
 * metric name and then fills a target-specific or metric-only template, and the superclass
 * constructor receives that message with the raw metric, type and name.
 */
package oracle.sysman.emSDK.core.target.map;

import oracle.sysman.emSDK.agent.Message;
import oracle.sysman.emSDK.agent.client.exception.NoSuchMetricException;
import oracle.sysman.gcagent.common.HardcodedMessage;
import oracle.sysman.gcagent.common.StringUtils;

public class NoMetricImplementationException extends NoSuchMetricException {

  /**
   * The placeholders {0}, {1} and {2} take the metric, type and name, in the order of the
   * three-element array built in initMessage.
   */
  private static final String DEFAULT_MESSAGE       =
    "the {0} metric is not implemented by any access point of {1} (multi-access-point) target {2}";
  private static final String DEFAULT_MESSAGE_NO_TARGET =
    "the {0} metric is not implemented by any access point";



  /**
   * @param metricName - required
   * @param targetType - optional - if not provided, must not provide targetName
   * @param targetName - optional - if not provided, must not provide targetType
   */
  public NoMetricImplementationException(String metricName, String targetType, String targetName) {
    super(initMessage(targetType, targetName, metricName), metricName, targetType, targetName);
  }

  /**
   * @param metricName - required
   */
  public NoMetricImplementationException(String metricName) {
    this(metricName, null, null);
  }

  private static Message initMessage(String targetType, String targetName, String metricName) {
    if (StringUtils.isEmpty(metricName))
      throw new IllegalArgumentException("metricName isEmpty");
    Message message;
    if (StringUtils.isEmpty(targetType) || StringUtils.isEmpty(targetName))
      message = new HardcodedMessage(DEFAULT_MESSAGE_NO_TARGET, new Object[] { metricName });
    else
      message = new HardcodedMessage(DEFAULT_MESSAGE, new Object[] { metricName, targetType, targetName });
    return message;
  }


}
