/*
 * Registers FPP server and client cluster targets, manages their properties and REST users, builds
 * paging criteria and page listings, and submits or reschedules sync jobs. Most public operations
 * first run a validator from FPPValidatorFactory, passing an HTTP method name such as POST, PATCH,
 * PUT, DELETE or GET. They then do their repository work through FPPRegistrationUtil over one
 * repository connection cached on the instance. Failures in that work step are rethrown as
 * FPPRegistrationException, mostly with code INTERNAL_SERVER_ERROR. Listing takes two calls: a
 * get...QueryCriteria method validates the target and fills sort, limit, total and offset, then
 * the matching list method fetches that page and builds its links. A scheduled sync job's
 * submission GUID is saved as the server property SYNC_JOB_SUBMISSION_GUID, which schedule updates
 * and deregistration later read back.
 */
package oracle.sysman.db.restfulapi.fpp.service;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.DpUtil;
import oracle.sysman.db.restfulapi.fpp.exception.FPPRegistrationException;
import oracle.sysman.db.restfulapi.fpp.exception.ValidationException;
import oracle.sysman.db.restfulapi.fpp.pojo.request.CreateFppServerDetails;
import oracle.sysman.db.restfulapi.fpp.pojo.request.CreateRestUserDetails;
import oracle.sysman.db.restfulapi.fpp.pojo.request.PropertySummary;
import oracle.sysman.db.restfulapi.fpp.pojo.request.QueryCriteria;
import oracle.sysman.db.restfulapi.fpp.pojo.request.RegisterFppClientDetails;
import oracle.sysman.db.restfulapi.fpp.pojo.request.RegistrationProperty;
import oracle.sysman.db.restfulapi.fpp.pojo.request.Schedule;
import oracle.sysman.db.restfulapi.fpp.pojo.request.ServerRegistrationProperties;
import oracle.sysman.db.restfulapi.fpp.pojo.request.Sort;
import oracle.sysman.db.restfulapi.fpp.pojo.request.SyncType;
import oracle.sysman.db.restfulapi.fpp.pojo.response.FppClientCollection;
import oracle.sysman.db.restfulapi.fpp.pojo.response.FppServer;
import oracle.sysman.db.restfulapi.fpp.pojo.response.FppServerCollection;
import oracle.sysman.db.restfulapi.fpp.pojo.response.Links;
import oracle.sysman.db.restfulapi.fpp.pojo.response.PropertyCollection;
import oracle.sysman.db.restfulapi.fpp.pojo.response.RestUserCollection;
import oracle.sysman.db.restfulapi.fpp.pojo.response.Target;
import oracle.sysman.db.restfulapi.fpp.util.FPPRegistrationUtil;
import oracle.sysman.db.restfulapi.fpp.util.PaginationUtil;
import oracle.sysman.db.restfulapi.fpp.util.ScheduleParser;
import oracle.sysman.db.restfulapi.fpp.validator.FPPValidators;
import oracle.sysman.db.restfulapi.fpp.validator.request.FPPRequestValidator;
import oracle.sysman.db.restfulapi.fpp.validator.util.FPPValidatorFactory;
import oracle.sysman.db.restfulapi.fpp.validator.util.FPPValidatorUtil;
import oracle.sysman.emInternalSDK.core.provcommon.util.GenericCredentialUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.job.procedure.lifecycle.ProcedureLifecycleManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

public class FPPRegistrationService {

	private static final Logger LOGGER = Logger
			.getLogger(FPPRegistrationService.class);

	/**
	 * Profile procedure configuration name passed to ConfigUtil for DATA and BOTH sync jobs;
	 * CERTIFICATE jobs use the constant below instead.
	 */
	public static final String FPP_DATA_SYNC_UP = "FPPFleetDataSyncUp";
	public static final String FPP_CERTIFICATE = "FPPFleetCertificate";

	/**
	 * Read by getInstance; no code here assigns this field.
	 */
	private static FPPRegistrationService registrationService;

	/**
	 * Cached by getRepoConnection on first use and then shared by every method of this instance.
	 * submitDP and submitSyncJob read the field directly, so a getRepoConnection call must already
	 * have filled it.
	 */
	private Connection repoConnection;
	
	
  /**
   * Format for the timestamp suffix of sync job instance names: month_day_year_hour_minute_marker,
   * with a 24-hour hour field and an AM/PM marker.
   */
  String date_pattern ="MM_dd_yyyy_HH_mm_aaa";

	/**
	 * Fetches the connection from the execution context only while the field is null, so all later
	 * calls return the same object. A SQLException is logged and rethrown as
	 * FPPRegistrationException with code REPO_CONNECTION_ERROR.
	 */
	private Connection getRepoConnection() throws FPPRegistrationException {
		if (repoConnection == null)
			try {
				repoConnection = EMExecutionContext.getExecutionContext()
						.getConnection();
			} catch (SQLException e) {
				LOGGER.severe("Error while initializing connection to repository: "
						+ e.getMessage(), e);
				throw new FPPRegistrationException("REPO_CONNECTION_ERROR",
			                e.getLocalizedMessage());
			}
		return repoConnection;
	}

	/**
	 * Returns the static field when it is set; otherwise returns a new instance, which gets its
	 * own lazily cached connection.
	 */
	public static FPPRegistrationService getInstance() {
		return registrationService != null ? registrationService
				: new FPPRegistrationService();
	}


