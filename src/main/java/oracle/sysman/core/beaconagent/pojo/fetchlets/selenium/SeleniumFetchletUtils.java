/*
 * Static helpers for the Selenium fetchlet: they name per-test files, read directories from the
 * fetchlet context, pick and rename the largest file of a HAR directory, keep HarList.log in step
 * with the folders present, prune old numbered run folders and adjust a transaction result.
 * readSeleniumTempDataFile yields the map that correctTotalExecutionTime consumes, while
 * pageTitleCorrection rewrites the step titles of the same SeleniumTxnResult. renameHARFile relies
 * on getApplicableHarFile to choose which file to rename.
 */
package oracle.sysman.core.beaconagent.pojo.fetchlets.selenium;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import oracle.sysman.core.beaconagent.pojo.common.utils.ZipUtil;
import oracle.sysman.core.beaconagent.pojo.fetchlets.selenium.hardata.SeleniumCookie;
import oracle.sysman.core.beaconagent.pojo.fetchlets.selenium.hardata.SeleniumEntry;
import oracle.sysman.emSDK.agent.fetchlet.FetchletContext;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.gcagent.common.FileUtils;
import oracle.sysman.gcagent.common.GeneralUtils;

public class SeleniumFetchletUtils
{
    private static final Logger s_log = LoggerFactory.getLogger(SeleniumFetchletUtils.class);

    private final static String PASSWD_PATTERN1 = "PASSWD";
    private final static String PASSWD_PATTERN2 = "PASSWORD";

    private static final String AGENTSTATEDIR   = "agentStateDir";

    /**
     * Describes a variable for debug logs and tells null and empty apart: ("port", null) gives
     * "port is null.", ("port", "") gives "port has zero length." and ("port", "80") gives "port =
     * '80'".
     */
    public static String formatVariableForDebug(String key, String value)
    {
        StringBuilder sb = new StringBuilder(256);
        sb.append(key);
        if (value == null)
            sb.append(" is null.");
        else if (value.length() == 0)
            sb.append(" has zero length.");
        else
            sb.append(" = '").append(value).append("'");
        return sb.toString();
    }

    /**
     * Builds <txnId>_<bcnId>.<fileType> inside workDir, with a VT_ prefix for verify tests: txnId
     * 12, bcnId 3 and type har give 12_3.har, or VT_12_3.har. Only the path is built; the file is
     * neither checked nor created.
     */
    public static File getTestFileFromAppPath(String workDir, String txnId, String bcnId, boolean verifyTest, String fileType)
    {
        String fileNameKey  = null;
        if (!verifyTest)
            fileNameKey  = txnId+"_"+bcnId;
        else
            fileNameKey  = "VT_"+txnId+"_"+bcnId;

        File testFile = new File(workDir, fileNameKey+"."+fileType);
        return testFile;
    }

    /**
     * defVal is passed through to GeneralUtils.parseInt as its default.
     */
    public static int getIntFromString(String strVal, int defVal)
    {
        return GeneralUtils.parseInt(strVal, defVal);
    }

    /**
     * Return Fetchlet state dir.
     */
    public static String getFetchletStateDir(FetchletContext context)
    {
        return context.getEnvironment().getProperty("FETCHLET_STATE_DIR");
    }

    /**
     * Read from the fetchlet environment in the same way as getFetchletStateDir, but under the
     * PLUGIN_ROOT_DIR key.
     */
    public static String getPluginDir(FetchletContext context)
    {
        return context.getEnvironment().getProperty("PLUGIN_ROOT_DIR");
    }

    /**
     * Get the HAR log file from the directory having highest file size present.
     * @return the file name.
     */
    public static String getApplicableHarFile(File harDir)
    {
        // The scan uses a strict greater-than starting from size 0. Empty files are never chosen,
        // the first of several equal sizes wins, and null comes back when no non-empty file
        // exists.
        Long largestFileSize = 0L;
        String largestFileName = null;
        for(File aFile: harDir.listFiles())
        {
            if(largestFileSize < aFile.length())
            {
                largestFileSize = aFile.length();
                largestFileName = aFile.getName();
            }
        }
        return largestFileName;
    }

    /**
     * Collect the slmPageRef and slmPageTitle cookie values of a HAR entry.
     */
    public static HashMap<String, String> getSeleniumCookies(SeleniumEntry ent)
    {
        // If a cookie name repeats in the request, the value of the last one in the list is kept.
        List<SeleniumCookie> lsSelCookie = ent.request.cookies;
        HashMap<String,String> hmSelCookie = new HashMap<String, String>();
        for(SeleniumCookie selCookie: lsSelCookie)
        {
            if("slmPageRef".equals(selCookie.name))
                hmSelCookie.put("slmPageRef", selCookie.value);
            if("slmPageTitle".equals(selCookie.name))
                hmSelCookie.put("slmPageTitle", selCookie.value);
        }
        return hmSelCookie;
    }

