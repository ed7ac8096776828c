/*
 * Creates or ends a blackout on one target, depending on the second job argument. execute reads
 * five positional arguments. For CREATE it maps the procedure type onto a Procedure entry, using
 * the availability mode when relocating, and calls createBlackout. That method starts a blackout,
 * stores its GUID in the job variable BLACKOUT_GUID and waits for it to begin. For END,
 * endBlackout takes the GUID from the argument or else from that variable, so a later step can
 * close what an earlier step opened. With no target type, every blackout call uses "oracle_pdb".
 */
package oracle.sysman.db.provisioning.model.dp.func;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.provapp.util.DbProvisioningUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.util.logging.Logger;

public class BlackoutPdbTarget extends DbProvCommonComputeStep
{

  private String    targetName   = null;
  /**
   * Set only when the procedure type is DG_PDB_RECOVERY, from the fifth argument; while it is null
   * the blackout checks and the start use the type "oracle_pdb".
   */
  private String    targetType   = null;
  /**
   * Starts as the third argument. createBlackout replaces it with the GUID of a newly started
   * blackout, and endBlackout fills it from the job variable when it is empty.
   */
  private String    blackoutGuid = null;
  private String    blackoutOperation = null;

  /**
   * Each entry holds the prefix used for the blackout name and the description passed when the
   * blackout starts.
   */
  private enum Procedure
  {
    REFRESH_PDB                ("REFRESH_PDB",                "Refreshing PDB clone from its source"),
    RELOCATE_PDB               ("RELOCATE_PDB",               "Relocating PDB from one CDB to another"),
    RELOCATE_PDB_NORMAL        ("RELOCATE_PDB_NORMAL",        "Relocating PDB from one CDB to another in normal availability mode"),
    RELOCATE_PDB_MAX           ("RELOCATE_PDB_MAX",
                                 "This is a tombstone PDB which is the result of maximum availability PDB relocation."),
    DG_PDB_RECOVERY            ("DG_PDB_RECOVERY",
                                 "Enabling Data Guard synchronization after the new PDB is relocated/plugged-in to primary CDB.");

    String name = null;
    String desc = null;
    Procedure (String name, String desc)
    {
      this.name = name;
      this.desc = desc;
    }

    private String getName ()
    {
      return this.name;
    }

    private String getDesc ()
    {
      return this.desc;
    }
  };
  /**
   * Chosen in execute only for CREATE. It stays null for END, which never reads it.
   */
  Procedure procedure;

  private static final Logger logger     = Logger.getLogger(BlackoutPdbTarget.class);

  private static final String BLACKOUT_OPERATION_CREATE           = "CREATE";
  private static final String BLACKOUT_OPERATION_END              = "END";
  private static final String BLACKOUT_GUID_VAR_NAME              = "BLACKOUT_GUID";

