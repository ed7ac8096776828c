package oracle.sysman.emas.view.policymgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import javax.faces.event.ValueChangeEvent;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.policymgr.AssertionInfo;
import oracle.sysman.emas.model.policymgr.Item;
import oracle.sysman.emas.model.policymgr.PolicyMgrConstants;
import oracle.sysman.emas.model.policymgr.SignEncryptionSettingInfo;
import oracle.sysman.emas.model.policymgr.SignedEncryptedPartsInfo;
import oracle.sysman.emas.rsc.wsm.WsmMsg;

/**
 * Value-change listeners for request and response signing and encryption
 * settings, the helpers that apply those settings, and the icon-path getters.
 */
public abstract class PolicyMgrViewBeanBase implements PolicyMgrConstants
{
	/**
	 * ContentType dropdown list, cached per bundle locale.
	 */
	static Map<Locale,List<Item>> _PROPERTY_CONTENT_TYPE_ITEM_MAP;
	/**
	 * The list order is the dropdown order. The values are fixed lower-case keys, and only the
	 * labels vary with the bundle.
	 */
	private List<Item> fetchPropertyContentTypeList()
	{
		// initialize _PROPERTY_CONTENT_TYPE_ITEM_LIST
		List<Item> _PROPERTY_CONTENT_TYPE_ITEM_LIST = new ArrayList<Item>();
		_PROPERTY_CONTENT_TYPE_ITEM_LIST.add(new Item("constant",wsmBundle.getString("CONSTANT")));
		_PROPERTY_CONTENT_TYPE_ITEM_LIST.add(new Item("optional",wsmBundle.getString("OPTIONAL")));
		_PROPERTY_CONTENT_TYPE_ITEM_LIST.add(new Item("required",wsmBundle.getString("REQUIRED")));


       return _PROPERTY_CONTENT_TYPE_ITEM_LIST;
	}

	/**
	 * The list is rebuilt from the current bundle on each call. Its order sets the order in which
	 * suite names are matched for display.
	 */
	private List<Item> fetchAlgorithmNameDescList()
	{
		List<Item> _ALGORITHM_SUITE_NAME_DISC_LIST = new ArrayList<Item>();
		_ALGORITHM_SUITE_NAME_DISC_LIST.add(new Item( "Basic128", wsmBundle.getString("ALGORITHM_SUITE_DESC_BASIC_128")));
		_ALGORITHM_SUITE_NAME_DISC_LIST.add(new Item( "Basic192", wsmBundle.getString("ALGORITHM_SUITE_DESC_BASIC_192")));
		_ALGORITHM_SUITE_NAME_DISC_LIST.add(new Item( "Basic256", wsmBundle.getString("ALGORITHM_SUITE_DESC_BASIC_256")));
		_ALGORITHM_SUITE_NAME_DISC_LIST.add(new Item( "Basic128Rsa15", wsmBundle.getString("ALGORITHM_SUITE_DESC_BASIC128_RSA15")));
		_ALGORITHM_SUITE_NAME_DISC_LIST.add(new Item( "Basic192Rsa15", wsmBundle.getString("ALGORITHM_SUITE_DESC_BASIC192_RSA15")));
		_ALGORITHM_SUITE_NAME_DISC_LIST.add(new Item( "Basic256Rsa15", wsmBundle.getString("ALGORITHM_SUITE_DESC_BASIC256_RSA15")));
		_ALGORITHM_SUITE_NAME_DISC_LIST.add(new Item( "Basic128Sha256", wsmBundle.getString("ALGORITHM_SUITE_DESC_BASIC128_SHA256")));
		_ALGORITHM_SUITE_NAME_DISC_LIST.add(new Item( "Basic192Sha256", wsmBundle.getString("ALGORITHM_SUITE_DESC_BASIC192_SHA256")));
		_ALGORITHM_SUITE_NAME_DISC_LIST.add(new Item( "Basic256Sha256", wsmBundle.getString("ALGORITHM_SUITE_DESC_BASIC256_SHA256")));
		_ALGORITHM_SUITE_NAME_DISC_LIST.add(new Item( "Basic128Sha256Rsa15", wsmBundle.getString("ALGORITHM_SUITE_DESC_BASIC128_SHA256_RSA15")));
		_ALGORITHM_SUITE_NAME_DISC_LIST.add(new Item( "Basic192Sha256Rsa15", wsmBundle.getString("ALGORITHM_SUITE_DESC_BASIC192_SHA256_RSA15")));
		_ALGORITHM_SUITE_NAME_DISC_LIST.add(new Item( "Basic256Sha256Rsa15", wsmBundle.getString("ALGORITHM_SUITE_DESC_BASIC256_SHA256_RSA15")));
		_ALGORITHM_SUITE_NAME_DISC_LIST.add(new Item( "TripleDes", wsmBundle.getString("ALGORITHM_SUITE_DESC_TRIPLE_DES")));
		_ALGORITHM_SUITE_NAME_DISC_LIST.add(new Item( "TripleDesRsa15", wsmBundle.getString("ALGORITHM_SUITE_DESC_TRIPLE_DES_RSA15")));
		_ALGORITHM_SUITE_NAME_DISC_LIST.add(new Item( "TripleDesSha256", wsmBundle.getString("ALGORITHM_SUITE_DESC_TRIPLE_DES_SHA256")));
		_ALGORITHM_SUITE_NAME_DISC_LIST.add(new Item( "TripleDesSha256Rsa15", wsmBundle.getString("ALGORITHM_SUITE_DESC_TRIPLE_DES_SHA256_RSA15")));

		return _ALGORITHM_SUITE_NAME_DISC_LIST;
	}

