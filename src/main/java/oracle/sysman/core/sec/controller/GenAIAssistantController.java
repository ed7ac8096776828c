/*
 * Exposes REST endpoints under askem for the Ask EM assistant. They read the decrypted assistant
 * connection settings and the enable flag, and report which Ask EM privileges and stored
 * credential the current user can use. They also list and save the credential's OCI region, switch
 * and read auditing, and write audit and log records. Each database helper opens its own
 * connection from EMSecurityContext and closes it in a finally block. The save-region path instead
 * shares one connection across the history copy, the update or insert and both job submissions, so
 * one commit or rollback covers them all.
 */
package oracle.sysman.core.sec.controller;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLIntegrityConstraintViolationException;
import java.sql.Timestamp;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObject;
import javax.json.JsonValue;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.Response;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.core.sec.schema.AskEMLogHandler;
import oracle.sysman.core.sec.schema.AskEMLogProperties;
import oracle.sysman.core.sec.schema.GenAIAssistantProperties;
import oracle.sysman.core.sec.schema.GenAIAuditProperties;
import oracle.sysman.core.sec.schema.OCISaveRegionProperties;
import oracle.sysman.core.sec.schema.RestApiConstants;
import oracle.sysman.core.sec.schema.SwitchAuditProperties;
import oracle.sysman.core.sec.service.GenAIAssistantService;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sec.audit.AuditRecord;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.audit.AuditConfigManager;
import oracle.sysman.emdrep.audit.AuditLogHandler;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * This controller provides REST APIs for performing Askem Operations
 *
 */
@Path("askem")
@Consumes({ MediaType.APPLICATION_JSON })
@Produces({ MediaType.APPLICATION_JSON })
public class GenAIAssistantController {

  // Created once for each controller instance. Every endpoint logs failures here before it turns
  // them into an HTTP status and a short message.
  private final Logger logger = Logger.getLogger(GenAIAssistantController.class);
  // This name and the next are not bound as parameters. decryptProperty splices them into the
  // PL/SQL block as the src expression, so each must be something the database can evaluate to RAW
  // ciphertext.
  private static final String GENAI_PROP_1 = "EM_UI_PROCESS.EM_UI_PROCESS_STR1";
  private static final String GENAI_PROP_2 = "EM_UI_PROCESS.EM_UI_PROCESS_STR2";
  // Used by the GET endpoints. The POST endpoints and getAuditStatus take their status codes from
  // RestApiConstants instead.
  public static final Integer RESP_CODE_INTERNAL_SERVER_ERROR = 500;
  // Configuration property key read by both getGenAIProperties and getGenAIAssistantFlag. Its
  // registered default value supplies the fallback when the property is not set.
  public static final String ENABLE_GENAI_ASSISTANT = "enable_genai_assistant";

  /** HTTP Success (200) code. */
  public final Integer RESP_CODE_SUCCESS = 200;

  /** HTTP Bad Request (400) code. */
  public final Integer RESP_CODE_INVALID_INPUT = 400;

  // Has the same value as RESP_CODE_INVALID_INPUT, so a client cannot tell these two cases apart
  // by status code alone.
  public final Integer RESP_CODE_MISSING_PREREQUISITE = 400;

  // Runs an anonymous PL/SQL block that AES-128 CBC decrypts the value named by property with
  // PKCS5 padding, and returns it as VARCHAR2. Bind 1 is the key, bind 2 is the IV and bind 3 is
  // the output. Only property is concatenated into the SQL text. A null result is logged and then
  // still returned, so callers can receive null without an exception.
  private String decryptProperty(String property) throws SQLException {
    String res = null;
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    OracleCallableStatement cstmt = null;
    Connection conn = null;
    try {
      // A fresh connection is opened for every call. It is closed in the finally block whether or
      // not decryption succeeds.
      conn = EMSecurityContext.getConnection();
      String sql =
          "DECLARE\n" +
          "  v_key RAW(16) := UTL_I18N.STRING_TO_RAW(?);\n" +
          "  v_iv RAW(16) := UTL_I18N.STRING_TO_RAW(?);\n"+
          " v_decrypted_data raw(32767);\n" +
          "BEGIN\n" +
          " v_decrypted_data := SYS.DBMS_CRYPTO.DECRYPT(\n" +
          "      src => "+property+",\n" +
          "      typ => DBMS_CRYPTO.ENCRYPT_AES128 + DBMS_CRYPTO.CHAIN_CBC + DBMS_CRYPTO.PAD_PKCS5,\n" +
          "      key => v_key,\n" +
          "      iv => v_iv\n" +
          "  );\n" +
          " ? := UTL_RAW.CAST_TO_VARCHAR2(v_decrypted_data); END;";
      cstmt = (OracleCallableStatement) conn.prepareCall(sql);
      // The bound strings go through UTL_I18N.STRING_TO_RAW, and the block declares the results as
      // RAW(16). The bound values must therefore convert to 16 bytes for AES-128.
      cstmt.setString(1, "<DECRYPTION_KEY_PLACEHOLDER>"); // key
      cstmt.setString(2, "<DECRYPTION_IV_PLACEHOLDER>"); // iv
      cstmt.registerOutParameter(3, java.sql.Types.VARCHAR);
      cstmt.execute();
      // A null from the database does not abort the call. It only produces a severe log entry
      // pointing at the package that holds the encrypted values.
      if(cstmt.getString(3) == null) {
        String errMsg = "decryptProperty for "+property+" is  NULL ,please check EM_UI_PROCESS package";
        logger.severe(errMsg);
      }
      res = cstmt.getString(3);
    } catch (Exception e) {
      // Rethrows unchanged, so the only effect of this catch is that the finally block still
      // closes the statement and connection.
      throw e;
    } finally {
      JDBCUtil.close(cstmt);
      JDBCUtil.close(conn);
    }
    return res;
  }

