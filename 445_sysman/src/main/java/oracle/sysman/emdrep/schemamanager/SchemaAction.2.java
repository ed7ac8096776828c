package oracle.sysman.emdrep.schemamanager;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;

import oracle.sysman.assistants.common.dbutil.ErrorListener;
import oracle.sysman.emdrep.schemamanager.EMSchemaConstants.Property;

public abstract class SchemaAction implements ErrorListener
{
  // Member vaariables
  protected  Map<Object, Object>    params             = null;
  protected  Throwable              performException   = null;
  protected  boolean                isSuccessful       = false;
  protected  List<String>           errorList          = null;

  // Constant variables
  private static final String EM_RCU_COMPONENT_INFO_XML                 = File.separator + "sysman" + File.separator + "emdrep" + File.separator + "config" + File.separator + "rcu" + File.separator + "EMComponentInfo.xml";
 
  private static final String EM_RCU_COMPONENT_INFO_FEIGN_XML           = File.separator + "sysman" + File.separator + "emdrep" + File.separator + "config" + File.separator + "rcu" + File.separator + "EMComponentInfoFeign.xml";
  
  private static final String EM_RCU_STORAGE_INFO_XML                   = File.separator + "sysman" + File.separator + "emdrep" + File.separator + "config" + File.separator + "rcu" + File.separator + "EMStorage.xml";

