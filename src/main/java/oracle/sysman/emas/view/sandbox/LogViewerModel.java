/*
 * Builds short snippets of recent log entries for a JSF page from log files named in a properties
 * file under WEB-INF. initConfig loads the file names, the line cap and the default minute window,
 * then processLogData reads each file from the working directory. It keeps timestamped entries
 * from the last few minutes with their continuation lines, and stores the newest of them as each
 * LogInfoVO's snippet. The same pass runs on construction, from the processLog action, and from
 * getLogData when the list is empty. startDate, endDate and interval are shared fields, so the
 * date getters report the window of the most recent pass.
 */
package oracle.sysman.emas.view.sandbox;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

public class LogViewerModel
  {
    private static final String CONFIG_FILE_NAME = "config/sandbox/logviewer.properties";
    private static final String DELIMITER = "@@@@@@@";
    
    /**
     * A value of -1 means no logviewer.maxSize was read; isConfigured then reports false, so no
     * file is processed.
     */
    private int maxLines = -1 ;

    /**
     * Minutes of history used whenever interval is below 1; logviewer.defaultInterval overrides
     * it.
     */
    private int defaultInterval = 1;
    /**
     * Current window width in minutes, copied from defaultInterval by initConfig and changeable
     * through setInterval before the next pass.
     */
    private int interval;
    
    private Date startDate;
    private Date endDate;
    private Date sysDate;
    private List<LogInfoVO> logFileVOs;

    /// constructor
    public LogViewerModel() 
      {
        // Configuration must load first, because processLogData does nothing unless isConfigured
        // finds files and a line cap.
        initConfig();
        processLogData();
      }

    /// configuration file
    private void initConfig() 
      {
        try
          {
            ServletContext context = (ServletContext) FacesContext.getCurrentInstance().getExternalContext().getContext();
            HttpServletRequest request = (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();                
    
            Properties props = new Properties();
    
            // getRealPath maps the WEB-INF relative name to a file system path inside the deployed
            // application.
            String filePath = context.getRealPath("/WEB-INF" + File.separator + CONFIG_FILE_NAME);
            
            FileInputStream is = new FileInputStream(filePath);
    
            try
              {
                props.load(is);
              }
            finally
              {
                is.close();
              }
      
            String logFileConf = props.getProperty("logviewer.files");
            
            logFileVOs = new ArrayList<LogInfoVO>();
            
            if(logFileConf != null && !"".equals(logFileConf)) 
              {
                // Names are split on commas and trimmed, so spaces around commas are not part of
                // the file name.
                String[] files = logFileConf.split(",");
    
                for(String file : files)  
                  {
                    LogInfoVO logFile = new LogInfoVO(file.trim());
                    logFileVOs.add(logFile);
                  }
              }
    
            // get max lines to show
            String max = props.getProperty("logviewer.maxSize");
    
            if(max != null)
              {
                // If this parse fails, maxLines stays -1 and isConfigured reports false.
                maxLines = Integer.parseInt(max);
              }
      
            // default interval of lines
            String defaultBand = props.getProperty("logviewer.defaultInterval");
    
            if(defaultBand != null)
              {
                // If this parse fails, interval is never assigned and stays 0, which
                // processLogData replaces with defaultInterval.
                defaultInterval = Integer.parseInt(defaultBand);
              }
             
            // default interval  
            interval = defaultInterval;
           }
        catch(Throwable e)
          {
          }
         }
      
    //check data in configuration file
    public boolean isConfigured() 
      {
        // Example: files listed but no logviewer.maxSize gives false, so processLogData skips
        // every file and the snippets stay null.
        if((null == logFileVOs) || (true == logFileVOs.isEmpty()) || (maxLines == -1))
          {
            return false;
          }
        else
          {
            return true;
          }
      }    

    //getLogData
    public List<LogInfoVO> getLogData() 
      {
        // An empty list triggers a fresh pass; with no files configured that pass finds nothing
        // and the list stays empty.
        if(logFileVOs.isEmpty() == true){
          processLogData();
        }
        
        return logFileVOs;
      }
 
    public void setLogData(List<LogInfoVO> logData) 
      {
      }
  
    //Process log data
    private void processLogData()
      {
        
       Properties prop = System.getProperties();
       Set keys = prop.keySet();
     
       for (Object key : keys)
         {
           System.out.println("SystemProp:" + key + ":");  
         }
         
        // Each configured file is read in full on every pass and its snippet is rebuilt from
        // scratch, replacing the earlier result.
        if(isConfigured())
          {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
          
            for(LogInfoVO logVO : logFileVOs)
              {
                // Stays empty if the file cannot be opened or read, which gives that file an empty
                // snippet.
                StringBuffer logData = new StringBuffer("");
                BufferedReader in = null;
        
                try
                  {
                    HttpServletRequest request = (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();

                    String instance_home = System.getProperty("user.dir", null);
                    // File names are resolved relative to the JVM working directory taken from
                    // user.dir.
                    String logFileFullName = instance_home + File.separator + logVO.getLogFileName();
            
                    in = new BufferedReader(new FileReader(logFileFullName));
          
                    String str;
          
                    int idx = 0;
                    // Once an entry is kept, lastIdx always equals lines.size() - 1, since idx
                    // counts the entries added.
                    int lastIdx = -1;
          
                    // last minute data
                    Calendar cal = Calendar.getInstance();
                    endDate = cal.getTime();
                    // Only lines beginning with the current year count as new entries; all others
                    // are treated as continuation text.
                    String startStr = getLineStart(cal);
            
                    // Guards an interval of 0 or less, from configuration or setInterval, so the
                    // window start always lies before its end.
                    if(interval < 1) 
                      {
                        interval = defaultInterval;
                      }
            
                    // Example: interval 5 at 10:30:00 gives a window from 10:25:00 to 10:30:00,
                    // and the test below excludes both ends.
                    cal.add(Calendar.MINUTE, -1 * interval);
                    startDate = cal.getTime();
            
                    List<String> lines = new ArrayList<String>();
                    
                    boolean filter = false;
                    
                    while ((str = in.readLine()) != null) 
                      {
                        if(str.startsWith(startStr)) 
                          {
                            // Assumes the first 19 characters follow yyyy-MM-dd HH:mm:ss; a
                            // shorter or malformed line is skipped with its continuation lines.
                            Date time;
                            try
                              {
                                String timeStamp = str.substring(0, 19);
                
                                time = format.parse(timeStamp);
                              }
                            catch(Exception e)
                              {
                                filter = false;
                                continue;
                              }
                
                            if(startDate.before(time) && endDate.after(time)) 
                              {
                                lines.add(str);
                                // filter says that following continuation lines belong to a kept
                                // entry; an entry outside the window clears it, so its
                                // continuation lines are dropped.
                                filter = true;
                                lastIdx = idx;
                                idx++;
                              }
                            else 
                              {
                                filter = false;
                              }
                          }
                        else 
                          {
                      
                            // this line does not start with time stamp
                            if(filter) 
                              {
                                // Because lastIdx is the last element, removing and re-adding
                                // keeps the joined entry in place; DELIMITER marks the join until
                                // display.
                                String prevLine = lines.get(lastIdx);
                                prevLine += DELIMITER + str;
                                lines.remove(lastIdx);
                                lines.add(prevLine);
                                // no changes to lastIdx and idx
                              }
                          }
                      }
            
                    // Walks from the newest entry backward, prepending each, so output keeps file
                    // order; example: entries A, B, C with maxLines 2 give "B\nC\n".
                    for (int i = lines.size() - 1, count = 0; i >= 0 && count < maxLines; count++, i--) 
                      {
                        StringBuffer buf = new StringBuffer(lines.get(i));
                        logData = buf.append("\n").append(logData);
                      }
                  }
                catch(Throwable e)
                  {
                  }
                finally
                  {
                    try
                      {
                        if(in != null)
                          {
                            in.close();
                          }
                      }
                    catch(IOException e)
                      {
                      }
                  }
            
                String displayData = logData.toString();
                // Line breaks inside an entry are restored only after the count, so a multi-line
                // entry counts as one of maxLines.
                displayData = displayData.replaceAll(DELIMITER, "\n");
                logVO.setLogSnippet(displayData);
              }
            }
        }
    
    

    // invoke from JSF
    public void processLog(ActionEvent ae) 
      {
        processLogData();
      }
    
    /**
     * Returns only the year digits, used as the prefix that marks a timestamped line.
     */
    private String getLineStart(Calendar rightNow)
      {
        int iYear = rightNow.get(Calendar.YEAR);
 
        return "" + iYear;
      }

    /**
     * An unparseable string leaves endDate unchanged, and the next processLogData pass sets it to
     * the current time.
     */
    public void setEndDate(String endDateStr) 
      {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try 
          {
            endDate = format.parse(endDateStr);
          }
        catch(ParseException e) 
          {
          }
      }
    

    /**
     * Falls back to the current time, and keeps it, when neither a pass nor the setter has set
     * endDate.
     */
    public String getEndDate() 
      {
        if(endDate == null) 
          {
            endDate = Calendar.getInstance().getTime();
          }
            
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
        return formatter.format (endDate);
  }
    
    public void setInterval(int param) 
      {
        this.interval = param;
      }
    
    public int getInterval() 
      {
        return interval;
      }
    
    public void setSysDate(Date param)
      {
        this.sysDate = param;
      }
    
    public String getSysDate()
      {
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
        
        // Formats the current clock time on each call, independent of any stored field.
        return formatter.format (new Date(System.currentTimeMillis()));
      }
  
    public String getStartDate()
      {
        // Same lazy fallback to the current time as getEndDate, kept for later calls.
        if(startDate == null)
          {
            startDate = Calendar.getInstance().getTime();
          }
         
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
        
        return formatter.format (startDate);
      }
  }
