package oracle.sysman.core.mext.view;

import java.io.InputStream;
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
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.BlobDomain;
import oracle.sysman.core.common.activity.ActivityManager;
import oracle.sysman.core.mext.uimodel.util.MextUiModelUtil;
import oracle.sysman.core.mext.uimodel.view.EmMextColumnsVORowImpl;
import oracle.sysman.core.mext.util.MextMetricResult;
import oracle.sysman.core.mext.util.MextTargetSelection;
import oracle.sysman.core.mext.util.MextUiUtil;
import oracle.sysman.emSDK.agent.MetricID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMCollectionResult;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.emd.dtd.ValidIf;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.metrics.target.TargetAgentInfo;
import oracle.sysman.sdkImpl.core.mext.adapter.model.MextAdapterCredRef;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.TreeModel;

public class CreateWizardTrainBean extends AbstractTrainViewBean {
	private String mextName;
	private List<ValidIf> validIfList = new ArrayList<ValidIf>();
	private Map catPropsTaskFlowProps = new HashMap();
	private TreeModel treeModel;
	private List<String> columnNames;
	private List<String> columnAlignments; 
	private TargetSelectorUIBean m_targetSelectorUIBean=new TargetSelectorUIBean();
	private List<MextTargetSelection> m_selectedTargets;
	private HashSet<String> m_selectedTargetsSet; 
	private MextAdapterCredRef primaryCred = null;
	private static Logger m_log = Logger.getLogger(CreateWizardTrainBean.class);
    private RichCommandToolbarButton buttonRunTest;
    private RichCommandToolbarButton buttonRemoveTgt;
    private RichCommandToolbarButton buttonClearTest;
    private List<MextMetricResult> results;
    private MextMetricResult result;
    private Object notifyFlag;
    private List testOperationsList;
    private List testOperationsType;
	
	private boolean setupDone = false;
	private boolean abortDone = false;
	private boolean abortCleanup = false;
	private Map<String,BlobDomain> mextBlobs;
	private Map<String,TMClient> testClients;
	
	private InputStream mextIs;
	private String      mextTargetType;  
	private String      testMextName;
	private String      testMextVersionStr;
	private HashMap<String, ArrayList<TargetAgentInfo>> sortedTargets;	
	
	private DCIteratorBinding m_dcColumnsIter = null;  	
	
	private Vector progressMsgList = null;
	
	private ProgressHandler ph = null;
	