  protected enum LogLevel { INFO, WARN, ERROR, DEBUG }
  /**
   * Null keys or values are dropped silently. params must be set before this is called.
   */
  private void setProperty(Object key, Object value)
  {
    if ((key != null) && (value != null))
    {
      params.put(key, value);
    }
  }
  
 

  
  /**
   * Picks the value for systemProperty from the command-line value, the previous value from
   * getPropertyFromPrUGC, or value, depending on cmdLineMode and usePrUPGCParams. Every path goes
   * through setSystemPropertyIfNull, so a system property that is already set is never
   * overwritten.
   */
  protected void setSystemPropertyConsultingPrUPGC(Property systemProperty, String value,String usePrUPGCParams, String cmdLineMode)
  {
    log("setSystemPropertyConsultingPrUPGC: cmdLineMode="+cmdLineMode, LogLevel.INFO);
    log("setSystemPropertyConsultingPrUPGC: to set "+systemProperty+"", LogLevel.INFO);
    if(cmdLineMode!=null && cmdLineMode.equalsIgnoreCase("TRUE"))
    {
       String defaultVal = systemProperty.getDefaultValue(systemProperty+"");
       log("setSystemPropertyConsultingPrUPGC: defaultValue="+defaultVal, LogLevel.INFO);
       log("setSystemPropertyConsultingPrUPGC: value="+value, LogLevel.INFO);
       
       // defaultVal must not be null here, or this throws. A command-line value equal to the
       // default counts as "not given", so a previous value may replace it.
       if(defaultVal.equalsIgnoreCase(value) )
       {
         //Note if you are here that means that the user has not specified a value in command line for this Property which is same as the default value
         log("setSystemPropertyConsultingPrUPGC: default value is same as value", LogLevel.INFO);
         log("setSystemPropertyConsultingPrUPGC: usePrUPGCParams="+usePrUPGCParams, LogLevel.INFO);
         
         if((usePrUPGCParams!=null) &&usePrUPGCParams.equalsIgnoreCase("TRUE"))
         {
           //we are here means that the user has opted to use PrUPGC params so let's get the value of the Property from PrUPGC
           String valFromPrUPGC = getPropertyFromPrUGC(systemProperty.getPreUPGCPropertyName(systemProperty+""));
           log("setSystemPropertyConsultingPrUPGC: valFromPrUPGC="+valFromPrUPGC, LogLevel.INFO);
           // A value that is the literal text "null", in any case and with spaces trimmed, is
           // treated as absent.
           if(valFromPrUPGC!=null && !valFromPrUPGC.trim().equalsIgnoreCase("null"))
           {
             log("setSystemPropertyConsultingPrUPGC: value from PrUPGC is found is good",LogLevel.INFO);
             setSystemPropertyIfNull( systemProperty, valFromPrUPGC);
             log("setSystemPropertyConsultingPrUPGC:  2 set "+systemProperty+"="+valFromPrUPGC,LogLevel.INFO);
             
           }
           else
           {
             //else set to default value
             //else if no trace found in PrUPGC then also use the default value
             log("setSystemPropertyConsultingPrUPGC: value from PrUPGC is found is null",LogLevel.INFO);
             setSystemPropertyIfNull(systemProperty, value);
             log("setSystemPropertyConsultingPrUPGC: 1 set "+systemProperty+"="+value,LogLevel.INFO);
           }
         }
         else
         {
           // if the user has said not to use PrUPGC params than use the default value
           log("setSystemPropertyConsultingPrUPGC: value from PrUPGC should not be used; found usePrUPGCParams ="+usePrUPGCParams, LogLevel.INFO);
           setSystemPropertyIfNull(systemProperty, value);
           log("setSystemPropertyConsultingPrUPGC: 3 set "+systemProperty+"="+value,LogLevel.INFO);
         }
       }
       
       else if(!defaultVal.equalsIgnoreCase(value))
       {
         log("setSystemPropertyConsultingPrUPGC: default value is not same as value", LogLevel.INFO);
         // We are here - that means the user has specified a value from command line for this property
         // So we got to use that value
         
         setSystemPropertyIfNull(systemProperty, value);
         log("setSystemPropertyConsultingPrUPGC: 4 set "+systemProperty+"="+value,LogLevel.INFO);
       }
    }
    else
    {
        log("setSystemPropertyConsultingPrUPGC: this is not a command-line mode", LogLevel.INFO);
        log("setSystemPropertyConsultingPrUPGC: usePrUPGCParams="+usePrUPGCParams, LogLevel.INFO);
    
        // A null usePrUPGCParams falls to the else branch, so outside command-line mode an unset
        // flag acts like "TRUE".
        if(usePrUPGCParams!=null && !usePrUPGCParams.equalsIgnoreCase("TRUE"))
        { 
          log("setSystemPropertyConsultingPrUPGC: user opted not to use PrUPGC, found usePrUPGCParams="+usePrUPGCParams, LogLevel.INFO);
          setSystemPropertyIfNull(systemProperty, value);
          log("setSystemPropertyConsultingPrUPGC: 5 set "+systemProperty+"="+value,LogLevel.INFO);
        }
        else
        {
          log("setSystemPropertyConsultingPrUPGC: user opted to use PrUPGC, found usePrUPGCParams="+usePrUPGCParams, LogLevel.INFO);
          // then let's get the value of systemProperty from PrUPGC
          String defaultVal = systemProperty.getDefaultValue(systemProperty+"");
          log("setSystemPropertyConsultingPrUPGC: defaultVal="+defaultVal, LogLevel.INFO);
          String valFromPrUPGC = getPropertyFromPrUGC(systemProperty.getPreUPGCPropertyName(systemProperty+""));
          log("setSystemPropertyConsultingPrUPGC: valFromPrUPGC="+valFromPrUPGC, LogLevel.INFO);
        
          // In this mode a previous value equal to the default is not taken, though the result is
          // the same unless value differs from the default.
          if((valFromPrUPGC!=null)
              && !defaultVal.equalsIgnoreCase(valFromPrUPGC.trim()))
          {
             log("setSystemPropertyConsultingPrUPGC: value found from PrUPGC is good one", LogLevel.INFO);
             setSystemPropertyIfNull(systemProperty, valFromPrUPGC);
             log("setSystemPropertyConsultingPrUPGC: 6 set "+systemProperty+"="+valFromPrUPGC,LogLevel.INFO);
          }
          else
          {
            log("setSystemPropertyConsultingPrUPGC: value found from PrUPGC is not a good one", LogLevel.INFO);
            setSystemPropertyIfNull(systemProperty, value);
            log("setSystemPropertyConsultingPrUPGC: 6 set "+systemProperty+"="+value,LogLevel.INFO);
          }
        }
    }
    
  }

