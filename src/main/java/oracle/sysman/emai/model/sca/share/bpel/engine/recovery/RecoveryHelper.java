/*
 * Builds recovery lists for a BPEL engine's stuck work and runs recovery, reset and cancel actions
 * on items the user picks from those lists. The constructor resolves the BPEL service engine once
 * from the locator. The three get…RecoveryItems methods turn a search model into an engine filter
 * and wrap each returned invoke message, callback message or activity in a RecoveryItem that keeps
 * the engine object. The perform… methods unwrap those same objects and hand them back to the
 * engine. Every public method catches its own exceptions and logs them, so callers get an empty or
 * partial list, or no action, instead of an exception.
 */
package oracle.sysman.emai.model.sca.share.bpel.engine.recovery;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import oracle.soa.management.CompositeDN;
import oracle.soa.management.facade.ActivityInstance;
import oracle.soa.management.facade.Component;
import oracle.soa.management.facade.Locator;
import oracle.soa.management.facade.bpel.BPELComponent;
import oracle.soa.management.facade.bpel.BPELServiceEngine;
import oracle.soa.management.facade.bpm.BPMCallbackMessage;
import oracle.soa.management.facade.bpm.BPMInvokeMessage;
import oracle.soa.management.util.ActivityInstanceFilter;
import oracle.soa.management.util.CompositeFilter;
import oracle.soa.management.util.InstanceFilter;
import oracle.soa.management.util.MessageFilter;

import org.apache.log4j.Logger;

/**
 * Holds a locator and the engine resolved from it; both are set only in the constructor, so one
 * instance serves repeated searches and actions against the same engine.
 */
public class RecoveryHelper {

    private static final Logger _sLog = Logger.getLogger(RecoveryHelper.class);

    /**
     * Same number that _getMsgFilter sends for MessageState.Exhausted, so an item returned in that
     * state is flagged as exhausted.
     */
    private static final int EXHAUSTED_MSG_STATE = 4;

    /**
     * Null when the lookup in _getServiceEngine failed; every later engine call then throws a
     * NullPointerException, which the calling method's catch logs, so searches return an empty
     * list and actions do nothing.
     */
    BPELServiceEngine _serviceEngine = null;

    /**
     * Used directly, not through the engine, to list composites and to run the alarm-table
     * refresh.
     */
    Locator _loc = null;
    
    public RecoveryHelper(Locator aLocator){
        _loc = aLocator;
        _serviceEngine = _getServiceEngine(aLocator);
    }
    
  
    /**
     * Queries invoke messages with a filter built by _getMsgFilter, so rsm must be a
     * MsgRecoverySearchModel, and maps each message to a MsgRecoveryItem. Items come back in
     * engine order, one per message. If anything throws midway, the items built so far are still
     * returned.
     */
    public List<RecoveryItem> getInvokeRecoveryItems(RecoverySearchModel rsm, Locale locale){
        List<RecoveryItem> recoveryItemList = new ArrayList<RecoveryItem>();
        try{
            MessageFilter filter = _getMsgFilter(rsm);
            List<BPMInvokeMessage> invokeMsgList = _serviceEngine.getInvokeMessages(filter);
            Iterator it = invokeMsgList.iterator();
            
            MsgRecoveryItem mri = null;
            while (it.hasNext()){
                BPMInvokeMessage msg = (BPMInvokeMessage)it.next();
                // The locator-format DN string is parsed twice: here into the facade CompositeDN
                // for domain, name and revision, and again below into the local blocks CompositeDN
                // kept on the item.
                CompositeDN dn = new CompositeDN(msg.getCompositeDN());
                _sLog.debug("getInvokeRecoveryItems : Converasation Id: "+ msg.getConversationId() + " Recoverable :" + msg.getRecoverable());
                                mri = new MsgRecoveryItem();
                mri.setConverysationID(msg.getConversationId());
                mri.setDomainName(dn.getDomainName());
                mri.setCompositeName(dn.getCompositeName());
                mri.setCompositeVersion(dn.getRevision());
                mri.setProcessName(msg.getComponentName());
                mri.setDate(msg.getCreationTime());
                mri.setLocale(locale);
                mri.setCompositeDN(oracle.sysman.emai.model.sca.share.blocks.CompositeDN.parseLocatorFormat(msg.getCompositeDN()));
                // The raw message is stored so that _getSelectedInvokeMessages can return this
                // exact object to the engine for recovery, reset or cancel.
                mri.setMessage(msg);
                mri.setId(msg.getId());
                
                // A null flag leaves the item's own default untouched instead of overwriting it.
                if(msg.getRecoverable() != null ){
                   mri.setRecoverable(msg.getRecoverable());                   
                }
                
                // Exhausted messages are always offered for recovery, even when the engine
                // reported them as not recoverable.
                if(msg.getState() == EXHAUSTED_MSG_STATE){
                   mri.setExhausted(true);
                   mri.setRecoverable(true);   
                }
                
                recoveryItemList.add(mri);
            }
        }catch(Exception e){
            _sLog.error("Exception while retrieving invoke recovery items:",e);   
        }
        return recoveryItemList;
    }
    
