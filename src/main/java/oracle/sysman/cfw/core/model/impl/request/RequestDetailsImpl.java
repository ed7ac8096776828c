/*
 * Full details of one request. On top of the summary fields of RequestSummaryImpl it adds the
 * service template and its configuration, the request action, resource and service
 * characteristics, sub-requests and an optional instance size. The constructors pass the common
 * fields up to the superclass and keep the rest in fields. Whether the action runs synchronously
 * is worked out once, from the configuration, when the object is built. The constructors leave
 * service family, service type, last modified date and properties null; these come only through
 * setters.
 */
package oracle.sysman.cfw.core.model.impl.request;

import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.common.Property;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.executable.ResourceProviderLookupCharacteristics;
import oracle.sysman.emInternalSDK.cfw.core.instancesize.InstanceSizeParamGroup;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestDetails;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestLifeTime;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStatus;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplate;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;

public class RequestDetailsImpl extends RequestSummaryImpl implements RequestDetails {

	private ServiceTemplate template;
	private ResourceProviderLookupCharacteristics rscCharacteristics;
	private List<Characteristic> svcCharacteristics; 
	private List<RequestDetails> subReqDetails; 
	private RequestAction requestAction;
	private ServiceTemplateConfiguration configuration;
	private String serviceFamily;
	private String serviceType;
	private String lastModifiedDate;
	private boolean syncAction = false;
	private List<Property> props = null;
	private InstanceSizeParamGroup instanceSize;
	
	public RequestDetailsImpl(Integer reqId, String reqName, String reqDesc, String owner,
	        RequestStatus reqStatus, RequestLifeTime reqLifeTime, List<CfwServiceInstance> instances, Integer parentReqId,
	        ServiceTemplate template, ServiceTemplateConfiguration serviceConfiguration, RequestAction reqAction, 
	        ResourceProviderLookupCharacteristics rscCharacteristics, List<Characteristic> svcCharacteristics, 
	        List<RequestDetails> subRequests, String requestGuid) {
		// Delegates with a null instance size, which setInstanceSize can fill in later.
		this(reqId, reqName, reqDesc, owner, reqStatus, reqLifeTime, instances, parentReqId, template, 
				serviceConfiguration, reqAction, rscCharacteristics, svcCharacteristics, subRequests, requestGuid, null);
	}
	
	
	public RequestDetailsImpl(Integer reqId, String reqName, String reqDesc, String owner,
	        RequestStatus reqStatus, RequestLifeTime reqLifeTime, List<CfwServiceInstance> instances, Integer parentReqId,
	        ServiceTemplate template, ServiceTemplateConfiguration serviceConfiguration, RequestAction reqAction, 
	        ResourceProviderLookupCharacteristics rscCharacteristics, List<Characteristic> svcCharacteristics, 
	        List<RequestDetails> subRequests, String requestGuid, InstanceSizeParamGroup instanceSize) {
		
		// The request action goes both to the superclass and to the requestAction field. Two
		// superclass parameters are passed as null, and parentReqId is passed last.
		super(reqId, reqName, reqDesc, owner, reqStatus, reqAction, reqLifeTime, instances, 
				requestGuid, null, null, parentReqId); 
		this.template = template;
		this.requestAction = reqAction;
		this.rscCharacteristics = rscCharacteristics;
		this.svcCharacteristics = svcCharacteristics;
		this.subReqDetails = subRequests;
		this.configuration = serviceConfiguration;
		// Worked out here from the configuration passed in and never recomputed, since there is no
		// setter; isSyncAction returns this stored value.
		syncAction = RequestUtil.isSyncAction(serviceConfiguration);
		this.instanceSize = instanceSize;
	}
	
	@Override
	public ServiceTemplate getServiceTemplate() {
		return this.template;
	}

	@Override
	public ResourceProviderLookupCharacteristics getRscCharacteristics() {
		return this.rscCharacteristics;
	}

	@Override
	public List<Characteristic> getSvcCharacteristics() {
		return this.svcCharacteristics;
	}

	@Override
	public RequestAction getRequestAction() {
		return this.requestAction;
	}

	@Override
	public List<RequestDetails> getSubRequests() {
		// Sub-requests are held as passed, so a null list given to the constructor is returned as
		// null.
		return this.subReqDetails;
	}

	@Override
    public RequestAction getCurrentAction() {
	   // Returns the same field as getRequestAction, so both always give the action passed to the
	   // constructor.
	   return requestAction;
    }

	@Override
    public ServiceTemplateConfiguration getServiceConfiguration() {
	   return this.configuration;
    }

	@Override
	public String getServiceFamily() {
		return this.serviceFamily;
	}

	public void setServiceFamily(String serviceFamily) {
		this.serviceFamily = serviceFamily;
		
	}

	@Override
	public String getLastModifiedDate() {
		return this.lastModifiedDate;
	}

	public void setLastModifiedDate(String date) {
		this.lastModifiedDate = date;
	}

	@Override
	public String getServiceType() {
		return this.serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
		
	}
	
	@Override
	public boolean isSyncAction() {
		return this.syncAction;
	}

	public void setProperties(List<Property> properties) {
		// Stores the caller's list by reference; getProperties returns null until this is called.
		props = properties;
	}

	@Override
	public List<Property> getProperties() {
		return props;
	}

	/**
	 * Replaces any instance size given to the constructor.
	 */
	public void setInstanceSize(InstanceSizeParamGroup instanceSize) {
		this.instanceSize = instanceSize;
		
	}
	
	public InstanceSizeParamGroup getInstanceSize() {
		return this.instanceSize;
	}
	
}
