/*
 * Builds and maintains the search criteria for a BPEL recovery query panel on top of
 * GenericQueryModel. The constructor defines three localized drop-downs (recovery type,
 * received-date window and message state) and three free-text fields (composite, component and
 * ECID), then hands them to init. modifyCriteriaByRecoveryType swaps the field set whenever the
 * recovery type changes. getRecoverySearchModel reads the chosen type, takes a search model from
 * the IRecoveryModel returned by getModel, and copies each non-null criterion into it. The bundle,
 * the message-state list and the lazily created attribute definitions are kept as fields so that
 * later type switches can reuse them.
 */
package oracle.sysman.emai.view.sca.share.bpel.engine.recovery;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.RichQuery;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emai.model.sca.share.bpel.engine.recovery.ActRecoverySearchModel;
import oracle.sysman.emai.model.sca.share.bpel.engine.recovery.IRecoveryModel;
import oracle.sysman.emai.model.sca.share.bpel.engine.recovery.MessageState;
import oracle.sysman.emai.model.sca.share.bpel.engine.recovery.MsgRecoverySearchModel;
import oracle.sysman.emai.model.sca.share.bpel.engine.recovery.RecoverySearchModel;
import oracle.sysman.emai.model.sca.share.bpel.engine.recovery.RecoveryType;
import oracle.sysman.emai.model.sca.share.bpel.engine.recovery.TimeWindow;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.view.sca.util.AttributeDefinition;
import oracle.sysman.emai.view.sca.util.GenericQueryModel;
import oracle.sysman.emai.view.sca.util.QueryDefinition;
import oracle.sysman.emai.view.sca.util.SavedSearchDefinition;
import oracle.sysman.emai.view.sca.util.SearchFieldDefinition;

import org.apache.log4j.Logger;

public class  BPELRecoveryQueryModel extends GenericQueryModel {

        private static final Logger _log =
            Logger.getLogger(BPELRecoveryQueryModel.class);

    public static String BEAN_NAME = "viewScope.bpel_recovery_query_model";

    /**
     * Loaded once in the constructor for the client locale. modifyCriteriaByRecoveryType reuses it
     * later to label the fields it creates lazily.
     */
    ResourceBundle    rb = null;
    /**
     * Kept as a field rather than a local so the non-activity branch of
     * modifyCriteriaByRecoveryType can rebuild the message-state drop-down with the same choices.
     */
    List<SelectItem> messageStateList = null;

    /**
     * Holds the bound query component. This class only stores and returns it.
     */
    private RichQuery _recoveryQuery = null;

    public RichQuery getRecoveryQuery() {
        return _recoveryQuery;
    }

    public void setRecoveryQuery(final RichQuery recoveryQuery) {
        this._recoveryQuery = recoveryQuery;
    }

    /**
     * Optional callback run after each processQuery. While null, queries run with no notification.
     */
    private ProcessQueryListener _listener = null;


    public interface ProcessQueryListener {
        public void onQuery();
    }

    public void setProcessQueryListener(ProcessQueryListener listener) {
        this._listener = listener;
    }



        /**
         * Order matters here: the bundle must be loaded before the lists, because every label
         * comes from it, and init runs last so that all six attributes exist when the descriptor
         * is built. The drop-down defaults are Invoke, EXCLUDE_PAST_5_MINUTES and Undelivered.
         */
        public BPELRecoveryQueryModel() {
          _debug(" BPELRecoveryQueryModel() constructor...");

          rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());

          QueryDefinition qryDef = new QueryDefinition();

            // Each SelectItem holds the enum constant as its value and the localized text as its
            // label. A constant that has no case in getMessage gets a null label.
            List<SelectItem> recoveryTypeList = new ArrayList<SelectItem>();
            for (RecoveryType recoveryType : RecoveryType.values()) {
                recoveryTypeList.add(new SelectItem(recoveryType, getMessage(recoveryType, rb)));
            }

            qryDef.addAttributeDefinition("recoveryType", rb.getString("BPEL_ENGINE_RECOVERY_TY"), RecoveryType.class, AttributeDescriptor.ComponentType.selectOneChoice,
                                          RecoveryType.Invoke, Boolean.TRUE, recoveryTypeList.toArray());

