/*
 * Carries the scanner's input settings and builds them from a request parameter map.
 * convertParamsToBean reads string parameters and asks the repository connection for sensitive
 * type details, signature text and protection names. It may also query the target connection for
 * schemas, then fills one bean through its setters. Whether ddrmId is set decides the mode: with
 * it the scan is application based and customParam1 lists applications; without it customParam1
 * holds include and exclude schema filters. The nested pattern type needs an enclosing instance,
 * so each pattern is created from the bean it is added to.
 */
package oracle.sysman.db.sensitivedbs.pojo.beans;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;

import oracle.sysman.db.appdatamodels.pojo.util.ADMUtils;
import oracle.sysman.db.sensitivedbs.pojo.util.ScannerUtils;

/**
   This class provides a data container for the DDRM scanner parameters.
*/

public class ScannerInputBean
{
    /**
     * Null marks a schema-based scan; isAppBased and toString both branch on this field.
     */
    private String m_ddrmId     = null; // ADM Id
    private String m_appSuite   = null;
    /**
     * Holds application names in app-based mode and schema names otherwise; it starts empty, so
     * toString and addAppList work before any setter is called.
     */
    private ArrayList<String> m_appList = new ArrayList<String>();
    
    // KEY:   SENSITIVE TYPE NAME
    // VALUE: SENSITIVE TYPE PATTERN OBJECT
    private LinkedHashMap<String, SensitiveTypePattern> m_sensitiveTypes = new LinkedHashMap<String, SensitiveTypePattern>();
 
    // Embedded text for the application signatures
    private String m_appSuiteSignatures = null;
    
    /**
     * Comma-joined protection names built by convertParamsToBean, each followed by a comma, for
     * example "A,B,"; null when no protection ids were given.
     */
    private String m_protections = null;

    /**
     * Raw include and exclude schema filters, stored untrimmed and set only when customParam1
     * contains exactly one colon.
     */
    private String m_includeSchemas = null;
    private String m_excludeSchemas = null;

    /**
     * Include and exclude table filters taken from the two halves of customParam2; they stay null
     * if it is absent or is not exactly one colon-separated pair.
     */
    private String m_includeTables   = null;
    private String m_excludeTables   = null;
    
    /**
     * Sample size kept as the unparsed sensTypes2 string.
     */
    private String m_dataSample     = null;
    
    private boolean m_scanEmptyTabs = false;
    
     public ScannerInputBean(){}   

     /**
      * Builds a multi-line summary whose header depends on the mode; unset strings print as
      * "null". Each application or schema and each sensitive type name is followed by ", ", so the
      * last one keeps a trailing separator. Types appear in insertion order because the map is a
      * LinkedHashMap.
      */
     @Override
     public String toString()
     {
        StringBuffer buff = new StringBuffer();
        if (m_ddrmId != null) 
        {
            buff.append("\nADM Id: " + m_ddrmId);
            buff.append("\nList of Applications: ");
        }
        else
        {
            buff.append("\nInclude Schemas: " + m_includeSchemas);
            buff.append("\nExclude Schemas: " + m_excludeSchemas);
            buff.append("\nList of schemas: ");
        }
        for (String app : m_appList)
        {
            buff.append(app + ", ");
        }
        buff.append("\nSensitive Types: \n");
        for (String sensType : m_sensitiveTypes.keySet())
        {
            buff.append(sensType + ", ");
        }
        buff.append("\nApp Signatures: \n" + m_appSuiteSignatures);
        buff.append("\nData Protections: \n" + m_protections);
        buff.append("\nInclude Tables: " + m_includeTables);
        buff.append("\nExclude Tables: " + m_excludeTables);
        buff.append("\nData Sample Size: " + m_dataSample);
        buff.append("\nScan empty tables: " + m_scanEmptyTabs);
        return buff.toString();
     }

    public void setDdrmId(String ddrmId)
    {
        m_ddrmId = ddrmId;
    }

    public String getDdrmId()
    {
        return m_ddrmId;
    }  

    public void setAppList(ArrayList<String> appList)
    {
        m_appList = appList;
    }

    public void addAppList(String app)
    {
        m_appList.add(app);
    }

    public ArrayList<String> getAppList()
    {
        return m_appList;
    }  
    
    /**
     * Putting a name that is already present replaces its pattern but keeps the name's original
     * position in iteration order.
     */
    public void addSensitiveTypes(String sensType, SensitiveTypePattern pattern)
    {
        m_sensitiveTypes.put(sensType,pattern);
    }

