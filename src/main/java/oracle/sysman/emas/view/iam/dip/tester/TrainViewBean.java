/*
 * Listeners for the tester page: each one fetches the shared TrainEMASBean through TrainBean and
 * hands the work to it. If a remote action fails, the exception is unwrapped when it is an
 * MBeanException, logged, and shown in an error dialog built from a bundle message that includes
 * the exception text.
 */
package oracle.sysman.emas.view.iam.dip.tester;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.management.MBeanException;

import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class TrainViewBean
{
	private static final LoggerWrapper	logger	              = LoggerWrapper
	                                                                      .getLogger(TrainViewBean.class);
	public static final String	BEAN_NAME	      = "emas_model_iam_dip_tester_trainviewbean";

	public void processMessagesResultRowSelection(SelectionEvent selEvent)
	{
	}

	/**
	 * Parses the selected radio value as a view mode. Non-numeric input leaves the current mode
	 * untouched.
	 */
	public void processViewDataSelection(ValueChangeEvent event)
	{
		String value = (String) event.getNewValue();
		int tmp = -1;
		try
		{
			tmp = Integer.parseInt(value);
		}
		catch (NumberFormatException nfe)
		{
			nfe.printStackTrace();
			return;
		}
		TrainEMASBean bean = TrainBean.getTrainEMASBean();
		bean.setViewTestDataMode(tmp);
	}

	/**
	 * The mode must be stored before the reset, because resetDisplayForTesterTypeSelection reads
	 * it.
	 */
	public void processTesterTypeSelection(ValueChangeEvent event)
	{
		String value = (String) event.getNewValue();
		TrainEMASBean bean = TrainBean.getTrainEMASBean();
		bean.setAdvTesterMode(value);
		bean.resetDisplayForTesterTypeSelection();
	}

	public void performViewTestData(ActionEvent actionEvent)
	{
		TrainEMASBean bean = TrainBean.getTrainEMASBean();
		NLSUtil.getClientLocale();
		try
		{
			bean.performViewTestData(NLSUtil.getClientLocale());
		}
		catch (Exception e)
		{
			Exception ex = e;
			if (ex instanceof MBeanException)
			{
				// The stripped exception's message, not the wrapper's, goes into the dialog text.
				ex = TrainBean.stripMBeanException((MBeanException) ex, 0);
			}
			logger.error("Exception while invoking performViewTestData", ex);
			ResourceBundle rb = TrainBean.getDIPBundle();
			String msg = MessageFormat.format(rb.getString("DIP_TESTER_TRAIN_PS_ADVMODE_VIEW_TESTFAIL_MSG"),
					new Object[]
			        {
				        ex.getMessage()
			        });
			// The error dialog is tied to the inline message layout on the page.
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "", msg, true, "emT:inlineMsgParentLayout");
		}
	}

	/**
	 * Reads the profile dump when the popup opens. A failure is reported with the same message key
	 * that the view-data action uses.
	 */
	public void loadProfileDump(PopupFetchEvent popupFetchEvent)
	{
		TrainEMASBean bean = TrainBean.getTrainEMASBean();
		Locale loc = NLSUtil.getClientLocale();
		try
		{
			bean.getProf().readProfileDump(loc);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			logger.error("Error loading profile dump", ex);
			ResourceBundle rb = TrainBean.getDIPBundle();
			String msg = MessageFormat.format(rb.getString("DIP_TESTER_TRAIN_PS_ADVMODE_VIEW_TESTFAIL_MSG"),
					new Object[]
			        {
				        ex.getMessage()
			        });
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "", msg, true, "emT:inlineMsgParentLayout");
		}
	}

	public void initiateDIPTest(ActionEvent event)
	{
		TrainEMASBean bean = TrainBean.getTrainEMASBean();
		try
		{
			bean.performTest();
			// Runs only if performTest completed without throwing.
			bean.fetchLogsForLastTestRun();
		}
		catch (Exception e)
		{
			Exception ex = e;
			if (ex instanceof MBeanException)
			{
				ex = TrainBean.stripMBeanException((MBeanException) ex, 0);
			}
			logger.error("Exception while invoking DIPTester", ex);
			ResourceBundle rb = TrainBean.getDIPBundle();
			String msg = MessageFormat.format(
					rb.getString("DIP_TESTER_TRAIN_OS_TST_INVOKE_FAIL_MSG"), new Object[]
			        {
				        ex.getMessage()
			        });
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "", msg, true, "emT:inlineMsgParentLayout");
		}
	}
}
