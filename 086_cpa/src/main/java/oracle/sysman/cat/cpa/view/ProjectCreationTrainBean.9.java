package oracle.sysman.cat.cpa.view;

import java.util.ArrayList;

import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanRadio;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichPanelBox;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.sysman.cat.cpa.model.applicationModule.ConsoleAMImpl;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import org.apache.myfaces.trinidad.context.RequestContext;

public class ProjectCreationTrainBean extends AbstractTrainViewBean
{

  /**
   * One source target, identified by its guid.
   */
  public class SourceTarget
  {
    private String guid;
    private String targetName;
    private String targetType;

    public SourceTarget(String guid)
    {
      this.guid = guid;
    }

    @Override
    public boolean equals(Object obj)
    {
      // Equality depends only on guid, so name and type are ignored when a list is searched or an
      // element is removed.
      if (guid.equals(((SourceTarget) obj).guid))
        return true;

      return false;
    }

    public void setGuid(String guid)
    {
      this.guid = guid;
    }

    public String getGuid()
    {
      return guid;
    }

    public void setTargetName(String target)
    {
      this.targetName = target;
    }

    public String getTargetName()
    {
      return targetName;
    }

    public void setTargetType(String type)
    {
      this.targetType = type;
    }

    public String getTargetType()
    {
      return targetType;
    }
  }

  private String project_id;
  private RichSelectOneChoice m_destinationDbArchRichSelect;
  private RichSelectOneChoice serverType;
  private String serverTypesel = null;
  private RichSelectBooleanRadio usenewserversradiobutton;
  private RichSelectBooleanRadio useexistingserversradiobutton;
  private String m_tgtcpuspecrate;
  private String m_tgtmemgb;
  private String m_tgtdiskspacegb;
  private boolean m_useOracleServerSelected = false;
  /**
   * The generic-server flag starts true and the Oracle-server flag starts false.
   * resetpreconfigtemplate sets these two as a pair.
   */
  private boolean m_useGenericServerSelected = true;
  private String m_template_type;
  private RichPanelGroupLayout preconfigdestinationdetails;
  private boolean sourceSelected = false;
  /**
   * The data collection window defaults to 21 to 90 days, and these values are exposed to the page
   * as strings.
   */
  private String dataCollectionMinDays = "21";
  private String dataCollectionMaxDays = "90";
  private boolean continueDataCollectionFlag = false;
  private String dataCollectionStartDate;
  /**
   * All three scenario flags start as "true", so by default the review lists every scenario.
   */
  private String conservative="true";
  private String medium = "true";
  private String aggressive = "true";
  private boolean destinationServerAdded = false;
  private boolean m_resetPreconfigPopup = true;
  private boolean m_showPreconfigTemplate = false;
  private RichCommandButton reviewButton;
  private RichToolbar sourceToolBar;
  private RichToolbar destinationToolBar;
  private boolean m_goto_reviewpage = false;
  private RichPanelBox preConfigPlanTemplate;
  private String m_selectedTargetServerTypeForReview;
  private RichInputText memgb1;
  private String m_recommendedP2PDestinationsel = "exadata";

  private boolean m_useNewD2dDatabaseOrNewD2sDbMcSelected = true;
  private boolean m_onNewExadataSelected = true;
  /**
   * noPreconfigSelected and usePreconfigSelected are kept as opposites by the scenario handlers.
   */
  private boolean noPreconfigSelected = true;
  private boolean usePreconfigSelected =false;
  private RichSelectBooleanCheckbox conservativeScenariocheckbox;
  private RichSelectBooleanCheckbox mediumScenariocheckbox;
  private RichSelectBooleanCheckbox aggressiveScenariocheckbox;

