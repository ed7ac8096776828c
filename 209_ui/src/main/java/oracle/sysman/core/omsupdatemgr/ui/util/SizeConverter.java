package oracle.sysman.core.omsupdatemgr.ui.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Converter implementation that converts the given long size to a more readable format like bytes, KB, MB,
 * GB, etc.
 */
public class SizeConverter implements Converter {

    /**
     * Default constructor.
     */
    public SizeConverter() {
    }

    /*
     * (non-Javadoc)
     * @see javax.faces.convert.Converter#getAsString(javax.faces.context.FacesContext,
     * javax.faces.component.UIComponent, java.lang.Object)
     */
    public String getAsString(FacesContext facesContext, UIComponent uiComponent, Object value) {
        // The value is kept in a field, so one instance shared across concurrent requests could
        // interleave values. A non-Long value throws ClassCastException.
        size = (Long) value;
        int sizesIndex = 0;
        //If the size is < 1024 bytes, then return the size in bytes, without converting further
        if (size < 1024) {
            // Sizes under 1024 show as whole bytes, for example 512 gives "512" followed by the
            // bytes unit.
            return size + " " + units[sizesIndex];
        }
        // The unit index is floor(log base 1024 of size). For example, 1536 gives index 1, and
        // 1536/1024 = 1.5, shown in KB. Sizes of 1024^5 or more give index 5, which is outside
        // units.
        sizesIndex = (int) Math.floor(Math.log(size) / Math.log(1024));
        return formatDouble(size / Math.pow(1024, sizesIndex)) + " " + units[sizesIndex];
    }

    /*
     * (non-Javadoc)
     * @see javax.faces.convert.Converter#getAsObject(javax.faces.context.FacesContext,
     * javax.faces.component.UIComponent, java.lang.String)
     */
    public Object getAsObject(FacesContext facesContext, UIComponent uiComponent, String value) {
        // Ignores the submitted text and returns the last converted size.
        return size;
    }

    /**
     * Sets the size.
     * 
     * @param size the size to set.
     */
    public void setSize(Long size) {
        this.size = size;
    }

    /**
     * Gets the size.
     * 
     * @return Returns the size.
     */
    public Long getSize() {
        return size;
    }

    /**
     * Formats the size to exclude extra decimal places ex: change 1234.5678 to 1234.568.
     * 
     * @param d number to format
     * @return String representing the double value formatted based on the client locale
     */
    private String formatDouble(double d) {
        java.text.NumberFormat formatter = NumberFormat.getNumberInstance(NLSUtil.getClientLocale());
        java.text.DecimalFormat decimalFormat = (java.text.DecimalFormat) formatter;
        // Shows at most three fraction digits and drops trailing zeros. For example, 1.5 prints as
        // "1.5".
        decimalFormat.applyPattern("#.###");
        return decimalFormat.format(d);

    }

    // To display the sizes in bytes, KB, MB, GB and TB
    private static String[] units = { OmsUpdateMgrUtils.getResourceString("BYTES"), // bytes
            OmsUpdateMgrUtils.getResourceString("KB"), // kilobytes
            OmsUpdateMgrUtils.getResourceString("MB"), // megabytes
            OmsUpdateMgrUtils.getResourceString("GB"), // gigabytes
            OmsUpdateMgrUtils.getResourceString("TB") // terabytes
    };
    private Long size;
}
