package oracle.sysman.eml.metrics.target;

import oracle.cabo.ui.data.DataObject;
import oracle.sysman.emSDK.util.error.ErrorData;
import oracle.sysman.eml.mntr.util.GenDataObjectList;

/**
 * Model for the metric thresholds segment
 */
public class MetricThresholdsSegmentBean
{
  private Object m_modelBean = null;
  private String m_type = null;
  private String m_formName = null;
  private String m_newFilterMode = null;
  private String m_previousFilterMode = null;
  /**
   * Default filter values for the add-metrics search: all metrics, and names matched by
   * containment.
   */
  private String m_selectedMetrics = "allMetrics";
  private String m_metricNameFilter = "CONTAINS";
  private String m_metricNameString = null;
  private Boolean m_showEnabledCollectionsOnly = Boolean.FALSE;
  private GenDataObjectList m_tableData = null;
  private Boolean m_showKeyNotation = null;
  private ErrorData[] m_errorData = null;
  private DataObject m_rootNode = null;
  /**
   * Constructor
   */
  public MetricThresholdsSegmentBean()
  {
    // Both modes start the same, so the first request detects no filter-mode change.
    m_newFilterMode = "metricsWithThresholdsMode";
    m_previousFilterMode = "metricsWithThresholdsMode";
  }

  /**
   * Get the model bean of this segment
   * @return the model bean of this segment
   */
  public Object getModelBean()
  {
    return m_modelBean;
  }

  /**
   * Set the model bean of this segment
   * @param modelBean the model bean of this segment
   */
  public void setModelBean(Object modelBean)
  {
    m_modelBean = modelBean;
  }

  /**
   * Get the type of the segment
   * @return the type of the segment
   */
  public String getType()
  {
    return m_type;
  }

  /**
   * Set the type of segment
   * @param type the type of segment - templateMetricThresholdsSegment,
   *             templateMetricThresholdsSearchSegment, or
   *             targetMetricThresholdsSegment
   */
  public void setType(String type)
  {
    m_type = type;
    // Unrecognised types leave the current form name unchanged.
    if("templateMetricThresholdsSegment".equals(m_type))
      m_formName = "templatesForm";
    else if("templateMetricThresholdsSearchSegment".equals(m_type))
      m_formName = "addMetricsForm";
    else if("targetMetricThresholdsSegment".equals(m_type))
      m_formName = "MSForm";
  }

  /**
   * Get the errorData array for all the messages associated with this bean
   * @return the errorData array for all the messages associated with this bean
   */
  public ErrorData[] getErrorData()
  {
    return m_errorData;
  }

  /**
   * Set the errorData array for all the messages associated with this bean
   * @param errorData the errorData array for all the messages associated with this bean
   */
  public void setErrorData(ErrorData[] errorData)
  {
    m_errorData = errorData;
  }

  /**
   * Clears the errorData array for all the messages associated with this bean
   */
  public void clearErrorData()
  {
    m_errorData = null;
  }

  /**
   * Get the name of the form where this segment is used
   * @return the name of the form where this segment is used
   */
  public String getFormName()
  {
    return m_formName;
  }

  /**
   * Set the name of the form where this segment is used
   * @param formName the name of the form where this segment is used
   */
  public void setFormName(String formName)
  {
    m_formName = formName;
  }

  /**
   * Get the previous filter mode
   * @return the previous filter mode
   */
  public String getPreviousFilterMode()
  {
    return m_previousFilterMode;
  }

  /**
   * Set the previous filter mode
   * @param previousFilterMode the previous filter mode
   */
  public void setPreviousFilterMode(String previousFilterMode)
  {
    m_previousFilterMode = previousFilterMode;
  }

  /**
   * Get the new filter mode
   * @return the new filter mode
   */
  public String getNewFilterMode()
  {
    return m_newFilterMode;
  }

  /**
   * Set the new filter mode
   * @param newFilterMode the new filter mode
   */
  public void setNewFilterMode(String newFilterMode)
  {
    m_newFilterMode = newFilterMode;
  }

