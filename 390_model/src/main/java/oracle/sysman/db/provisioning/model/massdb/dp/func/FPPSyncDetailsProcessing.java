/*
 * Reconciles the repository's record of series and images for one FPP server with the image
 * details that server returned in earlier REST job steps. execute loads the stored series, images
 * and per-series homogeneity data into maps, and puts every stored series and image key into a
 * removal set. It then sends each parsed REST response through validateAndInsertData, which takes
 * matched keys out of the removal sets, inserts new series and images, and records existing series
 * whose new image breaks the series' type, platform or major-version homogeneity. After that,
 * discarded series are flagged, and the series and images no response matched are marked for
 * deletion.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import oracle.sql.RAW;
import oracle.sysman.db.provisioning.model.fpp.FPPServerDetails;
import oracle.sysman.db.provisioning.model.massdb.fpp.FPPSyncDetails;
import oracle.sysman.emInternalSDK.core.provcommon.dp.ProvCommonComputeStep;
import oracle.sysman.emInternalSDK.db.gis.fpp.types.FPPImageHomogeneity;
import oracle.sysman.emInternalSDK.db.gis.fpp.types.FPPImageObject;
import oracle.sysman.emInternalSDK.db.gis.fpp.types.FPPSeriesObject;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.StepType;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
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

/**
 * This class is implementation class for FPP Sync Details Processing step of
 * Synchronize functionality process.
 */
public class FPPSyncDetailsProcessing extends ProvCommonComputeStep {

	private static final Logger LOGGER = Logger.getLogger(FPPSyncDetailsProcessing.class);
	/**
	 * Compared with the second column of a job parameter row to choose where the response body is
	 * held: column 2 for scalar values, column 4 otherwise.
	 */
	private static final String SCALAR_DATA_TYPE = "scalar";
	
	/**
	 * Keyed by series name and server guid joined with a colon; new series are added here after
	 * they are inserted, so later images of the same series in this run find it.
	 */
	private  Map<String, FPPSeriesObject> seriesCache;
	/**
	 * Keyed by image name and image server name joined with a colon, as built in
	 * validateAndInsertData; newly inserted images are added under the same form of key.
	 */
	private  Map<String, FPPImageObject> imageCache;
	/**
	 * Per series key, the type, version and platform that later images of that series are compared
	 * against; a series created in this run gets an entry from its first image.
	 */
	private Map<String, FPPImageHomogeneity> imageHomegeneityCache;
	/**
	 * Maps a custom image type to the base type reported by the host, so the remote query runs
	 * once per type; a type whose lookup returned null is queried again next time.
	 */
	private  Map<String,String> imageToBaseImageMap = new HashMap<String, String>();
	/**
	 * Starts as every stored series key; each key matched by a response is removed, so the keys
	 * left at the end are series the server no longer reported.
	 */
	private Set<String> removedSeries;
	/**
	 * Same scheme as removedSeries, for stored image keys.
	 */
	private Set<String> removedImages;
	/**
	 * Series key to the reason text stored as the series comment when it is flagged as discarded.
	 */
	private Map<String, String> discardedSeries;
	
	/**
	 * A new series is inserted as discarded unless its image type, after mapping a custom type to
	 * its base type, is in this list.
	 */
	private List<String> allowedBaseImageTypes = 
			Arrays.asList(new String[] {"ORACLEDBSOFTWARE", "ORACLEGISOFTWARE"});
	
	/**
	 * Types rejected at once, without querying the host for a base type.
	 */
	private List<String> unSupportedBaseImageTypes = 
			Arrays.asList(new String[] {"BASE_SOFTWARE", "ORACLEGGSOFTWARE", 
					"EXAPATCHSOFTWARE", "SOFTWARE", "ODAPATCHSOFTWARE", "CUSTOM_PLUGIN",
					"LINUXOS"});
	
	/**
	 * Label of the line read from the rhpctl imagetype query output.
	 */
	private String BASE_IMAGE_TYPE_KEY = "Base image type";

	/**
	 * Image id to series id, parsed from the target property SERIES_IMAGE_MAP; filled by
	 * getFPPSyncDetails before any response is parsed.
	 */
	private Map<String,String> seriesImageMap = null;
	private String serverTargetGuid = null;
	private Target target=null;

