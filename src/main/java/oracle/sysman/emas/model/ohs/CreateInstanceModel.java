/*
 * Backs creating and deleting OHS instances in a WebLogic domain over JMX. initializeData must run
 * first: it stores the edit connection that later calls use and loads the domain's machine names,
 * preselecting the first. createInstance and deleteInstance call createInstance or removeInstance
 * on the fixed OHSInstanceManager bean inside a ChangeCenterManager edit session. On any failure
 * they undo the session and throw an EMSystemException. After a successful delete, the cache of
 * every weblogic_domain target is cleared. instanceName and machineName drive creation, while
 * dInstanceName names the instance to delete or check.
 */
package oracle.sysman.emas.model.ohs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectInstance;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.ChangeCenterManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emas.sdk.model.mas.WLTransientTargetProvider;

public class CreateInstanceModel extends SessionEditBaseObject
{
	public static final String BEAN_NAME = "viewScope.emas_model_ohs_CreateInstanceModel";  

	/**
	 * Filled by getMachinesForDomain with one name per machine bean, in the order the domain
	 * returns them.
	 */
	private String[] machines;	
	private String instanceName;
	private String machineName;
	/**
	 * Kept separate from instanceName, so a pending delete and a pending create can name different
	 * instances.
	 */
	private String dInstanceName;

	public void initializeData() 
	{
        super.initializeData();
        
        try
        {
        	// createInstance and deleteInstance both use editMBeanConn, so they depend on this
        	// assignment having run.
        	editMBeanConn = super.getEditMBeanConnection();
        }
        catch(EMSystemException e)
        {
        	throw e;
        }
        
        machines = getMachinesForDomain(editMBeanConn);
        
        // With no machines, machineName stays null until setMachineName is called.
        if (machines != null && machines.length > 0) {
        	machineName = machines[0];
        }
   	}

	public void createInstance() 
	{
	  ChangeCenterManager manager = getChangeCenterManager();
	  
      try 
      {
    	startEditSession(manager);
               
		// The arguments are passed as instance name first, then machine name, matching the
		// two-String signature.
		JMXUtil.invokeOperation(editMBeanConn, getInstanceManagerObjName(), "createInstance", new Object[]{instanceName, machineName} , new String[]{String.class.getName(), String.class.getName()});
        
      	endEditSession(manager);
      }    
      catch (Exception e) 
      {
      	undoEditSession(manager);
        throw emSystemException(e,"CREATE_OHS_FAILED");
      } 
	}
	
	public boolean isToBeDeletedInstanceUp(){
		// Only a status of exactly 1 counts as up; any other value returns false.
		if(getInstanceStatus(dInstanceName)==1){
			return true;
		}
			
		return false;
	}


	public void deleteInstance() 
	{
	  ChangeCenterManager manager = getChangeCenterManager();
		
      try 
      {
        startEditSession(manager);
        
        JMXUtil.invokeOperation(editMBeanConn, getInstanceManagerObjName(), "removeInstance", new Object[]{dInstanceName}, new String[]{String.class.getName()});
        
      	endEditSession(manager);
      }    
      catch (Exception e) 
      {
      	undoEditSession(manager);
        throw emSystemException(e,"DELETE_OHS_FAILED");
      } 
	  
      // Runs only when removal succeeded, because the catch block always rethrows.
      refreshDomain();

	}
	
	private ObjectName getInstanceManagerObjName()
	{
		String configMbeanName = "oracle.ohs:type=OHSSystemComponent,name=OHSInstanceManager";

		try
	    {
			return new ObjectName(configMbeanName);
	    }
	    catch(Exception e)
	    {
	    	throw emSystemException(e,"GET_INSTANCE_MNGR_OBJ_NAME_FAILED");
	    }
	}
	
	private void refreshDomain(){
		List<TargetInstance> allTargets = (ArrayList<TargetInstance>)TargetManager.getInstance().getTargets();
		
		// Clears the cache of every weblogic_domain target known to TargetManager, not only the
		// current target's domain.
		for(TargetInstance instance:allTargets){
			if ("weblogic_domain".equals(instance.getType())){
				WLTransientTargetProvider.clearCache(instance.getName(), "weblogic_domain");
			
			}
		}
	
	}

	public String[] getMachines() 
	{
		return machines;
	}

	public void setInstanceName(String instanceName) 
	{
		this.instanceName = instanceName;
	}

	public String getInstanceName() 
	{
		return instanceName;
	}
	
	public void setMachineName(String machineName) 
	{
		this.machineName = machineName;
	}

	public String getMachineName() 
	{
		return machineName;
	}

	private String[] getMachinesForDomain(MBeanServerConnection conn)
	{
		try
	    {
			ObjectName domainMbean = new ObjectName("com.bea:Name=*,Type=Domain");
	        
	        // Uses the first Domain bean matching the pattern. An empty result makes next() throw,
	        // and that error is reported as GET_MACHINES_FAILED.
	        Set<ObjectInstance> insts = conn.queryMBeans(domainMbean, null);
	        Iterator<ObjectInstance> itr = insts.iterator();
	        
	        ObjectName[] machineObjectNames = 
	        	(ObjectName[])conn.getAttribute(itr.next().getObjectName(), "Machines");
	        
            String machineName = null;
            ObjectName machineObjectName = null;
            // The array is sized to the machine count, so a domain with zero machines yields an
            // empty array, not null.
            this.machines = new String[machineObjectNames.length];
	        for (int i = 0; i < machineObjectNames.length; i++) 
            {
                machineObjectName = machineObjectNames[i];
                // One remote attribute read per machine. Any failure aborts the whole list and is
                // wrapped in the catch below.
                machineName = (String)conn.getAttribute(machineObjectName, "Name");  
                this.machines[i] = machineName;
            }
	    }
	    catch(Exception ee)
	    {
	    	throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("GET_MACHINES_FAILED"), null, ee);
	    }
		return this.machines;
	}
	
	
	public boolean instanceAlreadyPresent() throws Exception{
	
		
		// Only members of the current target are searched.
		Collection<TargetInstance> allTargets = TargetManager.getInstance().getMembers(getTargetName(), getTargetType());

		if (allTargets != null) {
			for (Iterator itr = allTargets.iterator(); itr.hasNext();) {
				TargetInstance ti = (TargetInstance) itr.next();
				// Matches on exact, case-sensitive type and display name. A null instanceName
				// never matches, because equals(null) is false.
				if (ti.getType().equals("oracle_apache")
						&& ti.getDisplayName().equals(instanceName)) {
					return true;
				}
			}
		}
		
		return false;	
	}
	
	public void setDInstanceName(String dInstanceName) {
		this.dInstanceName = dInstanceName;
	}

	public String getDInstanceName() {
		return dInstanceName;
	}
}
