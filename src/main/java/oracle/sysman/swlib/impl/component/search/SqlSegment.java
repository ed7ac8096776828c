/*
 * Pairs an SQL fragment, held as a MessageFormat template and as a raw string, with the parameters
 * bound to it.
 */
package oracle.sysman.swlib.impl.component.search;

import java.text.MessageFormat;
import java.util.List;

public class SqlSegment
{
  private List<SqlParameter> m_params;
  private MessageFormat m_sql;
  private String m_sqlStr;

  protected SqlSegment(List<SqlParameter> params, MessageFormat sql, String sqlStr)
  {
    m_params = params;
    m_sql = sql;
    m_sqlStr = sqlStr;
  }

  protected List<SqlParameter> getParams()
  {
    return m_params;
  }

  protected String getSQLString()
  {
    return m_sqlStr;
  }

  protected String getSql(int initialParamNumber)
  {
    // Placeholder {i} becomes ":" plus initialParamNumber+i+1. With initialParamNumber 2 and two
    // parameters, the text gets :3 and :4, so consecutive segments can be numbered without
    // overlap.
    Object [] params = new Object[m_params.size()];

    for(int i = 0; i < m_params.size(); i++)
    	params[i] = ":" + Integer.toString(initialParamNumber + i + 1);

    String strSql = m_sql.format(params);
    return (strSql);
  }
}
