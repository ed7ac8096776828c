/*
 * Sends an OCI REST request through a management agent and returns the text the agent streams
 * back. invokeRestAPI first runs initializeRequest, which resolves the target and its agent URL
 * from the mgmt_targets table and checks and normalizes the request and OCI key fields into
 * instance fields. It also builds a /bin/sh command line for a Java driver class and a JSON
 * document fed to that driver on standard input. execute then picks one of three agent calls
 * depending on the credential, and process strips everything up to the response marker. The
 * instance fields carry state between these steps, so every call must pass through
 * initializeRequest before execute.
 */
package oracle.sysman.emInternalSDK.cloud.fwk.rest;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.cloud.fwk.rest.cred.CloudRestCredential;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.cred.OCICredential;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.model.CloudRestRequest;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.model.CloudRestResponse;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMClientFeature;
import oracle.sysman.emSDK.agent.client.TMEnvironment;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.TMOCIRestOperation;
import oracle.sysman.emSDK.agent.client.TMOperationInput;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMOperationStatus;
import oracle.sysman.emSDK.agent.client.TMPrivilegeException;
import oracle.sysman.emSDK.agent.client.TMPrivilegedClient;
import oracle.sysman.emSDK.agent.client.TMStreamingInput;
import oracle.sysman.emSDK.agent.client.TMStreamingOutput;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.agent.client.TMUserOCIRestOperation;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * <p>
 * OCIRestExecutor is a class with a method to invoke OCI REST APIs via the agent.
 * </p>
 */
public class OCIRestExecutor implements RestExecutor
{
  /*
   * Logger
   */
  private final static Logger logger = Logger.getLogger(OCIRestExecutor.class);

  /**
   * Shell that runs the driver; m_args supplies it as "-c" followed by the string from
   * getArguments, so the shell parses the whole Java invocation.
   */
  private String                      m_command          = "/bin/sh";
  /**
   * The java path, classpath and driver class are joined by getArguments into java -cp
   * "<classpath>" <class>, ahead of the request options; this class passes the %emd_root% markers
   * through unchanged.
   */
  private String                      m_javaCmd          = "%emd_root%/oracle_common/jdk/bin/java";
  private String                      m_javaClasspath    = "%emd_root%/jlib/*:%emd_root%/sysman/jlib/*";
  private String                      m_javaClass        = "oracle.sysman.emInternalSDK.cloud.rest.RestDriver";
  /**
   * Set in initializeRequest to a two-element list from Arrays.asList, which is fixed-size.
   */
  private List<String>                m_args;
  // tenancyOCID, userOCID, fingerprint, privateKey, passPhrase, proxyHost, proxyPort, proxyUser, proxyPassword, headers
  private String                      m_input            = "{\"tenancyOCID\":\"%s\",\"userOCID\":\"%s\",\"fingerPrint\":\"%s\",\"privateKey\":\"%s\",\"passPhrase\":\"%s\",\"proxyHost\":\"%s\",\"proxyPort\":\"%s\",\"proxyUser\":\"%s\",\"proxyPassword\":\"%s\",\"-headers\":\"%s\"}";
  /**
   * Target name, type and agent URL; initializeRequest fills whichever side is missing from
   * mgmt_targets and rejects the request if any of them is still empty.
   */
  private String                      m_targetName;
  private String                      m_targetType;
  private String                      m_emdUrl;
  /**
   * Built from type and name in initializeRequest and used to pick the agent client in execute.
   */
  private TargetID                    m_targetid;
  /**
   * Name and reference come straight from the request; execute treats the pair as no host
   * credentials only when the name is empty and the reference is null.
   */
  private String                      m_credentialName;
  private EMCredentialReference       m_credentialReference;
  /**
   * Credential store service, fetched when the executor is constructed and used for
   * named-credential search and GUID lookups.
   */
  private EMCredentialService         cs                 = EMSecurityContext.getCredentialService();
  /**
   * Stays null unless populateNamedCreds resolves a scheme; execute hands it unchanged to both
   * TMClient calls.
   */
  private TMAuthScheme                m_authScheme       = null;
  // Request args
  private String                      method;
  /**
   * Method and URL are mandatory; initializeRequest throws before any agent call if either is
   * empty.
   */
  private String                      uri;
  // From credential
  private String                      fingerprint;
  /**
   * Key fields copied from the OCICredential; privateKey is rewritten in initializeRequest and
   * again in getArgumentMap, so its escaping depends on which step last ran.
   */
  private String                      userOCID;
  private String                      tenancyOCID;
  private String                      privateKey;
  private String                      passPhrase;
  // Other args
  private String                      queryParams;
  /**
   * Hold the flattened strings from readHeaders and readQueryParams and stay null when the maps
   * are empty; payload is re-escaped in place by getArguments and then by getArgumentMap.
   */
  private String                      headers;
  private String                      payload;
  /**
   * Copied from the request; a zero or empty value means the option is left out of both the
   * command line and the argument map.
   */
  private boolean                     base64Output       = false;
  private int                         retryNumber;
  private long                        retryIntervalInMs;
  private String                      retryExpression;
  private String                      retryExpressionValue;
  private int                         retryStatusValue;
  private int                         timeoutInMs;

