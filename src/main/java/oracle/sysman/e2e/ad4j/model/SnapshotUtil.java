/*
 * Lists files with a given extension in a directory on a remote host. It runs a one-line Perl
 * script through RemoteCtrl with the supplied host credentials. The script prints each matching
 * regular file as its modification time, "=", the file name and " |", all on one line. Any
 * exception is logged, and an empty result with code 0 is returned instead.
 */
package oracle.sysman.e2e.ad4j.model;

import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;

/*
 * Utility class for snapshot files on remote hosts
 */
public class SnapshotUtil
{
    private static Ad4jLogger logger = Ad4jLogger.getInstance(SnapshotUtil.class);
    
    public static RemoteOperationResult getFilesFromDirectory(String host, String path, String fileEtxn,
      EMCredentialReference hostCredsReference)
    {
        // This is what callers get when the remote call throws.
        RemoteOperationResult result = new RemoteOperationResult("",0);
        RemoteCtrl rCtl = new RemoteCtrl(host, "host");
        String cmd = "perl";
        
        // escape the path for use inside a perl single-quoted string
        String quotedPath = path == null ? null : path.replace("\\", "\\\\").replace("'", "\\'");
        String quotedExtn = fileEtxn == null ? null : fileEtxn.replace("\\", "\\\\").replace("'", "\\'");
        
        StringBuffer input = new StringBuffer();
        input.append("use File::stat;use Time::localtime;");
        input.append("my $dir = '"+quotedPath+"';");
        input.append("my $extn = '"+quotedExtn+"';");
        input.append("opendir(DIR,$dir) or die $!;");
        input.append("while (my $file = readdir(DIR)) {");
        input.append("next unless (-f \"$dir/$file\");");
        // The extension is used as a Perl regex after a literal dot and is anchored at the end, so
        // "log" matches "x.log" but not "x.log.1".
        input.append("next unless ($file =~ m/\\.${extn}$/);");
        input.append("my $timestamp = ctime(stat(\"$dir/$file\")->mtime);");
        input.append("print \"$timestamp=$file |\";");
        input.append("} closedir(DIR); exit 0;");
        
        String[] args = { "-e", input.toString()};
        
        try
        {
            logger.log(Ad4jLogger.LOG_LEVEL_AD4J.DEBUG,"ADR dir files result"+result.getOutput());
            return rCtl.remoteOperation(hostCredsReference, cmd, args, null,false);
        }
        catch (RemoteOperationException ex)
        {
            logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR,"Exception in DumpJFRView: Unable to get remote file list, "
              + ex.getMessage());
        }
        catch (Exception exp)
        {
            // Exception types other than these two leave expMsg null, and that null is what gets
            // logged.
            String expMsg = null;
            if (exp instanceof CommException)
                expMsg = "Failed to execute script --> " + input.toString();
            else if(exp instanceof EMCredentialException)
                expMsg = "EMCredentialException while executing perl script used is --> " + input.toString();
            
            logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR,expMsg);
        }
        
        return result;
    }

}
