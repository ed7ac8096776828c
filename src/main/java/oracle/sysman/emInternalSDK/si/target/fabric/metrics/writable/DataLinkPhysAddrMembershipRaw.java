/*
 * Maps one row of the SI_DL_PHYS_ADDR_MEMBERS table as a JPA entity whose getters and setters are
 * also its JAXB properties. Each row pairs a datalink id and a physical address with an entity
 * type and an entity name. Rows are built from explicit values, copied from another raw row or
 * from a DataLinkPhysAddrMembership, or loaded per snapshot through the named query. The nested
 * Keys class carries the snapshot id, datalink id and physical address that together identify a
 * row. Equality and hashing cover the snapshot id and all four columns, not just the key.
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
import oracle.sysman.emInternalSDK.si.target.fabric.metrics.DataLinkPhysAddrMembership;

/**
 * JPQL must use this entity name, not the Java class name or ENTITY_NAME. The named query returns
 * every row whose ecmSnapshotId equals the bound :ecmSnapshotId parameter.
 */
@Entity ( name="OracleSiFabric_DataLinkPhysAddrMembershipRaw" )
@IdClass (DataLinkPhysAddrMembershipRaw.Keys.class )
@NamedQueries (
{ @NamedQuery(
name="OracleSiFabric_DataLinkPhysAddrMembershipRaw.findBySnapshotGuid",
query="select o from OracleSiFabric_DataLinkPhysAddrMembershipRaw o where o.ecmSnapshotId=:ecmSnapshotId"
)
}
)
@Table(name="SI_DL_PHYS_ADDR_MEMBERS")
@XmlAccessorType(value = XmlAccessType.PROPERTY)
@MetricAttributes(
		config = "TRUE",
		name = DataLinkPhysAddrMembershipRaw.METRIC_GROUP_NAME,
		type = "RAW"
)
public class DataLinkPhysAddrMembershipRaw extends ConfigMetricRaw implements Serializable
{
	private static final long serialVersionUID = 1L;

	// Holds the same string as the @NamedQuery name above, for lookups such as createNamedQuery;
	// renaming one without the other breaks the lookup.
	public static final String QUERY_OracleSiFabric_DataLinkPhysAddrMembershipRaw_findBySnapshotGuid = "OracleSiFabric_DataLinkPhysAddrMembershipRaw.findBySnapshotGuid";

	// Reused as the name in @MetricAttributes, so the two always match.
	public static final String METRIC_GROUP_NAME = "DataLinkPhysAddrMembership";

	/**
	 * No-argument constructor for JPA
	 */
	protected DataLinkPhysAddrMembershipRaw()
	{
	}

	/**
	 * DATALINK_ID
	 */
	@Column(name="DATALINK_ID")
	@Id
	protected String datalinkId = null;

	/**
	 * PHYSICAL_ADDRESS
	 */
	@Column(name="PHYSICAL_ADDRESS")
	@Id
	protected String physicalAddress = null;

	/**
	 * ENTITY_TYPE
	 */
	@Column(name="ENTITY_TYPE")
	protected String entityType = null;

	/**
	 * ENTITY_NAME
	 */
	@Column(name="ENTITY_NAME")
	protected String entityName = null;

	// Each constant is the name value of the @ColumnAttributes on the matching getter and setter,
	// and the four together make up COLUMN_NAMES.
	public static final String NAME_DatalinkId = "DatalinkId";
	public static final String NAME_PhysicalAddress = "PhysicalAddress";
	public static final String NAME_EntityType = "EntityType";
	public static final String NAME_EntityName = "EntityName";

	// Differs from the @Entity name above, which ends in Raw.
	public static final String ENTITY_NAME = "OracleSiFabric_DataLinkPhysAddrMembership";

	/**
	 * Constructor
	 * 
	 * @param ecmSnapshotId
	 * @param datalinkId
	 * @param physicalAddress
	 * @param entityType
	 * @param entityName
	 */
	@ConstructorProperties( {
		"ecmSnapshotId",
		"datalinkId",
		"physicalAddress",
		"entityType",
		"entityName"
	} )
	public DataLinkPhysAddrMembershipRaw(
		String ecmSnapshotId,
		String datalinkId,
		String physicalAddress,
		String entityType,
		String entityName
	)
	{
		// ecmSnapshotId is not declared in this class; it is the field inherited from
		// ConfigMetricRaw, assigned directly here.
		this.ecmSnapshotId = ecmSnapshotId;
		this.datalinkId = datalinkId;
		this.physicalAddress = physicalAddress;
		this.entityType = entityType;
		this.entityName = entityName;
	}
	/**
	 * Constructor
	 * 
	 * @param dataLinkPhysAddrMembership
	 */
	public DataLinkPhysAddrMembershipRaw(DataLinkPhysAddrMembershipRaw dataLinkPhysAddrMembership)
	{
		// Reads every value through the source's getters; a null argument throws
		// NullPointerException before any field is set.
		this.ecmSnapshotId = dataLinkPhysAddrMembership.getEcmSnapshotId();
		datalinkId = dataLinkPhysAddrMembership.getDatalinkId();
		physicalAddress = dataLinkPhysAddrMembership.getPhysicalAddress();
		entityType = dataLinkPhysAddrMembership.getEntityType();
		entityName = dataLinkPhysAddrMembership.getEntityName();
	}

