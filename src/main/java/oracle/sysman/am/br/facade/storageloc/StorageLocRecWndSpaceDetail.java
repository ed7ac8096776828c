/*
 * Holds one database's recovery-window space and that space as a percentage of a total, fixed once
 * in the constructor.
 */
package oracle.sysman.am.br.facade.storageloc;

public class StorageLocRecWndSpaceDetail {
   private String mDbUniqueName;
   private Double mSize;
   private Double mSizePercent;
   
   public StorageLocRecWndSpaceDetail(String name, Double size, Double totalSize) {
      mDbUniqueName = name;
      // A null or non-positive size is stored as 0.0, so the percentage can never come out
      // negative.
      mSize = 0.0;
      if ( size != null && size > 0.0 )
         mSize = size;
      mSizePercent = 0.0;
      // With no positive total the percentage stays 0.0 rather than dividing by zero; size 25 over
      // total 200 gives 12.5.
      if ( totalSize != null && totalSize > 0.0 )
         mSizePercent = (100.0d * mSize) / totalSize;
      
   }
   public void setDbUniqueName(String DbUniqueName) {
      this.mDbUniqueName = DbUniqueName;
   }
   public String getDbUniqueName() {
      return mDbUniqueName;
   }
   public void setSize(Double Size) {
      this.mSize = Size;
   }
   public Double getSize() {
      return mSize;
   }
   public void setSizePercent(Double sizePercent) {
      this.mSizePercent = sizePercent;
   }
   public Double getSizePercent() {
      return mSizePercent;
   }
}
