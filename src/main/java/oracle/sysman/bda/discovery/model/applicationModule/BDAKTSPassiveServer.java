package oracle.sysman.bda.discovery.model.applicationModule;

/**
 * 
 * BDA Model class representing a KTS Passive Webserver as Application Module
 * 
 */

public class BDAKTSPassiveServer extends BDASoftwareComponent
{
    /**
     * The name is empty, so only the type identifies it until the owning service sets its parent
     * names.
     */
    public BDAKTSPassiveServer()
    {
        // Initialize KTS Passive webserver with blank name and main type
        super("", "oracle_hadoop_kts_passive_server");
    }
}
