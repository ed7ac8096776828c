package oracle.sysman.core.cloudapi.response.targetmetrics.entity;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * The request object for target metrics. The class is given a JAXB annotation @XmlRootElement and is bound
 * to the element "RequestTargetMetrics". The inner classes describe the nested request elements.
 */
@XmlRootElement (name="RequestTargetMetrics")
@XmlAccessorType (XmlAccessType.FIELD)
@XmlType (name = "", propOrder = {
    "targetRequestMetaData",
    "targetMetrics"
})
public class RequestTargetMetrics
{

  // Both children are marked required in the schema, but the unmarshaller does not reject a
  // document that lacks them, so either getter can return null.
  @XmlElement (name = "TargetRequestMetaData", required = true)
  protected TargetRequestMetaData targetRequestMetaData;
  
  @XmlElement (name = "TargetMetrics", required = true)
  protected TargetMetrics targetMetrics;

  /**
   * Gets the value of the targetRequestMetaData property.
   * 
   * @return
   *         possible object is
   *         {@link TargetRequestMetaData }
   * 
   */
  public TargetRequestMetaData getTargetRequestMetaData()
  {
    return targetRequestMetaData;
  }

  /**
   * Sets the value of the targetRequestMetaData property.
   * 
   * @param value
   *              allowed object is
   *              {@link TargetRequestMetaData }
   * 
   */
  public void setTargetRequestMetaData(TargetRequestMetaData value)
  {
    this.targetRequestMetaData = value;
  }

  /**
   * Gets the value of the targetMetrics property.
   * 
   * @return
   *         possible object is
   *         {@link TargetMetrics }
   * 
   */
  public TargetMetrics getTargetMetrics()
  {
    return targetMetrics;
  }

  /**
   * Sets the value of the targetMetrics property.
   * 
   * @param value
   *              allowed object is
   *              {@link TargetMetrics }
   * 
   */
  public void setTargetMetrics(TargetMetrics value)
  {
    this.targetMetrics = value;
  }

  // Holds the request window, the rollup choice and an optional response limit. Accessors are
  // bound to fields, so the getters and setters are not used for binding.
  @XmlAccessorType (XmlAccessType.FIELD)
  @XmlType (name = "", propOrder = {
      "displayName",
      "timeRange",
      "targetRollup",
      "responseLimit"
  })
  public static class TargetRequestMetaData
  {
    @XmlElement (name = "display_name")
    protected String displayName;
    
    // Both time bounds are plain strings; this class does not check their format or that the begin
    // time comes before the end time.
    @XmlElement (name = "time_range", required = true)
    protected TimeRange timeRange;
    
    @XmlElement (name = "target_rollup", required = true)
    protected TargetRollup targetRollup;

    // defaultValue only applies when the element is present but empty. If ResponseLimit is absent,
    // the field stays null, so callers must supply their own fallback of 100.
    @XmlElement (name = "ResponseLimit", defaultValue = "100", required = false)
    protected String responseLimit;
    
    /**
     * Gets the value of the displayName property.
     * 
     * @return
     *         possible object is
     *         {@link String }
     * 
     */
    public String getDisplayName()
    {
      return displayName;
    }

    /**
     * Sets the value of the displayName property.
     * 
     * @param value
     *              allowed object is
     *              {@link String }
     * 
     */
    public void setDisplayName(String value)
    {
      this.displayName = value;
    }

    /**
     * Gets the value of the timeRange property.
     * 
     * @return
     *         possible object is
     *         {@link TimeRange }
     * 
     */
    public TimeRange getTimeRange()
    {
      return timeRange;
    }

    /**
     * Sets the value of the timeRange property.
     * 
     * @param value
     *              allowed object is
     *              {@link TimeRange }
     * 
     */
    public void setTimeRange(TimeRange value)
    {
      this.timeRange = value;
    }

    /**
     * Gets the value of the targetRollup property.
     * 
     * @return
     *         possible object is
     *         {@link TargetRollup }
     * 
     */
    public TargetRollup getTargetRollup()
    {
      return targetRollup;
    }

    /**
     * Sets the value of the targetRollup property.
     * 
     * @param value
     *              allowed object is
     *              {@link TargetRollup }
     * 
     */
    public void setTargetRollup(TargetRollup value)
    {
      this.targetRollup = value;
    }

    /**
     * Gets the value of the responseLimit property.
     * 
     * @return
     *         possible object is
     *         {@link String }
     * 
     */
    public String getResponseLimit()
    {
      return responseLimit;
    }

    /**
     * Sets the value of the responseLimit property.
     * 
     * @param value
     *              allowed object is
     *              {@link String }
     * 
     */
    public void setResponseLimit(String value)
    {
      this.responseLimit = value;
    }

