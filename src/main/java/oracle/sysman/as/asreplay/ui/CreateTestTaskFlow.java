/*
 * Backing bean for a task flow that creates or edits an asreplay test. The test being edited is
 * never held in a field: it is always the current row of the ASReplayTestVOIterator binding, and
 * testProperties holds only the id, name and description the page edits. The flow starts with
 * createTest, which adds a new row, or initializeTestForEdit, which finds a row from
 * pageFlowScope.testId; intializeWorkload can then attach the workload named by
 * pageFlowScope.wkldId. processSubmit checks that a workload is set, copies the trimmed name and
 * description onto the row, sets its status and commits through the Commit binding.
 */
package oracle.sysman.as.asreplay.ui;

import javax.faces.context.FacesContext;

import oracle.adf.model.BindingContext;
import oracle.binding.BindingContainer;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.uicli.binding.JUIteratorBinding;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayTestVORow;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayWorkloadVORow;
import oracle.sysman.as.asreplay.ui.model.AsreplayTest;
import oracle.sysman.as.asreplay.ui.util.AsAsreplayUiMsgUtil;
import oracle.sysman.emInternalSDK.core.testconsole.model.vo.common.ResourceTestMappingVORow;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * The CreateTest Task Flow backing bean.
 */
public class CreateTestTaskFlow
{
  /**
   * Injected through setTestProperties; createTest, initializeTestForEdit, processSubmit and
   * getTestId all dereference it, so it must be set before any of them runs.
   */
  private AsreplayTest testProperties;

  // Does this page flow operate in edit mode.
  private boolean inEditMode = false;
  // Was this page flow invoked with a workload parameter?
  private boolean calledWithWorkloadContext = false;

  /**
   * Title of the process, depending on edit mode
   * @return
   */
  public String getProcessName()
  {
    if (inEditMode)
    {
      return AsAsreplayUiMsgUtil.getString("CTTF_EDIT_TITLE");
    }
    else
    {
      return AsAsreplayUiMsgUtil.getString("CTTF_TITLE");
    }
  }

  private void passFailureMessage(String testName)
  {
    if (inEditMode)
    {
      AsAsreplayUiMsgUtil.passMessageByKey(AdfUtil.MESSAGE_TYPE.ERROR,
                                             "ENTITY_EDIT_FAIL", 
                                             AsAsreplayUiMsgUtil.getString("TEST"), testName);
    }
    else
    {
      AsAsreplayUiMsgUtil.passMessageByKey(AdfUtil.MESSAGE_TYPE.ERROR, 
                                          "ENTITY_CREATE_FAIL", 
                                          AsAsreplayUiMsgUtil.getString("TEST"), testName);
    }
  }

  private void passConfirmationMessage(String testName)
  {
    if (inEditMode)
    {
      AsAsreplayUiMsgUtil.passMessageByKey(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                            "ENTITY_EDIT_SUC",
                                            AsAsreplayUiMsgUtil.getString("TEST"),testName);
    }
    else
    {
      AsAsreplayUiMsgUtil.passMessageByKey(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "ENTITY_CREATE_SUC", 
                                          AsAsreplayUiMsgUtil.getString("TEST"), testName);
    }
  }

  /** 
   * Returns to previous task flow 
   * @return
   */
  public String processCancel()
  {
    return "cancel";
  }

  /**
   * Persist the test when submit clicked 
   * @return
   */
  public String processSubmit()
  {
    validate();
    // The check covers every faces message queued in this request of any severity, not only the
    // ones validate adds. Returning null keeps the user on the same page.
    if (FacesContext.getCurrentInstance().getMessages().hasNext())
    {
      // Can't persist with validation errors!
      return null;
    }
    ASReplayTestVORow test = getTest();
        String name = testProperties.getName();
        // A null name or description is stored as an empty string, and other values lose their
        // outer spaces, so "  Nightly  " is saved as "Nightly".
        test.setName(name != null ? name.trim() : "");
        String desc = testProperties.getDescription();
        test.setDescription(desc != null ? desc.trim() : "");
        // Status 2 is written on every submit, in create and edit mode alike, replacing the 4 that
        // createTest sets.
        test.setStatus(new oracle.jbo.domain.Number(2));
    try
    {
      commit();
      passConfirmationMessage(test.getName());
      return "submit";
    }
    catch (EMSystemException e)
    {
      // The row name is already trimmed at this point. The exception is rethrown after the failure
      // message is queued, so the caller still sees the commit failure.
      passFailureMessage(test.getName());
      throw e;
    }
  }

