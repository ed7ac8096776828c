/*
 * Backs the credential popup used while choosing SOA infrastructure targets for tracing. The two
 * popup fetch handlers choose whether host or WebLogic domain credentials are edited. Setting the
 * target name then calls initialize, so the infrastructure name and credential type must already
 * be set when it arrives. On OK, the entered credentials are saved through the region model and
 * copied onto the matching target in SOAInfraSelectionView's list, and that view then redraws its
 * table.
 */
package oracle.sysman.emai.view.soa.instance;

import java.util.List;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.soa.common.SOADataUtil;
import oracle.sysman.emai.model.soa.instance.CredentialRegionModel;
import oracle.sysman.emai.model.soa.instance.SOAInfraTarget;

public class CredentialRegionView
{
    private static final Logger     s_log            = Logger.getLogger(CredentialRegionView.class);

    private String                  hostName;
    private String                  soainfraName;

    /**
     * Holds "host" or "weblogic_domain"; any value other than "host" is treated as domain
     * credentials when saving.
     */
    private String                  authTgtType;
    private String                  targetName;

    private CredentialRegionModel   credRegionModel;
    /**
     * Starts false, so the region stays hidden until initialize has prepared the model.
     */
    private boolean                 credRegionRender = false;

    public static final String      BEAN_NAME              =
        "viewScope.emai_view_soa_instance_CredentialRegionView";
    public static final String      SOAINFRA_INSTANCES_TABLE_ID = "emTemplate:selectSoaInfra:showSelectSoaInfraDlg:sis";
    

    public CredentialRegionView()
    {

    }

    public void hostCredInitialize(PopupFetchEvent pfe)
    {
        setAuthTgtType("host");
    }

    public void domainCredInitialize(PopupFetchEvent pfe)
    {
        setAuthTgtType("weblogic_domain");
    }

    /**
     * Requires credRegionModel to have been injected. It passes the current infrastructure name,
     * target name and credential type so the model can prepare its credential bean.
     */
    public void initialize()
    {
        credRegionModel.initialize(this.soainfraName,this.targetName,this.authTgtType);

        credRegionRender = true;

    }

    public void dialogEventListener(DialogEvent e)
    {
        try
        {
            if (e.getOutcome() == DialogEvent.Outcome.ok)
            {

                SOAInfraSelectionView soaInfraSelView =
                    (SOAInfraSelectionView)EMObjectUtil.getEMObject(SOAInfraSelectionView.BEAN_NAME);
                List<SOAInfraTarget> soaInfraList = soaInfraSelView.getSoaInfraTargetList();
                
                // Only the target whose name equals soainfraName is updated, and the loop stops at
                // the first match. With no match nothing is saved, but the table is still redrawn.
                for (SOAInfraTarget soaInfra : soaInfraList)
                {
                    if (!soaInfra.getName().equals(soainfraName)) continue;
                
                    EMCredsSegmentBean credSegBean = credRegionModel.getCredBean();
                    // Saves the credential reference held by the bean and stores the returned
                    // reference, not the bean's, on the target.
                    EMCredentialReference credRef =
                        credRegionModel.saveCredentials(credSegBean.getCredentialReference());
                    EMCredential credential = credRef.getCredential();
                    String userName = null;
                    String credTypeName = credential.getCredTypeName();

                    if (authTgtType.equals("host"))
                    {
                        soaInfra.setHostCredName(credTypeName);
                        soaInfra.setHostCredRef(credRef);
                        // When the credential has no HostUserName attribute, the target's host
                        // user name is set to null.
                        if (credential.getAttributeValue("HostUserName") != null)
                        {
                            userName = new String(credential.getAttributeValue("HostUserName"));                            
                        }
                        soaInfra.setHostUserName(userName);
                    } else
                    {
                        soaInfra.setDomainCredName(credTypeName);
                        soaInfra.setDomainCredRef(credRef);
                        // As in the host branch, a missing WLUserName attribute leaves the admin
                        // user name set to null.
                        if (credential.getAttributeValue("WLUserName") != null)
                        {
                            userName = new String(credential.getAttributeValue("WLUserName"));
                         }                     
                         soaInfra.setAdminUserName(userName);                       
                    }
                    break;
                }

                soaInfraSelView.handleCredSelection( );
            }
        }
        catch (Exception ex)
        {
            // Any failure, including a missing model, selection view or target list, is shown as
            // an error message instead of propagating.
            SOADataUtil.showErrMsg(ex.getMessage());
        }
    }

    public void setHostName(String hostName)
    {
        this.hostName = hostName;
    }

    public String getHostName()
    {
        return hostName;
    }

    public void setTargetName(String targetName)
    {
        this.targetName = targetName;
        // Setting a target name always re-initializes the model and shows the region, even when
        // the name is unchanged.
        this.initialize();
    }

    public String getTargetName()
    {
        return targetName;
    }


    public void setSoainfraName(String soainfraName)
    {
        this.soainfraName = soainfraName;
    }

    public String getSoainfraName()
    {
        return soainfraName;
    }

    public void setCredRegionModel(CredentialRegionModel credRegionModel)
    {
        this.credRegionModel = credRegionModel;
    }

    public CredentialRegionModel getCredRegionModel()
    {
        return credRegionModel;
    }


    public void setCredRegionRender(boolean credRegionRender)
    {
        this.credRegionRender = credRegionRender;
    }

    public boolean isCredRegionRender()
    {
        return credRegionRender;
    }

    public void setAuthTgtType(String authTgtType)
    {
        this.authTgtType = authTgtType;
    }

    public String getAuthTgtType()
    {
        return authTgtType;
    }

}
