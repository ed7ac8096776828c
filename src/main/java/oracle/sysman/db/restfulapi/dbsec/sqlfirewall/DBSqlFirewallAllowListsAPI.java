/*
 * Serves REST endpoints that read and change SQL Firewall allow lists on a target database through
 * the SYS.DBMS_SQL_FIREWALL procedures and the DBA_SQL_FIREWALL_ALLOW_LISTS and
 * DBA_SQL_FIREWALL_ALLOWED_SQL views. Each endpoint runs its work as a lambda inside
 * handleRequestWithContext. It opens its own connection through the overridden
 * createConnectionFromHeader, which refuses databases below version 23, and closes that connection
 * in a finally block, so no connection or statement is shared between requests. Endpoints that
 * take a JSON body check its keys against a fixed list before touching the database, then bind the
 * values to a procedure call. Several of them then read the changed row back so the response shows
 * the stored state with links.
 */
package oracle.sysman.db.restfulapi.dbsec.sqlfirewall;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigInteger;
import java.net.URI;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonReader;
import javax.json.JsonWriter;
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
import oracle.sysman.db.restfulapi.common.PATCH;
import oracle.sysman.db.restfulapi.common.bean.Link;
import oracle.sysman.db.restfulapi.common.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.common.exception.MissingParameterException;
import oracle.sysman.db.restfulapi.common.exception.NotAuthorizedOrNotFoundException;
import oracle.sysman.db.restfulapi.dbsec.sqlfirewall.beans.SqlFirewallAllowList;
import oracle.sysman.db.restfulapi.dbsec.sqlfirewall.beans.SqlFirewallAllowList.EnforceType;
import oracle.sysman.db.restfulapi.dbsec.sqlfirewall.beans.SqlFirewallAllowListsCollection;
import oracle.sysman.db.restfulapi.dbsec.sqlfirewall.beans.SqlFirewallAllowedContext;
import oracle.sysman.db.restfulapi.dbsec.sqlfirewall.beans.SqlFirewallAllowedContext.AllowedContextType;
import oracle.sysman.db.restfulapi.dbsec.sqlfirewall.beans.SqlFirewallAllowedContextsCollection;
import oracle.sysman.db.restfulapi.dbsec.sqlfirewall.beans.SqlFirewallAllowedSql;
import oracle.sysman.db.restfulapi.dbsec.sqlfirewall.beans.SqlFirewallAllowedSqlsCollection;
import oracle.sysman.db.restfulapi.dbsec.sqlfirewall.common.SQLFirewallExceptionMapping;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

import org.apache.commons.io.IOUtils;
import org.glassfish.jersey.media.multipart.FormDataContentDisposition;
import org.glassfish.jersey.media.multipart.FormDataParam;

/**
 * Keeps no state of its own in fields. It uses uriInfo, servletContext and
 * handleRequestWithContext from DbAbstractRestAPI, and every endpoint keeps its statements and
 * result sets as locals inside its lambda.
 */
@Path("/databases/{databaseID}/sqlFirewallAllowLists")
public class DBSqlFirewallAllowListsAPI extends DbAbstractRestAPI {

    /**
     * Lists every allow list with paging and sorting. The collection bean is built on
     * servletContext and set up from the page, limit and sort lists. CollectionPaginated then runs
     * it on the open connection together with uriInfo.
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getSqlFirewallAllowLists(@PathParam("databaseID") String databaseid,
            @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbauth, @QueryParam("limit") List<String> limitList,
            @QueryParam("page") List<String> pageList, @QueryParam("sort") List<String> sortList)
    {
        return handleRequestWithContext(() -> {
            // Opened before the try, so a failure here leaves nothing to close. The overridden
            // createConnectionFromHeader already closes the connection itself when it rejects the
            // database version.
            Connection targetCon = createConnectionFromHeader(dbauth, databaseid);
            try {
                SqlFirewallAllowListsCollection allowlistCollection = new SqlFirewallAllowListsCollection(servletContext);

                // The whole query-parameter map goes in as well as the three lists, so any other
                // query keys reach the collection too.
                allowlistCollection.init(pageList, limitList, sortList, uriInfo.getQueryParameters());

                CollectionPaginated<SqlFirewallAllowList> allowlistCollectionPaginated =
                        new CollectionPaginated<SqlFirewallAllowList>(uriInfo, targetCon, allowlistCollection);

                return Response.ok().entity(allowlistCollectionPaginated).build();
            } finally {
                JDBCUtil.close(targetCon);
            }
        });
    }

    /**
     * Returns one allow list. getSingleAllowList matches the user name without regard to case, so
     * "scott" and "SCOTT" find the same row. A missing row comes back as
     * NotAuthorizedOrNotFoundException.
     */
    @GET
    @Path("/{userName}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getSqlFirewallAllowList(@PathParam("databaseID") String databaseid,
            @PathParam("userName") String username, @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbauth)
    {
        return handleRequestWithContext(() -> {
            // Declared null and opened inside the try, so the finally block still runs, with a
            // null connection, when opening fails.
            Connection targetCon = null;
            try {
                targetCon = createConnectionFromHeader(dbauth, databaseid);

                SqlFirewallAllowList allow = getSingleAllowList(targetCon, username);

                return Response.ok().entity(allow).build();
            } catch (Exception e) {
                throw e;
            } finally {
                JDBCUtil.close(targetCon);
            }

        });
    }