	/**
	 * WSM message bundle, initially created for the client locale.
	 */
	static ResourceBundle wsmBundle = 
		ResourceBundle.getBundle(WsmMsg.class.getName(), AdfUtil.getClientLocale());
	public List<Item> getPropertyContentTypeList()
	{
		// The static bundle is replaced on every call, so the other fetch methods use whatever
		// locale was requested last, not the locale that was current when they were first cached.
		wsmBundle = getWsmMsgForClientLocale(); // refresh the bundle for the current client locale
		// The cache is keyed by the locale the bundle actually resolved to, not the locale
		// requested. Client locales that fall back to the same bundle therefore share one list,
		// e.g. a request for fr_CA served by the fr bundle reuses the fr entry.
		Locale lbundleLocale = wsmBundle.getLocale();
		// The map is created lazily on first use. After that, a list is built only for a bundle
		// locale not seen before.
		if(_PROPERTY_CONTENT_TYPE_ITEM_MAP != null)
		{
			if(_PROPERTY_CONTENT_TYPE_ITEM_MAP.get(lbundleLocale) == null)
			{
				_PROPERTY_CONTENT_TYPE_ITEM_MAP.put(lbundleLocale,fetchPropertyContentTypeList());
			}
		}
		else
		{
			_PROPERTY_CONTENT_TYPE_ITEM_MAP = new HashMap<Locale,List<Item>>();
			_PROPERTY_CONTENT_TYPE_ITEM_MAP.put(lbundleLocale,fetchPropertyContentTypeList());
		}
		// Every caller with the same bundle locale gets the same cached list instance, so changes
		// made to it by one caller are seen by all.
		return _PROPERTY_CONTENT_TYPE_ITEM_MAP.get(lbundleLocale);
	}
	
	public String getAlgorithmSuiteDisplayName()
	{
		String displayName = "";
		// With no current assertion, or a suite name matching no entry (including null, since
		// equals(null) is false), the result stays the empty string.
		if(getCurrentAssertion() != null)
    	{
			String suiteName = getCurrentAssertion().getAlgorithmSuite();
    		for(Item item : getAlgorithmNameDescList())
    		{
	    		 // The first entry whose value equals the suite name wins. Matching is exact and
	    		 // case-sensitive.
	    		 if(item.getValue().equals(suiteName))
	    		 {
	    			 displayName = item.getLabel();
	    			 break;
	    		 }
    		}
    	}
		return displayName;
			
	}
	
	
	/*
	 * Called when PF2 assertion Sign setting is changed by Admin based on a select item. When the PF2 sign setting changes, the sign include fields should also change.
	 */
	public void requestSignSettingChangeListener(ValueChangeEvent vcEvent)
	{
		// The new value must be a non-null Integer index. A null value fails on unboxing before
		// any setting changes.
		int signSettingOptionIndex = (Integer)vcEvent.getNewValue();
		SignedEncryptedPartsInfo partsInfo = getSelectedRequestSignedEncryptedPartsInfo();
		SignEncryptionSettingInfo signSettingInfo = partsInfo.getSignSettingInfo();
		updateSignInfoSetting(signSettingOptionIndex, signSettingInfo);
		
		// This re-renders the whole details box so the body and header checkboxes show the flags
		// just set.
		addPartialTarget("emT:parent-of-requests-sign-info-details-box");
	}
	
