package oracle.sysman.dbTarget.db.masking.uibean;

import java.util.Locale;

/**
 * One entry of a column's masking rule: its data type, its first input (for an array list, the
 * values separated by commas) and whether it is an array list.
 */
public class MaskingRuleEntry
{
  private String m_dataType;
  private String m_firstInput;
  private boolean m_isAL;
  private Locale m_locale;

  public String getDataType()
  {
    return m_dataType;
  }

  public void setDataType(String dataType)
  {
    m_dataType = dataType;
  }

  public String getFirstInput()
  {
    return m_firstInput;
  }

  public void setFirstInput(String firstInput)
  {
    m_firstInput = firstInput;
  }

  public boolean getIsAL()
  {
    return m_isAL;
  }

  public void setIsAL(boolean isAL)
  {
    m_isAL = isAL;
  }

  public Locale getLocale()
  {
    return m_locale;
  }

  public void setLocale(Locale locale)
  {
    m_locale = locale;
  }
}
