package oracle.sysman.emdrep.jobs.convertor;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.util.io.MultilineReader;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emWebservices.inbound.jobs.Job;
import oracle.sysman.emWebservices.inbound.jobs.JobServiceFault;
import oracle.sysman.emWebservices.inbound.jobs.MultiTaskJob;
import oracle.sysman.resources.emdrep.jobs.convertor.JobOMSSideMsg;

/**
 * Reads a properties text line by line into a Job, turning it into a MultiTaskJob as soon as a
 * task property appears.
 */
public final class PropertyParser
{
  private static final String s_OMS_MSG = JobOMSSideMsg.class.getName();

  private static final Logger s_log = Logger.getLogger(PropertyParser.class);

  private static final String m_s_JOB_PREFIX = "job_";

  /** 
   * This parser uses TokenParser to extract values from the line
   * and parse them into the job.
   *
   * @param job Job
   * @param line line
   * @param isMultiline boolean indicates if multiline occurs
   * @param lineNum lineNum
   * @param emptyPropList empty list
   * @return Job job
   * @throws JobServiceFault
   */
  private static Job addLineToJob(Job job, String line, boolean isMultiline, int lineNum, List<String> emptyPropList)
    throws JobServiceFault
  {
    // A null list lets callers skip collecting empty property names; that list is discarded.
    if(emptyPropList == null)
    {
      emptyPropList = new ArrayList<String>();
    }
    
    // A null token means the line held only a comment.
    TokenParser token = TokenParser.getTokenParser(line);

    if(null == token)
      // no valid token (just comments) so exit
      return job;
    
    if(LangUtil.isEmpty(token.getValue()))
    {
      if(s_log.isFinestEnabled())
        s_log.info("Ignoring property without a value on line " + lineNum + "\n" + line);

      // Records a name written with no value, such as "ruleset_oid:", so callers can tell it was
      // present.
      if (!LangUtil.isEmpty(token.getName()))
      {
        // We must have something like
        // ruleset_oid:
        // in the property file
        emptyPropList.add(token.getName());
      }
      return job;
    }

    // The conversion must happen before parseInto, because task properties need a MultiTaskJob.
    // That is why the possibly new job is returned to the caller.
    if(Parser.Element.TASK.getElementToken().equals(token.getToken()))
    {
      /*
       * We have definitely a task here. The wise thing to do here
       * is convert the job object into a multi-task job object.
       */
      if(!(job instanceof MultiTaskJob))
      {
        job = MultiTaskJob.convertToMultiTask(job);
      }
    }
    
    try
    {
      token.parseInto(job, isMultiline);
    }
    catch(Throwable e)
    {
      // Any failure, including runtime errors, is passed on with the line text and number for the
      // user.
      BaseParser.handleParsingException(e, line, lineNum);
    }

    return job;
  }
  
  /**
   *
   * @param user user name
   * @param properties
   * @return Job newly created CA job
   * @throws JobServiceFault
   */
  public static Job parseCA(String user, String properties) throws JobServiceFault
  {
    // Corrective actions use this flag so that CA-only elements are accepted.
    Job job = new Job(user);
    
    job.setIsCorrectiveAction(true);
    return parse(job, properties, null);
  }
  
  /**
   *
   * @param user user name
   * @param properties
   * @return Job newly created job
   * @throws JobServiceFault
   */
  public static Job parse(String user, String properties) throws JobServiceFault
  {
    return parse(user, properties, null);
  }
  
  /**
   *
   * @param user user name
   * @param properties
   * @param emptyPropList
   * @return Job newly created job
   * @throws JobServiceFault
   */
  public static Job parse(String user, String properties, List<String> emptyPropList) throws JobServiceFault
  {
    Job job = new Job(user);
    return parse(job, properties, emptyPropList);

  }
  
  /**
   *
   * @param job job
   * @param properties
   * @param emptyPropList
   * @return Job parsed job
   * @throws JobServiceFault
   */
  public static Job parse(Job job, String properties, List<String> emptyPropList) throws JobServiceFault
  {
    // An empty or null text returns the job unchanged.
    if(LangUtil.isEmpty(properties))
      return job;
    
    try
    {
      // Lines starting with "#" are comments; the reader joins continued lines into one logical
      // line.
      MultilineReader reader = new MultilineReader(new StringReader(properties), "#", false);
      String msg = "";
      while(null != (msg = reader.readLine()))
      {
        if(!LangUtil.isEmpty(msg))
        {
          if(s_log.isFinestEnabled())
            s_log.finest("Adding line: " + reader.getStartLineNumber() + ", " + reader.getLineNumber() + ": " +  msg);
          // The job may be replaced here by a MultiTaskJob, so the variable must be reassigned.
          job = addLineToJob(job, msg, reader.isMultiline(), reader.getLineNumber(), emptyPropList);
        }
      }

      reader.close();
    }
    catch(IOException e)
    {
      s_log.warning("Exception caught while parsing a string : " + e.getMessage(), e);
      throw new JobServiceFault("PROP_FILE_PARSING_EXCP", s_OMS_MSG, e.getMessage());      
    }

    return job;
  }

}