            List<SelectItem> timeWindowList = new ArrayList<SelectItem>();
            for (TimeWindow timeWindow : TimeWindow.values()) {
                timeWindowList.add(new SelectItem(timeWindow, getMessage(timeWindow, rb)));
            }

            // The attribute name is spelled "recievedDate". updateRecoverySearchModel and
            // modifyCriteriaByRecoveryType match on that exact spelling (ignoring case), so every
            // spelling must change together.
            qryDef.addAttributeDefinition("recievedDate", rb.getString("BPEL_ENGINE_RECOVERY_BPEL_REC_DT"), TimeWindow.class, AttributeDescriptor.ComponentType.selectOneChoice,
                                          TimeWindow.EXCLUDE_PAST_5_MINUTES, Boolean.TRUE, timeWindowList.toArray());

            messageStateList = new ArrayList<SelectItem>();
            for (MessageState messageState : MessageState.values()) {
                messageStateList.add(new SelectItem(messageState, getMessage(messageState, rb)));
            }

            qryDef.addAttributeDefinition("messageState", rb.getString("BPEL_ENGINE_RECOVERY_BPEL_MSG_STATE"), MessageState.class, AttributeDescriptor.ComponentType.selectOneChoice,
                                          MessageState.Undelivered, Boolean.TRUE, messageStateList.toArray());

            // The free-text fields start as empty strings and have no list of values.
            qryDef.addAttributeDefinition("compositeName", rb.getString("BPEL_COMPOSITE_NAME"), String.class, AttributeDescriptor.ComponentType.inputText,
                                          "", Boolean.FALSE, null);

            qryDef.addAttributeDefinition("componentName", rb.getString("BPEL_COMP_NAME"), String.class, AttributeDescriptor.ComponentType.inputText,
                                          "", Boolean.FALSE, null);

            qryDef.addAttributeDefinition("ecid", rb.getString("EC_ID"), String.class, AttributeDescriptor.ComponentType.inputText,
                                          "", Boolean.FALSE, null);

