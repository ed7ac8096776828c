/*
 * Supplies the XT model's highlight boxes and image names: inside views use their own _x9xt
 * pictures, while every other view reuses the _x9hc pictures. The X9 base class parses the alert
 * id and scales the box returned here.
 */
package oracle.sysman.db.exadata.custmzn;

public class MSX9XTPlatformAdapter extends MSX9PlatformAdapter {

  /**
   * This is the same suffix as the HC adapter, so non-inside image names match those of the HC
   * adapter.
   */
  private static final String IMAGE_SUFFIX = "_x9hc";

  private static final String XT_INSIDE_IMAGE_SUFFIX = "_x9xt";

  protected MSX9XTPlatformAdapter() {
    super();
    this.setImgSuffix(IMAGE_SUFFIX);
  }

  /**
   * Matches the HC boxes except for the P width and the pmem_0/P0D group, which here steps by 9
   * pixels from y 377.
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
      x = 72 + 290 * (imgInfo.slotNum % 4);
      y = 160 - 72 * (imgInfo.slotNum / 4);
    } else if(imgInfo.component.equals("flash")){
      width = 33;
      height = 215;
      y = 50;
      if(imgInfo.slotNum < 6) {
        x = 453 - 33 * imgInfo.slotNum;
      } else {
        x = 167 - 33 * (imgInfo.slotNum-6);
      }
    } else if(imgInfo.component.equals("m2disk")) {
      width = 14;
      height = 191;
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
      width = 90;
      height = 139;
      x = 123 + 258 * imgInfo.slotNum;
      y = 392;
    } else if(imgInfo.component.equals("P0D") || imgInfo.component.equals("pmem_0")){
      width = 10;
      height = 176;
      y = 377;
      if(imgInfo.slotNum < 8){
        // Slot 3 gives x 81 and slot 9 gives 234.
        x = 54 + 9 * imgInfo.slotNum;
      } else {
        x = 225 + 9 * (imgInfo.slotNum-8);
      }
    } else {
      // Every component not matched above, such as pmem_1, keeps 10-pixel steps: slot 2 gives x
      // 320.
      width = 10;
      height = 176;
      y = 384;
      if(imgInfo.slotNum < 8){
        x = 300 + 10 * imgInfo.slotNum;
      } else {
        x = 473 + 10 * (imgInfo.slotNum-8);
      }
    }
    final int[] hlCoordinates = {x, y, width, height};
    return hlCoordinates;
  }

  public String getAlertImgName(final String contentId){
    String imgName = null;
    // getAlertImgPrefix runs twice here, logging and storing the prefix each time; the inside
    // prefix takes _x9xt.jpg, and any other prefix takes the _x9hc.jpg from getImageSuffix.
    if (this.getAlertImgPrefix(contentId).contains("inside_img")) {
      imgName = this.getAlertImgPrefix(contentId) + XT_INSIDE_IMAGE_SUFFIX + ".jpg";
    } else {
      imgName = this.getAlertImgPrefix(contentId) + this.getImageSuffix();
    }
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
