/*
 * Serves the SQL Firewall capture endpoints under /databases/{databaseID}/sqlFirewallCaptures: a
 * paginated list, one capture by user name, a user's capture logs, and create and drop. Each
 * handler runs its work as a lambda passed to handleRequestWithContext and opens a target
 * connection from the authorization header and the database id. Create and drop call the
 * SYS.DBMS_SQL_FIREWALL procedures through prepared CALL statements. Create then reads the new row
 * back through getSingleCapture, the same helper the single GET uses, so both return a capture
 * built from DBA_SQL_FIREWALL_CAPTURES with its links attached.
 */
package oracle.sysman.db.restfulapi.dbsec.sqlfirewall;

import java.math.BigInteger;
import java.net.URI;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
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
import oracle.sysman.db.restfulapi.common.bean.Link;
import oracle.sysman.db.restfulapi.common.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.common.exception.MissingParameterException;
import oracle.sysman.db.restfulapi.common.exception.NotAuthorizedOrNotFoundException;
import oracle.sysman.db.restfulapi.dbsec.sqlfirewall.beans.SqlFirewallCapture;
import oracle.sysman.db.restfulapi.dbsec.sqlfirewall.beans.SqlFirewallCaptureLog;
import oracle.sysman.db.restfulapi.dbsec.sqlfirewall.beans.SqlFirewallCaptureLogsCollection;
import oracle.sysman.db.restfulapi.dbsec.sqlfirewall.beans.SqlFirewallCapturesCollection;
import oracle.sysman.db.restfulapi.dbsec.sqlfirewall.common.SQLFirewallExceptionMapping;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

@Path("/databases/{databaseID}/sqlFirewallCaptures")
public class DBSqlFirewallCapturesAPI extends DbAbstractRestAPI{
    /**
     * Lists captures a page at a time. The collection receives page, limit, sort and the full
     * query parameter map through init before it is wrapped, together with uriInfo and the
     * connection, in CollectionPaginated, which is returned as the body.
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getSqlFirewallCaptures(
        @PathParam("databaseID") String databaseid,
        @HeaderParam(value = "ORCL-EM-DBTARGET-AUTHORIZATION") String dbauth,
        @QueryParam(value = "limit") List<String> limitList, @QueryParam(value = "page") List<String> pageList, @QueryParam(value = "sort") List<String> sortList) {
        return handleRequestWithContext(() -> {
            Connection targetCon = createConnectionFromHeader(dbauth, databaseid);
            SqlFirewallCapturesCollection capturesCollection = new SqlFirewallCapturesCollection(servletContext);
            capturesCollection.init(pageList, limitList, sortList, uriInfo.getQueryParameters());
            CollectionPaginated<SqlFirewallCapture> capturesCollectionPaginated =
                new CollectionPaginated<SqlFirewallCapture>(uriInfo, targetCon, capturesCollection);
            return Response.ok().entity(capturesCollectionPaginated).build();
        });
    }
   
    /**
     * Returns one capture. The user name is matched without regard to case by getSingleCapture,
     * and a missing row surfaces as NotAuthorizedOrNotFoundException.
     */
    @GET
    @Path("/{userName}")
    @Produces({MediaType.APPLICATION_JSON})
    public Response getSqlFirewallCapture(@PathParam("databaseID") String databaseid, @PathParam("userName") String username, @HeaderParam(value = "ORCL-EM-DBTARGET-AUTHORIZATION") String dbauth) {
        return handleRequestWithContext(() -> {
            try {
                Connection targetCon = createConnectionFromHeader(dbauth, databaseid);
                SqlFirewallCapture capture = getSingleCapture(targetCon, username);
                return Response.ok().entity(capture).build();
            } catch (Exception e){
                throw e;
            }
        });
    }
   
    /**
     * Lists the capture logs of one user. The user name goes to CollectionPaginated as an extra
     * argument, so the paging, sorting and link handling match the other lists.
     */
    @GET
    @Path("/{userName}/captureLogs")
    @Produces({MediaType.APPLICATION_JSON})
    public Response getSqlFirewallCaptureLogs(
        @PathParam("databaseID") String databaseid,
        @PathParam("userName") String username,
        @HeaderParam(value = "ORCL-EM-DBTARGET-AUTHORIZATION") String dbauth,
        @QueryParam(value = "limit") List<String> limitList, 
        @QueryParam(value = "page") List<String> pageList, 
        @QueryParam(value = "sort") List<String> sortList
    ){
        return handleRequestWithContext(() -> {
            Connection targetCon = createConnectionFromHeader(dbauth, databaseid);
            SqlFirewallCaptureLogsCollection capturelogsCollection = new SqlFirewallCaptureLogsCollection(servletContext);
            capturelogsCollection.init(pageList, limitList, sortList, uriInfo.getQueryParameters());
            CollectionPaginated<SqlFirewallCaptureLog> captureLogsCollectionPaginated =
                    new CollectionPaginated<SqlFirewallCaptureLog> (uriInfo, targetCon, capturelogsCollection,username);
            // A count of zero becomes a not-found error rather than an empty page, so a user with
            // no logs gets the same answer as an unknown user.
            if( captureLogsCollectionPaginated.getCount().compareTo(BigInteger.ZERO) == 0 ){
                throw new NotAuthorizedOrNotFoundException("DATA not found for this user");
            }   
		 	return Response.ok().entity(captureLogsCollectionPaginated).build();
        });
    }
 
