package oracle.sysman.emdrep.jobs.convertor;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emWebservices.inbound.jobs.CredentialReference;
import oracle.sysman.emWebservices.inbound.jobs.CredentialReferenceType;
import oracle.sysman.emWebservices.inbound.jobs.CredentialUsage;
import oracle.sysman.emWebservices.inbound.jobs.Job;
import oracle.sysman.emWebservices.inbound.jobs.JobServiceFault;

/**
 * Parser for job credentials
 * 
 */
public class CredListParser extends BaseParser
{
    /** logger for this class */
    private static final Logger s_log = Logger.getLogger(CredListParser.class);

    /**
     * marshall credentials (to Credential Usages) from name-value strings
     * 
     * @param job non-null job definition being converted
     * 
     * @param name credential usage name (subscript)
     * @param value credential name (of either NAMED or SET type)
     * 
     * @see oracle.sysman.emWebservices.inbound.jobs.JobProperty#marshall(Job, String, String)
     */
    @Override
    public void marshall(Job job, String name, String value) throws JobServiceFault
    {
        if (null == value) {
            throw new IllegalStateException("value must not be null");
        }
        // getCred either returns a credential or throws, so the null check below is only a guard.
        CredentialUsage cred = getCred(name, value, job.getOwner());
        if (null == cred) {
            return;
        }
        List<CredentialUsage> creds = job.getCredentialUsages();
        // Credentials accumulate across calls: each cred property line appends one usage to the
        // job's list, creating the list on the first call.
        if (null == creds) {
            creds = new ArrayList<CredentialUsage>();
        }
        creds.add(cred);
        // The list is set back on the job so a freshly created list is attached; for an existing
        // list this is a reassignment of the same object.
        job.setCredentialUsages(creds);
    }

    /**
     * 
     * @param taskPrefix
     * @param convertor non-null convertor for underlying job
     * @param verbose
     * 
     * @see oracle.sysman.emdrep.jobs.convertor.BaseParser#unmarshall(java.lang.String, oracle.sysman.emdrep.jobs.convertor.Convertor, java.lang.Boolean)
     */
    @Override
    public String unmarshall(String taskPrefix, Convertor convertor, Boolean verbose)
    {
        // Multi-task job types and job types declaring no credential usages produce no cred
        // section at all.
        if (convertor.getJobType().isMultiTask() || LangUtil.isEmpty(convertor.getJobType().getCredentialUsages())) {
            return "";
        }
        
        List<CredentialUsage> credList = null;
        // A job writes its assigned credentials; a job type converter writes the declared usages
        // of the job type instead.
        if (null != convertor.getJob()) {
            credList = convertor.getJob().getCredentialUsages();
        }
        else {
            credList = convertor.getJobType().getCredentialUsages();
        }
        
        StringBuilder buf = new StringBuilder();
        if (Boolean.TRUE.equals(verbose)) {
            buf.append(convertor.getNLSMessage("JOB_TYPE_CREDUSAGE_LIST_HEADER"));
        }
        buf.append(getCredentialList(taskPrefix, credList, verbose));
        return buf.toString();
    }
    
    /**
     * get's Credential Usage detail representation
     * @param taskPrefix prefix that needs to be utilized for representation
     * @param usage credential usage
     * @param verbose if verbose
     * @return String representation of credential usage
     * returns empty string if credentialUsage is null
     */
    protected static String getCredentialUsageDetail(String taskPrefix, CredentialUsage usage, Boolean verbose)
    {
        // Usages with a null or empty usage name are skipped because the usage name forms part of
        // the property key.
        if (null == usage || LangUtil.isEmpty(usage.getUsage())) {
            return "";
        }
        StringBuilder cred = new StringBuilder();
        // Any non-null verbose, TRUE or FALSE, adds the comment header before the property.
        if (null != verbose) // prop description could be used
        {
            cred.append('\n');
            cred.append("# Credential Usage: ");
            cred.append(usage.getUsage());
            cred.append('\n');
            cred.append("# Description: ");
            cred.append('\n');
        }
        // With prefix "task.1" and usage "HostCreds" the key is "task.1.cred.HostCreds.<target>";
        // without a prefix it starts at "cred.".
        if (!LangUtil.isEmpty(taskPrefix)) {
            cred.append(taskPrefix);
            cred.append('.');
        }
        cred.append(Convertor.TOKEN_CRED);
        cred.append('.');
        cred.append(usage.getUsage());
        cred.append('.');
        cred.append(getTargetString(usage.getTarget()));
        cred.append('=');
        CredentialReference ref = usage.getCredentialReference();
        if (null != ref) {
            CredentialReferenceType type = ref.getType();
            // Named references are written as type:owner:name and set references as type:name, the
            // same forms getCred accepts back; without a reference the value after '=' is empty.
            cred.append(type.getName());
            cred.append(':');
            switch (type) {
            case NAMED:
                cred.append(ref.getOwner());
                cred.append(':');
                cred.append(ref.getName());
                break;
            case SET:
                cred.append(ref.getName());
                break;
            default:
                break;
            }
        }
        cred.append('\n');
        return cred.toString();
    }
    
