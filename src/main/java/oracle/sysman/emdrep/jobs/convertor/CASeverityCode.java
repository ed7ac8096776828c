package oracle.sysman.emdrep.jobs.convertor;

import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emWebservices.inbound.jobs.Job;

/**
 * Parser for the severity code of a Corrective Action.
 * 
 * format: task.<n>.severity_code=<int>
 *
 */
public class CASeverityCode extends BaseParser
{

    /**
     * Name and Description for output of unmarshalling.
     */
    private static final String[] PROPERTY_DESCRIPTIONS =
    {
        "severity code."
    };

    private final static Logger s_log = Logger.getLogger(CASeverityCode.class);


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
        try{
            aIntValue =  Integer.parseInt(aValue);
        }catch(NumberFormatException ex)
        {
             s_log.warning("wrong version :"+aValue);
        }

        aJob.setSeverityCode(aIntValue);
    }

    /**
     * Implementation of abstract method in super class, to transform the SDK Job to set command in job.properties file 
     */
     @Override
     public String unmarshall(final String aTaskType, final Convertor aConvertor, final Boolean aIsAllSet )
    {
        final StringBuilder aBuf = new StringBuilder();
        
        if(null != aConvertor.getJob())
        {
            int aSev = aConvertor.getJob().getSeverityCode();
            // The integer is always written, so a value that failed to parse is written back as
            // -1.
            aBuf.append(concatNVPair(aTaskType, "severity_code",aSev+""));
        }
        return aBuf.toString();
     }  
     
}
