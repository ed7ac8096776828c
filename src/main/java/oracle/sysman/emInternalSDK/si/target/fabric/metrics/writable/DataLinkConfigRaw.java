/*
 * Maps one row of the SI_DATALINKS table, describing a single datalink by its type, primary and
 * secondary fabric tags, MTU, status, display name and description. It is a JPA entity, and JAXB
 * reads and writes it through its getters and setters. A row can be built from explicit values,
 * copied from another raw row, or converted from the read-side DataLinkConfig; each of these three
 * constructors carries the snapshot id across. The named query fetches every datalink row of one
 * snapshot. The nested Keys class gives the composite identity as snapshot id plus datalink id, so
 * the fabric tags are plain columns here and not part of the key.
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
import oracle.sysman.emInternalSDK.si.target.fabric.metrics.DataLinkConfig;

/** DataLinkConfigRaw
 *
 * Writable raw row of the DataLinkConfig config metric.
 */
@Entity(name="OracleSiFabric_DataLinkConfigRaw")
@IdClass(DataLinkConfigRaw.Keys.class)
@NamedQueries({
  // Binding :ecmSnapshotId to a snapshot id returns all datalink rows recorded under it, matched
  // against the snapshot field inherited from ConfigMetricRaw.
  @NamedQuery(name = "OracleSiFabric_DataLinkConfigRaw.findBySnapshotGuid",query="select o from OracleSiFabric_DataLinkConfigRaw o where o.ecmSnapshotId=:ecmSnapshotId")
})
@Table(name = "SI_DATALINKS")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "DataLinkConfig", config = "TRUE", type = "RAW")
public class DataLinkConfigRaw extends ConfigMetricRaw implements Serializable {
  private static final long serialVersionUID = 1L;
  // Must stay identical to the name given in the NamedQuery above, because callers look the query
  // up by this string.
  public static final String QUERY_OracleSiFabric_DataLinkConfigRaw_findBySnapshotGuid = "OracleSiFabric_DataLinkConfigRaw.findBySnapshotGuid";
  public static final String METRIC_GROUP_NAME = "DataLinkConfig";

  /**
   * Key: Datalink Component
   */
  protected DataLinkConfigRaw() {
  }

  // datalinkId is the only @Id field declared in this class, and its name must match the field of
  // the same name in Keys for the IdClass mapping to work.
  @Column(name = "DATALINK_ID")@Id
  protected String datalinkId = null;

  @Column(name = "TYPE")
  protected String type = null;

  @Column(name = "FABRIC_TAG")
  protected String fabricTag = null;

  @Column(name = "SECONDARY_TAG")
  protected String secondaryTag = null;

  // The MTU is held as a Number rather than a primitive, so null means no value was reported and
  // the column stays empty.
  @Column(name = "MTU")
  protected Number mtu = null;

  @Column(name = "STATUS")
  protected String status = null;

  @Column(name = "FRIENDLY_NAME")
  protected String friendlyName = null;

  @Column(name = "DESCRIPTION")
  protected String description = null;


    // Name constants for attributes
  public static final String NAME_DatalinkId = "DatalinkId";
  // Attribute names are in Pascal case, and each one matches the name used in the ColumnAttributes
  // annotation on its getter and setter.
  public static final String NAME_Type = "Type";
  public static final String NAME_FabricTag = "FabricTag";
  public static final String NAME_SecondaryTag = "SecondaryTag";
  public static final String NAME_Mtu = "Mtu";
  public static final String NAME_Status = "Status";
  public static final String NAME_FriendlyName = "FriendlyName";
  public static final String NAME_Description = "Description";

  public static final String ENTITY_NAME = "OracleSiFabric_DataLinkConfig";
  // The property names follow the constructor's parameter order exactly, including the inherited
  // ecmSnapshotId first; any reordered parameter needs the same change here.
  @ConstructorProperties({
    "ecmSnapshotId", "datalinkId", "type", "fabricTag", "secondaryTag", "mtu", "status", "friendlyName", "description"
  })
  public DataLinkConfigRaw(
      String ecmSnapshotId,
      String datalinkId, String type, String fabricTag, String secondaryTag, Number mtu, String status, String friendlyName, String description) {
    // The snapshot id is assigned to the inherited field so the row can be found later by the
    // named query.
    this.ecmSnapshotId = ecmSnapshotId;
    this.datalinkId = datalinkId;
    this.type = type;
    this.fabricTag = fabricTag;
    this.secondaryTag = secondaryTag;
    this.mtu = mtu;
    this.status = status;
    this.friendlyName = friendlyName;
    this.description = description;
  }

