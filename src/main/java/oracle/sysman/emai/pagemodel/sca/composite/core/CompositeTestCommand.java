/*
 * Builds the navigation parameters for testing one service of a composite. The inherited members
 * index picks the Nth test-capable service from the model. That service's WSDL URL and its DN in
 * common format are added to the result's parameter map, along with a fixed trace action. The SOA
 * header callback object is also placed in the inter-page message bean's parameters, where the
 * target page can reach it.
 */
package oracle.sysman.emai.pagemodel.sca.composite.core;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emai.model.sca.share.common.ServiceInfo;
import oracle.sysman.emai.model.sca.share.composite.CompositeMembersModel;

public final class CompositeTestCommand
extends CompositeMembersCommand
{
	/**
	 * Prefix for this command's menu IDs; the static getter exposes it without an instance, and
	 * the override returns the same value.
	 */
	public static final String MENU_ID_PREFIX = "soa_composite_test_service_";
	
	
	/**
	 * Returns the MenuCommand menu ID prefix
	 * 
	 * @return The menu ID prefix
	 */
	protected static String getMenuPrefixStatic()
	{
		return MENU_ID_PREFIX;
	}
	
	@Override
	protected String getMenuPrefix()
	{
		return getMenuPrefixStatic();
	}
	
	@Override
	public EMMenuCommandResult execute(EMContext emContext)
	{
		EMMenuCommandResult result = super.execute(emContext);
		
		ContextObject co = emContext.getPageContext();
		// The index counts only services whose test-support flag is set, in the map's iteration
		// order. Example: with flags false, true, true and index 1, the second service makes cnt
		// 1, so the third service is selected.
		int serviceIndex = getMembersIndex();
		CompositeMembersModel model = _getModel(co);
		
		Collection<ServiceInfo> serviceInfos = model.getServiceInfos().values();
		int cnt = 0;
		ServiceInfo selectServiceInfo = null;
		
		for (ServiceInfo serviceInfo : serviceInfos)
		{
			// only count services that support testing
			if (serviceInfo.getTestSupport())
			{
				if (cnt++ == serviceIndex)
				{
					selectServiceInfo = serviceInfo;
					break;
				}
			}
		}
		
		Map<String, String> params = result.getParamsMap();
		
		// A new map is created when the result carries none; setParamsMap at the end attaches it
		// in either case.
		if (params == null)
		{
			params = new HashMap<String, String>();
		}
		
		// add in the wsdl and the service DN
		params.put("inputWSDLURL", selectServiceInfo.getWSDLURL());
		params.put("sca_dn", selectServiceInfo.getDN().getCommonFormat());
		
		// add message trace url
		params.put("messageTraceURL", "goToTestFlowTrace");
		
		// The callback goes into the inter-page bean's object map because the result's parameter
		// map holds only strings.
		InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
		@SuppressWarnings("unchecked")
            Map<String, Object> ipmParams = ipmBean.getParams();
		
		// add the soap header callback
		ipmParams.put("soapHeaderCallback",
			SOAHeaderCallback.getInstance());
		
		result.setParamsMap(params);
		return result;
	}
}
