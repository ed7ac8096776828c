package oracle.sysman.emas.model.ohs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.ChangeCenterManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Setter/getter class for OHS configure activity:log management .
 * Get log configuration
 */

public class LogManagementModel extends SessionEditBaseObject {
  /**
   * Keeps the log configuration of either the base virtual host or the named one, and reads and
   * writes it through JMX on the edit connection.
   */
  private static final Logger s_log = Logger.getLogger(LogManagementModel.class);
  /**
   * Key under which this bean is kept in view scope.
   */
  public static final String BEAN_NAME = "viewScope."+ "emas_model_ohs_LogManagementModel";

  private List<String> customLogFormatNames;
  private List<String> notHandledCustomLogs;

  /*
   *  this is used for VirtualHost's log management page
   *  Once this is set, then only all Log Management page should
   *  refer to this MBean
   */
  private String virtualHostName = null;

  /*
   * Store the Virtual host MBean ObjectName Present on selected Node
   * This is used as base object for Configuration tasks
   */
  private ObjectName virtualHostMbean;

  /**
   *  Holds the customLogFormats which are on use by one or more virtual
   *  hosts or handlers. Used to checking during removing the
   *  customlogformats in UI
   */
  private String [] usedLogFormats;

  public LogManagementModel() {
    super();
  }

  @Override
  public void initializeData() {
    super.initializeData();
    try {
    // Must run first, because the connection and the global config MBean used below are set up
    // there.
    initializeModelData();

    // if virtual host , get the Virtual Host Mbean else get base VH object name
    if (virtualHostName != null && !virtualHostName.trim().equals("")) {
      Object [] params = new Object[]{virtualHostName};
      String [] sig = new String[]{String.class.getName()};
      virtualHostMbean = (ObjectName)JMXUtil.invokeOperation(editMBeanConn,
                                                             ohsGlobalConfigMbean,
                                                             "getVirtualHostByName",
                                                             params, sig);
      // A name that does not resolve is an error, rather than a quiet fallback to the base host.
      if (virtualHostMbean == null) {
        LocalizedMessage sumMsg = new LocalizedMessage("oracle.sysman.emas.rsc.ohs.OHSMsg",
                                                       "VIRTUALHOST_MBEAN_NOTEXISTS");
        throw new EMSystemException(MessageType.ERROR, sumMsg, null);
      }
    } else {
      virtualHostMbean = (ObjectName)JMXUtil.invokeOperation(editMBeanConn,
                                                             ohsGlobalConfigMbean,
                                                             "obtainBaseVirtualHost",
                                                             null, null);
    }
    // Both lists are renewed on every initialization, so stale names do not carry over.
    notHandledCustomLogs = new ArrayList<String>();
    customLogFormatNames = new ArrayList<String>();

    // the MBeans were resolved, so the page can be rendered
   render=true;
   } catch (EMSystemException ex) {
     // don't render the page when the MBeans could not be resolved
      render=false;
      // Rethrown after render is cleared, so the caller still sees the failure.
      throw ex;
   }
  }

  /**
   * Sets the Log Configuration within an edit session.
   */

  public void setLogConfiguration(LogConfiguration config) {
    ChangeCenterManager manager = getChangeCenterManager();
    try
    {
      // Both writes happen within one edit session, and any exception undoes the whole session, so
      // a failed access log write also drops the error log change.
      startEditSession(manager);

      // handle the ErrorLog only at base level
      if (virtualHostName == null || virtualHostName.trim().equals("")) {
        // The error log is global, so a virtual host page never changes it.
        setErrorLog(config.getErrorLog());
      }

      setAccessLogs(config.getAccessLogs());

      endEditSession(manager);


    } catch(Exception e) {
      undoEditSession(manager);
      throw emSystemException(e, null);
    }
  }

  public LogConfiguration getLogConfiguration() {
    LogConfiguration config = new LogConfiguration();

    // handle the ErrorLog only at base level
    if (virtualHostName == null || virtualHostName.trim().equals("")) {
    // In virtual host mode the error log stays null in the result.
    config.setErrorLog(getErrorLog());
    }
    config.setAccessLogs(getAccessLogs());
    return config;
  }