	/**
	 * args[0] must be the FPP server target guid; it scopes the repository lookups and is reused
	 * by getBaseImageType. Any failure is logged and rethrown as a ProcedureException, which fails
	 * the step.
	 */
	@Override
	public Object execute(Object[] args) throws ProcedureException {
	    try {
	        writeDebugMsgToJobLog("Sync Job details processing step\n");
	        serverTargetGuid = (String) args[0];
	        seriesCache = FPPUtil.getSeriesDetails(getConn(), serverTargetGuid);
	        writeDebugMsgToJobLog("Series details successfully fetched from EM repository\n");
	        imageCache = FPPUtil.getImageDetails(getConn(), serverTargetGuid);
	        writeDebugMsgToJobLog("Image details successfully fetched from EM repository\n");
	        imageCache.entrySet().forEach(entry -> {
	        	writeDebugMsgToJobLog(entry.getKey() + " : " + entry.getValue() + "\n");
	        });
	        imageHomegeneityCache = FPPUtil.getSeriesImageHomogeneityDetails(getConn());
            writeDebugMsgToJobLog("Image homogeneity details successfully fetched from EM repository\n");
	        // Copies of the key sets, so removing matched keys does not change the caches
	        // themselves.
	        removedSeries = new HashSet<String>(seriesCache.keySet());
	        removedImages = new HashSet<String>(imageCache.keySet());
	        discardedSeries= new HashMap<String, String>();
	        
	        writeDebugMsgToJobLog("************* Getting Images from FPP server ***************");
	        List<FPPSyncDetails> fppSyncDetailsList = getFPPSyncDetails();
	        
	        if (fppSyncDetailsList!=null && fppSyncDetailsList.size() > 0) {
	            writeDebugMsgToJobLog("\nTotal number of images fetched from FPP server : " + fppSyncDetailsList.size() +"\n");
	            for (FPPSyncDetails syncDetails: fppSyncDetailsList) {
	                validateAndInsertData(syncDetails);
	            }
	        } else {
                writeDebugMsgToJobLog("No Images were found from FPP server");
	        }
	        writeDebugMsgToJobLog("\n**********Series and Image details inserted in EM repository***********\n");
	        
	        // These updates run on the cached objects after all responses are processed, so each
	        // series or image is written at most once per run by them.
	        if (discardedSeries.size() > 0) {
	        	updateDiscardedSeries();
	        }
	        
	        if (removedSeries.size() > 0) {
	        	updateRemovedSeries();
	        }
	        
	        if (removedImages.size() > 0) {
	        	updateRemovedImages();
	        }
            
	    } catch (Exception e) {
            LOGGER.severe("Exception occurred while processing sync details , Error - " + e.getMessage());
            throw new ProcedureException("Error occured in the execute funtions. Check OMS logs for details, Error - " + e.getMessage() + "\n");
        } finally {
                // Empties the per-run caches even on failure; imageToBaseImageMap and
                // seriesImageMap are not cleared here, so they carry over to later calls on the
                // same instance.
                if (seriesCache != null) seriesCache.clear();
                if (imageCache != null) imageCache.clear();
                if (imageHomegeneityCache != null) imageHomegeneityCache.clear();
                if (removedSeries != null) removedSeries.clear();
                if (removedImages != null) removedImages.clear();
                if (discardedSeries != null) discardedSeries.clear();
        }
		
		return null;
	}
	
	
	/**
	 * Process Image and series details and insert in EM repository(-db).
	 */
	private void validateAndInsertData(FPPSyncDetails syncDetails) throws ProcedureException {
	    writeDebugMsgToJobLog("*************Validating & preparing series:  " + syncDetails.getSeriesName() + "***************\n");
	    
	    // The server is resolved by name; an unregistered server throws, and since execute does
	    // not catch per response, the whole step stops.
	    String serverGuid = FPPUtil.getServerId(syncDetails.getImageServerName(), getConn());
	    if (FPPUtil.isNullOrEmpty(serverGuid)) {
	    	throw new ProcedureException("FPP server is not registered with cluster: " + syncDetails.getImageServerName() + "\n");
	    }
	    
	    /* Validation, check if series with same name and series has image which has different type as compared to image in current loop 
	       Marking flag for whether to insert series or not
	    */ 
	    
	    boolean addSeries = true;	    
	    // For example, series "S1" on server guid "G1" gives "S1:G1". An existing series is
	    // neither inserted again nor marked for deletion.
	    String seriesKey = syncDetails.getSeriesName()+":"+serverGuid;
	    writeDebugMsgToJobLog("Series Key:  " + seriesKey + "\n");
	    if (seriesCache.containsKey(seriesKey)) {
	        addSeries = false;
	        removedSeries.remove(seriesKey);
	    }
	    
	    // The empty id is set after a successful insert in insertSeriesDetails; the zero counters
	    // and flags describe a series that is neither discarded nor marked for deletion.
	    FPPSeriesObject fppSeries = new FPPSeriesObject("" , serverGuid, syncDetails.getImageServerName(), syncDetails.getSeriesName(), 0 , 0 , 0 , FPPUtil.getFormattedCurrentDate(), "");
	    
	    writeDebugMsgToJobLog("Validating & preparing image:  " + syncDetails.getImageName() + "\n");
	    
	    // The current EM user is recorded on the image, and the two boolean flags are stored as 1
	    // or 0.
	    FPPImageObject fppImage = new FPPImageObject("", syncDetails.getImageName(),
                         syncDetails.getImageServerName(), syncDetails.getImageOwner(), syncDetails.getImageHomePath(),
                         syncDetails.getImageState(), syncDetails.getImageType(), syncDetails.getImageVersion(),
                         syncDetails.getImagePlatform(), EMExecutionContext.getExecutionContext().getEMUser(), "",
                         syncDetails.isImageNonRollingPatch() ? 1 : 0, syncDetails.isImageComplete() ? 1 : 0, 0);
	    
	    /* Validation, check if image with same name exists or not .
	     * Marking flag for whether to insert image or not
	     */ 
	    boolean addImage = true;
	    boolean updateImageType = false;
	    // Unlike the series key, this uses the server name rather than the guid, e.g. image "I1"
	    // on server "srv1" gives "I1:srv1".
	    String imageKey = syncDetails.getImageName()+":"+syncDetails.getImageServerName();
        writeDebugMsgToJobLog("Image Key:  " + imageKey + "\n");
	   
	    if (imageCache.containsKey(imageKey)) {
	        addImage = false;
	        removedImages.remove(imageKey);
	        
	        FPPImageObject fppImagefromCache = imageCache.get(imageKey);
	        
	        // A known image is written again only when its type changed; reusing the stored id
	        // makes the upsert change the existing row.
	        if (!fppImagefromCache.getMImageType().equalsIgnoreCase(syncDetails.getImageType())) {
	            updateImageType = true;
	            fppImage.setMImageId(fppImagefromCache.getMImageId());
	        }
	    }
	    
	    // Only existing series can become discarded here, by comparing the new image with the
	    // homogeneity data already held for the series.
	    if (!addSeries) {
	    	checkAndPopulateDiscardedSeries(seriesKey,syncDetails);
	    }
	    
	    // A new series with an unsupported image type is still inserted, but flagged as discarded
	    // with the reason in its comment, so its images are still recorded.
	    if (addSeries && !allowedBaseImageTypes.contains(syncDetails.getImageType())) {
	    	fppSeries.setMIsDiscardedSeries(1);
	    	String discardedMsg="Supported images types are ORACLEDBSOFTWARE,ORACLEGISOFTWARE";
	    	fppSeries.setMComments("Image type is "+syncDetails.getImageType()+","+discardedMsg);
	    	writeDebugMsgToJobLog("This series will be discarded as image type is "+syncDetails.getImageType()+","+discardedMsg);
	    }
	    
	    insertDetails(fppSeries, fppImage, addSeries, addImage, updateImageType, syncDetails);	   
	}


