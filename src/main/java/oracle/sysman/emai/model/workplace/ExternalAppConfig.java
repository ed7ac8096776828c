/*
 * Carries one external application registration: its URL, display name, the user and password
 * field names, extra fields, and two optional credential sets, public and shared. Each credential
 * set has an enabled flag, a username, a password kept as a char array, a password-changed flag
 * and a list of key-value pairs. Passwords go in as String, are stored as char arrays and come
 * back as a new String on each get. The changed flags are set only through their own setters;
 * setting a password does not touch them.
 */
package oracle.sysman.emai.model.workplace;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({ "nls" })
public class ExternalAppConfig extends ConfigDTOBase
{
	private String authMethod = "POST";
	// Starts as an empty list, while both credential lists below start null, so callers must
	// handle null there.
	private List<ExtAppAdditionalField> extAppFields = new ArrayList<ExtAppAdditionalField>();
	private String displayName;
	private String passwordFieldName;
	private String url;
	private String userFieldName;
	private boolean publicCredentialEnabled = false;
	private String publicCredUsername = "";
	// Both passwords start as empty arrays, so getPublicCredPassword and getSharedCredPassword
	// return an empty string rather than null.
	private char[] publicCredPassword = "".toCharArray();
	private boolean publicCredPwdChanged = false;
	private List<KeyValueHolder> publicCredentails = null;	
	private boolean sharedCredentialEnabled = false;
	private String sharedCredUsername = "";
	private char[] sharedCredPassword = "".toCharArray();
	private boolean sharedCredPwdChanged = false;
	private List<KeyValueHolder> sharedCredentails = null;	
	
	/**
	 * Constructor
	 */
	public ExternalAppConfig()
	{
		super();
	}

	/**
	 * Returns Authentication Method value for External Application.
	 *
	 * @return
	 */

	public String getAuthMethod()
	{
		return authMethod;
	}

	/**
	 * Sets Authentication Method value for External Application.
	 *
	 *
	 *
	 */
	public void setAuthMethod(String authMethod)
	{
		this.authMethod = authMethod;
	}

	/**
	 * Returns the security property
	 */
	 public List<ExtAppAdditionalField> getSecurityProperty()
	 {
	 // Returns the same list object as getExtAppFields, not a copy.
	 return getExtAppFields();
	 }

	public List<ExtAppAdditionalField> getExtAppFields()
	{
		return extAppFields;
	}

	/**
	 * Sets Extended Application Columns value for External Application.
	 *
	 *
	 *
	 */
	 public void setExtAppFields(List<ExtAppAdditionalField> argExtAppFields)
	 {
	 // Stores the given reference as-is; passing null replaces the initial empty list with null.
	 extAppFields = argExtAppFields;
	 }

	/**
	 * Gets Display Name for External Application.
	 *
	 *
	 *
	 */

	public String getDisplayName()
	{
		return displayName;
	}

	/**
	 * Sets Display Name for External Application.
	 *
	 *
	 *
	 */
	public void setDisplayName(String name)
	{
		this.displayName = name;
	}

	/**
	 * Returns Password field Name for External Application
	 *
	 * @return
	 */
	public String getPasswordFieldName()
	{
		return passwordFieldName;
	}

	/**
	 * Sets Password field Name for External Application
	 *
	 *
	 */
	public void setPasswordFieldName(String passwordFieldName)
	{
		this.passwordFieldName = passwordFieldName;
	}

	/**
	 * Returns the URL
	 *
	 * @return
	 */
	public String getUrl()
	{
		return url;
	}

	/**
	 * Sets the URL
	 *
	 *
	 */
	public void setUrl(String urlConnectionName)
	{
		this.url = urlConnectionName;
	}
	
	/**
	 * Returns the userName field
	 * 
	 * @return
	 */
	public String getUserFieldName()
	{
		return userFieldName;
	}

