/*
 * Exposes two REST operations over the repository: a multipart upload that imports an application
 * data model file under a new name for a licensed database target, and a form-encoded request that
 * runs a verification of a named model on a target. Both handlers use the repository connection
 * stored by initializeManager. Each handler brackets its work with setContext and removeContext,
 * and removeContext sits in finally so it runs on every exit path. Validation failures return 400
 * with a plain-text message, a missing privilege returns 403, and any thrown exception becomes a
 * 500 carrying the exception's localized message.
 */
package oracle.sysman.db.restfulapi.dbsec.dms;

import com.sun.jersey.multipart.FormDataParam;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.db.appdatamodels.pojo.util.ADMCliVerifyUtil;
import oracle.sysman.db.appdatamodels.pojo.util.ADMUtils;
import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.SystemPermission;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

@Path("/emws/oracle.sysman.db/{version}/dms/adm")
public class AdmApi extends DbAbstractRestAPI
{
    /**
     * Repository connection read by both handlers; it stays unset if obtaining it fails in
     * initializeManager, because that failure is only logged.
     */
    private Connection m_repConn;
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(AdmApi.class);

    /**
     * Takes the connection from the current execution context; a SQLException is logged and
     * swallowed, so initialization still completes and a handler that later uses the field reports
     * the resulting exception as a 500.
     */
    @Override
    public void initializeManager() throws Exception
    {
        try {
            m_repConn = EMExecutionContext.getExecutionContext().getConnection();
        }
        catch (SQLException e) {
            s_log.error("Error while initializing connection to repos: " + e.getMessage(), e);
        }
    }

    /**
     * Validates the form fields, resolves the target to its GUID, rejects a model name already
     * present in db_ddrm_defs, and only then hands the uploaded stream to ADMUtils.importADMModel;
     * statements and result sets opened on the way are closed in finally.
     */
    @POST
    @Path("/importAdm")
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    public Response importAdm(
                @PathParam("version") String version,
                @FormDataParam("file") InputStream fileInputStream,
                @FormDataParam("adm_name") String admName,
                @FormDataParam("target_name") String targetName,
                @FormDataParam("target_type") String targetType,
                @FormDataParam("desc") String desc) {
        Response response = null;

        PreparedStatement pstmt1 = null;
        PreparedStatement pstmt2 = null;
        ResultSet rs1 =  null;
        ResultSet rs2 =  null;

        try {
            setContext();

            // Check for missing required parameters
            if (fileInputStream == null || admName == null || "".equals(admName) || targetName == null ||
                "".equals(targetName) || targetType == null || "".equals(targetType)) {
                // Empty strings count as missing; the message prints the three text fields but not
                // the file part.
                String error = "Missing required parameter file=, adm_name=" + admName +
                        ", target_name=" + targetName + ", target_type=" + targetType;
                s_log.error(error);
                response = Response.status(Response.Status.BAD_REQUEST).entity(error).build();
                return response;
            }

            // Check if target is available. if not return invalid target exception response.
            // Verify if the targets are associated to either mas or lcm pack
            String targetGuid = "";
            // Matches a target of the given type and name whose GUID is either licensed for one of
            // the two packs directly or is the destination of an app_composite_contains
            // association whose source is licensed, so members of a licensed composite qualify
            // too; UNION drops a GUID reached both ways.
            String query = "select t.target_guid from gc$target t, " +
                        "(select l.target_guid as target_guid from gc_licensed_targets l " +
                            "where l.pack_name in('db_mas', 'db_lifecycle_mgmt') " +
                        "union " +
                        "select a.dest_me_guid as target_guid from gc_assoc_instances a, gc_licensed_targets l " +
                            "where l.pack_name in('db_mas', 'db_lifecycle_mgmt') " +
                            "and l.target_guid=a.source_me_guid and a.assoc_type='app_composite_contains') " +
                        "lt where t.target_type=? and t.target_name=? and t.target_guid=lt.target_guid";
            pstmt1 = m_repConn.prepareStatement(query);
            pstmt1.setString(1, targetType);
            pstmt1.setString(2, targetName);
            rs1 = pstmt1.executeQuery();
            // No row covers a missing target, one the caller cannot see and an unlicensed one
            // alike, since the query cannot tell these apart, so the message names all three.
            if (!rs1.next()) {
                String error = "The database target is invalid. This can be caused by one of the following: " +
                    "the target is not a valid target monitored by Enterprise Manager; you don't have the view " +
                    "access to the target; or the database is not licensed to use this feature. Specify a " +
                    "valid database target name.";
                s_log.error(error);
                response = Response.status(Response.Status.BAD_REQUEST).entity(error).build();
                return response;
            }
            targetGuid = rs1.getString(1);

            // Check if there is a Model in DB with this name
            String query2 = "select ddrm_id from db_ddrm_defs where name=?";
            // The lookup filters on name alone, so an existing model blocks reuse of its name no
            // matter which target it was imported for.
            pstmt2= m_repConn.prepareStatement(query2);
            pstmt2.setString(1, admName);
            rs2 = pstmt2.executeQuery();
            if (!rs2.next()) {
                // The import runs only when the name lookup found no row; the input stream is
                // passed on without being read here.
                ADMUtils.importADMModel(m_repConn, admName, targetGuid, desc,
                        fileInputStream);
            } else {
                String error = "Error: ADM Model name already exists";
                s_log.error(error);
                response = Response.status(Response.Status.BAD_REQUEST).entity(error).build();
                return response;
            }
            String success = admName+" imported successfully.";
            response = Response.ok(success).build();
        }
        catch (Exception e) {
            s_log.error("Exception : " + e);
            response = Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(e.getLocalizedMessage()).build();
        }
        finally {
            // Also runs after the early returns above; result sets are closed before their
            // statements, and a failing close skips the closes after it.
            removeContext();
            try {
                if (rs1 != null)
                    rs1.close();
                if (pstmt1 != null)
                    pstmt1.close();
                if (rs2 != null)
                    rs2.close();
                if (pstmt2 != null)
                    pstmt2.close();
            } catch (Exception e) {
                s_log.error("Exception : " + e);
            }
        }
        return response;
    }

