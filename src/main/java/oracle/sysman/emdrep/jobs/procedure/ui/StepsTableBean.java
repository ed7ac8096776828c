/*
 * Builds the tree model behind a procedure's steps table and applies edits from that table to the
 * procedure. Each call fetches the current procedure and locale from the wrapped ProcedureBean.
 * The constructor works out once which block types the procedure contains and builds the block
 * choices from them. getTreeDataFromProcedure makes a root node for the procedure and calls
 * createStepNode recursively for the steps of one block. Each node carries the attribute keys the
 * table reads: status image, style, error handling, links and change status. setErrorMode and
 * insertNewStep change the procedure, and getProcedureChanges and getStepChanges turn recorded
 * changes into localized messages.
 */
package oracle.sysman.emdrep.jobs.procedure.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.tree.SimpleTreeData;
import oracle.sysman.emSDK.core.job.cred.CredentialBindingDef;
import oracle.sysman.emSDK.core.job.cred.CredentialUsageDef;
import oracle.sysman.emSDK.core.job.procedure.BlockType;
import oracle.sysman.emSDK.core.job.procedure.Phase;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureStep;
import oracle.sysman.emSDK.core.job.procedure.Step;
import oracle.sysman.emSDK.core.job.procedure.StepType;
import oracle.sysman.emSDK.core.job.procedure.TargetListDef;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emdrep.jobs.procedure.impl.FileTransferStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ManualStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.PhaseImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.StepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.policy.Action;
import oracle.sysman.emdrep.jobs.procedure.impl.policy.ActionPolicy;
import oracle.sysman.emdrep.jobs.procedure.ui.intg.ProvisioningAdvisorIntegration;
import oracle.sysman.emdrep.jobs.procedure.ui.resource.PAResourceBundle;
import oracle.sysman.emdrep.jobs.procedure.ui.types.ErrorHandlingModeUI;
import oracle.sysman.emdrep.jobs.procedure.ui.types.StepTypeUI;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;

public class StepsTableBean
{

  private ProcedureBean m_procBean;

  private static final String BLOCK_NAME = "blockName";
  private static final String BLOCK_TEXT = "blockText";

  /**
   * Holds one map per block present, with keys blockName and blockText, in the same order as
   * m_blocks, which follows BlockType.values().
   */
  List<Map> m_blockOptions = null;
  List<BlockType> m_blocks = null;
  /**
   * Starts as MAIN whether or not the procedure has a MAIN block.
   */
  private String m_selectedBlock = BlockType.MAIN.toString();


  private static final String STATUS_DISABLED_IMAGE = "/em/images/criticalind_status.gif";
  private static final String STATUS_ENABLED_IMAGE  = "/em/images/okind_status.gif";

  private static final String DISABLED_STYLE = "OraFieldTextDisabled";
  private static final String ENABLED_STYLE  = "OraDataText";

  private static final String PROCEDURE_GUID = "guid";




  /**
   * Constructor
   */
  public StepsTableBean(ProcedureBean procBean)
  { 
    m_procBean = procBean;
    // Blocks are computed only here, so this bean keeps a snapshot of the blocks the procedure had
    // when it was created.
    initBlocks();
  }

  private ProcedureImpl getProcedure()
  {
    return m_procBean.getProcedure();
  }

  private Locale getLocale()
  {
    return m_procBean.getLocale();
  }

  /**
   * Keeps only the block types the procedure reports having, then builds the choices from them,
   * pairing each block's name with its display name in the bean's locale.
   */
  private void initBlocks()
  {
    m_blocks = new ArrayList<BlockType>();
    for( BlockType block : BlockType.values())
    {  
      if (getProcedure().hasBlockType(block))
        m_blocks.add(block);      
    }
 
    m_blockOptions = new ArrayList<Map>();
    Map<String, String> blockKeys = null;
    for( BlockType block: m_blocks)
    {
      blockKeys=  new HashMap<String, String>();
      blockKeys.put(BLOCK_NAME, block.toString());
      blockKeys.put(BLOCK_TEXT, block.getDisplayName(getLocale()));
      m_blockOptions.add(blockKeys);
    }   
  
  }

