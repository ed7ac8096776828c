package oracle.sysman.emas.model.wsm;

import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * 
 * <Pre>
 * 
 * This is base class for LOV data.
 * 
 * 
 * </pre>
 * 
 */
public abstract class AbstractLOV
{
	/**
	 * Static, so every LOV subclass shares one bundle, and each constructor or locale reload
	 * replaces it for all instances.
	 */
	private static ResourceBundle m_bundle = null;

	/**
	 * Lists of Values (LOV), one per bundle locale.
	 */
	private Map<Locale, Hashtable<String, String>> m_lov_MAP;

	/**
	 * String array used to store display orders.
	 */
	private String[] m_order = new String[0];

	/**
	 * Constructor.
	 * 
	 * @param className
	 *            the class name where the data defined in NLS
	 */
	public AbstractLOV(String className)
	{
		m_bundle = ResourceBundle.getBundle(className, NLSUtil.getClientLocale());
	}

	/**
	 * Empties each per-locale table and then the map; the next getLOV call reloads from the
	 * bundle.
	 */
	public void release()
	{
		if (m_lov_MAP != null && !m_lov_MAP.isEmpty())
		{
			for (Locale key : m_lov_MAP.keySet())
			{
				m_lov_MAP.get(key).clear();
			}
			m_lov_MAP.clear();
		}

	}

	public void refresh()
	{
		release();
		getLOV();

	}

	/**
	 * Constructor
	 * 
	 * @param className
	 *            the class name where the data defined in NLS
	 * @param locale
	 *            the locale of the resource bundle
	 */
	protected AbstractLOV(String className, Locale locale)
	{
		m_bundle = ResourceBundle.getBundle(className, locale);
	}

	/**
	 * Finds and returns the display value for the specified description index (name).
	 * 
	 * @param name
	 *            a description index (name)
	 * @return the display value for the specified description index(name)
	 */
	public String getDVByName(String name)
	{
		Hashtable<String, String> l_lov = getLOV();
		if (!l_lov.containsKey(name))
		{
			return null;
		}

		return l_lov.get(name);
	}

	/**
	 * Gets the lov data defined in abstract LOV class.
	 * 
	 * @return the LOV definition data.
	 */
	protected abstract String[][] getLOVDef();

	/**
	 * Gets lov type defined in abstract LOV class.
	 * 
	 * @return LOV type
	 */

	public abstract String getLOVType();

	/**
	 * Gets the LOV. If the MAP has no data for the bundle locale, it is loaded from the resource bundle.
	 * 
	 * @return the lov data.
	 */
	private Hashtable<String, String> getLOV()
	{
		reloadResourceBundleIfClientLocaleChanged();

		// Tables are kept per bundle locale, so a change of client locale loads a fresh table and
		// keeps the old ones.
		Locale lbundleLocale = m_bundle.getLocale();
		if (m_lov_MAP == null || m_lov_MAP.isEmpty())
		{
			if (m_lov_MAP == null)
			{
				m_lov_MAP = new HashMap<Locale, Hashtable<String, String>>();
			}

			m_lov_MAP.put(lbundleLocale, fetchLOV());

		}
		else
		{

			if (m_lov_MAP.get(lbundleLocale) == null)
			{
				m_lov_MAP.put(lbundleLocale, fetchLOV());
			}
			else if (m_lov_MAP.get(lbundleLocale).isEmpty())
			{
				// An emptied table, as left by release, is treated like a missing one and
				// refetched.
				m_lov_MAP.remove(lbundleLocale);
				m_lov_MAP.put(lbundleLocale, fetchLOV());
			}

		}
		return m_lov_MAP.get(lbundleLocale);

	}

	/**
	 * Each definition row is {name, bundle key, order index}. The indexes must be a permutation of
	 * 0..n-1: an out-of-range index throws, and a repeated one leaves a null slot.
	 */
	private Hashtable<String, String> fetchLOV()
	{
		Hashtable<String, String> l_lov = new Hashtable<String, String>();
		String[][] s = getLOVDef();
		// m_order is rebuilt on every fetch, so it follows the most recently loaded locale.
		m_order = (String[]) Array.newInstance(String.class, s.length);
		for (int i = 0; i < s.length; i++)
		{
			l_lov.put(s[i][0], m_bundle.getString(s[i][1]));
			m_order[Integer.parseInt(s[i][2])] = s[i][0];
		}
		return l_lov;
	}

	/**
	 * Gets the (value) from LOV.
	 * 
	 * @param order
	 *            the lov order id.
	 * @return the value of LOV.
	 */
	public String getDVByOrder(int order)
	{

		Hashtable<String, String> l_lov = getLOV();
		// An order outside 0..length-1 throws ArrayIndexOutOfBoundsException.
		String name = m_order[order];
		if (!l_lov.containsKey(name))
		{
			return null;
		}

		return l_lov.get(name);
	}

	/**
	 * Gets the name from LOV.
	 * 
	 * @param dv
	 *            the value .
	 * @return the name of the defined LOV
	 */
	public String getNameByDV(String dv)
	{
		String name = null;
		String value = null;

		Enumeration<String> namesEnum = null;
		Hashtable<String, String> l_lov = getLOV();
		// Linear scan, first match wins, so duplicate display values give whichever name the table
		// yields first.
		for (namesEnum = (l_lov.keys()); namesEnum.hasMoreElements();)
		{
			name = namesEnum.nextElement();
			value = l_lov.get(name);

			if (value.equals(dv))
			{
				return name;
			}
		}
		return null;
	}

	/**
	 * Gets a 2D array object that has LOV list in order
	 * 
	 * @return a 2D array that stores (name - value) of LOV .
	 */
	public String[][] getNameDVPairInOrder()
	{
		Hashtable<String, String> l_lov = getLOV();
		// Sized from the table but filled from m_order; the two lengths are equal only while
		// definition names are unique.
		String[][] nameDV = (String[][]) Array.newInstance(String.class, l_lov.size(), 2);
		for (int i = 0; i < m_order.length; i++)
		{
			nameDV[i][0] = m_order[i];
			nameDV[i][1] = l_lov.get(nameDV[i][0]);

		}
		return nameDV;
	}

	/**
	 * Gets a DV array that has LOV list in order
	 * 
	 * @return a 1D array that stores (DV) of LOV .
	 */
	public String[] getDVListInOrder()
	{
		Hashtable<String, String> l_lov = getLOV();
		String[] dv = (String[]) Array.newInstance(String.class, l_lov.size());

		for (int i = 0; i < m_order.length; i++)
		{
			dv[i] = l_lov.get(m_order[i]);
		}
		return dv;

	}

	private void reloadResourceBundleIfClientLocaleChanged()
	{
		if (!m_bundle.getLocale().equals(NLSUtil.getClientLocale()))
		{
			// The base name is recovered from the class name of the current bundle, for example
			// ModelLOVMsgBundle_fr gives ModelLOVMsgBundle; this assumes the base name itself has
			// no underscore.
			m_bundle = ResourceBundle.getBundle(getResourceBundleClassName(m_bundle), NLSUtil.getClientLocale());
		}
	}

	/*
	 * Get the Resource bundle class file name.
	 */
	private String getResourceBundleClassName(ResourceBundle presourceBundle)
	{
		// get resource bundle class name Eg: oracle.sysman.emas.rsc.model.ModelLOVMsgBundle
		String lbundleName = new String(presourceBundle.getClass().getName());
		// remove locale from the name
		String[] lbundleNameParts = lbundleName.split("_");// $NON-NLS-1$
		// return the class name of Resource bundle class file
		return lbundleNameParts[0];
	}
}
