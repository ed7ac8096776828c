/*
 * Models a KTS service as a component that holds at most one active server, one passive server,
 * one active DB and one passive DB, each in its own field and returned unchanged by its getter.
 * Each setter first stamps the child with this service's parent cluster name, and with this
 * service's target name as the child's parent service, so both names must be set on the service
 * before children are attached.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

/**
 * 
 * BDA Model class Representing KTS Service As a Service 
 */

public class BDAKTS extends BDASoftwareComponent
{
    // private variables for KTS 
    // KTS Service holds active and passive KTS DB instances
    // and active and passive KTS servers
    private BDAKTSDBActive bdaKTSDBActive;
    private BDAKTSDBPassive bdaKTSDBPassive;
    private BDAKTSActiveServer bdaKTSActiveServer;
    private BDAKTSPassiveServer bdaKTSPassiveServer;
    
    public BDAKTS(String name) 
    {
        super(name, "oracle_hadoop_kts");
    }

    /**
     * The names are read at the moment of this call and are not passed on again if they change
     * later. A null argument throws NullPointerException before the field changes, and a second
     * call replaces the earlier server.
     */
    public void setKTSActiveServer(BDAKTSActiveServer bdaKTSActiveServer) 
    {
        bdaKTSActiveServer.setCmParentClusterName(getCmParentClusterName());
        bdaKTSActiveServer.setCmParentServiceName(getCmTargetName());
        this.bdaKTSActiveServer = bdaKTSActiveServer;
    }

    public BDAKTSActiveServer getKTSActiveServer() 
    {
        return bdaKTSActiveServer;
    }

    public void setKTSPassiveServer(BDAKTSPassiveServer bdaKTSPassiveServer) 
    {
        bdaKTSPassiveServer.setCmParentClusterName(getCmParentClusterName());
        bdaKTSPassiveServer.setCmParentServiceName(getCmTargetName());
        this.bdaKTSPassiveServer = bdaKTSPassiveServer;
    }

    public BDAKTSPassiveServer getKTSPassiveServer() 
    {
        return bdaKTSPassiveServer;
    }

    public void setKTSDBActive(BDAKTSDBActive bdaKTSDBActive) 
    {
        bdaKTSDBActive.setCmParentClusterName(getCmParentClusterName());
        bdaKTSDBActive.setCmParentServiceName(getCmTargetName());
        this.bdaKTSDBActive = bdaKTSDBActive;
    }

    public BDAKTSDBActive getKTSDBActive() 
    {
        return bdaKTSDBActive;
    }

    public void setKTSDBPassive(BDAKTSDBPassive bdaKTSDBPassive) 
    {
        bdaKTSDBPassive.setCmParentClusterName(getCmParentClusterName());
        bdaKTSDBPassive.setCmParentServiceName(getCmTargetName());
        this.bdaKTSDBPassive = bdaKTSDBPassive;
    }

    public BDAKTSDBPassive getKTSDBpassive() 
    {
        return bdaKTSDBPassive;
    }
}
