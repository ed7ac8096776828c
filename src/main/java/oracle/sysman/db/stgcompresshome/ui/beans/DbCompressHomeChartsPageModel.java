package oracle.sysman.db.stgcompresshome.ui.beans;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.view.faces.bi.model.DataModel;
import oracle.adf.view.faces.bi.model.GraphDataModel;
import oracle.dss.dataView.LocalXMLDataSource;
import oracle.sysman.db.stgcompresshome.model.DbCompressHomeChartsModel;
import oracle.sysman.db.stgcompresshome.model.DbCompressHomeService;
import oracle.sysman.db.stgcompresshome.ui.util.DbCompressionHomeUiUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Backing bean for adf ui components for Compression home, charts page.
 * It calls the model class to get the required data for charts.
 *
 */
public class DbCompressHomeChartsPageModel extends EMObject 
{
	private static final Logger s_log = Logger.getLogger(DbCompressHomeChartsPageModel.class);

	/**
	 * the model class for charts page.
	 */
	private DbCompressHomeChartsModel m_model;
	/**
	 * charts data
	 */
	private String[] m_compressCols;
	private DataModel m_tableCompressDataModel;
	private String[] m_tableCompressRows;
	private float[][] m_tableCompressData;
	private DataModel m_indexCompressDataModel;
	private String[] m_indexCompressRows;
	private float[][] m_indexCompressData;
	private DataModel m_lobCompressDataModel;
	private String[] m_lobCompressRows;
	private float[][] m_lobCompressData;
	private DataModel m_dbfsCompressDataModel;
	private String[] m_dbfsCompressRows;
	private float[][] m_dbfsCompressData;
	/**
	 * Set only by initializeData; until then it stays false.
	 */
	private boolean bIsVersionEqualOrHigher11_2 = false;

	/**
	 * Set the DbCompressHomeChartsModel model.
	 */
	public void setModel(DbCompressHomeChartsModel  model)
	{
		m_model=model;
	}

	/**
	 * @return the DbCompressHomeChartsModel model.
	 */
	public DbCompressHomeChartsModel getModel()
	{
		return m_model;
	}
 
	/**
	 *@return Space Usage of the segments shown in this page.
	 */
		public String getSpaceUsage(){
		if(m_model!=null)
			return DbCompressionHomeUiUtil.formatDoubleValue(m_model.getSpaceUsage());
		else
			return null;
	}
	
	/**
	 * @return the number of segments that is shown in this page.
     */
	public String getSegmentCount(){
		if(m_model!=null)
			return DbCompressionHomeUiUtil.formatLongToString(m_model.getSegmentCount());
		else
			return null;
	}
  
	/**
	 * @return the Tablespace Name shown in this page.
     */
	public String getTablespaceName(){
		if(m_model!=null)
			return m_model.getTablespaceName();
		else
			return null;
	}

	/**
	 * @return the object type.
     */
	public String getObjType(){
		if(m_model!=null)
			return m_model.getObjType();
		else
			return null;
	}

	/**
	 * @return the compression type.
     */
	public String getCompType(){
		if(m_model!=null)
			return m_model.getCompType();
		else
			return null;
	}

	/**
	 * @return the compression data list.
     */
	public List<DbCompressHomeChartsModel> getCompressDataList(){
		if(m_model!=null)
			return m_model.getCompressDataList();
		else
			return null;
	}

	/**
	 * Set compress columns array.
	 */
	public void setCompressCols(String[] columns)
	{
		m_compressCols=columns;	
	}

	/**
	 * @return the compress columns array.
	 */
	public String[] getCompressCols()
	{
		return m_compressCols;	
	}

	/**
	 * Setup DataModel corresponding to table compress type.
	 */
	public void setTableCompressDataModel(DataModel m)
	{
		m_tableCompressDataModel=m;
	}

	/**
	 * @return the DataModel corresponding to table compress type.
	 */
	public DataModel getTableCompressDataModel()
	{
		return m_tableCompressDataModel;
	}