  /* Proxy details */
  private String                      proxyHost;
  /**
   * Port, user and password are read only when proxyHost is non-null, so without a proxy the port
   * keeps its default 0 and is formatted as "0" into the JSON input.
   */
  private int                         proxyPort;
  private String                      proxyUser;
  private String                      proxyPassword;

  /**
   * <p>
   * OCIRestExecutor invokeRestAPI full method call.
   * </p>
   *
   * @param cloudRestRequest
   * @return CloudRestResponse
   * @throws RestException
   */
  @Override
  public CloudRestResponse invokeRestAPI(CloudRestRequest cloudRestRequest) throws RestException
  {
    logger.info("OCIRestExecutor:invokeRestAPI():SDK Begin");

    // Must come first: it fills every field that execute, getArguments and getArgumentMap read.
    initializeRequest(cloudRestRequest);

    CloudRestResponse cloudRestResponse = new CloudRestResponse(process());
    logger.info("OCIRestExecutor:invokeRestAPI():SDK End");
    return cloudRestResponse;
  }

  /**
   * Times execute and returns its output with any leading text removed; only the first marker
   * counts, because split is limited to two parts.
   */
  private String process() throws RestException
  {
    logger.info("OCIRestExecutor:process(): Begin");
    logger.info("OCIRestExecutor:process(): targetName: " + m_targetName);
    logger.info("OCIRestExecutor:process(): targetType: " + m_targetType);
    logger.info("OCIRestExecutor:process(): credentialName: " + m_credentialName);
    long t1 = System.currentTimeMillis();
    String response = execute();
    long t2 = System.currentTimeMillis();
    logger.info("OCIRestExecutor:process Time taken to invoke OCI REST API via agent is " + (t2 - t1) + " msecs");

    // Cleanup response
    if (response.contains("-----RESPONSE-----"))
    {
      // Example: the output "log-----RESPONSE----- {"x":1} " becomes {"x":1}. Output without the
      // marker is returned as is, untrimmed.
      response = response.split("-----RESPONSE-----", 2)[1].trim();
    }
    logger.info("OCIRestExecutor:process(): End");
    return response;
  }

