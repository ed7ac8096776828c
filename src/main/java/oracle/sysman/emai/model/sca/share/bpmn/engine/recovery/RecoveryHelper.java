/*
 * Connects a recovery search model to the BPMN service engine obtained from a Locator. The
 * get*RecoveryItems methods turn a search model into a MessageFilter or ActivityInstanceFilter
 * (through _getMsgFilter and _setCommonFilter), query the engine, and wrap each returned message
 * or activity in a MsgRecoveryItem or ActRecoveryItem that keeps the engine object.
 * performRecovery and performRecoveryCancellation later take those same items back, unwrap the
 * engine objects and pass them to the engine's recover or cancel calls. getComposites and
 * getProcessNames read composites straight from the Locator to supply search choices. Each public
 * method catches its own exceptions, so list methods return whatever was added before a failure,
 * and getComposites returns null.
 */
package oracle.sysman.emai.model.sca.share.bpmn.engine.recovery;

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
import oracle.soa.management.facade.bpm.BPMCallbackMessage;
import oracle.soa.management.facade.bpm.BPMInvokeMessage;
import oracle.soa.management.facade.bpmn.BPMNComponent;
import oracle.soa.management.facade.bpmn.BPMNServiceEngine;
import oracle.soa.management.util.ActivityInstanceFilter;
import oracle.soa.management.util.CompositeFilter;
import oracle.soa.management.util.InstanceFilter;
import oracle.soa.management.util.MessageFilter;

import org.apache.log4j.Logger;

public class RecoveryHelper
{
  private static final Logger _sLog = Logger.getLogger(RecoveryHelper.class);
  /**
   * Resolved once in the constructor and null if that lookup failed; every engine call below then
   * throws, and the calling method's own handler catches it.
   */
  BPMNServiceEngine _serviceEngine = null;
  /**
   * Used directly for composite listings, and the source of _serviceEngine.
   */
  Locator _loc = null;

  /**
   * The engine is looked up only here, so a failed lookup is never retried for this instance.
   */
  public RecoveryHelper(Locator aLocator)
  {
    _loc = aLocator;
    _serviceEngine = _getServiceEngine(aLocator);
  }

  /**
   * Queries invoke messages that match the search model and wraps each one in a row. rsm must be a
   * MsgRecoverySearchModel because _getMsgFilter casts it; otherwise the ClassCastException is
   * caught here and an empty list is returned.
   */
  public List<RecoveryItem> getInvokeRecoveryItems(RecoverySearchModel rsm, Locale locale)
  {
    List<RecoveryItem> recoveryItemList = new ArrayList<RecoveryItem>();
    try
    {
      MessageFilter filter = _getMsgFilter(rsm);
      List<BPMInvokeMessage> invokeMsgList = _serviceEngine.getInvokeMessages(filter);

      Iterator it = invokeMsgList.iterator();
      BPMInvokeMessage msg;
      CompositeDN dn;
      MsgRecoveryItem mri = null;
      while (it.hasNext())
      {
        msg = (BPMInvokeMessage)it.next();
        // The message carries its composite DN as a string, and parsing it gives the domain,
        // composite name and revision shown in the row.
        dn = new CompositeDN(msg.getCompositeDN());
        _sLog.debug("getInvokeRecoveryItems : Converasation Id: " + msg.getConversationId() +
                    " Recoverable :" + msg.getRecoverable());
        mri = new MsgRecoveryItem();
        mri.setConverysationID(msg.getConversationId());
        mri.setDomainName(dn.getDomainName());
        mri.setCompositeName(dn.getCompositeName());
        mri.setCompositeVersion(dn.getRevision());
        mri.setProcessName(msg.getComponentName());
        mri.setDate(msg.getCreationTime());
        mri.setLocale(locale);
        // A second parse into the model's own CompositeDN type; RecoveryItem.getComponentInfo
        // builds its ComponentDN from this value.
        mri.setCompositeDN(oracle.sysman.emai.model.sca.share.blocks.CompositeDN.parseLocatorFormat(msg.getCompositeDN()));
        // Keeps the engine message so _getSelectedInvokeMessages can hand the same object back for
        // recovery or cancellation.
        mri.setMessage(msg);
        mri.setId(msg.getId());
        // Set only when the engine reports a value; a null leaves the item's default of false.
        if (msg.getRecoverable() != null)
            mri.setRecoverable(msg.getRecoverable());
        recoveryItemList.add(mri);
      }
    }
    catch (Exception e)
    {
      _sLog.error("Exception while retrieving invoke recovery items:", e);
    }
    return recoveryItemList;
  }

