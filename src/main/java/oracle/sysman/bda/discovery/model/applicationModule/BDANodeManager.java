package oracle.sysman.bda.discovery.model.applicationModule;

/**
 * 
 * Class providing an abstraction of a BDA Node Manager as a Application Module.
 *
 */
public class BDANodeManager extends BDASoftwareComponent
{

    /**
     * Constructor will initialize the type
     */
    public BDANodeManager()
    {
        // The name is empty, and the parent names are set when YARN adopts it.
        super("", "oracle_hadoop_nodemgr");
    }
}
