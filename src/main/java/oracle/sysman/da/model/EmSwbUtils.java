package oracle.sysman.da.model;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import oracle.sysman.da.utils.DaCliMenuUtil;

import org.w3c.dom.Document;

public class EmSwbUtils {


  public final String FS = File.separator;

  // Ability to set error code for isolating errors in a method.

  private int errorId = 0;

  private final int FILE_NOT_FOUND = 1;
  private final int FILE_IO_EXCEPTION = 2;

  // Used to set last error code.
  public void setErrorId(int errorCode) {
    // A single instance field is shared by every read made through this instance, so the code
    // reflects only the latest failure.
    errorId = errorCode;
  }

  // Get the last error code, may be overwritten by a newer error code.
  public int getErrorId() {
    return errorId;
  }

  /**
   * A simple customized helper  class to help with reading a file from disk for processsing
   * with other methods in this utility or other methods.
   *
   * Does not use buffered reader in the event the file uses \r as an end of line indicator
   * (like the swb does)
   * 
   * @param String fileName
   * @return FileContents as String
   */
  public String readFile(String fileName) {
    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    BufferedInputStream fin = null;
    try {
        // The stream is also closed in the finally block when read throws.
        fin = new BufferedInputStream(new FileInputStream(fileName));
        byte[] buffer = new byte[8192];
        int read = fin.read(buffer);
        while (read != -1) {
            bout.write(buffer, 0, read);
            read = fin.read(buffer);
        }
        fin.close();
    } catch(Exception e) {
        setErrorId(FILE_IO_EXCEPTION);
    } finally {
        try {
          if (fin != null) fin.close();
        } catch (IOException ex) {
        }
    }

    // The bytes are decoded with the platform default charset. On a read failure, the bytes read
    // so far, possibly none, are returned, and the error is recorded in errorId.
    return new String(bout.toByteArray());
  }



  /**
   *  Basic file read method to get lines (no other processing)
   *  for processing in other simple helper  methods.
   * 
   *  @param String fileName
   *  @return String of the file contents
   */
  
  public String readTextFile(String fileName) {
	    String line = null;
	    StringBuffer sb = new StringBuffer("");
	    String linesep = System.getProperty("line.separator");
	    RandomAccessFile raf=null;
	    try {
	      try {
	        raf=new RandomAccessFile(fileName,"r");
	        // RandomAccessFile.readLine treats each byte as one character, so multi-byte text is
	        // not decoded; every line, including the last, is followed by the platform line
	        // separator.
	        while ((line=raf.readLine())!=null) {
	          sb.append(line + linesep);
	        }
	      } catch (FileNotFoundException fnf){
	        
	        // Errors only set errorId, which keeps the most recent code and is never cleared;
	        // callers get an empty or partial string either way.
	        setErrorId(FILE_NOT_FOUND);
	      }  catch (IOException io){
	        
	        setErrorId(FILE_IO_EXCEPTION);
	      }
	    }
	    finally {
	      try {
	        if (raf!=null) raf.close();
	      } catch (IOException ex) {
	      } 
	    }

	    return sb.toString();
  }

  
  /**
   * Simple method to print every key and value of a map
   * 
   * @param Map map (typically an instance of LinkedHashMap)
   */
  public void dumpLinkedMap(Map map) {

	int sCount=0;
	sCount = map.size();
	System.out.println("Total Count: "+sCount);
    Iterator it = map.keySet().iterator();
    while (it.hasNext()) {
      Object key = it.next();
      Object value = map.get(key);
				// The end marker makes trailing whitespace or an empty value visible in the
				// output.
				System.out.println("KEY: "+key+"="+value+"XXXX_END_XXXX");
    }
  }


  /**
   *  Helper method to take the contents of the target_mapping.ini and return
   *  the DA menu of the last line matching the target type and version.
   * 
   * @param String  fileContents
   * @param String targetTypeInput
   * @param String pluginVersion
   * @return String DA_MENU.XXXXX highest match
   */

