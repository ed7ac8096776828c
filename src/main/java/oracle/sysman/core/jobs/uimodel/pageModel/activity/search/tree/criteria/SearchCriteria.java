package oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria;

import java.sql.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.function.BiFunction;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class is used to represent search criteria for jobs
 * each criterion will be comprised of a criteria name and
 * a criteria value
 * each subclass will define it's own semantics if needed
 */
public class SearchCriteria
{
  public static final String AND_OPERATOR = " AND ";
  public static final String OR_OPERATOR = " OR ";
  public static final String EQUALS_OPERATOR = " = ";
  public static final String COMPOSITION_OPERATOR = " IN ";
  public static final String BETWEEN_OPERATOR = " BETWEEN ";
  public static final String LIKE_OPERATOR = " LIKE ";
  public static final String IS_OPERATOR = " IS ";

  protected CriteriaType m_nodeType = null;
  private String m_relationalOperator = AND_OPERATOR;
  private String m_equivalenceOperator = EQUALS_OPERATOR;
  protected String m_criteriaValue = null;
  protected String m_uiCriteriaValue = null;
  private boolean m_onSelect = false;
  private boolean m_compositeSql = false;
  private String m_compositionSql = null;
  private String m_orderByClause = null;
  private boolean m_useTargetJoin = false;
  private boolean m_useNEJoin = false;
  private boolean m_ensureWhereClause = false;
  protected static final Logger m_log = Logger.getLogger(SearchCriteria.class);

  /**
   * Default ctor.
   */
  public SearchCriteria()
  {
    super();
  }

  /**
   * Creates a new instanct of SearchCriteria
   * @param nodeType node type
   * @param value criteria value
   */
  public SearchCriteria(CriteriaType nodeType, String value)
  {
    this();
    m_nodeType = nodeType;
    setCriteriaValue(value);
  }

  /**
   * Creates the criteria subclass matching the given name.
   * @param criteriaName internal name of the criteria
   * @return the new criteria, or null if no criteria matches the name
   */
  public static SearchCriteria generateSearchCriteria(String criteriaName, String uiCriteriaValue, String internalCriteriaValue, boolean convertInternalValue)
  {
    SearchCriteria searchCriteria = null;
    if (CriteriaType.JOB_NAME.getInternalName().equalsIgnoreCase(criteriaName))
    {
      searchCriteria = new JobNameSearchCriteria();
    } else if (CriteriaType.JOB_START_TIME.getInternalName().equalsIgnoreCase(criteriaName))
    {
      searchCriteria = new JobStartTimeSearchCriteria();
    } else if (CriteriaType.JOB_STATUS.getInternalName().equalsIgnoreCase(criteriaName))
    {
      searchCriteria = new JobStatusSearchCriteria();
    } else if (CriteriaType.JOB_TYPE.getInternalName().equalsIgnoreCase(criteriaName))
    {
      searchCriteria = new JobTypeSearchCriteria();
    } else if (CriteriaType.JOB_OWNER.getInternalName().equalsIgnoreCase(criteriaName))
    {
      searchCriteria = new JobOwnerSearchCriteria();
    } else if (CriteriaType.TARGET_TYPE.getInternalName().equalsIgnoreCase(criteriaName))
    {
      searchCriteria = new TargetTypeSearchCriteria();
    } else if (CriteriaType.TARGET_NAME.getInternalName().equalsIgnoreCase(criteriaName))
    {
      searchCriteria = new TargetNameSearchCriteria();
    } else if (CriteriaType.JOB_RUN.getInternalName().equalsIgnoreCase(criteriaName))
    {
      searchCriteria = new JobRunSearchCriteria();
    }

    // Only a recognised name gets values set; an unknown name falls through and the caller
    // receives null.
    if (searchCriteria != null)
    {
      // Setting the internal value also overwrites the UI value, so the UI value must be set after
      // this call.
      searchCriteria.setCriteriaValue(internalCriteriaValue);
      if (!LangUtil.isEmpty(internalCriteriaValue) && searchCriteria.isMultiValuedCriteria())
      {
        // Values are joined by comma plus space; "a, b" splits into two and switches the operator
        // to IN, while "a,b" stays one value compared with =.
        if (internalCriteriaValue.split(", ").length > 1)
        {
          searchCriteria.setEquivalenceOperator(COMPOSITION_OPERATOR);
        }
      }
      if (convertInternalValue)
      {
        // Subclasses may map internal codes to display text; the base class returns the value
        // unchanged.
        uiCriteriaValue = searchCriteria.convertInternalCriteriaToUiCriteria(internalCriteriaValue);
      }
      searchCriteria.setUiCriteriaValue(uiCriteriaValue);
    }
    return searchCriteria;
  }

