/*
 * Handles gold-image subscription requests for Enterprise Manager targets: checking whether an
 * image applies to a list of targets, subscribing and unsubscribing target lists, and listing
 * subscriptions by target or by image with sorting and paging. Each request method (check,
 * subscribe, unsubscribe and both listings) first calls setContext, which applies the client
 * locale, sets the DbContext and rebuilds m_repConn and mGIManager from the current execution
 * context, and calls removeContext in a finally block. Missing input and image-level problems
 * abort the whole request with ValidationException or GoldImageException, while per-target
 * problems in subscribe and unsubscribe only mark that target's ImageSubscriptionSummary as
 * failed. Repository SQL errors are turned into GoldImageException carrying a GoldImageMsgID code.
 */
package oracle.sysman.db.restfulapi.goldimage.service;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.dbprov.dbprofile.DbContext;
import oracle.sysman.db.restfulapi.common.FleetOperationsUtil;
import oracle.sysman.db.restfulapi.goldimage.exception.GoldImageException;
import oracle.sysman.db.restfulapi.goldimage.exception.ValidationException;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.ImageSubscriptionInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.TargetSubscriptionInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.QueryCriteria;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.ImageApplicableSummary;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.ImageBug;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.ImagePatch;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.ImageSubscriptionCollection;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.ImageSubscriptionSummary;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.Links;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.PatchCollection;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.TargetSubscriptionCollection;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.TargetSubscriptionSummary;
import oracle.sysman.db.restfulapi.goldimage.resource.GoldImageMsgID;
import oracle.sysman.db.restfulapi.goldimage.util.GoldImageUtil;
import oracle.sysman.db.restfulapi.goldimage.util.PaginationUtil;
import oracle.sysman.emInternalSDK.db.gis.FleetOperationExecuter;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.beans.BugInfo;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.ConfigDataUtil;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GISubscriptionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;

/**
 * SubscriptionService is responsible for performing all subscription activities like
 * 1. Subscribing a target to an image.
 * 2. Unsubscribing a target from an image.
 * 3. Get all images to which a target is subscribed to.
 * 
 * This class also has utility methods specific to subscription operations.
 */
public class SubscriptionService {
	
	/**
	 * Repository connection taken from the execution context by initializeManager; every
	 * setContext call replaces it, so its value belongs to the request that last set the context.
	 */
	protected Connection m_repConn = null;
	/**
	 * Built over m_repConn in initializeManager; all subscription reads and writes, image lookups
	 * and deletions go through this manager.
	 */
	protected GIManager mGIManager = null;
	/**
	 * Source of the client locale in setContext and handed on to DbContext; this class never
	 * assigns it, so whatever it holds when setContext runs is what both receive.
	 */
	protected HttpServletRequest servletRequest;
	/**
	 * Captured from the execution context after the client locale has been applied to it.
	 */
	protected Locale locale;

	/**
	 * The target GUID is bound as hex text and turned into RAW with hextoraw, so callers pass
	 * GUIDs in their hex string form.
	 */
	public static final String SQL_GET_TARGET_INFO = "SELECT TARGET_NAME, TARGET_TYPE FROM MGMT$TARGET WHERE TARGET_GUID=hextoraw(?)";
	/**
	 * Looks up the display name of a gold image version by its ID.
	 */
	public static final String SQL_GET_VERION_NAME = "SELECT NAME FROM DB_GI_VERSIONS WHERE ID=?";
	/**
	 * Looks up the display name of a gold image by its ID.
	 */
	public static final String SQL_GET_IMAGE_NAME = "SELECT NAME FROM DB_GI_DEFINITIONS WHERE ID=?";

	/**
	 * The order matters: the client locale is set on the execution context before it is read back
	 * into locale and passed to DbContext, and initializeManager runs last so the manager uses the
	 * same connection DbContext was given. Any failure is logged and rethrown wrapped in a plain
	 * Exception, which each request method turns into a GoldImageException.
	 */
	public void setContext() throws Exception {
		try {
			EMExecutionContext.getExecutionContext().setLocale(
					NLSUtil.getClientLocale(servletRequest));
			locale = EMExecutionContext.getExecutionContext().getLocale();
			DbContext.setContext(EMExecutionContext.getExecutionContext()
					.getConnection(), EMExecutionContext.getExecutionContext()
					.getLocale(), EMExecutionContext.getExecutionContext()
					.getEMUser(), servletRequest);

			s_log.info("EM User is "
					+ EMExecutionContext.getExecutionContext().getEMUser());

			initializeManager();
		} catch (Exception ex) {
			s_log.warning("Error occured while setting context" + ex);
			throw new Exception(ex);
		}

	}
	
	public  void validateQueryParams() {
		
	}
	
	/**
	 * Replaces both m_repConn and mGIManager on each call, so a manager built for an earlier
	 * request is not carried over.
	 */
	public void initializeManager() throws Exception {
		m_repConn = EMExecutionContext.getExecutionContext().getConnection();
		mGIManager = new GIManager(m_repConn);
	}

	/**
	 * Clears the DbContext set by setContext; request methods call it from their finally blocks so
	 * it runs after both success and failure.
	 */
	public void removeContext() {
		DbContext.removeContext();
	}

	private static final Logger s_log = Logger.getLogger(SubscriptionService.class);
	private static SubscriptionService subscriptionService = null;
	
	/**
	 * Text searched for, case-sensitively with String.contains, in a patch description to treat
	 * the patch as a database PSU in printPatchInfo.
	 */
	private static final String DBPSU_PATCH_DESC = "Database Patch Set Update";
	
	/**
	 * Returns the static instance when one is stored; while it is null, every call creates a fresh
	 * object with unset fields.
	 */
	public static SubscriptionService getInstance() {
		return subscriptionService != null ? subscriptionService : new SubscriptionService();
	}
	
	/**
	 * For given Image ID and Target ID check if they are applicable or not. 
	 * @param imageId
	 * @param input
	 * @return
	 */
	public ImageApplicableSummary checkApplicability(String imageId, ImageSubscriptionInput input) {

		String target_type = input.getTargetType();
		List<String> target_list = input.getTargetList();

		// The image-side bug map and bug set are created once for the whole call and passed to
		// every compareTargetWithImage call, while the target-side map, set and diffSet are
		// recreated for each target just before its comparison.
		Map<String, BugInfo> bugInfoOHTargets = new HashMap<String , BugInfo>();
		Map<String, BugInfo> bugInfoOHImage = new HashMap<String, BugInfo>();
		HashSet<String> bugSetOHTargets = new HashSet<String>();
		HashSet<String> bugSetOHImage = new HashSet<String>();
		HashSet<String> diffSet = new HashSet<String>();


		// One PatchCollection per distinct target name, in the order the names first appear in the
		// input list.
		List<PatchCollection> items = new ArrayList<PatchCollection>();
		ImageApplicableSummary response = new ImageApplicableSummary();
		
		try {
			// Context must be set before validation, because the image lookup below goes through
			// the mGIManager that setContext creates.
			this.setContext();
		} catch (Exception ex) {

			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR,
					ex.getLocalizedMessage());
		}
		
