/*
 * Collects helpers and constants shared by the CCC model classes: operation names, numbered change
 * codes, meta-global lookup keys, pattern and parameter states, and audit operation keys, together
 * with JDBC lookups, a STRUCT builder and string rewrites that turn a version into a LIKE pattern.
 * The three query methods each take a caller-owned Connection, prepare and run one statement, and
 * close the result set and then the statement in finally, never the connection. An SQLException in
 * a lookup is rethrown unchecked, while a connector lookup failure is logged and turned into null.
 * The KEY_ constants carry the glob_key prefixes those lookups select, so the returned maps can be
 * read with them.
 */
package oracle.sysman.core.gccompliance.model.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.jbo.domain.Raw;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.core.connector.api.ConnectorAPI;
import oracle.sysman.core.connector.common.exceptions.ConnectorException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * A utility class that contains some functions that is shared
 * by all ccc model classes
 */
public class CCCUtil
{

/**
 * Used only by getConnectors, to record a connector lookup failure before it returns null.
 */
private static Logger s_log = Logger.getLogger("CCCUtil");

    // defined for management region edit status
    //
    public static final String FACET_CREATE_OP = "create";
    /**
     * The facet create, edit and delete strings hold the same text as CREATE_OP, EDIT_OP and
     * DELETE_OP below, so either set compares equal for those three operations.
     */
    public static final String FACET_EDIT_OP = "edit";
    public static final String FACET_DELETE_OP = "delete";
    public static final String FACET_READONLY_OP = "readonly";
    public static final String FACET_CREATELIKE_OP = "createlike";
    public static final String FACET_INLINEEDIT_OP = "inlineedit";


    public static final String CREATE_OP = "create";
    public static final String EDIT_OP = "edit";
    public static final String DELETE_OP = "delete";

    // defined for CCC Controller EDT check
    //
    public static final Integer GLA_CRITICAL_RULE_EDIT = new Integer(5);

    /**
     * Codes 10 to 21 are all distinct: rule changes take 10 to 15, facet property, pattern and
     * parameter changes take 16 to 18, and time-window changes take 19 to 21, so a new code needs
     * a number not yet used here or at 5.
     */
    public static final Integer CCCRULE_TARGET_PROP_CHGED = new Integer(10);
    public static final Integer CCCRULE_CM_CHGED = new Integer(11);
    public static final Integer CCCRULE_OBSGRP_CHGED = new Integer(12);
    public static final Integer CCCRULE_FACET_REF_CHGED = new Integer(13);
    public static final Integer CCCRULE_OBSTYPE_CHGED = new Integer(14);
    public static final Integer CCCRULE_ETYPE_OPT_CHGED = new Integer(15);

    public static final Integer FACET_TARGET_PROP_CHGED = new Integer(16);
    public static final Integer FACET_PATTERN_CHGED = new Integer(17);
    public static final Integer FACET_PARAMETER_CHGED = new Integer(18);

    public static final Integer FACET_TW_TIMEZONE_CHGED = new Integer(19);
    public static final Integer FACET_TW_DURATION_CHGED = new Integer(20);
    public static final Integer FACET_TW_RECUR_CHGED = new Integer(21);

    // facet max pattern lookup keys
    //
    public static final String KEY_MAX_EXC_PATTERN = "facet_max_exclude_patterns";
    /**
     * Both facet keys start with facet_max, so they match the prefix that getMaxPatternGlobal
     * selects and can be looked up in its map.
     */
    public static final String KEY_MAX_INC_PATTERN = "facet_max_include_patterns";

    // controller ccc rule edit default values lookup keys
    //
    public static final String KEY_RULE_BLANKENDTIME = "rule_cmintg_blankendtime_default";
    /**
     * Every rule key here starts with rule_, the prefix getRuleDefVals selects, so its map is read
     * with these keys.
     */
    public static final String KEY_RULE_DOUPDATEREQ = "rule_cmintg_doupdatereq_default";
    public static final String KEY_RULE_EMERGEXPIRETIMEOUT = "rule_cmintg_emergexpiretimeout_default";
    public static final String KEY_RULE_ISAUTOREC = "rule_cmintg_isautorec_default";
    public static final String KEY_RULE_SENDINFOEVENT = "rule_cmintg_sendinfoevent_default";
    public static final String KEY_RULE_MAXOBSPERGROUP = "rule_cmintg_max_obspergroup";
    public static final String KEY_RULE_MAXAGE = "rule_obsgrp_maxage_default";
    public static final String KEY_RULE_MAXOBS = "rule_obsgrp_maxobs_default";
    public static final String KEY_RULE_IDLETIMEOUT = "rule_obsgrp_idletimeout_default";

