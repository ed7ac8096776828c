/*
 * Backs the home page: on construction it runs the workload and test operation bindings,
 * re-queries the current workload's properties and creates the workload storage credential bean.
 * getTestList builds a tree of test beans with their trial rows from the test iterator, caches it
 * and sorts it, and reset drops that cache so the next call rebuilds it. The selectedTests and
 * selectedTrials lists hold the table selection and feed the trial count, the completion checks
 * and the selected row key set. The delete-workload dialog targets the credential bean at
 * workloadStorageHostName, so that host name must be set before prepareForDeleteWorkloadDialog is
 * called.
 */
package oracle.sysman.as.asreplay.ui.pagemodel;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import oracle.adf.model.binding.DCIteratorBinding;
import oracle.binding.OperationBinding;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSet;
import oracle.jbo.RowSetIterator;
import oracle.jbo.uicli.binding.JUIteratorBinding;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayTestVORow;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayTrialVORow;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayWorkloadVORow;
import oracle.sysman.as.asreplay.ui.TestTableTestRowBean;
import oracle.sysman.as.asreplay.ui.TestTableTrialRowBean;
import oracle.sysman.as.asreplay.ui.util.AsreplayUtil;
import oracle.sysman.as.asreplay.ui.util.CredentialUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.view.table.RowKeyPropertyModel;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.SortCriterion;

public class AsreplayHomePageModel extends EMObject {

    /**
     * Page definition name that every AsreplayUtil binding lookup in this class resolves against;
     * getTestList reaches its iterator through an EL expression instead.
     */
    private static final String ASREPLAY_HOME_PAGE_DEF =
        "oracle_sysman_as_asreplay_ui_asreplayHomePageDef";

    private boolean deleteWorkloadFiles;
    private String deleteWorkloadFilesJobName;

    private String workloadStorageHostName;
    private String workloadStorageLoc;
    private EMCredsSegmentBean workloadStorageCredBean;

    private RowKeyPropertyModel testTableDataModel;
    /**
     * Both selection lists start empty rather than null, so the trial count and completion checks
     * can test their size directly until a setter replaces them.
     */
    private ArrayList<TestTableTestRowBean> selectedTests = new ArrayList<TestTableTestRowBean>();
    private ArrayList<TestTableTrialRowBean> selectedTrials = new ArrayList<TestTableTrialRowBean>();

    /**
     * Cached test tree; null means the next getTestList call rebuilds it from the bindings.
     */
    private ChildPropertyTreeModel testTableChildPropertyTreeModel = null;


    /**
     * Runs once after the bean is created; the iterators are executed before the credential bean
     * is set up.
     */
    @PostConstruct
    public void initializeData() {
        initializeIterators();
        initializeWorkloadStorageCredBean();
    }

    /**
     * Clears the test tree model currently being maintained in model
     */
    public void reset() {
        // Only the cached tree is dropped; the selection lists are kept, so selected keys can
        // still refer to rows that are missing after the rebuild.
        testTableChildPropertyTreeModel = null; 
    }

    private void initializeIterators() {

        OperationBinding asreplayWorkloadExecute =
            AsreplayUtil.findOperationBinding(ASREPLAY_HOME_PAGE_DEF,
                                              "ASReplayWorkloadExecute");
        // The workload query runs first, because refetchWorkloadTableCurrentRowProps reads the
        // current row of the workload iterator it fills.
        asreplayWorkloadExecute.execute();

        OperationBinding asreplayTestExecute =
            AsreplayUtil.findOperationBinding(ASREPLAY_HOME_PAGE_DEF,
                                              "ASReplayTestExecute");

        asreplayTestExecute.execute();

        refetchWorkloadTableCurrentRowProps();
    }