		try {
			
			// Returns null when all inputs are present, otherwise the message ID of the first
			// missing input, which becomes the ValidationException text.
			String validateStr = validateMandatoryInputsForCheckApplicability(imageId, input);
			if (!ConfigUtil.isNullOrEmpty(validateStr)) {
				throw new ValidationException(validateStr);
			}
			
			// Existence is decided by scanning every image and comparing IDs with case-sensitive
			// equals; an empty or null image list fails the same way as an unknown ID.
			List<GIObject> imageList = mGIManager.getImages();
	
			if(imageList == null || imageList.size() == 0) {
				throw new ValidationException(GoldImageMsgID.IMAGE_NOT_EXISTS);
			}
	
			
			boolean imageExists = false;
			for (GIObject giObject : imageList) {
				String image = giObject.getmId();
				if(image.equals(imageId)) {
					imageExists = true;
				}
	
			}
	
			if(!imageExists) {
				throw new ValidationException(GoldImageMsgID.IMAGE_NOT_EXISTS);
			}
	
			// Duplicate names are dropped while keeping first-seen order, so [db1, db2, db1]
			// produces two result items.
			List<String> targetNameList = target_list.stream().distinct().collect(Collectors.toList());
	
	
			// One executor serves all targets; it is built with empty Properties over the
			// repository connection.
			FleetOperationExecuter opExecutor = new FleetOperationExecuter(new Properties(), m_repConn, null);
	
			for (String targetName : targetNameList) {
	
		        boolean isUpgrade = false;
		        
				PatchCollection applicable = new PatchCollection();
	
	            HashSet<ImagePatch> patchList = new HashSet<ImagePatch>();
	            HashSet<ImageBug> bugList = new HashSet<ImageBug>();
	
	            // The GUID is only copied into the result; a null GUID for an unknown name/type
	            // pair is not rejected here.
	            String targetGuiId = FleetOperationsUtil.getTargetGuid(targetName,
	                    target_type, EMExecutionContext.getExecutionContext()
	                            .getConnection());
	
	            try {
	                // When checkForUpgrade reports true, no bug comparison is made and the target
	                // is reported as not applicable with empty bug and patch lists.
	                isUpgrade = ConfigUtil.checkForUpgrade(m_repConn, imageId, targetName, target_type);

	            }
	            catch (ProcedureException e) {
	    			// A procedure failure for one target aborts the whole check instead of marking
	    			// just that target.
	    			throw new GoldImageException(GoldImageMsgID.CHECK_APPLICABILITY_FAILED);
	            }
	            
	            if (!isUpgrade) {
	            	
	                // Fresh target-side collections for each target keep bug numbers of one target
	                // out of the next target's comparison.
	                bugInfoOHTargets = new HashMap<String, BugInfo>();
	        		bugSetOHTargets = new HashSet<String>();
	        		diffSet = new HashSet<String>();
	        		
					// compareTargetWithImage fills the passed maps and sets and returns a result
					// string; diffSet receives the differing bug numbers that printPatchInfo
					// resolves below.
					String applicabilityResult = 
							opExecutor.compareTargetWithImage(targetName, target_type, imageId,
							bugInfoOHTargets, bugInfoOHImage, bugSetOHTargets, bugSetOHImage, diffSet);
					
		            // Plain APPLICABLE lists no bugs or patches; the more-bugs-fixed result lists
		            // the differing bugs using the image's bug info; any other result marks the
		            // target not applicable and lists the differing bugs using the target's bug
		            // info.
		            if (applicabilityResult.equalsIgnoreCase("APPLICABLE")) {
		            	applicable.setIsApplicable(true);
		            	applicable.setTargetId(targetGuiId);
					}
					else if(applicabilityResult.equalsIgnoreCase("APPLICABLE_AND_IMAGE_HAS_MORE_BUGS_FIXED")) {
		            	applicable.setIsApplicable(true);
		            	applicable.setTargetId(targetGuiId);
		                printPatchInfo(bugInfoOHImage, diffSet, bugList, patchList);
		            }
					else{
		            	applicable.setIsApplicable(false);
		            	applicable.setTargetId(targetGuiId);
		                printPatchInfo(bugInfoOHTargets, diffSet, bugList, patchList);
		            }
	
	            	
	            }
	            else {
	            	applicable.setIsApplicable(false);
	            	applicable.setTargetId(targetGuiId);
	            }
	            
	            // The HashSets drop duplicates by ImageBug and ImagePatch equality, and the totals
	            // are taken after that, so totalBugs and totalPatches match the list sizes.
	            List<ImageBug> bugs = new ArrayList<ImageBug>(bugList);
	            List<ImagePatch> patches = new ArrayList<ImagePatch>(patchList);
	            applicable.setTotalBugs(bugs.size());
	            applicable.setTotalPatches(patches.size());
	            applicable.setBugs(bugs);
	            applicable.setPatches(patches);
	
	            items.add(applicable);
	
			}
			
	
	        response.setItems(items);
			
		} catch (SQLException e) {
			s_log.warning("Error occurred in checking applicability of the image. Please refer OMS logs. " + e);
			throw new GoldImageException(GoldImageMsgID.CHECK_APPLICABILITY_FAILED);
		}finally {
			removeContext();
		}

