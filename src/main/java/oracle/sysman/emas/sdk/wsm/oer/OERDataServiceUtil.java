package oracle.sysman.emas.sdk.wsm.oer;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeMap;

import javax.wsdl.Definition;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil.Duration;
import oracle.sysman.emInternalSDK.webservices.impl.ParsedWSDLFactoryImpl;
import oracle.sysman.emSDK.aslm.gensvc.svclvl.TimeRange;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.Target;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.wsm.oer.exception.OERDataServiceException;

public class OERDataServiceUtil
{
  public static final String GET_AVAIL_PCT_VALUE= 
    "begin ? := mgmt_target.get_avail_pct_value(?,?,?); end; ";    

  public static final String GET_EMSERVICE_NAME= 
    "select target_name from mgmt$target \n" +
    "where target_name like \n" +
    " ? || '%'\n" +
    "and target_type = ? ";    
  
  public static final String RSC_BUNDLE = "oracle.sysman.emas.sdk.rsc.wsm.oer.OERDataServiceMsg";

  /**
   * Get availability pct value depending on lastNDay.
   * This will return availability like 100.0, 99.0 etc
   * @param emas
   * @param lastNday 24 HRS = 1 , 7 DAYS= 7, 31 DAYS-31
   * @param log
   * @return Availabiltiy as a string as 100.0 or 99.0 etc
   */
  public static String getAvailability(EMASObject emas, int lastNday, Logger log)
  {
    return getAvailabilityPctVal(emas.getTargetName(),emas.getTargetType(),lastNday, log) + "";
  }

  /**
   * Get availability pct value depending on duration.
   * This will return availability like 100.0, 99.0 etc
   * @param emas
   * @param duration 24 HRS = 1 , 7 DAYS= 7, 31 DAYS-31
   * @param log
   * @return Availabiltiy as a string as 100.0 or 99.0 etc
   */
  public static String getAvailability(EMASObject emas, Duration duration, Logger log)
  {
    int lastNday=0;
    switch(duration)
    {
      case ONE_DAY: lastNday=1;
        break;
      case SEVEN_DAYS: lastNday=7;
        break;
      case THIRTY_ONE_DAYS: lastNday=31;
        break;
      default: lastNday=1;
    }
    return getAvailabilityPctVal(emas.getTargetName(),emas.getTargetType(),lastNday, log) + "";
  }
  
  /**
   * Get availability pct value depending on lastNday
   * @param targetName
   * @param targetType
   * @param lastNday
   * @param log
   * @return availability percentage rounded to two decimals, or -1 on error
   */
  public static float getAvailabilityPctVal(
    String targetName, String targetType, int lastNday, Logger log)
  {
    float percent = 0;
    OracleCallableStatement      stmt = null;
    Connection                   conn = null;
    try {
      conn = EMSecurityContext.getConnection();
      stmt = (OracleCallableStatement)
        conn.prepareCall(GET_AVAIL_PCT_VALUE);
      stmt.clearParameters();
      stmt.registerOutParameter(1, Types.NUMERIC);
      stmt.setString(2, targetName);
      stmt.setString(3, targetType);
      stmt.setDouble(4, new Double(lastNday)); 
      stmt.execute();
      percent= stmt.getFloat(1);
    }
    catch (Exception e) {
      log.severe(e.getMessage(), e);
      return -1;
    }
    finally {
        JDBCUtil.close(stmt, (ResultSet) null);
        JDBCUtil.close(conn);
    }
   
    float roundOffDigit= roundOff(percent);
    return roundOffDigit;
  }
 
  
  public static float roundOff( float value )
  {
    DecimalFormatSymbols dfs = new DecimalFormatSymbols( Locale.ROOT );
    DecimalFormat df2  = new DecimalFormat(  "#########0.00" ,dfs );
    return new Float(df2.format( value ));
  }
  
