/*
 * Runs a command-line export of charge plan metadata to a file. execute sets the locale and
 * message bundle and calls validateInput. Only when that returns 0 does it pass the collected plan
 * and entity-type filters, the derived start date and the file name to
 * ExportChargePlansMetadata.exportChargePlans. validateInput parses the options, stores the
 * filters through inherited add methods, derives m_startDate and records errors, and it accepts
 * more options in test mode. A validation code is returned as is, and any thrown exception returns
 * 223.
 */
package oracle.sysman.cat.cba.emcli.verb.chargeplan;

import java.io.PrintStream;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.cat.cba.emcli.rsc.CbaOMSSideMsg;
import oracle.sysman.cat.cba.mds.chargeplan.ExportChargePlansMetadata;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The <code>ExportChargePlansMetadataVerb</code> class processes the input parameters and executes
 * the charge plans metadata export. It exports all or the specified charge plans to the
 * specified file with the given criteria.
 */

public class ExportChargePlansMetadataVerb extends ExportImportChargePlan implements Verb{
  
  /**
   * Option names used in the option spec, the getters and the date-choice map.
   */
  private static final String FILE_NAME = "file";
  private static final String CURRENT = "current";
  private static final String START_DATE = "start_date";
  private static final String NEXT = "next";
  private static final String PAST = "past";
  private static final String INCLUDE_CHARGE_PLANS = "charge_plan";
  private static final String EXCLUDE_CHARGE_PLANS = "exclude_charge_plan";
  private static final String INCLUDE_ENTITY_TYPES = "entity_type";
  private static final String EXCLUDE_ENTITY_TYPES = "exclude_entity_type";
  private static final String TEST = "test";
  
  private static final Logger s_log = Logger.getLogger(ExportChargePlansMetadataVerb.class);
  
  /**
   * Both are set by validateInput and read by execute. m_startDate is assigned only when a date
   * option is chosen and valid.
   */
  private Date m_startDate;
  private String m_fileName;
 
  
  /* Constructor */ 
  public ExportChargePlansMetadataVerb(String user, Connection conn)
  {
    super(user, conn);
  }
  
  @Override
  public int execute(Command command, PrintStream out, PrintStream err) 
  {
    s_log.entering("ExportChargePlansMetadataVerb", "execute");
    Locale locale = command.getLocale();
    ResourceBundle rb = ResourceBundle.getBundle(CbaOMSSideMsg.class.getName(), command.getLocale());

    setLocale(locale);
    setRb(rb);
    
    try 
    {
      // A nonzero code means validateInput has already printed its errors, so execute only ends
      // the line.
      int retCode = validateInput(command, out, err);
      if (retCode != 0)
      {
        out.print("\n");
        return retCode;
      }
      // Export the selected charge plans to the file
      ExportChargePlansMetadata.exportChargePlans(getConn(), getIncludeChargePlans(),
                      getExcludeChargePlans(), getIncludeEntityTypes(), getExcludeEntityTypes(),
                                                    m_startDate, null, m_fileName);
      out.print(MessageUtil.getMessage(getRb(), "EXPORT_CHARGE_PLANS_SUCCESS_MSG", m_fileName));
      out.print("\n"); 
    } 
    catch (Exception ex) 
    {
      // Failures are logged and printed, and execute returns a nonzero code, as it does for
      // validation errors.
      s_log.warning("Export charge plans got failed.", ex);
      err.print(MessageUtil.getMessage(getRb(), "EXPORT_CHARGE_PLANS_FAILURE_MSG", m_fileName));
      err.print("\n" + ex.getMessage());
      err.print("\n");
      s_log.exiting("ExportChargePlansMetadataVerb", "execute");
      return 223;
    } 
    s_log.exiting("ExportChargePlansMetadataVerb", "execute");
    return 0;
  }

