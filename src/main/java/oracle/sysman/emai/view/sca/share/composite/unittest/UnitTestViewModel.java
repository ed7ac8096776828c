/*
 * Backs the unit-test pages of a composite: a selectable test-case tree for launching runs, a
 * filterable table of past test runs, and per-run test-case, assertion and coverage views. The
 * page binds its components (tables, tree tables, buttons, popups and the tab container) through
 * the setters at the end, and the listeners and refreshers look them up to change state and queue
 * partial repaints. Tree models and row-key sets are built lazily from the composite's
 * UnitTestModel and kept in fields until a listener clears them, so a new run or selection resets
 * them in a fixed order. Running tests goes from checkbox selection, to enabling the Execute
 * button, to execute(), which regroups the selected cases by suite and then switches to the test
 * runs tab.
 */
package oracle.sysman.emai.view.sca.share.composite.unittest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.share.blocks.AssemblyMemberInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeInstanceDN;
import oracle.sysman.emai.model.sca.share.common.CompositeState;
import oracle.sysman.emai.model.sca.share.composite.CompositeCoreModel;
import oracle.sysman.emai.model.sca.share.composite.unittest.TestAssertion;
import oracle.sysman.emai.model.sca.share.composite.unittest.TestCase;
import oracle.sysman.emai.model.sca.share.composite.unittest.TestCoverage;
import oracle.sysman.emai.model.sca.share.composite.unittest.TestRun;
import oracle.sysman.emai.model.sca.share.composite.unittest.UnitTestCaseNode;
import oracle.sysman.emai.model.sca.share.composite.unittest.UnitTestModel;
import oracle.sysman.emai.model.sca.share.util.BPELPrettyPrint;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.view.sca.share.NavigationHandler;
import oracle.sysman.emai.view.sca.share.SCAModelView;

import org.apache.log4j.Logger;
import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.component.UIXShowDetail;
import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.component.UIXTree;
import org.apache.myfaces.trinidad.component.UIXTreeTable;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.RowDisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.ModelUtils;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.TreeModel;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * View bean that sits between the JSF components of the unit-test pages and the UnitTestModel
 * reached through the composite model of SCAModelView; most getters are evaluated during
 * rendering, so they read live component selections rather than cached values.
 */
public class UnitTestViewModel extends SCAModelView {

    /**
     * Public, non-final view-scope key string; its value is held here as it stands.
     */
    public static String BEAN_NAME = "viewScope.unittest_view";

    /**
     * Last list fetched by getTestRuns; getTestRunsCount reports its size, so the count is "0"
     * until the first fetch and then follows the latest fetch.
     */
    private List<TestRun> _testRuns = new ArrayList<TestRun>();
    private List<TestCase> _selectedTestCases = new ArrayList<TestCase>();

    /**
     * When true, getTestAssertions keeps only assertions whose status equals "failed", ignoring
     * case.
     */
    private boolean _showAssertionFailuresOnly = false;
    /**
     * When true, getTestCases strips every suite's children down to those with status "failed",
     * ignoring case.
     */
    private boolean _showTestCaseFailuresOnly = false;

    /**
     * Top-level nodes of the execute tree, replaced only when getTreeModel sees a new composite;
     * refreshExecuteButton, execute and unSelectAllTestCases walk it, and all of them treat null
     * as no cases.
     */
    private List<UnitTestCaseNode> testCaseTreeList = null;
    /**
     * Cached execute tree; it stays null until the unit-test model first reports a new composite.
     */
    private TreeModel _treeModel = null;
    private RowKeySet _treeState = null;

    /**
     * Cached disclosure state of the run's test-case tree, built once in getMainTCTreeState and
     * not cleared by clearTCTreeSelectionState.
     */
    private RowKeySet mainTCTreeState = null;
    /**
     * Cached selection holding the first top-level case; it is kept only once a row key exists
     * (see getMainTCTreeSelectionState).
     */
    private RowKeySet mainTCTreeSelectionState = null;
    /**
     * Disclosure state for the test-case tree; it is dropped by clearTCTreeSelectionState so the
     * next render rebuilds it for the run selected then.
     */
    private RowKeySet tcTreeState = null;
    private RowKeySet viewTCTreeSelectionState = null;
    /**
     * Selection of the test runs table; null means that the next getTestRunsSelectionState call
     * selects the first row again.
     */
    private RowKeySet testRunsSelectionState = null;

    /**
     * Assertion used by launchFlowTrace; it is filled only through setSelectedAssertion, not from
     * the assertions table.
     */
    private TestAssertion _selectedAssertion = null;

    /**
     * Filter state of the test runs query; it is swapped for a fresh instance after a successful
     * execute and whenever the model asks for a cleared query.
     */
    private TestRunQueryModel _testRunQueryModel = null;

    private static final Logger _log = Logger.getLogger(UnitTestViewModel.class);

    /**
     * Starts with no tree model and an empty query model; the tree is built later, on the first
     * render that finds a new composite.
     */
    public UnitTestViewModel() {
        _treeModel = null;
        _testRunQueryModel = new TestRunQueryModel();
    }

    //called for rendering the testcase tree table
    public TreeModel getTreeModel() {
        _debug("Check Testsuites View");

        _debug("Create new testsuite tree model");
        UnitTestModel utModel = getUnitTestModel();
        if (utModel != null && utModel.isNewComposite()) {
            //reset the list and tree model
            testCaseTreeList = null;
            testCaseTreeList = utModel.getTestCases();
            // ChildPropertyTreeModel reads each node's children through its "kids" bean property,
            // so the tree is two levels deep when suites hold cases.
            _treeModel = new ChildPropertyTreeModel(testCaseTreeList, "kids");
            
            //also disable the execute button
            disableExecuteButton();
        }
        return _treeModel;
    }

    /**
     * Returns a new set on every call, bound to the current tree; setContained(true) followed by
     * addAll marks every node, so the tree renders fully expanded each time.
     */
    public RowKeySet getTreeState() {
        _debug("Check Testsuites tree state");
        RowKeySet treeState = new RowKeySetTreeImpl();
        org.apache.myfaces.trinidad.model.TreeModel model = getTreeModel();
        treeState.setCollectionModel(model);
        treeState.setContained(true);
        treeState.addAll();
        return treeState;
    }

    /**
     * Package-private selection set, created on the first getSelectedState call and bound to the
     * tree model current at that moment; it is not rebound when getTreeModel later builds a new
     * tree.
     */
    RowKeySet _selectedState;

    public RowKeySet getSelectedState() {
        _debug("Check Testsuites sel tree state");
        if (_selectedState == null) {
            _debug("Create Testsuites sel tree state");
            _selectedState = new RowKeySetTreeImpl();
            org.apache.myfaces.trinidad.model.TreeModel model = getTreeModel();
            _selectedState.setCollectionModel(model);
        }

        return _selectedState;
    }

