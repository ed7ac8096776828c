/*
 * Holds one row of the FabricPhysAddrMembership raw configuration metric: for one snapshot and
 * fabric, a physical address together with its IP address and the type and name of the entity it
 * belongs to. JPA maps the class to table SI_FAB_PHYS_ADDR_MEMBERS with a composite key described
 * by the nested Keys class, and the named query loads the rows of one snapshot. The three public
 * constructors take the six values directly or copy them from another row or from a
 * FabricPhysAddrMembership, and each of them also sets the inherited ecmSnapshotId. Getters and
 * setters carry column metadata that mirrors the JPA column names and the NAME_ constants.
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
import oracle.sysman.emInternalSDK.si.target.fabric.metrics.FabricPhysAddrMembership;

/**
 * The JPQL below refers to this entity name, not to the class name, so renaming the entity means
 * changing the query text as well.
 */
@Entity(name = "OracleSiFabric_FabricPhysAddrMembershipRaw")
@IdClass(FabricPhysAddrMembershipRaw.Keys.class)
@NamedQueries({
// Callers bind the parameter ecmSnapshotId, and the query returns every row stored for that
// snapshot, or an empty list when none match.
@NamedQuery(name = "OracleSiFabric_FabricPhysAddrMembershipRaw.findBySnapshotGuid", query = "select o from OracleSiFabric_FabricPhysAddrMembershipRaw o where o.ecmSnapshotId=:ecmSnapshotId")
}) 
@Table(name="SI_FAB_PHYS_ADDR_MEMBERS")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE",name = "FabricPhysAddrMembership",type = "RAW")
public class FabricPhysAddrMembershipRaw  extends ConfigMetricRaw   implements  Serializable
{

  private static final long serialVersionUID = 1L;

  
  // Must equal the name given in the NamedQuery above, because lookups by this constant fail if
  // the two strings drift apart.
  public static final String QUERY_OracleSiFabric_FabricPhysAddrMembershipRaw_findBySnapshotGuid = "OracleSiFabric_FabricPhysAddrMembershipRaw.findBySnapshotGuid";
  public static final String  METRIC_GROUP_NAME      = "FabricPhysAddrMembership";
  
  
  // JPA needs a no-argument constructor to build rows when it reads them, and this one leaves the
  // fields declared here null.
  protected FabricPhysAddrMembershipRaw() 
  {
  }

  
  // FABRIC_ID and PHYS_ADDR are id columns. JPA matches them by name and type to the fields of
  // Keys, so a rename or type change here must be repeated there.
  @Column(name="FABRIC_ID")
  @Id
  protected  String fabricId      = null;
  
  @Column(name="PHYS_ADDR")
  @Id
  protected  String physicalAddress     = null;
  
  // This column and the two after it hold plain data and are not part of the key.
  @Column(name="IP_ADDR")
  protected  String ipAddress      = null;
  
  @Column(name="ENTITY_TYPE")
  protected  String entityType      = null;
  
  @Column(name="ENTITY_NAME")
  protected  String entityName      = null;
  
  
  // Each constant must equal, letter for letter, the name value in the ColumnAttributes on its
  // getter and setter. Together they fill COLUMN_NAMES.
  public static final String NAME_FabricId     = "FabricId";
  public static final String NAME_PhysicalAddress     = "PhysicalAddress";
  public static final String NAME_IpAddress     = "IpAddress";
  public static final String NAME_EntityType     = "EntityType";
  public static final String NAME_EntityName     = "EntityName";
  public static final String ENTITY_NAME     = "OracleSiFabric_FabricPhysAddrMembership";
  
  
  // java.beans tools map these property names to the parameters by position, so the list must keep
  // the same order as the parameter list.
  @ConstructorProperties({
    "ecmSnapshotId", "fabricId", "physicalAddress", "ipAddress", "entityType", "entityName" 
      })
  public FabricPhysAddrMembershipRaw (String  ecmSnapshotId,  String fabricId, String physicalAddress, String ipAddress, String entityType, String entityName)
  {
    this.ecmSnapshotId = ecmSnapshotId;
    this.fabricId = fabricId;
    this.physicalAddress = physicalAddress;
    this.ipAddress = ipAddress;
    this.entityType = entityType;
    this.entityName = entityName;
  }
  