    // Wraps a single rollup string so that it appears as a nested element under target_rollup.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "rollup"
    })
    public static class TargetRollup
    {
      @XmlElement (required = true)
      protected String rollup;
      
      /**
       * Gets the value of the rollup property.
       * 
       * @return
       *         possible object is
       *         {@link String }
       * 
       */
      public String getRollup()
      {
        return rollup;
      }

      /**
       * Sets the value of the rollup property.
       * 
       * @param value
       *              allowed object is
       *              {@link String }
       * 
       */
      public void setRollup(String value)
      {
        this.rollup = value;
      }
    }

    // Begin and end times are kept as unparsed strings, in the order beginTime then endTime.
    @XmlAccessorType (XmlAccessType.FIELD)
    @XmlType (name = "", propOrder = {
        "beginTime",
        "endTime"
    })
    public static class TimeRange
    {
      @XmlElement (required = true)
      protected String beginTime;
      
      @XmlElement (required = true)
      protected String endTime;

      /**
       * Gets the value of the beginTime property.
       * 
       * @return
       *         possible object is
       *         {@link String }
       * 
       */
      public String getBeginTime()
      {
        return beginTime;
      }

      /**
       * Sets the value of the beginTime property.
       * 
       * @param value
       *              allowed object is
       *              {@link String }
       * 
       */
      public void setBeginTime(String value)
      {
        this.beginTime = value;
      }

      /**
       * Gets the value of the endTime property.
       * 
       * @return
       *         possible object is
       *         {@link String }
       * 
       */
      public String getEndTime()
      {
        return endTime;
      }

      /**
       * Sets the value of the endTime property.
       * 
       * @param value
       *              allowed object is
       *              {@link String }
       * 
       */
      public void setEndTime(String value)
      {
        this.endTime = value;
      }
    }
  }

  // Holds the repeated TargetMetric elements. Each entry names one target and the metrics
  // requested for it.
  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlType(name = "", propOrder = {
      "targetMetric"
  })
  public static class TargetMetrics
  {

    @XmlElement (name = "TargetMetric")
    protected List<TargetMetric> targetMetric;
    
    /**
     * Gets the value of the targetMetric property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be
     * present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the targetMetric property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getTargetMetric().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TargetMetrics.TargetMetric }
     * 
     * 
     */
    public List<TargetMetric> getTargetMetric()
    {
      // The list is created on first access, so callers never get null and can add to the list
      // that is returned. An empty request yields an empty list here, not null.
      if (targetMetric == null)
      {
        targetMetric = new ArrayList<TargetMetrics.TargetMetric>();
      }
      return this.targetMetric;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "targetName",
        "targetType",
        "targetProperty",
        "metrics"
    })
    public static class TargetMetric
    {
      // The XML names use a capital letter after the underscore, so target_Name and target_Type
      // must match exactly in incoming documents.
      @XmlElement(name = "target_Name", required = true)
      protected String targetName;
      
      @XmlElement(name = "target_Type", required = true)
      protected String targetType;
      
      // target_property carries name and value attributes for the target, as a list of Property
      // entries.
      @XmlElement(name = "target_property", required = true)
      protected TargetProperty targetProperty;
      
      @XmlElement(required = true)
      protected Metrics metrics;
      
      /**
       * Gets the value of the targetName property.
       * 
       * @return
       *         possible object is
       *         {@link String }
       * 
       */
      public String getTargetName()
      {
        return targetName;
      }

      /**
       * Sets the value of the targetName property.
       * 
       * @param value
       *              allowed object is
       *              {@link String }
       * 
       */
      public void setTargetName(String value)
      {
        this.targetName = value;
      }

      /**
       * Gets the value of the targetType property.
       * 
       * @return
       *         possible object is
       *         {@link String }
       * 
       */
      public String getTargetType()
      {
        return targetType;
      }

      /**
       * Sets the value of the targetType property.
       * 
       * @param value
       *              allowed object is
       *              {@link String }
       * 
       */
      public void setTargetType(String value)
      {
        this.targetType = value;
      }

      /**
       * Gets the value of the targetProperty property.
       * 
       * @return
       *         possible object is
       *         {@link TargetProperty }
       * 
       */
      public TargetProperty getTargetProperty()
      {
        return targetProperty;
      }

      /**
       * Sets the value of the targetProperty property.
       * 
       * @param value
       *              allowed object is
       *              {@link TargetProperty }
       * 
       */
      public void setTargetProperty(TargetProperty value)
      {
        this.targetProperty = value;
      }

      /**
       * Gets the value of the metrics property.
       * 
       * @return
       *         possible object is
       *         {@link Metrics }
       * 
       */
      public Metrics getMetrics()
      {
        return metrics;
      }

      /**
       * Sets the value of the metrics property.
       * 
       * @param value
       *              allowed object is
       *              {@link Metrics }
       * 
       */
      public void setMetrics(Metrics value)
      {
        this.metrics = value;
      }

      // Wraps the repeated metric elements for one target.
      @XmlAccessorType(XmlAccessType.FIELD)
      @XmlType(name = "", propOrder = {
          "metric"
      })
      public static class Metrics
      {
        // No element name is given, so each entry is read from an element called metric.
        protected List<Metric> metric;

        /**
         * Gets the value of the metric property.
         * 
         * <p>
         * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will
         * be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the metric property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * 
         * <pre>
         * getMetric().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link Metrics.Metric }
         * 
         * 
         */
        public List<Metric> getMetric()
        {
          // Created on first access, as in getTargetMetric, so the returned list is never null and
          // is the live backing list.
          if (metric == null)
          {
            metric = new ArrayList<Metrics.Metric>();
          }
          return this.metric;
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "metricGroup",
            "metricColumn",
            "metricKeyvalue"
        })
        public static class Metric
        {
          // metricGroup and metricColumn take their element names from the field names, while the
          // key value uses metric_keyvalue.
          @XmlElement(required = true)
          protected String metricGroup;
          
          @XmlElement(required = true)
          protected String metricColumn;
          
          @XmlElement (name = "metric_keyvalue")
          protected String metricKeyvalue;
          
          // name is read from an attribute of the metric element, not from a child element.
          @XmlAttribute
          protected String name;

          /**
           * Gets the value of the metricGroup property.
           * 
           * @return
           *         possible object is
           *         {@link String }
           * 
           */
          public String getMetricGroup()
          {
            return metricGroup;
          }

          /**
           * Sets the value of the metricGroup property.
           * 
           * @param value
           *              allowed object is
           *              {@link String }
           * 
           */
          public void setMetricGroup(String value)
          {
            this.metricGroup = value;
          }

          /**
           * Gets the value of the metricColumn property.
           * 
           * @return
           *         possible object is
           *         {@link String }
           * 
           */
          public String getMetricColumn()
          {
            return metricColumn;
          }

          /**
           * Sets the value of the metricColumn property.
           * 
           * @param value
           *              allowed object is
           *              {@link String }
           * 
           */
          public void setMetricColumn(String value)
          {
            this.metricColumn = value;
          }

          /**
           * Gets the value of the metricKeyvalue property.
           * 
           * @return
           *         possible object is
           *         {@link String }
           * 
           */
          public String getMetricKeyvalue()
          {
            return metricKeyvalue;
          }

          /**
           * Sets the value of the metricKeyvalue property.
           * 
           * @param value
           *              allowed object is
           *              {@link String }
           * 
           */
          public void setMetricKeyvalue(String value)
          {
            this.metricKeyvalue = value;
          }

          /**
           * Gets the value of the name property.
           * 
           * @return
           *         possible object is
           *         {@link String }
           * 
           */
          public String getName()
          {
            return name;
          }

          /**
           * Sets the value of the name property.
           * 
           * @param value
           *              allowed object is
           *              {@link String }
           * 
           */
          public void setName(String value)
          {
            this.name = value;
          }

        }

      }

      @XmlAccessorType(XmlAccessType.FIELD)
      @XmlType(name = "", propOrder = {
          "property"
      })
      public static class TargetProperty
      {
        protected List<Property> property;

        /**
         * Gets the value of the property property.
         * 
         * <p>
         * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be
         * present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the property property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * 
         * <pre>
         * getProperty().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link TargetProperty.Property }
         * 
         * 
         */
        public List<Property> getProperty()
        {
          // Created on first access, so the returned list is never null and changes to it show up
          // in the object.
          if (property == null)
          {
            property = new ArrayList<TargetMetrics.TargetMetric.TargetProperty.Property>();
          }
          return this.property;
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "value"
        })
        public static class Property
        {
          // value is the text content of the property element, while name and values come from
          // attributes on that element. A class with an XmlValue field cannot also hold child
          // elements.
          @XmlValue
          protected String value;
          @XmlAttribute
          protected String name;
          @XmlAttribute
          protected String values;

          /**
           * Gets the value of the value property.
           * 
           * @return
           *         possible object is
           *         {@link String }
           * 
           */
          public String getValue()
          {
            return value;
          }

          /**
           * Sets the value of the value property.
           * 
           * @param value
           *              allowed object is
           *              {@link String }
           * 
           */
          public void setValue(String value)
          {
            this.value = value;
          }

          /**
           * Gets the value of the name property.
           * 
           * @return
           *         possible object is
           *         {@link String }
           * 
           */
          public String getName()
          {
            return name;
          }

          /**
           * Sets the value of the name property.
           * 
           * @param value
           *              allowed object is
           *              {@link String }
           * 
           */
          public void setName(String value)
          {
            this.name = value;
          }

          /**
           * Gets the value of the values property.
           * 
           * @return
           *         possible object is
           *         {@link String }
           * 
           */
          public String getValues()
          {
            return values;
          }

          /**
           * Sets the value of the values property.
           * 
           * @param value
           *              allowed object is
           *              {@link String }
           * 
           */
          public void setValues(String value)
          {
            this.values = value;
          }
        }
      }
    }
  }
}
