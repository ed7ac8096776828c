/*
 * Reads BPEL engine faults through a SOA management Locator, turns them into the UI's Fault
 * objects, and sends recovery requests and variable edits back. The public query methods build a
 * FaultFilter limited to the bpel engine, add criteria from name/value maps through
 * fillFaultFilterCriteria, and hand it to getFaults, which calls constructFaults to copy each
 * locator fault, localise its type text and attach its retry and recovery action lists. Recovery
 * goes the other way: selected Fault objects are rebuilt as FaultImpl instances and passed to the
 * bpel service engine, with the action enum mapped back to the locator's integer code. For
 * variable edits, getFaultVariables lists the names, populateFaultVariableValue loads each value
 * together with its original, and recoverFault writes back only the changed values before
 * recovering.
 */
package oracle.sysman.emai.model.sca.share.bpel;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.soa.management.CompositeDN;
import oracle.soa.management.facade.FaultRecoveryServiceEngine;
import oracle.soa.management.facade.Locator;
import oracle.soa.management.facade.ServiceEngine;
import oracle.soa.management.facade.bpel.BPELServiceEngine;
import oracle.soa.management.internal.facade.FaultImpl;
import oracle.soa.management.internal.facade.bpel.BPELFaultImpl;
import oracle.soa.management.util.FaultFilter;
import oracle.sysman.emai.model.sca.share.blocks.Instance;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.rsc.sca.SCAMsg;

import org.apache.log4j.Logger;

public class BPELFaultHandler {
    private static final Logger _sLog = Logger.getLogger(BPELFaultHandler.class);

    private static int FAULT_FILTER_STATES[] =
    {10, 9, 4, 13};

    public BPELFaultHandler() {
        super();
    }

    /**
     * Queries every bpel fault across composites, narrowed only by the supplied criteria. Retry
     * actions are not loaded, so recoverable faults get only the default retry entry. The result
     * is null when nothing matches or the query throws.
     */
    public static List<Fault> getAllFaults(Locator locator, Locale locale, List<Map> faultFilterCriteriaList) {
        _sLog.debug("BPELFaultHandler::getAllFaults");
        FaultFilter faultFilter = new FaultFilter();
        faultFilter.setEngineType("bpel");
        fillFaultFilterCriteria(faultFilter, faultFilterCriteriaList);
        List<Fault> faultList = BPELFaultHandler.getFaults(locator, faultFilter, false, locale);
        return faultList;
    }

    /**
     * The composite DN and component name are set before the criteria maps are applied, so a
     * criterion setting the same filter field would replace them.
     */
    public static List<Fault> getFaultsForComponent(Locator _loc, String compositeDN, String componentLabel, Locale locale,
                                                    List<Map> faultFilterCriteriaList) {

        FaultFilter faultFilter = new FaultFilter();
        faultFilter.setEngineType("bpel");
        faultFilter.setCompositeDN(compositeDN);
        faultFilter.setComponentName(componentLabel);
        fillFaultFilterCriteria(faultFilter, faultFilterCriteriaList);
        List<Fault> faultList = BPELFaultHandler.getFaults(_loc, faultFilter, false, locale);
        return faultList;
    }

    /**
     * Any exception from the locator or from building the Fault objects is logged and swallowed,
     * and null is returned. Callers therefore cannot tell a failed query from an empty one.
     */
    private static List<Fault> getFaults(Locator locator, FaultFilter faultFilter, boolean loadFaultRetryActions,
                                         Locale locale) {
        List<Fault> allFaults = null;

        try {

            // The raw list from the locator is untyped, and constructFaults casts each element to
            // BPELFaultImpl.
            List retrievedFaultList = locator.getFaults(faultFilter);
            allFaults = constructFaults(retrievedFaultList, loadFaultRetryActions, locale);
        } catch (Exception e) {
            _sLog.error(e);
        }

        return allFaults;
    }

