package oracle.sysman.core.agentmgmt.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichPanelStretchLayout;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.admin.rep.emdConfig.EmdConfigMsg;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class AgentConfigView {
    
    
    
    
    private static final Logger mLog =
        Logger.getLogger(AgentConfigView.class);
   
    public static final String ALL= "all";
    public static final String BASIC= "basic";
    public static final String ADVANCED= "advanced";
    /**
     * Per instance, so each bean keeps its own bundle and locale; both are replaced on every
     * initializeData call.
     */
    private ResourceBundle mRscBundle;
    private Locale locale;
    private String filterType = BASIC; //Filter menu default option is set to "Basic"
    private boolean isTable = true; // filterType is Basic whenever default page load, rendering Table component first
    private RichTreeTable propTreeTable;
    private ChildPropertyTreeModel propsTreeModel;
    private RichPanelStretchLayout layoutContainer;
    private List<AgentPropVO> allDataList;
    private List<AgentPropVO> dataListForUI = new ArrayList<AgentPropVO>();
    private List<AgentPropVO> customPropList = new ArrayList<AgentPropVO>();
    private int basicPropCount;
    private int advPropCount;
    private int allPropCount;
    private boolean showCustomPropHeader;
    /**
     * Resolved once, when the bean is built, from the view scope; initializeData in the
     * constructor depends on this field being set first.
     */
    private AgentConfigPropModel propModel = (AgentConfigPropModel)getPageFlowScopedObject("core_agentmgmt_agent_model");
    private RichCommandButton commandButton;
    private RichSelectOneChoice selectOneChoice;
    private RichCommandToolbarButton toolbarButton;
        
        
    
    /**
     * Orders properties by name, ignoring case; both names must be non-null.
     */
    public class propComparator implements Comparator<AgentPropVO> {
        @Override
        public int compare(AgentPropVO o1, AgentPropVO o2) {
            return o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase());
            
        }
    }

        
    public AgentConfigView() {
        // new Agent Config page creation, initializing data
        initializeData();
    }
    
    private void initializeData() {
        printMsg("initializeData:begin");
       locale = NLSUtil.getClientLocale();
        mRscBundle =
                ResourceBundle.getBundle(EmdConfigMsg.class.getName(), locale);
        dataListForUI.clear();
        // fetches all the data
        allDataList = propModel.getAllData();
        if(allDataList.size() > 0){
            // data available, prepare data for the current filter option
        prepareDataForUI();
        // tree model with properties sorted in ascending order
        setPropsTreeModel(prepareTreeData(dataListForUI));
        resetCustomPropList();
        setShowCustomPropHeader(true);
        }
        else{
            setShowCustomPropHeader(false);
        }
        printMsg("initializeData:end");
        
    }
    
    private ChildPropertyTreeModel prepareTreeData(List<AgentPropVO> propList) {
        printMsg("prepareTreeData:begin");
        List<AgentPropVO> cateObjList = new ArrayList<AgentPropVO>();
            // Sorts the caller's list in place by AgentPropVO's natural order, so the first
            // appearance of each category, and therefore the category order in the tree, follows
            // that order.
            Collections.sort(propList);
        List<AgentPropVO> existingList;
        List<AgentPropVO> newList;
          // LinkedHashMap keeps categories in first-seen order; a HashMap would shuffle the tree's
          // top level.
          Map<String, List<AgentPropVO>> catePropMap =
              new LinkedHashMap<String, List<AgentPropVO>>();
          for (AgentPropVO pVO: propList) {
              if (catePropMap.size() > 0 &&
                  catePropMap.containsKey(pVO.getCategory())) {
                  existingList = catePropMap.get(pVO.getCategory());
                  existingList.add(pVO);
                  catePropMap.put(pVO.getCategory(), existingList);
              } else {
                  newList = new ArrayList<AgentPropVO>();
                  newList.add(pVO);
                  catePropMap.put(pVO.getCategory(), newList);
              }
          }
          cateObjList= convertMapToListofObjects(catePropMap);
        printMsg("prepareTreeData:end");
        // The tree reads each node's children through the "childrenList" property, which
        // convertMapToListofObjects fills in.
        return new ChildPropertyTreeModel(cateObjList, "childrenList");
    }
    
    /**
     * Method Desc: Retains the properties data for specific page loaded ,at the time of default load data is prepared for basic option / Refresh option
     *
     */
    private void prepareDataForUI() {
        printMsg("prepareDataForUI: enter");
        boolean addProp = false;
        dataListForUI.clear();
        // An empty cached list is fetched again from the model before filtering.
        if(allDataList.size()==0){
            allDataList = propModel.getAllData();
        }
        // Basic keeps every non-advanced property, including underscore properties with no value.
        if (filterType.equals(BASIC)) {
            for (AgentPropVO vo: allDataList) {
                if (vo.isPropAdvanced()) {
                    addProp = false;
                } else {
                    addProp = true;
                }
                if (addProp) {
                    dataListForUI.add(vo);
                }
            }
            setBasicPropCount(dataListForUI.size());
        } else if(filterType.equals(ADVANCED)){
            for (AgentPropVO vo: allDataList) {
                addProp = true;
                // underscore properties without a value are not shown
                if (vo.getName().indexOf("_") == 0) {
                    if(vo.getValue() == null) {
                        addProp = false;
                        printMsg("Advanced: underscore property not added");
                    }
                    if(vo.getValue()!= null && vo.getValue().trim().length()==0) {
                        addProp = false;
                        printMsg("Advanced: underscore property not added");
                    }
                }
                // Advanced needs both the advanced flag and the underscore check to pass.
                if (vo.isPropAdvanced() && addProp) {
                    dataListForUI.add(vo);
                }
            }
            setAdvPropCount(dataListForUI.size());
        } else{
            for (AgentPropVO vo: allDataList) {
                addProp = true;
                // underscore properties without a value are not shown
                if (vo.getName().indexOf("_") == 0) {
                    if(vo.getValue() == null) {
                        addProp = false;
                        printMsg("All: underscore property not added");
                    }
                    if(vo.getValue()!= null && vo.getValue().trim().length()==0) {
                        addProp = false;
                        printMsg("All: underscore property not added");
                    }
                }
                if (addProp) {
                    dataListForUI.add(vo);
                }
            }
            // The All count is the size of the full list, so it can be larger than the rows shown
            // when underscore properties are hidden.
            setAllPropCount(allDataList.size());
        }
        printMsg("prepareDataForUI: end dataListForUI size " +
                   dataListForUI.size());
    }
    
    public List<AgentPropVO> getCustomPropList() {
        return customPropList;
    }
    
    /**
     * Method Desc: Method handler when user clicks on Apply button for Override properties.
     * @param event
     *
     */
    public void processApply(ActionEvent event) {
        printMsg("processApply:enter");
        AgentConfigPropModel propModel = 
                (AgentConfigPropModel)getPageFlowScopedObject("core_agentmgmt_agent_model");
        propModel.getAllData();
        List<AgentPropVO> modifiedPropList = new ArrayList<AgentPropVO>();
        List<AgentPropVO> editAllPropList =
            propModel.getEditAllPropList();
        
        modifiedPropList.addAll(getModifiedPropList(editAllPropList));
        AgentPropVO custPropVO = createCustomPropVO();
        if (custPropVO != null) {
            String custName = custPropVO.getName();
            String custValue = custPropVO.getValue();
            if(custName != null && custName.trim().length() > 0){
                AgentConfigPropModel scopedPropModel = 
                        (AgentConfigPropModel)getPageFlowScopedObject("core_agentmgmt_agent_model");
                List<AgentPropVO> refetchAllPropList = scopedPropModel.getAllData();
                // Found through AgentPropVO.equals, so the match follows whatever fields that
                // method compares, not object identity.
                int index = refetchAllPropList.indexOf(custPropVO);
                if(index >= 0){
                    AgentPropVO propObj = refetchAllPropList.get(index);
                    AgentPropVO newCustObj = null;
                    try {
                        // Works on a copy so the entry held by the model keeps its old value until
                        // the save.
                        newCustObj = (AgentPropVO)propObj.clone();
                        newCustObj.setValue(custValue);
                        printMsg("old object : newCustObj..." + propObj + " : " + newCustObj);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                    // Custom property is already defined, use case change/remove
                    if(custValue != null && custValue.trim().length() > 0 ){
                    if(allDataList.contains(propObj)) {
                            printMsg("allDataList contains : " + propObj);
                           // custom property is modified..hence first removing and then add to the list
                        allDataList.remove(propObj);
                        allDataList.add(newCustObj);
                        modifiedPropList.remove(propObj);
                        modifiedPropList.add(newCustObj);
                    } else {
                            printMsg("allDataList first time");
                            // custom property is like new property..so add a new vo to the lists
                            allDataList.add(newCustObj);
                            modifiedPropList.add(newCustObj);
                    }
                    } else {
                        // custom property value is empty, removing it from the displayed list
                        printMsg("cust value is empty");
                        // With a blank value the property leaves the displayed list, but the copy
                        // with the blank value is still sent, so the save writes it as empty.
                        allDataList.remove(propObj);
                        printMsg("allDataList: "+allDataList.size());
                    modifiedPropList.remove(propObj);
                    // setting the value as empty
                     modifiedPropList.add(newCustObj);
                    }
                } else {
                // custom property not part of overall allproperties list, so add a new one
                modifiedPropList.add(custPropVO);
                }
                // every time reset or initialize the custom property VO and Model
                resetCustomPropList();
            }
        }
        // Nothing to save: only an information dialog is shown, and the lists and tree are left as
        // they are.
        if (modifiedPropList.size() > 0) {
            printMsg("modifiedPropList.." + modifiedPropList.size() + " : " +
                       modifiedPropList);
            // call to save the modified config properties
            saveProperties(modifiedPropList);
            // Filters again after the save because allDataList may have had entries removed or
            // added above.
            prepareDataForUI();
            // tree model with properties sorted in ascending order
            if (filterType.equals(ADVANCED) || filterType.equals(ALL)) {
                setPropsTreeModel(prepareTreeData(dataListForUI)); // calling again as setter not called and self model need to be updated
            }
            AdfUtil.addPartialTarget(layoutContainer);
            AdfUtil.addPartialTarget(propTreeTable);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                      "Info", mRscBundle.getString("SUCC_MSG"), true, "emT:inlineMsgParentLayout");
        } else {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
                "Info", mRscBundle.getString("AGENT_CONFIG_FAILED_MSG"), true, "emT:inlineMsgParentLayout");
        }
        printMsg("processApply:exit");
        }

    
    /**
     * Method Desc: identify the modified properties to save Agent Properties
     * @param orgModifiablePropList
     * @return List<AgentPropVO>
     *
     */
    private List<AgentPropVO> getModifiedPropList(List<AgentPropVO> orgModifiablePropList){
        // Returns the entries of allDataList whose value differs from the copy the model last
        // loaded; entries are paired through indexOf, so AgentPropVO.equals decides the pairing.
        printMsg("getModifiedPropList: Begin");
        String orgPropValue;
        String uiPropValue;

        List<AgentPropVO> modifiedPropList = new ArrayList<AgentPropVO>();
        List<AgentPropVO> uiModifablePropList = new ArrayList<AgentPropVO>();
        
        //Scenario New property defined for the agent : if user trying to add a new agent property, it will be available in UI, but not in original list
        //Above case - iterate over UI list and capture modifiable properties
        // this list will have modified values

        for(AgentPropVO uiVO : allDataList){
            if(uiVO.isModfiable()){
                uiModifablePropList.add(uiVO);
            }
        }
        //iterate over original/retrieved list and capture modified properties along with new properties created (if any)
        //this will provide modifiable elements in their original state (after page reloads) and search in UI list for modified props and add
        for(AgentPropVO orgVO : orgModifiablePropList){
            orgPropValue  = orgVO.getValue();
          int index = uiModifablePropList.indexOf(orgVO);
            
            if(index>=0){
                AgentPropVO uiModifiedVO = uiModifablePropList.get(index);
                uiPropValue = uiModifiedVO.getValue();
                String propName = uiModifiedVO.getName();
                printMsg("old Object: new Object " + orgVO + " :" + uiModifiedVO);
                
                // A change between null and any string, even "", counts as modified; for example
                // null to "" is saved as a change.
                if((orgPropValue==null && uiPropValue!=null) || (orgPropValue!=null && uiPropValue==null)){
                    modifiedPropList.add(uiModifiedVO);
                }
                else if((orgPropValue!=null) && (uiPropValue!=null) && (!(orgPropValue.equals(uiPropValue)))){
                    modifiedPropList.add(uiModifiedVO);
                }
                // underscore properties left without a value are removed from the list
                if (propName.indexOf("_") == 0) {
                    if(uiPropValue == null ||
                       (uiPropValue != null && uiPropValue.trim().length() == 0)) {
                        allDataList.remove(uiModifiedVO);
                        printMsg("getModifiedPropList:underscore property is removed ");
                    }
                }
            }
        }
        printMsg("getModifiedPropList: End " + modifiedPropList.size() + " : " + modifiedPropList);
        return modifiedPropList;
    }
    
    /**
     * Method Desc: Build custom property (name and value) from the last entry with a non-empty name
     * @return AgentPropVO
     *
     */
    private AgentPropVO createCustomPropVO() {
        String name;
        String value;
        AgentPropVO custVO = null;
        // Every row with a non-blank name replaces the earlier result, so only the last such row
        // is used; when all names are blank the method returns null.
        for (AgentPropVO cust: customPropList) {
            name = cust.getName();
            value = cust.getValue();
            // from the binding values getting name and set as new property
            // also value of custom property can be null
            if (name != null && name.trim().length() > 0) {
                // A fresh object carries only the name and value; fields such as category are left
                // unset.
                custVO = new AgentPropVO();
                custVO.setName(name);
                custVO.setValue(value); // sending value back, handle null when building actual properties to save
            }
        }
        return custVO;
    }

    /**
     * Method Desc: after every apply/default load, initializing the Custom property model to empty values so that value to be retrieved during Apply
     *
     */
    private void resetCustomPropList() {
        // After this the list always holds exactly one row with an empty name and value.
        customPropList.clear();
        AgentPropVO custVO = new AgentPropVO();
        custVO.setName(""); // sending name property as empty
        custVO.setValue(""); // sending value property as empty
        customPropList.add(custVO);        
    }

    /**
     * Method Desc: On revert option, re-initiliaze  entire data
     * @param event
     *
     */
    public void processRivert(ActionEvent event) {
        // calling the init block to re-load all data from Model
        initializeData();
        AdfUtil.addPartialTarget(layoutContainer);
    }
    
    /**
     * Method Desc: Method Delegate  to set and store properties through the model
     * @param list
     *
     */
    public void saveProperties(List<AgentPropVO> list) {
        String name;
        String value;
        Properties properties = new Properties();
        String versionCode=null;
        // Duplicate names collapse into one key, and the last value wins.
        for(AgentPropVO vo : list){
            name = vo.getName();
            value = vo.getValue();
            // The version code sent is the one on the last entry; an empty list sends an empty
            // Properties object and a null version code.
            versionCode = vo.getVersionCode();
            if(value==null){
                properties.setProperty(name, ""); // Properties cannot hold null values, so an empty value is stored
            }else{
                properties.setProperty(name, value);
            }
        }
        propModel.setConfigProperties(properties,versionCode);
    }
    
    /**
     * value change listener on filter menu, attach the menu change listener onto filter menu component
     * @param event
     *
     */
    public void capturePropChange(ValueChangeEvent event)
    {
       // This local name hides the field; setFilterType must run before prepareDataForUI, which
       // reads the field.
       String filterType = (String)event.getNewValue();
        setFilterType(filterType);
        if(filterType.equals(BASIC)){
            // show basic data into table format
            setIsTable(true);
            prepareDataForUI();
        } else {
            // Any value other than Basic, whether All or Advanced, switches to the tree component.
            setIsTable(false); // render treetable component
            AdfUtil.addPartialTarget(propTreeTable);
            prepareDataForUI();
            // tree model with properties sorted in ascending order
            setPropsTreeModel(prepareTreeData(dataListForUI));
            
        }
        AdfUtil.addPartialTarget(layoutContainer);
    }
    
    /**
     * Method Desc: Returns the Selectitems for the Filter_value constants declared
     * @return List<SelectItem>
     *
     */
    public List<SelectItem> getFilterTypes() {
        List<SelectItem> itemList = new ArrayList<SelectItem>();
        // The item values must match the filter constants, because prepareDataForUI compares
        // against them with equals.
        itemList.add(new SelectItem(ALL, mRscBundle.getString("ALL_PROPS")));
        itemList.add(new SelectItem(BASIC, mRscBundle.getString("BASIC_PROPS")));
        itemList.add(new SelectItem(ADVANCED,mRscBundle.getString("ADVANCED_PROPS")));
        return itemList;
    }
    
    /**
     * Method Desc: Method builds AgentPropVO object from the provided Map
     * @param cateMap
     * @return List<AgentPropVO>
     *
     */
   private List<AgentPropVO> convertMapToListofObjects(Map<String,List<AgentPropVO>> cateMap) {
        List<AgentPropVO> convertedPropList = new ArrayList<AgentPropVO>();
      
        List<AgentPropVO> propList;   
         AgentPropVO vo; 
         String cateName;
        for (Iterator<String> itr = cateMap.keySet().iterator(); itr.hasNext(); ) {
            cateName = itr.next();
         // One parent node per category, built from the category name only; its children are that
         // category's properties.
         vo = new AgentPropVO(cateName);
         propList = cateMap.get(cateName);
         vo.setChildrenList(propList);
         convertedPropList.add(vo);
        }
        return convertedPropList;

     };
  
    public void setDataListForUI(List<AgentPropVO> dataListForUI) {
        this.dataListForUI = dataListForUI;
    }

    /**
     * Sorts the stored list in place on every read, so its order changes for anyone else who holds
     * it.
     */
    public List<AgentPropVO> getDataListForUI() {
        // ascending order property sorting
        Collections.sort (dataListForUI, 
                          new propComparator());
        return dataListForUI;
    }
    
    public void setPropsTreeModel(ChildPropertyTreeModel propsTreeModel) {
        this.propsTreeModel = propsTreeModel;
    }

    public ChildPropertyTreeModel getPropsTreeModel() {
        return propsTreeModel;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    public String getFilterType() {
        return filterType;
    }

    public void setIsTable(boolean isTable) {
        this.isTable = isTable;
    }

    public boolean isIsTable() {
        return isTable;
    }

    
   
    public void collapseAllNodes() {
    RichTreeTable propsTreeTable = getPropTreeTable(); // obtain console page's property tree object here
    if (propsTreeTable != null) {
      RowKeySet state = propsTreeTable.getDisclosedRowKeys();
          // Emptying the disclosed set collapses every node.
          state.removeAll();
    }

    }

    public void expandAllNodes() {
    RichTreeTable propsTreeTable = getPropTreeTable(); // obtain console page's property tree object here
    if (propsTreeTable != null) {
      RowKeySet state = propsTreeTable.getDisclosedRowKeys(); // obtain currently expanded rows in the tree
      if (state != null) {
        // Clears the previous state, then marks all rows as disclosed so the whole tree opens.
        state.clear(); // clear expanded rows from previous state
        state.addAll(); // expand all rows in the tree     
      }
    }
    }
    /**
     * Despite the name, the object is read from the view scope; it is null when no entry has that
     * name.
     */
    public Object getPageFlowScopedObject(String objName) {
        AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance();
        Map<String, Object> viewScope = adfctx.getViewScope();
        return viewScope.get(objName);
    }

    public int getBasicPropCount() {
        return basicPropCount;
    }
    
    public int getAdvPropCount() {
        return advPropCount;
    }

    public int getAllPropCount() {
         return allPropCount;
    }

    
    public void setBasicPropCount(int basicPropCount) {
        this.basicPropCount = basicPropCount;
    }

    public void setAdvPropCount(int advPropCount) {
        this.advPropCount = advPropCount;
    }

    public void setAllPropCount(int allPropCount) {
        this.allPropCount = allPropCount;
    }


    public void setPropTreeTable(RichTreeTable propTreeTable) {
        this.propTreeTable = propTreeTable;
    }

    public RichTreeTable getPropTreeTable() {
        return propTreeTable;
    }
    
    /**
     * Writes to standard output, not to mLog.
     */
    private void printMsg(String obj){
        System.out.println(obj);
    }

    public void setLayoutContainer(RichPanelStretchLayout layoutContainer) {
        this.layoutContainer = layoutContainer;
    }

    public RichPanelStretchLayout getLayoutContainer() {
        return layoutContainer;
    }

    public void setShowCustomPropHeader(boolean showCustomPropHeader) {
        this.showCustomPropHeader = showCustomPropHeader;
    }

    public boolean isShowCustomPropHeader() {
        return showCustomPropHeader;
    }

    public void setCommandButton(RichCommandButton commandButton) {
        this.commandButton = commandButton;
    }

    public RichCommandButton getCommandButton() {
        return commandButton;
    }

    public void setSelectOneChoice(RichSelectOneChoice selectOneChoice) {
        this.selectOneChoice = selectOneChoice;
    }

    public RichSelectOneChoice getSelectOneChoice() {
        return selectOneChoice;
    }

    public void setToolbarButton(RichCommandToolbarButton toolbarButton) {
        this.toolbarButton = toolbarButton;
    }

    public RichCommandToolbarButton getToolbarButton() {
        return toolbarButton;
    }

    
}
