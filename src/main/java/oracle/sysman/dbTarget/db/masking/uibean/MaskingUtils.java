/*
 * Static helpers for the data masking pages, working over JDBC connections to the management
 * repository and to target databases. executeQuery returns a list that starts with three header
 * entries, and executeQueryGetSingleResult and getDistinctValue skip those entries before reading
 * rows; the statistics and space estimates are built on those query helpers. Column items are
 * DictionaryData maps keyed by the *_KEYS arrays and matched by OWNER.TABLE.COLUMN strings, while
 * the type helpers classify and size Oracle type names by substring tests. Other helpers validate
 * comma-separated array-list input, install, seed and drop the masking PL/SQL packages, grant
 * privileges, zip text files and CLOBs, and write a privilege setup script. The methods that call
 * EMSecurityContext.getConnection or open a repository connection themselves close that connection
 * in a finally block.
 */
package oracle.sysman.dbTarget.db.masking.uibean;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.share.util.MultipartFormItem;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.ColumnComparator;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.NumericComparator;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.StringComparator;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.dbTarget.db.masking.impexp.ArrayListItem;
import oracle.sysman.dbTarget.db.masking.impexp.FormatEntry;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.ColumnInfo;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.eng.TREngPLSQLScript;
import oracle.sysman.emo.trb.eng.TREngTurboReorg;

import org.apache.log4j.Category;

/**
 * Every member is static and the only shared object is the logger, so page beans call these
 * helpers directly without creating or initialising an instance.
 */
public class MaskingUtils {
   /**
    * Shared log4j category. parseToDate writes to it only while debug logging is on, so a failure
    * it swallows can go unlogged at default levels.
    */
   private static final Category s_log = Category.getInstance(MaskingUtils.class);

   // keyword in dictionary
   public static final String[] COLUMN_DICT_KEYS = { "OWNER", "TABLE_NAME", "COLUMN_NAME", 
      "COLUMN_GROUP", "ENABLE", "OBJECT_TYPE", "EV_TNAME", "EV_CNAME"};
   
   /**
    * Positions in COLUMN_DICT_KEYS. The first five also match the positions of
    * CHILD_COLUMN_DICT_KEYS, so getTripletKeyString reads owner, table and column with the same
    * constants for both parent and child items.
    */
   public static final int OWNER_KEY_INDEX = 0;
   public static final int TNAME_KEY_INDEX = 1;
   public static final int CNAME_KEY_INDEX = 2;
   public static final int CGROUP_KEY_INDEX = 3;
   public static final int ENABLE_KEY_INDEX = 4;
   public static final int OBJECT_TYPE_INDEX = 5;
   public static final int EV_TNAME_INDEX = 6;
   public static final int EV_CNAME_INDEX = 7;
   
   /**
    * Column type codes that executeQuery stores in the third entry of its result. NUMERIC maps to
    * TYPE_NUMBER, DATE and TIMESTAMP map to TYPE_DATE, and every other JDBC type maps to
    * TYPE_TEXT.
    */
   public static final int TYPE_TEXT = 0;
   public static final int TYPE_NUMBER = 1;
   public static final int TYPE_DATE = 2;
   
   /**
    * Keys for a child column item. Positions 0 to 4 hold the same meanings as OWNER, TABLE_NAME,
    * COLUMN_NAME, COLUMN_GROUP and ENABLE in COLUMN_DICT_KEYS, so OWNER_KEY_INDEX and the
    * constants after it apply here as well.
    */
   public static final String[] CHILD_COLUMN_DICT_KEYS = { "CHILD_OWNER", "CHILD_TABLE", "CHILD_COLUMN",  
      "COLUMN_GROUP", "ENABLE"};
   
   /**
    * Parent side of a child item. getTripletParentKeyString reads these keys in this order to
    * build the parent's OWNER.TABLE.COLUMN key.
    */
   public static final String [] PARENT_COLUMN_DICT_KEYS = { "PARENT_OWNER", "PARENT_TABLE", "PARENT_COLUMN" };
   /**
    * Full key set that createOneChild fills: three parent keys, then three child keys, then
    * OBJECT_TYPE. The CHILD_KEYS_* constants below give the positions in this array.
    */
   public static final String [] CHILD_COLUMN_FULL_KEYS = { "PARENT_OWNER", "PARENT_TABLE", "PARENT_COLUMN", 
      "CHILD_OWNER", "CHILD_TABLE", "CHILD_COLUMN", "OBJECT_TYPE" };
   /**
    * Offsets of the child owner, table, column and object type within CHILD_COLUMN_FULL_KEYS, not
    * within CHILD_COLUMN_DICT_KEYS, whose child fields start at 0.
    */
   public static final int CHILD_KEYS_CHILD_OWNER_INDEX = 3;
   public static final int CHILD_KEYS_CHILD_TABLE_INDEX = 4;
   public static final int CHILD_KEYS_CHILD_COLUMN_INDEX = 5;
   public static final int CHILD_KEYS_OBJECT_TYPE_INDEX = 6;
   
   /**
    * The same separator splits user-entered array-list text and joins database array items in
    * flattenArrayListItems, so a list joined here splits back into the same items.
    */
   public static final String ARRAY_LIST_DELIMITER = ",";
   /**
    * Upper bound on the length of one array-list item, counted in characters after trimming. In
    * isValidArrayList a single item longer than this rejects the whole list.
    */
   final static int ARRAY_LIST_ITEM_LENGTH = 128;
   
   public static final int EXPORT = 0;
   public static final int IMPORT = 1;
   public static final int UNDEFINED_TYPE_ID = 0;
   
   //for data type size in the dict
   final static String BOOLEAN = "BOOLEAN";
   /**
    * The type checks below match these names with contains or indexOf, so a name also matches
    * every type that includes it; CHAR, for example, matches VARCHAR2, NCHAR and NVARCHAR2. That
    * is why the order of the tests in getMappedDataType and estimateUsingDBMSSpace decides the
    * result.
    */
   final static String NUMBER = "NUMBER";
   final static String FLOAT = "FLOAT";
   final static String RAW = "RAW";
   final static String BINARY_FLOAT = "BINARY_FLOAT";
   final static String BINARY_DOUBLE = "BINARY_DOUBLE";
   final static String CHAR = "CHAR";
   final static String NCHAR = "NCHAR";
   final static String VARCHAR2 = "VARCHAR2";
   final static String NVARCHAR2 = "NVARCHAR2";
   final static String CLOB = "CLOB";
   final static String NCLOB = "NCLOB";
   final static String BLOB = "BLOB";
   final static String BFILE = "BFILE";
   final static String DATE = "DATE";
   final static String TIMESTAMP = "TIMESTAMP";
   
   /**
    * Precision assumed for NUMBER when none is given. getNumericSizeString uses it when precision
    * is missing, and getColumnSizeAndScale uses it for a NUMBER type written without parentheses.
    */
   final static int NUMBER_SIZE = 38;
   
   // DM APIs
   public static final String DM_FMTLIB = "DM_FMTLIB";
   public static final String MGMT_DM_RANDOM_NAME = "MGMT_DM_RANDOM_NAME";
   public static final String MGMT_DM_EMAIL = "MGMT_DM_EMAIL";
   public static final String MGMT_DM_SCRAMBLE = "MGMT_DM_SCRAMBLE";

   /**
    * Format library version returned by getDMFormatLibVersion. Dotted strings like this one are
    * compared part by part with compareVersion.
    */
   private static final String DM_FMTLIB_LATEST_VERSION = "13.2.2.0.0";
   
   // Object types
   public static final String EDITIONING_VIEW = "EDITIONING_VIEW";
   public static final String TABLE = "TABLE";
   
   // Input formats for dates and timestamps
   final static public String JAVA_DATE_INPUT_FORMAT = "MMM dd, yyyy";
   /**
    * The timestamp pattern is the date pattern followed by a time, so a timestamp string also
    * parses as a date from its start. isValidDateArrayList and parseToDate therefore try this
    * pattern first, so the time part is kept.
    */
   final static public String JAVA_TS_INPUT_FORMAT = "MMM dd, yyyy HH:mm:ss";



   /**
    * Get some information from mutiple keys of one dictionary data item
    * @param item
    * @param keys
    * @return
    *     A string array with the value of the keys mapped to the array elements respectively.
    */
   public static String[] getDictionaryDataInfo(DictionaryData data, String[] keys)
   {
      // Returns null instead of an empty array when there is nothing to read. Each value is cast
      // to String, so every requested key must hold a String or nothing.
      if(data == null || keys == null || keys.length == 0)
         return null;
      
      String []info = new String[keys.length];
      for(int i = 0; i < keys.length; i++) {
         info[i] = (String) data.selectValue(null, keys[i]);
      }
      
      return info;
      
   }
   
   public static String getNextFromSequence(Connection conn, String sequenceName)
   throws SQLException, InterruptedException
   {
      // The sequence name is concatenated into the SQL text because identifiers cannot be bound as
      // parameters. The result is the text form of NEXTVAL, or null if no row comes back.
      String userSQL = "select " + sequenceName + ".NEXTVAL from dual";
      return executeQueryGetSingleResult(conn, userSQL, null);
   }   

      // executes a SQL command returns the results as arraylist of string arrays
         public static ArrayList<String[]> executeQuery(Connection conn, String sql, String[] bindingVariables) throws SQLException, InterruptedException {
            
            PreparedStatement stmt = null;
            ResultSet result=null;
            ResultSetMetaData metadata=null;    
            // This is a raw list. Entry 0 is an empty list name, entry 1 is the String[] of column
            // names, entry 2 is the int[] of TYPE_* codes, and data rows start at entry 3. Callers
            // skip the first three entries before casting to String[]. A query with no rows
            // returns a list of size 3.
            ArrayList rows = new ArrayList();
            
            try {
    
               stmt = conn.prepareStatement(sql);

               // Every binding is set with setString at positions 1 to n, and the database
               // converts the text as needed. A null bindingVariables array suits SQL that has no
               // placeholders.
               if (bindingVariables!=null) {
                  for(int i=0; i<bindingVariables.length ; i++) {
                     stmt.setString(i+1, bindingVariables[i]);
                  }
               }
               
               result = stmt.executeQuery();
               metadata =  result.getMetaData();
               int columnCount = metadata.getColumnCount();
               String[] columnNames = new String[columnCount];
               int[] columnTypes = new int[columnCount];
              
               for (int i = 0; i < columnCount; i++) {
                     columnNames[i] = metadata.getColumnName(i+1); 
                     
                     int columnType = metadata.getColumnType(i+1);
                     
                     // Only Types.NUMERIC counts as a number here. INTEGER, DECIMAL and the other
                     // numeric JDBC codes fall through to TYPE_TEXT.
                     if (columnType == Types.NUMERIC) {                  
                        columnTypes[i]=TYPE_NUMBER;
                     }
                     
                     else if ((columnType == Types.DATE) || (columnType == Types.TIMESTAMP)     ) {
                        columnTypes[i]=TYPE_DATE;
                     }
                     else {
                        columnTypes[i]=TYPE_TEXT; 
                     }
               }
               
               // These three header entries are the offset that executeQueryGetSingleResult
               // (RESULT_ARRAYLIST_OFFSET = 3) and getDistinctValue (rows.get(3)) skip over.
               String listName="";
               rows.add(listName);
               rows.add(columnNames);
               rows.add(columnTypes);
               String[] row = null;
               int i=0;
               while(result.next()) {
                  row = new String[columnCount];
                  for (i = 0; i < columnCount; i++) {
                     // Every value, numbers and dates included, is read with getString. Rows
                     // therefore hold the driver's text form, and SQL NULL becomes a null element.
                     row[i] = result.getString(i+1);

                  }
                  rows.add(row);
               }
               

         }   
            catch(SQLException e) 
         {
            throw e;
         }
         finally  {
               // The statement and the result set are closed whether or not the query fails. The
               // connection is left open for the caller.
               JDBCUtil.close(stmt, result);
         }
            
         return rows;

}
         /**
          * Finds the connected user's default tablespace by joining user_users to dba_tablespaces,
          * and returns the first column of the first row. Only the tablespace name is read. Any
          * SQLException, including one caused by missing access to the sys views, gives null
          * instead of an exception.
          */
         public static String getDefTS(Connection targetConn)
         {
          ResultSet rs = null;
          String tbsp = null;
          try{
              try(PreparedStatement stmt = targetConn.prepareStatement("select  ts.tablespace_name tablespace_name , ts.block_size/1024 tbsp_block_size ,ts.min_extlen tbsp_min_ext_len,10 default_pctfree , 1 default_initrans ,ts.initial_extent initial_extent,ts.next_extent next_extent,ts.pct_increase pct_increase ,ts.min_extents min_extent, ts.max_extents max_extent,2 logging , u.TEMPORARY_TABLESPACE ,u.username from sys.dba_tablespaces ts , sys.user_users u  where  u.default_tablespace = ts.tablespace_name  "))
              {
                 rs = stmt.executeQuery();
                 if (rs != null && rs.next()) 
                  {
                     tbsp = rs.getString(1);
                  }
              }
          }
          catch(SQLException e)
          {
              
          }
          finally  {
              // The try-with-resources closes the statement, so the result set is closed here on
              // its own. Errors from this close are ignored.
              try{
                  if(rs !=null)
                   rs.close();
              }
              catch(SQLException e){}
          }
          return tbsp;
         }
         
         
         /**
          * 
          * @param conn
          * @param plsql
          * @throws SQLException
          */
         public static void executeCall(Connection conn, String plsql, Object[] bindings) throws SQLException  {
            

         
         // Each binding goes to position index+1 according to its runtime type: String, Long,
         // Integer or Date. Entries of any other type, and null entries, get no setter call, so
         // the plsql text must not rely on such a placeholder being filled.
         try( CallableStatement stmt = conn.prepareCall(plsql))
         {
            for(int i=0;bindings!=null && i<bindings.length;i++)
            {
                if(bindings[i] instanceof String)
                {
                    stmt.setString(i+1, (String)bindings[i]);
                }
                else if(bindings[i] instanceof Long)
                {
                    stmt.setLong(i+1, (Long)bindings[i]);
                }
                else if(bindings[i] instanceof Integer)
                {
                    stmt.setInt(i+1, (Integer)bindings[i]);
                }
                else if(bindings[i] instanceof Date)
                {
                    // A Date entry is cast to java.sql.Date, so callers convert a plain
                    // java.util.Date first, for example with toSqlDate.
                    stmt.setDate(i+1, (java.sql.Date)bindings[i]);
                }
            }
            stmt.execute();
         }
         
         }
         
         public static void gatherTableStats(Connection conn, String owner, String table) throws Exception
         {
            try {
               // Owner and table are wrapped in double quotes unless they are already quoted, so
               // DBMS_STATS takes them as exact identifiers. An unquoted mixed-case name such as
               // Emp would otherwise be looked up as EMP.
               owner = addDoubleQuotes(owner);
               table = addDoubleQuotes(table);
               // Sample size and degree are left to the DBMS_STATS defaults. The String[] reaches
               // executeCall, which binds both quoted names as strings.
               executeCall(conn, "begin sys.dbms_stats.gather_table_stats(?,?,estimate_percent => sys.dbms_stats.auto_sample_size,degree => sys.dbms_stats.default_degree); end;", new String[] {owner, table});
            } catch (Exception e) {
               throw e;
            }
         }
         
