/*
 * Builds the REST view of a self-service request from SQL queries keyed by the request GUID, bound
 * as a hex string through hextoraw. The static factories produce either a simplified request
 * (GUID, name, status and lifecycle type given by the caller) or a full one, whose constructor
 * loads the request's row at once. populateAttributes walks the attributes to fill, handling the
 * basic ones here and passing the rest to populateRequestInfo. That method reads the cached
 * requestInfo row, loading it on first use, or runs further queries for linked service instances
 * and the parent request. processRequest serves only GET.
 */
package oracle.sysman.emInternalSDK.ssa.cloudapi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.HttpConstant;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.RestHelper;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.RestResponse;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.RestServletException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.core.logging.rb.SSACloudapiRBMsg;

/**
 * Represents a cloud request
 * 
 */
public class CloudRequest extends CloudResource
{

	//Attributes
	private static String Attr_service_template = "service_template";

	private static String Attr_zone = "zone";

	private static String Attr_service_family_type = "service_family_type";

	private static String Attr_created_by = "created_by";

	private static String Attr_created = "created";

	private static String Attr_status = "status";

	private static String Attr_start_date = "start_date";

	private static String Attr_end_date = "end_date";

	private static String Attr_parent_request = "parent_request";

	private static String Attr_lifecycle_type = "lifecycle_type";

	private static String Attr_service_instances = "service_instances";

	private static String Attr_configurations = "configurations"; //reference to other resource

	private static String Attr_operated_on = "operated_on";

	private static String Attr_artifacts = "artifacts"; //reference to other resource

	private static ResourceState Attr_resource_state = null;


	/**
	 * Static initializers run in textual order, so this array must stay below the name constants
	 * it lists; getAttributes appends its 14 names after the inherited ones.
	 */
	private static String[] attributes = new String[] {

			Attr_service_template, Attr_zone, Attr_service_family_type, Attr_created_by, Attr_created, Attr_status,
			Attr_start_date, Attr_end_date, Attr_parent_request, Attr_lifecycle_type, Attr_service_instances,
			Attr_configurations, Attr_operated_on, Attr_artifacts };

	/**
	 * These are instance fields, so callers need an object to read them; each holds the same text
	 * as its static counterpart.
	 */
	public final String SERVICE_TEMPLATE = Attr_service_template;

	public final String ZONE = Attr_zone;

	public final String SERVICE_FAMILY_TYPE = Attr_service_family_type;

	public final String CREATED_BY = Attr_created_by;

	public final String CREATED = Attr_created;

	public final String STATUS = Attr_status;

	public final String START_DATE = Attr_start_date;

	public final String END_DATE = Attr_end_date;

	public final String PARENT_REQUEST = Attr_parent_request;

	public final String LIFECYCLE_TYPE = Attr_lifecycle_type;

	public final String SERVICE_INSTANCES = Attr_service_instances;

	public final String CONFIGURATIONS = Attr_configurations;

	public final String OPERATED_ON = Attr_operated_on;

	public final String ARTIFACTS = Attr_artifacts;

	/**
	 * Set by the constructors, either from the caller's arguments or from columns of the
	 * request-info row.
	 */
	protected String request_guid, request_name, request_status, request_type;

	/**
	 * generate a simplified instance
	 */
	public static CloudRequest GenerateSimplifiedRequest(String guid, String name, String status, String type,
		EMSecurityContext context) throws RestServletException
	{

		// simplified() narrows the attribute subset before populateAttributes runs, so a request
		// nested in a list or a parent link carries only the summary fields.
		CloudRequest request = new CloudRequest(guid, name, status, type, context);
		request.simplified();

		request.populateAttributes();
		return request;

	}

	/**
	 * retrieve a list of operational requests (provisioining/configuration/de-provisioning) on the
	 * VM (SimplifiedRequests)
	 * 
	 * @throws RestServletException
	 */
	public static List<CloudRequest> GenerateOperationalRequests(ServiceInstance serviceInstance,
		EMSecurityContext context) throws RestServletException
	{

		List<CloudRequest> requests = new ArrayList<CloudRequest>();

		// The instance's context id is the hex target GUID bound into both lookup queries.
		String context_id = (String) serviceInstance.getAttributeValue(serviceInstance.CONTEXT_ID);
		if (context_id == null)
			throw new RestServletException(HttpConstant.Code.C500, "Service instance is not well formed");

		//direct relationship
		List<Object[]> infos = ExecuteQuery(context, INSTANCE_TO_CREATE_REQUEST, new Object[] { context_id });
		for (Object[] info : infos)
		{
			// Columns are guid, name, status and lifecycle type name, in the SELECT order; string
			// concatenation turns a null column into the text "null".
			requests.add(GenerateSimplifiedRequest("" + info[0], "" + info[1], "" + info[2], "" + info[3], context));
		}

		//other relationships
		infos = ExecuteQuery(context, INSTANCE_TO_OTHER_REQUESTS, new Object[] { context_id });
		for (Object[] info : infos)
		{
			requests.add(GenerateSimplifiedRequest("" + info[0], "" + info[1], "" + info[2], "" + info[3], context));
		}

		return requests;

	}

