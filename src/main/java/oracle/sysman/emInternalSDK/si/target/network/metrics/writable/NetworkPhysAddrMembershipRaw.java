/*
 * Maps one row of the SI_NET_PHYS_ADDR_MEMBERS table to a JPA entity. Each row links a network id,
 * an IP address and a physical address to an entity type and an entity name, and carries the
 * ecmSnapshotId inherited from ConfigMetricRaw. The three link fields are @Id columns, and the
 * nested Keys class is the composite identifier type; Keys also carries ecmSnapshotId. An instance
 * comes from six loose values, a copy of another raw row, or a converted
 * NetworkPhysAddrMembership, and the named query loads the rows of one snapshot. Entity equality
 * covers all six values, while Keys equality covers only its four.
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
import oracle.sysman.emInternalSDK.si.target.network.metrics.NetworkPhysAddrMembership;

/**
 * MetricRaw class for NetworkPhysAddrMembership metric
 */
@Entity(name = "OracleSiNetwork_NetworkPhysAddrMembershipRaw")
@IdClass(NetworkPhysAddrMembershipRaw.Keys.class)
@NamedQueries({
// Returns every membership row for the bound ecmSnapshotId, possibly none; the JPQL uses the
// @Entity name, so the two must stay in step.
@NamedQuery(name = NetworkPhysAddrMembershipRaw.QUERY_OracleSiNetwork_NetworkPhysAddrMembershipRaw_findBySnapshotGuid, query = "select o from OracleSiNetwork_NetworkPhysAddrMembershipRaw o where o.ecmSnapshotId=:ecmSnapshotId")
})
@Table(name = "SI_NET_PHYS_ADDR_MEMBERS")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "NetworkPhysAddrMembership", type = "RAW")
public class NetworkPhysAddrMembershipRaw extends ConfigMetricRaw implements Serializable {
	// Changing this value breaks deserialization of instances serialized under the old value.
	private static final long	serialVersionUID	= 1L;
	
	public static final String	QUERY_OracleSiNetwork_NetworkPhysAddrMembershipRaw_findBySnapshotGuid	= "OracleSiNetwork_NetworkPhysAddrMembershipRaw.findBySnapshotGuid";
	
	public static final String METRIC_GROUP_NAME = "NetworkPhysAddrMembership";
	
	// JPA needs this no-argument constructor to materialise rows; all fields start as null.
	protected NetworkPhysAddrMembershipRaw() {}
	
    // JPA pairs the fields of an IdClass with the entity's identifier attributes by name and type,
    // so renaming networkId, ipAddress or physicalAddress here requires the same rename in Keys.
    @Column(name = "NETWORK_ID")
    @Id
	protected String networkId = null;

    @Column(name = "IP_ADDR")
    @Id
	protected String ipAddress = null;

    @Column(name = "PHYS_ADDR")
    @Id
	protected String physicalAddress = null;

    // entityType and entityName are not @Id fields and are absent from Keys, so they cannot tell
    // apart rows whose key fields agree.
    @Column(name = "ENTITY_TYPE")
	protected String entityType = null;

    @Column(name = "ENTITY_NAME")
	protected String entityName = null;

	public static final String NAME_NetworkId = "NetworkId";
	public static final String NAME_IpAddress = "IpAddress";
	public static final String NAME_PhysicalAddress = "PhysicalAddress";
	public static final String NAME_EntityType = "EntityType";
	public static final String NAME_EntityName = "EntityName";
	// This differs from the @Entity name, which ends in Raw; JPQL must use the @Entity name.
	public static final String ENTITY_NAME = "OracleSiNetwork_NetworkPhysAddrMembership";

	// The names map to the parameters by position, so reordering either list breaks the mapping.
	@ConstructorProperties({ "ecmSnapshotId", "networkId", "ipAddress", "physicalAddress", "entityType", "entityName" })
	public NetworkPhysAddrMembershipRaw(String ecmSnapshotId,
					String networkId,
					String ipAddress,
					String physicalAddress,
					String entityType,
					String entityName ) {
	    this.ecmSnapshotId = ecmSnapshotId;
	    this.networkId = networkId;
	    this.ipAddress = ipAddress;
	    this.physicalAddress = physicalAddress;
	    this.entityType = entityType;
	    this.entityName = entityName;
	}

