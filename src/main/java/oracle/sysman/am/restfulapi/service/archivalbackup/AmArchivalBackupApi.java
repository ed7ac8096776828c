/*
 * Exposes archival-backup REST endpoints under zdlra/{zdlraName}. They create archival backups for
 * one protected database or for a protection policy, list a database's archival backups, and list
 * attribute sets. Each handler locks on the object returned by
 * AmArchivalBackupService.getInstance(), gets the service through getArchivalBackupService, and
 * receives a JSON string. buildResponse then turns that string into a Response whose HTTP status
 * is the JSON code field. Any exception is logged and turned into a 500 error payload by
 * computeExceptionResponse.
 */
package oracle.sysman.am.restfulapi.service.archivalbackup;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.am.restfulapi.service.AmBaseApi;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * API to handle Create Archival Backups
 * 
 * 
 */

@Path("zdlra/{zdlraName}")
public class AmArchivalBackupApi extends AmBaseApi {
	private final Logger m_logger = Logger.getLogger(AmArchivalBackupApi.class
			.getName());
	/**
	 * Filled lazily by getArchivalBackupService and null until the first handler call on this
	 * resource object.
	 */
	protected AmArchivalBackupService m_archivalBackupService = null;

	/**
	 * Create Archival Backups for a protected database.
	 * 
	 */
	@POST
	@Produces(MediaType.APPLICATION_JSON)
	@Path("protectedDatabases/{protectedDatabaseUniqueName}/archivalBackups")
	public Response createArchivalBackupsForDatabase(String input) {
		String outputJson = null;
		try {
			// Every handler here locks on the same getInstance() object, so handing over the
			// request context and calling the service run as one unit against the other handlers.
			synchronized (AmArchivalBackupService.getInstance()) {
				outputJson = getArchivalBackupService()
						.createArchivalBackupforProtectedDatabase(input);
			}
			// A null result gives a null Response, which JAX-RS sends as 204 No Content. Otherwise
			// the status comes from the JSON code field; for example, code 202 returns 202 with an
			// empty Content-Location header.
			if (outputJson == null)
				return null;
			return buildResponse(outputJson);
		} catch (Exception e) {
			m_logger.severe("Exception occurred in createArchivalBackupsForDatabase()", e);
			// Catches both service failures and buildResponse failures such as unparseable JSON;
			// the client gets 500 with RAERR_REST_003 carrying the exception text.
			return computeExceptionResponse(e);
		}
	}

	/**
	 * Create Archival Backups for a protected database.
	 * 
	 */
	@POST
	@Produces(MediaType.APPLICATION_JSON)
	@Path("archivalBackups/protectedDatabases/{protectedDatabaseUniqueName}")
	public Response createArchivalBackupsForProtectedDatabase(String input) {
		// Alias path for the same call as createArchivalBackupsForDatabase; the raw body goes to
		// the service unchanged.
		String outputJson = null;
		try {
			synchronized (AmArchivalBackupService.getInstance()) {
				outputJson = getArchivalBackupService()
						.createArchivalBackupforProtectedDatabase(input);
			}
			if (outputJson == null)
				return null;
			return buildResponse(outputJson);
		} catch (Exception e) {
			m_logger.severe("Exception occurred in createArchivalBackupsForDatabase()", e);
			return computeExceptionResponse(e);
		}
	}

	/**
	 * Create Archival Backups for a protection policy.
	 * 
	 */
	@POST
	@Produces(MediaType.APPLICATION_JSON)
	@Path("protectionPolicy/{protectionPolicyName}/actions/bulkCreateArchivalBackups")
	public Response createArchivalBackupsForPolicyBulk(String input) {
		// Same flow as the database variant, but it calls createArchivalBackupForProtectionPolicy.
		String outputJson = null;
		try {
			synchronized (AmArchivalBackupService.getInstance()) {
				outputJson = getArchivalBackupService()
						.createArchivalBackupForProtectionPolicy(input);
			}
			if (outputJson == null)
				return null;
			return buildResponse(outputJson);
		} catch (Exception e) {
			m_logger.severe("Exception occurred in createArchivalBackupsForPolicy()", e);
			return computeExceptionResponse(e);
		}
	}

