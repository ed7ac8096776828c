/*
 * Declares access to the single Key child element of a Keys element.
 */
package oracle.sysman.cat.cba.mds.chargeitem.jaxb;

public interface KeysType
{

  //
  // Element Setter / Getter
  //
  public void setKey(KeyType value);

  public KeyType getKey();
}
