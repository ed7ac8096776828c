/*
 * Holds the form state of a file transfer step in the procedure editor: source and destination
 * target expressions, credential usages, paths, file names and an all-files flag. Both
 * constructors fill the source and destination choice lists once from the procedure's target lists
 * and from the current phase and its parent phase. The step-based constructor then loads the
 * step's stored values, saveUserInputs copies posted page values, and updateStep writes the state
 * back onto a step. Setting a selected target looks its expression up in allTargetLists, and that
 * resolved list drives which credential usages are offered and rendered, so the choices must be
 * built before any target is selected.
 */
package oracle.sysman.emdrep.jobs.procedure.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.job.procedure.Phase;
import oracle.sysman.emSDK.core.job.procedure.TargetListDef;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emdrep.jobs.procedure.impl.FileTransferStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.PhaseImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;
import oracle.sysman.emdrep.jobs.procedure.util.JCLUtil;

public class FileTransferStepBean
{

  /**
   * Holds a choice expression such as "${data.<name>}", "${target}" or "${target.parent}", not a
   * display name.
   */
  String selectedSourceTarget;
  String selectedDestTarget;
  /**
   * Resolved from allTargetLists whenever the source target is set; it is null for the placeholder
   * "" or for any expression with no matching choice.
   */
  TargetListDef sourceTargetList;
  TargetListDef destTargetList;
  String selectedSourceCred;
  String selectedDestCred;
  String sourcePath;
  String destPath;
  String sourceFile;
  String destFile;
  boolean allFiles;
  
  PhaseImpl phase = null;
  ProcedureImpl procedure = null;

  /**
   * Maps each choice expression to its target list; a repeated expression would replace the
   * earlier entry.
   */
  SortedMap<String, TargetListDef> allTargetLists = new TreeMap<String, TargetListDef>();
  List<Map> srcTargetChoices = new ArrayList<Map>();
  List<Map> destTargetChoices = new ArrayList<Map>();
  /**
   * Shared tail of both dropdowns; each of the source and destination lists is its own placeholder
   * entry followed by these.
   */
  List<Map> tgtChoices = new ArrayList<Map>();
  /**
   * Guards initTargetChoices so the choices are built only once; a second build would append every
   * entry again.
   */
  boolean initTargets = false;
  private static final String TGT_EXPRESSION = "tgtExpression";
  private static final String TGT_DISPLAY_NAME = "tgtDisplayName";

  /**
   * Used for a new step, so no values are selected: the strings stay null and allFiles stays
   * false.
   */
  public FileTransferStepBean(PhaseImpl phase, ProcedureImpl procedure, HttpServletRequest request)
  {
    this.procedure = procedure;
    this.phase = phase;
    initTargetChoices(request);
  }

  /**
   * Used to edit an existing step; the step's parent phase must be a PhaseImpl or the cast fails.
   */
  public FileTransferStepBean(FileTransferStepImpl step, HttpServletRequest request)
  {
    this.phase = (PhaseImpl)step.getParentPhase();
    this.procedure = step.getProcedure();
    initSelectedValues(step, request);
  }

  private void initSelectedValues(FileTransferStepImpl step, HttpServletRequest request)
  {    
    // Must run before the target setters below, otherwise allTargetLists is empty and both
    // resolved lists stay null.
    initTargetChoices(request);
    setSourcePath(step.getSourcePath());
    setSelectedSourceCred(step.getSourceCredUsage());
    setSelectedSourceTarget(step.getSourceTarget());
    setAllFiles(step.doTransferAllFiles());
    // With all files selected, any stored file names are replaced by "" so the form shows blank
    // fields.
    if (step.doTransferAllFiles())
    {
      setSourceFile("");
      setDestFile("");
    }
    else
    {
      setSourceFile(step.getSourceFilename());
      setDestFile(step.getDestinationFilename());
    }
    setDestPath(step.getDestinationPath());
    setSelectedDestCred(step.getDestinationCredUsage());
    setSelectedDestTarget(step.getDestinationTarget());
  }
    
  public void saveUserInputs(PageInfo pageInfo)
  {
    setSourcePath(PAUtil.getProperty(pageInfo, "sourceTargetPath"));
    setSelectedSourceCred(PAUtil.getProperty(pageInfo, "sourceCredUsage"));
    setSelectedSourceTarget(PAUtil.getProperty(pageInfo, "sourceTargetList"));
    
    setDestPath(PAUtil.getProperty(pageInfo, "destTargetPath"));
    setSelectedDestCred(PAUtil.getProperty(pageInfo, "destCredUsage"));
    setSelectedDestTarget(PAUtil.getProperty(pageInfo, "destinationTargetList"));
    
    // The checkbox decides whether the typed file names are kept; when it is checked they are
    // discarded.
    setAllFiles(PAUtil.getCheckboxPropertyAsBoolean(pageInfo, "allFiles"));   
    if (allFiles)
    {
      setSourceFile("");
      setDestFile("");
    }
    else
    {
      setSourceFile(PAUtil.getProperty(pageInfo, "sourceFile"));
      setDestFile(PAUtil.getProperty(pageInfo, "destFile"));      
    }
  }
  
  
  
