/*
 * Backs a page that lists targets and lets the user create or remove a "runs_on" association
 * between JVM targets and server, domain, cluster or coherence targets. regionPreTask pushes the
 * page's target name and type into the model bean held in page flow scope and loads its data. A
 * table row selection is stored in selectedTarget, and that map decides which toolbar button is
 * enabled and what each action acts on. Associating goes prepSearchTgtSelector, then the target
 * selector dialog, then returnSearchTgtSelector and associateTarget; disassociating goes through a
 * yes/no dialog into disassociateTarget. Both paths end in refreshAll and showConfirmDialog, which
 * stores the result text for the popup.
 */
package oracle.sysman.e2e.view.ad4j.diagnostics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.e2e.model.ad4j.diagnostics.TargetAssociationModelBean;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * This is the view bean for Target Association
 *
 **/
 
public class TargetAssociationViewBean
{
    private String targetName;
    private String targetType;
    private RichTable table;    
    private boolean singleTarget;
    
    public TargetAssociationViewBean()
    {
    }
    
    /**
     * Public name for this bean, kept as a constant so other code can look it up by name.
     */
    public final static String BEAN_NAME             = "emas_jvmd_targetAssociationView";
    private static final Ad4jLogger logger           = Ad4jLogger.getInstance(TargetAssociationViewBean.class);
    private TargetAssociationModelBean model;
    private String msg = null;
    private RichPopup confirmPopup;
    private RichCommandToolbarButton associateBtn;
    private RichCommandToolbarButton disassociateBtn;
    
    /**
     * Row data of the current table selection, keyed by "name", "type", "asscTargetName" and
     * "asscTargetType"; null means nothing is selected, which disables both buttons.
     */
    private Map<String,String> selectedTarget = null;
    
    /**
     * Returns the view model bean held in the page flow scope
     * @return the view model bean
     */
    public TargetAssociationModelBean getViewModel()
    {
        //If model is already obtained, use it
        if (model != null)
        {
            // The model is cached only once a non-null bean has been found, so a missing bean is
            // looked up again on the next call.
            return model;
        }
        
        AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
            
        Map pageFlowScope = adfFacesContext.getPageFlowScope();
        
        if (pageFlowScope != null) 
        {
            // May still yield null if the page flow scope holds no bean under this key.
            model = (TargetAssociationModelBean) pageFlowScope.get("emas_jvmd_targetAssociationModel");  
            return model;
        }
        
        return null;
    }
    
    /**
     * Must run before the page renders: the model needs targetName and targetType before
     * initializeData loads rows, and clearing the selection starts the page with both buttons
     * disabled.
     */
    public String regionPreTask()
    {
      
        TargetAssociationModelBean targetAssociationModal = getViewModel();
        targetAssociationModal.setTargetName(targetName);
        targetAssociationModal.setTargetType(targetType);
        targetAssociationModal.initializeData();
        selectedTarget = null;
        return "init_model";
    }
    