  /**
   * Resolves credentials, chooses the agent call and reads the streamed output; failures of the
   * agent call itself surface as RestException, while failures of the earlier credential lookup
   * are only logged.
   */
  private String execute() throws RestException
  {
    logger.info("OCIRestExecutor:execute()");
    String response = null;
    // The shell operation and its environment are built up front because two of the three paths
    // run it; the native OCI path does not use them.
    TMUserDefinedOperation tmOperation = new TMUserDefinedOperation(m_command, m_args);
    TMEnvironment tmEnv = tmOperation.environment();
    InputStream is;
    try
    {
      is = new ByteArrayInputStream(m_input.getBytes("UTF-8"));
    }
    catch (UnsupportedEncodingException e)
    {
      logger.severe("OCIRestExecutor:execute():UnsupportedEncodingException:" + e.getMessage(), e);
      throw new RestException(e.getMessage(), e);
    }

    // The filled JSON template from initializeRequest reaches the driver's standard input as UTF-8
    // bytes, which keeps the key material off the shell command line.
    TMOperationInput tmInput = new TMStreamingInput(is);
    tmInput.setConverted(true);
    // no limit on the output size
    TMOperationOutput output = new TMStreamingOutput();
    ((TMStreamingOutput) output).setLimit(-1L);

    logger.info("OCIRestExecutor:execute(): Executing OCI Cloud Request: emdURL:" + m_emdUrl + " Method:" + this.method + " URL:" + this.uri);
    TMOperationStatus tmStatus = null;

    // hasOCICredRef is true only when a reference was resolved and its credential type name is
    // exactly "OCICredential"; it decides both the branch below and whether the native OCI
    // operation is used.
    boolean hasOCICredRef = false;
    EMCredentialReference inpCredRef = null;
    try
    {
      // Without an explicit reference, the named credential is searched among host credentials for
      // the target type; a null result leaves inpCredRef null and m_authScheme unset.
      if (null == m_credentialReference)
      {
        // Look up the named credential in the credential store.
        EMCredentialInfo emCredInfo = getEMCredentialInfo();
        if (emCredInfo != null)
        {
          populateNamedCreds(emCredInfo);
          inpCredRef = cs.getCredentialReference(emCredInfo.getCredentialGuid());
        }
      }
      else
      {
        populateNamedCreds(m_credentialReference);
        inpCredRef = m_credentialReference;
      }
      if ((inpCredRef != null) && ("OCICredential".equals((inpCredRef.getCredential().getCredTypeName()))))
      {
        hasOCICredRef = true;
      }

    }
    catch (EMCredentialException ee)
    {
      // Because the exception is swallowed, a failed lookup continues with hasOCICredRef false and
      // with m_authScheme as it stood at the failure.
      logger.warning("OCIRestExecutor:process(): Assuming no OCICredential reference passed in since exception during populateNamedCreds. " + ee);
    }

    // No host credentials given, or an OCI credential reference: call via the agent directly
    if (LangUtil.isEmpty(m_credentialName) && null == m_credentialReference || hasOCICredRef)
    {
      // The condition groups as (no credential name and no reference) or hasOCICredRef, since &&
      // binds tighter than ||. Example: the name "myCred" with no reference, resolving to a host
      // credential, makes both parts false, so the else branch runs the shell command under that
      // host credential.
      logger.info(" OCIRestExecutor:process(): TMClient op. No host credentials provided so try direct call via agent, if agent version supports it");
      try
      {
        TMClient tmClient = TMClientFactory.getTMClient(m_targetid);

        TMClientFeature.TM_CLIENT_FEATURE ociRestOpFeature = TMClientFeature.TM_CLIENT_FEATURE.PERFORM_OCIRESTOP;

        // The native operation needs both agent support and an OCI credential reference; if either
        // is missing, the privileged client runs the command as the agent itself, with no host
        // credential.
        if (ociRestOpFeature.isAvailable(tmClient) && hasOCICredRef)
        {
          // Use only if an OCI credential is available in the credential reference
          String inpCredRefName = (inpCredRef == null ? null : inpCredRef.getCredential().getCredTypeName());
          // The map is built before the operation is constructed, and getArgumentMap unescapes the
          // payload field, so the payload passed on the next line is the plain-quote form, not the
          // escaped form left by getArguments.
          Map<String, String> opArguments = getArgumentMap(inpCredRefName);
          logger.info("OCIRestExecutor:process Create TMOCIRestOperation since agent supports this. ");
          TMOCIRestOperation operation = new TMUserOCIRestOperation(payload, opArguments);

          // The auth scheme derived from the OCI credential reference goes with the operation; the
          // JSON stdin template is not used on this path.
          tmStatus = tmClient.performOCIRestOperation(operation, m_authScheme, output);
          logger.info("OCIRestExecutor:process()  performOCIRestOperation returns status " + tmStatus);
        }
        else
        {
          // Agent lacks OCI REST support or no OCI credential reference: run as agent via privileged client
          logger.info("OCIRestExecutor:process(): TMPrivilegedClient");
          // The privileged client is looked up by agent URL and then pointed at the target before
          // running the shell operation.
          TMPrivilegedClient privClient = TMClientFactory.getTMPrivilegedClient(m_emdUrl);
          privClient.setTargetContext(m_targetid);

          tmStatus = privClient.performOperationAsAgent(tmOperation, tmEnv, tmInput, output);
        }
      }
      catch (EMCredentialException e)
      {
        logger.severe("OCIRestExecutor:execute():EMCredentialException:" + e.getMessage(), e);
        throw new RestException(e.getMessage(), e);
      }
      catch (TMCommException | TMExchangeException | TMPrivilegeException e)
      {
        logger.severe("OCIRestExecutor:execute():TMCommException:TMExchangeException:TMPrivilegeException:" + e.getMessage(), e);
        throw new RestException(e.getMessage(), e);
      }
      catch (Exception e)
      {
        logger.severe("OCIRestExecutor:execute():Exception:" + e.getMessage(), e);
        throw new RestException(e.getMessage(), e);
      }
    }
    else
    {
      // Host credentials provided: spawn a JVM via the agent
      logger.info("In OCIRestExecutor:process(): TMClient with host credentials provided.. default to try spawn JVM via agent");
      try
      {
        TMClient tmClient = TMClientFactory.getTMClient(m_targetid);
        // Runs the /bin/sh command on the target's agent under the auth scheme from the named host
        // credential, with the JSON input on stdin.
        tmStatus = tmClient.performOperation(tmOperation, m_authScheme, tmEnv, tmInput, output);
      }
      catch (TMCommException | TMExchangeException e)
      {
        logger.severe("OCIRestExecutor:execute():TMCommException:TMExchangeException:" + e.getMessage(), e);
        throw new RestException(e.getMessage(), e);
      }
      catch (Exception e)
      {
        logger.severe("OCIRestExecutor:execute():Exception:" + e.getMessage(), e);
        throw new RestException(e.getMessage(), e);
      }

    }

    // Get response
    try
    {
      // All three paths write into the same output object, so one read serves every branch.
      response = readResponse(output.getStream());
    }
    catch (IOException e)
    {
      logger.severe("OCIRestExecutor:execute():IOException:" + e.getMessage(), e);
      throw new RestException(e.getMessage(), e);
    }
    logger.info("OCIRestExecutor:execute() Returns response ");
    return response;
  }

