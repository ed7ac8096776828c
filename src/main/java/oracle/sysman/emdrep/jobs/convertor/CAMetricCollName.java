package oracle.sysman.emdrep.jobs.convertor;

import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emWebservices.inbound.jobs.Job;

/**
 * Parser for the metric collection name of a Corrective Action.
 * 
 * format: task.<n>.coll_name=<name>
 * 
 * where <name> is the name of the metric collection
 *
 */
public class CAMetricCollName extends BaseParser
{

    /**
     * Name and Description for output of unmarshalling.
     */
    private static final String[] PROPERTY_DESCRIPTIONS =
    {
        "Metric collection name."
    };

    private final static Logger s_log = Logger.getLogger(CAMetricCollName.class);

    // Methods ---------------------------------------------------------------------

    /**
     ** Implementation of abstract method in super class, to transform the set command in job.properties to SDK Webservice Job 
     */
     @Override
    public void marshall(final Job aJob, final String aName, final String aValue)
    {

        // An empty value is ignored, leaving the existing collection name on the job.
        if (LangUtil.isEmpty(aValue))
            return;

        aJob.setCollName(aValue);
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
           String aCollName = aConvertor.getJob().getCollName();
           // A null collection name still produces an empty "coll_name=" line under the task
           // prefix.
           aBuf.append(concatNVPair(aTaskType, "coll_name",aCollName));
        }
        return aBuf.toString();
     }     
}
