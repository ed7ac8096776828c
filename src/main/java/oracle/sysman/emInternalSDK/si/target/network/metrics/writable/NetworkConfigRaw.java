/*
 * Maps one row of the SI_NETWORKS table to a JPA entity. The row holds the NETWORK_ID, IPV4_ADDR,
 * IPV6_ADDR, GATEWAY, VLAN_ID, PKEY, STATUS, FRIENDLY_NAME and DESCRIPTION columns, plus the
 * ecmSnapshotId inherited from ConfigMetricRaw. An instance is built from ten loose values, by
 * copying another raw row, or by converting a NetworkConfig. The named query loads the rows of one
 * snapshot. ColumnAttributes on each getter and setter ties a property to its column, its metric
 * name constant and its type, and equals and hashCode compare the snapshot id plus all nine
 * columns.
 */
package oracle.sysman.emInternalSDK.si.target.network.metrics.writable;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetricRaw;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;
import oracle.sysman.emInternalSDK.si.target.network.metrics.NetworkConfig;

/**
 * MetricRaw class for NetworkConfig metric
 */
@Entity(name = "OracleSiNetwork_NetworkConfigRaw")
@NamedQueries({
// The JPQL refers to the @Entity name, so renaming the entity also means editing this query;
// callers must bind :ecmSnapshotId, and the result may be empty.
@NamedQuery(name = NetworkConfigRaw.QUERY_OracleSiNetwork_NetworkConfigRaw_findBySnapshotGuid, query = "select o from OracleSiNetwork_NetworkConfigRaw o where o.ecmSnapshotId=:ecmSnapshotId")
})
@Table(name = "SI_NETWORKS")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "NetworkConfig", type = "RAW")
public class NetworkConfigRaw extends ConfigMetricRaw implements Serializable {
	// Changing this value makes instances serialized under the old value fail to deserialize with
	// InvalidClassException.
	private static final long	serialVersionUID	= 1L;
	
	// The @NamedQuery above takes its name from this constant, so callers passing it to
	// createNamedQuery always hit that query.
	public static final String	QUERY_OracleSiNetwork_NetworkConfigRaw_findBySnapshotGuid	= "OracleSiNetwork_NetworkConfigRaw.findBySnapshotGuid";
	
	public static final String METRIC_GROUP_NAME = "NetworkConfig";
	
	// JPA needs a no-argument constructor to materialise query results; every field stays null
	// until the provider fills it in.
	protected NetworkConfigRaw() {}
	
    // No field in this class is annotated @Id, and every ColumnAttributes below says isKey FALSE.
    @Column(name = "NETWORK_ID")
	protected String networkId = null;

    @Column(name = "IPV4_ADDR")
	protected String ipv4Address = null;

    @Column(name = "IPV6_ADDR")
	protected String ipv6Address = null;

    @Column(name = "GATEWAY")
	protected String gateway = null;

    // The property is declaredVlanId, the column is VLAN_ID and the metric name is DeclaredVlanId;
    // all three spellings appear in the annotations below and must agree.
    @Column(name = "VLAN_ID")
	protected String declaredVlanId = null;

    @Column(name = "PKEY")
	protected String declaredPKey = null;

    @Column(name = "STATUS")
	protected String status = null;

    @Column(name = "FRIENDLY_NAME")
	protected String friendlyName = null;

    @Column(name = "DESCRIPTION")
	protected String description = null;

	// These metric names are used by the ColumnAttributes annotations and by COLUMN_NAMES; they
	// are capitalised property names, not database column names.
	public static final String NAME_NetworkId = "NetworkId";
	public static final String NAME_Ipv4Address = "Ipv4Address";
	public static final String NAME_Ipv6Address = "Ipv6Address";
	public static final String NAME_Gateway = "Gateway";
	public static final String NAME_DeclaredVlanId = "DeclaredVlanId";
	public static final String NAME_DeclaredPKey = "DeclaredPKey";
	public static final String NAME_Status = "Status";
	public static final String NAME_FriendlyName = "FriendlyName";
	public static final String NAME_Description = "Description";
	// This differs from the @Entity name, which ends in Raw; JPQL queries must use the @Entity
	// name.
	public static final String ENTITY_NAME = "OracleSiNetwork_NetworkConfig";

	// ConstructorProperties pairs each parameter, by position, with a bean property, so the name
	// list must keep the same order as the parameters.
	@ConstructorProperties({ "ecmSnapshotId", "networkId", "ipv4Address", "ipv6Address", "gateway", "declaredVlanId", "declaredPKey", "status", "friendlyName", "description" })
	public NetworkConfigRaw(String ecmSnapshotId,
					String networkId,
					String ipv4Address,
					String ipv6Address,
					String gateway,
					String declaredVlanId,
					String declaredPKey,
					String status,
					String friendlyName,
					String description ) {
	    // ecmSnapshotId is inherited from ConfigMetricRaw and is assigned directly rather than
	    // through a setter.
	    this.ecmSnapshotId = ecmSnapshotId;
	    this.networkId = networkId;
	    this.ipv4Address = ipv4Address;
	    this.ipv6Address = ipv6Address;
	    this.gateway = gateway;
	    this.declaredVlanId = declaredVlanId;
	    this.declaredPKey = declaredPKey;
	    this.status = status;
	    this.friendlyName = friendlyName;
	    this.description = description;
	}

