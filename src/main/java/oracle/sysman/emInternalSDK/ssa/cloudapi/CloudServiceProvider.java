package oracle.sysman.emInternalSDK.ssa.cloudapi;

import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emInternalSDK.ssa.cloudapi.json.Jsonable;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.HttpConstant;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.RestHelper;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.RestResponse;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.RestServletException;
import oracle.sysman.emInternalSDK.ssa.cloudapi.search.ResourceFilter;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.core.logging.rb.SSACloudapiRBMsg;

/**
 * 
 * This is the public facing class that extension developers should extend to
 * contribute new Cloud Service types and to provide visibility into those
 * services. Hooks are provided for common functions such as discovery of
 * resources, discovery of service types and zones, execution of cloud requests,
 * and quotas/usage data.
 * 
 */
public abstract class CloudServiceProvider {

  private static Logger logger = Logger.getLogger(CloudServiceProvider.class);

  // Query for all live requests of the given service family type
  private static final String REQUESTS_BY_FAMILY_TYPE = "select a.request_guid, a.request_name, a.status, c.lifecycle_type_name from ssa_requests a, ssa_request_types b, ssa_lifecycle_types c where a.lifecycle_type_id = c.lifecycle_type_id and a.request_type_id = b.request_type_id and a.is_stale = 0 and a.is_archived = 0 and upper(b.request_type_name) = upper(?)";

  /**
   * Enumeration representing the generic REST interface URI that is common
   * across all providers.
   */
  public enum UriSpace {

    REQUEST("/em/cloud/request", CloudCommonMediaType.Request),
    SERVICE_INSTANCE("/em/cloud/service_instance", null),
    SERVICE_TYPE("/em/cloud/service_family_type",
        CloudCommonMediaType.ServiceType),
    INSTANCE_TYPE("/em/cloud/instance_type", CloudCommonMediaType.InstanceType),
    METRIC("/em/cloud/metric", CloudCommonMediaType.Metric),
    CLOUD_INTERACTIONS("/em/cloud/interactions",
        CloudCommonMediaType.CloudInteractions),
    SERVICE_TEMPLATE_FINDS("/em/cloud/finds/service_template",
        CloudCommonMediaType.ServiceTemplateFinds),
    SERVICE_INSTANCE_FINDS("/em/cloud/finds/service_instance",
        CloudCommonMediaType.ServiceInstanceFinds),
    ZONE_FINDS("/em/cloud/finds/zone", CloudCommonMediaType.ZoneFinds), 
    QUOTAUSAGE( "/em/cloud/quota_usage", CloudCommonMediaType.QuotaUsage), 
    CLOUD( "/em/cloud", CloudCommonMediaType.Cloud);

    private String space = null;
    private URI uri = null;
    private boolean shouldMatch = false;
    private CloudCommonMediaType defaultMediaType = null;

    /**
     * 
     * This constructor creates a top level URI enum from the provided uri
     * string and default type that is applied when determining URI look up
     */
    private UriSpace(String spacePath, CloudCommonMediaType mediaType) {
      this.space = spacePath;
      this.defaultMediaType = mediaType;
      try {
        uri = new URI(space);
      } catch (Exception exception) {
        // Ignored; uri stays null
      }
    }

    /**
     * 
     * This constructor should be used to create a top level uri with no
     * specific default media type
     */
    private UriSpace(String spacePath, boolean match) {
      // The cast selects the media-type constructor rather than recursing into this one.
      this(spacePath, (CloudCommonMediaType) null);
      shouldMatch = match;
    }

    /**
     * 
     * This constructor should be used to extend an existing URI with an added
     * path or path segment
     */
    private UriSpace(UriSpace base, String fragment) {
      try {
        // The fragment is URL-encoded, so it always forms a single path segment.
        space =
            base.toString() + "/"
                + URLEncoder.encode(fragment, "UTF-8");
        uri = new URI(space);
      } catch (Exception exception) {
        // Ignored; uri stays null
      }
    }

    /**
     * 
     * This constructor should be used to extend an existing URI with an added
     * path or path segment while also setting whether that URI should require
     * path matching on the final piece of the path.
     */
    private UriSpace(UriSpace base, String fragment, boolean match) {
      this(base, fragment);
      shouldMatch = match;
    }

