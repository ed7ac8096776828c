/*
 * Parses a "major.minor" manifest version into two ints and orders such versions, with two shared
 * constants for 1.0 and 1.1 built once when the class loads.
 */
package oracle.sysman.ccr.ocmSDK.component;

import org.apache.regexp.RE;
import org.apache.regexp.RESyntaxException;

class ManifestVersion
{

	private int m_nMajorVer = -1;
	private int m_nMinorVer = -1;

	public static final int EQUAL = 0;
	public static final int LESS_THAN = -1;
	public static final int GREATER_THAN = 1;

	/**
	 * These stay null if building them in the static block fails, since both exceptions there are
	 * swallowed.
	 */
	public static ManifestVersion CCR_MANIFEST_VER_1_0 = null;
	public static ManifestVersion CCR_MANIFEST_VER_1_1 = null;

	private static RE s_versionPattern = null;

	static
	{
		try
		{
			// Anchored at both ends, so "1.0" matches but "1.0.1" or " 1.0" do not.
			s_versionPattern = new RE("^(\\d+)\\.(\\d+)$");
			CCR_MANIFEST_VER_1_0 = new ManifestVersion("1.0");
			CCR_MANIFEST_VER_1_1 = new ManifestVersion("1.1");

		}
		catch (RESyntaxException e)
		{
		}
		catch (InvalidComponentException e1)
		{
		}
	}

	ManifestVersion(String strVer) throws InvalidComponentException
	{
		// Locks the class because all instances share one RE whose groups are read after match.
		synchronized (ManifestVersion.class)
		{
			if (s_versionPattern.match(strVer))
			{
				String strMajor = s_versionPattern.getParen(1);
				String strMinor = s_versionPattern.getParen(2);
				m_nMajorVer = Integer.parseInt(strMajor);
				m_nMinorVer = Integer.parseInt(strMinor);
			}
			else
			{
				throw new InvalidComponentException("Oracle Configuration Manager Component package manifest version (" + strVer + ") is invalid.");
			}
		}
	}

	/**
	 * Major decides when it differs; only equal majors fall through to the minor result, e.g. 1.1
	 * against 1.0 gives 1, and 2.0 against 1.9 gives GREATER_THAN.
	 */
	public int compare(ManifestVersion ver)
	{
		int major_result = compare(getMajorVersion(), ver.getMajorVersion());
		int minor_result = compare(getMinorVersion(), ver.getMinorVersion());

		if (major_result == 0 && minor_result == 0)
		{
			return ManifestVersion.EQUAL;
		}
		else if (major_result == 1)
		{
			return ManifestVersion.GREATER_THAN;
		}
		else if (major_result == -1)
		{
			return ManifestVersion.LESS_THAN;
		}
		else
			return minor_result;

	}

	private int compare(int ver1, int ver2)
	{
		if (ver1 < ver2)
		{
			return ManifestVersion.LESS_THAN;
		}
		else if (ver1 == ver2)
		{
			return ManifestVersion.EQUAL;
		}
		else
			return ManifestVersion.GREATER_THAN;
	}

	private int getMajorVersion()
	{
		return m_nMajorVer;
	}

	private int getMinorVersion()
	{
		return m_nMinorVer;
	}

}
