package oracle.sysman.db.appdatamodels.pojo.beans;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.StringTokenizer;

import oracle.sysman.db.appdatamodels.pojo.util.ADMUtils;

/**
 * This class represents the input criteria provided to the sensitive data discovery
 * process to identify the sensitive datatype based on the comment, column, and data
 * patterns. The patterns are represented by the SensitiveTypeSearchPatterns class.
 */
public class SensitiveDiscoveryInput
{
  private ArrayList<String> m_appList = new ArrayList<String>();
  private LinkedHashMap<String, SensitiveTypeSearchPatterns> m_sensitiveTypePatternsMap = new LinkedHashMap<String, SensitiveTypeSearchPatterns>();

  /*==========================================================================
    SensitiveDiscoveryInput()  -  Constructor
   ==========================================================================*/
  /**
   * Default Constructor of the SensitiveDiscoveryInput class.
   *
   */
  public SensitiveDiscoveryInput()
  {
  }
  
  /**
   * Method that sets the list of applications whose schema is checked for sensitive data.
   * 
   * @param appList
   */
  public void setAppList(ArrayList<String> appList)
  {
    m_appList = appList;
  }
  
  /**
   * Method that adds the specified application to the list of applications whose schema is checked
   * for sensitive data.
   * 
   * @param appName
   */
  public void addApplication(String appName)
  {
      m_appList.add(appName);
  }
  
  /**
   * Method that returns the list of applications whose schema is checked for sensitive data.
   * 
   * @return Returns the list of applications.
   */
  public ArrayList<String> getAppList()
  {
    return(m_appList);
  }
  
  /**
   * Method that sets the map of sensitive type name and SensitiveTypeSearchPattern objects to be
   * used to identify sensitive columns.
   * 
   * @param sensitiveTypePatternMap Map of sensitive type name and SensitiveTypeSearchPattern objects
   */
  public void setSensitiveTypePatternsMap(LinkedHashMap<String, SensitiveTypeSearchPatterns> sensitiveTypePatternMap)
  {
    m_sensitiveTypePatternsMap = sensitiveTypePatternMap;
  }
  
  /**
   * Method that adds the specified sensitive type name and the corresponding SensitiveTypeSearchPattern
   * object to be used to identify the sensitive columns.
   * 
   * @param sensitiveTypeName SensitiveTypeSearchPattern name
   * @param sensitiveTypePattern Corresponding pattern to be used for identifying sensitive columns.
   */
  public void addSensitiveTypePattern(String sensitiveTypeName, SensitiveTypeSearchPatterns sensitiveTypePattern)
  {
    m_sensitiveTypePatternsMap.put(sensitiveTypeName, sensitiveTypePattern);
  }
  
  /**
   * Method that returns the map of sensitive type name and the corresponding SensitiveTypeSearchPattern
   * object to be used to identify the sensitive columns.
   * 
   * @return Returns the map of sensitive type name and the corresponding SensitiveTypeSearchPattern object.
   */
  public LinkedHashMap<String, SensitiveTypeSearchPatterns> getSensitiveTypePatternsMap()
  {
    return(m_sensitiveTypePatternsMap);
  }
  
  /**
   * Method that converts the SensitiveDiscoveryInput bean to the encoded string that will be
   * passed to the schema discovery for detecting sensitive columns in the list of applications
   * present in the input criteria.
   * 
   * @param inputBean SensitiveDiscoveryInput bean containing information for typenames and 
   * corresponding SensitiveTypeSearchPatterns bean objects, and the list of applications to be 
   * searched for sensitive columns.
   * @return The encoded string as expected by the sensitive data discovery API.
   */
  public static String convertBeanToEncodedString(SensitiveDiscoveryInput inputBean)
  {
    // A null bean yields null rather than an empty string, so callers must handle both null and a
    // non-empty result.
    if (inputBean == null)
      return(null);
    
    StringBuffer encodedStrBuf = new StringBuffer();
    ArrayList<String> appList = inputBean.getAppList();
    // With no applications nothing is encoded, even if type patterns exist, and null is returned.
    if(appList.size() > 0)
    {
        // Applications are joined with commas and no trailing separator, e.g. ["HR","FIN"] gives
        // "HR,FIN".
        encodedStrBuf.append(appList.get(0));
        for(int i=1; i<appList.size(); i++)
        {
            encodedStrBuf.append(",");
            encodedStrBuf.append(appList.get(i));
        }
        LinkedHashMap<String, SensitiveTypeSearchPatterns> typesMap = inputBean.getSensitiveTypePatternsMap();
        // The key array follows the insertion order of the LinkedHashMap, so types are encoded in
        // the order they were added.
        String[] types = typesMap.keySet().toArray(new String[typesMap.size()]);
        for(int i=0; i<types.length; i++)
        {
            // Each type starts with a backquote, and its six fields are separated by single
            // quotes, e.g. "`SSN'name'comment'data'100'Y". A null field is appended as the text
            // "null", and a value that itself holds a backquote or single quote breaks the layout.
            encodedStrBuf.append("`");
            SensitiveTypeSearchPatterns searchPattern = typesMap.get(types[i]);
            encodedStrBuf.append(types[i]);
            encodedStrBuf.append("'");
            encodedStrBuf.append(searchPattern.getColName());
            encodedStrBuf.append("'");
            encodedStrBuf.append(searchPattern.getColComment());
            encodedStrBuf.append("'");
            encodedStrBuf.append(searchPattern.getColData());
            encodedStrBuf.append("'");
            encodedStrBuf.append(searchPattern.getDataSampleSize());
            encodedStrBuf.append("'");
            encodedStrBuf.append(searchPattern.getAndResults());
        }
        return(encodedStrBuf.toString());
    }
    return(null);
  }
  
