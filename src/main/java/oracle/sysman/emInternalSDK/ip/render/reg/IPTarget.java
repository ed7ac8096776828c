package oracle.sysman.emInternalSDK.ip.render.reg;

import java.io.Serializable;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * Well-Known target fields
 */
public interface IPTarget extends Serializable
{
	/**
	 * Get well known field EMIP_TARGET_ID
	 * @return String
	 */
    public String getID();

	/**
	 * Get well known field EMIP_REPORT_ID
	 * @return String
	 */
    public String getReportID();

	/**
	 * Get well known field EMIP_ELEMENT_ID
	 * @return String
	 */
    public String getElementID();

	/**
	 * Get well known field EMIP_TARGET_NAME
	 * @return String
	 */
    public String getName();

	/**
	 * Get well known field EMIP_TARGET_TYPE
	 * @return String
	 */
    public String getType();

	/**
	 * Get well known field EMIP_TIMEZONE_DEFAULT
	 * @return String
	 */
    public String getTZ();

	
	/**
	 * Get well known field EMIP_TARGET_DISPLAYTYPE ////////////to be retired!
	 * @deprecated As of 12.1.0.1.0.
	 * @return String
	 */
	@Deprecated
	@DeprecatedSince("12.1.0.1.0")
    public String getDisplayType();

	/**
	 * Set well known field EMIP_TARGET_ID
	 * 
	 * @param id String
	 * @return void
	 */

    public void setID(String id);

	/**
	 * Set well known field EMIP_ELEMENT_ID
	 * 
	 * @param elementid String
	 * @return void
	 */
    public void setElementID(String elementid);

	/**
	 * Set well known field EMIP_REPORT_ID
	 * 
	 * @param parentid String
	 * @return void
	 */
    public void setReportID(String parentid);

	/**
	 * Set well known field EMIP_TARGET_NAME
	 * 
	 * @param name String
	 * @return void
	 */
    public void setName(String name);

	/**
	 * Set well known field EMIP_TARGET_TYPE
	 * 
	 * @param type String
	 * @return void
	 */
    public void setType(String type);

	/**
	 * Set well known field EMIP_TARGET_DISPLAY_NAME /////popup title
	 * 
	 * @param displayname String
	 * @return void
	 */
    public void setDisplayName(String displayname);

	/**
	 * 
	 *  Set well known field EMIP_TARGET_DISPLAYTYPE ///popup icon
	 * @deprecated As of 12.1.0.1.0.
	 * @param displaytype
	 * @return void
	 */
	@Deprecated
	@DeprecatedSince("12.1.0.1.0")
    public void setDisplayType(String displaytype);

	/**
	 * Set well known field EMIP_TIMEZONE_DEFAULT
	 * 
	 * @param tz String
	 * @return void
	 */
    public void setTZ(String tz);    
}
