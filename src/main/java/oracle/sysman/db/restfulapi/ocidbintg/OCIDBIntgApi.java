/*
 * Serves four GET endpoints that look up properties of an autonomous cloud database target (OCID,
 * region, service URL and a summary) by target name and type, and hands each lookup to OCIDBUtil.
 * Every endpoint follows the same path: missing query parameters give 400, any type other than
 * oracle_cloud_adw or oracle_cloud_atp gives 400, and otherwise it calls setContext, fetches the
 * value and calls removeContext in a finally block. Three endpoints wrap a single string in a
 * small JSON object through returnJson, while getSummary returns the string from OCIDBUtil as the
 * body unchanged. A failed lookup becomes a 500 response carrying the exception message.
 */
package oracle.sysman.db.restfulapi.ocidbintg;

import java.sql.Connection;
import java.sql.SQLException;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.discovery.DiscoveryApi;
import oracle.sysman.emInternalSDK.db.oci.OCIDBUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * REST API for OCI Database integration.
 * 
 * Base URL for APIs: <EMWS URL>/emws/oracle.sysman.db/(version)/ocidb
 */
@Path("/emws/oracle.sysman.db/{version}/ocidb")
public class OCIDBIntgApi extends DbAbstractRestAPI {

    private final static LoggerWrapper s_log = LoggerWrapper.getInstance(DiscoveryApi.class);
    
    /**
     * Set by initializeManager from the execution context, and left null if getting the connection
     * throws.
     */
    private Connection m_repConn = null;
    
    public OCIDBIntgApi() {
        super();
    }

    @Override
    public void initializeManager() {
        // A SQLException is logged and not rethrown, so the resource still initializes, with
        // m_repConn left null.
        try {
            m_repConn = EMExecutionContext.getExecutionContext().getConnection();
        } catch (SQLException e) {
            s_log.error( "Error while initializing connection to repos: " + e.getMessage(), e);
        }
    }

    /**
     * Get the OCID of target
     * Incoming GET request: <EMWS URL>/emws/oracle.sysman.db/(version)/ocidb/getOcid?targetName=target_name&targetType=target_type
     * 
     * @param p_version REST service version
     * @param targetName target name
     * @param targetType target type
     * @return response object
     */
    @GET
    @Path("/getOcid")
    public Response getOCID(@PathParam("version") String p_version, @QueryParam("targetName") String targetName, @QueryParam("targetType") String targetType) {
        Response res = null;
        // Both parameters are required, but an empty string passes this check: an empty type is
        // then rejected by the type check, and an empty name goes on to the lookup.
        if (targetName == null || targetType == null) {
            res = Response.status(Status.BAD_REQUEST)
                    .entity("Query paramaters targetName and targetType mandatory.").build();
        } else {
            // Only the two autonomous types are accepted, and the comparison is case-sensitive, so
            // ORACLE_CLOUD_ADW gives 400. The else has no braces, so the whole try statement below
            // is its body, and setContext and removeContext run only for supported types.
            if(!"oracle_cloud_adw".equals(targetType) && !"oracle_cloud_atp".equals(targetType)){
            	res = Response.status(Status.BAD_REQUEST)
                        .entity("Unsupported target_type " + targetType).build();
            }else
            try {
                // setContext and the removeContext in finally bracket the lookup, and
                // removeContext runs even when getOCID throws.
                setContext();
                String ocid = OCIDBUtil.getOCID(targetName, targetType);
                String responseJson = returnJson("OCID", ocid);
                // Example: an OCID of abc gives the body {"OCI property":"OCID","Value":"abc"}.
                res = Response.status(200).entity(responseJson).build();
            } catch (Exception e) {
                s_log.error("Exception : " + e);
                // Any exception, checked or not, maps to 500 with its message as the body, and
                // that message may be null.
                res = Response.status(Status.INTERNAL_SERVER_ERROR).entity(e.getMessage()).build();
            } finally {
                removeContext();
            }
        }
        return res;
    }
    
    
    /**
     * Get the OCI region of target
     * Incoming GET request: <EMWS URL>/emws/oracle.sysman.db/(version)/ocidb/getRegion?targetName=target_name&targetType=target_type
     * 
     * @param p_version REST service version
     * @param targetName target name
     * @param targetType target type
     * @return response object
     */
    @GET
    @Path("/getRegion")
    public Response getOCOIRegion(@PathParam("version") String p_version, @QueryParam("targetName") String targetName, @QueryParam("targetType") String targetType) {
        Response res = null;
        if (targetName == null || targetType == null) {
            res = Response.status(Status.BAD_REQUEST)
                    .entity("Query paramaters targetName and targetType mandatory.").build();
        } else {
            // Same validation as getOCID, and the unbraced else again makes the try statement its
            // only body.
            if(!"oracle_cloud_adw".equals(targetType) && !"oracle_cloud_atp".equals(targetType)){
            	res = Response.status(Status.BAD_REQUEST)
                        .entity("Unsupported target_type " + targetType).build();
            }else
            try {
                setContext();
                String region = OCIDBUtil.getOCIRegion(targetName, targetType);
                // The property name here contains a space, so the body reads {"OCI property":"OCI
                // Region","Value":...}.
                String responseJson = returnJson("OCI Region", region);
                res = Response.status(200).entity(responseJson).build();
            } catch (Exception e) {
                s_log.error("Exception : " + e);
                res = Response.status(Status.INTERNAL_SERVER_ERROR).entity(e.getMessage()).build();
            } finally {
                removeContext();
            }
        }
        return res;
    }
    
