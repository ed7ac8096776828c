/*
 * Represents one quota usage entry of a service provider, used in two ways. The six-argument
 * constructor builds a filled value object directly. The provider constructor builds a GET-only
 * resource: processRequest fetches the entry from the provider by its id and copies its values
 * into the selected attributes. In both cases the resource URI is the QUOTAUSAGE space followed by
 * "/<type>_<id>", and the media type is QuotaUsage+json.
 */
package oracle.sysman.emInternalSDK.ssa.cloudapi;

import java.net.URI;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.HttpConstant;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.RestResponse;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.RestServletException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.core.logging.rb.SSACloudapiRBMsg;

/**
 *
 * Provide Quota Usage per resource per service
 *
 * <ul>
 * <li>Name - Resource name</li>
 * <li>Description - Resource description</li>
 * <li>Max Allowed - max quota</li>
 * <li>Usage - current usage.</li>
 * <li>Unit - quota units.</li>
 * <li>ServiceFamilyType - family type associated with this</li>
 * </ul>
 *
 */
public class CloudQuotaUsage extends CloudResource {

	private static String Attr_usage = "used";
	private static String Attr_context_id = "id";
	private static String Attr_max_allowed = "maxAllowed";
	private static String Attr_unit="unit";
	private static String Attr_desc = "description";
	private static String Attr_service_family = "type";

	/**
	 * Only these four keys are appended after the inherited ones. The "id" and "type" keys are not
	 * in this list.
	 */
	private static String[] attributes = { Attr_usage, Attr_max_allowed, Attr_unit,Attr_desc };

	public final String MAX_ALLOWED = Attr_max_allowed;
	public final String UNIT = Attr_unit;
	public final String USAGE = Attr_usage;
	public final String CONTEXT_ID = Attr_context_id;
	/**
	 * Within this class, DESCRIPTION names this field, whose value is "description".
	 */
	public final String DESCRIPTION = Attr_desc;
	public final String FAMILY = Attr_service_family;

	private ResourceInteraction ri = null;

	/**
	 * Defaults to GET for objects built by the six-argument constructor. The provider constructor
	 * overwrites it with the interaction's method.
	 */
	private HttpConstant.Method requestMethod = HttpConstant.Method.GET;

	/**
	 * Set only by the provider constructor. It stays null for value objects built from plain
	 * strings.
	 */
	private CloudServiceProvider provider = null;

	public CloudQuotaUsage(String id, String name, String usage, String maxAllowed, String unit, String type) {

		super();
		setMediaType(CloudCommonMediaType.QuotaUsage.getMediaType("json"));
		setContextId(id);
		URI myspace = CloudServiceProvider.UriSpace.QUOTAUSAGE.getUri();
		// For type "T" and id "42", the URI is the QUOTAUSAGE URI plus "/T_42", normalized to drop
		// "." and ".." segments.
		setAttribute(RESOURCE_URI, URI.create(myspace.toString() + "/" + type + "_" + id).normalize().toString());
		setAttribute(NAME, name);
		// The name doubles as the description.
		setAttribute(DESCRIPTION, name);
		setAttribute(USAGE, usage);
		setAttribute(MAX_ALLOWED, maxAllowed);
		setAttribute(UNIT, unit);
	}

	/**
	 * description of a particular quota usage instance
	 * 
	 * @param csp
	 * @param ri
	 * @param hash_id
	 * @throws RestServletException
	 */
	public CloudQuotaUsage(CloudServiceProvider csp, ResourceInteraction ri, String hash_id) throws RestServletException {
		super();

		// The method is checked before the accept type, so a non-GET request fails here even with
		// a valid accept type.
		if (ri.getMethod() != HttpConstant.Method.GET) {
			throw new RestServletException(HttpConstant.Code.C400,
					SSACloudapiRBMsg.GETRBMSG("EM-03668-1", new Object[] { ri.getMethod(), HttpConstant.Method.GET }));
		}

		CloudCommonMediaType mediaType = CloudCommonMediaType.getType(ri.getAcceptType());
		// A mismatched accept type gets 400 here. The message names the parsed media type, which
		// is null when nothing matched.
		if (mediaType != CloudCommonMediaType.QuotaUsage) {
			throw new RestServletException(HttpConstant.Code.C400,
					SSACloudapiRBMsg.GETRBMSG("EM-03668-2", new Object[] { mediaType, CloudCommonMediaType.QuotaUsage.getMediaType("json") }));
		}

		this.provider = csp;

		this.ri = ri;

		this.requestMethod = ri.getMethod();

		// getUniqueId reads this id back, and populateAttributes uses it to look the entry up in
		// the provider.
		setAttribute(CONTEXT_ID, hash_id);

		// init is a protected, overridable method invoked from the constructor.
		init();
	}

