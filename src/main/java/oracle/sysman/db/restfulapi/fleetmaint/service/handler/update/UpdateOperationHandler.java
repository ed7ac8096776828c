/*
 * Runs a fleet update or upgrade request over one or more targets: it rejects missing inputs and
 * targets under maintenance, then checks each target, builds its property set and submits it
 * through FleetOperationHelper. Each target's checks collect as SUCCESS or ERROR entries in its
 * FleetOpTargetValidationBean, while errors and submission results gather in a map keyed by target
 * name and type. One in-memory stream captures helper output for the whole loop and is cleared
 * after each submission. In prerequisites-only mode the result carries the validation list;
 * otherwise it is a submission response marked ACCEPTED, or BAD_REQUEST once any target failed.
 */
package oracle.sysman.db.restfulapi.fleetmaint.service.handler.update;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.update.UpdateOperationInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpSubmissionBean;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpTargetSubmissionBean;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpTargetValidationBean;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpValidationBean;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOperationResponse;
import oracle.sysman.db.restfulapi.fleetmaint.resource.FleetOperationsMsgID;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.BaseOperationHandler;
import oracle.sysman.db.restfulapi.fleetmaint.types.DBToPDBData;
import oracle.sysman.db.restfulapi.fleetmaint.types.DbProvUpgradeToPDB;
import oracle.sysman.db.restfulapi.fleetmaint.types.PropertyIgnoreCase;
import oracle.sysman.db.restfulapi.fleetmaint.util.DbFleetOperationsUtil;
import oracle.sysman.emInternalSDK.db.gis.FleetOperationHelper;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emInternalSDK.db.gis.types.GISubscriptionObject;
import oracle.sysman.emInternalSDK.db.gis.util.FleetOperationsUtil;
import oracle.sysman.emInternalSDK.db.gis.validator.FleetCommonValidations;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

public class UpdateOperationHandler extends BaseOperationHandler{

	/**
	 * Request input read by every step; its targetList is what early exits report as cancelled,
	 * and its fields become helper properties in setProperties.
	 */
	private UpdateOperationInput  fleetData;
	/**
	 * Operation name from the caller; within this class it is only compared against UPGRADE_DB
	 * when choosing a database target's purpose.
	 */
	private String operation;
	private static final Logger s_log =
		      Logger.getLogger(UpdateOperationHandler.class);
	/**
	 * Lower bound for the local-undo check: a source database whose version compares below this
	 * string needs a destination CDB with local undo disabled.
	 */
	private static final String DB_12_2_BASE_VERSION = "12.2.0.0.0";
	
	
	
	/**
	 * Stores the input and operation name without checking them; all validation happens in
	 * performOperation.
	 */
	public UpdateOperationHandler(UpdateOperationInput input, String operation)
	{
	   this.fleetData = input;
	   this.operation = operation;
	 
	}