	/**
	 * Validates the request, resolves the cluster target GUID from the name, then writes the
	 * server row, its REST_URL and AGENT_CREDENTIAL properties and its first REST user, and
	 * finally schedules a BOTH sync job. Returns the server GUID. Any exception from the
	 * registration steps, including a ValidationException from scheduling, is rethrown as an
	 * INTERNAL_SERVER_ERROR FPPRegistrationException.
	 */
	public String registerServer(CreateFppServerDetails serverCreateData)
			throws FPPRegistrationException, ValidationException {
		
		
		// The sync job is scheduled immediately on registration, so the start time is dropped
		if (serverCreateData != null
				&& serverCreateData.getSchedule() != null) {
			LOGGER.info("timetoStart of schedule will be ignored during registration of FPP server and sync job will be scheduled immediately for the FPP server ",
			        new Object[0]);
			// This is cleared before validation, so the validator never sees a start time on a
			// POST.
			serverCreateData.getSchedule().setTimeToStart(null);
		}
		
		// Validate create server request
		FPPRequestValidator validator = FPPValidatorFactory
				.getRequestValidator(FPPValidators.SERVER_REQUEST_VALIDATOR);
		// The first pass checks only the request body; the GUID it needs for the second pass is
		// not known yet.
		validator.validate(serverCreateData, "POST");

		// The GUID is looked up by target name; the second validate call below receives it.
		String serverId = FPPValidatorUtil.getClusterTargetGuid(
		        serverCreateData.getName(), getRepoConnection());

		// Validate - Server not already existing in repository and is an valid
		// FPP Cluster target
		validator.validate(serverId, serverCreateData, "POST");

		// Register FPP Server
		String targetClusterName;
		try {
			targetClusterName = FPPRegistrationUtil.getTargetClusterName(
			        serverCreateData.getName(), getRepoConnection());

			// The server row must exist before its properties and user are written below, because
			// those writes are keyed by serverId.
			FPPRegistrationUtil.registerServer(serverId, targetClusterName,
			        getRepoConnection());

			// Upsert properties info
			List<PropertySummary> properties = constructRegistrationProperties(serverCreateData
			        .getProperties());

			// Passing SERVER_REQUEST_VALIDATOR makes upsertProperty skip its own per-property
			// validation, since the whole request was validated above.
			for (PropertySummary property : properties) {
				upsertProperty(serverId, property,
				        FPPValidators.SERVER_REQUEST_VALIDATOR, "POST");
			}

			// Insert server user info
			registerServerUser(serverId, serverCreateData.getRestUser(), true);

			// Runs last. scheduleSyncJob submits with saveJobDetails true, so the submission GUID
			// is stored as a property of the server just registered.
			scheduleSyncJob(serverId, serverCreateData.getName(), serverCreateData.getSchedule());

		} catch (Exception e) {
			throw new FPPRegistrationException("INTERNAL_SERVER_ERROR",
			        e.getLocalizedMessage());
		}

		return serverId;
	}

	/**
	 * Only the schedule is applied here. Other fields of the body take part in PATCH validation,
	 * but this method does not write them.
	 */
	public void updateServerDetails(String fppServerId,
			CreateFppServerDetails serverUpdateData)
			throws FPPRegistrationException, ValidationException {
		// Validate Server Id and update request
		FPPRequestValidator validator = FPPValidatorFactory.getRequestValidator(
				FPPValidators.SERVER_REQUEST_VALIDATOR);
		validator.validate(fppServerId, serverUpdateData, "PATCH");
		
		try {
            // Replaces the schedule on the procedure whose submission GUID was saved at
            // registration.
            updateSchedule(fppServerId, serverUpdateData.getSchedule());
        } catch (Exception e) {
            throw new FPPRegistrationException("INTERNAL_SERVER_ERROR",
                    e.getLocalizedMessage());
        }
	}

	/**
	 * Builds the two fixed registration properties, REST_URL and AGENT_CREDENTIAL, in that order.
	 * Expects properties and its agent credential to be non-null, since both are dereferenced
	 * without checks.
	 */
	private List<PropertySummary> constructRegistrationProperties(
			ServerRegistrationProperties properties) {
		List<PropertySummary> registrationProperties = new ArrayList<PropertySummary>();
		PropertySummary restUrlProperty = new PropertySummary();
		restUrlProperty.setName(RegistrationProperty.REST_URL.name());
		restUrlProperty.setValue(properties.getRestUrl());
		
		PropertySummary agentCredentialProperty = new PropertySummary();
		agentCredentialProperty.setName(RegistrationProperty.AGENT_CREDENTIAL.name());
		String agentCred=properties.getAgentCredential();
		
		// Drop a trailing ":" with nothing after it
		if((agentCred.contains(":") && agentCred.split(":").length==1)||
		  (agentCred.contains(":") && agentCred.split(":").length==2 &&FPPRegistrationUtil.isNullOrEmpty(agentCred.split(":")[1]))){
            agentCred = agentCred.split(":")[0];	   	    	 
		    	}
		agentCredentialProperty.setValue(agentCred);
		
		registrationProperties.add(restUrlProperty);
		registrationProperties.add(agentCredentialProperty);
		return registrationProperties;
	}



