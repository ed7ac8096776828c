/*
 * Offers three form-driven endpoints for data masking under a versioned path: importing a masking
 * definition from an uploaded XML file, generating a masking script for a named definition, and
 * submitting a masking job. Each endpoint checks its required inputs, sets the execution context,
 * verifies the DB_MASK_ADMIN system permission, and then hands off to ImpExpHandler,
 * MaskingScriptGenerator or MaskingJobMgr. The repository connection and the masking message
 * bundle are shared fields filled only by initializeManager, so it has to run before any endpoint
 * uses them. Every exception after input validation, including permission and argument errors,
 * becomes a 500 reply whose body is the exception's localized message.
 */
package oracle.sysman.db.restfulapi.dbsec.dms;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.dbsec.dms.bean.MaskingJobMgr;
import oracle.sysman.db.restfulapi.dbsec.dms.bean.MaskingScriptGenerator;
import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.dbTarget.db.masking.impexp.ImpExpHandler;
import oracle.sysman.dbTarget.db.masking.uibean.DMImpExpBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.SystemPermission;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.io.IOUtils;
import org.glassfish.jersey.media.multipart.FormDataParam;

@Path("/emws/oracle.sysman.db/{version}/dms/masking")
public class MaskingApi extends DbAbstractRestAPI
{
  /**
   * Repository connection from the EM execution context; it stays null until initializeManager
   * succeeds.
   */
  private Connection         m_repConn;
  private static final LoggerWrapper s_log                =
     LoggerWrapper.getInstance(MaskingApi.class);
  /**
   * DataMaskingMsg texts in the request's locale, used for the localized INVALID_TARGET_ERR
   * message in importDm.
   */
  private ResourceBundle          m_dmrb;
  
  public void initializeManager()
    throws Exception
  {
    try
    {
      // A SQLException here is logged and swallowed, so the caller sees no failure; the bundle
      // line after it is then skipped, leaving m_dmrb unset as well.
      m_repConn = EMExecutionContext.getExecutionContext().getConnection();
      m_dmrb    = ResourceBundle.getBundle(DataMaskingMsg.class.getName(),servletRequest.getLocale());
    }
    catch (SQLException e)
    {
      s_log.error("Error while initializing connection to repos: "+ e.getMessage(), e);
    }
  }
  
  @POST
  @Path("/importDefinition")
  @Consumes(MediaType.MULTIPART_FORM_DATA)
  public Response importDm(@PathParam("version") String version,@FormDataParam("file") InputStream fileInputStream) 
  {
    Response response = null;
    try
    {
      setContext();
      // A missing file part returns 400 at once, with the plain message as body and before any
      // permission check.
      if (fileInputStream == null)
      {
        String error = "Missing required parameter file";
        s_log.error(error);
        response = Response.status(Status.BAD_REQUEST).
                            entity(error).build();
      }
      else
      {
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        EMAuthzService authzSvc = sc.getEMAuthzService();
        SystemPermission sysPerm = new SystemPermission("DB_MASK_ADMIN");
        // Failing the DB_MASK_ADMIN check throws IllegalAccessException, which the catch below
        // turns into a 500 carrying its message.
        if (!authzSvc.checkEMPermission(sysPerm))
        {
          throw new IllegalAccessException(
              "Insufficient privilege to perform requested task. DB_MASK_ADMIN privilege is required.");
        }
        // PageInfo is built from the request path, servlet context and request, with its other
        // arguments null, and is used only to seed the DMImpExpBean passed to the importer.
        PageInfo pageInfo = new PageInfo(uriInfo.getPath(), null, null, servletRequest.getServletContext(), servletRequest, null);
        DMImpExpBean impBean = new DMImpExpBean(pageInfo, 1, 0);
        // The whole upload is read into one string with the platform default charset before it is
        // handed to the importer.
        String  mXml = IOUtils.toString(fileInputStream);
        String dfnGuid = ImpExpHandler.importMaskingDefinition(m_repConn, mXml, impBean);
        // A null GUID from the importer is treated as failure and reported with the localized
        // INVALID_TARGET_ERR text, ending as a 500 like the other errors.
        if (dfnGuid == null)
        {
          throw new IllegalArgumentException(m_dmrb.getString("INVALID_TARGET_ERR"));
        }
        String success = "imported successfully";
        response = Response.ok(success).build();
      }
    }
    catch (Exception e)
    {
      s_log.error("Exception : "+e);
      response =
        Response
          .status(Status.INTERNAL_SERVER_ERROR)
          .entity(e.getLocalizedMessage()).build();
    } 
    finally
    {
      removeContext();
      // The stream is closed on every path, including the 400 branch; a failure while closing is
      // only logged and leaves the response unchanged.
      try
      {
        if (fileInputStream != null)
        {
          fileInputStream.close();
        }
      }
      catch (IOException e)
      {
        s_log.error("Exception : "+e);
      }
    }
    return response;
  }
  
