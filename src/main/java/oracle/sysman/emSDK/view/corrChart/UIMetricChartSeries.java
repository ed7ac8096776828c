package oracle.sysman.emSDK.view.corrChart;

import oracle.sysman.emSDK.model.metricPalette.v2.MetricId;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.bean.PropertyKey;

/**
 * Chart series whose data comes from one metric of a target. Every identifying property feeds into
 * a series ID that is always derived and can never be set directly.
 */
public class UIMetricChartSeries extends UIChartSeries
{
  public static final String COMPONENT_TYPE = "oracle.sysman.core.corrChart.MetricChartSeries";
  public static final String COMPONENT_FAMILY = "oracle.sysman.core.corrChart.MetricChartSeries";

  /**
   * Property type for this series. It extends the UIChartSeries type, so the inherited keys stay
   * valid on instances of this class.
   */
  public static final org.apache.myfaces.trinidad.bean.FacesBean.Type TYPE;

  public static final PropertyKey TARGET_TYPE_KEY;
  public static final PropertyKey TARGET_KEY;
  public static final PropertyKey TARGET_COMPONENT_TYPE_KEY;
  public static final PropertyKey TARGET_COMPONENT_KEY;
  public static final PropertyKey METRIC_KEY;
  public static final PropertyKey METRIC_COLUMN_KEY;
  public static final PropertyKey METRIC_KEY_KEY;
  public static final PropertyKey METRIC_KEYS_KEY;
  public static final PropertyKey METRIC_KEY_1_KEY;
  public static final PropertyKey METRIC_KEY_2_KEY;
  public static final PropertyKey METRIC_KEY_3_KEY;
  public static final PropertyKey METRIC_KEY_4_KEY;
  public static final PropertyKey METRIC_KEY_5_KEY;
  public static final PropertyKey METRIC_KEY_6_KEY;
  public static final PropertyKey METRIC_KEY_7_KEY;
  /**
   * These cache keys hold the target type and name last resolved from the page context. A getter
   * falls back to them when it runs with no current EMContext.
   */
  private static final PropertyKey CACHED_TARGET_TYPE_KEY;
  private static final PropertyKey CACHED_TARGET_KEY;

  static
  {
    // Every key must be registered before TYPE.lock() below. After the lock, registerKey can no
    // longer add keys to this type.
    TYPE = new org.apache.myfaces.trinidad.bean.FacesBean.Type(UIChartSeries.TYPE);
    TARGET_TYPE_KEY = TYPE.registerKey("targetType", String.class, null);
    TARGET_KEY = TYPE.registerKey("target", String.class, null);
    TARGET_COMPONENT_TYPE_KEY = TYPE.registerKey("targetComponentType", String.class, null);
    TARGET_COMPONENT_KEY = TYPE.registerKey("targetComponent", String.class, null);
    METRIC_KEY = TYPE.registerKey("metric", String.class, null);
    METRIC_COLUMN_KEY = TYPE.registerKey("metricColumn", String.class, null);
    METRIC_KEY_KEY = TYPE.registerKey("metricKey", String.class, null);
    // When this key is non-null it takes priority over metricKey1..7 and metricKey in getSeriesId.
    METRIC_KEYS_KEY = TYPE.registerKey("metricKeys", String[].class, null);
    // The seven single-key properties let a page supply a composite key one part at a time.
    // getSeriesId packs them into a seven-element array.
    METRIC_KEY_1_KEY = TYPE.registerKey("metricKey1", String.class, null);
    METRIC_KEY_2_KEY = TYPE.registerKey("metricKey2", String.class, null);
    METRIC_KEY_3_KEY = TYPE.registerKey("metricKey3", String.class, null);
    METRIC_KEY_4_KEY = TYPE.registerKey("metricKey4", String.class, null);
    METRIC_KEY_5_KEY = TYPE.registerKey("metricKey5", String.class, null);
    METRIC_KEY_6_KEY = TYPE.registerKey("metricKey6", String.class, null);
    METRIC_KEY_7_KEY = TYPE.registerKey("metricKey7", String.class, null);

    CACHED_TARGET_TYPE_KEY = TYPE.registerKey("cachedTargetType", String.class, null);
    CACHED_TARGET_KEY = TYPE.registerKey("cachedTarget", String.class, null);

    // Locking freezes the key set. A subclass must build its own Type with this TYPE as the parent
    // if it needs more keys.
    TYPE.lock();
  }

  public java.lang.String getFamily()
  {
    return ("oracle.sysman.core.corrChart.MetricChartSeries");
  }

