/*
 * Exposes the SQL Firewall allow lists of one database target as REST resources. It can read allow
 * lists, allowed contexts and allowed SQL, generate an allow list for a user, add a context, and
 * drop a list or a single allowed SQL entry. Every endpoint runs its body through
 * handleRequestWithContext and opens a target connection from the authorization header and
 * database ID. It then builds a paginated collection, runs a query, or calls a
 * SYS.DBMS_SQL_FIREWALL procedure. Single-row allow list reads share getSingleAllowList, whose
 * "self" link the create endpoint turns into its Location header.
 */
package oracle.sysman.db.restfulapi.dbsec.sqlfirewall;

import java.math.BigInteger;
import java.net.URI;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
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
import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.common.CollectionPaginated;
import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.common.bean.Link;
import oracle.sysman.db.restfulapi.common.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.common.exception.MissingParameterException;
import oracle.sysman.db.restfulapi.common.exception.NotAuthorizedOrNotFoundException;
import oracle.sysman.db.restfulapi.dbsec.sqlfirewall.beans.SqlFirewallAllowList;
import oracle.sysman.db.restfulapi.dbsec.sqlfirewall.beans.SqlFirewallAllowListsCollection;
import oracle.sysman.db.restfulapi.dbsec.sqlfirewall.beans.SqlFirewallAllowedContext;
import oracle.sysman.db.restfulapi.dbsec.sqlfirewall.beans.SqlFirewallAllowedContextsCollection;
import oracle.sysman.db.restfulapi.dbsec.sqlfirewall.beans.SqlFirewallAllowedSql;
import oracle.sysman.db.restfulapi.dbsec.sqlfirewall.beans.SqlFirewallAllowedSqlsCollection;
import oracle.sysman.db.restfulapi.dbsec.sqlfirewall.common.SQLFirewallExceptionMapping;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Root resource; every path below sits under the database ID segment, and each method passes that
 * ID with the authorization header to reach the target.
 */
@Path("/databases/{databaseID}/sqlFirewallAllowLists")
public class DBSqlFirewallAllowListsAPI extends DbAbstractRestAPI 
{


    /**
     * Holds no manager state; each endpoint gets its connection and collection per request.
     */
    @Override
    public void initializeManager() throws Exception
    {

    }

    /**
     * Lists all allow lists with paging and sorting; the full query parameter map also goes to the
     * collection, so extra filter parameters reach it unchanged.
     */
    @GET
    @Produces({ MediaType.APPLICATION_JSON })
    public Response getSqlFirewallAllowLists(
        @PathParam("databaseID") String databaseid,
        @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbauth,
        @QueryParam("limit") List<String> limitList,
        @QueryParam("page") List<String> pageList,
        @QueryParam("sort") List<String> sortList)
    {
        return handleRequestWithContext(() -> {
            Connection targetCon =     createConnectionFromHeader(dbauth, databaseid);
            SqlFirewallAllowListsCollection allowlistCollection = new SqlFirewallAllowListsCollection(servletContext);
            // The collection receives its paging, sorting and filter input before it is handed,
            // with the connection and uriInfo, to CollectionPaginated, which forms the returned
            // entity.
            allowlistCollection.init(pageList, limitList, sortList, uriInfo.getQueryParameters());
            CollectionPaginated<SqlFirewallAllowList> allowlistCollectionPaginated = new CollectionPaginated<SqlFirewallAllowList>(uriInfo, targetCon, allowlistCollection);
            return Response.ok().entity(allowlistCollectionPaginated).build();
        });
    }

    /**
     * Returns one user's allow list; lookup, link building and the not-found case are all handled
     * in getSingleAllowList.
     */
    @GET
    @Path("/{userName}")
    @Produces({ MediaType.APPLICATION_JSON })
    public Response getSqlFirewallAllowList(
        @PathParam("databaseID") String databaseid,
        @PathParam("userName") String username,
        @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbauth)
    {
        return handleRequestWithContext(() -> {
            try
            {
            Connection targetCon = createConnectionFromHeader(dbauth, databaseid);
            SqlFirewallAllowList allow = getSingleAllowList( targetCon, username);
            return Response.ok().entity(allow).build();
            }
            catch (Exception e)
            {
                throw e;
            }
        });
    }

