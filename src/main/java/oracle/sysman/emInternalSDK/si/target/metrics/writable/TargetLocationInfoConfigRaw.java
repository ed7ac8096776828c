package oracle.sysman.emInternalSDK.si.target.metrics.writable;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetricRaw;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;
import oracle.sysman.emInternalSDK.si.target.metrics.TargetLocationInfoConfig;

/**
 * Type representing fields of {@code TargetLocationInfoConfig} table.
 * 
 */
@Entity(name = "Common_TargetLocationInfoConfigRaw")
@IdClass(TargetLocationInfoConfigRaw.Keys.class)
@NamedQueries(
   {@NamedQuery(
   name = TargetLocationInfoConfigRaw.QUERY_Common_TargetLocationInfoConfigRaw_findBySnapshotGuid,
   query = "select o from Common_TargetLocationInfoConfigRaw o where o.ecmSnapshotId=:ecmSnapshotId")}
   )

@Table(name = "SI_TGT_COMP_LOC_CONF")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", type = "RAW", name = "TargetLocationInfoConfig")
public class TargetLocationInfoConfigRaw extends ConfigMetricRaw implements Serializable {
	 private static final long serialVersionUID = 1L;

	// Name of the snapshot query in the NamedQueries annotation. It must stay in step with that
	// annotation and is looked up with the ecmSnapshotId parameter bound.
	public static final String QUERY_Common_TargetLocationInfoConfigRaw_findBySnapshotGuid = 
	    "Common_TargetLocationInfoConfigRaw.findBySnapshotGuid";	
	
	// Matches the name in MetricAttributes.
	public static final String METRIC_GROUP_NAME = "TargetLocationInfoConfig";

	/**
	 * Default protected no-arg constructor needed for persistence runtime instantiation.
	 */
	protected TargetLocationInfoConfigRaw() {}

	
    /**
     * Child Target name 
     */
    @Column(name = "CHILD_TGT_NAME")
    protected String childTargetName = null;

    /**
     * Child Target type 
     */
    @Column(name = "CHILD_TGT_TYPE")
    protected String childTargetType = null;

    /**
     * Child Correlation Key 
     */
    @Column(name = "CHILD_CORREL_KEY")
    protected String childCorrelationKey = null;

    /**
     * Child Correlation Value 
     */
    @Column(name = "CHILD_CORREL_VALUE")
    protected String childCorrelationValue = null;

    /**
     *  KEY
     */
    @Column(name = "PHYSICAL_CLASS")
	@Id
    protected String physicalClass = null;

    /**
     *  KEY
     */
    @Column(name = "PHYS_PARENT_REL_POS")
	@Id
    protected Long physicalParentRelPos = null;

    /**
     *  KEY
     */
    @Column(name = "PHYS_PARENT_REL_POS_EXT")
	@Id
    protected String physicalParentRelPosExt = null;


    public static final String NAME_ChildTargetName = "ChildTargetName";

    public static final String NAME_ChildTargetType = "ChildTargetType";

    public static final String NAME_ChildCorrelationKey = "ChildCorrelationKey";

    public static final String NAME_ChildCorrelationValue = "ChildCorrelationValue";

    public static final String NAME_PhysicalClass = "PhysicalClass";

    public static final String NAME_PhysicalParentRelPos = "PhysicalParentRelPos";

    public static final String NAME_PhysicalParentRelPosExt = "PhysicalParentRelPosExt";

	/**
	 * JPA Persistence Entity for {@code TargetLocationInfoConfig}
	 */
	public static final String ENTITY_NAME =  "OracleSiRack_" + TargetLocationInfoConfigRaw.METRIC_GROUP_NAME;

        /**
         * Testing/user-defined constructor with primary key.
         *
         * @param ecmSnapshotId ecm snapshot id, which corresponds to a particular snapshot of
         * a database transaction in Enterprise Manager Repository.
         * @param childTargetName {@code ChildTargetName} value to set. 
         * @param childTargetType {@code ChildTargetType} value to set. 
         * @param childCorrelationKey {@code ChildCorrelationKey} value to set. 
         * @param childCorrelationValue {@code ChildCorrelationValue} value to set. 
         * @param physicalClass {@code PhysicalClass} value to set. 
         * @param physicalParentRelPos {@code PhysicalParentRelPos} value to set. 
         * @param physicalParentRelPosExt {@code PhysicalParentRelPosExt} value to set. 
        */
        @ConstructorProperties(
        {"ecmSnapshotId", "childTargetName", "childTargetType",
         "childCorrelationKey", "childCorrelationValue", "physicalClass",
         "physicalParentRelPos", "physicalParentRelPosExt"})
        public TargetLocationInfoConfigRaw(String ecmSnapshotId, String childTargetName,
         String childTargetType, String childCorrelationKey, String childCorrelationValue,
         String physicalClass, Long physicalParentRelPos, String physicalParentRelPosExt) {
        // All eight values are stored as given, without checks. Key fields may be null here, even
        // though the persistence layer needs them to identify a row.
        this.ecmSnapshotId = ecmSnapshotId;
        this.childTargetName = childTargetName;
        this.childTargetType = childTargetType;
        this.childCorrelationKey = childCorrelationKey;
        this.childCorrelationValue = childCorrelationValue;
        this.physicalClass = physicalClass;
        // Long, not long, so an unset position stays null instead of defaulting to 0. It is mapped
        // as a NUMBER column.
        this.physicalParentRelPos = physicalParentRelPos;
        this.physicalParentRelPosExt = physicalParentRelPosExt;
         }

