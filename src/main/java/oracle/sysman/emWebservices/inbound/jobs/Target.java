/*
 * Carries a job target, identified by name and type, as exchanged over the jobs web service, and
 * converts it to and from the internal job-model target. An empty stored name is reported as the
 * ALL_TARGETS marker by getName and turned back into null when mapped inward, so equality, hashing
 * and mapping all see the marker rather than an empty value. mapToInternalDPTargetImpl walks the
 * target's nested target list, credential references and nested properties, collects them as
 * prefixed keys, and writes each value into the matching variable of the supplied ConfigData.
 */
package oracle.sysman.emWebservices.inbound.jobs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.xml.bind.annotation.XmlElement;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emWebservices.inbound.jobs.resources.JobServiceMsg;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.VariableImpl;

public class Target {
	private String m_name = null;
	private String m_type = null;
	private List<CredentialReference> m_credentialReferences = null;
	private TargetList m_targetlist = null;
	private List<Property> m_properties = null;
	public static final String ALL_TARGETS = "<all_targets>";
	
	public Target() {
		
	}
	
	/**
	 * Copies only name and type; credential references, target list and properties stay null, and
	 * an empty source name arrives as ALL_TARGETS because it is read through getName.
	 */
	public Target(Target t) {
		m_name = t.getName();
		m_type = t.getType();
	}
	
	public Target(String name, String type) {
		m_name = name;
		m_type = type;
	}

	@Deprecated
	@DeprecatedSince(value = "12.1.0.2.0")
	public Target(String name, String type, List<CredentialReference> credentialReferences, TargetList targetlist, List<Property> properties) throws JobServiceFault {
	    setName(name);
	    setType(type);
	    setCredentialReferences(credentialReferences);
	    setTargetList(targetlist);
	    setProperty(properties);
	}

	/**
	 * Substitutes ALL_TARGETS whenever LangUtil.isEmpty reports the stored name empty, so callers
	 * never see the raw empty value.
	 */
	public String getName() {
		String name = this.m_name;
		if (LangUtil.isEmpty(name)) {
			name=Target.ALL_TARGETS;
		}
		return name;
	}

	public String getType() {
		return this.m_type;
	}
	
	public TargetList getTargetList() {
		return this.m_targetlist;
	}
	
	public List<Property> getProperty() {
		return this.m_properties;
	}

	@Deprecated
	@DeprecatedSince("12.1.0.2.0")
	public List<CredentialReference> getCredentialReferences() {
		return this.m_credentialReferences;
	}

	@XmlElement(name = "name", namespace = "", required = true)
	public void setName(String name) throws JobServiceFault {
		setName(name, false);
	}	

	/**
	 * With forCred true, an empty name becomes ALL_TARGETS instead of throwing
	 * TARGET_NAME_NOT_NULL; the kept name is trimmed, so " db1 " is stored as "db1".
	 */
	private void setName(String name, boolean forCred) throws JobServiceFault 
	{
		if (LangUtil.isEmpty(name)) {
			if (!forCred)
			{
				throw new JobServiceFault("TARGET_NAME_NOT_NULL", JobServiceMsg.class.getName());
			}
			else
			{
				name=Target.ALL_TARGETS;
			}
		}
		this.m_name = name.trim();
	}

	@XmlElement(name = "type", namespace = "", required = true)
	public void setType(String type) throws JobServiceFault {
		// Only null is rejected here; an empty type is accepted and is caught later by validate.
		if(type == null) {
			throw new JobServiceFault("TARGET_TYPE_NOT_NULL", JobServiceMsg.class.getName());
		}
		this.m_type = type;
	}


	@Deprecated
	@XmlElement(name = "credentialReferences", namespace = "", required = false)
	@DeprecatedSince(value = "12.1.0.2.0")
	public void setCredentialReferences(List<CredentialReference> credentialReferences) {
		this.m_credentialReferences = credentialReferences;
	}

	@XmlElement(name = "properties", namespace = "", required=false)
	public void setProperty(List<Property> properties) {
		this.m_properties = properties;
	}

	@XmlElement(name = "targetlist", namespace = "", required = false )
	public void setTargetList(TargetList targetlist) {
		this.m_targetlist = targetlist;
	}

