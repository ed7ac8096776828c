package oracle.sysman.emInternalSDK.core.model.target;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Query;
import javax.persistence.Table;

import oracle.sysman.emInternalSDK.core.model.PersistenceManager;
import oracle.sysman.emInternalSDK.core.model.metrics.EmMetricGroups;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.Convert;
import org.eclipse.persistence.annotations.TypeConverter;

/**
 * The persistent class for the "EM_TARGET_TYPES" database table entity, known as Target Types.  
 */

@Entity
@Cacheable(true)
@Cache(expiry = 300000)
@NamedQueries({
    // Both named queries read the same cached entity; findByName matches the key column, so it
    // yields at most one row.
    @NamedQuery(name="TargetType.findAll", query="select o from TargetType o"),
    @NamedQuery(name="TargetType.findByName", query="select o from TargetType o where o.targetType = :targetType")
     })
@Table(name = "EM_TARGET_TYPES")
public class TargetType implements Serializable {
    /*** ID section ***/
    @Id
    @TypeConverter(name="rawtohex", dataType=byte[].class, objectType=String.class)
    @Column(name = "TARGET_TYPE")
    private String targetType;

    /*** end of ID definition section ***/

    @Column(name = "TYPE_DISPLAY_NAME")
    private String typeDisplayName;

    // Used together with the resource bundle below to look up a localised display name; the plain
    // display name is the fallback.
    @Column(name = "TYPE_DISPLAY_NLSID")
    private String typeDisplayNlsId;

    @Column(name = "TYPE_RESOURCE_BUNDLE")
    private String typeResourceBundle;

    // Stored as raw bytes and turned into a hex string by the converter declared on the key field
    // above.
    @Column(name = "TARGET_TYPE_GUID")
    @Convert("rawtohex")
    private String targetTypeGuid;

    @Column(name = "MAX_TYPE_META_VER")
    private String maxTypeMetaVer;

    @Column(name = "ME_CLASS")
    private String meClass;

    @Column(name = "MONITORED_BY")
    private Long monitoredBy;

    @Column(name = "PARENT_TARGET_TYPE")
    private String parentTargetType;

    @Column(name = "COMPONENT_PARENT_TYPE")
    private String componentParentType;

    @Column(name = "MIN_PLUGIN_VERSION")
    private String minPluginVersion;

    @Column(name = "MAX_PLUGIN_VERSION")
    private String maxPluginVersion;

    @Column(name = "TYPE_RELATIONSHIP")
    private Long typeRelationship;

    @Column(name = "PRODUCT_ID")
    private String productId;

    
    
    // The inverse side; the join is owned by the targetTypeEntity field of each child, so adding
    // to this list does not write the join.
    @OneToMany(mappedBy="targetTypeEntity")
    private List<TargetPropertyDefinition> targetPropDefs;


    @OneToMany(mappedBy="targetTypeEntity")
    private List<EmMetricGroups> emMetricGroups;
    
    @OneToMany(mappedBy="targetTypeEntity")
    private List<TargetTypeProperty> targetTypeProps;
    
    
    /**
     * Serialization ID 
     */
    private static final long serialVersionUID = 1L;

    // The no-argument constructor is required by the persistence provider, not by callers.
    @SuppressWarnings("unused")
    protected TargetType() {}
    
    /**
     * Loads all Target Types
     */
    public static void loadAllTargetTypes() {
        System.out.println("L2 Cache Warming:: Loading All Target Types");
        // The map is never read; only the query's side effect of filling the cache matters.
        HashMap hm = new HashMap();
        EntityManager em = PersistenceManager.getEntityManager();
        String queryStr = "select o from TargetType o";
        Query query = em.createQuery(queryStr);
        // Reading every row puts them all in the cache, which drops them after 300000 ms (5
        // minutes), so a new warm-up is needed after that.
        List results = query.getResultList();
        System.out.println("L2 Cache Warming::Loaded All Target Types [size:  " + results.size() + "]");
    }