	public void requestSignIncludeBodyChangeListener(ValueChangeEvent vcEvent)
	{
		// The new value must be a non-null Boolean. A null value throws on unboxing.
		boolean incBody = (Boolean) vcEvent.getNewValue();
		AssertionInfo ai = getCurrentAssertion();
		// The new default sign option is derived from the previous default, so the header flag
		// already encoded in it is kept while only the body part changes.
		ai.setDefaultRequestSignOption(newSignOptionWithIncBodyChange(ai.getDefaultRequestSignOption(), incBody));
		addPartialTarget("emT:msg_security_assertion_request:request-sign-detail-header"); // change the summary in header due to change
	}

	public void requestSignIncludeHeaderChangeListener(ValueChangeEvent vcEvent)
	{
		boolean incHeader = (Boolean) vcEvent.getNewValue();
		AssertionInfo ai = getCurrentAssertion();
		// The body part of the previous default is kept and only the header part changes. The
		// oneChoice is re-rendered because its selected value is derived from these flags.
		ai.setDefaultRequestSignOption(newSignOptionWithIncHeaderChange(ai.getDefaultRequestSignOption(), incHeader));
		addPartialTarget("emT:requests-default-sign-option-oneChoice");		// change since oneChoice value information needs to change in case of this change
		addPartialTarget("emT:msg_security_assertion_request:request-inc-sign-mime-header-bool");	// change in disabled status
	}
	
	public void requestSignIncludeAttachmentChangeListener(ValueChangeEvent vcEvent)
	{
		boolean incAttachment = (Boolean) vcEvent.getNewValue();
		AssertionInfo ai = getCurrentAssertion();

		// Only unticking cascades. MIME headers cannot stay included once attachments are
		// excluded, but ticking attachments again leaves the MIME header flag as it is.
		if(!incAttachment)
		{
			// if we ticked off sign att to false, then make sign incMimeHeader value also become false
			ai.getSelectedRequestSignedEncryptedPartsInfo().getSignSettingInfo().setIncludeMimeHeaders(false);
		}
		addPartialTarget("emT:msg_security_assertion_request:pf2-request-inc-sign-right"); // change in choice based on selection
	}
	
	
	
	/*
	 * Called when PF2 assertion Encrypt setting is changed by Admin based on a select item. When the PF2 encrypt setting changes, the encryption include fields should also change.
	 */
	public void requestEncryptSettingChangeListener(ValueChangeEvent vcEvent)
	{
		int encSettingOptionIndex = (Integer)vcEvent.getNewValue();
		SignedEncryptedPartsInfo partsInfo = getSelectedRequestSignedEncryptedPartsInfo();
		SignEncryptionSettingInfo encryptSettingInfo = partsInfo.getEncryptionSettingInfo();
		updateEncInfoSetting(encSettingOptionIndex, encryptSettingInfo);
		addPartialTarget("emT:parent-of-requests-encrypt-info-details-box");
	}
	
	public void requestEncryptIncludeBodyChangeListener(ValueChangeEvent vcEvent)
	{
		boolean incBody = (Boolean) vcEvent.getNewValue();
		AssertionInfo ai = getCurrentAssertion();
		// As with signing, the previous encryption default is the base and only its body part is
		// replaced.
		ai.setDefaultRequestEncryptionOption(newEncOptionWithIncBodyChange(ai.getDefaultRequestEncryptionOption(), incBody));
		addPartialTarget("emT:msg_security_assertion_request:request-encrypt-detail-header"); // change the summary in header due to change
	}
	