    /**
     * Records on the affected node whether it is expanded, so the node itself carries its open or
     * closed state for later renders.
     */
    public void onDisclosure(RowDisclosureEvent event) {
        boolean expanded = false;

        RowKeySet addSet = event.getAddedSet();
        RowKeySet remSet = event.getRemovedSet();
        
        RowKeySet set = null;
        
        _debug("========== onDisclosure() ============================\n\n\n\n\n\n");
        _debug("Added Set\t\t: "+addSet);
        _debug("Removed Set\t\t: "+remSet);

        if (addSet != null && addSet.size() > 0) {
            expanded = true;
            set = addSet;
        }

        // This check runs after the added-set check, so if an event carries both added and removed
        // keys the node is marked collapsed.
        if (remSet != null && remSet.size() > 0) {
            expanded = false;
            set = remSet;
        }
        
        _debug("expanded\t\t: "+expanded);
        _debug("Set\t\t\t: "+set);
        
        //now get the node name from the tree
        if (set != null){
            UIXTree tree = (UIXTree)event.getSource();
            Iterator it = set.iterator();
            // Only the first key of the set is applied; other keys in the same event leave their
            // nodes unchanged.
            if(it.hasNext()){
                Object key = it.next();
                // Moving the tree's row currency to the key is what makes getRowData return that
                // node; the tree is left positioned on it afterwards.
                tree.setRowKey(key);
                UnitTestCaseNode node = (UnitTestCaseNode)tree.getRowData();
                node.setNodeExpanded(expanded);
                _debug("Node Name\t\t: "+node.getName());
            }
        }
        _debug("\n\n\n\n\n\n======================================");
    }
    
    /**
     * Writes the new checkbox value onto the node of the first selected row of the test-case tree
     * table, not onto a row found from the checkbox, and then recomputes whether Execute may be
     * enabled; any exception is logged and the event is otherwise dropped.
     */
    public void checkboxSelectionListener(ValueChangeEvent event){
        
        try{
            _debug("========== checkboxSelectionListener() ============================\n\n\n\n\n\n");
            RichSelectBooleanCheckbox cb = 
                (RichSelectBooleanCheckbox)event.getSource();
            _debug("====>>>>> SELECTED CHECKBOX : "+cb);
            _debug("====>>>>> OLD VALUE : "+event.getOldValue());
            _debug("====>>>>> NEW VALUE : "+event.getNewValue());

            RichTreeTable tree = getTestCaseTreeTable();
            RowKeySet selectionKeySet = tree.getSelectedRowKeys();
            _debug("====>>>> SELECTION STATE : "+selectionKeySet);
            // With no row selected, no node is updated, but the Execute button is still
            // re-evaluated below.
            if (selectionKeySet != null && !selectionKeySet.isEmpty()){

                TreeModel tm = getTreeModel();

                org.apache.myfaces.trinidad.model.RowKeySet treeState = new org.apache.myfaces.trinidad.model.RowKeySetTreeImpl();
                treeState.setCollectionModel(tm);

                Iterator itr = selectionKeySet.iterator();

                if (itr.hasNext()) {
                    Object key = itr.next();
                    _debug("====>>>> KEY : "+key);
                    // Row keys from the table's selection are used directly on the model from
                    // getTreeModel, so both must be bound to the same tree.
                    tm.setRowKey(key);
                    UnitTestCaseNode node = (UnitTestCaseNode)tm.getRowData();
                    _debug("====>>>> SELECTED NODE name : "+node.getName());
                    _debug("====>>>> SELECTED NODE isTestSuite : "+node.isTestSuite());
                    _debug("====>>>> SELECTED NODE selected : "+node.getSelected());
                    
                    Boolean bool = (Boolean)event.getNewValue();
                    
                    node.setSelected(bool);
                    
                    //if this is a test suite, force refresh of the tree table
                    //otherwise the children may not render the correct checkbox states
                    if (node.isTestSuite()){

                        RichTreeTable treeTable = getTestCaseTreeTable();
                        _debug("====>>>> TREE TABLE : "+treeTable);
                        // Queuing the whole tree table as a partial target repaints all rows, not
                        // just the suite's row.
                        RequestContext.getCurrentInstance().addPartialTarget(treeTable);
                    }
                }
            }
            
            // Runs even when nothing was selected, so the button always matches the current flags.
            refreshExecuteButton();
            _debug("\n\n\n\n\n\n======================================");
        }
        catch(Exception x){
            _debug(x);
        }
    }
    
    /**
     * Enables Execute only when the composite is not OFF and at least one top-level node, or one
     * of its direct children, is selected; for example suite A unselected with child a1 selected
     * enables it, while nothing selected keeps it disabled. Deeper descendants are not checked,
     * and an exception such as a missing model is logged with the button left as it was.
     */
    public void refreshExecuteButton(){

        try{
            _debug("========== refreshExecuteButton() ============================\n\n\n\n\n\n");
            boolean disable = true;
    
            CompositeCoreModel model = (CompositeCoreModel)this.getModel();
            CompositeState state = model.getState();
            
            // With no tree built yet, or with the composite OFF, the loop is skipped and disable
            // stays true.
            if (testCaseTreeList != null && 
                !CompositeState.OFF.equals(state)){
                for (UnitTestCaseNode node: testCaseTreeList){
                    if (node.getSelected()){
                        disable = false;
                        break;
                    }
                    else{
                        List<UnitTestCaseNode> kidsList = node.getKidsList();
                        for (UnitTestCaseNode childNode: kidsList){
                            if (childNode.getSelected()){
                                disable = false;
                                // This break leaves only the child loop; the outer loop goes on,
                                // but disable is already false and is never set back.
                                break;
                            }
                        }
                    }
                }
            }
            
            _debug("====>>>> DISABLE : "+disable);
            RichCommandButton executeButton = getExecuteButton();
            _debug("====>>>> executeButton : "+executeButton);
            // The button exists only after the page has bound it; without it the computed state is
            // simply discarded.
            if (executeButton != null){
                executeButton.setDisabled(disable);
                RequestContext.getCurrentInstance().addPartialTarget(executeButton);
            }
        }
        catch(Exception x){
            _debug(x);
        }
    }

    /**
     * Unconditional version of refreshExecuteButton, used when a fresh tree is built; it does
     * nothing if the button is not bound.
     */
    public void disableExecuteButton(){
        RichCommandButton executeButton = getExecuteButton();
        _debug("====>>>> executeButton : "+executeButton);
        if (executeButton != null){
            executeButton.setDisabled(true);
            RequestContext.getCurrentInstance().addPartialTarget(executeButton);
        }
    }
    
    /**
     * Name of the first selected row of the execute tree, or "" when nothing is selected or the
     * tree table is not bound (the exception is logged).
     */
    public String getViewTestCase(){
        String testCase = "";
        
        try{
            _debug("========== getViewTestCase() ============================\n\n\n\n\n\n");
            RichTreeTable tree = getTestCaseTreeTable();
            RowKeySet selectionKeySet = tree.getSelectedRowKeys();
            if (selectionKeySet != null && !selectionKeySet.isEmpty()){

                TreeModel tm = getTreeModel();

                org.apache.myfaces.trinidad.model.RowKeySet treeState = new org.apache.myfaces.trinidad.model.RowKeySetTreeImpl();
                treeState.setCollectionModel(tm);
                
                Iterator itr = selectionKeySet.iterator();

                if (itr.hasNext()) {
                    Object key = itr.next();
                    _debug("====>>>> KEY : "+key);
                    tm.setRowKey(key);
                    UnitTestCaseNode node = (UnitTestCaseNode)tm.getRowData();
                    
                    // For a selected suite row this is the suite's own name, because the node is
                    // not checked for being a case.
                    testCase = node.getName();
                }
            }
        }
        catch(Exception x){
            _debug(x);
        }
        
        return testCase;
    }

