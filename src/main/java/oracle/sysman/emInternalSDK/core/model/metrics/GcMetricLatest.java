/*
 * Maps one row of the GC$METRIC_LATEST table as a JPA entity that declares no setters, so the
 * provider fills the annotated fields and callers read them through getters. A row is identified
 * by ten columns together: the owning ManageableEntity, the metric group name, the metric column
 * name and seven key parts. The nested Keys class mirrors these field by field. Besides the plain
 * getters, getNewMetricKeyId folds the seven key parts into one long. getTarget exposes the parent
 * entity as a lazily loaded object, while getTargetName and getTargetType read name and type
 * columns stored on the row itself.
 */
package oracle.sysman.emInternalSDK.core.model.metrics;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import oracle.sysman.emInternalSDK.core.model.target.ManageableEntity;
import oracle.sysman.emInternalSDK.core.model.target.Target;

@SuppressWarnings({
    "serial", "unused"
})
@Entity
@NamedQueries({
    // The query has no WHERE clause, so its result holds every row of the table.
    @NamedQuery(name = "GcMetricLatest.findAll", query = "select o from GcMetricLatest o")
})
@IdClass(GcMetricLatest.Keys.class)
@Table(name = "GC$METRIC_LATEST")
public class GcMetricLatest implements Serializable {
  private static final long serialVersionUID = 0L;

  @Column(name = "COLUMN_INDEX")
  private Long columnIndex;

  @Column(name = "COLUMN_TYPE")
  private Long columnType;

  @Column(name = "DATA_COLUMN_TYPE")
  private Long dataColumnType;

  @Column(length = 128)
  private String description;

  // This field is part of the composite key and joins on ENTITY_GUID. With lazy fetching, the
  // related entity is loaded only when the object returned by getManageableEntity is first used.
  @Id
  @JoinColumn(name = "ENTITY_GUID", referencedColumnName = "ENTITY_GUID")
  @ManyToOne(fetch = FetchType.LAZY)
  private ManageableEntity manageableEntity;

  // Entity name and type are plain columns on this row, so they can be read without loading
  // manageableEntity.
  @Column(name = "ENTITY_NAME", length = 256)
  private String entityName;

  @Column(name = "ENTITY_TYPE", length = 64)
  private String entityType;

  @Column(name = "FIRST_COLLECTION_TIME")
  private Timestamp firstCollectionTime;

  @Column(name = "FIRST_COLLECTION_TIME_UTC")
  private Timestamp firstCollectionTimeUtc;

  @Column(name = "IS_FOR_SUMMARY")
  private Long isForSummary;

  @Column(name = "IS_STATEFUL")
  private Long isStateful;

  // keyPart1 through keyPart7 are all key columns, so rows with the same entity, group and column
  // differ only here. In Keys.equals, a null part matches another null.
  @Column(name = "KEY_PART_1", length = 256)
  @Id
  private String keyPart1;

  @Column(name = "KEY_PART_2", length = 256)
  @Id
  private String keyPart2;

  @Column(name = "KEY_PART_3", length = 256)
  @Id
  private String keyPart3;

  @Column(name = "KEY_PART_4", length = 256)
  @Id
  private String keyPart4;

  @Column(name = "KEY_PART_5", length = 256)
  @Id
  private String keyPart5;

  @Column(name = "KEY_PART_6", length = 256)
  @Id
  private String keyPart6;

  @Column(name = "KEY_PART_7", length = 256)
  @Id
  private String keyPart7;

  @Column(name = "LAST_COLLECTION_TIME")
  private Timestamp lastCollectionTime;

  @Column(name = "LAST_COLLECTION_TIME_UTC")
  private Timestamp lastCollectionTimeUtc;

  @Column(name = "METRIC_COLUMN_ID")
  private Long metricColumnId;

  @Column(name = "METRIC_COLUMN_LABEL", length = 64)
  private String metricColumnLabel;

  @Column(name = "METRIC_COLUMN_LABEL_NLSID", length = 64)
  private String metricColumnLabelNlsid;

  // The metric column name and, further down, the metric group name complete the ten-column key,
  // and Keys holds both under the same field names.
  @Column(name = "METRIC_COLUMN_NAME", length = 64)
  @Id
  private String metricColumnName;

  @Column(name = "METRIC_GROUP_ID")
  private Long metricGroupId;

  @Column(name = "METRIC_GROUP_LABEL", length = 64)
  private String metricGroupLabel;

  @Column(name = "METRIC_GROUP_LABEL_NLSID", length = 64)
  private String metricGroupLabelNlsid;

  @Column(name = "METRIC_GROUP_NAME", length = 64)
  @Id
  private String metricGroupName;

  // This value is read as stored. getNewMetricKeyId computes its own value from the key parts and
  // never reads this field.
  @Column(name = "METRIC_KEY_ID")
  private Long metricKeyId;

  @Column(name = "NON_THRESHOLDED_ALERTS")
  private Long nonThresholdedAlerts;