         /**
          * Returns the column's distinct-value count, average column length and data type from
          * dba_tab_columns as three strings. If the first read finds nothing, it gathers table
          * statistics and reads once more.
          */
         public static String[] getDistinctValue(Connection targetConn,String owner,String table,String column) throws SQLException
         {  
             // -1 means not found for both numbers. This matches safeParseInt, which returns -1
             // for null or non-numeric text.
             int distinctVal = -1;    
             int avgColLen = -1;
             String dataType = null;
             ArrayList<String[]> rows = null;
             String params[] = new String[]{owner, table, column};
         
             try{
                 // executeQuery rows start at index 3, so size() > 3 means a row for the column
                 // exists. The nvl calls turn missing statistics into 0, so distinctVal stays
                 // negative only when no row came back or the query failed.
                 rows = executeQuery(targetConn," select floor(nvl(num_distinct,0)), nvl(avg_col_len,0), data_type from sys.dba_tab_columns  where owner=?  and table_name=?  and column_name=?", params);
                 if(rows!=null && rows.size() > 3)
                 {
                     distinctVal = safeParseInt(rows.get(3)[0]);
                     avgColLen   = safeParseInt(rows.get(3)[1]);
                     dataType = (rows.get(3)[2]);
                 }
             }
             catch(Exception e){}
             
             // Statistics are gathered and the query repeated only in that case. Failures in
             // either step are swallowed, so the result can still be {"-1", "-1", null}.
             if(distinctVal < 0) {
                 try
                 {
                     gatherTableStats(targetConn, owner, table);
                 } catch (Exception e) {}
                 
                 try{
                     rows = executeQuery(targetConn," select floor(nvl(num_distinct,0)), nvl(avg_col_len,0), data_type from sys.dba_tab_columns  where owner=?  and table_name=?  and column_name=?", params);
                     if(rows!=null && rows.size() > 3)
                     {
                         distinctVal = safeParseInt(rows.get(3)[0]);
                         avgColLen   = safeParseInt(rows.get(3)[1]);
                         dataType = (rows.get(3)[2]);
                     }
                 }catch(Exception e){}
             }
             
             // Example: a VARCHAR2 column with 150 distinct values and an average length of 12
             // returns {"150", "12", "VARCHAR2"}.
             return new String[] {Integer.toString(distinctVal), Integer.toString(avgColLen), dataType};
         }
         
         
         /**
          * Estimates the bytes that would be allocated for a table holding the column's distinct
          * values. The column statistics give the row count and the column size, the column's type
          * picks the cost column list, and a callable statement returns the allocation in out
          * parameter 4. The datatypeClause argument is replaced by the type read from the
          * dictionary.
          */
         public static long estimateUsingDBMSSpace(String datatypeClause, String tbspName, Connection targetConn, String owner, String table, String column )
         {
           String colData[] = new String[3];   
           int avgColLen = 0, distValues = 0;
           String cList ="";  
           String tbsp = null;  
          
           try
           {
               // If this throws, colData keeps its three nulls, and safeParseInt then turns both
               // counts into -1.
               colData = getDistinctValue(targetConn,owner,table,column);
           }
           catch(Exception e){};            
                        
           // colData holds {distinct values, average column length, data type}
           avgColLen = safeParseInt(colData[1]);
           distValues = safeParseInt(colData[0]);
           datatypeClause = colData[2];
          
           // A null tbspName means the user's default tablespace from getDefTS is used, and that
           // value can itself be null.
           tbsp = (tbspName ==null) ? getDefTS(targetConn):tbspName;
           
           // Zero statistics, as from a column that has never been analyzed, are raised to 1, so
           // the cost is asked for at least one row of at least one byte. Negative values are left
           // as they are.
           if(avgColLen == 0)
              avgColLen = 1;
           
           if(distValues == 0)
              distValues = 1;
           
           // The tests run in this order and the first substring match wins. VARCHAR2 and
           // NVARCHAR2 are caught before the CHAR test, BINARY_FLOAT reaches the FLOAT branch,
           // LONG RAW reaches RAW, and CLOB, NCLOB and BLOB all map to LOB. A type that matches no
           // branch leaves cList empty.
           if (datatypeClause!=null && datatypeClause.contains("VARCHAR"))
           {
               // Each branch lists two identical column entries sized by the average length.
               // Example: VARCHAR2 with avgColLen 12 gives
               // sys.create_table_cost_columns(sys.create_table_cost_colinfo('VARCHAR2',
               // 12),sys.create_table_cost_colinfo('VARCHAR2', 12)).
               cList = String.format("sys.create_table_cost_columns(sys.create_table_cost_colinfo('VARCHAR2', %d)," +
                                     "sys.create_table_cost_colinfo('VARCHAR2', %d))",avgColLen, avgColLen);  
           }
           
           else if(datatypeClause!=null && datatypeClause.contains(NUMBER))
           {
               cList = String.format("sys.create_table_cost_columns(sys.create_table_cost_colinfo('NUMBER', %d)," +
               "sys.create_table_cost_colinfo('NUMBER', %d))",avgColLen, avgColLen);  
               
           }
           else if(datatypeClause!=null && datatypeClause.contains("INTEGER"))
           {
               cList = String.format("sys.create_table_cost_columns(sys.create_table_cost_colinfo('INTEGER', %d)," +
               "sys.create_table_cost_colinfo('INTEGER', %d))",avgColLen, avgColLen);  
               
           }
           else if(datatypeClause!=null && datatypeClause.contains("LOB"))
           {
               cList = String.format("sys.create_table_cost_columns(sys.create_table_cost_colinfo('LOB', %d)," +
               "sys.create_table_cost_colinfo('LOB', %d))",avgColLen, avgColLen);  
               
           }
           else if(datatypeClause!=null && datatypeClause.contains(DATE))
           {
               cList = String.format("sys.create_table_cost_columns(sys.create_table_cost_colinfo('DATE', %d)," +
               "sys.create_table_cost_colinfo('DATE', %d))",avgColLen, avgColLen);                  
           }
           else if(datatypeClause!=null && datatypeClause.contains(TIMESTAMP))
           {
               cList = String.format("sys.create_table_cost_columns(sys.create_table_cost_colinfo('TIMESTAMP', %d)," +
               "sys.create_table_cost_colinfo('TIMESTAMP', %d))",avgColLen, avgColLen);                  
           }
           else if(datatypeClause!=null && datatypeClause.contains(CHAR))
           {
               cList = String.format("sys.create_table_cost_columns(sys.create_table_cost_colinfo('CHAR', %d)," +
               "sys.create_table_cost_colinfo('CHAR', %d))",avgColLen, avgColLen);                  
           }
           else if(datatypeClause!=null && datatypeClause.contains(FLOAT))
           {
               cList = String.format("sys.create_table_cost_columns(sys.create_table_cost_colinfo('FLOAT', %d)," +
               "sys.create_table_cost_colinfo('FLOAT', %d))",avgColLen, avgColLen);                  
           }
           else if(datatypeClause!=null && datatypeClause.contains(BOOLEAN))
           {
               cList = String.format("sys.create_table_cost_columns(sys.create_table_cost_colinfo('BOOLEAN', %d)," +
               "sys.create_table_cost_colinfo('BOOLEAN', %d))",avgColLen, avgColLen);                  
           }           
           else if(datatypeClause!=null && datatypeClause.contains(RAW))
           {
               cList = String.format("sys.create_table_cost_columns(sys.create_table_cost_colinfo('RAW', %d)," +
               "sys.create_table_cost_colinfo('RAW', %d))",avgColLen, avgColLen);                  
           }
           else if(datatypeClause!=null && datatypeClause.contains(BINARY_DOUBLE))
           {
               cList = String.format("sys.create_table_cost_columns(sys.create_table_cost_colinfo('BINARY_DOUBLE', %d)," +
               "sys.create_table_cost_colinfo('BINARY_DOUBLE', %d))",avgColLen, avgColLen);                  
           }
                 
       
           // The statement from MaskingSQLList is bound below as tablespace name (1), row count
           // taken from the distinct-value count (2), and two BIGINT outputs (3 and 4). Only
           // output 4 is returned.
           String plsql = MaskingSQLList.estimateCost(cList);          

           long usedBytes = 0, allocBytes = 0;
 
           try( CallableStatement stmt = targetConn.prepareCall(plsql))
           {
               stmt.setString(1, tbsp);
               stmt.setInt(2, distValues);
               stmt.registerOutParameter(3,Types.BIGINT); 
               stmt.registerOutParameter(4,Types.BIGINT);   
               stmt.execute();
               usedBytes = stmt.getLong(3);
               allocBytes = stmt.getLong(4);

           }
           catch(Exception e)
           {
               // estimate stays 0 when the cost cannot be computed
           }
           // A failed call returns 0, the same value as an estimate of zero bytes.
           return allocBytes;
   }
         
         /**
          *  Returns available space within BYTES for temporary tablespace attached to TARGET user
          */
         public static long getAvlSpaceinTempTS(Connection targetConn) throws Exception {
            ResultSet rs = null;
            String tempTS = null;
            boolean group = false;
            SpaceEstimate tempTSSpace = null;

            /* GET TEMPORARY_TABLESPACE ATTACHED TO TARGET USER */
               try {
                  try (PreparedStatement stmt = targetConn
                        .prepareStatement("select temporary_tablespace from sys.user_users")) {
                     rs = stmt.executeQuery();
                     if (rs != null && rs.next())
                        tempTS = rs.getString(1);
                  }

               } catch (Exception e) {
                  throw e;
               } finally {
                  // The second query reuses rs, so the first result set is closed here before rs
                  // is reassigned.
                  try {
                     if (rs != null)
                        rs.close();
                  } catch (SQLException e) {
                  }
               }
               /* DETERMINE WHETHER TEMPORARY_TABLESPACE ATTACHED TO TARGET USER IS A PART OF TABLESPACE GROUP */
               try {
                  try (PreparedStatement stmt = targetConn.prepareStatement(
                        " select tablespace_name from sys.dba_tablespace_groups where group_name = ? ")) {
                     // The temporary tablespace name is bound as a group name. For a plain
                     // tablespace no row matches, and the !group branch below uses the name
                     // directly.
                     stmt.setString(1, tempTS);
                     rs = stmt.executeQuery();

                     // Only the first member of a group is measured, in whatever order the query
                     // returns the members.
                     if (rs != null && rs.next()) {
                        group = true;
                        tempTSSpace = new SpaceEstimate(rs.getString(1), targetConn);
                     }
                     /* IF NOT, USE THE TABLESPACE */
                     if (!group)
                        tempTSSpace = new SpaceEstimate(tempTS, targetConn);
                  }

               } catch (Exception e) {
                  throw e;
               } finally {
                  try {
                     if (rs != null)
                        rs.close();
                  } catch (SQLException e) {
                  }
               }
            /* IF NO TABLESPACE WAS FOUND */   
            if (tempTSSpace == null)
               return 0;

            return tempTSSpace.getMaxAvailSpaceTheoretical();
         }
         
         /**
          *  Returns available space within BYTES for the given tablespace
          */
         public static long getAvlSpaceinTS(Connection targetConn, String ts) throws Exception {
            // Same measure as for the temporary tablespace, but for a tablespace named by the
            // caller. Exceptions from SpaceEstimate reach the caller.
            SpaceEstimate spaceEstimate = new SpaceEstimate(ts, targetConn);
            return spaceEstimate.getMaxAvailSpaceTheoretical();
         }
         
   
   //executes a query and returns the first column of the first row of the results
   public static String executeQueryGetSingleResult(Connection conn, String query, String[] bindingVariables)
   throws SQLException, InterruptedException
   {
      String retVal=null;
      // Skips the list-name, column-name and column-type entries that executeQuery puts before the
      // data rows.
      final int RESULT_ARRAYLIST_OFFSET=3;  

      ArrayList<String[]> result = executeQuery(conn, query, bindingVariables);
      
      if(result!=null && result.size()>RESULT_ARRAYLIST_OFFSET)
      {
         Object rowObj = result.get(RESULT_ARRAYLIST_OFFSET);
         String[] row=null;
         
         // A NULL first column also gives null, so the result does not tell an SQL NULL apart from
         // an empty result.
         if(rowObj!=null && ((String[]) rowObj)[0]!=null)
         {
            row = (String[]) rowObj;
            retVal=row[0];
            
         }
      }
      
      return retVal;      
   }
      

   /**
    * Set key object information into a dictionary data item
    * @param item
    * @param keys
    * @param info
    */
   public static void putDictionaryDataInfo(DictionaryData data, String[] keys, 
      Object[] info)
   {
      // Does nothing when the two arrays differ in length, so callers must pass exactly one value
      // per key.
      if(data == null || keys == null || info == null || keys.length == 0 || 
         keys.length != info.length)
         return;
      
      for(int i = 0; i < keys.length; i++) {
         // Null values are skipped, so an existing entry under that key stays as it was. An empty
         // string, by contrast, is stored.
         if(info[i] != null)
            data.put(keys[i], info[i]);            
      }
   }
   
      
   /**
    * Separate the owner string from a string with format: owner.table
    * If no . was found, return the whole string. This might happen for
    * filter values for which the owner is not specified (e.g. PRODUCTS) 
    * Also this was done for regular expressions
    * @param full
    * @return
    */
   public static String getOwnerString(String full)
   {
      // Example: SCOTT.EMP gives SCOTT, while PRODUCTS and null come back unchanged. Only the
      // first dot counts, so A.B.C gives A.
      if(full==null || full.indexOf(".") < 0) 
         return full;
      
      return full.substring(0, full.indexOf("."));
   }

   /** This is used to get regex(Regular Expression) for 3 Filters in CfStep2 or CfStep3 Page only.
    * Returns the part of the string before ".null".
    * If no . was found, return the whole string. This might happen for
    * filter values for which the owner is not specified (if user selected as "any" schema ) 
    * @param full
    * @return regex
    */
   public static String getRegularExp(String full)
   {
      // Cuts at the first occurrence of .null, not at the first dot: HR%.null gives HR%. Input
      // with no dot, or null, comes back unchanged.
      if(full==null || full.indexOf(".") < 0) 
         return full;
      
      return full.substring(0, full.indexOf(".null"));
   }
   /**
    * Separate the table string from a string with format: owner.table
    * If no . was found, return the whole string. This might happen for
    * filter values PRODUCTS
    * @param full
    * @return
    */
   public static String getTableString(String full)
   {
      // Returns everything after the first dot: SCOTT.EMP gives EMP, and SCOTT.EMP.SAL gives
      // EMP.SAL.
      if(full==null || full.indexOf(".") < 0) 
         return full;
      
      return full.substring(full.indexOf(".")+1);
   }
   
   /**
    * Get to full table name
    * @param owner
    * @param table
    * @return
    */
   public static String getFullTableName(String owner, String table)
   {
      // If either part is null or blank the result is an empty string, never a partial name.
      // Otherwise the parts are joined untrimmed, so " HR" and "EMP" give " HR.EMP".
      if(owner == null || owner.trim().equals("") ||
         table == null || table.trim().equals(""))
         return "";
      
      return owner + "." + table;
   }
   
   public static String getDBObjectName(String name) {
      // Null, empty and one-character names come back as they are, so a single lowercase letter is
      // not upper-cased.
      if (name == null || name.equals("") ||  name.length() == 1) {
         return name;
      }
      else {
         // A quoted name keeps its exact case and loses only the outer quotes, so MyTab written in
         // double quotes gives MyTab. An unquoted name is trimmed and upper-cased, so " emp "
         // gives EMP.
         if (name.startsWith("\"") && name.endsWith("\"")) {
            return name.substring(1, name.length() - 1);
         } else {
            return name.trim().toUpperCase();
         }
      }
   }
   
   public static String addDoubleQuotes(String str) {
      // Already-quoted input is returned as it is, so calling this twice gives the same result as
      // calling it once. str must not be null.
      if (str.startsWith("\"") && str.endsWith("\"")) {
         return str;
      }

      return "\"" + str + "\"";
   }
   
   /**
    * Reads a target's connection-related properties from the repository into a map keyed by
    * property name. Returns null when the first query finds nothing and the second adds nothing.
    * SQL errors are printed, and whatever was gathered up to that point is returned.
    */
   public static HashMap getDBProperty(Connection repConn, String targetName, String targetType)
   {
      PreparedStatement stmt = null;
      ResultSet rs = null;
      HashMap props = null;

      // Only the two autonomous cloud database types get the second lookup below, which goes
      // through the agent that monitors the target.
      boolean isTargetTypeAdb = targetType.equalsIgnoreCase("oracle_cloud_atp")
            || targetType.equalsIgnoreCase("oracle_cloud_adw");
      try {
         stmt = repConn.prepareStatement(
               "select p.property_name, p.property_value from mgmt_target_properties p, mgmt_targets t where t.target_guid = p.target_guid and t.target_name = ? and t.target_type = ? and p.property_name in ('OracleHome', 'MachineName', 'SID','ServiceName','Port')");
         stmt.setString(1, targetName);
         stmt.setString(2, targetType);
         rs = stmt.executeQuery();

         while (rs.next()) {
            // The map is created on the first row, so a target with no matching property leaves
            // props null. The capacity arguments are only sizing hints; the map grows if more
            // properties arrive.
            if (props == null) {
               if (targetType.equals("oracle_pdb") || isTargetTypeAdb) {
                  props = new HashMap(4, 1);
               } else {
                  props = new HashMap(3, 1.0f);
               }
            }
            props.put(rs.getString("property_name"), rs.getString("property_value"));
         }
         if (isTargetTypeAdb) {
            JDBCUtil.close(stmt, rs);//To close all previous result sets
            // For autonomous targets the agent's OracleHome replaces any value from the first
            // query. The host and port come from the target's connect descriptor, but only when
            // the first query did not already supply them.
            stmt = repConn.prepareStatement(
                  "select agtp.property_value as OracleHome, dbtp.property_value as ConnectDescriptor "
                        + "from mgmt_targets dbt join mgmt_target_properties dbtp on dbt.target_guid = dbtp.target_guid, "
                        + " mgmt_targets agt join mgmt_target_properties agtp on agt.target_guid = agtp.target_guid, "
                        + " gc_assoc_all_instances assoc where agt.target_type = 'oracle_emd' and agtp.property_name = 'OracleHome' and "
                        + "dbt.target_name = ? and dbt.target_type = ? and dbtp.property_name = 'ConnectDescriptor' and "
                        + "assoc.assoc_type = 'monitored_by' and assoc.source_me_guid = dbt.target_guid and assoc.dest_me_guid = agt.target_guid");

            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            rs = stmt.executeQuery();
            
            // props is null here if the first query returned no rows, so it is created before
            // the first put.
            if (rs.next()) {
               if (props == null) {
                  props = new HashMap(4, 1);
               }
               String oracleHome = rs.getString("OracleHome");
               // Upper-casing lets the HOST= and PORT= searches match whatever case the descriptor
               // uses, and it also upper-cases the host name taken from it.
               String connectDescriptor = rs.getString("ConnectDescriptor").trim().toUpperCase();
               props.put("OracleHome", oracleHome);
               if (!connectDescriptor.isEmpty()) {
                  if (!props.containsKey("MachineName")) {
                     String machineNameLookupStr = "HOST=";
                     int machineNameStartIdx = connectDescriptor.indexOf(machineNameLookupStr);
                     // Takes the text between HOST= and the next closing parenthesis. A descriptor
                     // containing (HOST=MYHOST)(PORT=1234) gives MachineName MYHOST here and Port
                     // 1234 in the block below.
                     props.put("MachineName", connectDescriptor.substring((machineNameStartIdx
                           + machineNameLookupStr.length()), connectDescriptor.indexOf(')',
                           machineNameStartIdx)));
                  }

                  if (!props.containsKey("Port")) {
                     String portLookupStr = "PORT=";
                     int portStartIdx = connectDescriptor.indexOf(portLookupStr);
                     props.put("Port", connectDescriptor.substring(
                           (portStartIdx + portLookupStr.length()), connectDescriptor.indexOf(')',
                                 portStartIdx)));
                  }
               }
            }
         }
      } catch (SQLException e) {
         e.printStackTrace();
      } finally {
         JDBCUtil.close(stmt, rs);
      }
      return props;
   }
 
   public static String handleCustomPath(String targetName, String targetType, String customDirPath) {
      // Only the two autonomous database types are rewritten. Any other type gets customDirPath
      // back without a connection being opened.
      if (targetType.equals("oracle_cloud_atp")
            || targetType.equals("oracle_cloud_adw")) {
           try {
               EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
               // The target connection comes from the current security context. A null
               // EMTargetConnection passes a null Connection on to the overload. Any exception,
               // including one from the overload, is printed and the path is returned unchanged.
               EMTargetConnection targetConn = secContext.getTargetConnection(targetName, targetType);
               Connection conn = null;
               if (targetConn != null) {
                  conn = (Connection) targetConn.getConnection();
               }
               return handleCustomPath(conn, targetType, customDirPath);
          } catch (Exception e) {
            e.printStackTrace();
          }
      }
      return customDirPath;
   }
   
