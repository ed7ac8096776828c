/*
 * Builds and maintains the search criteria for a BPMN engine recovery page, then turns what the
 * user entered into a recovery search model. The constructor defines the starting fields: recovery
 * type, received-date window, message state, composite name and component name.
 * modifyCriteriaByRecoveryType then swaps fields in and out of the saved search definition as the
 * recovery type changes. getRecoverySearchModel reads the current recovery type and filter
 * criteria and copies them into the model's RecoverySearchModel. processQuery runs the inherited
 * query handling and then notifies an optional listener.
 */
package oracle.sysman.emai.view.sca.share.bpmn.engine.recovery;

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
import oracle.sysman.emai.model.sca.share.bpmn.engine.recovery.ActRecoverySearchModel;
import oracle.sysman.emai.model.sca.share.bpmn.engine.recovery.IRecoveryModel;
import oracle.sysman.emai.model.sca.share.bpmn.engine.recovery.MessageState;
import oracle.sysman.emai.model.sca.share.bpmn.engine.recovery.MsgRecoverySearchModel;
import oracle.sysman.emai.model.sca.share.bpmn.engine.recovery.RecoverySearchModel;
import oracle.sysman.emai.model.sca.share.bpmn.engine.recovery.RecoveryType;
import oracle.sysman.emai.model.sca.share.bpmn.engine.recovery.TimeWindow;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.view.sca.util.AttributeDefinition;
import oracle.sysman.emai.view.sca.util.GenericQueryModel;
import oracle.sysman.emai.view.sca.util.QueryDefinition;
import oracle.sysman.emai.view.sca.util.SavedSearchDefinition;
import oracle.sysman.emai.view.sca.util.SearchFieldDefinition;

import org.apache.log4j.Logger;

public class BPMNRecoveryQueryModel extends GenericQueryModel
{
    /**
     * Name under which this model is looked up in view scope.
     */
    public static String BEAN_NAME = "viewScope.bpmn_recovery_query_model";

    private static final Logger _log = Logger.getLogger(BPMNRecoveryQueryModel.class);

    // ResourceBundle for search fields labels.
    ResourceBundle rb = null;
    /**
     * Kept as a field so that modifyCriteriaByRecoveryType can rebuild the messageState criterion
     * with the same localized choices the constructor built.
     */
    List<SelectItem> messageStateList = null;

    /**
     * Query component bound by the page; it is only stored and returned here.
     */
    private RichQuery _recoveryQuery = null;

    /**
     * Callback that processQuery invokes after the inherited query handling has run.
     */
    public interface ProcessQueryListener
    {
        public void onQuery();
    }

    /**
     * Null until setProcessQueryListener is called; processQuery skips the callback while it is
     * null.
     */
    private ProcessQueryListener _listener = null;
    
    public void setProcessQueryListener(ProcessQueryListener listener)
    {
       _listener = listener;
    }

    public void setRecoveryQuery(RichQuery recoveryQuery)
    {
        _recoveryQuery = recoveryQuery;
    }

    public RichQuery getRecoveryQuery()
    {
        return _recoveryQuery;
    }

    public BPMNRecoveryQueryModel()
    {                
        _debug(" BPMNRecoveryQueryModel() constructor...");
        // Labels come from the application bundle for the client's locale, so every label text and
        // choice label below follows that locale.
        rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());

        QueryDefinition qryDef = new QueryDefinition();

        List<SelectItem> recoveryTypeList = new ArrayList<SelectItem>();
        for (RecoveryType recoveryType: RecoveryType.values()) {
            // Each choice keeps the enum constant as its value and the localized text as its
            // label, so the criteria later carry enum constants and can be cast back to
            // RecoveryType.
            recoveryTypeList.add(new SelectItem(recoveryType, getMessage(recoveryType, rb)));
        }
        // Invoke is the default, so the message-state field added below matches the starting type;
        // Activity is the only type that replaces it.
        qryDef.addAttributeDefinition("recoveryType", rb.getString("BPMN_ENGINE_RECOVERY_TY"),
                                      RecoveryType.class, AttributeDescriptor.ComponentType.selectOneChoice,
                                      RecoveryType.Invoke, true, recoveryTypeList.toArray());

