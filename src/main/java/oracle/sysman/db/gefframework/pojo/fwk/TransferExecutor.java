/*
 * Reads one stdin payload for a transfer run and splits it on ":::" into four parts: a JSON map of
 * credential maps keyed by analytic id, a JSON list of file records, a proxy flag, and a JSON set
 * of log levels. Each file record is sorted by its numeric transferStatus into an upload list or a
 * delete list. Uploads go first, as signed PUT calls to an OCI object-storage URL built from the
 * record's credentials. Deletes then remove the local files. Per-file outcomes are written back
 * into each record map and printed as JSON.
 */
package oracle.sysman.db.gefframework.pojo.fwk;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Scanner;
import java.util.Set;

import oracle.sysman.emInternalSDK.cloud.rest.cred.OCICredential;
import oracle.sysman.emInternalSDK.cloud.rest.model.CloudRestResponse;
import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;
import oracle.sysman.emSDK.util.logging.Logger;

public class TransferExecutor
{
  private static Logger logger = Logger.getLogger(TransferExecutor.class);

  public static void main(String[] args) throws Exception
  {
    System.out.println("\n--- start GEF Transfer ---");
    String srcFiles = null;
    // Only the last stdin line is kept, because each read overwrites the previous one. Empty input
    // leaves null and ends the run.
    Scanner scanner = new Scanner(System.in);
    while (scanner.hasNextLine()) {
      srcFiles = scanner.nextLine();
    }

    String[] payload = null;

    if (srcFiles == null) {
      System.out.println("ERROR - invalid STDIN param");
      return;
    } else {
      // At least four parts are needed, for example {…}:::[…]:::true:::["DEBUG"]; the indexes
      // below read parts 0 to 3.
      payload = srcFiles.split(":::");
    }


    Map<String, Map<String, String>> credInfo = (Map)AgentExecutorUtils.getObject(payload[0], new TypeReference<HashMap<String, HashMap<String, String>>>(){});
    List<Map<String, String>> filesInfo = (List)AgentExecutorUtils.getObject(payload[1], new TypeReference<ArrayList<HashMap<String, String>>>(){});
    // Boolean.valueOf is true only for "true" in any letter case; any other text gives false.
    boolean enableProxy = Boolean.valueOf(payload[2]).booleanValue();
    Set<String> logLevels = (Set)AgentExecutorUtils.getObject(payload[3], new TypeReference<HashSet<String>>(){});

    // split GEF files env in two lists
    List<Map<String, String>> filesToUpload = new ArrayList();
    List<Map<String, String>> filesToDelete = new ArrayList();
    for(Map<String, String> file : filesInfo)
    {
      String status = file.get("transferStatus");

      // A missing or non-numeric status throws here and ends main. Numbers outside the four cases
      // are neither uploaded nor deleted.
      int stat = Integer.valueOf(status).intValue();
      switch (stat)
      {
      case 18:
      case 0:
        filesToDelete.add(file);
        break;
      case 9:
      case 3:
        filesToUpload.add(file);
        break;
      }

    }

    System.out.println("Files to upload: " + filesToUpload.size());
    System.out.println("Files to delete: " + filesToDelete.size());

    uploadFiles(filesToUpload, credInfo, enableProxy, logLevels);
    deleteFiles(filesToDelete, logLevels);
    System.out.println("\n--- end GEF Transfer ---");
  }

  /**
   * Parses JSON into the given class with a new ObjectMapper. A parse failure is logged and
   * returns null.
   */
  public static Object getObject(String json, Class<?> valueType) {
    Object obj = null;
    ObjectMapper mapper = new ObjectMapper();
    try {
      obj = mapper.readValue(json, valueType);
    } catch (IOException e) {
      logger.severe("Error in converting object to json", e);
    }

    return obj;
  }

