/*
 * Builds four chart data models (table, index, LOB and DBFS) that show how much space in one
 * tablespace falls under each compression type. initializeData reads the target database version
 * to pick the row labels from a resource bundle and a map from compression-type strings to column
 * slots. It then walks the model's compress data list, adding each entry's size in GB into the
 * slot for its object and compression type. createDataSource wraps each label set and its totals
 * into a GraphDataModel, and the getters hand the labels, totals and models to the page. setModel
 * has to be called before initializeData, because the loop reads getModel().
 */
package oracle.sysman.db.stgcompresshome.ui.beans;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.view.faces.bi.model.DataModel;
import oracle.adf.view.faces.bi.model.GraphDataModel;
import oracle.dss.dataView.LocalXMLDataSource;
import oracle.sysman.db.stgcompresshome.model.DbCompressHomeService;
import oracle.sysman.db.stgcompresshome.model.DbTablespaceCompressHomeChartsModel;
import oracle.sysman.db.stgcompresshome.ui.util.DbCompressionHomeUiUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Page bean whose chart fields stay null until initializeData runs with a target name and type
 * set.
 */
public class DbTablespaceCompressHomeChartsPageModel extends EMObject
{
  private static final Logger s_log = Logger.getLogger(DbTablespaceCompressHomeChartsPageModel.class);

  /**
   * Supplies the tablespace name, space usage and the per-object compression entries; every
   * delegating getter returns null while it is unset.
   */
  private DbTablespaceCompressHomeChartsModel m_model;

  /**
   * initializeData always replaces this with one empty label, so every chart has a single data
   * series.
   */
  private String[] m_compressCols;

  private DataModel m_tableCompressDataModel;
  /**
   * Row labels for the table chart; the label at index i names the total held in
   * m_tableCompressData[0][i], so both arrays must have the same length.
   */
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
   * Stays false when initializeData finds no connection or the target is older than 11.2.
   */
  private boolean bIsVersionEqualOrHigher11_2 = false;

  public DbTablespaceCompressHomeChartsPageModel()
  {
  }

  public void setModel(DbTablespaceCompressHomeChartsModel model)
  {
    m_model = model;
  }

  public DbTablespaceCompressHomeChartsModel getModel()
  {
    return m_model;
  }

  /**
   * Formats the model's raw space usage through the shared UI helper; it returns null when no
   * model is set.
   */
  public String getSpaceUsage()
  {
    if(m_model != null)
    {
      return DbCompressionHomeUiUtil.formatDoubleValue(m_model.getSpaceUsage());
    }

    return null;
  }

  public String getTablespaceName()
  {
    if(m_model != null)
    {
      return m_model.getTablespaceName();
    }

    return null;
  }

  /**
   * The name is dropped without notice when no model is set.
   */
  public void setTablespaceName(String tablespaceName)
  {
    if(m_model != null)
    {
      m_model.setTablespaceName(tablespaceName);
    }

  }

  public String getObjType()
  {
    if(m_model != null)
    {
      return m_model.getObjType();
    }

    return null;
  }

  public String getCompType()
  {
    if(m_model != null)
    {
      return m_model.getCompType();
    }

    return null;
  }

  public List<DbTablespaceCompressHomeChartsModel> getCompressDataList()
  {
    if(m_model != null)
    {
      return m_model.getCompressDataList();
    }

    return null;
  }

  /**
   * Any value set here is overwritten by the next initializeData call.
   */
  public void setCompressCols(String[] columns)
  {
    this.m_compressCols = columns;
  }

  public String[] getCompressCols()
  {
    return m_compressCols;
  }

  /**
   * Like the other data-model setters, this value is replaced when initializeData rebuilds the
   * charts.
   */
  public void setTableCompressDataModel(DataModel dataModel)
  {
    this.m_tableCompressDataModel = dataModel;
  }

  public DataModel getTableCompressDataModel()
  {
    return m_tableCompressDataModel;
  }

  public String[] getTableCompressRows()
  {
    return m_tableCompressRows;
  }

  public float[][] getTableCompressData()
  {
    return m_tableCompressData;
  }

  public void setIndexCompressDataModel(DataModel dataModel)
  {
    this.m_indexCompressDataModel = dataModel;
  }

  public DataModel getIndexCompressDataModel()
  {
    return m_indexCompressDataModel;
  }

  public String[] getIndexCompressRows()
  {
    return m_indexCompressRows;
  }

  public float[][] getIndexCompressData()
  {
    return m_indexCompressData;
  }