	private void insertDetails(FPPSeriesObject fppSeries, FPPImageObject fppImage, 
								boolean addSeries, boolean addImage, boolean updateImageType, FPPSyncDetails syncDetails) throws ProcedureException {
		
		writeDebugMsgToJobLog("Inserting Series and Image details in EM repository\n");
		// Returns null when the series already existed or its insert failed.
		RAW seriesGuid = insertSeriesDetails(fppSeries, addSeries);	
		// A failed series insert leaves no cache entry, so the image is skipped rather than stored
		// without a series.
		if (seriesCache.get(fppSeries.getMSeriesName()+":"+fppSeries.getMServerGuid()) == null) {
		    writeErrMsgToJobLog("Series not available, skipping image: " + fppImage.getMImageName() + "\n");
		    return;
		}
		RAW imageGuid = upsertImageDetails(fppImage, addImage, updateImageType);
		
		// For a type-only update, addImage is false, so no association, patches or hash code are
		// written again.
		if (addImage && imageGuid == null) {
		    writeErrMsgToJobLog("Image guid is null, error occurred while inserting image: " + fppImage.getMImageName() + "\n");
		} else if (addImage) {
		    insertAssociation(seriesGuid, imageGuid, fppSeries);
		    insertImagePatches(imageGuid, syncDetails);
		    addHashcodeInImage(imageGuid, fppImage);
		}
		
		 // Records the homogeneity of a new series from its first image, so later images of that
		 // series in this run are checked against it.
		 if (addSeries) {
			 writeDebugMsgToJobLog("Adding homogeneity information for Series in cache\n");
			 FPPImageHomogeneity imageHomogeneityObj = new FPPImageHomogeneity(fppImage.getMImageType(), fppImage.getMImageVersion(), fppImage.getMImagePlatform());
			 imageHomegeneityCache.put(fppSeries.getMSeriesName()+":"+ fppSeries.getMServerGuid() , imageHomogeneityObj);
		 }	    
	}
	