	public void requestEncryptIncludeAttachmentChangeListener(ValueChangeEvent vcEvent)
	{
		boolean incAttachment = (Boolean) vcEvent.getNewValue();
		AssertionInfo ai = getCurrentAssertion();

		// Same cascade as signing: only unticking attachments clears the encryption MIME header
		// flag.
		if(!incAttachment)
		{
			// if we ticked off encrypt att to false, then make encrypt incMimeHeader value also become false
			ai.getSelectedRequestSignedEncryptedPartsInfo().getEncryptionSettingInfo().setIncludeMimeHeaders(false);
		}
		addPartialTarget("emT:msg_security_assertion_request:pf2-request-inc-enc-right"); // change in choice based on selection
	}
	
	/*
	 * Called when PF2 assertion Sign setting is changed by Admin based on a select item. When the PF2 sign setting changes, the sign include fields should also change.
	 */
	public void responseSignSettingChangeListener(ValueChangeEvent vcEvent)
	{
		int signSettingOptionIndex = (Integer)vcEvent.getNewValue();
		SignedEncryptedPartsInfo partsInfo = getSelectedResponseSignedEncryptedPartsInfo();
		SignEncryptionSettingInfo signSettingInfo = partsInfo.getSignSettingInfo();
		updateSignInfoSetting(signSettingOptionIndex, signSettingInfo);
		addPartialTarget("emT:parent-of-responses-sign-info-details-box");
	}
	
	public void responseSignIncludeBodyChangeListener(ValueChangeEvent vcEvent)
	{
		boolean incBody = (Boolean) vcEvent.getNewValue();
		AssertionInfo ai = getCurrentAssertion();
		// Unlike the request-side body listener, this also re-renders the response default sign
		// oneChoice, because the option it shows was just recomputed.
		ai.setDefaultResponseSignOption(newSignOptionWithIncBodyChange(ai.getDefaultResponseSignOption(), incBody));
		addPartialTarget("emT:responses-default-sign-option-oneChoice");		// change since oneChoice value information needs to change in case of this change
		addPartialTarget("emT:msg_security_assertion_response:response-sign-detail-header"); // change the summary in header due to change
	}

	public void responseSignIncludeHeaderChangeListener(ValueChangeEvent vcEvent)
	{
		boolean incHeader = (Boolean) vcEvent.getNewValue();
		AssertionInfo ai = getCurrentAssertion();
		// The previous response default keeps its body part and only the header part changes.
		ai.setDefaultResponseSignOption(newSignOptionWithIncHeaderChange(ai.getDefaultResponseSignOption(), incHeader));
		addPartialTarget("emT:responses-default-sign-option-oneChoice"); // update the value for defaultresponseoption
	}
	
	public void responseSignIncludeAttachmentChangeListener(ValueChangeEvent vcEvent)
	{
		boolean incAttachment = (Boolean) vcEvent.getNewValue();
		AssertionInfo ai = getCurrentAssertion();

		// Only unticking cascades, clearing the response sign MIME header flag.
		if(!incAttachment)
		{
			// if we ticked off sign att to false, then make sign incMimeHeader value also become false
			ai.getSelectedResponseSignedEncryptedPartsInfo().getSignSettingInfo().setIncludeMimeHeaders(false);
		}
		addPartialTarget("emT:msg_security_assertion_response:pf2-response-inc-sign-right"); // change in choice based on selection
	}
	
	/*
	 * Called when PF2 assertion Encrypt setting is changed by Admin based on a select item. When the PF2 encrypt setting changes, the encryption include fields should also change.
	 */
	public void responseEncryptSettingChangeListener(ValueChangeEvent vcEvent)
	{
		int encSettingOptionIndex = (Integer)vcEvent.getNewValue();
		SignedEncryptedPartsInfo partsInfo = getSelectedResponseSignedEncryptedPartsInfo();
		SignEncryptionSettingInfo encryptSettingInfo = partsInfo.getEncryptionSettingInfo();
		updateEncInfoSetting(encSettingOptionIndex, encryptSettingInfo);
		addPartialTarget("emT:parent-of-responses-encrypt-info-details-box");
	}

