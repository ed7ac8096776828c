/*
 * Holds the page state behind a consumer hierarchy view: the selected group or consumer, the
 * inputs of the add, move, assign, rename and deactivate dialogs, report cycle dates, charge
 * category data and the tree that is shown. Most members only store what the page writes through
 * setters, while a few getters load their value on first use and then cache it. The tree model is
 * built from a root ConsumerNode, which is taken from the injected ConsumerTreeModel when no root
 * has been set. The top-level row keys of that tree are added to the disclosed row key set. Report
 * cycle dates are read from a shared map, and the charge period id comes from the getReportCycle
 * operation in the current ADF binding container.
 */
package oracle.sysman.cat.cba.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.model.SelectItem;

import oracle.adf.model.BindingContext;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.domain.Date;
import oracle.sysman.cat.cba.model.tree.ConsumerNode;
import oracle.sysman.cat.cba.model.tree.ConsumerTreeModel;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.TreeModel;

public class ConsumerHierarchyPageModelBean {
    /**
     * One logger is shared by every instance; the static getLog also returns it.
     */
    protected static final Logger s_log = Logger.getLogger(ConsumerHierarchyPageModelBean.class);

    /**
     * The only code here that touches this list is resetSearchResults, which sets it to null.
     */
    private ArrayList <String> searchResults;
    private String consumerBeingSearched;
    private BigDecimal selectedConsumerGroupId;
    private String selectedConsumerGroupDisplayName;
    private String selectedConsumerGroupName;
    private String selectedConsumerGroupEmail;
    /**
     * Node keys are held as plain Object values. This class only stores and returns them and never
     * looks inside them.
     */
    private Object selectedConsumerGroupNodeKey;
    private BigDecimal selectedConsumerId;
    private String selectedConsumerDisplayName;
    private String addDialogConsumerGroupRadioSelected;
    private String addDialogConsumerGroupName;
    private String addDialogConsumerGroupDisplayName;
    private String addDialogConsumerGroupEmail;
    private BigDecimal addDialogSelectedConsumerGroupId;
    private String addDialogSelectedConsumerGroupDisplayName;
    private String moveDialogConsumerGroupRadioSelected;
    private String moveDialogSelectedConsumerGroupDisplayName;
    private BigDecimal moveDialogSelectedConsumerGroupId;
    /**
     * A primitive flag, so it reads false until a setter changes it. The same holds for
     * deactivateDialogOrgdeactivate below.
     */
    private boolean moveDialogOrgMove;
    private Object moveDialogSourceNodeKey;
    private Object moveDialogTargetNodeKey;
    private BigDecimal assignDialogSelectedConsumerGroupId;
    private String assignDialogSelectedConsumerGroupDisplayName;
    private Object assignDialogSourceNodeKey;
    /**
     * The search flag starts false and changes only through setSearch.
     */
    private boolean search=false;
    private boolean deactivateDialogOrgdeactivate;
    private String renameDialogName;
    private String renameDialogDisplayName;
    private String renameDialogEmail;
    private boolean latestReportCycle;
    /**
     * The constructor sets this and disabledAssign to true, so a new bean never reports them as
     * false until a setter runs.
     */
    private boolean disabled;
    private boolean disabledAssign;
    private Date reportCycleStartDate;
    private Date reportCycleEndDate;
    private BigDecimal clickedGroupId;
    private String clickedConsumerDirectCharge;
    /**
     * This is kept apart from disclosedRowKeySet below. getTreeModel adds keys only to
     * disclosedRowKeySet, and this field has a setter but no getter.
     */
    private RowKeySet disclosedRowKeys=null;
    private String viewType=null;
    /**
     * The root of the displayed tree. If it is still null when getTreeModel first runs, it is
     * filled from consumerTreeModel.
     */
    private ConsumerNode root = null;
    private List<SelectItem> categoryList=null;
    private HashMap<String,String> categoryChargeMap=null;
    private String categoryCharge="";
    /**
     * The map starts empty, so the report cycle date getters return null until a map holding
     * StartDate and EndDate entries is set.
     */
    private Map map = new HashMap();
    private String noDirectCharge =null;
    private RowKeySet disclosedRowKeySet;
    private String userDetailPopupTitle="";
    private String chargeDetailPopupTitle="";
    private String chargeCategory="";
    /**
     * The tree model is cached after it is first built; see getTreeModel.
     */
    private TreeModel m_treeModel = null;
    private String level;


