/*
 * Preloads a list of UI classes in the background so that later requests find them already loaded.
 * doBackgroundInitialization builds the path of a class list in the config directory under
 * ORACLE_HOME. Only when the console has a repository and runs in enterprise mode does it hand
 * that path to loadClasses, which reads one class name per line and loads each with Class.forName.
 * Every failure is logged at debug level and swallowed.
 */
package oracle.sysman.eml.app;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.conf.BackgroundInitializer;
import oracle.sysman.emSDK.svlt.EMServletUtil;

import org.apache.log4j.Category;

public class UIClassLoadingBGInitializer
    implements BackgroundInitializer
{

    public UIClassLoadingBGInitializer()
    {
    }

    public String getName()
    {
        return "oracle.sysman.eml.app.UIClassLoadingBGInitializer";
    }

    /**
     * The given directory is ignored; the list location comes from ORACLE_HOME in
     * doBackgroundInitialization.
     */
    public void setClassFileLoc(String directory)
    {
    }

    public boolean doBackgroundInitialization(ServletContext context)
    {
        String oh = System.getProperty("ORACLE_HOME");
        if(oh != null)
        {
            // The path keeps a trailing separator so the file name can be appended directly, for
            // example ORACLE_HOME /opt/oh on Unix gives /opt/oh/sysman/config/.
            String configDir = (new StringBuilder()).append(oh).append(File.separator).append("sysman").append(File.separator).append("config").append(File.separator).toString();
            String classFile = null;
            if(!EMServletUtil.isEMRepositoryless() && EMServletUtil.isEnterpriseMode(context))
                classFile = "gridcontrol_classes.lst";
            if(classFile != null)
                loadClasses((new StringBuilder()).append(configDir).append(classFile).toString());
        }
        // Returns true even when ORACLE_HOME is unset or no list applies, so skipping the preload
        // is not reported as a failure.
        return true;
    }

    private void loadClasses(String fileName)
    {
        m_log.debug("Loading UI classes started.");
        long t1 = System.currentTimeMillis();
        BufferedReader br = null;
        try
        {
            br = new BufferedReader(new InputStreamReader(new FileInputStream(fileName)));
            String line = null;
            // Each line is used as a class name exactly as read, without trimming, so a blank or
            // padded line just fails and is logged.
            while((line = br.readLine()) != null) 
                try
                {
                    // Class.forName also initializes the class, running its static initializers;
                    // LinkageError is an Error rather than an Exception, so it needs its own catch
                    // or it would end the whole loop.
                    Class.forName(line);
                }
                catch(Exception e)
                {
                    m_log.debug((new StringBuilder()).append("Failed to load class ").append(line).toString());
                }
                catch(LinkageError e)
                {
                    m_log.debug((new StringBuilder()).append("Failed to load class ").append(line).toString());
                }
        }
        catch(FileNotFoundException e)
        {
            m_log.debug((new StringBuilder()).append("Can't find file ").append(fileName).toString());
        }
        catch(IOException e)
        {
            m_log.debug((new StringBuilder()).append("Error reading file ").append(fileName).toString());
        }
        finally
        {
            try
            {
                // br stays null when the file could not be opened; a failure while closing is
                // ignored.
                if(br != null)
                    br.close();
            }
            catch(IOException ioexception) { }
        }
        // The elapsed time covers opening, reading and loading, including any failures.
        long t2 = System.currentTimeMillis();
        m_log.debug((new StringBuilder()).append("Loading UI classes ended. Time taken (ms) = ").append(t2 - t1).toString());
    }

    public static final String INITIALIZER_NAME = "oracle.sysman.eml.app.UIClassLoadingBGInitializer";
    private static final Category m_log = Category.getInstance(oracle.sysman.eml.app.UIClassLoadingBGInitializer.class);

}
