/*
 * Backs a credential form for an SNMPv3 user: username, authentication and privacy passwords with
 * confirmations, the two protocol choices, and a localized label for each field. init loads the
 * labels. validate copies the posted form values into the fields, keeping stored passwords where
 * the form sent the mask. getAttributes checks the confirmations and turns the fields into named
 * credential attributes, while setAttributes does the reverse when a stored credential is loaded.
 * The binding getters give the request parameter names validate reads, and validate must run
 * before getAttributes for a submission to reach the attribute list.
 */
package oracle.sysman.db.okvhome.ui;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMDefaultCredTypeHandler;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class OKVSNMPV3CredsTypeHandler extends EMDefaultCredTypeHandler
{
    private static final Logger s_log = Logger.getLogger(OKVSNMPV3CredsTypeHandler.class);
    
    /**
     * Current form state: validate overwrites every value field, and setAttributes overwrites only
     * those whose attribute is present.
     */
    private String   m_username = "";
    private String   m_authPassword = "";
    /**
     * Confirmation copy compared against m_authPassword in getAttributes; setAttributes fills it
     * with the same value, so a loaded credential passes that check unchanged.
     */
    private String   m_authPassword2 = "";
    /**
     * These defaults match the single option each dropdown offers in getColumnValuesList, but
     * validate replaces them with the posted value, which is empty when the parameter is absent.
     */
    private String   m_authProtocol = "SHA";
    private String   m_privPassword = "";
    private String   m_privPassword2 = "";
    /**
     * Set only through setUserNameRequired; this class reads it only in isUserNameRequired.
     */
    private boolean  m_userNameRequired = false;
    private String m_privProtocol = "usmAES128PrivProtocol";
    /**
     * Display labels, filled by init from the resource bundle and empty until then.
     */
    private String   m_usernameLabel = "";
    private String   m_authPasswordLabel = "";
    private String   m_authPassword2Label = "";
    private String   m_authProtocolLabel = "";
    private String   m_privPasswordLabel = "";
    private String   m_privPassword2Label = "";
    private String   m_privProtocolLabel = "";

    @Override
   public void init(String instanceName, String targetType, String credType, HashMap configOptions)
   {
           // Base initialisation runs before any label is looked up.
           super.init(instanceName, targetType, credType, configOptions);

           /* Initialize the localized strings for the UI */
           m_usernameLabel = getLocalizedString("oracle.sysman.core.security.ui.CoreSecurityUiMsg","USERNAME",null,"Username");
           m_authPasswordLabel = getLocalizedString("oracle.sysman.core.security.ui.CoreSecurityUiMsg","AUTH_PASSWORD",null,"Auth Password");
           m_authPassword2Label = getLocalizedString("oracle.sysman.core.security.ui.CoreSecurityUiMsg","AUTH_PASSWORD2",null,"Confirm Auth Password");
           m_authProtocolLabel = getLocalizedString("oracle.sysman.core.security.ui.CoreSecurityUiMsg","AUTH_PROTOCOL",null,"Auth Protocol");
           m_privPasswordLabel = getLocalizedString("oracle.sysman.core.security.ui.CoreSecurityUiMsg","PRIV_PASSWORD",null,"Privacy Password");
           m_privPassword2Label = getLocalizedString("oracle.sysman.core.security.ui.CoreSecurityUiMsg","PRIV_PASSWORD2",null,"Confirm Privacy Password");
           m_privProtocolLabel = getLocalizedString("oracle.sysman.core.security.ui.CoreSecurityUiMsg","PRIV_PROTOCOL",null,"Privacy Protocol");
    }
 
    public void validate(PageSegmentContext psc)
    {

        // Reads the submitted form values from the request.
        HttpServletRequest request = psc.getHttpServletRequest();
        // Names come from the binding getters, so the page must render its inputs under the same
        // names; an absent parameter reads as null and becomes an empty string below.
        String un=request.getParameter(getUsernameBinding());
        String apwd=request.getParameter(getAuthPasswordBinding());
        String apwd2=request.getParameter(getAuthPassword2Binding());
        String aprotocol=request.getParameter(getAuthProtocolBinding());
        String privpwd=request.getParameter(getPrivPasswordBinding());
        String privpwd2=request.getParameter(getPrivPassword2Binding());
        String privprotocol = request.getParameter(getPrivProtocolBinding());
    
        // Turning nulls into empty strings lets the mask comparisons here and the length and
        // equality checks in getAttributes run without null checks.
        if(un==null) un="";
        if(apwd==null) apwd="";
        if(apwd2==null) apwd2="";
        if(aprotocol == null) aprotocol = "";
        if(privpwd==null) privpwd="";
        if(privpwd2==null) privpwd2="";
        if(privprotocol == null) privprotocol = "";

        // A masked value means the password was left unchanged.
        if (apwd.equals("******"))
            apwd = m_authPassword;

        // Each field is matched on its own: if only the confirmation is masked while the main
        // field was retyped, say "new" against a stored "old", the pair becomes "new" and "old"
        // and getAttributes rejects it.
        if (apwd2.equals("******"))
            apwd2 = m_authPassword2;

        if (privpwd.equals("******"))
            privpwd = m_privPassword;

        if (privpwd2.equals("******"))
            privpwd2 = m_privPassword2;

        // The protocols are overwritten too; an empty protocol here makes getAttributes leave that
        // attribute out.
        m_username = un;
        m_authPassword=apwd;
        m_authPassword2=apwd2;
        m_authProtocol=aprotocol;
        m_privPassword=privpwd;
        m_privPassword2=privpwd2;
        m_privProtocol=privprotocol;
    }
    
    /**
     * Builds the list from the fields last set by validate or setAttributes, and throws before
     * adding anything if either password pair differs.
     */
    public List<EMCredentialAttribute> getAttributes() throws EMCredentialException
    {
        // Build the credential attributes from the class members.
        Vector<EMCredentialAttribute> list = new Vector<EMCredentialAttribute>();

        // Plain string equality, so two empty passwords count as a match.
        if(!m_authPassword.equals(m_authPassword2))
            throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidCredTypeColumn,
                                            getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg","AUTH_PASSWORDS_NOT_MATCH",null,"Auth Passwords do not match"));
        if(!m_privPassword.equals(m_privPassword2))
            throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidCredTypeColumn, 
                                            getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg","PRIV_PASSWORDS_NOT_MATCH",null,"Privacy Passwords do not match"));

        // The user attribute is always added, even when the name is empty; each other attribute is
        // added only when its value is non-empty, so a blank privacy password yields a list
        // without privPwd.
        list.addElement(EMCredentialObjectFactory.createCredentialAttribute("authUser", 
                                                                            m_username.toCharArray()));
        if(m_authPassword.length() != 0)
            list.addElement(EMCredentialObjectFactory.createCredentialAttribute("authPwd",
                                                                                m_authPassword.toCharArray()));
        if(m_authProtocol.length() != 0)
            list.addElement(EMCredentialObjectFactory.createCredentialAttribute("authProtocol",
                                                                                m_authProtocol.toCharArray()));
        if(m_privPassword.length() != 0)
            list.addElement(EMCredentialObjectFactory.createCredentialAttribute("privPwd", 
                                                                                m_privPassword.toCharArray()));
        if(m_privProtocol.length() != 0)
            list.addElement(EMCredentialObjectFactory.createCredentialAttribute("privProtocol", 
                                                                                m_privProtocol.toCharArray()));
        return list;
    }

    /**
     * Inverse of getAttributes: unrecognized names are skipped, and fields whose attribute is
     * absent keep their current values.
     */
    public void setAttributes(List<EMCredentialAttribute> list)
    {
        // copy the given credential attributes into the class
        // members
        Iterator it = list.iterator();
        while(it.hasNext())
        {
            EMCredentialAttribute att = (EMCredentialAttribute)it.next();
            String n = att.getAttributeName();
            // Attribute values are character arrays, the same form getAttributes creates them in,
            // and are turned back into strings for the fields.
            String v =new String(att.getAttributeValue());
            if("authUser".equals(n))
            {
                m_username = new String(v);
            }
            else if("authPwd".equals(n))
            {
                m_authPassword = new String(v);
                m_authPassword2 = new String(v); // fill the confirmation password too
            }
            else if("authProtocol".equals(n))
            {
                m_authProtocol = new String(v);
            }
            else if("privPwd".equals(n))
            {
                m_privPassword = new String(v);
                m_privPassword2 = new String(v); // fill the confirmation password too
            }
            else if("privProtocol".equals(n))
            {
                m_privProtocol = new String(v);
            }
        }
    }

    /**
     * Each call builds a fresh list through getColumnValuesList, which for this column holds only
     * SHA.
     */
    public ArrayList getAuthProtocolList()
   {
   	ArrayList<SelectItem> authProtocolList = getColumnValuesList("authProtocol");
   	return authProtocolList;
   }
   
    /**
     * Each call builds a fresh list through getColumnValuesList, which for this column holds only
     * the AES128 entry.
     */
    public ArrayList getPrivProtocolList()
   {
   	ArrayList<SelectItem> privProtocolList = getColumnValuesList("privProtocol");
   	return privProtocolList;
   }

	public void setUsername(String m_username) {
		this.m_username = m_username;
	}

	public String getUsername() {
		return m_username;
	}

	/**
	 * Like the other binding getters, returns the request parameter name validate reads for this
	 * field: a fixed prefix followed by the handler's instance name.
	 */
	public String getUsernameBinding()
	{
	    return "username_" + getInstanceName();
	}

	public void setAuthPassword(String m_authPassword) {
		this.m_authPassword = m_authPassword;
	}

	public String getAuthPassword() {
		return m_authPassword;
	}

	public String getAuthPasswordBinding()
	{
	    return "authPassword"+getInstanceName();
	}

	public void setAuthPassword2(String m_authPassword2) {
		this.m_authPassword2 = m_authPassword2;
	}

	public String getAuthPassword2Binding()
	{
	    return "authPassword2"+getInstanceName();
	}
	
	public String getAuthPassword2() {
		return m_authPassword2;
	}

	public void setAuthProtocol(String m_authProtocol) {
		this.m_authProtocol = m_authProtocol;
	}

	public String getAuthProtocol() {
		return m_authProtocol;
	}

	public String getAuthProtocolBinding()
	{
	    return "authProtocol"+getInstanceName();
	}

	public void setPrivPassword(String m_privPassword) {
		this.m_privPassword = m_privPassword;
	}

	public String getPrivPassword() {
		return m_privPassword;
	}
	
	public String getPrivPasswordBinding()
	{
	    return "privPassword"+getInstanceName();
	}

	public void setPrivPassword2(String m_privPassword2) {
		this.m_privPassword2 = m_privPassword2;
	}
	
	public String getPrivPassword2() {
		return m_privPassword2;
	}
	
	public String getPrivPassword2Binding()
	{
	    return "privPassword2"+getInstanceName();
	}

	public void setPrivProtocol(String m_privProtocol) {
		this.m_privProtocol  = m_privProtocol;
	}

	public String getPrivProtocol() {
		return m_privProtocol;
	}
	
	public String getPrivProtocolBinding()
	{
	    return "privProtocol"+getInstanceName();
	}

	public void setUsernameLabel(String m_usernameLabel) {
		this.m_usernameLabel = m_usernameLabel;
	}

	public String getUsernameLabel() {
		return m_usernameLabel;
	}

	public void setAuthPasswordLabel(String m_authPasswordLabel) {
		this.m_authPasswordLabel = m_authPasswordLabel;
	}

	public String getAuthPasswordLabel() {
		return m_authPasswordLabel;
	}

	public void setAuthPassword2Label(String m_authPassword2Label) {
		this.m_authPassword2Label = m_authPassword2Label;
	}

	public String getAuthPassword2Label() {
		return m_authPassword2Label;
	}

	public void setAuthProtocolLabel(String m_authProtocolLabel) {
		this.m_authProtocolLabel = m_authProtocolLabel;
	}

	public String getAuthProtocolLabel() {
		return m_authProtocolLabel;
	}

	public void setPrivPasswordLabel(String m_privPasswordLabel) {
		this.m_privPasswordLabel = m_privPasswordLabel;
	}
	
	public String getPrivPasswordLabel() {
		return m_privPasswordLabel;
	}

	public void setPrivPassword2Label(String m_privPassword2Label) {
		this.m_privPassword2Label = m_privPassword2Label;
	}
	
	public String getPrivPassword2Label() {
		return m_privPassword2Label;
	}

	public void setPrivProtocolLabel(String m_privProtocolLabel) {
		this.m_privProtocolLabel = m_privProtocolLabel;
	}

	public String getPrivProtocolLabel() {
		return m_privProtocolLabel;
	}

    /**
   *
   *
   * @param userNameRequired true if  User name is a mandatory field.
   * By default it is false
   * 
   */
  public void setUserNameRequired(boolean userNameRequired)
  {
    this.m_userNameRequired = userNameRequired;
  }

	
	/**
   *
   *
   * @return true if  User name is a mandatory field.
   * 
   */
  public boolean isUserNameRequired()
  {
   return m_userNameRequired;
  }
  
  /**
   * Get all valid values for the specified column to be used in a dropdown box
   * Returns SHA for "authProtocol", AES128 for "privProtocol" and an empty
   * list for any other column.
   *
   * @param columnName Name of the column
   * @return ArrayList containing SelectItem objects
   * @see javax.faces.model.SelectItem
   */
  public ArrayList getColumnValuesList(String columnName)
  {
    s_log.info("****KESTREL****getColumnValuesList called with" + columnName);
    ArrayList<SelectItem> valuesList = new ArrayList<SelectItem>();  
    // Each SelectItem pairs the stored value with the shown label; for privacy the stored value is
    // the long protocol name that SnmpUtils maps to an OID, while SHA is both value and label.
    if ("authProtocol".equals(columnName)){
    	valuesList.add(new SelectItem("SHA", "SHA"));
    	s_log.info("****KESTREL****SHA Added");
    }
    else if ("privProtocol".equals(columnName)){
    	valuesList.add(new SelectItem("usmAES128PrivProtocol", "AES128"));
    	s_log.info("****KESTREL****AES128 Added");
    }
    return valuesList;
  }
  
	/** Returns the localized string for a given text id in the given resource bundle 
			 * using the locale from the execution context
			 * 
			 * @param bundleName Resource bundle name
			 * @param id - text id of the string
			 * @param args  Array containing actual values to be substituted
			 * <code>{<i>argumentIndex</i>}</code> (e.g. {0},{1} etc)
			 * @param defaultValue String value to use if the given text id is not found
			 * @return the localized string for the given text id substituted with the 
			 * given argument values
			 */
	  private static  String getLocalizedString(String bundleName,String id,Object args[],String defaultValue)
	  {    
	    // A null or empty bundle name skips the lookup entirely.
	    if(bundleName==null || bundleName.length()==0)
	    {
	      return defaultValue;
	    }
	    
	    try
	    {
	      // The locale comes from the current execution context, so labels are resolved in that
	      // context's language.
	      Locale locale = EMExecutionContext.getExecutionContext().getLocale();
	      ResourceBundle rb = ResourceBundle.getBundle(bundleName,locale);
	      return getLocalizedString(rb,id,args,defaultValue);
	    }
	    catch (MissingResourceException e)
	    {
	      // Reached both for a missing bundle and for a missing key thrown from the overload
	      // below, so either case returns the default.
	      return defaultValue;
	    }
	  }
	  /** Returns the localized string for a given text id in the given resource bundle 
			 * 
			 * @param bundle Resource bundle
			 * @param id - text id of the string
			 * @param args  Array containing actual values to be substituted
			 * <code>{<i>argumentIndex</i>}</code> (e.g. {0},{1} etc)
			 * @param defaultValue String value to use if the string is empty
			 * @return the localized string for the given text id substituted with the 
			 * given argument values
			 */
	  public static  String getLocalizedString(ResourceBundle bundle,
	                                              String id,Object args[],
	                                              String defaultValue)
	  {    
	    // ResourceBundle.getString throws MissingResourceException for an unknown key, so a direct
	    // caller of this public overload must handle it; only an empty text falls back to the
	    // default here.
	    String localizedLabel = bundle.getString(id);
	    String res = null;
	    if(localizedLabel==null || localizedLabel.length()==0)
	    {
        res = defaultValue;
	    }
	    else if(args!=null)
	    {
	      // Placeholders are filled by MessageFormat; for example "Found {0}" with args {3} gives
	      // "Found 3".
	      res = MessageFormat.format(localizedLabel,args);
	    }
	    else
	    {
	      res = localizedLabel;
	    }
	    return res;
	  }
}
