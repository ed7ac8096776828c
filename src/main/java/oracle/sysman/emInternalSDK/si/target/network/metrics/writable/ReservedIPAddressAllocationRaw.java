/*
 * Maps one row of SI_NET_RESERVED_IPS as a JPA entity that JAXB binds through its getter and
 * setter pairs, holding a network id, an IP address and a numeric count. The row is identified by
 * the inherited snapshot id together with networkId and ipAddress, which the nested Keys class
 * mirrors; count is an ordinary column outside that key. Rows for one snapshot are fetched through
 * the named query, whose name is also kept in a constant.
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
import oracle.sysman.emInternalSDK.si.target.network.metrics.ReservedIPAddressAllocation;

@Entity(name="OracleSiNetwork_ReservedIPAddressAllocationRaw")
@IdClass(ReservedIPAddressAllocationRaw.Keys.class)
@NamedQueries({
    // Returns every row whose ecmSnapshotId equals the bound :ecmSnapshotId parameter; the entity
    // is named by its @Entity name, so the two must change together.
    @NamedQuery(name="OracleSiNetwork_ReservedIPAddressAllocationRaw.findBySnapshotGuid", query="select o from OracleSiNetwork_ReservedIPAddressAllocationRaw o where o.ecmSnapshotId=:ecmSnapshotId")
})
@Table(name="SI_NET_RESERVED_IPS")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config="TRUE", name="ReservedIPAddressAllocation", type="RAW")
public class ReservedIPAddressAllocationRaw extends ConfigMetricRaw implements Serializable
{
  private static final long serialVersionUID = 1L;

  public static final String QUERY_OracleSiNetwork_ReservedIPAddressAllocationRaw_findBySnapshotGuid = "OracleSiNetwork_ReservedIPAddressAllocationRaw.findBySnapshotGuid";

  public static final String METRIC_GROUP_NAME = "ReservedIPAddressAllocation";

  // JPA needs this no-argument constructor to instantiate loaded rows; being protected, it is
  // closed to code outside the package and its subclasses.
  protected ReservedIPAddressAllocationRaw()  {}

  // Key parts carry @Id, and each must have a field of the same name and type in Keys for JPA to
  // pair them.
  @Column(name="NETWORK_ID")
  @Id
  protected String networkId = null;

  @Column(name="IP_ADDRESS")
  @Id
  protected String ipAddress = null;

  // Non-key column typed as Number, so any Number subclass may be stored, and it may stay null.
  @Column(name="COUNT")
  protected Number count = null;

  public static final String NAME_NetworkId                                = "NetworkId";
  public static final String NAME_IpAddress                                = "IpAddress";
  public static final String NAME_Count                                    = "Count";

  // Concatenates to "OracleSiNetwork_ReservedIPAddressAllocation", which has no Raw suffix, unlike
  // the @Entity name.
  public static final String ENTITY_NAME = "OracleSiNetwork_" + METRIC_GROUP_NAME;

  // Tells tools that read java.beans.ConstructorProperties which property each of the four
  // arguments fills, in order.
  @ConstructorProperties({"ecmSnapshotId", "networkId", "ipAddress", "count"})
  public ReservedIPAddressAllocationRaw(String ecmSnapshotId, String networkId, String ipAddress, Number count) {
    this.ecmSnapshotId = ecmSnapshotId;
    this.networkId = networkId;
    this.ipAddress = ipAddress;
    this.count = count;
  }

  // Copies all four values by reference, so a mutable Number subclass in count would be shared
  // between the two rows.
  public ReservedIPAddressAllocationRaw(ReservedIPAddressAllocationRaw reservedIPAddressAllocation) {
    this.ecmSnapshotId = reservedIPAddressAllocation.getEcmSnapshotId();
    this.networkId = reservedIPAddressAllocation.getNetworkId();
    this.ipAddress = reservedIPAddressAllocation.getIpAddress();
    this.count = reservedIPAddressAllocation.getCount();
  }

  // Builds a row from a ReservedIPAddressAllocation value through its getters, including count.
  public ReservedIPAddressAllocationRaw(ReservedIPAddressAllocation reservedIPAddressAllocation) {
    this.ecmSnapshotId = reservedIPAddressAllocation.getEcmSnapshotId();
    this.networkId = reservedIPAddressAllocation.getNetworkId();
    this.ipAddress = reservedIPAddressAllocation.getIpAddress();
    this.count = reservedIPAddressAllocation.getCount();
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

  // Marked isKey FALSE and type NUMBER, matching the field, which has no @Id.
  @ColumnAttributes(columnName="COUNT", isKey="FALSE", name="Count", type="NUMBER")
  public Number getCount()
  {
    return this.count;
  }

  // Changing a key field on a row held in a hash-based collection changes its hashCode and hides
  // it from later lookups.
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

  @ColumnAttributes(columnName="COUNT", isKey="FALSE", name="Count", type="NUMBER")
  public void setCount(Number count)
  {
    this.count = count;
  }

  // Holds the property names in the same order as the NAME_ constants, without ecmSnapshotId.
  public static final String [] COLUMN_NAMES = {"NetworkId", "IpAddress", "Count"};

  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("ReservedIPAddressAllocationRaw=[");
    sb.append("networkId=");
    sb.append(this.getNetworkId());
    sb.append(",");
    sb.append("ipAddress=");
    sb.append(this.getIpAddress());
    sb.append(",");
    sb.append("count=");
    sb.append(this.getCount());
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

    ReservedIPAddressAllocationRaw other = (ReservedIPAddressAllocationRaw)object;

    if (!Objects.equals(this.ecmSnapshotId, other.ecmSnapshotId)) {
      return false;
    }

    if (!Objects.equals(this.networkId, other.networkId)) {
      return false;
    }

    if (!Objects.equals(this.ipAddress, other.ipAddress)) {
      return false;
    }

    // Count takes part in equality even though it is not a key, so two rows with the same key
    // differ when their counts differ; Integer 1 and Long 1 also differ, since Integer.equals
    // accepts only an Integer.
    if (!Objects.equals(this.count, other.count)) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields that equals compares, count included, so equal rows produce
    // equal hashes.
    return Objects.hash(this.ecmSnapshotId, this.networkId, this.ipAddress, this.count);
  }

  // Holds only the three key parts and not count, so rows that differ only in count share one Keys
  // value and one primary key.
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

      // Null-safe check of the three key parts that stops at the first mismatch.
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