	/**
	 * Create Archival Backups for a protection policy.
	 * 
	 */
	@POST
	@Produces(MediaType.APPLICATION_JSON)
	@Path("archivalBackups/protectionPolicy/{protectionPolicyName}")
	public Response createArchivalBackupsForPolicy(String input) {
		// Alias path of createArchivalBackupsForPolicyBulk with identical handling.
		String outputJson = null;
		try {
			synchronized (AmArchivalBackupService.getInstance()) {
				outputJson = getArchivalBackupService()
						.createArchivalBackupForProtectionPolicy(input);
			}
			if (outputJson == null)
				return null;
			return buildResponse(outputJson);
		} catch (Exception e) {
			m_logger.severe("Exception occurred in createArchivalBackupsForPolicy()", e);
			return computeExceptionResponse(e);
		}
	}

	/**
	 * Return instance of Archival Backup Service
	 * 
	 */
	private AmArchivalBackupService getArchivalBackupService() {
		// The setters run only on the first call for this resource object; later calls reuse the
		// cached service without refreshing its URI, headers or request.
		if (m_archivalBackupService == null) {
			m_archivalBackupService = AmArchivalBackupService.getInstance();
			m_archivalBackupService.setUriInfo(m_uriInfo);
			m_archivalBackupService.setHeaderParams(m_headerParams);
			m_archivalBackupService.setHttpRequest(m_servletRequest);
		}
		return m_archivalBackupService;
	}

	/**
	 * Lists the archival backups on the given protected database on the given
	 * Recovery Appliance.
	 * 
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("protectedDatabases/{protectedDatabaseUniqueName}/archivalBackups")
	public Response getProtectedDatabaseArchivalBackups() {
		// No request body; the result depends only on the service and the request context it was
		// given.
		String outputJson = null;
		Integer statusCode = null;
		try {
			synchronized (AmArchivalBackupService.getInstance()) {
				outputJson = getArchivalBackupService()
						.getProtectedDatabaseArchivalBackups();
			}
			if (outputJson == null)
				return null;
			return buildResponse(outputJson);
		} catch (Exception e) {
			m_logger.severe("Exception occurred while fetching archival backups in getProtectedDatabaseArchivalBackups()", e);
			return computeExceptionResponse(e);
		}
	}

	/**
	 * Lists the archival backups on the given protected database on the given
	 * Recovery Appliance.
	 * 
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("archivalBackups/protectedDatabases/{protectedDatabaseUniqueName}")
	public Response getArchivalBackupsForProtectedDatabase() {
		// Alias of getProtectedDatabaseArchivalBackups under the archivalBackups-first path.
		String outputJson = null;
		Integer statusCode = null;
		try {
			synchronized (AmArchivalBackupService.getInstance()) {
				outputJson = getArchivalBackupService()
						.getProtectedDatabaseArchivalBackups();
			}
			if (outputJson == null)
				return null;
			return buildResponse(outputJson);
		} catch (Exception e) {
			m_logger.severe("Exception occurred while fetching archival backups in getProtectedDatabaseArchivalBackups()", e);
			return computeExceptionResponse(e);
		}
	}

	/**
	 * Lists the attribute set names on the given Recovery Appliance.
	 * 
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("attributeSets")
	public Response getAttributeSets() {
		String outputJson = null;
		Integer statusCode = null;
		try {
			synchronized (AmArchivalBackupService.getInstance()) {
				// Attribute sets are listed through the same service and lock as archival backups.
				outputJson = getArchivalBackupService().getAttributeSets();
			}
			if (outputJson == null)
				return null;
			return buildResponse(outputJson);
		} catch (Exception e) {
			m_logger.severe("Exception occurred while fetching attribute sets in getAttributeSets()", e);
			return computeExceptionResponse(e);
		}
	}
}
