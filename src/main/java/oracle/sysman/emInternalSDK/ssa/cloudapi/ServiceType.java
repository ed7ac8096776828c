/*
 * Exposes a cloud service provider's service type as a REST resource. The constructor taking a
 * ResourceInteraction rejects DELETE and unsupported GET media types before storing the provider
 * and request method; both constructors then call init to set name, URI, media type and type from
 * the provider. On GET, processRequest fills each requested attribute from provider lookups,
 * records failed lookups as messages instead of failing, and hands leftover names to the
 * provider's customized populate. It then returns the resource itself as the response, while POST
 * goes straight to the provider. getAttributes merges inherited, own and provider-customized
 * attribute names.
 */
package oracle.sysman.emInternalSDK.ssa.cloudapi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.HttpConstant;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.RestResponse;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.RestServletException;
import oracle.sysman.core.logging.rb.SSACloudapiRBMsg;

/** Implementation of a ServiceType to characterize a service of a specific type. 
 *
 * ServiceType characterizes, for a specific service type, what types of cloud 
 * service requests, along with their templates, instance configurations and zones.  
 * 
 * A service type has associated cloud service requests of requesting type or of action 
 * type.
 * 
 */
public class ServiceType extends CloudResource {

    /**
     * Instance copies of the attribute names, already set because static fields are initialized
     * before any instance exists.
     */
    public final String SERVICE_TEMPLATES = Attr_service_templates;
    public final String ZONES = Attr_zones;
    public final String INSTANCE_TYPES = Attr_instance_types;
    public final String TYPE = Attr_type;
    public final String SPECIFICS = Attr_specifics;
    public final String SERVICE_REQUESTS = Attr_service_requests;
    public final String QUOTA_USAGES = Attr_quota_usages;
    public final String QUOTA_DEF = Attr_quota_def;

/** Representation of the attributes of the cloud service type. */
    private static String Attr_service_templates = "service_templates";
    private static String Attr_zones = "zones";
    private static String Attr_instance_types = "instance_types";
    private static String Attr_type = "type";
    private static String Attr_specifics = "specifics";
    private static String Attr_service_requests = "service_requests";
    private static String Attr_quota_usages = "quota_usages";
    private static String Attr_quota_def = "quota_def";

    /**
     * Names this class adds; getAttributes places them after the inherited names and before any
     * provider-customized ones.
     */
    public static String[] attributes = new String[] {
        Attr_type,
        Attr_service_templates,
        Attr_zones,
        Attr_instance_types,
        Attr_specifics,
        Attr_service_requests,
        Attr_quota_usages,
        Attr_quota_def
    };

    /**
     * The interaction and method of the current request. requestMethod stays GET when the
     * provider-only constructor is used, and it alone selects the branch in processRequest.
     */
    private ResourceInteraction ri = null;
    private HttpConstant.Method requestMethod = HttpConstant.Method.GET;
    private CloudServiceProvider provider = null;

    public ServiceType(CloudServiceProvider csp,ResourceInteraction resourceInteraction) throws RestServletException {
        // DELETE is refused with a 400 whose message lists GET, POST and PUT as the allowed
        // methods.
        if (resourceInteraction.getMethod() == HttpConstant.Method.DELETE) // DELETE is not supported on ServiceType Resource Type
            throw new RestServletException(HttpConstant.Code.C400,
                SSACloudapiRBMsg.GETRBMSG("EM-03659-1", new Object[] {resourceInteraction.getMethod(),
                                          HttpConstant.Method.GET + "," + HttpConstant.Method.POST + "," + HttpConstant.Method.PUT}));

        CloudCommonMediaType mediaType = CloudCommonMediaType.getType(resourceInteraction.getAcceptType());

        // A GET for a media type other than the standard service type is refused only when the
        // provider has a customized type and the interaction differs from the provider's supported
        // GET for that type. With no customized type, such a GET passes this check.
        if (resourceInteraction.getMethod() == HttpConstant.Method.GET && mediaType != CloudCommonMediaType.ServiceType &&
            csp.getCustomizedServiceType() != null &&
            !ResourceInteraction.SupportedGet(csp.getCustomizedServiceType()).equals(resourceInteraction))

            throw new RestServletException(HttpConstant.Code.C400,
                SSACloudapiRBMsg.GETRBMSG("EM-03659-2", new Object[] {mediaType, CloudCommonMediaType.ServiceType.getMediaType("json")}));

        // init must come after provider is assigned, because it reads provider for the name and
        // customized media type.
        provider = csp;
        ri = resourceInteraction;
        requestMethod = ri.getMethod();

        init(csp.getType());
    }

