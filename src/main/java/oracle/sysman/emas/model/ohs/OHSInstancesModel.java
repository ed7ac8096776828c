/*
 * Builds the list of web server instances that belong to the current target, for display.
 * initializeData gets the edit connection, then loadData asks TargetManager for the target's
 * members, keeps those whose type is INSTANCE_TYPE, and fills one OHSInstance per member with
 * host, names, availability and a machine name read over JMX. Any failure while loading is
 * rethrown with the INSTANCE_DATA_FAILED message and the original exception as its cause.
 */
package oracle.sysman.emas.model.ohs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emas.rsc.ohs.OHSMsg;

/**
 * Model populating list of OHS instances
 */
public class OHSInstancesModel extends SessionEditBaseObject
{  
    public static final String BEAN_NAME = "viewScope.emas_model_ohs_OHSInstancesModel";
    
    private List<OHSInstance> ohsInstances;  
       
    public void initializeData()
    {    	 
    	super.initializeData();    	
    	
    	try
    	{
    		// Stores the connection in the inherited field so that loadData and getMachineName use
    		// the same connection.
    		editMBeanConn = super.getEditMBeanConnection();
    	}
    	catch(EMSystemException e)
    	{
    		throw e;
    	}
    	 
    	try
        {
         // Exceptions from getMachineName, including its own EMSystemExceptions, are wrapped again
         // here.
         loadData(editMBeanConn); 
        }
        catch(Exception ee)
        {
        	LocalizedMessage sumMsg = new LocalizedMessage(OHSMsg.class.getName(), "INSTANCE_DATA_FAILED");
        	throw new EMSystemException(MessageType.ERROR, sumMsg, null, ee);
        } 
    }
    
    /*initialize local monitor model for the monitored instances*/
    private void loadData(MBeanServerConnection conn)throws Exception{
		
    	// The list is replaced before the loop, so a failure partway through leaves only the
    	// instances added so far.
    	ohsInstances = new ArrayList<OHSInstance>();
    	TargetManager tmInstance = TargetManager.getInstance();
    		// A null member collection leaves the list empty rather than null.
    		Collection<TargetInstance> allTargets  =  tmInstance.getMembers(getTargetName(), getTargetType());
    		if (allTargets != null)
            {
          	  OHSInstance ohi = null;
          	  Iterator itr = allTargets.iterator(); 
          	  while (itr.hasNext())
          	  { 
              	TargetInstance ti = (TargetInstance)itr.next();    
              	if (ti.getType().equals(OHSConstants.INSTANCE_TYPE))
              	{							
              		String ohsInstName = ti.getName();
              		String ohsInstType = ti.getType();  			
        			String dispName = ti.getDisplayName();
        			String machineName = getMachineName(conn,dispName);							
   					ohi = new OHSInstance();
   					ohi.setHostName(ti.getHost());
   					ohi.setTargetName(ohsInstName);
   					ohi.setTargetType(ohsInstType);
   					// Availability is queried separately for every instance, using its target name
   					// and type.
   					ohi.setStatus(tmInstance.getAvailability(ohsInstName, ohsInstType));
   					ohi.setInstanceName(dispName);
   					ohi.setMachineName(machineName);
   					ohsInstances.add(ohi);									
              	}//if
          	  }//while
            }//if  	
    }
    
    /**
     * Builds the SystemComponent object name from the display name, for example "ohs1" gives
     * com.bea:Type=SystemComponent,Name=ohs1, reads its Machine attribute as an ObjectName and
     * returns that name's Name key property. A display name that makes the object name malformed
     * fails with INVALID_OBJECTNAME; any failure reading the attribute, including a null Machine
     * value, fails with MACHINE_NOT_FOUND.
     */
    private String getMachineName(MBeanServerConnection conn, String dispName)
    {	
    	//JMX calling method to fetch the Machine Name for a particular instance    	
		String machineName = null;
		ObjectName instanceBeanNameObj = null;
		String instanceBeanName = "com.bea:Type=SystemComponent,Name="+dispName;

		try 
		{
			instanceBeanNameObj = new ObjectName(instanceBeanName);
		} 
		catch (MalformedObjectNameException me) 
		{					
			LocalizedMessage sumMsg = new LocalizedMessage(OHSMsg.class.getName(), "INVALID_OBJECTNAME");
			throw new EMSystemException(MessageType.ERROR, sumMsg, null, me);				
		}
		
		try 
		{
			ObjectName machineObjectName = (ObjectName)conn.getAttribute(instanceBeanNameObj,OHSConstants.MACHINE);
			machineName = machineObjectName.getKeyProperty(OHSConstants.ONAME);
		} 
		catch (Exception ee) 
		{					
			LocalizedMessage sumMsg = new LocalizedMessage(OHSMsg.class.getName(), "MACHINE_NOT_FOUND");
			throw new EMSystemException(MessageType.ERROR, sumMsg, null, ee);				
		}		
		return machineName;
    }    
    
    public OHSInstancesModel()
    {    
    }
        
	public void setOhsInstances(List<OHSInstance> ohsInstances) 
	{
		this.ohsInstances = ohsInstances;
	}
	
	public List<OHSInstance> getOhsInstances()
	{
		return this.ohsInstances;
	}  
}//cls
