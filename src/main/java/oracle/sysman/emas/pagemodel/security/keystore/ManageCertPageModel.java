/*
 * Backs a keystore certificate management page. It checks that the user holds the Admin role on
 * the target, reads the stripe, keystore name, keystore password and protection mode from page
 * flow scope, and loads the keystore's trusted and user certificates into a table list tagged with
 * expiry colours. Action methods for key pair creation, CSR generation, import, export, delete and
 * password change each look up the ManageCertModel bean from view scope and call it with the
 * shared stripe, keystore and password fields. Create, import and delete then patch
 * certificateList in place instead of reloading it. Selecting a row through setSelectedObject
 * fills the alias and popup texts that later actions read.
 */
package oracle.sysman.emas.pagemodel.security.keystore;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sec.targetauth.emas.WLSCheckRoleUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.security.EMJpsASObject;
import oracle.sysman.emas.model.security.keystore.CertificateInfo;
import oracle.sysman.emas.model.security.keystore.KeystoreUtil;
import oracle.sysman.emas.model.security.keystore.ManageCertModel;
import oracle.sysman.emas.pagemodel.sslconfig.LabelValuePairComparator;
import oracle.sysman.emas.rsc.security.SecurityLogMsg;
import oracle.sysman.emas.rsc.security.keystore.SecurityKeystoreMsg;
import oracle.sysman.emas.rsc.vs.SSLCountryList;
import oracle.sysman.emas.sdk.model.LabelValuePair;

// Page Model for manage certificates
public class ManageCertPageModel extends EMJpsASObject
{
	/**
	 * Shared by all instances; log entries go to the security logger and resolve message keys such
	 * as EM-01051 against the SecurityLogMsg bundle.
	 */
	private static Logger s_log = Logger.getLogger("oracle.sysman.emas.security",
			"oracle.sysman.emas.rsc.security.SecurityLogMsg");

	//Page Model Bean name
	public static final String					BEAN_NAME						= "viewScope.emas_pagemodel_security_keystore_ManageCert";

	//Resource bundle name
	public static final String					RSC_BUNDLE_NAME				= "oracle.sysman.emas.rsc.security.keystore.SecurityKeystoreMsg";		

	//Titles
	private String stripeName;
	/**
	 * Stripe, keystore name and keystore password together identify the keystore on every model
	 * call; they are only filled from page flow scope in initializeData.
	 */
	private String keystoreName;
	/**
	 * True when the page flow "protection" value equals "password", ignoring case.
	 */
	private boolean pwdProtected;
	/**
	 * Passed to the model exactly as read from page flow scope; unlike the other password fields
	 * it is never run through KeystoreUtil.cipher here.
	 */
	private String keystorePwd;
	/**
	 * Filled by fillExpiryAliases and read by setBackgroundColor, so they must be refreshed before
	 * any certificate row is coloured.
	 */
	private List<String>    expiringAliases;
	private List<String>    expiredAliases;
	private String certDetailsPopupTitle;
	/**
	 * Backing list for the certificate table: trusted certificates first, then user certificates,
	 * later changed in place by add, update and remove.
	 */
	private List<CertificateInfo> certificateList;

	//Generate keypair properties
	private String					genKPAlias;
	private String          genKPCN;
	private String          genKPOU;
	private String          genKPOrg;
	private String          genKPCity;
	private String          genKPState;
	/**
	 * Holds the ciphered form produced by setGenKPKeyPwd, or "" when the input was blank.
	 */
	private String          genKPKeyPwd;
	private String          genKPCountry;
	/**
	 * Built once per instance from the SSLCountryList bundle; resetProperties does not rebuild it.
	 */
	private List<LabelValuePair> countries;
	private String          genKPKeySize;
	/**
	 * Built once per instance from the model; its first entry becomes the default key size.
	 */
	private List<LabelValuePair> supportedKeySize;
	private String          genKPDN;

	//Generate CSR properties
	private String					genCSRHelpText;
	private String					genCSRHelpTextSD;
	private String					genCSRExportedCrt;

	//Import certificate Properties
	private String					impCertType;
	/**
	 * Set by setImpCertType: true means the drop-down alias must be non-empty, as checked by
	 * validateAlias.
	 */
	private boolean                aliasDDreq;
	private String					impCertAlias;
	/**
	 * Alias picked from certificateAliases; importCertificate uses it for every type other than
	 * TrustedCertificate.
	 */
	private String					impCertAliasDD;
	/**
	 * Set by setImpCertType: true means the typed alias impCertAlias must be non-empty.
	 */
	private boolean                aliasITreq;
	private String					impCertPwd;
	/**
	 * pasteCertificateFlag is checked before fileCertificateFlag, so when both are true the pasted
	 * text wins.
	 */
	private boolean                pasteCertificateFlag;
	private String          certificateStringPasted;
	/**
	 * Text read from an uploaded stream by setCertificateString; null when the stream was null.
	 */
	private String          certificateStringFiled;
	private boolean                fileCertificateFlag;

	//certificate aliases
	private List<LabelValuePair> certificateAliases;

	//Export certificate Properties
	private String					exportCrtHelpText;
	private String					exportCrtHelpTextSD;
	private String					exportCrtString;
	private String					exportPopupTitle;

	//Delete certificate Properties  
	private String          delPopupText;
	private String          delPopupTextSD;
	private String          delPassword;

	//Change password Properties
	private String  changePwdText;
	private String  changePwdTextSD;
	private String	oldPassword;
	private String	newPassword;
	private String	confirmPassword;

	//Hidden Fields
	private CertificateInfo selectedObject;
	private String					sha1FingerPrintFormat;
	private String					md5FingerPrintFormat;
	private String					selectedAlias;
	private boolean                selectedCert;
	private boolean                rowSelected;
	private String					extLinkText;
	private boolean                showMoreExtension;

	/**
	 * Initialize data
	 */
	@Override
	public void initializeData()
	{
		// Parent initialization runs first so getTargetName and getTargetType used by the role
		// check are available.
		super.initializeData();
		boolean userInAdminRole=false;
		ResourceBundle rscBundle = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName());
		try
		{
			// check against WLS if the user has Admin role for the target.
			userInAdminRole = WLSCheckRoleUtil.checkTargetRole(this.getTargetName(), this.getTargetType(),
					"Admin");
		}
		catch (Exception e)
		{
			userInAdminRole=false;
		}

