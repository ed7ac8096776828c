/*
 * Holds the alert-image logic shared by the X9 adapters: it picks the picture prefix for an alert
 * id, parses the id into component, slot and colour, and scales the subclass's unscaled box into
 * highlight details. Ids it does not recognise go to the PlatformAdapter parent.
 */
package oracle.sysman.db.exadata.custmzn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class MSX9PlatformAdapter extends PlatformAdapter {

  protected MSX9PlatformAdapter() {
    super();
  }

  @Override
  public String getAlertImgPrefix(final String contentId) {
    String prefix = null;
    final String id = contentId.toLowerCase();
    if (contentId.contains(":")) {
      prefix = "front_img";
    } else if (id.startsWith("bbu") || id.startsWith("flash") || id.startsWith("nvme_") || id.startsWith("pmem_") ) {
      prefix = "inside_img";
    } else {
      prefix = super.getAlertImgPrefix(contentId);
    }

    this.setImgPrefix(prefix);
    mLogger.info("X9 Adapter: img prefix is " + prefix, new Object[0]);
    return prefix;
  }

  @Override
  public String getAlertImgName(final String contentId) {
    String imgName = null;
    imgName = this.getAlertImgPrefix(contentId) + this.getImageSuffix();
    return imgName;
  }

  @Override
  public AlertImageInfo parseImgContent(final String id) {
    AlertImageInfo imgInfo = new AlertImageInfo();
    final String contentId = id.toLowerCase();
    boolean isDisk = true;
    String slotSep = "_";
    int slotIndex = 1;
    if (contentId.startsWith("flash")) {
      imgInfo.component = "flash";
    } else if (contentId.startsWith("hdd") || contentId.contains(":")) {
      imgInfo.component = "hdd";
      slotSep = ":";
    } else if (contentId.startsWith("m2")) {
      imgInfo.component = "m2disk";
      slotIndex = 2;
    } else if (contentId.startsWith("pmem")) {
      // The component keeps the second part, so pmem_0_5 becomes pmem_0 with slot 5; the disk
      // block below then parses the same slot again and sets the colour.
      slotIndex = 2;
      int cpuIndex = 1;
      List<String> cl = new ArrayList<>(Arrays.asList(contentId.split(slotSep)));
      imgInfo.slotNum = Integer.parseInt(cl.get(slotIndex));
      imgInfo.component = "pmem_"+cl.get(cpuIndex);
    } else {
      isDisk = false;
    }
    if (isDisk) {
      List<String> cl = new ArrayList<>(Arrays.asList(contentId.split(slotSep)));
      // A non-numeric part throws NumberFormatException, and too few parts throw
      // IndexOutOfBoundsException.
      imgInfo.slotNum = Integer.parseInt(cl.get(slotIndex));
      imgInfo.color = this.getColor().charAt(0);
    } else {
      imgInfo = super.parseImgContent(id);
    }
    mLogger.info("imgInfo.component is " + imgInfo.component + " slotNum is " + imgInfo.slotNum + " color " + imgInfo.color, new Object[0]);
    return imgInfo;
  }

  protected abstract int[] getUnscaledHighlightDims(AlertImageInfo imgInfo);

  @Override
  public HighlightAlertImageDetails highlightAlertImgDet(String contentId) {
    AlertImageInfo imgInfo = this.parseImgContent(contentId);
    HighlightAlertImageDetails highlightImgDet = new HighlightAlertImageDetails();
    // Each of the four values is scaled separately with the component, and the marker step runs
    // only after they are set.
    final int[] dims = getUnscaledHighlightDims(imgInfo);
    final int x = dims[0];
    final int y = dims[1];
    final int width = dims[2];
    final int height = dims[3];
    highlightImgDet.setWidth(scaleImg(imgInfo.component, width));
    highlightImgDet.setHeight(scaleImg(imgInfo.component, height));
    highlightImgDet.setX(this.scaleImg(imgInfo.component, x));
    highlightImgDet.setY(this.scaleImg(imgInfo.component, y));
    createDvtMarkerDim(highlightImgDet);
    highlightImgDet.setColor(imgInfo.color);
    return highlightImgDet;
  }

  @Override
  public String getPSRegEx() {
    return "PS.*STATE.*";
  }

  @Override
  public String getFanRegEx() {
    return "FM.*F.*TACH.*";
  }

}
