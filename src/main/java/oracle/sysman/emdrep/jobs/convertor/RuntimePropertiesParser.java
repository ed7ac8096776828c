package oracle.sysman.emdrep.jobs.convertor;

import java.util.Map;

import oracle.sysman.emSDK.job.model.RuntimeProperties;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emWebservices.inbound.jobs.Job;
import oracle.sysman.emWebservices.inbound.jobs.JobServiceFault;
import oracle.sysman.emWebservices.inbound.jobs.Task;
import oracle.sysman.emdrep.jobs.RuntimePropertiesImpl;

/**
 * Stores each "properties.<name>" entry as a runtime property on the job or task.
 */
public class RuntimePropertiesParser extends BaseParser
{
  /** Log object */
  private final static Logger s_log = Logger.getLogger(RuntimePropertiesParser.class);

  /**
   * Override marshall method
   * @param job job object
   * @param name property name
   * @param value property value
   * @param isMultiline boolean indicates multiline occurs
   *@throws JobServiceFault  Job service fault
   */
  public void marshall(Job job, String name, String value, boolean isMultiline) throws JobServiceFault
  {
    if(null == name)
    {
      throw new IllegalStateException("name must not be null");
    }
    if(null == value)
    {
      throw new IllegalStateException("value must not be null");
    }
    // This property is rejected for tasks even when its value is valid.
    if (job instanceof Task && name.equals("max_concurrent_executions"))
    {
      throw new PropertyParsingException("PROPERTY_NOT_SUPPORTED_FOR_TASK", name);
    }
    // An empty name or value is dropped without an error.
    if(!LangUtil.isEmpty(name) && !LangUtil.isEmpty(value))
    {
      job.getRuntimeProperties().setProperty(name, value);
    }
  }
  
  /**
   * Override unmarshall method
   * @param taskPrefix task prefix if applicable
   * @param convertor convertor object
   * @param verbose boolean indicating verbose or not
   *@return string String
   */
  public String unmarshall(String taskPrefix, Convertor convertor, Boolean verbose)
  {
    StringBuilder buf = new StringBuilder();
    
    if(Boolean.TRUE.equals(verbose))
    {
      buf.append(convertor.getNLSMessage("JOB_RUNTIME_PROPERTIES_HEADER"));
    }

    // Get all the props and return them
    Job job = convertor.getJob();
    if (job != null)
    {
      RuntimeProperties props = job.getRuntimeProperties();
      // The cast assumes the job's RuntimeProperties is a RuntimePropertiesImpl.
      Map<String, Object> map = props == null? null : ((RuntimePropertiesImpl)props).getPropertiesMap();
      if(!LangUtil.isEmpty(map))
      {
        for(Map.Entry<String, Object> entry : map.entrySet())
        {
          buf.append(concatNVPair(taskPrefix
                                , concatName(Element.RUNTIME_PROPERTIES.getElementToken(), entry.getKey())
                                , escapeMultilineValue(entry.getValue().toString()), false));
        }
      }
    }
    else
    {
      // Describe the properties element
      buf.append(concatNVPair(taskPrefix
          , Element.RUNTIME_PROPERTIES.getElementToken()
          , null
          , false
          , convertor.getNLSMessage("JOB_RUNTIME_PROPERTIES_DESCRIPTION")
          ));
    }
    return buf.toString();
  }
}