  /**
   * Concatenates every line with no separator, so line breaks in the agent output are dropped:
   * lines "a" and "b" yield "ab". Bytes are decoded with the platform default charset, and the
   * reader is closed in finally.
   */
  private String readResponse(InputStream is) throws IOException
  {
    logger.info("OCIRestExecutor:readResponse()");
    BufferedReader br = null;
    StringBuilder str = new StringBuilder();
    String line = null;
    try
    {
      br = new BufferedReader(new InputStreamReader(is));
      // Read response from OCI
      while ((line = br.readLine()) != null)
      {
        str.append(line);
      }
    }
    catch (IOException e)
    {
      logger.severe("OCIRestExecutor:readResponse(): " + e.getMessage(), e);
      throw e;
    }
    finally
    {
      try
      {
        if (br != null)
        {
          br.close();
        }
      }
      catch (IOException e)
      {
        logger.severe("OCIRestExecutor:readResponse(): " + e.getMessage(), e);
        throw e;
      }
    }

    logger.info("OCIRestExecutor:process  Read Response from OCI on the OMS ");
    return str.toString();
  }

  /**
   * Validates the request in a fixed order and copies it into fields, throwing RestException at
   * the first missing item; fields after that point keep whatever values they had.
   */
  private void initializeRequest(CloudRestRequest cloudRestRequest) throws RestException
  {
    logger.info("OCIRestExecutor:initializeRequest()");

    // Either the emd url or the target name and type must be given; the missing side is looked up
    m_targetName = cloudRestRequest.getTargetName();
    m_targetType = cloudRestRequest.getTargetType();
    m_emdUrl = cloudRestRequest.getEmdUrl();

    // With no agent URL given, name and type are both required for the lookup; if no row matches,
    // the URL stays null and the next check rejects it.
    if (LangUtil.isEmpty(m_emdUrl))
    {
      if (LangUtil.isEmpty(m_targetName))
      {
        logger.severe("OCIRestExecutor:initializeRequest():Target Name empty");
        throw new RestException("Target Name empty");
      }
      if (LangUtil.isEmpty(m_targetType))
      {
        logger.severe("OCIRestExecutor:initializeRequest():Target Type empty");
        throw new RestException("Target Type empty");
      }

      try
      {
        m_emdUrl = getEmdUrl(m_targetName, m_targetType);
      }
      catch (SQLException e)
      {
        logger.severe("OCIRestExecutor:initializeRequest():Get emdUrl error");
        throw new RestException(e.getMessage(), e);
      }

    }

    if (LangUtil.isEmpty(m_emdUrl))
    {
      logger.severe("OCIRestExecutor:initializeRequest():Emd Url empty");
      throw new RestException("Emd Url empty");
    }

    // Reached with an empty name or type only when the URL came from the request; the lookup then
    // overwrites both fields with the matching row, or with null when none matches, so a partly
    // given name or type is replaced.
    if (LangUtil.isEmpty(m_targetName) || LangUtil.isEmpty(m_targetType))
    {
      try
      {
        assignTargetNameAndTypeFromEmdUrl(m_emdUrl);
      }
      catch (SQLException e)
      {
        logger.severe("OCIRestExecutor:initializeRequest():Get targetNameType error");
        throw new RestException(e.getMessage(), e);
      }
    }

    if (LangUtil.isEmpty(m_targetName))
    {
      logger.severe("OCIRestExecutor:initializeRequest():Target Name empty");
      throw new RestException("Target Name empty");
    }
    if (LangUtil.isEmpty(m_targetType))
    {
      logger.severe("OCIRestExecutor:initializeRequest():Target Type empty");
      throw new RestException("Target Type empty");
    }
    m_targetid = oracle.sysman.emSDK.agent.TargetID.generateID(m_targetType, m_targetName);
    m_credentialName = cloudRestRequest.getCredentialName();
    m_credentialReference = cloudRestRequest.getCredentialReference();

    method = cloudRestRequest.getMethod();
    if (LangUtil.isEmpty(method))
    {
      logger.severe("OCIRestExecutor:initializeRequest():Method empty");
      throw new RestException("Method empty");
    }
    uri = cloudRestRequest.getUrl();
    if (LangUtil.isEmpty(uri))
    {
      logger.severe("OCIRestExecutor:initializeRequest():Url empty");
      throw new RestException("Url empty");
    }

    // CloudRestCredential
    CloudRestCredential cloudRestCredential = cloudRestRequest.getCloudRestCredential();
    if (cloudRestCredential == null)
    {
      logger.severe("OCIRestExecutor:initializeRequest():OCI Credential empty");
      throw new RestException("OCI Credential empty");
    }
    // For any other CloudRestCredential subtype the cast throws ClassCastException rather than
    // RestException.
    OCICredential ociCredential = (OCICredential) cloudRestCredential;

    fingerprint = ociCredential.getFingerprint();
    if (LangUtil.isEmpty(fingerprint))
    {
      logger.severe("OCIRestExecutor:initializeRequest():fingerprint empty");
      throw new RestException("fingerprint empty");
    }
    userOCID = ociCredential.getUserOCID();
    if (LangUtil.isEmpty(userOCID))
    {
      logger.severe("OCIRestExecutor:initializeRequest():userOCID empty");
      throw new RestException("userOCID empty");
    }
    tenancyOCID = ociCredential.getTenancyOCID();
    if (LangUtil.isEmpty(tenancyOCID))
    {
      logger.severe("OCIRestExecutor:initializeRequest():tenancyOCID empty");
      throw new RestException("tenancyOCID empty");
    }
    privateKey = ociCredential.getPrivateKey();
    if (LangUtil.isEmpty(privateKey))
    {
      logger.severe("OCIRestExecutor:initializeRequest():privateKey empty");
      throw new RestException("privateKey empty");
    }
    // The passphrase is the only key field allowed to be empty.
    passPhrase = ociCredential.getPassphrase();

    // Check if private key is file
    if (privateKey.toLowerCase().startsWith("file:"))
    {
      // A "file:" prefix, matched in any case, names a key file on the machine running this code;
      // the rest of the value, trimmed, is the path. Example: "FILE: /keys/api.pem" reads
      // /keys/api.pem.
      String privateKeyFilename = privateKey.substring("file:".length()).trim();
      try
      {
        privateKey = readPrivateKeyFromFile(privateKeyFilename);
      }
      catch (IOException e)
      {
        logger.severe("OCIRestExecutor:initializeRequest():IOException:PrivateKey:" + e.getMessage(), e);
        throw new RestException(e.getMessage(), e);
      }
    }

    else
    {
      // Escaped newlines in several forms are first turned into real newlines, then every newline
      // becomes two backslashes and n, the same form readPrivateKeyFromFile builds. Inside the
      // JSON string a parser reads that back as a backslash followed by n. The longer forms are
      // replaced first; doing the single-backslash form first would leave a stray backslash from
      // two-backslash input.
      privateKey = privateKey.replace("\\\\r\\\\n", "\n").replace("\\r\\n", "\n").replace("\\\\n", "\n").replace("\\n", "\n").replace("\n", "\\\\n");
    }

    // Headers
    Map<String, String> headersMap = cloudRestRequest.getHeaders();
    // Headers go only into the JSON input and the argument map, never onto the command line; query
    // parameters go onto the command line and into the map but not into the JSON.
    if (!LangUtil.isEmpty(headersMap))
    {
      headers = readHeaders(headersMap);
    }

    // QueryParams
    Map<String, String> queryParamsMap = cloudRestRequest.getQueryParams();
    if (!LangUtil.isEmpty(queryParamsMap))
    {
      queryParams = readQueryParams(queryParamsMap);
    }

    // Payload
    payload = cloudRestRequest.getPayload();

    // Other args
    base64Output = cloudRestRequest.isBase64Output();
    // Copied without checks; zero or empty values are later treated as not set.
    retryNumber = cloudRestRequest.getRetryNumber();
    retryIntervalInMs = cloudRestRequest.getRetryIntervalInMs();
    retryExpression = cloudRestRequest.getRetryExpression();
    retryExpressionValue = cloudRestRequest.getRetryExpressionValue();
    retryStatusValue = cloudRestRequest.getRetryStatusValue();
    timeoutInMs = cloudRestRequest.getTimeoutInMs();

    // Proxy details
    proxyHost = cloudRestRequest.getProxyHost();
    if (proxyHost != null)
    {
      proxyPort = cloudRestRequest.getProxyPort();
      proxyUser = cloudRestRequest.getProxyUser();
      proxyPassword = cloudRestRequest.getProxyPassword();
    }

    // getArguments runs before the template is filled and rewrites the payload field as a side
    // effect. String.format then replaces the template field with its filled text, in the order
    // the template comment lists, so the placeholders exist only for the first initializeRequest
    // on an instance. Values are inserted as they are, which is why the private key was given its
    // escaped newline form above.
    m_args = Arrays.asList("-c", getArguments());

    // Fill in the input template placeholders
    m_input = String.format(m_input, tenancyOCID, userOCID, fingerprint, privateKey, passPhrase, ((proxyHost == null) ? "" : proxyHost), proxyPort, ((proxyUser == null) ? "" : proxyUser), ((proxyPassword == null) ? "" : proxyPassword),
        ((headers == null) ? "" : headers));

    logger.info("OCIRestExecutor:initializeRequest():Returning");
  }

