package oracle.sysman.core.sec.credstore;

import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;

import org.apache.log4j.Category;

/**
 * Implementation class for {@link EMCredentialReferenceForCredSet}
 * 
 * Targets can provide a {@link EMCredentialReferenceForCredSet} to mark that 
 * this parameter will be used to retrieve credential when the job is run. 
 */
public class EMCredentialReferenceForCredSetImpl extends EMCredentialReferenceImpl implements
        EMCredentialReferenceForCredSet
{

    // A handle to the logger
    private static final Category s_log = LoggerUtil
            .getCategory(
                    LoggerUtil.SubComponent.CREDSTORE,
                    EMCredentialReferenceImpl.class);


    /**
     * Filled only by getCredential(String, String) from the resolved named credential reference;
     * stays null until one of the getCredential overloads has run.
     */
    private EMCredentialInfo m_credInfo = null;

    /**
     * Constructor
     * @param targetType     The target type
     * @param credSetName    The credential set name
     * @param info     The extra info in form of attributes. Optional.
     * @param activity The activity set by default or optionally by the user.
     * @throws EMCredentialException
     */
    public EMCredentialReferenceForCredSetImpl(
            String targetType,
            String credSetName,
            EMCredsExtraInfo info,
            EMActivity activity
            ) throws EMCredentialException
    {
        // Generate the guid using target type and credset name

        String guid = EMCredentialUtil.get_cs_ref_guid(targetType, credSetName);


        // The reference guid is derived from the target type and credential set name, so later
        // lookups can rebuild the same guid when it is missing.
        setCredReferenceType(CredReferenceType.CRED_REF_TYPE_SET);
        setTargetType(targetType);
        setCredSetName(credSetName);
        setExtraInfo(info);
        setActivity(activity);
        setReferenceGuid(guid);
    }

    /*
     * (non-Javadoc)
     * @seeoracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet#getCredential()
     */
    public EMCredential
    getCredential()  throws EMCredentialException
    {
        // Target name and the type used to resolve it must be set beforehand, for example with
        // setTargetName(name, type); the type falls back to the credential set's target type.
        String tn = this.getTargetName();

        String tt = this.getTargetTargetType();
        // Null and empty target names are both rejected, since the named credential cannot be
        // resolved without one.
        if ( (tn== null) || (tn.length()==0) )
        {
            throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Target name not set.", "TARGET_NAME_NOT_SET");
        }

        // Delgate to the getCredential of *targetname* variety
        return getCredential(tn, tt);

    }

 
    /*
     * (non-Javadoc)
     * 
     * @see
     * oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet
     * #getCredential(java.lang.String)
     */
    public EMCredential getCredential(String targetname)
            throws EMCredentialException
    {
        
        // Falls back to the credential set's target type when no separate target type was set on
        // this reference.
        String tt = this.getTargetTargetType();
        // Delgate to the getCredential of *targetname* variety
        return (getCredential(targetname, tt));

    }



    /*
     * (non-Javadoc)
     * 
     * @see
     * oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet
     * #getCredential(java.lang.String, java.lang.String)
     */
    public EMCredential getCredential(String targetname, String targettype)
            throws EMCredentialException
    {

        // 1. get the cs_ref_guid
        String guid = this.getReferenceGuid();
        // An empty guid is treated the same as an unset one and is regenerated from target type
        // and credential set name.
        s_log.debug("Guid is " + guid);
        if ( (guid==null) ||  (guid.length()==0) )
        {
            // It was not set.. so generate it using target type, credSetName
            guid = EMCredentialUtil.get_cs_ref_guid(this.getTargetType(), this
                    .getCredSetName());

        }
        s_log.debug("Guid is " + guid);


        // 2. get the named_cred_ref using cs_name, targetname, targettype
        EMCredentialReferenceForCredNameImpl ref = (EMCredentialReferenceForCredNameImpl) EMCredentialUtil.getCredentialReference(
                3,
                guid,
                null,
                null,
                targetname,
                targettype );

        //set the credential info 
        m_credInfo =ref.getCredentialInfo();  

        // 3. get the credential reference using named_cred_ref
        return (ref.getCredential());
    }

    /**
     * Returns null until a getCredential overload has resolved the named credential reference; it
     * does not trigger a fetch itself.
     */
    public EMCredentialInfo getCredentialInfo() 
    {

         return m_credInfo;        

    }

    /**
     * Sets both values together so the target type and set name used for guid generation stay
     * consistent.
     */
    public void setCredSetName(String targetType, String credSetName)
    {
        setTargetType(targetType);
        this.setCredSetName(credSetName);


    }
    /**
     * Get an instance of {@link EMCredentialReferenceForCredName} that refers to the 
     * associated named credential set by the target name at runtime.
     * @param targetName The target name whose credential name needs to be set 
     * @return The named credential reference
     * @throws EMCredentialException
     */
    public EMCredentialReferenceForCredName getAssociatedNamedCredentialReference(
            String targetName) throws EMCredentialException
    {

        // Uses the target type given by setTargetName(name, type) if present, else the credential
        // set's own target type.
        return ( this.getAssociatedNamedCredentialReference(targetName, this.getTargetTargetType()) );
    }

    /**
     * Get an instance of {@link EMCredentialReferenceForCredName} that refers to the 
     * associated named credential set by the target name at runtime.
     * @param targetName The target name whose credential name needs to be set 
     * @param targetType The target type whose credential name needs to be set
     * 
     * @return The named credential reference
     * @throws EMCredentialException
     */
    public EMCredentialReferenceForCredName getAssociatedNamedCredentialReference(
            String targetName, String targetType) throws EMCredentialException
        {
        // Same guid fallback as getCredential: an unset or empty guid is rebuilt from target type
        // and credential set name.
        String guid = this.getReferenceGuid();
        s_log.debug("Guid is " + guid);
        if ( (guid==null) ||  (guid.length()==0) )
        {
            // It was not set.. so generate it using target type, credSetName
            guid = EMCredentialUtil.get_cs_ref_guid(this.getTargetType(), this
                    .getCredSetName());
    
        }
        s_log.debug("Guid is " + guid);
      
           // Unlike getCredential, this returns the reference without fetching the credential or
           // updating the cached credential info.
           EMCredentialReferenceForCredNameImpl ref = (EMCredentialReferenceForCredNameImpl) EMCredentialUtil.getCredentialReference(
                3,
                guid, 
                null, 
                null, 
                targetName, 
                targetType );
        
      return ref;
    }

}