        public void setLevel(String level) {
        this.level = level;
    }

    public String getLevel() {
        return level;
    }


    /**
     * This field has package access. It is filled lazily by its getter from the getReportCycle
     * operation.
     */
    oracle.jbo.domain.Number reportChargePeriodId;


    public void setReportChargePeriodId(oracle.jbo.domain.Number ReportChargePeriodId) {
        this.reportChargePeriodId = ReportChargePeriodId;
    }

    public oracle.jbo.domain.Number getReportChargePeriodId() {
        // A null field means the value is not loaded yet, so each call runs the query again until
        // one succeeds. Setting the field to null through the setter forces a reload.
        if (reportChargePeriodId == null){
        BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
        OperationBinding query = bindings.getOperationBinding("getReportCycle");
        Map paramsMap =query.getParamsMap();
        // The parameter map is cleared first so that entries left from an earlier execution of the
        // same binding are not sent again. After that, only index 0 is passed.
        paramsMap.clear();
        paramsMap.put("index", 0);
        Map result = (Map) query.execute();

         // When the binding reports errors, the result map is not read and null is returned. The
         // field stays empty, so the next call retries the query.
         if  (!query.getErrors().isEmpty()){
            reportChargePeriodId = null;
            return null;

         }else{
        // The period id is the PeriodId entry of the map returned by the operation.
        reportChargePeriodId = (oracle.jbo.domain.Number)result.get( "PeriodId" );
         return reportChargePeriodId;
        }}
        return reportChargePeriodId;
}



    /**
     * Both disabled flags and latestReportCycle start as true and stay that way until a setter
     * changes them.
     */
    public ConsumerHierarchyPageModelBean() {
        super();
        setDisabled(true);
        setLatestReportCycle(true);
        setDisabledAssign(true);
        
    }

    public void setTreeModel(TreeModel m_treeModel) {
        this.m_treeModel = m_treeModel;
    }

    /**
     * The tree is built once and then reused. The root node is wrapped in a ChildPropertyTreeModel
     * that finds each node's children through its children property.
     */
    public TreeModel getTreeModel() {
        if (m_treeModel==null){
            // If no root was set, consumerTreeModel must already be injected, because its root
            // node is read here directly.
            if(getRoot()==null)
                setRoot(consumerTreeModel.getRootNode());            
            m_treeModel = new ChildPropertyTreeModel(getRoot(), "children");
            // A null row key puts the model at the top level. The loop below therefore walks only
            // the top-level rows and not their children.
            m_treeModel.setRowKey(null);
            for (int i=0;i<m_treeModel.getRowCount();i++){
                m_treeModel.setRowIndex(i);
                // Each top-level key is added to the disclosed set so those rows start expanded.
                // The set must be non-null by now, because its getter supplies no default.
                this.getDisclosedRowKeySet().add(m_treeModel.getRowKey());
            }            
        }
        // Later calls return the cached model even after setRoot changes the root. Calling
        // setTreeModel(null) makes the next call rebuild the tree and add the top-level keys
        // again.
        return m_treeModel;
    }


  
    public void setLatestReportCycle(boolean latestReportCycle) {
        this.latestReportCycle = latestReportCycle;
    }

    public boolean isLatestReportCycle() {
        return latestReportCycle;
    }


    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabledAssign(boolean disabledAssign) {
        this.disabledAssign = disabledAssign;
    }

    public boolean isDisabledAssign() {
        return disabledAssign;
    }

    public void setReportCycleStartDate(Date reportCycleStartDate) {
        this.reportCycleStartDate = reportCycleStartDate;
    }

    /**
     * The start date is read once from the map's StartDate entry and then kept. A missing entry
     * leaves it null, so the next call reads the map again. Replacing the map later does not
     * refresh a date that is already cached.
     */
    public Date getReportCycleStartDate() {
        if(reportCycleStartDate==null){
            reportCycleStartDate = (Date)this.getMap().get("StartDate");
        }

        return reportCycleStartDate;
    }

