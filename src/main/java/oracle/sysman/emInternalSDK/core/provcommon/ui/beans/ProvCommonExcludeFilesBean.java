/*
 * Table bean that lists file exclusion patterns per home, one row per data bean, with three
 * sortable columns. Construction runs in order: the super constructor loads the bundle,
 * setColHeaders reads header labels from it, and setData clears the rows before adding new ones.
 * Each row keeps the raw home type under the key binding and a bundle-translated label under the
 * type binding. getFileExclusions looks rows up by the raw type, while the table shows the label.
 * updateTableValues edits the pattern column in place.
 */
package oracle.sysman.emInternalSDK.core.provcommon.ui.beans;

import java.util.Iterator;
import java.util.List;
import java.util.MissingResourceException;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.core.provcommon.ui.databeans.ProvCommonExcludeFilesDataBean;
import oracle.sysman.emSDK.core.util.comparator.NamedStringComparator;
import oracle.sysman.emSDK.core.util.table.ColumnInfo;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

public class ProvCommonExcludeFilesBean extends ProvCommonBaseBean
{
	private static final int NO_OF_COL = 3;

	public ProvCommonExcludeFilesBean(HttpServletRequest httpSvltReq, List dataBeanList) 
	{
		super(httpSvltReq);
		setColHeaders();
		setData(dataBeanList);

	}

 	public ProvCommonExcludeFilesBean(PageInfo pageInfo, List dataBeanList) {
		super(pageInfo);

		setColHeaders();
		setData(dataBeanList);
	 }

	/**
	 * Display flag that is only stored here; getHomeTypeDisplayed returns it as the text true or
	 * false.
	 */
	private boolean isHomeTypeDisplayed = false;
	
	/* 	setColHeaders
	 *   Inputs:   -
	 *   Outputs: -
	 * 
	 * 	 This method sets the columns in the table and their
	 *   properties like if its pagable.. etc.
	 *   Currently, its created with 3 columns
	 * 
	 **/
	@Override
 	public void setColHeaders()
	{
		
		// Each column sorts with a comparator keyed on the binding that setData stores for it.
		ColumnInfo[] colInfo = new ColumnInfo[3];
		
		
		//Have used a named string comparator on each column's own binding for sorting
		colInfo[0] = new ColumnInfo(m_paRB.getString("EXCL_FILES_TABLE_COLUMN_HEADER_OH"), 
							new NamedStringComparator(TABLE_BINDING_ORACLE_HOME_LOC), true);
		colInfo[1] = new ColumnInfo(m_paRB.getString("EXCL_FILES_TABLE_COLUMN_HEADER_TYPE"), 
							new NamedStringComparator(TABLE_BINDING_ORACLE_HOME_TYPE), true);
		colInfo[2] = new ColumnInfo(m_paRB.getString("EXCL_FILES_TABLE_COLUMN_HEADER_PATTERN"), 
							new NamedStringComparator(TABLE_BINDING_EXCLUDE_PATTERN), true);
		
 		
		// Each comparator names the binding that setData writes, so sorting compares the text
		// shown in that column.
		m_table.setColumnInfo(colInfo);
		
	}
	
	
	
	public boolean isHomeTypeDisplayed(){
		return isHomeTypeDisplayed;
	}
	
	public void setHomeTypeDisplayed(boolean flag){
		this.isHomeTypeDisplayed = flag;
	}
	public String getHomeTypeDisplayed(){
		return String.valueOf(isHomeTypeDisplayed);
	}
	
