/*
 * Brings the repository's record of FPP series and images in line with what the FPP server
 * reports, as a compute step in a job procedure. execute loads the stored series, images,
 * series-image pairs and homogeneity data into instance maps. It then builds one FPPSyncDetails
 * per REST response body found in other steps of the same job, using the SERIES_IMAGE_MAP target
 * property to pick each image's series. validateAndInsertData and insertDetails check and insert
 * or update each record, striking matched keys from the removed sets and the pairs cache. Anything
 * left unmatched is then marked discarded, marked deleted, or has its association deleted.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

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
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.fpp.types.FPPImageHomogeneity;
import oracle.sysman.emInternalSDK.db.gis.fpp.types.FPPImageObject;
import oracle.sysman.emInternalSDK.db.gis.fpp.types.FPPSeriesObject;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.FeatureMetadata;
import oracle.sysman.emSDK.core.job.procedure.StepType;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

/**
 * All working state is held in instance fields that execute fills at its start, so the private
 * helpers depend on execute having loaded them first. The series, image, homogeneity, removed and
 * discarded collections are emptied again in its finally block.
 */
public class FPPSyncDetailsProcessing extends ProvCommonComputeStep {

	private static final Logger LOGGER = Logger.getLogger(FPPSyncDetailsProcessing.class);

	/**
	 * Data type value showing that a job parameter's REST_RESPONSE_BODY is in the third column;
	 * for any other type the body is read from the fifth.
	 */
	private static final String SCALAR_DATA_TYPE = "scalar";

	/**
	 * Stored series keyed by series name and server guid joined with a colon. Series created
	 * during the run are added, so later records of the same series find them.
	 */
	private Map<String, FPPSeriesObject> seriesCache;

	/**
	 * Stored images keyed by image name and server name joined with a colon. Images inserted in
	 * this run are added, so their ids can be read later without a reload.
	 */
	private Map<String, FPPImageObject> imageCache;

	/**
	 * Type, version and platform recorded per series key. A new series gets the values of its
	 * first synced image, and its later images are compared against them.
	 */
	private Map<String, FPPImageHomogeneity> imageHomegeneityCache;

	/**
	 * Memo from custom image type to base image type, so the host query runs once per type.
	 * execute does not reset it. A null result is queried again next time, because get then
	 * returns null.
	 */
	private Map<String, String> imageToBaseImageMap = new HashMap<String, String>();
	
	/**
	 * Series and image name pairs, joined with a colon, that the repository already associates.
	 * Each pair met in this run is removed, and the pairs that remain are deleted at the end.
	 */
	private HashSet<String> seriesImageCache = null;

	private String serverTargetGuid;

	/**
	 * Starts as every stored series key. Keys reported by the server are removed, and the rest are
	 * marked deleted.
	 */
	private Set<String> removedSeries;

	/**
	 * Same scheme as removedSeries, applied to image keys.
	 */
	private Set<String> removedImages;

	/**
	 * Existing series key mapped to the reason its images are no longer homogeneous.
	 */
	private Map<String, String> discardedSeries;

	/**
	 * Types a series may hold. A custom type passes when its base type is in this list.
	 */
	private List<String> allowedBaseImageTypes = Arrays.asList("ORACLEDBSOFTWARE",
			"ORACLEGISOFTWARE");

	/**
	 * Types rejected without a base type lookup. A type in neither this list nor the allowed list
	 * is treated as custom.
	 */
	private List<String> unSupportedBaseImageTypes = Arrays.asList("BASE_SOFTWARE","ORACLEGGSOFTWARE","EXAPATCHSOFTWARE","SOFTWARE","ODAPATCHSOFTWARE","CUSTOM_PLUGIN","LINUXOS");

	/**
	 * Key whose value is taken from the rhpctl imagetype query output.
	 */
	private String BASE_IMAGE_TYPE_KEY = "Base image type";
	
	/**
	 * Image id mapped to a comma-separated list of series ids still to be handed out, built from
	 * the SERIES_IMAGE_MAP target property.
	 */
	private Map<String, String> seriesImageMap = null;
	
	private String serverTargetName = null;
	
	private Target target = null;
	
	/**
	 * Replacement lists swapped in by execute when the feature check passes. Compared with the
	 * defaults, EXAPATCHSOFTWARE moves from unsupported to allowed.
	 */
	private List<String> allowedImageTypesExadata = Arrays.asList("ORACLEDBSOFTWARE",
			"ORACLEGISOFTWARE","EXAPATCHSOFTWARE");
	
	private List<String> unSupportedExapatchBaseImageTypes = Arrays.asList("BASE_SOFTWARE","ORACLEGGSOFTWARE","SOFTWARE","ODAPATCHSOFTWARE","CUSTOM_PLUGIN","LINUXOS");
	
	/**
	 * Type whose incomplete images are skipped, whose platform is fixed instead of read, and whose
	 * missing-version error keeps its reason.
	 */
	private static final String EXAPATCHSOFTWARE = "EXAPATCHSOFTWARE";

