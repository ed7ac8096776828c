/*
 * Runs one file-transfer pass driven by a single line read from standard input, which holds three
 * parts split by ":::": a JSON map of credential maps keyed by analytic id, a JSON list of file
 * descriptors, and a proxy flag. main sorts the descriptors by their transferStatus into an upload
 * list and a delete list. It then runs uploadFiles, which calls uploadFile per file to build an
 * OCI credential and a PUT request for invokeOCIRest, and after that runs deleteFiles, which
 * removes local files. Each descriptor map is written back with outcome fields and printed as JSON
 * after its transfer.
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
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Scanner;

import oracle.sysman.emInternalSDK.cloud.rest.cred.OCICredential;
import oracle.sysman.emInternalSDK.cloud.rest.model.CloudRestResponse;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The Class TransferExecutor.
 */
public class TransferExecutor {

    /** The logger. */
    private static Logger logger = Logger.getLogger(TransferExecutor.class);

    /**
     * The main method.
     *
     * @param args the arguments
     * @throws Exception the exception
     */
    public static void main(String[] args) throws Exception {
        System.out.println("\n--- start GEF Transfer ---");

        String srcFiles = null;
        Scanner scanner = new Scanner(System.in);
        // Each line read overwrites the previous one, so only the last line of standard input is
        // used and the whole payload must arrive on one line.
        while (scanner.hasNextLine()) {
            srcFiles = scanner.nextLine();
        }
        String[] payload = null;
        // srcFiles stays null only when standard input had no lines at all.
        if (srcFiles == null) {
            System.out.println("ERROR - invalid STDIN param");
            return;
        } else {
            // Example: "C:::F:::true" gives payload ["C", "F", "true"], so index 0 is the
            // credential JSON, index 1 the file-list JSON and index 2 the proxy flag.
            payload = srcFiles.split(":::"); // param
        }

        // 0:OCI-Secret | 1:FileList | 2:Proxy Flag
        Map<String, Map<String, String>> credInfo = (Map) AgentExecutorUtils.getObject(payload[0],
                new TypeReference<HashMap<String, HashMap<String, String>>>() {
                });

        // Each element is one file, read later through keys such as transferStatus,
        // transferFileName, transferDestFilename and analyticId.
        List<Map<String, String>> filesInfo = (List) AgentExecutorUtils.getObject(payload[1],
                new TypeReference<ArrayList<HashMap<String, String>>>() {
                });

        // Boolean.valueOf gives true only for "true" in any letter case; any other text gives
        // false.
        boolean enableProxy = Boolean.valueOf(payload[2]);

        List<Map<String, String>> filesToUpload = new ArrayList<Map<String, String>>();
        List<Map<String, String>> filesToDelete = new ArrayList<Map<String, String>>();

        for (Map<String, String> file : filesInfo) {
            // Integer.valueOf throws NumberFormatException when transferStatus is missing or not
            // numeric, which ends main before any file is transferred.
            int status = Integer.valueOf(file.get("transferStatus"));
            // Status 18 or 0 puts the file in the delete list and 3 or 9 puts it in the upload
            // list; any other status leaves the file untouched.
            if (status == 18 || status == 0) {
                filesToDelete.add(file);
            } else if (status == 3 || status == 9) {
                filesToUpload.add(file);
            }
        }

        // Uploads run before deletions, so an exception thrown out of uploadFiles also skips every
        // deletion.
        System.out.println("Files to upload: " + filesToUpload.size());
        System.out.println("Files to delete: " + filesToDelete.size());

        // Upload Files
        uploadFiles(filesToUpload, credInfo, enableProxy);

        // Delete Files
        deleteFiles(filesToDelete);

        System.out.println("\n--- end GEF Transfer ---");
    }

    /**
     * Gets the object.
     *
     * @param json      the json
     * @param valueType the value type
     * @return the object
     */
    public static Object getObject(String json, Class<?> valueType) {
        Object obj = null;
        ObjectMapper mapper = new ObjectMapper();
        // A parse failure is only logged, and the method then returns null, so callers must check
        // the result.
        try {
            obj = mapper.readValue(json, valueType);
        } catch (IOException thrown) {
            logger.severe("Error in converting object to json: " + valueType, thrown);
        }
        return obj;
    }