  @GET
  @Path("getGenAIProperties")
  public Response getGenAIAssistantProperties() {
    GenAIAssistantProperties genAIProps = new GenAIAssistantProperties();
    String response = "";
    String errMsgToUI = "Error while fetching the GenAIAssistant Properties. Check OMS logs for details";
    try {
      // Each decryptProperty call opens and closes its own connection, so this method uses two
      // separate database round trips.
      genAIProps.setGenAIAssistantODAChannel(decryptProperty(GENAI_PROP_1));
      genAIProps.setGenAIAssistantODAURL(decryptProperty(GENAI_PROP_2));

      ConfigManager mgr = ConfigManager.getInstance();
      // The fallback passed to getBooleanProperty is the registered default parsed with
      // Boolean.valueOf. A missing or non-"true" default therefore yields false.
      boolean enableGenAIAssistant = mgr.getBooleanProperty(ENABLE_GENAI_ASSISTANT, Boolean.valueOf(mgr.getPropertyDefaultValue(ENABLE_GENAI_ASSISTANT)));

      genAIProps.setEnableGenAIAssistant(enableGenAIAssistant);

      ObjectMapper mapper = new ObjectMapper();
      try {
          // The entity is already a JSON string. The framework sends it as is instead of
          // serializing genAIProps again.
          response = mapper.writeValueAsString(genAIProps);
      } catch (JsonProcessingException e) {
          String errMsgToLog = "ERROR: Failed to generate output for GenAIAssistant Properties, Message=" + e.getMessage();
          logger.severe(errMsgToLog, e);

          return Response.status(RESP_CODE_INTERNAL_SERVER_ERROR).entity(errMsgToUI).build();
      }
    } catch (Exception e) {
      String errMsg = "ERROR while fetching the GenAIAssistant Properties " + e.getLocalizedMessage();
      logger.severe(errMsg, e);

      return Response.status(RESP_CODE_INTERNAL_SERVER_ERROR).entity(errMsgToUI).build();
    }

    return Response.ok().entity(response).build();
  }

  @GET
  @Path("getGenAIAssistantFlag")
  public Response getGenAIAssistantFlag() {
    JsonObject response = null;
    String errMsgToUI = "Error while fetching the GenAIAssistant Properties. Check OMS logs for details";
    try {
      ConfigManager mgr = ConfigManager.getInstance();
      boolean enableGenAIAssistant = mgr.getBooleanProperty(ENABLE_GENAI_ASSISTANT, Boolean.valueOf(mgr.getPropertyDefaultValue(ENABLE_GENAI_ASSISTANT)));
      try {
        response = Json.createObjectBuilder().add("enableGenAIAssistant", enableGenAIAssistant).build();
      } catch (Exception e) {
        String errMsgToLog = "ERROR: Failed to generate output for GenAIAssistant Properties, Message=" + e.getMessage();
        logger.severe(errMsgToLog, e);

        return Response.status(RESP_CODE_INTERNAL_SERVER_ERROR).entity(errMsgToUI).build();
      }
    } catch (Exception e) {
      String errMsg = "ERROR while fetching the GenAIAssistant Properties " + e.getLocalizedMessage();
      logger.severe(errMsg, e);

      return Response.status(RESP_CODE_INTERNAL_SERVER_ERROR).entity(errMsgToUI).build();
    }

    return Response.ok().entity(response).build();
  }

