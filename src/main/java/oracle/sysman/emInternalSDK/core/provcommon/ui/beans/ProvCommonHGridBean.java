package oracle.sysman.emInternalSDK.core.provcommon.ui.beans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.cabo.ui.data.tree.HGridDataProxy;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

/**
 * Base bean for an HGrid whose tree is a DictionaryData root holding child rows as a
 * ListDataObjectList under NODES_ATTR. Subclasses build m_hgrid and say how column IDs map to row
 * keys.
 */
public abstract class ProvCommonHGridBean {

  private static final Category LOGGER = Category.getInstance(ProvCommonHGridBean.class);

  protected ResourceBundle m_paRB;
  protected DictionaryData m_hgrid;
  private HGridDataProxy hGridProxy = new ClientStateHGridDataProxy();
  public final static int HGRID_DEFAULT_BLOCK_SIZE=5;
  public static final String IS_SELECTED = "IS_SELECTED";
  public static final String IS_DISABLED = "IS_DISABLED";
  public static final String IS_RENDERED = "IS_RENDERED";
  public static final String ON_CLICK_RADIO = "ON_CLICK_RADIO";

  public static final String TEXT_ATTR = UIConstants.TEXT_ATTR.getAttributeName();
  public static final String EXPANDABLE_KEY = "expandable";
  public static final String NODES_ATTR = UIConstants.NODES_ATTR.getAttributeName();
  public static final String SORTABLE_ATTR = UIConstants.SORTABLE_ATTR.getAttributeName();

  //Associates an ID with the column on the hgrid, since it is used in different places
  //Currently used in the HGrid sorting
  private Map columnBindingsMap = null;

  protected ProvCommonHGridBean( PageInfo pageInfo ) {
    m_paRB = ProvCommonUtil.getResourceBundle(pageInfo.getServletRequest());
    // setColumnBindings runs here, before any subclass field initializers, so a subclass
    // implementation must not depend on its own instance fields. The map it returns is what sort
    // uses to resolve column IDs.
    columnBindingsMap = this.setColumnBindings();
  }

  protected ProvCommonHGridBean( HttpServletRequest request ) {
    m_paRB = ProvCommonUtil.getResourceBundle(request);
    // Same as the other constructor: the column bindings are fixed once, at construction time.
    columnBindingsMap = this.setColumnBindings();
  }

  public DictionaryData getRows()
  {
    return m_hgrid;
  }



  //////////////////////////////////
  // methods
  //////////////////////////////////

  /**
   * Method to add items to Nodes data.
   */
  protected void addChildToParent( DictionaryData childNode, DictionaryData parentNode )
  {
    // The parent must already hold a ListDataObjectList under NODES_ATTR. This method adds to that
    // list and does not create one.
    ListDataObjectList childListOfParent = (ListDataObjectList) parentNode.selectValue( null, NODES_ATTR );
    childListOfParent.addItem( childNode );
  }

  /**
   * updateExpandedStatus expands and collapses nodes of the hgrid data.
   * For an all event every node is set to the given state; otherwise the
   * visible node at the selected index is toggled.
   * @param isAll whether this is an all expand/collapse; else just a selected node index.
   * @param isExpanded the state to set on an all event
   * @param selectedIndex index of the visible node to toggle
   */
  public void updateExpandedStatus( boolean isAll, boolean isExpanded, String selectedIndex ) {
    // The root is index 0. Each later node takes the next index in pre-order, so the selected
    // index is a row position counted from the top of the grid.
    int counter = 0;
    updateExpandedStatus(m_hgrid, isAll, isExpanded, selectedIndex, counter);
  }