	@Override
	public Object execute(Object[] args) throws ProcedureException {
		try {
			writeDebugMsgToJobLog("Sync Job details processing step\n");
			// args[0] must hold the server target guid. The name resolved from it is stamped on
			// every sync record.
			serverTargetGuid = (String) args[0];
			serverTargetName = FPPUtil.getFPPServerNameFromGuid(serverTargetGuid, getConn());
			
			// The lists are replaced for this instance only and are not restored if the check
			// fails on a later call.
			if(FeatureMetadata.isFeatureEnabled("enableFeature")){
				unSupportedBaseImageTypes = unSupportedExapatchBaseImageTypes;
				allowedBaseImageTypes = allowedImageTypesExadata;
				writeDebugMsgToJobLog("Exadata Image type added successfully. \n");
			}

			seriesCache = FPPUtil.getSeriesDetails(getConn(), serverTargetGuid);

			writeDebugMsgToJobLog("Series details successfully fetched from EM repository\n");

			imageCache = FPPUtil.getImageDetails(getConn(), serverTargetGuid);

			writeDebugMsgToJobLog("Image details successfully fetched from EM repository\n");
			
			seriesImageCache = FPPUtil.getSeriesImageAssocDetails(getConn(), serverTargetGuid);
			
			writeDebugMsgToJobLog("Series Image details successfully fetched from EM repository\n");

			imageCache.entrySet().forEach(entry -> writeDebugMsgToJobLog(entry.getKey() + " : " + entry.getValue() + "\n"));

			imageHomegeneityCache = FPPUtil.getSeriesImageHomogeneityDetails(getConn());

			writeDebugMsgToJobLog("Image homogeneity details successfully fetched from EM repository\n");

			// These start as copies of all stored keys. Each key matched during processing is
			// removed, so what remains are series and images the server no longer reports.
			removedSeries = new HashSet<String>(seriesCache.keySet());

			removedImages = new HashSet<String>(imageCache.keySet());

			discardedSeries = new HashMap<String, String>();

			writeDebugMsgToJobLog("************* Getting Images from FPP server ***************");
			// Runs after the list swap and the name lookup, because parsing classifies image types
			// against those lists and stamps the server name on each record.
			List<FPPSyncDetails> fppSyncDetailsList = getFPPSyncDetails();

			if (fppSyncDetailsList !=null && fppSyncDetailsList.size() > 0) {
				
				writeDebugMsgToJobLog("\nTotal number of images fetched from FPP server : " + fppSyncDetailsList.size() + "\n");
				
				// Records are handled in order. The first record of a new series fixes its
				// homogeneity values, and its later records are checked against them.
				for (FPPSyncDetails syncDetails : fppSyncDetailsList) {
					validateAndInsertData(syncDetails);
				}
			} else {
				writeDebugMsgToJobLog("No Images were found from FPP server");
			}
			
			writeDebugMsgToJobLog("\n**********Series and Image details inserted in EM repository***********\n");

			// The cleanup runs only after every record, because any record can match a key.
			if (discardedSeries.size() > 0) {
				updateDiscardedSeries();
			}

			if (removedSeries.size() > 0) {
				updateRemovedSeries();
			}

			if (removedImages.size() > 0) {
				updateRemovedImages();
			}

			// Pairs that no record matched have their repository associations deleted.
			if (seriesImageCache.size() > 0) {
				deleteSeriesImagesAssoc();
			}
		} catch (Exception e) {
			LOGGER.severe("Exception occurred while processing sync details , Error - " + e.getMessage());
			throw new ProcedureException("Error occured in the execute funtions. Check OMS logs for details, Error - " + e.getMessage()
				 + "\n");
		} finally {
			// Emptied even on failure. seriesImageCache, seriesImageMap and the base type memo
			// keep their contents.
			if (seriesCache != null) {
				seriesCache.clear();
			}
			if (imageCache != null) {
				imageCache.clear();
			}
			if (imageHomegeneityCache != null) {
				imageHomegeneityCache.clear();
			}
			if (removedSeries != null) {
				removedSeries.clear();
			}
			if (removedImages != null) {
				removedImages.clear();
			}
			if (discardedSeries != null) {
				discardedSeries.clear();
			}
		}
		return null;
	}

	private void validateAndInsertData(FPPSyncDetails syncDetails) throws ProcedureException {
		
		writeDebugMsgToJobLog("*************Validating & preparing series:  " + syncDetails.getSeriesName() + "***************\n");

		String serverGuid = serverTargetGuid;
		
		boolean addSeries = true;

		// Must match the key format of seriesCache, e.g. series "S1" on guid "AB12" gives
		// "S1:AB12".
		String seriesKey = syncDetails.getSeriesName() + ":" + serverGuid;
		
		writeDebugMsgToJobLog("Series Key:  " + seriesKey + "\n");
		
		// An existing series is not inserted again. Striking it from removedSeries keeps it from
		// being marked deleted later.
		if (seriesCache.containsKey(seriesKey)) {
			addSeries = false;
			removedSeries.remove(seriesKey);
		}

		// Read before this record is inserted. For a series created by an earlier record of this
		// run, it holds that record's values.
		FPPImageHomogeneity imageHomogeneity = imageHomegeneityCache.get(seriesKey);

		FPPSeriesObject fppSeries = new FPPSeriesObject("", serverGuid, syncDetails.getImageServerName(),
				syncDetails.getSeriesName(), 0, 0, 0, FPPUtil.getFormattedCurrentDate(), "");

		writeDebugMsgToJobLog("Validating & preparing image:  " + syncDetails.getImageName() + "\n");
		
		FPPImageObject fppImage = new FPPImageObject("", syncDetails.getImageName(), syncDetails.getImageServerName(),
				syncDetails.getImageOwner(), syncDetails.getImageHomePath(), syncDetails.getImageState(), syncDetails.getImageType(),
				syncDetails.getImageVersion(), syncDetails.getImagePlatform(), EMExecutionContext.getExecutionContext().getEMUser(), "",
				syncDetails.isImageNonRollingPatch() ? 1 : 0, syncDetails.isImageComplete() ? 1 : 0, 0);
		boolean addImage = true;
		boolean updateImageType = false;
		String imageKey = syncDetails.getImageName() + ":" + syncDetails.getImageServerName();
		writeDebugMsgToJobLog("Image Key:  " + imageKey + "\n");
		// A cached image is not inserted. It is rewritten under its cached id only when its type
		// differs, ignoring case, or its deletion flag differs from the freshly built object.
		if (imageCache.containsKey(imageKey)) {
			addImage = false;
			removedImages.remove(imageKey);
			// Update the imagetype if it has been changed
			FPPImageObject fppImagefromCache = imageCache.get(imageKey);
			if (!fppImagefromCache.getMImageType().equalsIgnoreCase(syncDetails.getImageType())
					|| fppImage.getMIsMarkedForDeleted() != fppImagefromCache.getMIsMarkedForDeleted()) {
				updateImageType = true;
				fppImage.setMImageId(fppImagefromCache.getMImageId());
			}
		} else {
			// The image is not in the cache loaded for this server, so the repository is asked for
			// an id by name and site. A hit turns the insert into an update of that row.
			try {
				String id = FPPUtil.getImageId(fppImage.getMImageName(), fppImage.getMSite(),getConn());
				if (!ConfigDataUtil.isNullOrEmpty(id)) {
					updateImageType = true;
					addImage = false;
					fppImage.setMImageId(id);
				}
			} catch (SQLException e) {
				LOGGER.severe("Exception occurred while getting image id for image: " + fppImage.getMImageName() + " ,Error- "
						+ e.getMessage());
				writeErrMsgToJobLog("Image id lookup failed, skipping image: " + fppImage.getMImageName() + "\n");
				// A failed lookup drops the whole record: no series, image, association or version
				// work is done for it.
				return;
			}

		}

		// Only an existing series with recorded homogeneity is checked. A new series has nothing
		// to compare against yet.
		if (!addSeries && !ConfigDataUtil.isNullOrEmpty(imageHomogeneity)) {
			checkAndPopulateDiscardedSeries(seriesKey, syncDetails);
		}

		// A new series whose first image type is not allowed is still inserted, but flagged
		// discarded with a comment. For a custom type the type here is already its base type if
		// that base type is allowed, so a custom type mapped to ORACLEDBSOFTWARE passes, while
		// LINUXOS discards the series.
		if (addSeries && !allowedBaseImageTypes.contains(syncDetails.getImageType())) {
			fppSeries.setMIsDiscardedSeries(1);
			String discardedMsg = "Supported images types are ORACLEDBSOFTWARE,ORACLEGISOFTWARE";
			fppSeries.setMComments("Image type is " + syncDetails.getImageType() + "," + discardedMsg);
			writeDebugMsgToJobLog("This series will be discarded as image type is " + syncDetails.getImageType()+ "," + discardedMsg );
		}

		insertDetails(fppSeries, fppImage, addSeries, addImage, updateImageType, syncDetails);

	}