  /**
   * This method is used for getting ErrorLog Configuration from the global config MBean.
   * @return ErrorLog
   */
  private ErrorLog getErrorLog(){
    ErrorLog errLog = new ErrorLog();
    // Read from the global config MBean, not the virtual host MBean.
    CompositeData data = (CompositeData)JMXUtil.getAttributeValue(editMBeanConn,
                                                                  ohsGlobalConfigMbean,
                                                                  "ErrorLog");
    // With no attribute value every field stays null instead of failing.
    if (data != null) {
      errLog.setLogLocation((String)data.get("logDir"));
      errLog.setLogLevel((String)data.get("level"));
      errLog.setHandlerClass((String)data.get("mode"));
      errLog.setRotationType((String)data.get("rotationType"));
      errLog.setRotationBinary((String)data.get("rotationBinary"));
      errLog.setRotationSize((String)data.get("maxSize"));
      errLog.setMaxLogSize((String)data.get("maxLogSize"));
      errLog.setRotationFrequency((String)data.get("rotationTime"));
      errLog.setStartTime((String)data.get("startTime"));
      errLog.setRetentionPeriod((String)data.get("retentionTime"));

      }
   return errLog;
  }

  private void setErrorLog (ErrorLog errLog) {

    // Eleven string items; this list, itemNames and itemValues must keep the same length and order
    // or CompositeType and CompositeDataSupport throw OpenDataException.
    OpenType [] itemTypes =
        new OpenType [] { SimpleType.STRING, SimpleType.STRING, SimpleType.STRING,
                          SimpleType.STRING, SimpleType.STRING, SimpleType.STRING,
                          SimpleType.STRING, SimpleType.STRING, SimpleType.STRING,
                          SimpleType.STRING, SimpleType.STRING
        };

    String [] itemNames =
        new String [] {  "logDir", "mode", "level",
                         "rotationType", "rotationBinary",
                         "format", "maxSize", "maxLogSize",
                         "rotationTime", "startTime",
                         "retentionTime"
        };

    try {
      // The type name "ErrorLog" is what the MBean attribute is built with; changing it may make
      // the set fail.
      CompositeType cType = new CompositeType("ErrorLog",
                                              "ErrorLog",
                                              itemNames, itemNames, itemTypes);

      // The sixth value is for "format", which an error log does not have, so it is sent as null.
      Object [] itemValues = new Object [] {
                             errLog.getLogLocation(),
                             errLog.getHandlerClass(),
                             errLog.getLogLevel(),
                             errLog.getRotationType(),
                             errLog.getRotationBinary(),
                             null,
                             errLog.getRotationSize(),
                             errLog.getMaxLogSize(),
                             errLog.getRotationFrequency(),
                             errLog.getStartTime(),
                             errLog.getRetentionPeriod()
      };

      CompositeDataSupport cdata = new CompositeDataSupport(cType, itemNames, itemValues);
      JMXUtil.setAttributeValue(editMBeanConn, ohsGlobalConfigMbean,
                                "ErrorLog", cdata);

    } catch(OpenDataException oe) {
      LocalizedMessage conciseMesage =
          new LocalizedMessage(OHSConstants.RES_BNDLE_CLASS,
                               "EXCEPTION_SET_ERRORLOG");
      throw new EMSystemException(MessageType.ERROR, conciseMesage, null, oe);
    }
  }


  /**
   * Returns an empty list rather than null when the virtual host has no access logs.
   */
  private ArrayList<AccessLog> getAccessLogs() {
    ArrayList<AccessLog> acsLogs = new ArrayList<AccessLog>();
    CompositeData[] data =
          (CompositeData[])JMXUtil.getAttributeValue(editMBeanConn, virtualHostMbean,
                                                     "AccessLogs");
    if (data == null || data.length == 0)
      return acsLogs;

    for (int i = 0;i < data.length;i++) {
     CompositeData log = data[i];
      AccessLog acsLog = new AccessLog();
      // The composite "logDir" is kept as the file name of the access log.
      acsLog.setFileName((String)log.get("logDir"));
      acsLog.setFormat((String)log.get("format"));
      acsLog.setRotationType((String)log.get("rotationType"));
      acsLog.setRotationBinary((String)log.get("rotationBinary"));
      acsLog.setRotationSize((String)log.get("maxSize"));
      acsLog.setMaxLogSize((String)log.get("maxLogSize"));
      acsLog.setRotationFrequency((String)log.get("rotationTime"));
      acsLog.setStartTime((String)log.get("startTime"));
      acsLog.setRetentionPeriod((String)log.get("retentionTime"));
      acsLogs.add(acsLog);
    }
    return acsLogs;
  }

