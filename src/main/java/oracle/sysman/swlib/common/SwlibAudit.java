/*
 * Writes audit records for Software Library operations after they succeed: deleting or moving
 * entities, deleting folders, and adding, removing or purging storage locations. Every public
 * method follows the same path. It fetches the current EMSecurityContext and takes the logged-in
 * user and its AuditService. It asks the service whether auditing is on for the operation name,
 * fills an AuditRecord with status SUCCESS plus the object name and supporting fields, attaches a
 * message built from the SwlibAuditOpMsg bundle, and hands the record to auditLog. A missing
 * context or service is logged as a warning and skipped, and any Throwable is logged as an
 * incident, so no method throws to its caller.
 */
package oracle.sysman.swlib.common;

import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.sec.audit.AuditRecord;
import oracle.sysman.emSDK.sec.audit.AuditService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 *
 * This class is responsible for auditing of Swlib 'operations' like Move, Delete etc.
 * When no security context or audit service is available, the audit is skipped and a warning is logged
 *
 */

public class SwlibAudit {

  /**
   * The logger object
   */
  private static Logger s_log = Logger.getLogger("swlib.common");

  /**
   * Operation names sent to isAuditOn and to the AuditRecord constructor. They are separate from
   * the bundle keys in SwlibAuditOpMsgID, which only select message text. The single and the list
   * move methods share the move name.
   */
  private final static String MOVE_ENTITY_AUD_OP = "SwlibMoveEntity";
  private final static String DELETE_ENTITY_AUD_OP = "SwlibDeleteEntity";
  private final static String DELETE_FOLDER_AUD_OP = "SwlibDeleteFolder";
  private final static String ADD_STRG_LOC_AUD_OP = "SwlibAddLocation";
  private final static String DELETE_STRG_LOC_AUD_OP = "SwlibDeleteLocation";
  private final static String PURGE_STRG_LOC_AUD_OP = "SwlibPurgeLocation";

  /**
   * Loads the SwlibAuditOpMsg bundle for the given locale, reads the pattern stored under key and
   * fills its numbered placeholders with args in order. A key absent from the bundle makes
   * getString throw MissingResourceException, which the calling audit method reports as an
   * incident. Every caller passes Locale.getDefault(), so the text follows the JVM default locale.
   */
  private static String getLocalizedMsg(String key, Locale locale, Object... args) throws Exception
  {
    final ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.swlib.common.SwlibAuditOpMsg", locale);
    String msg = rb.getString(key);
    
    // Varargs arrive as an empty array unless null is passed explicitly, and the check keeps the
    // raw pattern in that case. MessageFormat turns each doubled quote into one, so ''{0}'' with
    // argument db yields 'db'.
    if(args != null)
      msg = MessageFormat.format(msg, args);
    
    return msg;
  }

  /**
   * Audits one entity revision deletion. The entity name becomes the primary object and supporting
   * field 1, the directory goes to field 2 and the revision to field 3.
   */
  public static void auditDeleteEntity(String entityName, String rev, String directory)
  {

    try
    {
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();

      if (sc != null)
      {
        String loggedInUser = sc.getEMUser();
        AuditService as = sc.getAuditService();

        if (as != null)
        {
          AuditRecord audRecord = null;

          // When auditing is off for this operation, nothing is built or logged and no warning is
          // written; only a missing context or service produces a warning.
          if (as.isAuditOn(DELETE_ENTITY_AUD_OP))
          {
            audRecord = new AuditRecord(DELETE_ENTITY_AUD_OP, "SUCCESS");
            audRecord.setPrimaryObject(null, entityName, loggedInUser);
            audRecord.setEvtSuppData1(entityName);
            audRecord.setEvtSuppData2(directory);
            audRecord.setEvtSuppData3(rev);

            // Argument order must match the pattern placeholders. With entity db, revision 1.2,
            // directory /lib and user admin, the message reads: Entity 'db(1.2)' was deleted
            // successfully from directory '/lib' by user 'admin'.
            String msg = getLocalizedMsg(SwlibAuditOpMsgID.DELETE_ENTITY_AUD_MSG, Locale.getDefault(), entityName, rev, directory, loggedInUser);
            audRecord.setOperationMessage(msg);
            as.auditLog(audRecord, 0);
          }
          
        }
        else
        {
          s_log.warning("Audit service not available! Skipping audit for 'Delete Software Library Entity' operation");
        }
      }
      else
      {
        s_log.warning("Security context not available! Skipping audit for 'Delete Software Library Entity' operation");
      }
    }
    catch (Throwable e)
    {
      // Catching Throwable means errors from the security or audit layer, or from message lookup,
      // are reported as an incident and never reach the caller.
      s_log.incident(CommonMsgID.ERR_DELAUDIT.localize(), e);
    }
  }
  