  public static String getDaTargetFromString(String fileContent, String targetType, String pluginVersion) {

    String currentMatch = "";
    String lines[] = new String [ 0 ];
    boolean splitWorked = false;
    String parts[] = null;
    String line = "";
    boolean commentLine = false;
    boolean versionOk = true;


    // Break down the contents into lines

    if (fileContent == null || fileContent.length() < 100) {
      return "";
    }

    // Newline wins when both separators are present; for "\r\n" files each line then keeps a
    // trailing "\r", which trim() removes from the compared fields.
    if (fileContent.indexOf("\n") >= 0) {
      splitWorked = true;
      lines = fileContent.split("[\n]");
    }

    if (!splitWorked && fileContent.indexOf("\r") >= 0) {
      splitWorked = true;
      lines = fileContent.split("[\r]");
    }

    // Content with no line separator leaves lines empty, and fewer than 10 lines also returns ""
    // without searching.
    if (lines == null || lines.length < 10 ) {
      return "";
    }


    for(int i = 0; i < lines.length; i++) {

      commentLine = false;
      line = lines[i];

      // Skip comment lines  ...
      if (line.length() < 2 || line.startsWith("#")) {
        commentLine = true;
      }
      else {
        if (line.indexOf(",") > 0) {
          parts = line.split(",");
        }
      }


      int emValVersion =0;

      // parts is declared outside the loop and only reassigned when a line holds a comma past
      // position 0, so a later line with no comma is tested against the previous line's fields;
      // the match on parts[1] is a substring test, not equality.
      if (!commentLine && parts != null && parts.length > 2 && parts[1].indexOf(targetType) >= 0 ) {

        // We match need to match DA Menu with highest version

        int valVersion = Integer.parseInt(parts[2].trim().replaceAll("\\.",""));
        // Versions of two characters or fewer, such as ".9" or "1", are never parsed, so
        // emValVersion stays 0 and the row is rejected.
        if (pluginVersion != null && pluginVersion.length() > 2) {
        try {
          emValVersion = Integer.parseInt(pluginVersion.trim().replaceAll("\\.",""));
        }
        catch (NumberFormatException nfe) {
          // versionOk is never reset inside the loop, so once one row sees an unparseable
          // pluginVersion, no later row can match either.
          versionOk = false;
        }
        }

        // Every qualifying row overwrites currentMatch, so the result is the last row in file
        // order whose version is at or below the plugin version; an empty or missing pluginVersion
        // leaves emValVersion at 0, and then no row can match.
        if (emValVersion > 0 && versionOk && compareVersions(pluginVersion.trim(), parts[2].trim()) >= 0) {
          // Possible match!
          currentMatch = parts[0];
        }
      }

    }

    return currentMatch;
  }

  private static int compareVersions(String a, String b) {
    String[] pa = a.split("\\.");
    String[] pb = b.split("\\.");
    for (int k = 0; k < Math.max(pa.length, pb.length); k++) {
      int va = (k < pa.length && pa[k].length() > 0) ? Integer.parseInt(pa[k]) : 0;
      int vb = (k < pb.length && pb[k].length() > 0) ? Integer.parseInt(pb[k]) : 0;
      if (va != vb) return va < vb ? -1 : 1;
    }
    return 0;
  }

  private static int rowIndex(String s) {
    return Integer.parseInt(s.substring(0, s.indexOf(",")));
  }

  /**
   *  Helper method wrap over simple version for a map of
   * Target and Version pair, returns first match
   * 
   * @param String  fileContents
   * @param Map of target_name,target_version pairs  -- New Targets Map Version of Input
   * @return String DA_ME.XXXXX or "" if no matches below threshold
   */