    public void setReportCycleEndDate(Date reportCycleEndDate) {
        this.reportCycleEndDate = reportCycleEndDate;
    }

    /**
     * The end date is loaded the same lazy way as the start date, from the EndDate entry.
     */
    public Date getReportCycleEndDate() {
        if(reportCycleEndDate==null){
            reportCycleEndDate = (Date)this.getMap().get("EndDate");
        }
        return reportCycleEndDate;
    }

    public static Logger getLog()
    {
        return s_log;
    }


    /**
     * The results list is set to null rather than emptied.
     */
    public void resetSearchResults() {
        searchResults = null;
    }

    public String getConsumerBeingSearched() {
        return consumerBeingSearched;
    }

    public void setSelectedConsumerGroupId(BigDecimal selectedConsumerGroupId) {
        this.selectedConsumerGroupId = selectedConsumerGroupId;
    }

    public BigDecimal getSelectedConsumerGroupId() {
        return selectedConsumerGroupId;
    }

    public void setSelectedConsumerGroupDisplayName(String selectedConsumerGroupDisplayName) {
        this.selectedConsumerGroupDisplayName = selectedConsumerGroupDisplayName;
    }

    public String getSelectedConsumerGroupDisplayName() {
        return selectedConsumerGroupDisplayName;
    }

    public void setSelectedConsumerGroupName(String selectedConsumerGroupName) {
        this.selectedConsumerGroupName = selectedConsumerGroupName;
    }

    public String getSelectedConsumerGroupName() {
        return selectedConsumerGroupName;
    }

    public void setSelectedConsumerGroupEmail(String selectedConsumerGroupEmail) {
        this.selectedConsumerGroupEmail = selectedConsumerGroupEmail;
    }

    public String getSelectedConsumerGroupEmail() {
        return selectedConsumerGroupEmail;
    }

    public void setSelectedConsumerGroupNodeKey(Object selectedConsumerGroupNodeKey) {
        this.selectedConsumerGroupNodeKey = selectedConsumerGroupNodeKey;
    }

    public Object getSelectedConsumerGroupNodeKey() {
        return selectedConsumerGroupNodeKey;
    }

    public void setSelectedConsumerId(BigDecimal selectedConsumerId) {
        this.selectedConsumerId = selectedConsumerId;
    }

    public BigDecimal getSelectedConsumerId() {
        return selectedConsumerId;
    }

    public void setSelectedConsumerDisplayName(String selectedConsumerDisplayName) {
        this.selectedConsumerDisplayName = selectedConsumerDisplayName;
    }

    public String getSelectedConsumerDisplayName() {
        return selectedConsumerDisplayName;
    }


    public void setAddDialogConsumerGroupRadioSelected(String addDialogConsumerGroupRadioSelected) {
        this.addDialogConsumerGroupRadioSelected = addDialogConsumerGroupRadioSelected;
    }

    public String getAddDialogConsumerGroupRadioSelected() {
        return addDialogConsumerGroupRadioSelected;
    }

    public void setAddDialogConsumerGroupName(String addDialogConsumerGroupName) {
        this.addDialogConsumerGroupName = addDialogConsumerGroupName;
    }

    public String getAddDialogConsumerGroupName() {
        return addDialogConsumerGroupName;
    }

    public void setAddDialogConsumerGroupDisplayName(String addDialogConsumerGroupDisplayName) {
        this.addDialogConsumerGroupDisplayName = addDialogConsumerGroupDisplayName;
    }

    public String getAddDialogConsumerGroupDisplayName() {
        return addDialogConsumerGroupDisplayName;
    }

    public void setAddDialogConsumerGroupEmail(String addDialogConsumerGroupEmail) {
        this.addDialogConsumerGroupEmail = addDialogConsumerGroupEmail;
    }

    public String getAddDialogConsumerGroupEmail() {
        return addDialogConsumerGroupEmail;
    }

    public void setAddDialogSelectedConsumerGroupId(BigDecimal addDialogSelectedConsumerGroupId) {
        this.addDialogSelectedConsumerGroupId = addDialogSelectedConsumerGroupId;
    }