    private void initTable()
    {
        if (null != table) 
        {
            // Adds the table to the partial page refresh so reloaded model data is redrawn without
            // a full page submit.
            UIUtil.pprComp(table);
        }
    }
    
private        TargetSelectorUIBean searchTgtSelector = new TargetSelectorUIBean();
private List<String> searchTargetTypes = null;

/**
 * Chooses what the selector may offer, depending on the page type. A JVM or JVM pool page searches
 * server and coherence node types among unassociated J2EE targets, and a server, domain,
 * partition, cell or coherence page searches JVMs among unassociated JVM targets. For any other
 * type the list stays empty and tgtList keeps its earlier value.
 */
private void setSearchTargetTypes()
{
    searchTargetTypes = new ArrayList<String>();
    
    if(targetType.equalsIgnoreCase("java_virtual_machine") || targetType.equalsIgnoreCase("java_virtual_machine_pool") )
    {
        searchTargetTypes.add("weblogic_j2eeserver");
        searchTargetTypes.add("jboss_app_server");
        searchTargetTypes.add("websphere_j2eeserver");
        searchTargetTypes.add("glassfish_j2eeserver");
        searchTargetTypes.add("oracle_coherence_node");
        
        tgtList = getViewModel().getUnAssociatedJ2EETargetList();
    }
    else if((targetType.equalsIgnoreCase("weblogic_j2eeserver") ||targetType.equalsIgnoreCase("weblogic_domain") ||
        "jboss_app_server".equals(targetType) || "websphere_j2eeserver".equals(targetType) ||  
        "glassfish_j2eeserver".equals(targetType)|| "oracle_coherence_node".equals(targetType) ||
        "jboss_partition".equals(targetType) || "websphere_cell".equals(targetType) || "glassfish_domain".equals(targetType) ||
        "oracle_coherence".equals(targetType))
             )
    {
        searchTargetTypes.add("java_virtual_machine");
        
        tgtList = getViewModel().getUnAssociatedJVMTargetList();
    }
}

/**
 * Names of targets that may be picked; set by setSearchTargetTypes and read by the hidden filter
 * each time the selector tests a target.
 */
private List<String> tgtList = null;

/**
 * Prepares the single-select target selector before its dialog opens; setSearchTargetTypes must
 * run first because the filter below reads tgtList.
 */
public void prepSearchTgtSelector(ActionEvent ae)
{
    setSearchTargetTypes();
    
    searchTgtSelector.getSearchBean().setTargetTypes(searchTargetTypes);
    searchTgtSelector.getSearchBean().setTargetTypesToChooseFrom(searchTargetTypes);
    
    searchTgtSelector.setSingleSelect(true);
    TargetSelectorUtils.setTargetSelectorParameters(searchTgtSelector);
    
    // A non-null filter list left from an earlier opening is replaced by a fresh empty one, so
    // filters do not pile up when the dialog is opened again.
    if(searchTgtSelector.getSearchBean().getHiddenFilters() !=null)
    {
        List<AbstractTargetFilter> hiddenFilter = new ArrayList<AbstractTargetFilter>();
        searchTgtSelector.getSearchBean().setHiddenFilters(hiddenFilter);
    }
    
    List<AbstractTargetFilter> hiddenFilter = searchTgtSelector.getSearchBean().getHiddenFilters();
    
    // Only offer targets from the unassociated target list
    AbstractJavaTargetFilter upFilter = new AbstractJavaTargetFilter()
    {
        public boolean accept(TargetSelectorTarget target)
        {        
            // Matches by target name only; the type is already limited by searchTargetTypes.
            if(tgtList.contains(target.getTargetName()))
            {
                return true;
            }
            
            return false;
        }
    };
    
    hiddenFilter.add(upFilter);
    
}

private TargetSelectorTarget targetSearch;
/**
 * Handles the selector's return. Only the first selected target is used, which fits the
 * single-select setting, and a cancelled dialog gives a null bean and does nothing.
 */
public void returnSearchTgtSelector(ReturnEvent re)
{        
    TargetSelectorUIBean returnBean = (TargetSelectorUIBean)re.getReturnValue();
    if (returnBean != null)
    {            
        List<TargetSelectorTarget> targets = returnBean.getSelectedTargets();
        if (targets != null && targets.size() > 0)
        {
            targetSearch = targets.get(0);
            if (null != targetSearch) 
            {
                String ltype = targetSearch.getTargetType();
                String ltarget =targetSearch.getTargetName();
                
                // A picked target that already has a "runs_on" association gets an error popup
                // naming the other target, and no new association is made.
                String assocTargetName = getViewModel().getAssociatedTargetName(ltarget,ltype , "runs_on");
                if(assocTargetName != null)
                {
                    logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, ltarget + " Target is already associated with "+ assocTargetName);
                    String message = UIUtil.getResourceBundleString("DIAGNOSTICS_TGT_ASSOC_ERROR", "", new Object[]{ltarget,assocTargetName});
                    showConfirmDialog(message);
                    return;
                }
                
                associateTarget(ltarget, ltype);
            }
        }
    }
}