	public void responseEncryptIncludeBodyChangeListener(ValueChangeEvent vcEvent)
	{
		boolean incBody = (Boolean) vcEvent.getNewValue();
		AssertionInfo ai = getCurrentAssertion();
		// The response encryption default is rebuilt from its previous value with only the body
		// part changed. The oneChoice and the header summary are then both re-rendered.
		ai.setDefaultResponseEncryptionOption(newEncOptionWithIncBodyChange(ai.getDefaultResponseEncryptionOption(), incBody));
		addPartialTarget("emT:responses-default-encrypt-option-oneChoice"); // change since oneChoice value information needs to change in case of this change
		addPartialTarget("emT:msg_security_assertion_response:response-encrypt-detail-header"); // change the summary in header due to change
	}

	public void responseEncryptIncludeAttachmentChangeListener(ValueChangeEvent vcEvent)
	{
		boolean incAttachment = (Boolean) vcEvent.getNewValue();
		AssertionInfo ai = getCurrentAssertion();

		// Only unticking cascades, clearing the response encryption MIME header flag.
		if(!incAttachment)
		{
			// if we ticked off encrypt att to false, then make encrypt incMimeHeader value also become false
			ai.getSelectedResponseSignedEncryptedPartsInfo().getEncryptionSettingInfo().setIncludeMimeHeaders(false);
		}
		addPartialTarget("emT:msg_security_assertion_response:pf2-response-inc-enc-right"); // change in choice based on selection
	}
	

	
	/**
	 * This requires a current assertion; a null assertion throws here.
	 */
	protected SignedEncryptedPartsInfo getSelectedRequestSignedEncryptedPartsInfo()
	{
		AssertionInfo ai = getCurrentAssertion();
		return ai.getSelectedRequestSignedEncryptedPartsInfo();
	}
	
	/**
	 * Like the request variant, this requires a current assertion.
	 */
	protected SignedEncryptedPartsInfo getSelectedResponseSignedEncryptedPartsInfo()
	{
		AssertionInfo ai = getCurrentAssertion();
		return ai.getSelectedResponseSignedEncryptedPartsInfo();
	}
	
	// sets the body/header include flags from the selected sign option
	private void updateSignInfoSetting(int signEncOptionIndex, SignEncryptionSettingInfo sesInfo)
	{
		// The index comes straight from the select event and must fall inside the sign options
		// list, or get throws IndexOutOfBoundsException. Only the exact labels "None" and "Body
		// Only" are recognised. Any other option, including a renamed label, turns on both body
		// and header.
		String option = getSignOptions().get(signEncOptionIndex);
		if(option.equals("None"))
		{
			sesInfo.setIncludeBody(false);
			sesInfo.setIncludeHeader(false);
		}
		else if(option.equals("Body Only"))
		{
			sesInfo.setIncludeBody(true);
			sesInfo.setIncludeHeader(false);
		}
		else
		{
			sesInfo.setIncludeBody(true);
			sesInfo.setIncludeHeader(true);
		}
	}
	
	// sets the body/header include flags from the selected encryption option
	private void updateEncInfoSetting(int signEncOptionIndex, SignEncryptionSettingInfo sesInfo)
	{
		// This mirrors updateSignInfoSetting but reads the encryption options list. The same index
		// range and exact-label rules apply.
		String option = getEncryptionOptions().get(signEncOptionIndex);
		if(option.equals("None"))
		{
			sesInfo.setIncludeBody(false);
			sesInfo.setIncludeHeader(false);
		}
		else if(option.equals("Body Only"))
		{
			sesInfo.setIncludeBody(true);
			sesInfo.setIncludeHeader(false);
		}
		else
		{
			sesInfo.setIncludeBody(true);
			sesInfo.setIncludeHeader(true);
		}
	}
	

	// the assertion currently being edited
	protected abstract AssertionInfo getCurrentAssertion();
	
	public String getCreateIcon(boolean isEnabled)
	{
		// Paths are root-relative because "/" is prepended. The disabled image is shared by the
		// normal, hover and depressed variants, so a disabled button looks the same in every
		// state.
		return "/"+(isEnabled?"images/new_ena.png":"images/new_dis.png");
	}

	public String getCreateHoverIcon(boolean isEnabled)
	{
		return "/"+(isEnabled?"images/new_ovr.png":"images/new_dis.png");
	}

