package oracle.sysman.emInternalSDK.webservices.impl;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;
import javax.xml.namespace.QName;

import oracle.sysman.emInternalSDK.webservices.api.ArgType;
import oracle.sysman.emInternalSDK.webservices.api.ComplexArgType;
import oracle.sysman.emInternalSDK.webservices.util.SoapTestException;

/**
 * An abstract base class for implementing {@link oracle.sysman.emInternalSDK.webservices.api.ArgType} 
 *
 */
abstract class ArgTypeImpl implements ArgType {
  protected ArgType   m_parentArg         = null;
  protected boolean   m_isRequired        = true;
  protected ArrayList<ArgType> m_childElements   = null;
  protected List<SelectItem>     m_enumeration     = null;
  protected boolean   m_inChoice          = false;
  protected boolean   m_isChosen          = true;
  protected ArrayList<ArgType>  m_attributeList   = null;
  protected boolean   m_isAttr            = false;
  /**
   * Empty string means no node id; the enumeration subclass tests for exactly this value to pick
   * its item format.
   */
  protected String    m_nodeId            = "";


  /**
   * Indicates whether this is an Array Argument
   * @returns boolean indicating whether this is an Array Argument or not
   */
  public boolean isArray() {
    return false;
  }

  /**
   * Indicates whether this is an Enumeration Argument
   * @returns boolean indicating whether this is an Enumeration Argument or not
   */
  public boolean isEnum() {
    return false;
  }

  /**
   * Indicates whether this is a Complex Argument
   * @returns boolean indicating whether this is an Complex Argument or not
   */
  public boolean isComplex() {
    return false;
  }

  /**
   * Indicates whether this is a required Argument
   * @returns true if this argument is mandatory, false otherwise
   */
  public boolean isRequired() {
    return m_isRequired;
  }

  /**
   * Indicates whether this Complex Argument  has any Attributes.
   * @return boolean indicating whether the Complex Argument has any Attributes.
   */
  public boolean isHasAttribute() throws SoapTestException {
    return  false;
  }

  /**
   * Indicates whether this Argument is an Attribute
   * @return boolean indicating if this is an Attribute or not
   */
  public boolean isAttribute() {
    return m_isAttr;
  }

  public boolean isInChoice() {
    return m_inChoice;
  }

  public void setInChoice(boolean inChoice) {
    m_inChoice = inChoice;
  }

  public boolean isChosen() {
    return m_isChosen;
  }

  /**
   * Only selecting pushes this argument's value into a complex parent; clearing the flag leaves
   * whatever the parent already holds.
   */
  public void setChosen(boolean chosen) throws SoapTestException {
      m_isChosen = chosen;
      if (m_isChosen && m_parentArg != null && m_parentArg instanceof ComplexArgType) {
          ((ComplexArgType) m_parentArg).setChildElement(this,getName());
      }
  }
    
  public String getNodeId() {
    return m_nodeId;
  }
    
  public void setNodeId(String id) {
    m_nodeId = id;
  }
    

  public List<SelectItem> getEnumeration() throws SoapTestException {
    return m_enumeration;
  }

  /**
   * Get the QName of the Argument
   * @return QName representing the Argument.
   */
  public QName getQName() throws SoapTestException {
    return null;
  }

  /**
   * Get the simple-type name of the Argument
   */
  public String getTypeName() {
    return null;
  }

  protected void setRequired(boolean isRequired) {
    m_isRequired = isRequired;
  }

  /**
   * Gets all the contained elements in an Complex Argument, if Complex,
   * else the elements that were set, or null if none were
   */
  public ArrayList<ArgType>        getAllChildElements() throws SoapTestException  {
    return m_childElements;
  }

  public ArrayList<ArgType> getAttributes() throws SoapTestException {
        return m_attributeList;
  }

  public ArgType getParent() {
    return m_parentArg;
  }

  /**
   * Registering with a complex parent copies the current value into the parent's node at this
   * moment, so a later value change must call this again to be seen there.
   */
  public void setParent(ArgType parentArg) throws SoapTestException {
    m_parentArg = parentArg;
    if (m_parentArg instanceof ComplexArgType) {
      // Attributes go into the parent's attribute map by name; other arguments become named parts.
      if (!isAttribute()) {
        ((ComplexArgType) m_parentArg).setChildElement(this,getName());
      } else {
        ((ComplexArgType)m_parentArg).setAttributeElement(this.getName(),this.getValue());
      }
    }
  }

  public Object getValue() {
        return null;
    }
  
  /**
   * Does nothing here; subclasses that hold a value override it.
   */
  public void setValue(Object value) throws SoapTestException {
        
    }

  /**
   * -1 signals that no length applies to this argument kind.
   */
  public int getLength() {
    return -1;
  } 
}