  @PUT
  @Path("/generateScript")
  public Response generateScript(@PathParam("version") String version,
                                @FormParam("definition_name") String dfnName,
                                @FormParam("db_cred_name") String dbCredName,
                                @FormParam("mask_in_db") boolean inDb,
                                @FormParam("mask_in_export") boolean inExport
                                ) 
  {
    Response response = null ;
    try
    {
      // Both definition_name and db_cred_name must be non-empty; this check runs before
      // setContext, so the 400 reply is built with no context set.
      if ( (dfnName== null || "".equals(dfnName))  || (dbCredName== null || "".equals(dbCredName)) ) 
      {
        String error = "Missing required parameter definition_name="+dfnName+", db_cred_name="+dbCredName;
        s_log.error(error);
        response = Response.status(Status.BAD_REQUEST).
                            entity(error).build();
      }
      else
      {
      setContext();
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();
      EMAuthzService authzSvc = sc.getEMAuthzService();
      SystemPermission sysPerm = new SystemPermission("DB_MASK_ADMIN");
      if (!authzSvc.checkEMPermission(sysPerm))
      {
        throw new IllegalAccessException(
            "Insufficient privilege to perform requested task. DB_MASK_ADMIN privilege is required.");
      }
      MaskingScriptGenerator msg = new MaskingScriptGenerator();
      // The named credential is resolved for the current EM user with no extra info or activity
      // and passed with the repository connection to the generator; mask_in_db and mask_in_export
      // bind as false when the form omits them.
      EMCredentialReference dbCredsRef = EMCredentialObjectFactory.
                createCredentialReferenceUsingNamedCred(sc.getEMUser(), dbCredName, null, null);
      msg.generateMaskingScript(servletRequest,servletRequest.getServletContext() ,dbCredsRef.getCredential(),
                                m_repConn,dfnName,inDb,inExport);
      // The success text only echoes the definition name; the generated script is not part of the
      // reply.
      response = Response.ok(dfnName +" script generated succesfully").build();
      }
    }
    catch (Exception e)
    {
      s_log.error("Exception : "+e);
      response =
        Response
          .status(Status.INTERNAL_SERVER_ERROR)
          .entity(e.getLocalizedMessage()).build();
    }finally
    {
      removeContext();
    }
    return response;
  }

