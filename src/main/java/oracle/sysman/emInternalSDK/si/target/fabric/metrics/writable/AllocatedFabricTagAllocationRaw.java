/*
 * Maps one row of the SI_FABRIC_ALLOCATED_TAGS table, which pairs a fabric id and a fabric tag
 * with the token allocated to them. It is a JPA entity, and JAXB reads and writes it through its
 * getters and setters. A row is built from field values, from another raw row, or from the
 * read-side AllocatedFabricTagAllocation, and every constructor but the protected one copies the
 * snapshot id along with the three columns. The named query loads all rows of one snapshot, and
 * the nested Keys class is the composite identity the persistence provider uses to find a row.
 */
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
import oracle.sysman.emInternalSDK.si.target.fabric.metrics.AllocatedFabricTagAllocation;

/** AllocatedFabricTagAllocationRaw
 *
 * Writable raw row of the AllocatedFabricTagAllocation config metric.
 */
@Entity(name="OracleSiFabric_AllocatedFabricTagAllocationRaw")
@IdClass(AllocatedFabricTagAllocationRaw.Keys.class)
@NamedQueries({
  // The :ecmSnapshotId parameter is matched against the snapshot field inherited from
  // ConfigMetricRaw, so binding one snapshot id returns every allocation row stored for it.
  @NamedQuery(name = "OracleSiFabric_AllocatedFabricTagAllocationRaw.findBySnapshotGuid",query="select o from OracleSiFabric_AllocatedFabricTagAllocationRaw o where o.ecmSnapshotId=:ecmSnapshotId")
})
@Table(name = "SI_FABRIC_ALLOCATED_TAGS")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "AllocatedFabricTagAllocation", config = "TRUE", type = "RAW")
public class AllocatedFabricTagAllocationRaw extends ConfigMetricRaw implements Serializable {
  private static final long serialVersionUID = 1L;
  // Holds the same string as the named query's name so callers can pass it to createNamedQuery;
  // renaming one without the other makes the lookup fail at run time.
  public static final String QUERY_OracleSiFabric_AllocatedFabricTagAllocationRaw_findBySnapshotGuid = "OracleSiFabric_AllocatedFabricTagAllocationRaw.findBySnapshotGuid";
  public static final String METRIC_GROUP_NAME = "AllocatedFabricTagAllocation";

  /**
   * Key: Unique identification of a fabric allocation(fabric id + fabric tag)
   */
  protected AllocatedFabricTagAllocationRaw() {
  }

  // fabricId and fabricTag are both marked @Id, and their names and types must match the fields of
  // Keys, because JPA pairs IdClass fields with entity id properties by name.
  @Column(name = "FABRIC_ID")@Id
  protected String fabricId = null;

  @Column(name = "FABRIC_TAG")@Id
  protected String fabricTag = null;

  // The only non-key column; it holds the value for the fabric id and tag pair.
  @Column(name = "ALLOCATED_TOKEN")
  protected String allocatedToken = null;

    // Name constants for attributes
  public static final String NAME_FabricId = "fabric_id";
  public static final String NAME_FabricTag = "fabric_tag";
  public static final String NAME_AllocatedToken = "allocatedToken";

  public static final String ENTITY_NAME = "OracleSiFabric_AllocatedFabricTagAllocation";
  // Lists the bean properties in parameter order, so tools that rebuild the object from its
  // properties, such as the java.beans encoder, know which getter feeds which argument.
  @ConstructorProperties({
    "ecmSnapshotId", "fabricId", "fabricTag", "allocatedToken"
  })
  public AllocatedFabricTagAllocationRaw(
      String ecmSnapshotId,
      String fabricId, String fabricTag, String allocatedToken) {
    // ecmSnapshotId is declared in ConfigMetricRaw and assigned directly here, which ties the new
    // row to its snapshot.
    this.ecmSnapshotId = ecmSnapshotId;
    this.fabricId = fabricId;
    this.fabricTag = fabricTag;
    this.allocatedToken = allocatedToken;
  }

  /**
   * Copy constructor
  **/
  public AllocatedFabricTagAllocationRaw(AllocatedFabricTagAllocationRaw allocatedFabricTagAllocation) {
    // Copies all four values through the source's getters, so the snapshot id is carried over
    // together with the columns.
    this.ecmSnapshotId = allocatedFabricTagAllocation.getEcmSnapshotId();
    this.fabricId = allocatedFabricTagAllocation.getFabricId();
    this.fabricTag = allocatedFabricTagAllocation.getFabricTag();
    this.allocatedToken = allocatedFabricTagAllocation.getAllocatedToken();
  }

  /**
   * Copy constructor
   **/
  public AllocatedFabricTagAllocationRaw(AllocatedFabricTagAllocation allocatedFabricTagAllocation) {
    // Turns the read-side metric object into a writable row by reading the same four values from
    // its getters; a null argument fails with NullPointerException on the first call.
    this.ecmSnapshotId = allocatedFabricTagAllocation.getEcmSnapshotId();
    this.fabricId = allocatedFabricTagAllocation.getFabricId();
    this.fabricTag = allocatedFabricTagAllocation.getFabricTag();
    this.allocatedToken = allocatedFabricTagAllocation.getAllocatedToken();
  }