  //same as setSystemPropertyConsultingPrUPGC but will not set the systemproperty
  protected String getSystemPropertyConsultingPrUPGC(Property systemProperty, String value,String usePrUPGCParams, String cmdLineMode)
  {
    log("getSystemPropertyConsultingPrUPGC: cmdLineMode="+cmdLineMode, LogLevel.INFO);
    log("getSystemPropertyConsultingPrUPGC: to set "+systemProperty+"", LogLevel.INFO);
    if(cmdLineMode!=null && cmdLineMode.equalsIgnoreCase("TRUE"))
    {
       String defaultVal = systemProperty.getDefaultValue(systemProperty+"");
       log("getSystemPropertyConsultingPrUPGC: defaultValue="+defaultVal, LogLevel.INFO);
       log("getSystemPropertyConsultingPrUPGC: value="+value, LogLevel.INFO);
       
       if(defaultVal.equalsIgnoreCase(value) )
       {
         //Note if you are here that means that the user has not specified a value in command line for this Property which is same as the default value
         log("getSystemPropertyConsultingPrUPGC: default value is same as value", LogLevel.INFO);
         log("getSystemPropertyConsultingPrUPGC: usePrUPGCParams="+usePrUPGCParams, LogLevel.INFO);
         
         if((usePrUPGCParams!=null) &&usePrUPGCParams.equalsIgnoreCase("TRUE"))
         {
           //we are here means that the user has opted to use PrUPGC params so let's get the value of the Property from PrUPGC
           String valFromPrUPGC = getPropertyFromPrUGC(systemProperty.getPreUPGCPropertyName(systemProperty+""));
           log("setSystemPropertyConsultingPrUPGC: valFromPrUPGC="+valFromPrUPGC, LogLevel.INFO);
           if(valFromPrUPGC!=null &&   !valFromPrUPGC.trim().equalsIgnoreCase("null"))
           {
             log("getSystemPropertyConsultingPrUPGC: value from PrUPGC is found is good",LogLevel.INFO);
             log("getSystemPropertyConsultingPrUPGC:  2 set "+systemProperty+"="+valFromPrUPGC,LogLevel.INFO);
             return valFromPrUPGC;
             
           }
           else
           {
             //else set to default value
             //else if no trace found in PrUPGC then also use the default value
             log("getSystemPropertyConsultingPrUPGC: value from PrUPGC is found is null",LogLevel.INFO);
             log("getSystemPropertyConsultingPrUPGC: 1 set "+systemProperty+"="+value,LogLevel.INFO);
             return value;
           }
         }
         else
         {
           // if the user has said not to use PrUPGC params than use the default value
           log("getSystemPropertyConsultingPrUPGC: value from PrUPGC should not be used; found usePrUPGCParams ="+usePrUPGCParams, LogLevel.INFO);
           log("getSystemPropertyConsultingPrUPGC: 3 set "+systemProperty+"="+value,LogLevel.INFO);
           return value;
         }
       }
       
       else if(!defaultVal.equalsIgnoreCase(value))
       {
         log("getSystemPropertyConsultingPrUPGC: default value is not same as value", LogLevel.INFO);
         // We are here - that means the user has specified a value from command line for this property
         // So we got to use that value
         
         log("getSystemPropertyConsultingPrUPGC: 4 set "+systemProperty+"="+value,LogLevel.INFO);
         return value;
       }
    }
    else
    {
        log("getSystemPropertyConsultingPrUPGC: this is not a command-line mode", LogLevel.INFO);
        log("getSystemPropertyConsultingPrUPGC: usePrUPGCParams="+usePrUPGCParams, LogLevel.INFO);
    
        if(usePrUPGCParams!=null && !usePrUPGCParams.equalsIgnoreCase("TRUE"))
        { 
          log("getSystemPropertyConsultingPrUPGC: user opted not to use PrUPGC, found usePrUPGCParams="+usePrUPGCParams, LogLevel.INFO);
          log("getSystemPropertyConsultingPrUPGC: 5 set "+systemProperty+"="+value,LogLevel.INFO);
          return value;
        }
        else
        {
          log("getSystemPropertyConsultingPrUPGC: user opted to use PrUPGC, found usePrUPGCParams="+usePrUPGCParams, LogLevel.INFO);
          // then let's get the value of systemProperty from PrUPGC
          String defaultVal = systemProperty.getDefaultValue(systemProperty+"");
          log("getSystemPropertyConsultingPrUPGC: defaultVal="+defaultVal, LogLevel.INFO);
          String valFromPrUPGC = getPropertyFromPrUGC(systemProperty.getPreUPGCPropertyName(systemProperty+""));
          log("getSystemPropertyConsultingPrUPGC: valFromPrUPGC="+valFromPrUPGC, LogLevel.INFO);
        
          if((valFromPrUPGC!=null)
              && !defaultVal.equalsIgnoreCase(valFromPrUPGC.trim()))
          {
             log("getSystemPropertyConsultingPrUPGC: value found from PrUPGC is good one", LogLevel.INFO);
             log("getSystemPropertyConsultingPrUPGC: setSystemPropertyConsultingPrUPGC: 6 set "+systemProperty+"="+valFromPrUPGC,LogLevel.INFO);
             return valFromPrUPGC;
          }
          else
          {
            log("getSystemPropertyConsultingPrUPGC: value found from PrUPGC is not a good one", LogLevel.INFO);
            log("getSystemPropertyConsultingPrUPGC: 6 set "+systemProperty+"="+value,LogLevel.INFO);
            return value;
          }
         
        }
    }
    // Reached only if none of the branches above returned; each of them returns, so in practice
    // value comes back unchanged.
    return value;
    
  }

   
  /**
   * Order of precedence: a user value that is not blank and not "null", then the default when the
   * previous value is missing or equals it, then the previous value. Both FALSE and other previous
   * values are returned unchanged.
   */
  protected String getUsePrUPGCParams() 
  {
     String usePrUPGCParams = getStringProperty(Property.EMDEP_USE_PRUPGC_PARAMS);
     log("getUsePrUPGCParams: found from user : "+Property.EMDEP_USE_PRUPGC_PARAMS+"="+usePrUPGCParams, LogLevel.INFO);
     
     String defaultVal =  Property.EMDEP_USE_PRUPGC_PARAMS.getDefaultValue(Property.EMDEP_USE_PRUPGC_PARAMS+"");
     log("getUsePrUPGCParams: default value :  "+Property.EMDEP_USE_PRUPGC_PARAMS+"="+ defaultVal, LogLevel.INFO);
     
     String valFromPrUPGC = getPropertyFromPrUGC(Property.EMDEP_USE_PRUPGC_PARAMS.getPreUPGCPropertyName(Property.EMDEP_USE_PRUPGC_PARAMS+""));
     log("getUsePrUPGCParams: value from PrUPGC :  "+Property.EMDEP_USE_PRUPGC_PARAMS+"="+ valFromPrUPGC, LogLevel.INFO);
    
     if(usePrUPGCParams!=null
         && !usePrUPGCParams.trim().equals("")
         && !usePrUPGCParams.trim().equalsIgnoreCase("null") )
     {
        log("getUsePrUPGCParams: user specified value is good", LogLevel.INFO);
        return usePrUPGCParams;
     }
    
     log("getUsePrUPGCParams: user specified value is not good", LogLevel.INFO);
     
     // defaultVal must not be null, or this throws.
     if((valFromPrUPGC==null) || defaultVal.equalsIgnoreCase(valFromPrUPGC.trim()) )
     {
       log("getUsePrUPGCParams: default value and PrUPGC value are same or PrUPGC value is null", LogLevel.INFO);
       return defaultVal;
     }
     else
     {
       log("getUsePrUPGCParams: default value is not same as the value in PrUPGC", LogLevel.INFO);
       if(valFromPrUPGC.equalsIgnoreCase("FALSE"))
       {
         log("getUsePrUPGCParams: user Opted not to use PrUPGC Params; user default", LogLevel.INFO);
         return valFromPrUPGC;
       }
       else
       {
         log("getUsePrUPGCParams: user Opted to use PrUPGC Params", LogLevel.INFO);
         return valFromPrUPGC;
       }
     }
   
  }
   
  
  