	/**
	 * generate a full request instance
	 */
	public static CloudRequest GenerateFullRequest(String guid, EMSecurityContext context) throws RestServletException
	{

		// This constructor queries the request row immediately, so an unknown GUID fails here with
		// a 404.
		CloudRequest request = new CloudRequest(guid, context);

		request.populateAttributes();
		return request;

	}

	protected EMSecurityContext securityContext = null;

	public CloudRequest(String guid, String name, String status, String type, EMSecurityContext context)
	{
		this.request_guid = guid;
		this.request_name = name;
		this.request_status = status;
		this.request_type = type;
		this.securityContext = context;

		this.setContextId(guid);

	}

	/**
	 * Leaves every field null, including securityContext, which processRequest can fill from the
	 * HTTP request.
	 */
	protected CloudRequest()
	{
	};

	CloudRequest(String guid, EMSecurityContext context) throws RestServletException
	{
		this.request_guid = guid;
		this.securityContext = context;
		setContextId(guid);

		getRequestInfo();

		// Indexes follow the REQUEST_INFO column order: 3 is request_name, 6 is request_status and
		// 2 is lifecycle_type_name.
		this.request_name = requestInfo[3] + "";
		this.request_status = requestInfo[6] + "";
		this.request_type = requestInfo[2] + "";
	}

	/**
	 * Only requests that are neither stale nor archived are returned.
	 */
	private static final String INSTANCE_TO_CREATE_REQUEST =
			"select a.request_guid, a.request_name, a.status, c.lifecycle_type_name "
					+ "from ssa_requests a, ssa_request_targets b, ssa_lifecycle_types c "
					+ "where a.request_id = b.request_id and a.is_stale=0 and a.is_archived=0 and a.lifecycle_type_id = c.lifecycle_type_id and "
					+ "b.target_guid=hextoraw(?)";

	private static final String INSTANCE_TO_OTHER_REQUESTS =
			"select a.request_guid, a.request_name, a.status, c.lifecycle_type_name "
					+ "from ssa_requests a, ssa_request_dest_targets b, ssa_lifecycle_types c "
					+ "where a.request_id = b.request_id and a.is_stale=0 and a.is_archived=0 and a.lifecycle_type_id = c.lifecycle_type_id and "
					+ "b.dest_target_guid=hextoraw(?)";

	protected String getRequestURI(String request_guid)
	{
		// A null GUID yields a URI ending in "null", because of the string concatenation.
		return CloudServiceProvider.UriSpace.REQUEST.addFragment(request_guid + "").toString();
	}

	protected String getRequestMediaType()
	{
		return CloudCommonMediaType.Request.getMediaType("json");
	}

	//used in generating the attributes and requested attributes.
	public void populateAttributes() throws RestServletException
	{
		List<String> attrs = getAttributesToPopulate();
		for (String attribute : attrs)
		{
			// CONTEXT_ID is rewritten only when a value is already present; otherwise it falls
			// through to populateRequestInfo, which in this class has no branch for it and leaves
			// it unset.
			if (attribute.equals(CONTEXT_ID) && this.getAttributeValue(CONTEXT_ID) != null)
				this.setAttribute(CONTEXT_ID, request_guid);
			else if (attribute.equals(RESOURCE_URI))
				this.setAttribute(RESOURCE_URI, getRequestURI(request_guid));
			else if (attribute.equals(MEDIA_TYPE))
				this.setAttribute(MEDIA_TYPE, getRequestMediaType());
			else if (attribute.equals(NAME))
				this.setAttribute(NAME, request_name);
			else if (attribute.equals(Attr_status))
				this.setAttribute(Attr_status, request_status);
			else
			{
				// A failure on one attribute is recorded in the messages and the loop goes on;
				// requestInfo stays null after a failed load, so each later attribute that needs
				// it retries the query.
				try
				{
					populateRequestInfo(attribute);
				}
				catch (RestServletException exception)
				{
					this.addExceptionToMessages(SSACloudapiRBMsg.GETRBMSG("EM-03651-10", new Object[] { attribute }),
							exception);

				}
			}
		}
	}

