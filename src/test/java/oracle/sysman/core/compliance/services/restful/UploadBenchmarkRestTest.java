/*
 * Sends HTTP POSTs to the benchmark upload resource of the running console: a hello call, an
 * upload of XML that is not a datastream, and an upload of a datastream from the test resources.
 * upload builds a multipart body by hand and hands it to post, which returns the status and the
 * body text. The last test reads back the plug-in files written under
 * java.io.tmpdir/scapupload/gccompliance with JAXB and AutoScap.
 */
package oracle.sysman.core.compliance.services.restful;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.sysman.core.compliance.services.scapdsparser.AutoScap;
import oracle.sysman.eml.app.RunningConsole;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ComplianceContentT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleReferenceT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleT;

import org.testng.annotations.Test;

public class UploadBenchmarkRestTest
{
  /**
   * Includes the /em context root, because post adds only the scheme, host and port.
   */
  private static final String BASE = "/em/websvcs/restful/extws/compliance/benchamrk";

  /**
   * The uploaded contents must not contain this string, or the body would be split there.
   */
  private static final String BOUNDARY = "XbOuNdArY";

  private static String[] upload(String fileName, String contents) throws Exception
  {
    // One part named "file" with the given filename and type text/xml. Lines end in CRLF, and the
    // closing delimiter ends in "--".
    String body = "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"\r\n"
        + "Content-Type: text/xml\r\n\r\n" + contents + "\r\n--" + BOUNDARY + "--\r\n";
    return post("/upload", "multipart/form-data; boundary=" + BOUNDARY, body);
  }

  private static String[] post(String path, String type, String body) throws Exception
  {
    URL url = new URL("http://localhost:" + RunningConsole.port() + BASE + path);
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    conn.setRequestMethod("POST");
    conn.setDoOutput(true);
    conn.setRequestProperty("Content-Type", type);
    try (OutputStream out = conn.getOutputStream())
    {
      out.write(body.getBytes(StandardCharsets.UTF_8));
    }
    int status = conn.getResponseCode();
    // For statuses of 400 and above, getInputStream throws, so the error stream is read instead.
    // That stream can be null, which gives an empty body.
    try (InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream())
    {
      return new String[] { String.valueOf(status),
                            in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8) };
    }
  }

  @Test
  public void helloWorldAnswers() throws Exception
  {
    // An empty JSON body; only the fwkName query parameter is sent.
    String[] answer = post("/helloworld?fwkName=x", "application/json", "");
    assertEquals(answer[0], "200", answer[1] + RunningConsole.log());
    assertTrue(answer[1].contains("Hello world from UploadBenchmarkRest"), answer[1]);
  }

  /**
   * A file that is no SCAP datastream reaches the upload helper, which refuses it with the
   * resource's own 500 error.
   */
  @Test
  public void uploadRefusesANonDatastream() throws Exception
  {
    String[] answer = upload("bench.xml", "<Benchmark/>");
    assertEquals(answer[0], "500", answer[1] + RunningConsole.log());
    // The refusal names the uploaded file.
    assertTrue(answer[1].contains("Invalid SCAP Datastream File: bench.xml"), answer[1]);
  }

  /**
   * A well-formed datastream (one benchmark, one profile, two rules): the upload writes the plug-in
   * files from the templates under the console's temporary folder, up to the repository step, which
   * the repository-less console can't pass. The plug-in file, with its rule, standard and
   * configuration extension files, reads as compliance content; the benchmark's configuration
   * extension names the benchmark and its version.
   */
  @Test
  public void uploadWritesThePluginFiles() throws Exception
  {
    String ds;
    // Loaded from the test class's package on the class path.
    try (InputStream in = UploadBenchmarkRestTest.class.getResourceAsStream("test-ds.xml"))
    {
      ds = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
    String[] answer = upload("test-ds.xml", ds);
    // The 500 comes from the repository step, which runs after the plug-in files are written, so
    // they can still be read below.
    assertEquals(answer[0], "500", answer[1] + RunningConsole.log());
    File dir = new File(System.getProperty("java.io.tmpdir"), "scapupload/gccompliance");
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    // Namespace awareness is needed for JAXB to unmarshal the DOM's namespaced elements.
    dbf.setNamespaceAware(true);
    // The unmarshaller returns a JAXBElement, whose value is the compliance content.
    ComplianceContentT content = (ComplianceContentT) ((JAXBElement<?>) JAXBContext
      .newInstance(ComplianceContentT.class.getPackage().getName()).createUnmarshaller()
      .unmarshal(dbf.newDocumentBuilder().parse(new File(dir, "scapPlugin.xml")))).getValue();
    List<String> rules = new ArrayList<String>();
    for (RuleT rule : content.getRule())
      rules.add(rule.getName());
    assertEquals(rules.size(), 2, rules.toString());
    List<String> references = new ArrayList<String>();
    // Each body element of the first standard is cast to RuleReferenceT, so any other element type
    // fails the test with ClassCastException.
    for (Object reference : content.getStandard().get(0).getBody().getBodyElement())
      references.add(((RuleReferenceT) reference).getName());
    // The standard refers to both rules, in the same order as the rule list.
    assertEquals(references, rules);
    assertEquals(content.getStandard().get(0).getName(), "xccdf_org.example_benchmark_TEST-1.xccdf_org.example_profile_basic12");
    assertEquals(content.getMETADATAS().get(0).getMETADATA().get(0).getMETADATAUINAME(), "Basic TEST-1 Config");
    try (FileInputStream ce = new FileInputStream(new File(dir, "stig/ce/benchmark.xccdf_org.confext.xml")))
    {
      // AutoScap reads back the written configuration extension of the benchmark.
      assertEquals(new AutoScap().checkBenchmark(ce), "testds12");
    }
  }
}
