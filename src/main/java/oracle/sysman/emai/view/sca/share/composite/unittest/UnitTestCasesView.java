/*
 * Backs a tree table of test suites and their test cases, built on demand from the test cases of
 * the "unittest_model" bean. The cached tree model is shared by the expand-state, selection-state,
 * selection-listener and add/remove code, so their row keys all refer to one model. The selection
 * listener widens the user's choice so that selecting or deselecting a suite row applies to every
 * case under it. It then stores the result in the cached selection set and pushes it onto the
 * "emTemplate:testsuiteTreeTable" component. execute reads that component's selection and groups
 * the chosen case names by parent suite. It passes them to the model, recording the new run's name
 * as current on success and an empty name otherwise.
 */
package oracle.sysman.emai.view.sca.share.composite.unittest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;

import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.share.composite.unittest.UnitTestCaseNode;
import oracle.sysman.emai.model.sca.share.composite.unittest.UnitTestModel;

import org.apache.myfaces.trinidad.component.UIXTreeTable;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * This class backs the unit test suite / test case tree and its selection
 */
public class UnitTestCasesView
{
    private RowKeySet         _treeState;
    public static String      BEAN_NAME = "unittest_viewmodel";
    private TreeModel         _treeModel;

    

    public TreeModel getTreeModel()
    {
        System.out.println("Check Testsuites View");
        // Built on the first call and cached, so every later call returns the same instance.
        if (_treeModel == null)
          {
              //create the model
              System.out.println( "Create new testsuite tree model" );
              UnitTestModel ftPageModel = 
                (UnitTestModel)AdfUtil.resolveVariable("unittest_model");

              TreeModel treeModel = null;

                // Each node's children are read from its "kids" property, with suites at the top
                // level and their cases one level below.
                treeModel =
                  new ChildPropertyTreeModel(ftPageModel.getTestCases(),
                                             "kids");
            
              _treeModel = treeModel;
          }
        return _treeModel;
    }
    
    
    public RowKeySet getTreeState()
    {
        System.out.println( "Check Testsuites tree state" );
        // A new set is built on each call and filled with every row, so the tree is rendered fully
        // expanded.
        RowKeySet treeState = new RowKeySetTreeImpl();
        TreeModel model = getTreeModel();
        treeState.setCollectionModel(model);
        treeState.setContained(true);
        treeState.addAll();
        return treeState;
    }

    RowKeySet _selectedState;

    public RowKeySet getSelectedState()
    {
        System.out.println( "Check Testsuites sel tree state" );
        // Created once and kept, so the selection written by selectionLsnr is what later calls
        // return.
        if(_selectedState == null) {
            System.out.println( "Create Testsuites sel tree state" );
            _selectedState = new RowKeySetTreeImpl();
            TreeModel model = getTreeModel();
            _selectedState.setCollectionModel(model);
        }
        return _selectedState;
    }


    // Selecting or deselecting a test suite selects or deselects all of its test cases
    public void selectionLsnr(SelectionEvent se) {
        UIXTreeTable tree = (UIXTreeTable)se.getSource();
        // The clone keeps the component's own selection set unchanged while keys are added and
        // removed.
        RowKeySet selectionState = tree.getSelectedRowKeys().clone();
        System.out.println("Current index=" + tree.getRowIndex());
        System.out.println("Current set=" + selectionState);
        System.out.println("Current object=" + tree.getRowData());
        TreeModel tm = getTreeModel();
        RowKeySet treeState = new RowKeySetTreeImpl();
        // Working copy that starts from the current selection and receives every adjustment before
        // being published.
        treeState.setCollectionModel(tm);
        // keep track of all remaining selected
        treeState.addAll(selectionState);
        Iterator keys;
        RowKeySet aSet = se.getRemovedSet();
        System.out.println("remove set=" + aSet);
        // For each deselected suite, the suite and its cases are dropped from the working set.
        // Example: selection {S1, S1/a, S1/b} with S1 deselected leaves {S1/a, S1/b} in the clone,
        // and remove drops both because their parent name is S1.
        if(aSet != null) {
            keys = aSet.iterator();
            String testsuite = null;
            while(keys.hasNext()) {
                Object key = keys.next();
                // Positions the component on that row so getRowData returns its node; this moves
                // the tree's current row.
                tree.setRowKey(key);
                UnitTestCaseNode node = (UnitTestCaseNode)tree.getRowData();
                System.out.println("remove node=" + node.getName());
                if(node.isTestSuite()) {
                    testsuite = node.getName();
                    System.out.println("remove testsuite=" +testsuite);
                    remove(tm, testsuite, tree, selectionState, treeState);
                } 
            }
        }

        aSet = se.getAddedSet();
        System.out.println("add set=" + aSet);
        if(aSet != null) {
            keys = aSet.iterator();
            String testsuite = null;
            while(keys.hasNext()) {
                Object key = keys.next();
                tree.setRowKey(key);
                UnitTestCaseNode node = (UnitTestCaseNode)tree.getRowData();
                System.out.println("add node=" + node.getName());
                // A suite's existing entries are cleared and the whole suite is re-added. Example:
                // with only S2/a selected, selecting S2 yields S2, S2/a and every other case of
                // S2.
                if(node.isTestSuite()) {
                    testsuite = node.getName();
                    System.out.println("remove testsuite=" +testsuite);
                    remove(tm, testsuite, tree, selectionState, treeState);
                    add(tm, testsuite, treeState);
                }
            }
        }

        System.out.println("Old selection " + selectionState);
        // Only the clone is emptied; the cached selection set is then overwritten with the working
        // set.
        selectionState.removeAll();
        RowKeySet _sel = getSelectedState();
        _sel.removeAll();
        _sel.addAll(treeState);
        System.out.println("New selection " + _sel);
        treeState.removeAll();

        FacesContext fc = FacesContext.getCurrentInstance();
        UIViewRoot uivr = fc.getViewRoot();
        UIXTreeTable tt = (UIXTreeTable)uivr.findComponent("emTemplate:testsuiteTreeTable");
        // The same absolute component id is looked up again in execute, which reads the selection
        // stored here.
        tt.setSelectedRowKeys(_sel);
        System.out.println("Current selection " + tt.getSelectedRowKeys());
    }