/**
 * Argument order for createJVMAssociation depends on the page type. On a JVM page the picked
 * target is the first pair and the selected row's name/type the second; on a server-like page the
 * row's asscTargetName/asscTargetType go first and the picked target second. For a type matching
 * neither branch, result stays false and the error text shows a null name.
 */
private void associateTarget(String destTgtName, String destTgtType)
{
    boolean result = false;
    String msg = null;
    String tgtName = null;
    if(targetType.equalsIgnoreCase("java_virtual_machine") || targetType.equalsIgnoreCase("java_virtual_machine_pool") )
    {
        // Needs a row to be selected, because selectedTarget is dereferenced here; the associate
        // button is enabled only when it is non-null.
        result = getViewModel().createJVMAssociation(destTgtName,destTgtType, selectedTarget.get("name"),selectedTarget.get("type"), "runs_on", getViewModel().getConnection());
        tgtName = selectedTarget.get("name");
        
    }
    else if((targetType.equalsIgnoreCase("weblogic_j2eeserver") ||targetType.equalsIgnoreCase("weblogic_domain") || "jboss_j2eeserver".equals(targetType) || "jboss_app_server".equals(targetType) ||
             "websphere_j2eeserver".equals(targetType) ||  "glassfish_j2eeserver".equals(targetType) || 
             "jboss_partition".equals(targetType) || "websphere_cell".equals(targetType) ||
             "glassfish_domain".equals(targetType) || "oracle_coherence_node".equals(targetType) || "oracle_coherence".equals(targetType))
             )
    {
        result = getViewModel().createJVMAssociation(selectedTarget.get("asscTargetName"),selectedTarget.get("asscTargetType") ,destTgtName,destTgtType, "runs_on", getViewModel().getConnection());
        tgtName = selectedTarget.get("asscTargetName");
        
    }
    if(result)
    {
        msg = UIUtil.getResourceBundleString("DIAGNOSTICS_TGT_ASSOC_CREATE_SUCC", "", new Object[]{tgtName,destTgtName});
    }
    else
    {
        msg = UIUtil.getResourceBundleString("DIAGNOSTICS_TGT_ASSOC_CREATE_ERROR", "" , new Object[]{tgtName,destTgtName});
    }
    
    // Refreshes before showing the popup, so the table and buttons are already redrawn when the
    // user reads the result.
    refreshAll();
    showConfirmDialog(msg);
}

