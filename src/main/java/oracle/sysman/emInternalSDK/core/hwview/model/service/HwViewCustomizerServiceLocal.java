package oracle.sysman.emInternalSDK.core.hwview.model.service;

import java.util.Set;

import oracle.sysman.emInternalSDK.core.hwview.model.customizer.IncidentCustomizer;

/**
 * @private
 * @see HwViewCustomizerService
 */
public interface HwViewCustomizerServiceLocal 
{

    /**
     * This method allows to register an IncidentsCustomizer for Schematic Incidents Layer.
     * 
     * @param incidentsCustomizer
     *            IncidentCustomizer instance.
     * @return true if specified IncidentCustomizer has been successfully registered.
     */
    public boolean registerIncidentsCustomizer(IncidentCustomizer incidentsCustomizer);

    /**
     * Returns all IncidentCustomizer registered with {@link #registerIncidentsCustomizer(IncidentCustomizer)}
     * 
     * @return the set of IncidentCustomizer instances.
     */
    public Set<IncidentCustomizer> getIncidentCustomizers();
}