	/**
	 * Validate the target
	 * 
	 * @throws JobServiceFault
	 *             failed validation with message
	 */
	public void validate() throws JobServiceFault {
		if (getName() == null || getName().length() == 0) {
			throw new JobServiceFault("TARGET_NAME_NOT_NULL", JobServiceMsg.class.getName());
		}
		
		if(getType() == null || getType().length() == 0){
			throw new JobServiceFault("TARGET_TYPE_NOT_NULL", JobServiceMsg.class.getName());
		}

		// Credential references are checked only after name and type pass, so the first failing
		// check decides the reported fault.
		CredentialReference.validateAll(getCredentialReferences());
	}
	
	/**
	 * A null or empty list passes; otherwise validation stops at the first target that throws.
	 */
	public static void validateAll(List<Target> targets) throws JobServiceFault {
		if(targets == null || targets.size() == 0) {
			return;
		}
		for (Target t : targets) {
			t.validate();
		}
	}

	/**
	 * Reverses the getName substitution, so a target with no name yields a JobTarget whose name is
	 * null.
	 */
	public oracle.sysman.emSDK.job.model.Target mapToInternal() {
		String name=getName();
		if(Target.ALL_TARGETS.equals(name))
			name=null;
		return new JobTarget(name, getType());
	}

	/**
	 * A null input yields a new empty list; otherwise one internal target is added per entry, in
	 * input order.
	 */
	public static List<oracle.sysman.emSDK.job.model.Target> mapToInternalJobTargets(List<Target> extTargets) {
		List<oracle.sysman.emSDK.job.model.Target> intTargets = new ArrayList<oracle.sysman.emSDK.job.model.Target>();

		// if no targets specified return empty list of Internal Targets
		if (extTargets == null)
			return intTargets;

		for (Target extTarget : extTargets) {
			intTargets.add(extTarget.mapToInternal());
		}
		return intTargets;
	}

	public static Target mapToExternal(oracle.sysman.emSDK.job.model.Target intTarget) throws JobServiceFault {
		return mapToExternal(intTarget,false);
	}
	
	/**
	 * forCred decides whether an empty internal name throws or becomes ALL_TARGETS; a null type
	 * always throws TARGET_TYPE_NOT_NULL.
	 */
	public static Target mapToExternal(oracle.sysman.emSDK.job.model.Target intTarget, boolean forCred) throws JobServiceFault {
		Target extTarget = new Target();
		extTarget.setName(intTarget.getName(), forCred);
		extTarget.setType(intTarget.getType());
		return extTarget;
	}
	
	public static List<Target> mapJobTargetsToExternal(oracle.sysman.emSDK.job.model.Target[] arrTargets) throws JobServiceFault {
		List<oracle.sysman.emSDK.job.model.Target> intTargets = new ArrayList<oracle.sysman.emSDK.job.model.Target>(
				Arrays.asList(arrTargets));
		return mapJobTargetsToExternal(intTargets);
	}

	public static List<Target> mapJobTargetsToExternal(List<oracle.sysman.emSDK.job.model.Target> intTargets) throws JobServiceFault {
		List<Target> extTargets = new ArrayList<Target>();

		// if no arrtargets returned then return empty list.
		if (intTargets == null)
			return extTargets;

		for (oracle.sysman.emSDK.job.model.Target intTarget : intTargets) {
			// Uses the non-credential mapping, so an internal target with an empty name makes the
			// whole call throw.
			extTargets.add(mapToExternal(intTarget));
		}
		return extTargets;
	}
	
