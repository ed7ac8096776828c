/*
 * Static helpers for agent-side code. Jackson converts payloads to and from JSON, and
 * enableProxyOperation sets process-wide proxy properties and a default Authenticator.
 * invokeOCIRest builds a signing string from the date, request target and host, plus digest
 * headers for a non-PUT body. It signs that string with the RSA key that readPrivateKey loads from
 * the credential's PEM, then returns the status and body text. getOCINamespace is one caller of
 * invokeOCIRest. pkcs1ToPkcs8 and der rewrap a PKCS#1 key as PKCS#8 by building DER
 * tag-length-value bytes.
 */
package oracle.sysman.db.gefframework.pojo.fwk;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Map;
import java.util.Properties;

import javax.crypto.EncryptedPrivateKeyInfo;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import oracle.sysman.emInternalSDK.cloud.rest.cred.OCICredential;
import oracle.sysman.emInternalSDK.cloud.rest.model.CloudRestResponse;

/**
 * What the agent-side executors share: JSON conversion of their payloads, the proxy settings of
 * the OCI bridge, and signed calls to the OCI REST endpoints (request signature version 1,
 * rsa-sha256, with the API signing key of the credential).
 */
public class AgentExecutorUtils
{
    /**
     * Formatted in UTC at request time; the same string goes into the date header and the signing
     * string, so the two always agree.
     */
    private static final DateTimeFormatter HTTP_DATE = DateTimeFormatter.RFC_1123_DATE_TIME;

    public static Object getObject(String json, TypeReference<?> valueType) throws IOException
    {
        // A new mapper per call; malformed JSON surfaces as an IOException to the caller.
        return new ObjectMapper().readValue(json, valueType);
    }

    public static String getJson(Object obj)
    {
        try {
            return new ObjectMapper().writeValueAsString(obj);
        } catch (IOException e) {
            // On a serialization failure the caller gets the object's toString text, which need
            // not be JSON.
            return String.valueOf(obj);
        }
    }

    /**
     * Routes the HTTP(S) connections of this process through the proxy of the bridge's
     * credentials (proxyType, proxyHost, proxyPort, proxyUserName, proxyPassword).
     */
    public static void enableProxyOperation(Map<String, Map<String, String>> credInfo, boolean enableProxy)
    {
        if (!enableProxy || credInfo == null) {
            return;
        }
        // Only the first credential with a non-empty proxyHost is applied, because of the return
        // below; which one is first depends on the map's iteration order.
        for (Map<String, String> cred : credInfo.values()) {
            final String host = cred.get("proxyHost");
            if (host == null || host.isEmpty()) {
                continue;
            }
            // The type becomes the property prefix, so "HTTP" sets http.proxyHost and a missing
            // type sets https.proxyHost.
            String type = cred.get("proxyType") == null ? "https" : cred.get("proxyType").toLowerCase();
            // System properties are shared by the whole JVM and are never cleared here, so every
            // later connection in the process uses this proxy.
            System.setProperty(type + ".proxyHost", host);
            if (cred.get("proxyPort") != null) {
                System.setProperty(type + ".proxyPort", cred.get("proxyPort"));
            }
            final String user = cred.get("proxyUserName");
            final String password = cred.get("proxyPassword");
            if (user != null && password != null) {
                // Basic proxy authentication is off for HTTPS tunnels unless allowed here.
                System.setProperty("jdk.http.auth.tunneling.disabledSchemes", "");
                // Replaces any default Authenticator already installed in the process.
                Authenticator.setDefault(new Authenticator() {
                    @Override
                    protected PasswordAuthentication getPasswordAuthentication() {
                        // Returning null for server challenges means only the proxy's challenge is
                        // answered with these credentials.
                        if (getRequestorType() == RequestorType.PROXY) {
                            return new PasswordAuthentication(user, password.toCharArray());
                        }
                        return null;
                    }
                });
            }
            return;
        }
    }