  public static String getDaTargetFromString(String fileContent, Map targetMapVersion) {

    String daMenuMatch = "";

    int sCount=0;
	sCount = targetMapVersion.size();
    Iterator it = targetMapVersion.keySet().iterator();
    while (it.hasNext()) {
      Object key = it.next();
      Object version = targetMapVersion.get(key);
      daMenuMatch = getDaTargetFromString(fileContent, key.toString(), version.toString());
      if (daMenuMatch != null && daMenuMatch.length() > 1) {
        break;
      }
    }

    return daMenuMatch;
  }


    
    /**
    * Version of parser for swb - this version uses the input map
    * to produce a list of the matches so the swb can enforce priority - first in list
    * has the highest priority
    *
    * @param String  targetsMapFileString
    * @param HashMap  matchSystemTarget -- where key is target_type or target like solaris_zone_cmv_global i.e. both arrive not seperated
    * @return ArrayList of targetValue Strings or empty list if no match
    */

   public static ArrayList<String>  getDaRunOnTargetList(String targetsMapFileString, HashMap matchSystemTarget) {

     ArrayList<String> matchedList = new ArrayList<String>();

	 int sCount=0;
     sCount = matchSystemTarget.size();
     Iterator it = matchSystemTarget.keySet().iterator();
     while (it.hasNext()) {
       String target = (String) it.next();
       String plugin = (String)matchSystemTarget.get(target);

       // Try exact match with just target and plugin version, i.e.    ; row N : oracle_dbmachine.oracle_exa_ilom : 1.0 : EXA_ILOM
       System.out.println("Searching: "+target+" plugin: "+plugin);

       String matched = matchTargetAndPlugin(targetsMapFileString, target, plugin);

       if (matched != null && matched.length() > 0) {
         System.out.println(" ... found in: "+matched);
         matchedList.add(matched);
       }

     }

     // Sort the list of matches in ascending order

     Collections.sort(matchedList, new Comparator<String>() {
       public int compare(String a, String b) {
         return rowIndex(a) - rowIndex(b);
       }
     });

     return matchedList;
   }



    /**
    * Description:  Method to identify the matching row with the lowest row number
    * (and thus highest matching priority) and return that row.
    *
    * @param String  targetsMapFileString
    * @param HashMap  matchSystemTarget -- where key is target_type or target like solaris_zone_cmv_global i.e. both arrive not seperated
    * @return  daTargetId or empty string id not found
    */

   public static String getDaRunOnTarget(String targetsMapFileString, HashMap matchSystemTarget) {

     String returnFirst = "";
     ArrayList<String> matchedList = new ArrayList<String>();
     ArrayList<Integer> matchedIntList = new ArrayList<Integer>();

     int sCount=0;
     sCount = matchSystemTarget.size();
     Iterator it = matchSystemTarget.keySet().iterator();
     while (it.hasNext()) {
       String target = (String) it.next();
       String plugin = (String)matchSystemTarget.get(target);

       // Try exact match with just target and plugin version, i.e.    ; row N : oracle_dbmachine.oracle_exa_ilom : 1.0 : EXA_ILOM

       String matched = matchTargetAndPlugin(targetsMapFileString, target, plugin);

       if (matched != null && matched.length() > 0) {
        matchedList.add(matched);
       }
     }



    if (matchedList != null && matchedList.size()> 0) {
    for(String line: matchedList) {
      // Parse out the lines they can be ints
      int fixComma = line.indexOf(",");
      // Entries whose prefix does not parse as an integer are dropped and can never be returned.
      if (fixComma > 0 && line.length() > 2) {
        String lineNumberString = line.substring(0,fixComma);
        try {
        int lineNumber = Integer.parseInt(lineNumberString);
        matchedIntList.add(lineNumber);
        }
        catch (NumberFormatException nFE) {
           // Do  nothing with this line because it crashed
        }
      }
    }
    }

    if (matchedIntList != null && matchedIntList.size() > 0) {
      Collections.sort(matchedIntList);
      // pull out the first value  (which is the lowest)
      int returnFirstInt = matchedIntList.get(0);
      // Only the lowest line index is kept, and the stored line prefix is removed before
      // returning, so the caller gets the raw mapping row; since the whole file is searched the
      // same way for each target, a lower index means an earlier row.
      for(String line: matchedList) {
        // The trailing comma in the prefix keeps index 3 from matching a line that starts with
        // "31,".
        if (line.startsWith(""+returnFirstInt+",")) {
           int fixComma = line.indexOf(",");
           if (fixComma > 0 && line.length() > 2) {
             returnFirst =  line.substring(fixComma+1);
             break;
           }
        }
      }
    }

    return returnFirst;
  }