  // Init once for easy access always.
  public void initTargetChoices(HttpServletRequest request)
  {
    if (initTargets)
    {
      return;
    }
    
    initTargetChoicesInternal(request);
    
    // The placeholder has an empty expression, which never appears in allTargetLists, so choosing
    // it leaves the resolved list null and its display name "".
    addTargetChoice(srcTargetChoices, PAUtil.getPAResourceString(request, "PA_SELECT_SOURCE_TGT_OPTION"), "");
    srcTargetChoices.addAll(tgtChoices);
    
    addTargetChoice(destTargetChoices, PAUtil.getPAResourceString(request, "PA_SELECT_DEST_TGT_OPTION"), "");
    destTargetChoices.addAll(tgtChoices);
    
    initTargets = true;
  }
    
  /**
   * Adds to tgtChoices in this order: procedure-level lists not used by the phase, then the phase
   * list, then the parent phase list. It has no guard of its own, so calling it outside
   * initTargetChoices appends duplicates. The procedure must not be null.
   */
  public void initTargetChoicesInternal(HttpServletRequest request)
  {
    Phase parentPhase = null;
    TargetListDef phaseTargetList = null;
    TargetListDef parentPhaseTargetList = null;
    Locale locale = NLSUtil.getClientLocale(request);

    if (phase != null)
    {
      phaseTargetList = phase.getTargetListDef();
      parentPhase = phase.getParentPhase();
      if (parentPhase != null)
      {
        // Calls getParentPhase again, which is expected to return the same parentPhase just
        // checked.
        parentPhaseTargetList = phase.getParentPhase().getTargetListDef();
      }      
    }
    
    for (TargetListDef tl : procedure.getTargetListDefs())
    {
      String tlName = tl.getName();
      
      /* If the current phase or its parent phase uses a target list T1 then T1
       * should not show up in the choice list for source or dest.
       */
       
      if (!isPhaseBuiltOnThisTargetList(tl, phaseTargetList, parentPhaseTargetList))
      {
        addTLasTargetChoice(PAUtil.getPAResourceString(request,  
                                                       "TOP_LEVEL_TARGET",
                                                       tl.getDisplayName().getString(locale)),
                            "${data." + tlName + "}",
                            tl);
      }
    }
    
    // The phase's own list is offered through the "${target}" expression rather than by its name.
    if (phaseTargetList != null)
    {
      addTLasTargetChoice(PAUtil.getPAResourceString(request,  
                                                     "PHASE_LEVEL_TARGET",
                                                     phase.getDisplayName().getString(locale)),
                          "${target}",
                          phaseTargetList);
    }
    
    if (parentPhaseTargetList != null)
    {
      addTLasTargetChoice(PAUtil.getPAResourceString(request,  
                                                     "PARENT_PHASE_LEVEL_TARGET",
                                                     parentPhase.getDisplayName().getString(locale)),
                          "${target.parent}",
                          parentPhaseTargetList);      
    }
  }
  
  // Common check to see if the file transfer phase is being added or modified within the scope of
  // this target list. Return true if the target list is built ON the phase/parent phase target list
  // false otherwise
  private boolean isPhaseBuiltOnThisTargetList(TargetListDef tl, 
                                               TargetListDef phaseTargetList, 
                                               TargetListDef parentPhaseTargetList)
  { 
    // Target lists are matched by name, not by object identity.
    if (phaseTargetList != null &&
        tl.getName().equals(phaseTargetList.getName()))
    { 
      return true;
    }
    
    if (parentPhaseTargetList != null &&
        tl.getName().equals(parentPhaseTargetList.getName()))
    {     
      return true;
    }
    
    return false;
  }
  
  
  private void addTLasTargetChoice(String displayName, String expression, TargetListDef targetList)
  { 
    addTargetChoice(tgtChoices, displayName, expression);
    // Records the expression so that a later selection of it can be resolved back to this list.
    allTargetLists.put(expression, targetList);
  }
  
   /**
    * The source file name is only demanded when individual files are transferred.
    */
   public String getSourceFileRequired()
   {
    return allFiles? "no" :"uiOnly";
   }
    
  private void addTargetChoice(List<Map> targetChoices, String displayName, String expression)
  {
    // Each choice is a two-key map, read by the page and by getSelectedTargetDisplayName.
    Map<String,String> targetChoice = new HashMap<String, String>();
    targetChoice.put(TGT_DISPLAY_NAME, displayName);
    targetChoice.put(TGT_EXPRESSION, expression);
    targetChoices.add(targetChoice);
  }

