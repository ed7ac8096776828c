/*
 * Exposes JAX-RS POST actions under /autonomousDatabases/actions for autonomous databases in OCI:
 * searching for them, downloading their wallets, testing monitoring connections and promoting them
 * to monitored targets. Each handler resets inherited per-request state with clearProperties,
 * parses and validates its payload into a request bean, calls setContext, then serializes a result
 * bean into msgResponse and returns getSuccessResponse: 200 for search, 207 for the bulk actions,
 * which carry one result per item. Search sends a structured query built from filters to the OCI
 * query endpoint, then sends one GET per returned database to learn whether it is dedicated,
 * retrying on HTTP 429. Wallet download posts a generateWallet request and writes the
 * base64-decoded bytes to disk. Test and promote unpack a wallet zip through AddCloudTargetManager
 * into a timestamped keystore directory, and failures become WebApplicationException built from
 * the inherited error fields.
 */
package oracle.sysman.db.restfulapi.discovery;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.naming.ServiceUnavailableException;
import javax.security.auth.message.AuthException;
import javax.ws.rs.BadRequestException;
import javax.ws.rs.Consumes;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.NotFoundException;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.db.conf.targetopscore.autonomous.AddCloudTargetManager;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.db.discovery.ui.util.DiscoveryUtil;
import oracle.sysman.db.restfulapi.discovery.beans.AutonomousDatabase;
import oracle.sysman.db.restfulapi.discovery.beans.DownloadWalletBulkRequest;
import oracle.sysman.db.restfulapi.discovery.beans.DownloadWalletBulkResponse;
import oracle.sysman.db.restfulapi.discovery.beans.DownloadedWallet;
import oracle.sysman.db.restfulapi.discovery.beans.Group;
import oracle.sysman.db.restfulapi.discovery.beans.MonitoredADB;
import oracle.sysman.db.restfulapi.discovery.beans.OciDefinedTagFilter;
import oracle.sysman.db.restfulapi.discovery.beans.PromoteTargetBulkRequest;
import oracle.sysman.db.restfulapi.discovery.beans.PromoteTargetBulkResponse;
import oracle.sysman.db.restfulapi.discovery.beans.SearchADBFilters;
import oracle.sysman.db.restfulapi.discovery.beans.SearchADBRequest;
import oracle.sysman.db.restfulapi.discovery.beans.SearchADBResponse;
import oracle.sysman.db.restfulapi.discovery.beans.TargetCandidate;
import oracle.sysman.db.restfulapi.discovery.beans.TargetConnectionDetails;
import oracle.sysman.db.restfulapi.discovery.beans.TargetConnectionResult;
import oracle.sysman.db.restfulapi.discovery.beans.TargetPromoted;
import oracle.sysman.db.restfulapi.discovery.beans.TestTargetConnBulkRequest;
import oracle.sysman.db.restfulapi.discovery.beans.TestTargetConnBulkResponse;
import oracle.sysman.db.restfulapi.discovery.beans.WalletDetailedCandidate;
import oracle.sysman.db.restfulapi.discovery.common.ADBDiscoveryConstants;
import oracle.sysman.db.restfulapi.discovery.common.DiscoveryService;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.RestException;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.RestExecutor;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.RestExecutorFactory;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.RestExecutorType;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.cred.CloudRestCredential;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.cred.OCICredential;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.model.CloudRestRequest;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.model.CloudRestResponse;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Relies on instance fields inherited from DiscoveryService (response, msgResponse, links,
 * errorCode, responseStatus, universalErrorMessage, repConn, oMapper, filterProvider). Handlers
 * and helpers write them and getSuccessResponse or getExceptionResponse read them. A handler must
 * therefore call clearProperties before anything else and must assign links before serializing its
 * response bean.
 */
@Path("/autonomousDatabases/actions")
public class ADBActionsAPI extends DiscoveryService 
{
    /**
     * Shared class logger; the handlers log the exception message here before turning the failure
     * into an HTTP error response.
     */
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(ADBActionsAPI.class);
    /**
     * Basic Base64 decoder, protected so subclasses can reuse it. saveDownloadedWallet decodes
     * both wallet bytes and error payloads with it. decode throws IllegalArgumentException for
     * characters outside the basic alphabet, including line breaks.
     */
    protected static final Base64.Decoder decoder = Base64.getDecoder();
    
