/*
 * Implements the DESUPPORT_CERTIFY service by calling functions of the CSP_CERTIFICATION PL/SQL
 * package, over a connection that each call takes from the "ccr" data source for the calling user.
 * Each public method builds an anonymous PL/SQL block whose first bind is the function result,
 * binds its inputs in placeholder order, executes, and reads bind 1 back. The result becomes
 * either a STRUCT mapped into a TargetComponentObj or an XMLType turned into a trimmed string.
 * SQLExceptions are logged and not rethrown, so callers get null on failure, and the connection
 * and statement are handed to JDBCUtil.close in a finally block. setNumberList turns a comma
 * separated id string into a typed SQL collection for the release detail call.
 */
package oracle.sysman.csp.services.desupportCertify;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.StringTokenizer;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.csp.common.CommUtils;
import oracle.sysman.csp.common.exception.CSPException;
import oracle.sysman.csp.cspserver.CSPAppServer;
import oracle.sysman.csp.cspserver.ServiceImpl;
import oracle.sysman.csp.jdbc.CSPConnectionCache;
import oracle.sysman.csp.view.session.UserInfo;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.xdb.XMLType;

/**
 * DesupportCertifyServiceImpl - DESUPPORT_CERTIFY software desupport certification service Implementation 
 **/
public class DesupportCertifyServiceImpl extends ServiceImpl implements DesupportCertifyService {
    // logging
    protected static Logger s_logger = Logger.getLogger(DesupportCertifyServiceImpl.class, "resources/CommonMsg");

    /**
     * Constructs the DESUPPORT_CERTIFY service.
     */
    public DesupportCertifyServiceImpl()
    {
	// The service name constant is passed to ServiceImpl, which keys this implementation under
	// DESUPPORT_CERTIFY.
	super(DesupportCertifyService.SERVICE_NAME);
    }
    
    //
    // DesupportCertifyService interface, implementation
    //
    /**
     * Get's the target component information for a target
     *
     * @param user - The user info
     * @param target_guid An <i>target guid</i>
     * @return TargetComponentObj object, or null if none was found or the query failed
     * @throws CSPException
     */
    public TargetComponentObj  getTargetComponentInfo(UserInfo user,
                                        String target_guid) throws CSPException
    {
        CSPConnectionCache   cache = null;
        // The application server singleton supplies the data source; a new connection is taken on
        // every call and closed in the finally block, so nothing is held between calls.
        CSPAppServer    appServer  = CSPAppServer.getInstance();
        OracleConnection     conn  = null;
        OracleCallableStatement cstmt = null;

        String sql = null;
        STRUCT struct = null;
        TargetComponentObj target_obj = null;

        try
        {
            cache = appServer.getDataSource("ccr");
            conn = (OracleConnection)cache.getConnection(user);

            // The leading -- line is a SQL comment and must end in \n; without it the comment
            // would run on and swallow the whole begin block. The result placeholder is bind 1 and
            // p_target_guid is bind 2.
            sql = "-- MOS:DesupportCertify: GET_TARGET_COMP_INFO\n" +
                  "begin ? := CSP_CERTIFICATION.get_target_component_info( " +
                  "p_target_guid => ? );" +
                  " end;";

            cstmt = (OracleCallableStatement)conn.prepareCall(sql);

            int p = 1; // bind positions start at 1
            // The out parameter is registered with the database object type name so the driver can
            // hand the result back as a STRUCT.
            cstmt.registerOutParameter(p++, Types.STRUCT, "SYSMAN.MGMT_ARU_TARGET_COMP_INFO");
            cstmt.setString(p++, target_guid);

            cstmt.execute();

            // Bind 1 holds the function result; when it is null no object is built and the method
            // returns null.
            struct = (STRUCT)cstmt.getSTRUCT(1);

            if ( struct != null )
            {
                Object[] cols = struct.getAttributes();

                // Attributes are read by position, starting at index 1, so the index-0 attribute
                // is never used. Adding, removing or reordering attributes in the database type
                // shifts every value read below.
                int i = 1; // attribute 0 is skipped

                String target_name         = (String)cols[i++];
                String collected_version   = (String)cols[i++];
                String target_type         = (String)cols[i++];
                String type_display_type   = (String)cols[i++];
                String host_name           = (String)cols[i++];
                String oracle_home         = (String)cols[i++];
                // Numeric attributes are turned into strings by concatenation with "", so a null
                // attribute becomes the four-letter text "null" rather than a null reference; a
                // null org id, for example, yields "null".
                String org_id              = cols[i++]+"";
                String product_name        = (String)cols[i++];
                String ua_enabled          = (String)cols[i++];
                String product_cid         = cols[i++]+"";
                String aru_product_id      = cols[i++]+"";
                String release_short_name  = (String)cols[i++];
                String release_long_name   = (String)cols[i++];
                String release_cid         = cols[i++]+"";
                String aru_release_id      = cols[i++]+"";
                String platform_name       = (String)cols[i++];
                String platform_cid        = cols[i++]+"";
                String aru_platform_id     = cols[i++]+"";
                // The platform-release attributes are null-checked first, so unlike the values
                // above they stay real nulls when the database returns null.
                String platform_release_cid  = null;
                String platform_release_name = null;
                if ( cols[i] != null )
                    platform_release_cid     = cols[i]+"";
                // The index is advanced outside the if so the next attribute is read from the
                // right position even when this one is null.
                i++;
                if ( cols[i] != null )
                    platform_release_name    = cols[i]+"";

                // Arguments follow the constructor's parameter order, which puts ua_enabled before
                // product_name, the reverse of the attribute read order above.
                target_obj = new TargetComponentObj(target_guid,
                        target_name,
                        collected_version,
                        target_type,
                        type_display_type,
                        host_name,
                        oracle_home,
                        org_id,
                        ua_enabled,
                        product_name,
                        product_cid,
                        aru_product_id,
                        release_short_name,
                        release_long_name,
                        release_cid,
                        aru_release_id,
                        platform_name,
                        platform_cid,
                        aru_platform_id,
                        platform_release_cid,
                        platform_release_name );
            } // if struct
        }
        catch (SQLException e)
        {
            // The error is logged at severe level and swallowed, so a null return means either
            // that no struct came back or that the call failed.
            String mName = "getTargetComponentInfo() : " + e.getMessage();
            String sErrorDesc = CommUtils.formatSupportErrorMessage(e.getClass(), mName);
            s_logger.severe(sErrorDesc, e);
        }
        finally {
            // close resources
            JDBCUtil.close(conn, cstmt);
        }

        return target_obj;
    }


