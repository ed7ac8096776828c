package oracle.sysman.db.tag;

import java.util.Vector;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Shows the SQL statements that a page is about to run ("Show SQL"): each statement, HTML
 * escaped, on its own line and ended by a semicolon.
 */
public class SqlDisplayBean
{
  private Vector m_sqlStatements = new Vector();

  public SqlDisplayBean()
  {
  }

  public void setSqlStatements(Vector sqlStatements)
  {
    m_sqlStatements = sqlStatements;
  }

  /**
   * The statements as HTML, e.g. "DROP TABLE &quot;A&quot;;<br/>" for one statement.
   */
  public String getHtml()
  {
    StringBuilder html = new StringBuilder();
    for (Object sql : m_sqlStatements)
    {
      html.append(StringEscapeUtils.escapeHtml(String.valueOf(sql).trim())).append(";<br/>");
    }
    return html.toString();
  }
}