    /**
     * Returns null rather than an empty list when the input is null or empty, and otherwise
     * returns one Fault per locator fault, in the same order. When loadFaultRetryActions is false,
     * recoverable faults carry only the localised default retry action.
     */
    public static List<Fault> constructFaults(List faults, boolean loadFaultRetryActions, Locale locale) {
        if (faults != null && faults.size() > 0) {
            Iterator iterator = faults.iterator();
            BPELFaultImpl tempFaultFromLocator = null;
            Fault fault = null;

            List<Fault> faultList = new ArrayList<Fault>(faults.size());
            CompositeDN compositeDN = null;
            List<FaultAction> faultActionList = null;
            List faultActionListFromLocator = null;
            FaultAction retryFaultAction = null;
            boolean modifyFaultName = true;

            // The bundle is resolved once per call and supplies the default retry label.
            // recoverFault later compares against this same key.
            ResourceBundle rb = ResourceBundle.getBundle(SCAMsg.class.getName(), locale);


            while (iterator.hasNext()) {

                // A list element that is not a BPELFaultImpl raises ClassCastException, and
                // getFaults catches it and returns null for the whole query.
                tempFaultFromLocator = (BPELFaultImpl)iterator.next();
                fault = new Fault();

                fault.setActivity(tempFaultFromLocator.getActivityLabel());
                // A null message or name becomes an empty string, so later code such as
                // setFaultTypeDetails never sees null for them.
                if (tempFaultFromLocator.getMessage() != null)
                    fault.setMessage(tempFaultFromLocator.getMessage().toString());
                else
                    fault.setMessage("");

                if (tempFaultFromLocator.getName() != null)
                    fault.setName(tempFaultFromLocator.getName().toString());
                else
                    fault.setName("");



                // The locator's composite DN string is stored raw in compositeDNLocator for
                // rebuilding FaultImpl instances later. It is also parsed here into name, revision
                // and domain, and again into the blocks CompositeDN form.
                compositeDN = new CompositeDN(tempFaultFromLocator.getCompositeDN().toString());
                fault.setId(tempFaultFromLocator.getId());
                fault.setCompositeDNLocator(tempFaultFromLocator.getCompositeDN().toString());
                fault.setCompositeName(compositeDN.getCompositeName());
                fault.setCompositeVersion(compositeDN.getRevision());
                fault.setDomainName(compositeDN.getDomainName());

                fault.setTime(tempFaultFromLocator.getCreationDate());
                fault.setLocale(locale);

                fault.setProcessName(tempFaultFromLocator.getComponentName());
                fault.setInstanceID(tempFaultFromLocator.getComponentInstanceId());

                fault.setCompositeDN(oracle.sysman.emai.model.sca.share.blocks.CompositeDN.parseLocatorFormat(tempFaultFromLocator.getCompositeDN().toString()));
                fault.setRecoverable(tempFaultFromLocator.isRecoverable());
                // This must follow setRecoverable, because the tooltip chosen inside depends on
                // fault.isRecoverable().
                setFaultTypeDetails(tempFaultFromLocator.getType(), fault, locale);
                faultList.add(fault);

                // Non-recoverable faults keep no action list and no recovery action types.
                if (tempFaultFromLocator.isRecoverable()) {

                    // Retry actions are fetched from the locator only on the getInstanceFaults
                    // path, where this flag is true.
                    if (loadFaultRetryActions)
                        faultActionListFromLocator = tempFaultFromLocator.getFaultActions();

                    faultActionList = new ArrayList<FaultAction>();

                    //Set default retry action
                    FaultAction defaultFaultRetryAction = new FaultAction();
                    // The default retry action always comes first in the list. Its localised name
                    // is the value recoverFault recognises and turns into an empty retry-success
                    // action.
                    defaultFaultRetryAction.setName(rb.getString("BPEL_FAULT_RETRY_SUCC_ACTION_DEFAULT"));
                    faultActionList.add(defaultFaultRetryAction);

                    fault.setFaultActionList(faultActionList);

                    if (faultActionListFromLocator != null) {
                        for (Object obj : faultActionListFromLocator) {
                            oracle.soa.management.facade.FaultAction faultActionFromLocator =
                                (oracle.soa.management.facade.FaultAction)obj;
                            retryFaultAction = new FaultAction();
                            // Only locator actions of type 4 are copied, and only by name. For
                            // example, two type-4 actions named A and B give the list [default, A,
                            // B].
                            if (faultActionFromLocator.getType() == 4) ////Custom rertry actions
                            {
                                retryFaultAction.setName(faultActionFromLocator.getName());//setting retry action name
                                faultActionList.add(retryFaultAction);
                            }
                        }
                    }

                    //set available recovery Action types
                    List<Integer> recoveryActionTypesLoc = tempFaultFromLocator.getRecoveryActionTypes();
                    // Each locator integer code is translated by getFaultActionType. Null codes
                    // are skipped, and codes with no mapping add a null entry. If the locator
                    // returns no codes, the fault's recovery action types stay unset.
                    if (recoveryActionTypesLoc != null && recoveryActionTypesLoc.size() > 0) {
                        Integer recoveryActionTypeLoc = null;
                        List<FaultActionType> recoveryActionTypes = new ArrayList<FaultActionType>();
                        for (Object obj : recoveryActionTypesLoc) {
                            recoveryActionTypeLoc = (Integer)obj;
                            if (recoveryActionTypeLoc != null)
                                recoveryActionTypes.add(getFaultActionType(recoveryActionTypeLoc, locale));
                        }
                        fault.setRecoveryActionTypes(recoveryActionTypes);
                    }
                }

            }

            return faultList;
        } else
            return null;
    }

