/*
 * Backs an aggregate-settings view for one target. initUITable runs only after setTargetName and
 * setTargetType. On its first effective call it loads rows per template type id through TCUtil,
 * builds one tab descriptor per type, and derives reversed column headers from the first tab's
 * first row. getUiData and the typeContents functor map both rebuild tableInTabMap, keyed by
 * target type. getAggregateTEViewTaskFlowParams looks up selectedRowTargetType in that map to
 * build a sync branch and navigation parameters. The faces context, request and message bundle are
 * captured when the bean is constructed.
 */
package oracle.sysman.core.tc.ui;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.tc.uimodel.sync.AGMapEntity;
import oracle.sysman.core.tc.uimodel.sync.AggregateEntitiesTabData;
import oracle.sysman.core.tc.uimodel.sync.SyncBranch;
import oracle.sysman.core.tc.uimodel.sync.SyncBranchNode;
import oracle.sysman.core.tc.uimodel.sync.TCIntgManager;
import oracle.sysman.core.tc.uimodel.sync.TCUtil;
import oracle.sysman.core.tc.uimodel.sync.TargetTypeMapEntity;
import oracle.sysman.core.tc.uimodel.sync.TemplateEntity;
import oracle.sysman.core.tc.uimodel.sync.TemplateType;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.util.maps.FunctorMap;

/**
 * TCAggregateBean, contains all the data required for Aggregate Entities view.
 */
public class TCAggregateBean {

    /**
     * Filled lazily by getTemplateTypes on first access and reused afterwards.
     */
    private List<TemplateType>                         templateTypes      = null;

    /**
     * Holds -1 until initUITable runs; afterwards it is the key into sqlTabData and into
     * TCIntgManager.getTemplateType.
     */
    private int                                        currentTemplateType      = -1;

    /**
     * Scratch holder that each header-building iteration overwrites, so after initialisation it
     * holds only the last column built.
     */
    private TableColumn                                columnDataEntity     = null;

    /**
     * Replaced by every getUiData and typeContents.get call, so its contents describe whichever
     * tab was read most recently.
     */
    private Map<String, TargetTypeMapEntity>           tableInTabMap        = null;

    private String                                     targetName           = null;

    private String                                     targetType           = null;

    /**
     * Column count of the first tab's first row minus one.
     */
    private int                                        numberOfColumn;

    /**
     * Header columns in reverse of the order the first row lists them.
     */
    private List<TableColumn>                          columnData           = null;

    private List<AggregateEntitiesTabData>             allTabDataList           = new ArrayList<AggregateEntitiesTabData>();

    private AggregateEntitiesTabData                   singleTabData        = null;

    /**
     * Maps a template type id to its rows; initAggregateEntities replaces this empty default.
     */
    private Map<Integer, List<TargetTypeMapEntity>>    sqlTabData           = new HashMap<Integer, List<TargetTypeMapEntity>>();

    private String                                     selectedRowTargetType = "";

    /**
     * Zero means nothing has been loaded; inside the loop it counts the tabs processed, so the
     * value 1 marks the first key.
     */
    private int                                        initCalled           = 0;

    private int                                        firstTabId           = -1;

    private boolean                                    firstLoad            = false;

    private Map                                        viewTaskFlowParams        = new HashMap();

    /**
     * Resolved at construction, so the bean must be created while a faces request is active.
     */
    FacesContext                                       fc                                                               = FacesContext.getCurrentInstance();

    HttpServletRequest                                 request                                                          =
       (HttpServletRequest) fc.getExternalContext().getRequest();

    /**
     * Header text is localised with the locale of the request that created the bean.
     */
    ResourceBundle                                     tcBundle                                                         =
       ResourceBundle.getBundle(CoreTcUiMsg.class.getName(), request.getLocale());

    public TCAggregateBean() {
        super();
    }

    /**
     * Class for holding Header data
     */
    public class TableColumn {

        public String  agName          = new String();

        /**
         * Position of the column in the first row before reversal; reversal keeps this value.
         */
        public int      index           = -1;

        private String  agPropertyName = new String();

        public TableColumn() {
            super();
        }

        public void setAgName(String agName1) {
            agName = agName1;
        }

        public String getAgName() {
            return agName;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        public void setAgPropertyName(String agPropertyName) {
            this.agPropertyName = agPropertyName;
        }

        public String getAgPropertyName() {
            return agPropertyName;
        }
    }

    /**
     * Returns list of Template Types.
     * @return List of Template types.
     */
    public List<TemplateType> getTemplateTypes() {

        if (templateTypes == null) {
            templateTypes = TCIntgManager.getAllTemplateTypes();
        }

        return templateTypes;
    }

