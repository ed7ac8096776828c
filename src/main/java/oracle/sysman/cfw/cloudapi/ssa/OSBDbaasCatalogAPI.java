/*
 * Serves a GET endpoint that answers with a catalog of database services and their plans as a JSON
 * object holding a "services" array. getCatalog reads every service template row through
 * getServiceTemplates, then fetches each template's details over HTTP from this same server,
 * forwarding the caller's Authorization header. getWorkload, getZones (with pool lookups in
 * getPoolFromZone) and getLists turn those details into plan metadata, and plans are grouped into
 * one service object per type PDB, DB or SCHEMA. The helpers pass results back through instance
 * fields (serviceType, the service ids and the list fields), so each must run before getCatalog
 * reads what it sets. On failure the status of the last downstream response, or 500, is returned,
 * and the context and HTTP client are released on every path.
 */
package oracle.sysman.cfw.cloudapi.ssa;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriBuilder;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.cfw.cloudapi.common.CfwBaseRestAPI;
import oracle.sysman.cfw.core.model.CfwCoreModelUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

@Path("/extws/cloudservices/osb/cfw/v2/catalog")
public class OSBDbaasCatalogAPI extends CfwBaseRestAPI
{
    private final Logger logger = Logger.getLogger("OSBDbaasCatalogAPI.class");
    /**
     * Set from the fifth query column in getServiceTemplates, and the last row of each type wins;
     * a field stays "" when no template of that type exists, and is read when the matching service
     * object is built.
     */
    private String PDB_SERVICE_ID = "";
    private String DB_SERVICE_ID = "";
    private String SCH_SERVICE_ID = "";
    /**
     * URL parts, reassigned at the start of each getCatalog call from the request and constants.
     */
    String WS_PROTOCOL = "";
    String WS_HOST = "";
    String WS_TYPE = "";
    String WS_CLOUD_URI = "";
    String WS_RESTFUL_URI = "";
    String WS_SERVICE_TYPE_URI = "";
    String WS_PATH_URI = "";
    /**
     * Placeholder segment, replaced by "admin" or "ssa" depending on who submitted the request.
     */
    String USERTYPE = "USERTYPE";
    String FWK_BASE_URI = "em/websvcs/restful";
    /**
     * Written for each template in the getCatalog loop and read by getZones to pick the pool type,
     * so it must be assigned before getZones runs.
     */
    String serviceType = "";
    WebTarget l_target;
    /**
     * Last downstream response, kept in a field so the error handler in getCatalog can reuse its
     * status.
     */
    Response l_response = null;
    /**
     * getLists and getZones replace these lists with fresh ones on each call, and getCatalog reads
     * them right after; values are not meant to survive from one plan to the next.
     */
    ArrayList<String> zones = null;
    ArrayList<String> dbhomes = null;
    ArrayList<String> dbsizes = null;
    ArrayList snapshots = null;
    ArrayList cdbnames = null;
    ArrayList tablespacelist = null;
    ArrayList schemalist = null;
    ArrayList dbsizelist = null;
    ArrayList instproperties = null;
    ArrayList custproperties = null;
    ArrayList standbydbs = null;

    /**
     * Injected per request; the scheme of its base URI decides whether the outgoing client uses
     * TLS.
     */
    @Context
    UriInfo uriInfo;
    /**
     * Request headers; the Authorization value is copied onto every outgoing detail request.
     */
    @Context
    private HttpHeaders httpHeaders;

    /**
     * Nothing to set up; setContext still calls it after binding the context.
     */
    @Override
    public void initializeManager() throws CfwException
    {
    }