  protected FacesBean.Type getBeanType()
  {
    return TYPE;
  }

  /**
   * Set the target type for this metric series. If left unset (ie. set to null), the target type will be
   * determined from the current page context.
   * @param targetType the target type for this metric series or null if it should be determined from the
   * current page context
   */
  public void setTargetType(String targetType)
  {
    setProperty(TARGET_TYPE_KEY, targetType);
  }

  /**
   * @return the target type for this metric series (from property or current page context)
   */
  public String getTargetType()
  {
    // An explicit value always wins. The page context is consulted only while the property is
    // null.
    String targetType = (String) this.getProperty(TARGET_TYPE_KEY);
    if(targetType == null)
    {
      EMContext emContext = EMContext.getCurrentEMContext();
      // With no current EMContext, the value cached by an earlier call is returned instead. If no
      // call has cached anything yet, the result is null.
      if(emContext == null)
        targetType = (String) this.getProperty(CACHED_TARGET_TYPE_KEY);
      else
      {
        ContextObject pageContext = emContext.getPageContext();
        if(pageContext != null)
          targetType = pageContext.getType();
        // The cache is written even when the page context is null, so a stored value can be
        // overwritten with null.
        this.setProperty(CACHED_TARGET_TYPE_KEY, targetType);
      }
    }
    return targetType;
  }

  /**
   * Set the target for this metric series. If left unset (ie. set to null), the target will be
   * determined from the current page context.
   * @param target the target for this metric series or null if it should be determined from the
   * current page context
   */
  public void setTarget(String target)
  {
    setProperty(TARGET_KEY, target);
  }

  /**
   * @return the target for this metric series (from property or current page context)
   */
  public String getTarget()
  {
    // This works the same way as getTargetType, but the fallback takes the page context's name and
    // uses its own cache key.
    String target = (String) this.getProperty(TARGET_KEY);
    if(target == null)
    {
      EMContext emContext = EMContext.getCurrentEMContext();
      // Outside an EMContext, the last name resolved inside one is returned. If none was ever
      // resolved, the result is null.
      if(emContext == null)
        target = (String) this.getProperty(CACHED_TARGET_KEY);
      else
      {
        ContextObject pageContext = emContext.getPageContext();
        if(pageContext != null)
          target = pageContext.getName();
        // This stores null when the page context has no object, which clears any earlier cached
        // name.
        this.setProperty(CACHED_TARGET_KEY, target);
      }
    }
    return target;
  }

  /**
   * Set the type of target component that this chart series will get data for.
   * @param targetComponentType the type of target component that this chart series will get its data for
   */
  public void setTargetComponentType(String targetComponentType)
  {
    setProperty(TARGET_COMPONENT_TYPE_KEY, targetComponentType);
  }

  /**
   * @return the type of target component that this chart series will get data for, or null if not set.
   */
  public String getTargetComponentType()
  {
    return (String) this.getProperty(TARGET_COMPONENT_TYPE_KEY);
  }

  /**
   * Set the target component that this chart series gets data for.
   * @param targetComponent the target component that this chart series gets its data for
   */
  public void setTargetComponent(String targetComponent)
  {
    setProperty(TARGET_COMPONENT_KEY, targetComponent);
  }

  /**
   * @return the target component that this chart series will get data for, or null if not set.
   */
  public String getTargetComponent()
  {
    return (String) this.getProperty(TARGET_COMPONENT_KEY);
  }

  /**
   * Set the metric for this series.
   * @param metric the metric for this metric series
   */
  public void setMetric(String metric)
  {
    setProperty(METRIC_KEY, metric);
  }

  /**
   * @return the metric for this metric series.
   */
  public String getMetric()
  {
    return (String) this.getProperty(METRIC_KEY);
  }

  /**
   * Set the metric column for this series if applicable, else set to null.
   * @param metricColumn the metric column for this metric series or null
   */
  public void setMetricColumn(String metricColumn)
  {
    setProperty(METRIC_COLUMN_KEY, metricColumn);
  }

  /**
   * @return the metric column for this metric series if applicable, else null.
   */
  public String getMetricColumn()
  {
    return (String) this.getProperty(METRIC_COLUMN_KEY);
  }

  /**
   * Set the metric key for this series if applicable, else set to null.
   * @param metricKey the metric key for this metric series or null
   */
  public void setMetricKey(String metricKey)
  {
    setProperty(METRIC_KEY_KEY, metricKey);
  }

  /**
   * @return the metric key for this metric series if applicable, else null.
   */
  public String getMetricKey()
  {
    return (String) this.getProperty(METRIC_KEY_KEY);
  }

