/*
 * Base for paged table beans: it builds a GenDataObjectList with a block size (10 unless one is
 * given) and loads a resource bundle from the servlet request, and subclasses fill in the column
 * headers through setColHeaders. Paging calls convert between the user's 1-based positions and the
 * list's 0-based start, and any call that sets a start also switches the list to piecemeal
 * display. Row selection is a Boolean stored under the rowSelected key in each row's dictionary.
 * The selection, lookup and removal methods all walk rows 0 to getMax()-1 through getActualItem
 * and read or write that key or a named column.
 */
package oracle.sysman.emInternalSDK.core.provcommon.ui.beans;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emSDK.core.util.table.ColumnInfo;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

public abstract class ProvCommonBaseBean 
{
	/**
	 * Row and column model shared with subclasses; each row is read back as a cabo DictionaryData
	 * keyed by column binding.
	 */
	protected GenDataObjectList m_table;
	/**
	 * Set only by the request and PageInfo constructors, so it stays null after the no-argument
	 * constructor; subclasses read header labels from it.
	 */
	protected ResourceBundle m_paRB;

	/**
	 * Only stored and returned through setBeginIndex and getBeginIndex; it stays -1 until set.
	 */
	private int beginIndex = -1;

	private String m_tableName;
	private String m_tableID;

	/**
	 * Row key holding a Boolean selection flag; a missing value is treated as not selected by the
	 * readers below.
	 */
	protected final static String IS_SELECTED = "rowSelected";
	protected final static String IS_DISABLED = "rowDisabled";
  	protected final static int TABLE_DEFAULT_BLOCK_SIZE = 10;

	private final static Category LOGGER = Category.getInstance(ProvCommonBaseBean.class);
	
	/*   ProvCommonBaseBean
	 *   Inputs: -
	 * 
	 *   Constructor that does nothing   
	 * 
	 **/
	protected ProvCommonBaseBean() {}

	/* ProvCommonBaseBean
	 * Inputs:  PageInfo
     *			int blockSize
     * 
	 *			Constructor that takes in the PageInfo and blocksize
     *          which gets the table instance and also resource bundle references
     *
	 **/
	protected ProvCommonBaseBean(PageInfo pageInfo, int tableBlockSize) {
		// Same setup as the other constructors: a paged list with the given block size, then the
		// bundle resolved from the request.
		m_table = new GenDataObjectList(true, tableBlockSize);

		m_paRB = ProvCommonUtil.getResourceBundle (pageInfo.getServletRequest());
	}


	protected ProvCommonBaseBean(PageInfo pageInfo)
	{
		m_table = new GenDataObjectList(true, TABLE_DEFAULT_BLOCK_SIZE);

		m_paRB = ProvCommonUtil.getResourceBundle (pageInfo.getServletRequest());		
	}

	protected ProvCommonBaseBean(HttpServletRequest httpServletReq, int tableBlockSize) {
		m_table = new GenDataObjectList(true, tableBlockSize);

		m_paRB = ProvCommonUtil.getResourceBundle (httpServletReq);
		
	}

	protected ProvCommonBaseBean(HttpServletRequest httpServletReq)
	{
		m_table = new GenDataObjectList(true, TABLE_DEFAULT_BLOCK_SIZE);

		m_paRB = ProvCommonUtil.getResourceBundle (httpServletReq);		
	}

	public abstract void setColHeaders();

	public void setStart(int iStart)
	{
		// Values of zero or less are ignored, so the current start is kept; for example, 11
		// becomes list start 10.
		if(iStart > 0)
		{
			//-- start value is zero based, user interface is 1 based.
			m_table.setStart(iStart - 1);

			// -- once we set start variable,
			// means we are doing pieceMeal display.
			m_table.setPieceMeal(true);

		}
	}

	public void setPieceMeal(boolean data)
	{
		m_table.setPieceMeal(data);
	}

	public DataObjectList getColumnHeaders()
	{
		return m_table.getColumnData();
	}

	public DataObjectList getRows(){
	 		
		return m_table;
	}	
	
	public int getCurrentValue()
	{
		// Converts the 0-based list start back to the 1-based form that setStart accepts; for
		// example, start 10 gives 11.
		int val = m_table.getStart() +1;
		
		return val;
	}	
	
	public int getMinValue()
	{
		int minIndex = m_table.getMin() +1;
		return minIndex;
	}

	public int getBlockSize()
	{
	  	return m_table.getBlockSize();
	}

	public int getMaxValue()
	{
		// Unlike getMinValue and getCurrentValue, no 1 is added; getMax is the bound used for the
		// row loops below, so it works as the last 1-based position.
		return m_table.getMax();
	}	

