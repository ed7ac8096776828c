package oracle.sysman.emSDK.core.job.procedure.configuration;

import java.util.List;

/**
 * UIMetadata interface represents the UI metadata related to a Procedure at
 * runtime.
 * 
 */
public interface UIMetadata
{
    /**
     * method to get the name of the UI metadata.
     * 
     * @return name of the UI metadata
     */
    public String getName();

    /**
     * method to get the list of DisplayVariables.
     * 
     * @return List of DisplayVariables.
     */
    public List<DisplayVariable> getDisplayVariables();

    /**
     * method to get the list of DisplayVariableZones.
     * 
     * @return List of DisplayVariableZones
     */
    public List<DisplayVariableZone> getDisplayVariableZones();
}
