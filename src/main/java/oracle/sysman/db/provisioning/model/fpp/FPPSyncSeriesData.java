/*
 * Expands the current step's target into batches of series targets. It reads the REST response
 * recorded by a sibling step, parses the JSON items, and creates one serial target per batch under
 * SeriesList. Each serial target holds up to syncBatchSize parallel host targets under
 * SeriesListParallel. Every parallel target gets its series' REST URI plus the REST credential,
 * working directory and SSL settings taken from the arguments, and targets at both levels get the
 * host credential. The batch size comes from the target's SYNC_BATCH_SIZE property and defaults to
 * 20.
 */
package oracle.sysman.db.provisioning.model.fpp;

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

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;

public class FPPSyncSeriesData extends ProvCommonComputeStep {
    protected static final Logger logger = Logger.getLogger(FPPSyncSeriesData.class);

    /**
     * A parameter of this data type keeps its value in column 2 of the row; any other type is read
     * from column 4.
     */
    private static final String SCALAR_DATA_TYPE = "scalar";

    private String host = null;
    private String hostCred = null;
    private String restCred = null;
    private String workDir = null;
    private String sslTrustAll = null;
    private String sslCertificate = null;
    /**
     * Zero means unset; createTargetList replaces zero with 20 before batching.
     */
    private int syncBatchSize = 0;

    /**
     * Set by execute before createTargetList reads its SeriesList property.
     */
    private Target target = null;

    public Object execute(Object[] args) throws ProcedureException {
        this.host = (String) args[0];
        this.hostCred = (String) args[1];
        this.restCred = (String) args[2];
        this.workDir = (String) args[3];
        this.sslTrustAll = (String) args[4];
        this.sslCertificate = (String) args[5];

        try {
            writeDebugMsgToJobLog("Creating target list for the series");
            StepState state = this.getExecutionContext().getCurrentState();
            this.target = state.getTarget();

            // Applies SYNC_BATCH_SIZE before any batching; a missing or invalid value leaves the
            // field unchanged.
            setSyncBatchSize(this.target);

            // For a plain job step nothing is read and no target list is built; execute just
            // returns null.
            if (state.getStep().getStepType() != StepType.JOB_STEP) {
                // Read the REST response parameters from the sibling step
                state = state.getParent().getChildren().get(1);

                String restResponseCode = null;
                String restResponseHeaders = null;
                String restResponseBody = null;

                String stepGUID = state.getStep().getGUID();
                String jobID = state.getJobID();
                // Rows are read by position: 0 is the parameter name, 1 its data type, 2 a scalar
                // value, 4 a non-scalar value. Names match case-insensitively, and a later row
                // with the same name overwrites an earlier one.
                List<String[]> jobParams = FPPUtil.getJobParameters(this.getConn(), jobID, stepGUID);

                if (jobParams != null) {
                    for (String[] param : jobParams) {
                        if ("REST_RESPONSE_CODE".equalsIgnoreCase(param[0]))
                            restResponseCode = param[2];
                        if ("REST_RESPONSE_HEADERS".equalsIgnoreCase(param[0]))
                            restResponseHeaders = param[2];
                        if ("REST_RESPONSE_BODY".equalsIgnoreCase(param[0])) {
                            if (SCALAR_DATA_TYPE.equalsIgnoreCase(param[1])) {
                                restResponseBody = param[2];
                            } else {
                                restResponseBody = param[4];
                            }
                        }
                    }
                }
                writeDebugMsgToJobLog("\n\nRest Response Body: " + restResponseBody);

                // A null or empty body skips target creation without raising an error.
                if (!ConfigDataUtil.isNullOrEmpty(restResponseBody)) {
                    createTargetList(restResponseBody);
                }
            }
        } catch (Exception e) {
            logger.severe("Error while getting Job details" + e.getMessage() + e);
            // ProcedureExceptions thrown by createTargetList are also caught here and replaced
            // with this generic message.
            throw new ProcedureException("Error while getting Job details");
        }

        return (null);
    }

