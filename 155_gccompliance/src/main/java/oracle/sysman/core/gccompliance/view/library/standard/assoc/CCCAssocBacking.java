/*
 * Backing bean for the dialog that edits how one rule is associated within a compliance standard.
 * When the page-flow value "objectType" is "1", the constructor reads the current target-type
 * override row and turns its attributes into checkbox flags, a connector choice list and an
 * audit-status choice list. The value-change listeners write each selection back into that same
 * override row, mark the row as updated, and then call updateTree. updateTree records an edit
 * object, keyed by the association's GUIDs, in the edit maps of both the root and the current
 * association application module, and flags the detail row as customized. grpSettingsChange only
 * raises a flag on the library application module's rule state.
 */
package oracle.sysman.core.gccompliance.view.library.standard.assoc;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.faces.convert.Converter;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Raw;
import oracle.sysman.core.gccompliance.model.backend.api.postUpdate.EmCSAssoCEditObj;
import oracle.sysman.core.gccompliance.model.library.applicationModule.ComplianceLibraryAMImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.CCCRuleAuditStatusVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.CCCRuleTgtTypeOverrideVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.applicationModule.ComplianceAssocAMImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.RuleAssocDetailVORowImpl;
import oracle.sysman.core.gccompliance.utils.ADFUtils;
import oracle.sysman.core.gccompliance.utils.BooleanNumberConverter;
import oracle.sysman.core.gccompliance.utils.CCCUIUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.context.RequestContext;

public class CCCAssocBacking {
    
    /**
     * Used only by connectorChange, to log a connector GUID string that could not be turned into a
     * Raw.
     */
    private static Logger s_log = Logger.getLogger("CCCAssocBacking");
    private Converter boolToNumberConverter = new BooleanNumberConverter();
    /**
     * These three flags mirror attributes of the override row: manual is true when auto-reconcile
     * is "0", and annotate and send-info are true when their attributes are "1".
     */
    private boolean  boolManualRecAuth = false;
    private boolean  boolChkAnnotate = false;
    private boolean  boolSendInfoEvent = false;
    private ArrayList<SelectItem> connectorList = null;
    private ArrayList<SelectItem> audStatList = null;
    private String connectorSelected = null;
    private String audStatSelected = null;
    /**
     * Connector map from the data control; each key becomes the SelectItem value and each map
     * value becomes its label.
     */
    private HashMap<String, String> connectors;

    private boolean reqConnector = false;
    /**
     * Set to true only when the connector map has at least one entry; an empty or null map leaves
     * it false.
     */
    private boolean hasConnectors = false;

    public static final String DATA_CONTROLLER = "ComplianceAssocAMDataControl";

    /**
     * Get the Data Control
     */
    public ComplianceAssocAMImpl getDataControl() {
        BindingContext bc = BindingContext.getCurrent();
        DCBindingContainer dcbc =
            (DCBindingContainer)bc.getCurrentBindingsEntry();
        DCDataControl dc = dcbc.findDataControl(DATA_CONTROLLER);
        ApplicationModule am = dc.getApplicationModule();
        return (ComplianceAssocAMImpl)am;
    }

    /**
     * Tries to use the root data control's data provider as the association module, so that edits
     * reach the top-level module of nested task flows; any exception during that lookup or cast
     * falls back to getDataControl.
     */
    public ComplianceAssocAMImpl getRootAssocAM() {
        BindingContext bc = BindingContext.getCurrent();
        DCBindingContainer dcbc =
            (DCBindingContainer)bc.getCurrentBindingsEntry();
        DCDataControl dc = dcbc.findDataControl(DATA_CONTROLLER);
        ComplianceAssocAMImpl assocImpl = null;
        try {
            assocImpl =
                    (ComplianceAssocAMImpl)dc.getRootDataControl().getDataProvider();
        } catch (Exception e) {
            assocImpl = getDataControl();

        }

        return assocImpl;
    }

