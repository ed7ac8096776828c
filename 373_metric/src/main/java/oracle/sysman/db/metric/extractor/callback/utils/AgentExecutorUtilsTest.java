/*
 * Tests the static helpers of AgentExecutorUtils under TestNG. setUp builds one OCICredential
 * before any test runs, and the REST tests share it. Those tests use JMockit MockUps to replace
 * invokeOCIRest with a canned CloudRestResponse from getCloudRestResponse, carrying a chosen
 * status and JSON body. They also replace getEntity so it hands back that same string, and no
 * network call is made. Status 200 cases assert the parsed resource id, and status 407 cases
 * expect an exception. The other tests call URI and string helpers, set an environment variable
 * and run proxy setup.
 */
package oracle.sysman.db.metric.extractor.callback.utils;

import jakarta.ws.rs.ProcessingException;
import jakarta.ws.rs.client.ResponseProcessingException;
import jakarta.ws.rs.core.Response;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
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

public class AgentExecutorUtilsTest
{

    /**
     * Built once in setUp and passed to each REST helper. In the mocked tests it only reaches the
     * replaced invokeOCIRest, which ignores it.
     */
    private OCICredential ociCred;
    private RestAPICallWrapper instance;
    private String baseUrl;
    private String tenancyOCID;
    private String userOCID;
    private String privateKey;
    private String fingerPrint;
    /**
     * Stays null, so the credential is built with no pass phrase for the private key.
     */
    private String passPhrase = null;
    private RestAPICallWrapper instance2;
    private String compartmentID;

    /**
     * Runs once before any test method, so every test shares one credential. getPrivateKey must
     * run before getOCICredential because its result is one of the arguments.
     */
    @BeforeClass
    public void setUp() throws Exception
    {
        baseUrl = "https://operationsinsights.us-phoenix-1.oci.oraclecloud.com";
        String ociCredentialName = "OCICREDS";
        String analyticsId = "analyticsId";
        compartmentID = "ocid1.opsiwarehouse.oc1.phx.amaaaaaafz6qdqyag6msgp2yfoh4s37f74cxnug6k6txlpecxqcmt6ju5pfa";
        tenancyOCID = "ocid1.tenancy.oc1..aaaaaaaa6djoii7i2kpa34pspgx6cepqc4ylxs5dz5xxwz3zoc3ddsbnsc2a";
        userOCID = "ocid1.user.oc1..aaaaaaaakelx7oj7olkh5hqza5dxe2zflgxmc66q4aoyl2yjvkiiyepupoya";
        // Outside dev mode this is the fixed placeholder from getPrivateKey, so building the
        // credential needs no key file on disk.
        privateKey = getPrivateKey();
        fingerPrint = "94:a6:0b:22:12:d3:ce:c6:10:ab:f4:6c:76:81:b5:88";
        // The wrapper is created only to call getOCICredential and is not kept; only the returned
        // credential is stored.
        ociCred = new RestAPICallWrapper(baseUrl, ociCredentialName, null).getOCICredential(fingerPrint, tenancyOCID, userOCID,
            privateKey, passPhrase);

    }

    @AfterClass
    public void tearDown() throws Exception
    {
    }