    /**
     * Type 0 gets the system labels and icon, and type 1 gets the business labels and icon. Any
     * other type leaves the type, type string, tooltip and icon unset. The tooltip key is picked
     * by recoverability, for example a recoverable type 1 fault gets
     * FAULT_TYPE_BUSINESS_RECOVERABLE_TOOLTIP.
     */
    private static void setFaultTypeDetails(int type, Fault fault, Locale locale) {
        String[] params = {fault.getMessage()};
        switch (type) {
        case 0:
            fault.setType(ResourceUtils.getAppMessage("BPEL_ENG_FAULT_TYPE_SYSTEM", locale));
            fault.setFaultTypeString(ResourceUtils.getAppMessage("FAULT_TYPE_SYSTEM", locale));
            if (fault.isRecoverable())
                fault.setFaultIconTip(ResourceUtils.getAppMessage("FAULT_TYPE_SYSTEM_RECOVERABLE_TOOLTIP", locale));
                else
                fault.setFaultIconTip(ResourceUtils.getAppMessage("FAULT_TYPE_SYSTEM_NONRECOVERABLE_TOOLTIP", locale));
                fault.setFaultIcon("/ai/sca/images/systemFault_16x16.gif");
                break;
                case 1:
                fault.setType(ResourceUtils.getAppMessage("BPEL_ENG_FAULT_TYPE_BUSINESS", locale));
                fault.setFaultTypeString(ResourceUtils.getAppMessage("FAULT_TYPE_BUSINESS", locale));
                if (fault.isRecoverable())
                fault.setFaultIconTip(ResourceUtils.getAppMessage("FAULT_TYPE_BUSINESS_RECOVERABLE_TOOLTIP", locale));
            else
            fault.setFaultIconTip(ResourceUtils.getAppMessage("FAULT_TYPE_BUSINESS_NONRECOVERABLE_TOOLTIP", locale));
            fault.setFaultIcon("/ai/sca/images/businessFault_16x16.gif");
            break;

        default:
            break;
        }
    }

    /**
     * Maps locator recovery codes 1, 3, 4, 5, 6 and 7 to retry, abort, java, replay scope, rethrow
     * and continue, each with a localised description. Any other code returns null. The bundle is
     * looked up on every call, once per code per fault.
     */
    private static FaultActionType getFaultActionType(int type, Locale locale) {
        FaultActionType faultActionType = new FaultActionType();
        ResourceBundle rb = ResourceBundle.getBundle(SCAMsg.class.getName(), locale);

        if (1 == type) {
            faultActionType.setDesc(rb.getString("BPEL_ENG_FAULT_ACTION_RETRY_DESC"));
            faultActionType.setType(FaultActionType.Type.ACTION_RETRY);
            return faultActionType;
        } else if (3 == type) {
            faultActionType.setDesc(rb.getString("BPEL_ENG_FAULT_ACTION_ABORT_DESC"));
            faultActionType.setType(FaultActionType.Type.ACTION_ABORT);
            return faultActionType;
        } else if (7 == type) {
            faultActionType.setDesc(rb.getString("BPEL_ENG_FAULT_ACTION_CONTINUE_DESC"));
            faultActionType.setType(FaultActionType.Type.ACTION_CONTINUE);
            return faultActionType;
        } else if (6 == type) {
            faultActionType.setDesc(rb.getString("BPEL_ENG_FAULT_ACTION_RETHROW_DESC"));
            faultActionType.setType(FaultActionType.Type.ACTION_RETHROW_FAULT);
            return faultActionType;
        } else if (5 == type) {
            faultActionType.setDesc(rb.getString("BPEL_ENG_FAULT_ACTION_REPLAY_DESC"));
            faultActionType.setType(FaultActionType.Type.ACTION_REPLAY_SCOPE);
            return faultActionType;
        } else if (4 == type) {
            faultActionType.setDesc(rb.getString("BPEL_ENG_FAULT_ACTION_JAVA_DESC"));
            faultActionType.setType(FaultActionType.Type.ACTION_JAVA);
            return faultActionType;
        }

        return null;
    }

