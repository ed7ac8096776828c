/*
 * Holds the options of a form for deleting rejected messages in bulk: which of three scope options
 * is set, a preset age and a begin/end date range. populateFilter copies the choice into a
 * caller's IFaultFilter, or shows an error dialog and returns null. getAllInstrKey returns a
 * resource key chosen by the current fault context. The preset list is built on first call and
 * cached, and reset restores the field defaults but keeps that list. Both context-reading methods
 * resolve the fault controller from view scope on every call.
 */
package oracle.sysman.emai.view.sca.fault;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import javax.faces.context.FacesContext;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.fault.IFaultFilter;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

// delete options are only the subset of recovery options
public final class RejectedMessageDelete
{
  // delete optins
  private boolean _commonOption = true;
  /**
   * populateFilter checks all first and then match; when neither is true the preset branch runs
   * whatever _commonOption holds.
   */
  private boolean _matchOption  = false;
  private boolean _allOption    = false;
  // 1 day
  private final static String OPTION1 = "option1"; 
  // 1 week
  private final static String OPTION2 = "option2";
  // 1 month
  private final static String OPTION3 = "option3";
  // 1 year
  private final static String OPTION4 = "option4";
  // presets
  private String _preSetValue = OPTION1;
  private ArrayList<HashMap> _preSetOptions;
   // common instance options
  private Date _startTimeBegin;
  private Date _startTimeEnd;
  
  public RejectedMessageDelete()
  {
  }

  public void reset()
  {
    this._commonOption = true;
    this._matchOption = false;
    this._allOption = false;
    this._preSetValue = OPTION1;
    // match criteria
    this._startTimeBegin = null;
    this._startTimeEnd = null;
  }
  
  public boolean getDeleteCommonOption()
  {
    return _commonOption;
  }
  
  public void setDeleteCommonOption(boolean commonOption)
  {
    this._commonOption = commonOption;
  }
  
  public boolean getDeleteMatchOption()
  {
    return _matchOption;
  }
  
  public void setDeleteMatchOption(boolean matchOption)
  {
    this._matchOption = matchOption;
  }
  
  public boolean getDeleteAllOption()
  {
    return _allOption;
  }
  
  public void setDeleteAllOption(boolean allOption)
  {
    this._allOption = allOption;
  }
  
  public void setPreSetValue(String preSetValue)
  {
    this._preSetValue = preSetValue;
  }
  
  public String getPreSetValue()
  {
    return this._preSetValue;
  }
  
  /**
   * Builds the four presets in day, week, month and year order on the first call, then returns the
   * same list; labels are resource keys.
   */
  public ArrayList<HashMap> getPreSetValueOptions()
  {
    if (_preSetOptions == null)
    {
      ArrayList<HashMap> options = new ArrayList<HashMap>();
      
      HashMap<String, String> option = new HashMap<String, String>();
      option.put("value", OPTION1);
      option.put("label", "PURGE_COMPOSITE_INST_COMMON_OPTION2");
      options.add(option);
      
      option = new HashMap<String, String>();
      option.put("value", OPTION2);
      option.put("label", "PURGE_COMPOSITE_INST_COMMON_OPTION3");
      options.add(option);
      
      option = new HashMap<String, String>();
      option.put("value", OPTION3);
      option.put("label", "PURGE_COMPOSITE_INST_COMMON_OPTION4");
      options.add(option);
      
      option = new HashMap<String, String>();
      option.put("value", OPTION4);
      option.put("label", "PURGE_COMPOSITE_INST_COMMON_OPTION5");
      options.add(option);
      
      _preSetOptions = options;
    }
    return _preSetOptions;
  }
  
  public void setStartTimeBegin(Date startTimeBegin)
  {
    this._startTimeBegin = startTimeBegin;
  }
  
  public Date getStartTimeBegin()
  {
    return this._startTimeBegin;
  }
  
  public void setStartTimeEnd(Date startTimeEnd)
  {
    this._startTimeEnd = startTimeEnd;
  }
  