  /**
   * Creates a transient test object.
   * 
   */
  public void createTest()
  {
    BindingContainer bc = BindingContext.getCurrent().getCurrentBindingsEntry();
    // The createTest operation binding returns the new row. The type, owner (the current EM user),
    // location type 0 and status 4 are then filled in as defaults.
    ASReplayTestVORow test = (ASReplayTestVORow)bc.getOperationBinding("createTest").execute();
    test.setType("ASReplayTest");
    test.setStatus(new oracle.jbo.domain.Number(4));
    test.setOwner(EMExecutionContext.getExecutionContext().getEMUser());
    test.setLocationType(new oracle.jbo.domain.Number(0));
    // Copying the id lets getTestId answer for the new row. Making the row current lets getTest
    // and getWorkload find it.
    testProperties.setId(test.getId().longValue());;
    setTestIterator(test);
  }

    /**
     * Fetch existing test by key taskflow parameter and initialize it for editing
     * @return
     */
  public String initializeTestForEdit()
    {
      // The flag is set before the lookup, so it stays true even when the test is not found and
      // the flow cancels.
      inEditMode = true;
    ASReplayTestVORow test = findTest(getTestIdTaskFlowParameter());
    if (test != null)
    {
      // Must come before getWorkload, which reads the workload from the iterator's current row
      // rather than from the local variable.
      setTestIterator(test);
      if (getWorkload() == null)
      {
        AsAsreplayUiMsgUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, 
                                                    "TEST_IS_MISSING_WORKLOAD");
        return "cancel";
      }
      testProperties.setId(test.getId().longValue());;
      testProperties.setName(test.getName());
      testProperties.setDescription(test.getDescription());
        return "testFound";
      }
    oracle.jbo.domain.Number testIdParam = getTestIdTaskFlowParameter();
    // When the parameter is absent, the conditional yields a null Long, and the message argument
    // becomes the text "null".
    String testIdMsgArg = String.valueOf((testIdParam != null ? testIdParam.longValue() : null));
  
    AsAsreplayUiMsgUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, 
                                                "ENTITY_NOT_FOUND_WITH_ID", 
                                                AsAsreplayUiMsgUtil.getString("TEST"),
                                                testIdMsgArg);
      return "cancel";
    }

  /**
   * Fetch existing workload by key and initialize it.
   * @return
   */
  public String intializeWorkload()
    {
    ASReplayWorkloadVORow workload = findWorkload(getWkldIdTaskFlowParameter());
      if (workload != null)
      {
        // Only set when the workload is found. The overview page reads it through
        // isWorkloadSelectionDisabled to lock the workload picker.
        calledWithWorkloadContext = true;
      ASReplayTestVORow test = getTest();
      // getTest must already return a row here, so createTest or initializeTestForEdit has to run
      // before this method.
      test.setWorkload(workload);
        return "workloadInitialized";
      }
    oracle.jbo.domain.Number wkldIdParam = getWkldIdTaskFlowParameter();
    String wkldIdMsgArg = String.valueOf((wkldIdParam != null ? wkldIdParam.longValue() : null));
    
    AsAsreplayUiMsgUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR,
                                           "ENTITY_NOT_FOUND_WITH_ID", 
                                               AsAsreplayUiMsgUtil.getString("WORKLOAD"),
                                               wkldIdMsgArg);
      return "cancel";
    }

  /**
   * Validate workload existence for the current test to proceed.
   */
  private void validate()
    {
      validateWorkloadSelection();
    }

    /**
     * Ensure a workload was supplied:
     */
    private void validateWorkloadSelection()
    {
      if (getWorkload() == null)
      {
      // This only queues a message and does not stop execution; processSubmit detects the message
      // afterwards and refuses to persist.
      AsAsreplayUiMsgUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR,
                                             "CTTF_ERROR_WORKLOAD_SELECTION");
      }
    }

  private void commit()
    {
      BindingContainer bc = BindingContext.getCurrent().getCurrentBindingsEntry();
      bc.getOperationBinding("Commit").execute();
    }

  private oracle.jbo.domain.Number getWkldIdTaskFlowParameter()
    {
      oracle.jbo.domain.Number param = (oracle.jbo.domain.Number)AdfUtil.resolveVariable("pageFlowScope.wkldId");
      return param;
    }

  private oracle.jbo.domain.Number getTestIdTaskFlowParameter()
    {
      oracle.jbo.domain.Number param = (oracle.jbo.domain.Number)AdfUtil.resolveVariable("pageFlowScope.testId");
      return param;
    }

    private ASReplayWorkloadVORow findWorkload(oracle.jbo.domain.Number id)
    {
      if (id != null)
      {
      JUIteratorBinding iterBind =
        (JUIteratorBinding)AdfUtil.resolveVariable("bindings.ASReplayWorkloadVOIterator");
      // The id is matched against the rows the view object currently holds. Exactly one match is
      // accepted; zero or several matches give null.
      Row[] workloads = iterBind.getViewObject().getFilteredRows("Id", id);
      if (workloads.length == 1)
      {
        return (ASReplayWorkloadVORow)workloads[0];
      }
    }
      return null;
    }

  private ASReplayTestVORow findTest(oracle.jbo.domain.Number id)
    {
      if (id != null)
      {
      JUIteratorBinding iterBind =
        (JUIteratorBinding)AdfUtil.resolveVariable("bindings.ASReplayTestVOIterator");
      Row[] tests = iterBind.getViewObject().getFilteredRows("Id", id);
      if (tests.length == 1)
      {
        return (ASReplayTestVORow)tests[0];
      }
    }
      return null;
    }

    private void setTestIterator(ASReplayTestVORow test)
    {
    JUIteratorBinding testIterBind =
      (JUIteratorBinding)AdfUtil.resolveVariable("bindings.ASReplayTestVOIterator");
      // The key is passed in string form to make this row current; from then on getTest returns
      // it.
      testIterBind.setCurrentRowWithKey(test.getKey().toStringFormat(true));
    }

    public ASReplayTestVORow getTest()
    {
    JUIteratorBinding iterBind =
      (JUIteratorBinding)AdfUtil.resolveVariable("bindings.ASReplayTestVOIterator");
    ASReplayTestVORow test = (ASReplayTestVORow)iterBind.getCurrentRow();
      return test;
    }

    public ASReplayWorkloadVORow getWorkload()
    {
      ASReplayWorkloadVORow workload = null;
    ASReplayTestVORow test = getTest();
      if (test != null)
      {
    // Only the first resource link is used. Its resource id must match a row in
    // ASReplayWorkloadVOIterator, otherwise the result is null even though a link exists.
    RowIterator workloadTestMappingIter = test.getResourceLinks();
        if (workloadTestMappingIter.hasNext())
        {
      ResourceTestMappingVORow workloadTestMapping = (ResourceTestMappingVORow)workloadTestMappingIter.next();
          workload = findWorkload(workloadTestMapping.getResourceId());
        }
      }
      return workload;
    }

    public oracle.jbo.domain.Number getTestId()
    {
    return new oracle.jbo.domain.Number(testProperties.getId());
    }

  public boolean isInEditMode()
    {
      return inEditMode;
    }

  public boolean getCalledWithWorkloadContext()
    {
      return calledWithWorkloadContext;
    }

  public void setTestProperties(AsreplayTest testProperties)
  {
    this.testProperties = testProperties;
  }

  public AsreplayTest getTestProperties()
  {
    return testProperties;
  }

}