	private RAW insertSeriesDetails(FPPSeriesObject fppSeries, boolean addSeries) {
	    
	    RAW seriesGuid = null;
	    
        if (addSeries) {
            writeDebugMsgToJobLog("Adding Series details in EM repository with name: " + fppSeries.getMSeriesName() + "\n");
            try {
                // Errors are logged and not rethrown, so one bad series does not stop the run; the
                // caller detects the failure through the missing cache entry.
                seriesGuid = FPPUtil.upsertSeries(fppSeries, getConn());               
            }catch (Exception e) {
                LOGGER.severe("Exception occurred while creating series: " + fppSeries.getMSeriesName() + " ,Error- " + e.getMessage());
            }
            if (seriesGuid != null) {
                writeDebugMsgToJobLog("Series created successfully with id: " + seriesGuid.stringValue() + "\n");
                //Updating series guid field in fppSeries object and adding series info in cache
                fppSeries.setmId(seriesGuid.stringValue());
                seriesCache.put(fppSeries.getMSeriesName()+":"+ fppSeries.getMServerGuid() , fppSeries);
            } else {
            	writeErrMsgToJobLog("Series guid is null, error occurred while creating series: " + fppSeries.getMSeriesName() + "\n");
            }
        }
        
        return seriesGuid;
	    
	}
	
	/**
	 * Returns the guid from the upsert, or null when nothing was written or the upsert failed;
	 * failures are logged only.
	 */
	private RAW upsertImageDetails(FPPImageObject fppImage, boolean addImage, boolean updateImageType) {
	    RAW imageGuid = null;
	    
	    if (addImage || updateImageType) {
	        if (updateImageType) {
	            writeDebugMsgToJobLog("Updating image type in EM repository for image: " + fppImage.getMImageName() + "\n");
	        } else {
	            writeDebugMsgToJobLog("Inserting image in EM repository with name: " + fppImage.getMImageName() + "\n");
	        }
	        try {
                imageGuid = FPPUtil.upsertFppImage(fppImage, getConn());
                // For a type update the id was already copied from the cache, so only new images
                // get their id set and are cached here.
                if (addImage) {
                fppImage.setMImageId(imageGuid.stringValue());
                imageCache.put(fppImage.getMImageName()+":"+fppImage.getMSite(), fppImage);
                }
            } catch (Exception e) {
                LOGGER.severe("Exception occurred during insert of the FPP Image: " , e.getMessage());
            }
	    }
	    
	    return imageGuid;
	}
	
	private void insertAssociation(RAW seriesGuid, RAW imageGuid, FPPSeriesObject fppSeries) {
	    writeDebugMsgToJobLog("Inserting association entry for series and image in EM repository\n");
	    // seriesGuid is null when the series already existed, so the id is read from the cached
	    // series object instead.
	    String seriesId = (seriesGuid != null) ? seriesGuid.stringValue() : seriesCache.get(fppSeries.getMSeriesName()+":"+fppSeries.getMServerGuid()).getmId();
	    try {
            FPPUtil.createAssocs(seriesId, imageGuid, getConn());
        } catch (Exception e) {
            LOGGER.severe("Exception Occurred while creating the series and image associations. Error - " , e.getMessage());
        } 
	}
	
	private void insertImagePatches(RAW imageGuid, FPPSyncDetails syncDetails) {
	    writeDebugMsgToJobLog("Inserting image patches entry in EM repository\n");
	    
	    try {
	        // Patch ids arrive as strings, e.g. ["123","456"] becomes [123, 456]; a non-numeric
	        // entry throws, which is caught below, and no patches are stored for that image.
	        List<Integer> patchList = syncDetails.getImagePatches().stream().map(s -> Integer.parseInt(s)).collect(Collectors.toList());
	        if (patchList != null) {
	            FPPUtil.insertPatchDetails(imageGuid, patchList.stream().mapToInt(i -> i).toArray(), getConn());
	        } else {
                writeDebugMsgToJobLog("No image patches available\n");
	        }
	    } catch (Exception e) {
            LOGGER.severe("Exception Occurred while inserting image patches. Error - " , e.getMessage());
        }       
	}
	
	private void addHashcodeInImage(RAW imageGuid, FPPImageObject fppImage) {
	    writeDebugMsgToJobLog("Generating and inserting hashcode for image in EM repository\n");
	    
	    String hashCode = null;
	    try {
            // The hash code is generated in the repository from the stored image, then the image
            // row is upserted again to save it. Only SQLException is caught here.
            hashCode = FPPUtil.generateHashCode(imageGuid, getConn());
            fppImage.setMHashCode(hashCode);
            FPPUtil.upsertFppImage(fppImage, getConn());
        } catch (SQLException e) {
            LOGGER.severe("Exception occurred while generating/inserting hashcode. Error - " , e.getMessage());
        }
	}
	
