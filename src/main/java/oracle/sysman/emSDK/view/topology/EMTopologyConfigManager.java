package oracle.sysman.emSDK.view.topology;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;

import oracle.sysman.emSDK.model.topology.EMTopologyConfigData;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * <p>This class offers application-level support for management of topology
 * configuration.<p>
 *
 */
public class EMTopologyConfigManager
{
    private static final Logger    s_log         = Logger.getLogger(EMTopologyConfigManager.class);

    /**
     * Singleton instance.
     */
    private static EMTopologyConfigManager  m_instance = new EMTopologyConfigManager();

    /** A hashtable that contains EMTopologyConfigData objects of each topology type */
    private Hashtable<String, EMTopologyConfigData> m_hashTopologyConfigData = null;

    /** key is targetType, value is a list of metrics expected to be retrieved for performance page*/
    private Hashtable<String, ArrayList> m_hashTargetMetricConfigDataEx    = null;
    private Hashtable<String, String>    m_hashTargetMetricConfigData      = null;

    public static final String      TOPOLOGY_CONFIG_DIR = "/WEB-INF/config/";

    private boolean m_bInitialized = false;

    /**
     * Private constructor.
     *
     */
    private EMTopologyConfigManager()
    {
    }

    /**
     * Returns the singleton instance.
     *
     * @return Singleton instance
     */
    public static EMTopologyConfigManager getInstance()
    {
        return m_instance;
    }

    /**
     * Initialize Topology Config manager
     * @param servletContext
     */
    public void init(ServletContext servletContext)
    {
        // The flag is checked without locking, so two threads calling init at the same time can
        // both read the configuration; the later read replaces the earlier maps.
        if (m_bInitialized)
            return;

        try {
            readConfiguration(servletContext);

        } catch(Exception e) {
          s_log.severe("Unrecoverable error initializing topology configuration.", e);
        } finally {
            // Set in finally, so a failed first read is never retried by init; only refresh() can
            // load the configuration again.
            m_bInitialized = true;
        }
    }

    /**
     * Read the topology and perf page configuration
     * @param servletContext
     * @throws Exception
     */
    private void readConfiguration(ServletContext servletContext) throws Exception
    {
        // Topology config files
        String strTopologyConfigDir = TOPOLOGY_CONFIG_DIR + "topology";
        String strPerfConfigDir = TOPOLOGY_CONFIG_DIR + "perfpage";

        // Load EMTopologyConfigManager configuration
        EMTopologyConfigReader emTopologyConfigReader = new EMTopologyConfigReader();
        // The topology directory is read before the perf page directory; a missing topology
        // directory is only logged and leaves the topology map null.
        emTopologyConfigReader.init(servletContext, strTopologyConfigDir, strPerfConfigDir);

        Hashtable<String, EMTopologyConfigData> hashTopologyConfigData = emTopologyConfigReader.getTopologyConfigData();
        // Registers through the singleton rather than this, which is the same object because the
        // constructor is private.
        EMTopologyConfigManager.getInstance().registerTopologyConfigData(hashTopologyConfigData);

        // The reader fills this map with per-type metric lists; the String-valued map set by
        // registerTargetMetricConfigData is not touched here.
        Hashtable<String, ArrayList> hashTargetMetricConfigData = emTopologyConfigReader.getTargetMetricConfigData();
        EMTopologyConfigManager.getInstance().registerTargetMetricConfigDataEx(hashTargetMetricConfigData);
    }

    /**
     * Refresh configuration
     */
    public synchronized void refresh()
    {
        // Needs a current FacesContext, so this only works inside a JSF request; outside one the
        // lookup throws and the error is logged.
        try {
            // Get the ServletContext for the current request
            ServletContext servletContext = (ServletContext) FacesContext.getCurrentInstance().getExternalContext().getContext();

            // On failure part way, the topology map may already be replaced while the metric map
            // still holds the old data.
            readConfiguration(servletContext);

        } catch(Exception e) {
          s_log.severe("Unrecoverable error refreshing topology configuration.", e);
        }
    }

    /**
     * Register topology configuration data.
     *
     * @param hashTopologyConfigData Configuration data
     */
    public void registerTopologyConfigData(Hashtable<String, EMTopologyConfigData> hashTopologyConfigData)
    {
        // Stores the reference as given; a null argument clears the topology configuration.
        m_hashTopologyConfigData = hashTopologyConfigData;
    }

    /**
     * Return topology configuration data.
     */
    public Hashtable<String, EMTopologyConfigData> getTopologyConfigData()
    {
        // May be null if no topology file was read.
        return m_hashTopologyConfigData;
    }

    /**
     * Register the Metric data for nodes in a topology.
     * Key is target Type, value raw configuration data.
     * @param hashTargetMetricConfigData Configuration data
     */
    public void registerTargetMetricConfigDataEx(Hashtable<String, ArrayList> hashTargetMetricConfigData)
    {
        m_hashTargetMetricConfigDataEx = hashTargetMetricConfigData;
    }


    /**
     * Return the raw Metric config data for target types with metric lists in topology
     */
    public Hashtable<String, ArrayList> getTargetMetricConfigDataEx()
    {
        return m_hashTargetMetricConfigDataEx;
    }

    /**
     * Register the map that has the mapping of a target type to its metric list.
     * @param hashTargetMetricConfigData Configuration data
     */
    public void registerTargetMetricConfigData(Hashtable<String, String> hashTargetMetricConfigData)
    {
        m_hashTargetMetricConfigData = hashTargetMetricConfigData;
    }

    /**
     * Return the map that has the mapping of a target type to its metric list.
     */
    public Hashtable<String, String> getTargetMetricConfigData()
    {
        // Only set through registerTargetMetricConfigData; readConfiguration never fills it.
        return m_hashTargetMetricConfigData;
    }


}