	private void insertDetails(FPPSeriesObject fppSeries, FPPImageObject fppImage, boolean addSeries, boolean addImage,
			boolean updateImageType, FPPSyncDetails syncDetails) throws ProcedureException {

		writeDebugMsgToJobLog("Inserting Series and Image details in EM repository\n");
		
		RAW seriesGuid = null;
		RAW imageGuid = null;
		
		// Same "series:image" form as the entries of seriesImageCache.
		String seriesImageName = fppSeries.getMSeriesName()+":"+fppImage.getMImageName();
		
		boolean isImageAssocwithMuiltpleSeries = false;
		
		FPPSeriesObject seriesObj = null;

		// Returns null both for an existing series and for a failed insert.
		seriesGuid = insertSeriesDetails(fppSeries, addSeries);
		// A series missing from the cache means its insert failed, so nothing more is done for
		// this record.
		if (seriesCache.get(fppSeries.getMSeriesName() + ":" + fppSeries.getMServerGuid()) == null) {
			writeErrMsgToJobLog("Series not available, skipping image: " + fppImage.getMImageName() + "\n");
			return;
		}
		
		// A guid comes back only when an insert or update actually ran; otherwise this is null.
		imageGuid = upsertImageDetails(fppImage, addImage, updateImageType);

		// Only a freshly inserted image gets its association, patches and hash here. Patches are
		// written before the hash is generated.
		if (addImage && imageGuid == null) {
			writeErrMsgToJobLog("Image guid is null, error occurred while inserting image: " + fppImage.getMImageName() + "\n");
		} else if (addImage) {
			
				insertAssociation(seriesGuid, imageGuid, fppSeries);
			insertImagePatches(imageGuid, syncDetails);
			
			addHashcodeInImage(imageGuid, fppImage);
		}
		
		// The image was already stored, but this series-image pair is not yet recorded. The else
		// branch takes known pairs and freshly added images and removes them from the cache, so
		// they are not deleted at the end.
		if(!seriesImageCache.contains(seriesImageName) && !addImage) {
			seriesObj = seriesCache.get(fppSeries.getMSeriesName()+":"+fppSeries.getMServerGuid());
			isImageAssocwithMuiltpleSeries = true;
			RAW guid = null;
			try {
				// seriesObj is present here, since a series that is neither cached nor newly
				// inserted returns early above.
				guid = new RAW(RAW.hexString2Bytes(seriesObj.getmId()));
				// if the image id is not available, take it from the image cache
				if(ConfigDataUtil.isNullOrEmpty(imageGuid)) {
					FPPImageObject obj = imageCache.get(fppImage.getMImageName()+":"+fppImage.getMSite());
					imageGuid = new RAW(RAW.hexString2Bytes(obj.getMImageId()));
				}
				
			} catch (SQLException e) {
				LOGGER.severe("Exception occurred while getting series/image guid for association: "
						+ seriesImageName + " ,Error- " + e.getMessage());
			}
			// The association is inserted only when both guids are known and the repository does
			// not already hold it.
			if (guid != null && imageGuid != null
					&& !FPPUtil.isAssocExists(guid.stringValue(), imageGuid.stringValue())) {
				insertAssociation(guid,imageGuid,fppSeries);
			}
			
			int markAsDeleted = seriesObj.getMIsMarkedForDeleted();
			
			// A series marked deleted that comes back with a stored image is revived by rewriting
			// it with the flag cleared, keeping its id and opt-in value.
			if(markAsDeleted == 1) 
			{
				try {
					fppSeries.setMIsMarkedForDeleted(0);
					fppSeries.setmId(seriesObj.getmId());
					fppSeries.setMIsOptedIn(seriesObj.getMIsOptedIn());
					seriesGuid = FPPUtil.upsertSeries(fppSeries, getConn());
				} catch (Exception e) {
					LOGGER.severe("Exception occurred while creating series: " + fppSeries.getMSeriesName() + " ,Error- "
							+ e.getMessage());
				}
			}
		}else {
			seriesImageCache.remove(seriesImageName);
		}
			// Homogeneity is recorded only for a series created now. Existing series keep the
			// values loaded from the repository.
			if (addSeries) {
				writeDebugMsgToJobLog("Adding homogeneity information for Series in cache\n");
				FPPImageHomogeneity imageHomogeneityObj = new FPPImageHomogeneity(fppImage.getMImageType(), fppImage.getMImageVersion(),
						fppImage.getMImagePlatform());
				imageHomegeneityCache.put(fppSeries.getMSeriesName() + ":" + fppSeries.getMServerGuid(), imageHomogeneityObj);
			}
			
			// Insert/Update details for opted In series
			int isOptedIn = seriesCache.get(fppSeries.getMSeriesName() + ":" + fppSeries.getMServerGuid()).getMIsOptedIn();
			if (isOptedIn == 1) {
				String seriesId = seriesCache.get(fppSeries.getMSeriesName() + ":" + fppSeries.getMServerGuid()).getmId();
				String versionId = null;
				
				try {
					// If the lookup fails, versionId stays null and a new version is added below.
					versionId =FPPUtil.getVersionFromImage(seriesId,fppImage.getMImageName());
				} catch (SQLException e) {
					LOGGER.severe("Exception occurred while getting versionId for FppImage " + e.getMessage());
				}
				if(FPPUtil.isNullOrEmpty(versionId)) {
					writeDebugMsgToJobLog("Inserting version for opted in series\n");
					versionId = addImageAsVersion(seriesId, fppImage);
					writeDebugMsgToJobLog("Version added successfully\n");
				}

				// If adding the version also failed, the bug and hash steps are skipped for this
				// record.
				if (!FPPUtil.isNullOrEmpty(versionId)) {
					try {
						//if image id is null then get it from image cache 

						if (ConfigDataUtil.isNullOrEmpty(imageGuid)) {
							FPPImageObject obj = imageCache.get(fppImage.getMImageName() + ":" + fppImage.getMSite());
							imageGuid = new RAW(RAW.hexString2Bytes(obj.getMImageId()));
						}
						if (!ConfigDataUtil.isNullOrEmpty(imageGuid)) {
							writeDebugMsgToJobLog(
									"Insert patch and bug details for the version for an opted in series = " + seriesId
											+ "\n FPP Image guid = " + imageGuid.stringValue() + "\nVersion Id=" + versionId);
							// Bug details are written first and the version hash is generated
							// afterwards, in that order. An empty hash leaves the version
							// unchanged.
							FPPUtil.upsertBugsDetailsForFppImage(imageGuid.stringValue(), versionId, getConn());
							writeDebugMsgToJobLog("\nInserted  patch and bug details successfully \n");

							RAW guid = new RAW(RAW.hexString2Bytes(versionId));
							writeDebugMsgToJobLog(
									"\nUpdating hashcode for the version based on the latest bug info details for image \n");
							String newHashcode = FPPUtil.generateHashCode(guid, getConn());

							if (!FPPUtil.isNullOrEmpty(newHashcode)) {
								GIManager giManager = new GIManager(getConn());
								GIVersionObject goldImageVersion = giManager.getVersion(versionId);
								goldImageVersion.setmHashCode(newHashcode);
								writeDebugMsgToJobLog(
										"Updating new hashcode for version id  " + versionId + " Hashcode " + newHashcode);
								versionId = giManager.upsertVersion(goldImageVersion);
								writeDebugMsgToJobLog("Updated hashcode for version id  " + versionId);
							}

						}
					} catch (Exception e) {
						// A failure here is logged, and processing of the remaining records goes
						// on.
						writeDebugMsgToJobLog("Exception occurred while upserting bug details  \n ");
						LOGGER.severe("Exception occurred while upserting Bugs Details For FppImage " + e.getMessage());
					}
				}

			}

	}
	