  @GET
  @Path("checkAskemPrivileges")
  public Response checkAskemPrivileges() {
    Map<String,String> credMap = new HashMap<String, String>();
    JsonObject cred = null;
    JsonObject response = null;
    String errMsgToUI = "Error while checking the Askem privileges of current user. Check OMS logs for details";
    try {
      // getAllUserPrivs never returns null; it returns an empty list when no privilege matches.
      // The null check below is therefore always satisfied, and only isEmpty decides the branch.
      ArrayList<String> privileges = getAllUserPrivs();
      JsonArrayBuilder privilegesArray = Json.createArrayBuilder();
      for(String privilege: privileges){
        privilegesArray.add(privilege);
      }

      if(privileges != null && !privileges.isEmpty()) {
        credMap = getCredsForOpsiComm();
      }else {
        credMap.put("errorCode","ERROR_ROLE_PRIV_MISSING");
      }

      // Only name is checked. If name is present but guid or region is null, the builder's
      // add(String, String) rejects the null and the request fails with 500.
      if(credMap.get("name") != null) {
        cred = Json.createObjectBuilder().add("name",credMap.get("name"))
                                        .add("guid",credMap.get("guid"))
                                        .add("region",credMap.get("region"))
                                        .build();
      }else {
        // JsonValue.NULL is used here because the String overload of add cannot take null. This
        // keeps the three keys present with JSON null values.
        cred = Json.createObjectBuilder().add("name",JsonValue.NULL)
                                        .add("guid",JsonValue.NULL)
                                        .add("region",JsonValue.NULL)
                                        .build();
      }

      // Covers both the privilege error set above and the credential errors from
      // getCredsForOpsiComm. An absent or empty code produces a response without an errorCode key.
      if(credMap.get("errorCode") != null && !credMap.get("errorCode").isEmpty()) {
        response = Json.createObjectBuilder().add("privileges", privilegesArray)
                                           .add("cred",cred)
                                           .add("errorCode",credMap.get("errorCode"))
                                           .build();
      } else {
        response = Json.createObjectBuilder().add("privileges", privilegesArray)
                                           .add("cred",cred)
                                           .build();
      }
    } catch (Exception e) {
        String errMsg = "Error while checking the Askem privileges of current user " + e.getLocalizedMessage();
        logger.severe(errMsg, e);
        return Response.status(RESP_CODE_INTERNAL_SERVER_ERROR).entity(errMsgToUI).build();
    }

    return Response.ok().entity(response).build();
  }

  // Checks the two Ask EM privileges separately under the ASKEM_ASSISTANT security class. The
  // result lists them in a fixed order: telemetry first, then documentation. A user with neither
  // gets an empty list.
  private ArrayList<String> getAllUserPrivs() throws SQLException {
    ArrayList<String> privsArray = new ArrayList<String>();
    boolean checkTelemetryPriv = checkIfCurrentUserHasGivenPrivileges("ASKEM_ASSISTANT", "ASKEM_TELEMETRY");
    boolean checkDocumentationPriv = checkIfCurrentUserHasGivenPrivileges("ASKEM_ASSISTANT", "ASKEM_DOCUMENTATION");
    if(checkTelemetryPriv) {
      privsArray.add("ASKEM_TELEMETRY");
    }
    if(checkDocumentationPriv) {
      privsArray.add("ASKEM_DOCUMENTATION");
    }
    return privsArray;
  }

  // Delegates to EMAuthzService.checkEMPermission. Which user is checked is decided by that
  // service, not by any argument passed here.
  private boolean checkIfCurrentUserHasGivenPrivileges(String secClassName, String privName) {
    return EMAuthzService.checkEMPermission(secClassName, privName);
  }

  // Joins stored credentials to the Ask EM region row to find the credential name, GUID and
  // region. When no joined row yields a name, it counts region rows to pick an error code. The
  // returned map always has name, guid and region keys, possibly null. errorCode is added only on
  // failure.
  private Map<String,String> getCredsForOpsiComm() throws SQLException {
    Map<String,String> credMap = new HashMap<String,String>();
    String credName = null;
    String credGuid = null;
    String opsiRegion = null;
    String errorCode = null;
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    PreparedStatement regPstmt = null;
    ResultSet regRs = null;
    Connection conn = null;
    try{
      conn = EMSecurityContext.getConnection();
      String sql =
          "select nc.CRED_NAME,nc.CRED_GUID,cr.OPSI_REGION from EM_NC_CREDS nc,EM_OCI_CRED_REGION cr\n" +
          "where nc.CRED_GUID = cr.CREDENTIAL_GUID\n" +
          "and cr.FEATURE_NAME = 'ASK_EM'";
      pstmt = conn.prepareStatement(sql);
      rs = pstmt.executeQuery();
      // If several rows match, each one overwrites the previous values, so the last row returned
      // wins.
      while (rs.next()) {
        credName = rs.getString(1);
        credGuid = rs.getString(2);
        opsiRegion = rs.getString(3);
      }
      // The join returned no usable name. A region row with no matching credential row gives
      // ERROR_CRED_ACCESS_MISSING; no region row at all gives ERROR_CRED_NOT_SETUP. For example, a
      // count of 1 selects ERROR_CRED_ACCESS_MISSING.
      if(credName == null || credName.isEmpty()) {
        regPstmt = conn.prepareStatement("SELECT COUNT(1) COUNT FROM EM_OCI_CRED_REGION WHERE FEATURE_NAME = 'ASK_EM'");
        regRs = regPstmt.executeQuery();
        int cred_region_exists = 0;
        if(regRs.next()) {
          // Reads the COUNT alias by label; Oracle matches column labels case-insensitively.
          cred_region_exists = regRs.getInt("count");
        }
        
        if(cred_region_exists > 0) {
          errorCode = "ERROR_CRED_ACCESS_MISSING";
        }else {
          errorCode = "ERROR_CRED_NOT_SETUP";
        }
      }
    } catch(Exception e) {
      throw e;
    } finally {
      JDBCUtil.close(pstmt,rs);
      JDBCUtil.close(regPstmt, regRs);
      JDBCUtil.close(conn);
    }
     credMap.put("name",credName);
     credMap.put("guid",credGuid);
     credMap.put("region",opsiRegion);
     if(errorCode != null) {
       credMap.put("errorCode",errorCode);
     }
     return credMap;
  }

