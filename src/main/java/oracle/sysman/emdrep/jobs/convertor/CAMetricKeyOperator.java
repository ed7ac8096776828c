package oracle.sysman.emdrep.jobs.convertor;

import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emWebservices.inbound.jobs.Job;

/**
 * Parser for the metric key operator of a Corrective Action.
 */
public class CAMetricKeyOperator extends BaseParser
{

    private final static String[] PROPERTY_DESCRIPTIONS =
    {
        "Metric Key operator value."
    };

    private final static Logger s_log = Logger.getLogger(VersionParser.class);


    // Methods ---------------------------------------------------------------------

    /**
     * Implementation of abstract method in super class, to transform the set command in job.properties to SDK Webservice Job 
     */
     @Override
    public void marshall(final Job aJob, final String aName, final String aValue) 
     {

        if (LangUtil.isEmpty(aValue))
            return;
        // A non-numeric value is logged and stored as -1 instead of failing the parse.
        int aIntValue = -1;
        try
        {
           aIntValue  = Integer.parseInt(aValue);
        }catch(NumberFormatException ex)
        {
             s_log.warning("wrong metric key operator :"+aValue);
        }

        aJob.setKeyOperator(aIntValue);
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
           int aIntValue  = aConvertor.getJob().getKeyOperator();
           // The integer is always written, so an unset or unparsable operator shows as its stored
           // value, for example -1.
           aBuf.append(concatNVPair(aTaskType, "key_op",""+aIntValue));
        }
        return aBuf.toString();
     }     
}
