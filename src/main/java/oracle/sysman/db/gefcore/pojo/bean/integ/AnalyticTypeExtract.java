package oracle.sysman.db.gefcore.pojo.bean.integ;

/**
 * One extractor of an analytic's command section: its name, its jar, its script and its
 * executable, each an unchecked string that starts null.
 */
public class AnalyticTypeExtract {

	private String extractor_name = null;
	private String extractor_jar = null;
	private String extract_script = null;
	private String extract_executable = null;

	public void setExtractor_name(String extractor_name) {
		this.extractor_name = extractor_name;
	}

	public String getExtractor_name() {
		return extractor_name;
	}

	public void setExtractor_jar(String extractor_jar) {
		this.extractor_jar = extractor_jar;
	}

	public String getExtractor_jar() {
		return extractor_jar;
	}

	public void setExtract_script(String extract_script) {
		this.extract_script = extract_script;
	}

	public String getExtract_script() {
		return extract_script;
	}

	public void setExtract_executable(String extract_executable) {
		this.extract_executable = extract_executable;
	}

	public String getExtract_executable() {
		return extract_executable;
	}

}