    /**
     * Lists the allowed contexts of one user. The result can be narrowed to a single context type
     * through the type or typeMatches query parameter, which this method reads itself and does not
     * pass on to the collection.
     */
    @GET
    @Path("/{userName}/allowedContexts")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getSqlFirewallAllowedContexts(@PathParam("databaseID") String databaseid,
            @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbauth, @PathParam("userName") String username,
            @QueryParam("limit") List<String> limitList, @QueryParam("page") List<String> pageList,
            @QueryParam("sort") List<String> sortList)
    {
        return handleRequestWithContext(() -> {
            Connection targetCon = createConnectionFromHeader(dbauth, databaseid);
            try {
                AllowedContextType typeSelected = null;
                String typeStr = null;

                // Copied into a new map so the type keys can be removed without changing the map
                // uriInfo returns. The remaining keys are what the collection's init sees.
                MultivaluedMap<String, String> queryParams =
                        new MultivaluedHashMap<String, String>(uriInfo.getQueryParameters());
                if (queryParams.containsKey("type")) {
                    typeStr = queryParams.getFirst("type");
                    queryParams.remove("type");
                }
                // Checked after type, so when both are sent typeMatches wins. For example,
                // ?type=OS_USER&typeMatches=IP_ADDRESS selects IP_ADDRESS, and both keys are
                // removed.
                if (queryParams.containsKey("typeMatches")) {
                    typeStr = queryParams.getFirst("typeMatches");
                    queryParams.remove("typeMatches");
                }

                if (typeStr != null) {
                    // fromString returns null for any text it does not recognise. That is turned
                    // into InvalidParameterException before the collection is built.
                    typeSelected = AllowedContextType.fromString(typeStr);
                    if (typeSelected == null) {
                        throw new InvalidParameterException(
                                "Invalid parameter, parameter not supported, only "
                                        + "supported:  'IP_ADDRESS', 'OS_USER' and 'OS_PROGRAM'");
                    }
                }

                SqlFirewallAllowedContextsCollection allowedContextCollection =
                        new SqlFirewallAllowedContextsCollection(servletContext, typeSelected);

                allowedContextCollection.init(pageList, limitList, sortList, queryParams);

                // The user name goes in three times when no type is chosen and once when one is.
                // Keep these call forms in step with how SqlFirewallAllowedContextsCollection
                // builds its query for a null or non-null type.
                CollectionPaginated<SqlFirewallAllowedContext> allowlistCollectionPaginated = typeSelected == null
                        ? new CollectionPaginated<SqlFirewallAllowedContext>(uriInfo, targetCon, allowedContextCollection,
                                username, username, username)
                        : new CollectionPaginated<SqlFirewallAllowedContext>(uriInfo, targetCon, allowedContextCollection,
                                username);

                // A zero total is reported as not found, not as an empty page. A user with no
                // contexts and an unknown user therefore give the same error.
                if (allowlistCollectionPaginated.getCount().compareTo(BigInteger.ZERO) == 0) {
                    throw new NotAuthorizedOrNotFoundException("DATA not found for this user");
                }

                return Response.ok().entity(allowlistCollectionPaginated).build();
            } finally {
                JDBCUtil.close(targetCon);
            }
        });
    }

    /**
     * Lists the allowed SQL statements of one user with paging and sorting. All query parameters
     * are passed through to the collection, which runs with the user name as its single extra
     * argument.
     */
    @GET
    @Path("/{userName}/allowedSqls")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getSqlFirewallAllowedSqls(@PathParam("databaseID") String databaseid,
            @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbauth, @PathParam("userName") String username,
            @QueryParam("limit") List<String> limitList, @QueryParam("page") List<String> pageList,
            @QueryParam("sort") List<String> sortList)
    {
        return handleRequestWithContext(() -> {
            Connection targetCon = createConnectionFromHeader(dbauth, databaseid);
            try {
                SqlFirewallAllowedSqlsCollection allowlistCollection = new SqlFirewallAllowedSqlsCollection(servletContext);

                allowlistCollection.init(pageList, limitList, sortList, uriInfo.getQueryParameters());

                CollectionPaginated<SqlFirewallAllowedSql> allowlistCollectionPaginated =
                        new CollectionPaginated<SqlFirewallAllowedSql>(uriInfo, targetCon, allowlistCollection, username);

                // As with contexts, a zero count throws NotAuthorizedOrNotFoundException, so
                // callers never receive an empty list for this path.
                if (allowlistCollectionPaginated.getCount().compareTo(BigInteger.ZERO) == 0) {
                    throw new NotAuthorizedOrNotFoundException("DATA not found for this user");
                }

                return Response.ok().entity(allowlistCollectionPaginated).build();
            } finally {
                JDBCUtil.close(targetCon);
            }
        });
    }

