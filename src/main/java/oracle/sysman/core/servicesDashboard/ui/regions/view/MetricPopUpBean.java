package oracle.sysman.core.servicesDashboard.ui.regions.view;

import oracle.adf.view.page.editor.mode.ModeContext;
import oracle.adf.view.rich.event.PopupFetchEvent;

/**
 * Backing bean for the metric pop-up. Every field is cleared on each fetch, so values never carry
 * over between openings.
 */
public class MetricPopUpBean {
  
  private String targetType;
  private String targetName;
  private String metricName;
  private String metricColumn;
  private String keyValue;
  private String title;
  
  public MetricPopUpBean() {
    super();
  }

  /**
   * A listener which gets called just before the pop up is displayed. Resets all values
   * of the popup to null.
   * @param popupFetchEvent
   */
  public void metricPopFetchListener(PopupFetchEvent popupFetchEvent) {
      targetName = null;
      targetType = null;
      metricColumn = null;
      metricName = null;
      keyValue = null;
      title = null;
  }
  /**
   * Sets the targetType
   */
  public void setTargetType(String targetType)
  {
    this.targetType=targetType;
  }
  
  /**
  * Returns the target type
  * @return targetType
  */  
  public String getTargetType()
  {
    return targetType;
  }
  /**
   * Sets the targetName
   */
   public void setTargetName(String targetName)
   {
     this.targetName=targetName;
   }
   
   /**
   * Returns the target name
   * @return targetName
   */  
   public String getTargetName()
   {
     return targetName;
   }
   
   /**
    * Sets the metricName
    */
    public void setMetricName(String metricName)
    {
      this.metricName=metricName;
    }
    
    /**
    * Returns the metric name
    * @return metricName
    */  
    public String getMetricName()
    {
      return metricName;
    }
    /**
     * Sets the metricColumn
     */
     public void setMetricColumn(String metricColumn)
     {
       this.metricColumn=metricColumn;
     }
     
     /**
     * Returns the metricColumn name
     * @return metricColumn
     */  
     public String getMetricColumn()
     {
       return metricColumn;
     }
  

     /**
        * Sets the keyValue
        */
        public void setKeyValue(String keyValue)
        {
          this.keyValue=keyValue;
        }
        
        /**
        * Returns the keyValue
        * @return keyValue
        */  
        public String getKeyValue()
        {
          return keyValue;
        }

      /**
         * Sets the title
         */
         public void setTitle(String title)
         {
           this.title=title;
         }
         
         /**
         * Returns the title
         * @return title
         */  
         public String getTitle()
         {
           return title;
         }

  /**
   * Check if edit mode
   * @return true or false
   */
  public boolean isEditMode()
   {
       // Reflects the current page editor mode, not any state held by this bean.
       return ModeContext.getCurrent().isInEditMode();
   }
  

  

  
 
 
}
