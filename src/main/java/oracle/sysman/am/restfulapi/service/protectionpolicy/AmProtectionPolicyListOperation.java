/*
 * Reads the protection policies of one Recovery Appliance from its database through
 * ProtectionPolicyTargetDbDAO and returns them as payload items with status 200. execute picks one
 * of three queries from the request URI: a protectionPolicyName path parameter asks for that one
 * policy, a nameOnly query parameter asks for names and links only, and otherwise a paged list
 * with full details is read. The full and single queries both go through getProtectionPolicyData,
 * which maps each entity row to an AmProtectionPolicyPayload. A DAOException from any query
 * becomes an AmRestException that carries a status 500 payload.
 */
package oracle.sysman.am.restfulapi.service.protectionpolicy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;

import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.ProtectionPolicyTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.entity.ProtectionPolicyTargetDbEntityRow;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.restfulapi.common.AmRestException;
import oracle.sysman.am.restfulapi.common.AmRestUtils;
import oracle.sysman.am.restfulapi.fwk.AMOperationListImpl;
import oracle.sysman.am.restfulapi.payload.AmProtectionPolicyPayload;
import oracle.sysman.am.restfulapi.payload.AmResponsePayload;
import oracle.sysman.am.restfulapi.payload.Link;
import oracle.sysman.am.restfulapi.payload.Message;
import oracle.sysman.emSDK.util.logging.Logger;

public class AmProtectionPolicyListOperation extends AMOperationListImpl {

	private static Logger mLogger = Logger.getLogger(AmProtectionPolicyListOperation.class.getName());

	@Override
	public AmResponsePayload execute() throws AmRestException {
		// Calling this first creates responsePayload if needed, so the catch blocks below can set
		// a status on that field and throw it.
		AmResponsePayload ppResponsePayload = getResponsePayload();
		List<AmProtectionPolicyPayload> protectionPolicies = null;
		// Get protectionPolicyName from uriInfo if it is available.
		String protectionPolicyName = AmRestUtils.getPathParamValue(
				"protectionPolicyName", getUriInfo());
		// The path parameter takes precedence over nameOnly, and nameOnly is only tested for
		// presence, so its value is ignored.
		if (!AmBrUtil.isEmpty(protectionPolicyName)) {
			protectionPolicies = getSingleProtectionPolicyDetails(protectionPolicyName);
		} else if (AmRestUtils.isQueryParamExists(
				"nameOnly", getUriInfo())) {
			protectionPolicies = getAllProtectionPolicyNamesOnly();
		} else {
			protectionPolicies = getAllProtectionPolicyDetailsbyRa();
		}
		// getProtectionPolicyData returns null when no rows come back, so this keeps the response
		// items as an empty list, still with status 200.
		if (AmBrUtil.isEmpty(protectionPolicies)) {
			protectionPolicies = new ArrayList<AmProtectionPolicyPayload>();
		}
		ppResponsePayload.setStatusCode(Response.Status.OK.getStatusCode());
		ppResponsePayload.setRaTargetName(getRaTargetName());
		ppResponsePayload.setItems(protectionPolicies);
		return ppResponsePayload;

	}