  /**
   * Builds the bean from a string of the form "app1,app2;typeId:sampleSize;...", looking up
   * each sensitive type's patterns in the repository.
   */
  public static SensitiveDiscoveryInput convertEncodedStringToBean(Connection conn, String inputStr) throws SQLException, InterruptedException
  {
    // The input is ';'-separated. The first token is the comma-separated application list, and
    // each later token is "typeId" or "typeId:sampleSize".
    if (inputStr == null)
      return(null);
    
    SensitiveDiscoveryInput bean = new SensitiveDiscoveryInput();
    StringTokenizer strTok = new StringTokenizer(inputStr, ";");
    // The first token is always taken as the application list, so a string that starts with a type
    // entry loses that entry.
    if(strTok.hasMoreTokens())
    {
        String appList = strTok.nextToken();
        StringTokenizer appTok = new StringTokenizer(appList, ",");
        while(appTok.hasMoreTokens())
        {
            bean.addApplication(appTok.nextToken());
        }
    }
    while (strTok.hasMoreTokens())
    {
        String typeId = null;
        String sampleSize = null;
        StringTokenizer typeTok = null;
        String type = strTok.nextToken();
        // With no ':' part, sampleSize stays null and is stored as null on the patterns.
        if(type != null)
        {
            typeTok = new StringTokenizer(type, ":");
            if(typeTok.hasMoreTokens())
            {
                typeId = typeTok.nextToken();
                if(typeTok.hasMoreTokens())
                    sampleSize = typeTok.nextToken();
            }
        }

        SensitiveTypeSearchPatterns patterns = bean.new SensitiveTypeSearchPatterns();
        if(typeId != null)
        {
            // The lookup result is read by position. Index 0 is the name, 4 the operator, and 5 to
            // 7 the column name, comment and data patterns, so the array must hold at least eight
            // entries.
            String[] typeDetail = ADMUtils.getSensitiveTypeDetails(conn, typeId);
            String typeName = typeDetail[0];
            String colName = typeDetail[5];
            patterns.setColName(colName);
            String colComment = typeDetail[6];
            patterns.setColComment(colComment);
            String colData = typeDetail[7];
            patterns.setColData(colData);
            patterns.setDataSampleSize(sampleSize);
            // An operator of "0" maps to "N"; any other value maps to "Y". This agrees with
            // SensitiveTypeBean.getOperatorId, where OR has ordinal 0.
            String operator = (typeDetail[4].equals("0")) ? "N" : "Y";
            patterns.setAndResults(operator);
            // Entries are keyed by type name, so two ids that resolve to the same name leave only
            // the later patterns. The first insertion position is kept.
            bean.addSensitiveTypePattern(typeName, patterns);
        }
    }
    return(bean);
   
  }
   /*==========================================================================
    SensitiveTypeSearchPatterns  -  class for sensitive type search patterns
   ==========================================================================*/
  /**
   * This class represents a collection of different regular expression pattern which can be
   * matched against the comment attached to a column in a table, the name of the column and/or
   * the data present in the column.  These regular expression patterns are used to identify
   * sensitive column in a table.
   * 
   */
  public class SensitiveTypeSearchPatterns
  {
    private String m_colName = null;
    private String m_colComment = null;
    private String m_colData = null;
    private String m_dataSampleSize = null;
    /**
     * "N" is the default, so a pattern object without an explicit setting is encoded with "N" as
     * its last field.
     */
    private String m_andResults = "N";
    
    /**
     * Method that sets the Sample Size to be used to sample data from the column to identify sensitive column.
     * @param dataSampleSize Sample size
     */
    public void setDataSampleSize(String dataSampleSize)
    {
      m_dataSampleSize = dataSampleSize;
    }
    
    /**
     * Method that returns the Sample Size to be used to sample data from the column to identify sensitive column.
     * @return returns the sample size.
     */
    public String getDataSampleSize()
    {
      return(m_dataSampleSize);
    }
    
    /**
     * Method that sets the column name regular expression pattern to be used to identify sensitive columns.
     * @param colName Regular expression to match the column name
     */
    public void setColName(String colName)
    {
      m_colName = colName;
    }
    
    /**
     * Method that returns the column name regular expression pattern to be used to identify sensitive columns.
     * @return regular expression to match the column name
     */
    public String getColName()
    {
      return(m_colName);
    }

    /**
     * Method that sets the column comment regular expression pattern to be used to identify sensitive columns.
     * @param colComment regular expression to match the column comment
     */
    public void setColComment(String colComment)
    {
      this.m_colComment = colComment;
    }

    /**
     * Method that returns the column comment regular expression pattern to be used to identify sensitive columns.
     * @return regular expression to match the column comment
     */
    public String getColComment()
    {
      return(m_colComment);
    }

    /**
     * Method that sets regular expression to match the data present in the column.
     * @param colData regular expression to match the column data
     */
    public void setColData(String colData)
    {
      m_colData = colData;
    }

    /**
     * Method that returns the regular expression used to match the data present in the column.
     * @return Regular expression to match the column data.
     */
    public String getColData()
    {
      return(m_colData);
    }
    
    /**
     * Method that sets the And operator between the search criteria provided.
     * @param andResults And operator between the search criteria
     */
    public void setAndResults(String andResults)
    {
      m_andResults = andResults;
    }
    
    /**
     * Method that gets the And operator between the search criteria provided.
     * @return And operator between the search criteria
     */
    public String getAndResults()
    {
      return(m_andResults);
    }
  }

}