	// Returning from Target Selector dialog, add the new selections
	public void returnFromTargetSelector(ReturnEvent returnEvent) {
		// The returned bean is stored even when null, replacing the earlier selector state.
		TargetSelectorUIBean bean = (TargetSelectorUIBean)returnEvent.getReturnValue();
		m_targetSelectorUIBean=bean;
		if(bean == null) {
			return;
		}

		if (null == m_selectedTargets) {
			m_selectedTargets = new ArrayList<MextTargetSelection>();
			m_selectedTargetsSet = new HashSet<String>();
		}
		
		List<TargetSelectorTarget> newTargets = bean.getSelectedTargets();
		if (newTargets == null)
			return;

		List<String> invalidTargets = new ArrayList<String>();
		boolean categoryPropsMatched = false;
        // Throws if "mextHasCategoryProps" is missing from catPropsTaskFlowProps. 0 means the
        // category has no properties, so every new target is accepted.
        int mextHasCategoryProps = ((Integer)catPropsTaskFlowProps.get("mextHasCategoryProps")).intValue();

		Map<String, TargetProperty> tgtPropertyMap;
		tgtPropertyMap = new HashMap<String, TargetProperty>();
        for (int i = 0; i < newTargets.size(); i++) {
            TargetSelectorTarget tgt = newTargets.get(i);
            // Targets already chosen are matched by GUID and skipped, so picking them again adds
            // no duplicates.
            if (!m_selectedTargetsSet.contains(tgt.getTargetGUID())) {
            	tgt.setTypeDisplayName(TargetMetricUtil.getLocalizedTargetTypeLabel(tgt.getTargetType()));
            	MextTargetSelection sTgt = new MextTargetSelection(tgt);
            	// Newly added targets get the selected primary credential set, if one is chosen.
            	if (isPrimaryCredSetSelected()) {
            		sTgt.setPrimaryCredRefDisplayName(primaryCred.getDisplayName());
                	sTgt.setPrimaryCredSetName(primaryCred.getCredSetName());
                	sTgt.setPrimaryCredSetDisplayName(primaryCred.getCredSetDisplayName());
                	sTgt.refreshCredStatus();
            	}
            	
               	if (mextHasCategoryProps == 0) {
                	m_selectedTargets.add(sTgt);
                	m_selectedTargetsSet.add(tgt.getTargetGUID());
               	} else {
               		//the metric category has properties: accept the target only if its
               		//properties match them.
               		tgtPropertyMap = sTgt.getTarget().getTargetProperties();
               		categoryPropsMatched = MextUiModelUtil.matchTargetMetricCategoryProps(validIfList,tgtPropertyMap);
               			
               		if (categoryPropsMatched) {
               			m_selectedTargets.add(sTgt);
               			m_selectedTargetsSet.add(tgt.getTargetGUID());
               		} else {
               			invalidTargets.add(tgt.getTargetName());
               		}
               	}  
            }
        }
        // Builds a list of rejected names. With three names, A, B and C, the result is "A , B &
        // C"; with one name it is just that name.
        int size = invalidTargets.size();
        if (size > 0) {
        	int invalidTargetCount = 0;
        	String invalidTargetNames="";
        	for (String invalidTargetName : invalidTargets) {
        		++invalidTargetCount;
        		if (invalidTargetCount == 1) {
        			invalidTargetNames += invalidTargetName;
        		} else if (invalidTargetCount == size) {
        			invalidTargetNames += " & " + invalidTargetName;
        		} else if (invalidTargetCount > 1) {
        			invalidTargetNames += " , " + invalidTargetName;
        		} else {
        			invalidTargetNames += invalidTargetName;
        		}
        	}
        	String errMsg = MextUiUtil.resolveString(true, "CAT_PROP_MISMATCHED", new Object[] { invalidTargetNames });
        	AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, errMsg, errMsg);
        }
        
        // Run Test and Remove Target are usable only while at least one target is selected; the
        // buttons and the table are redrawn with a partial refresh.
        getButtonRunTest().setDisabled(m_selectedTargets.size()==0);
		getButtonRemoveTgt().setDisabled(m_selectedTargets.size()==0);
		