  @GET
  @Path("getOciRegionList")
  public Response getOciRegionList() {
    JsonObject response = null;
    try {
      ArrayList<String> ociRegions = getOciRegions();
      JsonArrayBuilder ociRegionsArray = Json.createArrayBuilder();
      for(String region: ociRegions){
        ociRegionsArray.add(region);
      }

      response = Json.createObjectBuilder().add("ociregions", ociRegionsArray).build();
    } catch (Exception e) {
        String errMsg = "Error while getting OCI region list " + e.getLocalizedMessage();
        String errMsgToUI = "Error while getting OCI region list. Check OMS logs for details";
        logger.severe(errMsg, e);

        return Response.status(RESP_CODE_INTERNAL_SERVER_ERROR).entity(errMsgToUI).build();
    }
    return Response.ok().entity(response).build();
  }

  // Opens its own connection and collects every OCI_REGION_IDENTIFIER for the ASK_EM feature. The
  // list may be empty but is never null.
  private ArrayList<String> getOciRegions() throws SQLException {
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    ArrayList<String> regions = new ArrayList<String>();
    Connection conn = null;
    try{
      conn = EMSecurityContext.getConnection();
      String sql =
          "select OCI_REGION_IDENTIFIER from EM_OCI_REGION_LIST where FEATURE_NAME = 'ASK_EM'";
      pstmt = conn.prepareStatement(sql);
      rs = pstmt.executeQuery();
      while (rs.next()) {
        regions.add(rs.getString("OCI_REGION_IDENTIFIER"));
      }
    } catch(Exception e) {
      throw e;
    } finally {
      JDBCUtil.close(conn, pstmt, rs);
    }
    return regions;
  }

  @POST
  @Path("saveRegion")
  public Response saveRegion(OCISaveRegionProperties saveRegionProperties) {
    boolean outResult = false;
    String outMessage = null;
    int outStatus = RestApiConstants.RESP_CODE_SUCCESS;
    Map<String, String> output = new HashMap<String, String>();

    logger.info("saveRegion - Begin ...");

    if(saveRegionProperties != null && saveRegionProperties.validatePropertiesValues()) {
      try {
        // outMessage comes back non-empty only after the commit has succeeded. A null or empty
        // message is therefore reported as failure, but with status 200.
        output = saveRegionAndSubmitJob(saveRegionProperties);
        outMessage = output.get("outMessage");

        if(outMessage != null && !outMessage.isEmpty()) {
          outResult = true;
        }else {
          outResult = false;
          outMessage = "Error while saving region details for Named Credentials. Check OMS logs for details";
        }
      } catch (Exception e) {
          String errMsg = "Error while saving region details for Named Credentials. Check OMS logs for details";
          logger.severe(errMsg + e.getLocalizedMessage(), e);
          outResult = false;
          outStatus = RestApiConstants.RESP_CODE_INTERNAL_SERVER_ERROR;
          outMessage = errMsg;
      }
    }else {
      outStatus = RestApiConstants.RESP_CODE_INVALID_INPUT;
      outResult = false;
      outMessage = "Error while saving region details for Named Credentials. Check OMS logs for details";
    }

    Map<String, Object> mapForResponse = new HashMap<String, Object>();
    mapForResponse.put("result", outResult);
    mapForResponse.put("message", outMessage);
    mapForResponse.put("grantjobid", output.get("grantjobid"));
    mapForResponse.put("revokejobid", output.get("revokejobid"));

    return Response.status(outStatus).entity(mapForResponse).build();
  }