  public void updateStep(FileTransferStepImpl ftStep)
  {
    ftStep.setTransferAllFiles(allFiles);
    
    ftStep.setSourceTarget(selectedSourceTarget);
    ftStep.setSourceCredUsage(selectedSourceCred);
    ftStep.setSourcePath(sourcePath);
    ftStep.setSourceFilename(sourceFile);
    
    ftStep.setDestinationTarget(selectedDestTarget);
    ftStep.setDestinationCredUsage(selectedDestCred);
    ftStep.setDestinationPath(destPath);
  
    // A blank destination file name defaults to the source name, e.g. sourceFile "a.log" with
    // destFile "" stores "a.log". With all files selected, the destination file name on the step
    // is left as it was.
    if (!allFiles && JCLUtil.isEmpty(destFile))
    {
      ftStep.setDestinationFilename(sourceFile);
    }
    else if (!allFiles && !JCLUtil.isEmpty(destFile))
    {
      ftStep.setDestinationFilename(destFile);
    }    
  }

  public List<Map> getSourceTargetChoices()
  {
    return srcTargetChoices;
  }
     


  
  public List<Map> getSourceCredUsageChoices()
  {
    return PAUtil.getCredUsageOptions(sourceTargetList);
  }
  
  public boolean isRenderSourceCredUsage()
  {
    // Rendered only when a list is resolved and it defines at least one credential usage.
    return (sourceTargetList != null && sourceTargetList.getCredentialUsageDefs().size() > 0);
  }

  public List<Map> getDestinationTargetChoices()
  {
    return destTargetChoices;
  }
  
  public void setSelectedSourceTarget(String p_selectedSourceTarget)
  {
    selectedSourceTarget = p_selectedSourceTarget;
    // We'll set select the matching target from the list above. If its not in the list, tough luck
    sourceTargetList = allTargetLists.get(selectedSourceTarget);    
  }
  
  public String getSelectedSourceTarget()
  {
    return selectedSourceTarget;
  }

  // The dropdown has displayName corresponding to each expression. 
  // Need to know the display name corresponding to the expression
  public String getSelectedSourceTargetDisplayName()
  {
    return getSelectedTargetDisplayName(srcTargetChoices, selectedSourceTarget);
  }

  public void setSelectedDestTarget(String p_selectedDestTarget)
  {
    selectedDestTarget = p_selectedDestTarget;
    // We'll set select the matching target from the list above. If its not in the list, tough luck
    
    destTargetList = allTargetLists.get(selectedDestTarget);
  }
  
  public String getSelectedDestTargetDisplayName()
  {
    return getSelectedTargetDisplayName(destTargetChoices, selectedDestTarget);
  }  
  
  /**
   * Searches the choices for the entry whose expression equals the selection, e.g. "${target}"
   * gives the phase-level label. An empty selection or an expression with no match gives "".
   */
  private String getSelectedTargetDisplayName(List<Map> targetChoices, String selectedTarget)
  {
    if (JCLUtil.isEmpty(selectedTarget))
    {
      return "";
    }
    
    for (Map targetChoice : targetChoices)
    {
      if (targetChoice.get(TGT_EXPRESSION).equals(selectedTarget))
      {
        return (String)targetChoice.get(TGT_DISPLAY_NAME);
      }
    }
    return "";
  }
  public String getSelectedDestTarget()
  {
    return selectedDestTarget;
  }
  
  public List<Map> getDestCredUsageChoices()
  {
    return PAUtil.getCredUsageOptions(destTargetList);
  }
  
  public boolean isRenderDestCredUsage()
  {
    return (destTargetList != null && destTargetList.getCredentialUsageDefs().size() > 0);
  }

  
  
  public void setSelectedSourceCred(String p_selectedSourceCred)
  {
    selectedSourceCred = p_selectedSourceCred;
  }
  
  public String getSelectedSourceCred()
  {
    return selectedSourceCred;
  }

  public String getSelectedSourceCredDisplayName()
  {
    // The name is found among the usages of the currently resolved source list, so the source
    // target must be set first.
    return PAUtil.getCredUsageDisplayName(getSourceCredUsageChoices(), selectedSourceCred);
  }
    
  public void setSelectedDestCred(String p_selectedDestCred)
  {
    selectedDestCred = p_selectedDestCred;
  }
  
  public String getSelectedDestCred()
  {
    return selectedDestCred;
  }
  
  public String getSelectedDestCredDisplayName()
  {
    return PAUtil.getCredUsageDisplayName(getDestCredUsageChoices(), selectedDestCred);
  }
  
  
  public void setSourcePath(String p_sourcePath)
  {
    sourcePath = p_sourcePath;
  }
  
  public String getSourcePath()
  {
    return sourcePath;
  }
  
  public void setDestPath(String p_destPath)
  {
    destPath = p_destPath;
  }
  
  public String getDestPath()
  {
    return destPath;
  }

  public String getSourceFile()
  {
    return sourceFile;
  }
  
  public void setSourceFile(String srcFile)
  {
    sourceFile = srcFile;
  }
  
  public String getDestFile()
  {
    return destFile;
  }
  
  public void setDestFile(String destFile)
  {
    this.destFile = destFile;
  }
  
  public boolean isAllFiles()
  {
    return allFiles;
  }

  public void setAllFiles(boolean allFiles)
  {
    this.allFiles = allFiles;
  }
  
  
  
  

}