    /**
     * Builds the catalog. Example: one PDB template and one DB template give two services, each
     * with a one-element "plans" array.
     */
    @GET
    @Produces("application/json")
    public Response getCatalog()
    {
        WS_PROTOCOL = uriInfo.getBaseUri().getScheme();
        WS_TYPE = "extws";
        WS_RESTFUL_URI = "cloudservices/" + USERTYPE + "/cfw/v2/servicetemplates";
        WS_SERVICE_TYPE_URI = "/" + FWK_BASE_URI + "/" + WS_TYPE + "/cloudservices/" + USERTYPE + "/cfw/v2/servicetypes";
        WS_CLOUD_URI = "em/cloud";
        String WS_DB_RESTFUL_URI = "em/cloud/dbaas/dbplatformtemplate";
        String WS_PDB_RESTFUL_URI = "em/cloud/dbaas/pluggabledbplatformtemplate";
        String WS_SCH_RESTFUL_URI = "em/cloud/dbaas/schemaplatformtemplate";
        Client client = null;
        // Cleared so that a failing status left from an earlier call is not reported for this one.
        l_response = null;
        JSONObject responseObj = new JSONObject();

        try {
            if (WS_PROTOCOL.equalsIgnoreCase("https")) {
                try {
                    SSLContext ctx = SSLContext.getInstance("TLS");
                    // Null key and trust managers mean the default ones are used. If either
                    // exception is caught, client stays null, so the later client.target call
                    // throws and the outer handler answers with 500.
                    ctx.init(null, null, new SecureRandom());
                    client = ClientBuilder.newBuilder().sslContext(ctx).build();
                } catch (NoSuchAlgorithmException nsae) {
                    logger.info("NoSuchAlgorithmException caught = " + nsae.getMessage());
                } catch (KeyManagementException kme) {
                    logger.info("KeyManagementException caught = " + kme.getMessage());
                }
            } else {
                client = ClientBuilder.newClient();
            }
            // Stays "" when the request has no Authorization header, and that empty value is still
            // sent downstream.
            String auth = "";
            for (String headerName : httpHeaders.getRequestHeaders().keySet()) {
                // credentials are masked in the log
                logger.info(headerName + ": " + ("Authorization".equalsIgnoreCase(headerName) ? "****"
                        : httpHeaders.getRequestHeader(headerName)));
                // The header name matches case-insensitively and only the first value is kept.
                if ("Authorization".equalsIgnoreCase(headerName)) {
                    auth = httpHeaders.getRequestHeader(headerName).get(0);
                }
            }
            // the plans are asked of this server, at the address that the request came in on
            WS_HOST = servletRequest.getLocalName() + ":" + servletRequest.getLocalPort();
            // The replacements act on fields freshly reset above, so the placeholder is present
            // again on each call; e.g. "cloudservices/USERTYPE/cfw/v2/servicetemplates" becomes
            // "cloudservices/ssa/cfw/v2/servicetemplates" for a non-admin.
            boolean isAdmin = CfwCoreModelUtil.isOperationSubmittedByAdmin();
            if (isAdmin) {
                WS_SERVICE_TYPE_URI = WS_SERVICE_TYPE_URI.replaceAll(USERTYPE, "admin");
                WS_RESTFUL_URI = WS_RESTFUL_URI.replaceAll(USERTYPE, "admin");
            } else {
                WS_SERVICE_TYPE_URI = WS_SERVICE_TYPE_URI.replaceAll(USERTYPE, "ssa");
                WS_RESTFUL_URI = WS_RESTFUL_URI.replaceAll(USERTYPE, "ssa");
            }
            String ws_url =
                WS_PROTOCOL + "://" + WS_HOST + "/" + WS_SERVICE_TYPE_URI;
            WebTarget target = client.target(UriBuilder.fromUri(ws_url));
            // Also sets the three service id fields, which the service objects built below rely
            // on.
            ArrayList<JSONObject> plnFromTable = getServiceTemplates();

            try {
                // Each service object is created on the first plan of its type; one still null at
                // the end means no plans of that type and the service is left out.
                JSONObject PDBService = null;
                JSONObject DBService = null;
                JSONObject SchemaService = null;

                JSONArray servicesArr = new JSONArray();
                JSONArray PDBPlans = new JSONArray();
                JSONArray DBPlans = new JSONArray();
                JSONArray SchemaPlans = new JSONArray();
                JSONObject tempDetails = null;
                // Get the Plans JSON for each requested plans
                for (JSONObject plnTemp : plnFromTable) {
                    JSONObject pln = new JSONObject();
                    JSONObject metadata = new JSONObject();

                    // Both the name and the description come from the template's internal name.
                    pln.put("id", (String) plnTemp.get("guid"));
                    pln.put("name", (String) plnTemp.get("name"));
                    pln.put("description", (String) plnTemp.get("name"));

                    metadata.put("oracle_template_id", (String) plnTemp.get("id"));

                    // Example: for type "PDB" and template id "42", href becomes
                    // "<scheme>://<host:port>/em/cloud/dbaas/pluggabledbplatformtemplate/42".
                    serviceType = (String) plnTemp.get("service_type");
                    String href = "";
                    String wl_name = "";
                    if ("PDB".equalsIgnoreCase(serviceType)) {
                        href =
                                WS_PROTOCOL + "://" + WS_HOST + "/" + WS_PDB_RESTFUL_URI + "/" + (String) plnTemp.get("id");
                    } else if ("SCHEMA".equalsIgnoreCase(serviceType)) {
                        href = WS_PROTOCOL + "://" + WS_HOST + "/" + WS_SCH_RESTFUL_URI + "/" + (String) plnTemp.get("id");
                    } else if ("DB".equalsIgnoreCase(serviceType)) {
                        href =
                                WS_PROTOCOL + "://" + WS_HOST + "/" + WS_DB_RESTFUL_URI + "/" + (String) plnTemp.get("id");
                    }

                    // Templates of any other type get no href and, below, join no service, so they
                    // are left out of the catalog.
                    if (!"".equals(href)) {
                        target = client.target(href);
                        Invocation.Builder targetBuilder = target.request();

                        if ("application/json" != null && "application/json".length() != 0) {
                            targetBuilder = targetBuilder.header(HttpHeaders.CONTENT_TYPE, "application/json");
                        }
                        targetBuilder = targetBuilder.header(HttpHeaders.AUTHORIZATION, auth);
                        // The body is parsed as JSON whatever the status; a non-JSON error body
                        // throws, and l_response still holds that status for the error handler.
                        l_response = getResponse(targetBuilder, "get", "application/json", null);
                        String tempresponse = actClientResponse(l_response);
                        tempDetails = new JSONObject(tempresponse);
                        // Adding the Workload types info 
                        ArrayList<String> wls = getWorkload(tempDetails);
                        // The workload key is added only when at least one named workload was
                        // found.
                        if (wls != null && wls.size() > 0) {
                            metadata.put("workload", wls);
                        }
                        // Adding the zones 
                        ArrayList<JSONObject> zones = getZones(tempDetails);
                        metadata.put("zones", zones);
                        // Adding the storage, tablespace, schemalist, snashots, instance 
                        // and custom properties 
                        getLists(tempDetails);
                        if (dbsizelist != null && dbsizelist.size() > 0)
                            metadata.put("db sizes", dbsizelist);
                        if (schemalist != null && schemalist.size() > 0)
                            metadata.put("schema lists", schemalist);
                        if (tablespacelist != null && tablespacelist.size() > 0)
                            metadata.put("tablespaces list", tablespacelist);
                        if (snapshots != null && snapshots.size() > 0)
                            metadata.put("snapshots", snapshots);
                        if (instproperties != null && instproperties.size() > 0)
                            metadata.put("instance properties", instproperties);
                        if (custproperties != null && custproperties.size() > 0)
                            metadata.put("custom properties", custproperties);
                        // The count is the number of standby objects; e.g. two entries give
                        // max_number_of_standby_dbs 2.
                        if (standbydbs != null && standbydbs.size() > 0) {
                            //  add standbyDB num to metadata
                            metadata.put("max_number_of_standby_dbs", standbydbs.size());
                            metadata.put("standby dbs", standbydbs);
                        }

                        if (tempDetails.has("number_of_tablespaces"))
                            pln.put("number_of_tablespaces", tempDetails.getString("number_of_tablespaces"));
                        // Example: "10" is copied as "10", an empty string becomes the number 4,
                        // and a missing key leaves the plan without max_number_of_schemas.
                        if (tempDetails.has("max_number_of_schemas") &&
                            !"".equals(tempDetails.getString("max_number_of_schemas")))
                            pln.put("max_number_of_schemas", tempDetails.getString("max_number_of_schemas"));
                        else if (tempDetails.has("max_number_of_schemas") &&
                                 "".equals(tempDetails.getString("max_number_of_schemas")))
                            pln.put("max_number_of_schemas", 4);
                        pln.put("metadata", metadata);
                    }

                    if ("PDB".equalsIgnoreCase(serviceType)) {
                        if (PDBService == null) {
                            PDBService = new JSONObject();
                            // Holds the id from the last PDB row read by getServiceTemplates.
                            PDBService.put("id", PDB_SERVICE_ID);
                            PDBService.put("name", "Oracle Pluggable Database Service");
                            PDBService.put("description", "Oracle Pluggable Database Service and plan offerings.");
                            PDBService.put("bindable", true);
                            PDBService.put("bindings_retrievable", true);
                            PDBService.put("plan_updateable", false);
                            PDBService.put("instances_retrievable", true);
                        }
                        PDBPlans.put(pln);

                    } else if ("DB".equalsIgnoreCase(serviceType)) {
                        if (DBService == null) {
                            DBService = new JSONObject();
                            DBService.put("id", DB_SERVICE_ID);
                            DBService.put("name", "Oracle Database Service");
                            DBService.put("description", "Oracle Database Service and plan offerings.");
                            DBService.put("bindable", true);
                            DBService.put("bindings_retrievable", true);
                            DBService.put("plan_updateable", false);
                            DBService.put("instances_retrievable", true);
                        }
                        DBPlans.put(pln);
                    } else if ("SCHEMA".equalsIgnoreCase(serviceType)) {
                        if (SchemaService == null) {
                            SchemaService = new JSONObject();
                            SchemaService.put("id", SCH_SERVICE_ID);
                            SchemaService.put("name", "Oracle Schema Service");
                            SchemaService.put("description", "Oracle Schema Service and plan offerings.");
                            SchemaService.put("bindable", true);
                            SchemaService.put("bindings_retrievable", true);
                            SchemaService.put("plan_updateable", false);
                            SchemaService.put("instances_retrievable", true);
                        }
                        SchemaPlans.put(pln);
                    }

                }

                // Services are appended in fixed order PDB, DB, Schema, and only those that
                // received at least one plan.
                if (PDBService != null) {
                    PDBService.put("plans", PDBPlans);
                    servicesArr.put(PDBService);
                }
                if (DBService != null) {
                    DBService.put("plans", DBPlans);
                    servicesArr.put(DBService);
                }
                if (SchemaService != null) {
                    SchemaService.put("plans", SchemaPlans);
                    servicesArr.put(SchemaService);
                }
                responseObj = new JSONObject();
                responseObj.put("services", servicesArr);
            } catch (JSONException e) {
                // Rethrown so the outer handler picks the status and logs it.
                throw e;
            }

            return Response.ok(responseObj.toString()).build();

        } catch (Exception e) {
            logger.severe("Error occured while retrieving the list of service templates : ", e);
            // Example: a downstream 401 makes this response 401; a downstream 200 followed by a
            // parse error gives 500.
            int status = (l_response != null && l_response.getStatus() != Response.Status.OK.getStatusCode()) ?
                         l_response.getStatus() : Response.Status.INTERNAL_SERVER_ERROR.getStatusCode();
            return Response.status(status).entity("{ \"Message\":\"Error occured while retrieving the list of service templates.\"}").build();
        }

        finally {
            // Runs on both the success and the error path, clearing the framework context and
            // closing the HTTP client.
            this.removeContext();
            if (client != null) {
                client.close();
            }
        }
    }

