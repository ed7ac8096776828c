/*
 * Collects the WLSServer entries of one domain together with its name, domain home, middleware
 * home and farm type. The no-argument and three-argument constructors start an empty server list,
 * while the list constructor keeps the caller's list as given. getWLSServer looks up a server by
 * name within that list.
 */
package oracle.sysman.ai.siteguard.pojo.targets;

import java.util.ArrayList;

public class WLSDomain
{
    private ArrayList<WLSServer> wlsServerList=null;
    private String name=null;
    private String domainHome=null;
    private String mwHome=null;
    private String farmType;

    public WLSDomain(ArrayList<WLSServer> wlServerList)
    {
        wlsServerList=wlServerList;
    }
    
    public WLSDomain()
    {
        wlsServerList=new ArrayList<WLSServer>();
    }
    
    public WLSDomain(String name, String domainHome,  String mwHome)
    {
        this.name=name;
        this.domainHome=domainHome;
        this.mwHome=mwHome;
        wlsServerList=new ArrayList<WLSServer>();
    }

    public void setWlsServerList(ArrayList<WLSServer> wlsServerList)
    {
        this.wlsServerList=wlsServerList;
    }
    
    public ArrayList<WLSServer> getWlsServerList()
    {
        return wlsServerList;
    }

    public void setName(String name)
    {
        this.name=name;
    }
    
    public String getName()
    {
        return name;
    }
    
    public void setDomainHome(String domainHome)
    {
        this.domainHome=domainHome;
    }
    
    public String getDomainHome()
    {
        return domainHome;
    }

    /**
     * Walks the list in order and returns the first server whose name equals serverName, ignoring
     * case, or null when none matches. For example, asking for adminserver finds a server named
     * AdminServer. Each listed server needs a non-null name, because that name is the object the
     * comparison is called on.
     */
    public WLSServer getWLSServer(String serverName)
    {
        WLSServer wlsServer=null;
        for(WLSServer server:wlsServerList)
        {
            if(server.getName().equalsIgnoreCase(serverName))
            {
                wlsServer=server;
                break;
            }
        }
        return wlsServer;
    }

    public void setFarmType(String farmType)
    {
      this.farmType = farmType;
    }

    public String getFarmType()
    {
      if(this.farmType ==null)
        return "";

      return this.farmType;
    }

    public void setMwHome(String mwHome)
    {
      this.mwHome = mwHome;
    }

    public String getMwHome()
    {
      return mwHome;
    }
}
