/*
 * Gathers static helpers used by the authorization REST resources. They build the base URIs for
 * public and internal endpoints, check the current EM user's privileges on the SYSTEM resource,
 * and look up privilege metadata by running the EMCLI get_supported_privileges command. Other
 * helpers turn REST privilege-grant input into the delimited argument strings EMCLI expects, pull
 * readable text out of database error messages, and translate EMCLI response codes into HTTP
 * statuses. The privilege-summary cache holds state across calls and threads.
 */
package oracle.sysman.core.sec.authz.boundary;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriBuilder;

import oracle.sysman.core.sec.authz.boundary.enums.PropagationPolicy;
import oracle.sysman.core.sec.authz.boundary.schema.ErrorResponse;
import oracle.sysman.core.sec.authz.boundary.schema.MissingPrivilegeSummary;
import oracle.sysman.core.sec.authz.boundary.schema.PrivilegeGrantDetails;
import oracle.sysman.core.sec.authz.boundary.schema.PrivilegeProperties;
import oracle.sysman.core.sec.authz.boundary.schema.PrivilegePropertiesCollection;
import oracle.sysman.core.sec.authz.boundary.schema.PrivilegeSummary;
import oracle.sysman.core.sec.authz.boundary.schema.SecureResourceDetails;
import oracle.sysman.core.security.ui.CredentialUIUtils;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.emCLI.CLIResponse;
import oracle.sysman.emSDK.emCLI.CommandBuilder;
import oracle.sysman.emSDK.emCLI.CommandInvoker;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class RestUtil
{
  private static final Logger logger = Logger.getLogger(RestUtil.class);

  /**
   * Concatenated, these give the base paths "/em/api/" for public endpoints and
   * "/em/websvcs/restful/" for internal ones.
   */
  private static String CONTEXT_ROOT = "/em/";
  private static String SERVLET_ROOT = "api/";
  private static String SERVLET_ROOT_INTERNAL = "websvcs/restful/";
  /**
   * Process-wide cache keyed by the exact internal name passed in. It is a plain HashMap guarded
   * by synchronizing on the map itself. It is never cleared.
   */
  private static HashMap<String, MissingPrivilegeSummary> m_privName_missingPrivSummaryMap = new HashMap<String, MissingPrivilegeSummary>();


  /**
   * UriBuilder.fromPath returns a new builder on each call, so callers can append path segments
   * and query parameters without affecting each other.
   */
  public static UriBuilder getUriBuilder()
  {
    return UriBuilder.fromPath(CONTEXT_ROOT + SERVLET_ROOT);
  }
  
  public static UriBuilder getUriBuilderInternal()
  {
    return UriBuilder.fromPath(CONTEXT_ROOT + SERVLET_ROOT_INTERNAL);
  }

/***********************************************************************************************
 Privilege checks for the current EM user on the SYSTEM secure resource:
 to check manage user details method uses ==> USER_MGMT
 to check manage role details method uses ==> MANAGE_SYSTEM_ROLE
 to check role creation method uses ==> CREATE_ROLE
 and  we get the boolean values of these

 The current EM user name is returned in UpperCase by getCurrentEMUser.
 ***********************************************************************************************/
  public static boolean currentEMUserHasManageUserPrivilege() 
  {
    /* current EM user's privilege check */
    String secClassName="SYSTEM";
    String privName="USER_MGMT";
    // EMAuthzService evaluates the permission for the user of the current security context; the
    // 1/0 detour returns exactly the boolean the check gave. The two methods below follow the same
    // pattern with other privilege names.
    int  l_userHavigManageUserPriv = EMAuthzService.checkEMPermission(secClassName, privName) ? 1 : 0;
    return (l_userHavigManageUserPriv == 1);
  }

  public static boolean currentEMUserHasManageRolePrivilege()
  {
    /* current EM user's privilege check */
    String secClassName="SYSTEM";
    String privName="MANAGE_SYSTEM_ROLE";
    int  l_userHavigManageRolePriv = EMAuthzService.checkEMPermission(secClassName, privName) ? 1 : 0;
    return (l_userHavigManageRolePriv == 1);
  }

  public static boolean currentEMUserHasCreateRolePrivilege() 
  {
    /* current EM user's privilege check */
    String secClassName="SYSTEM";
    String privName="CREATE_ROLE";
    int  l_userHavigCreateRolePriv = EMAuthzService.checkEMPermission(secClassName, privName) ? 1 : 0;
    return (l_userHavigCreateRolePriv == 1);
  }  
  
  public static String getCurrentEMUser() 
  {
    // Because the name is upper-cased, comparisons against stored user names must use upper case
    // or ignore case.
    String currentEMUser = EMSecurityContext.getSecurityContext().getEMUser().toUpperCase();
    return currentEMUser;
  }  

  /**
   * Returns the name and display name of a privilege for error responses, from the cache when
   * present and otherwise built from getPrivilege.
   */
  public static MissingPrivilegeSummary getPrivilegeForErrorResponse(String pPrivInternalName)
  {
    MissingPrivilegeSummary priv;
    // The lock covers only map reads and writes, not the EMCLI lookup, so two threads missing the
    // same key may both call getPrivilege; the later put stores an equal summary.
    synchronized (m_privName_missingPrivSummaryMap)
    {
      // The key is case-sensitive while getPrivilege matches ignoring case, so "user_mgmt" and
      // "USER_MGMT" are fetched and cached as separate entries.
      priv = m_privName_missingPrivSummaryMap.get(pPrivInternalName);
    }
    // Only non-null results are cached, so a name EMCLI does not know triggers a new EMCLI call
    // every time and the method returns null.
    if (priv == null)
    {
      PrivilegeSummary privilege =  RestUtil.getPrivilege(pPrivInternalName);
      if (privilege != null)
      {
        priv = new MissingPrivilegeSummary();
        priv.setName(privilege.getName());
        priv.setDisplayName(privilege.getDisplayName());  
        synchronized (m_privName_missingPrivSummaryMap)
        {
          m_privName_missingPrivSummaryMap.put(pPrivInternalName, priv);
        }
      }
    }
    return priv;
  }

  /**
   * Runs get_supported_privileges on every call with no caching, parses its JSON output and copies
   * the fields of the first privilege whose name matches pPrivInternalName ignoring case. Returns
   * null when the command fails, the output cannot be parsed, the item list is null or nothing
   * matches; failures are logged at severe level rather than thrown.
   */
  public static PrivilegeSummary getPrivilege(String pPrivInternalName)
  {
    PrivilegeSummary priv = null;

    /* fetch supported privileges through EMCLI */
    CommandBuilder command = CommandBuilder.For("get_supported_privileges");
    CLIResponse response = CommandInvoker.getInstance().invoke(command);

    if (response.isSuccess())
    {
      // Convert JSon data to Java Object
      try
      {
        PrivilegePropertiesCollection privilegeList = null;
        ObjectMapper mapper = new ObjectMapper();
        // ObjectMapper.readValue throws on malformed JSON, and with default settings on unknown
        // properties; both land in the catch below and leave priv null.
        privilegeList = mapper.readValue(response.getOutput(), PrivilegePropertiesCollection.class);
        List<PrivilegeProperties> privList = privilegeList.getItems();
        
        if (privList != null)
        {
          for (PrivilegeProperties privProps : privList)
          {
            // If the list has items, a null pPrivInternalName throws NullPointerException here,
            // which the catch below logs, so the method returns null.
            if (pPrivInternalName.equalsIgnoreCase(privProps.getName()))          
            {
              /*
             * Copy all attributes.
             */
              priv = new PrivilegeSummary();
              priv.setName(privProps.getName());
              priv.setDisplayName(privProps.getDisplayName());
              priv.setDescription(privProps.getDescription());
              priv.setSecureResourceType(privProps.getResourceType());
              priv.setIncludedPrivileges(privProps.getIncludedPrivileges());
              priv.setSecureResourceTypeDescription(privProps.getResourceDescription());
              priv.setIsGrantedToSuperUser(privProps.getIsGrantedToSuperUser());
              priv.setSecureResourceTypeDisplayName(privProps.getResourceTypeDisplayName());
              priv.setScope(privProps.getScope());
              priv.setIsDefault(privProps.getIsDefault());
              priv.setIsDefaultToSuperUser(privProps.getIsDefaultToSuperUser());
              priv.setApplicableTypes(privProps.getApplicableTypes());      
              // The break keeps the first match if several names differ only in case.
              break;
            }
          }
        }
      }
      catch (Exception e)
      {
        String errMsgToLog = "ERROR: Failed to get Privilege Object for " + pPrivInternalName + " , Message=" + e.getMessage();
        logger.severe(errMsgToLog, e);
      }
    }
    else
    {
      String errMsgToLog = "ERROR: Failed to get Privilege Info for " + pPrivInternalName + " , OutputInfo=" + response.getOutput();
      logger.severe (errMsgToLog, new Object[]{});
    }

    return priv;
  }

  /**
   * Returns true only for a non-empty string made solely of hex digits of either case, with no
   * length limit: "0A1f" gives true, "0x1F" gives false because of the x, and null or "" give
   * false.
   */
  public static boolean isIdHexaDecimal(String inputString)
  {
    boolean isHexaValue = false; 
    if (inputString != null && !inputString.isEmpty())
    {
      isHexaValue = inputString.matches("[0-9a-fA-F]+");
    }
    return isHexaValue;
  }
  
   /**
    * Reduces a database error stack to its message: it takes only the first line, finds "ORA-" and
    * returns the trimmed text after the first colon that follows it. For "ORA-20001: User not
    * found\n at ..." the result is "User not found". With no "ORA-" or no later colon the whole
    * input, all lines included, comes back unchanged; null returns null, and a colon ending the
    * line returns an empty string.
    */
   public static String getErrorTextFromStack(String stackMsgTxt)
  {
    String outTxt = null;
    int indxOfOraTxt = -1;
    int indxOfColon = -1;
    
    if (stackMsgTxt != null)
    {
      String tmpTxt = stackMsgTxt.split("\n")[0];
      indxOfOraTxt = tmpTxt.indexOf("ORA-");
      
      if (indxOfOraTxt > -1)
        indxOfColon = tmpTxt.indexOf(":", indxOfOraTxt+1);
      else
        indxOfColon = -1;
       
      if (indxOfOraTxt > -1 && indxOfColon > -1)
      {
        outTxt = tmpTxt.substring(indxOfColon+1);
        outTxt = outTxt.trim();        
      }
    }
    
    return outTxt != null? outTxt : stackMsgTxt;
  } 
  
  /**
   * Returns the text between each pair of double quotes, quotes removed, in order: for role "A"
   * has "B" the result is {"A", "B"}. Quotes pair from left to right, so a final unmatched quote
   * is ignored; text without quotes gives an empty array, while null or empty input gives null.
   */
  public static String[] getWordsInDoubleQuotes(String inputTxt)
  {
    String[] outTxtArr = null;
    
    if (inputTxt != null && !inputTxt.isEmpty())
    {
      ArrayList<String> dataList =  new ArrayList<String>();
      Pattern pattern = Pattern.compile("\"([^\"]*)\"");
      Matcher matcher = pattern.matcher(inputTxt);
      while (matcher.find()) 
      {  
        dataList.add(matcher.group(1));
      } 
      outTxtArr =  dataList.toArray(new String[dataList.size()]); 
    }
    return outTxtArr;  
  }
  
  /**
   * Turns REST privilege-grant input into EMCLI argument strings, one for each privilege without
   * secure resources and one for each secure resource otherwise. Each string has the form NAME[SUB
   * POLICY] SEP target [SEP action=grant|revoke], where target is an id or name=value pairs joined
   * by SUB; SEP and SUB default to ";" and ":" when the custom values are null. The first invalid
   * entry throws an Exception with a localized message, so no partial list is returned; a null or
   * empty input list returns an empty list.
   */
  public static List<String> getPrivilegeInputsForEmcli(String restApiId, List<PrivilegeGrantDetails> privilegeGrantDetailsList, String customSeparator, String customSubseparator)
    throws Exception
  {
    List<String> privInputsForEMCLI = new ArrayList<String>();
    String outMsg = null;
    
    final String SEPARATOR = (customSeparator == null)? ";" : customSeparator;
    final String SUBSEPARATOR  = (customSubseparator == null)? ":" : customSubseparator;
    
    // we support action attrib
    boolean grantAndRevokePrivs = "userId_grantAndRevokePrivileges".equals(restApiId) ||  "roleId_grantAndRevokePrivileges".equals(restApiId);
    
    if (privilegeGrantDetailsList != null && privilegeGrantDetailsList.size() > 0)
    {      
      for (PrivilegeGrantDetails privGrantDetails : privilegeGrantDetailsList)
      {
        String finalPrivInputForEMCLI = null;
        
        String privName = privGrantDetails.getName();
        // Names are trimmed and upper-cased, so " view_target " becomes "VIEW_TARGET"; a null or
        // blank name is rejected.
        privName = (privName == null)? "" : privName.trim().toUpperCase();
        
        if (privName.isEmpty())
        {
          outMsg = CredentialUIUtils.getNLS("ERROR_NO_PRIVILEGE_NAME_INPUT");
          throw new Exception(outMsg);
        }
        
        String actionName = privGrantDetails.getAction(); 
        if (grantAndRevokePrivs)
        {
          // Lower-casing lets "GRANT" or "Revoke" pass the check below.
          actionName = (actionName == null)? "" : actionName.trim().toLowerCase();
          if (actionName.isEmpty())
          {
            outMsg = CredentialUIUtils.getNLS("ERROR_MISSING_ATTRIBUTE_INPUT", new Object[]{"action"});
            throw new Exception(outMsg);            
          }
          
          if (!(actionName.equals("grant") || actionName.equals("revoke")))
          {
            outMsg = CredentialUIUtils.getNLS("ERROR_INVALID_ATTRIBUTE_VALUE", new Object[]{actionName, "action"});
            throw new Exception(outMsg);
          }
        }
        
        List<SecureResourceDetails> secureResources = privGrantDetails.getSecureResources();
        if (secureResources != null && secureResources.size() > 0)
        {
          for(SecureResourceDetails secResDetails : secureResources)
          {
              String id = secResDetails.getId();
              id = (id == null)? "" : id.trim();
              
              String propagationPolicy = secResDetails.getPropagationPolicy();
              propagationPolicy = (propagationPolicy == null)? "" : propagationPolicy.trim().toUpperCase();
              String propaPolicyInternal = null;
              // SELF maps to AGGREGATE and MEMBERS to MEMBER; ALL maps to null, which writes no
              // policy suffix and so yields the same string as giving no policy. Any other
              // non-blank value is rejected.
              if (!propagationPolicy.isEmpty())
              {
                if (PropagationPolicy.SELF.getName().equalsIgnoreCase(propagationPolicy))
                {
                  propaPolicyInternal = "AGGREGATE";
                }
                else if (PropagationPolicy.MEMBERS.getName().equalsIgnoreCase(propagationPolicy))
                {
                  propaPolicyInternal = "MEMBER";
                }
                else if (PropagationPolicy.ALL.getName().equalsIgnoreCase(propagationPolicy))
                {
                  propaPolicyInternal = null;
                }
                else if ((propagationPolicy != null) && !propagationPolicy.isEmpty())
                {
                  outMsg = CredentialUIUtils.getNLS("ERROR_INVALID_ATTRIBUTE_INPUT", new Object[]{"propagationPolicy"});
                  throw new Exception(outMsg);                
                }
              }
              
              Map<String,String> secResAttribMap = secResDetails.getAttributes();
              
              boolean emptyId = id.isEmpty();
              boolean emptySecResAttribMap = (secResAttribMap == null || secResAttribMap.size() == 0);
              
              // Exactly one of id and attributes must be supplied for each secure resource;
              // neither or both is an error.
              if (emptyId && emptySecResAttribMap)
              {
                outMsg = CredentialUIUtils.getNLS("ERROR_ATTRIBS_MISSING_IN_INPUT", new Object[]{"id", "attributes", "secureResource"});
                throw new Exception(outMsg);
              }
              
              if (!emptyId && !emptySecResAttribMap)
              {
                outMsg = CredentialUIUtils.getNLS("ERROR_BOTH_ARE_PROVIDED_IN_INPUT", new Object[]{"secureResource", "id", "attributes"});
                throw new Exception(outMsg);
              }
              
              if (!emptyId)
              {
                if (propaPolicyInternal == null)
                {
                  // Example with default separators: name VIEW_TARGET, policy MEMBERS, id ABC and
                  // action grant on a grant-and-revoke call give
                  // "VIEW_TARGET:MEMBER;ABC;action=grant"; without a policy it is
                  // "VIEW_TARGET;ABC;action=grant".
                  finalPrivInputForEMCLI = privName + SEPARATOR + id;
                }
                else
                {
                  finalPrivInputForEMCLI = privName + SUBSEPARATOR + propaPolicyInternal + SEPARATOR + id;
                }
                
                if (grantAndRevokePrivs)
                  finalPrivInputForEMCLI = finalPrivInputForEMCLI + SEPARATOR + "action=" + actionName;
                  
                privInputsForEMCLI.add(finalPrivInputForEMCLI);                            
              }
              else if (!emptySecResAttribMap)
              {
                String attribTxtFinal = null;
                // Keys are looked up as given and trimmed only for the output text. Pair order
                // follows HashMap iteration, not input
                // order.
                for (String attribKey : secResAttribMap.keySet())
                {
                  String attribName = attribKey;  
                  attribName = (attribName == null)? "" : attribName.trim();
                             
                  // Keys that are null or only whitespace are rejected before their value is read.
                  if (attribName.isEmpty())
                  {
                    outMsg = CredentialUIUtils.getNLS("ERROR_X_IN_Y_EMPTY", new Object[]{"name","attribute"});
                    throw new Exception(outMsg);                
                  }
                    
                  String attribValue = null;
                  if (! attribName.isEmpty())
                  {
                    attribValue = secResAttribMap.get(attribKey); 
                  }
                    attribValue = (attribValue == null)? "" : attribValue.trim();
                  
                  // A missing or blank value is rejected as well, so every pair written has both
                  // parts.
                  if (attribValue.isEmpty())
                  {
                    outMsg = CredentialUIUtils.getNLS("ERROR_X_IN_Y_EMPTY", new Object[]{"value","attribute"});
                    throw new Exception(outMsg);                                
                  } 
                  
                  // Pairs are joined with SUBSEPARATOR, the same character that precedes the
                  // policy: attributes TARGET_NAME=db1 and TARGET_TYPE=host with policy SELF yield
                  // "VIEW_TARGET:AGGREGATE;TARGET_NAME=db1:TARGET_TYPE=host".
                  attribTxtFinal = (attribTxtFinal == null)?  attribName+"="+attribValue : attribTxtFinal + SUBSEPARATOR + attribName+"="+attribValue; 
                }
                
                if (propaPolicyInternal == null)
                {
                  finalPrivInputForEMCLI = privName + SEPARATOR + attribTxtFinal;
                }
                else
                {
                  finalPrivInputForEMCLI = privName + SUBSEPARATOR + propaPolicyInternal + SEPARATOR + attribTxtFinal;                 
                }      
                
                if (grantAndRevokePrivs)
                  finalPrivInputForEMCLI = finalPrivInputForEMCLI + SEPARATOR + "action=" + actionName;    
                
                privInputsForEMCLI.add(finalPrivInputForEMCLI);                
              }
          }
        }
        else
        {
          // With no secure resources the privilege name stands alone, for example "CREATE_ROLE"
          // or, on a grant-and-revoke call, "CREATE_ROLE;action=revoke".
          finalPrivInputForEMCLI = privName;

          if (grantAndRevokePrivs)
            finalPrivInputForEMCLI = finalPrivInputForEMCLI + SEPARATOR + "action=" + actionName;
            
          privInputsForEMCLI.add(finalPrivInputForEMCLI);           
        } 
      }
    }
    
    return privInputsForEMCLI;
  }
  
  /**
   * Always answers 500 with a localized generic message; the throwable's details go only to the
   * severe log, not into the response body.
   */
  public static Response getErrorInProcessingRequest(Throwable t)
  {    
    int outCode = 500;
    String outMsg = CredentialUIUtils.getNLS("ERROR_IN_PROCESSING_REQUEST");
    logger.severe(outMsg + " Message=" + t, t);
    
    ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg); 
    return javax.ws.rs.core.Response.status(outCode).entity(errorResponse).build();        
  }
  
  /**
   * Maps EMCLI response codes for revoking privileges: 223 becomes 400, 3 and 4 become 404, 219
   * becomes 403, and anything else becomes 500 with an info log. The role-revoke, grant and
   * grant-and-revoke mappers treat 223 as 404, so the same EMCLI code gives a different status
   * here.
   */
  public static int getResponseCodeForRevokePrivs(CLIResponse emcliResponse)
  {
    Integer emcliResponseCode = emcliResponse.getResponseCode();
    int restRespCode = 500;

    switch(emcliResponseCode)
    {
      case 223:
        restRespCode = Response.Status.BAD_REQUEST.getStatusCode(); 
        break;
        
      case 4:
          restRespCode =  Response.Status.NOT_FOUND.getStatusCode();
          break;

      case 3:
          restRespCode =  Response.Status.NOT_FOUND.getStatusCode();
        break;
        
      case 219:
          restRespCode =  Response.Status.FORBIDDEN.getStatusCode();
        break;
        
      default:
          restRespCode =  Response.Status.INTERNAL_SERVER_ERROR.getStatusCode();
          logger.info("Giving 500 for unmatched emcliResponseCode=" + emcliResponseCode + " for Msg=" + emcliResponse.getError(), new Object[]{});
        break;
    }
    return restRespCode;
  }
  
  /**
   * For revoking roles, 223 and 7 become 404; every other code, 219 included, becomes 500.
   */
  public static int getResponseCodeForRevokeRoles(CLIResponse emcliResponse)
  {
    Integer emcliResponseCode = emcliResponse.getResponseCode();
    int restRespCode = 500;

    switch(emcliResponseCode)
    {
      case 223:
        restRespCode =  Response.Status.NOT_FOUND.getStatusCode();
        break;        
        
      case 7:
        restRespCode = Response.Status.NOT_FOUND.getStatusCode(); 
        break;
        
      default:
        restRespCode =  Response.Status.INTERNAL_SERVER_ERROR.getStatusCode();
        logger.info("Giving 500 for unmatched emcliResponseCode=" + emcliResponseCode + " for Msg=" + emcliResponse.getError(), new Object[]{});
        break;
    }
    return restRespCode;
  }
  
  /**
   * For granting privileges, 223 and 4 become 404 and 219 becomes 403; code 3, which the
   * privilege-revoke mapper treats as 404, falls through to 500 here.
   */
  public static int getResponseCodeForGrantPrivs(CLIResponse emcliResponse)
  {
    Integer emcliResponseCode = emcliResponse.getResponseCode();
    int restRespCode = 500;

    switch(emcliResponseCode)
    {
      case 223:
        restRespCode = Response.Status.NOT_FOUND.getStatusCode(); 
        break;

      case 4:
          restRespCode =  Response.Status.NOT_FOUND.getStatusCode();
          break;

      case 219:
          restRespCode =  Response.Status.FORBIDDEN.getStatusCode();
        break;
        
      default:
          restRespCode =  Response.Status.INTERNAL_SERVER_ERROR.getStatusCode();
          logger.info("Giving 500 for unmatched emcliResponseCode=" + emcliResponseCode + " for Msg=" + emcliResponse.getError(), new Object[]{});
        break;
    }
    return restRespCode;
  }
  
  /**
   * Combined grant-and-revoke calls map 223, 3 and 4 to 404 and 219 to 403; other codes give 500.
   */
  public static int getResponseCodeForGrantAndRevokePrivs(CLIResponse emcliResponse)
  {
    Integer emcliResponseCode = emcliResponse.getResponseCode();
    int restRespCode = 500;

    switch(emcliResponseCode)
    {
      case 223:
        restRespCode = Response.Status.NOT_FOUND.getStatusCode(); 
        break;
        
      case 3:
          restRespCode =  Response.Status.NOT_FOUND.getStatusCode();
        break;
        
      case 4:
          restRespCode =  Response.Status.NOT_FOUND.getStatusCode();
        break;
        
      case 219:
          restRespCode =  Response.Status.FORBIDDEN.getStatusCode();
        break;
        
      default:
          restRespCode =  Response.Status.INTERNAL_SERVER_ERROR.getStatusCode();
          logger.info("Giving 500 for unmatched emcliResponseCode=" + emcliResponseCode + " for Msg=" + emcliResponse.getError(), new Object[]{});
        break;
    }
    return restRespCode;
  }
  
  /**
   * For granting roles, 219 becomes 403 and 7 becomes 404; 223 falls to 500 here, unlike in the
   * privilege mappers.
   */
  public static int getResponseCodeForGrantRoles(CLIResponse emcliResponse)
  {
    Integer emcliResponseCode = emcliResponse.getResponseCode();
    int restRespCode = 500;
    
    switch(emcliResponseCode)
    {                   
      case 219:
        restRespCode = Response.Status.FORBIDDEN.getStatusCode(); 
        break;
        
      case 7:
        restRespCode = Response.Status.NOT_FOUND.getStatusCode(); 
        break;
        
      default:
        restRespCode =  Response.Status.INTERNAL_SERVER_ERROR.getStatusCode();
        logger.info("Giving 500 for unmatched emcliResponseCode=" + emcliResponseCode + " for Msg=" + emcliResponse.getError(), new Object[]{});
        break;
    }
    return restRespCode;
  }
  
    /**
     * Reads the LDAP user fetch limit from configuration, using -1 as the unset marker, so a value
     * explicitly configured as -1 is treated as absent. It then falls back to the property's
     * declared default text, and to 300 when that is blank or not an integer; other values, zero
     * or negative ones included, are returned as they are.
     */
    public static int getExternalUsersMaxFetchSize()
  {
    final String LDAP_USER_SIZE_LIMIT_ATTR = "oracle.sysman.core.security.auth.ldapuserfetchsizelimit";
    ConfigManager configMgr = ConfigManager.getInstance();
    int fetchSize = configMgr.getIntProperty(LDAP_USER_SIZE_LIMIT_ATTR, -1);
    if (fetchSize == -1)
    {
      String defaultValTxt = configMgr.getPropertyDefaultValue(LDAP_USER_SIZE_LIMIT_ATTR);
      if (defaultValTxt == null || defaultValTxt.trim().isEmpty())
      {
        fetchSize = 300;
      }
      else
      {
        try
        {
          // The text is trimmed only for the blank test, not here, so a default of " 500" throws
          // NumberFormatException and yields 300, while "500" yields 500.
          fetchSize = Integer.parseInt(defaultValTxt);
        }
        catch(Exception e)
        {
          fetchSize = 300;
          logger.info("Exception in getting ExternalUsersMaxFetchSize for value:" + defaultValTxt + ", Msg="+e.getMessage(), new Object[]{});
        }
      }
    }
    return fetchSize;
  }

}
