package oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.rulesets;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrService;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrUtil;
import oracle.sysman.db.asm.acfs.secencr.model.rules.RuleModel;
import oracle.sysman.db.asm.acfs.secencr.model.rules.RuleService;
import oracle.sysman.db.asm.acfs.secencr.model.rulesets.RulesetModel;
import oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.SecEncrBasePageModel;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Page model for manipulating Rulesets in SecEncr
 * 
 */
public class RulesetPageModel extends SecEncrBasePageModel
{
    
    // table of current rules in the ruleset
    private RichTable    m_currentRulesTable;
    
    // table of rules available to add
    private RichTable    m_newRulesTable;
    
    // holds current rules in a ruleset
    private List<RuleModel> m_currentRules;
    
    // holds available rules to add to current rule set selection
    private List<RuleModel> m_availableRules;
    
    // original evaluation option
    private String          m_originalOption;
    
    // flag to indicate if we came here from realms
    private boolean         m_fromRealms      = false;
    
    /**
     * @return text to put into page header
     */
    public String getHeader()
    {
        String header = "";
        RulesetModel model = (RulesetModel)getModel();
        if (isCreating())
            header = MessageFormat.format(getUIBundle().getString("CREATE_RULESET"),
                    model.getMountPoint());
        else if (isEditing())
            header = MessageFormat.format(getUIBundle().getString("EDIT_RULESET"),
                    model.getMountPoint());
        else if (isCloning())
            header = MessageFormat.format(getUIBundle().getString("CLONE_RULESET"),
                    model.getMountPoint());
        
        return header;
    }
    
    /**
     * @return text to put into rules description
     */
    public String getRulesDesc()
    {
        if (isCreating())
            return getUIBundle().getString("CREATE_RULESET_RULES_DESC");
        else if (isEditing())
            return getUIBundle().getString("EDIT_RULESET_RULES_DESC");
        return "";
    }
    
    /**
     * Initialize the data for the UI
     */
    @Override
    public void initializeData()
    {
        // The two lists are rebuilt on every call, dropping any earlier add or remove moves.
        super.initializeData();
        
        m_currentRules = new ArrayList<RuleModel>();
        m_availableRules = new ArrayList<RuleModel>();
        
        RulesetModel model = (RulesetModel)getModel();
        
        // If loading fails an error message is shown and allRules stays empty, so the page opens
        // with no available rules.
        List<RuleModel> allRules = new ArrayList<RuleModel>();
        try
        {
            EMConnection conn = SecEncrService.getTargetConnection(model.getTargetName(), model.getTargetType());
            allRules = RuleService.getAllRules(conn, model.getCommonData());
        }
        catch (SQLException ex)
        {
            ex.printStackTrace();
            FacesContext.getCurrentInstance().addMessage(null,
                    new FacesMessage(FacesMessage.SEVERITY_ERROR, ex.getLocalizedMessage(), null));
        }
        if (isCreating())
        {
            // A new ruleset has no rules yet, so every rule is available.
            m_availableRules.addAll(allRules);
        }
        else if (isEditing() || isCloning())
        {
            // get original option for reporting change
            m_originalOption = model.getEvalOption();
            
            // m_currentRules is set to the current rule set that is associated
            // with the user defined ruleset
            m_currentRules.addAll(model.getRules());
            
            // m_availableRules is set to all the other rules that AREN'T in the current rule set
            m_availableRules.addAll(SecEncrUtil.findExtras(m_currentRules, allRules));
        }
    }
    
    /**
     * Finds a child of a component with the passed-in id start from the passed-in component. Will search through facets and
     * children.
     * 
     * @param base
     *            Component to begin looking for a component.
     * @param id
     *            Component id to look for.
     * @return UIComponent The found component, or null if not found.
     */
    public static UIComponent findComponent(UIComponent base, String id)
    {
        // Searches depth first through facets and children and returns the first match; the base
        // itself is checked first.
        if (id.equals(base.getId()))
        {
            return base;
        }
        
        // Now search children.
        UIComponent children = null;
        UIComponent result = null;
        Iterator childrens = base.getFacetsAndChildren();
        while (childrens.hasNext() && (result == null))
        {
            children = (UIComponent)childrens.next();
            if (id.equals(children.getId()))
            {
                result = children;
                break;
            }
            // A recursive hit ends the scan so later siblings are not searched.
            result = findComponent(children, id);
            if (result != null)
            {
                break;
            }
        }
        return result;
    }
    
    /**
     * Add selected rules to table
     */
    public void addRulesToCurrent()
    {
        // get view root to locate the tables
        FacesContext facesContext = FacesContext.getCurrentInstance();
        UIComponent root = facesContext.getViewRoot();
        
        // find ids of tables
        RichTable m_newRulesTable = (RichTable)findComponent(root, "t3");
        RichTable m_currentRulesTable = (RichTable)findComponent(root, "t1");

        // move selected rules from the available rules into the current rules
        // of the page model
        List<RuleModel> addedRules = getSelectedRulesFromTable(m_newRulesTable);
        // Moves rules from the available list into the current list, so a rule sits in only one
        // list at a time.
        m_currentRules.addAll(addedRules);
        m_availableRules.removeAll(addedRules);

        // Both selections are cleared so stale row keys are not applied again to the changed
        // lists.
        RowKeySet keySet = m_newRulesTable.getSelectedRowKeys();
        if (keySet != null)
            keySet.clear();
        keySet = m_currentRulesTable.getSelectedRowKeys();
        if (keySet != null)
            keySet.clear();
    }
    