    /**
     * Fills the list fields from the plan's arrays. A JSONException stops filling part-way and is
     * swallowed, leaving whatever was collected so far.
     */
    private void getLists(JSONObject plan) {
        try {
            instproperties = new ArrayList();
            tablespacelist = new ArrayList();
            snapshots = new ArrayList();
            schemalist = new ArrayList();
            dbsizelist = new ArrayList();
            custproperties = new ArrayList();
            standbydbs = new ArrayList();
            // Only the database_profile_version of each object entry is kept; non-object entries
            // are skipped.
            if (plan.has("snapshots")) {
                JSONArray conf = plan.getJSONArray("snapshots");
                for (int i = 0; i < conf.length(); i++) {
                    JSONObject obj = conf.optJSONObject(i);
                    if (obj != null && obj.has("database_profile_version")) {
                        snapshots.add(obj.get("database_profile_version"));
                    }
                }
            }
            // Tablespace, schema and size entries are copied as they are.
            if (plan.has("tablespace_list")) {
                JSONArray conf = plan.getJSONArray("tablespace_list");
                for (int i = 0; i < conf.length(); i++) {
                    tablespacelist.add(conf.get(i));
                }
            }
            if (plan.has("schema_list")) {
                JSONArray conf = plan.getJSONArray("schema_list");
                for (int i = 0; i < conf.length(); i++) {
                    schemalist.add(conf.get(i));
                }
            }
            if (plan.has("db_sizes")) {
                JSONArray conf = plan.getJSONArray("db_sizes");
                for (int i = 0; i < conf.length(); i++) {
                    dbsizelist.add(conf.get(i));

                }

            }
            if (plan.has("instance_target_properties")) {
                JSONArray conf = plan.getJSONArray("instance_target_properties");
                for (int i = 0; i < conf.length(); i++) {
                    JSONObject obj = conf.optJSONObject(i);
                    JSONObject objNew = new JSONObject();

                    // Only properties that are unlocked and required are offered, reduced to name
                    // and value; e.g. locked "true" or required "false" drops the entry.
                    if (obj != null && obj.has("locked") && "false".equals(obj.getString("locked")) && obj.has("required") &&
                        "true".equals(obj.getString("required"))) {
                        objNew.put("name", obj.get("name"));
                        objNew.put("value", obj.get("value"));
                        instproperties.add(objNew);
                    }
                }
            }
            if (plan.has("custom_target_properties")) {
                JSONArray conf = plan.getJSONArray("custom_target_properties");
                for (int i = 0; i < conf.length(); i++) {
                    JSONObject obj = conf.optJSONObject(i);
                    JSONObject objNew = new JSONObject();
                    if (obj != null && obj.has("locked") && "false".equals(obj.getString("locked")) && obj.has("required") &&
                        "true".equals(obj.getString("required"))) {
                        objNew.put("name", obj.get("name"));
                        objNew.put("value", obj.get("value"));
                        custproperties.add(objNew);
                    }
                }
            }
            // Non-object entries are skipped.
            if (plan.has("standbydbs")) {
                JSONArray conf = plan.getJSONArray("standbydbs");
                for (int i = 0; i < conf.length(); i++) {
                    JSONObject obj = conf.optJSONObject(i);

                    if (obj != null)
                        standbydbs.add(obj);
                }
            }

        } catch (JSONException e) {
        }
    }

