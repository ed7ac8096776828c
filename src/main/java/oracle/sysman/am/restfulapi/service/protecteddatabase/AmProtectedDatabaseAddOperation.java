/*
 * Checks a bulk add request and turns it into deployment procedure input that adds protected
 * databases to each ZDLRA. The payload holds one entry per ZDLRA, each with its own items.
 * validate() walks every entry and records errors against that ZDLRA's name, id and admin
 * credential, then passes a 400 status. loadParams() walks the same entries and builds one ZDLRA
 * target in the wrapper procedure's raTargetList. It fills a separate AmManageProtectedDB
 * configuration with one database target per item and attaches that configuration to the ZDLRA
 * target.
 */
package oracle.sysman.am.restfulapi.service.protecteddatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;

import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.restfulapi.common.AmDPUtils;
import oracle.sysman.am.restfulapi.common.AmPdbUtils;
import oracle.sysman.am.restfulapi.common.AmRestException;
import oracle.sysman.am.restfulapi.common.AmRestUtils;
import oracle.sysman.am.restfulapi.fwk.AmCUDOperationImpl;
import oracle.sysman.am.restfulapi.payload.AmItem;
import oracle.sysman.am.restfulapi.payload.AmProtectedDatabasePayload;
import oracle.sysman.am.restfulapi.payload.AmSingleRequestPayload;
import oracle.sysman.am.restfulapi.payload.Message;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;

/**
* This class validates the input data and submits the job to add Protected Databases.
*/

public class AmProtectedDatabaseAddOperation extends AmCUDOperationImpl
{
  private static Logger mLogger = Logger.getLogger(AmProtectedDatabaseAddOperation.class.getName());

  public AmProtectedDatabaseAddOperation()
  {
    
  }

  @Override
  public void validate() throws AmRestException
  {

    // getRaTargetNames() returns whole ZDLRA entries, each carrying its items, target name, target
    // id and admin credential name, not just names.
    List<? extends AmSingleRequestPayload> raTargetNames   = this.getRequestPayload().getRaTargetNames(); //Get the Request Payload - List of Protected Databases to be added per ZDLRA
    for (AmSingleRequestPayload target : raTargetNames)// Enumerate through the JSON input for each ZDLRA
    {
      AmSingleRequestPayload pdbTarget = target;
      validate(pdbTarget.getItems(), pdbTarget.getRaTargetName(), pdbTarget.getRaTargetId(), pdbTarget.getRaAdminCred());
    }


    // Runs once, after every ZDLRA entry has been checked, with status 400 (Bad Request).
    throwException(javax.ws.rs.core.Response.Status.BAD_REQUEST.getStatusCode()); // 400

    return;
  }


  /*
  * This method validates the input payload JSON by enumerating through Protected Database objects and  validates the same for duplicates.
  */
  private void validate(List<AmItem> protectedDatabases, String raTargetName, String raTargetId, String raAdminCred) throws
      AmRestException
  {
    String dupPolicies                     = null;
    List<AmProtectedDatabasePayload> protectedDatabaseVos           = new ArrayList<AmProtectedDatabasePayload>(); //Protected Database List for Duplicate Verification
    List<Message>    errorMessages        = null;

    // An entry with no items records RAERR_REST_037 and returns here, so neither the per-item
    // checks nor the duplicate check run for that ZDLRA.
    if (AmBrUtil.isEmpty(protectedDatabases)) //<-- check for empty Protected Databases
    {

      mLogger.severe("Protected Databases Items are missing", new Object[] {});
      this.computeException(new Message("RAERR_REST_037", mResourceBundle.getString("RAERR_REST_037")), raTargetName, raTargetId ,raAdminCred);
      throwException(javax.ws.rs.core.Response.Status.BAD_REQUEST.getStatusCode());
      return;
    }



    for (AmItem basePayLoad : protectedDatabases)
    {


      AmProtectedDatabasePayload protectedDatabaseVo = (AmProtectedDatabasePayload) basePayLoad;
      // A null item records RAERR_REST_027, naming the protectedDatabases attribute, and returns.
      // This skips the remaining items and the duplicate check for this ZDLRA.
      if (protectedDatabaseVo == null) // <-- Check for a missing Protected Database item
      {
        mLogger.severe("protectedDatabases atttibute is missing, which is key attribute for input json",
                       new Object[] {});
        this.computeException(new Message("RAERR_REST_027",
                                          this.getMessagewithArgs("RAERR_REST_027",
                                                                  new Object[] { "protectedDatabases" })), raTargetName, raTargetId, raAdminCred);
        return;
      }



      // Items are collected before their own validation, so an item with attribute errors still
      // takes part in the duplicate check.
      protectedDatabaseVos.add(protectedDatabaseVo); //add Protected Databases for duplicate validation



      // The validator gets the grantee users read from the repository, the item, the operation
      // name addProtectedDatabase and the EM user. Any messages it returns are recorded and the
      // loop moves on to the next item.
      errorMessages = AmProtectedDatabaseValidator.validateData(AmPdbUtils.getGranteeUserList(getRepConn()), protectedDatabaseVo,
                                                    "addProtectedDatabase",
                                                    this.getEmUserName());

      if (!AmBrUtil.isEmpty(errorMessages)) //<-- validates Protected Database attributes
      {
        this.computeException(errorMessages, raTargetName, raTargetId, raAdminCred);
      }
    }

    // Duplicates are found by comparing protected database names within this one ZDLRA's list
    // only.
    dupPolicies = checkDuplicateEntries(protectedDatabaseVos, raTargetName, AmProtectedDatabasePayload :: getProtectedDatabaseName); //<---check for duplicates


    if (!(AmBrUtil.isEmpty(dupPolicies))) //<--- if there are dups, report them
    {
      // The duplicated names go into the message text and also under the key name in the error
      // detail map, under code RAERR_REST_024.
      Map<String, String> errorHashMap = new HashMap<String, String>();
      errorHashMap.put("name", dupPolicies);
      Message message = new Message("RAERR_REST_024",
                                    this.getMessagewithArgs("RAERR_REST_024", new Object[] {dupPolicies}), errorHashMap);
      mLogger.severe("Input Items list contains duplicate entries", new Object[] {});
      this.computeException(message, raTargetName, raTargetId, raAdminCred);
    }

  }