    /**
     * Copy-constructor which copies all attributes of the given raw POJO.
     *
     * @param targetLocationInfoConfig raw POJO source.
     */
     public TargetLocationInfoConfigRaw(TargetLocationInfoConfigRaw targetLocationInfoConfig) {
        // Field-for-field copy. The strings and the Long are immutable, so sharing the references
        // does not let one instance change the other.
        this.ecmSnapshotId = targetLocationInfoConfig.getEcmSnapshotId();
        this.childTargetName = targetLocationInfoConfig.getChildTargetName();
        this.childTargetType = targetLocationInfoConfig.getChildTargetType();
        this.childCorrelationKey = targetLocationInfoConfig.getChildCorrelationKey();
        this.childCorrelationValue = targetLocationInfoConfig.getChildCorrelationValue();
        this.physicalClass = targetLocationInfoConfig.getPhysicalClass();
        this.physicalParentRelPos = targetLocationInfoConfig.getPhysicalParentRelPos();
        this.physicalParentRelPosExt = targetLocationInfoConfig.getPhysicalParentRelPosExt();
        }

    /**
     * Copy-constructor which allows to convert {@link TargetLocationInfoConfig} POJO into {@code TargetLocationInfoConfigRaw}.
     *
     * @param targetLocationInfoConfig source {@code TargetLocationInfoConfig} POJO.
     */
    public TargetLocationInfoConfigRaw (TargetLocationInfoConfig targetLocationInfoConfig) {
     // Conversion from the non-raw form. It depends on that class exposing a getter for every
     // field listed here.
     this.ecmSnapshotId = targetLocationInfoConfig.getEcmSnapshotId();
    this.childTargetName = targetLocationInfoConfig.getChildTargetName();
    this.childTargetType = targetLocationInfoConfig.getChildTargetType();
    this.childCorrelationKey = targetLocationInfoConfig.getChildCorrelationKey();
    this.childCorrelationValue = targetLocationInfoConfig.getChildCorrelationValue();
    this.physicalClass = targetLocationInfoConfig.getPhysicalClass();
    this.physicalParentRelPos = targetLocationInfoConfig.getPhysicalParentRelPos();
    this.physicalParentRelPosExt = targetLocationInfoConfig.getPhysicalParentRelPosExt();
    }

	
    /**
     * Child target name 
     * @return The value of {@code ChildTargetName}
     */
	 @ColumnAttributes(columnName = "CHILD_TGT_NAME",  name = "ChildTargetName", type = "STRING")
	public String getChildTargetName() {
		return this.childTargetName;
	}

    /**
     * Child target type 
     * @return The value of {@code ChildTargetType}
     */
	 @ColumnAttributes(columnName = "CHILD_TGT_TYPE",  name = "ChildTargetType", type = "STRING")
	public String getChildTargetType() {
		return this.childTargetType;
	}

    /**
     * Correlation key name 
     * @return The value of {@code ChildCorrelationKey}
     */
	 @ColumnAttributes(columnName = "CHILD_CORREL_KEY",  name = "ChildCorrelationKey", type = "STRING")
	public String getChildCorrelationKey() {
		return this.childCorrelationKey;
	}

    /**
     * Correlation value 
     * @return The value of {@code ChildCorrelationValue}
     */
	 @ColumnAttributes(columnName = "CHILD_CORREL_VALUE",  name = "ChildCorrelationValue", type = "STRING")
	public String getChildCorrelationValue() {
		return this.childCorrelationValue;
	}

    /**
     * Physical Class 
     * @return The value of {@code PhysicalClass}
     */
	 @ColumnAttributes(columnName = "PHYSICAL_CLASS",isKey = "TRUE",  name = "PhysicalClass", type = "STRING")
	public String getPhysicalClass() {
		return this.physicalClass;
	}

    /**
     * Relative position 
     * @return The value of {@code PhysicalParentRelPos}
     */
	 @ColumnAttributes(columnName = "PHYS_PARENT_REL_POS",isKey = "TRUE",  name = "PhysicalParentRelPos", type = "NUMBER")
	public Long getPhysicalParentRelPos() {
		return this.physicalParentRelPos;
	}