  /**
   * method that reads a specially formatted input string, e.g. output
   * from readFile for emcred_link.properties and returns a parsed
   * map of the input data into a name,value pairs for use in having
   * credentials that match one of the ARGUMENT_PREFIXES (save,verify etc.)
   * work by default for ALL prefixes.
   *
   * @param String  credentialLinkString
   * @return  java.util.Map (type HashMap) (copy of the custom properties (the ARG lines)
   */
  public static Map<String,String> getCredentialLinkMap(String credentialLinkString) {
    Map<String,String> credLinkMap = new HashMap<String, String>();

    try {
      if (credentialLinkString == null || credentialLinkString.length() <= 0) {
        return credLinkMap;
      }

      Properties props = new Properties();
      props.load(new StringReader(credentialLinkString));

      // Now find the value of ARGUMENT_PREFIXES and parse out the list
      String saveTypes = props.getProperty("ARGUMENT_PREFIXES");
      // ARGUMENT_PREFIXES is removed before copying so that it is not itself duplicated under each
      // prefix.
      props.remove("ARGUMENT_PREFIXES");

      String[] saveTypesList = null;
      // Without ARGUMENT_PREFIXES the map stays empty even when other properties are present.
      if (saveTypes == null || saveTypes.length() <= 0) {
        return credLinkMap;
      }

      saveTypesList = saveTypes.split(",");

      // Copy each property to the map
      final Set<String> stringPropertyNames = props.stringPropertyNames();
      for (String name : stringPropertyNames) {
        String basePropertyName = props.getProperty(name);
        credLinkMap.put(name, basePropertyName);
        // Now add a prefixed version of the entry for each prefix
        for(String type: saveTypesList) {
          // Each property is also stored under every prefix, e.g. with prefixes "save,verify" a
          // key user=x adds save.user=x and verify.user=x; the prefixes are not trimmed, so "save,
          // verify" would produce " verify.user".
          credLinkMap.put(type+"."+name,basePropertyName);
        }
      }


    }
    catch (IOException e) {
        // Do nothing if the properties file crashed.
    }

    return credLinkMap;

  }

   /**
   * Helper method to take the contents of the target_mapping.ini and return
   * the first line (prefixed with its line index) that matches the targetType
   * and plugin
   *
   * @param String  fileContents
   * @param String targetTypeInput
   * @param String plugin
   * @return String line index and matching line, or "" if none
   */

