/*
 * Backs a delete popup for composite instances and turns the user's choices into an
 * InstancesFilter. It holds the delete mode (preset, match or all), the chosen preset, a
 * start-time range and a state. The popup-fetch listener calls reset, so each opening starts in
 * preset mode with OPTION2 selected. getPreSetValueOptions and getStateOptions build their
 * value/label lists on first use and cache them. getDeleteOptionsFilter checks the all mode first,
 * then match, then falls back to presets. In match mode it validates the inputs, shows an error
 * dialog and returns null on the first failure, so a caller must treat null as "do not delete".
 */
package oracle.sysman.emai.view.sca.share.composite;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import javax.faces.context.FacesContext;

import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.share.composite.CompositeInstanceState;
import oracle.sysman.emai.model.sca.share.composite.InstancesFilter;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

/**
 *  CompositeInstancesDelete class is helper class to manage the Advanced delete popup.
 */

public final class CompositeInstancesDelete {
    
    public static final String BEAN_NAME = "viewScope.emai_soa_composite_instances_delete_event";
    
    /**
     * getDeleteOptionsFilter reads only _allOption and _matchOption, in that order, so all wins if
     * both are true; the preset branch runs whenever both are false, and _commonOption itself is
     * not consulted there.
     */
    private boolean _commonOption = true;
    private boolean _matchOption  = false;
    private boolean _allOption    = false;
    
    private final static String OPTION1 = "option1";
    private final static String OPTION2 = "option2";
    private final static String OPTION3 = "option3";
    private final static String OPTION4 = "option4";
    private final static String OPTION5 = "option5";
    
    /**
     * Compared with presetVal.equals in getDeleteOptionsFilter, so it must not be null; a value
     * other than OPTION1 to OPTION5 adds no preset criteria to the filter.
     */
    private String _preSetValue = OPTION2;   // OPTION1 .. and so on.
    
    /**
     * Built by getPreSetValueOptions on first call and reused afterwards; reset leaves it in
     * place.
     */
    private ArrayList<HashMap> _preSetOptions;

    private String _instanceId;
    private String _convId;
    private Date _startTimeBegin;
    private Date _startTimeEnd;
    /**
     * Stored in string form and parsed with buildFromStateString when the filter is built; ANY
     * counts as "no state given" in validation #1.
     */
    private String _stateValue = CompositeInstanceState.ANY.toString();
    
    private ArrayList<HashMap> _stateOptions;
    
    /**
     * Returns to preset mode with OPTION2 and clears the time range, conversation id and state;
     * the cached option lists survive.
     */
    public void reset() {
        _commonOption = true;
        _matchOption  = false;
        _allOption    = false;
        _preSetValue = OPTION2;
        _convId = null;
        _startTimeBegin = null;
        _startTimeEnd = null;
        _stateValue = CompositeInstanceState.ANY.toString();
    }
    
    /**
     * Runs each time the popup is fetched, so values typed in an earlier opening do not carry
     * over.
     */
    public void resetDeletePopup(PopupFetchEvent event) {
      reset();
    }
    
    public boolean getDeleteCommonOption() {
        return _commonOption;
    }
    
    public void setDeleteCommonOption(boolean commonOption) {
        this._commonOption = commonOption;
    }

    public boolean getDeleteMatchOption() {
        return _matchOption;
    }

    public void setDeleteMatchOption(boolean matchOption) {
        this._matchOption = matchOption;
    }

    public boolean getDeleteAllOption() {
        return _allOption;
    }

    public void setDeleteAllOption(boolean allOption) {
        this._allOption = allOption;
    }

    public void setPreSetValue(String preSetValue) {
        this._preSetValue = preSetValue; 
    }

    public String getPreSetValue() {
        return _preSetValue;
    }

    /**
     * Each entry maps "value" to a preset key and "label" to a message key, in order OPTION1 to
     * OPTION5; the labels are keys to look up, not display text.
     */
    public ArrayList<HashMap> getPreSetValueOptions() {
        if ( _preSetOptions == null ) {
            ArrayList<HashMap> options = new ArrayList<HashMap>();
    
            HashMap<String, String> option = new HashMap<String, String>();
    
            option.put("value", OPTION1);
            option.put("label", "PURGE_COMPOSITE_INST_COMMON_OPTION1");
            options.add(option);
    
            option = new HashMap();
            option.put("value", OPTION2);
            option.put("label", "PURGE_COMPOSITE_INST_COMMON_OPTION2");
            options.add(option);
    
            option = new HashMap();
            option.put("value", OPTION3);
            option.put("label", "PURGE_COMPOSITE_INST_COMMON_OPTION3");
            options.add(option);
    
            option = new HashMap();
            option.put("value", OPTION4);
            option.put("label", "PURGE_COMPOSITE_INST_COMMON_OPTION4");
            options.add(option);
    
            option = new HashMap();
            option.put("value", OPTION5);
            option.put("label", "PURGE_COMPOSITE_INST_COMMON_OPTION5");
            options.add(option);
    
            _preSetOptions = options;
        }
        
        return _preSetOptions;
    }

