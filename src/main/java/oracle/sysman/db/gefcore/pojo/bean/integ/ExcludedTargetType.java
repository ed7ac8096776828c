package oracle.sysman.db.gefcore.pojo.bean.integ;

/**
 * One entry of excluded_target_type: a target type whose targets the analytic leaves out.
 */
public class ExcludedTargetType {
	
	private String target_type = null;
	
	public void setTarget_type(String target_type) {
		this.target_type = target_type;
	}
	public String getTarget_type() {
		return target_type;
	}
	
}
