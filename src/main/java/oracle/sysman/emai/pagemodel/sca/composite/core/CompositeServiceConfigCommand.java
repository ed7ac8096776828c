package oracle.sysman.emai.pagemodel.sca.composite.core;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emai.model.sca.share.common.ServiceInfo;
import oracle.sysman.emai.model.sca.share.composite.CompositeMembersModel;

/**
 * Menu command that navigates to the configuration of a composite service.
 */
public final class CompositeServiceConfigCommand
    extends CompositeMembersCommand
{
    /**
     * Menu prefix to be used for all menu commands that come from this class.
     */
    public static final String MENU_ID_PREFIX =
        "soa_composite_service_config";

    /**
     * Obtains the menu prefix for the composite members menu command.
     * @return menu prefix
     */
    protected static String getMenuPrefixStatic()
    {
        return MENU_ID_PREFIX;
    }

    /**
     * Obtains the menu prefix for the composite members menu command.
     * @return menu prefix
     */
    protected String getMenuPrefix()
    {
        return getMenuPrefixStatic();
    }

    /**
     * {@inheritDoc}
     */
    public EMMenuCommandResult execute(EMContext emContext)
    {
        EMMenuCommandResult result = super.execute(emContext);
        ContextObject co = emContext.getPageContext();

        // The index comes from the menu command id and is matched against a freshly loaded model,
        // so both must list services in the same order.
        int serviceIndex = getMembersIndex();
        CompositeMembersModel model = _getModel(co);
        Collection<ServiceInfo> serviceInfos = model.getServiceInfos().values();
        int cnt = 0;
        ServiceInfo selectedServiceInfo = null;
        for (ServiceInfo serviceInfo: serviceInfos)
        {
            // If no service has this index, selectedServiceInfo stays null and the sca_dn line
            // throws NullPointerException.
            if (cnt++ == serviceIndex)
            {
                selectedServiceInfo = serviceInfo;
                break;
            }
        }
        Map<String,String> params = result.getParamsMap();
        // The base result may carry no parameter map, so a new one is created in that case.
        if (params == null)
        {
            params = new HashMap<String, String>();
        }
        params.put("sca_dn", selectedServiceInfo.getDN().getCommonFormat());
        params.put("selectedTab", "propertiesTab");
        if(selectedServiceInfo.getPortObjectName() != null)
        	params.put("wsPortObjectName", selectedServiceInfo.getPortObjectName().toString());

        result.setParamsMap(params);
        return result;
    }
}
