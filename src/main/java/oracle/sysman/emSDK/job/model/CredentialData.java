package oracle.sysman.emSDK.job.model;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.core.job.cred.exception.CredentialRuntimeException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.jdk.DualKeyMap;

/**
 * The credential data container that associates credentials to targets. Each target maps
 * usage names to EM credential references.
 */
public class CredentialData
{
	/**
	 * Keyed by target first and usage second, so the same reference can be looked up per target or
	 * per usage.
	 */
	private final DualKeyMap<Target, String, EMCredentialReference> m_credentialsMapping;
	
	public CredentialData()
	{
		m_credentialsMapping = new DualKeyMap<Target, String, EMCredentialReference>();
	}

	/**
	 * Shares the given map without copying; used by the read-only view so it reflects the
	 * original's contents.
	 */
	CredentialData(DualKeyMap<Target, String, EMCredentialReference> credsMapping)
	{
		m_credentialsMapping = credsMapping;
	}
	
	/**
	 * Adds all the credentials in the supplied CredentialData to the current object
	 * 
	 * @param creds the credentials to be added
	 */
	public void addCredential(CredentialData creds)
	{
		if(creds != null)
		{
			// Entries from the other container replace existing ones for the same target and usage
			// pair.
			m_credentialsMapping.putAll(creds.m_credentialsMapping);
		}
	}
		
	/**
	 * Adds a set of credentials to be used for the given target with usage names and values
	 * as specified in the credMapping map.
	 * 
	 * @param target the target for which the credentials is specified
	 * @param credMapping a mapping for all the usages asociated with the target
	 */
	public void addCredential(Target target, Map<String, EMCredentialReference> credMapping)
	{
		m_credentialsMapping.putForKey1(target, credMapping);
	}

	/**
	 * Adds a credential to be used for the given target and usage
	 * 
	 * @param target the target for which the credentials is specified
	 * @param usage the usage for which the credentials is specified
	 * @param ref the EM Credential reference
	 */
	public void addCredential(Target target, String usage, EMCredentialReference ref)
	{
		m_credentialsMapping.put(target, usage, ref);
	}

	/**
	 * Removes all overrides associated with the target from the list.
	 * 
	 * @param target the target whose overrides are to be removed
	 * @return the overridden credential for the target. null if there is no override
	 */
	public Map<String, EMCredentialReference> removeCredentialsForTarget(Target target)
	{
		return m_credentialsMapping.removeKey1Mappings(target);
	}

	/**
	 * Removes a single override for the specified usage associated with the target
	 * 
	 * @param target thet target from which the credential is to be removed
	 * @param usage the usage whose overridden credential is to be removed
	 * @return the overridden credential for the usage and the target. null if there is no override
	 */
	public EMCredentialReference removeCredentialForTargetAndUsage(Target target, String usage)
	{
		return m_credentialsMapping.remove(target, usage);
	}

	
	/**
	 * Gets the list of overridden credentials associated with the target
	 * 
	 * @param target the target whose overridden credentials is to be fetched
	 * @return a list of overridden credentials for the target for all the usages
	 */
	public Map<String, EMCredentialReference> getTargetCredentials(Target target)
	{
		return m_credentialsMapping.getByKey1(target);
	}

	
	/**
	 * Gets all the overridden credentials for a given usage
	 * 
	 * @param usage the usage whose associated credentials are to be fetched
	 * @return the array of all target-EM credential reference mappings for the usage
	 */
	public Map<Target, EMCredentialReference> getUsageCredentials(String usage)
	{
		return m_credentialsMapping.getByKey2(usage);
	}
	
	
	/**
	 * Gets the number of targets with overridden credentials
	 * 
	 * @return the number of targets with overridden credentials
	 */
	public int size()
	{
		// Counts distinct targets, not target-usage pairs; a target with three usages counts as 1.
		return m_credentialsMapping.key1Size();
	}
	
	/**
	 * Returns an (unmodifiable) set of targets for which this set of credentials are defined
	 * @return the set of targets
	 */
	public Set<Target> getTargets()
	{
		return Collections.unmodifiableSet(m_credentialsMapping.getKey1Keys());
	}
	
	/**
	 * Returns an (unmodifiable) set of usages for which this set of credentials are defined
	 * @return the set of usages
	 */
	public Set<String> getUsages()
	{
		return Collections.unmodifiableSet(m_credentialsMapping.getKey2Keys());
	}
	
	/**
	 * A read-only view over another container's mapping: every mutator throws, while reads reach
	 * the shared map. Results such as getTargetCredentials come straight from the map and are not
	 * wrapped here.
	 */
	private static class UnmodifiableCredentialData extends CredentialData
	{
		private UnmodifiableCredentialData(CredentialData c)
		{
			super(c.m_credentialsMapping);
		}
		
		@Override
		public void addCredential(CredentialData creds)
		{
			throw new CredentialRuntimeException("Unsupported operation");
		}
		@Override
		public void addCredential(Target target, Map<String, EMCredentialReference> credMapping)
		{
			throw new CredentialRuntimeException("Unsupported operation");
		}
		@Override
		public void addCredential(Target target, String usage, EMCredentialReference ref)
		{
			throw new CredentialRuntimeException("Unsupported operation");
		}
		@Override
		public Map<String, EMCredentialReference> removeCredentialsForTarget(Target target)
		{
			throw new CredentialRuntimeException("Unsupported operation");
		}
		@Override
		public EMCredentialReference removeCredentialForTargetAndUsage(Target target, String usage)
		{
			throw new CredentialRuntimeException("Unsupported operation");
		}
	}
	
	/**
	 * Each call builds a new view object; nothing is copied.
	 */
	public static CredentialData unmodifiableCredentialData(CredentialData cred)
	{
		return new UnmodifiableCredentialData(cred);
	}
}