  // Performs the save as one transaction on one connection. It reads the current credential GUID,
  // writes the new region row and submits the grant job when the service says it is needed. If the
  // GUID changed, it also submits the revoke job. Only then does it commit once. Any exception
  // rolls back both the row change and the job submissions made on this connection.
  private Map<String,String> saveRegionAndSubmitJob(OCISaveRegionProperties saveRegionProperties) throws Exception {
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    String outMessage = null;
    Connection conn = null;
    String oldCredGuid = "";
    Map<String,String> output = new HashMap<String,String>();
    Map<String,String> grantOutput = new HashMap<String,String>();
    grantOutput.put("jobId", null);
    grantOutput.put("execId", null);
    Map<String,String> revokeOutput = new HashMap<String,String>();
    revokeOutput.put("jobId", null);
    grantOutput.put("execId", null);
    try {
      conn = EMSecurityContext.getConnection();
      // The old GUID must be read before actionSaveRegion overwrites the row. Otherwise the revoke
      // decision below would compare the new GUID with itself.
      oldCredGuid = getCredGuidBeforeUpdating(conn);

      Boolean regionSaved = actionSaveRegion(conn, saveRegionProperties);

      if(!regionSaved) {
        throw new Exception("Error while saving region details for Named Credentials. Check OMS logs for details");
      }

      GenAIAssistantService svc = new GenAIAssistantService();

      // The decision uses the GUID as it was before the save. The service reads through this same
      // uncommitted connection.
      if(svc.isJobSubmissionRequired(conn, "GrantCredAccessToAskEMUsers", oldCredGuid)) {
        grantOutput = grantCredAccessSubmitJob(conn);
      }

      // A revoke is submitted only when there was a previous GUID and it differs, ignoring case,
      // from the incoming one. For example, old "AB12" and new "ab12" count as equal, so no revoke
      // job is submitted.
      if(oldCredGuid != null && !oldCredGuid.isEmpty() && !oldCredGuid.equalsIgnoreCase(saveRegionProperties.getGuid())) {
        revokeOutput = revokeCredAccessSubmitJob(conn, oldCredGuid);
      }

      // This is the only commit point. The region row, the history copy and any job submissions on
      // this connection become visible together.
      conn.commit();

      outMessage = "Region details for the selected Named Credentials are saved."; 

      // The grant sentence is added only when a job actually produced an execution ID. The revoke
      // sentence below is joined with ". ".
      if(grantOutput.get("execId") != null && !grantOutput.get("execId").isEmpty()){
        outMessage = outMessage + " " + "Job has been submitted to grant View Credential access to the saved Named Credentials for Ask EM users. Job type: GrantCredAccessToAskEMUsers, Exec Id: " +grantOutput.get("execId");
      }

      if(revokeOutput.get("execId") != null && !revokeOutput.get("execId").isEmpty()){
        outMessage = outMessage + ". " + "Job has been submitted to revoke View Credential access to previous Named Credentials for Ask EM users. Job type: RevokeOldCredAccessAskEMUsers, Exec Id: " +revokeOutput.get("execId");
      }

      output.put("outMessage", outMessage);
      output.put("grantjobid",grantOutput.get("jobId"));
      output.put("revokejobid",revokeOutput.get("jobId"));
    } catch(Exception e) {
      // Undoes everything done on this connection since the last commit, then rethrows so
      // saveRegion reports 500.
      conn.rollback();
      throw e;
    } finally {
      JDBCUtil.close(conn);
    }
    return output;
  }

  // Writes the single Ask EM region row. If a row already exists, its current values are first
  // copied into the history table and the row is updated in place; otherwise a new row is
  // inserted. Returns true when the update or insert touched at least one row. The method does not
  // commit; the caller decides.
  private Boolean actionSaveRegion(Connection conn, OCISaveRegionProperties saveRegionProperties) throws SQLException {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    PreparedStatement pstmtHist = null;
    PreparedStatement pstmtUpdateRegion = null;
    PreparedStatement pstmtInsertRegion = null;
    Boolean regionSaved = false;
    Timestamp timestamp = null;
    logger.info("saveRegionAction - Begin ...");
    try {
      pstmt =  conn.prepareStatement("SELECT COUNT(1) COUNT FROM EM_OCI_CRED_REGION WHERE FEATURE_NAME = 'ASK_EM'");
      rs = pstmt.executeQuery();
      int cred_region_exists = 0;
      if(rs.next()) {
        cred_region_exists = rs.getInt("count");
      }
      int rowsEffected = 0;
      // The history copy must run before the UPDATE, so that it captures the values being
      // replaced.
      if(cred_region_exists > 0){
        try {
          pstmtHist = conn.prepareStatement("INSERT INTO EM_OCI_CRED_REGION_HIST \n"                               +
                                            "    SELECT FEATURE_NAME, CREDENTIAL_GUID, OPSI_REGION, UPDATED_BY, LAST_UPDATED_TIMESTAMP \n" +
                                            "    FROM EM_OCI_CRED_REGION WHERE FEATURE_NAME = 'ASK_EM'");
          pstmtHist.executeUpdate();
        } catch (SQLIntegrityConstraintViolationException e) {
          pstmtHist = conn.prepareStatement("INSERT INTO EM_OCI_CRED_REGION_HIST \n"                               +
                                            "    SELECT FEATURE_NAME, CREDENTIAL_GUID, OPSI_REGION, UPDATED_BY, LAST_UPDATED_TIMESTAMP + INTERVAL '1' SECOND\n" +
                                            "    FROM EM_OCI_CRED_REGION WHERE FEATURE_NAME = 'ASK_EM'");
          pstmtHist.executeUpdate();
        }
        timestamp = Timestamp.from(Instant.now());
        pstmtUpdateRegion = conn.prepareStatement("UPDATE EM_OCI_CRED_REGION\n"                   +
                                                  "    SET CREDENTIAL_GUID = hextoraw(?), OPSI_REGION = ?, UPDATED_BY = ?, LAST_UPDATED_TIMESTAMP = ?\n" +
                                                  "    WHERE FEATURE_NAME = 'ASK_EM'");
        pstmtUpdateRegion.setString(1,saveRegionProperties.getGuid());
        pstmtUpdateRegion.setString(2,saveRegionProperties.getRegion());
        pstmtUpdateRegion.setString(3,saveRegionProperties.getUpdatedBy());
        pstmtUpdateRegion.setTimestamp(4,timestamp);

        rowsEffected = pstmtUpdateRegion.executeUpdate();
      } else {
        timestamp = Timestamp.from(Instant.now());
        // The insert lists no columns. It relies on the table's column order being feature name,
        // credential GUID, region, updater and timestamp, the same order the history copy selects.
        pstmtInsertRegion = conn.prepareStatement("INSERT INTO EM_OCI_CRED_REGION VALUES('ASK_EM',hextoraw(?),?,?,?)");
        pstmtInsertRegion.setString(1,saveRegionProperties.getGuid());
        pstmtInsertRegion.setString(2,saveRegionProperties.getRegion());
        pstmtInsertRegion.setString(3,saveRegionProperties.getUpdatedBy());
        pstmtInsertRegion.setTimestamp(4,timestamp);

        rowsEffected = pstmtInsertRegion.executeUpdate();
      }
      // Zero rows affected is logged but not thrown. The caller turns a false result into an
      // exception, which rolls back the history copy.
      regionSaved = rowsEffected > 0;
      if(!regionSaved){
        logger.severe("Region details not saved, Guid := "+ saveRegionProperties.getGuid() +
                                             ", region = " + saveRegionProperties.getRegion() +
                                             ", updatedBy = " + saveRegionProperties.getUpdatedBy() +
                                             "Please review em_oci_wizard_util");
      }
    } catch (Exception e) {
      throw e;
    } finally {
        if (pstmt != null)
            JDBCUtil.close(pstmt);

        if (rs != null)
            JDBCUtil.close(rs);

        if (pstmtHist != null)
          JDBCUtil.close(pstmtHist);

        if (pstmtUpdateRegion != null)
          JDBCUtil.close(pstmtUpdateRegion);

        if (pstmtInsertRegion != null)
          JDBCUtil.close(pstmtInsertRegion);
    }
    return regionSaved;
  }

