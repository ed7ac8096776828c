/*
 * Holds the Oracle Cloud setup state: the service types of the OPC_SERVICE_FAMILY family, loaded
 * once after construction, plus the selected type and a region-visibility flag. The title getters
 * combine these, returning text only when the region is shown and the selected name is a key in
 * the loaded map.
 */
package oracle.sysman.cfw.admin.ui.hybridcloud.setup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceType;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManager;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManagerFactory;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class CfwOracleCloudSetupModel
{
	private static Logger logger = Logger.getLogger(CfwOracleCloudSetupModel.class);
	
	private boolean showSvcTypeRegion = false;

	// Selected service type
	private String              selectedSvcType = null;
	private Map<String,ServiceType> allServicesMap;
	private List< ServiceType >   serviceTypeData;
	
    private final String        OPC_SERVICE_FAMILY      = "OPC_SERVICE_FAMILY";
    
    
    /**
     * Runs once after the bean is constructed, so the list and map are filled before the view
     * reads them.
     */
    @PostConstruct
    public void initializeData()
    {
    	init();
    }

	protected void init()
	{
		if (logger.isFineEnabled())
		{
			logger.fine("Start Oracle Cloud Service setup");
		}
		// Fresh empty collections mean a failed load leaves an empty list and map, but a null
		// result from getServiceTypes sets serviceTypeData to null.
		allServicesMap   = new HashMap < String,ServiceType >() ;
		serviceTypeData   = new ArrayList< ServiceType >();
		try
		{
			CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(),
					EMExecutionContext.getExecutionContext().getLocale(),
					EMExecutionContext.getExecutionContext().getEMUser());
			loadServices();
		}
		catch (Exception exp)
		{
			logger.severe("Unexpected error during Oracle Cloud Service init ", exp);
		}
		if (logger.isFineEnabled())
		{
			logger.fine("End Init");
		}
	}

	/**
	 * Loads the service types of the Oracle Cloud service family, keyed by name.
	 * @throws CfwException 
	 */
	protected void loadServices() throws CfwException
	{
	        ServiceTypeManagerFactory stmFactory = ServiceTypeManagerFactory.getFactoryInstance();
	        ServiceTypeManager upm = stmFactory.getServiceTypeManager(CfwContext.getContext());
                serviceTypeData = upm.getServiceTypes(OPC_SERVICE_FAMILY);
                if (null != serviceTypeData)
                {
                    for (ServiceType st : serviceTypeData)
                    {
                            // Keyed by summary name; a duplicate name replaces the earlier entry.
                            allServicesMap.put(st.getSummary().getName(),st);
                    }
                }
		
	}
	
	/**
	 * Returns null unless a type is selected, the region is shown and the name is in the map;
	 * callers use null to fall back to a generic title.
	 */
	public String getSvcTypeName()
	{
		if (selectedSvcType != null && isShowSvcTypeRegion()) {
			ServiceType type = allServicesMap.get(selectedSvcType);
			if (type != null) {
				return type.getSummary().getDisplayName().getLocalizedString();
			}
		}
		return null;
	}

	/**
	 * Passes the display-name object itself to the resource string, and returns an empty string
	 * when no title applies.
	 */
	public String getSelectedStepTitle()
	{
		if (showSvcTypeRegion && selectedSvcType != null)
		{
			ServiceType type = allServicesMap.get(selectedSvcType);
			if (type != null)
			{
				return CfwAdminUiUtil.getResourceString(
						"CLOUD_LANDING_SERVICE_TYPE_TITLE", type.getSummary().getDisplayName());
			}
		}
		return "";
	}

	public void setShowSvcTypeRegion(boolean showSvcTypeRegion) {
		this.showSvcTypeRegion = showSvcTypeRegion;
	}

	public boolean isShowSvcTypeRegion() {
		return showSvcTypeRegion;
	}

	
	public void setSelectedSvcType(String selectedSvcType) {
		this.selectedSvcType = selectedSvcType;
	}

	public String getSelectedSvcType() {
		return selectedSvcType;
	}

	public Map<String, ServiceType> getAllServicesMap() {
		return allServicesMap;
	}

    public List< ServiceType > getServiceTypeData()
    {
        return serviceTypeData;
    }

}
