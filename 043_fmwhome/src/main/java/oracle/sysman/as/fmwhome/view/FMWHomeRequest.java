package oracle.sysman.as.fmwhome.view;

import java.util.Iterator;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.faces.bi.component.treemap.UITreemap;
import oracle.adf.view.rich.component.rich.RichMenu;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.layout.RichPanelFormLayout;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.as.fmwhome.uimodel.MWRow;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.DataRow;
import oracle.sysman.emInternalSDK.core.targetsearch.view.HomeRequest;
import oracle.sysman.emInternalSDK.core.targetsearch.view.HomeView;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.change.AttributeComponentChange;
import org.apache.myfaces.trinidad.change.ChangeManager;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class FMWHomeRequest extends HomeRequest
{
  //variables
  private static String BEAN_NAME = "as_fmwhome_view_FMWHomeRequest";
  
  private UITreemap m_treemapBinding;
  private RichPanelGroupLayout m_selectionDetailsBinding;
  private RichPanelFormLayout m_heatmapLegendBinding;
  private RichSelectBooleanCheckbox m_summarizeBinding;
  private RichMenu m_HMContextMenu = null;
  private RichMenu m_selectionContextMenu = null;
  
  /**
   * Returns this request's instance
   * 
   * @return this request's instance
   */
  public static FMWHomeRequest getFMWHomeRequest()
  {
    // The bean is looked up by its expression name, so BEAN_NAME must match the managed bean name
    // in configuration.
    FMWHomeRequest bean = (FMWHomeRequest) AdfUtil.evaluateExpression("#{"
        + BEAN_NAME + " }", FMWHomeRequest.class);

    return bean;
  }

  /**
   * Returns the requests home view.
   *  
   * @return the requests home view.
   */
  public HomeView getHomeView()
  {
    return FMWHomeView.getFMWHomeView();
  }

  /**
   * Returns the request's bean name
   *
   * @return the requests bean name
   */
  public String getBeanName()
  {
    return BEAN_NAME;
  }

  /**
   * Sets the selectionDetailsBinding
   * 
   * @param selectionDetailsBinding
   */
  public void setSelectionDetailsBinding(RichPanelGroupLayout selectionDetailsBinding)
  {
    m_selectionDetailsBinding = selectionDetailsBinding;
  }

  /**
   * Returns the selectionDetailsBinding
   * 
   * @return the selectionDetailsBinding
   */
  public RichPanelGroupLayout getSelectionDetailsBinding()
  {
    return m_selectionDetailsBinding;
  }

  /**
   * Sets the heatmapLegendBinding
   * 
   * @param heatmapLegendBinding
   */
  public void setHeatmapLegendBinding(RichPanelFormLayout heatmapLegendBinding)
  {
    m_heatmapLegendBinding = heatmapLegendBinding;
  }

  /**
   * Returns the heatmapLegendBinding
   * 
   * @return the heatmapLegendBinding
   */
  public RichPanelFormLayout getHeatmapLegendBinding()
  {
    return m_heatmapLegendBinding;
  }

  /**
   * Sets the treemap binding
   * 
   * @param treemapBinding
   */
  public void setTreemapBinding(UITreemap treemapBinding)
  {
    this.m_treemapBinding = treemapBinding;
  }

  /**
   * Returns the treemap binding
   * 
   * @return the treemap binding
   */
  public UITreemap getTreemapBinding()
  {
    return m_treemapBinding;
  }

  
  public void setSummarizeBinding (
    RichSelectBooleanCheckbox summarizeBinding)
  {
    this.m_summarizeBinding = summarizeBinding;
  }

  public RichSelectBooleanCheckbox getSummarizeBinding ()
  {
    return m_summarizeBinding;
  }

  public void setHMContextMenu(RichMenu menu)
  {
    m_HMContextMenu = menu;
  }

  public RichMenu getHMContextMenu()
  {
    return m_HMContextMenu;
  }

  public void setSelectionContextMenu(RichMenu menu)
  {
    m_selectionContextMenu = menu;
  }

  public RichMenu getSelectionContextMenu()
  {
    return m_selectionContextMenu;
  }

  /**
   * Handles the tree selection event in the treemap.
   * 
   * @param selectionEvent
   */
  public void treeSelectionListener(SelectionEvent selectionEvent)
  {
    // Intentionally does nothing
  }

    /**
   * Returns the current row data or null if there's no selection
   *
   * @return the current row data or null if there's no selection
   */
  public DataRow getSelectedRowOrNull()
  {
    // Returns only the first selected key even when several rows are selected.
    RichTreeTable table = getTreeTableBinding();
    DataRow row = null;
    if (null != table)
    {
      RowKeySet rks = table.getSelectedRowKeys();
      if (null != rks)
      {
        // The table's current row key is saved and restored so that reading the selected row
        // leaves the table's iteration position as it was.
        Object oldKey = table.getRowKey();
        Iterator iter = rks.iterator();
        if (iter.hasNext())
        {
          Object next = iter.next();
          table.setRowKey(next);
          Object rowData = table.getRowData();
          // Rows that are not DataRow instances are treated as no selection.
          if (rowData instanceof DataRow)
          {
            row = (DataRow) rowData;
          }
          table.setRowKey(oldKey);
        }
      }
    }
    return row;
  }  

  /**
   * Returns true if no MWRow is selected or the user does not have the
   * configure privilege.
   */
  public boolean getDisableConfigureButton()
  {
    boolean answer = true;   
    final DataRow row = getSelectedRowOrNull();
    MWRow currentRow = null;
    // The casts through Object are needed because DataRow and MWRow are not declared as related
    // types here.
    if ((Object) row instanceof MWRow)
    {
      currentRow = (MWRow) (Object) row;
    } else
    {
      // With no selection, or a selected row that is not an MWRow, the button stays disabled.
      return answer;
    }
    return !currentRow.getConfigTargetPriv();
  }

  /**
   * Returns true if no MWRow is selected, a farm has no version category or
   * the user does not have the remove privilege.
   */
  public boolean getDisableRemoveButton()
  {
    boolean answer = true;
    final DataRow row = getSelectedRowOrNull();
    MWRow currentRow = null;
    if ((Object) row instanceof MWRow)
    {
      currentRow = (MWRow) (Object) row;
    } else
    {
      return answer;
    }
    // A farm row whose version category is null or empty keeps Remove disabled whatever the user's
    // privileges.
    if ("oracle_ias_farm".equals(currentRow.getTargetType()))
    {
      String versionCat = FMWHomeView.getVersionCategory(currentRow);
      if (versionCat==null || versionCat.equals(""))
      {
        return answer;
      }
    }
    return !currentRow.getRemoveTargetPriv();
  }

  /**
   * Calls the fmw home view's advanced search search function
   *
   * @param actionEvent
   */
  @Override
  public void advancedSearch_SearchButton(ActionEvent actionEvent)
  {
    // search
    super.advancedSearch_SearchButton(actionEvent);
    // clear out heat map legend
    FMWHomeView.getFMWHomeView().clearHeatMapLegendColors();
    // The legend colors are cleared after the search runs, and the legend is marked for partial
    // refresh so it is redrawn with the new results.
    AdfFacesContext.getCurrentInstance().addPartialTarget(
        m_heatmapLegendBinding);
    // clear heat map selection
    AdfFacesContext.getCurrentInstance().addPartialTarget(m_treemapBinding);
    // The treemap was already added as a partial target, so the cleared selection shows in the
    // same response.
    clearHeatMapSelection();
    // refresh selection details
    AdfFacesContext.getCurrentInstance().addPartialTarget(
        m_selectionDetailsBinding);
  }
  
  /**
   * Clears the current selection in the treemap
   */
  public void clearHeatMapSelection()
  {
    final ChangeManager changeManager = RequestContext.getCurrentInstance()
        .getChangeManager();
    // Sets the treemap's selected row keys attribute to null through the change manager, so the
    // cleared selection is kept as a component change and not only set in memory.
    final AttributeComponentChange compChange = new AttributeComponentChange(
        UITreemap.SELECTED_ROW_KEYS_KEY.getName(), null);
    compChange.changeComponent(m_treemapBinding);
    changeManager.addComponentChange(FacesContext.getCurrentInstance(),
        m_treemapBinding, compChange);
  }
  
  /**
   * Loads row data into the heat map context menu
   * @param o
   */
  public void setHMContextMenuRowData(Object o)
  {
    setMenuRowData(o, getHMContextMenu());
  }

  /**
   * Loads row data into the selection context menu
   * @param o
   */
  public void setSelectionContextMenuRowData(Object o)
  {
    setMenuRowData(o, getSelectionContextMenu());
  }
}
