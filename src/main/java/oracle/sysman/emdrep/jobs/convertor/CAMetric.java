package oracle.sysman.emdrep.jobs.convertor;

import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emWebservices.inbound.jobs.Job;

/**
 * Parser for the metric associated with a Corrective Action.
 * 
 * format: task.<n>.metric=<name>
 * 
 * where <name> is the name of the metric
 *
 */
public class CAMetric extends BaseParser
{

    /**
     * Name and Description for output of unmarshalling.
     */
    private static final String[] PROPERTY_DESCRIPTIONS =
    {
        "The metric with which the Corrective Action associated."
    };

    private final static Logger s_log = Logger.getLogger(CAMetric.class);


    // Methods ---------------------------------------------------------------------

    /**
     * Implementation of abstract method in super class, to transform the set command in job.properties to SDK Webservice Job 
     */
     @Override
    public void marshall(final Job aJob, final String aName, final String aValue)
    {

        // An empty value is ignored, leaving whatever metric the job already has.
        if (LangUtil.isEmpty(aValue))
            return;

        aJob.setMetric(aValue);
    }

    /**
     * Implementation of abstract method in super class, to transform the sdk Job to set command in job.properties file 
     */
    @Override
     public String unmarshall(final String aTaskType, final Convertor aConvertor, final Boolean aIsAllSet )
    {
        final StringBuilder aBuf = new StringBuilder();
        if(null !=aConvertor.getJob())
        {
           String aMetric = aConvertor.getJob().getMetric();
           // A null metric is still written as "metric=" with the task prefix, so the property
           // always appears for a job.
           aBuf.append(concatNVPair(aTaskType, "metric",aMetric));
        }
        return aBuf.toString();
     }     
}