	private RAW insertSeriesDetails(FPPSeriesObject fppSeries, boolean addSeries) {
		// Inserts only when addSeries is set. On success the guid becomes the series id and the
		// series is cached, which is what insertDetails tests next. On failure the cache is
		// untouched and null is returned.
		RAW seriesGuid = null;
					if (addSeries) {
						writeDebugMsgToJobLog("Adding Series details in EM repository with name: " + fppSeries.getMSeriesName() + "\n");
						try {
							seriesGuid = FPPUtil.upsertSeries(fppSeries, getConn());
						} catch (Exception e) {
							LOGGER.severe("Exception occurred while creating series: " + fppSeries.getMSeriesName() + " ,Error- "
									+ e.getMessage());
						}
						if (seriesGuid != null) {
							writeDebugMsgToJobLog("Series created successfully with id: " + seriesGuid.stringValue() + "\n");
							fppSeries.setmId(seriesGuid.stringValue());
							seriesCache.put(fppSeries.getMSeriesName() + ":" + fppSeries.getMServerGuid(), fppSeries);
						}else {
							writeErrMsgToJobLog("Series guid is null, error occurred while creating series: " + fppSeries.getMSeriesName() + "\n");
						}
					}
		return seriesGuid;
	}
	
	private RAW upsertImageDetails(FPPImageObject fppImage, boolean addImage, boolean updateImageType) {
		// One upsert call covers both insert and update. When it throws, the failure is only
		// logged and null is returned.
		RAW imageGuid = null;
		if (addImage || updateImageType) {
			if (updateImageType) {
				writeDebugMsgToJobLog("Updating image type in EM repository for image: " + fppImage.getMImageName() + "\n");
			} else {
				writeDebugMsgToJobLog("Inserting image in EM repository with name: " + fppImage.getMImageName() + "\n");
			}
			try {
				imageGuid = FPPUtil.upsertFppImage(fppImage, getConn());
				// Only a new image takes the returned guid as its id and is cached under name and
				// site.
				if (addImage) {
					// Add image in cache for bug insertion without reloading it 
					fppImage.setMImageId(imageGuid.stringValue());
					imageCache.put(fppImage.getMImageName() + ":" + fppImage.getMSite(), fppImage);

				}
			} catch (Exception e) {
				LOGGER.severe("Exception occurred during insert of the FPP Image: ", e.getMessage());
			}
		}
		
		return imageGuid;
	}
	
	private void insertAssociation(RAW seriesGuid, RAW imageGuid, FPPSeriesObject fppSeries) {
		writeDebugMsgToJobLog("Inserting association entry for series and image in EM repository\n");
					// An existing series gets no guid from insertSeriesDetails, so its id comes
					// from the cache.
					String seriesId = seriesGuid != null ? seriesGuid.stringValue()
							: seriesCache.get(fppSeries.getMSeriesName() + ":" + fppSeries.getMServerGuid()).getmId();
					try {
						FPPUtil.createAssocs(seriesId, imageGuid, getConn());
					} catch (Exception e) {
						LOGGER.severe("Exception Occurred while creating the series and image associations. Error - ", e.getMessage());
					}
	}
	
