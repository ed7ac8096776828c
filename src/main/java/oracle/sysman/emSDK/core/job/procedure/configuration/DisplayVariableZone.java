package oracle.sysman.emSDK.core.job.procedure.configuration;

import java.util.List;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * DisplayVariableZone interface represents the zones in which the variables of
 * a procedure are grouped to. The DisplayVariableZone is the collection of
 * DisplayVariables of associated to the step.<br> A Procedure contains one or
 * more DisplayVariableZones. Each of the DisplayVariableZones represents the
 * display variables of a step in a procedure. Optionally a DisplayVariableZone
 * may contain nested DisplayVariableZones representing the nested collections.
 * 
 */
public interface DisplayVariableZone
{
    /**
     * Reserved-name for variables not explicitly claimed by a step (e.g.:
     * global variables, variables in an included group for which an invoke-step
     * does not exist)
     */
    public static final String UNBOUND_VARIABLES_ZONE = "INTERNAL_UNBOUND";
    
    /**
     * method to get the internal name of the display variable zone.
     * 
     * @return
     */
    public String getInternalName();

    /**
     * method to get the display name of the display variable.
     * 
     * @deprecated Deprecated in 12.1.0.3. Use method getCustomDisplayName
     * @return display name of the display variable.
     */
    @Deprecated
    @DeprecatedSince("12.1.0.3")
    public String getDisplayName();

    /**
     * method to set the display name of the display variable.
     * 
     * @deprecated Deprecated in 12.1.0.3. Use method setCustomDisplayName
     */
    @Deprecated
    @DeprecatedSince("12.1.0.3")
    public void setDisplayName(String displayName);

    /**
     * method to set the description of the display variable.
     * 
     * @deprecated Deprecated in 12.1.0.3. Use method setCustomDescription
     * @param description
     */
    @Deprecated
    @DeprecatedSince("12.1.0.3")
    public void setDescription(String description);

    /**
     * Method to get the custom display name of the variable.
     * 
     * @return
     */
    public String getCustomDisplayName();

    /**
     * method to set the custom display name of the variable.
     * 
     * @param customDisplayName
     */
    public void setCustomDisplayName(String customDisplayName);

    /**
     * method to get the custom description of the variable.
     * 
     * @return
     */
    public String getCustomDescription();

    /**
     * method to set the custom description of the variable.
     * 
     * @param customDescription
     */
    public void setCustomDescription(String customDescription);

    /**
     * method to hide the display variable zone.
     * 
     * @param hidden
     */
    public void setHidden(boolean hidden);

    /**
     * method to get the list of the display variables under the display
     * variable zone.
     * 
     * @return List of display variables.
     */
    public List<DisplayVariable> getDisplayVariables();

    /**
     * method to get the nested display variable zones which are part of this
     * particular display variable zone
     * 
     * @return
     */
    public List<DisplayVariableZone> getDisplayVariableZones();

    /**
     * method to check if the display zone is hidden or not
     * 
     * @return
     */
    public boolean isHidden();

    /**
     * method to get the description of the display variable.
     * 
     * @deprecated Deprecated in 12.1.0.3. Use method getCustomDescription
     * @return
     */
    @Deprecated
    @DeprecatedSince("12.1.0.3")
    public String getDescription();

}