    /**
     * Looks up the definition of the first selected case by its parent (suite) name and its own
     * name, and pretty-prints it as BPEL-style XML; an empty or null result is returned unchanged,
     * and any failure yields "".
     */
    public String getTestCaseDefinition(){
        String definitionXml = "";
        
        try{
            _debug("========== getTestCaseDefinition() ============================\n\n\n\n\n\n");
            RichTreeTable tree = getTestCaseTreeTable();
            RowKeySet selectionKeySet = tree.getSelectedRowKeys();
            _debug("====>>>> SELECTION STATE : "+selectionKeySet);
            if (selectionKeySet != null && !selectionKeySet.isEmpty()){

                TreeModel tm = getTreeModel();

                org.apache.myfaces.trinidad.model.RowKeySet treeState = new org.apache.myfaces.trinidad.model.RowKeySetTreeImpl();
                treeState.setCollectionModel(tm);
                
                Iterator itr = selectionKeySet.iterator();

                if (itr.hasNext()) {
                    Object key = itr.next();
                    _debug("====>>>> KEY : "+key);
                    tm.setRowKey(key);
                    UnitTestCaseNode node = (UnitTestCaseNode)tm.getRowData();
                    
                    UnitTestModel model = getUnitTestModel();
                    
                    definitionXml = model.getTestCaseDefinition(node.getParentName(), 
                                                                node.getName());
                    // Only a non-empty definition is reformatted; null is returned as null.
                    if (definitionXml != null && !"".equals(definitionXml)){
                        definitionXml=BPELPrettyPrint.convert(definitionXml);
                        
                    }
                }
            }
        }
        catch(Exception x){
            _debug(x);
        }
        
        return definitionXml;
    }

    //UTIL
    public void add(TreeModel tm, String testsuite, RowKeySet set) {
        UnitTestCaseNode f = (UnitTestCaseNode)tm.getRowData();
        _debug("add --testsuite node " + f.getName());
        _debug("Check add=" + f.getName());
        if (f != null && testsuite != null && f.isTestSuite() && f.getName().equalsIgnoreCase(testsuite)) {
            _debug("--testsuite node is container " + f.getName() + "," +
                               tm.isContainer());
            set.add(tm.getRowKey());
            _debug("adding Branch=" + f.getName());
            _debug("Has Testcases" + tm.isContainer());
            if (tm.isContainer()) {
                // enterContainer moves the model down into the suite's children so that row
                // indexes 0 to cc-1 address them; exitContainer brings it back to the suite's
                // level.
                tm.enterContainer();
                int cc = tm.getRowCount();
                for (int j = 0; j < cc; j++) {
                    tm.setRowIndex(j);
                    set.add(tm.getRowKey());
                    _debug("--testsuite nadd child key " + f.getName() + ","+tm.getRowKey());
                }
                tm.exitContainer();
            }
        }
    }

    //UTIL
    public void remove(TreeModel tm, String testsuite, UIXTreeTable tree,
                       RowKeySet set, RowKeySet newset) {
        Iterator keys = set.iterator();
        while (keys.hasNext()) {
            Object key = keys.next();
            tm.setRowKey(key);
            UnitTestCaseNode node = (UnitTestCaseNode)tm.getRowData();
            _debug("to remove " + node.getName());
            _debug("remove check" + node.getName());
            if (node.isTestSuite() && node.getName().equalsIgnoreCase(testsuite)) {
                newset.remove(key);
            }else if (node.getParentName() != null && node.getParentName().equalsIgnoreCase(testsuite)) {
                newset.remove(key);
            }
            _debug("keep" + node.getName());
            _debug("kept " + node.getName());
        }
    }

    /**
     * Dialog handler for Execute. It groups the selected cases by suite name, runs them, and on
     * success resets the run list and selection and moves to the test runs tab. Errors are printed
     * and shown as a message, and the popup is reset and repainted either way.
     */
    public void execute(DialogEvent event) {
        _debug("Execute testcases");
        UnitTestModel unitTestModel =  getUnitTestModel();
        try {
              // Maps each suite name, taken from the child's parent name, to the names of its
              // selected children; for suite S with a1 selected and a2 not, the map is {S=[a1]}. A
              // suite flagged selected with no selected children contributes nothing.
              HashMap<String, List<String>> testSuiteMap = new HashMap<String, List<String> >();
            if (testCaseTreeList != null){
                
                //for each selected testcase, get its name and parent name (testsuite name)
                for (UnitTestCaseNode node: testCaseTreeList){
                    if (node.isTestSuite()){
                        List<UnitTestCaseNode> kidsList = node.getKidsList();
                        for (UnitTestCaseNode childNode: kidsList){

                            String suiteName = childNode.getParentName();
                            
                            if (childNode.getSelected()){
                                
                                //get the list of testcase names for the test suite
                                List<String> tcNames = testSuiteMap.get(suiteName);
                                if (tcNames == null){
                                    tcNames = new ArrayList<String>();
                                    testSuiteMap.put(suiteName, tcNames);
                                }
                                
                                tcNames.add(childNode.getName());
                            }
                        }
                        
                    }
                }

                //execute the testcases
                _debug("===============EXECUTE TEST CASES=================================\n\n\n\n\n\n\n\n");
                _debug(""+testSuiteMap);
                _debug("\n\n\n\n\n\n\n\n================================================");
                // Only a successful run changes the view: the execute model's name becomes the
                // current run, cached runs are dropped, the runs selection is reset so the first
                // row is picked again, and a new query model clears any filter before switching to
                // the runs tab.
                if (unitTestModel.execute(testSuiteMap)){             
                    unitTestModel.setCurrentTestrun(unitTestModel.getExecuteModel().getName());
                    
                    unitTestModel.clearTestRuns();
                    clearTestRunSelectionState();
                    unitTestModel.setIsNewDnString(true);
                    
                    _testRunQueryModel = new TestRunQueryModel();
                    
                    //navigate to the test runs view
                    navigateToTab("testruns");
               }
            }

            //now reset the popup dialog
            getUnitTestModel().getExecuteModel().reset();
            
            UIComponent popup = getExecutePopup();
            if (popup != null){
                RequestContext.getCurrentInstance().addPartialTarget(popup);
            }
          
        } catch (Exception e) {
            e.printStackTrace();
            getUnitTestModel().getExecuteModel().reset();
            if (getExecutePopup() != null){
                RequestContext.getCurrentInstance().addPartialTarget(getExecutePopup());
            }
            FacesContext.getCurrentInstance().addMessage(null,
                new FacesMessage(FacesMessage.SEVERITY_ERROR, e.getMessage(), e.getMessage()));
        }
        // Runs after both the normal and the error path, so a locator failure recorded by the
        // model is reported even when execute returned normally; displayError also clears the
        // recorded failure.
        if (checkLocatorException()) {
            displayError(getLocatorExceptionString(),
                         getLocatorExceptionString());
        }
    }

