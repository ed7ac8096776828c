/*
 * Resolves a software library internal path to a component URN string for a procedure function. It
 * reads up to three arguments (path, optional version, optional state) and asks the component
 * manager for the path's URN. It then scans every revision of that URN for one matching the state
 * and version filters, and returns the chosen revision's URN as a string, or null if none matched.
 * Provisioning and component errors are logged and rethrown as ProcedureException with the
 * original as cause.
 */
package oracle.sysman.emdrep.jobs.procedure.func;

import java.util.logging.Level;

import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFImplUtil;
import oracle.sysman.eml.ecm.hostpatch.PackageVersion;

public class GetURNFromInternalPath implements Function
{
  public Object execute(ExecutionContext eCtxt, Object[] args) throws ProcedureException
  {  
    if (args == null || args.length == 0)
    {
      eCtxt.writeToLog(Level.SEVERE, "Insufficient number of arguments");
      throw new ProcedureException("Insufficient number of arguments");
    }
    
    String   compPath       = null;
    String   compVer        = null;
    String   compStatusStr  = null;
    
    // The cases fall through: three or more arguments fill status, version and path; two fill
    // version and path; one fills only path. String.valueOf on a null argument yields the text
    // "null", not a null reference.
    switch (args.length)
    {
      default: /** We ignore extra arguments */ // fall through
      case 3:
        compStatusStr = String.valueOf(args[2]);     
      case 2:
        compVer       = String.valueOf(args[1]);
      case 1:
        compPath      = String.valueOf(args[0]);
        break;
    }
    
    Component retComp = null;
    
    try  
    {
      PAFImplUtil.setProvisioningContext(eCtxt);
      ComponentManager compMgr    = ComponentManagerFactory.getInstance().getComponentManager();

      // A null status string means no state filter was given, and the loop below then accepts only
      // ACTIVE or READY revisions.
      StateType compStatus = (compStatusStr == null) ? null : StateType.fromString(compStatusStr);

      URN   aURN = compMgr.getURNForInternalPath(compPath);     

      // An unresolved non-empty path is an error. A null or empty path with no URN skips both
      // branches, so the method returns null without throwing.
      if (aURN == null && !LangUtil.isEmpty(compPath))
      {
        String msg = "Unable to resolve URN for Software Library Entity with internal path: " + compPath;
        ProcedureException prcEx = new ProcedureException(msg);

        eCtxt.writeToLog(Level.SEVERE, msg, prcEx); 
        throw prcEx;
      }
      else if (aURN != null)
      {
        Component[] comps = compMgr.getAllRevisions(aURN);
        PackageVersion retCompVer = null;

        for (int i=0;i<comps.length;i++)
        {
          Component cmp = comps[i];

          // A revision qualifies if its state equals the requested state, or, when no state was
          // given, if it is ACTIVE or READY.
          if ((compStatus != null && compStatus == cmp.getStateType()) ||
             (compStatus == null && 
              (cmp.getStateType() == StateType.ACTIVE ||
               cmp.getStateType() == StateType.READY)))
          {
            String activeState = StateType.ACTIVE.toString();
            StateType activeStateType = StateType.fromString(activeState);

            // With a version given, only an exact string match is taken, and the last qualifying
            // match in the array wins. Without a version, the highest PackageVersion wins: for
            // ACTIVE revisions 1.0 and 1.2 with no filters, 1.2 is returned.
            if (compVer != null)
            {
              if (compVer.equals(cmp.getVersion()))                   
              {
                retComp = cmp;
                retCompVer = new PackageVersion(compVer);
              }
            }
            else
            {
              if (retComp == null)
              {
                retComp    = cmp;
                retCompVer = new PackageVersion(cmp.getVersion());
              }
              else
              {
                PackageVersion pkgVer = new PackageVersion(cmp.getVersion());

                // Only a strictly greater version replaces the current pick, so among equal
                // versions the earlier revision is kept.
                if (pkgVer.compareTo(retCompVer) > 0)
                {
                  retComp    = cmp;
                  retCompVer = pkgVer;
                }
              }
            }
          }
        }
      }
    }
    catch(PAFException e)
    {
      String msg = "Error getting URN for path: " + compPath;         
      ProcedureException prcEx = new ProcedureException(msg);  
      // The component-layer failure is kept as the cause. Only the message is logged, not the
      // stack trace.
      prcEx.initCause(e);
        
      eCtxt.writeToLog(Level.SEVERE, msg);
      throw prcEx; 
    }
    catch(ComponentException e)
    {
      String msg = "Error getting URN for path: " + compPath;
      ProcedureException prcEx = new ProcedureException(msg); 
      prcEx.initCause(e);

      eCtxt.writeToLog(Level.SEVERE, msg);
      throw prcEx;
    }

    // A null retComp means no revision passed the filters, or the URN could not be resolved for an
    // empty path.
    String val = (retComp == null) ? null : retComp.getUrn().toString();
    
    eCtxt.writeToLog(Level.INFO, "URN for path: " + compPath + " is: " + val);
    return val;
  }
}
