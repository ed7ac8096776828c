/*
 * Supplies the HC model's image suffix, its extra bbu view and the unscaled highlight boxes that
 * the X9 base class scales after parsing an alert id into component and slot.
 */
package oracle.sysman.db.exadata.custmzn;

public class MSX9HCPlatformAdapter extends MSX9PlatformAdapter {

  private static final String IMAGE_SUFFIX = "_x9hc";

  protected MSX9HCPlatformAdapter() {
    super();
    this.setImgSuffix(IMAGE_SUFFIX);
  }

  /**
   * Returns {x, y, width, height} in unscaled pixels; any component outside the listed names falls
   * to the last branch.
   */
  protected int[] getUnscaledHighlightDims(AlertImageInfo imgInfo){
    final int width;
    final int height;
    final int x;
    final int y;
    if(imgInfo.component.equals("bbu")) {
      width = 67;
      height = 99;
      x = 58;
      y = 415;
    } else if(imgInfo.component.equals("hdd")) {
      width = 290;
      height = 72;
      // Slots form rows of four: slot 5 lands at x 72+290=362 and y 160-72=88, so higher rows move
      // up the image.
      x = 72 + 290 * (imgInfo.slotNum % 4);
      y = 160 - 72 * (imgInfo.slotNum / 4);
    } else if(imgInfo.component.equals("flash")){
      width = 33;
      height = 215;
      y = 50;
      if(imgInfo.slotNum < 6) {
        // Slot 1 gives x 420; slot 6 restarts the run at 167.
        x = 453 - 33 * imgInfo.slotNum;
      } else {
        x = 167 - 33 * (imgInfo.slotNum-6);
      }
    } else if(imgInfo.component.equals("m2disk")) {
      width = 14;
      height = 191;
      // Slot 0 gives x 242 and slot 1 gives 211.
      x = 211 + (1 - imgInfo.slotNum) * 31;
      y = 109;
    } else if(imgInfo.component.equals("PS")){
      width = 217;
      height = 120;
      x = 24;
      y = 16 + 120 * (1-imgInfo.slotNum);
    } else if(imgInfo.component.equals("IB")){
      width = 31;
      height = 59;
      x = 454;
      y = 53 + (imgInfo.slotNum-1)*59;
    } else if(imgInfo.component.equals("P")) {
      width = 99;
      height = 139;
      x = 123 + 258 * imgInfo.slotNum;
      y = 392;
    } else if(imgInfo.component.equals("P0D") || imgInfo.component.equals("pmem_0")){
      width = 10;
      height = 176;
      y = 384;
      if(imgInfo.slotNum < 8){
        // Slot 8 jumps to x 223, past the gap after slot 7 at x 125.
        x = 55 + 10 * imgInfo.slotNum;
      } else {
        x = 223 + 10 * (imgInfo.slotNum-8);
      }
    } else {
      width = 10;
      height = 176;
      y = 384;
      if(imgInfo.slotNum < 8){
        // Slot 2 gives x 320; slot 8 and up start at 473.
        x = 300 + 10 * imgInfo.slotNum;
      } else {
        x = 473 + 10 * (imgInfo.slotNum-8);
      }
    }
    final int[] hlCoordinates = {x, y, width, height};
    return hlCoordinates;
  }

  /**
   * Builds the name from the prefix, which getAlertImgPrefix also stores on the adapter, followed
   * by the .jpg suffix.
   */
  public String getAlertImgName(final String contentId){
    String imgName = null;
    imgName =  this.getAlertImgPrefix(contentId) + this.getImageSuffix();
    return imgName;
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

  @Override
  public boolean hasBbuImage() {
    return true;
  }
}
