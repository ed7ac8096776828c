package oracle.sysman.apm.model.types;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the oracle.sysman.apm.model.types package. 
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
@XmlRegistry
public class ObjectFactory {

    /**
     * Every element name shares the model types namespace; it has to match the namespace in the
     * schema declaration of the package or the root elements will not resolve.
     */
    private final static QName _Item_QNAME = new QName("http://apm.sysman.oracle/model/types", "Item");
    private final static QName _StructuredItem_QNAME = new QName("http://apm.sysman.oracle/model/types", "StructuredItem");
    private final static QName _ApmException_QNAME = new QName("http://apm.sysman.oracle/model/types", "ApmException");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: oracle.sysman.apm.model.types
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link StructuredItem }
     * 
     */
    public StructuredItem createStructuredItem() {
        // The no-argument factories only construct empty instances; required fields such as name
        // are left null for the caller to fill in.
        return new StructuredItem();
    }

    /**
     * Create an instance of {@link Item }
     * 
     */
    public Item createItem() {
        return new Item();
    }

    /**
     * Create an instance of {@link ApmException }
     * 
     */
    public ApmException createApmException() {
        return new ApmException();
    }

    /**
     * Create an instance of {@link TargetReference }
     * 
     */
    public TargetReference createTargetReference() {
        return new TargetReference();
    }

    /**
     * Create an instance of {@link Value }
     * 
     */
    public Value createValue() {
        return new Value();
    }

    /**
     * Create an instance of {@link NvPair }
     * 
     */
    public NvPair createNvPair() {
        return new NvPair();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Item }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://apm.sysman.oracle/model/types", name = "Item")
    public JAXBElement<Item> createItem(Item value) {
        // The null scope declares Item as a global root element, which is what a marshaller needs
        // to write an Item that carries no root annotation of its own.
        return new JAXBElement<Item>(_Item_QNAME, Item.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link StructuredItem }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://apm.sysman.oracle/model/types", name = "StructuredItem")
    public JAXBElement<StructuredItem> createStructuredItem(StructuredItem value) {
        // Declaring the root separately lets a StructuredItem be written under its own element
        // name instead of under Item.
        return new JAXBElement<StructuredItem>(_StructuredItem_QNAME, StructuredItem.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ApmException }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://apm.sysman.oracle/model/types", name = "ApmException")
    public JAXBElement<ApmException> createApmException(ApmException value) {
        // Only Item, StructuredItem and ApmException have root element wrappers; TargetReference,
        // Value and NvPair can only appear nested inside other content.
        return new JAXBElement<ApmException>(_ApmException_QNAME, ApmException.class, null, value);
    }

}
