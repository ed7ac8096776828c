/*
 * Builds the batched image sync targets for a job step from the REST responses that earlier steps
 * recorded. execute stores seven string arguments in fields: host, host credential name, REST base
 * URI, REST credential, working directory, SSL trust-all flag and SSL certificate. It then walks a
 * fixed branch of the step tree, reads each leaf step's job parameters through
 * FPPUtil.getJobParameters, and parses each response body as JSON holding a seriesId and an
 * imageNames array. Parsing fills imageNames and seriesImageMap, and setTargetListForImages then
 * turns imageNames into one serial target per batch, each with one parallel child target per
 * image. The fields are state shared across the helpers, so execute must assign them before either
 * helper runs.
 */
package oracle.sysman.db.provisioning.model.fpp;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.model.func.DbProvCommonDPUtil;
import oracle.sysman.db.provisioning.model.massdb.fpp.FPPUtil;
import oracle.sysman.emInternalSDK.core.provcommon.dp.ProvCommonComputeStep;
import oracle.sysman.emSDK.core.job.procedure.StepType;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

public class FPPSyncImageData extends ProvCommonComputeStep {

    protected static final Logger logger         = Logger.getLogger(FPPSyncImageData.class);
    
    private static final String SCALAR_DATA_TYPE = "scalar";
    
    /**
     * Holds comma-separated image=seriesId pairs in parse order; for example, images a and b from
     * series s1 followed by c from s2 give "a=s1,b=s1,c=s2".
     */
    private StringBuilder seriesImageMap         = new StringBuilder();
    
    /**
     * The insertion order of this list fixes which batch and which parallel slot each image lands
     * in.
     */
    private List<String> imageNames              = new ArrayList<String>();

    private String host                          = null;
    private String  hostCred                     = null;
    private String  restURI                      = null;
    private String  restCred                     = null;
    private String  workDir                      = null;
    private String sslTrustAll                   = null;
    private String sslCertificate                = null;
    /**
     * A value of 0 means no usable SYNC_BATCH_SIZE was found, and setTargetListForImages then
     * swaps in a default of 20.
     */
    private int syncBatchSize                    = 0;
    private Target target                        = null;
    