    /**
     * Search endpoint: combines the JSON body with the OCI named-credential header and query
     * parameters, runs the OCI resource search and returns the matching autonomous databases with
     * a 200 status. Validation problems, credential failures, repository SQL errors and unexpected
     * exceptions are all rethrown as WebApplicationException.
     */
    @POST
    @Path("/search")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response searchADB(String strJSONPayload, @HeaderParam("ORCL-EM-OCITARGET-AUTHORIZATION") String ociNamedCredsStr, @QueryParam("agentHostName") String agentHostName,
                                @QueryParam("ociRegionName") String ociRegionName, @QueryParam("limit") Integer limit, @QueryParam("page") String page,
                                @QueryParam("sortOrder") String sortOrder, @QueryParam("realmName") String realmName)
    {
        // Clearing first matters because response, message and error fields live on the instance
        // and would otherwise carry values from an earlier call.
        response = null;
        clearProperties();
        try
        {
            // The request bean merges body, header and query values; its sortOrder is appended
            // as-is to the query's sort clause by getADBsearchQuery.
            SearchADBRequest searchADBReq = new SearchADBRequest(strJSONPayload, ociNamedCredsStr, agentHostName, ociRegionName, limit, page, sortOrder, realmName);
            if(searchADBReq.isMissingParameters())
            {
                // Missing inputs are reported before setContext and before any credential,
                // repository or OCI call is attempted.
                triggerInvalidParamException(searchADBReq.getMissedParametersErrormessage());
            }
            setContext();
            // Does the whole remote work: credential resolution, the search call, one per-database
            // detail call and filtering, and it sets links along the way.
            SearchADBResponse adbListResponse = retrieveADBList(searchADBReq);
            // The serialized text goes into msgResponse, which getSuccessResponse reads, so this
            // assignment has to come before building the response.
            msgResponse = oMapper.writer(filterProvider).withDefaultPrettyPrinter().writeValueAsString(adbListResponse);
            response = getSuccessResponse(200);
            return response;
        }
        catch(AuthException e)
        {
            s_log.error("Exception while validating named credentials. " + e.getMessage());
            throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage));
        } 
        catch (BadRequestException e) 
        {
            s_log.error("Exception while validating request. " + e.getMessage());
            throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage));
        }
        catch (NotFoundException e)
        {
            s_log.error("Exception while getting ADBs information. " + e.getMessage());
            throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage));
        }
        catch(SQLException e)
        {
            // Copies the SQL failure details into the inherited error fields so the thrown
            // response describes the repository error.
            setupSQLExceptionProperties(e);
            throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage));
        }
        catch(EMCredentialException e)
        {
            // Copies the credential-store failure into the inherited error fields before the
            // response is built.
            setupEMCredentialExceptionProp(e);
            throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage));
        }
        catch(Exception e)
        {
            s_log.error("Error occured during generateWalletAndTestCreds with error :" + e.getMessage());
            // Generic fallback: fills the default error details so the response still carries a
            // message for exception types not handled above.
            setDefaultErrorMessageDetails();
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage));
        }
    }
    
    /**
     * Bulk connection test: for each listed target it unpacks the wallet, builds a monitoring
     * credential and tries a database login, answering 207 with one status per item. Items with
     * missing fields are reported rather than tested, but any exception thrown by an actual test
     * stops the whole batch.
     */
    @POST
    @Path("/bulkTestConnection")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response bulkADBTestConnection(String strJSONPayload)
    {
        response = null;
        clearProperties();
        // Result accumulator; one entry per requested item in request order.
        List<TargetConnectionResult> testedTargets = new ArrayList<TargetConnectionResult>();
        int adbCounter = 0;
        try
        {
            // Parses and validates the raw JSON before setContext runs, so a malformed collection
            // is rejected first.
            TestTargetConnBulkRequest testTargetConnBulkRequest = getTestConnRequest(strJSONPayload);
            setContext();
            if(testTargetConnBulkRequest.isMissingParameters())
            {
                triggerInvalidParamException(testTargetConnBulkRequest.getMissedParametersErrormessage());
            }
            
            // Requested item count, compared after the loop with the number of results produced.
            adbCounter = testTargetConnBulkRequest.getItems().size();
            for(TargetConnectionDetails targetConnDetails : testTargetConnBulkRequest.getItems())
            {
                TargetConnectionResult testConnResult = null;
                // Per-item validation: an incomplete item gets an ERROR result carrying its
                // missing-field text and an empty file path instead of being tested.
                if(!targetConnDetails.isMissingParameters())
                {
                    // Instance sysman directory, used by testADBConnection as the keystore root
                    // when the item gives no preferred wallet path.
                    String baseDir = ConfigManager.getSysmanDirForInstance();
                    // Exceptions from a single test are not caught inside the loop, so they end
                    // the batch and reach the outer catches.
                    testConnResult = testADBConnection(targetConnDetails, baseDir);
                }
                else
                {
                    testConnResult = new TargetConnectionResult(targetConnDetails.getAdbOcid(), targetConnDetails.getTargetName(), "", 
                                                                 ADBDiscoveryConstants.ConnectionTestResult.ERROR.geDescription(), targetConnDetails.getMissedParametersErrormessage());
                }
                testedTargets.add(testConnResult);
            }
            
            // Each loop pass adds exactly one result, so this compares processed against requested
            // counts; a shortfall is reported as not found with both numbers.
            if(testedTargets.size() < adbCounter)
            {
                triggerNotFoundException( " The number of processed ADBs is less than requested. Requested ADBs: " + adbCounter + ". Found ADBs: " + testedTargets.size());
            }
            
            // links must be set here because the response bean below embeds them.
            links = getLinkList(DiscoveryADBServices.BULK_TEST_CONNECTION.getService());
            TestTargetConnBulkResponse testConnResultCollection = new TestTargetConnBulkResponse(testedTargets, links);
            msgResponse = oMapper.writer(filterProvider).withDefaultPrettyPrinter().writeValueAsString(testConnResultCollection);
            // 207 Multi-Status signals that the body holds separate outcomes per item, which can
            // mix valid, invalid and error results.
            response = getSuccessResponse(207);
            return response;
        }
        catch(AuthException e)
        {
            s_log.error("Exception while validating named credentials. " + e.getMessage());
            throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage));
        } 
        catch (BadRequestException e) 
        {
            s_log.error("Exception while validating request. " + e.getMessage());
            throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage));
        }
        catch(IOException e)
        {
            s_log.error("Exception while reading zip wallet credentials. " + e.getMessage());
            throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage));
        }
        catch (NotFoundException e)
        {
            s_log.error("Exception while getting ADBs information. " + e.getMessage());
            throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage));
        }
        catch(SQLException e)
        {
            setupSQLExceptionProperties(e);
            throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage));
        }
        catch(IllegalArgumentException e)
        {
            s_log.error("Error while reading base64 string :" + e.getMessage());
            throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage));
        }
        catch(Exception e)
        {
            s_log.error("Error occured during generateWalletAndTestCreds with error :" + e.getMessage());
            setDefaultErrorMessageDetails();
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage));
        }        
    }
    
    /**
     * Bulk promotion: for each candidate it unpacks the wallet, adds the target, places it in the
     * requested groups and records SUCCESS or FAILURE, answering 207. Unlike the connection test,
     * a failure of one candidate is caught per item and the loop continues.
     */
    @POST
    @Path("/bulkPromote")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response bulkPromoteADBs(String strJSONPayload)
    {
        response = null;
        clearProperties();
        // Result accumulator; one TargetPromoted per candidate in request order.
        List<TargetPromoted> targetsPromoted = new ArrayList<TargetPromoted>();
        int candidatesCounter = 0;
        try
        {
            // Parses and checks the collection before setContext; the bean's own check is repeated
            // just below.
            PromoteTargetBulkRequest promoteTargetBulkRequest = getPromoteRequest(strJSONPayload);
            setContext();
            if(promoteTargetBulkRequest.isMissingParameters())
            {
                triggerInvalidParamException(promoteTargetBulkRequest.getMissedParametersErrormessage());
            } 
            
            // Requested candidate count, used in the completeness check after the loop.
            candidatesCounter = promoteTargetBulkRequest.getItems().size();
            for(TargetCandidate targetCandidate : promoteTargetBulkRequest.getItems())
            {
                TargetPromoted targetPromoted = null;    
                // Per-candidate try block: any exception inside becomes a FAILURE entry for that
                // candidate instead of failing the request.
                try
                {
                    if(!targetCandidate.isMissingParameters())
                    {
                        // EMD URL of the agent host named by the candidate, resolved through the
                        // repository connection.
                        String emdUrl = getEmdURL(targetCandidate.getAgentHostName(), "host", repConn);
                        // Unlike the test-connection path, this constructor form also receives the
                        // ADB OCID, target region and global target properties, with empty strings
                        // and nulls in the remaining positions.
                        AddCloudTargetManager acManager = new AddCloudTargetManager(targetCandidate.getTargetName(), 
                                                                                    targetCandidate.getTargetType(), targetCandidate.getFilePath(), 
                                                                                    emdUrl, "", "", "", "", 
                                                                                    targetCandidate.getWalletPassword(), null, 
                                                                                    targetCandidate.getAgentHostName(), targetCandidate.getCredsList(), 
                                                                                    null, targetCandidate.isDedicated(), targetCandidate.getAdbOcid(), 
                                                                                    targetCandidate.getTargetRegion(), targetCandidate.getGlobalTargetProperties());
                        String baseDir = ConfigManager.getSysmanDirForInstance();
                        // The sysman directory and "keystores" are joined with no separator, so
                        // the directory value itself supplies the trailing separator; for base
                        // "/s/" and type T this gives "/s/keystores/T/<current millis>". The
                        // millisecond suffix gives each extraction its own directory.
                        String explodeLocation = baseDir+"keystores" + File.separator + targetCandidate.getTargetType() + File.separator + System.currentTimeMillis();
                        // Order matters: the explode location must be set before initializeZip
                        // unpacks into it, and the unpacked wallet must exist before
                        // doTargetAddition runs.
                        acManager.setTempExplodeLocation(explodeLocation);
                        initializeZip(acManager);
                        acManager.doTargetAddition();
                        List<Group> groups = targetCandidate.getGroups();
                        HashMap<String,String> result = new HashMap<String,String>();
                        // Only the "message" entry of the map returned by addToGroups is used; it
                        // becomes the group outcome text of the result.
                        result = addToGroups(targetCandidate.getTargetName(), targetCandidate.getTargetType(), groups);
                        targetPromoted = new TargetPromoted(targetCandidate.getTargetName(), targetCandidate.getTargetType(), 
                                                            ADBDiscoveryConstants.PromoteResult.SUCCESS.geDescriptionId(), 
                                                            ADBDiscoveryConstants.PromoteResult.SUCCESS.geDescription(targetCandidate.getTargetName()),
                                                            result.get("message"));
                    }
                    else
                    {
                        // Incomplete candidate: FAILURE with the missing-field text appended to
                        // the standard failure description and an empty group message.
                        targetPromoted = new TargetPromoted(targetCandidate.getTargetName(), targetCandidate.getTargetType(), 
                                                            ADBDiscoveryConstants.PromoteResult.FAILURE.geDescriptionId(), 
                                                            ADBDiscoveryConstants.PromoteResult.FAILURE.geDescription(targetCandidate.getTargetName()) 
                                                            + targetCandidate.getMissedParametersErrormessage(), "");
                    }
                }
                catch(Exception e)
                {
                    // The exception text from getExceptionErrorMsg is appended to the failure
                    // description, so the caller sees the cause per candidate.
                    s_log.error("Exception while promoting " + targetCandidate.getTargetName() + ": "+ e.getMessage());
                    targetPromoted = new TargetPromoted(targetCandidate.getTargetName(), targetCandidate.getTargetType(), 
                                                        ADBDiscoveryConstants.PromoteResult.FAILURE.geDescriptionId(), 
                                                        ADBDiscoveryConstants.PromoteResult.FAILURE.geDescription(targetCandidate.getTargetName())+ getExceptionErrorMsg(e), "");
                }
                targetsPromoted.add(targetPromoted);
            }
            
            // Each pass adds one entry, so this detects fewer results than candidates and reports
            // both counts as not found.
            if(targetsPromoted.size() < candidatesCounter)
            {
                triggerNotFoundException( " The number of processed ADBs is less than requested. Requested ADBs: " + candidatesCounter + ". Found ADBs: " + targetsPromoted.size());
            }
            
            // links are embedded in the response bean, so they are set before it is built.
            links = getLinkList(DiscoveryADBServices.BULK_PROMOTE.getService());
            PromoteTargetBulkResponse promoteTargetResultCollection = new PromoteTargetBulkResponse(targetsPromoted, links);
            msgResponse = oMapper.writer(filterProvider).withDefaultPrettyPrinter().writeValueAsString(promoteTargetResultCollection);
            response = getSuccessResponse(207);
            return response;
        }
        catch (BadRequestException e) 
        {
            s_log.error("Exception while validating request. " + e.getMessage());
            throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage));
        }
        catch(IOException e)
        {
            s_log.error("Exception while reading zip wallet credentials. " + e.getMessage());
            throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage));
        }
        catch (NotFoundException e)
        {
            s_log.error("Exception while getting ADBs information. " + e.getMessage());
            throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage));
        }
        catch(SQLException e)
        {
            setupSQLExceptionProperties(e);
            throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage));
        }
        catch(Exception e)
        {
            s_log.error("Error occured during generateWalletAndTestCreds with error :" + e.getMessage());
            setDefaultErrorMessageDetails();
            // Unlike the other branches, the generic branch appends the exception message to the
            // universal message in the response.
            throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage + e.getMessage()));
        }
    } 

    /**
     * Bulk wallet download: for each candidate it checks the target path, asks OCI to generate the
     * wallet through the agent and writes the decoded zip to disk, answering 207 with per-wallet
     * results. Only IOException, AuthException, BadRequestException and NotFoundException are
     * handled per item; any other exception ends the batch.
     */
    @POST
    @Path("/bulkDownloadWallets")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response bulkDownloadWallets(@HeaderParam("ORCL-EM-OCITARGET-AUTHORIZATION") String ociNamedCredsStr, @QueryParam("agentHostName") String agentHostName, 
                                        @QueryParam("realmName") String realmName, String strJSONPayload)
    {
        response = null;
        clearProperties();
        List<DownloadedWallet> downloadedWalletList = new ArrayList<DownloadedWallet>();
        int candidatesCounter = 0;
        try
        {
            // Header credential name, agent host and realm apply to the whole batch; each item
            // supplies its own ADB OCID, region, password and target path.
            DownloadWalletBulkRequest downloadWalletBulkRequest = new DownloadWalletBulkRequest(ociNamedCredsStr, agentHostName, realmName, strJSONPayload);
            setContext();
            if(downloadWalletBulkRequest.isMissingParameters())
            {
                triggerInvalidParamException(downloadWalletBulkRequest.getMissedParametersErrormessage());
            }
            
            // Requested wallet count, compared after the loop with the number of results.
            candidatesCounter = downloadWalletBulkRequest.getItems().size();
            for(WalletDetailedCandidate walletCandidate : downloadWalletBulkRequest.getItems())
            {
                DownloadedWallet downloadedWallet = null;    
                try
                {
                    if(!walletCandidate.isMissingParameters())
                    {
                        // Containment check on normalized paths: ".." segments are resolved first,
                        // and Path.startsWith compares whole name elements. For example
                        // "/w/b/../../etc/x" normalizes to "/etc/x" and does not start with "/w";
                        // "/w2/x" also fails against "/w" because "w2" is not the element "w".
                        if(!new File(walletCandidate.getWalletFullPath()).toPath().normalize().startsWith(new File(walletCandidate.getPreferredWalletPath()).toPath().normalize()))
                        {
                            // If this raises one of the four exception types caught below, the
                            // item is recorded as a failure and the loop moves on.
                            triggerInvalidParamException(" One or more of following parameters are invalid: preferredWalletName");
                        }
                        // Realm, agent and credential values come from the batch and the rest from
                        // the candidate; the response body is base64 because the helper requests
                        // base64 output.
                        CloudRestResponse downloadWalletResponse = getDownloadWalletResponse(downloadWalletBulkRequest.getRealmName(), downloadWalletBulkRequest.getAgentHostName(),
                                                                                             downloadWalletBulkRequest.getOciNamedCredsStr(), walletCandidate);
                        // Writes the wallet file or raises an error mapped from the OCI status,
                        // which the catch below records against this item.
                        saveDownloadedWallet(downloadWalletResponse, walletCandidate.getWalletFullPath());
                        // The reported location is the preferred path and name joined with no
                        // separator, so the path value must end with a separator to form a file
                        // path.
                        downloadedWallet = new DownloadedWallet(walletCandidate.getAdbOcid(), walletCandidate.getPreferredWalletName(), 
                                                                walletCandidate.getPreferredWalletPath() + walletCandidate.getPreferredWalletName(), 
                                                                ADBDiscoveryConstants.DownloadWalletResult.SUCCESS.geDescriptionId(), 
                                                                ADBDiscoveryConstants.DownloadWalletResult.SUCCESS.geDescription(walletCandidate.getAdbOcid()));
                    }
                    else
                    {
                        downloadedWallet = new DownloadedWallet(walletCandidate.getAdbOcid(), walletCandidate.getPreferredWalletName(), 
                                                                walletCandidate.getPreferredWalletPath() + walletCandidate.getPreferredWalletName(), 
                                                                ADBDiscoveryConstants.DownloadWalletResult.FAILURE.geDescriptionId(), 
                                                                ADBDiscoveryConstants.DownloadWalletResult.FAILURE.geDescription(walletCandidate.getAdbOcid()) + 
                                                                walletCandidate.getMissedParametersErrormessage());
                    }
                }
                catch(IOException | AuthException | BadRequestException | NotFoundException e)
                {
                    downloadedWallet = new DownloadedWallet(walletCandidate.getAdbOcid(), walletCandidate.getPreferredWalletName(), 
                                                            walletCandidate.getPreferredWalletPath() + walletCandidate.getPreferredWalletName(), 
                                                            ADBDiscoveryConstants.DownloadWalletResult.FAILURE.geDescriptionId(), 
                                                            ADBDiscoveryConstants.DownloadWalletResult.FAILURE.geDescription(walletCandidate.getAdbOcid()) + getExceptionErrorMsg(e));
                }
                downloadedWalletList.add(downloadedWallet);
            }
            
            if(downloadedWalletList.size() < candidatesCounter)
            {
                triggerNotFoundException( " The number of downloaded wallets is less than requested. Requested wallets: " + candidatesCounter + ". Downloaded wallets: " + downloadedWalletList.size());
            }
            
            // Set after the loop because saveDownloadedWallet assigns links to the single-download
            // service on each success; this restores the bulk service links for the response.
            links = getLinkList(DiscoveryADBServices.BULK_DOWNLOAD_WALLETS.getService());
            // The response echoes the batch's agent host along with the per-wallet results.
            DownloadWalletBulkResponse downloadWalletBulkResponse = new DownloadWalletBulkResponse(downloadWalletBulkRequest.getAgentHostName(), downloadedWalletList, links);
            msgResponse = oMapper.writer(filterProvider).withDefaultPrettyPrinter().writeValueAsString(downloadWalletBulkResponse);
            response = getSuccessResponse(207);
            return response;
        }
        catch (BadRequestException e) 
        {
            s_log.error("Exception while validating request. " + e.getMessage());
            throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage));
        }
        catch(IOException e)
        {
            s_log.error("Exception while reading zip wallet credentials. " + e.getMessage());
            throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage));
        }
        catch (NotFoundException e)
        {
            s_log.error("Exception while getting wallet information. " + e.getMessage());
            throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage));
        }
        catch(SQLException e)
        {
            setupSQLExceptionProperties(e);
            throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage));
        }
        catch(EMCredentialException e)
        {
            setupEMCredentialExceptionProp(e);
            throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage));
        }
        catch(Exception e)
        {
            s_log.error("Error occured during generateWalletAndTestCreds with error :" + e.getMessage());
            setDefaultErrorMessageDetails();
            throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage + e.getMessage()));
        }          
    }
    
    /**
     * Sends the OCI generateWallet POST for one candidate and returns the raw response envelope.
     * The realm, header credential and agent EMD URL pick the endpoint, identity and route. Every
     * listed failure type collapses into one generic not-found error, so the original cause is not
     * reported.
     */
    private CloudRestResponse getDownloadWalletResponse(String realmName, String agentHostName, String ociNamedCredsStr, WalletDetailedCandidate walletCandidate) {
        CloudRestResponse downloadWalletResponse = null;
        ADBDiscoveryConstants.RealmSignature realmSiganture;
        EMCredentialReference ociCredsRef;
        CloudRestCredential cloudCred;
        String ociURL;
        String ociRequestPayload;
        try
        {  
            // The realm signature supplies the domain suffix that follows the region in OCI host
            // names.
            realmSiganture = getRealmSignatureByName(realmName);
            ociCredsRef = getHeaderNamedCreds(ociNamedCredsStr, "ORCL-EM-OCITARGET-AUTHORIZATION");
            cloudCred = convertCredrefToCloudCred(ociCredsRef);
            ociURL = "https://database." + walletCandidate.getOciRegionName() + realmSiganture.getUrlContext() + "/20160918/autonomousDatabases/" + 
                     walletCandidate.getAdbOcid() + "/actions/generateWallet";
            // The request body carries only the decoded wallet password, as built by
            // getStrPayloadOCIDownloadWallet.
            ociRequestPayload = getStrPayloadOCIDownloadWallet(walletCandidate);
            String emdUrl = getEmdURL(agentHostName, "host", repConn);
            CloudRestRequest cloudRestRequest = new CloudRestRequest(emdUrl, ociCredsRef,  "POST", ociURL, ociRequestPayload, cloudCred);
            // Base64 output lets the binary zip travel inside the JSON envelope;
            // saveDownloadedWallet decodes it back to bytes.
            cloudRestRequest.setBase64Output(true);
            RestExecutor restExecutor = RestExecutorFactory.getRestExecutor(RestExecutorType.OCI);
            downloadWalletResponse = restExecutor.invokeRestAPI(cloudRestRequest);
        }
        catch(RestException | AuthException | NotFoundException | JSONException | EMCredentialException | SQLException e)
        {
            // The message is fixed, so callers see the same text whichever of the six exception
            // types occurred.
            triggerNotFoundException(" Error while downloading ADB wallet from OCI. ");
        }
        return downloadWalletResponse;
    }
    
    /**
     * Builds the generateWallet body {"password": ...} from the candidate's decoded password;
     * JSONObject escaping keeps quotes or backslashes in the password valid JSON.
     */
    private String getStrPayloadOCIDownloadWallet(WalletDetailedCandidate walletCandidate) throws JSONException
    {        
        String strJSONPayload = "";
        JSONObject payloadOCIDownloadWallet = new JSONObject();        
        payloadOCIDownloadWallet.put("password", walletCandidate.getDecodedWalletPassword());
        strJSONPayload = payloadOCIDownloadWallet.toString();
        return strJSONPayload;        
    }    
    
    /**
     * Parses the test-connection collection from raw JSON and reports missing top-level parameters
     * through the missing-parameter exception.
     */
    private TestTargetConnBulkRequest getTestConnRequest(String strTestConnRequestCollection)
    {
        TestTargetConnBulkRequest testConnRequestCollection = new TestTargetConnBulkRequest(strTestConnRequestCollection);
        if(testConnRequestCollection.isMissingParameters())
        {
            triggerMissingParamException(testConnRequestCollection.getMissedParametersErrormessage());
        }
        return testConnRequestCollection;
    }
    
    /**
     * Unpacks one wallet and performs a real login with the item's credentials, returning the
     * OCID, name, file path, status and error text. It needs a non-null preferred wallet path,
     * since isEmpty is called on it, and every failure propagates to the caller unchanged.
     */
    private TargetConnectionResult testADBConnection(TargetConnectionDetails testConnRequest, String baseDir) throws SQLException, IOException, InvalidArgumentException, Exception
    {
        TargetConnectionResult testConnResult = null;
        Map<String, String> connTestInfo = new HashMap<String, String>();
        // With no preferred path the keystores live under the sysman directory, joined with no
        // separator; otherwise "/keystores" is appended to the given path, for example "/p"
        // becomes "/p/keystores".
        String zipFilePathPrefix = testConnRequest.getPreferredWalletPath().isEmpty()? baseDir+"keystores" : testConnRequest.getPreferredWalletPath()+ "/keystores" ;
        try
        {
            String emdUrl = getEmdURL(testConnRequest.getAgentHostName(), "host", repConn);
            // Connection-test form of the constructor, with protocol "tcps" and nulls or empty
            // strings where promotion passes other values.
            AddCloudTargetManager acManager = new AddCloudTargetManager(testConnRequest.getTargetName(), testConnRequest.getTargetType(), testConnRequest.getFilePath(), 
                    emdUrl, null, "", "", "", 
                    testConnRequest.getWalletPassword(), "tcps", testConnRequest.getAgentHostName(), 
                    testConnRequest.getCredsList(), null, testConnRequest.isDedicated());
            // Directory unique per millisecond under the chosen prefix, for example
            // "<prefix>/T/<millis>" for target type T.
            String explodeLocation = zipFilePathPrefix + File.separator + testConnRequest.getTargetType() + File.separator + System.currentTimeMillis();
            acManager.setTempExplodeLocation(explodeLocation);
            initializeZip(acManager);
            // The connect descriptor comes from the unpacked wallet, so this call must follow
            // initializeZip.
            String connectString = acManager.getMonitoringConnectDesc();
            DBConnectionStringBuilder dbConnStrBldr = DBConnectionStringBuilder.valueOf(connectString);
            MonitorCredential monCred =  new MonitorCredential(testConnRequest.getTargetLoginUserName(), testConnRequest.getTargetLoginUserPassword(),
                                                               testConnRequest.getTargetLoginUserRole(), connectString, "", emdUrl, dbConnStrBldr);
            // The trust and key stores are expected in the exploded wallet under these fixed
            // names; both are opened as JKS.
            String tsLocation = explodeLocation+File.separator+"truststore.jks";
            String ksLocation = explodeLocation+File.separator+"keystore.jks";
            monCred.setTsLocation(tsLocation);
            monCred.setTsType("JKS");
            // The same wallet password opens the truststore and the keystore.
            monCred.setTsPassword(testConnRequest.getWalletPassword());
            monCred.setKsLocation(ksLocation);
            monCred.setKsType("JKS");
            monCred.setKsPassword(testConnRequest.getWalletPassword());
            monCred.setTargetType(testConnRequest.getTargetType());        
            
            // The returned text is "success", "fail" or a failure message;
            // getTestConnectionResponse turns it into status and error fields.
            String testConnMsg = DiscoveryUtil.testConnection(testConnRequest.getTargetName(), monCred);
            s_log.error("Messagae from test conn " + testConnMsg);
            // The map comes back with "conn_status" and "conn_error", read immediately below.
            connTestInfo = getTestConnectionResponse(testConnMsg, connTestInfo);
            testConnResult = new TargetConnectionResult(testConnRequest.getAdbOcid(), testConnRequest.getTargetName(), testConnRequest.getFilePath(), 
                                                        connTestInfo.get("conn_status"), connTestInfo.get("conn_error"));
        }
        catch(Exception e)
        {
            // Rethrows as-is so the batch handler's catches see the original exception type.
            throw e;
        }
        return testConnResult;
    }    
    
    /**
     * Parses the promotion collection from raw JSON and reports missing top-level parameters
     * through the missing-parameter exception.
     */
    private PromoteTargetBulkRequest getPromoteRequest(String strRequestPromoteTgtCollection)
    {
        PromoteTargetBulkRequest promoteTargetRequestCollection = new PromoteTargetBulkRequest(strRequestPromoteTgtCollection);
        if(promoteTargetRequestCollection.isMissingParameters())
        {
            triggerMissingParamException(promoteTargetRequestCollection.getMissedParametersErrormessage());
        }
        return promoteTargetRequestCollection;
    }      
    
    /**
     * Unpacks the wallet zip of the given manager into its temporary explode location.
     * setTempExplodeLocation must already have been called. IOExceptions are converted into an IO
     * error with a fixed prefix, and any other exception is logged and rethrown unchanged.
     */
    private void initializeZip(AddCloudTargetManager acManager) throws IOException, Exception
    {
        try
        {
            acManager.processZipAndInitialize();
        }
        catch (IOException ioe) 
        {
            s_log.error("Error while initializeZip") ;
            // The original IOException message is kept after the fixed prefix so the caller can
            // tell which read failed.
            triggerIOException("Error while reading zip file downloaded from OCI. " + ioe.getMessage());
            
        }
        catch (Exception e) 
        {
            s_log.error("Error while reading zip file downloaded from OCIr " + e.getMessage()) ;
            throw e;     
        }                 
    } 
    
    /**
     * Translates the text from DiscoveryUtil.testConnection into status and error entries of the
     * supplied map, which is also returned. "success" gives VALID with an empty error and "fail"
     * gives INVALID with an empty error. Any other text, for example "ORA-01017", gives INVALID
     * with that text as the error; a null message also lands here and leaves a null error.
     */
    private Map<String, String> getTestConnectionResponse(String connectionResultMsg, Map<String, String> connTestResult) 
    {
        String statusResponseMessage = "";
        String errorResponseMessage = "";
        if ("success".equals(connectionResultMsg)) {
            statusResponseMessage = ADBDiscoveryConstants.ConnectionTestResult.VALID.geDescription();
        } else {
            statusResponseMessage = ADBDiscoveryConstants.ConnectionTestResult.INVALID.geDescription();
            if (!"fail".equals(connectionResultMsg)) {
                errorResponseMessage = connectionResultMsg;
            }
        }

        // These two keys are read by testADBConnection to build the TargetConnectionResult.
        connTestResult.put("conn_status", statusResponseMessage);
        connTestResult.put("conn_error", errorResponseMessage);
        return connTestResult;
    }        
    
    /**
     * Reads the OCI response envelope {status, result}. On status 200 the base64 result is the
     * wallet zip, written to walletFullPath. On any other status the result decodes to a JSON
     * error whose message is raised as an exception chosen by status. Unparseable envelopes become
     * an IO error.
     */
    protected void saveDownloadedWallet(CloudRestResponse cloudRestResponse, String walletFullPath) throws IOException, AuthException, BadRequestException, NotFoundException 
    {
        String ociStrResult = "";
        Integer responseStatus = 0;
        JSONObject ociJSONResponse = null;
        String errorMessage = "";
        // The relayed response is a JSON envelope, not the raw OCI body.
        String ociStrResponse = cloudRestResponse.getResponse();
        try 
        {
            JSONObject downloadResponse = new JSONObject(ociStrResponse);
            ociStrResult = downloadResponse.getString("result");
            responseStatus = downloadResponse.getInt("status");
            if (responseStatus != 200) 
            {
                // Error results are also base64; decoding yields a JSON object whose "message"
                // becomes the exception text. The String conversion uses the platform default
                // charset.
                ociJSONResponse = new JSONObject (new String(decoder.decode(ociStrResult)));
                errorMessage = ociJSONResponse.getString("message");
            }
        } 
        catch (JSONException e) 
        {
            // Any missing key or malformed JSON in the envelope or the decoded error is reported
            // with this single message.
            triggerIOException("Error while processing OCI response.");
        }
        if (responseStatus == 200) 
        {
            // Points links at the single-download service; bulkDownloadWallets overwrites them
            // after its loop.
            links = getLinkList(DiscoveryADBServices.DOWNLOAD_WALLET.getService());
            // Decodes the whole wallet into memory before writing it.
            byte[] decodedWallet = decoder.decode(ociStrResult);
            InputStream walletInputStream = new ByteArrayInputStream(decodedWallet);
            File targetFile = new File(walletFullPath);
            try
            {                
                // REPLACE_EXISTING overwrites a file already at the path instead of failing, so
                // repeated downloads replace the earlier wallet.
                Files.copy(walletInputStream, targetFile.toPath(), StandardCopyOption.REPLACE_EXISTING); 
            }
            catch(IOException e)
            {
                triggerIOException("Error while saving ADB wallet. " + e.getLocalizedMessage());                
            }            
        } 
        else 
        {
            // Maps OCI statuses: 400 to an invalid-parameter error, 401 to forbidden, and any
            // other non-200 status, such as 404 or 500, to not found, each carrying OCI's message.
            switch (responseStatus) 
            {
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
    }      
    
    /**
     * Runs the OCI structured resource search for autonomous databases and wraps the filtered
     * result list, links and realm name in a SearchADBResponse. Credential, realm and agent
     * resolution happen before the single search call, and the per-database detail calls happen
     * inside computeADBsFromResponses.
     */
    protected SearchADBResponse retrieveADBList(SearchADBRequest searchADBRequest) throws AuthException, EMCredentialException, SQLException, JSONException, RestException, ServiceUnavailableException, InterruptedException
    {
        ADBDiscoveryConstants.RealmSignature realmSiganture = getRealmSignatureByName(searchADBRequest.getRealmName());
        EMCredentialReference ociCredsRef = getHeaderNamedCreds(searchADBRequest.getOciNamedCredsStr(), "ORCL-EM-OCITARGET-AUTHORIZATION");
        // The OCI credential also provides the tenancy OCID used below to decide whether a
        // compartment clause is needed.
        OCICredential cloudCred = convertCredrefToCloudCred(ociCredsRef);
        String emdUrl = getEmdURL(searchADBRequest.getAgentHostName(), "host", repConn);
        String ociSearchURL = "https://query." + searchADBRequest.getOciRegionName() + realmSiganture.getUrlContext() +  "/20180409/resources";
        String tenancyId = cloudCred.getTenancyOCID();
        String payloadSearch = getSearchResourcesPayload(searchADBRequest, tenancyId);
        CloudRestRequest searchRequest = new CloudRestRequest(emdUrl, ociCredsRef, "POST", ociSearchURL, payloadSearch, cloudCred);
        // Paging and sort query parameters come from the request bean and travel as URL
        // parameters, separate from the query text in the body.
        searchRequest.setQueryParams(searchADBRequest.getSearchQueryParams());
        RestExecutor restExecutor = RestExecutorFactory.getRestExecutor(RestExecutorType.OCI);
        CloudRestResponse cloudSearchResponse = restExecutor.invokeRestAPI(searchRequest);
        // Java evaluates arguments left to right, so computeADBsFromResponses runs and assigns
        // links before the links field is read as the next argument.
        SearchADBResponse adbList = new SearchADBResponse(computeADBsFromResponses(cloudSearchResponse.getResponse(), searchADBRequest, emdUrl, ociCredsRef, 
                                                          cloudCred), links, searchADBRequest.getRealmName());
        // Header data is read from the same relayed response string after the list has been built.
        readOCIHeaders ( cloudSearchResponse.getResponse());
        return adbList;
    }  
    
    /**
     * Builds the search body {"type":"Structured","matchingContextType":"HIGHLIGHTS","query":...},
     * taking every query input from the request's filters except the sort order and tenancy OCID.
     */
    protected String getSearchResourcesPayload(SearchADBRequest searchADBRequest, String tenancyId) throws JSONException
    {
        JSONObject searchResourcePayload = new JSONObject();
        SearchADBFilters filters = searchADBRequest.getFilters();
        searchResourcePayload.put("type","Structured");
        searchResourcePayload.put("matchingContextType","HIGHLIGHTS");
        searchResourcePayload.put("query", getADBsearchQuery(filters.getDbWorkload(), filters.isFreeTier(), searchADBRequest.getSortOrder(), 
                                                             filters.getDefinedTags(), filters.isRecursiveSearch(), filters.getSubcompartments(), 
                                                             filters.isAdvancedFiltering(), filters.getCustomFilter(), filters.getCompartmentId(), tenancyId));
        return searchResourcePayload.toString();
    }
    
    /**
     * Builds the OCI structured search query text. With advanced filtering, only a non-blank
     * custom filter is added as the where clause, with no sort clause. Otherwise the where clause
     * joins workload, free-tier, defined-tag and compartment snippets and ends with "sorted by
     * dbName" plus sortOrder. dbWorkloadStr and compartmentId must be non-null, since trim and
     * equalsIgnoreCase are called on them.
     */
    public String getADBsearchQuery(String dbWorkloadStr, boolean isFreeTier, String sortOrder, Set<OciDefinedTagFilter> definedTags, boolean isRecursiveSearch, 
                                    ArrayList<String> subcompartments, boolean isAdvancedFiltering, String customFilter, String compartmentId, String tenancyId) 
    {
        // Base query returning the fields that computeADBsFromResponses reads from
        // additionalDetails.
        String searchQuery = " query autonomousdatabase resources "+
                             "        return dbName, cpuCoreCount, "+
                             "               dataStorageSizeInTBs, "+
                             "              workloadType, autonomousDatabaseType "; 
        if (isAdvancedFiltering) 
        {
            if (StringUtils.isNotBlank(customFilter)) 
            {
                // The custom filter is placed verbatim after "where", so it has to be valid query
                // syntax on its own.
                searchQuery += " where  " + customFilter;
            }
        } 
        else 
        {            
            // Only the workload snippet starts without "&&"; every following snippet begins with "
            // && ", so empty snippets drop out cleanly. For workload "", no free tier, no tags,
            // compartment c1 non-recursive and sort "asc" the clause is: where ( workloadType =
            // 'ATP' || workloadType = 'ADW' ) && ( compartmentId ='c1') sorted by dbName asc.
            searchQuery += " where  " +
                           getWorkLoadTypeSnippetQuery(dbWorkloadStr) +
                           getFreeTierSnippetQuery(isFreeTier) +
                           getDefinedTagsSnippetQuery(definedTags) +
                           (compartmentId.equalsIgnoreCase(tenancyId)&&isRecursiveSearch? "": getCompartmentsSnippetQuery(subcompartments, compartmentId, isRecursiveSearch)) +
                           " sorted by dbName "+sortOrder;
        }
        return searchQuery;
    }
    
    /**
     * A blank workload after trimming matches both ATP and ADW; any other value is trimmed and
     * matched exactly, for example " ADW " becomes workloadType = 'ADW'.
     */
    private String getWorkLoadTypeSnippetQuery(String dbWorkloadStr) {
        return StringUtils.isBlank(dbWorkloadStr.trim())? " ( workloadType  = \'ATP\' || workloadType  = \'ADW\' ) ": "   workloadType  = \'" + dbWorkloadStr.trim() + "\'";
    }
    
    private String getFreeTierSnippetQuery(boolean isFreeTier) {
        // Adds the free-tier system-tag clause only when isFreeTier is true, and the value
        // embedded is then the text 'true'; false contributes nothing.
        return isFreeTier?" && (systemTags.namespace = \'orcl-cloud\' "+
                          "     &&  systemTags.key = \'free-tier-retained\' "+
                          "     &&  systemTags.value = \'"+ isFreeTier +"\' " +
                          ") ":"";
    }
    
    /**
     * Builds " && ( ... )" restricting the compartment. Recursive searches OR every listed
     * subcompartment, for example ["c1","c2"] gives " && ( compartmentId ='c1' ||  compartmentId
     * ='c2')"; non-recursive uses only the given compartment. When recursive, the list needs at
     * least one entry, because an empty list leaves " && ()".
     */
    private String getCompartmentsSnippetQuery(ArrayList<String> subcompartments, String compartment, boolean isRecursiveSearch) {
        String compartmentsSnippetQry = " && (";
        if(isRecursiveSearch) {
            for (Iterator<String> it = subcompartments.iterator(); it.hasNext(); ) {
                String id = it.next();
                compartmentsSnippetQry += " compartmentId =" +"\'"+id +"\'";
                if (it.hasNext()) 
                    compartmentsSnippetQry += " || ";
            }
        } else {
            compartmentsSnippetQry += " compartmentId =" +"\'"+compartment+"\'";
        }
        compartmentsSnippetQry += ")";
        return compartmentsSnippetQry;
    }
    
    /**
     * Turns defined-tag filters into a query fragment: filters sharing a namespace and key are
     * OR'ed, and the groups are AND'ed. For example ns:k=a, ns:k=b and ns2:k2=c give (a OR b) AND
     * (c), each term matching namespace, key and value with the filter's operation. No filters
     * give an empty string.
     */
    private String getDefinedTagsSnippetQuery(Set<OciDefinedTagFilter> definedTags) 
    {
        String definedTagsSnippetQry = "";
        int iTag = 0;
        HashMap<String, Set<OciDefinedTagFilter>> groupedTags = new HashMap<String, Set<OciDefinedTagFilter>>();
        
        // Groups filters by "namespace:key"; whether identical filters collapse inside a group
        // depends on OciDefinedTagFilter's equals and hashCode.
        for(OciDefinedTagFilter definedTag : definedTags )
        {
            String nameSpace = definedTag.getNamespace();
            String key = definedTag.getKeyTag();
            String nameSpaceKeyPair = nameSpace + ":" + key;
            
            if(groupedTags.containsKey(nameSpaceKeyPair))
            {
                groupedTags.get(nameSpaceKeyPair).add(definedTag);
            }
            else
            {
                Set<OciDefinedTagFilter> listDefinedTags = new HashSet<OciDefinedTagFilter>();
                listDefinedTags.add(definedTag);
                groupedTags.put(nameSpaceKeyPair, listDefinedTags);
            }
        }
        
        // HashMap iteration order is unspecified, so the order of the AND'ed groups in the text
        // can vary, though the meaning does not.
        for(Map.Entry<String,Set<OciDefinedTagFilter>> entry : groupedTags.entrySet())
        {
            Set<OciDefinedTagFilter> sameTags = entry.getValue();
            String enclosedQry = "";
            int jTag = 0;
            
            for(OciDefinedTagFilter definedTag : sameTags )
            {
                // The first term of a group stands alone and later ones are prefixed with " || ",
                // so no dangling operator appears.
                if(jTag == 0)
                {
                    enclosedQry =  "   (definedTags.namespace = \'" + definedTag.getNamespace() +"\' " +
                                   "     &&  definedTags.key =  \'" + definedTag.getKeyTag() +"\' " + 
                                   "     &&  definedTags.value " + definedTag.getOperation() + " \'" + definedTag.getValueTag() +"\' ) ";
                }
                else
                {
                    enclosedQry = enclosedQry + " || " +
                                  "(definedTags.namespace =  \'" + definedTag.getNamespace() +"\' " +
                                  "     &&  definedTags.key = \'" + definedTag.getKeyTag() +"\' " + 
                                  "     &&  definedTags.value " + definedTag.getOperation() + " \'" + definedTag.getValueTag() +"\' ) ";
                }
                jTag++;
            }
            // The first group opens the fragment and later groups join with " && ", giving for two
            // groups "( g1 ) && ( g2 )".
            if(iTag == 0)
            {
                definedTagsSnippetQry = "( " + enclosedQry + " )";
            }
            else
            {
                definedTagsSnippetQry = definedTagsSnippetQry + " && ( " + enclosedQry + " )";  
            }
            iTag++;
        }
        // The leading " && " is added only when something was built, matching the other snippets
        // that follow the workload clause.
        return StringUtils.isNotBlank(definedTagsSnippetQry) ? " && ("+ definedTagsSnippetQry + " )" : definedTagsSnippetQry;
    }    
    
    /**
     * Turns the relayed search envelope into AutonomousDatabase beans. Each item is checked
     * against the monitored list, and a detail call learns whether it is dedicated. An item is
     * kept only when that answer is known and it passes the dedicated filter. Blank or malformed
     * responses raise not found, and non-200 statuses map to invalid-parameter, forbidden or
     * not-found errors. links is set first so it is assigned even when an error is raised.
     */
    protected  List<AutonomousDatabase> computeADBsFromResponses(String jsonSearchResponseString, SearchADBRequest searchADBRequest, String emdUrl, 
                                                                 EMCredentialReference ociCredsRef, CloudRestCredential cloudCred)
                                                                 throws ServiceUnavailableException, SQLException, AuthException, BadRequestException, InterruptedException
    {
        Integer responseStatus = 0;
        JSONObject adbResponse = null;
        JSONObject adbResult = null;        
        String errorMessage = "";
        boolean isMonitored = false; 
        
        links = getLinkList(DiscoveryADBServices.AUTONOMOUS_DATABASES.getService());
        
        // A blank response string is treated as nothing found, before any JSON parsing.
        if (StringUtils.isBlank(jsonSearchResponseString)) 
        {
            triggerNotFoundException(" Response comming from OCI service is empty. ABDs not found. ");
        }
        boolean isValidADB = false;
        List<AutonomousDatabase> autonomousDatabaseList = new ArrayList<AutonomousDatabase>();    
        // The monitored list is fetched once and reused for every item in the loop.
        List<MonitoredADB> monitoredADBList = getMonitoredADBList();
        SearchADBFilters filters = searchADBRequest.getFilters();
    

        try 
        {
            // The envelope must have an integer "status" and an object "result"; on non-200 the
            // result's "message" becomes the error text.
            adbResponse  = new JSONObject(jsonSearchResponseString);
            responseStatus = adbResponse.getInt("status");
            adbResult = adbResponse.getJSONObject("result");
            if (responseStatus != 200) 
            {
                errorMessage = adbResult.getString("message");
            }            
        } 
        catch (JSONException e) 
        {
            triggerNotFoundException(" Response comming from OCI service is not formatted properly. ABDs not found. " + e.getMessage());
        }
        
        // Only a 200 status processes items; other statuses go to the switch below.
        if (responseStatus == 200) 
        {
            try 
            {
                JSONArray adbList =  adbResult.getJSONArray("items");
            
                for (int i = 0; i < adbList.length(); i++) 
                {
                    JSONObject jsonADB = adbList.getJSONObject(i);
                    JSONObject jsonAdditionDetails = jsonADB.getJSONObject("additionalDetails");
                    // Monitoring is decided by list membership of a MonitoredADB built from
                    // dbName, workloadType, display name and OCID, so it follows MonitoredADB's
                    // equals.
                    isMonitored = monitoredADBList.contains(new MonitoredADB(jsonAdditionDetails.getString("dbName"), 
                                                            jsonAdditionDetails.getString("workloadType"), jsonADB.getString("displayName"), 
                                                            jsonADB.getString("identifier")));
                    // One extra OCI call per returned item, each possibly retried on throttling; a
                    // null answer means the dedicated flag could not be learned.
                    Boolean isDedicated = getIsDedicatedAutonomousDatabase(searchADBRequest, emdUrl, ociCredsRef, cloudCred, 
                                                                           jsonADB.getString("identifier"), isMonitored);
                    // Items whose dedicated flag is unknown are left out of the result.
                    if(null != isDedicated)
                    {
                        if (StringUtils.isBlank(filters.getDedicated())) 
                        {
                            isValidADB = true;
                        }
                        else 
                        {
                            // Boolean.parseBoolean yields true only for "true" in any case, so a
                            // filter such as "yes" selects non-dedicated databases.
                            isValidADB = isDedicated.booleanValue() == Boolean.parseBoolean(filters.getDedicated());
                        }
                        if(isValidADB)
                        {
                            autonomousDatabaseList.add(new AutonomousDatabase(jsonADB.getString("compartmentId"), jsonADB.getString("displayName"), 
                                                                          jsonADB.getString("identifier"), jsonAdditionDetails.getString("dbName"), 
                                                                          jsonADB.getString("lifecycleState"), jsonADB.getString("timeCreated"), 
                                                                          jsonAdditionDetails.getInt("cpuCoreCount"), 
                                                                          jsonAdditionDetails.isNull("dataStorageSizeInTBs") ? 0 : jsonAdditionDetails.getInt("dataStorageSizeInTBs"), "", "", 
                                                                          searchADBRequest.getAgentHostName(), searchADBRequest.getOciRegionName(), jsonAdditionDetails.getString("workloadType"), 
                                                                          filters.isFreeTier(), isDedicated.booleanValue(), isMonitored));
                        }
                    }
                }
            } 
            catch (JSONException e) 
            {
                triggerNotFoundException(" Response comming from OCI service is not formatted properly. ABDs not found. " + e.getMessage() );
            }
        }
        else
            switch(responseStatus)
            {
                case 400  :
                    triggerInvalidParamException(errorMessage);
                    break;
                case 401  :
                    triggerForbiddenException(errorMessage);
                    break;
                default :
                    triggerNotFoundException(errorMessage);
                    break;
                
            }
        return autonomousDatabaseList;
    }   
    
    /**
     * Fetches one autonomous database from OCI and returns its isDedicated flag. It returns null
     * when the flag is absent or JSON null, or when every attempt was throttled. With count 5, up
     * to five calls are made, sleeping 200 ms after each 429, so all-throttled cases add about one
     * second. isMonitored is accepted but not read in this method.
     */
    protected Boolean getIsDedicatedAutonomousDatabase(SearchADBRequest searchADBRequest, String emdUrl, EMCredentialReference ociCredsRef, CloudRestCredential cloudCred, 
                                                       String autonomousDatabaseId, boolean isMonitored) throws JSONException, InterruptedException
    {        
        Boolean isDedicated = null;       
        Integer responseStatus = 0;
        int count = 5;
        ADBDiscoveryConstants.RealmSignature realmSiganture = getRealmSignatureByName(searchADBRequest.getRealmName());
        String ociSearchURL = "https://database." + searchADBRequest.getOciRegionName() + realmSiganture.getUrlContext() + "/20160918/autonomousDatabases/" + autonomousDatabaseId;
        String payloadSearch = "";
        // GET request with an empty body; the same request object is reused for each attempt.
        CloudRestRequest searchRequest = new CloudRestRequest(emdUrl, ociCredsRef, "GET", ociSearchURL, payloadSearch, cloudCred);
        RestExecutor restExecutor = RestExecutorFactory.getRestExecutor(RestExecutorType.OCI);
        try 
        {
            // Retry a limited number of times while OCI throttles the request
            while(count > 0){          
                CloudRestResponse cloudSearchResponse = restExecutor.invokeRestAPI(searchRequest);        
                String jsonSearchResponseString = cloudSearchResponse.getResponse();            
                JSONObject adbResponse  = new JSONObject(jsonSearchResponseString);
                responseStatus = adbResponse.getInt("status");
                // A 429 consumes one attempt and waits 200 ms before the next; a sleep interrupted
                // here throws InterruptedException out of the method.
                if (responseStatus == 429)
                {
                    count--;
                    TimeUnit.MILLISECONDS.sleep(200);
                }
                else
                {
                    // Any status other than 429 ends the loop after this pass by driving count
                    // below zero.
                    count = -1;
                    JSONObject jsonADB = adbResponse.getJSONObject("result");
                    // Also covers non-200 results, whose error object lacks the flag, so such
                    // databases yield null and are skipped by the caller.
                    if(!jsonADB.has("isDedicated") || jsonADB.isNull("isDedicated")) 
                    {       
                        return isDedicated;
                    }
                    isDedicated = jsonADB.getBoolean("isDedicated");
                }
            }
        }
        catch(RestException e)
        {
            // A transport failure is raised as not found with the RestException message appended.
            triggerNotFoundException(" Error while getting ADB details from OCI. " + e.getMessage());
            return isDedicated;
        }
        return isDedicated;
    }
}