  public List<Map> getBlockOptions()
  {
    return m_blockOptions;
  }
 
  public boolean isHavingCleanUpBlocks()
  {
    // True if the procedure has either of the two cleanup blocks.
    return m_blocks.contains(BlockType.CLEANUP_ALL) || m_blocks.contains(BlockType.CLEANUP_FAILED);
 
  }

  public void setSelectedBlock(String selectedBlock)
  {
    m_selectedBlock = selectedBlock;
  }

  public String getSelectedBlock()
  {
    return m_selectedBlock;
  }

  /**
  * Sets the Error handling mode of this object
  * @param guid The guid of the step or procedure
  * @param mode the mode to set
  */
  public void setErrorMode(String guid, String mode)
  {

    // The procedure's own GUID is checked first, so a null guid throws here; a guid that matches
    // neither the procedure nor any step changes nothing.
    if(guid.equals(getProcedure().getGUID()))
    {
      // The changed flag is set only for a non-null mode that differs from the current one, but
      // the attribute is written in every case, null included.
      if (mode!=null && !mode.equals(getProcedure().getErrorMode().toString()))
        m_procBean.setIsChanged();
      getProcedure().setAttributeValue("errorMode", mode);
    }
    else
    {
      StepImpl step = getProcedure().getStep(guid);
      if (step != null)
      {
        // Null or "inherit" clears the step's own mode. For example, a step holding some mode that
        // receives "inherit" is marked changed and its errorMode is set to null.
        if (mode != null && !mode.equals("inherit"))
        {
          if (step.getErrorMode() == null || !mode.equals(step.getErrorMode().toString()))
            m_procBean.setIsChanged();
 
          step.setAttributeValue("errorMode", mode);
        }
        else
        {
          if (step.getErrorMode() != null) 
            m_procBean.setIsChanged();

          step.setAttributeValue("errorMode", null);
        }
      }
    }
  }

/**
   * Returns a SimpleTreeData object that represents the nested childern of this object
   * @param pageInfo The PageInfo object for the current request. 
   * @return SimpleTreeData object that represents the nested childern of this object
   */
  public SimpleTreeData getTreeDataFromProcedure(PageInfo pageInfo, boolean showLinks, boolean edit, BlockType blockType)
  {
    // With no procedure loaded, an empty tree is returned.
    if (getProcedure() == null )
      return new SimpleTreeData ();
    
    HttpServletRequest request = pageInfo.getServletRequest();


    SimpleTreeData node =  new SimpleTreeData();
    node.setText(getTranslatedName());
    node.setDescription(getTranslatedDescription());

    // The root is marked disabled whenever the procedure has at least one element.
    if (getProcedure().getElements().iterator().hasNext())
      node.put("disabled", Boolean.TRUE);

    if (getProcedure().isModified())
      node.put("changeStatus", PAUtil.getResourceString(request,
                              PAResourceBundle.class,
                              "STEP_CHANGES_MODIFIED"));
    else
      node.put("changeStatus", "");

    // Only a modified procedure gets a popup function for its change details; otherwise the link
    // is disabled.
    if(getProcedure().isModified())
    {
      node.put("infoFunction", getChangeInfoFunction(getProcedure().getGUID(), pageInfo));
      node.put("disableLink", Boolean.FALSE);
    }
    else
      node.put("disableLink", Boolean.TRUE);

    // The node text uses the bean's locale, while stepName and description use the request's
    // locale.
    node.put("stepName", getTranslatedName(request.getLocale()));
      node.put("style",  ENABLED_STYLE);
      node.put("nameImageRendered", false );
      node.put("errorHandlingColumnChoiceDisabled", false );

    node.put("description", getTranslatedDescription(request.getLocale()));
    node.put("guid", getProcedure().getGUID());
    node.put("deleteable", Boolean.FALSE);
    node.put("enabled", Boolean.TRUE);
    node.put("status_img", "/em/images/okind_status.gif" );
    // The procedure's own error mode is the context for its display key; step nodes use their
    // parent's run-time mode instead.
    String modeKey = ErrorHandlingModeUI.fromErrorMode(getProcedure().getErrorMode());
    String result = ErrorHandlingModeUI.getDisplayNameKey(modeKey, getProcedure().getErrorMode());
    node.put("errorHandling", PAUtil.getResourceString(request,
                              PAResourceBundle.class,
                              result));

    node.put("errorHandlingChoices",ErrorHandlingModeUI.PROCEDURE_CHOICES);

    if(blockType == null)
      blockType = BlockType.MAIN;

    // Top-level steps of the chosen block start with the parent enabled; createStepNode carries
    // the enabled state down the subtree.
    List<Step> steps = getProcedure().getSteps(blockType, false, true);
    for(Step step: steps)
    {
      SimpleTreeData stepNode = createStepNode(pageInfo, (StepImpl)step, showLinks, edit, true);
      node.addChild(stepNode);
    }
    node.setExpandable("expanded");
    return node;
  }

