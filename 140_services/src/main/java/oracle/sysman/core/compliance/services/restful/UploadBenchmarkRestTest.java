/*
 * Unit tests for the benchmark upload REST resource, run with TestNG and JMockit. Each upload test
 * replaces UploadBenchmarkHelper.uploadBenchmarkFile with a fake through a MockUp, so the resource
 * runs without a repository or job system behind it. One fake returns a job-id JSON and that test
 * expects status 200; the other fake throws and that test expects 500. The success test first
 * writes a small XML file under /tmp and streams it to the resource. All tests share one resource
 * instance built in the constructor.
 */
package oracle.sysman.core.compliance.services.restful;

import com.sun.jersey.core.header.FormDataContentDisposition;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Response;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import mockit.Mock;
import mockit.MockUp;
import mockit.Mocked;

import oracle.jdbc.OracleConnection;
import oracle.sysman.core.compliance.services.helper.UploadBenchmarkHelper;

import org.codehaus.jettison.json.JSONObject;
import org.testng.Assert;
import org.testng.annotations.AfterTest;
import org.testng.annotations.BeforeTest;
import org.testng.annotations.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class UploadBenchmarkRestTest
{
    /**
     * JMockit mocks OracleConnection instances for this test class, so no real database is
     * contacted.
     */
    @Mocked
    OracleConnection connection;

    /**
     * Built in the constructor rather than in setUp, so one instance serves all three test
     * methods.
     */
    UploadBenchmarkRest uploadBenchmarkREST = null;

    /**
     * Constructor
     */
    public UploadBenchmarkRestTest()
    {
        // Test instance of the class whose methods are under testing
        uploadBenchmarkREST = new UploadBenchmarkRest();
    }

    @BeforeTest
    public void setUp() throws Exception
    {
    }

    @AfterTest
    public void tearDown() throws Exception
    {
    }

    /**
     * Test Hello World API
     * 
     * @throws Exception
     */
    @Test
    public void testHelloWorldPostApi() throws Exception
    {
        // Only the status code is checked, not the response body.
        Response response = uploadBenchmarkREST.testHelloWorld("fmkName");
        Assert.assertEquals(response.getStatus(), 200);
    }

    /**
     * Test uploadBenchmarkFile POST API
     * 
     * @throws Exception
     */
    @Test
    public void testUploadBenchmarkFilePostApi() throws Exception
    {
        // Creating mocked response to avoid real call
        new MockUp<UploadBenchmarkHelper>()
        {
            // The fake holds only while this test runs and JMockit restores the real helper
            // afterwards, so it does not clash with the throwing fake in the exception test.
            @Mock
            public String uploadBenchmarkFile(String fmkId,
                    InputStream uploadedInputStream, HttpServletRequest req)
                    throws Exception
            {
                // Canned JSON with a job id and an execution-details URL; the test never inspects
                // it, only the status.
                JSONObject results = new JSONObject();
                results.put("jobid", "1234567890");
                results.put("url",
                        "/em/faces/core-jobs-results-executionDetails?execId=1234567890");
                return results.toString();
            }
        };

        // CREATING FILE TO UPLOAD START
        try
        {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory
                    .newInstance();
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.newDocument();

            // root element
            Element rootElement = doc.createElement("Test");
            // Produces the document <Test><Element1/></Test>; its content plays no part because
            // the helper is faked.
            doc.appendChild(rootElement);

            // element 1
            Element ele1 = doc.createElement("Element1");
            rootElement.appendChild(ele1);

            // write the content into xml file
            TransformerFactory transformerFactory = TransformerFactory
                    .newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            DOMSource source = new DOMSource(doc);
            // Fixed path under /tmp, so the test needs a writable /tmp, and a second run
            // overwrites the file.
            StreamResult result = new StreamResult(new File(
                    "/tmp/sample_test1.xml"));

            transformer.transform(source, result);

        }
        catch (Exception e)
        {
            // A failure here is only printed; the test then fails at the FileInputStream below if
            // no file was written.
            e.printStackTrace();
        }
        // CREATING FILE TO UPLOAD END

        // UPLOADING FILE START
        File fileToUpload = new File("/tmp/sample_test1.xml");
        // The disposition names the form part "file" with file name sample_test1.xml, which is
        // what getName() returns for the path above.
        Response response = uploadBenchmarkREST.uploadBenchmarkFile(
                new FileInputStream(fileToUpload),
                FormDataContentDisposition.name("file")
                        .fileName(fileToUpload.getName()).build());
        Assert.assertEquals(response.getStatus(), 200);
        // UPLOADING FILE END
    }

    /**
     * Test uploadBenchmarkFile POST API with Exception
     * 
     * @throws Exception
     */
    @Test
    public void testUploadBenchmarkFilePostApiWithException() throws Exception
    {
        // Creating mocked response to avoid real call
        new MockUp<UploadBenchmarkHelper>()
        {
            @Mock
            public String uploadBenchmarkFile(String fmkId,
                    InputStream uploadedInputStream, HttpServletRequest req)
                    throws Exception
            {
                // The helper fails with a bare Exception to drive the error path.
                throw new Exception();
            }
        };

        // Both arguments are null; the assertion expects the resource to turn the helper's
        // exception into status 500 rather than let it propagate.
        Response response = uploadBenchmarkREST.uploadBenchmarkFile(null, null);
        Assert.assertEquals(response.getStatus(), 500);
    }
}
