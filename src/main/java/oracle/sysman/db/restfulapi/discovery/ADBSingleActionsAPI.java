/*
 * Exposes two POST actions under an autonomous database OCID path. Each leaves a wallet zip on
 * local disk and answers with JSON naming the OCID, file name, saved path and links.
 * generateWallet takes a multipart upload, checks that it is non-empty and that the OCID looks
 * right, then copies it into the instance tmp directory. downloadWallet builds a request from
 * header, query and body values and has the given agent call the OCI generate-wallet endpoint with
 * the caller's named credentials. It then decodes the base64 result and writes it to a chosen or
 * default path. Both reset inherited per-instance response fields at entry and turn each caught
 * exception into a WebApplicationException built from inherited error fields.
 */
package oracle.sysman.db.restfulapi.discovery;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

import javax.naming.ServiceUnavailableException;
import javax.security.auth.message.AuthException;
import javax.ws.rs.BadRequestException;
import javax.ws.rs.Consumes;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.NotFoundException;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.discovery.beans.DownloadWalletRequest;
import oracle.sysman.db.restfulapi.discovery.beans.DownloadWalletResponse;
import oracle.sysman.db.restfulapi.discovery.common.ADBDiscoveryConstants;
import oracle.sysman.db.restfulapi.discovery.common.DiscoveryService;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.RestException;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.RestExecutor;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.RestExecutorFactory;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.RestExecutorType;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.cred.CloudRestCredential;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.model.CloudRestRequest;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.model.CloudRestResponse;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.glassfish.jersey.media.multipart.FormDataContentDisposition;
import org.glassfish.jersey.media.multipart.FormDataParam;

@Path("/autonomousDatabases/{" + "autonomousDatabaseOcid" + "}")
public class ADBSingleActionsAPI extends DiscoveryService {

    /**
     * Basic Base64 decoder shared by all requests. It is used both for the wallet bytes and for
     * error bodies from OCI.
     */
    protected static final Base64.Decoder decoder = Base64.getDecoder();
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(ADBSingleActionsAPI.class);

    /**
     * Prefix for validation messages; the names of the offending parameters are appended after it.
     */
    private String missedParamsMsgPrefix = " One or more of following parameters are invalid: ";

