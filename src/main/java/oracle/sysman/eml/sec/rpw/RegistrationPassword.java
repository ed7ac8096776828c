package oracle.sysman.eml.sec.rpw;

import java.util.Date;

import oracle.sysman.eml.sec.util.SecUtil;

public class RegistrationPassword {

	private String regPwd;
	private String regPwdIdx;
	private String description;
	private String type;
	private Date expire;
	private int validity;

	// Constructor for a password given in plain text with an expiry date
	public RegistrationPassword(char[] plainPwdArr, String desc, String pwdType, Date pwdExpire) {
		String regPwdPlain = new String(plainPwdArr);

		regPwd = SecUtil.getMD5Str(regPwdPlain);
		
		regPwdIdx = SecUtil.getMD5Str(regPwd);
		regPwdIdx = SecUtil.getSHA256Str(regPwdIdx);
		
		this.description = desc;
		this.type = pwdType;
		this.expire = pwdExpire;		
	}
	
	// Constructor for a password given in plain text with a validity period instead of an expiry date
	public RegistrationPassword(char[] plainPwdArr, String desc, String pwdType, int pwdValidity) {
		String regPwdPlain = new String(plainPwdArr);
		
		regPwd = SecUtil.getMD5Str(regPwdPlain);
		
		regPwdIdx = SecUtil.getMD5Str(regPwd);
		regPwdIdx = SecUtil.getSHA256Str(regPwdIdx);
		
		this.description = desc;
		this.type = pwdType;
		this.validity = pwdValidity;
	}

	
	// Constructor for a registration password object that has been retrieved from the repository
	// Note that expire can be null
	public RegistrationPassword(String pwdSingleHash, String desc, String pwdType, Date pwdExpire) {
		regPwd = pwdSingleHash;

		regPwdIdx = SecUtil.getMD5Str(pwdSingleHash);
		regPwdIdx = SecUtil.getSHA256Str(regPwdIdx);
		this.description = desc;
		this.type = pwdType;
		this.expire = pwdExpire;
	}

	
	public String getPwdHash() {
		return regPwd;
	}

	public String getPwdDblHash() {
		return regPwdIdx;
	}

	public String getDesc() {
		return description;
	}

	public String getType() {
		return type;
	}
	
	public Date getExpiryDate() {
		return expire;
	}
	
	public int getPwdValidity() {
		return validity;
	}

}
