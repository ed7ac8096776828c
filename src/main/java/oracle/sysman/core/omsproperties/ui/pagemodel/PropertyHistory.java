package oracle.sysman.core.omsproperties.ui.pagemodel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One change of a property: who made it and when, and the values before and after it, each
 * with the name of its OMS (empty for the global value).
 */
public class PropertyHistory
{
  private final int m_transactionId;
  private final String m_changedBy;
  private final Date m_changedOn;
  private final List<String[]> m_oldValues = new ArrayList<String[]>();
  private final List<String[]> m_newValues = new ArrayList<String[]>();

  public PropertyHistory(int transactionId, String changedBy, Date changedOn)
  {
    m_transactionId = transactionId;
    m_changedBy = changedBy;
    m_changedOn = changedOn;
  }

  public int getTransactionId()
  {
    return m_transactionId;
  }

  public String getChangedBy()
  {
    return m_changedBy;
  }

  public Date getChangedOn()
  {
    return m_changedOn;
  }

  public void addOldValue(String omsName, String value)
  {
    m_oldValues.add(new String[] { omsName, value });
  }

  public void addNewValue(String omsName, String value)
  {
    m_newValues.add(new String[] { omsName, value });
  }

  public List<String[]> getOldValues()
  {
    return m_oldValues;
  }

  public List<String[]> getNewValues()
  {
    return m_newValues;
  }
}