        return response;
    }

	/**
	 * Checks image ID first; with an ID present, a non-empty target list requires a target type,
	 * and a null or empty list gives TARGET_LIST_EMPTY. Example: ID set, list [db1], empty type
	 * gives TARGET_TYPE_EMPTY; all present gives null.
	 */
	private String validateMandatoryInputsForCheckApplicability(String imageId, ImageSubscriptionInput data) {

		String validateString = null;

		if(ConfigUtil.isNullOrEmpty(imageId)) {
			validateString = GoldImageMsgID.IMAGE_ID_EMPTY;
		}
		else if(data.getTargetList() != null && data.getTargetList().size() != 0) {
			if(ConfigUtil.isNullOrEmpty(data.getTargetType())) {
				validateString = GoldImageMsgID.TARGET_TYPE_EMPTY;
			}
		}		
		else {
			validateString = GoldImageMsgID.TARGET_LIST_EMPTY;
		}

		return validateString;
	}

	/**
	 * Subscribe a target or list of targets to an image
	 * @param input
	 * @return
	 */
	
	public ImageSubscriptionCollection subscribeTarget(String imageId, ImageSubscriptionInput input) {

		List<String> target_list = input.getTargetList();

		String target_type = input.getTargetType();

		boolean autoStandBy = input.getIsStandbyAutoSubscribe();

		boolean no_cascade =  input.getIsNoCascade();

		boolean gimr = input.getIsGimr();
		
		String type = null;

		ImageSubscriptionSummary summary = null;

		// total counts every entry of the input list including duplicates, while successful and
		// failed are counted over distinct names, so with [db1, db1] total is 2 but at most one
		// item is returned.
		int total = 0, successful = 0, failed = 0;

		List<ImageSubscriptionSummary> targetItems = new ArrayList<ImageSubscriptionSummary>();

		try {
			// Context comes first, since the image lookup and all repository calls depend on the
			// manager and connection it sets.
			this.setContext();
		} catch (Exception ex) {
			throw new GoldImageException(GoldImageMsgID.SET_CONTEXT_FAILED,
					ex.getLocalizedMessage());
		}

		try {

			// Check for the payload inputs mandatory inputs


			if (ConfigUtil.isNullOrEmpty(imageId)) {
				// These request-level checks throw and stop the whole call; problems found later
				// for a single target only mark that target as failed.
				throw new ValidationException(GoldImageMsgID.IMAGE_ID_EMPTY);
	
			}
	
	
			if (ConfigUtil.isNullOrEmpty(target_type)) {
				throw new ValidationException(GoldImageMsgID.TARGET_TYPE_EMPTY);
	
			}
	
			if (ConfigDataUtil.isNullOrEmpty(target_list)) {
				throw new ValidationException(GoldImageMsgID.TARGET_LIST_EMPTY);
			}

			total = target_list.size();
			
			// Check for the existence of the image
			GIObject giObj = mGIManager.getImage(imageId);
			
			// An unknown image ID ends the request before any target is examined.
			if (giObj == null) {
				throw new ValidationException(GoldImageMsgID.IMAGE_NOT_EXISTS);
			}
			String imagePlatformId = giObj.getmPlatformId();
	
	
			// The image's platform ID is required because each target's platform is compared
			// against it further down.
			if (ConfigUtil.isNullOrEmpty(imagePlatformId)) {
	
				throw new ValidationException(GoldImageMsgID.IMAGE_PLATFORM_ID_NOT_EXISTS);
	
			}
	
		
			String imageType = giObj.getmTargetType();
			String imageVersion = giObj.getmVersion();

			// Check if the target type is matching with image type
			
			
			boolean wrongImageType = checkImageTypeMatchesTarget(imageType, target_type, gimr);	
	
			// A type mismatch fails the whole request; the GIMR flag only decides which message is
			// reported.
			if (wrongImageType) {
				if(gimr) {
					throw new ValidationException(GoldImageMsgID.GIMR_TARGET_NOT_SUBSCRIBED, imageType);
				}	
				throw new ValidationException(GoldImageMsgID.TARGET_NOT_SUBSCRIBED_TO_IMAGE,
						target_type, imageType);
			}


			/* 
			 * GIMR validation: 
			 * If "isGimr" flag is true in the payload, check the version of the image.
			 * GIMR is supported only from 21c image version onwards.
			 */
	
			
		    try {

				// Checked only when the image has a version and GIMR is requested. The catch below
				// also receives the ValidationException raised here, so a version below 21c
				// reaches the caller as a GoldImageException with SUBSCRIPTION_ERROR and the
				// validation text.
				if((!ConfigUtil.isNullOrEmpty(imageVersion)) && (gimr) ) {
					if(!ConfigUtil.isDbVersion21cOrGreater(imageVersion)) {
						throw new ValidationException(GoldImageMsgID.GIMR_NOT_SUPPORTED, imageVersion);
					}
			
				}
				
			} catch (Exception e) {
				throw new GoldImageException(GoldImageMsgID.SUBSCRIPTION_ERROR, e.getLocalizedMessage());
			}

	
			// All later checks work on distinct names in first-seen order.
			List<String> targetNameList = target_list.stream().distinct().collect(Collectors.toList());
	
			// Platform and edition mismatches are looked up for all targets in one batch and then
			// consulted per target inside the loop.
			List<String> differentPlatformIdList = getDiffPlatformIdList(targetNameList, target_type,
					imagePlatformId);
	
			List<String> differentEditionList = new ArrayList<String>();
			
			List<String> inVaildFPPTargetList = new ArrayList<String>();
			
			// Only FPP images need the server check: each target is tested against the FPP server
			// that holds the image, and failing names are collected for the loop.
			type = giObj.getmType();
	        if ("FPP".equalsIgnoreCase(type)) {
	        	String imageClusterId = null;
	           try {	
	        	   imageClusterId = FPPUtil.getFPPServerForImage(imageId,EMExecutionContext.getExecutionContext().getConnection());
	           }catch (ProcedureException e) {
	        	   // A procedure failure while finding the image's FPP server aborts the request
	        	   // before any target is subscribed.
	        	   s_log.severe("Error occured while checking for FPP Server. Check OMS logs for more details", e.getMessage());
	        	   throw new GoldImageException(GoldImageMsgID.SUBSCRIPTION_ERROR, e.getLocalizedMessage());
	           }
	           
	           for (String targetName : targetNameList) {
	        	   boolean isFPPTarget = isValidFPPTarget(targetName,target_type,imageClusterId);
	        		if(!isFPPTarget) {
	        			inVaildFPPTargetList.add(targetName);
	
	        		}
	           }
	           
		    }
			
			
			// Edition is not checked for cluster, has or oracle_pdb targets; for other types,
			// targets whose version banner lacks Enterprise Edition are collected.
			if (!ConfigUtil.isNullOrEmpty(target_type) && !"cluster".equalsIgnoreCase(target_type) && !"has".equalsIgnoreCase(target_type) && !"oracle_pdb".equalsIgnoreCase(target_type)){
				differentEditionList = getDiffEditionList(targetNameList, target_type);
			}

			// The per-target checks run in a fixed order and the first one that fails decides the
			// target's message: empty name, repository target, unknown GUID, FPP server, platform,
			// edition, existing subscription. Each failure stores BAD_REQUEST in that summary,
			// counts the target as failed and moves on.
			for (String targetName : targetNameList) {

				 summary = new ImageSubscriptionSummary();
			
				// Validation for target name and target type in the input array.
	
				if (ConfigUtil.isNullOrEmpty(targetName) || ConfigUtil.isNullOrEmpty(target_type)) {
	
					// Only an empty or null entry in the input list reaches this, since
					// target_type was already checked at request level.
					setSubscriptionCodeandMessage(summary, GoldImageMsgID.TARGET_NAME_EMPTY);
					summary.setHttpStatusCode(Response.Status.BAD_REQUEST.getStatusCode());
					failed++;
					targetItems.add(summary);
					continue;
				}

				summary.setTargetName(targetName);
				summary.setTargetType(target_type);
	
				// Check whether the target is a repository target or not
	
				if (ConfigUtil.isRepositoryTarget(EMExecutionContext.getExecutionContext()
	
				.getConnection(), targetName)) {
					// Targets that ConfigUtil reports as repository targets are refused.
					setSubscriptionCodeandMessage(summary,GoldImageMsgID.REPOSITORY_TARGET);
					summary.setHttpStatusCode(Response.Status.BAD_REQUEST.getStatusCode());
					failed++;
					targetItems.add(summary);
					continue;

				} 
				
				// Get the Target GUID corresponding to the Target Name from FleetOperationsUtil class
					String subTargetGuid = FleetOperationsUtil.getTargetGuid(
							targetName, target_type, EMExecutionContext
									.getExecutionContext().getConnection());
					// An unknown name/type pair gives a null GUID and fails only this target.
					if (subTargetGuid == null) {

						setSubscriptionCodeandMessage(summary,
								GoldImageMsgID.TARGET_GUID_FETCH_ERROR, targetName);
						summary.setHttpStatusCode(Response.Status.BAD_REQUEST
								.getStatusCode());
						failed++;
						targetItems.add(summary);
						continue;
					}
					summary.setTargetId(subTargetGuid);
	
					try {
						// Only its exception is acted on here: a ProcedureException aborts the
						// whole request, even after earlier targets in the loop were already
						// processed.
						ConfigUtil.checkForUpgrade(m_repConn, imageId, targetName, target_type);
	
					}
	
					catch (ProcedureException e) {
						s_log.severe("Error occured while checking for target(s) upgrade. Check OMS logs for more details", e.getMessage());
						throw new GoldImageException(GoldImageMsgID.SUBSCRIPTION_ERROR, e.getLocalizedMessage());
	
					}

					
					if(inVaildFPPTargetList != null && inVaildFPPTargetList.contains(targetName)) {
						setSubscriptionCodeandMessage(summary,GoldImageMsgID.INVALID_FPP_TARGET, targetName, imageId);
						summary.setHttpStatusCode(Response.Status.BAD_REQUEST
								.getStatusCode());
						failed++;
						targetItems.add(summary);
						continue;

					}
					
					
					// Check if there is Platform ID match or not. If not, display error message
	
					if (differentPlatformIdList != null
	
					&& differentPlatformIdList.contains(targetName)) {
	
						setSubscriptionCodeandMessage(summary,GoldImageMsgID.PlATFORM_ID_MISMATCH, targetName);
						summary.setHttpStatusCode(Response.Status.BAD_REQUEST
	
						.getStatusCode());
	
						failed++;
	
						targetItems.add(summary);
						continue;

					}

					// Check if enterprise Edition.
					if (differentEditionList != null && differentEditionList.contains(targetName)) {
						setSubscriptionCodeandMessage(summary,GoldImageMsgID.EDITION_MISMATCH, targetName);
						summary.setHttpStatusCode(Response.Status.BAD_REQUEST
								.getStatusCode());
						failed++;
						targetItems.add(summary);
						continue;
					}		
					
					// Conflicting existing subscriptions, as decided by
					// validateExistingSubscriptions, fail this target with SUBSCRIPTION_EXISTS.
					boolean hasSubscriptions = validateExistingSubscriptions(subTargetGuid,giObj,target_type,imageId, no_cascade, gimr);

					if (hasSubscriptions) {
	
						setSubscriptionCodeandMessage(summary, GoldImageMsgID.SUBSCRIPTION_EXISTS, targetName);
						summary.setHttpStatusCode(Response.Status.BAD_REQUEST
	
						.getStatusCode());
						failed++;
						targetItems.add(summary);
						continue;

					}
					// The target is written with an empty parent GUID, and the no-cascade flag is
					// passed as the text true or false.
					String parentTargetGuid = "";
					String isNoCascade = no_cascade ? "true" : "false";
					mGIManager.upsertAllSubscription(subTargetGuid, imageId, parentTargetGuid, isNoCascade);
					// With auto-standby on, each standby GUID returned for the target is
					// subscribed to the same image with the same empty parent; standbys get no
					// summary of their own and are not counted.
					if (autoStandBy) {
						Collection<String> standbys = ConfigUtil.getStandbyList(
								m_repConn, targetName, target_type);
						if (!standbys.isEmpty()) {
							Iterator<String> itr = standbys.iterator();
							while (itr.hasNext()) {
								String targetGuid = itr.next();
								mGIManager.upsertTargetSubscription(targetGuid, imageId, parentTargetGuid);
							}
						}
	
					}
	
					successful++;
					 
					setSubscriptionCodeandMessage(summary, GoldImageMsgID.SUBSCRIPTION_SUCCESSFUL, targetName);
					summary.setHttpStatusCode(Response.Status.OK.getStatusCode());
					targetItems.add(summary);

				}

			
		} catch (SQLException e) {
			s_log.severe("Error in subscribing target(s). Check OMS logs for more details", e.getMessage());
			throw new GoldImageException(GoldImageMsgID.SUBSCRIPTION_ERROR, e.getLocalizedMessage());
		}finally {
			removeContext();
		}
	
		// Each distinct name ends as exactly one item, so successful plus failed equals the number
		// of distinct names, which can be less than total.
		ImageSubscriptionCollection coll = new ImageSubscriptionCollection();
		coll.setFailed(failed);
		coll.setTotal(total);
		coll.setSuccessful(successful);
		coll.setItems(targetItems);
		return coll;
	}

	/**
	 * Returns true when the image cannot serve the target type. Database targets accept either
	 * database image type, has accepts only a cluster image, a cluster with GIMR accepts database
	 * images, oracle_cloud_zone and oracle_pdb accept any image, and any other type, including
	 * cluster without GIMR, needs a case-insensitive exact match. Example: target cluster, image
	 * rac_database, gimr false gives true.
	 */
	private boolean checkImageTypeMatchesTarget(String imageType, String target_type, boolean gimr) {
		
		boolean wrongImageType = true;
		
		
		if (target_type.equalsIgnoreCase("oracle_database") || target_type.equalsIgnoreCase("rac_database")) {
			if(("oracle_database".equalsIgnoreCase(imageType)) || ("rac_database".equalsIgnoreCase(imageType))) {
				wrongImageType = false;
			}
		} else if (target_type.equalsIgnoreCase("has")) {
			if (imageType.equalsIgnoreCase("cluster")) {
				wrongImageType = false;
			}
		} else if (target_type.equalsIgnoreCase("cluster") && gimr) {
			if(("oracle_database".equalsIgnoreCase(imageType)) || ("rac_database".equalsIgnoreCase(imageType))) {
				wrongImageType = false;
			}
		} else if (target_type.equalsIgnoreCase("oracle_cloud_zone") || target_type.equalsIgnoreCase("oracle_pdb")) {
			wrongImageType = false;
		}
		else {
			if (imageType.equalsIgnoreCase(target_type)) {
				wrongImageType = false;
			}
		}
		
		return wrongImageType;
	}
	

	/**
	 * Unsubscribe a target or list of targets from an image
	 * @param input
	 * @return
	 */
	
	public ImageSubscriptionCollection unSubstribeTarget(String imageId, ImageSubscriptionInput input) {

		ImageSubscriptionSummary summary;

		// Names are not deduplicated here, so a repeated name is processed again and counted twice
		// in the result.
		List<String> targetList = input.getTargetList();

		String targetType = input.getTargetType() ;

		int total = 0, successful = 0, failed = 0;

		List<ImageSubscriptionSummary> targetItems = new ArrayList<ImageSubscriptionSummary>();

		try {
			this.setContext();
		} catch (Exception ex) {

			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR,
					ex.getLocalizedMessage());
		}

		try {

			 

			/*
			 * Validate mandatory inputs in the payload
			 */

			if (ConfigUtil.isNullOrEmpty(imageId)) {

				throw new ValidationException(			
						GoldImageMsgID.IMAGE_ID_EMPTY);
			}

			if (ConfigUtil.isNullOrEmpty(targetType)) {

				throw new ValidationException(		 GoldImageMsgID.TARGET_TYPE_EMPTY);
			}

			if (ConfigDataUtil.isNullOrEmpty(targetList)) {

				throw new ValidationException(		 GoldImageMsgID.TARGET_LIST_EMPTY);
			}
			
			total = targetList.size();

			// The image only has to exist; its type and platform are not compared for
			// unsubscription.
			GIObject giObj = mGIManager.getImage(imageId);
			
			if (giObj == null) {

				throw new ValidationException(GoldImageMsgID.IMAGE_NOT_EXISTS);
			}

			for (String targetName : targetList) {

				summary = new ImageSubscriptionSummary();
				
				// An empty or null name fails only that entry with BAD_REQUEST.
				if (ConfigUtil.isNullOrEmpty(targetName) || ConfigUtil.isNullOrEmpty(targetType)) {

					summary.setCode(GoldImageMsgID.TARGET_NAME_EMPTY);
					summary.setMessage(GoldImageUtil.getMessage(
							GoldImageMsgID.TARGET_NAME_EMPTY));
					summary.setHttpStatusCode(Response.Status.BAD_REQUEST
							.getStatusCode());
					failed++;
					targetItems.add(summary);
					continue;
				}

				summary.setTargetName(targetName);
				summary.setTargetType(targetType);
				
				String subTargetGuid = FleetOperationsUtil.getTargetGuid(
						targetName, targetType, EMExecutionContext
								.getExecutionContext().getConnection());
				if (subTargetGuid == null) {

					summary.setCode(GoldImageMsgID.TARGET_GUID_FETCH_ERROR);
					summary.setMessage(GoldImageUtil.getMessage(
							GoldImageMsgID.TARGET_GUID_FETCH_ERROR, targetName));
					summary.setHttpStatusCode(Response.Status.BAD_REQUEST
							.getStatusCode());
					failed++;
					targetItems.add(summary);
					continue;
				}
				
				summary.setTargetId(subTargetGuid);
				
				// The subscription is deleted without first checking that one existed, so the
				// target is reported as unsubscribed either way.
				mGIManager.deleteTargetSubscription(subTargetGuid, imageId);
				

				// Standbys are found through FleetOperationsUtil and each one's subscription to
				// the same image is deleted; the interim message set for that is replaced by the
				// success message set afterwards.
				boolean autoSubscribe = input.getIsStandbyAutoSubscribe();
				
				if (autoSubscribe) {
					Collection<String> standbys = FleetOperationsUtil
							.getStandbyList(
									EMExecutionContext.getExecutionContext()
											.getConnection(), targetName,
									targetType);
					if (!standbys.isEmpty()) {
						summary.setMessage("Auto deleting subscription of standby databases");
						Iterator<String> itr = standbys.iterator();
						while (itr.hasNext()) {
							String targetGuid = itr.next();
							mGIManager.deleteTargetSubscription(targetGuid, imageId);
							
						}
					}
				}
				

				summary.setCode(GoldImageMsgID.UNSUBSCRIBE_SUCCESSFUL);
				summary.setMessage(GoldImageUtil.getMessage(
						GoldImageMsgID.UNSUBSCRIBE_SUCCESSFUL, targetName));
				summary.setHttpStatusCode(Response.Status.OK.getStatusCode());
				successful++;
				targetItems.add(summary);
			}
		} catch (SQLException ex) {

			s_log.warning("Error occurred while unsubscribing target from the image.");
			throw new GoldImageException(GoldImageMsgID.UNSUBSCRIBE_FAILED,
					ex.getLocalizedMessage());

		}finally {
			removeContext();
		}

		ImageSubscriptionCollection coll = new ImageSubscriptionCollection();
		coll.setFailed(failed);
		coll.setTotal(total);
		coll.setSuccessful(successful);
		coll.setItems(targetItems);
		return coll;
	}


	/**
	 * Get the image subscription of a target.
	 * @param input
	 * @return
	 */
	
	public TargetSubscriptionSummary getTargetSubscriptions(TargetSubscriptionInput input) {

		try {
			this.setContext();
		} catch (Exception ex) {

			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR,
					ex.getLocalizedMessage());
		}

		try {
		String targetName = input.getTargetName();

		String targetType = input.getTargetType();

		// The image type handed to the manager is an empty string, so the lookup is not tied to
		// the caller's type.
		String imageType = "";

		List<GISubscriptionObject> subscriptionList = new ArrayList<GISubscriptionObject>();

		/*
		 * Check if the target name and target type is not empty
		 */

		if (ConfigUtil.isNullOrEmpty(targetName)) {

			throw new ValidationException(	
					GoldImageMsgID.TARGET_NAME_EMPTY);
		}

		if (ConfigUtil.isNullOrEmpty(targetType)) {

			throw new ValidationException(	
					GoldImageMsgID.TARGET_TYPE_EMPTY);
		}

		String parentTargetGuid = FleetOperationsUtil.getTargetGuid(
				targetName, targetType, EMExecutionContext.getExecutionContext()
						.getConnection());
		if (parentTargetGuid == null) {

			throw new ValidationException(	
					GoldImageMsgID.TARGET_GUID_FETCH_ERROR, targetName);
		}
		// The target's GUID is used as the key for the subscription lookup; no subscription at all
		// gives SUBSCRIPTIONS_NOT_FOUND.
		subscriptionList = mGIManager.getTargetSubscriptions(parentTargetGuid,
				imageType);

		if (subscriptionList == null || subscriptionList.size() == 0) {
			throw new ValidationException(GoldImageMsgID.SUBSCRIPTIONS_NOT_FOUND);
		}
		
		// Only the first summary is returned even when the target has several subscriptions;
		// prepareTargetSubscriptionSummary throws instead of returning an empty list, so get(0)
		// always has an element.
		TargetSubscriptionSummary summary = prepareTargetSubscriptionSummary(parentTargetGuid, subscriptionList, targetName, targetType).get(0);
		return summary;
		}catch(SQLException ex) {

			s_log.warning("Error occurred while getting target subscriptions.");
			throw new GoldImageException(
					GoldImageMsgID.GET_TARGET_SUBSCRIPTION_FAILED,
					ex.getLocalizedMessage());

		}finally {
			removeContext();
		}

	}
	
	
	/**
	 * For each subscription runs four lookups on the request connection: subscribed target, parent
	 * target, version name and image name. The summary takes the image name from these lookups and
	 * the target GUID, name and type from the caller. Statements are closed after each query and
	 * again in finally, and the first SQLException aborts the whole list.
	 */
	public List<TargetSubscriptionSummary> prepareTargetSubscriptionSummary(String parentTargetGuid, List<GISubscriptionObject> subscriptionList,
			String targetName, String targetType) {
		TargetSubscriptionSummary summary;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<TargetSubscriptionSummary> summaryList = new ArrayList<TargetSubscriptionSummary>();
		for (GISubscriptionObject subsObj : subscriptionList) {

			String objTargetName = null;
			String objTargetType = null;
			String parentTargetName = null;
			String parentTargetType = null;
			String versionName = null;
			String imageName = null;
			try {
				Connection conn = EMExecutionContext
						.getExecutionContext().getConnection();

				stmt = conn.prepareStatement(SQL_GET_TARGET_INFO);
				stmt.setString(1, subsObj.getmTargetGuid());
				rs = stmt.executeQuery();

				// If a lookup matches several rows the last row wins; no row leaves the value
				// null.
				while (rs.next()) {
					objTargetName = rs.getString(1);
					objTargetType = rs.getString(2);
				}

				JDBCUtil.close(rs);
				JDBCUtil.close(stmt);

				stmt = conn.prepareStatement(SQL_GET_TARGET_INFO);
				stmt.setString(1, subsObj.getmParentGuid());
				rs = stmt.executeQuery();

				while (rs.next()) {
					parentTargetName = rs.getString(1);
					parentTargetType = rs.getString(2);
				}

				JDBCUtil.close(rs);
				JDBCUtil.close(stmt);

				stmt = conn.prepareStatement(SQL_GET_VERION_NAME);
				stmt.setString(1, subsObj.getmVersionId());
				rs = stmt.executeQuery();

				while (rs.next()) {
					versionName = rs.getString(1);
				}
				JDBCUtil.close(rs);
				JDBCUtil.close(stmt);

				stmt = conn.prepareStatement(SQL_GET_IMAGE_NAME);
				stmt.setString(1, subsObj.getmImageId());
				rs = stmt.executeQuery();

				while (rs.next()) {
					imageName = rs.getString(1);
				}

				JDBCUtil.close(rs);
				JDBCUtil.close(stmt);
				
				summary = new TargetSubscriptionSummary();
				
				summary.setTargetId(parentTargetGuid);
				summary.setImageId(subsObj.getmImageId());
				summary.setImageName(imageName);
				summary.setTargetName(targetName);
				summary.setTargetType(targetType);
				summary.setTimeSubscribed(subsObj.getmSubscriptionDate());
				summaryList.add(summary);
			} catch (SQLException se) {

				s_log.warning("Error occurred while getting target subscriptions.");
				throw new GoldImageException(
						GoldImageMsgID.GET_TARGET_SUBSCRIPTION_FAILED,
						se.getLocalizedMessage());

			} finally {
				JDBCUtil.close(rs);
				JDBCUtil.close(stmt);
			}

		}

		// An empty input list leads to SUBSCRIPTIONS_NOT_FOUND instead of an empty result.
		if (!summaryList.isEmpty()) {
			return summaryList;
		}
		throw new ValidationException(GoldImageMsgID.SUBSCRIPTIONS_NOT_FOUND);
		
	}
	
	// Validate if there are any existing subscriptions for target or not.
	private boolean validateExistingSubscriptions(String subTargetGuid, GIObject giObj, String target_type, String imageId, boolean no_cascade, boolean gimr) {
		// Set when the target has cluster-level subscriptions, which makes even a same-image
		// subscription count as a conflict.
		boolean isMemberOfCluster = false;
		boolean hasSubscriptions = false;
		try {
			// Starts from the target's subscriptions for the image's target type; an
			// oracle_database target also adds RAC subscriptions, PDB subscriptions unless
			// no_cascade is set, and cluster subscriptions, where any non-null cluster result
			// marks the target as a cluster member.
			List<GISubscriptionObject> existingSubscriptions = mGIManager.getTargetSubscriptions(subTargetGuid, giObj.getmTargetType());
			
			if(target_type.equalsIgnoreCase("oracle_database") ) {
				List<GISubscriptionObject> existingRACSubscriptions = mGIManager.getTargetSubscriptions(subTargetGuid, "rac_database");
				if(existingRACSubscriptions != null) {
					existingSubscriptions.addAll(existingRACSubscriptions);
				}
				List<GISubscriptionObject> existingPDBSubscriptions = mGIManager.getPDBTargetSubscriptions(subTargetGuid, giObj.getmTargetType());
				if(existingPDBSubscriptions != null && !no_cascade) {
					existingSubscriptions.addAll(existingPDBSubscriptions);
				}
				List<GISubscriptionObject> existingClusterSubscriptions = mGIManager.getClusterTargetSubscriptions(subTargetGuid, target_type);
				if(existingClusterSubscriptions != null) {
					existingSubscriptions.addAll(existingClusterSubscriptions);
					isMemberOfCluster = true;
				}
			}
			
			// For a GIMR subscription on a cluster, subscriptions of the other database image type
			// are also collected: an oracle_database image adds rac_database ones, any other image
			// adds oracle_database ones.
			if(target_type.equalsIgnoreCase("cluster") && gimr) {
				String imgType = null;
				if("oracle_database".equalsIgnoreCase(giObj.getmTargetType())) {
					imgType = "rac_database";
				}else {
					imgType = "oracle_database";
				}
				List<GISubscriptionObject> existingSISubscriptions = mGIManager.getTargetSubscriptions(subTargetGuid, imgType);
				if(existingSISubscriptions != null) {
					existingSubscriptions.addAll(existingSISubscriptions);
				}
			}

			if(existingSubscriptions!=null) {
				// A subscription to a different image is always a conflict; one to the same image
				// is a conflict only when no_cascade is set or the target is a cluster member.
				// Example: same image, no_cascade false, no cluster subscriptions gives false, so
				// subscribing again is allowed.
				for (GISubscriptionObject subsObj : existingSubscriptions) {
					
					if(!(subsObj.getmImageId().equalsIgnoreCase(imageId)) && gimr && !(target_type.equalsIgnoreCase(giObj.getmTargetType()))) {
						hasSubscriptions = true;
						continue;
					}

					if(!(subsObj.getmImageId().equalsIgnoreCase(imageId))) {
						hasSubscriptions = true;
						continue;
					}
					
					if(!no_cascade && !isMemberOfCluster){
						continue;
					}
					
					hasSubscriptions = true;

				}
				
			}
		} catch (SQLException se) {

			s_log.warning("Error occurred while getting existing target subscriptions.");
			throw new GoldImageException(
					GoldImageMsgID.SUBSCRIPTION_ERROR,
					se.getLocalizedMessage());

		}

		return hasSubscriptions;
	}
	
	
	// Returns the list of targets whose platform id differs from the image's platform id
	private List<String> getDiffPlatformIdList(List<String> targetNameList, String targetType,
			String imagePlatformId) {
		
		// Compares case-insensitively; targets missing from the lookup or with a null platform ID
		// are left out and so pass this check. Example: image P1, targets {db1: P1, db2: P2} gives
		// [db2].
		List<String> result = new ArrayList<String>();
		HashMap<String, String> targetPlatformIdMap = null;
		try {
			targetPlatformIdMap = TargetUtil.getTargetListPlatformIds(m_repConn, targetNameList, targetType);
			
			// An empty lookup for the whole batch fails the request rather than single targets.
			if (targetPlatformIdMap == null || targetPlatformIdMap.isEmpty()) {
				throw new ValidationException(

				GoldImageMsgID.PlATFORM_ID_FETCH_ERROR);
			}
			
			Set platformIdSet = targetPlatformIdMap.entrySet();
			Iterator it = platformIdSet.iterator();
			while (it.hasNext()) {
				Map.Entry me = (Map.Entry) it.next();
				String targetPlatformId = (String) me.getValue();

				if (targetPlatformId != null && !targetPlatformId.equalsIgnoreCase(imagePlatformId)) {
					result.add((String) me.getKey());
				}
			}
			return result;
		} catch (SQLException e) {
			// The SQL error text is not carried over; only the message ID reaches the caller.
			throw new GoldImageException(GoldImageMsgID.SUBSCRIPTION_ERROR);
		}
		
	}

	
	// returns list of targets that does not have enterprise edition
	private List<String> getDiffEditionList(List<String> targetNameList, String target_type) {
		
		List<String> result = new ArrayList<String>();
		Map<String, String> targetEditionMap = null;
		try {
			targetEditionMap = TargetUtil.getTargetListEditionDetails(
			EMExecutionContext.getExecutionContext().getConnection(),
			targetNameList, target_type);
			
			if (targetEditionMap == null || targetEditionMap.isEmpty()) {
				throw new ValidationException(

				GoldImageMsgID.TARGET_BANNER_VERSION_EMPTY);
			}
			
			Set targetEditionSet = targetEditionMap.entrySet();
			Iterator it = targetEditionSet.iterator();
			while (it.hasNext()) {
				Map.Entry me = (Map.Entry) it.next();
				String targetEdition = (String) me.getValue();

				// A missing banner is logged and the target is treated as Enterprise Edition, so
				// it is not listed.
				if (ConfigUtil.isNullOrEmpty(targetEdition)) {
					s_log.severe("VersionBanner property for the target "
							+ me.getKey()
							+ " is not available. So, default enterprise edition value is taken for this target.");
					continue;
				}
	
				// Case-insensitive substring test on the upper-cased banner: any banner without
				// the phrase ENTERPRISE EDITION is listed as a mismatch.
				if (targetEdition.toUpperCase().indexOf("ENTERPRISE EDITION") == -1) {
					result.add((String) me.getKey());
				}
				
			}
			return result;
		} catch (SQLException se) {
			throw new GoldImageException(GoldImageMsgID.SUBSCRIPTION_ERROR);
		}
		
	}

	/**
	 * Set the message ID along with its tokens as message for a target in the summary.
	 * @param summary
	 * @param code
	 * @param params
	 */	
	public void setSubscriptionCodeandMessage(ImageSubscriptionSummary summary, String code, Object ... params) {
		// Keeps code and message in step: the message is the localized text for the same ID with
		// params filled in, for example SUBSCRIPTION_SUCCESSFUL with the target name.
		summary.setCode(code);
		summary.setMessage(GoldImageUtil.getMessage(code, params));

	}

	public void printPatchInfo(Map<String, BugInfo> bugInfo,
			Set<String> bugSet, HashSet<ImageBug> bugList,
			HashSet<ImagePatch> patchList) throws SQLException {

		// Database PSU patches are held back here, keyed by patch ID, so that only one of them is
		// reported at the end.
		TreeMap<String, String> dbpsus = new TreeMap<String, String>();

		// First pass: an ImageBug for each bug in bugSet that has BugInfo; bugs without info are
		// skipped without notice.
		for (Iterator iterator = bugSet.iterator(); iterator.hasNext();) {

			String bugNum = (String) iterator.next();
			if (bugInfo.containsKey(bugNum)) {

				String patchId = (String) bugInfo.get(bugNum).mPatchID;
				String patchUPI = (String) bugInfo.get(bugNum).mPatchUPI;
				String bugDesc = (String) bugInfo.get(bugNum).mBugDescription;
				bugList.add(new ImageBug(bugNum, patchId,
						patchUPI, bugDesc));
			}

		}

		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {

			// Tracks patch IDs already handled, so several bugs fixed by one patch give one query
			// and one ImagePatch.
			HashSet<String> patchSet = new HashSet<String>();

			for (Iterator iterator = bugSet.iterator(); iterator.hasNext();) {
				String bugNum = (String) iterator.next();
				if (bugInfo.containsKey(bugNum)) {

					String patchId = (String) bugInfo.get(bugNum).mPatchID;

					if (!patchSet.contains(patchId)) {

						ImagePatch psEntity = new ImagePatch();

						patchSet.add(patchId);

						// ROWNUM <= 1 limits the lookup to one row for the patch ID, without any
						// ordering.
						stmt = m_repConn
								.prepareStatement("SELECT PATCH_UPI, DESCRIPTION FROM MGMT$OH_PATCH WHERE PATCH_ID = ? AND ROWNUM <= 1");

						stmt.setString(1, patchId);

						rs = stmt.executeQuery();

						String patchUPI = null;
						String patchDesc = null;

						// Both branches close the result set and statement right after reading,
						// because the loop reassigns stmt and rs for the next patch and the
						// finally block only sees the last pair.
						if (rs.next()) {
							patchUPI = rs.getString(1);
							patchDesc = rs.getString(2);
							JDBCUtil.close(rs);
							JDBCUtil.close(stmt);
							
							// A description containing the PSU text diverts the patch into dbpsus
							// and skips its normal entry.
							if (patchDesc != null
									&& patchDesc
											.contains(DBPSU_PATCH_DESC)) {

								dbpsus.put(patchId, patchDesc);
								continue;
							}

						} else {
							JDBCUtil.close(rs);
							JDBCUtil.close(stmt);
						}

						// A patch with no row or no description is still listed, carrying only its
						// ID.
						psEntity.setPatchId(patchId);

						if (!ConfigUtil.isNullOrEmpty(patchDesc)) {
							psEntity.setPatchDescription(patchDesc);
						}
						patchList.add(psEntity);
					}

				}

			}

			// Only the greatest PSU patch ID in String order is added; with PSUs 30001 and 30500
			// only 30500 is listed. String order compares character by character, so IDs of
			// different lengths are not compared as numbers.
			if (!dbpsus.isEmpty()) {
			
				ImagePatch psEntity = new ImagePatch();
				Map.Entry<String, String> psuEntry = dbpsus.lastEntry();
				psEntity.setPatchId(psuEntry.getKey());
				psEntity.setPatchDescription(psuEntry.getValue());
				patchList.add(psEntity);

			}
		}

		finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
	}
	
	/**
	 * Get all targets subscribed to the given image. This API supports pagination.
	 * @param imageId
	 * @param queryCriteria
	 * @return
	 */
	
	public TargetSubscriptionCollection getImageSubscriptions(String imageId, QueryCriteria queryCriteria, UriInfo ui) {
	    
		try {
			this.setContext();
		} catch (Exception ex) {
			throw new GoldImageException(GoldImageMsgID.SET_CONTEXT_FAILED, ex.getLocalizedMessage());
		}
	    
		TargetSubscriptionCollection collection = new TargetSubscriptionCollection();

	    if(ConfigUtil.isNullOrEmpty(imageId)) {
			throw new ValidationException(GoldImageMsgID.IMAGE_ID_EMPTY);
		}    

		try {
	    // Each subscription row becomes a summary; the target name and type are then resolved by
	    // GUID and stay null if the target is not found in MGMT$TARGET.
	    List<GISubscriptionObject> subscriptionList =  mGIManager.getImageSubscriptions(imageId);
	    
	    List<TargetSubscriptionSummary> subList = new ArrayList<TargetSubscriptionSummary>() ;
	    PreparedStatement stmt = null;
	    ResultSet rs = null;
		
	    for(GISubscriptionObject sub : subscriptionList) {
	    	
	    	TargetSubscriptionSummary summary = new TargetSubscriptionSummary();
	    	
	    	summary.setImageId(sub.getmImageId());
	    	summary.setParentId(sub.getmParentGuid());
	    	summary.setTargetId(sub.getmTargetGuid());
	    	summary.setTimeSubscribed(sub.getmSubscriptionDate());
	    	
	    	String objTargetName = null;
	    	String objTargetType = null;
	    	
	    	try {
				Connection conn = EMExecutionContext
						.getExecutionContext().getConnection();

				stmt = conn.prepareStatement(SQL_GET_TARGET_INFO);
				stmt.setString(1, sub.getmTargetGuid());
				rs = stmt.executeQuery();

				while (rs.next()) {
					objTargetName = rs.getString(1);
					objTargetType = rs.getString(2);
				}

				JDBCUtil.close(rs);
				JDBCUtil.close(stmt);

			}

			catch (SQLException se) {

				s_log.warning("Error occurred while getting target subscriptions.");
				throw new GoldImageException(
						GoldImageMsgID.GET_TARGET_SUBSCRIPTION_FAILED,
						se.getLocalizedMessage());

			} finally {
				JDBCUtil.close(rs);
				JDBCUtil.close(stmt);
			}
	    	
	    
	    	summary.setTargetName(objTargetName);
	    	summary.setTargetType(objTargetType);
	    	
	    	subList.add(summary);
	    }
	    
	    String sortDir = null;
	    
	    // Only the first sort entry is used, and only for its direction: sorting is always by
	    // target name. No sort entry means ascending; a direction other than asc or desc keeps the
	    // fetch order.
	    if((queryCriteria.getSortBy()==null) || (queryCriteria.getSortBy().size() == 0))
	    	sortDir =  "asc";
	    else 
	    	sortDir = PaginationUtil.getSortDirection((String) queryCriteria.getSortBy().get(0));
	    	
	    if("asc".equalsIgnoreCase(sortDir)) {
	    	Collections.sort(subList, Comparator.comparing(TargetSubscriptionSummary :: getTargetName));
	    }else if("desc".equalsIgnoreCase(sortDir)) {
	    	Collections.sort(subList, Comparator.comparing(TargetSubscriptionSummary :: getTargetName).reversed());
	    }
	    

	    int offset = queryCriteria.getOffset();
	    int total = subList.size();

	    // An offset past the end is rejected unless there are no subscriptions at all, so an image
	    // without subscriptions returns an empty page. Example: 5 rows, offset 5 is rejected;
	    // offset 4 with limit 10 returns one row.
	    if(offset >= total && total != 0) {
	    	throw new ValidationException(GoldImageMsgID.INVALID_PAGE_PARAM_OFFSET_VALUE, offset, total );
	    }

	    // getOffsetRecords reads the total from queryCriteria, so it must be stored before that
	    // call.
	    queryCriteria.setTotal(total);

	    List<TargetSubscriptionSummary> offsetList = getOffsetRecords(queryCriteria, subList);
	    collection.setItems(offsetList);
	    collection.setCount(offsetList.size()); 
	    collection.setTotal(total);

	    Links links = PaginationUtil.buildLinks(queryCriteria, ui);
	    collection.setLinks(links);
		}
		catch( SQLException ex){
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
		}finally {
			removeContext();
		}

	
	    return collection;
	    }
	

	/**
	 * Build Query Criteria with the given parameters
	 * @param sort
	 * @param limit
	 * @param page
	 * @return
	 */
	
	public QueryCriteria buildQueryCriteria(String sort, Integer limit, String page) {
    
    // Sorting is set only when a sort string is given, with name as the field argument; limit and
    // page are passed to PaginationUtil even when null.
    QueryCriteria queryCriteria = new QueryCriteria();
   
    // Fetch the values for the query criteria to process further
    
    if (sort != null) {
		List<String> sortList = PaginationUtil.getSortList(sort);
		PaginationUtil.setSortByInQueryParameter(sortList, queryCriteria,
				"name");
	}
    
	PaginationUtil.setLimitInQueryCriteria(limit, queryCriteria);
	PaginationUtil.setOffsetInQueryCriteria(page, queryCriteria);
    
    return queryCriteria;
    
}
	
	/**
	 * After sorting and identifying the records in parent pages, get the sublist of all the records for the given offset. 
	 * @param queryCriteria
	 * @param summaries
	 * @return
	 */
	