    /**
     * Only objectType "1" initializes anything; for other values the lists stay null and every
     * flag stays false.
     */
    public CCCAssocBacking() {
        Map pfs =
            RequestContext.getCurrentInstance().getPageFlowScope();

        String objectType = (String)pfs.get("objectType");
        if (objectType.equals("1")) {

            DCIteratorBinding dcIterrule =
                    ADFUtils.findIterator("CCCRuleTgtTypeOverrideVO1Iterator");
            CCCRuleTgtTypeOverrideVORowImpl ruleRow =
                (CCCRuleTgtTypeOverrideVORowImpl)dcIterrule.getCurrentRow();
            // initializing the connector and audit status
            connectorList = new ArrayList<SelectItem>();
            audStatList = new ArrayList<SelectItem>();
            doInitValues(ruleRow);
        }
    }

    /**
     * Attribute values are compared through toString, so a Number 0 gives "0" and sets manual
     * reconciliation. connectorSelected stays null when the row has no connector GUID.
     */
    private void doInitValues(CCCRuleTgtTypeOverrideVORowImpl ruleRow) {

        String autoRec =
            ruleRow.getAttribute("RuletoCmintgIsAutorec").toString();
        boolManualRecAuth = (autoRec != null && autoRec.equals("0"));
        String updateEvent =
            ruleRow.getAttribute("RuletoCmintgDoUpdateReq").toString();
        boolChkAnnotate = (updateEvent != null && updateEvent.equals("1"));
        String infoEvent =
            ruleRow.getAttribute("RuletoSendInfoEvent").toString();
        boolSendInfoEvent = (infoEvent != null && infoEvent.equals("1"));
        if (ruleRow.getAttribute("RuletoCmintgConnectorGuid") != null)
            connectorSelected =
                    ruleRow.getAttribute("RuletoCmintgConnectorGuid").toString();

        connectors = getDataControl().getConnectors();
        if (connectors != null) {
            ArrayList<SelectItem> choiceItems = new ArrayList<SelectItem>();
            Iterator keyvalpair = connectors.entrySet().iterator();
            int msize = connectors.size();
            Map.Entry entry;

            // Loops size times over the entry iterator, so each map entry becomes exactly one
            // SelectItem.
            for (int i = 0; i < msize; i++) {
                entry = (Map.Entry)keyvalpair.next();
                choiceItems.add(new SelectItem((String)entry.getKey(),
                                               (String)entry.getValue()));
                hasConnectors = true;
            }
            setConnectorList(choiceItems);
        }
        ComplianceAssocAMImpl am = getDataControl();
        CCCRuleAuditStatusVOImpl asvo = am.getCCCRuleAuditStatusVO1();
        // Clearing the cache and removing any applied view criteria before executing makes the
        // query return every audit status freshly, not a filtered or stale set.
        asvo.clearCache();
        asvo.applyViewCriteria(null);
        asvo.executeQuery();
        RowSetIterator rsIter = asvo.getRowSetIterator();
        // Collect all audit statuses as choice items.
        Row row = null;
        String lbl = null;
        String val = null;
        while (rsIter.hasNext()) {
            row = rsIter.next();
            lbl = (String)row.getAttribute("AudstIname");
            val = (String)row.getAttribute("AudstDname");
            // The internal name is the submitted value and the display name is the label.
            audStatList.add(new SelectItem(lbl, val));
        }
        // Resets the shared row-set iterator so that later users of this view object start from
        // the beginning again.
        rsIter.reset();
        // A row with no default status ends up as "unaudited" through the setter.
        if (ruleRow.getAttribute("RuletoDefaultAudstatIname") != null)
            setAudStatSelected(ruleRow.getAttribute("RuletoDefaultAudstatIname").toString());
        else
            setAudStatSelected(null);
    }

    /**
     * Maps true to Number 1 and false to Number 0, the same encoding the row attributes use.
     */
    private static oracle.jbo.domain.Number
    convertbooleanToNumber(boolean val) {
        int dval = 0;
        if (val) {
            dval = 1;
        }
        return new oracle.jbo.domain.Number(dval);
    }

