/*
 * Subclass of the SDK chart render bean, built from the HTTP request.
 */
package oracle.sysman.eml.ip.render.elem;

import javax.servlet.http.HttpServletRequest;

public class ChartRenderBean extends oracle.sysman.emInternalSDK.ip.render.elem.ChartRenderBean
{
	public ChartRenderBean(HttpServletRequest request)
	{
		super(request);
	}
}
