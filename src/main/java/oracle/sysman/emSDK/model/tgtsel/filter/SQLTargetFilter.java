package oracle.sysman.emSDK.model.tgtsel.filter;

import java.util.List;

public class SQLTargetFilter extends AbstractTargetFilter
{
  private String m_sql;
  private List<TargetFilterBindVariable> m_bindVariables; 
  
  /**
   * Unlike SQLFragmentTargetFilter, this holds a complete statement with no placeholder
   * substitution.
   */
  public SQLTargetFilter(String sql)
  {
    super();
    m_sql = sql;
  }
  
  public SQLTargetFilter()
  {
    super();
  }

  /**
   * Set the SQL backing this filter.
   * 
   * @param sql
   */
  public void setSql(String sql)
  {
    m_sql = sql;
  }

  /**
   * Get the SQL backing this filter.
   * 
   * @return
   */
  public String getSql()
  {
    return m_sql;
  }

  /**
   * Set the bindvariables of this sql.
   * 
   * @param bindVariables
   */
  public void setBindVariables(List<TargetFilterBindVariable> bindVariables)
  {
    // The list order should match the order of ? markers in the SQL.
    m_bindVariables = bindVariables;
  }

  /**
   * Get the bindvariables of this sql.
   * 
   * @return
   */
  public List<TargetFilterBindVariable> getBindVariables()
  {
    return m_bindVariables;
  }
}