    /**
     * Each step is null-checked, so a missing binding, no current row or no properties rowset
     * leaves everything as it was instead of failing.
     */
    private void refetchWorkloadTableCurrentRowProps() {
        // Re-execute the current workload row's properties rowset to get a fresh set of rows
        String asreplayWorkloadIterName = "ASReplayWorkloadVOIterator";

        DCIteratorBinding workloadIterBind = 
            AsreplayUtil.findIteratorBinding(ASREPLAY_HOME_PAGE_DEF,
                                             asreplayWorkloadIterName);

        if (workloadIterBind != null)
        {
            Row currRow = workloadIterBind.getCurrentRow();

            if (currRow != null)
            {
                ASReplayWorkloadVORow workload = (ASReplayWorkloadVORow)currRow;

                if (workload != null)
                {
                     // The properties accessor is cast to RowSet so that executeQuery can run it
                     // again and drop stale rows.
                     RowSet rowset = (RowSet)workload.getProperties();

                     if (rowset != null)
                     {
                         rowset.executeQuery();
                     }
                }
            }
        }
    }

    /**
     * Returns a list of at most one element: the current row of the workload iterator, or an empty
     * list when there is no current row.
     */
    public ArrayList<ASReplayWorkloadVORow> getSelectedWorkloads() {

        // Only the current workload row counts as selected
        ArrayList<ASReplayWorkloadVORow> selectedWorkloads =
            new ArrayList<ASReplayWorkloadVORow>();

        String asreplayWorkloadIterName = "ASReplayWorkloadVOIterator";
        DCIteratorBinding iterBind = 
        AsreplayUtil.findIteratorBinding(ASREPLAY_HOME_PAGE_DEF, 
                                           asreplayWorkloadIterName);

        ASReplayWorkloadVORow currentWorkload = 
            (ASReplayWorkloadVORow)iterBind.getCurrentRow();

        // Nothing is selected
        if (currentWorkload == null) {
            return selectedWorkloads;
        }

        selectedWorkloads.add(currentWorkload);

        return selectedWorkloads;
    }

    private void initializeWorkloadStorageCredBean() {
        // The credential segment bean is created under a fixed name and then initialized by
        // CredentialUtil before the page uses it.
        workloadStorageCredBean =
                EMCredentialObjectFactory.createCredsSegmentBean("asreplay_home_workload_storage_instance1");
        CredentialUtil.initializeCredentialBean(workloadStorageCredBean);
    }

    /**
     * Clears any credentials left from an earlier dialog before targeting the bean at the storage
     * host; when the host name is null the bean stays cleared.
     */
    public void prepareForDeleteWorkloadDialog() {
        CredentialUtil.clearCredentialBean(workloadStorageCredBean);
        populateWorkloadStorageCredBean(workloadStorageHostName);
    }

    private void populateWorkloadStorageCredBean(String workloadStorageHostName) {
        if (workloadStorageHostName != null) {
            CredentialUtil.
            updateCredentialBeanTarget(workloadStorageCredBean, workloadStorageHostName, 
                                       "host");
        }
    }

