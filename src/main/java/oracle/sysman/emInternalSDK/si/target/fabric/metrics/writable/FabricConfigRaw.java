/*
 * Maps one row of the SI_FABRICS table as a JPA entity whose getters and setters are also its JAXB
 * properties. Each row holds a fabric's id, media type, MTU, status, friendly name and
 * description. Rows are built from explicit values, copied from another FabricConfigRaw or from a
 * FabricConfig, or loaded per snapshot through the named query. No field in this class carries
 * @Id, and every column's @ColumnAttributes sets isKey FALSE. Equality and hashing cover the
 * snapshot id and all six columns.
 */
package oracle.sysman.emInternalSDK.si.target.fabric.metrics.writable;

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
import oracle.sysman.emInternalSDK.si.target.fabric.metrics.FabricConfig;

/**
 * JPQL must refer to this entity name. The named query returns every row whose ecmSnapshotId
 * equals the bound :ecmSnapshotId parameter.
 */
@Entity ( name="OracleSiFabric_FabricConfigRaw" )
@NamedQueries (
{ @NamedQuery(
name="OracleSiFabric_FabricConfigRaw.findBySnapshotGuid",
query="select o from OracleSiFabric_FabricConfigRaw o where o.ecmSnapshotId=:ecmSnapshotId"
)
}
)
@Table(name="SI_FABRICS")
@XmlAccessorType(value = XmlAccessType.PROPERTY)
@MetricAttributes(
		config = "TRUE",
		name = FabricConfigRaw.METRIC_GROUP_NAME,
		type = "RAW"
)
public class FabricConfigRaw extends ConfigMetricRaw implements Serializable
{
	private static final long serialVersionUID = 1L;

	// Must stay identical to the @NamedQuery name above so that lookups by this constant find the
	// query.
	public static final String QUERY_OracleSiFabric_FabricConfigRaw_findBySnapshotGuid = "OracleSiFabric_FabricConfigRaw.findBySnapshotGuid";

	// Shared with the name in @MetricAttributes.
	public static final String METRIC_GROUP_NAME = "FabricConfig";

	/**
	 * No-argument constructor for JPA
	 */
	protected FabricConfigRaw()
	{
	}

	/**
	 * FABRIC_ID
	 */
	@Column(name="FABRIC_ID")
	protected String fabricId = null;

	/**
	 * MEDIA_TYPE
	 */
	@Column(name="MEDIA_TYPE")
	protected String mediaType = null;

	/**
	 * MTU
	 */
	@Column(name="MTU")
	protected Number mtu = null;

	/**
	 * STATUS
	 */
	@Column(name="STATUS")
	protected String status = null;

	/**
	 * FRIENDLY_NAME
	 */
	@Column(name="FRIENDLY_NAME")
	protected String friendlyName = null;

	/**
	 * DESCRIPTION
	 */
	@Column(name="DESCRIPTION")
	protected String description = null;

	// Each constant is the name given in @ColumnAttributes on the matching getter and setter, and
	// all six are listed in COLUMN_NAMES in this order.
	public static final String NAME_FabricId = "FabricId";
	public static final String NAME_MediaType = "MediaType";
	public static final String NAME_Mtu = "Mtu";
	public static final String NAME_Status = "Status";
	public static final String NAME_FriendlyName = "FriendlyName";
	public static final String NAME_Description = "Description";

	// Differs from the @Entity name, which ends in Raw, so it is not the name to use in JPQL.
	public static final String ENTITY_NAME = "OracleSiFabric_FabricConfig";