  // Returns the CREDENTIAL_GUID of the first Ask EM region row, or an empty string when no row
  // exists. It uses the caller's connection and leaves it open.
  private String getCredGuidBeforeUpdating(Connection conn) throws SQLException {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    String oldCredGuid = "";
    try {
      pstmt = conn.prepareStatement("SELECT CREDENTIAL_GUID FROM EM_OCI_CRED_REGION WHERE FEATURE_NAME = 'ASK_EM'");
      rs = pstmt.executeQuery();
      if(rs.next()) {
        oldCredGuid = rs.getString("CREDENTIAL_GUID");
      }
    }catch (Exception e) {
      throw e;
    } finally {
        if (pstmt != null)
            JDBCUtil.close(pstmt);

        if (rs != null)
            JDBCUtil.close(rs);
    }
    return oldCredGuid;
  }

  private Map<String,String> grantCredAccessSubmitJob(Connection conn) throws SQLException {
    // Derives a unique job-name suffix from the current time. The Timestamp text yyyy-mm-dd
    // hh:mm:ss.f becomes yyyy_mm_dd_hh_mm_ss_f, because spaces, colons, dots and hyphens are each
    // replaced with underscores.
    Timestamp ts = new Timestamp((new Date()).getTime());
    String str = ts.toString();
    str = str.replaceAll("[ ]", "_");
    str = str.replaceAll("[:]", "_");
    str = str.replaceAll("[.]", "_");
    str = str.replaceAll("[-]", "_");

    String jobId = null;
    Map<String,String> outputIds = new HashMap<String,String>();

    Job job = new Job("GRANTCREDACCESS_ASKEM_" + str, "GrantCredAccessToAskEMUsers", "Grants View access to the saved Named Credentials to Ask EM Users");
    try {
       // Submits on the caller's connection, so the job is part of the caller's transaction. The
       // job and execution IDs are read back from the Job object after submitJob returns.
       JobManager.instance().submitJob(conn, job);
       jobId = job.getJobId();
       String execId = job.getExecutionId();
       logger.info("grantCredAccessSubmitJob: Execution ID "+execId+" Job ID"+jobId);
       outputIds.put("jobId", jobId);
       outputIds.put("execId",execId);
    }catch(SQLException e) {
       logger.severe("Error while submitting GrantCredAccessToAskEMUsers job: ", e);
       throw e;
   }
    return outputIds;
  }

  // Builds the same kind of time-based name as the grant job, with a different prefix and job
  // type. The old GUID is passed to the job as the oldCredGuid parameter.
  private Map<String,String> revokeCredAccessSubmitJob(Connection conn, String oldCredGuid) throws SQLException {
    Timestamp ts = new Timestamp((new Date()).getTime());
    String str = ts.toString();
    str = str.replaceAll("[ ]", "_");
    str = str.replaceAll("[:]", "_");
    str = str.replaceAll("[.]", "_");
    str = str.replaceAll("[-]", "_");

    String jobId = null;
    Map<String,String> outputIds = new HashMap<String,String>();

    Job job = new Job("REVOKEOLDCREDACCESS_ASKEM_" + str, "RevokeOldCredAccessAskEMUsers", "Revokes View access to the old Named Credentials from Ask EM Users");
    // The job receives the GUID that was replaced, not the new one. This lets it remove access
    // from the credential no longer in use.
    job.addVariables((Variable[])(new Parameter[]{new Parameter("oldCredGuid",oldCredGuid)}));
    try {
       JobManager.instance().submitJob(conn, job);
       jobId = job.getJobId();
       String execId = job.getExecutionId();
       logger.info("revokeCredAccessSubmitJob: Execution ID "+execId+" Job ID"+jobId);
       outputIds.put("jobId", jobId);
       outputIds.put("execId",execId);
    }catch(SQLException e) {
       logger.severe("Error while submitting RevokeOldCredAccessAskEMUsers job: ", e);
       throw e;
    }
    return outputIds;
  }

