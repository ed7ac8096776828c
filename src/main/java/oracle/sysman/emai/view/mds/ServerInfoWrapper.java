/*
 * Wraps either a single server or a cluster for display, with a selection flag on each wrapper. A
 * cluster wrapper builds a wrapper for each member server, marks each as a cluster member and
 * sorts them, which gives a two-level tree of wrappers. Wrappers order themselves by the wrapped
 * object's name.
 */
package oracle.sysman.emai.view.mds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.emai.model.mds.ClusterInfo;
import oracle.sysman.emai.model.mds.ServerInfo;

public class ServerInfoWrapper implements Comparable
{
    
    public ServerInfoWrapper(ServerInfo si)
    {
        if (si == null)
        {
            throw new IllegalArgumentException("server info cannot be null");
        }
        
        mServerInfo = si;
        mIsServer = true;
    }
    
    /**
     * A null member list becomes an empty list, so a cluster wrapper's getMembers returns a list,
     * possibly empty. A server wrapper's members stay null.
     */
    public ServerInfoWrapper(ClusterInfo ci)
    {
        if (ci == null)
        {
            throw new IllegalArgumentException("cluster info cannot be null");
        }
        
        mClusterInfo = ci;
        
        
        List<ServerInfo> si = ci.getMembers();
        if (si != null)
        {
            mMembers = new ArrayList<ServerInfoWrapper>(si.size());
            Iterator<ServerInfo> iter = si.iterator();
            ServerInfoWrapper siw = null;
            while (iter.hasNext())
            {
                siw = new ServerInfoWrapper(iter.next());
                siw.setIsClusterMember(true);
                mMembers.add(siw);
            }
            // Sorts by compareTo, so members named b1 and a2 end up as a2, b1.
            Collections.sort(mMembers);
        }
        else
        {
            mMembers = new ArrayList<ServerInfoWrapper>();
        }
        
        mIsServer = false;              
    }
    
    /**
     * Returns the ServerInfo for a server wrapper or the ClusterInfo for a cluster wrapper;
     * callers cast according to getIsCluster.
     */
    public Object getServerInfo()
    {
        return mIsServer ? mServerInfo : mClusterInfo;
    }
    
    public List<ServerInfoWrapper> getMembers()
    {
        return mMembers;
    }
    
    private void setMembers(List<ServerInfoWrapper> members)
    {
        mMembers = members;
    }
    
    public boolean getSelectionState()
    {
        return mSelectionState;
    }
    public void setSelectionState(boolean isSelected)
    {
        mSelectionState = isSelected;
    }
    
    /**
     * A cluster is never an admin server. For a server, the answer comes from the wrapped info.
     */
    public boolean getIsAdminServer()
    {
        return mIsServer ? mServerInfo.getIsAdminServer() : false;
    }
    /**
     * Compares by name alone, whether each side is a server or a cluster, using String ordering,
     * so uppercase ASCII names sort before lowercase ones. Any argument that is not a wrapper
     * throws IllegalArgumentException.
     */
    public int compareTo(Object obj)
    {
        if (!(obj instanceof ServerInfoWrapper))
        {
            throw new IllegalArgumentException("Expected type: " +
                                               getClass().toString());
        }
        
        final String name =
            mIsServer ? mServerInfo.getName() : mClusterInfo.getName();
        
        ServerInfoWrapper sifObj = (ServerInfoWrapper)obj;
        String nameOfObj =
            sifObj.getIsCluster() ? 
            ((ClusterInfo)sifObj.getServerInfo()).getName()
            : ((ServerInfo)sifObj.getServerInfo()).getName();
        
        return name.compareTo(nameOfObj);
    }
    
    public boolean getIsCluster()
    {
        return !mIsServer;
    }
    
    public boolean getIsClusterMember()
    {
        return mIsClusterMember;
    }
    
    private void setIsClusterMember(boolean isMember)
    {
        mIsClusterMember = isMember;
    }
    private ServerInfo mServerInfo;
    private boolean mIsServer;
    private boolean mSelectionState;
    private List<ServerInfoWrapper> mMembers;
    private ClusterInfo mClusterInfo;
    private boolean mIsClusterMember;
}