    public void setSensitiveTypes(LinkedHashMap<String, SensitiveTypePattern> sensitiveTypes)
    {
        m_sensitiveTypes = sensitiveTypes;
    }

    public LinkedHashMap<String, SensitiveTypePattern> getSensitiveTypes()
    {
        return m_sensitiveTypes;
    }  
    
    public void setAppSuiteSignatures(String appSuiteSignatures)
    {
        m_appSuiteSignatures = appSuiteSignatures;
    }    
    
    public String getAppSuiteSignatures()
    {
        return m_appSuiteSignatures;
    }
    
    public void setProtections(String protections)
    {
        m_protections = protections;
    }    
    
    public String getProtections()
    {
        return m_protections;
    }    
    
    /**
     * True whenever ddrmId is non-null; the value itself is not examined.
     */
    public boolean isAppBased()
    {
        return m_ddrmId != null;
    }

    public void setIncludeTables(String includeTables)
    {
        m_includeTables = includeTables;
    }    
    
    public String getIncludeTables()
    {
        return m_includeTables;
    }
    
    public void setExcludeTables(String excludeTables)
    {
        m_excludeTables = excludeTables;
    }    
    
    public String getExcludeTables()
    {
        return m_excludeTables;
    }    
    
    public void setScanEmptyTabs(boolean scanEmptyTabs)
    {
        m_scanEmptyTabs = scanEmptyTabs;
    }    
    
    public boolean isScanEmptyTabs()
    {
        return m_scanEmptyTabs;
    }        
    
    public void setDataSample(String dataSample)
    {
        m_dataSample = dataSample;
    }    
    
    public String getDataSample()
    {
        return m_dataSample;
    }    
    
    public void setAppSuite(String appSuite)
    {
        m_appSuite = appSuite;
    }

    public String getAppSuite()
    {
        return m_appSuite;
    }
    
    public void setIncludeSchemas(String includeSchemas)
    {
        m_includeSchemas = includeSchemas;
    }

    public String getIncludeSchemas()
    {
        return m_includeSchemas;
    }        
    
    public void setExcludeSchemas(String excludeSchemas)
    {
        m_excludeSchemas = excludeSchemas;
    }

    public String getExcludeSchemas()
    {
        return m_excludeSchemas;
    }        
        
    /**
     * Inner, non-static class, so each instance is tied to an enclosing ScannerInputBean and is
     * created as bean.new SensitiveTypePattern(). It holds per-type match settings as strings.
     * andResults defaults to "N", and convertParamsToBean sets it to "Y" or "N".
     */
    public class SensitiveTypePattern
    {
        
        private String m_colName = null;
        private String m_colComment = null;
        private String m_colData = null;
        private String m_dataSampleSize = null;
        private String m_andResults = "N";
        
        public void setColName(String colName)
        {
            m_colName = colName;
        }
        public String getColName()
        {
            return m_colName;
        }
        public void setColComment(String colComment)
        {
            m_colComment = colComment;
        }
        public String getColComment()
        {
            return m_colComment;
        }
        public void setColData(String colData)
        {
            m_colData = colData;
        }
        public String getColData()
        {
            return m_colData;
        }
        public void setDataSampleSize(String dataSampleSize)
        {
            m_dataSampleSize = dataSampleSize;
        }
        public String getDataSampleSize()
        {
            return m_dataSampleSize;
        }
        public void setAndResults(String andResults)
        {
            m_andResults = andResults;
        }
        public String getAndResults()
        {
            return m_andResults;
        }
    }    
        
////////////////////////////////////////////////////////////////////////////////////////
// UTILITY FUNCTIONS
// 
////////////////////////////////////////////////////////////////////////////////////////

