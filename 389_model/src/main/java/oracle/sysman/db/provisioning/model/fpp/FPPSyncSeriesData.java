/*
 * Reads a series listing from a REST response that an earlier step recorded and creates one target
 * per series, grouped into serial batches. execute stores six string arguments in fields: host,
 * host credential name, REST credential, working directory, SSL trust-all flag and SSL
 * certificate. When the step is not a plain job step, execute reads the job parameters of the
 * parent's second child and passes the response body to createTargetList. createTargetList parses
 * an "items" array and creates one serial SeriesList target per batch. Each batch holds one
 * SeriesListParallel target per series, carrying that series' first link URI as
 * REST_URL_GET_IMAGES along with the shared connection settings.
 */
package oracle.sysman.db.provisioning.model.fpp;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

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

public class FPPSyncSeriesData extends ProvCommonComputeStep {

    protected static final Logger logger         = Logger.getLogger(FPPSyncSeriesData.class);
    
    private static final String SCALAR_DATA_TYPE = "scalar";
    
    private String host                          = null;
    private String  hostCred                     = null;
    private String  restCred                     = null;
    private String  workDir                      = null;
    private String sslTrustAll                   = null;
    private String sslCertificate                = null;
    /**
     * A value of 0 means unset, and createTargetList replaces it with 20.
     */
    private int syncBatchSize                    = 0;
    private Target target                        = null;
    