    /**
     * Fetches one allowed SQL entry by owning user and numeric id. The user name is compared in
     * upper case on both sides, so the case of the path segment does not matter.
     */
    @GET
    @Path("/{userName}/allowedSqls/{allowedSqlId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getSingleSqlFirewallAllowedSql(@PathParam("databaseID") String databaseid,
            @PathParam("userName") String username, @PathParam("allowedSqlId") BigInteger sqlId,
            @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbauth)
    {
        return handleRequestWithContext(() -> {
            PreparedStatement stmt = null;
            ResultSet rs = null;
            Connection targetCon = null;
            try {
                targetCon = createConnectionFromHeader(dbauth, databaseid);

                stmt = targetCon.prepareStatement("SELECT * FROM DBA_SQL_FIREWALL_ALLOWED_SQL "
                        + "WHERE upper(USERNAME) = upper(?) AND ALLOWED_SQL_ID = ?");
                stmt.setString(1, username);
                // The id arrives as a BigInteger from the path and is bound as NUMERIC, so values
                // larger than a long still bind without overflow.
                stmt.setObject(2, sqlId, Types.NUMERIC);

                rs = stmt.executeQuery();

                SqlFirewallAllowedSql allowedSql = null;

                // Only the first row is read. When there is no row the request fails with
                // NotAuthorizedOrNotFoundException, so the entity is never null on the success
                // path.
                if (rs.next()) {
                    allowedSql = SqlFirewallAllowedSql.fromResultSet(rs);
                    // Links are built from the current request's uriInfo.
                    allowedSql.addLinks(uriInfo);

                } else {
                    throw new NotAuthorizedOrNotFoundException("ALLOWED SQL not found for this user");
                }

                return Response.ok().entity(allowedSql).build();
            } catch (Exception e) {
                throw e;
            } finally {
                JDBCUtil.close(targetCon, stmt, rs);
            }

        });
    }

    /**
     * Creates an allow list for one user by calling GENERATE_ALLOW_LIST. It then reads the new
     * list back and answers with Created, using the list's self link as the Location.
     */
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response createSqlFirewallAllowList(@PathParam("databaseID") String databaseid,
            @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbauth, Map<String, Object> createDetails)
    {
        return handleRequestWithContext(() -> {
            PreparedStatement stmt = null;
            ResultSet rs = null;
            Connection targetCon = null;

            // Runs before any connection is opened, so an unknown key fails fast. An empty body
            // passes this check and is only rejected later, when userName is found missing.
            ArrayList<String> allowedKeys = new ArrayList<String>();
            allowedKeys.add("userName");
            for (String key : createDetails.keySet()) {
                if (!allowedKeys.contains(key)) {
                    throw new InvalidParameterException(
                            "Invalid parameter, parameter not supported, only supported:  'userName'");
                }
            }
            try {
                targetCon = createConnectionFromHeader(dbauth, databaseid);

                stmt = targetCon.prepareStatement("CALL SYS.DBMS_SQL_FIREWALL.GENERATE_ALLOW_LIST(?)");

                // A userName that is not a JSON string makes this cast throw ClassCastException,
                // which the catch below turns into InvalidParameterException.
                String userName = (String) createDetails.get("userName");
                if (userName == null) {

                    throw new MissingParameterException("Parameter required: 'userName'");
                }

                stmt.setString(1, userName);

                stmt.execute();

                // Read back with the name exactly as sent. getSingleAllowList ignores case, so the
                // lookup does not depend on how the procedure stores the name.
                SqlFirewallAllowList allowList = getSingleAllowList(targetCon, userName);

                // The Location header comes from the "self" link that addLinks put on the bean. If
                // that link were missing, building the response would fail after the database
                // change was already made.
                return Response.created(URI.create(allowList.getLinks().get("self").getHref()))
                        .entity(allowList).build();

            } catch (ClassCastException e) {
                throw new InvalidParameterException(
                        "Invalid Parameter, Please ensure all the parameters are in the expected format and type");
            } catch (SQLException e) {
                // Procedure errors pass through SQLFirewallExceptionMapping, so database error
                // codes become the API's own exceptions instead of raw SQLExceptions.
                throw SQLFirewallExceptionMapping.getSqlFirewallException(e);
            } catch (Exception e) {
                throw e;
            } finally {
                JDBCUtil.close(targetCon, stmt, rs);
            }
        });
    }

    /**
     * Adds one allowed context, given as a type and a value, to a user's allow list through
     * ADD_ALLOWED_CONTEXT.
     */
    @POST
    @Path("/{userName}/allowedContexts")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response createSqlFirewallAllowedContext(@PathParam("databaseID") String databaseid,
            @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbauth, @PathParam("userName") String username,
            Map<String, Object> createDetails)
    {
        return handleRequestWithContext(() -> {
            PreparedStatement stmt = null;
            ResultSet rs = null;
            Connection targetCon = null;

            ArrayList<String> allowedKeys = new ArrayList<String>();
            allowedKeys.add("contextType");
            allowedKeys.add("value");
            for (String key : createDetails.keySet()) {
                if (!allowedKeys.contains(key)) {
                    throw new InvalidParameterException("Invalid parameter, parameter not supported, "
                            + "only supported: 'contextType' and 'value'");
                }
            }

            try {
                targetCon = createConnectionFromHeader(dbauth, databaseid);

                stmt = targetCon.prepareStatement("CALL SYS.DBMS_SQL_FIREWALL.ADD_ALLOWED_CONTEXT(?,?,?)");

                String value = (String) createDetails.get("value");
                String contextType = (String) createDetails.get("contextType");

                // The starting value 1 survives only through the switch's default branch. Every
                // recognised enum constant sets its own code below.
                int contextTypeCode = 1;

                if (contextType == null) {
                    throw new MissingParameterException("Parameter required: 'contextType'");
                }

                if (value == null) {
                    throw new MissingParameterException("Parameter required: 'value'");
                }

                AllowedContextType enumContextType = AllowedContextType.fromString(contextType);
                if (enumContextType == null) {
                    throw new InvalidParameterException("Invalid parameter, parameter not supported, only "
                            + "supported:  IP_ADDRESS, OS_USER and OS_PROGRAM");
                }

                // Maps the API type names to the numeric codes bound as the procedure's second
                // argument: IP_ADDRESS to 3, OS_USER to 2 and OS_PROGRAM to 1. The clear endpoint
                // uses the same table, so change both together.
                switch (enumContextType) {

                    case IP_ADDRESS:
                        contextTypeCode = 3;
                        break;
                    case OS_USER:
                        contextTypeCode = 2;
                        break;
                    case OS_PROGRAM:
                        contextTypeCode = 1;
                        break;
                    default:
                        break;
                }

                stmt.setString(1, username);
                stmt.setInt(2, contextTypeCode);
                stmt.setString(3, value);

                stmt.execute();

                // Location is the request's own absolute path, the allowedContexts collection, and
                // the body is the literal string "ok". No context bean is read back.
                return Response.created(uriInfo.getAbsolutePath()).entity("ok").build();

            } catch (ClassCastException e) {
                throw new InvalidParameterException(
                        "Invalid Parameter, Please ensure all the parameters are in the expected format and type");
            } catch (SQLException e) {
                throw SQLFirewallExceptionMapping.getSqlFirewallException(e);
            } catch (Exception e) {
                throw e;
            } finally {
                JDBCUtil.close(targetCon, stmt, rs);
            }
        });
    }