    /**
     * Lists a user's allowed contexts, optionally limited to one context type given as either
     * "type" or "typeMatches".
     */
    @GET
    @Path("/{userName}/allowedContexts")
    @Produces({ MediaType.APPLICATION_JSON })
    public Response getSqlFirewallAllowedContexts(
        @PathParam("databaseID") String databaseid,
        @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbauth,
        @PathParam("userName") String username,
        @QueryParam("limit") List<String> limitList,
        @QueryParam("page") List<String> pageList,
        @QueryParam("sort") List<String> sortList)
    {
        return handleRequestWithContext(() -> {
            Connection targetCon = createConnectionFromHeader(dbauth, databaseid);
            SqlFirewallAllowedContext.AllowedContextType typeSelected = null;
            // Works on a copy of the query parameters so the type keys can be removed before the
            // rest are passed to the collection as filters.
            MultivaluedMap<String,String> queryParams = new MultivaluedHashMap<String,String>(uriInfo.getQueryParameters());
            if(queryParams.containsKey("type"))
            {
                // fromString returning null for an unrecognised name is turned into
                // InvalidParameterException naming the three accepted types.
                typeSelected = SqlFirewallAllowedContext.AllowedContextType.fromString(queryParams.getFirst("type"));
                if(typeSelected == null) throw new InvalidParameterException("Invalid parameter, parameter not supported, only supported:  \'IP_ADDRESS\', \'OS_USER\' and \'OS_PROGRAM\'");
                queryParams.remove("type");
            }
            // Checked after "type", so when both keys are given, "typeMatches" decides the filter;
            // both keys are removed from the copy either way.
            if(queryParams.containsKey("typeMatches"))
            {
                typeSelected = SqlFirewallAllowedContext.AllowedContextType.fromString(queryParams.getFirst("typeMatches"));
                if(typeSelected == null) throw new InvalidParameterException("Invalid parameter, parameter not supported, only supported:  \'IP_ADDRESS\', \'OS_USER\' and \'OS_PROGRAM\'");
                queryParams.remove("typeMatches");
            }
            // The chosen type is fixed in the collection at construction, before init; null means
            // no type filter.
            SqlFirewallAllowedContextsCollection allowedContextCollection = new SqlFirewallAllowedContextsCollection(servletContext, typeSelected);
            allowedContextCollection.init(pageList, limitList, sortList, queryParams);
            // With no type filter the user name is passed three times, and with a filter it is
            // passed once. The number of these arguments has to stay in step with the collection
            // built for typeSelected.
            CollectionPaginated<SqlFirewallAllowedContext> allowlistCollectionPaginated = 
                typeSelected == null ?
                    new CollectionPaginated<SqlFirewallAllowedContext>(uriInfo, targetCon, allowedContextCollection, username, username, username)
                                     : new CollectionPaginated<SqlFirewallAllowedContext>(uriInfo, targetCon, allowedContextCollection, username)   ;
            // An empty result is reported as not found rather than as an empty page. This covers
            // an unknown user, a user with no contexts, or a type filter with no entries of that
            // type, such as type=OS_USER when only IP addresses exist.
            if( allowlistCollectionPaginated.getCount().compareTo(BigInteger.ZERO) == 0)
                throw new NotAuthorizedOrNotFoundException("DATA not found for this user");
            return Response.ok().entity(allowlistCollectionPaginated).build();
        });
    }

