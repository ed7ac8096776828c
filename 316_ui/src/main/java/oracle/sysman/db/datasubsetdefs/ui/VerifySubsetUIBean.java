/*
 * Backs the page that checks a database login for the subset's target and then submits a job that
 * synchronizes the subset with its model. The constructor builds a job name from a sequence, and
 * getDbCredsBean lazily creates the credential entry segment. actionListener tests the entered
 * credentials and stores the reference if it is new. It then looks up the model id from the
 * exported subset definition, submits the job, and requeries the definition list. The outcome is
 * kept in valid_creds, which onSubmit reads to pick the navigation outcome, so actionListener must
 * run first. Target name and type must be set before the credentials bean is first requested.
 */
package oracle.sysman.db.datasubsetdefs.ui;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;

import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.sysman.db.appdatamodels.pojo.util.ADMUtils;
import oracle.sysman.db.datasubsetdefs.applicationModule.SubsetExportBean;
import oracle.sysman.db.datasubsetdefs.applicationModule.SubsetJobHandler;
import oracle.sysman.db.datasubsetdefs.applicationModule.SubsetModelUtil;
import oracle.sysman.db.datasubsetdefs.importExport.xmlhandler.SubsetDefinition;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.targetauth.intg.TestDBCredentialHandler;

// ------------------------------------------------------------------------
//DESCRIPTION
// Java bean class that provides interface to the UI and contains all business logic for 
// VerifySubset UI. 
// Bean methods to invoke onSubmit action listener and to fetch Credentials
// information and validate the same
// ------------------------------------------------------------------------

public class VerifySubsetUIBean implements Serializable {

	/**
	 * Built on the first getDbCredsBean call and reused afterwards, so it keeps the target name
	 * and type current at that moment.
	 */
	private EMCredsSegmentBean dbCredsBean = null;
	private String m_targetName  = null;
	private String m_targetType = null;
	
	private String m_jobName = "";
	private String m_jobDescription = "";
	
	private String m_dsmId = null;
	
	private boolean m_jobSubmitted = false;
	
	private static Logger m_log = Logger.getLogger(VerifySubsetUIBean.class);
	/**
	 * Starts true, so onSubmit returns goto_submit if no actionListener has run; every
	 * actionListener path resets it.
	 */
	private boolean valid_creds = true;

	public VerifySubsetUIBean() {
		// Get Job Name
		try {
			// If the sequence returns 17, the name becomes SUBSET_SYNCHRONIZE_17; on failure the
			// name stays "" and the error is only logged.
			m_jobName = "SUBSET_SYNCHRONIZE_" + ADMUtils.getNextFromSequence(SubsetModelUtil.getRepConnection(),
			             "DB_DSM_JOB_NAME_SEQ");
		}
		catch(Exception e)
		{
			m_log.severe("Exception getting job name", e);
		}
	}
	
	public EMCredsSegmentBean getDbCredsBean()
	{
		try {			
			// The segment id appends m_targetName, which string concatenation renders as "null"
			// when the name is unset.
			if (dbCredsBean == null) {
				dbCredsBean = EMCredentialObjectFactory
					.createCredsSegmentBean("verify_subset_job_creds" + m_targetName);
				dbCredsBean
					.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
				dbCredsBean.setActivity(EMCredentialObjectFactory
						.createDefaultActivity());
				dbCredsBean.setStripeName("TARGETS");
				dbCredsBean.setTitle(null);
				dbCredsBean.setInstruction(null);
				dbCredsBean.setNewCredAllowed(true);
				dbCredsBean.setSupportedCredTypes(new String[] { "DBCreds" });
				dbCredsBean.setAuthenticatingTargetType(m_targetType);
				dbCredsBean.setTarget(m_targetName, m_targetType);
				dbCredsBean.setAlwaysSaveNewCred(true);
				dbCredsBean.applyInputSettings();
			}
		}
		catch(Exception e)
		{
			// If creation throws, null is returned; if a later setter throws, the partly
			// configured bean is kept and reused.
			m_log.severe("DSM jobbean exception: ", e);
		}
		return dbCredsBean;
	}
 
	public void setTargetName(String targetName) {
		this.m_targetName = targetName;
	}

	public String getTargetName() {
		return m_targetName;
	}

	public void setTargetType(String targetType) {
		this.m_targetType = targetType;
	}

	public String getTargetType() {
		return m_targetType;
	}

	public void setJobName(String jobName) {
		this.m_jobName = jobName;
	}

	public String getJobName() {
		return m_jobName;
	}

	public void setJobDescription(String jobDescription) {
		this.m_jobDescription = jobDescription;
	}

	public String getJobDescription() {
		return m_jobDescription;
	}
	