	/**
	 * Constructor
	 * 
	 * @param ecmSnapshotId
	 * @param fabricId
	 * @param mediaType
	 * @param mtu
	 * @param status
	 * @param friendlyName
	 * @param description
	 */
	@ConstructorProperties( {
		"ecmSnapshotId",
		"fabricId",
		"mediaType",
		"mtu",
		"status",
		"friendlyName",
		"description"
	} )
	public FabricConfigRaw(
		String ecmSnapshotId,
		String fabricId,
		String mediaType,
		Number mtu,
		String status,
		String friendlyName,
		String description
	)
	{
		// ecmSnapshotId is inherited from ConfigMetricRaw. The other six arguments map one to one
		// onto the columns, and mtu may be any Number subtype.
		this.ecmSnapshotId = ecmSnapshotId;
		this.fabricId = fabricId;
		this.mediaType = mediaType;
		this.mtu = mtu;
		this.status = status;
		this.friendlyName = friendlyName;
		this.description = description;
	}
	/**
	 * Constructor
	 * 
	 * @param fabricConfig
	 */
	public FabricConfigRaw(FabricConfigRaw fabricConfig)
	{
		// Copies each value through the source's getters; a null source throws
		// NullPointerException on the first line.
		this.ecmSnapshotId = fabricConfig.getEcmSnapshotId();
		fabricId = fabricConfig.getFabricId();
		mediaType = fabricConfig.getMediaType();
		mtu = fabricConfig.getMtu();
		status = fabricConfig.getStatus();
		friendlyName = fabricConfig.getFriendlyName();
		description = fabricConfig.getDescription();
	}

	/**
	 * Constructor
	 * 
	 * @param fabricConfig
	 */
	public FabricConfigRaw(FabricConfig fabricConfig)
	{
		// Same copy, taking the values from a FabricConfig rather than another raw row.
		this.ecmSnapshotId = fabricConfig.getEcmSnapshotId();
		fabricId = fabricConfig.getFabricId();
		mediaType = fabricConfig.getMediaType();
		mtu = fabricConfig.getMtu();
		status = fabricConfig.getStatus();
		friendlyName = fabricConfig.getFriendlyName();
		description = fabricConfig.getDescription();
	}

	//getters
	/**
	 * Getter for column FABRIC_ID
	 * 
	 * @return java.lang.String
	 */
	@ColumnAttributes (
	columnName = "FABRIC_ID",
	name = NAME_FabricId,
	type = "STRING",
	isKey = "FALSE"
	)
	public String getFabricId()
	{
		return fabricId;
	}
	/**
	 * Getter for column MEDIA_TYPE
	 * 
	 * @return java.lang.String
	 */
	@ColumnAttributes (
	columnName = "MEDIA_TYPE",
	name = NAME_MediaType,
	type = "STRING",
	isKey = "FALSE"
	)
	public String getMediaType()
	{
		return mediaType;
	}
	/**
	 * Getter for column MTU
	 * 
	 * @return java.lang.Number
	 */
	@ColumnAttributes (
	columnName = "MTU",
	name = NAME_Mtu,
	type = "NUMBER",
	isKey = "FALSE"
	)
	public Number getMtu()
	{
		// Typed as Number, with @ColumnAttributes type NUMBER, so its concrete class depends on
		// whoever set it; this matters in equals.
		return mtu;
	}
	/**
	 * Getter for column STATUS
	 * 
	 * @return java.lang.String
	 */
	@ColumnAttributes (
	columnName = "STATUS",
	name = NAME_Status,
	type = "STRING",
	isKey = "FALSE"
	)
	public String getStatus()
	{
		return status;
	}
	/**
	 * Getter for column FRIENDLY_NAME
	 * 
	 * @return java.lang.String
	 */
	@ColumnAttributes (
	columnName = "FRIENDLY_NAME",
	name = NAME_FriendlyName,
	type = "STRING",
	isKey = "FALSE"
	)
	public String getFriendlyName()
	{
		return friendlyName;
	}
	/**
	 * Getter for column DESCRIPTION
	 * 
	 * @return java.lang.String
	 */
	@ColumnAttributes (
	columnName = "DESCRIPTION",
	name = NAME_Description,
	type = "STRING",
	isKey = "FALSE"
	)
	public String getDescription()
	{
		return description;
	}

	//setters
	/**
	 * Setter for column FABRIC_ID
	 * 
	 * @param fabricId
	 */
	@ColumnAttributes (
	columnName = "FABRIC_ID",
	name = NAME_FabricId,
	type = "STRING",
	isKey = "FALSE"
	)
	public void setFabricId(String fabricId)
	{
		// Plain assignment with no validation; null is stored as given and later prints as null.
		this.fabricId = fabricId;
	}