  /**
   * Blank or "null" text counts as unset and yields the default.
   */
  protected String getRepManagerCmdLineMode() 
  {
   
    String cmdLineMode = getStringProperty(Property.REPMANAGER_CMDLINE_MODE);
    log("getRepManagerCmdLineMode: found cmdLineMode="+cmdLineMode, LogLevel.INFO);
    
    if(cmdLineMode!=null
        && !cmdLineMode.trim().equals("")
        && !cmdLineMode.trim().equalsIgnoreCase("null") )
    {
      return cmdLineMode;
    }
    
    log("getRepManagerCmdLineMode: found cmdLineMode="+cmdLineMode+" returning default value", LogLevel.INFO);
    
    return Property.REPMANAGER_CMDLINE_MODE.getDefaultValue("");
  }
  
  
  
  
  
  /**
   * Keeps any value already set for the JVM; value must not be null, since System.setProperty
   * throws on null.
   */
  protected void setSystemPropertyIfNull(Property systemProperty, String value)
  {
    if (System.getProperty(systemProperty+"") == null)
    {
        System.setProperty(systemProperty+"", value);
    }
  }
  /**
   * Replaces an existing system property with the params value; it throws if that value is null.
   */
  protected void setSystemPropertyIfNotNull(Property systemProperty)
  {
    if (System.getProperty(systemProperty+"") != null)
    {
        System.setProperty(systemProperty+"", getStringProperty(systemProperty));
    }
  }