  /*
   * Overloaded private method to expand/collapse all nodes
   * OR just the node at selected tree path.
   */
  private int updateExpandedStatus( DictionaryData parent, boolean isAll,
                                    boolean isExpanded, String selectedIndex, int counter ) {

    LOGGER.debug("ProvCommonHGridBean.updateExpandedStatus : Method Entry");

    LOGGER.debug("Counter value : " + counter);

    ListDataObjectList children = (ListDataObjectList)parent.selectValue( null, NODES_ATTR );

    // In an all event every node is visited, collapsed or not, and counter only keeps the walk
    // going. It is not used to find a node here.
    if ( isAll == true ) {
      updateNodeExpandedStatus( parent, isExpanded );
      if ( ( children != null ) && ( children.getLength()>0 ) ) {
        for ( int i = 0; i < children.getLength(); i++ ) {
          counter++;
          DictionaryData child = (DictionaryData)children.getItem( i );
          counter = updateExpandedStatus( child, isAll, isExpanded, selectedIndex, counter );
        }
      }
    }
    else {
      // Find out the selected Node
      int nodeInt = -1;
      // An empty or null index leaves nodeInt at -1. No node can match that, so the walk runs but
      // nothing is toggled.
      if ( selectedIndex != null && !selectedIndex.equals("") )
        nodeInt = Integer.parseInt( selectedIndex );
      String parentExpanded = (String)parent.selectValue( null, EXPANDABLE_KEY );
      // The toggle target is worked out from the state before the update. An expanded node becomes
      // collapsed, and any other value becomes expanded.
      boolean expvalue = !"expanded".equals( parentExpanded );
      if ( counter == nodeInt ) { // Looking for selected Node, and current node is that node?
            updateNodeExpandedStatus( parent, expvalue );
          }

      // Look further/deep if children exist
      if ( ( "expanded".equals( parentExpanded ) )
            && ( children != null ) && ( children.getLength()>0 ) ) {
          for ( int i = 0; i < children.getLength(); i++ ) {
            counter++;
            DictionaryData child = (DictionaryData)children.getItem( i );
            counter = updateExpandedStatus( child, isAll, isExpanded, selectedIndex, counter);
          }
      }

    } // not isAll end

    LOGGER.debug("ProvCommonHGridBean.updateExpandedStatus : Method Exit");

    return counter;

  }// updateExpandedStatus

  /*
   * method to changed the Expanded attribute value.
   */
  private void updateNodeExpandedStatus( DictionaryData node, boolean toBeExpanded )
  {
    // A node marked "no" is not expandable and keeps that value. Every node must carry
    // EXPANDABLE_KEY, because a missing value is dereferenced.
    String expanded = ( toBeExpanded ? "expanded" : "collapsed");
    String currStatus = (String) node.selectValue( null, EXPANDABLE_KEY );
    if ( !currStatus.equals("no") ) {
        node.updateValue( null, EXPANDABLE_KEY, expanded );
    }
  }

  /**
   * This returns the selected row among the root's direct children.
   */
  public int getRowSelected()
  {
      // Only the root's direct children are checked, and the index is their position in that list.
      // If no child is marked "true" the result is 0, the same as when the first child is
      // selected.
      LOGGER.debug("ProvCommonHGridBean.getRowSelected : Method Entry");

      // If hgrid is null, no further processing required.
      int row = 0;
      if ( m_hgrid != null ){

          ListDataObjectList children = (ListDataObjectList) m_hgrid.selectValue( null, NODES_ATTR );
          if ( ( children != null ) && ( children.getLength() > 0 ) ) {
              for ( int i = 0; i < children.getLength(); i++ ) {
                  DictionaryData child = (DictionaryData)children.getItem( i );
                  String isSel  = (String)child.selectValue( null, IS_SELECTED );
                  // Nothing stops the loop, so if several children are marked selected the last
                  // one wins.
                  if( "true".equals( isSel ) )
                      row = i;
              }
          }
      }

      LOGGER.debug("Row Selected = " + row);
      LOGGER.debug("ProvCommonHGridBean.getRowSelected : Method Entry");

      return row;

  }//getRowSelected()

