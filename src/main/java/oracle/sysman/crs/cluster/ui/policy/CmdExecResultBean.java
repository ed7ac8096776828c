/*
 * Holds the result of one command run as three plain strings (the comm value, an execution status
 * and a remark); the wizard's command-result dialog reads the status to decide between failure and
 * success.
 */
package oracle.sysman.crs.cluster.ui.policy;

public class CmdExecResultBean {
	private String comm;
	private String execStat;
	private String remark;

	public void setComm(String comm){
		this.comm = comm;
	}
	public String getComm(){
		return this.comm;
	}

	public void setRemark(String remark){
		this.remark = remark;
	}
	public String getRemark(){
		return this.remark;
	}

	public void setExecStat(String execStat){
		this.execStat = execStat;
	}
	public String getExecStat(){
		return this.execStat;
	}
}
