package oracle.sysman.db.dv.ui.pagemodel.policies;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import oracle.sysman.db.dv.model.PropagateDestinationDatabase;
import oracle.sysman.db.dv.model.PropagateDestinationDatabase.VALIDATE_ERR_CODE;
import oracle.sysman.db.dv.model.policies.PropagatePolicyModel;
import oracle.sysman.db.dv.model.propagatesql.PropagateSQLGenerater;
import oracle.sysman.db.dv.model.util.ConnectionUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Validates the required list of destination db models. Creates required threads to validate each of them in parallel.
 * 
 */
public class PropagatePolicyValidator
{
  private static final Log4jLogger s_log =
    Log4jLogger.getInstance(PropagatePolicyValidator.class);
  
  private List<PropagateDestinationDatabase> destDbList;
  private PropagatePolicyModel propagatePolicyModel;
  private boolean errExist = false;
  private List<String> listErrMsgs = new ArrayList<String>();
  /**
   * True only for the list constructor; it is handed unchanged to every destination's validate
   * call.
   */
  private boolean validateOnlyCreds = true;

  /**
   * 
   * @param destDbList - list of destination db models to be validated
   */
  public PropagatePolicyValidator (List<PropagateDestinationDatabase> destDbList)
  {
    this.destDbList = destDbList;
  }
  
  /**
   * 
   * @param propagatePolicyModel - policy model consists of list of destination db models to be validated and required details to construct propagate sql
   */
  public PropagatePolicyValidator (PropagatePolicyModel propagatePolicyModel)
  {
    // This constructor turns off credentials-only mode, so each destination is also validated
    // against the generated propagate SQL.
    this.destDbList = propagatePolicyModel.getDestDbsList();
    this.propagatePolicyModel = propagatePolicyModel;
    this.validateOnlyCreds = false;
  }  
  
  /**
   * Validates the configuration/connection of all destination db models in paralleel
   */
  public void validate()
  {
    //create thread pool and required no. of parallel threads.
    ExecutorService executorService = Executors.newCachedThreadPool () ;    
    List<Callable<String>> callablesList = new ArrayList<Callable<String>>();
    PropagateSQLGenerater generateSqlObj = null;
    if (this.propagatePolicyModel != null)
    {
      // The generator is built once on the calling thread and shared by all callables; it stays
      // null for the credentials-only constructor or when populating it fails.
      generateSqlObj = getPropagateGenSQLObject();
    }
    for (PropagateDestinationDatabase destDb : this.destDbList)
    {
      //create new thread and pass the destination db to be validated to it.
      callablesList.add(new ValidateCallable(destDb, generateSqlObj, validateOnlyCreds));
    }
    //now executor service will take care of managing threads. All we need to do is make sure to
    //pass the required list of threads to be executed.
    try
    {
      // invokeAll blocks until every callable has finished, so each get() below returns without
      // waiting; results come back in the same order as destDbList.
      List<Future<String>> futures = executorService.invokeAll(callablesList);
      for (Future<String> future : futures)
      {
        // A callable that threw surfaces here as an ExecutionException; it marks the run as failed,
        // its error is reported, and the remaining futures are still collected.
        String err;
        try
        {
          err = future.get();
        }
        catch (ExecutionException ee)
        {
          s_log.debug(ee);
          this.errExist = true;
          this.listErrMsgs.add(String.valueOf(ee.getCause()));
          continue;
        }
        //if error occurred, update error flags
        if (!"NO_ERROR".equals(err))
        {
          this.errExist = true;
          this.listErrMsgs.add(err);
        }
      }
    }
    catch (Exception ex)
    {
      // Failures are logged at debug level, mark the validation as failed and are reported.
      s_log.debug(ex);
      this.errExist = true;
      this.listErrMsgs.add(String.valueOf(ex));
    }
    // Runs on both the normal and the exception path, so the pool's threads are released after
    // every call to validate().
    executorService.shutdown();
  }
  
  public boolean isErrExist()
  {
    return errExist;
  }

  /**
   * List of target db validation issues.
   * 
   * @return error messages
   */
  public List<String> getListErrMsgs()
  {
    // Returns the live list, so it holds messages only after validate() has run, and repeated runs
    // append to it.
    return listErrMsgs;
  }
  
  /**
   * creates PropagateSQLGenerater object.
   */
  private PropagateSQLGenerater getPropagateGenSQLObject()
  {
    if(propagatePolicyModel == null)
    {
      return null;
    }
    PropagateSQLGenerater generateSqlObj = null;
    try
    {
      generateSqlObj = new PropagateSQLGenerater();
      ConnectionUtil connUtil = new ConnectionUtil();
      HashMap parameters = new HashMap();
      parameters.put("dvPoliciesList", this.propagatePolicyModel.getSelectedPolicyIds());                          

      EMConnection srcTargetConn;
      // Policy records are read from the source target named in the policy model, not from any
      // destination.
      srcTargetConn = connUtil.getTargetConnection(propagatePolicyModel.getTargetName(), propagatePolicyModel.getTargetType());

      generateSqlObj.populateRecords(srcTargetConn, parameters);
    }
    catch (SQLException e)
    {
      s_log.debug("Exception in getPropagateGenSQLObject for PropagatePolicyValidator -" + e);
      // A failed load yields null, so validate() continues and each destination receives a null
      // generator.
      generateSqlObj = null;
    }    
    
    return generateSqlObj;
  }
  
  /**
   * Validates the configuration and connection on a given destination db.
   * 
   * It stores passed destinatin db and security context detail.
   * 
   */
  class ValidateCallable implements Callable<String>
  {
    private PropagateDestinationDatabase destDb;
    private EMSecurityContext secContext;
    private PropagateSQLGenerater generateSqlObj;
    private boolean validateOnlyCreds;

    ValidateCallable(PropagateDestinationDatabase dDb, PropagateSQLGenerater generateSqlObj, boolean validateOnlyCreds)
    {
      this.destDb = dDb;
      //capture the caller's security context so the worker thread can use it.
      this.secContext = EMSecurityContext.getSecurityContext();
      this.generateSqlObj = generateSqlObj;
      this.validateOnlyCreds = validateOnlyCreds;  
    }
    
    /**
     * 
     * @return error message as per validation result.
     */
    @Override
    public String call() throws Exception
    {
      //setting context first.
      EMSecurityContext.setSecurityContext(secContext);
      //now destination db model will validate whether the configuration is correct or not and if required
      //will establish the connection.
      VALIDATE_ERR_CODE err = destDb.validate(generateSqlObj, validateOnlyCreds);
      //if error then creates the error message.
      if (!VALIDATE_ERR_CODE.NO_ERROR.equals(err))
      {
        ResourceBundle rscBundle =
          ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg",
                                   NLSUtil.getClientLocale());
        // The error code's name is used as the bundle key, so every VALIDATE_ERR_CODE value other
        // than NO_ERROR needs a matching entry or getString throws.
        String msgId = rscBundle.getString(err.toString());
        MessageFormat msgFormat = new MessageFormat(msgId);
        // The message pattern's {0} placeholder receives the destination database name.
        Object[] args = { destDb.getDatabaseName() };
        String msg = msgFormat.format (args);
        return msg;
      }
      return "NO_ERROR";
    }

  }

}