    @Override
    public Object execute(Object[] args) throws ProcedureException {
        try {
            writeDebugMsgToJobLog("Creating target list for the images");
            host = (String) args[0];
            hostCred = (String) args[1];
            restURI = (String) args[2];
            restCred = (String) args[3];
            workDir = (String) args[4];
            sslTrustAll = (String) args[5];
            sslCertificate = (String) args[6];
            StepState state = this.getExecutionContext().getCurrentState();
            target = state.getTarget();
            // This runs before any target is built, so a configured batch size is in place by the
            // time setTargetListForImages reads it.
            setSyncBatchSize(target);
            // A plain JOB_STEP returns null without reading responses or touching the target.
            if ((state.getStep().getStepType()) != StepType.JOB_STEP) {

                List<StepState> stateList = new ArrayList<StepState>();
                // Takes the children of the parent's child at index 3; a shorter child list throws
                // IndexOutOfBoundsException, which the outer catch wraps.
                stateList = ((StepState) state.getParent().getChildren().get(3)).getChildren();
                TargetList fppImageList = (TargetList) target.getProperty("ImageList");
                for (StepState state1 : stateList) {

                    // Each state1 is descended through its first child, and the children of that
                    // node are the steps whose first child carries the recorded REST call.
                    List<StepState> innerStateList = ((StepState) state1.getChildren().get(0)).getChildren();
                    String restResponseCode = null;
                    String restResponseHeaders = null;
                    String restResponseBody = null;
                    for (StepState innerState : innerStateList) {
                        StepState innerChildState = (StepState) innerState.getChildren().get(0);
                        // The body is cleared for each inner step so that a step with no body
                        // parameter is not reparsed with the previous step's response.
                        restResponseBody = null;
                        String stepGUID = innerChildState.getStep().getGUID();
                        String jobID = innerChildState.getJobID();
                        // Each row is read as name at [0], data type at [1] and value at [2]; for
                        // a non-scalar body, [4] is used instead.
                        List<String[]> jobParams = FPPUtil.getJobParameters(getConn(), jobID, stepGUID);

                        if (jobParams != null && !jobParams.isEmpty()) {
                            for (String[] param : jobParams) {
                                if ("REST_RESPONSE_CODE".equalsIgnoreCase(param[0])) {
                                    restResponseCode = param[2];
                                }
                                if ("REST_RESPONSE_HEADERS".equalsIgnoreCase(param[0])) {
                                    restResponseHeaders = param[2];
                                }
                                if ("REST_RESPONSE_BODY".equalsIgnoreCase(param[0])) {
                                    // The data type is compared with "scalar" without regard to
                                    // case.
                                    if (SCALAR_DATA_TYPE.equalsIgnoreCase(param[1])) {
                                        restResponseBody = param[2];
                                    }
                                    else {
                                        restResponseBody = param[4];
                                    }
                                }
                            }
                        }
                        writeDebugMsgToJobLog("\n\nRest Response Body: " + restResponseBody);
                        // A null or empty body is skipped, so that step adds no images and no map
                        // entries.
                        if (!ConfigDataUtil.isNullOrEmpty(restResponseBody)) {
                            populateImageDetailsForSeries(restResponseBody);
                        }

                    }
                }
                // Targets are created only after every response has been parsed, so the batches
                // cover images from all series together.
                setTargetListForImages(fppImageList);
                DbProvCommonDPUtil.setTargetPropertyWithStringVal(target, "SERIES_IMAGE_MAP", seriesImageMap.toString());
            }

        }
        catch (Exception e) {

            // Any failure, including a ProcedureException from the helpers, is rethrown with its
            // message and its cause attached.
            throw new ProcedureException(e.getMessage(), e);
        }

        return null;
    }
    
    /**
     * Expects a JSON object with a "seriesId" value and an "imageNames" array. If either is
     * absent, get returns null and the following call throws NullPointerException, which the last
     * catch turns into a parse error.
     */
    private void populateImageDetailsForSeries(String response) throws ProcedureException {

        ObjectMapper oMapper = new ObjectMapper();
        oMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        try {
            JsonNode jsonTree = oMapper.readTree(response);

            JsonNode items = jsonTree.get("imageNames");
            String seriesId = jsonTree.get("seriesId").asText();
            for (JsonNode item : items) {
                String image = item.asText();
                imageNames.add(image);
                // The first pair is written without a leading comma, and every later pair is
                // prefixed with one.
                if (seriesImageMap.length() == 0) {
                    seriesImageMap = seriesImageMap.append(image + "=" + seriesId);
                }
                else {
                    seriesImageMap = seriesImageMap.append(",").append(image + "=" + seriesId);
                }

            }
        }
        catch (JsonGenerationException e) {
            writeDebugMsgToJobLog("\n\n Error while populating the image details from series ");
            logger.severe("\n\n JsonGenerationException Exception while Generating JSON");
            throw new ProcedureException("JsonGenerationException Exception while Generating JSON");
        }
        catch (JsonMappingException e) {
            writeDebugMsgToJobLog("\n\n Error while populating the image details from series ");
            logger.severe("\n\n JsonGenerationException Exception while mapping  JSON. ", e);
            throw new ProcedureException("JsonMappingException Exception while mapping JSON.");
        }
        catch (IOException e) {
            writeDebugMsgToJobLog("\n\n Error while populating the image details from series ");
            logger.severe("\n\n JsonGenerationException Exception while generating JSON. ", e);
            throw new ProcedureException("IOException Exception while generating JSON.");
        }
        catch (Exception e) {
            writeDebugMsgToJobLog("\n\n Error while populating the image details from series ");
            logger.severe("\n\n Error while parsing the json response. ", e);
            throw new ProcedureException("Error while parsing the json response");
        }

    }
    