    /**
     * Collects the name of each workload object; the result is an empty list when "workloads" is
     * missing or a JSON error occurs.
     */
    private ArrayList<String> getWorkload(JSONObject plan) {
        ArrayList<String> wls = new ArrayList();
        try {
            if (plan.has("workloads")) {
                JSONArray conf = plan.getJSONArray("workloads");
                for (int i = 0; i < conf.length(); i++) {
                    JSONObject cfItem = conf.optJSONObject(i);
                    if (cfItem != null && cfItem.has("name")) {
                        String name = (String) cfItem.get("name");
                        wls.add(name);
                    }
                }
            }
        } catch (JSONException e) {
        }
        return wls;
    }

    /**
     * Builds one entry per zone element with uri, name, an optional pool, cdbnames and dbhomes. A
     * missing "zones" object or "elements" array throws inside and the zones gathered so far are
     * returned.
     */
    public ArrayList<JSONObject> getZones(JSONObject plan) {
        ArrayList<JSONObject> zones = new ArrayList<JSONObject>();
        // Declared outside the loop and chosen from serviceType with exact-case comparison, so
        // "PDB" maps to "pdbaas_pool", "SCHEMA" to "schaas_pool", and DB gets no pool.
        String srvProvType = "";
        try {
            JSONObject zone = plan.getJSONObject("zones");
            JSONArray el = zone.getJSONArray("elements");
            for (int i = 0; i < el.length(); i++) {
                JSONObject zoneItem = el.optJSONObject(i);
                // Fresh lists for each zone, so every zone object holds its own lists even though
                // the fields are reassigned.
                cdbnames = new ArrayList();
                dbhomes = new ArrayList();
                if (zoneItem != null) {
                    JSONObject zoneObj = new JSONObject();
                    zoneObj.put("uri", (String) zoneItem.get("uri"));
                    zoneObj.put("name", (String) zoneItem.get("name"));
                    if ("PDB".equals(serviceType)) {
                        srvProvType = "pdbaas_pool";
                    } else if ("SCHEMA".equals(serviceType)) {
                        srvProvType = "schaas_pool";
                    }
                    if (!"".equals(srvProvType)) {
                        // An empty result adds no pool key; a database error surfaces as
                        // IllegalStateException, which this method does not catch, so it reaches
                        // getCatalog's handler.
                        String poolname = getPoolFromZone((String) zoneItem.get("name"), srvProvType);
                        if (!"".equals(poolname))
                            zoneObj.put("pool", poolname);

                    }
                    if (zoneItem.has("target_nodes_for_placement")) {
                        JSONArray clusters = zoneItem.getJSONArray("target_nodes_for_placement");
                        for (int j = 0; j < clusters.length(); j++) {
                            cdbnames.add(clusters.get(j));
                        }
                        zoneObj.put("cdbnames", cdbnames);
                    }

                    // Host names from all clusters of a zone gather into one list; a cluster
                    // object without hostsInCluster throws and ends the whole method.
                    if (zoneItem.has("clusters_for_placement")) {
                        JSONArray clusters = zoneItem.getJSONArray("clusters_for_placement");
                        for (int j = 0; j < clusters.length(); j++) {
                            JSONObject clItem = clusters.optJSONObject(j);
                            if (clItem == null)
                                continue;
                            JSONArray hosts = clItem.getJSONArray("hostsInCluster");
                            for (int k = 0; k < hosts.length(); k++) {
                                dbhomes.add(hosts.getString(k));
                            }
                            zoneObj.put("dbhomes", dbhomes);
                        }
                    }
                    zones.add(zoneObj);
                }
            }
            logger.info("zoneUri : ", zones.toString());
        } catch (JSONException e) {

        }
        return zones;
    }