        List<SelectItem> timeWindowList = new ArrayList<SelectItem>();

        for (TimeWindow timeWindow: TimeWindow.values()){
            timeWindowList.add(new SelectItem(timeWindow, getMessage(timeWindow, rb)));
        }
        // The field name "recievedDate" must match, exactly or ignoring case, the names checked in
        // updateRecoverySearchModel and modifyCriteriaByRecoveryType.
        qryDef.addAttributeDefinition("recievedDate", rb.getString("BPMN_ENGINE_RECOVERY_BPMN_REC_DT"),
                                      TimeWindow.class, AttributeDescriptor.ComponentType.selectOneChoice,
                                      TimeWindow.EXCLUDE_PAST_5_MINUTES, true, timeWindowList.toArray());

        // message state choices
        messageStateList = new ArrayList<SelectItem>();
        for (MessageState messageState: MessageState.values()) {
            messageStateList.add(new SelectItem(messageState, getMessage(messageState, rb)));
        }
        qryDef.addAttributeDefinition("messageState", rb.getString("BPMN_ENGINE_RECOVERY_BPMN_MSG_STATE"),
                                      MessageState.class, AttributeDescriptor.ComponentType.selectOneChoice,
                                      MessageState.Undelivered, true, messageStateList.toArray());

        // Free-text fields default to an empty string and have no list of choices.
        qryDef.addAttributeDefinition("compositeName", rb.getString("BPMN_COMPOSITE_NAME"),
                                      String.class, AttributeDescriptor.ComponentType.inputText,
                                      "", false, null);

