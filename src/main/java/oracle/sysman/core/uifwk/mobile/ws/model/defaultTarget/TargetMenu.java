/*
 * Public-field model of one menu entry that Jackson reads and writes as JSON, carrying its nested
 * menu lists, permission and URL data, license state and popup settings. The copy constructor lets
 * a caller start a new entry from an existing one.
 */
package oracle.sysman.core.uifwk.mobile.ws.model.defaultTarget;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.Map;

/**
 * Properties in the incoming JSON with no matching field are skipped instead of failing the read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TargetMenu {
	public String type;
	public String id;
	public ArrayList<MenuDetails> menuDetails;
	public ArrayList<MenuDetails> extMenuContentDetails;
	public String permType;
	public String permClass;
	public String privName;
	public String serviceName;
	public String userRoles;
	public String _conv_cat;
	public String URLGenPageName;
	public ArrayList<Map<String, String>> URLGenParams;
	public boolean hasLicense;
	public String missingPacks;
	public RestEndPoint restEndPoint;
	public String _jetPopupId;
	public String _adfPopupJSCode;
	
	/**
	 * Left out of the written JSON while null, so the key appears only when a value was set.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public Boolean openInNewWindow; //can be null because it is Boolean and not primitive

	public TargetMenu() {
	}
	
	/**
	 * Shallow copy: the lists, the parameter maps and restEndPoint are shared with the source, so
	 * changing them affects both entries.
	 */
	public TargetMenu(TargetMenu menuDetails){
	    this.type=menuDetails.type;
        this.id=menuDetails.id;
        this.menuDetails=menuDetails.menuDetails;
        this.extMenuContentDetails=menuDetails.extMenuContentDetails;
        this.permType=menuDetails.permType;
        this.permClass=menuDetails.permClass;
        this.privName=menuDetails.privName;
        this.serviceName=menuDetails.serviceName;
        this.userRoles=menuDetails.userRoles;
        this._conv_cat=menuDetails._conv_cat;
        this.openInNewWindow=menuDetails.openInNewWindow;
        this.URLGenPageName=menuDetails.URLGenPageName;
        this.URLGenParams=menuDetails.URLGenParams;
        this.hasLicense = menuDetails.hasLicense;
        this.missingPacks = menuDetails.missingPacks;
        this.restEndPoint = menuDetails.restEndPoint;
        this._jetPopupId=menuDetails._jetPopupId;
        this._adfPopupJSCode=menuDetails._adfPopupJSCode;
	}
}
