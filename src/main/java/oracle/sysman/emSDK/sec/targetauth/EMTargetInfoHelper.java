/*
 * Resolves target information for a target name and type, used by target authorization. The public
 * getTargetInfo first checks a per-request LRU cache reached through the security context. On a
 * miss it picks the repositoryless path or the repository path with
 * EMServletUtil.isEMRepositoryless. The repository path builds the list of secure target types and
 * then runs the EM_TARGET.get_as_target_info PL/SQL call through getTargetInfoRepos, reading its
 * out parameters and a property cursor. Non-null results are stored back in the request cache.
 */
package oracle.sysman.emSDK.sec.targetauth;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.repoless.TargetNotFoundException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emdrep.repoless.RepolessTargetManager;
import oracle.sysman.emdrep.util.LRUCache;
import oracle.sysman.eml.app.EMTargetAuthConfigService;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Helper class to obtain EMTargetInfo for the given target
 */
public class EMTargetInfoHelper
{

    private static final Log4jLogger s_log =
            LoggerUtil.getLog4jLogger
            (LoggerUtil.SubComponent.TARGETAUTH,
                    EMTargetInfoHelper.class);

    /**
     * A database specific method for getting the info about target
     */
    public static EMTargetInfo getTargetInfoRepos(Connection conn, String targetName, String targetType, List<String> authSupportedTargetTypes) throws SQLException
    {
        // Holds a caught SQLException so it can be rethrown only after the finally block has
        // closed the statement and the cursor.
        SQLException error = null;

        EMTargetInfo retObject = null;

        // Name of the database collection type used to bind the list of supported target types as
        // an array into the third parameter.
        String shortStringType = "MGMT_SHORT_STRING_ARRAY";
        // The call uses named notation, but the JDBC indexes follow the placeholder order: 1 to 3
        // are inputs and 4 to 8 are outputs. Reordering the placeholders means changing every set,
        // register and get index below.
        String authSuppTargetSql = "BEGIN EM_TARGET.get_as_target_info( "
                                   + " p_target_name => ?, "
                                   + " p_target_type => ?, "
                                   + " p_as_target_types => ?, "
                                   + " p_target_guid_out => ?, "
                                   + " p_as_target_name_out => ?, "
                                   + " p_as_target_type_out => ?, "
                                   + " p_as_target_guid_out => ?, "
                                   + " p_as_target_props_cursor_out => ? "
                                   + " ); "
                                   + "END;";

        OracleCallableStatement cStmt = null;
        ResultSet propsCur = null;

        String targetGuid = null;
        String asTargetName = null;
        String asTargetType = null;
        String asTargetGuid = null;
        // Filled from the cursor rows; if a property name repeats, the later row's value replaces
        // the earlier one.
        java.util.HashMap<String, String> propsMap = new java.util.HashMap<String, String>();

        try
        {
            // The Oracle-specific statement type is needed for getCursor on parameter 8.
            cStmt = (OracleCallableStatement) conn.prepareCall(authSuppTargetSql);
            // Clear The Parameters
            cStmt.clearParameters();
            // Set the input Parameters
            cStmt.setString(1, targetName);
            cStmt.setString(2, targetType);

            // Set the array 
            oracle.sysman.util.jdbc.JDBCUtil.setArray(conn, cStmt, 3, shortStringType, authSupportedTargetTypes.toArray());

            // Register output parameters

            cStmt.registerOutParameter(4, Types.VARCHAR); // target_guid_out
            cStmt.registerOutParameter(5, Types.VARCHAR); // as_target_name_out
            cStmt.registerOutParameter(6, Types.VARCHAR); // as_target_type_out
            cStmt.registerOutParameter(7, Types.VARCHAR); // as_target_guid_out
            cStmt.registerOutParameter(8, OracleTypes.CURSOR); // properties cursor

            // finally execute the stored callable statement
            cStmt.execute();

            // The cursor comes from the executed statement and is closed together with it in the
            // finally block.
            propsCur = (ResultSet) cStmt.getCursor(8);

            targetGuid = cStmt.getString(4);
            asTargetName = cStmt.getString(5);
            asTargetType = cStmt.getString(6);
            asTargetGuid = cStmt.getString(7);

            String propName;
            String propValue;

            // Each row carries the property name in column 1 and its value in column 2.
            while (propsCur.next())
            {
                propName = propsCur.getString(1);
                propValue = propsCur.getString(2);
                propsMap.put(propName, propValue);
            }

            /* Now create the retObject properly from the above parsed 
             content */
            retObject =
            new EMTargetInfo(
              targetName,
              targetType,
              targetGuid,
              asTargetName,
              asTargetType,
              asTargetGuid,
              null,
              null,
              propsMap);
        }
        catch (SQLException sqle)
        {
            // Only SQLException is captured here; any other exception leaves the method directly
            // after the finally block runs.
            error = sqle;
        }
        finally
        {
            JDBCUtil.close(cStmt, propsCur);
        }

        // retObject is built as the last step of the try block, so it is null here only when a
        // SQLException was caught and stored in error.
        if (retObject != null)
        {
            return retObject;
        }
        else
        {
            throw error;
        }
    }


