/*
 * Stages a patch on a remote host by running a remote operation through the management agent with
 * a "stage-patch" argument list. executeComputeStep uses the host of the first target, the
 * credential reference from the first entry of the nested location map, and an agent client with a
 * long read timeout. The patch path combines the first staged location with the first zip name the
 * patch store lists for the first patch. A non-zero exit is logged as severe and rethrown as
 * ProcedureException; a zero exit logs the output at info level.
 */
package oracle.sysman.as.exalogic.dpIntg;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.PatchHelperFactory;
import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.PCHelper;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.impl.function.GenericComputeStep;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreException;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreHelper;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.util.logging.Logger;

public class ELStagePatchComputeStep extends GenericComputeStep {

	private static final Logger LOGGER = Logger.getLogger(ELStagePatchComputeStep.class);

	public void executeComputeStep(Connection p_conn,
			Map<String, Map<EMCredentialReference, String>> userPatchLocationMapForPatchID,
			Map<Target, List<Patch>> targetToPatch, DeploymentOption options)
					throws IOException, InterruptedException, ProcedureException, SQLException,
					RemoteOperationException, CommException, EMCredentialException, PatchStoreException {
		// Only the first key is used, and it is addressed as a "host" target by its host name. An
		// empty map fails here with NoSuchElementException.
		String l_targetName = targetToPatch.keySet().iterator().next().getHostName().toString();
		RemoteCtrl l_remoteCtrl = createRemoteEMDClient(p_conn, l_targetName, "host");
		// Takes the key of the first inner-map entry. getCommandArgs reads its location from that
		// same entry, so the credential and the location come from one pair.
		EMCredentialReference l_agentCredRef = userPatchLocationMapForPatchID.entrySet().iterator().next().getValue().entrySet().iterator().next().getKey();
		RemoteOperationResult l_result = l_remoteCtrl.remoteOperation(l_agentCredRef, "oracle.sysman.as", "exapatch", getCommandArgs(targetToPatch, userPatchLocationMapForPatchID), "", false);
		int exitVal = l_result.getExitVal();
		// A zero exit counts as success; any other value turns the remote output into the
		// exception message.
		if (exitVal != 0)
		{
			String errMsg = l_result.getOutput();
			LOGGER.severe(l_result.getOutput(), new Object[0]);
			throw new ProcedureException(errMsg);
		} else
		{
			LOGGER.info(l_result.getOutput(), new Object[0]);
		}
	}

	private String[] getCommandArgs (Map<Target, List<Patch>> p_targetToPatch, Map<String, Map<EMCredentialReference, String>> p_userPatchLocationMapForPatchID) throws PatchStoreException, SQLException
	{
		String l_stagePatchLocationFromDPStep = p_userPatchLocationMapForPatchID.entrySet().iterator().next().getValue().entrySet().iterator().next().getValue();
		PatchStoreHelper l_patchStoreHelper = PatchHelperFactory.getPatchStoreHelper();
		// Uses a connection from PCHelper, not the one passed to executeComputeStep. It looks up
		// the URN of the first patch of the first target, so an empty patch list throws
		// IndexOutOfBoundsException.
		List<String> l_patchZipFileNames = l_patchStoreHelper.getPatchZipFiles(PCHelper.getConnection(), p_targetToPatch.values().iterator().next().get(0).getUrn().toString());
		// The zip is expected in the parent of the staged location. For example, "/stage/p1" with
		// "a.zip" gives "/stage/p1/../a.zip".
		String l_patchLocationWithFilename = l_stagePatchLocationFromDPStep + "/../" + l_patchZipFileNames.get(0).toString();

		return new String[]{"stage-patch", l_patchLocationWithFilename};
	}

	private RemoteCtrl createRemoteEMDClient(Connection p_conn, String p_targetName, String p_targetType) throws SQLException
	{
		RemoteCtrl l_remoteCtrl = new RemoteCtrl(p_targetName, p_targetType);
		// The agent client is tuned before the RemoteCtrl is returned, so later remote operations
		// use the longer read timeout.
		EMDClient l_client = l_remoteCtrl.getAgent();
		l_client.setInstanceReadTimeout(1800000); // waits for 30 min for remote command to finish
		return l_remoteCtrl;
	}

	private String getEmdURL(Connection p_conn, String p_targetName, String p_targetType) throws SQLException
	{

		PreparedStatement l_statement=null;
		ResultSet l_resultSet=null;
		String l_emdUrl=null;
		try {
			l_statement=p_conn.prepareStatement("SELECT emd_url FROM MGMT_TARGETS WHERE target_name = ? AND target_type = ? ");
			l_statement.setString(1, p_targetName);
			l_statement.setString(2, p_targetType);
			l_resultSet=l_statement.executeQuery();
			if(l_resultSet.next())
			{
				l_emdUrl=l_resultSet.getString(1);
			}

		} catch (SQLException sqle) {            
			throw sqle;
		}
		finally
		{
			JDBCUtil.close(l_statement, l_resultSet);
		}
		return l_emdUrl;
	}
}
