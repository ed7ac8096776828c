/*
 * Turns one metric row for a resource used inside a service into an OSBServiceDetailNode that
 * holds its name, composite GUID, average response time, message count and error figures.
 * createInstance always reads the average from avgStat, and the metadata flag picks the count and
 * error columns: the new rate names or the older Throughput and failureRate. KEY_METRICS and the
 * two metric lists name the key and value columns for such rows. Callers fill the entity and
 * metric group fields through setters.
 */
package oracle.sysman.emai.model.gc.osb.regions;

import java.util.Map;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.gc.osb.common.OSBUtil;

public class OSBServiceDetailNode
  {
  private static Logger s_log = Logger.getLogger(OSBServiceDetailNode.class);
  public static final String RESOURCE_NAME = "resourceName";
  public static final String SERVICE_TYPE = "serviceType";
  public static final String RESOURCE_TYPE = "resourceType";
  private String resourceName;
  private double avgResTime;
  private double messages;
  private double errors;
  private String entityName;
  private String entityType;
  private String metricGroupName;
  private String compositeGUID;
  /**
   * Four key columns, each paired with null: the serviceId shared with OSBNode, service type,
   * resource name and resource type.
   */
  public static String[][] KEY_METRICS =
  { { OSBNode.SERVICE_ID, null }, { SERVICE_TYPE, null }, { RESOURCE_NAME, null }, { RESOURCE_TYPE, null } };
  /**
   * Value columns for new-format rows; OLD_METRIC_LIST swaps in Throughput and failureRate for the
   * count and error columns.
   */
  public static String[] METRIC_LIST =
  { RESOURCE_NAME, "avgStat", "countStat.rate", "errorStat.rate" };
  public static String[] OLD_METRIC_LIST =
  { RESOURCE_NAME, "avgStat", "Throughput", "failureRate" };

  @SuppressWarnings("unchecked")
  public static OSBServiceDetailNode createInstance(Map<String, Object> row, boolean metadataVersionNew)
  {
    // Unlike OSBNode there is no try/catch here, so anything thrown while reading the row reaches
    // the caller. Missing numbers are set to 0 directly rather than passed through the converter.
    OSBServiceDetailNode sdnInstance = new OSBServiceDetailNode();
    if (row.get(OSBServiceDetailNode.RESOURCE_NAME) != null)
    {
      sdnInstance.setResourceName(row.get(OSBServiceDetailNode.RESOURCE_NAME).toString());
    }
    // resourceGuid is stored as the composite GUID and stays null when the column is absent.
    if (row.get("resourceGuid") != null)
    {
      //set the composite GUID
      sdnInstance.setCompositeGUID(row.get("resourceGuid").toString());
    }
    if (row.get("avgStat") != null)
      sdnInstance.setAvgResTime(OSBUtil.convertIntoDouble(row.get("avgStat"), "avgStat"));
    else
      sdnInstance.setAvgResTime(0);

    if (metadataVersionNew)
    {
      if (row.get("countStat.rate") != null)
        sdnInstance.setMessages(OSBUtil.convertIntoDouble(row.get("countStat.rate"), "countStat.rate"));
      else
        sdnInstance.setMessages(0);

      if (row.get("errorStat.rate") != null)
        sdnInstance.setErrors(OSBUtil.convertIntoDouble(row.get("errorStat.rate"), "errorStat.rate"));
      else
        sdnInstance.setErrors(0);
    }
    else
    {
      if (row.get("Throughput") != null)
        sdnInstance.setMessages(OSBUtil.convertIntoDouble(row.get("Throughput"), "Throughput"));
      else
        sdnInstance.setMessages(0);

      if (row.get("failureRate") != null)
        sdnInstance.setErrors(OSBUtil.convertIntoDouble(row.get("failureRate"), "failureRate"));
      else
        sdnInstance.setErrors(0);

    }
    s_log.info("OSBServiceDetailNode - createInstance() - sdnInstance: " + sdnInstance);
    return sdnInstance;
  }

  /**
   * Uses entityType, which only setEntityType sets; createInstance leaves it null.
   */
  public String getMetricName()
  {
    return OSBUtil.getMetricName(this.entityType);
  }

  public void setResourceName(String resourceName)
  {
    this.resourceName = resourceName;
  }

  public String getResourceName()
  {
    return resourceName;
  }

  public void setAvgResTime(double avgResTime)
  {
    this.avgResTime = avgResTime;
  }

  public double getAvgResTime()
  {
    return avgResTime;
  }

  public void setMessages(double messages)
  {
    this.messages = messages;
  }

  public double getMessages()
  {
    return messages;
  }

  public void setErrors(double errors)
  {
    this.errors = errors;
  }

  public double getErrors()
  {
    return errors;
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

  public void setMetricGroupName(String metricGroupName)
  {
    this.metricGroupName = metricGroupName;
  }

  public String getMetricGroupName()
  {
    return metricGroupName;
  }

  public void setCompositeGUID(String compositeGUID)
  {
    this.compositeGUID = compositeGUID;
  }

  public String getCompositeGUID()
  {
    return compositeGUID;
  }
}
