package oracle.sysman.core.event.console.custmzn;

import java.util.Locale;

import oracle.sysman.emInternalSDK.core.common.events.ReadOnlyEvent;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.DefaultLabel;

/**
 * Each of the parameters to a Localized Label with Params
 * may come from different sources - 
 * - plain text, static
 * - value of one of the attributes of the event, localized
 * - a Label
 *
 */
public class LocalizedLabelParam {

    /**
     * An enum to represent the type of localization this param represents
     */
    public static enum LocalizedLabelParamType {
        LOCALIZED_LABEL,
        LOCALIZED_ATTRIBUTE_VALUE,
        PLAIN_TEXT
    }

    /**
     * Plain text value of the parameter.
     */
    private String mPlainText;

    /**
     * A LocalizedAttributeValue, if this param represent attribute value.
     */
    private LocalizedAttributeValue mAttributeValue;

    /**
     * A Label, if this param represent a Label - which may have a localization value
     * of its own. Hence its name mLocLabel.
     */
    private DefaultLabel mLocLabel;

    /**
     * type of this localization param. valid values are from LocalizedLabelParamType
     */
    private LocalizedLabelParamType mType;

    /**
     * Localized display for the param. The input parameters passed to getLocalizedDisplay()
     * are used to compute the display and kept here. Corresponds to the value of mType.
     */
    private String mLocalizedDisplay;

    /**
     * Constructor to represent plain text param.
     * 
     * @param text Plain text to be used as parameter.
     */
    public LocalizedLabelParam(String text) {
        // Each constructor sets only the field that matches its type; the other source fields stay
        // null.
        this.mPlainText = text;
        this.mType = LocalizedLabelParamType.PLAIN_TEXT;
    }

    /**
     * Constructor used to represent localized attribute value param.
     * 
     * @param attributeValue Localized attribute value (LocalizedAttributeValue) used as param
     */
    public LocalizedLabelParam(LocalizedAttributeValue attributeValue) {
        this.mAttributeValue = attributeValue;
        this.mType = LocalizedLabelParamType.LOCALIZED_ATTRIBUTE_VALUE;
    }

    /**
     * Constructor used to represent localized param Label param.
     * 
     * @param locLabel Localized label used as param
     */
    public LocalizedLabelParam(DefaultLabel locLabel) {
        this.mLocLabel = locLabel;
        this.mType = LocalizedLabelParamType.LOCALIZED_LABEL;
    }

    /**
     * Return plain text string to be used as param.
     * Returns valid value when the type is PLAIN_TEXT
     * 
     * @return String plain text representing the param.
     */
    public String getPlainText() {
        return this.mPlainText;
    }

    /**
     * Returns a place holder for an attribute. Valid value of this
     * is returned when type is LOCALIZED_ATTRIBUTE_VALUE.
     * 
     * @return LocalizedAttributeValue attribute place holder
     */
    public LocalizedAttributeValue getAttributeValue() {
        return this.mAttributeValue;
    }

    /**
     * Returns a Localized Label param.
     * Valid value is returned when type of this param is
     * LOCALIZED_LABEL.
     * 
     * @return Localized Label
     */
    public DefaultLabel getLocLabel() {
        return this.mLocLabel;
    }

    /**
     * Returns the type of localization represented by this param
     * 
     * @return LocalizedLabelParamType type of param (valid values from LocalizedLabelParamType enum)
     */
    public LocalizedLabelParamType getType() {
        return this.mType;
    }
    
    /**
     * This method calculates the localized display of this parameter
     * corresponding to the localization param. It stored for future use, 
     * so that if the same object is used to localize more than one Label
     * or used directly by the interface, it's value can be reused.
     * 
     * @param locale the locale
     * @param event the event
     * @return String localized display of the param
     */
    public String getLocalizedDisplay(Locale locale, ReadOnlyEvent event) {
        // get the string depending upon type and call getLocalizedDisplay
        if(this.mType.equals(LocalizedLabelParamType.PLAIN_TEXT)) {
            // Only the field that matches mType is read, so the getter for any other type returns
            // null.
            this.mLocalizedDisplay = this.mPlainText;
        } else if(this.mType.equals(LocalizedLabelParamType.LOCALIZED_ATTRIBUTE_VALUE)) {
            // The shared attribute value object caches this result too, so it is overwritten
            // whenever another event is rendered.
            this.mLocalizedDisplay = this.mAttributeValue.getLocalizedDisplay(locale, event);
        } else if(this.mType.equals(LocalizedLabelParamType.LOCALIZED_LABEL)) {
            // The label's own cached display is used; locale and event are not passed on to it.
            this.mLocalizedDisplay = this.mLocLabel.getLocalizedDisplay();
        }
        
        // mLocalizedDisplay stays null until this method has run at least once.
        return this.mLocalizedDisplay;
    }

    /**
     * Return the value of parameter, the way it is to be
     * used.
     * 
     * @return String return localized display
     */
    public String getLocalizedDisplay() {
        // Returns null before the event-based getLocalizedDisplay has run.
        return this.mLocalizedDisplay;
    }

    /**
     * Make a clone of this object
     */
    @Override
    public Object clone() {
        LocalizedLabelParam clone = null;
        switch (this.mType) {
          case PLAIN_TEXT:
              clone = new LocalizedLabelParam(getPlainText());
              break;
          case LOCALIZED_ATTRIBUTE_VALUE:
              // The attribute value and the label are shared with the clone, not copied, so
              // displays computed through either object change both.
              clone = new LocalizedLabelParam(this.mAttributeValue);
              break;
          case LOCALIZED_LABEL:
              clone = new LocalizedLabelParam(this.mLocLabel);
              break;
          default:
              break;
        }
        // The display is copied last, so the clone gives back the same cached value without
        // recomputing it.
        clone.setLocalizedDisplay(this.mLocalizedDisplay);
        return clone;
    }

    /**
     * Sets the stored localized display, so a clone does not need to recalculate it
     * 
     * @param locDisplay the localized display
     */
    private void setLocalizedDisplay(String locDisplay) {
        this.mLocalizedDisplay = locDisplay;
    }
}