    /**
     * Lists a user's allowed SQL statements with paging, sorting and filters; the user name is the
     * single extra argument to CollectionPaginated.
     */
    @GET
    @Path("/{userName}/allowedSqls")
    @Produces({ MediaType.APPLICATION_JSON })
    public Response getSqlFirewallAllowedSqls(
        @PathParam("databaseID") String databaseid,
        @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbauth,
        @PathParam("userName") String username,
        @QueryParam("limit") List<String> limitList,
        @QueryParam("page") List<String> pageList,
        @QueryParam("sort") List<String> sortList)
    {
        return handleRequestWithContext(() -> {
            Connection targetCon = createConnectionFromHeader(dbauth, databaseid);
            SqlFirewallAllowedSqlsCollection allowlistCollection = new SqlFirewallAllowedSqlsCollection(servletContext);
            allowlistCollection.init(pageList, limitList, sortList,uriInfo.getQueryParameters());
            CollectionPaginated<SqlFirewallAllowedSql> allowlistCollectionPaginated = new CollectionPaginated<SqlFirewallAllowedSql>(uriInfo, targetCon, allowlistCollection, username);
            
            // A zero count yields not found, so a user with no allowed SQL and an unknown user get
            // the same response.
            if( allowlistCollectionPaginated.getCount().compareTo(BigInteger.ZERO) == 0)
                throw new NotAuthorizedOrNotFoundException("DATA not found for this user");
            return Response.ok().entity(allowlistCollectionPaginated).build();
        });
    }

    /**
     * Reads one allowed SQL entry; the row must match both the user name and the numeric ID.
     */
    @GET
    @Path("/{userName}/allowedSqls/{allowedSqlId}")
    @Produces({ MediaType.APPLICATION_JSON })
    public Response getSingleSqlFirewallAllowedSql(
        @PathParam("databaseID") String databaseid,
        @PathParam("userName") String username, 
        @PathParam("allowedSqlId") BigInteger sqlId,
        @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbauth)
    {
        return handleRequestWithContext(() -> {
            
            PreparedStatement stmt = null;
            ResultSet rs = null;
            
            try
            {
            Connection targetCon = createConnectionFromHeader(dbauth, databaseid);
            // upper on both sides makes the user match case-insensitive, so "scott" finds rows
            // stored as "SCOTT". The ID is bound as NUMERIC so BigInteger values beyond long range
            // are passed whole.
            stmt = targetCon.prepareStatement("SELECT * FROM DBA_SQL_FIREWALL_ALLOWED_SQL WHERE upper(USERNAME) = upper(?) AND ALLOWED_SQL_ID = ?");
            stmt.setString(1, username);
            stmt.setObject(2, sqlId, Types.NUMERIC);
            rs = stmt.executeQuery();
            SqlFirewallAllowedSql allowedSql = null;
            // Only the first row is mapped; no row for that user and ID pair means not found.
            if (!rs.next())
                throw new NotAuthorizedOrNotFoundException("ALLOWED SQL not found for this user");
            allowedSql = SqlFirewallAllowedSql.fromResultSet(rs);
            allowedSql.addLinks(uriInfo);
            return Response.ok().entity(allowedSql).build();
            } 
            catch (Exception e)
            { 
                throw e;
            }
            finally
            {
                // Statement and result set are closed on every path, including the not-found
                // throw.
                JDBCUtil.close(stmt, rs);
            }
        });
    }

