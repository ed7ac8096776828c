/*
 * Command-line tool that runs metadata service registration against one or more input files and
 * prints the files generated from each. The arguments are a path-separator list of input files, an
 * output directory, a service name, a config mode of fresh or upgrade, and an optional log file
 * name. Every input file is checked before any is processed, and logging starts only after those
 * checks. Each file then goes through generateSqlForInstance with a null connection. A failure on
 * one file is logged and reported, and the loop moves on to the next file.
 */
package oracle.sysman.core.common.extensibility.metadata;

import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;

import oracle.sysman.core.common.extensibility.plugin.EMPluginUtil;
import oracle.sysman.emSDK.core.extensibility.metadata.EMConfigMode;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataRegistrationFailureException;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataValidationFailureException;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginType;
import oracle.sysman.emSDK.core.extensibility.util.ProgressListener;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emctl.util.ConsoleProgressListener;
import oracle.sysman.emctl.util.EmctlUtil;

public class EMMDSSqlGenerator {
    public static void main(String[] args)
    {
        // printUsage exits the JVM, so the reads of args[0] to args[3] below only happen with at
        // least four arguments.
        if (args.length < 4) {
            printUsage();
        }

        String inputFilesStr = args[0];
        String outputDir = args[1];
        String serviceName = args[2];
        String configModeStr = args[3];
        // Placeholder only; it is overwritten by the mode parsing below or the program exits.
        EMConfigMode configMode = EMConfigMode.FRESH;
        String logFileName = "emmdssqlgenerator.log";

        // The optional fifth argument replaces the default log file name.
        if (args.length > 4) {
            logFileName = args[4];
        }

        EMPlugin platformPlugin = null;
        ArrayList<File> inputFiles = new ArrayList();
        try {
            platformPlugin = EMPluginUtil.getPlatformPlugin();
        }
        catch (Exception e) {
            System.err.println("Could not retrieve platform version: " + e.getMessage());

            System.exit(1);
        }

        if (inputFilesStr == null) {
            System.err.println("Error: Expecting at least one input file");

            System.exit(1);
        }

        // For example, "a.xml:b.xml" on Unix splits into two input files.
        String[] inputFileNames = inputFilesStr.split(File.pathSeparator);
        for (int i = 0; i < inputFileNames.length; i++) {
            File mdiFile = new File(inputFileNames[i]);
            // A single missing or unreadable file ends the run with status 1 before any file is
            // processed.
            if ((!mdiFile.exists()) || (!mdiFile.canRead())) {
                System.err.println("Error: Input file " + mdiFile.getAbsolutePath() + " does not exist or is not readable");

                System.exit(1);
            }

            inputFiles.add(mdiFile);
        }

        ProgressListener pl = new ConsoleProgressListener();
        Logger logger = Logger.getLogger(EMMDSSqlGenerator.class.getName());
        // Messages printed before this point go only to stderr, not to the log file.
        EmctlUtil.initLogging(logFileName, true);
        // Matching is exact and case-sensitive, so "Fresh" prints the usage and exits.
        if ("fresh".equals(configModeStr))
            configMode = EMConfigMode.FRESH;
        else if ("upgrade".equals(configModeStr))
            configMode = EMConfigMode.UPGRADE;
        else {
            System.err.println("Unknown config mode");

            printUsage();
        }

        ArrayList<File> generatedFiles = null;
        for (Iterator i = inputFiles.iterator(); i.hasNext(); )
        {
            File mdiFile = (File)i.next();
            try {
                // The connection is null here, and generatedFiles is replaced for each input file.
                generatedFiles = generateSqlForInstance(mdiFile, serviceName, platformPlugin, logger, pl, null, outputDir, configMode);

                System.out.println("Generated the following files from " + mdiFile.getAbsolutePath() + ": ");
                for (Iterator j = generatedFiles.iterator(); j.hasNext(); ) {
                    File generatedFile = (File)j.next();
                    System.out.println(generatedFile.getAbsolutePath());
                }
            }
            catch (EMMetadataRegistrationFailureException mrfe)
            {
                logger.log(Level.SEVERE, "MDS registration failed", mrfe);

                System.err.println("MDS registration failed. See " + logFileName + " for more details.");
            }
            catch (EMMetadataValidationFailureException mvfe) {
                logger.log(Level.SEVERE, "MDS validation failed", mvfe);

                System.err.println("MDS validation failed. See " + logFileName + " for more details.");
            }
            catch (Exception e) {
                logger.log(Level.SEVERE, "Unexpected exception occurred", e);

                System.err.println("Unexpected error occurred. See " + logFileName + " for more details.");
            }
        }
    }


    /**
     * Builds a context for one file, looks up the named service in the MDS_XMLP descriptor, and
     * checks that the plugin may use that service at its SDK level. It then registers the file's
     * instances and returns the files the context generated.
     */
    private static ArrayList<File> generateSqlForInstance(File mdiFile, String serviceName, EMPlugin plugin, Logger logger, ProgressListener pl, Connection conn, String outputDir, EMConfigMode configMode)
            throws EMMetadataRegistrationFailureException, EMMetadataValidationFailureException
    {
        EMMetadataServiceInfo mds = null;
        EMMetadataServiceContext mdsContext = null;
        try
        {
            mdsContext = new EMMetadataServiceContext(plugin, configMode, null, mdiFile, outputDir, conn, logger, pl);
            try
            {
                mds = EMMetadataServiceUtil.getMetadataService(new File(EMMetadataConstants.MDS_XMLP), serviceName, mdsContext);
                // An unknown service name is reported as a registration failure.
                if (mds == null) {
                    throw new EMMetadataRegistrationFailureException("Metadata Service " + serviceName + " does not exists");
                }

                mdsContext.setMds(mds);

                EMPluginType pluginType = plugin.getPluginType();

                if (logger.isFineEnabled()) {
                    logger.fine("Plugin type is " + pluginType);

                    logger.fine("MDS SDK Level is " + mds.getSdkLevel());

                }

                // The plugin must be allowed to use the service at the service's own SDK level.
                if (!EMMetadataServiceUtil.isPluginAllowedMdService(plugin, mds.getSdkLevel()))
                {
                    throw new EMMetadataRegistrationFailureException("Metadata Service " + serviceName + " is not exposed to Plugin " + plugin.getPluginId().toString());
                }

                EMMetadataServiceDriver.registerEMMetadataInstances(mdsContext);

                return mdsContext.getGeneratedFiles();
            }
            finally
            {
                // Cleanup runs whether registration succeeds or throws. mdsContext is always
                // assigned before this inner try.
                mdsContext.cleanupMRSContextFromConnections();
            }
        }
        catch (Exception e) {
            // Validation failures pass through unchanged. Every other exception, including the
            // registration failures thrown above, is wrapped into a new registration failure that
            // keeps the original as its cause.
            if (e instanceof EMMetadataValidationFailureException) {
                throw (EMMetadataValidationFailureException) e;
            }
            throw new EMMetadataRegistrationFailureException(e.getMessage(), e);
        }
    }

    /**
     * Prints the expected arguments and always ends the JVM with status 1, so no caller continues
     * after it.
     */
    private static void printUsage()
    {
        System.out.println("Usage: ");
        System.out.print("java -cp $ORACLE_HOME/sysman/jlib/emCORE.jar" + File.pathSeparator + "$TLD_CLASSPATH " + EMMDSSqlGenerator.class.getName() + " ");

        System.out.print("<path_to_xml_file> <path_to_out_dir> <service_name> <config_mode>");

        System.exit(1);
    }
}
