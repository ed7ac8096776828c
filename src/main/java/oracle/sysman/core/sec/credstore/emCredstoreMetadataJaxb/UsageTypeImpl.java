/*
 * Wraps a Usage XML element in typed accessors: a NAME attribute plus five optional child
 * elements, which are a scope and four privileges for create, update, delete and fetch. Each child
 * is held in a numbered slot whose index matches its position in the _UsageType list. The setters,
 * getters, populateNodeArray and getSchemaObject must therefore all use the same numbering.
 */
package oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class UsageTypeImpl extends JaxbNode implements UsageType
{
  public UsageTypeImpl()
  {
  }

  public UsageTypeImpl(XMLDocument ownerDoc)
  {
     super("Usage", "", ownerDoc );
  }

  public UsageTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
      super(name, namespace, ownerDoc );
  }

  public UsageTypeImpl(XMLElement node)
  {
      super(node);
  }

  /**
   * The value is converted to its lexical form before being stored as an unqualified attribute;
   * getNAME reverses the conversion.
   */
  public void setNAME(String value)
  {
     String lexval = JaxbDatatypeConverter.printString(value);
     super.setJaxbAttr("NAME", "", lexval);
  }


  public String getNAME()
  {
     String lexval = super.getJaxbAttr("NAME", "");
     return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setScope(ScopeType value)
  {
      super.setElement("Scope", "", (JaxbNode)value, 0);
  }


  /**
   * A fresh ScopeTypeImpl bound to the same owner document is handed to the inherited lookup as
   * the object to fill from slot 0, and the result is cast back to the interface type.
   */
  public ScopeType getScope()
  {
     ScopeTypeImpl obj = new ScopeTypeImpl(getOwnerDocument());
     return (ScopeType)super.getElement("Scope", "", obj, 0);
  }


  public void setCreatePrivilege(Privilege value)
  {
      super.setElement("CreatePrivilege", "", (JaxbNode)value, 1);
  }


  public Privilege getCreatePrivilege()
  {
     PrivilegeImpl obj = new PrivilegeImpl(getOwnerDocument());
     return (Privilege)super.getElement("CreatePrivilege", "", obj, 1);
  }


  public void setUpdatePrivilege(Privilege value)
  {
      super.setElement("UpdatePrivilege", "", (JaxbNode)value, 2);
  }


  public Privilege getUpdatePrivilege()
  {
     PrivilegeImpl obj = new PrivilegeImpl(getOwnerDocument());
     return (Privilege)super.getElement("UpdatePrivilege", "", obj, 2);
  }


  public void setDeletePrivilege(Privilege value)
  {
      super.setElement("DeletePrivilege", "", (JaxbNode)value, 3);
  }


  public Privilege getDeletePrivilege()
  {
     PrivilegeImpl obj = new PrivilegeImpl(getOwnerDocument());
     return (Privilege)super.getElement("DeletePrivilege", "", obj, 3);
  }


  public void setFetchPrivilege(Privilege value)
  {
      super.setElement("FetchPrivilege", "", (JaxbNode)value, 4);
  }


  public Privilege getFetchPrivilege()
  {
     PrivilegeImpl obj = new PrivilegeImpl(getOwnerDocument());
     return (Privilege)super.getElement("FetchPrivilege", "", obj, 4);
  }

   /**
    * Scans the direct children once, in document order, and stores each child whose local name and
    * empty namespace match one of the five names in that name's slot. For example, an unqualified
    * Scope and FetchPrivilege fill slots 0 and 4 and leave slots 1 to 3 untouched. A repeated name
    * lets the later sibling overwrite the earlier one.
    */
   public void populateNodeArray(XMLNode node)
   {
       XMLNode n = (XMLNode) node.getFirstChild();
       int i = 0;
       while( n != null )
       {
         String name = n.getLocalName();
         String namespace = n.getNamespaceURI();
         // Under DOM rules, text and comment nodes have a null local name, so they are skipped.
         if( name == null ) {
           n = (XMLNode) n.getNextSibling();
           i++;
           continue;
         }
         // Children without a namespace report null, which is mapped to the empty string so they
         // match the unqualified names checked below.
         if( namespace == null ) namespace = "";
         if( name != null && name.equals("Scope") && namespace.equals("") ) {
            super.setNodeArrayValue(0, n);
         }
         if( name != null && name.equals("CreatePrivilege") && namespace.equals("") ) {
            super.setNodeArrayValue(1, n);
         }
         if( name != null && name.equals("UpdatePrivilege") && namespace.equals("") ) {
            super.setNodeArrayValue(2, n);
         }
         if( name != null && name.equals("DeletePrivilege") && namespace.equals("") ) {
            super.setNodeArrayValue(3, n);
         }
         if( name != null && name.equals("FetchPrivilege") && namespace.equals("") ) {
            super.setNodeArrayValue(4, n);
         }
         n = (XMLNode) n.getNextSibling();
         i++;
       }
       super.populateNodeArray(node);
   }

   /**
    * Element names in slot order; each entry's index is the slot number used by the accessors
    * above.
    */
   protected static final Object [] _UsageType = {
      "Scope", 
      "CreatePrivilege", 
      "UpdatePrivilege", 
      "DeletePrivilege", 
      "FetchPrivilege", 
  };

  protected Object []  getSchemaObject()
  {
      return _UsageType;
  }

}
