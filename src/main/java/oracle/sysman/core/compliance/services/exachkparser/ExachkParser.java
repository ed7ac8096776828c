/*
 * Reads exachk metadata XML and imports its rules, standards and framework through CsgImport on
 * the given JDBC connection, writing a summary to the job output. The metadata is parsed by an
 * ExachkHandler, and its release version must be at least 21.1 (major.minor) before anything is
 * imported. ExachkStandardRulesRelation supplies the rule and standard maps. Rules are imported
 * first in fixed-size groups, then each standard, then one framework built from all standards,
 * with a single CsgImport instance shared by every call. A failure in one rule group or one
 * standard is logged and skipped, so the import goes on with the rest.
 */
package oracle.sysman.core.compliance.services.exachkparser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import oracle.sysman.core.gccompliance.model.backend.parse.standardGroup.CsgImport;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.commons.io.FileUtils;
import org.xml.sax.InputSource;

public class ExachkParser
{
  
  public static final Logger m_log = Logger.getLogger(ExachkParser.class);
  
  /**
   * Parse failures reach the caller as the RuntimeException from parseExachkMetadata; an
   * unsupported release version only writes a message to the job output and imports nothing.
   */
  public static void parseAndImportExachkXml(String ccsfileContent,ExachkJobOutput jobOutput,
      Connection m_conn) throws RuntimeException, Exception 
  {
    String currentEMStandardVersion="0";  // first version of Standard creation
    ExachkHandler handler = parseExachkMetadata(ccsfileContent);
    String releaseVersion = handler.getExachkDefinitions().getReleaseVersion();
    // The minimum is 21.1.0. For example, 20.3 fails on the major part (21 > 20) and gets the
    // message, while 21.1.5 matches on both compared parts and is accepted.
    if(!isExachkReleaseVerSupported("21.1.0",releaseVersion)){
      jobOutput.writeOutput("The Exachk version lower than 20.1.0 is not valid. The Exachk version in uploaded metadata file is "
          + releaseVersion);
    }else{
      ExachkStandardRulesRelation standardsRuleRelations = new ExachkStandardRulesRelation(
          handler,currentEMStandardVersion,m_conn);
  
      standardsRuleRelations.createStandardsAndRuleRelations();
      Map<String,ExachkStandard> mapOfNameToStandard = standardsRuleRelations.getMapOfNameToStandard();
      Map<String,ExachkDefinition> mapOfIdToExaRule=standardsRuleRelations.getMapOfNameToExaRule();
      generateAndImportXmlContentsOfRulesAndStandards(mapOfNameToStandard, mapOfIdToExaRule,
          m_conn,jobOutput);
    }
    
  }

  // Compares only the first two version parts (major.minor)
  protected static boolean isExachkReleaseVerSupported(String minSupportedReleaseVer,
      String newExachkVer)
  {
    // The split limit of 3 keeps at most three parts, and only indexes 0 and 1 are compared, so a
    // patch part is never read. A non-numeric major or minor part makes Integer.parseInt throw
    // NumberFormatException.
    String currParts[] = minSupportedReleaseVer.split("\\.",3);
    String newParts[] = newExachkVer.split("\\.",3);
    // Returns false as soon as one part is lower and true as soon as one part is higher. For
    // example, 22.0 against 21.1 passes on the major part.
    for(int i=0;i<2;i++){
      // A missing part counts as 0, so "21" is treated the same as "21.0".
      int currPart = (i<currParts.length)? Integer.parseInt(currParts[i]): 0;
      int newPart = (i<newParts.length)? Integer.parseInt(newParts[i]):0;
      if(currPart > newPart)
        return false;
      if(currPart < newPart)
        return true;
    }
    // Equal major and minor parts count as supported; for example, 21.1 against 21.1.0 returns
    // true.
    return true;
  }

