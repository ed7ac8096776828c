/*
 * Holds one row of the OSB service flow tree: a resource name, three metric values (average
 * response time, messages, errors), flags saying which of those values are rendered, the metric
 * name and key the row came from, and an optional list of child rows. Rows are built through three
 * static factories: one reads a resource data map and renders all three values, one takes message
 * and time strings for an action row and leaves errors unrendered, and one sets only the name.
 * Entity name, entity type, metric group, composite GUID and children are filled in afterwards by
 * the caller through setters.
 */
package oracle.sysman.emai.model.gc.osb.regions;

import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.gc.osb.common.OSBUtil;

/**
 * The model class which contains the information about a Flow row of OSB Service Flow
 * 
 */

public class OSBServiceFlowDetailNode
{
  /**
   * Only written to by _debug, and only at finest level.
   */
  private static Logger s_log = Logger.getLogger(OSBServiceFlowDetailNode.class);

   // keys of the resource data map
   public static final String                                    RESOURCE_NAME              = "resourceName";

   /**
    * Declared key for the resource data map; createInstance(Map, String) does not read it.
    */
   public static final String                                    SERVICE_TYPE              = "serviceType";

   public static final String                                    RESOURCE_TYPE              = "resourceType";

   /**
    * createInstance(Map, String) reads this key to fill metricKey;
    * OSBServiceFlowDetailRegionModel.RESOURCE_GUID holds the same string.
    */
   public static final String                                    RESOURCE_GUID              = "resourceGuid";

   // action metric columns
   public static final String                                    ACTION_NAME              = "name";

   public static final String                                    ACTION_LABEL              = "label";

   public static final String                                    ACTION_PARENT              = "parent";

   /**
    * The flow region model skips an extendedParent value when it is missing, so an action's data
    * map may lack this key.
    */
   public static final String                                    ACTION_EXTENDED_PARENT              = "extendedParent";



   // the resource name
   private String name;
   
   // average Response time
   private double avgResTime;
   
   // # of messages
   private double messages;
   
   // # of errors
   private double errors;

   // id of the flow component
   private String compositeGUID;
   
   // the name of the metric used to generate this
   private String metricName;
   /**
    * Set from the map's resourceGuid or from the action key argument; it stays null for name-only
    * nodes or when the map has no resourceGuid.
    */
   private String metricKey;

   /**
    * None of the factories set these three fields, so they stay null until a caller sets them.
    */
   private String entityName;
   private String entityType;
   private String metricGroupName;

   // should I render the avg time and messages, errors
   private boolean avgResTimeRendered = false;
   /**
    * All three flags start false; only the factories turn them on, and the action factory leaves
    * errorsRendered false.
    */
   private boolean messagesRendered = false;
   private boolean errorsRendered = false;
   
   // sub-children
   private List<OSBServiceFlowDetailNode> children;
   
   /**
    * Creates a new instance of the OSBServiceFlowDetailNode object and returns it
    * @param dataMap map containing the resource data
    * @param resourceName the resource name
    * @return a new instance of OSBServiceFlowDetailNode
    */
   public static OSBServiceFlowDetailNode createInstance(Map dataMap,
                                                     String resourceName)
   {
      // Each missing metric key gives 0 rather than failing; for example, a map holding only
      // avgStat yields messages 0 and errors 0, with avgResTime taken from
      // OSBUtil.convertIntoDouble.
      OSBServiceFlowDetailNode instance = new OSBServiceFlowDetailNode();
      // parse data into proper formats
      instance.setName(resourceName);

      // set the params
      if (dataMap.get("avgStat") != null) 
         instance.setAvgResTime(OSBUtil.convertIntoDouble(dataMap.get("avgStat"),
                            "avgStat"));
      else
        instance.setAvgResTime(0);

      if (dataMap.get("countStat.rate") != null) 
         instance.setMessages(OSBUtil.convertIntoDouble(dataMap.get("countStat.rate"),
                                                  "countStat.rate"));
      else
         instance.setMessages(0);

      if (dataMap.get("errorStat.rate") != null) 
         instance.setErrors(OSBUtil.convertIntoDouble(dataMap.get("errorStat.rate"),
                                                  "errorStat.rate"));
      else
         instance.setErrors(0);
     
      // The metric key is set only when the map holds resourceGuid; otherwise it stays null.
      if (dataMap.get(RESOURCE_GUID) != null)
      {
         instance.setMetricKey (dataMap.get(RESOURCE_GUID).toString());
      }

      // The metric name is fixed for every map-built node, whatever the map contains.
      instance.setMetricName("OSBResourceFCMetrics");
    
      // Initialize that these values are rendered
      instance.setMessagesRendered(true);
      instance.setErrorsRendered(true);
      instance.setAvgResTimeRendered(true);
      // The message string is built even when finest logging is off, because the level check sits
      // inside _debug.
      instance._debug("Inst: "+instance.getName()+" Time: "+instance.getAvgResTime()+" Msgs: "+
        instance.getMessages()+" Errors: "+instance.getErrors());
      return instance;
   }
    