  @Column(name = "NUM_VALUE")
  private Long numValue;

  // The parent entity is not part of the key. It joins through PARENT_ME_GUID, is loaded lazily,
  // and getTarget returns it cast to Target.
  @JoinColumn(name = "PARENT_ME_GUID", referencedColumnName = "ENTITY_GUID")
  @ManyToOne(fetch = FetchType.LAZY)
  private ManageableEntity parentManageableEntity;

  @Column(name = "PARENT_ME_NAME", length = 256)
  private String parentMeName;

  @Column(name = "PARENT_ME_TYPE", length = 64)
  private String parentMeType;

  @Column(name = "SHORT_NAME", length = 40)
  private String shortName;

  @Column(name = "STR_VALUE", length = 4000)
  private String strValue;

  @Column(name = "TYPE_META_VER", length = 8)
  private String typeMetaVer;

  @Column(length = 32)
  private String unit;

  @Column(length = 4000)
  private String value;

  // JPA requires this no-argument constructor. Because it is protected, code outside the package
  // and its subclasses cannot create instances directly.
  protected GcMetricLatest() {}

  public Long getColumnIndex() {
    return columnIndex;
  }

  public Long getColumnType() {
    return columnType;
  }

  public Long getDataColumnType() {
    return dataColumnType;
  }

  public String getDescription() {
    return description;
  }

  public String getEntityName() {
    return entityName;
  }

  public String getEntityType() {
    return entityType;
  }

  public Timestamp getFirstCollectionTime() {
    return firstCollectionTime;
  }

  public Timestamp getFirstCollectionTimeUtc() {
    return firstCollectionTimeUtc;
  }

  public Long getIsForSummary() {
    return isForSummary;
  }

  public Long getIsStateful() {
    return isStateful;
  }

  public String getKeyPart1() {
    return keyPart1;
  }

  public String getKeyPart2() {
    return keyPart2;
  }

  public String getKeyPart3() {
    return keyPart3;
  }

  public String getKeyPart4() {
    return keyPart4;
  }

  public String getKeyPart5() {
    return keyPart5;
  }

  public String getKeyPart6() {
    return keyPart6;
  }

  public String getKeyPart7() {
    return keyPart7;
  }

  public Timestamp getLastCollectionTime() {
    return lastCollectionTime;
  }

  public Timestamp getLastCollectionTimeUtc() {
    return lastCollectionTimeUtc;
  }

  public Long getMetricColumnId() {
    return metricColumnId;
  }

  public String getMetricColumnLabel() {
    return metricColumnLabel;
  }

  public String getMetricColumnLabelNlsid() {
    return metricColumnLabelNlsid;
  }

  public String getMetricColumnName() {
    return metricColumnName;
  }

  public Long getMetricGroupId() {
    return metricGroupId;
  }

  public String getMetricGroupLabel() {
    return metricGroupLabel;
  }

  public String getMetricGroupLabelNlsid() {
    return metricGroupLabelNlsid;
  }

  public String getMetricGroupName() {
    return metricGroupName;
  }

  public Long getMetricKeyId() {
    return metricKeyId;
  }

  // Only the seven key parts feed this value, not the entity, group or column name. It uses the
  // multiply-by-37 scheme of Keys.hashCode, but in long arithmetic. A null part adds 0, so with
  // all seven parts null the result is 37^7 = 94931877133. Each part's int hash is widened to
  // long, and the sum wraps if it passes Long.MAX_VALUE.
  public Long getNewMetricKeyId() {
    final int PRIME = 37;

    long result = 1;
    // PRIME is an int and result is a long, so the product is computed as a long. Each step
    // multiplies the earlier parts by 37 before adding the next, so swapping two parts usually
    // changes the result.
    result = PRIME * result + ((this.keyPart1 == null) ? 0 : this.keyPart1.hashCode());
    result = PRIME * result + ((this.keyPart2 == null) ? 0 : this.keyPart2.hashCode());
    result = PRIME * result + ((this.keyPart3 == null) ? 0 : this.keyPart3.hashCode());
    result = PRIME * result + ((this.keyPart4 == null) ? 0 : this.keyPart4.hashCode());
    result = PRIME * result + ((this.keyPart5 == null) ? 0 : this.keyPart5.hashCode());
    result = PRIME * result + ((this.keyPart6 == null) ? 0 : this.keyPart6.hashCode());
    result = PRIME * result + ((this.keyPart7 == null) ? 0 : this.keyPart7.hashCode());
    // The primitive long is boxed into a Long, so the returned value is never null.
    return result;
  }

  public Long getNonThresholdedAlerts() {
    return nonThresholdedAlerts;
  }

  public Long getNumValue() {
    return numValue;
  }

  // The lazily loaded parent is cast to Target. A parent that is not a Target raises
  // ClassCastException, and a null parent returns null.
  public Target getTarget() {
    return (Target) this.parentManageableEntity;
  }

