package oracle.sysman.emas.sdk.view.deployment.ModulesList;

import java.util.ArrayList;

import oracle.sysman.emSDK.app.ApplicationManager;

/**
 * Holds the bean names of the module providers registered for the Application Deployments tab.
 * Each registered bean is also registered for the deployment home view.
 */

public class ModulesProvidersList
{
    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static ModulesProvidersList s_instance = new ModulesProvidersList();
    private final ArrayList<String> m_moduleProvidersList = new ArrayList<String>();

    /**
     * ModulesProvidersList is a Singleton.
     *
     * @return The static instance.
     */
    public static ModulesProvidersList getInstance()
    {
        return s_instance;
    }

    /**
     * The ModuleProviders
     *
     * @return array list of providers
     */
    public ArrayList<String> getProviders()
    {
        // The live list is returned, not a copy.
        return m_moduleProvidersList;
    }

    public void registerModuleProvider(String beanName)
    {

       // Duplicates are not checked, so registering the same bean twice lists it twice.
       m_moduleProvidersList.add(beanName);

        //register the given bean for viewflow
        ApplicationManager appMan = ApplicationManager.getInstance();
        appMan.registerEMObjectNamesForView(
                "/as/deployment/deploymentHome", new String[]{beanName}
        );
    }
}