    /**
     * Same mapping as getInvokeRecoveryItems, applied to callback messages; the stored message is
     * later cast back to BPMCallbackMessage by _getSelectedCallbackMessages.
     */
    public List<RecoveryItem> getCallbackRecoveryItems(RecoverySearchModel rsm, Locale locale){
        List<RecoveryItem> recoveryItemList = new ArrayList<RecoveryItem>();
        try{
            MessageFilter filter = _getMsgFilter(rsm);
            List<BPMCallbackMessage> callbackMsgList = _serviceEngine.getCallbackMessages(filter);
            Iterator it = callbackMsgList.iterator();
            
            MsgRecoveryItem mri = null;
            while (it.hasNext()){
                BPMCallbackMessage msg = (BPMCallbackMessage)it.next();
                _sLog.debug("getCallbackRecoveryItems : Converasation Id: "+ msg.getConversationId() + " Recoverable :" + msg.getRecoverable());
                CompositeDN dn = new CompositeDN(msg.getCompositeDN());
                mri = new MsgRecoveryItem();
                
                
                mri.setConverysationID(msg.getConversationId());
                mri.setDomainName(dn.getDomainName());
                mri.setCompositeName(dn.getCompositeName());
                mri.setCompositeVersion(dn.getRevision());
                mri.setProcessName(msg.getComponentName());
                mri.setDate(msg.getCreationTime());
                mri.setLocale(locale);
                mri.setCompositeDN(oracle.sysman.emai.model.sca.share.blocks.CompositeDN.parseLocatorFormat(msg.getCompositeDN()));
                mri.setMessage(msg);
                mri.setId(msg.getId());
                
                if(msg.getRecoverable() != null){
                   mri.setRecoverable(msg.getRecoverable());                   
                }
                // The exhausted override runs after the recoverable copy, so it wins whatever
                // getRecoverable() returned.
                if(msg.getState() == EXHAUSTED_MSG_STATE){
                   mri.setExhausted(true);
                   mri.setRecoverable(true);   
                }
                recoveryItemList.add(mri);
            }
        }catch(Exception e){
            _sLog.error("Exception while retrieving callback recovery items :", e);  
        }
        return recoveryItemList;
    }
    
