package oracle.sysman.emInternalSDK.core.targetsearch.view;

import java.awt.Color;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.event.ActionEvent;

import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.adf.view.faces.bi.event.ClickEvent;
import oracle.dss.dataView.Attributes;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.DataComponentHandle;
import oracle.dss.dataView.SeriesComponentHandle;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.ColumnAbstractList;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.ColumnListItem;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.view.graph.GraphConstants;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.ModelUtils;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Backs one pie chart for a search column. It shows up to MAX_SLICE_COUNT slices with positive
 * counts, plus one "other" slice for the rest. It also turns slice clicks into column choices.
 */
public class PropertyPie {

  private HomeView m_asView;
  private ColumnAbstractList m_column;

  /**
   * With 9 positive-count items, slices 0–5 are shown and items 6–8 are merged into the "other"
   * slice.
   */
  private static final int MAX_SLICE_COUNT = 6;

  private static final String BUNDLE =
    "oracle.sysman.emInternalSDK.core.targetsearch.ui.SdkcoreTargetsearchPublicUiMsg";

  private Map<Integer, Series> m_pieColors;
  private List<Object[]> m_pieData;
  private List<Map<String, Object>> m_pieChartData;
  private CollectionModel m_pieChartModel;

  public PropertyPie(HomeView i_asView, ColumnAbstractList i_column) {
    m_asView = i_asView;
    m_column = i_column;
  }

  public ColumnAbstractList getColumn() {
    return m_column;
  }
  
  /**
   * Row indexes are indexes into m_pieChartData, so that list must come from the same
   * updatePieData call that built the rendered model.
   */
  public void pieSelectionListener(SelectionEvent selectionEvent) {
    // Collect the user selected slices
    List<ColumnListItem> new_choices = new ArrayList<ColumnListItem>();
    // Variable to hold color of slice that was clicked.
    Color clicked_color = null;
    
    // Get selected rows
    RowKeySet rowset = selectionEvent.getAddedSet();
    
    // Iterate over selected rows
    for (Iterator selectedRowsIterator = rowset.iterator();
         selectedRowsIterator.hasNext(); ) {
        // Get index of row that was clicked
        int selIndex = (Integer)selectedRowsIterator.next();
        // Get row that was clicked (corresponds to a slice label string)
        String selSliceLabel = (String)m_pieChartData.get(selIndex).get("group");
        
        // Convert slice label string to column list items        
        List<ColumnListItem> choices = getValueFromSliceLabel(selSliceLabel);
        if (null != choices) {
          new_choices.addAll(choices);
        }
        // getValueFromSliceLabel never returns null, so this check is safe. Only a single-item
        // slice passes its color on; with several added rows, the last single one wins.
        if ( 1 == choices.size() ) {
          clicked_color = choices.get(0).getColor();
        }
    }

    // Update column and pie data with user selected slices
    if (new_choices.size() <= 0) {
      return;
    }
    m_column.clearChoices();
    for (ColumnListItem item: new_choices) {
      item.setSelected(true);
      if ( null != clicked_color ) {
        item.setColor(clicked_color);
      }
    }

    // Save changes done to column
    m_column.updateChoices();

    // Invoke changes required for generating search results with updated pie data    
    m_asView.createSearchEvent();
  }
  
  /**
   * The casts through Object are needed because ComponentHandle is an interface these classes may
   * not be statically compatible with.
   */
  public void pieClickListener(ClickEvent clickEvent) {
    // Collect the user selected slices
    List<ColumnListItem> new_choices = new ArrayList<ColumnListItem>();

    ComponentHandle handle = clickEvent.getComponentHandle();
    Attributes [] seriesInfo = null;
    if ((Object)handle instanceof SeriesComponentHandle) {
      // a slice has been clicked
      SeriesComponentHandle series = 
        (SeriesComponentHandle)(Object)handle;
      seriesInfo = series.getSeriesAttributes();
    } else if ((Object)handle instanceof DataComponentHandle) {
      // data point has been clicked (same value, just handled a little differently)
      DataComponentHandle dhandle = (DataComponentHandle)(Object)handle;
      seriesInfo = dhandle.getSeriesAttributes();
    }
    // Variable to hold color of slice that was clicked.
    Color clicked_color = null;    

    if (null != seriesInfo) {
      for (Attributes attrs: seriesInfo) {
        // The series "value" attribute is treated as the slice label and matched like a group
        // label.
        String idValue = (String)attrs.getValue("value");
        List<ColumnListItem> choices = getValueFromSliceLabel(idValue);
        if (null != choices ) {
          new_choices.addAll(choices);
        }
        if ( 1 == choices.size() ) {
          // single item cluster that was clicked
          clicked_color = choices.get(0).getColor();
        }
      }
    }
    // Update column and pie data with user selected slices
    m_column.clearChoices();
    for (ColumnListItem item: new_choices) {
      item.setSelected(true);
      if ( null != clicked_color ) {
        item.setColor(clicked_color);
      }
    }

    // Save changes done to column
    m_column.updateChoices();

    // Invoke changes required for generating search results with updated pie data    
    m_asView.createSearchEvent();
  }
  
  
  /**
   * Returns a new list and never null. An unknown label gives an empty list.
   */
  public List<ColumnListItem> getValueFromSliceLabel(String label) {
    ArrayList<ColumnListItem> values = new ArrayList<ColumnListItem> ();
    List<ColumnListItem> items = getItems(label);
    if (null != items) {
      for (ColumnListItem item: items) {
        values.add(item);
      }
    }

    return values;
  }

