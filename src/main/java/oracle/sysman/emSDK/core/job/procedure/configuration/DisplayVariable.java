package oracle.sysman.emSDK.core.job.procedure.configuration;

import java.util.Locale;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.core.job.procedure.CustomAttributeOwner;

/**
 * DisplayVariable interface represents variables which should be displayed to
 * the UI.
 * 
 */
public interface DisplayVariable extends CustomAttributeOwner
{
    /**
     * method to get the internal name of the variable.
     * 
     * @return internal name
     */
    public String getInternalName();

    /**
     * method to get the display name of the variable.
     * 
     * @deprecated Deprecated in 12.1.0.3. Use method getCustomDisplayName
     * @return display name.
     */
    @Deprecated
    @DeprecatedSince("12.1.0.3")
    public String getDisplayName();

    /**
     * method to set the display name of the variable
     * 
     * @deprecated Deprecated in 12.1.0.3. Use method setCustomDisplayName
     * @param displayName
     */
    @Deprecated
    @DeprecatedSince("12.1.0.3")
    public void setDisplayName(String displayName);

    /**
     * method to set the description of the variable
     * 
     * @deprecated Deprecated in 12.1.0.3. Use method setCustomDescription
     * @param description
     */
    @Deprecated
    @DeprecatedSince("12.1.0.3")
    public void setDescription(String description);

    /**
     * method to get the localized description of the variable.
     * 
     * @deprecated Deprecated in 12.1.0.3.
     * @param locale
     * @return
     */
    @Deprecated
    @DeprecatedSince("12.1.0.3")
    public String getDescription(Locale locale);

    /**
     * Method to get the custom display name of the variable
     * 
     * @return the custom display name of the variable.
     */
    public String getCustomDisplayName();

    /**
     * Method to set the custom display name of the variable
     * 
     * @param customDisplayName
     */
    public void setCustomDisplayName(String customDisplayName);

    /**
     * Method to get the custom description of the variable.
     * 
     * @return
     */
    public String getCustomDescription();

    /**
     * Method to set the custom description of the variable.
     * 
     * @param customDescription
     *            custom description
     * 
     */
    public void setCustomDescription(String customDescription);

    /**
     * Method to hide the variable.
     * 
     * @param hidden
     */
    public void setHidden(boolean hidden);

    /**
     * method to check if the variable is hidden or not.
     */
    public boolean isHidden();

    /**
     * method to get the display zone to which the variables are associated to
     * 
     * @return the DisplayVariableZone
     */
    public DisplayVariableZone getDisplayVariableZone();

    /**
     * method to get the variable represented by the DisplayVariable.
     * 
     * @return the variable
     */
    public Variable getVariable();
}