    /**
     * Reads and logs the body as a string for any status; callers judge success by the status kept
     * in l_response.
     */
    private String actClientResponse(Response clientResponse) {
        int status = clientResponse.getStatus();
        String response = "";
        if (status == Response.Status.OK.getStatusCode()) {
            response = (String) clientResponse.readEntity(String.class);
            logger.info(response);

        } else {
            response = (String) clientResponse.readEntity(String.class);
            logger.info(response);
        }
        return response;
    }

    /**
     * Returns one JSON object per template row, mapping columns 1 to 4 to service_type, guid, name
     * and id. With no connection the list is empty, which yields an empty services array.
     */
    private ArrayList<JSONObject> getServiceTemplates() throws JSONException {
        ArrayList<JSONObject> plans = new ArrayList<JSONObject>();
        JSONObject pln = null;
        String TEMPLATE_QUERY =
            "select stype.NAME,temp.ST_GUID,temp.INTERNAL_NAME,temp.SERVICE_TEMPLATE_ID,stype.SVC_GUID " +
            "FROM CFW_SERVICE_TEMPLATES temp,CFW_SERVICE_TYPES stype " +
            "Where temp.SERVICE_TYPE_ID = stype.SERVICE_TYPE_ID\n";

        Connection connection = null;
        EMExecutionContext execContext = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            execContext = EMExecutionContext.getExecutionContext();
            connection = execContext.getConnection();
            if (connection != null) {
                ps = connection.prepareStatement(TEMPLATE_QUERY);
                rs = ps.executeQuery();
                while (rs.next()) {
                    pln = new JSONObject();
                    String srvType = rs.getString(1);
                    pln.put("service_type", rs.getString(1));
                    pln.put("guid", rs.getString(2));
                    pln.put("name", rs.getString(3));
                    pln.put("id", rs.getString(4));
                    if ("PDB".equalsIgnoreCase(srvType)) {
                        PDB_SERVICE_ID = rs.getString(5);
                    } else if ("DB".equalsIgnoreCase(srvType)) {
                        DB_SERVICE_ID = rs.getString(5);
                    } else if ("SCHEMA".equalsIgnoreCase(srvType)) {
                        SCH_SERVICE_ID = rs.getString(5);
                    }
                    plans.add(pln);
                }
            }
        } catch (SQLException sqlEx) {
            logger.severe("Error occured while retrieving the service templates : ", sqlEx);
            // Wrapped as JSONException so it fits this method's declared exception and reaches
            // getCatalog's handler.
            throw new JSONException(sqlEx.getMessage());
        } finally {
            // Only the result set and statement are closed here; the connection is left open.
            JDBCUtil.close(rs);
            JDBCUtil.close(ps);
        }
        return plans;
    }

    /**
     * Returns the first provisioning object name whose parent is the given zone name and whose
     * type matches, or "" when there is no row or no connection.
     */
    public String getPoolFromZone(String name, String type) {
        String poolname = "";
        String BASED_ON_BY_REQUEST_ID_QUERY =
            "select RSC_PROV_NAME from cfw_rsc_prov_objs where PARENT_RSC_PROV_NAME=? and RSC_PROV_TYPE=?";
        Connection connection = null;
        EMExecutionContext execContext = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            execContext = EMExecutionContext.getExecutionContext();
            connection = execContext.getConnection();
            if (connection != null) {
                ps = connection.prepareStatement(BASED_ON_BY_REQUEST_ID_QUERY);
                ps.setString(1, name);
                ps.setString(2, type);
                rs = ps.executeQuery();
                if (rs.next()) {
                    poolname = rs.getString(1);
                }
            }
        } catch (SQLException sqlEx) {
            logger.severe("Error occured while retrieving the pool for zone : ", sqlEx);
            throw new IllegalStateException(sqlEx.getMessage(), sqlEx);
        } finally {
            JDBCUtil.close(rs);
            JDBCUtil.close(ps);
        }
        return poolname;
    }

    @Override
    public void removeContext()
    {
        // Clears the framework context that setContext binds.
        CfwContext.removeContext();
    }

    @Override
    public void setContext() throws CfwException
    {
        // Binds the execution context's connection and locale, the fixed user "SYSMAN" and the
        // servlet request, then calls initializeManager; any failure is rethrown as CfwException.
        try {
            CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(),
                                  EMExecutionContext.getExecutionContext().getLocale(), "SYSMAN", servletRequest);
            // Initialize the manager
            initializeManager();
        } catch (Exception ex) {
            logger.warning("Error occured while setting context" + ex);
            throw new CfwException(ex);
        }
    }


    /**
     * Dispatches on a lower-case method name: "get" and "delete" send no body; "post" and "put"
     * send the payload as JSON when type is "application/json", otherwise post sends a null entity
     * and put sends "{}". Any other method returns null; getCatalog only uses "get".
     */
    public static Response getResponse(Invocation.Builder targetBuilder, String method, String type, String payload) {
        Response response = null;
        if ("get".equals(method)) {
            response = targetBuilder.get();
        } else if ("post".equals(method)) {
            if ("application/json".equals(type)) {
                response = targetBuilder.post(Entity.entity(payload, "application/json"));
            } else {
                response = targetBuilder.post(null);
            }
        } else if ("put".equals(method)) {
            if ("application/json".equals(type)) {
                response = targetBuilder.put(Entity.entity(payload, "application/json"));
            } else {
                response = targetBuilder.put(Entity.entity("{}", "application/json"));
            }
        } else if ("delete".equals(method)) {
            response = targetBuilder.delete();
        } else {
            return null;
        }
        return response;

    }

}
