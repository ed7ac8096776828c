/*
 * Static helpers for the event-rule editing pages that resolve the rules and metadata application
 * modules through EL data-control expressions, then read and change rows in their view objects.
 * Most row helpers go through getAM() and getVO(), so they act on the rows held by the current
 * request's rules module, and several depend on a current row (the ruleset or the rule) already
 * being set. Criteria from the UI arrive as maps keyed by ATTR_ID, OP_CODE and ATTR_VALUE.
 * addOneCriteriaFromHashMap finds or creates the matching expression row and syncs its child value
 * rows through updateValues and rmObsoleteExpValues, which compare values as ';'-delimited
 * strings. Other helpers build select lists from event metadata (some cached in public static
 * fields shared by every caller), post localized FacesMessages or dialogs, call PL/SQL for user
 * lists and e-mail setup checks, and read feature flags from ConfigManager.
 */
package oracle.sysman.core.event.rules.ui.view.util;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.Collator;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.el.ValueExpression;
import javax.faces.application.Application;
import javax.faces.application.FacesMessage;
import javax.faces.application.FacesMessage.Severity;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.binding.AttributeBinding;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.ViewObject;
import oracle.jbo.server.DBTransaction;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.common.events.metadata.EventClass;
import oracle.sysman.core.common.events.metadata.EventMetadataManager;
import oracle.sysman.core.common.events.model.EventImpl;
import oracle.sysman.core.common.events.model.IssueImpl;
import oracle.sysman.core.common.events.rulefwk.model.DurationUnit;
import oracle.sysman.core.common.events.rulefwk.model.ExpressionType;
import oracle.sysman.core.common.notification.NotificationInitializer;
import oracle.sysman.core.common.notification.device.MailServer;
import oracle.sysman.core.common.notification.device.MailServerUtil;
import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.ComparableChoiceItem;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.CriterionMetadata;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesConstants;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesMetadataUtil;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesModelUtil;
import oracle.sysman.core.event.rules.uimodel.view.EmExpressionsForCondActsVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmExpressionsForRulesVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleSetsVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRulesVORowImpl;
import oracle.sysman.core.view.message.InlineMessageBean;
import oracle.sysman.emInternalSDK.core.common.events.metadata.Operator;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriSet;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriterion;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal;
import oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorBean;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class RulesUtil extends RulesModelUtil {
    /**
     * Data-control names plugged into "#{data.<name>.dataProvider}" by
     * getApplicationModuleForDataControl to reach the metadata and rules application modules.
     */
    private static final String _metaDataAMDC = "MetadataAMDataControl";
    private static final String _rulesAMDC = "RulesAMDataControl";
    
    /**
     * Page-flow-scope EL expressions read through resolveExpression; each resolves against the
     * page flow active at the time of the call.
     */
    private static final String _modeString = "#{pageFlowScope.actionType}";
    private static final String regionMode = "#{pageFlowScope.mode}";
    private static final String EvtClassParam = "#{pageFlowScope.evtClass}";
    
    private static final String _isBusinessString = "#{pageFlowScope.isBusiness}";
    
    private static final String _ruleTypeString = "#{pageFlowScope.ruleType}";
    
    /**
     * View-object instance names passed to getVO(); they must match the instance names defined in
     * the rules application module, or findViewObject finds nothing.
     */
    public static final String RULE_SET_VO = "EmRuleSets";
    public static final String RULE_SET_EXP_VO = "EmExpressionsForRulesets";
    public static final String RULE_SET_EXP_VALUE_VO = "EmExpressionValuesForRulesets";
    
    public static final String RULE_VO = "EmRules";
    public static final String RULE_COND_ACT_VO = "EmRuleCondActions";
    public static final String RULE_GROUP_EVT_CONDS_VO = "EmRuleGroupEventConds";
    public static final String RULE_GROUP_EVT_MSGS_VO = "EmRuleGroupEventMsgs";
    public static final String RULE_REFERENCE_CA_VO = "EmRuleReferenceCa";
    
    
    public static final String RULE_EXP_VO = "EmExpressionsForRules";
    public static final String COND_ACT_EXP_VO = "EmExpressionsForCondActs";
    public static final String RULE_BROKEN_DETAIL_VO = "EmRuleBrokenDetails";
    public static final String RULE_ACTIONS_VO = "EmRuleActions";
    public static final String RULE_ADV_NOTIF_VO = "EmRuleAdvNotifications";
    public static final String RULE_BASIC_NOTIF_VO = "EmRuleBasicNotifications";
    
    public static final String COND_ACT_EXP_VALUE_VO = "EmExpressionValuesForCondAct";
    public static final String RULE_EXP_VALUE_VO = "EmExpressionValuesForRules";
    
    /**
     * Mode strings compared case-insensitively by isView, isEdit, isCreate and isCreateLike
     * against the value from getMode().
     */
    public static final String VIEW_MODE = "view";
    public static final String EDIT_MODE = "edit";
    public static final String CREATELIKE_MODE = "createLike";
    
    public static final String CREATE_MODE = "create";
    
    public static final String EVT_SYS_ATTRS_VO = "AllEventSystemAttributes";
    public static final String EVT_SYS_ATTR_OPR_VO = "EvtSysAttrOpr";
    public static final String CATEGORIES_VO = "Categories";
    public static final String SEVERITY_VO = "Severities";   
    
    // Problem or incident status codes
	public static final String PS_CA_UPDATE = ""+EventImpl.Status.CA_UPDATE.getInternalValue(); 
	public static final String PS_RCA_UPDATE = ""+EventImpl.Status.RCA_UPDATE.getInternalValue();
	public static final String PS_ISSUE_NEW = ""+IssueImpl.Status.ISSUE_NEW.getInternalValue();
    public static final String EVT_CLASS_METRIC_ALERT = "metric_alert";
    
    /**
     * Resolved once, when the class is loaded; removeOldCriteria uses it to keep the event-class
     * criterion whatever the new selection is.
     */
    private static final long EVT_CLASS_ATTR_ID;

    static {
      EVT_CLASS_ATTR_ID = MetadataUtil.getSystemAttributeId("sys_event_class");
    }
    
    static final String evtMsgBdl = "oracle.sysman.core.common.events.model.rsc.EventSysMsg";
    
    private static final Logger s_log  = Logger.getLogger("oracle.sysman.core.event.rules.ui.view.util.RulesUtil");
    
    /**
     * Property names looked up in ConfigManager by the compression feature checks at the end of
     * the class; the DEFAULT_ fields are public and not final, so assigning one changes the
     * fallback for every later lookup.
     */
    public static final String GLOBAL_CONFIG_POLICY_PROP = "oracle.sysman.core.events.globalIncidentCompressionPolicyEnabled";
    public static boolean DEFAULT_GLOBAL_CONFIG_POLICY_PROP = true;
    public static final String INCIDENT_COMP_FEATURE_PROP = "oracle.sysman.core.events.incidentCompressionFeatureEnabled";
    public static boolean DEFAULT_INCIDENT_COMP_FEATURE_PROP = true;
    public static final String COMP_ANALYSIS_FEATURE_PROP = "oracle.sysman.core.events.compressionAnalysisFeatureEnabled";
    public static boolean DEFAULT_COMP_ANALYSIS_FEATURE_PROP = false;
    public static final String COMP_POLICY_EXP_IMP_FEATURE_PROP = "oracle.sysman.core.events.compressionPolicyExpImpFeatureEnabled";
    
    /**
     * Keys of the map that addOneCriteriaFromHashMap reads: ATTR_ID must map to a Long, OP_CODE to
     * an Integer and ATTR_VALUE to a List of values.
     */
    public static final String ATTR_ID = "attrId";
    public static final String OP_CODE = "opCode";
    public static final String ATTR_VALUE = "attrValue";
    
    /**
     * Builds the EL expression from the data-control name, e.g. "RulesAMDataControl" gives
     * "#{data.RulesAMDataControl.dataProvider}", and casts the resolved provider to an
     * ApplicationModule.
     */
    public static ApplicationModule getApplicationModuleForDataControl(String name){
            return (ApplicationModule)resolveExpression("#{data."+name+".dataProvider}");
    }
    
    /**
     * Creates a fresh ValueExpression against the current FacesContext on every call, so it only
     * works during a JSF request; the result is whatever the EL resolver returns, including null
     * for unset scope variables.
     */
    public static Object resolveExpression(String expression){        
            FacesContext facesContext = AdfUtil.facesContext();
            Application app = facesContext.getApplication();
            ExpressionFactory elFactory = app.getExpressionFactory();
            ELContext elContext = facesContext.getELContext();
            ValueExpression valueExp = elFactory.createValueExpression(elContext, expression, Object.class);
            return valueExp.getValue(elContext);
    }
    
    public static ApplicationModule getMetadataAM(){
            return getApplicationModuleForDataControl(_metaDataAMDC);
    }
    
    public static ApplicationModule getAM(){
            return getApplicationModuleForDataControl(_rulesAMDC);
    }
    
    /**
     * Looks the view object up by instance name in the rules module; every get...VO shortcut below
     * goes through here with one of the name constants.
     */
    public static RowIterator getVO(String voName){
        return getAM().findViewObject(voName);
    }

    public static RowIterator getRulesetsVO(){
        return getVO(RULE_SET_VO);
    }   
        
    public static RowIterator getRulesetExpsVO(){
        return getVO(RULE_SET_EXP_VO);
    }  
        
    public static RowIterator getRulesetExpValuesVO(){
        return getVO(RULE_SET_EXP_VALUE_VO);
    }  
            
    public static RowIterator getRulesVO(){
        return getVO(RULE_VO);
    }  
    
    public static RowIterator getRuleExpsVO(){
        return getVO(RULE_EXP_VO);
    }  

    public static RowIterator getRuleExpValuesVO(){
        return getVO(RULE_EXP_VALUE_VO);
    }  
   
        
    public static RowIterator getCondActExpsVO(){
        return getVO(COND_ACT_EXP_VO);
    }   
        
    public static RowIterator getRuleBrokenDetailsVO(){
        return getVO(RULE_BROKEN_DETAIL_VO);
    }   
        
    public static RowIterator getConActExpValuesVO(){
        return getVO(COND_ACT_EXP_VALUE_VO);        
    }   

    public static RowIterator getRuleCondActsVO(){
        return getVO(RULE_COND_ACT_VO);        
    }  
    
    public static RowIterator getRuleGroupEventCondsVO(){
        return getVO(RULE_GROUP_EVT_CONDS_VO);        
    }    
    
    public static RowIterator getRuleGroupEventMsgsVO(){
        return getVO(RULE_GROUP_EVT_MSGS_VO);        
    } 
    public static RowIterator getRuleReferenceCAVO(){
        return getVO(RULE_REFERENCE_CA_VO);        
    }
    public static RowIterator getBasicNotifVO(){
        return getVO(RULE_BASIC_NOTIF_VO);        
    } 
    public static RowIterator getAdvNotifVO(){
        return getVO(RULE_ADV_NOTIF_VO);        
    }   
    
    public static RowIterator getIncAttribActsVO(){
        return getVO(RULE_ACTIONS_VO);        
    }   
    
    
        
    /**
     * Falls back to VIEW_MODE when the page flow has no actionType, so the result is never null
     * and can be passed directly to the is... mode checks.
     */
    public static String getMode(){            
            String mode = (String)resolveExpression(_modeString);
            if (mode == null) mode = VIEW_MODE;
            return mode;
    }

    /**
     * Compares case-insensitively, so "Edit" and "EDIT" both count; the argument must be non-null,
     * which getMode() guarantees.
     */
    public  static boolean isEdit(String mode){
        if (mode.equalsIgnoreCase(EDIT_MODE)){
            return true;
        }
        return false;
    }
    
    public  static boolean isCreate(String mode){
        if (mode.equalsIgnoreCase(CREATE_MODE)){
            return true;
        }
        return false;
    }
    
    public static boolean isCreateLike(String mode) {
        if (mode.equalsIgnoreCase(CREATELIKE_MODE)) {
            return true;
        }
        return false;
    }

    public static boolean isView(String mode){
        if (mode.equalsIgnoreCase(VIEW_MODE)){
            return true;
        }
        return false;
    }
        
    /**
     * Returns -1 when the page flow holds no ruleType; the isEventRule, isIncidentRule and
     * isProblemRule checks compare this value against the RuleType values.
     */
    public static int getRuleType(){            
        Integer value = (Integer)resolveExpression(_ruleTypeString);
        if (value == null)
            return -1;
        
        return value;        
    } 

    /**
     * Expects the page-flow isBusiness value to be a numeric string; only the value 1 yields true,
     * so "0" or "2" yields false.
     */
    public static Boolean isIsBusiness(){        
        return(new Boolean(Integer.parseInt((String)resolveExpression(_isBusinessString)) == 1));        
    }

    
    
    
    /**
     * Resets the iterator and scans from the start for the first row whose AttrId and
     * ExpressionGroupId both match. Rows with no AttrId are skipped. On a match the row is also
     * made current, so the iterator is left positioned on it; null is returned when nothing
     * matches.
     */
    public static Row findRowByAttrId(RowIterator rowIter, long id,int expGrpId){
        rowIter.reset();
        Row returnRow = null;
        while(rowIter.hasNext()){
            Row curExp = rowIter.next();
            if(null==curExp.getAttribute("AttrId")){
                continue;
            }                
            // AttrId and ExpressionGroupId are stored as jbo Number values and narrowed to int
            // before the comparison with the long id.
            int attrID = ((oracle.jbo.domain.Number)curExp.getAttribute("AttrId")).intValue();
            int expGroupId = ((oracle.jbo.domain.Number)curExp.getAttribute("ExpressionGroupId")).intValue();
            
            if((attrID == id)&&(expGroupId == expGrpId)){
                returnRow = curExp;
                rowIter.setCurrentRow(returnRow);
                break;
            }
        }
        return returnRow;
    }
    
    /**
     * Creates and inserts a single-valued expression row and makes it current. AttrValue is only
     * set when value is non-null, so multi-value criteria can pass null and keep their values in
     * child rows instead.
     */
    public static Row newExpRow(RowIterator expIter ,  long AttrId, int opCode, String value,int expGrpId,int selObjType){
        Row newRow = expIter.createRow();
        
        oracle.jbo.domain.Number AttrIDNum = new oracle.jbo.domain.Number(AttrId);
        
        newRow.setAttribute("AttrId",AttrIDNum);
        newRow.setAttribute("OperatorCode",new oracle.jbo.domain.Number(opCode));
        newRow.setAttribute("ExpressionGroupId",new oracle.jbo.domain.Number(expGrpId));
        if(null!=value)    {  
          newRow.setAttribute("AttrValue",value);
        }
        newRow.setAttribute("SelObjType",new oracle.jbo.domain.Number(selObjType));
        expIter.insertRow(newRow);
        expIter.setCurrentRow(newRow);
        return newRow;
    }
    
    /**
     * Multi-value variant: the row is inserted before its child values are added, and it is cast
     * to EmExpressionsForRulesVORowImpl to reach them, so expIter must produce rule-expression
     * rows. Every non-null value becomes a child row, because isNew is passed as true.
     */
    public static Row newExpRow(RowIterator expIter , long AttrId, int opCode,List<String> values, int expGrpId,int selObjType){
        Row newRow = expIter.createRow();
        
        oracle.jbo.domain.Number AttrIDNum = new oracle.jbo.domain.Number(AttrId);
        
        newRow.setAttribute("AttrId",AttrIDNum);
        newRow.setAttribute("OperatorCode",new oracle.jbo.domain.Number(opCode));
        newRow.setAttribute("ExpressionGroupId",new oracle.jbo.domain.Number(expGrpId));
        newRow.setAttribute("SelObjType",new oracle.jbo.domain.Number(selObjType));
        
        expIter.insertRow(newRow);
        expIter.setCurrentRow(newRow);
        RowIterator expValues = ((EmExpressionsForRulesVORowImpl)newRow).getEmExpressionValuesForRules();

        updateValues(values,expValues,true);
        return newRow;
    }
   
    
    /**
     * Adds one child value row holding the given string; the caller decides whether the value is
     * already present.
     */
    public static Row newAndInsertExpValueRow(RowIterator expValues, String value){
        Row newRow = expValues.createRow();
        newRow.setAttribute("AttrValue",value);
        expValues.insertRow(newRow);
        return newRow;
   }
    
    
    /**
     * With isNew true every non-null value is inserted. Otherwise rmObsoleteExpValues first
     * removes stored rows that are no longer selected and returns the kept values as ";a;b;", and
     * only values missing from that string are inserted. Example: stored "a","c" and new ["a","b"]
     * removes "c", keeps "a" and inserts "b".
     */
    public static void updateValues(@SuppressWarnings("rawtypes") List newValues, RowIterator expValues,boolean isNew){
        String storedList = null;
        if(!isNew){
            storedList = rmObsoleteExpValues(newValues,expValues);
        }
        // A null list stops here, after any pruning, so calling with null and isNew false clears
        // every stored value and adds none.
        if(newValues==null)
            return;
        for (int i=0;i < newValues.size();i++ ){
            if(newValues.get(i)!=null) {
                String cValue = newValues.get(i).toString();
                
                // Values are matched by their toString form wrapped in semicolons, so "1" does not
                // match a stored "11".
                if(isNew||( (storedList != null) && (storedList.indexOf(";"+cValue+";")<0))){
                    newAndInsertExpValueRow(expValues,cValue ); 
                }
            }
        }        
    }
    
    /**
     * SelObjType picks which value view object gets emptied: 3 clears the condition-action
     * expression values and 2 the rule expression values; any other type only removes the
     * expression row itself. The value rows are removed before the parent row.
     */
    public static void cleanupRuleExpAndValues(Row expRow ){
        if(null==expRow){
            return;
        }
        RowIterator expValues = null;
        int selectionObjType = ((oracle.jbo.domain.Number)expRow.getAttribute("SelObjType")).intValue();
        if(selectionObjType == 3){    
            expValues = getConActExpValuesVO();
        }
        if(selectionObjType == 2){    
            expValues = getRuleExpValuesVO();
        }
        if(expValues!=null)
            removeAllRows(expValues);
        expRow.remove();
    }
    
    /**
     * Builds a ';'-delimited string of the new values, removes every stored row whose AttrValue is
     * absent from it, and returns the kept values in the same form. Example: new [5,"x"] gives
     * ";5;5;x;" (an Integer adds both its int and its toString form), so a stored "5" is kept and
     * a stored "7" is removed. A null list leaves ";", which removes every stored row.
     */
    public static String rmObsoleteExpValues(@SuppressWarnings("rawtypes") List newValues,
                                           RowIterator expValues){
        expValues.reset();
        String allCurrentValues = ";";
        String  allStoredValues = ";";

        if(newValues!=null){
            for(int i= 0; i <newValues.size();i++) {
                if(newValues.get(i) instanceof Integer){
                    allCurrentValues=allCurrentValues+((Integer)newValues.get(i)).intValue()+";";
                }
                allCurrentValues=allCurrentValues+newValues.get(i).toString() +";";
            }
        }
        if(expValues!=null){
            while(expValues.hasNext()){
                Row currentRow = expValues.next();
                // Prefixing "" turns a null AttrValue into the string "null" so the indexOf test
                // can still run.
                String cValue = ""+(String)currentRow.getAttribute("AttrValue");
                if(allCurrentValues.indexOf(";"+cValue+";")<0){  
                         //cValue is not the current selected value
                         currentRow.remove();
                }
                else{
                    allStoredValues = allStoredValues + cValue + ";" ;
                }
            }
        }
        return allStoredValues;
    }
    
    /**
     * Resets first so every row is visited, then removes each row as it is reached.
     */
    public static void removeAllRows(RowIterator expValues){
        expValues.reset();
        while(expValues.hasNext()){
            Row currentRow = expValues.next();
            currentRow.remove();
        }        
    }
    
    /**
     * Calls the mgmt_user.GET_USERS_DBCONSOLE procedure with a ref-cursor out parameter and turns
     * the first column of each returned row into a choice item whose label and value are both the
     * user name. On a SQLException the error is logged and whatever was collected so far, possibly
     * an empty list, is returned; the statement is closed in every case.
     */
    public static List<ComparableChoiceItem> getAllEmUsers(){

            boolean valid = false;
            
            List<ComparableChoiceItem> list = new ArrayList<ComparableChoiceItem>();

            OracleCallableStatement stmt = null;
            OracleConnection conn = null;
            try{           
                conn = (OracleConnection)RulesModelUtil.getConn();
                String query=  "BEGIN  mgmt_user.GET_USERS_DBCONSOLE(?); END;";
                stmt = (OracleCallableStatement)conn.prepareCall(query);
                stmt.registerOutParameter(1, OracleTypes.CURSOR);
                stmt.execute();
                ResultSet result = (ResultSet)stmt.getObject(1);
                while(result.next()){
                    String user = result.getString(1);
                    list.add(new ComparableChoiceItem(user, user));
                }            
            }catch(SQLException e){
                valid = false;
                s_log.severe("Failed to get em user list ", e);
            }finally{
                JDBCUtil.close(stmt);
            }
            
            return list;
    }
    
    /**
     * Converts the metadata lifecycle statuses to SelectItems in the order received, recording
     * each value-to-label pair in CacheData so labels can be looked up later by value.
     */
    public static List<SelectItem> getAllLifeCycleStatus(){
            
            List<ComparableChoiceItem> l = RulesMetadataUtil.getLifeCycleStatuslist();
            
            List<SelectItem> items = new ArrayList<SelectItem>();
            
            for (Object o : l ) {
                ComparableChoiceItem item = (ComparableChoiceItem)o;
                SelectItem si = new SelectItem();
                si.setValue(item.getValue());
                si.setLabel(item.getLabel());
                CacheData.addLabel(item.getValue().toString(), item.getLabel().toString());
                items.add(si);
            }
            
            return items; 
    }

    /**
     * Shared by every caller: getAllTgtTypes and both getTgtTypes overloads overwrite it with the
     * list they just built.
     */
    public static List<SelectItem> allTgtTypes = null;

    
    /**
     * Sorts the target types by label with the client-locale collator, records each label in
     * CacheData, and stores the result in allTgtTypes before returning it.
     */
    public static List<SelectItem> getAllTgtTypes(){
        
        List<ComparableChoiceItem> l = RulesMetadataUtil.getAllTgtTypes();
        
        List<SelectItem> items = new ArrayList<SelectItem>();
        
        Collections.sort(l, new TargetTypeSort());
       
        for (Object o : l) {
            ComparableChoiceItem item = (ComparableChoiceItem)o;
            SelectItem si = new SelectItem();
            si.setValue(item.getValue());
            si.setLabel(item.getLabel());
            CacheData.addLabel(item.getValue().toString(), item.getLabel().toString());
            items.add(si);
        }
        
        allTgtTypes = items;
        
        return allTgtTypes; 
    }
    
    /**
     * Orders choice items by their labels using a Collator for the client locale, so accented and
     * mixed-case labels sort the way the user's language expects.
     */
    private static class TargetTypeSort implements Comparator<ComparableChoiceItem> {
    	
    	public int compare(ComparableChoiceItem item, ComparableChoiceItem item1) {
    		    		    		
    		// Compare labels using the client locale
    		Collator col = Collator.getInstance(NLSUtil.getClientLocale());
    		
    		return col.compare(item.getLabel(), item1.getLabel());

    	}
    }
    
    public static List<SelectItem> getTgtTypes(List<String> types){
    	return getTgtTypes(types,false);
    }
    
    /**
     * Sorts with the items' own natural order, then keeps only the types listed in types; a null
     * or empty list keeps every type. withAvailOnly is passed on to the metadata lookup. The
     * result also replaces allTgtTypes.
     */
    public static List<SelectItem> getTgtTypes(List<String> types,boolean withAvailOnly){
        
        List<ComparableChoiceItem> l = RulesMetadataUtil.getAllTgtTypes(withAvailOnly);
        
        List<SelectItem> items = new ArrayList<SelectItem>();
        
        Collections.sort(l);
       
        for (Object o : l) {
            ComparableChoiceItem item = (ComparableChoiceItem)o;
            // without allowed types all target types are shown
            if (types != null && types.size() >= 1 && !types.contains((String)item.getValue())) 
            {
                continue;
            }
            SelectItem si = new SelectItem();
            si.setValue(item.getValue());
            si.setLabel(item.getLabel());
            CacheData.addLabel(item.getValue().toString(), item.getLabel().toString());
            items.add(si);
        }
        
        allTgtTypes = items;
        
        return allTgtTypes; 
    }
 
    /**
     * Creates a condition-action row with the given action code and position, inserts it and makes
     * it current so later bindings act on it.
     */
    public static Row addCondAct(RowIterator condActIter,int order, int actionCode){
      Row newAct = condActIter.createRow();
      newAct.setAttribute("ActionType", actionCode);
      newAct.setAttribute("CondActionOrder",new oracle.jbo.domain.Number(order));
      condActIter.insertRow(newAct);
      condActIter.setCurrentRow(newAct);
      return newAct;
    }

    /**
     * Adds a notification recipient row with fixed NotificationType, RecipientCc and RecipientType
     * codes taken from the local variables, and the given recipient name.
     */
    public static Row addBasicNotif(RowIterator rowIter, String recipient){
      Row cRow = rowIter.createRow();
      int EmailOrPage=1;
      int ToOrCC = 0;
      int recipientType = 1;
      cRow.setAttribute("NotificationType", new oracle.jbo.domain.Number(EmailOrPage));      
      cRow.setAttribute("RecipientCc", new oracle.jbo.domain.Number(ToOrCC));
      cRow.setAttribute("RecipientType", new oracle.jbo.domain.Number(recipientType));      
      cRow.setAttribute("Recipient", recipient);      
      rowIter.insertRow(cRow);
      return cRow;
    }
    
    public static String getCurrentUser(){
        EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
        return securityContext.getEMUser();
    }
   
    /**
     * Builds and invokes a method expression in one step; argTypes and argValues must line up by
     * position, and the invoked method's return value is passed back.
     */
    public static Object resloveMethodExpression(String expression,Class returnType,Class[] argTypes,Object[] argValues){
        FacesContext facesContext = FacesContext.getCurrentInstance();
        Application app = facesContext.getApplication();
        ExpressionFactory elFactory = app.getExpressionFactory();
        ELContext elContext = facesContext.getELContext();
        MethodExpression methodExpression = elFactory.createMethodExpression(elContext, expression, returnType,argTypes);
        return methodExpression.invoke(elContext,argValues);       
    }
    
    /**
     * Builds a method expression taking no arguments and with no expected return type, without
     * invoking it, e.g. for wiring to a component listener.
     */
    public static MethodExpression createMethodExpressionFromString(String s) {        
        FacesContext fctx = FacesContext.getCurrentInstance();
        ELContext elctx = fctx.getELContext();
        
        ExpressionFactory exprFactory = 
            fctx.getApplication().getExpressionFactory(); 
        MethodExpression methodExpr = 
            exprFactory.createMethodExpression(elctx,s, null,new Class[] { });
        
        return methodExpr;
    }
    
    /**
     * Reads RulesetName from the current ruleset row; a current row must exist, since it is
     * dereferenced without a check.
     */
    public static String getCurrentRSName(){
        String rsName="";
        RowIterator rsVo = getRulesetsVO();
        Row rs = rsVo.getCurrentRow();
        rsName= (String) rs.getAttribute("RulesetName");
        
        return rsName;
    }
    
    /**
     * Returns false when the ruleset view object has no current row; otherwise true only when the
     * numeric IsBusiness attribute equals 1.
     */
    public static Boolean isBusinessRuleset(){
        Boolean isBusiness = new Boolean("true");
        RowIterator rsVo = getRulesetsVO();
        Row rs = rsVo.getCurrentRow();
        if(rs == null) {
            return false;
        }
        isBusiness = ((oracle.jbo.domain.Number)rs.getAttribute("IsBusiness")).intValue() == 1;
        return isBusiness;
    }

    /**
     * Name of the TARGET source-selection enum value, matched against the ruleset's
     * SourceSelectionType string.
     */
    public static final String SOURCE_SELECTION_TARGET = RulesConstants.SourceSelectionType.TARGET.name();

    
    /**
     * Returns false when there is no current ruleset row; otherwise true when SourceSelectionType
     * equals SOURCE_SELECTION_TARGET.
     */
    public static Boolean isTargetBasedRuleset(){
        Boolean isTarget = Boolean.FALSE;
        RowIterator rsVo = getRulesetsVO();
        Row rs = rsVo.getCurrentRow();
        if(rs == null) {
            return false;
        }
        isTarget = rs.getAttribute("SourceSelectionType").equals(SOURCE_SELECTION_TARGET);
        return isTarget;
    }
    
    /**
     * Searches the whole view tree from the view root; returns null outside a JSF request or when
     * no component has that id.
     */
    public static UIComponent findComponentInRoot(String id) {
        UIComponent component = null;
        FacesContext facesContext = FacesContext.getCurrentInstance();
        if (facesContext != null) {
            UIComponent root = facesContext.getViewRoot();
            component = findComponent(root, id);
        }
        return component;
    }
    
    /**
     * Depth-first search over facets and children that returns the first component whose plain id
     * (not client id) matches. Each child is tested before its own subtree, and the search stops
     * as soon as one branch returns a result.
     */
    public static UIComponent findComponent(UIComponent base, String id) {                     
        if (id.equals(base.getId()))
            return base;

        UIComponent children = null;
        UIComponent result = null;
        Iterator childrens = base.getFacetsAndChildren();
        while (childrens.hasNext() && (result == null)) {
              children = (UIComponent)childrens.next();
              if (id.equals(children.getId())){
                      result = children;
                      break;
              }
              result = findComponent(children, id);
              if (result != null) {
                      break;
              }
        }
        return result;
    } 
   
    /**
     * Looks the key up in the core event UI message bundle and fills params in through the
     * inherited getMsgWithParams.
     */
    public static String getLocalizedMsg(String key, String[] params){
        return getMsgWithParams("oracle.sysman.core.event.ui.CoreEventUiMsg", key, params);        
    }
    
    public static String getEvtMsg(String key, String[] params){
        return getMsgWithParams(evtMsgBdl, key, params);
    }
    
    /**
     * Maps the four JSF message severities to the AdfUtil message types used by showMessageDialog;
     * any other severity throws IllegalArgumentException.
     */
    public static AdfUtil.MESSAGE_TYPE convertSeverity(FacesMessage.Severity sev) {
        if (FacesMessage.SEVERITY_ERROR.equals(sev)) {
            return AdfUtil.MESSAGE_TYPE.ERROR;
        } else if (FacesMessage.SEVERITY_FATAL.equals(sev)) {
            return AdfUtil.MESSAGE_TYPE.FATAL;
        } else if (FacesMessage.SEVERITY_INFO.equals(sev)) {
            return AdfUtil.MESSAGE_TYPE.INFORMATION;
        } else if (FacesMessage.SEVERITY_WARN.equals(sev)) {
            return AdfUtil.MESSAGE_TYPE.WARNING;
        } else
            throw new IllegalArgumentException("unknown sevority code: " + sev.getOrdinal());
    }
    
    /**
     * With no component the message opens a modal dialog using the text as both summary and
     * detail; otherwise it is queued as a FacesMessage with an empty summary against the
     * component's container client id.
     */
    public static void showMsg(String key, Severity sev,UIComponent uiComponent,FacesContext facesContext){

        String rbMsg = getLocalizedMsg(key);
        
        if (null == uiComponent) {
            AdfUtil.showMessageDialog(convertSeverity(sev), rbMsg, rbMsg, true);
        } else {
            FacesMessage msg = new FacesMessage(sev, "", rbMsg);
            facesContext.addMessage(uiComponent == null ? null : uiComponent.getContainerClientId(facesContext), msg);
        }
    }
    
    /**
     * Marks the inline message parent layout for partial refresh and hides the panel saved in the
     * core_inline_msg bean, so the message disappears on the next partial render.
     */
    public static void closeInlineMessage() {
            
        InlineMessageBean inlineBean = (InlineMessageBean)AdfUtil.resolveVariable("core_inline_msg");
  
        UIComponent messagesComponent = AdfUtil.findComponentByClientId("emT:inlineMsgParentLayout");
        if (messagesComponent != null) {
            AdfUtil.addPartialTarget(messagesComponent);
        }
  
        RichPanelGroupLayout panel = inlineBean.getSavedPanel();
        if (panel != null)
            panel.setVisible(false);
    }
 
    /**
     * Queues a global error message (null client id) using the exception's concise and detail
     * messages as summary and detail.
     */
    public static void showExceptionMsg(EMSystemException e, FacesContext facesContext)
    {
        FacesMessage msg =    new FacesMessage(FacesMessage.SEVERITY_ERROR, e.getConciseMessage().toString(),
                                               e.getDetailMessage().toString());

        facesContext.addMessage(null, msg);

    }
    
    /**
     * Summary comes from the localized key and detail from the exception's message, which must be
     * non-null here.
     */
    public static void showExceptionMsg(String sumKey,Exception e, FacesContext facesContext)
    {
        FacesMessage msg =    new FacesMessage(FacesMessage.SEVERITY_ERROR, getLocalizedMsg(sumKey),
                                               e.getMessage().toString());
        facesContext.addMessage(null, msg);
    }

    public static void showExceptionMsg(String sumMsg, String errDetail, FacesContext facesContext) {

        FacesMessage msg   = new FacesMessage(FacesMessage.SEVERITY_ERROR, sumMsg, errDetail);
        facesContext.addMessage(null, msg);
    }
    
    /**
     * Formats the message with the single parameter, then shows it either as a dialog (no
     * component) or attached to the component; the FacesMessage is returned in both cases, though
     * it is only queued in the second.
     */
    public static FacesMessage showMsgWithParam(String key, Severity sev, 
                                                UIComponent uiComponent,
                                                FacesContext facesContext, String param){
        String warnMsg = getUiMsgWithParam(key, new String[] {param });
    
        FacesMessage msg = new FacesMessage(sev, "", warnMsg);
        if (null == uiComponent) {
            AdfUtil.showMessageDialog(convertSeverity(sev), warnMsg, warnMsg, true);
        } else {
            facesContext.addMessage(uiComponent == null ? null : uiComponent.getContainerClientId(facesContext), msg);
        }
        return msg;
    }
    
    /**
     * Returns "" when the key's text is null or blank; otherwise MessageFormat fills {0}, {1} and
     * so on from params, e.g. "Rule {0} saved" with ["R1"] gives "Rule R1 saved".
     */
    public static String getUiMsgWithParam(String key, String[] params){
        String keyString = getLocalizedMsg(key);
        String translatedMsg = "";
        if (keyString != null && keyString.trim().length() > 0) {
             translatedMsg = MessageFormat.format(keyString, params);
        }
        return translatedMsg;
    }
    
    /**
     * Same routing as showMsg, but the key's text is formatted with the given arguments first; a
     * blank key text produces an empty message.
     */
    public static void showMsgWithParam(String key, Severity sev, 
                                                UIComponent uiComponent,
                                                FacesContext facesContext, Object[] param){
        String keyString = getLocalizedMsg(key);
        Object[] arguments = param;
        String warnMsg = "";
        if (keyString != null && keyString.trim().length() > 0) {
            warnMsg = MessageFormat.format(keyString, arguments);
        }
        if (null == uiComponent) {
            AdfUtil.showMessageDialog(convertSeverity(sev), warnMsg, warnMsg, true);
        } else {
            FacesMessage msg = new FacesMessage(sev, "", warnMsg);
            facesContext.addMessage(uiComponent == null ? null : uiComponent.getContainerClientId(facesContext), msg);
        }
    }
    
    /**
     * Here detailMsg is the pattern itself rather than a key, while the summary comes from the
     * localized sumMsgKey and is only used when the message is attached to a component.
     */
    public static void showMsgWithParam(String detailMsg, Severity sev, UIComponent uiComponent, FacesContext facesContext, Object[] arguments,String sumMsgKey){
        String keyString = detailMsg;
        String sumMsg = getLocalizedMsg(sumMsgKey);
        String warnMsg = "";
        if (keyString != null && keyString.trim().length() > 0) {
            warnMsg = MessageFormat.format(keyString, arguments);
        }
        if (null == uiComponent) {
            AdfUtil.showMessageDialog(convertSeverity(sev), warnMsg, warnMsg, true);
        }
        else{
            FacesMessage msg = new FacesMessage(sev, sumMsg, warnMsg);
            facesContext.addMessage(uiComponent == null ? null : uiComponent.getContainerClientId(facesContext), msg);
            }
    }
    
    /**
     * Formats the detail pattern like showMsgWithParam but always passes it through
     * AdfUtil.passMessage as a warning; the sev, uiComponent and facesContext arguments do not
     * affect the result.
     */
    public static void showMsgWithParam_2(String detailMsg, Severity sev, UIComponent uiComponent, FacesContext facesContext, Object[] arguments,String sumMsgKey){
        String keyString = detailMsg;
        String sumMsg = getLocalizedMsg(sumMsgKey);
        String warnMsg = "";
        if (keyString != null && keyString.trim().length() > 0) {
            warnMsg = MessageFormat.format(keyString, arguments);
        }
        AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.WARNING, sumMsg, warnMsg, true);
    }    
   
    public static Locale getLocale() {
        return RulesUtil.getClientLocale();   
    }
    
    public static RowIterator getRuleActionsVO(){
        return getVO(RULE_ACTIONS_VO);
    }
    
    /**
     * Compares the page-flow rule type with the EVENT rule type value; when ruleType is unset,
     * getRuleType returns -1.
     */
    public static boolean isEventRule() {
        return (getRuleType() == RulesConstants.RuleType.EVENT.getValue()) ? true : false;
    }
    
    /**
     * Adds the component as a partial target so it re-renders on the current partial request; null
     * is ignored.
     */
    public static void refreshUI(UIComponent comp){
        if (comp!=null){
            AdfUtil.addPartialTarget(comp);
        }
    }

    public static boolean isIncidentRule() {
        return (getRuleType() == RulesConstants.RuleType.INCIDENT.getValue()) ? true : false;
    }
    
    public static boolean isProblemRule() {
        return (getRuleType() == RulesConstants.RuleType.PROBLEM.getValue()) ? true : false;
    }    
    
    public static void refreshUIById(String id){
        refreshUI(findComponentInRoot(id));
    }
    
    /**
     * Returns the page-flow mode as is, with no default, so it can be null, unlike getMode().
     */
    public static String getRegionMode(){
        return (String) resolveExpression(regionMode);        
    }
  
    /**
     * Builds severity choices for one event class, labelled in the execution-context locale and
     * valued with the internal code as a string; the event class name must be known to
     * EventMetadataManager.
     */
    public static List<SelectItem> getSeverityListForEventClass(String evtClass){
        List<SelectItem> sevList = new ArrayList<SelectItem>();	
        List<SeverityCode> scList = EventMetadataManager
                        .getInstance().getEventClass(evtClass)
                        .getSeverities();
        Iterator<SeverityCode> itr = scList.iterator();
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        while(itr.hasNext()){
            SeverityCode sc = itr.next();
            SelectItem si = new SelectItem();
            si.setLabel(sc.getLocalizedLabel(locale));
            si.setValue(Integer.toString(sc.getInternalValue()));
            sevList.add(si);
        }
        return sevList;
    }
    
    /**
     * Lists the metric-alert event class severities in the client locale and then always appends
     * CLEAR as a last choice, with values as internal codes in string form.
     */
    public static List<SelectItem> getMetricAlertSeverityList(){
        List<SelectItem> ls = new ArrayList<SelectItem>();
        EventMetadataManager mgr = EventMetadataManager.getInstance();
        EventClass malert = mgr.getEventClass(EVT_CLASS_METRIC_ALERT);
        List<SeverityCode> sevList = malert.getSeverities();
        Locale locale = RulesUtil.getClientLocale();
        for(SeverityCode s: sevList) {
            SelectItem si = new SelectItem();
            si.setLabel(s.getLocalizedLabel(locale));
            si.setValue(""+s.getInternalValue());
            ls.add(si);
        }
        SelectItem si = new SelectItem();
        si.setLabel(SeverityCode.CLEAR.getLocalizedLabel(locale));
        si.setValue(""+SeverityCode.CLEAR.getInternalValue());
        ls.add(si);
        return ls;
    }
    
    /**
     * Lazily filled cache shared by every caller; once set, getSeverityList returns this same list
     * instance.
     */
    public static List<SelectItem> severityList = null;
    
    /**
     * Built on the first call only; CacheData.setSevLabel is therefore fed just once, and later
     * changes to the metadata severities are not seen.
     */
    public static List<SelectItem> getSeverityList(){
        if(severityList != null) {
            return severityList;
        }
        
        List<SelectItem> l = new ArrayList<SelectItem>();
        
        List<ComparableChoiceItem> lc = RulesMetadataUtil.getSeverityList();
        
        for(ComparableChoiceItem ci : lc) {
            SelectItem si = new SelectItem();
            si.setLabel(ci.getLabel());
            si.setValue(ci.getValue());
            CacheData.setSevLabel(""+si.getValue(), si.getLabel());
            l.add(si);
        }
        severityList = l;
        return severityList;
    }
    
    /**
     * One choice per DurationUnit constant in declaration order; the label is looked up in the
     * event message bundle under the constant's name and the value is its internal value.
     */
    public static List<SelectItem> getDurationUnits(){
        List<SelectItem> list = new ArrayList<SelectItem>();
        DurationUnit[] durUnits = DurationUnit.values();
        for(int i=0;i<durUnits.length;i++){
            SelectItem si = new SelectItem();
            si.setValue(durUnits[i].getInternalValue());
            si.setLabel(getResourceBundleMsg(durUnits[i].name(), evtMsgBdl));
            list.add(si);
        }
        return list;
    }
    /**
     * Builds the criterion that excludes targets by GUID, using the NOT_IN operator with the
     * inherited getTgtGUIDCri.
     */
    public static AttrCriterion getExcTgtsCri(AttrCriSet cs){
        return getTgtGUIDCri(cs, Operator.NOT_IN);
    }

    public static boolean isValidEmailAddress(String aEmailAddress){
        if (aEmailAddress == null) return false;
        boolean valid = true;
        try {
          new InternetAddress(aEmailAddress);
          if ( ! hasNameAndDomain(aEmailAddress) ) {
            valid = false;
          }
        }
        catch (AddressException ex){
          valid = false;
        }
        return valid;
     }
        
    /**
     * Passes the current page-flow rule type, wrapped as a jbo Number, so the inherited check can
     * apply the rules for that rule type.
     */
    public static boolean isValidPredefinedVariable(String s){
        return RulesModelUtil.isValidPredefinedVariable(s, new oracle.jbo.domain.Number(
                getRuleType()));
    }
    
    private static boolean hasNameAndDomain(String aEmailAddress){
        String[] tokens = aEmailAddress.split("@");
        return tokens.length == 2 && !isEmpty(tokens[0]) &&
        !isEmpty(tokens[1]);
    }

    
    /**
     * Compares target GUIDs case-insensitively and stops at the first match; an empty list always
     * gives false.
     */
    public static boolean targetAlreadySelected(List<TargetSelectorTarget> selectedTgts ,TargetSelectorTarget newTgt){
        boolean exists = false;
        for(TargetSelectorTarget t: selectedTgts){
            if(t.getTargetGUID().equalsIgnoreCase(newTgt.getTargetGUID()))
            {
                exists = true;
                break;
            }
        }
        return exists;
    }
    
    /**
     * Re-queries the stand-alone ruleset view object and walks its rows, skipping the row that is
     * the same object as curentRuleset. It returns the name of the first other ruleset whose
     * combined selected-GUID string contains the new GUID at an index above zero, or null when
     * none does.
     */
    public static String targetExistsInOtherRuleset(Row curentRuleset,TargetSelectorTarget newTgt){
        boolean exists = false;
        String rulesetName = null;
        ViewObject view = getAM().findViewObject("EmRuleSetsStandAlone");
        view.setQueryMode(4);
        view.executeQuery();
        while(view.hasNext()){
            Row r = view.next();
            if(r!=curentRuleset){
                String allTgtGuid = ((EmRuleSetsVORowImpl)r).getAllSelectedTgtGuid();
                if(allTgtGuid.indexOf(newTgt.getTargetGUID()) > 0) {
                    return ((EmRuleSetsVORowImpl)r).getRulesetName(); 
                }
            }
        }        
        return rulesetName;
    }
    
    /**
     * Whitespace-only strings count as empty, e.g. "  " gives true.
     */
    public static boolean emptyOrNull(String s){
        if(s == null || s.trim().length()==0) {
            return true;
        }
        return false;
    }

    /**
     * Applies one UI criterion to the expression rows of group expGrpId: it finds or creates the
     * row for the attribute, sets its operator and single value, and for multi-value operators (or
     * an owner criterion with a single-value operator) syncs the child value rows. Returns without
     * changes when the attribute has no criterion metadata.
     */
    public static void addOneCriteriaFromHashMap(RowIterator expIter,
                                                 HashMap h, int expGrpId,
                                                 int selectionType) {
        
        boolean isNew = true;
        Row expRow = null;

        long attrId = (Long)h.get(ATTR_ID);
        int opCode = (Integer)h.get(OP_CODE);
        Operator op = Operator.getOperator(opCode);
        List values = (List)h.get(ATTR_VALUE);
        
        CriterionMetadata cri = RulesMetadataUtil.getCriteriaForId(attrId);
        if (cri == null){
            return;
        }
        String value = null;
        // The owner attribute is special: even with a single-value operator its child value rows
        // are still handled below.
        boolean isOwnerAttr = (attrId == RulesMetadataUtil.getMedadata("sys_owner").getId());
        
        // Single-select criteria, and owner criteria with a single-value operator, take only the
        // first value from the list.
        if ( !cri.isIsMultiSelect() || (isOwnerAttr && (!op.isMultiValue()) ) ) {
            if( values!=null && values.size()>0){
                value = values.get(0).toString();
            }
            // For ID-related criteria the chosen value becomes the operator: "1" becomes NOT_EQUAL
            // and anything else EQUAL, and the stored value is cleared to "".
            if (isIDRelated(cri.getName())) {
                if (value.equals("1")) {
                    op = Operator.NOT_EQUAL;
                    opCode = op.getInternalCode();
                } else {
                    op = Operator.EQUAL;
                    opCode = op.getInternalCode();
                }
                value = "";
            }
            // Root-cause and symptom share one expression row: the chosen value names which of the
            // two attributes applies, the criterion is switched to that attribute with value "1",
            // and an existing row for either attribute is reused, root cause checked first.
            if (cri.getName().equals("sys_has_root_cause") || 
                cri.getName().equals("sys_has_symptom")){
        
                Row rcRow = null, sRow = null;
        
                long rcId = 
                    RulesMetadataUtil.getMedadata("sys_has_root_cause").getId();
                long sId = 
                    RulesMetadataUtil.getMedadata("sys_has_symptom").getId();
        
                if (value.equals("sys_has_root_cause")) {
                    cri = 
                        RulesMetadataUtil.getMedadata("sys_has_root_cause");
                    attrId = cri.getId();
                    value = "1";
                }
                if (value.equals("sys_has_symptom")) {
                    cri = 
                        RulesMetadataUtil.getMedadata("sys_has_symptom");
                    attrId = cri.getId();
                    value = "1";
                }
        
                rcRow = findRowByAttrId(expIter, rcId, expGrpId);
                if (rcRow != null) {
                    expRow = rcRow;
                } else {
                    sRow = findRowByAttrId(expIter, sId, expGrpId);
                    if (sRow != null) {
                        expRow = sRow;
                    }
                }
            } 
        }
        // For all other attributes the row is matched by attribute id and group; for the
        // root-cause or symptom pair the row found above is kept.
        if (!(cri.getName().equals("sys_has_root_cause") || 
              cri.getName().equals("sys_has_symptom"))){
            expRow = findRowByAttrId(expIter, attrId, expGrpId);
        }
        // A missing row is created as a GENERIC expression; an existing row is updated in place,
        // and isNew becomes false so updateValues prunes its stored values instead of adding them
        // all again.
        if(expRow == null){
            expRow = newExpRow(expIter, attrId,opCode,value,expGrpId,selectionType);
            expRow.setAttribute("ExpressionType", new oracle.jbo.domain.Number(ExpressionType.GENERIC.getInternalValue()));
            expRow.setAttribute("ExpressionGroupId", new oracle.jbo.domain.Number(expGrpId));
        }else{
            isNew = false;
            expRow.setAttribute("AttrId",new oracle.jbo.domain.Number(attrId));
            expRow.setAttribute("OperatorCode",new oracle.jbo.domain.Number(opCode));
            expRow.setAttribute("AttrValue", value);
        }
        
        if(op.isMultiValue()||( isOwnerAttr && (!op.isMultiValue()) ) ){
            RowIterator expValues;
            
            // Selection type 2 means rule expressions; any other type is treated as a
            // condition-action expression, and the row is cast to match.
            if(selectionType == 2)
                expValues = ((EmExpressionsForRulesVORowImpl)expRow).getEmExpressionValuesForRules();
            else
                expValues = ((EmExpressionsForCondActsVORowImpl)expRow).getEmExpressionValuesForCondAct();
                
            // For an owner criterion with a single-value operator the list is dropped, so an
            // existing row loses all its child values and a new row gets none.
            if(isOwnerAttr && (!op.isMultiValue()))
                values = null;
            
            updateValues(values, expValues, isNew);
        }
    }
    
    /**
     * Any %, _ or backslash in the value selects LIKE, e.g. "db%" gives LIKE and "db1" gives
     * EQUAL.
     */
    public static final Operator getOpForValue(String value){
        if(keyValueHasWildCard(value))
            return Operator.LIKE;
        else{
            return Operator.EQUAL;
        }
    }
    
    /**
     * Shows the popup found by plain component id with default hints; nothing happens when no such
     * component exists. The event argument is not read.
     */
    public static void showPopup(ActionEvent event , String popupName)
    {
       FacesContext ctx = FacesContext.getCurrentInstance();  
       RichPopup popup = (RichPopup)findComponentInRoot(popupName);
       RichPopup.PopupHints hints = new RichPopup.PopupHints();
       if (popup != null) {
         popup.show(hints);
       }      
    }
    
    /**
     * Label of the named event class in the client locale; the class must exist in
     * EventMetadataManager.
     */
    public static String getEvtClassLabel(String name){
        EventClass evtCls = EventMetadataManager.getInstance().getEventClass(name);
        return evtCls.getLocalizedLabel(RulesUtil.getClientLocale());
    }
    
    public static String getSelectedEvtLabel(String name){
        return RulesUtil.getLocalizedMsg("SELECTED_EVT_OF_TYPE", new String[] { getEvtClassLabel(name) });
    }
    
    /**
     * newSelectedAttrs is a ';'-delimited list of attribute ids such as ";12;34;". Rule-expression
     * rows (SelObjType 2) of the given group whose id is missing from it are removed along with
     * their values, e.g. attrId 5 gives ";5;", which is not found, so that row goes. The
     * event-class criterion is never removed here.
     */
    public static void removeOldCriteria(RowIterator rowIter, String newSelectedAttrs,int expGrpId){
        rowIter.reset();
        while(rowIter.hasNext()){
            Row cRow = rowIter.next();
            int expGroupId = ((oracle.jbo.domain.Number)cRow.getAttribute("ExpressionGroupId")).intValue();
            int selectionObjType = ((oracle.jbo.domain.Number)cRow.getAttribute("SelObjType")).intValue();
            if(selectionObjType != 2 || expGroupId != expGrpId)
                continue;
            long attrId = ((oracle.jbo.domain.Number)cRow.getAttribute("AttrId")).longValue();
            if(attrId != EVT_CLASS_ATTR_ID) {
              String iid = ";"+attrId+";";
              if(newSelectedAttrs.indexOf(iid)<0) {
                    cleanupRuleExpAndValues(cRow);
            }
          }
        }
    }
    
    // Wildcard or escape characters in the value
    private static boolean keyValueHasWildCard(String s) {
      if (s.indexOf("%") > -1) {
        return true;
      } 
      if (s.indexOf("_") > -1) {
        return true;
      }
      if (s.indexOf("\\") > -1 ) {
        return true;    
      }
      return false;
    }
    
    
    /**
     * Returns the principal names chosen in the user/role selector dialog; the list is empty,
     * never null, when the dialog returned no bean or no selection.
     */
    public static List<String> extractAddedUsers(ReturnEvent re){
        List<String> newUsers = new ArrayList<String>();
        UserRoleSelectorBean bean = (UserRoleSelectorBean)re.getReturnValue();
        if(bean == null) {
            return newUsers;
        }
        List<EMUserRolePrincipal> principals = bean.getSelectedPrincipals();
        if(principals==null || principals.size()==0) {
            return newUsers;
        }
        for(EMUserRolePrincipal cUser: principals){
             newUsers.add(cUser.getPrincipalName());
        }
        return newUsers;
    }
    
    /**
     * Sets the input value of the named attribute binding in the current binding container; the
     * binding must exist, since it is not null-checked.
     */
    public static void setBooleanBindingValue(String attrName, Boolean inputVal) {
        BindingContainer bc = BindingContext.getCurrent().getCurrentBindingsEntry();
        AttributeBinding attr = (AttributeBinding)bc.getControlBinding(attrName);
        attr.setInputValue(inputVal);
    }
    
    /**
     * Unlike the Boolean and String setters, a missing binding is silently ignored.
     */
    public static void setNumBindingValue(String attrName, oracle.jbo.domain.Number inputVal){
        BindingContainer bc = BindingContext.getCurrent().getCurrentBindingsEntry();
        AttributeBinding attr = (AttributeBinding)bc.getControlBinding(attrName);
        if(null != attr)
            attr.setInputValue(inputVal);
    }
    
    public static void setStringBindingValue(String attrName, String inputVal) {
          BindingContainer bc = BindingContext.getCurrent().getCurrentBindingsEntry();
          AttributeBinding attr = (AttributeBinding)bc.getControlBinding(attrName);
          attr.setInputValue(inputVal);
    }
        
    /**
     * Derives the locale from the current HTTP request through NLSUtil, so it needs an active
     * FacesContext.
     */
    public static Locale getClientLocale() {

      FacesContext context = FacesContext.getCurrentInstance();

      HttpServletRequest request = ((HttpServletRequest)context.getExternalContext().getRequest());

      return NLSUtil.getClientLocale(request);

    }    
    
    /**
     * Removes every broken-detail row of the current rule; each row is made current before
     * removeCurrentRow, and a current rule row must exist.
     */
    public static void clearBroknMessageForRule(){
        
        RowIterator brokenMessages = ((EmRulesVORowImpl) getVO(RULE_VO).getCurrentRow()).getEmRuleBrokenDetails();
        brokenMessages.reset();
        while(brokenMessages.hasNext()){
            Row row = brokenMessages.next();
            brokenMessages.setCurrentRow(row);
            brokenMessages.removeCurrentRow();
        }
    }
    /**
     * Runs signalRlGenerated on the transaction first and only then executes the page's Commit
     * binding.
     */
    public static void commitAndSignalRL(DBTransaction txn,Set rsIdSet){
        signalRlGenerated(txn, rsIdSet);
        AdfUtil.invokeEL("#{bindings.Commit.execute}");         
    }
    
    /**
     * Looks up the popup on the server to get its client id, then queues a client-side script that
     * hides it only if it is visible; the popup id must resolve to an existing component.
     */
    public static void closePopup(String id) {
      FacesContext context = FacesContext.getCurrentInstance();
      RichPopup popup = (RichPopup)findComponentInRoot(id);
      String popupId = popup.getClientId(context);
      
      StringBuilder script = new StringBuilder();      
      script.append("var popup = AdfPage.PAGE.findComponent('").append(popupId).append("'); ")
        .append("if (popup.isPopupVisible()) { ").append("popup.hide();").append("}");
              
      ExtendedRenderKitService erks = Service.getService(context.getRenderKit(), ExtendedRenderKitService.class);
      erks.addScript(context, script.toString());

    }
    
    /**
     * Passes the user names to EMD_NOTIFICATION.CHECK_EMAIL_SETUP as an SMP_EMD_STRING_ARRAY and
     * reads back an SMP_EMD_INTEGER_ARRAY, copying one int code per returned element into the
     * result in input order. On a SQLException the array stays all zeros.
     */
    public static int [] checkEmailSetup(String[] user){
        
        OracleCallableStatement stmt = null;
        OracleConnection conn = null;
        int[] code = new int[user.length];
        
        BigDecimal[] codeInt =  new BigDecimal[user.length];
        
        ARRAY      returnedArray   = null;
        Object         javaArray      = null;
        String typeName = "";
        try{
            conn = (OracleConnection)getConn();
            String query = "BEGIN  EMD_NOTIFICATION.CHECK_EMAIL_SETUP(?,?); END;";
            stmt = (OracleCallableStatement)conn.prepareCall(query);
            
            ArrayDescriptor descriptor = ArrayDescriptor.createDescriptor( "SMP_EMD_STRING_ARRAY", conn );
            // Make an oracle ARRAY object for passing in as input
            ARRAY user_array = new ARRAY( descriptor, conn, user );

            stmt.setARRAY(1,user_array);
            
            stmt.registerOutParameter(2, OracleTypes.ARRAY,"SMP_EMD_INTEGER_ARRAY");
            stmt.execute();
            returnedArray = (ARRAY)stmt.getArray( 2 );
             typeName = returnedArray.getBaseTypeName();
            
             javaArray = returnedArray.getArray();
            
        }catch(SQLException e){
            s_log.severe("Failed to check the email and schedule set up for user " + Arrays.toString(user), e);
        }finally{
           JDBCUtil.close(stmt);
        }
        
        // javaArray stays null when the call failed, in which case the zero-filled code array is
        // returned unchanged.
        BigDecimal [] bdArray= (BigDecimal [])javaArray;
        
        if(bdArray!=null)
            for(int i=0;i<bdArray.length;i++){
              code[i] = bdArray[i].intValue();
            }
        
        
        return code;
    }
    
    /**
     * Returns 1 unless a check says otherwise. Without CNS it returns the value of
     * EMD_NOTIFICATION.IS_MAIL_GATEWAY_SETUP, keeping 1 if that call fails. With CNS it returns 0
     * when the sender name or address is empty, which also happens when reading the sender
     * identity fails, because both stay "".
     */
    public static int checkEmailGatewaySetup(){
        OracleCallableStatement stmt = null;
        OracleConnection conn = null;
        int code = 1;
        
        if (!NotificationInitializer.isCnsEnabled()) { //Legacy Services Handling
            try{
                conn = (OracleConnection)getConn();
                String query = "BEGIN  ? :=  EMD_NOTIFICATION.IS_MAIL_GATEWAY_SETUP(); END;";
                stmt = (OracleCallableStatement)conn.prepareCall(query);
                stmt.registerOutParameter(1, OracleTypes.INTEGER);
                stmt.execute();
                code = stmt.getInt(1);
            }catch(SQLException e){
                s_log.severe("Failed to check the email gateway setup " , e);
            }finally{
               JDBCUtil.close(stmt);
            }
        
        } else { // CNS Services Handling
            String senderName = "";
            String senderAddress = "";

            try {
                conn = (OracleConnection) getConn();
                MailServer.SenderIdentity sender = MailServerUtil.getSenderIdentity(conn);
                senderName = sender.getName();
                senderAddress  = sender.getAddress();
            } catch (SQLException e) {
                s_log.severe("Failed to check the email gateway setup for CNS", e);

            } finally {
                JDBCUtil.close(conn);
            }

            if (senderName.isEmpty() || senderAddress.isEmpty()) {
                code = 0;
            }

        }
        
        return code;
    }
    
    /**
     * Runs the page's hasManageTgtEvtPriv operation binding with user and rsId as named
     * parameters; a missing binding or a null result both give false.
     */
    public static boolean isHasManageTgtPriv(String user, oracle.jbo.domain.Number rsId) {
        Boolean result = false;

        Object[] params = { user, rsId };
        final BindingContainer bindings =
            (BindingContainer)AdfUtil.resolveVariable("bindings");
        OperationBinding operation =
            (OperationBinding)bindings.getOperationBinding("hasManageTgtEvtPriv");
        if (operation == null) {
            s_log.severe("Operation binding is null, return false");
            return result;
        }
        operation.getParamsMap().put("user", user);
        operation.getParamsMap().put("rsId", rsId);
        result = (Boolean)operation.execute();
        if (result == null) {
            return Boolean.FALSE;
        }
        return result;

    }
    /**
     * Takes the owner and ruleset id from the current page's Owner and RulesetId bindings and
     * delegates to the two-argument check.
     */
    public static boolean isHasManageTgtPriv() {
        String user = 
            (String)AdfUtil.resolveVariable("bindings.Owner.inputValue");
        final oracle.jbo.domain.Number rsId =
            (oracle.jbo.domain.Number)AdfUtil.resolveVariable("bindings.RulesetId.inputValue");
        boolean hasTgtPriv = isHasManageTgtPriv(user, rsId);
        return hasTgtPriv;
    }
    
    /**
     * Runs the isCanViewAllTgts operation binding with user and rsId and returns its Boolean
     * result.
     */
    public static boolean isCanViewAllTgts(String user, oracle.jbo.domain.Number rsId){
        Boolean result = false;
       
        Object[] params = { user,rsId };
        final BindingContainer bindings = (BindingContainer)AdfUtil.resolveVariable("bindings");
        OperationBinding operation  = (OperationBinding)bindings.getOperationBinding("isCanViewAllTgts");
        operation.getParamsMap().put("user", user);
        operation.getParamsMap().put("rsId", rsId);
        result = (Boolean)operation.execute();
        return result;
        
    }
    
    /**
     * Reads the named attribute binding's current input value as a jbo Number; the binding must
     * exist and hold a Number.
     */
    public static oracle.jbo.domain.Number getNumBindingValue(String attrName) {
      BindingContainer bc = BindingContext.getCurrent().getCurrentBindingsEntry();
      AttributeBinding attr = (AttributeBinding)bc.getControlBinding(attrName);
      return (oracle.jbo.domain.Number)attr.getInputValue();
    }  
    
    /*
     * Use this to set a new value against a EL expression.
     */
    public static void setValueForBindingExpression(String expression, String value) {
      FacesContext facesContext = FacesContext.getCurrentInstance();
      ELContext elContext = facesContext.getELContext();
      ExpressionFactory expressionFactory = facesContext.getApplication().getExpressionFactory();
      ValueExpression exp = expressionFactory.createValueExpression(elContext, expression, Object.class);
      exp.setValue(elContext, value);
    }

  /**
   * Reads INCIDENT_COMP_FEATURE_PROP, falling back to DEFAULT_INCIDENT_COMP_FEATURE_PROP when the
   * property is not set.
   */
  public static boolean isRenderGlobalCompressionPolicy(){
    
    ConfigManager mgr = ConfigManager.getInstance();
    return mgr.getBooleanProperty(INCIDENT_COMP_FEATURE_PROP, 
                                  DEFAULT_INCIDENT_COMP_FEATURE_PROP);
  }
  
  /**
   * Reads GLOBAL_CONFIG_POLICY_PROP, falling back to DEFAULT_GLOBAL_CONFIG_POLICY_PROP when the
   * property is not set.
   */
  public static boolean isGlobalCompressionPolicyEnabled(){
    
    ConfigManager mgr = ConfigManager.getInstance();
    return mgr.getBooleanProperty(GLOBAL_CONFIG_POLICY_PROP, 
                                  DEFAULT_GLOBAL_CONFIG_POLICY_PROP);
  }
  
  /**
   * Reads COMP_ANALYSIS_FEATURE_PROP; unlike the other flags its default,
   * DEFAULT_COMP_ANALYSIS_FEATURE_PROP, starts as false.
   */
  public static boolean isCompAnalysisFeatureEnabled(){
    
    ConfigManager mgr = ConfigManager.getInstance();
    return mgr.getBooleanProperty(COMP_ANALYSIS_FEATURE_PROP, 
                                  DEFAULT_COMP_ANALYSIS_FEATURE_PROP);
  }

  /**
   * The fallback is the literal false rather than one of the public DEFAULT_ fields, so it cannot
   * be changed at runtime.
   */
  public static boolean isCompPolicyExpImpFeatureEnabled(){
    return ConfigManager.getInstance().getBooleanProperty(COMP_POLICY_EXP_IMP_FEATURE_PROP, false);
  }
}