	private void insertImagePatches(RAW imageGuid, FPPSyncDetails syncDetails) {
		writeDebugMsgToJobLog("Inserting image patches entry in EM repository\n");
					try {
						// Each patch string is parsed as an int. One non-numeric entry throws, and
						// the whole list is skipped with a log. An empty list passes an empty
						// array.
						List<Integer> patchList = syncDetails.getImagePatches().stream().map(s -> Integer.parseInt(s))
								.collect(Collectors.toList());
						if (patchList != null) {
							FPPUtil.insertPatchDetails(imageGuid, patchList.stream().mapToInt(i -> i).toArray(), getConn());
						} else {
							writeDebugMsgToJobLog("No image patches available\n");
						}
					} catch (Exception e) {
						LOGGER.severe("Exception Occurred while inserting image patches. Error - ", e.getMessage());
					}
	}

	private void addHashcodeInImage(RAW imageGuid, FPPImageObject fppImage) {
		writeDebugMsgToJobLog("Generating and inserting hashcode for image in EM repository\n");
		String hashCode;
		try {
			// The hash is generated from the image guid, stored on the object, and the image row
			// is upserted a second time to save it.
			hashCode = FPPUtil.generateHashCode(imageGuid, getConn());
			fppImage.setMHashCode(hashCode);
			FPPUtil.upsertFppImage(fppImage, getConn());
		} catch (SQLException e) {
			LOGGER.severe("Exception occurred while generating/inserting hashcode. Error - ", e.getMessage());
		}
	}

	/**
	 * Update the series that are alredy existing and need to be discarded, because
	 * of heretogenity
	 */
	private void updateDiscardedSeries() {
		writeDebugMsgToJobLog("***********Updating Series to be discarded in EM repository*************\n");
		writeDebugMsgToJobLog("Count of Series to be discarded: " + discardedSeries.size()+"\n");
		int seriesDiscardedSuccessfully = 0;
		int seriesAlreadyDiscarded = 0;
		// Series already flagged are counted and skipped. The others get the flag, the reason and
		// the current timestamp. The success count covers only upserts that did not throw.
		for (String series : discardedSeries.keySet()) {
			FPPSeriesObject fppSeries = seriesCache.get(series);
			if (fppSeries.getMIsDiscardedSeries() == 1) {
				seriesAlreadyDiscarded += 1;
				continue;
			}
			fppSeries.setMIsDiscardedSeries(1);
			fppSeries.setMComments(discardedSeries.get(series));
			fppSeries.setMLastUpdated(FPPUtil.getFormattedCurrentDate());
			try {
				FPPUtil.upsertSeries(fppSeries, getConn());
				seriesDiscardedSuccessfully += 1;
			} catch (Exception e) {
				LOGGER.severe(
						"Exception occurred while updating discarded value for series: " + fppSeries.getMSeriesName()
								+ " ,Error- " + e.getMessage());
			}
		}
		writeDebugMsgToJobLog("Count of existing discarded Series: " + seriesAlreadyDiscarded+"\n");
		writeDebugMsgToJobLog("Count of successfully discarded Series: " + seriesDiscardedSuccessfully+"\n");
	}

	/**
	 * Update the series, if this series does not exist any more on FPP server
	 */
	private void updateRemovedSeries() {
		writeDebugMsgToJobLog("***********Updating removed Series in EM repository*************\n");
		writeDebugMsgToJobLog("Count of Series to be marked for deletion: " + removedSeries.size()+"\n");
		int seriesMarkedSuccessfully = 0;
		int seriesAlreadyMarked = 0;
		// Marking only sets the flag and timestamp; the row stays. insertDetails clears the flag
		// again when the series returns with a stored image it is not yet paired with.
		for (String series : removedSeries) {
			FPPSeriesObject fppSeries = seriesCache.get(series);
			if (fppSeries.getMIsMarkedForDeleted() == 1) {
				seriesAlreadyMarked += 1;
				continue;
			}
			fppSeries.setMIsMarkedForDeleted(1);
			fppSeries.setMLastUpdated(FPPUtil.getFormattedCurrentDate());
			try {
				FPPUtil.upsertSeries(fppSeries, getConn());
				seriesMarkedSuccessfully += 1;
			} catch (Exception e) {
				LOGGER.severe("Exception occurred while updating removed series: " + fppSeries.getMSeriesName() + " ,Error- "
						+ e.getMessage());
			}
		}
		writeDebugMsgToJobLog("Count of existing marked Series: " + seriesAlreadyMarked+"\n");
		writeDebugMsgToJobLog("Count of successfully marked Series: " + seriesMarkedSuccessfully+"\n");
	}

	/**
	 * Update the images that have been removed, as the FPP doesn't have it any more
	 */
	private void updateRemovedImages() {
		writeDebugMsgToJobLog("***********Updating removed images in EM repository*********\n");
		writeDebugMsgToJobLog("Count of Images to be marked for deletion: " + removedImages.size()+"\n");
		int imagesMarkedSuccessfully = 0;
		int imagesAlreadyMarked = 0;
		for (String images : removedImages) {
			FPPImageObject fppImage = imageCache.get(images);
			if (fppImage.getMIsMarkedForDeleted() == 1) {
				imagesAlreadyMarked += 1;
				continue;
			}
			fppImage.setMIsMarkedForDeleted(1);
			try {
				// The success count rises once the flag is stored. The association delete that
				// follows is called with no series id and the image id, and a failure there is
				// only logged.
				FPPUtil.upsertFppImage(fppImage, getConn());
				imagesMarkedSuccessfully += 1;
				FPPUtil.deleteFppSeriesImageAssoc(null, fppImage.getMImageId(), getConn());
			} catch (Exception e) {
				LOGGER.severe("Exception occurred while updating removed image: " + fppImage.getMImageName() + " ,Error- "
						+ e.getMessage());
			}

		}
		writeDebugMsgToJobLog("Count of existing marked Images: " + imagesAlreadyMarked+"\n");
		writeDebugMsgToJobLog("Count of successfully marked Images: " + imagesMarkedSuccessfully+"\n");
	}