    public ServiceType(CloudServiceProvider csp) throws RestServletException {
        provider = csp;
        init(csp.getType());
    }

    protected void init (String type) throws RestServletException {
        // Any Throwable from the provider calls is wrapped as a 500 naming the type. The media
        // type defaults to the standard service type JSON media type and is replaced by the
        // provider's customized type when one exists.
        try {
            setAttribute(NAME, provider.getServiceTypeName());
            setAttribute(RESOURCE_URI, CloudServiceProvider.UriSpace.SERVICE_TYPE.addFragment(type));
            String media_type =  CloudCommonMediaType.ServiceType.getMediaType("json");
            if (provider.getCustomizedServiceType() != null)
                media_type = provider.getCustomizedServiceType();
            setAttribute(MEDIA_TYPE, media_type);
            setAttribute(TYPE, type);
        } catch(Throwable t) {
            throw new RestServletException(HttpConstant.Code.C500,
                                           SSACloudapiRBMsg.GETRBMSG("EM-03659-3", new Object[] {type}), t);
        }
    }

    public void simplified(){
        // Restricts output to URI, name, type and media type.
        setAttributesSubset(new String[] {RESOURCE_URI,NAME,TYPE,MEDIA_TYPE});
    }

    public RestResponse processRequest(HttpServletRequest request) throws RestServletException {
        // GET populates this object and returns it as the response, and POST returns whatever the
        // provider produces. Any other method, including PUT, falls to the default and is refused
        // with a 400.
        switch (requestMethod) {
            case GET:
                populateAttributes(request);
                return RestResponse.createResponse(this);   
            case POST:
                // POST is delegated to the provider
                return provider.processRequest(request);
                    
           default:
                throw new RestServletException(HttpConstant.Code.C400,
                    SSACloudapiRBMsg.GETRBMSG("EM-03659-1", new Object[] {requestMethod, HttpConstant.Method.GET}));
        }
    }
    