  @POST
  @Path("auditUserOperation")
  public Response auditUserOperation(GenAIAuditProperties auditProperties) {
    boolean outResult = true;
    String outMessage = "RESP_CODE_SUCCESS";
    int outStatus = RestApiConstants.RESP_CODE_SUCCESS;

    logger.info("auditUserOperation - Begin ...");

    if(auditProperties != null && auditProperties.validatePropertiesValues()) {
      try {
        auditUserOperationAction(auditProperties);
      } catch (Exception e) {
          String errMsg = "Error during execution of audit operation... " + e.getLocalizedMessage();
          logger.severe(errMsg, e);
          outResult = false;
          outStatus = RestApiConstants.RESP_CODE_INTERNAL_SERVER_ERROR;
          outMessage = errMsg;
      }
    } else {
      outStatus = RestApiConstants.RESP_CODE_INVALID_INPUT;
      outResult = false;
      outMessage = "Error while checking properties in audit operation, input empty or incomplete.";
    }

    Map<String, Object> mapForResponse = new HashMap<String, Object>();
    mapForResponse.put("result", outResult);
    mapForResponse.put("message", outMessage);

    return Response.status(outStatus).entity(mapForResponse).build();
  }

  // Writes one audit record for the ASKEM_ASSISTANT operation. The status display name is the
  // second constructor argument, the response message is the operation message, and the type
  // display name goes into supplementary data field 1. The method opens and closes its own
  // connection.
  public void auditUserOperationAction(GenAIAuditProperties auditProperties) throws SQLException {
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();

    Connection conn = null;
    logger.info("auditUserOperationAction - Begin ...");
    try {
       conn =EMSecurityContext.getConnection();
       AuditRecord ar = new AuditRecord("ASKEM_ASSISTANT", auditProperties.getStatus().getDisplayName());
       ar.setOperationMessage(auditProperties.getResponseMessage());
       ar.setEvtSuppData1(auditProperties.getType().getDisplayName());
       AuditLogHandler.auditLog(conn, null, ar, null, 0);
    }catch (Exception e) {
       logger.severe("audit failed, " + e.getLocalizedMessage() +
                     " type = " + auditProperties.getType().getDisplayName() +
                     ", status = " + auditProperties.getStatus().getDisplayName() +
                     ", responseMessage = " + auditProperties.getResponseMessage() +
                     "Please review em_oci_wizard_util");
       throw e;
    } finally {
      JDBCUtil.close(conn);
    }
  }

  @POST
  @Path("enableDisableAuditStatus")
  public Response switchAuditStatus(SwitchAuditProperties switchAudit){
    boolean outResult = true;
    String outMessage = "RESP_CODE_SUCCESS";
    int outStatus = RestApiConstants.RESP_CODE_SUCCESS;

    logger.info("switchAuditStatus - Begin ...");

    if(switchAudit != null && switchAudit.validatePropertiesValues()) {
      try {
        switchAskEMAudit(switchAudit);
      } catch (Exception e) {
          String errMsg = "Error during execution of enable audit operation... " + e.getLocalizedMessage();
          logger.severe(errMsg, e);
          outResult = false;
          outStatus = RestApiConstants.RESP_CODE_INTERNAL_SERVER_ERROR;
          outMessage = errMsg;
      }
    } else {
      outStatus = RestApiConstants.RESP_CODE_INVALID_INPUT;
      outResult = false;
      outMessage = "Error while checking properties in enable audit operation, input empty or incomplete.";
    }

    Map<String, Object> mapForResponse = new HashMap<String, Object>();
    mapForResponse.put("result", outResult);
    mapForResponse.put("message", outMessage);

    return Response.status(outStatus).entity(mapForResponse).build();
  }

  // Passes the single-element list [ASKEM_ASSISTANT] to AuditConfigManager.setAuditConfig. ENABLE
  // puts the list in the third argument, DISABLE puts it in the fourth, and every other argument
  // is null or -1. A status other than these two falls through without changing anything.
  public void switchAskEMAudit(SwitchAuditProperties switchAudit) throws SQLException {
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    Connection conn = null;
    ArrayList operationName = new ArrayList();
    operationName.add("ASKEM_ASSISTANT");
    logger.info("switchAskEMAudit - Begin ...");
    try {
      conn = EMSecurityContext.getConnection();
      switch(switchAudit.getStatus()) {
        case ENABLE : AuditConfigManager.setAuditConfig((OracleConnection) conn, -1, operationName, null,null, null, -1, -1, -1);
                      break;
        case DISABLE: AuditConfigManager.setAuditConfig((OracleConnection) conn, -1, null, operationName,null, null, -1, -1, -1);
                      break;
      }
    }catch (Exception e) {
       logger.severe("switchAskEMAudit failed, " + e.getLocalizedMessage() +
                      " newStatus = " + switchAudit.getStatus().getDisplayName() +
                      " Please review em_oci_wizard_util");
       throw e;
    } finally {
      JDBCUtil.close(conn);
    }

  }