	/**
	 * Check if the series needs to be discarded, depending on the images
	 */
	private void checkAndPopulateDiscardedSeries(String seriesKey, FPPSyncDetails syncDetails) {
		writeDebugMsgToJobLog("Validating and populating discarded series list\n");
		boolean isSeriesDiscarded = false;
		String discardedMsg = null;
		FPPImageHomogeneity imageHomogeneity = imageHomegeneityCache.get(seriesKey);
		// Checks type, then platform, ignoring case for both, and the first mismatch sets the
		// reason. A null recorded value skips that check.
		if (imageHomogeneity.getImageType() != null
				&& !imageHomogeneity.getImageType().equalsIgnoreCase(syncDetails.getImageType())) {
			discardedMsg = "It has images with different type \n";
			isSeriesDiscarded = true;
			discardedSeries.put(seriesKey, discardedMsg);
		} else if (imageHomogeneity.getImagePlatform() != null
				&& !imageHomogeneity.getImagePlatform().equalsIgnoreCase(syncDetails.getImagePlatform())) {
			discardedMsg = "It has images with different platform \n";
			isSeriesDiscarded = true;
			discardedSeries.put(seriesKey, discardedMsg);
		}
		if (!isSeriesDiscarded) {
			// Compare the major version of the image with the series version
			final String imageVersion = syncDetails.getImageVersion();
			// The major version is the text before the first colon, e.g. "19.3:20" gives "19.3",
			// which must appear within the recorded series version. Without a colon the major is
			// empty, and contains("") is true, so no discard follows.
			String imageMajorVersion = imageVersion != null && imageVersion.contains(":") ? imageVersion.split(":")[0] : "";
			if (!imageHomogeneity.getImageVersion().contains(imageMajorVersion)) {
				discardedMsg = "It has images with different DB version\n";
				discardedSeries.put(seriesKey, discardedMsg);
				isSeriesDiscarded = true;
			}
		}
		if (isSeriesDiscarded && discardedMsg != null) {
			writeDebugMsgToJobLog("This series will be discarded, " + discardedMsg);
		}

	}

	/**
	 * Collects the sync details of the images from the REST responses of the
	 * image query steps
	 * 
	 * @throws ProcedureException
	 */
	private List<FPPSyncDetails> getFPPSyncDetails() throws ProcedureException {
		List<FPPSyncDetails> fppSyncDetailsList = new ArrayList<FPPSyncDetails>();		
		try {
			StepState state = getExecutionContext().getCurrentState();
			// The current step's target holds the SERIES_IMAGE_MAP property.
			target = state.getTarget();
			
			ScalarValue prop = (ScalarValue) target.getProperty("SERIES_IMAGE_MAP");
			String seriesImageString = prop.getActualValue();
			writeDebugMsgToJobLog( "\n\nseriesImageString: " + seriesImageString);
			// Uses the FPPUtil of the massdb.fpp package, not the imported one.
			seriesImageMap = oracle.sysman.db.provisioning.model.massdb.fpp.FPPUtil.convertStringToMap(seriesImageString);
			
			// For a JOB_STEP nothing is collected. The empty list then leaves every stored series
			// and image in the removed sets.
			if (state.getStep().getStepType() != StepType.JOB_STEP){
				List<StepState> stateList = new ArrayList<StepState>();				
				// Takes the children of the parent's child at index 5. For each, the children of
				// its first child are scanned, and the first child of each of those supplies the
				// job and step guid whose parameters are read.
				stateList = state.getParent().getChildren().get(5).getChildren();
				
				for (StepState state1 : stateList)
				{					
					List<StepState> innerStateList = state1.getChildren().get(0).getChildren();
					String restResponseCode = null;
					String restResponseHeaders = null;
					String restResponseBody = null;
					for (StepState innerState : innerStateList){
						// Reset for each step, so a step without a body is not given the previous
						// step's body.
						restResponseBody = null;
						StepState innerChildState = innerState.getChildren().get(0);
						String stepGUID = innerChildState.getStep().getGUID();
						String jobID = innerChildState.getJobID();
						List<String[]> jobParams = oracle.sysman.db.provisioning.model.massdb.fpp.FPPUtil.getJobParameters(getConn(), jobID, stepGUID);
						if(jobParams != null)
						{
							// Each row holds the name at index 0, the data type at 1, the scalar
							// value at 2 and the non-scalar value at 4.
							for(String[] param : jobParams){
								if("REST_RESPONSE_CODE".equalsIgnoreCase(param[0])){
									restResponseCode = param[2];
								}
								if("REST_RESPONSE_HEADERS".equalsIgnoreCase(param[0])){
									restResponseHeaders = param[2];
								}
								if("REST_RESPONSE_BODY".equalsIgnoreCase(param[0])){
									if(SCALAR_DATA_TYPE.equalsIgnoreCase(param[1])) {
										restResponseBody = param[2];
									}else {
										restResponseBody = param[4];
									}	
									
								}
							}
						}
						writeDebugMsgToJobLog( "\n\nRest Response Body: " + restResponseBody);
						if (restResponseBody == null) {
							continue;
						}
						FPPSyncDetails fppSyncDetail = getFPPSyncDetail(restResponseBody);						
						// null marks a response that was skipped on purpose, such as an incomplete
						// EXAPATCHSOFTWARE image.
						if (fppSyncDetail !=null) {
							writeDebugMsgToJobLog("Series Name:" + fppSyncDetail.getSeriesName());
							fppSyncDetailsList.add(fppSyncDetail);
						}
					}
				}
			}		
			return fppSyncDetailsList;
		}
		catch(Exception e){
			// Any failure, including a parse error from getFPPSyncDetail, aborts the whole
			// collection.
			throw new ProcedureException(e.getMessage(), e);
		}
	}

