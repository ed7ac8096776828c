/*
 * Holds four unrelated raw lists (caches, services, connections, connection managers), each null
 * until its setter runs. No element type is enforced, so readers must know what the filler stored.
 */
package oracle.sysman.as.coherence.model.node;

import java.util.List;

public class NodeTablesBean {
   private List cacheList =null;
   private List serviceList = null; 
   private List connList = null; 
   private List connMngrList = null;
   

    public void setCacheList(List cacheList)
    {
        this.cacheList = cacheList;
    }

    public List getCacheList()
    {
        return cacheList;
    }

    public void setServiceList(List serviceList)
    {
        this.serviceList = serviceList;
    }

    public List getServiceList()
    {
        return serviceList;
    }
 
    public void setConnList(List connList)
    {
        this.connList = connList;
    }

    public List getConnList()
    {
        return connList;
    }

    public void setConnMngrList(List connMngrList)
    {
        this.connMngrList = connMngrList;
    }

    public List getConnMngrList()
    {
        return connMngrList;
    }
}
