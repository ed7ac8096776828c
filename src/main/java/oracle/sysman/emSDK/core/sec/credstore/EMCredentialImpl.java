/*
 * Holds one credential as a target type, a credential type and an ordered attribute list. The
 * constructor checks these against the credential type's metadata. It fetches that metadata once
 * and reuses it to validate later value changes and to derive the username. Provider attributes
 * can be merged in for a time: addProviderAttributes returns a snapshot that resetAttributes puts
 * back, and removeProviderAttributesFromCred strips attributes by name.
 */
package oracle.sysman.emSDK.core.sec.credstore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import oracle.sysman.core.sec.credstore.EMCredentialAttributeImpl;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetaData;

public class EMCredentialImpl implements EMCredential {
  private String m_targetType = "";

  private String m_credTypeName = "";

  /**
   * Kept in insertion order; the constructor stores the caller's list itself, so additions made
   * here are seen by whoever passed it in.
   */
  private List<EMCredentialAttribute> m_attribs = new Vector<EMCredentialAttribute>();

  private EMCredTypeMetaData m_credTypeMetaData = null;

  /**
   * Derived from the attributes through the metadata, and afterwards replaced only by a non-empty
   * derived value, never by setAttributeValue.
   */
  private String m_username = null;

  // Whether the data has been only minimally fetched.
  private boolean m_shallowFetch = false;

  /**
   * A null target type, credential type or attribute list is rejected with InvalidInput and a
   * message id. Otherwise the arguments are stored and the metadata steps run in order: the
   * storage check, the metadata fetch, attribute validation, then the username lookup.
   */
  public EMCredentialImpl(String targetType, String credType, List<EMCredentialAttribute> atts)
    throws EMCredentialException {
    if (targetType == null) {
      throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput,
                                      "Target type cannot be null", "TARGET_TYPE_NOT_SET");
    }