    /**
     * get the credential List
     * @param taskPrefix prefix that needs to be utilized for representation
     * @param credentials list of credential usages
     * @param verbose if verbose
     * @return string representation of credential Usage list
     * returns empty string back if credential list is null or empty
     */
    protected static String getCredentialList(String taskPrefix, List<CredentialUsage> credentials, Boolean verbose)
    {
        if (LangUtil.isEmpty(credentials)) {
            return "";
        }
        StringBuilder creds = new StringBuilder();
        for (CredentialUsage cred: credentials) {
            creds.append(getCredentialUsageDetail(taskPrefix, cred, verbose));
        }
        return creds.toString();
    }
    
    /**
     * 
     * @param name subscript for credential usage
     * @param value credential (of either NAMED or Set type), cannot be null
     * @param owner default owner to use if credential owner is not explicitly mentioned
     * @return unmarshalled Credential (this will not be null)
     * @throws JobServiceFault 
     */
    protected CredentialUsage getCred(String name, String value, String owner) throws JobServiceFault
    {
        // The value must split on ':' into two or three parts, for example "<type>:<name>" or
        // "<type>:<owner>:<name>"; other counts raise PARSING_CRED_TYPE_ERROR.
        String credInfo[] = parse(value, "[:]", 2, 3, "PARSING_CRED_TYPE_ERROR");
        CredentialUsage cred = new CredentialUsage();
        // credential reference type
        credInfo[0] = credInfo[0].trim();
        switch (credInfo.length)
        {
        case 2:
            // <type>:<name>, owner defaults to the job owner
            if (CredentialReferenceType.NAMED.getName().equals(credInfo[0])) {
                CredentialReference ref = new CredentialReference();
                ref.setType(CredentialReferenceType.NAMED);
                ref.setName(credInfo[1].trim());
                ref.setOwner(owner);
                cred.setCredentialReference(ref);
            }
            else if (CredentialReferenceType.SET.getName().equals(credInfo[0])) {
                CredentialReference ref = new CredentialReference();
                ref.setType(CredentialReferenceType.SET);
                ref.setName(credInfo[1].trim());
                ref.setOwner(owner);
                cred.setCredentialReference(ref);
            }
            else {
                throw new PropertyParsingException("PARSING_CRED_TYPE_ERROR");
            }
            break;
        case 3:
             // <type>:<owner>:<name>, only allowed for named credentials
             if (CredentialReferenceType.NAMED.getName().equals(credInfo[0])) {
                 CredentialReference ref = new CredentialReference();
                 ref.setType(CredentialReferenceType.NAMED);
                 ref.setName(credInfo[2].trim());
                 ref.setOwner(credInfo[1].trim());
                 cred.setCredentialReference(ref);
             }
             else {
                 throw new PropertyParsingException("PARSING_CRED_TYPE_ERROR");
             }
            break;
        // Unreachable while parse limits the part count to 2 or 3.
        default:
            throw new PropertyParsingException("PARSING_INTERNAL_ERROR");
        }
        // name is of the form <usage>.<target>
        int pos = name.indexOf(".");
        // A missing dot (-1) or a leading dot (0) leaves no usage name and is rejected.
        if(pos <= 0) {
            throw new PropertyParsingException("PARSING_CRED_ERROR");
        }

        //Read up to the first . to get the usage for the credential
        String usage = name.substring(0, pos).trim();
        //Next value is the target specification
        String target = name.substring(pos + 1).trim();
        cred.setUsage(usage);
        cred.setTarget(getTarget(target));
        return cred;
    }
}
