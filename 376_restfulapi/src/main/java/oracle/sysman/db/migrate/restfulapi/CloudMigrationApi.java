/*
 * REST resource under /db/migration with three handlers: submitting a migration request as JSON,
 * returning the analysis report of one execution, and uploading prerequisite zip files as
 * multipart form data. Each handler calls the inherited setContext before its real work and
 * removeContext in a finally block. Results go through the inherited oMapper and filterProvider,
 * and their HTTP status comes from the payload's status code. Exceptions are logged at severe
 * level and turned into error responses.
 */
package oracle.sysman.db.migrate.restfulapi;

import com.sun.jersey.core.header.FormDataContentDisposition;
import com.sun.jersey.multipart.FormDataBodyPart;
import com.sun.jersey.multipart.FormDataParam;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.db.migration.model.analyze.MigrationAnalyze;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.migration.fwk.MigrationFactoryConstants;
import oracle.sysman.emo.db.migration.fwk.MigrationFactoryProducer;
import oracle.sysman.emo.db.migration.fwk.MigrationResponsePayload;
import oracle.sysman.emo.db.migration.prereq.CompFilesInfo;
import oracle.sysman.emo.db.migration.prereq.CompFilesUploadInfo;
import oracle.sysman.emo.db.migration.prereq.PrereqRequest;
import oracle.sysman.emo.db.migration.prereq.PrereqUtils;
import oracle.sysman.emo.db.migration.prereq.PrereqsFactory;
import oracle.sysman.emo.db.migration.prereq.UploadFileInfo;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.Version;
import org.codehaus.jackson.map.SerializerProvider;
import org.codehaus.jackson.map.module.SimpleModule;
import org.codehaus.jackson.map.ser.std.SerializerBase;
import org.codehaus.jettison.json.JSONObject;

@Path("/db/migration")

public class CloudMigrationApi extends AbstractRestApi {
	/**
	 * Single static logger used by every handler in this class.
	 */
	private static final Logger s_log = Logger.getLogger(CloudMigrationApi.class);

	/**
	 * Submits a database migration request.
	 * @param input JSON payload of the migration request
	 * @return response carrying the serialized migration response payload
	 */
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public Response migrateDatabase(String input) {
	  try {
	    setContext();
	    
	    // A malformed body makes this constructor throw, so it ends in the catch block and becomes
	    // an error response rather than reaching the factory.
	    JSONObject payloadJson = new JSONObject(input);
      
	    MigrationFactoryProducer factory = MigrationFactoryProducer.getInstance();
      // The factory is a shared singleton. The returned payload's status code becomes the HTTP
      // status below.
      MigrationResponsePayload exec = factory.submit(payloadJson);

      // A new module is built on each call. It is registered on the shared mapper only when the
      // returned payload is itself a JSONObject, so that JsonObjectSerializer writes it as raw
      // JSON.
      SimpleModule module = new SimpleModule("JsonSerializer", new Version(0, 1, 1, "FINAL"));
      module.addSerializer(new JsonObjectSerializer());
      if (exec instanceof JSONObject) {
        oMapper.registerModule(module);
      }
      
      // The entity goes through the filtered writer so that filterProvider decides which payload
      // properties are written.
      return Response
	        .status(Response.Status.fromStatusCode(exec.getStatusCode()))
	        .entity(oMapper.filteredWriter(filterProvider)
	            .writeValueAsString(exec))
	        .build();
	    
	  } catch (Exception e) {
	    // The single message, which includes the exception's own text, is wrapped in a list
	    // because exceptionResponse takes a list of messages.
	    String errMsg = "Error while submitting request: " + e.getLocalizedMessage();
	    s_log.severe(errMsg, e);
	    List<String> errorMessages = new ArrayList<String>(Arrays.asList(errMsg));
	    return exceptionResponse(errorMessages);
	  } finally {
	    removeContext();
	  }
	}

