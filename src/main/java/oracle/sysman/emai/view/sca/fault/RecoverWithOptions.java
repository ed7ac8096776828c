/*
 * Holds the state of a form for recovering faults in bulk: the chosen action (retry or abort),
 * which of three scope options is set, a preset age and the match criteria. The option lists feed
 * choice components as maps with "value" and "label" keys, built on first call and cached for the
 * life of the object. populateFilter reads the current state and copies it into a caller's
 * IFaultFilter, or shows an error dialog and returns null when the match criteria are incomplete.
 * The text getters and populateFilter look up the fault controller in view scope on every call, so
 * they need an active view with that variable bound.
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

public class RecoverWithOptions
{
  //recovery actions
  private final static String RETRY_ACTION = "retry";
  private final static String ABORT_ACTION = "abort";
  /**
   * Defaults to retry, and reset restores it; the setter accepts any string, not only the two
   * listed values.
   */
  private String              m_recoveryAction = RETRY_ACTION;
  /**
   * Null until getRecoveryActions first builds it.
   */
  private ArrayList<HashMap>  m_recoveryActions;
  
  // recovery optins
  private boolean _commonOption = true;
  /**
   * populateFilter checks these in order, all first and then match; when neither is true the
   * preset branch runs whatever _commonOption holds.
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
  /**
   * Null until getPreSetValueOptions first builds it.
   */
  private ArrayList<HashMap> _preSetOptions;
   // common instance options
  private String _id;
  /**
   * Copied unchanged into the filter's error message criterion when the match option is used.
   */
  private String _errorMessage;
  private Date _startTimeBegin;
  private Date _startTimeEnd;
  
  public RecoverWithOptions()
  {
  }

  /**
   * Puts every option back to its field default so a reopened form starts clean; the cached option
   * lists are not cleared.
   */
  public void reset()
  {
    this.m_recoveryAction = RETRY_ACTION;
    this._commonOption = true;
    this._matchOption = false;
    this._allOption = false;
    this._preSetValue = OPTION1;
    // match criteria
    this._id = null;
    this._errorMessage = null;
    this._startTimeBegin = null;
    this._startTimeEnd = null;
  }
  
  /**
   * Builds the two-entry list on the first call and returns that same instance afterwards; the
   * labels are resource keys for the view to resolve, not display text.
   */
  public ArrayList<HashMap> getRecoveryActions()
  {
    if (m_recoveryActions == null)
    {
      ArrayList<HashMap> actions = new ArrayList<HashMap >();
      //retry
      HashMap<String, String> action = new HashMap<String, String>();
      action.put("value", RETRY_ACTION);
      action.put("label", "BPEL_ENG_FAULT_ACTION_RETRY_DESC");
      actions.add(action);
      // abort
      action = new HashMap<String, String>();
      action.put("value", ABORT_ACTION);
      action.put("label", "BPEL_ENG_FAULT_ACTION_ABORT_DESC");
      actions.add(action);
      m_recoveryActions = actions;
    }
    return m_recoveryActions;
  }
  
  /**
   * Sets the recovery action which was selected by the user.
   * @param a_action recorvery action the user selected
   */
  public void setRecoveryAction(String a_action)
  {
    m_recoveryAction = a_action;
  }
  
  /**
   * Gets the recovery action the user selected.
   * @return recovery action
   */
  public String getRecoveryAction()
  {
    return m_recoveryAction;
  }  
  
  public boolean getRecoveryCommonOption()
  {
    return _commonOption;
  }
  
  public void setRecoveryCommonOption(boolean commonOption)
  {
    this._commonOption = commonOption;
  }
  
  public boolean getRecoveryMatchOption()
  {
    return _matchOption;
  }
  
  public void setRecoveryMatchOption(boolean matchOption)
  {
    this._matchOption = matchOption;
  }
  
  public boolean getRecoveryAllOption()
  {
    return _allOption;
  }
  
  public void setRecoveryAllOption(boolean allOption)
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
   * Four entries in day, week, month and year order, whose values are the strings populateFilter
   * compares the preset against.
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
  
  public void setId(String id)
  {
    this._id = id;
  }
  
  public String getId()
  {
    return this._id;
  }
  
  public void setErrorMessageLike(String errorMessage)
  {
    this._errorMessage = errorMessage;
  }
  
  public String getErrorMessageLike()
  {
    return this._errorMessage;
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
   * The SOA infrastructure home context gets its own tip and every other context gets the
   * composite tip, both resolved in the client locale.
   */
  public String getAllInstrKey()
  {
    FaultController faultController = (FaultController)AdfUtil.resolveVariable("viewScope.fault_controller");
    FaultContext context = faultController.getFaultContext();
    if (context.equals(FaultContextViewConstants.SOAINFRA_HOME))
    {
      return ResourceUtils.getInfraMessage("RECOVER_ALL_TIP_SOA_INFRA",
                                           NLSUtil.getClientLocale());
    }    
    return ResourceUtils.getInfraMessage("RECOVER_ALL_TIP_SOA_COMPOSITE",
                                         NLSUtil.getClientLocale());  
  }
  
  /**
   * In the composite case the composite display name is formatted into the message as its only
   * argument.
   */
  public String getTitleString()
  {
    FaultController faultController = (FaultController)AdfUtil.resolveVariable("viewScope.fault_controller");
    FaultContext context = faultController.getFaultContext();
    if (context.equals(FaultContextViewConstants.SOAINFRA_HOME))
    {
      return ResourceUtils.getInfraMessage("RECOVER_FAULTS_WITH_OPTIONS_SOA_INFRA",
                                           NLSUtil.getClientLocale());
    }
    // must be the composite case
    FaultHandler handler = faultController.getFaultHandler();
    String compositeName = handler.getCompositeDisplayName();
    return ResourceUtils.getAppMessage("RECOVER_FAULTS_WITH_OPTIONS_COMPOSITE",
                                       new Object[] {compositeName},
                                       NLSUtil.getClientLocale());
  }
  /**
   * Returns the same filter it was given after filling it, or null when validation fails, so
   * callers must check for null before using the result. With the all option set the filter comes
   * back untouched.
   */
  public IFaultFilter populateFilter(IFaultFilter filter)
  {
    FaultController faultController = (FaultController)AdfUtil.resolveVariable("viewScope.fault_controller");
    FaultPopupView faultPopup = faultController.getFaultHandler().getFaultPopupView();
    
    if (!_allOption)
    {
      if (_matchOption)
      {
        // The faces context is only used to get client ids, so that date errors are shown against
        // the matching field. At least one criterion must be present, and a string of spaces
        // counts as present because _isEmpty checks only for null and "".
        FacesContext facesContext = FacesContext.getCurrentInstance();
        //check id and errormessage empty or not
        if (_isEmpty(_id) && _startTimeBegin == null && _startTimeEnd == null && _isEmpty(_errorMessage))
        {
          String validationMess = ResourceUtils.getAppMessage("PURGE_OPTIONS_VALIDATION1",
                                                              NLSUtil.getClientLocale());
          AdfUtil.showMessageDialog(null,AdfUtil.MESSAGE_TYPE.ERROR,validationMess, validationMess, false, null);
          return null;
        }
        //start time from/to
        if (_startTimeBegin == null && _startTimeEnd != null)
        {
          // Only an end date was given, so the message is attached to the begin date component,
          // the field left empty.
          String validationMess = ResourceUtils.getAppMessage("PURGE_OPTIONS_VALIDATION2",
                                                              NLSUtil.getClientLocale());
          AdfUtil.showMessageDialog(faultPopup.getDelStartTimeBeginComp().getClientId(facesContext),
                                    AdfUtil.MESSAGE_TYPE.ERROR,validationMess,validationMess, false, null);
          return null;
        }
        
        if (_startTimeBegin != null && _startTimeEnd == null)
        {
          // Only a begin date was given, so the message is attached to the end date component.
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
            // Only compareTo > 0 is rejected, so a begin equal to the end passes.
            String validationMess = ResourceUtils.getAppMessage("PURGE_OPTIONS_VALIDATION3",
                                                                NLSUtil.getClientLocale());
            AdfUtil.showMessageDialog(faultPopup.getDelStartTimeEndComp().getClientId(facesContext),
                                      AdfUtil.MESSAGE_TYPE.ERROR,validationMess,validationMess, false, null);
            return null;
          }
        }
        //prepare for criteria
        filter.setId(_id);
        // Null or empty criteria are copied as they are, alongside the ones that were given.
        filter.setErrorMessage(_errorMessage);
        filter.setFaultTimeFrom(_startTimeBegin);
        filter.setFaultTimeTo(_startTimeEnd);
        
      }
      else
      {
        // Pre-set criteria option
        Date startTime = new Date(0);
        // Each preset sets a window from Date(0) up to now minus a fixed age: 86400000 ms is 24
        // hours, 604800000 is 7 days, 2678400000 is 31 days and 31536000000 is 365 days. For
        // example, with now at 1,000,000,000,000 ms, option2 gives an upper bound of
        // 999,395,200,000.
        String presetVal = getPreSetValue();
        // A null preset value throws NullPointerException here; an unknown value sets no bounds
        // and the filter is returned as given.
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
          // This preset sets only the upper bound, and the lower bound stays whatever the filter
          // already held.
          filter.setFaultTimeTo(new Date(System.currentTimeMillis() - 31536000000L));
        }
      }
    }
    return filter;
  }
  
  /**
   * Only null and the empty string count as empty; whitespace does not.
   */
  private boolean _isEmpty(String val)
  {
    return val == null || val.equals("") ;
  }
  
}