	//subclass can override
	protected void populateRequestInfo(String attribute) throws RestServletException
	{
		// Each branch loads requestInfo lazily, so at most one REQUEST_INFO query runs once it
		// succeeds. Attributes with no branch here, such as zone or end_date, are left unset.
		if (attribute.equals(SERVICE_FAMILY_TYPE))
		{
			if (requestInfo == null)
				getRequestInfo();
			// Column 0 is service_family_name, which also selects the service provider in
			// getServiceInstances.
			this.setAttribute(SERVICE_FAMILY_TYPE, requestInfo[0]);
		}
		else if (attribute.equals(SERVICE_INSTANCES))
			this.setAttribute(SERVICE_INSTANCES, new CollectionAttribute(CloudCommonMediaType.ServiceInstance
					.getMediaType("json"), getServiceInstances()));
		else if (attribute.equals(CREATED_BY))
		{
			if (requestInfo == null)
				getRequestInfo();
			this.setAttribute(CREATED_BY, requestInfo[1].toString());
		}
		else if (attribute.equals(CREATED))
		{
			if (requestInfo == null)
				getRequestInfo();
			// Column 8 is creation_time, cast to Date and written as an ISO 8601 UTC string;
			// column 11 below is request_start_time.
			this.setAttribute(CREATED, RestHelper.formateISO8601UTCDate((Date) requestInfo[8]));
		}
		else if (attribute.equals(START_DATE))
		{
			if (requestInfo == null)
				getRequestInfo();
			this.setAttribute(START_DATE, RestHelper.formateISO8601UTCDate((Date) requestInfo[11]));
		}
		else if (attribute.equals(PARENT_REQUEST))
		{
			this.setAttribute(PARENT_REQUEST, getParentRequest());
		}
		else if (attribute.equals(LIFECYCLE_TYPE))
		{
			// request_type is preferred because both public paths set it; after a concatenation it
			// may hold the text "null" rather than null.
			if (request_type != null)
			{
				this.setAttribute(LIFECYCLE_TYPE, request_type);
			}
			else
			{
				if (requestInfo == null)
					getRequestInfo();
				this.setAttribute(LIFECYCLE_TYPE, requestInfo[2].toString());
			}
		}
		//returns operation on resource/execution info
		else if (attribute.equals(OPERATED_ON))
		{
			// Looks up instances through the destination-target table, unlike SERVICE_INSTANCES,
			// which uses the request-target table.
			List<ServiceInstance> operatedOns = getOperatedOn();
			if (operatedOns != null)
			{
				this.setAttribute(OPERATED_ON, new CollectionAttribute(CloudCommonMediaType.ServiceInstance
						.getMediaType("json"), operatedOns));
			}
		}
		else if (attribute.equals(ARTIFACTS))
		{
			// This class returns null here, so ARTIFACTS stays unset unless a subclass supplies a
			// list.
			List<CloudResource> requestArtifacts = getArtifacts();
			if (requestArtifacts != null)
				this.setAttribute(ARTIFACTS, new CollectionAttribute(null, requestArtifacts));

		}

	}

	protected List<ServiceInstance> getOperatedOn() throws RestServletException
	{
		return this.getServiceInstances(SERVICE_INSTANCES_BY_DEST); //by default - service is determined by requests's service_family_name
	}

	//subclasses can override
	protected List<CloudResource> getArtifacts() throws RestServletException
	{
		return null;
	}

	protected List<ServiceInstance> getServiceInstances() throws RestServletException
	{
		return this.getServiceInstances(SERVICE_INSTANCES_BY_REQUEST);
	}

	/**
	 * Each result row (guid, entity name, entity type) is resolved by the provider for the
	 * request's service family. Rows for which the provider returns null are dropped, so the list
	 * may be shorter than the result set, and empty results give an empty list.
	 */
	protected List<ServiceInstance> getServiceInstances(String query) throws RestServletException
	{
		if (requestInfo == null)
			getRequestInfo();
		String family = requestInfo[0].toString();
		CloudServiceProvider csp = CloudServiceProvider.GetServiceProviderByType(family);

		List<Object[]> results = ExecuteQuery(securityContext, query, new Object[] { request_guid });

		List<ServiceInstance> serviceInstances = new ArrayList<ServiceInstance>();

		if (results != null)
		{
			for (Object[] result : results)
			{
				ServiceInstance serviceInstance = csp.getServiceInstance(result[0].toString(), result[1].toString(),
						result[2].toString(), true, securityContext);

				if (serviceInstance != null)
				{
					serviceInstances.add(serviceInstance);
				}
			}
		}

		return serviceInstances;

	}

