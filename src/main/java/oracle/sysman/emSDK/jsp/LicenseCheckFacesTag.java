/*
 * JSP tag that creates the "oracle.em.License" component with the "oracle.em.LicenseRenderer"
 * renderer. Properties and release only pass through to the Trinidad base tag.
 */
package oracle.sysman.emSDK.jsp;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.webapp.UIXComponentTag;

public class LicenseCheckFacesTag extends UIXComponentTag
{
	public String getRendererType(){
		return"oracle.em.LicenseRenderer";
	} 

	public String getComponentType(){
		return"oracle.em.License";
	} 

	public void setProperties(FacesBean bean){
		super.setProperties(bean);
	} 

	public void release(){
		super.release();
	}
}
