package oracle.sysman.assistants.common.util;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.assistants.common.rsc.StorageMsg;
import oracle.sysman.assistants.common.rsc.StorageString;

public class StorageResource
{
	/**
	 * Both bundles are static and shared by all instances, so constructing any StorageResource
	 * swaps them for every caller.
	 */
	private static ResourceBundle m_bundle = ResourceBundle.getBundle (StorageMsg.class.getName(), Locale.getDefault());
	private static ResourceBundle s_bundle = ResourceBundle.getBundle (StorageString.class.getName(), Locale.getDefault());
	
	public StorageResource()
	{
		// default constructor

		m_bundle = ResourceBundle.getBundle (StorageMsg.class.getName(), Locale.getDefault());
		// This reloads the default-locale bundles, undoing any bundle set by the two-argument
		// constructor.
		s_bundle = ResourceBundle.getBundle (StorageString.class.getName(), Locale.getDefault());
	}
	
	/**
	 * Class constructor
	 * We will pass the group specific resource bundle
	 * @param rscClassName class name of the group specific resource bundle
	 * @param locale
	 */
	public StorageResource(String rscClassName, Locale locale)
	{
		if(locale==null)
		{
			locale = Locale.getDefault();
		}

		// Only the message bundle is replaced; s_bundle keeps its previous bundle. A missing
		// bundle throws MissingResourceException.
		m_bundle = ResourceBundle.getBundle (rscClassName, locale);
	}
	/**
	 * gives the message from the resource bundle
	 * @param key
	 * @return
	 */
	public static final String getMessage(String key)
	{   
		// Message keys are looked up in m_bundle, while the getString methods below use s_bundle.
		return Resource.getMessage (m_bundle,key);
	}

	/**
	 * It returns the message.
	 * @param key - the key to be looked up inside the Resource bundle.
	 * @param arguments - array of arguments to be passed.
	 * @return
	 */
	public static final String getMessage(String key, Object[] arguments)
	{
		return Resource.getMessage(m_bundle,key,arguments);
	}

	/**
	 * It returns the message.
	 * @param key - the key to be looked up inside the Resource bundle.
	 * @param argument - argument to be passed.
	 * @return
	 */
	public static final String getMessage(String key, String argument)
	{
		return Resource.getMessage(m_bundle,key,argument);
	}
	
	/**
	 * gives the message from the resource bundle
	 * @param key
	 * @return
	 */
	public static final String getString(String key)
	{   
		return Resource.getMessage (s_bundle,key);
	}

	/**
	 * It returns the message.
	 * @param key - the key to be looked up inside the Resource bundle.
	 * @param arguments - array of arguments to be passed.
	 * @return
	 */
	public static final String getString(String key, Object[] arguments)
	{
		return Resource.getMessage(s_bundle,key,arguments);
	}

	/**
	 * It returns the message.
	 * @param key - the key to be looked up inside the Resource bundle.
	 * @param argument - argument to be passed.
	 * @return
	 */
	public static final String getString(String key, String argument)
	{
		return Resource.getMessage(s_bundle,key,argument);
	}
}
