/*
 * Accumulates SQL text together with its bind values. Each addClause call that takes a param
 * appends one value, so the value list follows the order of the placeholders in the clauses.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

import java.util.ArrayList;
import java.util.List;

/**
 * helper class to build query chain.
 * 
 *
 */
class QueryBuilder {
  private final StringBuilder m_query = new StringBuilder();
  private final List<String> m_queryParams = new ArrayList<String>();


  public void addClause(String clause)
  {
    m_query.append(clause);
  }
  public void addClause(String clause, String param)
  {
    addClause(clause);
    m_queryParams.add(param);
  }

  public StringBuilder getQuery() { return m_query; }
  public List<String> getQueryParams() { return m_queryParams; }
}