  /**
   * Subclasses may override this to mark their failures as not fatal.
   */
  protected boolean isExceptionFatal()
  {
    return true;
  }

  public boolean isSuccessful()
  {
    return isSuccessful;
  }

  public Throwable getException()
  {
    return performException;
  }

  public List<String> getErrorList()
  {
    return errorList;
  }


  /**
   * The cast throws ClassCastException if the stored value is not a String.
   */
  protected String getStringProperty(Object key)
  {
    if (params != null)
    {
      return (String) params.get(key);
    }
    return null;
  }

  protected Object getObjectProperty(Object key)
  {
    if (null == params)
    {
      return null;
    }
    return params.get(key);
  }

  protected List<String> getDebugArguments(List<String> argumemnts)
  {
      // Masking works on a copy, so the list handed to RCU keeps the real values and only the
      // logged copy is starred.
      ArrayList<String> result=new ArrayList<String>(argumemnts);

    // mask password string
    for (int i=0;i<result.size();i++)
    {
      String line= result.get(i);
      // Only lines whose "password" text starts after the first character are masked; a line that
      // begins with "password" is left as is. A masked item keeps its name and turns each
      // character of its value into one "*", so "a=b,password=abc" becomes "a=b,password=***".
      if ((line != null) && (line.toLowerCase().indexOf("password") > 0))
      {
        StringBuffer newline = new StringBuffer();
        String[] items = line.split(",");
        for (int j=0;j<items.length;j++)
        {
          if (items[j].toLowerCase().indexOf("password") >= 0)
          {
            // The item must contain "=" past the match, or indexOf gives -1 and substring throws;
            // "password" with no "=" fails here.
            int index = items[j].indexOf("=");
            String variable = items[j].substring(0, index);
            String value = "";
            for (int k=index+1;k<items[j].length();k++)
            {
              value += "*";
            }
            newline.append(variable).append("=").append(value);
          }
          else
          {
            newline.append(items[j]);
          }
          if (j < items.length -1)
          {
            newline.append(",");
          }
        }

        // set line
        result.set(i, newline.toString());
      }
    }
    return result;
  }
  