        qryDef.addAttributeDefinition("componentName", rb.getString("BPMN_COMP_NAME"),
                                      String.class, AttributeDescriptor.ComponentType.inputText,
                                      "", false, null);
        // Hands the finished definition to the inherited init; all attribute definitions must be
        // added before this call.
        init(qryDef);

    }

    // update query criteria values 			
    private void updateRecoverySearchModel(RecoverySearchModel recoverySearchModel)
    {
        // Each map entry is expected to carry a "name" String and a "value"; entries whose value
        // is null are skipped, so a cleared field leaves the search model's existing setting as it
        // is.
        List<Map> recoveryFilterCriteriaMap = getFilterCriteriaList();
        try {
            if (recoveryFilterCriteriaMap != null) {
                boolean recoverableFlag = false;
                // recoverableFlag records whether a checked recoverable or unrecoverable box has
                // already been seen in this pass, so the second box can combine with the first.
                for (Map map: recoveryFilterCriteriaMap) {
                    String name = (String)map.get("name");
                    Object value = map.get("value");

                    _log.debug(">>>>>>>>>>> Criteria : name = " + name + ",  value = " + value);

                    if (value != null) {
                        // Names are matched case-sensitively here, unlike the case-insensitive
                        // lookups in the other methods.
                        if (name.equals("domainName")) {
                            recoverySearchModel.setDomainName((String)value);
                        } else if (name.equals("compositeName")) {
                            recoverySearchModel.setCompositeName((String)value);
                        } else if (name.equals("componentName")) {
                            // The componentName criterion is stored as the process name of the
                            // search model.
                            recoverySearchModel.setProcessName((String)value);
                        } else if (name.equals("recievedDate")) {
                            // The value is cast to TimeWindow, so this field must hold the enum
                            // constant and not its label.
                            recoverySearchModel.setTimeWindow((TimeWindow)value);
                        } else if (name.equals("instanceId")) {
                            ((ActRecoverySearchModel)recoverySearchModel).setInstanceID((String)value);
                        } else if (name.equals("activityLabel")) {
                            ((ActRecoverySearchModel)recoverySearchModel).setActivityLabel((String)value);
                        } else if (name.equals("messageState")) {
                            // Invoke and Call Back recovery.
                            try {                                
                                ((MsgRecoverySearchModel)recoverySearchModel).setMessageState((MessageState)value);
                			} catch (ClassCastException cce) {
                				// the model is not a message recovery model; ignore
                			} catch (Exception e) {
                				// Any other failure while setting the message state is printed and
                				// the loop goes on with the next criterion.
                				e.printStackTrace();
                			}
                        } else if (name.equals("unrecoverableCriteria")) {
                            // Activity recovery 
                            if (((Boolean)value).booleanValue()) {
                                // Unrecoverable checked alone gives 2; if recoverable was already
                                // checked, both are wanted and 3 is set instead. For example,
                                // recoverable true (1) then unrecoverable true gives 3.
                                if (recoverableFlag) {
                                    ((ActRecoverySearchModel)recoverySearchModel).setRecoverableConst(3);
                                } else {
                                    ((ActRecoverySearchModel)recoverySearchModel).setRecoverableConst(2);
                                }
                                // Set after the branch so that a later unchecked box does not
                                // overwrite the value chosen here.
                                recoverableFlag = true;
                            } else {
                                // An unchecked box only writes 3 when no checked box came before
                                // it; with both unchecked the result is 3, and an earlier checked
                                // box keeps its value.
                                if (!recoverableFlag) {
                                    ((ActRecoverySearchModel)recoverySearchModel).setRecoverableConst(3);
                                }
                            }
                        } else if (name.equals("recoverableCriteria")) {
                            // Activity recovery 
                            if (((Boolean)value).booleanValue()) {
                                // Recoverable checked alone gives 1; after a checked unrecoverable
                                // box it becomes 3. In the reverse order, unrecoverable false
                                // first writes 3, then recoverable true writes 1.
                                if (recoverableFlag) {
                                    ((ActRecoverySearchModel)recoverySearchModel).setRecoverableConst(3);
                                } else {
                                    ((ActRecoverySearchModel)recoverySearchModel).setRecoverableConst(1);
                                }
                                // Marks that a checked box has set the constant, for the same
                                // reason as the unrecoverable branch.
                                recoverableFlag = true;
                            } else {
                                // Here only an unchecked box seen before any checked box writes 3,
                                // so the order of the two entries never loses a checked box.
                                if  (!recoverableFlag) {
                                    ((ActRecoverySearchModel)recoverySearchModel).setRecoverableConst(3);
                              }
                            }
                        }
                    }
                }
            }
        } catch (Exception x) {
            // A cast failure in any branch other than messageState ends up here, which stops the
            // update for the remaining criteria.
            x.printStackTrace();
            _log.error("Error while opulating bpmn recovery criteria", x);
        }
    }
    
    /**
     * Sets the value on every search field whose name matches ignoring case; an unknown name
     * changes nothing.
     */
    public void setCriteriaValue(String name, Object value){
        FilterableQueryDescriptor descriptor =
            (FilterableQueryDescriptor)getQueryDescriptor();
        SavedSearchDefinition searchDefinition =
            ((GenericQueryModel.GenericQueryDescriptor)descriptor).getSavedSearchDefinition();
        List<SearchFieldDefinition> searchFields = searchDefinition.getSearchFields();
        
        for(SearchFieldDefinition searchField:searchFields){
            if(searchField.getName().equalsIgnoreCase(name)){
                searchField.setValue(value);
            }
        }
    }
    
    /**
     * Replaces the choices of the matching field with the values taken from the given items,
     * keeping the values and dropping the labels. A null list leaves the existing choices as they
     * are.
     */
    public void setCriteriaValues(String name, List<SelectItem> selectItemValues){
        FilterableQueryDescriptor descriptor =
            (FilterableQueryDescriptor)getQueryDescriptor();
        SavedSearchDefinition searchDefinition =
            ((GenericQueryModel.GenericQueryDescriptor)descriptor).getSavedSearchDefinition();
        List<SearchFieldDefinition> searchFields = searchDefinition.getSearchFields();
        
        for(SearchFieldDefinition searchField:searchFields){
            if(searchField.getName().equalsIgnoreCase(name)){
                AttributeDefinition attrDef = searchField.getAttributeDefinition();
                if(selectItemValues != null){
                    Object[] vals = new Object[selectItemValues.size()];
                    for(int i=0; i<selectItemValues.size(); i++){
                        vals[i] = selectItemValues.get(i).getValue();
                    }
                    attrDef.setListOfValues(vals);
                }
            }
        }
    }
    
    /**
     * Returns the value of the first field whose name matches ignoring case, or null when no field
     * matches.
     */
    public Object getComponentValue(String name){
        FilterableQueryDescriptor descriptor =
            (FilterableQueryDescriptor)getQueryDescriptor();
        SavedSearchDefinition searchDefinition =
            ((GenericQueryModel.GenericQueryDescriptor)descriptor).getSavedSearchDefinition();
        List<SearchFieldDefinition> searchFields = searchDefinition.getSearchFields();
        
        for(SearchFieldDefinition searchField:searchFields){
            if(searchField.getName().equalsIgnoreCase(name)){
                return searchField.getValue();
            }
        }
        return null;
    }
        
    /**
     * These four definitions are created on first use and kept, so each type switch re-adds the
     * same instances instead of building new ones.
     */
    AttributeDefinition instanceIdCriteria;
    AttributeDefinition activityLabelCriteria;
    AttributeDefinition messageStateCriteria;
    AttributeDefinition recoverableCriteria;
    /**
     * Expects the saved search definition to contain its current fields; callers pass the newly
     * selected type, which is also written into the recoveryType field first.
     */
    public void modifyCriteriaByRecoveryType(RecoveryType recoveryType){
        // The recovery type field receives the enum constant here, matching its choice values.
        setCriteriaValue("recoveryType", recoveryType);
        
        FilterableQueryDescriptor descriptor =
            (FilterableQueryDescriptor)getQueryDescriptor();
        SavedSearchDefinition searchDefinition =
            ((GenericQueryModel.GenericQueryDescriptor)descriptor).getSavedSearchDefinition();
        List<SearchFieldDefinition> searchFields = searchDefinition.getSearchFields();
            
        List<SearchFieldDefinition> removeFieldList = new ArrayList<SearchFieldDefinition>();
        // Activity recovery drops the message state field and adds instance id, activity label and
        // recoverable fields. Every other type does the reverse. In both cases the other fields
        // except recoveryType are cleared (the received date goes back to its default), and the
        // composite and component choices are emptied.
        if(RecoveryType.Activity.equals(recoveryType)){
            for(SearchFieldDefinition searchField:searchFields){
                if(searchField.getName().equalsIgnoreCase("messageState")){
                    removeFieldList.add(searchField);
                }else {
                    if (!searchField.getName().equalsIgnoreCase("recoveryType")) {
                        searchField.setValue(searchField.getName().equalsIgnoreCase("recievedDate")
                                             ? TimeWindow.EXCLUDE_PAST_5_MINUTES : "");
                       
                        if (searchField.getName().equalsIgnoreCase("componentName")
                            || searchField.getName().equalsIgnoreCase("compositeName")) {
                            searchField.getAttributeDefinition().setListOfValues(new Object[]{});
                        }
                    }
                }
            }

            // On first use the definition is created with an empty default; on later switches the
            // existing field, if it is still present, is cleared.
            if(instanceIdCriteria == null){
                instanceIdCriteria = new AttributeDefinition("instanceId", rb.getString("BPMN_ENGINE_RECOVERY_BPMN_INSTANCE_ID"), String.class,
                                              AttributeDescriptor.ComponentType.inputText, "", false, null);
            }else{
                
                SearchFieldDefinition searchField = searchDefinition.getSearchFieldDefinition("instanceId");
                if(searchField != null){
                    searchField.setValue("");
                }
            }
                
            if(activityLabelCriteria == null){
                activityLabelCriteria = new AttributeDefinition("activityLabel", rb.getString("BPMN_ENGINE_RECOVERY_ACTIVITY_LB"), String.class,
                                              AttributeDescriptor.ComponentType.inputText, "", false, null);
            }else{
                SearchFieldDefinition searchField = searchDefinition.getSearchFieldDefinition("activityLabel");
                if(searchField != null){
                    searchField.setValue("");
                }
            }
            if(recoverableCriteria == null){
                recoverableCriteria = new AttributeDefinition("recoverableCriteria", rb.getString("BPMN_ENGINE_RECOVERY_RECOVERABLE"), Boolean.class,
                                              AttributeDescriptor.ComponentType.selectBooleanCheckbox, Boolean.FALSE, false, null);
            }else{
                SearchFieldDefinition searchField = searchDefinition.getSearchFieldDefinition("recoverableCriteria");
                if(searchField != null){
                    searchField.setValue(Boolean.FALSE);
                }
            }
                
            // All three Activity fields are added every time this branch runs, whether they were
            // created just now or reused.
            searchDefinition.getQueryDefinition().addAttributeDefinition(instanceIdCriteria);
            searchDefinition.getQueryDefinition().addAttributeDefinition(activityLabelCriteria);
            searchDefinition.getQueryDefinition().addAttributeDefinition(recoverableCriteria);
        }else{
            // Fields that belong only to Activity or to the message-state view are collected for
            // removal; messageState is removed too and then re-added below with its default.
            for(SearchFieldDefinition searchField:searchFields){
                if(searchField.getName().equalsIgnoreCase("activityLabel") ||
                        searchField.getName().equalsIgnoreCase("recoverableCriteria") ||
                        searchField.getName().equalsIgnoreCase("unrecoverableCriteria") ||
                        searchField.getName().equalsIgnoreCase("instanceId") ||
                        searchField.getName().equalsIgnoreCase("messageState")){
                    removeFieldList.add(searchField);
                }else {
                    if (!searchField.getName().equalsIgnoreCase("recoveryType")) {
                        searchField.setValue(searchField.getName().equalsIgnoreCase("recievedDate")
                                             ? TimeWindow.EXCLUDE_PAST_5_MINUTES : "");
                        
                        if (searchField.getName().equalsIgnoreCase("componentName")
                            || searchField.getName().equalsIgnoreCase("compositeName")) {
                            searchField.getAttributeDefinition().setListOfValues(new Object[]{});
                        }
                    }
                }
            }
            
            // Built from messageStateList so it offers the same localized choices as the
            // constructor's field, with Undelivered as its default.
            if(messageStateCriteria == null){
                messageStateCriteria = new AttributeDefinition("messageState", rb.getString("BPMN_ENGINE_RECOVERY_BPMN_MSG_STATE"), MessageState.class,
                                              AttributeDescriptor.ComponentType.selectOneChoice, MessageState.Undelivered, true, messageStateList.toArray());
            }else{
                SearchFieldDefinition searchField = searchDefinition.getSearchFieldDefinition("messageState");
                if(searchField != null){
                    searchField.setValue(MessageState.Undelivered);
                }
            }            
            // Added after the loop, so the messageState criterion is the one created or reset just
            // above.
            searchDefinition.getQueryDefinition().addAttributeDefinition(messageStateCriteria);
        }
                    
        // Removal happens only after both loops, so the list of search fields is not changed while
        // it is being iterated.
        for(SearchFieldDefinition searchField:removeFieldList){
            searchDefinition.removeSearchFieldDefinition(searchField);
        }
    }

    /**
     * A null list gives an empty result; each item uses the domain name as both its value and its
     * label.
     */
    private List<SelectItem> getDomainNameSelectList(List<String> domainNames) {
        List<SelectItem> domainNameSelectList = new ArrayList<SelectItem>();
        if (domainNames != null) {
            for (String domainName: domainNames) {
                domainNameSelectList.add(new SelectItem(domainName));
            }
        }
        return domainNameSelectList;
    }

    /**
     * False when the recoveryType field is missing or holds null, since the check is made on the
     * constant.
     */
    public boolean isRecoveryTypeActivity(){
        RecoveryType selectedRecoveryType = (RecoveryType)getComponentValue("recoveryType");
        if (RecoveryType.Activity.equals(selectedRecoveryType)) {
           return true;
        }
        return false;
    }
    
    /**
     * Order matters: the selected type is set on the model first, then its search model is
     * fetched, filled from the current criteria and stored back on the model.
     */
    public RecoverySearchModel getRecoverySearchModel()
    {
        // getModel must return an IRecoveryModel, otherwise the cast here throws.
        IRecoveryModel recoveryModel = (IRecoveryModel)getModel();
        // set the recoveryType
        RecoveryType selectedRecoveryType = (RecoveryType)getComponentValue("recoveryType");
        recoveryModel.setRecoveryType(selectedRecoveryType);
        
        RecoverySearchModel recoverySearchModel = recoveryModel.getRecoverySearchModel();
        updateRecoverySearchModel(recoverySearchModel);
        recoveryModel.setRecoverySearchModel(recoverySearchModel);
        
        return recoverySearchModel;
    }

    @Override
    public void processQuery(QueryEvent queryOperationEvent)
    {      
       // The inherited handling runs before the listener, so the listener sees the query as
       // already processed.
       super.processQuery(queryOperationEvent); 
       if (_listener != null)
         _listener.onQuery();
    }

    /**
     * Maps each recovery type to its bundle label; a constant without a case gets null as its
     * label.
     */
    private String getMessage(RecoveryType recoveryType, ResourceBundle rb) {
        switch(recoveryType) {
        case Invoke:
            return rb.getString("BPMN_ENGINE_RECOVERY_TY_IVK");
        case Callback:
            return rb.getString("BPMN_ENGINE_RECOVERY_TY_CBK");
        case Activity:
            return rb.getString("BPMN_ENGINE_RECOVERY_TY_ACT"); 
        }
        return null;
    }

    /**
     * Same mapping for message states, with null for any constant that has no case.
     */
    private String getMessage(MessageState messageState, ResourceBundle rb) {
        switch(messageState) {
        case Undelivered:
            return rb.getString("BPMN_ENGINE_RECOVERY_BPMN_MSG_STATE_UNDEL");
        case Delivered:
            return rb.getString("BPMN_ENGINE_RECOVERY_BPMN_MSG_STATE_DEL"); 
        case Cancelled:
            return rb.getString("BPMN_ENGINE_RECOVERY_BPMN_MSG_STATE_CNC");
        case Resolved:
            return rb.getString("BPMN_ENGINE_RECOVERY_BPMN_MSG_STATE_RES");
        case All:
            return rb.getString("BPMN_ENGINE_RECOVERY_BPMN_MSG_STATE_ALL");
        }
        return null;
    }
                                          
    /**
     * Same mapping for received-date windows, with null for any constant that has no case.
     */
    private String getMessage(TimeWindow timeWindow, ResourceBundle rb) {
        switch(timeWindow) {
        case PAST_10MINUTE:
            return rb.getString("BPMN_ENGINE_RECOVERY_BPMN_REC_DT_10MI");
        case PAST_HOUR:
            return rb.getString("BPMN_ENGINE_RECOVERY_BPMN_REC_DT_HR");
        case PAST_24HOUR:
            return rb.getString("BPMN_ENGINE_RECOVERY_BPMN_REC_DT_24HR");
        case PAST_48HOUR:
            return rb.getString("BPMN_ENGINE_RECOVERY_BPMN_REC_DT_48HR");
        case PAST_WEEK:
            return rb.getString("BPMN_ENGINE_RECOVERY_BPMN_REC_DT_WK"); 
        case PAST_MONTH:
            return rb.getString("BPMN_ENGINE_RECOVERY_BPMN_REC_DT_MT");
        case All:
            return rb.getString("BPMN_ENGINE_RECOVERY_BPMN_REC_DT_ALL");
        case EXCLUDE_PAST_5_MINUTES:
            return rb.getString("BPMN_ENGINE_RECOVERY_BPMN_REC_DT_E5MI");
        }
        return null;
    }
}
