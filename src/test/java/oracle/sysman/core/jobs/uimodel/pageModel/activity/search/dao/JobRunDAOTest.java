/*
 * Calls JobRunDAO.getSearchTreeSQL with one search criterion and a proxy connection. The
 * connection records each SQL text passed to prepareStatement and returns a proxy statement. The
 * first test also logs every set-method call on that statement, to check which value is bound at
 * which index. The second test only inspects the SQL text. Every other proxied call returns null.
 */
package oracle.sysman.core.jobs.uimodel.pageModel.activity.search.dao;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import oracle.jdbc.OracleConnection;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.JobTypeSearchCriteria;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.SearchCriteria;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The job activity search's SQL as JobRunDAO builds it from the criteria of the search tree.
 */
public class JobRunDAOTest
{
  @Test
  public void exactAndWildcardValuesBindOnePlaceholderEach() throws SQLException
  {
    // A comma followed by a space separates values, giving BACKUP1 and PURGE*; the trailing
    // asterisk makes the second a wildcard value.
    SearchCriteria jobName = SearchCriteria.generateSearchCriteria("JOB_NAME", null, "BACKUP1, PURGE*", false);
    List<String> sql = new ArrayList<String>();
    List<String> bound = new ArrayList<String>();
    PreparedStatement stmt = (PreparedStatement) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] { PreparedStatement.class }, (proxy, method, args) -> {
          // Only set-methods are logged, as name, index and value, for example setString
          // 1=BACKUP1.
          if (method.getName().startsWith("set"))
          {
            bound.add(method.getName() + " " + args[0] + "=" + args[1]);
          }
          return null;
        });
    Connection conn = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] { OracleConnection.class }, (proxy, method, args) -> {
          if (method.getName().equals("prepareStatement"))
          {
            sql.add((String) args[0]);
            return stmt;
          }
          return null;
        });

    JobRunDAO.getSearchTreeSQL(Collections.singletonList(jobName), false, conn);

    // the exact name is compared with "=", the wildcard one with LIKE
    Assert.assertEquals(sql.get(0).split("\\?", -1).length - 1, 2, sql.get(0));
    // The wildcard value is bound with * turned into %, and the indexes follow the order of the
    // values.
    Assert.assertEquals(bound, Arrays.asList("setString 1=BACKUP1", "setString 2=PURGE%"));
  }

  @Test
  public void theMultiTaskPairWithTwoWildcardTypesClosesItsParentheses() throws SQLException
  {
    // Overriding the extra pairs forces the branch that adds the category test, whatever label the
    // values match.
    SearchCriteria jobType = new JobTypeSearchCriteria()
    {
      @Override
      public String getAdditionalWhereClausePairs()
      {
        // what the job type criterion adds when a value matches the "Multi-Task" type label
        return " JOB_TYPE_CATEGORY = 3 OR ";
      }
    };
    // Both values end in *, so both are wildcard values.
    jobType.setCriteriaValue("BACKUP*, MULTI*");
    List<String> sql = new ArrayList<String>();
    PreparedStatement stmt = (PreparedStatement) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] { PreparedStatement.class }, (proxy, method, args) -> null);
    Connection conn = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] { OracleConnection.class }, (proxy, method, args) -> {
          if (method.getName().equals("prepareStatement"))
          {
            sql.add((String) args[0]);
            return stmt;
          }
          return null;
        });

    JobRunDAO.getSearchTreeSQL(Collections.singletonList(jobType), false, conn);

    // Only the text from the last WHERE onward is checked.
    String where = sql.get(0).substring(sql.get(0).lastIndexOf("WHERE"));
    // Deleting every character but ( and, separately, every character but ) leaves the two counts.
    // For example, ((x) and (y)) gives 3 and 3, so they match.
    Assert.assertEquals(where.replaceAll("[^(]", "").length(), where.replaceAll("[^)]", "").length(), where);
  }
}