  private void setAccessLogs(List<AccessLog> acsLogs) {

    // Same eleven-item layout as the error log; order must match itemNames and itemValues.
    OpenType [] itemTypes =
        new OpenType [] { SimpleType.STRING, SimpleType.STRING, SimpleType.STRING,
                          SimpleType.STRING, SimpleType.STRING, SimpleType.STRING,
                          SimpleType.STRING, SimpleType.STRING, SimpleType.STRING,
                          SimpleType.STRING, SimpleType.STRING
        };

    String [] itemNames =
        new String [] {  "logDir", "mode", "level",
                         "rotationType", "rotationBinary",
                         "format", "maxSize", "maxLogSize",
                         "rotationTime", "startTime",
                         "retentionTime"
        };

    try {
      CompositeType cType = new CompositeType("AccessLog", "AccessLog", itemNames,
                                              itemNames, itemTypes);
      // A null list throws NullPointerException here; an empty list writes an empty array, which
      // clears the access logs.
      CompositeDataSupport cdataarray[] = new CompositeDataSupport[acsLogs.size()];
       Iterator itr = acsLogs.iterator();
       int i = 0;
      while (itr.hasNext()) {
         AccessLog log = (AccessLog)itr.next();
       // "mode" and "level" do not apply to access logs, so they are sent as null.
       Object [] itemValues = new Object [] {
                                log.getFileName(),
                                null,
                                null,
                                log.getRotationType(),
                                log.getRotationBinary(),
                                log.getFormat(),
                                log.getRotationSize(),
                                log.getMaxLogSize(),
                                log.getRotationFrequency(),
                                log.getStartTime(),
                                log.getRetentionPeriod()
       };

       CompositeDataSupport cdata = new
           CompositeDataSupport(cType, itemNames, itemValues);
          cdataarray[i++] = cdata;
       }
     Map<String, Object> map = new HashMap<String, Object>();
       map.put("AccessLogs", cdataarray);
       // The whole array replaces the attribute at once, so any log left out of acsLogs is
       // removed.
       JMXUtil.setAttributeValuesWithRetry(editMBeanConn, virtualHostMbean, map);
    } catch(OpenDataException oe) {
      LocalizedMessage conciseMesage =
          new LocalizedMessage("oracle.sysman.emas.rsc.ohs.OHSMsg",
                               "EXCEPTION_SET_ACCESSLOG");
      throw new EMSystemException(MessageType.ERROR, conciseMesage, null, oe);
    }
  }

  public void setCustomLogFormats(ArrayList<Map<String, String>> logFormats) {

    ChangeCenterManager manager = getChangeCenterManager();

    try
      {
        startEditSession(manager);
        String logFormatInfo [] = new String[logFormats.size()];
        String formatName;
        String formatValue;
        String format;
        int i = 0;
           Iterator itr = logFormats.iterator();

            while (itr.hasNext()) {
              Map<String, String> log = (Map<String, String>)itr.next();
                formatName = log.get("name");
                // A name that contains a space is quoted so that it stays one token, for example
                // my fmt becomes "my fmt".
                int emptycharindex = formatName.indexOf(" ");
                if(emptycharindex != -1){
    formatName = new StringBuffer("\"").append(formatName.trim()).append("\"").toString();
                }
                formatValue = log.get("pattern");
              // Each entry is the quoted pattern followed by the name, for example "%h %l" common.
              // Null name or pattern throws, and any exception undoes the session.
              format = new StringBuffer("\"").append(formatValue.trim()).append("\" ").
                       append(formatName.trim()).toString();
                logFormatInfo[i++] = format;
              }
            JMXUtil.setAttributeValue(editMBeanConn, virtualHostMbean,
                                       "LogFormats", logFormatInfo);

            endEditSession(manager);

      } catch(Exception e) {
        undoEditSession(manager);
        throw emSystemException(e, null);
            }
        }

  /**
  * Returns a list of format values (Map Objects) through their Names.
  * @return ArrayList containing the name and pattern of each customLogFormat
  */

