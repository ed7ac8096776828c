/*
 * Deploys an existing gold image as a new Oracle home on a destination host, layered on the parent
 * new-home patching handler. validate() starts from the parent's list of missing fields, adds the
 * destination, provisioning and OS group fields, and drops referenceTargetName from the list. Once
 * nothing is missing, validate() resolves the Oracle base location for the destination host and
 * keeps it in oraBaseLoc. assignDpVariables() lets the parent assign its variables first, then
 * writes the destination host, that base location, the OS group names and the provisioning type
 * into the procedure's configuration data. validate() must therefore run before
 * assignDpVariables(); otherwise ORACLE_BASE_LOC is written as null.
 */
package oracle.sysman.db.restfulapi.goldimage.service.handler.createDbImage;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.restfulapi.goldimage.exception.GoldImageException;
import oracle.sysman.db.restfulapi.goldimage.exception.ValidationException;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.DatabaseGoldImageDeployNewHomePatchingInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.DatabaseGoldImageInput;
import oracle.sysman.db.restfulapi.goldimage.resource.GoldImageMsgID;
import oracle.sysman.db.restfulapi.goldimage.util.GoldImageUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

public class CreateDbGoldImageDeployNewHomePatchingHandler extends CreateDbGoldImageNewHomePatchingHandler {

  /**
   * The logger
   */

  private final static Logger s_log = Logger.getLogger(CreateDbGoldImageNewHomePatchingHandler.class.getName());


  /**
   ****************************************************************************************
   * 
   * Oracle base location on the destination host.
   * 
   ****************************************************************************************
   */
  String oraBaseLoc = null;
  
  /**
   ****************************************************************************************
   * 
   * Constructor
   * 
   ****************************************************************************************
   */

  public CreateDbGoldImageDeployNewHomePatchingHandler(DatabaseGoldImageInput input) {
                super(input);
  }

/**
   ****************************************************************************************
   * 
   * Validate new home install input
   * 
   ***************************************************************************************
   */

  @Override
  protected List<String> validate() {

    // this.input is set by the parent constructor and is cast here, so the handler must be built
    // with a DatabaseGoldImageDeployNewHomePatchingInput or the cast throws ClassCastException.
    DatabaseGoldImageDeployNewHomePatchingInput input = (DatabaseGoldImageDeployNewHomePatchingInput)this.input;
    List<String> mandatoryEmptyFields = new ArrayList<>();
    // The parent's missing-field list becomes the base, and the checks below add to it and remove
    // from it, so the returned list must be mutable.
    mandatoryEmptyFields = super.validate();

    // input mandatory and validations
    if (null == input.getImageId() || input.getImageId().isEmpty()) {
      mandatoryEmptyFields.add("imageId");
    }
    // The parent may already have reported destinationOracleHomeLocation; the contains check keeps
    // the name from appearing twice in the error.
    if (ConfigUtil.isNullOrEmpty(input.getDestinationOracleHomeLocation())
        && !mandatoryEmptyFields.contains("destinationOracleHomeLocation")) {
      mandatoryEmptyFields.add("destinationOracleHomeLocation");
   }
    
    if (ConfigUtil.isNullOrEmpty(input.getDestinationHostName())) {
      mandatoryEmptyFields.add("destinationHostName");
    }
    if (ConfigUtil.isNullOrEmpty(input.getProvisioningType())) {
      mandatoryEmptyFields.add("provisioningType");
    }
    if (ConfigUtil.isNullOrEmpty(input.getInventoryGroup())) {
      mandatoryEmptyFields.add("inventoryGroup");
    }
    if (ConfigUtil.isNullOrEmpty(input.getDatabaseAdminGroup())) {
      mandatoryEmptyFields.add("databaseAdminGroup");
    }
    // The parent may report referenceTargetName as missing, and a deploy request is not rejected
    // for lacking it. List.remove(Object) drops only the first occurrence.
    if (mandatoryEmptyFields.contains("referenceTargetName")) {
        mandatoryEmptyFields.remove("referenceTargetName");
     }
    // The method returns early so that no host lookup is made while required fields are missing;
    // the caller reports the list.
    if (mandatoryEmptyFields.size() > 0) {
      return  mandatoryEmptyFields;
    }
    
    try {
        // Any failure of the host lookup is logged and rethrown as INTERNAL_ERROR carrying its
        // message.
        oraBaseLoc = ConfigUtil.getOrabase(input.getDestinationHostName());
    } catch (Exception ex) {
        s_log.severe("Error occurred while creating image version: " + ex.getMessage(), ex);
        throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
    }
    
    // A null from the host lookup falls back to the request's oracleBaseLocation. Only null is
    // rejected here, so an empty string from the request is accepted as the base location.
    if(oraBaseLoc == null) {
        
        if(input.getOracleBaseLocation() == null ) {
                throw new ValidationException(GoldImageMsgID.ORACLE_BASE_LOC_NOT_FOUND);
        }else {
            oraBaseLoc = input.getOracleBaseLocation();
        }
    }
    
    // The list is empty at this point because every missing-field case returned above.
    return mandatoryEmptyFields;
  }

  /**
   ****************************************************************************************
   * 
   * Assign values to input DP variables
   * 
   ****************************************************************************************
   */

  @Override
  protected void assignDpVariables() {

    // The parent's variables are assigned first; this method then reads the ConfigData of
    // configuration and adds the destination-specific variables to it.
    super.assignDpVariables();
    DatabaseGoldImageDeployNewHomePatchingInput input = (DatabaseGoldImageDeployNewHomePatchingInput)this.input;
    ConfigData data = configuration.getConfigData();

    try {
      GoldImageUtil.setStringValueToDPVariable(data, "DESTN_HOST", input.getDestinationHostName(), false);
      // oraBaseLoc holds the value resolved in validate(): the host's base location, or the
      // request's value when the host yields none.
      GoldImageUtil.setStringValueToDPVariable(data, "ORACLE_BASE_LOC", oraBaseLoc, false);
      GoldImageUtil.setStringValueToDPVariable(data, "INVENTORY_GROUP", input.getInventoryGroup(), false);
      GoldImageUtil.setStringValueToDPVariable(data, "ASM_DBA_GROUP", input.getAsmDbaGroup(), false);
      GoldImageUtil.setStringValueToDPVariable(data, "OSBACKUP_DBA_GROUP", input.getOsBackupDbaGroup(), false);
      GoldImageUtil.setStringValueToDPVariable(data, "DATABASE_ADMIN_GROUP", input.getDatabaseAdminGroup(), false);
      GoldImageUtil.setStringValueToDPVariable(data, "DATABASE_OPER_GROUP", input.getDatabaseOperGroup(), false);
      GoldImageUtil.setStringValueToDPVariable(data, "OSDG_DBA_GROUP", input.getOsDgDbaGroup(), false);
      GoldImageUtil.setStringValueToDPVariable(data, "OSKEYMGMT_GROUP", input.getOsKeyMgmtGroup(), false);
      GoldImageUtil.setStringValueToDPVariable(data, "ASM_INSTANC_DBA_GROUP", input.getAsmInstanceDbaGroup(), false);
      GoldImageUtil.setStringValueToDPVariable(data, "PROV_TYPE", input.getProvisioningType(), false);

    } catch (LockedVariableException ex) {
      // A locked procedure variable cannot be overwritten, so the request fails as an internal
      // error carrying the exception's message.
      throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
    }
  }

 

  
}