  /**
   * Find the column items that belong to a pie slice label.
   * @param label
   * @return
   */
  public List<ColumnListItem> getItems(String label) {
    // Get internationalization properties
    ResourceBundle rb = ProxyUtil.getBundle(
                     BUNDLE,
                     EMExecutionContext.getExecutionContext().getLocale());

    List<ColumnListItem> items = null;
    // The "other" slice label is the localized SEARCH_OTHER_CHOICE formatted with a count, so only
    // a prefix match identifies it. A real item label starting with that text would also match.
    if (label.startsWith(rb.getString("SEARCH_OTHER_CHOICE"))) {
      items = getOtherItems();
    } else {
      items = new ArrayList<ColumnListItem>();
      List<ColumnListItem> array = m_column.getArray();
      if (null != array) {
        for (ColumnListItem item: array) {
          // Only the first item with an equal label is taken, so duplicate labels select one item.
          if (item.getLabel().equals(label)) {
            items.add(item);
            break;
          }
        }
      }
    }

    return items;
  }

  /**
   * Distribute items in pie slice grouped under the label as other.
   * @return
   */
  private List<ColumnListItem> getOtherItems() {
    int currentCount = 0;
    List<ColumnListItem> items = new ArrayList<ColumnListItem>();
    List<ColumnListItem> array = m_column.getArray();
    if (null != array) {
      for (ColumnListItem slice: array) {
        if (slice.getCount() <= 0) {
          // only interested in slices that have a count
          continue;
        }
        if (currentCount >= MAX_SLICE_COUNT) {
          // this item is part of the other cluster
          items.add(slice);
        }
        currentCount++;
      }
    }
    return items;
  }
  
  // Adds data needed by table and chart
  public int addPieData(int count, String lbl, int idx, Color color) {
    // Initializes all three containers on first use. The counter idx advances only when a slice is
    // actually added.
    if (null == m_pieData) resetPieData();
  
    if (count > 0) {
      // Add data for table
      Object[] data;
      // The first element is an empty string; the second is the label and the third is the count
      // as a Double.
      data = new Object[] {"", lbl, new Double(count)};
      m_pieData.add(data);

      Map<String, Object> pie_data;
      // Add data for v2 version of slices
      pie_data = new HashMap<String, Object>();
      // Color as a hex string, for example RGB(255,128,0) becomes "#ff8000".
      pie_data.put("color", String.format("#%02x%02x%02x", 
                                          color.getRed(), 
                                          color.getGreen(), 
                                          color.getBlue()));
      pie_data.put("group", lbl); 
      pie_data.put("value", new Integer(count)); 
      m_pieChartData.add(pie_data);

      // Add data for v1 version of slices
      Series series = new Series();
      series.setIndex(idx);
      series.setColor(color); // slice color
      m_pieColors.put(idx, series);
      idx++;
    }
    return idx;
  }
  
  /**
   * Each getter rebuilds all pie data, so calling them discards earlier lists and can change the
   * index basis used by the listeners.
   */
  public Map<Integer, Series> getPieColors() {
    updatePieData();
    return m_pieColors;
  }
  
  public List<Object[]> getPieTableData() {
    updatePieData();
    return m_pieData;
  }  
  
  public CollectionModel getPieChartData() {
    updatePieData();
    return m_pieChartModel;
  }  
  