    /**
     * Flags the current parameter override row as updated and records the edit through updateTree;
     * the row change and the tree entry must both happen so that the parameter edit is picked up.
     */
    public void defValueChange(ValueChangeEvent vce) {
        DCBindingContainer dcBindings =
            (DCBindingContainer)ADFUtils.getBindingContainer();
        DCIteratorBinding iter =
            (DCIteratorBinding)dcBindings.get("CCCRuleParamOverrideVO1Iterator");
        Row row = iter.getCurrentRow();

        row.getAttributeNames();
        row.getAttributeValues();
        String fname = (String)row.getAttribute("FacetDname");
        String pname = (String)row.getAttribute("RulepoFparmName");
        vce.getSource();
        row.setAttribute("isUpdated", "true");
        updateTree();

    }

    /**
     * Common last step of radioAuthChange, connectorChange and audStatChange: flags the current
     * target-type override row as updated, then records the edit.
     */
    public void settingsChange(ValueChangeEvent vce) {
        DCBindingContainer dcBindings =
            (DCBindingContainer)ADFUtils.getBindingContainer();
        DCIteratorBinding iterfacetBind =
            (DCIteratorBinding)dcBindings.get("CCCRuleTgtTypeOverrideVO1Iterator");
        Row rw = iterfacetBind.getCurrentRow();
        vce.getSource();
        rw.getAttributeNames();
        rw.getAttributeValues();
        rw.setAttribute("isUpdated", "true");
        updateTree();
    }

    /**
     * The key joins five GUIDs with ";", for example "cs;rootTgt;rule;rqs;tgt". Because it is put
     * into both maps under the same key, repeated edits of one association replace a single entry
     * instead of adding new ones.
     */
    private boolean updateTree() {
        RuleAssocDetailVORowImpl ruleRow =
            (RuleAssocDetailVORowImpl)(RuleAssocDetailVORowImpl)getDataControl().getRuleAssocDetailVO1().getCurrentRow();
        String semicolon = ";";

        StringBuffer sbkey = new StringBuffer();
        sbkey.append(ruleRow.getRootCsGuid().toString());
        sbkey.append(semicolon);
        sbkey.append(ruleRow.getRootTargetGuid().toString());
        sbkey.append(semicolon);
        sbkey.append(ruleRow.getRuleGuid().toString());
        sbkey.append(semicolon);
        sbkey.append(ruleRow.getRqsGuid().toString());
        sbkey.append(semicolon);
        sbkey.append(ruleRow.getTargetGuid().toString());

        String key = sbkey.toString();
        // Built from fixed codes plus the row's importance, and marked as a rule-parameter change.
        EmCSAssoCEditObj editObj =
            new EmCSAssoCEditObj(3,
                                 1,
                                 0,
                                 0,
                                 ruleRow.getImportance().intValue());
        editObj.setRuleParameterChanged(true);
        getRootAssocAM().getCccEditList().put(key, editObj);
        getDataControl().getCccEditList().put(key, editObj);
        if (ruleRow!=null) {
        // The customized flag flips from 0 to 1 only on the first edit, and the component is
        // refreshed only then, so later edits skip the redraw.
        if (ruleRow.getIsCustomized().equals(new oracle.jbo.domain.Number(0))){
            ruleRow.setIsCustomized(new oracle.jbo.domain.Number(1));
            CCCUIUtil.doRefresh("emT:lrmd1:t1");
          }
        }
        return true;
    }

    /**
     * The radio value arrives as a jbo Number; Number 0 means manual. Switching to manual clears
     * both the connector field and the row attribute, and writes the current audit status back
     * into the row.
     */
    public void radioAuthChange(ValueChangeEvent vce) {
        Object chk = vce.getNewValue();
        boolManualRecAuth = chk.equals(new oracle.jbo.domain.Number(0));
        if (boolManualRecAuth) {
            connectorSelected = null; // set to null on manual reconsile.
            saveConnectorSelection(null);
            saveAudStatusSelection(audStatSelected);
        }
        settingsChange(vce);
    }

