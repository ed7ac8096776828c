/*
 * One credential attribute: a name with only a getter, and a char-array value that can be
 * replaced.
 */
package oracle.sysman.emSDK.core.sec.credstore;


/**
 * Implemented by EMCredentialAttributeImpl.
 */
public interface EMCredentialAttribute
{
  public String getAttributeName();

  public char[] getAttributeValue();

  public void setAttributeValue(char[] attval);
}
