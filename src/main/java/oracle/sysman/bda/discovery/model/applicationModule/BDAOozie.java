package oracle.sysman.bda.discovery.model.applicationModule;

/**
 * 
 * BDA Model Class representing Oozie Service as Target for Application Module
 */

public class BDAOozie extends BDASoftwareComponent
{
    // Oozie has a single oozie server as an application Module target
    BDAOozieServer oozieServer;
    
    public BDAOozie(String name)
    {
        super(name, "oracle_hadoop_oozie");
    }
    
    /**
     * Only one Oozie server is held; a later call replaces it and copies the current parent names.
     */
    public void setOozieServer(BDAOozieServer oozieServer)
    {
        oozieServer.setCmParentClusterName(getCmParentClusterName());
        oozieServer.setCmParentServiceName(getCmTargetName());
        this.oozieServer = oozieServer;
    }
    
    public BDAOozieServer getOozieServer()
    {
        // This returns null until setOozieServer has been called.
        return oozieServer;
    }

}