	public void handleTableGoto(PageInfo serverPageInfo, String goToStr)
	{
		// A null or non-numeric value ends up as 0, which setStart ignores, so the page stays
		// where it was.
		int start = 0;
		try
		{
	        start = Integer.parseInt(goToStr);
	    }
	    catch(NumberFormatException nfe)
	    {
	        start = 0;
	    }
	    setStart(start);
	}
	
	public void handleTableSort(PageInfo serverPageInfo, String sortString
        , String sortValString)
    {
        int colNo = 0;
        if(sortString != null)
        {
            try
            {
                colNo = Integer.parseInt(sortString);
            }
            catch(NumberFormatException e)
            {
                colNo = 0;
            }
            
            // Without a direction value the list's one-argument sort is used; otherwise only the
            // exact string ascending passes false as isInt, and any other text passes true.
            if(sortValString == null || sortValString.trim().equals(""))
            {m_table.sort(colNo);}
            else
            {
                boolean isInt=true;
                if(sortValString.equals("ascending"))
                {
                    isInt=false;
                }
                m_table.sort(colNo, isInt);
            }            
        }
    }
	
	/**
	 * Same parsing and sort choice as the PageInfo overload, with the two strings taken in the
	 * opposite order and a debug log written first.
	 */
	public void handleTableSort(String sortValString, String sortString)
    {
		LOGGER.debug("Sorting on column: " + sortString + ", value: "+ sortValString); 
        int colNo = 0;
        if(sortString != null)
        {
            try
            {
                colNo = Integer.parseInt(sortString);
            }
            catch(NumberFormatException e)
            {
                colNo = 0;
            }
            
            if(sortValString == null || sortValString.trim().equals(""))
            {m_table.sort(colNo);}
            else
            {
                boolean isInt=true;
                if(sortValString.equals("ascending"))
                {
                    isInt=false;
                }
                m_table.sort(colNo, isInt);
            }            
        }
    }

	public void setShowAll(boolean bShowAll)
	{
		m_table.setShowAll(bShowAll);
		
	}

	public void clearRowsData()
	{
       m_table.clear();
       // Puts the list back at its first row and, through setStart, turns piecemeal display on.
       setStart(1);
	}	

	public void setSingleSelectedIndex(String indx )
    {
        int idx = 0;

        // Unparseable input selects row 0.
        try
        {
            idx = Integer.parseInt(indx);
        }
        catch(Exception e)
        {
            idx = 0;
        }

            // An index at or past getMax is ignored and nothing is cleared; otherwise every row is
            // unselected before this one is marked.
            if(m_table.getMax() > idx)
            {
				oracle.cabo.ui.data.DictionaryData data = (oracle.cabo.ui.data.DictionaryData)m_table.getActualItem(idx);
                clearPriorSelection();
                data.put(IS_SELECTED, new Boolean(true));
            }
    }

    public void clearPriorSelection()
    {
        if(m_table != null)
        {
            // Writes false into every row, so rows that never had the flag now hold it explicitly.
            int length = m_table.getMax();
			oracle.cabo.ui.data.DictionaryData data = null;
            for(int i=0; i < length; i++)
            {
				data = (oracle.cabo.ui.data.DictionaryData)m_table.getActualItem(i);
                data.put(IS_SELECTED, new Boolean(false));
            }
        }
    }       
 	public Integer getIndex()
 	{		
		return(getSingleSelectedIndex());
 	}
	
	private Integer getSingleSelectedIndex()
	{
	  	// Stays 0 when no row is flagged, so an empty selection reports the same index as a
	  	// selection of the first row.
	  	int selIndx = 0; 
	  	if(m_table != null)
	  	{
			int length = m_table.getMax();	  		
			oracle.cabo.ui.data.DictionaryData data = null;
			Boolean isSel = null; 
	  		for ( int i=0; i < length; i++)
	  		{
				data = (oracle.cabo.ui.data.DictionaryData)m_table.getActualItem(i);
				isSel = (Boolean)data.selectValue(null, IS_SELECTED);  				
	  			if(isSel != null && isSel.booleanValue())
	  			{
					selIndx = i;
	  				break;
	  			}
	  		}
       	}
       
       	int startIndx = m_table.getStart();
        int minIndx   = m_table.getMin();

       // Shifts the row index by start minus min; for example, start 10, min 0 and the fourth row
       // selected (index 3) give 13.
       return new Integer((startIndx - minIndx + selIndx));	
	}