	/**
	 * Builds the internal TargetImpl and maps any nested target list recursively with the same
	 * ConfigData and prefix. Every collected key must contain a dot. For prefix "tgt.", the key
	 * "tgt.name" splits into variable "tgt" and key "name". A key without a dot makes substring
	 * throw, and that exception reaches the caller as a JobServiceFault.
	 */
	public static TargetImpl mapToInternalDPTargetImpl(Target extTarget, ConfigData dpConfigData, StringBuffer prefix) throws JobServiceFault {
		
		Map<String, Object> kvPair = null;
		try {
			TargetImpl intTarget = new TargetImpl();
			TargetList innerTargetList = new TargetList();
			List<Property> innerPropertyList = new ArrayList<Property>();
			
			kvPair = new HashMap<String, Object>();
			intTarget.setName(extTarget.getName());
			intTarget.setType(extTarget.getType());
			
			innerTargetList = extTarget.getTargetList();
			if (innerTargetList != null)
			{
				intTarget.setTargetList(TargetList.mapToInternalDPTargetListImpl(innerTargetList, dpConfigData, prefix));
			}
			
			kvPair.put(prefix + "name", extTarget.getName());
			kvPair.put(prefix + "type", extTarget.getType());
			if (extTarget.getCredentialReferences() != null)
			{
				for (CredentialReference r : extTarget.getCredentialReferences())
				{
					// The credential value is stored as an object, not a string, and the write
					// loop below dispatches on its runtime type.
					kvPair.put(prefix + r.getUsage(), r.mapToInternalCredentials(extTarget.getType()));
					
				}
			}
			
			innerPropertyList = extTarget.getProperty();
			if (innerPropertyList != null && innerPropertyList.size() > 0)
			{
				// Nested properties are flattened into the same map, so a property key can
				// overwrite a name, type or credential key that has the same spelling.
				Target.generateKeyValuePair(kvPair, innerPropertyList, prefix.toString());
			}
			
			String vname = "";
			String vkey = "";
			Set<String> keySet = kvPair.keySet();
			for (String key : keySet) {
				// Splits at the first dot only, so "tgt.a.b" gives variable "tgt" and key "a.b".
				vname = key.substring(0, key.indexOf("."));
				vkey = key.substring(key.indexOf(".") + 1);
				oracle.sysman.emSDK.core.job.procedure.configuration.Variable dpVar = dpConfigData.getVar(vname);  
				if (dpVar == null)
				{
					// Raised inside the try, but the JobServiceFault catch below rethrows it
					// unchanged, so the DP_TAR_NOT_FOUND key and variable name survive.
					throw new JobServiceFault("DP_TAR_NOT_FOUND", JobServiceMsg.class.getName(), vname);
				}
				// Values that are neither String nor EMCredentialReference, including null
				// property values, are skipped without error.
				if (kvPair.get(key) instanceof String)
				{
					 ((VariableImpl) dpVar).setValueWithException(vname, vkey, (String) kvPair.get(key));
				}
				else if (kvPair.get(key) instanceof EMCredentialReference)
				{
					 ((VariableImpl) dpVar).setValueWithException(vname, vkey, (EMCredentialReference) kvPair.get(key));
				}
				
			}

			return intTarget;

		} catch (LockedVariableException lve) {
			throw new JobServiceFault(lve.getMessage());
		} catch (JobServiceFault jsf) {
			throw jsf;
		} catch (Exception e) {
			// Other failures are rewrapped keeping only their message.
			throw new JobServiceFault(e.getMessage());
		}		
	}
	
	/**
	 * Joins names with no separator: prefix "tgt." with property "a" holding child "b" = "x"
	 * yields key "tgt.ab" → "x". Only leaf properties add entries, and a later duplicate key
	 * overwrites an earlier one.
	 */
	private static void generateKeyValuePair( Map<String, Object> kvPair, List<Property> propertyList, String prefix)
	{
		List<Property> innerPropertyList = new ArrayList<Property>();
		String tempPrefix="";
	
		for (Property prop : propertyList)
		{
			tempPrefix = prefix + prop.getName();
			innerPropertyList = prop.getProperty();
			if ( innerPropertyList != null && innerPropertyList.size() != 0 ) {
				Target.generateKeyValuePair(kvPair, innerPropertyList, tempPrefix);
			} else {
				kvPair.put(tempPrefix, prop.getValue());
			}
		}
	}

	@Override
	public boolean equals(Object o){
		if(o instanceof Target){
			Target t = (Target)o;
			// Compares through the getters, so an empty name and ALL_TARGETS count as equal;
			// hashCode uses the same getters to stay consistent.
			if(this.getName().equals(t.getName()) && this.getType().equals(t.getType()) ){
				return true;
			}
		}
		return false;
	}

	@Override
	public int hashCode(){
		return Objects.hash(getName(), getType());
	}
}
