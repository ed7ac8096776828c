/*
 * Wraps a complex schema type prototype as an editable argument whose value is a complex data node
 * built up through setters. The constructor takes the prototype's structure tree once and creates
 * the complex node, plus an array node when the tree is array-shaped. getAllChildElements builds
 * wrappers for parts and attributes once and caches them, choosing each wrapper class in
 * getChildType and a choice flag through checkInChoice and findInStructure. setChildElement,
 * setAttributeElement and setContent write into the complex node, and getValue returns that node,
 * first filling the array node from the cached children when the structure is an array.
 */
package oracle.sysman.emInternalSDK.webservices.impl;

import java.util.ArrayList;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.mdds.AnyPrototype;
import oracle.j2ee.ws.mdds.XSDChoiceImpl;
import oracle.j2ee.ws.mdds.XSDSequenceImpl;
import oracle.j2ee.ws.mdds.XSDStructureImpl;
import oracle.sysman.emInternalSDK.webservices.api.ArgType;
import oracle.sysman.emInternalSDK.webservices.api.ComplexArgType;
import oracle.sysman.emInternalSDK.webservices.api.SimpleArgType;
import oracle.sysman.emInternalSDK.webservices.util.SoapTestException;
import oracle.webservices.mdds.ArrayPrototype;
import oracle.webservices.mdds.AtomicPrototype;
import oracle.webservices.mdds.ComplexPrototype;
import oracle.webservices.mdds.EnumerationPrototype;
import oracle.webservices.mdds.Prototype;
import oracle.webservices.mdds.UnionPrototype;
import oracle.webservices.mdds.XSDArrayStructure;
import oracle.webservices.mdds.XSDStructure;
import oracle.webservices.mdds.adt.ArrayNode;
import oracle.webservices.mdds.adt.ComplexNode;
import oracle.webservices.mdds.adt.DataTreeFactory;

/**
 * Implementation class for the ComplexArgType interface.
 */
class ComplexArgTypeImpl extends ArgTypeImpl implements ComplexArgType {
  /**
   * Source of all type metadata; nearly every query method delegates to it and rethrows any
   * failure as SoapTestException.
   */
  private ComplexPrototype m_prototype     = null;
  private String           m_argName         = null;
  /**
   * Request value that the setters fill; getValue returns this same instance rather than a copy.
   */
  private ComplexNode      m_node            = null;
  /**
   * Created only for array-shaped structures and reused; getValue overwrites its contents on each
   * call.
   */
  private ArrayNode        array_node        = null;
  /**
   * Set only through setAnyValue, which accepts it only when isAny is true; getValue then returns
   * it instead of the complex node.
   */
  private Object           m_anyVal          = null;
  /**
   * Filled through setResponseContent; while it is non-null, hasContent reports true whatever the
   * prototype says.
   */
  private Object           m_responseContent = null;
  /**
   * Set by getAllChildElements; reinit and getChildCountForTree behave differently until it is
   * true.
   */
  private boolean          initDone          = false;
  /**
   * Stays 1 until the children are first built, matching what getChildCountForTree reports before
   * that.
   */
  private int              childSize         = 1;
  /**
   * Read once in the constructor; setChildElement and getValue test it to pick array handling.
   */
  XSDStructure             m_structTree      = null;


  public ComplexArgTypeImpl(ComplexPrototype prototype, String argName) throws SoapTestException {
    m_prototype     = prototype;
    m_argName       = argName;
    try {
      m_structTree = m_prototype.getStructureTree();
      if (m_structTree instanceof XSDArrayStructure) {
        array_node = DataTreeFactory.newInstance().createArrayNode(1);
      }
      m_node          = DataTreeFactory.newInstance().createComplexNode();
    } catch (Exception ex) {
      throw new SoapTestException(ex);
    }
  }

  public boolean isHasAttribute() throws SoapTestException {
    return (getNumAttributes() > 0);
  }

  public javax.xml.namespace.QName getQName() throws SoapTestException {
    QName argQName = null;
    try {
      argQName = m_prototype.getQName();
    } catch (Exception ex) {
      throw new SoapTestException(ex);
    }
    return argQName;
  }

  public String getName() {
    return m_argName;
  }

  /**
   * Falls back to the argument name for an anonymous type; a type whose QName has local part
   * Address returns "Address".
   */
  public String getType() throws SoapTestException {
    QName complexName = m_prototype.getQName();
    if ( complexName == null ) {
      return m_argName;
    } else {
      return complexName.getLocalPart();
    }
  }


  public int getNumAttributes() throws SoapTestException {
    int numAtts = 0;
    try {
      numAtts = m_prototype.getNumAtts();
    } catch (Exception ex) {
      throw new SoapTestException(ex);
    }
    return numAtts;
  }

