/*
 * Tracks progress for an ADF progress indicator driven by a poll component, and controls the
 * processing and success labels shown beside it. Value and maximum both start at -1.
 * startInderterminateProgressBar restores that state, and stopInderterminateProgressBar sets value
 * 1 with maximum -1, which isIsDone reads as finished. The bound components are held here so the
 * stop and label methods can change their rendering and queue them for partial refresh. Completion
 * takes separate calls: stopProgressindicator halts the poll, diableProcessingMsgLabel hides one
 * label and enableSuccessMsgLabel shows the other.
 */
package oracle.sysman.am.br.ui.progBar;

import java.util.ResourceBundle;

import oracle.adf.view.rich.component.rich.RichPoll;
import oracle.adf.view.rich.component.rich.output.RichOutputLabel;
import oracle.adf.view.rich.component.rich.output.RichProgressIndicator;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.BoundedRangeModel;

public class ProgressBarModel extends BoundedRangeModel
{

	/**
	 * Loaded per instance with the client's locale; used only for the exception text in
	 * stopProgressindicator.
	 */
	private ResourceBundle mResourceBundle = ResourceBundle.getBundle("oracle.sysman.am.br.ui.rsc.AmBrUiMsg",NLSUtil.getClientLocale());
	private static final Logger mLogger = Logger.getLogger(ProgressBarModel.class);
	/**
	 * -1 in both fields is the starting, not-done state.
	 */
	private long mValue = -1;
	private long mMaximum= -1;
	
	private RichProgressIndicator mProgressIndicator;
	private RichPoll mPollComp;
	private RichOutputLabel mProcessingTextLabel;
	private RichOutputLabel mSuccessTextLabel;
	private String mProcessingMessage;
	private String mSuccessMessage;

	
	
	@Override
	public long getMaximum() {
		return mMaximum;
	}

	@Override
	public long getValue() {
		return mValue;
	}

	public void setValue(long aValue) {
		mValue = aValue;
		
	}

	public void setMaximum(long aMaximum) {
		mMaximum = aMaximum;
		
	}

	public boolean isIsDone() {
		
		// True only in the state stopInderterminateProgressBar leaves: value 1 > 0 and maximum -1
		// < 0. After startInderterminateProgressBar, value -1 fails the first test, so the result
		// is false.
		boolean val = ( (mValue > 0) && (mMaximum < 0));
		return val;
	}

	public void setProgressIndicator(RichProgressIndicator aProgressIndicator) {
		this.mProgressIndicator = aProgressIndicator;
	}

	public RichProgressIndicator getProgressIndicator() {
		return mProgressIndicator;
	}

	public void setPollComp(RichPoll aPollComp) {
		this.mPollComp = aPollComp;
	}

	public RichPoll getPollComp() {
		return mPollComp;
	}

	public void setProcessingTextLabel(RichOutputLabel aProcessingText) {
		this.mProcessingTextLabel = aProcessingText;
	}

	public RichOutputLabel getProcessingTextLabel() {
		return mProcessingTextLabel;
	}

	public void setSuccessTextLabel(RichOutputLabel aSuccessText) {
		this.mSuccessTextLabel = aSuccessText;
	}

	public RichOutputLabel getSuccessTextLabel() {
		return mSuccessTextLabel;
	}
	
	public void startInderterminateProgressBar()
	{

		setValue(-1);
		setMaximum(-1);
	}
	
	public void stopInderterminateProgressBar()
	{

		setValue(1);
		setMaximum(-1);
	}
	
	
	public void stopProgressindicator(RichPoll pollComp)
	{
		// A null poll is logged and rejected with the localized error message.
		if(pollComp == null)
		{
			mLogger.severe("Polling comp is null");
			throw new IllegalArgumentException(mResourceBundle.getString("EXCEPTION_ERROR"));
		}
		// A negative interval turns the poll off, so no further poll events fire. The indicator is
		// then added as a partial target so the client repaints it.
		pollComp.setInterval(-1);
		if(mProgressIndicator != null)
		{
			AdfUtil.addPartialTarget(mProgressIndicator);
		}
	}
	
	public void setProcessingMessage(String aMessage)
	{
		this.mProcessingMessage = aMessage;
	}
	
	public String getProcessingMessage()
	{
		return this.mProcessingMessage;
	}
	

	public void setSuccessMessage(String aMessage)
	{
		this.mSuccessMessage = aMessage;
	}
	
	public String getSuccessMessage()
	{
		return this.mSuccessMessage;
	}
	
	public void diableProcessingMsgLabel()
	{
		if(mProcessingTextLabel != null)
		{
			mProcessingTextLabel.setRendered(false);
			// Adding the label as a partial target lets the rendered change reach the page without
			// a full refresh.
			AdfUtil.addPartialTarget(mProcessingTextLabel);
		}

	}
	
	
	public void enableSuccessMsgLabel()
	{
		if(mSuccessTextLabel != null)
		{
			mSuccessTextLabel.setRendered(true);
			AdfUtil.addPartialTarget(mSuccessTextLabel);
		}

	}
	
	public void disableProgressIndicator()
	{
		mProgressIndicator.setRendered(false);
	}
	
}
