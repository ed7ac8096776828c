/*
 * Abstract base for per-hardware-model adapters that locate an alert on a picture of a cell.
 * getInstance picks a subclass by matching a make/model string and keeps it in a shared static
 * field; unmatched strings get the X9 HC adapter. A caller sets imgPrefix (directly or through
 * getAlertImgPrefix) and imgSuffix; the size getters then look up the picture's native pixel size
 * in imgSizes once and derive a scale ratio that fits it into a 580x400 box. parseImgContent
 * splits an alert content id into component, slot and color, and createDvtMarkerDim turns a
 * highlight rectangle into percentage center coordinates.
 */
package oracle.sysman.db.exadata.custmzn;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.util.logging.Logger;

public abstract class PlatformAdapter
{
    /**
     * Created per adapter instance, but named after the base class, so log lines from every
     * subclass share one logger name.
     */
    protected Logger mLogger = Logger.getLogger(PlatformAdapter.class);

    /**
     * Overwritten on every getInstance call, so it only ever holds the adapter most recently
     * created by any caller.
     */
    private static PlatformAdapter  instance = null;

    /**
     * Keys are imgPrefix + imgSuffix, for example "front_img" + "x7hc", and values are {width,
     * height} in native pixels. The lookup is case-sensitive, so the suffix must be given in the
     * lowercase form used here.
     */
    private static final Map<String, int[]> imgSizes = Collections.unmodifiableMap(new HashMap<String, int[]>(){{
        // inside img sizes
        put("inside_img_x82-xt-ib", new int[] { 600, 947 }); put("inside_img_x82-xt-roce", new int[] { 600, 947 }); put("inside_img_x82l-ef", new int[] { 600, 947 });
        put("inside_img_x82l-hc", new int[] { 600, 947 }); put("inside_img_x7hc", new int[] { 600, 950 }); put("inside_img_x7ef", new int[] { 600, 947 });
        put("inside_img_x7db", new int[] { 600, 956 }); put("inside_img_x9ef", new int[] { 600, 947 }); put("inside_img_x9hc", new int[] { 600, 947 });
        put("inside_img_x9xt", new int[] { 600, 947 });
        // front img sizes
        put("front_img_x82-xt-ib", new int[] { 1300, 238 }); put("front_img_x82-xt-roce", new int[] { 1300, 238 }); put("front_img_x82l-ef", new int[] { 1300, 238 });
        put("front_img_x82l-hc",  new int[] { 1300, 238 }); put("front_img_x7hc", new int[] { 1300, 238 }); put("front_img_x7ef", new int[] { 1300, 238 });
        put("front_img_x7db", new int[] { 1000, 90 }); put("front_img_x78db", new int[] { 1000, 452 }); put(
                        "front_img_x9hc", new int[] { 1300, 238 }); put("front_img_x9ef", new int[] { 1300, 238 });
        // back img sizes
        put("back_img_x82-xt-ib", new int[] { 1300, 256 }); put("back_img_x82-xt-roce", new int[] { 1300, 256 }); put("back_img_x82l-ef", new int[] { 1300, 256 });
        put("back_img_x82l-hc", new int[] { 1300, 256 }); put("back_img_x7hc", new int[] { 1300, 256 }); put("back_img_x7ef", new int[] { 1300, 255 });
        put("back_img_x7db", new int[] { 1000, 99 }); put("back_img_x78db", new int[] { 1000, 493 }); put(
                        "back_img_x9hc", new int[] { 1300, 256 }); put("back_img_x9ef", new int[] { 1300, 255 });
        // CMOD img size
        put("cmod_img_x78db", new int[] { 802, 679 });
    }});

    /**
     * Image-side prefixes, returned by getAlertImgPrefix and used as the first half of imgSizes
     * keys.
     */
    protected static final String FRONT_IMG = "front_img";
    protected static final String BACK_IMG = "back_img";
    protected static final String INSIDE_IMG = "inside_img";

    protected String color = "g";