  public Date getStartTimeEnd()
  {
    return this._startTimeEnd;
  }

  
  /**
   * Returns a key rather than resolved text. SOA infrastructure home, composite service home and
   * every other context each map to their own key.
   */
  public String getAllInstrKey()
  {
    FaultController faultController = (FaultController)AdfUtil.resolveVariable("viewScope.fault_controller");
    FaultContext context = faultController.getFaultContext();
    if (context.equals(FaultContextViewConstants.SOAINFRA_HOME))
    {
        return "PURGE_REJECTED_DELETE_ALL_TIP_SOA_INFRA";
    }
    else if(context.equals(FaultContextViewConstants.COMPOSITE_SERVICE_HOME)){
       return "PURGE_REJECTED_DELETE_ALL_TIP_SERVICE";  
    }
    else
    return "PURGE_REJECTED_DELETE_ALL_TIP_COMPOSITE";
    
  }
  /**
   * Dates are the only match criteria. With the all option the filter is returned untouched; with
   * match the range is validated and copied; otherwise a preset age sets the bounds. A null return
   * means an error dialog was shown.
   */
  public IFaultFilter populateFilter(IFaultFilter filter)
  {
    FaultController faultController = (FaultController)AdfUtil.resolveVariable("viewScope.fault_controller");
    FaultPopupView faultPopup = faultController.getFaultHandler().getFaultPopupView();
    
    if (!_allOption)
    {
      if (_matchOption)
      {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        // With both dates empty there is no criterion at all, so the generic message is shown with
        // no component anchor.
        if (_startTimeBegin == null && _startTimeEnd == null)
        {
          String validationMess = ResourceUtils.getAppMessage("PURGE_OPTIONS_VALIDATION1",
                                                              NLSUtil.getClientLocale());
          AdfUtil.showMessageDialog(null,AdfUtil.MESSAGE_TYPE.ERROR,validationMess, validationMess, false, null);
          return null;
        }
        //start time from/to
        if (_startTimeBegin == null && _startTimeEnd != null)
        {
          // A one-sided range is reported on the component of the empty field, the begin field
          // here and the end field in the next check.
          String validationMess = ResourceUtils.getAppMessage("PURGE_OPTIONS_VALIDATION2",
                                                              NLSUtil.getClientLocale());
          AdfUtil.showMessageDialog(faultPopup.getDelStartTimeBeginComp().getClientId(facesContext),
                                    AdfUtil.MESSAGE_TYPE.ERROR,validationMess,validationMess, false, null);
          return null;
        }
        
        if (_startTimeBegin != null && _startTimeEnd == null)
        {
          String validationMess = ResourceUtils.getAppMessage("PURGE_OPTIONS_VALIDATION2",
                                                              NLSUtil.getClientLocale());
          AdfUtil.showMessageDialog(faultPopup.getDelStartTimeEndComp().getClientId(facesContext),
                                    AdfUtil.MESSAGE_TYPE.ERROR,validationMess,validationMess, false, null);
          return null;
        }
        
        if (_startTimeBegin != null && _startTimeEnd != null)
        {
          //start should be before the end
          if(_startTimeBegin.compareTo(_startTimeEnd) > 0)
          {
            // A begin after the end is rejected, while equal dates pass.
            String validationMess = ResourceUtils.getAppMessage("PURGE_OPTIONS_VALIDATION3",
                                                                NLSUtil.getClientLocale());
            AdfUtil.showMessageDialog(faultPopup.getDelStartTimeEndComp().getClientId(facesContext),
                                      AdfUtil.MESSAGE_TYPE.ERROR,validationMess,validationMess, false, null);
            return null;
          }
        }
        //prepare for criteria
        filter.setFaultTimeFrom(_startTimeBegin);
        filter.setFaultTimeTo(_startTimeEnd);
        
      }
      else
      {
        // Pre-set criteria option
        Date startTime = new Date(0);
        // The presets run from Date(0) to now minus 24 hours, 7 days or 31 days, and option4 sets
        // only an upper bound of now minus 365 days. A null preset throws NullPointerException,
        // and an unknown one leaves the filter as given.
        String presetVal = getPreSetValue();
        if (presetVal.equals(OPTION1))
        {
          filter.setFaultTimeFrom(startTime);
          filter.setFaultTimeTo(new Date(System.currentTimeMillis() - 86400000L));             
        }
        else if (presetVal.equals(OPTION2))
        {
          filter.setFaultTimeFrom(startTime);
          filter.setFaultTimeTo(new Date(System.currentTimeMillis() - 604800000L));
        }
        else if (presetVal.equals(OPTION3))
        {
          filter.setFaultTimeFrom(startTime);
          filter.setFaultTimeTo(new Date(System.currentTimeMillis() - 2678400000L));
        }
        else if (presetVal.equals(OPTION4))
        {
          // The lower bound is not set for this preset and keeps whatever the filter already held.
          filter.setFaultTimeTo(new Date(System.currentTimeMillis() - 31536000000L));
        }
      }
    }
    return filter;
  }
  
  private boolean _isEmpty(String val)
  {
    return val == null || val.equals("") ;
  }
  
}
