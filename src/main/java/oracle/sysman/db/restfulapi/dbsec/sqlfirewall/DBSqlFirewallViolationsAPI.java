package oracle.sysman.db.restfulapi.dbsec.sqlfirewall;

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
import oracle.sysman.db.restfulapi.common.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.common.exception.MissingParameterException;
import oracle.sysman.db.restfulapi.dbsec.sqlfirewall.beans.SqlFirewallViolation;
import oracle.sysman.db.restfulapi.dbsec.sqlfirewall.beans.SqlFirewallViolationCollection;
import oracle.sysman.db.restfulapi.dbsec.sqlfirewall.common.SQLFirewallConstants;
import oracle.sysman.db.restfulapi.dbsec.sqlfirewall.common.SQLFirewallExceptionMapping;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

@Path("/databases/{databaseID}/sqlFirewallViolations")
public class DBSqlFirewallViolationsAPI extends DbAbstractRestAPI
{
  /**
   * GET method to return all sql firewall violations
   * 
   * @param databaseid <strong> path parameter</strong> to identify the database target
   * 
   * @param dbauth <strong> header</strong> to get encrypted information to connect to target database
   * @param limitList                  <strong> query parameter </strong>
   * 
   * 
   * limitList is a list of numeric strings  
   *
   *  
   *limitList is null , the response is not paginated
   *                       
   *                        limitList[0] = LIMIT
   *                        
   *                        pageList is a list of numeric strings, which holds page number at pageList[0] and pageIterator at pageList[1]
   *                        
   *                       	pageList[0]= PAGE_INDEX , page number is ignored if not sent &lt;0 , default value =1
   *                        
   *                        pageList [1]= PAGE_ITER the amount of consecutive pages to show, page iterator is ignored if not sent &lt;0 , default value =0
   *
   *
   *
   *<br>
   *                        For example to get 10 violations per page [limit=10] and 5 iterator [iterator=5]
   *                        			http://host:port/databases/targetTypeName%3Atarget1/sqlFirewallViolations?limit=10&iterator=5
   *
   *    * 
   * @param pageList  <strong> query parameter </strong>
   * pageList is a list of numeric strings, which holds page number at pageList[0] and pageIterator at pageList[1]
           
   *  pageList[0]= PAGE_INDEX , page number is ignored if not sent &lt;0 , default value =1<br>
      For example to get the 7th page with 10 violations per page  [page=7&limit=10]
                          http://host:port/databases/targetTypeName%3Atarget1/sqlFirewallViolations?limit=10&page=7
       
   *
   * @param sortList
   * 
   * sortList: ArrayList of String. sortList.<br>
   * sortList.get(0)= property name in json being used to specify column key for sort<br>
   * sortList.get(1) = sort direction<br>
   * eg holds &sort=[{"property":"column name","direction":"ASC"}]
   *<br>
   * sort code is optional, if not set sorted by first ID Sql column by default
   * 
   * 
   * @return all sql firewall violation in CollectionPaginated.
   */
  @SuppressWarnings("unchecked")
  @GET
  @Produces(MediaType.APPLICATION_JSON)
  public Response getSqlFirewallViolations(@PathParam("databaseID") String databaseid,
      @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbauth,
      @QueryParam("limit") List<String> limitList, @QueryParam("page") List<String> pageList,
      @QueryParam("sort") List<String> sortList)
  {
    // Everything below runs inside the shared request wrapper, so exceptions thrown here are
    // turned into the HTTP error response there.
    return handleRequestWithContext(() -> {

      // Opening the connection also checks the database version, so an older target fails here
      // before any query is built.
      Connection targetCon = createConnectionFromHeader(dbauth, databaseid);
      try {
        SqlFirewallViolationCollection collection = new SqlFirewallViolationCollection(servletContext);

        // Paging, limit and sort values are read from the query strings here; the full query
        // parameter map is passed on as well.
        collection.init(pageList, limitList, sortList, uriInfo.getQueryParameters());

        // The collection is filled from targetCon while this object is built, so the connection must
        // stay open until this line returns.
        CollectionPaginated<SqlFirewallViolation> paginated = new CollectionPaginated<>(uriInfo,
            targetCon, collection);

        return Response.ok().entity(paginated).build();
      }
      finally {
        // The connection is closed on every path, including when init or the query throws.
        JDBCUtil.close(targetCon);
      }
    });
  }

