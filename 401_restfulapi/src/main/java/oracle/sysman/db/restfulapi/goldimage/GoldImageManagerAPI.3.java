package oracle.sysman.db.restfulapi.goldimage;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import oracle.sysman.db.restfulapi.common.DBRestfulStatusMessage;
import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.common.FleetOperationsUtil;
import oracle.sysman.db.restfulapi.fleetmaint.util.DbFleetOperationsUtil;
import oracle.sysman.db.restfulapi.goldimage.pojo.ImageSubscriptionEntity;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GISubscriptionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;

@Path("/emws/db/goldimage")
public class GoldImageManagerAPI extends DbAbstractRestAPI {

	private final static Logger s_log = Logger.getLogger("GoldImageManagerAPI.class");
	private Connection m_repConn = null;
	private GIManager mGIManager = null;

	/**
	 * Subscribes one or more targets to the gold image.
	 * 
	 * @param entity - JSON example is below:
	 * 
	 * 'image_id': '', 'target_name': 'd1.host1', 'target_type':
	 * 'oracle_database', 'no_cascade': 'true',
	 * "metadata_check_correction": "false"
	 * 
	 * @return HTTP Response, 200 (Success)
	 */
	@POST
	@Path("imagesubscriptions")
	@Produces(MediaType.APPLICATION_JSON)
	public Response subscribeTarget(ImageSubscriptionEntity entity) {
		
		String target_list = entity.getTargetList();
		String target_name = entity.getTargetName();
		String target_type = entity.getTargetType();	
		String parent_target_name = entity.getParentTargetName();
		String parent_target_type = entity.getParentTargetType();
		String image_id = entity.getImageId();
		String metadata_check_correction = ConfigUtil.getComputedMetadataCheckCorrection(entity.getMetadataCheckCorrection());
		String no_cascade = entity.getNoCascade();
		String gimr = entity.getGimr();
		

		List<String> msgs = new ArrayList<String>();
		StringBuffer responseString = new StringBuffer();	
		HashMap<String, String> targetEditionMap = null;
		int auto_settings = 0;
		List<String> subscribedList = new ArrayList<String>();
		List<String> alreadySubscribedList = new ArrayList<String>();
		List<String> differentPlatformIdList = new ArrayList<String>();
		List<String> differentEditionList = new ArrayList<String>();
		List<String> differentTargetVersions = new ArrayList<String>();
		HashMap<String, String> targetPlatformIdMap = null;
		List<String> primaryImageDifferentForGivenStandbyList = new ArrayList<String>();
		List<String> differentPrimaryImageList = new ArrayList<String>();
		List<String> standbyImageDifferentForGivenPrimaryList = new ArrayList<String>();
		List<String> differentStandbyImageList = new ArrayList<String>();

		try {
			setContext();

			GIObject giObj = mGIManager.getImage(image_id);
			if (giObj == null) {
				msgs.add("No image available with this image id.");
				DBRestfulStatusMessage message = new DBRestfulStatusMessage(
						msgs);
				return Response.status(Response.Status.BAD_REQUEST)
						.entity(message).build();
			}
			String imagePlatformId = giObj.getmPlatformId();

			if (ConfigUtil.isNullOrEmpty(imagePlatformId)) {
				msgs.add("Could not find Image platform ID.");
				DBRestfulStatusMessage message = new DBRestfulStatusMessage(
						msgs);
				return Response.status(Response.Status.BAD_REQUEST)
						.entity(message).build();
			}

			// This normalises gimr so that it holds exactly "true" or "false". Null, empty or any
			// other text such as "yes" becomes "false".
			if (!(!ConfigUtil.isNullOrEmpty(gimr) && gimr.equalsIgnoreCase("true"))) {
				gimr = "false";
			} else {
				gimr = "true";
			}
			
			boolean wrongImageType = true;
			String imageType = giObj.getmTargetType();
			String imageVersion = giObj.getmVersion();
			// A 23ai-or-later database image can never take a cluster target, whether or not gimr
			// is set. This check runs before the type matrix below, so the request is rejected
			// here with its own message.
			if(ConfigUtil.isDbVersion23cOrGreater(imageVersion) 
					&& ("cluster".equalsIgnoreCase(target_type)) 
					&& ("oracle_database".equalsIgnoreCase(imageType) || ("rac_database".equalsIgnoreCase(imageType)))) {
				msgs.add("GIMR is de-supported from 23ai cluster. Cannot subscribe the cluster target to this image. ");
				DBRestfulStatusMessage message = new DBRestfulStatusMessage(
						msgs);
				return Response.status(Response.Status.BAD_REQUEST)
						.entity(message).build();
			}
			// This is the target-type to image-type matrix. Database targets accept either
			// database image type. has accepts only a cluster image. A cluster accepts a database
			// image only when gimr is true. oracle_cloud_zone and oracle_pdb accept any image.
			// Every other target type must equal the image type, ignoring case.
			if(target_type.equalsIgnoreCase("oracle_database") || target_type.equalsIgnoreCase("rac_database")) {
				if("oracle_database".equalsIgnoreCase(imageType) || ("rac_database".equalsIgnoreCase(imageType))) {
					wrongImageType = false;
				}
				
			} else if(target_type.equalsIgnoreCase("has")) {
				if(imageType.equalsIgnoreCase("cluster")) {
					wrongImageType = false;
				}
			} else if(target_type.equalsIgnoreCase("cluster") && gimr.equalsIgnoreCase("true")) {
				if("oracle_database".equalsIgnoreCase(imageType) || ("rac_database".equalsIgnoreCase(imageType))) {
					wrongImageType = false;
				}						
			} else if(target_type.equalsIgnoreCase("oracle_cloud_zone") || target_type.equalsIgnoreCase("oracle_pdb")) {
				wrongImageType = false;
			} else {
				if(imageType.equalsIgnoreCase(target_type)) {
					wrongImageType = false;
				}
			}
			if(wrongImageType) {
				if ("true".equalsIgnoreCase(gimr)) {
					msgs.add("GIMR Target cannot be subscribed to an image of type " + imageType);
					DBRestfulStatusMessage message = new DBRestfulStatusMessage(
							msgs);
					return Response.status(Response.Status.BAD_REQUEST)
							.entity(message).build();
				} else {
					msgs.add("Target of type " + target_type + " cannot be subscribed to an image of type " + imageType);
					DBRestfulStatusMessage message = new DBRestfulStatusMessage(
							msgs);
					return Response.status(Response.Status.BAD_REQUEST)
							.entity(message).build();
				}	
			}
			
			/*
			 * For GIMR, the image version has to be 21c or greater.
			 */
			if(!ConfigUtil.isNullOrEmpty(imageVersion) && "true".equalsIgnoreCase(gimr)) {
				try {
					if(!ConfigUtil.isDbVersion21cOrGreater(imageVersion)) {
						msgs.add("Image version is " + imageVersion +". GIMR is supported from 21c onwards. GIMR for this cluster cannot be subscribed to the given image.");
						DBRestfulStatusMessage message = new DBRestfulStatusMessage(
								msgs);
						return Response.status(Response.Status.BAD_REQUEST)
								.entity(message).build();
					}
				} catch(Exception e) {
					msgs.add("Exception while checking image version.");
					DBRestfulStatusMessage message = new DBRestfulStatusMessage(
							msgs);
					return Response.status(Response.Status.BAD_REQUEST)
							.entity(message).build();
				}
			}
			
			/*
			 * This code block checks whether the target details are passed or not.
			 */
			if (ConfigUtil.isNullOrEmpty(target_name) && ConfigUtil.isNullOrEmpty(target_list)) {
				msgs.add("Target name is not provided.");
				DBRestfulStatusMessage message = new DBRestfulStatusMessage(
						msgs);
				return Response.status(Response.Status.BAD_REQUEST)
						.entity(message).build();
			} else if (!ConfigUtil.isNullOrEmpty(target_name) && !ConfigUtil.isNullOrEmpty(target_list)) {
				msgs.add("You can pass either target_name or target_list");
				DBRestfulStatusMessage message = new DBRestfulStatusMessage(
						msgs);
				return Response.status(Response.Status.BAD_REQUEST)
						.entity(message).build();
			}
			
			List<String> targetNameList = new ArrayList<String>();
			
			if(!ConfigUtil.isNullOrEmpty(target_list)) {
				targetNameList = ConfigUtil.explodeString(target_list, ",");
			} else if(!ConfigUtil.isNullOrEmpty(target_name)) {
				targetNameList.add(target_name.trim());
			}
			/*
			 * Remove duplicate target names, keeping their order.
			 */
			Set<String> set = new LinkedHashSet<String>();
			set.addAll(targetNameList);
			targetNameList.clear();
			targetNameList.addAll(set);
			
			targetPlatformIdMap = TargetUtil
					.getTargetListPlatformIds(m_repConn,	targetNameList, target_type);
			
			// If no target returns a platform id, the whole request fails. Partial results are
			// still used, and a target missing from the map is simply never flagged as a platform
			// mismatch.
			if (targetPlatformIdMap == null || targetPlatformIdMap.isEmpty()) {
				msgs.add("Could not check the platform id of target with image id platform.\n Please run the collections and try again \n");
				DBRestfulStatusMessage message = new DBRestfulStatusMessage(
						msgs);
				return Response.status(Response.Status.BAD_REQUEST)
						.entity(message).build();
			} else {
				Set platformIdSet = targetPlatformIdMap.entrySet();
				Iterator it = platformIdSet.iterator();
				while (it.hasNext()) {
					Map.Entry me = (Map.Entry) it.next();
					String targetPlatformId = (String) me.getValue();
					// A null target platform counts as matching, so that target is not excluded
					// for its platform.
					if (targetPlatformId != null
							&& !targetPlatformId.equalsIgnoreCase(imagePlatformId)) {
						differentPlatformIdList.add((String) me.getKey());
					}
				}
				
				// Fleet supports only enterprise edition; the edition is not checked for cluster, has and oracle_pdb targets.
				if(!ConfigUtil.isNullOrEmpty(target_type) && !"cluster".equalsIgnoreCase(target_type) && !"has".equalsIgnoreCase(target_type) && !"oracle_pdb".equalsIgnoreCase(target_type)) {
					targetEditionMap = TargetUtil.getTargetListEditionDetails(EMExecutionContext.getExecutionContext().getConnection(), targetNameList, target_type);
					if (targetEditionMap == null || targetEditionMap.isEmpty()) {
						msgs.add("Could not check the target banner version. Please run the collections and try again.\n");
						DBRestfulStatusMessage message = new DBRestfulStatusMessage(
								msgs);
						return Response.status(Response.Status.BAD_REQUEST)
								.entity(message).build();
					} else {
						Set targetEditionSet = targetEditionMap.entrySet();
						Iterator it1 = targetEditionSet.iterator();
						while (it1.hasNext()) {
							Map.Entry me = (Map.Entry) it1.next();
							 String targetEdition = (String)me.getValue(); 
							// A missing banner is logged, and the target is treated as enterprise
							// edition rather than excluded.
							if (ConfigUtil.isNullOrEmpty(targetEdition)) {
								s_log.severe("VersionBanner property for the target "
										+ me.getKey()+
										" is not available. So, default enterprise edition value is taken for this target.",
										new Object[]{});
							} else {
								targetEdition = targetEdition.toUpperCase();
								if (targetEdition.indexOf("ENTERPRISE EDITION") == -1 && targetEdition.indexOf(" EE ") == -1) {
									differentEditionList.add((String) me.getKey());
								}
							}	
						}
					}
				}
				
				// "ignore" skips the metadata validation entirely. For any other value,
				// Boolean.valueOf yields true only for "true" in any case, and that decides
				// whether validateOHAssocs may correct the problems it finds.
				if(!("ignore".equalsIgnoreCase(metadata_check_correction))) {
					HashMap<String, String> map = new HashMap<String, String>();
					for(String tn : targetNameList) {
						map.put(tn, target_type);
					}

					// Metadata problems only add a note to the response. They never stop a target
					// from being subscribed.
					if(ConfigUtil.validateOHAssocs(m_repConn, map, Boolean.valueOf(metadata_check_correction)) > 0) {
						if(Boolean.valueOf(metadata_check_correction)) {
							responseString.append("\nOne of the targets presents issues with metadata that could not be corrected");
						} else {
							responseString.append("\nOne of the targets presents issues with metadata, set metadata_check_correction as true to correct this problem");
						}
					}
				}
			}

			for (String targetName : targetNameList) {
				if (ConfigUtil.isNullOrEmpty(targetName))
					continue;
				
				/*
				 * Targets marked to be the EM Repository can't be used for Fleet operations.
				 */
				if(ConfigUtil.isRepositoryTarget(m_repConn, targetName)) {
					msgs.add(targetName + " is marked to be the EM Repository" +
							", this target can't be used for Fleet operations, remove it from the list\n");
					DBRestfulStatusMessage message = new DBRestfulStatusMessage(
							msgs);
					return Response.status(Response.Status.BAD_REQUEST)
							.entity(message).build();
				}
				
				// skip the target if the upgrade check fails
				try {
				    ConfigUtil.checkForUpgrade(m_repConn, image_id, targetName, target_type);
				    
				} catch (ProcedureException pe) {	
					responseString.append(pe.getMessage());
					continue; // skip this target
				} catch (Exception e) {
					responseString.append(e.getMessage());
					continue; // skip this target
				}
				String subTargetGuid = FleetOperationsUtil.getTargetGuid(
						targetName, target_type, EMExecutionContext
								.getExecutionContext().getConnection());

				if (subTargetGuid == null) {					
					responseString.append("Error in getting '"
							+ targetName
							+ "' target details. Check OMS logs for more details.\n");
					continue;
				}
				// Platform and edition mismatches were collected before the loop. Such targets are
				// skipped here without a message, and they are reported after the loop.
				if((differentPlatformIdList != null && differentPlatformIdList.contains(targetName)) 
						|| (differentEditionList != null && differentEditionList.contains(targetName))) {	
					continue;
				}			

				// no_cascade is reassigned to the literal "true" or "false" on every pass. The ==
				// comparisons below depend on it holding one of these literals.
				if (!(!ConfigUtil.isNullOrEmpty(no_cascade) && no_cascade
						.equalsIgnoreCase("true")))
					no_cascade = "false";
				else
					no_cascade = "true";
				
				boolean isMemberOfCluster = false;
				List<GISubscriptionObject> existingSubscriptions = mGIManager
						.getTargetSubscriptions(subTargetGuid,
								giObj.getmTargetType());
				// For a single-instance database, subscriptions to rac_database images also count
				// as existing. PDB subscriptions count only when cascading is on. Any non-null
				// cluster subscription list marks the target as a cluster member.
				if(target_type.equalsIgnoreCase("oracle_database")) {
					List<GISubscriptionObject> existingRACSubscriptions = mGIManager
							.getTargetSubscriptions(subTargetGuid, "rac_database");
					if(existingRACSubscriptions != null)
						existingSubscriptions.addAll(existingRACSubscriptions);
					List<GISubscriptionObject> existingPDBSubscriptions = 
							mGIManager.getPDBTargetSubscriptions(subTargetGuid, giObj.getmTargetType());
					if(existingPDBSubscriptions != null && no_cascade == "false") {
						existingSubscriptions.addAll(existingPDBSubscriptions);
					}
					List<GISubscriptionObject> existingClusterSubscriptions = mGIManager
							.getClusterTargetSubscriptions(subTargetGuid, target_type);
					if(existingClusterSubscriptions != null) {
						existingSubscriptions.addAll(existingClusterSubscriptions);
						isMemberOfCluster = true; 
					} 
						
				} 
				
				// A GIMR cluster also looks up subscriptions under the other database image type.
				// This way a subscription to either single-instance or RAC images is seen.
				if (target_type.equalsIgnoreCase("cluster") && gimr.equalsIgnoreCase("true")) {
					String imgType = null;
					if("oracle_database".equalsIgnoreCase(giObj.getmTargetType())) {
						imgType = "rac_database";
					} else {
						imgType = "oracle_database";
					}
					List<GISubscriptionObject> existingSISubscriptions = mGIManager
							.getTargetSubscriptions(subTargetGuid, imgType);
					if(existingSISubscriptions != null)
						existingSubscriptions.addAll(existingSISubscriptions);		
				}
				
				boolean hasSubscriptions = false;
				if (existingSubscriptions != null) {
					// Any subscription to a different image marks the target as already
					// subscribed. A subscription to this same image only adds a note, and only
					// when no_cascade is true. Being a cluster member marks the target as
					// subscribed in either case.
					for (GISubscriptionObject subsObj : existingSubscriptions) {
						if (!subsObj.getmImageId().equalsIgnoreCase(image_id) 
								&& (gimr.equalsIgnoreCase("true") && !target_type.equalsIgnoreCase(giObj.getmTargetType()))) {
							hasSubscriptions = true;
							continue;
						} else if (!subsObj.getmImageId().equalsIgnoreCase(image_id)) {	
								hasSubscriptions = true;
								continue;
						} else if(no_cascade == "true") {
							responseString
									.append("\nTarget " + targetName
											+ " already subscribed to image "
											+ image_id);
						}						
						
						if(isMemberOfCluster) {
							//targetName is part of a subscribed cluster.
							hasSubscriptions = true;
						}
					}

				}				

				if (hasSubscriptions == false) {						
					if("oracle_database".equalsIgnoreCase(target_type)||"rac_database".equalsIgnoreCase(target_type)) {
						
					String dbRole = DbFleetOperationsUtil.getDBRole(m_repConn, targetName, target_type);
					
					// A primary is skipped when a standby's first subscription points to another
					// image. The loop stops at the first such standby.
					if (!ConfigUtil.isNullOrEmpty(dbRole) && dbRole.equalsIgnoreCase("Primary")) {
						List<String> standbys = ConfigUtil.getStandbyList(
								m_repConn, targetName, target_type);
						if (!standbys.isEmpty()) {
							for (String standbyTargetGuid : standbys) {	

								List<GISubscriptionObject> standbySubscription = mGIManager
										.getTargetSubscriptions(standbyTargetGuid, null);
								
								if(!standbySubscription.isEmpty()) {
									if(!(image_id.equals(standbySubscription.get(0).getmImageId()))) {
										standbyImageDifferentForGivenPrimaryList.add(targetName);
										differentStandbyImageList.add(standbySubscription.get(0).getmImageId());
									}
								}
								if(!standbyImageDifferentForGivenPrimaryList.isEmpty()) {
									break;
								}
							}
							if(!standbyImageDifferentForGivenPrimaryList.isEmpty()) {
								continue;
							}
						}
					} else if (!ConfigUtil.isNullOrEmpty(dbRole) && dbRole.endsWith("Standby")) {
						
						// If the map holds several entries, the last one iterated is taken as the
						// primary.
						Map<String,String> primaryDBMap = mGIManager.getPrimaryDBWithStandbyName(m_repConn, targetName);
						
						if(!primaryDBMap.isEmpty()) {
							String prmryTargetGuid = "";
							String prmryTargetName = "";
							for (Map.Entry<String,String> entry : primaryDBMap.entrySet()) {
								prmryTargetGuid = entry.getKey();
								prmryTargetName = entry.getValue();
							}

							List<GISubscriptionObject> primarySubscription = mGIManager
									.getTargetSubscriptions(prmryTargetGuid, null);
							
							// A standby is skipped when its primary's first subscription is to a
							// different image. A primary with no subscription does not block the
							// standby.
							if(!primarySubscription.isEmpty()) {
								if(!(image_id.equals(primarySubscription.get(0).getmImageId()))) {
									primaryImageDifferentForGivenStandbyList.add(targetName);
									differentPrimaryImageList.add(primarySubscription.get(0).getmImageId());
									continue;								
								}										
							}
						}
					}
 					}
					// The parent target is resolved again for each subscribed target. If it cannot
					// be resolved, the request returns 400, but earlier targets stay subscribed.
					String parentTargetGuid = "";
					if (parent_target_name != null && !parent_target_name.trim().equalsIgnoreCase("")) {
						parentTargetGuid = FleetOperationsUtil
								.getTargetGuid(parent_target_name, parent_target_type, EMExecutionContext
									.getExecutionContext().getConnection());
						if (parentTargetGuid == null) {
								msgs.add("Error in getting '"
										+ parent_target_name
										+ "' target details. Check OMS logs for more details.");
								DBRestfulStatusMessage message = new DBRestfulStatusMessage(
										msgs);
								return Response.status(Response.Status.BAD_REQUEST)
										.entity(message).build();
						}
						
					}
					
					// Standby auto-subscription below depends on this target's Data Guard status
					// being read after the upsert. It uses the same image and parent.
					mGIManager.upsertAllSubscription(subTargetGuid, image_id, parentTargetGuid, no_cascade);

					/*
					 * If a primary db is subscribed to an image, its standby dbs get
					 * subscribed to the same image automatically.
					 */
					if("Primary".equalsIgnoreCase(ConfigUtil.getDGStatus(m_repConn, subTargetGuid))) {

						String autoSubscribe = entity.getStandbyAutoSubscribe();

						// Auto-subscription of standbys is on by default. Only an explicit value
						// other than "true" turns it off.
						if(ConfigUtil.isNullOrEmpty(autoSubscribe) || autoSubscribe.equalsIgnoreCase("true")) {

							Collection<String> standbys = ConfigUtil.getStandbyList(m_repConn, targetName, target_type);
							// The database system check is skipped for has and cluster targets.
							if ((!"has".equalsIgnoreCase(target_type)) && (!"cluster".equalsIgnoreCase(target_type)) ) {
								// The database system check only adds explanatory text. Standbys
								// returned by getStandbyList are subscribed whether or not it
								// passes.
								if(ConfigUtil.validateDatabaseSystem(m_repConn, targetName, target_type)) {
									if (!standbys.isEmpty()) {
										responseString.append("\n Associated standby databases have been found and will be automatically subscribed.");
									}
									else {
										responseString.append("\n No associated standby databases were found. Please check the database system target for the primary database "+targetName);
									}
								}
								else {
									responseString.append("\n No database targets are configured for this primary. Standby databases cannot be automatically subscribed.");
									responseString.append("\n No database system target configured for primary database "+targetName+". No associated standby databases were found.");
								}
							}
							if (!standbys.isEmpty()) {
								responseString.append("\n Auto subscribing standby databases");
								Iterator<String> itr = standbys.iterator();
								while(itr.hasNext()) {
									String targetGuid = itr.next();
									mGIManager.upsertTargetSubscription(targetGuid, image_id, parentTargetGuid);
								}
							}
						}
					}
					subscribedList.add(targetName);
				} else {
					alreadySubscribedList.add(targetName);
				}
			}
		} catch (SQLException e) {
			msgs.add("Error in subscribing target(s). Check OMS logs for more details.");
			s_log.severe(
					"Error in subscribing target(s). Check OMS logs for more details",
					new Object[] { e.getMessage() });
			DBRestfulStatusMessage message = new DBRestfulStatusMessage(
					msgs);
			return Response.status(Response.Status.BAD_REQUEST)
					.entity(message).build();
		} catch (Exception e) {
			msgs.add("Error in subscribing target(s). Check OMS logs for more details.");
			s_log.severe(
					"Error in subscribing target(s). Check OMS logs for more details",
					new Object[] { e.getMessage() });
			DBRestfulStatusMessage message = new DBRestfulStatusMessage(
					msgs);
			return Response.status(Response.Status.BAD_REQUEST)
					.entity(message).build();
		} finally {
			// The context is removed on every path, including the early returns inside the try
			// block.
			removeContext();
		}
		// The report is built in a fixed order: subscribed, already subscribed, platform
		// mismatches, edition mismatches, and then the standby and primary conflicts.
		if (subscribedList.size() > 0) {
			if (subscribedList.size() == 1) {
				responseString.append("\nTarget '" + subscribedList.get(0)
						+ "' subscribed successfully.");
			} else {
				responseString.append("\nTargets '"
						+ ConfigUtil.implodeList(subscribedList, ",")
						+ "' subscribed successfully.");
			}
		}
		if (alreadySubscribedList.size() > 0) {			
			responseString.append("\nTarget(s) '"+ ConfigUtil.implodeList(alreadySubscribedList, ",") 
					+ "' is/are already subscribed to an image of same target type. If Target(s) is/are part of a subscribed cluster is/are consider already "
					+ "subscribed. Please use the 'unsubscribeTarget' verb to delete the existing subscription.");
		}
		if (differentPlatformIdList.size() > 0) {
			if (differentPlatformIdList.size() == 1) {
				responseString.append("\n Image platform is different from this target '" + differentPlatformIdList.get(0) + "' platform. This target"
						+ " will not be subscribed to the image.");
			} else {
				responseString.append("\n Image platform is different from these target(s) '"
						+ ConfigUtil.implodeList(differentPlatformIdList, ",")
						+ "' platform. These targets"
						+ " will not be subscribed to the image..");
			}
		}
		
		if (differentEditionList.size() > 0) {
			if (differentEditionList.size() == 1) {
				responseString.append("\n The target '" + differentEditionList.get(0) + "' is standard edition target." +
						" Fleet supports only enterprise edition target. So, this target will not be subscribed to the image.");
			} else {
				responseString.append("\n The target(s) '"
						+ ConfigUtil.implodeList(differentEditionList, ",")
						+ "' are standard edition targets."
						+ " Fleet supports only enterprise edition targets. So, these targets will not be subscribed to the image.");
			}					
		}
		// The standby names and the primary image ids are appended in pairs, so their lists line
		// up by index.
		if (primaryImageDifferentForGivenStandbyList.size() > 0) {
			if (primaryImageDifferentForGivenStandbyList.size() == 1) {
				responseString.append("\n'" + primaryImageDifferentForGivenStandbyList.get(0) + "' is standby database target " +
						"and it cannot be subscribed to image " + image_id + 
						", as primary database is subscribed to a different image "
						+ differentPrimaryImageList.get(0) + ". Primary and standby databases should be subscribed to the same image.");	
			} else {
				responseString.append("\n'" + 
						ConfigUtil.implodeList(primaryImageDifferentForGivenStandbyList, ",")
						+ "' are standby database targets and it cannot be subscribed to image " + image_id + 
						", as primary databases are subscribed to different images '"
						+ ConfigUtil.implodeList(differentPrimaryImageList, ",")
						+ "'. Primary and standby databases should be subscribed to the same image.");	
			}
		}
		if (standbyImageDifferentForGivenPrimaryList.size() > 0) {
			if (standbyImageDifferentForGivenPrimaryList.size() == 1) {
				responseString.append("\n'" + standbyImageDifferentForGivenPrimaryList.get(0) + "' is primary database target " +
						"and it cannot be subscribed to image " + image_id + 
						", as standby database is subscribed to a different image "
						+ differentStandbyImageList.get(0) + ". Primary and standby databases should be subscribed to the same image.");	
			} else {
				responseString.append("\n'" + 
						ConfigUtil.implodeList(standbyImageDifferentForGivenPrimaryList, ",")
						+ "' are primary database targets and it cannot be subscribed to image " + image_id + 
						", as standby databases are subscribed to different images '"
						+ ConfigUtil.implodeList(differentStandbyImageList, ",")
						+ "'. Primary and standby databases should be subscribed to the same image.");	
			}					
		}	
		// If nothing was subscribed, the request returns 400 with the accumulated text as the
		// body. This includes skip reasons, such as upgrade-check failures.
		if(subscribedList.size() <= 0) {
			responseString.append("\n None of the targets are subscribed to the image.");
			DBRestfulStatusMessage message = new DBRestfulStatusMessage(
					msgs);
			return Response.status(Response.Status.BAD_REQUEST)
					.entity(responseString.toString()).build();
		}
		return Response.status(Response.Status.OK).entity(responseString.toString())
				.build();
	}

}
