package oracle.sysman.emo.adm.instance.baseline;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * A UIDataSource that supports Baseline-Management.
 *  
 * It includes the pass-through method to the DataSource, and
 * a several other private data for the purpose of
 * the Table Object
 *
 */
public class BaselinesUIDataSource extends SimpleTableUIDataSource implements BaselineConst
{
	 /** current selected index **/	    
    private int m_selectedIndex = 0;
    
    /** target type and name and context path **/
    private String m_contextPath = null;
    private String m_targetName = "";
    private String m_targetType = "";
    private boolean m_isRac = false;
    

    /** block size for the table rows **/
    public static final int BLOCKSIZE = 25;


    public BaselinesUIDataSource(BaselinesDataSource tableDataSource)
    {
    	super(tableDataSource);
    	// Starts at -1 rather than 0, so no row counts as visible until the framework or caller
    	// sets the first visible row.
    	indexOfFirstVisibleRow = -1;    	    	    	
    }

    /** 
     * set the context path
     *  
     */
    public void setContextPath(String contextPath)
    {
    	m_contextPath = contextPath;
    }

    /** 
     * set the target name
     *  
     */
    public void setTargetName(String targetName)
    {
    	m_targetName = targetName;
    }
    
    /** 
     * set the target type
     *  
     */
    public void setTargetType(String targetType)
    {
    	m_targetType = targetType;
    }
        
    /**
     * set whether the target is a RAC database
     * 
     */
    public void setIsRac(boolean isRac)
    {
    	 m_isRac = isRac;
    }
        
    
    /**
     * Returns the index of the selected row
     * 
     */
    public int getSelectedIndex()
    {
    	 return m_selectedIndex;
    }
    
    /**
     * set the index by EM framework
     * @param selectedIndex  the index of the selected row in table
     */
    public void setSelectedIndex(int selectedIndex)
    {
    	 m_selectedIndex = selectedIndex;
    }
    
    /**
     * @see oracle.sysman.emSDK.data.HasUIDataSource
     */
    public Object getDataAt(int rowIndex, int columnIndex)
    {
    	return super.getDataAt(rowIndex, columnIndex);
    	
    } 
  
    /** 
     * @see oracle.sysman.emSDK.data.HasUIDataSource 
     */
    public String getFormValueName(int columnIndex)
    {   	
    	 // Every column posts its form value under the same name.
    	 return "Object";
    }
           
    /** 
     * @see oracle.sysman.emSDK.data.HasUIDataSource 
     */
    public String getImageAt(int r, int c){
    	 return null;
    }
   
    public boolean isColumnHidden(int columnIndex)
    {
    	// Columns 5 and 6 are kept in the row but not shown; getUrlAt reads the baseline id from
    	// column 6, so it must stay in the row even while hidden.
    	return columnIndex == 6 || columnIndex == 5;
    }

    /**
     * @see oracle.sysman.emSDK.data.HasUIDataSource 
     */
    public String getUrlAt(int row, int column)
    {  
    	// The link is built per row, not per column, so every visible cell of a row points at the
    	// same baseline view page.
    	Object[] o = (Object[]) ((BaselinesDataSource) getTwoDDataSource()).getObjectAt(row); 
    	   	
		if(o != null)
		{
			// The return link brings the user back to the baselines list after viewing one
			// baseline.
			String cancelUrl = LinkingUtil.getAwrBaselinesURL(m_contextPath, "doLoad", m_targetName,m_targetType);
			// Element 6 of the row must be an Integer or this cast throws; a row with a null
			// element there gives a NullPointerException, not a null link.
			return LinkingUtil.getAwrBaselineURL(m_contextPath, "view", m_targetName,m_targetType,((Integer)o[6]).toString(),cancelUrl);
		}		
		else
			return null;
    }
   
}