private void showConfirmDialog(String msg)
{
    // The message is stored before show, because the popup pulls its text through getMsg while
    // rendering.
    this.msg = msg;
    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    confirmPopup.show(hints);    
}

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTable(RichTable table) {
        this.table = table;
    }

    public RichTable getTable() {
        return table;
    }

    public void setSingleTarget(boolean singleTarget) {
        this.singleTarget = singleTarget;
    }
    
    /**
     * Computed from targetType alone, ignoring the singleTarget field. The check is
     * case-insensitive, so "WebLogic_J2EEServer" returns true and "java_virtual_machine" returns
     * false.
     */
    public boolean isSingleTarget() {
        if (targetType.equalsIgnoreCase("java_virtual_machine_alltargets") || targetType.equalsIgnoreCase("weblogic_j2eeserver")) 
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    public void targetRowSelectionListener(SelectionEvent selectionEvent) 
    {
       // With no table bound the empty map counts as a selection: getAssociatedTgtName then
       // returns null, so associate is enabled and disassociate is not.
       selectedTarget = new HashMap<String, String>();
        if (table != null)
        {
            selectedTarget = (Map)table.getSelectedRowData();
        }
    }
    
    /**
     * Acts only on a yes outcome; the whole row map goes to the model, and the JVM and server
     * names for the message are read from that same map.
     */
    public void disassociateTarget(DialogEvent  event) 
    { 
        if(event.getOutcome().equals(DialogEvent.Outcome.yes))
        {
            String msg = null;
            boolean result = getViewModel().disassociateTarget(selectedTarget);
            String jvmName = selectedTarget.get("name");
            String serverName = selectedTarget.get("asscTargetName");
            if(result)
            {
                msg = UIUtil.getResourceBundleString("DIAGNOSTICS_TGT_DISASSOC_SUCC", "", new Object[]{jvmName,serverName});
            }
            else
            {
                msg = UIUtil.getResourceBundleString("DIAGNOSTICS_TGT_DISASSOC_ERROR", "" , new Object[]{jvmName,serverName});
            }
            refreshAll();
            showConfirmDialog(msg);
            
        }
    }
    
    private Map<String,String> modifySelectedNode(Map<String,String> selectedTarget)
    {
        Map<String,String> modifiedNode = new HashMap<String,String>();
        
        modifiedNode.put("asscTargetName", selectedTarget.get("name"));
        modifiedNode.put("asscTargetType", selectedTarget.get("type"));
        
        modifiedNode.put("name", selectedTarget.get("asscTargetName"));
        modifiedNode.put("type", selectedTarget.get("asscTargetType"));
        
        return modifiedNode;
    }
    
    /**
     * Read while the confirmation dialog renders, so it needs a non-null selectedTarget, just as
     * getDeactivateNote below does.
     */
    public String getDeactivateMsg()
    {
        String tgtName=selectedTarget.get("name"); 
        String msg = UIUtil.getResourceBundleString("DIAGNOSTICS_TGT_DISASSOC_CONF_MSG", "", new Object[]{tgtName});
        return msg;
    }
    
    public String getDeactivateNote()
    {
        String tgtName=selectedTarget.get("name");
        String msg = UIUtil.getResourceBundleString("DIAGNOSTICS_TGT_DISASSOC_CONF_NOTE", "", new Object[]{tgtName});
        return msg;
    }
    
    /**
     * Order matters: the model reloads first, the selection is cleared so both buttons evaluate as
     * disabled, the table is redrawn and its component state cleared, and then the buttons are
     * re-rendered to pick up their new enablement.
     */
    private void refreshAll()
    {
        getViewModel().initializeData();
        selectedTarget = null;
        initTable();
        UIUtil.clearComponent(table);
        refreshAssocAndDisassoc();
    }
    /**
     * Either button may be unbound, in which case it is skipped.
     */
    private void refreshAssocAndDisassoc()
    {
        if(associateBtn != null)
        {
            AdfUtil.addPartialTarget(associateBtn);    
        }        
                         
        if(disassociateBtn != null)
        {
            AdfUtil.addPartialTarget(disassociateBtn); 
        }  
    }
    
    /**
     * Enabled only when the selected row yields a non-empty value from getAssociatedTgtName;
     * isAssociateEnable below returns the opposite, except that both are false with no selection.
     */
    public boolean isDisassocEnable()
    {
        
        if(selectedTarget == null   )
        {
            return false;
        }        
        
        String assocTargetName=getAssociatedTgtName();
        
        if(assocTargetName != null && !assocTargetName.isEmpty())
        {
            return true;
        }
        
        return false;        
    }
    public boolean isAssociateEnable()
    {
        if(selectedTarget == null  )
        {
            return false;
        }
        
        String assocTargetName=getAssociatedTgtName();
        
        if(assocTargetName != null && !assocTargetName.isEmpty())
        {
            return false;
        }
        
        return true;        
    }
    
    /**
     * Which key is read depends on the page type: "asscTargetName" on JVM and JVM pool pages,
     * "type" on server, domain, partition and cell pages. Other types, including the coherence
     * types, return null, which enables associate and disables disassociate. Any exception is
     * logged and also gives null.
     */
    private String getAssociatedTgtName()
    {
        String assocTargetName = null;
        try
        {
            
            if(targetType.equalsIgnoreCase("java_virtual_machine") || targetType.equalsIgnoreCase("java_virtual_machine_pool") )        
            {
                assocTargetName=selectedTarget.get("asscTargetName"); 
            }
            else if((targetType.equalsIgnoreCase("weblogic_j2eeserver") ||targetType.equalsIgnoreCase("weblogic_domain") || "jboss_j2eeserver".equals(targetType) || "jboss_app_server".equals(targetType) ||
                     "websphere_j2eeserver".equals(targetType) ||  "glassfish_j2eeserver".equals(targetType)|| 
                      "jboss_partition".equals(targetType) || "websphere_cell".equals(targetType) ||
                      "glassfish_domain".equals(targetType)
                     )
                    )
            {
                 assocTargetName=selectedTarget.get("type");
            }
            
            return assocTargetName;
        }
        catch(Exception e)
        {
            logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, "Exception in getAssociatedTgtName ", e);
        }
        
        return assocTargetName;
    }

    public void setMsg(String msg)
    {
        this.msg = msg;
    }

    public String getMsg()
    {
        return msg;
    }

    public void setConfirmPopup(RichPopup confirmPopup)
    {
        this.confirmPopup = confirmPopup;
    }

    public RichPopup getConfirmPopup()
    {
        return confirmPopup;
    }

    public void setAssociateBtn(RichCommandToolbarButton associateBtn)
    {
        this.associateBtn = associateBtn;
    }

    public RichCommandToolbarButton getAssociateBtn()
    {
        return associateBtn;
    }

    public void setDisassociateBtn(RichCommandToolbarButton disassociateBtn)
    {
        this.disassociateBtn = disassociateBtn;
    }

    public RichCommandToolbarButton getDisassociateBtn()
    {
        return disassociateBtn;
    }
    
    /**
     * Bound to the checkbox that limits the table to unassociated targets; the model is switched
     * through viewUnassocCheckboxLstnr, not through this setter.
     */
    private boolean viewUnassociatedTgt;
    
    public void setViewUnassociatedTgt(boolean viewUnassociatedTgt) {
        this.viewUnassociatedTgt = viewUnassociatedTgt;
    }

    public boolean isViewUnassociatedTgt() 
    {
        return viewUnassociatedTgt;
    }
    
    // Switches the model between all and unassociated targets when the checkbox changes
    public void viewUnassocCheckboxLstnr(ValueChangeEvent valueChangeEvent)
    {
        boolean newValue = false;
        boolean oldValue = false;
        try
        {
            // Both values are unboxed from Boolean; any failure here is logged and the model is
            // left unchanged.
            newValue = ((Boolean)valueChangeEvent.getNewValue()).booleanValue();
            oldValue = ((Boolean)valueChangeEvent.getOldValue()).booleanValue();
            if(newValue != oldValue)
            {                
                // The model is reloaded only when the value actually changes, and the table and
                // buttons are then redrawn the same way refreshAll does it, but without
                // reinitializing the model or clearing the selection field.
                getViewModel().viewUnassociatedTgt(newValue);
                initTable();
                UIUtil.clearComponent(table);
                refreshAssocAndDisassoc();
            }
        }
        catch(Exception e)
        {
            logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, " Eception in viewUnassocCheckboxLstnr ",e );
        }
    }
    
    /**
     * Non-String values are ignored. The chosen option, like the search text below, is only stored
     * in the model and takes effect when searchActionListener runs.
     */
    public void findTargetSummaryListener(ValueChangeEvent valueChangeEvent)
    {
        Object newValue = valueChangeEvent.getNewValue();
        if(newValue instanceof String ) 
        {
           getViewModel().setFindTargetSummDrop((String)newValue);
        }
    }
    
    public void findTargetSummTextListn(ValueChangeEvent valueChangeEvent)
    {
        Object newValue = valueChangeEvent.getNewValue();
        if(newValue instanceof String )
        {
           getViewModel().setFindTargetSummText((String)newValue);
        }
    }
    
    /**
     * Applies the stored search criteria through filterPoolData, then redraws the table and the
     * buttons; selectedTarget is left as it was.
     */
    public void searchActionListener(ActionEvent actionEvent)
    {
        getViewModel().filterPoolData();
        initTable();
        UIUtil.clearComponent(table);
        refreshAssocAndDisassoc();
    }

}