	/**
	 * Validates the request, then for each target runs checks, picks a purpose, fills properties
	 * and submits through FleetOperationHelper. A failure of one target adds an ERROR entry and
	 * moves on with continue, while FPP option errors, finalize-patching errors and a node list
	 * given with non-rolling end the whole loop. Because the finally block contains a return, its
	 * value replaces any return or exception from the try and catch blocks, so once the try block
	 * is entered the result is always built there.
	 */
	@Override
	public FleetOperationResponse performOperation() {
		
		FleetOperationResponse fleetOpResponse = new FleetOperationResponse();
		String[] targets = null;
		Map<String, String> DBToPDBMap = null;
		// Boolean.TRUE.equals treats a null flag as false, so an absent isPrerequisitesOnly means
		// a normal submission.
		boolean prereqOnlyMode = Boolean.TRUE.equals(fleetData.isPrerequisitesOnly());
		if (prereqOnlyMode) {
			fleetOpResponse.setIsPrerequisitesOnly(prereqOnlyMode);
		}
		// Only consulted after a successful helper run in prerequisites-only mode, where it skips
		// the job lookup and records the validations directly.
		boolean skipRemoteHostValidations = Boolean.TRUE.equals(fleetData.getIsSkipRemoteHostValidations());
		
		// Missing name, target list or target type ends the request here, before the try block, so
		// the finally block's response building is not used and the response carries only the
		// missing field names.
		List<String> mandatoryEmptyFields = validateMandatoryInputsForUpdate(fleetData);			
		if (!mandatoryEmptyFields.isEmpty()) {
			DbFleetOperationsUtil.setFleetOperationResponse(fleetOpResponse, FleetOperationsMsgID.MANDATORY_INPUT_VALIDATION_FAILED, mandatoryEmptyFields);
			populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
			return fleetOpResponse;
		}
		
		// A non-empty DB-to-PDB list replaces targetList as the source of targets. The HashMap
		// keeps one destination PDB per target, the last one given: entries (db1, pdbA) and (db1,
		// pdbB) yield a single target db1 mapped to pdbB. Target order then follows the map's key
		// order, not the input order.
		List<DBToPDBData> DBToPDBDataList = fleetData.getDatabaseToPdbData();
		if(null!=DBToPDBDataList && DBToPDBDataList.size()>0)
		{
			DBToPDBMap = new HashMap<String, String>();
			for (DBToPDBData dBToPDBData : DBToPDBDataList) {
				
			DBToPDBMap.put(dBToPDBData.getTargetName(), dBToPDBData.getDestPDBName());
			}
			targets = DBToPDBMap.keySet().toArray(new String[0]);
		}
		else {			
			// Without DB-to-PDB data the array keeps targetList's order and any repeated names.
			targets = fleetData.getTargetList().toArray(new String[0]);
		}
		
		// The set only feeds the maintenance lookup; duplicates collapse here but stay in the
		// targets array.
		Set<String> setOfTargets = new HashSet<>(Arrays.asList(targets));
		
		Set<String> targetsInMaintenance = null;
		try {
			// Any target of the requested type found under maintenance blocks the whole request,
			// not just that target.
			targetsInMaintenance = FleetCommonValidations.getTargetsUnderMaintenance(EMExecutionContext.getExecutionContext().getConnection(),
					setOfTargets, fleetData.getTargetType());
		}
		catch (SQLException e) {
			s_log.severe("Error while getting the set of targets under maintenance: " + e.getMessage());
			DbFleetOperationsUtil.setFleetOperationResponse(fleetOpResponse, FleetOperationsMsgID.INTERNAL_ERROR, e.getMessage());
			populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
			return fleetOpResponse;
		}
		
		// If the maintenance lookup failed with SQLException the request has already ended above
		// with every target cancelled.
		if (targetsInMaintenance != null && !targetsInMaintenance.isEmpty()) {
			boolean prereqOnlyModeDpSubmission = false;
			try {
				// Chooses between two messages: MAINTENANCE_WINDOW_VALIDATION when the work
				// already running on those targets was submitted in prerequisites-only mode,
				// otherwise MAINTENANCE_WINDOW_OPERATION.
				prereqOnlyModeDpSubmission = FleetCommonValidations.isDpSubmittedInPrereqModeOnTargets(
						EMExecutionContext.getExecutionContext().getConnection(), targetsInMaintenance,
						fleetData.getTargetType());
			}
			catch (SQLException ex) {
				s_log.severe("Error while checking if the currently executing deployment procedure was submitted in prereq-only mode: " + ex.getMessage());
				DbFleetOperationsUtil.setFleetOperationResponse(fleetOpResponse, FleetOperationsMsgID.INTERNAL_ERROR, ex.getMessage());
				populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
				return fleetOpResponse;
			}
			String code = prereqOnlyModeDpSubmission ? FleetOperationsMsgID.MAINTENANCE_WINDOW_VALIDATION : FleetOperationsMsgID.MAINTENANCE_WINDOW_OPERATION;
			// Names go into the message comma-separated, for example db1 and db2 become "db1,db2";
			// the order follows the HashSet and is not fixed.
			String tgtList = String.join(",", targetsInMaintenance);
			DbFleetOperationsUtil.setFleetOperationResponse(fleetOpResponse, code, tgtList);
			populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
			return fleetOpResponse;
		}
		// From here the loop visits only the names in the array this call returns.
		targets = removeCancelledTargetsAndSetCancelledResponse(fleetOpResponse, targets);
		// Collects one validation bean per target; the finally block returns this list only in
		// prerequisites-only mode.
		List<FleetOpTargetValidationBean> tgtValidationList = new ArrayList<>();
		Response res = null;
		StringBuilder responseString = new StringBuilder();
		ByteArrayOutputStream os = null;
		PrintStream ps = null;
		boolean isBadRequest = false;
		// Keyed by "targetName_targetType"; each entry holds that target's errors and its
		// submission record, and the finally block turns the map into the submission response.
		Map<String, FleetOpTargetSubmissionBean> targetSubmissionList = new HashMap<>();
		// Null until the first target that exists in the repository is reached; that target's FPP
		// image check is then reused for every later target without querying again.
		Boolean isFPPImage = null;
		try {
			//Do the initializations
			setContext();
			// The stream is shared across all targets: helper output is read after each submission
			// and the stream is then reset, so each read holds only the current target's run.
			os = new ByteArrayOutputStream();
			ps = new PrintStream(os);
			initializeManager();

			// Each iteration ends by continue after an ERROR validation, by finishing after
			// submission, or by leaving the loop through return, break or an exception.
			for (String iterTargetName : targets) {
				FleetOpTargetValidationBean tgtValidationBean = new FleetOpTargetValidationBean();
				tgtValidationBean.setValidations(new ArrayList<>());
				// Starts as just this target with the requested type; after submission the backend
				// bean's target list and type replace these values.
				tgtValidationBean.setTargetList(Arrays.asList(iterTargetName));
				tgtValidationBean.setTargetType(fleetData.getTargetType()); 
				
				responseString.append("\n\nProcessing target: " + iterTargetName + "\n");
				// A null or empty guid means the target is not known for this type and sends it to
				// the TARGET_NOT_IN_EM branch at the end of the loop body.
				String targetGuid = ConfigUtil.findTargetGuid(m_repConn,iterTargetName, fleetData.getTargetType());
				
				/*
				 * 1. Validate if source target exists
				 */
				if( targetGuid != null && !targetGuid.isEmpty() )
				{
					FleetOpValidationBean validationBean = DbFleetOperationsUtil.createValidationBean(
							"TARGET_EXISTENCE_VALIDATION", 
							DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.TARGET_EXISTENCE_VALIDATION_SUCCESS), 
							"SUCCESS");

        				tgtValidationBean.getValidations().add(validationBean);
    					String type = fleetData.getTargetType(); 
			    		// A null result means the target passed; any other string is the error
			    		// text reported for the target, which is then skipped.
			    		String validateString = DbFleetOperationsUtil.validateTargetsHomogeneity(iterTargetName, type, fleetData);
			    		if(validateString != null)
					    {
				    	    responseString.append(validateString);
					        responseString.append("\nStatus : Failed");
					        isBadRequest = true;
							// The four-argument overload records only the error, so this target
							// gets an entry with messages but no submission record.
							addOrUpdateOpTargetSubmissionBean(targetSubmissionList, iterTargetName, fleetData.getTargetType(), validateString);
							FleetOpValidationBean validationBean1 = DbFleetOperationsUtil.createValidationBean(
									"TARGET_HOMEGENITY_VALIDATION", 
									validateString, 
									"ERROR");

		    				tgtValidationBean.getValidations().add(validationBean1);
		    				// Each skip path runs setTargetValidationBeanProperties before adding
		    				// the bean to the list, so skipped targets are reported the same way
		    				// as submitted ones.
		    				DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);
		    				tgtValidationList.add(tgtValidationBean);
				            continue;
					    }
			    		else
			    		{
							FleetOpValidationBean validationBean1 = DbFleetOperationsUtil.createValidationBean(
									"TARGET_HOMEGENITY_VALIDATION", 
									DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.TARGET_HOMEGENITY_VALIDATION_SUCCESS), 
									"SUCCESS");

		    				tgtValidationBean.getValidations().add(validationBean1);
			    		}

					    // A fresh property set per target keeps one target's derived values, such
					    // as purpose, destination names and rolling flags, from reaching the next
					    // target's helper run.
					    PropertyIgnoreCase props = new PropertyIgnoreCase();
						setProperties(fleetData, props);

						//Setting operation GUID property
						String encoded = Base64.getEncoder().encodeToString(getOperationGuid());
						// Property values are strings, so the operation guid bytes go in as Base64
						// text.
						props.setProperty("operation_guid", encoded);
		    			if(fleetData.getFppRestUser() != null)
		    				props.setProperty("FPP_REST_USER", fleetData.getFppRestUser());

		    			// Evaluated only while still null; for example with three existing targets
		    			// the FPP check runs for the first and its answer is applied to the other
		    			// two.
		    			isFPPImage = isFPPImage == null ? Boolean.valueOf(FPPUtil.isFPPImage(targetGuid)) : isFPPImage;
		    			
		    			if(isFPPImage!=null && isFPPImage) {
		    				// An FPP options error ends the whole loop, not just this target. The
		    				// finally block still runs and its return takes the place of this one,
		    				// so outside prerequisites-only mode the caller gets the submission
		    				// response built from fleetOpResponse and targetSubmissionList.
		    				String errorMsg = validateAndSetFPPOptions(fleetData, props); 
		    				if(errorMsg != null) {
		    					isBadRequest = true;
		    					List<String> errMsgs = new ArrayList<>();
		    					errMsgs.add(errorMsg);
		    					fleetOpResponse.setErrorMessages(errMsgs);
				    			populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
		    					return fleetOpResponse;
		    				}
		    			}

					    // purpose stays null for combinations the chain below does not cover, and
					    // the upgrade block further down tests for that null.
					    String purpose = null;
					    String targetType = fleetData.getTargetType();
					    String gimrOperation = null;
					    boolean isDBVersion20c = false;
					     
					    // imageVersion and mImageId are only filled on the UPGRADE_DB path that
					    // reads the image subscription; elsewhere they stay null and the
					    // direct-upgrade check is skipped.
					    String imageVersion = null; 
					    String mImageId = null;

	                    
		    			//Determine purpose
						if(fleetData.getGimrOperation() != null && targetType.equalsIgnoreCase("cluster"))
						{	
	                        // Clusters with a gimrOperation get a GIMR purpose by prefix,
	                        // case-insensitively: "upgrade_gimr" upper-cases to "UPGRADE_GIMR",
	                        // starts with UPGRADE and gives UPGRADE_GIMR. A value starting with
	                        // neither word leaves purpose null.
	                        gimrOperation = fleetData.getGimrOperation().toUpperCase();	
		    			    if (gimrOperation.startsWith("UPDATE"))
					        {
                               purpose = "UPDATE_GIMR";
					        }
			    	        else if (gimrOperation.startsWith("UPGRADE"))
				    	    {	
					            purpose = "UPGRADE_GIMR";
				    	    }
		    	        }
			    	    else if (targetType.equalsIgnoreCase("cluster") && fleetData.getGimrOperation() == null)
				        {
			    		    // A cluster without gimrOperation always gets UPDATE_GI.
			    		    purpose = "UPDATE_GI";
				        }
				        else if(targetType.equalsIgnoreCase("has")) {
					        // Target type has maps to UPDATE_SIHA before the operation name is
					        // checked, so it never reaches the upgrade branch.
					        purpose = "UPDATE_SIHA";
				        }
				        else if (operation.equalsIgnoreCase("UPGRADE_DB"))
				        {
					
                            // A non-CDB-to-PDB migration picks an UPGRADE purpose from the target
                            // type alone, without looking at image subscriptions; types other than
                            // rac_database and oracle_database leave purpose null.
                            if(Boolean.TRUE.equals(fleetData.getIsNonCdbToPdb()))
                            {
                            	if(targetType.equalsIgnoreCase("rac_database"))
                            	{
                            		purpose =  "UPGRADE_RACDB";
                            		
                            	}
                            	else if (targetType.equalsIgnoreCase("oracle_database"))
                            	{
                            		purpose =  "UPGRADE_DB";
                            	}
                            	
                            }
                            else
                            {
        						List<GISubscriptionObject> subscriptionList = null;
        			            // A target with no subscription under its own type is looked up
        			            // again with oracle_database and rac_database swapped; for any
        			            // other type the second lookup uses a null type.
        			            subscriptionList = mGIManager.getTargetSubscriptions(targetGuid, targetType);
        			            if (subscriptionList == null || subscriptionList.size() == 0 )
        			            {
                                    String alterImageType = null;
        						 
        			            	if (targetType.equalsIgnoreCase("oracle_database"))
        						 	{
        						 		alterImageType = "rac_database";
        						 	} 
                                    else if (targetType.equalsIgnoreCase("rac_database"))
        						 	{
        						 			alterImageType = "oracle_database";
        						 	}

                                    subscriptionList = mGIManager
        					        .getTargetSubscriptions(targetGuid, alterImageType);
        					 	}
        						
                                // No subscription under either type fails this target with
                                // TARGET_NOT_SUBSCRIBED_TO_IMAGE and skips to the next one.
                                if (subscriptionList.isEmpty())
        				        {
        			       	        responseString.append("Target '" + iterTargetName + "' is not subscribed to any image.");
        				        	isBadRequest = true;			            
        				        	String eMsg = DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.TARGET_NOT_SUBSCRIBED_TO_IMAGE, iterTargetName);
        				        	addOrUpdateOpTargetSubmissionBean(targetSubmissionList, iterTargetName, targetType, eMsg);
        				        	FleetOpValidationBean validationBean2 = DbFleetOperationsUtil.createValidationBean(
        				                    			"TARGET_SUBSCRIPTION_VALIDATION", 
        				                    			eMsg, 
        				                    			"ERROR");
            				        	
           		    					tgtValidationBean.getValidations().add(validationBean2);
           		    					DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);
               		    				tgtValidationList.add(tgtValidationBean);
        				        	continue;
        				        }
        			           else
            			        {
            			            	FleetOpValidationBean validationBean2 = DbFleetOperationsUtil.createValidationBean(
		    	                       	            			"TARGET_SUBSCRIPTION_VALIDATION", 
		    	                       	            			DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.TARGET_SUBSCRIPTION_VALIDATION_SUCCESS), 
		    	                       	            			"SUCCESS");

		    	    					tgtValidationBean.getValidations().add(validationBean2);
            			         }
        			            
