/*
 * Gathers image names from the REST response bodies that earlier sibling steps stored as job
 * parameters, then builds nested target lists to fetch each image's details. execute reads its
 * positional arguments and the batch size first, then walks the series steps. For each non-empty
 * response body it calls populateImageDetailsForSeries, which appends to the shared imageNames
 * list and the seriesImageMap builder. setTargetListForImages then splits imageNames into serial
 * targets, each holding up to syncBatchSize parallel per-image targets. Finally the accumulated
 * map is stored on the current target as SERIES_IMAGE_MAP.
 */
package oracle.sysman.db.provisioning.model.fpp;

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

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;

public class FPPSyncImageData extends ProvCommonComputeStep {
	
	protected static final Logger logger  = Logger.getLogger(FPPSyncImageData.class);
	private static final String SCALAR_DATA_TYPE = "scalar";
	
	/**
	 * Comma-separated "image=seriesId" pairs, for example "a=s1,b=s1,c=s2", built across every
	 * series read in one execute call.
	 */
	private StringBuilder seriesImageMap;
	/**
	 * Kept in discovery order; the index order decides which serial batch each image falls into.
	 */
	private List<String> imageNames;
	
	private String host;
	private String hostCred;
	private String restURI;
	private String restCred;
	private String workDir; 
	private String sslTrustAll;
	private String sslCertificate;
	
	/**
	 * Zero means no valid SYNC_BATCH_SIZE property was found; setTargetListForImages then replaces
	 * it with 20.
	 */
	private int syncBatchSize;
	private Target target;
	
	public FPPSyncImageData() {
		
		super();
		seriesImageMap = new StringBuilder();
		imageNames = new ArrayList<String>();
		host = null;
		hostCred = null;
		restURI = null;
		restCred = null; 
		workDir = null;
		sslTrustAll = null;
		sslCertificate = null;
		syncBatchSize = 0;
		target = null;
	}
	

	@Override
	public Object execute(Object[] args) throws ProcedureException {

		try {
			writeDebugMsgToJobLog("Creating target list for the images");
			// Arguments are positional: host, host credential name, REST base URI, REST
			// credential, working directory, SSL trust-all flag and SSL certificate. A non-String
			// argument fails the cast and is rewrapped by the catch below.
			host = (String) args[0];
			hostCred = (String) args[1];
			restURI = (String) args[2];
			restCred = (String) args[3];
			workDir = (String) args[4];
			sslTrustAll = (String) args[5];
			sslCertificate = (String) args[6];

			StepState state = getExecutionContext().getCurrentState();
			target = state.getTarget();
			// Must run before setTargetListForImages, which reads syncBatchSize.
			setSyncBatchSize(target);
			
			// Images are collected only when this is not a job step; for a job step execute
			// returns null without creating targets or setting the map.
			if (state.getStep().getStepType() != StepType.JOB_STEP) {
				
				List<StepState> stateList = new ArrayList<StepState>();
				// Series results come from the fourth child (index 3) of the parent step, and each
				// series' inner steps sit under its first child. A different step tree raises
				// IndexOutOfBoundsException, which is rethrown as ProcedureException.
				stateList = state.getParent().getChildren().get(3).getChildren();
				TargetList fppImageList = (TargetList) target.getProperty("ImageList");

				for (StepState state1 :stateList) {
				
					List<StepState> innerStateList = state1.getChildren().get(0).getChildren();
					String stepGUID = "";
					String jobID = "";
					String restResponseCode = null;
					String restResponseHeaders = null;
					String restResponseBody = null;
					List<String[]> jobParams;
					
					for(StepState innerState : innerStateList) {
						
						// The REST response is read from the first child of each inner step,
						// looked up by that child's job ID and step GUID.
						StepState innerChildState = innerState.getChildren().get(0);
						restResponseBody = null;
						stepGUID = innerChildState.getStep().getGUID();
						jobID = innerChildState.getJobID();
						jobParams = FPPUtil.getJobParameters(getConn(), jobID, stepGUID);
						
						if (jobParams != null && !jobParams.isEmpty()) {
							
							// Each parameter row holds the name at [0], the data type at [1] and a
							// scalar value at [2]; a non-scalar body is read from [4]. When a name
							// repeats, the last row wins.
							for (String[] param : jobParams) {
								if("REST_RESPONSE_CODE".equalsIgnoreCase(param[0])) {
									
									restResponseCode = param[2];
									
								}
								if("REST_RESPONSE_HEADERS".equalsIgnoreCase(param[0])) {
									
									restResponseHeaders = param[2];
									
								}
								if("REST_RESPONSE_BODY".equalsIgnoreCase(param[0])) {
									
									if (SCALAR_DATA_TYPE.equalsIgnoreCase(param[1])) {
										
										restResponseBody = param[2];
										
									} else {
										
										restResponseBody = param[4];
									}
								}
							}
						}
						
						// The three response values are declared per series, but the body is
						// cleared for each inner step, so an inner step with no parameters
						// records no images.
						writeDebugMsgToJobLog("\n\nRest Response Body: " + restResponseBody);
						if (!ConfigDataUtil.isNullOrEmpty(restResponseBody)) {
							populateImageDetailsForSeries(restResponseBody);
						}
					}
				}	
				setTargetListForImages(fppImageList);
				DbProvCommonDPUtil.setTargetPropertyWithStringVal(target, "SERIES_IMAGE_MAP", seriesImageMap.toString());
			}
		}
		catch (Exception e)
		{
			// Any failure, including ProcedureException thrown by the helpers, is rewrapped here
			// with its message and cause kept.
			throw new ProcedureException(e.getMessage(), e);
		}
		return null;
	}
	
