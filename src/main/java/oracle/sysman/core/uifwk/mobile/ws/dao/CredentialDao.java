/*
 * Serves the credential web service for one target given by GUID. Each public entry point first
 * resolves the GUID to a Target through TargetsDao and skips all target work when that lookup
 * returns null. Named-credential search and preferred-credential lookup wrap their matches in a
 * single-page ResultsList. Creating a credential runs a chain: createEMCredentialInfo and
 * createEMCredential (which uses createEMCredentialAttributes) build the pieces, and the
 * credential service tests them against the target. Only a passing credential is kept, as a
 * reference in the HTTP session, and getTestFailureMessage turns a failed test into the exception
 * text.
 */
package oracle.sysman.core.uifwk.mobile.ws.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.core.sec.credstore.EMCredentialInfoImpl;
import oracle.sysman.core.sec.credstore.EMCredentialServiceImpl;
import oracle.sysman.core.uifwk.mobile.ws.model.target.Target;
import oracle.sysman.core.uifwk.mobile.ws.model.target.credential.CredentialInfo;
import oracle.sysman.core.uifwk.mobile.ws.model.target.credential.CredentialReference;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.dao.BaseDao;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.sql.ResultsList;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.validation.constraints.ConstraintViolationException;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.validation.constraints.ListConstraint;
import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Credential Dao for performing work requested by the Credential WS.
 */
public class CredentialDao extends BaseDao
{
	public CredentialDao()
	{
		super();
	}

	public CredentialDao(ServletContext ctx, HttpServletRequest req)
	{
		super(ctx, req);
	}

    /**
     * Scope string passed to the named-credential search so it looks at credentials tied to
     * targets.
     */
    public final static String SCOPE_TARGETS = "TARGETS";
    /**
     * Suffix of the session attribute key that createCredential uses, giving keys of the form
     * "<targetGuid>_SESSION_CREDENTIAL".
     */
    public final static String SESSION_CREDENTIAL = "SESSION_CREDENTIAL";
    
	private final Logger logger = Logger.getLogger(CredentialDao.class);

    /**
     * Retrieve named credentials 
     * 
     * @param constraint
     *            list size to fetch
     * @param targetGuid
     *            target guid to query against
     * @param keyword
     *            query filter parameter
     * @throws EMException, EMCredentialException
     * 
     */
    public ResultsList getNamedCredentials(ListConstraint constraint, String targetGuid,
            String keyword) throws EMException, ConstraintViolationException, EMCredentialException
    {
        // Starts as an empty list so an unknown GUID yields an empty result instead of null.
        List<EMCredentialInfo> namedCredentials = new ArrayList<EMCredentialInfo>();
        TargetsDao targetsDao = new TargetsDao(ctx, req, null);
        Target target = targetsDao.getTargetInfo(targetGuid);
        if (target != null){    
            String scope = SCOPE_TARGETS;
            // The target's own type serves as both the target type and the authenticating target
            // type for the search.
            String authenticatingTargetType = target.getTargetType(); 
            EMSecurityContext.getSecurityContext();
            EMCredentialServiceImpl credentialService = (EMCredentialServiceImpl) EMSecurityContext.getCredentialService();
            // Only the fetch size limits the search; an empty list of extra names and a null
            // argument are passed for the other filters.
            namedCredentials = credentialService
                    .searchNamedCredentialsNew(scope, target.getTargetName(),
                            target.getTargetType(), authenticatingTargetType,
                            new ArrayList<String>(), keyword, null, constraint.getFetchSize());

        }
        
        // The search result may come back null, so it is normalised to an empty list before its
        // size is read.
        if (namedCredentials == null)
        {
            namedCredentials = new ArrayList<EMCredentialInfo>();
        }
            
        // totalResults and count both equal the returned list size and hasMore is fixed at false,
        // so the client always sees one complete page; limit and offset are echoed from the
        // constraint.
        ResultsList resultsList = ResultsList.builder().totalResults(namedCredentials.size())
                .limit(constraint.getFetchSize()).count(namedCredentials.size()).offset(constraint.getStartIndex())
                .hasMore(false).items(namedCredentials).build();

        return resultsList;

    }

