package oracle.sysman.sdkImpl.core.regions.ui.ecm.util;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCDataControl;

/**
 * Configuration management regions' helpers: the application module behind a data control of
 * the current binding context.
 */
public class EcmSdkUtil
{
    /** The data provider of the named data control, or null where the binding context has none. */
    public static Object getAppModuleByName(String dataControlName)
    {
        BindingContext ctx = BindingContext.getCurrent();
        DCDataControl dc = ctx == null ? null : ctx.findDataControl(dataControlName);
        return dc == null ? null : dc.getDataProvider();
    }
}
