/*
 * Exposes SQL Firewall capture management for one database target as a JAX-RS resource: listing
 * captures, reading one capture and its logs, creating a capture, turning it on or off, dropping
 * it, and purging capture logs. Every handler passes its work as a lambda to
 * handleRequestWithContext. Each one opens its own connection through the overridden
 * createConnectionFromHeader, which rejects targets below version 23, and closes that connection
 * before returning. Writes call SYS.DBMS_SQL_FIREWALL procedures through prepared CALL statements.
 * Reads either query DBA_SQL_FIREWALL_CAPTURES through getSingleCapture or hand the connection to
 * paginated collection beans. Request bodies are maps whose keys are checked against a per-method
 * allow list before any connection is opened, and SQLExceptions from the procedures are translated
 * by SQLFirewallExceptionMapping.
 */
package oracle.sysman.db.restfulapi.dbsec.sqlfirewall;

import java.math.BigInteger;
import java.net.URI;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.DateTimeException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.common.CollectionPaginated;
import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.common.PATCH;
import oracle.sysman.db.restfulapi.common.bean.Link;
import oracle.sysman.db.restfulapi.common.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.common.exception.MissingParameterException;
import oracle.sysman.db.restfulapi.common.exception.NotAuthorizedOrNotFoundException;
import oracle.sysman.db.restfulapi.dbsec.sqlfirewall.beans.SqlFirewallCapture;
import oracle.sysman.db.restfulapi.dbsec.sqlfirewall.beans.SqlFirewallCaptureLog;
import oracle.sysman.db.restfulapi.dbsec.sqlfirewall.beans.SqlFirewallCaptureLogsCollection;
import oracle.sysman.db.restfulapi.dbsec.sqlfirewall.beans.SqlFirewallCapturesCollection;
import oracle.sysman.db.restfulapi.dbsec.sqlfirewall.common.SQLFirewallExceptionMapping;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

@Path("/databases/{databaseID}/sqlFirewallCaptures")
public class DBSqlFirewallCapturesAPI extends DbAbstractRestAPI
{

    public DBSqlFirewallCapturesAPI()
    {
        // Do nothing
    }