  // This reads the stored PARENT_ME_NAME column, so no join or load of the parent entity takes
  // place.
  public String getTargetName() {
    return this.parentMeName;
  }

  public String getTargetType() {
    return this.parentMeType;
  }

  public String getShortName() {
    return shortName;
  }

  public String getStrValue() {
    return strValue;
  }

  public String getTypeMetaVer() {
    return typeMetaVer;
  }

  public String getUnit() {
    return unit;
  }

  public String getValue() {
    return value;
  }

  public ManageableEntity getManageableEntity() {
    return manageableEntity;
  }

  // This is the composite key class named by @IdClass, and each field matches an @Id field of the
  // entity by name. manageableEntity is held as a String that stands for the related entity's
  // identifier, not the entity itself. The class declares no setters and only the implicit
  // no-argument constructor.
  public static class Keys implements Serializable {
    private static final long serialVersionUID = 0L;

    /**
     * Reference to ManageableEntity
     */
    private String manageableEntity;
    /**
     * metric column name
     */
    private String metricColumnName;
    /**
     * metric group name
     */
    private String metricGroupName;

    private String keyPart1;
    private String keyPart2;
    private String keyPart3;
    private String keyPart4;
    private String keyPart5;
    private String keyPart6;
    private String keyPart7;

    public String getManageableEntity() {
      return manageableEntity;
    }

    public String getMetricColumnName() {
      return metricColumnName;
    }

    public String getMetricGroupName() {
      return metricGroupName;
    }

    public String getKeyPart1() {
      return keyPart1;
    }

    public String getKeyPart2() {
      return keyPart2;
    }

    public String getKeyPart3() {
      return keyPart3;
    }

    public String getKeyPart4() {
      return keyPart4;
    }

    public String getKeyPart5() {
      return keyPart5;
    }

    public String getKeyPart6() {
      return keyPart6;
    }

    public String getKeyPart7() {
      return keyPart7;
    }

    /**
     * All ten fields are compared. Two nulls count as equal, and null against non-null counts as
     * different. This method must stay consistent with hashCode, which hashes the same ten fields.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) return true;
      if (!(object instanceof Keys)) return false;
      Keys other = (Keys) object;
      if (this.manageableEntity == null ? (other.manageableEntity != null) : !this.manageableEntity.equals(other.manageableEntity))
        return false;
      if (this.metricColumnName == null ? (other.metricColumnName != null) : !this.metricColumnName.equals(other.metricColumnName))
        return false;
      if (this.metricGroupName == null ? (other.metricGroupName != null) : !this.metricGroupName.equals(other.metricGroupName))
        return false;
      if (this.keyPart1 == null ? (other.keyPart1 != null) : !this.keyPart1.equals(other.keyPart1)) return false;
      if (this.keyPart2 == null ? (other.keyPart2 != null) : !this.keyPart2.equals(other.keyPart2)) return false;
      if (this.keyPart3 == null ? (other.keyPart3 != null) : !this.keyPart3.equals(other.keyPart3)) return false;
      if (this.keyPart4 == null ? (other.keyPart4 != null) : !this.keyPart4.equals(other.keyPart4)) return false;
      if (this.keyPart5 == null ? (other.keyPart5 != null) : !this.keyPart5.equals(other.keyPart5)) return false;
      if (this.keyPart6 == null ? (other.keyPart6 != null) : !this.keyPart6.equals(other.keyPart6)) return false;
      if (this.keyPart7 == null ? (other.keyPart7 != null) : !this.keyPart7.equals(other.keyPart7)) return false;
      return true;
    }

    /**
     * The same ten fields as equals are folded in the same order with factor 37, in int arithmetic
     * where overflow wraps. A null field contributes 0.
     */
    @Override
    public int hashCode() {
      final int PRIME = 37;
      int result = 1;
      result = PRIME * result + ((this.manageableEntity == null) ? 0 : this.manageableEntity.hashCode());
      result = PRIME * result + ((this.metricColumnName == null) ? 0 : this.metricColumnName.hashCode());
      result = PRIME * result + ((this.metricGroupName == null) ? 0 : this.metricGroupName.hashCode());
      result = PRIME * result + ((this.keyPart1 == null) ? 0 : this.keyPart1.hashCode());
      result = PRIME * result + ((this.keyPart2 == null) ? 0 : this.keyPart2.hashCode());
      result = PRIME * result + ((this.keyPart3 == null) ? 0 : this.keyPart3.hashCode());
      result = PRIME * result + ((this.keyPart4 == null) ? 0 : this.keyPart4.hashCode());
      result = PRIME * result + ((this.keyPart5 == null) ? 0 : this.keyPart5.hashCode());
      result = PRIME * result + ((this.keyPart6 == null) ? 0 : this.keyPart6.hashCode());
      result = PRIME * result + ((this.keyPart7 == null) ? 0 : this.keyPart7.hashCode());
      return result;
    }
  }

}
