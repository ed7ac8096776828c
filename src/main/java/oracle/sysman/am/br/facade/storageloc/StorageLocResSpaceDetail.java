/*
 * Holds one database's reserved disk space and its share of a total, computed once when
 * constructed.
 */
package oracle.sysman.am.br.facade.storageloc;

public class StorageLocResSpaceDetail {
   private String mName;
   private Double mSize = 0.0;
   private Double mSizePercent = 0.0;
   
   public StorageLocResSpaceDetail(String name, Double size, Double totalSize) {
      this.mName = name;
      // Only null is replaced by the 0.0 default; a negative size is kept and gives a negative
      // percentage.
      if ( size != null )
         mSize = size;
      // Size 50 over total 400 gives 12.5; a null or non-positive total leaves the 0.0 default.
      if ( totalSize != null && totalSize > 0.0 )
         mSizePercent = (100.0d * mSize) / totalSize;
   }
   public void setName(String Name) {
      this.mName = Name;
   }
   public String getName() {
      return mName;
   }
   public void setSize(Double Size) {
      this.mSize = Size;
   }
   public Double getSize() {
      return mSize;
   }
   public void setSizePercent(Double SizePercent) {
      this.mSizePercent = SizePercent;
   }
   public Double getSizePercent() {
      return mSizePercent;
   }
}
