/*
 * Groups an instance's name, home and name prefix with its list of Component entries, the Host it
 * runs on, and its target name, type and farm type. Both constructors create an empty component
 * list, so getComponentList returns a list that is ready for add calls until setComponentList
 * replaces it. The four-argument constructor stores the host name on the default Host object.
 */
package oracle.sysman.ai.siteguard.pojo.targets;

import java.util.ArrayList;

public class OracleInstance
{
    private String instanceName=null;
    private String instanceHome=null;
    /**
     * setComponentList replaces this by reference, and getComponentList returns the same list, so
     * a caller's changes to it show up here.
     */
    private ArrayList<Component> componentList=null;
    private String instanceNamePrefix=null;
    /**
     * Eager default so the host name can be set before any Host is assigned. setTargetHost swaps
     * in a different object, and any earlier name stays with the old one.
     */
    private Host targetHost=new Host();
    private String targetName=null;
    private String targetType=null;
    private String farmType;

    public OracleInstance(String instanceName, String instanceHome, String instanceNamePrefix, String targetHostName)
    {
      this.instanceName=instanceName;
      this.instanceHome=instanceHome;
      this.instanceNamePrefix=instanceNamePrefix;
      targetHost.setName(targetHostName);
      componentList=new ArrayList<Component>();
    }
    
    public OracleInstance()
    {
      componentList=new ArrayList<Component>();
    }
    
    public void setInstanceName(String instanceName)
    {
        this.instanceName=instanceName;
    }
    
    public String getInstanceName()
    {
        return instanceName;
    }
    
    public void setInstanceHome(String instanceHome)
    {
        this.instanceHome=instanceHome;
    }
    
    public String getInstanceHome()
    {
        return instanceHome;
    }
    
    public void setComponentList(ArrayList<Component> componentList)
    {
        this.componentList=componentList;
    }
    
    public ArrayList<Component> getComponentList()
    {
        return componentList;
    }
    
    public void setInstanceNamePrefix(String instanceNamePrefix)
    {
        this.instanceNamePrefix=instanceNamePrefix;
    }
    
    public String getInstanceNamePrefix()
    {
        return instanceNamePrefix;
    }
    
    public void setTargetHostName(String targetHostName)
    {
      targetHost.setName(targetHostName);
    }
    
    public String getTargetHostName()
    {
      return targetHost.getName();
    }

    public void setTargetHost(Host targetHost)
    {
      this.targetHost = targetHost;
    }

    public Host getTargetHost()
    {
      return targetHost;
    }

    public void setTargetName(String targetName)
    {
      this.targetName = targetName;
    }

    public String getTargetName()
    {
      return targetName;
    }

    public void setTargetType(String targetType)
    {
      this.targetType = targetType;
    }

    public String getTargetType()
    {
      return targetType;
    }

    public void setFarmType(String farmType)
    {
      this.farmType = farmType;
    }

    /**
     * Null is reported as an empty string.
     */
    public String getFarmType()
    {
      if (this.farmType ==null)
        return "";

      return this.farmType;
    }
}
