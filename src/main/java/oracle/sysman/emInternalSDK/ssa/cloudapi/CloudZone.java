/*
 * Defines an abstract zone resource whose data is kept as named attributes in the inherited
 * resource store. Requests, service templates and service instances are each held as a list under
 * their own attribute key. The add methods create that list the first time it is needed and append
 * to it afterwards. getAttributes lists the four zone-specific attribute names after the inherited
 * ones.
 */
package oracle.sysman.emInternalSDK.ssa.cloudapi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class CloudZone extends CloudResource {

	// Zone own attributes
	public final String TYPE = "type";
	private static final String Attr_type = "type";
	
	public final String SERVICE_TEMPLATES = "service_templates";
	private static final String Attr_service_templates = "service_templates";

	public final String SERVICE_INSTANCES = "service_instances";
	private static final String Attr_service_instances = "service_instances";

	public final String REQUESTS = "requests";
	private static final String Attr_requests = "requests";
	
	public CloudZone() {
		super();
	}

	// override CloudResource
	@Override
	public void simplified() {
		// The condensed form keeps five keys, and TYPE is the only one declared here; the three
		// child lists are left out.
		setAttributesSubset(new String[] { RESOURCE_URI, MEDIA_TYPE, NAME, TYPE, SERVICE_TYPE });
	}

	public String getName() {
		return getAttributeValueAsString(NAME);
	}

	public String getUniqueId() {
		return getAttributeValueAsString(CONTEXT_ID);
	}

	public String getType() {
		return getAttributeValueAsString(TYPE);
	}

	public void addRequest(CloudRequest request) {
		// If no list exists yet, a new one is stored under REQUESTS before the request is added. A
		// non-list value under that key makes the cast throw ClassCastException.
		@SuppressWarnings("unchecked")
		List<CloudRequest> requests = (List<CloudRequest>)this.getAttributeValue(REQUESTS);
		if(requests == null) {
			requests = new ArrayList<CloudRequest>();
			this.setAttribute(REQUESTS, requests);
		}
		requests.add(request);
	}
	
	public void addServiceTemplate(CloudServiceTemplate servicetemplate) {
		@SuppressWarnings("unchecked")
		List<CloudServiceTemplate> templates = (List<CloudServiceTemplate>)this.getAttributeValue(SERVICE_TEMPLATES);
		if(templates == null) {
			templates = new ArrayList<CloudServiceTemplate>();
			this.setAttribute(SERVICE_TEMPLATES, templates);
		}
		templates.add(servicetemplate);
	}

	public void addServiceInstance(ServiceInstance serviceinstance) {
		@SuppressWarnings("unchecked")
		List<ServiceInstance> instances = (List<ServiceInstance>)this.getAttributeValue(SERVICE_INSTANCES);
		if(instances == null) {
			instances = new ArrayList<ServiceInstance>();
			this.setAttribute(SERVICE_INSTANCES, instances);
		}
		instances.add(serviceinstance);
	}
	
	private static final String [] attributes = {
			// Zone own attributes
			Attr_type,
			Attr_service_templates,	
			Attr_service_instances,
			Attr_requests
	};

	@Override
	protected String[] getAttributes() {
		String [] inherents = super.getAttributes();
		// A null result from the superclass is treated as empty, so the zone's own four names
		// still come back.
		if(inherents == null) {
			inherents = new String[] {};
		}
		
		// The inherited names are copied first and the zone names fill the tail: with three
		// inherited names, the result has length seven and the zone names sit at indexes three to
		// six.
		String [] attributes = Arrays.copyOf(inherents, inherents.length + CloudZone.attributes.length);
		System.arraycopy(CloudZone.attributes, 0, attributes, inherents.length, CloudZone.attributes.length);
		return attributes;
	}

}
