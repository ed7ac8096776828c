/*
 * Holds one task instance's details on top of the base task instance data, keeping the component
 * DN given at construction in its own field as well. The target, composite and domain names and
 * the composite DN start null and are filled in later through setters. The composite version is
 * not stored but read from the composite DN on each call.
 */
package oracle.sysman.emai.model.sca.soainfra.task;

import oracle.sysman.emai.model.sca.composite.task.TaskInstanceInfo;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;

public class TaskEngineInstanceInfo extends TaskInstanceInfo {

	private String m_targetName = null;
	private String m_targetType = null;
	private String m_componentName = null;
	private String m_compositeName = null;
	private String m_domainName = null;
	private CompositeDN m_compositeDN = null;

	/**
	 * setComponentDN replaces only this field; the DN already passed to the superclass constructor
	 * is left as it was.
	 */
	private ComponentDN m_componentDN = null;

	public TaskEngineInstanceInfo(String instanceID, ComponentDN compDN) {
		super(instanceID, compDN);
		m_componentDN = compDN;
	}

	public void setComponentName(String componentName) {
		m_componentName = componentName;

	}

	public String getComponentName() {
		return m_componentName;

	}

	public void setCompositeName(String compositeName) {
		m_compositeName = compositeName;

	}

	public String getCompositeName() {
		return m_compositeName;

	}

	public void setDomainName(String domainName) {
		m_domainName = domainName;

	}

	public String getDomainName() {
		return m_domainName;

	}

	public void setCompositeDN(CompositeDN compositeDN) {
		m_compositeDN = compositeDN;

	}

	public CompositeDN getCompositeDN() {
		return m_compositeDN;

	}

	public void setTargetName(String targetName) {
		m_targetName = targetName;

	}

	public String getTargetName() {
		return m_targetName;

	}

	public void setTargetType(String targetType) {
		m_targetType = targetType;

	}

	public String getTargetType() {
		return m_targetType;

	}

	public ComponentDN getComponentDN() {
		return m_componentDN;

	}

	public void setComponentDN(ComponentDN compDN) {
		m_componentDN = compDN;

	}

	/**
	 * Reads the revision from m_compositeDN, so setCompositeDN must first be given a non-null
	 * value, or this call throws NullPointerException.
	 */
	public String getCompositeVersion() {
		return m_compositeDN.getRevision();
	}

}
