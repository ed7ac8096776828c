/*
 * Holds one credential attribute as a name and a char-array value. The array is copied on
 * construction, on set and on every read, so callers never share the stored buffer.
 */
package oracle.sysman.core.sec.credstore;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;

public class EMCredentialAttributeImpl implements EMCredentialAttribute
{
  private String m_attributeName = null;
  private char[] m_attributeValue = null;

  public EMCredentialAttributeImpl(String attname, char[] attval)
  {
    m_attributeName = attname;
    // A null attval throws NullPointerException here because its length is read.
    m_attributeValue = new char[attval.length];
    System.arraycopy(attval,0,m_attributeValue,0,attval.length);
  }

  public String getAttributeName()
  {
    return m_attributeName;
  }

  public char[] getAttributeValue()
  {
    // Each call returns a fresh copy, so overwriting the result leaves the stored value intact.
    char[] retval = new char[m_attributeValue.length];
    System.arraycopy(m_attributeValue,0,retval,0,m_attributeValue.length);
    return retval;
  }

  public void setAttributeValue(char[] attval)
  {
    m_attributeValue = new char[attval.length];
    System.arraycopy(attval,0,m_attributeValue,0,attval.length);
  }

}
