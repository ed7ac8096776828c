package oracle.sysman.swlib.impl.component.properties.schema;

import java.io.File;

import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;

/**
 * This class lets you programmatically create content objects that you can then
 * insert into a content tree.  It contains a factory method for each Java content
 * interface and Java element interface generated in the
 * oracle.sysman.swlib.impl.component.properties.schema package.
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces
 * and classes representing the binding of schema
 * type definitions, element declarations and model
 * groups.  Factory methods for each of these are 
 * provided in this class.
 *
 */
public class ObjectFactory {
    
    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: oracle.sysman.swlib.impl.component.properties.schema
     * 
     */
    public ObjectFactory() {}
    
    /**
     * Create an instance of DictionaryItem
     * 
     */
    public DictionaryItem createDictionaryItem() {
        // Every create method builds the element inside the current owner document; the new node
        // is not attached to any parent.
        DictionaryItem elem = new DictionaryItemImpl(ownerDocument);
        return elem;
    }
    
    /**
     * Create an instance of Constraints
     * 
     */
    public Constraints createConstraints() {
        Constraints elem = new ConstraintsImpl(ownerDocument);
        return elem;
    }
    
    /**
     * Create an instance of XmlPropType
     * 
     */
    public XmlPropType createXmlPropType() {
        XmlPropType elem = new XmlPropTypeImpl(ownerDocument);
        return elem;
    }
    
    /**
     * Create an instance of ListType
     * 
     */
    public ListType createListType() {
        ListType elem = new ListTypeImpl(ownerDocument);
        return elem;
    }
    
    /**
     * Create an instance of XmlMapType
     * 
     */
    public XmlMapType createXmlMapType() {
        XmlMapType elem = new XmlMapTypeImpl(ownerDocument);
        return elem;
    }
    
    /**
     * Create an instance of ExtensionDefinition
     * 
     */
    public ExtensionDefinition createExtensionDefinition() {
        ExtensionDefinition elem = new ExtensionDefinitionImpl(ownerDocument);
        return elem;
    }
    
    /**
     * Create an instance of XmlDictionary
     * 
     */
    public XmlDictionary createXmlDictionary() {
        XmlDictionary elem = new XmlDictionaryImpl(ownerDocument);
        return elem;
    }
    
    /**
     * Create an instance of XmlConstraintConfig
     * 
     */
    public XmlConstraintConfig createXmlConstraintConfig() {
        XmlConstraintConfig elem = new XmlConstraintConfigImpl(ownerDocument);
        return elem;
    }
    
    /**
     * Create an instance of SimpleType
     * 
     */
    public SimpleType createSimpleType() {
        SimpleType elem = new SimpleTypeImpl(ownerDocument);
        return elem;
    }
    
    /**
     * Create an instance of XmlNamedChildType
     * 
     */
    public XmlNamedChildType createXmlNamedChildType() {
        XmlNamedChildType elem = new XmlNamedChildTypeImpl(ownerDocument);
        return elem;
    }
    
    /**
     * Create an instance of Choices
     * 
     */
    public Choices createChoices() {
        Choices elem = new ChoicesImpl(ownerDocument);
        return elem;
    }
    
    /**
     * Create an instance of NamedChild
     * 
     */
    public NamedChild createNamedChild() {
        NamedChild elem = new NamedChildImpl(ownerDocument);
        return elem;
    }
    
    /**
     * Create an instance of TypeDefinitions
     * 
     */
    public TypeDefinitions createTypeDefinitions() {
        TypeDefinitions elem = new TypeDefinitionsImpl(ownerDocument);
        return elem;
    }
    
    /**
     * Create an instance of DynamicTypes
     * 
     */
    public DynamicTypes createDynamicTypes() {
        DynamicTypes elem = new DynamicTypesImpl(ownerDocument);
        return elem;
    }
    
    /**
     * Create an instance of PropType
     * 
     */
    public PropType createPropType() {
        PropType elem = new PropTypeImpl(ownerDocument);
        return elem;
    }
    
    /**
     * Create an instance of XmlArrayType
     * 
     */
    public XmlArrayType createXmlArrayType() {
        XmlArrayType elem = new XmlArrayTypeImpl(ownerDocument);
        return elem;
    }
    
    /**
     * Create an instance of XmlExtension
     * 
     */
    public XmlExtension createXmlExtension() {
        XmlExtension elem = new XmlExtensionImpl(ownerDocument);
        return elem;
    }
    
    /**
     * Create an instance of XmlConstraints
     * 
     */
    public XmlConstraints createXmlConstraints() {
        XmlConstraints elem = new XmlConstraintsImpl(ownerDocument);
        return elem;
    }
    
