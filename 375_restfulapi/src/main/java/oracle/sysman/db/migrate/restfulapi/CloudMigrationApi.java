/*
 * Handles JAX-RS requests under /db/migration at three endpoints. A POST submits a JSON migration
 * request to MigrationFactoryProducer and returns its response payload as JSON. A GET returns the
 * analysis report for one execution. A PUT takes multipart uploads of prerequisite zip files plus
 * a JSON payload, groups the files under "instantClient" and "cpat" keys and passes them to
 * PrereqsFactory. Every handler runs removeContext in a finally block after its work, and the HTTP
 * status of a successful call comes from the returned payload's status code.
 */
package oracle.sysman.db.migrate.restfulapi;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.exc.UnrecognizedPropertyException;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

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
import javax.ws.rs.core.Response.Status;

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

import org.codehaus.jettison.json.JSONObject;
import org.glassfish.jersey.media.multipart.FormDataBodyPart;
import org.glassfish.jersey.media.multipart.FormDataContentDisposition;
import org.glassfish.jersey.media.multipart.FormDataParam;

@Path("/db/migration")
public class CloudMigrationApi extends AbstractRestApi {

    private static final Logger s_log = Logger.getLogger(CloudMigrationApi.class);

    /**
     * Receives the raw request body as a string and parses it into a JSONObject, so malformed JSON
     * throws from the JSONObject constructor and ends up in the generic catch below.
     */
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response migrateDatabase(String input) {

        try {

            // Binds the EM connection, locale, user and servlet request into DbContext before the
            // factory runs; the finally block releases it on every path.
            setContext();
            JSONObject payloadJson = new JSONObject(input);


            MigrationFactoryProducer factory = MigrationFactoryProducer.getInstance();
            MigrationResponsePayload exec = factory.submit(payloadJson);

            // The module makes Jackson write a JSONObject as its own JSON text instead of
            // inspecting it as a bean, and it is registered on this instance's mapper only when
            // the result is a JSONObject.
            SimpleModule module = new SimpleModule("JsonSerializer", new Version(0,1,1,"FINAL"));
            module.addSerializer(new JsonObjectSerializer());
            if (exec instanceof JSONObject) {
                oMapper.registerModule(module);
            }

            // Status.fromStatusCode maps the payload's numeric code to the response status, and
            // the body is the payload serialized with the shared filterProvider.
            return Response.status(Status.fromStatusCode(exec.getStatusCode())).entity(oMapper.writer(filterProvider).writeValueAsString(exec)).build();

        } catch (UnrecognizedPropertyException upe) {
            String errMsg = "Invalid Payload";
            s_log.severe(errMsg, upe);
            // Wrapping the message in a one-element list makes exceptionResponse send a JSON
            // array, for example ["Invalid Payload"], with status 400.
            List<String> errorMessages = new ArrayList<String>(Arrays.asList(new String[] {errMsg}));
            return exceptionResponse(errorMessages);
        }
        catch (Exception e) {
            String errMsg = "Error while submitting request: " + e.getLocalizedMessage();
            s_log.severe(errMsg, e);
            List<String> errorMessages = new ArrayList<String>(Arrays.asList(new String[] {errMsg}));
            return exceptionResponse(errorMessages);
        }
        finally {
            removeContext();
        }
    }


    /**
     * Reads execGuid from the URL path, builds its execution report and returns it with status
     * 200, pretty-printed by toString(4) with a four-space indent.
     */
    @GET
    @Path("/activities/{execGuid}/analyze")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getAnalyzedData(@PathParam("execGuid") String execGuid) {

        try {
            setContext();
            MigrationAnalyze migrationAnalyze = new MigrationAnalyze(execGuid);
            JSONObject report = migrationAnalyze.getExecutionReport();
            return Response.ok(report.toString(4)).build();

        } catch (Exception e) {

            String errMsg = "Error while submitting request: " + e.getLocalizedMessage();
            s_log.severe(errMsg, e);
            List<String> errorMessages = new ArrayList<String>(Arrays.asList(new String[] {errMsg}));
            return exceptionResponse(errorMessages);
        }
        finally {
            removeContext();
        }
    }