    /**
     * Retrieves a list of SqlFirewallCaptures 
     *
     * <pre>
     * GET /databases/{databaseID}/sqlFirewallCaptures
     * </pre>
     * <p><b>Operation Behavior</b>
     * <br>Retrieves all SqlFirewallCaptures of the target database
     *
     * @param databaseid        Target Id
     * @param dbauth            Target authorization header; when empty, the context credentials are used
     * @param limitList         Limit query parameter. Optional 
     * @param pageList          Page query parameter. Optional 
     * @param sortList          Sort query parameter. Optional 
     * @return The list of SqlFirewallCaptures
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getSqlFirewallCaptures(
            @PathParam("databaseID") String databaseid,
            @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbauth,
            @QueryParam("limit") List<String> limitList,
            @QueryParam("page") List<String> pageList,
            @QueryParam("sort") List<String> sortList)
    {
        return handleRequestWithContext(
                () -> {
                    // Opened outside the try, so if opening or the version check throws, this
                    // method has no connection to close.
                    Connection targetCon = createConnectionFromHeader(dbauth, databaseid);
                
                    // Declared before the try so the result is still in scope after the connection
                    // is closed below.
                    CollectionPaginated<SqlFirewallCapture> capturesCollectionPaginated;
                    try {
                        // The collection bean gets the page, limit and sort lists plus the full
                        // query map before CollectionPaginated runs it against the open
                        // connection.
                        SqlFirewallCapturesCollection capturesCollection = new SqlFirewallCapturesCollection(servletContext);
                        capturesCollection.init(pageList, limitList, sortList, uriInfo.getQueryParameters());
                        capturesCollectionPaginated = new CollectionPaginated<>(uriInfo, targetCon, capturesCollection );
                    } catch (final Exception e) {
                        // Closing before the rethrow keeps the connection from leaking, and the
                        // original exception still reaches handleRequestWithContext unchanged.
                        JDBCUtil.close(targetCon);
                        throw e;
                    }
                    // The connection is closed here on the success path; the catch above closes
                    // it when init or the paginated query throws.
                    JDBCUtil.close(targetCon);
                    return Response.ok().entity(capturesCollectionPaginated).build();                     
                });
    }
    
       /**
     * Retrieves a  capture
     *
     * <pre>
     * GET /databases/{databaseID}/sqlFirewallCaptures/{userName}
     * </pre>
     * <p><b>Operation Behavior</b>
     * <br>Retrieves the capture for the SQL Firewall User with the specified username
     *
     * @param databaseid        Target Id
     * @param username          username  
     * @param dbauth            Target authorization header; when empty, the context credentials are used
     * @return The capture 
     */
    @Path("/{userName}")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getSqlFirewallCapture(
            @PathParam("databaseID") String databaseid,
            @PathParam("userName") String username,
            @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbauth
            )
    {
        return handleRequestWithContext(
                () -> {
                    // Starts as null so the finally block can call close even when opening the
                    // connection throws.
                    Connection targetCon = null;
                    try {
                        targetCon = createConnectionFromHeader(dbauth, databaseid);
                        // getSingleCapture throws NotAuthorizedOrNotFoundException when no row
                        // matches, so an unknown user produces that error rather than an empty
                        // body.
                        SqlFirewallCapture capture = getSingleCapture(targetCon, username);
                        return Response.ok().entity(capture).build();

                    } catch ( final Exception e) {
                        throw e;
                    }
                    finally {
                        JDBCUtil.close(targetCon);
                    } 
                });
    }
    
   
       /**
     * Retrieves the capture logs
     *
     * <pre>
     * GET /databases/{databaseID}/sqlFirewallCaptures/{userName}/captureLogs
     * </pre>
     * <p><b>Operation Behavior</b>
     * <br>Retrieves the capture logs for the SQL Firewall User with the specified username;
     * fails as not found when there are none
     *
     * @param databaseid        Target Id
     * @param username          username  
     * @param dbauth            Target authorization header; when empty, the context credentials are used
     * @param limitList         Limit query parameter. Optional 
     * @param pageList          Page query parameter. Optional 
     * @param sortList          Sort query parameter. Optional 
     * @return The list of capture logs 
     */
    @Path("/{userName}/captureLogs")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getSqlFirewallCaptureLogs(
            @PathParam("databaseID") String databaseid,
            @PathParam("userName") String username,
            @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbauth,
            @QueryParam("limit") List<String> limitList,
            @QueryParam("page") List<String> pageList,
            @QueryParam("sort") List<String> sortList
            )
    {
        return handleRequestWithContext(
                () -> {
                   
                    // As in the captures listing, a failure while opening or version-checking
                    // leaves nothing for this method to close.
                    Connection targetCon = createConnectionFromHeader(dbauth, databaseid);
                
                    CollectionPaginated<SqlFirewallCaptureLog> captureLogsCollectionPaginated;
                    try {
                        SqlFirewallCaptureLogsCollection capturelogsCollection = new SqlFirewallCaptureLogsCollection(servletContext);
                        capturelogsCollection.init(pageList, limitList, sortList, uriInfo.getQueryParameters());
                        // The only difference from the captures listing is the extra username
                        // argument passed to CollectionPaginated.
                        captureLogsCollectionPaginated  = new CollectionPaginated<>(uriInfo, targetCon, capturelogsCollection, username );
                    } catch (final Exception e) {
                        JDBCUtil.close(targetCon);
                        throw e;
                    }
                    JDBCUtil.close(targetCon);
                    // The count is a BigInteger, so compareTo is used. A total of zero becomes a
                    // not-found error instead of an empty page, so a user with no logs gets the
                    // same response as an unknown user.
                    if ( captureLogsCollectionPaginated.getCount().compareTo(BigInteger.ZERO)==0){
                        throw new NotAuthorizedOrNotFoundException("DATA not found for this user");
                    }
                    return Response.ok().entity(captureLogsCollectionPaginated ).build(); 

                    

                });
    }
        