    /**
     * Builds an activity filter from the shared paging, name, ECID and time settings plus
     * activity-only criteria, and wraps each returned ActivityInstance in an ActRecoveryItem. rsm
     * must be an ActRecoverySearchModel; any other subtype raises a ClassCastException here, which
     * is caught and yields an empty list.
     */
    public List<RecoveryItem> getActivityRecoveryItems(RecoverySearchModel rsm, Locale locale){
            
        List<RecoveryItem> recoveryItemList = new ArrayList<RecoveryItem>();
        try{
            ActivityInstanceFilter filter = new ActivityInstanceFilter();
            _setCommonFilter(rsm,filter);
                     
            // Only activities in states 0, 1 or 2 are requested; this replaces any state set on
            // the filter before.
            filter.setStates(new int[]{0, 1, 2});
            
            String instanceId= ((ActRecoverySearchModel)rsm).getInstanceID();
            // Null and empty instance IDs both leave the filter unrestricted by instance; the
            // activity label below follows the same rule.
            if (instanceId != null && !instanceId.equals("")){
                filter.setComponentInstanceId(instanceId);
            }
            _sLog.debug("Instance ID : " + filter.getComponentInstanceId());
            
            String activityLabel = ((ActRecoverySearchModel)rsm).getActivityLabel();
            
            if (activityLabel != null && !activityLabel.equals("") ){
                filter.setLabel(activityLabel);
            }
            _sLog.debug("Label : " + filter.getLabel());

            // 1 filters to recoverable activities, 2 to non-recoverable ones, and any other value
            // applies no recoverable filter.
            int recoverableConst = ((ActRecoverySearchModel)rsm).getRecoverableConst();
            _sLog.debug("recoverableConst : " + recoverableConst);

            if (recoverableConst == 1){
                filter.setRecoverable(new Boolean(true));
                 _sLog.debug("Setting Recoverable Filter to true : " + filter.getRecoverable());
            }
            else if (recoverableConst == 2){
                filter.setRecoverable(new Boolean(false));
                 _sLog.debug("Setting Recoverable Filter to false : " + filter.getRecoverable());
            }

            
            List<ActivityInstance> actList = _serviceEngine.getActivities(filter);
            Iterator it = actList.iterator();
  
            CompositeDN compositeDN = null;
            ActRecoveryItem ari = null;
            ActivityInstance act = null;
            while (it.hasNext()){
                act = (ActivityInstance)it.next();
                ari = new ActRecoveryItem();
                
                _sLog.debug("getActivityRecoveryItems : Component Instance Id: "+ act.getComponentInstanceId() + " Recoverable :" + act.getRecoverable());
            
                ari.setActivityLabel(act.getLabel());
                ari.setInstanceLabel(act.getComponentInstanceId());
                
                // Activities carry a CompositeDN object rather than a string, so the blocks DN
                // below is built from its toString() form.
                compositeDN = act.getCompositeDN();
                
                ari.setDomainName(compositeDN.getDomainName());
                ari.setCompositeName(compositeDN.getCompositeName());
                ari.setCompositeVersion(compositeDN.getRevision());
                
                ari.setProcessName(act.getComponentName());
                
                ari.setDate(act.getModifyDate());
                
                ari.setLocale(locale);
                ari.setCompositeDN(oracle.sysman.emai.model.sca.share.blocks.CompositeDN.parseLocatorFormat(compositeDN.toString()));
                // Kept so that _getSelectedActivities can pass the same instance back to
                // recoverActivities.
                ari.setActivityInstance(act);
                
                ari.setId(act.getId());
                _sLog.debug("getActivityRecoveryItems :Id: "+act.getId());
                
                // Every listed activity is marked recoverable, whatever act.getRecoverable()
                // reported.
                ari.setRecoverable(true);
                recoveryItemList.add(ari);
            }
        }
        catch(Exception e){
            _sLog.error("Exception while retrieving activity recovery items :",e);   
        }
        return recoveryItemList;
    }
    
