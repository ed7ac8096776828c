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

/**
 * The persistent class for the "MGMT_TARGET_PROP_DEFS" database table entity, known as Target Property Definitions.
 */
@Entity
@Table(name = "MGMT_TARGET_PROP_DEFS")
@IdClass(TargetPropertyDefinition.Keys.class)
public class TargetPropertyDefinition implements Serializable {

    /*** ID section ***/

    @Id
    @Column(name = "TARGET_TYPE")
    private String targetType;

    @Id
    @Column(name = "TYPE_META_VER")
    private String typeMetaVer;

    @Id
    @Column(name = "PROPERTY_NAME")
    private String propertyName;

    @Id
    @Column(name = "PROPERTY_TYPE")
    private String propertyType;
    
    /*** end of ID definition section ***/

    @Column(name = "PROPERTY_DISPLAY_NAME")
    private String propertyDisplayName;

    @Column(name = "PROPERTY_DISPLAY_NLSID")
    private String propertyDisplayNlsid;

    @Column(name = "DEFAULT_VALUE")
    private String defaultValue;

    @Column(name = "REQUIRED_FLAG")
    private Long requiredFlag;

    @Column(name = "CREDENTIAL_FLAG")
    private Long credentialFlag;

    @Column(name = "COMPUTED_FLAG")
    private Long computedFlag;

    @Column(name = "READ_ONLY_FLAG")
    private Long readOnlyFlag;

    @Column(name = "HIDDEN_FLAG")
    private Long hiddenFlag;

    @Column(name = "SYSTEM_FLAG")
    private Long systemFlag;
    
    @Column(name = "all_versions")
    private Long allVersions;

    // Related TargetType, joined over the "TARGET_TYPE" column (read only)
    @ManyToOne
    @JoinColumn(name = "TARGET_TYPE", insertable = false, updatable = false)
    private TargetType targetTypeEntity;

    /**
     * Serialization ID 
     */
    private static final long serialVersionUID = 1L;


    protected TargetPropertyDefinition() {
    }
    
    /**
     * Loads all Target Property Definitions
     */
    public static void loadAllTargetPropertyDefinitions() {
        System.out.println("L2 Cache Warming:: Loading All Target Property Definitions");
        // The map is never read; only the query's side effect of loading every row into the cache
        // matters here.
        HashMap hm = new HashMap();
        EntityManager em = PersistenceManager.getEntityManager();
        String queryStr = "select o from TargetPropertyDefinition o";
        Query query = em.createQuery(queryStr);
        // The result list is only counted, so the cost of this call is a full table read of this
        // entity.
        List results = query.getResultList();
        System.out.println("L2 Cache Warming::Loaded All Target Property Definitions [size:  " + results.size() + "]");
    }

    /**
     * Returns the Target Property Definitions of a target type and metadata version,
     * ordered by display name.
     * 
     * @param targetType Target Type ID
     * @param typeMetaVer Type Metadata Version
     * @return Target Property Definitions
     */
    public static List<TargetPropertyDefinition> getTargetPropertyDefinitions(String targetType, String typeMetaVer) {
        // The filter is on the key columns alone, so one call returns every property name and
        // property type under that type and metadata version.
        String queryStr =
                "select p from TargetPropertyDefinition p where p.targetType = :targetType "
                        + " and p.typeMetaVer = :typeMetaVer order by p.propertyDisplayName";

        EntityManager em = PersistenceManager.getEntityManager();
        Query query =
                em.createQuery(queryStr).setParameter("targetType", targetType).setParameter("typeMetaVer", typeMetaVer);

        // Unchecked conversion from the raw result list; an unknown type or version gives an empty
        // list, not null.
        return query.getResultList();
    }

    /**
     * Returns Target Type
     * 
     * @return Target Type ID (same as {@link TargetType#getTargetType()})
     */
    public String getTargetType() {
        return targetType;
    }

    /**
     * Returns Metadata version for this Target Type
     * 
     * @return Metadata version
     */
    public String getTypeMetaVer() {
        return typeMetaVer;
    }
    
    /**
     * Returns Property Name
     * 
     * @return Property Name
     */
    public String getPropertyName() {
        return propertyName;
    }

    /**
     * Returns Property Type, which identifies the structure of the property.
     * 
     * @return Property Type
     */
    public String getPropertyType() {
        return propertyType;
    }

    /**
     * Returns Property Display Name 
     * 
     * @return Property Display Name 
     */
    public String getPropertyDisplayName() {
        return propertyDisplayName;
    }

    /**
     * Returns Display NLS ID
     * 
     * @return Display NLS ID
     */
    public String getPropertyDisplayNlsid() {
        return propertyDisplayNlsid;
    }

    /**
     * Returns Default values of this property if any
     * 
     * @return Default values of this property if any
     */
    public String getDefaultValue() {
        return defaultValue;
    }

    /**
     * Returns RequiredFlag indicate whether the property is required or not.
     * 
     * @return Required flag
     */
    public Long getRequiredFlag() {
        return requiredFlag;
    }