    /**
     * Get's the release (product/platform) component details 
     *
     * @param user - The user info
     * @param release_cid_list The release id list (comma separated)
     * @param platform_cid The platform component id
     * @param platform_release_cid The platform release component id (optional)
     * @return the details as an XML string, or null if the query failed
     * @throws CSPException
     */
    public String  getReleaseComponentDetails(UserInfo user,
                                        String release_cid_list,
                                        String platform_cid,
                                        String platform_release_cid) throws CSPException
    {
        CSPConnectionCache   cache = null;
        CSPAppServer    appServer  = CSPAppServer.getInstance();
        OracleConnection     conn  = null;
        OracleCallableStatement cstmt = null;

        String cps_rules_xmltype = null;
        String sql = null;
        XMLType xt = null;
        String ret = null;

        try
        {
            cache = appServer.getDataSource("ccr");
            conn = (OracleConnection)cache.getConnection(user);

            // Four binds in order: the XML result, the release id collection, the platform cid and
            // the optional platform release cid.
            sql = "-- MOS:DesupportCertify: GET_RELEASE_COMP_DETAIL\n" +
                  "begin ? := CSP_CERTIFICATION.get_release_component_detail( " +
                  "p_release_id_table => ?, " +
                  "p_platform_cid => ?, " + 
                  "p_platform_release_cid => ?"+
                  "); end;";

            cstmt = (OracleCallableStatement)conn.prepareCall(sql);

            int p = 1; // bind positions start at 1
            // Registering the result as OPAQUE of type SYS.XMLTYPE lets getOPAQUE read it after
            // execution.
            cstmt.registerOutParameter(p++, OracleTypes.OPAQUE, "SYS.XMLTYPE"); 
            // p++ passes 2 and then advances p to 3; setNumberList binds either a
            // SYSMAN.MGMT_ARU_RELEASE_ID_TABLE collection or SQL NULL there.
            setNumberList( user, conn, cstmt, p++, release_cid_list,
                        "SYSMAN.MGMT_ARU_RELEASE_ID_TABLE");
            
            // Only SQLException is caught, so a null or non-numeric platform_cid escapes as
            // NumberFormatException instead of a null return.
            cstmt.setInt(p++, Integer.parseInt(platform_cid));

            // Both branches advance p, so exactly four placeholders are bound whether or not
            // platform_release_cid was given.
            if ( !CommUtils.isNull(platform_release_cid))
                cstmt.setInt(p++, Integer.parseInt(platform_release_cid));
            else
                cstmt.setNull(p++, Types.NUMERIC);

            cstmt.execute();

            // Bind 1 is wrapped as an XMLType so its text can be taken with getStringVal.
            xt = XMLType.createXML(cstmt.getOPAQUE(1));

            // Surrounding whitespace is trimmed from the XML text before it is returned.
            ret = xt.getStringVal().trim();

            cps_rules_xmltype = ret; 
        }
        catch (SQLException e)
        {
            String mName = "getReleaseComponentDetails() : " + e.getMessage();
            String sErrorDesc = CommUtils.formatSupportErrorMessage(e.getClass(), mName);
            s_logger.severe(sErrorDesc, e);
        }
        finally {
            // close resources
            JDBCUtil.close(conn, cstmt);
        }

        return cps_rules_xmltype;
    }