    //Get Domain Names List; only the default domain is reported
    public List<String> getDomainNames(){
        List<String> dNames = new ArrayList<String>();
        dNames.add("default");
        return dNames;
    }
    
    
    //Get Composites List
    public List<Composite> getComposites(String anDomainName){
        // Stays null if _getCompositesForDomain throws, so callers get null here, not an empty
        // list, on failure.
        List<Composite> composites = null;
        try{  
            
            composites = _getCompositesForDomain(anDomainName);
            
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return composites;
    }
    //Get Process(bpml model)Names List
    public List<String> getProcessNames(String anDomainName, String anCompositeDNLocator){
        List<String> pNames = new ArrayList<String>();
        CompositeDN dn = null;
        
        try{
            // Fetches every composite with an empty filter; anDomainName is not used to narrow the
            // search.
            List<oracle.soa.management.facade.Composite> composites = _loc.getComposites(new CompositeFilter());
            
            Iterator it1 = composites.iterator();
            while (it1.hasNext()){
                oracle.soa.management.facade.Composite ct = (oracle.soa.management.facade.Composite)it1.next();
                dn = new CompositeDN(ct.toString());
                // Matches on the full locator string, the same value _getCompositesForDomain
                // stores through setCompositeDNLocator, so a name picked from getComposites finds
                // its composite here.
                if (ct.toString().equals(anCompositeDNLocator)){
                    List<Component> comps = ct.getComponents(); 
                    Iterator it2 = comps.iterator();    
                    while (it2.hasNext()){
                       Component cp = (Component)it2.next();
                       // Only BPEL components contribute names; other component kinds in the same
                       // composite are skipped.
                       if (cp instanceof BPELComponent){
                           pNames.add(cp.getName());
                        }
                    }        
                }                
            }
        }
        catch (Exception _e){
            _sLog.error(_e);
            _sLog.error("Exception while retrieving component names:" ,_e);
        }
        return pNames;
    }
    
    /**
     * Unwraps the selected items into engine objects for the given type and asks the engine to
     * recover them in one call. If a selected item has the wrong subtype for recoveryType, the
     * cast in the helper throws before the engine is called, and the catch only logs it. A null
     * recoveryType fails at the switch and is logged the same way.
     */
    public void performRecovery(List<RecoveryItem> sel, RecoveryType recoveryType){
        
        List<BPMInvokeMessage> selectedInvMsgs = null;
        
        try{
            
            switch(recoveryType){
                case Invoke:
                    _debug("Perform Invoke Recovery Called");
                    selectedInvMsgs = _getSelectedInvokeMessages(sel);
                    _debug("selectedInvMsgs.size()"+selectedInvMsgs.size());
                    _serviceEngine.recoverInvokeMessages(selectedInvMsgs);
                    break;
                    
                case Callback:
                    _debug("Perform Callback Recovery Called");
                    List<BPMCallbackMessage> selectedCbkMsgs = _getSelectedCallbackMessages(sel);
                    _serviceEngine.recoverCallbackMessages(selectedCbkMsgs);
                    break;
                    
                case Activity:
                    _debug("Perform Activity Recovery Called");
                    List<ActivityInstance> selectedActs = _getSelectedActivities(sel);
                    _debug("Now recoverying activities of size " + selectedActs.size());
                    _serviceEngine.recoverActivities(selectedActs);
                    break;
            }   
        }
        catch(Exception _e){
            _sLog.error("Exception while recovery :" ,_e);
            
        }
        
    }
    
    /**
     * Resets the recovery attempt counters of selected messages. Only Invoke and Callback have
     * cases; Activity matches nothing, so the method returns without calling the engine.
     */
    public void performReset(List<RecoveryItem> sel, RecoveryType recoveryType){
        
        List<BPMInvokeMessage> selectedInvMsgs = null;
        
        try{
            switch(recoveryType){
                case Invoke:
                    selectedInvMsgs = _getSelectedInvokeMessages(sel);
                    _serviceEngine.resetInvokeMessagesRecoverAttempts(selectedInvMsgs);
                    break;
                    
                case Callback:
                    
                    List<BPMCallbackMessage> selectedCbkMsgs = _getSelectedCallbackMessages(sel);
                    _serviceEngine.resetCallbackMessagesRecoverAttempts(selectedCbkMsgs);
                    break;
            }   
        }
        catch(Exception _e){
            _sLog.error("Exception while recovery :" ,_e);
            
        }
        
    }
    
    
    /**
     * Prefixes debug lines from this class so they can be picked out of the shared log.
     */
    private void _debug(String aStr){
        
        _sLog.debug("DEBUG RecoveryHelper -> "+aStr);   
        
    }
    
    /**
     * Cancels the selected invoke or callback messages through the engine; as with performReset,
     * an Activity type matches no case and nothing is sent.
     */
    public void performRecoveryCancellation(List<RecoveryItem> sel,
                                            RecoveryType recoveryType) {
        List<BPMInvokeMessage> selectedInvMsgs = null;
        
        try{
            
            switch(recoveryType){
                case Invoke:
                    _debug("Perform Invoke Recovery Cancellation called");
                                    
                    selectedInvMsgs = _getSelectedInvokeMessages(sel);
                    _debug("selectedInvMsgs.size()"+selectedInvMsgs.size());
                    
                    _serviceEngine.cancelInvokeMessages(selectedInvMsgs);
                    break;
                    
                case Callback:
                    _debug("Perform Callback Recovery Cancellation called");
                
                    List<BPMCallbackMessage> selectedCbkMsgs = _getSelectedCallbackMessages(sel);
                    _debug("WARNING-Cancellation call not available on fabric engine");
                    _serviceEngine.cancelCallbackMessages(selectedCbkMsgs);
                    break;
            }   
        }
        catch(Exception _e){
            _sLog.error("Exception while cancellation:" ,_e);
            
        }
    
    
    
    }

    /**
     * Casts each selected item to MsgRecoveryItem and collects its stored message as a
     * BPMInvokeMessage, keeping selection order. An item built by a different getter throws
     * ClassCastException, which reaches the caller's catch.
     */
    private List<BPMInvokeMessage> _getSelectedInvokeMessages(List<RecoveryItem> sel){
        
        List<BPMInvokeMessage> mySelectedInvkMsgList = new ArrayList<BPMInvokeMessage>();
        
        MsgRecoveryItem mri = null;
        Iterator it= sel.iterator();
        while (it.hasNext()){
            mri = (MsgRecoveryItem)it.next();
            mySelectedInvkMsgList.add((BPMInvokeMessage)mri.getMessage());   
            _sLog.debug("Invoke Msg Selected for Recovery : " + mri.getConverysationID() ); 
        }
        
        // An empty selection is only logged; the empty list is still returned and passed to the
        // engine.
        if (mySelectedInvkMsgList.size()==0){
            _debug("VIEW ERROR- Selection not detected fix the view issue");   
        }
        
        return mySelectedInvkMsgList;
    }
    
    /**
     * Callback counterpart of _getSelectedInvokeMessages with the same ordering, casting and
     * empty-selection behavior.
     */
    private List<BPMCallbackMessage> _getSelectedCallbackMessages(List<RecoveryItem> sel){
        
        List<BPMCallbackMessage> mySelectedCbkMsgList = new ArrayList<BPMCallbackMessage>();
        
        MsgRecoveryItem mri = null;
        Iterator it= sel.iterator();
        while (it.hasNext()){
            mri = (MsgRecoveryItem)it.next();
            mySelectedCbkMsgList.add((BPMCallbackMessage)mri.getMessage());   
            _sLog.debug("Callback Msg Selected for Recovery : " + mri.getConverysationID() ); 
        }
        
        if (mySelectedCbkMsgList.size()==0){
            _debug("VIEW ERROR- Selection not detected fix the view issue");   
        }
        
        return mySelectedCbkMsgList;
    }
    
    /**
     * Collects the ActivityInstance stored on each ActRecoveryItem; message items in the list
     * would throw ClassCastException here.
     */
    private List<ActivityInstance> _getSelectedActivities(List<RecoveryItem> sel){
        List<ActivityInstance> mySelectedActList = new ArrayList<ActivityInstance>();
        ActRecoveryItem ari = null;
        Iterator it= sel.iterator();
        
        while (it.hasNext()){
            ari = (ActRecoveryItem)it.next();
            mySelectedActList.add(ari.getActivityInstance());   
            _sLog.debug("Activity Msg Selected for Recovery : " + ari.getInstanceLabel() ); 
        }
         
        if (mySelectedActList.size()==0){
            _debug("VIEW ERROR- Selection not detected fix the view issue");   
        }
          
        return mySelectedActList;
    
    }
    

    /**
     * Turns the search model's MessageState into engine state numbers, then adds the shared
     * criteria. Each named state sets one number, for example Resolved gives 1 and Exhausted gives
     * 4, while All asks for 0 to 4 together. rsm must be a MsgRecoverySearchModel. A null message
     * state throws at the switch, and the calling getter catches that and returns an empty list.
     */
    private MessageFilter _getMsgFilter(RecoverySearchModel rsm){
        MessageFilter myFilter = new MessageFilter();
        
        MessageState msgState = ((MsgRecoverySearchModel)rsm).getMessageState();
        
        switch (msgState){
        
        case Undelivered:
            _debug("Msg state is - Undelivered");
            myFilter.setState(0);
            break;
            
        case Delivered:
             _debug("Msg state is - Delivered");
            myFilter.setState(2);
            break;
            
        case Cancelled:
            _debug("Msg state is - Cancelled");
            myFilter.setState(3);
            break;
            
        case Resolved:
            _debug("Msg state is - Resolved");
            myFilter.setState(1);
            break;
            
        case Exhausted:
            _debug("Msg state is - Exhausted");
            myFilter.setState(4);
            break;
            
        case All:
            _debug("Msg state is - All");
            // All is sent as a list of states instead of a single state, covering every value the
            // other cases use.
            myFilter.setStates(new int[] {0, 1, 2, 3, 4} );
             break;
        }
        
        _sLog.debug("State : " + msgState);
        _sLog.debug("States: " + myFilter.getStates() );
        if (myFilter.getStates() != null ){
            for (int state : myFilter.getStates()){
                _sLog.debug("State : " + state);   
            }
            
        }
        // Shared criteria are applied after the state, so paging, names, ECID and creation-time
        // bounds are the same for message and activity searches.
        this._setCommonFilter(rsm, myFilter);
        
        return myFilter;       
    }

    /**
     * Copies paging, domain, composite, process name, ECID and a creation-time window from the
     * search model onto any instance filter. An empty domain or composite name is turned into
     * null, which clears that criterion.
     */
    private void _setCommonFilter(RecoverySearchModel rsm, InstanceFilter aFilter){

        _sLog.error("getStartIndex : " + rsm.getPageSize());
        // Page size and start index are passed through as given; no range check happens here.
        aFilter.setPageSize(rsm.getPageSize());
        aFilter.setPageStart(rsm.getStartIndex());
        
        _debug("rsm.getDomainName() "+rsm.getDomainName());
        _debug("rsm.getCompositeName() "+rsm.getCompositeName());
        _debug("rsm.getProcessName() "+rsm.getProcessName());
        
        // A null name also fails the empty-string test and is passed on, so null and "" both end
        // up as null on the filter.
        if ( !"".equals(rsm.getDomainName()) ) {
            aFilter.setDomainName(rsm.getDomainName());
        } else {
            // Resetting the Domain to null.
            aFilter.setDomainName(null);
        }
        if ( !"".equals(rsm.getCompositeName()) ) {            
            aFilter.setCompositeName(rsm.getCompositeName());
        } else {
            // Resetting the Composite to null.
            aFilter.setCompositeName(null);
        }
        
        _debug("aFilter.getDomainName() :"+aFilter.getDomainName());
        _sLog.debug("CompositeDN : " + aFilter.getCompositeDN());
        // The process name is applied only to message and activity filters, since the
        // component-name setter is called through those two subtypes.
        if ( !"".equals(rsm.getProcessName()) ) {
          _debug("On Filter- Setting process name to "+rsm.getProcessName());  
            
            if ( aFilter instanceof MessageFilter ){
                ((MessageFilter)aFilter).setComponentName(rsm.getProcessName());
            }
            if ( aFilter instanceof ActivityInstanceFilter ){
                ((ActivityInstanceFilter)aFilter).setComponentName(rsm.getProcessName());
            }
            
        }
        //Set ECID
        if ( rsm.getEcid() != null && !"".equals(rsm.getEcid().trim())) {
          aFilter.setECID(rsm.getEcid());
        }
        

        //Set creation Time
        TimeWindow tw = rsm.getTimeWindow();
        // One timestamp serves as the upper bound and as the base for the lower bound, so both
        // ends of the window come from the same instant.
        Date currentDate = new Date();
        Calendar calendar = new GregorianCalendar();
        
        switch(tw){
            case PAST_10MINUTE:
                aFilter.setMaxCreationDate(currentDate);
                _debug("Setting max creation date to ->"+currentDate.toString());
                calendar.setTime(currentDate); 
                // Subtracting can give a negative minute, which the lenient calendar carries into
                // the hour: at 10:05 the minute becomes -5 and the lower bound resolves to 09:55.
                calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) - 10);
                Date pastDate = calendar.getTime();
                aFilter.setMinCreationDate(pastDate);
                _debug("Setting min creation date to ->"+pastDate.toString());
                
                break;
                
            case PAST_HOUR:
                aFilter.setMaxCreationDate(currentDate);
                _debug("Setting max creation date to ->"+currentDate.toString());
                calendar.setTime(currentDate); 
                // HOUR is the 12-hour field; at 00:30 it becomes -1, which normalizes to 23:30 on
                // the previous day, one hour earlier as intended.
                calendar.set(Calendar.HOUR, calendar.get(Calendar.HOUR) - 1);
                pastDate = calendar.getTime();
                aFilter.setMinCreationDate(pastDate);
                _debug("Setting min creation date to ->"+pastDate.toString());
                break;
                
            case PAST_24HOUR:
                aFilter.setMaxCreationDate(currentDate);
                _debug("Setting max creation date to ->"+currentDate.toString());
                calendar.setTime(currentDate); 
                // Day-of-month arithmetic also carries over: on the 1st, day 0 resolves to the
                // last day of the previous month.
                calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 1);
                pastDate = calendar.getTime();
                aFilter.setMinCreationDate(pastDate);
                _debug("Setting min creation date to ->"+pastDate.toString());
                break;
                