  // Puts the preconfigured destination options back to their defaults for the selected template
  public void resetpreconfigtemplate()
  {
    FacesContext facesCtx         = FacesContext.getCurrentInstance();
    UIViewRoot root               = facesCtx.getViewRoot();
    // Components are looked up by client id under the "emT" naming container, so the ids must
    // match the page.
    RichPanelGroupLayout pgl5     = (RichPanelGroupLayout) root.findComponent("emT:pgl5");
    RichPanelGroupLayout pgl15    = (RichPanelGroupLayout) root.findComponent("emT:pgl15");
    RichPanelGroupLayout pgl3     = (RichPanelGroupLayout) root.findComponent("emT:pgl3");
    RichPanelGroupLayout pgl1     = (RichPanelGroupLayout) root.findComponent("emT:pgl1");
    preconfigdestinationdetails.setVisible(true);
    // Each branch handles one source flow combined with its cloud flow. Only the first matching
    // pair is applied, so the order of these checks decides which defaults win if several flags
    // are set.
    if (isP2v_selected() && isP2c_selected()) {
      m_useGenericServerSelected = true;
      m_useOracleServerSelected = false;
      usenewserversradiobutton.setSelected(true);
      RequestContext.getCurrentInstance().addPartialTarget(usenewserversradiobutton);
      useexistingserversradiobutton.setSelected(false);
      RequestContext.getCurrentInstance().addPartialTarget(useexistingserversradiobutton);
      // The review text is rebuilt from message keys rather than read from the radios, so it must
      // be kept in step with the radio state set just above.
      m_selectedTargetServerTypeForReview = getFormattedMsg("USE_NEW_SERVERS", null);
      RequestContext.getCurrentInstance().addPartialTarget(preconfigdestinationdetails);
    }
    else if (isP2p_selected() && isP2c_selected()) {
      usenewserversradiobutton.setSelected(true);
      RequestContext.getCurrentInstance().addPartialTarget(usenewserversradiobutton);
      useexistingserversradiobutton.setSelected(false);
      RequestContext.getCurrentInstance().addPartialTarget(useexistingserversradiobutton);
      m_useGenericServerSelected = false;
      m_useOracleServerSelected = true;
      m_selectedTargetServerTypeForReview = getFormattedMsg("USE_NEW_SERVERS", null);
      // The review text is the "new servers" message followed directly by the "Oracle servers"
      // message, with no separator added between them.
      m_selectedTargetServerTypeForReview = m_selectedTargetServerTypeForReview.concat(getFormattedMsg("USE_ORACLE_SERVERS", null));
      RequestContext.getCurrentInstance().addPartialTarget(preconfigdestinationdetails);
    }
    else if (isD2s_selected() && isD2c_selected()) {
      RequestContext.getCurrentInstance().addPartialTarget(m_destinationDbArchRichSelect);
      RequestContext.getCurrentInstance().addPartialTarget(pgl15);
      m_selectedTargetServerTypeForReview = getFormattedMsg("USE_NEW_EXADATA_DATABASE_MACHINE", null);
      m_useNewD2dDatabaseOrNewD2sDbMcSelected = true;
      usenewDbserversradiobutton.setSelected(true);
      RequestContext.getCurrentInstance().addPartialTarget(usenewDbserversradiobutton);
      useexistingDbserversradiobutton.setSelected(false);
      RequestContext.getCurrentInstance().addPartialTarget(useexistingDbserversradiobutton);
      RequestContext.getCurrentInstance().addPartialTarget(preconfigdestinationdetails);
    }
    else if (isD2d_selected() && isD2c_selected()) {
      // D2d always resets the destination architecture to "containerdb".
      // getSelectedTargetDatabaseTypeForReview reads that value back when it builds the review
      // text.
      m_destinationDbArchRichSelect.setValue("containerdb");
      RequestContext.getCurrentInstance().addPartialTarget(m_destinationDbArchRichSelect);
      RequestContext.getCurrentInstance().addPartialTarget(pgl15);
      m_selectedTargetServerTypeForReview = getFormattedMsg("USE_NEW_DATABASES", null);
      m_onNewExadataSelected = true;
      m_useNewD2dDatabaseOrNewD2sDbMcSelected = true;
      usenewDbserversradiobutton.setSelected(true);
      m_useGenericServerSelected = false;
      RequestContext.getCurrentInstance().addPartialTarget(usenewDbserversradiobutton);
      useexistingDbserversradiobutton.setSelected(false);
      RequestContext.getCurrentInstance().addPartialTarget(useexistingDbserversradiobutton);
      // The second message is appended to the "new databases" text, mirroring how the P2p branch
      // builds its review string.
      m_selectedTargetServerTypeForReview = m_selectedTargetServerTypeForReview.concat(getFormattedMsg("ON_NEW_EXADATA_DATABSE_MACHINES", null));
      RequestContext.getCurrentInstance().addPartialTarget(preconfigdestinationdetails);
    }
    // Both flags are set after any branch, even when no flow pair matched. Once
    // m_showPreconfigTemplate is true, the scenario handlers no longer call this method, so the
    // defaults are applied only once.
    m_resetPreconfigPopup = false;
    m_showPreconfigTemplate = true;
    RequestContext.getCurrentInstance().addPartialTarget(preconfigpanelgroup);
  }

