/*
 * Checks and loads a request that adds protection policies to a replication server. validate()
 * walks every RA target in the request payload and checks each policy item field by field; most
 * failures are recorded through computeException, and throwException is then called with a status
 * code. validate() also fills three fields that loadParams() reads later, so validate() must run
 * first. It may also write a default mode back into an item. loadParams() turns the same payload
 * into nested procedure configuration: one RA target, one replication-server entry and one
 * replication-policy entry per item.
 */
package oracle.sysman.am.restfulapi.service.replication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;

import oracle.sysman.am.br.pojo.rules.ProtectionPolicyValidator;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.KeyValuePair;
import oracle.sysman.am.restfulapi.common.AmDPUtils;
import oracle.sysman.am.restfulapi.common.AmRestException;
import oracle.sysman.am.restfulapi.fwk.AmCUDOperationImpl;
import oracle.sysman.am.restfulapi.payload.AmItem;
import oracle.sysman.am.restfulapi.payload.AmReplicationAddPolicyPayload;
import oracle.sysman.am.restfulapi.payload.AmSingleRequestPayload;
import oracle.sysman.am.restfulapi.payload.Message;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Runs the "ADD_PROTECTION_POLICY_REPL" procedure. Its state is written while validating and read
 * while loading parameters.
 */
public class AmReplicationAddPolicyOperation extends AmCUDOperationImpl {

    /**
     * Upstream policy name. In non-bulk calls it comes from the URL; in bulk calls it is whatever
     * the last checked item carried. loadParams() reads it only in non-bulk calls.
     */
    private String m_upstreamPolicyName = null;
    /**
     * Taken from the "repServerName" path parameter on each item check. loadParams() writes it to
     * every policy entry, in bulk mode as well.
     */
    private String m_upstreamReplicationServer = null;   
    /**
     * True when the URL has no "policyName" path parameter. In that case each item must name its
     * own upstream policy.
     */
    private boolean m_isBulkApi = false;

    private static Logger mLogger = Logger.getLogger(AmReplicationAddPolicyOperation.class.getName());

    @Override
    public void validate() throws AmRestException {
    // Each entry pairs one RA target (name, id, admin credential) with its list of policy items.
    List<? extends AmSingleRequestPayload> raTargetNames = getRequestPayload().getRaTargetNames();

   
    for (AmSingleRequestPayload target : raTargetNames) {
        // Errors are tagged with the target's name, id and credential, so one response can report
        // failures for several targets.
        validate(target.getItems(), target.getRaTargetName(), target.getRaTargetId(), target.getRaAdminCred());
    }
   
    // Reached only after all targets have been checked. Errors collected for every target are
    // therefore in place before throwException gets the 400 status.
    throwException(Response.Status.BAD_REQUEST.getStatusCode());
    }
    

