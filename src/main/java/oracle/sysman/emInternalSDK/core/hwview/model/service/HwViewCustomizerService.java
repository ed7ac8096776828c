package oracle.sysman.emInternalSDK.core.hwview.model.service;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import oracle.sysman.emInternalSDK.core.hwview.model.customizer.IncidentCustomizer;

/**
 * Singleton service to provide a {@link IncidentCustomizer} for Schematic Incidents Layer.
 */
public class HwViewCustomizerService implements HwViewCustomizerServiceLocal 
{
    /**
     * A copy-on-write set lets registration and reads run from different threads without locking;
     * a customizer already present is not added again.
     */
    private final Set<IncidentCustomizer>     incidentCustomizers = new CopyOnWriteArraySet<IncidentCustomizer>();

    private HwViewCustomizerService() {}

    /**
     * The class is loaded during initialization of its caller, and the static fields within
     * {@link InstanceHolder} are initialized when, and only when, they are needed.
     */
    private static final class InstanceHolder
    {
        /**
         * Thread-safe singleton instance creation.
         */
        protected static final HwViewCustomizerService INSTANCE = new HwViewCustomizerService();
    }

    public static HwViewCustomizerService getInstance() 
    {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public boolean registerIncidentsCustomizer(IncidentCustomizer incidentsCustomizer) 
    {
        // Returns false when an equal customizer is already registered, so registering twice is
        // harmless.
        return incidentCustomizers.add(incidentsCustomizer);
    }

    @Override
    public Set<IncidentCustomizer> getIncidentCustomizers()
    {
        // Callers get an unmodifiable snapshot; later registrations do not show up in a set
        // already returned.
        return Collections.unmodifiableSet(new HashSet<>(this.incidentCustomizers));
    }
}