    public void add(TreeModel tm, String testsuite, RowKeySet set) {
        // The model is reset to the root, so the loop walks only top-level suite rows, matching
        // names case-insensitively.
        tm.setRowKey(null);
        int c = tm.getRowCount();
        System.out.println("Testsuites=" +c);
        for(int i=0; i<c; i++) {
            tm.setRowIndex(i);
            UnitTestCaseNode f = (UnitTestCaseNode)tm.getRowData();
            System.out.println("Check add=" + f.getName());
            if(f != null && testsuite != null && f.isTestSuite() && f.getName().equalsIgnoreCase(testsuite)) {
                set.add(tm.getRowKey());
                System.out.println("adding Branch=" + f.getName());
                System.out.println("Has Testcases" + tm.isContainer());
                if(tm.isContainer()) {
                    // Entering the suite exposes its direct children; exiting restores the top
                    // level, so the outer index i stays valid.
                    tm.enterContainer();
                    int cc = tm.getRowCount();
                    for(int j=0; j<cc; j++) {
                        tm.setRowIndex(j);
                        set.add(tm.getRowKey());
                    }
                        tm.exitContainer();
                }
            }
        }
    }

    public void remove(TreeModel tm, String testsuite, UIXTreeTable tree, RowKeySet set, RowKeySet newset) {
        // Iterates the old selection while removing from the separate working set. A row matches
        // if it is the named suite or its parent name equals the suite name, ignoring case.
        Iterator keys = set.iterator();
            while(keys.hasNext()) {
                Object key = keys.next();
                tree.setRowKey(key);
                UnitTestCaseNode node = (UnitTestCaseNode)tree.getRowData();
                System.out.println("to remove " + node.getName());
                if(node.isTestSuite() && node.getName().equalsIgnoreCase(testsuite)) {
                    newset.remove(key);
                } else if (node.getParentName()!=null && node.getParentName().equalsIgnoreCase(testsuite)) {
                    newset.remove(key);
                } 
                System.out.println("kept " + node.getName());
        }
    }

    public void execute() {
        System.out.println("Execute testcases");
        UnitTestModel ftPageModel = 
          (UnitTestModel)AdfUtil.resolveVariable("unittest_model");

        try {
            FacesContext fc = FacesContext.getCurrentInstance();
            UIViewRoot uivr = fc.getViewRoot();
            UIXTreeTable tree = (UIXTreeTable)uivr.findComponent("emTemplate:testsuiteTreeTable");
            RowKeySet selectionState = tree.getSelectedRowKeys().clone();
            HashMap<String, List<String>>testsuites = new HashMap<String, List<String>>();
            if(selectionState != null) {
                Iterator keys = selectionState.iterator();
                String testsuite = null;
                while(keys.hasNext()) {
                    Object key = keys.next();
                    tree.setRowKey(key);
                    UnitTestCaseNode node = (UnitTestCaseNode)tree.getRowData();
                    // Suite rows are skipped and only cases are grouped under their parent name.
                    // Example: {S1, S1/a, S1/b, S2/c} becomes {S1:[a, b], S2:[c]}.
                    if(!node.isTestSuite()) {
                        testsuite = node.getParentName();
                        List<String> list = testsuites.get(testsuite);
                        if(list == null) {
                            list = new ArrayList<String>();
                            testsuites.put(testsuite, list);
                        }

                        System.out.println("Add to testrun " + node.getName());
                        list.add(node.getName());
                    }
                }
            }
            // On success the executed run's name becomes the current test run and the method
            // returns. A false result or any exception falls through to the reset below.
            if(ftPageModel.execute( testsuites )) {
                ftPageModel.setCurrentTestrun(ftPageModel.getExecuteModel().getName());
                System.out.println("goToTestRun");
                return;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        if(ftPageModel != null) {
            // Clears the current test run when execution did not succeed.
            ftPageModel.setCurrentTestrun("");
        }
        System.out.println("goToTestExecute");
    }
}
