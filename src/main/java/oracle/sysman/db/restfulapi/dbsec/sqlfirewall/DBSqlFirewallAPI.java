/*
 * Serves the SQL Firewall status of one database target over REST. GET reads
 * DBA_SQL_FIREWALL_STATUS; PATCH runs enable, exclude, include and disable calls and then returns
 * the re-read status. Both handlers run inside handleRequestWithContext and open the target
 * connection through the overridden createConnectionFromHeader, which also rejects databases below
 * version 23. Each handler releases its connection, statement and result set through
 * JDBCUtil.close in finally, and reports an empty status result as
 * NotAuthorizedOrNotFoundException.
 */
package oracle.sysman.db.restfulapi.dbsec.sqlfirewall;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.common.PATCH;
import oracle.sysman.db.restfulapi.common.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.common.exception.NotAuthorizedOrNotFoundException;
import oracle.sysman.db.restfulapi.dbsec.sqlfirewall.beans.SqlFirewallStatus;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

@Path("/databases/{databaseID}/sqlFirewallStatus")
public class DBSqlFirewallAPI extends DbAbstractRestAPI {

    /**
     * No manager is needed here, because each handler opens and closes its own target connection.
     */
    @Override
    public void initializeManager() throws Exception {
    }
    
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getSqlFirewallStatus(@PathParam("databaseID") String databaseid,
            @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") 
            String dbauth) {

        return handleRequestWithContext(() -> {
            PreparedStatement stmt = null;
            ResultSet rs = null;
            Connection targetCon = null;
            try {
                targetCon = createConnectionFromHeader(dbauth, databaseid);
                String stmtQuery = "SELECT * FROM DBA_SQL_FIREWALL_STATUS";
                stmt = targetCon.prepareStatement(stmtQuery);
                rs = stmt.executeQuery();
                SqlFirewallStatus status = null;
                // Only the first row of the status view is mapped; any further rows are ignored.
                if(rs.next()) {
                    status = SqlFirewallStatus.fromResultSet(rs);
                } else {
                    throw new NotAuthorizedOrNotFoundException("NotAuthorized");
                }
                // Links are built from the request's uriInfo, which comes from the base class,
                // once the row has been mapped.
                status.addLinks(uriInfo);
                return Response.ok().entity(status).build();
            } catch(Exception e) { 
                throw e;
            } finally {
                // Any of the three may still be null here if an earlier step threw.
                JDBCUtil.close(targetCon, stmt, rs);
            }
        });
    }

