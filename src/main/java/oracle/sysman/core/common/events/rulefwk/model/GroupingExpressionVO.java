package oracle.sysman.core.common.events.rulefwk.model;

import java.io.Serializable;

import oracle.sysman.emInternalSDK.core.common.events.metadata.AttributeDataType;

/** One criterion by which a rule groups the incidents it makes: an attribute, its data type and its value. */
public class GroupingExpressionVO implements Serializable
{
  private static final long serialVersionUID = 1L;

  private final String m_attrName;
  private final AttributeDataType m_dataType;
  private final String m_attrValue;

  public GroupingExpressionVO(String attrName, AttributeDataType dataType, String attrValue)
  {
    m_attrName = attrName;
    m_dataType = dataType;
    m_attrValue = attrValue;
  }

  public String getAttrName() { return m_attrName; }

  public AttributeDataType getDataType() { return m_dataType; }

  public String getAttrValue() { return m_attrValue; }
}
