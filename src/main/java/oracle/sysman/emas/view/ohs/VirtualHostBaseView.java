/*
 * Navigation helpers for virtual host views. Each writes target parameters into the shared
 * inter-page message bean and returns either the "vhConfigPage" outcome or null, and a null
 * outcome keeps the current page.
 */
package oracle.sysman.emas.view.ohs;

import java.util.Map;

import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class VirtualHostBaseView {
	
	public static final String VH_CONFIG_PAGE = "vhConfigPage";
	
	protected String gotoVirtualHostsListPage(String target, String type,boolean listenAddrAlreadyUsed) {
		// Returns null before any parameters are written, so the bean is left unchanged.
		if(listenAddrAlreadyUsed) {
			return null;
		}
		InterPageMessageBean ipmBean = (InterPageMessageBean) AdfUtil.resolveVariable("sdk_ipmbean");
		Map params = ipmBean.getParams();
		params.put("target", target);
		params.put("type", type);
		return VH_CONFIG_PAGE;
	}

	protected String gotoVirtualHostsListPage(String target, String type,String virtualHostName) {
		InterPageMessageBean ipmBean = (InterPageMessageBean) AdfUtil.resolveVariable("sdk_ipmbean");
		Map params = ipmBean.getParams();
		params.put("target", target);
		params.put("type", type);
		params.put("virtualHostName", virtualHostName);
		// Parameters are written even for a blank name; for example, " " trims to "" and gives
		// null.
		if(virtualHostName != null && !virtualHostName.trim().equals("")) {
			return VH_CONFIG_PAGE;
		} else {
			return null;
		}
	}

}
