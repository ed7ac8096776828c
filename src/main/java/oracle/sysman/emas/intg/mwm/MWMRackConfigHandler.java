/*
 * Supplies the delete URL for exa_rack targets; the add URL and other behaviour come from the
 * inherited handler.
 */
package oracle.sysman.emas.intg.mwm;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.TargetConfigHandler;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class MWMRackConfigHandler extends TargetConfigHandler
{
    public MWMRackConfigHandler(boolean useHomePage)
    {
        super(useHomePage);
    }

    /**
     * Targets the shared exalogicDelete view and passes the given properties to the URL builder.
     */
    public String getDeleteURL(ServletContext context, ServletRequest request, Map properties)
    {
        return URLUtil.getURL(EMServletUtil.getFacesServletPath(context) + "/" + "as/mwm/exalogicDelete", properties);
    }

}