    // -----------------------------------------------------------
    // TEST RUNS - TABLE 
    // -----------------------------------------------------------

    public CollectionModel getTestRuns() {
        // Pushes the current filter criteria into the model before fetching, so the rows always
        // follow the query panel; the result is kept in _testRuns for getTestRunsCount and wrapped
        // for the table.
        UnitTestModel unitTestModel = getUnitTestModel();

        if (getTestRunQueryModel() != null){
            unitTestModel.setTestRunFilterCriteria(getTestRunQueryModel().getFilterCriteriaList());
        }
        
        _testRuns = unitTestModel.getTestRuns(); 
        return ModelUtils.toCollectionModel(_testRuns);
    }

    /**
     * Forces the next getTestRunsSelectionState call to select the first row again.
     */
    public void clearTestRunSelectionState(){
        testRunsSelectionState = null;
    }

    /**
     * Built once, when the bound runs table has a model with a known row count (-1 means unknown);
     * until then it returns null and is tried again on the next call.
     */
    public RowKeySet getTestRunsSelectionState(){
        
        if (testRunsSelectionState == null){
            UIXTable uiTable = getTestRunsTable();
            
            if (uiTable != null){ 
                CollectionModel model = (CollectionModel)uiTable.getValue();

                //set the selection state to the first row and preserve row index/key
                if (model != null && model.getRowCount() != -1){
                
                    testRunsSelectionState = new RowKeySetImpl();
                    testRunsSelectionState.setCollectionModel(model);
                    
                    //preserve original index and key values
                    Object oldRowKey = model.getRowKey();
                    int oldIndex = model.getRowIndex();
                    
                    //reset row index to first row
                    model.setRowKey(null);
                    model.setRowIndex(0);
                    
                    //now set the selected state to first row
                    testRunsSelectionState.add(model.getRowKey());
                    
                    //now reset to original values
                    model.setRowKey(oldRowKey);
                    // The row key is restored first and the index last, so the model ends up on
                    // the same row it was on before, and rendering that is in progress is not
                    // disturbed.
                    model.setRowIndex(oldIndex);
                }
            }
        }
        
        return testRunsSelectionState;
    }
    
    // -----------------------------------------------------------
    // TEST CASES - TREE TABLE 
    // -----------------------------------------------------------
    
    public RowKeySet getMainTCTreeState(){

        if (mainTCTreeState == null){
            
            mainTCTreeState = new RowKeySetTreeImpl();

            // getTestCases builds a new tree model on each call, so the set is bound to this
            // particular instance.
            TreeModel tmodel = getTestCases();
            mainTCTreeState.setCollectionModel(tmodel);
            mainTCTreeState.setContained(true);
            mainTCTreeState.addAll();
            
        }
        
        return mainTCTreeState;
    }

    /**
     * Built once a case exists; selects the first top-level case of the tree current at that moment.
     */
    public RowKeySet getMainTCTreeSelectionState(){

        if (mainTCTreeSelectionState == null){

            TreeModel treeModel = getTestCases();
            mainTCTreeSelectionState  = new RowKeySetTreeImpl();
            mainTCTreeSelectionState.setCollectionModel(treeModel);
            // With an empty tree, row 0 is not available and the key read may be null; the empty
            // set is then returned without being kept, so a later call tries again.
            treeModel.setRowIndex(0);
            if (treeModel.getRowKey() == null){
                RowKeySet emptyState = mainTCTreeSelectionState;
                mainTCTreeSelectionState = null;
                return emptyState;
            }
            mainTCTreeSelectionState.add(treeModel.getRowKey());            
 
        }

        return mainTCTreeSelectionState;
    }
    
    /**
     * Same expand-all state as getMainTCTreeState, but it is rebuilt after
     * clearTCTreeSelectionState, which lets a newly selected run open fully expanded.
     */
    public RowKeySet getTestCaseTreeState(){
        if (tcTreeState == null){
            tcTreeState = new RowKeySetTreeImpl();

            TreeModel tmodel = getTestCases();
            tcTreeState.setCollectionModel(tmodel);
            tcTreeState.setContained(true);
            tcTreeState.addAll();
        }
        return tcTreeState;
    }

    /**
     * Both sets are recreated lazily on the next render, against the tree of the run that is
     * selected then.
     */
    public void clearTCTreeSelectionState(){
        tcTreeState = null;
        viewTCTreeSelectionState = null;
    }

    /**
     * Selects the first top-level case of a new tree; unlike the main selection state it is cached
     * even when the tree is empty.
     */
    public RowKeySet getViewTCTreeSelectionState(){

        if (viewTCTreeSelectionState == null){

            TreeModel treeModel = getTestCases();
            viewTCTreeSelectionState = new RowKeySetTreeImpl();
            viewTCTreeSelectionState.setCollectionModel(treeModel);
            treeModel.setRowIndex(0);
            viewTCTreeSelectionState.add(treeModel.getRowKey());            
 
        }

        return viewTCTreeSelectionState;
    }

    /**
     * Size of the last fetched run list, rendered as text.
     */
    public String getTestRunsCount(){
        return ""+_testRuns.size();
    }

    /**
     * The details area shows only while exactly one run is selected, the same rule
     * getSelectedTestRun applies.
     */
    public boolean getTestRunDetailVisibility(){
        TestRun tRun = getSelectedTestRun();
        _debug("/////////////// TEST RUN DETAILS VISIBILITY : "+(tRun != null));
        return tRun != null;
    }
    
    /**
     * Reads the runs table selection on every call rather than caching it, and returns a run only
     * when exactly one row is selected; no row, several rows, an unbound table or an error all
     * give null.
     */
    public TestRun getSelectedTestRun(){
        
        TestRun selected = null;
        _debug(">>>>>>>>>>>>> UnitTestViewModel.getSelectedTestRun()...");
        try{
            UIXTable table = getTestRunsTable();
            
            if (table != null){
                List tRuns = TableUtilBean.getSelectedRowData(table);
                
                if (tRuns != null && tRuns.size() == 1){
                    selected = (TestRun)tRuns.get(0);
                }
            }
            
        }catch (Exception x){
            _debug(x);
        }
        
        return selected;
    }
    
    /**
     * Returns the single selected row of the run's test-case tree table, which can be a suite or a
     * case; two or more selected rows give null, and errors are logged and also give null.
     */
    public TestCase getSelectedTestCase(){
        
        TestCase selected = null;
        _debug(">>>>>>>>>>>>> UnitTestViewModel.getSelectedTestCase()...");
        try{
            UIXTreeTable table = getTestCasesTable();
            
            if (table != null){
                List tcNodes = TableUtilBean.getSelectedRowData(table);
                
                if (tcNodes.size() <= 1){
                    if (tcNodes.size() == 1){
                        selected = (TestCase)tcNodes.get(0);
                    }
                }
            }
            
        }catch (Exception x){
            _debug(x);
        }
        
        return selected;
    }    

    /**
     * This getter and the summary getters below return "" when no single run is selected, so the
     * summary fields render blank instead of failing.
     */
    public String getSelectedTestRunName(){
        TestRun testRun = getSelectedTestRun();
        return testRun != null? testRun.getName() : "";
    }
    
    public String getSelectedTestRunId(){
        TestRun testRun = getSelectedTestRun();
        return testRun != null? testRun.getId() : "";
    }

