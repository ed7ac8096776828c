/*
 * Maps alert content ids to image file names and highlight boxes for one platform, and returns the
 * patterns and image flags PlatformAdapter asks for. Ids starting with flash take a front_img
 * prefix, and every other id keeps the inherited prefix. highlightAlertImgDet leaves flash boxes
 * unscaled. PS and IB values go through scaleBackImg, and P, P0D and P1D values go through
 * scaleInsideImg, each a fixed ratio. The finished box is paired with getImageSize for the same id
 * and passed to createDvtMarkerDim.
 */
package oracle.sysman.db.exadata.custmzn;

public class MSX6EFPlatformAdapter extends PlatformAdapter {
    /**
     * Shared by getAlertImgName and getImageSuffix, so both names carry it just before the
     * extension.
     */
    private static final String IMAGE_SUFFIX = "_x6ef";

    /**
     * Hides the constructor
     */
    protected MSX6EFPlatformAdapter() {

    }

    /**
     * For alert with contentId start with flash, the prefix for alert img is front_img
     */
    @Override
    public String getAlertImgPrefix(String contentId) {
        // startsWith is case sensitive, so only ids beginning with lowercase flash are redirected;
        // a null contentId throws here.
        if (contentId.startsWith("flash"))
            return "front_img";
        else
            return super.getAlertImgPrefix(contentId);
    }


    @Override
    public String getAlertImgName(String contentId) {
        String imgName = null;

        // Goes through the overridden getAlertImgPrefix, so a flash id yields front_img followed
        // by the suffix and .jpg.
        imgName = getAlertImgPrefix(contentId) + IMAGE_SUFFIX + ".jpg";
        return imgName;
    }

    @Override
    public HighlightAlertImageDetails highlightAlertImgDet(String contentId) {

        AlertImageInfo imgInfo = parseImgContent(contentId);

        HighlightAlertImageDetails highlightImgDet = new HighlightAlertImageDetails();

        // A component matching no branch gets no size or position, only marker dimensions and a
        // color.
        if (imgInfo.component.equals("flash")) {
            highlightImgDet.setWidth(43f);
            highlightImgDet.setHeight(209f);
            highlightImgDet.setY(13f);
            // Slots 0 to 5 step 98 from 127, and slots from 6 restart at 736: slot 2 gives 323 and
            // slot 6 gives 736, both unscaled.
            if (imgInfo.slotNum < 6) {
                highlightImgDet.setX(127 + 98 * imgInfo.slotNum);
            } else {
                highlightImgDet.setX(736 + 98 * (imgInfo.slotNum-6 ));
            }
        } else if (imgInfo.component.equals("PS")) {
            highlightImgDet.setWidth(scaleBackImg(221f));
            highlightImgDet.setHeight(scaleBackImg(178f));
            highlightImgDet.setY(scaleBackImg(74f));

            // The int sum is widened to float before scaling: slot 0 gives 28 * 580 / 1350, about
            // 12.03.
            highlightImgDet.setX(scaleBackImg(28 + 226 * imgInfo.slotNum));

        } else if (imgInfo.component.equals("IB")) {
            highlightImgDet.setWidth(scaleBackImg(26));
            highlightImgDet.setHeight(scaleBackImg(56));
            highlightImgDet.setX(scaleBackImg(703));
            // IB slots count from one: slot 2 gives 47 + 78 = 125, about 53.70 after scaling.
            highlightImgDet.setY(scaleBackImg(47 + (imgInfo.slotNum - 1) * 78));
        } else if (imgInfo.component.equals("P")) {
            highlightImgDet.setWidth(scaleInsideImg(125f));
            highlightImgDet.setHeight(scaleInsideImg(188f));
            // Slot 0 gives 178, about 79.58 after scaling; each further slot adds 371 before
            // scaling.
            highlightImgDet.setX(scaleInsideImg(178 + 371 * imgInfo.slotNum));
            highlightImgDet.setY(scaleInsideImg(528f));
        } else if (imgInfo.component.equals("P0D")) {

            highlightImgDet.setWidth(scaleInsideImg(13f));
            highlightImgDet.setHeight(scaleInsideImg(236f));
            highlightImgDet.setY(scaleInsideImg(528f));
            // Each bank of six slots has its own base with a 16 unit pitch: slot 0 gives 71, about
            // 31.74 after scaling.
            if (imgInfo.slotNum < 6) {
                highlightImgDet.setX(scaleInsideImg(71f + 16 * imgInfo.slotNum));
            } else {
                highlightImgDet.setX(scaleInsideImg(320f + 16 * (imgInfo.slotNum - 6)));
            }

        } else if (imgInfo.component.equals("P1D")) {
            highlightImgDet.setWidth(scaleInsideImg(13f));
            highlightImgDet.setHeight(scaleInsideImg(236f));
            highlightImgDet.setY(scaleInsideImg(528f));
            // Same layout as P0D from bases 427 and 674: slot 1 gives 443, about 198.05 after
            // scaling.
            if (imgInfo.slotNum < 6) {
                highlightImgDet.setX(scaleInsideImg(427f + 16 * imgInfo.slotNum));
            } else {
                highlightImgDet.setX(scaleInsideImg(674f + 16 * (imgInfo.slotNum - 6)));
            }
        }

        int[] base_img_dim = getImageSize(contentId);
        createDvtMarkerDim(highlightImgDet, base_img_dim);
        highlightImgDet.setColor(imgInfo.color);
        return highlightImgDet;
    }


    /**
     * Scale back the dimension of an image
     */
    private float scaleBackImg(float value) {
        // The 580 numerator equals the width getImageSize gives ids starting IB1, IB2, PS0 or PS1;
        // 221 becomes about 94.95.
        return value * 580f / 1350f;
    }


    /**
     *  Scale the dimension of the inside image
     */
    private float scaleInsideImg(float value) {
        // The 380 numerator equals the P0 and P1 image width; the 236 unit height becomes about
        // 105.51.
        return value * 380f / 850f;
    }

    /**
     * Get the image width and height in pixels
     */
    @Override
    public int[] getImageSize(String imgName) {
        int size[] = new int[2];
        int width, height;

        // Order matters: ids starting PS0 or PS1 fail the first test and reach the second, and an
        // id matching no prefix gets 475 by 375.
        if (imgName.startsWith("P0") || imgName.startsWith("P1")) {
            width = 380;
            height = 598;
        } else if (imgName.startsWith("IB1") || imgName.startsWith("IB2") || imgName.startsWith("PS0") || imgName.startsWith("PS1")) {
            width = 580;
            height = 115;
        } else if (imgName.startsWith("flash")) {
            width = 700;
            height = 127;
        } else {
            width = 475;
            height = 375;
        }

        size[0] = width;
        size[1] = height;
        return size;
    }

    /**
     * Returns regular expression pattern for power supply metrics
     */
    @Override
    public String getPSRegEx() {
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