    /**
     * This is the inverse of getFaultActionType. Any other type maps to -1.
     */
    private static int getLocatorFaultActionType(FaultActionType.Type actionType) {
        // Switching on a null enum value throws NullPointerException, so callers must pass a
        // non-null action type.
        switch (actionType) {
        case ACTION_RETRY:
            return 1;
        case ACTION_ABORT:
            return 3;
        case ACTION_CONTINUE:
            return 7;
        case ACTION_RETHROW_FAULT:
            return 6;
        case ACTION_REPLAY_SCOPE:
            return 5;
        case ACTION_JAVA:
            return 4;

        default:
            return -1;
        }

    }

    /**
     * Only faults marked selected are sent. Each is rebuilt as a FaultImpl from the identity
     * fields kept by constructFaults, including the raw locator composite DN string. If nothing is
     * selected, the engine is never contacted.
     */
    public static void recoverFaults(Locator _loc, List<Fault> allFaults,
                                     FaultActionType.Type selectedFaultActionType) throws Exception {
        _sLog.debug("BPELFaultHandler::selectedFaultActionType :" + selectedFaultActionType);
        List<oracle.soa.management.facade.Fault> selectedFaults =
            new ArrayList<oracle.soa.management.facade.Fault>();
        FaultImpl faultImpl = null;
        for (Fault fault : allFaults) {
            if (fault.isSelected()) {
                _sLog.debug("Selected Id :" + fault.getInstanceID());
                _sLog.debug(" Id :" + fault.getId());
                faultImpl = new FaultImpl();
                faultImpl.setId(fault.getId());
                faultImpl.setCreationDate(fault.getTime());
                faultImpl.setCompositeDN(fault.getCompositeDNLocator());
                faultImpl.setComponentName(fault.getProcessName());
                faultImpl.setComponentInstanceId(fault.getInstanceID());
                faultImpl.setRecoverable(fault.isRecoverable());

                selectedFaults.add(faultImpl);
            }
        }

        // All selected faults go to the engine in one recoverFaults call with a single action
        // code, for example ACTION_ABORT becomes 3 for every fault in the batch.
        if (selectedFaults.size() > 0) {
            try {


                ServiceEngine se = _loc.getServiceEngine("bpel");
                // The bpel engine is cast to FaultRecoveryServiceEngine. Any failure, including
                // the cast, is logged and rethrown to the caller.
                FaultRecoveryServiceEngine recoveryEngine = (FaultRecoveryServiceEngine)se;
                int locatorActionType = getLocatorFaultActionType(selectedFaultActionType);
                _sLog.debug("Selected Action Type :" + selectedFaultActionType);
                _sLog.debug("Selected Action Type Locator:" + locatorActionType);
                recoveryEngine.recoverFaults(selectedFaults.toArray(new oracle.soa.management.facade.Fault[0]),
                                             locatorActionType);
                allFaults = null;
            } catch (Exception e) {
                _sLog.error(e);
                e.printStackTrace();

                throw e;
            }
        }

    }

    /**
     * Returns an empty list when faults is null or when any selected fault is not recoverable.
     * Otherwise it returns the action types of the last selected fault in iteration order, for
     * example selected recoverable faults F1 and then F2 yield F2's list. With no selected faults
     * the result is null.
     */
    public static List<FaultActionType> getRecoveryActionTypes(List<Fault> faults) {
        if (faults == null)
            return new ArrayList<FaultActionType>();

        List<FaultActionType> tempFaultActionList = null;
        for (Fault fault : faults) {

            if (fault.isSelected()) {
                if (fault.isRecoverable()) {
                    tempFaultActionList = fault.getRecoveryActionTypes();
                    continue;
                } else
                    return new ArrayList<FaultActionType>();
            }

        }

        return tempFaultActionList;

    }


    /**
     * Filters only by component instance id and applies no criteria maps. This is the one query
     * that loads retry actions, so only faults fetched here list custom retry actions.
     */
    public static List<Fault> getInstanceFaults(Locator _loc, String compositeDN, String instanceId,
                                                Locale locale) {

        FaultFilter faultFilter = new FaultFilter();
        faultFilter.setEngineType("bpel");
        faultFilter.setComponentInstanceId(instanceId);

        List<Fault> faultList = BPELFaultHandler.getFaults(_loc, faultFilter, true, locale);

        return faultList;
    }