  @PUT
  @Path("/submitMaskingJob")
  public Response submitMaskingJob(@PathParam("version") String version,
                                   @FormParam("definition_name")    String dfnName,
                                   @FormParam("db_cred_name")       String dbCredName,
                                   @FormParam("host_cred_name")     String hostCredName,
                                   @FormParam("target_name")        String targetName,
                                   @FormParam("target_type")        String targetType,
                                   @FormParam("host_user_name")     String hostUserName,
                                   @FormParam("host_password")      String hostPassword,
                                   @FormParam("script_file_location") String scriptFileLocation,
                                   @FormParam("script_file_name")   String scriptFileName,
                                   @FormParam("seed") String seed,
                                   @FormParam("submit_dump_job") String submitdumpjob,
                                   @FormParam("dump_file_name") String dumpFileName,
                                   @FormParam("dump_file_directory") String dumpDirectory,
                                   @FormParam("dump_max_size") String maxSize,
                                   @FormParam("dump_number_thread") String numThread,
                                   @FormParam("full_database_export") boolean exportOption,
                                   @FormParam("dump_log_file") String dumpLog,
                                   @FormParam("dump_encription_enable") String dumpEnc,
                                   @FormParam("dump_compression") String dumpComp,
                                   @FormParam("dump_encription_pwd") String dumpEncPwd,
                                   @FormParam("tablespace_name") String tbspName,
                                   @FormParam("objects_to_move") String objectsToMoveOption,
                                   @FormParam("pdp") String pdpName,
                                   @FormParam("run_as") String runAs,
                                   @FormParam("profile") String profile,
                                   @FormParam("create_new_tablespace") boolean createNewTbpsOption
                                   ) 
  {
    Response response = null ;
    //check the required parameters
    if ( (dfnName== null || "".equals(dfnName))  || (dbCredName== null || "".equals(dbCredName)) ||
        (hostCredName== null || "".equals(hostCredName)) ||
        (targetName== null || "".equals(targetName)) ||
        (targetType== null || "".equals(targetType)))
    {
      // All five of definition_name, db_cred_name, host_cred_name, target_name and target_type
      // must be non-empty; otherwise the 400 body lists their values, and no context is set on
      // this path.
      String error = "Missing required parameter definition_name="+dfnName+", db_cred_name="+dbCredName+
                      ", host_cred_name="+hostCredName+", target_name="+targetName+", target_type="+targetType;
      s_log.error(error);
      response = Response.status(Status.BAD_REQUEST).
                          entity(error).build();
    }
    else
    {
    try
    {
      setContext();
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();
      EMAuthzService authzSvc = sc.getEMAuthzService();
      SystemPermission sysPerm = new SystemPermission("DB_MASK_ADMIN");
      if (!authzSvc.checkEMPermission(sysPerm))
      {
        throw new IllegalAccessException(
            "Insufficient privilege to perform requested task. DB_MASK_ADMIN privilege is required.");
      }
      MaskingJobMgr mjr = new MaskingJobMgr();
      // One extra-info object, built from an empty map, and one default activity are shared by
      // both credential lookups below.
      EMCredsExtraInfo  extraInfo=EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap<>());
      EMActivity emActivity = EMCredentialObjectFactory.createDefaultActivity();
      
      EMCredentialReference hostCredsRef = null, dbCredsRef = null;
      
      if (dbCredName != null)
      {
        dbCredsRef = EMCredentialObjectFactory.
            createCredentialReferenceUsingNamedCred(sc.getEMUser(), dbCredName, extraInfo, emActivity);
      }
      if (hostCredName != null)
      {
        hostCredsRef = EMCredentialObjectFactory.
          createCredentialReferenceUsingNamedCred(sc.getEMUser(), hostCredName, extraInfo, emActivity);
        //Get user-name and passwd from credential-value
        EMCredential hc = hostCredsRef.getCredential();
        // For HostSSHCreds only the user name comes from the credential, and host_password keeps
        // its form value; any other type replaces both user name and password with the
        // HostUserName and HostPassword attributes, and String.valueOf turns a missing attribute
        // into the text "null".
        String hostCredType = hc.getCredTypeName();
        if(hostCredType.equals("HostSSHCreds"))
        {
          hostUserName = hc.getTargetUsername();
        }
        else
        {
          hostUserName = String.valueOf(hc.getAttributeValue("HostUserName"));
          hostPassword = String.valueOf(hc.getAttributeValue("HostPassword"));
        }
      }
      // objectsToMove starts as "2", and only the tablespace branch below can change it.
      String objectsToMove = "2", exportOptionStr ;
      String formattedHostUserName = null;
      
      exportOptionStr = "onlyMaskExport";
      // createNewTbps starts from the create_new_tablespace form value.
      boolean createNewTbps = createNewTbpsOption;
      // full_database_export true selects FullDatabaseExport; absent or false keeps
      // onlyMaskExport.
      if(exportOption)
      {
        exportOptionStr = "FullDatabaseExport";
      }
      
      // With createNewTbps true at this point, a request that also supplies tablespace_name or
      // objects_to_move fails here with a 500.
      if(   (createNewTbps == true)
         && (tbspName != null || objectsToMoveOption != null) )
      {
        throw new IllegalArgumentException("Error: CREATE_NEW_TABLESPACE option cannot be specified with "+
                                           "TABLESPACE OR OBJECT_TO_MOVE option");
      }
     // objects_to_move without tablespace_name is rejected, again ending as a 500; tablespace_name
     // alone is allowed and keeps objectsToMove at "2".
     if  (tbspName == null && objectsToMoveOption != null) 
     {
        throw new IllegalArgumentException("Error: Specify tablespace name");
     }     
      // Worked values: tablespace_name=USERS with objects_to_move=all, in any case, gives "3",
      // while objects_to_move=some gives "2"; with create_new_tablespace true, the check above has
      // already rejected requests carrying either field.
      if(createNewTbpsOption)
      {
        createNewTbps = true;
      }
      else if(tbspName != null && objectsToMoveOption != null )
      {
        if(objectsToMoveOption.equalsIgnoreCase("ALL"))
        {
          objectsToMove = "3";
        }
        else
        {
          objectsToMove = "2";
        }
      }
      // The job manager receives the form values, the resolved credential references and the
      // derived tablespace and export settings, with formattedHostUserName still null, and returns
      // an execution id.
      String execId = mjr.submitMaskingJob(servletRequest, m_repConn, dfnName,dbCredsRef,
                                      hostCredsRef, createNewTbps,tbspName,
                                      objectsToMove,pdpName,
                                      runAs, profile,hostUserName, formattedHostUserName,
                                      hostPassword, scriptFileLocation,scriptFileName,
                                      seed,submitdumpjob,
                                      dumpFileName,dumpDirectory,maxSize,
                                      numThread,exportOptionStr,dumpLog,dumpEnc, dumpComp,dumpEncPwd,
                                      targetName,targetType
                                      );
     // The execution id is embedded in the plain-text success message.
     response = Response.ok("Masking job submitted successfully with job execution id = "+execId).build();
    }
    catch (Exception e)
    {
      s_log.error("Exception : "+e);
      response =
        Response
          .status(Status.INTERNAL_SERVER_ERROR)
          .entity(e.getLocalizedMessage()).build();
    }finally
    {
      removeContext();
    }
    }
    return response;
  }
}