    /**
     * Upload file.
     *
     * @param currFile the curr file
     * @param credInfo the cred info
     * @throws Exception the exception
     */
    private static void uploadFile(Map<String, String> currFile, Map<String, String> credInfo) throws Exception {

        // credInfo is the per-analytic map chosen by uploadFiles; it is null when the file's
        // analyticId has no entry, and the exception is then recorded on that file by uploadFiles.
        if (credInfo == null || credInfo.isEmpty()) {
            throw new IllegalArgumentException("OCI bridge missing");
        }

        String fileName = currFile.get("transferFileName");
        String fileLoc = currFile.get("transferFileLocation");
        String destName = currFile.get("transferDestFilename");

        // The file name itself serves as the local path of the upload.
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
        // When the namespace is missing, it is looked up once and stored back into the shared
        // per-analytic map, so later files with the same analyticId reuse it without another
        // lookup.
        if (namespace == null || namespace.isEmpty()) {
            namespace = AgentExecutorUtils.getOCINamespace(ociCred, credInfo.get("baseUrl"));
            credInfo.put("namespace", namespace);
        }
        // Example: baseUrl X, namespace ns and ociBucketName b1 give "X/n/ns/b/b1/o/", and the
        // object name is appended after the final slash.
        String baseURI = String.format("%s/n/%s/b/%s/o/", credInfo.get("baseUrl"), credInfo.get("namespace"),
                credInfo.get("ociBucketName"));
        // payloadFilePath names the local file handed to invokeOCIRest with the PUT method.
        restProps.put("payloadFilePath", sourcePath);

        if (destName == null) {
            System.out.println("WARNING: Destination name is missing. Using random name to upload file.");
            // The fallback object name depends only on the current clock time in milliseconds.
            destName = "GEF_" + System.currentTimeMillis(); // some random name
        }
        String endpoint = baseURI + destName;
        restProps.put("endpoint", endpoint);
        // transferLocation is stored before the call, so it shows in the printed result even when
        // the upload fails.
        currFile.put("transferLocation", endpoint);

        System.out.println("Transfer Log: " + AgentExecutorUtils.getJson(restProps));

        CloudRestResponse response = null;
        try {
            // The error is printed and rethrown so that uploadFiles stores its message under
            // "error" and moves on to the next file.
            response = AgentExecutorUtils.invokeOCIRest(restProps, ociCred);
        } catch (Exception e) {
            System.out.println("Error invoking OCI Rest: " + e.getMessage());
            throw e;
        }

        // restStatus and restResponse are recorded only when a response object came back; the
        // status is stored as decimal text.
        if (response != null) {
            int resultStatus = response.getStatus();
            String resultString = (String) response.getEntity(String.class);
            currFile.put("restStatus", String.valueOf(resultStatus));
            currFile.put("restResponse", resultString);
        }
    }


    /**
     * Delete files.
     *
     * @param filesToDelete the files to delete
     */
    private static void deleteFiles(List<Map<String, String>> filesToDelete) {
        // An empty or null list prints nothing, not even the section header.
        if (filesToDelete == null || filesToDelete.isEmpty()) {
            return;
        }
        System.out.println("\n--- Deleting files ----");
        for (Map<String, String> currFile : filesToDelete) {
            String fileName = currFile.get("transferFileName");
            String fileLoc = currFile.get("transferFileLocation");
            try {
                String sourcePath = fileName;
                // Files.deleteIfExists does not fail on a missing file, so an absent file is
                // reported as successfully deleted.
                removeFile(sourcePath); // Action
                System.out.println("\nSuccessfully deleted file: " + fileName);
            } catch (Exception thrown) {
                System.out.println("\nError deleting file: " + fileName + " [" + thrown.getMessage() + "]");
                // A failed deletion is recorded on the file map, and the loop continues with the
                // next file.
                currFile.put("error", thrown.getMessage());
            }

            System.out.println("\nTransfer Result: " + AgentExecutorUtils.getJson(currFile));
        }
    }

    /**
     * Removes the file.
     *
     * @param sourcePath the source path
     * @throws Exception the exception
     */
    private static void removeFile(String sourcePath) throws Exception {
        Path p = Paths.get(sourcePath);
        Files.deleteIfExists(p);
    }


    /**
     * Upload files.
     *
     * @param filesToUpload   the files to upload
     * @param credInfo        the cred info
     * @param enableProxyFlag the enable proxy flag
     */
    private static void uploadFiles(List<Map<String, String>> filesToUpload, Map<String, Map<String, String>> credInfo,
                                    boolean enableProxyFlag) {
        // With nothing to upload, the method returns before the credential check, so an empty
        // credential map is accepted.
        if (filesToUpload == null || filesToUpload.isEmpty()) {
            return;
        }

        // This exception is not caught here or in main, so it also stops the deletions.
        if (credInfo.isEmpty()) {
            throw new IllegalArgumentException("OCI bridge missing");
        }

        // The proxy setting is applied once for the whole credential map before any upload starts.
        AgentExecutorUtils.enableProxyOperation(credInfo, enableProxyFlag);

        System.out.println("\n--- Uploading files ----");
        for (Map<String, String> currFile : filesToUpload) {
            String fileName = currFile.get("transferFileName");
            String fileLoc = currFile.get("transferFileLocation");
            String analyticId = currFile.get("analyticId");
            String sourcePath = fileName;
            try {
                System.out.println();
                // Credentials are chosen per file by using its analyticId as the key into the
                // outer map.
                uploadFile(currFile, credInfo.get(analyticId)); // Action
            } catch (Exception thrown) {
                System.out.println("\nError uploading file: " + sourcePath + " [" + thrown.getMessage() + "]");
                currFile.put("error", thrown.getMessage());
            }
            // The printed map includes the fields that uploadFile added, such as transferLocation
            // and restStatus, or the error message.
            System.out.println("Transfer Result: " + AgentExecutorUtils.getJson(currFile));
        }
    }

}