	/**
	 * @return the label array corresponding to table compress type.
	 */
	public String[] getTableCompressRows()
	{
		return m_tableCompressRows;
	}

	/**
	 * @return the data array corresponding to table compress type.
	 */
	public float[][] getTableCompressData()
	{
		return m_tableCompressData;
	}

	/**
	 * Setup DataModel corresponding to index compress type.
	 */
	public void setIndexCompressDataModel(DataModel m)
	{
		m_indexCompressDataModel=m;
	}

	/**
	 * @return the DataModel corresponding to index compress type.
	 */
	public DataModel getIndexCompressDataModel()
	{
		return m_indexCompressDataModel;
	}

	/**
	 * @return the label array corresponding to index compress type.
	 */
	public String[] getIndexCompressRows()
	{
		return m_indexCompressRows;
	}

	/**
	 * @return the data array corresponding to index compress type.
	 */
	public float[][] getIndexCompressData()
	{
		return m_indexCompressData;
	}

	/**
	 * Setup DataModel corresponding to lob compress type.
	 */
	public void setLobCompressDataModel(DataModel m)
	{
		m_lobCompressDataModel=m;
	}

	/**
	 * @return the DataModel corresponding to lob compress type.
	 */
	public DataModel getLobCompressDataModel()
	{
		return m_lobCompressDataModel;
	}

	/**
	 * @return the label array corresponding to lob compress type.
	 */
	public String[] getLobCompressRows()
	{
		return m_lobCompressRows;
	}

	/**
	 * @return the data array corresponding to lob compress type.
	 */
	public float[][] getLobCompressData()
	{
		return m_lobCompressData;
	}

	/**
	 * Setup DataModel corresponding to dbfs compress type.
	 */
	public void setDbfsCompressDataModel(DataModel m)
	{
		m_dbfsCompressDataModel=m;
	}

	/**
	 * @return the DataModel corresponding to dbfs compress type.
	 */
	public DataModel getDbfsCompressDataModel()
	{
		return m_dbfsCompressDataModel;
	}

	/**
	 * @return the label array corresponding to dbfs compress type.
	 */
	public String[] getDbfsCompressRows()
	{
		return m_dbfsCompressRows;
	}

	/**
	 * @return the data array corresponding to dbfs compress type.
	 */
	public float[][] getDbfsCompressData()
	{
		return m_dbfsCompressData;
	}

	/**
	 * @return the bIsVersionEqualOrHigher11_2.
	 */
	public boolean getIsVersionEqualOrHigher11_2()
	{
		return bIsVersionEqualOrHigher11_2;
	}

