/*
 * Models one entry in a two-level tree of stripes and keystores: a stripe-type node collects child
 * KeystoreInfo entries through addNewKeyStore or setKeystores, and each entry carries a stripe
 * name, a keystore name, a protection value and its description. The bStripe flag mirrors whether
 * type equals TYPE_STRIPE, but only setType derives it, and both constructors leave it false.
 */
package oracle.sysman.emas.model.security.keystore;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.rsc.security.keystore.SecurityKeystoreMsg;

public class KeystoreInfo
{
	public static final String TYPE_STRIPE = "stripe";
	public static final String TYPE_KEYSTORE = "keystore";
	
	public static final String PASSWORD = "password";
	public static final String POLICY = "policy";
	
	private String name;
	private String type;
	private String stripeName;	
	private String protection;
	private String protectionDesc;
	private List<KeystoreInfo> keystores;
	private boolean bStripe;
	
	
	public KeystoreInfo() {
		super();
		name = "";
		stripeName = "";
		protection = "";
		protectionDesc = "";
		type = TYPE_KEYSTORE;
		this.bStripe = false;
	}

	/**
	 * Stores _type as given without updating bStripe, so an entry built here with TYPE_STRIPE
	 * still reports isBStripe() false until setType or setBStripe is called.
	 */
	public KeystoreInfo(String _stripe, String _keystore,String _type) {
		super();
		name = _keystore;
		stripeName = _stripe;		
		protection = "";
		protectionDesc = "";
		type = _type;
		this.bStripe = false;
	}

	
	/**
	 * The child list is created on the first call even for a null argument, so getKeystores stops
	 * returning null; null entries are skipped and duplicates are kept.
	 */
	public void addNewKeyStore( KeystoreInfo keystore )
	{
		if ( keystores == null ) {
			keystores = new ArrayList<KeystoreInfo>();
		}
		
		if ( keystore != null ) {
			keystores.add( keystore );
		}
	}
	
	
	/**
	 * A null type throws NullPointerException here, after the field has already been assigned.
	 */
	public void setType(String type) {
		this.type = type;
		bStripe = type.equals(TYPE_STRIPE);
	}

	public String getType() {
		return type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}



	public void setStripeName(String stripeName) {
		this.stripeName = stripeName;
	}

	public String getStripeName() {
		return stripeName;
	}

	public void setProtection(String protection) {
		this.protection = protection;
	}

	public String getProtection() {
		return protection;
	}

	public void setBStripe(boolean bStripe) {
		this.bStripe = bStripe;
	}

	public boolean isBStripe() {
		return bStripe;
	}

	public void setProtectionDesc(String protectionDesc) {
		this.protectionDesc = protectionDesc;

	}

	/**
	 * An unset or empty description is replaced by the PROTECTION_DESC_NA text in the client
	 * locale and kept, so later calls return that text without reading the bundle again.
	 */
	public String getProtectionDesc() {
		//set default protection desc
	    
	    if ( protectionDesc == null || protectionDesc.isEmpty()) {
	           
	           ResourceBundle rb = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(),AdfUtil.getClientLocale());

	           protectionDesc = rb.getString("PROTECTION_DESC_NA");

	    }
		return protectionDesc;

	}

	public void setKeystores(List<KeystoreInfo> keystores) {
		this.keystores = keystores;
	}

	public List<KeystoreInfo> getKeystores() {
		return keystores;
	}

	
	
}