    /**
     * Regular-expression patterns, protected so subclasses can return them from getPSRegEx and
     * getFanRegEx.
     */
    protected static final String PS_REG_EX1 = "PS.*STATE.*";
    protected static final String PS_REG_EX2 = "PS.*PRSNT.*";
    protected static final String PS_REG_EX3 = "PS.*PWROK.*";

    protected static final String FAN_REG_EX1 = "FM.*F.*TACH.*";

    protected static final String FAN_REG_EX2 = "FB.*FM.*TACH.*";

    /**
     * Compared against the make/model in getInstance ignoring case; the X5 all-flash and
     * extreme-flash constants hold the same value, so either leads to the same adapter.
     */
    public static final String MAKEMODEL_V2_X4275_SUFFIX = "X4275";
    public static final String MAKEMODEL_X2_X4270M2_SUFFIX = "X4270m2";
    public static final String MAKEMODEL_X3_X4270M3_SUFFIX = "X4270m3";
    public static final String MAKEMODEL_X4_X4_2L_SUFFIX = "X4-2L";
    public static final String MAKEMODEL_X5_X5_2L_SUFFIX = "X5hc";
    public static final String MAKEMODEL_X5_X5_2L_ALL_FLASH_SUFFIX = "X5ef";
    public static final String MAKEMODEL_X5_X5_2L_EXTREME_FLASH_SUFFIX = "X5ef";
    public static final String MAKEMODEL_X6_X6_2L_SUFFIX = "X6hc";
    public static final String MAKEMODEL_X6_X6_2L_EXTREME_FLASH_SUFFIX = "X6ef";
    public static final String MAKEMODEL_X7_X7_2L_SUFFIX = "X7hc";
    public static final String MAKEMODEL_X7_X7_2L_EXTREME_FLASH_SUFFIX = "X7ef";
    public static final String MAKEMODEL_X8_2L_EXTREME_FLASH_SUFFIX = "X82l-ef";
    public static final String MAKEMODEL_X8_2L_HC_SUFFIX = "X82l-hc";
    public static final String MAKEMODEL_X8_2XT_IB_SUFFIX = "X82-xt-ib";
    public static final String MAKEMODEL_X8_2XT_ROCE_SUFFIX = "X82-xt-roce";
    public static final String MAKEMODEL_X9_HC_SUFFIX = "x9hc";
    public static final String MAKEMODEL_X9_EF_SUFFIX = "x9ef";
    public static final String MAKEMODEL_X9_XT_SUFFIX = "x9xt";

    /**
     * The display box the picture is fitted into; imgWidth and imgHeight keep these 1300x258
     * defaults until initSizeIfNeeded finds a map entry.
     */
    protected int imgDisplayWidth = 580;
    protected int imgDisplayHeight = 400;
    protected int imgWidth = 1300;
    protected int imgHeight = 258;
    // Set where the Alert occurred, For example "front_img", "back_img", "inside_img"
    protected String imgPrefix = null;
    // Set Base upon MakeModel, For example "x78db", "x7ef", "x7hc" etc
    protected String imgSuffix = null;

    /**
     * Stays 1 and the defaults stay in use until a matching imgSizes entry is found; sizeInited
     * then stops any later lookup.
     */
    double scaleRatio = 1;
    boolean sizeInited = false;

    public void setColor(String _color)
    {
        color = _color;
    }

    public String getColor()
    {
        return color;
    }

    public void setImgSuffix(String _imgSuffix)
    {
        imgSuffix = _imgSuffix;
    }

    public String getImgSuffix()
    {
        return imgSuffix;
    }

    public void setImgPrefix(String _imgPrefix)
    {
        imgPrefix = _imgPrefix;
    }

    public String getImgPrefix()
    {
        return imgPrefix;
    }

    /**
     * Native width after the lazy lookup, or the default 1300 if prefix or suffix is unset or
     * unknown.
     */
    public int getImgWidth()
    {
        initSizeIfNeeded();
        return imgWidth;
    }

    public int getImgHeight()
    {
        initSizeIfNeeded();
        return imgHeight;
    }

    /**
     * Rounded native width times scaleRatio. For front_img x7hc (1300x238) the ratio is
     * min(580/1300, 400/238) = 0.446, so this gives 580 and the height getter gives 106.
     */
    public int getImgDisplayWidth()
    {
        initSizeIfNeeded();
        return (int)Math.round(imgWidth * scaleRatio);
    }

