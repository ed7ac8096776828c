/*
 * Asks stored database functions whether each item of imported compliance content may be imported.
 * Each canAccess overload turns a parsed facet, rule, standard, standard group or whole content
 * bundle into Oracle object structs through the Em*Desc wrappers. It binds them to one of the call
 * strings below and returns true only when the function's integer result is 1. Every call uses the
 * shared conn and the reused stmt field, so one instance serves one call at a time.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.processor;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.CCCFacetT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ComplianceContentT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.StandardGroupT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.StandardT;

public class AccessController
{
  /**
   * Every canAccess checks this first; while it is true, the answer comes from the database.
   */
  private static final boolean LOCKING_ON = true;

  /**
   * Content with exactly this name, compared case-sensitively, is checked by name alone through
   * IMP_LOCK_NAME rather than by its members.
   */
  private static final String GUARDIAN_CONTENT = "WLS Guardian Standards";

  /**
   * In each call string the function result is parameter 1 and the inputs start at 2; the content
   * call takes six inputs: name, system flag and four description lists.
   */
  public static final String IMP_LOCK_FACET = "{? = call "
      + "EM_COMPLIANCE_LOCK.imp_lock_facet(?)}";

  public static final String IMP_LOCK_RULE = "{? = call "
      + "EM_COMPLIANCE_LOCK.imp_lock_rule(?)}";

  public static final String IMP_LOCK_STANDARD = "{? = call "
      + "EM_COMPLIANCE_LOCK.imp_lock_standard(?)}";

  public static final String IMP_LOCK_FRAMEWORK = "{? = call "
      + "EM_COMPLIANCE_LOCK.imp_lock_framework(?)}";

  public static final String IMP_LOCK_COMPLIANCE_CONTENT = "{? = call "
      + "EM_COMPLIANCE_LOCK.imp_lock_compliance_content(?,?,?,?,?,?)}";

  public static final String IMP_LOCK_NAME = "{? = call "
      + "EM_COMPLIANCE_LOCK.imp_lock_name(?)}";

  Connection conn;

  /**
   * Each call prepares a new statement into this field and closes it in its finally block.
   */
  CallableStatement stmt = null;

  /**
   * Leaves conn null, so it has to be assigned before any canAccess.
   */
  public AccessController()
  {
  }

  public AccessController(Connection ic)
  {
    conn = ic;
  }

  /**
   * Registers the result as INTEGER at 1 and binds the struct at 2; a result of 0 or any value
   * other than 1 gives false. The statement is closed even when execution throws, and the
   * SQLException still propagates.
   */
  protected boolean makeObjCall(String call, oracle.sql.STRUCT structObj)
      throws SQLException
  {
    int ret = 0;

    try
    {
      stmt = conn.prepareCall(call);
      stmt.registerOutParameter(1, Types.INTEGER);
      stmt.setObject(2, structObj);
      stmt.execute();
      ret = stmt.getInt(1);
    } finally
    {
      JDBCUtil.close(stmt);
    }

    return ret == 1;
  }

  public boolean canAccess(CCCFacetT facet) throws SQLException
  {
    if (LOCKING_ON)
    {
      return makeObjCall(
          IMP_LOCK_FACET,
          new EmFacetDesc(facet.getName(), facet.getEntityType(), facet
              .getTargetType()).getStruct(conn));
    } else
    {
      return true;
    }
  }

  public boolean canAccess(RuleT rule) throws SQLException
  {
    if (LOCKING_ON)
    {
      return makeObjCall(IMP_LOCK_RULE, new EmRuleDesc(rule.getName(), rule
          .getTargetType()).getStruct(conn));
    } else
    {
      return true;
    }
  }

  public boolean canAccess(StandardT std) throws SQLException
  {
    if (LOCKING_ON)
    {
      return makeObjCall(IMP_LOCK_STANDARD, new EmStdDesc(std.getName(), std
          .getAuthor(), std.getVersion()).getStruct(conn));
    } else
    {
      return true;
    }
  }

  public boolean canAccess(StandardGroupT stdGrp) throws SQLException
  {
    if (LOCKING_ON)
    {
      return makeObjCall(IMP_LOCK_FRAMEWORK, new EmStdGrpDesc(stdGrp.getName(),
          stdGrp.getAuthor(), stdGrp.getVersion()).getStruct(conn));
    } else
    {
      return true;
    }
  }

  /**
   * Wraps list in an Oracle ARRAY of the named database collection type, whose descriptor is
   * resolved on conn.
   */
  ARRAY toARRAY(List<Object> list, String dbType) throws SQLException
  {
    return new ARRAY(ArrayDescriptor.createDescriptor(dbType, conn), conn,
        list.toArray());
  }

  public boolean canAccess(ComplianceContentT ct, boolean isSystem)
      throws SQLException
  {
    if (LOCKING_ON)
    {
      // Example: content named "WLS Guardian Standards" never builds the member lists, while "wls
      // guardian standards" takes the bulk call.
      if (GUARDIAN_CONTENT.equals(ct.getName()))
      {
        int ret = 0;

        try
        {
          stmt = conn.prepareCall(IMP_LOCK_NAME);
          stmt.registerOutParameter(1, Types.INTEGER);
          stmt.setString(2, GUARDIAN_CONTENT);
          stmt.execute();
          ret = stmt.getInt(1);
        } finally
        {
          JDBCUtil.close(stmt);
        }

        return ret == 1;
      } else
      {
        try
        {
          stmt = conn.prepareCall(IMP_LOCK_COMPLIANCE_CONTENT);
          stmt.registerOutParameter(1, Types.INTEGER);
          stmt.setString(2, ct.getName());
          // The system flag goes to the database as 1 for true and 0 for false.
          stmt.setInt(3, isSystem ? 1 : 0);

          List<Object> objList = new ArrayList<Object>();
          // Each list is rebuilt in the member order of the content, and an array is bound even
          // when it is empty, so inputs 4 to 7 are always set.
          for (CCCFacetT facet : ct.getFacet())
          {
            objList.add(new EmFacetDesc(facet.getName(), facet.getEntityType(),
                facet.getTargetType()).getStruct(conn));
          }
          stmt.setArray(4, toARRAY(objList, "EM_CS_FACET_DESC_LIST"));

          objList = new ArrayList<Object>();
          for (RuleT rule : ct.getRule())
          {
            objList.add(new EmRuleDesc(rule.getName(), rule.getTargetType())
                .getStruct(conn));
          }
          stmt.setArray(5, toARRAY(objList, "EM_CS_RULE_DESC_LIST"));

          objList = new ArrayList<Object>();
          for (StandardT std : ct.getStandard())
          {
            objList.add(new EmStdDesc(std.getName(), std.getAuthor(), std
                .getVersion()).getStruct(conn));
          }
          stmt.setArray(6, toARRAY(objList, "EM_CS_STD_DESC_LIST"));

          objList = new ArrayList<Object>();
          for (StandardGroupT stdGrp : ct.getStandardGroup())
          {
            // Standard groups are built as EmCfDesc structs of type EM_CS_CF_DESC to fill the
            // EM_CS_CF_DESC_LIST array.
            objList.add(new EmCfDesc(stdGrp.getName(), stdGrp.getAuthor(),
                stdGrp.getVersion()).getStruct(conn));
          }
          stmt.setArray(7, toARRAY(objList, "EM_CS_CF_DESC_LIST"));

          stmt.execute();

          return stmt.getInt(1) == 1;
        } finally
        {
          JDBCUtil.close(stmt);
        }
      }
    } else
    {
      return true;
    }
  }
}
