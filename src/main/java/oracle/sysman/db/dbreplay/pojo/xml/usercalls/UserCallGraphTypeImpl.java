package oracle.sysman.db.dbreplay.pojo.xml.usercalls;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
  * UserCallGraphType implementation class.
  * <p>
  * <pre>
  * &lt;xs:complexType name="UserCallGraphType" xmlns:xs="http://www.w3.org/2001/XMLSchema">
  *   &lt;xs:annotation>
  *     &lt;xs:documentation>
  * 			This is a type that represents the foundational database object 
  * 			which all external metrics are based upon. currently, that 
  * 			may be a method that collects metrics from MT operations 
  * 			or a method that does the same for active sessions.
  * 			these values may be stored separately.
  * 		&lt;/xs:documentation>
  *   &lt;/xs:annotation>
  * &lt;/xs:complexType>
  * </pre>
  *
*/

public class UserCallGraphTypeImpl extends JaxbNode implements UserCallGraphType
{
      /**
       * Empty descriptor: UserCallRecord has no fixed slots, as its children are kept in a node
       * vector.
       */
      protected static final Object[] _UserCallRecord = 
      {
      };

      /**
       * getSchemaObject returns this table to JaxbNode; its single entry is the UserCallRecord
       * descriptor.
       */
      protected static final Object[] _UserCallGraphType = 
      {
         _UserCallRecord
      };

    protected Object[] getSchemaObject()
    { 
        return _UserCallGraphType;
    }

    //Constructors
    public UserCallGraphTypeImpl() {
    	super();
      }


    public UserCallGraphTypeImpl(XMLDocument dom) {
    	// Uses the UserCallGraph element name too, so a bare type instance marshals as that
    	// element.
    	super("UserCallGraph","",dom);
      }
    
    // Constructor for advanced users only.  This variant 
    // takes the fully-qualified name of the actual global element
    // which is a member of the JAXB element's substitution group
    public UserCallGraphTypeImpl(String name, String URI, XMLDocument dom) {
    	super(name,URI,dom);
      }


    public UserCallGraphTypeImpl(XMLElement node) {
    	super(node);
      }