	private void updateDiscardedSeries() {
		writeDebugMsgToJobLog("***********Updating Series to be discarded in EM repository*************\n");
		writeDebugMsgToJobLog("Count of Series to be discarded: "+discardedSeries.size()+"\n");
		int seriesDiscardedSuccessfully=0;
		int seriesAlreadyDiscarded=0;
		// Keys come only from existing series, which were taken from seriesCache, so each lookup
		// uses a key loaded at the start of the run.
		for (String series: discardedSeries.keySet()) {
			FPPSeriesObject fppSeries = seriesCache.get(series);
			// Already discarded series are counted and not written again.
			if (fppSeries.getMIsDiscardedSeries()==1) {
				seriesAlreadyDiscarded++;
				continue;
			}
			fppSeries.setMIsDiscardedSeries(1);
			fppSeries.setMComments(discardedSeries.get(series));
			fppSeries.setMLastUpdated(FPPUtil.getFormattedCurrentDate());
			try {
				FPPUtil.upsertSeries(fppSeries, getConn());
				seriesDiscardedSuccessfully ++;
			} catch(Exception e) {
				LOGGER.severe("Exception occurred while updating discarded value for series: " + fppSeries.getMSeriesName() + " ,Error- " + e.getMessage());
			}
		}
		writeDebugMsgToJobLog("Count of existing discarded Series: " + seriesAlreadyDiscarded + "\n");
		writeDebugMsgToJobLog("Count of successfully discarded Series: " + seriesDiscardedSuccessfully +"\n");
	}
	
	private void updateRemovedSeries() {
		writeDebugMsgToJobLog("***********Updating removed Series in EM repository*************\n");
		writeDebugMsgToJobLog("Count of Series to be marked for deletion: "+removedSeries.size()+"\n");
		int seriesMarkedSuccessfully=0;
		int seriesAlreadyMarked=0;
		for (String series: removedSeries) {
			FPPSeriesObject fppSeries = seriesCache.get(series);
			// Deletion is recorded as a flag on the series row; series already flagged are counted
			// and skipped.
			if (fppSeries.getMIsMarkedForDeleted()==1) {
			    seriesAlreadyMarked++;
			    continue;
			}
			fppSeries.setMIsMarkedForDeleted(1);
			fppSeries.setMLastUpdated(FPPUtil.getFormattedCurrentDate());
			try {
				FPPUtil.upsertSeries(fppSeries, getConn());
				seriesMarkedSuccessfully ++;
			} catch(Exception e) {
				LOGGER.severe("Exception occurred while updating removed series: " + fppSeries.getMSeriesName() + " ,Error- " + e.getMessage());
			}
		}
		writeDebugMsgToJobLog("Count of existing marked Series: " + seriesAlreadyMarked + "\n");
		writeDebugMsgToJobLog("Count of successfully marked Series: " + seriesMarkedSuccessfully + "\n");
		
	}
	
    private void updateRemovedImages() {
    	writeDebugMsgToJobLog("***********Updating removed images in EM repository*********\n");
    	writeDebugMsgToJobLog("Count of Images to be marked for deletion: "+ removedImages.size()+"\n");
    	int imagesMarkedSuccessfully=0;
    	int imagesAlreadyMarked=0;
        for (String images : removedImages) {
            FPPImageObject fppImage = imageCache.get(images);
            // Images are flagged the same way as series; an image already flagged is not written
            // again.
            if (fppImage.getMIsMarkedForDeleted() == 1) {
                imagesAlreadyMarked++;
                continue;
            }
            fppImage.setMIsMarkedForDeleted(1);
            try {
                FPPUtil.upsertFppImage(fppImage, getConn());
                imagesMarkedSuccessfully++;
            } catch (Exception e) {
                LOGGER.severe("Exception occurred while updating removed image: " + fppImage.getMImageName() + " ,Error- " + e.getMessage());
            }
        }
    	 writeDebugMsgToJobLog("Count of existing marked Images: " + imagesAlreadyMarked + "\n");
    	 writeDebugMsgToJobLog("Count of successfully marked Images: " + imagesMarkedSuccessfully + "\n");
    }
    