  public String getAttributeName(int pos) throws SoapTestException {
    String attName = null;
    try {
      attName = m_prototype.getAttName(pos);
    } catch (Exception ex) {
      throw new SoapTestException(ex);
    }
    return attName;
}

  public SimpleArgType getAttributeType(int pos) throws SoapTestException {
    // Cached attributes are reused once getAllChildElements has built them; otherwise a new
    // attribute argument is built on each call and registered with this node.
    if ( m_attributeList != null && m_attributeList.size()>pos ) {
      return (SimpleArgType) m_attributeList.get(pos);
    } else {
      SimpleArgType attType = null;
      try {
        // Reached when attributes are not cached yet, or when pos is past the cached list, so each
        // such call makes a fresh wrapper.
        AtomicPrototype type = m_prototype.getAttPrototype(pos);
        attType = new SimpleArgTypeImpl(type, m_prototype.getAttName(pos));
        ((SimpleArgTypeImpl) attType).setIsAttribute(true);
        ((ArgTypeImpl)attType).setRequired(m_prototype.isAttRequired(pos));
        ((ArgTypeImpl)attType).setParent(this);
      } catch (Exception ex) {
        throw new SoapTestException(ex);
      }
      return attType;
    }
  }
  public void setAttributeElement(String attName,Object value)throws SoapTestException {
      try {
        m_node.setAtt(attName,value);
      } catch (Exception ex) {
          throw new SoapTestException(ex);
        }
   }

  public boolean isAttributeRequired(int pos) throws SoapTestException {
    boolean req = false;
    try {
      req = m_prototype.isAttRequired(pos);
    } catch (Exception ex) {
      throw new SoapTestException(ex);
    }
    return req;
  }

  /**
   * Response content comes first, so a type the prototype marks as content-free still reports
   * content once a response value is stored.
   */
  public boolean hasContent() throws SoapTestException {
    boolean hasContent = false;
    if ( m_responseContent != null ) {
      return true;
    }
    try {
      hasContent = m_prototype.hasContent();
    } catch (Exception ex) {
      throw new SoapTestException(ex);
    }
    return hasContent;
  }

  public void setContent(Object contentValue) throws SoapTestException {
    try {
      m_node.setContent(contentValue);
    } catch (Exception ex) {
      throw new SoapTestException(ex);
    }
  }

  /**
   * Returns only the response content; a value passed to setContent goes into the complex node and
   * is not returned here.
   */
  public Object getContent() {
    return m_responseContent;
  }

  public int getNumChildren() throws SoapTestException {
    int children = 0;
    try {
    children = m_prototype.getNumParts();
    } catch (Exception ex) {
      throw new SoapTestException(ex);
    }
    return children;
  }

  public String getChildName(int pos) throws SoapTestException {
    String childName = null;
    try {
      childName = m_prototype.getPartName(pos);
    } catch (Exception ex) {
      throw new SoapTestException(ex);
    }

    return childName;
  }

  /**
   * Enumeration and union prototypes are tested inside the atomic branch before the plain atomic
   * case. Any other prototype kind leaves childType null, so the setParent call throws and comes
   * back as SoapTestException.
   */
  public ArgType getChildType(int pos) throws SoapTestException {
    ArgType childType = null;
    try {
      Prototype childProto = m_prototype.getPartPrototype(pos);
      if (childProto instanceof ComplexPrototype) {
        childType = new ComplexArgTypeImpl((ComplexPrototype)childProto, m_prototype.getPartName(pos));
      } else if (childProto instanceof ArrayPrototype) {
        childType = new ArrayArgTypeImpl((ArrayPrototype)childProto, m_prototype.getPartName(pos));
      } else if (childProto instanceof AtomicPrototype){
        if ( childProto instanceof EnumerationPrototype ) {
          childType = new EnumerationArgTypeImpl((EnumerationPrototype)childProto, m_prototype.getPartName(pos));
        } else if (childProto instanceof UnionPrototype){
          childType = new UnionArgTypeImpl((UnionPrototype)childProto, m_prototype.getPartName(pos));
        }
        else {
          childType = new SimpleArgTypeImpl ((AtomicPrototype) childProto, m_prototype.getPartName(pos));
        }
      } 
      
      ((ArgTypeImpl)childType).setParent(this);
      ((ArgTypeImpl)childType).setRequired(isChildRequired(pos));
    } catch (Exception ex) {
      throw new SoapTestException(ex);
    }
    return childType;
  }