  /**
   * This method loads the POST requests parameters into the RM procedure
   * @throws AmRestException exception
   */

  @Override
  public void loadParams() throws AmRestException

  {
    // The wrapper procedure's raTargetList receives one target per ZDLRA entry, and each such
    // target carries its own database list inside adminConfigData.
    ConfigData wrapperConfData  = m_wrapperProcConfiguration.getConfigData();
    TargetList raTargetList     = wrapperConfData.getTargetList("raTargetList");
    List<? extends AmSingleRequestPayload> pdbRaList = this.getRequestPayload().getRaTargetNames();

    try
    {
      for (AmSingleRequestPayload pdbRaTargetName : pdbRaList) //enumerate through each ZDLRA payload JSON
      {

        Target  raTagetItem                 = raTargetList.createTarget();
        String raTargetName   = pdbRaTargetName.getRaTargetName();
        String raAdminCred    = pdbRaTargetName.getRaAdminCred();
        String raAdminGuid    = null;
        //get raAdminGuid
        if (raAdminCred != null && m_adminCredMap != null)
        {
          // The admin credential name is resolved through m_adminCredMap to its reference GUID
          // only when both are present. Otherwise raAdminGuid stays null and is stored as null in
          // the raAdminGuid variable.
          raAdminGuid = m_adminCredMap.get(raAdminCred).getReferenceGuid();
        }

        AmSingleRequestPayload pdbTarget                    = pdbRaTargetName;
        ((ScalarValue) (raTagetItem.getProperty(AmProtectedDatabaseConstants.DP_RA_TARGET_NAME))).setActualValue(raTargetName);
        ((ScalarValue) (raTagetItem.getProperty(AmProtectedDatabaseConstants.DP_OPERATION_TYPE))).setActualValue(AmProtectedDatabaseConstants.ADD_PROTECTED_DATABASE);
        // The ZDLRA target is named after the ZDLRA and given operation type addProtectedDatabase,
        // while each database target below gets ADD.
        raTagetItem.setName(raTargetName);


        //Get the Protected DB Deployment Procedure
        ProcedureConfiguration addPdbConfig = getProcedureConfiguration("AmManageProtectedDB");
        // The AmManageProtectedDB configuration is fetched inside the loop, once per ZDLRA entry,
        // and its config data ends up attached to that entry's ZDLRA target.
        ConfigData addPdbConfigData         = addPdbConfig.getConfigData();
        // The procedure manager is used only when resolving grantee names for items that have
        // them.
        ProcedureManager procedureManager   = getProcedureManagerFactory().getManager();
        TargetList pdbTargetList            = addPdbConfigData.getTargetList(AmProtectedDatabaseConstants.DP_TARGET_LIST);

        for (AmItem pdbBaseData : pdbRaTargetName.getItems()) //enumerate through each PDB object
        {
          AmProtectedDatabasePayload pdbData = (AmProtectedDatabasePayload) pdbBaseData;
          Target pdbTargetItem = pdbTargetList.createTarget();
          // The trimmed name serves both as a property value and as the database target's name. A
          // null name throws here and is handled by the general catch below.
          String sProtectedDatabaseName = pdbData.getProtectedDatabaseName().trim();



          AmDPUtils.setPropertyValue(pdbTargetItem, AmProtectedDatabaseConstants.DP_RA_TARGET_NAME , raTargetName);
          AmDPUtils.setPropertyValue(pdbTargetItem, AmProtectedDatabaseConstants.DP_EM_USER, this.getEmUserName());
          // The RA user GUID and, further down, the VPC user name are both derived from the item's
          // vpcUserCred together with the EM user name.
          AmDPUtils.setPropertyValue(pdbTargetItem, AmProtectedDatabaseConstants.DP_RA_USER_GUID, AmRestUtils.getUserRefGuidFromNamedCred(pdbData.getVpcUserCred(), this.getEmUserName()));
          AmDPUtils.setPropertyValue(pdbTargetItem, AmProtectedDatabaseConstants.DP_PROTECTION_POLICY, pdbData.getProtectionPolicyName());

          // With no targetType the name is taken as a database unique name, and with one it is
          // taken as an EM target name plus its trimmed type. For example, name db1 with
          // targetType " t " sets dbTargetName=db1 and dbTargetType=t and leaves dbUniqueName
          // unset.
          if(AmBrUtil.isEmpty(pdbData.getTargetType()))
          {
            AmDPUtils.setPropertyValue(pdbTargetItem, AmProtectedDatabaseConstants.DP_DB_UNIQUE_NAME, sProtectedDatabaseName);
          }
          else
          {
            AmDPUtils.setPropertyValue(pdbTargetItem, AmProtectedDatabaseConstants.DP_DB_TARGET_NAME, sProtectedDatabaseName);
            AmDPUtils.setPropertyValue(pdbTargetItem, AmProtectedDatabaseConstants.DP_DB_TARGET_TYPE, AmRestUtils.getStringTrim(pdbData.getTargetType()));
          }


          AmDPUtils.setPropertyValue(pdbTargetItem, AmProtectedDatabaseConstants.DP_RESERVED_SPACE, AmRestUtils.getStringTrim(pdbData.getReservedSpace()));
          AmDPUtils.setPropertyValue(pdbTargetItem, AmProtectedDatabaseConstants.DP_VPC_USER, AmRestUtils.getUserNameFromNamedCred(pdbData.getVpcUserCred(), this.getEmUserName()));

          EMCredentialReference emCredref;
          AmDPUtils.setPropertyValue(pdbTargetItem, AmProtectedDatabaseConstants.DP_OPERATION_TYPE, "ADD");

          //set credentials if not null
          if((emCredref = AmRestUtils.retrieveNamedCreds(AmRestUtils.getCredentialNameFormat(pdbData.getVpcUserCred()), getEmUserName())) != null)
          {
            pdbTargetItem.addCredential(AmProtectedDatabaseConstants.DP_RA_USER_CRED, emCredref);
          }
          if(!AmBrUtil.isEmpty(pdbData.getGranteeName()))
          {
            // getGranteeList writes the resolved grantee names into the item's granteeNames list
            // value, using the repository's grantee user list.
            ListValue<ScalarValue> gNames =  (ListValue<ScalarValue>)(pdbTargetItem.getProperty(AmProtectedDatabaseConstants.DP_GRANTEE_NAMES));
            AmPdbUtils.getGranteeList(AmPdbUtils.getGranteeUserList(getRepConn()),pdbData.getGranteeName(), gNames ,procedureManager);
          }
          pdbTargetItem.setName(sProtectedDatabaseName);
          pdbTargetList.add(pdbTargetItem);
        }
        // Procedure variables are set only after all of this ZDLRA's database targets are in
        // databaseList.
        AmDPUtils.setVarValue(addPdbConfigData, AmProtectedDatabaseConstants.DP_RA_TARGET_NAME, raTargetName);
        AmDPUtils.setVarValue(addPdbConfigData, "raAdminGuid", raAdminGuid);
        //Filter enrolled targets for multitenant
        AmDPUtils.setVarValue(addPdbConfigData, AmProtectedDatabaseConstants.DP_FILTERED_RNROLLED, Boolean.toString(true));

        //add DPConfigData to the target property
        raTagetItem.setProperty("adminConfigData", addPdbConfigData);
        raTargetList.add(raTagetItem);
      }

    } catch (LockedVariableException e)
    {

      // Both catch branches log, record RAERR_REST_008 and pass 500 (Internal Server Error).
      // Because the loop sits inside the try, any exception also stops the remaining ZDLRA
      // entries.
      mLogger.severe("Exception occured while loading params from input payload to deployment procedure", e);
      this.computeException(new Message("RAERR_REST_008", mResourceBundle.getString("RAERR_REST_008")));
      this.throwException(javax.ws.rs.core.Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
      e.printStackTrace();
    }
    catch (Exception e)
    {

      mLogger.severe("Exception occured while loading params from input payload to deployment procedure", e);
      this.computeException(new Message("RAERR_REST_008", mResourceBundle.getString("RAERR_REST_008")));
      this.throwException(javax.ws.rs.core.Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
      e.printStackTrace();

    }
  }






  @Override
  public String getProcedureDisplayName()
  {
    // Fixed display name for the submitted procedure, the same for every request.
    return "ADD_PROTECTED_DB";
  }
}
