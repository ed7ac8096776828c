/*
 * Working copy for the resource manager dialog: a manager name plus one current Policy. create
 * makes the manager through the ResourceManagement MBean and then creates the policy on the
 * returned MBean. createPolicy adds the policy to a manager that already exists. A separate list
 * of policies can be created in bulk.
 */
package oracle.sysman.as.wlsc.model.env.cm;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Logger;

public class ResourceManager {
	private static final Logger LOG = Logger.getLogger (ResourceManager.class);
	
	private String m_rmName = "";
	
	private Policy m_policy;
	
	private List<Policy> m_policies = new ArrayList<Policy>();
	
	/**
	 * Each instance starts with a new Policy, so getPolicy returns a non-null value after
	 * construction.
	 */
	public ResourceManager (String rcmName) {
		this.m_rmName = rcmName;
		this.newPolicy();
	}
	
	public void newPolicy () {
		this.m_policy = new Policy();
	}
	
	public void setName (String name) {
		this.m_rmName = name;
	}
	
	public String getName () {
		return this.m_rmName;
	}
	
	public final Policy getPolicy() {
		return this.m_policy;
	}
	
	protected void createPolicy (WLSMBeanWrapper rmMBean) throws Exception {
		this.m_policy.create (rmMBean);
	}
	
	public void create (WLSMBeanWrapper resourceManagementMBean) throws Exception {
		WLSMBeanWrapper resManagerMBean = resourceManagementMBean.invokeOperationMBean ("createResourceManager", this.getName());
		// If no MBean comes back, only a warning is logged and the policy is not created.
		if (resManagerMBean == null) {
			LOG.warning ("createResourceManager returned null instead of an mbean", new Object[0]);
			return;
		}
		this.m_policy.create (resManagerMBean);
	}
	
	/**
	 * Uses the list passed in, not m_policies, and stops at the first exception, so earlier
	 * policies stay created.
	 */
	public void createPolicies (WLSMBeanWrapper rmMBean, List<Policy> policies) throws Exception {
		for (Policy p : policies) {
			p.create (rmMBean);
		}
	}
	
	public List<Policy> getPolicies() {
		return m_policies;
	}

	/**
	 * Stores the given list itself, so later addPolicy calls change the caller's list.
	 */
	public void setPolicies (List<Policy> policies) {
		this.m_policies = policies;
	}
	
	public void addPolicy (Policy p) {
		this.m_policies.add (p);
	}
}