    /**
     * Relative position extension 
     * @return The value of {@code PhysicalParentRelPosExt}
     */
	 @ColumnAttributes(columnName = "PHYS_PARENT_REL_POS_EXT",isKey = "TRUE",  name = "PhysicalParentRelPosExt", type = "STRING")
	public String getPhysicalParentRelPosExt() {
		return this.physicalParentRelPosExt;
	}


    /**
    * Sets the value of {@code childTargetName} attribute.
     * Child target name 
     * @param childTargetName The value to set.
     */
	 @ColumnAttributes(columnName = "CHILD_TGT_NAME",  name = "ChildTargetName", type = "STRING")
	 public void setChildTargetName(String childTargetName) {
		this.childTargetName = childTargetName;
	}
    /**
    * Sets the value of {@code childTargetType} attribute.
     * Child target type 
     * @param childTargetType The value to set.
     */
	 @ColumnAttributes(columnName = "CHILD_TGT_TYPE",  name = "ChildTargetType", type = "STRING")
	 public void setChildTargetType(String childTargetType) {
		this.childTargetType = childTargetType;
	}
    /**
    * Sets the value of {@code childCorrelationKey} attribute.
     * Correlation key name 
     * @param childCorrelationKey The value to set.
     */
	 @ColumnAttributes(columnName = "CHILD_CORREL_KEY",  name = "ChildCorrelationKey", type = "STRING")
	 public void setChildCorrelationKey(String childCorrelationKey) {
		this.childCorrelationKey = childCorrelationKey;
	}
    /**
    * Sets the value of {@code childCorrelationValue} attribute.
     * Correlation value 
     * @param childCorrelationValue The value to set.
     */
	 @ColumnAttributes(columnName = "CHILD_CORREL_VALUE",  name = "ChildCorrelationValue", type = "STRING")
	 public void setChildCorrelationValue(String childCorrelationValue) {
		this.childCorrelationValue = childCorrelationValue;
	}
    /**
    * Sets the value of {@code physicalClass} attribute.
     * Physical Class 
     * @param physicalClass The value to set.
     */
	 @ColumnAttributes(columnName = "PHYSICAL_CLASS",isKey = "TRUE",  name = "PhysicalClass", type = "STRING")
	 public void setPhysicalClass(String physicalClass) {
		this.physicalClass = physicalClass;
	}
    /**
    * Sets the value of {@code physicalParentRelPos} attribute.
     * Relative position 
     * @param physicalParentRelPos The value to set.
     */
	 @ColumnAttributes(columnName = "PHYS_PARENT_REL_POS",isKey = "TRUE",  name = "PhysicalParentRelPos", type = "NUMBER")
	 public void setPhysicalParentRelPos(Long physicalParentRelPos) {
		this.physicalParentRelPos = physicalParentRelPos;
	}
    /**
    * Sets the value of {@code physicalParentRelPosExt} attribute.
     * Relative position extension 
     * @param physicalParentRelPosExt The value to set.
     */
	 @ColumnAttributes(columnName = "PHYS_PARENT_REL_POS_EXT",isKey = "TRUE",  name = "PhysicalParentRelPosExt", type = "STRING")
	 public void setPhysicalParentRelPosExt(String physicalParentRelPosExt) {
		this.physicalParentRelPosExt = physicalParentRelPosExt;
	}

	/**
         * Names of the attributes for the metric group: 
         * "TargetLocationInfoConfig"
         */
	public static final String[] COLUMN_NAMES = {NAME_ChildTargetName,
                 NAME_ChildTargetType,
                 NAME_ChildCorrelationKey,
                 NAME_ChildCorrelationValue,
                 NAME_PhysicalClass,
                 NAME_PhysicalParentRelPos,
                 NAME_PhysicalParentRelPosExt};

