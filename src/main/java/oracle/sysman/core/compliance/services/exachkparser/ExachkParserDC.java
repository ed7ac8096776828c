/*
 * Command-line check that reads exachk_exa_metadata.xml and exachk_compliance_results.csv from the
 * folder given as the first argument and parses the metadata into rule definitions keyed by check
 * ID. Each pipe-separated CSV line whose check ID is in the metadata is tested against that rule's
 * key data columns among NodeName, InstanceName, DBName and HomePath. A key column holding "-"
 * marks that check ID invalid. Invalid check IDs are printed, counted and appended to
 * InvalidCheckIDs.txt in the same folder; when none are found the tool prints "0".
 */
package oracle.sysman.core.compliance.services.exachkparser;

import java.io.File;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.LineIterator;
import org.xml.sax.InputSource;

public class ExachkParserDC
{
  
  public static void main(String[] args) throws Exception
  {
    // The folder must be given as args[0]; without it the array access throws before any file is
    // read.
    String folderPath = args[0];
    String ccsfileContent = "";
    String exachkEMReleaseVersion = "";
    String exachkEMModelVersion = "";
    File exachkResultInvalid = null;
    LineIterator lit=null;
    try
    {
      String filePath = folderPath + "/exachk_exa_metadata.xml";      
      File exachkMetadataFile = new File(filePath) ;
      ccsfileContent =  FileUtils.readFileToString(exachkMetadataFile,StandardCharsets.UTF_8.name());
      filePath = folderPath + "/exachk_compliance_results.csv";      
      File exachkResultFile = new File(filePath) ;
      
      filePath = folderPath + "/InvalidCheckIDs.txt";      
      // Only a File object is created here; FileUtils creates the file on the first append further
      // down.
      exachkResultInvalid = new File(filePath) ;
              
      // If any file read above fails, the error is printed and the tool stops.
      lit=FileUtils.lineIterator(exachkResultFile,StandardCharsets.UTF_8.name());
     
    }catch(Exception allex)
    {
      System.out.println("Exception found = " + allex);
      throw allex;
    }
    
      ExachkHandler handler = parseExachkMetadata(ccsfileContent);
      // When several definitions share a check ID, the later one overwrites the earlier.
      HashMap<String, ExachkDefinition> mapOfIdToExaRule = new HashMap<String, ExachkDefinition>();
      
      // Map of rule definitions by check ID
      for (ExachkDefinition exdef : handler.getRuleDefinitions())
      {
        mapOfIdToExaRule.put(exdef.getCheckID(), exdef);
      }
      
      Map<String, String> mapOfCheckIDMsg = new HashMap<String, String>();
      Map<String, String> mapOfValidCheckIDMsg = new HashMap<String, String>();
      String oneline = "";
      int csvLineCount = 0;
      while(lit.hasNext())
      {
        oneline = lit.nextLine();
        // A line with fewer than seven pipe-separated fields is skipped.
        String[] elem = oneline.split("\\|", -1);
        if (elem.length < 7) continue;
        // Each compliance result line has pipe-separated fields
       
        String exachkID = elem[0];
        String NodeName = elem[1];
        String InstanceName = elem[2];
        String DBName = elem[3];
        String HomePath = elem[4];
        String exachkTargetType  = elem[5];
        String exachkType  = elem[6];
        
        // Lines whose check ID is not in the metadata are ignored.
        ExachkDefinition exdef = mapOfIdToExaRule.get(exachkID);
        if(exdef != null)
        {
          ExachkDataColumns dtcols = exdef.getDataColumns();
          List<ExachkDataColumn> dtcollist = dtcols.getDataColumns();
          List<String> validDtcolList = new LinkedList<String>();
          for(ExachkDataColumn dtcol : dtcollist)
          {
            // Only columns whose isKey value is "true" are checked; a non-key column may hold "-"
            // without making the line invalid.
            if(dtcol.getName().equals("NodeName") && dtcol.getIsKey().equals("true") )validDtcolList.add("NodeName");
            if(dtcol.getName().equals("InstanceName") && dtcol.getIsKey().equals("true") )validDtcolList.add("InstanceName");
            if(dtcol.getName().equals("DBName") && dtcol.getIsKey().equals("true") )validDtcolList.add("DBName");
            if(dtcol.getName().equals("HomePath") && dtcol.getIsKey().equals("true") )validDtcolList.add("HomePath");
          }
          
          String vNodeName = "valid";
          String vInstanceName = "valid";
          String vDBName = "valid";
          String vHomePath = "valid";
          boolean allvalid = true;
          // A "-" in a key column marks that column invalid. For example, a rule keyed on DBName
          // with "-" in the fourth field yields "DBName = invalid" in the message.
          if(validDtcolList.contains("NodeName") && NodeName.equals("-"))
          {
            vNodeName = "invalid";
            allvalid = false;
          }
          if(validDtcolList.contains("InstanceName") && InstanceName.equals("-"))
          {
            vInstanceName = "invalid";
            allvalid = false;
          }
          if(validDtcolList.contains("DBName") && DBName.equals("-"))
          {
            vDBName = "invalid";
            allvalid = false;
          }
          if(validDtcolList.contains("HomePath") && HomePath.equals("-"))
          {
            vHomePath = "invalid";
            allvalid = false;
          }
          if(!allvalid)
          {
            csvLineCount++;
            String sqlstr = "INSERT INTO AHF_RESULTS VALUES ('" + exachkID +"','" + NodeName +
                            "','" + InstanceName + "','" + DBName + "','" + HomePath + "','" +
                            exachkTargetType + "','" + exachkType + "','PASS','CRITICAL');\n" ;

            String messg = "exachkID = " + exachkID + " NodeName = " + vNodeName + 
                            " InstanceName = " + vInstanceName + " DBName = " + vDBName + 
                            " HomePath = " + vHomePath + "\n" ;
            // Both maps are keyed by check ID, so counts are of unique IDs and a later invalid
            // line for the same ID replaces its message. An ID with both valid and invalid lines
            // appears in both maps.
            mapOfCheckIDMsg.put(exachkID, messg);
              
            System.out.println(messg);
            
          } else
          {
            mapOfValidCheckIDMsg.put(exachkID, "valid");
          }
          
        }  
        
      }
      
      if(mapOfCheckIDMsg.size() > 0)
      {
        System.out.println("Total Unique invalid CheckIDs = " + mapOfCheckIDMsg.size());
        System.out.println("Total Unique Valid CheckIDs = " + mapOfValidCheckIDMsg.size());
        System.out.println("Total Metadata CheckIDs = " + mapOfIdToExaRule.size());
        for(Map.Entry<String,String> es : mapOfCheckIDMsg.entrySet())
        {
          try{
          // The append flag keeps existing content, so repeated runs add to the same file. A
          // failed write is printed and the remaining entries are still written.
          FileUtils.writeStringToFile(exachkResultInvalid,es.getValue(),StandardCharsets.UTF_8.name(),true);
          }catch(Exception allex)
          {
            System.out.println("Exception found = " + allex);
          }
        }
      } else
      {
        System.out.println("0");
      }

  
  }
  
  
  /**
   * @param metadatafileContent exachk metadata XML content
   * @return the handler filled with the parsed definitions
   */
  public static ExachkHandler parseExachkMetadata(String metadatafileContent)
  {
    // Works like ExachkParser's version, except that it prints the error to standard output and
    // wraps it without an added message.
    ExachkHandler handler = new ExachkHandler();
    try
    {
     
      InputSource inputSource =  new InputSource(new StringReader(metadatafileContent));
      SAXParserFactory factory = SAXParserFactory.newInstance();
      // Do not resolve external entities
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      SAXParser saxParser = factory.newSAXParser();
      saxParser.parse(inputSource, handler);
    } catch (Exception allex)
    {
      System.out.println("Exception found = " + allex);
      throw new RuntimeException(allex);
    }
    return  handler;
  }
  
  
}