    /**
     * Removes one allowed context through DELETE_ALLOWED_CONTEXT. It is exposed as a POST action
     * because it needs a JSON body naming the type and value.
     */
    @POST
    @Path("/{userName}/allowedContexts/actions/clear")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response deleteSqlFirewallAllowedContext(@PathParam("databaseID") String databaseid,
            @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbauth, @PathParam("userName") String username,
            Map<String, Object> deleteDetails)
    {
        return handleRequestWithContext(() -> {
            PreparedStatement stmt = null;
            ResultSet rs = null;
            Connection targetCon = null;

            ArrayList<String> allowedKeys = new ArrayList<String>();
            allowedKeys.add("contextType");
            allowedKeys.add("value");
            for (String key : deleteDetails.keySet()) {
                if (!allowedKeys.contains(key)) {
                    throw new InvalidParameterException("Invalid parameter, parameter not supported, "
                            + "only supported: 'contextType' and 'value'");
                }
            }

            try {
                targetCon = createConnectionFromHeader(dbauth, databaseid);

                stmt = targetCon.prepareStatement("CALL SYS.DBMS_SQL_FIREWALL.DELETE_ALLOWED_CONTEXT(?,?,?)");

                String value = (String) deleteDetails.get("value");
                String contextType = (String) deleteDetails.get("contextType");

                int contextTypeCode = 1;

                // Only contextType is checked for presence here. value is read and bound as given.
                if (contextType == null) {
                    throw new MissingParameterException("Parameter required: 'contextType'");
                }

                AllowedContextType enumContextType = AllowedContextType.fromString(contextType);
                if (enumContextType == null) {
                    throw new InvalidParameterException(
                            "Invalid parameter, parameter not supported, "
                                    + "only supported:  IP_ADDRESS, OS_USER and OS_PROGRAM");
                }

                // Same name-to-code table as the create endpoint: IP_ADDRESS 3, OS_USER 2,
                // OS_PROGRAM 1.
                switch (enumContextType) {

                    case IP_ADDRESS:
                        contextTypeCode = 3;
                        break;
                    case OS_USER:
                        contextTypeCode = 2;
                        break;
                    case OS_PROGRAM:
                        contextTypeCode = 1;
                        break;
                    default:
                        break;
                }

                stmt.setString(1, username);
                stmt.setInt(2, contextTypeCode);
                stmt.setString(3, value);

                stmt.execute();

                // Answers No Content on success; nothing is read back.
                return Response.noContent().build();

            } catch (ClassCastException e) {
                throw new InvalidParameterException(
                        "Invalid Parameter, Please ensure all the parameters are in the expected format and type");
            } catch (SQLException e) {
                throw SQLFirewallExceptionMapping.getSqlFirewallException(e);
            } catch (Exception e) {
                throw e;
            } finally {
                JDBCUtil.close(targetCon, stmt, rs);
            }
        });
    }

