package oracle.sysman.emSDK.agent.client;

import oracle.sysman.emSDK.util.mtrx.MetricUtil;

/**
 * The operator of a metric threshold condition, which compares a collected value with its
 * warning and critical thresholds; its operation id is the repository's operator code.
 */
public enum TMComparisonOperator
{
  /** The value is greater than the threshold. */
  GT(MetricUtil.OPERATOR_GT);

  private final int m_operationId;

  private TMComparisonOperator(int operationId)
  {
    m_operationId = operationId;
  }

  public int getOperationId()
  {
    return m_operationId;
  }
}