            init(qryDef);
     }

    /**
     * These four are null until the first call to modifyCriteriaByRecoveryType that needs them.
     * After that, the same definition object is reused and added again on each later switch.
     */
    AttributeDefinition instanceIdCriteria;
    AttributeDefinition activityLabelCriteria;
    AttributeDefinition messageStateCriteria;
    AttributeDefinition recoverableCriteria;

    /**
     * Walks the map list from getFilterCriteriaList, in which each entry carries a "name" and a
     * "value". It copies each value into the matching setter of the search model. Entries whose
     * value is null are skipped, so those fields keep whatever the model already held. Empty
     * strings are still passed through.
     */
    private void updateRecoverySearchModel(RecoverySearchModel recoverySearchModel) {
        List<Map> recoveryFilterCriteriaMap = getFilterCriteriaList();
        try {

        // A null criteria list leaves the search model unchanged.
        if (recoveryFilterCriteriaMap != null) {
            boolean recoverableFlag = false;
            for (Map map : recoveryFilterCriteriaMap) {
                String name = (String)map.get("name");
                Object value = map.get("value");

                _log.debug(">>>>>>>>>>> Criteria : name = "+name+",  value = "+value);

                if (value != null) {
                    if(name.equals("domainName")) {
                        recoverySearchModel.setDomainName((String) value);
                    } else if(name.equals("compositeName")) {
                        recoverySearchModel.setCompositeName((String) value);
                    } else if(name.equals("componentName")) {
                        // The component name criterion is stored as the process name of the search
                        // model.
                        recoverySearchModel.setProcessName((String) value);
                    } else if(name.equals("recievedDate")) {
                        // The activity-only criteria below cast the model to
                        // ActRecoverySearchModel. If that cast fails, the outer catch ends the
                        // whole loop, and any later criteria are not applied.
                        recoverySearchModel.setTimeWindow((TimeWindow) value);
                    }else if(name.equals("instanceId")) {
                        ((ActRecoverySearchModel)recoverySearchModel).setInstanceID((String) value);
                    }else if(name.equals("activityLabel")) {
                        ((ActRecoverySearchModel)recoverySearchModel).setActivityLabel((String) value);
                    }else if(name.equals("messageState")) {
                        // Unlike the other casts, a failed cast to MsgRecoverySearchModel is
                        // swallowed here. The loop then goes on with the remaining criteria.
                        try {
                            ((MsgRecoverySearchModel)recoverySearchModel).setMessageState((MessageState) value);
                        } catch (ClassCastException cce) {
                            //ignore if cast exception otherwise trace the exception
                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                    }else if(name.equals("unrecoverableCriteria")) {
                        // 1 = recoverable only, 2 = unrecoverable only, 3 = both
                        if ((Boolean)value) {
                            // if already there is a criteria selected we have to use both flags
                            if(recoverableFlag) {
                                ((ActRecoverySearchModel)recoverySearchModel).setRecoverableConst(3);
                            } else {
                                ((ActRecoverySearchModel)recoverySearchModel).setRecoverableConst(2);
                            }
                            // set the flag that this criteria is already found
                            recoverableFlag = true;
                        } else {
                            // An unchecked box falls back to 3 only if no checked box was seen
                            // earlier, so the result depends on order. Take unrecoverable=false
                            // followed by recoverable=true: the first gives 3, then the second
                            // gives 1, since the flag is still false. Both unchecked gives 3.
                            if(!recoverableFlag) {
                                ((ActRecoverySearchModel)recoverySearchModel).setRecoverableConst(3);
                            }
                        }

                    }else if(name.equals("recoverableCriteria")) {
                        // Example: unrecoverable=true is processed first and gives 2, then sets
                        // the flag. When recoverable=true follows, the flag is already set, so the
                        // constant becomes 3. Recoverable=true on its own gives 1.
                        if ((Boolean)value ) {
                            // if already there is a criteria selected we have to use both flags
                            if(recoverableFlag) {
                                ((ActRecoverySearchModel)recoverySearchModel).setRecoverableConst(3);
                            } else {
                                ((ActRecoverySearchModel)recoverySearchModel).setRecoverableConst(1);
                            }
                            // set the flag that this criteria is already found
                            recoverableFlag = true;
                        } else {
                            // Same fallback as for the unrecoverable box: an unchecked box gives 3
                            // only when no checked box came before it.
                            if(!recoverableFlag) {
                                ((ActRecoverySearchModel)recoverySearchModel).setRecoverableConst(3);
                            }
                        }

                    }else if(name.equals("ecid")) {
                        recoverySearchModel.setEcid((String) value);
                    }

                }
            }
        }

        } catch(Exception x) {
            // Any exception raised inside the loop lands here. The criteria still unprocessed are
            // left unapplied, and the error is both printed and logged.
            x.printStackTrace();
            _log.error("Error while opulating bpel recovery criteria", x);
        }
    }

    /**
     * Matches field names without regard to case and sets every matching field, not just the
     * first. An unknown name changes nothing. Like the methods below, it assumes the query
     * descriptor is a GenericQueryDescriptor.
     */
    public void setCriteriaValue(String name, Object value) {
        FilterableQueryDescriptor descriptor = (FilterableQueryDescriptor)getQueryDescriptor();
        SavedSearchDefinition searchDefinition = ((GenericQueryModel.GenericQueryDescriptor)descriptor).getSavedSearchDefinition();
        List<SearchFieldDefinition> searchFields = searchDefinition.getSearchFields();
        for (SearchFieldDefinition searchField : searchFields) {
            if(searchField.getName().equalsIgnoreCase(name)) {
                searchField.setValue(value);
            }
        }

    }

    /**
     * Replaces the allowed values of the named field's attribute with the values of the given
     * items and drops their labels. For example, items with values "A" and "B" become the array
     * {"A","B"}. A null list leaves the choices as they are, while an empty list yields an empty
     * array.
     */
    public void setCriteriaValues(String name, List <SelectItem> selectItemValues) {
        FilterableQueryDescriptor descriptor = (FilterableQueryDescriptor)getQueryDescriptor();
        SavedSearchDefinition searchDefinition = ((GenericQueryModel.GenericQueryDescriptor)descriptor).getSavedSearchDefinition();
        List<SearchFieldDefinition> searchFields = searchDefinition.getSearchFields();
        for (SearchFieldDefinition searchField : searchFields) {
            if(searchField.getName().equalsIgnoreCase(name)) {
                AttributeDefinition attrDef = searchField.getAttributeDefinition();

                // create list of values out of the list
                if (selectItemValues != null) {
                    Object[] vals = new Object[selectItemValues.size()];
                    for (int i = 0; i < selectItemValues.size(); i++) {
                        vals[i] = selectItemValues.get(i).getValue();
                    }
                    attrDef.setListOfValues(vals);
                }
            }
        }

    }

    /**
     * Returns the value of the first field whose name matches without regard to case. It returns
     * null both when no field matches and when the matching value is itself null.
     */
    public Object getComponentValue(String name) {
        FilterableQueryDescriptor descriptor = (FilterableQueryDescriptor)getQueryDescriptor();
        SavedSearchDefinition searchDefinition = ((GenericQueryModel.GenericQueryDescriptor)descriptor).getSavedSearchDefinition();
        List<SearchFieldDefinition> searchFields = searchDefinition.getSearchFields();
        for (SearchFieldDefinition searchField : searchFields) {
            if(searchField.getName().equalsIgnoreCase(name)) {
                return searchField.getValue();
            }
        }
        return null;
    }

    /**
     * The recovery type is written first, and the reset loops below skip recoveryType, so the new
     * choice survives the switch. Fields to drop are collected in removeFieldList and removed only
     * after the loops end, so the list being walked is not changed mid-iteration.
     */
    public void modifyCriteriaByRecoveryType(RecoveryType recoveryType) {
        setCriteriaValue("recoveryType",recoveryType);

        FilterableQueryDescriptor descriptor = (FilterableQueryDescriptor)getQueryDescriptor();
        SavedSearchDefinition searchDefinition = ((GenericQueryModel.GenericQueryDescriptor)descriptor).getSavedSearchDefinition();
        List<SearchFieldDefinition> searchFields = searchDefinition.getSearchFields();
        List<SearchFieldDefinition> removeFieldList = new ArrayList<SearchFieldDefinition>();
        // Activity recovery takes instance id, activity label and recoverable filters instead of
        // message state. The received date goes back to its default, every other field except
        // recoveryType is blanked, and the name lists are emptied so that no stale choices
        // survive the switch.
        if (RecoveryType.Activity.equals(recoveryType)) {
            // Only messageState is dropped for activity recovery. Every other field is kept and
            // reset.
            for (SearchFieldDefinition searchField : searchFields) {
                if(searchField.getName().equalsIgnoreCase("messageState")) {
                    removeFieldList.add(searchField);
                } else {
                    if(searchField.getName().equalsIgnoreCase("recievedDate")) {
                        searchField.setValue(TimeWindow.EXCLUDE_PAST_5_MINUTES);
                    } else if(!searchField.getName().equalsIgnoreCase("recoveryType")) {
                        searchField.setValue("");
                    }
                    // Emptying the choice lists of the composite and component fields removes
                    // values that were loaded for the earlier type.
                    if(searchField.getName().equalsIgnoreCase("componentName")||searchField.getName().equalsIgnoreCase("compositeName")) {
                        searchField.getAttributeDefinition().setListOfValues(new Object[0]);
                    }
                }
            }

            // On the first switch to Activity the definition is created. On later switches, the
            // search field that already exists is cleared instead.
            if (instanceIdCriteria == null) {
                instanceIdCriteria = new AttributeDefinition("instanceId", rb.getString("BPEL_ENGINE_RECOVERY_BPEL_INSTANCE_ID"), String.class,  AttributeDescriptor.ComponentType.inputText,
                                                        "", Boolean.FALSE, null);
               } else {
                   SearchFieldDefinition  searchField = searchDefinition.getSearchFieldDefinition("instanceId");
                   if(searchField!=null) {
                       searchField.setValue("");
                   }
            }

            if (activityLabelCriteria == null) {
                activityLabelCriteria = new AttributeDefinition("activityLabel", rb.getString("BPEL_ENGINE_RECOVERY_ACTIVITY_LB"), String.class,  AttributeDescriptor.ComponentType.inputText,
                                                        "", Boolean.FALSE, null);
               } else {
                   SearchFieldDefinition  searchField = searchDefinition.getSearchFieldDefinition("activityLabel");
                   if(searchField!=null) {
                       searchField.setValue("");
                   }
                }

            if (recoverableCriteria == null) {
                // The recoverable checkbox starts unchecked. Once read back in
                // updateRecoverySearchModel, an unchecked box with no checked box before it maps
                // to constant 3.
                recoverableCriteria = new AttributeDefinition("recoverableCriteria", rb.getString("BPEL_ENGINE_RECOVERY_RECOVERABLE"), Boolean.class,  AttributeDescriptor.ComponentType.selectBooleanCheckbox,
                                                        Boolean.FALSE, Boolean.FALSE, null);
               } else {
                   SearchFieldDefinition  searchField = searchDefinition.getSearchFieldDefinition("recoverableCriteria");
                   if(searchField!=null) {
                       searchField.setValue(Boolean.FALSE);
                   }
                }

            // The three activity definitions are added on every switch to Activity, because a
            // switch to another type removes their fields.
            searchDefinition.getQueryDefinition().addAttributeDefinition(instanceIdCriteria);
            searchDefinition.getQueryDefinition().addAttributeDefinition(activityLabelCriteria);
            searchDefinition.getQueryDefinition().addAttributeDefinition(recoverableCriteria);

        } else {

            // Built from the stored messageStateList with the same default and choices that the
            // constructor uses. If it already exists, the live field is reset to Undelivered.
            if (messageStateCriteria == null) {
                messageStateCriteria = new AttributeDefinition("messageState", rb.getString("BPEL_ENGINE_RECOVERY_BPEL_MSG_STATE"), MessageState.class,  AttributeDescriptor.ComponentType.selectOneChoice,
                                                        MessageState.Undelivered, Boolean.TRUE, messageStateList.toArray());
               } else {
                   SearchFieldDefinition  searchField = searchDefinition.getSearchFieldDefinition("messageState");
                   if(searchField!=null) {
                       searchField.setValue(MessageState.Undelivered);
                   }
                }

            for (SearchFieldDefinition searchField : searchFields) {

                // For non-activity types, every activity-only field is removed, and so is the
                // current messageState field. The message-state attribute is then added back
                // below.
                if(searchField.getName().equalsIgnoreCase("activityLabel") ||
                   searchField.getName().equalsIgnoreCase("recoverableCriteria") ||
                   searchField.getName().equalsIgnoreCase("unrecoverableCriteria") ||
                   searchField.getName().equalsIgnoreCase("instanceId") ||
                   searchField.getName().equalsIgnoreCase("messageState")
                   ) {
                    removeFieldList.add(searchField);
                } else {
                    if(searchField.getName().equalsIgnoreCase("recievedDate")) {
                        searchField.setValue(TimeWindow.EXCLUDE_PAST_5_MINUTES);
                    } else if(!searchField.getName().equalsIgnoreCase("recoveryType")) {
                        searchField.setValue("");
                    }
                    if(searchField.getName().equalsIgnoreCase("componentName")||searchField.getName().equalsIgnoreCase("compositeName")) {
                        searchField.getAttributeDefinition().setListOfValues(new Object[0]);
                    }
                }
            }
            // custom add messageStateCriteria
            searchDefinition.getQueryDefinition().addAttributeDefinition(messageStateCriteria);
        }

        // Removals happen here, after all the iteration above has finished.
        for (SearchFieldDefinition searchField : removeFieldList) {
            searchDefinition.removeSearchFieldDefinition(searchField);
        }

    }


    /**
     * Turns each domain name into a SelectItem whose value and label are both that name. A null
     * input gives an empty list.
     */
    private List<SelectItem> getDomainNameSelectList(List<String> domainNames) {
        List<SelectItem> domainNameSelectList = new ArrayList<SelectItem>();

        if (domainNames != null) {
            for (String domainName : domainNames) {
                domainNameSelectList.add(new SelectItem(domainName));
            }
        }
        return domainNameSelectList;
    }

    /**
     * Returns false when no recoveryType field exists or when its value is null.
     */
    public boolean isRecoveryTypeActivity() {
        RecoveryType selectedRecoveryType = (RecoveryType) getComponentValue("recoveryType");
        if (RecoveryType.Activity.equals(selectedRecoveryType)) {
            return true;
        }
        return false;
    }


    /**
     * The selected type is set on the recovery model before its search model is fetched. That
     * search model is then filled from the criteria and stored back on the recovery model. If no
     * recoveryType field exists, a null type is passed.
     */
    public RecoverySearchModel getRecoverySearchModel() {
        IRecoveryModel recoveryModel = (IRecoveryModel)getModel();
        RecoveryType selectedRecoveryType = (RecoveryType) getComponentValue("recoveryType");
        recoveryModel.setRecoveryType(selectedRecoveryType);

        RecoverySearchModel recoverySearchModel = recoveryModel.getRecoverySearchModel();
        updateRecoverySearchModel(recoverySearchModel);

        recoveryModel.setRecoverySearchModel(recoverySearchModel);

        return recoverySearchModel;
    }


    /**
     * The superclass handles the query first, and only afterwards is the listener, if one is set,
     * told about it.
     */
    @Override
    public void processQuery(QueryEvent queryEvent) {
        super.processQuery(queryEvent);
        if(_listener!= null)
            _listener.onQuery();

    }

    /**
     * Maps each recovery type to the bundle key of its label. A constant with no case returns
     * null, and ResourceBundle.getString throws MissingResourceException when a key is absent.
     */
    private String getMessage(RecoveryType recoveryType, ResourceBundle rb) {
        switch (recoveryType) {

        case Invoke:
            return rb.getString("BPEL_ENGINE_RECOVERY_TY_IVK");

        case Callback:
            return rb.getString("BPEL_ENGINE_RECOVERY_TY_CBK");

        case Activity:
            return rb.getString("BPEL_ENGINE_RECOVERY_TY_ACT");

        default:
        }
        return null;
    }

    /**
     * Maps each message state to its label key. A constant with no case returns null.
     */
    private String getMessage(MessageState messageState, ResourceBundle rb) {
        switch (messageState) {

        case Undelivered:
            return rb.getString("BPEL_ENGINE_RECOVERY_BPEL_MSG_STATE_UNDEL");

        case Delivered:
            return rb.getString("BPEL_ENGINE_RECOVERY_BPEL_MSG_STATE_DEL");

        case Cancelled:
            return rb.getString("BPEL_ENGINE_RECOVERY_BPEL_MSG_STATE_CNC");

        case Resolved:
            return rb.getString("BPEL_ENGINE_RECOVERY_BPEL_MSG_STATE_RES");

        case Exhausted:
            return rb.getString("BPEL_ENGINE_RECOVERY_BPEL_MSG_STATE_EXH");

        case All:
            return rb.getString("BPEL_ENGINE_RECOVERY_BPEL_MSG_STATE_ALL");

        default:
        }
        return null;
    }

    /**
     * Maps each time window to its label key. A constant with no case returns null.
     */
    private String getMessage(TimeWindow timeWindow, ResourceBundle rb) {
        switch (timeWindow) {

        case PAST_10MINUTE:
            return rb.getString("BPEL_ENGINE_RECOVERY_BPEL_REC_DT_10MI");

        case PAST_HOUR:
            return rb.getString("BPEL_ENGINE_RECOVERY_BPEL_REC_DT_HR");

        case PAST_24HOUR:
            return rb.getString("BPEL_ENGINE_RECOVERY_BPEL_REC_DT_24HR");


        case PAST_48HOUR:
            return rb.getString("BPEL_ENGINE_RECOVERY_BPEL_REC_DT_48HR");


        case PAST_WEEK:
            return rb.getString("BPEL_ENGINE_RECOVERY_BPEL_REC_DT_WK");


        case PAST_MONTH:
            return rb.getString("BPEL_ENGINE_RECOVERY_BPEL_REC_DT_MT");

        case All:
            return rb.getString("BPEL_ENGINE_RECOVERY_BPEL_REC_DT_ALL");

        case EXCLUDE_PAST_5_MINUTES:
            return rb.getString("BPEL_ENGINE_RECOVERY_BPEL_REC_DT_E5MI");

        default:
        }
        return null;
    }

}