    /**
     * 
     * Return the default media type associated with this URI, could be null
     */
    public CloudCommonMediaType getDefaultMediaType() {
      return defaultMediaType;
    }

    /**
     * 
     * Return the URI which is represented by this URI Enum object This is
     * useful for relativizing and resolving uri references.
     */
    public URI getUri() {
      return uri;
    }

    /**
     * 
     * Given a fragment, append it to this uri in an RFC safe way. Fragment must
     * be valid for a uri(conformant)
     */
    public URI addFragment(String fragment) {
      try {
        String s = space + "/"
                   + URLEncoder.encode(fragment, "UTF-8");
        // The fragment is URL-encoded, so a "/" in it becomes "%2F" and adds no extra path
        // segment; e.g. "a b" yields "/em/cloud/a+b".
        return new URI(s).normalize();
      } catch (Exception exception) {
        throw new IllegalArgumentException(
            SSACloudapiRBMsg.GETRBMSG("EM-03653-1", new Object[] {uri,
                fragment}), exception);
      }
    }

    /**
     * 
     * Given a URI which this URI Enum starts with, return a relative URI by
     * removing this path prefix from the URI. Failure result in the
     * absolute URI being returned
     * 
     * 
     *         for example the CLOUD uriSpace has a URI of ".../em/cloud"
     *         getRelative( URI.create(".../em/cloud/oracle") ) would return a
     *         URI of "oracle"
     *  
     */
    public URI getRelative(URI compare) {
      // When the argument is not beneath this URI, relativize returns it unchanged.
      return uri.relativize(compare);
    }

    /*
     * Given a URI string that is a full URI (as opposed to a relative URI) that
     * lies beneath this URI object's base URI, return the fragment that
     * represents the full URI once added to the base URI. Returns null if the
     * URI is not beneath the base URI.
     * 
     * e.g. Given a base URI of "/em/cloud/oracle" and a URI string of
     * "/em/cloud/oracle/123" would return a fragment of "123"
     * 
     * Fragment string is decoded to a readable format
     */
    public String getFragment(String uriString) {
      try {
        // Create a relative URI from the inbound string URI
        URI uriS = new URI(uriString);
        // relativize returns the argument unchanged when it is not beneath this URI; the equality
        // test below relies on that.
        URI relativeS = uri.relativize(uriS);

        // now the relative should be the shorter of the two
        if (uriS.equals(relativeS)) {
          return null;
        }

        // Percent-encoded characters are decoded, e.g. a tail of "my%20vm" becomes "my vm".
        return URLDecoder.decode(relativeS.toString(),
            "UTF-8");
      } catch (Exception exception) {
        throw new IllegalArgumentException(
            SSACloudapiRBMsg.GETRBMSG("EM-03653-2", new Object[] {uriString,
                "UTF-8"}), exception);
      }
    }

    /*
     * Given a URI that is a full URI (as opposed to a relative URI) that lies beneath this URI object's base URI, 
     * return the decoded string fragment that represents the full URI once added to the base URI.
     * Returns null if the URI is not beneath the base URI.
     *    e.g. Given a base URI of "/em/cloud/oracle" and a URI of "/em/cloud/oracle/123" would return a fragment of "123"
     *  
     * Fragment string is decoded to a readable format
     */
    public String getFragment(URI uriAddress) {
      try {
        URI relativeS = uri.relativize(uriAddress);

        // now the relative should be the shorter of the two
        if (uriAddress.equals(relativeS)) {
          return null;
        }

        return URLDecoder.decode(relativeS.toString(),
            "UTF-8");
      } catch (Exception exception) {
        throw new IllegalArgumentException(
            SSACloudapiRBMsg.GETRBMSG("EM-03653-2", new Object[] {uriAddress,
                "UTF-8"}), exception);
      }
    }