    /**
     * Creates a capture from a JSON object whose only accepted keys are userName, isEnabled and
     * isTopLevelOnly, and answers 201 with the stored capture.
     */
    @POST
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public Response createSqlFirewallCapture(@PathParam("databaseID") String databaseid, @HeaderParam(value = "ORCL-EM-DBTARGET-AUTHORIZATION") String dbauth, Map<String,Object> createDetails){
        return handleRequestWithContext(() -> {
            PreparedStatement stmt = null;
            ResultSet rs = null;
            ArrayList<String> allowedKeys = new ArrayList<String>(); 
            allowedKeys.add("isEnabled");
            allowedKeys.add("userName");
            allowedKeys.add("isTopLevelOnly");
           
            // One unknown key rejects the whole body before any connection is opened. An empty
            // body passes this loop and fails later on the missing userName.
            for (String key: createDetails.keySet() ){
                if(!allowedKeys.contains(key)) throw new InvalidParameterException("Invalid parameter, parameter not supported, only supported: "
                        + " 'isEnabled', 'userName' and 'isTopLevelOnly'");    
            }       
            try{
                Connection targetCon = createConnectionFromHeader(dbauth, databaseid); 
                // The procedure takes its arguments in this order: user name, top-level-only flag,
                // enabled flag.
                stmt = targetCon.prepareStatement("CALL SYS.DBMS_SQL_FIREWALL.CREATE_CAPTURE(?,?,?)");
                String userName = (String)createDetails.get("userName");
                // These casts throw ClassCastException when a JSON value has the wrong type, for
                // example "isEnabled": "true" arriving as a String. That exception is turned into
                // InvalidParameterException below.
                Boolean isEnabled = (Boolean)createDetails.get("isEnabled");
                Boolean isTopLevel = (Boolean)createDetails.get("isTopLevelOnly");

                if(userName == null ) throw new MissingParameterException("Parameter required: \"userName\"");
                stmt.setString(1, userName);

                // Absent flags get defaults: top-level-only is false and enabled is true. A body
                // of {"userName":"HR"} therefore calls CREATE_CAPTURE('HR', false, true).
                if(isTopLevel != null) stmt.setBoolean(2, isTopLevel);
                else stmt.setBoolean(2, false);

                if(isEnabled != null) stmt.setBoolean(3, isEnabled);
                else stmt.setBoolean(3, true);

                stmt.execute();
                // The row is read back rather than built from the request, so the response shows
                // what the database stored.
                SqlFirewallCapture capture = getSingleCapture(targetCon, userName);
                    
                // The Location header comes from the "self" link that addLinks put on the capture.
                return Response.created(URI.create(((Link)capture.getLinks().get("self")).getHref())).entity(capture).build();
                    
            }  catch (ClassCastException e) {
                throw new InvalidParameterException("Invalid Parameter, Please ensure all the parameters are in the expected format and type");
            } catch (SQLException e){
                // Database errors from the procedure are translated into API exceptions by
                // SQLFirewallExceptionMapping.
                throw SQLFirewallExceptionMapping.getSqlFirewallException(e);
            } catch (Exception e){
                throw e;
            } finally {
                JDBCUtil.close(stmt, rs);
            }    
        });
    }
    
   /**
    * Drops the capture of the given user and answers 204 with no body. The name is passed to
    * DROP_CAPTURE exactly as it appears in the path, with no upper-casing.
    */
   @DELETE
   @Path("/{userName}")
   @Produces(MediaType.APPLICATION_JSON)
   public Response deleteSqlFirewallCapture(@PathParam("databaseID") String databaseid, @PathParam("userName") String username, @HeaderParam(value = "ORCL-EM-DBTARGET-AUTHORIZATION") String dbauth){
       return handleRequestWithContext(() -> {
            PreparedStatement stmt = null;
            ResultSet rs = null;
            try{
                Connection targetCon = createConnectionFromHeader(dbauth, databaseid);
                stmt = targetCon.prepareStatement("CALL SYS.DBMS_SQL_FIREWALL.DROP_CAPTURE(?)");
                stmt.setString(1, username);
                stmt.executeUpdate();
                return Response.noContent().build();
            } catch (SQLException e){
                throw SQLFirewallExceptionMapping.getSqlFirewallException(e);
            } catch (Exception e){
                throw e;
            } finally {
                JDBCUtil.close(stmt, rs);
            }
       });
   }
   
   /**
    * No manager state is needed, because every handler works directly on its target connection.
    */
   @Override
   public void initializeManager() throws Exception{
        return;
   }
   
   /**
    * Loads the first capture row whose user name matches, adds the request-based links, and throws
    * NotAuthorizedOrNotFoundException when no row exists. The statement and result set are closed
    * in finally on every path.
    */
   private SqlFirewallCapture getSingleCapture(Connection targetCon, String username) throws Exception{
		PreparedStatement stmt = null;
        ResultSet rs = null;
        
        try {
            // Applying upper to both sides lets "hr" in the path match a capture stored for HR.
            stmt = targetCon.prepareStatement("SELECT * FROM DBA_SQL_FIREWALL_CAPTURES WHERE upper(USERNAME) = upper(?)");
			 
            stmt.setString(1, username);
            rs = stmt.executeQuery();
            SqlFirewallCapture capture = null;

            if (rs.next()) {
                capture = SqlFirewallCapture.fromResultSet(rs);
                capture.addLinks(uriInfo);		 
            } 
            else{
                throw new NotAuthorizedOrNotFoundException("CAPTURE not found for this user");		 
            }
	 
            return capture;
		} catch (Exception e){
            throw e;
		} finally {
            JDBCUtil.close(stmt, rs);
		}
	}
}