  /**
   * Builds one node and, for a phase, its whole subtree. A step renders as enabled only if it and
   * every ancestor are enabled, because isParentEnabled is combined with the step's own flag at
   * each level.
   */
  private SimpleTreeData createStepNode(PageInfo pageInfo, StepImpl step, boolean showLinks, boolean edit, boolean isParentEnabled)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    SimpleTreeData node =  new SimpleTreeData();

    StepType sType = step.getStepType();
    List<ActionPolicy> updatePolicies = getProcedure().getActionPolicies(Action.UPDATE);

    boolean allowAllSteps = true;
    boolean allowStepType = true;
    boolean allowForStep = true;

    //only check if there are policies defined
    if (updatePolicies != null)
    {
      allowAllSteps = ActionPolicy.isAllowed(updatePolicies);
      allowStepType = ActionPolicy.isAllowed(updatePolicies, sType);
      allowForStep = ActionPolicy.isAllowed(updatePolicies, step);
    }

    Locale locale = NLSUtil.getClientLocale(pageInfo.getServletRequest());

    String defName = step.getDisplayName().getString(locale);
    String defDesc = step.getDescription().getString(locale);

    node.setText(defName);
    node.put("stepName", defName);
    node.setDescription(defDesc);
    node.put("description", defDesc);

    String stepGUID = step.getGUID();
    String destination = null;
    // With showLinks false the destination stays null. In edit mode, a link is made only when all
    // three policies allow it, the type is not computational, procedure or dynamic procedure, and
    // the step is editable and not pinned. In view mode, a procedure step links to its nested
    // procedure's view and any other step links to the step view.
    if (showLinks)
    {
      StepType type = getStepType(stepGUID);
      //edit link
      if (edit)
      {
        //dont enable the edit link for computational and procedure step types and if
        //the user is NOT allowed to update the step
        //if the step implementation is read-only or not editable, then dont allow the user to edit the step
        if (allowAllSteps && allowStepType && allowForStep)
        {
          if (type == StepType.COMPUTATIONAL_STEP || type == StepType.PROC_STEP || type == StepType.DYNAMIC_PROC_STEP || !step.isEditable())
            destination = null;
          else
          {
            //check if isPinned
            if (step.isPinned())
              destination = null;
            else
              destination = ProvisioningAdvisorIntegration.getStepEditLink(request, getProcedure().getGUID() , stepGUID);
          }
        }
        else
          destination = null;
      }
      else
      {
        if (type == StepType.PROC_STEP)
        {
          // The cast relies on the PROC_STEP type check above.
          ProcedureStep procStep = (ProcedureStep) getProcedure().getStep(stepGUID);
          Procedure nestedProc = procStep.getBaseBoundProcedure();
          destination = getProcedureViewPathFromName(nestedProc.getGUID());
        }
        else
          destination = ProvisioningAdvisorIntegration.getStepViewLink(request, getProcedure().getGUID() , stepGUID);
      }
    }


    node.put("destination", destination);
   