    /**
     * Rebuilds the tree only when the cache is null, so changes to the rows are not seen until
     * reset or setTestTableChildPropertyTreeModel clears it.
     */
    public ChildPropertyTreeModel getTestList()  {
        
        if(testTableChildPropertyTreeModel == null){

            // Create ChildPropertyTreeModel list from all the tests 
        
            ArrayList<TestTableTestRowBean> tests = new ArrayList<TestTableTestRowBean>();

            JUIteratorBinding testIter = 
                (JUIteratorBinding)AdfUtil.resolveVariable("bindings.ASReplayTestVOIterator");
            RowSetIterator testRowIter = null;
            
            try {
                // Walks a separate iterator over the binding's row set, so the loop does not move
                // the current row of the page's test iterator.
                testRowIter = testIter.getRowSetIterator().getRowSet().createRowSetIterator("null");
                while (testRowIter.hasNext()) {
                    Row row = testRowIter.next();
                    ASReplayTestVORow testRow = (ASReplayTestVORow)row;
                    // Only rows whose type is "ASReplayTest" become test beans; rows of any other
                    // type are skipped.
                    if("ASReplayTest".equals(testRow.getType())){

                        TestTableTestRowBean testBean = new TestTableTestRowBean();
                        testBean.setId(testRow.getId());
                        testBean.setWorkloadId(testRow.getWorkloadId());
                        testBean.setWorkloadName(testRow.getWorkloadName());
                        testBean.setName(testRow.getName());
                        testBean.setOwner(testRow.getOwner());
                        testBean.setNumberOfTrials(testRow.getNumberOfTrials());
                        testBean.setCreationDate(testRow.getCreationDate());
                        testBean.setDescription(testRow.getDescription());

                        // Add the test's trial rows to the test bean

                        RowIterator trialRowIter = testRow.getASReplayTrials();
                        // Every trial row of the test goes into the bean, and these trials become
                        // the bean's child nodes in the tree.
                        while (trialRowIter.hasNext()) {
                            ASReplayTrialVORow trialRow = (ASReplayTrialVORow)trialRowIter.next();
                            testBean.addTrial(trialRow);
                        }
                        
                        tests.add(testBean);
                    }
                }
            } finally {
                // Closes the separate iterator even when building a bean throws, so it is not left
                // open on the row set.
                testRowIter.closeRowSetIterator();
            }


            // The "trials" property of each test bean supplies its children, giving a two-level
            // tree with tests at the top and their trials under them.
            testTableChildPropertyTreeModel = new ChildPropertyTreeModel(tests, "trials");

            List<SortCriterion> criteria = new ArrayList<SortCriterion>();
            // The false flag sorts by creation date descending, so the newest test comes first;
            // every later criterion is ascending, e.g. two tests created at the same time are then
            // ordered by name.
            criteria.add(new SortCriterion("sortMap.creationDate",false));
            criteria.add(new SortCriterion("sortMap.name",true));
            criteria.add(new SortCriterion("sortMap.owner",true));
            criteria.add(new SortCriterion("sortMap.workloadName",true));
            criteria.add(new SortCriterion("sortMap.systemName",true));
            criteria.add(new SortCriterion("sortMap.statusLabel",true));
            criteria.add(new SortCriterion("sortMap.numberOfTrials",true));
            criteria.add(new SortCriterion("sortMap.description",true));
            testTableChildPropertyTreeModel.setSortCriteria(criteria);

        }

        return testTableChildPropertyTreeModel;
    }

    /**
     * Reads the trial count from the row of the first selected test only, going through the bean's
     * row rather than the bean's own field; with no selection the result is 0.
     */
    public int getSelectedTestNumberOfTrials() {

        ArrayList<TestTableTestRowBean> selectedTests = getSelectedTests();
        int numberOfTrials = 0;

        if (selectedTests.size() != 0) {
            numberOfTrials = selectedTests.get(0).getASReplayTestVORow().getNumberOfTrials();
        }

        return numberOfTrials;
    }

    /* 
     * Checks whether all trials of the selected tests have completed.
     * 
     * @return false if any trial of the selected tests still has status 1,
     * otherwise true
     *
     */
    public boolean getSelectedTestTrialsCompleted() {

        // Stays true when no test is selected; the loop returns false at the first trial of any
        // selected test whose status equals 1, without checking the rest.
        boolean trialsCompleted = true;
        ArrayList<TestTableTestRowBean> selectedTests = getSelectedTests();

        // For each selected Test & for each trial in each Tests if the trial is not completed then the Tests is still running
        if(selectedTests.size() > 0){
            for(TestTableTestRowBean test: selectedTests){
                RowIterator trials = test.getASReplayTestVORow().getASReplayTrials();
                while (trials.hasNext()) {
                    ASReplayTrialVORow trialRow = (ASReplayTrialVORow)trials.next();
                    if(trialRow.getStatus().equals(1)){
                        //return false on first instant of a trial that is still active.
                        return false;
                    }
                }
            }
        }
        return trialsCompleted;
    }

