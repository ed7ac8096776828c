/*
 * Maps each row of EM_GLOBAL_TARGET_PROPERTIES to a read-only entity that holds free-text
 * attributes of one target, such as department, location, lifecycle status, contact and cost
 * center. The row is keyed by its target: TARGET_GUID joins to the target's ENTITY_GUID, and that
 * Target serves as the identifier. Instances come only from the persistence provider through the
 * protected no-argument constructor. The class has getters only, so callers can read the values
 * but not change them.
 */
package oracle.sysman.emInternalSDK.core.model.target;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.eclipse.persistence.annotations.ReadOnly;

@Entity
@ReadOnly
@Table(name="EM_GLOBAL_TARGET_PROPERTIES")
public class GlobalTargetProperties implements Serializable
{
   @Column(name="DEPARTMENT")
   private String department;
   @Column(name="DEPLOYMENT_TYPE")
   private String deploymentType;
   @Column(name="LIFECYCLE_STATUS")
   private String lifeCycleStatus;
   @Column(name="LINE_OF_BUSINESS")
   private String lineOfBusiness;
   @Column(name="LOCATION")
   private String location;
   @Column(name="TARGET_VERSION")
   private String targetVersion;
   @Column(name="OPERATING_SYSTEM")
   private String operatingSystem;
   @Column(name="PLATFORM")
   private String platform;
   @Column(name="USER_COMMENT")
   private String userComment;
   @Column(name="CONTACT")
   private String contact;
   @Column(name="COST_CENTER")
   private String costCenter;
   @Column(name="CSI")
   private String csi;
   @Id
   @OneToOne
   @JoinColumn(name="TARGET_GUID",referencedColumnName="ENTITY_GUID")
   private Target target;

   private static final long serialVersionUID = 1L;

   /**
    * Protected so the provider can build instances and fill the fields itself; application code
    * has no way to create or populate one.
    */
   protected GlobalTargetProperties() {
   }

   public String getDepartment() {
      return department;
   }

   public String getDeploymentType() {
      return deploymentType;
   }

   public String getLifeCycleStatus() {
      return lifeCycleStatus;
   }

   public String getLineOfBusiness() {
      return lineOfBusiness;
   }

   public String getLocation() {
      return location;
   }

   public String getTargetVersion() {
      return targetVersion;
   }

   public String getOperatingSystem() {
      return operatingSystem;
   }

   public String getPlatform() {
      return platform;
   }

   public String getUserComment() {
      return userComment;
   }

   public String getContact() {
      return contact;
   }

   public String getCostCenter() {
      return costCenter;
   }

   public String getCsi() {
      return csi;
   }

   public Target getTarget() {
      return target;
   }
}
