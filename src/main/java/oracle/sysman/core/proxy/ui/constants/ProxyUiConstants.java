/*
 * Names under which the proxy page model and bean are resolved, the two radio values, and the port
 * shown after clearing.
 */
package oracle.sysman.core.proxy.ui.constants;

public interface ProxyUiConstants
{
	public static final String PROXY_FOR_MOS_PAGE_MODEL	= "viewScope.core_proxy_mos_pagemodel";
	public static final String PROXY_FOR_MOS_VIEW_BEAN	= "core_proxy_mos_bean";
	public static final String NO_PROXY					= "noProxy";
	public static final String MANUAL_PROXY_CONF		= "manualProxy";
	public static final String DEFAULT_PORT_STR			= "80";
}