    private void createTargetList(String response) throws ProcedureException {

        // Must already hold a TargetList; serial targets are created through it.
        TargetList fppSeriesList = (TargetList) this.target.getProperty("SeriesList");

        ObjectMapper oMapper = new ObjectMapper();
        oMapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
        String uri = null;

        EMCredentialReference os_creds = null;

        try {
            os_creds = ConfigDataUtil.getCredentialReference(this.hostCred, this.host, "host", null);
            JsonNode jsonTree = oMapper.readTree(response);

            // Expects a top-level items array in which each item has a seriesId and a links array
            // whose first element has a uri. A missing field ends in the generic catch below as a
            // ProcedureException.
            JsonNode items = jsonTree.get("items");
            int seriesCount = items.size();

            writeDebugMsgToJobLog("\n\nNumber of Series: " + seriesCount);

            this.syncBatchSize = (this.syncBatchSize == 0) ? 20 : this.syncBatchSize;

            writeDebugMsgToJobLog("\n\nMaximum sync batch size: " + this.syncBatchSize);

            // Ceiling division: 45 series with batch 20 gives 2 remainder 5, so 3 serial targets;
            // 40 series gives exactly 2.
            int seriesListTargetCount = (seriesCount % this.syncBatchSize == 0) ? (seriesCount / this.syncBatchSize) :
                    (seriesCount / this.syncBatchSize) + 1;

            writeDebugMsgToJobLog("\n\nNumber of Serial Series Target: " + seriesListTargetCount);

            if (seriesCount > 0) {
                // j indexes items across all batches and is not reset per serial target, so batch
                // i covers items i*size through i*size+size-1.
                int j = 0;

                for (int i = 0; i < seriesListTargetCount; i++) {
                    writeDebugMsgToJobLog("\n\nNew Serial target: " + (i+1));

                    Target seriesTarget = fppSeriesList.createTarget(this.host, "host");
                    seriesTarget.addCredential("defaultHostCred", os_creds);

                    TargetList targetListParallel = (TargetList) seriesTarget.getProperty("SeriesListParallel");

                    // Stops at the batch size or when the items run out, so the last serial target
                    // holds the remainder, e.g. 5 of 45.
                    for (int k = 0; k < this.syncBatchSize && j < seriesCount; j++, k++) {

                        JsonNode links = items.get(j).get("links");
                        JsonNode seriesId = items.get(j).get("seriesId");
                        // Only the first link's uri is used; it becomes REST_URL_GET_IMAGES on the
                        // parallel target.
                        uri = links.get(0).get("uri").asText();

                        writeDebugMsgToJobLog("\n\nCreating target for seriesId " + seriesId.asText());
                        writeDebugMsgToJobLog("\nAgent Host: " + this.host);
                        writeDebugMsgToJobLog("Agent Cred: " + this.hostCred);
                        writeDebugMsgToJobLog("REST URI: " + uri +"\n");

                        Target seriesP = targetListParallel.createTarget(this.host, "host");
                        setTargetPropertyForStringVal(seriesP, "REST_URL_GET_IMAGES", uri);
                        setTargetPropertyForStringVal(seriesP, "REST_CRED", this.restCred);
                        setTargetPropertyForStringVal(seriesP, "WORKING_DIRECTORY", this.workDir);
                        setTargetPropertyForStringVal(seriesP, "SSL_TRUST_ALL", this.sslTrustAll);
                        setTargetPropertyForStringVal(seriesP, "SSL_CERTIFICATE", this.sslCertificate);

                        seriesP.addCredential("defaultHostCred", os_creds);
                    }
                }
            }

        } catch (JsonGenerationException e1) {
            // The two Jackson catches must precede IOException because both exception types extend
            // it. The final catch turns any other failure into a ProcedureException.
            writeDebugMsgToJobLog("\n\nError while creating the target list.");
            logger.severe("\n\n JsonGenerationException Exception while Generating JSON");

            throw new ProcedureException("JsonGenerationException Exception while Generating JSON");
        } catch (JsonMappingException e1) {
            writeDebugMsgToJobLog("\n\n Error while creating the target list");
            logger.severe("\n\n JsonGenerationException Exception while mapping  JSON. ", e1);

            throw new ProcedureException("JsonMappingException Exception while mapping JSON.");
        } catch (IOException ie) {
            writeDebugMsgToJobLog("\n\n Error while creating the target list. ");
            logger.severe("\n\n JsonGenerationException Exception while generating JSON. ", ie);

            throw new ProcedureException("IOException Exception while generating JSON.");
        } catch (Exception e1) {
            writeDebugMsgToJobLog("\n\n Error while creating the target list ");
            logger.severe("\n\n Error while parsong the json response. ", e1);

            throw new ProcedureException("Error while parsong the json response");
        }
    }

    /**
     * Takes the property only when it is non-empty and passes FPPUtil.isPositiveNumeric; otherwise
     * syncBatchSize keeps its current value, which is 0 on a new instance.
     */
    private void setSyncBatchSize(Target target) {

        String targetBatchSize = getStringTargetProperty(target, "SYNC_BATCH_SIZE");

        if (!ConfigDataUtil.isNullOrEmpty(targetBatchSize) && FPPUtil.isPositiveNumeric(targetBatchSize)) {
            this.syncBatchSize = Integer.parseInt(targetBatchSize);
        }
    }
}