	/**
	 * Reads one page of policies for the current appliance target, using the page from
	 * getOffsetPage and the limit from getUpperLimit, then maps the rows in full.
	 */
	private List<AmProtectionPolicyPayload> getAllProtectionPolicyDetailsbyRa()
			throws AmRestException {

		List<ProtectionPolicyTargetDbEntityRow> ppEnitytData = null;
		ProtectionPolicyTargetDbDAO ppDao = new ProtectionPolicyTargetDbDAO();
		List<AmProtectionPolicyPayload> protectionPolicies = null;

		String page = getOffsetPage();
		try {
			ppEnitytData = ppDao.getAllProtectionPolicyByRa(getRaDbConnection(),
					getRaTargetName(), false, page, getUpperLimit());
		} catch (DAOException e) {
			mLogger.severe(
					"Error while fetching protection policies from database", e);
			// Sets message RAERR_REST_029 and status 500 on the shared payload and throws, so
			// execute never builds a normal response after a database failure.
			computeException(new Message(
					"RAERR_REST_029",
					mResourceBundle
							.getString("RAERR_REST_029")));
			responsePayload.setStatusCode(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
			throw new AmRestException(responsePayload);
		}

		protectionPolicies = getProtectionPolicyData(ppEnitytData);
		return protectionPolicies;
	}

	/**
	 * Lists policy names only, with no paging and no target name passed to the DAO; each item
	 * carries just its name and one link.
	 */
	private List<AmProtectionPolicyPayload> getAllProtectionPolicyNamesOnly()
			throws AmRestException {

		List<AmProtectionPolicyPayload> protectionPolicies = new ArrayList<AmProtectionPolicyPayload>();
		List<ProtectionPolicyTargetDbEntityRow> ppEnitytData = null;
		ProtectionPolicyTargetDbDAO ppDao = new ProtectionPolicyTargetDbDAO();
		try {
			ppEnitytData = ppDao
					.getProtectionPolicyNamesByRa(getRaDbConnection());
		} catch (DAOException e) {
			mLogger.severe(
					"Error while fetching protection polies from database", e);
			computeException(new Message(
					"RAERR_REST_029",
					mResourceBundle
							.getString("RAERR_REST_029")));
			responsePayload.setStatusCode(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
			throw new AmRestException(responsePayload);
		}

		// When no rows come back, the empty list created above is returned rather than null.
		if (!AmBrUtil.isEmpty(ppEnitytData)) {
			protectionPolicies = new ArrayList<AmProtectionPolicyPayload>();
			for (ProtectionPolicyTargetDbEntityRow entityRow : ppEnitytData) {
				Map<String, Link> ppLinks = new HashMap<String, Link>();
				AmProtectionPolicyPayload ppVo = new AmProtectionPolicyPayload();
				ppVo.setProtectionPolicyName(entityRow.getPolicyName());
				// The link is the base URI, then the request path, a slash and the policy name, so
				// a policy GOLD gets "<base><path>/GOLD", keyed by the name itself.
				ppLinks.put(entityRow.getPolicyName(), new Link(uriInfo
						.getBaseUri()
						+ uriInfo.getPath() + "/" + entityRow.getPolicyName()));
				ppVo.setLinks(ppLinks);
				protectionPolicies.add(ppVo);
			}
		}
		return protectionPolicies;
	}

	/**
	 * Looks up the policy named in the path for the current target; every row the DAO returns is
	 * mapped, so the result is a list.
	 */
	private List<AmProtectionPolicyPayload> getSingleProtectionPolicyDetails(
			String protectionPolicyName) throws AmRestException {

		List<ProtectionPolicyTargetDbEntityRow> ppEnitytData = null;
		ProtectionPolicyTargetDbDAO ppDao = new ProtectionPolicyTargetDbDAO();
		List<AmProtectionPolicyPayload> protectionPolicies = null;
		try {
			ppEnitytData = ppDao.getProtectionPolicyDetails(getRaDbConnection(),
					getRaTargetName(), protectionPolicyName, false);
		} catch (DAOException e) {
			computeException(new Message(
					"RAERR_REST_029",
					mResourceBundle
							.getString("RAERR_REST_029")));
			responsePayload.setStatusCode(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
			mLogger.severe(
					"Error while fetching protection polies from database", e);
			throw new AmRestException(responsePayload);
		}

		protectionPolicies = getProtectionPolicyData(ppEnitytData);
		return protectionPolicies;
	}

	@Override
	public AmResponsePayload getResponsePayload() {
		if (responsePayload == null)
			responsePayload = new AmResponsePayload();
		return responsePayload;
	}

	/**
	 * Maps entity rows to payloads; returns null for empty input, which execute turns into an
	 * empty list. Period values are turned into durations by AmRestUtils.convertPeriodToDuration.
	 */
	private List<AmProtectionPolicyPayload> getProtectionPolicyData(
			List<ProtectionPolicyTargetDbEntityRow> ppEnitytData) {
		if (AmBrUtil.isEmpty(ppEnitytData)) {
			return null;
		}
		String hrefRestUrlPath = getHrefRestUrlPath();
		List<AmProtectionPolicyPayload> protectionPolicies = new ArrayList<>();
		// The path parameter is read again here to choose the link style, because this method
		// serves both the list and single-policy queries.
		String protectionPolicyName = AmRestUtils.getPathParamValue(
				"protectionPolicyName", getUriInfo());
		ppEnitytData.forEach(entityRow -> {
			Map<String, Link> ppLinks = new HashMap<String, Link>();
			AmProtectionPolicyPayload ppVo = new AmProtectionPolicyPayload();
			ppVo.setProtectionPolicyName(entityRow.getPolicyName());
			ppVo.setDiskRecoveryWindowGoal(AmRestUtils
					.convertPeriodToDuration(entityRow.getRecWindowGoal()));
			ppVo.setMediaManagerRecoveryWindow(AmRestUtils
					.convertPeriodToDuration(entityRow.getRecWindowSbt()));
			ppVo.setUnprotectedDataWindowThreshold(AmRestUtils
					.convertPeriodToDuration(entityRow.getUnprotectedWindow()));
			ppVo.setMaxDiskBackupRetention(AmRestUtils
					.convertPeriodToDuration(entityRow.getMaxRetentionWindow()));
			ppVo.setStorageLocation(entityRow.getSlName());
			// Copy to media and replication are reported as YES when the row has an SBT job name
			// or a replication server list, and as NO otherwise.
			ppVo.setCopyToMedia(!AmBrUtil.isEmpty(entityRow.getSbtJobName()) ? "YES" : "NO");
			ppVo.setReplication(!AmBrUtil.isEmpty(entityRow.getRepServerList()) ? "YES" : "NO");
			ppVo.setGuaranteedBackupCopy(entityRow.getDiskCacheMode());
			ppVo.setBackupRedoFailover(entityRow.getStoreAndForward());
			ppVo.setAllowBackupDeletion(entityRow.getAllowDeletion());
			ppVo.setArchivedLogBackupCompression(entityRow
					.getLogCompressionAlgorithm());
			ppVo.setProtectedDatbasesCount(entityRow.getPdbCount());
			// These fields are set only for rows that report version 23.1 or above, and only then;
			// an empty level-0 refresh becomes "" and is not converted.
			if (entityRow.isVerEqlOrAbove23_1()) {
				ppVo.setEnableSecureMode(entityRow.getSecureMode());
				ppVo.setLevel0Refresh(AmBrUtil.isEmpty(entityRow.getLevel0Refresh()) ? "":
					AmRestUtils.convertPeriodToDuration(entityRow.getLevel0Refresh()) );
			}
			// This version check is separate from the one above; rows below 21.1 leave these three
			// fields unset.
			if (entityRow.isVerEqlOrAbove21_1()) {
				ppVo.setAutotuneReservedSpace(entityRow.getAutotuneReservedSpace());
				ppVo.setKeepCompliance(entityRow.getKeepCompliance());
				ppVo.setRecoveryWindowCompliance(AmBrUtil.isEmpty(entityRow.getRecWindowCompliance()) ? "" :
					AmRestUtils.convertPeriodToDuration(entityRow.getRecWindowCompliance()));
			}
			// In list mode each item links under its own name to the href path plus "/name"; in
			// single mode the link is keyed "self" and points to the href path unchanged.
			if (AmBrUtil.isEmpty(protectionPolicyName)) {
				ppLinks.put(entityRow.getPolicyName(), new Link(
						hrefRestUrlPath + "/" + entityRow.getPolicyName()));
			} else {
				ppLinks.put("self",
						new Link(hrefRestUrlPath));
			}
			ppVo.setLinks(ppLinks);
			protectionPolicies.add(ppVo);
		});

		return protectionPolicies;
	}

}
