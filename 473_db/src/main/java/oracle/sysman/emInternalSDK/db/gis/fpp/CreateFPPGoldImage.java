/*
 * Submits a Fleet Patching and Provisioning gold image creation request, either a software image
 * or an Exapatch image, as a deployment procedure, validating the input and registering the series
 * and image rows in the repository first. performOperation is the single driver: it ensures a
 * connection, loads the properties into the params map, then picks one validate-and-set method
 * based on IMAGE_TYPE. The chosen method resolves the FPP server from the reference target, checks
 * names, versions and subtypes, may create the series and image records, and writes resolved
 * values back into params. submitProceudre then copies params into the procedure configuration and
 * submits it. The order matters, because submission reads the values the validation step stored in
 * params and in targetType.
 */
package oracle.sysman.emInternalSDK.db.gis.fpp;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import oracle.sql.RAW;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.gis.fpp.types.FPPSeriesObject;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.ConfigDataUtil;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.FeatureMetadata;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.util.logging.Logger;

public class CreateFPPGoldImage {

  public CreateFPPGoldImage() {

  }

  PrintStream mOutPrintStream = null;
  Properties mProps = null;
  /**
   * Holds the result reported by getRetCode; it stays at the int default of 0 unless
   * performOperation returns or stores -1.
   */
  private int retCode; // default to success
  Connection mConnection = null;
  String procName = null;
  String procDisplayName = null;
  /**
   * The loader converts mProps into params and later copies params into the procedure's
   * ConfigData, so both conversion and submission go through the same instance.
   */
  FPPDatabaseImageConfigDataLoader loader = new FPPDatabaseImageConfigDataLoader();
  ConfigData cfgData = null;
  /**
   * Shared working map of input parameters, refilled by each validate method and then consumed by
   * submitProceudre, which makes it the hand-off between validation and submission.
   */
  Map<String, Object> params = null;
  /**
   * Set only by validateImageSubtypes and read when the Exapatch path builds its GIObject, so that
   * validation has to run before the image record is created.
   */
  String targetType;
  /**
   * These four keys, together with IMAGE_TARGET_TYPE_KEY, look up entries in the map returned by
   * FPPUtil.getTargetProperties for the reference Oracle home.
   */
  final private static String VERSION_KEY     = "version";
  final private static String PLATFORM_ID_KEY   = "platform_id";
  final private static String PLATFORM_NAME_KEY   = "platform_name";
  final private static String IS_CRS_KEY   = "is_crs";
  final private static String IMAGE_TARGET_TYPE_KEY= "image_target_type";
  final private static String CREATE           = "CREATE";
  final private static String EXAPATCHSOFTWARE = "EXAPATCHSOFTWARE";
  final private static String ORACLE_DBMACHINE = "oracle_dbmachine";
  final private static String OSM_INSTANCE = "osm_instance";
  final private static String ORACLE_SI_NETSWITCH = "oracle_si_netswitch";
  final private static String HOST = "host";
  /**
   * SWITCH, STORAGE and DBNODE form the set of accepted Exapatch subtypes checked in
   * validateImageSubtypes.
   */
  final private static String SWITCH = "SWITCH";
  final private static String STORAGE = "STORAGE";
  final private static String DBNODE = "DBNODE";
  final private static String FPP_SERVER_HOST_NAME ="FPP_SERVER_HOST_NAME";
  final private static String VERSION_NAME = "VERSION_NAME";
  final private static String IMAGE_NAME = "IMAGE_NAME";
  final private static String IMAGE_TYPE = "IMAGE_TYPE";
  final private static String REF_HOST_CREDENTIALS = "REF_HOST_CREDENTIALS";
  final private static String IMAGE_VERSION = "IMAGE_VERSION";
  final private static String IMAGE_SUBTYPE = "IMAGE_SUBTYPE";
  final private static String SWITCH_FILE = "SWITCH_FILE";
  final private static String PATCHMGR_FILE = "PATCHMGR_FILE";
  final private static String DBNODE_FILE = "DBNODE_FILE";
  final private static String STORAGE_FILE = "STORAGE_FILE";

  final private static String FPP_IMAGE_ID = "FPP_IMAGE_ID";
  private GIManager giManager = null;
  private static final Logger s_log = Logger.getLogger(CreateFPPGoldImage.class);

  /**
   * Stores the caller's properties, connection and output stream; a null connection is allowed and
   * is resolved later in performOperation.
   */
  public CreateFPPGoldImage(Properties props, Connection conn, PrintStream out) {
    mOutPrintStream = out;
    mProps = props;
    mConnection = conn;
  }

  /**
   * Runs the whole operation and records its return code, so callers read the outcome through
   * getRetCode rather than through an exception.
   */
  public void doWork() throws Exception {
    retCode = performOperation();
  }

