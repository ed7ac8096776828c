package oracle.sysman.emSDK.core.job.procedure;

/**
 * Transfers files across targets
 */
public interface FileTransferStep extends Step
{

    /**
     * Returns the source credential that should be used to access the source files
     */
    String getSourceCredUsage();


    /**
     * Returns the source target from which the files will be copied
     */
    String getSourceTarget();


    /**
     * Returns the destination credential that should be used to access the destination
     */
    String getDestinationCredUsage();


    /**
     * Returns the destination target to which the files will be copied
     */
    String getDestinationTarget();


    /**
     * Returns the source path from which will be copied
     */
    String getSourcePath();


    /**
     * Returns the target path to which the file will be copied
     */
    String getDestinationPath();


    /**
     * Returns the source filename that should be used for the xfer operation
     */
    String getSourceFilename();


    /**
     * Returns the destination filename that should we used for the xfer operation
     */
    String getDestinationFilename();


    /**
     * Returns wether all the files inside the given source directory should be transferred
     */
    boolean doTransferAllFiles();
}
