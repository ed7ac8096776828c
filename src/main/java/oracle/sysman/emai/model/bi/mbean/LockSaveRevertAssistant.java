/*
 * Wraps the domain administration MBean through the JmxUtil helper to read the product version,
 * lock state and configuration flags, and to invoke the lock, rollback and commit operations. On
 * construction it reads the version attributes and stores the version string on the InstanceModel.
 * Later version checks compare against that stored string to pick which attributes to request and
 * which commit signature to invoke. Reads either fetch one attribute live per call or gather
 * several into an EphemeralAttributes snapshot. The inherited settings hooks load and save
 * nothing.
 */
package oracle.sysman.emai.model.bi.mbean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.management.openmbean.CompositeData;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.bi.InstanceModel;
import oracle.sysman.emai.model.bi.ModelException;
import oracle.sysman.emai.model.bi.impl.EventLog;
import oracle.sysman.emai.model.bi.impl.JmxUtil;
import oracle.sysman.emai.rsc.bi.BILogMsg;

/**
 * Helper class Wrapper which contains a lot of the logic for the Lock, Save/Commit, Revert MBean.
 */
public class LockSaveRevertAssistant extends Assistant
{
	  // class-specific constants
    private static Logger logger = Logger.getLogger(LockSaveRevertAssistant.class, BILogMsg.class.getName());
	
	// Constructor
	public LockSaveRevertAssistant(InstanceModel instanceModel, JmxUtil jmxUtil, TargetInstance target) throws ModelException
	{
		// The version read follows the superclass setup, so every later version check on the
		// InstanceModel already sees this server's version string.
		super(instanceModel, jmxUtil, target);
		
		// On construction, get the needed version attributes for the later checks needed by this model
		getMinimalVersionAttributes();
	}
	
	/**
	 * Nothing is cached here, so lazy initialization loads no state and every value is read live
	 * from the MBean.
	 */
	protected void initializeSettings() throws ModelException
	{
		// We don't save/get anything actually from this Dynamic class
		return;
	}
	
	/**
	 * Changes are not saved here; they go through lock, commit and rollback on the domain MBean.
	 */
	public void save() throws ModelException
	{
		return;
	}
	
	// Helper class which contains all those 'single' values from MBeans
	public static class EphemeralAttributes
	{
	    /**
	     * These defaults matter only until getEphemeralAttributes fills the fields. Only this
	     * outer class can write them, so callers see a read-only snapshot.
	     */
	    private boolean locked = false;
	    private String  lockOwner = null;
	    private boolean appRestartNeeded = false;
	    private boolean centralConfigurationEnabled = true;
	    private boolean centralConfigurationCorrupt = false;

	    public boolean isLocked() {
	        return locked;
	    }

	    public String getLockOwner() {
	        return lockOwner;
	    }

	    public boolean isAppRestartNeeded() {
	        return appRestartNeeded;
	    }

	    public boolean isCentralConfigurationEnabled() {
	        return centralConfigurationEnabled;
	    }

	    public boolean isCentralConfigurationCorrupt() {
	        return centralConfigurationCorrupt;
	    }
	};
    	
    // private fields
    private boolean loggedConnectionVersionInfo = false;

    /**
     * Fetches all three version attributes in one batched request and logs them together under one
     * message.
     */
    private void getMinimalVersionAttributes() throws ModelException {
        List<String> attrNames = new ArrayList<String>();
        
        attrNames.add("ProductVersionBuild");
        attrNames.add("ProductVersionLabel");
        attrNames.add("ProductVersionString");
        Map<String, Object> attrs = getJmxUtil().getAttributes (getDomainMBean(), attrNames);

        String productVersionBuild = (String)attrs.get("ProductVersionBuild");
        String productVersionLabel = (String)attrs.get("ProductVersionLabel");
        String productVersionString = (String)attrs.get("ProductVersionString");
        
        Object[] args = {productVersionString, productVersionLabel, productVersionBuild};
        logger.info("EM-02695", args);
        loggedConnectionVersionInfo = true;
        // The stored string is what isBIProductStringAtLeastThisVersion later compares against, so
        // the commit and corrupt-flag checks depend on this call having run.
        getInstanceModel().setBIProductVersionString(productVersionString);
    }
    
