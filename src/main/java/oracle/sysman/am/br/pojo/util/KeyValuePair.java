package oracle.sysman.am.br.pojo.util;

/**
 * A key and its value, such as a message id and its localized text.
 */
public class KeyValuePair<K, V>
{
  private final K mKey;
  private final V mValue;

  public KeyValuePair(K key, V value)
  {
    this.mKey = key;
    this.mValue = value;
  }

  public K getKey()
  {
    return this.mKey;
  }

  public V getValue()
  {
    return this.mValue;
  }
}