     /**
       * Getter for the property <b>UserCallRecord</b>.
       * <p/>
       * <i>Accessor method for the underlying element/attributes:</i>
       *       <usercallrecord/>
       * <p>
       * <pre>
       * &lt;xs:element ref="UserCallRecord">
       * </pre>
       * @see UserCallGraphType.UserCallRecordType
       * 
       */
     public List getUserCallRecord()
     { 
         // Index 0 and the name UserCallRecord must agree with the setNodeVectorValue call in
         // populateNodeArray, or the list comes back empty.
         return super.getList("UserCallRecord","",this,0);
     }


///////////////////////
// embedded interfaces
///////////////////////
   /** 
    * Java content interface for anonymous complexType type
    * Embedded inside element UserCallGraph
    * <p>
    * <pre>
    * &lt;xs:complexType xmlns:xs="http://www.w3.org/2001/XMLSchema">
    * </pre>
    *
    */
	public static class UserCallRecordTypeImpl
	  extends JaxbNode
	  implements UserCallGraphType.UserCallRecordType
	{

          /**
           * Mutator for the property <b>seconds</b>.
           * @param dec the property value
           * @see #getSeconds
           * 
           */
		public void setSeconds(BigDecimal dec)
		{
		  // Slot 0 must match the position of seconds in _UserCallRecordType and in
		  // populateNodeArray.
		  String lexval = JaxbDatatypeConverter.printDecimal(dec);
		  super.setJaxbElement("seconds","",lexval,0);
		}


          /**
           * Accessor for the property <b>seconds</b>.
           * <p/>
           * <i>Accessor method for the underlying XML element content:</i>
           *       <xsd:complexType xmlns="http://www.w3.org/2001/XMLSchema">
           *         <xsd:annotation>
           *           <xsd:documentation>
           * 			This element is used to collect the user call times.
           * 			&lt;/xsd:documentation>
           * 
           *         &lt;/xsd:annotation>
           *       &lt;/xsd:complexType>
           * <p>
           * <pre>
           * &lt;xs:element name="seconds">
           *   &lt;xs:simpleType>
           *     &lt;xs:restriction base="xs:decimal">
           *       &lt;xs:fractionDigits value="2"/>
           *     &lt;/xs:restriction>
           *   &lt;/xs:simpleType>
           * &lt;/xs:element>
           * </pre>
           * @see #setSeconds
           * 
           */
		public BigDecimal getSeconds()
		{
		  // Reads slot 0; the schema limits seconds to two fraction digits, but the setter does
		  // not round.
		  String lexval = super.getJaxbElement("seconds","",0);
		  return JaxbDatatypeConverter.parseDecimal(lexval);
		}


          /**
           * Mutator for the property <b>calls</b>.
           * @param _int the property value
           * @see #getCalls
           * 
           */
		public void setCalls(BigInteger _int)
		{
		  // Slot 1 is for calls; the schema minimum of 0 is not checked on set.
		  String lexval = JaxbDatatypeConverter.printInteger(_int);
		  super.setJaxbElement("calls","",lexval,1);
		}


          /**
           * Accessor for the property <b>calls</b>.
           * <p/>
           * <i>Accessor method for the underlying XML element content:</i>
           *       <xsd:complexType xmlns="http://www.w3.org/2001/XMLSchema">
           *         <xsd:annotation>
           *           <xsd:documentation>
           * 			This element is used to collect the user call times.
           * 			&lt;/xsd:documentation>
           * 
           *         &lt;/xsd:annotation>
           *       &lt;/xsd:complexType>
           * <p>
           * <pre>
           * &lt;xs:element name="calls">
           *   &lt;xs:simpleType>
           *     &lt;xs:restriction base="xs:integer">
           *       &lt;xs:minInclusive value="0"/>
           *     &lt;/xs:restriction>
           *   &lt;/xs:simpleType>
           * &lt;/xs:element>
           * </pre>
           * @see #setCalls
           * 
           */
		public BigInteger getCalls()
		{
		  String lexval = super.getJaxbElement("calls","",1);
		  return JaxbDatatypeConverter.parseInteger(lexval);
		}


            /**
             * The order fixes the slot indices: seconds is 0, calls is 1; reordering breaks the
             * getters and setters.
             */
            protected static final Object[] _UserCallRecordType = 
            {
              "seconds",
              "calls",
            };

            protected Object[] getSchemaObject()
            { 
                return _UserCallRecordType; 
            }

            //Constructors
		public UserCallRecordTypeImpl() {
			super();
		  }


		public UserCallRecordTypeImpl(XMLDocument dom) {
			super("UserCallRecord","",dom);
		  }

		// Constructor for advanced users only.  This variant 
		// takes the fully-qualified name of the actual global element
		// which is a member of the JAXB element's substitution group
		public UserCallRecordTypeImpl(String name, String URI, XMLDocument dom) {
			super(name,URI,dom);
		  }


		public UserCallRecordTypeImpl(XMLElement node) {
			super(node);
		  }


             public void populateNodeArray(XMLNode node)
             {
                // Walks the direct children and maps known names to their slots before the base
                // class populates the rest.
                XMLNode n = (XMLNode) node.getFirstChild();
                int i = 0;
                while (n != null)
                {
                   String name = n.getLocalName();
                   String namespace = n.getNamespaceURI();                    

                      // Nodes with no local name, such as text or comments, are skipped.
                      if (name == null) 
                      {
                          i++;
                          n = (XMLNode) n.getNextSibling(); 
                          continue; 
                      }
                      // A null namespace is treated as empty so the unqualified name checks below
                      // still match.
                      if (namespace == null) namespace = "";

                      // Only unqualified elements match; the same name in a namespace is ignored.
                      // A repeated element replaces the earlier one in its slot.
                      if ((name != null) && name.equals("seconds") && namespace.equals(""))
                      {
                            super.setNodeArrayValue(0, n);
                       } 

                      if ((name != null) && name.equals("calls") && namespace.equals(""))
                      {
                            super.setNodeArrayValue(1, n);
                       } 

                i++;
                n = (XMLNode) n.getNextSibling();
                }
             // Called last so the base class runs after the slots are filled.
             super.populateNodeArray(node);
             }
              
	}   // end embedded class


// Wraps a UserCallRecord child element in its implementation class
       public Object createJaxbNode(XMLNode node)
       {
           // getLocalName is used without a null check here, so the node must be an element.
           String name = node.getLocalName();
           String namespace = node.getNamespaceURI();                    
            if (namespace == null) namespace = "";
         // Only unqualified UserCallRecord children get the record wrapper; all others go to the
         // base class.
         if ((name.equals("UserCallRecord")) && (namespace.equals(""))) {
            UserCallGraphType.UserCallRecordType obj = new UserCallGraphTypeImpl.UserCallRecordTypeImpl((XMLElement) node);
            return obj;
         }
         else return super.createJaxbNode(node);
       }


// Registers the UserCallRecord child elements in the node vector
       public void populateNodeArray(XMLNode node)
       {
          // Collects every UserCallRecord child into vector 0 in document order, which
          // getUserCallRecord then returns.
          XMLNode n = (XMLNode) node.getFirstChild();
          int i = 0;
          while (n != null)
          {
          String name = n.getLocalName();
          String namespace = n.getNamespaceURI();                    
             if (name == null)
             {
                i++;
                n = (XMLNode) n.getNextSibling(); 
                continue;
             }
             if (namespace == null) namespace = "";

               if ((name != null) && name.equals("UserCallRecord") && namespace.equals(""))
               {
               // Appends to the vector named UserCallRecord at index 0, the same key
               // getUserCallRecord reads.
               super.setNodeVectorValue("UserCallRecord", "", this, 0, n);
               } 

          i++;
          n = (XMLNode) n.getNextSibling();
          }
       // Runs the base population after the records are registered.
       super.populateNodeArray(node);
       } 
}
