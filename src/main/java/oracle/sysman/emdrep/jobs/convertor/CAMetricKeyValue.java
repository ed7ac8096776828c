package oracle.sysman.emdrep.jobs.convertor;

import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emWebservices.inbound.jobs.Job;

/**
 * Parser for the metric key value of a Corrective Action.
 */
public class CAMetricKeyValue extends BaseParser
{

    /**
     * Name and Description for output of unmarshalling.
     */
    private static final String[] PROPERTY_DESCRIPTIONS =
    {
        "Metric key value."
    };

    private final static Logger s_log = Logger.getLogger(VersionParser.class);


    // Methods ---------------------------------------------------------------------

    /**
     * Implementation of abstract method in super class, to transform the set command in job.properties to SDK Webservice Job 
     */
     @Override
    public void marshall(final Job aJob, final String aName, final String aValue) 
     {

        // An empty value is ignored, leaving the existing key value on the job.
        if (LangUtil.isEmpty(aValue))
            return;

        aJob.setKeyValue(aValue);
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
           String aKeyValue  = aConvertor.getJob().getKeyValue();
           // A null key value is still written as an empty "key_value=" line under the task
           // prefix.
           aBuf.append(concatNVPair(aTaskType, "key_value",aKeyValue));
        }
        return aBuf.toString();
     }     
}
