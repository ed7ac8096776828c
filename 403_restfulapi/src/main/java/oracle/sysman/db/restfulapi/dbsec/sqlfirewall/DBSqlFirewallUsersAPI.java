/*
 * Serves the SQL Firewall user endpoints under /databases/{databaseID}/sqlFirewallUsers: a
 * paginated list, and a single-user view selected by numeric USER_ID. The single view joins
 * all_users with the allow-list, capture, violation and allowed-SQL views, so one row gives a
 * user's allow-list status, capture status, violation count and allowed-SQL count. Each handler
 * opens its target connection from the authorization header and the database id inside
 * handleRequestWithContext.
 */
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
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

@Path("/databases/{databaseID}/sqlFirewallUsers")
public class DBSqlFirewallUsersAPI extends DbAbstractRestAPI{
    /**
     * Lists users a page at a time. The collection is set up by init from page, limit, sort and
     * the raw query parameters, then wrapped in CollectionPaginated with uriInfo and the
     * connection.
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getSqlFirewallUsers(
        @PathParam("databaseID") String databaseid,
        @HeaderParam(value = "ORCL-EM-DBTARGET-AUTHORIZATION") String dbauth,
        @QueryParam(value = "limit") List<String> limitList,
        @QueryParam(value = "page") List<String> pageList, 
        @QueryParam(value = "sort") List<String> sortList)
    {
        return handleRequestWithContext(() -> {
            Connection targetCon = createConnectionFromHeader(dbauth, databaseid);
            SqlFirewallUsersCollection usersCollection = new SqlFirewallUsersCollection(servletContext);
            usersCollection.init(pageList, limitList, sortList, uriInfo.getQueryParameters());
            CollectionPaginated<SqlFirewallUser> usersCollectionPaginated =
                    new CollectionPaginated<SqlFirewallUser>(uriInfo, targetCon, usersCollection);
            return Response.ok().entity(usersCollectionPaginated).build();
        });
    }
   
    /**
     * The path segment is named userName but is read as a numeric user id. A value such as "abc"
     * fails to parse and is reported as an invalid 'userId' parameter.
     */
    @GET
    @Path("/{userName}")
    @Produces({MediaType.APPLICATION_JSON})
    public Response getSqlFirewallUser(@PathParam("databaseID") String databaseid, @PathParam("userName") String userid, @HeaderParam(value = "ORCL-EM-DBTARGET-AUTHORIZATION") String dbauth){
        return handleRequestWithContext(() -> {
            PreparedStatement stmt = null;
            ResultSet rs = null;
            try{
                Connection targetCon = createConnectionFromHeader(dbauth, databaseid);
			
		// Parsing happens before the query is prepared, so a bad id never reaches the database.
		int id = Integer.parseInt(userid);

                // Left joins keep users that have no allow list, capture, violations or allowed
                // SQL. Violations are counted by their own subquery, and COUNT DISTINCT keeps the
                // fan-out of the joins from inflating the allowed SQL total: 3 violations joined
                // with 4 allowed statements gives 12 rows, but counts of 3 and 4.
                stmt = targetCon.prepareStatement(
                        "SELECT " +
                                "u.USER_ID, " +
                                "u.USERNAME, " +
                                "a.STATUS AS ALLOWLIST, " +
                                "c.STATUS AS CAPTURE, " +
                                "(SELECT COUNT(*) FROM DBA_SQL_FIREWALL_VIOLATIONS vc WHERE vc.USERNAME = u.USERNAME) AS VIOLATIONS, " +
                                "COUNT(DISTINCT ALLOWED_SQL_ID) AS ALLOWEDSQL " +
                                "FROM all_users u " +
                                "LEFT JOIN DBA_SQL_FIREWALL_ALLOW_LISTS a " +
                                "ON u.USERNAME = a.USERNAME " +
                                "LEFT JOIN DBA_SQL_FIREWALL_CAPTURES c " +
                                "ON u.USERNAME = c.USERNAME " +
                                "LEFT JOIN DBA_SQL_FIREWALL_VIOLATIONS v " +
                                "ON u.USERNAME = v.USERNAME " +
                                "LEFT JOIN DBA_SQL_FIREWALL_ALLOWED_SQL s " +
                                "ON u.USERNAME = s.USERNAME " +
                                "WHERE u.USER_ID = ? " +
                                "GROUP BY u.USER_ID, u.USERNAME, a.STATUS, c.STATUS"
                );

			// The id is bound as an integer and compared with all_users.USER_ID.
			stmt.setInt(1, id);
                rs = stmt.executeQuery();
		SqlFirewallUser user = null;
		
		// Only the first grouped row is used; when no user has this id, the request fails with
		// "User not found".
		if (rs.next()) {
                    user = SqlFirewallUser.fromResultSet(rs);
                    user.addLinks(uriInfo);
		} else
			throw new NotAuthorizedOrNotFoundException("User not found");

		return Response.ok().entity(user).build();
	} catch (NumberFormatException e){
            throw new InvalidParameterException("Invalid parameter 'userId'", e);
	}catch (Exception e) {
            throw e;
	} finally { 
            JDBCUtil.close(stmt, rs);
	    }
        });
    }
    
    /**
     * Nothing to initialise, since both handlers query the target connection directly.
     */
    @Override
    public void initializeManager() throws Exception{
        return;
    }

}