	/**
	 * Performs generic initialization of a EM Object of data.
	 */
	@Override
	public void initializeData()
	{
		super.initializeData();

		try
		{
			// Both stay 0, so unmatched table and index usage always lands in the first bucket,
			// the "none" label at index 0.
			int iTableNone=0;
			int iIndexNone=0;
			// One empty column name gives each chart a single series; every data array below
			// therefore has exactly one row.
			m_compressCols = new String[]{""};
			ResourceBundle rb = DbCompressionHomeUiUtil.getResourceBundle();
			EMConnection connection = DbCompressHomeService.getTargetConnection(getTargetName(),getTargetType());
			// The 12.1 check is tested before the 11.2 check, so a 12.x target takes only the
			// first branch of each version switch below.
			boolean bIsVersionEqualOrHigher12_1 = ((connection!=null)?connection.isVersionEqualOrHigher("12.1"):false);
			bIsVersionEqualOrHigher11_2 = ((connection!=null)?connection.isVersionEqualOrHigher("11.2"):false);
			if(bIsVersionEqualOrHigher12_1)
			{
				//DB is 12.1 or higher version.
				m_tableCompressRows = new String[7];
				m_tableCompressRows[6]=rb.getString("TABLE_ARCHIVE_HIGH");
				m_tableCompressRows[5]=rb.getString("TABLE_ARCHIVE_LOW");
				m_tableCompressRows[4]=rb.getString("TABLE_QUERY_HIGH");
				m_tableCompressRows[3]=rb.getString("TABLE_QUERY_LOW");
				m_tableCompressRows[2]=rb.getString("TABLE_ADVANCED");
				m_tableCompressRows[1]=rb.getString("TABLE_BASIC");
				m_tableCompressRows[0]=rb.getString("TABLE_NONE");
				// connection cannot be null here, because bIsVersionEqualOrHigher12_1 is true only
				// when a connection was found.
				if(connection.isVersionEqualOrHigher("12.2"))
				{
					//DB is 12.2 or higher version.
					m_indexCompressRows = new String[4];
					m_indexCompressRows[3]=rb.getString("INDEX_ADVANCED_HIGH");
					m_indexCompressRows[2]=rb.getString("INDEX_ADVANCED_LOW");
					m_indexCompressRows[1]=rb.getString("INDEX_PREFIX");
					m_indexCompressRows[0]=rb.getString("INDEX_NONE");
				}
				else
				{
					//DB is 12.1 version.
					m_indexCompressRows = new String[3];
					m_indexCompressRows[2]=rb.getString("INDEX_ADVANCED_LOW");
					m_indexCompressRows[1]=rb.getString("INDEX_PREFIX");
					m_indexCompressRows[0]=rb.getString("INDEX_NONE");
				}
			}
			else if(bIsVersionEqualOrHigher11_2)
			{
				//DB is 11.2 version.
				m_tableCompressRows = new String[5];
				m_tableCompressRows[4]=rb.getString("TABLE_ONLINE_ARCHIVAL");
				m_tableCompressRows[3]=rb.getString("TABLE_DATA_WAREHOUSE");
				m_tableCompressRows[2]=rb.getString("TABLE_OLTP");
				m_tableCompressRows[1]=rb.getString("TABLE_BASIC");
				m_tableCompressRows[0]=rb.getString("TABLE_NONE");
				m_indexCompressRows = new String[2];
				m_indexCompressRows[1]=rb.getString("INDEX_PREFIX");
				m_indexCompressRows[0]=rb.getString("INDEX_NONE");
			}
			else
			{
				//DB is 11.1 or lower version.
				m_tableCompressRows = new String[3];
				m_tableCompressRows[2]=rb.getString("TABLE_OLTP");
				m_tableCompressRows[1]=rb.getString("TABLE_BASIC");
				m_tableCompressRows[0]=rb.getString("TABLE_NONE");
				m_indexCompressRows = new String[2];
				m_indexCompressRows[1]=rb.getString("INDEX_PREFIX");
				m_indexCompressRows[0]=rb.getString("INDEX_NONE");
			}

			m_lobCompressRows = new String[4];
			m_lobCompressRows[3]=rb.getString("LOB_HIGH");
			m_lobCompressRows[2]=rb.getString("LOB_MEDIUM");
			m_lobCompressRows[1]=rb.getString("LOB_LOW");
			m_lobCompressRows[0]=rb.getString("LOB_NONE");
			m_dbfsCompressRows = new String[4];
			m_dbfsCompressRows[3]=rb.getString("DBFS_HIGH");
			m_dbfsCompressRows[2]=rb.getString("DBFS_MEDIUM");
			m_dbfsCompressRows[1]=rb.getString("DBFS_LOW");
			m_dbfsCompressRows[0]=rb.getString("DBFS_NONE");

			if(bIsVersionEqualOrHigher12_1)
			{
				// Each data row must be as long as the matching label array, because the map
				// indexes below address it by position: 7 table buckets for 12.1 and later, and
				// one index bucket per index label, 3 for 12.1 and 4 for 12.2 and later.
				m_tableCompressData = new float[][]{new float[]{0,0,0,0,0,0,0}};
				// The index row is sized from the index labels chosen above.
				m_indexCompressData = new float[][]{new float[m_indexCompressRows.length]};
			}
			else if(bIsVersionEqualOrHigher11_2)
			{
				m_tableCompressData = new float[][]{new float[]{0,0,0,0,0}};
				m_indexCompressData = new float[][]{new float[]{0,0}};
			}
			else
			{
				m_tableCompressData = new float[][]{new float[]{0,0,0}};
				m_indexCompressData = new float[][]{new float[]{0,0}};
			}
			m_lobCompressData = new float[][]{new float[]{0,0,0,0}};
			m_dbfsCompressData = new float[][]{new float[]{0,0,0,0}};
			// Each map turns a compression value into a bucket index and must agree with the label
			// order above, for example "BASIC" maps to 1, which is TABLE_BASIC. Lookup is
			// case-sensitive, unlike the object type check.
			Map<String,Integer> tableCompressTypes = new HashMap<String,Integer>();
			Map<String,Integer> indexCompressTypes = new HashMap<String,Integer>();
			if(bIsVersionEqualOrHigher12_1)
			{
				//DB is 12.1 or higher version.
				tableCompressTypes.put("ARCHIVE HIGH",6);
				tableCompressTypes.put("ARCHIVE LOW",5);
				tableCompressTypes.put("QUERY HIGH",4);
				tableCompressTypes.put("QUERY LOW",3);
				tableCompressTypes.put("ADVANCED",2);
				tableCompressTypes.put("BASIC",1);
				tableCompressTypes.put("NULL",0);
				// The row-level-locking variants are added to the same buckets as their plain
				// forms, so they are not charted separately.
				tableCompressTypes.put("ARCHIVE HIGH ROW LEVEL LOCKING",6);
				tableCompressTypes.put("ARCHIVE LOW ROW LEVEL LOCKING",5);
				tableCompressTypes.put("QUERY HIGH ROW LEVEL LOCKING",4);
				tableCompressTypes.put("QUERY LOW ROW LEVEL LOCKING",3);
				indexCompressTypes.put("ADVANCED HIGH",3);
				indexCompressTypes.put("ADVANCED LOW",2);
				indexCompressTypes.put("ENABLED",1);
				indexCompressTypes.put("DISABLED",0);
			}
			else if(bIsVersionEqualOrHigher11_2)
			{
				//DB is 11.2 version.
				tableCompressTypes.put("ARCHIVE HIGH",4);
				tableCompressTypes.put("ARCHIVE LOW",4);
				tableCompressTypes.put("QUERY HIGH",3);
				tableCompressTypes.put("QUERY LOW",3);
				tableCompressTypes.put("OLTP",2);
				tableCompressTypes.put("BASIC",1);
				tableCompressTypes.put("NULL",0);
				indexCompressTypes.put("ENABLED",1);
				indexCompressTypes.put("DISABLED",0);
			}
			else
			{
				//DB is 11.1 or lower version.
				tableCompressTypes.put("FOR ALL OPERATIONS",2);
				tableCompressTypes.put("BASIC",1);
				// Before 11.2, "DIRECT LOAD ONLY" and "BASIC" share bucket 1.
				tableCompressTypes.put("DIRECT LOAD ONLY",1);
				tableCompressTypes.put("NULL",0);
				indexCompressTypes.put("ENABLED",1);
				indexCompressTypes.put("DISABLED",0);
			}
			Map<String,Integer> lobCompressTypes = new HashMap<String,Integer>();
			lobCompressTypes.put("HIGH",3);
			lobCompressTypes.put("MEDIUM",2);
			lobCompressTypes.put("LOW",1);
			lobCompressTypes.put("NO",0);


			Map<String,Integer> dbfsCompressTypes = new HashMap<String,Integer>();
			dbfsCompressTypes.put("HIGH",3);
			dbfsCompressTypes.put("MEDIUM",2);
			dbfsCompressTypes.put("LOW",1);
			dbfsCompressTypes.put("NO",0);

			// If no model is set, or the list is null, this throws, and the catch below leaves the
			// charts unbuilt, with null data models.
			List<DbCompressHomeChartsModel> compressDataModelList = getModel().getCompressDataList();	
			for (DbCompressHomeChartsModel compressDataModel : compressDataModelList) 
			{
				double spaceUsage=compressDataModel.getSpaceUsage();
				// Converts bytes to gigabytes; for example 5368709120 bytes becomes 5.0. The
				// double is then narrowed into a float bucket by +=.
				spaceUsage=spaceUsage/1024/1024/1024;
				String objType=compressDataModel.getObjType();
				String compType=compressDataModel.getCompType();
				if(objType!=null)
				{
					if(objType.equalsIgnoreCase("TABLE"))
					{
						// A table with no compression type counts as uncompressed. An index, LOB
						// or DBFS segment with a null type is skipped and not charted at all.
						if (compType==null)
						{
							m_tableCompressData[0][iTableNone] += spaceUsage;
						}
						else
						{
							// Any table compression value missing from the map for this version
							// also falls into the uncompressed bucket instead of being dropped.
							Integer idx = tableCompressTypes.get(compType);
							if (idx !=null)
							{
								m_tableCompressData[0][idx] += spaceUsage;
							}
							else
							{
								m_tableCompressData[0][iTableNone] += spaceUsage;
							}
						}
					}
					else if(objType.equalsIgnoreCase("INDEX"))
					{
						if (compType!=null)
						{
							Integer idx = indexCompressTypes.get(compType);
							if (idx !=null)
							{
								m_indexCompressData[0][idx] += spaceUsage;
							}
							else
							{
								m_indexCompressData[0][iIndexNone] += spaceUsage;
							}
						}
					}
					else if(objType.equalsIgnoreCase("LOB"))
					{
						if (compType!=null)
						{
							Integer idx = lobCompressTypes.get(compType);
							if (idx !=null)
							{
								m_lobCompressData[0][idx] += spaceUsage;
							}
							else
							{
								m_lobCompressData[0][0] += spaceUsage;
							}
						}
					}
					else if(objType.equalsIgnoreCase("DBFS"))
					{
						if (compType!=null)
						{
							Integer idx = dbfsCompressTypes.get(compType);
							if (idx !=null)
							{
								m_dbfsCompressData[0][idx] += spaceUsage;
							}
							else
							{
								m_dbfsCompressData[0][0] += spaceUsage;
							}
						}
					}
				}
			}
			//Setup DataModel for charts
			m_tableCompressDataModel=createDataSource(m_compressCols,m_tableCompressRows,m_tableCompressData,true);
			m_indexCompressDataModel=createDataSource(m_compressCols,m_indexCompressRows,m_indexCompressData,true);
			m_lobCompressDataModel=createDataSource(m_compressCols,m_lobCompressRows,m_lobCompressData,true);
			m_dbfsCompressDataModel=createDataSource(m_compressCols,m_dbfsCompressRows,m_dbfsCompressData,true);
		}
		catch(Exception e)
		{
			s_log.severe("Failed to initialize compression charts data", e);
		}
	}

	/**
	 * With hasData false an empty chart model is returned and the other arguments are ignored;
	 * otherwise doubleArray must not be null.
	 */
	public static DataModel createDataSource(String[] cols, String[] rows, float[][] doubleArray, boolean hasData)
	{
		if (hasData==false)
		{
			GraphDataModel graphDataModel = new GraphDataModel();
			return graphDataModel;
		}
		else
		{
			// Each float is boxed, because LocalXMLDataSource takes an Object grid shaped like the
			// input, one row per series and one cell per label.
			Object[][] dataArray = new Object[doubleArray.length][];        
			for(int i = 0; i<doubleArray.length; i++)
			{
				dataArray[i] = new Object[doubleArray[i].length];
				for(int j = 0; j<doubleArray[i].length; j++)
				{
					dataArray[i][j] = Float.valueOf(doubleArray[i][j]);
				}
			}
			LocalXMLDataSource dataSource = new LocalXMLDataSource(cols, rows, dataArray);
			GraphDataModel graphDataModel = new GraphDataModel(dataSource);
			return graphDataModel;
		}
	}

	
}