    public BigDecimal getAddDialogSelectedConsumerGroupId() {
        return addDialogSelectedConsumerGroupId;
    }

    public void setAddDialogSelectedConsumerGroupDisplayName(String addDialogSelectedConsumerGroupDisplayName) {
        this.addDialogSelectedConsumerGroupDisplayName = addDialogSelectedConsumerGroupDisplayName;
    }

    public String getAddDialogSelectedConsumerGroupDisplayName() {
        return addDialogSelectedConsumerGroupDisplayName;
    }

    public void setMoveDialogConsumerGroupRadioSelected(String moveDialogConsumerGroupRadioSelected) {
        this.moveDialogConsumerGroupRadioSelected = moveDialogConsumerGroupRadioSelected;
    }

    public String getMoveDialogConsumerGroupRadioSelected() {
        return moveDialogConsumerGroupRadioSelected;
    }

    public void setMoveDialogSelectedConsumerGroupDisplayName(String moveDialogSelectedConsumerGroupDisplayName) {
        this.moveDialogSelectedConsumerGroupDisplayName = moveDialogSelectedConsumerGroupDisplayName;
    }

    public String getMoveDialogSelectedConsumerGroupDisplayName() {
        return moveDialogSelectedConsumerGroupDisplayName;
    }

    public void setMoveDialogSelectedConsumerGroupId(BigDecimal moveDialogSelectedConsumerGroupId) {
        this.moveDialogSelectedConsumerGroupId = moveDialogSelectedConsumerGroupId;
    }

    public BigDecimal getMoveDialogSelectedConsumerGroupId() {
        return moveDialogSelectedConsumerGroupId;
    }

    public void setMoveDialogOrgMove(boolean moveDialogOrgMove) {
        this.moveDialogOrgMove = moveDialogOrgMove;
    }

    public boolean isMoveDialogOrgMove() {
        return moveDialogOrgMove;
    }

    public void setMoveDialogSourceNodeKey(Object moveDialogSourceNodeKey) {
        this.moveDialogSourceNodeKey = moveDialogSourceNodeKey;
    }

    public Object getMoveDialogSourceNodeKey() {
        return moveDialogSourceNodeKey;
    }

    public void setMoveDialogTargetNodeKey(Object moveDialogTargetNodeKey) {
        this.moveDialogTargetNodeKey = moveDialogTargetNodeKey;
    }

    public Object getMoveDialogTargetNodeKey() {
        return moveDialogTargetNodeKey;
    }

    public void setAssignDialogSelectedConsumerGroupId(BigDecimal assignDialogSelectedConsumerGroupId) {
        this.assignDialogSelectedConsumerGroupId = assignDialogSelectedConsumerGroupId;
    }

    public BigDecimal getAssignDialogSelectedConsumerGroupId() {
        return assignDialogSelectedConsumerGroupId;
    }

    public void setAssignDialogSelectedConsumerGroupDisplayName(String assignDialogSelectedConsumerGroupDisplayName) {
        this.assignDialogSelectedConsumerGroupDisplayName = assignDialogSelectedConsumerGroupDisplayName;
    }

    public String getAssignDialogSelectedConsumerGroupDisplayName() {
        return assignDialogSelectedConsumerGroupDisplayName;
    }

    public void setAssignDialogSourceNodeKey(Object assignDialogSourceNodeKey) {
        this.assignDialogSourceNodeKey = assignDialogSourceNodeKey;
    }

    public Object getAssignDialogSourceNodeKey() {
        return assignDialogSourceNodeKey;
    }


    public void setRenameDialogName(String renameDialogName) {
        this.renameDialogName = renameDialogName;
    }

    public String getRenameDialogName() {
        return renameDialogName;
    }

    public void setRenameDialogDisplayName(String renameDialogDisplayName) {
        this.renameDialogDisplayName = renameDialogDisplayName;
    }

    public String getRenameDialogDisplayName() {
        return renameDialogDisplayName;
    }

    public void setRenameDialogEmail(String renameDialogEmail) {
        this.renameDialogEmail = renameDialogEmail;
    }

    public String getRenameDialogEmail() {
        return renameDialogEmail;
    }

