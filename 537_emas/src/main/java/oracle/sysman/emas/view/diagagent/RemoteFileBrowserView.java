package oracle.sysman.emas.view.diagagent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.diagagent.BulkDiagAgentDeploymentModel;
import oracle.sysman.emas.model.diagagent.CredentialNode;
import oracle.sysman.emas.model.diagagent.RemoteFileBrowserModel;
import oracle.sysman.emas.view.browser.PageUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * Backing bean that launches the remote file browser and copies its selection into the text field
 * whose browse button started it.
 */
public class RemoteFileBrowserView
{
    private BulkDiagAgentDeploymentModel bulkModel;
    private RemoteFileBrowserModel       rfbModel;

    private static final String EDIT_BROWSE = "editBrowse";

    /**
     * Id prefix of components inside the EM page template
     */
    static final String EM_TEMPLATE = "emT:";

    /**
     * Page flow id for LAUNCH_FILE_BROWSER action
     */
    private static final String LAUNCH_FILE_BROWSER = "dialog:jars-filebrowser-launch";

    /**
     * The bean name is only used on the first call; later calls return the cached model whatever
     * name they pass.
     */
    private RemoteFileBrowserModel getRemoteFileBrowserModel( String beanName )
    {

        if ( rfbModel == null ) {
            rfbModel = (RemoteFileBrowserModel)EMObjectUtil
                    .getEMObject( beanName );

        }
        return rfbModel;
    }

    /**
     * This listener gets called when the remote file browser ADF taskflow returns. The return value is a list of maps of
     * name/value pairs that represent the selected path element(s). Those elements are converted to a string and placed
     * into the textbox the user hit the "browse" button for.
     *
     * @param event
     */
    public void returnListener( ReturnEvent event )
    {
        String path = "";
        // A null return value means the dialog was cancelled, and the field is left untouched.
        ArrayList<Map> selFiles = (ArrayList<Map>)event.getReturnValue();

        // get the component id for the component that's requesting the return payload
        String id = event.getComponent().getId();
        // The box is looked up before the cancel check but only used after it; an unmatched button
        // id leaves it null.
        RichInputText inputBox = getRichInputTextForId( id );

        if ( selFiles == null ) {
            // user canceled out of the filebrowser so nothing to do here except to return back.
            return;
        }
        // with several selections the last one wins
        for ( int i = 0; i < selFiles.size(); i++ ) {
            Map oneRow = (Map)selFiles.get( i );

            path = (String)oneRow.get( "path" );
            String win = (String)oneRow.get( "windrive" );
            Boolean isDirectory = (Boolean)oneRow.get( "isDirectory" );

            // A non-empty windrive entry marks a Windows selection, where the name field alone is
            // used as the path.
            if ( win != null && win.length() > 0 )
            {
                // we're dealing with windows so what we want is the name and not the path field.
                path = (String)oneRow.get( "name" );
            } else {
                if (isDirectory) {
                    // a selected directory gives the path plus the directory name
                    String filename = (String)oneRow.get( "name" );
                    // Plain concatenation, so this relies on the path field ending with a
                    // separator.
                    path = path + filename;
                }
            }
        }
        // Clearing the submitted value first makes the component show the new value instead of a
        // stale submitted one.
        inputBox.setSubmittedValue( null );
        inputBox.setValue( path );

        RequestContext adfContext = RequestContext.getCurrentInstance();
        // Partial target so that only the updated field is re-rendered.
        adfContext.addPartialTarget( inputBox );

    }


    /**
     * Maps each browse button id to its input field inside the page template; returns null for any
     * other id.
     */
    private RichInputText getRichInputTextForId( String id )
    {
        RichInputText returnIT = null;

        if ( "fileBrowse".equals( id ) )
        {
            returnIT = (RichInputText)AdfUtil.findComponent( EM_TEMPLATE + "wlfullclientloc" );
        } else if ( "mwBrowse".equals( id ) ) {
            returnIT = (RichInputText)AdfUtil.findComponent( EM_TEMPLATE + "wlmfield");
        } else if ( "wlBrowse".equals( id ) ) {
            returnIT = (RichInputText)AdfUtil.findComponent( EM_TEMPLATE + "wlfield");
        } else if ( EDIT_BROWSE.equals( id ) ) {
            returnIT = (RichInputText)AdfUtil.findComponent( EM_TEMPLATE + "editAgent");
        }
        return returnIT;
    }


    private boolean isEmAgentLocal(CredentialNode target) {

    	if (target.isIsLocalEmAgent()) {
			return true;
		} else {
			return false;
		}

    }

    private BulkDiagAgentDeploymentModel getBulkDiagAgentDeploymentModel() {

    	if (bulkModel == null) {
    		bulkModel = (BulkDiagAgentDeploymentModel)EMObjectUtil.getEMObject(
    				"pageFlowScope.emas_model_diagagent_BulkDiagAgentDeploymentModel");
    	}

    	return bulkModel;

    }


	/**
	 * This method is called if the user hits the file browse button for the bulk deploy operation. It sets up the
	 * remote file browser for the host of the selected target and launches it.
	 *
	 * @param e
	 * @return a taskflow constant
	 */
	public String submitFileBrowserBulk( ActionEvent e)
	{
		// the first selected domain is the target
		List<CredentialNode> selectedItems =(List<CredentialNode>) PageUtil.getPageFlowScopeParam("SELECTED_DOMAINS_FOR_ENGINE");
		// Assumes the page flow holds a non-empty list of selected domains; only the first one is
		// used.
		CredentialNode target = selectedItems.get(0);

		BulkDiagAgentDeploymentModel pageModel = getBulkDiagAgentDeploymentModel();


        String id = e.getComponent().getId();
        RichInputText inputTextBox = getRichInputTextForId( id );

        RemoteFileBrowserModel fileBrowserModel = getRemoteFileBrowserModel( "pageFlowScope.emas_jvmd_model_remoteFileBrowserModel" );
        RfbHostBean rfbHostBean = fileBrowserModel.getRfbHostBean();

        // The browser opens at whatever the field currently holds.
        rfbHostBean.setStartingPath( (String)inputTextBox.getValue() );

        // Only the edit browse button with a non-local EM agent takes this branch; every other
        // combination uses the target's own host and credentials.
        if (id.equals(EDIT_BROWSE)== true && !(isEmAgentLocal(target)) ) {
        	// the em agent is not local so no credentials are used; browse the agent's host when it is known.
        	rfbHostBean.setCredentialReference( null );

        	String tgtHost = pageModel.getTargetHost(target.getAdminServer());
        	// When the host is unknown, the host already on the bean is kept.
        	if (tgtHost != null) {
        		rfbHostBean.setHost( tgtHost);
        	}

        } else {
            // use the host and credentials of the selected target
            rfbHostBean.setCredentialReference( target.getHostCredReference() );
            rfbHostBean.setHost( target.getHost().getHostName() );

        }


        // Navigation outcome that opens the file browser dialog task flow.
        return LAUNCH_FILE_BROWSER;
    }

}
