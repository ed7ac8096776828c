/*
 * Turns one metric row for a service reference into an OSBReferenceNode that holds its name, type,
 * path, status, protocol, load-balancing algorithm and endpoint. createInstance parses the
 * serviceId column into type, name and path, renames FLOW to Split-Join and chooses a status from
 * the target state. For reference types other than ProxyService, Pipeline and Split-Join, it also
 * splits the endpoint column into a URI and a weight. It is an instance method that ignores the
 * receiver and returns a new node. Callers fill the children, target and composite fields through
 * setters, and is_12Component derives its value from entityType each time it is read.
 */
package oracle.sysman.emai.model.gc.osb.regions;

import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.gc.osb.common.OSBUtil;

public class OSBReferenceNode
  {
  private static Logger s_log = Logger.getLogger(OSBReferenceNode.class);
  public static final String SERVICE_REFERENCE_NAME = "serviceId";
  public static final String RESOURCE_TYPE = "type";
  public static final String STATUS = "svcStatus";
  public static final String PROTOCOL = "protocol";
  public static final String LOAD_BALANCING_ALGORITHM = "loadBalanceAlgo";
  public static final String END_POINT_URI = "endpointURI";
  public static final String PATH = "path";
  /**
   * One key column, serviceId, paired with a null value.
   */
  public static String[][] KEY_METRICS =
  { { SERVICE_REFERENCE_NAME, null } };
  /**
   * Average, count and error columns under the new metric names; METRIC_LIST_OLD lists the same
   * three figures under the older names.
   */
  public static String[] METRIC_LIST = { "avgStat", "countStat.rate", "errorStat.rate" };
  public static String[] METRIC_LIST_OLD =
  { "avgStat", "Throughput", "failureRate" };
  private String referenceName;
  private String resourceType;
  private String status;
  private String protocol;
  private String loadBalAlgo;
  /**
   * Second ';'-separated part of the endpoint column, kept as text.
   */
  private String weight;
  private String endPointURI;
  private String statusImage;
  private String statusDesc;
  /**
   * Child references; null until setChildren is called.
   */
  private List<OSBReferenceNode> _children = null;
  private String serviceId;
  private String entityName;
  private String entityType;
  private String timePeriod;
  private double messages;
  private double avgResTime;
  private double error;
  private String wsdlUrl;
  private String type;
  private String path;
  private String name;
  private boolean metricCheck;
  private String targetName;
  private String targetType;
  private String navigationCheck;
  private String hiddenPathURI;
  private String compositeTarget;
  private String compositeType;
  /**
   * Holds the last result of is_12Component, overwritten on every call.
   */
  private boolean _12Component;

  @SuppressWarnings("unchecked")
  public OSBReferenceNode createInstance(Map<String, Object> rnRowData, boolean statusUp, String statusInstance)
  {
    // A fresh node is filled and returned; fields of the instance this is called on are never
    // touched.
    OSBReferenceNode rnInstance = new OSBReferenceNode();
    String resourceType = null;
    String resourceName = null;
    String endPointURI = null;
    StringTokenizer st = null;
    String path = null;
    try
    {
      if (rnRowData.get(SERVICE_REFERENCE_NAME) != null)
      {
        String resourceId = rnRowData.get(SERVICE_REFERENCE_NAME).toString(); // Example
                                                                            // :::
                                                                            // JCA/SimpleProxyItsmJmsTest.jca/ProxyService/SimpleProxyITSMJMS
        st = new StringTokenizer(resourceId, "/");
        // The type is the first non-empty token, the name is what follows the last slash and the
        // path is what follows the first slash. For example, BusinessService/Proj/Folder/Backend
        // gives type BusinessService, name Backend and path Proj/Folder/Backend.
        resourceType = st.nextToken();
        resourceName = resourceId.substring(resourceId.lastIndexOf("/") + 1);
        path = resourceId.substring(resourceId.indexOf("/") + 1);
      }
      // The display name comes from the MBP_ROW_ENTITY_NAME column, cast to String, not from
      // serviceId; a non-String value throws and the rest of the row is skipped.
      rnInstance.setName((String) rnRowData.get("MBP_ROW_ENTITY_NAME"));
      rnInstance.setReferenceName(resourceName);
      // type FLOW is not shown in UI. Display it as Split-Join
      if (resourceType != null && resourceType.equals("FLOW"))
      {
        // Only an exact FLOW is renamed here, unlike the substring match in OSBNode, and the
        // renamed value is what the endpoint check below compares against Split-Join.
        resourceType = "Split-Join";
      }
      rnInstance.setResourceType(resourceType);

      // The row's svcStatus is used only when the target is up; a down target takes the caller's
      // statusInstance even if the row has a status.
      if (statusUp && rnRowData.get(OSBReferenceNode.STATUS) != null)
      {
        rnInstance.setStatus(rnRowData.get(OSBReferenceNode.STATUS).toString()); // Target
                                                                                 // up,
                                                                                 // use
                                                                                 // service
                                                                                 // status
      }
      else if (statusUp && rnRowData.get(OSBReferenceNode.STATUS) == null)
      {
        rnInstance.setStatus("6"); // Target Up but service unknown
      }
      else
      {
        rnInstance.setStatus(statusInstance); // Target down
      }

      // Protocol and algorithm are copied as text when present and stay null otherwise.
      if (rnRowData.get(OSBReferenceNode.PROTOCOL) != null)
        rnInstance.setProtocol(rnRowData.get(OSBReferenceNode.PROTOCOL).toString());
      if (rnRowData.get(OSBReferenceNode.LOAD_BALANCING_ALGORITHM) != null)
        rnInstance.setLoadBalAlgo(rnRowData.get(OSBReferenceNode.LOAD_BALANCING_ALGORITHM).toString());

      if (rnRowData.get(OSBReferenceNode.END_POINT_URI) != null)
        endPointURI = rnRowData.get(OSBReferenceNode.END_POINT_URI).toString();
      // Pipeline, ProxyService and Split-Join do not have endpointurl
      if (!(resourceType.equals("ProxyService") || resourceType.equals("Pipeline") || resourceType.equals("Split-Join")))
      {
        // Path is set the same way on both branches; only the endpoint parsing depends on the
        // reference type.
        rnInstance.setPath(path);
        if (endPointURI != null)
        {
          // The endpoint text is split on ';': the first token becomes the URI, the second the
          // weight, and any further tokens are ignored. StringTokenizer skips empty tokens, so
          // uriA;5 gives URI uriA and weight 5, while ;5 gives URI 5 and no weight.
          st = new StringTokenizer(endPointURI, ";");
          if (st.hasMoreTokens())
            rnInstance.setEndPointURI(st.nextToken());
          if (st.hasMoreTokens())
            rnInstance.setWeight(st.nextToken());
        }
      }
      else
      {
        rnInstance.setPath(path);
      }
      s_log.info("Reference Node Instance :" + rnInstance);
    } catch (Exception e)
    {
      // Failures are logged at info level, and the partly filled node is still returned.
      s_log.info("Exception thrown : " + e);
    }
    return rnInstance;
  }

  public void setReferenceName(String referenceName)
  {
    this.referenceName = referenceName;
  }

  public String getReferenceName()
  {
    return referenceName;
  }

  public void setResourceType(String resourceType)
  {
    this.resourceType = resourceType;
  }

  public String getResourceType()
  {
    return resourceType;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  public String getStatus()
  {
    return status;
  }

  public void setProtocol(String protocol)
  {
    this.protocol = protocol;
  }

  public String getProtocol()
  {
    return protocol;
  }

  public void setLoadBalAlgo(String loadBalAlgo)
  {
    this.loadBalAlgo = loadBalAlgo;
  }

  public String getLoadBalAlgo()
  {
    return loadBalAlgo;
  }

  public void setWeight(String weight)
  {
    this.weight = weight;
  }

  public String getWeight()
  {
    return weight;
  }

  public void setEndPointURI(String endPointURI)
  {
    this.endPointURI = endPointURI;
  }

  public String getEndPointURI()
  {
    return endPointURI;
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

  public void setChildren(List<OSBReferenceNode> _children)
  {
    this._children = _children;
  }

  public List<OSBReferenceNode> getChildren()
  {
    return _children;
  }

  public void setEntityName(String entityName)
  {
    this.entityName = entityName;
  }

  public String getEntityName()
  {
    return entityName;
  }

  public void setEntityType(String entityType)
  {
    this.entityType = entityType;
  }

  public String getEntityType()
  {
    return entityType;
  }

  public void setServiceId(String serviceId)
  {
    this.serviceId = serviceId;
  }

  public String getServiceId()
  {
    return serviceId;
  }

  public void setTimePeriod(String timePeriod)
  {
    this.timePeriod = timePeriod;
  }

  public String getTimePeriod()
  {
    return timePeriod;
  }

  /**
   * Relies on entityType having been set through setEntityType; createInstance leaves it null.
   */
  public String getMetricName()
  {
    return OSBUtil.getMetricName(this.entityType);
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

  public void setWsdlUrl(String wsdlUrl)
  {
    this.wsdlUrl = wsdlUrl;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public String getType()
  {
    return type;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setPath(String path)
  {
    this.path = path;
  }

  public String getPath()
  {
    return path;
  }

  public void setMetricCheck(boolean metricCheck)
  {
    this.metricCheck = metricCheck;
  }

  public boolean isMetricCheck()
  {
    return metricCheck;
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

  public void setHiddenPathURI(String hiddenPathURI)
  {
    this.hiddenPathURI = hiddenPathURI;
  }

  public String getHiddenPathURI()
  {
    return hiddenPathURI;
  }

  public void setNavigationCheck(String navigationCheck)
  {
    this.navigationCheck = navigationCheck;
  }

  public String getNavigationCheck()
  {
    return navigationCheck;
  }

  public void setCompositeTarget(String compositeTarget)
  {
    this.compositeTarget = compositeTarget;
  }

  public String getCompositeTarget()
  {
    return compositeTarget;
  }

  public void setCompositeType(String compositeType)
  {
    this.compositeType = compositeType;
  }

  public String getCompositeType()
  {
    return compositeType;
  }

  /**
   * Recomputes the value through OSBUtil from entityType on every call and stores it, so it
   * follows later setEntityType calls; no setter exists.
   */
  public boolean is_12Component()
  {
    _12Component = OSBUtil.checkIf12cComponent(getEntityType());
    return _12Component;
  }
}