    /**
     * @throws ProcedureException 
     */
    private void setTargetListForImages(TargetList fppImageList) throws ProcedureException {

        Target fppImageP = null;
        TargetList targetListParallel = null;
        String uri = null;
        EMCredentialReference os_creds = null;
        try {
            // The host credential reference is resolved once and attached to every serial target
            // and every parallel target.
            os_creds = ConfigDataUtil.getCredentialReference(hostCred, host, "host", null);
            int imagesCount = imageNames.size();
            writeDebugMsgToJobLog("\n\nNumber of Images: " + imagesCount);
            syncBatchSize = syncBatchSize == 0 ? 20 : syncBatchSize;
            writeDebugMsgToJobLog("\n\nMaximum sync batch size: " + syncBatchSize);
            // This is ceiling division: 40 images with a batch size of 20 give 2 targets, while 41
            // give 3.
            int imageListTargetCount = imagesCount % syncBatchSize == 0 ? imagesCount / syncBatchSize : (imagesCount / syncBatchSize) + 1;
            writeDebugMsgToJobLog("\n\nNumber of Serial Images Target: " + imageListTargetCount);
            if (imagesCount > 0) {
                // j is declared outside the batch loop so that each batch resumes at the image
                // after the last one the previous batch used.
                int j = 0;
                for (int i = 0; i < imageListTargetCount; i++) {
                    writeDebugMsgToJobLog("\n\nNew Serial target: " + (i + 1));
                    Target imageTarget = fppImageList.createTarget(host, "host");
                    imageTarget.addCredential("defaultHostCred", os_creds);
                    targetListParallel = (TargetList) imageTarget.getProperty("ImageListParallel");
                    // The loop stops at the batch size or at the end of the list, whichever comes
                    // first, so only the last batch can be short.
                    for (int k = 0; k < syncBatchSize && j < imagesCount; j++, k++) {
                        String image = imageNames.get(j);
                        fppImageP = null;
                        // The detail URL is the REST base followed by /images/ and the image name,
                        // for example base/images/img1.
                        uri = restURI + "/images/" + image;
                        writeDebugMsgToJobLog("\nCreating target for ImageId:" + image);
                        writeDebugMsgToJobLog("\nAgent Host: " + host);
                        writeDebugMsgToJobLog("Agent Cred: " + hostCred);
                        writeDebugMsgToJobLog("REST URI: " + uri + "\n");
                        fppImageP = targetListParallel.createTarget(host, "host");
                        this.setTargetPropertyForStringVal(fppImageP, "REST_URL_GET_IMAGE_DETAIL", uri);
                        this.setTargetPropertyForStringVal(fppImageP, "REST_CRED", restCred);
                        this.setTargetPropertyForStringVal(fppImageP, "WORKING_DIRECTORY", workDir);
                        this.setTargetPropertyForStringVal(fppImageP, "SSL_TRUST_ALL", sslTrustAll);
                        this.setTargetPropertyForStringVal(fppImageP, "SSL_CERTIFICATE", sslCertificate);
                        fppImageP.addCredential("defaultHostCred", os_creds);
                    }

                }
            }
        }
        catch (Exception e) {
            writeDebugMsgToJobLog("\n\n Error while creating the target list ");
            logger.severe("\n\n Error while creating the target list. ", e);
            throw new ProcedureException("Error while creating the target list");
        }
    }
    
    /**
     * Only a non-empty value that FPPUtil.isPositiveNumeric accepts overrides syncBatchSize; any
     * other value leaves it at 0, so the default of 20 applies later.
     */
    private void setSyncBatchSize(Target target) {
        String targetBatchSize = getStringTargetProperty(target, "SYNC_BATCH_SIZE");
        if (!ConfigDataUtil.isNullOrEmpty(targetBatchSize) && FPPUtil.isPositiveNumeric(targetBatchSize)) {
            syncBatchSize = Integer.parseInt(targetBatchSize);
        }
    }
}
