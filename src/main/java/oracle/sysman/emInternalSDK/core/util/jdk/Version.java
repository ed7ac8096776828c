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

  /** Equal when they compare as equal, as hashed collections of versions need. */
  public boolean equals(Object other)
  {
    return (other instanceof Version) && compareTo(other) == 0;
  }

  /** The hash of the parts, less the trailing zero parts that compare as missing. */
  public int hashCode()
  {
    if (m_version == null)
      return 0;
    String[] parts = m_version.trim().split("\\.");
    int last = parts.length;
    while (last > 0 && part(parts, last - 1) == 0L)
      last--;
    int hash = 0;
    for (int i = 0; i < last; i++)
      hash = 31 * hash + Long.hashCode(part(parts, i));
    return hash;
  }

  public String toString()
  {
    return m_version;
  }
}
