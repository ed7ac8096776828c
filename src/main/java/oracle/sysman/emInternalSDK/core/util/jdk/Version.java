package oracle.sysman.emInternalSDK.core.util.jdk;

/**
 * A dotted version such as "10.2.0.1", compared part by part as numbers, a missing part
 * counting as 0 ("3.0" equals "3.0.0"). It compares with another Version or with the text of
 * one. A null text is kept and compares lowest.
 */
public class Version implements Comparable
{
  private final String m_version;

  public Version(String version)
  {
    m_version = version;
  }

  public int compareTo(Object other)
  {
    String otherVersion = (other instanceof Version) ? ((Version)other).m_version : (String)other;
    if (m_version == null || otherVersion == null)
      return (m_version == null ? 0 : 1) - (otherVersion == null ? 0 : 1);

    String[] parts = m_version.trim().split("\\.");
    String[] otherParts = otherVersion.trim().split("\\.");
    for (int i = 0; i < Math.max(parts.length, otherParts.length); i++)
    {
      int cmp = Long.compare(part(parts, i), part(otherParts, i));
      if (cmp != 0)
        return cmp;
    }
    return 0;
  }

  private static long part(String[] parts, int i)
  {
    return (i < parts.length && parts[i].length() > 0) ? Long.parseLong(parts[i].trim()) : 0L;
  }

  public String toString()
  {
    return m_version;
  }
}