                                // Only the first subscription in the list supplies the image id;
                                // any further subscriptions are not read.
                                Iterator<GISubscriptionObject> iterator = subscriptionList.iterator();
        			        
        					    if (iterator.hasNext())
        					 	{
        					 			GISubscriptionObject subscriptionObj = iterator.next();
        					 			mImageId = subscriptionObj.getmImageId();

        					 	}
        					
        					    	    imageVersion = ConfigUtil.getRdbmsVersionForImage(m_repConn, mImageId);
                                        boolean isCDB = ConfigUtil.isTargetCdb(m_repConn, iterTargetName,targetType, targetGuid);
        					    
                                        // An UPGRADE purpose is chosen only when
                                        // isDbVersion20cOrGreater accepts the image's version and
                                        // the target is not a CDB; a CDB target, or an image
                                        // version the check rejects, gets the matching UPDATE
                                        // purpose instead.
                                        isDBVersion20c =  ConfigUtil.isDbVersion20cOrGreater(imageVersion);
        					
                                        if(isDBVersion20c && !isCDB)
        					 	{
        				    		if(targetType.equalsIgnoreCase("rac_database"))
        					    	{
        					         	 purpose = "UPGRADE_RACDB";
        							
        					    	}
            					    else if(targetType.equalsIgnoreCase("oracle_database"))
           						    {
           							    
           							    purpose = "UPGRADE_DB";
                             
           						    }

        					 	}
            					else
            					{
        				    		if(targetType.equalsIgnoreCase("rac_database"))
        					    	{
        					         	 purpose = "UPDATE_RACDB";
        							
        					    	}
           					    	else if(targetType.equalsIgnoreCase("oracle_database"))
           						    {
           							    purpose =  "UPDATE_DB";
                                                     
           						    }
            					}
                            }
                            
                                
				        }
		    	        else if (targetType.equalsIgnoreCase("rac_database"))
	    			    {
		    			    // For other operations, database targets get an UPDATE purpose by
		    			    // type; any other type reaches the code below with purpose still null.
		    			    purpose = "UPDATE_RACDB";
		    		    }
    	    		    else if(targetType.equalsIgnoreCase("oracle_database"))
	    	    		{
                            purpose = "UPDATE_DB";
		    	        }
		    	      
					    String dgRoleOptionValue = fleetData.getDgRole();
					
					    // Null counts as false, so standby checks run for a primary unless the
					    // request explicitly asks to ignore them.
					    boolean ignoreStandbyPrereq = fleetData.getIsIgnoreStandbyPrerequisites() != null
							&& fleetData.getIsIgnoreStandbyPrerequisites(); 

					    //Validate isFinalizePatching input. If it's valid, set a property for op-helper
					    String errorMessage = validateAndSetFinalizePatchingArg(purpose, fleetData, props);
					    // Like the FPP error, a finalize-patching error stops processing of all
					    // remaining targets, and the finally block's return replaces this return.
					    if (errorMessage != null)
					    {
				    	    isBadRequest = true;
					        List<String> errMsgs = new ArrayList<>();
					        errMsgs.add(errorMessage);
					        fleetOpResponse.setErrorMessages(errMsgs);
					        populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType()); 
				    	    return fleetOpResponse;
					    }


					    /*
					     * For a primary database (unless standby prerequisites are ignored), make sure all the
					     * standby databases are patched at the same level as the destination home.
					     */
			    		
					    if( !ignoreStandbyPrereq && dgRoleOptionValue!=null && dgRoleOptionValue.equalsIgnoreCase("primary") ) 
					    {
					   	    String nodeList = fleetData.getNodeList();
					   	    // The destination home comes from the purpose and node list. When
					   	    // finalize patching is requested, no destination is found and the
					   	    // purpose allows finalize patching, the location of the home whose
					   	    // guid ConfigUtil.getOracleHomeGuid returns for this target is used
					   	    // instead.
					   	    String destHomelocation = DbFleetOperationsUtil.getDestinationHomeProperty(m_repConn, iterTargetName, type, purpose, nodeList);
					   	    
					   	    if (!ConfigDataUtil.isNullOrEmpty(fleetData.getIsFinalizePatching()) && destHomelocation == null && mGIManager.isFinalizePatchingPurpose(purpose))
					   	    {
								String homeGuid = ConfigUtil.getOracleHomeGuid(m_repConn, iterTargetName, type);
								destHomelocation = FleetOperationsUtil.getOHLocation(m_repConn, homeGuid);
					   	    }
					   	    // Index 0 is passed as the target guid and index 1 as the host name to
					   	    // the standby check.
					   	    String[] guidAndHost = DbFleetOperationsUtil.getTargetGuidAndHostName(m_repConn, iterTargetName, type);
					   	    // Only this primary is skipped when its standbys are not at the
					   	    // destination level; other targets continue.
					   	    if(!DbFleetOperationsUtil.validateAllStandbyDBsArePatched(m_repConn, guidAndHost[0], guidAndHost[1], destHomelocation))
					   		{   
				   	    	    s_log.severe("Error: All the standby databases for target: " + iterTargetName + " are not patched at the same level as destination home " + destHomelocation );
				   	    	    responseString.append( "\n Standby databases for the primary database " + iterTargetName + " are not patched at same level as destination home "  + destHomelocation + ".So, this primary database will be skipped");
				   	    	    isBadRequest = true;
				   	    	    String eMsg = DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.STANDBY_NOT_PATCHED_AT_SAME_LEVEL, iterTargetName, destHomelocation);
				   	    	    addOrUpdateOpTargetSubmissionBean(targetSubmissionList, iterTargetName,
		    	    				fleetData.getTargetType(), eMsg);
				   	    		
				   	    	    FleetOpValidationBean validationBean2 = DbFleetOperationsUtil.createValidationBean(
				   	                    			"STANDBY_PATCH_LEVEL_VALIDATION", 
				   	                    			eMsg, 
				   	                    			"ERROR");
				        	
			    					tgtValidationBean.getValidations().add(validationBean2);
			    					DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);
   		    						tgtValidationList.add(tgtValidationBean);
		    				        	
		    				        	continue;

					   		}
					   		else {
				   	    	    String eMsg = DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.STANDBY_PATCH_LEVEL_VALIDATION_SUCCESS, iterTargetName, destHomelocation); 
				   	   	    	FleetOpValidationBean validationBean2 = DbFleetOperationsUtil.createValidationBean(
			                    			"STANDBY_PATCH_LEVEL_VALIDATION", 
			                    			eMsg, 
			                    			"SUCCESS");
			    		        	
		    						tgtValidationBean.getValidations().add(validationBean2);
					   		}

					    }

					    // Set Purpose
					    props.setProperty("purpose",purpose);
					    
					    // The source version is read for every target, not only upgrades, because
					    // the auto-upgrade check after the rolling logic also uses it.
					    String srcDbVersion = null;
					    
					    TargetManager targetMgr = TargetManager.getInstance();
					    TargetInstance srcTargetInst = null;
					    srcTargetInst = targetMgr.getTargetInstance(iterTargetName, targetType);
					    srcDbVersion = srcTargetInst.getProperty("DBVersion");
					
   					    // Upgrade-only handling covers UPGRADE_DB and UPGRADE_RACDB; UPGRADE_GIMR,
   					    // UPDATE purposes and a null purpose skip it.
   					    if (purpose !=null && purpose.startsWith("UPGRADE") && !purpose.equalsIgnoreCase("UPGRADE_GIMR"))
					    {
   					    	
       						Boolean migrateDbPDB = null;
       						String databaseSID = null;
       						
       					    	//to get the properties of a Target meta data.
       						databaseSID = srcTargetInst.getProperty("SID");
       						// migrateDbPDB stays null when the request omits isNonCdbToPdb; the
       						// check below treats null like false.
       						migrateDbPDB = fleetData.getIsNonCdbToPdb(); 
       						props.setProperty("SOURCE_DB_VERSION", srcDbVersion);					    
        					    	
							//Do Direct upgrade validation for source and target db versions
							if(!ConfigDataUtil.isNullOrEmpty(imageVersion))
							{
								// Skipped when imageVersion is empty, which is the case on the
								// non-CDB-to-PDB path because it sets purpose without reading the
								// image.
								if (!DbFleetOperationsUtil.isDirectUpgradeSupported(imageVersion, srcDbVersion))
								{
									responseString.append("Direct upgrade to version " + imageVersion + "from version " + srcDbVersion + " for target " + iterTargetName + " is not supported.");
									responseString.append("\nStatus : Failed");
									isBadRequest = true;
									String eMsg = DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.DIRECT_UPGRADE_NOT_SUPPORTED, imageVersion, srcDbVersion, iterTargetName);
									addOrUpdateOpTargetSubmissionBean(targetSubmissionList, iterTargetName, targetType, eMsg);
				   	    	    	FleetOpValidationBean validationBean2 = DbFleetOperationsUtil.createValidationBean(
						                    			"DIRECT_UPGRADE_VALIDATION", 
						                    			eMsg, 
						                    			"ERROR");
				   	    	    	
			    					tgtValidationBean.getValidations().add(validationBean2);
		    						// As with the other failures the target's validations are
		    						// kept in the response.
		    						DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);
		    						tgtValidationList.add(tgtValidationBean);
		    						continue;
								}
								else
								{
									String eMsg = DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.DIRECT_UPGRADE_SUPPORTED, imageVersion, srcDbVersion, iterTargetName);
           				   	    	FleetOpValidationBean validationBean2 = DbFleetOperationsUtil.createValidationBean(
		                    			"DIRECT_UPGRADE_VALIDATION", 
		                    			eMsg, 
		                    			"SUCCESS");
			    		        	
		    						tgtValidationBean.getValidations().add(validationBean2);
								}
							}

       						
        					    	if(!isDBVersion20c &&  (ConfigDataUtil.isNullOrEmpty(migrateDbPDB) || !migrateDbPDB.equals(Boolean.TRUE)))
        					    	{
        				    			if(targetType.equalsIgnoreCase("oracle_database"))
        			    					{
                                        		props.setProperty("purpose", "UPDATE_DB");
        			    					}
                                        	else
               								{
                                        		props.setProperty("purpose", "UPDATE_RACDB");
               								}

        					    	}
        				    		else
        				    		{
        				    	        // An empty migrateType, or DBCLONE in any case, stores
        				    	        // migration_type DBCLONE; any other value is passed to
        				    	        // DbProvUpgradeToPDB as given and no migration_type
        				    	        // property is set in this class.
        				    	        String migrateType = fleetData.getMigrateType();

       									 if (ConfigDataUtil.isNullOrEmpty(migrateType) || migrateType.equalsIgnoreCase("DBCLONE")) {
       							    		props.setProperty("migration_type", "DBCLONE");
       							    		migrateType = "DBCLONE";
       							    	}
                                        
       							    	// Built with the shared print stream and the chosen
       							    	// migration type; its validateInputsForMigration runs only
       							    	// after all destination properties below are set.
       							    	DbProvUpgradeToPDB dbUpgrade = new DbProvUpgradeToPDB(ps, migrateType);
       							    		
       							    	// The returned string is used as the destination CDB name;
       							    	// null or empty means none is attached.
       							    	String destCDB = ConfigUtil.isSuccessorCDBExists(targetGuid, m_repConn);
        							 
        							 	// With skipValidations true a missing destination CDB does
        							 	// not fail the target; the upgrade continues without
        							 	// DEST_CDB_NAME or DEST_CDB_TYPE and without a
        							 	// DESTINATION_CDB_TARGET_VALIDATION entry.
        							 	if ( ConfigDataUtil.isNullOrEmpty(destCDB) &&( fleetData.isSkipValidations()==null || !fleetData.isSkipValidations() ) )
        							 	{
        							 		responseString.append("Destination CDB target for the target " + iterTargetName  + " is mandatory.Use ATTACH_CDB to attach the destination CDB");
         									responseString.append("\nStatus : Failed");
         									isBadRequest = true;
         					        		String eMsg = DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.DESTINATION_CDB_TARGET_MANDATORY, iterTargetName);
         					        		addOrUpdateOpTargetSubmissionBean(targetSubmissionList, iterTargetName, targetType, eMsg);
         					        		FleetOpValidationBean validationBean2 = DbFleetOperationsUtil.createValidationBean(
						        						"DESTINATION_CDB_TARGET_VALIDATION", 
						        						eMsg, 
						        						"ERROR");
							        	
							        	tgtValidationBean.getValidations().add(validationBean2);
							        	DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);
				        					    tgtValidationList.add(tgtValidationBean);
				        					continue;
        							 	}
        						        else if ( !ConfigDataUtil.isNullOrEmpty(destCDB) && (fleetData.isSkipValidations()==null || !fleetData.isSkipValidations()))
            						{
						        			String eMsg = DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.DESTINATION_CDB_TARGET_VALIDATION_SUCCESS);
		    	                       	    FleetOpValidationBean validationBean2 = DbFleetOperationsUtil.createValidationBean(
				        						"DESTINATION_CDB_TARGET_VALIDATION", 
				        						eMsg, 
				        						"SUCCESS");
							        		
		    	    					tgtValidationBean.getValidations().add(validationBean2);
						     		}
         					        
         					        // Runs only when VersionUtil.compareVersions returns -1 for
         					        // the source version against DB_12_2_BASE_VERSION and a
         					        // destination CDB exists; the local undo setting is read with
         					        // a credential reference built from the request's database
         					        // credential for that CDB under the DBCredsSYSDBA set.
         					        if(VersionUtil.compareVersions(srcDbVersion, DB_12_2_BASE_VERSION) == -1 && !ConfigDataUtil.isNullOrEmpty(destCDB))
         					        {
         					        	EMCredentialReference srcDbCredRef = ConfigUtil.getCredentialReference(fleetData.getDatabaseCredential(), 
         				        				destCDB, targetType, "DBCredsSYSDBA");
								        boolean localUndo =  ConfigUtil.isLocalUndoEnabled(destCDB, targetType, srcDbCredRef.getCredential(), EMSecurityContext.getConnection());

         	        					   	    // Local undo enabled on the destination fails this
         	        					   	    // target for such older sources.
         	        					   	    if(localUndo)
           								        {
         									   	    responseString.append("Source database version is " + srcDbVersion + ". Destination CDB has local undo enabled. Disable the local undo for the destination CDB");
         									   	    responseString.append("\nStatus : Failed");
         							            	    isBadRequest = true;
         							   				String eMsg = DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.DESTINATION_CDB_UNDO_ENABLED, srcDbVersion);
         							   				addOrUpdateOpTargetSubmissionBean(targetSubmissionList, iterTargetName, targetType, eMsg);
         	       				        			FleetOpValidationBean validationBean2 = DbFleetOperationsUtil.createValidationBean(
 				        				        				"DESTINATION_CDB_UNDO_VALIDATION", 
 				        				        				eMsg, 
 				        				        				"ERROR");
									        	
	        					    	   	    tgtValidationBean.getValidations().add(validationBean2);
	        					    	   	    DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);
			        					        tgtValidationList.add(tgtValidationBean);
			        					        continue;
         						    	   	}
         	        					   	    else
           								        {
         	        					   	    	String eMsg = DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.DESTINATION_CDB_UNDO_VALIDATION_SUCCESS, srcDbVersion);
		    	                       	    	    FleetOpValidationBean validationBean2 = DbFleetOperationsUtil.createValidationBean(
					        						"DESTINATION_CDB_UNDO_VALIDATION", 
					        						eMsg, 
					        						"SUCCESS");
								        		
				    	    					tgtValidationBean.getValidations().add(validationBean2);
         						    	   	}
        								        
         					        }
     									
        						    	// DEST_PDB_NAME comes from the first source that applies:
        						    	// the DB-to-PDB map whenever one was given, then
        						    	// destinationPdbName, then the database SID, then the
        						    	// target name. Example: no map, no destinationPdbName and
        						    	// SID "orcl" give "orcl"; an empty SID as well gives the
        						    	// target name.
        						    	if (null!=DBToPDBMap)
            						{
            							props.setProperty("DEST_PDB_NAME", DBToPDBMap.get(iterTargetName));
            						}
            						else
            						{
            							
            							String destPDBName = fleetData.getDestinationPdbName();
            							if(!ConfigDataUtil.isNullOrEmpty(destPDBName))
            							{
            								props.setProperty("DEST_PDB_NAME", destPDBName);
            							}	
            							else {
            								
                							props.setProperty("DEST_PDB_NAME",!ConfigDataUtil.isNullOrEmpty(databaseSID)? databaseSID:iterTargetName);
            								
            							}
            						}
            						// The destination CDB is recorded with the source target's
            						// type as its type.
            						if(!ConfigDataUtil.isNullOrEmpty(destCDB))
            						{
            							props.setProperty("DEST_CDB_NAME", destCDB);
            							props.setProperty("DEST_CDB_TYPE", targetType);
            						}
            						// The uniqueness check needs both names; without a destination
            						// CDB no lookup is made. A non-null PDB from
            						// TargetUtils.getPluggableDB means the name is taken and the
            						// target is skipped.
            						String destPdbName = props.getProperty("DEST_PDB_NAME");
            						if (!ConfigDataUtil.isNullOrEmpty(destPdbName))
            						{
            							String destCdbName = props.getProperty("DEST_CDB_NAME");

            							if (!ConfigDataUtil.isNullOrEmpty(destCdbName))
            								{
            								if (TargetUtils.getPluggableDB(destCdbName, targetType, destPdbName) != null)
            								{
            									responseString.append("Destination PDB name " + " [" + destPdbName + "] " + "already exists in destination CDB " + destCdbName + ".\n Use another destination PDB name (destPdbName). \n");
            									responseString.append("\nStatus : Failed");
            									isBadRequest = true;
            									String eMsg = DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.DEST_PDB_NOT_UNIQUE_FOR_DEST_CDB, destPdbName, destCdbName);
            									addOrUpdateOpTargetSubmissionBean(targetSubmissionList, iterTargetName, targetType, eMsg);
            									// A name clash skips the target and records the error in
            									// both the submission results and the validations.
            									FleetOpValidationBean validationBean2 = DbFleetOperationsUtil.createValidationBean(
            											"DEST_PDB_NAME_VALIDATION", 
            											eMsg, 
            											"ERROR");
            									tgtValidationBean.getValidations().add(validationBean2);
            									DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);
            									tgtValidationList.add(tgtValidationBean);
            									continue;
            								}
            							}
            						}
            						
            						// Set credential inputs
            						if(fleetData.getDestinationCdbCredential() != null)
            						{
            							// The destination CDB credential falls back to the
            							// database credential and the destination host credential
            							// to the normal credential. The preferred inputs are
            							// tested only for null, so an empty value there is used as
            							// given, while the fallbacks must be non-empty.
            							props.setProperty("DEST_CDB_CRED", fleetData.getDestinationCdbCredential());
            						}
            						else if (!ConfigDataUtil.isNullOrEmpty(fleetData.getDatabaseCredential()))
            						{	
            							props.setProperty("DEST_CDB_CRED", fleetData.getDatabaseCredential());
            						}
            						
            						if(fleetData.getDestinationHostCredential() != null)
            						{
            							props.setProperty("DEST_HOST_CRED", fleetData.getDestinationHostCredential());
            						}
            						else if (!ConfigDataUtil.isNullOrEmpty(fleetData.getNormalCredential())) 
            						{	
            							props.setProperty("DEST_HOST_CRED", fleetData.getNormalCredential());
            						}
            						
            						// set working dir arguments 
            						if (!ConfigDataUtil.isNullOrEmpty(fleetData.getDestinationWorkingDirectory()))
            						{
            							props.setProperty("DEST_WORK_DIR", fleetData.getDestinationWorkingDirectory());
            						}
            						
            						// Delete Source Database
            						if (!ConfigDataUtil.isNullOrEmpty(fleetData.getDeleteSourceDatabase()))
            						{
               							props.setProperty("DELETE_SRC_DB", fleetData.getDeleteSourceDatabase());
            						}
            					 
            					    //Set Destination Pluggable Database display name
            					    if (!ConfigDataUtil.isNullOrEmpty(fleetData.getDestinationPdbDisplayName()))
            						{
            							props.setProperty("DEST_PDB_DISPLAY_NAME", fleetData.getDestinationPdbDisplayName());
            						}
            						
            						//set Pdb Admin Name
            						if (!ConfigDataUtil.isNullOrEmpty(fleetData.getPdbAdminName()))
            						{
            							props.setProperty("PDB_ADMIN_NAME", fleetData.getPdbAdminName());
            						}

        							// Called last in this block so it sees every DEST_* and
        							// migration property set above.
        							dbUpgrade.validateInputsForMigration(props);
        				    		}
					    }

	    	
	    				// Process the rolling option for all the target types except single-instance databases and SIHA,
					    // converting "rolling" to "non_rolling"
	    				
					      
					    Boolean nonRollingArgValue = null;
	    	    
	    				// For any type other than oracle_database and has, a given rolling flag is
	    				// inverted: rolling true becomes non_rolling "false". For those two types,
	    				// or when rolling is absent, non_rolling is set to an empty string.
	    				if ((!"oracle_database".equalsIgnoreCase(targetType)) && (!"has".equalsIgnoreCase(targetType)))
	    				{
	    					Boolean rollingArgValue = fleetData.isRolling();
	    					if (!ConfigDataUtil.isNullOrEmpty(rollingArgValue))
				            {
	    						nonRollingArgValue = !(rollingArgValue);
	    					}
    					}	
	    				
	    				props.setProperty("non_rolling", nonRollingArgValue != null ? nonRollingArgValue.toString() : "");
					 
	    				// Non-rolling with a node list ends the loop with break. Every requested
	    				// target is reported cancelled, targets already handled keep their
	    				// entries, and the finally block still builds the response.
	    				if (!ConfigDataUtil.isNullOrEmpty(nonRollingArgValue) && nonRollingArgValue && fleetData.getNodeList()!=null && !(fleetData.getNodeList().isEmpty()))
	    				{
	    					populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType()); 
		   					DbFleetOperationsUtil.getErrorResponse(fleetOpResponse,DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.NODE_LIST_APPLICABLE_FOR_ROLLING_PATCHES));
		    				break;			        
	    				}

	    				FleetOpValidationBean auValidationBean = null;
	    				// isFPPImage is non-null here because it was set earlier in this
	    				// iteration. Auto-upgrade inputs are checked only for non-FPP images,
	    				// outside a non-CDB-to-PDB migration, when isAutoUpgradeFlowEnabled
	    				// accepts the source version and checkForUpgrade returns true for the
	    				// subscribed image.
	    				if(!isFPPImage && !Boolean.TRUE.equals(fleetData.getIsNonCdbToPdb()) && FleetOperationsUtil.isAutoUpgradeFlowEnabled(srcDbVersion))
	    				{
	    					
	    					// Repeats the subscription lookup with the same type swap; a null id
	    					// skips the auto-upgrade check.
	    					String imageId = getSubscribedImageID(targetGuid, targetType);
	    					
                            if ( null!= imageId && FleetOperationsUtil.checkForUpgrade(imageId, iterTargetName, targetType) ) 
	    					{
	    						// A null message marks the check SUCCESS; any message becomes the
	    						// ERROR description and later forces a failing return value.
	    						String errorMsg = validateAndSetAUOptions(targetGuid, props);
	    						auValidationBean = new FleetOpValidationBean();
	    						auValidationBean.setId("Upgrade additional input validations");
	    						auValidationBean.setName("Upgrade additional input validations");
	    						
	    						if ( null == errorMsg ) 
	    						{
	    							auValidationBean.setDescription(DbFleetOperationsUtil.getMessage("VALIDATION_AU_INPUT"));
	    							auValidationBean.setStatus("SUCCESS");
	    						}
	    						else
	    						{
	    							auValidationBean.setDescription(errorMsg);
	    							auValidationBean.setStatus("ERROR");
	    			        		
	    						}
	    					}
	    				}

	    				responseString.append("Iter target name:" + iterTargetName);
					    // target_list holds only this target, so each FleetOperationHelper run
					    // covers one target and the loop submits the next separately.
					    props.setProperty("target_list", iterTargetName);
					    
						FleetOperationHelper opHelper = new FleetOperationHelper(props, m_repConn, ps);
						
						// A return of 0 counts as success below; any other value is treated as a
						// failure.
						int retValue = opHelper.performOperation(true);
			    		// The captured output is read once into opSubmissionMessage and again for
			    		// responseString; both reads must happen before the stream is reset on
			    		// the following lines.
			    		String opSubmissionMessage = os.toString("UTF8");
					    responseString.append(os.toString("UTF8"));
					    os.flush();
					    // The stream and print stream are shared by the whole loop, so the
					    // captured text is cleared here and the streams stay open for the next
					    // target.
					    ps.flush();
					    os.reset();
					     
	    				//Get fleetOpTgtValidationBean
					    FleetOpTargetValidationBean tgtBackendValidationBean = DbFleetOperationsUtil.getFleetOpTgtValidationBean(
					    		opHelper.getFleetOpTgtValidationBean());
					    tgtValidationBean.getValidations().addAll(tgtBackendValidationBean.getValidations());
					    tgtValidationBean.setTargetList(tgtBackendValidationBean.getTargetList());
					    tgtValidationBean.setTargetType(tgtBackendValidationBean.getTargetType());
					    tgtValidationBean.setErrorMessages(tgtBackendValidationBean.getErrorMessages());
					    DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);

						// An ERROR auto-upgrade result overrides even a successful helper run: -58
						// is non-zero, so the target takes the failure branch below.
						if(null != auValidationBean)
						{
							tgtValidationBean.getValidations().add(auValidationBean);
							
							if("ERROR".equals(auValidationBean.getStatus()))
							{
								retValue = -58;
							}
						}
						
						// Outside prerequisites-only mode the bean is nested inside a submission
						// entry that already holds the target list and type, so they are cleared
						// here.
						if(!prereqOnlyMode)
						{
						    tgtValidationBean.setTargetList(null);
						    tgtValidationBean.setTargetType(null);
						}
					    if(retValue == 0)
					    {
					    	// With remote host validations skipped, a prerequisites-only success
					    	// records the validations without looking for a job.
					    	if(prereqOnlyMode && skipRemoteHostValidations)
					    	{

								DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);
								tgtValidationList.add(tgtValidationBean);
    	    					
					    	}
    	    				else {
    	    					// The job is found through the target's guid, looked up again on
    	    					// the execution context connection; a null or empty job id leaves
    	    					// both URLs null.
    	    					String jobId = DbFleetOperationsUtil.findJobId(ConfigUtil.findTargetGuid(EMExecutionContext.getExecutionContext().getConnection(),
    								iterTargetName, targetType));
    	    					responseString.append("\n Job ID: " + jobId + "\n");
    	    					String dpExecutionUrl = null;
    	    					String dpTrackingUrl = null;
    	    					if (jobId != null && !jobId.isEmpty()) {
    	    						String dpExecUrl = DbFleetOperationsUtil.getExecutionUrl(jobId, servletRequest);
    	    						dpExecutionUrl = dpExecUrl;
    	    						dpTrackingUrl = DbFleetOperationsUtil.getTrackingUrl(jobId);
    	    						// In prerequisites-only mode a found job ID adds a SUBMITTED
    	    						// entry linking to the job.
    	    						if (prereqOnlyMode) {
    	    							List<FleetOpValidationBean> validations = tgtValidationBean.getValidations();
    	    							FleetOpValidationBean validationBean2 = new FleetOpValidationBean();
    	    							validationBean2.setId("BACKEND_VALIDATIONS");
    	    							validationBean2.setName(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.BACKEND_VALIDATIONS));
    	    							validationBean2.setDescription(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.BACKEND_VALIDATION_DP_SUBMITTED));
    	    							validationBean2.setStatus("SUBMITTED");
    	    							validationBean2.setLinks(DbFleetOperationsUtil.getLinks(dpExecUrl, dpTrackingUrl));
    	    							validations.add(validationBean2);
    	    							tgtValidationBean.setValidations(validations);
    	    							DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);
    	    							tgtValidationList.add(tgtValidationBean);
    	    						}
    	    					}
    	    					else if (prereqOnlyMode) {
    	    						DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);
    	    						tgtValidationList.add(tgtValidationBean);
    	    					}
				                // Outside prerequisites-only mode every successful target gets a
				                // SUCCESS submission (HTTP 202) carrying the helper output and any
				                // job links, with the validation bean nested inside.
				                if(!prereqOnlyMode)
	    	        				addOrUpdateOpTargetSubmissionBean(targetSubmissionList, iterTargetName, targetType, null, iterTargetName, targetType, "SUCCESS", opSubmissionMessage, dpExecutionUrl, dpTrackingUrl, tgtValidationBean);

    	    				}
					    }
						else
						{
	    	    	    	// In prerequisites-only mode a failed helper run is logged and its
	    	    	    	// validations are still reported, without marking the request bad.
	    	    	    	// Otherwise the target gets an ERROR submission (HTTP 400) with the
	    	    	    	// helper output, and the response becomes BAD_REQUEST.
	    	    	    	String errMsg = DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.OPERATION_NOT_COMPLETED);
	    					if (prereqOnlyMode)
	    					{
	    	   					s_log.severe(errMsg);
	    	   					DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);
	    	   					tgtValidationList.add(tgtValidationBean);
	    					}
	    					else
	    					{
				            	isBadRequest = true;
	    						String eMsg = errMsg + DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.CHECK_OMS_LOG);
	    						responseString.append("\n\n" + eMsg);
	    						responseString.append("\nStatus : Failed");
				            	addOrUpdateOpTargetSubmissionBean(targetSubmissionList, iterTargetName, targetType, eMsg, iterTargetName, targetType, "ERROR", opSubmissionMessage, null, null, tgtValidationBean);
	    					}
						}

	    		}
	    	else {
	    		// Unknown targets are not submitted; they get an ERROR existence entry in both the
	    		// validation list and the submission map.
	    		String eMsg = DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.TARGET_NOT_IN_EM, iterTargetName); 
     	        responseString.append(eMsg);
    			isBadRequest = true;
    			addOrUpdateOpTargetSubmissionBean(targetSubmissionList, iterTargetName, fleetData.getTargetType(), eMsg);
    			FleetOpValidationBean validationBean = DbFleetOperationsUtil.createValidationBean(
		                    			"TARGET_EXISTENCE_VALIDATION", 
		                    			eMsg, 
		                    			"ERROR");
			        	
		    					tgtValidationBean.getValidations().add(validationBean);
		    					DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);
    							tgtValidationList.add(tgtValidationBean);
	    	    	}
		
	    }//end of for (iterTargetName : targets)
		
	}
	catch (Exception e)
	{
		// Any exception from the loop, including one from the helper or a repository lookup, lands
		// here; the helper output written so far is added to responseString before the streams are
		// closed.
		s_log.severe("Error occurred during update operation",e);
		try
		{
			responseString.append(os.toString("UTF8"));
	    	os.flush();
		    os.close();
	    	ps.close();
		}
		catch(Exception f)
		{
			s_log.severe("Error While Closing ByteArrayOutputStream or PrintStream",f);
			s_log.info(responseString.toString());
		}
        // The new error is appended to whatever messages fleetOpResponse already holds.
        List<String> errors = fleetOpResponse.getErrorMessages(); 
        errors.add(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.ERROR_OCCURED_IN_UPDATE_OPERATION ,e.getLocalizedMessage()));
        fleetOpResponse.setErrorMessages(errors);
	}
	finally
	{
		// Prerequisites-only mode returns the response with the validation list; otherwise
		// cancelled targets are merged from the submission map and the status is BAD_REQUEST if
		// any target failed. Example: three targets where one fails homogeneity and two submit
		// give BAD_REQUEST for the whole response, with both successful submissions still in the
		// map passed along.
		if(prereqOnlyMode ) {
			fleetOpResponse.setTargetValidations(tgtValidationList);
			return fleetOpResponse ;	
		}
		populateCancelledTargets(fleetOpResponse, targetSubmissionList);
		return DbFleetOperationsUtil.getOperationSubmissionResponse(fleetOpResponse, targetSubmissionList, isBadRequest ? Response.Status.BAD_REQUEST : Response.Status.ACCEPTED);
	}
	}

     /**
      * Returns the names of required inputs that are missing; an empty list means the input may
      * proceed. targetList is only required when no database-to-PDB data is given; an empty list
      * counts as none given.
      */
     private List<String> validateMandatoryInputsForUpdate(UpdateOperationInput data) {
		
		// Names are added in a fixed order: name, targetList, targetType. Example: a request
		// without name and targetType returns ["name", "targetType"].
		List<String> mandatoryEmptyFields = new ArrayList<>();
		if(ConfigDataUtil.isNullOrEmpty(data.getName())) {
			mandatoryEmptyFields.add("name");
		}
		    if((null == data.getDatabaseToPdbData() || data.getDatabaseToPdbData().isEmpty()) && ConfigDataUtil.isNullOrEmpty(data.getTargetList())) {
			mandatoryEmptyFields.add("targetList");
		}
		if(ConfigDataUtil.isNullOrEmpty(data.getTargetType())) {
			mandatoryEmptyFields.add("targetType");
		}
		return mandatoryEmptyFields;
	}
	
	/**
	 * Copies the request's general options into props, each under its own key and only when
	 * non-null, except that METADATA_CHECK_CORRECTION and skipLocalSaveState are set on every
	 * call. Per-target keys such as purpose, target_list and the DEST_* values are added
	 * afterwards by performOperation.
	 */
	private void setProperties( UpdateOperationInput fleetData, PropertyIgnoreCase props)
			throws Exception {
		
		if(fleetData.getName() != null)
		{
		    props.setProperty("name", fleetData.getName());
		}
		if(fleetData.getDescription() != null)
        {
            props.setProperty("description", fleetData.getDescription());
        }
		if(fleetData.getDeploymentProcedureNamePrefix() != null)
        {
            props.setProperty("procedure_name_prefix", fleetData.getDeploymentProcedureNamePrefix());
        }
		if(fleetData.isSkipCVUChecks() != null)
        {
            props.setProperty("SKIP_CVU_CHECK", fleetData.isSkipCVUChecks().toString());
        }
		if(fleetData.isSkipPrerequisites() != null)
		{
            props.setProperty("SKIP_PREREQUISITE_CHECKS", fleetData.isSkipPrerequisites().toString());
		}
		if(fleetData.getDispatcherLocation() != null)
		{
            props.setProperty("dispatchLoc", fleetData.getDispatcherLocation());
		}
		if(fleetData.getSchedule() != null && fleetData.getSchedule().getTimeToStart() != null)
        {
            props.setProperty("start_schedule", fleetData.getSchedule().getTimeToStart());
        }
        if(fleetData.getSchedule() != null && fleetData.getSchedule().getTimeToEnd() != null)
        {
            props.setProperty("end_schedule", fleetData.getSchedule().getTimeToEnd());
        }
        if(fleetData.getDestinationOracleHomeLocation() != null)
        {
            props.setProperty("DESTINATION_ORACLE_HOME_LOCATION", fleetData.getDestinationOracleHomeLocation());
        }
        if(fleetData.getIsForce() != null)
        {
            props.setProperty("force", fleetData.getIsForce().toString());
        }
        // Always set, with the value computed by ConfigUtil from the request's
        // metadataCheckCorrection, which may be null.
        props.setProperty("METADATA_CHECK_CORRECTION" , ConfigUtil.getComputedMetadataCheckCorrection(fleetData.getMetadataCheckCorrection()));
        if(fleetData.getWorkingDirectory() != null)
        {
            props.setProperty("workingDir", fleetData.getWorkingDirectory());
        }
        if(fleetData.getTargetType() != null)
        {
            props.setProperty("target_type", fleetData.getTargetType());
        }
        if(fleetData.getNormalCredential() != null)
        {
            props.setProperty("normal_credential", fleetData.getNormalCredential());
        }
        if(fleetData.getPrivilegeCredential() != null)
        {
            props.setProperty("privilege_credential", fleetData.getPrivilegeCredential());
        }
        if(fleetData.getWindowsSecurityCredential() != null)
        {
            props.setProperty("windows_sec_credential", fleetData.getWindowsSecurityCredential());
        }
        if(fleetData.getIsSkipWindowsHomeAccountTypeCheck() != null)
        {
            props.setProperty("skip_win_creds", fleetData.getIsSkipWindowsHomeAccountTypeCheck().toString());
        }
        if(fleetData.getSourceWalletPassword() != null)
        {
            props.setProperty("srcWalletPassword", fleetData.getSourceWalletPassword());
        }
        if(fleetData.getDestinationWalletPassword() != null)
        {
            props.setProperty("destWalletPassword", fleetData.getDestinationWalletPassword());
        }
        if(fleetData.getDatabaseCredential() != null)
        {
            props.setProperty("database_credential", fleetData.getDatabaseCredential());
        }
        if(fleetData.getSqlSequence() != null)
        {
            props.setProperty("sql_seq", fleetData.getSqlSequence());
        }
        if(fleetData.getStartupStandby() != null)
        {
            props.setProperty("startupStandby", fleetData.getStartupStandby());
        }
        if(fleetData.getSourceWorkingDirectory() != null)
        {
            props.setProperty("SRC_WORK_DIR", fleetData.getSourceWorkingDirectory());
        }
        if(fleetData.getDeleteSourceDatabase() != null)
        {
        	props.setProperty("DELETE_SRC_DB", fleetData.getDeleteSourceDatabase());
        }
        if(fleetData.getNodeList() != null)
        {
            props.setProperty("node_list", fleetData.getNodeList());
        }
        if(fleetData.getDgRole() != null)
        {
        	props.setProperty("dataguard_role", fleetData.getDgRole());
        }
        if(fleetData.getIsEnableDataguard() != null)
        {
        	props.setProperty("enableDG", fleetData.getIsEnableDataguard().toString());
        }
        if(fleetData.getIsEnableFSFO() != null)
        {
        	props.setProperty("enableFSFO", fleetData.getIsEnableFSFO().toString());
        }
        if(fleetData.getIsDisableDataguard() != null)
        {
        	props.setProperty("disableDG", fleetData.getIsDisableDataguard().toString());
        }
        if(fleetData.getStandbyStartOption() != null)
        {
        	props.setProperty("STANDBY_START_OPTION", fleetData.getStandbyStartOption());
        }
        if(fleetData.getPrimaryDatabaseHostCredential() != null)
        {
        	props.setProperty("primary_dbhost_creds", fleetData.getPrimaryDatabaseHostCredential());
        }
        if(fleetData.getIsStartupAfterSwitch() != null)
        {
        	props.setProperty("startupAfterSwitch", fleetData.getIsStartupAfterSwitch().toString());
        }
        if(fleetData.getIsStartupDatabase() != null)
        {
        	props.setProperty("startupDatabase", fleetData.getIsStartupDatabase().toString());
        }
        if(fleetData.isSkipSwitchDatabase() != null)
        {
            props.setProperty("skipSwitch", fleetData.isSkipSwitchDatabase().toString());
        }
        if(fleetData.isPrerequisitesOnly() != null)
        {
            props.setProperty("PREREQS_ONLY", fleetData.isPrerequisitesOnly().toString());
        }
        if(fleetData.getIsSkipRemoteHostValidations() != null)
        {
            props.setProperty("SKIP_REMOTE_HOST_VALIDATIONS", fleetData.getIsSkipRemoteHostValidations().toString());
        }

        if(fleetData.isSkipValidations() != null)
        {
            props.setProperty("SKIP_VALIDATIONS", String.valueOf(fleetData.isSkipValidations()));
        }

        if(fleetData.getCustomPreScriptURN() != null)
        {
            props.setProperty("CUSTOM_PRE_SCRIPTS_URN", fleetData.getCustomPreScriptURN());
        }
        if(fleetData.getCustomPostScriptURN() != null)
        {
            props.setProperty("CUSTOM_POST_SCRIPTS_URN", fleetData.getCustomPostScriptURN());
        }
        if(fleetData.getIsRunPreScriptAsRoot() != null)
        {
            props.setProperty("RUN_PRE_SCRIPT_AS_ROOT", fleetData.getIsRunPreScriptAsRoot().toString());
        }
        if(fleetData.getIsRunPostScriptAsRoot() != null)
        {
            props.setProperty("RUN_POST_SCRIPT_AS_ROOT", fleetData.getIsRunPostScriptAsRoot().toString());
        }
        // startupAfterSwitch is also written above from isStartupAfterSwitch; when both inputs are
        // given, this write from isStartupDatabaseAfterSwitch is the last one made.
        if(fleetData.getIsStartupDatabaseAfterSwitch() != null)
        {
            props.setProperty("startupAfterSwitch", fleetData.getIsStartupDatabaseAfterSwitch().toString());
        }
        // A standby dgRole, in any case, forces skipLocalSaveState "true"; otherwise it follows
        // isSkipLocalSaveState, defaulting to "false" when absent.
        if(!ConfigDataUtil.isNullOrEmpty(fleetData.getDgRole()) && "standby".equalsIgnoreCase(fleetData.getDgRole())) 
        {
            props.setProperty("skipLocalSaveState", "true");
        } else {
        	props.setProperty("skipLocalSaveState", fleetData.getIsSkipLocalSaveState() != null ? fleetData.getIsSkipLocalSaveState().toString() : "false");
        }
        if(fleetData.getBlackoutguid() != null)
        {
        	props.setProperty("blackoutguids", fleetData.getBlackoutguid());
        }
        // The source wallet password is written under two keys, srcWalletPassword above and
        // SRC_WALLET_PWD here.
        if(fleetData.getSourceWalletPassword() != null)
        {
            props.setProperty("SRC_WALLET_PWD", fleetData.getSourceWalletPassword());
        }
        if(fleetData.getDrainTimeout() != null)
        {
        	props.setProperty("drain_timeout", fleetData.getDrainTimeout());
        }
        // An empty parallelism string is treated as absent and no PARALLELISM property is set.
        if(fleetData.getParallelism() != null && !fleetData.getParallelism().isEmpty())
        {
        	props.setProperty("PARALLELISM", fleetData.getParallelism());
        }
        // Account settings are exclusive: a virtual account wins over a builtin one, and only when
        // both are false does a non-empty windowsCredential go in, replacing any
        // windows_sec_credential written from windowsSecurityCredential above.
        Boolean virtual = fleetData.getIsVirtualAccount().booleanValue();
        Boolean builtin = fleetData.getIsBuiltinAccount().booleanValue();
        if(virtual)
        {
        	props.setProperty("is_virtual_account", virtual.toString());
        }
        else if(builtin)
        {
        	props.setProperty("is_builtin_account", builtin.toString());
        }
        else if(fleetData.getWindowsCredential() != null && !fleetData.getWindowsCredential().isEmpty())
        {	
        	props.setProperty("windows_sec_credential", fleetData.getWindowsCredential());
        }
    }
	
	/**
	 * Passes the request's isPrerequisitesOnly flag with the FPP option map to
	 * FPPUtil.validateAndSetPrereqsMode; a false result yields the FPP_PREREQS_MODE_MISMATCH_ERROR
	 * message. Missing options start as an empty map. FPP_OPTIONS is set as JSON whenever the map
	 * is non-empty afterwards, even when a mismatch message is returned.
	 */
	private String validateAndSetFPPOptions(UpdateOperationInput fleetData, PropertyIgnoreCase props) throws Exception {
		
		Map<String, Object> fppOptionMap = fleetData.getFppOptions();
		if(fppOptionMap == null)
			fppOptionMap = new HashMap<String, Object>();
			
		String errorMsg = null;
		
		
			   Map<String,Object> fleetDataMap = new HashMap<String,Object>();
		    fleetDataMap.put("isPrerequisitesOnly", fleetData.isPrerequisitesOnly());
			
			boolean valid = FPPUtil.validateAndSetPrereqsMode(fleetDataMap, fppOptionMap);
			
			
			if(!valid) {
				errorMsg =  DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.FPP_PREREQS_MODE_MISMATCH_ERROR);
			}
			
		
			
			if (!ConfigDataUtil.isNullOrEmpty(fppOptionMap)) {
				String fppAdditionalOptions = DbFleetOperationsUtil.mapToJsonString(fppOptionMap);
				props.setProperty("FPP_OPTIONS", fppAdditionalOptions);
			}
			
		
		return errorMsg;
	}
	
	//Method to validate and set finalization patching property
	private String validateAndSetFinalizePatchingArg(String purpose, UpdateOperationInput fleetData, PropertyIgnoreCase props)
	{
		// When isFinalizePatching is given, three rules are checked in order, each returning a
		// plain-text error: the purpose must allow finalize patching, dgRole must be present, and
		// dgRole must be primary in any case. Example: isFinalizePatching true with dgRole
		// "standby" returns "Invalid dgRole/isFinalizePatching combination." and sets no property.
		// When absent, finalizePatching is set to "false" and null is returned.
		if (!ConfigDataUtil.isNullOrEmpty(fleetData.getIsFinalizePatching()))
		{
			//Validate the isFinalizePatching option against the purpose and the dgRole
			if(!mGIManager.isFinalizePatchingPurpose(purpose))
			{
			    return "Invalid purpose/isFinalizePatching combination.";
			}
		   	if (ConfigDataUtil.isNullOrEmpty(fleetData.getDgRole()))
		   	{
		   		return "Specify the dgRole=primary for isFinalizePatching option.";
		   	}
		   	if (!"primary".equalsIgnoreCase(fleetData.getDgRole()))
		   	{
		   		return "Invalid dgRole/isFinalizePatching combination.";
		   	}
			props.setProperty("finalizePatching", String.valueOf(fleetData.getIsFinalizePatching()));
		}
		else
		{
		    props.setProperty("finalizePatching", "false");
		}

		return null;
	}
	/**
	 * Contract used by performOperation: null means the auto-upgrade inputs passed, while a
	 * non-null message becomes the ERROR description and makes that target fail. The body returns
	 * null without setting any property.
	 */
	public String validateAndSetAUOptions(String targetGuid, PropertyIgnoreCase props) throws Exception {
		return null;
	}
	/**
	 * Error-only form: with the submission arguments null, it creates or updates the target's
	 * entry with messages but adds no submission record.
	 */
	private void addOrUpdateOpTargetSubmissionBean(Map<String, FleetOpTargetSubmissionBean> tgtSubList, 
			String targetName, String targetType, String errorMsg)
	{
		addOrUpdateOpTargetSubmissionBean(tgtSubList, targetName, targetType, errorMsg, null, null, null, null, null,null, null);
	}

	
	/**
	 * Finds or creates the entry for targetName and targetType, appends errorMsg split on
	 * newlines, and, when a submission target, type and status are all given, updates the matching
	 * submission in place or adds a new one. Example: errorMsg "a\nb" adds two messages, "a" and
	 * "b".
	 */
	private void addOrUpdateOpTargetSubmissionBean(Map<String, FleetOpTargetSubmissionBean> tgtSubList, 
			String targetName, String targetType, String errorMsg, 
			String opSubTargetName, String opSubTargetType, String opSubStatus, String subMessage, String subJobUrl, String trackingUrl, FleetOpTargetValidationBean subValidations)
	{
		// Example key: target db1 of type oracle_database gives "db1_oracle_database"; repeated
		// calls for the same pair update one entry.
		String key = targetName + "_" + targetType;
		FleetOpTargetSubmissionBean tgtSubBean = tgtSubList.get(key);
		if (tgtSubBean == null)
		{
			tgtSubBean = new FleetOpTargetSubmissionBean();
			tgtSubBean.setTargetList(Arrays.asList(targetName));
			tgtSubBean.setTargetType(targetType);
			tgtSubList.put(key, tgtSubBean);
		}
		if (!ConfigDataUtil.isNullOrEmpty(errorMsg))
		{
			List<String> erorMsgs = tgtSubBean.getErrorMessages();
			if(erorMsgs == null)
			{
	    		erorMsgs = new ArrayList<>();
	    		tgtSubBean.setErrorMessages(erorMsgs);
			}
	    	List<String> errorList = Arrays.asList(errorMsg.split("\n"));
	    	erorMsgs.addAll(errorList); 
		}
		
		if (opSubTargetName != null && opSubTargetType !=null && opSubStatus != null)
		{
		    List<FleetOpSubmissionBean> submissions = tgtSubBean.getSubmissions();
		    if(submissions == null)
		    {
    		    submissions = new ArrayList<>();
				tgtSubBean.setSubmissions(submissions);
		    }

		    FleetOpSubmissionBean submissionBean = null;
		    // A submission is matched by its target list containing opSubTargetName and an equal
		    // type; a match is reused and its target list reset to that single name.
		    for(FleetOpSubmissionBean sBean:submissions) {
				if ( sBean.getTargetList().contains(opSubTargetName) &&
						opSubTargetType.equals(sBean.getTargetType()))
				{
					submissionBean = sBean;
					break;
				}					
			}
			if (submissionBean == null)
			{
				submissionBean = new FleetOpSubmissionBean();
				submissions.add(submissionBean);
			}
			
			submissionBean.setTargetList(Arrays.asList(opSubTargetName));
			submissionBean.setTargetType(opSubTargetType);
			
			if(opSubStatus != null) {
			   submissionBean.setStatus(opSubStatus);
			   // SUCCESS maps to HTTP 202 and ERROR to 400; any other status leaves the HTTP code
			   // unset.
			   if(opSubStatus.equals("SUCCESS"))
			   { 
			     submissionBean.setHttpStatusCode(Response.Status.ACCEPTED.getStatusCode());
			   }
			   else if (opSubStatus.equals("ERROR"))
			   {
			     submissionBean.setHttpStatusCode(Response.Status.BAD_REQUEST.getStatusCode());		
			   }			   
			}
			
			// Submission messages are appended, not replaced, so a second call for the same target
			// adds its lines after the first call's lines.
			if(!ConfigDataUtil.isNullOrEmpty(subMessage)) {
				List<String> msgList = submissionBean.getMessages();
				if(msgList == null) {
					msgList = new ArrayList<>();
					submissionBean.setMessages(msgList);
				}
				List<String> messageList = Arrays.asList(subMessage.split("\n"));
		    	msgList.addAll(messageList); 
			}
			// Links are set on every submission update, including when both URLs are null.
			DbFleetOperationsUtil.setSubmissionBeanLinks(submissionBean, subJobUrl, trackingUrl);
	    	if(subValidations != null)
	    	{
				// The validation bean's properties are set again before it is nested, so a bean
				// passed in is reported the same way as the beans in the validation list.
				DbFleetOperationsUtil.setTargetValidationBeanProperties(subValidations);
	    		submissionBean.setTargetValidation(subValidations);
	    	}
		}
	}

	/**
	 * Returns the image id of the target's first subscription, looking under the given type and,
	 * when none is found, under oracle_database and rac_database swapped; null when neither lookup
	 * finds one. Any other type falls back to a lookup with a null type.
	 */
	public String getSubscribedImageID(String targetGuid, String targetType) throws SQLException 
	 {
		List<GISubscriptionObject> subscriptionList = null;
	    subscriptionList = mGIManager.getTargetSubscriptions(targetGuid, targetType);
		String mImageId = null;
	    if (subscriptionList == null || subscriptionList.size() == 0)
	    {
            String alterImageType = null;
			 
        	if (targetType.equalsIgnoreCase("oracle_database"))
		 	{
		 		alterImageType = "rac_database";
		 	} 
            else if (targetType.equalsIgnoreCase("rac_database"))
		 	{
		 			alterImageType = "oracle_database";
		 	}

            subscriptionList = mGIManager
	        .getTargetSubscriptions(targetGuid, alterImageType);
	 	}
		
        if (subscriptionList.isEmpty())
        {
            return null;
        }
        
        Iterator<GISubscriptionObject> iterator = subscriptionList.iterator();
    
	    // Only the first subscription is read, matching the choice made on performOperation's
	    // upgrade path.
	    if (iterator.hasNext())
	 	{
	 			GISubscriptionObject subscriptionObj = iterator.next();
	    		mImageId = subscriptionObj.getmImageId();

	 	}
        
		return mImageId;
	}

}
