package oracle.sysman.db.gefcore.pojo.bean.integ;

/**
 * One entry of supported_target_type: a target type that the analytic takes data from.
 */
public class SupportedTargetType {
	
	private String target_type = null;
	
	public void setTarget_type(String target_type) {
		this.target_type = target_type;
	}
	public String getTarget_type() {
		return target_type;
	}
	
}