    /**
     * Retrieve preferred credentials, e.g., HostCredsNormal for non-privileged access
     * 
     * @param targetGuid
     *            target guid to query against
     * @throws EMException
     * 
     */
    public ResultsList getPreferredCredentials(String targetGuid) throws EMException, ConstraintViolationException
    {
        List<CredentialReference> credentials = new ArrayList<CredentialReference>();
        TargetsDao targetsDao = new TargetsDao(ctx, req, null);
        Target target = targetsDao.getTargetInfo(targetGuid);
        // The two preferred credential sets tried, in this order; the result list keeps the same
        // order.
        String prefCredentialSets[] = {
                "HostCredsNormal",
                "HostCredsPriv", };
        if (target != null)
        {
            for (int i = 0; i < prefCredentialSets.length; i++)
            {
                
                // Sets that hold no credential come back as null and are skipped, so the list has
                // zero to two items; for example, if only HostCredsNormal is set, totalResults and
                // count are both 1.
                EMCredentialReference preferredCredential = getCredentialSet(prefCredentialSets[i],
                        target.getTargetType(), target.getTargetName());       
               
                if (preferredCredential != null)
                {
                    CredentialReference ref = new CredentialReference(preferredCredential);
                    credentials.add(ref);
                }
            } 
        }
        // No limit is set here, and offset is always 0 because both sets are fetched at once.
        ResultsList resultsList = ResultsList.builder().totalResults(credentials.size())
                .count(credentials.size()).offset(0).hasMore(false).items(credentials).build();

        return resultsList;

    }

    /**
     * Retrieve Credential Set, 
     * 
     * @param  credentialSetName
     * @param  targetType
     * @param  targetName
     * @return EMCredentialReference, or null if the set holds no credential
     */
    public EMCredentialReference getCredentialSet(String credentialSetName,
            String targetType, String targetName)
    {
  
        EMCredentialReferenceForCredSet emCredRef = null;
        try
        {
            // The reference is built from the target type and set name alone; the target name is
            // attached on the next line, before the credential is read from it.
            emCredRef = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(  
                    targetType, credentialSetName, null, null);
            
            emCredRef.setTargetName(targetName);
            EMCredential emc = emCredRef.getCredential();
            // A set that exists but holds no credential for this target is reported the same way
            // as a lookup error: null.
            if (emc == null)
                emCredRef = null;

        }
        catch (EMCredentialException emcrEx)
        {
            // Failures are swallowed so that callers such as getPreferredCredentials can treat a
            // broken set as simply absent.
            emCredRef = null;
        }
        return emCredRef;

    }

    /**
     * Create a credential using target guid
     * 
     * @param targetGuid
     *            target GUID
     * 
     * @param credentialInfo
     *            credentialInfo
     * @throws EMCredentialException, SQLException
     * 
     * 
     */

    public EMCredentialInfo createCredential(String targetGuid, CredentialInfo credentialInfo)
            throws EMCredentialException, EMException, ConstraintViolationException, SQLException
    {

        // Stays null, and is returned as null, when the GUID does not resolve to a target.
        EMCredentialInfo emCredentialInfo = null;
        EMCredentialServiceImpl credentialService =null;
        TargetsDao targetsDao = new TargetsDao(ctx, req, null);
        Target target = targetsDao.getTargetInfo(targetGuid);
        if (target != null)
        {
            emCredentialInfo = createEMCredentialInfo(credentialInfo, target);
            EMCredential credential = createEMCredential(credentialInfo, target);
            // The new-credential reference is built before the test, but it is only stored if the
            // test passes; on failure it is discarded with the exception.
            EMCredentialReferenceForNewCred cred = EMCredentialObjectFactory
                    .createCredentialReferenceUsingNewCred(credential, emCredentialInfo, null, null);
            EMSecurityContext.getSecurityContext();
            credentialService = (EMCredentialServiceImpl) EMSecurityContext.getCredentialService();
            // The credential is tested live against the named target before anything is kept.
            EMTestResult testResult = credentialService.testCredential(target.getTargetName(),
                    target.getTargetType(), credential);

            if (testResult.isTestFailed())
            {
            	// The message prefers the test's error text, then its warning, and is empty when
            	// both are blank.
            	throw new EMException(getTestFailureMessage(testResult));
            }
            
            // set target user info in emCredentialInfo object
            ((EMCredentialInfoImpl) emCredentialInfo).setTargetUser(credential.getTargetUsername());

            // store EMCredentialReferenceForNewCred in the session
            HttpSession session = req.getSession();
            // Keyed per target GUID, so a second successful create for the same target replaces
            // the earlier session reference; for GUID "ABC" the key is "ABC_SESSION_CREDENTIAL".
            String sessionKey = targetGuid + "_" + SESSION_CREDENTIAL;
            session.setAttribute(sessionKey, cred);
        }

        return emCredentialInfo;
    }