   public static String handleCustomPath(Connection targetConn, String targetType, String customDirPath) throws SQLException {
      // Relative paths, and paths for any other target type, come back untouched.
      Path dirPath = Paths.get(customDirPath);
      if (dirPath.isAbsolute() && (targetType.equals("oracle_cloud_atp")|| targetType.equals("oracle_cloud_adw"))) {
         // Make absolute paths exclude content up to and including prefix
         PreparedStatement pstmt = null;
         ResultSet rs = null;
         try {
           // PATH_PREFIX is read from database_properties. If that property has no row, the path
           // is left as it was given.
           String getPathPrefixQuery = "select property_value from database_properties where property_name = 'PATH_PREFIX'";
            pstmt = targetConn.prepareStatement(getPathPrefixQuery);
            rs = pstmt.executeQuery();
            if (rs.next()) {
               String pathPrefix = rs.getString(1);
               // Path.startsWith compares whole path elements, so the prefix /pfx matches /pfx/dir
               // but not /pfxdir. Example: with prefix /pfx, /pfx/dir gives /dir, while /other/dir
               // gives other/dir because only its root is removed.
               if (dirPath.startsWith(pathPrefix)) {
                 customDirPath = customDirPath.substring(pathPrefix.length());
               } else {
                 // Make other absolute paths exclude only root
                 String pathRoot = dirPath.getRoot().toString();
                 customDirPath = customDirPath.substring(pathRoot.length());
               }
            }
         } finally {
            JDBCUtil.close(pstmt, rs);
         }
      }
         return customDirPath;
   }

   
   static java.sql.Date toSqlDate(Date d)
   {
      // Null stays null. Otherwise the millisecond value is copied unchanged, so any time of day
      // is kept in the java.sql.Date.
      if (d==null) return null;
      
      long time=d.getTime();
      
      return new java.sql.Date(time);
   }
   

   /**
    * Formats d in the locale's MEDIUM date style. If formatting throws anything, the stack trace
    * is printed and null is returned.
    */
   static String parseDate(Date d, Locale l)
   {
      try {
         DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, l);
         
         return df.format(d);
      }
      
      catch (IllegalArgumentException e)
      {
         e.printStackTrace();
      }
      catch (Throwable e)
      {
         e.printStackTrace();
      }

