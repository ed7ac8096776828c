/*
 * Static helpers and constants for parsing compliance content. It checks rule SQL against the
 * repository in two ways. The first runs a PL/SQL routine that returns the select-list column
 * names and type codes. The second uses the query plan to confirm the query is a plain select
 * without FOR UPDATE, then runs it once and rolls it back. It also normalises web URLs, reads
 * boolean strings, builds patch-compliance rule SQL through the patch helper, and classifies rules
 * as patch, patch-plan or non-patch. The only shared state is the logger, and the database methods
 * work on the caller's Connection.
 */
package oracle.sysman.core.gccompliance.model.backend.parse;

import java.math.BigInteger;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.CHAR;
import oracle.sql.Datum;
import oracle.sql.NUMBER;
import oracle.sysman.core.patch.compliance.PatchComplianceHelperImpl;
import oracle.sysman.emInternalSDK.core.patch.compliance.PatchComplianceException;
import oracle.sysman.emInternalSDK.core.patch.compliance.PatchComplianceHelper;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.PatchCheckDefinitionT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.PatchListType;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.PatchT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleT;
import oracle.sysman.util.jdbc.JDBCUtil;

public class CSRUtil
{
    private static Logger log = Logger.getLogger(CSRUtil.class);
	/* Common constants */
	public static final String validate_policy = " begin EM_COMPLIANCE_RULE_UTIL.validate_select_column_list(?, ?, ?); end; ";

	/**
	 * SYS_GUID_CALL binds one out parameter that receives a fresh GUID as raw. METRIC_GUID_QUERY
	 * binds the out hash first, then two inputs joined with ';' and MD5-hashed after AL32UTF8
	 * encoding, so the same pair always gives the same value.
	 */
	public static final String SYS_GUID_CALL = "begin ? := hextoraw(sys_guid()); end;";
	public static final String METRIC_GUID_QUERY = "begin " + "? := DBMS_CRYPTO.HASH (" + "UTL_I18N.STRING_TO_RAW (" + "? || ';' || ?" + ", 'AL32UTF8')," + " DBMS_CRYPTO.HASH_MD5);" + "END;";
	public static final String CS_GUID_CALL = "begin ? := EM_COMPLIANCE_STANDARD_OP.generate_cs_guid(?,?,?); end;";
	public static final String CSG_GUID_CALL = "begin ? := EM_COMPLIANCE_GROUP_OP.generate_csg_guid(?,?,?); end;";
	public static final String POLICY_GUID_CALL = "begin ? := MGMT_POLICY.generate_policy_guid(?, ?);" + "  end;";

	/**
	 * NUMBER and STRING are the column type codes stored in validateQuery results; NUMBER here is
	 * the int constant, separate from the imported oracle.sql.NUMBER class.
	 */
	public static final int NUMBER = 0;
	public static final int STRING = 1;
	public static final int REPOS_TYPE = 1;
	public static final int AGENT_TYPE = 2;
	public static final int CCC_TYPE = 3;
	public static final int MEXT_TYPE = 4;
	public static final int MANUAL_TYPE = 5;
	public static final int MISPATCH_TYPE = 6;
	public static final int CCS_TYPE = 4;
	public static final String OMS_VERSION = "11.2.0.1.0";
	public static final String COMPLIANCE_CONTENT = "Compliance Content";
	public static final String CREATE_OP = "CREATE";
	public static final String EDIT_OP = "EDIT";
	public static final String CREATE_LIKE_OP = "CREATELIKE";
	public static final String DRAFT_CREATE_OP = "DRAFTCREATE";
	public static final String DELETE_OP = "DELETE";

	public static final String ZERO_GUID = "00000000000000000000000000000000";

	public static final int TRUE = 1;
	public static final int FALSE = 0;

	public static final String TARGET_GUID = "target_guid";
	public static final int MAX_COL_LEN = 64;

	public static final String PLSQL = "PLSQL";
	public static final String BATCHPLSQL = "BATCHPLSQL";

	public static final int PATCH_TYPE = 2;
	public final static int PATCH_PLAN_TYPE = 1;
	public static final int NON_PATCH_TYPE = 0;

