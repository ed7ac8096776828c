/*
 * Serves the single paginated list at /databases/{databaseID}/sqlFirewallViolations. It follows
 * the same flow as the capture and user lists: open a target connection from the authorization
 * header, set up the violation collection from page, limit, sort and the query map, and return the
 * wrapping CollectionPaginated.
 */
package oracle.sysman.db.restfulapi.dbsec.sqlfirewall;

import java.sql.Connection;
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
import oracle.sysman.db.restfulapi.dbsec.sqlfirewall.beans.SqlFirewallViolation;
import oracle.sysman.db.restfulapi.dbsec.sqlfirewall.beans.SqlFirewallViolationCollection;

@Path("/databases/{databaseID}/sqlFirewallViolations")
public class DBSqlFirewallViolationsAPI extends DbAbstractRestAPI{
    /**
     * The query parameters arrive as lists and are passed on to the collection's init unchanged,
     * so any parsing of limit, page and sort happens there.
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getSqlFirewallViolations(
        @PathParam("databaseID") String databaseid,
        @HeaderParam(value = "ORCL-EM-DBTARGET-AUTHORIZATION") String dbauth,
        @QueryParam(value = "limit") List<String> limitList, 
        @QueryParam(value = "page") List<String> pageList, 
        @QueryParam(value = "sort") List<String> sortList)
    {
        return handleRequestWithContext(() -> {
            Connection targetCon = createConnectionFromHeader(dbauth, databaseid);
            SqlFirewallViolationCollection violationCollection = new SqlFirewallViolationCollection(servletContext);
            violationCollection.init(pageList, limitList, sortList, uriInfo.getQueryParameters());
            CollectionPaginated<SqlFirewallViolation> violationCollectionPaginated =
                    new CollectionPaginated<SqlFirewallViolation>(uriInfo, targetCon, violationCollection);
            return Response.ok().entity(violationCollectionPaginated).build();
        });
    }
    
    /**
     * Left empty because this resource keeps no manager state.
     */
    @Override
    public void initializeManager() throws Exception{
         return;
    }
}
