package oracle.sysman.core.common.events.rulefwk.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.common.events.metadata.AttributeType;
import oracle.sysman.emInternalSDK.core.common.events.metadata.AttributeDataType;
import oracle.sysman.emInternalSDK.core.common.events.metadata.Operator;

/**
 * One condition of a rule or rule set: an attribute (a system attribute or one of the event
 * class), its data type, an operator and the values it is compared with; with the group of
 * conditions it belongs to (the conditions of a group hold together, the groups are
 * alternatives), its exclusion group and its id.
 */
public class RuleExpressionVO implements Serializable
{
  private static final long serialVersionUID = 1L;

  private final String m_attrName;
  private final AttributeType m_attrType;
  private final AttributeDataType m_dataType;
  private final Operator m_operator;
  private final List<String> m_values;
  private String m_eventClass;
  private int m_expGrpId;
  private int m_exclusionGrpId;
  private long m_expId;

  public RuleExpressionVO(String attrName, AttributeType attrType, AttributeDataType dataType, Operator operator,
                          ArrayList<String> values)
  {
    m_attrName = attrName;
    m_attrType = attrType;
    m_dataType = dataType;
    m_operator = operator;
    m_values = (values == null) ? new ArrayList<String>() : values;
  }

  public String getAttrName() { return m_attrName; }

  public AttributeType getAttrType() { return m_attrType; }

  public AttributeDataType getDataType() { return m_dataType; }

  public Operator getOperator() { return m_operator; }

  public List<String> getValues() { return m_values; }

  public String getEventClass() { return m_eventClass; }

  public void setEventClass(String eventClass) { m_eventClass = eventClass; }

  public int getExpGrpID() { return m_expGrpId; }

  public void setExpGrpID(int expGrpId) { m_expGrpId = expGrpId; }

  public void setExclusionGroupID(int exclusionGrpId) { m_exclusionGrpId = exclusionGrpId; }

  public void setExpID(long expId) { m_expId = expId; }
}
