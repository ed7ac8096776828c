/*
 * Relocation runs as a fixed sequence against one repository connection. It finds the target's
 * current agent, asks SetAgentStandBy whether the move is permitted, compares clock skew between
 * the two agents, loads the target, merges the changed parameters into its properties, and hands
 * it to RelocateTarget.relocateTargetCreate. The first failing step builds a single error row, a
 * String array starting with a message key followed by its arguments, and returns it translated by
 * RelocateTargetUtils.getClientLocaleErrors; later steps do not run. The force flag only lifts the
 * skew check.
 */
package oracle.sysman.emdrep.target.relocate;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.Vector;

import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emdrep.target.TargetUtil;
import oracle.sysman.eml.mntr.util.EMDLocator;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Runs the checks for moving one target to destAgent, applies the changed properties, and then
 * relocates it. Returns localized error rows, or null on success.
 */
public class RelocateTargetDispatch
{
   /**
    * A parameter name ending in this suffix marks its value for encryption; the suffix is cut off
    * before the property is set, so prop__NeedEnc becomes prop.
    */
   public static final String NEED_ENC_SUFFIX = "__NeedEnc";
    public static final int NEED_ENC_SUFLEN = NEED_ENC_SUFFIX.length();
  
  protected static final Logger s_log = LogManager.getLogger(RelocateTargetDispatch.class);
  /**
   * Resolved once when the class loads and appended to the message of several error rows.
   */
  private static String logLocation =RelocateTargetUtils.getLogLocation(RelocateTargetDispatch.s_log);