  /**
   * Copy constructor
  **/
  public DataLinkConfigRaw(DataLinkConfigRaw dataLinkConfig) {
    // Copies each of the nine values through the source's getters. The mtu reference is shared,
    // which is harmless for the standard immutable Number types.
    this.ecmSnapshotId = dataLinkConfig.getEcmSnapshotId();
    this.datalinkId = dataLinkConfig.getDatalinkId();
    this.type = dataLinkConfig.getType();
    this.fabricTag = dataLinkConfig.getFabricTag();
    this.secondaryTag = dataLinkConfig.getSecondaryTag();
    this.mtu = dataLinkConfig.getMtu();
    this.status = dataLinkConfig.getStatus();
    this.friendlyName = dataLinkConfig.getFriendlyName();
    this.description = dataLinkConfig.getDescription();
  }

  /**
   * Copy constructor
   **/
  public DataLinkConfigRaw(DataLinkConfig dataLinkConfig) {
    // Converts the read-side DataLinkConfig into a writable row by reading the same nine values; a
    // null argument fails with NullPointerException on the first getter.
    this.ecmSnapshotId = dataLinkConfig.getEcmSnapshotId();
    this.datalinkId = dataLinkConfig.getDatalinkId();
    this.type = dataLinkConfig.getType();
    this.fabricTag = dataLinkConfig.getFabricTag();
    this.secondaryTag = dataLinkConfig.getSecondaryTag();
    this.mtu = dataLinkConfig.getMtu();
    this.status = dataLinkConfig.getStatus();
    this.friendlyName = dataLinkConfig.getFriendlyName();
    this.description = dataLinkConfig.getDescription();
  }

  // Besides the column and key flag, this annotation records componentSnapshotType and
  // componentType for the datalink id; the setter repeats the same values, so the metadata agrees
  // whichever accessor is inspected.
  @ColumnAttributes(name = "DatalinkId", columnName = "DATALINK_ID", type = "STRING",componentSnapshotType = "oracle_si_fabric_config", componentType = "oracle_si_datalink",isKey = "TRUE")
  public String getDatalinkId() {
    return datalinkId;
  }

  @ColumnAttributes(name = "Type", columnName = "TYPE", type = "STRING",isKey = "FALSE")
  public String getType() {
    return type;
  }

  // FabricTag is marked isKey FALSE here, unlike in the fabric tag allocation table, so changing
  // it does not change the row's identity.
  @ColumnAttributes(name = "FabricTag", columnName = "FABRIC_TAG", type = "STRING",isKey = "FALSE")
  public String getFabricTag() {
    return fabricTag;
  }

  @ColumnAttributes(name = "SecondaryTag", columnName = "SECONDARY_TAG", type = "STRING",isKey = "FALSE")
  public String getSecondaryTag() {
    return secondaryTag;
  }

  // The NUMBER type tells the metric framework to treat this column as numeric rather than text.
  @ColumnAttributes(name = "Mtu", columnName = "MTU", type = "NUMBER",isKey = "FALSE")
  public Number getMtu() {
    return mtu;
  }

  @ColumnAttributes(name = "Status", columnName = "STATUS", type = "STRING",isKey = "FALSE")
  public String getStatus() {
    return status;
  }

  @ColumnAttributes(name = "FriendlyName", columnName = "FRIENDLY_NAME", type = "STRING",isKey = "FALSE")
  public String getFriendlyName() {
    return friendlyName;
  }

  @ColumnAttributes(name = "Description", columnName = "DESCRIPTION", type = "STRING",isKey = "FALSE")
  public String getDescription() {
    return description;
  }

  @ColumnAttributes(name = "DatalinkId", columnName = "DATALINK_ID", type = "STRING",componentSnapshotType = "oracle_si_fabric_config", componentType = "oracle_si_datalink",isKey = "TRUE")
  public void setDatalinkId(String datalinkId) {
    this.datalinkId = datalinkId;
  }

  @ColumnAttributes(name = "Type", columnName = "TYPE", type = "STRING",isKey = "FALSE")
  public void setType(String type) {
    this.type = type;
  }

  @ColumnAttributes(name = "FabricTag", columnName = "FABRIC_TAG", type = "STRING",isKey = "FALSE")
  public void setFabricTag(String fabricTag) {
    this.fabricTag = fabricTag;
  }

  @ColumnAttributes(name = "SecondaryTag", columnName = "SECONDARY_TAG", type = "STRING",isKey = "FALSE")
  public void setSecondaryTag(String secondaryTag) {
    this.secondaryTag = secondaryTag;
  }

  @ColumnAttributes(name = "Mtu", columnName = "MTU", type = "NUMBER",isKey = "FALSE")
  public void setMtu(Number mtu) {
    this.mtu = mtu;
  }

