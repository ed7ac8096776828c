package oracle.sysman.db.restfulapi.dbsec.sqlfirewall;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.common.CollectionPaginated;
import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.common.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.common.exception.NotAuthorizedOrNotFoundException;
import oracle.sysman.db.restfulapi.dbsec.sqlfirewall.beans.SqlFirewallUser;
import oracle.sysman.db.restfulapi.dbsec.sqlfirewall.beans.SqlFirewallUsersCollection;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * REST resource for the SQL Firewall users of one database target. Every connection it opens is
 * checked against the version-23 minimum.
 */
@Path("/databases/{databaseID}/sqlFirewallUsers")
public class DBSqlFirewallUsersAPI extends DbAbstractRestAPI
{

    public DBSqlFirewallUsersAPI()
    {
        // Do nothing
    }

    /**
     * Retrieves a list of SqlFirewallUsers 
     *
     * <pre>
     * GET /databases/{databaseID}/sqlFirewallUsers
     * </pre>
     *
     * <p><b>Operation Behavior</b>
     * <br>Retrieves all SqlFirewallUsers of the target database
     *
     * @param databaseid        Target Id
     * @param dbauth            Target authorization header; when empty, the context credentials are used
     * @param limitList         Limit query parameter. Optional 
     * @param pageList          Page query parameter. Optional 
     * @param sortList          Sort query parameter. Optional 
     * @return The list of SqlFirewallUsers
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getSqlFirewallUsers(
            @PathParam("databaseID") String databaseid,
            @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbauth,
            @QueryParam("limit") List<String> limitList,
            @QueryParam("page") List<String> pageList,
            @QueryParam("sort") List<String> sortList)
    {
        return handleRequestWithContext(
                () -> {
                    Connection targetCon = createConnectionFromHeader(dbauth, databaseid);
                    try {
                        SqlFirewallUsersCollection usersCollection = new SqlFirewallUsersCollection(servletContext);
                        usersCollection.init(pageList, limitList, sortList, uriInfo.getQueryParameters());
                        CollectionPaginated<SqlFirewallUser> usersCollectionPaginated = new CollectionPaginated<>(uriInfo, targetCon, usersCollection );
                        return Response.ok().entity(usersCollectionPaginated).build();                     
                    } finally {
                        // The connection is closed on every path, including when an exception is thrown.
                        JDBCUtil.close(targetCon);
                    }
                });
    }
    
    /**
     *  Retrieves a Sql Firewall User with a specified user id 
     *
     * <pre>
     * GET /databases/{databaseID}/sqlFirewallUsers/{userName}
     * </pre>
     *
     * <p><b>Operation Behavior</b>
     * <br>Retrieves a Sql Firewall User with a specified numeric user id 
     *
     * @param databaseid        Target Id
     * @param userid            userid of a sql firewall user 
     * @param dbauth            Target authorization header; when empty, the context credentials are used
     * @return The SqlFirewallUser
     */
    @Path("/{userName}")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getSqlFirewallUser(
            @PathParam("databaseID") String databaseid,
            @PathParam("userName") String userid,
            @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbauth)
    {
        return handleRequestWithContext(
                () -> {
                    PreparedStatement stmt = null;
                    ResultSet rs = null;
                    Connection targetCon = null;
                    try {
                        targetCon = createConnectionFromHeader(dbauth, databaseid);
                        // The path segment named userName is parsed as the numeric USER_ID. A
                        // non-numeric value, or one outside the int range, is mapped to an
                        // invalid-parameter error. The database is queried only after the
                        // connection has passed the version check.
                        final int id = Integer.parseInt(userid);
                        // The LEFT JOINs keep users who have no allow list, capture, violations or
                        // allowed SQL. For these, the counts come back as 0 and the statuses as
                        // null. Violations are counted by their own subquery, and the DISTINCT
                        // count stops the joined rows from multiplying the allowed SQL total.
                        stmt = targetCon.prepareStatement(
                                "SELECT u.USER_ID, u.USERNAME, a.STATUS AS ALLOWLIST, c.STATUS AS CAPTURE, "
                                + "(SELECT COUNT(*) FROM DBA_SQL_FIREWALL_VIOLATIONS vc WHERE vc.USERNAME = u.USERNAME) AS VIOLATIONS, "
                                + "COUNT(DISTINCT ALLOWED_SQL_ID) AS ALLOWEDSQL "
                                + "FROM all_users u "
                                + "LEFT JOIN DBA_SQL_FIREWALL_ALLOW_LISTS a ON u.USERNAME = a.USERNAME "
                                + "LEFT JOIN DBA_SQL_FIREWALL_CAPTURES c ON u.USERNAME = c.USERNAME "
                                + "LEFT JOIN DBA_SQL_FIREWALL_VIOLATIONS v ON u.USERNAME = v.USERNAME "
                                + "LEFT JOIN DBA_SQL_FIREWALL_ALLOWED_SQL s ON u.USERNAME = s.USERNAME "
                                + "WHERE u.USER_ID = ? "
                                + "GROUP BY u.USER_ID, u.USERNAME, a.STATUS, c.STATUS"
                        );
                        stmt.setInt(1, id);

                        rs = stmt.executeQuery();
                        SqlFirewallUser user = null;
                        // Grouping by status means one user could produce several rows; only the
                        // first one is returned.
                        if (rs.next()) {
                            user = SqlFirewallUser.fromResultSet(rs);
                            user.addLinks(uriInfo);
                            return Response.ok().entity(user).build();
                        } else {
                            throw new NotAuthorizedOrNotFoundException("User not found");
                        }
                    } catch (final NumberFormatException e) {
                        throw new InvalidParameterException("Invalid parameter 'userId'", e);
                    } catch (final Exception e) {
                        throw e;
                    }
                    finally {
                        JDBCUtil.close(targetCon, stmt, rs);
                    } 
                });
    }

    @Override
    public void initializeManager() throws Exception
    {
        // Do Nothing
    }
    /**
     * Same rules as the captures resource: the header wins when present, otherwise context
     * credentials are used. Targets older than version 23 are rejected, and the connection is
     * closed on that path.
     */
    @Override
    public Connection createConnectionFromHeader(String authHeaderValue, String targetId) throws EMCredentialException {
        Connection targetConnection = null;
        if (authHeaderValue == null || authHeaderValue.isEmpty()) {
            targetConnection = super.createConnectionFromContext(targetId);
        } else {
            targetConnection = super.createConnectionFromHeader(authHeaderValue, targetId);
        }
        int dbVersion = TargetUtils.getTargetDBVersion(targetConnection);
        if ( dbVersion < 23 ){
            JDBCUtil.close(targetConnection);
            throw new InvalidParameterException("The SQL firewall is only available from DB 23");
        }
        return targetConnection;
    }
    
}
