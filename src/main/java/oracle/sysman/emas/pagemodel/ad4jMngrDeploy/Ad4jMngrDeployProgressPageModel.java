package oracle.sysman.emas.pagemodel.ad4jMngrDeploy;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;

/**
 * Page model for the deployment progress page, held in view scope under BEAN_NAME; it only carries
 * the job execution id and job name, both null until set.
 */
public class Ad4jMngrDeployProgressPageModel extends EMASObject {
	public static final String BEAN_NAME = "viewScope.emas_pagemodel_ad4jMngrDeploy_Ad4jMngrDeployProgressPageModel";
	private String jobExecId;
	private String jobname;

	@Override
	public void initializeData() {
		super.initializeData();
	}

	/**
	 * @param jobExecId the jobExecId to set
	 */
	public void setJobExecId(String jobExecId) {
		this.jobExecId = jobExecId;
	}

	/**
	 * @return the jobExecId
	 */
	public String getJobExecId() {
		return jobExecId;
	}
	
	/**
	 * @param jobname the jobname to set
	 */
	public void setJobname(String jobname) {
		this.jobname = jobname;
	}

	/**
	 * @return the jobname
	 */
	public String getJobname() {
		return jobname;
	}
}