  /**
   * Returns message retrieved from ResourceBundle class.
   * @param rscBundleClassName resource bundle class name
   * @param msgKey message key
   * @return message retrieved from ResourceBundle class.
   */
  public static String  getMessage(String rscBundleClassName, String msgKey)
  {
    ResourceBundle rscBundle = ResourceBundle.getBundle(
      rscBundleClassName, NLSUtil.getClientLocale());
    String msg =  rscBundle.getString(msgKey);
    
    return msg;
  }
  
  public static String getStatusMessage(Map<String,String> keyValMap)
  {
    String ret="";
    if (keyValMap == null || keyValMap.size() <= 0)
      return ret;
    Iterator it = keyValMap.entrySet().iterator();
    while (it.hasNext())
    {
      Map.Entry pairs = (Map.Entry) it.next();
      ret+="{"+pairs.getKey() + "=" + pairs.getValue()+"}"+",";
    }   
    // Remove last comma
    if (ret!= null && !ret.isEmpty())
      ret= ret.substring(0,ret.length()-1);
    return ret;
  }
  
  public static Properties handleGetEntityInstanceStatException(Exception ex, Map<String, String> keyValMap, Logger log)
  {
    Properties notFound = new Properties();
    String errmsg = null;
    // Log the exception and write its localized error message to the status message
    if(ex instanceof OERDataServiceException) //Don't need to translate
    {
      errmsg = ex.getLocalizedMessage();                
    }
    else
    {
      errmsg = OERDataServiceUtil.getMessage(RSC_BUNDLE, "FAILED_GETMETRIC_STAT");
    }
    //Now log this message with the exception in the severe level
    log.severe(errmsg, ex);
    keyValMap.put("message", errmsg);
    notFound.put("ENITITY_INSTANCE_STATUS", OERDataServiceUtil.getStatusMessage(keyValMap));
    return notFound;
  }

  public static void copyEntityInstanceStatPropertiesFromLessDuration(
    Duration duration, Properties prop)
  {
    if(duration== Duration.ONE_DAY || prop==null || prop.isEmpty())
      return;
      
    //copy ONE_DAY stats into SEVEN_DAYS 
    if (duration== Duration.SEVEN_DAYS )
    {
      if (prop.get("TOTAL_REQUEST_24_HRS") == null // Copy only if 24 hrs data is available
        || String.valueOf(prop.get("TOTAL_REQUEST_24_HRS")).isEmpty())
      {
        return;
      }
      prop.put("AVG_RESPONSE_7_DAYS",String.valueOf(prop.get("AVG_RESPONSE_24_HRS")));
      prop.put("TOTAL_REQUEST_7_DAYS",String.valueOf(prop.get("TOTAL_REQUEST_24_HRS")));
      prop.put("TOTAL_FAULT_7_DAYS",String.valueOf(prop.get("TOTAL_FAULT_24_HRS")));
      prop.put("AVAILABILITY_7_DAYS",String.valueOf(prop.get("AVAILABILITY_24_HRS  ")));  
    }
    //copy SEVEN_DAY stats into THIRTY_ONE_DAY
    else if (duration== Duration.THIRTY_ONE_DAYS)
    {
      if(prop.get("TOTAL_REQUEST_7_DAYS") == null // Copy only if 7 days data is available
        || String.valueOf(prop.get("TOTAL_REQUEST_7_DAYS")).isEmpty())
      {
        //For case where 7_days_runtime data are empty, but we still need to copy from 24 hrs
        if ((prop.get("TOTAL_REQUEST_24_HRS")!= null)            
          && !String.valueOf(prop.get("TOTAL_REQUEST_24_HRS")).isEmpty())
        {
          prop.put("AVG_RESPONSE_31_DAYS",String.valueOf(prop.get("AVG_RESPONSE_24_HRS")));
          prop.put("TOTAL_REQUEST_31_DAYS",String.valueOf(prop.get("TOTAL_REQUEST_24_HRS")));
          prop.put("TOTAL_FAULT_31_DAYS",String.valueOf(prop.get("TOTAL_FAULT_24_HRS")));
          prop.put("AVAILABILITY_31_DAYS",String.valueOf(prop.get("AVAILABILITY_24_HRS  ")));
        }
        return;
      }   
      prop.put("AVG_RESPONSE_31_DAYS",String.valueOf(prop.get("AVG_RESPONSE_7_DAYS")));
      prop.put("TOTAL_REQUEST_31_DAYS",String.valueOf(prop.get("TOTAL_REQUEST_7_DAYS")));
      prop.put("TOTAL_FAULT_31_DAYS",String.valueOf(prop.get("TOTAL_FAULT_7_DAYS")));
      prop.put("AVAILABILITY_31_DAYS",String.valueOf(prop.get("AVAILABILITY_7_DAYS")));
    }
  }
  
