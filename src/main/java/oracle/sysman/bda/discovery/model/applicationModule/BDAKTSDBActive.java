package oracle.sysman.bda.discovery.model.applicationModule;

/**
 * 
 * BDA Model class representing a KTS DB instance as Application Module
 * 
 */

public class BDAKTSDBActive extends BDASoftwareComponent
{
    /**
     * The name starts empty, and the parent names are filled in only when the KTS service adopts
     * it.
     */
    public BDAKTSDBActive() 
    {
        // Initialize KTS active DB  with blank name and main type
        super("", "oracle_hadoop_kts_db_active");
    }
}