  // Copies all six values through the getters, the snapshot id included. A null argument throws
  // NullPointerException.
  public FabricPhysAddrMembershipRaw (final FabricPhysAddrMembershipRaw fabricPhysAddrMembership)
  {
    this.ecmSnapshotId = fabricPhysAddrMembership.getEcmSnapshotId();
    this.fabricId = fabricPhysAddrMembership.getFabricId();
    this.physicalAddress = fabricPhysAddrMembership.getPhysicalAddress();
    this.ipAddress = fabricPhysAddrMembership.getIpAddress();
    this.entityType = fabricPhysAddrMembership.getEntityType();
    this.entityName = fabricPhysAddrMembership.getEntityName();
  }
  
  // Builds a row from the non-raw metric object by reading the same six values from its getters. A
  // null argument throws NullPointerException.
  public FabricPhysAddrMembershipRaw (final FabricPhysAddrMembership fabricPhysAddrMembership)
  {
    this.ecmSnapshotId = fabricPhysAddrMembership.getEcmSnapshotId();
    this.fabricId = fabricPhysAddrMembership.getFabricId();
    this.physicalAddress = fabricPhysAddrMembership.getPhysicalAddress();
    this.ipAddress = fabricPhysAddrMembership.getIpAddress();
    this.entityType = fabricPhysAddrMembership.getEntityType();
    this.entityName = fabricPhysAddrMembership.getEntityName();
  }
  
  // The getter and setter of each column carry identical ColumnAttributes, so change them as a
  // pair. With XmlAccessType.PROPERTY, JAXB also binds the data through these getter and setter
  // pairs.
  @ColumnAttributes(columnName = "FABRIC_ID", isKey = "TRUE", name = "FabricId", type = "STRING") 
  public  String getFabricId() {
    return  fabricId;
  }   
  
  @ColumnAttributes(columnName = "PHYS_ADDR", isKey = "TRUE", name = "PhysicalAddress", type = "STRING") 
  public  String getPhysicalAddress() {
    return  physicalAddress;
  }   
  
  @ColumnAttributes(columnName = "IP_ADDR", name = "IpAddress", type = "STRING") 
  public  String getIpAddress() {
    return  ipAddress;
  }   
  
  @ColumnAttributes(columnName = "ENTITY_TYPE", name = "EntityType", type = "STRING") 
  public  String getEntityType() {
    return  entityType;
  }   
  
  @ColumnAttributes(columnName = "ENTITY_NAME", name = "EntityName", type = "STRING") 
  public  String getEntityName() {
    return  entityName;
  }   

  @ColumnAttributes(columnName="FABRIC_ID",  isKey = "TRUE",  name = "FabricId", type = "STRING") 
  public  void setFabricId(String fabricId)    {
    this.fabricId = fabricId;
  }

  @ColumnAttributes(columnName="PHYS_ADDR",  isKey = "TRUE",  name = "PhysicalAddress", type = "STRING") 
  public  void setPhysicalAddress(String physicalAddress)    {
    this.physicalAddress = physicalAddress;
  }

  @ColumnAttributes(columnName="IP_ADDR",  name = "IpAddress", type = "STRING") 
  public  void setIpAddress(String ipAddress)    {
    this.ipAddress = ipAddress;
  }

  @ColumnAttributes(columnName="ENTITY_TYPE",  name = "EntityType", type = "STRING") 
  public  void setEntityType(String entityType)    {
    this.entityType = entityType;
  }

  @ColumnAttributes(columnName="ENTITY_NAME",  name = "EntityName", type = "STRING") 
  public  void setEntityName(String entityName)    {
    this.entityName = entityName;
  }