  private int performOperation() {
    // When no connection was passed in, the execution context supplies one. If that throws
    // SQLException, the operation fails with -1.
    if (mConnection == null) {

      // A connection from the execution context is stored in mConnection, so every later step,
      // including GIManager and FPPUtil calls, uses that same connection.
      try {
        mConnection = EMExecutionContext.getExecutionContext().getConnection();
      } catch (SQLException e) {
        mOutPrintStream.println("Error in getting repository connection.\n" + e.getMessage());
        s_log.severe("Error in getting repository connection.", e.getMessage(), e);
        return -1;
      }

    }
    // A conversion failure aborts with -1 before any repository work; the cause is not printed,
    // only a fixed message.
    try {
      params = loader.convert(mProps);
    } catch (Exception e) {
      mOutPrintStream.println("Error in getting params from properties file.\n");
      s_log.severe("Error in getting params from properties file.");
      return -1;
    }

    // GIManager is bound to the connection resolved above, so it has to be created only after the
    // null-connection fallback.
    giManager = new GIManager(mConnection);

    //
    // Check if it is patching extension operation
    // Otherwise use default type
    //
    final String imageType = loader.getScalarValue(params, "IMAGE_TYPE");
    // Only an exact, case-sensitive EXAPATCHSOFTWARE selects the Exapatch path; any other value,
    // such as "exapatchsoftware" or "ORACLEDBSOFTWARE", and an empty value all fall back to
    // CREATE.
    String operationName = (FPPUtil.isNullOrEmpty(imageType)) ? CREATE :
      (imageType.equals(EXAPATCHSOFTWARE) ? EXAPATCHSOFTWARE : CREATE);

    procDisplayName = operationName.equals(EXAPATCHSOFTWARE) ? "CreateExapatchImage" : "CreateGoldImageProfile";
    final FPPDatabaseImageConfigDataLoader.OPERATION operation = FPPDatabaseImageConfigDataLoader.getOperation(
      operationName);
    // procName names the dynamic deployment procedure whose configuration submitProceudre fetches,
    // so it has to be set before submission.
    procName = operation.getDynamicDPName();

    try {
      if (operationName.equals(CREATE)) {
        if (!validateAndSetImageData()) {
          mOutPrintStream.println("Error in creating series and image on FPP server." +
            "Check OMS logs for more details.\n");
          s_log.severe("Error in creating series and image on FPP server. Check OMS logs for more details.");
          return -1;
        }
      } else {
        if (!validateAndSetExapatchImageData()) {
          mOutPrintStream.println("Error in creating series and image on FPP server." +
            "Check OMS logs for more details.\n");
          s_log.severe("Error in creating series and image on FPP server. Check OMS logs for more details.");
          return -1;
        }
      }
      // Reached only after validation succeeded; a false result or any exception from validation
      // or submission ends with -1, while success leaves retCode unchanged.
      if (!submitProceudre()) {
        mOutPrintStream.println("Error while submitting the Creare Database Image request .Check " +
          "OMS logs for more details.\n");
        s_log.severe("Error while submitting the Creare Database Image requestr. Check OMS logs for more details.");
        return -1;
      }
    } catch (Exception e) {
      mOutPrintStream.println("Error in creating series and image on FPP server.Check OMS logs for more details.\n" +
        e.getMessage());
      s_log.severe("Error in creating series and image on FPP server. Check OMS logs for more details.",
        e + e.getMessage(), e);
      retCode = -1;
      return retCode;
    }
    return retCode;
  }

  public int getRetCode() {
    return retCode;
  }