    public String getTotal(){
        TestRun testRun = getSelectedTestRun();
        return testRun != null? testRun.getTotal() : "";
    }
    
    public String getRunning(){
        TestRun testRun = getSelectedTestRun();
        return testRun != null? testRun.getRunning() : "";
    }
    
    public String getCompleted(){
        TestRun testRun = getSelectedTestRun();
        return testRun != null? testRun.getCompleted() : "";
    }
    
    public String getPassed(){
        TestRun testRun = getSelectedTestRun();
        return testRun != null? testRun.getPassed() : "";
    }

    public String getFailed(){
        TestRun testRun = getSelectedTestRun();
        return testRun != null? testRun.getFailed() : "";
    }

    public String getErrored(){
        TestRun testRun = getSelectedTestRun();
        return testRun != null? testRun.getErrored() : "";
    }

    public String getSuccessRate(){
        TestRun testRun = getSelectedTestRun();
        return testRun != null? testRun.getSuccessRate() : "";
    }

    /**
     * Same single-selection rule as getSelectedTestRun.
     */
    public boolean isTestRunSelected(){
        return getSelectedTestRun() != null;
    }
    
    /**
     * Builds a new two-level tree (suites with their cases as "kids") for the selected run, or an
     * empty tree when none is selected; errors are logged and the tree is built from whatever list
     * was reached.
     */
    public TreeModel getTestCases(){
        
        _debug("################ getTestCases() ");
        TestRun tRun = getSelectedTestRun();
        List<TestCase> tcs = new ArrayList<TestCase>();
        
        try{

            _debug("################ GET TEST CASES : selected TEstRun : "+tRun);
            UnitTestModel unitTestModel =  getUnitTestModel();
            
            tcs = tRun != null? unitTestModel.getTestCases(tRun) : 
                                new ArrayList<TestCase>();
            // The filter rewrites each suite's kids list in place: kids with statuses passed,
            // FAILED and error leave only the FAILED one. Top-level items are kept even when none
            // of their kids failed.
            if (getTestCaseFailuresOnly()){
                Iterator itr = tcs.iterator();
                while (itr.hasNext()){
                    
                    List<TestCase> filteredList = new ArrayList<TestCase>();
                    TestCase tSuite = (TestCase)itr.next();
                    
                    List<TestCase> kids = tSuite.getKids();
                    
                    Iterator itr1 = kids.iterator();
                    while (itr1.hasNext()){
                        
                        TestCase tCase = (TestCase)itr1.next();
                        if (tCase.getStatus().equalsIgnoreCase("failed")){
                            filteredList.add(tCase);
                        }
                        
                    }
                    //replace with new kids
                    tSuite.getKids().clear();
                    tSuite.getKids().addAll(filteredList);
                }
            }
        }catch (Exception x){
            _debug(x);
        }
        
        TreeModel treeModel = new ChildPropertyTreeModel(tcs,
                                                         "kids");
   
        return treeModel;
    
    }
    
    /**
     * Collects assertions for the selected tree row: for a suite, those of all its cases in order;
     * for a single case, only its own. With two cases of three assertions each, one of them failed
     * per case, the result is six rows, or two with failures-only on.
     */
    public List<TestAssertion> getTestAssertions(){
        
        List<TestAssertion> tas = new ArrayList<TestAssertion>();
        
        try{
            _debug(">>>>>>>>>>>>> UnitTestViewModel.getTestAssertions()");
            TestCase selectedTC = getSelectedTestCase();
            
            // A separate empty list is returned when no single row is selected; errors later in
            // the method return the assertions gathered so far.
            if (selectedTC == null){
                return new ArrayList<TestAssertion>();
            }
                
            _debug(">>>>>>>>>>>>> selected tc : "+selectedTC);
            
            List<TestCase> tcs = new ArrayList<TestCase>();
            
            if (selectedTC.isTestSuite()){
                _debug(">>>>>>>>>>>>> selected tc is a suite and the kids size : "+selectedTC.getKids().size());
                // This uses the suite's own kids list directly; it is only read below.
                tcs = selectedTC.getKids();
            }else{
                _debug(">>>>>>>>>>>>> selected tc is not a suite ");
                tcs.add(selectedTC);
            }
            
            _debug(">>>>>>>>>>>>> total tcs : "+tcs.size());
    
            for (int i=0;i< tcs.size();i++){
                
                Iterator itr = tcs.get(i).getTestAssertions().iterator();
                
                while (itr.hasNext()){
                    TestAssertion ta = (TestAssertion)itr.next();
                    
                    if (getAssertionFailuresOnly()){
                        if (ta.getStatus().equalsIgnoreCase("failed")){
                            tas.add(ta);
                        }
                    }
                    else{
                        tas.add(ta);    
                    }
                }
            }
            
            _debug(">>>>>>>>>>>>> total tas : "+tas.size());
            _debug(">>>>>>>>>>>>>>>>> Test Assertions : "+tas);
            
        }catch (Exception x){
            _debug(x);
        }
        
        return tas;
    }

    /**
     * Uses getSession(false), which per the Servlet API returns null instead of creating a session
     * when none exists.
     */
    public HttpSession getSession() {
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest req =
            (HttpServletRequest)context.getExternalContext().getRequest();

        return req.getSession(false);
    }
    
    /**
     * Stores the model's locator object in the HTTP session under "locator" before fetching
     * coverage, even when no run is selected; a missing session makes setAttribute throw, which is
     * logged and leads to an empty list.
     */
    public List<TestCoverage> getTestCoverages(){
        
        List<TestCoverage> tcList = new ArrayList<TestCoverage>();
        
        try{

            UnitTestModel model =  getUnitTestModel();
            Object loc = model.getLocatorObject();
            
            HttpSession session = getSession();
            session.setAttribute("locator", loc);

            TestRun tRun = getSelectedTestRun();
            UnitTestModel unitTestModel =  getUnitTestModel();
            
            tcList = tRun != null? unitTestModel.getTestCoverages(tRun) : 
                                new ArrayList<TestCoverage>();
        }catch (Exception x){
            _debug(x);
        }
        
        return tcList;
    }
    
    // -----------------------------------------------------------
    // SELECTION LISTENERS 
    // -----------------------------------------------------------

    public void testRunSelectionListener(SelectionEvent se){
        _debug("//////////////////////// TEST RUN SELECTION LISTENER ");
        
        refreshTestRunStatPanel();        
        refreshTestRunDetailsPanel();        
    }

    /**
     * The assertions shown depend on the selected case, so the old assertion selection is cleared
     * and the table repainted.
     */
    public void testCaseSelectionListener(SelectionEvent se){
        _debug("//////////////////////// TEST CASE SELECTION LISTENER ");
        
        refreshTestAssertionTable();
    }

    /**
     * Only logs; selecting an assertion changes no state here.
     */
    public void testAssertionSelectionListener(SelectionEvent se){
        _debug("//////////////////////// TEST ASSERTION SELECTION LISTENER ");
    }
 
    // -----------------------------------------------------------
    // TEST CASE ASSERTIONS - TABLE 
    // -----------------------------------------------------------
    public boolean getAssertionFailuresOnly() {
        return _showAssertionFailuresOnly;
    }