    private void initAggregateEntities() {

        // Uses targetName and targetType, so both must be set before initUITable triggers this.
        sqlTabData = TCUtil.getTCAggregateSettings(targetName, targetType);

    }

    /**
     * Initialize the UI Table Model with all the AggreagteEntities tab data
     *
     */
    public void initUITable() {

        // Later calls skip loading and only reset the current tab and rebuild tableInTabMap.
        if (this.initCalled == 0) {

            this.initAggregateEntities();
            tableInTabMap = new HashMap<String, TargetTypeMapEntity>();

            this.firstLoad = true;
            // The first key produced by the returned map's key-set iteration becomes the first tab
            // and supplies the headers.
            for (Integer integer : sqlTabData.keySet()) {
                int key = integer;

                singleTabData = new AggregateEntitiesTabData();
                singleTabData.setTabId(key);
                // Stores the negation of supportAggregateSettingsURL.
                singleTabData.setSupportAggregateInfoUrl(!TCIntgManager.getTemplateType(key)
                                                                       .supportAggregateSettingsURL());
                singleTabData.setSupportsViewTemplateEntityTaskFlow(TCIntgManager.getTemplateType(key)
                                                                                  .isSupportsViewTemplateEntityTaskFlow());
                singleTabData.setTabHeader(TCIntgManager.getTemplateType(key).getDisplayName());

                initCalled ++;
                if (this.initCalled == 1) {
                    this.currentTemplateType = key;
                    this.firstTabId = key;
                    // For example, a first row with four column entries sets the count to 3.
                    setNumberOfColumn(sqlTabData.get(currentTemplateType).get(0).column.size() - 1);

                    columnData = new ArrayList<TableColumn>();
                    List<TableColumn> reverseColumnData = new ArrayList<TableColumn>();
                    int index = 0;

                    // Indexes run 0 to n-1 in the row's own column order.
                    for (AGMapEntity ae : sqlTabData.get(this.currentTemplateType).get(0).column) {
                        columnDataEntity = new TableColumn();
                        columnDataEntity.setAgName(ae.getAgName());
                        columnDataEntity.setAgPropertyName(ae.getAgPropertyName());
                        columnDataEntity.setIndex(index++);

                        reverseColumnData.add(columnDataEntity);
                    }
                    //reverse the column order
                    while (index-- > 0) {
                        columnData.add(reverseColumnData.get(index));
                        reverseColumnData.remove(index);
                    }

                    // A row whose target type is "Dummy Row" only supplies headers; the first tab
                    // then shows an empty row list.
                    if (sqlTabData.get(this.currentTemplateType).get(0).getTargetType().equals("Dummy Row")) {
                        sqlTabData.put(this.currentTemplateType, new ArrayList<TargetTypeMapEntity>());
                    }
                }

                allTabDataList.add(singleTabData);
            }

        } // End of if(initCalled == 0)

        // Every call, including repeated ones, switches back to the first tab before rebuilding
        // tableInTabMap.
        this.currentTemplateType = firstTabId;
        getUiData();
    }

    /**
     * Returns the list of data (under currently selected sub type) to be displayed in the table.
     * @return the list of data (under currently selected sub type) to be displayed in the table for the given type.
     */
    public List getUiData() {

        // Rows for the current tab; tableInTabMap is rebuilt from them as a side effect.
        List<TargetTypeMapEntity> tableInTabData = sqlTabData.get(this.currentTemplateType);
        tableInTabMap = new HashMap<String, TargetTypeMapEntity>();
        for (TargetTypeMapEntity te : tableInTabData) {
            tableInTabMap.put(te.getTargetType(), te);
        }

        return tableInTabData;
    }

    /**
     * Lets a page ask for any tab's rows by template type id; each lookup also overwrites
     * tableInTabMap.
     */
    private FunctorMap typeContents = new FunctorMap() {

        @Override
        public Object get(Object key) {
            // Keys must be Integer ids; any other key type fails the cast.
            Integer type = (Integer) key;
            List<TargetTypeMapEntity> tableInTabData = sqlTabData.get(type);
            tableInTabMap = new HashMap<String, TargetTypeMapEntity>();
            for (TargetTypeMapEntity te : tableInTabData) {
                tableInTabMap.put(te.getTargetType(), te);
            }

            return tableInTabData;
        }
    };

    /**
     * Returns functor map of all types and list of items under each type.
     * @return functor map of all types and list of items under each type.
     */
    public FunctorMap getTypeContents() {

        return typeContents;
    }

