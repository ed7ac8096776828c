package oracle.sysman.emas.pagemodel.security.keystore;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sec.targetauth.emas.WLSCheckRoleUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.security.EMJpsASObject;
import oracle.sysman.emas.model.security.keystore.KeystoreHomeModel;
import oracle.sysman.emas.model.security.keystore.KeystoreInfo;
import oracle.sysman.emas.model.security.keystore.KeystoreUtil;
import oracle.sysman.emas.rsc.security.SecurityLogMsg;
import oracle.sysman.emas.rsc.security.keystore.SecurityKeystoreMsg;
import oracle.sysman.emas.sdk.model.LabelValuePair;

/**
 * The <code>KeystoreHomePageModel</code> class is the Page Model layer Backing Object class for the 'Security -
 * Keystore Home' pages. Things that it does include:
 *
 * <pre>
 * 1. Provide "get", "set" and "load" access to the model and other backing object information.
 * 2. Provides a route for events requiring server-side processing.
 * </pre>
 */

public class KeystoreHomePageModel extends EMJpsASObject
{

	/** The logger. */
	private static Logger s_log = Logger.getLogger("oracle.sysman.emas.security", "oracle.sysman.emas.rsc.security.SecurityLogMsg");

	/**
	 * The bean name of the <code>KeystoreHomePageModel</code>.
	 */
	public final static String BEAN_NAME = "viewScope.emas_pagemodel_security_keystore_KeystoreHome";

	/**
	 * The name of the resource bundle utilized by this class.
	 */
	public final static String RSC_BUNDLE_NAME = "oracle.sysman.emas.rsc.security.keystore.SecurityKeystoreMsg";

	/**
	 * The name of the new stripe to add.
	 */
	private String newStripeName;

	/**
	 * The password of the keystore to delete.
	 */
	private String deleteKSPassword;

	private String oldPassword;

	/** The new password for reset password. */
	private String newPassword;

	/** The confirm new password for reset password. */
	private String confirmPassword;

	/**
	 * The password of the keystore to manage.
	 */
	private String manageKSPassword;

	/**
	 * The <code>List</code> of keystores to display in the table at the Keystore page.
	 */
	private List<KeystoreInfo> keystoreList;

	/**
	 * The <code>List</code> of stripes to display in add popup.
	 */
	private List<String> stripeList;

	/**
	 * The object user selected from table to execute.
	 */
	private KeystoreInfo selectedObject;

	private String selectedStripeName;
	private String selectedKeystoreName;
	private String selectedProtection;
	private boolean stripeSelected;
	private boolean emptyStripe;
	private boolean passwordSelected;
	private boolean rowSelected;
	private List<LabelValuePair> protectionTypeList;
	private String addStripeName;
	private String addKeystoreName;
	private String addProtection;
	private String addKSPassword;
	private String addCnfPassword;
	private boolean grantPermission;
	private boolean grantSuccess;
	private String addCodeURL;
	private boolean isPwdReq;

	private String deletePopupTitle;
	private String deletePopupMessage;

	private boolean noStripe;

	/**
	 * The stripe whose keystores are listed; "*" for all stripes.
	 */
	private String stripe;

	/**
	 * Initializes the <code>EMAS - Keystore Home</code> page model.
	 */
	@Override
	public void initializeData()
	{
		super.initializeData();

		boolean userInAdminRole = false;

		ResourceBundle rscBundle = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName());

		try
		{
			// Any failure of the role check counts as not being in the Admin role, so the page is
			// refused rather than opened.
			userInAdminRole = WLSCheckRoleUtil.checkTargetRole(getTargetName(), getTargetType(), "Admin");
		}
		catch (Exception e)
		{
			userInAdminRole = false;
		}

		// The role check runs before loadData so no keystore data is read for a user without the
		// Admin role.
		if (!userInAdminRole)
		{
			LocalizedMessage msg =
							new LocalizedMessage(rscBundle.getString("ACCESS_PERMISSION_DENIED"));
			throw new EMSystemException(MessageType.ERROR, msg, null);
		}

		try
		{
			// Any failure while loading is logged and rethrown as an EMSystemException with the
			// EM-01051 message.
			loadData();
		}
		catch (Exception e)
		{
			s_log.severe("EM-01051", e);

			ResourceBundle rb = loadResourceBundle(SecurityLogMsg.class.getName());
			throwsEMSystemException(rb.getString("EM-01051"), e);
		}