    public void setAssertionFailuresOnly(boolean assertionFailuresOnly) {
        this._showAssertionFailuresOnly = assertionFailuresOnly;
    }

    /**
     * Read by getTestCases each time the run's tree is built.
     */
    public boolean getTestCaseFailuresOnly() {
        return _showTestCaseFailuresOnly;
    }

    public void setTestCaseFailuresOnly(boolean testCaseFailuresOnly) {
        this._showTestCaseFailuresOnly = testCaseFailuresOnly;
    }

    public void setSelectedAssertion(TestAssertion assertion){
        _selectedAssertion = assertion;
    }
    
    public TestAssertion getSelectedAssertion(){
        return _selectedAssertion;
    }

    /**
     * Opens the flow trace for the assertion stored by setSelectedAssertion, resolving the
     * navigation handler by its expression name; it throws if no assertion has been stored, and
     * the outcome is whatever the handler returns.
     */
    public String launchFlowTrace(ActionEvent event){

        NavigationHandler navHandler = (NavigationHandler)AdfUtil.resolveVariable("emai_soa_composite_nav_handler");
        CompositeDN compositeDN = _selectedAssertion.getCompositeDNObject();
        String instanceID = _selectedAssertion.getCompositeId();
        
        CompositeInstanceDN compositeInstanceDN = new CompositeInstanceDN(compositeDN,
                                                                      instanceID);         
        
        return navHandler.goToFlowTrace(getAppModel(), compositeInstanceDN);              
    }

    /**
     * Reads the selected row of the assertions table, puts the instance DN in common format plus
     * the target name and type into page-flow scope for the next page, and returns an outcome with
     * the "dialog:" prefix, which Trinidad's dialog framework opens as a dialog.
     */
    public String goToFlowTrace(){

        _debug("----> UnitTestViewModel.goToFlowTrace() -----------------------");
        FacesContext fc = FacesContext.getCurrentInstance();
        fc.getViewRoot();
        
        UIXTable uiTable = getTestAssertionsTable();
        TestAssertion assertion = (TestAssertion)uiTable.getSelectedRowData();

        _debug("----> Selected Assertion : "+assertion);
        CompositeDN compositeDN = assertion.getCompositeDNObject();
        String instanceID = assertion.getCompositeId();
        
        CompositeInstanceDN compositeInstanceDN = new CompositeInstanceDN(compositeDN,
                                                                      instanceID);         
        _debug("--------> compositeDN : "+compositeDN);
        _debug("--------> instanceID : "+instanceID);
        _debug("--------> compositeInstanceDN : "+compositeInstanceDN);
        
        UnitTestModel unitTestModel = getUnitTestModel();
        
        RequestContext afContext = RequestContext.getCurrentInstance();        
        afContext.getPageFlowScope().put("sca_dn", compositeInstanceDN.getCommonFormat());
        afContext.getPageFlowScope().put("targetName", unitTestModel.getTargetName());
        afContext.getPageFlowScope().put("targetType", unitTestModel.getTargetType());
        
        return "dialog:fromTestRunPageToFlowTrace";                     
    }

    /**
     * Puts the selected assertion's member instance DN and the bean expression for the component
     * instance into page-flow scope, then picks the audit trail outcome from the component type
     * the model reports for the assertion's composite and component.
     */
    public String goToAuditTrail(){

        _debug("----> UnitTestViewModel.toToAuditTrail() -----------------------");
        FacesContext fc = FacesContext.getCurrentInstance();
        fc.getViewRoot();
        
        UIXTable uiTable = getTestAssertionsTable();
        TestAssertion assertion = (TestAssertion)uiTable.getSelectedRowData();

        _debug("----> Selected Assertion : "+assertion);
        RequestContext afContext = RequestContext.getCurrentInstance();
        
        AssemblyMemberInstanceDN _newAssemblyDN = assertion.getAssemblyMemberInstanceDN();
        _debug("\n\n\n\n\n\n\n\n==================================================\n\n\n\n\n\n\n\n");
        _debug("NEW Assembly Member Instance DN common format : "+_newAssemblyDN);
        _debug("\n\n\n\n\n\n\n\n==================================================\n\n\n\n\n\n\n\n");

        afContext.getPageFlowScope().put("sca_dn", _newAssemblyDN.getCommonFormat());
        afContext.getPageFlowScope().put("emObjectName", "viewScope.bpel_ComponentInstance");

        UnitTestModel unitTestModel = getUnitTestModel();
        String componentType = unitTestModel.getComponentType(assertion.getCompositeDN(), 
                                                              assertion.getComponentName());

        if (componentType != null){
            _debug("--------> Component Type : "+componentType);
        }

        _debug("--------> returning audit trail action : "+handleAuditTrailNavigation(componentType));

        // handleAuditTrailNavigation is a plain lookup, so calling it a second time here returns
        // the same outcome as in the debug line above.
        return handleAuditTrailNavigation(componentType);                     
    }

    /**
     * Maps the four known component types to their outcomes; any other type, including null,
     * returns a null outcome, which in JSF keeps the current view.
     */
    private String handleAuditTrailNavigation(String componentType){
        if ("bpel".equals(componentType)){
            return "goToBPELAuditTrail";
        }
        else if ("mediator".equals(componentType)){
            return "goToMediatorAuditTrail";
        }
        else if ("task".equals(componentType)){
            return "goToTaskAuditTrail";
        }
        else if ("decision".equals(componentType)){
            return "goToDecisionAuditTrail";
        }
        else{ 
            return null;
        }
    }
    
    // -----------------------------------------------------------
    // GETTERS
    // -----------------------------------------------------------
    
    public UnitTestModel getUnitTestModel(){
        
        CompositeCoreModel compositeModel = (CompositeCoreModel)getModel();
        if (compositeModel != null){
            return compositeModel.getUnitTestModel();
        }
        
        return null;
    }
    
    /**
     * Both value getters give "" when no assertion row is selected.
     */
    public String getCurrentAssertionExpectedValue(){
        TestAssertion current = getCurrentTestAssertion();
        return current != null? current.getExpectedValue() : "";
    }
    
    public String getCurrentAssertionActualValue(){
        TestAssertion current = getCurrentTestAssertion();
        return current != null? current.getActualValue() : "";
    }
    
    /**
     * Returns the assertions table's selected row data directly, without the single-row check that
     * the XML getters apply; the table must already be bound.
     */
    public TestAssertion getCurrentTestAssertion(){
        _debug("----> UnitTestViewModel.getCurrentTestAssertion() -----------------------");
        UIXTable uiTable = getTestAssertionsTable();
        TestAssertion assertion = (TestAssertion)uiTable.getSelectedRowData();
        return assertion;
    }
    
    // -----------------------------------------------------------
    // REFRESHERS
    // -----------------------------------------------------------
    
    public void refreshTestRunTable(){
        _debug("/////////////////// REFRESH TEST RUNS TABLE");
        UIXTable uiTable = getTestRunsTable();
        if (uiTable != null){
            RequestContext adfContext = RequestContext.getCurrentInstance();
            adfContext.addPartialTarget(uiTable);
        } 
    }
    
