/*
 * Holds the mutable state of one service template operation: the template, its operation context,
 * the role changes and the original values that callers record alongside it. The validator in this
 * document reads the template, the operation type and the added roles from it, so these must be
 * set before validation runs. Getters return the live collections, so any caller can change the
 * shared state directly. Fields set only through setters stay null until set.
 */
package oracle.sysman.cfw.core.model.impl.servicetemplate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.common.Property;
import oracle.sysman.emInternalSDK.cfw.core.common.Role;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.executable.ResourceProviderLookupCharacteristics;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplate;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateContext;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;

public class ServiceTemplateContextImpl implements ServiceTemplateContext{

	private ServiceTemplate template;
	private OperationContext opCtx;
    /**
     * The added, removed and original role lists start empty and are never reassigned, so their
     * getters never return null.
     */
    private List<Role> rolesAdded = new ArrayList<Role>();
    private List<Role> rolesRemoved = new ArrayList<Role>();
    private List<Role> origRoles = new ArrayList<Role>();
    /**
     * Package-private and returned as-is by getCustomMap, so every holder of the context shares
     * the same map.
     */
    Map<String, Object> customData = new HashMap<String, Object>();
    private boolean isConfig = false;
    List<Characteristic> executableCharacs;
	ResourceProviderLookupCharacteristics rscProvLookUpChars;
	private ServiceTemplate parentTemplate;
	/**
	 * Starts as an empty list, but setOrigTemplateProperties can replace it with the caller's list
	 * or with null.
	 */
	private List<Property> _props = new ArrayList<Property>();
	private Map<String, ValueHolder> origPayloads;
	private Map<Integer, List<CfwManagedEntityInfo>> resourceProviderInstances;
	private HttpServletRequest httpRequest;

	public ServiceTemplateContextImpl(ServiceTemplate template, OperationContext opCtx, boolean isRscProvConfig, List<Role> origRoles) {
		this.template = template;
		this.opCtx = opCtx;
		this.isConfig = isRscProvConfig;
		// A null or empty list leaves origRoles empty; otherwise its elements are copied, so later
		// changes to the caller's list are not seen here.
		if(origRoles != null && !origRoles.isEmpty()) {
			this.origRoles.addAll(origRoles);
		}

	}

	@Override
	public ServiceTemplate getCurrentTemplate() {
		return template;
	}

	@Override
	public OperationContext getOperationContext() {
		return opCtx;
	}

	@Override
	public List<Role> getRolesAdded() {
		return rolesAdded;
	}

	@Override
	public List<Role> getRolesRemoved() {
		return rolesRemoved;
	}
	
	/**
	 * Null or empty input is ignored; duplicates are kept, and nothing stops a role from being
	 * both added and removed.
	 */
	public void addRoles(List<Role> roles) {
		if(roles != null && !roles.isEmpty()) {
			rolesAdded.addAll(roles);
		}
	}
	
	public void removeRoles(List<Role> roles) {
		if(roles != null && !roles.isEmpty()) {
			rolesRemoved.addAll(roles);
		}
	}

	@Override
	public List<Role> getOrignalRoles() {
		return origRoles;
	}
	
	@Override
	public Map<String, Object> getCustomMap() {
		return customData;
	}

	public List<Characteristic> getOrigExecutableCharacs() {
		return executableCharacs;
	}

	public ResourceProviderLookupCharacteristics getOrigRscProvCharacteristics() {
		return rscProvLookUpChars;
	}

	/**
	 * Reports the isRscProvConfig flag fixed by the constructor; no setter changes it.
	 */
	public boolean isRscProvAssocConfigurable() {
		return isConfig;
	}

	public void setExecutableCharacs(List<Characteristic> executableCharacs) {
		this.executableCharacs = executableCharacs;
	}
	
	public void setRscProvLookUpChars(ResourceProviderLookupCharacteristics rscProvLookUpChars) {
		this.rscProvLookUpChars = rscProvLookUpChars;
	}
	
	public void setParentTemplate(ServiceTemplate parentTemplate) {
		this.parentTemplate = parentTemplate;
	}
	
	public ServiceTemplate getParentTemplate() {
		return parentTemplate;
	}

	@Override
	public List<Property> getOrigTemplateProperties() {
		return _props;
	}
	
	public void setResourceProviderInstances(Map<Integer, List<CfwManagedEntityInfo>> resourceProviderInstances) {
		this.resourceProviderInstances = resourceProviderInstances;
	}
	
	public Map<Integer, List<CfwManagedEntityInfo>> getResourceProviderInstances() {
		return resourceProviderInstances;
	}
	
	/**
	 * Stores the given list by reference, so later changes the caller makes to it show up through
	 * getOrigTemplateProperties.
	 */
	public void setOrigTemplateProperties(List<Property> _props) {
		this._props = _props;
	}

	@Override
	public Map<String, ValueHolder> getOrigPayloads() {
		return origPayloads;
	}

	public void setOrigPayloads(Map<String, ValueHolder> payloads) {
		this.origPayloads = payloads;
	}
	
    public void setHttpRequest(final HttpServletRequest httpRequest) {
        this.httpRequest = httpRequest;
    }

    public HttpServletRequest getHttpRequest() {
        return this.httpRequest;
    }
}