		String msg = String.format(rscBundle.getString("INFO_OBJECT_INITIALIZED"), KeystoreHomePageModel.class.getName());
		s_log.info(msg, new Object[] {});
	}

	/**
	 * This method returns a <code>List</code> of <code>LabelValuePair</code> from the keystore protection types.
	 *
	 * @return a <code>List</code> of <code>LabelValuePair</code> for the "policy" and "password" protection types.
	 */
	private List<LabelValuePair> fetchProtectionTypeList()
	{
		// The label and value are the same string; selectedProtection and addProtection are
		// compared against these values.
		List<LabelValuePair> list = new ArrayList<LabelValuePair>();

		LabelValuePair lvPolicy = new LabelValuePair();
		lvPolicy.setLabel("policy");
		lvPolicy.setValue("policy");
		list.add(lvPolicy);

		LabelValuePair lvPwd = new LabelValuePair();
		lvPwd.setLabel("password");
		lvPwd.setValue("password");
		list.add(lvPwd);

		return list;
	}

	/**
	 * The method loads the data necessary for the page specified by the current <code>KeystoreHomePageModel</code> instance. In particular, it
	 * loads:
	 *
	 * <pre>
	 * 1. The data from the EM SDK model object.
	 * </pre>
	 *
	 * @throws Exception
	 *             if it fails to load data.
	 */
	private void loadData() throws Exception
	{
		// init page model object
		resetProperties();

		// "*" asks the model for the keystores of all stripes; it is only set when no stripe was
		// chosen yet, so a reload keeps the current one.
		if (stripe == null)
		{
			stripe = "*";
		}

		KeystoreHomeModel modelObject = (KeystoreHomeModel) EMObjectUtil.getEMObject("viewScope.emas_model_security_keystore_KeystoreHome");
		// With no model object the lists keep their previous values and no error is raised.
		if (modelObject != null)
		{
			keystoreList = modelObject.findKeystoreList(stripe);
			stripeList = modelObject.findStripes();

			// The first stripe becomes the default both for the selected stripe and for the add
			// form; with no stripes both fall back to "" instead of null.
			if ((stripeList != null) && (stripeList.size() > 0))
			{
				selectedStripeName = stripeList.get(0);// set default stripe name
				addStripeName = stripeList.get(0);
			}
			else
			{
				selectedStripeName = "";
				addStripeName = "";
			}
		}
	}

	/**
	 * This method reset all the properties in KeystoreHomePageModel BO.
	 */
	private void resetProperties()
	{
		newStripeName = "";
		deleteKSPassword = "";
		manageKSPassword = "";
		noStripe = false;

		stripeSelected = false;
		// True until a row is selected, so nothing counts as holding keystores before a selection.
		emptyStripe = true;
		passwordSelected = false;
		rowSelected = false;
		protectionTypeList = fetchProtectionTypeList();
		addKeystoreName = "";
		addKSPassword = "";
		addCnfPassword = "";
		// New keystores are granted to the code URL by default and the protection defaults to
		// "policy", which needs no password, matching isPwdReq false.
		grantPermission = true;
		grantSuccess = true;
		addCodeURL = "";
		// This value must agree with isPwdReq; setAddProtection keeps the two in step.
		addProtection = "policy";
		isPwdReq = false;
		oldPassword = "";
		newPassword = "";
		confirmPassword = "";

		// set delete popup info
		ResourceBundle rscBundle = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(), NLSUtil.getClientLocale());
		// The popup defaults to the keystore text until a stripe row is selected.
		deletePopupTitle = rscBundle.getString("KEYSTORE_DELETE_KS_TITLE");
		deletePopupMessage = rscBundle.getString("KEYSTORE_DELETE_POPUP_TEXT");
	}

	/**
	 * This method handles creating a new stripe.
	 *
	 * @throws EMSystemException
	 *             the EM system exception.
	 */
	public void createStripe() throws EMSystemException
	{
		KeystoreHomeModel modelObject = (KeystoreHomeModel) EMObjectUtil.getEMObject("viewScope.emas_model_security_keystore_KeystoreHome");
		if (modelObject != null)
		{
			try
			{
				// The keystore list is reloaded for the current stripe filter, so a new empty
				// stripe may only show when the filter is "*".
				modelObject.createStripe(newStripeName);

				keystoreList = modelObject.findKeystoreList(stripe);
				stripeList = modelObject.findStripes();

				if ((stripeList != null) && (stripeList.size() > 0))
				{
					selectedStripeName = stripeList.get(0);// set default stripe name
					addStripeName = stripeList.get(0);
				}
				else
				{
					selectedStripeName = "";
					addStripeName = "";
				}
			}
			catch (Exception e)
			{
				// Any model failure is rethrown with the model's own message.
				throwsEMSystemException(e.getMessage(), e);
			}
		}
	}

	/**
	 * This method handles creating a new keystore with given parameters.
	 *
	 * @throws EMSystemException
	 *             if any error occurred.
	 */
	public void createKeystore() throws EMSystemException
	{
		KeystoreHomeModel modelObject = (KeystoreHomeModel) EMObjectUtil.getEMObject("viewScope.emas_model_security_keystore_KeystoreHome");
		if (modelObject != null)
		{
			try
			{
				// Cleared on every call so a failed grant from an earlier attempt is not reported
				// again.
				grantSuccess = true;

				// Passwords reach the model in the ciphered form stored by setAddKSPassword; an
				// empty value is passed as "".
				modelObject.createKeystore(addStripeName, addKeystoreName, addProtection, addKSPassword);

				// grant permission to the code URL
				if (grantPermission)
				{
					try
					{
						modelObject.grantPermission(addStripeName, addKeystoreName, addCodeURL);
					}
					catch (Exception e)
					{
						grantSuccess = false;

						// refresh page before throw exception
						keystoreList = modelObject.findKeystoreList(stripe);
						stripeList = modelObject.findStripes();

						throwsEMSystemException(e.getMessage(), e);
					}
				}

				keystoreList = modelObject.findKeystoreList(stripe);
				stripeList = modelObject.findStripes();
			}
			catch (Exception e)
			{
				throwsEMSystemException(e.getMessage(), e);
			}
		}
	}

	/**
	 * This method handles deleting selected stripe.
	 *
	 * @throws EMSystemException
	 *             if any error occurred.
	 */
	public void deleteStripe() throws EMSystemException
	{
		KeystoreHomeModel modelObject = (KeystoreHomeModel) EMObjectUtil.getEMObject("viewScope.emas_model_security_keystore_KeystoreHome");
		// Both the model object and a selected row are required; otherwise the call does nothing
		// and raises no error.
		if ((modelObject != null) && (selectedObject != null))
		{
			List<KeystoreInfo> list;
			try
			{
				// The stripe is checked through its keystore list first; if that list is empty the
				// error ERROR_STRIPE_NOT_EXIST is thrown before deleteStripe is called, and the
				// outer catch rewraps it.
				list = modelObject.findKeystoreList(selectedObject.getStripeName());
				if (list.size() <= 0)
				{
					LocalizedMessage msg =
									new LocalizedMessage(ResourceBundle.getBundle("oracle.sysman.emas.rsc.security.keystore.SecurityKeystoreMsg")
													.getString("ERROR_STRIPE_NOT_EXIST"));
					throw new EMSystemException(MessageType.ERROR, msg, msg);
				}
				modelObject.deleteStripe(selectedObject.getStripeName());
				keystoreList = modelObject.findKeystoreList(stripe);
				stripeList = modelObject.findStripes();

				if ((stripeList != null) && (stripeList.size() > 0))
				{
					selectedStripeName = stripeList.get(0);// set default stripe name
					addStripeName = stripeList.get(0);
				}
				else
				{
					selectedStripeName = "";
					addStripeName = "";
				}
			}
			catch (Exception e)
			{
				throwsEMSystemException(e.getMessage(), e);
			}
		}
	}

	/**
	 * This method handles deleting selected keystore.
	 *
	 * @throws EMSystemException
	 *             if any error occurred.
	 */
	public void deleteKeystore() throws EMSystemException
	{
		KeystoreHomeModel modelObject = (KeystoreHomeModel) EMObjectUtil.getEMObject("viewScope.emas_model_security_keystore_KeystoreHome");
		if ((modelObject != null) && (selectedObject != null))
		{
			try
			{
				// The password given for deletion is passed in ciphered form, or "" when none was
				// entered.
				modelObject.deleteKeystore(selectedObject, deleteKSPassword);
				keystoreList = modelObject.findKeystoreList(stripe);
				stripeList = modelObject.findStripes();

				if ((stripeList != null) && (stripeList.size() > 0))
				{
					selectedStripeName = stripeList.get(0);// set default stripe name
					addStripeName = stripeList.get(0);
				}
				else
				{
					selectedStripeName = "";
					addStripeName = "";
				}
			}
			catch (Exception e)
			{
				throwsEMSystemException(e.getMessage(), e);
			}
		}
	}

	/**
	 * This method checks the password.
	 */
	public boolean checkPassword()
	{
		// Starts true so that a missing model or selection does not block the caller.
		boolean retFlag = true;

		KeystoreHomeModel modelObject = (KeystoreHomeModel) EMObjectUtil.getEMObject("viewScope.emas_model_security_keystore_KeystoreHome");
		if ((modelObject != null) && (selectedObject != null))
		{
			try
			{
				// A password that fails the model check, for any reason, is reported as false
				// rather than thrown. With no model or no selected row the result is true.
				modelObject.checkPassword(selectedObject, manageKSPassword);
			}
			catch (Exception e)
			{
				retFlag = false;
			}
		}
		return retFlag;
	}

	/**
	 * This method change the password.
	 *
	 * @throws EMSystemException
	 *             if any error occurred.
	 */
	public void changePassword() throws EMSystemException
	{
		KeystoreHomeModel modelObject = (KeystoreHomeModel) EMObjectUtil.getEMObject("viewScope.emas_model_security_keystore_KeystoreHome");
		if ((modelObject != null) && (selectedObject != null))
		{
			try
			{
				// Old and new passwords are passed in ciphered form; confirmPassword is not used
				// here.
				modelObject.changePassword(selectedObject, oldPassword, newPassword);
			}
			catch (Exception e)
			{
				throwsEMSystemException(e.getMessage(), e);
			}
		}
	}

	/**
	 * This method validates input stripe name.
	 */
	public int validateStripes(String stripeName)
	{
		// "0-validate failed, 1-not yet existing, 2-already exists, 3-model object not available."
		if (stripeName.contains("/"))
		{
			return 0;
		}

		KeystoreHomeModel modelObject = (KeystoreHomeModel) EMObjectUtil.getEMObject("viewScope.emas_model_security_keystore_KeystoreHome");
		if (modelObject != null)
		{
			List<String> stripes = modelObject.findStripes();
			if (!stripes.contains(stripeName))
			{
				return 1;
			}
			else
			{
				return 2;
			}
		}
		else
		{
			return 3;
		}
	}

	public int validatePwd(String pwd)
	{
		//"0-both are empty, 1-new is empty, 2-validation failed or model object not available, 3-all validate passed."
		String cnfPwd = getAddCnfPassword();
		// Return codes: 0 both empty, 1 pwd empty but the confirm value set, 2 rejected by the
		// model or no model object, 3 accepted. The confirm value compared here is the stored,
		// ciphered addCnfPassword, used only for its emptiness.
		if (((pwd == null) || (pwd.length() == 0)) && ((cnfPwd == null) || (cnfPwd.length() == 0)))
		{
			return 0;
		}
		else if ((pwd == null) || (pwd.length() == 0))
		{
			return 1;
		}
		else
		{
			KeystoreHomeModel modelObject = (KeystoreHomeModel) EMObjectUtil.getEMObject("viewScope.emas_model_security_keystore_KeystoreHome");
			if (modelObject != null)
			{
				if (!modelObject.validatePwd(pwd))
				{
					return 2;
				}
				else
				{
					return 3;
				}
			}
			else
			{
				return 2;
			}
		}
	}

	public int validateCnfPwd(String newPwd, String cnfPwd) throws EMSystemException
	{
		// decipher pwd
		try
		{
			// Incoming values are expected in ciphered form, as the setters store them; empty or
			// null input becomes an empty string and is not deciphered, so the empty checks below
			// still apply.
			newPwd = ((newPwd == null) || (newPwd.length() <= 0)) ? new String() : KeystoreUtil.decipherPassword(newPwd);
			cnfPwd = ((cnfPwd == null) || (cnfPwd.length() <= 0)) ? new String() : KeystoreUtil.decipherPassword(cnfPwd);
		}
		catch (Exception e)
		{
			// Any decipher failure on either value is reported as the same localized error, with
			// no return code.
			LocalizedMessage msg =
							new LocalizedMessage("oracle.sysman.emas.rsc.security.keystore.SecurityKeystoreMsg", "ERROR_DECIPHER_PASSWORD");
			throw new EMSystemException(MessageType.ERROR, msg, msg);
		}

		//"0-new is empty, 1-confirm is empty, 2-match failed, 3-all validate passed"
		if ((newPwd == null) || (newPwd.length() == 0))
		{
			return 0;
		}
		else if ((cnfPwd == null) || (cnfPwd.length() == 0))
		{
			return 1;
		}
		else
		{
			if (!newPwd.equals(cnfPwd))
			{
				return 2;
			}
			else
			{
				return 3;
			}
		}
	}

	/**
	 * This method is used to set the value of newStripeName.
	 *
	 * @param newStripeName
	 *            the new value of newStripeName.
	 */
	public void setNewStripeName(String newStripeName)
	{
		this.newStripeName = newStripeName;
	}

	/**
	 * This method is used to get the value of newStripeName.
	 *
	 * @return the value of newStripeName.
	 */
	public String getNewStripeName()
	{
		return newStripeName;
	}

	public void setNoStripe(boolean noStripe)
	{
		this.noStripe = noStripe;
	}

	public boolean isNoStripe()
	{
		return noStripe;
	}

	/**
	 * This method is used to set the value of deleteKSPassword.
	 *
	 * @param deleteKSPassword
	 *            the new value of deleteKSPassword.
	 */
	public void setDeleteKSPassword(String deleteKSPassword)
	{
		// Blank or whitespace-only input is stored as "", never ciphered; other input is stored
		// only in ciphered form, so the getter returns the ciphered value.
		if ((deleteKSPassword != null) && (!"".equals(deleteKSPassword.trim())))
		{
			try
			{
				// A cipher failure is reported as ERROR_CIPHER_PASSWORD and the field keeps its
				// earlier value.
				this.deleteKSPassword = KeystoreUtil.cipher(deleteKSPassword);
			}
			catch (Exception e)
			{
				LocalizedMessage msg =
								new LocalizedMessage("oracle.sysman.emas.rsc.security.keystore.SecurityKeystoreMsg", "ERROR_CIPHER_PASSWORD");
				throw new EMSystemException(MessageType.ERROR, msg, msg);
			}

		}
		else
		{
			this.deleteKSPassword = "";
		}

	}

	/**
	 * This method is used to get the value of deleteKSPassword.
	 *
	 * @return the value of deleteKSPassword.
	 */
	public String getDeleteKSPassword()
	{
		return deleteKSPassword;
	}

	public void setOldPassword(String oldPassword)
	{
		if ((oldPassword != null) && (!"".equals(oldPassword.trim())))
		{
			try
			{
				this.oldPassword = KeystoreUtil.cipher(oldPassword);
			}
			catch (Exception e)
			{
				LocalizedMessage msg =
								new LocalizedMessage("oracle.sysman.emas.rsc.security.keystore.SecurityKeystoreMsg", "ERROR_CIPHER_PASSWORD");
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
		return oldPassword;
	}

	public void setNewPassword(String newPassword)
	{
		if ((newPassword != null) && (!"".equals(newPassword.trim())))
		{
			try
			{
				this.newPassword = KeystoreUtil.cipher(newPassword);
			}
			catch (Exception e)
			{
				LocalizedMessage msg =
								new LocalizedMessage("oracle.sysman.emas.rsc.security.keystore.SecurityKeystoreMsg", "ERROR_CIPHER_PASSWORD");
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
		return newPassword;
	}

	public void setConfirmPassword(String confirmPassword)
	{
		if ((confirmPassword != null) && (!"".equals(confirmPassword.trim())))
		{
			try
			{
				this.confirmPassword = KeystoreUtil.cipher(confirmPassword);
			}
			catch (Exception e)
			{
				LocalizedMessage msg =
								new LocalizedMessage("oracle.sysman.emas.rsc.security.keystore.SecurityKeystoreMsg", "ERROR_CIPHER_PASSWORD");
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
		return confirmPassword;
	}

	/**
	 * This method is used to set the value of keystoreList.
	 *
	 * @param keystoreList
	 *            the new value of keystoreList.
	 */
	public void setKeystoreList(List<KeystoreInfo> keystoreList)
	{
		this.keystoreList = keystoreList;
	}

	/**
	 * This method is used to get the value of keystoreList.
	 *
	 * @return the value of keystoreList.
	 */
	public List<KeystoreInfo> getKeystoreList()
	{
		return keystoreList;
	}

	/**
	 * This method is used to set the value of selectedObject.
	 *
	 * @param selectedObject
	 *            the new value of selectedObject.
	 */
	public void setSelectedObject(KeystoreInfo selectedObject)
	{
		this.selectedObject = selectedObject;
		// A null selection only clears selectedObject; the derived names, flags and popup text
		// keep their earlier values.
		if (selectedObject != null)
		{
			// Rows of type "stripe" stand for a whole stripe; any other type is treated as a
			// keystore inside a stripe.
			boolean bStripe = selectedObject.getType().equals("stripe");
			selectedStripeName = (bStripe ? selectedObject.getName() : selectedObject.getStripeName());
			selectedKeystoreName = (bStripe ? "" : selectedObject.getName());
			// For a stripe row there is no protection of its own, so the first entry of
			// protectionTypeList ("policy") is used; this relies on resetProperties having filled
			// that list before any row is selected.
			selectedProtection = bStripe ? protectionTypeList.get(0).getValue() : selectedObject.getProtection();
			// The add form follows the selected row's stripe, and its keystore name is cleared.
			addStripeName = selectedStripeName;
			addKeystoreName = "";

			// set delete popup text
			ResourceBundle rscBundle = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(), NLSUtil.getClientLocale());
			if (bStripe)
			{
				deletePopupTitle = rscBundle.getString("KEYSTORE_DELETE_STRIPE_TITLE");
				deletePopupMessage = rscBundle.getString("STRIPE_DELETE_POPUP_TEXT");

				// A stripe with a null keystore list counts as empty, the same as a list of size
				// 0.
				if (selectedObject.getKeystores() != null)
				{
					emptyStripe = (selectedObject.getKeystores().size() == 0);
				}
				else
				{
					emptyStripe = true;
				}
			}
			else
			{
				deletePopupTitle = rscBundle.getString("KEYSTORE_DELETE_KS_TITLE");
				deletePopupMessage = rscBundle.getString("KEYSTORE_DELETE_POPUP_TEXT");
				// A keystore row is never an empty stripe.
				emptyStripe = false;
			}
			stripeSelected = bStripe;
			// Compared without case; a null protection on a keystore row fails here.
			passwordSelected = selectedProtection.equalsIgnoreCase("password");
			// Set only here and in resetProperties; deselection is left to the page through
			// setRowSelected.
			rowSelected = true;
		}
	}

	/**
	 * This method is used to get the value of selectedObject.
	 *
	 * @return the value of selectedObject.
	 */
	public KeystoreInfo getSelectedObject()
	{
		return selectedObject;
	}

	/**
	 * This method is used to set the value of selectedProtection.
	 *
	 * @param selectedProtection
	 *            the new value of selectedProtection.
	 */
	public void setSelectedProtection(String selectedProtection)
	{
		this.selectedProtection = selectedProtection;
	}

	/**
	 * This method is used to get the value of selectedProtection.
	 *
	 * @return the value of selectedProtection.
	 */
	public String getSelectedProtection()
	{
		return selectedProtection;
	}

	/**
	 * This method is used to set the value of protectionTypeList.
	 *
	 * @param protectionTypeList
	 *            the new value of protectionTypeList.
	 */
	public void setProtectionTypeList(List<LabelValuePair> protectionTypeList)
	{
		this.protectionTypeList = protectionTypeList;
	}

	/**
	 * This method is used to get the value of protectionTypeList.
	 *
	 * @return the value of protectionTypeList.
	 */
	public List<LabelValuePair> getProtectionTypeList()
	{
		return protectionTypeList;
	}

	/**
	 * This method is used to set the value of addStripeName.
	 *
	 * @param addStripeName
	 *            the new value of addStripeName.
	 */
	public void setAddStripeName(String addStripeName)
	{
		this.addStripeName = addStripeName;
	}

	/**
	 * This method is used to get the value of addStripeName.
	 *
	 * @return the value of addStripeName.
	 */
	public String getAddStripeName()
	{
		return addStripeName;
	}

	/**
	 * This method is used to set the value of addKeystoreName.
	 *
	 * @param addKeystoreName
	 *            the new value of addKeystoreName.
	 */
	public void setAddKeystoreName(String addKeystoreName)
	{
		this.addKeystoreName = addKeystoreName;
	}

	/**
	 * This method is used to get the value of addKeystoreName.
	 *
	 * @return the value of addKeystoreName.
	 */
	public String getAddKeystoreName()
	{
		return addKeystoreName;
	}

	/**
	 * This method is used to set the value of stripeSelected.
	 *
	 * @param stripeSelected
	 *            the new value of stripeSelected.
	 */
	public void setStripeSelected(boolean stripeSelected)
	{
		this.stripeSelected = stripeSelected;
	}

	/**
	 * This method is used to get the value of stripeSelected.
	 *
	 * @return the value of stripeSelected.
	 */
	public boolean isStripeSelected()
	{
		return stripeSelected;
	}

	/**
	 * This method is used to set the value of rowSelected.
	 *
	 * @param rowSelected
	 *            the new value of rowSelected.
	 */
	public void setRowSelected(boolean rowSelected)
	{
		this.rowSelected = rowSelected;
	}

	/**
	 * This method is used to get the value of rowSelected.
	 *
	 * @return the value of rowSelected.
	 */
	public boolean isRowSelected()
	{
		return rowSelected;
	}

	/**
	 * This method is used to set the value of stripeList.
	 *
	 * @param stripeList
	 *            the new value of stripeList.
	 */
	public void setStripeList(List<String> stripeList)
	{
		this.stripeList = stripeList;
	}

	/**
	 * This method is used to get the value of stripeList.
	 *
	 * @return the value of stripeList.
	 */
	public List<String> getStripeList()
	{
		return stripeList;
	}

	/**
	 * This method is used to set the value of deletePopupTitle.
	 *
	 * @param deletePopupTitle
	 *            the new value of deletePopupTitle.
	 */
	public void setDeletePopupTitle(String deletePopupTitle)
	{
		this.deletePopupTitle = deletePopupTitle;
	}

	/**
	 * This method is used to get the value of deletePopupTitle.
	 *
	 * @return the value of deletePopupTitle.
	 */
	public String getDeletePopupTitle()
	{
		return deletePopupTitle;
	}

	/**
	 * This method is used to set the value of deletePopupMessage.
	 *
	 * @param deletePopupMessage
	 *            the new value of deletePopupMessage.
	 */
	public void setDeletePopupMessage(String deletePopupMessage)
	{
		this.deletePopupMessage = deletePopupMessage;
	}

	/**
	 * This method is used to get the value of deletePopupMessage.
	 *
	 * @return the value of deletePopupMessage.
	 */
	public String getDeletePopupMessage()
	{
		return deletePopupMessage;
	}

	/**
	 * This method is used to set the value of selectedStripeName.
	 *
	 * @param selectedStripeName
	 *            the new value of selectedStripeName.
	 */
	public void setSelectedStripeName(String selectedStripeName)
	{
		this.selectedStripeName = selectedStripeName;
	}

	/**
	 * This method is used to get the value of selectedStripeName.
	 *
	 * @return the value of selectedStripeName.
	 */
	public String getSelectedStripeName()
	{
		return selectedStripeName;
	}

	/**
	 * This method is used to set the value of selectedKeystoreName.
	 *
	 * @param selectedKeystoreName
	 *            the new value of selectedKeystoreName.
	 */
	public void setSelectedKeystoreName(String selectedKeystoreName)
	{
		this.selectedKeystoreName = selectedKeystoreName;
	}

	/**
	 * This method is used to get the value of selectedKeystoreName.
	 *
	 * @return the value of selectedKeystoreName.
	 */
	public String getSelectedKeystoreName()
	{
		return selectedKeystoreName;
	}

	/**
	 * This method is used to set the value of passwordSelected.
	 *
	 * @param passwordSelected
	 *            the new value of passwordSelected.
	 */
	public void setPasswordSelected(boolean passwordSelected)
	{
		this.passwordSelected = passwordSelected;
	}

	/**
	 * This method is used to get the value of passwordSelected.
	 *
	 * @return the value of passwordSelected.
	 */
	public boolean isPasswordSelected()
	{
		return passwordSelected;
	}

	/**
	 * This method is used to set the value of addKSPassword.
	 *
	 * @param addKSPassword
	 *            the new value of addKSPassword.
	 */
	public void setAddKSPassword(String addKSPassword)
	{
		if ((addKSPassword != null) && (!"".equals(addKSPassword.trim())))
		{
			try
			{
				this.addKSPassword = KeystoreUtil.cipher(addKSPassword);
			}
			catch (Exception e)
			{
				LocalizedMessage msg =
								new LocalizedMessage("oracle.sysman.emas.rsc.security.keystore.SecurityKeystoreMsg", "ERROR_CIPHER_PASSWORD");
				throw new EMSystemException(MessageType.ERROR, msg, msg);
			}

		}
		else
		{
			this.addKSPassword = "";
		}
	}

	/**
	 * This method is used to get the value of addKSPassword.
	 *
	 * @return the value of addKSPassword.
	 */
	public String getAddKSPassword()
	{
		return addKSPassword;
	}

	/**
	 * This method is used to set the value of addCnfPassword.
	 *
	 * @param addCnfPassword
	 *            the new value of addCnfPassword.
	 */
	public void setAddCnfPassword(String addCnfPassword)
	{
		if ((addCnfPassword != null) && (!"".equals(addCnfPassword.trim())))
		{
			try
			{
				this.addCnfPassword = KeystoreUtil.cipher(addCnfPassword);
			}
			catch (Exception e)
			{
				LocalizedMessage msg =
								new LocalizedMessage("oracle.sysman.emas.rsc.security.keystore.SecurityKeystoreMsg", "ERROR_CIPHER_PASSWORD");
				throw new EMSystemException(MessageType.ERROR, msg, msg);
			}
		}
		else
		{
			this.addCnfPassword = "";
		}
	}

	/**
	 * This method is used to get the value of addCnfPassword.
	 *
	 * @return the value of addCnfPassword.
	 */
	public String getAddCnfPassword()
	{
		return addCnfPassword;
	}

	/**
	 * This method is used to set the value of grantPermission.
	 *
	 * @param grantPermission
	 *            the new value of grantPermission.
	 */
	public void setGrantPermission(boolean grantPermission)
	{
		this.grantPermission = grantPermission;
	}

	/**
	 * This method is used to get the value of grantPermission.
	 *
	 * @return the value of grantPermission.
	 */
	public boolean isGrantPermission()
	{
		return grantPermission;
	}

	/**
	 * This method is used to set the value of addCodeURL.
	 *
	 * @param addCodeURL
	 *            the new value of addCodeURL.
	 */
	public void setAddCodeURL(String addCodeURL)
	{
		this.addCodeURL = addCodeURL;
	}

	/**
	 * This method is used to get the value of addCodeURL.
	 *
	 * @return the value of addCodeURL.
	 */
	public String getAddCodeURL()
	{
		return addCodeURL;
	}

	/**
	 * This method is used to set the value of addProtection.
	 *
	 * @param addProtection
	 *            the new value of addProtection.
	 */
	public void setAddProtection(String addProtection)
	{
		this.addProtection = addProtection;
		// Any value other than "policy", compared without case, requires a password. A null value
		// fails here.
		if (addProtection.equalsIgnoreCase("policy"))
		{
			isPwdReq = false;
		}
		else
		{
			isPwdReq = true;
		}
	}

	/**
	 * This method is used to get the value of addProtection.
	 *
	 * @return the value of addProtection.
	 */
	public String getAddProtection()
	{
		return addProtection;
	}

	/**
	 * This method is used to set the value of isPwdReq.
	 *
	 * @param isPwdReq
	 *            the new value of isPwdReq.
	 */
	public void setIsPwdReq(boolean isPwdReq)
	{
		this.isPwdReq = isPwdReq;
	}

	/**
	 * This method is used to get the value of isPwdReq.
	 *
	 * @return the value of isPwdReq.
	 */
	public boolean isIsPwdReq()
	{
		return isPwdReq;
	}

	/**
	 * This method is used to set the value of manageKSPassword.
	 *
	 * @param manageKSPassword
	 *            the new value of manageKSPassword.
	 */
	public void setManageKSPassword(String manageKSPassword)
	{
		if ((manageKSPassword != null) && (!"".equals(manageKSPassword.trim())))
		{
			try
			{
				this.manageKSPassword = KeystoreUtil.cipher(manageKSPassword);
			}
			catch (Exception e)
			{
				LocalizedMessage msg =
								new LocalizedMessage("oracle.sysman.emas.rsc.security.keystore.SecurityKeystoreMsg", "ERROR_CIPHER_PASSWORD");
				throw new EMSystemException(MessageType.ERROR, msg, msg);
			}

		}
		else
		{
			this.manageKSPassword = "";
		}
	}

	/**
	 * This method is used to get the value of manageKSPassword.
	 *
	 * @return the value of manageKSPassword.
	 */
	public String getManageKSPassword()
	{
		return manageKSPassword;
	}

	/**
	 * This method is used to set the value of emptyStripe.
	 *
	 * @param emptyStripe
	 *            the new value of emptyStripe.
	 */
	public void setEmptyStripe(boolean emptyStripe)
	{
		this.emptyStripe = emptyStripe;
	}

	/**
	 * This method is used to get the value of emptyStripe.
	 *
	 * @return the value of emptyStripe.
	 */
	public boolean isEmptyStripe()
	{
		return emptyStripe;
	}

	/**
	 * This method is used to set the value of grantSuccess.
	 *
	 * @param grantSuccess
	 *            the new value of grantSuccess.
	 */
	public void setGrantSuccess(boolean grantSuccess)
	{
		this.grantSuccess = grantSuccess;
	}

	/**
	 * This method is used to get the value of grantSuccess.
	 *
	 * @return the value of grantSuccess.
	 */
	public boolean isGrantSuccess()
	{
		return grantSuccess;
	}

}
