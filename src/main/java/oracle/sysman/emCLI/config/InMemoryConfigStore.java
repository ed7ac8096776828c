/*
 * Holds configuration values in a map, filling it at construction with one entry per
 * ConfigProperty constant, taken from either a given Properties object or the EMCLI_* environment
 * variables. The no-argument constructor also loads OMS connection properties from the user
 * configuration manager. Lookups that find no value fall back to those properties. Setting
 * username with checkstate drops the saved current-user credentials, so later lookups no longer
 * see them.
 */
package oracle.sysman.emCLI.config;

import java.io.File;
import java.util.HashMap;
import java.util.Properties;

import oracle.sysman.emCLI.CLIClientConfigurationManager;

public class InMemoryConfigStore implements ConfigStore {

	@Override
	public String getProperty(String property)
	{	
		// init stores a key for every constant, even when its value is null, so a present key with
		// a null value still falls through to the bindings lookup.
		String s = configProperties.get(property);
		if (s == null && m_bindingsProps != null)
		{
			// Binding keys carry a "0" suffix; for example, "omsurl" missing from the map is read
			// as "omsurl0".
			s = m_bindingsProps.getProperty(property + "0");

			if (s == null && "username".equals(property))
			{
				//	Check if got current user
				s = m_bindingsProps.getProperty("curusername0");
			}

			if (s == null && "password".equals(property))
			{
				//	Check if got current password
				s = m_bindingsProps.getProperty("curpassword0");
			}
		}
		return s;
	}

	@Override
	public void setProperty(String property, String value) {
		configProperties.put(property, value);
	}
	

	@Override
	public void setProperty(String property, String value, boolean checkstate) {
		setProperty(property, value);
		// Only an explicit username change with checkstate clears the stored current user and
		// password; plain setProperty leaves them in place.
		if (checkstate&&"username".equals(property)  && m_bindingsProps != null)
		{
			m_bindingsProps.remove("curusername0");
			m_bindingsProps.remove("curpassword0");
		}

	}


	private HashMap<String, String> configProperties = new HashMap<String, String>();
	private Properties m_bindingsProps=null;
	
	public InMemoryConfigStore() {
		try{
		CLIClientConfigurationManager conf=null;
			conf = CLIClientConfigurationManager.establishUserConfigurationManager(true);
			m_bindingsProps=conf.getOMSConnectionProps();
		}
		catch (Exception e)
		{
			// If loading fails, the trace is printed and the store works without any bindings
			// fallback.
			e.printStackTrace();
		}

		init(null);
	}

	public InMemoryConfigStore(Properties properties) {
		init(properties);
	}

	private void init(Properties properties) {
		for (ConfigProperty configProperty : ConfigProperty.class.getEnumConstants()) {
			// Map keys use getName (e.g. "omsurl"), while the environment is read by enum name
			// (e.g. "EMCLI_OMS_URL").
			setProperty(configProperty.getName(),
					null != properties ? properties.getProperty(configProperty.getName()) : getEnvProperty(configProperty.name()));
		}		
	}

	public String getEnvProperty(String name) {
		String s = System.getenv(name);
		if (s != null) {
			// Invalid directory values are reported on stderr and turned into null rather than
			// stored.
			if ("EMCLI_LOG_LOC".equals(name)) {
				File f = new File(s);
				if (!f.isDirectory()) {
					System.err.println("Directory " + s
							+ " does not exists. Value for EMCLI_LOG_LOC ignored");
					return null;
				}
			} else if ("EMCLI_VERBJAR_DIR".equals(name)) {
				File f = new File(s);
				// A verb jar directory counts as valid only if it holds binding.properties.
				File bindingsFile = new File(s, "binding.properties");
				if (!f.isDirectory()) {
					System.err.println("Directory " + s
							+ " does not exists. Value for EMCLI_VERBJAR_DIR ignored");
					return null;
				}
				if (!bindingsFile.exists()) {
					System.err.println("Directory " + s
							+ " is an invalid EM CLI verb jars location. Value for EMCLI_VERBJAR_DIR ignored");
					return null;
				}
			}
		}
		return s;
	}
}
