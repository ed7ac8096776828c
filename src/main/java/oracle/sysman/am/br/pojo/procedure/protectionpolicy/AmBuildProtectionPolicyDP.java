/*
 * Writes a summary of the protection policies that a submitted job will act on to the step output.
 * execute sets up the output writer, stores the execution context and, only when both a repository
 * connection and execution data exist, hands off to processData. processData reads the
 * "protectionPolicyList" targets and the "submissionType" variable, collects every policy name,
 * and writes a separator, a heading chosen by submission type with the names beneath it, and a
 * closing dashed line. Failures reach the caller as ProcedureException, with a localized message
 * when the error carries a message id.
 */
package oracle.sysman.am.br.pojo.procedure.protectionpolicy;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.procedure.AmBaseDP;
import oracle.sysman.am.br.pojo.procedure.log.OutputWriterFactory;
import oracle.sysman.am.br.pojo.util.AMManageException;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.util.logging.Logger;

public class AmBuildProtectionPolicyDP extends AmBaseDP {
	private static Logger m_logger = Logger.getLogger("oracle.sysman.am.br.pojo.procedure.protectionpolicy.AmBuildProtectionPolicyDP");
	
	public AmBuildProtectionPolicyDP() {
		super();
	}
	
	public Object execute( ExecutionContext execContext, Object[] arg ) throws ProcedureException
	{
		// Created before the try block so that the catch handler can still write a blank line to
		// it on failure.
		m_out = OutputWriterFactory.createDPOutputWriter(execContext);

		try {

			// We retrieve the procedure information
			setExecutionContext(execContext);

			// When there is no repository connection or no execution data, nothing is written and
			// execute returns null.
			if (getRepConn()!=null) {
				ProcedureManager procManager = getProcedureManager();
				ExecutionData execData = getExecData();
				if(execData!=null) {
					processData(procManager, execData, execContext);
				}
			}
		} catch (AMManageException ex) { 
			writeNewLine(m_out);
			m_logger.severe(ex.getMessage(), ex);
			// A message id is used as a key into mResourceBundle for a localized message; without
			// one, the raw exception message is passed on.
			if(ex.getMessageId() != null) {
				throw new ProcedureException(mResourceBundle.getString(ex.getMessageId()), ex);
			} else {
				throw new ProcedureException(ex.getMessage(), ex);
			}
		} catch (Exception ex) {
			// Everything else, including the SQLException, DAOException and EMCredentialException
			// that processData declares, is logged and wrapped with its original message.
			m_logger.severe(ex.getMessage(), ex);
			throw new ProcedureException(ex.getMessage(), ex);
		}
		return null;
	}

	/**
	 * Writes the list of protection policies affected by the submitted operation to the step output.
	 */

	private void processData(ProcedureManager pm,ExecutionData execData, ExecutionContext exeContext) throws SQLException,  DAOException, EMCredentialException {
		String sProtectionPolicyName = null;

		String sProtectionPolicyMsgID= null;
		TargetList dbTargetList = execData.getTargetList("protectionPolicyList");
		List<Target> targetItems = dbTargetList.getValues();
		String sSubmissionType = getVariableValue(execData, "submissionType");
		ArrayList<String> alProtectionPolicyList = new ArrayList<String>();

		if(targetItems != null) {

			// Names are collected in target order; each target must carry a protectionPolicyName
			// property holding a ScalarValue, or the cast fails.
			for (int i = 0; i < targetItems.size(); i++) {
				sProtectionPolicyName = ((ScalarValue)targetItems.get(i).getProperty("protectionPolicyName")).getActualValue();
				alProtectionPolicyList.add(sProtectionPolicyName);
			}
			// Reads the first target, so the list must hold at least one item, since get(0) throws
			// on an empty list; that target is then renamed to its policy name.
			Target dbTargetItem = targetItems.get(0);
			String protectionPolicyName = ((ScalarValue) dbTargetItem.getProperty("protectionPolicyName")).getActualValue();
			dbTargetItem.setName(protectionPolicyName);

			writeSeparatorDpOutput(m_out);

			if(!alProtectionPolicyList.isEmpty()) {
				// Example: submissionType "deleteProtectionPolicy" selects
				// PROTECTION_POLICY_TO_BE_DELETED, and the names are listed under that heading.
				// Any other submission type leaves the id null, so no list is written but both
				// separators still appear.
				if("createProtectionPolicy".equals(sSubmissionType)) {
					sProtectionPolicyMsgID = "PROTECTION_POLICY_TO_BE_CREATED";
				} else if ("deleteProtectionPolicy".equals(sSubmissionType)) {
					sProtectionPolicyMsgID = "PROTECTION_POLICY_TO_BE_DELETED";
				} else if ("editProtectionPolicy".equals(sSubmissionType)) {
					sProtectionPolicyMsgID = "PROTECTION_POLICY_TO_BE_EDITED";
				} 
				if (sProtectionPolicyMsgID != null) {
					writeListDpOutput(m_out, mResourceBundle.getString(sProtectionPolicyMsgID), alProtectionPolicyList);
				}
			}


			// Written whenever the target list is non-null, even when no heading or names were
			// written.
			writeDpOutput(m_out, "----------------------------------------------------------\n");

		}
	}
}