	/**
	 * Constructor
	 * 
	 * @param dataLinkPhysAddrMembership
	 */
	public DataLinkPhysAddrMembershipRaw(DataLinkPhysAddrMembership dataLinkPhysAddrMembership)
	{
		// Same field-by-field copy, taking the values from the DataLinkPhysAddrMembership type
		// instead of another raw row.
		this.ecmSnapshotId = dataLinkPhysAddrMembership.getEcmSnapshotId();
		datalinkId = dataLinkPhysAddrMembership.getDatalinkId();
		physicalAddress = dataLinkPhysAddrMembership.getPhysicalAddress();
		entityType = dataLinkPhysAddrMembership.getEntityType();
		entityName = dataLinkPhysAddrMembership.getEntityName();
	}

	//getters
	/**
	 * Getter for column DATALINK_ID
	 * 
	 * @return java.lang.String
	 */
	@ColumnAttributes (
	columnName = "DATALINK_ID",
	name = NAME_DatalinkId,
	type = "STRING",
	componentType = "oracle_si_datalink",
	isKey = "TRUE"
	)
	public String getDatalinkId()
	{
		// The getter and the setter both carry isKey TRUE and componentType oracle_si_datalink in
		// their @ColumnAttributes; keep the two annotations identical when editing either.
		return datalinkId;
	}
	/**
	 * Getter for column PHYSICAL_ADDRESS
	 * 
	 * @return java.lang.String
	 */
	@ColumnAttributes (
	columnName = "PHYSICAL_ADDRESS",
	name = NAME_PhysicalAddress,
	type = "STRING",
	isKey = "TRUE"
	)
	public String getPhysicalAddress()
	{
		return physicalAddress;
	}
	/**
	 * Getter for column ENTITY_TYPE
	 * 
	 * @return java.lang.String
	 */
	@ColumnAttributes (
	columnName = "ENTITY_TYPE",
	name = NAME_EntityType,
	type = "STRING"
	)
	public String getEntityType()
	{
		return entityType;
	}
	/**
	 * Getter for column ENTITY_NAME
	 * 
	 * @return java.lang.String
	 */
	@ColumnAttributes (
	columnName = "ENTITY_NAME",
	name = NAME_EntityName,
	type = "STRING"
	)
	public String getEntityName()
	{
		return entityName;
	}

	//setters
	/**
	 * Setter for column DATALINK_ID
	 * 
	 * @param datalinkId
	 */
	@ColumnAttributes (
	columnName = "DATALINK_ID",
	name = NAME_DatalinkId,
	type = "STRING",
	componentType = "oracle_si_datalink",
	isKey = "TRUE"
	)
	public void setDatalinkId(String datalinkId)
	{
		// This setter and setPhysicalAddress change @Id fields. JPA does not allow changing the
		// primary key of an entity that is already persisted, so call them only before the row is
		// saved.
		this.datalinkId = datalinkId;
	}

	/**
	 * Setter for column PHYSICAL_ADDRESS
	 * 
	 * @param physicalAddress
	 */
	@ColumnAttributes (
	columnName = "PHYSICAL_ADDRESS",
	name = NAME_PhysicalAddress,
	type = "STRING",
	isKey = "TRUE"
	)
	public void setPhysicalAddress(String physicalAddress)
	{
		this.physicalAddress = physicalAddress;
	}

	/**
	 * Setter for column ENTITY_TYPE
	 * 
	 * @param entityType
	 */
	@ColumnAttributes (
	columnName = "ENTITY_TYPE",
	name = NAME_EntityType,
	type = "STRING"
	)
	public void setEntityType(String entityType)
	{
		this.entityType = entityType;
	}

	/**
	 * Setter for column ENTITY_NAME
	 * 
	 * @param entityName
	 */
	@ColumnAttributes (
	columnName = "ENTITY_NAME",
	name = NAME_EntityName,
	type = "STRING"
	)
	public void setEntityName(String entityName)
	{
		this.entityName = entityName;
	}

