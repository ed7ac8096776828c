/*
 * Maps GC_MANAGEABLE_ENTITIES to a read-only, cached entity whose rows are split into subclasses
 * by ManageableEntityMapper within a single table. Each entity links to its parent and child
 * entities, to associations and memberships where it is source or destination, and to its latest
 * metric rows. The protected helpers serve subclasses: queryAssociates filters associations by
 * type, properties and class, getTCconfigMetricByTypeAndInstance reads a metric list from the
 * parent by reflection and keeps one instance's rows, getPerformanceMetricMap groups latest metric
 * values into rows, and parseNumber turns metric text into a Long, Double or BigInteger.
 */
package oracle.sysman.emInternalSDK.core.model.target;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlTransient;

import oracle.sysman.emInternalSDK.core.model.metrics.GcMetricLatest;
import oracle.sysman.emInternalSDK.core.model.utils.ManageableEntityMapper;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ClassExtractor;
import org.eclipse.persistence.annotations.Convert;
import org.eclipse.persistence.annotations.ReadOnly;
import org.eclipse.persistence.annotations.TypeConverter;
import org.eclipse.persistence.descriptors.DescriptorCustomizer;
import org.eclipse.persistence.descriptors.ClassDescriptor;

@Entity
@ReadOnly
@Cacheable(true)
@Cache(expiry=300000)
@NamedQueries(
{
    // Selects every row; because of the class extractor, each comes back as the subclass the
    // mapper picks for it.
    @NamedQuery(name = "ManageableEntity.findAll",
                query = "select o from ManageableEntity o")
}
)
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@ClassExtractor(ManageableEntityMapper.class)
@org.eclipse.persistence.annotations.Customizer(ManageableEntity.Customizer.class)
@Table(name="GC_MANAGEABLE_ENTITIES")
public class ManageableEntity implements Serializable
{
   // Declares the converter that entityGuid names in @Convert, turning the RAW GUID column's bytes
   // into a String and back.
   @TypeConverter(name = "rawtohex", dataType = byte[].class, objectType = String.class)
   private static final long serialVersionUID = 1L;
   @Column(name="BROKEN_REASON")
   private Long brokenReason;
   @Column(name="BROKEN_STR")
   private String brokenStr;
   @Column(name="CATEGORY_PROP_1")
   private String categoryProp1;
   @Column(name="CATEGORY_PROP_2")
   private String categoryProp2;
   @Column(name="CATEGORY_PROP_3")
   private String categoryProp3;
   @Column(name="CATEGORY_PROP_4")
   private String categoryProp4;
   @Column(name="CATEGORY_PROP_5")
   private String categoryProp5;
   @Column(name="DISCOVERED_NAME")
   private String discoveredName;
   @Column(name="DISPLAY_NAME")
   private String displayName;
   @Column(name="DYNAMIC_PROPERTY_STATUS")
   private Long dynamicPropertyStatus;
   @Column(name="EMD_URL")
   private String emdUrl;
   @Id
   @Column(name = "ENTITY_GUID")
   @Convert("rawtohex")
   private String entityGuid;
   @Column(name="ENTITY_NAME")
   private String entityName;
   @Column(name="ENTITY_TYPE")
   private String entityType;
   @Column(name="HOST_NAME",length=256)
   private String hostName;
   @Column(name="IS_PROPAGATING")
   private Long isPropagating;
   @Column(name="LOAD_TIMESTAMP")
   private java.sql.Timestamp loadTimestamp;
   @Column(name="MANAGE_STATUS")
   private Long manageStatus;
   @Column(name="MONITORING_MODE")
   private Long monitoringMode;
   @Column(name="ORACLE_CONFIG_HOME")
   private String oracleConfigHome;
   @Column(name="ORACLE_HOME")
   private String oracleHome;
   @Column(name="ORG_ID")
   private Long orgId;
   @Column(length=256)
   private String owner;
   // Child entities whose parentMe is this entity; getTCListByType filters this set.
   @XmlTransient
   @OneToMany(mappedBy="parentMe")
   protected Set<ManageableEntity> componentMeSet;
   // Loaded lazily; insertable and updatable are false, so PARENT_ME_GUID is only read through
   // this field.
   @XmlTransient
   @ManyToOne(fetch=FetchType.LAZY)
   @JoinColumn(name="PARENT_ME_GUID",referencedColumnName="ENTITY_GUID",insertable=false,updatable=false)
   private ManageableEntity parentMe;
   @Column(name="PARENT_ME_NAME")
   private String parentMeName;
   @Column(name="PARENT_ME_TYPE")
   private String parentMeType;
   @Column(name="PROMOTE_STATUS")
   private Long promoteStatus;
   @Column(name="TIMEZONE_REGION")
   private String timezoneRegion;
   @Column(name="TYPE_META_VER")
   private String typeMetaVer;

