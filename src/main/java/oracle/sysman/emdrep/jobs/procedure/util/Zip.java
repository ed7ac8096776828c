package oracle.sysman.emdrep.jobs.procedure.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class Zip
{
   /**
    * Runs $ORACLE_HOME/bin/zip with the archive path followed by each entry of files, which must
    * all be Strings. Each argument is passed separately, so spaces stay intact. A non-zero exit
    * code becomes an IOException.
    */
   public static void zip(List files, String zip, boolean verbose) throws IOException
   {
      try
      {
         // Now create ZIP file for PAR
         String oracleHome = System.getProperty("ORACLE_HOME");
         String separator = File.separator;
         String command = oracleHome + separator + "bin" + separator + "zip";

         // Create string array
         List<String> argsList = new ArrayList<String>();
         argsList.add(command);
         argsList.add(zip);
         for(int i = 0; i < files.size(); i++)
         {
            String f = (String)files.get(i);
            argsList.add(f);
         }
         String[] str = argsList.toArray(new String[argsList.size()]);

         // Execute zip
         Process process = Runtime.getRuntime().exec(str);

         // write out any output or error streams the command generates
         System.out.println("\n\twaiting for the zip process to complete...");
         Zip.gobble(process.getInputStream(), "OUTPUT");
         Zip.gobble(process.getErrorStream(), "ERROR");

         // Wait for process to complete
         int returnCode = process.waitFor();
         System.out.println("Return code = " + returnCode);

         // Throw error on non-zero return value
         if(returnCode != 0)
         {
            throw (new IOException("Zip attempt for PAR creation did not succeed. Please refer to the zip return code = " +
                                   returnCode));
         }
         return;
      }catch (Exception e) {
         e.printStackTrace();
         throw (new IOException("Problem in creating the zip file for PAR: ", e));
      }
   }

   /*
    * This method writes a the stream given to it to stdout
    * and, depending on the value of 'type', prefix the message
    * thereby writting it out as an StdOut or an StdErr line.
    */
   public static void gobble(InputStream is, String type)
   {
      try
      {
         InputStreamReader isr = new InputStreamReader(is);
         BufferedReader br = new BufferedReader(isr);
         String line = null;
         while((line = br.readLine()) != null)
         {
            System.out.println(type + ">" + line);
         }
      }catch (IOException ioe) {
         ioe.printStackTrace();
      }
   }

}
