/*
 * Holds a job target as an immutable name and type pair whose equality and hash use both fields,
 * each of which may be null.
 */
package oracle.sysman.emSDK.job.model;

/**
 * A target that a job runs against, named by its name and type.
 */
public class JobTarget implements Target
{
  private final String m_name;
  private final String m_type;

  public JobTarget(String name, String type)
  {
    m_name = name;
    m_type = type;
  }

  public String getName()
  {
    return m_name;
  }

  public String getType()
  {
    return m_type;
  }

  public Object clone()
  {
    try
    {
      return super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      throw new IllegalStateException(e);
    }
  }

  public boolean equals(Object other)
  {
    if (!(other instanceof JobTarget))
      return false;
    JobTarget target = (JobTarget) other;
    return same(m_name, target.m_name) && same(m_type, target.m_type);
  }

  public int hashCode()
  {
    // A null field hashes as 0, matching same(), so two targets with null names and equal types
    // get equal hashes.
    return (null == m_name ? 0 : m_name.hashCode()) * 31 + (null == m_type ? 0 : m_type.hashCode());
  }

  public String toString()
  {
    return m_name + " (" + m_type + ")";
  }

  private static boolean same(String a, String b)
  {
    // Two nulls match; null never matches a non-null.
    return null == a ? null == b : a.equals(b);
  }
}