    /**
     * Returns variables that carry only names. Values are filled later, one at a time, by
     * populateFaultVariableValue. Null names from the engine yield an empty list, and exceptions
     * are logged and rethrown.
     */
    public static List<Variable> getFaultVariables(Locator _loc, Fault fault) throws Exception {
        List<Variable> variables = new ArrayList<Variable>();
        FaultImpl faultImpl = new FaultImpl();
        faultImpl.setId(fault.getId());
        faultImpl.setCompositeDN(fault.getCompositeDNLocator());
        faultImpl.setComponentName(fault.getProcessName());
        faultImpl.setComponentInstanceId(fault.getInstanceID());

        try {
            BPELServiceEngine bpelEngine = (BPELServiceEngine)_loc.getServiceEngine("bpel");

            String[] variableNames = bpelEngine.getVariableNames(faultImpl);
            if (variableNames != null) {
                Variable variable = null;
                String varValue = null;
                for (String varName : variableNames) {
                    variable = new Variable();
                    variable.setName(varName);
                    variables.add(variable);
                }
            }
        } catch (Exception e) {
            _sLog.error(e);
            e.printStackTrace();
            throw e;
        }

        return variables;
    }

    /**
     * Writes edited variables back first and then recovers one fault. retrySuccessAction is the
     * name chosen from the fault's action list built in constructFaults.
     */
    public static void recoverFault(Locator _loc, Fault fault, FaultActionType.Type selectedFaultActionType,
                                    String retrySuccessAction, Locale locale) throws Exception {
        _sLog.debug("BPELFaultHandler::selectedFaultActionType :" + selectedFaultActionType);

        _sLog.debug("Selected Id :" + fault.getInstanceID());
        _sLog.debug(" Id :" + fault.getId());
        FaultImpl faultImpl = new FaultImpl();
        faultImpl.setId(fault.getId());
        faultImpl.setCompositeDN(fault.getCompositeDNLocator());
        faultImpl.setComponentName(fault.getProcessName());
        faultImpl.setComponentInstanceId(fault.getInstanceID());

        try {
            List<Variable> variables = fault.getVariables();

            BPELServiceEngine bpelEngine = (BPELServiceEngine)_loc.getServiceEngine("bpel");
            if (variables != null) {
                // Variable values are written back only for actions other than continue and abort,
                // such as retry or replay scope.
                if (!FaultActionType.Type.ACTION_CONTINUE.equals(selectedFaultActionType) &&
                    !FaultActionType.Type.ACTION_ABORT.equals(selectedFaultActionType)) {
                    for (Variable variable : variables) {
                        // Only variables whose original value is non-null and differs from the
                        // current value are written. For example, original "1" edited to "2" is
                        // saved, while a variable never loaded by populateFaultVariableValue has a
                        // null original and is skipped.
                        if (variable.getValueOrg() != null &&
                            !variable.getValueOrg().equals(variable.getValue())) {
                            _sLog.debug("Save Variable :" + variable.getName());
                            bpelEngine.setVariable(faultImpl, variable.getName(), variable.getValue());
                        }
                    }
                }
            }
            BPELServiceEngine engine = bpelEngine;
            int locatorActionType = getLocatorFaultActionType(selectedFaultActionType);
            _sLog.debug("Selected Action Type :" + selectedFaultActionType);
            _sLog.debug("Selected Action Type Locator:" + locatorActionType);
            _sLog.debug("retrySuccessAction :" + retrySuccessAction);

            // For any action other than retry the success action becomes null. For retry, a value
            // equal to the localised default label, ignoring case, becomes an empty string. Any
            // other value, such as a custom action name, is passed through unchanged.
            ResourceBundle rb = ResourceBundle.getBundle(SCAMsg.class.getName(), locale);
            //set empty if method is other than 'retry'
            if (!FaultActionType.Type.ACTION_RETRY.equals(selectedFaultActionType))
                retrySuccessAction = null;
            //set empty if retrySuccessAction is default
            else if (rb.getString("BPEL_FAULT_RETRY_SUCC_ACTION_DEFAULT").equalsIgnoreCase(retrySuccessAction))
                retrySuccessAction = "";
            _sLog.debug("retrySuccessAction :" + retrySuccessAction);

            ((FaultRecoveryServiceEngine)engine).recoverFault(faultImpl, locatorActionType, retrySuccessAction);


        } catch (Exception e) {
            _sLog.error(e);
            e.printStackTrace();

            throw e;
        }

    }
    