	/**
	 * Validates the body, resolves the client GUID, re-validates with it, then resolves the server
	 * GUID and links the two. Returns the server GUID, not the client GUID.
	 */
	public String registerClient(RegisterFppClientDetails clientDetails)
			throws FPPRegistrationException, ValidationException {

		// Validate client registration request
		FPPRequestValidator validator = FPPValidatorFactory
				.getRequestValidator(FPPValidators.CLIENT_REQUEST_VALIDATOR);
		validator.validate(clientDetails, "POST");

		String clientId = FPPValidatorUtil.getClusterTargetGuid(
		        clientDetails.getClientName(), getRepoConnection());

		// Validate - Client not already registered with server and does not
		// exist in another server already
		validator.validate(clientId, clientDetails, "POST");

		// The server is looked up by name from the request, after validation has run with the
		// client GUID.
		String serverId = FPPValidatorUtil.getClusterTargetGuid(
		        clientDetails.getServerName(), getRepoConnection());

		// Add client to server association
		String targetClusterName;
		try {
			targetClusterName = FPPRegistrationUtil.getTargetClusterName(
					clientDetails.getClientName(), getRepoConnection());

			FPPRegistrationUtil.registerClient(serverId, clientId,
					targetClusterName, getRepoConnection());

		} catch (Exception e) {
			throw new FPPRegistrationException("INTERNAL_SERVER_ERROR",
					e.getLocalizedMessage());
		}

		return serverId;
	}

	/**
	 * Inserts or updates one name/value pair for the target. Validation runs for every validator
	 * except SERVER_REQUEST_VALIDATOR, which registerServer uses after it has already checked the
	 * whole request. Enum constants are compared by name().
	 */
	public void upsertProperty(String targetId,
			PropertySummary propertySummary, FPPValidators validator, String method)
			throws FPPRegistrationException {
		// Validate Property request
		if (!FPPValidators.SERVER_REQUEST_VALIDATOR.name().equals(
				validator.name())) {
			FPPRequestValidator propertyRequestValidator = FPPValidatorFactory
					.getRequestValidator(validator);
			propertyRequestValidator.validate(targetId, propertySummary, method);
		}
		try {
			FPPRegistrationUtil.upsertProperty(targetId,
					propertySummary.getName(), propertySummary.getValue(),
					getRepoConnection());
		} catch (Exception e) {
			throw new FPPRegistrationException("INTERNAL_SERVER_ERROR",
					e.getLocalizedMessage());
		}
	}

	/**
	 * Stores username:password as a generic password credential and records only the username and
	 * the returned credential GUID in the repository. Validation is skipped when
	 * isServerRegistration is true, because the server request has already been validated.
	 */
	public void registerServerUser(String serverId,
			CreateRestUserDetails restUserDetails, boolean isServerRegistration)
			throws FPPRegistrationException {
		// Validate server user registration request
		if (!isServerRegistration) {
			FPPRequestValidator serverUserRequestValidator = FPPValidatorFactory
					.getRequestValidator(FPPValidators.SERVER_USER_REQUEST_VALIDATOR);
			serverUserRequestValidator.validate(serverId, restUserDetails,
					"POST");
		}
		try {
			// A password containing ":" still ends up in the same single attribute; the stored
			// value is split only on the credential side, not here.
			String credAttributeValue = restUserDetails.getUsername() + ":"
					+ restUserDetails.getPassword();
			String restCredGuid = GenericCredentialUtil
					.createGenericPasswordCredential(credAttributeValue,
							"FPPRestCredentials", "FPPRest");
			FPPRegistrationUtil.registerServerUser(serverId,
					restUserDetails.getUsername(), restCredGuid,
					getRepoConnection());
		} catch (Exception e) {
			throw new FPPRegistrationException("INTERNAL_SERVER_ERROR",
					e.getLocalizedMessage());
		}
	}

	/**
	 * Validates with a DELETE check that the property exists for the target, using a summary that
	 * carries only the name, then removes the row.
	 */
	public void deleteProperty(String targetGuid, String propertyName,
			FPPValidators validator) throws FPPRegistrationException, ValidationException {

		PropertySummary propertySummary = new PropertySummary();
		propertySummary.setName(propertyName);
		// Validate EXISTING PROPERTY
		FPPRequestValidator propertyRequestValidator = FPPValidatorFactory
				.getRequestValidator(validator);
		propertyRequestValidator.validate(targetGuid, propertySummary,
				"DELETE");
		try {
			// Remove the property from DB
			FPPRegistrationUtil.deleteProperty(targetGuid, propertyName,
					getRepoConnection());
			
		} catch (Exception e) {
			throw new FPPRegistrationException("INTERNAL_SERVER_ERROR",
					e.getLocalizedMessage());
		}

	}

	/**
	 * The username from the path overwrites the one in the body before validation, so the two
	 * cannot differ. Only the credential store is changed: the repository keeps the same username
	 * and credential GUID.
	 */
	public void updateServerUser(String serverId, String restUser,
			CreateRestUserDetails restUserDetails)
			throws FPPRegistrationException {
		if (restUserDetails != null) {
			restUserDetails.setUsername(restUser);
		}

		// Validate server user update request
		FPPRequestValidator serverUserRequestValidator = FPPValidatorFactory
				.getRequestValidator(FPPValidators.SERVER_USER_REQUEST_VALIDATOR);
		serverUserRequestValidator.validate(serverId, restUserDetails, "PUT");
		try {
			// 1. Get the credential of the user from repo
			String restCredGuid = FPPRegistrationUtil.getRestCredential(
					serverId, restUser, getRepoConnection());

			// 2. Update the password in Credstore
			String credAttributeValue = restUser + ":"
					+ restUserDetails.getPassword();
			GenericCredentialUtil.updateGenericPasswordCredential(
					credAttributeValue, restCredGuid);

			// same user and same GUID--- no DB updates
		} catch (Exception e) {
			throw new FPPRegistrationException("INTERNAL_SERVER_ERROR",
					e.getLocalizedMessage());
		}
	}

