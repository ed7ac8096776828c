/*
 * Maps one row of the SI_NET_ROLES table, pairing a network id with a role, as a JPA entity that
 * JAXB binds through its getter and setter pairs. The row's identity is the inherited snapshot id
 * together with networkId and role, and the nested Keys class mirrors that identity as the
 * composite key. Rows for one snapshot are fetched through the named query, whose name is also
 * kept in a constant for callers.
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
import oracle.sysman.emInternalSDK.si.target.network.metrics.NetworkRolesMembership;

@Entity(name="OracleSiNetwork_NetworkRolesMembershipRaw")
@IdClass(NetworkRolesMembershipRaw.Keys.class)
@NamedQueries({
    // Returns every row whose ecmSnapshotId equals the bound :ecmSnapshotId parameter; the query
    // names the entity by its @Entity name, so renaming the entity means editing this string too.
    @NamedQuery(name="OracleSiNetwork_NetworkRolesMembershipRaw.findBySnapshotGuid", query="select o from OracleSiNetwork_NetworkRolesMembershipRaw o where o.ecmSnapshotId=:ecmSnapshotId")
})
@Table(name="SI_NET_ROLES")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config="TRUE", name="NetworkRolesMembership", type="RAW")
public class NetworkRolesMembershipRaw extends ConfigMetricRaw implements Serializable
{
  private static final long serialVersionUID = 1L;

  public static final String QUERY_OracleSiNetwork_NetworkRolesMembershipRaw_findBySnapshotGuid = "OracleSiNetwork_NetworkRolesMembershipRaw.findBySnapshotGuid";

  public static final String METRIC_GROUP_NAME = "NetworkRolesMembership";

  // JPA instantiates loaded rows through a no-argument constructor; being protected, it is
  // reachable only from this package and subclasses, so other code must use the public
  // constructors.
  protected NetworkRolesMembershipRaw()  {}

  // Each @Id attribute needs a field of the same name and type in Keys for JPA to match the
  // composite key.
  @Column(name="NETWORK_ID")
  @Id
  protected String networkId = null;

  @Column(name="ROLE")
  @Id
  protected String role = null;

  public static final String NAME_NetworkId                                = "NetworkId";
  public static final String NAME_Role                                     = "Role";

  // Concatenates to "OracleSiNetwork_NetworkRolesMembership", which has no Raw suffix, unlike the
  // @Entity name.
  public static final String ENTITY_NAME = "OracleSiNetwork_" + METRIC_GROUP_NAME;

  // The listed names tell tools that read java.beans.ConstructorProperties which property each
  // argument fills, in order.
  @ConstructorProperties({"ecmSnapshotId", "networkId", "role"})
  public NetworkRolesMembershipRaw(String ecmSnapshotId, String networkId, String role) {
    this.ecmSnapshotId = ecmSnapshotId;
    this.networkId = networkId;
    this.role = role;
  }

  // Copies the three identity values from another row by reference, so the new row equals its
  // source.
  public NetworkRolesMembershipRaw(NetworkRolesMembershipRaw networkRolesMembership) {
    this.ecmSnapshotId = networkRolesMembership.getEcmSnapshotId();
    this.networkId = networkRolesMembership.getNetworkId();
    this.role = networkRolesMembership.getRole();
  }

  // Builds a row from a NetworkRolesMembership value through its getters, taking the same three
  // values.
  public NetworkRolesMembershipRaw(NetworkRolesMembership networkRolesMembership) {
    this.ecmSnapshotId = networkRolesMembership.getEcmSnapshotId();
    this.networkId = networkRolesMembership.getNetworkId();
    this.role = networkRolesMembership.getRole();
  }

  @ColumnAttributes(columnName="NETWORK_ID", isKey="TRUE", name="NetworkId", type="STRING")
  public String getNetworkId()
  {
    return this.networkId;
  }

  @ColumnAttributes(columnName="ROLE", isKey="TRUE", name="Role", type="STRING")
  public String getRole()
  {
    return this.role;
  }

  // Changing a key field on a row already held in a hash-based collection changes its hashCode, so
  // later lookups no longer find it.
  @ColumnAttributes(columnName="NETWORK_ID", isKey="TRUE", name="NetworkId", type="STRING")
  public void setNetworkId(String networkId)
  {
    this.networkId = networkId;
  }

  @ColumnAttributes(columnName="ROLE", isKey="TRUE", name="Role", type="STRING")
  public void setRole(String role)
  {
    this.role = role;
  }

  // Holds the property names in the same order as the NAME_ constants, without ecmSnapshotId.
  public static final String [] COLUMN_NAMES = {"NetworkId", "Role"};

  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    // Leaves out ecmSnapshotId; for networkId "n1" and role "admin" the result is
    // NetworkRolesMembershipRaw=[networkId=n1,role=admin, then a newline and the closing bracket.
    sb.append("NetworkRolesMembershipRaw=[");
    sb.append("networkId=");
    sb.append(this.getNetworkId());
    sb.append(",");
    sb.append("role=");
    sb.append(this.getRole());
    sb.append("\n]");
    return sb.toString();
  }

  @Override
  public boolean equals(Object object)
  {
    if (object == null) {
      return false;
    }
    // Compares exact classes rather than using instanceof, so an instance of a subclass never
    // equals this class, which keeps equals symmetric.
    if (this.getClass() != object.getClass()) {
      return false;
    }

    NetworkRolesMembershipRaw other = (NetworkRolesMembershipRaw)object;

    // Objects.equals treats two nulls as equal, so rows whose fields are all null compare equal.
    if (!Objects.equals(this.ecmSnapshotId, other.ecmSnapshotId)) {
      return false;
    }

    if (!Objects.equals(this.networkId, other.networkId)) {
      return false;
    }

    if (!Objects.equals(this.role, other.role)) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields that equals compares, so equal rows always produce equal
    // hashes.
    return Objects.hash(this.ecmSnapshotId, this.networkId, this.role);
  }

  // Composite key class named by @IdClass; JPA needs it Serializable, with a public no-argument
  // constructor and with equals and hashCode over every key part.
  public static class Keys implements Serializable
  {
    private static final long serialVersionUID = 0L;

    protected String ecmSnapshotId;
    protected String networkId;
    protected String role;

    public Keys() {}

    public Keys(String ecmSnapshotId, String networkId, String role) {
      this.ecmSnapshotId = ecmSnapshotId;
      this.networkId = networkId;
      this.role = role;
    }

    public String getEcmSnapshotId() {
      return ecmSnapshotId;
    }

    public String getNetworkId() {
      return networkId;
    }

    public String getRole() {
      return role;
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
             Objects.equals(this.role, other.role);
    }

    @Override
    public int hashCode() {
      return Objects.hash(this.ecmSnapshotId, this.networkId, this.role);
    }
  }
}
