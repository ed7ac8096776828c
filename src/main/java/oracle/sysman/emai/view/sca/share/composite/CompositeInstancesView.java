/*
 * Backs a table of composite instances, handling delete and abort actions, the state filter,
 * sorting and row selection. A delete or abort request records its InstanceAction in
 * _selectedAction and opens a confirmation dialog. On the yes button, handleConfirmation calls
 * _handleAction, which reads that field to pick its inputs and operation. Deletes run at once; an
 * abort runs on a worker thread while a client poll reads _actionStatus (2 idle, 0 running, 1
 * done, -1 failed) through getActionPollInterval and goProgressPolled. Tables, buttons and popups
 * are reached through an event bean that is resolved by name on each call.
 */
package oracle.sysman.emai.view.sca.share.composite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.share.blocks.CompositeInstanceDN;
import oracle.sysman.emai.model.sca.share.composite.CompositeInstanceInfo;
import oracle.sysman.emai.model.sca.share.composite.CompositeInstanceState;
import oracle.sysman.emai.model.sca.share.composite.CompositeInstances;
import oracle.sysman.emai.model.sca.share.composite.InstancesFilter;
import oracle.sysman.emai.model.sca.share.util.AppModelUtil;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.view.sca.share.NavigationHandler;

import org.apache.log4j.Logger;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.PollEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.event.SortEvent;
import org.apache.myfaces.trinidad.model.BoundedRangeModel;
import org.apache.myfaces.trinidad.model.DefaultBoundedRangeModel;
import org.apache.myfaces.trinidad.model.SortCriterion;

/**
 * View bean that also receives confirmation dialog callbacks, so the same instance holds the
 * selected action between showing the dialog and acting on the answer.
 */
public class CompositeInstancesView extends CompositeListView implements ConfirmationDlgListener
{
  public CompositeInstancesView()
  {
    // Created here so that setSourceID can forward the source id before any getter runs.
    _instancesQueryModel = new CompositeInstancesAdvancedQueryModel();
  }

  public CompositeInstancesAdvancedQueryModel getInstancesQueryModel()
  {
    // When the model asks for its query to be cleared, a fresh advanced query model replaces the
    // old one and gets the current source id again, because a new object starts without it.
    if( getModel().clearQueryModel() )
    {
      _instancesQueryModel = new CompositeInstancesAdvancedQueryModel();
      _instancesQueryModel.setSourceID( getSourceID() );
    }
    return _instancesQueryModel;
  }

  public void setSelectedInstance( String selectedInstanceDN )
  {
    _selectedInstance = new CompositeInstanceDN( selectedInstanceDN );
  }

  public void setSelectedInstanceInfo( CompositeInstanceInfo selectInstanceInfo )
  {
    _selectInstanceInfo = selectInstanceInfo;
  }


  public void setEventBeanId( String eventBeanId )
  {
    _eventBeanId = eventBeanId;
  }

  public void setSourceID( String sourceID )
  {
    super.setSourceID( sourceID );
    // Keeps the parent's source id and the query model's source id the same;
    // getInstancesQueryModel repeats this only when it rebuilds the query model.
    _instancesQueryModel.setSourceID( sourceID );
  }

  public String getEventBeanId()
  {
    // Without an explicit id, the default bean name is used, and getInstancesEvent resolves that
    // name for every table, button and popup lookup.
    if( _eventBeanId == null )
    {
      return "emai_soa_composite_instances_event";

    }
    return _eventBeanId;
  }