	/**
	 * Method to get the series details for each image
	 * 
	 * @throws ProcedureException
	 */
	private FPPSyncDetails getFPPSyncDetail(String response) throws ProcedureException {
		ObjectMapper oMapper = new ObjectMapper();
		oMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
		
		String seriesId = null;
		String imageId = null;
		String imageType = null;
		boolean containsNonRollingPatch = false;
		String groupsConfigured = null;
		List<String> roles = null;
		List<String> patches = new ArrayList<String>();
		String parentImage = null;
		String homePath = null;
		String imageState = null;
		String imageSize = null;
		String version = null;
		boolean complete = false;
		String platform = null;
		String owner = null;
		String clientName = null;
		boolean isAllowedImageType = true;
		boolean isBaseImageTypeConsidered = false;
		boolean isCustomImageType= false;
		String baseImageType = null;
		
		
		try {
			
			// Fields absent from the JSON keep their defaults: null strings, false booleans and an
			// empty patch list.
			JsonNode jsonTree = oMapper.readTree(response);

			if (jsonTree.get("imageId") != null)
				imageId = jsonTree.get("imageId").asText();

			// Each read takes the next series for the image. For "S1,S2,S3", the first call yields
			// S1 and stores "S2,S3", the next yields S2 and stores "S3". After that S3 is yielded
			// repeatedly, because without a comma the entry no longer changes.
			String input = seriesImageMap.get(imageId);
			String[] tokens = input.split (",", 2);
			seriesId = tokens[0];
			if(tokens.length > 1) {
				seriesImageMap.merge( imageId, input, (oldValue, newValue) -> tokens[1]);
			}
			
			if (jsonTree.get("imageType") != null)
				imageType = jsonTree.get("imageType").asText();
			
			// Incomplete images are skipped only for EXAPATCHSOFTWARE. An incomplete image of any
			// other type is still synced.
			if (EXAPATCHSOFTWARE.equalsIgnoreCase(imageType) && (jsonTree.get("complete") != null && "false".equalsIgnoreCase(jsonTree.get("complete").asText()))){
				writeDebugMsgToJobLog("\nImage Id: "+  imageId +" is incomplete. Hence skipping this image.\n");
				return null;
			}

			if (jsonTree.get("containsNonRollingPatch") != null)
				containsNonRollingPatch = jsonTree.get("containsNonRollingPatch").asBoolean();

			if (jsonTree.get("groupsConfigured") != null)
				groupsConfigured = jsonTree.get("groupsConfigured").asText();

			if (jsonTree.get("parentImage") != null)
				parentImage = jsonTree.get("parentImage").asText();

			if (jsonTree.get("homePath") != null)
				homePath = jsonTree.get("homePath").asText();

			if (jsonTree.get("imageState") != null)
				imageState = jsonTree.get("imageState").asText();

			if (jsonTree.get("imageSize") != null)
				imageSize = jsonTree.get("imageSize").asText();
			
			// A missing version fails the whole step.
			if (jsonTree.get("version") == null) {
				throw new ProcedureException("version is not avaialable for image id "+ imageId);
			}
			else {
				version = jsonTree.get("version").asText();
			}
		
			// EXAPATCHSOFTWARE images get a fixed platform. Every other type must report one.
			if (EXAPATCHSOFTWARE.equalsIgnoreCase(imageType)) {
				platform = "Linux x86-64";	
			}
			else {
				if (jsonTree.get("platform") == null) {
					throw new ProcedureException("platform is not avaialable for image id : "+ imageId);
				}
				else {
						platform = jsonTree.get("platform").asText(); 						
					}
				
			}	

			if (jsonTree.get("clientName") != null)
				clientName = jsonTree.get("clientName").asText();

			if (jsonTree.get("owner") != null)
				owner = jsonTree.get("owner").asText();

			if (jsonTree.get("complete") != null)
				complete = jsonTree.get("complete").asBoolean();

			if (jsonTree.get("patches") != null) {
				JsonNode patchlist = jsonTree.get("patches");
				for (JsonNode patch : patchlist) {
					patches.add(patch.asText());
				}
			}			
			// A listed type is stored as is, and an unsupported type is also stored as is. Any
			// other type counts as custom and is replaced by its base type when that base type is
			// allowed; otherwise the custom type is kept.
			if (!allowedBaseImageTypes.contains(imageType)) {

				if (unSupportedBaseImageTypes.contains(imageType)) {
					 isAllowedImageType = false;
				} else {
					isCustomImageType = true;
					if(imageToBaseImageMap.get(imageType) == null) {
						baseImageType = getBaseImageType(imageType);
						imageToBaseImageMap.put(imageType, baseImageType);
					}
					baseImageType = imageToBaseImageMap.get(imageType);

					if (allowedBaseImageTypes.contains(baseImageType)) {
						isBaseImageTypeConsidered = true;
					} else {
						isAllowedImageType = false;
					}
				}
			}
			
			writeDebugMsgToJobLog("\n\nImage Id:" + (imageId != null ? imageId: ""));
			writeDebugMsgToJobLog("Series Id:" + (seriesId != null ? seriesId: ""));
			writeDebugMsgToJobLog("Image Type:" + (imageType != null ? imageType: ""));		
			
				if(isCustomImageType) {
					writeDebugMsgToJobLog( "Base Image Type:"+baseImageType);
				}
			writeDebugMsgToJobLog("Version:" + (version != null ? version: ""));
			writeDebugMsgToJobLog("Home Path:" + (homePath != null ? homePath: ""));
			writeDebugMsgToJobLog("Groups Configured:" + (groupsConfigured != null ? groupsConfigured: ""));
			writeDebugMsgToJobLog("Client Name:" + (clientName != null ? clientName: ""));			
			
		} catch (JsonGenerationException e) {
			LOGGER.severe("\n\n JsonGenerationException Exception while Generating JSON. ", e);
			throw new ProcedureException("Error while getting image details for imageId:" + imageId);
		} catch (JsonMappingException e) {
			LOGGER.severe("\n\n JsonGenerationException Exception while mapping  JSON. ", e);
			throw new ProcedureException("Error while getting image details for imageId:" + imageId);
		} catch (IOException e) {
			LOGGER.severe("\n\n IOException Exception while generating JSON ", e);
			throw new ProcedureException("Error while getting image details for imageId:" + imageId);
		}catch (Exception e) {
			LOGGER.severe("\n\n Exception Exception while generating JSON ", e);
			
			// The checks above throw inside this try, and their message is replaced here. Only the
			// missing-version reason for EXAPATCHSOFTWARE is kept in the rethrown error.
			if(EXAPATCHSOFTWARE.equalsIgnoreCase(imageType) && e.getMessage() !=null && e.getMessage().contains("version is not avaialable")) {
				throw new ProcedureException("Error while getting image details for imageId: " + imageId + "\nReason : version is not avaialable. ");
			}			
			
			throw new ProcedureException("Error while getting image details for imageId:" + imageId);
		}
		
		String imageTypeToBeStored = imageType;
		
		if(isAllowedImageType && isBaseImageTypeConsidered)
		{
			imageTypeToBeStored = baseImageType;
		}
			
		String serverName = serverTargetName;
		FPPSyncDetails FPPSyncDetail = new FPPSyncDetails(seriesId, imageId, serverName, clientName, owner, homePath,
				imageState, imageTypeToBeStored, version, platform, containsNonRollingPatch, complete, patches);                            
		return FPPSyncDetail;
	}
	