    /**
     * Shifts titles one step left from pageTitleShiftIndex, puts lastPageTitle on the last step,
     * then numbers all titles: A, B, C with index 1 and title D become [1] A, [2] C, [3] D. An
     * index of -1 only numbers the titles; any other index needs a non-empty list, because the
     * step at stepSize-1 is read.
     */
    public static void pageTitleCorrection(SeleniumTxnResult txnResult, int pageTitleShiftIndex,String lastPageTitle) throws IOException
    {
        List<SeleniumStepResult> stplevels        = txnResult.getStepLvls();
        int stepSize                              = stplevels.size();
        if(pageTitleShiftIndex != -1)
        {
            for(int i=pageTitleShiftIndex; i<stepSize -1; i++)
                stplevels.get(i).setStepTitle(stplevels.get(i+1).getStepTitle());
            stplevels.get(stepSize-1).setStepTitle(lastPageTitle);
        }
        // Titles longer than 120 characters are cut to their first 119 before the prefix is added.
        int stepNameMaxAllowedLength = 120;

        for(int i=0; i<stepSize; i++)
        {
            int index = i+1;
            String pageTitlePrefix   = "["+index+"] " ;
            String stepName = stplevels.get(i).getStepTitle();
            int stepNameLength       = stepName.length();
            if(stepNameLength > stepNameMaxAllowedLength)
                stepName = stepName.substring(0,stepNameMaxAllowedLength-1);
            stplevels.get(i).setStepTitle(pageTitlePrefix + stepName);
        }
    }

    /**
     * Empties root but keeps it. A null root gives false and a non-directory gives true. Otherwise
     * each child's recursiveDelete runs before the && test, so every child is attempted and any
     * single failure makes the result false.
     */
    public static boolean recursiveDeleteAllExceptRoot(File root)
    {
        boolean result = true;
    
        if (root == null)
        {
            return false;
        }
        if (root.isDirectory()) 
        {
            for (File child : root.listFiles()) 
            {
                if ( ! (child.getName().equals(".")) || !(child.getName().equals("..")) )
                {
                    result = FileUtils.recursiveDelete(child) && result;
                }
            }
        }
        return result;
    }

    /**
     * Keeps the noFilesToRetain entries with the highest numeric names and deletes the rest. Names
     * in fileListNotToDelete are filtered out first, so they are neither counted nor deleted. A
     * missing directory is ignored.
     */
    public static void cleanDirectories(String directoryPath, int noFilesToRetain, final List<String> fileListNotToDelete)
    {
        File directory = new File(directoryPath);
        if(directory.exists())
        {
            FilenameFilter filter = new FilenameFilter()
            {
                @Override
                public boolean accept(File dir, String name)
                {
                    boolean acceptFile = true;
                    if(fileListNotToDelete != null && fileListNotToDelete.contains(name))
                        acceptFile = false;
                    return acceptFile;
                }
            };
            File[] files = directory.listFiles(filter);
            if(files.length > noFilesToRetain)
            {
                // Long.valueOf needs every remaining name to be numeric; otherwise a
                // NumberFormatException is thrown.
                Arrays.sort(files, new Comparator<File>()
                        {
                    public int compare(File f1, File f2)
                    {
                        Long l1 = Long.valueOf(f1.getName());
                        Long l2 = Long.valueOf(f2.getName());
                        return l1.compareTo(l2);
                    }
                        });
                // With 5 entries and 2 to retain, indices 2, 1 and 0 are deleted and the two
                // highest names stay.
                for(int index=(files.length-1)-noFilesToRetain; index >= 0; index--)
                    FileUtils.recursiveDelete(files[index]);

            }
        }
    }

    /**
     * Delete the verify test run folder and its empty parent folders.
     */
    public static void deleteVerifyTestFolder(String runDir)
    {
        // Drops the last "rt" and the separator before it, so /w/VT_1/rt gives /w/VT_1. runDir
        // must contain "rt", or substring throws.
        String partFolderPath = runDir.substring(0, runDir.lastIndexOf("rt")-1);
        //Delete the verify folder
        FileUtils.recursiveDelete(new File(runDir));

        //Delete up to two empty parent folders of the verify test path
        File partFolder = null;
        boolean cont = true;
        int level = 0;
        // Climbs at most two levels, and only while the path still contains VT after its first
        // character. File.delete only removes empty directories, so the first non-empty parent
        // stops the climb.
        while((partFolderPath.indexOf("VT") > 0) && cont && level < 2){
            partFolder = new File(partFolderPath);

            if(partFolder.delete()){
                partFolderPath = partFolderPath.substring(0, partFolderPath.lastIndexOf(File.separator));
                level++;
            }
            else
                cont = false;
        }
    }

    /**
     * Read the last page title and overall sleep duration from seleniumTempData.txt.
     */
    public static HashMap<String, String> readSeleniumTempDataFile(String resultDir) throws IOException
    {
        // Line one is the last page title and line two the sleep duration, which defaults to "0".
        // Read errors, including a missing file, are only logged, so the map may be empty and
        // callers must handle missing keys.
        HashMap<String, String> seleniumTempData = new HashMap<String, String>();
        try
        {
            try(FileInputStream fis=new FileInputStream(resultDir+File.separator+"seleniumTempData.txt"); 
                BufferedReader br=new BufferedReader(new InputStreamReader(fis, "UTF-8"))) {
              String lastPageTitle = br.readLine();
              seleniumTempData.put("lastPageTitle", lastPageTitle);
              String overallSleepDuration = br.readLine();
              if(overallSleepDuration == null)
                overallSleepDuration = "0";
              seleniumTempData.put("overallSleepDuration", overallSleepDuration);
            }
        }
        catch(IOException ex)
        {
            s_log.error("Error in reading seleniumTempData.txt file", ex);
        }
        return seleniumTempData;
    }