      return null;
   }

   /**
    * Uses the same MEDIUM style, so it reads back what the other overload produces for the same
    * locale. Unparsable text, or a null string, gives null.
    */
   public static Date parseDate(String dateStr, Locale l) {
      try {
         DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, l);

         return df.parse(dateStr);
      }

      catch (ParseException e) {
         e.printStackTrace();
      } catch (Throwable e) {
         e.printStackTrace();
      }

      return null;
   }
   
   /**
    * Each id becomes one list item. Its text is the id looked up in the masking message bundle for
    * locale l. Its value is values[i] when values has exactly one entry per id, and otherwise the
    * id itself. Nothing is added when the locale, ids or list is null.
    */
   static void populateGenList(Locale l, GenDataObjectList list, String[] ids, String[] values)
   {
      if(l != null && ids != null && list != null) {
         ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), l);
         boolean usevalue = values != null && values.length == ids.length;
         int n = ids.length;
         for(int i = 0; i < n; i++) {            
            DictionaryData oneItem = new DictionaryData();
            oneItem.put("text", CMUIUtils.getDisplayString(rb, ids[i]));
            oneItem.put("value", usevalue ? values[i] : ids[i]);
            list.addItem(oneItem);
         }
      }      
   }   

   /*
    * This method maps the datatype specified in the parameter to the generic datatype
    * (VARCHAR2, NUMBER or DATE) that is being used to set up masking rules, etc.
    * Returns null for other datatypes.
    */
    
   public static String getMappedDataType(String realType) {
      
      if (realType==null) {
         return null;
      }
      
      // Order decides the result because every test uses contains. Any type containing CHAR maps
      // to VARCHAR2 first; FLOAT, NUMBER, the binary floats and RAW then map to NUMBER; DATE and
      // TIMESTAMP map to DATE. Example: NVARCHAR2 gives VARCHAR2, LONG RAW gives NUMBER,
      // TIMESTAMP(6) gives DATE, and CLOB gives null.
      if(realType.contains(MaskingUtils.CHAR)) 
         return MaskingUtils.VARCHAR2;
      
      else if(
            realType.contains(MaskingUtils.FLOAT)|| 
            realType.contains(MaskingUtils.NUMBER)   ||  
            realType.contains(MaskingUtils.BINARY_DOUBLE)   ||  
            realType.contains(MaskingUtils.BINARY_FLOAT)   || 
            realType.contains(MaskingUtils.RAW) 
            )
            return MaskingUtils.NUMBER;
         else if(
            realType.contains(MaskingUtils.DATE)||
            realType.contains(MaskingUtils.TIMESTAMP)   
            )
            
            return MaskingUtils.DATE;
         
      return null;
   }
   
   /**
    * These three predicates all go through getMappedDataType, so they follow its substring rules;
    * for example, RAW types count as numeric here.
    */
   public static boolean isNumericType(String realType) {
      return MaskingUtils.NUMBER.equals(getMappedDataType(realType));
   }
   
   public static boolean isCharacterType(String realType) {
      return MaskingUtils.VARCHAR2.equals(getMappedDataType(realType));
   }
   
   public static boolean isDateType(String realType) {
      return MaskingUtils.DATE.equals(getMappedDataType(realType));
   }

   /**
    * Case-sensitive substring test, unlike the prefix checks below, which upper-case first. BFILE
    * is not counted as a LOB here.
    */
   public static boolean isLOBType(String type) {
      if(type == null)
         return false;
      else {
         return type.indexOf(CLOB) >= 0 || type.indexOf(BLOB) >= 0 || type.indexOf(NCLOB) >= 0;
      }
   }
   
   /**
    * Prefix tests after upper-casing, so lowercase names also match. isCLOB is false for NCLOB
    * because that name starts with N.
    */
   public static boolean isBLOB(String type) {
      return type != null && type.toUpperCase().startsWith(BLOB);
   }
   
   public static boolean isCLOB(String type) {
      return type != null && type.toUpperCase().startsWith(CLOB);
   }
   
   public static boolean isNCLOB(String type) {
      return type != null && type.toUpperCase().startsWith(NCLOB);
   }    
   
   public static boolean isBFILE(String type) {
      return type != null && type.toUpperCase().startsWith(BFILE);
   }
   
   /**
    * Builds a type name with its size. NUMBER and FLOAT take precision and scale, the four
    * character types take charLength, and every other type takes length. Example: NUMBER with
    * precision 10 and scale 2 gives NUMBER(10,2); VARCHAR2 with charLength 20 gives VARCHAR2(20);
    * RAW with length 16 gives RAW(16); NUMBER with neither precision nor scale stays NUMBER.
    */
   public static String getDataType(String type, String length, String precision, String scale, String charLength) {
      if(type == null)
         return null;
      
      String size = null;
      
      if(NUMBER.equals(type) || FLOAT.equals(type))
         size = getNumericSizeString(precision, scale);
      else if(CHAR.equals(type) || VARCHAR2.equals(type) ||
            NCHAR.equals(type)  || NVARCHAR2.equals(type))
         size = charLength;
      else
         size = length;
      
      // Dates, LOBs and the binary floats never get a size suffix. getSizeString drops an empty or
      // zero size, so a type whose size is unknown comes back bare.
      if(!isDateType(type) && !isLOBType(type) &&
         !BINARY_FLOAT.equals(type) && !BINARY_DOUBLE.equals(type))
         return type + getSizeString(size);
      else
         return type;
   }

   /**
    * Joins the array items with the list delimiter. A null item leaves an empty slot, so {a, null,
    * b} becomes a,,b. A null array, a null element array or an empty array gives null, because the
    * buffer is created only when the first item is reached.
    */
   static String flattenArrayListItems(ARRAY array) throws SQLException
   {
      if(array == null) {
         return null;
      }

      Object items[] = (Object[]) array.getArray();
      if(items == null) {
         return null;
      }
      
      StringBuffer buf = null;
      
      for(int i = 0; i < items.length; i++) {
         
         if(buf == null) {
            buf = new StringBuffer();
         }
         else {
            buf.append(ARRAY_LIST_DELIMITER);
         } 
         
         if(items[i] != null)
            buf.append((String)items[i]);
      }
      
      return (buf == null? null : buf.toString());   
   }      

   
   /**
    * Construct a db style array (oracle.sql.ARRAY) for array list of a format entry
    * @param entry
    * @param conn
    * @return
    * @throws SQLException
    */
   static ARRAY constructARRAY(FormatEntry entry, Connection conn) throws SQLException
   {
      
      // ArrayDescriptor looks up MGMT_DM_ARRAY_LIST by name on conn, so that collection type must
      // be visible to the connection. The elements come from getALArray and can be null.
      return new ARRAY(ArrayDescriptor.createDescriptor("MGMT_DM_ARRAY_LIST", 
         conn), conn, getALArray(entry));
   }
   
   
   /**
    * Get array list values into an array of strings
    * @param entry
    * @return
    */
   static String[] getALArray(FormatEntry entry)
   {
      // Only entries of type AL carry an array list. Any other entry, or an empty item list, gives
      // null rather than an empty array.
      if (entry == null || !"AL".equals(entry.getType())) {
         return null;
      }
      
      ArrayList arrayListItems = entry.getArrayListItems(); 
      if (arrayListItems == null || arrayListItems.isEmpty())
         return null;
      
      String items[] = new String[arrayListItems.size()];      
      for(int i = 0; i < items.length; i++) {
         ArrayListItem item = (ArrayListItem) arrayListItems.get(i);
         items[i] = item.getItem();
      }
      return items;      
   }
   
   /**
    * Same collection type as the FormatEntry overload, filled from the rule's comma-separated
    * first input.
    */
   static ARRAY constructARRAY(MaskingRuleEntry ruleEntry, Connection conn) throws SQLException
   {
      return new ARRAY(ArrayDescriptor.createDescriptor("MGMT_DM_ARRAY_LIST", 
         conn), conn, getALArray(ruleEntry));
   }   
   
   // Converts a single comma-seperated string into an array
   public static String[] getALArray(MaskingRuleEntry ruleEntry)
   {
      if (ruleEntry == null || !ruleEntry.getIsAL())
         return null;
      
      /** Get the comma seperated string */
      String inputString = ruleEntry.getFirstInput();
      /** If it is a Date array inputString is sent as is,
       *  This is because a date may include a ','
       */
      
     if(isDateType(ruleEntry.getDataType()))
      {
         // Date lists cannot be split on commas because the date pattern itself contains one, so
         // they are parsed item by item. The LinkedHashSet keeps input order and refuses
         // duplicates, and each item is stored reformatted to the date or timestamp pattern. A
         // date list that fails validation falls through to the plain comma split below.
         LinkedHashSet<String> hs = new LinkedHashSet<String>();
         String trimmedInputString = inputString.trim();
         if (isValidDateArrayList(hs, trimmedInputString, ruleEntry.getLocale())) {
            return hs.toArray(new String[0]);
         }
      }
      // Each item is trimmed, and the tokenizer drops empty tokens. So a,,b gives {a, b}, but "a,
      // ,b" gives {a, "", b}, because a blank token is kept and then trimmed to empty. Input with
      // no tokens leaves the result null.
      StringTokenizer tk = new StringTokenizer(inputString, ",");
      String[] alarray = null;
      String item=null;
      int count=0;
      if ((count=tk.countTokens())>0) {
         alarray = new String[tk.countTokens()];
      }
      for(int i=0; i<count; i++) {
         item=(String)(tk.nextElement());
         if(item!=null) {
            alarray[i]=item.trim();             
         }
      }
      
      return alarray;
   }
   
   static ArrayList getALList(MaskingRuleEntry ruleEntry)
   {
      if (ruleEntry == null || !ruleEntry.getIsAL())
         return null;
      // Same split as getALArray, without the date handling, returned as a list. Input with no
      // tokens gives an empty list, not null.
      StringTokenizer tk = new StringTokenizer(ruleEntry.getFirstInput(), ",");
      ArrayList arr = new ArrayList();
      String item=null;
      
      while(tk.hasMoreElements()) {
         item=(String)(tk.nextElement());
         if(item!=null)
            arr.add(item.trim());
      }
      return arr;
   }
   
   /**
    * Get the first string
    * e.g.: SCOTT.EMP.SAL -> SCOTT
    * @param full
    * @return
    */
   public static String getOwnerFromTriple(String full)
   {
      return getFromTriple(full, 1);
   }
   
   /**
    * Get the second string
    * e.g.: SCOTT.EMP.SAL -> EMP
    * @param full
    * @return
    */
   public static String getTableFromTriple(String full)
   {
      return getFromTriple(full, 2);
   }
   
   /**
    * Get the third string
    * e.g.: SCOTT.EMP.SAL -> SAL
    * @param full
    * @return
    */
   public static String getColumnFromTriple(String full)
   {
      return getFromTriple(full, 3);
   }
   
   
   private static String getFromTriple(String colFmt, int pos)
   {
      // Returns null for blank input, or for input that does not split into exactly three
      // dot-separated parts; SCOTT.EMP and A.B.C.D both give null. The tokenizer skips empty
      // parts, so A..B.C still counts as three parts.
      if(colFmt == null || colFmt.trim().length() == 0) {
         return null;
      }      
      StringTokenizer tk = new StringTokenizer(colFmt.trim(), ".");
      if (tk.countTokens() != 3)
      {
         return null;
      }
      String token=null;
      // Reads pos tokens and keeps the last one, so pos 1, 2 and 3 give the owner, table and
      // column.
      for(int i=0; tk.hasMoreElements() && i < pos; i++) {
         token=(String)(tk.nextElement());
      }
      return token;      
   }
   
   public static DictionaryData createOneColumnData(String owner, String table, 
      String column, String columnGroup)
   {
      if(owner == null || table == null|| column == null) {
         return null;
      }      
      else {
         // A null column group is stored as an empty string. ENABLE, OBJECT_TYPE and both
         // editioning view keys are stored empty.
         if (columnGroup == null)
            columnGroup = "";
         DictionaryData columnData = new DictionaryData();
         putDictionaryDataInfo(columnData, COLUMN_DICT_KEYS, new String[]{owner, 
            table, column, columnGroup, "", "", "", ""});
         return columnData;
      }      
   }   
   
   public static DictionaryData createOneColumnData(String owner, String table, 
      String column, String columnGroup, String enable)
   {
      if(owner == null || table == null|| column == null) {
         return null;
      }      
      else {
         // Unlike the four-argument form, this one also stores enable. A null enable is left out,
         // because putDictionaryDataInfo skips null values.
         if (columnGroup == null)
            columnGroup = "";
         DictionaryData columnData = new DictionaryData();
         putDictionaryDataInfo(columnData, COLUMN_DICT_KEYS, new String[]{owner, 
            table, column, columnGroup, enable, "", "", ""});
         return columnData;
      }      
   }
            
   static DictionaryData createOneChild(String powner, String ptable, String pcolumn, 
      String cowner, String ctable, String ccolumn)
   {      
      // All six names are required, or the result is null. OBJECT_TYPE is stored as an empty
      // string.
      if(powner == null || ptable == null || pcolumn == null ||
         cowner == null || ctable == null || ccolumn == null)
         return null;
      
      DictionaryData child = new DictionaryData();
      putDictionaryDataInfo(child, CHILD_COLUMN_FULL_KEYS, 
            new String[]{powner, ptable, pcolumn, cowner, ctable, ccolumn, ""});
      
      return child;
   }
   
   
   /**
    * Get a string key for a column ddionary data item
    * @param item
    * @return
    */
   static String getTripletKeyString(DictionaryData item)
   {
      // Uses the parent key set, COLUMN_DICT_KEYS.
      return getTripletKeyString(item, true);
   }
   
   /**
    * 
    * @param item
    * @param isParent: isParent is true for item being a parent column, or a column data item
    * item is protable column: for example childDataSource in meesage body.
    * @return
    */
   static String getTripletKeyString(DictionaryData item, boolean isParent)
   {
      String []info = null;
      // Both key sets hold owner, table and column in their first three places, so the same index
      // constants work for either. Example: an item with OWNER SCOTT, TABLE_NAME EMP and
      // COLUMN_NAME SAL gives SCOTT.EMP.SAL.
      if(isParent)
         info = getDictionaryDataInfo(item, COLUMN_DICT_KEYS);
      else
         info = getDictionaryDataInfo(item, CHILD_COLUMN_DICT_KEYS);
      
      // Both key arrays are non-empty constants, so info is null here only when item is null.
      if(info != null) {
         return getTripletKeyString(info[OWNER_KEY_INDEX], info[TNAME_KEY_INDEX], 
            info[CNAME_KEY_INDEX]);
      }
      else
      {
         return null;
      }
   }
   
   static String getTripletParentKeyString(DictionaryData item)
   {
      // Builds the key of the parent column that a child item points to, from PARENT_OWNER,
      // PARENT_TABLE and PARENT_COLUMN.
      String []info = getDictionaryDataInfo(item, PARENT_COLUMN_DICT_KEYS);
      if(info != null)
         return getTripletKeyString(info[0], info[1], info[2]);
      else
      {
         return null;
      }
   }      
   
   static String getTripletKeyString(String owner, String table, String column)
   {
      // Any missing part gives null, never a key that contains the text null.
      if(owner == null || table == null || column == null) 
         return null;
      
      return owner + "." + table + "." + column;      
   }
      
   
   
      public static boolean isNumericTypeWZSize(String realType)
      {
         // A parenthesis is required, so a bare NUMBER is false. With one present, NUMBER matches,
         // and FLOAT matches only when BINARY_FLOAT is absent. Example: NUMBER(10) and FLOAT(10)
         // give true, NUMBER gives false.
         if(realType==null || (realType.indexOf("(")<0 && realType.indexOf(")")<0)) 
            return false;
         else
         return (realType.indexOf(NUMBER) >=0)  || (realType.indexOf(BINARY_FLOAT)<0 && (realType.indexOf(FLOAT) >=0))  ;
            
      }
      
      public static boolean isCharacterTypeWZSize(String realType)
      { 
         // The same parenthesis test applies; after it, any type containing CHAR, such as
         // VARCHAR2(20) or NCHAR(5), gives true.
         if(realType==null || (realType.indexOf("(")<0 && realType.indexOf(")")<0)) 
            return false;
         else
         return (realType.indexOf(CHAR) >= 0);
      }
      
      public static boolean isRawType(String realType)
      {
         // True only for a sized type that contains RAW, such as RAW(16). A bare RAW gives false.
         if(realType==null || (realType.indexOf("(")<0 && realType.indexOf(")")<0)) 
            return false;
         else
         return (realType.indexOf(RAW) >= 0);
      }
      
      public static boolean isBooleanType(String realType)
      {
         // Exact match ignoring case, so a boolean type name with a size or any other addition
         // does not count.
         return realType != null && realType.equalsIgnoreCase(BOOLEAN);
      }

   /**
    * Get a hash map for a GenDataObjectList using specified keys (uniquely identifying a data item)
    * @param list
    * @param keys
    * @return
    */
   static HashMap getHashMapFromList(GenDataObjectList list, String[] keys)
   {
      // keys must have at least three entries, because the first three form the OWNER.TABLE.COLUMN
      // map key. An empty list gives null, not an empty map. Items that share a key overwrite
      // earlier ones, so the map can hold fewer entries than the list.
      if (list==null || list.getMax()==0 || keys== null || keys.length==0)
         return null;
      
      // Capacity equal to the item count, with load factor 1.0, means the map does not need to
      // resize while the items are added.
      HashMap map = new HashMap(list.getMax(), 1.0f);
      DictionaryData item = null;
      String key = null;
      for(int i = 0; i < list.getMax(); i++) {
         // An item with a missing owner, table or column produces a null key, which HashMap stores
         // like any other key.
         item = (DictionaryData) list.getActualItem(i);
         String[] info = getDictionaryDataInfo(item, keys);
         key = getTripletKeyString(info[0], info[1], info[2]);
         map.put(key, item);
      }
      
      return map;      
   }
      
   /**
    * Same keying as getHashMapFromList, but only the keys are kept, so items with the same key
    * collapse into one entry.
    */
   static HashSet getHashSetFromList(GenDataObjectList list, String[] keys) {
      if (list==null || list.getMax()==0 || keys== null || keys.length==0)
         return null;
      
      HashSet set = new HashSet(list.getMax());
      DictionaryData item = null;
      String key = null;
      for(int i = 0; i < list.getMax(); i++) {
         item = (DictionaryData) list.getActualItem(i);
         String[] info = getDictionaryDataInfo(item, keys);
         key = getTripletKeyString(info[0], info[1], info[2]);
         set.add(key);
      }
      
      return set;      
   }
   
   /**
    * Integer.parseInt also throws NumberFormatException for null. So null, empty, non-numeric,
    * decimal (such as 12.5) and out-of-range text all give -1, and a real -1 looks the same.
    */
   static int safeParseInt(String input) {
      try {
      return Integer.parseInt(input);
      }
      catch (NumberFormatException e) {
         return -1;
      }
      
   }
   
   /**
    * Same rule for long values: any unparsable text, null included, gives -1.
    */
   static Long safeParseLong(String input) {
      try {
      return Long.parseLong(input);
      }
      catch (NumberFormatException e) {
         return Long.valueOf(-1);
      }
      
   }
   
   static String getSizeString(String size) {
      // Null, blank and "0" mean no size and give an empty suffix. Anything else is wrapped in
      // parentheses as it is, so 20 gives (20) and 10,2 gives (10,2).
      if(size==null||size.trim().equals("")||size.trim().equals("0"))
         return ""; 
      else
         return "("+size+")";
   }
   
   /**
    * Builds the size text for NUMBER and FLOAT. Precision and scale count as absent when they are
    * null, blank or the text null. Example: precision 10 with scale 2 gives 10,2; precision 5 with
    * scale 0 gives 5; no precision with scale 2 gives 38,2; neither gives an empty string.
    */
   static String getNumericSizeString(String precision, String scale) {
      String size="";
      boolean noprecision=(precision==null)||(precision.trim().equals(""))||(precision.trim().equalsIgnoreCase("null"));
      boolean noscale=(scale==null)||(scale.trim().equals(""))||(scale.trim().equalsIgnoreCase("null"));
      int precisionValue = NUMBER_SIZE, scaleValue=-1;
      if(noprecision&&noscale)
         return size;
      // A value that does not parse is ignored and the default stays: 38 for precision and -1 for
      // scale.
      if(!noscale) try {
         scaleValue=Integer.parseInt(scale);
      }
      catch(NumberFormatException e) {
         
      }
      if(!noprecision) try {
         precisionValue=Integer.parseInt(precision);
      }
      catch(NumberFormatException e) {
         
      }
      if(noscale||scaleValue==0)
         return String.valueOf(precisionValue);
      else {
    
         return String.valueOf(precisionValue)+","+String.valueOf(scaleValue);
      }
   }
   
   /**
    * Set information of columns into a pivot table
    * @param data
    * @param headers
    * @param formats
    * @param headerIds
    */
   public static void setColumnInfo(GenDataObjectList data, GenDataObjectList headers, 
      GenDataObjectList formats, String[] headerIds) {
      // headers, formats and headerIds must run in parallel, with the same non-zero length;
      // otherwise nothing is set. Each header's text becomes the column label, and the matching
      // format picks the comparator that sorts that column.
      int length = 0;
      if(data == null || headers == null|| formats == null||
         headerIds == null || (length = headers.getMax()) <= 0 ||
         length != formats.getMax() || length != headerIds.length)         
         return;
            
      ColumnInfo[] columnInfo = new ColumnInfo[length];      
      DictionaryData oneCol = null;
      String label = null;
      for(int i = 0; i < length; i++) {
         oneCol = (DictionaryData) headers.getItem(i);
         // A null header stops the whole call, so data keeps the column info it had before.
         if(oneCol == null) {
            return;            
         }
         label = (String) oneCol.selectValue(null, "text");
         columnInfo[i] = new ColumnInfo(label, getNewComparator(i, formats, headerIds), 
            true);         
      }

      data.setColumnInfo(columnInfo);
      
   }
   
   private static ColumnComparator getNewComparator(int i, GenDataObjectList formats, 
      String[] headerIds)
   {
      // Only the format numberFormat gets a numeric comparator. Any other value, a missing one
      // included, sorts as text. A null format item gives null.
      if(i < 0|| headerIds == null|| i >= headerIds.length ||
            formats == null)
         return null;
      
      DictionaryData colFormat = (DictionaryData) formats.getItem(i);      
      if(colFormat == null) {
         return null;
      }
      
      String format = (String) colFormat.selectValue(null, "columnDataFormat");
      ColumnComparator c = null; 
      if("numberFormat".equals(format)) {
         c = (ColumnComparator) new NumericComparator(i);
      }
      else {
         // Default to text.
         c = new StringComparator(i);
      }   
      // The comparator reads row values under the key from getColumnDataKey, which maps the COUNT
      // header to DEPENDENT_COLUMNS.
      c.setKey(getColumnDataKey(i, headerIds));
      
      return c;      
   }
   
   
   /** To check if the passed in arrayListString is valid string for a data type*/
   public static boolean isValidArrayList(String arrayListString, String dataType, Locale locale)
   {
      // For a non-date list the text is split on commas. Each trimmed item must be 1 to 128
      // characters long and unique, and for numeric types the locale's NumberFormat must parse it.
      // Example: "1, 2, 1" fails on the repeated 1, and "a, ,b" fails on the blank item.
      if(arrayListString==null || arrayListString.trim().isEmpty())
         return false;
      
      boolean numeric = MaskingUtils.isNumericType(dataType);
      
      /** This is required for getting the Date Arraylists **/
      boolean date = MaskingUtils.isDateType(dataType);
      
      NumberFormat nfmt = null;        
      String item = null;
      StringTokenizer tk=null;
      HashMap items = null;      
      int count=0;      
      
      // Date lists go to isValidDateArrayList with a new set, so a repeated date fails. The set is
      // thrown away afterwards.
      if (date) {
         String dateStr = new String(arrayListString);
         dateStr = dateStr.trim();
         try {
            HashSet<String> hs = new HashSet<String>();
            return (isValidDateArrayList(hs, dateStr, locale));
            
         } 
         catch(IllegalArgumentException e) {
            e.printStackTrace();
            return false;
         }
         
         }      
      if (numeric) {
         nfmt = NumberFormat.getInstance(locale);
      }
      // A list made only of commas, such as ,,, has no tokens and fails.
      tk = new StringTokenizer(arrayListString, ",");      
      count=tk.countTokens();
   
      if(count == 0) {
         return false;
      }
   
      items = new HashMap(count, 1.0f);
   
      item=null; 
      for(int i=0; i<count; i++) {
         item=((String)(tk.nextElement())).trim();
         // more input validation happens here.
         if(item.length() == 0 || item.length() > ARRAY_LIST_ITEM_LENGTH) {
            return false;
         }
         // Items are compared after trimming and with case, so a and " a" count as the same item,
         // but a and A do not.
         if (items.containsKey(item)) {
            return false;
         }
         else {
            if (numeric) {
               try{
                  nfmt.parse(item);
               } catch(ParseException e) {
                  e.printStackTrace();
                  return false;  
               }
            }
            items.put(item.trim(), item.trim());                      
         }     
      } 
      return true;   
   }
   
   /**
    * Walks the string item by item with two parse positions. For each item it tries both patterns,
    * keeps the timestamp when that parses, and stores the item reformatted into hs. Between items
    * it expects optional spaces, one comma, then optional spaces. Returns false for an unparsable
    * item, a duplicate, or a separator that is not a comma; hs keeps the items accepted so far.
    */
   public static boolean isValidDateArrayList(HashSet<String> hs, String dateStr, Locale locale) {
      int length = dateStr.length();
      ParsePosition datePos = new ParsePosition(0);
      ParsePosition timeStampPos = new ParsePosition(0);
      SimpleDateFormat timeStampFmt = new SimpleDateFormat(
            MaskingUtils.JAVA_TS_INPUT_FORMAT, locale);
      SimpleDateFormat dateFmt = new SimpleDateFormat(MaskingUtils.JAVA_DATE_INPUT_FORMAT, locale);
      int posIndex = 0;
      String token = null;

      while (posIndex < length) {
         // parse with a ParsePosition does not throw. On failure it sets the error index and
         // leaves the index where it was; on success it moves the index past the parsed text.
         Date tokenDate = dateFmt.parse(dateStr, datePos);
         Date tokenTimeStamp = timeStampFmt.parse(dateStr, timeStampPos);

         // Neither valid sql date or timestamp
         if (datePos.getErrorIndex() != -1 && timeStampPos.getErrorIndex() != -1) 
            return false;
         
         else {
            // The timestamp wins whenever it parses, because its pattern begins with the date
            // pattern and a date-only parse would stop before the time.
            if (timeStampPos.getErrorIndex() == -1) {
               token = timeStampFmt.format(tokenTimeStamp);
               posIndex = timeStampPos.getIndex();
            } else {
               token = dateFmt.format(tokenDate);
               posIndex = datePos.getIndex();
            }
         }
         // Check for duplicates.
         if (hs.contains(token)) 
            return false;
         hs.add(token);
         
         // End of string
         if (posIndex == length)
            return true;
         else if (posIndex == length - 1)
            return false; // If the Array list Ends with an "," .

         // Spaces may come between an item and its comma. Any other character there, or a comma
         // that is the last character, makes the list invalid.
         if (dateStr.charAt(posIndex) != ',') {
            while (dateStr.charAt(posIndex) == ' ')
               posIndex = posIndex + 1;
            if (posIndex != length - 1 && dateStr.charAt(posIndex) == ',')
               posIndex = posIndex + 1;
            else
               return false;
         } 
 
         else
            posIndex = posIndex + 1;
         
         while (dateStr.charAt(posIndex) == ' ') 
            posIndex = posIndex + 1;
        
         // Both positions move to the start of the next item. Their error indexes are cleared
         // because ParsePosition keeps an old error index after a later success, which would make
         // the next item look unparsable.
         timeStampPos.setIndex(posIndex);
         datePos.setIndex(posIndex);
         timeStampPos.setErrorIndex(-1);
         datePos.setErrorIndex(-1);

      }

      return true;
   }

   /**
    * Tries the timestamp pattern first so any time part is kept, then the date-only pattern.
    * Returns null if neither parses. Parse failures are logged at error level, but only while
    * debug logging is on.
    */
   public static Date parseToDate(String dateStr, Locale locale) {

      SimpleDateFormat timeStampFmt = new SimpleDateFormat(
            MaskingUtils.JAVA_TS_INPUT_FORMAT, locale);
      SimpleDateFormat dateFmt = new SimpleDateFormat(MaskingUtils.JAVA_DATE_INPUT_FORMAT, locale);
      try {
         return timeStampFmt.parse(dateStr);
      } catch (ParseException e) {
         String msg = (e.getMessage()==null)?e.toString():e.getMessage();
         if(s_log.isDebugEnabled())
            s_log.error(msg, e);
      }
      try {
         return dateFmt.parse(dateStr);
      } catch (ParseException e) {
         String msg = (e.getMessage()==null)?e.toString():e.getMessage();
         if(s_log.isDebugEnabled())
            s_log.error(msg, e);
      }
      return null;
   }
   
   
   private static String getColumnDataKey(int i, String[] headerIds)
   {
      if(i < 0 || headerIds == null || i >= headerIds.length ||
            headerIds[i] == null)
         return null;
      
      // COUNT is the only header that is renamed; every other id is used as the data key directly.
      if("COUNT".equals(headerIds[i]))
         return "DEPENDENT_COLUMNS";
      else
         return headerIds[i];      
   }



   
   /** Used to determine if a MultipartFormItem has a file or just a parameter value
     * @param item
     * @return true if item has a file false if item has a HTML form parameter
     */
    public static boolean isFile(MultipartFormItem item)
    {
        // A part whose file name is empty counts as a file neither here nor in isParameter, which
        // checks only for null.
        return (item.getFilename()!=null && item.getFilename().length()>0);
    }
    
    /** Used to determine if a MultipartFormItem has a file or just a parameter value
     * @param item
     * @return true if item has a HTML form parameter; false otherwise
     */   
    public static boolean isParameter(MultipartFormItem item)
    {
        return (item.getFilename()==null);
    }
    
    /**
     * Utility function to return the precision of the column
     * @param dataTypeStr
     * @return the precision of the column
     */
    public static int getColumnSize(String dataTypeStr) {
       // Returns the integer digits, which for a type with a scale is precision minus scale.
       return getColumnSizeAndScale(dataTypeStr)[0];
    }
    
    /**
     * Utility function to calculate integer and decimal part of the number from the datatype 
     * @param dataTypeStr
     * @return an array with 0th position as integer length and 1st position as decimal length
     */
    public static int[] getColumnSizeAndScale(String dataTypeStr) {
       // Result starts as {-1, 0}: size unknown, no scale.
       int start = -1, end = -1, mid = -1;
       int result[] = new int[] {-1, 0};
       
       // A parenthesis at position 0 is not accepted, because a type name must come first.
       // Example: NUMBER(10,2) gives {8, 2}, VARCHAR2(20) gives {20, 0}, a bare NUMBER gives {38,
       // 0}, and DATE gives {-1, 0}.
       if (dataTypeStr != null && (start=dataTypeStr.indexOf('(')) > 0   && (end=dataTypeStr.indexOf(')')) > 0) {
          String sizePart = dataTypeStr.substring(start+1, end);
          // A length qualifier is cut off together with the character before it, so VARCHAR2(20
          // CHAR) gives a size of 20.
          if(sizePart.contains(CHAR)) {
             int i = sizePart.indexOf(CHAR);
             sizePart = sizePart.substring(0, i-1);
          }
          
          String scalePart = null;
          if((mid = sizePart.indexOf(',')) > 0) {
             scalePart = sizePart.substring(mid+1);
             sizePart = sizePart.substring(0, mid);
          }
          
          // Both numbers are parsed before either is stored, so text that does not parse leaves
          // the defaults {-1, 0}.
          try {
             if (scalePart != null) {
                result[0] = Integer.parseInt(sizePart) - Integer.parseInt(scalePart);
                result[1] = Integer.parseInt(scalePart); // scale
             }
             else {
                result[0] = Integer.parseInt(sizePart); 
                result[1] = 0; // scale
             }
          } 
          catch(Exception e) {
             e.printStackTrace();
          }
       } else if (dataTypeStr != null && dataTypeStr.indexOf(NUMBER) >= 0) {
          result[0] = NUMBER_SIZE;
       }
       return result;
    }
    
    /**
     * Keeps the text up to the second ORA- marker: "x ORA-1: a ORA-2: b" gives "x ORA-1: a ". Text
     * with no marker or with one marker comes back whole.
     */
    public static String getTopORAErrMessage(String origErrMsg) {
       int i = -1;
       
       if(origErrMsg == null) {
          return null;
       }
       
       i = origErrMsg.indexOf("ORA-");
       if(i < 0) {
          return origErrMsg;
       }
       else {
          i = origErrMsg.indexOf("ORA-", i+1);
          return i < 0? origErrMsg : origErrMsg.substring(0, i);
       }      
    }
    

    
    /**
     * ResourceBundle.getBundle without a locale uses the JVM default locale, not the request
     * locale.
     */
    public static String getDuplicateImportMessage() {
       ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName());
       
       return  CMUIUtils.getDisplayString(rb, "DUPLICATE_IMPORT_FORMAT_ERR");
    }
    
    /**
     * 
     * @param origErrMsg
     * @param errorLevel : if logging is at severe level, it should be 1, if severe + warning, it 
     * should be 2.
     * @return
     */
    public static String getORAErrMessage(String origErrMsg, int errorLevel) {
       // Returns only the errorLevel-th ORA- message, from its marker up to the next marker. For
       // "x ORA-1 a ORA-2 b ORA-3 c": level 1 gives "ORA-1 a ", level 2 gives "ORA-2 b ", level 5
       // stops at the last marker and gives "ORA-3 c", and level 0 gives the text before the first
       // marker, "x ".
       int i = -1, k=0;
    
       
       if(origErrMsg == null) {
          return null;
       }
       
       i = origErrMsg.indexOf("ORA-");
       if(i < 0) {
          return origErrMsg;
       }
       else {
          int j =0;
          while(j < errorLevel && i>=0) {
             k = i;
             i = origErrMsg.indexOf("ORA-", i+1);
             j++;
          }
          return i < 0? origErrMsg.substring(k, origErrMsg.length()) : origErrMsg.substring(k, i);
       }      
    } 
    
    /**
     * Null, blank, and strings made only of percent signs give true, so % and %% give true, while
     * %A and "% %" give false.
     */
    static boolean allWildCardCharacters(String s) {
       String input = s;
       char c;
       int i;
       
       if (s == null || (input = s.trim()).equals("")) {
          return true;
       }
       
       for(i = 0; i < input.length(); i++) {
          c = input.charAt(i);
          if(c != '%')
             return false;
       }
       
       return true;
    }
    
   /**
    * Trims first, then checks the length, so the result can be maxlen plus four characters long:
    * abcdef with maxlen 3 gives "abc ...".
    */
   static String processDataString(String origStr, int maxlen) {
      String processedStr;

      if (origStr == null)
         return origStr;

      processedStr = origStr.trim();

     if (processedStr.length() > maxlen) { 
        
        processedStr = processedStr.substring(0, maxlen) + " ...";
     }
     return processedStr;
   }      
    
   /**
    * Picks the item whose DATA_TYPE has the smallest positive size according to getColumnSize.
    * Because the test is strict, the earliest item wins a tie. Items with no usable size are
    * skipped, sizes of 99999 or more are never chosen, and if no item qualifies the first item is
    * returned.
    */
   public static DictionaryData getItemWZSmallestDataSize(GenDataObjectList list) {
      if(list == null || list.getMax() == 0)
         return null;
      
      DictionaryData sml = null, curr = null;
      String datatype = null;
      int currSize = 0;
      int smlSize = 99999;
      
      for(int i = 0; i < list.getMax(); i++) {
         curr = (DictionaryData) list.getActualItem(i);
         if (curr != null) {
            datatype = (String) curr.selectValue(null, "DATA_TYPE");
            if(datatype != null) {
               currSize = getColumnSize(datatype);
               if (currSize > 0 && currSize < smlSize) {
                  smlSize = currSize;
                  sml = curr;
               } 
            }
         }    
      }

      if(sml == null) {
         sml = (DictionaryData) list.getActualItem(0);
      }
      return sml;
   }

   public static boolean isDataVaultException(SQLException ex )
   {
      String  msg = ex.getMessage();
      if(s_log.isDebugEnabled())
         s_log.debug("SQLException: "+msg); 

      // Searches anywhere in the message text for any of three digit strings. The message is
      // logged at debug level before the search.
      if(msg.indexOf("47401") <0 && msg.indexOf("47400") <0 && msg.indexOf("1031") <0   )
      {
        return false;
      }

      return true;
   }     
   

      public static String[] parseDBObjectName(EMConnection conn, String dbObjectName, Category s_log)
      {
         // A null name is tokenized as an empty string, not passed as SQL NULL.
         if (dbObjectName == null) {
            dbObjectName = "";
         }
         CallableStatement stmt = null;
         String [] parts = null;
         try {
            // dbms_utility.name_tokenize splits a name into up to three parts and upper-cases
            // unquoted parts, so scott.emp gives {SCOTT, EMP, null}. Only the three name parts are
            // read back.
            stmt = conn.prepareCall("begin dbms_utility.name_tokenize(:name, :part1, :part2, :part3, :dblink, :nextpos); end;");
            stmt.setString(1, dbObjectName);
            stmt.registerOutParameter(2, Types.VARCHAR);
            stmt.registerOutParameter(3,Types.VARCHAR);
            stmt.registerOutParameter(4,Types.VARCHAR);
            stmt.registerOutParameter(5,Types.VARCHAR);
            stmt.registerOutParameter(6,Types.INTEGER);
            stmt.execute();
            String part1 = stmt.getString(2);
            String part2 = stmt.getString(3);
            String part3 = stmt.getString(4);
            if (part1 != null) {
               part1 = part1.trim();
            }
            if (part2 != null) {
               part2 = part2.trim();
            }
            if (part3 != null) {
               part3 = part3.trim();
            }
            parts = new String[3];
            parts[0] = part1;
            parts[1] = part2;
            parts[2] = part3;
         }
         catch (Exception e) {
            // Any failure, including a name that cannot be tokenized, returns null. It is logged
            // only through the category passed in, and only at debug level.
            if (s_log != null && s_log.isDebugEnabled()) {
               s_log.debug("Exception parsing db object name", e);
            }
         } finally {
            JDBCUtil.close(stmt);
         }
         return parts;
      }
      
    /**
     * Get a 32-bit hashed string from the input string using MD5 hash algortithm.
     * 
     * @param input a textual seed
     * @return a 32-bit random number represented as string
     */
   public static String getSeedHashValue(String input, Category category)
   {
       // "-1" is returned on any failure, so callers always receive a string.
       String hashValue = "-1";
       
       try
       { 
           //Get a hash string from the input text
           MessageDigest md = MessageDigest.getInstance("MD5");         
           md.reset();
           // getBytes() uses the platform default charset, so the seed for non-ASCII text can
           // differ between JVMs with different defaults.
           md.update(input.getBytes());
           byte[] bytehash = md.digest();
           StringBuffer result = new StringBuffer();
           String hex;

           // Get a portion of hash to return a 32-bit random number
           for (int i=0; i<=3; i++)
           {
               // The first four digest bytes become eight hex digits, each byte padded to two, and
               // parsed in base 16 they give a value from 0 to 4294967295. Example: bytes 0x00
               // 0x1a 0xff 0x07 give 001aff07, which is 1769223.
               hex = Integer.toHexString(0xff & bytehash[i]);
               if(hex.length() == 1)
                   result.append('0');
               result.append(hex);
           }
           long seed = Long.parseLong(result.toString(), 16);
           
           //Check seed range
           if (seed >= 0 && seed <= 4294967295L)
               hashValue = Long.toString(seed);
           else if(category.isDebugEnabled())
               category.debug("Seed value is outside the required range of 0 to 4294967295.");
       }
       catch(Exception e)
       {
          if(category.isDebugEnabled())
              category.debug("Exception converting text seed to number", e);
       }
       
       return hashValue;
   }

   /**
    * Acts only on an EMConnection, whose version check sets the is100orLater flag given to the
    * package installer; any other Connection returns without doing anything. SQL errors are logged
    * and rethrown.
    */
   public static void addMaskingPackages(Connection conn, boolean doCreate) 
      throws SQLException {
      try {
         boolean is100orLater = false;
         
         if (conn instanceof EMConnection) {
            is100orLater = ((EMConnection)conn).isVersionEqualOrHigher("10.0");
            TREngPLSQLScript.addMaskingPackages(conn, is100orLater, true, doCreate);

            s_log.debug("addMaskingPackages - added package mgmt$mask_util");
         }
      }
      catch (SQLException sqle) {
         s_log.error("Exception in addMaskingPackages: ", sqle);
         throw sqle;
      }
   }
   
   
   /**
    * Calls addMaskingPackages with doCreate true and logs at debug level. SQL errors reach the
    * caller.
    */
   public static void setMaskingSeed(Connection targetConnection) throws SQLException {
         addMaskingPackages(targetConnection, true);
         s_log.debug("setMaskingSeed - masking seed set");
   }
   
   /**
    * Uses conn when one is given; otherwise it opens a repository connection and closes only that
    * one. Errors are shown to the user through the request's messages, in the request locale, and
    * are not thrown.
    */
   public static void setMaskingSeed(HttpServletRequest request,
         ServletContext context, Connection conn) {
      ResourceBundle rb = ResourceBundle.getBundle(
            DataMaskingMsg.class.getName(), request.getLocale());
      boolean isRepConn = false;
      try {
         if (conn == null) {
            conn = CMDBUtils.getRepConnection(request, context);
            isRepConn = true;
         }
         setMaskingSeed(conn);
      } catch (SQLException sqle) {
         s_log.error("Exception in setMaskingSeed", sqle);
         CMUIUtils.setupMessaging(request, rb, "error", null,
               "MASKING_PACKAGE_SETUP_ERROR", new String[] { sqle.toString() });		
      } finally {
         if(isRepConn)
            JDBCUtil.close(conn);
      }
   }

   /**
    * Order matters. The DBMS_CRYPTO permission check runs first and, if it fails, stops everything
    * with its own message. The packages are then installed, with a failure recorded rather than
    * thrown. The format library is deployed only for a connection the caller supplied. The finally
    * block closes a connection opened here and shows at most one error message, for the first
    * SQLException recorded.
    */
   public static void createMaskingPackages(HttpServletRequest request, ServletContext context, Connection conn)
   {
      ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(),
         request.getLocale());
      boolean isRepConn = false, isException = false;
      SQLException dmException = null;
      DeployFormatLibrary dfLib = null;

      try {
         if (conn == null) {
            conn = CMDBUtils.getRepConnection(request, context);
            isRepConn = true;
         }
        
         /*
          * Before creating packages, check the user has DBMS_Crypto priv
          */
         TRDBAccessException e = 
            TREngTurboReorg.checkDBMSCryptoPermissions((EMConnection)conn);
         
         if (e != null) {
            CMUIUtils.setupMessaging(request, rb, "error",
               null, "NO_PERMISS_DBMS_CRYPTO");
            if (s_log.isDebugEnabled()) {
               s_log.debug("Exception: Deterministic Masking requires permission to DBMS_CRYPTO package to currently logged in user: " 
                     + e.toString());
            }
            // Returning here still runs the finally block, which closes a repository connection
            // opened above. No second message is added, because isException is still false.
            return;
         }

         try {
            addMaskingPackages(conn, true);
            s_log.debug("createMaskingPackages - created");
         }
         catch (SQLException exception) {
            s_log.error("Exception in createMaskingPackages", exception);
            isException = true;
            dmException = exception;
         }
         
         
         /*
          * If we have not connected to repository connection, we need to deploy
          * the masking format library to target.
          */
         if(!isRepConn) {
            // Deployment runs even when package installation failed above. Its outcome is only
            // logged, not shown to the user.
            dfLib = new DeployFormatLibrary();
            boolean deployed = dfLib.addFormatLibPackages(request, context, conn);
            
            if(deployed)
               s_log.debug("formatLibPackages - deployed");
            else
               s_log.debug("formatLibPackages deploying failed");
         }
      } catch (SQLException e1) {
         s_log.error("Exception in createMaskingPackages", e1);
         if (!isException) {
            isException = true;
            dmException = e1;
         }
      } finally {
         if(isRepConn)
            JDBCUtil.close(conn);
         
         dfLib = null;
         
         if(isException)
            CMUIUtils.setupMessaging(request, rb, "error",
               null, "MASKING_PACKAGE_SETUP_ERROR", new String[] { dmException.toString() });            
      }
   }
   
   /**
    * Each drop runs in its own statement and try block, so if the first fails, for example because
    * the package is missing, the second still runs. Errors are logged, not thrown.
    */
   public static void dropMaskingPackages(Connection targetConn) {
      // Drop the DM_FMTLIB package
      try(Statement stmt = targetConn.createStatement())
      {
         stmt.execute("drop package DM_FMTLIB");
         s_log.debug("Successfully dropped DM format library package");
      }
      catch (SQLException se) {
         s_log.error("Failed to drop DM format library package", se);
      }

      // Drop the util package
      try(Statement stmt = targetConn.createStatement())
      {
         stmt.execute("drop package MGMT$MASK_UTIL");
         s_log.debug("Successfully dropped DM util package");
      }
      catch (SQLException se) {
         s_log.error("Failed to drop DM util package", se);
      }
   }
   
   /**
    * Takes the SHA-1 digest of the UTF-8 bytes and writes two hex digits per byte, high nibble
    * first, then upper-cases the result: 20 bytes give 40 characters. On failure the result is an
    * empty string.
    */
   public static String getHashCode(String text) {
      MessageDigest digest = null;
      byte[] hash;
      String hashStr = "";
      
      try
      {
         digest = MessageDigest.getInstance("SHA-1");
         hash = digest.digest(text.getBytes("UTF-8"));
         
         for (int i = 0; i < hash.length; i++)
         {
             int first = (hash[i]) & 0xf;
             // Masking with 0xf after the shift removes the sign bits of a negative byte, so byte
             // 0xAB gives a and then b, which becomes AB.
             int second = (hash[i]>>4) & 0xf;
             hashStr += Integer.toHexString(second);
             hashStr += Integer.toHexString(first);          
          }
      }
      catch(Exception ex) {
         s_log.debug("Exception getting hash code:" + ex.getMessage());
      }
      
      return hashStr.toUpperCase();
   }
   
   /*
    * Check if the logged-in user has the privileges on the given object
    * to create / edit a definition. 
    * @param guid - object guid that needs to be checked
    * @return - true if the user has manage privileges on the object, else false
    */
   public static boolean checkDesignerPrivs (String guid) {      
      // Calls GC$USER.check_priv for MASKING_DESIGNER on the given guid. The value from the last
      // row is kept, and only 1 means true. SQL errors are logged and give false. The connection
      // from the security context is closed in every case.
      Connection conn = null;
      ResultSet rs = null;
      PreparedStatement pstmt = null;
      int userHasPriv = 0;      
      
      try {
         conn = EMSecurityContext.getConnection();
         pstmt = conn.prepareCall("select GC$USER.check_priv(?, ?) from dual");
         pstmt.setString(1, "MASKING_DESIGNER");
         pstmt.setString(2, guid);
         rs = pstmt.executeQuery();
         
         while(rs.next()) {
            userHasPriv = rs.getInt(1);
         }
         
         if (userHasPriv == 1) {
            return true;
         }
         else {
            return false;
         }
                  
      } catch (SQLException sqle) {
         s_log.error("Failed getting privileges for definition guid="+guid
               + sqle.getMessage());
      } 
      finally {
         JDBCUtil.close(conn, pstmt, rs);
      }
      
      return false;
   }
   
   
   
   /**
    * Grant a privilege to one user or multiple users on one object or multiple objects
    * @param objects
    * @param grantees
    * @param privName
    * @throws SQLException
    */
   public static void grantPriv(Set<String> objects, Set<String> grantees, String privName) throws SQLException
   {
     // Grant and revoke share executeUpdatePriv and differ only in the MGMT_DM procedure they
     // call.
     executeUpdatePriv(objects, grantees, privName, "BEGIN MGMT_DM.GRANT_PRIV(?, ?, ?); END;");     
   }
   
   
   /**
    * Revoke a privilege of one user or multiple users on one object or multiple objects
    * @param objects
    * @param grantees
    * @param privName
    * @throws SQLException
    */
   public static void revokePriv(Set<String> objects, Set<String> grantees, String privName) throws SQLException
   {
      executeUpdatePriv(objects, grantees, privName, "BEGIN MGMT_DM.REVOKE_PRIV(?, ?, ?); END;");
   }
   
   /**
    * Turns the object set into a MGMT_USER_GUID_ARRAY and the grantee set into a
    * SMP_EMD_STRING_ARRAY, in each set's iteration order, and binds them with privName as the
    * three parameters of updateSql. It uses its own repository-owner connection from the security
    * context and closes it. Errors are logged and rethrown.
    */
   public static void executeUpdatePriv(Set<String> objects, Set<String> grantees, String privName, String updateSql) 
      throws SQLException {
      Connection conn = null;
      OracleCallableStatement cstmt = null;
      int i = 0;
   
      try 
      {     
         // Use repository owner connection
         conn = EMSecurityContext.getConnection();
          
         // Java array to SQL array
         ArrayDescriptor objArrayDesc = ArrayDescriptor.createDescriptor("MGMT_USER_GUID_ARRAY", conn);     
         ARRAY objArray = new ARRAY(objArrayDesc, conn, objects.toArray());
         
         ArrayDescriptor granteeArrayDesc = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);   
         ARRAY granteeArray = new ARRAY(granteeArrayDesc, conn, grantees.toArray());
         
         // Grant/Revoke privilege by calling MGMT_DM.grant_priv/revoke_priv api         
         cstmt = (OracleCallableStatement) conn.prepareCall(updateSql);
         cstmt.setArray(1,  objArray);
         cstmt.setArray(2, granteeArray);
         cstmt.setString(3, privName);
         cstmt.execute();  
   
      } catch (SQLException sqle) {
         s_log.error(sqle.getMessage());   
         throw sqle;
      } 
      finally {
         JDBCUtil.close(conn, cstmt);
      }
   }
   
   public static String verifyHostCredentials(PageInfo pageInfo, Connection repConn, MaskingJobObject job, EMCredentialReference hostRef, 
         Hashtable errors, boolean checkFileDirPerm) {

      EMCredential hostCreds = null;
      String hostCredType = null;
      boolean sshBasedCred = false, paswdBasedCred = false;
      
      // Returns a message key: ERR_HOST_CREDS when the credential cannot be read or fails
      // verification, ERRMSG_SCRIPT_INFO_VALIDATION_ERROR when a script file or directory check
      // fails, and AUTHENTICATED otherwise. Password credentials (HostCreds) use the job methods
      // without hostRef; SSH credentials (HostSSHCreds) use the overloads that take it.
      try {
         hostCreds = hostRef.getCredential();
         hostCredType = hostCreds.getCredTypeName();
         sshBasedCred = (hostCredType.equals("HostSSHCreds"));
         paswdBasedCred = (hostCredType.equals("HostCreds"));
               
         if ((paswdBasedCred && !job.hostCredentialVerified(repConn, errors)) ||
            (sshBasedCred && !job.hostCredentialVerified(repConn, hostRef, errors))) {
            return "ERR_HOST_CREDS";
         }  
         else {
            // When checkFileDirPerm is false, only the credential itself is checked.
            if (!checkFileDirPerm) {
               return "AUTHENTICATED";
            }
            
            // Script file information is checked before directory permissions, and the first check
            // that fails decides the result.
            if ((paswdBasedCred && !job.validateScriptFileInfo(pageInfo, repConn, errors)) ||
               (sshBasedCred && !job.validateScriptFileInfo(pageInfo, repConn, hostRef, errors))) {
               return "ERRMSG_SCRIPT_INFO_VALIDATION_ERROR";
            }
            
            if (paswdBasedCred && !job.validateDirPermissions(pageInfo, repConn, errors) || 
               (sshBasedCred && !job.validateDirPermissions(pageInfo, repConn, hostRef, errors))) { 
               return "ERRMSG_SCRIPT_INFO_VALIDATION_ERROR";
            }
            else {
               return "AUTHENTICATED";
            }            
         }      
      } catch (EMCredentialException ex) {
         s_log.error("Exception in setMaskingSeed", ex);
         return "ERR_HOST_CREDS";
      }      
   }

   /**
    * Looks up the deployed home of the oracle.sysman.db plugin for the OMS named by the
    * ConsoleServerName configuration property. Returns null when no row matches. SQL errors reach
    * the caller.
    */
   public static String getDBPluginHome(Connection conn) throws SQLException, NullPointerException
   {
       String pluginHome = null;

       String sql = "select PLUGIN_HOME from gc_current_deployed_plugin "
           + "where plugin_id='oracle.sysman.db' "
           + "and destination_type='OMS' "
           + "and destination_name = ?  ";

       PreparedStatement ps = null;
       ResultSet rs = null;
       String omsName = null;
       try
       {
           ConfigManager cm = ConfigManager.getInstance();

           if (cm != null)
           {
               omsName = cm.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerName");
           }

           if (s_log.isDebugEnabled())
           {
               s_log.debug(" Oms name is " + omsName);
           }

           ps = conn.prepareStatement(sql);

           ps.setString(1, omsName);
           rs = ps.executeQuery();
           if (rs.next())
           {
               pluginHome = rs.getString(1);
           }
       }
       finally
       {
           JDBCUtil.close(ps, rs);
       }

       return pluginHome;
   }

    public static void addFileToZip(File inputFile, String fileName, ZipOutputStream out, BufferedWriter bWriter) throws FileNotFoundException, IOException
    {
        addFileToZip(inputFile, fileName, out, bWriter, null, null);
    }

    public static void addFileToZip(File inputFile, String fileName, ZipOutputStream out, BufferedWriter bWriter, String preString, String postString) throws FileNotFoundException, IOException
    {
        // Files are read as UTF-8; the reader is closed here even if addToZip throws.
        Reader reader = new InputStreamReader(new FileInputStream(inputFile), "UTF-8");
        // A blank fileName means the file's own name is used as the zip entry name.
        if (fileName == null || fileName.trim().equals(""))
        {
            fileName = inputFile.getName();
        }

        try
        {
            addToZip(fileName, reader, out, bWriter, preString, postString);
        }
        finally
        {
            reader.close();
        }
     }

    public static void addClobToZip(Connection conn, String sql, String fileName, ZipOutputStream out, BufferedWriter bWriter) throws IOException, SQLException
    {
        addClobToZip(conn, sql, fileName, out, bWriter, null, null);
    }

    public static void addClobToZip(Connection conn, String sql, String fileName, ZipOutputStream out, BufferedWriter bWriter, String preString, String postString) throws IOException, SQLException
    {

        PreparedStatement stmt = null;
        ResultSet rs = null;
        Reader reader = null;

        try
        {
            stmt = conn.prepareStatement(sql);
            rs = stmt.executeQuery();

            // Only the first column of the first row is written. When the query returns no rows,
            // no zip entry is added at all.
            if (rs.next())
            {
                reader = rs.getCharacterStream(1);
                addToZip(fileName, reader, out, bWriter, preString, postString);
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
            if (reader != null)
                reader.close();
        }
    }

    /**
     * Opens a zip entry, writes the optional preString, each line of the source and the optional
     * postString through bWriter, then closes the entry. Every line ends with a single newline
     * character whatever ending the source used. preString gets a newline added after it, and
     * postString gets one before it.
     */
    private static void addToZip(String fileName, Reader reader, ZipOutputStream out, BufferedWriter bWriter, String preString, String postString) throws FileNotFoundException, IOException
    {

        String line = null;

        // Apply preString if present.
        BufferedReader bReader = new BufferedReader(reader);
        out.putNextEntry(new ZipEntry(fileName));
        if (preString != null && !preString.equals(""))
        {
            preString = preString + "\n";
            bWriter.append(preString);
        }

        // Put actual data section.
        while((line = bReader.readLine()) != null)
        {
            bWriter.append(line).append('\n');
        }

        if(postString != null && !postString.equals("")) {
            postString = "\n" + postString;
            bWriter.append(postString);
        }

        // bWriter is flushed before closeEntry so that, when it writes into out, all buffered text
        // goes into this entry and not the next one.
        bWriter.flush();

        out.closeEntry();
        // Closing the BufferedReader also closes the reader the caller passed in.
        bReader.close();
   }

   public static String getDMFormatLibVersion()
    {
        return DM_FMTLIB_LATEST_VERSION;
    }

    /**
     * Compares dotted versions number by number and treats missing parts as 0. Example: 13.2.2.0.0
     * against 13.2.10 gives -1 at the third part, and 1.0 against 1 gives 0. A non-numeric part
     * throws NumberFormatException.
     */
    public static int compareVersion(String v1, String v2)
   {
      int compareValue = 0;
      String separator = ".";
      StringTokenizer version1 = new StringTokenizer(v1.trim(), separator);
      StringTokenizer version2 = new StringTokenizer(v2.trim(), separator);
      while (version1.hasMoreTokens() || version2.hasMoreTokens()) {
          int value1, value2;
          if (version1.hasMoreTokens()) {
              value1 = Integer.parseInt(version1.nextToken());
          } else {
              value1 = 0;
          }
          if (version2.hasMoreTokens()) {
              value2 = Integer.parseInt(version2.nextToken());
          } else {
              value2 = 0;
          }
          if (value1 < value2) {
              compareValue = -1;
              break;
          }
          else if (value1 > value2) {
              compareValue = 1;
              break;
          }
      }

      return compareValue;
   }
   
   /**
    * lengthb is computed by the database, so the count follows the database character set rather
    * than Java's encoding. A failure, or no row, gives Integer.MAX_VALUE, which makes
    * validateInputSize report the input as too large.
    */
   static public int getByteLen(Connection conn, String str) {
      PreparedStatement psmt = null;
      ResultSet rs = null;

      try {
         psmt = conn.prepareStatement("select lengthb(?) from dual");
         psmt.setString(1, str);
         rs = psmt.executeQuery();
         
         if(rs == null || (!rs.next())) {
            return Integer.MAX_VALUE;
         }
         else {
            return rs.getInt(1);
         }
      } catch (SQLException e) {
         String msg = (e.getMessage()==null)?e.toString():e.getMessage();
         s_log.error(msg, e);
         return Integer.MAX_VALUE;
      }
      finally {
         JDBCUtil.close(psmt, rs);;
      }
   }
   
   /**
    * Computes the largest byte length among arrItems inside the database. It creates a nested
    * table type and a helper function in the connected schema, calls the function with arrItems
    * bound as that type, drops both objects and returns the result. Any SQL error gives
    * Integer.MAX_VALUE.
    */
   static public int getMaxLengthofString(Connection conn, String arrItems[]) {
      OracleCallableStatement   call = null;
      Statement stmt = null;   
      
      try {
         stmt = conn.createStatement();
         stmt.execute("create or replace type ora_dms_str_array_list as table of varchar2(4000)");
         stmt.execute("create or replace function ora_dms_max_byte_length_string(\n"+
                      "   p_arr_list in ora_dms_str_array_list) return number\n"+
                      "is\n"+
                      "   max_value number := 0;\n"+
                      "   size_value number := 0;\n"+
                      "begin\n"+
                      "   for i in 1..p_arr_list.count loop\n"+
                      "       size_value := lengthb(p_arr_list(i));\n"+
                      "       if (size_value > max_value) then\n"+
                      "           max_value := size_value;\n"+
                      "       end if;\n"+
                      "   end loop;\n"+
                      "   return max_value;\n"+
                      "end;\n");    
         
         call = (OracleCallableStatement) conn.prepareCall("begin ?:= ora_dms_max_byte_length_string(?); end;");      
              
         call.registerOutParameter(1, Types.INTEGER);
         call.setArray(2, new ARRAY(ArrayDescriptor.createDescriptor(
         "ORA_DMS_STR_ARRAY_LIST", conn, false, true), conn, arrItems)); 

         call.executeUpdate();
            // The out value is already held by the statement after executeUpdate, so dropping the
            // helper objects before getInt does not change it.
            stmt.execute("DROP FUNCTION ORA_DMS_MAX_BYTE_LENGTH_STRING");
            stmt.execute("DROP TYPE ORA_DMS_STR_ARRAY_LIST");
         return call.getInt(1);  
       
      } 
      catch (SQLException e) {
         String msg = (e.getMessage()==null)?e.toString():e.getMessage();
         s_log.error(msg, e);
         return Integer.MAX_VALUE;
      }
      finally {
         JDBCUtil.close(stmt);
         JDBCUtil.close(call);
      }
   }   
   
   /**
    * Returns true when the input is too large for the column, or when the column is not found. For
    * a column with byte length semantics (char_used B) it compares the longest item's byte length
    * with data_length; any other char_used value gives false. Example: data_length 10 and a
    * longest item of 12 bytes gives true. arrItems must not be empty.
    */
   public static boolean validateInputSize(MaskingRule mr, Connection tgtConn, String arrItems[]) {
      ArrayList<String[]> al = null;
      String column_props[] = null;
      int dataLength = 0, maxByteLen = 0;
      
      Object bindings[] = new Object[3];
      bindings[0]=mr.getOwnerString();
      bindings[1]=mr.getTableString();
      bindings[2]=mr.getColumnName();
      
      try {
         // The first entry of the returned list is read as the column's data row, holding
         // data_length and char_used. A query failure is logged and leaves al null, which counts
         // as column not found.
         al = CommandQueryHandler.instance().executeQuery(tgtConn,"select data_length, char_used from dba_tab_columns where owner = ? and table_name = ? and column_name = ?", bindings, 2);
      } catch (SQLException e) {
         String msg = (e.getMessage()==null)?e.toString():e.getMessage();
         s_log.error(msg, e);
      }
     
      if(al != null && al.size() > 0) {
         column_props = al.get(0);
         if(column_props[1].equals("B")) {
            dataLength = Integer.parseInt(column_props[0]);
            // A single item needs only one lengthb query. Several items go through the temporary
            // helper function in getMaxLengthofString.
            if(arrItems.length == 1)
               maxByteLen = getByteLen(tgtConn, arrItems[0]);
            else
               maxByteLen = getMaxLengthofString(tgtConn, arrItems);
               
            if (maxByteLen > dataLength) {
               return true;
            }
         }
      }
      else {
         return true;
      }
      
      return false;
   }
   
   /**
    * Same check as the MaskingRule overload, for a column named directly by owner, table and
    * column.
    */
   public static boolean validateInputSize(String owner, String table, String column, Connection tgtConn, String arrItems[]) {
      ArrayList<String[]> al = null;
      String column_props[] = null;
      int dataLength = 0, maxByteLen = 0;
      
      Object bindings[] = new Object[3];
      bindings[0]=owner;
      bindings[1]=table;
      bindings[2]=column;
      
      try {
         al = CommandQueryHandler.instance().executeQuery(tgtConn,"select data_length, char_used from dba_tab_columns where owner = ? and table_name = ? and column_name = ?", bindings, 2);
      } catch (SQLException e) {
         String msg = (e.getMessage()==null)?e.toString():e.getMessage();
         s_log.error(msg, e);
      }
     
      if(al != null && al.size() > 0) {
         column_props = al.get(0);
         if(column_props[1].equals("B")) {
            dataLength = Integer.parseInt(column_props[0]);
            if(arrItems.length == 1)
               maxByteLen = getByteLen(tgtConn, arrItems[0]);
            else
               maxByteLen = getMaxLengthofString(tgtConn, arrItems);
               
            if (maxByteLen > dataLength) {
               return true;
            }
         }
      }
      else {
         return true;
      }
      
      return false;
   }

   /**
    * Writes a fixed SQL*Plus script as UTF-8 and closes outputStream afterwards, even on error. A
    * null stream is logged and ignored.
    */
   public static void downloadPrivilegeScript(OutputStream outputStream) throws IOException {
      if (outputStream == null) {
         s_log.debug("ERROR: OutputStream provided for downloadPrivilegeScript is null");
         return;
      }
      try (OutputStreamWriter writer = new OutputStreamWriter(outputStream, StandardCharsets.UTF_8))
      {
         // Define the content of the dms_privileges.sql file, handling newlines
         String fileContent = "Rem Copyright (c) 2025, Oracle and/or its affiliates.\n"
              + "Rem\n"
              + "Rem    NAME\n"
              + "Rem      dms_privileges.sql\n"
              + "Rem\n"
              + "Rem    DESCRIPTION\n"
              + "Rem      This script contains grant/revoke privileges for data discovery/data masking/data subsetting that are needed to setup a user.\n"
              + "Rem      \n"
              + "Rem      This script should be run by SYS (or equivalent) user\n"
              + "Rem      This script takes in 4 parameters:\n"
              + "Rem         1. username (case sensitive matching the username from dba_users. For cases with single quote,\n"
              + "Rem            please enter with another quote. Ex: O''Brien)\n"
              + "Rem         2. type (grant/revoke)\n"
              + "Rem         3. mode (data discovery/data masking/data subsetting/all)\n"
              + "Rem         4. -VERBOSE will only show the actual grant/revoke commands. This is optional\n"
              + "Rem      To run the script\n"
              + "Rem         @dms_privileges.sql <username> <GRANT/REVOKE> <DATA_DISCOVERY/DATA_MASKING/DATA_SUBSETTING/ALL> [-VERBOSE]\n"
              + "Rem\n"
              + "Rem    WARNING\n"
              + "Rem      If you are running the revoke functionality of this script on existing user, it could revoke\n"
              + "Rem      existing privileges granted to the user. You will have to manually grant them back to the\n"
              + "Rem      user.\n"
              + "Rem      If you are revoking privileges for a specific feature, overlapping privileges would be\n"
              + "Rem      revoked, you will need to grant the privileges back for the features you still want to use.\n"
              + "\n"
              + "WHENEVER SQLERROR EXIT;\n"
              + "\n"
              + "SET VERIFY OFF\n"
              + "SET FEEDBACK OFF\n"
              + "SET SERVEROUTPUT ON FORMAT WRAPPED\n"
              + "\n"
              + "set termout on\n"
              + "prompt Enter value for USERNAME (case sensitive matching the username from dba_users)\n"
              + "set termout off\n"
              + "define user = '&1'\n"
              + "set termout on\n"
              + "prompt Setting USERNAME to &user\n"
              + "\n"
              + "prompt Enter value for TYPE (grant/revoke)\n"
              + "set termout off\n"
              + "define type = &2\n"
              + "set termout on\n"
              + "prompt Setting TYPE to &type\n"
              + "\n"
              + "prompt Enter value for MODE (data_discovery/data_masking/data_subsetting/all)\n"
              + "set termout off\n"
              + "define mode = &3\n"
              + "set termout on\n"
              + "prompt Setting MODE to &mode\n"
              + "\n"
              + "-- The last parameter is optional\n"
              + "column 4 new_value 4 noprint\n"
              + "select '' \"4\" from dual where rownum = 0;\n"
              + "define verbose = &4 \"default\"\n"
              + "\n"
              + "DECLARE\n"
              + "    v_verbose              VARCHAR2(30);\n"
              + "    v_sql                  VARCHAR2(4000);\n"
              + "    v_isValid              BOOLEAN;\n"
              + "    v_user                 VARCHAR2(128);\n"
              + "    v_type                 VARCHAR2(6);\n"
              + "    role_prefix            VARCHAR2(60) := 'ORA_DMSCS_';\n"
              + "    role_exist             NUMBER;\n"
              + "    role_name              VARCHAR2(128);\n"
              + "    v_code                 NUMBER;\n"
              + "    v_mode                 VARCHAR2(20);\n"
              + "    usage_string           CONSTANT VARCHAR(256) := '@dms_privileges.sql <username> <GRANT/REVOKE> <DATA_DISCOVERY/DATA_MASKING/DATA_SUBSETTING/ALL> [-VERBOSE]';\n"
              + "    username               VARCHAR2(128);\n"
              + "    v_count_user           NUMBER;\n"
              + "    v_errm                 VARCHAR2(64);\n"
              + "    ver                    VARCHAR2(30);\n"
              + "    v_common_user_prefix   VARCHAR2(50);\n"
              + "    v_role                 VARCHAR2(64);\n"
              + "    v_con_id               NUMBER;\n"
              + "    priv_type              VARCHAR2(10);\n"
              + "\n"
              + "PROCEDURE execute_stmt(sql_stmt VARCHAR2) IS\n"
              + "  BEGIN\n"
              + "    IF (v_verbose = '-VERBOSE')\n"
              + "    THEN\n"
              + "      v_sql := 'BEGIN ' ||\n"
              + "        'sys.dbms_output.put_line('' ' || sql_stmt ||' ''); ' ||\n"
              + "        'END;';\n"
              + "      execute immediate v_sql;      \n"
              + "    END IF;\n"
              + "    EXECUTE IMMEDIATE sql_stmt;\n"
              + "  EXCEPTION\n"
              + "    WHEN OTHERS THEN\n"
              + "    IF (SQLCODE = -1927 OR SQLCODE = -1951 OR SQLCODE = -1952)\n"
              + "    THEN\n"
              + "      RETURN;\n"
              + "    ELSE\n"
              + "      RAISE;\n"
              + "    END IF;\n"
              + "  END;\n"
              + "  \n"
              + "PROCEDURE print_revoke_message(role_name VARCHAR2, username VARCHAR2) IS\n"
              + "  BEGIN\n"
              + "    v_sql := 'BEGIN ' ||\n"
              + "       'sys.dbms_output.new_line(); ' ||\n"
              + "       'sys.dbms_output.put_line(''Revoking ' || role_name || ' privileges from ' || username || ' ... ''); ' ||\n"
              + "       'END;';\n"
              + "    execute immediate v_sql;\n"
              + "  END;\n"
              + "  \n"
              + "PROCEDURE create_role(feature_name VARCHAR2) IS\n"
              + "  v_role_name varchar2(128);\n"
              + "  BEGIN\n"
              + "  v_role_name := role_prefix || feature_name;\n"
              + "    v_sql := 'begin ' ||\n"
              + "          ':role_name := sys.dbms_assert.enquote_name(:v_role_name, FALSE);' ||\n"
              + "          ' END;';\n"
              + "    execute immediate v_sql using out role_name, in v_role_name;\n"
              + "    execute immediate 'select count(*) from SYS.DBA_ROLES where role = :1'\n"
              + "            into role_exist using role_name;\n"
              + "    IF (role_exist = 0)\n"
              + "    THEN\n"
              + "      execute_stmt('CREATE ROLE ' || role_name);\n"
              + "    END IF;\n"
              + "  EXCEPTION WHEN OTHERS THEN\n"
              + "    v_code := SQLCODE;\n"
              + "    IF (v_code = -1921)\n"
              + "    THEN\n"
              + "  \t  null;\n"
              + "  \tELSE RAISE;\n"
              + "  \tEND IF;\n"
              + "  END;\n"
              + "  \n"
              + " -- Procedure to check if input parameters are valid\n"
              + "  FUNCTION validate_input_parameters\n"
              + "  return BOOLEAN AS\n"
              + "  BEGIN\n"
              + "    BEGIN\n"
              + "       v_user := '&user';\n"
              + "       v_type := upper('&type');\n"
              + "       v_mode := upper('&mode');\n"
              + "       v_verbose := upper('&verbose');\n"
              + "\n"
              + "    EXCEPTION\n"
              + "      WHEN VALUE_ERROR THEN\n"
              + "      -- This might occur when the user specifies arguments longer than anticipated\n"
              + "         sys.dbms_output.put_line('ERROR: Please run the script with these parameters: ');\n"
              + "         sys.dbms_output.put_line(usage_string);\n"
              + "         sys.dbms_output.put_line('');\n"
              + "         sys.dbms_output.put_line('');\n"
              + "         return FALSE;\n"
              + "    END;\n"
              + "\n"
              + "    IF (v_user is null)\n"
              + "    THEN\n"
              + "       sys.dbms_output.put_line('ERROR: Argument #1 Username must not be null');\n"
              + "       sys.dbms_output.put_line('Please run the script with these parameters: ');\n"
              + "       sys.dbms_output.put_line(usage_string);\n"
              + "       sys.dbms_output.put_line('');\n"
              + "       sys.dbms_output.put_line('');\n"
              + "       return FALSE;\n"
              + "    END IF;\n"
              + "    v_sql := 'begin ' ||\n"
              + "          ':username:= sys.dbms_assert.schema_name(:v_user); ' ||\n"
              + "          'end;';\n"
              + "    execute immediate v_sql using out username, in v_user;\n"
              + "\n"
              + "    EXECUTE IMMEDIATE 'SELECT COUNT(*) from all_users where username=:1'\n"
              + "                       into v_count_user using username;\n"
              + "    IF( v_count_user = 0)\n"
              + "    THEN\n"
              + "       sys.dbms_output.put_line('ERROR: Argument #1 User '|| username || ' does not exist.');\n"
              + "       sys.dbms_output.put_line('Please input an existing user as the parameter.');\n"
              + "       return FALSE;\n"
              + "    END IF;\n"
              + "\n"
              + "   IF (v_type!='GRANT' and v_type!='REVOKE' or v_type is null)\n"
              + "   THEN\n"
              + "      sys.dbms_output.put_line('ERROR: Invalid argument #2 Type: ' || v_type);\n"
              + "      sys.dbms_output.put_line('Please run the script with these parameters: ');\n"
              + "      sys.dbms_output.put_line(usage_string);\n"
              + "      sys.dbms_output.put_line('');\n"
              + "      sys.dbms_output.put_line('');\n"
              + "      return FALSE;\n"
              + "   END IF;\n"
              + "\n"
              + "   IF (v_mode != 'DATA_DISCOVERY' AND v_mode != 'DATA_MASKING'\n"
              + "      AND v_mode != 'DATA_SUBSETTING' AND v_mode != 'ALL' or v_mode is null)\n"
              + "   THEN\n"
              + "      sys.dbms_output.put_line('ERROR: Invalid argument #3 Mode:' || v_mode);\n"
              + "      sys.dbms_output.put_line('Please run the script with these parameters: ');\n"
              + "      sys.dbms_output.put_line(usage_string);\n"
              + "      sys.dbms_output.put_line('');\n"
              + "      sys.dbms_output.put_line('');\n"
              + "      return FALSE;\n"
              + "   END IF;\n"
              + "   \n"
              + "   IF (INSTR(v_verbose, '-VERBOSE', 1) > 0)\n"
              + "    THEN\n"
              + "      v_verbose := '-VERBOSE';\n"
              + "    END IF;\n"
              + "\n"
              + "   return TRUE;\n"
              + "  END; -- End function validate_input_parameters\n"
              + "  \n"
              + "  FUNCTION check_user_exists(l_user VARCHAR2)\n"
              + "    RETURN boolean AS\n"
              + "    cnt NUMBER := 0;\n"
              + "  BEGIN\n"
              + "    SELECT count(*) INTO cnt FROM SYS.DBA_USERS WHERE USERNAME = l_user;\n"
              + "    IF cnt = 0 THEN\n"
              + "      IF (v_verbose = '-VERBOSE') THEN\n"
              + "        sys.dbms_output.put_line('User ' || l_user || ' does not exist');\n"
              + "      END IF;\n"
              + "      RETURN FALSE;\n"
              + "    ELSE\n"
              + "      IF (v_verbose = '-VERBOSE') THEN\n"
              + "        sys.dbms_output.put_line('User ' || l_user || ' exists');\n"
              + "      END IF;\n"
              + "      RETURN TRUE;\n"
              + "    END IF;\n"
              + "  END; -- End function check_user_exists\n"
              + "  \n"
              + "PROCEDURE execute_data_discovery_mode(username VARCHAR2) AS\n"
              + "  v_role_name varchar2(128);\n"
              + "  BEGIN\n"
              + "    v_role_name := role_prefix || 'DATA_DISCOVERY';\n"
              + "    v_sql := 'begin ' ||\n"
              + "          ':v_role := sys.dbms_assert.enquote_name(:v_role_name, FALSE);' ||\n"
              + "          ' end;';\n"
              + "    execute immediate v_sql using out v_role, in v_role_name;\n"
              + "    priv_type := 'READ';\n"
              + "    IF (v_type = 'GRANT')\n"
              + "    THEN\n"
              + "       sys.dbms_output.new_line();\n"
              + "       sys.dbms_output.put_line('Granting DATA_DISCOVERY role to '|| username ||' ... ');\n"
              + "       create_role('DATA_DISCOVERY');\n"
              + "       \n"
              + "       --Privileges for EM_EXPRESS_BASIC role\n"
              + "       execute_stmt('GRANT CREATE SESSION TO ' || v_role );\n"
              + "       \n"
              + "       --Privielges for OLAP_DBA role\n"
              + "       execute_stmt('GRANT ' || priv_type || ' ANY TABLE TO ' || v_role);\n"
              + "       \n"
              + "       --Privileges for DBA role\n"
              + "       execute_stmt('GRANT CREATE PROCEDURE TO '|| v_role);\n"
              + "       \n"
              + "       --Privieleges for OLAP_DBA role\n"
              + "       execute_stmt('GRANT SELECT ANY DICTIONARY TO ' || v_role);\n"
              + "       \n"
              + "       --Privilege used for EBS and FA template\n"
              + "       execute_stmt('GRANT GRANT ANY OBJECT PRIVILEGE TO ' || v_role);\n"
              + "       \n"
              + "       --privileges for SELECT_CATALOG_ROLE role\n"
              + "       execute_stmt('GRANT ' || priv_type || ' ON SYS.DBA_SNAPSHOT_LOGS TO ' || v_role);\n"
              + "       execute_stmt('GRANT ' || priv_type || ' ON SYS.DBA_MVIEWS TO ' || v_role);\n"
              + "       execute_stmt('GRANT ' || priv_type || ' ON SYS.DBA_OBJECTS TO ' || v_role);\n"
              + "       execute_stmt('GRANT ' || priv_type || ' ON SYS.DBA_TAB_COLUMNS TO ' || v_role);\n"
              + "       execute_stmt('GRANT ' || priv_type || ' ON SYS.DBA_CONSTRAINTS TO ' || v_role);\n"
              + "       execute_stmt('GRANT ' || priv_type || ' ON SYS.DBA_CONSTRAINTS TO ' || v_role);\n"
              + "       execute_stmt('GRANT ' || priv_type || ' ON SYS.V_$SESSION TO ' || v_role);\n"
              + "       execute_stmt('GRANT ' || priv_type || ' ON SYS.V_$INSTANCE TO ' || v_role);\n"
              + "       execute_stmt('GRANT ' || priv_type || ' ON SYS.DBA_COL_COMMENTS TO ' || v_role);\n"
              + "       execute_stmt('GRANT ' || priv_type || ' ON SYS.DBA_USERS TO ' || v_role);\n"
              + "       execute_stmt('GRANT ' || priv_type || ' ON SYS.DBA_EDITIONING_VIEWS TO ' || v_role);\n"
              + "       execute_stmt('GRANT ' || priv_type || ' ON SYS.DBA_CONS_COLUMNS TO ' || v_role);\n"
              + "       execute_stmt('GRANT ' || priv_type || ' ON SYS.DBA_VIEWS TO ' || v_role);\n"
              + "       execute_stmt('GRANT ' || priv_type || ' ON SYS.DBA_EDITIONING_VIEW_COLS TO ' || v_role);\n"
              + "       \n"
              + "       --privileges for PUBLIC role\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.XMLTYPE TO ' || username);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.DBMS_SQL TO ' || username);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.DBMS_UTILITY TO ' || username);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.DBMS_APPLICATION_INFO TO ' || username);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.DBMS_SESSION TO ' || username);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.DBMS_OUTPUT TO ' || username);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.PLITBLM TO ' || username);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.XMLSEQUENCETYPE TO ' || username);\n"
              + "       execute_stmt('GRANT ' || priv_type || ' ON SYS.ALL_USERS TO ' || v_role);\n"
              + "       execute_stmt('GRANT ' || priv_type || ' ON SYS.SESSION_ROLES TO ' || v_role);\n"
              + "       execute_stmt('GRANT ' || priv_type || ' ON SYS.DUAL TO ' || v_role);\n"
              + "       execute_stmt('GRANT ' || priv_type || ' ON SYS.ALL_EDITIONING_VIEW_COLS TO ' || v_role);\n"
              + "       execute_stmt('GRANT ' || priv_type || ' ON SYS.ALL_TAB_COLUMNS TO ' || v_role);\n"
              + "       execute_stmt('GRANT ' || priv_type || ' ON SYS.ALL_OBJECTS TO ' || v_role);\n"
              + "       execute_stmt('GRANT ' || priv_type || ' ON SYS.ALL_EDITIONING_VIEWS TO ' || v_role);\n"
              + "       execute_stmt('GRANT ' || priv_type || ' ON SYS.PRODUCT_COMPONENT_VERSION TO ' || v_role);\n"
              + "       \n"
              + "       --grant the role\n"
              + "       execute_stmt('GRANT ' || v_role || ' to '|| username);\n"
              + "       \n"
              + "    END IF;-- end of grant\n"
              + "    IF (v_type = 'REVOKE')\n"
              + "    THEN\n"
              + "       print_revoke_message('DATA_DISCOVERY', username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.XMLTYPE FROM ' || username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.DBMS_SQL FROM ' || username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.DBMS_UTILITY FROM ' || username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.DBMS_APPLICATION_INFO FROM ' || username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.DBMS_SESSION FROM ' || username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.PLITBLM FROM ' || username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.XMLSEQUENCETYPE FROM ' || username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.DBMS_OUTPUT FROM ' || username);\n"
              + "       BEGIN\n"
              + "       execute_stmt('REVOKE ' || v_role || ' FROM '||username);\n"
              + "       EXCEPTION\n"
              + "         WHEN OTHERS THEN\n"
              + "           v_code := SQLCODE;\n"
              + "           IF(v_code = -1919)--Ignoring for the deleting role\n"
              + "             THEN NULL;\n"
              + "           ELSE RAISE;\n"
              + "           END IF;\n"
              + "       END; -- \n"
              + "       \n"
              + "    END IF; -- end of revoke\n"
              + "  END; --end of procedure execute_data_discovery_mode\n"
              + "    \n"
              + "PROCEDURE execute_masking_mode(username VARCHAR2) AS\n"
              + "  v_role_name varchar2(128);\n"
              + "  BEGIN\n"
              + "    v_role_name := role_prefix || 'DATA_MASKING';\n"
              + "    v_sql := 'begin ' ||\n"
              + "          ':v_role := sys.dbms_assert.enquote_name(:v_role_name, FALSE);' ||\n"
              + "          ' end;';\n"
              + "    execute immediate v_sql using out v_role, in v_role_name;\n"
              + "    priv_type := 'READ';\n"
              + "    IF (v_type = 'GRANT')\n"
              + "    THEN\n"
              + "       sys.dbms_output.new_line();\n"
              + "       sys.dbms_output.put_line('Granting DATA_MASKING role to '|| username ||' ... ');\n"
              + "       create_role('DATA_MASKING');\n"
              + "       /*privilege for DATAPUMP_EXP_FULL_DATABASE is CREATE TABLE. \n"
              + "       This privilege is not needed to be granted as we are granting CREATE ANY TABLE.*/\n"
              + "       \n"
              + "       --Privileges for EM_EXPRESS_BASIC role\n"
              + "       execute_stmt('GRANT CREATE SESSION TO ' || v_role);\n"
              + "       \n"
              + "        -- Privileges for EM_EXPRESS_ALL\n"
              + "       execute_stmt('GRANT ALTER SYSTEM TO ' || v_role);\n"
              + "       \n"
              + "       --Privieleges for OLAP_DBA role\n"
              + "       execute_stmt('GRANT CREATE ANY TABLE TO ' || v_role);\n"
              + "       execute_stmt('GRANT INSERT ANY TABLE TO ' || v_role);\n"
              + "       execute_stmt('GRANT SELECT ANY TABLE TO ' || v_role);\n"
              + "       execute_stmt('GRANT DROP ANY TABLE TO ' || v_role);\n"
              + "       \n"
              + "        --privileges for IMP_FULL_DATABASE role\n"
              + "       execute_stmt('GRANT ALTER ANY TABLE TO ' || v_role);\n"
              + "       execute_stmt('GRANT ANALYZE ANY TO ' || v_role);\n"
              + "       \n"
              + "       --privileges for DBA role\n"
              + "       execute_stmt('GRANT LOCK ANY TABLE TO ' || v_role);\n"
              + "       execute_stmt('GRANT CREATE ANY PROCEDURE TO ' || v_role);\n"
              + "       execute_stmt('GRANT DROP ANY PROCEDURE TO ' || v_role);\n"
              + "       execute_stmt('GRANT EXECUTE ANY PROCEDURE TO ' || v_role);\n"
              + "       execute_stmt('GRANT CREATE TYPE TO ' || v_role);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.DBMS_RAT_MASK TO ' || username);\n"
              + "       execute_stmt('GRANT ALTER ANY INDEX TO ' || v_role);\n"
              + "       execute_stmt('GRANT CREATE ANY INDEX TO ' || v_role);\n"
              + "       execute_stmt('GRANT DROP ANY INDEX TO ' || v_role);\n"
              + "       execute_stmt('GRANT COMMENT ANY TABLE TO ' || v_role);\n"
              + "       execute_stmt('GRANT CREATE ANY TRIGGER TO ' || v_role);\n"
              + "       execute_stmt('GRANT DROP ANY TRIGGER TO ' || v_role);\n"
              + "       execute_stmt('GRANT ALTER ANY TRIGGER TO ' || v_role);\n"
              + "       execute_stmt('GRANT DROP ANY SEQUENCE TO ' || v_role);\n"
              + "       execute_stmt('GRANT SELECT ANY SEQUENCE TO ' || v_role);\n"
              + "       execute_stmt('GRANT CREATE ANY SEQUENCE TO ' || v_role);\n"
              + "       \n"
              + "       --direct grants\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.DBMS_CRYPTO TO ' || username);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.UTL_RECOMP TO ' || username);\n"
              + "       execute_stmt('GRANT UNLIMITED TABLESPACE TO ' || username);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.DBMS_AQADM TO ' || username);\n"
              + "       \n"
              + "       --privileges for SELECT_CATALOG_ROLE role\n"
              + "       execute_stmt('GRANT SELECT_CATALOG_ROLE TO ' || v_role);\n"
              + "       \n"
              + "       --privileges for PUBLIC role\n"
              + "       execute_stmt('GRANT ' || priv_type || ' ON SYS.ALL_EDITIONING_VIEW_COLS TO ' || v_role);\n"
              + "       execute_stmt('GRANT ' || priv_type || ' ON SYS.KU$_HTABLE_VIEW TO ' || v_role);\n"
              + "       execute_stmt('GRANT ' || priv_type || ' ON SYS.ALL_TAB_COLS TO ' || v_role);\n"
              + "       execute_stmt('GRANT ' || priv_type || ' ON SYS.PRODUCT_COMPONENT_VERSION TO ' || v_role);\n"
              + "       execute_stmt('GRANT ' || priv_type || ' ON SYS.ALL_OBJECTS TO ' || v_role);\n"
              + "       execute_stmt('GRANT ' || priv_type || ' ON SYS.DBA_EDITIONING_VIEW_COLS TO ' || v_role);\n"
              + "       execute_stmt('GRANT ' || priv_type || ' ON SYS.KU$_REFPARTTABPROP_VIEW TO ' || v_role);\n"
              + "       execute_stmt('GRANT ' || priv_type || ' ON SYS.USER_USERS TO ' || v_role);\n"
              + "       execute_stmt('GRANT ' || priv_type || ' ON SYS.SESSION_ROLES TO ' || v_role);\n"
              + "       execute_stmt('GRANT ' || priv_type || ' ON SYS.NLS_SESSION_PARAMETERS TO ' || v_role);\n"
              + "       execute_stmt('GRANT ' || priv_type || ' ON SYS.KU$_PFHTABPROP_VIEW TO ' || v_role);\n"
              + "       execute_stmt('GRANT ' || priv_type || ' ON SYS.ALL_EDITIONING_VIEWS TO ' || v_role);\n"
              + "       execute_stmt('GRANT ' || priv_type || ' ON SYS.DUAL TO ' || v_role);\n"
              + "       execute_stmt('GRANT ' || priv_type || ' ON SYS.KU$_TABPROP_VIEW TO ' || v_role);\n"
              + "       execute_stmt('GRANT ' || priv_type || ' ON SYS.ALL_USERS TO ' || v_role);\n"
              + "       execute_stmt('GRANT ' || priv_type || ' ON SYS.ALL_TAB_COLUMNS TO ' || v_role);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.DBMS_TYPES TO ' || username);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.ANYDATA TO ' || username);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.DBMS_METADATA TO ' || username);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.DBMS_STATS TO ' || username);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.DBMSOUTPUT_LINESARRAY TO ' || username);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.DBMS_SESSION TO ' || username);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.DBMS_ASSERT TO ' || username);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.DBMS_APPLICATION_INFO TO ' || username);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.XMLGENFORMATTYPE TO ' || username);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.STANDARD TO ' || v_role);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.XMLTYPE TO ' || username);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.DBMS_SQL TO ' || username);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.XQSEQUENCE TO ' || username);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.DBMS_UTILITY TO ' || username);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.XMLSEQUENCETYPE TO ' || username);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.DBMS_SPACE TO ' || username);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.PLITBLM TO ' || username);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.DBMS_OUTPUT TO ' || username);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.UTL_FILE TO ' || username);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.DBMS_LOB TO ' || username);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.DBMS_RANDOM TO ' || username);\n"
              + "       \n"
              + "       -- CTXSYS is dictionary protected schema\n"
              + "        IF (ver >= '23.0.0%')\n"
              + "        THEN\n"
              + "            execute_stmt('GRANT EXECUTE ON CTXSYS.CTX_DDL TO ' || username);\n"
              + "        END IF;\n"
              + "       \n"
              + "       --grant the role\n"
              + "       execute_stmt('GRANT ' || v_role || ' to '|| username);\n"
              + "       \n"
              + "    END IF;-- end of grant\n"
              + "    IF (v_type = 'REVOKE')\n"
              + "    THEN\n"
              + "       print_revoke_message('DATA_MASKING', username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.DBMS_TYPES FROM ' || username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.ANYDATA FROM ' || username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.DBMS_METADATA FROM ' || username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.DBMS_STATS FROM ' || username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.DBMSOUTPUT_LINESARRAY FROM ' || username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.DBMS_SESSION FROM ' || username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.DBMS_ASSERT FROM ' || username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.DBMS_APPLICATION_INFO FROM ' || username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.XMLGENFORMATTYPE FROM ' || username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.XMLTYPE FROM ' || username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.DBMS_SQL FROM ' || username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.XQSEQUENCE FROM ' || username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.DBMS_UTILITY FROM ' || username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.XMLSEQUENCETYPE FROM ' || username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.DBMS_SPACE FROM ' || username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.PLITBLM FROM ' || username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.DBMS_OUTPUT FROM ' || username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.UTL_FILE FROM ' || username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.DBMS_LOB FROM ' || username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.DBMS_RANDOM FROM ' || username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.DBMS_CRYPTO FROM ' || username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.UTL_RECOMP FROM ' || username);\n"
              + "       execute_stmt('REVOKE UNLIMITED TABLESPACE FROM ' || username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.DBMS_RAT_MASK FROM ' || username);\n"
              + "       IF (ver >= '23.0.0%')\n"
              + "        THEN\n"
              + "            execute_stmt('REVOKE EXECUTE ON CTXSYS.CTX_DDL FROM ' || username);\n"
              + "        END IF;\n"
              + "       BEGIN\n"
              + "       execute_stmt('REVOKE ' || v_role || ' FROM '||username);\n"
              + "       EXCEPTION\n"
              + "         WHEN OTHERS THEN\n"
              + "           v_code := SQLCODE;\n"
              + "           IF(v_code = -1919)--Ignoring for the deleting role\n"
              + "             THEN NULL;\n"
              + "           ELSE RAISE;\n"
              + "           END IF;\n"
              + "       END; -- Ignore the deleted role\n"
              + "    END IF; -- end of revoke\n"
              + "  END; --end of procedure execute_masking_mode\n"
              + "    \n"
              + "PROCEDURE execute_subsetting_mode(username VARCHAR2) AS\n"
              + "  v_role_name varchar2(128);\n"
              + "  BEGIN\n"
              + "    v_role_name := role_prefix || 'DATA_SUBSETING';\n"
              + "    v_sql := 'begin ' ||\n"
              + "          ':v_role := sys.dbms_assert.enquote_name(:v_role_name, FALSE);' ||\n"
              + "          ' end;';\n"
              + "    execute immediate v_sql using out v_role, in v_role_name;\n"
              + "    priv_type := 'READ';\n"
              + "    IF (v_type = 'GRANT')\n"
              + "    THEN\n"
              + "       sys.dbms_output.new_line();\n"
              + "       sys.dbms_output.put_line('Granting DATA_SUBSETING role to '|| username ||' ... ');\n"
              + "       create_role('DATA_SUBSETING');\n"
              + "       \n"
              + "       --Privileges for EM_EXPRESS_BASIC role\n"
              + "       execute_stmt('GRANT CREATE SESSION TO ' || v_role);\n"
              + "       \n"
              + "       -- Privileges for EM_EXPRESS_ALL\n"
              + "       execute_stmt('GRANT ALTER SYSTEM TO ' || v_role);\n"
              + "       \n"
              + "       /*privilege for DATAPUMP_EXP_FULL_DATABASE is CREATE TABLE. \n"
              + "       This privilege is not needed to be granted as we are granting CREATE ANY TABLE.*/\n"
              + "       --Privieleges for OLAP_DBA role\n"
              + "       execute_stmt('GRANT CREATE ANY TABLE TO ' || v_role);\n"
              + "       execute_stmt('GRANT UPDATE ANY TABLE TO ' || v_role);\n"
              + "       execute_stmt('GRANT INSERT ANY TABLE TO ' || v_role);\n"
              + "       execute_stmt('GRANT SELECT ANY TABLE TO ' || v_role);\n"
              + "       execute_stmt('GRANT DELETE ANY TABLE TO ' || v_role);\n"
              + "       execute_stmt('GRANT DROP ANY TABLE TO ' || v_role);\n"
              + "       execute_stmt('GRANT CREATE ANY SEQUENCE TO ' || v_role);\n"
              + "       \n"
              + "       --privileges for IMP_FULL_DATABASE role\n"
              + "       execute_stmt('GRANT DROP ANY INDEX TO ' || v_role);\n"
              + "       execute_stmt('GRANT CREATE ANY DIRECTORY TO ' || v_role);\n"
              + "       execute_stmt('GRANT ALTER ANY TABLE TO ' || v_role);\n"
              + "       execute_stmt('GRANT CREATE ANY INDEX TO ' || v_role);\n"
              + "       execute_stmt('GRANT ANALYZE ANY TO ' || v_role);\n"
              + "       \n"
              + "       --privileges for DBA role\n"
              + "       execute_stmt('GRANT LOCK ANY TABLE TO ' || v_role);\n"
              + "       execute_stmt('GRANT CREATE PROCEDURE TO ' || v_role);\n"
              + "       execute_stmt('GRANT CREATE TYPE TO ' || v_role);\n"
              + "       execute_stmt('GRANT ALTER ANY INDEX TO ' || v_role);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.DBMS_RAT_MASK TO ' || username);\n"
              + "       execute_stmt('GRANT CREATE ANY TRIGGER TO ' || v_role);\n"
              + "       execute_stmt('GRANT DROP ANY TRIGGER TO ' || v_role);\n"
              + "       execute_stmt('GRANT ALTER ANY TRIGGER TO ' || v_role);\n"
              + "       execute_stmt('GRANT DROP ANY SEQUENCE TO ' || v_role);\n"
              + "       execute_stmt('GRANT SELECT ANY SEQUENCE TO ' || v_role);\n"
              + "       execute_stmt('GRANT DROP ANY TYPE TO ' || v_role);\n"
              + "       execute_stmt('GRANT EXECUTE ANY TYPE TO ' || v_role);\n"
              + "       execute_stmt('GRANT ALTER ANY TYPE TO ' || v_role);\n"
              + "       execute_stmt('GRANT CREATE ANY TYPE TO ' || v_role);\n"
              + "       \n"
              + "       --direct grants\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.DBMS_CRYPTO TO ' || username);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.DBMS_AQADM TO ' || username);\n"
              + "       execute_stmt('GRANT UNLIMITED TABLESPACE TO ' || username);\n"
              + "       \n"
              + "       --privileges for SELECT_CATALOG_ROLE role\n"
              + "       execute_stmt('GRANT SELECT_CATALOG_ROLE TO ' || v_role);\n"
              + "       \n"
              + "       --privileges for PUBLIC role\n"
              + "       execute_stmt('GRANT ' || priv_type || ' ON SYS.ALL_ERRORS TO ' || v_role);\n"
              + "       execute_stmt('GRANT ' || priv_type || ' ON SYS.DATABASE_PROPERTIES TO ' || v_role);\n"
              + "       execute_stmt('GRANT ' || priv_type || ' ON SYS.SESSION_PRIVS TO ' || v_role);\n"
              + "       execute_stmt('GRANT ' || priv_type || ' ON SYS.USER_USERS TO ' || v_role);\n"
              + "       execute_stmt('GRANT ' || priv_type || ' ON SYS.PLAN_TABLE$ TO ' || v_role);\n"
              + "       execute_stmt('GRANT ' || priv_type || ' ON SYS.NLS_SESSION_PARAMETERS TO ' || v_role);\n"
              + "       execute_stmt('GRANT ' || priv_type || ' ON SYS.DUAL TO ' || v_role);\n"
              + "       execute_stmt('GRANT ' || priv_type || ' ON SYS.PLAN_TABLE$ TO ' || v_role);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.DBMS_TYPES TO ' || username);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.ANYDATA TO ' || username);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.DBMS_METADATA TO ' || username);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.DBMS_RANDOM TO ' || username);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.DBMS_STATS TO ' || username);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.KU$_LOGENTRY1010 TO ' || username);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.DBMSOUTPUT_LINESARRAY TO ' || username);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.DBMS_SESSION TO ' || username);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.DBMS_ASSERT TO ' || username);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.DBMS_DATAPUMP TO ' || username);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.STANDARD TO ' || v_role);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.DBMS_UTILITY TO ' || username);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.KU$_STATUS1220 TO ' || username);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.XQSEQUENCE TO ' || username);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.XMLTYPE TO ' || username);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.DBMS_SQL TO ' || username);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.DBMS_OUTPUT TO ' || username);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.PLITBLM TO ' || username);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.UTL_FILE TO ' || username);\n"
              + "       execute_stmt('GRANT EXECUTE ON GSMADMIN_INTERNAL.GETSHARDINGMODE TO ' || username);\n"
              + "       execute_stmt('GRANT EXECUTE ON SYS.DBMS_LOB TO ' || username);\n"
              + "       -- CTXSYS is dictionary protected schema\n"
              + "        IF (ver >= '23.0.0%')\n"
              + "        THEN\n"
              + "            execute_stmt('GRANT EXECUTE ON CTXSYS.CTX_DDL TO ' || username);\n"
              + "        END IF;\n"
              + "        \n"
              + "       --grant the role\n"
              + "       execute_stmt('GRANT ' || v_role || ' to '|| username);\n"
              + "    END IF;-- end of grant\n"
              + "    IF (v_type = 'REVOKE')\n"
              + "    THEN\n"
              + "       print_revoke_message('DATA_SUBSETING', username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.DBMS_RAT_MASK FROM ' || username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.DBMS_AQADM FROM ' || username);\n"
              + "       execute_stmt('REVOKE UNLIMITED TABLESPACE FROM ' || username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.DBMS_LOB FROM ' || username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON GSMADMIN_INTERNAL.GETSHARDINGMODE FROM ' || username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.UTL_FILE FROM ' || username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.PLITBLM FROM ' || username); \n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.DBMS_OUTPUT FROM ' || username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.DBMS_SQL FROM ' || username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.XMLTYPE FROM ' || username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.XMLSEQUENCETYPE FROM ' || username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.KU$_STATUS1220 FROM ' || username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.DBMS_UTILITY FROM ' || username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.DBMS_DATAPUMP FROM ' || username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.DBMS_ASSERT FROM ' || username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.DBMS_SESSION FROM ' || username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.DBMSOUTPUT_LINESARRAY FROM ' || username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.KU$_LOGENTRY1010 FROM ' || username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.DBMS_STATS FROM ' || username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.DBMS_RANDOM FROM ' || username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.DBMS_METADATA FROM ' || username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.ANYDATA FROM ' || username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.DBMS_TYPES FROM ' || username);\n"
              + "       execute_stmt('REVOKE EXECUTE ON SYS.DBMS_CRYPTO FROM ' || username);\n"
              + "       IF (ver >= '23.0.0%')\n"
              + "        THEN\n"
              + "            execute_stmt('REVOKE EXECUTE ON CTXSYS.CTX_DDL FROM ' || username);\n"
              + "        END IF;\n"
              + "       BEGIN\n"
              + "       execute_stmt('REVOKE ' || v_role || ' FROM '||username);\n"
              + "       EXCEPTION\n"
              + "         WHEN OTHERS THEN\n"
              + "           v_code := SQLCODE;\n"
              + "           IF(v_code = -1919)--Ignoring for the deleting role\n"
              + "             THEN NULL;\n"
              + "           ELSE RAISE;\n"
              + "           END IF;\n"
              + "       END; -- Ignore the deleted role\n"
              + "    END IF; -- end of revoke\n"
              + "  END; --end of procedure execute_subsetting_mode\n"
              + "  \n"
              + "  \n"
              + "--Running the script  \n"
              + "BEGIN\n"
              + "    -- set the nls_numeric_characters to '.,' as version checking fails when nls is set to germany\n"
              + "   EXECUTE IMMEDIATE 'ALTER SESSION SET NLS_NUMERIC_CHARACTERS = ''.,''';\n"
              + "   --validate the input parameters\n"
              + "   v_isValid := validate_input_parameters();\n"
              + "   IF (NOT v_isValid)\n"
              + "   THEN\n"
              + "      return;\n"
              + "   END IF;\n"
              + "   \n"
              + "   -- Get the version of the database\n"
              + "   EXECUTE IMMEDIATE 'SELECT version FROM v$instance where regexp_like(version, ''[0-9]?[0-9].[0-9].[0-9].[0-9].[0-9]'')' into ver;\n"
              + "   IF(ver < '19%')\n"
              + "   THEN\n"
              + "      sys.dbms_output.put_line('ERROR: Oracle DB Version '||ver||' is not supported in EM');\n"
              + "      sys.dbms_output.put_line('');\n"
              + "      sys.dbms_output.put_line('');\n"
              + "      return;\n"
              + "   END IF;\n"
              + "\n"
              + "   IF(ver >= '19%')\n"
              + "   THEN\n"
              + "       -- Get if the script is run on CDB\n"
              + "       EXECUTE IMMEDIATE 'SELECT SYS_CONTEXT(''USERENV'', ''CON_ID'') FROM SYS.DUAL' into v_con_id;\n"
              + "\n"
              + "       -- Prepend role common user prefix to role prefix if connection is CDB$ROOT\n"
              + "       IF (v_con_id=1)\n"
              + "       THEN\n"
              + "           SELECT value INTO v_common_user_prefix FROM v$parameter WHERE name='common_user_prefix';\n"
              + "           role_prefix :=  v_common_user_prefix || role_prefix;\n"
              + "       END IF;\n"
              + "   END IF;\n"
              + "   v_sql := 'begin ' ||\n"
              + "          ':username := sys.dbms_assert.enquote_name(:v_user, FALSE);' ||\n"
              + "          ' end;';\n"
              + "   execute immediate v_sql using out username, in v_user;\n"
              + "   --Runnig different roles\n"
              + "   IF (v_mode ='DATA_DISCOVERY' OR v_mode = 'ALL')\n"
              + "   THEN\n"
              + "       execute_data_discovery_mode(username);\n"
              + "   END IF;\n"
              + "\n"
              + "   IF (v_mode ='DATA_MASKING' OR v_mode = 'ALL')\n"
              + "   THEN\n"
              + "      execute_masking_mode(username);\n"
              + "   END IF;\n"
              + "   \n"
              + "   IF (v_mode ='DATA_SUBSETTING' OR v_mode = 'ALL')\n"
              + "   THEN\n"
              + "      execute_subsetting_mode(username);\n"
              + "   END IF;\n"
              + "EXCEPTION\n"
              + "  WHEN OTHERS THEN\n"
              + "     v_code := SQLCODE;\n"
              + "     v_errm := SUBSTR(SQLERRM, 1, 64);\n"
              + "     sys.DBMS_OUTPUT.PUT_LINE('The error code is ' || v_code);\n"
              + "     sys.dbms_output.put_line(v_errm);\n"
              + "     IF (v_code = -942)\n"
              + "     THEN\n"
              + "        sys.dbms_output.put_line('Login as SYS or PDB_ADMIN to grant privileges to the user ');\n"
              + "     END IF;\n"
              + "     IF (v_code != -1917)\n"
              + "     THEN\n"
              + "        sys.dbms_output.put_line('If problem persists, contact Oracle Support');\n"
              + "     END IF;\n"
              + "END;\n"
              + "/\n"
              + "\n"
              + "SET FEEDBACK ON\n"
              + "\n"
              + "EXIT;";

         // The script takes a username, GRANT or REVOKE, a mode of DATA_DISCOVERY, DATA_MASKING,
         // DATA_SUBSETTING or ALL, and an optional -VERBOSE flag. It validates them and checks the
         // database version. In the root container it adds the common user prefix to role names.
         // It then grants or revokes each selected mode's role and direct privileges.
         writer.write(fileContent);
      } finally {
         // Closing the writer in try-with-resources has already closed outputStream, and it is
         // closed again here, so callers cannot write to it after this method returns.
         outputStream.close();
      }
   }
}
