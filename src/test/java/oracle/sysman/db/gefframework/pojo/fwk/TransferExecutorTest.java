package oracle.sysman.db.gefframework.pojo.fwk;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * Runs the agent-side executors against an object store on this machine that checks the
 * request signature of every call.
 */
public class TransferExecutorTest
{
    private HttpServer server;
    private KeyPair keys;
    private String baseUrl;
    private final List<String> objects = new CopyOnWriteArrayList<>();

    @BeforeClass
    public void startStore() throws Exception
    {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(2048);
        keys = gen.generateKeyPair();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            String answer;
            int status = 200;
            if (!signatureValid(method, path, exchange.getRequestHeaders().getFirst("date"),
                                exchange.getRequestHeaders().getFirst("host"),
                                exchange.getRequestHeaders().getFirst("authorization"))) {
                status = 401;
                answer = "{\"code\":\"NotAuthenticated\"}";
            } else if (path.equals("/n/")) {
                answer = "\"testns\"";
            } else if (method.equals("PUT")) {
                objects.add(path + "=" + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                answer = "";
            } else {
                answer = "{\"name\":\"gef\",\"publicAccessType\":\"NoPublicAccess\"}";
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                exchange.getResponseBody().write(bytes);
            }
            exchange.close();
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterClass(alwaysRun = true)
    public void stopStore()
    {
        server.stop(0);
    }

    private boolean signatureValid(String method, String path, String date, String host, String authorization)
    {
        try {
            Matcher m = Pattern.compile("headers=\"date \\(request-target\\) host\",keyId=\"tenancy1/user1/fp\","
                                        + "algorithm=\"rsa-sha256\",signature=\"([^\"]+)\"").matcher(authorization);
            if (!m.find()) {
                return false;
            }
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(keys.getPublic());
            verifier.update(("date: " + date + "\n(request-target): " + method.toLowerCase() + " " + path
                             + "\nhost: " + host).getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.getDecoder().decode(m.group(1)));
        } catch (Exception e) {
            return false;
        }
    }

    private String pem()
    {
        return "-----BEGIN PRIVATE KEY-----\n"
               + Base64.getMimeEncoder().encodeToString(keys.getPrivate().getEncoded())
               + "\n-----END PRIVATE KEY-----";
    }

    private String run(String stdin, Runnable main)
    {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try {
            System.setIn(new ByteArrayInputStream(stdin.getBytes(StandardCharsets.UTF_8)));
            System.setOut(new PrintStream(buf, true));
            main.run();
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        return buf.toString();
    }

    @Test
    public void uploadsReadyFilesWithSignedRequestsAndDeletesLoadedOnes() throws Exception
    {
        Path ready = Files.createTempFile("gef", ".json");
        Files.writeString(ready, "extract");
        Path loaded = Files.createTempFile("gef", ".json");
        String cred = "{\"a1\":{\"userOCID\":\"user1\",\"tenancyOCID\":\"tenancy1\",\"fingerprint\":\"fp\","
                      + "\"privateKey\":" + AgentExecutorUtils.getJson(pem()) + ",\"baseUrl\":\"" + baseUrl
                      + "\",\"ociBucketName\":\"b1\"}}";
        String files = "[{\"transferStatus\":\"3\",\"analyticId\":\"a1\",\"transferFileName\":\"" + ready
                       + "\",\"transferDestFilename\":\"x1.json\"},"
                       + "{\"transferStatus\":\"18\",\"analyticId\":\"a1\",\"transferFileName\":\"" + loaded + "\"}]";

        String out = run(cred + ":::" + files + ":::false:::[\"INFO\"]", () -> {
            try {
                TransferExecutor.main(new String[0]);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });

        assertEquals(objects, List.of("/n/testns/b/b1/o/x1.json=extract"), out);
        assertTrue(out.contains("\"restStatus\":\"200\""), out);
        assertFalse(Files.exists(loaded));
        Files.delete(ready);
    }

    @Test
    public void bucketValidationReadsThePrivacyAndRefusesABadKey() throws Exception
    {
        String[] args = {"-operation", "testBucketPrivacy", "-userOCID", "user1", "-tenancyOCID", "tenancy1",
                         "-fingerPrint", "fp", "-privateKey", pem(), "-passPhrase", "", "-baseUrl", baseUrl,
                         "-bucket", "b1"};
        String out = run("", () -> {
            try {
                OCIEndpointExecutor.main(args);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertTrue(out.contains("Bucket Privacy: NoPublicAccess"), out);

        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(2048);
        args[9] = "-----BEGIN PRIVATE KEY-----\n"
                  + Base64.getMimeEncoder().encodeToString(gen.generateKeyPair().getPrivate().getEncoded())
                  + "\n-----END PRIVATE KEY-----";
        args[1] = "testBucketNamespace";
        try {
            OCIEndpointExecutor.main(args);
            throw new AssertionError("a key the store does not know was accepted");
        } catch (Exception e) {
            assertEquals(e.getMessage(), "Unable to fetch the namespace");
        }
    }
}
