/*
 * Holds the fault icon, message and table strings and a popup component for the audit view. It
 * shows the popup by marking it for partial re-render and queueing a client call to
 * showFaultMessagePopup that passes the table string. Each setter logs its value at error level.
 * The strings start empty rather than null.
 */
package oracle.sysman.emai.view.sca.share.common.audit;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import org.apache.log4j.Logger;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class FaultMessageModel {
	private static final Logger _log = Logger.getLogger(FaultMessageModel.class);
	
	String _faultIcon = "";
	String _faultMessage = "";
	String _faultTable = "";
	
	UIComponent _popup = null;
	
	public void setPopup(UIComponent c){
		_popup = c;
	}
		

	public UIComponent getPopup(){
		return _popup;
	}
	
	public void setFaultIcon(String f){
		_log.error("setFaultIcon " + f);
		_faultIcon = f;
	}
	
	public void setFaultTable(String f){
		_log.error("setFaultTable " + f);
		_faultTable = f;
	}
	
	public void setFaultMessage(String f){
		_log.error("setFaultMessage " + f);
		_faultMessage = f;
	}
	
	public String getFaultIcon(){
		return _faultIcon;
	}
	
	public String getFaultMessage(){
		return _faultMessage;
	}
	
	public void showFaultMessagePopup(){
		try{
			_log.error("showFaultMessagePopup " + _faultMessage );
	        FacesContext facesContext = FacesContext.getCurrentInstance();
	        // The returned view root is not used.
	        facesContext.getViewRoot();
	        
	        _log.error("popup component " + _popup );
	        
	        RequestContext adfContext = RequestContext.getCurrentInstance();
	        // With no popup set, the partial re-render is skipped but the script is still queued.
	        if(_popup != null) {
	        	adfContext.addPartialTarget(_popup);
	        }
	        	        
	        // Show the popup
	        ExtendedRenderKitService service = Service.getRenderKitService(facesContext,ExtendedRenderKitService.class);
	        // Example: a table value of t1 yields showFaultMessagePopup('t1').
	        service.addScript(facesContext, "showFaultMessagePopup('"+_faultTable+"')");	
		}
		catch(Exception e){
			// Any failure, such as a call outside a request where there is no FacesContext, is
			// only logged.
			_log.error("Error sending script to client",e);
		}
		

	}
	

}