    public void refreshTestRunStatPanel(){
        _debug("/////////////////// REFRESH TEST RUN STAT PANEL");
        UIXComponent component = getTestRunStatPanel();
        if (component != null){
            RequestContext adfContext = RequestContext.getCurrentInstance();
            adfContext.addPartialTarget(component);
        } 
    }
    
    /**
     * Drops the cached case tree states so they are rebuilt for the newly selected run; when no
     * runs remain it also clears the table's own selected and disclosed keys, so old rows do not
     * stay open. Both tables are then queued for repaint.
     */
    public void refreshTestRunDetailsPanel(){
        _debug("/////////////////// REFRESH TEST RUN DETAILS PANEL");
        UIXTreeTable testCasesTable = getTestCasesTable();
        UIXTable testAssertionsTable = getTestAssertionsTable();
        
        if (testCasesTable != null){
            
            //clear existing selections and expanded states
            clearTCTreeSelectionState();
            
            //now check if we have results to display
            if (getTestRuns() == null || getTestRuns().getRowCount() <= 0){

                ((RichTreeTable)testCasesTable).getSelectedRowKeys().clear();
                ((RichTreeTable)testCasesTable).getDisclosedRowKeys().clear();
            }

            RequestContext adfContext = RequestContext.getCurrentInstance();
            
            adfContext.addPartialTarget(testCasesTable);
            
        } 

        if (testAssertionsTable != null){
            RequestContext adfContext = RequestContext.getCurrentInstance();
            
            adfContext.addPartialTarget(testAssertionsTable);
        } 
    }

    /**
     * Clearing the selection first means no assertion of the previously selected case stays
     * selected after the table shows the new case's assertions.
     */
    public void refreshTestAssertionTable(){
        _debug("/////////////////// REFRESH TEST ASSERTIONS TABLE");
        
        UIXTable table = getTestAssertionsTable();
        
        if (table != null){
            
            RowKeySet selectionState = table.getSelectedRowKeys();
            if (selectionState != null){
                // removeAll empties the set in place, and setting it back on the table applies the
                // cleared state.
                selectionState.removeAll();                
                table.setSelectedRowKeys(selectionState);
            }
            
            RequestContext adfContext = RequestContext.getCurrentInstance();
            adfContext.addPartialTarget(table);
        }
    }

    /**
     * Replaces the cached view selection with the first top-level row of a new tree when its row
     * count is known; the table's own selection is only read, not changed.
     */
    private void selectFirstOnTestCaseTreeTable(){
        _debug("/////////////////// SELECT FIRST ON TEST CASE TREE TABLE");
        
        UIXTreeTable table = getTestCasesTable();
        
        if (table != null){

            TreeModel treeModel = getTestCases();
            
            //set the selection state to the first row
            if (treeModel.getRowCount() != -1){
                table.getSelectedRowKeys();
                viewTCTreeSelectionState = new RowKeySetTreeImpl();
                viewTCTreeSelectionState.setCollectionModel(treeModel);
                treeModel.setRowIndex(0);
                viewTCTreeSelectionState.add(treeModel.getRowKey());
            }
        }
    }

    // -----------------------------------------------------------
    // NAVIGATION
    // -----------------------------------------------------------
    private void navigateToTab(String tabId){
        if (_unitTestTab != null){
            
            List children = _unitTestTab.getChildren();
            
            for (Object comp: children){
                
                UIXShowDetail childTab = (UIXShowDetail)comp;
                
                if (childTab.getId().equals(tabId)){
                    childTab.setDisclosed(true);
                }
                else{
                    childTab.setDisclosed(false);
                }
            }
            
            RequestContext.getCurrentInstance().addPartialTarget(_unitTestTab);
        }
    }

    // -----------------------------------------------------------
    // REFRESHERS
    // -----------------------------------------------------------
 
    public TestRunQueryModel getTestRunQueryModel() {
        
        if (getUnitTestModel().clearQueryModel()){
            _testRunQueryModel = new TestRunQueryModel();
        }
        
        return _testRunQueryModel;
    }

    /**
     * The cache is cleared before the repaints, so the runs table, stats and details all re-read
     * fresh data when they render.
     */
    public void refreshTestAction(ActionEvent event) {
        getUnitTestModel().clearTestRuns();
        refreshTestRunTable();
        refreshTestRunStatPanel();
        refreshTestRunDetailsPanel();
    }

    /**
     * Queues a client script that runs after the partial response, and also repaints the popup so
     * its content follows the current assertion selection; the page must define the named script
     * function.
     */
    public void showCompareXmlValuesDlg(ActionEvent event) {
        FacesContext fc = FacesContext.getCurrentInstance();
        ExtendedRenderKitService service =
            (ExtendedRenderKitService)Service.getRenderKitService(fc,
                                                                  ExtendedRenderKitService.class);

        service.addScript(fc, "showCompareXmlValuesDlg();");
        
        fc.getViewRoot();
        
        UIComponent popup = getCompareXmlValuesDlg();
        if (popup != null){
            RequestContext.getCurrentInstance().addPartialTarget(popup);
        }
    }

    /**
     * Works like showCompareXmlValuesDlg, but opens the test case definition popup, whose content
     * comes from getTestCaseDefinition.
     */
    public void showTestCaseDefinitionDlg(ActionEvent event) {

        FacesContext fc = FacesContext.getCurrentInstance();
        ExtendedRenderKitService service =
            (ExtendedRenderKitService)Service.getRenderKitService(fc,
                                                                  ExtendedRenderKitService.class);

        service.addScript(fc, "showTestCaseDefinitionDlg();");
        
        fc.getViewRoot();
        
        UIComponent popup = getTestCaseDefinitionDlg();
        if (popup != null){
            RequestContext.getCurrentInstance().addPartialTarget(popup);
        }
    }

    /**
     * Resets the execute model each time the popup fetches its content, so it never opens with
     * input left over from an earlier attempt.
     */
    public void initExecutePopup(PopupFetchEvent event) {
        getUnitTestModel().getExecuteModel().reset();
    }
    
    /**
     * Expanding the test-case tab clears every selection flag and disables Execute, so a return to
     * the tab starts with nothing selected; collapsing it does nothing.
     */
    public void discloseTestCaseTabListener(DisclosureEvent event){
       if (event != null){
            RichShowDetailItem comp = 
                (RichShowDetailItem)event.getSource();
            String componentId = comp.getId();
            boolean expanded = event.isExpanded();
            
           if (expanded){    
                
               //clear existing selection
               unSelectAllTestCases();
            }
           
        }
    }

    /**
     * Calls setSelected(false) on each top-level node and disables the Execute button; errors are
     * logged and ignored.
     */
    public void unSelectAllTestCases(){
        
        try{
            if (testCaseTreeList != null && !testCaseTreeList.isEmpty()){
                for (UnitTestCaseNode node: testCaseTreeList){
                    node.setSelected(false);
                }
            }
            
            RichCommandButton executeButton = getExecuteButton();
            if (executeButton != null){
                executeButton.setDisabled(true);
                RequestContext.getCurrentInstance().addPartialTarget(executeButton);
            }
        }
        catch(Exception x){
            _debug(x);
        }
    }

