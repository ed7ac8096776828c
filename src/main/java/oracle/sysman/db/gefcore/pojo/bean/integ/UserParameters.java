/*
 * Holds user-level settings as strings: an extract frequency with its unit, a dump location, a
 * validation executable, a retention with its unit, a list of Credentials and a default credential
 * name. Nothing is parsed or checked. Each number and its unit sit in separate fields and must be
 * read together.
 */
package oracle.sysman.db.gefcore.pojo.bean.integ;

import java.util.ArrayList;

public class UserParameters {
	/**
	 * extract_frequency and extract_freq_uom form one value; for example, a stored frequency of
	 * "15" means nothing without the unit held beside it, and retention and retention_uom pair the
	 * same way.
	 */
	private String extract_frequency = null;
	private String extract_freq_uom = null;
	private String extract_dump_loc = null;
	private String src_validation_executable = null;
	private ArrayList<Credentials> credentials = new ArrayList<Credentials>();
	/**
	 * default_credential is an independent string, and nothing ties it to an entry in the
	 * credentials list.
	 */
	private String default_credential = null;
	private String retention = null;
	private String retention_uom = null;

	public void setExtract_frequency(String extract_frequency) {
		this.extract_frequency = extract_frequency;
	}

	public String getExtract_frequency() {
		return extract_frequency;
	}

	public void setExtract_freq_uom(String extract_freq_uom) {
		this.extract_freq_uom = extract_freq_uom;
	}

	public String getExtract_freq_uom() {
		return extract_freq_uom;
	}

	public void setExtract_dump_loc(String extract_dump_loc) {
		this.extract_dump_loc = extract_dump_loc;
	}

	public String getExtract_dump_loc() {
		return extract_dump_loc;
	}

	public void setCredentials(ArrayList<Credentials> credentials) {
		this.credentials = credentials;
	}

	public ArrayList<Credentials> getCredentials() {
		return credentials;
	}

	public void setDefault_credential(String default_credential) {
		this.default_credential = default_credential;
	}

	public String getDefault_credential() {
		return default_credential;
	}

	public void setRetention(String retention) {
		this.retention = retention;
	}

	public String getRetention() {
		return retention;
	}

	public void setRetention_uom(String retention_uom) {
		this.retention_uom = retention_uom;
	}

	public String getRetention_uom() {
		return retention_uom;
	}

	public void setSrc_validation_executable(String src_validation_executable) {
		this.src_validation_executable = src_validation_executable;
	}

	public String getSrc_validation_executable() {
		return src_validation_executable;
	}

}
