/*
 * Name and value attribute of an entity, also carrying an NLS id and a display label, plus
 * constants naming the version, revision and OS platform attributes. A static table links numeric
 * platform ids to readable names, and convertToOSPlatformLabel uses it to turn a stored platform
 * id into text for display. An id that is not in the table comes back unchanged.
 */
package oracle.sysman.core.selfupdate.model;

import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityAttribute;

public class EntityAttributeImpl implements EntityAttribute
{
	/**
	 * The name, NLS id and display label constants come in groups of three, one group each for the
	 * version, revision and OS platform attributes.
	 */
	public static final String VERSION_NAME = "version";
	public static final String VERSION_NLSID = "";
	public static final String VERSION_LABEL = "Version";
	public static final String REVISION_NAME = "revision";
	public static final String REVISION_NLSID = "";
	public static final String REVISION_LABEL = "Revision";
	public static final String OSPLATFORM_NAME = "osplatform";
	public static final String OSPLATFORM_NLSID = "";
	public static final String OSPLATFORM_LABEL = "OS Platform";
	/**
	 * Pairs of platform id and display name, checked in order by convertToOSPlatformLabel. Every
	 * id in the table is distinct, so the first match is the only one. The ids are held as
	 * strings, which means a lookup compares text and does not compare numbers.
	 */
	private static final String[][] OSPLATFORM_LIST = {{"1", "HP OpenVMS VAX"},
        {"23", "Oracle Solaris on SPARC (64-bit)"},
        {"26", "Symbian EPOC"},
        {"30", "IBM z/OS on System z"},
        {"43", "IBM i on POWER Systems"},
        {"46", "Linux x86"},
        {"47", "x86 32 bit"},
        {"48", "x86 64 bit"},
        {"59", "HP-UX PA-RISC (64-bit)"},
        {"87", "HP Tru64 UNIX"},
        {"89", "HP OpenVMS Alpha"},
        {"173", "Oracle Solaris on x86 (32-bit)"},
        {"197", "HP-UX Itanium"},
        {"208", "Microsoft Windows Itanium (64-bit)"},
        {"209", "IBM: Linux on System z"},
        {"211", "IBM S/390 Based Linux (31-bit)"},
        {"212", "IBM AIX on POWER Systems (64-bit)"},
        {"214", "Linux Itanium"},
        {"226", "Linux x86-64"},
        {"227", "IBM: Linux on POWER Systems"},
        {"228", "FreeBSD - x86"},
        {"233", "Microsoft Windows x64 (64-bit)"},
        {"243", "HP OpenVMS Itanium"},
        {"267", "Oracle Solaris on x86-64 (64-bit)"},
        {"276", "Monta Vista x86"},
        {"277", "Monta Vista x86-64"},
        {"278", "HP-UX Itanium (32-bit)"},
        {"285", "Fujitsu BS2000/OSD (SX series)"},
        {"293", "Apple Mac OS X (Intel)"},
        {"297", "iTron"},
        {"299", "ia64"},
        {"303", "HP NonStop S-series (Guardian)"},
        {"304", "HP NonStop Itanium (Guardian)"},
        {"308", "HP NonStop Itanium (OSS)"},
        {"309", "Oracle JRockit Virtual Edition x86 (32-b"},
        {"311", "Oracle JRockit Virtual Edition x86-64 (6"},
        {"319", "IBM AIX on POWER Systems (32-bit)"},
        {"361", "Fujitsu BS2000/OSD (S series)"},
        {"421", "Apple Mac OS X (PowerPC)"},
        {"453", "Oracle Solaris on SPARC (32-bit)"},
        {"619", "Stratus PA-RISC VOS"},
        {"912", "Microsoft Windows (32-bit)"},
        {"999", "HP-UX PA-RISC (32-bit)"},
        {"1234", "NLS Generic Platform"},
        {"2000", "Generic Platform"},
        {"2234", "NLS Merged Translations"},
        {"3234", "NLS Pseudo Translation"}};

	/**
	 * The four fields start null when the no-argument constructor is used, and each setter
	 * replaces exactly one of them.
	 */
	private String m_name = null;
	private String m_value = null;
	private String m_nlsid = null;
	private String m_label = null;
	
	public EntityAttributeImpl()
	{
	}
	
	/**
	 * Sets all four fields in a single call, in name, value, NLS id and label order.
	 */
	public EntityAttributeImpl(String name, String value, String nlsid, String label)
	{
		m_name = name;
		m_value = value;
		m_nlsid = nlsid;
		m_label = label;
	}
	
	public void setName(String name)
	{
		m_name = name;
	}
	
	public String getName()
	{
		return m_name;
	}
	
	public void setValue(String value)
	{
		m_value = value;
	}
		
	public String getValue()
	{
		return m_value;
	}
	
	public void setNlsid(String nlsid)
	{
		m_nlsid = nlsid;
	}
	
	public String getNlsid()
	{
		return m_nlsid;
	}
	
	public void setLabel(String label)
	{
		m_label = label;
	}
	
	public String getLabel()
	{
		return m_label;
	}
	
	/**
	 * Scans the table linearly, comparing the id with equalsIgnoreCase. For example "46" returns
	 * "Linux x86", but "046" finds no match because the comparison is on text. A null id throws
	 * NullPointerException on the first comparison.
	 */
	public static String convertToOSPlatformLabel(String id)
	{
		for(String platform[] : OSPLATFORM_LIST)
		{
			if(id.equalsIgnoreCase(platform[0])) return platform[1];
		}
		// When no entry matches, the id itself is returned, so "5" comes back as "5".
		return id;
	}

}