    public void setDeactivateDialogOrgdeactivate(boolean deactivateDialogOrgdeactivate) {
        this.deactivateDialogOrgdeactivate = deactivateDialogOrgdeactivate;
    }

    public boolean isDeactivateDialogOrgdeactivate() {
        return deactivateDialogOrgdeactivate;
    }

    public void setClickedGroupId(BigDecimal ClickedGroupId) {
        this.clickedGroupId = ClickedGroupId;
    }

    public BigDecimal getClickedGroupId() {
        return clickedGroupId;
    }


    public void setSearch(boolean search) {
        this.search = search;
    }

    public boolean isSearch() {
        return search;
    }


    /**
     * The injected tree source. getTreeModel and getNoDirectCharge both read its root node, so it
     * must be set before either of them first needs it.
     */
    private ConsumerTreeModel consumerTreeModel;

    public void setConsumerTreeModel(ConsumerTreeModel consumerTreeModel) {
        this.consumerTreeModel = consumerTreeModel;
    }

    public ConsumerTreeModel getConsumerTreeModel() {
        return consumerTreeModel;
    }




    public void setDisclosedRowKeys(RowKeySet disclosedRowKeys) {

        this.disclosedRowKeys=disclosedRowKeys;

    }

      public void setRoot(ConsumerNode root) {
      this.root = root;
      }

    public ConsumerNode getRoot() {
    return root;
    }

    public void setDisclosedRowKeySet(RowKeySet disclosedRowKeySet) {
        this.disclosedRowKeySet = disclosedRowKeySet;
    }

    /**
     * The field is returned exactly as it was set, with no default. getTreeModel adds keys to it,
     * so it must be set before the tree is first built.
     */
    public RowKeySet getDisclosedRowKeySet() {
        return disclosedRowKeySet;
    }


    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getViewType() {
        return viewType;
    }





    /**
     * Replacing the map does not reset start or end dates that were already loaded from the
     * previous map.
     */
    public void setMap(Map map) {
        this.map = map;
    }

    public Map getMap() {
        return map;
    }


    public void setCategoryList(List<SelectItem> categoryList) {
        this.categoryList = categoryList;
    }

    public List<SelectItem> getCategoryList() {
        return categoryList;
    }


    public void setCategoryChargeMap(HashMap<String, String> categoryChargeMap) {
        this.categoryChargeMap = categoryChargeMap;
    }

    public HashMap<String, String> getCategoryChargeMap() {
        return categoryChargeMap;
    }

    /**
     * Starts as an empty string instead of null, as do the popup titles and chargeCategory below.
     */
    public void setCategoryCharge(String categoryCharge) {
        this.categoryCharge = categoryCharge;
    }

    public String getCategoryCharge() {
        return categoryCharge;
    }



    public void setClickedConsumerDirectCharge(String ClickedConsumerDirectCharge) {
        this.clickedConsumerDirectCharge = ClickedConsumerDirectCharge;
    }

    public String getClickedConsumerDirectCharge() {
        return clickedConsumerDirectCharge;
    }

    public void setNoDirectCharge(String noDirectCharge) {
        this.noDirectCharge = noDirectCharge;
    }

    /**
     * The value is loaded once from the root node of consumerTreeModel, not from the root field
     * used by the tree, and is cached until the setter replaces it. Setting it to null makes the
     * next call load it again.
     */
    public String getNoDirectCharge() {
        if(noDirectCharge==null)
        noDirectCharge = consumerTreeModel.getRootNode().getDirectChargeStr();
        return noDirectCharge;
    }


    public void setUserDetailPopupTitle(String userDetailPopupTitle) {
        this.userDetailPopupTitle = userDetailPopupTitle;
    }

    public String getUserDetailPopupTitle() {
        return userDetailPopupTitle;
    }

    public void setChargeDetailPopupTitle(String chargeDetailPopupTitle) {
        this.chargeDetailPopupTitle = chargeDetailPopupTitle;
    }

    public String getChargeDetailPopupTitle() {
        return chargeDetailPopupTitle;
    }

    public void setChargeCategory(String chargeCategory) {
        this.chargeCategory = chargeCategory;
    }

    public String getChargeCategory() {
        return chargeCategory;
    }

}