	// Reads each value through the source's getters; a null argument throws NullPointerException
	// at the first call, and because Strings are immutable, sharing the references still gives an
	// independent copy.
	public NetworkConfigRaw(NetworkConfigRaw networkConfig) {
		this.ecmSnapshotId             =  networkConfig.getEcmSnapshotId();
		this.networkId                 =  networkConfig.getNetworkId();
		this.ipv4Address               =  networkConfig.getIpv4Address();
		this.ipv6Address               =  networkConfig.getIpv6Address();
		this.gateway                   =  networkConfig.getGateway();
		this.declaredVlanId            =  networkConfig.getDeclaredVlanId();
		this.declaredPKey              =  networkConfig.getDeclaredPKey();
		this.status                    =  networkConfig.getStatus();
		this.friendlyName              =  networkConfig.getFriendlyName();
		this.description               =  networkConfig.getDescription();
	}
	
	// Converts the NetworkConfig form of this metric into the persistable raw form, field by
	// field, with the same null behaviour as the copy constructor.
	public NetworkConfigRaw(NetworkConfig networkConfig) {
		this.ecmSnapshotId             =  networkConfig.getEcmSnapshotId();
		this.networkId                 =  networkConfig.getNetworkId();
		this.ipv4Address               =  networkConfig.getIpv4Address();
		this.ipv6Address               =  networkConfig.getIpv6Address();
		this.gateway                   =  networkConfig.getGateway();
		this.declaredVlanId            =  networkConfig.getDeclaredVlanId();
		this.declaredPKey              =  networkConfig.getDeclaredPKey();
		this.status                    =  networkConfig.getStatus();
		this.friendlyName              =  networkConfig.getFriendlyName();
		this.description               =  networkConfig.getDescription();
	}

	/*
	 * Getters
	 */
    @ColumnAttributes(columnName = "NETWORK_ID", isKey = "FALSE", name = NAME_NetworkId, type = "STRING")
	public String getNetworkId() {
		// Under XmlAccessType.PROPERTY, JAXB binds XML through getter and setter pairs, so each
		// property needs both halves; each pair carries identical ColumnAttributes.
		return this.networkId;
	}

    @ColumnAttributes(columnName = "IPV4_ADDR", isKey = "FALSE", name = NAME_Ipv4Address, type = "STRING")
	public String getIpv4Address() {
		return this.ipv4Address;
	}

    @ColumnAttributes(columnName = "IPV6_ADDR", isKey = "FALSE", name = NAME_Ipv6Address, type = "STRING")
	public String getIpv6Address() {
		return this.ipv6Address;
	}

    @ColumnAttributes(columnName = "GATEWAY", isKey = "FALSE", name = NAME_Gateway, type = "STRING")
	public String getGateway() {
		return this.gateway;
	}

    @ColumnAttributes(columnName = "VLAN_ID", isKey = "FALSE", name = NAME_DeclaredVlanId, type = "STRING")
	public String getDeclaredVlanId() {
		return this.declaredVlanId;
	}

    @ColumnAttributes(columnName = "PKEY", isKey = "FALSE", name = NAME_DeclaredPKey, type = "STRING")
	public String getDeclaredPKey() {
		return this.declaredPKey;
	}

    @ColumnAttributes(columnName = "STATUS", isKey = "FALSE", name = NAME_Status, type = "STRING")
	public String getStatus() {
		return this.status;
	}

    @ColumnAttributes(columnName = "FRIENDLY_NAME", isKey = "FALSE", name = NAME_FriendlyName, type = "STRING")
	public String getFriendlyName() {
		return this.friendlyName;
	}

    @ColumnAttributes(columnName = "DESCRIPTION", isKey = "FALSE", name = NAME_Description, type = "STRING")
	public String getDescription() {
		return this.description;
	}

	/*
	 * Setters
	 */
    @ColumnAttributes(columnName = "NETWORK_ID", isKey = "FALSE", name = NAME_NetworkId, type = "STRING")
	public void setNetworkId(String value) {
		// Setters store the value exactly as given, including null, with no validation.
		this.networkId = value;
	}

    @ColumnAttributes(columnName = "IPV4_ADDR", isKey = "FALSE", name = NAME_Ipv4Address, type = "STRING")
	public void setIpv4Address(String value) {
		this.ipv4Address = value;
	}

    @ColumnAttributes(columnName = "IPV6_ADDR", isKey = "FALSE", name = NAME_Ipv6Address, type = "STRING")
	public void setIpv6Address(String value) {
		this.ipv6Address = value;
	}

