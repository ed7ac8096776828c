package oracle.sysman.emas.view.swb.fmw;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emas.model.swb.fmw.AddFileToIncidentModel;
import oracle.sysman.emas.rsc.swb.SwbMsg;

import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * Bean does the operations related to adding file to incident. 
 */
public class AddFileToIncidentViewBean 
{
	/**
	 * Name under which this bean is resolved from expression language; it must match the bean
	 * registration.
	 */
	public static final String BEAN_NAME = "emas_view_swb_fmw_AddFileToIncidentViewBean";

	private ResourceBundle		m_bundle			= ResourceBundle.getBundle(SwbMsg.class.getName(), NLSUtil.getClientLocale());

    private AddFileToIncidentModel m_model = null;
	
	/**
	 * Default Constructor. 
	 */
	public AddFileToIncidentViewBean()
	{
		m_model = (AddFileToIncidentModel) EMObjectUtil.getEMObject("viewScope.emas_model_swb_fmw_AddFileToIncidentModel");
	}
	
    /**
     * This method is a call back and will be invoked when the file selection dialog closes. It derives the absolute
     * path of each selected file and invokes the model to add the file to incident, reporting the result as a
     * message. 
     * 
     * @param event  Return event.
     *                 
     */
	public void returnListener(ReturnEvent event)
	{
		// The dialog returns a list of row maps, one per selected file, or null when closed
		// without a selection.
		ArrayList selFiles = (ArrayList)event.getReturnValue();
		
		if (selFiles != null)
		{
			for (int i=0; i<selFiles.size(); i++)
			{
				Map oneRow = (Map)selFiles.get(i);
				
				// The path is joined to the name with no separator added, so the "path" value must
				// already end with a separator.
				String parentPath = (String)oneRow.get("path");
				String filename = (String)oneRow.get("name");
				
				String absolutePath = parentPath + filename;
				
				try
				{
					FacesMessage message = null;
					
					// Each file is added on its own and reports its own message, so one failure
					// does not stop the remaining files.
					if (m_model.addFileToIncident(absolutePath))
					{
						String msg = MessageFormat.format(m_bundle.getString("FILE_ADDED_SUCCESS"), absolutePath, m_model.getLastId());						
						message = new FacesMessage(FacesMessage.SEVERITY_INFO, msg, msg);
					}
					else
					{
						String msg = MessageFormat.format(m_bundle.getString("FILE_ADDED_FAILURE"), absolutePath);
						message = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
					}
					// A null client id makes this a global message rather than one tied to a
					// component.
					FacesContext.getCurrentInstance().addMessage(null, message);					
				}
				catch (DiagException e)
				{
					String msg = MessageFormat.format(m_bundle.getString("FILE_ADDED_FAILURE"), absolutePath);					
					FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
					FacesContext.getCurrentInstance().addMessage(null, message);					
				}
            }
		}
	}
}
