package oracle.sysman.bda.discovery.model.applicationModule;

/**
 * 
 * Class providing an abstraction of a BDA Resource Manager as a Application Module.
 *
 */
public class BDAResourceManager extends BDASoftwareComponent
{
    /**
     * Constructor will initialize the type
     */
    public BDAResourceManager()
    {
        // The name is empty, and the parent names are set by addResourceManager.
        super("", "oracle_hadoop_resourcemgr");
    }

}