  /**
   * This returns the given field value of the selected row among the root's direct children.
   */
  public String getRowSelectedField( String field )
  {
      // Unlike getRowSelected, this stops at the first selected child. The result is "" when the
      // grid is missing or nothing is selected. It is null when the selected row has no value for
      // field.
      LOGGER.debug("ProvCommonHGridBean.getRowSelectedField : Method Entry");
      LOGGER.debug("Field to be checked = " + field);

      // If hgrid is null, no further processing required.
      String value = "";
      if ( m_hgrid != null ){

          ListDataObjectList children = (ListDataObjectList) m_hgrid.selectValue( null, NODES_ATTR );
          if ( ( children != null ) && ( children.getLength() > 0 ) ) {
              for ( int i = 0; i < children.getLength(); i++ ) {
                  DictionaryData child = (DictionaryData)children.getItem( i );
                  String isSel  = (String)child.selectValue( null, IS_SELECTED );
                  if( "true".equals( isSel ) ){
                      LOGGER.debug("Found the selected row");
                      value  = (String)child.selectValue( null, field );
                      break;
                  }
              }
          }
      }

      LOGGER.debug("Row Selected Value = " + value);
      LOGGER.debug("ProvCommonHGridBean.getRowSelectedField : Method Entry");

      return value;

  }//getRowSelectedField()

  /*
   * Marks the visible row at the given index as selected and all other
   * visible rows as not selected.
   */
  public void updateRowSelections( int selRow ) {
    // Indices follow the same visible pre-order numbering as updateExpandedStatus, with the root
    // at 0. The root itself gets IS_SELECTED set as well.
    int counter = 0;
    updateRowSelections(m_hgrid, selRow, counter);
  } //updateRowSelections()

  /*
   * Overloaded private method to traverse through all rows
   * and updates the row selections based on user selected radio button.
   */
  private int updateRowSelections( DictionaryData parent, int selRow, int counter ) {

    LOGGER.debug("ProvCommonHGridBean.updateRowSelections : Method Entry");

    LOGGER.debug("Counter value : " + counter);
    ListDataObjectList children = (ListDataObjectList)parent.selectValue( null, NODES_ATTR );
    // Every visited row is written, so any earlier selection is cleared in the same pass. Rows
    // under collapsed nodes are not visited and keep their old IS_SELECTED value.
    if ( counter == selRow )  {
         parent.updateValue( null, IS_SELECTED, "true" );
    }
    else {
        parent.updateValue( null, IS_SELECTED, "false" );
    }
    String parentExpanded = (String)parent.selectValue( null, EXPANDABLE_KEY );
    // Look further/deep if children exist
    if ( ( "expanded".equals( parentExpanded ) )
          && ( children != null ) && ( children.getLength()>0 ) ) {
      for ( int i = 0; i < children.getLength(); i++ ) {
        DictionaryData child = (DictionaryData)children.getItem( i );
        counter++;
        counter = updateRowSelections( child, selRow, counter );
      }
    }
    LOGGER.debug("ProvCommonHGridBean.updateRowSelections : Method Exit");
    return counter;

  } //updateRowSelections()

  public HGridDataProxy getHGridProxy() {
    return hGridProxy;
  }

  public void setHGridProxy(HGridDataProxy gridProxy) {
    this.hGridProxy = gridProxy;
  }


  /**
   * Sorts the top-level nodes of the hgrid on the specified column.
   *
   * @param   column     ID of the column in the column bindings
   * @param   ascending  whether to sort in ascending order
   */
  public void sort(int column, boolean ascending)
  {
    // Only the root's direct children are reordered, and nested rows keep their order. The root
    // must hold a nodes list.
    if ( m_hgrid != null )
    {
       ListDataObjectList rac = ( ListDataObjectList ) m_hgrid.selectValue( null, NODES_ATTR );
    	List racList = new ArrayList();
    	for ( int i = 0; i < rac.getLength(); i++){
    		racList.add(rac.getItem( i ));
    	}
        Object[] objects = racList.toArray(new Object[0]);
        DictionaryDataComparator hGridComp = new DictionaryDataComparator();
        // The int column is turned into a String key, so the map from setColumnBindings must use
        // string forms of the column IDs as keys.
        hGridComp.setColumn(String.valueOf(column));
        hGridComp.setAscending(ascending);
        Arrays.sort(objects, hGridComp);
        // A new list is built and put back under NODES_ATTR instead of rearranging the old list in
        // place.
        rac = new ListDataObjectList();
        for( int i = 0; i < objects.length; i++ ){
        	rac.addItem( (DictionaryData) objects[ i ] );
        }
      m_hgrid.updateValue(null, NODES_ATTR, rac);
    }
  }

