package oracle.sysman.core.jobs.ui.create.interview;

import oracle.sysman.core.jobs.uimodel.create.JobInterviewWrapper;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.job.ui.JobMessage;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Job Message PageTemplate Bean Class
 * 
 */

public class JobMessageViewBean
{

	private JobMessage jobMessage = null;
	private String	message	= "";

	private void interceptJobMsg()
	{
		if (jobMessage == null) {
			jobMessage = AdfUtil.evaluateExpression("#{requestScope.jobMessage}", JobMessage.class);

			StringBuilder st = new StringBuilder();
			st.append(JobInterviewWrapper.showConfirmation(jobMessage, EMExecutionContext.getExecutionContext().getLocale()));
			message = st.toString();
		}
	}

	public boolean isRenderGlobalMessage()
	{
		boolean render = false;
		interceptJobMsg();

		if (jobMessage != null) {
			render = true;
		}

		return render;
	}

	public String getGlobalMessage()
	{
		StringBuilder st = new StringBuilder();

		if (jobMessage != null) {
			st.append(message);

			jobMessage = null;
			message = "";
		}

		return st.toString();
	}
}