  /**
   * Validates a software gold image request against an Oracle home reference target and records
   * the FPP server, series and image details in params. With DATABASE_SERIES_ID it adds an image
   * to that existing series, checking type and version match; otherwise it checks that the series
   * and image names are free, then creates the series row and a DRAFT image record. It returns
   * false for an unresolved or unknown target and throws on every other validation failure.
   */
  private
  boolean validateAndSetImageData() throws Exception {
  Map<String, String> targetProeprtiesMap = null;
  String version = null;
  boolean isCRS = false;
  RAW seriesID = null;
  String ImageId = null;
  boolean isValid = true;
  String clientName = null;
  String fppServerGuid = null;


  //load input parameters from properties file
  params = loader.convert(mProps);
  // params is rebuilt from mProps here, so any value set on the earlier map in performOperation is
  // discarded.
  final String referenceTargetName = loader.getScalarValue(params, "REF_TARGET_NAME");
  final String imageName = loader.getScalarValue(params, "IMAGE_NAME");
  String serverName = loader.getScalarValue(params, "FPP_SERVER");
  String seriesName = loader.getScalarValue(params, "SERIES_NAME");
  final String imageDescription =  loader.getScalarValue(params, "IMAGE_DESCRIPTION");
  loader.getScalarValue(params, "IMAGE_ID");
  String fppseriesID =  loader.getScalarValue(params, "DATABASE_SERIES_ID");
  String type = "ORACLEDBSOFTWARE";
  // The current EM user is recorded as both creator and owner of any image record created below.
  String user =  EMExecutionContext.getExecutionContext().getEMUser();

  try {
    // Validate Reference target specified.
    List<String> clusterDetails = FPPUtil.getClusterNameFromOHTarget(referenceTargetName);
    // The first element of clusterDetails is used as the cluster GUID and the second as its name;
    // fppServerDetails holds server GUID, server name and client name in that order.
    List<String> fppServerDetails = new ArrayList();
    boolean fppServer=true;
    
    // If the target's cluster is itself an FPP server, its own GUID and name become the server;
    // otherwise the server it is registered with as a client is used, and an unregistered cluster
    // returns false.
    if (clusterDetails != null && !clusterDetails.isEmpty() && clusterDetails.size() > 0) {
      // Check if this cluster is managed as FPP Server
      fppServer = FPPUtil.isFPPServer(clusterDetails.get(0));
      if (!fppServer) {
        // This cluster has an entry in fpp_client table.
        fppServerDetails = FPPUtil.getFPPServerForClientCluster(clusterDetails.get(0));
        if (fppServerDetails == null || fppServerDetails.isEmpty() || fppServerDetails.size() <= 0) {
          // Cluster is not registered with any server
          mOutPrintStream.println("Cluster " + clusterDetails.get(1) + " is not registered with" +
            " any FPP Server. \n");
          return false;
        }

        serverName = fppServerDetails.get(1);
        fppServerGuid = fppServerDetails.get(0);
        clientName = fppServerDetails.get(2);
      } else {
        serverName = clusterDetails.get(1);
        fppServerGuid = clusterDetails.get(0);
      }
      // Whatever FPP_SERVER the input supplied is overwritten with the resolved server name, and
      // CLIENT_NAME is written as an empty string when the cluster is the server itself.
      loader.setInputParam(params, "FPP_SERVER", serverName);
      loader.setInputParam(params, "FPP_SERVER_GUID", fppServerGuid);
      loader.setInputParam(params, "CLIENT_NAME", clientName != null ? clientName : "");
    } else {
      mOutPrintStream.println("Oracle Home Target " + referenceTargetName +
        " does not exist on either FPP Server or FPP client.The create image request on FPP server cannot be submitted.\n");
      return false;
    }

    if (referenceTargetName != null && !referenceTargetName.isEmpty())
    // validate if the tareget exists in EM repository

    {
      // The target must exist in the repository as type oracle_home; any exception here, including
      // one from the cluster lookups above, is rethrown with the same "does not exist" message.
      if (!FPPUtil.validateTarget(referenceTargetName, "oracle_home", mConnection)) {
        mOutPrintStream.println("Target does not exists.Please check and submit again.");
        return false;
      }
    }

  } catch (Exception e) {
    mOutPrintStream.println("Target does not exists.Please check and submit again.");
    throw new Exception("Target does not exists.Please check and submit again.\n" + e.getMessage(), e);
  }
  if (referenceTargetName != null && !referenceTargetName.isEmpty()) {
    try {
      targetProeprtiesMap = FPPUtil.getTargetProperties(referenceTargetName);

      // check targetI is crs home.
      isCRS = FPPUtil.isCRSHome(referenceTargetName, mConnection);
      // A CRS home switches the expected type to ORACLEGISOFTWARE, which both the series type
      // check and the stored IMAGE_TYPE then use.
      if (isCRS) {
        type = "ORACLEGISOFTWARE";
        loader.setInputParam(params, "IMAGE_TYPE", "ORACLEGISOFTWARE");

      }

      // version is used for the series version check; it stays null when no reference target name
      // was given.
      version = targetProeprtiesMap.get(VERSION_KEY);
    } catch (SQLException e) {
      mOutPrintStream.println("Unable to fetch the oracle home version and platform .\n" + e.getMessage());
      throw new Exception("Unable to fetch the oracle home version and platform .\n" + e.getMessage(), e);

    }
  }
  // check if we are creating a new series or a new image  based on the series
  if (!FPPUtil.isNullOrEmpty(fppseriesID)) {
      // The trimmed series ID is used both for lookup and for the type and version check, so
      // surrounding spaces in the input do not cause a mismatch.
      fppseriesID =  fppseriesID.trim();
    // check if fppseriesID is valid
    try {

      // A null lookup result throws, but the generic catch below replaces that message with the
      // "Invalid image id" one; only SQLException passes through unchanged.
      FPPSeriesObject fppObj = FPPUtil.getSeries(fppseriesID, mConnection);
      if (fppObj == null) {
        mOutPrintStream.println("Invalid Series Id " + fppseriesID + " specified.");
        throw new Exception("Invalid Series Id " + fppseriesID + " specified.");
      }
      // The series' own server and series names override the input values, so validateImageExists
      // below checks the image name against the series' server.
      serverName = fppObj.getMServerName();
      seriesName = fppObj.getMSeriesName();
      loader.setInputParam(params, "FPP_SERVER", serverName);
      loader.setInputParam(params, "SERIES_NAME", seriesName);
      loader.setInputParam(params, "IS_EXISTING_SERIES", "TRUE");
    } catch (SQLException e) {
      mOutPrintStream.println("Error in getSeries .\n" + e.getMessage());
      throw e;
    } catch (Exception e) {
      // Every non-SQL failure in the lookup, including the null-series case, surfaces with this
      // message.
      throw new Exception("Invalid image id '" + fppseriesID + " specified.");
    }

    // is series type is same as the image type
    validateImageTypeAndVersion(fppseriesID, type, version);

    // check to see if a image with name exists on the series
    validateImageExists(imageName, serverName);
    validateInput(imageName);

  } else // this is new series and new image .
  {
    // check to see if a series with name exists on the FPP server already .
    validateSeriesExists(seriesName, serverName);

    // check to see if a image with name exists on the FPP server already .
    validateImageExists(imageName, serverName);
    // Uniqueness is checked before the character checks, so a taken name is reported even if it
    // also contains invalid characters.
    validateInput(seriesName);
    validateInput(imageName);
    // Now we need to create a new  series and new image
    try {
      // The new series starts with an empty GUID and a count of 1; upsertSeries returns the GUID
      // assigned in the repository.
      FPPSeriesObject fppObj =
        new FPPSeriesObject("", fppServerGuid, serverName, seriesName, 1, 0, 0,
                            FPPUtil.getFormattedCurrentDate(), "");
      seriesID = FPPUtil.upsertSeries(fppObj, mConnection);
      if (seriesID == null) {
        mOutPrintStream.println("Series Guid is null\n." +
          " Exception occurred while creating series .\n");
        throw new Exception("Series Guid is null\n." +
          " Exception occurred while creating series");
      }
      // The series GUID becomes the image record's ID as well, linking the gold image to its FPP
      // series.
      ImageId = seriesID.stringValue();
      // The image is named server:series, for example "srv1:db19", and a CRS home gets the target
      // type "cluster" instead of the value from the target properties.
      GIObject giobj =
        new GIObject(ImageId, serverName + ":" + seriesName, imageDescription,
                     "FPP", isCRS?"cluster":targetProeprtiesMap.get(IMAGE_TARGET_TYPE_KEY), targetProeprtiesMap.get(VERSION_KEY),
                     targetProeprtiesMap.get(PLATFORM_ID_KEY), user, "DRAFT",
                     FPPUtil.getFormattedDateCurrentDate(),
                     FPPUtil.getFormattedDateCurrentDate(), user,
                     targetProeprtiesMap.get(PLATFORM_NAME_KEY), "NONE",
                     "0", "DATA_CONTENT", "", "");
      // The returned ID, not ImageId, is used to attach properties, since properties are keyed by
      // what createImage returns.
      String id = giManager.createImage(giobj);
      // DATABASE_SERIES_ID is written back so the submitted procedure refers to the series just
      // created.
      loader.setInputParam(params, "DATABASE_SERIES_ID", ImageId);
      // define the FPP image property if it does not exist yet.
      if (giManager.getPropertyIDByName(GIPropEnum.IS_FPP_IMAGE.getValue()) ==
        null)
        giManager.addImagePropertyDefinition(GIPropEnum.IS_FPP_IMAGE.getValue(),
                                             "scalar");

      //associate the new property with the image just created.
      giManager.addImageProperty(id, GIPropEnum.IS_FPP_IMAGE, "true");

      //mark this image a created from from cloud.
      giManager.addImageProperty(id, GIPropEnum.IMAGE_CREATE_SOURCE, "CLOUD");;
    } catch (SQLException e) {
      mOutPrintStream.println("Exception occurred while creating series details " +
        " .\n" + e.getMessage());
      throw new Exception("Exception occurred while creating" +
        "series details .\n" + e.getMessage(), e);
    }
  }
  // IMAGE_TYPE is only filled in when still empty, so the ORACLEGISOFTWARE value set for a CRS
  // home is kept.
  final String imageType =  loader.getScalarValue(params, "IMAGE_TYPE");
  if (FPPUtil.isNullOrEmpty(imageType)) {
    loader.setInputParam(params, "IMAGE_TYPE", "ORACLEDBSOFTWARE");
  }
  return true;
}