  /**
   * Creates a criteria whose UI value is derived from the internal value.
   * @param criteriaName internal name of the criteria
   * @return the new criteria, or null if no criteria matches the name
   */
  public static SearchCriteria generateSearchCriteria(String criteriaName,
                                                      String internalCriteriaValue)
  {
    return generateSearchCriteria(criteriaName, null, internalCriteriaValue, true);
  }

  /**
   * Creates a criteria with the given UI and internal values.
   * @param criteriaName internal name of the criteria
   * @return the new criteria, or null if no criteria matches the name
   */
  public static SearchCriteria generateSearchCriteria(String criteriaName, String uiCriteriaValue,
                                                      String internalCriteriaValue)
  {
    return generateSearchCriteria(criteriaName, uiCriteriaValue, internalCriteriaValue, false);
  }

  /**
   * Two criteria are equal when their internal names and criteria values
   * match, ignoring case
   */
  @Override
  public boolean equals(Object searchCriteria)
  {
    boolean isEqual = false;
    if (searchCriteria != null)
    {
      if (searchCriteria instanceof SearchCriteria)
      {
        SearchCriteria criteria = (SearchCriteria) searchCriteria;
        // Throws if either side has no node type, since getInternalName dereferences it.
        if (criteria.getInternalName().equalsIgnoreCase(this.getInternalName()))
        {
          String otherCriteriaValue = criteria.getCriteriaValue();
          String thisCriteriaValue = this.getCriteriaValue();
          if (thisCriteriaValue != null && otherCriteriaValue != null)
          {
            // Values compare case-insensitively, so "Job1" equals "JOB1" for the same criteria
            // name.
            isEqual = otherCriteriaValue.equalsIgnoreCase(thisCriteriaValue);
          } else if (thisCriteriaValue == null && otherCriteriaValue == null)
          {
            isEqual = true;
          }
        }
      }
    }
    return isEqual;
  }

  /**
   * Overriding clone method
   * @return the cloned object
   */
  @Override
  public Object clone() throws CloneNotSupportedException
  {
    // Rebuilding through the factory yields the matching subclass; it throws if the node type is
    // null or unknown to the factory.
    SearchCriteria searchCriteria = SearchCriteria.generateSearchCriteria(m_nodeType.getInternalName(), m_uiCriteriaValue, m_criteriaValue);
    searchCriteria.m_relationalOperator = m_relationalOperator;
    searchCriteria.m_equivalenceOperator = m_equivalenceOperator;
    searchCriteria.m_compositeSql = m_compositeSql;
    searchCriteria.m_compositionSql = m_compositionSql;
    searchCriteria.m_orderByClause = m_orderByClause;
    // Only these fields are copied; onSelect, the NE join and the ensure-where flag keep the
    // defaults set by the subclass constructor.
    searchCriteria.m_useTargetJoin = m_useTargetJoin;
    return searchCriteria;
  }

  /**
   * @return the nodeType
   */
  public CriteriaType getNodeType()
  {
    return m_nodeType;
  }

  /**
   * @return whether the criteria accepts multiple values
   */
  public boolean isMultiValuedCriteria()
  {
    return m_nodeType.isMultiValuedCriteria();
  }

  /**
   * @return the internal name of the node type
   */
  public String getInternalName()
  {
    return m_nodeType.getInternalName();
  }

  /**
   * @param relationalOperator the relationalOperator to set
   */
  public void setRelationalOperator(String relationalOperator)
  {
    m_relationalOperator = relationalOperator;
  }