	/**
	 * Builds a details object holding only the username so the shared user validator can run its
	 * DELETE checks, then removes the user and its credentials.
	 */
	public void deleteServerUser(String serverId, String restUser)
			throws FPPRegistrationException {
		// Validate server user delete request
		CreateRestUserDetails restUserDetails = new CreateRestUserDetails();
		restUserDetails.setUsername(restUser);

		FPPRequestValidator serverUserRequestValidator = FPPValidatorFactory
				.getRequestValidator(FPPValidators.SERVER_USER_REQUEST_VALIDATOR);
		serverUserRequestValidator.validate(serverId, restUserDetails, "DELETE");
		try {
			// Remove the user from DB along with the associated credentials
			FPPRegistrationUtil.deleteServerUser(serverId, restUser,
					getRepoConnection());
		} catch (Exception e) {
			throw new FPPRegistrationException("INTERNAL_SERVER_ERROR",
					e.getLocalizedMessage());
		}
	}

	/**
	 * Assembles one server view from four repository reads: target details, clients, REST users
	 * and properties. A null client or user list leaves those fields unset. The property list is
	 * used without a null check.
	 */
	public FppServer getServerDetails(String serverId)
			throws FPPRegistrationException, ValidationException {

		FPPRequestValidator fppServerRequestValidator = FPPValidatorFactory
				.getRequestValidator(FPPValidators.SERVER_REQUEST_VALIDATOR);
		fppServerRequestValidator.validate(serverId, "GET");

		FppServer fppServer = new FppServer();
		try {
			// Get target details for the given target guid
			Target targetDetails = FPPRegistrationUtil.getTargetDetails(
					serverId, getRepoConnection());
			fppServer.setTargetId(targetDetails.getTargetId());
			fppServer.setTargetName(targetDetails.getTargetName());
			fppServer.setTargetType(targetDetails.getTargetType());

			// Get clients associated with the given server and set it in
			// response
			List<Target> clientDetails = FPPRegistrationUtil
					.geClientDetailsForServer(serverId, getRepoConnection());
			if(clientDetails!=null)
			{
			fppServer.setTotalClients(clientDetails.size());
			fppServer.setClients(clientDetails);
			}

			List<CreateRestUserDetails> userDetails = FPPRegistrationUtil
					.getUserDetailsForServer(serverId, getRepoConnection());
			if(userDetails!=null)
			{
			fppServer.setTotalRestUsers(userDetails.size());
			// Passwords are masked in place before the list is put on the response.
			updatePassword(userDetails);
			fppServer.setRestUsers(userDetails);
			}

			List<PropertySummary> propertyList = FPPRegistrationUtil
					.getServerPropertyDetails(serverId, getRepoConnection());
			fppServer.setTotalProperties(propertyList.size());
			fppServer.setProperties(propertyList);
		} catch (Exception e) {
			throw new FPPRegistrationException("INTERNAL_SERVER_ERROR",
					e.getLocalizedMessage());
		}

		return fppServer;
	}

	// Masks the passwords before they are returned
	private void updatePassword(List<CreateRestUserDetails> userDetails) throws Exception {

		for (CreateRestUserDetails user : userDetails) {
			user.setPassword("******");
		}
	}

	public void deregisterServer(String serverId)
			throws FPPRegistrationException {
		FPPRequestValidator serverFppRequestValidator = FPPValidatorFactory
				.getRequestValidator(FPPValidators.SERVER_REQUEST_VALIDATOR);
		serverFppRequestValidator.validate(serverId, "DELETE");

		try {
			//Remove schedule for the server
			stopScheduledSyncJob(serverId);

			// Remove all associated clients, the server and associated
			// properties and users from DB along with the credentials
			// associated with the users
			FPPRegistrationUtil.deleteServerAndAssoc(serverId,
					getRepoConnection());

		} catch (Exception e) {
			throw new FPPRegistrationException("INTERNAL_SERVER_ERROR",
					e.getLocalizedMessage());
		}
	}

	/**
	 * Looks up which server the client belongs to, because the association delete needs both
	 * GUIDs.
	 */
	public void deregisterClient(String clientId)
	        throws FPPRegistrationException {
		FPPRequestValidator clientFppRequestValidator = FPPValidatorFactory
		        .getRequestValidator(FPPValidators.CLIENT_REQUEST_VALIDATOR);
		clientFppRequestValidator.validate(clientId, "DELETE");
		try {
			String serverId = FPPRegistrationUtil.getServerIdForClient(
			        clientId, getRepoConnection());
			
			// Remove the client from the server association
			FPPRegistrationUtil.deregisterClient(serverId, clientId,
			        getRepoConnection());
		} catch (Exception e) {
			throw new FPPRegistrationException("INTERNAL_SERVER_ERROR",
			        e.getLocalizedMessage());
		}

	}

