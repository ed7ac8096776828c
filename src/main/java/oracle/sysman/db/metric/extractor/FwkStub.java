/*
 * Holds the values the framework passes for one analytic's extraction run and returns them through
 * getters, without computing or checking anything. The full constructor is the only place the
 * fields are set. The shorter constructor calls it with null for the GEF helper, analytic id and
 * extractor name. Every field is final, so an instance never points at other objects after
 * construction, but the lists and maps it holds are the caller's own and can still change under
 * it.
 */
package oracle.sysman.db.metric.extractor;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;

/**
 * What the framework hands the ExtractorWrapper for one analytic to extract: the EM, the
 * frequency, the dump folder, the consumer with its input targets and custom runtime parameters,
 * and the GEF helper, analytic id and extractor name of the analytic.
 */
public class FwkStub
{
    private final String _emId;
    private final Duration _frequency;
    private final String _dumpLocation;
    private final String _consumer;
    /**
     * Stored as the caller's list reference, not a copy, so later changes by the caller show
     * through getExtractorInputTargets.
     */
    private final List<ExtractorInputTarget> _extractorInputTargets;
    private final List<Map<String, String>> _customRuntimeParameters;
    private final GEFHelper _gefHelper;
    private final String _analyticId;
    private final String _extractorName;

    /**
     * Callers that have no GEF helper use this form, so getGEFHelper, getAnalyticId and
     * getExtractorName then return null and code that reads them must allow for that.
     */
    public FwkStub(String emId, Duration frequency, String dumpLocation, String consumer,
                   List<ExtractorInputTarget> extractorInputTargets, List<Map<String, String>> customRuntimeParameters)
    {
        this(emId, frequency, dumpLocation, consumer, extractorInputTargets, customRuntimeParameters, null, null, null);
    }

    public FwkStub(String emId, Duration frequency, String dumpLocation, String consumer,
                   List<ExtractorInputTarget> extractorInputTargets, List<Map<String, String>> customRuntimeParameters,
                   GEFHelper gefHelper, String analyticId, String extractorName)
    {
        _emId = emId;
        _frequency = frequency;
        _dumpLocation = dumpLocation;
        _consumer = consumer;
        _extractorInputTargets = extractorInputTargets;
        _customRuntimeParameters = customRuntimeParameters;
        _gefHelper = gefHelper;
        _analyticId = analyticId;
        _extractorName = extractorName;
    }

    public String getEmID()
    {
        return _emId;
    }

    public Duration getFrequency()
    {
        return _frequency;
    }

    public String getDumpLocation()
    {
        return _dumpLocation;
    }

    public String getConsumer()
    {
        return _consumer;
    }

    public List<ExtractorInputTarget> getExtractorInputTargets()
    {
        return _extractorInputTargets;
    }

    public List<Map<String, String>> getCustomRuntimeParameters()
    {
        return _customRuntimeParameters;
    }

    public GEFHelper getGEFHelper()
    {
        return _gefHelper;
    }

    public String getAnalyticId()
    {
        return _analyticId;
    }

    public String getExtractorName()
    {
        return _extractorName;
    }
}
