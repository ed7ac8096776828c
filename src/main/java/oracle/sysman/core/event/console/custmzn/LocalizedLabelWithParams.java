package oracle.sysman.core.event.console.custmzn;

import java.util.List;
import java.util.Locale;

import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.emInternalSDK.core.common.events.ReadOnlyEvent;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.DefaultLabel;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.Label;

/**
 * A class to represent a Localized label, with custom values for parameters.
 * If the provider developer wants to use attached to a localized label the
 * value of attributes of the event being customized, he can do it using this 
 * class.
 *
 */
public class LocalizedLabelWithParams extends Label implements Cloneable {

    /**
     * Localized label with place holder for parameters
     */
    private DefaultLabel mLocalizedLabel;

    /**
     * Each parameter will be an instance of LocalizedLabelParam
     */
    private List<LocalizedLabelParam> mParams;

    /**
     * The localized display for the label+params
     */
    private String mLocalizedDisplay;

    /**
     * Constructor
     * 
     * @param locLabel Localized label
     * @param params params to be plugged in the label
     */
    public LocalizedLabelWithParams(DefaultLabel locLabel, List<LocalizedLabelParam> params) {
        this.mLocalizedLabel = locLabel;
        this.mParams = params;
        // default the display until getLocalizedDisplay(Locale, ReadOnlyEvent) is called
        if (this.mLocalizedLabel != null) {
            // With a null label the display stays null; the event-based method would then fail
            // when it reads the label.
            this.mLocalizedDisplay = this.mLocalizedLabel.getLocalizedDisplay();
        }
     }
     
     /**
     * Returns the parent localized label of this object.
     * 
     * @return Localized label.
     */
    public DefaultLabel getLocalizedLabel() {
        return this.mLocalizedLabel;
    }

    /**
     * Parameters for localization of this object
     * 
     * @return List list of parameters for localization
     */
    public List<LocalizedLabelParam> getParams() {
        return this.mParams;
    }

    /**
     * For each param in mParams, gets the localized display and stores it
     * in order in an array of String, then calls EventMessageUtil.getLocalizedLabel
     * with the nlsId, resBundleName and default label of the localized label and
     * that array, and returns the localized display.
     *
     * @param locale the locale
     * @param event the event
     * @return String localized display
     * @see EventMessageUtil#getLocalizedLabel(Locale, String, String, String[], String)
     */
    public String getLocalizedDisplay(Locale locale, ReadOnlyEvent event) {
        // Calculate the display of parameters and get the string values using that
        String[] nlsParams;
        if (this.mParams != null) {
            // Parameter order is kept, so the value at index i fills placeholder i of the message;
            // two params give an array of length 2.
            nlsParams = new String[this.mParams.size()];
            int index = 0;
            for (LocalizedLabelParam param : this.mParams) {
                String displayParam = param.getLocalizedDisplay(locale, event);
                nlsParams[index] = displayParam;
                index++;
            }
        }
        else {
            // A null parameter list is passed on as an empty array, so the label is formatted with
            // no arguments.
            nlsParams = new String[0];
        }

        // The default label is passed along with the NLS id and bundle name so the call has a
        // fallback text.
        this.mLocalizedDisplay = EventMessageUtil.getLocalizedLabel(locale, this.mLocalizedLabel.getNLSid(), this.mLocalizedLabel
                .getResBundle(), nlsParams, this.mLocalizedLabel.getDefaultLabel());

        return this.mLocalizedDisplay;
    }

    /**
     * {@link Label#getLocalizedDisplay()}
     * This method returns mLocalizedDisplay set by getLocalizedDisplay(Locale, ReadOnlyEvent)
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
        // The parameter list is shared with the clone, and so are the param objects in it.
        LocalizedLabelWithParams clone = new LocalizedLabelWithParams(this.mLocalizedLabel, this.mParams);
        // The constructor sets the display from the label's default, so the cached display is
        // copied afterwards.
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