  /**
   * Set the metric keys as an array.
   * @param metricKeys the metric keys for this metric series or null
   */
  public void setMetricKeys(String[] metricKeys)
  {
    setProperty(METRIC_KEYS_KEY, metricKeys);
  }

  /** 
   * @return the metric keys for this metric series.
   */
  public String[] getMetricKeys()
  {
    return (String[]) this.getProperty(METRIC_KEYS_KEY);
  }

  public void setMetricKey1(String metricKey1)
  {
    setProperty(METRIC_KEY_1_KEY, metricKey1);
  }

  public String getMetricKey1()
  {
    return (String) this.getProperty(METRIC_KEY_1_KEY);
  }

  public void setMetricKey2(String metricKey2)
  {
    setProperty(METRIC_KEY_2_KEY, metricKey2);
  }

  public String getMetricKey2()
  {
    return (String) this.getProperty(METRIC_KEY_2_KEY);
  }

  public void setMetricKey3(String metricKey3)
  {
    setProperty(METRIC_KEY_3_KEY, metricKey3);
  }

  public String getMetricKey3()
  {
    return (String) this.getProperty(METRIC_KEY_3_KEY);
  }

  public void setMetricKey4(String metricKey4)
  {
    setProperty(METRIC_KEY_4_KEY, metricKey4);
  }

  public String getMetricKey4()
  {
    return (String) this.getProperty(METRIC_KEY_4_KEY);
  }

  public void setMetricKey5(String metricKey5)
  {
    setProperty(METRIC_KEY_5_KEY, metricKey5);
  }

  public String getMetricKey5()
  {
    return (String) this.getProperty(METRIC_KEY_5_KEY);
  }

  public void setMetricKey6(String metricKey6)
  {
    setProperty(METRIC_KEY_6_KEY, metricKey6);
  }

  public String getMetricKey6()
  {
    return (String) this.getProperty(METRIC_KEY_6_KEY);
  }

  public void setMetricKey7(String metricKey7)
  {
    setProperty(METRIC_KEY_7_KEY, metricKey7);
  }

  public String getMetricKey7()
  {
    return (String) this.getProperty(METRIC_KEY_7_KEY);
  }

  /**
   * Because the seriesID is constructed dynamically for a MetricChartSeries, you cannot set it
   * explicitly.  If you try it will throw an UnsupportedOperationException.
   * @throws UnsupportedOperationException
   */
  public void setSeriesId(String id)
  {
    // The ID is always computed in getSeriesId, so accepting a value here would have no effect.
    throw new UnsupportedOperationException();
  }

  /**
   * A valid series ID is returned constructed from the metric[Keys], metric, metric column, target 
   * component, target component type, target, and target type
   * @return a valid unique seriesID constructed from the metric[Keys], metric, metric column, target
   * component, target component type, target, and target type
   */
  public String getSeriesId()
  {
    // Because getTargetType and getTarget may write the cache properties, calling this method can
    // change component state.
    String seriesId;
    String targetType = this.getTargetType();
    String target = this.getTarget();
    String targetComponentType = this.getTargetComponentType();
    String targetComponent = this.getTargetComponent();
    String metric = this.getMetric();
    String metricColumn = this.getMetricColumn();
    // Precedence is metricKeys first, then the metricKey1..7 set (chosen only when metricKey1 is
    // non-null), then the single metricKey.
    if(this.getMetricKeys() != null)
      seriesId = MetricId.createMetricIdString(targetType, target, targetComponentType, targetComponent, metric, metricColumn, this.getMetricKeys());
    else if(this.getMetricKey1() != null)
    {
      // The array always has seven entries, and unset slots stay null. For example, with only keys
      // 1 and 2 set the array is {k1, k2, null, null, null, null, null}. Keys 2..7 are ignored
      // unless key 1 is set.
      seriesId = MetricId.createMetricIdString(targetType, target, targetComponentType, targetComponent, metric, metricColumn, 
                                               new String[] {  this.getMetricKey1(), this.getMetricKey2(),
                                                               this.getMetricKey3(), this.getMetricKey4(),
                                                               this.getMetricKey5(), this.getMetricKey6(),
                                                               this.getMetricKey7()});
    }
    else
      seriesId = MetricId.createMetricIdString(targetType, target, targetComponentType, targetComponent, metric, metricColumn, new String[] { this.getMetricKey() });
    // In the last branch, an unset metricKey still yields a one-element array holding null rather
    // than an empty array.
    return seriesId;
  }
}