	public void setSelection(int indx )
    {
		oracle.cabo.ui.data.DictionaryData data = null;
        // Marks the row without clearing the others, so repeated calls build up a multiple
        // selection.
        if((m_table != null) && (indx < m_table.getMax()))
        {
			data = (oracle.cabo.ui.data.DictionaryData)m_table.getActualItem(indx);
            data.put(IS_SELECTED, new Boolean(true));
        }
    } 


public void selectAll()
{
	if(m_table != null)
	{
		int length = m_table.getMax();
		oracle.cabo.ui.data.DictionaryData data = null;
		for(int i=0; i < length; i++)
		{
			data = (oracle.cabo.ui.data.DictionaryData)m_table.getActualItem(i);
			data.put(IS_SELECTED, new Boolean(true));
		}
	}		
}

 public boolean anyItemSelected()
 {
	// Stops at the first row whose flag is true; an empty table returns false.
	boolean somethingSelected = false;
	if(m_table != null)
	{
		int size = m_table.getMax();
		oracle.cabo.ui.data.DictionaryData data = null;
		Boolean sel = null;
		for(int i = 0; i < size; i++){
			data = (oracle.cabo.ui.data.DictionaryData)m_table.getActualItem(i);
			 sel = (Boolean)data.selectValue(null, IS_SELECTED);
			 
			if(sel != null  && sel.booleanValue()){
				somethingSelected = true;
				break;
			}
		}
	}
	
	return somethingSelected;
 }
 
 public void setBeginIndex(int index)
 {
 	beginIndex = index;
 }
 
 public int getBeginIndex()
 {
 	return beginIndex;
 }

 public void removeItem(int i){
	m_table.removeItem(i);
 }
 
 /**
  * Matches with equals on the stored value, so rows lacking the column never match; getMax is read
  * again on each pass, so the bound follows rows already removed.
  */
 public void removeItem(Object column, Object value){
	if( m_table != null ){
		for( int i = 0; i < m_table.getMax(); i++ ){
			
				oracle.cabo.ui.data.DictionaryData aData = (oracle.cabo.ui.data.DictionaryData)m_table.getActualItem(i);
			
				Object containedValue =  aData.selectValue(null,column);

			if(containedValue != null && (containedValue.equals(value)))
				{
					removeItem(i);
				}
			}
		}

 }
 public void resetColHeaders(PageInfo pageInfo)
 {
	// Rebuilds the headers through the subclass; pageInfo is not read.
	setColHeaders();
 }

 /**
  * Clears the rows without moving the start or changing piecemeal mode, unlike clearRowsData.
  */
 void resetData(){
	m_table.clear();	
 }
 
 public ColumnInfo[] getColHeaders(){
	return m_table.getColumnInfo();
 }

 public String getTableName()
 {
	return m_tableName ;
 }

  public void setTableName(String tName){
	m_tableName = tName;
 }




 public String getTableID()
 {
	return m_tableID ;
 }


 
  public void setTableID(String tID){
	m_tableID = tID;
 }


 // Following method is to return the column value from the row identified by keyColumn and keyValue 
 public String getColumnValue(String keyColumn, String keyValue, String columnName)
 {   
	LOGGER.debug("ProvCommonBaseBean.getColumnValue : Method Entry");
	String retStr = null;
	
	// Returns the named column of the first row whose key column equals keyValue; a null keyValue
	// or no match leaves null, and both values are cast to String.
	for( int i = 0; i < m_table.getMax(); i++)
	{
		oracle.cabo.ui.data.DictionaryData data = (oracle.cabo.ui.data.DictionaryData)m_table.getActualItem(i);
	     if (data != null)
		{
			 String keyVal = (String)data.selectValue(null, keyColumn);
			 String colVal = (String)data.selectValue(null, columnName);
			  
			 LOGGER.debug("Key Value = "+keyVal );
			 LOGGER.debug("Column Value = "+colVal );
	          
			 if (keyVal != null  && keyVal.equals(keyValue))
			 {
                        retStr = colVal;
                        break;
			 }    		
		}
	}
	
	LOGGER.debug("Column value = "+ retStr + " for key value = "+ keyValue);
	LOGGER.debug("ProvCommonBaseBean.getColumnValue : Method Exit");
	return retStr;
 }

public List getRowValuesForColumn(String columnBinding){   
	LOGGER.debug("ProvCommonBaseBean.getRowValuesForColumn : Method Entry");
	// Holds one entry per non-null row in row order, including null for rows that lack the column.
	List retList = new ArrayList();
	
	for( int i = 0; i < m_table.getMax(); i++){
		oracle.cabo.ui.data.DictionaryData data = (oracle.cabo.ui.data.DictionaryData)m_table.getActualItem(i);
	     if (data != null){
			 String colValue = (String)data.selectValue(null, columnBinding);
			  System.out.println("Column Value = "+colValue );
			  retList.add(colValue);
		}
	}
	
	LOGGER.debug("List of targets selected : "+ retList);
	LOGGER.debug("ProvCommonBaseBean.getRowValuesForColumn : Method Exit");
	return retList;
 }
}