    /**
     * Takes four optional file parts, each usable only when both its stream and its disposition
     * arrive, and one required "payload" part holding the JSON request.
     */
    @PUT
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    @Produces(MediaType.APPLICATION_JSON)
    public Response uploadPrereqFiles(@FormDataParam("basicfile") InputStream bFileInputStream,
                                      @FormDataParam("basicfile") FormDataContentDisposition bFileDetail,
                                      @FormDataParam("sqlplusfile") InputStream sFileInputStream,
                                      @FormDataParam("sqlplusfile") FormDataContentDisposition sFileDetail,
                                      @FormDataParam("toolsfile") InputStream tFileInputStream,
                                      @FormDataParam("toolsfile") FormDataContentDisposition tFileDetail,
                                      @FormDataParam("cpatfile") InputStream cpatFileInputStream,
                                      @FormDataParam("cpatfile") FormDataContentDisposition cpatFileDetail,
                                      @FormDataParam("payload") FormDataBodyPart jsonPart) {

        try {

            // Forcing the JSON media type makes the part read as JSON text, whatever content type
            // the client gave it.
            jsonPart.setMediaType(MediaType.APPLICATION_JSON_TYPE);
            String jsonStr = jsonPart.getValueAs(String.class);

            // The mapper keeps Jackson's default of failing on unknown properties, so an
            // unexpected field throws here and ends as a 500 response.
            PrereqRequest payload = oMapper.readValue(jsonStr, PrereqRequest.class);

            String action = payload.getAction();
            // The check ignores case; a missing or different action gives an empty 400 response,
            // and equalsIgnoreCase(null) is false.
            if (!MigrationFactoryConstants.ACTION.UPLOAD_PREREQS.toString().equalsIgnoreCase(action)) {
                return Response.status(Response.Status.BAD_REQUEST).build();
            }

            s_log.info("uploadFiles(): Input Parameters:" +
                    "\nbFileDetail = " + bFileDetail +
                    "\nsFileDetail = " + sFileDetail +
                    "\ntFileDetail = " + tFileDetail +
                    "\ncpatFileDetail = " + cpatFileDetail +
                    "\nppayload = " + jsonStr);

            // Context is bound only after the action check, yet the finally block calls
            // removeContext on every path, the early 400 included.
            setContext();

            List<UploadFileInfo> uploadFiles = new ArrayList<>();
            UploadFileInfo upFile = null;
            // The size comes from the content disposition, and the type is always
            // "application/zip" whatever the client sent.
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

            // basicfile, sqlplusfile and toolsfile share this one list, which goes into the map
            // only when it holds at least one file.
            CompFilesUploadInfo uploadInfo = new CompFilesUploadInfo();
            uploadInfo.setUploadFiles(uploadFiles);
            Map<String, CompFilesUploadInfo> toolsUpload = new HashMap<>();
            if (!uploadFiles.isEmpty()) {
                Map<String, CompFilesInfo> tools = payload.getTools();
                // Instant-client metadata is required only when one of those three files came in;
                // a request carrying only cpatfile skips this check.
                if (tools == null || tools.get("instantClient") == null) {
                    List<String> errResp = new ArrayList<>();
                    errResp.add("payload JSON is missing instantClient tools metadata. See example below:");
                    errResp.add("tools: {instantClient: { version: 19.3.0.0, platform: linux_64 } }");
                    return exceptionResponse(errResp);
                }
                toolsUpload.put("instantClient", uploadInfo);
            }

            if (cpatFileInputStream != null && cpatFileDetail != null) {
                upFile = new UploadFileInfo(cpatFileInputStream, cpatFileDetail.getFileName(), cpatFileDetail.getSize(), "application/zip");
                // A new list and info object keep the cpat entry apart from the instantClient
                // entry built above.
                uploadFiles = new ArrayList<>();
                uploadFiles.add(upFile);
                uploadInfo = new CompFilesUploadInfo();
                uploadInfo.setUploadFiles(uploadFiles);
                toolsUpload.put("cpat", uploadInfo);
            }

            // This is reached only when neither group got a file, and the client gets a 400 with
            // two guidance lines.
            if (PrereqUtils.isNullOrEmpty(toolsUpload)) {
                List<String> errResp = new ArrayList<>();
                errResp.add("No valid files provided.");
                errResp.add("Valid multipart form data file type keys are: basicfile, sqlplusfile, toolsfile, safile, and cpatfile");
                return exceptionResponse(errResp);
            }

            payload.setToolsUpload(toolsUpload);
            PrereqsFactory pf = new PrereqsFactory();
            MigrationResponsePayload exec = pf.uploadPrereqFiles(payload);

            return Response.status(Status.fromStatusCode(exec.getStatusCode())).entity(oMapper.writer(filterProvider).writeValueAsString(exec)).build();

        } catch (Exception e) {
            // Any failure in this handler, including a payload that fails to parse, returns 500
            // with plain text instead of the JSON 400 the other handlers use.
            String errMsg = "Error during upload of file: " + e.getLocalizedMessage();
            s_log.severe(errMsg, e);
            return Response.status(Status.INTERNAL_SERVER_ERROR)
                           .entity(errMsg)
                           .build();
        }
        finally {
            removeContext();
        }
    }

    /**
     * Writes a JSONObject as its own toString() output, so its text goes into the JSON stream
     * without being escaped or checked again.
     */
    public static class JsonObjectSerializer extends StdSerializer<JSONObject> {

        /**
         * The boolean argument picks the StdSerializer constructor that takes a raw Class with no
         * generic type.
         */
        public JsonObjectSerializer() {
            super(JSONObject.class, true);
        }

        @Override
        public void serialize(JSONObject jsonObject, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {
            // writeRawValue writes the text as a complete JSON value, so the object's keys appear
            // directly in the output.
            jsonGenerator.writeRawValue(jsonObject.toString());
        }
    }

}