    /**
     * Fetches one variable's value from the engine and stores it as both the current and the
     * original value. The original is the baseline recoverFault compares against to detect edits.
     */
    public static void populateFaultVariableValue(Locator _loc, Fault fault, Variable variable) throws Exception {

        FaultImpl faultImpl = new FaultImpl();
        faultImpl.setId(fault.getId());
        faultImpl.setCompositeDN(fault.getCompositeDNLocator());
        faultImpl.setComponentName(fault.getProcessName());
        faultImpl.setComponentInstanceId(fault.getInstanceID());
        String varValue = null;
        try {
            BPELServiceEngine bpelEngine = (BPELServiceEngine)_loc.getServiceEngine("bpel");

            varValue = bpelEngine.getVariable(faultImpl, variable.getName());
            // A null engine value becomes an empty string, so an unedited variable compares equal
            // to itself in recoverFault and is not written back.
            varValue = varValue == null ? "" : varValue;
            variable.setValue(varValue);
            variable.setValueOrg(varValue);

        } catch (Exception e) {
            _sLog.error(e);
            e.printStackTrace();
            throw e;
        }

    }

    /**
     * Each map supplies a "name" key and a "value" key. Blank or null values are ignored, and
     * start_index is treated as 1-based and sent as 0-based, so 1 becomes page start 0. Any
     * exception, such as a wrong value type for a date or page field, is logged and stops
     * processing. Filter settings made before the failure are kept.
     */
    private static void fillFaultFilterCriteria(FaultFilter filter, List<Map> faultFilterCriteriaList) {
        try {

            _sLog.debug("fillFaultFilterCriteria - faultFilterCriteriaList :" + faultFilterCriteriaList);
            boolean recoverable = false;
            boolean unrecoverable = false;

            // A null criteria list leaves the filter as the caller built it.
            if (faultFilterCriteriaList != null) {

                for (Map map : faultFilterCriteriaList) {
                    String name = (String)map.get("name");
                    Object value = map.get("value");
                    _sLog.debug(">>>>>>>>>>> Criteria : name = " + name + ",  value = " + value);
                    // A null name with a non-blank value throws NullPointerException here, which
                    // ends the loop through the catch below.
                    if (value != null && !"".equals(value.toString().trim())) {
                        if (name.equals("fault_id"))
                            filter.setId(value.toString());
                        else if (name.equals("fault_msg"))
                            filter.setLike("%" + value.toString() + "%");
                        else if (name.equals("fault_type")) {
                            // The filter receives the ordinal of the FAULTTYPE constant whose
                            // FAULTTYPE_MAP label equals the value. For example, a match on the
                            // second constant sets fault types to {1}. If several labels match,
                            // the last match wins.
                            Instance.FAULTTYPE types[] = Instance.FAULTTYPE.values();
                            for (int i = 0; i < types.length; i++) {
                                if (Instance.FAULTTYPE_MAP.get(types[i]).equals(value.toString())) {
                                    _sLog.debug("--->>>> value : " + value);
                                    _sLog.debug("--->>>> set fault type : " + i);
                                    filter.setFaultTypes(new int[] { i });
                                }
                            }
                        } else if (name.equals("date_from"))
                            filter.setMinCreationDate(((Date)value));
                        else if (name.equals("date_to"))
                            filter.setMaxCreationDate((Date)value);
                        else if (name.equals("composite_instance_id"))
                            filter.setCompositeInstanceId(value.toString());
                        else if (name.equals("component_instance_id"))
                            filter.setComponentInstanceId(value.toString());
                        else if (name.equals("recoverable_type")) {
                            // Only the value "true" sets the recoverable filter. Any other value
                            // leaves it unset, so the filter does not restrict by recoverability.
                            recoverable = "true".equals(value.toString());
                            if (recoverable)
                            filter.setRecoverable(recoverable);
                        }

                        else if (name.equals("page_size"))
                            filter.setPageSize((Integer)value);
                        else if (name.equals("start_index"))
                            filter.setPageStart(((Integer)value) - 1);


                                }
                            }
                    }
        } catch (Exception x) {
            x.printStackTrace();
            _sLog.error(x);
        }


    }

}
