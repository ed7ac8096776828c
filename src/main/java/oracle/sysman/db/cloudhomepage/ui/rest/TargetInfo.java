package oracle.sysman.db.cloudhomepage.ui.rest;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.cloudhomepage.ui.DbcsHomePageUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * TargetInfo provides the static information about the targets. This class is created so that
 * the static info can be cached, and used without querying again and again.
 */
public final class TargetInfo
{

	private static final Logger s_log = Logger.getLogger(TargetInfo.class);
	private Map props;
	/**
	 * Cached instances of this class, keyed by target name.
	 */
	private static Map<String, TargetInfo> instances = Collections.synchronizedMap(new HashMap<String, TargetInfo>());

	/**
	 * Constructor of this class. This will initialize the TargetInfo instance.
	 */
	private TargetInfo(String targetName) throws Exception
	{
		props = DbcsHomePageUtil.getTargetInfo(targetName);
	}

	/**
	 * Returns the cached instance of TargetInfo class for the given target. This will get list of information
	 * about this target.
	 *
	 * @param targetName
	 *
	 * @returns TargetInfo
	 */
	public static TargetInfo getInstance(String targetName) throws Exception
	{
		// The unlocked check lets cached targets skip the lock; the check is repeated inside the
		// lock so two threads cannot both build the same entry.
		if (instances == null || instances.isEmpty() || !instances.containsKey(targetName))
		{
			synchronized(TargetInfo.class)
			{
				if (instances == null || instances.isEmpty() || !instances.containsKey(targetName))
				{
					try
					{
						TargetInfo info = new TargetInfo(targetName);
						// Only successful lookups are cached, so a failed target is retried on the
						// next call and entries are never removed.
						instances.put(targetName, info);
					}
					catch (Exception e)
					{
						s_log.severe("Error while initializeing TargetInfo for target: " + targetName, e);
						throw e;
					}
				}
			}
		}

		// Reads the map outside the class lock; the map itself is synchronized, so this is safe
		// while other threads insert.
		return instances.get(targetName);
	}

	/**
	 * Get the properties of this target.
	 *
	 * @return Map
	 */
	public Map getProps()
	{
		return this.props;
	}

	/**
	 * Get the cloud admin user, who created this target.
	 *
	 * @return String
	 */
	public String getCloudAdminUser()
	{
		// Returns null both when the key is absent and when it maps to null.
		if (props.containsKey("createdBy"))
		{
			return (String) props.get("createdBy");
		}
		return null;
	}

}
