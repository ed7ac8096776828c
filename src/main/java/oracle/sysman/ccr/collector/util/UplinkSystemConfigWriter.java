/*
 * Keeps two sets of user overrides for the uplink configuration, both read from ccr.properties
 * when the single instance is built: one from the host override path and one from the user
 * override path. Lookups try the instance set first, then the system set, then the base
 * ConfigWriter. Setting and removing a property go through the base writer and are mirrored into
 * these sets. A proxy password with no stored seed is encrypted under a new key at construction,
 * and again on persist when settings have changed. The encrypted text goes to disk while the
 * plaintext stays in memory.
 */
package oracle.sysman.ccr.collector.util;

import java.util.Properties;

import oracle.sysman.ccr.common.ConfigWriter;
import oracle.sysman.ccr.common.FileReadException;
import oracle.sysman.ccr.common.FileWriteException;
import oracle.sysman.ccr.util.crypt.OCMCrypt;
import oracle.sysman.ccr.util.crypt.OCMEncryptedObject;

public class UplinkSystemConfigWriter extends ConfigWriter
{
	/**
	 * Loaded from the user override path; propertyValue checks it second.
	 */
	private Properties m_systemUserProps = null;

	/**
	 * Loaded from the host override path; propertyValue checks it first, and persistProperties()
	 * writes only this set.
	 */
	private Properties m_instanceUserProps = null;

	/**
	 * The volatile modifier lets getInstance skip the lock once the instance has been published.
	 */
	private static volatile UplinkSystemConfigWriter m_instance = null;

	private UplinkSystemConfigWriter() throws FileReadException,
			FileWriteException
	{
		super(UplinkSystemConfig.getInstance());
		this.m_systemUserProps = loadProperties(UplinkSystemConfig.USER_OVERRIDE_PATH, "ccr.properties");
		this.m_instanceUserProps = loadProperties(UplinkSystemConfig.HOST_OVERRIDE_PATH, "ccr.properties");
		// This runs after both sets are loaded because it reads from both; force=true encrypts a
		// password that has no seed even when no settings have changed.
		processSensitiveProperties(true);
	}

	/**
	 * Double-checked locking: the second null test inside the lock stops two threads from each
	 * building a writer; the lock is taken on UplinkSystemConfig's class object.
	 */
	public static ConfigWriter getInstance() throws FileReadException,
			FileWriteException
	{
		if (m_instance == null)
		{
			synchronized (UplinkSystemConfig.class)
			{
				if (m_instance == null)
				{
					m_instance = new UplinkSystemConfigWriter();
				}
			}
		}
		return m_instance;
	}

	protected void reloadConfigInstance()
	{
		// The static config is reloaded first so that the base writer is handed the fresh instance
		// and not the stale one.
		UplinkSystemConfig.reload();
		super.reload(UplinkSystemConfig.getInstance());
	}

	public void setProperty(String propKey, String propValue)
	{
		// The instance set is updated only when the base writer reports true for the change.
		if (super.setProperty(propKey, propValue, true))
		{
			m_instanceUserProps.setProperty(propKey, propValue);
		}
	}

	public void removeProperty(String propKey)
	{
		// remove from ram and set flag by calling super
		super.remove(propKey, true);
		this.m_systemUserProps.remove(propKey);
		this.m_instanceUserProps.remove(propKey);
	}

	/**
	 * Chooses where the proxy password lives: a value in the instance set wins over one in the
	 * system set, and useSystem records which set it came from.
	 */
	private void processSensitiveProperties(boolean force)
			throws FileWriteException
	{
		Properties props;
		boolean useSystem = false;
		String passwd = null;
		String seed = null;
		passwd = this.m_instanceUserProps.getProperty("http.proxyPassword");
		if (passwd == null)
		{
			passwd = this.m_systemUserProps.getProperty("http.proxyPassword");
			if (passwd == null)
			{
				// No password in either set, so both seed keys are cleared from the base writer
				// and from both sets.
				this.removeProperty("ccr.proxypswd.seed.v2");
				this.removeProperty("ccr.proxypswd.seed");
				return;
			}
			useSystem = true;
			props = this.m_systemUserProps;
		}
		else
		{
			props = this.m_instanceUserProps;
		}
		// The v2 seed key is checked before the older one; if either is present, nothing is
		// encrypted.
		seed = props.getProperty("ccr.proxypswd.seed.v2");
		if (seed == null)
		{
			seed = props.getProperty("ccr.proxypswd.seed");
		}
		if (seed == null)
		{
			encryptSave(passwd, force, useSystem);
		}
	}

	private void encryptSave(String passwd, boolean force, boolean useSystem)
			throws FileWriteException
	{
		OCMCrypt ocm = new OCMCrypt();
		String seed = null;
		String enPasswd = null;
		Properties props = null;
		if (useSystem)
		{
			props = this.m_systemUserProps;
		}
		else
		{
			props = this.m_instanceUserProps;
		}
		// Without force, encryption happens only when the base writer reports changed settings, as
		// when persistProperties() calls with force=false.
		if (force || getSettingsChanged())
		{
			seed = ocm.genOCMProxyKey();
			OCMEncryptedObject encObject = ocm.encrypt(passwd, seed);
			enPasswd = encObject.getencryptData();
			// An AES result stores its seed under the v2 key and any other mechanism under the
			// older key, which matches the key order processSensitiveProperties checks.
			if (encObject.getencryptMechanism() == OCMEncryptedObject.getAesAlg())
			{
				// this.setProperty updates the base writer (and the instance set when it accepts
				// the change); the props call makes sure the chosen set also holds the seed.
				this.setProperty("ccr.proxypswd.seed.v2", seed);
				props.setProperty("ccr.proxypswd.seed.v2", seed);
			}
			else
			{
				this.setProperty("ccr.proxypswd.seed", seed);
				props.setProperty("ccr.proxypswd.seed", seed);
			}
			// The encrypted text is placed in the set only for the write that follows.
			props.setProperty("http.proxyPassword", enPasswd);
			setSettingsChanged(true);
			if (useSystem)
			{
				persistProperties(UplinkSystemConfig.USER_OVERRIDE_PATH, "ccr.properties", this.m_systemUserProps);
			}
			else
			{
				persistProperties(UplinkSystemConfig.HOST_OVERRIDE_PATH, "ccr.properties", this.m_instanceUserProps);
			}
			// The plaintext is put back after writing, so propertyValue still returns a usable
			// password and only the file holds ciphertext.
			props.setProperty("http.proxyPassword", passwd);
			setSettingsChanged(false);
		}
	}

	public void persistProperties() throws FileWriteException
	{
		// A seedless password is encrypted and written first, but only if settings changed; the
		// system set is never written here except inside encryptSave.
		processSensitiveProperties(false);
		setSettingsChanged(getSettingsChanged());
		persistProperties(UplinkSystemConfig.HOST_OVERRIDE_PATH, "ccr.properties", this.m_instanceUserProps);
	}

	public String toString()
	{
		return "Instance Properties:\n" + this.m_instanceUserProps.toString()
				+ "\nSystem Properties:\n" + this.m_systemUserProps;
	}

	/**
	 * Order of precedence is instance set, then system set, then the base writer; null means none
	 * of them has the key.
	 */
	public String propertyValue(String key)
	{
		String value = null;
		value = this.m_instanceUserProps.getProperty(key);
		if (value == null)
		{
			value = this.m_systemUserProps.getProperty(key);
		}
		if (value == null)
		{
			value = super.propertyValue(key);
		}
		return value;
	}
}