    /**
     * Create an instance of XmlChoices
     * 
     */
    public XmlChoices createXmlChoices() {
        XmlChoices elem = new XmlChoicesImpl(ownerDocument);
        return elem;
    }
    
    /**
     * Create an instance of Dictionary
     * 
     */
    public Dictionary createDictionary() {
        Dictionary elem = new DictionaryImpl(ownerDocument);
        return elem;
    }
    
    /**
     * Create an instance of XmlDynamicTypes
     * 
     */
    public XmlDynamicTypes createXmlDynamicTypes() {
        XmlDynamicTypes elem = new XmlDynamicTypesImpl(ownerDocument);
        return elem;
    }
    
    /**
     * Create an instance of XmlEnumeratedType
     * 
     */
    public XmlEnumeratedType createXmlEnumeratedType() {
        XmlEnumeratedType elem = new XmlEnumeratedTypeImpl(ownerDocument);
        return elem;
    }
    
    /**
     * Create an instance of ArrayType
     * 
     */
    public ArrayType createArrayType() {
        ArrayType elem = new ArrayTypeImpl(ownerDocument);
        return elem;
    }
    
    /**
     * Create an instance of XmlBasePropertyType
     * 
     */
    public XmlBasePropertyType createXmlBasePropertyType() {
        XmlBasePropertyType elem = new XmlBasePropertyTypeImpl(ownerDocument);
        return elem;
    }
    
    /**
     * Create an instance of XmlListType
     * 
     */
    public XmlListType createXmlListType() {
        XmlListType elem = new XmlListTypeImpl(ownerDocument);
        return elem;
    }
    
    /**
     * Create an instance of Extension
     * 
     */
    public Extension createExtension() {
        Extension elem = new ExtensionImpl(ownerDocument);
        return elem;
    }
    
    /**
     * Create an instance of MapType
     * 
     */
    public MapType createMapType() {
        MapType elem = new MapTypeImpl(ownerDocument);
        return elem;
    }
    
    /**
     * Create an instance of XmlExtensionDefinition
     * 
     */
    public XmlExtensionDefinition createXmlExtensionDefinition() {
        XmlExtensionDefinition elem = new XmlExtensionDefinitionImpl(ownerDocument);
        return elem;
    }
    
    /**
     * Create an instance of EnumeratedType
     * 
     */
    public EnumeratedType createEnumeratedType() {
        EnumeratedType elem = new EnumeratedTypeImpl(ownerDocument);
        return elem;
    }
    
    /**
     * Create an instance of ConstraintConfig
     * 
     */
    public ConstraintConfig createConstraintConfig() {
        ConstraintConfig elem = new ConstraintConfigImpl(ownerDocument);
        return elem;
    }
    
    /**
     * Create an instance of PropertyValue
     * 
     */
    public PropertyValue createPropertyValue() {
        PropertyValue elem = new PropertyValueImpl(ownerDocument);
        return elem;
    }
    
    /**
     * Create an instance of ReferenceType
     * 
     */
    public ReferenceType createReferenceType() {
        ReferenceType elem = new ReferenceTypeImpl(ownerDocument);
        return elem;
    }
    
    /**
     * Create an instance of XmlDictionaryItem
     * 
     */
    public XmlDictionaryItem createXmlDictionaryItem() {
        XmlDictionaryItem elem = new XmlDictionaryItemImpl(ownerDocument);
        return elem;
    }
    
    /**
     * Create an instance of XmlTypeDefinitions
     * 
     */
    public XmlTypeDefinitions createXmlTypeDefinitions() {
        XmlTypeDefinitions elem = new XmlTypeDefinitionsImpl(ownerDocument);
        return elem;
    }
    
    /**
     * Create an instance of XmlPropertyValue
     * 
     */
    public XmlPropertyValue createXmlPropertyValue() {
        XmlPropertyValue elem = new XmlPropertyValueImpl(ownerDocument);
        return elem;
    }
    
    /**
     * Create an instance of XmlReferenceType
     * 
     */
    public XmlReferenceType createXmlReferenceType() {
        XmlReferenceType elem = new XmlReferenceTypeImpl(ownerDocument);
        return elem;
    }
    