	private String getBaseImageType(String imageType) throws ProcedureException {
		String gridHome = null;
		String imageTypeDetails = null;
		EMCredentialReference os_creds = null;
		String baseImageType = null;
		// the image type becomes part of a host command, so only plain identifiers are accepted
		if (imageType == null || !imageType.matches("[A-Za-z0-9_]+")) {
			writeDebugMsgToJobLog("\n\nInvalid image type: " + imageType);
			return null;
		}
		try {
			
			List<FPPServerDetails> serverDetails = oracle.sysman.db.provisioning.model.massdb.fpp.FPPUtil
					.getFPPServerDetails(serverTargetGuid);
			// Host and credential name are taken from the first server details entry.
			String host = serverDetails.get(0).getHost();
			String hostCred = serverDetails.get(0).getHostCred();
			os_creds = ConfigDataUtil.getCredentialReference(hostCred, host, "host", null);
			gridHome = oracle.sysman.db.provisioning.model.massdb.fpp.FPPUtil.getOracleHomeLocation(serverTargetGuid, getConn());

			// rhpctl is run under the grid home read for the server, on the server host with its
			// host credential.
			imageTypeDetails = oracle.sysman.db.provisioning.model.massdb.fpp.FPPUtil.runCommandOnHost(host,
					getScript(gridHome, "/bin/rhpctl query imagetype -imagetype " + imageType), os_creds);
			// Each output line is expected in the form "key : value". A line without a colon
			// is skipped.
			String[] lines = imageTypeDetails.split("\\n");

			Map<String, String> keyValuePairs = new HashMap<String, String>();
			for (String line : lines) {
				// For "Base image type : ORACLEDBSOFTWARE" the key is "Base image type" and the
				// value is "ORACLEDBSOFTWARE". Text after a second colon is dropped, and a later
				// line with the same key overrides an earlier one.
				String[] keyValue = line.split(":");
				if (keyValue.length < 2) {
					continue;
				}
				keyValuePairs.put(keyValue[0].trim(), keyValue[1].trim());
			}
			// Returns null when the output has no such key.
			baseImageType = keyValuePairs.get(BASE_IMAGE_TYPE_KEY);
			return baseImageType;
		} catch (SQLException e) {
			LOGGER.severe("Error while getting the image type details", e);
			writeDebugMsgToJobLog("\n\nError while getting the image type details.");
			throw new ProcedureException(
					"Error occured while getting the image type details. Check OMS logs for details, Error - " + e.getMessage()
							+ "\n");
		} catch (Exception e) {
			LOGGER.severe("Error while validating/updating the REST END POINT", e);
			writeDebugMsgToJobLog("\n\nError while getting the image type details.");
			throw new ProcedureException(
					"Error occured while getting the image type details. Check OMS logs for details, Error - " + e.getMessage()
							+ "\n");
		}
	}
	
	private String getScript(String oracleHomePath, String command) throws ProcedureException {

		// Builds a Perl snippet that puts the home path followed by the command into a
		// double-quoted string and passes it to system. For home "/gi", the result is my $command
		// = "/gi/bin/rhpctl query imagetype -imagetype X"; followed by system($command);.
		StringBuffer script = new StringBuffer("my $command = \"" + oracleHomePath);
		script.append(command + "\";\n");
		script.append("system($command);\n");
		return script.toString();
	}
	
	private String addImageAsVersion(String seriesGuid, FPPImageObject fppImage) {
		GIManager giManager = new GIManager(getConn());
		String currentDate = FPPUtil.getFormattedDateCurrentDate();
		String versionId = null;
		// The version is placed under the series, using the image name, home path and hash, with
		// status strings passed as they stand.
		GIVersionObject giVersObj = new GIVersionObject("", seriesGuid, fppImage.getMImageName(), fppImage.getMSoftwareHomePath(),
				"ACTIVE", "-1", fppImage.getMHashCode(), currentDate, GIVersionObject.READY);
		
		try {
			// Returns the new version id, or null when the upsert throws an SQLException.
			versionId = giManager.upsertVersion(giVersObj);
		} catch (SQLException e) {
			LOGGER.severe("\n\n SQL Exception while adding version details", e);
		}
		
		return versionId;
	}

	private void deleteSeriesImagesAssoc() {
		writeDebugMsgToJobLog("***********Delete series and image association in EM repository*********\n");
		writeDebugMsgToJobLog("Count of Association(s) to be marked for deletion: " + seriesImageCache.size()+"\n");
		for (String seriesimages : seriesImageCache) {
			// Each leftover pair is split at colons: index 0 is the series name and index 1 the
			// image name. They are resolved to guids for this server, the first passed as the
			// series guid and the second as the image guid. Each failure is logged, and the loop
			// goes on.
			String[] seriesImages = seriesimages.split(":");
			try {
				ArrayList<String> guid = FPPUtil.getSeriesImageGuid(serverTargetGuid, seriesImages[0], seriesImages[1], getConn());
				FPPUtil.deleteFppSeriesImageAssoc(guid.get(0), guid.get(1), getConn());
			} catch (Exception e) {
				LOGGER.severe("Exception occurred while updating removed image: " + " ,Error- "
						+ e.getMessage());
			}
		}
	}
	
}