    /**
     * The object storage namespace of the credential's tenancy, or null when the endpoint does
     * not give it.
     */
    public static String getOCINamespace(OCICredential ociCred, String baseUrl) throws Exception
    {
        // A GET with no body, so only date, request-target and host are signed.
        Properties restProps = new Properties();
        restProps.put("method", "GET");
        restProps.put("endpoint", baseUrl + "/n/");
        CloudRestResponse response = invokeOCIRest(restProps, ociCred);
        // A non-200 answer gives null instead of an exception, but key, I/O and URL errors from
        // invokeOCIRest still propagate.
        if (response.getStatus() != HttpURLConnection.HTTP_OK) {
            System.out.println("Namespace request answered " + response.getStatus() + ": "
                               + response.getEntity(String.class));
            return null;
        }
        // The namespace comes as a JSON string.
        String namespace = response.getEntity(String.class).trim();
        // For example, "\"ns\"" becomes ns; an unquoted answer or a lone quote character is
        // returned as it is.
        if (namespace.length() >= 2 && namespace.startsWith("\"") && namespace.endsWith("\"")) {
            namespace = namespace.substring(1, namespace.length() - 1);
        }
        return namespace;
    }

    /**
     * Sends one signed request. RESTProps holds "method" and "endpoint", and for a request with
     * a body either "payloadFilePath" (a file sent as it is) or "payload" (JSON text).
     */
    public static CloudRestResponse invokeOCIRest(Properties RESTProps, OCICredential ociCred) throws Exception
    {
        // Upper case is needed by setRequestMethod and the PUT check below; the signing string
        // uses the lower-case form.
        String method = RESTProps.getProperty("method", "GET").toUpperCase();
        URL url = new URL(RESTProps.getProperty("endpoint"));

        byte[] body = null;
        String contentType = "application/json";
        // When both properties are set, the file wins and the payload text is ignored.
        if (RESTProps.getProperty("payloadFilePath") != null) {
            body = Files.readAllBytes(Paths.get(RESTProps.getProperty("payloadFilePath")));
            contentType = "application/octet-stream";
        } else if (RESTProps.getProperty("payload") != null) {
            body = RESTProps.getProperty("payload").getBytes(StandardCharsets.UTF_8);
        }

        String date = HTTP_DATE.format(ZonedDateTime.now(ZoneOffset.UTC));
        // For example, an endpoint whose path is /n/ns/b and query is x=1 gives "/n/ns/b?x=1".
        String target = url.getPath() + (url.getQuery() != null ? "?" + url.getQuery() : "");
        // The port is included only when the URL names one explicitly, so it matches the Host
        // header the connection sends.
        String host = url.getPort() == -1 ? url.getHost() : url.getHost() + ":" + url.getPort();
        StringBuilder signingString = new StringBuilder()
            .append("date: ").append(date)
            .append("\n(request-target): ").append(method.toLowerCase()).append(' ').append(target)
            .append("\nhost: ").append(host);
        // Names the signed headers in the same order they were appended; the server rebuilds the
        // string in this order.
        String headers = "date (request-target) host";

        HttpURLConnection conn = (HttpURLConnection)url.openConnection();
        conn.setRequestMethod(method);
        conn.setRequestProperty("date", date);
        conn.setRequestProperty("accept", "application/json");
        if (body != null) {
            conn.setRequestProperty("content-type", contentType);
            // An object upload (PUT) signs no body headers; other requests with a body do.
            if (!"PUT".equals(method)) {
                // Base64 of the SHA-256 digest of the exact bytes sent below.
                String sha = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(body));
                conn.setRequestProperty("x-content-sha256", sha);
                signingString.append("\nx-content-sha256: ").append(sha)
                    .append("\ncontent-type: ").append(contentType)
                    .append("\ncontent-length: ").append(body.length);
                headers += " x-content-sha256 content-type content-length";
            }
        }

        Signature signer = Signature.getInstance("SHA256withRSA");
        // The key is parsed from PEM on every call.
        signer.initSign(readPrivateKey(ociCred.getPrivateKey(), ociCred.getPassphrase()));
        signer.update(signingString.toString().getBytes(StandardCharsets.UTF_8));
        String signature = Base64.getEncoder().encodeToString(signer.sign());
        String keyId = ociCred.getTenancyOCID() + "/" + ociCred.getUserOCID() + "/" + ociCred.getFingerprint();
        conn.setRequestProperty("authorization", "Signature version=\"1\",headers=\"" + headers
                                + "\",keyId=\"" + keyId + "\",algorithm=\"rsa-sha256\",signature=\"" + signature + "\"");