    /**
     * listResources gets a 200 response holding a list and should return the id of its single
     * item.
     */
    @Test
    public void testListResources() throws Exception
    {
        // The body has an "items" array with exactly one element, whose id equals
        // expectedResourceID. The embedded newline sits between fields, which JSON treats as
        // whitespace.
        String responseStr = "{\"items\":[{\"id\":\"ocid1.opsiwarehouse.oc1.phx.amaaaaaafz6qdqyag6msgp2yfoh4s37f74cxnug6k6txlpecxqcmt6ju5pfa\",\"compartmentId\":\"ocid1.tenancy.oc1..aaaaaaaa6djoii7i2kpa34pspgx6cepqc4ylxs5dz5xxwz3zoc3ddsbnsc2a\",\"displayName\":\"emdevinfrawh1\",\"cpuAllocated\":1.0,\"cpuUsed\":null,\"storageAllocatedInGBs\":1024.0,\"storageUsedInGBs\":null,\"dynamicGroupId\":\"ocid1.dynamicgroup.oc1..aaaaaaaah5lrwxu4er7lbqb6pdqhnqxg5mi2chhsjcctpostlhsdylvqyb5q\",\"operationsInsightsTenancyId\":\"ocid1.tenancy.oc1..aaaaaaaasutwwsyboambnmims4lbvm654l43wq3luwptljgacca65w5aivpa\",\"timeLastWalletRotated\":\"2022-01-11T06:42:53.129Z\",\"freeformTags\":{},\"definedTags\":{\"Oracle-Tags\":{\"CreatedBy\":\"oracle/jane.doe@mail.example\",\"CreatedOn\":\"2022-01-11T06:41:11.218Z\"}},\"systemTags\":{},\"timeCreated\":\"2022-01-11T06:41:11.323Z\",\"timeUpdated\":\"2022-02-08T19:00:38.076Z\",\"lifecycleState\":\"ACTIVE\",\n\"lifecycleDetails\":\"Created Exadata Warehouse\"}]}";
        String uri = "https://operationsinsights.us-phoenix-1.oci.oraclecloud.com/20200630/operationsInsightsWarehouses?compartmentId=ocid1.tenancy.oc1..aaaaaaaa6djoii7i2kpa34pspgx6cepqc4ylxs5dz5xxwz3zoc3ddsbnsc2a";

        // Mocking
        new MockUp<AgentExecutorUtils>()
        {
            // Replaces the real REST call, so listResources gets a ready-made 200 response for any
            // properties and credential.
            @Mock
            public CloudRestResponse invokeOCIRest(Properties RESTProps, OCICredential ociCred) throws Exception
            {
                int status = 200;
                // The anonymous mock class is an inner class of this test instance, so it can call
                // the private getCloudRestResponse.
                CloudRestResponse response = getCloudRestResponse(status, responseStr);
                return response;
            }
        };
        // This test mocks getEntity on CloudRestResponse, while the create tests mock it on
        // jakarta Response. In both, the body comes back as the raw JSON string.
        new MockUp<CloudRestResponse>()
        {
            @Mock
            public <T> T getEntity(Class<T> c) throws ProcessingException, ResponseProcessingException
            {
                // The unchecked cast returns the String whatever class is asked for. A caller
                // asking for a non-String type would get a ClassCastException where it uses the
                // value.
                return (T) responseStr;
            }
        };
        String expectedResourceID = "ocid1.opsiwarehouse.oc1.phx.amaaaaaafz6qdqyag6msgp2yfoh4s37f74cxnug6k6txlpecxqcmt6ju5pfa";

        String resourceID = AgentExecutorUtils.listResources(ociCred, uri);
        
        // Compare results between actual and expected 
        Assert.assertEquals(resourceID, expectedResourceID);
    }

