package oracle.sysman.core.mext.view;

import java.io.InputStream;
import java.sql.Connection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;
import javax.faces.event.ActionEvent;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.BlobDomain;
import oracle.sysman.core.mext.uimodel.util.MextUiModelUtil;
import oracle.sysman.core.mext.uimodel.view.EmMextColumnsVORowImpl;
import oracle.sysman.core.mext.util.MextMetricResult;
import oracle.sysman.core.mext.util.MextTargetSelection;
import oracle.sysman.core.mext.util.MextUiUtil;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.mext.model.util.MetricExtension;
import oracle.sysman.emSDK.core.mext.model.util.MextService;
import oracle.sysman.emSDK.core.mext.model.util.MextServiceFactory;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.metrics.target.CollectionUtil;
import oracle.sysman.eml.metrics.target.TargetAgentInfo;
import oracle.sysman.sdkImpl.core.mext.model.util.MextUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import org.apache.myfaces.trinidad.model.TreeModel;

public class CreateWizardTrainBean extends AbstractTrainViewBean {

private String operationType;
private String mextName;
private oracle.jbo.domain.Number mextVersion;
private TreeModel treeModel;
private List<String> columnNames;
private List<MextTargetSelection> m_selectedTargets;
private static Logger m_log = Logger.getLogger(CreateWizardTrainBean.class);
private static String hexToRawStr = "hexToRaw(";
private List<MextMetricResult> results;
private Object notifyFlag;
private List testOperationsList;
private List testOperationsType;

  /**
   * Called on each step of the progress dialog: starts the test thread on the first call
   * and shows the progress messages collected since the previous step.
   */
  public void progressDialogStep() {
    final String cM = "progressDialogStep ";
    try {
      // The thread is created only on the first call; later calls reuse it and only drain the
      // message queue.
      if (t == null) { // first step, start the worker thread
        pt = new ProgressThread(this);
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        pt.setLocale(locale);
        t = new Thread(pt);
        t.start();
      }
      // Pauses so messages can accumulate between dialog refreshes.
      Thread.sleep(500L);
      String progressMsg = "";
      // Messages are joined with newlines, with none after the last one; an empty queue clears the
      // shown message.
      while (progressMsgList.size() > 0) {
        progressMsg = progressMsg + (String)progressMsgList.get(0);
        if (progressMsgList.size() != 1)
          progressMsg = progressMsg + "\n";
        progressMsgList.remove(0);
      } // while
      ph.setCurrentMessage(progressMsg);
    } // try
    catch (Exception e) {
      m_log.severe(cM + "exception: " + e.getMessage(), new Object[0]);
    } // catch
  } // progressDialogStep()