	/**
	 * Returns String representation of the object.
	 * 
	 * @return String representation of the object.
	 */
        @Override
	public String toString() {		
		final StringBuilder sb = new StringBuilder();
		sb.append("TargetLocationInfoConfigRaw=[");
	    
		// Fields appear in COLUMN_NAMES order. Null values print as "null".
		sb.append("childTargetName=");
        sb.append(this.getChildTargetName());		
        sb.append(",");
	    
		sb.append("childTargetType=");
        sb.append(this.getChildTargetType());		
        sb.append(",");
	    
		sb.append("childCorrelationKey=");
        sb.append(this.getChildCorrelationKey());		
        sb.append(",");
	    
		sb.append("childCorrelationValue=");
        sb.append(this.getChildCorrelationValue());		
        sb.append(",");
	    
		sb.append("physicalClass=");
        sb.append(this.getPhysicalClass());		
        sb.append(",");
	    
		sb.append("physicalParentRelPos=");
        sb.append(this.getPhysicalParentRelPos());		
        sb.append(",");
	    
		sb.append("physicalParentRelPosExt=");
        sb.append(this.getPhysicalParentRelPosExt());		
        
        sb.append("\n]");
        return sb.toString();
	}
	/**
	 * Returns True if given Object is equal to the target instance
	 * 
	 * @param object Object  to compare with
	 * @return True if equal
	 */
    @Override
	public boolean equals(final Object object) {
	if(object == null) {
	  return false;
	}
	if(this.getClass() != object.getClass()) {
	  return false;
    }
    // Equality covers every column plus the snapshot id, not only the key. Two rows with the same
    // key but different child target data are therefore unequal here, while their Keys are equal.
    final TargetLocationInfoConfigRaw other = (TargetLocationInfoConfigRaw)object;
	        
			if(!Objects.equals(this.ecmSnapshotId, other.ecmSnapshotId)) { return false;}
		
			if(!Objects.equals(this.childTargetName, other.childTargetName)) { return false;}
		
			if(!Objects.equals(this.childTargetType, other.childTargetType)) { return false;}
		
			if(!Objects.equals(this.childCorrelationKey, other.childCorrelationKey)) { return false;}
		
			if(!Objects.equals(this.childCorrelationValue, other.childCorrelationValue)) { return false;}
		
			if(!Objects.equals(this.physicalClass, other.physicalClass)) { return false;}
		
			// Objects.equals compares the Long values by equals, so the result does not depend on
			// boxed identity. For example, two separate Long objects both holding 1000 compare
			// equal.
			if(!Objects.equals(this.physicalParentRelPos, other.physicalParentRelPos)) { return false;}
		
			if(!Objects.equals(this.physicalParentRelPosExt, other.physicalParentRelPosExt)) { return false;}
		
		    
		    return true;         
	}
	/**
	 * Returns hash code for this instance
	 * @return hashCode Returns a hash code value for the object. 
	 */
    @Override
	public int hashCode() {

    // Uses the same fields as equals, so equal objects always have equal hash codes. Adding a
    // column to one without the other would break hashed collections.
    return Objects.hash(ecmSnapshotId
         , childTargetName
         , childTargetType
         , childCorrelationKey
         , childCorrelationValue
         , physicalClass
         , physicalParentRelPos
         , physicalParentRelPosExt
         );
    }
    /**
    * Composite key class related to {@code TargetLocationInfoConfigRaw}.
    */
    public static class Keys implements Serializable {
        /**
         * The composite identifier named by IdClass. It holds ecmSnapshotId and the three
         * Id-annotated physical fields, and none of the child target columns.
         */
        private static final long serialVersionUID = 0L; 

        protected  String ecmSnapshotId;
        protected  String physicalClass;
        /**
         * The type must be Long, to match the entity's physicalParentRelPos field. Changing it to
         * long would break the IdClass mapping and turn a null position into 0.
         */
        protected  Long physicalParentRelPos;
        protected  String physicalParentRelPosExt;

        /**
         * The no-arg constructor is required for the persistence runtime to create key instances.
         */
        public Keys(){}
        public Keys(final String ecmSnapshotId, final String physicalClass, final Long physicalParentRelPos, final String physicalParentRelPosExt) {

            this.ecmSnapshotId = ecmSnapshotId;
            this.physicalClass = physicalClass; 
            this.physicalParentRelPos = physicalParentRelPos; 
            this.physicalParentRelPosExt = physicalParentRelPosExt; 

        }

        public String getEcmSnapshotId() { return ecmSnapshotId; }
        public String getPhysicalClass() { return physicalClass; } 
        public Long getPhysicalParentRelPos() { return physicalParentRelPos; } 
        public String getPhysicalParentRelPosExt() { return physicalParentRelPosExt; } 


	@Override
	public boolean equals(final Object object) {
	if(object == null) {
	  return false;
    }
    if(this.getClass() != object.getClass()) {
	  return false;
    }
    final Keys other = (Keys)object;
    // Short-circuits on the first differing field. A null on both sides counts as equal.
    return Objects.equals(this.ecmSnapshotId, other.ecmSnapshotId) 
             && Objects.equals(this.physicalClass, other.physicalClass) 
             && Objects.equals(this.physicalParentRelPos, other.physicalParentRelPos) 
             && Objects.equals(this.physicalParentRelPosExt, other.physicalParentRelPosExt);                
	}
	
	@Override
	public int hashCode() {

    // Mirrors the Keys equals fields, so equal keys hash the same.
    return Objects.hash(ecmSnapshotId
         , physicalClass
         , physicalParentRelPos
         , physicalParentRelPosExt
         );
    }
    }
}
