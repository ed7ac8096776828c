package oracle.sysman.emai.pagemodel.sca.composite.core;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emai.model.sca.share.common.ReferenceInfo;
import oracle.sysman.emai.model.sca.share.composite.CompositeMembersModel;

/**
 * Menu command that navigates to the configuration of a composite reference.
 */
public final class CompositeReferenceConfigCommand
    extends CompositeMembersCommand
{
    /**
     * Menu prefix to be used for all menu commands that come from this class.
     */
    public static final String MENU_ID_PREFIX =
        "soa_composite_reference_config";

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
        // so both must list references in the same order.
        int refIndex = getMembersIndex();
        CompositeMembersModel model = _getModel(co);
        Collection<ReferenceInfo> refInfos = model.getReferenceInfos().values();
        int cnt = 0;
        ReferenceInfo selectedRefInfo = null;
        for (ReferenceInfo refInfo: refInfos)
        {
            // If no reference has this index, selectedRefInfo stays null and the sca_dn line
            // throws NullPointerException.
            if (cnt++ == refIndex)
            {
                selectedRefInfo = refInfo;
                break;
            }
        }
        Map<String,String> params = result.getParamsMap();
        // The base result may carry no parameter map, so a new one is created in that case.
        if (params == null)
        {
            params = new HashMap<String, String>();
        }
        params.put("sca_dn", selectedRefInfo.getDN().getCommonFormat());
        params.put("selectedTab", "propertiesTab");
        // The port object name is passed only when the reference has one.
        if(selectedRefInfo.getPortObjectName() != null)
        	params.put("wsPortObjectName", selectedRefInfo.getPortObjectName().toString());
        result.setParamsMap(params);
        return result;
    }
}