  public void setLobCompressDataModel(DataModel dataModel)
  {
    this.m_lobCompressDataModel = dataModel;
  }

  public DataModel getLobCompressDataModel()
  {
    return m_lobCompressDataModel;
  }

  public String[] getLobCompressRows()
  {
    return m_lobCompressRows;
  }

  public float[][] getLobCompressData()
  {
    return m_lobCompressData;
  }

  public void setDbfsCompressDataModel(DataModel dataModel)
  {
    this.m_dbfsCompressDataModel = dataModel;
  }

  public DataModel getDbfsCompressDataModel()
  {
    return m_dbfsCompressDataModel;
  }

  public String[] getDbfsCompressRows()
  {
    return m_dbfsCompressRows;
  }

  public float[][] getDbfsCompressData()
  {
    return m_dbfsCompressData;
  }

  public boolean getIsVersionEqualOrHigher11_2() {
      return bIsVersionEqualOrHigher11_2;
  }

  /**
   * Rebuilds every label array, total array and chart model from the current model's entries. It
   * goes through three version branches: 12.1 and later, 11.2, and older or unknown.
   */
  @Override
  public void initializeData()
  {
    // Returns before super.initializeData, so a bean without a target keeps whatever chart fields
    // it already held.
    if (getTargetName()==null || getTargetType()==null) {
      return;
    }

     super.initializeData();
    try
    {
      // Both stay 0, which is the NONE slot; unmapped table and index types are added there.
      int iTableNone = 0;
      int iIndexNone = 0;
      m_compressCols = new String[1];
      m_compressCols[0] = "";

      ResourceBundle rb = DbCompressionHomeUiUtil.getResourceBundle();

      // populate table / index / lob / dbfs compression type rows
			EMConnection conn = DbCompressHomeService.getTargetConnection(getTargetName(), getTargetType());
      // A null connection makes both flags false and selects the oldest branch. The 12.1 branch
      // can only run with a non-null connection, so the 12.2 check inside it cannot dereference
      // null.
      boolean bIsVersionEqualOrHigher12_1 = (conn != null) ? conn.isVersionEqualOrHigher("12.1") : false;
      bIsVersionEqualOrHigher11_2 = (conn != null) ? conn.isVersionEqualOrHigher("11.2") : false;
      if(bIsVersionEqualOrHigher12_1)
      {
        // Each label's index is the column its total lands in; tableCompressTypes for the same
        // branch must map its strings to these indexes.
        m_tableCompressRows = new String[7];
        m_tableCompressRows[6] = rb.getString("TABLE_ARCHIVE_HIGH");
        m_tableCompressRows[5] = rb.getString("TABLE_ARCHIVE_LOW");
        m_tableCompressRows[4] = rb.getString("TABLE_QUERY_HIGH");
        m_tableCompressRows[3] = rb.getString("TABLE_QUERY_LOW");
        m_tableCompressRows[2] = rb.getString("TABLE_ADVANCED");
        m_tableCompressRows[1] = rb.getString("TABLE_BASIC");
        m_tableCompressRows[0] = rb.getString("TABLE_NONE");

        // 12.2 and later also offer ADVANCED HIGH index compression
        if (conn.isVersionEqualOrHigher("12.2")) {
          m_indexCompressRows = new String[4];
          m_indexCompressRows[3] = rb.getString("INDEX_ADVANCED_HIGH");
          m_indexCompressRows[2] = rb.getString("INDEX_ADVANCED_LOW");
          m_indexCompressRows[1] = rb.getString("INDEX_PREFIX");
          m_indexCompressRows[0] = rb.getString("INDEX_NONE");
        }
        else {
          m_indexCompressRows = new String[3];
          m_indexCompressRows[2] = rb.getString("INDEX_ADVANCED_LOW");
          m_indexCompressRows[1] = rb.getString("INDEX_PREFIX");
          m_indexCompressRows[0] = rb.getString("INDEX_NONE");
        }
      }
      else if(bIsVersionEqualOrHigher11_2)
      {
        // For 11.2 the labels are NONE, BASIC, OLTP, DATA_WAREHOUSE and ONLINE_ARCHIVAL, in slots
        // 0 to 4.
        m_tableCompressRows = new String[5];
        m_tableCompressRows[4] = rb.getString("TABLE_ONLINE_ARCHIVAL");
        m_tableCompressRows[3] = rb.getString("TABLE_DATA_WAREHOUSE");
        m_tableCompressRows[2] = rb.getString("TABLE_OLTP");
        m_tableCompressRows[1] = rb.getString("TABLE_BASIC");
        m_tableCompressRows[0] = rb.getString("TABLE_NONE");

        m_indexCompressRows = new String[2];
        m_indexCompressRows[1] = rb.getString("INDEX_PREFIX");
        m_indexCompressRows[0] = rb.getString("INDEX_NONE");
      }
      else
      {
        // Only NONE, BASIC and OLTP exist before 11.2, which matches the slots 0 to 2 used by the
        // map below.
        m_tableCompressRows = new String[3];
        m_tableCompressRows[2] = rb.getString("TABLE_OLTP");
        m_tableCompressRows[1] = rb.getString("TABLE_BASIC");
        m_tableCompressRows[0] = rb.getString("TABLE_NONE");

        m_indexCompressRows = new String[2];
        m_indexCompressRows[1] = rb.getString("INDEX_PREFIX");
        m_indexCompressRows[0] = rb.getString("INDEX_NONE");
      }

      // LOB and DBFS labels do not depend on version, and their four slots match the values 0 to 3
      // in lobCompressTypes and dbfsCompressTypes.
      m_lobCompressRows = new String[4];
      m_lobCompressRows[3] = rb.getString("LOB_HIGH");
      m_lobCompressRows[2] = rb.getString("LOB_MEDIUM");
      m_lobCompressRows[1] = rb.getString("LOB_LOW");
      m_lobCompressRows[0] = rb.getString("LOB_NONE");

      m_dbfsCompressRows = new String[4];
      m_dbfsCompressRows[3] = rb.getString("DBFS_HIGH");
      m_dbfsCompressRows[2] = rb.getString("DBFS_MEDIUM");
      m_dbfsCompressRows[1] = rb.getString("DBFS_LOW");
      m_dbfsCompressRows[0] = rb.getString("DBFS_NONE");

      // initialize space usage for table / index / lob / dbfs compression types
      if(bIsVersionEqualOrHigher12_1)
      {
        // Seven zeroed totals, one per 12.1 table label; the single outer entry matches the one
        // column in m_compressCols.
        m_tableCompressData = new float[][]
        {
          new float[]
          {
            0f, 0f, 0f,
            0f, 0f, 0f,
            0f
          }
        };
        // Sized to m_indexCompressRows: 4 columns for 12.2 and later, 3 below 12.2.
        m_indexCompressData = new float[][]
        {
          new float[m_indexCompressRows.length]
        };
      }
      else if(bIsVersionEqualOrHigher11_2)
      {
        // Five zeroed totals matching the five 11.2 table labels.
        m_tableCompressData = new float[][]
        {
          new float[]
          {
            0f, 0f, 0f,
            0f, 0f
          }
        };
        m_indexCompressData = new float[][]
        {
          new float[]
          {
            0f, 0f
          }
        };
      }
      else
      {
        // Three zeroed totals matching the three pre-11.2 table labels.
        m_tableCompressData = new float[][]
        {
          new float[]
          {
            0f, 0f, 0f
          }
        };
        m_indexCompressData = new float[][]
        {
          new float[]
          {
            0f, 0f
          }
        };
      }

      // Starts at zero on every call, so repeated initialization does not add totals on top of
      // earlier ones.
      m_lobCompressData = new float[][]
      {
        new float[]
        {
          0f, 0f,
          0f, 0f
        }
      };
      m_dbfsCompressData = new float[][]
      {
        new float[]
        {
          0f, 0f,
          0f, 0f
        }
      };

      // Keys are matched with HashMap.get, so they are case-sensitive, unlike the equalsIgnoreCase
      // test on the object type.
      Map<String, Integer> tableCompressTypes = new HashMap<String, Integer>();
      Map<String, Integer> indexCompressTypes = new HashMap<String, Integer>();
      if(bIsVersionEqualOrHigher12_1)
      {
        tableCompressTypes.put("ARCHIVE HIGH", Integer.valueOf(6));
        tableCompressTypes.put("ARCHIVE LOW", Integer.valueOf(5));
        tableCompressTypes.put("QUERY HIGH", Integer.valueOf(4));
        tableCompressTypes.put("QUERY LOW", Integer.valueOf(3));
        tableCompressTypes.put("ADVANCED", Integer.valueOf(2));
        tableCompressTypes.put("BASIC", Integer.valueOf(1));
        // Catches the literal string "NULL"; a Java null compression type is handled separately in
        // the loop.
        tableCompressTypes.put("NULL", Integer.valueOf(0));

        // row level locking
        tableCompressTypes.put("ARCHIVE HIGH ROW LEVEL LOCKING", Integer.valueOf(6));
        // Row-level-locking variants add into the same column as their plain counterpart, for
        // example QUERY LOW ROW LEVEL LOCKING goes to slot 3.
        tableCompressTypes.put("ARCHIVE LOW ROW LEVEL LOCKING", Integer.valueOf(5));
        tableCompressTypes.put("QUERY HIGH ROW LEVEL LOCKING", Integer.valueOf(4));
        tableCompressTypes.put("QUERY LOW ROW LEVEL LOCKING", Integer.valueOf(3));


        // ADVANCED HIGH maps to index 3, which exists only for 12.2 and later, where the index
        // rows and data have 4 columns.
        if (m_indexCompressRows.length > 3)
          indexCompressTypes.put("ADVANCED HIGH", Integer.valueOf(3));
        indexCompressTypes.put("ADVANCED LOW", Integer.valueOf(2));
        indexCompressTypes.put("ENABLED", Integer.valueOf(1));
        indexCompressTypes.put("DISABLED", Integer.valueOf(0));
      }
      else if(bIsVersionEqualOrHigher11_2)
      {
        // ARCHIVE HIGH and ARCHIVE LOW map to the ONLINE_ARCHIVAL (4) row and QUERY HIGH and
        // QUERY LOW to the DATA_WAREHOUSE (3) row for 11.2; other strings miss the map and count
        // as TABLE_NONE.
        tableCompressTypes.put("ARCHIVE HIGH", Integer.valueOf(4));
        tableCompressTypes.put("ARCHIVE LOW", Integer.valueOf(4));
        tableCompressTypes.put("QUERY HIGH", Integer.valueOf(3));
        tableCompressTypes.put("QUERY LOW", Integer.valueOf(3));
        tableCompressTypes.put("OLTP", Integer.valueOf(2));
        tableCompressTypes.put("BASIC", Integer.valueOf(1));
        tableCompressTypes.put("NULL", Integer.valueOf(0));

        indexCompressTypes.put("ENABLED", Integer.valueOf(1));
        indexCompressTypes.put("DISABLED", Integer.valueOf(0));
      }
      else
      {
        // Before 11.2, FOR ALL OPERATIONS counts as OLTP (slot 2), and both BASIC and DIRECT LOAD
        // ONLY count as BASIC (slot 1).
        tableCompressTypes.put("FOR ALL OPERATIONS", Integer.valueOf(2));
        tableCompressTypes.put("BASIC", Integer.valueOf(1));
        tableCompressTypes.put("DIRECT LOAD ONLY", Integer.valueOf(1));
        tableCompressTypes.put("NULL", Integer.valueOf(0));

        indexCompressTypes.put("ENABLED", Integer.valueOf(1));
        indexCompressTypes.put("DISABLED", Integer.valueOf(0));
      }
      // The string NO maps to the NONE slot 0; any other unknown LOB type also falls back to slot
      // 0 further down.
      Map<String, Integer> lobCompressTypes = new HashMap<String, Integer>();
      lobCompressTypes.put("HIGH", Integer.valueOf(3));
      lobCompressTypes.put("MEDIUM", Integer.valueOf(2));
      lobCompressTypes.put("LOW", Integer.valueOf(1));
      lobCompressTypes.put("NO", Integer.valueOf(0));

      Map<String, Integer> dbfsCompressTypes = new HashMap<String, Integer>();
      dbfsCompressTypes.put("HIGH", Integer.valueOf(3));
      dbfsCompressTypes.put("MEDIUM", Integer.valueOf(2));
      dbfsCompressTypes.put("LOW", Integer.valueOf(1));
      dbfsCompressTypes.put("NO", Integer.valueOf(0));

      double spaceUsage;
      String objType;
      String compType;
      Integer idx;
      // Throws NullPointerException when no model is set; the catch below logs that and leaves a
      // page with null chart models.
      List<DbTablespaceCompressHomeChartsModel> compressDataModelList = this.getModel().getCompressDataList();
      for(DbTablespaceCompressHomeChartsModel compressDataModel : compressDataModelList)
      {
        // Converts bytes to GB, for example 5368709120 / 1024 / 1024 / 1024 = 5.0. The compound +=
        // below narrows each running sum back to float.
        spaceUsage = compressDataModel.getSpaceUsage() / 1024.0 / 1024.0 / 1024.0; // in GB
        objType = compressDataModel.getObjType();
        compType = compressDataModel.getCompType();
        // Entries without an object type are skipped and count toward no chart.
        if(objType != null)
        {
          if(objType.equalsIgnoreCase("TABLE"))
          {
            if(compType == null)
            {
              // A table entry with no compression type is counted as NONE. An index, LOB or DBFS
              // entry with no compression type is not counted at all.
              m_tableCompressData[0][iTableNone] += spaceUsage;
            }
            else if ((idx = tableCompressTypes.get(compType)) != null)
            {
              // The map value is used directly as a column index into data row 0, so every value
              // in tableCompressTypes must be below the length of m_tableCompressRows for the same
              // version branch; a larger value throws ArrayIndexOutOfBoundsException, which the
              // catch logs, leaving every chart model unbuilt.
              m_tableCompressData[0][idx] += spaceUsage;
            }
            else
            {
              m_tableCompressData[0][iTableNone] += spaceUsage;
            }
          }
          // index, lob and dbfs entries without a compression type are not counted
          else if(objType.equalsIgnoreCase("INDEX") && compType != null)
          {
            // A null result from the lookup means the type string is not in the map for this
            // version, and the space is then added to the NONE slot.
            if((idx = indexCompressTypes.get(compType)) != null)
            {
              m_indexCompressData[0][idx] += spaceUsage;
            }
            else
            {
              // For 11.2 and older, any index type other than ENABLED or DISABLED, such as
              // ADVANCED LOW, ends up here in the NONE slot.
              m_indexCompressData[0][iIndexNone] += spaceUsage;
            }
          }
          else if(objType.equalsIgnoreCase("LOB") && compType != null)
          {
            if((idx = lobCompressTypes.get(compType)) != null)
            {
              m_lobCompressData[0][idx] += spaceUsage;
            }
            else
            {
              // An unmapped LOB type string is added to the NONE slot, the same way as NO.
              m_lobCompressData[0][0] += spaceUsage;
            }
          }
          else if(objType.equalsIgnoreCase("DBFS") && compType != null)
          {
            // The DBFS lookup mirrors the LOB one, with the same HIGH, MEDIUM, LOW and NO keys.
            if((idx = dbfsCompressTypes.get(compType)) != null)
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
      //update the data model for table / index / lob / dbfs compression types
      this.m_tableCompressDataModel = createDataSource(m_compressCols, m_tableCompressRows, m_tableCompressData, true);
      // hasData is true for each chart, so every model is built from the arrays sized by the
      // version branch above, even when all its totals are still zero.
      this.m_indexCompressDataModel = createDataSource(m_compressCols, m_indexCompressRows, m_indexCompressData, true);
      this.m_lobCompressDataModel = createDataSource(m_compressCols, m_lobCompressRows, m_lobCompressData, true);
      this.m_dbfsCompressDataModel = createDataSource(m_compressCols, m_dbfsCompressRows, m_dbfsCompressData, true);
    }
    catch (Exception e)
    {
      // If an exception is thrown partway, arrays already assigned keep their new values while
      // chart models not yet rebuilt keep their old ones.
      s_log.severe("Failed to load tablespace compression chart data", e);
    }
  }

  /**
   * When hasData is false, the other arguments are ignored and an empty GraphDataModel is
   * returned. Otherwise doubleArray must be non-null, and its outer length should match cols and
   * each inner length should match rows.
   */
  public static DataModel createDataSource(String[] cols, String[] rows, float[][] doubleArray, boolean hasData)
  {
    if (! hasData)
    {
      return new GraphDataModel();
    }

    // Copies the primitive totals into an Object matrix of the same shape for LocalXMLDataSource.
    Object[][] dataArray = new Object[doubleArray.length][];
    for (int i = 0; i < doubleArray.length; ++i)
    {
      dataArray[i] = new Object[doubleArray[i].length];
      for (int j = 0; j < doubleArray[i].length; ++j)
      {
        // Autoboxing stores each total as a Float, for example 5.0f becomes Float 5.0.
        dataArray[i][j] = doubleArray[i][j];
      }

    }
    // With the single empty column and one data row of row-label length, each row label pairs with
    // one bar value.
    LocalXMLDataSource dataSource = new LocalXMLDataSource(cols, rows, dataArray);
    return new GraphDataModel(dataSource);
  }
}