   /**
    * Action-row factory: msgs and time go through OSBUtil.parseDouble; errors stays 0 and is not
    * rendered, and the metric name is fixed to "OSBActions".
    */
   public static OSBServiceFlowDetailNode createInstance(String name, String msgs, String time, String key)
   {
      OSBServiceFlowDetailNode instance = new OSBServiceFlowDetailNode();
      // parse data into proper formats
      instance.setName(name);
      instance.setMessages(OSBUtil.parseDouble(msgs));
      instance.setAvgResTime(OSBUtil.parseDouble(time));

      // Initialize that these values are rendered
      instance.setMessagesRendered(true);
      instance.setAvgResTimeRendered(true);

      instance.setMetricKey(key);
      instance.setMetricName("OSBActions");
      return instance;
   }

   /**
    * The bare node has zero values, no rendered flags, no metric name or key, and null children.
    */
   public static OSBServiceFlowDetailNode createInstance(String name)
   {
      OSBServiceFlowDetailNode instance = new OSBServiceFlowDetailNode();
      instance.setName(name);
      return instance;
   }
   
   public void setName(String name)
   {
      this.name = name;
   }
   
   public String getName()
   {
      return name;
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

   public void setCompositeGUID(String guid)
   {
     this.compositeGUID = guid;
   }

   public String getCompositeGUID()
   {
      return compositeGUID;
   }

   public void setChildren(List<OSBServiceFlowDetailNode> children)
   {
     // When a non-empty list is already held, the new children are appended into that same list
     // object, so the argument must not be null there; when the current list is null or empty it
     // is replaced outright.
     if ((this.children != null) && (this.children.size()>0))
     {
        this.children.addAll(children);
     }
     else
       this.children = children;
   }

   public List<OSBServiceFlowDetailNode> getChildren()
   {
      return children;
   }

   public void setAvgResTimeRendered(boolean avgResTimeRendered)
   {
     this.avgResTimeRendered = avgResTimeRendered;
   }

   public boolean isAvgResTimeRendered()
   {
      return avgResTimeRendered;
   }

   public void setMessagesRendered(boolean messagesRendered)
   {
     this.messagesRendered = messagesRendered;
   }

   public boolean isMessagesRendered()
   {
      return messagesRendered;
   }

   public void setErrorsRendered(boolean errorsRendered)
   {
     this.errorsRendered = errorsRendered;
   }

   public boolean isErrorsRendered()
   {
      return errorsRendered;
   }

   public void setMetricName(String metricName)
   {
     this.metricName = metricName;
   }

   public String getMetricName()
   {
      return metricName;
   }

   public void setMetricKey(String metricKey)
   {
     this.metricKey = metricKey;
   }

   public String getMetricKey()
   {
      return metricKey;
   }

   /**
    * Guards each finest-level message so nothing is logged unless that level is enabled.
    */
   public void _debug(String msg)
   {
     if (s_log.isFinestEnabled()) s_log.finest(msg);
   }
}
