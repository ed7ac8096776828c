/*
 * Holds four strings for a callback: an action, an executable, where it runs and its status.
 * IntegratorJson keeps a list of these.
 */
package oracle.sysman.db.gefcore.pojo.bean.integ;

public class Callback {
	
	private String action = null;
	private String callback_executable = null;
	private String callback_runs_on = null;
	/**
	 * callback_status is plain text that this class never updates on its own; it changes only
	 * through setCallback_status.
	 */
	private String callback_status = null;
	
	public void setAction(String action) {
		this.action = action;
	}
	public String getAction() {
		return action;
	}
	public void setCallback_executable(String callback_executable) {
		this.callback_executable = callback_executable;
	}
	public String getCallback_executable() {
		return callback_executable;
	}
	public void setCallback_runs_on(String callback_runs_on) {
		this.callback_runs_on = callback_runs_on;
	}
	public String getCallback_runs_on() {
		return callback_runs_on;
	}
	public void setCallback_status(String callback_status) {
		this.callback_status = callback_status;
	}
	public String getCallback_status() {
		return callback_status;
	}
	
}