  public boolean isSourceSelected()
  {
    return sourceSelected;
  }

  public void setReviewButton(RichCommandButton reviewButton)
  {
    this.reviewButton = reviewButton;
  }

  public RichCommandButton getReviewButton()
  {
    return reviewButton;
  }

  public void setDestinationToolBar(RichToolbar destinationToolBar)
  {
    this.destinationToolBar = destinationToolBar;
  }

  public RichToolbar getDestinationToolBar()
  {
    return destinationToolBar;
  }

  public void setSourceToolBar(RichToolbar sourceToolBar)
  {
    this.sourceToolBar = sourceToolBar;
  }

  public RichToolbar getSourceToolBar()
  {
    return sourceToolBar;
  }

  public void setGoto_reviewpage(boolean bool)
  {
    m_goto_reviewpage = bool;
  }

  public boolean getGoto_reviewpage()
  {
    return m_goto_reviewpage;
  }

  public String getProject_id()
  {
    return project_id;
  }

  public String getDataCollectionMinDays()
  {
    return dataCollectionMinDays;
  }

  public String getDataCollectionMaxDays()
  {
    return dataCollectionMaxDays;
  }

  public boolean isContinueDataCollectionFlag()
  {
    return continueDataCollectionFlag;
  }

  public String getDataCollectionStartDate()
  {
    return dataCollectionStartDate;
  }

  public boolean isDestinationServerAdded()
  {
    return destinationServerAdded;
  }

  public boolean isD2cDestinationAdded()
  {
    // Returns false both when the list is null and when it is empty, so callers need no separate
    // null check.
    return m_d2cDestinations != null && !m_d2cDestinations.isEmpty();
  }

  public void setPreConfigPlanTemplate(RichPanelBox preConfigPlanTemplate)
  {
    this.preConfigPlanTemplate = preConfigPlanTemplate;
  }

  public RichPanelBox getPreConfigPlanTemplate()
  {
    return preConfigPlanTemplate;
  }

  public String getConservative()
  {
    return conservative;
  }

  public String getMedium()
  {
    return medium;
  }

  public String getAggressive()
  {
    return aggressive;
  }

  public void setServerType(RichSelectOneChoice serverType)
  {
    this.serverType = serverType;
  }

  public RichSelectOneChoice getServerType()
  {
    return serverType;
  }

  public void setServerTypesel(String serverTypesel)
  {
    this.serverTypesel = serverTypesel;
  }

  public String getServerTypesel()
  {
    return serverTypesel;
  }

  public String getSelectedTargetServerTypeForReview()
  {
    // When P2c is selected, the review text comes from the string built in resetpreconfigtemplate,
    // so it reflects whichever branch ran there last.
    if (isP2c_selected())
      return m_selectedTargetServerTypeForReview;

    // For D2d the destination counts as new only when both the new-database radio and the
    // new-Exadata option are set; for any other flow the new-database radio decides alone.
    boolean isNewServer = isD2d_selected() ? isUseNewD2dDatabaseOrNewD2sDbMcSelected() && isOnNewExadataselected()
                                           : isUseNewD2dDatabaseOrNewD2sDbMcSelected();
    // The server layer is treated as Oracle-supplied exactly when it is new, so both flags passed
    // below always carry the same value.
    boolean isOracleServer = isNewServer;
    return ConsoleAMImpl.getServerLayerType(isNewServer, isOracleServer, false, m_template_type);
  }

  public String getSelectedTargetDatabaseTypeForReview()
  {
    // The database layer type is derived from the new/existing radio and whether the destination
    // architecture is "containerdb"; the remaining arguments are fixed for every call.
    return ConsoleAMImpl.getDatabaseLayerType(isUseNewD2dDatabaseOrNewD2sDbMcSelected(),
                                              "containerdb".equals(getDestinationDbArch()), true, false, 2);
  }