  /**
   * @return the relationalOperator
   */
  public String getRelationalOperator()
  {
    return m_relationalOperator;
  }

  /**
   * @param equivalenceOperator the equivalenceOperator to set
   */
  public void setEquivalenceOperator(String equivalenceOperator)
  {
    m_equivalenceOperator = equivalenceOperator;
  }

  /**
   * @return the equivalenceOperator
   */
  public String getEquivalenceOperator()
  {
    return m_equivalenceOperator;
  }

  /**
   * @param criteriaValue the criteriaValue to set
   */
  public void setCriteriaValue(String criteriaValue)
  {
    m_criteriaValue = criteriaValue;
    // The UI value is reset to the internal value; callers with a separate display value must set
    // it afterwards.
    setUiCriteriaValue(criteriaValue);
  }

  /**
   * @return the criteriaValue
   */
  public String getCriteriaValue()
  {
    return m_criteriaValue;
  }

  /**
   * @param onSelect the onSelect to set
   */
  public void setOnSelect(boolean onSelect)
  {
    // Selecting a node always resets the operator to =, dropping any IN chosen for several values.
    setEquivalenceOperator(EQUALS_OPERATOR);
    m_onSelect = onSelect;
  }

  /**
   * @return the onSelect
   */
  public boolean isOnSelect()
  {
    return m_onSelect;
  }

  /**
   * returns the criteria name without localization
   * @return criteria name without localization
   */
  public String getCriteriaName()
  {
    return m_nodeType.getString();
  }

  /**
   * @return criteria string for the current criteria value
   */
  public String getWhereClauseCriteriaString()
  {
    // A null value gives an empty string, not a placeholder.
    String whereClauseCriteriaValue = "";
    if (m_criteriaValue != null)
    {
      // Splits on comma plus space, the same delimiter used when values are appended.
      whereClauseCriteriaValue = getWhereClauseCriteriaString(m_criteriaValue.split(", "));
    }
    return whereClauseCriteriaValue;
  }

  /**
   * Builds the SQL text for the right side of the comparison. Several values bind one array and
   * read it as a table: "a, b" gives the subquery, while "a" gives a single "?". An empty or null
   * array gives "".
   */
  public String getWhereClauseCriteriaString(String... criteriaValues)
  {
    String whereClauseCriteriaValue = "";
    if (criteriaValues != null && criteriaValues.length > 0)
    {
      if (criteriaValues.length > 1)
      {
        // The cardinality hint tells the optimizer to expect about 10 rows from the bound
        // collection.
        whereClauseCriteriaValue = "(SELECT /*+ cardinality(t 10) */ * " + "FROM TABLE( CAST ( ? AS " + "MGMT_MEDIUM_STRING_ARRAY" + " ))" + " t )";
      } else
      {
        whereClauseCriteriaValue = "?";
      }
    }
    return whereClauseCriteriaValue;
  }

  /**
   * Returns binders that match the placeholders from getWhereClauseCriteriaString for the same
   * values, one per placeholder. It returns null rather than an empty list when no values are
   * given.
   */
  public List<BiFunction<Integer, PreparedStatement, PreparedStatement>> getWhereClauseCriteriaValue(final Connection conn,
                                                                                                     String... criteriaValues)
  {
    BiFunction<Integer, PreparedStatement, PreparedStatement> whereClauseCriteriaValue = null;
    if (criteriaValues != null && criteriaValues.length > 0)
    {
      if (criteriaValues.length > 1)
      {
        // The lambda keeps the connection and values, so the binding happens later, when the
        // caller applies it to its statement.
        whereClauseCriteriaValue = (index, s) -> {
        try
        {
          // The cast requires an Oracle JDBC connection; any other driver fails with a
          // ClassCastException when the binder runs.
          OracleConnection oracleConnection = (OracleConnection) conn;
          Array array = oracleConnection.createOracleArray("MGMT_MEDIUM_STRING_ARRAY", criteriaValues); // NOPMD
          s.setArray(index, array);
          return s;
        }
        catch (SQLException e)
        {
          m_log.log(Level.FINE, "Not able to set bind variable on SearchCriteria sql", e);
          // SQLException is wrapped because BiFunction cannot throw checked exceptions.
          throw new RuntimeException(e);
        }
        };
      } else
      {
        whereClauseCriteriaValue = (index, s) -> {
        try
        {
          s.setString(index, criteriaValues[0]);
          return s;
        }
        catch (SQLException e)
        {
          m_log.log(Level.FINE, "Not able to set bind variable on SearchCriteria sql", e);
          throw new RuntimeException(e);
        }
        };
      }
    }
    return whereClauseCriteriaValue != null ? Collections.singletonList(whereClauseCriteriaValue) : null;
  }