  /**
   * POST method to purge the sql firewall violations for a user
   * @param databaseid <strong> path parameter</strong> to identify the database target
   * @param dbauth <strong> header</strong> to get encrypted information to connect to target database
   * 
   * @param purgeDetails, a map with the details to carry out the purge, the keys are case sensitive and must match the expected ones
   * "timeToPurge" : (optional) if not sent, the whole log will be purged for the user, else it will purge up to that timestamp
   * the sent string must be in instant format.
   * "userName", mandatory, the user whose logs will be purged
   * any other key will end in a invalid parameters exception thrown
   * 
   * 
   * @return a 204 NO CONTENT response code, else a generic exception might occur
   */
  @Path(SQLFirewallConstants.PURGE_VIOLATION_PATH)
  @POST
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  public Response purgeSqlFirewallViolationlogs(@PathParam("databaseID") String databaseid,
    @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbauth,
    Map<String, Object> purgeDetails)
  {
    // The request body is a JSON object with keys "userName" (required) and "timeToPurge"
    // (optional instant string).
    return handleRequestWithContext(() -> {

      PreparedStatement stmt = null;
      ResultSet rs = null;
      Connection targetCon = null;

      ArrayList<String> allowedKeys = new ArrayList<String>();

      allowedKeys.add(SQLFirewallConstants.PATH_PARAM_USER_NAME);
      allowedKeys.add("timeToPurge");

      // Keys are checked before any connection is opened, so an unknown key is rejected without
      // touching the target database. Keys are case sensitive, so "username" is rejected.
      for (String key : purgeDetails.keySet()) {
        if (!allowedKeys.contains(key))
          throw new InvalidParameterException(
              SQLFirewallConstants.ERROR_INVALID_PARAMETER
                  + " 'timeToPurge' and 'userName'");
      }

      try {
        targetCon = createConnectionFromHeader(dbauth, databaseid);
        // A value that is not a JSON string fails the cast and is reported as a parameter type
        // error by the ClassCastException handler.
        String username = (String) purgeDetails.get(SQLFirewallConstants.PATH_PARAM_USER_NAME);
        String stringTimetoPurge = (String) purgeDetails.get("timeToPurge"); // can be null

        Timestamp timeToPurge = null;

        // A missing timeToPurge leaves the timestamp null, and the purge then covers the whole log
        // for the user.
        if (stringTimetoPurge != null) {
          // The value must be an ISO-8601 instant such as "2024-01-31T10:15:30Z"; a bad format
          // throws DateTimeException, which is mapped to an invalid parameter error.
          timeToPurge = Timestamp.from(Instant.parse(stringTimetoPurge));
        }

        // This check runs after the connection is opened and the time is parsed, so a missing
        // userName still costs one connection and a bad time is reported first.
        if (username == null) {
          throw new MissingParameterException(
              SQLFirewallConstants.ERROR_PARAMETER_REQUIRED + "\"userName\"");
        }

        // The three bind values are the user name, the cutoff timestamp (null allowed) and a fixed
        // third argument of 2.
        stmt = targetCon.prepareStatement("CALL SYS.DBMS_SQL_FIREWALL.PURGE_LOG(?,?,?)");
        stmt.setString(1, username);
        stmt.setTimestamp(2, timeToPurge);
        stmt.setInt(3, 2);

        stmt.execute();

        return Response.noContent().build();
      }
      catch (ClassCastException e) {
        throw new InvalidParameterException(SQLFirewallConstants.ERROR_INVALID_PARAMETER_TYPE);
      }
      catch (DateTimeException e) {
        throw new InvalidParameterException(SQLFirewallConstants.ERROR_INVALID_PARAMETER_TYPE
            + "; valid instant expected");
      }
      catch (SQLException e) {
        // Known SQL Firewall error codes become REST exceptions; any other code is rethrown as the
        // original SQLException.
        throw SQLFirewallExceptionMapping.getSqlFirewallException(e);
      }
      catch (Exception e) {
        throw e;
      }
      finally {
        // This runs on every path, so the connection and statement are released after both success
        // and failure; rs is never assigned and stays null.
        JDBCUtil.close(targetCon, stmt, rs);
      }
    });
  }

  @Override
  public void initializeManager() throws Exception
  {
  }

  /**
   * Every endpoint here goes through this override, so the minimum version check applies to both
   * the list and the purge calls.
   */
  @Override
  public Connection createConnectionFromHeader(final String authHeaderValue,
      final String targetId) throws EMCredentialException
  {
    Connection targetConnection = null;

    // A null or empty header falls back to the credentials held in the request context.
    if ((authHeaderValue == null) || authHeaderValue.isEmpty()) {
      targetConnection = super.createConnectionFromContext(targetId);
    }
    else {
      targetConnection = super.createConnectionFromHeader(authHeaderValue, targetId);
    }

    int dbVersion = TargetUtils.getTargetDBVersion(targetConnection);

    // A target below version 23 is rejected as an invalid parameter, not as a server error.
    if (dbVersion < SQLFirewallConstants.MIN_DATABASE_VERSION) {
      JDBCUtil.close(targetConnection);
      throw new InvalidParameterException(SQLFirewallConstants.ERROR_MIN_DB_VER);
    }

    return targetConnection;
  }
}