    node.put("guid", stepGUID);
    node.put("style",  ENABLED_STYLE);
    // A disabled node gets the critical status image and the disabled style, and its
    // error-handling choice is turned off.
    if (step.isEnabled() && isParentEnabled)
    {
      node.put("status_img", STATUS_ENABLED_IMAGE );
    }
    else
    {
      node.put("status_img", STATUS_DISABLED_IMAGE );
      node.put("style",  DISABLED_STYLE);
      node.put("errorHandlingColumnChoiceDisabled", true );
    }

    // A pinned step is shown with a name image, and both the node and its error-handling choice
    // are disabled.
    if (step.isPinned())
    {
      node.put("nameImageRendered", true);
      node.put("errorHandlingColumnChoiceDisabled", true );
      node.put("disabled", Boolean.TRUE);
    }
    else
      node.put("nameImageRendered", false );

    String modeKey = ErrorHandlingModeUI.fromErrorMode(step.getErrorMode());
    String result = ErrorHandlingModeUI.getDisplayNameKey(modeKey, step.getParentRunTimeErrorMode());
    node.put("errorHandling", PAUtil.getResourceString(request,
                              PAResourceBundle.class,
                              result));
    // The choices offered depend on the parent's run-time error mode.
    node.put("errorHandlingChoices",ErrorHandlingModeUI.getChoices(step.getParentRunTimeErrorMode()));

    // Manual steps show no error-handling column and cannot change it.
    if( step instanceof ManualStepImpl)
    {
      node.put("errorHandlingColumnReadOnly", Boolean.TRUE );
      node.put("errorHandlingColumnRendered", Boolean.FALSE );
    }

    StepType stepType = step.getStepType();
    node.put("type", PAUtil.getPAResourceString(request, StepTypeUI.getLocalizedNameKey(stepType)));
    // Modified takes precedence over new when a step reports both.
    if (step.isModified())
      node.put("changeStatus", PAUtil.getResourceString(request,
                              PAResourceBundle.class,
                              "STEP_CHANGES_MODIFIED"));
    else if (step.isNew())
      node.put("changeStatus", PAUtil.getResourceString(request,
                            PAResourceBundle.class,
                            "STEP_CHANGES_NEW"));

    else
      node.put("changeStatus", "");

    // Only modified steps get a popup with their change details, so a new but unmodified step has
    // the link disabled.
    if(step.isModified())
    {
      node.put("infoFunction", getChangeInfoFunction(stepGUID, pageInfo));
      node.put("disableLink", Boolean.FALSE);
    }
    else
      node.put("disableLink", Boolean.TRUE);

    node.put("credUsagesNames", getCredUsagesNames(step, locale));

