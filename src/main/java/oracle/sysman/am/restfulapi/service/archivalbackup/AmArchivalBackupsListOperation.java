/*
 * Serves list requests for archival backups and for Recovery Appliance attribute sets, choosing
 * between them by the last segment of the request path. execute fills the lazily created response
 * payload with items and a count, then adds status OK and the appliance target's name, time zone
 * ID and version. Backups come from ProtectedDatabaseTargetDbDAO for one protected database with
 * paging, and each row is reshaped into a payload with UTC ISO dates and links. Attribute set
 * names come from CopyToTapeJobDAO. A DAO failure records a message, sets status 500 on the same
 * payload and throws it inside an AmRestException.
 */
package oracle.sysman.am.restfulapi.service.archivalbackup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.ws.rs.core.Response;

import oracle.sysman.am.br.pojo.dao.CopyToTapeJobDAO;
import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.ProtectedDatabaseTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.entity.ProtectedDatabaseArchivalBackupEntityRow;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.restfulapi.common.AmRestException;
import oracle.sysman.am.restfulapi.common.AmRestUtils;
import oracle.sysman.am.restfulapi.fwk.AMOperationListImpl;
import oracle.sysman.am.restfulapi.payload.AmArchivalBackupPayload;
import oracle.sysman.am.restfulapi.payload.AmAttributeSetsPayload;
import oracle.sysman.am.restfulapi.payload.AmResponsePayload;
import oracle.sysman.am.restfulapi.payload.Link;
import oracle.sysman.am.restfulapi.payload.Message;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 *
 * The implementation file for list operations on archival backups on protected databases
 *
 */
public class AmArchivalBackupsListOperation extends AMOperationListImpl
{

	private static Logger m_logger = Logger.getLogger(AmArchivalBackupsListOperation.class.getName());
	@Override
	public AmResponsePayload getResponsePayload()
	{
		// execute calls this first, and the catch blocks below depend on that when they use
		// responsePayload directly.
		if (responsePayload == null) {
			responsePayload = new AmResponsePayload();
		}
		return responsePayload;
	}

	@Override
	public AmResponsePayload execute() throws AmRestException
	{
		AmResponsePayload ppResponsePayload = getResponsePayload();

		String protectedDatabaseName = AmRestUtils.getPathParamValue("protectedDatabaseUniqueName", getUriInfo());

		// With no path segments lastIndx is -1 and lastPathToken stays null, which falls through
		// to the backup listing.
		int lastIndx = getUriInfo().getPathSegments().size() - 1;
		String lastPathToken = lastIndx < 0 ? null : getUriInfo().getPathSegments().get(lastIndx).getPath();

		// Only a trailing attributeSets segment selects attribute sets; any other path, such as
		// one ending in a backup name, lists backups for protectedDatabaseName.
		if ("attributeSets".equals(lastPathToken)) {
			List<AmAttributeSetsPayload> attrSets = getAttributeSets();
			ppResponsePayload.setItems(attrSets);
			// attrSets always holds a single element that wraps all the names, so the count here
			// is 1 however many names were found.
			ppResponsePayload.setCount(attrSets.size());
		}
		else {
			List<AmArchivalBackupPayload> archivalBackups = getArchivalBackupsOnSingleProtectedDatabase(protectedDatabaseName);
			ppResponsePayload.setItems(archivalBackups);
			ppResponsePayload.setCount(archivalBackups.size());
		}

		ppResponsePayload.setStatusCode(Response.Status.OK.getStatusCode());
		ppResponsePayload.setRaTargetName(getRaTargetName());
		// Both lookups use target type oracle_dblra, and only the time zone's ID string is sent.
		ppResponsePayload.setRaTargetTimezone(AmBrUtil.getTargetTimeZone(getRaTargetName(), "oracle_dblra").getID());
		ppResponsePayload.setRaTargetVersion(AmBrUtil.getAmVersion(getRaTargetName(), "oracle_dblra"));

		return ppResponsePayload;

	}