  /**
   * Return the mappings of colum names of the hgrid to IDs. The implementation is the responsibility of the subclasses
   */
  abstract public Map setColumnBindings();

  /**
   * Compares two rows on the value stored under the row key that the column bindings give for the
   * current column. Each compared value must be a non-null String.
   */
  class DictionaryDataComparator implements Comparator{

    private String column;
    private boolean asc;

    public void setColumn( String column ){
      this.column = column;
    }

    public void setAscending( boolean asc ){
      this.asc = asc;
    }
    public int compare( Object obj1, Object obj2 ){
    	int ret = -1;
      LOGGER.debug("Column is = " + column);
      if ( column != null &&
    		  obj1 instanceof DictionaryData && obj2 instanceof DictionaryData ){
    		  DictionaryData data1 = ( DictionaryData ) obj1;
    		  DictionaryData data2 = ( DictionaryData ) obj2;
    		  String str1 = ( String ) data1.selectValue( null, columnBindingsMap.get( column ) );
    		  String str2 = ( String ) data2.selectValue( null, columnBindingsMap.get( column ) );

    		  LOGGER.debug("Str1 = " + str1);
    		  LOGGER.debug("Str2 = " + str2);

    		  ret = str1.compareTo( str2 );

    		  // Descending order is done by negating the ascending result.
    		  if( !asc ) ret = 0 - ret;
    	  }

        return ret;
    }

    public boolean equals( ){
      return false;
    }
  }

  /**
   * rowCount uses the visible pre-order numbering, with the root at 0 and only expanded nodes
   * descended. Only that one row gets dictDataKey set to dictDataVal.
   */
  public void updateRowValue( String dictDataKey, int rowCount, String dictDataVal ) {
      int counter = 0;
      updateRowValue( m_hgrid, dictDataKey, rowCount, dictDataVal, counter );
  } //updateRowValue()


  /*
   * Overloaded private method to traverse through all rows
   * and updates the row dictionaryKey to the value specified,
   * for the row specified based on rowCount.
   */
  private int updateRowValue( DictionaryData parent, String dictDataKey, int rowCount, String dictDataVal, int counter ) {
      LOGGER.debug("ProvCommonHGridBean.updateRowValue : Method Entry");

      LOGGER.debug("Counter value : " + counter);
      ListDataObjectList children = (ListDataObjectList)parent.selectValue( null, NODES_ATTR );
      if ( counter == rowCount )
           parent.updateValue( null, dictDataKey, dictDataVal );

      String parentExpanded = (String)parent.selectValue( null, EXPANDABLE_KEY );
      // Look further/deep if children exist
      if ( ( "expanded".equals( parentExpanded ) )
            && ( children != null ) && ( children.getLength()>0 ) ) {
        for ( int i = 0; i < children.getLength(); i++ ) {
          DictionaryData child = (DictionaryData)children.getItem( i );
          counter++;
          counter = updateRowValue( child, dictDataKey, rowCount, dictDataVal, counter );
        }
      }
      LOGGER.debug("ProvCommonHGridBean.updateRowValue : Method Exit");
      return counter;

  } //updateRowValue()

  /**
   * This method returns the column value for a column name using the key column value.
   */
  public String getColumnValue( String keyColumn, String keyValue, String columnName )
  {
      LOGGER.debug( "ProvCommonHGridBean.getColumnValue : Method Entry" );

      // If hgrid is null, no further processing required.
      String retStr = "";
      // The public form turns "not found" into "" when the grid is missing. The private walk below
      // can still return null when the grid exists but nothing matches, and that null is passed
      // on.
      if ( m_hgrid != null ){
        retStr = getColumnValue( m_hgrid, keyColumn, keyValue, columnName );
      }

      LOGGER.debug("Column value = " + retStr + " for key value = " + keyValue );
      LOGGER.debug("ProvCommonHGridBean.getColumnValue : Method Exit");
      return retStr;
  }//getColumnValue()