    @PATCH
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response patchSqlFirewallStatus(@PathParam("databaseID") String databaseid,
            @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbauth,
            Map<String, Object> updateDetails) {
        return handleRequestWithContext(() -> {
            PreparedStatement stmt = null;
            ResultSet rs = null;
            Connection targetCon = null;
            // Keys are checked before any connection is opened, so an unknown key such as
            // "enabled" fails without touching the database. An empty body passes this check and
            // just returns the current status.
            ArrayList<String> allowedKeys = new ArrayList<>();
            allowedKeys.add("isEnabled");
            allowedKeys.add("excludeFeatures");
            allowedKeys.add("includeFeatures");
            for(String key : updateDetails.keySet()) {
                if(!allowedKeys.contains(key)) {
                    throw new InvalidParameterException("Invalid parameter, parameter not supported, only supported: 'isEnabled', 'excludeFeatures' and 'includeFeatures'");
                }
            }
            try {
                targetCon = createConnectionFromHeader(dbauth, databaseid);
                stmt = null;
                // A non-Boolean value, for example the string "true", throws ClassCastException
                // here, and the outer catch turns it into InvalidParameterException. A missing key
                // leaves isEnabled null, so neither ENABLE nor DISABLE is called.
                Boolean isEnabled = (Boolean)updateDetails.get("isEnabled");
                if(isEnabled != null) {
                    // Enable runs before any include or exclude, so a later failure does not
                    // undo it; disable runs after the feature checks.
                    if(isEnabled) {
                        stmt = targetCon.prepareStatement("CALL SYS.DBMS_SQL_FIREWALL.ENABLE()");
                        stmt.execute();
                        stmt.close();
                    }
                } 
                try {
                    // This unchecked cast only checks that the value is an ArrayList. A non-String
                    // element fails later, when it is copied into the array, and both failures
                    // become the array-type message from the inner catch.
                    ArrayList<String> excludeObjs = (ArrayList<String>)updateDetails.get("excludeFeatures");
                    if(excludeObjs != null && excludeObjs.size() > 0) {
                        String[] excludeStr = new String[excludeObjs.size()];
                        for(int i = 0; i < excludeObjs.size(); ++i) {
                            excludeStr[i] = excludeObjs.get(i);
                        }
                        // Only the first element decides whether the call is made. A list whose
                        // first entry is null or empty, such as ["", "X"], skips the call.
                        if(excludeStr[0] != null && !excludeStr[0].isEmpty()) {
                            // This check runs before isEnabled false disables the firewall, so
                            // nothing has changed when it throws.
                            if(Boolean.FALSE.equals(isEnabled)) {
                                throw new InvalidParameterException("\"excludeFeatures\" cannot be specified if \"isEnabled\" is set as false");
                            }
                            int i = 1;
                            stmt = targetCon.prepareStatement("CALL SYS.DBMS_SQL_FIREWALL.EXCLUDE(?)");
                            stmt.setInt(1, i);
                            stmt.execute();
                            stmt.close();
                        }
                    }
                    // Include runs after exclude. When both are given and include then fails
                    // validation, the EXCLUDE call has already run.
                    ArrayList<String> includeObj = (ArrayList<String>)updateDetails.get("includeFeatures");
                    if(includeObj != null && includeObj.size() > 0) {
                        String[] includeStr = new String[includeObj.size()];
                        for(int i = 0; i < includeObj.size(); ++i) {
                            includeStr[i] = includeObj.get(i);
                        }
                        if(includeStr[0] != null && !includeStr[0].isEmpty()) {
                            if(Boolean.FALSE.equals(isEnabled)) {
                                throw new InvalidParameterException("\"includeFeatures\" cannot be specified if \"isEnabled\" is set as false");
                            }

                            int i = 1;
                            stmt = targetCon.prepareStatement("CALL SYS.DBMS_SQL_FIREWALL.INCLUDE(?)");
                            stmt.setInt(1, i);
                            stmt.execute();
                            stmt.close();
                        }
                    }
                } catch(ClassCastException e) {
                    throw new InvalidParameterException("Invalid Parameter includeFeatures and excludeFeatures must be array");
                } catch(Exception e) {
                    throw e;
                }
                if(Boolean.FALSE.equals(isEnabled)) {
                    stmt = targetCon.prepareStatement("CALL SYS.DBMS_SQL_FIREWALL.DISABLE()");
                    stmt.execute();
                    stmt.close();
                }

                // Each statement before this point is closed once it has run; the last one is
                // closed in finally.
                stmt = targetCon.prepareStatement("SELECT * FROM DBA_SQL_FIREWALL_STATUS");
                // The status is read after every change call, so the response reflects the state
                // those calls produced.
                rs = stmt.executeQuery();
                SqlFirewallStatus status = null;
                if(rs.next()) {
                    status = SqlFirewallStatus.fromResultSet(rs);
                } else {
                    throw new NotAuthorizedOrNotFoundException("NotAuthorized");
                }
                status.addLinks(uriInfo);
                return Response.ok().entity(status).build();
            } catch(ClassCastException e) {
                throw new InvalidParameterException("Invalid Parameter, Please ensure all the parameters are in the expected format and type");
            } catch(Exception e) {
                throw e;
            } finally{
                JDBCUtil.close(targetCon, stmt, rs);
            }
        });
    }

    /**
     * Uses the credential in the authorization header when one is given, and falls back to the
     * request context when the header is null or empty. In both cases the database must report
     * major version 23 or later. For example, 19 is rejected with InvalidParameterException, while
     * 23 returns the connection open, and the caller must then close it.
     */
    @Override
    public Connection createConnectionFromHeader(String authHeaderValue, String targetId) 
            throws EMCredentialException {
        Connection targetConnection = null;
        if(authHeaderValue != null && !authHeaderValue.isEmpty()) {
            targetConnection = super.createConnectionFromHeader(authHeaderValue, targetId);
        } else {
            targetConnection = super.createConnectionFromContext(targetId);
        }
        // The version check runs on an opened connection; when it throws, that connection is
        // closed here.
        boolean versionOk = false;
        try {
            int dbVersion = TargetUtils.getTargetDBVersion(targetConnection);
            if( dbVersion < 23) {
                throw new InvalidParameterException("The SQL firewall is only available from DB 23");
            }
            versionOk = true;
        } finally {
            if(!versionOk) {
                JDBCUtil.close(targetConnection);
            }
        }
        return targetConnection;
    }
}
