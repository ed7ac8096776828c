package oracle.sysman.emInternalSDK.core.model.config.si;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;

import oracle.sysman.emInternalSDK.core.model.target.Target;

/**
 * Base of the read-side configuration metric rows: each row belongs to one target, whose GUID is
 * part of the row's key, and comes from one configuration snapshot.
 */
@MappedSuperclass
public abstract class ConfigMetric implements Serializable
{
  private static final long serialVersionUID = 1L;

  @Id
  @ManyToOne
  @JoinColumn(name = "TARGET_GUID")
  protected Target target = null;

  @Column(name = "ECM_SNAPSHOT_ID")
  protected String ecmSnapshotId = null;

  /** The target whose configuration snapshot holds the row. */
  @Column(name = "CM_TARGET_NAME")
  protected String cmTargetName = null;

  @Column(name = "CM_TARGET_TYPE")
  protected String cmTargetType = null;

  @Column(name = "CM_SNAPSHOT_TYPE")
  protected String cmSnapshotType = null;

  @Column(name = "LAST_COLLECTION_TIMESTAMP")
  protected Date lastCollectionTimestamp = null;

  public Target getTarget()
  {
    return this.target;
  }

  public String getEcmSnapshotId()
  {
    return this.ecmSnapshotId;
  }

  public String getCmTargetName()
  {
    return this.cmTargetName;
  }

  public String getCmTargetType()
  {
    return this.cmTargetType;
  }
}