  public void setMemgb1(RichInputText memgb1)
  {
    this.memgb1 = memgb1;
  }

  public RichInputText getMemgb1()
  {
    return memgb1;
  }

  public String getRecommendedP2PDestinationsel()
  {
    return m_recommendedP2PDestinationsel;
  }

  public void setConservative(String conservative)
  {
    this.conservative = conservative;
  }

  public void setMedium(String medium)
  {
    this.medium = medium;
  }

  public void setAggressive(String aggressive)
  {
    this.aggressive = aggressive;
  }

  public boolean isResetPreconfigPopup()
  {
    return m_resetPreconfigPopup;
  }
   
  public String getTgtcpuspecrate()
  {
    return m_tgtcpuspecrate;
  }
  

  public String getTgtmemgb()
  {
    return m_tgtmemgb;
  }

  public String getTgtdiskspacegb()
  {
    return m_tgtdiskspacegb;
  }

  public void useNewD2dDatabaseOrNewD2sDbMc(ValueChangeEvent valueChangeEvent) { 
      FacesContext facesCtx          = FacesContext.getCurrentInstance();
      UIViewRoot   root              = facesCtx.getViewRoot();
      RichPanelGroupLayout pgl3    = (RichPanelGroupLayout) root.findComponent("emT:pgl3");
      // sbr2 is looked up here but not read; only sbr1 decides the new-versus-existing flag.
      RichSelectBooleanRadio sbr1           = (RichSelectBooleanRadio) root.findComponent("emT:sbr1"); 
      RichSelectBooleanRadio sbr2           = (RichSelectBooleanRadio) root.findComponent("emT:sbr2"); 

      // The field is written directly, so the new-Exadata default applied by
      // setUseNewD2dDatabaseOrNewD2sDbMcSelected does not happen on this path.
      m_useNewD2dDatabaseOrNewD2sDbMcSelected = sbr1.isSelected(); 
             
      RequestContext.getCurrentInstance().addPartialTarget(pgl3); 
    
  }
  
  public void useD2dExistingDatabaseOrD2sExistingDbMc(ValueChangeEvent valueChangeEvent) { 
      FacesContext facesCtx          = FacesContext.getCurrentInstance();
      UIViewRoot   root              = facesCtx.getViewRoot();
      RichPanelGroupLayout pgl3    = (RichPanelGroupLayout) root.findComponent("emT:pgl3");
      RichSelectBooleanRadio sbr1           = (RichSelectBooleanRadio) root.findComponent("emT:sbr1"); 
      RichSelectBooleanRadio sbr2           = (RichSelectBooleanRadio) root.findComponent("emT:sbr2"); 

      
      // The existing-database radio is the inverse of the new one, so the flag is stored negated
      // to keep a single source of truth.
      m_useNewD2dDatabaseOrNewD2sDbMcSelected = !sbr2.isSelected(); 
             
      RequestContext.getCurrentInstance().addPartialTarget(pgl3); 
    
  }

  public void setUseNewD2dDatabaseOrNewD2sDbMcSelected(boolean useNewD2dDatabaseOrNewD2sDbMcSelected)
  {
    m_useNewD2dDatabaseOrNewD2sDbMcSelected = useNewD2dDatabaseOrNewD2sDbMcSelected;
    // Choosing a new database also forces the new-Exadata option on. Choosing an existing one
    // leaves m_onNewExadataSelected as it was.
    if (m_useNewD2dDatabaseOrNewD2sDbMcSelected)
      m_onNewExadataSelected = true;
  }
  
  public boolean isUseNewD2dDatabaseOrNewD2sDbMcSelected()
  {
    return m_useNewD2dDatabaseOrNewD2sDbMcSelected;
  }

  public void setOnNewExadataselected(boolean onNewExadataselected)
  {
    m_onNewExadataSelected = onNewExadataselected;
  }
  
  public boolean isOnNewExadataselected()
  {
    return m_onNewExadataSelected;
  }
  