    /**
     * Appends one SQL statement to a user's allow list through APPEND_ALLOW_LIST_SINGLE_SQL. It
     * then reads the stored entry back by user and signature and answers Created with that entry's
     * self link.
     */
    @POST
    @Path("/{userName}/allowedSqls")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response createSqlFirewallAllowedSql(@PathParam("databaseID") String databaseid,
            @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbauth, @PathParam("userName") String username,
            Map<String, Object> createDetails)
    {
        return handleRequestWithContext(() -> {
            PreparedStatement stmt = null;
            PreparedStatement stmt2 = null;
            ResultSet rs = null;

            Connection targetCon = null;

            ArrayList<String> allowedKeys = new ArrayList<String>();
            allowedKeys.add("sqlSignature");
            allowedKeys.add("executionUserName");
            allowedKeys.add("isTopLevel");
            allowedKeys.add("source");
            for (String key : createDetails.keySet()) {
                if (!allowedKeys.contains(key)) {
                    throw new InvalidParameterException("Invalid parameter, parameter not supported, only "
                            + "supported: 'sqlSignature', 'executionUserName', 'isTopLevel' and 'source'");
                }
            }
            try {
                targetCon = createConnectionFromHeader(dbauth, databaseid);

                stmt = targetCon
                        .prepareStatement("CALL SYS.DBMS_SQL_FIREWALL.APPEND_ALLOW_LIST_SINGLE_SQL(?,?,?,?,?)");

                // Prepared up front for the read-back after the append. It matches only on user
                // name, ignoring case, and on the exact signature text.
                stmt2 = targetCon.prepareStatement("SELECT * FROM DBA_SQL_FIREWALL_ALLOWED_SQL "
                        + "WHERE upper(USERNAME) = upper(?) and SQL_SIGNATURE = ?");

                String sqlSignature = (String) createDetails.get("sqlSignature");
                String executionUserName = (String) createDetails.get("executionUserName");
                // isTopLevel must be a JSON boolean. A string such as "true" makes this cast fail,
                // which the catch turns into InvalidParameterException.
                Boolean isTopLevel = (Boolean) createDetails.get("isTopLevel");
                String source = (String) createDetails.get("source");

                String topLevelStr;
                int sourceCode;

                if (username == null) {

                    throw new MissingParameterException("Parameter required: \"userName\"");
                }
                if (sqlSignature == null) {
                    throw new MissingParameterException("Parameter required: \"sqlSignature\"");
                }
                if (executionUserName == null) {
                    throw new MissingParameterException("Parameter required: \"executionUserName\"");
                }
                if (isTopLevel == null) {
                    throw new MissingParameterException("Parameter required: \"isTopLevel\"");
                }

                // The procedure takes the flag as text, so true binds "Y" and false binds "N".
                if (isTopLevel) {
                    topLevelStr = "Y";
                } else {
                    topLevelStr = "N";
                }
                // Matched in upper case, so "capture_log" is accepted. CAPTURE_LOG gives code 1
                // and VIOLATION_LOG gives 2. ALL_LOGS, which the PATCH endpoint accepts, is
                // rejected here.
                if (source != null) {
                    switch (source.toUpperCase()) {
                        case "CAPTURE_LOG":
                            sourceCode = 1;
                            break;
                        case "VIOLATION_LOG":
                            sourceCode = 2;
                            break;
                        default:
                            throw new InvalidParameterException(
                                    "Invalid Parameter \"source\", only " + "CAPTURE_LOG and VIOLATION_LOG supported");

                    }

                } else {
                    // An absent source falls back to code 2, the same code as VIOLATION_LOG.
                    sourceCode = 2;
                }

                stmt.setString(1, username);
                stmt.setString(2, sqlSignature);
                stmt.setString(3, executionUserName);
                stmt.setString(4, topLevelStr);
                stmt.setInt(5, sourceCode);

                stmt.execute();

                stmt2.setString(1, username);
                stmt2.setString(2, sqlSignature);

                rs = stmt2.executeQuery();

                SqlFirewallAllowedSql allowedSql = null;

                // Only the first matching row is returned. The read-back does not filter on
                // executionUserName or isTopLevel.
                if (rs.next()) {
                    allowedSql = SqlFirewallAllowedSql.fromResultSet(rs);
                    allowedSql.addLinks(uriInfo);

                } else {
                    // Reaching this branch means the append call returned but no row with that
                    // user and signature could be read.
                    throw new NotAuthorizedOrNotFoundException("ALLOWED SQL not found for this user");
                }

                return Response.created(URI.create(allowedSql.getLinks().get("self").getHref()))
                        .entity(allowedSql).build();

            } catch (ClassCastException e) {
                throw new InvalidParameterException(
                        "Invalid Parameter, Please ensure all the parameters are in the expected format and type");
            } catch (SQLException e) {
                throw SQLFirewallExceptionMapping.getSqlFirewallException(e);
            } catch (Exception e) {
                throw e;
            } finally {
                // Two close calls are needed because two statements were prepared: the first
                // closes the procedure statement, the second the connection and the read-back
                // statement.
                JDBCUtil.close(stmt, rs);
                JDBCUtil.close(targetCon, stmt2, rs);
            }
        });

    }

    /**
     * Drops the whole allow list of the user in the path through DROP_ALLOW_LIST and answers No
     * Content.
     */
    @DELETE
    @Path("/{userName}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response deleteSqlFirewallAllowList(@PathParam("databaseID") String databaseid,
            @PathParam("userName") String username, @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbauth)
    {
        return handleRequestWithContext(() -> {
            PreparedStatement stmt = null;
            ResultSet rs = null;
            Connection targetCon = null;
            try {
                targetCon = createConnectionFromHeader(dbauth, databaseid);

                stmt = targetCon.prepareStatement("CALL SYS.DBMS_SQL_FIREWALL.DROP_ALLOW_LIST(?)");
                stmt.setString(1, username);
                // The procedure call runs through executeUpdate; its update count is not used.
                stmt.executeUpdate();

                return Response.noContent().build();
            } catch (SQLException e) {
                throw SQLFirewallExceptionMapping.getSqlFirewallException(e);
            } catch (Exception e) {
                throw e;
            } finally {
                JDBCUtil.close(targetCon, stmt, rs);

            }
        });
    }

    /**
     * Deletes one allowed SQL entry of a user by its numeric id through DELETE_ALLOWED_SQL and
     * answers No Content.
     */
    @DELETE
    @Path("/{userName}/allowedSqls/{allowedSqlId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response deleteSingleSqlFirewallAllowedSql(@PathParam("databaseID") String databaseid,
            @PathParam("userName") String username, @PathParam("allowedSqlId") BigInteger sqlId,
            @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbauth)
    {
        return handleRequestWithContext(() -> {
            PreparedStatement stmt = null;
            ResultSet rs = null;
            Connection targetCon = null;
            try {
                targetCon = createConnectionFromHeader(dbauth, databaseid);

                stmt = targetCon.prepareStatement("CALL SYS.DBMS_SQL_FIREWALL.DELETE_ALLOWED_SQL(?,?)");

                stmt.setString(1, username);
                // Bound as NUMERIC from the BigInteger path value, the same way the single-entry
                // GET binds it.
                stmt.setObject(2, sqlId, Types.NUMERIC);

                stmt.executeUpdate();

                return Response.noContent().build();
            } catch (SQLException e) {
                throw SQLFirewallExceptionMapping.getSqlFirewallException(e);
            } catch (Exception e) {
                throw e;
            } finally {
                JDBCUtil.close(targetCon, stmt, rs);
            }
        });
    }