    /**
     * Create a new instance of the element implementation for the given
     * Java content interface, or null if the interface is not known.
     * 
     */
    public Object newInstance(Class javaContentInterface)
    throws JAXBException {
        
        // Stays null unless one of the branches below matches, so an unknown interface yields null
        // instead of an exception.
        Object newInstance = null;
        
        // Matching is on the fully qualified name, so only the element interfaces of this package
        // are recognised; the Xml* type interfaces fall through and return null.
        String elemName = javaContentInterface.getName();
        try {
            if( elemName.equals("oracle.sysman.swlib.impl.component.properties.schema.DictionaryItem")) {
                newInstance =  new DictionaryItemImpl(this.ownerDocument);
                return newInstance;
            }
            if( elemName.equals("oracle.sysman.swlib.impl.component.properties.schema.Constraints")) {
                newInstance =  new ConstraintsImpl(this.ownerDocument);
                return newInstance;
            }
            if( elemName.equals("oracle.sysman.swlib.impl.component.properties.schema.ListType")) {
                newInstance =  new ListTypeImpl(this.ownerDocument);
                return newInstance;
            }
            if( elemName.equals("oracle.sysman.swlib.impl.component.properties.schema.ExtensionDefinition")) {
                newInstance =  new ExtensionDefinitionImpl(this.ownerDocument);
                return newInstance;
            }
            if( elemName.equals("oracle.sysman.swlib.impl.component.properties.schema.SimpleType")) {
                newInstance =  new SimpleTypeImpl(this.ownerDocument);
                return newInstance;
            }
            if( elemName.equals("oracle.sysman.swlib.impl.component.properties.schema.Choices")) {
                newInstance =  new ChoicesImpl(this.ownerDocument);
                return newInstance;
            }
            if( elemName.equals("oracle.sysman.swlib.impl.component.properties.schema.NamedChild")) {
                newInstance =  new NamedChildImpl(this.ownerDocument);
                return newInstance;
            }
            if( elemName.equals("oracle.sysman.swlib.impl.component.properties.schema.TypeDefinitions")) {
                newInstance =  new TypeDefinitionsImpl(this.ownerDocument);
                return newInstance;
            }
            if( elemName.equals("oracle.sysman.swlib.impl.component.properties.schema.DynamicTypes")) {
                newInstance =  new DynamicTypesImpl(this.ownerDocument);
                return newInstance;
            }
            if( elemName.equals("oracle.sysman.swlib.impl.component.properties.schema.PropType")) {
                newInstance =  new PropTypeImpl(this.ownerDocument);
                return newInstance;
            }
            if( elemName.equals("oracle.sysman.swlib.impl.component.properties.schema.Dictionary")) {
                newInstance =  new DictionaryImpl(this.ownerDocument);
                return newInstance;
            }
            if( elemName.equals("oracle.sysman.swlib.impl.component.properties.schema.ArrayType")) {
                newInstance =  new ArrayTypeImpl(this.ownerDocument);
                return newInstance;
            }
            if( elemName.equals("oracle.sysman.swlib.impl.component.properties.schema.Extension")) {
                newInstance =  new ExtensionImpl(this.ownerDocument);
                return newInstance;
            }
            if( elemName.equals("oracle.sysman.swlib.impl.component.properties.schema.MapType")) {
                newInstance =  new MapTypeImpl(this.ownerDocument);
                return newInstance;
            }
            if( elemName.equals("oracle.sysman.swlib.impl.component.properties.schema.EnumeratedType")) {
                newInstance =  new EnumeratedTypeImpl(this.ownerDocument);
                return newInstance;
            }
            if( elemName.equals("oracle.sysman.swlib.impl.component.properties.schema.ConstraintConfig")) {
                newInstance =  new ConstraintConfigImpl(this.ownerDocument);
                return newInstance;
            }
            if( elemName.equals("oracle.sysman.swlib.impl.component.properties.schema.PropertyValue")) {
                newInstance =  new PropertyValueImpl(this.ownerDocument);
                return newInstance;
            }
            if( elemName.equals("oracle.sysman.swlib.impl.component.properties.schema.ReferenceType")) {
                newInstance =  new ReferenceTypeImpl(this.ownerDocument);
                return newInstance;
            }
        }
        catch( Exception e) {
            // Any failure while building the instance is rethrown as a JAXBException carrying only
            // the message text of the original exception.
            throw new JAXBException(e.toString());
        }
        return newInstance;
    }
    
    /**
     * Provider specific properties are not supported; always returns null.
     * @param name the name of the property to retrieve
     * @return null
     */
    public Object getProperty(String name) {
        return null;
    }
    
    /**
     * Provider specific properties are not supported; the value is ignored.
     * @param name the name of the property to set
     * @param value the value of the property to be set
     */
    public void setProperty(String name, Object value) {
    }
    