  public void cancelProgressDialog() {
    final String cM = "cancelProgressDialog ";
    int currentValue = (int)(ph.getValue());
    Integer currOperation;
    // The progress value counts completed operations; once it reaches the number of queued
    // operations there is no current operation, and the value itself is used as the switch key,
    // which falls to the default branch unless it equals one of the operation codes.
    if (currentValue < testOperationsType.size()) // need to cancel op
        currOperation = (Integer)testOperationsType.get(currentValue);
    else // need to cancel all the pending ops
      currOperation = new Integer(currentValue);
    // This lookup uses the same index as testOperationsType, so it fails with
    // IndexOutOfBoundsException when the progress value has passed the end of the list.
    TargetAgentInfo target = (TargetAgentInfo)testOperationsList.get(currentValue);
    String targetName;
    String emdUrl = target.getEmdUrl();
    // Nothing is aborted until the worker has finished its setup; before that the cancel request
    // is ignored.
    if (!setupDone) {
        return;
    }
    try {
        abortDone = true;
        switch (currOperation.intValue()) {
          case DEPLOY_OP:
              ph.setCurrentMessage(MextUiUtil.resolveString(true, "CANCEL_DEPLOY_TEST_ME", new Object[]{emdUrl}));
              break;
          case ATTACH_OP:
              targetName = target.getTargetName();
              ph.setCurrentMessage(MextUiUtil.resolveString(true, "CANCEL_ATTACH_TEST_ME", new Object[]{targetName}));
              break;
          case DETACH_OP:
              targetName = target.getTargetName();
              ph.setCurrentMessage(MextUiUtil.resolveString(true, "CANCEL_DETACH_TEST_ME", new Object[]{targetName}));
              break;
          case UNDEPLOY_OP:
              ph.setCurrentMessage(MextUiUtil.resolveString(true, "CANCEL_UNDEPLOY_TEST_ME", new Object[]{emdUrl}));
              break;
          default:
              ph.setCurrentMessage(MextUiUtil.resolveString(true, "CANCEL_COMPLETED", new Object[]{null}));
        }
        TMClient client = testClients.get(emdUrl);
       
      // Blocks the request thread until the worker notifies notifyFlag after it has handled the
      // abort.
      client.abortOperation(client.getCurrentRequestTask());
       
      synchronized(notifyFlag) {
        notifyFlag.wait();
      } // synchronized
      
    } // try
    catch (Exception e) {
      m_log.severe(cM + "exception: " + e.getMessage(), new Object[0]);
    } // catch
  } // cancelProgressDialog()


  
private boolean setupDone= false;
private boolean abortDone= false;
private boolean abortCleanup= false;
private Map<String,BlobDomain> mextBlobs;
private Map<String,TMClient> testClients;
private InputStream mextIs;
private String mextTargetType;
private String testMextName;
private oracle.jbo.domain.Number testMextVersion;
private String testMextVersionStr;
private HashMap<String,ArrayList<TargetAgentInfo>> sortedTargets;
private List<String> agents;

private static final int DEPLOY_OP = 0;
private static final int ATTACH_OP = 1;
private static final int DETACH_OP = 2;
private static final int UNDEPLOY_OP = 3;
private static final int COLLECT_ONLY_OP = 4;

private DCIteratorBinding m_dcColumnsIter = null;
private ProgressThread pt = null;
private Thread t = null;
private Vector progressMsgList = null;
private ProgressHandler ph = null;

