package oracle.sysman.cfw.admin.ui.home.requests;

/**
 * CfwRequestsUserPref defines user preferences for request filter values.
 */
public class CfwRequestsUserPref 
{

  /**
   * The same default also seeds chartPeriodSelection, so changing it moves both the day filter and
   * the chart period.
   */
  public static final int DEFAULT_DAYS = 6;
  public static final int DEFAULT_VIEWBY = 2;
  public static final int DEFAULT_MAX_ITEMS = 20;
  public static final int DEFAULT_MAX_LONGRUNNING_VAL = 150;
  public static final int DEFAULT_DASH_COLS = 3;
  
  /* Indicates whether is archived is selected */
  private boolean includeArchived = false;
  /* Indicates selected view by */
  private int viewBy = DEFAULT_VIEWBY;  
  /* Indicates noOfDays */
  private int noOfDays = DEFAULT_DAYS;
  /* Indicates Max items limit */
  private int maxItems = DEFAULT_MAX_ITEMS;
  /* Indicates Max Long Running Threshold value */
  private int maxLongRunningThreshold = DEFAULT_MAX_LONGRUNNING_VAL;
  /* Indicates Dashboard No of columns selected */
  private int dashCols = DEFAULT_DASH_COLS;
  /* Indicates Chart Period selection */
  private int chartPeriodSelection = DEFAULT_DAYS;
  /* Service Fulfillment template item value */
  private String serviceTemplateItemValue = "%";
  /*service type item selected value*/
  private String svcTypeItemValue = "%";
  /*family item selected value*/
  private String familyItemValue = "%";
  /*resource provider item selected value*/
  private String rsrcProvItemValue = "%";
  /*resource provider type item selected value*/
  private String rsrcProvTypeItemValue = "%";
  /*request type item selected value*/
  private String requestTypeItemValue = "%";
  
  /**
   * All preferences start from the field defaults; the setters do no range or null checks, so
   * callers must supply usable values.
   */
  public CfwRequestsUserPref()
  {
  }

  /**
   * @param svcTypeItemValue The svcTypeItemValue to set.
   */
  public void setSvcTypeItemValue(String svcTypeItemValue)
  {
    this.svcTypeItemValue = svcTypeItemValue;
  }

  /**
   * @return Returns the svcTypeItemValue.
   */
  public String getSvcTypeItemValue()
  {
    return svcTypeItemValue;
  }

  /**
   * @param familyItemValue The familyItemValue to set.
   */
  public void setFamilyItemValue(String familyItemValue)
  {
    this.familyItemValue = familyItemValue;
  }

  /**
   * @return Returns the familyItemValue.
   */
  public String getFamilyItemValue()
  {
    return familyItemValue;
  }

  /**
   * @param rsrcProvItemValue The rsrcProvItemValue to set.
   */
  public void setRsrcProvItemValue(String rsrcProvItemValue)
  {
    this.rsrcProvItemValue = rsrcProvItemValue;
  }

  /**
   * @return Returns the rsrcProvItemValue.
   */
  public String getRsrcProvItemValue()
  {
    return rsrcProvItemValue;
  }

  /**
   * @param rsrcProvTypeItemValue The rsrcProvTypeItemValue to set.
   */
  public void setRsrcProvTypeItemValue(String rsrcProvTypeItemValue)
  {
    this.rsrcProvTypeItemValue = rsrcProvTypeItemValue;
  }

  /**
   * @return Returns the rsrcProvTypeItemValue.
   */
  public String getRsrcProvTypeItemValue()
  {
    return rsrcProvTypeItemValue;
  }

  /**
   * @param requestTypeItemValue The requestTypeItemValue to set.
   */
  public void setRequestTypeItemValue(String requestTypeItemValue)
  {
    this.requestTypeItemValue = requestTypeItemValue;
  }

  /**
   * @return Returns the requestTypeItemValue.
   */
  public String getRequestTypeItemValue()
  {
    return requestTypeItemValue;
  }
  

  /**
   * @param includeArchived The includeArchived to set.
   */
  public void setIncludeArchived(boolean includeArchived)
  {
    this.includeArchived = includeArchived;
  }

  /**
   * @return Returns the includeArchived.
   */
  public boolean isIncludeArchived()
  {
    return includeArchived;
  }

  /**
   * @param viewBy The viewBy to set.
   */
  public void setViewBy(int viewBy)
  {
    this.viewBy = viewBy;
  }

  /**
   * @return Returns the viewBy.
   */
  public int getViewBy()
  {
    return viewBy;
  }

  /**
   * @param noOfDays The noOfDays to set.
   */
  public void setNoOfDays(int noOfDays)
  {
    this.noOfDays = noOfDays;
  }

  /**
   * @return Returns the noOfDays.
   */
  public int getNoOfDays()
  {
    return noOfDays;
  }

  /**
   * @param maxItems The maxItems to set.
   */
  public void setMaxItems(int maxItems)
  {
    this.maxItems = maxItems;
  }

  /**
   * @return Returns the maxItems.
   */
  public int getMaxItems()
  {
    return maxItems;
  }

  /**
   * @param maxLongRunningThreshold The maxLongRunningThreshold to set.
   */
  public void setMaxLongRunningThreshold(int maxLongRunningThreshold)
  {
    this.maxLongRunningThreshold = maxLongRunningThreshold;
  }

  /**
   * @return Returns the maxLongRunningThreshold.
   */
  public int getMaxLongRunningThreshold()
  {
    return maxLongRunningThreshold;
  }

  /**
   * @param dashCols The dashCols to set.
   */
  public void setDashCols(int dashCols)
  {
    this.dashCols = dashCols;
  }

  /**
   * @return Returns the dashCols.
   */
  public int getDashCols()
  {
    return dashCols;
  }

  /**
   * @param chartPeriodSelection The chartPeriodSelection to set.
   */
  public void setChartPeriodSelection(int chartPeriodSelection)
  {
    this.chartPeriodSelection = chartPeriodSelection;
  }

  /**
   * @return Returns the chartPeriodSelection.
   */
  public int getChartPeriodSelection()
  {
    return chartPeriodSelection;
  }


  /**
   * @param serviceTemplateItemValue The serviceTemplateItemValue to set.
   */
  public void setServiceTemplateItemValue(String serviceTemplateItemValue)
  {
    this.serviceTemplateItemValue = serviceTemplateItemValue;
  }


  /**
   * @return Returns the serviceTemplateItemValue.
   */
  public String getServiceTemplateItemValue()
  {
    return serviceTemplateItemValue;
  }

}