  // ColumnAttributes links the bean property to its column and marks it as part of the key; the
  // matching setter carries the same annotation, so metadata can be read from either accessor.
  @ColumnAttributes(name = "fabric_id", columnName = "FABRIC_ID", type = "STRING",isKey = "TRUE")
  public String getFabricId() {
    return fabricId;
  }

  @ColumnAttributes(name = "fabric_tag", columnName = "FABRIC_TAG", type = "STRING",isKey = "TRUE")
  public String getFabricTag() {
    return fabricTag;
  }

  // isKey is FALSE because the token is the row's data and not part of its identity.
  @ColumnAttributes(name = "allocatedToken", columnName = "ALLOCATED_TOKEN", type = "STRING",isKey = "FALSE")
  public String getAllocatedToken() {
    return allocatedToken;
  }

  @ColumnAttributes(name = "fabric_id", columnName = "FABRIC_ID", type = "STRING",isKey = "TRUE")
  public void setFabricId(String fabricId) {
    this.fabricId = fabricId;
  }

  @ColumnAttributes(name = "fabric_tag", columnName = "FABRIC_TAG", type = "STRING",isKey = "TRUE")
  public void setFabricTag(String fabricTag) {
    this.fabricTag = fabricTag;
  }

  @ColumnAttributes(name = "allocatedToken", columnName = "ALLOCATED_TOKEN", type = "STRING",isKey = "FALSE")
  public void setAllocatedToken(String allocatedToken) {
    this.allocatedToken = allocatedToken;
  }

  // Lists the attribute names in the same order as the constructor parameters and toString.
  public static final String[] COLUMN_NAMES = new String[] {
  	    NAME_FabricId,
  	    NAME_FabricTag,
  	    NAME_AllocatedToken
  };

  // Builds the string from the getters and leaves out the snapshot id. For example, fabricId f1,
  // fabricTag t1 and a null token give
  // "AllocatedFabricTagAllocationRaw=[fabricId=f1,fabricTag=t1,allocatedToken=null" followed by a
  // newline and "]".
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("AllocatedFabricTagAllocationRaw=[");
    sb.append("fabricId=");
    sb.append(getFabricId());
    sb.append(",");
    sb.append("fabricTag=");
    sb.append(getFabricTag());
    sb.append(",");
    sb.append("allocatedToken=");
    sb.append(getAllocatedToken());
    sb.append("\n]");
    return sb.toString();
  }

  @Override
  public boolean equals(Object object) {
    if (object == null) {
        return false;
    }
    // getClass is used instead of instanceof, so an instance of a subclass never equals an
    // instance of this class, and equals stays symmetric.
    if (getClass() != object.getClass()) {
        return false;
    }
    AllocatedFabricTagAllocationRaw other = (AllocatedFabricTagAllocationRaw) object;
    // Compares every field, key and non-key, with the null-safe Objects.equals. Two rows with the
    // same key but different tokens are unequal, and two rows whose fields are all null are equal.
    if (!Objects.equals(this.ecmSnapshotId, other.ecmSnapshotId)) {
      return false;
    }
    if (!Objects.equals(this.fabricId, other.fabricId)) {
      return false;
    }
    if (!Objects.equals(this.fabricTag, other.fabricTag)) {
      return false;
    }
    if (!Objects.equals(this.allocatedToken, other.allocatedToken)) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Hashes exactly the four fields that equals compares, so equal rows hash equally; any field
    // added to one method must be added to the other.
    return Objects.hash(ecmSnapshotId
        , fabricId
        , fabricTag
        , allocatedToken
        );
    }

  // Inner class representing Primary Key for a allocated_fabric_tag 
  public static class Keys implements Serializable {
    private static final long serialVersionUID = 0L;
    /**
     * Each field mirrors an identity property of the entity by name and type, as the IdClass
     * mapping requires.
     */
    protected String ecmSnapshotId;
    protected String fabricId;
    protected String fabricTag;

    /**
     * JPA needs this no-argument constructor to create key instances before it fills their fields.
     */
    public Keys() {
    }

    public Keys(String ecmSnapshotId,String fabricId, String fabricTag) {
      super();
      this.ecmSnapshotId = ecmSnapshotId;
      this.fabricId = fabricId;
      this.fabricTag = fabricTag;
    }

    public String getEcmSnapshotId() {
      return ecmSnapshotId;
    }

    public String getFabricId() {
      return fabricId;
    }

    public String getFabricTag() {
      return fabricTag;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (getClass() != object.getClass()) {
            return false;
        }
        Keys other = (Keys) object;
        // Unlike the entity's equals, this covers only the three identity fields, so two keys
        // match whenever snapshot, fabric id and tag agree, whatever the tokens are.
        return Objects.equals(this.ecmSnapshotId, other.ecmSnapshotId) && Objects.equals(this.fabricId, other.fabricId) && Objects.equals(this.fabricTag, other.fabricTag);
    }

    @Override
    public int hashCode() {
      return Objects.hash(ecmSnapshotId, fabricId, fabricTag);
    }
  }
}
