/*
 * Client-side proxy for the OCheck application module. Each interface method packs its arguments
 * with a matching array of type-name strings and hands them to riInvokeExportedMethod under the
 * method's name, then casts the returned Object to the declared type. getMextAM is the one method
 * that does not forward: it looks up a nested module locally. The class keeps no state of its own,
 * and the overloads of updateOCheckForTargets and undeployOCheckForTargets differ only in the
 * type-name strings they send.
 */
package oracle.sysman.core.ocheck.uimodel.applicationModule.client;

import java.util.ArrayList;
import java.util.List;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.jbo.domain.Number;
import oracle.sysman.core.ocheck.uimodel.applicationModule.common.OCheckAM;
import oracle.sysman.core.ocheck.uimodel.util.DiagCheckEntry;
import oracle.sysman.core.ocheck.uimodel.util.DiagCheckExclude;
import oracle.sysman.core.ocheck.uimodel.util.OCheckDeployStatus;
import oracle.sysman.core.ocheck.uimodel.util.OCheckTargetID;
import oracle.sysman.emSDK.core.mext.model.applicationModule.common.MextAM;
import oracle.sysman.emSDK.core.mext.model.util.MextTargetID;

/**
 * This is the ApplicationModule client implementation of
 * the OCheckAM interface. It makes remote calls to the
 * actual implementation when the methods are invoked.
 */
