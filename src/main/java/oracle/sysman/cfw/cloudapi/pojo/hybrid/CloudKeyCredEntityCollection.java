/*
 * Converts core SSH key credentials into a collection response. The second constructor sets the
 * collection's canonical link to the full request URI. It then builds a new entity for each
 * credential, copying the id, GUID and type and looking up the credential name by GUID, and
 * finally stores the new list and its size. The no-argument constructor leaves fields unset for
 * JAXB.
 */
package oracle.sysman.cfw.cloudapi.pojo.hybrid;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.UriInfo;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulBasicLink;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResourceCollection;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudSSHKeyCred;
import oracle.sysman.emInternalSDK.cfw.core.security.PrivilegesUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;

@XmlRootElement( name="CloudKeyCredEntityCollection" )
public class CloudKeyCredEntityCollection extends CfwRESTfulResourceCollection
{
    private List<CloudKeyCredEntity> sshKeyCreds;
    
    public CloudKeyCredEntityCollection()
    {
        super();
    }
    
    public void setSshKeyCreds( List<CloudKeyCredEntity> sshKeyCreds )
    {
        this.sshKeyCreds = sshKeyCreds;
    }
    
    public List<CloudKeyCredEntity> getSshKeyCreds()
    {
        return this.sshKeyCreds;
    }
    
    public CloudKeyCredEntityCollection(List<CloudSSHKeyCred> creds, UriInfo uriInfo)
    {
        String href = uriInfo.getAbsolutePath().toASCIIString();
        
        //set CanonicalLink
        CfwRESTfulBasicLink cLink = new CfwRESTfulBasicLink();
        cLink.setHref(uriInfo.getRequestUri().toASCIIString());
        cLink.setRel("Canonical");
        setCanonicalLink(cLink);
        
        //build SelfLink
        CfwRESTfulBasicLink sLink = new CfwRESTfulBasicLink();
        sLink.setHref(uriInfo.getRequestUri().toASCIIString());
        sLink.setRel("Self");
        // The account and gateway collections change the entities they receive, but this builds
        // new ones and only reads the input credentials, so the caller's objects stay unchanged.
        populateItems(creds, href);
        setName("Cloud Account Collection");
    }
    
    private void populateItems(List<CloudSSHKeyCred> creds, String canLink)
    {
        // Each call builds a fresh list, so the stored list is never the caller's list. A null
        // creds list throws NullPointerException at the loop before anything is stored.
        List<CloudKeyCredEntity> sshKeyCreds = new ArrayList<CloudKeyCredEntity>();
        for (CloudSSHKeyCred cred : creds)
        {
            CloudKeyCredEntity entity = new CloudKeyCredEntity();
            entity.setId(cred.getId());
            entity.setCredentialGuid(cred.getCredentialGuid());
            entity.setCredentialType(cred.getCredentialType());
            // Makes one lookup per credential, in input order. When it returns null, the entity
            // keeps a null name but is still added.
            EMCredentialInfo info = PrivilegesUtil.getCredentialInfo(cred.getCredentialGuid());
            if( info != null)
            {
                entity.setCredentialName(info.getCredName());
            }
            sshKeyCreds.add(entity);
        }
        setSshKeyCreds( sshKeyCreds );
        
        // The total always equals the number of input credentials, whether or not their names were
        // found. For example, three credentials give a totalResults of 3.
        setTotalResults( sshKeyCreds.size() );
    }
}