    /**
     * Generates an allow list from a body holding only "userName", then answers 201 Created with
     * the stored list.
     */
    @POST
    @Produces({ MediaType.APPLICATION_JSON }) 
    @Consumes(MediaType.APPLICATION_JSON)
    public Response createSqlFirewallAllowList(@PathParam("databaseID") String databaseid,
        @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbauth,
        Map<String, Object> createDetails)
    {
        return handleRequestWithContext(() -> {
            PreparedStatement stmt = null;
            ResultSet rs = null;
            
            // Any key other than "userName" rejects the whole request before a connection is
            // opened. An empty body passes this check and then fails on the missing userName.
            ArrayList<String> allowedKeys = new ArrayList<String>();
            allowedKeys.add("userName");
            for(String key : createDetails.keySet()) {
                if(!allowedKeys.contains(key))
                    throw new InvalidParameterException("Invalid parameter, parameter not supported, only supported: "+ " \'userName\'");
            }
            try
            {
                Connection targetCon = createConnectionFromHeader(dbauth, databaseid);
                stmt = targetCon.prepareStatement("CALL SYS.DBMS_SQL_FIREWALL.GENERATE_ALLOW_LIST(?)");
                String userName = (String) createDetails.get("userName");
                if(userName == null)
                    throw new MissingParameterException("Parameter required: 'userName'");
                stmt.setString(1, userName);
                stmt.execute();
                // Re-reading after the call gives the response the stored row and its links. The
                // href of the "self" link becomes the Location header, so getSingleAllowList must
                // attach a link under that key.
                SqlFirewallAllowList allowList = getSingleAllowList(targetCon, userName);
                return Response.created(URI.create(((Link) allowList.getLinks().get("self")).getHref())).entity(allowList).build();
            }
            catch( SQLException e)
            {
                // SQL errors are translated by SQLFirewallExceptionMapping; other exceptions,
                // including the parameter errors above, propagate unchanged.
                throw SQLFirewallExceptionMapping.getSqlFirewallException(e);
            }
            catch (Exception e)
            {
                throw e;
            }
            finally
            {
                JDBCUtil.close(stmt, rs);
            }
        });
    }

    /**
     * Adds one allowed context to a user's allow list from a body with "contextType" and "value".
     * On success it answers 201 with the request's own URI and the plain entity "ok".
     */
    @POST
    @Path("/{userName}/allowedContexts")
    @Consumes({ MediaType.APPLICATION_JSON }) 
    @Produces({ MediaType.APPLICATION_JSON })
    public Response createSqlFirewallAllowedContext(
        @PathParam("databaseID") String databaseid,
        @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbauth,
        @PathParam("userName") String username,
        Map<String, Object> createDetails)
    {
        return handleRequestWithContext(() -> {
            PreparedStatement stmt = null;
            ResultSet rs = null;
            ArrayList<String> allowedKeys = new ArrayList<String>();
            allowedKeys.add("contextType");
            allowedKeys.add("value");
            // Unknown keys are rejected before any database work; absent keys are checked later,
            // one at a time, contextType first.
            for(String key : createDetails.keySet()) {
                if(!allowedKeys.contains(key))
                    throw new InvalidParameterException("Invalid parameter, parameter not supported, only supported: \'contextType\' and \'value\'");
            }
            try
            {
                Connection targetCon = createConnectionFromHeader(dbauth, databaseid);
                stmt = targetCon.prepareStatement("CALL SYS.DBMS_SQL_FIREWALL.ADD_ALLOWED_CONTEXT(?,?,?)");
                String value = (String) createDetails.get("value");
                String contextType = (String) createDetails.get("contextType");
                int contextTypeCode;
                if(contextType == null)
                    throw new MissingParameterException("Parameter required: 'contextType'");
                if(value == null)
                    throw new MissingParameterException("Parameter required: 'value'");
                // Maps the type name to the integer bound as the procedure's second argument, so
                // "OS_USER" becomes 2. Matching is exact and case-sensitive, so "os_user" reaches
                // the default branch and is rejected.
                switch(contextType)
                    {
                    case "IP_ADDRESS":
                        contextTypeCode = 3;
                        break;
                    case "OS_USER":
                        contextTypeCode = 2;
                        break;
                    case "OS_PROGRAM":
                        contextTypeCode = 1;
                        break;
                    default:
                        throw new InvalidParameterException("Invalid parameter, parameter not supported, only supported:  IP_ADDRESS, OS_USER and OS_PROGRAM");
                    }
                // The user name from the path is bound as given, without the upper-casing the read
                // queries apply.
                stmt.setString(1, username);
                stmt.setInt(2, contextTypeCode);
                stmt.setString(3, value);
                stmt.execute();
                return Response.created(uriInfo.getAbsolutePath()).entity("ok").build();
            }
            catch( SQLException e)
            {
                throw SQLFirewallExceptionMapping.getSqlFirewallException(e);
            }
            catch (Exception e)
            {
                throw e;
            }
            finally
            {
                JDBCUtil.close(stmt, rs);
            }
        });
    }