	/**
	 * Fills sort (only when given), limit, total and offset, in that order, for paging across all
	 * registered servers. Sort keys are resolved against Sort.SERVER_TARGET_NAME. The total counts
	 * every server, so it does not depend on the page requested.
	 */
	public QueryCriteria getServerQueryCriteria(String sort, Integer limit,
			String page) throws ValidationException,
			FPPRegistrationException {
		QueryCriteria queryCriteria = new QueryCriteria();
		// Set sort by list in Query Criteria object
		if (sort != null) {
			List<String> sortList = PaginationUtil.getSortList(sort);
			PaginationUtil.setSortByInQueryParameter(sortList, queryCriteria,
					Sort.SERVER_TARGET_NAME);
		}

		// Set limit in Query Criteria
		PaginationUtil.setLimitInQueryCriteria(limit, queryCriteria);

		// Set total in Query Criteria

		int totalCount = 0;
		try {
			totalCount = FPPRegistrationUtil
					.getTotalServersCount(getRepoConnection());
		} catch (Exception e) {
			throw new FPPRegistrationException("INTERNAL_SERVER_ERROR",
					e.getLocalizedMessage());
		}
		queryCriteria.setTotal(totalCount);

		// Set offset in Query Criteria
		PaginationUtil.setOffsetInQueryCriteria(page, queryCriteria);

		return queryCriteria;
	}

	/**
	 * count is the size of the page actually returned, while total is the overall count stored by
	 * getServerQueryCriteria, so callers must build the criteria with that method first.
	 */
	public FppServerCollection listServers(QueryCriteria queryCriteria,
			UriInfo uriInfo) throws FPPRegistrationException {
		FppServerCollection serverCollection = new FppServerCollection();

		List<Target> targetList = new ArrayList<Target>();
		// Get servers details with paging and sorting
		try {
			targetList = FPPRegistrationUtil.listServerTargets(queryCriteria,
					uriInfo, getRepoConnection());
		} catch (Exception e) {
			throw new FPPRegistrationException("INTERNAL_SERVER_ERROR",
					e.getLocalizedMessage());
		}

		serverCollection.setItems(targetList);
		serverCollection.setCount(targetList.size());
		serverCollection.setTotal(queryCriteria.getTotal());
		Links links = PaginationUtil.buildLinks(queryCriteria, uriInfo);
		serverCollection.setLinks(links);

		return serverCollection;
	}

	/**
	 * filter must be non-null and carry "serverId", because it is read for validation before any
	 * null check. The filter is attached to the criteria only when it has entries.
	 */
	public QueryCriteria getClientQueryCriteria(Map<String, String> filter,
			 String sort, Integer limit, String page)
			throws ValidationException, FPPRegistrationException {
		// Validate for server GUID
		FPPRequestValidator clientFppRequestValidator = FPPValidatorFactory
				.getRequestValidator(FPPValidators.CLIENT_REQUEST_VALIDATOR);
		clientFppRequestValidator.validate(filter.get("serverId"), "GET");

		QueryCriteria queryCriteria = new QueryCriteria();
		// Set sort by list in Query Criteria object
		if (sort != null) {
			List<String> sortList = PaginationUtil.getSortList(sort);
			PaginationUtil.setSortByInQueryParameter(sortList, queryCriteria,
					Sort.CLIENT_TARGET_NAME);
		}

		// Set limit in Query Criteria
		PaginationUtil.setLimitInQueryCriteria(limit, queryCriteria);

		// Set total in Query Criteria
		int totalCount = 0;
		try {
			// The total counts only the clients of the server named in the filter.
			totalCount = FPPRegistrationUtil.getTotalServerClientsCount(
					filter.get("serverId"), getRepoConnection());
		} catch (Exception e) {
			throw new FPPRegistrationException("INTERNAL_SERVER_ERROR",
					e.getLocalizedMessage());
		}
		queryCriteria.setTotal(totalCount);

		// Set offset in Query Criteria
		PaginationUtil.setOffsetInQueryCriteria(page, queryCriteria);
		if (filter != null && !filter.isEmpty()) {
			queryCriteria.setFilter(filter);
		}

		return queryCriteria;
	}

	/**
	 * Target details and the page of clients come from two separate reads. The server fields are
	 * set only when details are found, while items, count, total and links are always set.
	 */
	public FppClientCollection listClients(String serverId,
			QueryCriteria queryCriteria, UriInfo uriInfo) throws FPPRegistrationException {
		FppClientCollection clientCollection = new FppClientCollection();

		List<Target> targetList = new ArrayList<Target>();
		Target targetDetails = null;
		// Get clients for the target with paging and sorting
		try {
			targetDetails = FPPRegistrationUtil.getTargetDetails(serverId,
					getRepoConnection());
			targetList = FPPRegistrationUtil.listClientTargets(serverId,
					queryCriteria, getRepoConnection());
		} catch (Exception e) {
			throw new FPPRegistrationException("INTERNAL_SERVER_ERROR",
					e.getLocalizedMessage());
		}
		if (targetDetails != null) {
			clientCollection.setServerTargetId(targetDetails.getTargetId());
			clientCollection.setServerTargetName(targetDetails.getTargetName());
			clientCollection.setServerTargetType(targetDetails.getTargetType());
		}

		clientCollection.setItems(targetList);
		clientCollection.setCount(targetList.size());
		clientCollection.setTotal(queryCriteria.getTotal());
		Links links = PaginationUtil.buildLinks(queryCriteria, uriInfo);
		clientCollection.setLinks(links);

		return clientCollection;
	}
	
