/*
 * Holds a time-range selection for a region: start and end dates, a selection type, and the radio
 * component binding. The dates and type are plain properties, with no check that the end follows
 * the start or that the type is 0 or 1.
 */
package oracle.sysman.apm.btm.ui.view.beans;

import java.util.Date;

import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.input.RichSelectOneRadio;

/**
 * Bean representing a region for selecting a time.
 */
public class BtmTimeSelectorRegion
  {
    /**
     * Selection type codes, 0 for fixed time and 1 for variable time, used as values of
     * timeSelectionType; they are instance fields, not static constants.
     */
    private int FIXED_TIME = 0;
    private int VAR_TIME = 1;
    
    private Date startDate;
    private Date endDate;
    
    private RichSelectOneRadio timeTypeOneRadio;
    private RichSelectOneChoice fixedChoicesComboBox;
    
    private int timeSelectionType = FIXED_TIME; //default
    
    public BtmTimeSelectorRegion()
      {
        // Both dates are taken at construction, so the default window starts when this bean
        // instance is created.
        startDate = new Date ();
        // Date counts milliseconds, so 3600L * 1000L makes the end one hour after the start.
        endDate = new Date (startDate.getTime()+3600L * 1000L);
      }
    
    

    public void setStartDate (final Date startDate)
      {
        this.startDate = startDate;
      }
    
    public Date getStartDate ()
      {
        return startDate;
      }
    
    public void setEndDate (final Date endDate)
      {
        this.endDate = endDate;
      }
    
    public Date getEndDate ()
      {
        return endDate;
      }

    public void setTimeTypeOneRadio (RichSelectOneRadio timeTypeOneRadio)
      {
        this.timeTypeOneRadio = timeTypeOneRadio;
      }

    public RichSelectOneRadio getTimeTypeOneRadio ()
      {
        return timeTypeOneRadio;
      }

    public void setTimeSelectionType (int timeSelectionType)
      {
        this.timeSelectionType = timeSelectionType;
      }

    public int getTimeSelectionType ()
      {
        return timeSelectionType;
      }
  }