	/**
	 * most common interaction - get
	 */
	@Override
	public RestResponse processRequest(HttpServletRequest request) throws RestServletException
	{
		//parse the request.
		ResourceInteraction ri = CloudServiceProvider.DescribeResourceInteraction(request);

		// A context passed in by a factory takes priority; the HTTP request supplies one only when
		// none was given.
		if (securityContext == null)
			securityContext = CloudServiceProvider.GetSecurityContext(request);

		// Only GET is served; any other method gets a 400 whose message names the method used and
		// GET.
		switch (ri.getMethod())
		{

		case GET:
			populateAttributes();
			return RestResponse.createResponse(this);
		default:
			throw new RestServletException(HttpConstant.Code.C400, SSACloudapiRBMsg.GETRBMSG("EM-03651-1",
					new Object[] { ri.getMethod(), HttpConstant.Method.GET }));

		}
	}

	//detailed request info
	private Object[] requestInfo = null;

	/**
	 * Keeps only the first row; no rows gives a 404, and requestInfo keeps its previous value.
	 */
	public void getRequestInfo() throws RestServletException
	{
		List<Object[]> results = ExecuteQuery(securityContext, REQUEST_INFO, new Object[] { request_guid });

		if (results == null || results.size() == 0)
		{
			throw new RestServletException(HttpConstant.Code.C404, "request not found");
		}
		else
			requestInfo = results.get(0);

	}

	/**
	 * Both instance queries return guid, entity name and entity type, joined to managed entities
	 * by GUID.
	 */
	private static final String SERVICE_INSTANCES_BY_DEST =
			"select a.dest_target_guid, c.entity_name, c.entity_type "
					+ "from ssa_request_dest_targets a, ssa_requests b, gc_manageable_entities c "
					+ "where a.request_id = b.request_id and a.dest_target_guid = c.entity_guid and b.request_guid = hextoraw(?)";

	private static final String SERVICE_INSTANCES_BY_REQUEST =
			"select a.target_guid, c.entity_name, c.entity_type "
					+ "from ssa_request_targets a, ssa_requests b, gc_manageable_entities c "
					+ "where a.request_id = b.request_id and a.target_guid = c.entity_guid and b.request_guid = hextoraw(?)";

	/**
	 * Column indexes used elsewhere: 0 family, 1 owner, 2 lifecycle type, 3 name, 6 request
	 * status, 8 creation time, 11 start time.
	 */
	private static final String REQUEST_INFO =
			"select a.service_family_name, a.owner, a.lifecycle_type_name, "
					+ "a.request_name, a.request_id, a.service_template_guid, a.request_status, a.completion_status, a.creation_time, a.creation_timezone, a.request_schedule_time, a.request_start_time, a.request_complete_time, a.request_action_timezone, "
					+ "a.service_instance_guid, b.is_stale, b.is_archived from ssa_xaas_service_requests a, ssa_requests b where a.request_id = b.request_id and b.request_guid=hextoraw(?)";

	/**
	 * When the request has no parent, the subquery yields null, the equality matches no row, and
	 * getParentRequest returns null.
	 */
	private static final String PARENT_REQUEST_GUID = "select a.request_guid, a.request_name, a.status, b.lifecycle_type_name from ssa_requests a, ssa_lifecycle_types b "
			+ "where a.lifecycle_type_id = b.lifecycle_type_id and a.request_id = (select parent_request_id from ssa_requests where request_guid=hextoraw(?))";

	protected CloudRequest getParentRequest() throws RestServletException
	{
		List<Object[]> results =
				ExecuteQuery(securityContext, PARENT_REQUEST_GUID, new Object[] { request_guid });

		if (results == null || results.size() == 0)
		{
			return null;
		}
		else
		{
			Object[] result = results.get(0);
			return GenerateSimplifiedRequest(result[0] + "", result[1] + "", result[2] + "", result[3] + "",
					securityContext);
		}
	}

	@Override
	public void simplified()
	{
		// Five attributes make up the summary form: URI, media type, name, lifecycle type and
		// status.
		setAttributesSubset(new String[] { RESOURCE_URI, MEDIA_TYPE, NAME, Attr_lifecycle_type,
				Attr_status });
	}

	@Override
	protected String[] getAttributes()
	{
		// A null inherited list counts as empty; with 4 inherited names the result has 18 entries,
		// inherited first. The local array shadows the static field of the same name.
		String[] inherents = super.getAttributes();
		if (inherents == null)
			inherents = new String[0];
		String[] own = attributes;
		String[] attributes = Arrays.copyOf(inherents, inherents.length + own.length);
		System.arraycopy(own, 0, attributes, inherents.length, own.length);
		return attributes;

	}

}
