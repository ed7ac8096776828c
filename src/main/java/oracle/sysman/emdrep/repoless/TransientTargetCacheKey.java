/*
 * Identifies one transient cache entry by secure target name, type and logged-in user. Two keys
 * are equal only when all three strings are equal.
 */
package oracle.sysman.emdrep.repoless;

public final class TransientTargetCacheKey
{

  private String m_targetName;
  private String m_targetType;
  private String m_loginUser;

  public TransientTargetCacheKey(String targetName, String targetType, String loginUser)
  {
    // A blank or whitespace-only value is rejected as well as null, so equals and hashCode never
    // meet a null field.
    if (targetName == null || targetName.trim().length() == 0 || targetType == null
        || targetType.trim().length() == 0 || loginUser == null || loginUser.trim().length() == 0) {
      throw new IllegalArgumentException("Target name, type and login user can not be null");
    }
    m_targetName = targetName;
    m_targetType = targetType;
    m_loginUser = loginUser;
  }

  @Override
  public boolean equals(Object o)
  {
    if (o == null || !(o instanceof TransientTargetCacheKey))
      return false;

    TransientTargetCacheKey key = (TransientTargetCacheKey)o;

    return (m_targetName.equals(key.m_targetName) && m_targetType.equals(key.m_targetType) && m_loginUser.equals(key.m_loginUser));

  }

  @Override
  public int hashCode()
  {
    // Concatenation gives the same hash to ("ab","c","u") and ("a","bc","u"); equals still tells
    // them apart, so the two keys only share a bucket.
    return (m_targetName + m_targetType + m_loginUser).hashCode();
  }

  public String getSecureTargetName()
  {
    return m_targetName;
  }

  public String getSecureTargetType()
  {
    return m_targetType;
  }

  public String getLoginUser()
  {
    return m_loginUser;
  }

}