	/**
	 * Sets the userName field
	 * 
	 * 
	 */
	public void setUserFieldName(String userFieldName)
	{
		this.userFieldName = userFieldName;
	}

	
	public void setPublicCredUsername(String param)
	{
		// Unlike the password setters, null is kept here, so the username can become null after
		// starting empty.
		this.publicCredUsername = param;
		
	}

	
	public String getPublicCredUsername()
	{
		return this.publicCredUsername;
	}

	
	public void setPublicCredPassword(String param)
	{
		// Null is stored as an empty array, so the getter never returns null.
		if(param == null)
			this.publicCredPassword = "".toCharArray();
		else
			this.publicCredPassword = param.toCharArray();
	}

	
	public String getPublicCredPassword()
	{
		// Each call builds a new String from the stored characters; for a stored {'a','b'} it
		// returns "ab".
		return new String(this.publicCredPassword);
	}

	
	public void setSharedCredUsername(String param)
	{
		this.sharedCredUsername = param;
	}

	
	public String getSharedCredUsername()
	{
		return this.sharedCredUsername;
	}

	
	public void setSharedCredPassword(String param)
	{
		// Same null handling as the public password: null becomes an empty array.
		if(param == null)
			this.sharedCredPassword = "".toCharArray();
		else
			this.sharedCredPassword = param.toCharArray();
	}

	
	public String getSharedCredPassword()
	{
		return new String(this.sharedCredPassword);
	}
	
	// Stores the list reference without copying; it stays null until this is called.
	public void setPublicCredentails(List<KeyValueHolder> newpublicCredentails)
	{
		this.publicCredentails = newpublicCredentails;

	}

	/**
	 * Gets the list KeyValuePair Objects displayed in the public credential table
	 * 
	 * @return
	 */
	public List<KeyValueHolder> getPublicCredentails()
	{
		return publicCredentails;
	}
	
	
	public void setSharedCredentails(List<KeyValueHolder> newsharedCredentails)
	{
		this.sharedCredentails = newsharedCredentails;

	}

	/**
	 * Gets the list KeyValuePair Objects displayed in the shared credential table
	 * 
	 * @return
	 */
	public List<KeyValueHolder> getSharedCredentails()
	{
		return sharedCredentails;
	}
	
	// The enabled flags are independent of whether a username, password or credential list is set.
	public void setPublicCredentialEnabled(boolean newpublicCredentialEnabled)
	{
		this.publicCredentialEnabled = newpublicCredentialEnabled;
	}
	
	public boolean isPublicCredentialEnabled()
	{
		return publicCredentialEnabled;
	}
	
	public void setSharedCredentialEnabled(boolean newsharedCredentialEnabled)
	{
		this.sharedCredentialEnabled = newsharedCredentialEnabled;
	}
	
	public boolean isSharedCredentialEnabled()
	{
		return sharedCredentialEnabled;
	}
	

	// The output leaves out both passwords, the password field name and the changed flags; lists
	// that were never set print as null.
	public String toString()
	{
		StringBuilder contents = new StringBuilder(300);

		contents.append("Name: ").append(this.displayName);
		contents.append(" , AuthMethod: ").append(this.authMethod);
		contents.append(" , Url: ").append(this.url);
		contents.append(" , userFieldName: ").append(this.userFieldName);
		contents.append(" , PublicCredentialEnabled: ").append(this.publicCredentialEnabled);
		contents.append(" , PublicCredUsername: ").append(this.publicCredUsername);
		contents.append(" , PublicCredentials: ").append(this.publicCredentails);
		contents.append(" , SharedCredentialEnabled: ").append(this.sharedCredentialEnabled);
		contents.append(" , SharedCredUsername: ").append(this.sharedCredUsername);
		contents.append(" , SharedCredentials: ").append(this.sharedCredentails);
		// Each field appears through ExtAppAdditionalField.toString, inside the list's own text
		// form.
		contents.append(" , ExtAppFields: ").append(this.extAppFields);

		return contents.toString();
	}

	// Separate from the password value itself; setPublicCredPassword does not change this flag.
	public void setPublicCredPwdChanged(boolean publicCredPwdChanged)
	{
		this.publicCredPwdChanged = publicCredPwdChanged;
	}

	public boolean isPublicCredPwdChanged()
	{
		return publicCredPwdChanged;
	}

	public void setSharedCredPwdChanged(boolean sharedCredPwdChanged)
	{
		this.sharedCredPwdChanged = sharedCredPwdChanged;
	}

	public boolean isSharedCredPwdChanged()
	{
		return sharedCredPwdChanged;
	}


}