    // system defined choice values
    //
    public final static int CHOICE_ISSYSDEF = 1;
    /**
     * Stored as 1 for a system-defined choice and 0 otherwise.
     */
    public final static int CHOICE_NOTSYSDEF = 0;


    // Facet Pattern/Parameter State
    //
    public static final int STATE_DEL = 0;
    /**
     * States 0 to 2 mark a deleted, new or edited pattern or parameter, and -1 marks one with no
     * pending change, outside that range.
     */
    public static final int STATE_NEW = 1;
    public static final int STATE_EDT = 2;
    public static final int STATE_NON = -1;


    // Audit Constant keys for Facets
    //
    public static final String AUDIT_OP_FACET_CREATE = "create_facet";
    /**
     * Audit operation keys are plain strings; each value must stay unique within its group so
     * recorded operations remain distinguishable.
     */
    public static final String AUDIT_OP_FACET_MODIFY = "modify_facet";
    public static final String AUDIT_OP_FACET_DELETE = "delete_facet";
    public static final String AUDIT_OP_FACET_IMPORT = "import_facet";
    public static final String AUDIT_OP_FACET_CONT_MODIFY = "modify_facet_content";

    public static final String AUDIT_OP_FACET_PATT_CREATE = "create_facet_pattern";
    public static final String AUDIT_OP_FACET_PATT_MODIFY = "modify_facet_pattern";
    public static final String AUDIT_OP_FACET_PATT_DELETE = "delete_facet_pattern";

    public static final String AUDIT_OP_FACET_PARAM_CREATE = "create_facet_parameter";
    public static final String AUDIT_OP_FACET_PARAM_MODIFY = "modify_facet_parameter";
    public static final String AUDIT_OP_FACET_PARAM_DELETE = "delete_facet_parameter";

    // Audit Constant keys for Rules
    //
    public static final String AUDIT_OP_CCC_RULE_CREATE = "create_ccc_rule";
    public static final String AUDIT_OP_CCC_RULE_MODIFY = "modify_ccc_rule";
    public static final String AUDIT_OP_CCC_RULE_DELETE = "delete_ccc_rule";
    public static final String AUDIT_OP_CCC_RULE_IMPORT = "import_ccc_rule";


    // Audit Operation keys for monitoring, filter and change management settings
    //
    public static final String AUDIT_OP_MONI_FACET_INC = "include_monitoring_facet";
    public static final String AUDIT_OP_MONI_FACET_REMOVE = "remove_monitoring_facet";
    public static final String AUDIT_OP_ACTION_TO_MONI_INC = "include_action_to_monitor";
    public static final String AUDIT_OP_ACTION_FROM_MONI_REMOVE = "remove_action_from_monitor";
    public static final String AUDIT_OP_FLTR_FACET_INC = "include_filter_facet";
    public static final String AUDIT_OP_FLTR_FACET_REMOVE = "remove_filter_facet";

    public static final String AUDIT_OP_CM_SETTING_CREATE = "create_change_management_setting";
    public static final String AUDIT_OP_CM_SETTING_MODIFY = "modify_change_management_setting";
    public static final String AUDIT_OP_CM_SETTING_REMOVE = "remove_change_management_setting";


    /**
     * Asks the connector API for the connectors configured under the ChangeManagementConnector
     * category, using the caller's connection.
     */
    public static HashMap<String, String> getConnectors(Connection conn)
    {
        try
        {
              HashMap<String, String> retConn = ConnectorAPI.getConfiguredConnectorsByCategory("ChangeManagementConnector", conn);
              return retConn;
       }
       catch(ConnectorException ce)
       {
        // After logging, the method returns null rather than an empty map, so callers must test
        // for null before reading entries.
        s_log.warning("Exception ", ce);
        return null;
       }

    }

