/*
 * Holds the metadata for one launch point: its name, folder id, description, type code, URL,
 * plug-in id, and the message-catalog keys for its name and description. The display getters build
 * a DBResourceKey from an nlsid and a subsystem and localize it to the JVM's default locale,
 * falling back to a plain string when either part is missing. Apart from those lookups and the
 * string-to-type mapping, the class only stores and returns its fields.
 */
package oracle.sysman.swlib.impl.component.metadata;

import java.util.Locale;

import oracle.sysman.swlib.common.util.DBResourceKey;

public class LaunchPoint
{
	/**
	 * Stays null until the full constructor or setId sets it; getId reports an unset id as -1.
	 */
	private Integer m_id;
	private String m_name;
	private String m_directoryId;
	private String m_defaultName;
	private String m_nameSubsystem;
	private String m_nameNlsid;
	private String m_description;
	private String m_descriptionSubsystem;
	private String m_descriptionNlsid;
	private Integer m_type;
	private String m_url;
	private String m_pluginId;

	/**
	 * The codes are public static and not final, so any code can reassign them; setTypeStr and the
	 * type checks read the current values.
	 */
	public static int TYPE_UKNOWN = 0;

	public static int TYPE_TOOLBAR = 1;

	/**
	 * The only type string that setTypeStr recognizes.
	 */
	public static String TYPE_TOOLBAR_STR = "toolbar";

	/**
	 * Sets only the name, folder id and description, so getId returns -1, getType returns null,
	 * and getDisplayName returns null until a default name is set.
	 */
	public LaunchPoint(String name, String directoryId, String description)
	{
		m_name = name;
		m_directoryId = directoryId;
		m_description = description;
	}

	/**
	 * The caller supplies both parts of each message key: the subsystem and the nlsid for the
	 * name, and the same pair for the description.
	 */
	protected LaunchPoint(Integer id, String name, String directoryId, String description, String defaultName,
			String nameSubsystem, String nameNlsid, String descSubsystem, String descNlsid, Integer type, String url,
			String pluginId)
	{
		m_id = id;
		m_name = name;
		m_directoryId = directoryId;
		m_description = description;
		m_defaultName = defaultName;
		m_nameNlsid = nameNlsid;
		m_nameSubsystem = nameSubsystem;
		m_descriptionNlsid = descNlsid;
		m_descriptionSubsystem = descSubsystem;
		m_type = type;
		m_url = url;
		m_pluginId = pluginId;
	}

	public String getName()
	{
		return m_name;
	}

	public void setName(String name)
	{
		m_name = name;
	}

	public String getDirectoryId()
	{
		return m_directoryId;
	}

	public void setDirectoryId(String directoryId)
	{
		m_directoryId = directoryId;
	}

	public Integer getType()
	{
		return m_type;
	}

	public void setType(Integer type)
	{
		m_type = type;
	}

	/**
	 * The match is exact and case-sensitive: "toolbar" gives TYPE_TOOLBAR (1), while "Toolbar" or
	 * any other string gives TYPE_UKNOWN (0). A null argument throws NullPointerException because
	 * equals is called on it.
	 */
	public void setTypeStr(String type)
	{
		if (type.equals(TYPE_TOOLBAR_STR))
		{
			m_type = TYPE_TOOLBAR;
		}
		else
		{
			m_type = TYPE_UKNOWN;
		}
	}

	/**
	 * @return the url
	 */
	public String getUrl()
	{
		return m_url;
	}

	/**
	 * @param url
	 *            the url to set
	 */
	public void setUrl(String url)
	{
		m_url = url;
	}

	/**
	 * @param descriptionSubsystem
	 *            the descriptionSubsystem to set
	 */
	public void setDescriptionSubsystem(String descriptionSubsystem)
	{
		m_descriptionSubsystem = descriptionSubsystem;
	}

	/**
	 * @return the descriptionSubsystem
	 */
	public String getDescriptionSubsystem()
	{
		return m_descriptionSubsystem;
	}

	/**
	 * @param nameSubsystem
	 *            the nameSubsystem to set
	 */
	public void setNameSubsystem(String nameSubsystem)
	{
		m_nameSubsystem = nameSubsystem;
	}

	/**
	 * @return the nameSubsystem
	 */
	public String getNameSubsystem()
	{
		return m_nameSubsystem;
	}

	/**
	 * Reads the same field as getDirectoryId, and setDirectory writes the same field as
	 * setDirectoryId.
	 */
	public String getDirecotory()
	{
		return m_directoryId;
	}

	public void setDirectory(String directoryId)
	{
		this.m_directoryId = directoryId;
	}

	public void setDescription(String description)
	{
		m_description = description;
	}

	public String getDescription()
	{
		return m_description;
	}

	/**
	 * Localizes only when both the nlsid and the subsystem are set. For example, nlsid "N1" with
	 * subsystem "S1" gives the key "N1@S1", and m_description is passed as its fallback text;
	 * otherwise m_description is returned unchanged.
	 */
	public String getDisplayDescription()
	{
		if ((m_descriptionNlsid != null) && (m_descriptionSubsystem != null))
		{
			DBResourceKey key = new DBResourceKey(m_descriptionNlsid + "@" + m_descriptionSubsystem, m_description);
			return key.localize(Locale.getDefault());
		}
		return m_description;
	}

	/**
	 * @return the id
	 */
	public Integer getId()
	{
		if (m_id == null)
		{
			// Returns a sentinel of -1 instead of null, so callers cannot tell an unset id from a
			// stored -1.
			return new Integer(-1);
		}
		return m_id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	protected void setId(Integer id)
	{
		m_id = id;
	}

	/**
	 * @param descriptionNlsid
	 *            the descriptionNlsid to set
	 */
	public void setDescriptionNlsid(String descriptionNlsid)
	{
		m_descriptionNlsid = descriptionNlsid;
	}

	/**
	 * @return the descriptionNlsid
	 */
	public String getDescriptionNlsid()
	{
		return m_descriptionNlsid;
	}

	/**
	 * @param nameNlsid
	 *            the nameNlsid to set
	 */
	public void setNameNlsid(String nameNlsid)
	{
		m_nameNlsid = nameNlsid;
	}

	/**
	 * @return the nameNlsid
	 */
	public String getNameNlsid()
	{
		return m_nameNlsid;
	}

	/**
	 * @return the displayName
	 */
	public String getDisplayName()
	{
		// Builds its key the same way as getDisplayDescription, but falls back to m_defaultName
		// rather than m_name. A launch point with a name but no default name and no message key
		// therefore displays as null.
		if ((m_nameNlsid != null) && (m_nameSubsystem != null))
		{
			DBResourceKey key = new DBResourceKey(m_nameNlsid + "@" + m_nameSubsystem, m_defaultName);
			return key.localize(Locale.getDefault());
		}
		return m_defaultName;
	}

	/**
	 * @return the defaultName
	 */
	public String getDefaultName()
	{
		return m_defaultName;
	}

	/**
	 * @param defaultName
	 *            the defaultName to set
	 */
	public void setDefaultName(String defaultName)
	{
		m_defaultName = defaultName;
	}

	/**
	 * @param pluginId
	 *            the plug-in id
	 */
	public void setPluginId(String pluginId)
	{
		m_pluginId = pluginId;
	}

	/**
	 * @return the pluginId
	 */
	public String getPluginId()
	{
		return m_pluginId;
	}

}
