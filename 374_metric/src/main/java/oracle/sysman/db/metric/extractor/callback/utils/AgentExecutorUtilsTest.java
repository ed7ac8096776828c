/*
 * Tests AgentExecutorUtils without touching the network. The credential is built once per class in
 * setUp and shared by every test. The REST tests use JMockit MockUp to replace
 * AgentExecutorUtils.invokeOCIRest with a fake that returns a CloudRestResponse from
 * getCloudRestResponse, using a chosen HTTP status and JSON body. They also fake
 * ClientResponse.getEntity to return that same body string, then call listResources,
 * createResource or updateEMUsage and either check the returned id or expect an exception. The
 * remaining tests call the string helpers, setEnv and enableProxyOperation directly.
 */
package oracle.sysman.db.metric.extractor.callback.utils;

import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.UniformInterfaceException;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.db.metric.common.CommonTestUtils;
import oracle.sysman.db.metric.extractor.callback.CreateOpsiResourceResponsePojo;
import oracle.sysman.db.metric.extractor.callback.RestAPICallWrapper;
import oracle.sysman.emInternalSDK.cloud.rest.cred.OCICredential;
import oracle.sysman.emInternalSDK.cloud.rest.model.CloudRestResponse;

import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class AgentExecutorUtilsTest {

    private OCICredential ociCred;


    private RestAPICallWrapper instance;

    private String baseUrl;


    private String tenancyOCID;

    private String userOCID;

    private String privateKey;

    private String fingerPrint;

    /**
     * Left null and passed as the passphrase when the credential is built in setUp.
     */
    private String passPhrase = null;


    private RestAPICallWrapper instance2;

    private String compartmentID;

    @BeforeClass
    public void setUp() throws Exception {
        // Base URL given to the RestAPICallWrapper constructor in setUp; the tests build their own
        // full request URIs as literals.
        baseUrl = "https://operationsinsights.us-phoenix-1.oci.oraclecloud.com";
        String ociCredentialName = "OCICREDS";
        String analyticsId ="analyticsId";

        compartmentID = "ocid1.opsiwarehouse.oc1.phx.amaaaaaafz6qdqyag6msgp2yfoh4s37f74cxnug6k6txlpecxqcmt6ju5pfa";


        tenancyOCID = "ocid1.tenancy.oc1..exampletenancy";
        userOCID = "ocid1.user.oc1..exampleuser";
        // Outside dev mode this is a fixed literal string rather than file contents, so the
        // credential is built without reading any key file.
        privateKey = getPrivateKey();
        fingerPrint = "00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00";


        // The wrapper is created only to reach getOCICredential and is discarded; the third
        // constructor argument is null.
        ociCred = new RestAPICallWrapper(baseUrl, ociCredentialName, null)
                .getOCICredential(fingerPrint, tenancyOCID, userOCID, privateKey, passPhrase);
    }

    @AfterClass
    public void tearDown() throws Exception {
    }

    @Test
    public void testListResources() throws Exception {
        // Faked list response: an "items" array holding one warehouse object. The embedded newline
        // before lifecycleDetails is plain whitespace to a JSON parser, so it does not change the
        // parsed result.
        String responseStr = "{\"items\":[{\"id\":\"ocid1.opsiwarehouse.oc1.phx.amaaaaaafz6qdqyag6msgp2yfoh4s37f74cxnug6k6txlpecxqcmt6ju5pfa\",\"compartmentId\":\"ocid1.tenancy.oc1..exampletenancy\",\"displayName\":\"emdevinfrawh1\",\"cpuAllocated\":1.0,\"cpuUsed\":null,\"storageAllocatedInGBs\":1024.0,\"storageUsedInGBs\":null,\"dynamicGroupId\":\"ocid1.dynamicgroup.oc1..aaaaaaaah5lrwxu4er7lbqb6pdqhnqxg5mi2chhsjcctpostlhsdylvqyb5q\",\"operationsInsightsTenancyId\":\"ocid1.tenancy.oc1..exampleopsitenancy\",\"timeLastWalletRotated\":\"2022-01-11T06:42:53.129Z\",\"freeformTags\":{},\"definedTags\":{\"Oracle-Tags\":{\"CreatedBy\":\"oracle/test.user@corp.example\",\"CreatedOn\":\"2022-01-11T06:41:11.218Z\"}},\"systemTags\":{},\"timeCreated\":\"2022-01-11T06:41:11.323Z\",\"timeUpdated\":\"2022-02-08T19:00:38.076Z\",\"lifecycleState\":\"ACTIVE\",\n\"lifecycleDetails\":\"Created Exadata Warehouse\"}]}";

        String uri = "https://operationsinsights.us-phoenix-1.oci.oraclecloud.com/20200630/operationsInsightsWarehouses?compartmentId=ocid1.tenancy.oc1..exampletenancy";

        // Replaces invokeOCIRest so listResources gets a 200 response carrying the body above; the
        // fake ignores the properties and credential it is given.
        new MockUp<AgentExecutorUtils>() {
            @Mock
            public CloudRestResponse invokeOCIRest(Properties RESTProps, OCICredential ociCred) throws Exception {

                int status = 200;
                CloudRestResponse response = getCloudRestResponse(status, responseStr);

                return response;

            }
        };

        // The response built by getCloudRestResponse has no message body workers, so reading the
        // entity is faked to hand back the raw JSON. The unchecked cast only holds when the caller
        // asks for String.
        new MockUp<ClientResponse>() {
            @Mock
            public <T> T getEntity(Class<T> c) throws ClientHandlerException, UniformInterfaceException {
                return (T) responseStr;
            }
        };

        String expectedResourceID = "ocid1.opsiwarehouse.oc1.phx.amaaaaaafz6qdqyag6msgp2yfoh4s37f74cxnug6k6txlpecxqcmt6ju5pfa";
        // The expected value is the "id" of the single item in the faked list.
        String resourceID = AgentExecutorUtils.listResources(ociCred,uri);
        Assert.assertEquals(resourceID,expectedResourceID);


    }



    @Test
    public void testCreateResources(){
        // Create responses are a single resource object, not wrapped in an "items" array as the
        // list response is.
        String responseStr = "{\n" +
                "  \"id\" : \"ocid1.opsiwarehouse.oc1.phx.amaaaaaafz6qdqyag6msgp2yfoh4s37f74cxnug6k6txlpecxqcmt6ju5pfa\",\n" +
                "  \"compartmentId\" : \"ocid1.tenancy.oc1..exampletenancy\",\n" +
                "  \"displayName\" : \"emdevinfrawh1\",\n" +
                "  \"cpuAllocated\" : 1.0,\n" +
                "  \"cpuUsed\" : null,\n" +
                "  \"storageAllocatedInGBs\" : 1024.0,\n" +
                "  \"storageUsedInGBs\" : null,\n" +
                "  \"dynamicGroupId\" : \"ocid1.dynamicgroup.oc1..aaaaaaaah5lrwxu4er7lbqb6pdqhnqxg5mi2chhsjcctpostlhsdylvqyb5q\",\n" +
                "  \"operationsInsightsTenancyId\" : \"ocid1.tenancy.oc1..exampleopsitenancy\",\n" +
                "  \"timeLastWalletRotated\" : \"2022-01-11T06:42:53.129Z\",\n" +
                "  \"freeformTags\" : { },\n" +
                "  \"definedTags\" : {\n" +
                "    \"Oracle-Tags\" : {\n" +
                "      \"CreatedBy\" : \"oracle/test.user@corp.example\",\n" +
                "      \"CreatedOn\" : \"2022-01-11T06:41:11.218Z\"\n" +
                "    }\n" +
                "  },\n" +
                "  \"systemTags\" : { },\n" +
                "  \"timeCreated\" : \"2022-01-11T06:41:11.323Z\",\n" +
                "  \"timeUpdated\" : \"2022-02-15T22:13:59.888Z\",\n" +
                "  \"lifecycleState\" : \"ACTIVE\",\n" +
                "  \"lifecycleDetails\" : \"Created on 2023\"\n" +
                "}";

        new MockUp<AgentExecutorUtils>() {
            @Mock
            public CloudRestResponse invokeOCIRest(Properties RESTProps, OCICredential ociCred) throws Exception {

                int status = 200;
                CloudRestResponse response = getCloudRestResponse(status, responseStr);

                return response;

            }
        };

        new MockUp<ClientResponse>() {
            @Mock
            public <T> T getEntity(Class<T> c) throws ClientHandlerException, UniformInterfaceException {
                return (T) responseStr;
            }
        };

        String expectedResourceID = "ocid1.opsiwarehouse.oc1.phx.amaaaaaafz6qdqyag6msgp2yfoh4s37f74cxnug6k6txlpecxqcmt6ju5pfa";
        // Any exception from createResource is turned into a test failure with the cause attached,
        // instead of erroring the test.
        try {

            String uri = "https://operationsinsights.us-phoenix-1.oci.oraclecloud.com/20200630/operationsInsightsWarehouses?compartmentId=ocid1.tenancy.oc1..exampletenancy";
            String resourceID = AgentExecutorUtils.createResource(ociCred, uri);
            Assert.assertEquals(resourceID, expectedResourceID);
        }catch (Exception e){
            Assert.fail("createResource threw an exception", e);
        }
    }

    /**
     * Any Exception subclass satisfies expectedExceptions. If createResource returns normally, the
     * assertion after it runs and the test fails because no exception was thrown.
     */
    @Test(expectedExceptions = Exception.class)
    public void testCreateResourcesWithWrongStatus() throws Exception {
        String responseStr = "{\n" +
                "  \"id\" : \"ocid1.opsiwarehouse.oc1.phx.amaaaaaafz6qdqyag6msgp2yfoh4s37f74cxnug6k6txlpecxqcmt6ju5pfa\",\n" +
                "  \"compartmentId\" : \"ocid1.tenancy.oc1..exampletenancy\",\n" +
                "  \"displayName\" : \"emdevinfrawh1\",\n" +
                "  \"cpuAllocated\" : 1.0,\n" +
                "  \"cpuUsed\" : null,\n" +
                "  \"storageAllocatedInGBs\" : 1024.0,\n" +
                "  \"storageUsedInGBs\" : null,\n" +
                "  \"dynamicGroupId\" : \"ocid1.dynamicgroup.oc1..aaaaaaaah5lrwxu4er7lbqb6pdqhnqxg5mi2chhsjcctpostlhsdylvqyb5q\",\n" +
                "  \"operationsInsightsTenancyId\" : \"ocid1.tenancy.oc1..exampleopsitenancy\",\n" +
                "  \"timeLastWalletRotated\" : \"2022-01-11T06:42:53.129Z\",\n" +
                "  \"freeformTags\" : { },\n" +
                "  \"definedTags\" : {\n" +
                "    \"Oracle-Tags\" : {\n" +
                "      \"CreatedBy\" : \"oracle/test.user@corp.example\",\n" +
                "      \"CreatedOn\" : \"2022-01-11T06:41:11.218Z\"\n" +
                "    }\n" +
                "  },\n" +
                "  \"systemTags\" : { },\n" +
                "  \"timeCreated\" : \"2022-01-11T06:41:11.323Z\",\n" +
                "  \"timeUpdated\" : \"2022-02-15T22:13:59.888Z\",\n" +
                "  \"lifecycleState\" : \"ACTIVE\",\n" +
                "  \"lifecycleDetails\" : \"Created on 2023\"\n" +
                "}";

        new MockUp<AgentExecutorUtils>() {
            @Mock
            public CloudRestResponse invokeOCIRest(Properties RESTProps, OCICredential ociCred) throws Exception {

                // 407 is a non-2xx status (Proxy Authentication Required); the body is still a
                // valid resource, so only the status differs from the success case.
                int status = 407;
                CloudRestResponse response = getCloudRestResponse(status, responseStr);

                return response;

            }
        };

        new MockUp<ClientResponse>() {
            @Mock
            public <T> T getEntity(Class<T> c) throws ClientHandlerException, UniformInterfaceException {
                return (T) responseStr;
            }
        };

        String expectedResourceID = "ocid1.opsiwarehouse.oc1.phx.amaaaaaafz6qdqyag6msgp2yfoh4s37f74cxnug6k6txlpecxqcmt6ju5pfa";

        String uri = "https://operationsinsights.us-phoenix-1.oci.oraclecloud.com/20200630/operationsInsightsWarehouses?compartmentId=ocid1.tenancy.oc1..exampletenancy";
        String resourceID = AgentExecutorUtils.createResource(ociCred, uri);
        Assert.assertEquals(resourceID, expectedResourceID);
    }





    /**
     * Involves no REST fakes: the JSON string goes straight to the parser and the resulting
     * object's id is checked.
     */
    @Test
    public void testGetCreateOpsiResourceResponsePojoTest() {
        String responseStr = "{\n" +
                "  \"id\" : \"ocid1.opsiwarehouse.oc1.phx.amaaaaaafz6qdqyag6msgp2yfoh4s37f74cxnug6k6txlpecxqcmt6ju5pfa\",\n" +
                "  \"compartmentId\" : \"ocid1.tenancy.oc1..exampletenancy\",\n" +
                "  \"displayName\" : \"emdevinfrawh1\",\n" +
                "  \"cpuAllocated\" : 1.0,\n" +
                "  \"cpuUsed\" : null,\n" +
                "  \"storageAllocatedInGBs\" : 1024.0,\n" +
                "  \"storageUsedInGBs\" : null,\n" +
                "  \"dynamicGroupId\" : \"ocid1.dynamicgroup.oc1..aaaaaaaah5lrwxu4er7lbqb6pdqhnqxg5mi2chhsjcctpostlhsdylvqyb5q\",\n" +
                "  \"operationsInsightsTenancyId\" : \"ocid1.tenancy.oc1..exampleopsitenancy\",\n" +
                "  \"timeLastWalletRotated\" : \"2022-01-11T06:42:53.129Z\",\n" +
                "  \"freeformTags\" : { },\n" +
                "  \"definedTags\" : {\n" +
                "    \"Oracle-Tags\" : {\n" +
                "      \"CreatedBy\" : \"oracle/test.user@corp.example\",\n" +
                "      \"CreatedOn\" : \"2022-01-11T06:41:11.218Z\"\n" +
                "    }\n" +
                "  },\n" +
                "  \"systemTags\" : { },\n" +
                "  \"timeCreated\" : \"2022-01-11T06:41:11.323Z\",\n" +
                "  \"timeUpdated\" : \"2022-02-15T22:13:59.888Z\",\n" +
                "  \"lifecycleState\" : \"ACTIVE\",\n" +
                "  \"lifecycleDetails\" : \"Created on 2023\"\n" +
                "}";

        CreateOpsiResourceResponsePojo resource = null;
        try {
            resource = AgentExecutorUtils.getCreateOpsiResourceResponsePojo(responseStr);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        Assert.assertEquals(resource.getId(), "ocid1.opsiwarehouse.oc1.phx.amaaaaaafz6qdqyag6msgp2yfoh4s37f74cxnug6k6txlpecxqcmt6ju5pfa");
    }



 /**
  * Sends an empty body with status 407 to an empty URI; the test passes only if updateEMUsage
  * throws.
  */
 @Test(expectedExceptions = Exception.class)
    public void  testUpdateEMUsageWithWrongStatusStrTest() throws Exception {

        // An empty string yields an empty entity stream in getCloudRestResponse and an empty
        // result from the faked getEntity.
        String responseStr="";
        new MockUp<AgentExecutorUtils>() {
            @Mock
            public CloudRestResponse invokeOCIRest(Properties RESTProps, OCICredential ociCred) throws Exception {

                int status = 407;
                CloudRestResponse response = getCloudRestResponse(status, responseStr);

                return response;

            }
        };

        new MockUp<ClientResponse>() {
            @Mock
            public <T> T getEntity(Class<T> c) throws ClientHandlerException, UniformInterfaceException {
                return (T) responseStr;
            }
        };

        String uri = "";


        // Usage payload passed through unchanged; with the invoke call faked, its content is never
        // sent anywhere.
        String payloadStr = "2000";
        String resource = null;
        AgentExecutorUtils.updateEMUsage(ociCred, uri, payloadStr);

    }

    /**
     * Returns key text for building the credential. Outside dev mode it returns a fixed literal
     * without opening the file. In dev mode it reads the file line by line and appends "\n" after
     * each line, because readLine strips line terminators; a file with no final newline therefore
     * gains one. On IOException the trace is printed and whatever was read so far is returned,
     * which may be the empty string.
     */
    private String getPrivateKey() {
        String filePath = "/home/testuser/.oci/oci_api_key.pem";

        String sCurrentLine;
        StringBuilder contentBuilder = new StringBuilder();

        // The dev-mode check comes before any file access, so test environments without the key
        // file never open it.
        if (!CommonTestUtils.isDevMode()) {
            return "privateKey";
        }

        try (FileReader reader = new FileReader(filePath);
             BufferedReader br = new BufferedReader(reader)) {
            while ((sCurrentLine = br.readLine()) != null) {
                contentBuilder.append(sCurrentLine).append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return contentBuilder.toString();
    }




    /**
     * getCompartmentId is expected to return the value of the compartmentId query parameter, here
     * the tenancy id after "compartmentId=".
     */
    @Test
    public void testGetCompartmentId()throws Exception {
        String uri = "https://operationsinsights.us-phoenix-1.oci.oraclecloud.com/20200630/operationsInsightsWarehouses?compartmentId=ocid1.tenancy.oc1..exampletenancy";
        String CompartmentId = AgentExecutorUtils.getCompartmentId(uri);
        String expectedCompartmentId = "ocid1.tenancy.oc1..exampletenancy";
        Assert.assertEquals(CompartmentId, expectedCompartmentId);
    }

    /**
     * Reads the variable back through System.getenv, so the test checks that setEnv changes the
     * environment the JVM itself reports, not a separate copy.
     */
    @Test
    public void testSetenv() throws Exception {
        AgentExecutorUtils.setEnv("testKey","testValue");
        Assert.assertEquals(System.getenv("testKey"),"testValue");
    }

    @Test
    public void testEnableProxyOperation() throws Exception {
        // credInfo maps an analytic id to that entry's proxy settings; a single entry is enough to
        // drive the call.
        Map<String, Map<String, String>> credInfo = new HashMap<String, Map<String, String>>();
        Map<String,String> cred = new HashMap<String,String>();
        cred.put("proxyType","https");
        cred.put("proxyHost","proxyHost");
        cred.put("proxyPort","proxyPort");
        cred.put("proxyUserName","proxyUserName");
        cred.put("proxyPassword","proxyPassword");
        credInfo.put("analyticId",cred);
        // The call is made only when no proxyUserName environment variable exists. There is no
        // assertion, so the test passes as long as enableProxyOperation does not throw.
        String value = System.getenv("proxyUserName");
        if(value == null) {
            AgentExecutorUtils.enableProxyOperation(credInfo,true/*true to enable proxy*/);

        }
    }

    @Test
    public void testCleanKey(){
        // The input is wrapped in double quotes and the expected output equals the input, so
        // cleanKeyString must leave the surrounding quotes in place.
        String key = "\"key\"";
        String cleanKey = AgentExecutorUtils.cleanKeyString(key);
        Assert.assertEquals(cleanKey,key);
    }


    @Test
    public void testEnableProxyHttpOperation() throws Exception {
        // Same setup as the https proxy test except that proxyType is "http".
        Map<String, Map<String, String>> credInfo = new HashMap<String, Map<String, String>>();
        Map<String,String> cred = new HashMap<String,String>();
        cred.put("proxyType","http");
        cred.put("proxyHost","proxyHost");
        cred.put("proxyPort","proxyPort");
        cred.put("proxyUserName","proxyUserName");
        cred.put("proxyPassword","proxyPassword");
        credInfo.put("analyticId",cred);
        String value = System.getenv("proxyUserName");
        if(value == null) {
            AgentExecutorUtils.enableProxyOperation(credInfo,true/*true to enable proxy*/);
        }
    }

    @Test
    public void testRemoveTrailingQuotes() {
        // One leading and one trailing double quote are removed: "\"Status:202\"" becomes
        // "Status:202".
        String returnStr = "\"Status:202\"";
        returnStr = AgentExecutorUtils.removeTrailingQuotes(returnStr);
        Assert.assertEquals(returnStr,"Status:202");
    }

    @Test
    public void testGetCreateUri() throws Exception {
        // getCreateUri is expected to drop everything from "?" onward, leaving the warehouses
        // collection path.
        String uri = "https://operationsinsights.us-phoenix-1.oci.oraclecloud.com/20200630/operationsInsightsWarehouses?compartmentId=ocid1.tenancy.oc1..exampletenancy";
        String createUri = AgentExecutorUtils.getCreateUri(uri);
        String expectedCreateUri = "https://operationsinsights.us-phoenix-1.oci.oraclecloud.com/20200630/operationsInsightsWarehouses";
        Assert.assertEquals(createUri,expectedCreateUri);
    }

    /**
     * Builds the response the faked invokeOCIRest returns: a Jersey ClientResponse with the given
     * status, null headers, null message body workers and the body as its entity stream, wrapped
     * in CloudRestResponse. With no workers the entity cannot be decoded normally, which is why
     * each REST test also fakes getEntity.
     */
    private CloudRestResponse getCloudRestResponse(int status, String entity) throws IOException {

        // getBytes uses the platform default charset, and a null entity would throw here before
        // any response is built.
        InputStream entityStream = new ByteArrayInputStream(entity.getBytes());
        ClientResponse clientResponse = new ClientResponse(status, null, entityStream, null);

        CloudRestResponse response = new CloudRestResponse(clientResponse);
        return response;
    }
}