    /**
     * Checks the policy items of one RA target in a fixed order. Most failed checks record one
     * message and `continue` to the next item, so each item reports at most one of those errors.
     * Two cases stop the whole target with `return`: an empty list, and a policy name given both
     * in the URL and in the body.
     */
    private void validate(List<AmItem> protectionPolicies, String raTargetName, String raTargetId, String raAdminCred) throws AmRestException {

        // Returning here leaves the other RA targets to be checked by the caller's loop.
        if (AmBrUtil.isEmpty(protectionPolicies)) {
            mLogger.severe("Protection policy items are missing from the request");
            computeException(new Message("RAERR_REST_031", mResourceBundle.getString("RAERR_REST_031")), raTargetName, raTargetId, raAdminCred);
            throwException(Response.Status.BAD_REQUEST.getStatusCode());
            return;
        }
        AmReplicationAddPolicyPayload protectionPolicyVo;
        List<Message> errorMessages = null;
        KeyValuePair<String, String> errorMap = null;
        
        for (AmItem basePayLoad : protectionPolicies) {
        // The factory builds the mapper with AmReplicationAddPolicyPayload for
        // "protectionPolicies". That is why each item can be cast to this type.
        protectionPolicyVo = (AmReplicationAddPolicyPayload) basePayLoad;

        //Check the upstream replication server name passed as part of the url  
        String upstreamRSPathParam = getUriInfo().getPathParameters().getFirst("repServerName");
        m_upstreamReplicationServer = upstreamRSPathParam;

        //Check the upstream protection policy name. 
        //  Without a policy name path parameter this is the bulk API and the name comes from the request;
        //  otherwise the name must not also be given in the request.
        String upstreamPolicyNamePathParam = getUriInfo().getPathParameters().getFirst("policyName");
        // Example: POST .../replicationServers/rs1/protectionPolicies/pp1 is not bulk, and the
        // upstream name becomes "pp1". Without the "policyName" parameter, getFirst returns null
        // and the item's upstreamPolicyName is used.
        m_isBulkApi = (upstreamPolicyNamePathParam == null) ? true : false;
        m_upstreamPolicyName = protectionPolicyVo.getUpstreamPolicyName();

        // A name in both places is ambiguous. It is rejected for the whole target, and the
        // remaining items are left unchecked.
        if (!m_isBulkApi && m_upstreamPolicyName != null) {
            mLogger.severe("Upstream protection policy name is already specified as a path parameter, and thus should not be specified in the request.");
            computeException(new Message("RAERR_REST_REPLICATION_001", mResourceBundle.getString("RAERR_REST_REPLICATION_001")),
					     raTargetName, raTargetId, raAdminCred);
            throwException(Response.Status.BAD_REQUEST.getStatusCode());
            return;
        } 

        if(!m_isBulkApi) {
            m_upstreamPolicyName = upstreamPolicyNamePathParam;
        }
            
        // validations for upstream protection policy  
        errorMessages = new ArrayList<Message>();
        errorMap = null;

        // A non-null pair carries an error code as key and a message as value. Null means the name
        // passed.
        errorMap = ProtectionPolicyValidator.validateProtectionPolicyName(m_upstreamPolicyName);

        if (errorMap != null) {
            Map<String, String> errorHashMap = new HashMap<String,String>();
            errorHashMap.put("name", m_upstreamPolicyName);
            // The "name" entry gives the message the rejected policy name as its parameter.
            computeException(new Message(errorMap.getKey(), errorMap.getValue(), errorHashMap), raTargetName, raTargetId, raAdminCred);

            continue;
        }

        // validations for downstream protection policy
        String downstreamPolicyName = protectionPolicyVo.getDownstreamPolicyName();
        
        // The downstream name is optional and is validated only when present. Whether it is
        // required is decided at the end, once the enrollment count and the two-way flag are
        // known.
        if (!AmBrUtil.isEmpty(downstreamPolicyName)) {
            errorMap = ProtectionPolicyValidator.validateProtectionPolicyName(downstreamPolicyName);
            
            if (errorMap != null) {
                Map<String, String> errorHashMap = new HashMap<String,String>();
                errorHashMap.put("name", downstreamPolicyName);
                computeException(new Message(errorMap.getKey(), errorMap.getValue(), errorHashMap), raTargetName, raTargetId, raAdminCred);
                continue;
            }
        }

        // validations for downstream ra name
        String downstreamRaName = protectionPolicyVo.getDownstreamRaName();
        // The downstream RA name is required. It is also the name used to look up the downstream
        // credential below.
        if (AmBrUtil.isEmpty(downstreamRaName)) {
            errorMap = new KeyValuePair<String, String>("RAERR_REST_REPLICATION_002", mResourceBundle.getString("RAERR_REST_REPLICATION_002"));
	    Map<String, String> errorHashMap = new HashMap<String,String>();
	    computeException(new Message(errorMap.getKey(), errorMap.getValue(), errorHashMap), raTargetName, raTargetId, raAdminCred);
	    continue;
        }

        // validations for upstream ra database name
        if (AmBrUtil.isEmpty(protectionPolicyVo.getUpstreamRaDbName())) {
            errorMap = new KeyValuePair<String, String>("RAERR_REST_REPLICATION_003", mResourceBundle.getString("RAERR_REST_REPLICATION_003"));
            Map<String, String> errorHashMap = new HashMap<String,String>();
            computeException(new Message(errorMap.getKey(), errorMap.getValue(), errorHashMap), raTargetName, raTargetId, raAdminCred);
	    continue;
        }

        // validations for downstream ra database name
        if (AmBrUtil.isEmpty(protectionPolicyVo.getDownstreamRaDbName())) {
            errorMap = new KeyValuePair<String, String>("RAERR_REST_REPLICATION_004", mResourceBundle.getString("RAERR_REST_REPLICATION_004"));
            Map<String, String> errorHashMap = new HashMap<String,String>();
            computeException(new Message(errorMap.getKey(), errorMap.getValue(), errorHashMap), raTargetName, raTargetId, raAdminCred);
	    continue;
        }

        //validations for the ra type
        String raDbType = protectionPolicyVo.getRaDbType();
        // Exact, case-sensitive match. "RAC_DATABASE" or a missing value both fail with 005.
        if ( (!"rac_database".equals(raDbType)) && (!"oracle_database".equals(raDbType)) ) {
            errorMap = new KeyValuePair<String, String>("RAERR_REST_REPLICATION_005", mResourceBundle.getString("RAERR_REST_REPLICATION_005"));
            Map<String, String> errorHashMap = new HashMap<String,String>();
            errorHashMap.put("name", raDbType);
            computeException(new Message(errorMap.getKey(), errorMap.getValue(), errorHashMap), raTargetName, raTargetId, raAdminCred);
	    continue;
        }
	
	// validations for use existing downstream protection policy
	String useExistingDownstreamPolicy = protectionPolicyVo.getUseExistingDsPolicy();
	// The flag is required. Any value other than "TRUE" (ignoring case), such as "false" or "no",
	// makes the downstream disk recovery window goal mandatory and subject to the duration check.
	if(AmBrUtil.isEmpty(useExistingDownstreamPolicy)){
		errorMap = new KeyValuePair("RAERR_REST_REPLICATION_006", mResourceBundle.getString("RAERR_REST_REPLICATION_006"));
                Map<String, String> errorHashMap = new HashMap<String,String>();
                computeException(new Message(errorMap.getKey(), errorMap.getValue(), errorHashMap), raTargetName, raTargetId, raAdminCred);
		continue;
	}
	else if(!"TRUE".equalsIgnoreCase(useExistingDownstreamPolicy)) {
		
		// downstream disk recovery window goal validation
		String downstreamPolicyGoal = protectionPolicyVo.getDownstreamPolicyGoal();
		errorMap = ProtectionPolicyValidator.validateDuration(downstreamPolicyGoal, true);
		if(errorMap != null) {
    	        	Map<String, String> errorHashMap = new HashMap<String,String>();
                	errorHashMap.put("name", downstreamPolicyGoal);
              		computeException(new Message(errorMap.getKey(), errorMap.getValue(), errorHashMap), raTargetName, raTargetId, raAdminCred);
        		continue;
		}

	}
        
	// mode, defaulting to REPLICATION
	String mode = protectionPolicyVo.getMode();
	// The default is written back into the item because loadParams() copies ppData.getMode() into
	// the procedure unchanged.
	if(AmBrUtil.isEmpty(mode)) {
		mode = "REPLICATION";
		protectionPolicyVo.setMode(mode);
	}
	else if(!"replication".equalsIgnoreCase(mode) && !"request-only".equalsIgnoreCase(mode) && !"read-only".equalsIgnoreCase(mode)) {
		errorMap = new KeyValuePair <String, String>("RAERR_REST_REPLICATION_007", mResourceBundle.getString("RAERR_REST_REPLICATION_007"));
                Map<String, String> errorHashMap = new HashMap<String,String>();
                errorHashMap.put("name", mode);
                computeException(new Message(errorMap.getKey(), errorMap.getValue(), errorHashMap), raTargetName, raTargetId, raAdminCred);
		continue;
	}

	//RA credential
	String downstreamRaCred = protectionPolicyVo.getDownstreamRaCred();
	// Unlike the other checks, the credential steps do not `continue`. Each is followed directly
	// by throwException inside the item loop: 400 after the format check, then 401 after the
	// reference check.
	validateRaCredFormat(downstreamRaCred, downstreamRaName, null);

    	throwException(Response.Status.BAD_REQUEST.getStatusCode());

   	// loadParams() looks up the same reference again to take its GUID, so it relies on this lookup
   	// having passed.
   	EMCredentialReference downstreamRaAdminCredRef = getRaAdminCredRef(downstreamRaCred, downstreamRaName);
    	validateRaAdminCredRef(downstreamRaName, null, downstreamRaCred, downstreamRaAdminCredRef);
    	throwException(Response.Status.UNAUTHORIZED.getStatusCode());

	
	// downstream replication user
	String downstreamRepUser = protectionPolicyVo.getDownstreamRepUser();
	if(AmBrUtil.isEmpty(downstreamRepUser)) {
		errorMap = new KeyValuePair <String, String>("RAERR_REST_REPLICATION_008", mResourceBundle.getString("RAERR_REST_REPLICATION_008"));
                Map<String, String> errorHashMap = new HashMap<String,String>();
                computeException(new Message(errorMap.getKey(), errorMap.getValue(), errorHashMap), raTargetName, raTargetId, raAdminCred);
		continue;
  	}
	
	// enable two-way replication
	String enableTwoWayReplication = protectionPolicyVo.getEnableTwoWayReplication();
	//This option is valid only for replication mode.
	if("REPLICATION".equalsIgnoreCase(mode) && "TRUE".equalsIgnoreCase(enableTwoWayReplication)) {
		String upstreamRepUser = protectionPolicyVo.getUpstreamRepUser();
		if(AmBrUtil.isEmpty(upstreamRepUser)) {
			errorMap = new KeyValuePair <String, String>("RAERR_REST_REPLICATION_009", mResourceBundle.getString("RAERR_REST_REPLICATION_009"));
                    	Map<String, String> errorHashMap = new HashMap<String,String>();
                    	computeException(new Message(errorMap.getKey(), errorMap.getValue(), errorHashMap), raTargetName, raTargetId, raAdminCred);
			continue;
		}
	}

	
	//downstream vpc user
	String downstreamVpcUser = protectionPolicyVo.getDownstreamVpcUser();
	// The backup (VPC) user is optional but must differ from the replication user, ignoring case.
	// For example, "RA_REP" against "ra_rep" is rejected with 010.
	if (!AmBrUtil.isEmpty(downstreamVpcUser) && downstreamVpcUser.equalsIgnoreCase(downstreamRepUser)) {
	        errorMap = new KeyValuePair <String, String>("RAERR_REST_REPLICATION_010", mResourceBundle.getString("RAERR_REST_REPLICATION_010"));
                Map<String, String> errorHashMap = new HashMap<String,String>();
                computeException(new Message(errorMap.getKey(), errorMap.getValue(), errorHashMap), raTargetName, raTargetId, raAdminCred);
		continue;
	}
	
	// Stays 0 when the field is absent. A negative value such as "-1" parses and counts as not
	// needing enrollment.
	Integer numDbsNeedingEnrollment = 0;
	String numDbsNeedingEnrollmentStr = protectionPolicyVo.getNumDbsNeedingEnrollment();
	if(!AmBrUtil.isEmpty(numDbsNeedingEnrollmentStr)) {
		try {
		// Text like "abc", or a value beyond int range like "99999999999", throws
		// NumberFormatException and yields 011.
		numDbsNeedingEnrollment = Integer.valueOf(numDbsNeedingEnrollmentStr);
		}
		catch(NumberFormatException e) {
		errorMap = new KeyValuePair <String, String>("RAERR_REST_REPLICATION_011", mResourceBundle.getString("RAERR_REST_REPLICATION_011"));
                Map<String, String> errorHashMap = new HashMap<String,String>();
                computeException(new Message(errorMap.getKey(), errorMap.getValue(), errorHashMap), raTargetName, raTargetId, raAdminCred);
		continue;
		}
	}

	//A downstream policy name is needed when databases need enrollment or two-way replication is enabled
	if(AmBrUtil.isEmpty(downstreamPolicyName)) {
		// Example: a count of "2" with no downstream name gives 012, and so does mode REPLICATION
		// with two-way "TRUE". This check is last, so it needs no `continue`.
		if(numDbsNeedingEnrollment > 0 || ("REPLICATION".equalsIgnoreCase(mode) && "TRUE".equalsIgnoreCase(enableTwoWayReplication)) ){
			errorMap = new KeyValuePair<String, String>("RAERR_REST_REPLICATION_012", mResourceBundle.getString("RAERR_REST_REPLICATION_012"));
                	Map<String, String> errorHashMap = new HashMap<String,String>();
                	computeException(new Message(errorMap.getKey(), errorMap.getValue(), errorHashMap), raTargetName, raTargetId, raAdminCred);
		}
	}
	
        }
}

