/*
 * Holds a single load_executable string, null until set; Comand refers to it as
 * analytic_type_load.
 */
package oracle.sysman.db.gefcore.pojo.bean.integ;

public class AnalyticTypeLoad {
	
	private String load_executable = null;

	public void setLoad_executable(String load_executable) {
		this.load_executable = load_executable;
	}

	public String getLoad_executable() {
		return load_executable;
	}

}