  /**
   * Joins the file's lines with two backslashes and n and adds nothing after the last line, so
   * lines A, B, C give A\\nB\\nC. The reader uses the platform default charset and is closed in
   * finally.
   */
  private String readPrivateKeyFromFile(String filename) throws IOException
  {
    logger.info("OCIRestExecutor:readPrivateKeyFromFile()");
    BufferedReader br = null;
    StringBuilder str = new StringBuilder();
    String line = null;
    try
    {
      br = new BufferedReader(new FileReader(filename));
      // Read the key, joining lines with escaped newlines
      line = br.readLine();
      str.append(line);
      while ((line = br.readLine()) != null)
      {
        str.append("\\\\n");
        str.append(line);
      }
    }
    catch (IOException e)
    {
      logger.severe("OCIRestExecutor:readPrivateKeyFromFile(): " + e.getMessage(), e);
      throw e;
    }
    finally
    {
      try
      {
        if (br != null)
        {
          br.close();
        }
      }
      catch (IOException e)
      {
        logger.severe("OCIRestExecutor:readPrivateKeyFromFile(): " + e.getMessage(), e);
        throw e;
      }
    }
    return str.toString();
  }

  /**
   * Flattens headers into name:value pairs joined by "&" in the map's iteration order; a map
   * iterating a=1 then b=2 gives "a:1&b:2".
   */
  private String readHeaders(Map<String, String> headersMap)
  {
    logger.info("OCIRestExecutor:readHeaders()");
    List<String> headersList = new ArrayList<String>();

    for (Map.Entry<String, String> entry : headersMap.entrySet())
    {
      headersList.add(entry.getKey() + ":" + entry.getValue());
    }

    return String.join("&", headersList);
  }