	/**
	 * All columns
	 */
	public static final String[] COLUMN_NAMES = {
		NAME_DatalinkId,
		NAME_PhysicalAddress,
		NAME_EntityType,
		NAME_EntityName
	};

	// Leaves out the snapshot id and puts a newline before the closing bracket. For example,
	// values a, b, null, d print as
	// DataLinkPhysAddrMembershipRaw=[datalinkId=a,physicalAddress=b,entityType=null,entityName=d
	// followed by a line break and ].
	@Override
	public String toString()
	{
		final StringBuilder sb = new StringBuilder();
		sb.append("DataLinkPhysAddrMembershipRaw=[");
		sb.append("datalinkId=");
		sb.append(getDatalinkId());
		sb.append(",");
		sb.append("physicalAddress=");
		sb.append(getPhysicalAddress());
		sb.append(",");
		sb.append("entityType=");
		sb.append(getEntityType());
		sb.append(",");
		sb.append("entityName=");
		sb.append(getEntityName());
		sb.append("\n]");
		return sb.toString();
	}

	/**
	 * Compares the snapshot id and all columns.
	 * 
	 * @param object
	 *            the object.
	 * @return true, if successful.
	 */
	@Override
	public boolean equals(Object object)
	{
		if(null == object)
		{
			return false;
		}
		// Requires the exact same class, so a subclass instance is never equal to this one even
		// with identical values.
		if(this.getClass() != object.getClass())
		{
			return false;
		}
		final DataLinkPhysAddrMembershipRaw other = (DataLinkPhysAddrMembershipRaw)object;
		// Objects.equals treats two nulls as equal, so rows with the same null columns still
		// match; each check returns false at the first difference.
		if(!Objects.equals(ecmSnapshotId, other.ecmSnapshotId))
		{
			return false;
		}
		if(!Objects.equals(datalinkId, other.datalinkId))
		{
			return false;
		}
		if(!Objects.equals(physicalAddress, other.physicalAddress))
		{
			return false;
		}
		// Non-key columns count too: two rows with the same snapshot, datalink and address but a
		// different entity type are not equal.
		if(!Objects.equals(entityType, other.entityType))
		{
			return false;
		}
		if(!Objects.equals(entityName, other.entityName))
		{
			return false;
		}
		return true;
	}

	/**
	 * Hash over the snapshot id and all columns.
	 * 
	 * @return int.
	 */
	@Override
	public int hashCode()
	{
		// Uses the same five fields as equals, so equal rows always hash alike; null fields
		// contribute zero.
		return Objects.hash(ecmSnapshotId, datalinkId, physicalAddress, entityType, entityName);
	}

	/**
	 * Key object for JPA entity
	 *
	 */
	public static class Keys implements Serializable
	{
		private static final long serialVersionUID = 0;

		/**
		 * These field names and types mirror the entity's id attributes, which JPA pairs with this
		 * class by name.
		 */
		protected String ecmSnapshotId = null;
		protected String datalinkId = null;
		protected String physicalAddress = null;

		/**
		 * JPA requires a public no-argument constructor on an id class.
		 */
		public Keys()
		{
		}

		public Keys(String ecmSnapshotId, String datalinkId, String physicalAddress)
		{
			this.ecmSnapshotId = ecmSnapshotId;
			this.datalinkId = datalinkId;
			this.physicalAddress = physicalAddress;
		}

		/**
		 * Getter for ecmSnapshotId
		 * 
		 * @return the snapshot id
		 */
		public String getEcmSnapshotId()
		{
			return ecmSnapshotId;
		}

		/**
		 * Getter for datalinkId
		 * 
		 * @return the datalink id
		 */
		public String getDatalinkId()
		{
			return datalinkId;
		}

		/**
		 * Getter for physicalAddress
		 * 
		 * @return the physical address
		 */
		public String getPhysicalAddress()
		{
			return physicalAddress;
		}

		/**
		 * Compares only the three key fields with null-safe Objects.equals, so new Keys("s", null,
		 * "a") equals another new Keys("s", null, "a").
		 */
		@Override
		public boolean equals(Object object)
		{
			if(null == object)
			{
				return false;
			}

			if(getClass() != object.getClass())
			{
				return false;
			}

			final Keys other = (Keys)object;
			return Objects.equals(ecmSnapshotId, other.ecmSnapshotId) && 
					Objects.equals(datalinkId, other.datalinkId) && 
					Objects.equals(physicalAddress, other.physicalAddress);
		}

		/**
		 * Hashes the same three fields that equals checks, which keeps the two methods consistent.
		 */
		@Override
		public int hashCode()
		{
			return Objects.hash(ecmSnapshotId, datalinkId, physicalAddress);
		}
	}
}
