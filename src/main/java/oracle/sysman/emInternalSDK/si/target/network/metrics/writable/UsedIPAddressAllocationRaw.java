/*
 * Maps one row of SI_NET_USED_IPS, pairing a network id with an IP address, as a JPA entity that
 * JAXB binds through its getter and setter pairs. The row has no other columns: its identity is
 * the inherited snapshot id together with networkId and ipAddress, and the nested Keys class
 * mirrors that identity as the composite key. Rows for one snapshot are loaded through the named
 * query, whose name is also kept in a constant.
 */
package oracle.sysman.emInternalSDK.si.target.network.metrics.writable;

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
import oracle.sysman.emInternalSDK.si.target.network.metrics.UsedIPAddressAllocation;

@Entity(name="OracleSiNetwork_UsedIPAddressAllocationRaw")
@IdClass(UsedIPAddressAllocationRaw.Keys.class)
@NamedQueries({
    // Returns every row whose ecmSnapshotId equals the bound :ecmSnapshotId parameter; the entity
    // is named by its @Entity name, so renaming one requires renaming the other.
    @NamedQuery(name="OracleSiNetwork_UsedIPAddressAllocationRaw.findBySnapshotGuid", query="select o from OracleSiNetwork_UsedIPAddressAllocationRaw o where o.ecmSnapshotId=:ecmSnapshotId")
})
@Table(name="SI_NET_USED_IPS")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config="TRUE", name="UsedIPAddressAllocation", type="RAW")
public class UsedIPAddressAllocationRaw extends ConfigMetricRaw implements Serializable
{
  private static final long serialVersionUID = 1L;

  public static final String QUERY_OracleSiNetwork_UsedIPAddressAllocationRaw_findBySnapshotGuid = "OracleSiNetwork_UsedIPAddressAllocationRaw.findBySnapshotGuid";

  public static final String METRIC_GROUP_NAME = "UsedIPAddressAllocation";

  // JPA instantiates loaded rows through this no-argument constructor; being protected, it is
  // closed to code outside the package and its subclasses.
  protected UsedIPAddressAllocationRaw()  {}

  // Each @Id field needs a field of the same name and type in Keys so that JPA can pair the
  // composite key.
  @Column(name="NETWORK_ID")
  @Id
  protected String networkId = null;

  @Column(name="IP_ADDRESS")
  @Id
  protected String ipAddress = null;

  public static final String NAME_NetworkId                                = "NetworkId";
  public static final String NAME_IpAddress                                = "IpAddress";

  // Concatenates to "OracleSiNetwork_UsedIPAddressAllocation", which has no Raw suffix, unlike the
  // @Entity name.
  public static final String ENTITY_NAME = "OracleSiNetwork_" + METRIC_GROUP_NAME;

  // Tells tools that read java.beans.ConstructorProperties which property each argument fills, in
  // order.
  @ConstructorProperties({"ecmSnapshotId", "networkId", "ipAddress"})
  public UsedIPAddressAllocationRaw(String ecmSnapshotId, String networkId, String ipAddress) {
    this.ecmSnapshotId = ecmSnapshotId;
    this.networkId = networkId;
    this.ipAddress = ipAddress;
  }

  // Copies the three identity values from another row by reference, so the copy equals its source.
  public UsedIPAddressAllocationRaw(UsedIPAddressAllocationRaw usedIPAddressAllocation) {
    this.ecmSnapshotId = usedIPAddressAllocation.getEcmSnapshotId();
    this.networkId = usedIPAddressAllocation.getNetworkId();
    this.ipAddress = usedIPAddressAllocation.getIpAddress();
  }

  // Builds a row from a UsedIPAddressAllocation value through its getters.
  public UsedIPAddressAllocationRaw(UsedIPAddressAllocation usedIPAddressAllocation) {
    this.ecmSnapshotId = usedIPAddressAllocation.getEcmSnapshotId();
    this.networkId = usedIPAddressAllocation.getNetworkId();
    this.ipAddress = usedIPAddressAllocation.getIpAddress();
  }

  @ColumnAttributes(columnName="NETWORK_ID", isKey="TRUE", name="NetworkId", type="STRING")
  public String getNetworkId()
  {
    return this.networkId;
  }

  @ColumnAttributes(columnName="IP_ADDRESS", isKey="TRUE", name="IpAddress", type="STRING")
  public String getIpAddress()
  {
    return this.ipAddress;
  }

  // Changing a key field on a row held in a hash-based collection changes its hashCode, so later
  // lookups miss it.
  @ColumnAttributes(columnName="NETWORK_ID", isKey="TRUE", name="NetworkId", type="STRING")
  public void setNetworkId(String networkId)
  {
    this.networkId = networkId;
  }

  @ColumnAttributes(columnName="IP_ADDRESS", isKey="TRUE", name="IpAddress", type="STRING")
  public void setIpAddress(String ipAddress)
  {
    this.ipAddress = ipAddress;
  }

  // Holds the property names in the same order as the NAME_ constants, without ecmSnapshotId.
  public static final String [] COLUMN_NAMES = {"NetworkId", "IpAddress"};

  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("UsedIPAddressAllocationRaw=[");
    sb.append("networkId=");
    sb.append(this.getNetworkId());
    sb.append(",");
    sb.append("ipAddress=");
    sb.append(this.getIpAddress());
    sb.append("\n]");
    return sb.toString();
  }

  @Override
  public boolean equals(Object object)
  {
    if (object == null) {
      return false;
    }
    // Compares exact classes rather than using instanceof, so an instance of a subclass is never
    // equal, which keeps equals symmetric.
    if (this.getClass() != object.getClass()) {
      return false;
    }

    UsedIPAddressAllocationRaw other = (UsedIPAddressAllocationRaw)object;

    // Objects.equals treats two nulls as equal, so rows whose fields are all null compare equal.
    if (!Objects.equals(this.ecmSnapshotId, other.ecmSnapshotId)) {
      return false;
    }

    if (!Objects.equals(this.networkId, other.networkId)) {
      return false;
    }

    if (!Objects.equals(this.ipAddress, other.ipAddress)) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields that equals compares, so equal rows always produce equal
    // hashes.
    return Objects.hash(this.ecmSnapshotId, this.networkId, this.ipAddress);
  }

  // Composite key class named by @IdClass; JPA needs it Serializable, with a public no-argument
  // constructor and with equals and hashCode over every key part.
  public static class Keys implements Serializable
  {
    private static final long serialVersionUID = 0L;

    protected String ecmSnapshotId;
    protected String networkId;
    protected String ipAddress;

    public Keys() {}

    public Keys(String ecmSnapshotId, String networkId, String ipAddress) {
      this.ecmSnapshotId = ecmSnapshotId;
      this.networkId = networkId;
      this.ipAddress = ipAddress;
    }

    public String getEcmSnapshotId() {
      return ecmSnapshotId;
    }

    public String getNetworkId() {
      return networkId;
    }

    public String getIpAddress() {
      return ipAddress;
    }

    @Override
    public boolean equals(Object object)
    {
      if (object == null)  {
        return false;
      }
      if (this.getClass() != object.getClass()) {
        return false;
      }

      Keys other = (Keys)object;

      // Null-safe check of all three key parts that stops at the first mismatch.
      return Objects.equals(this.ecmSnapshotId, other.ecmSnapshotId) &&
             Objects.equals(this.networkId, other.networkId) &&
             Objects.equals(this.ipAddress, other.ipAddress);
    }

    @Override
    public int hashCode() {
      return Objects.hash(this.ecmSnapshotId, this.networkId, this.ipAddress);
    }
  }
}