    /**
     * createResource gets a 200 response holding one resource object and should return that
     * object's top-level id.
     */
    @Test
    public void testCreateResources()
    {
        // Unlike the list response, this is a single pretty-printed object with no "items"
        // wrapper.
        String responseStr = "{\n" + "  \"id\" : \"ocid1.opsiwarehouse.oc1.phx.amaaaaaafz6qdqyag6msgp2yfoh4s37f74cxnug6k6txlpecxqcmt6ju5pfa\",\n"
            + "  \"compartmentId\" : \"ocid1.tenancy.oc1..aaaaaaaa6djoii7i2kpa34pspgx6cepqc4ylxs5dz5xxwz3zoc3ddsbnsc2a\",\n"
            + "  \"displayName\" : \"emdevinfrawh1\",\n" + "  \"cpuAllocated\" : 1.0,\n" + "  \"cpuUsed\" : null,\n"
            + "  \"storageAllocatedInGBs\" : 1024.0,\n" + "  \"storageUsedInGBs\" : null,\n"
            + "  \"dynamicGroupId\" : \"ocid1.dynamicgroup.oc1..aaaaaaaah5lrwxu4er7lbqb6pdqhnqxg5mi2chhsjcctpostlhsdylvqyb5q\",\n"
            + "  \"operationsInsightsTenancyId\" : \"ocid1.tenancy.oc1..aaaaaaaasutwwsyboambnmims4lbvm654l43wq3luwptljgacca65w5aivpa\",\n"
            + "  \"timeLastWalletRotated\" : \"2022-01-11T06:42:53.129Z\",\n" + "  \"freeformTags\" : { },\n"
            + "  \"definedTags\" : {\n" + "    \"Oracle-Tags\" : {\n"
            + "      \"CreatedBy\" : \"oracle/jane.doe@mail.example\",\n"
            + "      \"CreatedOn\" : \"2022-01-11T06:41:11.218Z\"\n" + "    }\n" + "  },\n"
            + "  \"systemTags\" : { },\n" + "  \"timeCreated\" : \"2022-01-11T06:41:11.323Z\",\n"
            + "  \"timeUpdated\" : \"2022-02-15T22:13:59.888Z\",\n" + "  \"lifecycleState\" : \"ACTIVE\",\n"
            + "  \"lifecycleDetails\" : \"Created on 2023\"\n" + "}";
        // Mocking
        new MockUp<AgentExecutorUtils>()
        {
            @Mock
            public CloudRestResponse invokeOCIRest(Properties RESTProps, OCICredential ociCred) throws Exception
            {
                int status = 200;
                CloudRestResponse response = getCloudRestResponse(status, responseStr);
                return response;
            }
        };
        // Mocks getEntity on jakarta.ws.rs.core.Response, the type that getCloudRestResponse
        // builds and wraps in CloudRestResponse.
        new MockUp<Response>()
        {
            @Mock
            public <T> T getEntity(Class<T> c) throws ProcessingException, ResponseProcessingException
            {
                return (T) responseStr;
            }
        };

        String expectedResourceID = "ocid1.opsiwarehouse.oc1.phx.amaaaaaafz6qdqyag6msgp2yfoh4s37f74cxnug6k6txlpecxqcmt6ju5pfa";
        String uri = "https://operationsinsights.us-phoenix-1.oci.oraclecloud.com/20200630/operationsInsightsWarehouses?compartmentId=ocid1.tenancy.oc1..aaaaaaaa6djoii7i2kpa34pspgx6cepqc4ylxs5dz5xxwz3zoc3ddsbnsc2a";
        String resourceID;
        try
        {
            // An exception from createResource fails the test with its cause attached; an
            // AssertionError is not an Exception and fails the test directly.
            resourceID = AgentExecutorUtils.createResource(ociCred, uri);
            // Compare results between actual and expected 
            Assert.assertEquals(resourceID, expectedResourceID);
        } catch (Exception e)
        {
            Assert.fail("createResource threw an exception", e);
        }

    }