  /**
   * Builds the credential from the per-analytic map and uploads one file, recording the endpoint
   * and the REST outcome in currFile.
   */
  private static void uploadFile(Map<String, String> currFile, Map<String, String> credInfo, Set<String> logLevel) throws Exception
  {
    if ((credInfo == null) || (credInfo.isEmpty())) {
      throw new IllegalArgumentException("OCI bridge missing");
    }
    String fileName = currFile.get("transferFileName");
    String fileLoc = currFile.get("transferFileLocation");
    String destName = currFile.get("transferDestFilename");
    String sourcePath = fileName;

    OCICredential ociCred = new OCICredential();
    ociCred.setFingerprint(credInfo.get("fingerprint"));
    ociCred.setPrivateKey(credInfo.get("privateKey"));
    ociCred.setTenancyOCID(credInfo.get("tenancyOCID"));
    ociCred.setUserOCID(credInfo.get("userOCID"));
    ociCred.setPassphrase(credInfo.get("passphrase"));

    Properties restProps = new Properties();
    restProps.put("method", "PUT");

    String namespace = credInfo.get("namespace");
    // The namespace is looked up only when it is absent, and is then stored in credInfo. That map
    // is shared by every file with the same analytic id, so the lookup runs once per id.
    if ((namespace == null) || (namespace.isEmpty())) {
      namespace = AgentExecutorUtils.getOCINamespace(ociCred, credInfo.get("baseUrl"));
      credInfo.put("namespace", namespace);
    }
    // For example, baseUrl BASE, namespace ns and bucket bk give BASE/n/ns/b/bk/o/, and the
    // destination name is appended to this.
    String baseURI = String.format("%s/n/%s/b/%s/o/", credInfo.get("baseUrl"), credInfo.get("namespace"), credInfo.get("ociBucketName"));

    restProps.put("payloadFilePath", sourcePath);

    if (destName == null) {
      System.out.println("WARNING: Destination name is missing. Using random name to upload file.");

      destName = "GEF_" + System.currentTimeMillis();
    }
    String endpoint = baseURI + destName;
    restProps.put("endpoint", endpoint);

    // The endpoint is stored before the call, so it shows in the printed result even if the upload
    // fails.
    currFile.put("transferLocation", endpoint);

    if (logLevel.contains(GEFHelper.LEVEL.DEBUG.toString())) {
      System.out.println("Transfer Log: " + AgentExecutorUtils.getJson(restProps));
    }

    CloudRestResponse response = null;
    try {
      response = AgentExecutorUtils.invokeOCIRest(restProps, ociCred);
    } catch (Exception e) {
      System.out.println("Error invoking OCI Rest: " + e.getMessage());
      // Rethrown so that uploadFiles records the message as this file's error.
      throw e;
    }

    // The status and body are stored as text without being checked here. A null response adds
    // neither key.
    if (response != null) {
      int resultStatus = response.getStatus();

      String resultString = (String)response.getEntity(String.class);

      currFile.put("restStatus", String.valueOf(resultStatus));
      currFile.put("restResponse", resultString);
    }
  }

  /**
   * Removes each local file in turn. A failure is stored under "error" for that record, and the
   * loop goes on to the next file.
   */
  private static void deleteFiles(List<Map<String, String>> filesToDelete, Set<String> logLevel)
  {
    if ((filesToDelete == null) || (filesToDelete.isEmpty())) {
      return;
    }

    System.out.println("\n--- Deleting files ----");

    for (Map<String, String> currFile : filesToDelete) {
      String fileName = currFile.get("transferFileName");
      String fileLoc = currFile.get("transferFileLocation");

      try
      {
        String sourcePath = fileName;
        // deleteIfExists does not fail on a missing file, so the success message also prints when
        // nothing was there.
        removeFile(sourcePath);

        System.out.println("Successfully deleted file: " + fileName);
      } catch (Exception e) {
        System.out.println("\nError deleting file: " + fileName + " [" + e.getMessage() + "]");
        currFile.put("error", e.getMessage());
      }

      // Delete results are printed only at DEBUG, whereas upload results are always printed.
      if (logLevel.contains(GEFHelper.LEVEL.DEBUG.toString()))
        System.out.println("\nTransfer Result: " + AgentExecutorUtils.getJson(currFile));
    }
  }

  private static void removeFile(String sourcePath) throws Exception
  {
    Path p = Paths.get(sourcePath);

    Files.deleteIfExists(p);
  }



  /**
   * An empty list returns before the credential check, so no credentials are needed when there is
   * nothing to upload. The proxy is configured once for the whole batch.
   */
  private static void uploadFiles(List<Map<String, String>> filesToUpload, Map<String, Map<String, String>> credInfo, boolean enableProxy, Set<String> logLevel)
  {
    if ((filesToUpload == null) || (filesToUpload.isEmpty())) {
      return;
    }

    if (credInfo.isEmpty()) {
      throw new IllegalArgumentException("OCI bridge missing");
    }

    AgentExecutorUtils.enableProxyOperation(credInfo, enableProxy);

    System.out.println("\n--- Uploading files ----");
    System.out.println("Log levels: " + String.join(", ", logLevel));

    for (Map<String, String> currFile : filesToUpload) {
      String fileName = currFile.get("transferFileName");
      String fileLoc = currFile.get("transferFileLocation");
      String analyticId = currFile.get("analyticId");
      String sourcePath = fileName;

      try
      {
        // With no credential entry for the analytic id, uploadFile receives null and throws. That
        // failure is caught below and affects this file only.
        uploadFile(currFile, credInfo.get(analyticId), logLevel);
      } catch (Exception e) {
        System.out.println("\nError uploading file: " + sourcePath + " [" + e.getMessage() + "]");

        currFile.put("error", e.getMessage());
      }

      System.out.println("Transfer Result: " + AgentExecutorUtils.getJson(currFile));
    }
  }
}