  public Object execute() throws ProcedureException
  {
    // Five arguments are required even when the fifth is not read. They are the target name,
    // operation, blackout GUID, procedure type, and availability or target type.
    if(getArguments().length < 5)
      throw new ProcedureException("Insufficient number of arguments passed! Exiting..");

    this.targetName = (String)getArguments()[0];
    this.blackoutOperation = (String)getArguments()[1];
    this.blackoutGuid = (String)getArguments()[2];

    writeDebugMsgToJobLog("\nTarget Name: " + this.targetName + "\n");
    writeDebugMsgToJobLog("\nBlackout Operation: " + this.blackoutOperation + "\n");

    String procedureType = (String)getArguments()[3];
    // Operations are matched ignoring case, so "create" works. Procedure types and availability
    // values must match exactly, so "refresh_pdb" does not.
    if(BLACKOUT_OPERATION_CREATE.equalsIgnoreCase(this.blackoutOperation))
    {
      if("REFRESH_PDB".equals(procedureType))
        procedure = Procedure.REFRESH_PDB;
      else if("RELOCATE_PDB".equals(procedureType))
      {
        String availability = (String)getArguments()[4];

        // A null or empty availability selects the plain RELOCATE_PDB entry. NORMAL and MAXIMUM
        // select the two mode-specific entries.
        if(DbProvCommonUtil.isNullOrEmpty(availability))
          procedure = Procedure.RELOCATE_PDB;
        else if("NORMAL".equals(availability))
          procedure = Procedure.RELOCATE_PDB_NORMAL;
        else if("MAXIMUM".equals(availability))
          procedure = Procedure.RELOCATE_PDB_MAX;
      }
      else if("DG_PDB_RECOVERY".equals(procedureType))
      {
        this.targetType = (String)getArguments()[4];

        procedure = Procedure.DG_PDB_RECOVERY;
      }
      // Procedure stays null for an unrecognised procedure type or availability.
      if(procedure == null)
      {
        logger.severe("Invalid procedure type specified for blackout creation: " + procedureType);
        throw new ProcedureException("Unsupported procedure type for blackout creation: " + procedureType);
      }
      writeDebugMsgToJobLog("Procedure Name: " + procedure.getName() + "\n");
      writeDebugMsgToJobLog("Procedure Description: " + procedure.getDesc() + "\n");

      createBlackout();
    }
    else if(BLACKOUT_OPERATION_END.equalsIgnoreCase(this.blackoutOperation))
    {
      // The target type is read here too, so endBlackout checks the same type that createBlackout
      // used for DG_PDB_RECOVERY.
      if("DG_PDB_RECOVERY".equals(procedureType))
        this.targetType = (String)getArguments()[4];

      endBlackout();
    }
    else
    {
      logger.severe("Invalid blackout operation specified. Allowed values are <CREATE | END>");
      throw new ProcedureException("Allowed values for Blackout Operation: <CREATE | END>");
    }

    return null;
  }

  /**
   * Builds a name from the procedure prefix followed by the current date and time, without zero
   * padding. For example, with day 7, MONTH 2, HOUR 3, MINUTE 5, SECOND 9, MILLISECOND 42 and PM,
   * the name is REFRESH_PDB7_3_<year>_3:5:9:42:<nanoTime>_PM. HOUR is on the 12-hour clock, so
   * only the AM/PM suffix separates morning from afternoon. The nanoTime part differs between
   * names built in the same millisecond.
   */
  private StringBuffer createBlackoutName()
  {
    // The calendar holds the current time in the default time zone, with the execution context's
    // locale.
    Calendar calendar = new GregorianCalendar(EMExecutionContext.getExecutionContext().getLocale());
    StringBuffer name = new StringBuffer(procedure.getName());

    //append day of the month
    name.append(calendar.get(Calendar.DAY_OF_MONTH));
    name.append("_");

    //append month
    name.append(calendar.get(Calendar.MONTH)+1); //Calendar.MONTH returns numbers from 0..11
    name.append("_");

    //append year
    name.append(calendar.get(Calendar.YEAR));
    name.append("_");

    //append hour
    name.append(calendar.get(Calendar.HOUR));
    name.append(":");

    //append minute
    name.append(calendar.get(Calendar.MINUTE));
    name.append(":");

    //append second
    name.append(calendar.get(Calendar.SECOND));
    name.append(":");

    //append millisecond
    name.append(calendar.get(Calendar.MILLISECOND));
    name.append(":");

    //append nanotime
    name.append(System.nanoTime());
    name.append("_");

    //append AM or PM
    if(calendar.get(Calendar.AM_PM) == Calendar.AM)
      name.append("AM");
    else
      name.append("PM");

    return name;
  }

