package oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.trans;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB reads this registry when the context is built for the package; a bound type with no create
 * method here may fail to be known to that context.
 */
@XmlRegistry
@SuppressWarnings("unused")
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.trans
     * 
     */
    public ObjectFactory() {
    }

     /**
     * Create an instance of {@link Entities }
     * 
     */
    public Entities createEntities() {
        return new Entities();
    }

    /**
     * Create an instance of {@link EntityType }
     * 
     */
    public EntityType createEntityType() {
        return new EntityType();
    }

    /**
     * Create an instance of {@link EntityType.Versions }
     * 
     */
    public EntityType.Versions createEntityTypeVersions() {
        return new EntityType.Versions();
    }

    /**
     * Create an instance of {@link Entities.Entity }
     * 
     */
    public Entities.Entity createEntitiesEntity() {
        return new Entities.Entity();
    }

    /**
     * Create an instance of {@link EntityTypes }
     * 
     */
    public EntityTypes createEntityTypes() {
        return new EntityTypes();
    }

    /**
     * Create an instance of {@link Properties }
     * 
     */
    public Properties createProperties() {
        // This builds the top-level Properties; the nested entity variant has its own method
        // below.
        return new Properties();
    }

    /**
     * Create an instance of {@link EntityTransProperty }
     * 
     */
    public EntityTransProperty createEntityTransProperty() {
        // EntityTransProperty is the element type of both properties lists.
        return new EntityTransProperty();
    }

    /**
     * Create an instance of {@link EntityType.ModifiedSince }
     * 
     */
    public EntityType.ModifiedSince createEntityTypeModifiedSince() {
        return new EntityType.ModifiedSince();
    }

    /**
     * Create an instance of {@link EntityType.Versions.Version }
     * 
     */
    public EntityType.Versions.Version createEntityTypeVersionsVersion() {
        return new EntityType.Versions.Version();
    }

    /**
     * Create an instance of {@link Entities.Entity.KeyProperty }
     * 
     */
    public Entities.Entity.KeyProperty createEntitiesEntityKeyProperty() {
        return new Entities.Entity.KeyProperty();
    }


    /**
     * Create an instance of {@link Entities.Entity.Properties }
     * 
     */
    public Entities.Entity.Properties createEntitiesEntityProperties() {
        // Kept separate from createProperties because the nested and top-level Properties are
        // different classes.
        return new Entities.Entity.Properties();
    }

}
