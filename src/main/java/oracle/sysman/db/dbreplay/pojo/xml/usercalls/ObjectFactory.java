package oracle.sysman.db.dbreplay.pojo.xml.usercalls;

import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;

/**
 * This class contains methods for instantiating various XML 
 * accessor classes.
 */

public class ObjectFactory {

    
    /**
     *  create new instance of <UserCallGraph> element 
     */
    public UserCallGraph createUserCallGraph() {
        // New elements belong to this factory's owner document, so call setOwnerDocument first to
        // create them in another document.
        UserCallGraph elem = new UserCallGraphImpl(ownerDocument);
        return elem;
    }
    
    /**
     *  create new instance of <UserCallGraph> element's content type
     */
    public UserCallGraphType createUserCallGraphType() {
        UserCallGraphType elem = new UserCallGraphTypeImpl(ownerDocument);
        return elem;
    }
    

    /**
     *  create new instance of embedded UserCallGraphType.UserCallRecordType class.
     */
    public UserCallGraphType.UserCallRecordType createUserCallGraphTypeUserCallRecordType() {
        UserCallGraphType.UserCallRecordType elem = 
    		new UserCallGraphTypeImpl.UserCallRecordTypeImpl(ownerDocument);
        return elem;
      }
    

    /**
     * load from JAXB Java classes
     */
    public Object newInstance(Class javaContentInterface) throws JAXBException {
       // Only the UserCallGraph interface is recognised; every other class yields null rather than
       // an exception.
       Object newInstance = null;
       String elemName = javaContentInterface.getName();
       try {
       // java classes representing Element Declarations
        if (elemName.equals("oracle.sysman.db.dbreplay.pojo.xml.usercalls.UserCallGraph")) {
            // Constructor failures are rethrown as JAXBException carrying only the message text,
            // not the cause.
            newInstance = new UserCallGraphImpl(ownerDocument);
            return newInstance;
        } else
          return null;
       } catch (Exception e) { throw new JAXBException(e.toString()); }
    }

    /**
     * Always returns null.
     */

    public Object getProperty(String name)
    { 
        // No properties are kept; setProperty ignores its arguments.
        return null;
    } 
    
    public void setProperty(String name, Object value)
    { 
        return;
    } 

    /**
     * unmarshal new instances from DOM nodes
     */
    public Object unmarshal(Node node) throws UnmarshalException {
       // Matches by local name only, ignoring namespace, and returns null for unknown elements.
       String elemName = node.getLocalName();       
       try {
       // java classes representing Element Declarations
        if (elemName.equals("UserCallGraph")) {
        	// The node must be an XMLElement; any other node type makes the cast fail, which is
        	// reported as UnmarshalException.
        	UserCallGraph unode = new UserCallGraphImpl((XMLElement)node);
        	return unode;
        } else
          return null;
       } catch (Exception e) { throw new UnmarshalException(e.toString()); }
  }    

    /**
     * Initialize the context for a new document
     */
    
    public void setOwnerDocument(XMLDocument doc) {
    	ownerDocument = doc;
      }

    public XMLDocument getOwnerDocument()
      {return ownerDocument; } 
    
    
    /**
     * Returns the location of the schema file.
     * @return the URL of the schema resource
     * @throws Exception
     */
    public Object getSchemaLocation() throws Exception {
         // Resolved against the class path; returns null if the schema resource is not packaged.
         return this.getClass().getResource("/oracle/sysman/db/dbreplay/pojo/xml/schema/userCalls.xsd");
    } 
        
    /**
     * Each factory starts with its own empty document, replaced by setOwnerDocument.
     */
    private XMLDocument ownerDocument = new XMLDocument();  
    }