	public static final String TRUE_STR = "true";
	public static final String TRUE_STR1 = "1";

	public enum TpfType { FACET, RULE, CS };
	public enum KeywordType { RULE, CS, CSG };

	/**
	 * Prefers the release version from ConfigManager and falls back to the fixed string only when
	 * that is null.
	 */
	public static String getOmsVersion()
	{
		String omsVersion = ConfigManager.getReleaseVersion();

		if ( omsVersion != null )
		{
			return omsVersion;
		}
		return "12.1.0.4";
	}

	/**
	 * Returns one Object[2] per selected column, holding {name, Integer type code}. Every
	 * SQLException is converted to a ParseException, so callers never see the raw SQL error.
	 */
	public static ArrayList validateQuery( Connection conn, String qry ) throws SQLException, ParseException
	{
		OracleCallableStatement call = null;
		ARRAY colNamesArr = null;
		ARRAY colTypesArr = null;
		ArrayList res = null;
		try
		{
			call = ( OracleCallableStatement ) conn.prepareCall( validate_policy );
			call.clearParameters();
			// The out parameters must be registered with the database collection type names before
			// execute, or getARRAY cannot map them.
			call.registerOutParameter( 2, OracleTypes.ARRAY, "MGMT_SHORT_STRING_ARRAY" );
			call.registerOutParameter( 3, OracleTypes.ARRAY, "MGMT_INTEGER_ARRAY" );
			call.setString( 1, qry );
			call.execute();

			colNamesArr = call.getARRAY( 2 );
			colTypesArr = call.getARRAY( 3 );

			colNamesArr.getDescriptor();

			colTypesArr.getDescriptor();

			Datum[] nameArr = colNamesArr.getOracleArray();
			Datum[] typeArr = colTypesArr.getOracleArray();
			if ( res == null )
			{
				res = new ArrayList();
			}
			// Names and types are read in parallel by index, one type per name; an empty select
			// list yields an empty list, not null.
			for ( int indx = 0; indx < nameArr.length; indx++ )
			{

				Object[] res_elem = new Object[ 2 ];
				res_elem[ 0 ] = (( CHAR ) nameArr[ indx ]).getString();
				// Names longer than 64 characters (equal to MAX_COL_LEN) are rejected. For
				// example, a 65-character alias throws QUERY_COL_LENGTH_TOO_LARGE.
				if ( res_elem[ 0 ].toString().length() > 64 )
				{
					log.severe ( "CSRUtil.validateQuery(...), Column name length too large value=" + res_elem[0].toString() );
					throw new ParseException( ErrorConstants.QUERY_COL_LENGTH_TOO_LARGE, res_elem[ 0 ].toString() );
				}

				// The cast uses the oracle.sql.NUMBER class while the comparison uses the int
				// constant NUMBER (0). Type code 0 maps to NUMBER, and every other code, such as 1
				// or 12, maps to STRING.
				if ((( NUMBER ) typeArr[ indx ]).intValue() == NUMBER )
				{
					res_elem[ 1 ] = new Integer( NUMBER );
				}
				else
				{
					res_elem[ 1 ] = new Integer( STRING );
				}
				res.add( res_elem );
			}

		}
		catch ( SQLException e )
		{
			log.severe ( "CSRUtil.validateQuery(...), SQLException : Error while validating SQL query.", e );
			// Error text containing "Error Code=3" is reported as a missing target GUID column;
			// any other SQL failure becomes INVALID_SQL_EXCEPTION.
			if ( e.getMessage().contains( "Error Code=3" ) )
			{
				log.severe ( "CSRUtil.validateQuery(...), TARGET_GUID is not available in the SQL query source." );
				throw new ParseException( ErrorConstants.TARGET_GUID_COLUMN_EXCEPTION );
			}
			else
			{
				throw new ParseException( ErrorConstants.INVALID_SQL_EXCEPTION );
			}
		}
		finally
		{
			JDBCUtil.close( call );
		}

		return res;
	}