    /**
     * Builds a MigrationAnalyze for the execution GUID in the path and returns its execution
     * report as indented JSON with status 200. Any failure, such as an unknown GUID raising an
     * exception, goes through the same error path as migrateDatabase.
     */
    @GET
    @Path("/activities/{execGuid}/analyze")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getAnalyzedData(@PathParam("execGuid") String execGuid) {
        try {
            setContext();

            MigrationAnalyze migrationAnalyze = new MigrationAnalyze(execGuid);
            JSONObject report = migrationAnalyze.getExecutionReport();

            // toString(4) indents each nested level by four spaces.
            return Response.ok(report.toString(4)).build();

        } catch (Exception e) {
            String errMsg = "Error while submitting request: " + e.getLocalizedMessage();
            s_log.severe(errMsg, e);
            List<String> errorMessages = new ArrayList<String>(Arrays.asList(errMsg));
            return exceptionResponse(errorMessages);
        } finally {
            removeContext();
        }
    }

    /**
     * Reads the JSON "payload" part and accepts only the upload-prereqs action. It then groups the
     * basic, sqlplus and tools zips under "instantClient" and the cpat zip under "cpat", and hands
     * the payload to PrereqsFactory. A form part counts only when both its stream and its
     * disposition are present.
     */
    @PUT
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    @Produces(MediaType.APPLICATION_JSON)
    public Response uploadPrereqFiles(
            @FormDataParam("basicfile") InputStream bFileInputStream,
            @FormDataParam("basicfile") FormDataContentDisposition bFileDetail,
            @FormDataParam("sqlplusfile") InputStream sFileInputStream,
            @FormDataParam("sqlplusfile") FormDataContentDisposition sFileDetail,
            @FormDataParam("toolsfile") InputStream tFileInputStream,
            @FormDataParam("toolsfile") FormDataContentDisposition tFileDetail,
            @FormDataParam("cpatfile") InputStream cpatFileInputStream,
            @FormDataParam("cpatfile") FormDataContentDisposition cpatFileDetail,
            @FormDataParam("payload") FormDataBodyPart jsonPart) {

        try {

            // Marks the part as JSON before its value is read as a String, whatever content type
            // the client gave it.
            jsonPart.setMediaType(MediaType.APPLICATION_JSON_TYPE);
            String jsonStr = jsonPart.getValueAs(String.class);
            PrereqRequest payload = oMapper.readValue(jsonStr, PrereqRequest.class);
            String action = payload.getAction();

            // The comparison ignores case. A null or different action gives a 400 with an empty
            // body.
            if (!(MigrationFactoryConstants.ACTION.UPLOAD_PREREQS.toString()).equalsIgnoreCase(action))
            {
                /* For uploading of prereqs files, only the upload-prereqs action is allowed */
                return Response.status(Response.Status.BAD_REQUEST).build();
            }

            s_log.info("uploadFiles(): Input Parameters:\n" +
                    "bFileDetail = " + bFileDetail + "\n" +
                    "sFileDetail = " + sFileDetail + "\n" +
                    "tFileDetail = " + tFileDetail + "\n" +
                    "cpatFileDetail = " + cpatFileDetail + "\n" +
                    "ppayload = " + jsonStr, new Object[0]);


            // The context is set only after the action has passed validation.
            setContext();

            // All three instant client parts go into one list, each tagged as application/zip. For
            // example, sending only basicfile and toolsfile gives a list of two.
            List<UploadFileInfo> uploadFiles = new ArrayList<UploadFileInfo>();
            UploadFileInfo upFile = null;
            if (bFileInputStream != null && bFileDetail != null) {
                upFile = new UploadFileInfo(bFileInputStream, bFileDetail.getFileName(), bFileDetail.getSize(), "application/zip");
                uploadFiles.add(upFile);
            }
            if (sFileInputStream != null && sFileDetail != null) {
                upFile = new UploadFileInfo(sFileInputStream, sFileDetail.getFileName(), sFileDetail.getSize(), "application/zip");
                uploadFiles.add(upFile);
            }
            if (tFileInputStream != null && tFileDetail != null) {
                upFile = new UploadFileInfo(tFileInputStream, tFileDetail.getFileName(), tFileDetail.getSize(), "application/zip");
                uploadFiles.add(upFile);
            }

            CompFilesUploadInfo uploadInfo = new CompFilesUploadInfo();
            uploadInfo.setUploadFiles(uploadFiles);
            Map<String, CompFilesUploadInfo> toolsUpload = new HashMap<String, CompFilesUploadInfo>();

            // The instantClient metadata check runs only when at least one instant client file
            // arrived. A request carrying only cpatfile skips it.
            if (!uploadFiles.isEmpty()) {
                // verify instantClient JSON.
                Map<String, CompFilesInfo> tools = payload.getTools();
                if (tools == null || tools.get("instantClient") == null) {
                    List<String> errResp = new ArrayList<String>();
                    errResp.add("payload JSON is missing instantClient tools metadata. See example below:");
                    errResp.add("tools: {instantClient: { version: 19.3.0.0, platform: linux_64 } }");
                    return exceptionResponse(errResp);
                }
                toolsUpload.put("instantClient", uploadInfo);
            }
            
            if (cpatFileInputStream != null && cpatFileDetail != null) {
                upFile = new UploadFileInfo(cpatFileInputStream, cpatFileDetail.getFileName(), cpatFileDetail.getSize(), "application/zip");
                // Fresh list and info objects keep the cpat file out of the instant client list,
                // which is already stored in the map under "instantClient". Reassigning the local
                // variables does not change that entry.
                uploadFiles = new ArrayList<UploadFileInfo>();
                uploadFiles.add(upFile);
                uploadInfo = new CompFilesUploadInfo();
                uploadInfo.setUploadFiles(uploadFiles);
                toolsUpload.put("cpat", uploadInfo);
            }

            // Reached with an empty map when no instant client or cpat file pair was supplied.
            if (PrereqUtils.isNullOrEmpty(toolsUpload)) {
                List<String> errResp = new ArrayList<String>();
                errResp.add("No valid files provided.");
                errResp.add("Valid multipart form data file type keys are: basicfile, sqlplusfile, toolsfile, safile, and cpatfile");
                return exceptionResponse(errResp);
            }

            // Pass the instantclient and cpat in Prereq object for Prereq request process
            payload.setToolsUpload(toolsUpload);

            // The payload now carries toolsUpload. The response status and serialization follow
            // the same pattern as migrateDatabase.
            PrereqsFactory pf = new PrereqsFactory();
            MigrationResponsePayload exec = pf.uploadPrereqFiles(payload);
            return Response
                    .status(Response.Status.fromStatusCode(exec.getStatusCode()))
                    .entity(oMapper.filteredWriter(filterProvider)
                            .writeValueAsString(exec))
                    .build();

        } catch (Exception e) {
            // This handler answers with a plain-text 500 instead of calling exceptionResponse.
            String errMsg = "Error during upload of file: " + e.getLocalizedMessage();
            s_log.severe(errMsg, e);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(errMsg).build();
        }
        finally {
            removeContext();
        }
    }

  /**
   * Jackson serializer that writes a jettison JSONObject as its own JSON text, instead of as a
   * quoted string or through bean introspection.
   */
  public static class JsonObjectSerializer extends SerializerBase<JSONObject> {
    public JsonObjectSerializer() {
      super(JSONObject.class, true);
    }

    @Override
    public void serialize(JSONObject jsonObject, JsonGenerator jsonGenerator, SerializerProvider serializerProvider)
        throws IOException {
      // The raw value is copied as-is without validation, so the output is exactly what
      // jsonObject.toString() produces.
      jsonGenerator.writeRawValue(jsonObject.toString());
    }
  }
}