  /**
   * Argument order matters: "-silent" and the action come first, and "-variables" must be followed
   * directly by its comma-joined value before subclasses add more arguments.
   */
  protected ArrayList getRCUArguments() throws IOException, ConnectionException, ClassNotFoundException
  {
    ArrayList<String> arguments = new ArrayList<String>();

    // Silent mode and action
    arguments.add("-silent");
    arguments.add(getStringProperty("rcu_action"));

    
    String compInfoXML = getStringProperty(Property.ORACLE_HOME) + EM_RCU_COMPONENT_INFO_XML; 
  
    //Dry run and feign install use the feign component info XML
    if( (this instanceof SchemaFeignAction) || (this instanceof  SchemaDryRunAction)  )
    {
        compInfoXML = getStringProperty(Property.ORACLE_HOME) +EM_RCU_COMPONENT_INFO_FEIGN_XML  ;
    }
    
    //Create the EM_RCUComponentinfo xml file
    try  {   
            compInfoXML = createEMComponentinfoXML(compInfoXML);
            log("passing RCU comp Info XML: "+ compInfoXML, LogLevel.INFO);
    
            // Adding EM component info xml location.
            arguments.add("-compInfoXMLLocation");
            arguments.add(compInfoXML);
        }
        catch(IOException e)
        {
          e.printStackTrace();
          log( "io exception: " + e.getMessage(), LogLevel.INFO);
          // Any failure writing the component info XML is reported as ConnectionException code 9.
          throw new ConnectionException(9, params, e);
        }
        catch(Exception e)
        {
          e.printStackTrace();
          log("other exception:" + e.getMessage(), LogLevel.INFO);
          throw new ConnectionException(9, params, e);
        }
    
    
    
    //Create the Storage XML file
    log("add storage XML in RCU inputs.", LogLevel.DEBUG);
    String xmlfile;
    try {
          xmlfile = getStringProperty(Property.ORACLE_HOME) + EM_RCU_STORAGE_INFO_XML;
          // When no new storage XML is needed, the file under ORACLE_HOME is used. Otherwise a
          // configured path is used, or a timestamped name under the RCU log location.
          if(isCreateEMStorageXMLNecessary())
          {
            log("creating storage XML is necessary", LogLevel.INFO);
            xmlfile = getStringProperty(Property.EMStorageXMLFilePath);
           
            if(xmlfile==null)
            {
               xmlfile = getStringProperty(Property.RCU_LOG_LOCATION) + File.separator
                          + EMLoggingManager.formatTimePath(DateFormat.getInstance().format(Calendar.getInstance().getTime())) + "_EMStorage.xml";
               log( "storage XML Path: "+ xmlfile, LogLevel.DEBUG);
            }
          }
          
          try
          {
              xmlfile = createEMStorageXML(xmlfile);
              log("passing RCU storage XML: "+ xmlfile, LogLevel.INFO);
            
              //Adding the storage xml location
              arguments.add("-storageXMLLocation");
              arguments.add(xmlfile);
           }
          catch(IOException e)
          {
            e.printStackTrace();
            log("io exception: " + e.getMessage(), LogLevel.INFO);
            throw new ConnectionException(9, params, e);
          }
          catch(Exception e)
          {
            e.printStackTrace();
            // Rethrown to the outer catch below, which wraps it as ConnectionException code 9; the
            // IOException above is wrapped twice on the same path.
            throw e;
          }
        }
        catch(Exception e)
        {
          log("other exception:" + e.getMessage(), LogLevel.INFO);
          throw new ConnectionException(9, params, e);
        }
    
    
    // Database type
    arguments.add("-databaseType");
    arguments.add("ORACLE");

    // Connect String
    arguments.add("-connectString");
    arguments.add(getStringProperty(Property.CONNECT_STRING));

    // DB user
    String runAsReposUser = getRunAsReposUser();
    // getRunAsReposUser must not return null, or this throws. The user name is upper-cased and
    // must be set.
    if(runAsReposUser.equalsIgnoreCase("TRUE"))
    {
        arguments.add("-dbUser");
        arguments.add(getStringProperty(Property.EM_REPOS_USER_NAME).toUpperCase());
       
    }
    else
    {
      // DB user
      arguments.add("-dbUser");
      arguments.add(getStringProperty(Property.USER_NAME).toUpperCase());
      
      // User Role, set dbRole if not null.
      if(getStringProperty(Property.USER_ROLE)!=null){
        arguments.add("-dbRole");
        arguments.add(getStringProperty(Property.USER_ROLE));
      } 
    }

    // To make sure schemas are NOT locked while running RCU
    arguments.add("-lockSchemas");
    arguments.add("false");
    
    if(getObjectProperty(Property.SSL_CONFIG)!=null) 
    {
       //useSSL    
       arguments.add("-useSSL");
    }
   
    // server DN taken from the quoted part of the connect string
    String serverDN = getServerDN();
    
    if(serverDN!=null)
    {
      arguments.add("-serverDN");
      // The DN is passed wrapped in double quotes.
      arguments.add("\""+serverDN+"\"");
    }
   
    //ATP RCU related parameters 
    setATPRCUParams()  ;
   
    try {
          Connection conn = (Connection) params.get(Property.CONNECTION);
         
          // For ADB connections, tablespaces are kept on failure, and also on drop when the action
          // is -dropRepository.
          if (isADB(conn)) 
          {
            //for ATP skip table space drop for "-dropRepository"
            if("-dropRepository".equalsIgnoreCase(getStringProperty("rcu_action")))
            {
              log( "added -skipTablespaceDrop Yes to mode: -dropRepository", LogLevel.INFO);
              
              arguments.add("-skipTablespaceDrop");
              arguments.add("Yes");
            }
            
            log( "added -skipTablespaceDropOnFailure Yes to RUC for ATP-s", LogLevel.INFO);
            
            arguments.add("-skipTablespaceDropOnFailure");
            arguments.add("Yes");
           
            
          }            
    } catch (Exception e) {
            log("other exception:" + e.getMessage(), LogLevel.INFO);
            throw new ConnectionException(9, params, e);
          }
  
    arguments.add("-variables");
    String commonActionVariables = getCommonActionVariables();
    log("RCU Arguments: done calculating common action variables", LogLevel.INFO);
    // Printed after each stage so the variable set can be followed as it grows.
    printSecuredVariables();
    
    // implemented by subclasses to assemble action variables
    String actionVariables = assembleActionVariables();    
    log("RCU Arguments: done calculating action variables", LogLevel.INFO);
    printSecuredVariables();
    
    String securedVariablesList = getSecuredVariablesListToRCU();
    
    //add these security variables
    arguments.add(commonActionVariables + "," + actionVariables + ","+securedVariablesList);
    
    // implemented by subclasses to add additional arguments 
    populateActionBasedArguments(arguments); 
    log("RCU Arguments: done populating action variables", LogLevel.INFO);
    printSecuredVariables();
    
    // Only the masked copy is logged; the returned list holds the unmasked arguments.
    List<String> debugArguments = getDebugArguments(arguments);
        
    log("RCU Arguments:" + debugArguments, LogLevel.DEBUG);

    return arguments;
  }
  
  
  /**
   * Writes all JVM system properties to standard out, in the order Properties lists them.
   */
  public static void printSystemInfo()
  {
    System.out.println("-----------RCU system Proprties-------------");
    Enumeration<?> keys=System.getProperties().propertyNames();
    while(keys.hasMoreElements())
    {
      String key=(String)keys.nextElement();
      System.out.println(key+": "+System.getProperty(key));
    }
    System.out.println("-----------RCU system Proprties-------------");
  }
  
  
  protected void setATPRCUParams() throws IOException {
    
    if(getObjectProperty(Property.SSL_CONFIG)!=null) 
     {
        // RCU reads these as JVM-wide system properties, so they stay set for the rest of the
        // process.
        System.setProperty("RCU_SSL_MODE","true");
     }

    // skip pre-reqs validation at RCU
    System.setProperty("RCU_SKIP_PRE_REQS", "ALL");  
     
  }
  
  protected String getServerDN() {
    
    
    String serverDN=null;
    
    
    String connectString = getStringProperty(Property.CONNECT_STRING);
                
    // Works only when a double quote appears after the first character. A quote at index 0 is
    // ignored, and a missing closing quote makes substring throw. For a"cn=x"b the result is cn=x.
    // A null connect string throws.
    if(connectString.indexOf('\"')>0)
    {
      serverDN = connectString.substring(connectString.indexOf('\"')+1,connectString.indexOf('\"',connectString.indexOf('\"')+1 ));
    }
    return serverDN;
  }


 


}
