/*
 * Turns a delete-protection-policy REST request into input for a deployment procedure. The
 * policies to delete come from a protectionPolicyName path parameter, or from each RA target's
 * payload items when that parameter is empty. validate() and loadParams() each read the parameter
 * and branch the same way. With a path name, validate only checks that the policy exists on the
 * first RA target, using getProtectionPolicy's database lookup; loadParams then queues that one
 * name under every RA target, using the AmDeleteProtectionPolicy configuration.
 */
package oracle.sysman.am.restfulapi.service.protectionpolicy;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;

import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.entity.ProtectionPolicyTargetDbEntityRow;
import oracle.sysman.am.br.pojo.rules.ProtectionPolicyValidator;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.KeyValuePair;
import oracle.sysman.am.restfulapi.common.AmDPUtils;
import oracle.sysman.am.restfulapi.common.AmRestException;
import oracle.sysman.am.restfulapi.common.AmRestUtils;
import oracle.sysman.am.restfulapi.fwk.AmCUDOperationImpl;
import oracle.sysman.am.restfulapi.payload.AmItem;
import oracle.sysman.am.restfulapi.payload.AmProtectionPolicyPayload;
import oracle.sysman.am.restfulapi.payload.AmSingleRequestPayload;
import oracle.sysman.am.restfulapi.payload.Message;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.util.logging.Logger;

public class AmProtectionPolicyDeleteOperation extends AmCUDOperationImpl
{
	private static Logger mLogger = Logger.getLogger(AmProtectionPolicyDeleteOperation.class
			.getName());

	public AmProtectionPolicyDeleteOperation()
	{

	}

	public void validate() throws AmRestException
	{
		List<? extends AmSingleRequestPayload> raTargetNames = getRequestPayload().getRaTargetNames();
		String protectionPolicyName = AmRestUtils.getPathParamValue("protectionPolicyName",
				getUriInfo());
	
		// With no path name, every target's items go through the private validate, and all
		// collected errors are reported together.
		if (AmBrUtil.isEmpty(protectionPolicyName)) {
			for (AmSingleRequestPayload target : raTargetNames) {
				validate(target.getItems(), target.getRaTargetName(), target.getRaTargetId(), target.getRaAdminCred());

			}
			/*
			 * Report the errors collected while validating the targets.
			 */
			throwException(Response.Status.BAD_REQUEST.getStatusCode());
		} else {
			KeyValuePair<String, String> errorMap = null;
			String errorMessage = null;

			ProtectionPolicyTargetDbEntityRow protectionPolicy = null;

			// Only the first RA target in the payload is looked up. An empty target list skips the
			// existence check entirely.
			Iterator<? extends AmSingleRequestPayload> iterator = raTargetNames.iterator();
			if (iterator.hasNext()) {
				AmSingleRequestPayload target = iterator.next();
				protectionPolicy = getProtectionPolicy(target.getRaTargetName(), target.getRaAdminCred(),
						protectionPolicyName);
				// A null row covers two cases: the policy was not found, or getProtectionPolicy
				// could not get a connection, since it also returns null then.
				if (protectionPolicy == null) {
					List<Message> errorMessages = new ArrayList<Message>();
					errorMap = ProtectionPolicyValidator.nonExistProtectionPolicyName();
					errorMessage = (String) errorMap.getValue();

					Map<String, String> errorHashMap = new HashMap<String, String>();
					errorHashMap.put("name", protectionPolicyName);
					// The message code and text come from the pair returned by
					// nonExistProtectionPolicyName. The error is attributed to the first target.
					computeException(new Message(errorMap.getKey(), errorMessage), target.getRaTargetName(),
							target.getRaTargetId(), target.getRaAdminCred());
					throwException(Response.Status.BAD_REQUEST.getStatusCode());
				}
			}
		}

	}

