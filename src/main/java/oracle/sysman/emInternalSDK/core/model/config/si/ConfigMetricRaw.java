package oracle.sysman.emInternalSDK.core.model.config.si;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * Base of the writable configuration metric rows: each row belongs to one configuration
 * snapshot, whose id is part of the row's key.
 */
@MappedSuperclass
public abstract class ConfigMetricRaw implements Serializable
{
  private static final long serialVersionUID = 1L;

  @Column(name = "ECM_SNAPSHOT_ID")
  @Id
  protected String ecmSnapshotId = null;

  public String getEcmSnapshotId()
  {
    return this.ecmSnapshotId;
  }

  /** Puts the row into the configuration snapshot of that id. */
  public void setEcmSnapshotId(String ecmSnapshotId)
  {
    this.ecmSnapshotId = ecmSnapshotId;
  }
}
