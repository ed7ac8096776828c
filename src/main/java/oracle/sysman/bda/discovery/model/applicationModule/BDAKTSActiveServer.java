package oracle.sysman.bda.discovery.model.applicationModule;

/**
 * 
 * BDA Model class representing a KTS Active Webserver as Application Module
 * 
 */

public class BDAKTSActiveServer extends BDASoftwareComponent
{
    /**
     * The name is left empty here, so the caller must supply host or name details after
     * construction.
     */
    public BDAKTSActiveServer()
    {
        // Initialize KTS Active webserver with blank name and main type
        super("", "oracle_hadoop_kts_active_server");
    }
}