public List<TargetSubscriptionSummary> getOffsetRecords(QueryCriteria queryCriteria, List<TargetSubscriptionSummary> summaries) {
    
    	// Returns a view from offset up to offset plus limit, cut at total. Example: total 25,
    	// offset 20, limit 10 gives subList(20, 25); limit 0 gives an empty list. The view is
    	// backed by summaries, so changes to one show in the other.
    	int endOffset = Math.min(queryCriteria.getTotal(),
				queryCriteria.getOffset() + queryCriteria.getLimit());
		return summaries.subList(queryCriteria.getOffset(), endOffset);
}

private boolean isValidFPPTarget(String targetName, String targetType, String imageClusterId) {
	boolean isFPPTarget = true;
	try {
		Set<String> oracleHomeTargetNames = new HashSet<String>();
		String OhName = null;
		// Only the last Oracle home name yielded by the iterator is kept, and a Set gives no
		// ordering guarantee when the target has several homes.
		oracleHomeTargetNames = oracle.sysman.emInternalSDK.db.gis.util.FleetOperationsUtil.getOracleHomeTargetNames(EMExecutionContext.getExecutionContext().getConnection(), targetName, targetType);
		
			Iterator<String> ite = oracleHomeTargetNames.iterator();
			while (ite.hasNext()) {
				OhName = (String) ite.next();
			}
			
		// No cluster found for that home makes the target invalid for FPP.
		List<String> clusterDetails = FPPUtil.getClusterNameFromOHTarget(OhName);
		List<String> fppServerDetails = new ArrayList<String>();
		
		boolean fppServer = true;
		if ((clusterDetails != null) && (!clusterDetails.isEmpty()) && (clusterDetails.size() > 0)) {
			
				// If the home's cluster is itself an FPP server it must be the image's server;
				// otherwise the cluster is treated as a client and the first FPP server registered
				// for it must equal imageClusterId.
				fppServer = FPPUtil.isFPPServer(clusterDetails.get(0));
				
				if (!fppServer) {
					fppServerDetails = FPPUtil.getFPPServerForClientCluster(clusterDetails.get(0));
					if ((fppServerDetails != null) && (!fppServerDetails.isEmpty()) && (fppServerDetails.size() > 0)
							&& imageClusterId.equals(fppServerDetails.get(0))) {
						isFPPTarget = true;
					}
					else {
						isFPPTarget = false;
					}
				}
				else {
					if (!imageClusterId.equals(clusterDetails.get(0))) {
						isFPPTarget = false;
					}
				}
			
		}
		else {
			isFPPTarget = false;
		}
		
			
	}catch(Exception e) {
		// Any exception, including lookup failures, marks the target invalid instead of failing
		// the request.
		s_log.severe("Error while validating FPP target."+ e.getMessage()+ e.getStackTrace());
		isFPPTarget = false;
	}
	
	return isFPPTarget;
	
}


}
