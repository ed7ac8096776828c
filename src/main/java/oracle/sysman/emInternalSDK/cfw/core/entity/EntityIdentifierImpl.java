/*
 * Wraps one key string that is fixed at construction, and compares and hashes identifiers by that
 * key alone.
 */
package oracle.sysman.emInternalSDK.cfw.core.entity;

/**
 * Identifies one entity of the cloud framework by its key.
 */
public class EntityIdentifierImpl implements EntityIdentifier
{
  private final String m_key;

  public EntityIdentifierImpl(String key)
  {
    m_key = key;
  }

  public String getKey()
  {
    return m_key;
  }

  @Override
  public boolean equals(Object other)
  {
    // Equal to any EntityIdentifier with the same key, including other implementations; two null
    // keys are equal, and a null key hashes to 0 to match.
    return (other instanceof EntityIdentifier) &&
      ((m_key == null) ? ((EntityIdentifier) other).getKey() == null
                       : m_key.equals(((EntityIdentifier) other).getKey()));
  }

  @Override
  public int hashCode()
  {
    return (m_key == null) ? 0 : m_key.hashCode();
  }

  @Override
  public String toString()
  {
    return m_key;
  }
}
