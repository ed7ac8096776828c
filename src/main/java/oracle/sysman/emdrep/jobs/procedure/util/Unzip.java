package oracle.sysman.emdrep.jobs.procedure.util;

import java.io.File;
import java.io.IOException;

public class Unzip
{
   /**
    * Runs the unzip binary from $ORACLE_HOME/bin; the ORACLE_HOME system property must be set. The
    * verbose flag is unused. Any failure, including a non-zero exit code, is rethrown wrapped in
    * an IOException.
    */
   public static void unzip(File zip, File toDir, boolean verbose) throws IOException
   {
      try
      {
         String oracleHome = System.getProperty("ORACLE_HOME");
         String separator = File.separator;
         String command = oracleHome + separator + "bin" + separator + "unzip";
         // Pass arguments separately so paths containing spaces stay intact
         String[] cmdArray = { command, "-q", zip.getAbsolutePath(), "-d", toDir.getAbsolutePath() };

         // Execute unzip for required archive
         Process process = Runtime.getRuntime().exec(cmdArray);

         // write out any output or error streams the command generates
         System.out.println("\n\twaiting for the unzip process to complete...");
         // Output is drained before waitFor so a full pipe buffer cannot block the child. Stdout
         // is read completely before stderr, though, so heavy stderr output can still stall it.
         Zip.gobble(process.getInputStream(), "OUTPUT");
         Zip.gobble(process.getErrorStream(), "ERROR");

         // Wait for process to complete
         int returnCode = process.waitFor();
         System.out.println("Return code = " + returnCode);

         // Throw error on non-zero return value
         if(returnCode != 0)
         {
            throw (new IOException("Unzip attempt on the par file did not succeed. Please refer to the unzip return code = " +
                                   returnCode));
         }
         return;
      }catch (Exception e) {
         e.printStackTrace();
         throw (new IOException("Problem in unzipping the par file: ", e));
      }
   }



}