	/*
	 * This method populates all the image details for images in series 
	 */
	private void populateImageDetailsForSeries(String response) throws ProcedureException {
		
		// Expects a body such as {"seriesId":"s1","imageNames":["a","b"]}, which adds a and b to
		// imageNames and appends "a=s1,b=s1". A missing seriesId or imageNames field raises
		// NullPointerException, which falls into the last catch.
		ObjectMapper oMapper = new ObjectMapper();
		oMapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
	    
	    try {
	    	
	    	JsonNode jsonTree = oMapper.readTree(response);
	    	JsonNode items = jsonTree.get("imageNames");
			
			String seriesId = jsonTree.get("seriesId").asText();
			
			String image;
			for (JsonNode item : items) {
			
				image = item.asText();
				imageNames.add(image);
				
				// The check is on the whole builder, so a comma is placed only between pairs,
				// including pairs from different series.
				if (seriesImageMap.length() == 0) {
					
					seriesImageMap = seriesImageMap.append(image+ "="+ seriesId);
				} else {
					
					seriesImageMap = seriesImageMap.append(",") .append(image+ "="+ seriesId);
				}
			}
	    }
	    catch (JsonGenerationException e) {
	    	
	    	writeDebugMsgToJobLog("\n\n Error while populating the image details from series ");
	    	logger.severe("\n\n JsonGenerationException Exception while Generating JSON", new Object[] {});
	    	throw new ProcedureException("JsonGenerationException Exception while Generating JSON");

	    } catch (JsonMappingException e) {
	    	
	    	writeDebugMsgToJobLog("\n\n Error while populating the image details from series ");
	    	logger.severe("\n\n JsonGenerationException Exception while mapping  JSON. ", e);
	    	throw new ProcedureException("JsonMappingException Exception while mapping JSON.");

	    } catch (IOException e) {
	    	
	    	// This catch must follow the two Jackson catches because both of those exceptions are
	    	// IOException subclasses; Java rejects a subclass catch placed after its superclass.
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
	
	/*
	 * This method creates target list for images in the series
	 */
	private void setTargetListForImages(TargetList fppImageList) throws ProcedureException {
		
		int imagesCount, imageListTargetCount, imageCountParallelTarget;
		
		String uri = null;
		EMCredentialReference os_creds = null;
		
		try {
			
			// One credential reference is resolved and attached to every serial and parallel
			// target.
			os_creds = ConfigDataUtil.getCredentialReference(hostCred, host, "host", null);
			imagesCount = imageNames.size();
			
			writeDebugMsgToJobLog("\n\nNumber of Images: " + imagesCount);
			syncBatchSize = (syncBatchSize == 0) ? 20 : syncBatchSize;
			writeDebugMsgToJobLog("\n\nMaximum sync batch size: " + syncBatchSize);
			// Ceiling division. With 45 images and a batch of 20, 45 % 20 = 5, so the count is
			// 45/20 + 1 = 3 serial targets holding 20, 20 and 5 images. With 40 images it is 2,
			// and with 0 images it is 0.
			imageListTargetCount = (imagesCount % syncBatchSize == 0) ? imagesCount/syncBatchSize : (imagesCount/syncBatchSize) + 1;
			writeDebugMsgToJobLog("\n\nNumber of Serial Images Target: " + imageListTargetCount);
			
			if (imagesCount > 0) {
				
				// j is not reset per serial target, so each image lands in exactly one parallel
				// target, in imageNames order.
				int j = 0;
				for (int i = 0; i < imageListTargetCount ; i++) {
					
					Target fppImageS = null;
					writeDebugMsgToJobLog("\n\nNew Serial target: "+ (i+1));
					
					fppImageS = fppImageList.createTarget(host, "host");
					fppImageS.addCredential("defaultHostCred", os_creds);
					TargetList targetListParallel = (TargetList) fppImageS.getProperty("ImageListParallel");
							
					imageCountParallelTarget = 0;
					// Each batch stops at syncBatchSize images or when j reaches the end of the
					// list, so only the last batch can be smaller.
					for (; imageCountParallelTarget < syncBatchSize; j++, imageCountParallelTarget++) {
						
						if (j >= imagesCount) {
							break;
						}
						
						String image = imageNames.get(j);
						Target fppImageP = null;
						// With restURI "R" and image "img1" the detail URL is "R/images/img1".
						uri = restURI + "/images/" + image;
						writeDebugMsgToJobLog("\nCreating target for ImageId:" + image);
						writeDebugMsgToJobLog("\nAgent Host: " + host);
						writeDebugMsgToJobLog("Agent Cred: " + hostCred);
						writeDebugMsgToJobLog("REST URI: " + uri + "\n");

						fppImageP = targetListParallel.createTarget(host, "host");
						setTargetPropertyForStringVal(fppImageP, "REST_URL_GET_IMAGE_DETAIL", uri);
						setTargetPropertyForStringVal(fppImageP, "REST_CRED", restCred);
						setTargetPropertyForStringVal(fppImageP, "WORKING_DIRECTORY", workDir);
						setTargetPropertyForStringVal(fppImageP, "SSL_TRUST_ALL", sslTrustAll);
						setTargetPropertyForStringVal(fppImageP, "SSL_CERTIFICATE", sslCertificate);
						fppImageP.addCredential("defaultHostCred", os_creds);
					}
				}
			}
			
		} catch (Exception e) {
			
			writeDebugMsgToJobLog("\n\n Error while creating the target list ");
	    	logger.severe("\n\n Error while creating the target list. ", e);
	    	throw new ProcedureException("Error while creating the target list");
		}
	}
	
	private void setSyncBatchSize(Target target) {
		
		String targetBatchSize = getStringTargetProperty(target, "SYNC_BATCH_SIZE");
        // The property is used only when it is non-empty and FPPUtil.isPositiveNumeric accepts it;
        // otherwise syncBatchSize keeps its current value, 0 after construction.
        if(!ConfigDataUtil.isNullOrEmpty(targetBatchSize) && FPPUtil.isPositiveNumeric(targetBatchSize)) {
        	
        	syncBatchSize = Integer.parseInt(targetBatchSize);
        }
	}
}