    /**
     * This API POST method stores an uploaded wallet zip for an Autonomous Database
     *
     * @return Response consisting of the database ocid, wallet file name, saved path and links
     */
    @POST()
    @Path("actions/generateWallet")
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    @Produces({MediaType.APPLICATION_JSON})
    public Response generateWalletZip(@PathParam("autonomousDatabaseOcid") String autonomousDatabaseOcid,
                                      @FormDataParam("adbWallet") InputStream fileInputStream,
                                      @FormDataParam("adbWallet") FormDataContentDisposition fileDetail)
    {
        // response, msgResponse, links and the error fields are inherited instance state. They are
        // reset here, before setContext, so values from an earlier call are not carried over.
        response = null;
        clearProperties();
        String zipFilePath = "";

        try {
            setContext();
            // Buffered so the validation can peek at the first byte without losing it
            if (fileInputStream != null) {
                fileInputStream = new BufferedInputStream(fileInputStream);
            }
            // Must run after the stream is wrapped: it relies on mark/reset, which the buffered
            // stream provides.
            validateGenerateWalletParams(fileInputStream, autonomousDatabaseOcid);

            // The links are attached to the JSON body built below.
            links = getLinkList(DiscoveryADBServices.GENERATE_WALLET.getService());
            String baseDir = ConfigManager.getSysmanDirForInstance();
            // Only the last path element of the uploaded name is used, keeping the file inside tmp
            String walletFileName = fileDetail.getFileName() == null ? null : new File(fileDetail.getFileName()).getName();
            // The wallet is saved under the instance directory's tmp folder with the trimmed
            // upload name. A second upload with the same name overwrites the first because of
            // REPLACE_EXISTING.
            zipFilePath = baseDir + "tmp"+File.separator+walletFileName;

            File targetFile = new File(zipFilePath);
            Files.copy(fileInputStream, targetFile.toPath(), StandardCopyOption.REPLACE_EXISTING);

            // Reports the file name exactly as uploaded, while zipFilePath uses the trimmed name.
            DownloadWalletResponse walletADB = new DownloadWalletResponse(autonomousDatabaseOcid, fileDetail.getFileName(), zipFilePath, links);
            // The JSON body goes into the inherited msgResponse before the 200 success response is
            // built.
            msgResponse = oMapper.writer(filterProvider).withDefaultPrettyPrinter().writeValueAsString(walletADB);
            response = getSuccessResponse(200);
        } catch (BadRequestException e) {
            s_log.error("Exception while validating input params. " + e.getMessage());
            // The error fields used here are the ones left by the failed validation call.
            throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage));
        } catch (Exception e) {
            // Generic failures get default error details first, because no trigger method has
            // filled the fields for them.
            setDefaultErrorMessageDetails();
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage));
        }

        return response;
    }

    /**
     * This API POST method downloads the Wallet of an Autonomous Database from OCI and saves it
     *
     * @return Response consisting of the database ocid, wallet name, saved path and links
     */
    @POST()
    @Path("actions/downloadWallet")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    public Response downloadWallet(@HeaderParam("ORCL-EM-OCITARGET-AUTHORIZATION") String ociNamedCredsStr, // Named Credentials
                                   @PathParam("autonomousDatabaseOcid") String autonomousDatabaseOcid, // Autonomous Database ocid
                                   @QueryParam("agentHostName") String agentHostName, // Agent host name that will perform the Rest OCI API
                                   @QueryParam("ociRegionName") String ociRegionName, // ociRegionName specific region url
                                   @QueryParam("realmName") String realmName, // realmName Oracle cloud realm
                                   String strJSONPayload){
        response = null;
        clearProperties();

        String walletPath = "";
        String walletName = "";

        try {
            setContext();

            // All request inputs, including the JSON body with the wallet options and password,
            // are collected into one object that also reports which parameters are missing.
            DownloadWalletRequest downloadWalletRequest = new DownloadWalletRequest(autonomousDatabaseOcid, ociNamedCredsStr, agentHostName, ociRegionName, realmName, strJSONPayload);
            if (downloadWalletRequest.isMissingParameters()) {
                triggerInvalidParamException(downloadWalletRequest.getMissedParametersErrormessage());
            }

            // The path and name from the payload win when non-empty. Otherwise the path is the
            // instance tmp folder and the name is built from the current time; for example, 12345
            // ms gives wallet_ADB_12345.zip.
            walletPath = StringUtils.isNotEmpty(downloadWalletRequest.getWalletCandidate().getPreferredWalletPath()) ? downloadWalletRequest.getWalletCandidate().getPreferredWalletPath() : ConfigManager.getSysmanDirForInstance() + "tmp" + File.separator;
            walletName = StringUtils.isNotEmpty(downloadWalletRequest.getWalletCandidate().getPreferredWalletName()) ? downloadWalletRequest.getWalletCandidate().getPreferredWalletName() : "wallet_ADB_" + System.currentTimeMillis() + ".zip";
            // Rejects names that leave the chosen folder after normalising. With walletPath
            // /a/tmp/, the name w.zip resolves to /a/tmp/w.zip and passes, while ../w.zip resolves
            // to /a/w.zip and is refused.
            if (!new File(walletPath, walletName).toPath().normalize().startsWith(new File(walletPath).toPath().normalize())) {
                triggerInvalidParamException(missedParamsMsgPrefix + "preferredWalletName");
            }

            // Any OCI or credential failure inside this call surfaces as a not-found error, not as
            // the exception that caused it.
            CloudRestResponse downloadWalletResponse = getDownloadWalletResponse(downloadWalletRequest);

            msgResponse = processDownloadWalletResponse(downloadWalletResponse,walletPath,walletName,downloadWalletRequest.getOcid());
            response = getSuccessResponse(200);

            return response;
        }catch (NotFoundException e) {
            throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage));
        }catch (AuthException e) {
            s_log.error("Exception while validating target credentials. " + e.getMessage());
            throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage));
        } catch (BadRequestException e) {
            s_log.error("Exception while validating input params. " + e.getMessage());
            throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage));
        } catch (ServiceUnavailableException e) {
            s_log.error("Exception while trying to acces to service. " + e.getMessage());
            throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage));
        } catch (EMCredentialException e) {
            setupEMCredentialExceptionProp(e);
            throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage));
        } catch (Exception e) {
            s_log.error("Error occured during getListCompartments with error :"+e.getMessage());
            setDefaultErrorMessageDetails();
            // Unlike the other handlers, this one appends the exception text to the returned
            // message.
            throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage+e.getMessage()));
        }
    }

    /**
     * Reads at most one byte to tell an empty upload from a real one, then resets the stream so
     * the copy sees the whole file. The OCID is checked only when the wallet is present, so at
     * most one name is ever reported.
     */
    private void validateGenerateWalletParams(InputStream fileInputStream, String ocid) {

        Set<String> missedParameters = new HashSet<>();

        try {
            if (fileInputStream != null) {
                fileInputStream.mark(1);
            }
            if (fileInputStream == null || fileInputStream.read() < 0) {
                missedParameters.add("adbWallet");
            } else if (StringUtils.isBlank(ocid) || !ocid.matches("(.*)autonomousdatabase(.*)")) {
                missedParameters.add("ocid");
            }
            // Put back the byte read by the emptiness check
            if (fileInputStream != null) {
                fileInputStream.reset();
            }
        } catch (IOException e) {
            // A read or reset failure is reported as a bad wallet, not as a server error.
            missedParameters.add("adbWallet");
        }

        if (!missedParameters.isEmpty()) {
            // Names are joined with ", "; for example, an empty upload produces the prefix
            // followed by adbWallet.
            triggerMissingParamException(missedParamsMsgPrefix + String.join(", ", missedParameters));
        }
    }


    /**
     * Resolves the realm, the named credentials from the header and the region into an OCI
     * generate-wallet call that the given agent host runs. The payload carries only the wallet
     * password.
     */
    private CloudRestResponse getDownloadWalletResponse(DownloadWalletRequest walletDownloadRequest) {
        CloudRestResponse downloadWalletResponse = null;
        try {
            ADBDiscoveryConstants.RealmSignature realmSiganture = getRealmSignatureByName(walletDownloadRequest.getRealmName());
            EMCredentialReference ociCredsRef = getHeaderNamedCreds(walletDownloadRequest.getOciNamedCredsStr(), "ORCL-EM-OCITARGET-AUTHORIZATION");
            CloudRestCredential cloudCred = convertCredrefToCloudCred(ociCredsRef);
            // The host is formed from the region name and the realm's URL context, and the path
            // ends with the database OCID and the generateWallet action.
            String ociURL = "https://database." + walletDownloadRequest.getOciRegionName() + realmSiganture.getUrlContext() + "/20160918/autonomousDatabases/" + walletDownloadRequest.getOcid() + "/actions/generateWallet";
            String ociRequestPayload = getStrPayloadOCIDownloadWallet(walletDownloadRequest);
            CloudRestRequest cloudRestRequest = new CloudRestRequest(walletDownloadRequest.getAgentHostName(), "oracle_emd", ociCredsRef, "POST", ociURL, ociRequestPayload, cloudCred);
            // Asks for base64 output so the binary zip arrives as text in the response's result
            // field, which processDownloadWalletResponse decodes.
            cloudRestRequest.setBase64Output(true);

            RestExecutor restExecutor = RestExecutorFactory.getRestExecutor(RestExecutorType.OCI);
            downloadWalletResponse = restExecutor.invokeRestAPI(cloudRestRequest);
        } catch (RestException | AuthException | NotFoundException | JSONException | EMCredentialException e) {
            // Maps each listed failure to the same not-found error. Any other runtime exception
            // reaches the caller's generic handler.
            triggerNotFoundException(" Error while downloading ADB wallet from OCI. ");
        }

        return downloadWalletResponse;
    }

    /**
     * Expects JSON with a status number and a base64 result. On 200 the result is the wallet zip;
     * otherwise it is base64 JSON whose message field becomes the error text. Status 400 maps to
     * an invalid-parameter error and 401 to a forbidden error, and any other non-200 status, such
     * as 404 or 500, becomes not-found.
     */
    private String processDownloadWalletResponse(CloudRestResponse cloudRestResponse, String walletPath, String walletName, String ocid) throws BadRequestException, NotFoundException, AuthException, IOException {
    String msgResponse = "";
    String ociStrResult = "";
    Integer responseStatus = 0;
    DownloadWalletResponse AdbOciWallet = new DownloadWalletResponse();
    JSONObject ociJSONResponse = null;
    String errorMessage = "";
    String ociStrResponse = cloudRestResponse.getResponse();
    try {
        JSONObject downloadResponse = new JSONObject(ociStrResponse);
        ociStrResult = downloadResponse.getString("result");
        responseStatus = downloadResponse.getInt("status");
        if (responseStatus != 200) {
            // Error bodies are decoded twice over: first from base64, then parsed as JSON to read
            // the message.
            ociJSONResponse = new JSONObject(new String(decoder.decode(ociStrResult)));
            errorMessage = ociJSONResponse.getString("message");
        }
    } catch (JSONException e) {
        triggerIOException("Error while processing OCI response.");
    }

    if (responseStatus == 200) {
        links = getLinkList(DiscoveryADBServices.DOWNLOAD_WALLET.getService());
        byte[] decodedWallet = decoder.decode(ociStrResult);
        InputStream walletInputStream = new ByteArrayInputStream(decodedWallet);
        // File(path, name) adds a separator only when one is needed, so a walletPath with or
        // without a trailing separator gives the same file.
        String fullWalletPath = new File(walletPath, walletName).getPath();

        File targetFile = new File(fullWalletPath);
        try {
            // Overwrites any existing file with the same name because of REPLACE_EXISTING.
            Files.copy(walletInputStream, targetFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            AdbOciWallet = new DownloadWalletResponse(ocid, walletName, fullWalletPath, links);
            msgResponse = oMapper.writer(filterProvider).withDefaultPrettyPrinter().writeValueAsString(AdbOciWallet);
        } catch (IOException e) {
            triggerIOException("Error while saving ADB wallet. " + e.getLocalizedMessage());
        }

    } else {
        switch (responseStatus) {
            case 400:
                triggerInvalidParamException(errorMessage);
                break;
            case 401:
                triggerForbiddenException(errorMessage);
                break;
            default:
                triggerNotFoundException(errorMessage);
                break;
        }
    }

    return msgResponse;
}

    private String getStrPayloadOCIDownloadWallet(DownloadWalletRequest walletDownloadRequest) throws JSONException {
        String strJSONPayload = "";

        JSONObject payloadOCIDownloadWallet = new JSONObject();
        // The password is stored decoded in the request object and sent as the only field of the
        // OCI request body.
        payloadOCIDownloadWallet.put("password", walletDownloadRequest.getWalletCandidate().getDecodedWalletPassword());
        strJSONPayload = payloadOCIDownloadWallet.toString();
        return strJSONPayload;
    }

}
