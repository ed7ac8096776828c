/*
 * Maps one property value of a target type to a JPA entity whose key is the pair of target type
 * and property name. Its static lookups all run through the entity manager returned by
 * PersistenceManager. loadAllTargetTypeProperties reads every row and only logs the count,
 * getTargetTypeProperties lists one type's rows, and getTypePropertyValue fetches a single row by
 * its full key. The nested Keys class has to match the two @Id fields by name and type, because
 * @IdClass relies on that.
 */
package oracle.sysman.emInternalSDK.core.model.target;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Query;
import javax.persistence.Table;

import oracle.sysman.emInternalSDK.core.model.PersistenceManager;

@Entity
@Table(name="MGMT_TYPE_PROPERTIES")
@IdClass(TargetTypeProperty.Keys.class)
public class TargetTypeProperty implements Serializable {


    /**
     * Together with propertyName, this forms the composite primary key, so each target type holds
     * at most one row per property name.
     */
    @Id
    @Column(name="TARGET_TYPE")
    private String targetType;
    
    @Id
    @Column(name="PROPERTY_NAME")
    private String propertyName;

    @Column(name="PROPERTY_VALUE")
    private String propertyValue;
    
    /**
     * The join reuses the TARGET_TYPE key column, so it is marked neither insertable nor
     * updatable; the targetType field stays the only writer of that column.
     */
    @ManyToOne
    @JoinColumn(name = "TARGET_TYPE", insertable = false, updatable = false)
    private TargetType targetTypeEntity;
    
    /**
     * Serialization ID 
     */
    private static final long serialVersionUID = 1L;

    
    /**
     * JPA needs a no-argument constructor to build instances from query results.
     */
    protected  TargetTypeProperty() {
    }

    /**
     * Loads all Target Type Properties
     */
    public static void loadAllTargetTypeProperties() {
        System.out.println("L2 Cache Warming:: Loading All Target Type Properties");
        HashMap hm = new HashMap();
        EntityManager em = PersistenceManager.getEntityManager();
        String queryStr = "select o from TargetTypeProperty o";
        Query query = em.createQuery(queryStr);
        // The result list is used only for its size in the log line below.
        List results = query.getResultList();
        System.out.println("L2 Cache Warming::Loaded All Target Type Properties [size:  " + results.size() + "]");
    }


    public static List<TargetTypeProperty> getTargetTypeProperties(String targetType)
    {        
        // Sorting by property name gives a stable alphabetical order, and a type with no rows
        // yields an empty list.
        String queryStr = "select p from TargetTypeProperty p where p.targetType = :targetType order by p.propertyName";

        EntityManager em = PersistenceManager.getEntityManager();
        
        Query query = em.createQuery(queryStr).setParameter("targetType", targetType);

        return query.getResultList();
    }
    
    
    /**
     * Gets the property value for the specified target type and property name
     * 
     * @param targetType target type
     * @param propertyName property name
     * @return property value or <code>null</code> if property value is not found for the specified target type and property name
     */
    public static String getTypePropertyValue(String targetType, String propertyName) {
        EntityManager em = PersistenceManager.getEntityManager();
        // find looks the row up by primary key and returns null when no row matches, which the
        // next line turns into a null value.
        TargetTypeProperty p = em.find(TargetTypeProperty.class, new TargetTypeProperty.Keys(targetType,propertyName));
        return p == null? null : p.getPropertyValue();
    }
    
    public String getTargetType()
    {
        return targetType;
    }

    public String getPropertyName()
    {
        return propertyName;
    }

    public String getPropertyValue()
    {
        return propertyValue;
    }

    public TargetType getTargetTypeEntity()
    {
        return targetTypeEntity;
    }

    public static class Keys implements Serializable {

        private String targetType;
        private String propertyName;

        /**
         * Serialization ID 
         */
        private static final long serialVersionUID = 1L;
        
        /**
         * Both values are stored as given, even null ones, and equals and hashCode compare them
         * the same way.
         */
        protected Keys(String targetType, String propName) {
            this.targetType = targetType;
            this.propertyName = propName;
        }

        public boolean equals(Object other) {
            // Comparing getClass rather than using instanceof means a subclass key never equals a
            // plain Keys, and Objects.equals tolerates null fields.
            if(other == null || getClass() != other.getClass()) return false;
            TargetTypeProperty.Keys o = (TargetTypeProperty.Keys)other;
            return Objects.equals(targetType, o.targetType) &&
                   Objects.equals(propertyName, o.propertyName);
        }

        public int hashCode() {
            return Objects.hash(targetType, propertyName);
        }
        
        public String getTargetType() {
            return targetType;
        }
        
        public String getPropertyName() {
            return propertyName;
        }
    }
}