	public void setData(List patternDataBeanList)
	{
		LOGGER.info("ProvCommonExcludeFilesBean.setData : Method Entry");
		
		ProvCommonExcludeFilesDataBean filesData = null;
		
		clearRowsData();
		LOGGER.debug("Cleared the rows data, since will be setting new data.");
		
		// A null or empty list leaves the table empty after the clear above.
		if (!(patternDataBeanList == null) && !(patternDataBeanList.isEmpty())){
			LOGGER.debug("Number of rows to be set is : "+patternDataBeanList.size());
			Iterator ite = patternDataBeanList.iterator();
			while( ite.hasNext()){
				filesData = (ProvCommonExcludeFilesDataBean)ite.next();
				LOGGER.debug("Now settting a row for the databean : "+filesData);
				if( filesData != null){
					// Nulls are replaced with empty strings inline, since the library dictionary
					// class is used directly rather than this package's subclass.
					oracle.cabo.ui.data.DictionaryData aData = new oracle.cabo.ui.data.DictionaryData();
					aData.put(TABLE_BINDING_ORACLE_HOME_LOC , 
						(filesData.getOracleHomeLoc()== null)? "":filesData.getOracleHomeLoc());
					
					// Shows the translated label, while the raw type is stored under the key
					// binding below for lookups.
					aData.put(TABLE_BINDING_ORACLE_HOME_TYPE , 
						(filesData.getOracleHomeType()== null)? "":getOracleHomeTypeResource(filesData.getOracleHomeType()));
					
					aData.put(TABLE_BINDING_EXCLUDE_PATTERN ,
						(filesData.getExcludeFilesPattern()== null)? "":filesData.getExcludeFilesPattern()); 

					aData.put(TABLE_BINDING_ORACLE_HOME_KEY ,
						(filesData.getOracleHomeType()== null)? "":filesData.getOracleHomeType());
						
					m_table.addItem(aData);
				}
			}
		}
		LOGGER.info("ProvCommonExcludeFilesBean.setData : Method Exit");		
	}
	
	
	private String getOracleHomeTypeResource(String homeType){
		String retResource = null; 
		String resourceKey = null;
		if( homeType != null){
			// The key is built from the raw type, so type X looks up EXCL_FILES_HOME_TYPE_X; when
			// the key is missing, the raw type is shown instead.
			resourceKey = "EXCL_FILES_HOME_TYPE_"+homeType;
			try{
				retResource = m_paRB.getString(resourceKey);
			}catch(MissingResourceException mre){
				retResource = homeType;
			}
		}else
			{
				// Logs and returns null; setData never reaches this branch because it checks for
				// null first.
				LOGGER.error("Oracle Home type passed is NULL");
			}
		return retResource;
	}


	public void updateTableValues(String filesExclusionPattern, int rowCount)
	{
		// rowCount is passed straight to getActualItem as a 0-based row index; a null row is
		// skipped.
		if (rowCount <= m_table.getMax())
		{
			oracle.cabo.ui.data.DictionaryData data = (oracle.cabo.ui.data.DictionaryData)m_table.getActualItem(rowCount);
			if (data != null)
			{
				data.updateValue(null, TABLE_BINDING_EXCLUDE_PATTERN, filesExclusionPattern);
			}
		}      
	}

	public ProvCommonExcludeFilesDataBean getFileExclusions(String oracleHomeType)
	{
		String oracleHomeLoc = null;
		String fileExclusion = null;
		LOGGER.debug("getFileExclusions for Oracle Home Type : "+ oracleHomeType);
	
		// With a null type both lookups are skipped and the bean carries nulls; otherwise both
		// values come from the first row whose raw type matches, or are null when none does.
		if( oracleHomeType != null)
		{
			oracleHomeLoc = getColumnValue(TABLE_BINDING_ORACLE_HOME_KEY, oracleHomeType, 
											TABLE_BINDING_ORACLE_HOME_LOC);
			fileExclusion = getColumnValue(TABLE_BINDING_ORACLE_HOME_KEY, oracleHomeType, 
												TABLE_BINDING_EXCLUDE_PATTERN);
		}
		return new ProvCommonExcludeFilesDataBean(oracleHomeLoc, oracleHomeType, fileExclusion);
	}

	/**
	 * Row keys for each cell; the key binding holds the untranslated home type.
	 */
	private static final String TABLE_BINDING_ORACLE_HOME_LOC = "ORACLE_HOME_LOC";
	private static final String TABLE_BINDING_ORACLE_HOME_TYPE = "ORACLE_HOME_TYPE";
	private static final String TABLE_BINDING_ORACLE_HOME_KEY = "ORACLE_HOME_KEY";
	private static final String TABLE_BINDING_EXCLUDE_PATTERN = "EXCLUDE_PATTERN";
	private final static Category LOGGER = Category.getInstance(ProvCommonExcludeFilesBean.class);
}