    private void checkAndPopulateDiscardedSeries(String seriesKey, FPPSyncDetails syncDetails) {
    	writeDebugMsgToJobLog("Validating and populating discarded series list\n");
    	boolean isSeriesDiscarded = false;
		String discardedMsg = null;
		// The series key comes from seriesCache; a series created in this run has its homogeneity
		// entry added in insertDetails. Checks go in order type, platform, major version, and the
		// first mismatch sets the reason.
		FPPImageHomogeneity imageHomogeneity = imageHomegeneityCache.get(seriesKey);
	    if (!imageHomogeneity.getImageType().equalsIgnoreCase(syncDetails.getImageType())) {
	    	discardedMsg = "It has images with different image type \n";
	    	isSeriesDiscarded=true;
	    	discardedSeries.put(seriesKey, discardedMsg);   	
	    } else if (!imageHomogeneity.getImagePlatform().equalsIgnoreCase(syncDetails.getImagePlatform())) {
	    	discardedMsg = "It has images with different platform\n";
	    	isSeriesDiscarded=true;
	    	discardedSeries.put(seriesKey, discardedMsg);
	    }
	    
	    //Discard series when the DB major version differs
	    if (!isSeriesDiscarded){
	    	String imageVersion = syncDetails.getImageVersion();
	    	// The major version is the text before the first colon, e.g. "19:19.3.0" gives "19".
	    	// Without a colon it is the empty string, which every stored version contains, so the
	    	// version check then never discards.
	    	String imageMajorVersion = (imageVersion!=null && imageVersion.contains(":"))?imageVersion.split(":")[0]:"";
	    	if (!imageHomogeneity.getImageVersion().contains(imageMajorVersion)) {
	    		discardedMsg = "It has images with different DB version\n";
	    		discardedSeries.put(seriesKey, discardedMsg);
		    	isSeriesDiscarded=true;
	    	}
	    }
	    
	    if (isSeriesDiscarded && discardedMsg!=null) {
	    	writeDebugMsgToJobLog("This series will be discarded, "+discardedMsg);
	    }
	    
    }
    
    /**
     * Gathers one FPPSyncDetails per REST response body found in the job's step states; returns an
     * empty list when the current step is a job step. Any failure is rethrown as a
     * ProcedureException.
     */
    private List<FPPSyncDetails> getFPPSyncDetails() throws ProcedureException {
		List<FPPSyncDetails> fppSyncDetailsList = new ArrayList<FPPSyncDetails>();	
		
		try{
			StepState state = this.getExecutionContext().getCurrentState();
			target = state.getTarget();
			// Must be read before parsing responses, since getFPPSyncDetail looks up each image's
			// series id in seriesImageMap.
			ScalarValue prop=(ScalarValue) target.getProperty("SERIES_IMAGE_MAP");
			String seriesImageString = prop.getActualValue();
			seriesImageMap = oracle.sysman.db.provisioning.model.massdb.fpp.FPPUtil.convertStringToMap(seriesImageString);
			
			
			if (state.getStep().getStepType() != StepType.JOB_STEP) {
				List<StepState> stateList = new ArrayList<StepState>();
				// Takes the children of the sixth sibling step state (index 5) of the current
				// step's parent; each of those has a first child whose children are the steps that
				// made the REST calls.
				stateList = ((StepState) state.getParent().getChildren().get(5)).getChildren();

				for(StepState state1:stateList){
					List<StepState> innerStateList = ((StepState) state1.getChildren().get(0)).getChildren();
					
					String restResponseCode=null;
					String restResponseHeaders=null;
					String restResponseBody=null;	
					
					// For each REST call step, the parameters of its first child are read by job
					// id and step guid. Each row holds the name at index 0, the data type at 1, a
					// scalar value at 2 and another value at 4.
					for(StepState innerState:innerStateList){
						// Reset for each call step, so a missing body is skipped instead of
						// reusing the previous one.
						restResponseBody=null;
						StepState innerChildState=(StepState) innerState.getChildren().get(0);
						String stepGUID=innerChildState.getStep().getGUID();
						String jobID=innerChildState.getJobID();
						List<String[]> jobParams=oracle.sysman.db.provisioning.model.massdb.fpp.FPPUtil.getJobParameters(getConn(),jobID,stepGUID);
						
						if(jobParams!=null){	
						    for(String[] param:jobParams){							    							
								if("REST_RESPONSE_CODE".equalsIgnoreCase(param[0]))
									restResponseCode=param[2];
								
								if("REST_RESPONSE_HEADERS".equalsIgnoreCase(param[0]))
									restResponseHeaders=param[2];
								
								if("REST_RESPONSE_BODY".equalsIgnoreCase(param[0]))	{
									if (SCALAR_DATA_TYPE.equalsIgnoreCase(param[1])) {
										restResponseBody=param[2];
									} else {
										restResponseBody=param[4];
									}
								}
							}
						}
						writeDebugMsgToJobLog("\n\nRest Response Body: "+restResponseBody);
						if(restResponseBody==null)
							continue;
						FPPSyncDetails fppSyncDetail = getFPPSyncDetail(restResponseBody);
						fppSyncDetailsList.add(fppSyncDetail);
					}
				}
			}
			return fppSyncDetailsList;
		} catch(Exception e) {
			throw new ProcedureException(e.getMessage(),e);
		}
	}
	