            case PAST_48HOUR:
                aFilter.setMaxCreationDate(currentDate);
                _debug("Setting max creation date to ->"+currentDate.toString());
                calendar.setTime(currentDate); 
                calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 2);
                pastDate = calendar.getTime();
                aFilter.setMinCreationDate(pastDate);
                _debug("Setting min creation date to ->"+pastDate.toString());
                break;
            case PAST_WEEK:
                aFilter.setMaxCreationDate(currentDate);
                _debug("Setting max creation date to ->"+currentDate.toString());
                calendar.setTime(currentDate); 
                calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 7);
                pastDate = calendar.getTime();
                aFilter.setMinCreationDate(pastDate);
                _debug("Setting min creation date to ->"+pastDate.toString());
                break;
                
            case PAST_MONTH:
                aFilter.setMaxCreationDate(currentDate);
                _debug("Setting max creation date to ->"+currentDate.toString());
                calendar.setTime(currentDate); 
                // In January the month becomes -1, which resolves to December of the previous
                // year.
                calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
                pastDate = calendar.getTime();
                aFilter.setMinCreationDate(pastDate);
                _debug("Setting min creation date to ->"+pastDate.toString());
                break;
            
            // Only an upper bound is set, five minutes before now, so older items of any age match
            // while very recent ones are left out.
            case EXCLUDE_PAST_5_MINUTES:
                _debug("Exclude all instances created in the past 5mts.");
                calendar.setTime(currentDate); 
                calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) - 5);
                Date recentDate = calendar.getTime();
                _debug("Setting max creation date to ->"+recentDate.toString());
                aFilter.setMaxCreationDate(recentDate);
                break;
       }
       
       

    }

    /**
     * Looks up the engine registered as "bpel" on the locator. A failure is logged only at debug
     * level and yields null, which later engine calls must cope with.
     */
    private BPELServiceEngine _getServiceEngine(Locator aLocator){
        
        BPELServiceEngine myServiceEngine = null;
        try{
            myServiceEngine = (BPELServiceEngine)aLocator.getServiceEngine("bpel");   
        }
        catch(Exception e){
            _sLog.debug("Exception while retrieving service engine from locator:",e);   
        }
        return myServiceEngine;
    }
    
    // Get composites from the locator; the domain name is not used as a filter
    private List<Composite> _getCompositesForDomain(String anDomainName) throws Exception {
        // Each facade composite becomes a local Composite with its short name for display and its
        // full locator string for matching in getProcessNames.
        List<Composite> composites = new ArrayList<Composite>();
        Composite composite = null;
        
        List<oracle.soa.management.facade.Composite> compositesLocator = _loc.getComposites(new CompositeFilter());
        Iterator it1 = compositesLocator.iterator();
        while (it1.hasNext()){
            oracle.soa.management.facade.Composite compositeLocator = (oracle.soa.management.facade.Composite)it1.next();
            composite = new Composite();
            CompositeDN dn = new CompositeDN(compositeLocator.toString());
            composite.setName(dn.getCompositeName());
            composite.setCompositeDNLocator(compositeLocator.toString());
            composites.add(composite);
        }
        return composites;    
    }
    
        /**
         * Runs the engine's refreshAlarmTable method with no arguments through the locator by
         * engine name, so it does not depend on _serviceEngine having been resolved; failures are
         * logged.
         */
        public void performRefreshAlarmTable(){    
            try{
                Object[] params=new Object[0];                
                _loc.executeServiceEngineMethod("bpel","refreshAlarmTable",params);
            }
            catch(Exception _e){
                _sLog.error("Exception refreshing alarm table:" ,_e);
            }
        }
}