    /**
     * The parameters arrive as URL-encoded form fields; the version path segment is accepted but
     * not read.
     */
    @PUT
    @Path("/verifyAdm")
    public Response verifyAdm(
            @PathParam("version") String version,
            @FormParam("adm_name") String admName,
            @FormParam("target_name") String targetName,
            @FormParam("target_type") String targetType,
            @FormParam("job_name") String jobName,
            @FormParam("db_cred_name") String dbCredName,
            @FormParam("db_pref_creds_name") String dbPrefCred,
            @FormParam("job_description") String jobDesc) {
        Response response = null;
        try {
            setContext();

            // Check for missing required parameters
            if (admName == null || "".equals(admName) ||
                targetName == null || "".equals(targetName) ||
                targetType == null || "".equals(targetType)) {
                String error = "Missing required parameter adm_name=" + admName +
                        ", target_name=" + targetName + ", target_type=" + targetType;
                s_log.error(error);
                response = Response.status(Response.Status.BAD_REQUEST).entity(error).build();
                return response;
            }

            // Check that the user holds the ADM admin privilege
            EMSecurityContext sc = EMSecurityContext.getSecurityContext();
            EMAuthzService authzSvc = sc.getEMAuthzService();
            SystemPermission sysPerm = new SystemPermission("DB_ADM_ADMIN");
            // Only callers holding the DB_ADM_ADMIN system permission reach job submission; others
            // get 403 and no job parameters are built.
            if (authzSvc.checkEMPermission(sysPerm))
            {
                // Parameter map passed to ADMCliVerifyUtil.executeVerifyADM with the caller's EM
                // user and the repository connection; target name, type and model name are always
                // set, while job name, description and both credential names are added only when
                // non-empty, so an absent entry means not supplied.
                Map<String, Object> m_jobParams = new HashMap<String, Object>();
                // Database
                m_jobParams.put("targetDBName", targetName);
                m_jobParams.put("targetDBType", targetType);
                // Other Parameters
                m_jobParams.put("admName", admName);
                if (jobName != null && !"".equals(jobName))
                    m_jobParams.put("PARAM_JOB_NAME", jobName);
                if (jobDesc != null && !"".equals(jobDesc))
                    m_jobParams.put("PARAM_JOB_DESCRIPTION", jobDesc);
                // Preferred and Normal Credentials
                if (dbCredName != null && !"".equals(dbCredName))
                    m_jobParams.put("dbCred", dbCredName);
                if (dbPrefCred != null && !"".equals(dbPrefCred))
                    m_jobParams.put("dbPrefCred", dbPrefCred);

                String success = ADMCliVerifyUtil.executeVerifyADM(
                        m_jobParams, sc.getEMUser(), m_repConn);

                // The string returned by the verify call becomes the 200 body unchanged.
                response = Response.ok(success).build();
            }
            else {
                String error = "Insufficient privilege DB_ADM_ADMIN is required.";
                s_log.error(error);
                response = Response.status(Response.Status.FORBIDDEN).entity(error).build();
            }
        }
        catch (Exception e) {
            s_log.error("Exception : " + e);
            response = Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(e.getLocalizedMessage()).build();
        }
        finally {
            removeContext();
        }
        return response;
    }
}