    public int getImgDisplayHeight()
    {
        initSizeIfNeeded();
        return (int)Math.round(imgHeight * scaleRatio);
    }

    /**
     * Calling equalsIgnoreCase on the argument means a null make/model throws
     * NullPointerException. Every call builds a new adapter, so settings made on an earlier
     * instance are not carried over.
     */
    public static synchronized PlatformAdapter getInstance(String cellMakeModel)
    {
        if (cellMakeModel.equalsIgnoreCase(MAKEMODEL_V2_X4275_SUFFIX))
        {
            instance = new MSV2PlatformAdapter();
        }
        else if (cellMakeModel.equalsIgnoreCase(MAKEMODEL_X2_X4270M2_SUFFIX))
        {
            instance = new MSX2PlatformAdapter();
        }
        else if (cellMakeModel.equalsIgnoreCase(MAKEMODEL_X3_X4270M3_SUFFIX))
        {
            instance = new MSX3PlatformAdapter();
        }
        else if (cellMakeModel.equalsIgnoreCase(MAKEMODEL_X4_X4_2L_SUFFIX))
        {
            instance = new MSX4PlatformAdapter();
        }
        else if (cellMakeModel.equalsIgnoreCase(MAKEMODEL_X5_X5_2L_SUFFIX))
        {
            instance = new MSX5HCPlatformAdapter();
        }
        else if (cellMakeModel.equalsIgnoreCase(MAKEMODEL_X5_X5_2L_EXTREME_FLASH_SUFFIX) || cellMakeModel.equalsIgnoreCase(MAKEMODEL_X5_X5_2L_ALL_FLASH_SUFFIX))
        {
            instance = new MSX5EFPlatformAdapter();
        }
        else if (cellMakeModel.equalsIgnoreCase(MAKEMODEL_X6_X6_2L_SUFFIX))
        {
            instance = new MSX6HCPlatformAdapter();
        }
        else if (cellMakeModel.equalsIgnoreCase(MAKEMODEL_X6_X6_2L_EXTREME_FLASH_SUFFIX))
        {
            instance = new MSX6EFPlatformAdapter();
        }
        else if (cellMakeModel.equalsIgnoreCase(MAKEMODEL_X7_X7_2L_SUFFIX))
        {
            instance = new MSX7HCPlatformAdapter();
        }
        else if (cellMakeModel.equalsIgnoreCase(MAKEMODEL_X7_X7_2L_EXTREME_FLASH_SUFFIX))
        {
            instance = new MSX7EFPlatformAdapter();
        }
        else if (cellMakeModel.equalsIgnoreCase(MAKEMODEL_X8_2L_EXTREME_FLASH_SUFFIX))
        {
            instance = new MSX82LEFPlatformAdapter();
        }
        else if (cellMakeModel.equalsIgnoreCase(MAKEMODEL_X8_2XT_IB_SUFFIX))
        {
            instance = new MSX82XTIBPlatformAdapter();
        }
        else if (cellMakeModel.equalsIgnoreCase(MAKEMODEL_X8_2XT_ROCE_SUFFIX))
        {
            instance = new MSX82XTRoCEPlatformAdapter();
        }
        else if (cellMakeModel.equalsIgnoreCase(MAKEMODEL_X8_2L_HC_SUFFIX))
        {
            instance = new MSX82LHCPlatformAdapter();
        }
        else if (cellMakeModel.equalsIgnoreCase(MAKEMODEL_X9_HC_SUFFIX))
        {
            instance = new MSX9HCPlatformAdapter();
        }
        else if (cellMakeModel.equalsIgnoreCase(MAKEMODEL_X9_EF_SUFFIX))
        {
            instance = new MSX9EFPlatformAdapter();
        }
        else if (cellMakeModel.equalsIgnoreCase(MAKEMODEL_X9_XT_SUFFIX))
        {
            instance = new MSX9XTPlatformAdapter();
        }
        else
        { // default
            // Any unrecognised make/model, including an empty string, falls back to the X9
            // high-capacity adapter.
            instance = new MSX9HCPlatformAdapter();
        }

        return instance;
    }