    /**
     * Parses one REST response body into FPPSyncDetails and picks the image type to store. Missing
     * optional fields stay null or false; version and platform are required.
     */
    private FPPSyncDetails getFPPSyncDetail(String response) throws ProcedureException {
		ObjectMapper oMapper = new ObjectMapper();
		oMapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
		String seriesId=null;
		String imageId=null;
		String imageType=null;
		boolean containsNonRollingPatch=false;
		String groupsConfigured=null;
		List<String> roles=null;
		List<String> patches=new ArrayList<String>();
		String parentImage=null;
		String homePath=null;
		String imageState=null;
		String imageSize=null;
		String version=null;
		boolean complete=false;
		String platform=null;
		String owner=null;
		String clientName=null;
		boolean isAllowedImageType = true;
		boolean isBaseImageTypeConsidered = false;
		boolean isCustomImageType = false;
		String baseImageType = null;
		
		try {
			JsonNode jsonTree = oMapper.readTree(response);
			
			if(jsonTree.get("imageId")!=null)
				imageId=jsonTree.get("imageId").asText();
			
			// Null when the image id has no entry in the SERIES_IMAGE_MAP property.
			seriesId=seriesImageMap.get(imageId);
			
			if(jsonTree.get("imageType")!=null)
				imageType=jsonTree.get("imageType").asText();
			
			if(jsonTree.get("containsNonRollingPatch")!=null)
				containsNonRollingPatch=jsonTree.get("containsNonRollingPatch").asBoolean();
			
			if(jsonTree.get("groupsConfigured")!=null)
				groupsConfigured=jsonTree.get("groupsConfigured").asText();
			
			if(jsonTree.get("parentImage")!=null)
				parentImage=jsonTree.get("parentImage").asText();
			
			if(jsonTree.get("homePath")!=null)
				homePath=jsonTree.get("homePath").asText();
			
			if(jsonTree.get("imageState")!=null)
				imageState=jsonTree.get("imageState").asText();
			
			if(jsonTree.get("imageSize")!=null)
				imageSize=jsonTree.get("imageSize").asText();
			
			// This exception is caught by the generic catch below and replaced with the "Error
			// while getting image details" message for this image id.
			if(jsonTree.get("version")!=null)
				version=jsonTree.get("version").asText();
			else
				throw new ProcedureException("version is not avaialable for image id "+imageId);
			
			if(jsonTree.get("platform")!=null)
				platform=jsonTree.get("platform").asText();
			else
				throw new ProcedureException("platform is not avaialable for image id"+imageId);
			
			if(jsonTree.get("clientName")!=null)
				clientName=jsonTree.get("clientName").asText();
			
			if(jsonTree.get("owner")!=null)
				owner=jsonTree.get("owner").asText();
			
			if(jsonTree.get("complete")!=null)
				complete=jsonTree.get("complete").asBoolean();					
			
			if(jsonTree.get("patches")!=null){
				JsonNode patchlist=jsonTree.get("patches");
				for (JsonNode patch : patchlist) {
					patches.add(patch.asText());
				}
			}
			
			// Allowed types are stored as they are. Types in the unsupported list are kept, which
			// makes a new series discarded. Any other type is treated as custom: its base type is
			// queried from the host once and cached, and if the base type is allowed, it is stored
			// in place of the custom type.
			if (!allowedBaseImageTypes.contains(imageType)) {
				if (!unSupportedBaseImageTypes.contains(imageType)) {
					isCustomImageType=true;
					
					if(imageToBaseImageMap.get(imageType)==null) {
						baseImageType = getBaseImageType(imageType);
						imageToBaseImageMap.put(imageType, baseImageType);
					} 
					baseImageType=imageToBaseImageMap.get(imageType);
					if (allowedBaseImageTypes.contains(baseImageType)) {
						isBaseImageTypeConsidered=true;
					} else {
						isAllowedImageType=false;
					}
				} else {
					isAllowedImageType=false;
				}
			}
	
			writeDebugMsgToJobLog("\n\nImage Id:"+(imageId != null? imageId : ""));
			writeDebugMsgToJobLog("Series Id:"+(seriesId !=null? seriesId : ""));
			writeDebugMsgToJobLog("Image Type:"+(imageType != null? imageType : ""));
			if (isCustomImageType) {
				writeDebugMsgToJobLog("Base Image Type:"+baseImageType);
			}
			writeDebugMsgToJobLog("Version:"+(version !=null? version : ""));
			writeDebugMsgToJobLog("Home Path:"+(homePath != null? homePath : ""));
			writeDebugMsgToJobLog("Groups Configured:"+(groupsConfigured != null? groupsConfigured : ""));
			writeDebugMsgToJobLog("Client Name:"+(clientName != null? clientName : ""));		
		}catch(JsonGenerationException e){
			LOGGER.severe("\n\n JsonGenerationException Exception while Generating JSON. ",e);
			throw new ProcedureException("Error while getting image details for imageId:"+imageId);	
		} catch (JsonMappingException e) {
			LOGGER.severe("\n\n JsonGenerationException Exception while mapping  JSON. ",e);
			throw new ProcedureException("Error while getting image details for imageId:"+imageId);
		} catch (IOException e) {
			LOGGER.severe("\n\n IOException Exception while generating JSON ",e);
			throw new ProcedureException("Error while getting image details for imageId:"+imageId);
		} catch (Exception e) {
			LOGGER.severe("\n\n Exception Exception while generating JSON ",e);
			throw new ProcedureException("Error while getting image details for imageId:"+imageId);
		}
		
		String imageTypeToBeStored = imageType;
		
		// For example, a custom type "MYDB" whose base type is "ORACLEDBSOFTWARE" is stored as
		// "ORACLEDBSOFTWARE"; a custom type with an unsupported or null base type is stored as the
		// custom type.
		if (isAllowedImageType && isBaseImageTypeConsidered) {
			imageTypeToBeStored = baseImageType;
		}
		
		FPPSyncDetails FPPSyncDetail = new FPPSyncDetails(seriesId, imageId, clientName, clientName, owner, homePath, imageState, imageTypeToBeStored, version, platform, containsNonRollingPatch, complete, patches);
		return FPPSyncDetail;
	}
    
    
    /**
     * Asks the FPP server host for a custom type's base type and returns it, or null when the
     * output has no "Base image type" line. Errors abort with a ProcedureException.
     */
    private String getBaseImageType(String imageType) throws ProcedureException {
    	
    	String gridHome = null;
    	String imageTypeDetails = null;
    	EMCredentialReference os_creds = null;
    	String baseImageType=null;
    	
    	// The image type is placed into a command run on the host, so only plain names are accepted
    	if (imageType != null && !imageType.matches("[A-Za-z0-9_.-]+")) {
    		throw new ProcedureException("Invalid image type: " + imageType);
    	}
    	
    	try{
    		// The host and credential name come from the first server detail entry for this server
    		// target.
    		List<FPPServerDetails> serverDetails = oracle.sysman.db.provisioning.model.massdb.fpp.FPPUtil.getFPPServerDetails(serverTargetGuid);
    		String host = serverDetails.get(0).getHost();
    		String hostCred = serverDetails.get(0).getHostCred();
    		os_creds = ConfigDataUtil.getCredentialReference(hostCred, host, "host", null);
    		
    		gridHome = oracle.sysman.db.provisioning.model.massdb.fpp.FPPUtil.getOracleHomeLocation(serverTargetGuid, getConn());
    		
    		// The rhpctl command is run from the server's Oracle home, wrapped in the Perl script
    		// built by getScript.
    		imageTypeDetails = oracle.sysman.db.provisioning.model.massdb.fpp.FPPUtil.runCommandOnHost(host, getScript(gridHome,"/bin/rhpctl query imagetype -imagetype "+imageType), os_creds);
    		
    		 String[] lines = imageTypeDetails.split("\\n");
		        Map<String, String> keyValuePairs = new HashMap<>();
		        
		        for (String line : lines) {
		            // Only the text between the first and second colon becomes the value, e.g.
		            // "Base image type: ORACLEDBSOFTWARE" maps "Base image type" to
		            // "ORACLEDBSOFTWARE"; lines without a colon are skipped.
		            String[] keyValue = line.split(":");
		            if (keyValue.length < 2) {
		                continue;
		            }
		            keyValuePairs.put(keyValue[0].trim(), keyValue[1].trim());
		        }
    		baseImageType=keyValuePairs.get(BASE_IMAGE_TYPE_KEY);
    		
    	} catch (SQLException e) {
			LOGGER.severe("Error while getting the image type details", e);
			writeDebugMsgToJobLog("\n\nError while getting the image type details.");
			throw new ProcedureException("Error occured while getting the image type details. Check OMS logs for details, Error - " + e.getMessage() + "\n");
		} catch (Exception e) {
			LOGGER.severe("Error while validating/updating the REST END POINT", e);
			writeDebugMsgToJobLog("\n\nError while getting the image type details.");
			throw new ProcedureException("Error occured while getting the image type details. Check OMS logs for details, Error - " + e.getMessage() + "\n");
		}
		
		return baseImageType;
  }
  /**
   * Builds a two-line Perl script that assigns the home path plus the command to $command and runs
   * it with system. For example, home "/u01/grid" and command "/bin/rhpctl query imagetype
   * -imagetype X" give my $command = "/u01/grid/bin/rhpctl query imagetype -imagetype X";
   * system($command);
   */
  private String getScript(String oracleHomePath,String command) throws ProcedureException {
    	
    	StringBuffer script = new StringBuffer("my $command = \"" + oracleHomePath);
    	script.append(command+"\";\n");
        script.append("system($command);\n");
        
        return script.toString();
    }

}
