/*
 * Turns one metric row for a service into an OSBNode that holds its identity, status and traffic
 * figures for display. createInstance first splits the serviceId into type, project and name and
 * writes them back into the row. It then reads the rest of the row, shows FLOW types as
 * Split-Join, chooses a status from the target state, and reads traffic values under either the
 * newer rate-based metric names or the older ones. METRIC_LIST and KEY_METRICS name the value
 * columns and the key column for such rows, and the remaining members are plain state behind
 * getters and setters.
 */
package oracle.sysman.emai.model.gc.osb.regions;

import java.util.Map;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.gc.osb.common.OSBUtil;

@SuppressWarnings("rawtypes")
public class OSBNode
  {
  private static Logger s_log = Logger.getLogger(OSBNode.class);
  public static final String SERVICE_NAME = "name";
  public static final String SERVICE_TYPE = "type";
  public static final String PROJECT_NAME = "projectId";
  public static final String STATUS = "svcStatus";
  public static final String SERVICE_ID = "serviceId";
  /**
   * Label stored as the type for any service type that contains FLOW.
   */
  private static final String SPLITJOIN_UI_DISP = "Split-Join";
  private String name;
  private String type;
  private String projectName;
  private String status;
  private double messages;
  private double avgResTime;
  /**
   * Boxed so it can hold null, which createInstance sets for Pipeline and FLOW services; other
   * types get a converted value even when the column is missing.
   */
  private Double webSecVtnCnt;
  private double error;
  private String serviceid;
  private String entityName;
  private String entityType;
  private String statusImage;
  private String statusDesc;
  private String targetName;
  private String targetType;
  private String timePeriod;
  private String path;
  private boolean _12Component; // true for Pipeline and Split-Join components
  /**
   * Columns for new-format rows: the identity columns plus the rate and average columns
   * createInstance reads when metadataVersionNew is true.
   */
  public static String[] METRIC_LIST =
  { SERVICE_NAME, SERVICE_TYPE, PROJECT_NAME, STATUS, "countStat.rate", "avgStat", "wssStat.rate",
      "errorStat.rate" };
  /**
   * One key column, serviceId, paired with a null value.
   */
  public static String[][] KEY_METRICS =
  { { SERVICE_ID, null } };

  /**
   * Builds a node from a metric row.
   *
   * @param seRowData metric row of the service
   * @param statusUp whether the target is up
   * @param statusInstance status used when the target is not up
   * @param metadataVersionNew whether the row uses the new metric names
   * @return the node instance
   */
  @SuppressWarnings("unchecked")
  public static OSBNode createInstance(Map<String, Object> seRowData, boolean statusUp, String statusInstance, boolean metadataVersionNew)
  {
    // Built before the try, so a node is returned even when reading the row fails partway; fields
    // set before the failure keep their values.
    OSBNode seInstance = new OSBNode();
    String serviceId = null;
    try
    {
      if (seRowData.get(OSBNode.SERVICE_ID) != null)
      {
        serviceId = seRowData.get(OSBNode.SERVICE_ID).toString();
        // Rewrites type, project and name in the caller's map from the serviceId, so the checks
        // below read those derived values rather than any the row carried. A serviceId with no
        // slash throws inside this call, before any field is set, and the node comes back empty.
        setServiceDetails(seRowData, serviceId);
        seInstance.setEntityName(serviceId);
        seInstance.setServiceid(serviceId);
        // Path is everything after the first slash, e.g. ProxyService/Proj/Folder/Svc gives
        // Proj/Folder/Svc.
        seInstance.setPath(seInstance.getEntityName().substring(seInstance.getEntityName().indexOf('/', 0) + 1, seInstance.getEntityName().length()));
      }
      if (seRowData.get(OSBNode.SERVICE_NAME) != null)
        seInstance.setName(seRowData.get(OSBNode.SERVICE_NAME).toString());
      if (seRowData.get(OSBNode.SERVICE_TYPE) != null)
      { // type FLOW is not shown in UI.  Display it as Split-Join
        String type = seRowData.get(OSBNode.SERVICE_TYPE).toString();
        // Any type containing FLOW, not only the exact word, gets the Split-Join label here and
        // the _12Component flag below; Pipeline keeps its own name but also gets the flag.
        if (type.indexOf("FLOW") > -1)
          seInstance.setType(SPLITJOIN_UI_DISP);
        else
          seInstance.setType(type);
        if (type.equals("Pipeline") || type.indexOf("FLOW") > -1)
          seInstance.set_12Component(true);
      }
      if (seRowData.get(OSBNode.PROJECT_NAME) != null)
        seInstance.setProjectName(seRowData.get(OSBNode.PROJECT_NAME).toString());
      // The row's status is used only when the target is up; when the target is down, the caller's
      // statusInstance wins even if the row has a status.
      if (statusUp && seRowData.get(OSBNode.STATUS) != null)
      {
        seInstance.setStatus(seRowData.get(OSBNode.STATUS).toString()); // Target up, use service status
      }
      else if (statusUp && seRowData.get(OSBNode.STATUS) == null)
      {
        seInstance.setStatus("6"); // Target Up but service unknown
      }
      else
      {
        seInstance.setStatus(statusInstance); // Target down
      }

      // The metadata flag picks the column names: new rows use countStat.rate, wssStat.rate and
      // errorStat.rate, old rows Throughput, wssStat and failureRate. avgStat is read the same way
      // for both after this block.
      if (metadataVersionNew)
      {
        if (seRowData.get("countStat.rate") != null)
          seInstance.setMessages(OSBUtil.convertIntoDouble(seRowData.get("countStat.rate"), "countStat.rate"));
        else
          seInstance.setMessages(OSBUtil.convertIntoDouble("0", "countStat.rate"));

        // Compares the raw type token written by setServiceDetails exactly with Pipeline and FLOW.
        // For those two types the count stays null; every other type gets the converted value, or
        // the converted "0" when the column is missing.
        if (seRowData.get("wssStat.rate") != null && !seRowData.get(OSBNode.SERVICE_TYPE).equals("Pipeline") && !seRowData.get(OSBNode.SERVICE_TYPE).equals("FLOW"))
          seInstance.setWebSecVtnCnt(OSBUtil.convertIntoDouble(seRowData.get("wssStat.rate"), "wssStat.rate"));
        else if (seRowData.get("wssStat.rate") == null && !seRowData.get(OSBNode.SERVICE_TYPE).equals("Pipeline") && !seRowData.get(OSBNode.SERVICE_TYPE).equals("FLOW"))
          seInstance.setWebSecVtnCnt(OSBUtil.convertIntoDouble("0", "wssStat.rate"));
        else
          seInstance.setWebSecVtnCnt(null);

        if (seRowData.get("errorStat.rate") != null)
          seInstance.setError(OSBUtil.convertIntoDouble(seRowData.get("errorStat.rate"), "errorStat.rate"));
        else
          seInstance.setError(OSBUtil.convertIntoDouble("0", "errorStat.rate"));
      }
      else
      {
        if (seRowData.get("Throughput") != null)
          seInstance.setMessages(OSBUtil.convertIntoDouble(seRowData.get("Throughput"), "Throughput"));
        else
          seInstance.setMessages(OSBUtil.convertIntoDouble("0", "Throughput"));

        // Same null rule for Pipeline and FLOW as in the new branch, read from the wssStat column.
        if (seRowData.get("wssStat") != null && !seRowData.get(OSBNode.SERVICE_TYPE).equals("Pipeline") && !seRowData.get(OSBNode.SERVICE_TYPE).equals("FLOW"))
          seInstance.setWebSecVtnCnt(OSBUtil.convertIntoDouble(seRowData.get("wssStat"), "wssStat"));
        else if (seRowData.get("wssStat") == null && !seRowData.get(OSBNode.SERVICE_TYPE).equals("Pipeline") && !seRowData.get(OSBNode.SERVICE_TYPE).equals("FLOW"))
          seInstance.setWebSecVtnCnt(OSBUtil.convertIntoDouble("0", "wssStat"));
        else
          seInstance.setWebSecVtnCnt(null);

        if (seRowData.get("failureRate") != null)
          seInstance.setError(OSBUtil.convertIntoDouble(seRowData.get("failureRate"), "failureRate"));
        else
          seInstance.setError(OSBUtil.convertIntoDouble("0", "failureRate"));

      }

      if (seRowData.get("avgStat") != null)
        seInstance.setAvgResTime(OSBUtil.convertIntoDouble(seRowData.get("avgStat"), "avgStat"));
      else
        seInstance.setAvgResTime(OSBUtil.convertIntoDouble("0", "avgStat"));

    } catch (Exception e)
    {
      s_log.severe("Exception in createInstance()- OSBNode: " + e);
    }

    s_log.fine("Loading Service Engine Instance : " + seInstance.getName());
    return seInstance;
  }

  /**
   * Uses entityType, which createInstance never sets, so a caller must call setEntityType first
   * for a meaningful result.
   */
  public String getMetricName()
  {
    return OSBUtil.getMetricName(this.entityType);
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public String getType()
  {
    return type;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  public String getStatus()
  {
    return status;
  }

  public void setServiceid(String serviceid)
  {
    this.serviceid = serviceid;
  }

  public String getServiceid()
  {
    return serviceid;
  }

  public void setProjectName(String projectName)
  {
    this.projectName = projectName;
  }

  public String getProjectName()
  {
    return projectName;
  }

  public void setEntityName(String entityName)
  {
    this.entityName = entityName;
  }

  public String getEntityName()
  {
    return entityName;
  }

  public void setStatusImage(String statusImage)
  {
    this.statusImage = statusImage;
  }

  public String getStatusImage()
  {
    return statusImage;
  }

  public void setStatusDesc(String statusDesc)
  {
    this.statusDesc = statusDesc;
  }

  public String getStatusDesc()
  {
    return statusDesc;
  }

  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  public String getTargetName()
  {
    return targetName;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getTargetType()
  {
    return targetType;
  }

  public void setEntityType(String entityType)
  {
    this.entityType = entityType;
  }

  public String getEntityType()
  {
    return entityType;
  }

  public void setTimePeriod(String timePeriod)
  {
    this.timePeriod = timePeriod;
  }

  public String getTimePeriod()
  {
    return timePeriod;
  }

  public void setMessages(double messages)
  {
    this.messages = messages;
  }

  public double getMessages()
  {
    return messages;
  }

  public void setAvgResTime(double avgResTime)
  {
    this.avgResTime = avgResTime;
  }

  public double getAvgResTime()
  {
    return avgResTime;
  }

  public void setError(double error)
  {
    this.error = error;
  }

  public double getError()
  {
    return error;
  }

  public String getPath()
  {
    return path;
  }

  public void setPath(String path)
  {
    this.path = path;
  }

  public void setWebSecVtnCnt(Double webSecVtnCnt)
  {
    this.webSecVtnCnt = webSecVtnCnt;
  }

  public Double getWebSecVtnCnt()
  {
    return webSecVtnCnt;
  }

  public boolean is_12Component()
  {
    return _12Component;
  }

  public void set_12Component(boolean _12Component)
  {
    this._12Component = _12Component;
  }

  /**
   * Splits serviceId on each slash, since the regex class [/] matches only that character. It
   * writes the first token as the type, the second as the project and the last as the name.
   * ProxyService/Proj/Folder/Svc gives ProxyService, Proj and Svc, and A/B makes B both project
   * and name. Fewer than two tokens throws ArrayIndexOutOfBoundsException.
   */
  @SuppressWarnings("unchecked")
  private static void setServiceDetails(Map row, String serviceId)
  {
    String delims = "[/]";
    String[] tokens = serviceId.split(delims);

    row.put(SERVICE_TYPE, tokens[0]);
    row.put(PROJECT_NAME, tokens[1]);
    int size = tokens.length;
    row.put(SERVICE_NAME, tokens[size - 1]);
  }
}