	/**
	 * Get the attribute sets from the database
	 * @return the list of attribute sets names, if available
	 * @throws AmRestException
	 */
	private List<AmAttributeSetsPayload> getAttributeSets() throws AmRestException
	{
		List<AmAttributeSetsPayload> attrSets = new ArrayList<>();
		AmAttributeSetsPayload payload = new AmAttributeSetsPayload();

		try
		{
			CopyToTapeJobDAO dao = new CopyToTapeJobDAO();
			List<String> attrSetNames = dao.getAttributeSets(getRaDbConnection());
			payload.setAttributeSetNames(attrSetNames);
		}
		catch (DAOException e)
		{
			m_logger.severe("Error getting attribute set names for Recovery Appliance: " + getRaTargetName(), e);
			// The failure is reported with message code 003 and status 500 on the same
			// responsePayload, which the thrown AmRestException carries.
			computeException(new Message("RAERR_REST_ARCH_BKUP_003", mResourceBundle.getString("RAERR_REST_ARCH_BKUP_003")));
			responsePayload.setStatusCode(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
			throw new AmRestException(responsePayload);
		}

		// Reached only when the DAO call succeeded, since the catch always throws.
		attrSets.add(payload);
		return attrSets;
	}

	/**
	 * Get the archival backup info from the data extracted from the database
	 *
	 * @param pdbEntityData the data extracted from the database
	 * @return the list of formatted archival backup data
	 */
	private List<AmArchivalBackupPayload> getArchivalBackupData(List<ProtectedDatabaseArchivalBackupEntityRow> pdbEntityData)
	{
		String hrefRestUrlPath = getHrefRestUrlPath();
		// Present only when the request addressed a single backup, and its presence decides the
		// link shape below.
		String archivalBackupName = AmRestUtils.getPathParamValue("archivalBackupName", this.getUriInfo());
		List<AmArchivalBackupPayload> archivalBackups = new ArrayList<>(pdbEntityData.size());

		// Empty input yields an empty list with no links computed.
		if (AmBrUtil.isEmpty(pdbEntityData))
		{
			return archivalBackups;
		}

		pdbEntityData.forEach( entityRow ->
		{
			AmArchivalBackupPayload payload = new AmArchivalBackupPayload();
			Map<String, Link> ppLinks = new HashMap<String, Link>();

			payload.setName(entityRow.getName());
			payload.setStatus(entityRow.getStatus());
			payload.setScn(entityRow.getScn());
			payload.setKeepbkpTag(entityRow.getKeepbkpTag());

			// Each timestamp's toString form is converted from the JVM default zone to a UTC ISO
			// string, and a null timestamp stays null in the payload.
			String formattedDate = (entityRow.getKeepUntil() != null) ? AmBrUtil.convertOmsTimestampToUtcIsoStr(entityRow.getKeepUntil().toString(), TimeZone.getDefault().toZoneId()) : null;
					payload.setKeepUntil(formattedDate);

			formattedDate = (entityRow.getKeepbkpToTime() != null) ? AmBrUtil.convertOmsTimestampToUtcIsoStr(entityRow.getKeepbkpToTime().toString(), TimeZone.getDefault().toZoneId()) : null;
					payload.setKeepbkpToTime(formattedDate);

			formattedDate = (entityRow.getCreationTime() != null) ? AmBrUtil.convertOmsTimestampToUtcIsoStr(entityRow.getCreationTime().toString(), TimeZone.getDefault().toZoneId()) : null;
					payload.setCreationTime(formattedDate);

			// In the listing case each backup gets a link keyed by its name; for example, name bk1
			// gives the href hrefRestUrlPath + /bk1.
			if (AmBrUtil.isEmpty(archivalBackupName)) {
				ppLinks.put(entityRow.getName(), new Link(hrefRestUrlPath + "/" + entityRow.getName()));
			}
			else {
				// In the single-backup case the current path already points at the backup, so the
				// link is keyed self and has no suffix.
				ppLinks.put("self", new Link(hrefRestUrlPath));
			}

			payload.setLinks(ppLinks);
			archivalBackups.add(payload);
		});

		return archivalBackups;
	}

	/**
	 * Gets list archival backups on a single protected database target
	 *
	 * @param protectedDatabaseName the protected database target for which we want to fetch archival backups
	 * @return the list of archival backups
	 * @throws AmRestException
	 */
	private List<AmArchivalBackupPayload> getArchivalBackupsOnSingleProtectedDatabase(String protectedDatabaseName) throws AmRestException
	{
		List<ProtectedDatabaseArchivalBackupEntityRow> pdbEntityData = null;
		ProtectedDatabaseTargetDbDAO pdbDao = new ProtectedDatabaseTargetDbDAO();
		// Paging values are passed to the DAO as strings, unparsed here.
		String page = getOffsetPage();
		String upperLimit = getUpperLimit();

		try
		{
			pdbEntityData = pdbDao.getArchivalBackups(getRaDbConnection(), protectedDatabaseName, page, upperLimit);
		}
		catch (DAOException e)
		{
			m_logger.severe("Error fetching archival backups on protected database " + protectedDatabaseName +
					" in getArchivalBackupsOnSingleProtectedDatabase()", e);
			computeException(new Message("RAERR_REST_ARCH_BKUP_002", mResourceBundle.getString("RAERR_REST_ARCH_BKUP_002")));
			responsePayload.setStatusCode(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
			// Status 500 and message code 002 travel in responsePayload, which the exception
			// carries to the caller.
			throw new AmRestException(responsePayload);
		}

		List<AmArchivalBackupPayload> archivalBackups = getArchivalBackupData(pdbEntityData);

		return archivalBackups;
	}

}
