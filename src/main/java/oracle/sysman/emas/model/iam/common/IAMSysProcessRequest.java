package oracle.sysman.emas.model.iam.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * This class processes the required task for IAM System targets.
 * 
 */
public class IAMSysProcessRequest
{
  /** The BEAN_NAME */
  public static final String BEAN_NAME = "emas_model_iam_common_IAMSysProcessRequest";

  private static LoggerWrapper s_log = LoggerWrapper.getLogger(IAMSysProcessRequest.class);

  private String emUser = null;

  private String j2eeapp = null;

  private ResourceBundle rb = null;

  /**
   * This method handles submitting the job for required IAM System Job.
   */
  public void handleProcessControl(Map map)
  {
    // Expects the keys filled by IAMSysConfCtrl plus the credential references and jobName added
    // by processJob; "extraParams" and "customTarget" are optional and skipped when blank.
    s_log.debug("Restart IDM Targets handle WeblogicJ2eeServer of Process Request ... ");

    try
    {
      // Get all information passed in map
      EMCredentialReference hostCredsReference = (EMCredentialReference) map.get("hostCredsReference");
      EMCredentialReference wldomainCredsReference = (EMCredentialReference) map.get("wldomainCredsReference");

      String jobName = (String) map.get("jobName");
      String actionId = (String) map.get("actionId");
      String extraParams = (String) map.get("extraParams");
      String customTarget = (String) map.get("customTarget");
      String implClass = (String) map.get("implClass");

      String weblogicdomain = null;
      // Get target whose job needs to run
      String jobTargetName = (String) map.get("target");
      String jobTargetType = (String) map.get("type");
      
      // For a weblogic_domain job target, the target itself is the domain and "wld" is ignored.
      if ("weblogic_domain".equals(jobTargetType))
      {
        // in case when target types are weblogic domain itself
        weblogicdomain = jobTargetName;
      }
      else
      {
        // when targets are IDM targets such as system,accserver,etc..
        weblogicdomain = (String) map.get("wld");
      }
      
      String agentHost=(String)map.get("agHost");
      
      // Derive each of the target which would involed during JOB submission
      Target hostTarget = new Target(agentHost, "host");

      Target domainTarget = new Target(weblogicdomain, "weblogic_domain");

      Target jobTarget = new Target(jobTargetName, jobTargetType);

      List<Parameter> paramList = new ArrayList<Parameter>();

      paramList.add(new Parameter("command", actionId)); // action Start/Stop
      paramList.add(new Parameter("aggrType", jobTargetType)); // target type
      paramList.add(new Parameter("wlDomain", weblogicdomain)); // weblogic domain name

      if (extraParams != null && !(extraParams.trim().equals("")))
      {
        paramList.add(new Parameter("extraParams", extraParams));
      }
      
      if (customTarget != null && !(customTarget.trim().equals("")))
      {
        paramList.add(new Parameter("customTarget", customTarget));
      }
      
      if (implClass != null && !(implClass.trim().equals("")))
      {
        paramList.add(new Parameter("implClass", implClass));
      }

      // toArray returns a correctly sized new array whenever the list holds more than one element;
      // the list always has at least the three fixed parameters.
      Parameter[] params = (Parameter[]) paramList.toArray(new Parameter[1]);

      IAMSystemProcessUtil.submitJobWithMap(IAMSystemProcessUtil.getDBConnection(), jobName, jobTargetType,
          params, jobTarget, hostTarget, domainTarget, hostCredsReference,
          wldomainCredsReference, map);

    }
    catch (EMSystemException es)
    {
      // An EMSystemException is rethrown unchanged; any other exception becomes an ERROR
      // EMSystemException whose only text is e.toString(), so the stack trace is not kept.
      throw es;
    }
    catch (Exception e)
    {
      LocalizedMessage conciseMesage = new LocalizedMessage(e.toString());
      throw new EMSystemException(MessageType.ERROR, conciseMesage, null);
    }
  }
}