    /**
     * 
     * Returns the first UriSpace that the uri lies beneath,
     *         returns null if no match is found
     */
    public static UriSpace GetMatchingSpace(URI match) {
      if (match == null)
        return null;

      // Declaration order matters: CLOUD is last, so more specific spaces beneath "/em/cloud" are
      // tried first.
      for (UriSpace space : UriSpace.values()) {
        URI current = space.getUri();
        // relativize only changes the uri if it lies beneath the current space
        URI rel = current.relativize(match);
        if (!match.equals(rel)) {
          return space;
        }
      }

      return null;
    }
  }

  /**
   * 
   * Returns String type of the provider. This must be a unique identifier that
   * identifies the service type. This string should conform to RFC URI
   * restrictions. This unique type id will appear as the tail of the resource
   * URI associated with this service type so be sure to avoid characters that
   * are problematic.
   */
  abstract public String getType();

  /**
   * 
   * Returns a friendly name to serve as the type (Defaults to the provider
   * type).
   */
  public String getServiceTypeName() {
    return getType();
  }

  /**
   * 
   * Returns a description for the type (Default is null)
   */
  public String getServiceTypeDescription() {
    return null;
  }

  /**
   * Returns the unique identifier of the customer type for the service type
   * (Default is null)
   */
  public String getCustomizedServiceType() {
    return null;
  }

  /**
   * 
   * Returns the list of meaning attributes (names)supplied by a customized
   * service type (Default is null). This is the way a custom type can specify
   * additional templatized data that provide more meaning and context to the
   * ServiceTemplate and instance resources associated with the service type
   */
  public String[] getCustomizedServiceTypeAttributes() {
    return null;
  }

  /**
   * 
   * Populate the service type with the data of the attributes provided by a
   * custom service type. Default implementation does nothing.
   * 
   * See getCustomizedServiceTypeAttributes for matching attributes
   */
  public void populateCustomizedServiceType(ServiceType serviceType,
      List<String> attributes, EMSecurityContext context) {

  }

  /**
   * Entry point into the service type  specifics (definition and template data) 
   * We are returning a generic Object here as a convenience. A Jsonable or Listable could be returned
   * to ensure it serializes correctly
   * 
   * (Default is null)
   */
  public Object getServiceTypeSpecifics(EMSecurityContext context) throws RestServletException{
    return null;
  }
  
  /** * Entry point into the quota definition given the current context
   * 
   * We are returning a generic Object here as a convenience. A Jsonable or Listable could be returned
   * to ensure it serializes correctly
   */
  public Object getQuotaDef(EMSecurityContext context) throws RestServletException{
    return null;
  }

  /**
   * 
   * Returns a list of jsonable VDC's that this service provider supports.
   * 
   * Zones and VDC's are similar but a VDC is allowed to represent different
   * things to different providers. (Default is null)
   * 
   */
  public List<Jsonable> getVdcs(EMSecurityContext context) throws CloudSecurityException, CloudServiceException{
    return null;
  }

  /**
   * 
   * Returns a list of zones that this service provider supports. Some
   * providers may not have a concept of zones or sub-areas in which case the
   * provider can just return a single zone named by the cloud they represent.
   * */
  abstract public List<CloudZone> getZones(EMSecurityContext context) throws CloudSecurityException, CloudServiceException;

  /**
   * 
   * Returns a list of resources that match the provided search criteria.
   * 
   * Some or all of the criteria may be null based on what is supplied on the
   * search URI
   * 
   * 
   * Default implementation returns null
   */
  public List<CloudResource> findResources(EMSecurityContext context, ResourceFilter filter) throws CloudSecurityException, CloudServiceException{
    return null;
  }


  /**
   * 
   * Returns a list of service templates associated with this provider
   * 
   */
  abstract public List<CloudServiceTemplate> getServiceTemplates(EMSecurityContext context) throws CloudSecurityException, CloudServiceException;