      /* Builds an oracle.sql.STRUCT of the given type from data,
       * returns null when data is null
       */
      public static STRUCT getStruct(Connection conn, String type, Object[] data) throws SQLException
      {
            // oracle.sql.STRUCT object to be inserted
            STRUCT structObject = null;

            // A null array returns at once, before any descriptor lookup touches the database.
            if(data == null)
                    return null;

            // The descriptor is used for creating a STRUCT object
            StructDescriptor structDesc = StructDescriptor.createDescriptor(type, conn);

            // Create the STRUCT object
            structObject = new STRUCT(structDesc, conn, data);

            return structObject;
      }

        /**
         * Reads every em_ccc_meta_globals row whose glob_key matches facet_max% into a map from
         * key to value string. No rows gives an empty map, and a repeated key keeps the value of
         * the last row read. The query text equals QUERY_GET_MAX_PATT.
         */
        public static Map getMaxPatternGlobal(Connection conn)
        {
                      String value = null;
                      String key = null;

          OraclePreparedStatement stmt = null;
          OracleResultSet rs = null;
          Map globals = new HashMap();

          try
          {
                  String query = "select glob_value, glob_key from em_ccc_meta_globals where glob_key like 'facet_max%' ";
                  stmt = (OraclePreparedStatement)conn.prepareStatement(query);
                  rs = (OracleResultSet)stmt.executeQuery();
                  while (rs.next()) {
                  value = rs.getString(1);
                  key = rs.getString(2);
                  // The select list puts glob_value first and glob_key second, so column 1 is the
                  // map value and column 2 its key.
                  globals.put(key, value);
                  }
          }
          catch (SQLException e) {
            // Wrapping the SQLException unchecked lets callers omit a throws clause while still
            // seeing the failure.
            throw new RuntimeException(e);
          }
          finally {
             // The result set closes before the statement that produced it, and the connection
             // stays open for its owner.
             JDBCUtil.close(rs);
             JDBCUtil.close(stmt);
          }

          return globals;

        }


        /**
         * Same scheme as getMaxPatternGlobal but for keys matching rule_%, so the map holds the
         * KEY_RULE_ defaults, e.g. KEY_RULE_MAXOBS to its stored string. The query text equals
         * QUERY_GET_RULE_DEFVALS.
         */
        public static Map getRuleDefVals(Connection conn)
        {
                      String value = null;
                      String key = null;

          OraclePreparedStatement stmt = null;
          OracleResultSet rs = null;
          Map globals = new HashMap();

          try
          {
                  String query = "select glob_value, glob_key from em_ccc_meta_globals where glob_key like 'rule_%' ";
                  stmt = (OraclePreparedStatement)conn.prepareStatement(query);
                  rs = (OracleResultSet)stmt.executeQuery();
                  while (rs.next()) {
                  value = rs.getString(1);
                  key = rs.getString(2);
                  globals.put(key, value);
                  }
          }
          catch (SQLException e) {
            throw new RuntimeException(e);
          }
          finally {
             JDBCUtil.close(rs);
             JDBCUtil.close(stmt);
          }

          return globals;

        }

        /**
         * Binds the draft GUID as RAW and returns the mapped production GUID, or null when the map
         * table has no matching row.
         */
        public static Raw getProdRuleGuid(Connection conn, Raw draftRuleGuid)
        {
          OraclePreparedStatement stmt = null;
          OracleResultSet rs = null;
          Raw prodRuleGuid = null;

          try
          {
                  String query = "select PROD_RULE_GUID from EM_PROD_DRAFT_RULE_MAP where DRAFT_RULE_GUID = ?";
                  stmt = (OraclePreparedStatement)conn.prepareStatement(query);
                  stmt.setObject(1, draftRuleGuid, OracleTypes.RAW);
                  rs = (OracleResultSet)stmt.executeQuery();
                  // If several rows match, each pass overwrites the result, so the last row read
                  // wins.
                  while (rs.next()) {
                  // The Raw is built from the column read as a string, not from its bytes.
                  prodRuleGuid = new Raw(rs.getString("PROD_RULE_GUID"));
                  }
          }
          catch (SQLException e) {
            throw new RuntimeException(e);
          }
          finally {
             JDBCUtil.close(rs);
             JDBCUtil.close(stmt);
          }

          return prodRuleGuid;

        }