  // Lists the logical column names in the same order as the constructor parameters that follow the
  // snapshot id.
  public static final String[] COLUMN_NAMES =
    new String[] { 
    NAME_FabricId,
    NAME_PhysicalAddress,
    NAME_IpAddress,
    NAME_EntityType,
    NAME_EntityName
  };  
  
  @Override
  public String toString()
  {
    final StringBuilder sb = new StringBuilder();
    // The output leaves out ecmSnapshotId, so rows from different snapshots can print alike. For
    // example, fabricId f1 with every other field null gives
    // FabricPhysAddrMembershipRaw=[fabricId=f1,physicalAddress=null,ipAddress=null,entityType=null,entityName=null,
    // then a newline and the closing bracket.
    sb.append("FabricPhysAddrMembershipRaw=[");
    sb.append("fabricId=");
    sb.append(getFabricId());
    sb.append(",");
    sb.append("physicalAddress=");
    sb.append(getPhysicalAddress());
    sb.append(",");
    sb.append("ipAddress=");
    sb.append(getIpAddress());
    sb.append(",");
    sb.append("entityType=");
    sb.append(getEntityType());
    sb.append(",");
    sb.append("entityName=");
    sb.append(getEntityName());
    sb.append("\n]");
    return sb.toString();
  }

  // Compares all six values, not only the three key values. Two rows with the same key but
  // different IP addresses are therefore unequal, while two null values count as a match.
  @Override
  public boolean equals(Object object) 
  {
    if (object == null) 
    {
      return false;
    }
    // Exact class comparison means an instance of a subclass never equals an instance of this
    // class.
    if (getClass() != object.getClass()) 
    {
      return false;
    }

    final FabricPhysAddrMembershipRaw other = (FabricPhysAddrMembershipRaw) object;
    if (!Objects.equals(this.ecmSnapshotId, other.ecmSnapshotId)) 
    {
      return false;
    }
    if (!Objects.equals(this.fabricId, other.fabricId)) 
    {
      return false;
    }
    if (!Objects.equals(this.physicalAddress, other.physicalAddress)) 
    {
      return false;
    }
    if (!Objects.equals(this.ipAddress, other.ipAddress)) 
    {
      return false;
    }
    if (!Objects.equals(this.entityType, other.entityType)) 
    {
      return false;
    }
    if (!Objects.equals(this.entityName, other.entityName)) 
    {
      return false;
    }
    return true;
  }

  // Hashes the same six fields that equals compares, so rows that are equal always produce the
  // same hash.
  @Override
  public int hashCode() 
  {
    return Objects.hash(ecmSnapshotId,
      fabricId,
      physicalAddress,
      ipAddress,
      entityType,
      entityName);
  }
  
  // Composite primary key class named by IdClass, made of snapshot id, fabric id and physical
  // address. JPA requires such a class to be serializable, to have a public no-argument
  // constructor and to define equals and hashCode over the key fields.
  public static class Keys implements Serializable {
    private static final long serialVersionUID = 0L;

    /**
     * Unlike the two fields below it, this field has no initializer, but all three start as null
     * either way.
     */
    protected String ecmSnapshotId;
    protected  String fabricId      = null;
    protected  String physicalAddress     = null;
    
    public Keys() {
    }
    
    public Keys(String ecmSnapshotId,  String fabricId, String physicalAddress) {
      this.ecmSnapshotId = ecmSnapshotId;
      this.fabricId = fabricId;
      this.physicalAddress = physicalAddress;
    }

    public String getEcmSnapshotId() {
      return ecmSnapshotId;
    }
    public String getFabricId() {
      return fabricId;
    }
    public String getPhysicalAddress() {
      return physicalAddress;
    }
        
    /**
     * Two keys are equal only when all three parts match, with null matching null. hashCode uses
     * the same three parts in the same order.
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
        && Objects.equals(physicalAddress, other.physicalAddress);
    }

    @Override
    public int hashCode() {
      return Objects.hash(ecmSnapshotId,  fabricId, physicalAddress);
    }
  }


}