  /**
   * 
   * Returns a list of simplified requests of this provider's family.
   * 
   * Default implementation queries all live requests whose request type matches the provider type
   * 
   */
  public List<CloudRequest> getRequests( EMSecurityContext context) throws RestServletException{

	  List<CloudRequest> requests = new ArrayList<CloudRequest>( );

	  // The query binds the provider type and compares it case-insensitively against the request
	  // type name.
	  List<Object[]> results=  CloudResource.ExecuteQuery( context,REQUESTS_BY_FAMILY_TYPE,new Object[]{getType()} );
	  if( results != null ){
		  // Each row holds guid, name, status and lifecycle type in that order; concatenating with
		  // "" turns a null column into the text "null".
		  for( Object[] result: results )
				requests.add(CloudRequest.GenerateSimplifiedRequest( result[0] + "", result[1] + "", result[2] + "",result[3] + "", context ) ); 
	  }
	  return requests;
  }

  /**
   * 
   * Returns a list QuotaUsages associated with this provider.
   * 
   * Default implementation returns an empty list
   */
  public List<CloudQuotaUsage> getQuotaUsages( EMSecurityContext context )throws CloudSecurityException, CloudServiceException{
	  return new ArrayList<CloudQuotaUsage>();
  }
  

  /**
   * 
   * Get the quotas for the specific tenant identified with  hash_id.
   * 
   * hash_id is the hash  we supplied as a context_id for the item 
   * */
  public CloudQuotaUsage getQuotaUsage( EMSecurityContext context, String hash_id )throws CloudSecurityException, CloudServiceException{
	  return null;
  }

  

  /**
   * 
   * Returns a list of instance types exposed by this provider. There may be
   * many instance types beneath a single family of service types.
   */
  abstract public List<InstanceType> getInstanceTypes(EMSecurityContext context) throws RestServletException;
  
 /**
   * 
   * Returns a list of metrics that exists for the provided family instance
   * type. 
   * 
   * This is all metrics for a family instance so callers will have to determine which
   * ones matter for an individual instance
   */
  abstract public List<MetricInfo> getMetricInfos(
      EMSecurityContext context, InstanceType instanceType);
  
  /**
   * Helper routine to look up a metric information by name among the metricInfos
   */
  public MetricInfo getMetricInfoByName (
	      EMSecurityContext context, InstanceType instanceType, String name ){
	  
	  List<MetricInfo> infos = getMetricInfos(context, instanceType);
	 
	  if( infos != null ){
		  for (MetricInfo info: infos){
			  // A MetricInfo with a null name would throw here; the match is exact and case
			  // sensitive.
			  if( info.getName().equals(name) )
				  return info;
		  }
	  }
	  return null;
  }

  
  /**
   * Mapping URIs available as part of this plug-in registration.
   * 
   * Default implementation returns an empty list
   */
  public List<URI> getMappingURIs( ){

	  return new ArrayList<URI>();
  }
  
  
  /**
   * 
   * Return the metric as specified by metricInfo of the resource represented by
   * context_id. Only generic metrics are handled, otherwise null is returned.
   * 
   */
  public Metric getMetric(EMSecurityContext context,
      InstanceType instanceType, MetricInfo metricInfo, String context_id, Map<String,String> queryParams )
      throws RestServletException {

    // Avoid metrics that we don't know how to handle
    if (metricInfo.getType() == MetricInfo.Type.GENERIC) {
      Metric metric = new Metric( metricInfo, context_id );
      metric.setQueryParameter( queryParams );
      try {
        metric.populateEMMetricData( context );
        return metric;
      } catch (RestServletException exception) {
    	  //wrap a more user-friendly exception within.
          throw new CloudServiceException( 
              exception.getCode(),
              SSACloudapiRBMsg.GETRBMSG("EM-03653-3", new Object[] {instanceType.getAttributeValue(instanceType.NAME),	metricInfo.getName(), context_id, queryParams} ),
              exception );
      }
    }

    return null;
  }

  /**
   * 
   * Gets the instance type for the provided type name must match exactly the
   * name of the instance type.
   */
  public InstanceType getInstanceType(EMSecurityContext context, String name) throws RestServletException {
    List<InstanceType> instanceTypes = getInstanceTypes(context);
    if (instanceTypes != null) {
      for (InstanceType it : instanceTypes) {
        // The match is exact and case sensitive; the first instance type with that name wins.
        if (it.getName().equals(name))
          return it;
      }
    }

    return null;
  }