    /**
     * Remove selected rules from current table and place into available table
     */
    public void removeRulesFromCurrent()
    {
        // get view root to locate the tables
        FacesContext facesContext = FacesContext.getCurrentInstance();
        UIComponent root = facesContext.getViewRoot();
        
        // find ids of tables
        RichTable m_newRulesTable = (RichTable)findComponent(root, "t3");
        RichTable m_currentRulesTable = (RichTable)findComponent(root, "t1");
        
        // Reverse of addRulesToCurrent: selected current rules go back to the available list.
        List<RuleModel> removedRules = getSelectedRulesFromTable(m_currentRulesTable);
        m_currentRules.removeAll(removedRules);
        m_availableRules.addAll(removedRules);

        RowKeySet keySet = m_newRulesTable.getSelectedRowKeys();
        if (keySet != null)
            keySet.clear();
        keySet = m_currentRulesTable.getSelectedRowKeys();
        if (keySet != null)
            keySet.clear();
    }
    
    /**
     * Method called before commit to update the model
     */
    @Override
    public void updateModelForCommit()
    {
        // The option flag and the rule deltas are worked out against the rules the model loaded,
        // before anything is committed.
        updateCredGuid();
        
        updateOption();
        
        updateAddedRules();
        
        updateRemovedRules();
    }
    
    /**
     * Record whether the evaluation option was changed while editing
     */
    public void updateOption()
    {
        // set flag to tell the model that the option changed
        if (isEditing())
        {
            RulesetModel model = (RulesetModel)getModel();
            // m_originalOption is set in initializeData only when editing or cloning, so this runs
            // only in edit mode.
            model.setOptionEdited(!m_originalOption.equals(model.getEvalOption()));
        }
    }
    
    /**
     * update added rules data when rule set list is modified
     */
    public void updateAddedRules()
    {
        RulesetModel model = (RulesetModel)getModel();
        // Added rules are those in m_currentRules but not in the loaded rules. Example: loaded
        // {A,B} and current {B,C} give added {C}.
        model.setAddedRules(SecEncrUtil.findExtras(model.getRules(), m_currentRules));
    }
    
    /**
     * update removed rules data when rule set list is modified
     */
    public void updateRemovedRules()
    {
        RulesetModel model = (RulesetModel)getModel();
        // Removed rules are the loaded ones missing from current. Example: loaded {A,B} and
        // current {B,C} give removed {A}.
        model.setRemovedRules(SecEncrUtil.findExtras(m_currentRules, model.getRules()));
    }
    
    /**
     * @param currentRulesTable
     *            - selection table for current rules
     */
    public void setCurrentRulesTable(RichTable currentRulesTable)
    {
        this.m_currentRulesTable = currentRulesTable;
    }
    
    /**
     * @return - selection table for current rules
     */
    public RichTable getCurrentRulesTable()
    {
        return m_currentRulesTable;
    }
    
    /**
     * @param newRulesTable
     *            - selection table for new rules
     */
    public void setNewRulesTable(RichTable newRulesTable)
    {
        this.m_newRulesTable = newRulesTable;
    }
    
    /**
     * @return - selection table for new rules
     */
    public RichTable getNewRulesTable()
    {
        return m_newRulesTable;
    }
    
    /**
     * @param currentRules list of current rules in ruleset
     */
    public void setCurrentRules(List<RuleModel> currentRules)
    {
        this.m_currentRules = currentRules;
    }
    
    /**
     * @return list of current rules in ruleset
     */
    public List<RuleModel> getCurrentRules()
    {
        return m_currentRules;
    }

    /**
     * @param availableRules list of rules not associated with this ruleset
     */
    public void setAvailableRules(List<RuleModel> availableRules)
    {
        this.m_availableRules = availableRules;
    }

    /**
     * @return list of rules not associated with this ruleset
     */
    public List<RuleModel> getAvailableRules()
    {
        return m_availableRules;
    }
    
    /**
     * Helper method to get the selected rules from a table
     * 
     * @param table
     *            the table to get the rules from
     * @return List of selected RuleModel objects
     */
    private List<RuleModel> getSelectedRulesFromTable(RichTable table)
    {
        List<RuleModel> rules = new ArrayList<RuleModel>();
        // iterate through the selected row keys and collect their row data
        RowKeySet rowKeySet = table.getSelectedRowKeys();
        if (rowKeySet != null)
        {
            Iterator it = rowKeySet.iterator();
            while (it.hasNext())
            {
                Object rowKey = it.next();
                // Null keys are skipped, and an empty or null selection returns an empty list.
                if (rowKey != null)
                {
                    table.setRowKey(rowKey);
                    rules.add((RuleModel)table.getRowData());
                }
            }
        }
        
        return rules;
    }
    
    /**
     * @return the name of the managed bean holding the credentials.
     */
    @Override
    public String getCredSegmentBeanId()
    {
        // Must name the credentials bean that this ruleset page uses.
        return "RulesetHostCreds";
    }
    
    /**
     * @param fromRealms the fromRealms to set
     */
    public void setFromRealms(boolean fromRealms)
    {
        // Records whether the page was reached from realms.
        this.m_fromRealms = fromRealms;
    }
    
    /**
     * @return the fromRealms
     */
    public boolean isFromRealms()
    {
        return m_fromRealms;
    }
    
}
