/*
 * Supplies the EF model's image suffix and the unscaled highlight boxes that the X9 base class
 * scales after parsing an alert id into component and slot.
 */
package oracle.sysman.db.exadata.custmzn;

public class MSX9EFPlatformAdapter extends MSX9PlatformAdapter {

   private static final String IMAGE_SUFFIX = "_x9ef";

   protected MSX9EFPlatformAdapter(){
      super();
      // Stores the bare suffix on the base class, while getImageSuffix adds the .jpg extension.
      this.setImgSuffix(IMAGE_SUFFIX);
   }

   /**
    * Returns {x, y, width, height} in unscaled image pixels, chosen by component name and shifted
    * per slot.
    */
   protected int[] getUnscaledHighlightDims(AlertImageInfo imgInfo){
      final int width;
      final int height;
      final int x;
      final int y;
      if(imgInfo.component.equals("flash")){
         width = 33;
         height = 215;
         y = 46;
         if(imgInfo.slotNum < 6){
            // Slots 0 to 5 step leftwards from x 460, and slots 6 and up restart at 169; slot 2
            // gives 394 and slot 7 gives 136.
            x = 460 - 33 * imgInfo.slotNum;
         } else {
            x = 169 - 33 * (imgInfo.slotNum-6);
         }
      } else if(imgInfo.component.equals("m2disk")){
         width = 15;
         height = 160;
         // Slot 0 gives x 229 and slot 1 gives 207.
         x = 207 + (1-imgInfo.slotNum)*22;
         y = 116;
      } else if(imgInfo.component.equals("PS")){
         width = 221;
         height = 121;
         x = 26;
         // Slot 1 sits at y 15 and slot 0 one box lower, at 136.
         y = 15 + 121 * (1-imgInfo.slotNum);
      } else if(imgInfo.component.equals("IB")){
         width = 31;
         height = 59;
         x = 455;
         y = 53 + (imgInfo.slotNum-1)*59;
      } else if(imgInfo.component.equals("P")){
         width = 103;
         height = 135;
         x = 122 + 257 * imgInfo.slotNum;
         y = 388;
      } else if(imgInfo.component.equals("P0D") || imgInfo.component.equals("pmem_0")){
         width = 10;
         height = 176;
         y = 380;
         if(imgInfo.slotNum < 8){
            x = 51 + 10 * imgInfo.slotNum;
         } else {
            x = 225 + 10 * (imgInfo.slotNum-8);
         }
      } else {
         // Every component not matched above, such as pmem_1 or hdd, uses the right group.
         width = 10;
         height = 176;
         y = 380;
         if(imgInfo.slotNum < 8){
            x = 299 + 10 * imgInfo.slotNum;
         } else {
            x = 473 + 10 * (imgInfo.slotNum-8);
         }
      }
      final int[] hlCoordinates = {x, y, width, height};
      return hlCoordinates;
   }

  @Override
  public String getImageSuffix() {
    return IMAGE_SUFFIX + ".jpg";
  }

  @Override
  public boolean hasCPUImage() {
    return true;
  }

  @Override
  public boolean hasDimmImage() {
    return true;
  }

  @Override
  public boolean hasFanImage() {
    return false;
  }

  @Override
  public boolean hasUsbImage() {
    return true;
  }
}