	/**
	 * The caller picks the validator, so the same paging setup serves both server and client
	 * property listings. Sort keys are resolved against Sort.PROPERTY_NAME.
	 */
	public QueryCriteria getPropertyQueryCriteria(String targetId,String sort, Integer limit,
			String page, FPPValidators validator)
			throws ValidationException, FPPRegistrationException {

		// Validate for target GUID
		FPPRequestValidator propertyRequestValidator = FPPValidatorFactory
				.getRequestValidator(validator);
		propertyRequestValidator.validate(targetId, "GET");

		QueryCriteria queryCriteria = new QueryCriteria();
		// Set sort by list in Query Criteria object
		if (sort != null) {
			List<String> sortList = PaginationUtil.getSortList(sort);
			PaginationUtil.setSortByInQueryParameter(sortList, queryCriteria,
					Sort.PROPERTY_NAME);
		}
		
		// Set limit in Query Criteria
		PaginationUtil.setLimitInQueryCriteria(limit, queryCriteria);

		// Set total in Query Criteria
		int totalCount = 0;
		try {
			totalCount = FPPRegistrationUtil.getTotalPropertiesCount(targetId,
					getRepoConnection());
		} catch (Exception e) {
			throw new FPPRegistrationException("INTERNAL_SERVER_ERROR",
					e.getLocalizedMessage());
		}
		queryCriteria.setTotal(totalCount);

		// Set offset in Query Criteria
		PaginationUtil.setOffsetInQueryCriteria(page, queryCriteria);

		return queryCriteria;
	}
	
	/**
	 * isServer is passed through to the repository read to choose server-side or client-side
	 * property handling. The response is shaped like the other list methods.
	 */
	public PropertyCollection listProperties(String targetId,
			QueryCriteria queryCriteria, UriInfo uriInfo, boolean isServer) throws FPPRegistrationException {
		PropertyCollection propertyCollection = new PropertyCollection();

		List<PropertySummary> propertyList = new ArrayList<PropertySummary>();
		Target targetDetails = null;
		// Get properties for the target with paging and sorting
		try {
			targetDetails = FPPRegistrationUtil.getTargetDetails(targetId,
					getRepoConnection());
			propertyList = FPPRegistrationUtil.listPropertyDetails(targetId,
					queryCriteria, uriInfo, getRepoConnection(), isServer);
		} catch (Exception e) {
			throw new FPPRegistrationException("INTERNAL_SERVER_ERROR",
					e.getLocalizedMessage());
		}
		if (targetDetails != null) {
			propertyCollection.setTargetId(targetDetails.getTargetId());
			propertyCollection.setTargetName(targetDetails.getTargetName());
			propertyCollection.setTargetType(targetDetails.getTargetType());
		}

		propertyCollection.setItems(propertyList);
		propertyCollection.setCount(propertyList.size());
		propertyCollection.setTotal(queryCriteria.getTotal());
		Links links = PaginationUtil.buildLinks(queryCriteria, uriInfo);
		propertyCollection.setLinks(links);

		return propertyCollection;
	}
	
	/**
	 * Validates the server GUID with the user validator, then builds paging criteria whose total
	 * is the server's REST user count.
	 */
	public QueryCriteria getRestUserQueryCriteria(String serverId, String sort, Integer limit,
 String page) 
			throws ValidationException, FPPRegistrationException {

		// Validate for target GUID
		FPPRequestValidator userRequestValidator = FPPValidatorFactory.getRequestValidator(FPPValidators.SERVER_USER_REQUEST_VALIDATOR);
		userRequestValidator.validate(serverId, "GET");

		QueryCriteria queryCriteria = new QueryCriteria();
		// Set sort by list in Query Criteria object
		if (sort != null) {
			List<String> sortList = PaginationUtil.getSortList(sort);
			PaginationUtil.setSortByInQueryParameter(sortList, queryCriteria,
					Sort.REST_USER);
		}
		
		// Set limit in Query Criteria
		PaginationUtil.setLimitInQueryCriteria(limit, queryCriteria);

		// Set total in Query Criteria
		int totalCount = 0;
		try {
			totalCount = FPPRegistrationUtil.getTotalRestUsersCount(serverId,
					getRepoConnection());
		} catch (Exception e) {
			throw new FPPRegistrationException("INTERNAL_SERVER_ERROR",
					e.getLocalizedMessage());
		}
		queryCriteria.setTotal(totalCount);

		// Set offset in Query Criteria
		PaginationUtil.setOffsetInQueryCriteria(page, queryCriteria);

		return queryCriteria;
	}
	
	/**
	 * Fetches one page of users and masks their passwords before they are added to the response.
	 */
	public RestUserCollection listServerUsers(String serverId,
			QueryCriteria queryCriteria, UriInfo uriInfo) throws FPPRegistrationException {
		RestUserCollection restUserCollection = new RestUserCollection();

		List<CreateRestUserDetails> usersList = new ArrayList<CreateRestUserDetails>();
		Target targetDetails = null;
		// Get users for the server with paging and sorting
		try {
			targetDetails = FPPRegistrationUtil.getTargetDetails(serverId,
					getRepoConnection());
			usersList = FPPRegistrationUtil.listServerUserDetails(serverId,
					queryCriteria, uriInfo, getRepoConnection());
			
			this.updatePassword(usersList);
		} catch (Exception e) {
			throw new FPPRegistrationException("INTERNAL_SERVER_ERROR",
					e.getLocalizedMessage());
		}
		if (targetDetails != null) {
			restUserCollection.setTargetId(targetDetails.getTargetId());
			restUserCollection.setTargetName(targetDetails.getTargetName());
			restUserCollection.setTargetType(targetDetails.getTargetType());
		}

		restUserCollection.setItems(usersList);
		restUserCollection.setCount(usersList.size());
		restUserCollection.setTotal(queryCriteria.getTotal());
		Links links = PaginationUtil.buildLinks(queryCriteria, uriInfo);
		restUserCollection.setLinks(links);

		return restUserCollection;
	}	
	