    @ColumnAttributes(columnName = "GATEWAY", isKey = "FALSE", name = NAME_Gateway, type = "STRING")
	public void setGateway(String value) {
		this.gateway = value;
	}

    @ColumnAttributes(columnName = "VLAN_ID", isKey = "FALSE", name = NAME_DeclaredVlanId, type = "STRING")
	public void setDeclaredVlanId(String value) {
		this.declaredVlanId = value;
	}

    @ColumnAttributes(columnName = "PKEY", isKey = "FALSE", name = NAME_DeclaredPKey, type = "STRING")
	public void setDeclaredPKey(String value) {
		this.declaredPKey = value;
	}

    @ColumnAttributes(columnName = "STATUS", isKey = "FALSE", name = NAME_Status, type = "STRING")
	public void setStatus(String value) {
		this.status = value;
	}

    @ColumnAttributes(columnName = "FRIENDLY_NAME", isKey = "FALSE", name = NAME_FriendlyName, type = "STRING")
	public void setFriendlyName(String value) {
		this.friendlyName = value;
	}

    @ColumnAttributes(columnName = "DESCRIPTION", isKey = "FALSE", name = NAME_Description, type = "STRING")
	public void setDescription(String value) {
		this.description = value;
	}

	// The nine metric names follow field declaration order; ecmSnapshotId is not listed.
	public static final String[] COLUMN_NAMES = new String[] {
		NAME_NetworkId,
		NAME_Ipv4Address,
		NAME_Ipv6Address,
		NAME_Gateway,
		NAME_DeclaredVlanId,
		NAME_DeclaredPKey,
		NAME_Status,
		NAME_FriendlyName,
		NAME_Description

	};

	@Override
	public String toString() {
		// ecmSnapshotId is left out, and null fields print as the text null; if only networkId is
		// "n1", the result is NetworkConfigRaw=[networkId=n1,ipv4Address=null,... through
		// description=null, then a newline and ].
		StringBuilder sb = new StringBuilder();
		sb.append("NetworkConfigRaw=[");
		sb.append("networkId=");
		sb.append( getNetworkId() );
		sb.append(",");
		sb.append("ipv4Address=");
		sb.append( getIpv4Address() );
		sb.append(",");
		sb.append("ipv6Address=");
		sb.append( getIpv6Address() );
		sb.append(",");
		sb.append("gateway=");
		sb.append( getGateway() );
		sb.append(",");
		sb.append("declaredVlanId=");
		sb.append( getDeclaredVlanId() );
		sb.append(",");
		sb.append("declaredPKey=");
		sb.append( getDeclaredPKey() );
		sb.append(",");
		sb.append("status=");
		sb.append( getStatus() );
		sb.append(",");
		sb.append("friendlyName=");
		sb.append( getFriendlyName() );
		sb.append(",");
		sb.append("description=");
		sb.append( getDescription() );
		sb.append("\n]");

		return sb.toString();
	}

	@Override
	public boolean equals(Object object) {
		// A null argument returns false, as the equals contract requires.
		if (object == null)
			return false;

		// Comparing exact classes rather than using instanceof means a subclass instance never
		// equals a NetworkConfigRaw, and it guarantees the cast below succeeds.
		if (this.getClass() != object.getClass()) {
			return false;
		} else {
			final NetworkConfigRaw other = (NetworkConfigRaw) object;
			// Compares the snapshot id, then each column in declaration order, and stops at the
			// first mismatch; Objects.equals treats two nulls as equal.
			if (! Objects.equals(this.ecmSnapshotId, other.ecmSnapshotId)) {
				return false;
			}
			if (! Objects.equals(this.networkId, other.networkId)) {
				return false;
			}
			if (! Objects.equals(this.ipv4Address, other.ipv4Address)) {
				return false;
			}
			if (! Objects.equals(this.ipv6Address, other.ipv6Address)) {
				return false;
			}
			if (! Objects.equals(this.gateway, other.gateway)) {
				return false;
			}
			if (! Objects.equals(this.declaredVlanId, other.declaredVlanId)) {
				return false;
			}
			if (! Objects.equals(this.declaredPKey, other.declaredPKey)) {
				return false;
			}
			if (! Objects.equals(this.status, other.status)) {
				return false;
			}
			if (! Objects.equals(this.friendlyName, other.friendlyName)) {
				return false;
			}
			if (! Objects.equals(this.description, other.description)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Hashes exactly the ten values that equals compares, so equal objects hash alike; calling
		// a setter on an instance held in a HashSet changes its hash, and the set can no longer
		// find it.
		return Objects.hash(
			ecmSnapshotId,
			networkId,
			ipv4Address,
			ipv6Address,
			gateway,
			declaredVlanId,
			declaredPKey,
			status,
			friendlyName,
			description
		);
	}
}