    /**
     * Same value/label shape as the preset list: ANY comes first with its own label key, then six
     * states, each labelled by its getStringKey.
     */
    public ArrayList<HashMap> getStateOptions() {
        if ( _stateOptions == null ) {
            ArrayList<HashMap> options = new ArrayList<HashMap>();
    
            HashMap<String, String> option = new HashMap<String, String>();
    
            // ANY instances
            option.put("value", CompositeInstanceState.ANY.toString());
            option.put("label", "SHOW_ANY_INSTANCES_LABEL");
            options.add(option);
    
            option = new HashMap();
            option.put("value", CompositeInstanceState.RUNNING.toString());
            option.put("label", CompositeInstanceState.RUNNING.getStringKey());
            options.add(option);
    
            option = new HashMap();
            option.put("value", CompositeInstanceState.FAULTED.toString());
            option.put("label", CompositeInstanceState.FAULTED.getStringKey());
            options.add(option);
        
            option = new HashMap();
            option.put("value", CompositeInstanceState.STALE.toString());
            option.put("label", CompositeInstanceState.STALE.getStringKey());
            options.add(option);

            option = new HashMap();
            option.put("value", CompositeInstanceState.RECOVERY_REQUIRED.toString());
            option.put("label", CompositeInstanceState.RECOVERY_REQUIRED.getStringKey());
            options.add(option);
        
            option = new HashMap();
            option.put("value", CompositeInstanceState.TERMINATED_BY_USER.toString());
            option.put("label", CompositeInstanceState.TERMINATED_BY_USER.getStringKey());
            options.add(option);
        
            option = new HashMap();
            option.put("value", CompositeInstanceState.COMPLETED.toString());
            option.put("label", CompositeInstanceState.COMPLETED.getStringKey());
            options.add(option);
            
            _stateOptions = options;
            
        }
        
        return _stateOptions;
        
    }
    
    public void setStateValue(String stateValue) {
        this._stateValue = stateValue;
    }

    public String getStateValue() {
        return _stateValue;
    }
    
    public void setConversationId(String convId) {
        this._convId = convId;
    }

    public String getConversationId() {
        return _convId;
    }
    
    public void setStartTimeBegin(Date startTimeBegin) {
        this._startTimeBegin = startTimeBegin;
    }

    public Date getStartTimeBegin() {
        return _startTimeBegin;
    }

    public void setStartTimeEnd(Date startTimeEnd) {
        this._startTimeEnd = startTimeEnd;
    }

    public Date getStartTimeEnd() {
        return _startTimeEnd;
    }
    
