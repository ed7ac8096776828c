package oracle.sysman.emInternalSDK.ssa.cloudapi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.RestServletException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * 
 * Abstract representation of service template which is basic unit of work on
 * the Cloud platform. Child templates extend a service template to contribute
 * personality or to specify special operations around the service template
 * (such as provisioning or update)
 * 
 */
public abstract class CloudServiceTemplate extends CloudResource {
  // Attributes
  private static String Attr_type = "type";
  private static String Attr_created = "created";
  private static String Attr_deployment_params = "deployment_params";
  private static String Attr_zones = "zones";
  private static String Attr_service_instances = "service_instances";
  private static String Attr_default_intance_media_type =
      "default_instance_media_type";
  private static String Attr_requests = "requests";

  private static String[] attributes = new String[] {
      Attr_type, Attr_created, Attr_default_intance_media_type,
      Attr_zones, Attr_service_instances, Attr_deployment_params, Attr_requests
  };

  /** Type of this template */
  final public String TYPE = Attr_type;

  /** Time when this template was created on service */
  final public String CREATED = Attr_created;
  
  /** Deployment Parameter Attributes for this Template */
  final public String DEPLOYMENT_PARAMS = Attr_deployment_params;
  
  /** Available zones for which requests can be made */
  final public String ZONES = Attr_zones;
  
  /** Service instances scoped to this template */
  final public String SERVICE_INSTANCES = Attr_service_instances;
  
  /** Default media type of the instances of this template */
  final public String DEFAULT_INSTANCE_MEDIA_TYPE = Attr_default_intance_media_type;
  
  /** Requests made against this template */
  final public String REQUESTS = Attr_requests;
  
  // Internal representation of type of this template
  private String type = null;
  
  //Query for getting all the instances created from this template
  private final static String INSTANCES_BY_TEMPLATE = "select a.target_guid, c.entity_name, c.entity_type from ssa_request_targets a, ssa_requests b, gc_manageable_entities c, ssa_service_templates d where a.request_id = b.request_id and a.target_guid = c.entity_guid and b.st_guid = d.service_template_guid and d.service_template_guid = hextoraw(?)";
  
  private final static String REQUESTS_BY_TEMPLATE = "select a.request_guid, a.request_name, a.status, b.lifecycle_type_name from ssa_requests a, ssa_lifecycle_types b where a.lifecycle_type_id = b.lifecycle_type_id and a.is_archived=0 and a.is_stale=0 and a.st_guid=hextoraw(?)";

  /**
   * 
   * Default media type for instances of this template. Derived classes may
   * override; default is null.
   */
  protected String  getDefaultInstanceMediaType(){ return null; }
  

  /**
   * Unique id of ServiceTemplate (sets context id)
   */
  protected void setUniqueId(String id) {
    setAttribute(CONTEXT_ID, id);
  }

  /**
   * Let the template internally know who it is
   * 
   */
  protected void setType(String type) {
    this.type = type;
    this.setAttribute(TYPE, type);
  }

  /**
   * 
   * Adds a zone that the ServiceTemplate is presentable in
   * 
   */
  public void addZone(CloudZone zone) {
    // The zones list is created lazily and stored once, so later adds append to the same list held
    // in the attributes.
    @SuppressWarnings("unchecked")
    List<CloudZone> zones = (List<CloudZone>) getAttributeValue(ZONES);
    if (zones == null) {
      zones = new ArrayList<CloudZone>();
      this.setAttribute(ZONES, zones);
    }
    zones.add(zone);
  }