  /**
   * 
   * Return list of supported request actions that this resource provider
   * supports.
   * 
   */
  abstract public List<ResourceInteraction> getSupportedResourceInteractions(EMSecurityContext context);

  /**
   * 
   * This method is the hook into processing requests from the Cloud API.
   * 
   * The RestResponse is opaque to the service provider  but basically
   * conveys the whole HTTP response as a representation.
   * 
   */
  abstract public RestResponse processRequest(HttpServletRequest request) throws CloudSecurityException, CloudServiceException;

  /**
   * The CloudServiceProvider must decide it's method of instance invocation. It should handle the
   * cloud request provided. Any persistence that should occur to support a create should be performed
   * prior to exit of this call (even if started asynchronously)
   *    
   * @param cloudRequest  The cloud request to handle
   * @param request         The back HttpServletRequest used if additional detail is needed
   * @throws CloudSecurityException
   * @throws CloudServiceException
   */
  abstract public void handleCloudRequest( CloudRequest cloudRequest, HttpServletRequest request )
  					throws CloudSecurityException, CloudServiceException;
  
  
  /**
   * 
   * Get an individual service instance from this provider. Instances are
   * expected to be individual resources and will most likely be the leafs of
   * the data that the custom service type serves up.
   * 
   * If simple is false the resource should fully represent the resource If
   * simple is true the resource should represent the resource as fast as
   * possible such that the intent is to fill in a collection view that
   * advertises an entry for this resource.
   * 
   * @param context_id   Unique identifier for this resource
   * @param type              Provide type Name
   * @param resource_id   Resource id, null if not known
   * @param simple                     Whether fully populated item is expected or not
   * @param context               The associated security context for this operation.
   */
  abstract    public    ServiceInstance getServiceInstance(String context_id, String type, String resource_id, boolean simple, EMSecurityContext context) throws CloudSecurityException, CloudServiceException;

  /**
   * 
   * Return collection of ServiceInstances for the given infos, each info holding
   * the arguments for getServiceInstance in the same order.
   *  Default implementation is to return all instances by invoking getServiceInstance for each.
   */
  
  public  List<ServiceInstance> getServiceInstances( List<String [] > infos,boolean simple, EMSecurityContext context) throws CloudSecurityException, CloudServiceException{
    List<ServiceInstance> instances = new ArrayList<ServiceInstance>();
    if (infos != null) {
      // Each info must hold at least three entries, context id, type and resource id, in that
      // order, or this throws.
      for (String[] info : infos)
        instances.add(getServiceInstance(info[0], info[1], info[2], simple, context));
    }

    return instances;
  }

  /**
   * 
   * Returns the default media type for the given resource URI.
   * 
   * Default implementation is to return null.
   * 
   * @param uri   URI of resource
   * 
   * 
   */
  public String getDefaultMediaType(URI uri) {
    return null;
  }

  /**
   * 
   * Returns the default expected Media Type for the current resource and method.
   * This would normally be the expected input type for POST/PUT or the response type for GET/DELETE
   * 
   * Note that the return media type should be normalized (using getNormalizedMediaType).
   * Default implementation is to return null.
   * 
   * @param uri URI of resource
   * @param method HTTP method of request this is attached to
   * 
   */

  public String getDefaultMediaType(URI uri, HttpConstant.Method method) {
    return null;
  }

  /**
   * 
   * Returns the default content type for the current resource and method.
   * Default implementation is to return null.
   */
  public String getDefaultContentType(URI uri, HttpConstant.Method method) {
    return null;
  }

  /**
   * 
   * Returns string media type representing media type This should be a fully
   * qualified media type form of a request. Derived classes may override to
   * add custom hooks.
   */
  public String getNormalizedMediaType(String concise) {
    // Concise names known to CloudCommonMediaType are expanded to their JSON media type; unknown
    // or null values pass through unchanged.
    if (concise != null) {
      CloudCommonMediaType type = CloudCommonMediaType.getType(concise);
      if (type != null)
        return type.getMediaType("json");
    }

    return concise;
  }