    /**
     * Passes if any Exception or subclass escapes. The 407 status should make createResource throw
     * before the assertion below is reached.
     */
    @Test(expectedExceptions = Exception.class)
    public void testCreateResourcesWithWrongStatus() throws Exception
    {
        String responseStr = "{\n" + "  \"id\" : \"ocid1.opsiwarehouse.oc1.phx.amaaaaaafz6qdqyag6msgp2yfoh4s37f74cxnug6k6txlpecxqcmt6ju5pfa\",\n"
            + "  \"compartmentId\" : \"ocid1.tenancy.oc1..aaaaaaaa6djoii7i2kpa34pspgx6cepqc4ylxs5dz5xxwz3zoc3ddsbnsc2a\",\n"
            + "  \"displayName\" : \"emdevinfrawh1\",\n" + "  \"cpuAllocated\" : 1.0,\n" + "  \"cpuUsed\" : null,\n"
            + "  \"storageAllocatedInGBs\" : 1024.0,\n" + "  \"storageUsedInGBs\" : null,\n"
            + "  \"dynamicGroupId\" : \"ocid1.dynamicgroup.oc1..aaaaaaaah5lrwxu4er7lbqb6pdqhnqxg5mi2chhsjcctpostlhsdylvqyb5q\",\n"
            + "  \"operationsInsightsTenancyId\" : \"ocid1.tenancy.oc1..aaaaaaaasutwwsyboambnmims4lbvm654l43wq3luwptljgacca65w5aivpa\",\n"
            + "  \"timeLastWalletRotated\" : \"2022-01-11T06:42:53.129Z\",\n" + "  \"freeformTags\" : { },\n"
            + "  \"definedTags\" : {\n" + "    \"Oracle-Tags\" : {\n"
            + "      \"CreatedBy\" : \"oracle/jane.doe@mail.example\",\n"
            + "      \"CreatedOn\" : \"2022-01-11T06:41:11.218Z\"\n" + "    }\n" + "  },\n"
            + "  \"systemTags\" : { },\n" + "  \"timeCreated\" : \"2022-01-11T06:41:11.323Z\",\n"
            + "  \"timeUpdated\" : \"2022-02-15T22:13:59.888Z\",\n" + "  \"lifecycleState\" : \"ACTIVE\",\n"
            + "  \"lifecycleDetails\" : \"Created on 2023\"\n" + "}";
        // Mocking
        new MockUp<AgentExecutorUtils>()
        {
            @Mock
            public CloudRestResponse invokeOCIRest(Properties RESTProps, OCICredential ociCred) throws Exception
            {
                // The body matches the success case, so the status code is the only input that
                // differs from testCreateResources.
                int status = 407;
                CloudRestResponse response = getCloudRestResponse(status, responseStr);
                return response;
            }
        };
        new MockUp<Response>()
        {
            @Mock
            public <T> T getEntity(Class<T> c) throws ProcessingException, ResponseProcessingException
            {
                return (T) responseStr;
            }
        };

        String expectedResourceID = "ocid1.opsiwarehouse.oc1.phx.amaaaaaafz6qdqyag6msgp2yfoh4s37f74cxnug6k6txlpecxqcmt6ju5pfa";
        String uri = "https://operationsinsights.us-phoenix-1.oci.oraclecloud.com/20200630/operationsInsightsWarehouses?compartmentId=ocid1.tenancy.oc1..aaaaaaaa6djoii7i2kpa34pspgx6cepqc4ylxs5dz5xxwz3zoc3ddsbnsc2a";
        String resourceID;

        resourceID = AgentExecutorUtils.createResource(ociCred, uri);
        // Compare results between actual and expected 
        Assert.assertEquals(resourceID, expectedResourceID);
    }

    /**
     * Parses the JSON body directly with no mocks and checks that the "id" field maps to getId.
     */
    @Test
    public void testGetCreateOpsiResourceResponsePojoTest()
    {
        String responseStr = "{\n" + "  \"id\" : \"ocid1.opsiwarehouse.oc1.phx.amaaaaaafz6qdqyag6msgp2yfoh4s37f74cxnug6k6txlpecxqcmt6ju5pfa\",\n"
            + "  \"compartmentId\" : \"ocid1.tenancy.oc1..aaaaaaaa6djoii7i2kpa34pspgx6cepqc4ylxs5dz5xxwz3zoc3ddsbnsc2a\",\n"
            + "  \"displayName\" : \"emdevinfrawh1\",\n" + "  \"cpuAllocated\" : 1.0,\n" + "  \"cpuUsed\" : null,\n"
            + "  \"storageAllocatedInGBs\" : 1024.0,\n" + "  \"storageUsedInGBs\" : null,\n"
            + "  \"dynamicGroupId\" : \"ocid1.dynamicgroup.oc1..aaaaaaaah5lrwxu4er7lbqb6pdqhnqxg5mi2chhsjcctpostlhsdylvqyb5q\",\n"
            + "  \"operationsInsightsTenancyId\" : \"ocid1.tenancy.oc1..aaaaaaaasutwwsyboambnmims4lbvm654l43wq3luwptljgacca65w5aivpa\",\n"
            + "  \"timeLastWalletRotated\" : \"2022-01-11T06:42:53.129Z\",\n" + "  \"freeformTags\" : { },\n"
            + "  \"definedTags\" : {\n" + "    \"Oracle-Tags\" : {\n"
            + "      \"CreatedBy\" : \"oracle/jane.doe@mail.example\",\n"
            + "      \"CreatedOn\" : \"2022-01-11T06:41:11.218Z\"\n" + "    }\n" + "  },\n"
            + "  \"systemTags\" : { },\n" + "  \"timeCreated\" : \"2022-01-11T06:41:11.323Z\",\n"
            + "  \"timeUpdated\" : \"2022-02-15T22:13:59.888Z\",\n" + "  \"lifecycleState\" : \"ACTIVE\",\n"
            + "  \"lifecycleDetails\" : \"Created on 2023\"\n" + "}";
        // Declared outside the try block so the assertion after the block can read it.
        CreateOpsiResourceResponsePojo resource = null;
        try
        {
            resource = AgentExecutorUtils.getCreateOpsiResourceResponsePojo(responseStr);
        } catch (IOException ioe)
        {
            // On IOException only the trace is printed and resource stays null. The assertion then
            // throws a NullPointerException, so the test still fails.
            ioe.printStackTrace();
        }
        Assert.assertEquals(resource.getId(), "ocid1.opsiwarehouse.oc1.phx.amaaaaaafz6qdqyag6msgp2yfoh4s37f74cxnug6k6txlpecxqcmt6ju5pfa");
    }

