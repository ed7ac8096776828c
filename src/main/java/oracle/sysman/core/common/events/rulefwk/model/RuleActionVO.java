package oracle.sysman.core.common.events.rulefwk.model;

import java.io.Serializable;

import oracle.sysman.emInternalSDK.core.common.events.metadata.AttributeDataType;

/**
 * An update that a rule makes on the incident or problem it applies to: the attribute, its data
 * type, the value it sets, what it applies to and the processing status of the row.
 */
public class RuleActionVO implements Serializable
{
  private static final long serialVersionUID = 1L;

  private final String m_attrName;
  private final AttributeDataType m_dataType;
  private final String m_attrValue;
  private final RuleType m_appliedTo;
  private final int m_processingStatus;

  public RuleActionVO(String attrName, AttributeDataType dataType, String attrValue, RuleType appliedTo,
                      int processingStatus)
  {
    m_attrName = attrName;
    m_dataType = dataType;
    m_attrValue = attrValue;
    m_appliedTo = appliedTo;
    m_processingStatus = processingStatus;
  }

  public String getAttrName() { return m_attrName; }

  public AttributeDataType getDataType() { return m_dataType; }

  public String getAttrValue() { return m_attrValue; }

  public RuleType getAppliedTo() { return m_appliedTo; }
}