  /**
   * Whether or not the media type matches an expected cloud media type.
   * Default implementation is to never support
   * 
   * @param media_type         The parsed media type
   * @param commonType     The cloud media type that it is interrogated against
   */
  public boolean isExtensionMediaType(String media_type,
      CloudCommonMediaType commonType) {
    return false;
  }

  /**
   * 
   * Whether or not the user session represented by this resource has privilege
   * to view the supported  resources. Default implementation is to
   * return true (allow access).
   */
  public boolean canAccess(EMSecurityContext context) {
    return true;
  }

  /**
   * 
   * Whether or not the suggested URI resource supports the request action
   * supplied in resourceInteraction.
   *  
   */
  abstract public boolean supportInteractionOnResource(
      EMSecurityContext context,
      ResourceInteraction resourceInteraction, String resourceURI);

  /**
   * 
   * Return the URL space owned by cloud service type. This is where the
   * resources of the service provider live. e.g.,
   * em/cloud/oracle(oracle_vm_service_type) em/cloud/spc(spc_service_type)
   * 
   */
  final public URI getMyUrlSpace() {
    // A null or empty type cannot form a URL space and is rejected.
    String type = getType();
    if (type == null || type.length() == 0)
      throw new IllegalArgumentException(SSACloudapiRBMsg.GETRBMSG("EM-03653-4", new Object[] {this.getClass().getName()}));

    // The type is lowercased, so provider URL spaces are case-insensitive and line up with the
    // lowercased registry lookup.
    URI uri = UriSpace.CLOUD.addFragment(type.toLowerCase());
    if (uri == null)
      throw new IllegalArgumentException(SSACloudapiRBMsg.GETRBMSG("EM-03653-5", new Object[] {type}));

    return uri;
  }

  /**
   * 
   * (Convenience method) Describes a resource action from the request provided
   * without a provider for finding suggestion
   * 
   */
  static public ResourceInteraction DescribeResourceInteraction( HttpServletRequest request ) throws CloudServiceException{
	  return DescribeResourceInteraction( request, null );
  }
  
  /**
   * 
   * Describes a resource action from the request provided. This routine
   * identifies the associated method of this rest request as well as the
   * representations accepted by and served by the request. The provider, if
   * given, supplies the suggested default types.
   *  
   */
  static public ResourceInteraction DescribeResourceInteraction( final HttpServletRequest request, CloudServiceProvider provider ) throws CloudServiceException{

    String requestmethod = request.getMethod();
    String accept = RestHelper.getMediaType(request.getHeader(HttpConstant.Header.Accept.toString()));
    String contenttype =  RestHelper.getMediaType( request.getHeader(HttpConstant.Header.ContentType.toString()));
    String requestUri = (String) request.getAttribute(HttpConstant.ATTRIBUTE_resourceURI);
    if (requestUri == null)
      throw new CloudServiceException(HttpConstant.Code.C400,
          SSACloudapiRBMsg.GETRBMSG("EM-03660-10",new Object[] {requestUri}));

    URI uri = URI.create(requestUri).normalize();

    String suggestedMediaType = null;
    String suggestedContentType = null;

    // Default hint
    if (requestmethod == null)
      requestmethod = HttpConstant.Method.GET.toString();
    
    HttpConstant.Method method = null;
    try{
    	// Enum.valueOf is case sensitive, so a method name that does not exactly match a constant
    	// name is rejected as a server error.
    	method = Enum.valueOf(HttpConstant.Method.class, requestmethod);
    }catch( IllegalArgumentException exception){
        throw new CloudServiceException(HttpConstant.Code.C500,
                SSACloudapiRBMsg.GETRBMSG("EM-03653-6",
                		new Object[] {requestmethod,HttpConstant.Method.values()}));
    }   

    // A wildcard, blank or HTML Accept header counts as no preference, so a browser's "text/html"
    // request still gets a cloud media type.
    if( accept == null ||  accept.trim().startsWith("*/*") || accept.trim().length() == 0
    		|| accept.trim().startsWith("text/html")  ) accept = null;

    if( provider != null ){
       suggestedMediaType = provider.getDefaultMediaType(uri, method );
       suggestedContentType = provider.getDefaultContentType(uri, method );
    }

    // Precedence for the response type is: an explicit Accept header, then the provider's
    // suggestion, then the request content type for POST and PUT, then the URI space default.
    if( accept == null  && provider != null ){
    	accept = suggestedMediaType;
    }
    else if(  provider != null )
    	accept = provider.getNormalizedMediaType( accept );


    // Calculate a default hint for content type if not provided
    if(  contenttype == null && provider != null)
      contenttype = suggestedContentType;
    else if(  provider != null )
    	contenttype = provider.getNormalizedMediaType( contenttype );

    // If no accept type then derive it from the content type
    if (accept == null)
      if (method == HttpConstant.Method.POST || method == HttpConstant.Method.PUT)
        accept = contenttype;

    // If there is still no response type take the default of the matching uri space
    if( accept == null){
    	// The first matching enum constant wins, so the specific spaces listed before CLOUD match
    	// before the catch-all "/em/cloud".
    	UriSpace uriSpace = UriSpace.GetMatchingSpace(uri);
    	if(uriSpace != null && uriSpace.getDefaultMediaType() != null)
    		accept = uriSpace.getDefaultMediaType().getMediaType("json");
    }
    

    // Now translate the method into the matching interaction
    ResourceInteraction interaction = null;
    // Methods other than PUT, POST, GET and DELETE leave the interaction null and fall through to
    // the error below.
    switch (method) {
      case PUT:
        interaction = ResourceInteraction.SupportedPut(contenttype, accept);
        break;
      case POST:
        interaction = ResourceInteraction.SupportedPost(contenttype, accept);
        break;
      case GET:
        interaction = ResourceInteraction.SupportedGet(accept);
        break;
      case DELETE:
        interaction = ResourceInteraction.SupportedDelete(accept);
        break;
    }

    if (interaction != null){
      // Pass our suggestion if we have one
      if ( suggestedMediaType != null)
        interaction.setSuggestedDefaultType( suggestedMediaType );

      return interaction;
    }

    throw new CloudServiceException(HttpConstant.Code.C500,
        SSACloudapiRBMsg.GETRBMSG("EM-03653-6",
        		new Object[] {requestmethod,HttpConstant.Method.values()}));
  }