  /**
   * Validates an Exapatch image request against a host reference target, resolving the FPP server
   * and host credentials, and records the results in params. With FPP_IMAGE_ID it adds a newer
   * version to that existing image series, requiring a higher version and the same subtype;
   * otherwise it creates a new series and a DRAFT image carrying the subtype. It needs the feature
   * flag on and throws on most validation failures.
   */
  private boolean validateAndSetExapatchImageData() throws Exception {

    // A disabled feature flag throws rather than returning false, but performOperation treats both
    // the same way and reports -1.
    if (!FeatureMetadata.isFeatureEnabled("emcliCreateSoftwareIamge")) {
      mOutPrintStream.println("Patching property is disabled.");
      s_log.severe("Patching property is disable. Property needs to be true");
      throw new Exception("Property needs to be set to true");
    }

    Map<String, String> targetProeprtiesMap = null;
    RAW seriesID = null;
    String ImageId = null;
    String clientName = null;
    String fppServerGuid = null;

    //load input parameters from properties file
    params = loader.convert(mProps);
    // On this path the FPP server host name acts as the reference target, and VERSION_NAME, not
    // IMAGE_NAME, is the name that has to be unique on the server.
    final String referenceTargetName = loader.getScalarValue(params, FPP_SERVER_HOST_NAME);
    final String versionName = loader.getScalarValue(params,VERSION_NAME );
    String serverName = loader.getScalarValue(params, "FPP_SERVER");
    String imageName = loader.getScalarValue(params, IMAGE_NAME);
    final String imageDescription =  loader.getScalarValue(params, "IMAGE_DESCRIPTION");
    loader.getScalarValue(params, "IMAGE_ID");
    loader.getScalarValue(params, "DATABASE_SERIES_ID");
    loader.getScalarValue(params, IMAGE_TYPE);
    String refHostCredentials =  loader.getScalarValue(params, REF_HOST_CREDENTIALS);
    // IMAGE_VERSION is checked by validateImageVersion below and stored on a new image record.
    String version =  loader.getScalarValue(params, IMAGE_VERSION);
    String imageSubtype = loader.getScalarValue(params,IMAGE_SUBTYPE );
    String switchFile = loader.getScalarValue(params,SWITCH_FILE );

    String storageFile = loader.getScalarValue(params,STORAGE_FILE );
    String dbNodeFile = loader.getScalarValue(params,DBNODE_FILE );
    String patchMgrFile = loader.getScalarValue(params,PATCHMGR_FILE );
    String fppImageId = loader.getScalarValue(params,FPP_IMAGE_ID);

    // This runs first because it sets targetType, which the new image record below needs, and it
    // stops the request before any repository lookup when subtypes or their files are wrong.
    validateImageSubtypes(imageSubtype, switchFile, storageFile, dbNodeFile, patchMgrFile);


    // The current EM user is recorded as both creator and owner of any image record created below.
    String user =  EMExecutionContext.getExecutionContext().getEMUser();

    try {
      // Validate Reference target specified.
      List<String> clusterDetails = FPPUtil.getClusterNameFromHostTarget(referenceTargetName);
      List<String> fppServerDetails = new ArrayList();
      boolean fppServer=true;

      // Server resolution matches the software-image path, using the host target's cluster, with
      // GUID at index 0 and name at index 1.
      if (clusterDetails != null && !clusterDetails.isEmpty() && clusterDetails.size() > 0) {
        // Check if this cluster is managed as FPP Server
        fppServer = FPPUtil.isFPPServer(clusterDetails.get(0));
        if (!fppServer) {
          // This cluster has an entry in fpp_client table.
          fppServerDetails = FPPUtil.getFPPServerForClientCluster(clusterDetails.get(0));
          if (fppServerDetails == null || fppServerDetails.isEmpty() || fppServerDetails.size() <= 0) {
            // Cluster is not registered with any server
            mOutPrintStream.println("Cluster " + clusterDetails.get(1) + " is not registered with" +
              " any FPP Server. \n");
            return false;
          }

          serverName = fppServerDetails.get(1);
          fppServerGuid = fppServerDetails.get(0);
          clientName = fppServerDetails.get(2);
        } else {
          serverName = clusterDetails.get(1);
          fppServerGuid = clusterDetails.get(0);
        }
        // Any supplied FPP_SERVER is overwritten with the resolved name; CLIENT_NAME becomes an
        // empty string when the cluster is the server itself.
        loader.setInputParam(params, "FPP_SERVER", serverName);
        loader.setInputParam(params, "FPP_SERVER_GUID", fppServerGuid);
        loader.setInputParam(params, "CLIENT_NAME", clientName != null ? clientName : "");
      } else {
        mOutPrintStream.println("Oracle Home Target " + referenceTargetName +
          " does not exist on either FPP Server or FPP client.The create image request on FPP server cannot be submitted.\n");
        return false;
      }

      // The reference must exist as a host target here, not as an Oracle home.
      if (referenceTargetName != null && !referenceTargetName.isEmpty()) {
        // validate if the target exists in EM repository

        if (!FPPUtil.validateTarget(referenceTargetName, "host", mConnection)) {
          mOutPrintStream.println("Target does not exists. Please check and submit again.");
          return false;
        }
      }

    } catch (Exception e) {
      mOutPrintStream.println("Target does not exists.Please check and submit again.");
      throw new Exception("Target does not exists.Please check and submit again.\n" + e.getMessage(), e);
    }

    // Be sure host agent credentials are all set.
    if (refHostCredentials == null || refHostCredentials.isEmpty()) {
      // Empty credentials are replaced by the agent credentials looked up for the resolved FPP
      // server GUID, so fppServerGuid has to be set first.
      try {
        refHostCredentials = FPPUtil.getRefTargetAgentCredentials(mConnection, fppServerGuid);
        loader.setInputParam(params, REF_HOST_CREDENTIALS, refHostCredentials);
      } catch (Exception e) {
        mOutPrintStream.println("Unable to fetch FPP Server Credentials .\n" + e.getMessage());
        throw new Exception("Unable to fetch FPP Server Credentials .\n" + e.getMessage(), e);

      }
    }

    // check if we are creating a patch for an existing image or a
    //brand new image.
    if (!FPPUtil.isNullOrEmpty(fppImageId)) {
      // The existing image ID doubles as its series ID for the lookup and for the version history
      // query below.
      fppImageId =  fppImageId.trim();
      ImageId = fppImageId;

      // check if the image id is valid
      try {

        // A null result is rethrown by the generic catch below with the "Invalid image id"
        // message; only SQLException keeps its original form.
        FPPSeriesObject fppObj = FPPUtil.getSeries(ImageId, mConnection);
        if (fppObj == null) {
          mOutPrintStream.println("Invalid Series Id " + ImageId + " specified.");
          throw new Exception("Invalid Series Id " + ImageId + " specified.");
        }
        // Already set parameters will be updated ...
        serverName = fppObj.getMServerName();
        // The series name overrides IMAGE_NAME, so the new version always joins the existing
        // series under its own name.
        imageName = fppObj.getMSeriesName();
        loader.setInputParam(params, "FPP_SERVER", serverName);
        loader.setInputParam(params, "IMAGE_NAME", imageName);
        loader.setInputParam(params, "DATABASE_SERIES_ID", ImageId);
        loader.setInputParam(params, "IS_EXISTING_SERIES", "TRUE");
      } catch (SQLException e) {
        mOutPrintStream.println("Error in getSeries .\n" + e.getMessage());
        throw e;
      } catch (Exception e) {
        throw new Exception("Invalid image id '" + ImageId + " specified.");
      }

      // check to see if a image with name exists on the series
      validateImageExists(versionName, serverName);
      // The version name must be free on the server and contain no invalid characters before the
      // version ordering is checked.
      validateInput(versionName);
      // Validate version greater than the current version
      validateImageVersion(version, ImageId);

      // The raw input subtype is compared case-insensitively with the stored one, which was saved
      // as the raw string uppercased; "dbnode" matches "DBNODE", but "SWITCH,DBNODE" does not
      // match "DBNODE,SWITCH".
      String parentImageSubtype = giManager.getImagePropertyValue(ImageId, GIPropEnum.IMAGE_SUBTYPE);
      if (!imageSubtype.equalsIgnoreCase(parentImageSubtype)){
        mOutPrintStream.println("New version subtype [ " + imageSubtype + " ] is not of the same subtype as parent image [ " + parentImageSubtype +" ].\n");
        throw new Exception("New version subtype [ " + imageSubtype + " ] is not of the same subtype as parent image [ " + parentImageSubtype +" ].\n");
      }

    } else // this is new series and new image .
    {
      // First validate if a series with this name exists ...
      validateSeriesExists(imageName, serverName);
      // Then validate if version exists.
      validateImageExists(versionName, serverName);
      // For a new series both the series name and the version name go through the character and
      // length checks.
      validateInput(imageName);
      validateInput(versionName);

      // validate version format
      validateImageVersion(version);

      // Only the version format is checked here, since a new series has no earlier versions to
      // compare against.
      try {

        // IMAGE_NAME serves as the series name, with an empty GUID and a count of 1 until
        // upsertSeries assigns the GUID.
        FPPSeriesObject fppObj =
          new FPPSeriesObject("", fppServerGuid, serverName, imageName, 1, 0, 0,
                              FPPUtil.getFormattedCurrentDate(), "");
        seriesID = FPPUtil.upsertSeries(fppObj, mConnection);
        if (seriesID == null) {
          mOutPrintStream.println("Series Guid is null\n." +
            " Exception occurred while creating series .\n");
          throw new Exception("Series Guid is null\n." +
            " Exception occurred while creating series");
        }
        // As on the software path, the series GUID is reused as the image record ID.
        ImageId = seriesID.stringValue();


        // The target type comes from targetType set during subtype validation, for example
        // oracle_dbmachine for more than one subtype; platform values are fixed on this path.
        GIObject giobj =
          new GIObject(ImageId, serverName + ":" + imageName, imageDescription,
                       "FPP", targetType, version, "226", user, "DRAFT",
                       FPPUtil.getFormattedDateCurrentDate(),
                       FPPUtil.getFormattedDateCurrentDate(), user, "Linux x86-64", "NONE",
                       "0", "DATA_CONTENT", "", "");
        String id = giManager.createImage(giobj);

        // Both property definitions are created on first use, so the addImageProperty calls below
        // always have a definition to attach to.
        if (giManager.getPropertyIDByName(GIPropEnum.IS_FPP_IMAGE.getValue()) ==
          null)
          giManager.addImagePropertyDefinition(GIPropEnum.IS_FPP_IMAGE.getValue(),
                                               "scalar");

        if (giManager.getPropertyIDByName(GIPropEnum.IMAGE_SUBTYPE.getValue()) ==
          null)
          giManager.addImagePropertyDefinition(GIPropEnum.IMAGE_SUBTYPE.getValue(),
                                               "scalar");

        //associate the new property with the image just created.
        giManager.addImageProperty(id, GIPropEnum.IS_FPP_IMAGE, "true");

        //mark this image a created from from cloud.
        giManager.addImageProperty(id, GIPropEnum.IMAGE_CREATE_SOURCE, "CLOUD");
        // The subtype is stored in upper case, which is the value a later version request is
        // compared against.
        giManager.addImageProperty(id, GIPropEnum.IMAGE_SUBTYPE, imageSubtype.toUpperCase());

        // DATABASE_SERIES_ID is written back so the submitted procedure refers to the newly
        // created series.
        loader.setInputParam(params, "DATABASE_SERIES_ID", ImageId);

      } catch (SQLException e) {
        mOutPrintStream.println("Exception occurred while creating series details " +
          " .\n" + e.getMessage());
        throw new Exception("Exception occurred while creating" +
          "series details .\n" + e.getMessage(), e);
      }
    }
    return true;
  }