    /**
     * Populate EMCredentialInfo object info. 
     * 
     * @param credentialInfo
     * @param target
     * @return emCredentialInfo
     * @throws EMCredentialException 
     */
    public EMCredentialInfo createEMCredentialInfo(CredentialInfo credentialInfo, Target target)
            throws EMCredentialException
    {
        EMCredentialInfo emCredentialInfo = EMCredentialObjectFactory.createCredentialInfo();
        emCredentialInfo.setCredName(credentialInfo.getName());
        emCredentialInfo.setCredDescription(credentialInfo.getDescription());
        emCredentialInfo.setTargetName(target.getTargetName());

        // An explicit authenticating target type from the request wins; when absent, the target's
        // own type is used.
        String targetType = credentialInfo.getAuthTargetType();
        if (targetType == null)
        {
            targetType = target.getTargetType();
        }
        emCredentialInfo.setTargetType(targetType);

        // The stripe name is set only when given, leaving the factory's default otherwise.
        if (credentialInfo.getStripeName() != null)
        {
            emCredentialInfo.setStripeName(credentialInfo.getStripeName());
        }

        String scope = credentialInfo.getScope();
        // Only an exact match with the global scope's string value gives global scope; null or any
        // other value, including a different letter case, falls back to instance scope.
        if (scope != null && scope.equals(EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL.getStringValue()))
        {
            emCredentialInfo.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL);
        }
        else
        {
            emCredentialInfo.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE);
        }
        return emCredentialInfo;
    }

    /**
     * Populate EMCredential object info. 
     * 
     * @param credentialInfo
     * @param target
     * @return credential
     * @throws EMCredentialException 
     */
    public EMCredential createEMCredential(CredentialInfo credentialInfo, Target target) throws EMCredentialException

    {
        // The credential is typed by the target's type and the requested credential type, with
        // attributes built from the request's name/value map.
        List<EMCredentialAttribute> attrs = createEMCredentialAttributes(credentialInfo);
        
        EMCredential credential = EMCredentialObjectFactory.createCredential(target.getTargetType(),
                credentialInfo.getType(), attrs);
        return credential;
    }

    /**
     * Populate EMCredentialAttributes. 
     * 
     * @param credentialInfo
     * @return attrs list
     */
    public List<EMCredentialAttribute> createEMCredentialAttributes(CredentialInfo credentialInfo)
    {

        List<EMCredentialAttribute> attrs = new ArrayList<EMCredentialAttribute>();
        Map<String, String> items = credentialInfo.getAttributes();
        // A null or empty attribute map gives an empty list rather than an error.
        if (items != null && !items.isEmpty())
        {
            for (Map.Entry<String, String> item : items.entrySet())
            {
                String name = item.getKey();
                String value = item.getValue();
                // Entries with a null name or value are dropped silently; values are passed on as
                // char arrays.
                if (name != null && value != null)
                {
                    EMCredentialAttribute attribute = EMCredentialObjectFactory
                            .createCredentialAttribute(name, value.toCharArray());
                    attrs.add(attribute);
                }
            }
        }
        return attrs;
    }

    /**
     * Return the failure message in case of Test Failure.
     * 
     * @return message
     */
    
    public String getTestFailureMessage(EMTestResult testResult)
    {
        // Returned unchanged when the test result is null or carries neither text.
        String message = "";
        if (testResult != null)
        {
            String error = testResult.getError();
            String warning = testResult.getWarningMsg();

            // Both null and "" count as no error, so an empty error string lets the warning be
            // used.
            if (error != null && !"".equals(error))
            {
                // OPERATION_FAILURE
                message = error;
            }
            else
            {
                if (warning != null && !"".equals(warning))
                {
                    // WARNING
                    message = warning;
                }
            }
        }
        return message;
    }
}
