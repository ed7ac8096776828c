package oracle.sysman.cat.cba.mds.jaxb;

/**
 * Holds a single Key child, not a list.
 */
public interface KeysType 
{
/**
 *
 * @param value oracle.sysman.cat.cba.mds.jaxb.KeyType
 * @return void
 */
void setKey(KeyType value);

/**
 *
 * @return oracle.sysman.cat.cba.mds.jaxb.KeyType
 */
KeyType getKey();


}