    public List getHeaderInfo() {

        return columnData;
    }

    public void setTargetName(String targetName1) {
        targetName = targetName1;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetType(String targetType1) {
        targetType = targetType1;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setNumberOfColumn(int numberOfColumn) {
        this.numberOfColumn = numberOfColumn;
    }

    public int getNumberOfColumn() {
        return numberOfColumn;
    }

    public List<AggregateEntitiesTabData> getAllTabDataList() {
        return allTabDataList;
    }

    public String getHeaderText() {
        String headerText = "";

        // targetName fills the first placeholder of the AGG_SETTINGS_HEADER pattern.
        headerText = MessageFormat.format(tcBundle.getString("AGG_SETTINGS_HEADER"), targetName);

        return headerText;
    }

    public Map<String, TargetTypeMapEntity> getTableInTabMap() {
        return tableInTabMap;
    }

    /** set selected target type */
    public void setSelectedRowTargetType(String selectedRowTargetType1) {
        selectedRowTargetType = selectedRowTargetType1;
    }

    /** get selected target type */
    public String getSelectedRowTargetType() {
        return selectedRowTargetType;
    }

    public boolean isFirstLoad() {
        return this.firstLoad;
    }

    /** get task flow parameters to access the aggregate entities details */
    public Map getAggregateTEViewTaskFlowParams() {

        // The branch uses -1 for both sync id and reason and has no removed entities; it only
        // carries the selected row's entities.
        SyncBranch syncBranch = new SyncBranch();

        List<SyncBranchNode> branchNodeList = new ArrayList<SyncBranchNode>();
        syncBranch.setSyncId(-1);
        syncBranch.setReason(-1);
        syncBranch.setNodes(branchNodeList);
        syncBranch.setRemovedEntities(new HashSet<TemplateEntity>());

        // selectedRowTargetType must be a key in the tableInTabMap built by the latest tab read.
        for (AGMapEntity ae : tableInTabMap.get((selectedRowTargetType)).column) {

            // Columns with no entities are skipped. Each other column adds one node that holds a
            // copied set of its entities, with the current EM user as the associating user.
            if (ae.getValue().size() != 0) {
                SyncBranchNode syncBranchNode = new SyncBranchNode();
                Set<TemplateEntity> teSet = new HashSet<TemplateEntity>();
                teSet.addAll(ae.getValue());
                String currentUser = EMExecutionContext.getExecutionContext().getEMUser();

                syncBranchNode.setEntities(teSet);
                syncBranchNode.setAssociatingUser(currentUser);

                branchNodeList.add(syncBranchNode);

            }
        }

        // Passes the view id and target identity to the template type, which builds the navigation
        // map from them.
        Map<String, String> navigateMap = new HashMap<String, String>();
        navigateMap.put(TemplateType.AGG_VIEW_ID, "core-tc-tcAggregateSettings");
        navigateMap.put(TemplateType.TARGET_NAME, this.targetName);
        navigateMap.put(TemplateType.TARGET_TYPE, this.targetType);

        // The current tab's template type decides the task-flow parameters returned.
        Map<String, String> aggNavigateMap = TCIntgManager.getTemplateType(currentTemplateType)
                                                          .getAggregateSettingsURLMap(syncBranch, navigateMap);

        return aggNavigateMap;
    }

    // get map holding keys required to invoke view single entity task flow
    public Map getViewTemplateEntityMap() {

        // Resolved from the current tab, so switching tabs changes the returned map.
        TemplateType templateType = TCIntgManager.getTemplateType(currentTemplateType);
        return templateType.getViewTemplateEntityTaskFlowMap();
    }

    // set the task flow parameters required to invoke the task flows
    public void setViewTaskFlowParams(Map viewTaskFlowParams) {
        // Copies into a fresh map, so later changes to the caller's map don't show here; null or
        // empty input leaves an empty map.
        this.viewTaskFlowParams = new HashMap();
        if (viewTaskFlowParams != null && viewTaskFlowParams.keySet().size() > 0) {
            this.viewTaskFlowParams.putAll(viewTaskFlowParams);
        }

    }

    public Map getViewTaskFlowParams() {
        return this.viewTaskFlowParams;
    }

    /**
     * A later initUITable call resets this back to the first tab.
     */
    public void setCurrentTemplateType(int currentTemplateType) {
        this.currentTemplateType = currentTemplateType;
    }

    public int getCurrentTemplateType() {
        return currentTemplateType;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

}