    /**
     * Get's support details for a release(product/platform) component  
     *
     * @param user - The user info
     * @param release_cid The release component id
     * @param platform_cid The platform component id
     * @return the details as an XML string, or null if the query failed
     * @throws CSPException
     */
    public String  getSupportDetails(UserInfo user,
                        String release_cid,
                        String platform_cid ) throws CSPException
    {
        CSPConnectionCache   cache = null;
        CSPAppServer    appServer  = CSPAppServer.getInstance();
        OracleConnection     conn  = null;
        OracleCallableStatement cstmt = null;

        String cps_rules_xmltype = null;
        String sql = null;
        XMLType xt = null;
        String ret = null;
        try
        {
            cache = appServer.getDataSource("ccr");
            conn = (OracleConnection)cache.getConnection(user);

            // p_has_exs carries "YES" or "NO" from the user's extended-support flag, so the
            // caller's entitlement is part of every request.
            sql = "-- MOS:DesupportCertify: GET_SUPPORT_DETAIL\n" +
                  "begin ? := CSP_CERTIFICATION.get_support_details( " +
                  "p_release_cid => ?, " +
                  "p_platform_cid => ?, " +
                  "p_has_exs => ?" +
                  "); end;";

            cstmt = (OracleCallableStatement)conn.prepareCall(sql);

            int p = 1; // bind positions start at 1
            cstmt.registerOutParameter(p++, OracleTypes.OPAQUE, "SYS.XMLTYPE"); 

            // Both ids are parsed before execution; a null or non-numeric value throws
            // NumberFormatException, which is not caught here.
            cstmt.setInt(p++,Integer.parseInt(release_cid));
            cstmt.setInt(p++,Integer.parseInt(platform_cid));
            // The flag is sent as text rather than a boolean, matching the placeholder's YES/NO
            // values.
            cstmt.setString(p++,user.hasExtendedSupport() ? "YES" : "NO");

            cstmt.execute();

            // As in getReleaseComponentDetails, the OPAQUE result is wrapped as an XMLType and
            // trimmed.
            xt = XMLType.createXML(cstmt.getOPAQUE(1));

            ret = xt.getStringVal().trim();

            cps_rules_xmltype = ret;
        }
        catch (SQLException e)
        {
            String mName = "getSupportDetails() : " + e.getMessage();
            String sErrorDesc = CommUtils.formatSupportErrorMessage(e.getClass(), mName);
            s_logger.severe(sErrorDesc, e);
        }
        finally {
            // close resources
            JDBCUtil.close(conn, cstmt);
        }

        return cps_rules_xmltype;
    }
    

    // Binds a comma separated number list as a SQL collection, or SQL NULL when empty
    private static void setNumberList(UserInfo user, Connection conn,
        OracleCallableStatement cstmt,
            int paramNumber, Object numberListObject,
            String sqlObjectType ) throws SQLException 
    {
        // Any list object that is not a String, including null, leaves numbers null and falls
        // through to the SQL NULL branch.
        int [] numbers = null;

        if ( numberListObject != null && 
             numberListObject  instanceof String )
        {
            // StringTokenizer skips empty tokens, so "1,,2" gives two numbers, 1 and 2. Spaces are
            // not stripped, so "1, 2" yields the token " 2" and Integer.parseInt throws
            // NumberFormatException.
            StringTokenizer st = new StringTokenizer((String)numberListObject, ",");
            numbers = new int[st.countTokens()];
            int i = 0;
            while ( st.hasMoreTokens() )
            {
                String token = st.nextToken();
                numbers[i++] = Integer.parseInt(token);
            }
        }

        // An empty string or "," gives a zero-length array, which is bound as SQL NULL rather than
        // as an empty collection.
        if ( numbers != null && numbers.length > 0 ) 
        {
            // The collection type is looked up by name on this same connection; the int values
            // become the collection's elements.
            ArrayDescriptor  desc = ArrayDescriptor.createDescriptor(sqlObjectType, conn);
            ARRAY sqlGuidArray = new ARRAY(desc,conn, numbers );
            cstmt.setArray(paramNumber, sqlGuidArray);
        }
        else
        {
            // The type name is passed with the null so the driver knows which collection type the
            // NULL stands for.
            cstmt.setNull(paramNumber,Types.ARRAY,sqlObjectType );
        }
    }
}