    public abstract String getPSRegEx();

    public abstract String getFanRegEx();

    public abstract String getImageSuffix();

    public abstract boolean hasCPUImage();

    public abstract boolean hasDimmImage();

    public abstract boolean hasFanImage();

    /**
     * Defaults for models without USB or BBU pictures; subclasses can override them to return
     * true.
     */
    public boolean hasUsbImage()
    {
        return false;
    }

    public boolean hasBbuImage()
    {
        return false;
    }

    /**
     * Returns {457, 85} whatever imgName is, as a new array on each call, so a caller may change
     * it without affecting others.
     */
    public int[] getImageSize(String imgName)
    {
        // We are returning default size here, whatever the image
        int[] size = {457, 85};
        return size;

    }

    /**
     * Method to get the image name prefix based on the alert content id
     * In case of hdd, alert is shown in FRONT_IMAGE. In case of bbu, ib, ps
     * and flash it is in the BACK IMAGE, otherwise in the INSIDE IMAGE of the cell
     *
     * @param contentId
     * @return imagePrefix
     */
    public String getAlertImgPrefix(String contentId)
    {
        // Stores the chosen prefix in imgPrefix as a side effect. Once initSizeIfNeeded has run, a
        // later change of prefix no longer changes the sizes.
        String prefix = null;
        String contentIdLc = contentId.toLowerCase();

        // The "hdd" test uses the original string and is case-sensitive, so "HDD0" falls to the
        // inside image. The other tests use the lowercased copy, so "IB0" and "PS1" go to the back
        // image.
        if (contentId.startsWith("hdd"))
            prefix = FRONT_IMG;
        else if ((contentIdLc.startsWith("bbu")) || (contentIdLc.startsWith("ib")) || (contentIdLc.startsWith("ps"))
                        || (contentIdLc.startsWith("flash")))
            prefix = BACK_IMG;
        else
            prefix = INSIDE_IMG;

        imgPrefix = prefix;
        mLogger.info("PlatFormAdapter: getAlertImgPrefix: contentId " + contentId + " imgPrefix is " + imgPrefix);

        return prefix;

    }

    public abstract String getAlertImgName(String contentId);

    public abstract HighlightAlertImageDetails highlightAlertImgDet(String contentId);

    /**
     * A non-static inner class, so instances can only be created through an adapter instance, as
     * parseImgContent does.
     */
    public class AlertImageInfo
    {
        public String component;
        public int slotNum;
        public char color;

        public AlertImageInfo()
        {
        }
    }

    /**
     * Expects a component prefix, then a one- or two-digit slot, then one color character. The
     * order of tests matters: "flash" must be tried before "F", and "PS" before the "P" cases.
     */
    public AlertImageInfo parseImgContent(String contentId)
    {
        AlertImageInfo imgInfo = new AlertImageInfo();

        int componentLen;
        if (contentId.startsWith("flash"))
        {
            imgInfo.component = "flash";
            componentLen = 5;
        }
        else if (contentId.startsWith("hdd"))
        {
            imgInfo.component = "hdd";
            componentLen = 3;
        }
        else if (contentId.startsWith("F"))
        {
            imgInfo.component = "F";
            componentLen = 1;
        }
        else if (contentId.startsWith("bbu"))
        {
            imgInfo.component = "bbu";
            componentLen = 3;
            // No slot number
            imgInfo.slotNum = 0;
            // A bbu id carries no slot, so the color is the character right after "bbu" and slot
            // stays 0.
            imgInfo.color = contentId.charAt(componentLen);
            return imgInfo;
        }
        else if (contentId.startsWith("IB"))
        {
            imgInfo.component = "IB";
            componentLen = 2;
        }
        else if (contentId.startsWith("PS"))
        {
            imgInfo.component = "PS";
            componentLen = 2;
        }
        else if (contentId.startsWith("P") && contentId.length() > 3 && contentId.charAt(2) == 'D')
        {
            imgInfo.component = contentId.substring(0, 3);
            componentLen = 3;
        }
        else
        {
            // Any id that matches none of the prefixes above is read as a one-letter "P"
            // component.
            imgInfo.component = "P";
            componentLen = 1;
        }

        // A digit at componentLen + 1 means a two-digit slot: "hdd11x" gives slot 11 and color
        // 'x'. Otherwise "PS0g" gives slot 0 and color 'g'. Ids too short for the chosen form
        // throw StringIndexOutOfBoundsException.
        if (contentId.charAt(componentLen + 1) >= '0' && contentId.charAt(componentLen + 1) <= '9')
        {
            imgInfo.slotNum = Integer.parseInt(contentId.substring(componentLen, componentLen + 2));
            imgInfo.color = contentId.charAt(componentLen + 2);
        }
        else
        {
            imgInfo.slotNum = contentId.charAt(componentLen) - '0';
            imgInfo.color = contentId.charAt(componentLen + 1);
        }

        return imgInfo;
    }