   @OneToMany(mappedBy = "source")
   private List<Association> associationWhereSource;
   @OneToMany(mappedBy = "dest")
   private List<Association> associationWhereDest;
   @OneToMany(mappedBy = "source")
   private List<Membership> membershipWhereSource;
   @OneToMany(mappedBy = "dest")
   private List<Membership> membershipWhereDest;
   @OneToMany(mappedBy = "aggregate")
   private List<DirectMembership> directMembershipWhereSource;
   @OneToMany(mappedBy = "member")
   private List<DirectMembership> directMembershipWhereDest;

   // Latest metric rows whose manageableEntity is this entity.
   @OneToMany(mappedBy = "manageableEntity")
   protected List<GcMetricLatest> entityMetricLatestList;

   public ManageableEntity() {
   }
   
   public boolean isTarget() {
      return false;
   }

   public Long getBrokenReason() {
      return brokenReason;
   }

   public String getBrokenStr() {
      return brokenStr;
   }

   public String getCategoryProp1() {
      return categoryProp1;
   }

   public String getCategoryProp2() {
      return categoryProp2;
   }

   public String getCategoryProp3() {
      return categoryProp3;
   }

   public String getCategoryProp4() {
      return categoryProp4;
   }

   public String getCategoryProp5() {
      return categoryProp5;
   }

   public String getDiscoveredName() {
      return discoveredName;
   }

   public String getDisplayName() {
      return displayName;
   }

   public Long getDynamicPropertyStatus() {
      return dynamicPropertyStatus;
   }

   public String getEmdUrl() {
      return emdUrl;
   }

   public String getEntityGuid() {
      return entityGuid;
   }   

   public String getEntityName() {
      return entityName;
   }

   public String getEntityType() {
      return entityType;
   }

   public String getHostName() {
      return hostName;
   }

   public Long getIsPropagating() {
      return isPropagating;
   }

   public Timestamp getLoadTimestamp() {
      return loadTimestamp;
   }

   public Long getManageStatus() {
      return manageStatus;
   }

   public Long getMonitoringMode() {
      return monitoringMode;
   }

   public String getOracleConfigHome() {
      return oracleConfigHome;
   }

   public String getOracleHome() {
      return oracleHome;
   }

   public Long getOrgId() {
      return orgId;
   }

   public String getOwner() {
      return owner;
   }

   public ManageableEntity getParentMe() {
      return parentMe;
   }

   public String getParentMeName() {
      return parentMeName;
   }

   public String getParentMeType() {
      return parentMeType;
   }

   public Long getPromoteStatus() {
      return promoteStatus;
   }

   public String getTimezoneRegion() {
      return timezoneRegion;
   }

   public String getTypeMetaVer() {
      return typeMetaVer;
   }
   
