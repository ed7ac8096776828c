/*
 * Carries the display details of one keystore certificate (alias, subject, dates, fingerprints,
 * key data and extension lists) between the model and the pages. The constructor puts most fields
 * in a known empty state. setPassword stores only the output of KeystoreUtil.cipher, or an empty
 * string. Each extension list keeps a separate count that its list setter refreshes.
 */
package oracle.sysman.emas.model.security.keystore;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;

public class CertificateInfo {
	public static final String TRUSTED_CERTIFICATE = "TrustedCertificate";
	public static final String CERTIFICATE = "Certificate";
	
	private String alias;
	private String subject;
	private String certType;
	private String certTypeDesc;
	private String status;
	private String keySize;
	private String expiryDate;
	private String backgroundColor;
	private String issuerName;
	private String startDate;
	private String keyType;
	private String version;
	private String serialNumber;
	private String sha1Fingerprint;
	private String sha1FingerprintBase64;
	private String md5Fingerprint;
	private String md5FingerprintBase64;
	private String signatureAlgo;
	
	private List<ExtensionInfo> moreExtList;
	/**
	 * Cached count refreshed only by setMoreExtList or setMoreExtListSize. Adding to the returned
	 * list in place leaves it stale.
	 */
	private int moreExtListSize = 0;

	private List<ExtensionInfo> majorExtList;
	private int majorExtListSize = 0;
	
	/**
	 * Null until setPassword runs; afterwards it holds either ciphered text or an empty string,
	 * never the plain value.
	 */
	private String password;

	
	/**
	 * Most strings start empty, but backgroundColor, sha1FingerprintBase64, md5FingerprintBase64
	 * and signatureAlgo stay null. Both extension lists start as empty ArrayLists with counts of
	 * 0.
	 */
	public CertificateInfo(){
		alias="";
		subject="";
		certType="";
		certTypeDesc="";
		status="";
		startDate="";
		expiryDate="";
		password=null;
        keySize="";
        issuerName="";
        keyType="";
        version="";
        serialNumber="";
        sha1Fingerprint="";
        md5Fingerprint="";
        moreExtList=new ArrayList<ExtensionInfo>();
        majorExtList=new ArrayList<ExtensionInfo>();
	}
	
	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getAlias() {
		return alias;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getSubject() {
		return subject;
	}

	public void setCertType(String certType) {
		this.certType = certType;
	}

	public String getCertType() {
		return certType;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public void setKeySize(String keySize) {
		this.keySize = keySize;
	}

	public String getKeySize() {
		return keySize;
	}

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setIssuerName(String issuerName) {
        this.issuerName = issuerName;
    }

    public String getIssuerName() {
        return issuerName;
    }

    public void setKeyType(String keyType) {
        this.keyType = keyType;
    }

    public String getKeyType() {
        return keyType;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSha1Fingerprint(String sha1Fingerprint) {
        this.sha1Fingerprint = sha1Fingerprint;
    }

    public String getSha1Fingerprint() {
        return sha1Fingerprint;
    }

    public void setMd5Fingerprint(String md5Fingerprint) {
        this.md5Fingerprint = md5Fingerprint;
    }

    public String getMd5Fingerprint() {
        return md5Fingerprint;
    }


    public void setCertTypeDesc(String certTypeDesc) {
        this.certTypeDesc = certTypeDesc;
    }

    public String getCertTypeDesc() {
        return certTypeDesc;
    }

	public void setPassword(String password) {
		// trim is used only for the blank test. For example "   " stores "", while " ab " is
		// ciphered with its spaces kept.
		if (password != null && !"".equals(password.trim())) {
			try{
				this.password = KeystoreUtil.cipher(password);
			} catch(Exception e) {
	             // Any exception from cipher becomes an EMSystemException carrying the
	             // ERROR_CIPHER_PASSWORD message from the keystore message bundle. The caught
	             // exception is not attached, and the previous password value is left unchanged.
	             LocalizedMessage emsg = new LocalizedMessage( "oracle.sysman.emas.rsc.security.keystore.SecurityKeystoreMsg",
	                                                            "ERROR_CIPHER_PASSWORD");
	             throw new EMSystemException(MessageType.ERROR, emsg, emsg); 
			}
		} else {
			// Null and blank input both end here, so after any call getPassword returns "" rather
			// than null for a missing password.
			this.password = "";
		}
	}

	/**
	 * Returns the ciphered form, or null if setPassword was never called.
	 */
	public String getPassword() {
		return password;
	}

	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public String getBackgroundColor() {
		return backgroundColor;
	}

	public void setSha1FingerprintBase64(String sha1FingerprintBase64) {
		this.sha1FingerprintBase64 = sha1FingerprintBase64;
	}

	public String getSha1FingerprintBase64() {
		return sha1FingerprintBase64;
	}

	public void setMd5FingerprintBase64(String md5FingerprintBase64) {
		this.md5FingerprintBase64 = md5FingerprintBase64;
	}

	public String getMd5FingerprintBase64() {
		return md5FingerprintBase64;
	}

	public void setSignatureAlgo(String signatureAlgo) {
		this.signatureAlgo = signatureAlgo;
	}

	public String getSignatureAlgo() {
		return signatureAlgo;
	}

	public void setMoreExtList(List<ExtensionInfo> moreExtList) {
		// A null list throws NullPointerException at size(), after the field has already been set
		// to null. The count is taken once: setting a list of 3 gives moreExtListSize 3 until the
		// next set.
		this.moreExtList = moreExtList;
		this.moreExtListSize = moreExtList.size();
	}

	public List<ExtensionInfo> getMoreExtList() {
		return moreExtList;
	}

	/**
	 * Overrides the count without touching the list, so the two may differ.
	 */
	public void setMoreExtListSize(int moreExtListSize) {
		this.moreExtListSize = moreExtListSize;
	}

	public int getMoreExtListSize() {
		return moreExtListSize;
	}

	public void setMajorExtList(List<ExtensionInfo> majorExtList) {
		// Same as the other list: null throws at size(), and the count is fixed at the moment of
		// the call.
		this.majorExtList = majorExtList;
		this.majorExtListSize = majorExtList.size();
	}

	public List<ExtensionInfo> getMajorExtList() {
		return majorExtList;
	}

	public void setMajorExtListSize(int majorExtListSize) {
		this.majorExtListSize = majorExtListSize;
	}

	public int getMajorExtListSize() {
		return majorExtListSize;
	}
	
	
}