  /**
   * Same flattening with "=" between key and value: limit=10 then page=x gives "limit=10&page=x",
   * with no URL encoding applied here.
   */
  private String readQueryParams(Map<String, String> queryParamsMap)
  {
    logger.info("OCIRestExecutor:readQueryParams()");
    List<String> queryParamsList = new ArrayList<String>();

    for (Map.Entry<String, String> entry : queryParamsMap.entrySet())
    {
      queryParamsList.add(entry.getKey() + "=" + entry.getValue());
    }
    return String.join("&", queryParamsList);
  }

  /**
   * Builds the option map for the native agent operation, using the driver's command-line option
   * names and adding only the options that are set. The payload and privateKey fields are modified
   * in place, so calling this changes what later code reads from them.
   */
  private Map<String, String> getArgumentMap(String ociCredRefName)
  {
    logger.info("OCIRestExecutor:getArgumentMap()");
    Map<String, String> argumentMap = new HashMap<String, String>();

    argumentMap.put("-method", method);
    argumentMap.put("-url", uri);
    if (!LangUtil.isEmpty(queryParams))
    {
      argumentMap.put("-queryParams", queryParams);
    }
    if (!LangUtil.isEmpty(headers))
    {
      argumentMap.put("-headers", headers);
    }
    if (!LangUtil.isEmpty(payload))
    {
      // Undoes the quote escaping from getArguments, turning {\"a\":1} into {"a":1}, then trims
      // surrounding whitespace.
      payload = payload.replace("\\\"", "\"");
      payload = payload.trim();
      argumentMap.put("-payload", payload);
    }
    if (base64Output)
    {
      argumentMap.put("-base64Output", String.valueOf(base64Output));
    }
    if (retryNumber != 0)
    {
      argumentMap.put("-retryNumber", String.valueOf(retryNumber));
    }
    if (retryIntervalInMs != 0)
    {
      argumentMap.put("-retryIntervalInMs", String.valueOf(retryIntervalInMs));
    }
    if (!LangUtil.isEmpty(retryExpression))
    {
      argumentMap.put("-retryExpression", retryExpression);
    }
    if (!LangUtil.isEmpty(retryExpressionValue))
    {
      argumentMap.put("-retryExpressionValue", retryExpressionValue);
    }
    if (retryStatusValue != 0)
    {
      argumentMap.put("-retryStatusValue", String.valueOf(retryStatusValue));
    }
    if (timeoutInMs != 0)
    {
      argumentMap.put("-timeoutInMs", String.valueOf(timeoutInMs));
    }

    logger.info("OCIRestExecutor: ociCredRefName passed into argumentMap is " + ociCredRefName);
    // With the type name OCICredential, which is the only name execute passes here, the five key
    // options are left out of the map.
    if ((ociCredRefName != null) && ("OCICredential".equals(ociCredRefName)))
    {
      logger.info("OCIRestExecutor: ociCredRefName passed in getArgumentMap is " + ociCredRefName + " so not passing these as explicit arguments.");
    }
    else
    {
      argumentMap.put("-tenancyOCID", tenancyOCID);
      argumentMap.put("-userOCID", userOCID);
      argumentMap.put("-fingerPrint", fingerprint);
      // The two-backslash newline form built for the JSON input becomes one backslash and n, since
      // map values are not parsed as JSON; the field itself is rewritten.
      if (privateKey != null)
      {
        // to get rid of double slash
        privateKey = privateKey.replace("\\\\n", "\\n");
      }
      argumentMap.put("-privateKey", privateKey);
      // A missing passphrase is sent as an empty string rather than omitted.
      if (!LangUtil.isEmpty(passPhrase))
      {
        argumentMap.put("-passPhrase", passPhrase);
      }
      else
      {
        argumentMap.put("-passPhrase", "");
      }
    }

    // Proxy details
    if (!LangUtil.isEmpty(proxyHost))
    {
      // Proxy options need a non-empty host; user and password are added together only when a user
      // is set.
      argumentMap.put("-proxyHost", proxyHost);
      argumentMap.put("-proxyPort", String.valueOf(proxyPort));
      if (!LangUtil.isEmpty(proxyUser))
      {
        argumentMap.put("-proxyUser", proxyUser);
        argumentMap.put("-proxyPassword", proxyPassword);
      }
    }
    return argumentMap;
  }

