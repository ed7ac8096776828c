/*
 * A JAX-RS resource under zdlra/{zdlraName} with three endpoints: one creates an archival backup,
 * one lists a protected database's archival backups, and one lists attribute sets. Each handler
 * locks the shared AmArchivalBackupService singleton and gets it through getArchivalBackupService.
 * On this instance's first call, that method copies the instance's m_uriInfo and m_headerParams
 * into the service. The handler then calls the matching service method, which returns a JSON
 * string. The create handler wraps that string with buildResponse. The two GET handlers take the
 * HTTP status from the string's "code" field. A null string yields a null Response, and any
 * exception is logged and passed to computeExceptionResponse.
 */
package oracle.sysman.am.restfulapi.service.protecteddatabase.archivalbackup;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.am.restfulapi.service.AmBaseApi;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONObject;

/**
 *  REST APIs for Archival backup management.
 */
@Path("zdlra/{zdlraName}")
public class AmArchivalBackupApi extends AmBaseApi
{
    private final Logger         m_logger               = Logger.getLogger(AmArchivalBackupApi.class.getName());
    /**
     * Stays null until getArchivalBackupService first runs on this resource instance, and only
     * that first run pushes request data into the service.
     */
    protected AmArchivalBackupService m_archivalBackupService = null;

    /**
     * API : zdlra/{zdlraName}/protectedDatabases/{protectedDatabaseUniqueName}/archivalBackups
     * <br>(POST)
     * <br>Creates a new archival backup
     * @param input
     * @return Response
     */
    @Path("protectedDatabases/{protectedDatabaseUniqueName}/archivalBackups")
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    public Response createArchivalBackupsByDb(String input)
    {
        String outputJson = null;
        
        try {
            // getArchivalBackupService runs inside this lock, so another request cannot replace
            // the URI and header data in the shared service between storing them and the service
            // call reading them.
            synchronized (AmArchivalBackupService.getInstance()) {
                outputJson = getArchivalBackupService().createArchivalBackup(input);
            }
            // A null Response from a JAX-RS method is sent as 204 No Content, not as an error.
            if (null == outputJson) {
                return null;
            }
            return buildResponse(outputJson);
        } catch (Exception e) {
            m_logger.severe("Exception occurred in createArchivalBackupsByDb()", e);
            return computeExceptionResponse(e);
        }
        
    }
  
    private AmArchivalBackupService getArchivalBackupService()
    {
        // The service is a shared singleton, so the URI and header data set here overwrite
        // whatever was set by earlier callers; callers hold the service's lock until their call
        // returns.
        if ( m_archivalBackupService == null )
        {
            m_archivalBackupService = AmArchivalBackupService.getInstance();
            // pass the request's uriInfo & header params on to the service
            m_archivalBackupService.setUriInfo(this.m_uriInfo);
            m_archivalBackupService.setHeaderParams(this.m_headerParams);
        }

        return m_archivalBackupService;
    }

    /**
     * API : zdlra/{zdlraName}/protectedDatabases/{protectedDatabaseUniqueName}/archivalBackups
     * <br>(GET)
     * <br>Fetches the list of archival backups created for the database
     * @return Response
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("protectedDatabases/{protectedDatabaseUniqueName}/archivalBackups")
    public Response getProtectedDatabaseArchivalBackups()
    {
        String outputJson = null;

        Integer statusCode = null;
        try {
            synchronized (AmArchivalBackupService.getInstance()) {
                outputJson = getArchivalBackupService().getProtectedDatabaseArchivalBackups();
            }
            if (null == outputJson) {
                return null;
            }
            // The service embeds the status in its JSON, so {"code":404,...} becomes a 404
            // response whose body is that same JSON. A missing or non-integer "code" throws
            // (JSONException or ClassCastException), and the catch below handles it.
            JSONObject requestPayloadJson = new JSONObject(outputJson);
            statusCode = (Integer) requestPayloadJson.get("code");

            // Response.Status.fromStatusCode gives null for a code outside the enum, and
            // Response.status(null) then throws IllegalArgumentException, which also lands in the
            // catch.
            return Response.status(Response.Status.fromStatusCode(statusCode)).entity(outputJson).build();

        } catch (Exception e) {
            m_logger.severe("Exception occurred while fetching archival backups in getProtectedDatabaseArchivalBackups()",e);
            return computeExceptionResponse(e);
            }
    }
    
    /**
     * API : zdlra/{zdlraName}/attributeSets
     * <br>(GET)
     * <br>Get Attribute Set Names.
     * @return Response
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("attributeSets")
    public Response getAttributeSets()
    {
        String outputJson = null;

        Integer statusCode = null;
        try {
            synchronized (AmArchivalBackupService.getInstance()) {
                outputJson = getArchivalBackupService().getAttributeSets();
            }
            if (null == outputJson) {
                return null;
            }
            // Same status extraction as the archival-backup list: the JSON's "code" field becomes
            // the HTTP status.
            JSONObject requestPayloadJson = new JSONObject(outputJson);
            statusCode = (Integer) requestPayloadJson.get("code");

            return Response.status(Response.Status.fromStatusCode(statusCode)).entity(outputJson).build();

        } catch (Exception e) {
            m_logger.severe("Exception occurred while fetching attribute sets in getAttributeSets()",e);
            return computeExceptionResponse(e);
            }
    }
}
