/*
 * Stores the version, platform ID and lifecycle state of a patch check in one
 * EM_CS_PATCH_RULE_METADATA row keyed by rule GUID, and copies them back onto a definition on
 * read. Missing values are written as SQL nulls. Reading a row overwrites the definition's
 * matching fields, while a missing row leaves them as they were. SQL failures are logged and
 * rethrown as a ParseException with an error code for that operation.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.rule.patchRule;

import java.math.BigInteger;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.backend.parse.BaseDAO;
import oracle.sysman.core.gccompliance.model.backend.parse.DBConstants;
import oracle.sysman.core.gccompliance.model.backend.parse.ErrorConstants;
import oracle.sysman.core.gccompliance.model.backend.parse.ParseException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.PatchCheckDefinitionT;

public class PatchRuleMetadataDAO extends BaseDAO
{
  private static Logger log = Logger.getLogger(PatchRuleMetadataDAO.class);

  public PatchRuleMetadataDAO(Connection conn)
  {
    super(conn);
   
  }

  /**
   * Inserts by position: rule GUID, version, platform ID and lifecycle state, with each null value
   * bound as an explicit typed null.
   */
  public void insert(RAW pk, PatchCheckDefinitionT xml) throws ParseException
  {
    OraclePreparedStatement stmt = null;
    try
    {
      stmt = (OraclePreparedStatement) conn.prepareStatement("INSERT INTO EM_CS_PATCH_RULE_METADATA VALUES(?,?,?,?)");
      stmt.setRAW(1, pk);
      String version = xml.getCheckVersion();
      if( version != null )
      {
        stmt.setString(2, version);
      }
      else
      {
        stmt.setNull(2, java.sql.Types.VARCHAR);
      }
      BigInteger p_id = xml.getCheckPlatform() ;
      if( p_id != null)
      {
        // longValue keeps only the low 64 bits of a platform number outside the long range.
        stmt.setLong(3, p_id.longValue());
      }
      else
      {
        stmt.setNull(3,java.sql.Types.NUMERIC);
      }
      String lcstate = xml.getCheckLifeCycleState();
      if( lcstate != null )
      {
        stmt.setString( 4, lcstate);
      }
      else
      {
        stmt.setNull(4, java.sql.Types.VARCHAR);
      }
      stmt.execute();
    }
    catch (SQLException e)
    {
      log.severe("PatchRuleMetadataDAO.insert(...), SQLException : Error while inserting patch rule metadata against RULE_GUID=" + pk, e);
      throw new ParseException(ErrorConstants.PATCH_RULE_METADATA_INSERTION_FAILURE);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Deletes the given rule's metadata row through the named P_RULE_GUID bind of the shared delete
   * statement.
   */
  public void delete(RAW pk) throws SQLException, ParseException
  {
    OraclePreparedStatement stmt = null;

    try
    {
      stmt = (OraclePreparedStatement) conn.prepareStatement(DBConstants.DELETE_EM_CS_PATCH_RULE_METADATA);
      stmt.setRAWAtName("P_RULE_GUID", pk);
      stmt.execute();

    }
    catch (SQLException e)
    {
      log.severe("PATCH_RULE_METADATA.delete(...), SQLException : unable to delte patch rule metadata against guid=" + pk.toString());
      throw new ParseException(ErrorConstants.PATCH_RULE_METADATA_DELETION_FAILURE);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Updates the row through named binds. Version and lifecycle state go straight to
   * setStringAtName even when null, while the platform ID needs its own branch because a null
   * BigInteger has no long value.
   */
  public void update(RAW pk, PatchCheckDefinitionT xml) throws ParseException
  {
    OraclePreparedStatement stmt = null;

    try
    {
      stmt = (OraclePreparedStatement) conn.prepareStatement(DBConstants.PATCH_RULE_METADATA_UPDATE);
      stmt.setRAWAtName("P_RULE_GUID", pk);
      stmt.setStringAtName("P_VERSION", xml.getCheckVersion());
      BigInteger p_id = xml.getCheckPlatform() ;
      if( p_id != null)
      {
        stmt.setLongAtName("P_PLATFORM_ID", p_id.longValue());
      }
      else
      {
        stmt.setNullAtName("P_PLATFORM_ID",java.sql.Types.NUMERIC);
      }
      stmt.setStringAtName("P_LIFECYCLE_STATE", xml.getCheckLifeCycleState());
      stmt.execute();
    }
    catch (SQLException e)
    {
      log.severe("PATCH_RULE_METADATA.update(...), SQLException : unable to update patch rule metadata against guid=" + pk.toString());
      throw new ParseException(ErrorConstants.PATCH_RULE_METADATA_UPDATE_FAILURE);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Fills the given definition in place rather than returning one, so pcd must not be null when a
   * row exists; when no row matches, pcd is left unchanged.
   */
  public void select(RAW pk, PatchCheckDefinitionT pcd) throws ParseException
  {
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;

    try
    {
      stmt = (OracleCallableStatement) conn.prepareCall("select VERSION, PLATFORM_ID, LIFECYCLE_STATE from EM_CS_PATCH_RULE_METADATA where RULE_GUID = ?");
      stmt.setRAW(1, pk);

      rs = (OracleResultSet) stmt.executeQuery();
      if (rs.next())
      {
        pcd.setCheckLifeCycleState(rs.getString("LIFECYCLE_STATE"));
        // The null check guards bigIntegerValue. A null platform leaves whatever platform pcd
        // already had, while a null version or lifecycle state is copied over as null.
        if( rs.getNUMBER("PLATFORM_ID") != null)
        {
          pcd.setCheckPlatform(rs.getNUMBER("PLATFORM_ID").bigIntegerValue());
        }
        pcd.setCheckVersion(rs.getString("VERSION"));
      }

    }
    catch (SQLException e)
    {
      log.severe("PATCHRuleMETADATADAO.select(...), SQLException : Error fetching rule against pk=" + pk, e);
      throw new ParseException(ErrorConstants.PATCH_RULE_METADATA_FETCH_FAILURE);
    }

    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);

    }
  }
}
