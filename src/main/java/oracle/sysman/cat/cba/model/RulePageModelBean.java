/*
 * Holds the view state for viewing and editing a plan's rules: plan name and id, the list of rule
 * groups, the indexes of the current group and item, and flags for row selection, adding, edit
 * mode, system rules and the dialog header. Every member is a plain field with accessors and no
 * logic, so the code that sets them keeps them consistent.
 */
package oracle.sysman.cat.cba.model;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.cat.cba.model.rule.RuleGroup;

/**
 * RulePageModelBean Class
 * Model for view and edit rules view
 */
public class RulePageModelBean {
    private String plan;
    private int planId;
    /**
     * Starts as an empty, non-null list; the setter can replace it with any list, including null.
     */
    private List<RuleGroup> rule = new ArrayList<RuleGroup>();
    /**
     * Both indexes default to 0 and are not checked here against the size of the rule list or its
     * groups.
     */
    private int currentGroup = 0;
    private int currentItem = 0;
    private String description;
    /**
     * All flags start false, so a new model begins with no selection, adding disabled, view mode
     * and a non-system rule.
     */
    private boolean rowSelected = false;
    private boolean addEnabled = false;
    private boolean editMode = false;
    private boolean m_systemRule = false;
    private String addEditDialogHeader;

    public RulePageModelBean() {
        super();
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public int getPlanId() {
        return planId;
    }

    public void setRule(List<RuleGroup> rule) {
        this.rule = rule;
    }

    public List<RuleGroup> getRule() {
        return rule;
    }

    public void setCurrentGroup(int currentGroup) {
        this.currentGroup = currentGroup;
    }

    public int getCurrentGroup() {
        return currentGroup;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setRowSelected(boolean rowSelected) {
        this.rowSelected = rowSelected;
    }

    public boolean isRowSelected() {
        return rowSelected;
    }

    public void setAddEnabled(boolean addEnabled) {
        this.addEnabled = addEnabled;
    }

    public boolean isAddEnabled() {
        return addEnabled;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setSystemRule(boolean m_SystemRule) {
        this.m_systemRule = m_SystemRule;
    }

    public boolean isSystemRule() {
        return m_systemRule;
    }

    public void setAddEditDialogHeader(String addEditDialogHeader) {
        this.addEditDialogHeader = addEditDialogHeader;
    }

    public String getAddEditDialogHeader() {
        return addEditDialogHeader;
    }
}
