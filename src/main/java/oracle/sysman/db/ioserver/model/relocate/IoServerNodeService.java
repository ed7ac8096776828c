/*
 * Runs the relocation of an ASM or ioserver instance through the management repository and the
 * agent. getAllInstances first reads the instance's current node, Oracle home and SID, then the
 * other nodes of its cluster as candidate targets. generateRelocateCommand builds the srvctl line
 * from those fields, and createPerlScript wraps that line in a Perl script. executeCommand sends
 * the script to the agent at the current node's emd URL, so getAllInstances must have filled the
 * list model before a command is built or run. The credential helpers turn a credential set GUID
 * into a reference bound to a given target.
 */
package oracle.sysman.db.ioserver.model.relocate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.ioserver.model.IoServerCommandResult;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.TMOperationInput;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMOperationStatus;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class IoServerNodeService
{
	/**
	 * Both queries bind the target name and type from the list model. The second query also binds
	 * the current host name found by the first, so the first query must run before it.
	 */
	public static void getAllInstances(Connection dbconn, IoServerNodeListModel relocate_model) throws SQLException
	{
		java.sql.PreparedStatement iosidstmnt = null;
		java.sql.PreparedStatement nodestmnt = null;
		ResultSet resultSet = null;
		ResultSet rs = null;
		List<IoServerNodeModel> model_list = new ArrayList<IoServerNodeModel>();
		try
		{
			// The outer join on node_details keeps a row even when the host has no 'has'
			// configuration, and in that case the node name column is null.
			iosidstmnt = dbconn.prepareStatement("with node_details as (select e2.host_name as host_name, hascfg.node_name as node_name from gc_manageable_entities e2, cm$mgmt_oracle_has_config hascfg where e2.entity_type  = 'has' and e2.entity_guid  = hascfg.cm_target_guid) select e1.host_name, e1.emd_url, node_details.node_name, oh.property_value, sid.property_value from gc_manageable_entities e1, gc$target_properties oh, gc$target_properties sid, node_details where e1.entity_name = ? and e1.entity_type = ? and oh.target_guid = e1.entity_guid and oh.property_name = 'OracleHome' and sid.target_guid = e1.entity_guid and sid.property_name = 'SID' and e1.host_name  = node_details.host_name (+)");
			iosidstmnt.setString(1, relocate_model.getTargetName());
			iosidstmnt.setString(2, relocate_model.getTargetType());
			resultSet = iosidstmnt.executeQuery();
			while (resultSet.next())
			{
				IoServerNodeModel element_model = new IoServerNodeModel();
				element_model.setNodeName(resultSet.getString(3));
				element_model.setEmdUrl(resultSet.getString(2));
				element_model.setHostName(resultSet.getString(1));
				// Each row overwrites the current node, home and SID, so with several rows the
				// last one wins. With no rows the current node stays unset, and the host name
				// bound for the second query is null; a comparison with NULL matches no row, so
				// the candidate list comes back empty.
				relocate_model.setCurrentNode(element_model);
				relocate_model.setOracleHome(resultSet.getString(4));
				relocate_model.setSid(resultSet.getString(5));
			}

			// Goes from the target's host to the cluster that contains it, then to every host in
			// that cluster, excluding the current host through the third bind. The availability
			// status column is selected but not read.
			nodestmnt = dbconn.prepareStatement("select e4.entity_name, e4.emd_url, hascfg.node_name, avail.current_status status from gc_manageable_entities e1, gc_manageable_entities e2, gc_manageable_entities e3, gc_manageable_entities e4, gc_manageable_entities e5, gc_assoc_instances a1, gc_assoc_instances a2, cm$mgmt_oracle_has_config hascfg, mgmt_current_availability avail where e1.entity_name= ? and e1.entity_type = ? and e2.entity_name = e1.host_name and e2.entity_type = 'host' and a1.dest_me_guid = e2.entity_guid and a1.assoc_type= 'cluster_contains' and a1.source_me_guid =e3.entity_guid and a2.source_me_guid = e3.entity_guid and a2.assoc_type='cluster_contains' and a2.dest_me_guid = e4.entity_guid and e5.host_name = e4.entity_name and e5.entity_type = 'has' and hascfg.cm_target_guid (+) = e5.entity_guid and e4.entity_guid = avail.target_guid and e4.entity_name <> ?");
			nodestmnt.setString(1, relocate_model.getTargetName());
			nodestmnt.setString(2, relocate_model.getTargetType());
			nodestmnt.setString(3, relocate_model.getCurrentNode().getHostName());
			rs = nodestmnt.executeQuery();
			boolean defaultNodeSet = false;
			while (rs.next())
			{
				IoServerNodeModel element_model = new IoServerNodeModel();
				element_model.setNodeName(rs.getString(3));
				element_model.setEmdUrl(rs.getString(2));
				element_model.setHostName(rs.getString(1));
				model_list.add(element_model);
				// The first candidate row becomes the default target node; if there are no
				// candidates, the target node keeps whatever value it already had.
				if (!defaultNodeSet)
				{
					relocate_model.setTargetNode(element_model);
					defaultNodeSet = true;
				}
			}
		}
		catch (SQLException ex)
		{
			throw ex;
		}
		finally
		{
			JDBCUtil.close(iosidstmnt, resultSet);
			JDBCUtil.close(nodestmnt, rs);
		}

		// Reached only when both queries succeed; after a rethrown SQLException, any earlier
		// instance list stays in place.
		relocate_model.setInstanceList(model_list);
	}

	/**
	 * Expects a non-null target type, and a target node when manual mode is on. Example: type
	 * osm_instance, current node n1, manual on, target n2 gives "srvctl relocate asm -c n1 -n n2";
	 * with manual off it gives "srvctl relocate asm -c n1". Any other type gives "ioserver" in
	 * place of "asm".
	 */
	public static String generateRelocateCommand(IoServerNodeListModel relocate_model)
	{
		StringBuffer command = new StringBuffer("srvctl relocate ");
		String targetType = relocate_model.getTargetType();
		if (targetType.equals("osm_instance"))
			command.append("asm");
		else
			command.append("ioserver");
		command.append(" -c " + relocate_model.getCurrentNode().getNodeName());
		if (relocate_model.getManual())
		{
			// Add the target node only if this is manual relocation.
			command.append(" -n " + relocate_model.getTargetNode().getNodeName());
		}
		return command.toString();
	}

	/**
	 * Runs the Perl script from createPerlScript as the input of a user-defined operation in the
	 * oracle.sysman.db plugin, against the agent at the current node's emd URL. It authenticates
	 * with the scheme that credRef gives for that URL. Every exception becomes a result with exit
	 * code 1 and the exception's message.
	 */
	public static IoServerCommandResult executeCommand(IoServerNodeListModel listModel, EMCredentialReference credRef)
	{
		int exitCode = -1;
		String output = "";
		String command = "%perlbin%/perl";

		try
		{
			String agentURL = listModel.getCurrentNode().getEmdUrl();
			TMClient client = TMClientFactory.getTMClient(agentURL);
			TMUserDefinedOperation operation = new TMUserDefinedOperation(command);
			operation.setPluginId("oracle.sysman.db");
			operation.setInput(IoServerNodeService.createPerlScript(listModel));
			TMOperationInput input = operation.input();
			TMOperationOutput tmOutput = operation.output();
			TMAuthScheme authscheme = credRef.getTMAuthScheme(agentURL);
			TMOperationStatus status = client.performOperation(operation, authscheme, input, tmOutput);
			// Loops on isDone until the operation reports it is complete; only then are the output
			// and exit code read.
			while (!status.isDone())
			{
			}
			output = tmOutput.getOutput();
			exitCode = tmOutput.getExitCode();
		}
		catch (TMExchangeException ex)
		{
			return (new IoServerCommandResult(1, ex.getMessage(), ex));
		}
		catch (TMCommException ex)
		{
			return (new IoServerCommandResult(1, ex.getMessage(), ex));
		}
		catch (EMCredentialException ex)
		{
			return (new IoServerCommandResult(1, ex.getMessage(), ex));
		}
		catch (Exception ex)
		{
			return (new IoServerCommandResult(1, ex.getMessage(), ex));
		}

		return (new IoServerCommandResult(exitCode, output, null));
	}

	/**
	 * Returns null when the GUID is null. A credential-set reference is bound to the given target
	 * name and type so that it resolves for that target; other reference types are returned
	 * unchanged.
	 */
	@SuppressWarnings("unused")
	public static EMCredentialReference getCredentialReference(String credSetGuid, String targetName, String targetType)
			throws EMCredentialException
	{
		EMCredentialReference credRef = null;
		if (credSetGuid != null)
		{
			credRef = EMSecurityContext.getCredentialService()
					.getCredentialReference(credSetGuid);

			if (credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
			{
				((EMCredentialReferenceForCredSet) credRef).setTargetName(targetName, targetType);
			}

		}
		return credRef;
	}

	/**
	 * This will return the credentials from a given credentialSetGUID
	 */
	@SuppressWarnings("unused")
	public static String[] extractCredentialsFromCredentialReference(String credSetGuid, String targetName,
			String targetType) throws EMCredentialException
	{
		// Slot 0 receives the HostUserName attribute and slot 1 the HostPassword attribute; both
		// stay null when the GUID is null or no credential is found.
		String[] lCreds = new String[2];
		EMCredentialReference credRef = null;
		if (credSetGuid != null)
		{
			credRef = EMSecurityContext.getCredentialService()
					.getCredentialReference(credSetGuid);

			if (credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
			{
				((EMCredentialReferenceForCredSet) credRef).setTargetName(targetName, targetType);
			}

			EMCredential creds = credRef.getCredential();
			if (creds != null)
			{
				lCreds[0] = new String(creds
						.getAttributeValue("HostUserName"));
				lCreds[1] = new String(
						creds.getAttributeValue("HostPassword"));
			}
		}
		return lCreds;
	}

	/**
	 * Example: home /u01/grid, SID +ASM1 and the command "srvctl relocate asm -c n1" give lines
	 * that set $oracle_home and $oracle_sid, call set_env_var, and then run the command. The
	 * values are inserted as they are into double-quoted Perl strings.
	 */
	public static String createPerlScript(IoServerNodeListModel listModel)
	{

		StringBuffer script = new StringBuffer();
		String DB_COMMON_PL = "require \"db/db_common.pl\";\n";
		script.append("require \"db/db_common.pl\";\n");
		script.append("my $oracle_home = \"" + listModel.getSetOracleHome() + "\";\n");
		script.append("my $oracle_sid = \"" + listModel.getSid() + "\";\n");
		script.append("set_env_var($oracle_home, $oracle_sid);\n");
		// system returns 0 on success; any other status makes the script die with "script-failed:"
		// plus $!, so the agent sees a failing exit instead of the trailing exit 0.
		script.append("system(\"" + IoServerNodeService.generateRelocateCommand(listModel)
				+ "\") == 0 or die \"script-failed: $!\";\n");
		script.append("exit 0;");

		return script.toString();
	}
}