  public static String matchTargetAndPlugin(String fileContent, String targetType, String plugin) {

    String currentMatch = "";
    String lines[] = new String [ 0 ];
    boolean splitWorked = false;
    String parts[] = null;
    String line = "";
    boolean commentLine = false;

    // Break down the contents into lines

    if (fileContent == null || fileContent.length() < 100) {
      return "";
    }

    if (fileContent.indexOf("\n") >= 0) {
      splitWorked = true;
      lines = fileContent.split("[\n]");
    }

    if (!splitWorked && fileContent.indexOf("\r") >= 0) {
      splitWorked = true;
      lines = fileContent.split("[\r]");
    }

    if (lines == null || lines.length < 10 ) {
      return "";
    }

    for(int i = 0; i < lines.length; i++) {

      commentLine = false;
      line = lines[i];

      // Skip comment lines  ...
      if (line.length() < 2 || line.startsWith("#")) {
        commentLine = true;
      }
      else {
        if (line.indexOf(",") > 0) {
          parts = line.split(",");
          // Only rows with exactly four comma-separated fields are considered; field 2 must equal
          // the target type after trimming, and field 3 must equal the plugin when one is given.
          if (parts.length == 4 && parts[2].trim().equals(targetType.trim()) &&
             plugin != null && parts[3].trim().equals(plugin.trim())) {
            // The result is prefixed with the line index i in the split array, counted from 0 and
            // including comment lines, e.g. "37,<row>"; getDaRunOnTarget relies on this "index,"
            // prefix.
            currentMatch = i+","+line;
            break;
          }
          else if (parts.length == 4 && parts[2].trim().equals(targetType.trim()) &&
             (plugin == null || plugin.length() < 1)) {
            currentMatch = i+","+line;
            break;
          }
        }
      }


    }

    return currentMatch;
  }





  /**
   * method that returns the properties map for the
   * target type and version from the xml mapping.
   * 
   * @param String Copy of the xml mapping file for TARGET_PROPERTIES with property set by prefix for version
   * @param String targetType (e.g. oracle_database etc.)
   * @param String version   e.g. 12.1.0.1.0
   * @return A properties map (type Map)
   */

  public static Map getAdrbaseMap(String adrbaseXmlstr, String targetType, String matchVersion) {

    DaCliMenuUtil daCliMenuUtil = new DaCliMenuUtil();
    Document xmlDocument = null;

    boolean dataFile = false;

    // Lets try to load it as string

    try {
      // dataFile is set but never read. When parsing fails, xmlDocument stays null and is still
      // passed on to getConfigProperties.
      xmlDocument = daCliMenuUtil.getDomDocumentFromStringXml(adrbaseXmlstr);
      dataFile = true;
    }
    catch (Exception e) {
      dataFile = true;
    }


    String xpath = "//*";

    Map configMap = daCliMenuUtil.getConfigProperties(xmlDocument, xpath, targetType, matchVersion);

    return configMap;
  }