    /**
     * Expected value of the single selected assertion, pretty-printed when not blank. Because the
     * raw value is stored before convert runs, a conversion error returns it unformatted; no or
     * several selected rows give "".
     */
    public String getTestAssertionExpectedXML(){
        
        String xmlStr = "";
        
        try{
            
            UIXTable uiTable = getTestAssertionsTable();
            if (uiTable != null){
                TestAssertion selected = null;
                List assertions = TableUtilBean.getSelectedRowData(uiTable);
                
                if (assertions != null && assertions.size() == 1){
                    selected = (TestAssertion)assertions.get(0);
                }
                
                if (selected != null){
                    xmlStr = selected.getExpectedValue();
                }
                
                if (xmlStr != null && !"".equals(xmlStr.trim())){
                    xmlStr=BPELPrettyPrint.convert(xmlStr);
                    
                }        
            }
            
        }
        catch(Exception e){
            
        }

        return xmlStr;
    }

    /**
     * Same as getTestAssertionExpectedXML, but for the assertion's actual value.
     */
    public String getTestAssertionActualXML(){
        
        String xmlStr = "";
        
        try{
            
            UIXTable uiTable = getTestAssertionsTable();
            if (uiTable != null){
                TestAssertion selected = null;
                List assertions = TableUtilBean.getSelectedRowData(uiTable);
                
                if (assertions != null && assertions.size() == 1){
                    selected = (TestAssertion)assertions.get(0);
                }
                
                if (selected != null){
                    xmlStr = selected.getActualValue();
                }
                
                if (xmlStr != null && !"".equals(xmlStr.trim())){
                    xmlStr=BPELPrettyPrint.convert(xmlStr);
                    
                }        
            }
            
        }
        catch(Exception e){
            
        }

        return xmlStr;
    }

    // -----------------------------------------------------------
    // AFFORDANCE COMPONENTS
    // -----------------------------------------------------------
    
    private UIXComponent _unitTestTab = null;
    private RichCommandButton _executeButton = null;
    private RichTreeTable _testCaseTree = null;
    private UIXComponent _testRunStatPanel = null;
    private UIXComponent _testRunDetailsTab = null;
    private UIXTable _testRunsTable = null;
    private UIXTreeTable _testCasesTable = null;
    private UIXTable _testAssertionsTable = null;
    private UIXComponent _testCaseDefinitionDlg = null;
    private UIXTable _testCoverageTable = null;
    private UIXComponent _compareXmlValuesDlg = null;
    private UIXComponent _executePopup = null;

    public void setExecutePopup(UIXComponent component) {
        this._executePopup = component;
    }

    public UIXComponent getExecutePopup() {
        return _executePopup;
    }
    
    public void setCompareXmlValuesDlg(UIXComponent component) {
        this._compareXmlValuesDlg = component;
    }

    public UIXComponent getCompareXmlValuesDlg() {
        return _compareXmlValuesDlg;
    }

    public void setTestCoverageTable(UIXTable table) {
        this._testCoverageTable = table;
    }

    public UIXTable getTestCoverageTable() {
        return _testCoverageTable;
    }

    public void setTestCaseDefinitionDlg(UIXComponent component) {
        this._testCaseDefinitionDlg = component;
    }

    public UIXComponent getTestCaseDefinitionDlg() {
        return _testCaseDefinitionDlg;
    }

    public void setTestAssertionsTable(UIXTable table) {
        this._testAssertionsTable = table;
    }

    public UIXTable getTestAssertionsTable() {
        return _testAssertionsTable;
    }

    public void setTestCasesTable(UIXTreeTable table) {
        this._testCasesTable = table;
    }

    public UIXTreeTable getTestCasesTable() {
        return _testCasesTable;
    }

    public void setTestRunDetailsTab(UIXComponent comp) {
        this._testRunDetailsTab = comp;
    }

    public UIXComponent getTestRunDetailsTab() {
        return _testRunDetailsTab;
    }

    public void setTestRunsTable(UIXTable table) {
        this._testRunsTable = table;
    }

    public UIXTable getTestRunsTable() {
        return _testRunsTable;
    }

    public UIXComponent getUnitTestTab() {
        return _unitTestTab;
    }

    public void setUnitTestTab(UIXComponent component) {
        this._unitTestTab = component;
    }

    public RichCommandButton getExecuteButton() {
        return _executeButton;
    }

    public void setExecuteButton(RichCommandButton button) {
        this._executeButton = button;
    }

    public void setTestCaseTreeTable(RichTreeTable treeTable) {
        this._testCaseTree = treeTable;
    }

    public RichTreeTable getTestCaseTreeTable() {
        return _testCaseTree;
    }

    public UIXComponent getTestRunStatPanel() {
        return _testRunStatPanel;
    }

    public void setTestRunStatPanel(UIXComponent component) {
        this._testRunStatPanel = component;
    }

    // -----------------------------------------------------------
    // LOCATOR ERRORS
    // -----------------------------------------------------------
    
    public boolean checkLocatorException(){
        return getUnitTestModel().getLocatorAccessFlag().equals(UnitTestModel.LocatorAccess.EXCEPTION);
    }
    
    /**
     * The same text is used for both the summary and the detail of the error message.
     */
    public String getLocatorExceptionString(){
        return getUnitTestModel().getLocatorAccessExceptionString();
    }
    
    public void clearLocatorAccessObjects(){
        getUnitTestModel().clearLocatorAccessObjects();
    }

    /**
     * Adds a global error message (null client id) and then clears the model's locator state, so
     * the same failure is not reported again on the next action.
     */
    private void displayError(String displayHeader, String displayString) {
        FacesContext context = FacesContext.getCurrentInstance();
        context.addMessage(null,
                           new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                            displayHeader,
                                            displayString));     
        clearLocatorAccessObjects();
    }

    // -----------------------------------------------------------
    // NLS EMPTY TEXT
    // -----------------------------------------------------------
    
    public String getTestCaseTreeTableEmptyText()
    {
        return ResourceUtils.getInfraMessage(getUnitTestModel().getTestCaseTreeTableEmptyText(), 
                                             NLSUtil.getClientLocale());
    }

    public String getTestRunsTableEmptyText()
    {
        return ResourceUtils.getInfraMessage(getUnitTestModel().getTestRunsTableEmptyText(), 
                                             NLSUtil.getClientLocale());
    }

    public String getTestRunsCasesEmptyText()
    {
        return ResourceUtils.getInfraMessage(getUnitTestModel().getTestRunsCasesEmptyText(), 
                                             NLSUtil.getClientLocale());
    }

    public String getTestAssertionsTableEmptyText()
    {
        return ResourceUtils.getInfraMessage(getUnitTestModel().getTestAssertionsTableEmptyText(), 
                                             NLSUtil.getClientLocale());
    }

    public String getTestCoveragesTableEmptyText()
    {
        return ResourceUtils.getInfraMessage(getUnitTestModel().getTestCoveragesTableEmptyText(), 
                                             NLSUtil.getClientLocale());
    }

    /**
     * All tracing goes to the class logger at debug level, so these messages appear only when
     * debug logging is on.
     */
    public void _debug(String msg) {
        _log.debug(msg);
    }
    
    /**
     * Logs the throwable's message together with its stack trace, at debug level.
     */
    public void _debug(Throwable t) {
        _log.debug(t.getMessage(),t);
    }
}