    // queries for facet patterns and parameters
    //
    public static final String QUERY_GET_FACET_PATTERNS = "SELECT FPATT_ID,FPATT_PATTERN,FPATT_DESCRIPTION,FPATT_IS_INCLUDE "+
                                    "FROM EM_CCC_FACET_PATTERN WHERE FPATT_FACET_ID = ?";

    /**
     * Each facet query takes one bind value, the facet id, and returns four columns in the order
     * listed.
     */
    public static final String QUERY_GET_FACET_PARAMS = "SELECT FPARM_NAME,FPARM_DEFAULT_VALUE,FPARM_DESCRIPTION,FPARM_IS_ACTIVE "+
                                    "FROM EM_CCC_FACET_PARAMETER WHERE FPARM_FACET_ID = ?";

    // queries for fetching max patterns, controller add rule default values and production rule
    //
    public static final String QUERY_GET_MAX_PATT = "select glob_value, glob_key from em_ccc_meta_globals where glob_key like 'facet_max%' ";
    /**
     * These three strings match the inline queries in getMaxPatternGlobal, getRuleDefVals and
     * getProdRuleGuid character for character, and those methods build their own copies, so an
     * edit to one needs the same edit in the other.
     */
    public static final String QUERY_GET_RULE_DEFVALS = "select glob_value, glob_key from em_ccc_meta_globals where glob_key like 'rule_%' ";
    public static final String QUERY_GET_PROD_RULE = "select PROD_RULE_GUID from EM_PROD_DRAFT_RULE_MAP where DRAFT_RULE_GUID = ?";


    //
    // Converting the 10.2.x Version into 10.2.%
    // Input : 10.2.33 -> output: 10.2.%
    // In case versionVal has no '.' it is returned unchanged

    public static String convertToRange(String versionVal) {

	// A null argument throws NullPointerException at the first endsWith call.
	StringBuffer newVal = new StringBuffer();

	// An input already ending in .% is kept as is, so the method can run twice without cutting
	// another level.
	if(versionVal.endsWith(".%")) {
	    newVal.append(versionVal);
	} else {
	    // The last dot is cut: for 10.2.33 it sits at index 4, leaving 10.2, and .% is appended to
	    // give 10.2.%.
	    int endval = versionVal.lastIndexOf('.');
	    if(endval > 0) {
		String chopVal = versionVal.substring(0,endval);
		newVal.append(chopVal);
		newVal.append(".%");
	    } 
	}

	// With no dot, or a dot only at index 0 such as .5, nothing was appended, so the input is
	// returned unchanged.
	if(newVal.length() == 0) {
	    newVal.append(versionVal);
	}

	return newVal.toString();
	
    }
    
    /**
	 * This method simply appends the % to the end of the versionVal String
	 * if the versionVal String does not already end in %
	 * @param versionVal
	 * @return the modified or unmodified string
	 */
	public static String appendPercent(String versionVal)
	{
	    // For example 12.1 becomes 12.1%, while 12.% already ends in % and is returned unchanged.
	    StringBuffer newVal = new StringBuffer();
	    if (versionVal.endsWith("%"))
	    {
	    	newVal.append(versionVal);
	    }
	    else
	    {
	    	newVal.append(versionVal).append("%");
	    }
	    if (newVal.length() == 0)
	    	newVal.append(versionVal);
	    return newVal.toString();
	}
	

    
    // Input : 10 -> output: 10%, Input: 12.2.* -> output: 12%

    public static String convertToValuePercent(String versionVal) {

	StringBuffer newVal = new StringBuffer();

	// With no dot the whole value is kept and % is added only if it holds none, so 10 becomes 10%
	// and 10% stays 10%.
	if( versionVal.indexOf('.') == -1 ) {
		newVal.append(versionVal);
		if( newVal.indexOf("%") == -1)
			newVal.append("%");
	}
	else {
		// Unlike convertToRange this cuts at the first dot: for 12.2.* the dot is at index 2,
		// leaving 12, which becomes 12%.
		int decval = versionVal.indexOf('.');
		if(decval > 0) {
			String chopVal = versionVal.substring(0,decval);
			newVal.append(chopVal);
			newVal.append("%");
		} 
	}

	// A value whose first dot is at index 0, such as .5, leaves the buffer empty and is returned
	// unchanged.
	if(newVal.length() == 0) {
	    newVal.append(versionVal);
	}

	return newVal.toString();
	
    }


}