  public Vector relocateTargetDispatch(String destAgent,String targetName,String targetType, boolean force,String[] changedParams,Connection conn,String userName)
  {
    String srcAgent = null;
    long[] skewDet = null;
    // Error rows are translated with the JVM default locale.
    Locale locale = Locale.getDefault();
    boolean doForceRel = false;
    Vector<String[]> relocateErrors = null;
    Vector relocateErrorsInClientLocale = null;
      String destAgentUrl = EMDLocator.locateEMD(conn, destAgent, "oracle_emd");
      SetAgentStandBy stdby = new SetAgentStandBy();
      RelocateTarget relocation = new RelocateTarget();

    if(force) 
      doForceRel = true;

    // When either the name or the type is null, the agent lookup is skipped and srcAgent stays
    // null for the later checks.
    if (( targetName != null ) && (targetType!=null))
    {
      try
      {
     srcAgent = TargetUtil.getAgentNameForTarget(targetName,targetType,conn);        
      }// try
            catch (SQLException se)
            {
        // Row layout is key, target name, type, source agent, destination agent, message with log
        // location, and the SQL error code as text; srcAgent is still null here because the lookup
        // failed.
        String[] rscComps = new String[] {"RELOCATE_ELIGIBILITY_ERR",targetName,targetType,srcAgent,destAgent,se.getMessage()+"\n For further detials refer to oms logs at: "+logLocation,(new Integer(se.getErrorCode())).toString()};        
        relocateErrors = new Vector<String[]>();
        relocateErrors.addElement(rscComps);
        s_log.error("Cant determine monitoring agent for  "+targetName+":" + targetType+" from "+srcAgent+" to "+destAgent+" due to "+se.getErrorCode()+":"+se.getMessage());		
        relocateErrorsInClientLocale = RelocateTargetUtils.getClientLocaleErrors(relocateErrors, locale);
        return relocateErrorsInClientLocale;
                    
            }// catch
    }
 
    try
    {
      // Any exception from the standby check, checked or unchecked, is reported as
      // NOT_PERMITTED_ERR with error code 0.
      stdby.checkToRelocate(destAgent,targetName,targetType,conn);
    }
    catch(Exception se)
    {
        String[] rscComps = new String[] {"NOT_PERMITTED_ERR",targetName,targetType,srcAgent,destAgent,se.getMessage()+"\n For further detials refer to oms logs at: "+logLocation,"0"};        
         relocateErrors = new Vector<String[]>();
        relocateErrors.addElement(rscComps);
       s_log.error("Not permitted to move "+targetName+":"+targetType+" from "+srcAgent+" to "+destAgent+" due to: "+se.getMessage());		
        relocateErrorsInClientLocale = RelocateTargetUtils.getClientLocaleErrors(relocateErrors, locale);
        return relocateErrorsInClientLocale;       
    }

    skewDet = TargetUtil.checkTimeSkewSrcDest(srcAgent, destAgent, conn);
    // skewDet[0] is the measured skew and skewDet[1] the allowed limit, both in seconds. For
    // example, 400 against 300 fails unless force is set, while 300 against 300 passes because the
    // test is strictly greater.
    if (skewDet[0] > skewDet[1] && !(doForceRel))
    {
       String[] rscComps = new String[] { "TIME_SKEW_ERR", String.valueOf(skewDet[0]),String.valueOf(skewDet[1]),srcAgent, destAgent,"TIME_SKEW_ERR"};
      relocateErrors = new Vector<String[]>();
      relocateErrors.addElement(rscComps);
      s_log.error("Timeskew between source and destination agents is " + skewDet[0]+" seconds.\nThis is more than allowed limit of "+skewDet[1]+
            " seconds.\nPlease correct the timeskew between agents before relocate. To force relocate with current timeskew, use -ignoreTimeSkew=yes. Force relocation can lead to loss of availability monitoring." );
      relocateErrorsInClientLocale = RelocateTargetUtils.getClientLocaleErrors(relocateErrors, locale);
      return relocateErrorsInClientLocale;
    }

    TargetInstance tgt=null;

    try
    {
      tgt = TargetUtil.getTargetInstance(conn,targetName,targetType,null,null);
    }
    catch (SQLException se)
    {
      // This row carries only the key, name and type, with the key repeated as its last element.
      String[] rscComps = new String[] {"NO_SUCH_TARGET_ERR",targetName, targetType, "NO_SUCH_TARGET_ERR" };
       relocateErrors = new Vector<String[]>();
      relocateErrors.addElement(rscComps);
      s_log.error("Target "+targetName+":"+targetType+" not found at "+destAgentUrl);
      relocateErrorsInClientLocale = RelocateTargetUtils.getClientLocaleErrors(relocateErrors, locale);
      return relocateErrorsInClientLocale;       
    }

    // apply the changed "name##value" parameters as target properties
    int numParams = changedParams != null ? changedParams.length : 0;
    for (int cpiter=0; cpiter<numParams; ++cpiter)
    {
      String cparam = changedParams[cpiter];
      // Entries without ## are skipped; since . does not match line terminators, an entry holding
      // a newline is skipped as well.
      if (cparam.matches("^.*##.*$") == false)
      {
        continue;
      }

      // The limit of 2 splits at the first ## only, so a##b##c gives name a and value b##c.
      String[] nv = cparam.split("##", 2);
      if (nv == null || nv.length != 2)
        continue;

      String name = nv[0];
      boolean encrypt = false;
        if (name.endsWith(NEED_ENC_SUFFIX) == true)
      {
        encrypt = true;
          name = name.substring(0, name.length() - NEED_ENC_SUFLEN);
      }

      String value = nv[1];
      TargetProperty prop = new TargetProperty(name, value);
      prop.setEncrypted(encrypt);
      // The change is made to the in-memory target loaded above, which is what
      // relocateTargetCreate receives.
      tgt.getProperties().setProperty(prop);
    }
	
    TargetInstance[] tgtis = new TargetInstance[1];
    tgtis[0] = tgt;
    
    try
    {

      // A null result from relocateTargetCreate means success and leads to the final null return;
      // otherwise its rows are translated below.
      relocateErrors = relocation.relocateTargetCreate(tgtis, userName, srcAgent, destAgent, conn, locale);
    }
    catch (SQLException sqle)
    {
          s_log.error("SQLException " + sqle.getMessage() );
            // A SQL or communication failure is returned as an error row.
            String[] rscComps = new String[] {"RELOCATE_ELIGIBILITY_ERR",targetName,targetType,srcAgent,destAgent,sqle.getMessage()+"\n For further detials refer to oms logs at: "+logLocation,(new Integer(sqle.getErrorCode())).toString()};
            relocateErrors = new Vector<String[]>();
            relocateErrors.addElement(rscComps);
            return RelocateTargetUtils.getClientLocaleErrors(relocateErrors, locale);
    }
    catch (CommException comme)
    {
        // A communication failure gets the same key as a SQL failure, but with error code 0.
        s_log.error("comme " + comme.getMessage() );
        String[] rscComps = new String[] {"RELOCATE_ELIGIBILITY_ERR",targetName,targetType,srcAgent,destAgent,comme.getMessage()+"\n For further detials refer to oms logs at: "+logLocation,"0"};
        relocateErrors = new Vector<String[]>();
        relocateErrors.addElement(rscComps);
        return RelocateTargetUtils.getClientLocaleErrors(relocateErrors, locale);
    }

    if (relocateErrors != null)
    {
      relocateErrorsInClientLocale = RelocateTargetUtils.getClientLocaleErrors(relocateErrors, locale);
      return relocateErrorsInClientLocale;
    }
    else
    {
      return null;
    }
  }
}
