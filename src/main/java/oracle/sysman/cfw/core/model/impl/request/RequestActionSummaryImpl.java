/*
 * Holds the identifying and display data of a request action: its name, localized display text,
 * service family and type, and a numeric service type id. Values come from the constructor and are
 * returned as they are. The id, service type id and category can be changed afterwards through
 * setters.
 */
package oracle.sysman.cfw.core.model.impl.request;

import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionCategory;
import oracle.sysman.emInternalSDK.cfw.core.common.Localizable;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestActionSummary;

public class RequestActionSummaryImpl implements RequestActionSummary{

	private String actionName;
	private Localizable actionDisplayName;
	private Localizable svcFamily;
	private Localizable svcType;
	/**
	 * Kept as text although the constructor takes an int (42 becomes "42"), so setActionId can
	 * store any string.
	 */
	private String actionId;
	private int serviceTypeId;
	/**
	 * Not set by the constructor, so it stays null until setCategory is called.
	 */
	private CfwActionCategory category;
	
	public RequestActionSummaryImpl(int actionId, String actionName, Localizable displayName,
	        Localizable serviceFamily, Localizable serviceType,
	        int serviceTypeId) {
		this.actionName = actionName;
		this.actionDisplayName = displayName;
		this.svcFamily = serviceFamily;
		this.svcType = serviceType;
		this.actionId = actionId + "";
		this.serviceTypeId = serviceTypeId;
	}
	
	@Override
	public String getName() {
		return this.actionName;
	}

	public Localizable getActionDisplayData() {
		return this.actionDisplayName;
	}

	@Override
	public Localizable getServiceFamily() {
		return this.svcFamily;
	}

	@Override
	public Localizable getServiceType() {
		return this.svcType;
	}

	public void setActionId(String id) {
		this.actionId = id;
	}
	
	@Override
	public String getActionId() {
		return this.actionId;
	}
	
	public void setServiceTypeId(int serviceTypeId) {
		this.serviceTypeId=serviceTypeId;
	}
	
	public int getServiceTypeId(){
		return this.serviceTypeId;
	}

	public void setCategory(CfwActionCategory category) {
		this.category = category;
	}

	public CfwActionCategory getCategory() {
		return this.category;
	}
}
