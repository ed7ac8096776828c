/*
 * Copies the user's choices on the customize-options step of a replay setup into the shared replay
 * properties, then scrubs and validates them. The static processPage works from the train bean
 * alone: it handles the replay-parameter, SPA and schedule sections in that order, and then
 * validates only if no messages are pending. The instance methods act as page event handlers and
 * render flags. They need pageViewModel and trainBean injected through the setters first. Handler
 * edits stay in the view model until the next processPage call copies them over.
 */
package oracle.sysman.db.dbreplay.ui;

import javax.faces.event.ValueChangeEvent;

import oracle.sysman.db.dbreplay.pojo.utility.ConsolidatedReplayScheduleUtil;
import oracle.sysman.db.dbreplay.pojo.xml.replayschedule.ReplaySchedule;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.db.dbreplay.ui.util.ReplayValidator;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.DisclosureEvent;

public class ReplayInitiateCustomizeOptionsPageView
{
  /**
   * Used only when cloning the replay schedule fails.
   */
  private static final Logger logger = Logger.getLogger(ReplayInitiateCustomizeOptionsPageView.class);

  /**
   * Null until setPageViewModel is called; the disclosure, configuration-type and table-rendered
   * methods read it.
   */
  private ReplayInitiateCustomizeOptionsPageViewModel pageViewModel;
  /**
   * Null until setTrainBean is called; it supplies the replay properties and the view model used
   * by getHasScnSynchronizationNow.
   */
  private ReplayInitiateTaskFlowBean trainBean;

  public static void processPage(final ReplayInitiateTaskFlowBean trainBean) {
    final ReplayValidator replayValidator = trainBean.getReplayValidator();

    processReplayParameterPageSection(trainBean);
    processSpaPageSection(trainBean);
    processReplaySchedulePageSection(trainBean);

    // Scrubbing and validation are skipped while other messages are pending, so the user sees only
    // those messages first.
    if(!DbreplayUiUtil.getPendingMessagesExist())
    {
      replayValidator.scrubCustomizeOptionsStepProperties();
      replayValidator.validateCustomizeOptionsStepProperties();
    }
  }

  public static void postProcessPage(final ReplayInitiateTaskFlowBean trainBean) {
    // Do nothing
  }

  private static void processReplayParameterPageSection(final ReplayInitiateTaskFlowBean trainBean) {
    final ReplayInitiateCustomizeOptionsPageViewModel.ReplayParameterPageSectionViewModel pageSectionViewModel    = trainBean.getCustomizeOptionsPageViewModel().getReplayParameterPageSectionViewModel();
    
    final DbreplayReplay replayProperties = trainBean.getReplayProperties();

    // DEFAULT sets fixed values: the default sync option for these properties, both scales at 100,
    // think-time auto-correct on and query-only off. The PL/SQL mode is left as it was.
    if(ReplayInitiateCustomizeOptionsPageViewModel.ReplayParameterConfigurationType.DEFAULT.equals(pageSectionViewModel.getSelectedReplayParameterConfigurationType()))
    {
      replayProperties.setSynchronizationOption(DbreplayReplay.SynchronizationOption.getDefaultOption(replayProperties));
      replayProperties.setConnectTimeScale(100);
      replayProperties.setThinkTimeScale(100);
      replayProperties.setThinkTimeAutoCorrect(true);
      replayProperties.setQueryOnly(false);
    }
    else
    {
            // The CUSTOM branch reads table rows by fixed position: 0 sync option, 1 connect-time
            // scale, 2 think-time scale, 3 auto-correct, 4 query-only, 5 PL/SQL mode. If the table
            // rows are reordered, each cast below must change too, or it throws
            // ClassCastException.
            int syncParamIndex = 0;
            DbreplayReplay.SynchronizationOption syncParamValue    = (DbreplayReplay.SynchronizationOption)pageSectionViewModel.getReplayParameterTableData().get(syncParamIndex).getValue();
      replayProperties.setSynchronizationOption(syncParamValue);

      int connectTimeScaleParamIndex = 1;
      Integer connectTimeScaleParamValue    = (Integer)pageSectionViewModel.getReplayParameterTableData().get(
        connectTimeScaleParamIndex).getValue();
      replayProperties.setConnectTimeScale(connectTimeScaleParamValue);

      int thinkTimeScaleParamIndex = 2;
      Integer thinkTimeScaleParamValue    = (Integer)pageSectionViewModel.getReplayParameterTableData().get(
        thinkTimeScaleParamIndex).getValue();
      replayProperties.setThinkTimeScale(thinkTimeScaleParamValue);

      int thinkTimeAutoCorrectParamIndex = 3;
      Boolean thinkTimeAutoCorrectParamValue    = (Boolean)pageSectionViewModel.getReplayParameterTableData().get(
        thinkTimeAutoCorrectParamIndex).getValue();
      replayProperties.setThinkTimeAutoCorrect(thinkTimeAutoCorrectParamValue);

      int queryOnlyModeParamIndex = 4;
      Boolean queryOnlyModeParamValue    = (Boolean)pageSectionViewModel.getReplayParameterTableData().get(
        queryOnlyModeParamIndex).getValue();
      replayProperties.setQueryOnly(queryOnlyModeParamValue);

            int plsqlModeParamIndex = 5;
            String plsqlModeParamValue    = (String)pageSectionViewModel.getReplayParameterTableData().get(
        plsqlModeParamIndex).getValue();      
            replayProperties.setPlsqlMode(plsqlModeParamValue);
    }
  }