    /**
     * Returns the associated EMTargetInfo object for the given combination
     * If the target info is available in the request scope cache, that object is returned.
     * Otherwise a different method is called for getting repository (or) repositoryless specific implementation of EMTargetInfo object construction.
     */
    public static EMTargetInfo getTargetInfo(String targetName, String targetType, Connection connection)
    {
        if (s_log.isDebugEnabled())
        {
            s_log.debug("In getTargetInfo targetName=" + targetName + " type=" + targetType + " connection=" + connection);
        }

        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        LRUCache cache = null;
        EMTargetInfo retval = null;
        // The key joins name and type with a pipe, so target "host1" of type "host" is cached as
        // "host1|host".
        String cacheKey = targetName + "|" + targetType;

        // The request cache is used only when a security context exists; otherwise cache stays
        // null, and the result is neither read from nor stored in it.
        if (sc != null)
        {
            cache = EMSecurityContext.getTargetInfoReqCache();
            if (cache != null)
            {
                /*
                *  reuse the per-request LRUCache when it is available
                */
                retval = (EMTargetInfo) cache.get(cacheKey);
            }
        }

        if (retval != null)
        {
            return retval;
        }
        else
        {
            boolean repoLessMode = EMServletUtil.isEMRepositoryless();

            if (s_log.isDebugEnabled())
            {
                s_log.debug("repolessMode=" + repoLessMode);
            }

            if (repoLessMode)
            {
                retval = getTargetInfoNoRepo(targetName, targetType);
            }
            else
            {
                retval = getTargetInfoRepo(targetName, targetType, connection);
            }

            // A null result is not cached, so a target that cannot be resolved is looked up again
            // on each call in the same request.
            if (cache != null && retval != null)
            {
                cache.put(cacheKey, retval);
            }
        }

        return retval;
    }

    /**
     * Builds the list of secure target types for the type and queries the repository. A
     * SQLException is logged and turned into a fallback result instead of reaching the caller.
     */
    private static EMTargetInfo getTargetInfoRepo(String targetName, String targetType, Connection connection)
    {
        Vector<String> list = null;
        EMTargetAuthConfigService targetAuthConfigService = EMTargetAuthConfigService.getInstance();
        EMTargetAuthConfigInfo info = targetAuthConfigService.getTargetHandlerConfigInfo(targetType);

        if (info != null)
        {
            // The handler config for this target type may name its own secure target types; they
            // are used as the list passed to the database.
            list = (Vector) info.getSecureTargetTypes();
        }
        // A null or empty list from the handler config falls back to every secure target type
        // known to the config service.
        if ((list == null) || ((list != null) && (list.size() == 0)))
        {
            Set secureTargetTypeSet = targetAuthConfigService.getSecureTargetTypes();
            Object[] secureTypes_o = secureTargetTypeSet.toArray();
            list = new Vector<String>();
            for (int i = 0; i < secureTypes_o.length; i++)
            {
                list.addElement((String) secureTypes_o[i]);
            }
        }

        s_log.debug("SecureTargetList:" + list);

        try
        {
            EMTargetInfo tinfo = getTargetInfoRepos(connection, targetName, targetType, list);

            s_log.debug("TargetInfo=" + tinfo);

            return tinfo;
        }
        catch (SQLException e)
        {
            s_log.error("Error", e);

            // On a database error, the fallback uses the target's own name and type as the
            // auth-supported target, with an empty property map.
            return new EMTargetInfo(targetName, targetType, targetName, targetType, new HashMap());
        }
    }

    /**
     * In repositoryless mode, asks the auth config service first. If that service rejects the
     * target type, the info is built from the repositoryless target manager's target instance and
     * its properties. Returns null when the target is not found there.
     */
    public static EMTargetInfo getTargetInfoNoRepo(String targetName, String targetType)
    {
        EMTargetAuthConfigService authConfigService = EMTargetAuthConfigService.getInstance();
        try
        {
            /*
            * Algorithm looks as follows:
            * 1. ask the config service for the EMTargetInfo of the target
            * 2. if the target type is not supported there,
            *    construct the EMTargetInfo using the RepolessTargetManager
            */
            EMTargetInfo targetInfo = authConfigService.getTargetInfo(targetName, targetType);
            return targetInfo;
        }
        catch (TargetTypeNotSupportedException e)
        {
            // An unsupported type is logged and then handled by the fallback below rather than
            // rethrown.
            s_log.error(e);

            EMTargetInfo retObj = null;
            try
            {
                RepolessTargetManager repolessTargetManager = RepolessTargetManager.getInstance();
                TargetInstance ti = null;

                ti = repolessTargetManager.getTargetInfo(targetName, targetType);

                TargetProperties props = ti.getProperties();

                java.util.HashMap<String, String> map = new java.util.HashMap();
                // Copies each TargetProperty into a plain name-to-value map; a repeated name keeps
                // its last value.
                for (Enumeration e1 = props.elements(); e1.hasMoreElements(); )
                {
                    TargetProperty tp = (TargetProperty) e1.nextElement();
                    String k = tp.getName();
                    String v = tp.getValue();
                    map.put(k, v);
                }

                // The target's own name and type are passed again in the auth-supported target
                // positions, as in the repository fallback.
                retObj = new EMTargetInfo(
                  targetName,
                  targetType,
                  targetName,
                  targetType,
                  map);

            }
            catch (TargetNotFoundException e1)
            {
                s_log.debug("Error ", e1);
                // A missing target gives null, which getTargetInfo returns without caching.
                retObj = null;
            }

            return retObj;
        }
    }
}