public class OCheckAMClient extends ApplicationModuleImpl implements OCheckAM
  {
    /**
     * No-argument constructor with no fields to set up; all initialisation is left to the
     * superclass.
     */
    public OCheckAMClient()
    {
        super();
    }

    public void testupdateocheck() 
    {  
      // Both arrays are null, so the remote method is named with no parameter types and receives
      // no arguments; any result is discarded.
      riInvokeExportedMethod(this, "testupdateocheck", null, null);
    }

    /**
     * Four-argument form not listed in OCheckAM; it sends the raw "java.util.ArrayList" type name,
     * and the argument order must match the four type strings one for one.
     */
    public Number updateOCheckForTargets(String  targetType, ArrayList   targetIDs, 
                                         String  jobName, String jobDesc) 
    {  
      Object _ret = 
        riInvokeExportedMethod(this, "updateOCheckForTargets", new String[] 
                               {"java.lang.String", "java.util.ArrayList", 
                                "java.lang.String", "java.lang.String"
      }

      , new Object[] 
        {targetType, targetIDs, jobName, jobDesc
      }

      );
      // A null result passes through the cast; a non-Number result throws ClassCastException here
      // rather than in the caller.
      return ((Number)_ret); 
    } 

  public MextAM getMextAM()
  {
      // Resolves the nested module by its instance name "MextAM" instead of calling the remote
      // side, and the cast fails if the module found under that name is not a MextAM.
      return (MextAM) this.findApplicationModule("MextAM");
  }

  @Override
  public List<OCheckDeployStatus> getDiagcheckDeployStatus(List<String> targetTypeList)
  {  
    // The type name includes the generic parameter as literal text, so it must match the spelling
    // the remote side expects character for character.
    Object _ret = 
      riInvokeExportedMethod(this, "getDiagcheckDeployStatus", new String[] 
        {
          "java.util.List<java.lang.String>"
        }
        , new Object[]
        {
          targetTypeList
        }
        );
    // Raw, unchecked cast: element types are not checked here, so a wrong element type only fails
    // later when a caller reads an element as OCheckDeployStatus.
    return ((List)_ret); 
  } 

  @Override
  public Number updateOCheckForTargets(String targetType, ArrayList<MextTargetID> targetList) 
  {  
    // The generic ArrayList<MextTargetID> type string is what tells this call apart from the raw
    // List overload further down, which sends the same method name.
    Object _ret = 
      riInvokeExportedMethod(this, "updateOCheckForTargets", new String[] 
        {
          "java.lang.String",
          "java.util.ArrayList<oracle.sysman.emSDK.core.mext.model.util.MextTargetID>"
        }
        , new Object[]
        {
          targetType,
          targetList
        }
        );
    return ((Number)_ret); 
  } 

  @Override
  public List<OCheckTargetID> getDiagcheckOlderTgtList(String targetType)
  {  
    // The three target-list queries share this shape and differ only in the exported method name;
    // each returns the remote list unchecked.
    Object _ret = 
      riInvokeExportedMethod(this, "getDiagcheckOlderTgtList", new String[] 
        {
          "java.lang.String"
        }
        , new Object[] 
        {targetType
        }
        );
    return ((List)_ret);  
  } 

  @Override
  public List<OCheckTargetID> getDiagcheckMissingTgtList(String targetType)
  {  
    // Same request as the older-target query except for the method name, so a typo in the name
    // string sends the call to a different remote method.
    Object _ret = 
      riInvokeExportedMethod(this, "getDiagcheckMissingTgtList", new String[] 
        {
          "java.lang.String"
        }
        , new Object[] 
        {targetType
        }
        );
    return ((List)_ret);  
  } 

  @Override
  public List<OCheckTargetID> getDiagcheckCurrentTgtList(String targetType)
  {  
    // Returns the remote result as is; a null result reaches the caller as null.
    Object _ret = 
      riInvokeExportedMethod(this, "getDiagcheckCurrentTgtList", new String[] 
        {
          "java.lang.String"
        }
        , new Object[] 
        {targetType
        }
        );
    return ((List)_ret);  
  } 


  @Override
  public void undeployOCheckForTargets(String targetType, ArrayList<MextTargetID> targetList)
  {  
    // No result is read, so a failure can only reach the caller as an exception thrown by the
    // forwarded call.
    riInvokeExportedMethod(this, "undeployOCheckForTargets", new String[] 
        {
          "java.lang.String",
          "java.util.ArrayList<oracle.sysman.emSDK.core.mext.model.util.MextTargetID>"
        }
        , new Object[] 
        {targetType, targetList
        }
        );
  } 

  @Override
  public Number updateOCheckForTargets(String targetType, List targetList) 
  {  
    // Raw List overload: Java picks it only when the argument's static type is not
    // ArrayList<MextTargetID>; a LinkedList, for example, ends up here.
    Object _ret = 
      riInvokeExportedMethod(this, "updateOCheckForTargets", new String[] 
                               {
                                 "java.lang.String",
                                 "java.util.List"
      }, new Object[] 
        {
          targetType,
          targetList
        });
    return ((Number)_ret); 
  } 


  @Override
  public void undeployOCheckForTargets(String targetType, List targetList)
  {  
    // Mirrors the raw List update overload, sending "java.util.List" so the remote call names the
    // List signature.
    riInvokeExportedMethod(this, "undeployOCheckForTargets", new String[] 
        {
          "java.lang.String",
          "java.util.List"
        }
        , new Object[] 
        {targetType, targetList
        }
        );
  } 

    /**
    * Stores an exclusion
    */
    @Override
    public void storeDiagExclusion(String targetType, String exclusionName,
                                   String groups,
                                   String checks)
    {
        // Groups and checks travel as single strings, not lists, so any splitting of them happens
        // outside this method.
        riInvokeExportedMethod(this, "storeDiagExclusion",
                               new String[]{"java.lang.String",
                                            "java.lang.String",
                                            "java.lang.String",
                                            "java.lang.String"},
                               new Object[]{targetType, exclusionName,
                                            groups, checks});
    }

    /**
     * Gets the diagnostic check exclusion with the specified name
     */
    @Override
    public DiagCheckExclude getDiagcheckExclude(String targetType, String name)
    {  
      Object _ret = 
        riInvokeExportedMethod(this, "getDiagcheckExclude", new String[]
          {
            "java.lang.String",
            "java.lang.String"
          }
          , new Object[] 
          {
            targetType,
            name
          }
          );
      // Null passes through the cast unchanged, so a caller must check for it before reading
      // fields.
      return (DiagCheckExclude)_ret;
    } 

    /**
     * Gets the diagnostic check exclusions for the specified target type
     */
    @Override
    public List<DiagCheckExclude> getDiagcheckExclusions(String targetType)
    {  
      Object _ret = 
        riInvokeExportedMethod(this, "getDiagcheckExclusions", new String[]
          {
            "java.lang.String"
          }
          , new Object[] 
          {
            targetType
          }
          );
      return (List)_ret;
    } 

    /**
     * Lists the diagnostic checks for the specified target type
     */
    @Override
    public List<DiagCheckEntry> listDiagCheckEntries(String targetType)
    {
      // Same exported name as the two-argument overload below; only the length of the type array
      // distinguishes the two calls.
      Object _ret = 
        riInvokeExportedMethod(this, "listDiagCheckEntries", new String[]
          {
            "java.lang.String"
          }
          , new Object[] 
          {
            targetType
          }
          );
      return (List)_ret;        
    }

    /**
     * Lists the diagnostic checks for the specified target type
     * and specified version
     */
    @Override
    public List<DiagCheckEntry> listDiagCheckEntries(String targetType, String version)
    {
      // Version is sent as a String, so an integer version such as 3 must be passed as "3".
      Object _ret = 
        riInvokeExportedMethod(this, "listDiagCheckEntries", new String[]
          {
            "java.lang.String",
            "java.lang.String"
          }
          , new Object[] 
          {
            targetType, version
          }
          );
      return (List)_ret;        
    }

    /**
     * Registers the diagnostic checks for the specified target type
     * and specified version
     */
    @Override
    public void registerDiagCheckEntries(String targetType, String version, List<DiagCheckEntry> diagChecks)
    {
      // The list is sent as one argument under a generic type string that matches the declared
      // List<DiagCheckEntry> parameter.
      riInvokeExportedMethod(this, "registerDiagCheckEntries", new String[]
          {
            "java.lang.String",
            "java.lang.String",
            "java.util.List<oracle.sysman.core.ocheck.uimodel.util.DiagCheckEntry>"
          }
          , new Object[] 
          {
            targetType, version, diagChecks
          }
          );
    }
    /**
     * Sets the targets that the diagcheck exclusion is selected for
     */
    @Override
    public void setDiagExclSelections(String targetType, String exclusion,
                                      List<String> selections)
    {
      // Selections go out as a List<String> under the same exclusion name used by
      // storeDiagExclusion.
      riInvokeExportedMethod(this, "setDiagExclSelections", new String[]
          {
            "java.lang.String",
            "java.lang.String",
            "java.util.List<java.lang.String>"
          }
          , new Object[] 
          {
            targetType, exclusion, selections  
          }
          );  
    }

    /**
     * Lists the targets using the specified diagcheck exclusion
     */
    @Override
    public List<String> getTargetsUsingExclude(String targetType, String exclName)
    {
      Object _ret = 
        riInvokeExportedMethod(this, "getTargetsUsingExclude", new String[]
          {
            "java.lang.String",
            "java.lang.String"
          }
          , new Object[] 
          {
            targetType, exclName
          }
          );
      // Unchecked generic cast; the compiler cannot verify that the elements are Strings.
      return (List<String>)_ret;  
    }
  }