    if (credType == null) {
      throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput,
                                      "Credential type cannot be null", "CRED_TYPE_NULL");
    }

    if (atts == null) {
      throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput,
                                      "Attributes cannot be null", "ATTRIBUTES_NULL");
    }

    m_targetType = targetType;
    m_credTypeName = credType;
    m_attribs = atts;

    oracle.sysman.core.sec.credstore.EMCredentialUtil.checkIfStorageCredtype(targetType, credType);

    m_credTypeMetaData = oracle.sysman.core.sec.credstore.EMCredentialUtil.getCredTypeMetaData(targetType, credType);

    oracle.sysman.core.sec.credstore.EMCredentialUtil.validateCredAttributes(m_credTypeMetaData, atts);

    m_username = oracle.sysman.core.sec.credstore.EMCredentialUtil.getUsername(m_credTypeMetaData, atts);
    
  }

  public String getTargetType() {
    return m_targetType;
  }

  public String getCredTypeName() {
    return m_credTypeName;
  }

  public List<String> getAttributeNames() {
    Vector<String> v = new Vector<String>();
    Iterator it = m_attribs.iterator();
    while (it.hasNext()) {
      EMCredentialAttribute att = (EMCredentialAttribute) it.next();
      v.addElement(att.getAttributeName());
    }
    return v;
  }

  /**
   * Returns the value of the first attribute whose name equals the argument exactly
   * (case-sensitive), or null when none matches.
   */
  public char[] getAttributeValue(String name) throws IllegalArgumentException {
    Iterator it = m_attribs.iterator();
    while (it.hasNext()) {
      EMCredentialAttribute att = (EMCredentialAttribute) it.next();
      if (att.getAttributeName().equals(name)) {
        return att.getAttributeValue();
      }
    }
    return null;
  }

  /**
   * Validation runs first, on a throwaway attribute, so a rejected value leaves the list
   * untouched. A matching attribute is then updated in place; otherwise a new one is appended.
   */
  public void setAttributeValue(String name, char[] val) throws IllegalArgumentException,
    EMCredentialException {

    // Validate the new value against the credential type metadata
    EMCredentialAttribute a_att = new EMCredentialAttributeImpl(name, val);
    m_credTypeMetaData.validateParam(a_att);

    Iterator it = m_attribs.iterator();
    while (it.hasNext()) {
      EMCredentialAttributeImpl att = (EMCredentialAttributeImpl) it.next();
      if (att.getAttributeName().equals(name)) {
        att.setAttributeValue(val);
        return;
      }
    }
    m_attribs.add(new EMCredentialAttributeImpl(name, val));

  }

  public String getTargetUsername() {
    return m_username;
  }

  public void validateCredential(EMCredentialInfo info) throws EMCredentialException {
  }

  /**
   * Only the name changes; the metadata fetched by the constructor still belongs to the earlier
   * credential type.
   */
  public void setCredTypeName(String m_credTypeName) {
    this.m_credTypeName = m_credTypeName;
  }

  /* (non-Javadoc)
   * @see oracle.sysman.emSDK.core.sec.credstore.EMCredential#getAttributes()
   */
  public List<EMCredentialAttribute> getAttributes() {
    return m_attribs;
  }
  
  /**
   * Adds each provider attribute whose name is not already present, so existing values win. For
   * example, with username and password present and provider attributes password and host, only
   * host is added. The returned list is a copy taken before the merge, meant for resetAttributes.
   */
  public List<EMCredentialAttribute> addProviderAttributes( List<EMCredentialAttribute> providerAttributes ) {
      List<EMCredentialAttribute> orig = new ArrayList<EMCredentialAttribute>(m_attribs);
      Set<String> existKeys = new HashSet<String>();
      for (EMCredentialAttribute ea: m_attribs) {
        existKeys.add(ea.getAttributeName());
      }
      for (EMCredentialAttribute pa: providerAttributes) {
        if (!existKeys.contains(pa.getAttributeName())) {
          m_attribs.add(pa);
        }
      }
      setUserNameFromAttributes(m_attribs);
      return orig;
  }
  
  /**
   * Only the list is replaced; a username picked up during the merge is kept.
   */
  public void resetAttributes( List<EMCredentialAttribute> origAttrs ) {
    m_attribs = origAttrs;
  }
  
  public void setShallowFetch( boolean shallowFetch ) {
    this.m_shallowFetch = shallowFetch;
  }
  
  /**
   * Denotes whether the data has been only minimally fetched.
   *
   * @return
   */
  public boolean shallowFetched() {
    return this.m_shallowFetch;
  }
  
  /**
   * Method to remove provider attributes from cred.
   *
   * @param providerAttributes
   */
  public void removeProviderAttributesFromCred( List<EMCredentialAttribute> providerAttributes ) {
      // Builds a new list of the attributes whose names appear nowhere in providerAttributes,
      // leaving the old list object as it was.
      List<EMCredentialAttribute> distinctAttributes = new ArrayList<EMCredentialAttribute>();
      Set<String> existKeys = new HashSet<String>();
      for (EMCredentialAttribute ea: providerAttributes) {
        existKeys.add(ea.getAttributeName());
      }
      for (EMCredentialAttribute pa: m_attribs) {
        if (!existKeys.contains(pa.getAttributeName())) {
          distinctAttributes.add(pa);
        }
      }      
      m_attribs = distinctAttributes;
      setUserNameFromAttributes(distinctAttributes);
      // Runs after the call on the remaining attributes, so a non-empty username found among the
      // provider attributes takes precedence.
      setUserNameFromAttributes(providerAttributes);
  }
  
  /**
   * Overwrites m_username only with a non-null, non-empty result, so a list without a username
   * keeps the current one.
   */
  private void setUserNameFromAttributes( List<EMCredentialAttribute> attributes ) {
    String attributeUsername = oracle.sysman.core.sec.credstore.EMCredentialUtil.getUsername(m_credTypeMetaData, attributes);
    if ( null != attributeUsername && attributeUsername.length() > 0 ) {
      m_username = attributeUsername;
    }
  }
}