  /**
   * Reads straight from mProps rather than params, and treats null and empty alike by throwing
   * with the property name in the message.
   */
  private String getMandatoryInputFileParameter(final String propertyName) throws Exception {
    final String propertyValue = mProps.getProperty(propertyName);
    if (propertyValue != null && !propertyValue.isEmpty()) {
      return propertyValue;
    } else {
      throw new Exception("Error in creating image profile. Mandatory property: " + propertyName +
        " is missing from the input file.");
    }
  }

  /**
   * Fetches the configuration of the procedure named by procName, fills it from params, submits
   * it, and prints the execution name, GUID and tracking instructions. It either returns true or
   * throws, so the false branch in performOperation is not reached through a normal return.
   */
  private boolean submitProceudre() throws SQLException, PAFException, Exception {

    ProcedureExecution exec = null;
    try {
      ProcedureConfiguration procConfig =
        ConfigDataUtil.getProcedureConfigurationForProcedure(mConnection,
                                                             procName);
      cfgData = procConfig.getConfigData();
      // loadData copies the validated params into cfgData, so the values resolved by the validate
      // methods are what the procedure receives.
      loader.loadData(params, cfgData);
      // suffixDate is always true here and is passed on to submitDpAndGetExecId.
      boolean suffixDate;
      {
        suffixDate = true;
      }
      // Any failure while getting the configuration, loading data or submitting is printed, logged
      // and rethrown to performOperation.
      exec =
          ConfigDataUtil.submitDpAndGetExecId(mConnection, procConfig, procName, procDisplayName,
                                              suffixDate);
    } catch (Exception ex) {
      mOutPrintStream.println("Exception occurred during Create Gold Image operation. " +
        "Please check OMS logs for more details " + ex.getMessage());
      s_log.severe("Exception occurred during Create Gold Image operation" + ex);
      throw ex;
    }
    mOutPrintStream.println("Create Gold Image operation has been submitted successfully with the" +
      " instance name : \'" + exec.getName() + "\' and execution_guid=\'" +
      exec.getGUID() + "\'");
    mOutPrintStream.println("You can track the status of operation using the following:");
    mOutPrintStream.println("EMCLI:");
    mOutPrintStream.println("emcli get_instance_status -exec=" + exec.getGUID());
    // The EM_HOST and EM_PORT environment variables fill in the tracking URL; when either is unset
    // or empty a placeholder is printed in its place.
    String emHostName = System.getenv("EM_HOST");
    String emPort = System.getenv("EM_PORT");
    if (emHostName == null || emHostName.isEmpty()) {
      emHostName = "<EM Host>";
    }
    if (emPort == null || emPort.isEmpty()) {
      emPort = "<EM Port>";
    }
    mOutPrintStream.println("Browser:\n" + "  https://" + emHostName + ":" + emPort +
      "/em/faces/core-jobs-procedureExecutionTracking?executionGUID=" + exec.getGUID() +
      "\n");
    return true;
  }