  /**
   * Audits a single move. The directory is the destination and fills supporting field 2 and
   * placeholder {1} of the move message.
   */
  public static void auditMoveEntity(String entityName, String directory)
  {
    try
    {
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();

      if (sc != null)
      {
        String loggedInUser = sc.getEMUser();
        AuditService as = sc.getAuditService();

        if (as != null)
        {
          AuditRecord audRecord = null;

          if (as.isAuditOn(MOVE_ENTITY_AUD_OP))
          {
            audRecord = new AuditRecord(MOVE_ENTITY_AUD_OP, "SUCCESS");
            audRecord.setPrimaryObject(null, entityName, loggedInUser);
            audRecord.setEvtSuppData1(entityName);
            audRecord.setEvtSuppData2(directory);            

            String msg = getLocalizedMsg(SwlibAuditOpMsgID.MOVE_ENTITY_AUD_MSG, Locale.getDefault(), entityName, directory, loggedInUser);
            audRecord.setOperationMessage(msg);
            as.auditLog(audRecord, 0);
          }

        }
        else
        {
          s_log.warning("Audit service not available! Skipping audit for 'Move Software Library Entity' operation");
        }

      }
      else
      {
        s_log.warning("Security context not available! Skipping audit for 'Move Software Library Entity' operation");
      }
    }
    catch (Throwable e)
    {
      s_log.incident(CommonMsgID.ERR_MOVEAUDIT.localize(), e);
    }

  }

  /**
   * Audits a batch move with one isAuditOn check and one AuditRecord instance, which is refilled
   * and logged once per name. An empty list logs nothing. A null list throws NullPointerException
   * inside the try and is reported as a move-audit incident.
   */
  public static void auditMoveEntities(List<String>entityNames, String directory)
  {

    try
    {
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();

      if (sc != null)
      {
        String loggedInUser = sc.getEMUser();
        AuditService as = sc.getAuditService();

        if (as != null)
        {
          AuditRecord audRecord = null;

          if (as.isAuditOn(MOVE_ENTITY_AUD_OP))
          {
            audRecord = new AuditRecord(MOVE_ENTITY_AUD_OP, "SUCCESS");
            
            // If building the message or auditLog throws for one name, the loop ends there and the
            // later names go unaudited, because the catch sits outside the loop.
            for(String entityName : entityNames)
            {
              audRecord.setPrimaryObject(null, entityName, loggedInUser);
              audRecord.setEvtSuppData1(entityName);
              audRecord.setEvtSuppData2(directory);            

              String msg = getLocalizedMsg(SwlibAuditOpMsgID.MOVE_ENTITY_AUD_MSG, Locale.getDefault(), entityName, directory, loggedInUser);
              audRecord.setOperationMessage(msg);
              as.auditLog(audRecord, 0);
            }
          }

        }
        else
        {
          s_log.warning("Audit service not available! Skipping audit for 'Move Software Library Entity' operation");
        }

      }
      else
      {
        s_log.warning("Security context not available! Skipping audit for 'Move Software Library Entity' operation");
      }
    }
    catch (Throwable e)
    {
      s_log.incident(CommonMsgID.ERR_MOVEAUDIT.localize(), e);
    }

  }

  /**
   * Audits a folder deletion. The folder name is the primary object and supporting field 1, and
   * the message takes only the name and the user.
   */
  public static void auditDeleteFolder(String name)
  {

    try
    {
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();

      if (sc != null)
      {
        String loggedInUser = sc.getEMUser();
        AuditService as = sc.getAuditService();

        if (as != null)
        {
          AuditRecord audRecord = null;

          if (as.isAuditOn(DELETE_FOLDER_AUD_OP))
          {
            audRecord = new AuditRecord(DELETE_FOLDER_AUD_OP, "SUCCESS");
            audRecord.setPrimaryObject(null, name, loggedInUser);
            audRecord.setEvtSuppData1(name);    

            String msg = getLocalizedMsg(SwlibAuditOpMsgID.DELETE_FOLDER_AUD_MSG, Locale.getDefault(), name, loggedInUser);
            audRecord.setOperationMessage(msg);
            as.auditLog(audRecord, 0);
          }

        }
        else
        {
          s_log.warning("Audit service not available! Skipping audit for 'Delete Software Library Folder' operation");
        }
      }
      else
      {
        s_log.warning("Security context not available! Skipping audit for 'Delete Software Library Folder' operation");
      }
    }
    catch (Throwable e)
    {
      s_log.incident(CommonMsgID.ERR_DELFLDRAUDIT.localize(), e);
    }

  }