	/**
	 * add mediatype to the object
	 */
	protected void init() {
		setMediaType(CloudCommonMediaType.QuotaUsage.getMediaType("json"));
	}

	@Override
	public void simplified() {
		// Keeps only these six keys. Description, id and type are dropped.
		setAttributesSubset(new String[] { RESOURCE_URI, NAME, MEDIA_TYPE, MAX_ALLOWED, USAGE, UNIT });
	}

	/**
	 * 
	 * @return - quota usage name
	 */
	public String getName() {
		return getAttributeValueAsString(NAME);
	}

	/**
	 * 
	 * @return - unique id of this quota usage
	 */
	public String getUniqueId() {
		return getAttributeValueAsString(CONTEXT_ID);
	}

	/**
	 * 
	 * @return - current usage
	 */
	public String getUsage() {
		return getAttributeValueAsString(USAGE);
	}
	
	public String getUnit() {
		return getAttributeValueAsString(UNIT);
	}
	
	public String getMaxAllowed() {
		return getAttributeValueAsString(MAX_ALLOWED);
	}

	/**
	 * process a request - only GET is handled
	 * 
	 * @param request
	 */
	@Override
	public RestResponse processRequest(HttpServletRequest request) throws RestServletException {
		// Switches on the method captured at construction, not on the request argument.
		switch (requestMethod) {
		case GET:
			populateAttributes(request);
			return RestResponse.createResponse(this);
		default:
			throw new RestServletException(HttpConstant.Code.C400,SSACloudapiRBMsg.GETRBMSG("EM-03668-1", new Object[] { requestMethod, HttpConstant.Method.GET }));
		}
	}

	/**
	 * populate attributes for a quota usage
	 * 
	 * @param request
	 * @throws RestServletException
	 */
	protected void populateAttributes(HttpServletRequest request) throws RestServletException {

		EMSecurityContext securityContext = CloudServiceProvider.GetSecurityContext(request);

		// qusage is dereferenced without a null check, so the provider must return an entry for
		// any id this resource was built with.
		CloudQuotaUsage qusage = provider.getQuotaUsage(securityContext, getUniqueId());
		URI myspace = CloudServiceProvider.UriSpace.QUOTAUSAGE.getUri();
		// URI and name are set on every GET, whichever attributes were requested. The URI uses the
		// provider's type as its prefix.
		setAttribute(RESOURCE_URI, URI.create(myspace.toString() + "/" + provider.getType() + "_" + getUniqueId()).normalize().toString());
		setAttribute(NAME, qusage.getName());
		List<String> attributesToPopulate = getAttributesToPopulate();
		for (String attribute : attributesToPopulate) {

			// Each value is copied only when the provider supplies it, so a null leaves any
			// earlier value in place. The description is taken from the entry's name.
			if (attribute.equals(DESCRIPTION)) {
				String description = qusage.getName();
				if (description != null) {
					setAttribute(DESCRIPTION, description);
				}
			} else if (attribute.equals(USAGE)) {
				String usage = qusage.getUsage();
				if (usage != null) {
					setAttribute(USAGE, usage);
				}
			} else if (attribute.equals(MAX_ALLOWED)) {
				String maxAllowed = qusage.getMaxAllowed();
				if (maxAllowed != null) {
					setAttribute(MAX_ALLOWED, maxAllowed);
				}
			} else if (attribute.equals(UNIT)) {
				String unit = qusage.getUnit();
				if (unit != null) {
					setAttribute(UNIT, unit);
				}
			} else if (attribute.equals(FAMILY)) {
				String family = provider.getType();
				if (family != null) {
					setAttribute(FAMILY, family);
				}
			}
		}
	}

	/**
	 * concatenate inherited and own attributes
	 */
	@Override
	protected String[] getAttributes() {
		String[] inherents = super.getAttributes();
		// A null inherited list is treated as empty.
		if (inherents == null)
			inherents = new String[] {};
		String[] own = attributes;
		// If the base class returns n keys, the result has n + 4 entries, with this class's keys
		// starting at index n.
		String[] attributes = Arrays.copyOf(inherents, inherents.length + own.length);
		System.arraycopy(own, 0, attributes, inherents.length, own.length);
		return attributes;
	}

}