    /**
     * Creates a capture through CREATE_CAPTURE, then reads it back so the response holds the
     * stored row with status 201 and its self link as the location. For example, the body
     * {"userName":"HR"} calls CREATE_CAPTURE('HR', false, true), because isTopLevelOnly defaults
     * to false and isEnabled defaults to true.
     */
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response createSqlFirewallCapture(
            @PathParam("databaseID") String databaseid,
            @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbauth,
            final Map<String, Object> createDetails
    )
    {
        return handleRequestWithContext(
                () -> {

                    PreparedStatement stmt = null;
                    ResultSet rs = null;
                    Connection targetCon = null;
                    ArrayList<String> allowedKeys = new ArrayList<String>();
                    allowedKeys.add("isEnabled");
                    allowedKeys.add("userName");
                    allowedKeys.add("isTopLevelOnly");
                    // Any key outside the three allowed names fails the request before a
                    // connection is opened. A key that is present with a null value passes this
                    // check and is then treated as absent.
                    for (String key: createDetails.keySet()) {
                        if ( !allowedKeys.contains(key ) ) {
                            throw new InvalidParameterException("Invalid parameter, parameter not supported, only supported:  \'isEnabled\', \'userName\' and \'isTopLevelOnly\'");
                        }
                    } 
                    try {
                        targetCon = createConnectionFromHeader(dbauth, databaseid);
                        stmt = targetCon.prepareStatement("CALL SYS.DBMS_SQL_FIREWALL.CREATE_CAPTURE(?,?,?)");
                        
                        // Each cast throws ClassCastException when the JSON holds another type,
                        // for example "isEnabled": "yes" arriving as a String. The catch below
                        // turns that into InvalidParameterException.
                        final String userName = (String) createDetails.get("userName");
                        final Boolean isEnabled = (Boolean) createDetails.get("isEnabled");
                        final Boolean isTopLevel = (Boolean) createDetails.get("isTopLevelOnly");

                        // userName is the only required field. Its absence is detected after the
                        // connection is opened and the statement prepared, and the finally block
                        // still closes both.
                        if (userName == null) {
                            throw new MissingParameterException("Parameter required: \"userName\"");
                        }

                        stmt.setString(1, userName);
                     
                        // Parameter 2 takes isTopLevelOnly and falls back to false when it is not
                        // given.
                        if (isTopLevel != null) {
                            stmt.setBoolean(2, isTopLevel );
                        } else {
                            stmt.setBoolean(2,false );
                        }
                        // Parameter 3 takes isEnabled and falls back to true, so a capture created
                        // without that key starts enabled.
                        if (isEnabled != null) {
                            stmt.setBoolean(3, isEnabled );
                        } else {
                            stmt.setBoolean(3, true);
                        }

                        stmt.execute();
                        // The capture is read back on the same connection, so the response
                        // reflects the row as it stands after the procedure, including any case
                        // folding of the name.
                        SqlFirewallCapture capture = getSingleCapture(targetCon, userName);
                        return Response.created(URI.create(capture.getLinks().get("self").getHref())).entity(capture).build();
                    } catch (final ClassCastException e) {
                        throw new InvalidParameterException("Invalid Parameter, Please ensure all the parameters are in the expected format and type");
                    } catch (final SQLException e) {
                        throw SQLFirewallExceptionMapping.getSqlFirewallException(e);
                    } catch ( final Exception e) {
                        throw e;
                    }
                    finally {
                        // rs is never assigned in this method, so null is passed in its place.
                        JDBCUtil.close(targetCon, stmt, rs);
                    }
                });
    }

    /**
     * Nothing to set up: each request creates and closes its own connection.
     */
    @Override
    public void initializeManager() throws Exception
    {
        // Do Nothing
    }
    