    @Override
    public Object execute(Object[] args) throws ProcedureException {

        // These casts run outside the try block, so a short array or a non-String argument escapes
        // as a runtime exception rather than a ProcedureException.
        host = (String) args[0];
        hostCred = (String) args[1];
        restCred = (String) args[2];
        workDir = (String) args[3];
        sslTrustAll = (String) args[4];
        sslCertificate = (String) args[5];
        try {
            writeDebugMsgToJobLog("Creating target list for the series");
            StepState state = this.getExecutionContext().getCurrentState();
            target = state.getTarget();
            setSyncBatchSize(target);
            // A plain JOB_STEP returns null with no targets created.
            if ((state.getStep().getStepType()) != StepType.JOB_STEP) {
                // state is repointed at the parent's child at index 1, and that step's job ID and
                // GUID select the recorded REST response.
                state = (StepState) state.getParent().getChildren().get(1);
                String restResponseCode = null;
                String restResponseHeaders = null;
                String restResponseBody = null;
                String stepGUID = state.getStep().getGUID();
                String jobID = state.getJobID();
                List<String[]> jobParams = FPPUtil.getJobParameters(getConn(), jobID, stepGUID);

                // A null result leaves the body null; an empty list loops zero times with the same
                // effect.
                if (jobParams != null) {
                    for (String[] param : jobParams) {
                        if ("REST_RESPONSE_CODE".equalsIgnoreCase(param[0])) {
                            restResponseCode = param[2];
                        }
                        if ("REST_RESPONSE_HEADERS".equalsIgnoreCase(param[0])) {
                            restResponseHeaders = param[2];
                        }
                        if ("REST_RESPONSE_BODY".equalsIgnoreCase(param[0])) {
                            // The data type is compared with "scalar" without regard to case; any
                            // other type takes its value from index 4.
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
                // Without a non-empty body, no series targets are created.
                if (!ConfigDataUtil.isNullOrEmpty(restResponseBody)) {
                    createTargetList(restResponseBody);
                }
            }
        }

        catch (Exception e) {

            // The cause's text is written only into the log line, and the thrown exception carries
            // a fixed message with no cause attached.
            logger.severe("Error while getting Job details" + e.getMessage() + e);
            throw new ProcedureException("Error while getting Job details");
        }

        return null;
    }

    /**
     * Expects a JSON object whose "items" array holds a "seriesId" and a "links" array for each
     * series. For example, 25 series with a batch size of 10 give 3 serial targets holding 10, 10
     * and 5 series.
     */
    private void createTargetList(String response) throws ProcedureException {

        // SeriesList is read before the try block; if it is null, the failure surfaces at
        // createTarget inside the try block and is wrapped there.
        TargetList fppSeriesList = (TargetList) target.getProperty("SeriesList");
        ObjectMapper oMapper = new ObjectMapper();
        oMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        String uri = null;
        EMCredentialReference os_creds = null;
        try {
            // One credential reference is resolved and reused for every serial target and every
            // parallel target.
            os_creds = ConfigDataUtil.getCredentialReference(hostCred, host, "host", null);
            JsonNode jsonTree = oMapper.readTree(response);
            JsonNode items = jsonTree.get("items");
            int seriesCount = items.size();
            writeDebugMsgToJobLog("\n\nNumber of Series: " + seriesCount);
            syncBatchSize = syncBatchSize == 0 ? 20 : syncBatchSize;
            writeDebugMsgToJobLog("\n\nMaximum sync batch size: " + syncBatchSize);
            // This is ceiling division, so any remainder adds one more serial target.
            int seriesListTargetCount = seriesCount % syncBatchSize == 0 ? seriesCount / syncBatchSize : (seriesCount / syncBatchSize) + 1;
            writeDebugMsgToJobLog("\n\nNumber of Serial Series Target: " + seriesListTargetCount);

            if (seriesCount > 0) {
                // j runs across all batches so that each series is assigned exactly once.
                int j = 0;
                for (int i = 0; i < seriesListTargetCount; i++) {
                    writeDebugMsgToJobLog("\n\nNew Serial target: " + (i + 1));
                    Target seriesTarget = fppSeriesList.createTarget(host, "host");
                    seriesTarget.addCredential("defaultHostCred", os_creds);
                    TargetList targetListParallel = (TargetList) seriesTarget.getProperty("SeriesListParallel");

                    // Each batch ends at syncBatchSize or at the last series, whichever comes
                    // first.
                    for (int k = 0; k < syncBatchSize && j < seriesCount; j++, k++) {
                        // Only the first link's "uri" is used; a missing links array, an empty
                        // links array or a missing uri throws NullPointerException, which the last
                        // catch reports as a parse error.
                        JsonNode links = items.get(j).get("links");
                        JsonNode seriesId = items.get(j).get("seriesId");
                        uri = links.get(0).get("uri").asText();
                        writeDebugMsgToJobLog("\n\nCreating target for seriesId " + seriesId.asText());
                        writeDebugMsgToJobLog("\nAgent Host: " + host);
                        writeDebugMsgToJobLog("Agent Cred: " + hostCred);
                        writeDebugMsgToJobLog("REST URI: " + uri + "\n");
                        Target seriesP = targetListParallel.createTarget(host, "host");
                        this.setTargetPropertyForStringVal(seriesP, "REST_URL_GET_IMAGES", uri);
                        this.setTargetPropertyForStringVal(seriesP, "REST_CRED", restCred);
                        this.setTargetPropertyForStringVal(seriesP, "WORKING_DIRECTORY", workDir);
                        this.setTargetPropertyForStringVal(seriesP, "SSL_TRUST_ALL", sslTrustAll);
                        this.setTargetPropertyForStringVal(seriesP, "SSL_CERTIFICATE", sslCertificate);
                        seriesP.addCredential("defaultHostCred", os_creds);
                    }
                }
            }
        }
        catch (JsonGenerationException e) {
            writeDebugMsgToJobLog("\n\nError while creating the target list.");
            logger.severe("\n\n JsonGenerationException Exception while Generating JSON");
            throw new ProcedureException("JsonGenerationException Exception while Generating JSON");
        }
        catch (JsonMappingException e) {
            writeDebugMsgToJobLog("\n\n Error while creating the target list");
            logger.severe("\n\n JsonGenerationException Exception while mapping  JSON. ", e);
            throw new ProcedureException("JsonMappingException Exception while mapping JSON.");
        }
        catch (IOException e) {
            writeDebugMsgToJobLog("\n\n Error while creating the target list. ");
            logger.severe("\n\n JsonGenerationException Exception while generating JSON. ", e);
            throw new ProcedureException("IOException Exception while generating JSON.");
        }
        catch (Exception e) {
            writeDebugMsgToJobLog("\n\n Error while creating the target list ");
            logger.severe("\n\n Error while parsong the json response. ", e);
            throw new ProcedureException("Error while parsong the json response");
        }
    }

    /**
     * Only a positive numeric SYNC_BATCH_SIZE replaces the initial 0; otherwise createTargetList
     * falls back to 20.
     */
    private void setSyncBatchSize(Target target) {
        String targetBatchSize = getStringTargetProperty(target, "SYNC_BATCH_SIZE");
        if (!ConfigDataUtil.isNullOrEmpty(targetBatchSize) && FPPUtil.isPositiveNumeric(targetBatchSize)) {
            syncBatchSize = Integer.parseInt(targetBatchSize);
        }
    }
}
