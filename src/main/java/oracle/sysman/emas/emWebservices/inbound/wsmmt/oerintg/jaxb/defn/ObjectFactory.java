package oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.defn;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.defn package.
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
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.defn
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link EntityTypes }
     * 
     */
    public EntityTypes createEntityTypes() {
        // Each factory method returns a fresh, empty instance with no defaults filled in beyond
        // those in the class itself.
        return new EntityTypes();
    }

    /**
     * Create an instance of {@link EntityType }
     * 
     */
    public EntityType createEntityType() {
        return new EntityType();
    }

    /**
     * Create an instance of {@link EntityDefType }
     * 
     */
    public EntityDefType createEntityDefType() {
        // EntityDefType has no root element annotation, so this instance is marshalled only as
        // part of an enclosing element, such as the base of EntityType.
        return new EntityDefType();
    }

    /**
     * Create an instance of {@link EmProperty }
     * 
     */
    public EmProperty createEmProperty() {
        return new EmProperty();
    }

    /**
     * Create an instance of {@link EmPropertyReferenceGroup }
     * 
     */
    public EmPropertyReferenceGroup createEmPropertyReferenceGroup() {
        return new EmPropertyReferenceGroup();
    }

    /**
     * Create an instance of {@link EmMapProperty }
     * 
     */
    public EmMapProperty createEmMapProperty() {
        return new EmMapProperty();
    }

    /**
     * Create an instance of {@link EmMapKeyValueProperty }
     * 
     */
    public EmMapKeyValueProperty createEmMapKeyValueProperty() {
        // EmMapKeyValueProperty is created here and used for both key and value of EmMapProperty.
        return new EmMapKeyValueProperty();
    }

    /**
     * Create an instance of {@link EmMap }
     * 
     */
    public EmMap createEmMap() {
        return new EmMap();
    }

    /**
     * Create an instance of {@link EmExtPropertyTypes }
     * 
     */
    public EmExtPropertyTypes createEmExtPropertyTypes() {
        return new EmExtPropertyTypes();
    }

    /**
     * Create an instance of {@link EmEntityReference }
     * 
     */
    public EmEntityReference createEmEntityReference() {
        return new EmEntityReference();
    }

    /**
     * Create an instance of {@link EmListProperty }
     * 
     */
    public EmListProperty createEmListProperty() {
        return new EmListProperty();
    }

    /**
     * Create an instance of {@link EmList }
     * 
     */
    public EmList createEmList() {
        return new EmList();
    }

}