  /**
   * Every part of a top-level choice counts as in-choice; for a sequence the nested structure
   * decides, and any other shape gives false.
   */
  public boolean checkInChoice(int partIndex) {
    boolean inChoice = false;
    // The structure tree is read again from the prototype on each call instead of using the cached
    // m_structTree.
    XSDStructure structTree = m_prototype.getStructureTree();
    if ( structTree instanceof XSDChoiceImpl ) {
        inChoice = true;
    } else if ( structTree instanceof XSDSequenceImpl ) {
      // With a sequence (a, choice(b, c), d) and partIndex 2, the search descends into the choice,
      // reaches c, and returns c's own in-choice flag.
      if ( findInStructure(partIndex,structTree,0)[1] != null ) {
        inChoice = ((Boolean) findInStructure(partIndex,structTree,0)[1]).booleanValue();
      }
    }
    
    return inChoice;
   }
  
  /**
   * Walks the structure tree counting non-choice parts; returns {last part number, in-choice flag or null if not found}
   */
  private Object[] findInStructure(int partIndex, XSDStructure structTree, int partNum) {
    // Part numbers skip choice nodes themselves, so partIndex counts only leaf parts across nested
    // choices; e.g. a sequence (a, choice(b, c), d) numbers a=0, b=1, c=2, d=3.
    Object[] result = new Object[2];
    result[1] = null;
    // Only choice children are descended into; any other child, including a nested sequence,
    // counts as one part.
    for(int i=0;i<structTree.getNumChildren(); i++) {
      XSDStructure childStruct = structTree.getChild(i);
      if (!(childStruct instanceof XSDChoiceImpl)) {
        if ( partNum == partIndex ) {
          result[0] = new Integer(partNum);
          // Assumes every non-choice child is an XSDStructureImpl; any other class makes the cast
          // throw.
          result[1] = new Boolean(((XSDStructureImpl) childStruct).isInChoice());
          return result;
        } else {
          partNum++;
        }         
      } else {
        result = findInStructure(partIndex, childStruct, partNum);
        if (result[1] != null) {
          return result;
        } else {
          // Continue numbering from where the nested choice stopped, keeping indexes aligned with
          // prototype part positions.
          partNum = ((Integer) result[0]).intValue();
        }
      }
    }
    // Reached when the index is not in this subtree. result[0] then holds the next unused part
    // number, so a caller resumes counting there: in (a, choice(b, c), d) with partIndex 3, the
    // choice returns 3 and d then matches.
    result[0] = new Integer(partNum);
    return result;
  }
  
  /**
   * Children are built once and cached; attributes come first in the returned list, then parts,
   * and only the parts count toward childSize.
   */
  public ArrayList<ArgType> getAllChildElements() throws SoapTestException {
      // Read on every call, though it sizes the list only when the child cache is first built.
      int numParts = m_prototype.getNumParts();
      if ( m_childElements == null ) {
        try {
          m_childElements = new ArrayList<ArgType>(numParts);
          for ( int i=0; i<numParts; i++ ) {
            ArgType childType = getChildType(i);
            // The choice flag is stored on each child so callers can read it without going back to
            // the structure tree.
            childType.setInChoice(checkInChoice(i));
            m_childElements.add(childType);
          }
        } catch (Exception ex) {
          throw new SoapTestException(ex);
        }
      } 
      int numAtts = m_prototype.getNumAtts();

      // Without attributes the cached list itself is returned, so callers that modify it change
      // this node's children.
      if (numAtts == 0) {
    	 initDone = true;
     	 childSize = m_childElements.size();
    	 return m_childElements;
      } 

      // A new list on each call, so changes to it do not reach either cache.
      ArrayList<ArgType> allChildren = new ArrayList<ArgType>(numAtts+numParts);

      if ( m_attributeList == null ) {
        try {
          // While this list fills it is non-null but shorter than pos, so each getAttributeType(i)
          // call builds a new wrapper and never returns a cached one.
          m_attributeList = new ArrayList<ArgType>(numAtts);
          for ( int i=0; i<numAtts; i++ ) {
            m_attributeList.add(getAttributeType(i));
          }
        } catch (Exception ex) {
          throw new SoapTestException(ex);
        }
      }

      // Attributes come first, so with two attributes the first part is at index 2 of the returned
      // list.
      allChildren.addAll(m_attributeList);
      allChildren.addAll(m_childElements);

      initDone = true;
      childSize = m_childElements.size();
      return allChildren;
    }

  public boolean isChildRequired(int pos) throws SoapTestException {
    boolean req = false;
    try {
      req = m_prototype.isPartRequired(pos);
    } catch (Exception ex) {
      throw new SoapTestException(ex);
    }
    return req;
  }

  public boolean isChildNillable(int pos) throws SoapTestException {
    boolean nillable = false;
    try {
      nillable = m_prototype.isPartNillable(pos);
    } catch (Exception ex) {
      throw new SoapTestException(ex);
    }
    return nillable;
  }

  public boolean isComplex() {
    return true;
  }

