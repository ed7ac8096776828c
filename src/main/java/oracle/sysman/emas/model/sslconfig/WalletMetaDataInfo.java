/*
 * Holds descriptive data about one wallet as a plain bean: its identity and location, three
 * certificate counts and a certificate list. Every setter stores its argument as given and every
 * getter returns it, with no checks or derived values.
 */
package oracle.sysman.emas.model.sslconfig;

import java.util.List;

public class WalletMetaDataInfo {
	public static final String BEAN_NAME = "emas_model_sslconfig_WalletMetaDataInfo";
	
	private String m_walletName;
	private String m_walletType;
	private String m_location;
	private String m_quality;
	/**
	 * Each count is stored on its own, and nothing here keeps the three counts in step with
	 * m_certificateList.
	 */
	private int m_userCertificatesCount;
	private int m_trustedCertificatesCount;
	private int m_certificateRequestCount;
	/**
	 * Raw List with no element type, so readers must cast its elements. The setter keeps the
	 * caller's reference itself, so later changes the caller makes to that list show through
	 * getCertificateList.
	 */
	private List m_certificateList;
	private String m_canonicalNode;
	
	public void setWalletName(String walletName){
		this.m_walletName = walletName;
	}
	
	public String getWalletName(){
		return this.m_walletName;
	}
	
	public void setWalletType(String type){
		this.m_walletType = type;
	}
	
	public String getWalletType(){
		return this.m_walletType;
	}
	
	public void setLocation(String location){
		this.m_location = location;
	}
	
	public String getLocation(){
		return this.m_location;
	}
	
	public void setQuality(String quality){
		this.m_quality = quality;
	}
	
	public String getQuality(){
		return this.m_quality;
	}
	
	public void setUserCertificatesCount(int userCertificatesCount){
		this.m_userCertificatesCount = userCertificatesCount;
	}
	
	public int getUserCertificatesCount(){
		return this.m_userCertificatesCount;
	}
	
	public void setTrustedCertificatesCount(int trustedCertificatesCount){
		this.m_trustedCertificatesCount = trustedCertificatesCount;
	}
	
	public int getTrustedCertificatesCount(){
		return this.m_trustedCertificatesCount;
	}
	
	public void setCertificateRequestCount(int certificateRequestCount){
		this.m_certificateRequestCount = certificateRequestCount;
	}

	public int getCertificateRequestCount(){
		return this.m_certificateRequestCount;
	}

	public void setCertificateList(List certificateList){
		this.m_certificateList = certificateList;
	}
	
	public List getCertificateList(){
		return this.m_certificateList;
	}
	
	public void setCanonicalNode(String canonicalNode){
		this.m_canonicalNode = canonicalNode;
	}
	
	public String getCanonicalNode(){
		return this.m_canonicalNode;
	}
}