		// Non-admins get a localized ACCESS_PERMISSION_DENIED error and no keystore data is read.
		if(!userInAdminRole)
		{
			LocalizedMessage msg = new LocalizedMessage(rscBundle.getString("ACCESS_PERMISSION_DENIED"));
			throw new EMSystemException(MessageType.ERROR, msg, null);
		}


		try
		{
			// The keystore identifiers must be in place before loadData, because every model call
			// it makes passes them along.
			stripeName = (String) AdfUtil.pageFlowScope().get("stripeName");
			keystoreName = (String) AdfUtil.pageFlowScope().get("keystoreName");
			keystorePwd = (String) AdfUtil.pageFlowScope().get("keystorePwd");
			String protection = (String)AdfUtil.pageFlowScope().get("protection");
			// A missing "protection" value raises a NullPointerException here, which the catch
			// below logs and rethrows as EM-01051.
			pwdProtected = protection.equalsIgnoreCase("password");
			loadData();
		}
		catch (Exception e)
		{
			s_log.severe("EM-01051", e);
			ResourceBundle rb = loadResourceBundle(SecurityLogMsg.class.getName());
			// Whatever failed, including a role-independent data load error, reaches the user as
			// the localized EM-01051 text with the cause attached.
			throwsEMSystemException(rb.getString("EM-01051"), e);
		}    

		// The message is filled with this class's name.
		String msg = String.format(
				rscBundle.getString("INFO_OBJECT_INITIALIZED"),ManageCertPageModel.class.getName());

