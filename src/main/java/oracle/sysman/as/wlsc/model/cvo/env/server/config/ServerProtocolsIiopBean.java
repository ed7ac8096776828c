/*
 * Holds IIOP protocol settings as mutable properties of a ConsoleValueObject subclass: an enable
 * flag, a minor version, a transaction mechanism, character codesets, a default user and password
 * with a confirmation copy, a system security value, three boolean options, a template flag and
 * four Object-typed values. Each accessor reads or writes one field directly, with no checks and
 * no coupling between fields.
 */
package oracle.sysman.as.wlsc.model.cvo.env.server.config;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class ServerProtocolsIiopBean extends ConsoleValueObject
{
	private boolean iiopEnabled;
	/**
	 * Starts at 0 and takes any int unchecked.
	 */
	private int defaultMinorVersion;
	private String txMechanism;
	private String defaultCharCodeset;
	private String defaultWideCharCodeset;
	private String defaultIIOPUser;
	/**
	 * The password and its confirmation are held as plain Strings in separate fields; this class
	 * never compares them, so whether they match is not decided here.
	 */
	private String defaultIIOPPassword;
	private String confirmDefaultIIOPPassword;
	/**
	 * The only String field with a non-null starting value, "supported"; the other Strings read
	 * null until set.
	 */
	private String systemSecurity = "supported";
	private boolean useStatefulAuthentication;
	private boolean useFullRepositoryIdList;
	private boolean useSerialFormatVersion2;
	private boolean template = false;

	/**
	 * These four fields are typed Object, so a value of any type, or null, is stored and returned
	 * without a cast; nothing in this class ties them to the like-named String fields such as
	 * txMechanism or systemSecurity, so each is set and read on its own.
	 */
	private Object txmechanisms;
	private Object defaultCharCodeSets;
	private Object defaultWideCharCodeSets;
	private Object systemSecurites;

	public ServerProtocolsIiopBean()
	{

	}

	public boolean isTemplate()
	{
		return template;
	}

	public void setTemplate(boolean template)
	{
		this.template = template;
	}

	public String getSystemSecurity()
	{
		return systemSecurity;
	}

	public void setSystemSecurity(String systemSecurity)
	{
		this.systemSecurity = systemSecurity;
	}

	public boolean getIiopEnabled()
	{
		return iiopEnabled;
	}

	public void setIiopEnabled(boolean value)
	{
		iiopEnabled = value;
	}

	public int getDefaultMinorVersion()
	{
		return defaultMinorVersion;
	}

	public void setDefaultMinorVersion(int value)
	{
		defaultMinorVersion = value;
	}

	public String getTxMechanism()
	{
		return txMechanism;
	}

	public void setTxMechanism(String value)
	{
		txMechanism = value;
	}

	public String getDefaultCharCodeset()
	{
		return defaultCharCodeset;
	}

	public void setDefaultCharCodeset(String value)
	{
		defaultCharCodeset = value;
	}

	public String getDefaultWideCharCodeset()
	{
		return defaultWideCharCodeset;
	}

	public void setDefaultWideCharCodeset(String value)
	{
		defaultWideCharCodeset = value;
	}

	public String getDefaultIIOPUser()
	{
		return defaultIIOPUser;
	}

	public void setDefaultIIOPUser(String value)
	{
		defaultIIOPUser = value;
	}

	public String getDefaultIIOPPassword()
	{
		return defaultIIOPPassword;
	}

	public void setDefaultIIOPPassword(String value)
	{
		defaultIIOPPassword = value;
	}

	public String getConfirmDefaultIIOPPassword()
	{
		return confirmDefaultIIOPPassword;
	}

	public void setConfirmDefaultIIOPPassword(String value)
	{
		confirmDefaultIIOPPassword = value;
	}

	public boolean isUseStatefulAuthentication()
	{
		return useStatefulAuthentication;
	}

	public void setUseStatefulAuthentication(boolean useStatefulAuthentication)
	{
		this.useStatefulAuthentication = useStatefulAuthentication;
	}

	public boolean isUseFullRepositoryIdList()
	{
		return useFullRepositoryIdList;
	}

	public void setUseFullRepositoryIdList(boolean useFullRepositoryIdList)
	{
		this.useFullRepositoryIdList = useFullRepositoryIdList;
	}

	public boolean isUseSerialFormatVersion2()
	{
		return useSerialFormatVersion2;
	}

	public void setUseSerialFormatVersion2(boolean useSerialFormatVersion2)
	{
		this.useSerialFormatVersion2 = useSerialFormatVersion2;
	}

	public void setTxmechanisms(Object txmechanisms)
	{
		this.txmechanisms = txmechanisms;
	}

	public Object getTxmechanisms()
	{
		return txmechanisms;
	}

	public void setDefaultCharCodeSets(Object defaultCharCodeSets)
	{
		this.defaultCharCodeSets = defaultCharCodeSets;
	}

	public Object getDefaultCharCodeSets()
	{
		return defaultCharCodeSets;
	}

	public void setDefaultWideCharCodeSets(Object defaultWideCharCodeSets)
	{
		this.defaultWideCharCodeSets = defaultWideCharCodeSets;
	}

	public Object getDefaultWideCharCodeSets()
	{
		return defaultWideCharCodeSets;
	}

	public void setSystemSecurites(Object systemSecurites)
	{
		this.systemSecurites = systemSecurites;
	}

	public Object getSystemSecurites()
	{
		return systemSecurites;
	}
}