 public static Properties copyEntityInstancePolStatPropertiesFromLessDuration(
  Duration duration, Properties prop )
 {
   Properties copyProps=new Properties();
   long aggr_total_policy_faults_delta= 0;
   if (prop == null || prop.isEmpty())
     prop= new Properties();
  
   if (duration == Duration.ONE_DAY)
   {
     copyProps.put("TOTAL_POLICY_VIOLATIONS_24_HRS", aggr_total_policy_faults_delta + "");
     return copyProps;
   }
   // copy 24 hrs data into 7 days
   if(duration== Duration.SEVEN_DAYS )   
   {
     if (prop.get("TOTAL_POLICY_VIOLATIONS_24_HRS") != null // Copy only if 24 hrs data is available
       && !String.valueOf(prop.get("TOTAL_POLICY_VIOLATIONS_24_HRS")).isEmpty())
     {
       copyProps.put("TOTAL_POLICY_VIOLATIONS_7_DAYS",String.valueOf(prop.get("TOTAL_POLICY_VIOLATIONS_24_HRS")));
     }
     return copyProps;
   }
   if (duration == Duration.THIRTY_ONE_DAYS)
   {
     if(prop.get("TOTAL_POLICY_VIOLATIONS_7_DAYS") == null // Copy only if 7 days data is available
       || String.valueOf(prop.get("TOTAL_POLICY_VIOLATIONS_7_DAYS")).isEmpty())
     {
       //For case where 7_days_runtime data are empty, but we still need to copy from 24 hrs
       if ((prop.get("TOTAL_POLICY_VIOLATIONS_24_HRS")!= null)            
         && !String.valueOf(prop.get("TOTAL_POLICY_VIOLATIONS_24_HRS")).isEmpty())
       {
         copyProps.put("TOTAL_POLICY_VIOLATIONS_31_DAYS",String.valueOf(prop.get("TOTAL_POLICY_VIOLATIONS_24_HRS")));
       } 
     }
     else
     {
       copyProps.put("TOTAL_POLICY_VIOLATIONS_31_DAYS",String.valueOf(prop.get("TOTAL_POLICY_VIOLATIONS_7_DAYS")));
     }
     return copyProps;
   }   
   return copyProps;
 }

  public static String getDomainName(String targetName, String targetType)
  {
    if(isDomainTargetType(targetType))
      return targetName;
    try {
      Collection<TargetInstance> targetInstances =
          TargetManager.getInstance()
            .getAssociatedTargets(targetName, targetType, "farm");

      if(targetInstances == null || targetInstances.size() != 1)
        return null;
      Object[] arrayTarget = targetInstances.toArray();
      TargetInstance targetInstance = (TargetInstance)arrayTarget[0];

      if(targetInstance == null)
        return null;
      return targetInstance.getName();
    }
    catch(Exception e)
    {
      return null;
    }
  }
  
  private static boolean isDomainTargetType(String targetType)
  {
    boolean ret=false;
    if (targetType != null && targetType.equals("weblogic_domain"))
      ret=true;
    return ret;
  }
  