    /**
     * Drops a user's whole allow list and answers 204 No Content with no body.
     */
    @DELETE
    @Path("/{userName}")
    @Produces({ MediaType.APPLICATION_JSON })
    public Response deleteSqlFirewallAllowList(
        @PathParam("databaseID") String databaseid,
        @PathParam("userName") String username,
        @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbauth)
    {
        return handleRequestWithContext(() -> {
            PreparedStatement stmt = null;
            ResultSet rs = null;
            try
            {
                Connection targetCon = createConnectionFromHeader(dbauth, databaseid);
                stmt = targetCon.prepareStatement("CALL SYS.DBMS_SQL_FIREWALL.DROP_ALLOW_LIST(?)");
                stmt.setString(1, username);
                // The update count is not inspected; any failure surfaces only as a SQLException,
                // which is mapped below.
                stmt.executeUpdate();
                return Response.noContent().build();
            }
            catch( SQLException e)
            {
                throw SQLFirewallExceptionMapping.getSqlFirewallException(e);
            }
            catch (Exception e)
            {
                throw e;
            }
            finally
            {
                JDBCUtil.close(stmt, rs);
            }
        });
    }

    /**
     * Removes one allowed SQL entry, identified by user name and numeric ID, and answers 204 No
     * Content.
     */
    @DELETE
    @Path("/{userName}/allowedSqls/{allowedSqlId}")
    @Produces({ MediaType.APPLICATION_JSON })
    public Response deleteSingleSqlFirewallAllowedSql(
        @PathParam("databaseID") String databaseid,
        @PathParam("userName") String username, 
        @PathParam("allowedSqlId") BigInteger sqlId,
        @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbauth)
    {
        return handleRequestWithContext(() -> {
            PreparedStatement stmt = null;
            ResultSet rs = null;
            try
            {
                Connection targetCon = createConnectionFromHeader(dbauth, databaseid);
                stmt = targetCon.prepareStatement("CALL SYS.DBMS_SQL_FIREWALL.DELETE_ALLOWED_SQL(?,?)");
                stmt.setString(1, username);
                // Bound as NUMERIC, as in the single read, so large IDs are not narrowed to long.
                stmt.setObject(2, sqlId,Types.NUMERIC);
                stmt.executeUpdate();
                return Response.noContent().build();
            }
            catch( SQLException e)
            {
                throw SQLFirewallExceptionMapping.getSqlFirewallException(e);
            }
            catch (Exception e)
            {
                throw e;
            }
            finally
            {
                JDBCUtil.close(stmt, rs);
            }
        });
    }
    /**
     * Loads one allow list by user name, case-insensitively, and attaches links built from the
     * current request's uriInfo. It throws NotAuthorizedOrNotFoundException when no row matches.
     * It serves both the single read and the create endpoint after generation.
     */
    private SqlFirewallAllowList getSingleAllowList(Connection targetCon, String username) throws Exception{
            PreparedStatement stmt = null;
            ResultSet rs = null;
            try
            {
            stmt = targetCon.prepareStatement("SELECT * FROM DBA_SQL_FIREWALL_ALLOW_LISTS WHERE upper(USERNAME) = upper(?)");
            stmt.setString(1, username);
            rs = stmt.executeQuery();
            SqlFirewallAllowList allowList = null;
            // The exception is raised before fromResultSet runs, so callers never receive null.
            if( !rs.next())
            {
                throw new NotAuthorizedOrNotFoundException("ALLOW LIST not found for this user");
            }
            allowList = SqlFirewallAllowList.fromResultSet(rs);
            allowList.addLinks(uriInfo);
            return allowList;
            }
            catch (Exception e)
            {
                throw e;
            }
            finally
            {
                // Closes the statement and result set even when the not-found exception is thrown,
                // and leaves the connection to the caller.
                JDBCUtil.close(stmt, rs);
            }
    }
}