	public String getCreateDepressedIcon(boolean isEnabled)
	{
		return "/"+(isEnabled?"images/new_dwn.png":"images/new_dis.png");
	}
	
	public String getCreateLikeIcon(boolean isEnabled)
	{
		return "/"+(isEnabled?"images/createlike_ena.png":"images/createlike_dis.png");
	}

	public String getCreateLikeHoverIcon(boolean isEnabled)
	{
		return "/"+(isEnabled?"images/createlike_ovr.png":"images/createlike_dis.png");
	}

	public String getCreateLikeDepressedIcon(boolean isEnabled)
	{
		return "/"+(isEnabled?"images/createlike_dwn.png":"images/createlike_dis.png");
	}

	public String getAddIcon(boolean isEnabled)
	{
		return "/"+(isEnabled?"images/add_ena.png":"images/add_dis.png");
	}

	public String getAddHoverIcon(boolean isEnabled)
	{
		return "/"+(isEnabled?"images/add_ovr.png":"images/add_dis.png");
	}

	public String getAddDepressedIcon(boolean isEnabled)
	{
		return "/"+(isEnabled?"images/add_dwn.png":"images/add_dis.png");
	}

	public String getDeleteIcon(boolean isEnabled)
	{
		return "/"+(isEnabled?"images/delete_ena.png":"images/delete_dis.png");
	}

	public String getDeleteHoverIcon(boolean isEnabled)
	{
		return "/"+(isEnabled?"images/delete_ovr.png":"images/delete_dis.png");
	}

	public String getDeleteDepressedIcon(boolean isEnabled)
	{
		// The enabled depressed image uses the delete_dwn_2 name rather than the plain _dwn
		// pattern the other buttons follow.
		return "/"+(isEnabled?"images/delete_dwn_2.png":"images/delete_dis.png");
	}

	public String getEditIcon(boolean isEnabled)
	{
		return "/"+(isEnabled?"images/update_ena.png":"images/update_dis.png");
	}

	public String getEditHoverIcon(boolean isEnabled)
	{
		return "/"+(isEnabled?"images/update_ovr.png":"images/update_dis.png");
	}

	public String getEditDepressedIcon(boolean isEnabled)
	{
		return "/"+(isEnabled?"images/update_dwn.png":"images/update_dis.png");
	}

	public String getViewIcon(boolean isEnabled)
	{
		return "/"+(isEnabled?"images/view_ena.png":"images/view_dis.png");
	}

	public String getViewHoverIcon(boolean isEnabled)
	{
		return "/"+(isEnabled?"images/view_ovr.png":"images/view_dis.png");
	}

	public String getViewDepressedIcon(boolean isEnabled)
	{
		return "/"+(isEnabled?"images/view_dwn.png":"images/view_dis.png");
	}

	public String getGoIcon(boolean isEnabled)
	{
		return "/"+(isEnabled?"images/go_ena.png":"images/go_dis.png");
	}
	
	public String getGoHoverIcon(boolean isEnabled)
	{
		return "/"+(isEnabled?"images/go_ovr.png":"images/go_dis.png");
	}

	public String getGoDepressedIcon(boolean isEnabled)
	{
		return "/"+(isEnabled?"images/go_dwn.png":"images/go_dis.png");
	}
	
    public String getImportIcon(boolean isEnabled)
    {
      // The import images use the importIcon prefix, unlike the bare names used by the other
      // buttons.
      return "/"+(isEnabled?"images/importIcon_ena.png":"images/importIcon_dis.png");
    }
    
    public String getImportHoverIcon(boolean isEnabled)
    {
      return "/"+(isEnabled?"images/importIcon_ovr.png":"images/importIcon_dis.png");
    }

    public String getImportDepressedIcon(boolean isEnabled)
    {
      return "/"+(isEnabled?"images/importIcon_dwn.png":"images/importIcon_dis.png");
    }

    public String getExportIcon(boolean isEnabled)
    {
      return "/"+(isEnabled?"images/export_ena.png":"images/export_dis.png");
    }
    
    public String getExportHoverIcon(boolean isEnabled)
    {
      // Export has no depressed variant here. Only the normal and hover paths exist.
      return "/"+(isEnabled?"images/export_ovr.png":"images/export_dis.png");
    }
}