    /**
     * An empty body, an empty uri and status 407 are fed to updateEMUsage. Any Exception thrown
     * satisfies the test.
     */
    @Test(expectedExceptions = Exception.class)
    public void testUpdateEMUsageWithWrongStatusStrTest() throws Exception
    {
        String responseStr = "";
        // Mocking
        new MockUp<AgentExecutorUtils>()
        {
            @Mock
            public CloudRestResponse invokeOCIRest(Properties RESTProps, OCICredential ociCred) throws Exception
            {
                // 407 is a non-2xx status, the same failing status used in
                // testCreateResourcesWithWrongStatus.
                int status = 407;
                CloudRestResponse response = getCloudRestResponse(status, responseStr);
                return response;
            }
        };
        new MockUp<Response>()
        {
            @Mock
            public <T> T getEntity(Class<T> c) throws ProcessingException, ResponseProcessingException
            {
                return (T) responseStr;
            }
        };

        String uri = "";
        String payloadStr = "2000";
        String resource = null;

        // The 407 status is expected to make this call throw
        AgentExecutorUtils.updateEMUsage(ociCred, uri, payloadStr);
    }

  /**
   * Builds a jakarta Response with the given status and entity and wraps it. Every invokeOCIRest
   * mock in this class uses it to build its return value.
   */
  private CloudRestResponse getCloudRestResponse(int status, String entity) throws IOException
  {
    return new CloudRestResponse(Response.status(status).entity(entity).build());
  }