		AdfUtil.addPartialTarget(getButtonRunTest());
		AdfUtil.addPartialTarget(getButtonRemoveTgt());
		AdfUtil.addPartialTarget(getTableSelectedTargets());		
	}
	
	
	/**
	 * Selected rows are gathered first and removed afterwards, so the row keys stay valid while
	 * the table is being read.
	 */
	public void onRmTgts(ActionEvent actionEvent) {
		RichTable table = (RichTable)getTableSelectedTargets();
		Iterator selection = table.getSelectedRowKeys().iterator();
		boolean refresh = false;
		List<MextTargetSelection> rmList = new ArrayList<MextTargetSelection>();
		while (selection.hasNext()) {
			refresh = true;
			Integer rowKey = (Integer)selection.next();
			table.setRowKey(rowKey);
			MextTargetSelection row = (MextTargetSelection)table.getRowData();
			rmList.add(row);
		}
		for(MextTargetSelection row : rmList) {
			m_selectedTargetsSet.remove(row.getTargetGUID()); 
			m_selectedTargets.remove(row);
		}
		if (refresh) {
			getButtonRunTest().setDisabled(m_selectedTargets.size()==0);
			getButtonRemoveTgt().setDisabled(m_selectedTargets.size()==0);
			AdfUtil.addPartialTarget(getButtonRunTest());
			AdfUtil.addPartialTarget(getButtonRemoveTgt());
			AdfUtil.addPartialTarget(getTableSelectedTargets());
		}
	}
	
	
	public TreeModel getTestResultTreeModel() {
		return treeModel;
	}
	
	
	/**
	 * Returns -1 when there are no columns; otherwise the count leaves out one column, so three
	 * names give 2.
	 */
	public int getTestResultNumColumns() {
		if (columnNames == null || columnNames.isEmpty()) 
			return -1;
		else
			return columnNames.size()-1;
	}
	
	
	public List<String> getTestResultColumnNames() {
		return columnNames;
	}
	
	
	public List<String> getTestResultColumnAlignments() {
		return columnAlignments;
	}
	
	
	public void setButtonRunTest(RichCommandToolbarButton buttonRunTest) {
		this.buttonRunTest = buttonRunTest;
	}

	public RichCommandToolbarButton getButtonRunTest() {
		return buttonRunTest;
	}

	
	public void setButtonRemoveTgt(RichCommandToolbarButton buttonRemoveTarget) {
		this.buttonRemoveTgt = buttonRemoveTarget;
	}

	public RichCommandToolbarButton getButtonRemoveTgt() {
		return buttonRemoveTgt;
	}

	
	public void setButtonClearTest(RichCommandToolbarButton buttonClearTest) {
		this.buttonClearTest = buttonClearTest;
	}

	public RichCommandToolbarButton getButtonClearTest() {
		return buttonClearTest;
	}
	

    /**
     * Returns two lists, display names and alignments, in the order of colNames. If colNames is
     * null, all of the extension's columns are used in iterator order.
     */
    private List<List<String>> mapColumnsToDisplayNames(ArrayList<String> colNames) {
    	HashMap<String, String> namesToDisplayNames = new HashMap<String, String>();
    	HashMap<String, String> namesToAlignments = new HashMap<String, String>();    	    	
    
    	DCIteratorBinding dcColumnsIter = m_dcColumnsIter;
		RowSetIterator colIter = dcColumnsIter.getRowSetIterator().getRowSet().createRowSetIterator(null);

    	ArrayList<String> metColNames = null;
    	if (colNames == null) {
    		metColNames = new ArrayList<String>();
    	}
		while (colIter.hasNext()) {
			EmMextColumnsVORowImpl colRow = (EmMextColumnsVORowImpl)colIter.next();
			String colName = (String)colRow.getColumnName();
			String colDisplayName = (String)colRow.getColumnDisplayName();
			int colValueType = colRow.getValueType().intValue();
			
			namesToDisplayNames.put(colName, colDisplayName);
			// Value type 0 is right-aligned; every other type, and any column not found in the
			// iterator, is left-aligned.
			namesToAlignments.put(colName, colValueType == 0 ? "right" : "left");
			
			if (metColNames != null) {
				metColNames.add(colName);
			}
		}
		// The secondary iterator is closed so it does not stay on the row set.
		colIter.closeRowSetIterator();
		
    	ArrayList<String> dispNames = new ArrayList<String>();
    	ArrayList<String> alignments = new ArrayList<String>();
    	if (colNames == null) {
    		colNames = metColNames;
    	}
    	
    	for(String colName : colNames) {
    		String colDispName = namesToDisplayNames.get(colName);
    		// A column with no display name shows its own name.
    		if (colDispName == null) {
    			colDispName = colName;
    		}
    		dispNames.add(colDispName);
    		
    		String colAlignment = namesToAlignments.get(colName);
    		if (colAlignment == null) {
    			colAlignment = "left";
    		}
    		alignments.add(colAlignment);
    	}

    	List<List<String>> results = new ArrayList<List<String>>();
    	results.add(dispNames);
    	results.add(alignments);
        
    	return results;	
    }
    
	
    
	public void setProgressMessage(String errMsg, Locale locale) 
	{
		// The current progress value indexes the operation just finished. Once it reaches the
		// maximum, only the completion message is added.
		int curValue = (int)ph.getValue();
		
		// A non-empty error message is listed before the success message for the same step.
		if ( (errMsg != null) && (!errMsg.equals("")) ) {
			progressMsgList.add(errMsg);
		}
		
		if (curValue >= ph.getMaximum()) {
			progressMsgList.add(MextUiUtil.getLocalizedMsg("TEST_ME_COMPLETE", locale));
			return;
		}
			
		Integer currOperation = (Integer)testOperationsType.get(curValue);
		TargetAgentInfo target = (TargetAgentInfo)testOperationsList.get(curValue);
		
		// Operation codes: 0 deploy and 3 undeploy report the agent URL; 1 attach and 2 detach
		// report the target name. Any other code adds the invalid-operation message.
		switch (currOperation) {
			case 0: // deploy
				String emdUrl = target.getEmdUrl();
				progressMsgList.add(MextUiUtil.resolveString(true, "SUCCESS_DEPLOY_TEST_ME", new Object[] {emdUrl}, locale));			
				break;
		
			case 1: // attach
				String targetType = target.getTargetType();
				String targetName = target.getTargetName();
				progressMsgList.add(MextUiUtil.resolveString(true, "SUCCESS_ATTACH_TEST_ME", new Object[] {targetName}, locale));			
				break;

			case 2: // detach
				targetType = target.getTargetType();
				targetName = target.getTargetName();
				progressMsgList.add(MextUiUtil.resolveString(true, "SUCCESS_DETACH_TEST_ME", new Object[] {targetName}, locale));			
				break;

			case 3: // undeploy
				emdUrl = target.getEmdUrl();
				progressMsgList.add(MextUiUtil.resolveString(true, "SUCCESS_UNDEPLOY_TEST_ME", new Object[] {emdUrl}, locale));			
				break;
		
			default:
				progressMsgList.add(MextUiUtil.getLocalizedMsg("TEST_ME_INVALID", locale));			
				break;
		}
	}
	
	
	/**
	 * Runs the test operations in a background thread, reporting progress through ph and
	 * collecting results into the bean.
	 */
	private class ProgressThread implements Runnable {

		private CreateWizardTrainBean cwbean = null;
		private Locale locale = null;

		public ProgressThread(CreateWizardTrainBean CWbean){
			this.cwbean = CWbean;			
		}

		@Override
		public void run() {	
			ActivityManager.setActivity("MetricExtension", new String[] {"TestMetric", cwbean.mextTargetType, cwbean.testMextName});
			ActivityManager.onActivityStart();
			
			// Runs the queued operations in order, using the progress value as the index into
			// testOperationsType and testOperationsList; every branch must move that value forward
			// or the loop never ends.
			while (cwbean.ph.getValue() < cwbean.ph.getMaximum()) {
				int counter = 0;
				boolean foundNextOp = false;
				String progressDialogErrMsg = "";
				Integer currOperation = (Integer)cwbean.testOperationsType.get((int)cwbean.ph.getValue());
				TargetAgentInfo target = (TargetAgentInfo)cwbean.testOperationsList.get((int)ph.getValue());
				TMClient client = cwbean.testClients.get(target.getEmdUrl());
				String emdUrl = target.getEmdUrl();
				
				switch (currOperation) {
					case 0: // deploy
						
						if( false == cwbean.setupDone ) {
							break;
						}
							
						if( cwbean.abortDone ) {
							break;
						}
						
						ArrayList<TargetAgentInfo> targetList = cwbean.sortedTargets.get(emdUrl); 					
				    	
						try {
							// Each deploy takes the stream from the blob stored for the target's
							// component type and resets it before sending.
							cwbean.mextIs = cwbean.mextBlobs.get(target.getComponentType()).getBinaryStream();
							cwbean.mextIs.reset();
							client.deployMetricExtension(target.getComponentType(), cwbean.testMextVersionStr, cwbean.mextIs, cwbean.testMextName);
						} catch(Throwable e) {
					
							/* Handling Deploy errors */
							progressDialogErrMsg = MextUiUtil.resolveString(true, "ERROR_DEPLOY_TEST_ME", new Object[] {emdUrl}, getLocale());
				
							for(TargetAgentInfo targetInfo :targetList) {
								String targetType = targetInfo.getTargetType();
								String targetName = targetInfo.getTargetName();

								Integer numCols = new Integer(1);
								String errStr = progressDialogErrMsg + ": " + e.getLocalizedMessage();			

								cwbean.result = new MextMetricResult();
								cwbean.result.setTargetType(targetType);
								cwbean.result.setTargetName(targetName);
								cwbean.result.setNumColumns(numCols);
								cwbean.result.setErrorMsg(errStr);
			
								m_log.warning(errStr, e);
								
								cwbean.results.add(cwbean.result);
							}
				
							/* Skip ahead to the next undeploy operation */
							for (counter = (int)cwbean.ph.getValue() + 1; counter < cwbean.testOperationsType.size() && !foundNextOp; counter++) {
								if (((Integer)cwbean.testOperationsType.get(counter)).intValue() == 3) {
									foundNextOp = true;
									cwbean.ph.setValue(counter);
								}
							}
				
							if (foundNextOp == false) {
								cwbean.ph.setStatus(ProgressHandler.Status.COMPLETED);
								cwbean.ph.setValue(cwbean.ph.getMaximum());
							}
				
						}
				 
						break;
					
					case 1: // attach
						if( cwbean.abortDone ) {			
							break;
						}
						
						String targetType = target.getTargetType();
						String targetName = target.getTargetName();
						
						TargetID tmTargetID = TargetID.generateID(target.getComponentType(), target.getComponentName());
				        
						cwbean.result = new MextMetricResult();
						cwbean.result.setTargetType(targetType);
						cwbean.result.setTargetName(targetName);
				 
						/* Attach Metric Extension */
						try {
							client.attachMetricExtension(cwbean.testMextName,cwbean.testMextVersionStr, tmTargetID, false);
						} catch(Exception e) {

							/* Handling Attach errors */
							progressDialogErrMsg = MextUiUtil.resolveString(true, "ERROR_ATTACH_TEST_ME", new Object[] {targetName}, getLocale());
								
							String errStr = progressDialogErrMsg + ": " + e.getLocalizedMessage();
							cwbean.result.setNumColumns(new Integer(1));
							cwbean.result.setErrorMsg(errStr);
							cwbean.results.add(cwbean.result);
							m_log.warning(errStr, e);
							// An attach failure advances the index here and the common step below
							// advances it again, so the operation right after the failed attach is
							// skipped.
							cwbean.ph.setValue(cwbean.ph.getValue() + 1);
							break;
						}
	
						try { 
							/* Collect the Metric Collection Result */
							collectMetric(tmTargetID, cwbean.testMextName, client);
						} catch(Exception e) {
		 
							/* Handling the suitable error code */
							String errStr = MextUiUtil.getLocalizedMsg("ERROR_GET_TEST_ME_RESULT", getLocale()) + ": " + e.getLocalizedMessage();

							cwbean.result.setNumColumns(new Integer(1));
							cwbean.result.setErrorMsg(errStr);
							m_log.warning(errStr, e);
							progressDialogErrMsg = MextUiUtil.getLocalizedMsg("ERROR_GET_TEST_ME_RESULT", getLocale());
						}

						break;
		
					case 2: // detach
						if( cwbean.abortDone && cwbean.abortCleanup ) 							
							break;
												
						targetType = target.getTargetType();				
						targetName = target.getTargetName();
						
						tmTargetID = TargetID.generateID(target.getComponentType(), target.getComponentName());
			        
						/* Detach Metric Extension */
						try {
							client.detachMetricExtension(cwbean.testMextName,tmTargetID);
						} catch(Exception e) {
							/* Handling the suitable error code */
							
							String errStr = MextUiUtil.getLocalizedMsg("ERROR_DETACH_TEST_ME", getLocale()) + ": " + e.getLocalizedMessage();
							cwbean.result.setNumColumns(new Integer(1));
							cwbean.result.setErrorMsg(errStr);	
							m_log.warning(errStr, e);
						
							progressDialogErrMsg = MextUiUtil.resolveString(true, "ERROR_DETACH_TEST_ME", new Object[] {targetName}, getLocale());
						}

						// The result added here is whatever cwbean.result holds, normally the one
						// built by the preceding attach; a detach error overwrites that result's
						// message.
						cwbean.results.add(cwbean.result);
						
						if( cwbean.abortDone && !cwbean.abortCleanup) {
							/* Skip ahead so that the next undeploy operation runs next */
							for (counter = (int) ph.getValue() + 1; counter < cwbean.testOperationsType.size() && !foundNextOp; counter++) {
								if (((Integer)cwbean.testOperationsType.get(counter)).intValue() == 3) {
									foundNextOp = true;
									cwbean.ph.setValue(counter-1);
								}
							}

							if (foundNextOp == false) {
								cwbean.ph.setStatus(ProgressHandler.Status.COMPLETED);
								cwbean.ph.setValue(cwbean.ph.getMaximum());
							}
						}

						break;
			
					case 3: // undeploy
						if( cwbean.abortDone && cwbean.abortCleanup ) 
							break; 
						try {
							client.undeployMetricExtension(target.getComponentType(),cwbean.testMextName,cwbean.testMextVersionStr);
						} catch(Exception e) {
							/* Handling the suitable error code */
							String errStr;

							errStr = MextUiUtil.getLocalizedMsg("ERROR_UNDEPLOY_TEST_ME", getLocale()) + ": " + e.getLocalizedMessage();
							m_log.warning(errStr, e);
							
							progressDialogErrMsg = MextUiUtil.resolveString(true, "ERROR_UNDEPLOY_TEST_ME", new Object[] {emdUrl}, getLocale());
						}
						
						// After the first undeploy during an abort, abortCleanup stops later
						// detach and undeploy operations from running.
						if( cwbean.abortDone && !cwbean.abortCleanup) {
							cwbean.abortCleanup = true;
						}
						break;
		
					case 4: // collect
						if( false == cwbean.setupDone ) {
							break;
						}
						
						if( cwbean.abortDone ) {						
							break;						
						}
						
						targetType = target.getTargetType();
						targetName = target.getTargetName();
						
						tmTargetID = TargetID.generateID(target.getComponentType(), target.getComponentName());
					
						/* Collect the Metric Collection Result */
						cwbean.result = new MextMetricResult();
						cwbean.result.setTargetType(targetType);
						cwbean.result.setTargetName(targetName);
				 
						try {
							collectMetric(tmTargetID, cwbean.mextName, client);
						} catch(Exception e) {
							/* Handling the suitable error code */

							String errStr = MextUiUtil.getLocalizedMsg("ERROR_GET_TEST_ME_RESULT", getLocale()) + ": " + e.getLocalizedMessage();
							cwbean.result.setNumColumns(new Integer(1));
							cwbean.result.setErrorMsg(errStr);
							m_log.warning(errStr, e);

							progressDialogErrMsg = MextUiUtil.getLocalizedMsg("ERROR_GET_TEST_ME_RESULT", getLocale());	
						}
			
						cwbean.results.add(cwbean.result);
			
						break;
		
					default:
						break;
				}
				// The first pass only marks setup as done and does not advance, so the operation
				// at the starting index runs twice: deploy and collect skip it while setupDone is
				// false, while attach, detach and undeploy do not check setupDone.
				if( cwbean.setupDone ) {
					cwbean.ph.setValue(cwbean.ph.getValue() + 1);
				} else {
					cwbean.setupDone = true;
				}
				cwbean.setProgressMessage(progressDialogErrMsg, getLocale());	
				
				if (cwbean.ph.getValue() >= (cwbean.ph.getMaximum())) {
					cwbean.ph.setStatus(ProgressHandler.Status.COMPLETED);
				}
			}
			// Wakes whoever waits on notifyFlag once every operation is done or skipped; the
			// monitor must be held to call notify.
			synchronized(cwbean.notifyFlag) {
				cwbean.notifyFlag.notify();
			}			
			ActivityManager.onActivityEnd();
		}
	
		// Collects the metric extension's result for the given target into the current result
		private void collectMetric(TargetID tmTargetID, String meName, TMClient client) throws Exception {

			MetricID metricID = MetricID.generateID(tmTargetID, meName);
			// Wait up to 300 for the agent to return the collection result.
			int timeout = 300;
			TMMetricInput metricInput = new TMMetricInput(timeout);
			TMCollectionResult collResult = client.getMetricCollectionResult(metricID, metricInput, false);

			cwbean.result.setCollResult(collResult);
			// The column count of a successful result comes from the returned metadata; error
			// results use one column.
			cwbean.result.setNumColumns(collResult.getColumnMetadata().size());
		}

		public void setLocale(Locale locale) {
			this.locale = locale;
		}

		public Locale getLocale() {
			return this.locale;
		}
	}
}
