/*
 * Holds one row of the FreeFabricTagAllocation raw configuration metric: for one snapshot and
 * fabric, a fabric tag and a numeric count. JPA maps it to table SI_FABRIC_FREE_TAG_RANGES, keyed
 * through the nested Keys class by snapshot id, fabric id and tag, and the named query loads the
 * rows of one snapshot. The three public constructors take the four values directly or copy them
 * from another row or from a FreeFabricTagAllocation. Getters and setters carry column metadata
 * that matches the NAME_ constants.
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
import oracle.sysman.emInternalSDK.si.target.fabric.metrics.FreeFabricTagAllocation;

@Entity(name = "OracleSiFabric_FreeFabricTagAllocationRaw")
@IdClass(FreeFabricTagAllocationRaw.Keys.class)
@NamedQueries({
// The caller binds ecmSnapshotId, and the query returns all rows of that snapshot, or an empty
// list when there are none.
@NamedQuery(name = "OracleSiFabric_FreeFabricTagAllocationRaw.findBySnapshotGuid", query = "select o from OracleSiFabric_FreeFabricTagAllocationRaw o where o.ecmSnapshotId=:ecmSnapshotId")
}) 
@Table(name="SI_FABRIC_FREE_TAG_RANGES")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE",name = "FreeFabricTagAllocation",type = "RAW")
public class FreeFabricTagAllocationRaw  extends ConfigMetricRaw   implements  Serializable
{

  private static final long serialVersionUID = 1L;

  
  // Has to stay identical to the NamedQuery name above, or lookups through this constant will not
  // find the query.
  public static final String QUERY_OracleSiFabric_FreeFabricTagAllocationRaw_findBySnapshotGuid = "OracleSiFabric_FreeFabricTagAllocationRaw.findBySnapshotGuid";
  public static final String  METRIC_GROUP_NAME      = "FreeFabricTagAllocation";
  
  
  // Used by JPA when it loads rows, and it leaves the fields declared here null.
  protected FreeFabricTagAllocationRaw() 
  {
  }

  
  // The two id columns here line up by name and type with the fields of Keys, so change both
  // places together.
  @Column(name="FABRIC_ID")
  @Id
  protected  String fabricId      = null;
  
  @Column(name="FABRIC_TAG")
  @Id
  protected  String fabricTag      = null;
  
  // Not part of the key. It is declared as Number, so it keeps whatever Number subclass the
  // constructor or setter receives.
  @Column(name="COUNT")
  protected  Number count      = null;
  
  
  // Each constant must equal the name value in its getter's and setter's ColumnAttributes exactly,
  // including its case and underscores.
  public static final String NAME_FabricId     = "fabric_id";
  public static final String NAME_FabricTag     = "FabricTag";
  public static final String NAME_Count     = "Count";
  public static final String ENTITY_NAME     = "OracleSiFabric_FreeFabricTagAllocation";
  
  
  // The property names are matched to the constructor parameters by position, so their order must
  // follow the parameter list.
  @ConstructorProperties({
    "ecmSnapshotId", "fabricId", "fabricTag", "count" 
      })
  public FreeFabricTagAllocationRaw (String  ecmSnapshotId,  String fabricId, String fabricTag, Number count)
  {
    this.ecmSnapshotId = ecmSnapshotId;
    this.fabricId = fabricId;
    this.fabricTag = fabricTag;
    this.count = count;
  }
  
  // Copies the snapshot id, fabric id, tag and count through the getters. Passing null throws
  // NullPointerException.
  public FreeFabricTagAllocationRaw (final FreeFabricTagAllocationRaw freeFabricTagAllocation)
  {
    this.ecmSnapshotId = freeFabricTagAllocation.getEcmSnapshotId();
    this.fabricId = freeFabricTagAllocation.getFabricId();
    this.fabricTag = freeFabricTagAllocation.getFabricTag();
    this.count = freeFabricTagAllocation.getCount();
  }
  
  // Converts the non-raw metric object by reading the same four values from its getters. A null
  // argument throws NullPointerException.
  public FreeFabricTagAllocationRaw (final FreeFabricTagAllocation freeFabricTagAllocation)
  {
    this.ecmSnapshotId = freeFabricTagAllocation.getEcmSnapshotId();
    this.fabricId = freeFabricTagAllocation.getFabricId();
    this.fabricTag = freeFabricTagAllocation.getFabricTag();
    this.count = freeFabricTagAllocation.getCount();
  }
  
  @ColumnAttributes(columnName = "FABRIC_ID", isKey = "TRUE", name = "fabric_id", type = "STRING") 
  public  String getFabricId() {
    return  fabricId;
  }   
  
  @ColumnAttributes(columnName = "FABRIC_TAG", isKey = "TRUE", name = "FabricTag", type = "STRING") 
  public  String getFabricTag() {
    return  fabricTag;
  }   
  
  // Here isKey is FALSE, matching the missing Id annotation on the count field.
  @ColumnAttributes(columnName = "COUNT", isKey = "FALSE", name = "Count", type = "NUMBER") 
  public  Number getCount() {
    return  count;
  }   

  @ColumnAttributes(columnName="FABRIC_ID",  isKey = "TRUE",  name = "fabric_id", type = "STRING") 
  public  void setFabricId(String fabricId)    {
    this.fabricId = fabricId;
  }

  @ColumnAttributes(columnName="FABRIC_TAG",  isKey = "TRUE",  name = "FabricTag", type = "STRING") 
  public  void setFabricTag(String fabricTag)    {
    this.fabricTag = fabricTag;
  }

  @ColumnAttributes(columnName="COUNT",  isKey = "FALSE",  name = "Count", type = "NUMBER") 
  public  void setCount(Number count)    {
    this.count = count;
  }

  // Same order as the constructor parameters after the snapshot id.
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
    // Leaves out the snapshot id. For example, fabricId f1, fabricTag t1 and count 5 print as
    // FreeFabricTagAllocationRaw=[fabricId=f1,fabricTag=t1,count=5 followed by a newline and a
    // closing bracket.
    sb.append("FreeFabricTagAllocationRaw=[");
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

  // Besides the key values it also compares count. Objects.equals treats Integer 5 and Long 5 as
  // different, so two rows holding the same number in different Number types do not match.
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

    final FreeFabricTagAllocationRaw other = (FreeFabricTagAllocationRaw) object;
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
    // Covers the same four fields as equals, so equal rows always hash the same.
    return Objects.hash(ecmSnapshotId,
      fabricId,
      fabricTag,
      count);
  }
  
  // Id class for the entity, holding the snapshot id, fabric id and tag. JPA requires it to be
  // serializable, to have a public no-argument constructor and to define equals and hashCode over
  // these fields.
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
     * Keys match only when all three parts are equal, and two nulls count as equal. The hash below
     * uses the same three parts.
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