	/**
	 * Item check for the body-based form. Only each policy's name is validated, not its other
	 * fields, and an empty item list records no error here.
	 */
	private void validate(List<AmItem> protectionPolicies, String raTargetName, String raTargetId, String raAdminCred)
			throws AmRestException
	{
		List<AmProtectionPolicyPayload> protectionPolicyVos = new ArrayList<AmProtectionPolicyPayload>();

		for (AmItem basePayLoad : protectionPolicies)
		{
			AmProtectionPolicyPayload protectionPolicyVo = (AmProtectionPolicyPayload) basePayLoad;

			if (null == protectionPolicyVo)
			{
				/*
				 * getProtectionPolicyName atttibute is missing, which is key attribute for input json
				 * 
				 */
				mLogger.severe("protectionPolicyName atttibute is missing, which is key attribute for input json",
						new Object[0]);

				computeException(new Message("RAERR_REST_027", getMessagewithArgs("RAERR_REST_027",
						new Object[] { "name" })), raTargetName, raTargetId, raAdminCred);
				// Returning drops this target's remaining items and its duplicate check.
				return;
			}

			protectionPolicyVos.add(protectionPolicyVo);

			KeyValuePair<String, String> errorMap = null;
			String errorMessage = null;

			List<Message> errorMessages = new ArrayList<Message>();

			/*
			 * validate Name
			 */
			errorMap = ProtectionPolicyValidator.validateProtectionPolicyName(protectionPolicyVo
					.getProtectionPolicyName());

			// A rejected name records its code and text, then moves on to the next item without
			// the later steps.
			if (errorMap != null)
			{
				errorMessage = (String) errorMap.getValue();
				computeException(new Message(errorMap.getKey(), errorMessage), raTargetName, raTargetId,
						raAdminCred);
				continue;
			}

			computeException(errorMessages, raTargetName, raTargetId, raAdminCred);
		

		}

		// Check for the Duplicate entries
		checkDuplicateEntries(protectionPolicyVos, raTargetName, AmProtectionPolicyPayload::getProtectionPolicyName);
		
	}