    public EphemeralAttributes getEphemeralAttributes() throws ModelException {
        List<String> attrNames = new ArrayList<String>();

        attrNames.add("Locked");
        attrNames.add("LockOwner");
        attrNames.add("AppRestartNeeded");
        attrNames.add("CentralConfigurationEnabled");
        boolean delayedLoadOfCorruptFlag = false;
        
        // The corrupt flag is requested only from servers at version 11.1.1.2.4 or later. For a
        // server reporting 11.1.1.2.0 the name is left out and the delayed flag is set instead.
        if (getInstanceModel().isBIProductStringAtLeastThisVersion(ADMINMBEANS_JMX_API_VERSION_WITH_CORRUPT_FLAG)) {
            attrNames.add("CentralConfigurationCorrupt");
        } else {
            delayedLoadOfCorruptFlag = true;
        }
        
        // Each requested value is cast and unboxed into a primitive field, so the returned map
        // must hold a Boolean under each boolean name.
        Map<String, Object> attrs = getJmxUtil().getAttributes (getDomainMBean(), attrNames);
        
        EphemeralAttributes ephemeralAttributes;
        ephemeralAttributes                  = new EphemeralAttributes();
        ephemeralAttributes.locked           = (Boolean) attrs.get("Locked");
        ephemeralAttributes.lockOwner        = (String) attrs.get("LockOwner");
        ephemeralAttributes.appRestartNeeded = (Boolean) attrs.get("AppRestartNeeded");
        ephemeralAttributes.centralConfigurationEnabled = (Boolean) attrs.get("CentralConfigurationEnabled");
        
        if (!delayedLoadOfCorruptFlag) {
            ephemeralAttributes.centralConfigurationCorrupt = (Boolean) attrs.get("CentralConfigurationCorrupt");
        } else {
            // Older servers have no such attribute, so the snapshot reports the configuration as
            // not corrupt.
            ephemeralAttributes.centralConfigurationCorrupt = false; // DUMMY VALUE 
        }
        
        // Decide the value of the centralConfigurationCorrupt flag.
        //   The MBean has a flag to indicate we have a corrupt central configuration., but this was introduced in version
        // ADMINMBEANS_JMX_API_VERSION_WITH_CORRUPT_FLAG.
        //   E.g. to support connections to versions <  ADMINMBEANS_JMX_API_VERSION_WITH_CORRUPT_FLAG, we will return false.
        //   To support connections to versions >= ADMINMBEANS_JMX_API_VERSION_WITH_CORRUPT_FLAG, we will do a getAttribute() on it.        
        if (delayedLoadOfCorruptFlag &&
            getInstanceModel().isBIProductStringAtLeastThisVersion(ADMINMBEANS_JMX_API_VERSION_WITH_CORRUPT_FLAG)) {
            // Reached only when the batched request skipped the flag but the same version check
            // now passes, and it then fetches the flag on its own.
            ephemeralAttributes.centralConfigurationCorrupt = (Boolean)getJmxUtil().getAttribute (getDomainMBean(), "CentralConfigurationCorrupt");
        }
        return ephemeralAttributes;
    }

    public boolean isLocked() throws ModelException {
       
        // Each call makes a fresh MBean read, unlike the snapshot from getEphemeralAttributes.
        Boolean lockedObject = (Boolean)getJmxUtil().getAttribute (getDomainMBean(), "Locked");
        boolean locked = lockedObject;
        return locked;
    }
    
    public String getLockOwner() throws ModelException {
       
        String lockOwner = (String)getJmxUtil().getAttribute (getDomainMBean(), "LockOwner");
        return lockOwner;
    }
    
    public void lock() throws ModelException {
        String methodName = "lock";
        // Empty parameter and signature arrays select the MBean's no-argument lock operation.
        Object[] methodParams = new Object[0];
        String[] methodSig = new String[0];
        getJmxUtil().invokeMethod (getDomainMBean(), methodName, methodParams, methodSig);
    }

    public void rollback() throws ModelException {
        String methodName = "rollback";
        Object[] methodParams = new Object[0];
        // Empty arrays select the no-argument rollback operation, which discards pending changes.
        String[] methodSig = new String[0];
        getJmxUtil().invokeMethod (getDomainMBean(), methodName, methodParams, methodSig);
    }
    
    public EventLog commit() throws ModelException {
        String methodName = "commit";
        Object[] methodParams;
        String[] methodSig;
       
        // To support backwards compatibility, there are two signatures for the
        // commit method.  With newer servers, pass a value of "NONE" to commit
        // to indicate that no filtering should occur. 

        if (getInstanceModel().isBIProductStringAtLeastThisVersion(ADMINMBEANS_JMX_API_VERSION_WITH_COMMIT_THRESHOLD)) {
            // From version 11.1.1.2.0 onward, the one-argument commit is invoked. Its signature
            // array names java.lang.String so the MBean server can match the operation.
            methodParams = new Object[] { "NONE" };
            methodSig = new String[] { String.class.getName() };
            logger.finest("Using new method for commit...");
        } else {
            // For a server reporting, for example, 11.1.1.1.0, the no-argument commit is invoked
            // instead.
            methodParams = new Object[0];
            methodSig = new String[0];
            logger.finest("Using old method for commit...");
        }
        
        // The operation's result is treated as CompositeData.
        CompositeData eventlogData = (CompositeData)getJmxUtil().invokeMethod (getDomainMBean(), methodName, methodParams, methodSig);
        EventLog eventlog = null;

        if (eventlogData != null) {
            eventlog = EventLog.from(eventlogData);
        }
        // Returns null when the commit result was null, so callers must allow for a missing event
        // log.
        return eventlog;
    }

    public boolean isAppRestartNeeded() throws ModelException {
       
        Boolean appRestartNeededObj = (Boolean)getJmxUtil().getAttribute (getDomainMBean(), "AppRestartNeeded");
        // The value is unboxed into a primitive, so the attribute must be present as a Boolean.
        boolean appRestartNeeded = appRestartNeededObj;
        return appRestartNeeded;
    }

    // singular static constants
    private static final String ADMINMBEANS_JMX_API_VERSION_WITH_COMMIT_THRESHOLD = "11.1.1.2.0";

    // new attribute related constants
    private static final String ADMINMBEANS_JMX_API_VERSION_WITH_CORRUPT_FLAG = "11.1.1.2.4";

    public boolean isCentralConfigurationEnabled() throws ModelException {
       
        Boolean centralConfigurationEnabledObj =
            (Boolean)getJmxUtil().getAttribute (getDomainMBean(), "CentralConfigurationEnabled");
        // The Boolean is unboxed on return, and like the other single reads it is fetched again on
        // every call.
        return centralConfigurationEnabledObj;
    }

}