    /**
     * Places the rectangle's center as a percentage of the given base size. For x=100, width=50
     * and base width 1000, this gives (100+25)*100/1000 = 12.5. The division is in floating point,
     * so a zero base size gives infinity or NaN rather than an exception.
     */
    public void createDvtMarkerDim(HighlightAlertImageDetails highlightImgDet, int[] base_img_dim)
    {
        if ((highlightImgDet != null) && (base_img_dim != null))
        {
            // Set the percent parameters
            highlightImgDet.setPercX((highlightImgDet.getX() + highlightImgDet.getWidth() / 2.0F)
                            * 100 / base_img_dim[0]);
            highlightImgDet.setPercY((highlightImgDet.getY() + highlightImgDet.getHeight() / 2.0F)
                            * 100 / base_img_dim[1]);
        }
    }

    /**
     * Divides by the scaled display size, so the rectangle must be in the same scaled space that
     * scaleImg produces.
     */
    public void createDvtMarkerDim(HighlightAlertImageDetails highlightImgDet)
    {
        mLogger.info("before calculate perct: " + highlightImgDet);
        if (highlightImgDet != null)
        {
            // Set the percent parameters
            highlightImgDet.setPercX((highlightImgDet.getX() + highlightImgDet.getWidth() / 2.0F)
                            * 100 / getImgDisplayWidth());
            highlightImgDet.setPercY((highlightImgDet.getY() + highlightImgDet.getHeight() / 2.0F)
                            * 100 / getImgDisplayHeight());
        }
        mLogger.info("after calculate perct: " + highlightImgDet);

    }

    /**
     * Runs the lazy size lookup first; while the prefix or suffix is unset or unknown, the ratio
     * is 1 and the value comes back unchanged.
     */
    protected float scaleImg(String compName, float value)
    {
        initSizeIfNeeded();
        double scaledValue = value * scaleRatio;
        mLogger.info(" value : " + value + " scaled to " + scaledValue + " using scale Ratio " + scaleRatio);
        return (float)scaledValue;
    }

    /**
     * Needs both prefix and suffix. If the key is missing, sizeInited stays false, so the lookup
     * is tried again on the next call.
     */
    private void initSizeIfNeeded()
    {
        if (!sizeInited && imgPrefix != null && imgSuffix != null)
        {
            int[] sizes = imgSizes.get(imgPrefix + imgSuffix);
            if (sizes != null)
            {
                imgWidth = sizes[0];
                imgHeight = sizes[1];
                // Taking the smaller of the two ratios keeps the aspect ratio. For inside_img x7hc
                // (600x950), the ratios are 0.967 and 0.421, so 0.421 wins and the display size is
                // 253x400.
                scaleRatio = (imgDisplayWidth * 1.0) / imgWidth;
                double scaleRatioY = (imgDisplayHeight * 1.0) / imgHeight;
                if (scaleRatioY < scaleRatio) scaleRatio = scaleRatioY;
                sizeInited = true;
                mLogger.info("Original Image Sizes are initiated to: " + imgWidth + " : " + imgHeight + " scaleRatio is " + scaleRatio);
            }
        }
    }
}