	// Copies through the source's getters; a null argument throws NullPointerException, and the
	// immutable Strings make sharing references sufficient.
	public NetworkPhysAddrMembershipRaw(NetworkPhysAddrMembershipRaw networkPhysAddrMembership) {
		this.ecmSnapshotId             =  networkPhysAddrMembership.getEcmSnapshotId();
		this.networkId                 =  networkPhysAddrMembership.getNetworkId();
		this.ipAddress                 =  networkPhysAddrMembership.getIpAddress();
		this.physicalAddress           =  networkPhysAddrMembership.getPhysicalAddress();
		this.entityType                =  networkPhysAddrMembership.getEntityType();
		this.entityName                =  networkPhysAddrMembership.getEntityName();
	}
	
	// Converts the NetworkPhysAddrMembership form into this persistable form with the same field
	// mapping as the copy constructor.
	public NetworkPhysAddrMembershipRaw(NetworkPhysAddrMembership networkPhysAddrMembership) {
		this.ecmSnapshotId             =  networkPhysAddrMembership.getEcmSnapshotId();
		this.networkId                 =  networkPhysAddrMembership.getNetworkId();
		this.ipAddress                 =  networkPhysAddrMembership.getIpAddress();
		this.physicalAddress           =  networkPhysAddrMembership.getPhysicalAddress();
		this.entityType                =  networkPhysAddrMembership.getEntityType();
		this.entityName                =  networkPhysAddrMembership.getEntityName();
	}

	/*
	 * Getters
	 */
    @ColumnAttributes(columnName = "NETWORK_ID", isKey = "TRUE", name = NAME_NetworkId, type = "STRING")
	public String getNetworkId() {
		// isKey TRUE on these three accessors matches the @Id marks on their fields.
		return this.networkId;
	}

    @ColumnAttributes(columnName = "IP_ADDR", isKey = "TRUE", name = NAME_IpAddress, type = "STRING")
	public String getIpAddress() {
		return this.ipAddress;
	}

    @ColumnAttributes(columnName = "PHYS_ADDR", isKey = "TRUE", name = NAME_PhysicalAddress, type = "STRING")
	public String getPhysicalAddress() {
		return this.physicalAddress;
	}

    // The two non-key accessors omit isKey, so they take whatever default ColumnAttributes
    // declares.
    @ColumnAttributes(columnName = "ENTITY_TYPE", name = NAME_EntityType, type = "STRING")
	public String getEntityType() {
		return this.entityType;
	}

    @ColumnAttributes(columnName = "ENTITY_NAME", name = NAME_EntityName, type = "STRING")
	public String getEntityName() {
		return this.entityName;
	}

	/*
	 * Setters
	 */
    @ColumnAttributes(columnName = "NETWORK_ID", isKey = "TRUE", name = NAME_NetworkId, type = "STRING")
	public void setNetworkId(String value) {
		// These setters change identifier values; JPA does not support changing the identifier of
		// a managed entity, so set them only before persisting.
		this.networkId = value;
	}

    @ColumnAttributes(columnName = "IP_ADDR", isKey = "TRUE", name = NAME_IpAddress, type = "STRING")
	public void setIpAddress(String value) {
		this.ipAddress = value;
	}

    @ColumnAttributes(columnName = "PHYS_ADDR", isKey = "TRUE", name = NAME_PhysicalAddress, type = "STRING")
	public void setPhysicalAddress(String value) {
		this.physicalAddress = value;
	}

    @ColumnAttributes(columnName = "ENTITY_TYPE", name = NAME_EntityType, type = "STRING")
	public void setEntityType(String value) {
		this.entityType = value;
	}

    @ColumnAttributes(columnName = "ENTITY_NAME", name = NAME_EntityName, type = "STRING")
	public void setEntityName(String value) {
		this.entityName = value;
	}

	// Key names come first and ecmSnapshotId is not listed.
	public static final String[] COLUMN_NAMES = new String[] {
		NAME_NetworkId,
		NAME_IpAddress,
		NAME_PhysicalAddress,
		NAME_EntityType,
		NAME_EntityName

	};