   @XmlTransient
   protected <X> List<X> queryAssociates(String associationType, Class<X> associateType, 
                                         boolean isSource, Map<String, String> matchingProps) {
      // Without a class the isAssignableFrom check below could not run; a null associationType, by
      // contrast, matches every association type.
      if (associateType == null) {
         throw new IllegalArgumentException("Must specify an associate type, base type is ManageableEntity");
      }
      // Add all the components that match the criteria to the list
      List<X> retList = new ArrayList<X>();
      // When this entity is the source, the associate is each association's destination, and the
      // other way round.
      List<Association> assocList = isSource ? associationWhereSource : associationWhereDest;
      for (Association association : assocList) {
         // Is it the association type we wanted ?
         if (associationType == null || associationType.equals(association.getAssocType())) {
            if (matchingProps != null) {
               // Association must have all the properties specified in matchingProps
               Map<String, String> props = association.getAssociationPropertyMap();
               // Entry sets are compared, so each key in matchingProps must be present with an
               // equal value; for example {role=primary} keeps an association with {role=primary,
               // x=y} but drops one with {role=backup}. An empty map keeps every association.
               if (!props.entrySet().containsAll(matchingProps.entrySet())) {
                  // We don't have all the properties we need, move to next association
                  continue;
               }
            }
            // Get the component from the association
            ManageableEntity associate = isSource ? association.getDest() : association.getSource();
            // Check if the type is an acceptable type
            if (associateType.isAssignableFrom(associate.getClass())) {
               retList.add(associateType.cast(associate));
            }
         }
      }
      // Return the resulting list
      return retList;
   }

   @XmlTransient
   public List<Association> getAssociationWhereSource() {
      return associationWhereSource;
   }

   @XmlTransient
   public List<Association> getAssociationWhereDest() {
      return associationWhereDest;
   }

   @XmlTransient
   public List<Membership> getMembershipWhereSource() {
      return membershipWhereSource;
   }

   @XmlTransient
   public List<Membership> getMembershipWhereDest() {
      return membershipWhereDest;
   }

   @XmlTransient
   public List<DirectMembership> getDirectMembershipWhereSource() {
      return directMembershipWhereSource;
   }

   @XmlTransient
   public List<DirectMembership> getDirectMembershipWhereDest() {
      return directMembershipWhereDest;
   }