  /**
   * The existing-Exadata option is stored as the negation of the new-Exadata flag, so setting one
   * always clears the other.
   */
  public void setOnExistingExadataselected(boolean onNewExadataselected)
  {
    setOnNewExadataselected(!onNewExadataselected);
  }
  
  public boolean isOnExistingExadataselected()
  {
    return !isOnNewExadataselected();
  }
  
  public void setUseD2dExistingDatabaseOrD2sExistingDbMcSelected(boolean useD2dExistingDatabaseOrD2sExistingDbMcSelected)
  {
    // This routes through the new-database setter, so choosing "existing = false" also turns on
    // new Exadata.
    setUseNewD2dDatabaseOrNewD2sDbMcSelected(!useD2dExistingDatabaseOrD2sExistingDbMcSelected);
  }
  
  public boolean isUseD2dExistingDatabaseOrD2sExistingDbMcSelected()
  {
    return !isUseNewD2dDatabaseOrNewD2sDbMcSelected();
  }
  
  public void setShowPreconfigTemplate(boolean showPreconfigTemplate)
  {
    m_showPreconfigTemplate = showPreconfigTemplate;
  }
  
  public boolean isShowPreconfigTemplate()
  {
    return m_showPreconfigTemplate;
  }
  
  public void setUsenewDbserversradiobutton(RichSelectBooleanRadio Usenewservers_radiobutton)
  {
    this.usenewDbserversradiobutton = Usenewservers_radiobutton;
  }

  public RichSelectBooleanRadio getUsenewDbserversradiobutton()
  {
    return usenewDbserversradiobutton;
  }
  
  public void setUseexistingDbserversradiobutton(RichSelectBooleanRadio Useexistingservers_radiobutton)
  {
    this.useexistingDbserversradiobutton = Useexistingservers_radiobutton;
  }

  public RichSelectBooleanRadio getUseexistingDbserversradiobutton()
  {
    return useexistingDbserversradiobutton;
  }
  
  private RichPanelGroupLayout preconfigpanelgroup;
  private RichSelectBooleanRadio usenewDbserversradiobutton;
  private RichSelectBooleanRadio useexistingDbserversradiobutton;
  public void setPreconfigpanelgroup(RichPanelGroupLayout preconfigpanelgroup)
           {
    this.preconfigpanelgroup = preconfigpanelgroup;
  }

  public RichPanelGroupLayout getPreconfigpanelgroup()
  {
    return preconfigpanelgroup;
  }
  
  public void doNotUsePreconfigScenario(ValueChangeEvent valueChangeEvent)
  {
  }

  
  public void doNotusePreconfigScenarios(ValueChangeEvent valueChangeEvent)
  {
    FacesContext facesCtx         = FacesContext.getCurrentInstance();
    UIViewRoot root               = facesCtx.getViewRoot();
    RichSelectBooleanRadio sbr5 = (RichSelectBooleanRadio) root.findComponent("emT:sbr5");
 
    

    // sbr5 selected means no preconfigured scenarios. Otherwise the preconfigured defaults are
    // loaded the first time the template is shown.
    if (sbr5.isSelected()) {
          noPreconfigSelected = true;
          usePreconfigSelected = false;
    }
    else {
        noPreconfigSelected = false;
        usePreconfigSelected = true; 
        if (!m_showPreconfigTemplate){
          resetpreconfigtemplate();
        }
    }
    
    RequestContext.getCurrentInstance().addPartialTarget(preconfigpanelgroup); 
  }
  public void usePreconfigScenarios(ValueChangeEvent valueChangeEvent)
  {
    FacesContext facesCtx         = FacesContext.getCurrentInstance();
    UIViewRoot root               = facesCtx.getViewRoot();
    RichSelectBooleanRadio sbr5 = (RichSelectBooleanRadio) root.findComponent("emT:sbr5");
    
    // Preconfigured scenarios are offered only for the P2c flow. For any other flow this handler
    // falls back to "no preconfig" whatever the user picked.
    if (isP2c_selected()) {
    noPreconfigSelected = false;
    usePreconfigSelected = true;
      if (!m_showPreconfigTemplate){
            resetpreconfigtemplate();
          }
    }else{
        noPreconfigSelected = true;
        usePreconfigSelected = false;
    }    
    RequestContext.getCurrentInstance().addPartialTarget(preconfigpanelgroup); 
  }

