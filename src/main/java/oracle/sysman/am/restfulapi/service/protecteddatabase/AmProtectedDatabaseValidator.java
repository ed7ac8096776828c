/*
 * Validates input for the protected-database REST calls and returns a list of Message objects.
 * Each Message carries an error code, localized text and a map from the offending field name to
 * the value that was sent. The two target-type checks test a single value against different
 * allowed sets, one for query parameters and one for request bodies. validateData runs every field
 * check in turn and collects all failures, but records at most one error for the credential list.
 * Messages come from one resource bundle that is loaded when the class is first used.
 */
package oracle.sysman.am.restfulapi.service.protecteddatabase;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.am.br.pojo.util.KeyValuePair;
import oracle.sysman.am.restfulapi.common.AmApiConstants;
import oracle.sysman.am.restfulapi.common.AmPdbUtils;
import oracle.sysman.am.restfulapi.common.AmRestUtils;
import oracle.sysman.am.restfulapi.payload.AmProtectedDatabasePayload;
import oracle.sysman.am.restfulapi.payload.Message;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class AmProtectedDatabaseValidator {

  // logger to log messages
  private static Logger mLogger = Logger
      .getLogger("oracle.sysman.am.restfulapi.service.protecteddatabase.AmProtectedDatabaseValidator");
  
  /**
   * The client locale is read once, during static initialization, so every later call gets text in
   * that locale no matter which client is asking.
   */
  public static ResourceBundle mResourceBundle = ResourceBundle.getBundle("oracle.sysman.am.restfulapi.AmRestMsg",
                                                                   NLSUtil.getClientLocale());


  public AmProtectedDatabaseValidator() {
  }

  /**
   * Method validates the target type value provided as query parameter for get API
   * @return list of error messages, empty if the value is valid
   */
  public static List<Message> validateQueryParamTargetType(String sTargetType) {
      // A missing or blank value passes because the check only runs when isEmptyStringTrim is
      // false, so the caller gets back an empty list.
      List<Message> errorMessages = new ArrayList<Message>();

    //Building all the error objects
      if(!AmRestUtils.isEmptyStringTrim(sTargetType)
              && !AmRestUtils.isValidValue(AmApiConstants.REST_QUERY_TARGET_TYPE_ARRAY, sTargetType))
      {
          //value is not present in the list of valid values.
          Map<String,String> errorHashMap=new HashMap<>();
          // The map ties the field name to the rejected value so the response can point at the bad
          // input.
          errorHashMap.put("targetType", sTargetType);

          // The query version tests against REST_QUERY_TARGET_TYPE_ARRAY with its own message,
          // while validateBodyTargetType tests against REST_PDB_TARGET_TYPE_ARRAY, so a value can
          // be valid in one place and rejected in the other.
          Message message = new Message("RAERR_REST_030", AmPdbUtils.getQueryParamTargetTypeErrorMsg(), errorHashMap);
          errorMessages.add(message);
      }

      return errorMessages;
  }

    /**
     * Method validates the target type value provided in the input body for add, edit and move protected databases
     * @return list of error messages, empty if the value is valid
     */
    public static List<Message> validateBodyTargetType(String sTargetType) {
        List<Message> errorMessages = new ArrayList<Message>();

        //Building all the error objects
        if(!AmRestUtils.isEmptyStringTrim(sTargetType)
                && !AmRestUtils.isValidValue(AmApiConstants.REST_PDB_TARGET_TYPE_ARRAY, sTargetType))
        {
            //value is not present in the list of valid values.
            Map<String,String> errorHashMap=new HashMap<>();
            errorHashMap.put("targetType", sTargetType);

            Message message = new Message("RAERR_REST_030", AmPdbUtils.getTargetTypeErrorMsg(), errorHashMap);
            errorMessages.add(message);
        }

        return errorMessages;
    }

    /**
     * Validate various protected database attributes
     * @param saGranteeUserList valid grantee user names
     * @param protectedDatabaseVo protected database payload to validate
     * @param sActionType action being performed
     * @param sEmUserName EM user used to look up named credentials
     * @return list of error messages, or null if no payload is given
     */
    public static List<Message> validateData(String[] saGranteeUserList, AmProtectedDatabasePayload protectedDatabaseVo, String sActionType, String sEmUserName) {
        // Returns null, not an empty list, when there is no payload, so callers must tell "nothing
        // to check" apart from "no errors".
        if(protectedDatabaseVo == null) {
            return null;
        }
        
        // List of various error messages occurred during data validation
        List<Message> errorMessages = new ArrayList<>();
        
        // The name is required, and the error map records whatever was sent, which may be null or
        // blank.
        if(AmRestUtils.isEmptyStringTrim(protectedDatabaseVo.getProtectedDatabaseName())) {
            Map<String,String> errorHashMap=new HashMap<String,String>();
            errorHashMap.put("name", protectedDatabaseVo.getProtectedDatabaseName());
        
            Message message = new Message("RAERR_REST_028", mResourceBundle.getString("RAERR_REST_028"), errorHashMap);
            
            errorMessages.add(message);
        }
        
        // Reserved space is optional, but when it is given it must pass isValidDouble against the
        // allowed unit suffixes in REST_PDB_UNIT_ARRAY.
        if(!AmRestUtils.isEmptyStringTrim(protectedDatabaseVo.getReservedSpace()) &&
           !AmRestUtils.isValidDouble(protectedDatabaseVo.getReservedSpace(), AmApiConstants.REST_PDB_UNIT_ARRAY))
        {
            Map<String,String> errorHashMap=new HashMap<String,String>();
            errorHashMap.put("reservedSpace", protectedDatabaseVo.getReservedSpace());
        
            Message message = new Message("RAERR_REST_030", AmPdbUtils.getReservedSpaceErrorMsg(), errorHashMap);
        
            errorMessages.add(message);
        }
                
        // The credential list is required. When it is missing, the else branch reports the same
        // RAERR_REST_028 code used for a missing name, and only the map key vpcUserCred tells the
        // two apart.
        if(!AmRestUtils.isEmptyStringTrim(protectedDatabaseVo.getVpcUserCred()))
        {
            // The whole list is lowercased before splitting, so prefix matching ignores case, and
            // the lowercased entry is what gets passed on to the credential lookup. For example,
            // "Named:X, PREFERRED" becomes the entries "named:x" and "preferred" once each one is
            // trimmed.
            String sValue = protectedDatabaseVo.getVpcUserCred().toLowerCase();
            String[] saVpcUserCredInput = sValue.split(",");
            
            for(String sVpcUserCred : saVpcUserCredInput) {
                sValue = sVpcUserCred.trim();
                // Each entry must start with "preferred" or "named". Every error branch in this
                // loop ends with break, so checking stops at the first bad entry and the list
                // gains at most one credential error.
                if(!sValue.startsWith("preferred") && !sValue.startsWith("named"))
                {
                    Map<String,String> errorHashMap=new HashMap<String,String>();
                    errorHashMap.put("vpcUserCred", protectedDatabaseVo.getVpcUserCred());
        
                    Message message = new Message("RAERR_REST_035", mResourceBundle.getString("RAERR_REST_035"), errorHashMap);
        
                    errorMessages.add(message);
                    break;
                }
                else {
                    EMCredentialReference emCreRef;
                    // The lookup uses the EM user name. A null result means no matching credential
                    // was found and is reported as RAERR_REST_005.
                    if ((emCreRef = AmRestUtils.retrieveNamedCreds(AmRestUtils.getCredentialNameFormat(sValue), sEmUserName)) == null)
                    {
                        Map<String,String> errorHashMap=new HashMap<String,String>();
                        errorHashMap.put("vpcUserCred", protectedDatabaseVo.getVpcUserCred());
        
                        Message message = new Message("RAERR_REST_005", mResourceBundle.getString("RAERR_REST_005"), errorHashMap);
        
                        errorMessages.add(message);
                        break;
                    }
        
                    try {
                        // The credential must be of type "DBCreds". A null type name and an
                        // EMCredentialException from the lookup both map to RAERR_REST_011.
                        String credTypeName =  emCreRef.getCredential().getCredTypeName();
                        if(credTypeName==null) {
                            Map<String,String> errorHashMap=new HashMap<String,String>();
                            errorHashMap.put("vpcUserCred", protectedDatabaseVo.getVpcUserCred());
        
                            Message message = new Message("RAERR_REST_011", mResourceBundle.getString("RAERR_REST_011"), errorHashMap);
        
                            errorMessages.add(message);
                            mLogger.severe("Failed to retrieve credential type. Credential type name is null.", new Throwable());
                            break;
                        }
                        else if(!credTypeName.equals("DBCreds")) {
                            Map<String,String> errorHashMap=new HashMap<String,String>();
                            errorHashMap.put("vpcUserCred", protectedDatabaseVo.getVpcUserCred());
        
                            // The message text is formatted with the input exactly as sent, not
                            // the lowercased copy.
                            Message message = new Message("RAERR_REST_010",
                                                          MessageFormat.format(mResourceBundle.getString("RAERR_REST_010"), protectedDatabaseVo.getVpcUserCred())
                                                          , errorHashMap);
        
                            errorMessages.add(message);
                            mLogger.severe("Unable to process request. Provided user is NOT a virtual private catalog user.", new Throwable());
                            break;
                        }
                    }
                    catch (EMCredentialException e) {
                        Map<String,String> errorHashMap=new HashMap<String,String>();
                        errorHashMap.put("vpcUserCred", protectedDatabaseVo.getVpcUserCred());
                        
                        Message message = new Message("RAERR_REST_011", mResourceBundle.getString("RAERR_REST_011"), errorHashMap);
                        
                        errorMessages.add(message); 
                        mLogger.severe("Exception occurred while attempting to retrieve credential from the credential reference.", e);
                        break;
                    }
                }
            }
        }
        else {
            Map<String,String> errorHashMap=new HashMap<String,String>();
            errorHashMap.put("vpcUserCred", protectedDatabaseVo.getVpcUserCred());
        
            Message message = new Message("RAERR_REST_028", mResourceBundle.getString("RAERR_REST_028"), errorHashMap);
        
            errorMessages.add(message);
        }
        
        
        // Every comma-separated grantee must appear in saGranteeUserList. The else-if runs only
        // when that check passes, and it rejects "ALL" when it is mixed with other names, ignoring
        // case. For example, "all, scott" splits to "ALL" and " SCOTT", and the first trims to
        // "ALL", which gives RAERR_REST_040. A lone "ALL" has no comma and is accepted.
        if(!AmRestUtils.isEmptyStringTrim(protectedDatabaseVo.getGranteeName()) &&
           !AmRestUtils.isValidCommaSeparatedString(protectedDatabaseVo.getGranteeName(), saGranteeUserList))
        {
            Map<String,String> errorHashMap=new HashMap<String,String>();
            errorHashMap.put("granteeName", protectedDatabaseVo.getGranteeName());
        
            Message message = new Message("RAERR_REST_030", AmPdbUtils.getGranteeNameErrorMsg(), errorHashMap);
        
            errorMessages.add(message);
        }
        else if(!AmRestUtils.isEmptyStringTrim(protectedDatabaseVo.getGranteeName()) && protectedDatabaseVo.getGranteeName().contains(",")
                    && Arrays.stream(protectedDatabaseVo.getGranteeName().toUpperCase().split(",")).anyMatch(s -> s.trim().equals("ALL")))
        {
            Map<String,String> errorHashMap=new HashMap<String,String>();
            errorHashMap.put("granteeName", protectedDatabaseVo.getGranteeName());
        
            Message message = new Message("RAERR_REST_040", AmPdbUtils.getMessagewithArgs("RAERR_REST_040", new Object[] {"ALL"}), errorHashMap);
        
            errorMessages.add(message);
        }

        
        //If the action is for add protected database , then do some additional validations
        if("addProtectedDatabase".equals(sActionType)) {
            KeyValuePair<String, String> errorMap = null;
            if(AmRestUtils.isEmptyStringTrim(protectedDatabaseVo.getProtectionPolicyName())) {
                Map<String,String> errorHashMap=new HashMap<String,String>();
                errorHashMap.put("protectionPolicyName*", protectedDatabaseVo.getProtectionPolicyName());
            
                Message message = new Message("RAERR_REST_028", mResourceBundle.getString("RAERR_REST_028"), errorHashMap);
            
                errorMessages.add(message);
            }
            
            // Target type is optional when adding. validateTarget runs only when the type is in
            // the allowed set and a name was given, and it receives the trimmed name.
            if(!AmRestUtils.isEmptyStringTrim(protectedDatabaseVo.getTargetType())) {
                if(!AmRestUtils.isValidValue(AmApiConstants.REST_PDB_TARGET_TYPE_ARRAY, protectedDatabaseVo.getTargetType()))
                {
                    //value is not present in the list of valid values.
                    Map<String,String> errorHashMap=new HashMap<>();
                    errorHashMap.put("targetType", protectedDatabaseVo.getTargetType());
              
                    Message message = new Message("RAERR_REST_030", AmPdbUtils.getTargetTypeErrorMsg(), errorHashMap);
                    errorMessages.add(message);
                }
                else {
                    if(!AmRestUtils.isEmptyStringTrim(protectedDatabaseVo.getProtectedDatabaseName()) &&
                       !AmRestUtils.validateTarget(protectedDatabaseVo.getProtectedDatabaseName().trim(), protectedDatabaseVo.getTargetType()))
                    {
                        Map<String,String> errorHashMap=new HashMap<>();
                        errorHashMap.put("name", protectedDatabaseVo.getProtectedDatabaseName());
                        errorHashMap.put("targetType", protectedDatabaseVo.getTargetType());
                  
                        // The message argument is the name as sent, without trimming.
                        Message message = new Message("RAERR_REST_041", AmPdbUtils.getMessagewithArgs("RAERR_REST_041", new Object[] {protectedDatabaseVo.getProtectedDatabaseName()}), errorHashMap);
                        errorMessages.add(message);
                    }
                }
            }         
        }
        
        // An empty list means the payload passed every check.
        return errorMessages;
    }
    
    /**
     * Checks that a protected database name is given
     * @param sProtectedDatabaseName name to check
     * @return error key and message if the name is empty, otherwise null
     */
    public static KeyValuePair<String, String> validateProtectedDatabaseName(String sProtectedDatabaseName) {
        // Unlike the other checks, this one returns a key and message pair instead of a Message
        // list, and returns null when a name is present. The new Throwable makes the log entry
        // include a stack trace.
        if(AmRestUtils.isEmptyStringTrim(sProtectedDatabaseName)) {
            mLogger.severe(mResourceBundle.getString("RAERR_REST_039"), new Throwable());
            return new KeyValuePair("RAERR_REST_039", mResourceBundle.getString("RAERR_REST_039"));
        }
        return null;
    }
}
