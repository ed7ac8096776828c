package oracle.sysman.bda.discovery.model.applicationModule;

/**
 * 
 * Oozie server as target for Oozie service module. 
 */

public class BDAOozieServer extends BDASoftwareComponent
{
    public BDAOozieServer()
    {
        // The name stays empty until the caller provides it.
        super("", "oracle_hadoop_oozie_server");
    }

}