  /**
   * 
   * Adds a list of DeploymentParameters to the ServiceTemplate,
   * 
   *  These are the create time parameters that are possible for this
   * service type
   * 
   */
  public void addDeploymentParams(List<DeploymentParameter> params) {
    @SuppressWarnings("unchecked")
    List<DeploymentParameter> deployment_params =
        (List<DeploymentParameter>) getAttributeValue(DEPLOYMENT_PARAMS);
    if (deployment_params == null) {
      deployment_params = new ArrayList<DeploymentParameter>();
      this.setAttribute(DEPLOYMENT_PARAMS, deployment_params);
    }
    // A null params list throws here, after an empty list may already have been stored.
    deployment_params.addAll(params);
  }

  
  /**
   * 
   * Adds one single DeploymentParameter to the ServiceTemplate
   * 
   *  These are the create time parameters that are possible for this
   * service type
   * 
   */
  public void addDeploymentParam(DeploymentParameter param) {
    @SuppressWarnings("unchecked")
    List<DeploymentParameter> deployment_params =
        (List<DeploymentParameter>) getAttributeValue(DEPLOYMENT_PARAMS);
    if (deployment_params == null) {
      deployment_params = new ArrayList<DeploymentParameter>();
      this.setAttribute(DEPLOYMENT_PARAMS, deployment_params);
    }
    deployment_params.add(param);
  }

  /**
   * Name of ServiceTemplate 
   */
  public String getName() {
    return getAttributeValueAsString(NAME);
  }

  /**
   * Unique Guid for this resource
   */
  public String getUniqueId() {
    return getAttributeValueAsString(CONTEXT_ID);
  }

  /**
   * Type of this ServiceTemplate
   */
  public String getType() {
    // The internal field wins when it is set and non-empty; otherwise the stored attribute is
    // used.
    if (type != null && type.length() > 0)
      return type;

    return getAttributeValueAsString(TYPE);
  }

  /**
   * 
   * Returns  list of deployment parameters associated with this template.  
   * These define the attributes that are possible at creation time
   * 
   * */
  @SuppressWarnings("unchecked")
  public List<DeploymentParameter> getDeploymentParameters() {
    return (List<DeploymentParameter>) getAttributeValue(DEPLOYMENT_PARAMS);
  }

  /**
   * 
   * Returns the service instances created from this template, each in simple
   * form as returned by the given provider.
   */
  protected List<CloudResource> getServiceInstances(
      EMSecurityContext context, CloudServiceProvider csp) throws RestServletException{
      
    // The context id is bound through hextoraw, so it must be a hex GUID string.
    final List<Object[]> results = ExecuteQuery( context, INSTANCES_BY_TEMPLATE, new Object [] { this.getContextId() } );
   
    List<CloudResource> serviceInstances = new ArrayList<CloudResource> ();
   
    if( results != null ){
      // Each row holds target guid, entity name and entity type, passed to the provider in that
      // order; instances are built in simple form.
      for( Object[] result: results )
        serviceInstances.add(csp.getServiceInstance( result[0].toString(), result[1].toString(), result[2].toString(), true, context));
    }
    
    return serviceInstances;
  }
   
  /* Get all the requests that are targeted at this template.
   */
  protected List<CloudRequest> getServiceRequests(
      EMSecurityContext context ) throws RestServletException{
    
    // Only requests that are neither archived nor stale are returned.
    final List<Object[]> results = ExecuteQuery( context, REQUESTS_BY_TEMPLATE, new Object [] { this.getContextId() } );
   
    List<CloudRequest> requests = new ArrayList<CloudRequest> ();
   
    if( results != null ){
      for( Object[] result: results )
        requests.add(CloudRequest.GenerateSimplifiedRequest( result[0] + "", result[1] + "", result[2] + "",result[3] + "", context ) );
    }
    return requests;
  }
  

  @Override
  protected String[] getAttributes() {
    String[] inherents = super.getAttributes();
    if (inherents == null) {
      inherents = new String[] {};
    }

    // Inherited attributes come first and this class's own follow; e.g. 3 inherited plus 7 own
    // gives 10 names.
    final String[] own = attributes;
    final String[] attributes = Arrays.copyOf(inherents, inherents.length + own.length);
    System.arraycopy(own, 0, attributes, inherents.length, own.length);
    return attributes;
  }

}