  /**
   * Audits adding a storage location. The name, storage type and base path fill supporting fields
   * 1 to 3.
   */
  public static void auditAddStorageLoc(String name, String type, String basePath)
  {

    try
    {
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();

      if (sc != null)
      {
        String loggedInUser = sc.getEMUser();
        AuditService as = sc.getAuditService();

        if (as != null)
        {
          AuditRecord audRecord = null;

          if (as.isAuditOn(ADD_STRG_LOC_AUD_OP))
          {
            audRecord = new AuditRecord(ADD_STRG_LOC_AUD_OP, "SUCCESS");
            audRecord.setPrimaryObject(null, name, loggedInUser);
            audRecord.setEvtSuppData1(name);    
            audRecord.setEvtSuppData2(type);    
            audRecord.setEvtSuppData3(basePath);    

            // Message arguments come in the order name, basePath, type, user rather than the
            // supporting-field order, because the pattern prints the base path in parentheses
            // after the name and the type as {2}.
            String msg = getLocalizedMsg(SwlibAuditOpMsgID.ADD_STRG_LOC_AUD_MSG, Locale.getDefault(), name, basePath, type, loggedInUser);
            audRecord.setOperationMessage(msg);
            as.auditLog(audRecord, 0);
          }

        }
        else
        {
          s_log.warning("Audit service not available! Skipping audit for 'Add Software Library Storage' operation");
        }
      }
      else
      {
        s_log.warning("Security context not available! Skipping audit for 'Add Software Library Storage' operation");
      }
    }
    catch (Throwable e)
    {
      s_log.incident(CommonMsgID.ERR_ADDLOCAUDIT.localize(), e);
    }

  }

  /**
   * Audits removing a storage location. Only the name and type go into supporting fields, so the
   * base path is recorded only through the message text.
   */
  public static void auditDeleteStorageLoc(String name, String type, String basePath)
  {

    try
    {
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();

      if (sc != null)
      {
        String loggedInUser = sc.getEMUser();
        AuditService as = sc.getAuditService();

        if (as != null)
        {
          AuditRecord audRecord = null;

          if (as.isAuditOn(DELETE_STRG_LOC_AUD_OP))
          {
            audRecord = new AuditRecord(DELETE_STRG_LOC_AUD_OP, "SUCCESS");
            audRecord.setPrimaryObject(null, name, loggedInUser);
            audRecord.setEvtSuppData1(name);    
            audRecord.setEvtSuppData2(type);    

            String msg = getLocalizedMsg(SwlibAuditOpMsgID.DELETE_STRG_LOC_AUD_MSG, Locale.getDefault(), name, basePath, type, loggedInUser);
            audRecord.setOperationMessage(msg);
            as.auditLog(audRecord, 0);
          }          

        }
        else
        {
          s_log.warning("Audit service not available! Skipping audit for 'Remove Software Library Storage' operation");
        }
      }
      else
      {
        s_log.warning("Security context not available! Skipping audit for 'Remove Software Library Storage' operation");
      }
    }
    catch (Throwable e)
    {
      s_log.incident(CommonMsgID.ERR_DELLOCAUDIT.localize(), e);
    }

  }

  /**
   * Audits purging a storage location, filling fields and message the same way as the remove
   * method but under the purge operation name and message.
   */
  public static void auditPurgeStorageLoc(String locName, String strgType, String basePath)
  {

    try
    {
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();

      if (sc != null)
      {
        String loggedInUser = sc.getEMUser();
        AuditService as = sc.getAuditService();

        if (as != null)
        {
          AuditRecord audRecord = null;

          if (as.isAuditOn(PURGE_STRG_LOC_AUD_OP))
          {
            audRecord = new AuditRecord(PURGE_STRG_LOC_AUD_OP, "SUCCESS");
            audRecord.setPrimaryObject(null, locName, loggedInUser);
            audRecord.setEvtSuppData1(locName);    
            audRecord.setEvtSuppData2(strgType);    

            String msg = getLocalizedMsg(SwlibAuditOpMsgID.PURGE_STRG_LOC_AUD_MSG, Locale.getDefault(), locName, basePath, strgType, loggedInUser);
            audRecord.setOperationMessage(msg);
            as.auditLog(audRecord, 0);
          }          

        }
        else
        {
          s_log.warning("Audit service not available! Skipping audit for 'Purge Software Library Storage' operation");
        }
      }
      else
      {
        s_log.warning("Security context not available! Skipping audit for 'Purge Software Library Storage' operation");
      }
    }
    catch (Throwable e)
    {
      s_log.incident(CommonMsgID.ERR_PURGEAUDIT.localize(), e);
    }

  }

}
