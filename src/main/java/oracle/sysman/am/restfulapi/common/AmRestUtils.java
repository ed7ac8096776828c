package oracle.sysman.am.restfulapi.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.am.br.pojo.util.AMManageException;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.CredentialUtils;
import oracle.sysman.am.restfulapi.payload.AmResponsePayload;
import oracle.sysman.am.restfulapi.payload.Message;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class AmRestUtils
{
  
  private static Logger mLogger = Logger.getLogger("oracle.sysman.am.restfulapi.common.AmRestUtils"); 
  public static final int DAY_IN_SECONDS = 86400;
  public static final int HOUR_IN_SECONDS = 3600;  
  public static final int MINUTE_IN_SECONDS = 60; 


  /**
   * Method to validate that the target exists in cloud control
   * @param targetName
   * @param targetType
   * @return true when target exist in cloud control, else false
   */
  public static boolean validateTarget(String targetName, String targetType)
  {
    boolean bResult = false;

    if (AmBrUtil.isEmpty(targetName) || AmBrUtil.isEmpty(targetType))
    {
      return bResult;
    }
    
    TargetManager tm = null;
    TargetInstance ti = null;

    try
    {
      tm = TargetManager.getInstance();
      ti = (tm != null) ? tm.getTargetInstance(targetName, targetType): null;
      
      if (ti != null)
      {
        bResult = !AmBrUtil.isEmpty(ti.getName());
      }
    }
    catch (TargetException e)
    {
      bResult = false;
    }

    return bResult;
  }

  /**
   * Method to retrieve Cloud Control credential
   * @param credName
   * @param targetName
   * @param targetType
   * @return Cloud Control Credential reference
   */
  public static EMCredentialReference retrieveNamedCreds(String credName, String targetName, String targetType)
  {
    if (AmBrUtil.isEmpty(credName) || AmBrUtil.isEmpty(targetName) || AmBrUtil.isEmpty(targetType))
    {
      return null;
    }    

    EMCredentialReference credRef = null;
    EMCredentialInfo credentialInfo = null;

    // Also rejects whitespace-only names, which the isEmpty check above may let through.
    if (credName == null || (credName.trim()).equals(""))
    {
      return null;
    }
    try
    {
      List<String> credTypes = new ArrayList<String>();
      credTypes.add("AMCreds");
      credRef = CredentialUtils.getCredReferenceByName(targetName, targetType, targetType, credTypes, credName);
      
      if (credRef != null && credRef instanceof EMCredentialReferenceForCredName)
      {
        credentialInfo = ((EMCredentialReferenceForCredName) credRef).getCredentialInfo();

        if (credentialInfo != null && credentialInfo.getCredScope().compareTo(EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE) == 0)
        {
          if (!(targetName.equalsIgnoreCase(credentialInfo.getTargetName()) && targetType.equalsIgnoreCase(credentialInfo.getTargetType())))
          {
            return null;
          }
        }
      }
    }
    catch (Exception e)
    {
      credRef = null;
    }
    return credRef;
  }

  /**
   * Method to retrieve Cloud Control credential
   * @param credName
   * @param emUser
   * @return Cloud Control Credential reference
   */
  public static EMCredentialReference retrieveNamedCreds(String credName, String emUser)
  {
    if (credName == null || credName.trim().equals(""))
    {
      return null;
    }
    EMCredentialReference credRef = null;

    try
    {
      credRef = CredentialUtils.retrieveNamedCreds(credName, emUser);
    }
    catch (Exception e)
    {
      credRef = null;
    }

    return credRef;
  }

  /**
   * Method to get username from Cloud Control credential format 
   * @param sCredName
   * @return DBUserName
   */
  public static String getCredentialDbUserName(String sCredName, String emUser)
  {
    String sResult = "";

    EMCredentialReference credRef = retrieveNamedCreds(getCredentialNameFormat(sCredName), emUser);

    if (credRef != null)
    {
      try
      {
        sResult = CredentialUtils.getAttributeValueFromCredRef(credRef, "DBUserName");
      }
      catch (Exception e)
      {
        credRef = null;
      }
    }

    return sResult;
  }

  /**
   * Method to get credential Name from Cloud Control credential format
   * @param sCredName
   * @return Credential Name
   */
  public static String getCredentialNameFormat(String sCredName)
  {
    String sResult = sCredName;

    if (!AmBrUtil.isEmpty(sCredName))
    {
      int iIndex = sCredName.indexOf(":");
      
      if (iIndex >= 0)
      {
        sResult = sCredName.substring(iIndex + 1);
      }
      sResult = sResult.trim().toLowerCase();
    }

    return sResult;
  }

  /**
   * Method to get username from multiple Cloud Control credential format 
   * @param sNamedCred
   * @return DBUserName
   */
  public static String getUserNameFromNamedCred(String sNamedCred,String emUser)
  {
    String sResult = "";

    List<String> listUser = new ArrayList<String>();

    if (!AmBrUtil.isEmpty(sNamedCred))
    {
      String[] saVpcUserCredInput = sNamedCred.split(",");

      for (String sCredName : saVpcUserCredInput)
      {
        EMCredentialReference credRef = retrieveNamedCreds(getCredentialNameFormat(sCredName.trim()),emUser);

        if (credRef != null)
        {
          try
          {
            sResult = CredentialUtils.getAttributeValueFromCredRef(credRef, "DBUserName");
            
            if (!listUser.contains(sResult))
            {
              listUser.add(sResult);          
            }
          }
          catch (Exception e)
          {
            credRef = null;
            return "";
          }
        }
      }
    }

    return String.join(",", listUser);
  }
  
  /**
   * Method to get username reference guid from multiple Cloud Control credential format 
   * @param sNamedCred
   * @return comma separated reference guids
   */
  public static String getUserRefGuidFromNamedCred(String sNamedCred,String emUser)
  {
    String sResult = "";
    List<String> listUserRefGuid = new ArrayList<String>();
    List<String> listUser = new ArrayList<String>();

    if (!AmBrUtil.isEmpty(sNamedCred))
    {
      String[] saVpcUserCredInput = sNamedCred.split(",");

      for (String sCredName : saVpcUserCredInput)
      {
        EMCredentialReference credRef = retrieveNamedCreds(getCredentialNameFormat(sCredName.trim()),emUser);

        if (credRef != null)
        {
          try
          {
            sResult = CredentialUtils.getAttributeValueFromCredRef(credRef, "DBUserName");
            
            if (!listUser.contains(sResult))
            {
              listUser.add(sResult);   
              listUserRefGuid.add(credRef.getReferenceGuid());
            }
          }
          catch (Exception e)
          {
            credRef = null;
            return "";
          }
        }
      }
    }

    return String.join(",", listUserRefGuid);
  }
  
  /**
   * Method to retrieve Header parameter value from Rest API call
   * @param key
   * @param headerParams
   * @return value
   */
  public static String getHeaderValue(String key, HttpHeaders headerParams)
  {
    return Optional.ofNullable(headerParams).map(map -> {
      return getValueByKey(key, map.getRequestHeaders());
    }).orElse(null);
  }
  
  /**
   * Method to retrieve Path parameter value from Rest API call
   * @param key
   * @param uriInfo
   * @return
   */
  public static String getPathParamValue(String key, UriInfo uriInfo)
  {
    return Optional.ofNullable(uriInfo).map(map -> {
      return getValueByKey(key, map.getPathParameters());
    }).orElse(null);
  }
  
  /**
   * Method to retrieve Query parameter value from Rest API call
   * @param key
   * @param uriInfo
   * @return
   */
  public static String getQueryParamValue(String key, UriInfo uriInfo)
  {
    return Optional.ofNullable(uriInfo).map(map -> {
      return getValueByKey(key, map.getQueryParameters());
    }).orElse(null);
  }
  
  /**
   * Method to get Value from MultivaluedMap
   * @param key
   * @param valueMap
   * @return value
   */
  public static String getValueByKey(String key, MultivaluedMap<String, String> valueMap)
  {
    Optional<List<String>> valueList = Optional.ofNullable(valueMap).map(map -> {
      return map.get(key);
    });
    return valueList.map(str -> str.get(0)).orElse(null);
  }
  
  /**
   * Method to check whether given Query Parameter key exists or not
   * @param key
   * @param uriInfo
   * @return
   */
  public static boolean isQueryParamExists(String key, UriInfo uriInfo)
  {
    Optional<MultivaluedMap<String, String>> queryMap = Optional.ofNullable(uriInfo).map(map -> {
      return map.getQueryParameters();
    });
    return queryMap.map(item -> {
      return item.containsKey(key);
    }).get().booleanValue();
  }
  
  /**
   * Method used for getting duplicate value from list.
   * @param collection
   * @param fieldClassifier
   * @return List<K>
   */
  public static <T, K> List<K> getDuplicatesByProperty(List<T> collection, Function<? super T, ? extends K> fieldClassifier)
  {
    return collection.stream().collect(Collectors.groupingBy(fieldClassifier)).entrySet().stream().filter(e -> e.getValue().size() > 1).map(Map.Entry::getKey).collect(Collectors.toList());
  }
  
  /**
   * Method to Validate given input value is among the values in array(case insensitive). 
   * @param strArray
   * @param value
   * @return true if value exist in given array, else false
   */
  public static boolean isValidValue(String[] strArray, String value)
  {
    if (!AmBrUtil.isEmpty(value) && strArray != null)
    {
      List<String> strList = Arrays.asList(strArray);
      
      Optional<List<String>> upperCaseList = Optional.ofNullable(strList.stream().map(e -> e.toUpperCase()).collect(Collectors.toList()));
      
      return upperCaseList.map(item -> {
        return Boolean.valueOf(item.contains(value.toUpperCase()));
      }).get().booleanValue();
    }
    else
    {
      return true;
    }
  }
  
  /**
   * Method to Validate given input string against string array
   * @param sStringValue
   * @param strArray
   * @return
   */
  public static boolean isValidCommaSeparatedString(String sStringValue, String[] strArray)
  {
    boolean bResult = true;
    
    if (!AmBrUtil.isEmpty(sStringValue) && strArray != null && strArray.length > 0)
    {
      String[] stringArrayInput = sStringValue.split(",");
      for (String sValue : stringArrayInput)
      {
        bResult = isValidValue(strArray, sValue.trim());
        
        if (!bResult)
        {
          return bResult;
        }
      }
    }
    return bResult;
  }
  
  /**
   * Method used for setting string array value to list variable
   * @param procManager,ed,variableName,values
   * @throws AMManageException 
   */
  public static void setListVarValue(ProcedureManager procManager, ExecutionData ed, 
        String variableName,  String[] values) throws AMManageException

  {
    if(!AmBrUtil.isEmpty(variableName) && values != null && values.length > 0 && procManager != null)
    {
      ListValue<ScalarValue> varValues = (ListValue<ScalarValue>)ed.getVar(variableName).getValue();
      
      if(varValues != null)
      {
        for(String value : values)
        {
          try
          {
            ScalarValue scalarVal = procManager.createScalarValue();
            scalarVal.setActualValue(value);
            varValues.add(scalarVal);          
          }
          catch(LockedVariableException e)
          {
            // LockedVariableException is wrapped so callers handle only AMManageException. Values
            // added before the failure stay in the list.
            throw new AMManageException("Unable to setListVarValueto on target list." + e.getMessage(), e);
          }
        }
      }
    }
  }
  
  /**
   * Method used for validate input double string value using units
   * @param sValue
   * @param strArrayUnits array of units
   * @return boolean true or false
   */
  public static boolean isValidDouble(String sValue, String[] strArrayUnits)
  {
    boolean bResult = false;
    int iUnitLength=0;
    int iValueLength=0;

    if(!AmBrUtil.isEmpty(sValue))
    {
      try
      {
        iValueLength =  sValue.length();

        String sDoubleValue = sValue;
        
        if(strArrayUnits != null && strArrayUnits.length > 0)
        {
          iUnitLength = strArrayUnits[0].length();
          char charUnit = sValue.charAt(iValueLength-1);
          // A trailing digit means no unit was given, so the whole value is parsed as is.
          if(!Character.isDigit(charUnit) && isValidValue(strArrayUnits, sValue.substring(iValueLength-iUnitLength)))
          {
            sDoubleValue = sValue.substring(0,iValueLength-iUnitLength);
          }

          // Any parse error, including a suffix that is not a listed unit, is caught below and
          // leaves the result false.
          bResult = !(Double.valueOf(sDoubleValue).isNaN());
        }
      }
      catch (Exception e)
      {
        //do nothing
      }      
    }
    return bResult;    
  }
  
  /**
   * Method throw exceptions with error
   * @param message
   * @param statusCode
   * @throws Exception
   */
  public static void computeException(Message message, int statusCode) throws Exception
  {
    AmResponsePayload reponsePayload = new AmResponsePayload(); 
    List<Message> errors = new ArrayList<Message>();
    errors.add(message);      
    reponsePayload.setErrors(errors);
    reponsePayload.setStatusCode(statusCode);     
    throw new AmRestException(reponsePayload); 
  }
  
  /**
   * Method to convert period string to duration in ISO-8601 format (PnDTnHnMnS).
   * @param period
   * @return duration
   */
  public static String convertPeriodToDuration(String period)
  {
    if(AmBrUtil.isEmpty(period))
    {
      return null;
    }

    // Split the given period
    String[] splitPeriod = period.split(" ");
    String convertedPeriod = "P";

    if (splitPeriod != null && splitPeriod.length > 0)
    {
      String days = splitPeriod[0];
      // Input with no space makes this index fail with ArrayIndexOutOfBoundsException, and a time
      // part with fewer than three colon fields fails the same way below.
      String time = splitPeriod[1];
      String[] splitTime = time.split(":");
      String hours = splitTime[0];
      String mins = splitTime[1];
      String secs = splitTime[2];

      if (!"0".equals(days))
      {
        convertedPeriod = convertedPeriod + days + "D";
      }
      
      if (!"0".equals(hours) || !"0".equals(mins) || !"0.0".equals(secs))
      {
        convertedPeriod = convertedPeriod + "T";
        
        if (!"0".equals(hours))
        {
          convertedPeriod = convertedPeriod + hours + "H";
        }
        
        if (!"0".equals(mins))
        {
          convertedPeriod = convertedPeriod + mins + "M";
        }
        
        if (!"0.0".equals(secs))
        {
          convertedPeriod = convertedPeriod + secs + "S";
        }
      }
    }
    return convertedPeriod;
  }
  
  /**
   * Method to get string Value
   * @param sValue
   * @return string
   */
  public static String getStringValue(String sValue)
  {
    return AmBrUtil.isEmpty(sValue) ? "" : sValue;
  }
  
  /**
   * Method to trim string.
   * @param sValue
   * @return trimmed string
   */
  public static String getStringTrim(String sValue)
  {
    return sValue != null ? sValue.trim() : "";
  }
  
  /**
   * Method to round double to two decimal places in string format
   * @param dValue
   * @return string
   */
  public static String roundDoubleToTwoDecimal(Double dValue)
  {
    return (dValue == null) ? "" : AmBrUtil.roundDoubleToTwoDecimal(dValue).toString();
  }
  
  /**
   * Method to round double to two decimal places in string format and append unit
   * @param dValue
   * @return string
   */
  public static String roundDoubleToTwoDecimalUnit(Double dValue, String sUnit)
  {
    // The unit is appended even when the value is null, so the result is just the unit, or "null"
    // when the unit is null too.
    return ((dValue == null) ? "" : AmBrUtil.roundDoubleToTwoDecimal(dValue).toString()) + sUnit;
  }
  
  /**
   * Method to convert double (time in seconds) to ISO-8601 format (PnDTnHnMnS)
   * @param dValue
   * @return duration
   */
  public static String convertDoubleToDuration(Double dValue)
  {
    // Fractional seconds are dropped by intValue, so 59.9 becomes "PT59S" and values below one
    // second give "".
    return (dValue == null) ? "" : convertIntegerToDuration(dValue.intValue());
  }
  
  /**
   * Method to convert integer (time in seconds) to ISO-8601 format (PnDTnHnMnS)
   * @param iValue
   * @return duration
   */
  public static String convertIntegerToDuration(int iValue)
  {
    if(iValue <= 0)
    {
      return "";
    }
    
    String convertedPeriod = "P";
    int iRemainingSecs = iValue;
    
    // The "T" separator is added only before the first time component and then cleared, so 86400
    // gives "P1D" with no "T" and 3661 gives "PT1H1M1S".
    String sTimeDuration = "T";
    
    if (iRemainingSecs >= DAY_IN_SECONDS)
    {
      String sValue = iRemainingSecs + "";
      convertedPeriod = convertedPeriod + (Integer.parseInt(sValue) / DAY_IN_SECONDS) + "D";
      iRemainingSecs = Integer.parseInt(sValue) % DAY_IN_SECONDS;
    }
    
    if (iRemainingSecs >= HOUR_IN_SECONDS)
    {
      String sValue = iRemainingSecs + "";
      convertedPeriod = convertedPeriod + sTimeDuration + (Integer.parseInt(sValue) / HOUR_IN_SECONDS) + "H";
      iRemainingSecs = Integer.parseInt(sValue) % HOUR_IN_SECONDS;
      sTimeDuration = "";
    }
    
    if (iRemainingSecs >= MINUTE_IN_SECONDS)
    {
      String sValue = iRemainingSecs + "";
      convertedPeriod = convertedPeriod + sTimeDuration + (Integer.parseInt(sValue) / MINUTE_IN_SECONDS) + "M";
      iRemainingSecs = Integer.parseInt(sValue) % MINUTE_IN_SECONDS;
      sTimeDuration = "";
    }
    
    if (iRemainingSecs > 0)
    {
      String sValue = iRemainingSecs + "";
      convertedPeriod = convertedPeriod + sTimeDuration + Integer.parseInt(sValue) + "S";
    }
    
    return convertedPeriod;
  }
  
  /**
   * Method to convert boolean to "YES" or "NO"
   * @param bValue
   * @return YES or NO
   */
  public static String convertBooleanToYesOrNo(boolean bValue)
  {
    return bValue ? "YES" : "NO";
  }
  
  /**
   * Method to convert string to boolean value in string format.
   * @param sValue
   * @return true or false
   */
  public static String convertToBooleanTrueOrFalse(String sValue)
  {
    String sResult = Boolean.FALSE.toString();
    
    if (!AmBrUtil.isEmpty(sValue))
    {
      String s = sValue.trim().toUpperCase();
      
      if (s.equals("YES") || s.equals("Y") || s.equals("TRUE") || s.equals("T") || s.equals("1"))
      {
        sResult = Boolean.TRUE.toString();
      }
    }
    
    return sResult;
  }
  
  /**
   * Method to check for empty string
   * @param sValue
   * @return boolean true when empty else false
   */
  public static boolean isEmptyStringTrim(String sValue)
  {
    return sValue == null || sValue.trim().isEmpty();
  }
}