  /**
   * A null child clears the part. For array-shaped structures non-null children are skipped here
   * because getValue assembles the array node instead.
   */
  public void setChildElement(ArgType child, String childName) throws SoapTestException {
      try{
          if (child != null) {
              if(!(m_structTree instanceof XSDArrayStructure)) {
                  // The child's current value is stored now; for a complex child that is its own
                  // node, so later edits to that child still appear here.
                  m_node.setPart(childName, ((ArgTypeImpl) child).getValue());
              }
          } else {
              m_node.setPart(childName, null);
          }
      }catch(Exception ex) {
          throw new SoapTestException(ex);
      }
  }
    
  public void removeChildElement(String childName) throws SoapTestException {
		try{
			// Has the same effect as setChildElement with a null child.
			m_node.setPart(childName,null);
		}catch(Exception ex) {
			throw new SoapTestException(ex);
		}
    }

  public boolean isAny() {
    if (m_prototype!= null && m_prototype instanceof AnyPrototype) {
      return true;
    } else {
      return false;
    }
  }
  
  public void setAnyValue(Object anyVal) throws SoapTestException {
    if (isAny()) {
      m_anyVal = anyVal;
    } else {
      // The only failure case: any value given to a non-any type is refused with the message
      // NOTANY.
      throw new SoapTestException("NOTANY");
    }
  }
  
  public Object getValue() {
      if (isAny()) {
          return m_anyVal;
      }
      // All element values go into a single part named after the first child; a failure while
      // setting that part is ignored.
      if ( m_structTree instanceof XSDArrayStructure ) 
      {
    	  // If children were never built through getAllChildElements or setChildType, the array
    	  // node is left as it is. With children x and y named item, part item gets an array node
    	  // holding x's value and then y's value.
    	  if ( m_childElements != null ) { 
              int size = m_childElements.size();
              Object[] values = new Object[size];
              for ( int i=0; i<size; i++ ) {
                  values[i] = m_childElements.get(i).getValue();
              }
              // Replaces the array node's contents on every call, so removing a child from the
              // list also removes its value the next time this runs.
              array_node.setValues(values);
              
              try {
            	  m_node.setPart(m_childElements.get(0).getName(), array_node);
              }
              catch(Exception e)
              {
            	  
              }
    	  }
        
      }
      return m_node;
   }
  protected Prototype getChildPrototype(int pos) throws SoapTestException {
    try {
    // Unlike getChildType, returns the raw prototype without building a wrapper or setting parent
    // and required flags.
    return m_prototype.getPartPrototype(pos);
    } catch (Exception ex) {
    throw new SoapTestException(ex);
    }
  }

  protected Prototype getPrototype() {
    return m_prototype;
  }

  /**
   * Fills the child cache from outside getAllChildElements; once the list exists
   * getAllChildElements reuses it and builds nothing new.
   */
  protected void setChildType(ArgType child, int pos) {
    if (m_childElements == null) {
    m_childElements = new ArrayList<ArgType>();
    }
    // Inserting at pos requires pos to be no larger than the current size, otherwise add throws
    // IndexOutOfBoundsException.
    m_childElements.ensureCapacity(pos+10);
    // The choice flag still comes from the prototype's structure, so pos must match the
    // prototype's part numbering.
    child.setInChoice(checkInChoice(pos));
    m_childElements.add(pos, child);
  }

  protected void setResponseContent(Object contentValue) {
    m_responseContent = contentValue;
  }

  /**
   * Appends in call order, so list positions match attribute positions only when attributes arrive
   * in order; getAttributeType indexes this list directly.
   */
  protected void setAttributeType(SimpleArgType attType) {
    if ( m_attributeList == null ) {
      m_attributeList = new ArrayList<ArgType>(m_prototype.getNumAtts());
    }
    m_attributeList.add(attType);
  }

  /**
   * Does nothing; child building happens lazily in getAllChildElements.
   */
  public void initChildren() throws SoapTestException {
  }
 
  /**
   * Counts parts only, even though getAllChildElements also returns attributes.
   */
  public int getChildCountForTree() {
	  int ret = 1;
	  if (initDone)
		  ret = childSize;
	  return ret;
  }
  
  public boolean isInitDone() {
	  return initDone;
  }

  /**
   * A no-op until children have been built; afterwards each child re-registers its current value,
   * with nested complex children refreshed first.
   */
  public void reinit() throws SoapTestException {
	  if(!initDone)
		  return;
		  
	  // The caches are already built by this point, so this call reuses the existing wrappers
	  // rather than making new ones.
	  ArrayList<ArgType> children = getAllChildElements();
	  children = (children == null) ? new ArrayList<ArgType>() : children;
	  
	  // Nested complex children are handled first, then each child's parent is set back to this
	  // instance.
	  for (ArgType child : children) {
		  if(child instanceof ComplexArgTypeImpl)
			  ((ComplexArgTypeImpl)child).reinit();
		  
		  ((ArgTypeImpl)child).setParent(this);
	  }
  }
}