    /**
     * Returns true if RequiredFlag is not equal 0.
     * 
     * @return true if RequiredFlag is not equal 0
     */
    public boolean isRequired() {
        // The flag is a boxed Long, so a NULL column here makes the comparison throw a
        // NullPointerException when it is unboxed; 1, -1 and 2 all read as true.
        return requiredFlag != 0;
    }

    /**
     * Returns Credential Flag indicate whether the property is a credential or not.
     * 
     * @return Credential Flag
     */
    public Long getCredentialFlag() {
        return credentialFlag;
    }

    /**
     * Returns true if Credential Flag is not equal 0.
     * 
     * @return true if Credential Flag is not equal 0
     */
    public boolean isCredential() {
        // Same unboxing rule as isRequired: a NULL column throws instead of reading as false.
        return credentialFlag != 0;
    }

    /**
     * Returns Computed Flag indicate whether the property is computed or not.
     *  
     * @return Computed Flag
     */
    public Long getComputedFlag() {
        return computedFlag;
    }

    /**
     * Returns true if Computed Flag is not equal 0.
     * 
     * @return true if Computed Flag is not equal 0
     */
    public boolean isComputed() {
        return computedFlag != 0;
    }

    /**
     * Returns Read Only Flag indicate whether the property is read only or not.
     * 
     * @return Read Only Flag
     */
    public Long getReadOnlyFlag() {
        return readOnlyFlag;
    }

    /**
     * Returns true if Read Only Flag is not equal 0.
     * 
     * @return true if Read Only Flag is not equal 0
     */
    public boolean isReadOnly() {
        return readOnlyFlag != 0;
    }

    /**
     * Returns Hidden Flag indicate whether the property is hidden or not.
     * 
     * @return Hidden Flag
     */
    public Long getHiddenFlag() {
        return hiddenFlag;
    }

    /**
     * Returns true if Hidden Flag is not equal 0.
     * 
     * @return true if Hidden Flag is not equal 0
     */
    public boolean isHidden() {
        return hiddenFlag != 0;
    }

    /**
     * Returns System Flag indicate whether the property is a system property or not.
     * 
     * @return System Flag
     */
    public Long getSystemFlag() {
        return systemFlag;
    }

    /**
     * Returns true if System Flag is not equal 0.
     * 
     * @return true if System Flag is not equal 0
     */
    public boolean isSystem() {
        return systemFlag != 0;
    }
    
    /**
     * Returns all_versions value 
     * 
     * @return all_versions value
     */
    public Long getAllVersions() {
        return allVersions;
    }
    
    /**
     * Returns true if getAllVersions is not equal 0.
     * 
     * @return true if getAllVersions is not equal 0
     */
    public boolean isForAllVersions() {
        // Same unboxing rule as isRequired: a NULL all_versions column throws instead of reading
        // as false.
        return allVersions != 0;
    }
    
    /**
     * Returns the related {@link TargetType}.
     * 
     * @return TargetType 
     */
    
    public TargetType getTargetTypeEntity() {
        // This link rides on the TARGET_TYPE key column, so it is read only and is set by the
        // provider, never by writes to this field.
        return targetTypeEntity;
    }
    
    // Keys implementation
    static class Keys implements Serializable {

        private String targetType;
        private String typeMetaVer;
        private String propertyName;
        private String propertyType;

        /**
         * Serialization ID 
         */
        private static final long serialVersionUID = 1L;

        @SuppressWarnings("unused")
        protected Keys() {
        }

        /**
         * A null key field in the other Keys throws a NullPointerException here, so every key
         * column is expected to be non-null.
         */
        public boolean equals(Object other) {
            if (other instanceof Keys) {
                Keys otherTargetPropertyDefinitionPK = (Keys)other;
                // Every field is compared by equals, matching the four fields that hashCode mixes,
                // so equal keys always hash alike.
                return (otherTargetPropertyDefinitionPK.targetType.equals(this.targetType))
                    && (otherTargetPropertyDefinitionPK.typeMetaVer.equals(this.typeMetaVer))
                    && (otherTargetPropertyDefinitionPK.propertyName.equals(this.propertyName))
                    && (otherTargetPropertyDefinitionPK.propertyType.equals(this.propertyType));
            }
            return false;
        }

        public int hashCode() {
            return Objects.hash(targetType, typeMetaVer, propertyName, propertyType);
        }

        /**
         * Returns Target Type
         * 
         * @return Target Type
         */
        public String getTargetType() {
            return targetType;
        }

        /**
         * Returns Type Metadata Version
         * 
         * @return Type Metadata Version
         */
        public String getTypeMetaVer() {
            return typeMetaVer;
        }

        /**
         * Returns Property Name
         * 
         * @return Property Name
         */
        public String getPropertyName() {
            return propertyName;
        }

        /**
         * Returns Property Type
         * 
         * @return Property Type
         */
        public String getPropertyType() {
            return propertyType;
        }
        
    }

}