    public static ScannerInputBean convertParamsToBean(Connection reposConn, Connection targetConn, HashMap params)
    throws SQLException, InterruptedException
    {

        ScannerInputBean bean = new ScannerInputBean();

        // Each value is cast to String, so a non-string entry throws ClassCastException; an absent
        // key gives null.
        String sensTypes1 = (String)params.get("sensTypes1");    // List of IDs.  Separated by ","
        String sensTypes2 = (String)params.get("sensTypes2");  
        String appSigs1 = (String)params.get("appSigs1");    // List of signature IDs.  Separated by ","
        String appSigs2 = (String)params.get("appSigs2");  
        String proTypes = (String)params.get("proTypes");    // List of IDs.  Separated by ","
        String ddrmId = (String)params.get("ddrmId");    // ADM Id.  Null if not application based.
        String appSuite = (String)params.get("appSuite");
        String customParam1 = (String)params.get("customParam1");  // Applications, or include:exclude schemas
        String customParam2 = (String)params.get("customParam2");  
        
        /////// ADM VALUES ///////

        // SET UP THE APPLICATIONS
        bean.setDdrmId(ddrmId);
        bean.setAppSuite(appSuite);
        // customParam1 is split without a null check, so it must be present in either mode.
        // Splitting with limit -1 keeps empty trailing entries: "AR,GL," gives three apps, the
        // last one empty.
        if (bean.isAppBased())
        {
            // APPS
            String[] apps = customParam1.split(",",-1);
            bean.setAppList(new ArrayList<String>(Arrays.asList(apps)));
        }
        else
        {
            // SCHEMAS
            ArrayList<String> schemas = new ArrayList<String>();
            // Only a value with exactly one colon is used. "HR:TEMP" sets include "HR" and exclude
            // "TEMP" and loads the matching schemas from the target. "HR" or "A:B:C" leaves the
            // filters null and the app list empty. The halves are trimmed only for the query, not
            // when stored.
            String[] sch = customParam1.split(":",-1);
            if (sch.length == 2)
            {
                bean.setIncludeSchemas(sch[0]);
                bean.setExcludeSchemas(sch[1]);
                schemas = ScannerUtils.getSchemasFromTarget(targetConn, sch[0].trim(),sch[1].trim());
                bean.setAppList(schemas);
            }
        }
        
        // SET UP THE TABLES
        if (customParam2 != null)
        {
            // Same one-colon rule as for schemas; ":X" gives an empty include filter and exclude
            // "X".
            String[] tabs = customParam2.split(":",-1);
            if (tabs.length == 2)
            {
                bean.setIncludeTables(tabs[0]);
                bean.setExcludeTables(tabs[1]);
            }
        }
        
        if (sensTypes1 != null)
        {
            // SENSITIVE TYPES
            String[] sensTypeIds = sensTypes1.split(",",-1);
            // Each id costs one repository lookup. The detail array must have at least eight
            // entries and a non-null element 4. Index 0 becomes the map key and indices 5 to 7
            // fill the pattern. Element 4 equal to "0" gives andResults "N", and anything else
            // gives "Y". An empty id left by a trailing comma is still looked up.
            for (String typeId : sensTypeIds)
            {
                SensitiveTypePattern patterns = bean.new SensitiveTypePattern();
                if (typeId != null)
                {
                    String[] typeDetail = ADMUtils.getSensitiveTypeDetails(reposConn,typeId);
                    String typeName = typeDetail[0];
                    String colName = typeDetail[5];
                    patterns.setColName(colName);
                    String colComment = typeDetail[6];
                    patterns.setColComment(colComment);
                    String colData = typeDetail[7];
                    patterns.setColData(colData);
                    String operator = typeDetail[4].equals("0") ? "N" : "Y";
                    patterns.setAndResults(operator);
                    // Two ids whose details share a name collapse into one entry that keeps the
                    // later pattern.
                    bean.addSensitiveTypes(typeName, patterns);
                }
            }
        }
        
        // DATA SAMPLE SIZE
        bean.setDataSample(sensTypes2);
        
        // APP SCAN INFO 
        if (appSigs1 != null)
        {
            // Signature texts are fetched one per id and each is followed by a newline, so ids 1,2
            // give text1 + "\n" + text2 + "\n". The field stays null when appSigs1 is absent.
            String[] appSigIds = appSigs1.split(",",-1);
            StringBuffer appSigBuf = new StringBuffer();
            for (String sigId : appSigIds)
            {
                String txt = ScannerUtils.getAppSigText(reposConn,sigId);
                appSigBuf.append(txt + "\n");
            }     
            bean.setAppSuiteSignatures(appSigBuf.toString());
        }
            
        // Calling equals on the literal makes a missing appSigs2 count as false; only exactly "Y"
        // turns on scanning of empty tables.
        bean.setScanEmptyTabs("Y".equals(appSigs2));
            
        // DATA PROTECTION TYPES
        if (proTypes != null)
        {
            // Names are looked up per id and each is followed by a comma, so ids 3,7 give name3 +
            // "," + name7 + ",", trailing comma included.
            String[] proTypeIds = proTypes.split(",",-1);
            StringBuffer proTypeBuf = new StringBuffer();
            for (String id : proTypeIds)
            {
                String name = ScannerUtils.getProtectionName(reposConn,id);
                proTypeBuf.append(name + ",");
            }       
            bean.setProtections(proTypeBuf.toString());
        }
                    
        return bean;
    }

}
