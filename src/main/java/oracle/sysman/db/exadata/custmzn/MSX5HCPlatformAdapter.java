/*
 * Maps alert content ids to image file names and highlight boxes for one platform, and returns the
 * patterns and image flags PlatformAdapter asks for. The alert image prefix is the inherited one
 * for every id. highlightAlertImgDet places hdd and flash boxes in raw units. PS and IB values go
 * through scaleBackImg, and P, P0D and P1D values go through scaleInsideImg. The finished box is
 * paired with getImageSize for the same id and passed to createDvtMarkerDim.
 */
package oracle.sysman.db.exadata.custmzn;

public class MSX5HCPlatformAdapter extends PlatformAdapter {
    /**
     * Shared by getAlertImgName and getImageSuffix, so both names carry it just before the
     * extension.
     */
    private static final String IMAGE_SUFFIX = "_x5hc";

    /**
     * Hides the constructor
     */
    protected MSX5HCPlatformAdapter() {
    }

    @Override
    public String getAlertImgName(String contentId) {
        String imgName = null;
        // getAlertImgPrefix is not overridden here, so flash ids keep the inherited prefix.
        imgName = getAlertImgPrefix(contentId) + IMAGE_SUFFIX + ".jpg";
        return imgName;
    }

    @Override
    public HighlightAlertImageDetails highlightAlertImgDet(String contentId) {

        AlertImageInfo imgInfo = parseImgContent(contentId);

        HighlightAlertImageDetails highlightImgDet = new HighlightAlertImageDetails();

        // A component matching no branch gets no size or position, only marker dimensions and a
        // color.
        if (imgInfo.component.equals("hdd")){
            highlightImgDet.setWidth(300f);
            highlightImgDet.setHeight(77f);
            // The x pitch equals the width and the y step equals the height, so boxes abut: slot 4
            // gives x = 72 and y = 162 - 77 = 85.
            highlightImgDet.setX(72 + 300 * (imgInfo.slotNum % 4));
            highlightImgDet.setY(162 - 77 * (imgInfo.slotNum / 4));
        } else if (imgInfo.component.equals("flash")){
            highlightImgDet.setWidth(46f);
            highlightImgDet.setHeight(213f);
            highlightImgDet.setY(27f);
            // Slots below 3 count from 537 with an 81 pitch, so slot 2 gives 618; the other branch
            // uses 1072, so slot 5 gives 1153.
            if (imgInfo.slotNum < 3)
                highlightImgDet.setX(537 + 81 * (imgInfo.slotNum - 1));
            else
                highlightImgDet.setX(1072 + 81 * (imgInfo.slotNum - 4));
        } else if (imgInfo.component.equals("PS")) {
            highlightImgDet.setWidth(scaleBackImg(224f));
            highlightImgDet.setHeight(scaleBackImg(182f));
            highlightImgDet.setY(scaleBackImg(72f));

            // Slot 1 gives 28 + 224 = 252, about 108.27 after scaling.
            highlightImgDet.setX(scaleBackImg(28 + 224 * imgInfo.slotNum));

        } else if (imgInfo.component.equals("IB")) {
            highlightImgDet.setWidth(scaleBackImg(29));
            highlightImgDet.setHeight(scaleBackImg(59));
            highlightImgDet.setX(scaleBackImg(704));
            // IB slots count from one: slot 2 gives 44 + 75 = 119, about 51.13 after scaling.
            highlightImgDet.setY(scaleBackImg(44 + (imgInfo.slotNum - 1) * 75));
        } else if (imgInfo.component.equals("P")) {
            highlightImgDet.setWidth(scaleInsideImg(125f));
            highlightImgDet.setHeight(scaleInsideImg(193f));
            // Slot 1 gives 176 + 368 = 544, about 242.06 after scaling.
            highlightImgDet.setX(scaleInsideImg(176 + 368 * imgInfo.slotNum));
            highlightImgDet.setY(scaleInsideImg(525f));
        } else if (imgInfo.component.equals("P0D")) {

            highlightImgDet.setWidth(scaleInsideImg(14f));
            highlightImgDet.setHeight(scaleInsideImg(240f));
            highlightImgDet.setY(scaleInsideImg(528f));
            // Each bank of six slots has its own base with a 17 unit pitch: slot 6 gives 318,
            // about 141.50 after scaling.
            if (imgInfo.slotNum < 6) {
                highlightImgDet.setX(scaleInsideImg(67f + 17 * imgInfo.slotNum));
            } else {
                highlightImgDet.setX(scaleInsideImg(318f + 17 * (imgInfo.slotNum - 6)));
            }

        } else if (imgInfo.component.equals("P1D")) {
            highlightImgDet.setWidth(scaleInsideImg(14f));
            highlightImgDet.setHeight(scaleInsideImg(240f));
            highlightImgDet.setY(scaleInsideImg(528f));
            // Same layout as P0D from bases 437 and 685: slot 6 gives 685, about 304.80 after
            // scaling.
            if (imgInfo.slotNum < 6) {
                highlightImgDet.setX(scaleInsideImg(437f + 17 * imgInfo.slotNum));
            } else {
                highlightImgDet.setX(scaleInsideImg(685f + 17 * (imgInfo.slotNum - 6)));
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
        // 224 becomes about 96.24.
        return value * 580f / 1350f;
    }

    /**
     *  Scale the dimension of the inside image
     */
    private float scaleInsideImg(float value) {
        // The 380 numerator equals the P0 and P1 image width; the divisor differs from the other
        // adapters here, so 125 becomes about 55.62.
        return value * 380f / 854f;
    }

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

    /**
     * Get the image width and height in pixels
     */
    @Override
    public int[] getImageSize(String imgName) {
        int size[] = new int[2];
        int width, height;

        // No flash branch exists, so flash, hdd and any other unmatched ids get 680 by 125; PS ids
        // fail the first test because they do not start with P0 or P1.
        if (imgName.startsWith("P0") || imgName.startsWith("P1")) {
            width = 380;
            height = 600;
        } else if (imgName.startsWith("IB1") || imgName.startsWith("IB2") || imgName.startsWith("PS0")
                || imgName.startsWith("PS1")) {
            width = 580;
            height = 115;
        } else {
            width = 680;
            height = 125;
        }

        size[0] = width;
        size[1] = height;
        return size;
    }
}
