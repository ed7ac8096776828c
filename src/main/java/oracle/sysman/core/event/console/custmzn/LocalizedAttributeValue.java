package oracle.sysman.core.event.console.custmzn;

import java.util.Locale;

import oracle.sysman.emInternalSDK.core.common.events.ReadOnlyEvent;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.Label;

/**
 * A class to represent attribute value of an event which is localized using 
 * local value of the attribute
 * 
 */
public class LocalizedAttributeValue extends Label {

    /**
     * name of the attribute, whose value needs to be input parameter for localization
     */
    private String mAttributeName;

    /**
     * Localized display for this attribute value
     * The input locale and event passed to getLocalizedDisplay method are used to
     * get the localized display and is stored here
     */
    private String mLocalizedDisplay;

    /**
     * Constructor
     * 
     * @param attributeName the name of the attribute, whose value needs to be input parameter for localization
     */
    public LocalizedAttributeValue(String attributeName) {
        // Until the event-based getLocalizedDisplay is called, the display equals the attribute
        // name itself, so an attribute named "severity" shows as "severity".
        this.mAttributeName = attributeName;

        // default the display until getLocalizedDisplay() is called
        this.mLocalizedDisplay = this.mAttributeName;
    }

    /**
     * Returns name of attribute whose value needs to be used as place holder parameter of localization
     * 
     * @return String name of the attribute
     */
    public String getAttributeName() {
        return this.mAttributeName;
    }

    /**
     * Gets the value of the attribute from the input ReadOnlyEvent,
     * stores it in mLocalizedDisplay and returns it.
     * 
     * @param locale the locale
     * @param event the event holding the attribute
     * @return localized display
     */
    public String getLocalizedDisplay(Locale locale, ReadOnlyEvent event) {
        // The result is cached, so the no-argument getLocalizedDisplay later returns the value
        // from the last event passed in; the locale argument is not used.
        this.mLocalizedDisplay = CustmznUtil.getAttribValue(event, this.mAttributeName, true);
        return this.mLocalizedDisplay;
    }

    /**
     * {@link Label#getLocalizedDisplay()}
     * This method returns localized display set by getLocalizedDisplay(Locale, ReadOnlyEvent)
     * return mLocalizedDisplay
     * 
     * @return String localized display
     * @see Label#getLocalizedDisplay()
     */
    @Override
    public String getLocalizedDisplay() {
        return this.mLocalizedDisplay;
    }

    /**
     * {@link Label#clone()}
     */
    @Override
    public Object clone() {
        // The constructor resets the display to the attribute name, so the cached display has to
        // be copied after construction.
        LocalizedAttributeValue clone = new LocalizedAttributeValue(this.mAttributeName);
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