    /**
     * Return the selected criteria filter for the Delete Operation.
     * 
     * Supported Advanced Filter options are:
     * 
     *  1. Start Time From - Start Time To
     *  2. State
     * 
     * @return InstancesFilter, or null if the advanced criteria are invalid
     */
    public InstancesFilter getDeleteOptionsFilter() {
        // Every branch below only adds criteria to this fresh filter, and the all mode returns it
        // untouched.
        InstancesFilter filter = new InstancesFilter();
        
        // Delete all: no criteria are set.
        if ( getDeleteAllOption() ) 
            return filter;
        
        // For Advanced Query mode:
        if ( getDeleteMatchOption() ) {
            
            // Parsed from the stored string; the checks below compare it with ANY.
            CompositeInstanceState  selState = CompositeInstanceState.buildFromStateString(getStateValue());
            
            // Used only to compute client ids that anchor error dialogs to the date fields.
            FacesContext facesContext = FacesContext.getCurrentInstance();
            
            // validation #1
            if ( _startTimeBegin == null &&
                 _startTimeEnd == null &&
                 CompositeInstanceState.ANY.equals(selState) ) {
                
                // Rejects match mode with no time range and state ANY, since nothing would narrow
                // the delete.
                String validationMess = ResourceUtils.getAppMessage("PURGE_OPTIONS_VALIDATION1", 
                                                                    NLSUtil.getClientLocale());
                
                // A null client id leaves the dialog unattached to any field, because the error
                // concerns the criteria as a whole.
                AdfUtil.showMessageDialog(
                    null, 
                    AdfUtil.MESSAGE_TYPE.ERROR, 
                    validationMess, 
                    validationMess,
                    false, 
                    null);
                
                return null;
            }
            
            // validation #2
            if ( _startTimeBegin == null &&
                 _startTimeEnd != null ) {
                
                String validationMess = ResourceUtils.getAppMessage("PURGE_OPTIONS_VALIDATION2",
                                                                    NLSUtil.getClientLocale());
               
                // Only the end time was given, so the dialog is anchored to the begin field that
                // is missing.
                AdfUtil.showMessageDialog(
                    getInstancesEvent().getDelStartTimeBeginComp().getClientId(facesContext),
                    AdfUtil.MESSAGE_TYPE.ERROR, 
                    validationMess, 
                    validationMess,
                    false, 
                    null);
                                
                return null;
                
            } else if ( _startTimeBegin != null &&
                        _startTimeEnd == null ) {
                
                String validationMess = ResourceUtils.getAppMessage("PURGE_OPTIONS_VALIDATION2",
                                                                    NLSUtil.getClientLocale());

                // Only the begin time was given, so the dialog points at the missing end field.
                AdfUtil.showMessageDialog(
                    getInstancesEvent().getDelStartTimeEndComp().getClientId(facesContext),
                    AdfUtil.MESSAGE_TYPE.ERROR, 
                    validationMess,
                    validationMess, 
                    false, 
                    null);
                
                return null;
            }
            
            // validation #3
            if ( _startTimeBegin != null &&
                 _startTimeEnd != null &&
                 _startTimeBegin.compareTo(_startTimeEnd) > 0 ) {
                
                // Begin later than end, for example 10:00 to 09:00, gives compareTo > 0 and is
                // rejected; equal times pass.
                String validationMess = ResourceUtils.getAppMessage("PURGE_OPTIONS_VALIDATION3",
                                                                    NLSUtil.getClientLocale());
                
                AdfUtil.showMessageDialog(
                    getInstancesEvent().getDelStartTimeEndComp().getClientId(facesContext),
                    AdfUtil.MESSAGE_TYPE.ERROR, 
                    validationMess, 
                    validationMess,
                    false, 
                    null);
                
                return null;
            }
            
            // After the checks, either both times are null with a state other than ANY, or both
            // are set with begin not after end.
            filter.setStartTimeFrom(_startTimeBegin);
            filter.setStartTimeTo(_startTimeEnd);                
            filter.setState(selState);
            
        } else {
            // Preset options
            
            Date startTime = new Date(0);
            
            // Preset mode: each option sets a fixed window that ends a set time before now.
            String presetVal = getPreSetValue();
            
            if (presetVal.equals(OPTION1)) {
                // Purge all non-active states:
                filter.setStates(CompositeInstanceState.getNonActiveStates());
                            
            } else if (presetVal.equals(OPTION2)) {
                // 24 hours prior to current date/time
                
                // Set Start Time
                filter.setStartTimeFrom(startTime);
                // 86400000 ms = 24 × 60 × 60 × 1000, one day, so the range runs from the epoch
                // (new Date(0)) to exactly 24 hours ago.
                filter.setStartTimeTo(new Date(System.currentTimeMillis() - 86400000));
                
            } else if (presetVal.equals(OPTION3)) {
                // 7 days prior to current date:
                filter.setStartTimeFrom(startTime);
                // 604800000 ms = 7 × 86400000, seven days.
                filter.setStartTimeTo(new Date(System.currentTimeMillis() - 604800000));
                
            } else if (presetVal.equals(OPTION4)) {
                // 31 days
                filter.setStartTimeFrom(startTime);
                // 2678400000 ms = 31 × 86400000, which is above the int maximum of 2147483647 and
                // so needs the long suffix.
                filter.setStartTimeTo(new Date(System.currentTimeMillis() - 2678400000L));
                
            } else if (presetVal.equals(OPTION5)) {
                // 1 year
                filter.setStartTimeTo(new Date(System.currentTimeMillis() - 31536000000L));
            }           
        }
        
        // In match mode this holds the validated range and state; in preset mode it holds the
        // preset's states or time window.
        return filter;
    }

    private boolean _isEmpty(String val) 
    {
      // Treats null and the empty string alike as empty.
      return val == null || val.equals("");
    }
    protected CompositeInstancesEvent getInstancesEvent() {
        // Looks up the instances event bean by expression name; it supplies the start-time input
        // components whose client ids anchor the dialogs above, and the cast fails if the name
        // resolves to another type.
        return (CompositeInstancesEvent) AdfUtil.resolveVariable("emai_soa_composite_instances_event");
    }
    
}