        if (body != null) {
            conn.setDoOutput(true);
            // Fixing the length makes the sent Content-Length equal body.length, the value signed
            // above; chunked streaming would send no such header.
            conn.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
        }
        // For a request without a body, this call is what sends it.
        int status = conn.getResponseCode();
        // Error statuses have their body on the error stream, which can be null; entity then stays
        // empty.
        InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
        String entity = "";
        if (in != null) {
            try (InputStream is = in) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                is.transferTo(buf);
                entity = buf.toString(StandardCharsets.UTF_8);
            }
        }
        conn.disconnect();
        return new CloudRestResponse(status, entity);
    }

    /**
     * Reads a PEM RSA key: PKCS#8 ("PRIVATE KEY"), PKCS#8 encrypted with the pass phrase
     * ("ENCRYPTED PRIVATE KEY"), or PKCS#1 ("RSA PRIVATE KEY").
     */
    public static PrivateKey readPrivateKey(String pem, String passphrase) throws Exception
    {
        if (pem == null) {
            throw new IllegalArgumentException("Private key is missing");
        }
        // Drops the BEGIN and END lines, whose labels must be upper-case letters and spaces, and
        // all whitespace, leaving only the base64 body.
        String base64 = pem.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        byte[] der = Base64.getDecoder().decode(base64);
        if (pem.contains("ENCRYPTED PRIVATE KEY")) {
            EncryptedPrivateKeyInfo info = new EncryptedPrivateKeyInfo(der);
            // The PBE algorithm comes from the key's own encoding; a null pass phrase is tried as
            // an empty one.
            SecretKeyFactory factory = SecretKeyFactory.getInstance(info.getAlgName());
            char[] pass = passphrase == null ? new char[0] : passphrase.toCharArray();
            return KeyFactory.getInstance("RSA").generatePrivate(info.getKeySpec(factory.generateSecret(new PBEKeySpec(pass))));
        }
        if (pem.contains("RSA PRIVATE KEY")) {
            // A PKCS#1 key is rewrapped, because PKCS8EncodedKeySpec accepts only the PKCS#8
            // layout.
            der = pkcs1ToPkcs8(der);
        }
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
    }

    private static byte[] pkcs1ToPkcs8(byte[] pkcs1)
    {
        // version 0, algorithm rsaEncryption with NULL parameters
        byte[] head = {0x02, 0x01, 0x00, 0x30, 0x0d, 0x06, 0x09, 0x2a, (byte)0x86, 0x48, (byte)0x86,
                       (byte)0xf7, 0x0d, 0x01, 0x01, 0x01, 0x05, 0x00};
        // Tag 0x04 is an OCTET STRING holding the PKCS#1 bytes, and 0x30 below is the enclosing
        // SEQUENCE.
        byte[] octets = der(0x04, pkcs1);
        byte[] content = new byte[head.length + octets.length];
        System.arraycopy(head, 0, content, 0, head.length);
        System.arraycopy(octets, 0, content, head.length, octets.length);
        return der(0x30, content);
    }

    private static byte[] der(int tag, byte[] content)
    {
        int len = content.length;
        byte[] lenBytes;
        // Short form below 128. Otherwise 0x81, 0x82 or 0x83 is followed by one, two or three
        // length bytes; for example, 1190 bytes gives 0x82 0x04 0xA6.
        if (len < 0x80) {
            lenBytes = new byte[] {(byte)len};
        } else if (len < 0x100) {
            lenBytes = new byte[] {(byte)0x81, (byte)len};
        } else if (len < 0x10000) {
            lenBytes = new byte[] {(byte)0x82, (byte)(len >> 8), (byte)len};
        } else {
            lenBytes = new byte[] {(byte)0x83, (byte)(len >> 16), (byte)(len >> 8), (byte)len};
        }
        // One tag byte, then the length bytes, then the content.
        byte[] out = new byte[1 + lenBytes.length + len];
        out[0] = (byte)tag;
        System.arraycopy(lenBytes, 0, out, 1, lenBytes.length);
        System.arraycopy(content, 0, out, 1 + lenBytes.length, len);
        return out;
    }
}
