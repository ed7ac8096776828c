/*
 * Comparable row for a partition table, holding a name, a JMX handle, a URI prefix, a host string,
 * an explicit port and a port offset. The two-argument constructor leaves the URI and host null
 * and both ports at 0. Rows sort by name.
 */
package oracle.sysman.as.wlsc.model.env.partition;

import java.util.Arrays;

import oracle.sysman.as.wlsc.model.handles.JMXHandle;

public class PartitionTblRegionEntry implements Comparable {
    private String name;                
    private JMXHandle handle; 
    private String uriPrefix;
    private String host;
    private int explicitPort;
    private int portOffset;


    public PartitionTblRegionEntry(String entryName, JMXHandle entryHandle) {
        name = entryName;
        handle = entryHandle;
        uriPrefix = null;
        host = null;
        explicitPort = 0;
        portOffset = 0;
    }
    
    public PartitionTblRegionEntry(String entryName, JMXHandle entryHandle, String entryUri, String[] entryHost, int entryPort, int entryOffset) {
        name = entryName;
        handle = entryHandle;
        uriPrefix = entryUri;
        // An empty host array gives an empty string instead of null.
        if (entryHost.length == 0)
        {
        	host = "";
        }
        else
        {
        	// Arrays.toString gives "[h1, h2]"; removing the first and last characters leaves "h1,
        	// h2".
        	host = Arrays.toString(entryHost);
        	host = host.substring(1, host.length()-1);
        }
        explicitPort = entryPort;
        portOffset = entryOffset;
    }
    
    public String getName() {
        return name;
    }
    
    public JMXHandle getHandle() {
        return handle;
    }
    
    public String getUri() {
        return uriPrefix;
    }
    
    public String gethost() {
        return host;
    }
    
    public int getPort() {
        return explicitPort;
    }
    
    public int getOffset() {
        return portOffset;
    }
    
    @Override
    public int compareTo(Object other) {
        // A non-entry compares as equal, and a row with a null name sorts before any other row.
        if(!(other instanceof PartitionTblRegionEntry)) {
            return 0;
        }
        
        if(name == null) return -1;
        
        return name.compareTo(((PartitionTblRegionEntry) other).getName());
    }
}
