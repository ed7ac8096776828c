package oracle.sysman.emdrep.jobs.procedure.xml.upgrade.upg_11_1_to_11_2;

import oracle.sysman.emSDK.core.paf.ExecutionPrivilege;

/**
 * This class helps us construct a unique identity for a set of steps running with a specific privilege
 *
 */
public class StepPrivilegeInfo
{
	private static final String SEPARATOR = ":";
	private static final String EMPTY = ""; //NOPMD
	private final ExecutionPrivilege m_runAsType;
	private final String m_runAsCmd;
	private final String m_runAsUser;
	private final String m_profile;
	private final String m_uid;

	/**
	 * Creates the default, normal execution privileges
	 */
	public StepPrivilegeInfo()
	{
		this(ExecutionPrivilege.NORMAL, null, null, null);
	}

	/**
	 * @param priv how the command is expected to run
	 * @param command the command, if any
	 * @param user the user, if any
	 */
	public StepPrivilegeInfo(ExecutionPrivilege priv, String command, String user)
	{
		this(priv, command, user, null);
	}

	/**
	 * Represents sudo execution
	 * @param command if present, the OS command for sudo execution
	 * @param user if present, the user as whom the command would be running
	 */
	public StepPrivilegeInfo(String command, String user)
	{
		this(ExecutionPrivilege.SUDO, command, user, null);
	}

	/**
	 * Represents PAM execution
	 * @param command the PAM command
	 * @param user the user as whom the command would be running
	 * @param profile the profile
	 */
	public StepPrivilegeInfo(String command, String user, String profile)
	{
		this(ExecutionPrivilege.PAM, command, user, profile);
	}

	/**
	 * @param priv the name of the privilege type
	 * @param command the command to be executed
	 * @param user the user as whom the command would be running
	 * @param profile the profile
	 */
	public StepPrivilegeInfo(String priv, String command, String user, String profile)
	{
		this(ExecutionPrivilege.valueOf(priv), command, user, profile);
	}

	/**
	 * Represents an invocation that could be making use of privileges; a null type means normal execution,
	 * which ignores the other values
	 * @param priv the type of the privilege
	 * @param command the command to be executed
	 * @param user the user as whom the command would be running
	 * @param profile the profile
	 */
	public StepPrivilegeInfo(ExecutionPrivilege priv, String command, String user, String profile)
	{
		// A null type falls back to NORMAL, which discards command, user and profile so that all
		// normal steps share one identity.
		if (priv == null)
		{
			priv = ExecutionPrivilege.NORMAL;
		}
		m_runAsType = priv;
		if(priv == ExecutionPrivilege.NORMAL)
		{
			m_runAsCmd = EMPTY;
			m_runAsUser = EMPTY;
			m_profile = EMPTY;
		}
		else
		{
			// Values are trimmed and nulls become empty, so values differing only by surrounding
			// whitespace give the same uid.
			m_runAsCmd = getNonNull(command);
			m_runAsUser = getNonNull(user);
			m_profile = getNonNull(profile);
		}
		m_uid = generateUID();
	}

	/**
	 * @return get the privilege based execution type
	 */
	public ExecutionPrivilege getRunAs()
	{
		return m_runAsType;
	}

	/**
	 * @return get the command that needs to run with elevated privileges
	 */
	public String getCommand()
	{
		return m_runAsCmd;
	}

	/**
	 * ex: root or oracle
	 * @return the user as whom the execution is taking place
	 */
	public String getUser()
	{
		return m_runAsUser;
	}

	/**
	 * @return the profile
	 */
	public String getProfile()
	{
		return m_profile;
	}

	/**
	 * Used to uniquely identify the privileges
	 * @return the uid to be used for looking up
	 */
	public String getUID()
	{
		return m_uid;
	}

	@Override
	public int hashCode()
	{
		return m_uid.hashCode();
	}

	@Override
	public String toString()
	{
		return m_uid;
	}

	@Override
	public boolean equals(Object o)
	{
		if(! (o instanceof StepPrivilegeInfo))
		{
			return false;
		}
		else
		{
			// Equality and hashing go by the uid alone, so two instances with the same type,
			// command, user and profile are equal.
			return m_uid.equals(((StepPrivilegeInfo)o).m_uid);
		}
	}

	private final String generateUID()
	{
		StringBuilder buf = new StringBuilder();
		// Every part keeps its place, empty or not, so SUDO with user "root" gives "SUDO::root:".
		// A command-only entry thus differs from a user-only entry, since parts carry their
		// position.
		buf.append(this.m_runAsType);
		append(buf, m_runAsCmd);
		append(buf, m_runAsUser);
		append(buf, m_profile);
		return buf.toString();
	}

	private static void append(StringBuilder buf, String s)
	{
		if(! EMPTY.equals(s))
		{
			buf.append(SEPARATOR).append(s);
		}
		else
		{
			buf.append(SEPARATOR);
		}
	}

	private static String getNonNull(String s)
	{
		return s == null ? EMPTY : s.trim();
	}
}