    /**
     * Outside dev mode this returns the fixed placeholder at once. In dev mode it reads the PEM
     * file line by line. On an IOException the trace is printed and whatever was read so far is
     * returned, which may be an empty string.
     */
    private String getPrivateKey()
    {
        String filePath = "/home/testuser/.oci/oci_api_key.pem";
        StringBuilder contentBuilder = new StringBuilder();
        // Checked before the file is opened, so runs outside dev mode never touch the file path.
        if (!CommonTestUtils.isDevMode())
            return "privateKey";
        try (FileReader reader = new FileReader(filePath);
            BufferedReader br = new BufferedReader(reader))
        {
            String sCurrentLine;
            while ((sCurrentLine = br.readLine()) != null)
            {
                // readLine strips line terminators, and appending "\n" restores the PEM line
                // layout. This also leaves a trailing newline after the last line.
                contentBuilder.append(sCurrentLine).append("\n");
            }
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return contentBuilder.toString();
    }

    /**
     * getCompartmentId should return the value of the compartmentId query parameter. For
     * ".../operationsInsightsWarehouses?compartmentId=ocid1.tenancy..." that is the text after
     * "compartmentId=".
     */
    @Test
    public void testGetCompartmentId() throws Exception
    {
        String uri = "https://operationsinsights.us-phoenix-1.oci.oraclecloud.com/20200630/operationsInsightsWarehouses?compartmentId=ocid1.tenancy.oc1..aaaaaaaa6djoii7i2kpa34pspgx6cepqc4ylxs5dz5xxwz3zoc3ddsbnsc2a";
        String CompartmentId = AgentExecutorUtils.getCompartmentId(uri);
        String expectedCompartmentId = "ocid1.tenancy.oc1..aaaaaaaa6djoii7i2kpa34pspgx6cepqc4ylxs5dz5xxwz3zoc3ddsbnsc2a";
        Assert.assertEquals(CompartmentId, expectedCompartmentId);
    }

    @Test
    public void testSetenv() throws Exception
    {
        // The assertion reads the value back through System.getenv, so setEnv must change the map
        // this JVM's System.getenv returns. Nothing removes testKey afterwards, so it stays set
        // for later tests in the same run.
        AgentExecutorUtils.setEnv("testKey", "testValue");
        Assert.assertEquals(System.getenv("testKey"), "testValue");
    }

    /**
     * Runs enableProxyOperation with https proxy settings and has no assertion. It passes as long
     * as the call throws nothing.
     */
    @Test
    public void testEnableProxyOperation() throws Exception
    {

        // The outer map is keyed by an id and the inner map holds the proxy fields. proxyPort here
        // is a non-numeric string.
        Map<String, Map<String, String>> credInfo = new HashMap<String, Map<String, String>>();
        Map<String, String> cred = new HashMap<String, String>();
        cred.put("proxyType", "https");
        cred.put("proxyHost", "proxyHost");
        cred.put("proxyPort", "proxyPort");
        cred.put("proxyUserName", "proxyUserName");
        cred.put("proxyPassword", "proxyPassword");
        credInfo.put("analyticId", cred);

        String value = System.getenv("proxyUserName");

        // If proxyUserName is already present in the environment, the call is skipped and the test
        // passes with nothing exercised.
        if (value == null)
        {
            AgentExecutorUtils.enableProxyOperation(credInfo, true);
        }
    }

    /**
     * The expected value equals the input, so cleanKeyString must leave a quoted "\"key\""
     * unchanged.
     */
    @Test
    public void testCleanKey()
    {
        String key = "\"key\"";
        String cleanKey = AgentExecutorUtils.cleanKeyString(key);
        Assert.assertEquals(cleanKey, key);
    }

    /**
     * The same as testEnableProxyOperation, but with proxyType "http", which drives
     * enableProxyOperation down its http setting instead of https.
     */
    @Test
    public void testEnableProxyHttpOperation() throws Exception
    {

        // The same map layout as the https test: one entry under "analyticId" holding the five
        // proxy fields.
        Map<String, Map<String, String>> credInfo = new HashMap<String, Map<String, String>>();
        Map<String, String> cred = new HashMap<String, String>();
        cred.put("proxyType", "http");
        cred.put("proxyHost", "proxyHost");
        cred.put("proxyPort", "proxyPort");
        cred.put("proxyUserName", "proxyUserName");
        cred.put("proxyPassword", "proxyPassword");
        credInfo.put("analyticId", cred);

        String value = System.getenv("proxyUserName");

        // The same guard as the https test: nothing runs when proxyUserName is already set in the
        // environment.
        if (value == null)
        {
            AgentExecutorUtils.enableProxyOperation(credInfo, true);
        }
    }

    @Test
    public void testRemoveTrailingQuotes()
    {
        // The input carries a quote at both ends, and the expected result "Status:202" shows the
        // leading quote is stripped as well as the trailing one.
        String returnStr = "\"Status:202\"";
        returnStr = AgentExecutorUtils.removeTrailingQuotes(returnStr);
        Assert.assertEquals(returnStr, "Status:202");
    }

    /**
     * getCreateUri should drop the query string. Everything from "?compartmentId=..." onward is
     * removed, leaving the warehouses collection URI.
     */
    @Test
    public void testGetCreateUri() throws Exception
    {
        String uri = "https://operationsinsights.us-phoenix-1.oci.oraclecloud.com/20200630/operationsInsightsWarehouses?compartmentId=ocid1.tenancy.oc1..aaaaaaaa6djoii7i2kpa34pspgx6cepqc4ylxs5dz5xxwz3zoc3ddsbnsc2a";
        String createUri = AgentExecutorUtils.getCreateUri(uri);
        String expectedCreateUri = "https://operationsinsights.us-phoenix-1.oci.oraclecloud.com/20200630/operationsInsightsWarehouses";
        Assert.assertEquals(createUri, expectedCreateUri);
    }
}
