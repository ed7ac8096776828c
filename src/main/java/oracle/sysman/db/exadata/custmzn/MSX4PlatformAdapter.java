/*
 * Maps alert content ids to image file names and to highlight boxes drawn over a base image for
 * one hardware platform, and supplies the metric-name patterns and image flags that
 * PlatformAdapter asks for. highlightAlertImgDet parses the id with the inherited parseImgContent
 * and picks a fixed box size per component. It then places the box from the slot number and
 * measures it against getImageSize for the same id before handing it to createDvtMarkerDim. Every
 * coordinate here is a literal pixel value with no scaling step.
 */
package oracle.sysman.db.exadata.custmzn;

public class MSX4PlatformAdapter extends PlatformAdapter {
    /**
     * Shared by getAlertImgName and getImageSuffix, so both names carry it just before their
     * extension.
     */
    private static final String IMAGE_SUFFIX = "_x4270m3";

    /**
     * Hides the constructor
     */
    protected MSX4PlatformAdapter() {
    }


    @Override
    public String getAlertImgName(String contentId) {
        String imgName = null;

        // The prefix comes from the inherited getAlertImgPrefix, which this class does not
        // override; only the suffix and the .jpg extension are fixed here.
        imgName = getAlertImgPrefix(contentId) + IMAGE_SUFFIX + ".jpg";

        return imgName;
    }

    @Override
    public HighlightAlertImageDetails highlightAlertImgDet(String contentId) {

        // component selects the branch below, slotNum positions the box, and color is copied over
        // at the end.
        AlertImageInfo imgInfo = parseImgContent(contentId);

        HighlightAlertImageDetails highlightImgDet = new HighlightAlertImageDetails();

        // A component matching none of these strings gets no size or position set, yet still gets
        // marker dimensions and a color.
        if (imgInfo.component.equals("bbu")) {
            highlightImgDet.setWidth(103f);
            highlightImgDet.setHeight(18f);
            highlightImgDet.setX(113f);
            highlightImgDet.setY(7f);
        } else if (imgInfo.component.equals("hdd")) {
            highlightImgDet.setWidth(136f);
            highlightImgDet.setHeight(36f);
            // Four slots share each y level: slot 4 gives x = 32 + 136 * 0 = 32 and y = 73 - 36 *
            // 1 = 37, one box height above slots 0 to 3.
            highlightImgDet.setX(32 + highlightImgDet.getWidth() * (imgInfo.slotNum % 4));
            highlightImgDet.setY(73f - highlightImgDet.getHeight() * (imgInfo.slotNum / 4));
        } else if (imgInfo.component.equals("flash")) {
            highlightImgDet.setWidth(25f);
            highlightImgDet.setHeight(106f);
            highlightImgDet.setY(10f);
            // Slots up to 3 count from 236 and later slots restart at 472, each step being the
            // width plus an 11 pixel gap: slot 2 gives 236 + 36 = 272, slot 5 gives 472 + 36 =
            // 508.
            if (imgInfo.slotNum <= 3) {
                highlightImgDet.setX(236f + (highlightImgDet.getWidth() + 11f) * (imgInfo.slotNum - 1));
            } else {
                highlightImgDet.setX(472f + (highlightImgDet.getWidth() + 11f) * (imgInfo.slotNum - 4));
            }
        } else if (imgInfo.component.equals("PS")) {
            highlightImgDet.setWidth(102f);
            highlightImgDet.setHeight(84f);
            highlightImgDet.setY(30f);

            // Slots count from zero with boxes side by side: slot 1 gives x = 11 + 102 = 113.
            highlightImgDet.setX(11 + highlightImgDet.getWidth() * imgInfo.slotNum);

        } else if (imgInfo.component.equals("IB")) {

            highlightImgDet.setWidth(18f);
            highlightImgDet.setHeight(30f);
            highlightImgDet.setX(311f);
            // Slots count from one, stacking downward by height plus 6: slot 1 gives y = 18, slot
            // 2 gives 18 + 36 = 54.
            highlightImgDet.setY(18f + (imgInfo.slotNum - 1) * (highlightImgDet.getHeight() + 6f));
        }

        else if (imgInfo.component.equals("P")) {

            highlightImgDet.setWidth(73f);
            highlightImgDet.setHeight(48f);
            // Slot 0 sits at x = 69 and slot 1 at 69 + 158 = 227.
            highlightImgDet.setX(69 + 158 * imgInfo.slotNum);
            highlightImgDet.setY(266f);
        } else if (imgInfo.component.equals("P0D")) {

            highlightImgDet.setWidth(9f);
            highlightImgDet.setHeight(117f);
            highlightImgDet.setY(233f);
            // Slots 0 to 3 step by the box width from 39, and slots from 4 on restart at 145: slot
            // 5 gives 145 + 9 = 154.
            if (imgInfo.slotNum < 4) {
                highlightImgDet.setX(39f + highlightImgDet.getWidth() * (imgInfo.slotNum));
            } else {
                highlightImgDet.setX(145f + highlightImgDet.getWidth() * (imgInfo.slotNum - 4));
            }
        } else if (imgInfo.component.equals("P1D")) {

            highlightImgDet.setWidth(9f);
            highlightImgDet.setHeight(117f);
            highlightImgDet.setY(233f);
            // Same layout as P0D from bases 196 and 303: slot 2 gives 196 + 18 = 214.
            if (imgInfo.slotNum < 4) {
                highlightImgDet.setX(196f + highlightImgDet.getWidth() * (imgInfo.slotNum));
            } else {
                highlightImgDet.setX(303f + highlightImgDet.getWidth() * (imgInfo.slotNum - 4));
            }
        }

        // The base size is looked up from the same contentId, so the id's prefix decides which
        // image dimensions the box is paired with.
        int[] base_img_dim = getImageSize(contentId);
        // Runs only after every coordinate is set, so it receives the finished box.
        createDvtMarkerDim(highlightImgDet, base_img_dim);
        highlightImgDet.setColor(imgInfo.color);

        return highlightImgDet;

    }

    @Override
    public String getPSRegEx() {
        // Read as a full-string match, a metric name must begin with PS and contain STATE
        // somewhere after it.
        return "PS.*STATE.*";
    }

    /**
     * Get the regex for fan
     * @return String Returns regex pattern to filter fan metrics
     */
    @Override
    public String getFanRegEx() {
        // Fan metric comes in this format 'FM0 F1 TACH' or 'FM0 F0 TACH'
        return "FM.*F.*TACH.*";
    }

    /**
     * gets the image suffix
     * @return Image suffix
     */
    @Override
    public String getImageSuffix() {
        return IMAGE_SUFFIX + ".JPG";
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
        // X4 does not has fan image
        return false;
    }

    /**
     * Get the image width and height in pixels
     */
    @Override
    public int[] getImageSize(String imgName) {
        int size[] = new int[2];
        int width, height;

        // Only ids starting P0 or P1 get 380 by 600; everything else, ids starting PS included,
        // falls to 600 by 118.
        if (imgName.startsWith("P0") || imgName.startsWith("P1")) {
            width = 380;
            height = 600;
        } else {
            width = 600;
            height = 118;
        }
        size[0] = width;
        size[1] = height;

        return size;
    }

}