  @GET
  @Path("getAuditStatus")
  public Response getAuditStatus() {
    boolean isEnable = false;
    String outMessage = "RESP_CODE_SUCCESS";
    int outStatus = RestApiConstants.RESP_CODE_SUCCESS;
    String actualStatus ="";
    try {
       actualStatus = getAskEMAuditStatus();
       if (actualStatus == null || actualStatus.length() <= 0 ) {
         throw new IllegalArgumentException("Status is returning empty: " + actualStatus);
       } else if (actualStatus.equals("ENABLED")) {
         isEnable = true;
       } else if (actualStatus.equals("DISABLED")) {
         isEnable = false;
       } else {
         throw new IllegalArgumentException("Status is giving different status than enable or disable: " + actualStatus);
       }
    } catch (Exception e) {
        String errMsg = "Error during execution of get audit status...  status: " + actualStatus +
                        e.getLocalizedMessage();
        logger.severe(errMsg, e);
        outStatus = RestApiConstants.RESP_CODE_INTERNAL_SERVER_ERROR;
        outMessage = errMsg;
    }

    Map<String, Object> mapForResponse = new HashMap<String, Object>();
    mapForResponse.put("status", isEnable);
    mapForResponse.put("message", outMessage);

    return Response.status(outStatus).entity(mapForResponse).build();
  }

  // Reads operation_audit for the active ASKEM_ASSISTANT operation. A value of 0 maps to "ENABLED"
  // and any other value to "DISABLED". When no row matches, it returns an empty string, which
  // getAuditStatus treats as an error.
  public String getAskEMAuditStatus() throws SQLException {
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    logger.info("getAskEMAuditStatus - Begin ...");
    String status = "";
    try {
      conn = EMSecurityContext.getConnection();
      pstmt = conn.prepareStatement("SELECT operation_audit FROM MGMT_OPERATIONS_MASTER " +
                                    "WHERE operation_name NOT IN ('AUDIT_SETTINGS','AUDIT_EXPORT_SETTINGS') " +
                                    "  AND is_active = 1 " +
                                    "  AND OPERATION_NAME = 'ASKEM_ASSISTANT' ");
      rs = pstmt.executeQuery();
      if(rs.next()) {
        // For example, operation_audit = 1 yields "DISABLED", and getAuditStatus then reports
        // status false with code 200.
        status = rs.getInt("operation_audit") == 0 ? "ENABLED" : "DISABLED";
      }
    }catch (Exception e) {
       logger.severe("getAskEMAuditStatus failed, " + e.getLocalizedMessage() +
                      " Please review em_oci_wizard_util");
       throw e;
    } finally {
      if (pstmt != null)
          JDBCUtil.close(pstmt);

      if (rs != null)
          JDBCUtil.close(rs);

      JDBCUtil.close(conn);
    }
    return status;

  }

  @POST
  @Path("logUserOperation")
  public Response logUserOperation(AskEMLogProperties logProperties, @Context Request request){
    boolean outResult = true;
    String outMessage = "RESP_CODE_SUCCESS";
    int outStatus = RestApiConstants.RESP_CODE_SUCCESS;

    logger.info("logUserOperation - Begin ...");


    String body = request.toString();

    if(logProperties != null && logProperties.validatePropertiesValues()) {
      try {
        logUserOperationAction(logProperties);
      } catch (Exception e) {
          String errMsg = "Error during log operatio executionn..." + e.getLocalizedMessage();
          logger.severe(errMsg, e);
          outResult = false;
          outStatus = RestApiConstants.RESP_CODE_INTERNAL_SERVER_ERROR;
          outMessage = errMsg;
      }
    } else {
      outStatus = RestApiConstants.RESP_CODE_INVALID_INPUT;
      outResult = false;
      outMessage = "Error while checking properties in log operation, input empty or incomplete.";
    }

    Map<String, Object> mapForResponse = new HashMap<String, Object>();
    mapForResponse.put("result", outResult);
    mapForResponse.put("message", outMessage);

    return Response.status(outStatus).entity(mapForResponse).build();
  }

  // Sets the user name from the security context, overwriting whatever the client sent. It then
  // passes the same properties object to getSessionData and then to addAskEMLog on one connection,
  // so anything the first call sets on it is present when the second call writes the entry.
  public void logUserOperationAction(AskEMLogProperties logProperties) throws Exception {
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();

    Connection conn = null;
    logger.info("logUserOperationAction - Begin ...");
    try {
       conn =EMSecurityContext.getConnection();
       // Must run before the two handler calls, so that both see the server-side user name.
       logProperties.setUserName(sc.getEMUser());
       AskEMLogHandler.getSessionData(conn, logProperties);
       AskEMLogHandler.addAskEMLog(conn, logProperties);
    }catch (Exception e) {
       logger.severe("logProperties, " + e.getLocalizedMessage() +
                     " operationName = " + logProperties.getOperationName() +
                     "Please review em_oci_wizard_util");
       throw e;
    } finally {
      JDBCUtil.close(conn);
    }
  }

}