  /**
   * Rejects a name containing any match of FPPUtil.invalidCharacterList or longer than 256
   * characters; exactly 256 is accepted.
   */
  private void validateInput(String name) throws Exception {

    boolean isInValid = true;
    try {
      // find succeeds if the pattern matches anywhere in the name, so a single matching character
      // is enough to reject it.
      Pattern pattern = Pattern.compile(FPPUtil.invalidCharacterList);
      Matcher match = pattern.matcher(name);
      isInValid = match.find();
      if (isInValid) {
        mOutPrintStream.println("Specified series/image name " + name +
                                " contains invalid character(s).\n");
        throw new Exception("Specified series/image name " + name +
                            " contains invalid character(s).\n");
      }
      if (name.length() > 256) {
        mOutPrintStream.println("Specified series/image name " + name + " is too long.\n");
        throw new Exception("Specified series/image name " + name + " is too long.\n");
      }
    } catch (Exception e) {
      // Every failure in the try, including the two thrown above and any runtime exception such as
      // a null name, reaches the caller with this combined message.
      throw new Exception("Specified series/image name " + name +
                          " contains invalid character(s) or is too long.\n");
    }
  }

  //validate if this image exist
  private void validateImageExists(final String imageName, final String serverName) throws Exception {
    // searchImage returning true means the name is taken on that server; that exception is not a
    // SQLException, so it propagates unchanged, while database errors are wrapped.
    boolean simages = false;
    try {
      simages = FPPUtil.searchImage(imageName, serverName, mConnection);
      if (simages) {
        throw new Exception("An image with the name[" + imageName + "]  on the FPP server[" + serverName +
                            "]already exists .Please use another name.");
      }
    } catch (SQLException e) {
      mOutPrintStream.println("Exception occurred while getitng series details  " +
        " .\n" + e.getMessage());
      throw new Exception("Exception occurred while getitng" +
        "series details .\n" + e.getMessage(), e);
    }
  }