  @ColumnAttributes(name = "Status", columnName = "STATUS", type = "STRING",isKey = "FALSE")
  public void setStatus(String status) {
    this.status = status;
  }

  @ColumnAttributes(name = "FriendlyName", columnName = "FRIENDLY_NAME", type = "STRING",isKey = "FALSE")
  public void setFriendlyName(String friendlyName) {
    this.friendlyName = friendlyName;
  }

  @ColumnAttributes(name = "Description", columnName = "DESCRIPTION", type = "STRING",isKey = "FALSE")
  public void setDescription(String description) {
    this.description = description;
  }

  // The order matches the constructor parameters after the snapshot id, and each entry is one of
  // the NAME constants above.
  public static final String[] COLUMN_NAMES = new String[] {
  	    NAME_DatalinkId,
  	    NAME_Type,
  	    NAME_FabricTag,
  	    NAME_SecondaryTag,
  	    NAME_Mtu,
  	    NAME_Status,
  	    NAME_FriendlyName,
  	    NAME_Description
  };

  // Prints the eight columns through their getters but not the snapshot id, and ends with a
  // newline before the closing bracket; a null mtu appears as the text null.
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("DataLinkConfigRaw=[");
    sb.append("datalinkId=");
    sb.append(getDatalinkId());
    sb.append(",");
    sb.append("type=");
    sb.append(getType());
    sb.append(",");
    sb.append("fabricTag=");
    sb.append(getFabricTag());
    sb.append(",");
    sb.append("secondaryTag=");
    sb.append(getSecondaryTag());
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

  @Override
  public boolean equals(Object object) {
    if (object == null) {
        return false;
    }
    // Comparing runtime classes keeps equals symmetric, because a subclass instance never equals a
    // plain DataLinkConfigRaw.
    if (getClass() != object.getClass()) {
        return false;
    }
    DataLinkConfigRaw other = (DataLinkConfigRaw) object;
    // Every field takes part, so two rows for the same datalink in the same snapshot are unequal
    // if, for example, only their status differs.
    if (!Objects.equals(this.ecmSnapshotId, other.ecmSnapshotId)) {
      return false;
    }
    if (!Objects.equals(this.datalinkId, other.datalinkId)) {
      return false;
    }
    if (!Objects.equals(this.type, other.type)) {
      return false;
    }
    if (!Objects.equals(this.fabricTag, other.fabricTag)) {
      return false;
    }
    if (!Objects.equals(this.secondaryTag, other.secondaryTag)) {
      return false;
    }
    // Objects.equals defers to the runtime class's equals, so an mtu of Integer 1500 and one of
    // Long 1500 compare unequal, and so would the two rows.
    if (!Objects.equals(this.mtu, other.mtu)) {
      return false;
    }
    if (!Objects.equals(this.status, other.status)) {
      return false;
    }
    if (!Objects.equals(this.friendlyName, other.friendlyName)) {
      return false;
    }
    if (!Objects.equals(this.description, other.description)) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Hashes the same nine fields that equals compares, in the same order, so equal rows always
    // produce the same hash.
    return Objects.hash(ecmSnapshotId
        , datalinkId
        , type
        , fabricTag
        , secondaryTag
        , mtu
        , status
        , friendlyName
        , description
        );
    }

  // Inner class representing Primary Key for a metric group
  public static class Keys implements Serializable {
    private static final long serialVersionUID = 0L;
    /**
     * Only the snapshot id and datalink id form the key, so within one snapshot each datalink id
     * can identify only one row.
     */
    protected String ecmSnapshotId;
    protected String datalinkId;

    /**
     * The persistence provider uses this no-argument constructor to create keys by reflection.
     */
    public Keys() {
    }

    public Keys(String ecmSnapshotId,String datalinkId) {
      super();
      this.ecmSnapshotId = ecmSnapshotId;
      this.datalinkId = datalinkId;
    }

    public String getEcmSnapshotId() {
      return ecmSnapshotId;
    }

    public String getDatalinkId() {
      return datalinkId;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (getClass() != object.getClass()) {
            return false;
        }
        Keys other = (Keys) object;
        // Both parts are compared null-safely, so two keys with null snapshot ids are equal when
        // their datalink ids match.
        return Objects.equals(this.ecmSnapshotId, other.ecmSnapshotId) && Objects.equals(this.datalinkId, other.datalinkId);
    }

    @Override
    public int hashCode() {
      // Hashes the same two fields that equals uses, which keeps keys consistent in hash-based
      // collections and caches.
      return Objects.hash(ecmSnapshotId, datalinkId );
    }
  }
}