  /**
   * Builds the single string handed to /bin/sh -c: java with the quoted classpath and driver
   * class, then -method and -url, then each optional option that is set. String values go through
   * shellQuote, while numbers and the boolean are appended bare. Credentials, headers and proxy
   * settings reach the driver through the JSON on stdin instead. Example: a GET with retryNumber 3
   * ends in -method 'GET' -url '<url>' -retryNumber 3.
   */
  private String getArguments()
  {
    logger.info("OCIRestExecutor:getArguments()");
    StringBuilder argumentStr = null;
    argumentStr = new StringBuilder(m_javaCmd + " -cp \"" + m_javaClasspath + "\" " + m_javaClass + " " + "-method" + " " + shellQuote(method) + " " + "-url" + " " + shellQuote(uri));
    if (!LangUtil.isEmpty(queryParams))
    {
      argumentStr.append(" -queryParams " + shellQuote(queryParams));
    }
    if (!LangUtil.isEmpty(payload))
    {
      // Any already escaped quotes are unescaped first, so escaping does not stack; the field then
      // holds every double quote backslash-escaped, while the command line gets the plain form.
      // Example: {"a":"b"} is stored as {\"a\":\"b\"} but passed as '{"a":"b"}'; getArgumentMap
      // reverses the stored form later.
      payload = payload.replace("\\\"", "\"").replace("\"", "\\\"");
      argumentStr.append(" -payload " + shellQuote(payload.replace("\\\"", "\"")));
    }
    if (base64Output)
    {
      argumentStr.append(" -base64Output " + base64Output);
    }
    if (retryNumber != 0)
    {
      argumentStr.append(" -retryNumber " + retryNumber);
    }
    if (retryIntervalInMs != 0)
    {
      argumentStr.append(" -retryIntervalInMs " + retryIntervalInMs);
    }
    if (!LangUtil.isEmpty(retryExpression))
    {
      argumentStr.append(" -retryExpression " + shellQuote(retryExpression));
    }
    if (!LangUtil.isEmpty(retryExpressionValue))
    {
      argumentStr.append(" -retryExpressionValue " + shellQuote(retryExpressionValue));
    }
    if (retryStatusValue != 0)
    {
      argumentStr.append(" -retryStatusValue " + retryStatusValue);
    }
    if (timeoutInMs != 0)
    {
      argumentStr.append(" -timeoutInMs " + timeoutInMs);
    }
    return argumentStr.toString();
  }

  /**
   * Wraps a value in POSIX single quotes so the shell takes it literally; each embedded quote
   * becomes close-quote, escaped quote, reopen, so it's becomes 'it'\''s'. A null value throws
   * NullPointerException, and every caller passes only values already required or checked as
   * non-empty.
   */
  private static String shellQuote(String value)
  {
    return "'" + value.replace("'", "'\\''") + "'";
  }

  /**
   * Scans the sorted list for a name equal to m_credentialName ignoring case and keeps the last
   * match, or returns null when none matches. Because the sort is case-sensitive and uppercase
   * sorts first, of "Cred" and "cred" the later one, "cred", is returned.
   */
  private EMCredentialInfo getEMCredentialInfo() throws EMCredentialException
  {
    logger.info("OCIRestExecutor:getEMCredentialInfo()");
    EMCredentialInfo emCredInfo;
    EMCredentialInfo retCredInfo = null;

    // Get the orderedlist of credentials for the passed credential name.
    List<EMCredentialInfo> emCredInfos = getEMCredentialInfoList();
    Iterator<EMCredentialInfo> iterator = emCredInfos.iterator();
    while (iterator.hasNext())
    {
      emCredInfo = iterator.next();
      if (emCredInfo.getCredName().equalsIgnoreCase(m_credentialName))
        retCredInfo = emCredInfo;
    }
    return retCredInfo;
  }

  /**
   * Searches TARGETS-scoped named credentials of types HostCreds and HostSSHCreds for the
   * request's target type, with an empty target name and the same type as authenticating target
   * type, then sorts them by name so getEMCredentialInfo scans them in a fixed order.
   */
  private List<EMCredentialInfo> getEMCredentialInfoList() throws EMCredentialException
  {
    logger.info("OCIRestExecutor:getEMCredentialInfoList()");

    String sTargetName = "";
    String sauthTargetType = m_targetType;
    List<String> credTypeList = new ArrayList<String>();
    credTypeList.add("HostCreds");
    credTypeList.add("HostSSHCreds");
    List<EMCredentialInfo> credList = null;

    try
    {
      credList = cs.searchNamedCredentials("TARGETS", sTargetName, m_targetType, sauthTargetType, credTypeList);
      logger.info("OCIRestExecutor:getEMCredentialInfoList():CredListSize: " + credList.size());
      //sort the credential list based on cred name.
      if (null != credList && credList.size() > 0)
      {
        Collections.sort(credList, new Comparator<EMCredentialInfo>()
        {
          public int compare(EMCredentialInfo lhs, EMCredentialInfo rhs)
          {
            return lhs.getCredName().compareTo(rhs.getCredName());
          }
        });
      }
    }
    catch (EMCredentialException e)
    {
      logger.severe("OCIRestExecutor:getEMCredentialInfoList():EMCredentialException: " + e.getMessage(), e);
      throw e;
    }

    return credList;
  }