  //validate if this series exist on the server
  private void validateSeriesExists(final String seriesName, final String serverName) throws Exception {
    // Same pattern as validateImageExists, but for series names; a true result from searchSeries
    // throws the "already exists" exception.
    boolean simages = false;
    try {
      simages = FPPUtil.searchSeries(seriesName, serverName, mConnection);
      if (simages) {
        throw new Exception("A series with the name [" + seriesName + "] on the FPP server [" + serverName +
                            "] already exists .Please use another name.");
      }
    } catch (SQLException e) {
      mOutPrintStream.println("Exception occurred while getitng series details  " +
        " .\n" + e.getMessage());
      throw new Exception("Exception occurred while getitng" +
        "series details .\n" + e.getMessage(), e);
    }
  }

  // get type and version of the image from the series
  private void validateImageTypeAndVersion(final String seriesGuid, final String type, final String version) throws Exception {
    // The lookup returns the series type at index 0 and a version string at index 1; only text
    // before the first colon of the version is compared.
    List<String> simages = new ArrayList();

    try {
      simages = FPPUtil.getImageTypeAndVersion(seriesGuid, mConnection);

      if (simages != null && simages.size() > 0) {
        String imageType = simages.get(0);
        // For example a stored "19.0.0.0.0:abc" gives the version "19.0.0.0.0", while a value
        // without a colon is used whole.
        int number = simages.get(1).indexOf(":");
        String imageVersion;
        if (number != -1) {
          imageVersion = simages.get(1).substring(0, number);
        } else {
          imageVersion = simages.get(1);
        }

        // The type match ignores case, so "oracledbsoftware" equals "ORACLEDBSOFTWARE".
        if (!type.equalsIgnoreCase(simages.get(0))) {
          mOutPrintStream.println("The Reference Home type= " + type +
                                  "is not same as series type " + imageType +
                                  "Request could not be submitted.");
                                  throw new Exception("The Reference Home type= " + type +
                            "is not same as series type " + imageType +
                            "Request could not be submitted.");
          }

        // version comes from the reference home's properties; a mismatch prints one message and
        // throws another built from the type and series version.
        if (!version.equalsIgnoreCase(imageVersion)) {
          mOutPrintStream.println("The Reference Home version= " + version +
                                  "is not same as series version  " +
                                  imageVersion +
                                  "Request could not be submitted.");
                                  throw new Exception("A series is of Type  " + type +
                            "The Reference Home Type is  of Type " +
                            imageVersion + "The non ");
          }
      }

    } catch (SQLException e) {
        mOutPrintStream.println("A series is of Type  " + type +
                              "The Reference Home Type is  of Type " +
                              (simages == null || simages.isEmpty() ? "" : simages.get(0)) + e.getMessage());
        throw new Exception("A series is of Type  " + type +
                            "The Reference Home Type is  of Type " +
                            (simages == null || simages.isEmpty() ? "" : simages.get(0)) + e.getMessage(), e);

    }

  }

