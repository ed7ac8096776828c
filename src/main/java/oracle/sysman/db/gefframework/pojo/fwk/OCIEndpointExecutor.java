/*
 * Command-line entry point that checks OCI credentials and object-storage access. main parses flag
 * and value pairs, rejects a run missing any required value, packs the values into a one-entry map
 * keyed by analyticId and dispatches on -operation. testOCIConnectivity only checks that a
 * namespace can be fetched; testBucketPrivacy also sends a GET for the bucket and prints its
 * publicAccessType. Failures are thrown out of main rather than reported through a return value.
 */
package oracle.sysman.db.gefframework.pojo.fwk;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emInternalSDK.cloud.rest.cred.OCICredential;
import oracle.sysman.emInternalSDK.cloud.rest.model.CloudRestResponse;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class OCIEndpointExecutor
{
    public static void main(String[] args) throws Exception {
        System.out.println("\n--- start GEF OCI Credential Validation ---");
        String analyticId = "";
        String userOCID = null;
        String tenancyOCID = null;
        String fingerPrint = null;
        String privateKey = null;
        String passPhrase = null;
        String baseUrl = null;
        String bucket = null;
        boolean enableProxy = false;
        String proxyType = null;
        String proxyHost = null;
        String proxyPort = null;
        String proxyUserName = null;
        String proxyPassword = null;
        String operation = null;

        // Only an empty array is rejected here; individual missing flags are caught by the checks
        // after parsing.
        if (args.length == 0) {
            throw new Exception("Mandatory arguments not passed");
        }

        // Each recognised flag, matched ignoring case, consumes the next argument as its value. A
        // flag given last has no value, so args[i] throws ArrayIndexOutOfBoundsException.
        // Unrecognised tokens are skipped, and a repeated flag keeps its last value.
        for (int i = 0; i < args.length; i++) {
            if (args[i].equalsIgnoreCase("-analyticId")) {
                i++;
                analyticId = args[i];
            }
            else if (args[i].equalsIgnoreCase("-userOCID")) {
                i++;
                userOCID = args[i];
            }
            else if (args[i].equalsIgnoreCase("-tenancyOCID")) {
                i++;
                tenancyOCID = args[i];
            }
            else if (args[i].equalsIgnoreCase("-fingerPrint")) {
                i++;
                fingerPrint = args[i];
            }
            else if (args[i].equalsIgnoreCase("-privateKey")) {
                i++;
                privateKey = args[i];
            }
            else if (args[i].equalsIgnoreCase("-passPhrase")) {
                i++;
                passPhrase = args[i];
            }
            else if (args[i].equalsIgnoreCase("-baseUrl")) {
                i++;
                baseUrl = args[i];
            }
            else if (args[i].equalsIgnoreCase("-bucket")) {
                i++;
                bucket = args[i];
            }
            else if (args[i].equalsIgnoreCase("-enableProxy")) {
                i++;
                // Boolean.valueOf gives true only for "true" in any case; any other text, such as
                // "yes", gives false.
                enableProxy = Boolean.valueOf(args[i]);
            }
            else if (args[i].equalsIgnoreCase("-proxyType")) {
                i++;
                proxyType = args[i];
            }
            else if (args[i].equalsIgnoreCase("-proxyHost")) {
                i++;
                proxyHost = args[i];
            }
            else if (args[i].equalsIgnoreCase("-proxyPort")) {
                i++;
                proxyPort = args[i];
            }
            else if (args[i].equalsIgnoreCase("-proxyUsername")) {
                i++;
                proxyUserName = args[i];
            }
            else if (args[i].equalsIgnoreCase("-proxyPassword")) {
                i++;
                proxyPassword = args[i];
            }
            else if (args[i].equalsIgnoreCase("-operation")) {
                i++;
                operation = args[i];
            }
        }



        // analyticId, enableProxy and the proxy settings are optional at this point; every other
        // value must be present.
        if (operation == null || userOCID == null || tenancyOCID == null || fingerPrint == null ||
            privateKey == null || passPhrase == null || baseUrl == null || bucket == null) {
            System.out.println("Mandatory Arguments to check for OCI Connectivity is missing");
            throw new Exception("Mandatory Arguments to check for OCI Connectivity is missing");
        }

        // proxyPort is not among the values checked here and may remain null even with the proxy
        // enabled.
        if (enableProxy && (proxyType == null || proxyHost == null || proxyUserName == null || proxyPassword == null)) {
            System.out.println("Proxy is enabled but arguments not passed");
            throw new Exception("Proxy is enabled but arguments not passed");
        }

        // The inner keys are the names the test methods read back, such as "fingerprint" and
        // "ociBucketName"; the proxy entries may hold nulls, which HashMap accepts.
        Map<String, Map<String, String>> credInfo = new HashMap<>();
        Map<String, String> cred = new HashMap<>();

        cred.put("userOCID", userOCID);
        cred.put("tenancyOCID", tenancyOCID);
        cred.put("fingerprint", fingerPrint);
        cred.put("privateKey", privateKey);
        cred.put("passphrase", passPhrase);
        cred.put("baseUrl", baseUrl);
        cred.put("ociBucketName", bucket);
        cred.put("proxyType", proxyType);
        cred.put("proxyHost", proxyHost);
        cred.put("proxyPort", proxyPort);
        cred.put("proxyUserName", proxyUserName);
        cred.put("proxyPassword", proxyPassword);
        credInfo.put(analyticId, cred);

        // operation is known to be non-null here, so the switch cannot throw; any value other than
        // the two cases matches nothing, and main returns without running a check.
        switch (operation) {
            case "testBucketPrivacy":
                System.out.println("\n--- start OCI Privacy validation from Agent ---");
                testBucketPrivacy(credInfo, enableProxy);
                System.out.println("\n--- end OCI Privacy validation from Agent ---");
                break;
            case "testBucketNamespace":
                System.out.println("\n--- start OCI Namespace Validation from Agent ---");
                testOCIConnectivity(credInfo, enableProxy);
                System.out.println("\n--- end OCI Privacy validation from Agent ---");
                break;
        }

    }

    /**
     * Fetches the object-storage namespace for each entry and throws if it comes back null or
     * empty; success prints nothing beyond main's markers. enableProxyOperation runs before the
     * map is checked for null or empty.
     */
    private static void testOCIConnectivity(Map<String, Map<String, String>> credInfo,
                                            boolean enableProxy) throws Exception {
        AgentExecutorUtils.enableProxyOperation( credInfo, enableProxy);
        if (credInfo != null && !credInfo.isEmpty()) {
            for (Map.Entry<String, Map<String, String>> cred : credInfo.entrySet()) {
                OCICredential ociCred = new OCICredential();
                ociCred.setFingerprint(cred.getValue().get("fingerprint"));
                ociCred.setPrivateKey(cred.getValue().get("privateKey"));
                ociCred.setTenancyOCID(cred.getValue().get("tenancyOCID"));
                ociCred.setUserOCID(cred.getValue().get("userOCID"));
                ociCred.setPassphrase(cred.getValue().get("passphrase"));

                String namespace = AgentExecutorUtils.getOCINamespace(ociCred,
                                                          cred.getValue().get("baseUrl"));

                if (namespace == null || namespace.isEmpty()) {
                    System.out.println("Unable to fetch the namespace");
                    throw new Exception("Unable to fetch the namespace");
                }
            }
        }
        else {
            throw new IllegalArgumentException("OCI bridge missing");
        }
    }

    /**
     * For each entry, fetches the namespace, then sends a GET for the bucket itself and prints the
     * returned metadata. The namespace is not checked here, so a null one would be written into
     * the path as "null".
     */
    private static void testBucketPrivacy(Map<String, Map<String, String>> credInfo,
                                          boolean enableProxy) throws Exception {
        AgentExecutorUtils.enableProxyOperation( credInfo, enableProxy);
        if (credInfo != null && !credInfo.isEmpty()) {
            for (Map.Entry<String, Map<String, String>> cred : credInfo.entrySet()) {
                OCICredential ociCred = new OCICredential();
                ociCred.setFingerprint(cred.getValue().get("fingerprint"));
                ociCred.setPrivateKey(cred.getValue().get("privateKey"));
                ociCred.setTenancyOCID(cred.getValue().get("tenancyOCID"));
                ociCred.setUserOCID(cred.getValue().get("userOCID"));
                ociCred.setPassphrase(cred.getValue().get("passphrase"));

                String namespace = AgentExecutorUtils.getOCINamespace(ociCred,
                                                          cred.getValue().get("baseUrl"));
                // Example: baseUrl X, namespace ns and bucket data give the endpoint
                // "X/n/ns/b/data/".
                String baseURI =
                    String.format("%s/n/%s/b/%s/", cred.getValue().get("baseUrl"), namespace,
                                  cred.getValue().get("ociBucketName"));

                Properties restProps = new Properties();
                restProps.setProperty("method", "GET");
                restProps.setProperty("endpoint", baseURI);
                CloudRestResponse output = null;
                try {
                    // The exception is printed and rethrown unchanged, so it still ends main.
                    output = AgentExecutorUtils.invokeOCIRest(restProps, ociCred);
                }catch(Exception e){
                    System.out.println("Error invoking OCI rest for bucket privacy: "+e.getMessage());
                    throw e;
                }

                System.out.println("OCI Bucket Privacy Status: " + output.getStatus());
                // Any status other than 200 counts as failure; the response body is read as text
                // and put into the thrown message.
                if (output.getStatus() != 200) {
                    System.out.println("Unable to fetch the bucket privacy");
                    String msg = output.getEntity(String.class);
                    System.out.println(msg);
                    throw new Exception("Unable to fetch the bucket privacy. Response : " + msg);
                }
                else {
                    System.out.println("--------Bucket Metadata output--------");
                    String privacyOutput = output.getEntity(String.class);
                    System.out.println(privacyOutput);
                    try {
                        // The body must be a JSON object holding publicAccessType; otherwise the
                        // constructor or get throws JSONException, which is printed and rethrown.
                        JSONObject bucketMetadataObj = new JSONObject(privacyOutput);
                        System.out.println("Bucket Privacy: " +
                                           bucketMetadataObj.get("publicAccessType"));
                    }
                    catch (JSONException e) {
                        System.out.println("Unable to process bucket metadata responsce.");
                        System.out.println(e.getMessage());
                        throw e;
                    }

                }

            }
        }
        else {
            // Not reached from main, which always passes a map with one entry.
            throw new IllegalArgumentException("OCI bridge missing");
        }

    }




}