  public void updatePieData() { 
    // Reset all pie related data objects
    resetPieData();
    int num_slices = 0;
    int current_count = 0; 
    // List used to generate data for graph. (Have value_count and value_name pairs)
    List<ColumnListItem> array = m_column.getArray();
    int idx = 0;
    if (null != array) {
      for (ColumnListItem slice: array) {
        if (slice.getCount() <= 0) {
          // skip all the 'nulls' ("choices" that are really a catch-all for "not otherwise in the DB" 
          // with a value of 0)
          continue;
        }

        if ( num_slices >= MAX_SLICE_COUNT ) {
          // "generate max+1" slices (where slice #max+1 is all the items beyond 'max' (otherwise column.getArray() would provide array.size() slices))
          
          // Get internationalization properties
          ResourceBundle rb = ProxyUtil.getBundle(
                           BUNDLE,
                           EMExecutionContext.getExecutionContext().getLocale());
          
          // The "other" count is the column total minus the shown counts. For example, with a
          // total of 100 and six shown slices summing to 80, "other" gets 20. If that is not
          // positive, no slice is added.
          int count = m_column.getTotalCount() - current_count;

          // Generate slice for entries whose count exceeds top count of slices, group in label as 'others'
          Object[] label_args = new Object[] {
                          rb.getString("SEARCH_OTHER_CHOICE"),
                          Integer.valueOf(count)
          };
          MessageFormat formatter = new MessageFormat(rb.getString("LABEL_VALUE_PAIR"),
                                                      AdfUtil.getClientLocale());
          idx = addPieData(count, 
                           formatter.format(label_args), 
                           idx, 
                           GraphConstants.COLOR_PALETTE.get(GraphConstants.COLOR_PALETTE.size()-1));
          break; 
        }
        // The chosen color is written back to the item, so later clicks see the same color the
        // user saw.
        slice.setColor(getSliceColor(slice, idx));
        idx = addPieData(slice.getCount(), slice.getLabel(), idx, slice.getColor());
        num_slices++;
        current_count += slice.getCount();
      }
    }
    m_pieChartModel = ModelUtils.toCollectionModel(m_pieChartData);
  }

  public void resetPieData() {
    m_pieData = new ArrayList<Object[]>();
    m_pieChartData = new ArrayList<Map<String, Object>>();
    m_pieColors = new HashMap<Integer, Series>();
  }
  

  protected Color getSliceColor(ColumnListItem slice, int index) {
    // Check whether custom pie slice color is set
    Color color = slice.getColor();
    
    // If custom color is not set, assign pre defined color for the slice
    if (null == color) {   
      color = GraphConstants.COLOR_PALETTE.get(index % GraphConstants.COLOR_PALETTE.size());
    }
    
    return  color;
  }

  public void resetSliceColors() {
    // No custom slice colors. The pie slice color will be assigned by using a predefined color set
    if (null != getColumn().getArray()) {    
      for (ColumnListItem item : getColumn().getArray()) {
        item.setColor(null);
      }
    }    
  }
  
  public void choosePiesChangeListener(ActionEvent actionEvent) {
    // Add remove pie from UI and search based on new set of pies
    boolean needNewSearch = m_asView.togglePieDisplay(this);
    // store search into list of previous searches in facescontext
    m_asView.persistSearchAndPies();
    if (needNewSearch) {
      m_asView.getHomeRequest().addRemovePieSearch(getColumn());      
    } else {
      m_asView.getHomeRequest().refreshPieRegion();
    }
    m_asView.getHomeRequest().refreshSavedSearches();
  }

  public void clearChoices(ActionEvent actionEvent) {
    resetChoices();
    m_asView.createSearchEvent();
  }
  
  public void resetChoices() {
    // No custom slice colors. The pie slice color will be assigned by using a predefined color set
    resetSliceColors();

    // Reset the choices of the column
    m_column.initializeChoices();
  }    
  

  /**
   * Returns "" when the reset image is hidden. For several choices it uses the multiple-choice
   * label key. For one choice it uses the item name, and the special name "_NULL" is shown through
   * BLANK_PROPERTY with the column name.
   */
  public String getRemoveLabel() {
    // Get internationalization properties
    ResourceBundle rb = ProxyUtil.getBundle(
                     BUNDLE,
                     EMExecutionContext.getExecutionContext().getLocale());

    String returnlabel = "";
    if (m_column.getShowResetImage() == false)
    {
      return returnlabel;
    }
    Set<ColumnListItem> choices = m_column.getChoices();
    if ((null != choices) && (choices.size() > 1)) {

      returnlabel = rb.getString(m_column.getLabelKeyMultiple());
    } else if ((null != choices) && (choices.size() == 1)) {
      for (ColumnListItem item: choices) {
        returnlabel = item.getName();
      }
      if (returnlabel.equals("_NULL")) {    
        Object[] name_args = new Object[] {getColumn().getDisplayName()};
        MessageFormat formatter =
          new MessageFormat(rb.getString("BLANK_PROPERTY"),
                            AdfUtil.getClientLocale());

        returnlabel = formatter.format(name_args);
      }
    }
    return returnlabel;
  }

}