  /**
   * Resolves the credential by GUID and derives the auth scheme for this target; with an empty
   * GUID nothing changes, so m_authScheme keeps its previous value.
   */
  private void populateNamedCreds(EMCredentialInfo emCredInfo) throws EMCredentialException
  {
    logger.info("OCIRestExecutor:populateNamedCreds()");
    EMCredentialReference emCredRef = null;
    try
    {
      if (!LangUtil.isEmpty(emCredInfo.getCredentialGuid()))
      {
        emCredRef = cs.getCredentialReference(emCredInfo.getCredentialGuid());
        m_authScheme = emCredRef.getTMAuthScheme(m_targetName, m_targetType);
      }
    }
    catch (EMCredentialException e)
    {
      logger.severe("OCIRestExecutor:populateNamedCreds():EMCredentialException: " + e.getMessage(), e);
      throw e;
    }
  }

  /**
   * Same derivation for a reference supplied with the request, overwriting any earlier auth
   * scheme.
   */
  private void populateNamedCreds(EMCredentialReference credentialReference) throws EMCredentialException
  {
    logger.info("OCIRestExecutor:populateNamedCreds():credentialReference");
    try
    {
      m_authScheme = credentialReference.getTMAuthScheme(m_targetName, m_targetType);
    }
    catch (EMCredentialException e)
    {
      logger.severe("OCIRestExecutor:populateNamedCreds():credentialReference:EMCredentialException: " + e.getMessage(), e);
      throw e;
    }
  }

  // Utility method
  private String getEmdUrl(String targetName, String targetType) throws SQLException
  {
    logger.info("OCIRestExecutor:getEmdUrl()");
    // Returns the agent URL from the first matching row, or null when no row matches. The
    // statement and result set are closed in finally; the connection comes from the execution
    // context and is not closed here.
    final String GET_EMD_URL_SQL = "SELECT emd_url FROM mgmt_targets WHERE target_name = ? AND target_type = ?";
    String emdUrl = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      EMExecutionContext executionContext = EMExecutionContext.getExecutionContext();
      Connection conn = executionContext.getConnection();
      stmt = conn.prepareStatement(GET_EMD_URL_SQL);

      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();

      if (rs.next())
      {
        emdUrl = rs.getString(1);
      }
    }
    catch (SQLException e)
    {
      logger.severe("OCIRestExecutor:getEmdUrl():SQLException: " + e.getMessage(), e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    logger.info("OCIRestExecutor:getEmdUrl():EmdUrl:" + emdUrl);
    logger.info("OCIRestExecutor:getEmdUrl()TargetName:" + targetName);
    logger.info("OCIRestExecutor:getEmdUrl()TargetType:" + targetType);
    return emdUrl;
  }

  // Utility method
  private void assignTargetNameAndTypeFromEmdUrl(String emdUrl) throws SQLException
  {
    logger.info("OCIRestExecutor:assignTargetNameAndTypeFromEmdUrl()");
    // Stores target name and type from the first row for this agent URL, overwriting both fields;
    // with no row both become null, which initializeRequest then rejects. If several rows match,
    // only the first is used.
    final String GET_TARGET_NAME_TYPE_SQL = "SELECT target_name, target_type FROM mgmt_targets WHERE emd_url = ?";
    String targetName = null;
    String targetType = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      EMExecutionContext executionContext = EMExecutionContext.getExecutionContext();
      Connection conn = executionContext.getConnection();
      stmt = conn.prepareStatement(GET_TARGET_NAME_TYPE_SQL);

      stmt.setString(1, emdUrl);
      rs = stmt.executeQuery();

      if (rs.next())
      {
        targetName = rs.getString(1);
        targetType = rs.getString(2);
      }
    }
    catch (SQLException e)
    {
      logger.severe("OCIRestExecutor:assignTargetNameAndTypeFromEmdUrl():SQLException: " + e.getMessage(), e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    logger.info("OCIRestExecutor:assignTargetNameAndTypeFromEmdUrl()EmdUrl:" + emdUrl);
    logger.info("OCIRestExecutor:assignTargetNameAndTypeFromEmdUrl()TargetName:" + targetName);
    logger.info("OCIRestExecutor:assignTargetNameAndTypeFromEmdUrl()TargetType:" + targetType);
    m_targetName = targetName;
    m_targetType = targetType;
  }
}
