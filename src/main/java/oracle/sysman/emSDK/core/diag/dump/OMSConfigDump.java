/*
 * Writes every property that ConfigManager holds into a diagnostic dump, one "name=value" line per
 * property. Lines can be limited to names that start with a prefix given at construction.
 * executeDump reads all properties, writes a header, and then runs either the filtered loop or the
 * full loop. Each line goes through getTextToPrint, which hides the values of password-like names.
 * Any exception is logged and rethrown as a DumpExecutionException.
 */
package oracle.sysman.emSDK.core.diag.dump;

import java.util.EnumSet;
import java.util.Properties;
import java.util.Set;

import oracle.dfw.common.DiagnosticsCategory;
import oracle.dfw.dump.DumpContext;
import oracle.dfw.dump.DumpExecutionException;
import oracle.dfw.dump.DumpResult;
import oracle.dfw.dump.DumpWriter;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class is used to dump the OMS configurataion parameters
 */
public class OMSConfigDump extends RepositoryDump
{
	private Logger m_log = Logger.getLogger(OMSConfigDump.class);
	/**
	 * Name prefix to match. When it is null or blank after trimming, every property is dumped.
	 */
	private String m_filterPattern = null;

	/**
	 * Empty Constructor
	 */
	public OMSConfigDump()
	{
		m_filterPattern = null;
	}

	/**
	 * Constructor with filtered property name 
	 * @param filterPattern prefix of the property names to dump
	 */
	public OMSConfigDump(String filterPattern)
	{
		m_filterPattern = filterPattern;
	}
	
	/**
	 * Method to return description
	 * 
	 * @return String
	 */
	public String getDumpDescriptionNlsId()
	{
		return "OMS_CONFIG_DUMP_DESC";
	}
	
	/**
	 * Method overridden from RepositoryDump to provide the owner
	 * 
	 * @return String
	 * 
	 * @see RepositoryDump#getOwner()
	 */
	@Override
	public String getOwner()
	{
		return "emoms";
	}

	/**
	 * Method to return the short name of the dump
	 * 
	 * @return String
	 */
	public String getName()
	{
		return "configInfo";
	}

	/**
	 * Method to get the diagnostics area categories
	 * 
	 * @return EnumSet<DiagnosticsCategory>
	 */
	public EnumSet<DiagnosticsCategory> getDumpCategories()
	{
		return null;
	}

	public DumpResult executeDump(DumpContext context) throws DumpExecutionException
	{
		try 
		{			
			DumpWriter dw = new DumpWriter(context);
			ConfigManager mgr = ConfigManager.getInstance();
			Properties props =  mgr.getAllProperties();
			// Only keys and values that are Strings are included, and lines come out in whatever
			// order this set iterates, not sorted.
			Set<String> propNames = props.stringPropertyNames();
			String propValue;
			dw.dumpln();
			dw.dumpln(); 
			dw.dumpln("OMS Configuration Properties");
			dw.dumpln("------------------------------");
			dw.dumpln();
			
			// The blank check trims the pattern, but startsWith uses it untrimmed, so a pattern of
			// " em" matches only names that begin with a space.
			if (m_filterPattern != null && m_filterPattern.trim().length() > 0)
			{
				dw.dumpln("Filter: " + m_filterPattern);
				dw.dumpln();

				for (String propName : propNames)
				{
					if(propName.startsWith(m_filterPattern))
					{
					    propValue = props.getProperty(propName);
						dw.dumpln(getTextToPrint(propName, propValue));		
					}
				}
			}
			else
			{
				// dump all
				for (String propName : propNames)
				{				
					propValue = props.getProperty(propName);
					dw.dumpln(getTextToPrint(propName, propValue));
				}				
			}
			
			return dw.getDumpResult();
		}
		catch (Exception e) 
		{
			// Any failure, including one from ConfigManager, reaches the caller as a
			// DumpExecutionException with the original cause attached.
			m_log.warning("Failed to execute dump of OMS configuration parameters: " + e.getMessage(), new Object[0]);
			throw new DumpExecutionException("Failed to execute dump of OMS configuration parameters: " + e.getMessage(), e);
		}	
		
	}
	
	/**
	 * Builds one output line. The value is masked when the name is one of four exact names, or
	 * when the upper-cased name contains PWD, PASSWD, PASSWORD or PASSPHRASE. For example,
	 * "db.Password" with value "secret" becomes "db.Password=******".
	 */
	private String getTextToPrint(String propName, String propValue)
	{
		String txtToPrint = null;
		String propNameUpper = propName.toUpperCase();
		
		if (propName.equals("EM_REPOS_PWD") || propName.equals("oracle.sysman.eml.mntr.emdRepPwd") ||
			propName.equals("em.targetauth.db.pki.TrustStorePassword") || 
			propName.equals("em.targetauth.db.pki.KeyStorePassword") ||
			propNameUpper.contains("PWD") || propNameUpper.contains("PASSWD") || propNameUpper.contains("PASSWORD") || propNameUpper.contains("PASSPHRASE"))
		{			
			// A null or empty value is printed as it is, for example "x.pwd=" or "x.pwd=null", so
			// the dump still shows that the value is unset.
			if (propValue == null || propValue.isEmpty())
			{
				txtToPrint = propName + "=" + propValue;				
			}
			else
			{
				txtToPrint = propName + "=******";
			}				
		}
		else 
		{
			txtToPrint = propName + "=" + propValue;
		}		
		
		return txtToPrint;	
	}	
	
}