     protected void populateAttributes(HttpServletRequest request) throws RestServletException{
        // Collects, without duplicates, the names no branch below handles, plus a description the
        // provider leaves null. These are passed to the provider's customized populate at the end.
        List<String> customizedAttributes = new ArrayList<String>();
        List<String> attributesToPopulate = getAttributesToPopulate();
        for (String attribute : attributesToPopulate) {
            if (attribute.equals(SERVICE_TEMPLATES)){
                try {
                    // Collection attributes carry their element media type with +json appended. A
                    // failure does not stop the loop but is added to the messages with its cause.
                    setAttribute(SERVICE_TEMPLATES, new CollectionAttribute(CloudCommonMediaType.ServiceTemplate.getMediaType() + "+json",
                                                                            provider.getServiceTemplates(CloudServiceProvider.GetSecurityContext(request))));
                } catch (Throwable t) {
                    addExceptionToMessages(SSACloudapiRBMsg.GETRBMSG("EM-03659-4", new Object[] {"Service Templates",provider.getType()}),t);
                }
            } else if (attribute.equals(QUOTA_USAGES)){
                try {
                    List<CloudQuotaUsage> usages = provider.getQuotaUsages(CloudServiceProvider.GetSecurityContext(request));
                    
                    // Quota usages are set only when the provider returns a non-empty list, so an
                    // empty result leaves the attribute absent.
                    if (usages != null && usages.size() > 0){
                        setAttribute(QUOTA_USAGES, new CollectionAttribute(CloudCommonMediaType.QuotaUsage.getMediaType() + "+json",usages));
                    }
                } catch (Throwable t) {
                    // For quota usages, instance types and quota definition, a failure records a
                    // message without the underlying exception, unlike templates, zones, requests
                    // and specifics.
                    addMessage(SSACloudapiRBMsg.GETRBMSG("EM-03659-4", new Object[] {"Quota Usages", provider.getType()}));
                }
            } else if (attribute.equals(INSTANCE_TYPES)){
                try {
                    setAttribute(INSTANCE_TYPES, new CollectionAttribute(CloudCommonMediaType.InstanceType.getMediaType() + "+json",
                                                                         provider.getInstanceTypes(CloudServiceProvider.GetSecurityContext(request))));
                } catch (Throwable t) {
                    addMessage(SSACloudapiRBMsg.GETRBMSG("EM-03659-4", new Object[] {"Instance Types",provider.getType()}));
                }
            } else if (attribute.equals(ZONES)){
                try {
                    setAttribute(ZONES, new CollectionAttribute(CloudCommonMediaType.Zone.getMediaType() + "+json",
                                                                provider.getZones(CloudServiceProvider.GetSecurityContext(request))));
                } catch (Throwable t) {
                    addExceptionToMessages(SSACloudapiRBMsg.GETRBMSG("EM-03659-4", new Object[] {"Zones",provider.getType()}),t);
                }
            } else if (attribute.equals(SERVICE_REQUESTS)){
                try {
                    // Requests get a null media type. This branch catches Exception rather than
                    // Throwable, so errors thrown by the provider propagate.
                    setAttribute(SERVICE_REQUESTS, new CollectionAttribute(null,provider.getRequests(CloudServiceProvider.GetSecurityContext(request))));
                } catch (Exception exception) {
                    addExceptionToMessages(SSACloudapiRBMsg.GETRBMSG("EM-03659-4", new Object[] {"Requests",provider.getType()}), exception);
                }
            } else if (attribute.equals(DESCRIPTION)){
                // When the provider has no description, the name is left for the customized
                // populate to fill.
                String description = provider.getServiceTypeDescription();
                if (description != null)
                    setAttribute(DESCRIPTION,description);
                else if (!customizedAttributes.contains(attribute))
                    customizedAttributes.add(attribute);
            } else if (attribute.equals(QUOTA_DEF)){
                try {  
                    Object qdef = provider.getQuotaDef(CloudServiceProvider.GetSecurityContext(request));
                    
                    if (qdef != null){
                        setAttribute(QUOTA_DEF,qdef);
                    }
                } catch (Throwable t) {
                    addMessage(SSACloudapiRBMsg.GETRBMSG("EM-03659-4", new Object[] {"Quota Definition", provider.getType()}));
                }
            } else if (attribute.equals(SPECIFICS)){
                try {
                    Object specifics = provider.getServiceTypeSpecifics(CloudServiceProvider.GetSecurityContext(request));
                    if (specifics != null){
                        setAttribute(SPECIFICS, specifics);
                    }
                } catch (Throwable t){
                    addExceptionToMessages(SSACloudapiRBMsg.GETRBMSG("EM-03659-4", new Object[] {"specifics",provider.getType()}),t);
                }
            } else if (!customizedAttributes.contains(attribute)){
                customizedAttributes.add(attribute);
            }
        }
        
       // Customized population runs only for providers that declare a customized service type;
       // otherwise the collected names stay unset.
       if (provider.getCustomizedServiceType() != null){
                provider.populateCustomizedServiceType(this,customizedAttributes,CloudServiceProvider.GetSecurityContext(request));
        }
    }

    /**
     * Builds the inherited names, then own names, then the provider's customized names, each null
     * list taken as empty. For example, five inherited and two customized names give 5 + 8 + 2 =
     * 15 entries. Because provider is read here, it must be assigned before this is called.
     */
    @Override
    protected String[] getAttributes() {
        String[] inherents = super.getAttributes();
        if (inherents == null){
            inherents = new String[0];
        }

        String[] customized = provider.getCustomizedServiceTypeAttributes();

        if (customized == null){
            customized = new String[0];
        }

        String[] own = java.util.Arrays.copyOf(attributes, attributes.length + customized.length);
        System.arraycopy(customized, 0, own, attributes.length, customized.length);

        String[] attributes = java.util.Arrays.copyOf(inherents, inherents.length + own.length);
        System.arraycopy(own, 0, attributes, inherents.length, own.length);
        return attributes;
    }

}