	/**
	 * Builds one raTargetList entry per RA target, with opType deleteProtectionPolicy. Each entry
	 * holds the AmDeleteProtectionPolicy configuration, with its protectionPolicyList and global
	 * variables filled in.
	 */
	public void loadParams() throws AmRestException
	{
		ConfigData wrapperConfData = m_wrapperProcConfiguration.getConfigData();
		TargetList raTargetList = wrapperConfData.getTargetList("raTargetList");
		List<? extends AmSingleRequestPayload> ppRaList = getRequestPayload().getRaTargetNames();
		try
		{

			for (AmSingleRequestPayload ppRaTargetName : ppRaList)
			{
				Target raTagetItem = raTargetList.createTarget();
				String raTargetName = ppRaTargetName.getRaTargetName();
				String raAdminCred = ppRaTargetName.getRaAdminCred();
				

				((ScalarValue) raTagetItem.getProperty("raTargetName")).setActualValue(raTargetName);
				((ScalarValue) raTagetItem.getProperty("opType")).setActualValue("deleteProtectionPolicy");

				raTagetItem.setName(raTargetName);
				// Loads the pp procedure conf
				ProcedureConfiguration addPPConfig = getProcedureConfiguration("AmDeleteProtectionPolicy");

				ConfigData addPPConfigData = addPPConfig.getConfigData();

				getProcedureManagerFactory().getManager();

				TargetList ppTargetList = addPPConfigData.getTargetList("protectionPolicyList");

				// The path parameter is read again for each target and branches as validate does:
				// names come from the body items, or a single entry comes from the path.
				String protectionPolicyName = AmRestUtils.getPathParamValue(
						"protectionPolicyName", getUriInfo());

				if (AmBrUtil.isEmpty(protectionPolicyName)) {
					for (AmItem ppBaseData : ppRaTargetName.getItems())
					{
						AmProtectionPolicyPayload ppData = (AmProtectionPolicyPayload) ppBaseData;
						Target ppTargetItem = ppTargetList.createTarget();

						// A delete entry carries only the RA target and the policy name, and is
						// named after the policy.
						AmDPUtils.setPropertyValue(ppTargetItem, "raTargetName", raTargetName);
						AmDPUtils.setPropertyValue(ppTargetItem, "protectionPolicyName", ppData
								.getProtectionPolicyName());
						ppTargetItem.setName(ppData.getProtectionPolicyName());
						ppTargetList.add(ppTargetItem);
					}
				} else {
					// With a path name, the same single policy is queued under every RA target in
					// the payload, although validate checked its existence only on the first.
					Target ppTargetItem = ppTargetList.createTarget();
					AmDPUtils.setPropertyValue(ppTargetItem, "raTargetName", raTargetName);
					AmDPUtils.setPropertyValue(ppTargetItem, "protectionPolicyName", protectionPolicyName);
					ppTargetItem.setName(protectionPolicyName);
					ppTargetList.add(ppTargetItem);

				}

				// ** Loading the global params

				AmDPUtils.setVarValue(addPPConfigData, "raTargetName", raTargetName);
				AmDPUtils.setVarValue(addPPConfigData, "submissionType", "deleteProtectionPolicy");
				// The admin credential name must be a key of m_adminCredMap. Its reference GUID is
				// what the procedure receives.
				AmDPUtils.setVarValue(addPPConfigData, "raAdminGuid", m_adminCredMap.get(raAdminCred)
						.getReferenceGuid());

				raTagetItem.setProperty("adminConfigData", addPPConfigData);
				raTargetList.add(raTagetItem);
			}
		}
		catch (final LockedVariableException e)
		{
			// A locked configuration variable is reported as RAERR_REST_008 with
			// INTERNAL_SERVER_ERROR.
			mLogger.severe(
					"Exception occured while loading params from  input payload to deployment procedure", e);
			computeException(new Message("RAERR_REST_008", mResourceBundle
					.getString("RAERR_REST_008")));
			throwException(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
			e.printStackTrace();
		}
		
	}

	/**
	 * Fixed name under which this operation's procedure is shown.
	 */
	@Override
	public String getProcedureDisplayName() {
		return "DELETE_PROTECTION_POLICY";
	}

	/**
	 * Looks up a policy by name through the RA target's database connection and returns whatever
	 * AmProtectionPolicyValidator.getProtectionPolicy yields, or null when no connection is
	 * available. Both catch blocks act the same way for a DAOException or any other exception.
	 * Each records RAERR_REST_029 with the credential name as its argument, sets
	 * INTERNAL_SERVER_ERROR, and throws an AmRestException carrying the response payload.
	 */
	protected ProtectionPolicyTargetDbEntityRow getProtectionPolicy(String sRaTargetName,
			String sRaAdminCred, String sExistingPolicyName) throws AmRestException
	{
		ProtectionPolicyTargetDbEntityRow protectionPolicy = null;
		Connection raDbConnection = getRaTargetConnection(sRaTargetName, sRaAdminCred);

		if (raDbConnection != null) {
			try {
				protectionPolicy = AmProtectionPolicyValidator.getProtectionPolicy(raDbConnection,
						sRaTargetName, sExistingPolicyName);
			} catch (DAOException e) {
				mLogger.severe("Exception while getting getProtectionPolicy", e);

				computeException(new Message("RAERR_REST_029", getMessagewithArgs("RAERR_REST_029",
						new Object[] { sRaAdminCred })));
				responsePayload.setStatusCode(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
				throw new AmRestException(responsePayload);

			} catch (Exception e) {
				mLogger.severe("Exception while getting getProtectionPolicy", e);

				computeException(new Message("RAERR_REST_029", getMessagewithArgs("RAERR_REST_029",
						new Object[] { sRaAdminCred })));
				responsePayload.setStatusCode(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
				throw new AmRestException(responsePayload);
			}
		}

		return protectionPolicy;
	}

}