  public void setNoPreconfigSelected(boolean noPreconfigSelected)
  {
    this.noPreconfigSelected = noPreconfigSelected;
  }

  public boolean isNoPreconfigSelected()
  {
   return noPreconfigSelected;
  }

  public void setUsePreconfigSelected(boolean usePreconfigSelected)
  {
    this.usePreconfigSelected = usePreconfigSelected;
  }

  public boolean isUsePreconfigSelected()
  {
    return usePreconfigSelected;
  }

  
  public String getSelectedPreconfigScenarios()
  {
    // Selected scenario names are joined with ", " in the fixed order conservative, medium,
    // aggressive. For example, conservative and aggressive alone give the two names joined by a
    // single ", ". When nothing is selected the result is empty.
    String scenariosSelected = "";
    // Scenario flags are strings compared with "true", so any other value, including null, counts
    // as unselected.
    if("true".equals(getConservative())){
      scenariosSelected = PlanCreationTrainBean.getMsg("CONSERVATIVE_SCENARIO");
    }
    if("true".equals(getMedium())){
      if(scenariosSelected!=""){
        scenariosSelected += ", ";
      }
      scenariosSelected += PlanCreationTrainBean.getMsg("MEDIUM_SCENARIO");
    }
    if("true".equals(getAggressive())){
      if(scenariosSelected!=""){
        scenariosSelected += ", ";
      }
      scenariosSelected += PlanCreationTrainBean.getMsg("AGGRESIVE_SCENARIO");
    }
    return scenariosSelected;
  }

  public void setConservativeScenariocheckbox(RichSelectBooleanCheckbox conservativeScenariocheckbox)
  {
    this.conservativeScenariocheckbox = conservativeScenariocheckbox;
  }

  public RichSelectBooleanCheckbox getConservativeScenariocheckbox()
  {
    return conservativeScenariocheckbox;
  }

  public void setMediumScenariocheckbox(RichSelectBooleanCheckbox mediumScenariocheckbox)
  {
    this.mediumScenariocheckbox = mediumScenariocheckbox;
  }

  public RichSelectBooleanCheckbox getMediumScenariocheckbox()
  {
    return mediumScenariocheckbox;
  }

  public void setAggressiveScenariocheckbox(RichSelectBooleanCheckbox aggressiveScenariocheckbox)
  {
    this.aggressiveScenariocheckbox = aggressiveScenariocheckbox;
  }

  public RichSelectBooleanCheckbox getAggressiveScenariocheckbox()
  {
    return aggressiveScenariocheckbox;
  }
  /**
   * The source list starts empty rather than null, but the setter can replace it with any list.
   */
  private ArrayList<SourceTarget>   m_sourceDbs          = new ArrayList<SourceTarget>();
  private ArrayList<DestServer>     m_d2cDestinations    = new ArrayList<DestServer>();
  private RichTreeTable             sourceDatabaseTable;
  private RichTable                 m_d2sDestinationTable;
  private RichTreeTable             m_d2dDestinationTable;
  
  public void setSourceDbs(ArrayList<SourceTarget> info)
  {
    m_sourceDbs = info;
  }
  
  public ArrayList<SourceTarget> getSourceDbs()
  {
    return m_sourceDbs;
  }

  public void setSourceDatabaseTable(RichTreeTable sourceDatabaseTable)
  {
    this.sourceDatabaseTable = sourceDatabaseTable;
  }

  public RichTreeTable getSourceDatabaseTable()
  {
    return sourceDatabaseTable;
  }
 

  public void setD2sDestinationTable(RichTable value)
  {
    m_d2sDestinationTable = value;
  }
  
  public RichTable getD2sDestinationTable()
  {
    return m_d2sDestinationTable;
  }
  
  public void setD2dDestinationTable(RichTreeTable value)
  {
    m_d2dDestinationTable = value;
  }
  
  public RichTreeTable getD2dDestinationTable()
  {
    return m_d2dDestinationTable;
  }
  
  private String query_dest;

  public void setQuery_dest(String selected_Query)
  {
    this.query_dest = selected_Query;
  }

  public String getQuery_dest()
  {
    return query_dest;
  }
}
