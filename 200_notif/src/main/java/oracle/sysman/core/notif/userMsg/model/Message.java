/*
 * Holds one user notification message for display. Id, sender, subject, topic, date and read flag
 * come from the constructor, while the body and the email delivery details are filled in later
 * through setters. Topic label and description are looked up by topic name on each call, and email
 * subscription is answered by the owning NotifCenterModel.
 */
package oracle.sysman.core.notif.userMsg.model;

import oracle.jbo.domain.Date;
import oracle.sysman.core.common.notification.userMsg.TopicMetadataManager;
import oracle.sysman.emInternalSDK.core.notification.Topic;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class Message
{
	private oracle.jbo.domain.Number mMessageId;
	private String mFrom;
	private String mSubject;
	private String mTopicName;
	private String mBody;
	private Date mDate;
	private String mDateFormatted;
	private boolean mRead;
	private oracle.jbo.domain.Number mEmailDeliveryStatus;
	private Date mEmailDeliveryDate;
	private String mEmailDeliveryError;
	private NotifCenterModel mModel;

	/**
	 * The read argument is unboxed into the primitive field, so it must not be null, and model
	 * must be non-null for getEmailSubscribed to work.
	 */
	public Message( oracle.jbo.domain.Number messageId, String from, String subject, String topicName, Date date, String dateFormatted,
			Boolean read, NotifCenterModel model )
	{
		mMessageId = messageId;
		mFrom = from;
		mSubject = subject;
		mTopicName = topicName;
		mDate = date;
		mDateFormatted = dateFormatted;
		mRead = read;
		mModel = model;
	}

	public oracle.jbo.domain.Number getMessageId()
	{
		return mMessageId;
	}

	public String getFrom()
	{
		return mFrom;
	}

	public String getSubject()
	{
		return mSubject;
	}

	public String getTopicName()
	{
		return mTopicName;
	}

	public String getTopicLabel()
	{
		Topic topic = TopicMetadataManager.getInstance().getTopic( mTopicName );
		// Falls back to an empty string when no topic is registered under mTopicName, so a view
		// can show the result without a null check.
		return topic != null ? topic.getTopicLabel( NLSUtil.getClientLocale() ) : "";
	}

	public String getTopicDesc()
	{
		Topic topic = TopicMetadataManager.getInstance().getTopic( mTopicName );
		return topic != null ? topic.getDescription( NLSUtil.getClientLocale() ) : "";
	}

	public String getBody()
	{
		// Wrapped in pre tags so the line breaks and spacing of the stored text are kept when
		// rendered as HTML.
		return "<pre>" + mBody + "</pre>";
	}

	public void setBody( String body )
	{
		mBody = body;
	}

	public Date getDate()
	{
		return mDate;
	}

	public String getDateFormatted()
	{
		return mDateFormatted;
	}

	public Boolean isRead()
	{
		return mRead;
	}

	public void setRead( boolean read )
	{
		mRead = read;
	}

	public Boolean getEmailSubscribed()
	{
		return mModel.isEmailSubscribed( mTopicName );
	}

	/**
	 * Stays null until NotifCenterModel.retrieveEmailDeliveryDetails finds a log row, and that
	 * method uses null here to decide whether to query at all.
	 */
	public oracle.jbo.domain.Number getEmailDeliveryStatus()
	{
		return mEmailDeliveryStatus;
	}

	public void setEmailDeliveryStatus( oracle.jbo.domain.Number emailDeliveryStatus )
	{
		mEmailDeliveryStatus = emailDeliveryStatus;
	}
	
	public Date getEmailDeliveryDate()
	{
		return mEmailDeliveryDate;
	}

	public void setEmailDeliveryDate( Date emailDeliveryDate )
	{
		mEmailDeliveryDate = emailDeliveryDate;
	}

	public String getEmailDeliveryError()
	{
		return mEmailDeliveryError;
	}

	public void setEmailDeliveryError( String emailDeliveryError )
	{
		mEmailDeliveryError = emailDeliveryError;
	}
}