  /**
    * onTestAction event handler
    * @param actionEvent Event object
    */
  public void onTestAction(ActionEvent actionEvent) {
    final String cM = "onTestAction : ";
    Connection newConn;
    int currTask = 0;
    String emdUrl;
    ph = null;
    results = new ArrayList<MextMetricResult>();
    testOperationsList = new ArrayList<TargetAgentInfo>();
    testOperationsType = new ArrayList<Integer>();
    mextBlobs = new HashMap<String,BlobDomain>();
    testClients = new HashMap<String,TMClient>();
    setupDone= false;
    abortDone= false;
    abortCleanup= false;
    notifyFlag = new Object();
    m_dcColumnsIter = getColumnsIteratorBinding();
    progressMsgList = new Vector<String>();
    treeModel = null;
    columnNames = null;
    // Always clear up the old table data.
    AdfUtil.addPartialTarget(getTreeTableTestResults());
    // Check if any targets are selected
    if ((m_selectedTargets == null) || m_selectedTargets.isEmpty()) {
      return;
    }
    else if (m_selectedTargets.size() > 5){
      String errMsg = MextUiUtil.resolveString(true, "TEST_TARGETS_LIMIT_MSG", null);
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, null, errMsg,
             false, "emT:inlineMsgParentLayout");
      return;
    }
    checkDeltaUsedInCompExpr();
    // Locale.US keeps the timestamp digits ASCII regardless of the user locale.
    DateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US);
    java.util.Date date = new java.util.Date();
    String dateStr = dateFormat.format(date);
    boolean isRepos = isReposME();
    mextTargetType = (String)evalEL("#{bindings.TargetType.inputValue}", String.class);
    String mextName = (String)evalEL("#{bindings.Name.inputValue}", String.class);
    String childTargetType = (String)evalEL("#{bindings.ChildTargetType.inputValue}", String.class);
    // Strips the ME$ prefix and caps the name at 24 characters so the generated name stays
    // bounded; for example, ME$CPU_LOAD becomes TEST_CPU_LOAD_2024_01_31_13_45_07.
    if (mextName.startsWith("ME$"))
          mextName= mextName.substring(3);
    if (mextName.length() > 24)
          mextName= mextName.substring(0,24);
    testMextName = "TEST_" + mextName.toUpperCase(Locale.US) + "_" + dateStr;
    testMextVersion = new oracle.jbo.domain.Number(1);
    testMextVersionStr = "1";
    if (isRepos) {
      ArrayList<String> targetGuids = new ArrayList<String>();
      ArrayList<String> targetNames = new ArrayList<String>();
      Map<String, String> targetsMap = new HashMap<String, String>();
      StringBuffer tgtGuids = new StringBuffer();
      for (MextTargetSelection target : m_selectedTargets) {
        String tgtGuid = target.getTargetGUID();
        String tgtName = target.getTargetName();
        if (tgtGuid != null) {
          targetGuids.add(tgtGuid);
          // Each GUID is single-quote escaped and wrapped as hexToRaw('...') with a trailing
          // comma, so three targets give hexToRaw('a'),hexToRaw('b'),hexToRaw('c'), after the last
          // comma is removed.
          tgtGuids.append(hexToRawStr).append('\'').append(tgtGuid.replace("'", "''")).append('\'').append(")").append(',');
          targetNames.add(tgtName);
          targetsMap.put(tgtGuid, tgtName);
        } // if (tgtGuid != null)
      } // for
      // Drops the trailing comma from the last entry; if every selected target had a null GUID the
      // buffer is empty and this throws StringIndexOutOfBoundsException.
      tgtGuids.deleteCharAt(tgtGuids.length() - 1);
      HashMap reposMextTestDetails = null;
      newConn = null;
      try {
          newConn = EMExecutionContext.getExecutionContext().getConnection();
            String finalRepoSql = getReposSql();
            if (finalRepoSql.contains("mgmt$repos_mext_deployments")) {
                // import this as a temporary mext and test it; the import is rolled back afterwards.
                String testMeName = testMextName;
                // testMeName keeps the unprefixed name for the SQL substitution below, while the
                // imported extension is registered under the ME$-prefixed name.
                if( testMextName != null && testMextName.length() > 0 )
                    testMextName = "ME$" + testMextName;

                oracle.jbo.domain.Number testVersion = null;
                // A next-version test imports mextVersion plus one; otherwise it uses the current
                // version, or 1 when none is set.
                if (operationType.equals("CREATE_NEXT_VERSION"))
                    testVersion = mextVersion.add(1);
                else
                    testVersion = (mextVersion == null)?new oracle.jbo.domain.Number(1):mextVersion;
                String testVersionStr = String.valueOf(testVersion);

                Map<String,Object> params = new HashMap<String,Object>();
                params.put("overideMextName", testMextName);
                params.put("overideMextVersion", testVersion);
                params.put("overideMextTargetType", null);
                params.put("saveToRepos", false);

                Object opResult = executeOperation("generateMextArchive", params);
                BlobDomain mextArchive = (BlobDomain)opResult;
                MextService mextService = MextServiceFactory.getService();

                MetricExtension mextObj = new MetricExtension(testMextName, mextTargetType, testVersionStr,
                                                              null, testMextName, null, "TRUE");
                InputStream stream = mextArchive.getBinaryStream();
                // The import goes through newConn and is undone by the rollback in the finally
                // block, so the temporary extension is never committed.
                mextObj = mextService.importMext(newConn, mextObj, stream, false, false, "SYSTEM", false);
                // Now substitute the testmeName in the repossql
                String newRepoSql = finalRepoSql.replaceAll(mextName, testMeName);
                String tgtGuidStr = tgtGuids.toString();
                reposMextTestDetails =
                    MextUiModelUtil.testReposMext(mextObj, newRepoSql, tgtGuidStr, targetsMap, newConn);
            } // if (finalRepoSql.contains("mgmt$repos_mext_deployments"))
            else {
                reposMextTestDetails = MextUiModelUtil.getReposMextTestResults(finalRepoSql, tgtGuids.toString(), 
                                                                               targetsMap, newConn);
            } // else
            publishReposMETestResults(reposMextTestDetails, targetsMap);
      } catch (Exception e) {
            m_log.severe(cM+ "Got Exception\n" + "ME name: " + this.mextName + " ; ME ver: " +
                    mextVersion + " ;\n Target type: " + mextTargetType + " ;\n " + MextUtil.getStackTrace(e),
                    new Object[0]);
      } finally {
          if (newConn != null) {
              try {
                // The rollback runs on every path, so nothing done on this connection, including
                // the temporary import, is kept.
                newConn.rollback();
              } catch (Exception e) {
                  m_log.severe(cM+ "Got Exception\n" + "ME name: " + this.mextName + " ; ME ver: " +
                          mextVersion + " ;\n Target type: " + mextTargetType + " ;\n " + MextUtil.getStackTrace(e),
                          new Object[0]);
              }
              JDBCUtil.close(newConn);
          } /* if (newConn != null) */
      } // finally
    } // if (isRepos)
        else { // Agent ME.
      sortedTargets= new HashMap<String,ArrayList<TargetAgentInfo>>();
      agents= new ArrayList<String>();
      newConn = null;
      
      try {
          newConn = EMExecutionContext.getExecutionContext().getConnection();
        List<TargetAgentInfo> targetAgentsInfo = null;
        TargetAgentInfo targetAgentInfo = null;
        for (MextTargetSelection target : m_selectedTargets) {
          targetAgentsInfo = CollectionUtil.getTargetAgentsInfo(newConn, target.getTargetName(),
                                                                target.getTargetType(), false);
          if (targetAgentsInfo == null || targetAgentsInfo.size() == 0) {
            String errMsg = MextUtil.resolveString(true, "AGENT_NOT_MONITORING",
                                            new Object[] { target.getTargetName(), target.getTargetType() });
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, null, errMsg,
                                      false, "emT:inlineMsgParentLayout");
            // Any target with no monitoring agent stops the whole test before anything is queued
            // or launched.
            return;
          }
          // With a child target type, the agent entry whose component type matches is used;
          // without one, the first entry returned is used.
          if (childTargetType != null && !childTargetType.trim().equals("")) {
            // Find the targetAgentInfo for this type in the list returned
            targetAgentInfo = null;
            for (TargetAgentInfo tAgentInfo : targetAgentsInfo) {
              if (tAgentInfo.getComponentType().equals(childTargetType)) {
                targetAgentInfo = tAgentInfo;
                break;
              }
            }
            if (targetAgentInfo == null) { // Agent for this childTargetType not found
              String errMsg = MextUtil.resolveString(true, "AGENT_NOT_MONITORING",
                                              new Object[] { target.getTargetName(), target.getTargetType() });
              AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, null, errMsg,
                                        false, "emT:inlineMsgParentLayout");
              return;
            } // if (targetAgentInfo == null)
          } // if (childTargetType != null && !childTargetType.trim().equals("")) {
          else { // childTargetType == null || childTargetType.trim().equals("")
            targetAgentInfo = targetAgentsInfo.get(0);
          } // else
          emdUrl = targetAgentInfo.getEmdUrl();
          // Targets are grouped by agent URL, and agents records the first-seen order so
          // operations are queued agent by agent.
          ArrayList<TargetAgentInfo> targetList = sortedTargets.get(emdUrl);
          if (targetList == null) {
            targetList = new ArrayList<TargetAgentInfo>();
            sortedTargets.put(emdUrl, targetList);
            agents.add(emdUrl);
          } // if (targetList == null) {
          targetList.add(targetAgentInfo);
        } // for (MextTargetSelection target : m_selectedTargets)
      } // try
      catch (Exception e) {
        m_log.severe(cM+ "Got Exception\n" + "ME name: " + this.mextName + " ; ME ver: " +
                mextVersion + " ;\n Target type: " + mextTargetType + " ;\n " + MextUtil.getStackTrace(e),
                new Object[0]);
      } finally {
        JDBCUtil.close(newConn);
      }
  
      TMClient client = null;
      for (Iterator<String> agentIt = agents.iterator(); agentIt.hasNext();) {
        emdUrl = agentIt.next();
        boolean deployOnAgentRequired = true;
        ArrayList<TargetAgentInfo> targetList = sortedTargets.get(emdUrl);
        HashSet<String> alreadyAttachedTargetList = new HashSet<String>();
        HashSet<String> agentSideTargetTypes = new HashSet<String>();
        ArrayList<TargetAgentInfo> agentTargetList = new ArrayList<TargetAgentInfo>();
  
        String targetKey;
        String targetName;
        String targetType;
        try {
          // The remote client implementation is loaded only when no default factory exists yet.
          if (TMClientFactory.getDefaultTMClientFactory() == null){
            TMClientFactory.loadImplementation(TMClientFactory.Implementation.REMOTE_CLIENT);
          }
          // If client creation fails the error is only logged; client then keeps the previous
          // agent's value or stays null, and testClients has no entry for this URL.
          client = TMClientFactory.getDefaultTMClientFactory().createTMClient(emdUrl);
          testClients.put(emdUrl, client);
        } // try
        catch (Exception e) {
          m_log.severe(cM+ "Got Exception\n" + "ME name: " + this.mextName + " ; ME ver: Agent Url:" + emdUrl +
              " ;\n " + MextUtil.getStackTrace(e), new Object[0]);
        } // catch
        
        // For a composite target several entries can share a component type, so agentTargetList
        // holds one entry per type and the archive is generated once per type across all agents,
        // keyed in mextBlobs.
        for (TargetAgentInfo target : targetList) { // determine agentTargetList and the mextBlobs, one per component type, which may be fewer than targetList for composite targets.
          if (!agentSideTargetTypes.contains(target.getComponentType())) {
            agentSideTargetTypes.add(target.getComponentType());
            agentTargetList.add(target);
            if (!mextBlobs.containsKey(target.getComponentType())) {
              Map<String,Object> params = new HashMap<String,Object>();
              params.put("overideMextName", testMextName);
              params.put("overideMextVersion", testMextVersion);
              params.put("overideMextTargetType", target.getComponentType());
              params.put("saveToRepos", false);
              Object opResult = executeOperation("generateMextArchive", params);
              BlobDomain mextArchive = (BlobDomain)opResult;
              mextBlobs.put(target.getComponentType(), mextArchive);
            } // if (!mextBlobs.containsKey(target.getComponentType()))
          } // if (!agentSideTargetTypes.contains(target.getComponentType()))
          if (operationType.equals("VIEW")) {
            targetType = target.getTargetType();
            targetName = target.getTargetName();
            String mextVer = mextVersion.toString();
            TargetID tmTargetID= TargetID.generateID(target.getComponentType(), target.getComponentName());
            try {
              // Only in VIEW mode is the agent asked whether the existing extension and version
              // are already attached; the check uses the component type and name, while the key is
              // built from the target name and type.
              if (client.isMetricExtensionAttached(this.mextName, mextVer, tmTargetID)) {
                targetKey = targetName + " : " + targetType;
                alreadyAttachedTargetList.add(targetKey);
              } // if (client.isMetricExtensionAttached(this.mextName, mextVer, tmTargetID))
            } // try
            catch (Exception e) {
              m_log.severe(cM+ "Got Exception\n" + "ME name: " + this.mextName + " ; ME ver: " + mextVer +
                  " ;\n Target name:" +  targetName + " ; Target type: " + 
                  targetType + " ;\n Agent Url:" + emdUrl + " ;\n " + MextUtil.getStackTrace(e), new Object[0]);
            } // catch
          } // if
        } // for (TargetAgentInfo target : targetList)
        // Deploy and undeploy are skipped only when every target on this agent already has the
        // extension attached, which can only happen in VIEW mode since that is the only place the
        // set is filled.
        if (targetList.size() == alreadyAttachedTargetList.size())
          deployOnAgentRequired = false;
        if (deployOnAgentRequired) {
          for (TargetAgentInfo target : agentTargetList) {
            // Operations are queued per agent in a fixed order: deploy once per component type,
            // then attach and detach per target (or collect only if already attached), then
            // undeploy per component type; the progress value is an index into this list.
            testOperationsList.add(currTask, target);
            testOperationsType.add(currTask, new Integer(DEPLOY_OP));
            ++currTask;
          } // for (TargetAgentInfo target : agentTargetList)
        } // if (deployOnAgentRequired)
        for (TargetAgentInfo target : targetList) {
          targetKey = target.getTargetName() + " : " + target.getTargetType();
          if (alreadyAttachedTargetList.contains(targetKey)) {
            testOperationsList.add(currTask, target);
            testOperationsType.add(currTask, new Integer(COLLECT_ONLY_OP));
            ++currTask;
          } // if (alreadyAttachedTargetList.contains(targetKey))
          else {
            testOperationsList.add(currTask, target);
            testOperationsType.add(currTask, new Integer(ATTACH_OP));
            ++currTask;
            testOperationsList.add(currTask, target);
            testOperationsType.add(currTask, new Integer(DETACH_OP));
            ++currTask;
          }
        }
        if (deployOnAgentRequired) {
          for (TargetAgentInfo target : agentTargetList) {
            testOperationsList.add(currTask, target);
            testOperationsType.add(currTask, new Integer(UNDEPLOY_OP));
            ++currTask;
          } // for (TargetAgentInfo target : agentTargetList)
        } // if (deployOnAgentRequired)
      } // for
      // The progress dialog runs from 0 to the number of queued operations.
      launchProgress(actionEvent, 0, currTask); // launch progress dialog
    } // else
    return;
  } // onTestAction

  /**
   * Checks whether any compute expression uses __interval or refers to a column
   * by its _-prefixed name, and records the result with setDeltaUsedInCompExpr.
   */
  private void checkDeltaUsedInCompExpr() {
    boolean colUsed = false;

    // All rows in the iterator's current range are read twice: first to collect every column name,
    // then to scan each compute expression against the full list.
    DCIteratorBinding dcColumnsIter = getColumnsIteratorBinding();
    RowSetIterator colIter = dcColumnsIter.getRowSetIterator();
    List<String> colList = new ArrayList<String>();
    for (Row row : colIter.getAllRowsInRange()) {
      String curColName = (String)((EmMextColumnsVORowImpl)row).getColumnName();
      colList.add(curColName);
    } // for
    for (Row row : colIter.getAllRowsInRange()) {
      String comExpr =  (String)((EmMextColumnsVORowImpl)row).getComputeExpr();
      if ((comExpr != null) && (comExpr.length() > 0)) {
        // Using __interval counts as delta use in the same way as a column reference.
        if (comExpr.contains("__interval")) {
          colUsed = true;
          break;
        } //
        for (String curColName : colList) {
          // Column references in compute expressions carry a leading underscore, so the match is
          // on _name; it is still a substring test, so _a also matches _ab.
          if (comExpr.contains("_" + curColName)) { // prefix column names with _ so they dont get confused with subsets
            colUsed = true;
            break;
          } //
        } // for
      } // if ((comExpr != null) && (comExpr.length() > 0))
      if (colUsed)
        break;
    } // for
    setDeltaUsedInCompExpr(colUsed);
  } // checkDeltaUsedInCompExpr
}
