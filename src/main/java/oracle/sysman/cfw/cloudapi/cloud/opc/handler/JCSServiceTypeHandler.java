/*
 * Cloud service-type handler whose three overrides ignore their arguments and return fixed
 * results: an empty instance list, a newly constructed VirtualMachine, and an empty filtered list.
 */
package oracle.sysman.cfw.cloudapi.cloud.opc.handler;

import java.sql.SQLException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudAccount;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.cloud.VirtualMachine;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.cloud.handler.AbstractCloudServiceTypeHandler;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;

public class JCSServiceTypeHandler extends AbstractCloudServiceTypeHandler {

	@Override
	public List<CloudServiceInstance> fetchCloudServices(CloudAccount cloudAccount, String serviceUrl)
			throws CfwException {
		
	    // A new LinkedList is built on each call, so callers can add to the returned list.
	    List<CloudServiceInstance> instances = new LinkedList<CloudServiceInstance> ();
		
		
	    return instances;
		
	}

	@Override
	public VirtualMachine fetchHostVM(CloudAccount cloudAccount, String serviceURL,
			String instanceName) {
		
		// Each call returns a fresh default-constructed VirtualMachine; the account, URL and
		// instance name are not consulted.
		VirtualMachine vm = new VirtualMachine();
		return vm;
		
	}

	@Override
	public List<CloudServiceInstance> filterExistingInstances(
			List<CloudServiceInstance> instances, 
			CloudAccount cloudAccount, 
			String serviceUrl)
			throws SQLException, CfwException, TargetException { 
		
		// Collections.emptyList() is immutable, so a caller adding to the result gets
		// UnsupportedOperationException, and none of the input instances are returned.
		return Collections.emptyList();
	}
}