  /**
   * Validate input command options i.e.
   *          1. CBA admin privilege, charge plan names and entity types
   *          2. Verify date range based on various conditions
   *          3. Verify test flag
   * @param command the command to validate
   * @param out the output stream
   * @param err the error stream
   * @return int the error code, 0 if the input is valid
   * @throws Exception if the user lacks the access privilege
   */
  private int validateInput(Command command, PrintStream out, PrintStream err) throws Exception
  {
    // The privilege check runs before parsing, and its exception reaches execute's catch block,
    // which returns 223.
    if (!isCbaAdmin())
    {
      throw new Exception(MessageUtil.getMessage(getRb(), "ACCESS_PRIVILEGE_ERROR"));
    }
    
    String optionSpec = FILE_NAME + "=s," + 
                        INCLUDE_CHARGE_PLANS + ":s," +
                        EXCLUDE_CHARGE_PLANS + ":s," +
                        INCLUDE_ENTITY_TYPES + ":s," +
                        EXCLUDE_ENTITY_TYPES + ":s," +
                        CURRENT + "!," + 
                        START_DATE + ":s," + 
                        NEXT + ":i," + 
                        PAST + ":i," + 
                        TEST + "!";
  
    HashMap defaults = new HashMap();
    
    CommandOptions opt = new CommandOptions(optionSpec, defaults);
    // Parser messages are printed even when errCode is 0. A nonzero errCode stops validation
    // before any option is stored.
    int errCode = opt.readOptions(command.getOptions(), getLocale());
  
    if (opt.getOptionMessages() != null) 
    {
      err.print(opt.getOptionMessages());
    }
  
    if (errCode != 0) 
    {
      return errCode;
    }
 
    // Each list starts with the option that is allowed in every mode. In test mode the exclude and
    // relative-date options are added, so the exclusion message names the wider set.
    List<String> exclusivePlanParams = new ArrayList <String>();
    exclusivePlanParams.add(INCLUDE_CHARGE_PLANS);
    List<String> exclusiveTypeParams = new ArrayList <String>();
    exclusiveTypeParams.add(INCLUDE_ENTITY_TYPES);
    List<String> exclusiveDateParams = new ArrayList <String>();
    exclusiveDateParams.add(START_DATE);
   
    setTestMode(opt.getBooleanArg(TEST));
    m_fileName          = opt.getStringArg(FILE_NAME);
    String startDate    = opt.getStringArg(START_DATE);
    addIncludeChargePlans(opt.getStringArg(INCLUDE_CHARGE_PLANS));
    addIncludeEntityTypes(opt.getStringArg(INCLUDE_ENTITY_TYPES));
    Integer past        = opt.getIntegerArg(PAST);
    Boolean isCurrent   = opt.getBooleanArg(CURRENT);
    Integer next        = opt.getIntegerArg(NEXT);
    String  excludePlans = opt.getStringArg(EXCLUDE_CHARGE_PLANS);
    String  excludeTypes = opt.getStringArg(EXCLUDE_ENTITY_TYPES);
    addExcludeChargePlans(excludePlans);
    addExcludeEntityTypes(excludeTypes);
   
    // Records which date options were given. CURRENT is always present as "true" or "false", and
    // validateAndGetOption returns one chosen key or "ERROR".
    Map<String, String> dateValues = new HashMap<String, String>();
    if(startDate != null)
      dateValues.put(START_DATE, "true");
    if(next != null)
      dateValues.put(NEXT, "true");
    if(past != null)
      dateValues.put(PAST, "true");
    dateValues.put(CURRENT, isCurrent.toString());
    // Outside test mode, current, next, past and both exclude options are recorded as invalid
    // parameters when given.
    if (!isTestMode())
    {
      if(isCurrent)
        addInvalidParamSpec(CURRENT);
      if(next != null)
        addInvalidParamSpec(NEXT);
      if(past != null)
        addInvalidParamSpec(PAST);
      if(excludePlans != null)
        addInvalidParamSpec(EXCLUDE_CHARGE_PLANS);  
      if(excludeTypes != null)
        addInvalidParamSpec(EXCLUDE_ENTITY_TYPES); 
     }
    else
    {
      exclusivePlanParams.add(EXCLUDE_CHARGE_PLANS);
      exclusiveTypeParams.add(EXCLUDE_ENTITY_TYPES);
      exclusiveDateParams.add(PAST);
      exclusiveDateParams.add(CURRENT);
      exclusiveDateParams.add(NEXT);
    }
    // Verify plan names and entity types
    if(!validatePlanParams())
      addExclusiveParamSpec(exclusivePlanParams);
    if(!validateTypeParams())
      addExclusiveParamSpec(exclusiveTypeParams);
    String dateOption = validateAndGetOption(dateValues, CURRENT, "ERROR");
    if(dateOption.equals("ERROR"))
    {
      addExclusiveParamSpec(exclusiveDateParams);
    }
    else
    {
      // The chosen option decides the start date. current passes offset 0, next passes its value
      // and past its negated value, so past=3 calls getDate(-3). start_date is parsed only if
      // isValidStartDate accepts it.
      if(dateOption.equals(CURRENT))
        m_startDate = getDate(0);
      else if (dateOption.equals(NEXT))
        m_startDate = getDate(next);
      else if (dateOption.equals(PAST))
        m_startDate = getDate(-1 * past);
      else if (dateOption.equals(START_DATE))
      {
        if (isValidStartDate(startDate))
          m_startDate = getDate(startDate);
        else
          addErrorMessage(MessageUtil.getMessage(getRb(), "INVALID_REPORT_CYCLE_START_DATE", START_DATE));
      }
    }   
    // Recorded errors are printed together and 223 is returned. Otherwise errCode is 0 here,
    // because nonzero values returned earlier.
    if(hadErrors())
    {  
      printAllErrors(err);
      return 223;
    }
    return errCode;
  }
  
}