    /**
     * Loads one capture row for a user and attaches links built from the current uriInfo. It
     * throws NotAuthorizedOrNotFoundException when no row matches. The connection stays with the
     * caller, so create and update can call this again on the same connection after a procedure
     * runs.
     */
    private SqlFirewallCapture getSingleCapture(Connection targetCon, String username ) throws Exception {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            // Applying upper to both sides makes the match case-insensitive, so "hr" and "HR"
            // select the same row.
            stmt = targetCon.prepareStatement(
            "SELECT * FROM DBA_SQL_FIREWALL_CAPTURES " 
            + "WHERE upper(USERNAME) = upper(?)" );
            stmt.setString(1, username);

            rs = stmt.executeQuery();
            SqlFirewallCapture capture = null;
            // Only the first matching row is turned into a bean; any further rows are ignored.
            if (rs.next()) {
                capture = SqlFirewallCapture.fromResultSet(rs);
                capture.addLinks(uriInfo);
            } else {
                throw new NotAuthorizedOrNotFoundException("CAPTURE not found for this user" );
            }
            return capture;
        } catch (final Exception e) {
            throw e;
        }
        finally {
            // Closes only the statement and result set; closing the connection is left to the
            // caller.
            JDBCUtil.close(stmt, rs);
        }
    }
    /**
     * Turns a capture on or off to match isEnabled. It reads the current row first, and when the
     * state already matches it returns that row with 200 without calling any procedure. Otherwise
     * it calls START_CAPTURE or STOP_CAPTURE and returns the re-read row.
     */
    @Path("/{userName}")
    @PATCH
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)    
    public Response updateSqlFirewallCapture(
            @PathParam("databaseID") String databaseid,
            @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbauth,
            @PathParam("userName") String username,
            final Map<String, Object> updateDetails
    )
    {
        return handleRequestWithContext(
                () -> {
                    PreparedStatement stmt = null;
                    ResultSet rs = null;
                    Connection targetCon = null;
                    ArrayList<String> allowedKeys = new ArrayList<String>();
                    // isEnabled is the only key accepted. Any other key, userName included, is
                    // rejected before connecting, because the user comes from the path.
                    allowedKeys.add("isEnabled");

                    for (String key: updateDetails.keySet()) {
                        if ( !allowedKeys.contains(key ) ) {
                            throw new InvalidParameterException("Invalid parameter, parameter not supported, only supported:  \'isEnabled\'");
                        }
                    } 
                    try {
                        targetCon = createConnectionFromHeader(dbauth, databaseid);
                        
                        final Boolean isEnabled = (Boolean) updateDetails.get("isEnabled");
                            
                        // isEnabled is checked before username, so a body without it fails with
                        // this message even if the path were somehow missing too.
                        if ( isEnabled == null){
                            throw new MissingParameterException("Parameter required: \"isEnabled\"");
                        }
                        if ( username == null){
                            throw new MissingParameterException("Parameter required: \"userName\"");
                        }
                        // Fails here with not found when the user has no capture, before any
                        // procedure is called.
                        final SqlFirewallCapture capture = getSingleCapture(targetCon, username);
                        if (capture.isEnabled() == isEnabled) {
                            return Response.ok().entity(capture).build();
                        }
                        // Chooses the procedure from the requested state. For example, for a
                        // capture that is currently on, the body {"isEnabled":false} skips the
                        // early return above, calls STOP_CAPTURE for the path user, and then
                        // re-reads the row.
                        stmt = isEnabled == true ?
                        targetCon.prepareStatement("CALL SYS.DBMS_SQL_FIREWALL.START_CAPTURE (?)")
                        : targetCon.prepareStatement("CALL SYS.DBMS_SQL_FIREWALL.STOP_CAPTURE (?)");
                        stmt.setString(1, username);
                        stmt.execute();
                        // Re-read so the response shows the state after the procedure rather than
                        // the requested value.
                        SqlFirewallCapture resultedCapture = getSingleCapture(targetCon, username);
                        return Response.ok().entity(resultedCapture).build();
                    } catch (final ClassCastException e) {
                        throw new InvalidParameterException("Invalid Parameter, Please ensure all the parameters are in the expected format and type");
                    } catch (final SQLException e) {
                        throw SQLFirewallExceptionMapping.getSqlFirewallException(e);
                    } catch ( final Exception e) {
                        throw e;
                    }
                    finally {
                        JDBCUtil.close(targetCon, stmt, rs);
                    }
                });
    }
    /**
     * Drops the capture by calling DROP_CAPTURE directly, with no read beforehand. Any error the
     * procedure raises goes through SQLFirewallExceptionMapping, and success returns 204 with no
     * body.
     */
    @Path("/{userName}")
    @DELETE
    @Produces(MediaType.APPLICATION_JSON)
    public Response deleteSqlFirewallCapture(
            @PathParam("databaseID") String databaseid,
            @PathParam("userName") String username,
            @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbauth
            )
    {
        return handleRequestWithContext(
                () -> {
                    PreparedStatement stmt = null;
                    ResultSet rs = null;
                    Connection targetCon = null;
                    try {
                        targetCon = createConnectionFromHeader(dbauth, databaseid);
                        stmt = targetCon.prepareStatement("CALL SYS.DBMS_SQL_FIREWALL.DROP_CAPTURE(?)");
                        stmt.setString(1, username);
                        stmt.executeUpdate();
                        return Response.noContent().build();
                    } catch (final SQLException e) {
                        throw SQLFirewallExceptionMapping.getSqlFirewallException(e);
                    } catch ( final Exception e) {
                        throw e;
                    }
                    finally {
                        JDBCUtil.close(targetCon, stmt, rs);
                    } 
                });
    }

    /**
     * Purges capture logs for one user through PURGE_LOG. The user is required and the cut-off
     * time is optional, and success returns 204.
     */
    @Path("/actions/purgeCaptureLogs")
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)    
    public Response purgeSqlFirewallCapturelogs(
            @PathParam("databaseID") String databaseid,
            @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbauth,
            final Map<String, Object> purgeDetails
    )
    {
        return handleRequestWithContext(
                () -> {
                    PreparedStatement stmt = null;
                    ResultSet rs = null;
                    Connection targetCon = null;
                    ArrayList<String> allowedKeys = new ArrayList<String>();
                    allowedKeys.add("userName");
                    allowedKeys.add("timeToPurge");

                    // Only userName and timeToPurge are accepted, and the check runs before a
                    // connection is opened.
                    for (String key: purgeDetails.keySet()) {
                        if ( !allowedKeys.contains(key ) ) {
                            throw new InvalidParameterException("Invalid parameter, parameter not supported, only supported:  \'timeToPurge\' and \'userName\'");
                        }
                    } 
                    try {
                        targetCon = createConnectionFromHeader(dbauth, databaseid);

                        final String username = (String) purgeDetails.get("userName");
                        // timeToPurge must be a String in the ISO-8601 instant form that
                        // Instant.parse accepts, with a time and a trailing Z. A JSON number
                        // instead triggers the ClassCastException branch.
                        final String stringTimetoPurge = (String) purgeDetails.get("timeToPurge");
                        Timestamp timeToPurge = null;
                        if ( stringTimetoPurge != null) {
                            // Parsing happens before the userName check, so a malformed time is
                            // reported even when userName is also missing.
                            timeToPurge = Timestamp.from(Instant.parse(stringTimetoPurge));;
                          
                        }
                        // The user is checked after the connection is opened, and the finally
                        // block closes it on this path.
                        if ( username == null){
                            throw new MissingParameterException("Parameter required: \"userName\"");
                        }
                        
                        stmt = targetCon.prepareStatement("CALL SYS.DBMS_SQL_FIREWALL.PURGE_LOG(?,?,?)");
                        stmt.setString(1, username);
                        // When timeToPurge is absent, a null Timestamp is bound, so the procedure
                        // receives SQL NULL for this argument.
                        stmt.setTimestamp(2, timeToPurge );
                        // The third argument is always bound to 1; no request field can change it.
                        stmt.setInt(3, 1 );
                        stmt.execute();
                        return Response.noContent().build();
                    } catch (final ClassCastException e) {
                        throw new InvalidParameterException("Invalid Parameter, Please ensure all the parameters are in the expected format and type");
                    } catch ( final DateTimeException e) {
                        throw new InvalidParameterException("Invalid Parameter, Please ensure all the parameters are in the expected format and type; valid instant expected");
                    } catch (final SQLException e) {
                        // Reached only for errors from the connection or the procedure; parameter
                        // problems are caught by the branches above.
                        throw SQLFirewallExceptionMapping.getSqlFirewallException(e);
                    } catch ( final Exception e) {
                        throw e;
                    }
                    finally {
                        JDBCUtil.close(targetCon, stmt, rs);
                    }
                    
                });
    }
    /**
     * If the auth header is null or empty, credentials come from the request context. Either way,
     * targets reporting a version below 23 are rejected, and the connection is closed before that
     * rejection is thrown.
     */
    @Override
    public Connection createConnectionFromHeader(String authHeaderValue, String targetId) throws EMCredentialException {
        Connection targetConnection = null;
        if (authHeaderValue == null || authHeaderValue.isEmpty()) {
            targetConnection = super.createConnectionFromContext(targetId);
        } else {
            targetConnection = super.createConnectionFromHeader(authHeaderValue, targetId);
        }
        // For example, a target that reports 19 has its connection closed and gets
        // InvalidParameterException, while 23 or above is returned open, and the calling handler
        // must close it.
        int dbVersion = TargetUtils.getTargetDBVersion(targetConnection);
        if ( dbVersion < 23 ){
            JDBCUtil.close(targetConnection);
            throw new InvalidParameterException("The SQL firewall is only available from DB 23");
        }
        return targetConnection;
    }
    
}