	/**
	 * Converts the request schedule into the platform Schedule type and submits a BOTH sync job.
	 * The submission GUID is saved so later schedule updates and stopping can find the job.
	 */
	public void scheduleSyncJob(String serverTargetGuid, String serverTargetName, Schedule schedule) throws FPPRegistrationException, ValidationException
	{
		oracle.sysman.emSDK.sch.Schedule sched = ScheduleParser
				.parseSchedule(schedule);
		submitDP(serverTargetGuid,serverTargetName,sched,true,SyncType.BOTH.name());
	}
	
	
	// On-demand sync job
	public String submitSyncJob(String serverTargetGuid,String type) throws FPPRegistrationException, ValidationException
		{
		//Validate server Id
		FPPValidatorUtil.validateServerId(serverTargetGuid, false, getRepoConnection());
		//Validate sync type
		if(FPPRegistrationUtil.isNullOrEmpty(type))
			type = SyncType.BOTH.name();
		FPPValidatorUtil.validateSyncType(type);
		// validate-- DP should not be scheduled
		FPPValidatorUtil.validateScheduledAndOnDemandSyncJob(serverTargetGuid,getRepoConnection());
		
		try
		{
		// Reads the field directly; the getRepoConnection calls above have already filled it.
		Target target = FPPRegistrationUtil.getTargetDetails(serverTargetGuid, repoConnection);
		oracle.sysman.emSDK.sch.Schedule sched = new oracle.sysman.emSDK.sch.Schedule();
		return submitDP(serverTargetGuid,target.getTargetName(),sched,false,type);
		
		}
		catch(ValidationException ve)
		{
			LOGGER.severe(ve.getMessage(), new Object[0]);
			throw ve;
		}
		catch(FPPRegistrationException fe)
		{
			LOGGER.severe(fe.getMessage(), new Object[0]);
			throw fe;
		}
		catch(Exception e)
		{
		LOGGER.severe(e.getMessage(), new Object[0]);
		throw new FPPRegistrationException("SYNC_JOB_SCHEDULE_ERROR",
                e.getLocalizedMessage());
		}
		
		}
	