    /**
     * Get the summary of the target
     * Incoming GET request: <EMWS URL>/emws/oracle.sysman.db/(version)/ocidb/getSummary?targetName=target_name&targetType=target_type
     * 
     * @param p_version REST service version
     * @param targetName target Name
     * @param targetType target type
     * @return response object
     */
    @GET
    @Path("/getSummary")
    public Response getSummary(@PathParam("version") String p_version, @QueryParam("targetName") String targetName, @QueryParam("targetType") String targetType) {
        Response res = null;
        if (targetName == null || targetType == null) {
            res = Response.status(Status.BAD_REQUEST)
                    .entity("Query paramaters targetName and targetType mandatory.").build();
        } else {
            // Unlike the other endpoints, this else is braced, and the result is not wrapped by
            // returnJson.
            if(!"oracle_cloud_adw".equals(targetType) && !"oracle_cloud_atp".equals(targetType)){
            	res = Response.status(Status.BAD_REQUEST)
                        .entity("Unsupported target_type " + targetType).build();
            }else{
            try {
                setContext();
                String json = OCIDBUtil.getAutonomousDBSummary(targetName, targetType);
                // The summary string is sent as the body unchanged, so its format is whatever
                // getAutonomousDBSummary produces.
                res = Response.status(200).entity(json).build();
            } catch (Exception e) {
                s_log.error("Exception : " + e);
                res = Response.status(Status.INTERNAL_SERVER_ERROR).entity(e.getMessage()).build();
            } finally {
                removeContext();
            }
        }
        }
        return res;
    }
    
    /**
     * Get the service url for instance
     * Incoming GET request: <EMWS URL>/emws/oracle.sysman.db/(version)/ocidb/getServiceUrl?targetName=target_name&targetType=target_type
     * 
     * @param p_version REST service version
     * @param targetName target name
     * @param targetType target type
     * @return response object
     */
    @GET
    @Path("/getServiceUrl")
    public Response getUrl(@PathParam("version") String p_version, @QueryParam("targetName") String targetName, @QueryParam("targetType") String targetType) {
        Response res = null;
        if (targetName == null || targetType == null) {
            res = Response.status(Status.BAD_REQUEST)
                    .entity("Query paramaters targetName and targetType mandatory.").build();
        } else {
            if(!"oracle_cloud_adw".equals(targetType) && !"oracle_cloud_atp".equals(targetType)){
            	res = Response.status(Status.BAD_REQUEST)
                        .entity("Unsupported target_type " + targetType).build();
            }else
            try {
                setContext();
                String serviceUrl = OCIDBUtil.getServiceUrl(targetName, targetType);
                // Labelled Service Url in the JSON wrapper, e.g. {"OCI property":"Service
                // Url","Value":...}.
                String responseJson = returnJson("Service Url", serviceUrl);
                res = Response.status(200).entity(responseJson).build();
            } catch (Exception e) {
                s_log.error("Exception : " + e);
                res = Response.status(Status.INTERNAL_SERVER_ERROR).entity(e.getMessage()).build();
            } finally {
                removeContext();
            }
        }
        return res;
    }
    
    
    /**
     * Builds a two-field JSON object by string concatenation, placing name and value between
     * quotes as given. Because of Java string concatenation, a null value appears as the text null
     * in quotes: returnJson("OCID", null) gives {"OCI property":"OCID","Value":"null"}.
     */
    private static String returnJson(String name, String value){
    	StringBuilder ret = new StringBuilder();
    	ret.append("{");
    	ret.append("\"OCI property\":\""+name+"\",");
    	ret.append("\"Value\":\""+value+"\"}");
    	return ret.toString();
    }
}
