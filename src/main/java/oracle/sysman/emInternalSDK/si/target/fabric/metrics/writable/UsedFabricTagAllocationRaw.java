package oracle.sysman.emInternalSDK.si.target.fabric.metrics.writable;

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
import oracle.sysman.emInternalSDK.si.target.fabric.metrics.UsedFabricTagAllocation;

/**
 * Type representing fields of {@code UsedFabricTagAllocation} table.
 * 
 */
@Entity(name = "OracleSiFabric_UsedFabricTagAllocationRaw")
@IdClass(UsedFabricTagAllocationRaw.Keys.class)
@NamedQueries(
   {@NamedQuery(
   name = UsedFabricTagAllocationRaw.QUERY_OracleSiFabric_UsedFabricTagAllocationRaw_findBySnapshotGuid,
   query = "select o from OracleSiFabric_UsedFabricTagAllocationRaw o where o.ecmSnapshotId=:ecmSnapshotId")}
   )

@Table(name = "SI_FABRIC_USED_TAGS")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", type = "RAW", name = "UsedFabricTagAllocation")
public class UsedFabricTagAllocationRaw extends ConfigMetricRaw implements Serializable {
	 private static final long serialVersionUID = 1L;

	// Name under which the query in the NamedQuery annotation is registered. Callers pass it to
	// the persistence layer and bind the ecmSnapshotId parameter, so it must stay identical to the
	// annotation's name.
	public static final String QUERY_OracleSiFabric_UsedFabricTagAllocationRaw_findBySnapshotGuid = 
	    "OracleSiFabric_UsedFabricTagAllocationRaw.findBySnapshotGuid";	
	
	// Must equal the name in MetricAttributes. ENTITY_NAME is built from it.
	public static final String METRIC_GROUP_NAME = "UsedFabricTagAllocation";

	/**
	 * Default protected no-arg constructor needed for persistence runtime instantiation.
	 */
	protected UsedFabricTagAllocationRaw() {}

	
    /**
     *  KEY
     */
    @Column(name = "FABRIC_ID")
	@Id
    protected String fabricId = null;

    /**
     *  KEY
     */
    @Column(name = "FABRIC_TAG")
	@Id
    protected String fabricTag = null;


    public static final String NAME_FabricId = "FabricId";

    public static final String NAME_FabricTag = "FabricTag";

	/**
	 * JPA Persistence Entity for {@code UsedFabricTagAllocation}
	 */
	public static final String ENTITY_NAME =  "OracleSiFabric_" + UsedFabricTagAllocationRaw.METRIC_GROUP_NAME;

        /**
         * Testing/user-defined constructor with primary key.
         *
         * @param ecmSnapshotId ecm snapshot id, which corresponds to a particular snapshot of
         * a database transaction in Enterprise Manager Repository.
         * @param fabricId {@code FabricId} value to set. 
         * @param fabricTag {@code FabricTag} value to set. 
        */
        @ConstructorProperties(
        {"ecmSnapshotId", "fabricId", "fabricTag"})
        public UsedFabricTagAllocationRaw(String ecmSnapshotId, String fabricId,
         String fabricTag) {
        // ecmSnapshotId is declared in ConfigMetricRaw. It is also a member of Keys, so it is part
        // of the composite key along with fabricId and fabricTag.
        this.ecmSnapshotId = ecmSnapshotId;
        this.fabricId = fabricId;
        this.fabricTag = fabricTag;
         }

    /**
     * Copy-constructor which copies all attributes of the given raw POJO.
     *
     * @param usedFabricTagAllocation raw POJO source.
     */
     public UsedFabricTagAllocationRaw(UsedFabricTagAllocationRaw usedFabricTagAllocation) {
        // Copies references, not string contents. A null source throws NullPointerException here.
        this.ecmSnapshotId = usedFabricTagAllocation.getEcmSnapshotId();
        this.fabricId = usedFabricTagAllocation.getFabricId();
        this.fabricTag = usedFabricTagAllocation.getFabricTag();
        }

    /**
     * Copy-constructor which allows to convert {@link UsedFabricTagAllocation} POJO into {@code UsedFabricTagAllocationRaw}.
     *
     * @param usedFabricTagAllocation source {@code UsedFabricTagAllocation} POJO.
     */
    public UsedFabricTagAllocationRaw (UsedFabricTagAllocation usedFabricTagAllocation) {
     // Converts from the non-raw form. The same three fields are taken, so both classes must keep
     // matching getters.
     this.ecmSnapshotId = usedFabricTagAllocation.getEcmSnapshotId();
    this.fabricId = usedFabricTagAllocation.getFabricId();
    this.fabricTag = usedFabricTagAllocation.getFabricTag();
    }

	
    /**
     * Returns value of {@code FabricId} attribute.
     * 
     * @return The value of {@code FabricId}
     */
	 @ColumnAttributes(columnName = "FABRIC_ID",isKey = "TRUE",  name = "FabricId", type = "STRING")
	public String getFabricId() {
		return this.fabricId;
	}