    /**
     * Create a java content tree from the passed in XML based content representation.
     * 
     */
    public Object unmarshal(Node node)
    throws UnmarshalException {
        // Dispatch is on the local name only; the namespace of the node is not checked, so an
        // element with a matching name from any namespace is accepted.
        String elemName = node.getLocalName();
        try {
            // A null local name, as on a DOM level 1 node, makes this call throw; the catch below
            // turns that into an UnmarshalException.
            if(  elemName.equals("DictionaryItem")) {
                DictionaryItem unode =
                    new DictionaryItemImpl((XMLElement) node);
                return unode;
            }
            if(  elemName.equals("Constraints")) {
                Constraints unode =
                    new ConstraintsImpl((XMLElement) node);
                return unode;
            }
            if(  elemName.equals("ListType")) {
                ListType unode =
                    new ListTypeImpl((XMLElement) node);
                return unode;
            }
            if(  elemName.equals("ExtensionDefinition")) {
                ExtensionDefinition unode =
                    new ExtensionDefinitionImpl((XMLElement) node);
                return unode;
            }
            if(  elemName.equals("SimpleType")) {
                SimpleType unode =
                    new SimpleTypeImpl((XMLElement) node);
                return unode;
            }
            if(  elemName.equals("Choices")) {
                Choices unode =
                    new ChoicesImpl((XMLElement) node);
                return unode;
            }
            if(  elemName.equals("NamedChild")) {
                NamedChild unode =
                    new NamedChildImpl((XMLElement) node);
                return unode;
            }
            if(  elemName.equals("TypeDefinitions")) {
                TypeDefinitions unode =
                    new TypeDefinitionsImpl((XMLElement) node);
                return unode;
            }
            if(  elemName.equals("DynamicTypes")) {
                DynamicTypes unode =
                    new DynamicTypesImpl((XMLElement) node);
                return unode;
            }
            if(  elemName.equals("PropType")) {
                PropType unode =
                    new PropTypeImpl((XMLElement) node);
                return unode;
            }
            if(  elemName.equals("Dictionary")) {
                Dictionary unode =
                    new DictionaryImpl((XMLElement) node);
                return unode;
            }
            if(  elemName.equals("ArrayType")) {
                ArrayType unode =
                    new ArrayTypeImpl((XMLElement) node);
                return unode;
            }
            if(  elemName.equals("Extension")) {
                Extension unode =
                    new ExtensionImpl((XMLElement) node);
                return unode;
            }
            if(  elemName.equals("MapType")) {
                MapType unode =
                    new MapTypeImpl((XMLElement) node);
                return unode;
            }
            if(  elemName.equals("EnumeratedType")) {
                EnumeratedType unode =
                    new EnumeratedTypeImpl((XMLElement) node);
                return unode;
            }
            if(  elemName.equals("ConstraintConfig")) {
                ConstraintConfig unode =
                    new ConstraintConfigImpl((XMLElement) node);
                return unode;
            }
            if(  elemName.equals("PropertyValue")) {
                PropertyValue unode =
                    new PropertyValueImpl((XMLElement) node);
                return unode;
            }
            if(  elemName.equals("ReferenceType")) {
                ReferenceType unode =
                    new ReferenceTypeImpl((XMLElement) node);
                return unode;
            }
        }
        catch( Exception e ) {
            // Only the text of the cause is kept; the original exception is not chained.
            throw new UnmarshalException(e.toString());
        }
        // A node whose local name matches none of the element names above yields null instead of
        // an error.
        return null;
    }
    
    
    /**
     * Set the owner document of the new content node. This method should be 
     * invoked before all of the createXxx methods.
     * If this method is not called, a default document is used. 
     * 
     */
    public void setOwnerDocument(XMLDocument doc) {
        // Only objects created after this call use the new document; instances created earlier
        // keep the document they were built with.
        this.ownerDocument = doc;
    }
    
    /**
     * Get the owner document this factory would use to create new objects. 
     * 
     */
    public XMLDocument getOwnerDocument() {
        return this.ownerDocument;
    }
    
    /** Return the URL(s) to the schema source that was used
     * to generate the content classes.
     * @throws Exception when the schema source location could not
     *    be determined.
     */
    public Object getSchemaLocation() throws Exception {
        // The location is a fixed absolute path on the build machine, so the URL returned may not
        // resolve where this class runs.
        return new File("/ade_autofs/ud322_em/EMGC_13.5.0.0.0-RU-14_LINUX.X64.rdd/230329.0325/emcore/source/oracle/sysman/swlib/impl/component/properties/schema/Properties.xsd").toURI().toURL();
    }
    
    
    
    /**
     * Each factory starts with its own fresh empty document, so objects from two factories belong
     * to different documents unless setOwnerDocument is called.
     */
    private XMLDocument ownerDocument = new XMLDocument();
    
}