  public static void main(String args[])  {

    EmSwbUtils  emSwbUtils = new EmSwbUtils();

    String QA_TEST = "TARGETS_TO_DA_MENU_MATCH";
    QA_TEST = "ADRBASE_PROPERTIES_LOOKUP1";
    QA_TEST = "ADRBASE_PROPERTIES_LOOKUP";
    QA_TEST = "SMOKE_TEST";
    // Only the last assignment takes effect; to run a different check, reorder these lines.
    QA_TEST = "DA_MENU_FROM_MAP";
    QA_TEST = "TARGETS_TO_DA_MENU_MATCH_NEW";
    QA_TEST = "TARGETS_LIST_TO_DA_MENU_MATCH_LIST";

    if (QA_TEST.equals("TARGETS_LIST_TO_DA_MENU_MATCH_LIST")) {
      //  /em/config/target_mapping.ini here is the path to target mapping file to read in ...
      String targetsMapFile = "em"+emSwbUtils.FS+"config"+emSwbUtils.FS+"target_mapping.ini";
      String targetsMapFileString = emSwbUtils.readFile(targetsMapFile);

      HashMap hm  = new HashMap();
      hm.put("oracle_dbmachine.oracle_exa_kvm", "oracle.sysman.xa");

      ArrayList<String>  foundList = getDaRunOnTargetList(targetsMapFileString,  hm);

      System.out.println("Returned List matching: ");
      for(String matched: foundList) {
        System.out.println(" ... "+matched);
      }
    }

    if (QA_TEST.equals("DA_MENU_FROM_MAP")) {

      String targetsMapFile = "em"+emSwbUtils.FS+"config"+emSwbUtils.FS+"target_mapping.ini";
      String targetsMapFileString = emSwbUtils.readFile(targetsMapFile);
      
      Map targetMapVersion = new LinkedHashMap();

      String targetType = "oracle_dbsys.oracle_database";
      String pluginVersion = "1.1";
	  targetMapVersion.put(targetType, pluginVersion);
	  
      String targetTypeB = "oracle_oms.oracle_database";
      String pluginVersionB = "1.0";
	  targetMapVersion.put(targetTypeB, pluginVersionB);

      String daMenu = emSwbUtils.getDaTargetFromString(targetsMapFileString, targetMapVersion);
      System.out.println("## Highest Supported Match: "+daMenu);

    }

    if (QA_TEST.equals("SMOKE_TEST")) {
      DaCliMenuUtil daUtil  = new DaCliMenuUtil();

      String adrbaseMapFile = "em"+emSwbUtils.FS+"config"+emSwbUtils.FS+"adrbase_target_mapping.xml";

      String stringXml = emSwbUtils.readFile(adrbaseMapFile);


      String target = "oracle_emd";
      String version = "12.1.0.1.0";

      Map adrMap = emSwbUtils.getAdrbaseMap(stringXml, target, version);

	  System.out.println("Did Not Fail, Keys: "+adrMap.keySet()+" ||| Values: "+adrMap.values());

      daUtil.dumpLinkedMap(adrMap);

    }


    if (QA_TEST.equals("TARGETS_TO_DA_MENU_MATCH")) {
      
      //  /em/config/target_mapping.ini here is the path to target mapping file to read in ...
      String targetsMapFile = "em"+emSwbUtils.FS+"config"+emSwbUtils.FS+"target_mapping.ini";
      String targetsMapFileString = emSwbUtils.readFile(targetsMapFile);

      String targetType = "oracle_dbmachine.oracle_exa_ilom";
      String pluginVersion = "1.0";
      System.out.println("Matching: "+targetType+" pluginVersion: "+pluginVersion);

      String daMenu = emSwbUtils.getDaTargetFromString(targetsMapFileString, targetType, pluginVersion);
      System.out.println("## Highest Supported Match: "+daMenu);

      System.out.println("\n\n");

      targetType = "osm_cluster";
      targetType = "osm_cluster.casm_diskgroup_component";
      pluginVersion = "1.0";
      System.out.println("Matching: "+targetType+" pluginVersion: "+pluginVersion);

      daMenu = emSwbUtils.getDaTargetFromString(targetsMapFileString, targetType, pluginVersion);
      System.out.println("## Highest Supported Match: "+daMenu);

      System.out.println("\n\n");

      targetType = "host";
      targetType = "oracle_dbmachine.host";
      pluginVersion = ".9";
      System.out.println("Matching: "+targetType+" pluginVersion: "+pluginVersion);

      daMenu = emSwbUtils.getDaTargetFromString(targetsMapFileString, targetType, pluginVersion);
      System.out.println("## Highest Supported Host Match: "+daMenu);


      // The exit code 1 here ends the run after this check whether or not the lookups succeeded.
      System.exit(1);
    }



    if (QA_TEST.equals("TARGETS_TO_DA_MENU_MATCH_NEW")) {

      //  /em/config/target_mapping.ini here is the path to target mapping file to read in ...
      String targetsMapFile = "em"+emSwbUtils.FS+"config"+emSwbUtils.FS+"target_mapping.ini";
      String targetsMapFileString = emSwbUtils.readFile(targetsMapFile);

      String targetType = "oracle_dbmachine.oracle_exa_ilom";
      String pluginVersion = "";
      Map targetMapVersion = new LinkedHashMap();
      targetMapVersion.put(targetType, pluginVersion);
      System.out.println("Matching: "+targetType+" pluginVersion: "+pluginVersion);

      String daMenu = emSwbUtils.getDaTargetFromString(targetsMapFileString, targetMapVersion);
      System.out.println("## Highest Supported Match: "+daMenu);

      System.out.println("\n\n");

      targetType = "osm_cluster";
      targetType = "osm_cluster.casm_diskgroup_component";
      pluginVersion = "";
      targetMapVersion = new LinkedHashMap();
      targetMapVersion.put(targetType, pluginVersion);
      System.out.println("Matching: "+targetType+" pluginVersion: "+pluginVersion);

      daMenu = emSwbUtils.getDaTargetFromString(targetsMapFileString, targetMapVersion);
      System.out.println("## Highest Supported Match: "+daMenu);

      System.out.println("\n\n");

      targetType = "host";
      targetType = "oracle_dbmachine.host";
      pluginVersion = ".9";
      targetMapVersion = new LinkedHashMap();
      targetMapVersion.put(targetType, pluginVersion);
      System.out.println("Matching: "+targetType+" pluginVersion: "+pluginVersion);

      daMenu = emSwbUtils.getDaTargetFromString(targetsMapFileString, targetMapVersion);
      System.out.println("## Highest Supported Expect nothing with version .9 Host Match: "+daMenu);


      System.exit(1);
    }


    if (QA_TEST.equals("ADRBASE_PROPERTIES_LOOKUP1")) {

      Map map;

      String adrbaseMapFile = "em"+emSwbUtils.FS+"config"+emSwbUtils.FS+"adrbase_target_mapping.xml";
      String adrbaseMapFileString = emSwbUtils.readFile(adrbaseMapFile);


      String target = "host";

      target = "oracle_database";
      String version = "12.3.0.1.0";

      System.out.println("\n### Shows highest matching version for: oracle_database");
      System.out.println(" ... SWB Passing emVersion: "+version);
      map = emSwbUtils.getAdrbaseMap(adrbaseMapFileString, target, version);

      System.out.println("Map size expect 6, Count: "+map.size());
      DaCliMenuUtil.dumpLinkedMap(map);


      System.out.println("\n### Next SQL one using target_type: oracle_emd");
      target = "oracle_emd";
      version = "12.1.0.1.0";
      System.out.println("Matching: "+target+" emVersion: "+version);

      map = emSwbUtils.getAdrbaseMap(adrbaseMapFileString, target, version);
      System.out.println("Map size expect 6, Count: "+map.size());
      DaCliMenuUtil.dumpLinkedMap(map);


      //  Next using target host to test the ENV property and TARGET_PROPERTIES.

      System.out.println("\n### Next using target_type: host - to test ENV: and TARGET_PROPERTIES ");

      target = "host";
      version = "12.1.0.1.0";
      System.out.println("Matching: "+target+" emVersion: "+version);

      map = emSwbUtils.getAdrbaseMap(adrbaseMapFileString, target, version);
      System.out.println("Map size expect 6, Count: "+map.size());
      DaCliMenuUtil.dumpLinkedMap(map);

      System.exit(1);
    }

    if (QA_TEST.equals("ADRBASE_PROPERTIES_LOOKUP")) {

      String adrbaseMapFile = "em"+emSwbUtils.FS+"config"+emSwbUtils.FS+"adrbase_target_mapping.xml";
      String swbXmlPropertyFileExample = emSwbUtils.readFile(adrbaseMapFile);


      swbXmlPropertyFileExample ="<ConfigProperties><PropertyMap targetType=\"oracle_database\" version=\"12.3.0.1.0\">\n" +
        "    <Property name=\"product_home\" value=\"oracle_home\"/>\n" +
        "    <Property name=\"product_type\" value=\"em$target_type\"/>\n" +
        "    <Property name=\"product_id\" value=\"dbname\"/>\n" +
        "    <Property name=\"instance_id\" value=\"sid\"/>\n" +
        "  </PropertyMap>\n\n" +
        "  <PropertyMap targetType=\"oracle_database\" version=\"12.5.0.2.0\">\n" +
        "    <Property name=\"product_home\" value=\"oracle_home\"/>\n" +
        "    <Property name=\"product_type\" value=\"em$target_type\"/>\n" +
        "    <Property name=\"product_id\" value=\"dbname\"/>\n" +
        "    <Property name=\"instance_id\" value=\"sid\"/>\n" +
        "  </PropertyMap>\n\n" +
        "  <PropertyMap targetType=\"host\" version=\"12.1.0.1\">\n" +
        "    <Property name=\"product_home\" value=\"ENV:EMSTATE\"/>\n" +
        "    <Property name=\"product_type\" value=\"ofm\"/>\n" +
        "    <Property name=\"product_id\" value=\"host\"/>\n" +
        "    <Property name=\"instance_id\" value=\"TARGET_PROPERTY:OS\"/>\n" +
        "  </PropertyMap>  \n  " +
        "<PropertyMap targetType=\"oracle_oms\" version=\"12.1.0.1\">\n" +
        "    <Property name=\"product_home\" value=\"\">  SELECT P.PROPERTY_NAME, P.PROPERTY_VALUE\n" +
        "     FROM   MGMT_TARGETS T, \n" +
        "            MGMT_TARGET_PROPERTIES P, \n" +
        "            MGMT$AVAILABILITY_CURRENT AVAIL\n" +
        "    WHERE\n" +
        "            T.TARGET_GUID = AVAIL.TARGET_GUID(+) \n" +
        "      AND   T.TARGET_GUID = P.TARGET_GUID(+)    \n" +
        "      AND   T.TARGET_TYPE = 'oracle_oms'\n" +
        "      AND   T.TARGET_GUID = '2C0DCA1B42CD74F243ABBE7BFE78476C'\n" +
        "      AND   P.PROPERTY_NAME = 'OracleHome' \n" +
        "</Property>    <Property name=\"product_type\" value=\"ofm\"/>\n" +
        "    <Property name=\"product_id\" value=\"oracle_oms\"/>\n" +
        "    <Property name=\"instance_id\"  value=\"em$target_type\"/>\n" +
        "  </PropertyMap>\n\n" +
        "  <PropertyMap targetType=\"oracle_emd\" version=\"12.1.0.1.0\">\n" +
        "    <Property name=\"product_home\" value=\"agent_home\"/>\n" +
        "    <Property name=\"product_type\" value=\"ofm\"/>\n" +
        "    <Property name=\"product_id\" value=\"oracle_emd\"/>\n" +
        "    <Property name=\"instance_id\" value=\"em$target_type:HOST\"/>\n" +
        "  </PropertyMap>\n\n" +
        "</ConfigProperties> ";




      emSwbUtils =  new EmSwbUtils();


      String version = "12.1.0.1";

      String target = "oracle_oms";
      target = "host";

      target = "oracle_oms";
      
      DaCliMenuUtil daUtil  = new DaCliMenuUtil();

      String stringXml = swbXmlPropertyFileExample;

      System.out.println("Mapping xml: "+stringXml);

      Map adrMap = emSwbUtils.getAdrbaseMap(stringXml, target, version);


      // dump the property map

      daUtil.dumpLinkedMap(adrMap);
    }

 // ----   test code for the credential link method -------

 if (QA_TEST.equals("emcred_link")) {
  String emcredFilePath = "/ade/devuser_view1/oracle/emagent/gcagent/agent/rda/da/em/config/emcred_link.properties";
  String emcredFile = emSwbUtils.readFile(emcredFilePath);

  Map<String,String> credMap = emSwbUtils.getCredentialLinkMap(emcredFile);
   // get a set of the entries
   Set set = credMap.entrySet();
   // get an iterator
   Iterator it = set.iterator();
   // Display elements
   while(it.hasNext()) {
      Map.Entry pairs = (Map.Entry)it.next();
      System.out.println(pairs.getKey() + " = " + pairs.getValue());
      // Removing entries through the iterator empties credMap while it is printed.
      it.remove(); // avoids a ConcurrentModificationException
   }

}



  }


}
