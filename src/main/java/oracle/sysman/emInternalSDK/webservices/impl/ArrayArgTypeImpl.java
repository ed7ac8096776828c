/*
 * Wraps an array prototype as an editable argument. setArraySize fills m_childElements with new
 * element arguments from getElementType, and setArrayElements turns their values into an
 * ArrayNode. getValue refreshes that node from the children on every read. After a resize the
 * array registers again with a complex parent so the parent holds the new node. getArrayElements
 * returns a separate array that only setReturnArray fills.
 */
package oracle.sysman.emInternalSDK.webservices.impl;

import java.util.ArrayList;

import oracle.sysman.emInternalSDK.webservices.api.ArgType;
import oracle.sysman.emInternalSDK.webservices.api.ArrayArgType;
import oracle.sysman.emInternalSDK.webservices.api.ComplexArgType;
import oracle.sysman.emInternalSDK.webservices.util.SoapTestException;
import oracle.webservices.mdds.ArrayPrototype;
import oracle.webservices.mdds.AtomicPrototype;
import oracle.webservices.mdds.ComplexPrototype;
import oracle.webservices.mdds.Prototype;
import oracle.webservices.mdds.adt.ArrayNode;
import oracle.webservices.mdds.adt.DataTreeFactory;

/**
 * Implementation class for the ArrayArgType interface.
 */
class ArrayArgTypeImpl extends ArgTypeImpl implements ArrayArgType {
  private ArrayPrototype  m_prototype     = null;
  private String        m_argName         = null;
  private ArrayNode     m_node            = null;
  private ArgType[]          m_elements        = null;

  public ArrayArgTypeImpl(ArrayPrototype prototype, String argName) throws SoapTestException {
    m_prototype     = prototype;
    m_argName       = argName;
  }

  public String getName() {
    return m_argName;
  }

  /**
   * Each call builds a new element argument and attaches it to this array, just to read its type.
   */
  public String getType() throws SoapTestException {
    return getElementType().getType();
  }

  public ArgType getElementType() throws SoapTestException {
    Prototype baseProt    = null;
    ArgType argumentType = null;

    // The wrapper is chosen by the element prototype's kind and takes the array's own name. If the
    // kind is none of the three, argumentType stays null, setParent throws, and the failure
    // surfaces as SoapTestException.
    try {
     baseProt = m_prototype.getPrototype();
     if ( baseProt instanceof ComplexPrototype ) {
       argumentType = new ComplexArgTypeImpl ((ComplexPrototype) baseProt, m_argName);
     }
     if ( baseProt instanceof ArrayPrototype) {
       argumentType = new ArrayArgTypeImpl ((ArrayPrototype) baseProt, m_argName);
     }
     if ( baseProt instanceof AtomicPrototype) {
       argumentType = new SimpleArgTypeImpl ((AtomicPrototype) baseProt, m_argName);
     }
     ((ArgTypeImpl)argumentType).setParent(this);
    } catch (Exception ex) {
      throw new SoapTestException(ex);
    }
    return argumentType;
  }

  /**
   * Copies each child's current value into the node before returning it, so edits to elements
   * after setArraySize are seen. Returns null until a node has been built.
   */
  public Object getValue() {
      if ( m_childElements != null && m_node != null ) {
          int size = m_childElements.size();
          Object[] values = new Object[size];
          for ( int i=0; i<size; i++ ) {
              values[i] = m_childElements.get(i).getValue();
          }
          m_node.setValues(values);
      }
      return m_node;
  }

  public int getArraySize() {
    int ret = 0;
    // Children count only once a node exists, so a new array reports 0.
    if (m_node != null && m_childElements != null) {
      ret = m_childElements.size();
    }
    return ret;
  }

  /**
   * Sets the size of the given Array Argument, creating a new element for each slot.
   * @param size the size required; a negative size is treated as 0
   * @throws SoapTestException if the elements cannot be created
   */
  public void setArraySize(int size) throws SoapTestException {
    // A negative request is clamped, so -3 becomes 0. With 0 the child list is emptied but no new
    // node is made. With 2, any earlier children and their values are dropped, two new element
    // arguments are built, and both are passed to setArrayElements.
    size = size < 0 ? 0 : size;
    ArgType[] values = null;

    if (m_childElements == null) {
      m_childElements = new ArrayList<ArgType>();
    }
    m_childElements.clear();
    values = new ArgType[size];
    for ( int i=0; i<size; i++ ){
        values[i] = this.getElementType();
        m_childElements.add(values[i]);
    }

    setArrayElements(values);

    // Runs after the node is rebuilt so a complex parent records the new array, not the old one.
    if (m_parentArg != null && m_parentArg instanceof ComplexArgType) {
      ((ComplexArgType) m_parentArg).setChildElement(this,getName());
    }
  }

  /**
   * Sets the Array elements of the given Argument.
   * @param arrayElems array of  Argument elements
   * @throws SoapTestException if the array node cannot be built
   */
  public void setArrayElements(ArgType[] arrayElems) throws SoapTestException {
    Object[] values = null;
    try {
        // A null or empty array leaves the current node as it is. The elements themselves are not
        // stored; only their values go into a new node of matching size. Each element must be an
        // ArgTypeImpl, or the cast failure is wrapped.
        if ( arrayElems != null && arrayElems.length>0 ) {
            values = new Object[arrayElems.length];
            for ( int i=0; i<arrayElems.length; i++ ){
                values[i] = ((ArgTypeImpl) arrayElems[i]).getValue();
            }
            m_node = DataTreeFactory.newInstance().createArrayNode(values.length);
            m_node.setValues(values);
        }
    } catch (Exception ex) {
        throw new SoapTestException(ex);
    }
  }

  /**
   * Gets the Array elements of the given Argument.
   * @return ArgType[] array of  Argument elements
   */
  public ArgType[] getArrayElements() {
    return m_elements;
  }

  public boolean isArray() {
    return true;
  }

  public int getNumberOfDimensions() throws SoapTestException {
  int dim = 0;
  try {
    dim = m_prototype.getNumDimensions();
    } catch (Exception ex) {
    throw new SoapTestException(ex);
    }
    return dim;
  }
  public int getArrayType() throws SoapTestException {
  // The initial value is never returned, because the prototype call either replaces it or throws.
  // The same holds for the length queries below.
  int type = 45;
  try {
    type = m_prototype.getType();
    } catch (Exception ex) {
      throw new SoapTestException(ex);
    }
    return type;
  }
  public int getMinArraySize() throws SoapTestException {
  int minLen = 0;
  try {
    minLen = m_prototype.getMinLength();
    } catch (Exception ex) {
      throw new SoapTestException(ex);
    }
    return minLen;
  }
  public int getMaxArraySize() throws SoapTestException {
  int maxLen = 0;
  try {
    maxLen = m_prototype.getMaxLength();
    } catch (Exception ex) {
      throw new SoapTestException(ex);
    }
    return maxLen;
  }

  protected void setReturnArray(ArgType[] elems) {
    m_elements = elems;
  }
}