    @Override
    public void loadParams() throws AmRestException {
        // Fills the wrapper procedure's "raTargetList". Each RA target carries its own nested
        // configuration under "adminConfigData".
        ConfigData wrapperConfData = m_wrapperProcConfiguration.getConfigData();
        TargetList raTargetList = wrapperConfData.getTargetList("raTargetList");
        List<? extends AmSingleRequestPayload> ppRaList = getRequestPayload().getRaTargetNames();
        try {
            for (AmSingleRequestPayload ppRaTargetName : ppRaList) {
                // The RA target is marked with opType "addProtectionPolicy" and named after the RA
                // target.
                Target protectionPolicyRaItem = raTargetList.createTarget();
                String raTargetName = ppRaTargetName.getRaTargetName();
                String raAdminCred = ppRaTargetName.getRaAdminCred();
                ((ScalarValue)(protectionPolicyRaItem.getProperty( "raTargetName" ))).setActualValue(raTargetName);
                ((ScalarValue)(protectionPolicyRaItem.getProperty( "opType" ))).setActualValue("addProtectionPolicy");
                
                protectionPolicyRaItem.setName(raTargetName);

                // Configuration of the nested per-RA procedure. Its "rsTargetList" holds the
                // replication-server entry, and its variables hold the upstream RA settings.
                ProcedureConfiguration addPolicyConfigW = getProcedureConfiguration("AmReplicationAddPPUpRAWrapper");

                ConfigData addPPConfigDataWrapper = addPolicyConfigW.getConfigData();
                TargetList rsTargetList = addPPConfigDataWrapper.getTargetList("rsTargetList");
      
                String rsTargetName = null;
                String usRaDbName = null;
                String raDbType = null;
                String usAdminCred = null;
                String upRepUser = null ;
                String downRepUser = null;
                
                // The body runs once: i starts at 1, and the condition fails after the decrement
                // to 0. So each RA target gets exactly one replication-server entry.
                for ( int  i = 1;  i >= 1; i--) {
                    Target rsTargetItem = rsTargetList.createTarget();
                    TargetList repTargetList = (TargetList) rsTargetItem
                            .getProperty("replProtectionPolicyList");
                    String upRS = null;
                    // In bulk mode the replication-server entry's "rsTargetName" is left null.
                    // Each policy entry still gets m_upstreamReplicationServer as
                    // "upReplicationServerName".
                    if ( !m_isBulkApi) {
                        upRS = m_upstreamReplicationServer;
                    }
                    rsTargetName = upRS;
               
                  
                            // One policy entry per item, copied field by field from the payload.
                            for (AmItem repBaseData : ppRaTargetName.getItems()) {
                                AmReplicationAddPolicyPayload ppData = (AmReplicationAddPolicyPayload) repBaseData;
                                Target repTargetItem = repTargetList.createTarget();
                                // fill repTargetItem with ppdata
                                
                                AmDPUtils.setPropertyValue(repTargetItem, 
                                        "upstreamRAName", raTargetName);
                                                                 
                                
                                String upPP = null;
         
                                // Non-bulk calls use the URL's policy name for every item. Bulk
                                // calls use each item's own upstream name.
                                if ( !m_isBulkApi) {
                                    upPP = m_upstreamPolicyName ;
                                }
                                else {
                                    upPP = ppData.getUpstreamPolicyName() ;
                                }
               
                                AmDPUtils.setPropertyValue(repTargetItem,
                                        "upProtectionPolicy", upPP);
                                AmDPUtils.setPropertyValue(repTargetItem, 
                                        "downProtectionPolicy", ppData.getDownstreamPolicyName());
                                AmDPUtils.setPropertyValue(repTargetItem, 
                                        "downDiskRecoveryWindowGoal", ppData.getDownstreamPolicyGoal());
                                ((ScalarValue) repTargetItem.getProperty("useExistingDownstreamPP"))
                                        .setActualValue(ppData.getUseExistingDsPolicy());
                                AmDPUtils.setPropertyValue(repTargetItem, 
                                        "upReplicationServerName", m_upstreamReplicationServer);
                                AmDPUtils.setPropertyValue(repTargetItem, 
                                        "downReplicationServerName", ppData.getDownstreamRepServerName());
                                AmDPUtils.setPropertyValue(repTargetItem, 
                                        "downstreamRAName", ppData.getDownstreamRaName());
                                AmDPUtils.setPropertyValue(repTargetItem, 
                                        "downstreamRADbName", ppData.getDownstreamRaDbName());
                                String downstreamRaAdminCred = ppData.getDownstreamRaCred();
                                // Only the credential reference's GUID is passed on, not the
                                // credential string from the request.
                                EMCredentialReference downRaAdminCredRef = getRaAdminCredRef(downstreamRaAdminCred,
                                        ppData.getDownstreamRaName()) ;
                                String downRaAdminGuid = downRaAdminCredRef.getReferenceGuid() ;
                                AmDPUtils.setPropertyValue(repTargetItem, 
                                        "downRAAdminCred", downRaAdminGuid);
                                AmDPUtils.setPropertyValue(repTargetItem, 
                                        "downReplUser", ppData.getDownstreamRepUser());
                                AmDPUtils.setPropertyValue(repTargetItem, 
                                        "downBkupUser", ppData.getDownstreamVpcUser());
                                AmDPUtils.setPropertyValue(repTargetItem, 
                                        "upReplUser", ppData.getUpstreamRepUser());
                                ((ScalarValue) repTargetItem.getProperty("mode"))
                                        .setActualValue(ppData.getMode());
                                ((ScalarValue) repTargetItem.getProperty("enableTwoWayRepl"))
                                        .setActualValue(ppData.getEnableTwoWayReplication());
                                ((ScalarValue) repTargetItem.getProperty("skipInitialRepl"))
                                        .setActualValue(ppData.getSkipInitialReplication());
                                ((ScalarValue) repTargetItem.getProperty("copyAllBackups"))
                                        .setActualValue(ppData.getCopyAllBackups());
                                
                                // Each entry is named after its upstream policy name, so items are
                                // identified by it within the list.
                                repTargetItem.setName(upPP);
                                // These locals are overwritten for each item, so the wrapper
                                // variables set after this loop reflect the last item. For
                                // example, items with upstream DB names "A" then "B" leave
                                // "upstreamRADbName" as "B". The upstream admin credential GUID
                                // comes from m_adminCredMap, keyed by the target's raAdminCred
                                // string.
                                usRaDbName = ppData.getUpstreamRaDbName ();
                                raDbType = ppData.getRaDbType ();
                                usAdminCred = raAdminCred;
                                upRepUser = ppData.getUpstreamRepUser();
                                downRepUser = ppData.getDownstreamRepUser();
                                repTargetList.add(repTargetItem); 
                            }
                       
                    ((ScalarValue) addPPConfigDataWrapper.getVar("upstreamRAName")
                            .getValue()).setActualValue(raTargetName);
                    ((ScalarValue) addPPConfigDataWrapper.getVar("upstreamRADbName")
                            .getValue()).setActualValue (usRaDbName);
                    ((ScalarValue) addPPConfigDataWrapper.getVar("raTargetType")
                            .getValue()).setActualValue(raDbType);
                    ((ScalarValue) addPPConfigDataWrapper.getVar("upRAAdminCred").getValue())
                            .setActualValue(m_adminCredMap.get(usAdminCred).getReferenceGuid());
    
                AmDPUtils.setPropertyValue(rsTargetItem, 
                        "rsTargetName", rsTargetName);
                rsTargetList.add(rsTargetItem);
                    
                }
                
                // Attaching the nested configuration to the RA target makes it travel with that
                // target in the wrapper's list.
                protectionPolicyRaItem.setProperty(
                        "adminConfigData", addPPConfigDataWrapper);

                raTargetList.add(protectionPolicyRaItem);
            }

        } catch (LockedVariableException e) {
            // A LockedVariableException raised while setting any variable ends the load with
            // RAERR_REST_008 and status 500.
            mLogger.severe("Exception occured while loading params from  input payload to deployment procedure", e);
            computeException(
                    new Message("RAERR_REST_008", mResourceBundle.getString("RAERR_REST_008")));
            throwException(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
        }
        
    }

    @Override
    public String getProcedureDisplayName() {
        return "ADD_PROTECTION_POLICY_REPL";
    }
}