	/**
	 * Action listener invoked on click of next after verifying db login
	 */
	public void actionListener(ActionEvent actionEvent) {
		SubsetDefinition dsm = null;
		// Parsed outside the try, so a null or non-numeric dsm id escapes the listener instead of
		// being shown as a message.
		int dsmId = Integer.parseInt(getDsmId());
		try {
			// validate the credentials and proceed only if validated
			EMCredentialReference credRef = validateCreds();
			// A null reference means the test failed, and validateCreds has already shown the
			// error.
			if(credRef != null)
			{
			    Connection reposConn = SubsetModelUtil.getRepConnection();
				String dbRefGuid = credRef.getReferenceGuid();

				EMSecurityContext.getSecurityContext();
				EMCredentialService svc = EMSecurityContext.getCredentialService();
				// A reference without a GUID has not been stored yet, so it is persisted to the
				// repository here.
				if (dbRefGuid == null) {
					dbRefGuid = svc.saveCredentialReference(reposConn,
							credRef);
				}
				//Export the dsm in xml format
				SubsetExportBean seb = new SubsetExportBean(dsmId);				
				dsm = seb.getXMLDataModel();
				
				PreparedStatement stmt = null;
				ResultSet rs = null;
				int ddrmId;
				try {
					// Maps the model name from the exported definition to its ddrm_id; no match
					// raises "Wrong model name", which is handled as status 22.
					String query = "select ddrm_id from db_ddrm_defs where name=?";
					stmt = reposConn.prepareStatement(query);
					stmt.setString(1, dsm.getADMNAME());
					rs = stmt.executeQuery();
					if (!rs.next()) {
						throw new Exception("Wrong model name");
					}
					ddrmId = rs.getInt(1);
				} finally {
					// Runs on success and on failure, so the statement and result set are never
					// left open.
					JDBCUtil.close(stmt, rs);
				}
				// Submit a job that synchronizes the subset with the model
				HashMap jobParams = new HashMap();
				// admId is passed as a string, while dsmId is a boxed Integer and credRef is the
				// reference object itself.
				jobParams.put("admId", Integer.toString(ddrmId));
				jobParams.put("mode", "sync");
				jobParams.put("dsmId", dsmId);
				jobParams.put("targetName", getTargetName());
				jobParams.put("targetType", getTargetType());
				jobParams.put("dbCredRef", credRef);
				jobParams.put("PARAM_JOB_NAME", m_jobName);
				jobParams.put("PARAM_JOB_DESCRIPTION", m_jobDescription);

				SubsetJobHandler jobHandler = new SubsetJobHandler(jobParams,
						"SubsetGraph", new Schedule());
				jobHandler.submitJob();
				// Set only after submitJob returns normally.
				setJobSubmitted(true);

				// refresh list
				BindingContext bc = BindingContext.getCurrent();
				DCBindingContainer binding = (DCBindingContainer) bc
						.getCurrentBindingsEntry();
				DCIteratorBinding voIterator = (DCIteratorBinding) binding
						.get("DSDDefinitionIterator");
				voIterator.executeQuery();
				valid_creds = true;
			}
			else
			{
				valid_creds = false;
			}
		} catch (EMCredentialException ce) {
			m_log.severe(
					"Credential exception in generate subset submitJob "
							, ce);
			int status = 21;
			SubsetModelUtil.showMessage(status, ce.getMessage(), AdfUtil.MESSAGE_TYPE.ERROR);
			valid_creds = false;
		} catch (Exception e) {
			m_log.severe("Error exporting subset model",
					e);
			valid_creds = false;
			SubsetModelUtil.showMessage(22, e.getMessage(), AdfUtil.MESSAGE_TYPE.ERROR);
		}
	}
	
	
	public String onSubmit() {
		String outcome = "goto_dsdverify";
		if(valid_creds)
			outcome = "goto_submit";
		return outcome;
	}


	public void setDsmId(String dsmId) {
		this.m_dsmId = dsmId;
	}

	public String getDsmId() {
		return m_dsmId;
	}

	/**
	 * Takes the reference from the credentials bean and gives credential-set references the target
	 * name. It then tests the credential against the target. A non-zero exit code shows the error
	 * with status 21 and returns null. A null credentials bean throws here and reaches
	 * actionListener's generic catch.
	 */
	private EMCredentialReference validateCreds() throws Exception {
		EMCredentialReference m_dbCredsRef = null;
		m_dbCredsRef = getDbCredsBean().getCredentialReference();
		if (m_dbCredsRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
			((EMCredentialReferenceForCredSet) m_dbCredsRef)
					.setTargetName(m_targetName);
		TestDBCredentialHandler tdbc = new TestDBCredentialHandler();
		EMCredential dbCreds = m_dbCredsRef.getCredential();
		EMTestResult etr = tdbc.testCredential(m_targetName, m_targetType,
				dbCreds);
		if (etr.getExitCode() != 0) {
			String error = etr.getError();
			int status = 21;
			SubsetModelUtil.showMessage(status, error, AdfUtil.MESSAGE_TYPE.ERROR);
			return null;
		}
		return m_dbCredsRef;
	}

	public void setJobSubmitted(boolean jobSubmitted) {
		this.m_jobSubmitted = jobSubmitted;
	}

	public boolean isJobSubmitted() {
		return m_jobSubmitted;
	}
	
	/**
	 * Runs removeSubset and then Commit through the bindings, so the deletion is persisted before
	 * the iterator is requeried.
	 */
	private void deleteExistingSubsetModel()
	{
		BindingContext bc = BindingContext.getCurrent();
		DCBindingContainer binding = (DCBindingContainer) bc.getCurrentBindingsEntry();
		DCIteratorBinding voIterator = (DCIteratorBinding) binding.get("DSDDefinitionIterator");
		SubsetModelUtil.executeMethod("removeSubset", null);
		SubsetModelUtil.executeMethod("Commit", null);
		voIterator.executeQuery();
	}
}