    /**
     * This method will rename old har file with new file name.
     * @param harDirectoryPath
     * @param newFileName
     */
    public static void renameHARFile(String harDirectoryPath, String newFileName)
    {
        // Renames the largest file to newFileName only when it ends in .har; a missing directory
        // does nothing.
        File harDir = new File(harDirectoryPath);
        if(harDir.exists())
        {
            String harfileName = getApplicableHarFile(harDir);
            if(harfileName != null && harfileName.endsWith(".har"))
            {
                File oldHarFile = new File(harDirectoryPath, harfileName);
                File newHarFile = new File(harDirectoryPath, newFileName);
                oldHarFile.renameTo(newHarFile);
            }
        }
    }

    /**
     * Update HarList.log file in har directory
     */
    public static void updateHarListFile(String harDirectoryPath, String executionTimeStamp, String testStatus, String transactionId)
    {
        // Old entries survive only if a directory entry of that name still exists. The current run
        // is recorded with testStatus only if <executionTimeStamp>/<transactionId>.har exists.
        String harListFilePath = ZipUtil.buildPath(harDirectoryPath, "HarList.log");
        File harListFile = new File(harListFilePath);
        Properties existingProp = new Properties();
        if(harListFile.exists())
        {
            // The file is deleted only after a successful load; a load failure returns first and
            // leaves it intact.
            try(FileInputStream fis = new FileInputStream(harListFile)) 
            {
                existingProp.load(fis);
                harListFile.delete();
            }
            catch(IOException ex) 
            {
                s_log.error("Error while loading HarList.log file.", ex);
                return;
            }
        }
        File directory = new File(harDirectoryPath);
        Properties newProperties = new Properties();
        if(directory.exists())
        {
            File[] files = directory.listFiles();
            if(files.length > 0)
            {
                for(File file : files)
                {
                    String timestampFolder = file.getName();
                    if(existingProp.containsKey(timestampFolder))
                        newProperties.setProperty(timestampFolder, existingProp.getProperty(timestampFolder));
                }
            }
            String newHarLogPath = ZipUtil.buildPath(harDirectoryPath, executionTimeStamp, transactionId+".har");
            File newHarLogFile = new File(newHarLogPath);
            if(newHarLogFile.exists())
                newProperties.setProperty(executionTimeStamp, testStatus);
        }
        else 
            s_log.error("Har directory not created."); 
        // With no entries left nothing is written, so HarList.log stays deleted.
        if(newProperties.size() > 0)
        {
            try (PrintWriter pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(harListFilePath), "UTF-8")))
            {
                newProperties.store(pw, "Updated");
            }
            catch(IOException ex)
            {
                s_log.error("Error while updating HarList.log file.", ex);
            }
        }
    }

    /**
     * Split a fully qualified class name into its package path and simple class name.
     * @param testClassName
     * @return array of package path and class name
     */
    public static String[]  getClassNameDetails(String testClassName)
    {
        // com.x.MyTest gives {com/x, MyTest} where the separator is /; a name without dots gives
        // an empty package path.
        String modFullyQualifiedClassName = testClassName.replace('.', File.separatorChar);
        int lastSepIndx = modFullyQualifiedClassName.lastIndexOf(File.separatorChar);
        String packageName = "";
        String className = "";
        if(lastSepIndx > 0)
        {
            packageName = modFullyQualifiedClassName.substring(0, lastSepIndx);
            className = modFullyQualifiedClassName.substring(lastSepIndx+1);
        }
        else
            className = modFullyQualifiedClassName;

        return new String[]{packageName, className};
    }

    public static String getURLWithoutParams(String url)
    {
        if((null != url)&&(url.indexOf("http")>=0))
        {
              int indx1 = url.indexOf("?");
              return (indx1 > 0) ? url.substring(0, indx1) : url;
        }
        else
        {
              return url;
        }
     }

    /**
     * Calculate the actual total execution time by subtracting sum of timeout wait ( sleep wait) from calculated total execution time.
     */
    public static void correctTotalExecutionTime(SeleniumResultMapper resultMapper, HashMap<String, String> seleniumTempData)
    {
        // A null map or a missing overallSleepDuration key leaves the time unchanged; a
        // non-numeric value makes Long.valueOf throw NumberFormatException.
        SeleniumTxnResult txnResult = resultMapper.getTxnResult();

        if(seleniumTempData != null && seleniumTempData.get("overallSleepDuration") != null)
        {
            long overallTimeoutDuration = Long.valueOf(seleniumTempData.get("overallSleepDuration"));
            txnResult.setTxnTotalTime(txnResult.getTxnTotalTime() - overallTimeoutDuration);
        }
    }
}