  private static void processSpaPageSection(final ReplayInitiateTaskFlowBean trainBean) {
    final ReplayInitiateCustomizeOptionsPageViewModel.SpaPageSectionViewModel pageSectionViewModel    = trainBean.getCustomizeOptionsPageViewModel().getSpaPageSectionViewModel();
    
    final DbreplayReplay replayProperties = trainBean.getReplayProperties();

    // Don't make a deep copy, just copy the boolean value.
    replayProperties.setStsCaptureEnabled(pageSectionViewModel.isStsCaptureEnabled());
  }

  private static void processReplaySchedulePageSection(final ReplayInitiateTaskFlowBean trainBean) {
    final ReplayInitiateCustomizeOptionsPageViewModel.ReplaySchedulePageSectionViewModel pageSectionViewModel    = trainBean.getCustomizeOptionsPageViewModel().getReplaySchedulePageSectionViewModel();
    
    final DbreplayReplay replayProperties = trainBean.getReplayProperties();

    try
    {
      // The schedule is cloned so that later edits in the page section do not change the stored
      // properties.
      final ReplaySchedule replaySchedule = ConsolidatedReplayScheduleUtil.clone(pageSectionViewModel.getReplaySchedule());
      replayProperties.setReplaySchedule(replaySchedule);
    }
    catch(final ConsolidatedReplayScheduleUtil.ReplayScheduleConversionException replayScheduleConversionException)
    {
      // If the clone fails, the properties keep their earlier schedule. A warning is logged and an
      // error dialog is shown.
      DbreplayUiUtil.log(logger, Level.WARNING, "Internal error occurred", replayScheduleConversionException);
      DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, "INTERNAL_ERR_SHORT");
    }
  }

  /**
   * Stores whether the section is expanded so the view model can keep that state.
   */
  public void handleReplayParameterPageSectionDisclosure(final DisclosureEvent disclosureEvent) {
    pageViewModel.getReplayParameterPageSectionViewModel().setDisclosed(disclosureEvent.isExpanded());
  }

  public void handleSpaPageSectionDisclosure(final DisclosureEvent disclosureEvent) {
    pageViewModel.getSpaPageSectionViewModel().setDisclosed(disclosureEvent.isExpanded());
  }

  public void handleReplaySchedulePageSectionDisclosure(final DisclosureEvent disclosureEvent) {
    pageViewModel.getReplaySchedulePageSectionViewModel().setDisclosed(disclosureEvent.isExpanded());
  }

  /**
   * Records only the selection. The replay properties follow it when processPage next runs.
   */
  public void handleReplayParameterConfigurationTypeChange(final ValueChangeEvent valueChangeEvent) {
    final ReplayInitiateCustomizeOptionsPageViewModel.ReplayParameterConfigurationType newConfigurationType = (ReplayInitiateCustomizeOptionsPageViewModel.ReplayParameterConfigurationType) valueChangeEvent.getNewValue();
    pageViewModel.getReplayParameterPageSectionViewModel().setSelectedReplayParameterConfigurationType(newConfigurationType);
  }

  /**
   * The parameter table is shown only for CUSTOM. Under DEFAULT the values come from the fixed
   * settings in processReplayParameterPageSection.
   */
  public boolean getReplayParameterTableRendered() {
    ReplayInitiateCustomizeOptionsPageViewModel.ReplayParameterPageSectionViewModel pageSectionViewModel = pageViewModel.getReplayParameterPageSectionViewModel();
    return ReplayInitiateCustomizeOptionsPageViewModel.ReplayParameterConfigurationType.CUSTOM.equals(pageSectionViewModel.getSelectedReplayParameterConfigurationType());
  }
  
  public boolean getSpaPageSectionRendered() {
    // Only render the SPA Page Section if the selected capture has STS data.
    return trainBean.getReplayProperties().isStsCaptureAvailable();
  }
  
  public boolean getReplaySchedulePageSectionRendered() {
    // Only render the replay scheduler page section if the selected capture is a multi-capture.
    return trainBean.getReplayProperties().isConsolidatedReplay();
  }

  /**
   * Reads the same row 0 as the custom branch, but through the train bean's view model rather than
   * the injected pageViewModel. Row 0 must hold a non-null value, or the equals call throws
   * NullPointerException.
   */
  public boolean getHasScnSynchronizationNow() {
    ReplayInitiateCustomizeOptionsPageViewModel.ReplayParameterPageSectionViewModel pageSectionViewModel    = 
      trainBean.getCustomizeOptionsPageViewModel().getReplayParameterPageSectionViewModel();
      
    int syncParamIndex = 0;
    
    // here our syncParamValue should be an object of type SynchronizationOption 
    DbreplayReplay.SynchronizationOption syncParamValue    = (DbreplayReplay.SynchronizationOption)pageSectionViewModel.getReplayParameterTableData().get(syncParamIndex).getValue();
    // True only when SCN is chosen in the table, whatever the DEFAULT/CUSTOM selection is.
    return syncParamValue.equals(DbreplayReplay.SynchronizationOption.SCN);
  }
  
  /*
   * Page View Model injection
   */
  public void setPageViewModel(ReplayInitiateCustomizeOptionsPageViewModel pageViewModel) {
    // Set by injection before any handler or render method runs.
    this.pageViewModel = pageViewModel;
  }

  /*
   * TrainBean injection
   */
  public void setTrainBean(ReplayInitiateTaskFlowBean trainBean) {
    // Set by injection. The render flags read replay properties through this bean.
    this.trainBean = trainBean;
  }
}