    public boolean getSelectedTrialCompleted() {
        
        // Only the first selected trial is checked, and with no trial selected the result is true.
        TestTableTrialRowBean selectedTrial = getSelectedTrials().isEmpty() ? null : getSelectedTrials().get(0);
        
        if(selectedTrial!=null && selectedTrial.getStatus().equals(1)){
            return false;
        }

        return true;
    }

    /**
     * Builds a new key set on each call from the two selection lists and never caches it. A test
     * key is [testId], and a trial key is [testId, trialId], which follows the trial's path in the
     * tree; e.g. test 5 with trial 12 gives [5] and [5, 12].
     */
    public RowKeySet getTestTableSelectedRowKeySet() { 

        // Mark the selected RowKeys: [testId] for tests, [testId, trialId] for trials
        RowKeySet rks = new RowKeySetImpl(); 
        rks.setCollectionModel(getTestTableDataModel());

        for(TestTableTestRowBean test: selectedTests){
            List<oracle.jbo.domain.Number> testKeyList = new ArrayList<oracle.jbo.domain.Number>();
            testKeyList.add(test.getId()); // rowKey = testId
            rks.add(testKeyList);
        }
        for(TestTableTrialRowBean trial: selectedTrials){
            List<oracle.jbo.domain.Number> trialKeyList = new ArrayList<oracle.jbo.domain.Number>();
            trialKeyList.add(trial.getTestId()); // rowKey = testId
            trialKeyList.add(trial.getId()); // rowKey = testId:trialId
            rks.add(trialKeyList);
        }

        return rks; 
    }

    public void setDeleteWorkloadFiles(boolean deleteWorkloadFiles) {
        this.deleteWorkloadFiles = deleteWorkloadFiles;
    }

    public boolean getDeleteWorkloadFiles() {
        return deleteWorkloadFiles;
    }

    public void setDeleteWorkloadFilesJobName(String deleteWorkloadFilesJobName) {
        this.deleteWorkloadFilesJobName = deleteWorkloadFilesJobName;
    }

    public String getDeleteWorkloadFilesJobName() {
        return deleteWorkloadFilesJobName;
    }

    public void setWorkloadStorageHostName(String workloadStorageHostName) {
        this.workloadStorageHostName = workloadStorageHostName;
    }

    public String getWorkloadStorageHostName() {
        return workloadStorageHostName;
    }

    public void setWorkloadStorageLoc(String workloadStorageLoc) {
        this.workloadStorageLoc = workloadStorageLoc;
    }

    public String getWorkloadStorageLoc() {
        return workloadStorageLoc;
    }

    //Getter and Setters for Workload
    public void setWorkloadStorageCredBean(EMCredsSegmentBean workloadStorageCredBean) {
        this.workloadStorageCredBean = workloadStorageCredBean;
    }

    public EMCredsSegmentBean getWorkloadStorageCredBean() {
        return workloadStorageCredBean;
    }

    //Getter for Test Table
    public RowKeyPropertyModel getTestTableDataModel() {
        return testTableDataModel;
    }
 
    //Setters and Getters for Test & Trial selected bean list
    public void setSelectedTests(ArrayList<TestTableTestRowBean> selectedTests) {
        this.selectedTests = selectedTests;
    }

    public ArrayList<TestTableTestRowBean> getSelectedTests() {
        return selectedTests;
    }

    /**
     * Replaces the whole list reference; callers share the list object and do not get a copy.
     */
    public void setSelectedTrials(ArrayList<TestTableTrialRowBean> selectedTrialTests) {
        this.selectedTrials = selectedTrialTests;
    }

    public ArrayList<TestTableTrialRowBean> getSelectedTrials() {
        return selectedTrials;
    }

    //Setter & getter for  ChildPropertyTreeModel
    public void setTestTableChildPropertyTreeModel(ChildPropertyTreeModel childPropertyTreeModel) {
        // Replaces the cache directly; passing null has the same effect as reset.
        testTableChildPropertyTreeModel = childPropertyTreeModel;
    }

    public ChildPropertyTreeModel getTestTableChildPropertyTreeModel() {
        return testTableChildPropertyTreeModel;
    }
}
