package oracle.sysman.emInternalSDK.as.fmw.discovery.discover;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.management.MBeanServerConnection;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;

/**
 * The plug-ins that add their own targets to a discovery: classes named in a comma-separated
 * list, each with a static addPluginTargets(List, MBeanServerConnection, String farmName,
 * String farmType, Date lastQueryTime), as the discovery calls the plug-in framework's.
 */
public class PlugInTargetsProvider
{
    private final List<Method> m_plugins = new ArrayList<Method>();

    /**
     * Loads the named classes; a class that can't be loaded, or lacks the method, is skipped when
     * pSkipMissing is true and fails the provider otherwise.
     */
    public PlugInTargetsProvider(String pClassNames, boolean pSkipMissing) throws Exception
    {
        if (pClassNames == null)
            return;
        for (String lName : pClassNames.split(","))
        {
            if (lName.trim().isEmpty())
                continue;
            try
            {
                Class lClass = Class.forName(lName.trim());
                m_plugins.add(lClass.getMethod("addPluginTargets", List.class, MBeanServerConnection.class,
                                               String.class, String.class, Date.class));
            }
            catch (Exception ex)
            {
                if (!pSkipMissing)
                    throw ex;
            }
        }
    }

    /**
     * Hands the list to each plug-in in turn; a plug-in that fails is passed over.
     */
    public void addPluginTargetsOld(List<TargetInstance> pList, MBeanServerConnection pConnection,
                                    String pFarmName, String pFarmType, Date pLastQueryTime)
    {
        for (Method lPlugin : m_plugins)
        {
            try
            {
                lPlugin.invoke(null, pList, pConnection, pFarmName, pFarmType, pLastQueryTime);
            }
            catch (Exception ex)
            {
                System.err.println("Plug-in " + lPlugin.getDeclaringClass().getName() + " failed: " + ex);
            }
        }
    }
}
