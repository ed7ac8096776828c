package oracle.sysman.core.swb.ui.pkg;

import java.util.ArrayList;
import java.util.Map;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * UI-layer companion of AddExtFileBean. It receives the file-browser dialog result and pushes it
 * into that bean.
 */
public class AddExtFileUiBean {

	  private static Logger s_logger =  Logger.getLogger(AddExtFileUiBean.class);
	  
	  
	  /**
	   * the companion bean for this UI layer bean.
	   */
	  private AddExtFileBean m_addExtFileBean;
	
	  
	  private RichInputText fileDisplayInputText;

	  public AddExtFileUiBean() {
	    super();
	    m_addExtFileBean = null;
	  }

	  
	  /**
	   * listener for the returnValue
	   * @param event the dialog return event
	   */
	  public void returnListener(ReturnEvent event){
		  
		  // Builds one line per selection in the form "type:host:fullpath". For example, a file
		  // row with host h1, path /tmp/ and name a.log gives "file:h1:/tmp/a.log".
		  String finalVal="";
		  ArrayList selFiles = (ArrayList) event.getReturnValue();
		
		  if (selFiles ==null){
			  //cancel is clicked
			  return;
		  }
		  for ( int i = 0; i < selFiles.size(); i++ ) {
			  
			    Map oneRow = (Map) selFiles.get(i);
				String host=(String)oneRow.get("host");
				Boolean isDir= (Boolean)oneRow.get("isDirectory");
				String parentPath=(String)oneRow.get("path");
				String filename=(String)oneRow.get("name");
				// Throws a NullPointerException if a row has no isDirectory entry.
				String type = isDir.equals(Boolean.TRUE)?"dir":"file";
			  
				finalVal=finalVal+type+":"+host+":"+parentPath+filename+"\n";
		  }
		    m_addExtFileBean.setFileDisplayList(finalVal);
		    // The raw row list is stored as-is. AddExtFileBean later reads the "host", "path" and
		    // "name" keys from each row.
		    m_addExtFileBean.setFileList(selFiles);
		    
		    
		    // Partial refresh so that the display text shows the new list without a full page
		    // reload.
		    AdfFacesContext.getCurrentInstance().addPartialTarget(this.getFileDisplayInputText());
		  
	  }
	  /**
	   * set the m_addExtFileBean.  This is a get/set-esque call.
	   * @param addExtFileBean AddExtFileBean
	   */
	  public void setAddExtFileBean(AddExtFileBean addExtFileBean){
	    m_addExtFileBean = addExtFileBean;
	  }

	  /**
	   * get the m_addExtFileBean.  This is a get/set-esque call.
	   * @return AddExtFileBean
	   */
	  public AddExtFileBean getAddExtFileBean(){
	    return m_addExtFileBean;
	  }

	public void setFileDisplayInputText(RichInputText fileDisplayInputText) {
		this.fileDisplayInputText = fileDisplayInputText;
	}

	public RichInputText getFileDisplayInputText() {
		return fileDisplayInputText;
	}
	  
}