    /**
     * Returns value of {@code FabricTag} attribute.
     * 
     * @return The value of {@code FabricTag}
     */
	 @ColumnAttributes(columnName = "FABRIC_TAG",isKey = "TRUE",  name = "FabricTag", type = "STRING")
	public String getFabricTag() {
		return this.fabricTag;
	}


    /**
    * Sets the value of {@code fabricId} attribute.
     * 
     * @param fabricId The value to set.
     */
	 @ColumnAttributes(columnName = "FABRIC_ID",isKey = "TRUE",  name = "FabricId", type = "STRING")
	 public void setFabricId(String fabricId) {
		this.fabricId = fabricId;
	}
    /**
    * Sets the value of {@code fabricTag} attribute.
     * 
     * @param fabricTag The value to set.
     */
	 @ColumnAttributes(columnName = "FABRIC_TAG",isKey = "TRUE",  name = "FabricTag", type = "STRING")
	 public void setFabricTag(String fabricTag) {
		this.fabricTag = fabricTag;
	}

	/**
         * Names of the attributes for the metric group: 
         * "UsedFabricTagAllocation"
         */
	public static final String[] COLUMN_NAMES = {NAME_FabricId,
                 NAME_FabricTag};

	/**
	 * Returns String representation of the object.
	 * 
	 * @return String representation of the object.
	 */
        @Override
	public String toString() {		
		final StringBuilder sb = new StringBuilder();
		sb.append("UsedFabricTagAllocationRaw=[");
	    
		sb.append("fabricId=");
        sb.append(this.getFabricId());		
        sb.append(",");
	    
		sb.append("fabricTag=");
        sb.append(this.getFabricTag());		
        
        // The closing bracket is preceded by a newline, so the output spans two lines.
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
	// An exact class check rather than instanceof, so a subclass instance never equals this one.
	// This keeps equals symmetric.
	if(this.getClass() != object.getClass()) {
	  return false;
    }
    final UsedFabricTagAllocationRaw other = (UsedFabricTagAllocationRaw)object;
	        
			// The snapshot id takes part in equality, so the same fabric and tag from two
			// snapshots are different objects. Null fields compare equal to null.
			if(!Objects.equals(this.ecmSnapshotId, other.ecmSnapshotId)) { return false;}
		
			if(!Objects.equals(this.fabricId, other.fabricId)) { return false;}
		
			if(!Objects.equals(this.fabricTag, other.fabricTag)) { return false;}
		
		    
		    return true;         
	}
	/**
	 * Returns hash code for this instance
	 * @return hashCode Returns a hash code value for the object. 
	 */
    @Override
	public int hashCode() {

    // Hashes the same three fields that equals compares, in the same order. If a field is added to
    // equals, it must be added here too.
    return Objects.hash(ecmSnapshotId
         , fabricId
         , fabricTag
         );
    }
    /**
    * Composite key class related to {@code UsedFabricTagAllocationRaw}.
    */
    public static class Keys implements Serializable {
        /**
         * Holds the fields named by IdClass. The names and types must match the Id fields of the
         * entity plus ecmSnapshotId, or the persistence runtime cannot map the key.
         */
        private static final long serialVersionUID = 0L; 

        protected  String ecmSnapshotId;
        protected  String fabricId;
        protected  String fabricTag;

        /**
         * The no-arg constructor is required for the persistence runtime to instantiate the key.
         */
        public Keys(){}
        public Keys(final String ecmSnapshotId, final String fabricId, final String fabricTag) {

            this.ecmSnapshotId = ecmSnapshotId;
            this.fabricId = fabricId; 
            this.fabricTag = fabricTag; 

        }

        public String getEcmSnapshotId() { return ecmSnapshotId; }
        public String getFabricId() { return fabricId; } 
        public String getFabricTag() { return fabricTag; } 


	@Override
	public boolean equals(final Object object) {
	if(object == null) {
	  return false;
    }
    if(this.getClass() != object.getClass()) {
	  return false;
    }
    final Keys other = (Keys)object;
    // Keys compare and hash on all three fields. This keeps equal keys in the same hash bucket.
    return Objects.equals(this.ecmSnapshotId, other.ecmSnapshotId) 
             && Objects.equals(this.fabricId, other.fabricId) 
             && Objects.equals(this.fabricTag, other.fabricTag);                
	}
	
	@Override
	public int hashCode() {

    return Objects.hash(ecmSnapshotId
         , fabricId
         , fabricTag
         );
    }
    }
}
