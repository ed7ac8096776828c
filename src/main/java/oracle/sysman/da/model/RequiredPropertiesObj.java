/*
 * Models one entry of a pipe-delimited required-properties table and picks matching entries out of
 * that table's text. readFile loads a file into one string, getLinesFromString breaks it into
 * lines, and getRequiredProperties splits each line into ten columns, builds one object per line
 * and keeps those whose application and command match the caller's. The instance on which
 * getRequiredProperties is called serves only as a status holder: its error code is reset at the
 * start and ends as the match count or a negative code. main runs this against a config file and
 * prints the matches.
 */
package oracle.sysman.da.model;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public class RequiredPropertiesObj
{
    /**
     * Each field holds one pipe-separated column; getRequiredProperties fills them in column order
     * from index 0 to 9.
     */
    private String applicationName,commandMatch,emPropertyName,propertyName, daPropertyName, promptType, userPrompt, propertyDefault, storageType,emVersion;

    /**
     * Status of the last getRequiredProperties call on this instance: -1 when a non-blank line had
     * the wrong column count, -99 when an exception was caught, otherwise the number of matched
     * entries.
     */
    private int  em_error_code = -0;

    public RequiredPropertiesObj()
    {

    }


    public RequiredPropertiesObj(String applicationName,String commandMatch,String emPropertyName,String propertyName,String daPropertyName,String promptType,String userPrompt,String propertyDefault, String storageType, String emVersion)
    {
      this.applicationName = applicationName;
      this.commandMatch     = commandMatch;
      this.emPropertyName       = emPropertyName;
      this.propertyName     = propertyName;
      this.daPropertyName   = daPropertyName;
      this.promptType      = promptType;
      this.userPrompt       = userPrompt;
      this.propertyDefault = propertyDefault;
      this.storageType = storageType;
      this.emVersion=emVersion;
    }


    public void setApplicationName(String applicationName)
    {
      this.applicationName = applicationName;
    }

    public String getApplicationName()
    {
      return applicationName;
    }

    public void setCommandMatch(String commandMatch)
    {
      this.commandMatch = commandMatch;
    }

    public String getCommandMatch()
    {
      return commandMatch;
    }

    public void setPropertyName(String propertyName)
    {
      this.propertyName = propertyName;
    }

    public String getPropertyName()
    {
      return propertyName;
    }

    public void setDaPropertyName(String daPropertyName)
    {
      this.daPropertyName = daPropertyName;
    }

    public String getDaPropertyName()
    {
      return daPropertyName;
    }

    public void setUserPrompt(String userPrompt)
    {
      this.userPrompt = userPrompt;
    }

    public String getEmPropertyName()
    {
      return emPropertyName;
    }

    public void setEmPropertyName(String emPropMapping)
    {
      this.emPropertyName = emPropMapping;
    }
    
    
    public String getEmVersion ()
    {
      return emVersion;
    }

    public void setEmVersion(String emVersion)
    {
      this.emVersion = emVersion;
    }

    public String getPromptType()
    {
      return promptType;
    }

    public void setPromptType(String promptType)
    {
      this.promptType = promptType;
    }

    /**
     * The conversion is written back into the field, so toString called after this shows real line
     * breaks, while before it shows the raw markers.
     */
    public String getUserPrompt()
    {
      if(userPrompt != null && userPrompt.indexOf("~CR~")>=0){
        // Example: "Enter path~CR~(full path)" becomes "Enter path", a newline, then "(full
        // path)"; the pattern holds no regex metacharacters, so it matches literally.
        userPrompt = userPrompt.replaceAll("~CR~", "\n");
      }

      return userPrompt;
    }

    public void setPropertyDefault (String propertyDefault)
    {
      this.propertyDefault = propertyDefault;
    }

    public String getPropertyDefault()
    {
      return propertyDefault;
    }

    public void setStorageType(String storageType)
    {
      this.storageType = storageType;
    }

    public String getStorageType()
    {
      return storageType;
    }

    @Override
    public String toString()
    {
      // emVersion and the error code are not part of this text.
      return   "[applicationName="  + applicationName +
               " commandMatch="  + commandMatch +
               " propertyName=" + propertyName +
               " EM propertyName=" + emPropertyName +
               " daPropertyName="  + daPropertyName +
               " promptType=" + promptType +
               " userPrompt="  + userPrompt +
               " propertyDefault=" + propertyDefault +
               " storageType=" + storageType +
               "]"
             ;
    }


    public void setEm_error_code(int em_error_code)
    {
      this.em_error_code = em_error_code;
    }

    public int getEm_error_code()
    {
      return em_error_code;
    }

    /**
     * Returns the entries matching application and command_match, in file order, and leaves the
     * status in this object's error code.
     */
    public ArrayList getRequiredProperties(String requiredPropertiesFileString, String application, String command_match)
    {
      ArrayList aList = new ArrayList();
      setEm_error_code(0);
      RequiredPropertiesObj pb = null;
      //application|command_match|EM property name|property name|DA property name|prompt type|user prompt|property default|storage type|EM version
      String line = null;
      String[] fields = null ;
      String[] lines = getLinesFromString(requiredPropertiesFileString);

      try
        {

          for (int i = 0; i < lines.length; i++)
            {
              line = lines[i];
              // A fresh object is built for every line, and only matching ones reach the list.
              pb = new RequiredPropertiesObj();

              // String.split drops trailing empty strings, so a line whose last column is empty
              // yields fewer than ten fields and fails the check below, as does a line with an
              // extra column.
              fields = line.split("[|]");

              if(fields.length == 10){
                pb.setApplicationName(fields[0]);
                pb.setCommandMatch(fields[1]);
                pb.setEmPropertyName(fields[2]);
                pb.setPropertyName(fields[3]);
                pb.setDaPropertyName(fields[4]);
                pb.setPromptType(fields[5]);
                pb.setUserPrompt(fields[6]);
                pb.setPropertyDefault(fields[7]);
                pb.setStorageType(fields[8]);
                pb.setEmVersion(fields[9]);
                // Strips the prefix anywhere in the field, not just at the start; for
                // "run_module=DB" this gives "DB", which is then compared with each code in
                // command_match.
                String rda_command_module_match = fields[1].replaceAll("run_module=","");
                // The module-list comparison applies only when both the caller and the line name
                // "rda" and the line's command starts with "run_module="; any other line falls to
                // exact string equality below.
                if("rda".equals(fields[0]) && application.equals(fields[0]) && fields[1].startsWith("run_module=")){
                  // RDA run_module code in command_match can be a comma sep sting so need to compare each code
                  String[] rda_requested_modules = command_match.replaceAll("run_module=","").split(",");
                  for (int j = 0; j < rda_requested_modules.length; j++) {
                    // Only the requested codes are trimmed, so "run_module=LOG, DB10G" still
                    // matches a line "run_module=DB10G"; the break adds a line at most once even
                    // if a code is requested twice.
                    if(rda_requested_modules[j].trim().equals(rda_command_module_match)){
                      aList.add(pb);
                      break;
                    }
                  }
                } else if(application.equals(fields[0]) && command_match.equals(fields[1]) ){
                  aList.add(pb);
                }

              } else {
                // Lines of length 0 or 1, such as a blank line or a lone "\r" left over from CRLF
                // text split on "\n", are skipped silently; the -1 set here is never reset, even
                // if later lines match.
                if (line !=  null && line.length() > 1 ) {
                  setEm_error_code (-1);
                }
              }
            }
        }
      catch (Exception x)
        {
          // A null application or command_match throws NullPointerException once a ten-column line
          // is reached; the list returned then holds only matches added before that line.
          setEm_error_code(-99);
        }

      // Runs only when no error was flagged, so -1 and -99 survive this method; otherwise the error
      // code ends up as the match count, 0 when nothing matched.
      if (getEm_error_code() >= 0) {
        setEm_error_code(aList.size());
      }
      return aList;
    }

    public static String [] getLinesFromString(String str) {
        String[] lines = new String[0];


        boolean split_worked = false;

        // Splits on "\n" if any is present, otherwise on "\r". Text with neither yields a single
        // element holding the whole text. A null str throws
        // NullPointerException.
        if (str.indexOf("\n") >=0) {
            split_worked = true;
            // With CRLF text each line keeps its trailing "\r", which ends up in the last column,
            // the EM version.
            lines = str.split("[\n]");
        }


        if (!split_worked) {
            if (str.indexOf("\r") >=0) {
                split_worked = true;
                lines = str.split("[\r]");
            } else {
                lines = new String[] { str };
            }

        }


        return lines;
    }
    /**
     * Returns the file's lines, each followed by the platform line separator, or an empty string
     * when the file is missing or unreadable; with an empty string getRequiredProperties sees one
     * empty line and reports 0 matches.
     */
    public static String readFile(String fileName ) {
        String line = null;
        StringBuffer sb = new StringBuffer("");
        String linesep = System.getProperty("line.separator");

        RandomAccessFile raf = null;

        try
          {
            raf = new RandomAccessFile(fileName, "r");

            // RandomAccessFile.readLine turns each byte into one char, so multi-byte characters
            // are not decoded as UTF-8.
            while ((line = raf.readLine()) != null)
              {
                // Read the line.
                sb.append(line + linesep);
              }
          }
        catch (FileNotFoundException fnf)
          {
          }
        catch (IOException io)
          {
          }
        finally
          {
            try
              {
                // raf stays null when opening failed, so close is attempted only on a file that
                // was opened.
                if (raf != null)
                  {
                    raf.close();
                  }
              }
            catch (IOException x)
              {
              } // Do not do anything
          }

        return sb.toString();
    }

    /**
     * Exercises the parser on a config file resolved against the working directory, prints each
     * match and then exits with status 1.
     */
    public static void main(String[] args)
    {
     RequiredPropertiesObj pb = new RequiredPropertiesObj();


        String reqPropertiesFileString = "";
        reqPropertiesFileString = readFile("config"+File.separator+"required_setup_properties.ini");

        // This request matches rda lines whose command is run_module=LOG, run_module=DB10G or
        // run_module=EXA.
        String match = "run_module=LOG,DB10G,EXA";
        System.out.println("Calling: ArrayList lst = pb.getRequiredProperties(reqPropFileString, \"rda\", " + match + " )");
         ArrayList lst = pb.getRequiredProperties(reqPropertiesFileString, "rda", match);

        System.out.println("List Size: " + lst.size());
        for(int i=0; i < lst.size(); i++){
          RequiredPropertiesObj pb1 = (RequiredPropertiesObj)lst.get(i);
          System.out.println(i + "] COMMAND_MACTH: " + pb1.getCommandMatch() +"\n    STORAGE_TYPE: " + pb1.getStorageType() +"\n    EM_PROP_NAME: " + pb1.getEmPropertyName() + "\n     USER_PROMPT: " + pb1.getUserPrompt() + "\n    RET_VARIABLE: " + pb1.getDaPropertyName());

        }


        System.exit(1);

        ArrayList aList = new ArrayList();

        // Builds an entry by hand through the setters, with no default value.
        pb.setApplicationName("rda");
        pb.setCommandMatch("run_module=DB");
        pb.setPropertyName("ASM_HOME");
        pb.setEmPropertyName("EM.DAUserName");
        pb.setDaPropertyName("DA.oracle_home");
        pb.setUserPrompt("Enter ASR_HOME:");
        pb.setPromptType("file_path");
        pb.setPropertyDefault(null);
        pb.setStorageType("user");
        pb.setEmVersion("12.0.1.3");
        System.out.println(pb.toString());
        aList.add(pb);

        // Same fields given in constructor order; a null prompt type, prompt, default and storage
        // type print as "null" in toString.
        RequiredPropertiesObj pb2 = new RequiredPropertiesObj("rda1", "run_profile=host", "ASM_HOME1" ,"DAUserName","DA.oracle_home", null, null, null,null, "12.1.0.2");

        System.out.println(pb2.toString());
        aList.add(pb2);



        System.out.println("List Size: " + aList.size());
    }
}
