/*
 * Builds a drill-down view of one storage location from a list of protected database rows. For
 * each row, the constructor makes one recovery-window space entry and one reserved-space entry,
 * each scaled against the same location size, and appends them to two parallel lists. Both lists
 * start empty, so an empty row list gives a bean with two empty lists. Getters hand out the live
 * lists, and setters replace them outright.
 */
package oracle.sysman.am.br.facade.storageloc;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.am.br.pojo.dao.entity.ProtectedDatabaseTargetDbEntityRow;

public class StorageLocDrillDownDetailBean {
   
   private String                         mStorageLocName;
   /**
    * Denominator for every percentage worked out in the constructor; changing it later through
    * setSlSize leaves existing entries' percentages unchanged.
    */
   private Double                         mSlSize;
   /**
    * Created at declaration so the add methods called from the constructor already have a list to
    * append to.
    */
   private List<StorageLocRecWndSpaceDetail> mStorageLocRecWndSpaceDetail = new ArrayList<StorageLocRecWndSpaceDetail>();
   private List<StorageLocResSpaceDetail>    mStorageLocResSpaceDetail    = new ArrayList<StorageLocResSpaceDetail>();
   
   public StorageLocDrillDownDetailBean(String slname, List<ProtectedDatabaseTargetDbEntityRow> pdbRows, Double slSize) {
      mStorageLocName = slname;
      mSlSize = slSize;
      // One pass per row keeps the two lists the same length and in row order, so index i in both
      // refers to the same database; a null list throws NullPointerException here.
      for (ProtectedDatabaseTargetDbEntityRow pdbRow : pdbRows) {
         //Create StorageLocRecWndSpaceDetail records
         StorageLocRecWndSpaceDetail recDet = new StorageLocRecWndSpaceDetail(pdbRow.getDbUniqueName(), pdbRow.getRecoveryWindowSpace(), slSize);
         addStorageLocRecWndSpaceDetail(recDet);
         //Create StorageLocResSpaceDetail records
         StorageLocResSpaceDetail spcDet = new StorageLocResSpaceDetail(pdbRow.getDbUniqueName(), pdbRow.getDiskReservedSpace(), slSize);
         addStorageLocResSpaceDetail(spcDet);
      }
   }
   
   public Double getSlSize() {
      return mSlSize;
   }
   
   public void setSlSize(Double val) {
      mSlSize = val;
   }
   
   public void setStorageLocName(String StorageLocName) {
      this.mStorageLocName = StorageLocName;
   }
   
   public String getStorageLocName() {
      return mStorageLocName;
   }
   
   public void setStorageLocRecWndSpaceDetail(List<StorageLocRecWndSpaceDetail> storageLocRecWndSpaceDetail) {
      this.mStorageLocRecWndSpaceDetail = storageLocRecWndSpaceDetail;
   }
   
   public void addStorageLocRecWndSpaceDetail(StorageLocRecWndSpaceDetail storageLocRecWndSpaceDetail) {
      this.mStorageLocRecWndSpaceDetail.add(storageLocRecWndSpaceDetail);
   }
   
   public List<StorageLocRecWndSpaceDetail> getStorageLocRecWndSpaceDetail() {
      return mStorageLocRecWndSpaceDetail;
   }
   
   public void setStorageLocResSpaceDetail(List<StorageLocResSpaceDetail> storageLocResSpaceDetail) {
      this.mStorageLocResSpaceDetail = storageLocResSpaceDetail;
   }
   
   public void addStorageLocResSpaceDetail(StorageLocResSpaceDetail storageLocResSpaceDetail) {
      this.mStorageLocResSpaceDetail.add(storageLocResSpaceDetail);
   }
   
   public List<StorageLocResSpaceDetail> getStorageLocResSpaceDetail() {
      return mStorageLocResSpaceDetail;
   }
   
}
