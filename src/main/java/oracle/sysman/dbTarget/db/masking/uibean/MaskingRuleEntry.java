package oracle.sysman.dbTarget.db.masking.uibean;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Locale;

/**
 * One entry of a column's masking rule: its rule type (such as ARRAY_LIST, RANDOM_NUMBERS or
 * FIXED_STRING) with the option, range, dates, fixed value, table column or function that the
 * type takes, its inputs (for an array list, the values separated by commas) and the data type of
 * the column it masks.
 */
public class MaskingRuleEntry
{
  /** The rule type of an array list entry. */
  public static final String ARRAY_LIST = "ARRAY_LIST";

  private final String m_ruleType;
  private final String m_ruleOption;
  private final BigDecimal m_ruleLow;
  private final BigDecimal m_ruleHigh;
  private final Date m_startDate;
  private final Date m_endDate;
  private final String m_fixedString;
  private final BigDecimal m_fixedNumber;
  private final String m_tableName;
  private final String m_columnName;
  private final String m_udf;
  private final String m_ruleDescription;
  private final Locale m_locale;
  private final String m_firstInput;
  private final String m_secondInput;
  private final String m_subsetSequence;
  private final String m_dataType;

  public MaskingRuleEntry(String ruleType, String ruleOption, BigDecimal ruleLow, BigDecimal ruleHigh,
                          Date startDate, Date endDate, String fixedString, BigDecimal fixedNumber,
                          String tableName, String columnName, String udf, String ruleDescription,
                          Locale locale, String firstInput, String secondInput, String subsetSequence,
                          String dataType)
  {
    m_ruleType = ruleType;
    m_ruleOption = ruleOption;
    m_ruleLow = ruleLow;
    m_ruleHigh = ruleHigh;
    m_startDate = startDate;
    m_endDate = endDate;
    m_fixedString = fixedString;
    m_fixedNumber = fixedNumber;
    m_tableName = tableName;
    m_columnName = columnName;
    m_udf = udf;
    m_ruleDescription = ruleDescription;
    m_locale = locale;
    m_firstInput = firstInput;
    m_secondInput = secondInput;
    m_subsetSequence = subsetSequence;
    m_dataType = dataType;
  }

  public String getRuleType()
  {
    return m_ruleType;
  }

  public String getRuleOption()
  {
    return m_ruleOption;
  }

  public BigDecimal getRuleLow()
  {
    return m_ruleLow;
  }

  public BigDecimal getRuleHigh()
  {
    return m_ruleHigh;
  }

  public Date getStartDate()
  {
    return m_startDate;
  }

  public Date getEndDate()
  {
    return m_endDate;
  }

  public String getFixedString()
  {
    return m_fixedString;
  }

  public BigDecimal getFixedNumber()
  {
    return m_fixedNumber;
  }

  public String getTableName()
  {
    return m_tableName;
  }

  public String getColumnName()
  {
    return m_columnName;
  }

  public String getUdf()
  {
    return m_udf;
  }

  public String getRuleDescription()
  {
    return m_ruleDescription;
  }

  public Locale getLocale()
  {
    return m_locale;
  }

  public String getFirstInput()
  {
    return m_firstInput;
  }

  public String getSecondInput()
  {
    return m_secondInput;
  }

  public String getSubsetSequence()
  {
    return m_subsetSequence;
  }

  public String getDataType()
  {
    return m_dataType;
  }

  /** Whether the entry is an array list. */
  public boolean getIsAL()
  {
    return ARRAY_LIST.equals(m_ruleType);
  }
}