  /**
   * Get the value of selected radio button when adding metrics fron CollSettings segment
   * @return the value of selected radio button when adding metrics fron CollSettings segment
   */
  public String getSelectedMetrics()
  {
    return m_selectedMetrics;
  }

  /**
   * Set the value of selected radio button when adding metrics fron CollSettings segment
   * @param selectedMetrics the value of selected radio button when adding metrics fron CollSettings segment
   */
  public void setSelectedMetrics(String selectedMetrics)
  {
    m_selectedMetrics = selectedMetrics;
  }

  /**
   * Get the type of filter selected in the add metric metric thresholds search
   * @return the type of filter selected in the add metric metric thresholds search
   */
  public String getMetricNameFilter()
  {
    return m_metricNameFilter;
  }

  /**
   * Set the type of filter selected in the add metric metric thresholds search
   * @param metricNameFilter the type of filter selected in the add metric metric thresholds search
   */
  public void setMetricNameFilter(String metricNameFilter)
  {
    m_metricNameFilter = metricNameFilter;
  }

  /**
   * Get the metric name search string facilitating the displayed table of rows.
   * @return the metric name search string facilitating the displayed table of
   *         rows.
   */
  public String getMetricNameString()
  {
    return m_metricNameString;
  }

  /**
   * Set the metric name search string facilitating the fill for the table of rows.
   * @param metricNameString the metric name search string facilitating the fill
   *                         for the table of rows.
   */
  public void setMetricNameString(String metricNameString)
  {
    m_metricNameString = metricNameString;
  }

  /**
   * Get the value of the "Show Enabled Collections Only" checkbox when adding
   * metrics fron CollSettings segment
   * @return the value of the "Show Enabled Collections Only" checkbox when adding
   * metrics fron CollSettings segment
   */
  public Boolean getShowEnabledCollectionsOnly()
  {
    return m_showEnabledCollectionsOnly;
  }

  /**
   * Set the value of the "Show Enabled Collections Only" when adding metrics from
   * CollSettings segment
   * @param enabledCollectionOnly the value of the "Show Enabled Collections Only"
   * checkbox when adding metrics fron CollSettings segment; when 
   * enabledCollectionOnly is Boolean.TRUE, add metrics from CollSettings segment 
   * only shows collections which are already enabled.
   * Default value is false.
   */
  public void setShowEnabledCollectionsOnly(Boolean enabledCollectionOnly)
  {
    this.m_showEnabledCollectionsOnly = enabledCollectionOnly;
  }

  /**
   * Get the tabular data
   * @return the tabular data
   */
  public GenDataObjectList getTableData()
  {
    return m_tableData;
  }

  /**
   * Set the tabular data
   * @param list the tabular data
   */
  public void setTableData(GenDataObjectList list)
  {
    m_tableData = list;
  }

  /**
   * Get the value of the "Show Key Notation" checkbox when adding metrics fron
   * CollSettings segment
   * @return the value of the "Show Key Notation" checkbox when adding metrics fron
   * CollSettings segment
   */
  public Boolean getShowKeyNotation()
  {
    return m_showKeyNotation;
  }

  /**
   * Set the value of the "Show Key Notation" when adding metrics fron CollSettings segment
   * @param showKeyNotation the value of the "Show Key Notation" checkbox when adding
   * metrics fron CollSettings segment
   */
  public void setShowKeyNotation(Boolean showKeyNotation)
  {
    m_showKeyNotation = showKeyNotation;
  }
  
  /**
   * Sets the threshold tree root node
   * @param rootNode the root node of the tree to be set
   */
  public void setRootNode(DataObject rootNode)
  {
    this.m_rootNode = rootNode;
  }
  
  /**
   * Returns the root node of the threshold tree
   * @return the root node of the threshold tree
   */
  public DataObject getRootNode()
  {
    return m_rootNode;
  }
}