  /**
   * Same flow as getInvokeRecoveryItems, over callback messages. It uses the same MsgRecoveryItem
   * type, and _getSelectedCallbackMessages later casts the stored message back to
   * BPMCallbackMessage.
   */
  public List<RecoveryItem> getCallbackRecoveryItems(RecoverySearchModel rsm, Locale locale)
  {
    List<RecoveryItem> recoveryItemList = new ArrayList<RecoveryItem>();
    try
    {
      MessageFilter filter = _getMsgFilter(rsm);
      List<BPMCallbackMessage> callbackMsgList = _serviceEngine.getCallbackMessages(filter);

      Iterator it = callbackMsgList.iterator();
      BPMCallbackMessage msg;
      CompositeDN dn;
      MsgRecoveryItem mri = null;
      while (it.hasNext())
      {
        msg = (BPMCallbackMessage)it.next();
        _sLog.debug("getCallbackRecoveryItems : Converasation Id: " + msg.getConversationId() +
                    " Recoverable :" + msg.getRecoverable());
        dn = new CompositeDN(msg.getCompositeDN());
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
        if (msg.getRecoverable() != null)
            mri.setRecoverable(msg.getRecoverable());
        recoveryItemList.add(mri);
      }
    }
    catch (Exception e)
    {
      _sLog.error("Exception while retrieving callback recovery items :", e);
    }
    return recoveryItemList;
  }

  /**
   * Builds an ActivityInstanceFilter from the common search fields plus activity-only ones,
   * queries the engine and wraps each activity in an ActRecoveryItem. rsm must be an
   * ActRecoverySearchModel because of the casts below.
   */
  public List<RecoveryItem> getActivityRecoveryItems(RecoverySearchModel rsm, Locale locale)
  {
    List<RecoveryItem> recoveryItemList = new ArrayList<RecoveryItem>();

    try
    {
      ActivityInstanceFilter filter = new ActivityInstanceFilter();
      // Paging, composite, process and time window are applied first, and the activity-specific
      // settings below are added on top.
      _setCommonFilter(rsm, filter);

      filter.setStates(new int[] { 3, 4, 2 });
      String instanceId = ((ActRecoverySearchModel)rsm).getInstanceID();
      // A null or empty instance ID leaves the filter unrestricted by instance.
      if (instanceId != null && !instanceId.equals(""))
        filter.setComponentInstanceId(instanceId);
      _sLog.debug("Instance ID : " + filter.getComponentInstanceId());

      //Set Label if valid
      String activityLabel = ((ActRecoverySearchModel)rsm).getActivityLabel();
      if (activityLabel != null && !activityLabel.equals(""))
        filter.setLabel(activityLabel);
      _sLog.debug("Label : " + filter.getLabel());
      
      int recoverableConst = ((ActRecoverySearchModel)rsm).getRecoverableConst();
      _sLog.debug("recoverableConst : " + recoverableConst);

      // A value of 1 limits results to recoverable activities and 2 to non-recoverable ones; any
      // other value sets no recoverable condition, so both kinds come back.
      if (recoverableConst == 1)
      {
        filter.setRecoverable(new Boolean(true));
        _sLog.debug("Setting Recoverable Filter to true : " + filter.getRecoverable());
      }
      else if (recoverableConst == 2)
      {
        filter.setRecoverable(new Boolean(false));
        _sLog.debug("Setting Recoverable Filter to false : " + filter.getRecoverable());
      }

      List<ActivityInstance> actList = _serviceEngine.getActivities(filter);

      Iterator it = actList.iterator();
      ActivityInstance act;
      ActRecoveryItem ari;

      CompositeDN compositeDN = null;

      ari = null;
      act = null;
      while (it.hasNext())
      {
        act = (ActivityInstance)it.next();
        ari = new ActRecoveryItem();
        _sLog.debug("getActivityRecoveryItems : Component Instance Id: " + act.getComponentInstanceId() +
                    " Recoverable :" + act.getRecoverable());
        ari.setActivityLabel(act.getLabel());
        ari.setInstanceLabel(act.getComponentInstanceId());
        // Activities expose a CompositeDN object directly, unlike messages, whose DN is a string
        // that must be parsed.
        compositeDN = act.getCompositeDN();
        ari.setDomainName(compositeDN.getDomainName());
        ari.setCompositeName(compositeDN.getCompositeName());
        ari.setCompositeVersion(compositeDN.getRevision());
        ari.setProcessName(act.getComponentName());
        // Activity rows are dated by last modification, while message rows use creation time.
        ari.setDate(act.getModifyDate());
        ari.setLocale(locale);
        // Converted through its string form into the model's CompositeDN type for later
        // getComponentInfo calls.
        ari.setCompositeDN(oracle.sysman.emai.model.sca.share.blocks.CompositeDN.parseLocatorFormat(compositeDN.toString()));
        // Kept so _getSelectedActivities can pass the engine's own instance to recoverActivities.
        ari.setActivityInstance(act);
        ari.setId(act.getId());
        _sLog.debug("getActivityRecoveryItems :Id: " + act.getId());
        if (act.getRecoverable() != null)
            ari.setRecoverable(act.getRecoverable());
        recoveryItemList.add(ari);
      }
    }
    catch (Exception e)
    {
      _sLog.error("Exception while retrieving activity recovery items :", e);
    }
    return recoveryItemList;
  }

