/*
 * Loads published SPEC benchmark results from a CSV stream into a list of per-system records, and
 * supplies localized SPEC display strings read from the emct_source_type_param_values table.
 * parseCSV reads the header to learn the column order and a metric name, and checks that the
 * required columns are present. It then splits each data row with quote handling, fills one
 * SPECParameters per row, and keeps only rows not already held, numbering them in order. The
 * instance keeps that list, the metric name and the first row's benchmark, so those getters are
 * meaningful only after parseCSV. The static methods use no instance state: they query display
 * names and the library update date through the security context's connection and build
 * resource-bundle messages.
 */
package oracle.sysman.cat.common.model.utility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.regex.PatternSyntaxException;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class SPECUtility
{
    /**
     * Internal parameter names used as the parameter key when querying display names in
     * getMetricDisplayName.
     */
    public static final String BENCHMARK_INTERNAL_NAME_SPEC_RATE         = "spec_rate_metric_name";
    public static final String BENCHMARK_INTERNAL_NAME_SPEC_JBB          = "spec_jbb_metric_name";
    public static final String BENCHMARK_INTERNAL_NAME_NONE              = "none";
    /**
     * Distinct rows in order of first appearance; getSpecArray hands out this same list, and
     * setSpecArray replaces it outright.
     */
    private ArrayList<SPECParameters> specArray = new ArrayList<SPECParameters>();
    private static Logger m_log = Logger.getLogger(SPECUtility.class);
    /**
     * Text cut from a header column matching Baseline(...); stays null when no header matches, and
     * the last match wins when several do.
     */
    private String specRateMetricName = null;
    /**
     * Value of the Benchmark column in the first data row only; later rows never change it.
     */
    private String benchmark;

    public SPECUtility()
    {}

    /**
     * Reads the stream as UTF-8. The first line must be the header and the following lines data
     * rows. Rows are appended to specArray, so a second call adds to the rows already held. A
     * missing required column throws an Exception with a localized message. A row whose cores or
     * chips are not integers in a cpu2017 file throws NumberFormatException.
     */
    public void parseCSV(InputStream is) throws IOException, Exception
    {
        BufferedReader din = new BufferedReader(new InputStreamReader(is,"UTF-8"));
        String line;
        ArrayList<String> order = new ArrayList<String>();
        String key;

        //Parse the comma separated value in the first line
        line = din.readLine();
        // The header is split on every comma with no quote handling, unlike the data rows below,
        // so a header name must not contain a comma.
        StringTokenizer st = new StringTokenizer(line, ",");
        while (st.hasMoreTokens()) {
            key = st.nextToken();
            // The stored column name is unquoted and trimmed, but the regex test below sees the
            // raw token, so only an unquoted header starting with Baseline sets the metric name.
            order.add(stripQuotes(key));
            try{
                // The metric name is the text starting 8 characters after the first opening
                // parenthesis, up to but not including the token's last character.
                if(key.matches("^Baseline(.*)$"))
                    specRateMetricName = key.substring(key.indexOf("(") + 8, key.length() - 1);
            }catch(Exception e) {
                m_log.incident(e.getMessage(), e);
                throw e;
            }
        }


        //check if the CSV file contains data for all the required parameters
        int i;
        Boolean hasBenchmark = false;
        Boolean sys = false;
        Boolean chip = false;
        Boolean base = false;
        Boolean pub = false;
        // Column names are matched case-insensitively, and a column with any other name simply
        // never sets a flag.
        for (i = 0; i < order.size(); i++)
        {
            if (order.get(i).equalsIgnoreCase("Benchmark"))
                hasBenchmark = true;
            else if (order.get(i).equalsIgnoreCase("System"))
                sys = true;
            else if (order.get(i).equalsIgnoreCase("Processor"))
                chip = true;
            else if (order.get(i).equalsIgnoreCase("Baseline") || order.get(i).equalsIgnoreCase("BOPS"))
                base = true;
            else if (order.get(i).equalsIgnoreCase("Published"))
                pub = true;
        }

        // Required columns are Benchmark, System, Processor, Published, and either Baseline or
        // BOPS. Optional columns that are absent leave their fields null, and the getters map many
        // of those nulls to defaults.
        if (!(hasBenchmark && sys && chip && base && pub)) {
            Exception e=new Exception(getFormattedMsg("MISSING_DATA_IN_CSV_FILE", null));
            m_log.incident(e.getMessage(), e);
            throw e;
        }

        line = din.readLine();
        int spec_id = 1;
        // The file type is decided once, from the text of the first data row, and applies to every
        // later row.
        Boolean isSPECjbb = line.indexOf("SPECjbb") != -1;
        Boolean isSPEC2017 = line.indexOf("cpu2017") != -1;
        Boolean firstLine = true;

        while (line != null)
        {
            SPECParameters tempSPEC = new SPECParameters();
            // One slot per header column plus one. Slots past the header count are never read by
            // the column loop, and a short row leaves its trailing slots null, so those setters
            // receive null.
            String[] tokens = new String[order.size()+1];

            String s = "";
            Boolean ignoreComma=false;
            //now split the tokens
            int c = 0;
            // Splits on commas outside double quotes; quote characters are dropped and values are
            // not trimmed. Example: a,"b,c",,d yields "a", "b,c", "" and "d" — the quoted comma is
            // kept and the empty field between two commas becomes "".
            for(int a = 0 ;a < (line.length()); a++)
            {
                //if the line contains a comma, that signifies a token boundry (in some cases token might be "" giving an extra comma)
                if(!ignoreComma && line.charAt(a)==',')
                {
                   tokens[c++]=s;
                   s="";
                }
                else if(line.charAt(a)== '"')//ignore commas inside quotes
                {
                   // Each quote toggles quoted mode, so a doubled quote inside a value just
                   // toggles twice and adds nothing.
                   if(ignoreComma==false)
                      ignoreComma=true;
                   else
                      ignoreComma=false;
                }
                else
                {
                    //append the char to the token
                    s += line.charAt(a);
                }

            }
            // The text after the last comma has no terminating comma, so it is stored here as the
            // final token.
            tokens[c]=s;


            for (i = 0; i < order.size(); i++)
            {
                key = tokens[i];
                // The id is the count of distinct rows kept so far plus one. A duplicate row does
                // not advance it, so ids stay consecutive.
                tempSPEC.setSpec_rate_id(String.valueOf(spec_id));
                tempSPEC.setData_source_id("4");

                // Each column is matched against the header names in turn. For SPECjbb files, some
                // alternative header names (Company, CPU Speed, 1st Cache, 2nd Cache) map to the
                // same fields as the SPEC rate names.
                if (order.get(i).equalsIgnoreCase("Benchmark")) {
                    tempSPEC.setBenchmark(key);
                    if(firstLine){
                        benchmark = key;
                        firstLine = false;
                    }
                } else if (order.get(i).equalsIgnoreCase("Hardware Vendor") || (isSPECjbb && order.get(i).equalsIgnoreCase("Company")))
                    tempSPEC.setHardware_vendor(key);
                else if (order.get(i).equalsIgnoreCase("System"))
                    tempSPEC.setSystem_config(key);
                else if (order.get(i).equalsIgnoreCase("# Cores"))
                    tempSPEC.setCores(key);
                else if (order.get(i).equalsIgnoreCase("# Chips"))
                    tempSPEC.setChips(key);
                else if (order.get(i).equalsIgnoreCase("# Enabled Threads Per Core"))
                    tempSPEC.setThreads_per_core(key);
                else if (order.get(i).equalsIgnoreCase("Processor"))
                    tempSPEC.setProcessor(key);
                else if (order.get(i).equalsIgnoreCase("Processor MHz") || (isSPECjbb && order.get(i).equalsIgnoreCase("CPU Speed")))
                    tempSPEC.setProcessor_mhz(key);
                else if (order.get(i).equalsIgnoreCase("1st Level Cache") || (isSPECjbb && order.get(i).equalsIgnoreCase("1st Cache")))
                    tempSPEC.setFirst_level_cache(key);
                else if (order.get(i).equalsIgnoreCase("2nd Level Cache") || (isSPECjbb && order.get(i).equalsIgnoreCase("2nd Cache")))
                    tempSPEC.setSecond_level_cache(key);
                else if (order.get(i).equalsIgnoreCase("3rd Level Cache"))
                    tempSPEC.setThird_level_cache(key);
                else if (order.get(i).equalsIgnoreCase("Memory"))
                    tempSPEC.setMemory(key);
                else if (order.get(i).equalsIgnoreCase("Result"))
                    tempSPEC.setResults(key);
                else if (order.get(i).equalsIgnoreCase("Baseline"))
                {   
                    tempSPEC.setBaseline(key);
                }
                else if (order.get(i).equalsIgnoreCase("Published"))
                    tempSPEC.setPublished(key);
                // This block runs for every column, separately from the chain above. A BOPS column
                // therefore fills both the baseline and the BOPS field, which lets SPECjbb files
                // satisfy the Baseline-or-BOPS requirement.
                if(isSPECjbb)
                {
                    if (order.get(i).equalsIgnoreCase("BOPS"))
                    {   
                        tempSPEC.setBaseline(key);                        
                        tempSPEC.setBOPS(key);
                    }
                    else if (order.get(i).equalsIgnoreCase("BOPS per JVM"))
                        tempSPEC.setBOPSPerJVM(key);
                    else if (order.get(i).equalsIgnoreCase("JVM"))
                        tempSPEC.setJVM(key);
                    else if (order.get(i).equalsIgnoreCase("JVM instances"))
                        tempSPEC.setJVMInstances(key);
                }
            }
            // if the csv file contains SPECjbb csv files, then for convience we set threads per core to 1
            if(isSPECjbb)
            {
            	// These run after all columns are read, so they override any values the SPECjbb
            	// columns supplied. Forcing threads per core to 1 makes getNorm_cpu_threads equal
            	// the core count.
            	tempSPEC.setThreads_per_core("1");
            	tempSPEC.setProcessor_characteristics("None");
            	tempSPEC.setThird_level_cache("None");
            	tempSPEC.setResults("0");
            }

            if(isSPEC2017)
            {
            	tempSPEC.setProcessor_characteristics("None");
            	// Integer division of cores by chips, for example cores "16" and chips "2" give
            	// "8", while "12" and "5" give "2". Zero chips throws ArithmeticException.
            	tempSPEC.setCores_per_chip(String.valueOf(Integer.parseInt(tempSPEC.getCores())/Integer.parseInt(tempSPEC.getChips())));
            }

            boolean found=false;
            // Uses the SPECParameters.equals(SPECParameters) overload, which compares raw column
            // values only. The loop scans the whole list without stopping at a match.
            for(i = 0; i < specArray.size(); i++){
                try{
                    if (specArray.get(i).equals(tempSPEC))
                        found = true;
                }catch(Exception e) 
                {
                    m_log.incident(e.getMessage(), e);
                    throw e;
                }
            }

            if(found==false){
                // Only a new row is added and advances the id; a duplicate row is discarded.
                specArray.add(tempSPEC);
                spec_id++;
            }

            // The loop ends when readLine returns null at the end of the stream.
            line = din.readLine();
        }
    }

    /**
     * Keeps the text between the first and last double quote, then trims it; for example `
     * "Processor MHz" ` becomes `Processor MHz`. With fewer than two quotes the string is only
     * trimmed.
     */
    private String stripQuotes(String s)
    {
        String strippedStr = s;
        int q1 = strippedStr.indexOf("\"");
        int q2 = strippedStr.lastIndexOf("\"");

        if (q1 >= 0 && q2 > q1) {
            strippedStr = strippedStr.substring(q1 + 1, q2);
        }

        return strippedStr.trim();
    }
    
    public void setSpecArray(ArrayList<SPECParameters> specArray)
    {
        this.specArray=specArray;
    }
    
    public ArrayList<SPECParameters> getSpecArray()
    {
        return specArray;
    }

    public static String getSpec_metric()
    {
        return getMetricDisplayName(BENCHMARK_INTERNAL_NAME_SPEC_RATE);
    }

    public static String getDisplayNameNoneBenchmark()
    {
        return getMetricDisplayName(BENCHMARK_INTERNAL_NAME_NONE);
    }

    /**
     * Returns the parameter_value of the first row for this parameter in the spec source type, or
     * null when there is none. A null connection or any SQLException is logged and rethrown as
     * EMSystemException with the exception's message.
     */
    public static String getMetricDisplayName(String metric)
    {
        PreparedStatement paramValueQuery = null;
        ResultSet resultSet = null;
        String spec_metric = null;

        try{
            Connection conn = EMSecurityContext.getConnection();
            if (conn != null) {
                paramValueQuery = conn.prepareStatement("select parameter_value from emct_source_type_param_values where parameter=? and source_type='spec'");
                paramValueQuery.setString(1, metric);
                resultSet = paramValueQuery.executeQuery();
                if (resultSet.next()) {
                    spec_metric = resultSet.getString(1);
                    spec_metric = spec_metric.replace("<CAT_reserved>", "\u00ae");//\u00ae means R in circle
                }                
            } else {
                throw new SQLException(getFormattedMsg("COULD_NO_GET_CONNECTION", null));
            }
            
        }catch(SQLException e)
        {
            m_log.incident(e.getMessage(), e);
            LocalizedMessage lm = new LocalizedMessage(e.getMessage());
            throw new EMSystemException(MessageType.ERROR, lm, null);
        } finally {
            // Releases the statement and result set on every path. The connection came from the
            // security context and is not closed here.
            JDBCUtil.close(paramValueQuery, resultSet);
        }
        return spec_metric;
    }

    /**
     * The name that follows a SPEC value of a key part (the benchmark's internal name): a space and
     * the benchmark's display name; nothing when the benchmark has none.
     */
    public static String getKeyPartName(String keyPart)
    {
        // A null display name yields an empty string, so callers can append the result without a
        // null check.
        String name = getMetricDisplayName(keyPart);
        return name == null ? "" : " " + name;
    }

    public static String getSpec_jbb_metric()
    {
        return getMetricDisplayName(BENCHMARK_INTERNAL_NAME_SPEC_JBB);
    }


    /**
     * Reads the spec_rate_lib_last_update_date parameter, which must be stored as yyyy-MM-dd. It
     * is returned as a MEDIUM-style date in the client locale. Text that does not parse, a null
     * connection or an SQLException is logged and thrown as EMSystemException.
     */
    public static String getSpec_date()
    {
        PreparedStatement paramValueQuery;
        ResultSet resultSet;
        String spec_date = null;
        String retVal = null;
        try{
            Connection conn = EMSecurityContext.getConnection();
            if (conn != null)
            {
                paramValueQuery = conn
                                .prepareStatement("select parameter_value from emct_source_type_param_values where parameter=" +
                                                  "'spec_rate_lib_last_update_date' and source_type='spec'");
                resultSet = paramValueQuery.executeQuery();
                resultSet.next();
                spec_date = resultSet.getString(1);
                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                retVal = spec_date + "(in yyyy-MM-dd format)";
                try
                {
                    Date ret = formatter.parse(spec_date);
                    // Uses the client locale from NLSUtil, while getFormattedMsg uses the
                    // execution context locale.
                    DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, NLSUtil.getClientLocale());
                    retVal = df.format(ret);
                }
                catch (ParseException pe)
                {
                    m_log.incident(pe.getMessage(), pe);
                    LocalizedMessage lm = new LocalizedMessage(pe.getMessage());
                    throw new EMSystemException(MessageType.ERROR, lm, null);
                }
                paramValueQuery.close();
                resultSet.close();
            }
            else
            {
                throw new SQLException(getFormattedMsg("COULD_NO_GET_CONNECTION", null));
            }
        }catch(SQLException e)
        {
            m_log.incident(e.getMessage(), e);
            LocalizedMessage lm = new LocalizedMessage(e.getMessage());
            throw new EMSystemException(MessageType.ERROR, lm, null);
        }
        return retVal;
    }
        
    public static String getSpec_ack()
    {
        // Each call runs three separate queries: the update date, the rate metric display name and
        // the jbb metric display name. They become message arguments 0, 1 and 2 in that order.
        Object replacement[] = {getSpec_date(), getSpec_metric(), getSpec_jbb_metric()};
        return getFormattedMsg("SPEC_ACKNOWLEDGEMENT", replacement);
    }

    public static String getSpec_ack(String metric)
    {
        // Passes the same metric as both argument 1 and argument 2, so a single benchmark name
        // fills both metric positions of the message.
        Object replacement[] = {getSpec_date(), metric, metric};
        return getFormattedMsg("SPEC_ACKNOWLEDGEMENT", replacement);
    }

    /**
     * Looks up key in the CatCommonModelMsg bundle for the execution context's locale. With
     * replacements the pattern goes through MessageFormat, so its quoting and brace rules apply.
     * With null the bundle text is returned unchanged. A missing key throws
     * MissingResourceException.
     */
    public static String getFormattedMsg(String key, Object[] replacements)
    {
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.cat.common.model.CatCommonModelMsg", locale);

        if(replacements == null)
        {
            return rb.getString(key);
        }
        else
        {
            return MessageFormat.format(rb.getString(key), replacements);
        }
    }

    public String getSpecRateMetricName()
    {
        return specRateMetricName;
    }

    public String getBenchmark()
    {
        return benchmark;
    }

    /**
     * Inner class, so each instance belongs to an enclosing SPECUtility. It holds raw CSV text;
     * each getNorm_* getter recomputes its value from that text on every call. What a norm setter
     * stores is overwritten by the next get, except for norm_hardware_vendor, which its getter
     * also rewrites.
     */
    public class SPECParameters
    {
        private String  spec_rate_id;
        private String  data_source_id;
        private String  benchmark;
        private String  hardware_vendor;
        private String  system_config;
        private String  cores;
        private String  chips;
        private String  cores_per_chip;
        private String  threads_per_core;
        private String  processor;
        private String  processor_mhz;
        private String  processor_characteristics;
        private String  first_level_cache;
        private String  second_level_cache;
        private String  third_level_cache;
        private String  memory;
        private String  results;
        private String  baseline;
        private String  published;
        private String  norm_hardware_vendor;
        private String  norm_system;
        private String  norm_cpu_vendor;
        private String  norm_cpu_family;
        private String  norm_cpu_model;
        private String  norm_cpu_threads;
        private String  norm_1st_cache_mb;
        private String  norm_2nd_cache_mb;
        private String  norm_3rd_cache_mb;
        private String  norm_memory_gb;
        private String  spec_rate;
        private String  spec_rate_origin_flag;
        /**
         * Default returned by several getters when the raw value is null.
         */
        private static final String NONE = "None";
        // additional parameters for SPECjbb
        private String bops;
        private String  bops_per_jvm;
        private String  jvm;
        private String  jvm_instances;


        public SPECParameters()
        {
        }

        /**
         * Sets the raw columns only; the SPECjbb fields, spec_rate and the normalized fields stay
         * null until set or computed.
         */
        public SPECParameters(String spec_rate_id, String data_source_id, String benchmark, String hardware_vendor, 
                              String system_config, String cores, String chips, String cores_per_chip,
                              String threads_per_core, String processor, String processor_mhz,
                              String processor_characteristics, String first_level_cache, String second_level_cache,
                              String third_level_cache, String memory, String results, String baseline,
                              String published)
        {
            this.spec_rate_id = spec_rate_id;
            this.data_source_id = data_source_id;
            this.benchmark = benchmark;
            this.hardware_vendor = hardware_vendor;
            this.system_config = system_config;
            this.cores = cores;
            this.chips = chips;
            this.cores_per_chip = cores_per_chip;
            this.threads_per_core = threads_per_core;
            this.processor = processor;
            this.processor_mhz = processor_mhz;
            this.processor_characteristics = processor_characteristics;
            this.first_level_cache = first_level_cache;
            this.second_level_cache = second_level_cache;
            this.third_level_cache = third_level_cache;
            this.memory = memory;
            this.results = results;
            this.baseline = baseline;
            this.published = published;
        }

        public void setSpec_rate_id(String spec_rate_id)
        {
            this.spec_rate_id = spec_rate_id;
        }
        
        public String getSpec_rate_id()
        {
            return this.spec_rate_id;
        }

        public void setData_source_id(String data_source_id)
        {
            this.data_source_id = data_source_id;
        }
        
        public String getData_source_id()
        {
            return this.data_source_id;
        }

        public void setSpec_rate(String spec_rate)
        {
            this.spec_rate = spec_rate;
        }
        
        public String getSpec_rate()
        {
            return this.spec_rate;
        }

        public void setBenchmark(String benchmark)
        {
            this.benchmark = benchmark;
        }
        
        public String getBenchmark()
        {
            return this.benchmark;
        }

        public void setProcessor_characteristics(String processor_characteristics)
        {
        	// An empty value is stored as the text "NULL", while a null field is reported as
        	// "None" by the getter.
        	if(processor_characteristics.length()==0){
        		processor_characteristics = "NULL";
        	}
            this.processor_characteristics = processor_characteristics;
        }
        
        public String getProcessor_characteristics()
        {
            return this.processor_characteristics != null ? this.processor_characteristics : NONE;
        }

        public void setBaseline(String baseline)
        {
            this.baseline = baseline;
        }
        
        public String getBaseline()
        {
            return this.baseline;
        }

        public void setPublished(String published)
        {
            this.published = published;
        }
        
        public String getPublished()
        {
            return this.published;
        }

        public void setHardware_vendor(String hardware_vendor)
        {
            this.hardware_vendor = hardware_vendor;
        }
        
        public String getHardware_vendor()
        {
            return this.hardware_vendor;
        }

        public void setSystem_config(String system_config)
        {
            this.system_config=system_config;
        }
        
        public String getSystem_config()
        {
            return this.system_config;
        }
        
        public void setCores(String cores)
        {
        	this.cores=cores;
        }
        
        public String getCores()
        {
        	return this.cores;
        }
        
        public void setChips(String chips)
        {
        	this.chips=chips;
        }
        
        public String getChips()
        {
        	return this.chips;
        }
        
        public void setCores_per_chip(String cores_per_chip)
        {
        	this.cores_per_chip = cores_per_chip;
        }
        
        public String getCores_per_chip()
        {
        	return this.cores_per_chip;
        }

        public void setThreads_per_core(String threads_per_core)
        {
        	this.threads_per_core = threads_per_core;
        }
        
        public String getThreads_per_core()
        {
        	return this.threads_per_core;
        }

        public void setProcessor(String processor)
        {
        	this.processor = processor;
        }
        
        public String getProcessor()
        {
            return this.processor;
        }

        public void setProcessor_mhz(String processor_mhz)
        {
        	this.processor_mhz = processor_mhz;
        }
        
        public String getProcessor_mhz()
        {
        	return this.processor_mhz;
        }

        public void setFirst_level_cache(String first_level_cache)
        {
        	this.first_level_cache = first_level_cache;
        }
        
        public String getFirst_level_cache()
        {
            return this.first_level_cache != null ? this.first_level_cache : NONE;
        }
        
        public void setSecond_level_cache(String second_level_cache)
        {
        	this.second_level_cache = second_level_cache;
        }
        
        public String getSecond_level_cache()
        {
            return this.second_level_cache != null ? this.second_level_cache : NONE;
        }

        public void setResults(String results)
        {
            this.results=results;
        }
        
        public String getResults()
        {
            // A row without a Result column reads as "0".
            return this.results != null ? this.results : "0";
        }

        public void setNorm_hardware_vendor(String norm_hardware_vendor)
        {
            this.norm_hardware_vendor=norm_hardware_vendor;
        }
        
        public String getNorm_hardware_vendor()
        {
            // The first space-separated word of the vendor, for example "Acme Systems Inc" gives
            // "Acme". A null vendor throws NullPointerException.
            String[] s = hardware_vendor.split(" ");
            norm_hardware_vendor = s[0];
            
            return norm_hardware_vendor;
        }

        public void setNorm_system(String norm_system)
        {
            this.norm_system = norm_system;
        }
        
        public String getNorm_system()
        {
            // The first two words of the system name, for example "Model X 200" gives "Model X". A
            // one-word name keeps a trailing space: "Server" gives "Server ".
            String [] s=system_config.split(" ");
            norm_system=s[0]+" "+ (s.length>1 ? s[1] :  "");
            
            return norm_system;
        }

        public void setNorm_cpu_vendor(String norm_cpu_vendor)
        {
            this.norm_cpu_vendor = norm_cpu_vendor;
        }
        
        public String getNorm_cpu_vendor()
        {
            String cpuName = processor;
            
            // The patterns are tried in order and the first match wins, so a name containing two
            // vendor words gets the earlier one. Only the three case spellings listed in each
            // pattern are recognized; any other spelling or name falls through to the full
            // processor string.
            if(cpuName.matches(".*(Intel|intel|INTEL).*"))
                norm_cpu_vendor = "Intel";
            else if(cpuName.matches(".*(POWER|Power|power).*"))
                norm_cpu_vendor="IBM";
            else if(cpuName.matches(".*(SPARC|sparc|Sparc).*"))
                norm_cpu_vendor="Sun";
            else if(cpuName.matches(".*(AMD|Amd|amd).*"))
                norm_cpu_vendor="AMD";
            else
                norm_cpu_vendor=cpuName;
            
            return norm_cpu_vendor;
        }

        public void setNorm_cpu_family(String norm_cpu_family)
        {
            this.norm_cpu_family = norm_cpu_family;
        }
        
        public String getNorm_cpu_family()
        {
            String cpuName = processor;

            try
            {
                // Vendor and model are used as regular expressions. When no vendor pattern
                // matched, the vendor is the whole processor name and removing it leaves an empty
                // string. An empty model removes nothing. Spaces left behind are not trimmed.
                cpuName = cpuName.replaceAll(getNorm_cpu_vendor(), "");
                cpuName = cpuName.replaceAll(getNorm_cpu_model(), "");
            }
            catch(PatternSyntaxException pse)
            {   
                // Text that is not a valid regex leaves whatever stripping succeeded before the
                // exception, and that partial result is returned.
                if(m_log.isFineEnabled()) {
                    m_log.fine("getNorm_cpu_family PatternSyntaxException: cpuName: " + cpuName + " NormCPUVendor: "
                               + getNorm_cpu_vendor() + " NormCPUModel: " + getNorm_cpu_model());
                }
            }

            norm_cpu_family= cpuName;
            
            return norm_cpu_family;
        }

        public void setNorm_cpu_model(String norm_cpu_model)
        {
            this.norm_cpu_model = norm_cpu_model;
        }

        public String getNorm_cpu_model()
        {
            String cpuName=processor;
            // The last space-separated word, for example "Alpha Beta 9000" gives "9000". A
            // one-word processor gives "" because the word equals the whole name.
            String [] s=cpuName.split(" ");
            //Norm_cpu_model is the last word of the processor name
            norm_cpu_model=s[s.length-1];

            if(norm_cpu_model.equalsIgnoreCase(processor))
                norm_cpu_model="";

            return norm_cpu_model;
        }

        public void setNorm_cpu_threads(String norm_cpu_threads)
        {
            this.norm_cpu_threads = norm_cpu_threads;
        }
        
        public String getNorm_cpu_threads()
        {
            // Total threads are threads per core times cores, for example "2" and "16" give "32".
            // A null or non-numeric value throws NumberFormatException.
            norm_cpu_threads = String.valueOf(Integer.parseInt(threads_per_core) * Integer.parseInt(cores));

            return norm_cpu_threads;
        }

        public void setNorm_1st_cache_mb(String norm_1st_cache_mb)
        {
            this.norm_1st_cache_mb = norm_1st_cache_mb;
        }
        
        public String getNorm_1st_cache_mb()
        {
            norm_1st_cache_mb="0";

            // Only split level-one values of the form "N KB I + N KB D on chip..." are converted;
            // anything else, or null, yields "0". The sum is in MB; for example "32 KB I + 48 KB D
            // on chip per core" gives 32/1024 + 48/1024 = "0.078125".
            if(first_level_cache != null && first_level_cache.matches("[0-9]+ KB I (\\+) [0-9]+ KB D on chip.*"))
            {
                StringTokenizer temp = new StringTokenizer(first_level_cache, " ");
                String first = temp.nextToken();
                Double one = Double.parseDouble(first);
                String second = temp.nextToken();
        
                if(second.equals("KB"))
                    one = one/1024.0;
        
                String third = temp.nextToken();
        		
                if(third.equals("I+D"))
                    return one.toString();
        
                // Skips the "+" token between the instruction and data sizes.
                temp.nextToken();
                String fifth = temp.nextToken();
                Double two = Double.parseDouble(fifth);
                String sixth = temp.nextToken();
        
                if(sixth.equals("KB"))
                    two = two / 1024.0;
        
                Double result = one+two; // first_level_cache with value i.e (first value + second value) in MB
                norm_1st_cache_mb = result.toString();
            }
        
            return norm_1st_cache_mb;
        }

        public void setNorm_2nd_cache_mb(String norm_2nd_cache_mb)
        {
            this.norm_2nd_cache_mb = norm_2nd_cache_mb;
        }
        
        public String getNorm_2nd_cache_mb()
        {
            norm_2nd_cache_mb="0";

            // Converts "N KB|MB I+D on chip..." to MB, and any other format or null gives "0". For
            // example "512 KB I+D on chip per core" gives "0.5", and "2 MB I+D on chip per chip"
            // gives "2.0" because Double.toString keeps a decimal.
            if (second_level_cache != null && second_level_cache.trim().matches("[0-9]+ (KB|MB) I(\\+)D on chip.*"))
            {
                StringTokenizer temp = new StringTokenizer(second_level_cache, " ");
                String first = temp.nextToken(); //get the first token i - value of cache (308 MB)
                Double result = Double.parseDouble(first);
        
                String second = temp.nextToken();
        
                if(second.equals("MB"))
                    norm_2nd_cache_mb = result.toString();
                else if(second.equals("KB"))
                    norm_2nd_cache_mb = String.valueOf(result.doubleValue()/1024.0);
            }
            
            return norm_2nd_cache_mb;
        }

        public void setSpec_rate_origin_flag(String spec_rate_origin_flag)
        {
            this.spec_rate_origin_flag=spec_rate_origin_flag;
        }
        
        public String getSpec_rate_origin_flag()
        {
            // Always returns "0" and overwrites whatever the setter stored.
            spec_rate_origin_flag="0";

            return spec_rate_origin_flag;
        }

        /**
         * An overload of equals, not an override of Object.equals, so collections ignore it;
         * parseCSV calls it directly. Benchmark, system, processor, baseline and published are
         * called on p's values, so p must have them non-null. The other fields go through
         * safeEquals. Ids, data source, normalized values and the SPECjbb fields are not compared,
         * so rows differing only there count as duplicates.
         */
        public boolean equals(SPECParameters p)
        {
            return (p.benchmark                     .equals(this.benchmark)                   
                 && safeEquals(p.hardware_vendor, this.hardware_vendor)
                 && p.system_config         .equals(this.system_config)
                 && safeEquals(p.cores, this.cores)
                 && safeEquals(p.chips, this.chips)
                 && safeEquals(p.cores_per_chip, this.cores_per_chip)
                 && safeEquals(p.threads_per_core, this.threads_per_core)
                 && p.processor             .equals(this.processor) 
                 && safeEquals(p.processor_mhz, this.processor_mhz)
                 && safeEquals(p.processor_characteristics, this.processor_characteristics)
                 && safeEquals(p.first_level_cache, this.first_level_cache)
                 && safeEquals(p.second_level_cache, this.second_level_cache)
                 && safeEquals(p.third_level_cache, this.third_level_cache)
                 && safeEquals(p.memory, this.memory) 
                 && safeEquals(p.results, this.results)
                 && p.baseline              .equals(this.baseline)
                 && p.published             .equals(this.published));                    
        }
        /**
         * Two nulls count as equal; one null and one value do not.
         */
        private boolean safeEquals(String s1, String s2){
            if(s1 == null && s2 == null){
                return true;
            }else if(s1 == null || s2 == null){
                return false;
            }else{
                return s1.equals(s2);
            }
        }

        public void setThird_level_cache(String third_level_cache)
        {
            this.third_level_cache=third_level_cache;
        }
        
        public String getThird_level_cache()
        {
            return this.third_level_cache != null ? this.third_level_cache : NONE;
        }

        public void setMemory(String memory)
        {
            this.memory=memory;
        }
        
        public String getMemory()
        {
            return this.memory != null ? this.memory : NONE;
        }

        public void setNorm_3rd_cache_mb(String norm_3rd_cache_mb)
        {
            this.norm_3rd_cache_mb=norm_3rd_cache_mb;
        }
        
        public String getNorm_3rd_cache_mb()
        {
            norm_3rd_cache_mb="0";

            // Same format and conversion as getNorm_2nd_cache_mb, for example "16 MB I+D on chip
            // per chip" gives "16.0".
            if (third_level_cache != null && third_level_cache.trim().matches("[0-9]+ (KB|MB) I(\\+)D on chip.*"))
            {
                StringTokenizer temp = new StringTokenizer(third_level_cache, " ");
                
                String first = temp.nextToken();    //get first token i.e value of cache
                Double result = Double.parseDouble(first); 
                
                String second = temp.nextToken();
                
                if(second.equals("MB"))
                    norm_3rd_cache_mb = result.toString();
                else if(second.equals("KB"))
                	norm_3rd_cache_mb = String.valueOf(result.doubleValue()/1024.0);
            }
            
            return norm_3rd_cache_mb;
        }

        public void setNorm_memory_gb(String norm_memory_gb)
        {
            this.norm_memory_gb=norm_memory_gb;
        }
        
        public String getNorm_memory_gb()
        {
            // A row without a Memory column reads as "0" GB.
            if(memory == null)
            {
                return "0";
            }

            // Takes the first space-separated word and keeps it only if it is a whole number, for
            // example "256 GB (16 x 16 GB)" gives "256". A decimal such as "1.5" or any
            // non-numeric first word gives "0".
            String[] s = memory.split(" ");
            norm_memory_gb=s[0];
            try
            {
                new Integer(norm_memory_gb);
            }
            catch(NumberFormatException nfe)
            {
                norm_memory_gb="0";
            }

            return norm_memory_gb;
        }

        /**
         * Filled only for SPECjbb files, from the BOPS column, which also feeds the baseline. The
         * same applies to the other SPECjbb fields below.
         */
        public void setBOPS(String bops)
        {
            this.bops = bops;
        }
        
        public String getBOPS()
        {
            return bops;
        }

        public void setBOPSPerJVM(String bops_per_jvm)
        {
            this.bops_per_jvm = bops_per_jvm;
        }
        
        public String getBOPSPerJVM()
        {
            return bops_per_jvm;
        }

        public void setJVM(String jvm)
        {
            this.jvm = jvm;
        }
        
        public String getJVM()
        {
            return jvm;
        }

        public void setJVMInstances(String jvm_instances)
        {
            this.jvm_instances = jvm_instances;
        }
        
        public String getJVMInstances()
        {
            return jvm_instances;
        }

    }
    
}