  /**
   * 
   * Gets the security context stored in the session of the request
   */
  static public EMSecurityContext GetSecurityContext( HttpServletRequest request ) throws CloudServiceException{
    HttpSession session = request.getSession();
    String requestUri = (String) request.getAttribute(HttpConstant.ATTRIBUTE_resourceURI);
    if (requestUri == null)
      throw new CloudServiceException(HttpConstant.Code.C400,
          SSACloudapiRBMsg.GETRBMSG("EM-03660-10",new Object[] {requestUri}));

    if (session == null)
      throw new CloudServiceException(HttpConstant.Code.C500,
          SSACloudapiRBMsg.GETRBMSG("EM-03653-7",
              new Object[] {request.getRequestURI() + ","
                  + request.getAttribute(HttpConstant.ATTRIBUTE_resourceURI)}));

    // Get the security context
    EMSecurityContext securityContext = (EMSecurityContext) session
        .getAttribute("em.securitycontext");

    if (securityContext == null)
      throw new CloudServiceException(HttpConstant.Code.C500,
          SSACloudapiRBMsg.GETRBMSG("EM-03653-8",
              new Object[] {request.getRequestURI() + ","
                  + request.getAttribute(HttpConstant.ATTRIBUTE_resourceURI)}));

    return securityContext;
  }

  // Static registry of providers
  static Map<String, CloudServiceProvider> providerTypeToProvider = new HashMap<String, CloudServiceProvider>();

  /**
   * 
   * Return the provider handling the  service registered with the family string
   */
  public static CloudServiceProvider GetServiceProviderByType(String type) {
    if (type == null)
      return null;

    // Lookup lowercases the type, so keys in this map must be lowercase for a provider to be
    // found.
    return providerTypeToProvider.get( type.toLowerCase() );
  }

  /**
   * 
   * Returns a collection of the available providers.
   */
  public static Collection<CloudServiceProvider> GetServiceProviders() { return providerTypeToProvider.values(); }
  
  
  
  
}
