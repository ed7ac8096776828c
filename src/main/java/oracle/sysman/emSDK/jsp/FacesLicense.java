/*
 * Defines a Trinidad UI component of family and type "oracle.em.License" that is drawn by the
 * "oracle.em.LicenseRenderer" renderer. It adds no properties beyond the base component's bean
 * type.
 */
package oracle.sysman.emSDK.jsp;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.component.UIXComponentBase;

public class FacesLicense extends UIXComponentBase{
	/**
	 * Bean type that only extends the base type, with no extra properties.
	 */
	public static final FacesBean.Type TYPE = new FacesBean.Type(UIXComponentBase.TYPE);

	public FacesLicense(){
		super("oracle.em.License");
	}

	public String getRendererType(){
		return "oracle.em.LicenseRenderer";
	}

	public String getFamily(){
        return "oracle.em.License";
    }
	
	protected FacesBean.Type getBeanType(){
        return TYPE;
    }
}