	/**
	 * Throws INSECURE_SQL_EXCEPTION if the query cannot be explained, if its top plan step is not
	 * SELECT STATEMENT, if any plan step is FOR UPDATE, or if it fails when run; otherwise it
	 * returns normally.
	 */
	public static void verifyQuery( Connection conn, String qry ) throws ParseException
	{
		OraclePreparedStatement stmt = null;
		OracleCallableStatement ostmt = null;
		ResultSet rs = null;
		try
		{
			// Explaining the statement parses it and stores its plan rows under statement_id
			// 'myid1' without executing it; the statement text reaches the local procedure as a
			// bind value.
			ostmt = ( OracleCallableStatement ) conn
				.prepareCall( "declare x varchar2(4000); procedure  check_qry(qry varchar2) IS BEGIN execute immediate qry; END ; begin x:= ?; check_qry(x); end;" );
			ostmt.setString( 1, "explain plan set statement_id='myid1' INTO mgmt_policy_qry_plan_table  for " + qry );
			ostmt.execute();
		}
		catch ( SQLException sqe )
		{
			throw new ParseException( ErrorConstants.INSECURE_SQL_EXCEPTION );
		}
		finally
		{

			JDBCUtil.close( ostmt );
		}
		try
		{
			stmt = ( OraclePreparedStatement ) conn
				.prepareStatement( "select operation from mgmt_policy_qry_plan_table where statement_id = 'myid1' and id =0" );
			rs = stmt.executeQuery();
			// Plan row id 0 is the top operation. If that row is absent the check passes, and the
			// full scan below still runs.
			if ( rs.next() && !( rs.getString( 1 ).equals( "SELECT STATEMENT" ) ) )
			{
				throw new ParseException( ErrorConstants.INSECURE_SQL_EXCEPTION );
			}
			// Verify this guy is not calling "for update" from any of the sub
			// operations
			JDBCUtil.close( stmt, rs );
			stmt = ( OraclePreparedStatement ) conn
				.prepareStatement( "select operation from mgmt_policy_qry_plan_table where statement_id = 'myid1' " );
			rs = stmt.executeQuery();
			while ( rs.next() )
			{
				if ( rs.getString( 1 ).equals( "FOR UPDATE" ) )
				{
					throw new ParseException( ErrorConstants.INSECURE_SQL_EXCEPTION );
				}
			}

			JDBCUtil.close( stmt, rs );

		}
		catch ( SQLException sqe )
		{
			throw new ParseException( ErrorConstants.INSECURE_SQL_EXCEPTION );
		}
		finally
		{
			// The 'myid1' plan rows are deleted whether the checks passed or failed, so a later
			// call reads only its own rows.
			JDBCUtil.close( stmt, rs );
			try
			{
				stmt = ( OraclePreparedStatement ) conn
					.prepareStatement( "delete from mgmt_policy_qry_plan_table where statement_id = 'myid1' " );
				stmt.execute();
			}
			catch ( SQLException sqe )
			{
				throw new ParseException( ErrorConstants.INSECURE_SQL_EXCEPTION );
			}
			finally
			{
				JDBCUtil.close( stmt );
			}
		}

		// Used to distinguish between compile error and run time error, this
		// query should run only after "explain plan" for the query has run
		// successfully
		try {
			stmt = ( OraclePreparedStatement ) conn .prepareStatement( " alter session disable commit in procedure " );
			stmt.execute();
		} catch (SQLException sqe) {
			log .severe ("SQLException : Error received while disabling commit.", sqe);
		} finally {
			JDBCUtil.close(stmt);
		}

		try
		{
			// The query text is executed dynamically while commits inside procedures are disabled,
			// then rolled back, so anything it changes is discarded.
			ostmt = ( OracleCallableStatement ) conn.prepareCall( "declare x varchar2(4000); begin x:= ?; execute immediate x; end;" );
			ostmt.setString( 1, qry );
			ostmt.execute();
			conn.rollback();
		}
		catch ( SQLException sqe )
		{
			throw new ParseException( ErrorConstants.INSECURE_SQL_EXCEPTION );
		}
		finally
		{
			// Commit in procedure is re-enabled here even when execution failed; an error while
			// re-enabling is only logged.
			JDBCUtil.close(ostmt);
			try {
				stmt = (OraclePreparedStatement) conn.prepareStatement( " alter session enable commit in procedure " );
				stmt.execute();
			} catch (SQLException sqe) {
				log.severe( "SQLException : Error received while enabling commit.", sqe );
			} finally {
				JDBCUtil.close( stmt );
			}

		}
	}

