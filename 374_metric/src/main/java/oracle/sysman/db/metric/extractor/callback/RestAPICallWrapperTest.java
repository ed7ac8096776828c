/*
 * Tests RestAPICallWrapper by swapping its REST call and credential lookup for JMockit MockUp
 * fakes, so most cases run without network access. One wrapper instance and one credential are
 * built once in setUp and shared by every test. The fakes either return text with ;;;;; markers or
 * throw CallbackException. The tests check that the resource-ID lookup and usage-update methods
 * extract the ID, finish, or let the exception out. testUpdateEMWHUsage and getPrivateKey do real
 * work only when CommonTestUtils.isDevMode() is true.
 */
package oracle.sysman.db.metric.extractor.callback;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.time.ZonedDateTime;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.db.metric.common.CommonTestUtils;
import oracle.sysman.emInternalSDK.cloud.rest.cred.OCICredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.etl.objectstore.EMObjectStoreUtils;

import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class RestAPICallWrapperTest
{
  /**
   * Built once in setUp and returned by every getOCICredential fake, so faked calls all see the
   * same credential object.
   */
  private OCICredential ociCred;
  private RestAPICallWrapper instance;

  private String baseUrl;

  private String tenancyOCID;
  private String userOCID;
  private String privateKey;
  private String fingerPrint;
  /**
   * Never assigned, so setUp always passes null as the passphrase.
   */
  private String passPhrase = null;
  private RestAPICallWrapper instance2;
  private String compartmentID;

  public RestAPICallWrapperTest()
  {
  }

  /**
   * Runs once before all tests, so the wrapper and credential are shared; getPrivateKey must run
   * before getOCICredential because the key text is one of its inputs.
   */
  @BeforeClass
  public void setUp() throws Exception
  {
    this.baseUrl = "https://operationsinsights.us-phoenix-1.oci.oraclecloud.com";
    String ociCredentialName = "OCICREDS";
    String analyticsId = "analyticsId";
    instance = new RestAPICallWrapper(this.baseUrl, ociCredentialName, analyticsId);

    compartmentID = "ocid1.opsiwarehouse.oc1.phx.amaaaaaafz6qdqyag6msgp2yfoh4s37f74cxnug6k6txlpecxqcmt6ju5pfa";
    tenancyOCID = "ocid1.tenancy.oc1..aaaaaaaa6djoii7i2kpa34pspgx6cepqc4ylxs5dz5xxwz3zoc3ddsbnsc2a";
    userOCID = "ocid1.user.oc1..aaaaaaaakelx7oj7olkh5hqza5dxe2zflgxmc66q4aoyl2yjvkiiyepupoya";

    privateKey = getPrivateKey();
    fingerPrint = "94:a6:0b:22:12:d3:ce:c6:10:ab:f4:6c:76:81:b5:88";
    ociCred = instance.getOCICredential(fingerPrint, tenancyOCID, userOCID, privateKey, passPhrase);

  }

  @AfterClass
  public void tearDown() throws Exception
  {
  }

  
  /**
   * JMockit removes a MockUp made inside a test method when that test ends, so each test installs
   * its own fakes. Here the REST call throws, and getOpsiWHResourceID must let the
   * CallbackException through.
   */
  @Test(expectedExceptions = CallbackException.class)
  public void testGetResourcesWithException() throws CallbackException, EMCredentialException
  {

    new MockUp<RestAPICallWrapper>()
    {
      @Mock
      public String invokeOCIRestCall(String uri, String operation, String payload) throws CallbackException
      {
        throw new CallbackException("Exception");
      }
    }; 
    
    new MockUp<RestAPICallWrapper>()
    {
      @Mock
      public OCICredential getOCICredential() throws EMCredentialException
      {
        return ociCred;
      }
    };
    // The return value is ignored; the test passes only if this call throws CallbackException.
    instance.getOpsiWHResourceID();
  }

  /**
   * The fake response puts the ID between ;;;;; markers after an OPSIResourceID: label, and
   * getOpsiWHResourceID must return exactly the text between the label and the closing marker.
   */
  @Test
  public void testGetResourcesWithActiveResource() throws CallbackException, EMCredentialException
  {
    
    String expectingResouceID = "ocid1.opsiwarehouse.oc1.phx.amaaaaaafz6qdqyag6msgp2yfoh4s37f74cxnug6k6txlpecxqcmt6ju5pfa";
    new MockUp<RestAPICallWrapper>()
    {
      @Mock
      public OCICredential getOCICredential() throws EMCredentialException
      {
        return ociCred;
      }
    };

    new MockUp<RestAPICallWrapper>()
    {
      @Mock
      public String invokeOCIRestCall(String uri, String operation, String payload) throws CallbackException
      {
        return ";;;;;OPSIResourceID:" + expectingResouceID + ";;;;;";
      }
    };
      
    String compartmentId
            = "ocid1.tenancy.oc1..aaaaaaaa6djoii7i2kpa34pspgx6cepqc4ylxs5dz5xxwz3zoc3ddsbnsc2a";
    
    String opsiWHResourceID = instance.getOpsiWHResourceID();
    Assert.assertEquals(opsiWHResourceID, expectingResouceID);
  }
  
  @Test(expectedExceptions = CallbackException.class)
  public void testListResourcesWithException() throws CallbackException
  {

    new MockUp<RestAPICallWrapper>()
    {
      @Mock
      public String invokeOCIRestCall(String uri, String operation, String payload) throws CallbackException
      {
        throw new CallbackException("Exception");
      }
    }; 
    
    String compartmentId
            = "ocid1.tenancy.oc1..aaaaaaaa6djoii7i2kpa34pspgx6cepqc4ylxs5dz5xxwz3zoc3ddsbnsc2a";
    
    // listResources takes the credential as an argument, so this test installs no getOCICredential
    // fake.
    instance.listResources(ociCred, compartmentId);
  }

  @Test
  public void testListResourcesWithActiveResource() throws CallbackException
  {
    
    
    String expectingResouceID = "ocid1.opsiwarehouse.oc1.phx.amaaaaaafz6qdqyag6msgp2yfoh4s37f74cxnug6k6txlpecxqcmt6ju5pfa";
    String responseStr="{\"items\":[{\"id\":\"ocid1.opsiwarehouse.oc1.phx.amaaaaaafz6qdqyag6msgp2yfoh4s37f74cxnug6k6txlpecxqcmt6ju5pfa\",\"compartmentId\":\"ocid1.tenancy.oc1..aaaaaaaa6djoii7i2kpa34pspgx6cepqc4ylxs5dz5xxwz3zoc3ddsbnsc2a\",\"displayName\":\"emdevinfrawh1\",\"cpuAllocated\":1.0,\"cpuUsed\":null,\"storageAllocatedInGBs\":1024.0,\"storageUsedInGBs\":null,\"dynamicGroupId\":\"ocid1.dynamicgroup.oc1..aaaaaaaah5lrwxu4er7lbqb6pdqhnqxg5mi2chhsjcctpostlhsdylvqyb5q\",\"operationsInsightsTenancyId\":\"ocid1.tenancy.oc1..aaaaaaaasutwwsyboambnmims4lbvm654l43wq3luwptljgacca65w5aivpa\",\"timeLastWalletRotated\":\"2022-01-11T06:42:53.129Z\",\"freeformTags\":{},\"definedTags\":{\"Oracle-Tags\":{\"CreatedBy\":\"oracle/test.user@example.com\",\"CreatedOn\":\"2022-01-11T06:41:11.218Z\"}},\"systemTags\":{},\"timeCreated\":\"2022-01-11T06:41:11.323Z\",\"timeUpdated\":\"2022-02-08T19:00:38.076Z\",\"lifecycleState\":\"ACTIVE\",\n"
            + "\"lifecycleDetails\":\"Created Exadata Warehouse\"}]}";
    // The fake ignores uri, operation and payload and returns the same marker text as the
    // getOpsiWHResourceID test, so listResources must pull the ID out of that text.
    new MockUp<RestAPICallWrapper>()
    {
      @Mock
      public String invokeOCIRestCall(String uri, String operation, String payload) throws CallbackException
      {
        return ";;;;;OPSIResourceID:" + expectingResouceID + ";;;;;";
      }
    };
      
    String compartmentId
            = "ocid1.tenancy.oc1..aaaaaaaa6djoii7i2kpa34pspgx6cepqc4ylxs5dz5xxwz3zoc3ddsbnsc2a";
    String opsiWHResourceID = instance.listResources(ociCred, compartmentId);
    Assert.assertEquals(opsiWHResourceID, expectingResouceID);
  }
  /**
   * The getOCICredential fake is installed before the dev-mode check. Outside dev mode the test
   * returns at once and passes. In dev mode updateEMWHUsage runs against the real, unfaked REST
   * call.
   */
  @Test
  public void testUpdateEMWHUsage() throws EMCredentialException, CallbackException
  {
    new MockUp<RestAPICallWrapper>()
    {
      @Mock
      public OCICredential getOCICredential() throws EMCredentialException
      {
        return ociCred;
      }
    };
    if (!CommonTestUtils.isDevMode())
    {
      return;
    }
    // 30000 bytes is sent as the extract size, and start and end are the same instant, so the
    // reported window has zero length.
    long extractSize = 30000L;
    ZonedDateTime startTime = EMObjectStoreUtils.utcNow();
    instance.updateEMWHUsage(compartmentID, extractSize, startTime, startTime);
  }

  /**
   * Checks that a CallbackException thrown by the REST call reaches the caller of updateEMWHUsage.
   */
  @Test(expectedExceptions = CallbackException.class)
  public void testUpdateEMWHUsageWithMockupFailed() throws EMCredentialException, CallbackException
  {
    new MockUp<RestAPICallWrapper>()
    {
      @Mock
      public OCICredential getOCICredential() throws EMCredentialException
      {
        return ociCred;
      }
    };
    
    new MockUp<RestAPICallWrapper>()
    {
      @Mock
      public String invokeOCIRestCall(String uri, String operation, String payload) throws CallbackException
      {
        throw new CallbackException("Failed to update EMWH usage. ");
      }
    };

    long extractSize = 30000L;
    ZonedDateTime startTime = EMObjectStoreUtils.utcNow();
    ZonedDateTime endTime = startTime;
    instance.updateEMWHUsage(compartmentID, extractSize, startTime, endTime);
  }
  
  /**
   * The fake returns a Status:201 marker, the HTTP Created code; the test passes as long as
   * updateEMWHUsage does not throw.
   */
  @Test
  public void testUpdateEMWHUsageWithMockupSuccess() throws EMCredentialException, CallbackException
  {
    new MockUp<RestAPICallWrapper>()
    {
      @Mock
      public OCICredential getOCICredential() throws EMCredentialException
      {
        return ociCred;
      }

     
    };
    new MockUp<RestAPICallWrapper>()
    {
      @Mock
      public String invokeOCIRestCall(String uri, String operation, String payload) throws CallbackException
      {
        return ";;;;;Status:201;;;;;";
      }
    };
    
    long extractSize = 30000L;
    ZonedDateTime startTime = EMObjectStoreUtils.utcNow();
    ZonedDateTime endTime = startTime;
    instance.updateEMWHUsage(compartmentID, extractSize, startTime, endTime);
  }
  
  private OpsiAPICallResponse getAPIResponse(int status, String entity)
  {

    return new OpsiAPICallResponse(status, entity, null);
  }

  /**
   * Only prints the key length and has no assertion, so it fails only if getPrivateKey throws an
   * unchecked exception.
   */
  @Test
  public void testGetPrivateKey()
  {
    String privateKey = getPrivateKey();
    System.out.println(privateKey.length());
  }

  /**
   * Outside dev mode it returns the fixed text "privateKey" without touching the file system. In
   * dev mode it reads the PEM file line by line and adds a newline after each line, so a 27-line
   * file gives 27 newline-ended lines even if the file has no final newline. On IOException it
   * prints the stack trace and returns what was read so far, which is empty if the file cannot be
   * opened.
   */
  private String getPrivateKey()
  {
    String filePath = "/home/testuser/.oci/oci_api_key.pem";
    StringBuilder contentBuilder = new StringBuilder();
    
    if (!CommonTestUtils.isDevMode())
    {
      return "privateKey";
    }

    try (FileReader reader = new FileReader(filePath);
         BufferedReader br = new BufferedReader(reader))
    {
      String sCurrentLine;
      while ((sCurrentLine = br.readLine()) != null)
      {
        contentBuilder.append(sCurrentLine).append("\n");
      }

    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    System.out.println(contentBuilder.length());
    return contentBuilder.toString();

  }

  /**
   * The input has leading text and spaces around the colon, so findOpsiWHResourcesID must find the
   * label anywhere in the string and trim the value to exactly opsiResourceId.
   */
  @Test
  public void testGetOPSIResourceId()
  {
    String output = "asdfgghh ;;;;;OPSIResourceID : opsiResourceId;;;;;";
    String resourceId = instance.findOpsiWHResourcesID(output);
    Assert.assertEquals(resourceId, "opsiResourceId");
  }
  
}
