/*
 * Backing bean for the replay review region page: it forwards disclosure and row-selection events
 * into the ReplayReviewRegionViewModel and answers the page's rendering questions. Those answers
 * come from two places: the view model's selected connection mapping decides which
 * connection-mapping layout appears, and the region model's replay properties decide whether the
 * SPA and schedule sections show and whether PL/SQL mode is supported. setRegionViewModel must be
 * called before any handler or rendered getter, since each of them reads regionViewModel. After a
 * selection change the toolbar binding is re-rendered so the view button's disabled state is
 * evaluated again.
 */
package oracle.sysman.db.dbreplay.ui.regions;

import java.util.Iterator;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.sysman.db.dbreplay.pojo.xml.connectionmapping.ConnectionMapping;
import oracle.sysman.db.dbreplay.pojo.xml.connectionmapping.ConnectionMethod;
import oracle.sysman.db.dbreplay.ui.DbreplayReplay;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class ReplayReviewRegionView
{
  private ReplayReviewRegionViewModel regionViewModel;

  /**
   * Component binding set by the page, used as the partial-render target after a selection change.
   */
  private RichToolbar replayClientHostTableToolbar;

  public ReplayReviewRegionView()
  {
  }

  public void handleReplayScheduleRegionSectionDisclosure(DisclosureEvent disclosureEvent)
  {
    regionViewModel.getReplayScheduleRegionSectionViewModel().setDisclosed(disclosureEvent.isExpanded());
  }

  /**
   * For a mapping whose method is one of the three constants, exactly one layout getter returns
   * true; calling equals on the constant tolerates a null method, but a null mapping throws
   * NullPointerException.
   */
  public boolean getConnectionMappingsSharedDescriptorLayoutRendered()
  {
    ReplayReviewRegionViewModel.ConnectionMappingsRegionSectionViewModel connectionMappingsRegionSectionViewModel = regionViewModel.getConnectionMappingsRegionSectionViewModel();
    ConnectionMapping mapping = connectionMappingsRegionSectionViewModel.getSelectedWorkloadConnectionMapping();
    return ConnectionMethod.SHARED_DESCRIPTOR.equals(mapping.getMethod());
  }

  public boolean getConnectionMappingsServiceNameLayoutRendered()
  {
    ReplayReviewRegionViewModel.ConnectionMappingsRegionSectionViewModel connectionMappingsRegionSectionViewModel = regionViewModel.getConnectionMappingsRegionSectionViewModel();
    ConnectionMapping mapping = connectionMappingsRegionSectionViewModel.getSelectedWorkloadConnectionMapping();
    return ConnectionMethod.SERVICE_NAME.equals(mapping.getMethod());
  }

  public boolean getConnectionMappingsSeperateDescriptorsLayoutRendered()
  {
    ReplayReviewRegionViewModel.ConnectionMappingsRegionSectionViewModel connectionMappingsRegionSectionViewModel = regionViewModel.getConnectionMappingsRegionSectionViewModel();
    ConnectionMapping mapping = connectionMappingsRegionSectionViewModel.getSelectedWorkloadConnectionMapping();
    return ConnectionMethod.SEPARATE_DESCRIPTORS.equals(mapping.getMethod());
  }

  public boolean getSpaRegionSectionRendered()
  {
    return getReplayProperties().isStsCaptureAvailable();
  }

  public boolean getReplayScheduleRegionSectionRendered()
  {
    return getReplayProperties().isConsolidatedReplay();
  }

  public boolean getReplayPlsqlModeSupported()
  {
    return getReplayProperties().isPlsqlModeSupported();
  }

  /**
   * The three property-based rendered flags read the region model, so its initializeData must
   * already have filled the properties.
   */
  private DbreplayReplay getReplayProperties()
  {
    return regionViewModel.getRegionModel().getProperties();
  }

  public void setRegionViewModel(ReplayReviewRegionViewModel regionViewModel)
  {
    this.regionViewModel = regionViewModel;
  }

  public void handleReplayClientHostTableRowSelection(SelectionEvent selectionEvent)
  {
    RowKeySet removedKeys = selectionEvent.getRemovedSet();
    RowKeySet addedKeys = selectionEvent.getAddedSet();
    
    //selection changed
    if (!removedKeys.isEmpty() || !addedKeys.isEmpty())
    {
      // Only the first added key is used; a deselection with no additions passes null, clearing
      // the selected row in the view model.
      Object selectedRowKey = null;
      Iterator addedKeyItr = addedKeys.iterator();
      
      if (addedKeyItr.hasNext())
      {
        selectedRowKey = addedKeyItr.next();
      }
      regionViewModel.setSelectedReplayClientHostTableRow(selectedRowKey);
      // Re-renders the toolbar so isReplayClientHostTableViewButtonDisabled is evaluated again for
      // the new selection.
      refreshReplayClientHostTableToolbar();
    }
  }
  
  private void refreshReplayClientHostTableToolbar()
  {
    AdfUtil.addPartialTarget(getReplayClientHostTableToolbar());
  }

  public RichToolbar getReplayClientHostTableToolbar()
  {
    return replayClientHostTableToolbar;
  }

  public void setReplayClientHostTableToolbar(RichToolbar replayClientHostTableToolbar)
  {
    this.replayClientHostTableToolbar = replayClientHostTableToolbar;
  }

  /**
   * Hands the selected host's configuration and VIEW mode to the next page through the inter-page
   * message parameters.
   */
  public void handleViewClientHostConfiguration(ActionEvent actionEvent)
  {
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    ipmBean.getParams().put("configuration", regionViewModel.getSelectedReplayClientHostConfiguration());
    ipmBean.getParams().put("mode", AddReplayClientHostModel.Mode.VIEW);
  }

  public boolean isReplayClientHostTableViewButtonDisabled()
  {
    // The view button stays disabled until a client host row is selected.
    return !regionViewModel.isReplayClientHostTableRowSelected();
  }
}