    if ((step instanceof PhaseImpl) )
    {
      PhaseImpl phase = (PhaseImpl) step;
      Iterator stepIterator = phase.getElements().iterator();

      while (stepIterator.hasNext())
      {
        StepImpl childStep = (StepImpl)stepIterator.next();
        // A child is enabled only if this step and all its ancestors are enabled.
        SimpleTreeData stepNode = createStepNode(pageInfo, childStep, showLinks, edit, step.isEnabled() && isParentEnabled);
        node.addChild(stepNode);
      }
      node.setExpandable("expanded");
    }
    return node;
  }


  /**
   * Joins the display names of the credential usages the step binds, looked up in the target list
   * of its parent phase. It returns "" when there are no bindings, no parent phase, no target list
   * or no usages. A binding that matches no usage is skipped, and the first matching usage is
   * used. For example, two matches "A" and "B" give "A, B".
   */
  private String getCredUsagesNames(StepImpl step, Locale locale)
  {
    List<String> credUsagesEmployed = new ArrayList<String>();
     
    // File transfer steps take their bindings from their own file-transfer list.
    List<CredentialBindingDef> credBindings = 
              (step instanceof FileTransferStepImpl)?
                                 ((FileTransferStepImpl)step).getFileTransferCredentialBindingDefs() : 
                                 step.getCredentialBindingDefs();

    if (credBindings == null || credBindings.size() == 0)
      return "";

    Phase p  =  step.getParent();

    if (p == null)
      return "";

    TargetListDef tl = p.getTargetListDef();

    if (tl == null)
      return "";

    List<CredentialUsageDef> tlCredUsages = tl.getCredentialUsageDefs();

    if (tlCredUsages == null)
      return "";
     
    for (CredentialBindingDef binding: credBindings)
    {
      String usageName = binding.getReference();
      String usageDisplayName = "";

      for(CredentialUsageDef usageDef: tlCredUsages)
      {
        if(usageDef.getUsage().equals(usageName))
        {
          usageDisplayName = usageDef.getDisplayName(locale);
          credUsagesEmployed.add(usageDisplayName);
          break;
        }
      }
    }

    StringBuffer sb = new StringBuffer ();
    
    for( String s: credUsagesEmployed)
    {
      sb.append(s).append(", ");
    }

    // Removes the trailing ", " left after the last name; with no matches the result is "".
    return sb.length()>0 ? sb.substring(0,sb.length()-2): "";
  }


   /**
    * Returns a JavaScript window.open call for the change-info URL, reusing the window named
    * "stepChangeInfo" at a fixed size and position.
    */
   private String getChangeInfoFunction(String stepGUID, PageInfo pageInfo)
  {
    StringBuffer str = new StringBuffer();

    str.append("window.open('");
    str.append(getChangeInfoUrl(stepGUID, pageInfo));
    str.append("','stepChangeInfo', 'height=300,width=400,screenX=1150,screenY=500,left=1150,top=500,resizable=yes,scrollbars=yes');");

    return str.toString();
  }


  private String getChangeInfoUrl(String stepGUID, PageInfo pageInfo)
  {
    Hashtable urlTable = new Hashtable();
    urlTable.put("stepGUID", stepGUID);
    
    // The URL is the console servlet path followed by "/paf/stepChangeInfo?stepGUID=" and the GUID
    // appended as given.
    return EMServletUtil.getConsoleServletPath(pageInfo.getServletContext()) + "/" + 
               "paf/stepChangeInfo" + "?" + 
               "stepGUID" + "=" + stepGUID;
  }


  public String getTranslatedName()
  {
      return getTranslatedName(getLocale());
  }

  public String getTranslatedName(Locale locale)
  {
    return getProcedure().getDisplayName().getString(locale);
  }

 
  /**
   * Builds a view link for a nested procedure, with the guid and procViewMode=nested as URL
   * parameters after the fixed "/em/console/" prefix.
   */
  private static String getProcedureViewPathFromName(String nestedProcGUID) 
  {
    Hashtable urlTable = new Hashtable();
    urlTable.put("guid", nestedProcGUID);
    urlTable.put("procViewMode", "nested");
      
    return "/em/console/" + URLUtil.getURL("paf/procedureView", urlTable);
  }


  /**
   * A null selection inserts at procedure level. Position 0 puts the new step first inside the
   * selected phase; any other position inserts next to the selected step within its parent phase.
   * A step inserted inside a phase has its parent graph node set to that phase.
   */
  public void insertNewStep(StepImpl selectedStep, int positionToInsert, StepImpl newStep)
  {
    PhaseImpl parent = getNewStepParent(selectedStep, positionToInsert);

    if (parent == null)
    {
      getProcedure().insertStep(selectedStep==null?null:selectedStep.getGUID(), positionToInsert, newStep);
    }
    else
    {  
      if (positionToInsert == 0)
      {
        // For position 0, the insert is anchored on the phase's current first child with position
        // -1; an empty phase gets insertStep(null, 0).
        Iterator stepIterator = parent.getElements().iterator();
        if (stepIterator.hasNext())
        {
          StepImpl step = (StepImpl)stepIterator.next();
          parent.insertStep(step.getGUID(), -1, newStep);
        }  
        else
          parent.insertStep(null, 0, newStep);
      }
      else
        parent.insertStep(selectedStep.getGUID(), positionToInsert, newStep);

      newStep.setParentGraphNode(parent);
    }
  }

  /**
   * At position 0 the selected step itself must be a PhaseImpl, otherwise the cast throws. For
   * other positions the selected step's parent is returned; if there is no parent, the result is
   * null and the insert happens at procedure level.
   */
  public static PhaseImpl getNewStepParent(StepImpl selectedStep, int positionToInsert)
  {
    if (selectedStep == null)
      return null;

    if (positionToInsert == 0)
      return (PhaseImpl) selectedStep;
    else
      return (PhaseImpl) selectedStep.getParent();
  }


  /**
   * Gives one STEP_CHANGES_DETAILS message (name and value) for each changed procedure attribute.
   * Further messages follow when the display name or description changed, and those show the
   * default string rather than the localized text.
   */
  public List<String> getProcedureChanges()
  {
    List<String> msgs = new ArrayList<String>();

    ProcedureImpl pImpl = getProcedure();

    Set<String> changedAttrs = pImpl.getChangedAttributes();

    for (String attrName : changedAttrs)
    {
      String transAttrName = pImpl.getAttributeName(attrName, getLocale());
      String transAttrValue = pImpl.getAttributeValue(attrName, getLocale());
      msgs.add(PAUtil.getResourceString(getLocale(),
                               PAResourceBundle.class.getName(),
                               "STEP_CHANGES_DETAILS",
                               false,
                               new String[] {transAttrName, transAttrValue}));
    }

    if (pImpl.isDisplayNameChanged())
    {
      msgs.add(PAUtil.getResourceString(getLocale(),
                               PAResourceBundle.class.getName(),
                               "STEP_CHANGES_DETAILS",
                               false,
                               new String[] {PAUtil.getPAResourceString(getLocale(), "STEP_DISPLAYNAME"),
                                        pImpl.getDisplayName().getDefaultString()}));

    }

    if (pImpl.isDescriptionChanged())
    {
      msgs.add(PAUtil.getResourceString(getLocale(),
                               PAResourceBundle.class.getName(),
                               "STEP_CHANGES_DETAILS",
                               false,
                               new String[] {PAUtil.getPAResourceString(getLocale(), "STEP_DESCRIPTION"),
                                        pImpl.getDescription().getDefaultString()}));

    }

    return msgs;
  }

  /**
   * The GUID must belong to an existing step, because the lookup result is used without a null
   * check. The messages are built the same way as for the procedure.
   */
  public List<String> getStepChanges(String stepGUID)
  {
    List<String> msgs = new ArrayList<String>();
    
    StepImpl step = getProcedure().getStep(stepGUID);

    Set<String> changedAttrs = step.getChangedAttributes();

    for (String attrName : changedAttrs)
    {
      String transAttrName = step.getAttributeName(attrName, getLocale());
      String transAttrValue = step.getAttributeValue(attrName, getLocale());
      msgs.add(PAUtil.getResourceString(getLocale(),
                               PAResourceBundle.class.getName(),
                               "STEP_CHANGES_DETAILS",
                               false,
                               new String[] {transAttrName, transAttrValue}));
    }

    if (step.isDisplayNameChanged())
    {
      msgs.add(PAUtil.getResourceString(getLocale(),
                               PAResourceBundle.class.getName(),
                               "STEP_CHANGES_DETAILS",
                               false,
                               new String[] {PAUtil.getPAResourceString(getLocale(), "STEP_DISPLAYNAME"),
                                        step.getDisplayName().getDefaultString()}));

    }

    if (step.isDescriptionChanged())
    {
      msgs.add(PAUtil.getResourceString(getLocale(),
                               PAResourceBundle.class.getName(),
                               "STEP_CHANGES_DETAILS",
                               false,
                               new String[] {PAUtil.getPAResourceString(getLocale(), "STEP_DESCRIPTION"),
                                        step.getDescription().getDefaultString()}));

    }

    return msgs;
  }


  public String getTranslatedDescription()
  {
      return getTranslatedDescription(getLocale());
  }

  public String getTranslatedDescription(Locale locale)
  {
    return getProcedure().getDescription().getString(locale);
  }

  public StepImpl getStep(String guid)
  {
      return getProcedure().getStep(guid);
  }

  /**
   * Returns null when no step has this GUID.
   */
  public StepType getStepType(String guid)
  {
    StepImpl step = getProcedure().getStep(guid);
    if ( step == null )
      return null;
    else
      return step.getStepType();
  }

  // getters for the contained beans
  public ProcedureBean getProcedureBean()
  {
    return m_procBean;
  }
}
