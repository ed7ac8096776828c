/*
 * Holds one cluster table region entry, made of a name, a JMX handle and a target name. Entries
 * are ordered by name.
 */
package oracle.sysman.as.wlsc.model.cluster;

import oracle.sysman.as.wlsc.model.handles.JMXHandle;

public class ClusterTableRegionEntry implements Comparable
  {
    private String    name;
    private JMXHandle handle;
    private String    targetName;
    
    public ClusterTableRegionEntry(String pName,JMXHandle pHandle,String pTargetName)
    {
      this.name       = pName;
      this.handle     = pHandle;
      this.targetName = pTargetName;
    }
    
    public String getName()
    {
      return name;
    }
    
    public JMXHandle getHandle()
    {
      return handle;
    }
    
    public String getTargetName()
    {
      return targetName;
    }
    
    @Override
    public int compareTo(Object o)
    {
      // An object that is not an entry compares as equal, and a null name sorts first. A non-null
      // name compared with a null one throws from String.compareTo.
      if( !(o instanceof ClusterTableRegionEntry) ) return 0;
      if( name==null ) return -1;
      return name.compareTo(((ClusterTableRegionEntry)o).getName());
    }
  }
