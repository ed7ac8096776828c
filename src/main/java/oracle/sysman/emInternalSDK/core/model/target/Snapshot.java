/*
 * Maps rows of MGMT$ECM_CURRENT_SNAPSHOTS to a read-only entity that describes a snapshot of a
 * target. It records the snapshot's id, type and status, the host, the display name and type,
 * start, saved and upload timestamps, the elapsed time, and description and message text. Each row
 * is identified by its target through the TARGET_GUID join, and getTarget narrows that
 * ManageableEntity to Target. The named query Snapshot.findAll loads every row. Instances come
 * only from the provider, and the class has getters only.
 */
package oracle.sysman.emInternalSDK.core.model.target;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.eclipse.persistence.annotations.ReadOnly;

@Entity
@ReadOnly
@NamedQueries(
{
    @NamedQuery(name = "Snapshot.findAll",
                query = "select o from Snapshot o")
}
)
@Table(name="MGMT$ECM_CURRENT_SNAPSHOTS")
public class Snapshot implements Serializable
{
   private static final long serialVersionUID = 1L;
   // The join to the target is the only @Id, so the provider treats the target's ENTITY_GUID as
   // this snapshot's identity.
   @Id
   @ManyToOne
   @JoinColumn(name="TARGET_GUID",referencedColumnName="ENTITY_GUID")
   private ManageableEntity target;
   // Fields with no column name (description, message, status) map to columns named after the
   // field, following JPA's default naming.
   @Column(length=4000)
   private String description;
   @Column(name="DISPLAY_TARGET_NAME",nullable=false,length=256)
   private String displayTargetName;
   @Column(name="DISPLAY_TARGET_TYPE",nullable=false,length=128)
   private String displayTargetType;
   @Column(name="ECM_SNAPSHOT_ID",nullable=false)
   private String ecmSnapshotId;
   @Column(name="ELAPSED_TIME",nullable=false)
   private Long elapsedTime;
   @Column(name="HOST_NAME",length=256)
   private String hostName;
   // This is the only timestamp not declared nullable=false.
   @Column(name="LAST_UPLOAD_TIMESTAMP")
   private java.sql.Timestamp lastUploadTimestamp;
   @Column(length=4000)
   private String message;
   @Column(name="SAVED_TIMESTAMP",nullable=false)
   private java.sql.Timestamp savedTimestamp;
   @Column(name="SNAPSHOT_TYPE",nullable=false,length=64)
   private String snapshotType;
   @Column(name="START_TIMESTAMP",nullable=false)
   private java.sql.Timestamp startTimestamp;
   @Column(nullable=false,length=1)
   private String status;

   protected Snapshot() {
   }

   // The field is typed ManageableEntity, so this cast throws ClassCastException when the joined
   // entity is not a Target.
   public Target getTarget() {
      return (Target) target;
   }

   public String getDescription() {
      return description;
   }

   public String getDisplayTargetName() {
      return displayTargetName;
   }

   public String getDisplayTargetType() {
      return displayTargetType;
   }

   public String getEcmSnapshotId() {
      return ecmSnapshotId;
   }

   public Long getElapsedTime() {
      return elapsedTime;
   }

   public String getHostName() {
      return hostName;
   }

   public Timestamp getLastUploadTimestamp() {
      return lastUploadTimestamp;
   }

   public String getMessage() {
      return message;
   }

   public Timestamp getSavedTimestamp() {
      return savedTimestamp;
   }

   public String getSnapshotType() {
      return snapshotType;
   }

   public Timestamp getStartTimestamp() {
      return startTimestamp;
   }

   public String getStatus() {
      return status;
   }
}