  /**
   * The base class adds no extra predicates; subclasses may override this.
   */
  public String getAdditionalWhereClausePairs()
  {
    return null;
  }

  /**
   * A null value is written as the text "null" between quotes.
   */
  public static String quote(String value)
  {
    StringBuilder quotedValue = new StringBuilder();
    // embedded single quotes are doubled so the value stays one SQL literal
    quotedValue.append("'").append(value == null ? null : value.replace("'", "''")).append("'");
    return quotedValue.toString();
  }

  public void setUiCriteriaValue(String uiCriteriaValue)
  {
    m_uiCriteriaValue = uiCriteriaValue;
  }

  public String getUiCriteriaValue()
  {
    return m_uiCriteriaValue;
  }

  public String convertInternalCriteriaToUiCriteria(String internalCriteria)
  {
    return internalCriteria;
  }

  public void setCompositeSql(boolean compositeSql)
  {
    m_compositeSql = compositeSql;
  }

  public boolean isCompositeSql()
  {
    return m_compositeSql;
  }

  public void setCompositionSql(String compositionSql)
  {
    m_compositionSql = compositionSql;
  }

  /**
   * @return the composition sql
   */
  public String getCompositionSql(boolean summary)
  {
    return m_compositionSql;
  }

  public void setOrderByClause(String orderByClause)
  {
    m_orderByClause = orderByClause;
  }

  public String getOrderByClause()
  {
    return m_orderByClause;
  }

  public void setUseTargetJoin(boolean useTargetJoin)
  {
    m_useTargetJoin = useTargetJoin;
  }

  public void setUseNEJoin(boolean useNEJoin)
  {
    m_useNEJoin = useNEJoin;
  }

  public boolean getUseTargetJoin()
  {
    return m_useTargetJoin;
  }

  public boolean getUseNEJoin()
  {
    return m_useNEJoin;
  }

  public void setEnsureWhereClause(boolean ensureWhereClause)
  {
    m_ensureWhereClause = ensureWhereClause;
  }

  public boolean isEnsureWhereClause()
  {
    return m_ensureWhereClause;
  }

  /**
   * Appending applies only to multi-valued criteria and forces IN. The previous UI value is read
   * before setCriteriaValue overwrites it. With previous "a" and new "b", the internal value
   * becomes "a, b". A null UI value leaves the UI equal to the new internal value.
   */
  public void setSearchCriteriaValue(String uiCriteriaValue, String internalCriteriaValue, boolean appendToPreviousValue)
  {
    if (appendToPreviousValue && isMultiValuedCriteria())
    {
      // retrieve and append all the previous values
      String previousCriteriaValue = getCriteriaValue();
      if (previousCriteriaValue != null)
      {
        internalCriteriaValue = previousCriteriaValue + ", " + internalCriteriaValue;
      }
      setEquivalenceOperator(COMPOSITION_OPERATOR);
    }

    String previousUiCriteriaValue = getUiCriteriaValue();
    setCriteriaValue(internalCriteriaValue);
    if (uiCriteriaValue != null)
    {
      // Appending to a null previous UI value keeps only the new UI value.
      if (appendToPreviousValue && isMultiValuedCriteria() && previousUiCriteriaValue != null)
      {
        uiCriteriaValue = previousUiCriteriaValue + ", " + uiCriteriaValue;
      }
      setUiCriteriaValue(uiCriteriaValue);
    }
  }
}