    /**
     * Partly updates one allow list. Every body key is optional: the enforcement and enable state
     * go through updateAllowList, and a source triggers APPEND_ALLOW_LIST. The list is then read
     * back and returned.
     */
    @PATCH
    @Path("/{userName}")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response updateSingleSqlFirewallAllowList(@PathParam("databaseID") String databaseid,
            @PathParam("userName") String username, @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbauth,
            Map<String, Object> updateDetails)
    {
        return handleRequestWithContext(() -> {
            PreparedStatement stmt = null;
            ResultSet rs = null;

            Connection targetCon = null;

            ArrayList<String> allowedKeys = new ArrayList<String>();
            allowedKeys.add("isEnabled");
            allowedKeys.add("enforcementType");
            allowedKeys.add("isBlocked");
            allowedKeys.add("source");
            for (String key : updateDetails.keySet()) {
                if (!allowedKeys.contains(key)) {
                    throw new InvalidParameterException("Invalid parameter, parameter not supported, only "
                            + "supported:  'isEnabled','enforcementType', 'isBlocked' and 'source'");
                }
            }
            try {
                targetCon = createConnectionFromHeader(dbauth, databaseid);

                Boolean isEnabled = (Boolean) updateDetails.get("isEnabled");
                Boolean isBlocked = (Boolean) updateDetails.get("isBlocked");
                String enforcementType = (String) updateDetails.get("enforcementType");
                String source = (String) updateDetails.get("source");

                // Zero stands for "no source given" and is what decides whether the append step
                // runs.
                int sourceCode = 0;

                // Upper-cased before matching. CAPTURE_LOG gives 1, VIOLATION_LOG 2 and ALL_LOGS
                // 3; any other text throws before any procedure is called.
                if (source != null) {
                    switch (source.toUpperCase()) {
                        case "CAPTURE_LOG":
                            sourceCode = 1;
                            break;
                        case "VIOLATION_LOG":
                            sourceCode = 2;
                            break;
                        case "ALL_LOGS":
                            sourceCode = 3;
                            break;
                        default:
                            throw new InvalidParameterException("Invalid Parameter \"source\", only ALL_LOGS, "
                                    + "CAPTURE_LOG and VIOLATION_LOG supported");

                    }
                }

                // Runs even for an empty body, in which case every argument is null. The
                // enforcement update inside it is always called, before the append step.
                updateAllowList(targetCon, username, isEnabled, enforcementType, isBlocked);

                // Appends captured statements only when a source was sent. For example,
                // {"source":"all_logs"} binds code 3.
                if (sourceCode != 0) {
                    stmt = targetCon.prepareStatement("CALL SYS.DBMS_SQL_FIREWALL.APPEND_ALLOW_LIST(?,?)");

                    stmt.setString(1, username);
                    stmt.setInt(2, sourceCode);

                    stmt.execute();
                }

                // Read after both steps, so the response reflects the enforcement change and any
                // append.
                SqlFirewallAllowList allow = getSingleAllowList(targetCon, username);

                return Response.ok().entity(allow).build();
            } catch (ClassCastException e) {
                throw new InvalidParameterException(
                        "Invalid Parameter, Please ensure all the parameters are in the expected format and type");
            } catch (SQLException e) {
                throw SQLFirewallExceptionMapping.getSqlFirewallException(e);
            } catch (Exception e) {
                throw e;
            } finally {

                JDBCUtil.close(targetCon, stmt, rs);
            }
        });
    }

    /**
     * Applies the same enforcement and enable changes as PATCH but with no user name. It then
     * returns the full allow-list collection.
     */
    @POST
    @Path("/actions/updateAll")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response updateAllSqlFirewallAllowList(@PathParam("databaseID") String databaseid,
            @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbauth, Map<String, Object> updateDetails)
    {
        return handleRequestWithContext(() -> {
            PreparedStatement stmt = null;
            ResultSet rs = null;

            Connection targetCon = null;

            ArrayList<String> allowedKeys = new ArrayList<String>();
            allowedKeys.add("isEnabled");
            allowedKeys.add("enforcementType");
            allowedKeys.add("isBlocked");
            for (String key : updateDetails.keySet()) {
                if (!allowedKeys.contains(key)) {
                    throw new InvalidParameterException(
                            "Invalid parameter, parameter " + "not supported, only supported: "
                                    + " 'isEnabled'," + "'enforcementType' " + "and 'isBlocked'");
                }
            }
            try {
                targetCon = createConnectionFromHeader(dbauth, databaseid);

                Boolean isEnabled = (Boolean) updateDetails.get("isEnabled");
                Boolean isBlocked = (Boolean) updateDetails.get("isBlocked");
                String enforcementType = (String) updateDetails.get("enforcementType");
                // updateAllowList binds this null as the user-name argument of each procedure it
                // calls.
                String username = null;

                updateAllowList(targetCon, username, isEnabled, enforcementType, isBlocked);

                SqlFirewallAllowListsCollection allowlistCollection = new SqlFirewallAllowListsCollection(servletContext);

                // Every init argument is null, so no page, limit, sort or filter value from the
                // request reaches the collection.
                allowlistCollection.init(null, null, null, null);

                CollectionPaginated<SqlFirewallAllowList> allowlistCollectionPaginated =
                        new CollectionPaginated<SqlFirewallAllowList>(uriInfo, targetCon, allowlistCollection);

                return Response.ok().entity(allowlistCollectionPaginated).build();
            } catch (ClassCastException e) {
                throw new InvalidParameterException(
                        "Invalid Parameter, Please ensure all the parameters are in the expected format and type");
            } catch (SQLException e) {
                throw SQLFirewallExceptionMapping.getSqlFirewallException(e);
            } catch (Exception e) {
                throw e;
            } finally {
                JDBCUtil.close(targetCon, stmt, rs);
            }
        });
    }