  /**
   * host the stale instance and the details
   * 
   * @return
   */
  public String handleStaleInstance()
  {
    AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.INFORMATION, "",
                    ResourceUtils.getAppMessage( "COMPOSITE_INST_STALE_DETAILS", NLSUtil.getClientLocale() ), false );
    // A null outcome keeps JSF on the current view, so only the information dialog appears.
    return null;
  }


  /**
   * host the details for unknown state
   * 
   * @return
   */
  public String handleUnknownState()
  {
    AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.INFORMATION, "",
                    ResourceUtils.getAppMessage( "COMPOSITE_INST_STATE_UNKNOWN_INFO", NLSUtil.getClientLocale() ), false );
    return null;
  }

  public void instanceAction( ActionEvent event )
  {
    // The id of the component that fired the event picks the action; it is compared with the ids
    // of the InstanceAction constants, and an id that matches none does nothing.
    String selectedActionName = event.getComponent().getId();
    if( selectedActionName.equals( InstanceAction.DELETE_SELECTED.getId() ) )
    {
      // Recorded before the dialog opens, because _handleAction reads it only after the user
      // answers.
      _selectedAction = InstanceAction.DELETE_SELECTED;
      String qText = ResourceUtils.getAppMessage( "PURGE_COMPOSITE_INST_CONFIRM_NEW", NLSUtil.getClientLocale() );
      String detailsKey = "PURGE_COMPOSITE_INST_CONFIRM_DETAILS";
      // get the confirmation dialog
      ConfirmationData cnfData =
        new ConfirmationData( ResourceUtils.APP_RSC_BUNDLE_NAME, null, detailsKey, NLSUtil.getClientLocale() );
      cnfData.setCompleteId( "emTemplate:topsubview:confirmPopup" );
      cnfData.setQuestionText( qText );
      cnfData.setYesButtonLabelKey( "PURGE_COMPOSITE_INST_DELETE_MENU" );
      cnfData.setNoButtonLabelKey( "EDN_CANCEL" );
      // The second argument is this bean's view-scope expression, so the dialog's answer comes
      // back to this bean.
      ConfirmationDlgUtil.showConfirmationDlg( cnfData, "viewScope.emai_soa_composite_instances_view" );
    }
    else if( selectedActionName.equals( InstanceAction.DELETE_WITH_OPTIONS.getId() ) )
    {
      _selectedAction = InstanceAction.DELETE_WITH_OPTIONS;
      // The options dialog collects a filter, and deleteWithOptionsConfirm then asks for
      // confirmation; the action recorded here is what makes _handleAction use that filter.
      getInstancesEvent().showDeleteOptions();
    }
    else if( selectedActionName.equals( InstanceAction.ABORT_SELECTED.getId() ) )
    {
      _selectedAction = InstanceAction.ABORT_SELECTED;

      // With the whole table selected there is no explicit row list, so abort is refused before
      // any validation or dialog.
      if( isAllSelected() )
      {
        String allNotSupported =
          ResourceUtils.getAppMessage( "ABORT_COMPOSITE_INST_ALL_SELECT_SUPPORT", NLSUtil.getClientLocale() );
        AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.ERROR, allNotSupported, allNotSupported, false );
        return;
      }

      CompositeInstances model = getModel();
      List<CompositeInstanceInfo> lInstList = _getSelectInstances();

      // The model returns a message when the selected instances cannot be aborted and null when
      // they can; a message ends the request with an error dialog and no confirmation.
      String validateMessage = model.validateAbort( lInstList );

      if( validateMessage != null )
      {
        AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.ERROR, validateMessage, validateMessage, false );
        return;
      }

      // Get the number of selected rows
      List selectedRows = TableUtilBean.getSelectedRowData( getInstancesEvent().getInstancesTable() );
      int cnt = selectedRows.size();

      // The row count becomes the message argument, so three selected rows put 3 into the question
      // text.
      String qText =
        ResourceUtils.getAppMessage( "ABORT_COMPOSITE_INST_CONFIRM", new Object[] { new Integer( cnt ) },
                                     NLSUtil.getClientLocale() );
      // get the confirmation
      ConfirmationData cnfData =
        new ConfirmationData( ResourceUtils.APP_RSC_BUNDLE_NAME, null, "ABORT_COMPOSITE_INST_CONFIRM_DETAILS",
                              NLSUtil.getClientLocale() );
      cnfData.setCompleteId( "emTemplate:topsubview:confirmPopup" );
      cnfData.setQuestionText( qText );
      cnfData.setYesButtonLabelKey( "EDN_ABORT" );
      cnfData.setNoButtonLabelKey( "EDN_CANCEL" );
      ConfirmationDlgUtil.showConfirmationDlg( cnfData, "viewScope.emai_soa_composite_instances_view" );
    }
  }


  public void deleteWithOptionsConfirm( DialogEvent event )
  {
    // A null filter means no options were given, and then no confirmation appears; _selectedAction
    // is not set here and keeps whatever instanceAction last recorded.
    InstancesFilter filter = getInstancesDelete().getDeleteOptionsFilter();
    if( filter == null )
    {
      return;
    }
    String detailsKey = "PURGE_COMPOSITE_INST_CONFIRM_DETAILS";
    String qText = ResourceUtils.getAppMessage( "PURGE_COMPOSITE_INST_ALL_CONFIRM_NEW", NLSUtil.getClientLocale() );
    // get the confirmation
    ConfirmationData cnfData =
      new ConfirmationData( ResourceUtils.APP_RSC_BUNDLE_NAME, null, detailsKey, NLSUtil.getClientLocale() );
    cnfData.setQuestionText( qText );
    cnfData.setCompleteId( "emTemplate:topsubview:confirmPopup" );
    cnfData.setYesButtonLabelKey( "PURGE_COMPOSITE_INST_DELETE_MENU" );
    cnfData.setNoButtonLabelKey( "EDN_CANCEL" );
    ConfirmationDlgUtil.showConfirmationDlg( cnfData, "viewScope.emai_soa_composite_instances_view" );
  }

  public void showInstStateConfigInfo( ActionEvent event )
  {
    AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.INFORMATION, "",
                               ResourceUtils.getAppMessage( "COMPOSITE_INST_STATE_DISABLED_MESSAGE",
                                                            NLSUtil.getClientLocale() ), true );
  }

  public void showTrackingLevelConfigInfo( ActionEvent event )
  {
    AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.INFORMATION, "",
                               ResourceUtils.getAppMessage( "COMPOSITE_INST_TRACKING_DISABLED_MESSAGE",
                                                            NLSUtil.getClientLocale() ), true );
  }

  public void handleConfirmation( ActionEvent event )
  {
    // Only the yes button's id starts the action; cancelling leaves _selectedAction and any
    // selection unchanged.
    if( event.getComponent().getId().equals( "sdk_cnf_yes_id" ) )
    {
      _handleAction();
    }
  }

  protected void _handleAction()
  {
    // With no recorded action, a confirmation does nothing.
    if( _selectedAction != null )
    {
      final CompositeInstances model = getModel();
      List<CompositeInstanceInfo> lInstList = null;
      InstancesFilter lFilter = null;

      // Only DELETE_WITH_OPTIONS reaches this branch; it always takes its filter from the
      // delete-options bean and never the row selection.
      if( !( ( _selectedAction.equals( InstanceAction.DELETE_SELECTED ) ) ||
                     ( _selectedAction.equals( InstanceAction.ABORT_SELECTED ) ) ) )
      {

        lFilter = getInstancesDelete().getDeleteOptionsFilter();
      }
      else
      {
        // For the selected-row actions, explicit rows are used unless the whole table is selected,
        // in which case the model's current filter stands for every row.
        if( !isAllSelected() )
        {
          lInstList = _getSelectInstances();
        }
        else
        {
          lFilter = model.getFilter();
        }
      }
      // Copied into final locals so the anonymous Runnable below can capture them.
      final List<CompositeInstanceInfo> instList = lInstList;
      final InstancesFilter filter = lFilter;
      if( _selectedAction.equals( InstanceAction.ABORT_SELECTED ) )
      {
        Runnable runnable = new Runnable()
        {
          @Override
          public void run()
          {
            try
            {
              // The worker writes the status fields, and the request thread reads them during
              // polls; both fields are volatile so those reads see the writes.
              _actionStatus = 0;
              model.abortInstances( instList );
              _actionStatus = 1;
            }
            catch( EMSystemException se )
            {
              _actionStatus = -1;
              // A system exception gives a short message in the client locale; any other throwable
              // gives a generic message and is logged.
              _actionStatusDetails = se.getConciseMessage().getValue( NLSUtil.getClientLocale() );
            }
            catch( Throwable ex )
            {
              _actionStatus = -1;
              _actionStatusDetails =
                ResourceUtils.getAppMessage( "COMPOSITE_INSTANCE_ACTION_FAILED_MESS", NLSUtil.getClientLocale() );
              _sLog.error( ex.getMessage(), ex );
            }
          }
        };
        // Set before the thread starts, so a poll that arrives before the worker runs still sees a
        // running action.
        _actionStatus = 0;
        new Thread( runnable ).start();
        FacesContext facesContext = FacesContext.getCurrentInstance();
        // Opens the progress popup in the browser, passing the client ids of the popup and the
        // table to the script.
        AdfUtil.addScript( "showInstancesPopup('" +
                           getInstancesEvent().getProgressPopup().getClientId( facesContext ) +
                           "','" +
                           getInstancesEvent().getInstancesTable().getClientId( facesContext ) +
                           "')" );
      }
      else
      {

        if( _selectedAction.equals( InstanceAction.DELETE_SELECTED ) )
        {
          // Deletion is synchronous here; the row list is used unless everything is selected, in
          // which case the model's filter defines the rows.
          if( !isAllSelected() )
          {
            // delete the selected instances
            model.deleteInstances( instList );
          }
          else
          {
            model.deleteInstances( filter );
          }
        }
        else if( _selectedAction.equals( InstanceAction.DELETE_WITH_OPTIONS ) )
        {
          model.deleteInstances( filter );
        }
        // The same confirmation message appears in the inline message area for either delete path
        // once the model calls return.
        AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                   ResourceUtils.getAppMessage( "INSTANCE_DELETE_ACTION_CONFIRM_MSG",
                                                                NLSUtil.getClientLocale() ), null, true,
                                   "emT:inlineMsgParentLayout" );
      }
    }
  }

  public CompositeInstancesView.InstanceAction getCurrentAction()
  {
    return _selectedAction;
  }

  public int getCurrentStatus()
  {
    return _actionStatus;
  }

  public String getCurrentStatusMessageKey()
  {
    // Status -1 gives the failure key, and status 1 gives a completion key that depends on the
    // action; status 0 or 2 gives the recorded action's progress text key.
    if( _actionStatus == -1 )
    {
      return "COMPOSITE_INSTANCE_ACTION_FAILED";
    }
    else if( _actionStatus == 1 )
    {
      if( _selectedAction.equals( InstanceAction.ABORT_SELECTED ) )

      {
        return "COMPOSITE_INSTANCE_ABORT_COMPLETED";
      }
      else
      {
        return "COMPOSITE_INSTANCE_ACTION_COMPLETED";
      }
    }
    else
    {
      return _selectedAction.getTextKey();
    }
  }

  public String getCurrentStatusDetails()
  {
    return _actionStatusDetails;
  }

  public int getActionPollInterval()
  {
    // Drives the poll: 1 ms once the worker has finished, so the result shows at once; 3000 ms
    // while it runs; and -1 otherwise, which turns the poll off.
    if( _actionStatus == 1 )
    {
      return 1;
    }
    else if( _actionStatus == 0 )
    {
      return 3000;
    }
    else
    {
      return -1;
    }
  }

  public BoundedRangeModel getActionProgressModel()
  {

    // Both maximum and value are -1, which Trinidad's progress indicator treats as progress of
    // unknown size, since the worker reports no count.
    DefaultBoundedRangeModel progressModel = new DefaultBoundedRangeModel( -1, -1 );
    progressModel.setValue( -1 );
    return progressModel;
  }

  public void goProgressPolled( PollEvent event )
  {
    // On failure, only the progress dialog is re-rendered so it can show the failure details, and
    // the status stays at -1.
    if( _actionStatus == -1 )
    {
      RequestContext adfContext = RequestContext.getCurrentInstance();
      adfContext.addPartialTarget( getInstancesEvent().getProgressDialog() );
    }
    else if( _actionStatus == 1 )
    {
      /* resetting the progressbar */
      AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                 ResourceUtils.getAppMessage( getCurrentStatusMessageKey(), NLSUtil.getClientLocale() ),
                                 null, true, "emT:inlineMsgParentLayout" );

      getInstancesEvent().closeDeleteProgress( null );
      // Returning to 2 makes later polls do nothing and sets the poll interval to -1, so the
      // success message appears only once.
      _actionStatus = 2; /* reset the action status */
    }
  }

  private List<CompositeInstanceInfo> _getSelectInstances()
  {
    List selectedRows = TableUtilBean.getSelectedRowData( getInstancesEvent().getInstancesTable() );
    List<CompositeInstanceInfo> selectedInstances = new ArrayList<CompositeInstanceInfo>();
    // Each selected row is cast to CompositeInstanceInfo, so a row of another type raises
    // ClassCastException; an empty selection gives an empty list.
    for( Object selected : selectedRows )
    {
      CompositeInstanceInfo curInstance = ( CompositeInstanceInfo ) selected;
      selectedInstances.add( curInstance );
    }
    return selectedInstances;
  }

  public boolean getDeleteOptionsDisabled()
  {
    return false;
  }

  public void instanceStateFilterChanged( ValueChangeEvent vce )
  {
    Object newObjVal = vce.getNewValue();
    // A Boolean comes from a running-only checkbox (true means RUNNING, false means ANY); any
    // other value is taken as a state string and parsed.
    if( newObjVal instanceof Boolean )
    {
      Boolean newVal = ( Boolean ) newObjVal;
      if( newVal )
      {
        getModel().getFilter().setState( CompositeInstanceState.RUNNING );
      }
      else
      {
        getModel().getFilter().setState( CompositeInstanceState.ANY );
      }
    }
    else
    {
      getModel().getFilter().setState( CompositeInstanceState.buildFromStateString( ( String ) newObjVal ) );
    }
    // Called after the state is set, whichever input type arrived, so that the filter change is
    // acted on.
    getModel().getFilter().filterUpdateComplete();
  }

  public ArrayList<HashMap> getInstanceStateFilterOptions()
  {
    // Builds seven value and label maps in display order; each value is the state's toString,
    // which getStateFilterValue also returns, and each label is a resource key, with ANY using its
    // own key.
    ArrayList<HashMap> options = new ArrayList<HashMap>();

    HashMap<String, String> option = new HashMap<String, String>();
    option.put( "value", CompositeInstanceState.ANY.toString() );
    option.put( "label", "SHOW_ANY_INSTANCES_LABEL" );
    options.add( option );

    option = new HashMap<String, String>();
    option.put( "value", CompositeInstanceState.RUNNING.toString() );
    option.put( "label", CompositeInstanceState.RUNNING.getStringKey() );
    options.add( option );

    option = new HashMap<String, String>();
    option.put( "value", CompositeInstanceState.FAULTED.toString() );
    option.put( "label", CompositeInstanceState.FAULTED.getStringKey() );
    options.add( option );

    option = new HashMap<String, String>();
    option.put( "value", CompositeInstanceState.STALE.toString() );
    option.put( "label", CompositeInstanceState.STALE.getStringKey() );
    options.add( option );

    option = new HashMap<String, String>();
    option.put( "value", CompositeInstanceState.RECOVERY_REQUIRED.toString() );
    option.put( "label", CompositeInstanceState.RECOVERY_REQUIRED.getStringKey() );
    options.add( option );

    option = new HashMap<String, String>();
    option.put( "value", CompositeInstanceState.TERMINATED_BY_USER.toString() );
    option.put( "label", CompositeInstanceState.TERMINATED_BY_USER.getStringKey() );
    options.add( option );

    option = new HashMap<String, String>();
    option.put( "value", CompositeInstanceState.COMPLETED.toString() );
    option.put( "label", CompositeInstanceState.COMPLETED.getStringKey() );
    options.add( option );

    return options;
  }

  public boolean getRunningInstancesFilter()
  {
    CompositeInstanceState state = getModel().getFilter().getState();
    // True only for RUNNING; a null state also gives false, because equals with null is false.
    if( CompositeInstanceState.RUNNING.equals( state ) )
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  public void setRunningInstancesFilter( boolean runningInst )
  {

  }

  public String getStateFilterValue()
  {
    CompositeInstanceState state = getModel().getFilter().getState();
    // A filter with no state reports ANY, so the selector always has a value to show.
    if( state != null )
    {
      return state.toString();
    }
    else
    {
      return CompositeInstanceState.ANY.toString();
    }
  }

  public void setStateFilterValue( String filterVal )
  {

  }


  public CompositeInstances getModel()
  {
    // Narrows the parent's model to CompositeInstances, which every model call in this bean relies
    // on.
    return ( CompositeInstances ) super.getModel();
  }

  private CompositeInstances _getCountModel()
  {
    return ( CompositeInstances ) AppModelUtil.getModel( "viewScope.emai_soa_composite_recent_instances" ).getSharedModel();
  }

  protected CompositeInstancesEvent getInstancesEvent()
  {
    // Resolved on every call rather than cached, so a change of event bean id takes effect on the
    // next lookup.
    return ( CompositeInstancesEvent ) AdfUtil.resolveVariable( getEventBeanId() );
  }

  protected CompositeInstancesDelete getInstancesDelete()
  {
    return ( CompositeInstancesDelete ) AdfUtil.resolveVariable( "viewScope.emai_soa_composite_instances_delete" );
  }

  public CompositeInstancesViewCustomizer getViewCustomizer()
  {
    return _viewCustomizer;
  }

  public void setViewCustomizer( CompositeInstancesViewCustomizer viewCustomizer )
  {
    // A null customizer is ignored; a real one replaces the current one and resets the event bean
    // when that bean can be resolved.
    if( viewCustomizer != null )
    {
      _viewCustomizer = viewCustomizer;
      if( getInstancesEvent() != null )
      {
        getInstancesEvent().reset();
      }
    }
  }

  public CompositeInstancesView.InstanceAction getDeleteSelectedAction()
  {
    return InstanceAction.DELETE_SELECTED;
  }

  public CompositeInstancesView.InstanceAction getDeleteOptionsAction()
  {
    return InstanceAction.DELETE_WITH_OPTIONS;
  }


  public String goToFlowTrace( ActionEvent event )
  {
    NavigationHandler navHandler =
      ( NavigationHandler ) AdfUtil.resolveVariable( "emai_soa_composite_nav_handler" );
    // Uses the DN stored by setSelectedInstance, so that setter must run before this navigation.
    return navHandler.goToFlowTrace( getAppModel(), _selectedInstance );
  }

  protected boolean isAllSelected()
  {
    return _isAllSelected;
  }

  protected void setAllSelected( boolean isAllSelected )
  {
    _isAllSelected = isAllSelected;
  }

  public boolean getDeleteDisabled()
  {
    boolean disabled = false;
    // Delete stays enabled when the whole table is selected or the table is not yet bound;
    // otherwise an empty selection, or a null first row, disables it.
    if( getInstancesEvent().getInstancesTable() != null && !isAllSelected() )
    {
      List selectedRows = TableUtilBean.getSelectedRowData( getInstancesEvent().getInstancesTable() );
      if( selectedRows.size() <= 0 || selectedRows.get( 0 ) == null )
      {
        disabled = true;
      }
    }

    return disabled;
  }

  // to compute abort button: disabled when any selected instance is neither active nor unknown
  public boolean getAbortDisabled()
  {
    // Abort is unavailable for a whole-table selection, just as instanceAction refuses it, and
    // also when the table is not bound.
    if( getInstancesEvent().getInstancesTable() == null || isAllSelected() )
    {
      return true;
    }

    List selectedRows = TableUtilBean.getSelectedRowData( getInstancesEvent().getInstancesTable() );
    if( selectedRows.size() <= 0 || selectedRows.get( 0 ) == null )
    {
      return true;
    }

    // Null rows are skipped; one RUNNING row and one COMPLETED row disable the button, because
    // COMPLETED is neither active nor UNKNOWN.
    for( Object selectedRow : selectedRows )
    {
      if( selectedRow == null )
      {
        continue;
      }
      CompositeInstanceInfo instInfo = ( CompositeInstanceInfo ) selectedRow;
      CompositeInstanceState state = instInfo.getState();
      if( !state.isActive() && !CompositeInstanceState.UNKNOWN.equals( state ) )
      {
        return true;
      }
    }
    return false;
  }

  public void onRowSelect( SelectionEvent event )
  {
    // An added-row set of size -1 is taken as a select-all; any other size, zero included, clears
    // the select-all flag.
    int selectionSize = event.getAddedSet().getSize();
    setAllSelected( selectionSize == -1 );

    RequestContext adfContext = RequestContext.getCurrentInstance();
    // The delete and abort buttons are re-rendered so their disabled state matches the new
    // selection; a button that is not bound is skipped.
    if( getInstancesEvent().getDeleteButton() != null )
    {
      adfContext.addPartialTarget( getInstancesEvent().getDeleteButton() );
    }
    if( getInstancesEvent().getAbortButton() != null )
    {
      adfContext.addPartialTarget( getInstancesEvent().getAbortButton() );
    }
  }

  public String goToCompositeInstLogs()
  {
    NavigationHandler navHandler =
      ( NavigationHandler ) AdfUtil.resolveVariable( "emai_soa_composite_nav_handler" );
    // Uses the info stored by setSelectedInstanceInfo, which must be set before this navigation.
    return navHandler.goToCompositeInstLogs( getAppModel(), _selectInstanceInfo );
  }

  /**
   * Applies the sort order of the instances table to the model.
   * 
   * @param event
   */
  public void sortInstances( SortEvent event )
  {
    try
    {
      CompositeInstances model = getModel();
      List<SortCriterion> criterions = event.getSortCriteria();
      // Only a single sort criterion is handled, and only its direction is used, not its column;
      // several criteria or none leave the model unchanged.
      if( criterions != null && criterions.size() == 1 )
      {
        SortCriterion _criterion = criterions.get( 0 );
        String _sortOrder = ( _criterion.isAscending() ) ? "ASCENDING" : "DESCENDING";
        // When the direction has changed, the cached data is reset before the new order is set, so
        // the re-rendered table fetches rows again in that order.
        if( !_sortOrder.equals( model.getSortOrder() ) )
        {
          model.resetDataModel();
          model.setSortOrder( _sortOrder );
          RequestContext adfContext = RequestContext.getCurrentInstance();
          adfContext.addPartialTarget( getInstancesEvent().getInstancesTable() );
        }
      }
    }
    catch( Exception x )
    {
      // Errors are logged and not rethrown, so a failed sort leaves the table as it was.
      _sLog.error( "Error while sorting faults ", x );
      x.printStackTrace( System.out );
    }
  }


  /**
   * Fixed set of three actions with a private constructor. The id matches the component ids
   * dispatched in instanceAction, and the header and text keys label the progress dialog while an
   * action is running.
   */
  public static class InstanceAction
  {
    public static InstanceAction DELETE_SELECTED =
      new InstanceAction( "deleteSelectedAction", "PURGE_SELECETED_PROGRESS_HEADER", "PURGE_SELECTED_PROGRESS_MESS" );
    public static InstanceAction DELETE_WITH_OPTIONS =
      new InstanceAction( "deleteWithOptions", "PURGE_OPTIONS_PROGRESS_HEADER", "PURGE_OPTIONS_PROGRESS_MESS" );
    public static InstanceAction ABORT_SELECTED =
      new InstanceAction( "abortInstances", "ABORT_PROGRESS_HEADER", "ABORT_PROGRESS_MESS" );

    private InstanceAction( String id, String headerKey, String textKey )
    {
      _id = id;
      _headerKey = headerKey;
      _textKey = textKey;
    }

    public String getId()
    {
      return _id;
    }

    public String getHeaderKey()
    {
      return _headerKey;
    }

    public String getTextKey()
    {
      return _textKey;
    }

    @Override
    public boolean equals( Object source )
    {
      if( source instanceof InstanceAction )
      {
        InstanceAction sourceAction = ( InstanceAction ) source;
        return _id == sourceAction._id;
      }

      return false;
    }

    private String _id;
    private String _headerKey;
    private String _textKey;
  }
  
  /**
   * Created on first use and kept for the life of this bean, which it is given as its parent.
   */
  public CompositeSensorView getSensorView()
  {
    if (_sensorView == null)
    {
      _sensorView = new CompositeSensorView(this);
    }

    return _sensorView;
  }

  /**
   * The sensor column shows only when the customizer enables the SENSOR column and the model
   * reports sensors; one without the other hides it.
   */
  public boolean isRenderSensorColumn()
  {
    boolean customizer = getViewCustomizer().getColumns().get(CompositeInstancesViewCustomizer.SENSOR).booleanValue();
    boolean hasSensor = getModel().hasSensors();
    return (customizer && hasSensor) ;
  }

  protected CompositeInstancesViewCustomizer _viewCustomizer = new CompositeInstancesViewCustomizer();
  private CompositeInstanceDN _selectedInstance;
  private CompositeInstanceInfo _selectInstanceInfo;
  private CompositeInstancesAdvancedQueryModel _instancesQueryModel;
  private CompositeSensorView _sensorView;

  /**
   * Set by instanceAction and read after confirmation by _handleAction and the status getters.
   */
  private InstanceAction _selectedAction = null;
  /**
   * Starts at 2 (idle). An abort sets 0, the worker sets 1 or -1, and a successful poll returns it
   * to 2.
   */
  private volatile int _actionStatus = 2;
  private volatile String _actionStatusDetails = null;
  private String _eventBeanId = null;
  /**
   * Set only by onRowSelect, through setAllSelected, when the added set reports size -1.
   */
  private boolean _isAllSelected = false;
  private static int _EFF_DELETE_LIMIT = 1000;

  private static final Logger _sLog = Logger.getLogger( CompositeInstancesView.class );
}