	public static String validateWebURL( String url ) throws ParseException
	{
		if ( url != null && url.trim().length() > 0 )
		{
			if ( url.toLowerCase().startsWith( "www." ) )
			{
				url = "http://" + url;
			}
			else if ( !url.toLowerCase().startsWith( "http://" ) && !url.toLowerCase().startsWith( "https://" ) )
			{

				throw new ParseException( ErrorConstants.INVALID_URL_EXCEPTION );
			}
		}

		return url;
	}

	/**
	 * Only "true" in any case, or exactly "1", counts as true; "yes", " true" and null all give
	 * false.
	 */
	public static boolean isValueTrue( String value )
	{
		boolean result = false;
		if (value == null)
			return false;

		if (TRUE_STR.equalsIgnoreCase(value) || TRUE_STR1.equals(value))
			result = true;
		else
			result = false;
		return result;
	}

	/**
	 * Appends the ';'-separated result column names to columnNames: three names for cluster,
	 * rac_database and osm_cluster targets, two otherwise. Existing text in the builder is kept
	 * ahead of them.
	 */
	public static String getPatchRuleSqlSource(Connection conn, PatchCheckDefinitionT pcd, String targetType, StringBuilder columnNames, boolean isSystem)
	{
    boolean isSystemTarget = false;
    try
    {
      if ("cluster".equals(targetType) || "rac_database".equals(targetType) || "osm_cluster".equals(targetType))
      {
        isSystemTarget = true;
        columnNames.append("MEMBER_TARGET_GUID;OH_TARGET_GUID;PATCH_ID");
      }
      else
        columnNames.append("OH_TARGET_GUID;PATCH_ID");

      // The set drops duplicate patch ids before they reach the helper.
      Set<String> patchIds = new HashSet<String>();

      PatchComplianceHelperImpl patchQueryHelper = PatchComplianceHelperImpl.instance();
      String targetVer = pcd.getCheckVersion();
		BigInteger platformId = pcd.getCheckPlatform() ;
      PatchListType patchType = pcd.getSelectedPatchList();
      List<PatchT> pList = patchType.getPatch();
      for (final PatchT patch : pList)
      {
        patchIds.add(patch.getPatchId());
      }
      // A missing platform is passed on as null rather than as a string.
      String platform_id = null;
      if(platformId != null)
      {
      	platform_id = platformId.toString();
      }

      return (patchQueryHelper.getPatchComplianceRuleSQL(conn, PatchComplianceHelper.SQLUsage.CHECK_ANY_APPLY, targetType,
        targetVer, platform_id, patchIds, isSystem));
    }
    catch (PatchComplianceException pce)
    {
      // The checked exception is wrapped, so callers get a RuntimeException with it as the cause.
      throw new RuntimeException(pce);
    }
	}

  /**
   * With no patch check definition the result is NON_PATCH_TYPE (0). A definition with a selected
   * patch list gives PATCH_TYPE (2), and one without gives PATCH_PLAN_TYPE (1). The rule must have
   * a non-null check source.
   */
  public static int isPatchRule(RuleT xml)
  {
		int result = NON_PATCH_TYPE;

		PatchCheckDefinitionT pcd = xml.getCheckSource().getPatchCheckDefinition();
		if (pcd != null)
		{
			PatchListType selectedPatchList = pcd.getSelectedPatchList();
			if (selectedPatchList != null)
			{
				result = PATCH_TYPE;
			}
			else
			{
				result = PATCH_PLAN_TYPE;
			}
		}
		return result;
	}//isPatchRule
}// CSRUtil
