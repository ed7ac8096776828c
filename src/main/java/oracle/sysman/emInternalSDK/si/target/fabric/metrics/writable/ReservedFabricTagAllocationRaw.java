/*
 * Holds one row of the ReservedFabricTagAllocation raw configuration metric: for one snapshot and
 * fabric, a fabric tag with a numeric count. JPA maps it to table SI_FABRIC_RESERVED_TAGS, keyed
 * by snapshot id, fabric id and tag through the nested Keys class, and the named query returns the
 * rows of one snapshot. Rows come from the four values directly or are copied from another row or
 * from a ReservedFabricTagAllocation. Each persisted field has a getter and setter annotated with
 * the same column metadata, whose names equal the NAME_ constants.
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
import oracle.sysman.emInternalSDK.si.target.fabric.metrics.ReservedFabricTagAllocation;

@Entity(name = "OracleSiFabric_ReservedFabricTagAllocationRaw")
@IdClass(ReservedFabricTagAllocationRaw.Keys.class)
@NamedQueries({
// After ecmSnapshotId is bound, this returns every row of that snapshot, or an empty list when
// nothing matches.
@NamedQuery(name = "OracleSiFabric_ReservedFabricTagAllocationRaw.findBySnapshotGuid", query = "select o from OracleSiFabric_ReservedFabricTagAllocationRaw o where o.ecmSnapshotId=:ecmSnapshotId")
}) 
@Table(name="SI_FABRIC_RESERVED_TAGS")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE",name = "ReservedFabricTagAllocation",type = "RAW")
public class ReservedFabricTagAllocationRaw  extends ConfigMetricRaw   implements  Serializable
{

  private static final long serialVersionUID = 1L;

  
  // Has to equal the NamedQuery name above exactly, since callers look the query up through this
  // constant.
  public static final String QUERY_OracleSiFabric_ReservedFabricTagAllocationRaw_findBySnapshotGuid = "OracleSiFabric_ReservedFabricTagAllocationRaw.findBySnapshotGuid";
  public static final String  METRIC_GROUP_NAME      = "ReservedFabricTagAllocation";
  
  
  // No-argument constructor that JPA calls when loading rows. It leaves the fields declared here
  // null.
  protected ReservedFabricTagAllocationRaw() 
  {
  }

  
  // Together with fabricTag, this id column must match a Keys field of the same name and type.
  @Column(name="FABRIC_ID")
  @Id
  protected  String fabricId      = null;
  
  @Column(name="FABRIC_TAG")
  @Id
  protected  String fabricTag      = null;
  
  // Plain data column outside the key. It is typed as Number, so any Number subclass passed in is
  // kept as given.
  @Column(name="COUNT")
  protected  Number count      = null;
  
  
  // Each string equals the name value in the ColumnAttributes of the matching getter and setter.
  // Keep them identical when editing either side.
  public static final String NAME_FabricId     = "fabric_id";
  public static final String NAME_FabricTag     = "fabric_tag";
  public static final String NAME_Count     = "count";
  public static final String ENTITY_NAME     = "OracleSiFabric_ReservedFabricTagAllocation";
  
  
  // Order matters here: each listed property name is paired with the constructor parameter in the
  // same position.
  @ConstructorProperties({
    "ecmSnapshotId", "fabricId", "fabricTag", "count" 
      })
  public ReservedFabricTagAllocationRaw (String  ecmSnapshotId,  String fabricId, String fabricTag, Number count)
  {
    this.ecmSnapshotId = ecmSnapshotId;
    this.fabricId = fabricId;
    this.fabricTag = fabricTag;
    this.count = count;
  }
  
  // Copies the four values through the getters, the snapshot id included. A null argument throws
  // NullPointerException.
  public ReservedFabricTagAllocationRaw (final ReservedFabricTagAllocationRaw reservedFabricTagAllocation)
  {
    this.ecmSnapshotId = reservedFabricTagAllocation.getEcmSnapshotId();
    this.fabricId = reservedFabricTagAllocation.getFabricId();
    this.fabricTag = reservedFabricTagAllocation.getFabricTag();
    this.count = reservedFabricTagAllocation.getCount();
  }
  
  // Builds the raw row from the non-raw metric object by reading its four getters. A null argument
  // throws NullPointerException.
  public ReservedFabricTagAllocationRaw (final ReservedFabricTagAllocation reservedFabricTagAllocation)
  {
    this.ecmSnapshotId = reservedFabricTagAllocation.getEcmSnapshotId();
    this.fabricId = reservedFabricTagAllocation.getFabricId();
    this.fabricTag = reservedFabricTagAllocation.getFabricTag();
    this.count = reservedFabricTagAllocation.getCount();
  }
  
  @ColumnAttributes(columnName = "FABRIC_ID", isKey = "TRUE", name = "fabric_id", type = "STRING") 
  public  String getFabricId() {
    return  fabricId;
  }   
  
  @ColumnAttributes(columnName = "FABRIC_TAG", isKey = "TRUE", name = "fabric_tag", type = "STRING") 
  public  String getFabricTag() {
    return  fabricTag;
  }   
  
  // isKey is FALSE, in line with count carrying no Id annotation.
  @ColumnAttributes(columnName = "COUNT", isKey = "FALSE", name = "count", type = "NUMBER") 
  public  Number getCount() {
    return  count;
  }   

  @ColumnAttributes(columnName="FABRIC_ID",  isKey = "TRUE",  name = "fabric_id", type = "STRING") 
  public  void setFabricId(String fabricId)    {
    this.fabricId = fabricId;
  }

  @ColumnAttributes(columnName="FABRIC_TAG",  isKey = "TRUE",  name = "fabric_tag", type = "STRING") 
  public  void setFabricTag(String fabricTag)    {
    this.fabricTag = fabricTag;
  }

  @ColumnAttributes(columnName="COUNT",  isKey = "FALSE",  name = "count", type = "NUMBER") 
  public  void setCount(Number count)    {
    this.count = count;
  }

  // Same order as the constructor parameters that follow the snapshot id.
  public static final String[] COLUMN_NAMES =
    new String[] { 
    NAME_FabricId,
    NAME_FabricTag,
    NAME_Count
  };  
  
  @Override
  public String toString()
  {
    final StringBuilder sb = new StringBuilder();
    // The snapshot id is not printed. For example, fabricId f1, fabricTag t2 and count 3 give
    // ReservedFabricTagAllocationRaw=[fabricId=f1,fabricTag=t2,count=3, then a newline and the
    // closing bracket.
    sb.append("ReservedFabricTagAllocationRaw=[");
    sb.append("fabricId=");
    sb.append(getFabricId());
    sb.append(",");
    sb.append("fabricTag=");
    sb.append(getFabricTag());
    sb.append(",");
    sb.append("count=");
    sb.append(getCount());
    sb.append("\n]");
    return sb.toString();
  }

  // Compares the snapshot id, both key columns and count. Objects.equals lets nulls match but
  // treats an Integer and a Long with the same value as different.
  @Override
  public boolean equals(Object object) 
  {
    if (object == null) 
    {
      return false;
    }
    if (getClass() != object.getClass()) 
    {
      return false;
    }

    final ReservedFabricTagAllocationRaw other = (ReservedFabricTagAllocationRaw) object;
    if (!Objects.equals(this.ecmSnapshotId, other.ecmSnapshotId)) 
    {
      return false;
    }
    if (!Objects.equals(this.fabricId, other.fabricId)) 
    {
      return false;
    }
    if (!Objects.equals(this.fabricTag, other.fabricTag)) 
    {
      return false;
    }
    if (!Objects.equals(this.count, other.count)) 
    {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() 
  {
    // Hashes exactly the fields that equals compares, so equal rows share a hash.
    return Objects.hash(ecmSnapshotId,
      fabricId,
      fabricTag,
      count);
  }
  
  // Id class named by IdClass, made of snapshot id, fabric id and tag. JPA needs it to be
  // serializable, to have a public no-argument constructor and to define equals and hashCode over
  // these parts.
  public static class Keys implements Serializable {
    private static final long serialVersionUID = 0L;

    protected String ecmSnapshotId;
    protected  String fabricId      = null;
    protected  String fabricTag      = null;
    
    public Keys() {
    }
    
    public Keys(String ecmSnapshotId,  String fabricId, String fabricTag) {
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
        
    /**
     * Equal only when snapshot id, fabric id and tag all match, with null matching null. hashCode
     * combines the same three parts.
     */
    @Override
    public boolean equals(Object object) {
      if (object == null) {
        return false;
      }
      if (getClass() != object.getClass()) {
        return false;
      }
      final Keys other = (Keys) object;
      return Objects.equals(ecmSnapshotId, other.ecmSnapshotId)
        && Objects.equals(fabricId, other.fabricId)
        && Objects.equals(fabricTag, other.fabricTag);
    }

    @Override
    public int hashCode() {
      return Objects.hash(ecmSnapshotId,  fabricId, fabricTag);
    }
  }


}