  /**
   * @param metadatafileContent exachk metadata XML content
   * @return the handler filled with the parsed definitions
   */
  public static ExachkHandler parseExachkMetadata(String metadatafileContent)
  {
    // The handler collects the definitions through SAX callbacks during parse and is returned so
    // callers can read them through its getters.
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
      // Any parser setup or parse error is logged and rethrown as a RuntimeException that keeps
      // the cause and its message.
      m_log.severe("Exception found = " + allex,new Object[0]);
      throw new RuntimeException("Failed to parse exachk metadata: " + allex.getMessage(), allex);
    }
    return  handler;
  }
  
  

  
  /**
   * Only the framework import and the map reads can reach the outer catch, because the rule groups
   * and each standard catch their own exceptions. The report from logStandards is written in every
   * case, including after an early stop.
   */
  private static void generateAndImportXmlContentsOfRulesAndStandards(
      Map<String, ExachkStandard> mapOfNameToStandard, Map<String, ExachkDefinition> mapOfIdToExaRule,
      Connection conn,ExachkJobOutput jobOutput)
  {
    
    Set<String> standardsCreated=new HashSet<String>(),
        standardsNotCreated=new HashSet<String>();
    // One CsgImport instance is passed to every rule-group, standard and framework import in this
    // run.
    CsgImport csgimport = new CsgImport();
    int ruleCount = 0;
    try{
      
      long startTime = System.currentTimeMillis();
      m_log.info("=============== Import start time = " + new SimpleDateFormat("yyyyMMdd_HHmmss").format(Calendar.getInstance().getTime()), new Object[0]);
      
      // Importing Rules first so make dependencies with the standard
      
      m_log.info("=============== Rules content ============== number == " + mapOfIdToExaRule.size(), new Object[0]);
      // The returned count covers only rules in groups whose import threw no exception.
      ruleCount=csgImportRulesGroupXmlContent( 
          mapOfIdToExaRule.values().stream().collect(Collectors.toList()),conn,csgimport);
      
      // The not-created count is the map size minus the created count; for example, 1200 rules
      // with one failed 500-rule group gives 700 created and 500 not created.
      logRuleCount(ruleCount,mapOfIdToExaRule.keySet().size()-ruleCount,jobOutput);
      m_log.info("=============== Standards content ============== number == " + mapOfNameToStandard.size(), new Object[0]);
      for(String std : mapOfNameToStandard.keySet())
      {
        m_log.info("standard name " + std, new Object[0]);
        ExachkStandard exachkStandard = mapOfNameToStandard.get(std);
        // The try is per standard, so a standard whose import fails is recorded in
        // standardsNotCreated and the loop moves on to the next one.
        try{
        csgImportExachkXmlContent( 
            ExachkStandardTemplateUtil.getStandardProfileContentXML(exachkStandard),true ,conn,csgimport);
        standardsCreated.add(std);
        }catch(Exception allex)
        {
          standardsNotCreated.add(std);
          m_log.severe("All exception in csgImportExachkXmlContent on creating standard " + std,allex);
        }
      }
      m_log.info("=============== Framework content ============== ", new Object[0]);
      // The framework XML is built from every standard in the map, including any whose own import
      // failed above.
      csgImportExachkXmlContent( 
          ExachkFrameworkTemplateUtil.getFrameworkContentXML(mapOfNameToStandard.values().stream().collect(Collectors.toList())),true ,conn,csgimport);
      
      long endTime = System.currentTimeMillis();

      m_log.info("=============== Import end time = " + new SimpleDateFormat("yyyyMMdd_HHmmss").format(Calendar.getInstance().getTime()), new Object[0]);
      m_log.info("=============== Import Total time in millisecs = " + String.valueOf((endTime-startTime)) + " ================", new Object[0]);
    }catch(Exception allex)
    {
      m_log.severe("All exception :" + allex,new Object[0]);
      jobOutput.writeOutput("Exachk import did not complete: " + allex);
    }
    
    // This runs after the catch, so the created and failed standard names are still reported when
    // the import stopped early.
    logStandards(standardsCreated,standardsNotCreated,jobOutput);
  }


  /**
   * The XML is encoded as UTF-8 bytes and passed to doImport with a fixed true flag and a null
   * last argument. Import exceptions go to the caller.
   */
  public static void csgImportExachkXmlContent(String contentXml,boolean isSystem,Connection conn, CsgImport csgimport) throws Exception
  {
    m_log.info("Importing xml content with CsgImport of size = " + contentXml.length(), new Object[0]);
    InputStream standardStream = new ByteArrayInputStream(contentXml.getBytes( StandardCharsets.UTF_8.name() ) );
    csgimport.doImport(conn, true, standardStream, isSystem,null);
  }
  
  /**
   * Imports the rules as consecutive groups of ruleGroupSize and returns how many rules were in
   * groups that imported without an exception.
   */
  public static int csgImportRulesGroupXmlContent(List<ExachkDefinition> listOfRules,Connection conn, CsgImport csgimport)
  {
    
    int noOfRules = listOfRules.size();
    int ruleCreatedCount=0;
    int ruleGroupSize;
    List<ExachkDefinition> subListOfRules;
    // The group size defaults to 500 and can be overridden by the trimmed integer in this file,
    // read only when the server's own user owns it. A value that does not parse or is not positive
    // falls back to 500.
    File groupsizepropfile = new File("/tmp/grpSizeProp.txt");
    String rgrpsize = "500";
    try{
      // The owner is read without following symbolic links, and the file is read only when that
      // owner name equals the user.name system property.
      if(groupsizepropfile.exists() && Files.getOwner(groupsizepropfile.toPath(), LinkOption.NOFOLLOW_LINKS)
          .getName().equals(System.getProperty("user.name")))
        rgrpsize =  FileUtils.readFileToString(groupsizepropfile,StandardCharsets.UTF_8.name());
      m_log.info("==== rgrpsize = " + rgrpsize +  " ====", new Object[0]);
      try{
        ruleGroupSize = Integer.valueOf(rgrpsize.trim());
      }catch(NumberFormatException nfe)
      {
        ruleGroupSize = 0;
      }
      if(ruleGroupSize <= 0)
      {
        m_log.severe("==== invalid rgrpsize, using 500 ====", new Object[0]);
        ruleGroupSize = 500;
      }
      int groupCount=0;
      int lastIndex;
      m_log.info("==== ruleGroupSize = " + ruleGroupSize +  " ====", new Object[0]);
      m_log.info("=============== Rules content ============== number == " + noOfRules, new Object[0]);
      // noOfRules counts the rules still left. For 1200 rules and a group size of 500, the groups
      // are [0,500), [500,1000) and then [1000,1200), because the remaining 200 is less than 500.
      // An empty list runs no groups and returns 0.
      for(;noOfRules>0;noOfRules -= ruleGroupSize)
      {
        int fisrtIndex = groupCount*ruleGroupSize;
        // This branch handles the last, shorter group, which ends at the list's end instead of a
        // full group size.
        if(noOfRules < ruleGroupSize)
        {
          lastIndex = fisrtIndex + noOfRules;
          subListOfRules = listOfRules.subList(fisrtIndex, lastIndex );
          try{
            csgImportExachkXmlContent( 
                ExachkRuleTemplateUtil.getRulesGroupContentXml(subListOfRules,groupCount),false ,conn,csgimport);
            // The count grows only after the import succeeds; a failed group is logged and the
            // next group is still tried.
            ruleCreatedCount += subListOfRules.size();
          }catch(Exception allex)
          {
            m_log.severe( "All exception in csgImportExachkXmlContent", allex);
          }
          
        } else
        {
          lastIndex = fisrtIndex + ruleGroupSize;
          subListOfRules = listOfRules.subList(fisrtIndex, lastIndex );
          try{
            csgImportExachkXmlContent( 
                ExachkRuleTemplateUtil.getRulesGroupContentXml(subListOfRules,groupCount),false ,conn,csgimport);
            ruleCreatedCount += subListOfRules.size();
          }catch(Exception allex)
          {
            m_log.severe("All exception in csgImportExachkXmlContent", allex);
          } 
          
        }
        // groupCount sets each group's start index and is also passed to the template builder for
        // each group.
        groupCount+=1;
      }
      m_log.info("============ Total Rule groups = " + groupCount +  " ============", new Object[0]);
    }catch(Exception allex)
    {
      // Errors outside a group, such as reading the size file, end the loop here, and the count
      // reached so far is still returned.
      m_log.severe("All exception in csgImportRulesGroupXml ", allex);
    }
    
    return ruleCreatedCount;
  }
  
  public static void logRuleCount(int ruleCreatedCount, int ruleNotCreatedCount,
      ExachkJobOutput jobOutput)
  {
    // When nothing was created, the not-created count is not written even if it is positive.
    if(ruleCreatedCount==0)
    {
      jobOutput.writeOutput("No new exachck rules created/updated");
    }
    else
    {
      jobOutput.writeOutput(ruleCreatedCount +" exachck rules "+" are created/updated. ");
      if(ruleNotCreatedCount>0)
      jobOutput.writeOutput(ruleNotCreatedCount +" exachck rules "+" are not created/updated. ");
    }
  }


  public static void logStandards(Set<String> standardsCreated, Set<String> standardsNotCreated,
      ExachkJobOutput jobOutput)
  {
    // A null set is treated the same as an empty one. Failed standards are listed only when at
    // least one standard was created.
    if(standardsCreated == null || standardsCreated.isEmpty()){
      jobOutput.writeOutput("No new exachck standards created/updated");
    }else{
      jobOutput.writeOutput("\n The "+ standardsCreated.size() + " exachck standards created are :");
      for(String standardName:standardsCreated)
      {
        jobOutput.writeOutput(standardName);
      }
      if(standardsNotCreated != null && standardsNotCreated.size()>0)
      {
        jobOutput.writeOutput("\n The "+ standardsNotCreated.size() + " exachck standards that failed to be created are :");
        for(String standardName:standardsNotCreated)
        {
          jobOutput.writeOutput(standardName);
        }
      }
    }
  }
  
}