    /**
     * If the string is not a valid Raw, the SQLException is logged and the row attribute is left
     * as it was. connectorSelected still holds the new string, and settingsChange still runs.
     */
    public void connectorChange(ValueChangeEvent valueChangeEvent) {
        connectorSelected = (String)valueChangeEvent.getNewValue();
        try {
            saveConnectorSelection(new Raw(connectorSelected));
        } catch (SQLException seq) {
            s_log.warning("SQL Exception ", seq);
        }
        settingsChange(valueChangeEvent);
    }

    public void audStatChange(ValueChangeEvent valueChangeEvent) {
        audStatSelected = (String)valueChangeEvent.getNewValue();
        saveAudStatusSelection(audStatSelected);
        settingsChange(valueChangeEvent);
    }

    /**
     * Writes to whichever row is current on the override iterator; passing null clears the
     * connector.
     */
    private void saveConnectorSelection(Raw id) {
        DCIteratorBinding dcIterrule =
            ADFUtils.findIterator("CCCRuleTgtTypeOverrideVO1Iterator");
        CCCRuleTgtTypeOverrideVORowImpl ruleRow =
            (CCCRuleTgtTypeOverrideVORowImpl)dcIterrule.getCurrentRow();
        ruleRow.setAttribute("RuletoCmintgConnectorGuid", id);
    }

    /**
     * Writes the audit-status internal name into the current override row.
     */
    private void saveAudStatusSelection(String status) {
        DCIteratorBinding dcIterrule =
            ADFUtils.findIterator("CCCRuleTgtTypeOverrideVO1Iterator");
        CCCRuleTgtTypeOverrideVORowImpl ruleRow =
            (CCCRuleTgtTypeOverrideVORowImpl)dcIterrule.getCurrentRow();
        ruleRow.setAttribute("RuletoDefaultAudstatIname", status);
    }

    public void setBoolManualRecAuth(boolean boolManualRecAuth) {
        this.boolManualRecAuth = boolManualRecAuth;
    }

    public boolean isBoolManualRecAuth() {
        return boolManualRecAuth;
    }

    public void setBoolToNumberConverter(Converter boolToNumberConverter) {
        this.boolToNumberConverter = boolToNumberConverter;
    }

    public Converter getBoolToNumberConverter() {
        return boolToNumberConverter;
    }

    public void setConnectorList(ArrayList<SelectItem> connectorList) {
        this.connectorList = connectorList;
    }

    public ArrayList<SelectItem> getConnectorList() {
        return connectorList;
    }

    public void setConnectorSelected(String connectorSelected) {
        this.connectorSelected = connectorSelected;
    }

    public String getConnectorSelected() {
        return connectorSelected;
    }

    /**
     * Only sets the "observation group changed" flag on the library module's rule state; it does
     * not mark any row and does not call updateTree.
     */
    public void grpSettingsChange(ValueChangeEvent valueChangeEvent) {
        DCBindingContainer bindings =
            (DCBindingContainer)ADFUtils.getBindingContainer();
        ComplianceLibraryAMImpl am =
            (ComplianceLibraryAMImpl)bindings.findDataControl("ComplianceLibraryAMDataControl").getApplicationModule();
        am.getCCCRuleStateInstance().setCccRuleObsGrpChged(Boolean.TRUE);
    }

    public void setBoolSendInfoEvent(boolean boolSendInfoEvent) {
        this.boolSendInfoEvent = boolSendInfoEvent;
    }

    public boolean isBoolSendInfoEvent() {
        return boolSendInfoEvent;
    }

    public void setAudStatList(ArrayList<SelectItem> audStatList) {
        this.audStatList = audStatList;
    }

    public ArrayList<SelectItem> getAudStatList() {
        return audStatList;
    }

    /**
     * A null status is stored as "unaudited", so the getter never returns null once the setter has
     * been called.
     */
    public void setAudStatSelected(String audStatSelected) {
        if (audStatSelected == null)
            this.audStatSelected = "unaudited";
        else
            this.audStatSelected = audStatSelected;
    }

    public String getAudStatSelected() {
        return audStatSelected;
    }

    public boolean isHasConnectors() {
        return hasConnectors;
    }
}