	@Override
	public String toString() {
		// The output omits ecmSnapshotId; with networkId "n1" and the rest null, it reads
		// NetworkPhysAddrMembershipRaw=[networkId=n1,ipAddress=null,physicalAddress=null,entityType=null,entityName=null,
		// then a newline and ].
		StringBuilder sb = new StringBuilder();
		sb.append("NetworkPhysAddrMembershipRaw=[");
		sb.append("networkId=");
		sb.append( getNetworkId() );
		sb.append(",");
		sb.append("ipAddress=");
		sb.append( getIpAddress() );
		sb.append(",");
		sb.append("physicalAddress=");
		sb.append( getPhysicalAddress() );
		sb.append(",");
		sb.append("entityType=");
		sb.append( getEntityType() );
		sb.append(",");
		sb.append("entityName=");
		sb.append( getEntityName() );
		sb.append("\n]");

		return sb.toString();
	}

	@Override
	public boolean equals(Object object) {
		if (object == null)
			return false;

		// The exact class check keeps subclass instances unequal and makes the cast safe to
		// perform.
		if (this.getClass() != object.getClass()) {
			return false;
		} else {
			final NetworkPhysAddrMembershipRaw other = (NetworkPhysAddrMembershipRaw) object;
			// The non-key entityType and entityName are compared too, so two rows with matching
			// Keys values can still be unequal here.
			if (! Objects.equals(this.ecmSnapshotId, other.ecmSnapshotId)) {
				return false;
			}
			if (! Objects.equals(this.networkId, other.networkId)) {
				return false;
			}
			if (! Objects.equals(this.ipAddress, other.ipAddress)) {
				return false;
			}
			if (! Objects.equals(this.physicalAddress, other.physicalAddress)) {
				return false;
			}
			if (! Objects.equals(this.entityType, other.entityType)) {
				return false;
			}
			if (! Objects.equals(this.entityName, other.entityName)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Hashes the same six values that equals compares, keeping the two consistent.
		return Objects.hash(
			ecmSnapshotId,
			networkId,
			ipAddress,
			physicalAddress,
			entityType,
			entityName
		);
	}
	
	// The composite identifier type named by @IdClass. JPA requires such a type to be
	// Serializable, to have a public no-argument constructor, and to define equals and hashCode,
	// which the persistence context uses to look up instances by key.
	public static class Keys implements Serializable {
	    private static final long serialVersionUID = 0L;
		protected String ecmSnapshotId;
		protected String networkId;
	    protected String ipAddress;
	    protected String physicalAddress;

	    /**
	     * JPA uses this constructor when it builds a key from a loaded row.
	     */
	    public Keys() {
	    }

	    /**
	     * Arguments follow the same order as the fields, with the snapshot id first.
	     */
	    public Keys(String ecmSnapshotId, String networkId, String ipAddress, String physicalAddress) {
			this.ecmSnapshotId = ecmSnapshotId;
			this.networkId = networkId;
	        this.ipAddress = ipAddress;
	        this.physicalAddress = physicalAddress;
	    }

		public String getEcmSnapshotId() {
			return this.ecmSnapshotId;
		}

		public String getNetworkId() {
			return this.networkId;
		}

	    public String getIpAddress() {
	        return this.ipAddress;
	    }

	    public String getPhysicalAddress() {
	        return this.physicalAddress;
	    }

		@Override
		public boolean equals(Object object) {
	        if (object == null)
	            return false;

	        if (this.getClass() != object.getClass()) {
	            return false;
	        } else {
	            final Keys other = (Keys) object;
				// Keys("s1","n1",null,"p1") equals another Keys built with the same four values,
				// because Objects.equals(null,null) is true; any single differing component gives
				// false.
				return Objects.equals(this.ecmSnapshotId, other.ecmSnapshotId) &&
					Objects.equals(this.networkId, other.networkId) &&
					Objects.equals(this.ipAddress, other.ipAddress) &&
	                Objects.equals(this.physicalAddress, other.physicalAddress);
			}
		}

		@Override
		public int hashCode() {
			// Hashes the same four components that equals compares, so equal keys always hash
			// alike.
			return Objects.hash(
					this.ecmSnapshotId,
					this.networkId,
					this.ipAddress,
					this.physicalAddress);
		}
	}
}