		s_log.info(msg);
	}

	private void loadData() throws Exception
	{
		// Reset runs first so alias lists and form fields match the keystore before rows are
		// built. fillExpiryAliases must precede getAllCertificates, since colouring each row reads
		// the expiry lists.
		resetProperties();
		//Get List of aliases expiring in 60 days window 
		fillExpiryAliases();
		//get list of certificates
		certificateList = getAllCertificates();  
	}

	/**
	 * Reset properties.
	 */
	private void resetProperties()
	{
		// Uses the client locale, so the popup title and link text follow the browser's language.
		ResourceBundle rscBundle = ResourceBundle.getBundle(
				SecurityKeystoreMsg.class.getName(), NLSUtil.getClientLocale());    
		//Generate keypair properties 
		this.genKPAlias     = "";
		this.genKPCN        = "";
		this.genKPOU        = "";
		this.genKPOrg       = "";
		this.genKPCity      = "";
		this.genKPState     = "";
		this.genKPKeyPwd    = ""; 
		this.genKPCountry   = "";
		this.genKPDN        = "";

		//Get list of supported countries
		fillCountryList();
		//get supported keysize
		fillKeySizeList();
		// Picks the first supported size as the default; for example sizes [1024, 2048] give
		// "1024", and an empty list gives "".
		if (this.supportedKeySize.size() > 0)
		{
			this.genKPKeySize = this.supportedKeySize.get(0).getValue();
		}
		else
		{
			this.genKPKeySize = "";
		}

		//Generate CSR properties
		//Requires selectedAlias to display helpText
		this.genCSRHelpText = "";
		this.genCSRHelpTextSD = "";    
		this.genCSRExportedCrt = "";

		//Import certificate Properties
		this.impCertType = "Certificate";
		this.impCertAlias = "";
		this.impCertPwd =""; 
		this.pasteCertificateFlag = true;
		this.certificateStringPasted = "";
		this.certificateStringFiled = ""; 
		this.fileCertificateFlag = false;

		// Drop-down aliases are reloaded from the keystore on every reset, so they include keys
		// created since the last load.
		fillCertificateAliases();
		this.impCertAliasDD = "";

		//Export certificate Properties
		//Requires selectedAlias to display helpText
		this.exportCrtHelpText = "";
		this.exportCrtHelpTextSD = "";
		this.exportCrtString= ""; 
		this.exportPopupTitle = rscBundle.getString("TRUSTED_CERTIFICATE");

		//Delete certificate properties
		//Requires selectedAlias to display helpText
		this.delPopupText = ""; 
		this.delPopupTextSD = "";
		this.delPassword="";

		//Change password Properties
		//Requires selectedAlias to display helpText
		this.changePwdText = "";
		this.changePwdTextSD = "";

		this.oldPassword=""; 
		this.newPassword=""; 
		this.confirmPassword=""; 

		//Hidden Fields
		this.selectedAlias="";
		this.selectedCert = false;    
		this.rowSelected = false;
		this.extLinkText = rscBundle.getString("MORE_LINK_TEXT");
		this.showMoreExtension = false;
	}

	/**
	 * Method to get the list of countries to be listed 
	 */
	private void fillCountryList()
	{
		// Only the first call builds the list; later resets reuse it, so locale changes after that
		// are not reflected.
		if(null == countries)
		{
			countries = new ArrayList<LabelValuePair>();
			// Get a bundle resource for all the countries 
			ResourceBundle bundle = ResourceBundle.getBundle(SSLCountryList.class.getName(), getLocale());
			// Each bundle key becomes the value (the code sent as C= in the DN) and its text
			// becomes the label shown in the drop-down.
			for (Enumeration keys = bundle.getKeys() ; keys.hasMoreElements() ;) 
			{
				String id = (String)keys.nextElement();
				String name = bundle.getString(id);
				LabelValuePair lvp = new LabelValuePair();
				lvp.setLabel(name);
				lvp.setValue(id);
				countries.add(lvp);
			}
			// Bundle keys come back in no fixed order, so the list is sorted with
			// LabelValuePairComparator before display.
			Collections.sort(countries, new LabelValuePairComparator());

		}
	}

	/**
	 * Method to get the list of keysize to be listed 
	 */
	private void fillKeySizeList()
	{
		// Once created the list is kept even if the model call below fails, so a failed lookup is
		// not retried within this page instance.
		if(null == supportedKeySize)
		{
			supportedKeySize = new ArrayList<LabelValuePair>();
			ManageCertModel  modelObject  = (ManageCertModel)EMObjectUtil.getEMObject("viewScope.emas_model_security_keystore_ManageCert", true);

			if(modelObject != null)
			{
				try
				{
					int[] keySize = modelObject.getSupportedKeySize();
					// Each size is used as both label and value, so 2048 becomes the pair ("2048",
					// "2048").
					for(int i = 0; i < keySize.length; i++)
					{
						LabelValuePair lvp = new LabelValuePair();
						lvp.setLabel(String.valueOf(keySize[i]));
						lvp.setValue(String.valueOf(keySize[i]));
						supportedKeySize.add(lvp);
					}
				}
				catch(Exception e)
				{
					s_log.severe("failed to get supported keysize in ManageCertPageModel.initializeData.", e);
				}

			}
		}
	}

	/*
	 * fill certificate aliases
	 */
	public void fillCertificateAliases()
	{
		// Rebuilt from scratch on every call; on failure the error is logged and the list stays
		// empty or partly filled rather than throwing.
		certificateAliases = new ArrayList<LabelValuePair>();
		ManageCertModel modelObject = (ManageCertModel)EMObjectUtil.getEMObject("viewScope.emas_model_security_keystore_ManageCert", true);
		if (modelObject != null)
		{
			try
			{
				// Only aliases of type Certificate are listed, since importCertificate uses this
				// drop-down only for non-trusted imports.
				String[] aliases = modelObject.getAliases(this.stripeName, this.keystoreName, this.keystorePwd, "Certificate");
				if(aliases != null)
				{
					for(String alias:aliases)
					{
						LabelValuePair lvp = new LabelValuePair();
						lvp.setLabel(alias);
						lvp.setValue(alias);
						certificateAliases.add(lvp);
					}
				}
			}
			catch(Exception e)
			{
				s_log.severe("Failed to get certificate aliases in ManageCertPageModel.initializeData.", e);
			}    
		}  

	}

	/**
	 * Builds an X.500 DN from the form fields, asks the model to create the key pair under
	 * genKPAlias, then appends the new entry to the table.
	 */
	public void createKeyPair() throws EMSystemException
	{
		//Get Model object
		ManageCertModel modelObject = (ManageCertModel)EMObjectUtil.getEMObject("viewScope.emas_model_security_keystore_ManageCert", true);

		Map<String, String> props = new HashMap<String, String>();
		// The key size travels in the props map under "keySize"; no other property is set.
		props.put("keySize", this.genKPKeySize);

		StringBuffer DNBuffer = new StringBuffer();
		DNBuffer.append("CN=");
		// CN is always written, even when empty. Each optional part below is included when its
		// untrimmed value is non-empty, in the order OU, O, L, ST, C. For CN "host", Org "Acme",
		// Country "US" the result is "CN=host, O=Acme, C=US".
		DNBuffer.append(escapeDNValue(this.genKPCN.trim()));
		if(this.genKPOU.length() > 0)
		{
			DNBuffer.append(", OU=");
			DNBuffer.append(escapeDNValue(this.genKPOU.trim()));
		}
		if(this.genKPOrg.length() > 0)
		{
			DNBuffer.append(", O=");
			DNBuffer.append(escapeDNValue(this.genKPOrg.trim()));
		}
		if(this.genKPCity.length() > 0)
		{
			DNBuffer.append(", L=");
			DNBuffer.append(escapeDNValue(this.genKPCity.trim()));
		}
		if(this.genKPState.length() > 0)
		{
			DNBuffer.append(", ST=");
			DNBuffer.append(escapeDNValue(this.genKPState.trim()));
		}
		if(this.genKPCountry.length() > 0)
		{
			DNBuffer.append(", C=");
			DNBuffer.append(escapeDNValue(this.genKPCountry.trim()));
		}
		String DN = DNBuffer.toString();

		// A missing model bean makes this call do nothing, with no error shown.
		if(modelObject != null)
		{
			try
			{
				// genKPKeyPwd is the ciphered value held by setGenKPKeyPwd.
				modelObject.createKeyPair(this.stripeName, this.keystoreName, this.keystorePwd, DN, props, this.genKPAlias, this.genKPKeyPwd);      
				//certificate added to list
				addNewCertToList(this.genKPAlias,"Certificate");
			}
			catch(Exception e)
			{ 
				// The model's message becomes the user-visible error text.
				throwsEMSystemException(e.getMessage(), e);
			}
		}
	}

	/*
	 * Escapes characters that are special in a DN attribute value.
	 */
	private static String escapeDNValue(String value)
	{
		// Prefixes a backslash to each character that has meaning inside a DN value. For example
		// "Acme, Inc" becomes "Acme\, Inc", and "#1" becomes "\#1", but "a#1" is unchanged because
		// '#' is escaped only at index 0.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			if (c == ',' || c == '+' || c == '"' || c == '\\' || c == '<' || c == '>' || c == ';' || (i == 0 && c == '#'))
			{
				sb.append('\\');
			}
			sb.append(c);
		}
		return sb.toString();
	}

	/*********************generateCSR()***********************/

	public void generateCSR() throws EMSystemException
	{
		//Get Model object
		ManageCertModel modelObject = (ManageCertModel)EMObjectUtil.getEMObject("viewScope.emas_model_security_keystore_ManageCert", true);

		if(modelObject != null)
		{
			try
			{
				// Needs a selected row: both the alias and the key password come from the
				// selection made in setSelectedObject. The CSR text is stored for the page to
				// show.
				this.genCSRExportedCrt = modelObject.generateCSR(this.stripeName, this.keystoreName, this.keystorePwd, this.selectedAlias, this.selectedObject.getPassword()); 

			}
			catch(Exception e)
			{ 
				throwsEMSystemException(e.getMessage(), e);
			}
		}
	}

	/*********************deleteCertificate()***********************/
	/**
	 * Method deleteCertificate
	*/ 
	public void deleteCertificate() throws EMSystemException
	{
		//Get Model object
		ManageCertModel modelObject = (ManageCertModel)EMObjectUtil.getEMObject("viewScope.emas_model_security_keystore_ManageCert", true);

		if(modelObject != null)
		{
			try
			{
				// delPassword holds the ciphered value set through setDelPassword.
				modelObject.deleteCertificate(this.stripeName, this.keystoreName, this.keystorePwd, this.selectedAlias, this.delPassword); 
				//delete certificate from the List
				removeCertFromList(this.selectedAlias);
			}
			catch(Exception e)
			{ 
				throwsEMSystemException(e.getMessage(), e);
			}        
		}
	}

	/*********************exportCertificate()***********************
	/**
	 * Method exportCertificate
	*/ 
	public void exportCertificate() throws EMSystemException
	{
		//Get Model object
		ManageCertModel modelObject = (ManageCertModel)EMObjectUtil.getEMObject("viewScope.emas_model_security_keystore_ManageCert", true);

		if(modelObject != null)
		{
			try
			{
				// The selected row's own type is passed along, so trusted and user certificates
				// are exported through the same call.
				this.exportCrtString = modelObject.exportCertificate(this.stripeName, this.keystoreName, this.keystorePwd, this.selectedAlias, this.selectedObject.getPassword(), this.selectedObject.getCertType());
			}
			catch(Exception e)
			{ 
				throwsEMSystemException(e.getMessage(), e);
			}
		}
	}

	/*********************importCertificate()***********************
	/**
	 * Method importCertificate
	*/
	public void importCertificate() throws EMSystemException
	{
		//Get Model object
		ManageCertModel modelObject = (ManageCertModel)EMObjectUtil.getEMObject("viewScope.emas_model_security_keystore_ManageCert", true);  
		if(modelObject != null)
		{
			String certString="";
			String impAlias="";

			// The certificate text comes from the paste box or the uploaded file, checked in that
			// order; if neither flag is set, an empty string is sent.
			if(this.pasteCertificateFlag)
			{
				certString = this.certificateStringPasted;
			}
			else if (this.fileCertificateFlag)
			{
				if(this.certificateStringFiled != null)
					certString = this.certificateStringFiled;
			}

			// Trusted certificates take the typed alias and become new rows. Other types take the
			// drop-down alias, so they are expected to land on an existing key entry whose row is
			// then refreshed.
			if(this.impCertType.equalsIgnoreCase("TrustedCertificate"))
			{
				impAlias = this.impCertAlias;
			}
			else
			{
				impAlias = this.impCertAliasDD;
			}  

			// This call is not inside a try block, so failures propagate as thrown by the model
			// rather than being rewrapped with throwsEMSystemException.
			modelObject.importCertificate(this.stripeName, this.keystoreName, this.keystorePwd, impAlias, this.impCertPwd, this.impCertType, certString);

			if(this.impCertType.equalsIgnoreCase("TrustedCertificate"))
			{
				addNewCertToList(impAlias, "TrustedCertificate");
			}
			else
			{
				updateCertInList(impAlias);
			}      
		}
	}
	/*********************changePassword()***********************/
	/**
	 * Method changePassword
	*/ 
	public void changePassword() throws EMSystemException
	{

		//Get Model object
		ManageCertModel modelObject = (ManageCertModel)EMObjectUtil.getEMObject("viewScope.emas_model_security_keystore_ManageCert", true);
		if(modelObject != null)
		{
			try
			{
				// The keystore password is passed alongside the ciphered old and new entry
				// passwords; the table is not refreshed, since the listed details do not include
				// the password.
				modelObject.changePassword(this.stripeName, this.keystoreName, this.keystorePwd, this.selectedAlias, this.oldPassword, this.newPassword);
			}
			catch(Exception e)
			{ 
				throwsEMSystemException(e.getMessage(), e);
			}
		}
	}
	/*********************All Getters and Setters***********************/
	/**
	 * Method setCertificateString
	*/  
	public void setCertificateString(InputStream certificateStringStream) throws Exception
	{
		if (certificateStringStream != null)
		{
			String line;
			StringBuffer sb = new StringBuffer();
			// Reads with the platform default charset and rebuilds the text line by line, ending
			// every line with '\n'. For example "A\r\nB" becomes "A\nB\n".
			BufferedReader in = new BufferedReader( new InputStreamReader(certificateStringStream) );
			while ((line = in.readLine()) != null)
			{
				sb.append(line);
				sb.append('\n');
			}

			this.certificateStringFiled = sb.toString();
		}
		else
			this.certificateStringFiled = null;
	}
	/*
	 *  expiry dates for the certificate aliases
	 */
	public void fillExpiryAliases() throws EMSystemException
	{
		// Fresh empty lists are assigned first so that, if the model bean is missing,
		// setBackgroundColor still finds non-null lists.
		expiringAliases = new ArrayList<String>();
		expiredAliases = new ArrayList<String>();

		ManageCertModel modelObject = (ManageCertModel)EMObjectUtil.getEMObject("viewScope.emas_model_security_keystore_ManageCert", true);
		if(modelObject != null)
		{
			// Only the stripe and keystore name are passed; the expiry queries take no keystore
			// password.
			expiringAliases = modelObject.listExpiringCertificates(this.stripeName, this.keystoreName,60);
			expiredAliases = modelObject.listExpiredCertificates(this.stripeName, this.keystoreName);
		}
	}
	/*
	 * update certificate in the list
	 */
	public void updateCertInList(String alias) throws EMSystemException
	{
		ManageCertModel modelObject = (ManageCertModel)EMObjectUtil.getEMObject("viewScope.emas_model_security_keystore_ManageCert", true);
		try
		{
			// Expiry lists are refreshed first so the updated row gets its current colour.
			fillExpiryAliases();
			// Always queries as type Certificate, because only imports into existing key entries
			// reach here.
			List<CertificateInfo> certificatesList = modelObject.getCertificates(this.stripeName, this.keystoreName, this.keystorePwd, alias, "Certificate");
			for (CertificateInfo certificate:certificatesList)
			{
				setBackgroundColor(certificate);     
				// Replaces the first row whose alias matches; a certificate with no matching row
				// is dropped, not added.
				for (int i = 0; i < this.certificateList.size(); i++)
				{
					if(this.certificateList.get(i).getAlias().equals(certificate.getAlias()))
					{
						this.certificateList.set(i, certificate);
						break;
					}
				}
			}
		}
		catch(Exception e)
		{     
			s_log.severe("Failed to update certificate in the list.", e);
			throwsEMSystemException(e.getMessage(), e);
		}
	}
	/*
	 * add certificate to the list
	 */
	public void addNewCertToList(String alias, String certType) throws EMSystemException
	{
		ManageCertModel modelObject = (ManageCertModel)EMObjectUtil.getEMObject("viewScope.emas_model_security_keystore_ManageCert", true);
		try
		{
			// Expiry lists are refreshed before colouring, as in updateCertInList.
			fillExpiryAliases();
			List<CertificateInfo> certificatesList = modelObject.getCertificates(this.stripeName, this.keystoreName, this.keystorePwd, alias, certType);
			for (CertificateInfo certificate:certificatesList)
			{
				setBackgroundColor(certificate);     
				// Rows are appended after existing ones without checking for an existing row with
				// the same alias.
				this.certificateList.add(certificate);
			}
		}
		catch(Exception e)
		{     
			s_log.severe("Failed to add new certificate to the list.", e);
			throwsEMSystemException(e.getMessage(), e);
		}
	}
	/*
	 * remove certificate from list
	 */
	public void removeCertFromList(String alias) throws EMSystemException
	{
		CertificateInfo certificate = null;
		// Finds the first row with the alias and removes only that one; an unknown alias leaves
		// the list unchanged.
		for(CertificateInfo cert:this.certificateList)
		{
			if(cert.getAlias().equals(alias))
			{
				certificate = cert;
				break;
			}
		}
		if(certificate != null)
			this.certificateList.remove(certificate);
	}


	/*
	 * Method  setBackgroundColor
	 */
	private void  setBackgroundColor(CertificateInfo certificate)
	{
		// Expiring is checked before expired, so an alias in both lists gets yellow. Rows in
		// neither get a single space as their style.
		if (this.expiringAliases.contains(certificate.getAlias()))
		{
			certificate.setBackgroundColor("background-color:yellow");
		}
		else if (this.expiredAliases.contains(certificate.getAlias()))
		{
			certificate.setBackgroundColor("background-color:red");	  
		} 
		else
		{
			certificate.setBackgroundColor(" ");
		}   
	}
	/*
	 *  Returns all trusted and user certificates in keystore
	 */
	public List<CertificateInfo> getAllCertificates() throws EMSystemException
	{
		// A new list is built and returned; certificateList is only replaced when the caller
		// assigns the result, as loadData does.
		List<CertificateInfo> certificates = new ArrayList<CertificateInfo>();  
		ManageCertModel modelObject = (ManageCertModel)EMObjectUtil.getEMObject("viewScope.emas_model_security_keystore_ManageCert", true);

		ResourceBundle.getBundle(
				SecurityKeystoreMsg.class.getName(), NLSUtil.getClientLocale());

		if(null != modelObject)
		{
			try
			{
				String[] trustedAliases = modelObject.getAliases(this.stripeName, this.keystoreName, this.keystorePwd, "TrustedCertificate");
				String[] certificateAliases = modelObject.getAliases(this.stripeName, this.keystoreName, this.keystorePwd, "Certificate");  
				if(trustedAliases != null)  
				{
					// Trusted entries are added first, then user certificates, which sets the row
					// order of the table.
					for(String trustedAlias:trustedAliases)
					{
						List<CertificateInfo> trustCertificates = modelObject.getCertificates(this.stripeName, this.keystoreName, this.keystorePwd, trustedAlias, "TrustedCertificate");
						for (CertificateInfo trustCertificate:trustCertificates)
						{
							setBackgroundColor(trustCertificate);
							certificates.add(trustCertificate);
						}
					}
				}
				if(certificateAliases != null)
				{
					for(String certificateAlias:certificateAliases)
					{
						List<CertificateInfo> certificatesList = modelObject.getCertificates(this.stripeName, this.keystoreName, this.keystorePwd, certificateAlias, "Certificate");
						for (CertificateInfo certificate:certificatesList)
						{
							setBackgroundColor(certificate);
							certificates.add(certificate);
						}
					}
				}      
			}
			catch(Exception e)
			{     
				s_log.severe("Failed to get certificates in ManageCertPageModel.getAllCertificates", e);
				// Any failure discards the rows collected so far and surfaces the model's message
				// as the error.
				throwsEMSystemException(e.getMessage(), e);
			}
		}
		return certificates;
	}


	/*
	 * validate alias
	 */
	public boolean validateAlias(String alias,boolean isDropDown)
	{
		// A check applies only when the matching flag from setImpCertType is set: the drop-down
		// alias when aliasDDreq is true, the typed alias when aliasITreq is true. In every other
		// case the alias is accepted. For example isDropDown false with aliasITreq false returns
		// true even for null.
		if(isDropDown&&this.aliasDDreq)
		{
			if(alias!=null)
			{
				if(alias.length() >0)
				{
					return true;         
				}         
				else
					return false;
			}
			else
				return false;	    
		}
		else if(!isDropDown && this.aliasITreq)
		{
			if(alias!=null)
			{
				if(alias.length() >0)
				{
					return true;         
				}         
				else
					return false;
			}
			else
				return false;	    
		} 
		else
			return true;
	}
	/*
	 * validate password
	 */
	public boolean validatePwd(String pwd)
	{
		// This lookup omits the extra true argument used elsewhere; when no model bean is found
		// every password is rejected.
		ManageCertModel  modelObject  = (ManageCertModel)EMObjectUtil.getEMObject("viewScope.emas_model_security_keystore_ManageCert");
		if(modelObject!=null)
		{
			// Null or empty input is rejected without asking the model.
			if(pwd!=null && pwd.length()>0)
			{
				return modelObject.validatePwd(pwd);	   
			}
			else
			{	 
				return false;
			} 
		}
		else
		{
			return false;
		}   
	}
	/*
	 * validate new password and confirm password
	 * returns 0 if password is null or empty
	 * returns 1 if password and confirm password do not match
	 * returns 2 if match is successful
	 */
	public int validateCnfPwd(String newPwd, String cnfPwd) throws EMSystemException
	{
		try
		{
			// Both values arrive ciphered, so they are deciphered before comparison; a null or
			// empty value becomes "". Any decipher failure is reported as ERROR_DECIPHER_PASSWORD.
			newPwd = ((newPwd != null && newPwd.length() > 0) ? KeystoreUtil.decipherPassword(newPwd) : new String());
			cnfPwd = ((cnfPwd != null && cnfPwd.length() > 0) ? KeystoreUtil.decipherPassword(cnfPwd) : new String());
		}
		catch (Exception e)
		{
			LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE_NAME, "ERROR_DECIPHER_PASSWORD");
			throw new EMSystemException(MessageType.ERROR, msg, msg);	
		}
		// Only the new password is checked for emptiness. For example new "abc" with confirm ""
		// gives 1, new "" gives 0 whatever the confirm value is, and "abc" with "abc" gives 2.
		if(newPwd!=null && newPwd.length() != 0)
		{ 
			if(!newPwd.equals(cnfPwd))
			{
				return 1;
			} 
		}
		else
		{
			return 0;
		} 
		return 2;	  
	}
	/* Set get for all fields
	 *
	 */


	public void setGenKPCountry(String genKPCountry)
	{
		this.genKPCountry = genKPCountry;
	}

	public String getGenKPCountry()
	{
		return genKPCountry;
	}

	public void setCountries(List<LabelValuePair> countries)
	{
		this.countries = countries;
	}

	public List<LabelValuePair> getCountries()
	{
		return countries;
	}

	public void setGenKPKeySize(String genKPKeySize)
	{
		this.genKPKeySize = genKPKeySize;
	}

	public String getGenKPKeySize()
	{
		return genKPKeySize;
	}

	public void setSupportedKeySize(List<LabelValuePair> supportedKeySize)
	{
		this.supportedKeySize = supportedKeySize;
	}

	public List<LabelValuePair> getSupportedKeySize()
	{
		return supportedKeySize;
	}

	public void setGenKPAlias(String genKPAlias)
	{
		this.genKPAlias = genKPAlias;
	}

	public String getGenKPAlias()
	{
		return genKPAlias;
	}

	public void setGenKPCN(String genKPCN)
	{
		this.genKPCN = genKPCN;
	}

	public String getGenKPCN()
	{
		return genKPCN;
	}

	public void setGenKPOU(String genKPOU)
	{
		this.genKPOU = genKPOU;
	}

	public String getGenKPOU()
	{
		return genKPOU;
	}

	public void setGenKPOrg(String genKPOrg)
	{
		this.genKPOrg = genKPOrg;
	}

	public String getGenKPOrg()
	{
		return genKPOrg;
	}

	public void setGenKPCity(String genKPCity)
	{
		this.genKPCity = genKPCity;
	}

	public String getGenKPCity()
	{
		return genKPCity;
	}

	public void setGenKPState(String genKPState)
	{
		this.genKPState = genKPState;
	}

	public String getGenKPState()
	{
		return genKPState;
	}

	public void setGenKPKeyPwd(String genKPKeyPwd)
	{
		// Blank input, including whitespace only, is stored as ""; anything else is stored
		// ciphered. A cipher failure raises ERROR_CIPHER_PASSWORD.
		if(genKPKeyPwd != null && !"".equals(genKPKeyPwd.trim()))
		{
			try
			{
				this.genKPKeyPwd = KeystoreUtil.cipher(genKPKeyPwd);
			}
			catch (Exception e)
			{
				LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE_NAME, "ERROR_CIPHER_PASSWORD");
				throw new EMSystemException(MessageType.ERROR, msg, msg);	
			}
		}
		else
		{
			this.genKPKeyPwd = "";
		}
	}

	public String getGenKPKeyPwd()
	{
		// Returns the ciphered value, not what the user typed.
		return this.genKPKeyPwd;
	}

	public void setGenCSRHelpText(String genCSRHelpText)
	{
		this.genCSRHelpText = genCSRHelpText;
	}

	public String getGenCSRHelpText()
	{
		return genCSRHelpText;
	}

	public void setGenCSRHelpTextSD(String genCSRHelpTextSD)
	{
		this.genCSRHelpTextSD = genCSRHelpTextSD;
	}

	public String getGenCSRHelpTextSD()
	{
		return genCSRHelpTextSD;
	}

	public void setGenCSRExportedCrt(String genCSRExportedCrt)
	{
		this.genCSRExportedCrt = genCSRExportedCrt;
	}

	public String getGenCSRExportedCrt()
	{
		return genCSRExportedCrt;
	}

	public void setImpCertType(String impCertType)
	{
		// Only "Certificate" and "TrustedCertificate" (ignoring case) switch the alias rules; any
		// other value leaves aliasDDreq and aliasITreq as they were.
		this.impCertType = impCertType; 
		if(this.impCertType.equalsIgnoreCase("Certificate"))
		{
			this.aliasDDreq = true;
			this.aliasITreq = false;	  
		}
		else if(this.impCertType.equalsIgnoreCase("TrustedCertificate"))
		{
			this.aliasITreq = true;
			this.aliasDDreq = false;
		}
	}

	public String getImpCertType()
	{
		return impCertType;
	}

	public void setAliasDDreq(boolean aliasDDreq)
	{
		this.aliasDDreq = aliasDDreq;
	}

	public boolean isAliasDDreq()
	{
		return aliasDDreq;
	}

	public void setImpCertAlias(String impCertAlias)
	{
		this.impCertAlias = impCertAlias;
	}

	public String getImpCertAlias()
	{
		return impCertAlias;
	}

	public void setAliasITreq(boolean aliasITreq)
	{
		this.aliasITreq = aliasITreq;
	}

	public boolean isAliasITreq()
	{
		return aliasITreq;
	}

	public void setImpCertPwd(String impCertPwd)
	{
		// Same cipher-or-empty rule as setGenKPKeyPwd; importCertificate passes the ciphered value
		// to the model.
		if(impCertPwd != null && !"".equals(impCertPwd.trim()))
		{
			try
			{
				this.impCertPwd = KeystoreUtil.cipher(impCertPwd);
			}
			catch (Exception e)
			{
				LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE_NAME, "ERROR_CIPHER_PASSWORD");
				throw new EMSystemException(MessageType.ERROR, msg, msg);	
			}
		}
		else
		{
			this.impCertPwd = "";
		}
	}

	public String getImpCertPwd()
	{
		return this.impCertPwd;
	}

	public void setPasteCertificateFlag(boolean pasteCertificateFlag)
	{
		this.pasteCertificateFlag = pasteCertificateFlag;
	}

	public boolean isPasteCertificateFlag()
	{
		return pasteCertificateFlag;
	}

	public void setCertificateStringPasted(String certificateStringPasted)
	{
		this.certificateStringPasted = certificateStringPasted;
	}

	public String getCertificateStringPasted()
	{
		return certificateStringPasted;
	}

	public void setFileCertificateFlag(boolean fileCertificateFlag)
	{
		this.fileCertificateFlag = fileCertificateFlag;
	}

	public boolean isFileCertificateFlag()
	{
		return fileCertificateFlag;
	}

	public void setExportCrtHelpText(String exportCrtHelpText)
	{
		this.exportCrtHelpText = exportCrtHelpText;
	}

	public String getExportCrtHelpText()
	{
		return exportCrtHelpText;
	}

	public void setExportCrtHelpTextSD(String exportCrtHelpTextSD)
	{
		this.exportCrtHelpTextSD = exportCrtHelpTextSD;
	}

	public String getExportCrtHelpTextSD()
	{
		return exportCrtHelpTextSD;
	}

	public void setExportCrtString(String exportCrtString)
	{
		this.exportCrtString = exportCrtString;
	}

	public String getExportCrtString()
	{
		return exportCrtString;
	}

	public void setDelPopupText(String delPopupText)
	{
		this.delPopupText = delPopupText;
	}

	public String getDelPopupText()
	{
		return delPopupText;
	}

	public void setDelPopupTextSD(String delPopupTextSD)
	{
		this.delPopupTextSD = delPopupTextSD;
	}

	public String getDelPopupTextSD()
	{
		return delPopupTextSD;
	}

	public void setDelPassword(String delPassword)
	{
		// Same cipher-or-empty rule; deleteCertificate passes the stored value to the model.
		if(delPassword != null && !"".equals(delPassword.trim()))
		{
			try
			{
				this.delPassword = KeystoreUtil.cipher(delPassword);
			}
			catch (Exception e)
			{
				LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE_NAME, "ERROR_CIPHER_PASSWORD");
				throw new EMSystemException(MessageType.ERROR, msg, msg);	
			}
		}
		else
		{
			this.delPassword = "";
		}
	}

	public String getDelPassword()
	{
		return this.delPassword;
	}

	public void setChangePwdText(String changePwdText)
	{
		this.changePwdText = changePwdText;
	}

	public String getChangePwdText()
	{
		return changePwdText;
	}

	public void setChangePwdTextSD(String changePwdTextSD)
	{
		this.changePwdTextSD = changePwdTextSD;
	}

	public String getChangePwdTextSD()
	{
		return changePwdTextSD;
	}

	public void setOldPassword(String oldPassword)
	{
		// Same cipher-or-empty rule as the other password setters.
		if(oldPassword != null && !"".equals(oldPassword.trim()))
		{
			try
			{
				this.oldPassword = KeystoreUtil.cipher(oldPassword);
			}
			catch (Exception e)
			{
				LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE_NAME, "ERROR_CIPHER_PASSWORD");
				throw new EMSystemException(MessageType.ERROR, msg, msg);	
			}
		}
		else
		{
			this.oldPassword = "";
		}
	}

	public String getOldPassword()
	{
		return this.oldPassword;
	}

	public void setNewPassword(String newPassword)
	{
		// Stored ciphered; validateCnfPwd deciphers its inputs before comparing.
		if(newPassword != null && !"".equals(newPassword.trim()))
		{
			try
			{
				this.newPassword = KeystoreUtil.cipher(newPassword);
			}
			catch (Exception e)
			{
				LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE_NAME, "ERROR_CIPHER_PASSWORD");
				throw new EMSystemException(MessageType.ERROR, msg, msg);	
			}
		}
		else
		{
			this.newPassword = "";
		}
	}

	public String getNewPassword()
	{
		return this.newPassword;
	}

	public void setConfirmPassword(String confirmPassword)
	{
		// Same cipher-or-empty rule; the ciphered value is what validateCnfPwd receives as cnfPwd.
		if(confirmPassword != null && !"".equals(confirmPassword.trim()))
		{
			try
			{
				this.confirmPassword = KeystoreUtil.cipher(confirmPassword);
			}
			catch (Exception e)
			{
				LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE_NAME, "ERROR_CIPHER_PASSWORD");
				throw new EMSystemException(MessageType.ERROR, msg, msg);	
			}
		}
		else
		{
			this.confirmPassword = "";
		}
	}

	public String getConfirmPassword()
	{
		return this.confirmPassword;
	}

	public void setStripeName(String stripeName)
	{
		this.stripeName = stripeName;
	}

	public String getStripeName()
	{
		return stripeName;
	}

	public void setKeystoreName(String keystoreName)
	{
		this.keystoreName = keystoreName;
	}

	public String getKeystoreName()
	{
		return keystoreName;
	}

	public void setPwdProtected(boolean pwdProtected)
	{
		this.pwdProtected = pwdProtected;
	}

	public boolean isPwdProtected()
	{
		return pwdProtected;
	}

	public void setKeystorePwd(String keystorePwd)
	{
		this.keystorePwd = keystorePwd;
	}

	public String getKeystorePwd()
	{
		return this.keystorePwd;
	}

	public void setCertificateList(List<CertificateInfo> certificateList)
	{
		this.certificateList = certificateList;
	}

	public List<CertificateInfo> getCertificateList()
	{
		return certificateList;
	}

	public void setCertDetailsPopupTitle(String certDetailsPopupTitle)
	{
		this.certDetailsPopupTitle = certDetailsPopupTitle;
	}

	public String getCertDetailsPopupTitle()
	{
		return certDetailsPopupTitle;
	}

	public void setSelectedObject(CertificateInfo selectedObject)
	{
		// A null selection is stored, but the alias, texts and flags below keep their values from
		// the previous selection.
		this.selectedObject = selectedObject;
		ResourceBundle rscBundle = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(), NLSUtil.getClientLocale());
		if (this.selectedObject != null)
		{
			this.selectedAlias = this.selectedObject.getAlias();

			//for generate CSR
			this.genCSRHelpText = String.format( rscBundle.getString("GEN_CSR_HELPTEXT"), this.selectedAlias );
			this.genCSRHelpTextSD = String.format( rscBundle.getString("GEN_CSR_HELPTEXT_SD"), this.selectedAlias );

			//for export certificate
			this.exportCrtHelpText = String.format( rscBundle.getString("EXPORT_CERT_HELPTEXT"), this.selectedAlias );
			this.exportCrtHelpTextSD = String.format( rscBundle.getString("EXPORT_CERT_HELPTEXT_SD"), this.selectedAlias );

			//for change certificate password
			this.changePwdText = String.format( rscBundle.getString("CHANGE_CERTIFICATE_PASSWORD_TEXT"), this.selectedAlias );
			this.changePwdTextSD = String.format( rscBundle.getString("CHANGE_CERTIFICATE_PASSWORD_TEXT_SD"), this.selectedAlias );

			// Type "Certificate" (any case) marks a user key entry and picks the key deletion
			// texts; every other type is treated as a trusted certificate.
			if(this.selectedObject.getCertType().equalsIgnoreCase("Certificate"))
			{
				this.selectedCert = true;
				this.exportPopupTitle = rscBundle.getString("USER_CERTIFICATE");

				//for delete certificate
				this.delPopupText = String.format( rscBundle.getString("DELETE_KEY_TEXT"), this.selectedAlias );
				this.delPopupTextSD = String.format( rscBundle.getString("DELETE_KEY_TEXT_SD"), this.selectedAlias );
			}
			else
			{
				this.selectedCert = false;
				this.exportPopupTitle = rscBundle.getString("TRUSTED_CERTIFICATE");

				//for delete certificate
				this.delPopupText = String.format( rscBundle.getString("DELETE_TRUST_CERT_TEXT"), this.selectedAlias );
				this.delPopupTextSD = String.format( rscBundle.getString("DELETE_TRUST_CERT_TEXT_SD"), this.selectedAlias );
			}
			this.rowSelected = true;
		}
	}

	public CertificateInfo getSelectedObject()
	{
		return this.selectedObject;
	}

	public void setSelectedAlias(String selectedAlias)
	{
		this.selectedAlias = selectedAlias;
	}

	public String getSelectedAlias()
	{
		return this.selectedAlias;
	}

	public void setRowSelected(boolean rowSelected)
	{
		this.rowSelected = rowSelected;
	}

	public boolean isRowSelected()
	{
		return this.rowSelected;
	}

	public void setSelectedCert(boolean selectedCert)
	{
		this.selectedCert = selectedCert;
	}

	public boolean isSelectedCert()
	{
		return selectedCert;
	}

	public void setCertificateAliases(List<LabelValuePair> certificateAliases)
	{
		this.certificateAliases = certificateAliases;
	}

	public List<LabelValuePair> getCertificateAliases()
	{
		return certificateAliases;
	}

	public void setImpCertAliasDD(String impCertAliasDD)
	{
		this.impCertAliasDD = impCertAliasDD;
	}

	public String getImpCertAliasDD()
	{
		return impCertAliasDD;
	}

	public void setCertificateStringFiled(String certificateStringFiled)
	{
		this.certificateStringFiled = certificateStringFiled;
	}

	public String getCertificateStringFiled()
	{
		return this.certificateStringFiled;
	}

	public void setExportPopupTitle(String exportPopupTitle)
	{
		this.exportPopupTitle = exportPopupTitle;
	}

	public String getExportPopupTitle()
	{
		return this.exportPopupTitle;
	}

	public void setExpiringAliases(List<String> expiringAliases)
	{
		this.expiringAliases = expiringAliases;
	}

	public List<String> getExpiringAliases()
	{
		return expiringAliases;
	}

	public void setExpiredAliases(List<String> expiredAliases)
	{
		this.expiredAliases = expiredAliases;
	}

	public List<String> getExpiredAliases()
	{
		return expiredAliases;
	}
	public void setGenKPDN(String genKPDN)
	{
		this.genKPDN = genKPDN;
	}

	public String getGenKPDN()
	{
		// Rebuilt on every read from the current form fields, so any value given to setGenKPDN is
		// overwritten here. Values are shown unescaped, and CN is included only when non-empty.
		// For example OU "Dev" alone gives ", OU=Dev".
		StringBuffer dn = new StringBuffer();

		if(this.genKPCN.length() > 0)
		{
			dn = dn.append("CN=");
			dn = dn.append(this.genKPCN);
		}
		if(this.genKPOU.length() > 0)
		{
			dn.append(", OU=");
			dn.append(this.genKPOU);
		}
		if(this.genKPOrg.length() > 0)
		{
			dn.append(", O=");
			dn.append(this.genKPOrg);
		}
		if(this.genKPCity.length() > 0)
		{
			dn.append(", L=");
			dn.append(this.genKPCity);
		}
		if(this.genKPState.length() > 0)
		{
			dn.append(", ST=");
			dn.append(this.genKPState);
		}
		if(this.genKPCountry.length() > 0)
		{
			dn.append(", C=");
			dn.append(this.genKPCountry);
		}
		this.genKPDN = dn.toString();
		return this.genKPDN;

	}
	public void setSha1FingerPrintFormat(String sha1FingerPrintFormat)
	{
		this.sha1FingerPrintFormat = sha1FingerPrintFormat;	  
	}
	public String getSha1FingerPrintFormat()
	{
		return this.sha1FingerPrintFormat;	  
	}
	public void setMd5FingerPrintFormat(String md5FingerPrintFormat)
	{
		this.md5FingerPrintFormat = md5FingerPrintFormat;	  
	}
	public String getMd5FingerPrintFormat()
	{
		return this.md5FingerPrintFormat;	  
	}
	public void setExtLinkText(String extLinkText)
	{
		this.extLinkText = extLinkText;	  
	}
	public String getExtLinkText()
	{
		return this.extLinkText;	  
	}


	public void setShowMoreExtension(boolean showMoreExtension)
	{
		this.showMoreExtension = showMoreExtension;
	}

	public boolean isShowMoreExtension()
	{
		return this.showMoreExtension;
	}
}
