/*
 * Static JDBC helpers run lookups on a DBTransaction's database: a rule's patch id list, a target
 * name by its GUID, and whether a rule is marked as a patch rule. getPatchIds and isPatchRule
 * prepare a throwaway statement only to borrow its connection and then prepare their own query on
 * it. Every method closes its result set and statements in finally. Each one rethrows SQLException
 * wrapped in an unchecked exception.
 */
package oracle.sysman.core.gccompliance.view.library.rule.patchRule;

import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.DBTransaction;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class PatchRuleQueryUtils
{
  /**
   * With several matching rows the last row's array wins; no row or a null array returns an empty
   * list. For example, an array holding 101 and 202 yields two Numbers in that order.
   */
  public static List<oracle.jbo.domain.Number> getPatchIds(Raw ruleGuid, DBTransaction txn)
  {
    String GET_VERSIONS = "select patch_id_list from em_cs_patch_rule_map where rule_guid = ?";
    OraclePreparedStatement ps = null;
    ResultSet rs = null;
    PreparedStatement st = null;
    List<oracle.jbo.domain.Number> ids = new ArrayList<oracle.jbo.domain.Number>();

    try
    {
      // this statement only serves to obtain the transaction's connection
      st = ((PreparedStatement) txn.createPreparedStatement("commit",
                                                            1));
      java.sql.Connection conn = st.getConnection();
      ps = ((OraclePreparedStatement) conn.prepareStatement(GET_VERSIONS));
      ps.setRAW(1, ruleGuid);
      rs = ps.executeQuery();
      Array arr = null;

      while (rs.next())
      {
        arr = rs.getArray(1);
      }

      if (arr != null)
      {
        // Assumes the array elements come back as BigDecimal, so a non-numeric array would throw
        // ClassCastException.
        BigDecimal[] aaa = (BigDecimal[]) arr.getArray();
        int size = aaa.length;

        for (int i = 0; i < size; i++)
        {
          ids.add(new oracle.jbo.domain.Number(aaa[i]));
        }
      }
    }
    catch (SQLException e)
    {
      throw ComplianceUtil.setSQLException(e);
    }
    finally
    {
      // Closes the result set first, then the query statement, then the statement that lent the
      // connection.
      JDBCUtil.close(rs);
      JDBCUtil.close(ps);
      JDBCUtil.close(st);
    }

    return ids;
  }

  /**
   * The GUID string is parsed into a Raw, and a string Raw cannot parse surfaces as
   * RuntimeException.
   */
  public static String getTargetNameFromGuid(String targetGuidStr, DBTransaction txn)
  {
    // find the target_name that goes with the target_guid
    String targetName = null;
    String hierQuery = "select target_name from mgmt_targets where target_guid = ?";
    OraclePreparedStatement hierstmt = null;
    OracleResultSet hierresult = null;
    try
    {
      hierstmt = (OraclePreparedStatement) txn.createPreparedStatement(hierQuery, 1);
      Raw targetGuid = new Raw(targetGuidStr);
      hierstmt.setRAW(1, targetGuid);
      hierstmt.execute();
      hierresult = (OracleResultSet) hierstmt.getResultSet();
      if (hierresult.next())
      {
        targetName = hierresult.getString("target_name");
      }
    }
    catch (SQLException se)
    {
      throw new RuntimeException(se);
    }

    finally
    {
      JDBCUtil.close(hierstmt, hierresult);
    }

    // A target with no row yields a single space instead of null.
    return targetName != null ? targetName : " ";
  }

  /**
   * Returns true only when is_patch_rule is exactly 1; a missing row, null, 0 or any other value
   * gives false.
   */
  public static boolean isPatchRule(Raw repoRuleGuid, DBTransaction txn)
  {
    String IS_MISSING_PATCH_RULE = "select is_patch_rule from em_rule where rule_guid = ? ";
    OraclePreparedStatement ps = null;
    ResultSet rs = null;
    PreparedStatement st = null;
    boolean isPatch = false;
    try
    {
      // this statement only serves to obtain the transaction's connection
      st = ((PreparedStatement) txn.createPreparedStatement("commit",
                                                            1));
      java.sql.Connection conn = st.getConnection();
      ps = ((OraclePreparedStatement) conn.prepareStatement(IS_MISSING_PATCH_RULE));
      ps.setRAW(1, repoRuleGuid);
      rs = ps.executeQuery();

      if (rs.next())
      {
        // getObject is cast to BigDecimal, the type a NUMBER column usually maps to in JDBC.
        BigDecimal pId = (BigDecimal) rs.getObject(1);
        if (pId != null && pId.longValue() == 1l)
        {
          isPatch = true;
        }
      }
      ps.close();
    }
    catch (SQLException e)
    {
      throw ComplianceUtil.setSQLException(e);
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(ps);
      JDBCUtil.close(st);
    }

    return isPatch;
  }
}