	/**
	 * Setter for column MEDIA_TYPE
	 * 
	 * @param mediaType
	 */
	@ColumnAttributes (
	columnName = "MEDIA_TYPE",
	name = NAME_MediaType,
	type = "STRING",
	isKey = "FALSE"
	)
	public void setMediaType(String mediaType)
	{
		this.mediaType = mediaType;
	}

	/**
	 * Setter for column MTU
	 * 
	 * @param mtu
	 */
	@ColumnAttributes (
	columnName = "MTU",
	name = NAME_Mtu,
	type = "NUMBER",
	isKey = "FALSE"
	)
	public void setMtu(Number mtu)
	{
		// Accepts any Number. Storing Long 1500 where another row holds Integer 1500 makes the two
		// rows unequal.
		this.mtu = mtu;
	}

	/**
	 * Setter for column STATUS
	 * 
	 * @param status
	 */
	@ColumnAttributes (
	columnName = "STATUS",
	name = NAME_Status,
	type = "STRING",
	isKey = "FALSE"
	)
	public void setStatus(String status)
	{
		this.status = status;
	}

	/**
	 * Setter for column FRIENDLY_NAME
	 * 
	 * @param friendlyName
	 */
	@ColumnAttributes (
	columnName = "FRIENDLY_NAME",
	name = NAME_FriendlyName,
	type = "STRING",
	isKey = "FALSE"
	)
	public void setFriendlyName(String friendlyName)
	{
		this.friendlyName = friendlyName;
	}

	/**
	 * Setter for column DESCRIPTION
	 * 
	 * @param description
	 */
	@ColumnAttributes (
	columnName = "DESCRIPTION",
	name = NAME_Description,
	type = "STRING",
	isKey = "FALSE"
	)
	public void setDescription(String description)
	{
		this.description = description;
	}

	/**
	 * All columns
	 */
	public static final String[] COLUMN_NAMES = {
		NAME_FabricId,
		NAME_MediaType,
		NAME_Mtu,
		NAME_Status,
		NAME_FriendlyName,
		NAME_Description
	};

	// Omits the snapshot id and puts a newline before the closing bracket. A null column prints as
	// null, and mtu prints through its own toString, so 1500 shows as mtu=1500.
	@Override
	public String toString()
	{
		final StringBuilder sb = new StringBuilder();
		sb.append("FabricConfigRaw=[");
		sb.append("fabricId=");
		sb.append(getFabricId());
		sb.append(",");
		sb.append("mediaType=");
		sb.append(getMediaType());
		sb.append(",");
		sb.append("mtu=");
		sb.append(getMtu());
		sb.append(",");
		sb.append("status=");
		sb.append(getStatus());
		sb.append(",");
		sb.append("friendlyName=");
		sb.append(getFriendlyName());
		sb.append(",");
		sb.append("description=");
		sb.append(getDescription());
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
		// Requires the exact same class, so subclass instances never compare equal to this one.
		if(this.getClass() != object.getClass())
		{
			return false;
		}
		final FabricConfigRaw other = (FabricConfigRaw)object;
		// Each check returns false at the first mismatch; Objects.equals counts two nulls as a
		// match.
		if(!Objects.equals(ecmSnapshotId, other.ecmSnapshotId))
		{
			return false;
		}
		if(!Objects.equals(fabricId, other.fabricId))
		{
			return false;
		}
		if(!Objects.equals(mediaType, other.mediaType))
		{
			return false;
		}
		// Number equality follows the concrete type: Integer.valueOf(1500) and Long.valueOf(1500L)
		// are not equal, so two otherwise identical rows differ.
		if(!Objects.equals(mtu, other.mtu))
		{
			return false;
		}
		if(!Objects.equals(status, other.status))
		{
			return false;
		}
		if(!Objects.equals(friendlyName, other.friendlyName))
		{
			return false;
		}
		if(!Objects.equals(description, other.description))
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
		// Hashes the same seven fields that equals compares, so equal rows always hash alike; null
		// fields contribute zero.
		return Objects.hash(ecmSnapshotId, fabricId, mediaType, mtu, status, friendlyName, description);
	}
}