  /**
   * Always returns the single fixed name "default", and no domain lookup is made.
   */
  public List<String> getDomainNames()
  {
    List<String> dNames = new ArrayList<String>();
    dNames.add("default");
    return dNames;
  }

  /**
   * Returns null rather than an empty list when the lookup throws, so callers must handle both.
   */
  public List<Composite> getComposites(String anDomainName)
  {
    List<Composite> composites = null;
    try
    {
      composites = _getCompositesForDomain(anDomainName);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return composites;
  }

  /**
   * Lists the names of BPMN components in the one composite whose string form equals
   * anCompositeDNLocator. _getCompositesForDomain stores that same toString value as
   * compositeDNLocator, so a value taken from getComposites can be passed straight in. If no
   * composite matches, the list is empty.
   */
  public List<String> getProcessNames(String anDomainName, String anCompositeDNLocator)
  {
    List<String> pNames = new ArrayList<String>();

    try
    {
      List<oracle.soa.management.facade.Composite> composites = _loc.getComposites(new CompositeFilter());
      Iterator compositeIt = composites.iterator();
      oracle.soa.management.facade.Composite ct;
      while (compositeIt.hasNext())
      {
        ct = (oracle.soa.management.facade.Composite)compositeIt.next();
        CompositeDN dn = new CompositeDN(ct.toString());
        if (ct.toString().equals(anCompositeDNLocator))
        {
          List<Component> comps = ct.getComponents();
          Iterator componentIt = comps.iterator();
          while (componentIt.hasNext())
          {
            Component cp = (Component)componentIt.next();
            // Components of any other kind in the composite are skipped.
            if (cp instanceof BPMNComponent)
              pNames.add(cp.getName());
          }
        }
      }
    }
    catch (Exception _e)
    {
      _sLog.error(_e);
      _sLog.error("Exception while retrieving component names:", _e);
    }

    return pNames;
  }

  /**
   * Unwraps the selected items into engine objects of the kind named by recoveryType and asks the
   * engine to recover them. Items must be MsgRecoveryItem for Invoke and Callback and
   * ActRecoveryItem for Activity; a mismatch throws ClassCastException while the list is being
   * built, so nothing is sent and the error is only logged.
   */
  public void performRecovery(List<RecoveryItem> sel, RecoveryType recoveryType)
  {
    try
    {
      switch (recoveryType)
      {
      case Invoke:
      {
        _debug("Perform Invoke Recovery Called");
        List<BPMInvokeMessage> selectedInvMsgs = _getSelectedInvokeMessages(sel);
        _debug("selectedInvMsgs.size()" + selectedInvMsgs.size());
        _serviceEngine.recoverInvokeMessages(selectedInvMsgs);
        break;
      }
      case Callback:
      {
        _debug("Perform Callback Recovery Called");
        List<BPMCallbackMessage> selectedCbkMsgs = _getSelectedCallbackMessages(sel);
        _serviceEngine.recoverCallbackMessages(selectedCbkMsgs);
        break;
      }
      case Activity:
      {
        _debug("Perform Activity Recovery Called");
        List<ActivityInstance> selectedActs = _getSelectedActivities(sel);
        _debug("Now recoverying activities of size " + selectedActs.size());
        _serviceEngine.recoverActivities(selectedActs);
        break;
      }
      }


    }
    catch (Exception _e)
    {
      _sLog.error("Exception while recovery :", _e);
    }
  }

  private void _debug(String aStr)
  {
    _sLog.debug("DEBUG RecoveryHelper -> " + aStr);
  }

  /**
   * Cancels the selected invoke or callback messages. Only those two types have cases, so an
   * Activity request matches no case and does nothing.
   */
  public void performRecoveryCancellation(List<RecoveryItem> sel, RecoveryType recoveryType)
  {
    try
    {
      switch (recoveryType)
      {
      case Invoke:
      {
        _debug("Perform Invoke Recovery Cancellation called");

        List<BPMInvokeMessage> selectedInvMsgs = _getSelectedInvokeMessages(sel);
        _debug("selectedInvMsgs.size()" + selectedInvMsgs.size());
        _serviceEngine.cancelInvokeMessages(selectedInvMsgs);
        break;
      }
      case Callback:
      {
        _debug("Perform Callback Recovery Cancellation called");
        List<BPMCallbackMessage> selectedCbkMsgs = _getSelectedCallbackMessages(sel);
        _debug("WARNING-Cancellation call not available on fabric engine");
        _serviceEngine.cancelCallbackMessages(selectedCbkMsgs);
        break;
      }
      }
    }
    catch (Exception _e)
    {
      _sLog.error("Exception while cancellation:", _e);
    }
  }

  /**
   * Casts each item to MsgRecoveryItem and collects its stored message. An empty selection still
   * yields an empty list, which the caller passes on to the engine after this debug note.
   */
  private List<BPMInvokeMessage> _getSelectedInvokeMessages(List<RecoveryItem> sel)
  {
    List<BPMInvokeMessage> mySelectedInvkMsgList = new ArrayList<BPMInvokeMessage>();

    Iterator it = sel.iterator();
    while (it.hasNext())
    {
      MsgRecoveryItem mri = (MsgRecoveryItem)it.next();
      mySelectedInvkMsgList.add((BPMInvokeMessage)mri.getMessage());
      _sLog.debug("Invoke Msg Selected for Recovery : " + mri.getConverysationID());
    }
    if (mySelectedInvkMsgList.size() == 0)
      _debug("VIEW ERROR- Selection not detected fix the view issue");
    return mySelectedInvkMsgList;
  }

  /**
   * Callback counterpart of _getSelectedInvokeMessages, with the same cast and empty-selection
   * behaviour.
   */
  private List<BPMCallbackMessage> _getSelectedCallbackMessages(List<RecoveryItem> sel)
  {
    List<BPMCallbackMessage> mySelectedCbkMsgList = new ArrayList<BPMCallbackMessage>();

    Iterator it = sel.iterator();
    while (it.hasNext())
    {
      MsgRecoveryItem mri = (MsgRecoveryItem)it.next();
      mySelectedCbkMsgList.add((BPMCallbackMessage)mri.getMessage());
      _sLog.debug("Callback Msg Selected for Recovery : " + mri.getConverysationID());
    }
    if (mySelectedCbkMsgList.size() == 0)
      _debug("VIEW ERROR- Selection not detected fix the view issue");
    return mySelectedCbkMsgList;
  }

  /**
   * Activity counterpart: each item must be an ActRecoveryItem, and the engine instance stored by
   * getActivityRecoveryItems is collected.
   */
  private List<ActivityInstance> _getSelectedActivities(List<RecoveryItem> sel)
  {
    List<ActivityInstance> mySelectedActList = 
      new ArrayList<ActivityInstance>();

    Iterator it = sel.iterator();
    while (it.hasNext())
    {
      ActRecoveryItem ari = (ActRecoveryItem)it.next();
      mySelectedActList.add(ari.getActivityInstance());
      _sLog.debug("Activity Msg Selected for Recovery : " + ari.getInstanceLabel());
    }
    if (mySelectedActList.size() == 0)
      _debug("VIEW ERROR- Selection not detected fix the view issue");
    return mySelectedActList;
  }

  /**
   * Builds a MessageFilter whose state comes from the model's MessageState, then adds the common
   * settings. rsm must be a MsgRecoverySearchModel. A single state goes through setState, while
   * All uses setStates with all four codes from the single-state cases.
   */
  private MessageFilter _getMsgFilter(RecoverySearchModel rsm)
  {
    MessageFilter myFilter = new MessageFilter();

    // For state, pick from the model.
    MessageState msgState = ((MsgRecoverySearchModel)rsm).getMessageState();

    // Maps Undelivered to 0, Resolved to 1, Delivered to 2 and Cancelled to 3 on the engine
    // filter.
    switch (msgState)
    {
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

    case All:
      _debug("Msg state is - All");
      myFilter.setStates(new int[] { 0, 1, 2, 3 });
      break;
    }

    _sLog.debug("State : " + msgState);
    _sLog.debug("States: " + myFilter.getStates());
    // The null check keeps the logging loop from failing when no state list is present.
    if (myFilter.getStates() != null)
    {
      for (int state : myFilter.getStates())
      {
        _sLog.debug("State : " + state);
      }
    }

    // Now set the rest of attributes using the common routine.
    _setCommonFilter(rsm, myFilter);

    return myFilter;
  }


  /**
   * ActivityInstanceFilter and MessageFilter both extend InstanceFilter so set all filters which are common for InstanceFilter
   */
  private void _setCommonFilter(RecoverySearchModel rsm, InstanceFilter aFilter)
  {
    // Set the number of pages.
    _sLog.error("getStartIndex : " + rsm.getPageSize());
    // Paging values are copied from the model unchanged.
    aFilter.setPageSize(rsm.getPageSize());
    aFilter.setPageStart(rsm.getStartIndex());

    _debug("rsm.getCompositeName() " + rsm.getCompositeName());
    _debug("rsm.getProcessName() " + rsm.getProcessName());

    // An empty composite name becomes null so the filter does not match on composite; a null name
    // also reaches the else branch and stays null.
    if (!"".equals(rsm.getCompositeName()))
    {
      aFilter.setCompositeName(rsm.getCompositeName());
    }
    else
    {
      aFilter.setCompositeName(null);
    }

    _debug("aFilter.getDomainName() :" + aFilter.getDomainName());

    _sLog.debug("CompositeDN : " + aFilter.getCompositeDN());

    // An empty process name leaves the component name unset. The name is set through the concrete
    // subtype, and only MessageFilter and ActivityInstanceFilter are checked, so any other
    // InstanceFilter gets no component name.
    if (!"".equals(rsm.getProcessName()))
    {
      _debug("On Filter- Setting process name to " +
             rsm.getProcessName());
      if (aFilter instanceof MessageFilter)
        ((MessageFilter)aFilter).setComponentName(rsm.getProcessName());
      if (aFilter instanceof ActivityInstanceFilter)
        ((ActivityInstanceFilter)aFilter).setComponentName(rsm.getProcessName());
    }

    // Set time window for search.
    TimeWindow tw = rsm.getTimeWindow();

    // Every window is measured back from this one moment, so the upper and lower bounds agree with
    // each other.
    Date currentDate = new Date();
    Calendar calendar = new GregorianCalendar();
    // Any TimeWindow value without a case below leaves both creation-date bounds unset.
    switch (tw)
    {
    case PAST_10MINUTE:
      aFilter.setMaxCreationDate(currentDate);
      _debug("Setting max creation date to ->" + currentDate.toString());
      calendar.setTime(currentDate);
      // GregorianCalendar is lenient by default, so a negative minute rolls back into the previous
      // hour: at 10:05, minute 5 - 10 = -5 resolves to 9:55.
      calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) - 10);
      Date pastDate = calendar.getTime();
      aFilter.setMinCreationDate(pastDate);
      _debug("Setting min creation date to ->" + pastDate.toString());
      break;
    case PAST_HOUR:
      aFilter.setMaxCreationDate(currentDate);
      _debug("Setting max creation date to ->" + currentDate.toString());
      calendar.setTime(currentDate);
      // Calendar.HOUR is the 12-hour field, and leniency carries -1 back across midnight: at 12:30
      // AM, hour 0 - 1 = -1 becomes 11:30 PM the day before.
      calendar.set(Calendar.HOUR, calendar.get(Calendar.HOUR) - 1);
      pastDate = calendar.getTime();
      aFilter.setMinCreationDate(pastDate);
      _debug("Setting min creation date to ->" + pastDate.toString());
      break;
    case PAST_24HOUR:
      aFilter.setMaxCreationDate(currentDate);
      _debug("Setting max creation date to ->" + currentDate.toString());
      calendar.setTime(currentDate);
      // Subtracting days the same way wraps across month ends: on March 1, day 1 - 1 = 0 becomes
      // the last day of February.
      calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 1);
      pastDate = calendar.getTime();
      aFilter.setMinCreationDate(pastDate);
      _debug("Setting min creation date to ->" + pastDate.toString());
      break;
    case PAST_48HOUR:
      aFilter.setMaxCreationDate(currentDate);
      _debug("Setting max creation date to ->" + currentDate.toString());
      calendar.setTime(currentDate);
      calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 2);
      pastDate = calendar.getTime();
      aFilter.setMinCreationDate(pastDate);
      _debug("Setting min creation date to ->" + pastDate.toString());
      break;
    case PAST_WEEK:
      aFilter.setMaxCreationDate(currentDate);
      _debug("Setting max creation date to ->" + currentDate.toString());
      calendar.setTime(currentDate);
      // Seven days back on the 3rd gives day 3 - 7 = -4, which resolves to four days before the
      // last day of the previous month.
      calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 7);
      pastDate = calendar.getTime();
      aFilter.setMinCreationDate(pastDate);
      _debug("Setting min creation date to ->" + pastDate.toString());
      break;
    case PAST_MONTH:
      aFilter.setMaxCreationDate(currentDate);
      _debug("Setting max creation date to ->" + currentDate.toString());
      calendar.setTime(currentDate);
      // From January, month 0 - 1 = -1 becomes December of the previous year. Because set is used
      // rather than add, a day past the end of the earlier month overflows: March 31 gives
      // February 31, which resolves into early March.
      calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
      pastDate = calendar.getTime();
      aFilter.setMinCreationDate(pastDate);
      _debug("Setting min creation date to ->" + pastDate.toString());
      break;
    // Only an upper bound is set, five minutes before now, with no lower bound, so all older items
    // match.
    case EXCLUDE_PAST_5_MINUTES:
      _debug("Exclude all instances created in the past 5mts.");
      calendar.setTime(currentDate);
      calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) - 5);
      pastDate = calendar.getTime();

      _debug("Setting max creation date to ->" + pastDate.toString());
      aFilter.setMaxCreationDate(pastDate);
      break;
    }
  }

  /**
   * Looks up the engine registered under "bpmn" and casts it. Any failure, including a failed
   * cast, is logged at debug level and yields null.
   */
  private BPMNServiceEngine _getServiceEngine(Locator aLocator)
  {
    BPMNServiceEngine myServiceEngine = null;
    try
    {
      myServiceEngine = (BPMNServiceEngine)aLocator.getServiceEngine("bpmn");
    }
    catch (Exception e)
    {
      _sLog.debug("Exception while retrieving service engine from locator:", e);
    }
    return myServiceEngine;

  }

  /**
   * Wraps every composite the Locator returns, using its DN's composite name for display and its
   * full string form as the locator key that getProcessNames matches on.
   */
  private List<Composite> _getCompositesForDomain(String anDomainName) throws Exception
  {
    List<Composite> composites = new ArrayList<Composite>();
    List<oracle.soa.management.facade.Composite> compositesLocator;
    Composite composite = null;
    compositesLocator = _loc.getComposites(new CompositeFilter());
    Iterator it1 = compositesLocator.iterator();
    oracle.soa.management.facade.Composite compositeLocator;
    while (it1.hasNext())
    {
      compositeLocator = (oracle.soa.management.facade.Composite)it1.next();
      composite = new Composite();
      CompositeDN dn = new CompositeDN(compositeLocator.toString());
      composite.setName(dn.getCompositeName());
      composite.setCompositeDNLocator(compositeLocator.toString());

      composites.add(composite);
    }
    return composites;
  }

}