  public ArrayList<Map<String, String>> getCustomLogFormats() {
    ArrayList<Map<String, String>> customLogFormats = new ArrayList<Map<String, String>>();
    // Each entry is parsed back from the form written by setCustomLogFormats; a null array throws.
    String [] formats =
      (String [])JMXUtil.getAttributeValue(editMBeanConn, virtualHostMbean,
                                           "LogFormats");

     String formatValue;
     String formatName;
     String customformat;
     Map<String, String> map = null;
     int index;
     int length;
     int previndex;
     int preprevindex;
     for (int i = 0;i < formats.length;i++) {
       customformat = formats[i].trim();
       length = customformat.length();
       // get the last quote of the format
       index = customformat.lastIndexOf("\"");
       /*
        * The custom format has to have atleast one double quote
       * If it is not available custom format is invaild
       */
      if (index != -1) {
      formatName = null;
      formatValue = null;
      /*
       * if the quote is the last character, check if format string has name also.
       * then get substring wlth the previndex and index.
       */
      if (index == length - 1) {
         // With fewer than three quotes there is no name, so the entry is skipped.
         previndex = customformat.lastIndexOf("\"", index-1);
         preprevindex = customformat.lastIndexOf("\"", previndex-1);
         if (preprevindex > 0) {
         formatName = customformat.substring(previndex + 1, index);
           formatValue = customformat.substring(1, preprevindex);
         }
      }
      else {
           formatValue = customformat.substring(1, index);
       formatName = customformat.substring(index + 1, customformat.length());
      }
      // Entries with a blank name or pattern are skipped, not reported.
      if (formatName != null && !formatName.trim().equals("") &&
          (formatValue != null & !formatValue.trim().equals(""))) {
           map = new HashMap<String, String>();
           map.put("name", formatName.trim());
           map.put("pattern", formatValue.trim());
           customLogFormats.add(map);
      }
      } // quote is != -1

       }
      // call the MBean to get all the formats that are in use
      usedLogFormats = (String [])JMXUtil.invokeOperation(editMBeanConn, ohsGlobalConfigMbean,
                                                         "listInUseFormats",
                                                          null, null);
        return customLogFormats;
      }

      public List<String> getLogMessageFormats(){

    //get the base Virtual Host Mbean
    ObjectName baseVirtualHostMbean = (ObjectName)JMXUtil.invokeOperation(editMBeanConn,
                                                           ohsGlobalConfigMbean,
                                                           "obtainBaseVirtualHost",
                                                           null, null);

    List<String> list = new ArrayList<String>();
    String [] formats =
      (String [])JMXUtil.getAttributeValue(editMBeanConn, baseVirtualHostMbean,
                                           "LogFormats");

     String formatValue;
     String formatName;
     String customformat;
     int index;
     int length;
     int previndex;
     int preprevindex;
     for (int i = 0;i < formats.length;i++) {
       customformat = formats[i].trim();
       length = customformat.length();
       // get the last quote of the format
       index = customformat.lastIndexOf("\"");
       /*
      * The custom format has to have atleast one double quote
      * If it is not available custom format is invaild
       */
     if (index != -1) {
      formatName = null;
      formatValue = null;
      /*
       * if the quote is the last character, check if format string has name also.
       * then get substring wlth the previndex and index.
       */
      if (index == length - 1) {
         previndex = customformat.lastIndexOf("\"", index-1);
         preprevindex = customformat.lastIndexOf("\"", previndex-1);
         if (preprevindex > 0) {
         formatName = customformat.substring(previndex + 1, index);
           formatValue = customformat.substring(1, preprevindex);
         }
      }
      else {
           formatValue = customformat.substring(1, index);
       formatName = customformat.substring(index + 1, customformat.length());
      }

      if (formatName != null && !formatName.trim().equals("")) {
           // Unlike getCustomLogFormats, the name is added untrimmed and the pattern may be blank.
           list.add(formatName);
      } // formatname != null

       } // quote is != -1
       } // for all format strings

    return list;
  }

  public String[] getAllOraLogLevels(){
        String[] levels = (String[])JMXUtil.getAttributeValue(editMBeanConn,
                                    ohsGlobalConfigMbean,
                                    "AllOraLogLevels");
        return levels;
  }
  public String[] getAllApacheLogLevels(){
        String[] levels = (String[])JMXUtil.getAttributeValue(editMBeanConn,
                                    ohsGlobalConfigMbean,
                                    "AllApacheLogLevels");
        return levels;
  }

  /**
  * Returns the log formats in use, as read by getCustomLogFormats.
  */

  public String[] getUsedLogFormats() {
    return usedLogFormats;
  }

  /**
   * Sets the Virtual Host Name
   * if the page is in Virtual host mode, no need to handle Error Log at all
   */

  public void setVirtualHostName(String _vhost) {
    s_log.fine("model set Virtual host =" + _vhost);
    virtualHostName = _vhost;
  }

  /**
   * Gets the Virtual Host Name
   * if the page is in Virtual host mode, no need to handle Error Log at all
   */
  public String getVirtualHostName()
  {
    s_log.fine("model return Virtual host = " + virtualHostName);
    return virtualHostName;
  }

  /**
   * Returns true if the page is in Virtual host mode.
   */
  public boolean isVhPage() {
    // A name of only blanks counts as base mode, as in initializeData and the log methods.
    if (virtualHostName != null && !virtualHostName.trim().equals("")) {
      return true;
    } else {
      return false;
    } //else

  }

}