  /*
   * Overloaded private method to traverse through all rows of the hgrid
   * and return the column value for a column name.
   */
  private String getColumnValue( DictionaryData aData, String keyColumn, String keyValue, String columnName )
  {
    // The search is depth-first over every node, whatever its expanded state. The first match
    // whose column value is non-empty is returned.
    String retStr = null;
    String keyColVal  = (String)aData.selectValue( null, keyColumn );
    if( !ProvCommonUtil.isNullOrEmpty( keyColVal ) && keyColVal.equals( keyValue ) )
    {
      LOGGER.debug("Key Value: " + keyValue + " found on the key column: " + keyColumn );
      retStr = (String)aData.selectValue( null, columnName );
      LOGGER.debug("Column Value: " + retStr + " for column name: " + columnName );
      // A matching row with an empty column value does not end the search, so a later match deeper
      // in the tree can still supply a value.
      if( !ProvCommonUtil.isNullOrEmpty( retStr ) ){
        return retStr;
      }else{
        //Could be a case where the key column match is found, but the column value is missed out
        //We should continue going through other nodes
        LOGGER.debug("Key column match found, but column match not found, continuing to other nodes.");
      }
    }

    ListDataObjectList children = (ListDataObjectList)aData.selectValue( null, NODES_ATTR );
    if( ( children != null ) && ( children.getLength()>0 ) )
    {
      for( int i = 0; i < children.getLength(); i++ ) {
        DictionaryData child = (DictionaryData)children.getItem( i );
        retStr = getColumnValue( child, keyColumn, keyValue, columnName );
        // A child subtree that returns null or empty is skipped, and the next sibling is searched.
        if( !ProvCommonUtil.isNullOrEmpty( retStr ) ){
          LOGGER.debug("Key column match found, and column match found in child nodes, returning the value");
          return retStr;
        }
      }
    }
    return null;
  }//getColumnValue( aData, keyColumn, keyValue, columnName )


  /**
   * This method returns the column values for a assigned keyValue among the key column and column names
   * @return List of assigned property values. Empty if none found.
   */
  public List getColumnValues( String keyColumn, String keyValue, String columnName )
  {
      LOGGER.debug( "ProvCommonHGridBean.getColumnValues : Method Entry" );

      // If hgrid is null, no further processing required.
      List retList = new ArrayList();
      // Returns an empty list, never null, when the grid is missing or nothing matches.
      if ( m_hgrid != null ){
        getColumnValues( m_hgrid, keyColumn, keyValue, columnName, retList );
      }

      LOGGER.debug("Column values = " + retList + " for key value = " + keyValue );
      LOGGER.debug("ProvCommonHGridBean.getColumnValues : Method Exit");

      return retList;
  }//getColumnValues()

  /*
   * Overloaded private method to traverse through all rows of the hgrid
   * and return the column values for a assigned keyValue.
   */
  private void getColumnValues( DictionaryData aData, String keyColumn, String keyValue, String columnName, List retList )
  {
    // Every node is visited whatever its expanded state. Values are collected in pre-order, parent
    // before children, and duplicates are kept.
    String keyColVal  = (String)aData.selectValue( null, keyColumn );
    if( !ProvCommonUtil.isNullOrEmpty( keyColVal ) && keyColVal.equals( keyValue ) )
    {
      LOGGER.debug("Key Value: " + keyValue + " found on the key column: " + keyColumn );
      String colummVal = (String)aData.selectValue( null, columnName );
      LOGGER.debug("Column Value: " + colummVal + " for column name: " + columnName );
      // Matching rows whose column value is empty are left out of the list.
      if( !ProvCommonUtil.isNullOrEmpty( colummVal ) ){
        retList.add( colummVal );
      }else{
        //Could be a case where the key column match is found, but the column value is missed out
        //We should continue going through other nodes
        LOGGER.debug("Key column match found, but column match not found, continuing to other nodes.");
      }
    }

    ListDataObjectList children = (ListDataObjectList)aData.selectValue( null, NODES_ATTR );
    if( ( children != null ) && ( children.getLength()>0 ) )
    {
      for( int i = 0; i < children.getLength(); i++ ) {
        DictionaryData child = (DictionaryData)children.getItem( i );
        getColumnValues( child, keyColumn, keyValue, columnName, retList );
      }
    }
  }//getColumnValues( aData, keyColumn, keyValue, columnName, retList )

}
