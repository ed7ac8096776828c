package oracle.sysman.bda.discovery.model.applicationModule;

/**
 * 
 * BDA Model class representing a KTS DB instance as Application Module
 * 
 */

public class BDAKTSDBPassive extends BDASoftwareComponent
{
    /**
     * Built with an empty name, and linked to its service through setKTSDBPassive.
     */
    public BDAKTSDBPassive() 
    {
        // Initialize KTS Passive DB  with blank name and main type
        super("", "oracle_hadoop_kts_db_passive");
    }
}
