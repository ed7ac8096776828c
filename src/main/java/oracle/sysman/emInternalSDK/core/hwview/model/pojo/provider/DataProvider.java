package oracle.sysman.emInternalSDK.core.hwview.model.pojo.provider;

import oracle.sysman.emInternalSDK.core.hwview.model.pojo.HwViewContextParameters;

/**
 * The context is set through setContext; init is a no-op hook that subclasses may override.
 */
public class DataProvider
{
    private HwViewContextParameters context;

    /**
     * Setter for data provider context property.
     * @param context context needed by data provider to generate component data
     */
    public void setContext(HwViewContextParameters context)
    {
        this.context = context;
    }

    public HwViewContextParameters getContext()
    {
        return context;
    }

    public void init()
    {
        // initialization hook
    }
}