    /**
     * Exports one user's allow list through EXPORT_ALLOW_LIST and returns the text the procedure
     * writes into a CLOB as the response body.
     */
    @POST
    @Path("/actions/export")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)

    public Response exportSqlFirewallAllowList(@PathParam("databaseID") String databaseid,
            @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbauth, Map<String, Object> exportDetails)
    {
        return handleRequestWithContext(() -> {
            CallableStatement stmt = null;

            ResultSet rs = null;

            Connection targetCon = null;

            ArrayList<String> allowedKeys = new ArrayList<String>();
            allowedKeys.add("userName");

            for (String key : exportDetails.keySet()) {
                if (!allowedKeys.contains(key)) {
                    throw new InvalidParameterException(
                            "Invalid parameter, parameter not supported, only supported:  'userName'");
                }
            }
            try {
                targetCon = createConnectionFromHeader(dbauth, databaseid);

                String userName = (String) exportDetails.get("userName");

                if (userName == null) {
                    throw new MissingParameterException("Parameter required: 'userName'");
                }

                Clob outFile = targetCon.createClob();
                outFile.setCharacterStream(1);

                stmt = targetCon.prepareCall("CALL SYS.DBMS_SQL_FIREWALL.EXPORT_ALLOW_LIST(?,?)");
                stmt.setString(1, userName);
                stmt.setClob(2, outFile);

                // Parameter 2 is registered as a CLOB output so the procedure's result can be
                // fetched with getClob after execute.
                stmt.registerOutParameter(2, Types.CLOB);

                stmt.execute();

                // Replaces the local CLOB with the one the procedure returned, which holds the
                // exported text.
                outFile = stmt.getClob(2);

                Reader reader = outFile.getCharacterStream();

                // Reads the whole CLOB into memory in one go and returns it unchanged, so the body
                // is whatever text the procedure produced.
                String jsonText = IOUtils.toString(reader);

                return Response.ok().entity(jsonText).build();
            } catch (ClassCastException e) {
                throw new InvalidParameterException(
                        "Invalid Parameter, Please ensure all the parameters are in the expected format and type");
            } catch (SQLException e) {
                throw SQLFirewallExceptionMapping.getSqlFirewallException(e);
            } catch (Exception e) {
                throw e;
            } finally {
                JDBCUtil.close(targetCon, stmt, rs);
            }
        });
    }

    /**
     * Imports an allow list from an uploaded JSON file. The target user is taken from the file's
     * "target_user" field, not from the request path or a parameter.
     */
    @POST
    @Path("/actions/import")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    public Response importSqlFirewallAllowList(@PathParam("databaseID") String databaseid,
            @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbauth,
            @FormDataParam("allowlistFile") InputStream fileInputStream,
            @FormDataParam("allowlistFile") FormDataContentDisposition fileDetail)
    {

        return handleRequestWithContext(() -> {
            CallableStatement stmt = null;

            ResultSet rs = null;
            JsonObject jsonObject = null;
            String userName = null;
            Connection targetCon = null;
            try {

                // Parsing happens before any connection is opened. Malformed JSON, a missing
                // "target_user" or a non-string value all end up as InvalidParameterException from
                // the catch.
                JsonReader reader = Json.createReader(fileInputStream);
                jsonObject = reader.readObject();
                userName = jsonObject.getString("target_user");
            } catch (Exception e) {
                throw new InvalidParameterException(
                        "Invalid Parameter, Please ensure all the parameters are in the expected format and type");
            }

            try {
                targetCon = createConnectionFromHeader(dbauth, databaseid);

                if (userName == null) {
                    throw new MissingParameterException("Parameter required: 'allowlistFile'");
                }

                // The parsed object is written back out into a fresh CLOB, starting at position 1,
                // so the procedure receives the file's content as re-serialised JSON.
                Clob inFile = targetCon.createClob();
                JsonWriter writer = Json.createWriter(inFile.setCharacterStream(1));
                writer.writeObject(jsonObject);

                // The writer is closed before the CLOB is bound so all written text is flushed
                // into it first.
                writer.close();
                stmt = targetCon.prepareCall("CALL SYS.DBMS_SQL_FIREWALL.IMPORT_ALLOW_LIST(?,?)");

                stmt.setString(1, userName);
                stmt.setClob(2, inFile);

                stmt.execute();

                // Reads back the list of the user named in the file and returns it with links.
                SqlFirewallAllowList allowList = getSingleAllowList(targetCon, userName);

                return Response.ok().entity(allowList).build();
            } catch (ClassCastException e) {
                throw new InvalidParameterException(
                        "Invalid Parameter, Please ensure all the parameters are in the expected format and type");
            } catch (SQLException e) {
                throw SQLFirewallExceptionMapping.getSqlFirewallException(e);
            } catch (Exception e) {
                throw e;
            } finally {
                JDBCUtil.close(targetCon, stmt, rs);
            }
        });
    }

    /**
     * Always calls UPDATE_ALLOW_LIST_ENFORCEMENT first. It then calls ENABLE_ALLOW_LIST when
     * isEnabled is true or DISABLE_ALLOW_LIST when it is false, and neither when it is null. Both
     * PATCH and updateAll route through here, with userName null in the updateAll case.
     */
    private void updateAllowList(Connection targetCon, String userName, Boolean isEnabled, String enforcementType,
            Boolean isBlocked)
            throws Exception
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {

            // Stays null when no enforcementType is sent; it is then bound as a NUMERIC null.
            Integer enforcementTypecode = null;

            if (enforcementType != null) {

                EnforceType enumType = EnforceType.fromString(enforcementType);
                if (enumType == null) {
                    throw new InvalidParameterException("Invalid Parameter \"enforcementType\", "
                            + "only ENFORCE_CONTEXT, ENFORCE_SQL and ENFORCE_ALL supported");
                }

                // ENFORCE_CONTEXT gives 1, ENFORCE_SQL 2 and ENFORCE_ALL 3. An unrecognised name
                // has already been rejected by the null check above.
                switch (enumType) {

                    case ENFORCE_CONTEXT:
                        enforcementTypecode = 1;
                        break;
                    case ENFORCE_SQL:
                        enforcementTypecode = 2;
                        break;
                    case ENFORCE_ALL:
                        enforcementTypecode = 3;
                        break;
                    default:
                        break;
                }
            }

            stmt = targetCon
                    .prepareStatement("CALL SYS.DBMS_SQL_FIREWALL.UPDATE_ALLOW_LIST_ENFORCEMENT (?,?,?)");

            stmt.setString(1, userName);
            stmt.setObject(2, enforcementTypecode, Types.NUMERIC);
            stmt.setObject(3, isBlocked);

            stmt.execute();
            stmt.close();

            // Boolean.TRUE.equals and Boolean.FALSE.equals let a null isEnabled skip both branches
            // without unboxing.
            if (Boolean.TRUE.equals(isEnabled)) {

                // stmt is reassigned here once the first statement is closed; finally closes the
                // last one prepared.
                stmt = targetCon.prepareStatement("CALL SYS.DBMS_SQL_FIREWALL.ENABLE_ALLOW_LIST(?,?,?)");

                stmt.setString(1, userName);
                // The enable call receives the same enforcement code and isBlocked value that were
                // just sent to the enforcement update.
                stmt.setObject(2, enforcementTypecode, Types.NUMERIC);
                stmt.setObject(3, isBlocked);

                stmt.execute();
            } else {
                if (Boolean.FALSE.equals(isEnabled)) {
                    stmt = targetCon.prepareStatement("CALL SYS.DBMS_SQL_FIREWALL.DISABLE_ALLOW_LIST (?)");
                    stmt.setString(1, userName);

                    stmt.execute();
                }
            }
        } catch (SQLException e) {
            // SQLExceptions with error code 47631 or 47632 are swallowed and the method returns
            // normally. Any later call in this method is then skipped: an enforcement update
            // failing with 47631 means enable or disable never runs, while the caller goes on to
            // its append and read-back.
            if ((e.getErrorCode() != 47631) && (e.getErrorCode() != 47632)) {
                throw e;
            }
        } catch (Exception e) {
            throw e;

        } finally {
            JDBCUtil.close(stmt, rs);
        }
    }

    /**
     * Loads one allow list by user name, ignoring case, and attaches links from the current
     * request. When no row exists it throws NotAuthorizedOrNotFoundException, so it never returns
     * null.
     */
    private SqlFirewallAllowList getSingleAllowList(Connection targetCon, String username) throws Exception {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = targetCon.prepareStatement(
                    "SELECT * FROM DBA_SQL_FIREWALL_ALLOW_LISTS " + "WHERE upper(USERNAME) = upper(?)");

            stmt.setString(1, username);

            rs = stmt.executeQuery();

            SqlFirewallAllowList allowList = null;
            if (rs.next()) {
                allowList = SqlFirewallAllowList.fromResultSet(rs);
                allowList.addLinks(uriInfo);
            } else {
                throw new NotAuthorizedOrNotFoundException("ALLOW LIST not found for this user");
            }

            return allowList;
        } catch (Exception e) {
            throw e;
        } finally {
            JDBCUtil.close(stmt, rs);
        }
    }

    /**
     * Overrides the base-class hook with no work; this resource needs no setup.
     */
    @Override
    public void initializeManager() throws Exception {}

    /**
     * Picks the connection source by header. A null or empty header uses the request context, and
     * any other value uses the header's credentials. Each connection is then checked for database
     * version before it is handed back.
     */
    @Override
    public Connection createConnectionFromHeader(String authHeaderValue, String targetId)
            throws EMCredentialException
    {
        Connection targetConnection = (authHeaderValue == null || authHeaderValue.isEmpty()) ? 
                super.createConnectionFromContext(targetId) :
                super.createConnectionFromHeader(authHeaderValue, targetId);

        int version = TargetUtils.getTargetDBVersion(targetConnection);

        // Below 23 the connection is closed here before throwing, so callers only ever receive
        // connections they must close themselves. For example, a version 19 target gets
        // InvalidParameterException and holds no open connection.
        if (version < 23) {
            JDBCUtil.close(targetConnection);
            throw new InvalidParameterException("The SQL firewall is only available from DB 23");
        }

        return targetConnection;
    }

}
