package oracle.sysman.emInternalSDK.core.hwview.model.pojo.provider;

import java.util.List;

import oracle.sysman.emInternalSDK.core.hwview.model.pojo.HwViewContextParameters;

/**
 * Provides means to create bulk UI-specific instances of POJOs.
 */
public class BulkDataProvider extends DataProvider
{
    private List<HwViewContextParameters> initialContexts;

    /**
     * Setter for property to pass on initial contexts.
     * @param contexts the list of contexts to initialize the data provider with
     */
    public void setInitialContexts(List<HwViewContextParameters> contexts)
    {
        this.initialContexts = contexts;
    }

    public List<HwViewContextParameters> getInitialContexts()
    {
        return initialContexts;
    }

    /**
     * True only for a string of exactly one '#' with a loadable class before it that is
     * BulkDataProvider or a subclass, for example "a.B#x".
     */
    public static boolean isBulkProvider(String dynamicResource)
    {
        if (dynamicResource == null)
        {
            return false;
        }
        // expected form: "<class name>#<second part>"
        String[] parts = dynamicResource.split("#");
        // Both "a#b#c" and "a" fail here, and so does "a#", because split drops trailing empty
        // strings.
        if (parts.length != 2)
        {
            return false;
        }

        try
        {
            // This loads and initializes the named class, so its static initializers run during
            // this check.
            Class<?> clazz = Class.forName(parts[0]);
            return BulkDataProvider.class.isAssignableFrom(clazz);
        }
        catch (ClassNotFoundException e)
        {
            return false;
        }

    }
}