  public static TreeMap<Integer,Duration> getDurTreeMapFromDurSet(Set<Duration> durationSet)
  {
    TreeMap<Integer,Duration> tmap=new TreeMap<>();
    for(Duration duration:durationSet)
    {
      tmap.put(new Integer(duration.ordinal()),duration);
    }
    return tmap;
  }
  
  public static TimeRange getTimeRangeFromDuration(Duration duration)
  {
    TimeRange timerange=null;
    if(duration== Duration.ONE_DAY)
      return TimeRange.LAST_24_HOURS;
    else if(duration== Duration.SEVEN_DAYS)
      return TimeRange.LAST_7_DAYS;
    else if(duration== Duration.THIRTY_ONE_DAYS)
      return TimeRange.LAST_31_DAYS;
    return timerange;
  }
  
  public static Target getEMService(String[] keys, Map<String,String[]> endpoints, String targetType)
  {
    Target tgt = null;
    for (Map.Entry<String,String[]> entry : endpoints.entrySet())
    {
      String[] keysFromPromotedService = entry.getValue();
      // Match on the first key, ignoring case
      if(keys.length > 0 && keysFromPromotedService.length > 0 && keysFromPromotedService[0].equalsIgnoreCase(keys[0]))
      {
        tgt = new Target();
        tgt.setName(entry.getKey());
        tgt.setType(targetType);
        break;
      }
      // Both have more than two keys: match on the second and third keys
      else if(keys.length>2 && keysFromPromotedService.length>2 && keysFromPromotedService[1].equals(keys[1]) && keysFromPromotedService[2].equals(keys[2]))
      {
        tgt = new Target();
        tgt.setName(entry.getKey());
        tgt.setType(targetType);
        break;
      }
      // Either has exactly two keys: match on the second key
      else if((keys.length==2 || keysFromPromotedService.length==2) && keys.length>1 && keysFromPromotedService.length>1 && keysFromPromotedService[1].equals(keys[1]))
      {
        tgt = new Target();
        tgt.setName(entry.getKey());
        tgt.setType(targetType);
        break;
      }
    }
    return tgt;
  }
  
  
  public static Target getEMService(String targetName, String targetType, Logger log)
  {
    Target tgt = null;
    OracleCallableStatement      stmt = null;
    Connection                   conn = null;
    ResultSet rs = null;
    try
    {
      conn = EMSecurityContext.getConnection();
      stmt = (OracleCallableStatement)
       conn.prepareCall(GET_EMSERVICE_NAME);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      if(rs.next())
      {
        targetName = rs.getString(1);
        if(targetName != null && targetName.length() > 0)
        {
          tgt = new Target();
          tgt.setName(targetName);
          tgt.setType(targetType);
        }
      }
    }
    catch(SQLException ex)
    {
      log.severe(ex.getMessage(), ex);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
      JDBCUtil.close(conn);
    }
    return tgt;
  }
   /**
   * Convert WSDL URL to WSDL Definition
   * @param wsdlUrl WSDL location url
   * @return WSDL Definition
   * @throws Exception
   */
  public static Definition toWSDLDefinition(String wsdlUrl)
    throws Exception
  {
    Definition def = null;
    if(wsdlUrl!=null)
      def = ParsedWSDLFactoryImpl.getParsedWSDLDefinition(wsdlUrl, null, null);
    return def;
  }
  
  /**
   * Retrieves target namespace from WSDL location url
   * @param wsdlUrl - WSDL url location
   * @param log - Logger
   * @return Target Namespace of WSDL
   */
  public static String getTargetNamespaceFromWSDL(String wsdlUrl, Logger log)
  {
    String targetNameSpace = null;
    
    if(wsdlUrl != null)
    {
      try
      {
        Definition definition = OERDataServiceUtil.toWSDLDefinition(wsdlUrl);
        if(definition != null)
          targetNameSpace = definition.getTargetNamespace();
      }
      catch(Exception ex)
      {
        log.severe(ex.getMessage(), ex);
      }
    }
    return targetNameSpace;
  }

}