    /**
     * Constructs all list of {@link TargetType}.
     * 
     * @return all Target Types
     */
    public static List<TargetType>  getTargetTypes()
    {
        EntityManager em = PersistenceManager.getEntityManager();
        String queryStr = "select t from TargetType t";

        Query query = em.createQuery(queryStr);

        return query.getResultList();

    }

    
    /**
     * Returns the distinct target types of existing targets
     * 
     * @return Target Types that are used
     */
    public static List<TargetType>  getTargetTypesWithTargets()
    {
        EntityManager em = PersistenceManager.getEntityManager();
        // This selects the targetType attribute of Target rather than whole TargetType rows, so
        // the list holds whatever type that attribute has, despite the declared element type.
        String queryStr = "select DISTINCT t.targetType from Target t";

        Query query = em.createQuery(queryStr);

        // Unchecked conversion from the raw result list; with no targets it is empty.
        return query.getResultList();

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
     * Returns Display Name for this Target Type
     * 
     * @return Display Name
     */
    public String getTypeDisplayName() {
        return typeDisplayName;
    }

    /**
     * In case of multi-language NLS ID is used to display the Target Type
     * 
     * @return Display NLS ID if multi-language.
     */
    public String getTypeDisplayNlsId() {
        return typeDisplayNlsId;
    }

    /**
     * Returns Resource Bundle Name for Target Type Display
     * 
     * @return Resource Bundle Name
     */
    public String getTypeResourceBundle() {
        return typeResourceBundle;
    }

    /**
     * Returns Target Type GUID.
     * 
     * @return Target Type GUID
     */
    public String getTargetTypeGuid() {
        return targetTypeGuid;
    }

    /**
     * Returns Maximum metadata version of this Target Type
     * 
     * @return Maximum metadata version of this Target Type
     */
    public String getMaxTypeMetaVer() {
        return maxTypeMetaVer;
    }

    /**
     * Returns Target Class to which this Target Type belongs.
     * 
     * @return Target Class
     */
    public String getMeClass() {
        return meClass;
    }

    /**
     * Returns MonitoredBy flag indicate how Target Instances of this is monitored.
     * 
     * @return MonitoredBy flag
     */
    public Long getMonitoredBy() {
        return monitoredBy;
    }

    /**
     * Returns Parent Target Type.
     * 
     * @return Parent Target Type
     */
    public String getParentTargetType() {
        return parentTargetType;
    }

    /**
     * Returns Parent component Target Type.
     * 
     * @return Parent component Target Type
     */
    public String getComponentParentType() {
        return componentParentType;
    }

    /**
     * Returns Minimum plugin version of this plugin
     * 
     * @return Minimum plugin version of this plugin
     */
    public String getMinPluginVersion() {
        return minPluginVersion;
    }

    /**
     * Returns Max plugin version of this plugin
     * 
     * @return Max plugin version of this plugin
     */
    public String getMaxPluginVersion() {
        return maxPluginVersion;
    }

    /**
     * Returns Type Relationship as defined in metadata
     * 
     * @return Type Relationship as defined in metadata
     */
    public Long getTypeRelationship() {
        return typeRelationship;
    }

    /**
     * Returns Product ID associated with this Target Type
     * 
     * @return Product ID 
     */
    public String getProductId() {
        return productId;
    }
    


    /**
     * Returns Properties that are valid for this target type and are defined inside metadata 
     * 
     * @return Properties that are valid for this target type
     */
    public List<TargetPropertyDefinition> getValidProperties() {
        // Loaded by the provider from the mapping; the list holds rows for every metadata version,
        // not only the maximum one.
        return targetPropDefs;
    }

    /**
     * Returns TypeProperties that are defined for this type 
     * 
     * @return TypeProperties that are defined for this type
     */
    public List<TargetTypeProperty> getTypeProperties() {
        return targetTypeProps;
    }


    /**
     * Returns EmMetricGroups entity for this target type
     * 
     * @return EmMetricGroups entity for this target type
     */
    public List<EmMetricGroups> getEmMetricGroups() {
        return emMetricGroups;
    }

}