  /**
   * This will create a blackout for PDB Target
   *
   * @throws ProcedureException
   */
  private void createBlackout() throws ProcedureException
  {
    try
    {
      //nothing to do if the target is already blacked out
      if ((this.targetType != null) && DbProvisioningUtil.isTargetOnBlackout(getConn(), this.targetName, this.targetType))
        return;

      // When a type was given but that target is not on blackout, the target is still checked as
      // oracle_pdb. On either early return nothing is started and the job variable is not set, so
      // blackoutGuid keeps the argument value.
      if(DbProvisioningUtil.isTargetOnBlackout(getConn(), this.targetName, "oracle_pdb"))
        return;

      List<String> tgtNames = new ArrayList<String>();
      tgtNames.add(this.targetName);

      //create the blackout
      writeDebugMsgToJobLog("\nBlacking out the target '" + this.targetName + "'..\n");
      // The given target type is used for the blackout when present; otherwise the target is
      // blacked out as oracle_pdb.
      if (this.targetType != null)
      {
        this.blackoutGuid = DbProvisioningUtil.startBlackout(getConn(),
                                                             tgtNames,
                                                             this.targetType,
                                                             "0", "0",
                                                             createBlackoutName().toString(),
                                                             procedure.getDesc());
      }
      else
      {
        this.blackoutGuid = DbProvisioningUtil.startBlackout(getConn(),
                                                             tgtNames,
                                                             "oracle_pdb",
                                                             "0", "0",
                                                             createBlackoutName().toString(),
                                                             procedure.getDesc());
      }

      //save the blackout information as job variable so that it can be
      //used to end the blackout later on
      this.setVariableValue(BLACKOUT_GUID_VAR_NAME, blackoutGuid);

      //wait for the blackout to start before returning
      DbProvisioningUtil.waitForBlackoutStart(getConn(), blackoutGuid);
      this.writeDebugMsgToJobLog("Blackout GUID: " + blackoutGuid + "\n");
    }
    catch(Exception e)
    {
      // Any failure in the checks, the start, saving the variable or the wait is logged with its
      // stack trace. It is then rethrown as a ProcedureException carrying only the message.
      String errMsg = "Exception while creating target blackout: " + e.getLocalizedMessage();
      logger.severe(errMsg,e);
      throw new ProcedureException(errMsg);
    }
  }

  /**
   * This will end the given blackout
   *
   * @throws ProcedureException
   */
  private void endBlackout() throws ProcedureException
  {
    //blackout guid is being passed as parameter here.
    //else try to retrieve from job variables
    //if that fails also, then throw exception and bubble up as this value will be mandatory
    if(DbProvCommonUtil.isNullOrEmpty(this.blackoutGuid))
      this.blackoutGuid = getVariableValueAsString(BLACKOUT_GUID_VAR_NAME);

    // This check runs before any connection work, so a missing GUID fails without querying the
    // blackout state.
    if(DbProvCommonUtil.isNullOrEmpty(this.blackoutGuid))
    {
      logger.severe("Blackout GUID not specified.");
      throw new ProcedureException("Blackout GUID is mandatory to end target blackout.");
    }

    try
    {
      // The check looks at the target, not at this GUID, and the stop is made by GUID alone. If
      // the target is not on blackout, the step ends without stopping anything.
      if ((this.targetType != null) && DbProvisioningUtil.isTargetOnBlackout(getConn(), this.targetName, this.targetType))
      {
        writeDebugMsgToJobLog("\nAbout to end the target '" + this.targetName + "' blackout..\n");
        DbProvisioningUtil.stopBlackout(getConn(), this.blackoutGuid);
      }
      else
      {
        // This uses the same fallback as createBlackout: with no type, or when the typed target is
        // not on blackout, the target is checked as oracle_pdb.
        if(DbProvisioningUtil.isTargetOnBlackout(getConn(), this.targetName, "oracle_pdb"))
        {
          writeDebugMsgToJobLog("\nAbout to end the PDB target '" + this.targetName + "' blackout..\n");
          DbProvisioningUtil.stopBlackout(getConn(), this.blackoutGuid);
        }
      }
    }
    catch(Exception e)
    {
      String errMsg = "Exception while ending target blackout: " + e.getLocalizedMessage();
      logger.severe(errMsg,e);
      throw new ProcedureException(errMsg);
    }
  }
}
