package oracle.sysman.cat.cpa.model.makeitso;

import java.util.List;
import java.util.Locale;

/**
 * This interface provide the API to generate emcli command to migrate database and generation of input XML
 * 
 */
public interface CommandGenerator
{
  /**
   * Set the Planner input for the Command Generator.
   * 
   * @param plannerInput
   */
  void setPlannerInput(PlannerInput plannerInput);

  /**
   * Set the locale for the Command Generator.<br/>
   * If not set default will be used 
   * @param locale
   */
  void setLocale(Locale locale);

  /**
   * Set the file name for the Command Generator.<br/>
   * Name of the generated XML file 
   * @param fileName
   */
  void setGeneratedInputXMLFileName(String fileName);

  /**
   * Generates emcli command to perform migrate action.
   * 
   * @return
   * @throws CommandGenerationException
   */
  String generatEMCLICommand() throws CommandGenerationException;
  /**
   * Generates emcli command instruction to perform migrate action.
   * 
   * @return
   * @throws CommandGenerationException
   */
  String generatEMCLICommandInstruction() throws CommandGenerationException;
  
  /**
   * Generates input XML for the given migration method 
   * @return
   * @throws CommandGenerationException
   */
  String generateInputXML() throws CommandGenerationException;
  
  /**
   * Returns null before the first generateInputXML call, and otherwise the list created for the
   * most recent run.
   */
  List<String> getGenerationWarnings() ;
  /**
   * The base generator returns a new empty list on each call.
   */
  List<String> getGenerationInfoMsgs() ;

  /**
   * Validates the migration XML Throws MigrationXMLValidationException.
   * 
   * @param locale:
   *          Current locale
   * @return void.
   * @throws MigrationXMLValidationException
   */
  void validateMigrationXML(String xml, Locale locale) throws MigrationXMLValidationException;
}