		/**
		 * Type is matched case-insensitively. CERTIFICATE uses the certificate procedure and
		 * leaves IS_SYNC_CERTIFICATE null. BOTH and DATA share the data procedure with the flag
		 * set to "TRUE" or "FALSE". Any other value also gets the data procedure, but with no name
		 * prefix and a null flag. Returns the instance GUID of the first execution found for the
		 * submission.
		 */
		public String submitDP(String serverTargetGuid, String serverTargetName, oracle.sysman.emSDK.sch.Schedule schedule,boolean saveJobDetails, String type) throws FPPRegistrationException, ValidationException
		{	
			
		    // Built on each call because SimpleDateFormat is not thread-safe. Locale.ENGLISH keeps
		    // the AM/PM marker the same whatever the default locale is.
		    SimpleDateFormat format = new SimpleDateFormat(date_pattern, Locale.ENGLISH);
			
			StringBuilder instanceName = new StringBuilder();
			// Schedule sync up
						try {
							// Uses the field, not getRepoConnection, so the connection must
							// already be cached by an earlier call in the same request.
							ProcedureManagerFactory factory = ProcedureManagerFactory.instance(repoConnection);
							
							String isSyncCertificate  = null;
			
							ProcedureConfiguration configuration = null;
							//When certificate sync type is specified, use a different DP
							if (SyncType.CERTIFICATE.name().equalsIgnoreCase(type))
							{
								configuration = ConfigUtil.getProfileProcedureConfiguration(FPP_CERTIFICATE);
								instanceName.append("FPP_SYNC_CERTIFICATE_");								
							}
							else //When sync type is DATA or BOTH the same DP is used.
							{
							    if(SyncType.BOTH.name().equalsIgnoreCase(type))
							    {
							    	isSyncCertificate = "TRUE";
							    	instanceName.append("FPP_SYNC_");
							    }
			                    else if (SyncType.DATA.name().equalsIgnoreCase(type))
			                    {
			                    	isSyncCertificate = "FALSE";
			                    	instanceName.append("FPP_SYNC_DATA_");
			                    }
			                    configuration = ConfigUtil.getProfileProcedureConfiguration(FPP_DATA_SYNC_UP);
			                    
			                }
							// The schedule is set before the configuration is submitted.
							// Submitting with an empty Schedule is how submitSyncJob runs a
							// one-off job.
							configuration.setSchedule(schedule);
							// Prepare input data for the procedure
							ConfigData configData = configuration.getConfigData();
							
							DpUtil.writeScalarVariableValue(configData, "FPP_SERVER_GUID",
									serverTargetGuid,false);
							//Set type of sync for BOTH and DATA types
							DpUtil.writeScalarVariableValue(configData,"IS_SYNC_CERTIFICATE",isSyncCertificate,false);
							
							// Name is prefix + server name + "_" + timestamp. For example, type
							// DATA on server clus1 gives FPP_SYNC_DATA_clus1_ followed by the
							// formatted current time.
							instanceName.append(serverTargetName);
							instanceName.append("_");
							instanceName.append(format.format( new Date()).toString());
							
							String defaultInstanceName  = instanceName.toString();
							
							String submissionGuid = factory.getManager().submitProcedure(configuration,defaultInstanceName);
														
							// A null or empty submission GUID means nothing can be tracked, so it
							// is reported as SYNC_JOB_NOT_SUBMITTED with the server name.
							if (FPPRegistrationUtil.isNullOrEmpty(submissionGuid)) {
								throw new FPPRegistrationException("SYNC_JOB_NOT_SUBMITTED",
										serverTargetName);
							}
		                    if (saveJobDetails)
		                    {
		                    	// Only scheduled jobs store their GUID. updateSchedule and
		                    	// stopScheduledSyncJob look it up by this property name.
		                    	FPPRegistrationUtil.upsertProperty(serverTargetGuid, "SYNC_JOB_SUBMISSION_GUID", submissionGuid, getRepoConnection());
		                    }
		                    
		                    LOGGER.info("Submission GUID is "+submissionGuid, new Object[0]);
		                    
		                    ProcedureExecutionManager pem = factory.getExecutionManager();
							List<ProcedureExecutionInfo> procInfoList  = pem.getExecutionInfosBySubmissionID(submissionGuid);
							// Takes the first execution of the submission; an empty list would
							// throw here and surface as SYNC_JOB_SCHEDULE_ERROR.
							ProcedureExecutionInfo execInfo = procInfoList.get(0);
							String instanceGuid =  execInfo.getInstanceGUID();
							return instanceGuid;
						} catch (oracle.sysman.emSDK.core.job.procedure.exception.ValidationException ve) {
							LOGGER.severe(ve.getMessage(), new Object[0]);
							throw new ValidationException("SYNC_JOB_SCHEDULE_ERROR",ve.getLocalizedMessage());
						}
						
						catch (FPPRegistrationException fe) {
							LOGGER.severe(fe.getMessage(), new Object[0]);
							throw fe;
						}
						
						catch (Exception e) {
							LOGGER.severe(e.getMessage(), new Object[0]);
							throw new FPPRegistrationException("SYNC_JOB_SCHEDULE_ERROR",
									e.getLocalizedMessage());
						}
		}
		

	
	/**
	 * Looks up the saved submission GUID, parses the new schedule and applies it to that procedure
	 * configuration. Every failure is logged with the server GUID and rethrown as
	 * INTERNAL_SERVER_ERROR.
	 */
	public void updateSchedule(String serverTargetGuid,
			Schedule schedule) throws FPPRegistrationException {
		
		try {
			String submissionGuid = FPPRegistrationUtil.getProperty(
					serverTargetGuid, "SYNC_JOB_SUBMISSION_GUID",
					getRepoConnection());
			oracle.sysman.emSDK.sch.Schedule sched = ScheduleParser
					.parseSchedule(schedule);
			updateScheduleForDP(submissionGuid, sched);
		} catch (Exception e) {
			LOGGER.severe("Error while updating the schedule for server "+serverTargetGuid+"\n"+e, new Object[0]);
            throw new FPPRegistrationException("INTERNAL_SERVER_ERROR",
                    e.getLocalizedMessage());
        }
	}
	
/**
 * Loads the saved procedure configuration by submission GUID, swaps in the schedule and saves it
 * through the lifecycle manager. Only PAFException is converted here, so other runtime exceptions
 * reach the caller unchanged.
 */
public void updateScheduleForDP(String submissionGuid, oracle.sysman.emSDK.sch.Schedule schedule)
			throws FPPRegistrationException {
		
		ProcedureManagerFactory factory = ProcedureManagerFactory.instance(getRepoConnection());
		
		try {
            ProcedureConfiguration cfg = factory
                    .getConfigurationManager().getConfiguration(submissionGuid);

            cfg.setSchedule(schedule);

            ProcedureLifecycleManager lfcyMgr = factory
                    .getLifecycleManager();
            lfcyMgr.saveProcedureConfiguration(cfg);
            
		} catch (PAFException e) {
			LOGGER.severe("Error while updating the schedule for DP "+submissionGuid+"\n"+e,new Object[0]);
			throw new FPPRegistrationException("INTERNAL_SERVER_ERROR",e.getLocalizedMessage());
		}
		
	}


/**
 * Does nothing when the server has no stored submission GUID, for example when none was saved for
 * it. Otherwise it resolves the execution for that submission and stops all executions under its
 * GUID. Both catch branches log and rethrow as INTERNAL_SERVER_ERROR.
 */
public void stopScheduledSyncJob(String serverId) throws FPPRegistrationException
{
	ProcedureManagerFactory factory = ProcedureManagerFactory.instance(getRepoConnection());
	String submissionGuid =  null;
	
	try
	{
		
		submissionGuid = FPPRegistrationUtil.getProperty(serverId, "SYNC_JOB_SUBMISSION_GUID", getRepoConnection());
		
		if(!FPPRegistrationUtil.isNullOrEmpty(submissionGuid))
		{
			ProcedureExecutionManager pem = factory.getExecutionManager();
			ProcedureExecutionInfo procInfo = pem.getExecutionBySubmissionID(submissionGuid);
			String execGuid = procInfo.getGUID();
			// Stops by execution GUID rather than submission GUID, which is why the execution is
			// resolved first.
			pem.stopAllExecutions(execGuid);
		}
	}
	catch(PAFException e)
	{
		LOGGER.severe("Error while stopping the scheduled sync job " +submissionGuid+"\n"+e, new Object[0]);
		throw new FPPRegistrationException("INTERNAL_SERVER_ERROR",e.getLocalizedMessage());
	}
	
	catch (Exception e)
	{
		LOGGER.severe("Error while stopping the scheduled sync job " +submissionGuid+"\n"+e, new Object[0]);
		throw new FPPRegistrationException("INTERNAL_SERVER_ERROR",e.getLocalizedMessage());
	}
}

}