   /**
    * Returns list of metrics for the TC parent being returned as a List of 
    * type <T>
    */
   protected <T> List<T> getTCconfigMetricByTypeAndInstance(Class<T> metricClass,
                                                            String metricGetter,
                                                            String keyColumnGetter,
                                                            String instanceName) {
      try {
         ManageableEntity parentME = getParentMe();
         // The getter named by metricGetter is looked up on the parent's runtime class and must
         // take no arguments and return a List.
         Method method = parentME.getClass().getMethod(metricGetter, (Class[]) null);
         List<T> metricList =  (List<T>) method.invoke(parentME, (Object[]) null);
         List<T> resultList = new ArrayList<T>();
         method = null;
         for (Object metric : metricList) {
            if (method == null) {
               // The key getter is looked up once, on the first metric's class, and reused for the
               // rest of the list.
               method = metric.getClass().getMethod(keyColumnGetter, (Class[]) null);
            }
            Object keyValue = method.invoke(metric, (Object[]) null);
            // A row is kept only when its key value equals instanceName; since String.equals is
            // used, a key of another type never matches.
            if (instanceName.equals(keyValue)) {
               resultList.add(metricClass.cast(metric));
            }
         }
         return resultList;
      }
      catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
         // Reflection failures, such as a getter name that does not exist, are rethrown unchecked
         // with the original as the cause.
         throw new RuntimeException("Unexpected exception:",e);
      }
   }
   
   protected Collection<Map<String,GcMetricLatest>>getPerformanceMetricMap(String metricName,
                                                                           List<GcMetricLatest> metricList) {
      /*
       * Metric map needs to be keyed by entity name and entity type, then by key id.
       * Each key will have a Map of metric column name to the GcMetricLatest metric.
       */
      Map<String,Map<Long,Map<String,GcMetricLatest>>> metricKeyRowEntityMap = new HashMap<String,Map<Long,Map<String,GcMetricLatest>>>();
      for (GcMetricLatest metric : metricList) {
         // Rows of other metric groups are skipped.
         if (metricName.equals(metric.getMetricGroupName())) {
            // Entity is identified by entity name + entity type
            String entityId = metric.getEntityName() + metric.getEntityType();
            Map<Long,Map<String,GcMetricLatest>> metricKeyRowMap = metricKeyRowEntityMap.get(entityId);
            if (metricKeyRowMap == null) {
               // We did not yet see data for this entity
               metricKeyRowMap = new HashMap<Long,Map<String,GcMetricLatest>>();
               metricKeyRowEntityMap.put(entityId, metricKeyRowMap);
            }
            // See if we have an existing map for this entity/key
            Long keyId = metric.getNewMetricKeyId();
            Map<String,GcMetricLatest> metricColMetricMap = metricKeyRowMap.get(keyId);
            if (metricColMetricMap == null) {
               // We have not yet seen a metric for this key
               metricColMetricMap = new HashMap<String,GcMetricLatest>();
               metricKeyRowMap.put(keyId, metricColMetricMap);
            }
            // Add the current metric into the key map of metrics
            metricColMetricMap.put(metric.getMetricColumnName(), metric);
         }
      }
      // Each map in the result is one metric row, that is one entity and key id; for example cpu
      // and mem values for key 7 plus a cpu value for key 8 give two maps, {cpu, mem} and {cpu}.
      // The order follows the hash maps and is not fixed.
      Collection<Map<String,GcMetricLatest>> result = new LinkedList<Map<String,GcMetricLatest>>();
      for (Map<Long,Map<String,GcMetricLatest>> metricKeyRowMap : metricKeyRowEntityMap.values()) {
         result.addAll(metricKeyRowMap.values());
      }
      return result;
   }
   
   protected final Number parseNumber(String valueStr) {
      Number retVal;
      if (valueStr == null) {
         return null;
      }
      // If it contains a comma, switch it to a period
      valueStr = valueStr.replace(',', '.');
      // Is it a double
      if (valueStr.indexOf('.') >= 0) {
         // Any period, including one that was a comma, makes the value a Double, so "3,5" gives
         // 3.5.
         retVal = Double.parseDouble(valueStr);
      } else {
         // By default assume it will be a long
         String maxValue = Long.toString(Long.MAX_VALUE);
         // Is it at least as long as the maxValue string
         if (valueStr.length() >= maxValue.length()) {
            // Strictly longer, or same length and larger than the max value
            if (valueStr.length() != maxValue.length() || valueStr.compareTo(maxValue) > 0) {
               // The text is longer than Long.MAX_VALUE (19 digits), or the same length and
               // greater, so it cannot fit in a long; "9223372036854775808" ends up here.
               retVal = new BigInteger(valueStr);
            } else {
               retVal = Long.parseLong(valueStr);
            }
         } else {
            // Shorter than 19 characters, so it fits in a long; "12" gives 12L. Text that is not a
            // number throws NumberFormatException from this parse or from the other ones.
            retVal = Long.parseLong(valueStr);
         }
      }
      return retVal;
   }

   public <T> List<T> getTCListByType(Class<T> clazz) {
      List<T> retList = new ArrayList<T>();
      for (ManageableEntity component : componentMeSet) {
         // isInstance also accepts subclasses of clazz, and the list keeps the set's iteration
         // order.
         if (clazz.isInstance(component)) {
            retList.add(clazz.cast(component));
         }
      }
      return retList;
   }

   public static class Customizer implements DescriptorCustomizer
   {
      public void customize(ClassDescriptor descriptor) throws Exception {
         // Tells EclipseLink to read subclasses with outer joins instead of separate queries, so
         // one query over the hierarchy brings back rows of every subclass.
         descriptor.getInheritancePolicy().setShouldOuterJoinSubclasses(true);
      }
   }
}
