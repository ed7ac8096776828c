package oracle.sysman.db.dbreplay.pojo.xml.usercalls;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
  * UserCallGraph implementation class.
  * <p>
  * <pre>
  * &lt;xs:element name="UserCallGraph" type="oracle.sysman.db.dbreplay.pojo.xml.usercalls.UserCallGraphType" xmlns:xs="http://www.w3.org/2001/XMLSchema">
  *   &lt;xs:annotation>
  *     &lt;xs:documentation>
  * 			an element that represents the foundational database object 
  * 			which all external metrics are based upon. currently, that 
  * 			may be a method that collects metrics from MT operations 
  * 			or a method that does the same for active sessions.
  * 			these values may be stored separately.
  * 		&lt;/xs:documentation>
  *   &lt;/xs:annotation>
  * &lt;/xs:element>
  * </pre>
  *
*/

public class UserCallGraphImpl extends UserCallGraphTypeImpl implements UserCallGraph
{
    //Constructors
    public UserCallGraphImpl() {
    	super();
      }


    public UserCallGraphImpl(XMLDocument dom) {
    	// Binds to the element name UserCallGraph with an empty namespace URI, matching the
    	// unqualified names used in unmarshal.
    	super("UserCallGraph","",dom);
      }
    
    // Constructor for advanced users only.  This variant
    // takes the fully-qualified name of the actual global element
    // which is a member of the JAXB element's substitution group
    public UserCallGraphImpl(String name, String URI, XMLDocument dom) {
    	// The name and URI given here replace the default UserCallGraph element name.
    	super(name,URI,dom);
      }


    public UserCallGraphImpl(XMLElement node) {
    	// Wraps an existing parsed element instead of creating a new one.
    	super(node);
      }

}