  // validate the image subtypes and set the target type.
  private void validateImageSubtypes(String imageSubtype, String switchFile, String storageFile, String dbNodeFile,
    String patchMgrFile) throws Exception {
    // Null or empty subtypes are rejected; otherwise every comma-separated entry is trimmed,
    // uppercased and must be SWITCH, STORAGE or DBNODE.
    if (imageSubtype != null && !imageSubtype.isEmpty()) {
      Set<String> subTypes;
      subTypes = new HashSet<String>(Arrays.asList(SWITCH, STORAGE, DBNODE));
      List<String> imageSubtypes;
      // For example " switch, dbnode" becomes [SWITCH, DBNODE]; duplicates are kept, so
      // "DBNODE,DBNODE" counts as two entries.
      imageSubtypes = Stream.of(imageSubtype.split(","))
        .map(String::trim)
        .map(String::toUpperCase)
        .collect(Collectors.toList());

      for (String subtype: imageSubtypes) {
        if (!subTypes.contains(subtype)) {
          mOutPrintStream.println("Subtype: " + subtype + " is not allowed as an Exapatch subtype");
          throw new Exception("Subtype: must be one of these [SWITCH, STORAGE, DBNODE]");
        }
      }

      // More than one entry selects oracle_dbmachine; a single entry maps SWITCH to
      // oracle_si_netswitch, STORAGE to osm_instance and DBNODE to host.
      if (imageSubtypes.size() > 1) {
        targetType = ORACLE_DBMACHINE;
      } else {
        targetType = imageSubtypes.contains("SWITCH") ? ORACLE_SI_NETSWITCH : imageSubtypes.contains("STORAGE") ? OSM_INSTANCE : HOST;
      }

      // Each listed subtype needs its file: SWITCH needs SWITCH_FILE, STORAGE needs STORAGE_FILE,
      // and DBNODE needs both DBNODE_FILE and PATCHMGR_FILE.
      if (imageSubtypes.contains("SWITCH") && (switchFile == null || switchFile.isEmpty())) {
          mOutPrintStream.println("Missing SWITCH_FILE name. \n");
          mOutPrintStream.println("Image subtype contains SWITCH, but SWITCH_FILE was not provided.");
          throw new Exception("Missing mandatory option -SWITCH_FILE");
      }

      if (imageSubtypes.contains("STORAGE") && (storageFile == null || storageFile.isEmpty())) {
          mOutPrintStream.println("\n Missing STORAGE_FILE name. \n");
          mOutPrintStream.println("\n Image subtype contains STORAGE, but STORAGE_FILE was not provided.\n");
          throw new Exception("\tMissing mandatory option -STORAGE_FILE\n");
      }

      if (imageSubtypes.contains("DBNODE") && (dbNodeFile == null || dbNodeFile.isEmpty())) {
          mOutPrintStream.println("\n Missing DBNODE_FILE name. \n");
          mOutPrintStream.println("\n Image subtype contains DBNODE, but DBNODE_FILE was not provided .\n");
          throw new Exception("\tMissing mandatory option -DBNODE_FILE\n");
      }

      if (imageSubtypes.contains("DBNODE") && (patchMgrFile == null || patchMgrFile.isEmpty())) {
          mOutPrintStream.println("\n Missing PATCHMGR_FILE name. \n");
          mOutPrintStream.println("\n Image subtype contains DBNODE, but PATCHMGR_FILE was not provided .\n");
          throw new Exception("\tMissing mandatory option -PATCHMGR_FILE\n");
      }
    } else {
      mOutPrintStream.println("IMAGE_SUBTYPE cannot be null. \n");
      throw new Exception("IMAGE_SUBTYPE cannot be null.");
    }


  }

  // Validate specified version to create new image (patch)
  // Image version must match this pattern!
  private void validateImageVersion( String imageVersion, String ImageId) throws Exception {
    Pattern NUMBERS_WITH_DOTS = Pattern.compile("^\\d+(\\.\\d+\\.\\d+\\.\\d+\\.\\d+)$");
    Matcher matcher = NUMBERS_WITH_DOTS.matcher(imageVersion);
    boolean matchFound = matcher.find();
    if (!matchFound) {
      throw new Exception("Incorrect Version format. Version format must be 5 numbers and " +
      " 4 dots  example: 19.4.0.0.0 ");
    }
    // Existing versions of the series are read through FPPUtil without the connection argument,
    // and any error becomes a generic exception that is also logged.
    List<String> existingVersions = new ArrayList();
    try {
      // get versions already created
      existingVersions = FPPUtil.getVersionsFromSeries(ImageId);
    } catch (Exception ex) {
      s_log.severe("Exception occurred during obtained image version " + ex.getMessage());
      throw new Exception("Exception occurred during obtained image version "+ ex.getMessage());
    }
     // order by gold image version
     Collections.sort(existingVersions, FPPUtil::compareGoldImageVersions);
     // Validate version with latest created image
     String currentVersion = existingVersions.get(0);

     // After sorting with compareGoldImageVersions, the first entry is compared with the requested
     // version and a result of zero or less rejects the request; an empty version list makes
     // get(0) throw IndexOutOfBoundsException.
     if (FPPUtil.compareGoldImageVersions(currentVersion, imageVersion)<=0) {
       throw new Exception("Version is lower or equal than the current version " +currentVersion);
     }
   }

   // Validate specified version to create new image (base)
   // Image version must match this pattern!
   private void validateImageVersion( String imageVersion) throws Exception {
     // Same five-number format check as the two-argument overload, with no comparison against
     // earlier versions.
     Pattern NUMBERS_WITH_DOTS = Pattern.compile("^\\d+(\\.\\d+\\.\\d+\\.\\d+\\.\\d+)$");
     Matcher matcher = NUMBERS_WITH_DOTS.matcher(imageVersion);
     boolean matchFound = matcher.find();
     if (!matchFound) {
       throw new Exception("Incorrect Version format. Version format must be 5 numbers and " +
       " 4 dots  example: 19.4.0.0.0 ");
     }
   }
}
