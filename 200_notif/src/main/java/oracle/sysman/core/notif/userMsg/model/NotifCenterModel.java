/*
 * Keeps the per-user state behind a notification center view: the selected messages keyed by
 * message id, whether mark-read and mark-unread are enabled for them, the current list filter, and
 * lazily loaded topic subscriptions and topic metadata. Database work goes through the connection
 * of the current EMExecutionContext and is bound to its EM user. Only setSelectedMessages
 * recomputes the action flags itself, so callers changing the selection or filter otherwise must
 * call updateActions afterwards. Filter describes the query parameters of each list view, and
 * BulkOperation the bulk updates of a user's messages.
 */
package oracle.sysman.core.notif.userMsg.model;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.jbo.domain.Date;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.core.common.notification.userMsg.NotificationPreferenceManager;
import oracle.sysman.core.common.notification.userMsg.TopicMetadataManager;
import oracle.sysman.core.notif.userMsg.uimodel.view.UserMessagesVORowImpl;
import oracle.sysman.emInternalSDK.core.notification.Topic;
import oracle.sysman.emInternalSDK.core.notification.TopicSubscriptions;
import oracle.sysman.emInternalSDK.core.notification.exceptions.NotificationSystemException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class NotifCenterModel
{
	private static final String		DELETED_NAMED_PARAM				= "IsDeleted";
	private static final String		SEARCH_TEXT_NAMED_PARAM			= "SearchText";
	private static final String		TOPICS_NAMED_PARAM				= "TopicNames";

	/**
	 * Sorts the log rows for one message, load date and user by status descending and keeps only
	 * the first through ROWNUM, so the highest status wins when a message was logged more than
	 * once.
	 */
	private static final String		EMAIL_DELIVERY_DETAILS_SQL		= "SELECT *" + "  FROM (SELECT status, delivery_date, error_msg"
																		+ "          FROM em_notify_user_msg_log"
																		+ "         WHERE message_id = ? AND load_date = ? AND user_name = ?"
																		+ "         ORDER BY status DESC)" + " WHERE ROWNUM = 1";

	private static final Logger		mLogger							= Logger.getLogger( NotifCenterModel.class.getName() );

	/**
	 * LinkedHashMap keeps selection order for getSelectedMessages; adding an id again replaces its
	 * message without moving it.
	 */
	private Map<oracle.jbo.domain.Number, Message>	mSelectedMessages				= new LinkedHashMap<oracle.jbo.domain.Number, Message>();
	private boolean				mMarkReadEnabled;
	private boolean				mMarkUnreadEnabled;
	private Filter				mSelectedFilter					= Filter.ALL_MESSAGES;
	private TopicSubscriptions		mTopicSubscriptions;
	private Map<String, Topic>		mTopics;

	// --------------------------------------------------------------------------
	/*
	 * Selected Message Management Methods
	 */
	// --------------------------------------------------------------------------
	public void setSelectedMessages( Map<oracle.jbo.domain.Number, Message> messages )
	{
		mSelectedMessages.clear();
		addSelectedMessages( messages );
		updateActions();
	}

	/**
	 * Merges into the current selection without clearing it and without calling updateActions, so
	 * the enable flags keep their previous values until updateActions runs.
	 */
	public void addSelectedMessages( Map<oracle.jbo.domain.Number, Message> messages )
	{
		for ( Map.Entry<oracle.jbo.domain.Number, Message> entry : messages.entrySet() )
		{
			Message msg = entry.getValue();
			mSelectedMessages.put( entry.getKey(), entry.getValue() );
		}
	}

	public void removeSelectedMessages( List<oracle.jbo.domain.Number> messageIds )
	{
		for ( oracle.jbo.domain.Number messageId : messageIds )
		{
			mSelectedMessages.remove( messageId );
		}
	}

	public List<Message> getSelectedMessages()
	{
		return new ArrayList<Message>( mSelectedMessages.values() );
	}

	public int getSelectedMessagesCount()
	{
		return mSelectedMessages.size();
	}

	public boolean isMarkReadEnabled()
	{
		return mMarkReadEnabled;
	}

	public boolean isMarkUnreadEnabled()
	{
		return mMarkUnreadEnabled;
	}

	/**
	 * Example: with one read and one unread message selected under ALL_MESSAGES, the first sets
	 * mMarkUnreadEnabled, the second mMarkReadEnabled, and the loop stops early. Under
	 * DELETED_MESSAGES neither branch runs, so both actions stay disabled, as they do for an empty
	 * selection.
	 */
	public void updateActions()
	{
		mMarkReadEnabled = false;
		mMarkUnreadEnabled = false;

		// set mark read/mark unread enable states
		for ( Message message : mSelectedMessages.values() )
		{
			if ( message.isRead() && !isDeletedMessagesFilter() )
			{
				mMarkUnreadEnabled = true;
			}
			else if ( !isDeletedMessagesFilter() )
			{
				mMarkReadEnabled = true;
			}

			if ( mMarkReadEnabled && mMarkUnreadEnabled )
			{
				break;
			}
		}
	}

	/**
	 * Only the Read attribute is applied, and only to messages in the current selection; value
	 * must be an oracle.jbo.domain.Number, where 1 marks the message read and any other number
	 * unread.
	 */
	public void set( oracle.jbo.domain.Number messageId, UserMessagesVORowImpl.AttributesEnum attribute, Object value )
	{
		if ( attribute == UserMessagesVORowImpl.AttributesEnum.Read )
		{
			Message message = mSelectedMessages.get( messageId );

			if ( message != null )
			{
				message.setRead( ( (oracle.jbo.domain.Number) value ).intValue() == 1 );
			}
		}
	}

	// --------------------------------------------------------------------------
	/*
	 * Filter Management Methods
	 */
	// --------------------------------------------------------------------------

	public void setSelectedFilter( Filter filter )
	{
		mSelectedFilter = filter;
	}

	public Filter getSelectedFilter()
	{
		return mSelectedFilter;
	}

	public boolean isUnreadMessagesFilter()
	{
		return mSelectedFilter == Filter.UNREAD_MESSAGES;
	}

	public boolean isDeletedMessagesFilter()
	{
		return mSelectedFilter == Filter.DELETED_MESSAGES;
	}

	/**
	 * The BulkOperation SQL has one bind variable, the user name, so only the current user's rows
	 * change. The update is committed before returning, the result is true only when at least one
	 * row changed, and the statement is closed even if execution fails.
	 */
	public boolean updateMessages( BulkOperation operation ) throws SQLException
	{
		boolean rowsUpdated = false;
		OraclePreparedStatement stmt = null;

		try
		{
			EMExecutionContext emCtx = EMExecutionContext.getExecutionContext();
			Connection conn = emCtx.getConnection();
			stmt = (OraclePreparedStatement) conn.prepareStatement( operation.getSql() );
			stmt.setString( 1, emCtx.getEMUser() );
			rowsUpdated = stmt.executeUpdate() > 0;
			conn.commit();
		}
		finally
		{
			JDBCUtil.close( stmt );
		}

		return rowsUpdated;
	}

	public boolean isEmailConfigEnabled()
	{
		// True once subscriptions have been loaded; a failed load leaves the field null, so this
		// reports false and the next call tries loading again.
		return getTopicSubscriptions() != null;
	}

	public boolean isEmailSubscribed( String topicName )
	{
		TopicSubscriptions ts = getTopicSubscriptions();
		TopicSubscriptions.EmailPreference ep = ts != null ? ts.getEmailPreference( topicName ) : null;

		// Yields false both when subscriptions could not be loaded and when the topic's preference
		// is NO or absent.
		return TopicSubscriptions.EmailPreference.YES == ep;
	}

	public void updateEmailSubscription( String topicName, boolean subscribe ) throws SQLException, NotificationSystemException
	{
		Connection conn = EMExecutionContext.getExecutionContext().getConnection();
		// Uses mTopicSubscriptions directly rather than through getTopicSubscriptions, so the
		// subscriptions must already be loaded, for instance by isEmailConfigEnabled, before this
		// is called.
		mTopicSubscriptions.updateEmailPreference( topicName,
				subscribe ? TopicSubscriptions.EmailPreference.YES : TopicSubscriptions.EmailPreference.NO );
		NotificationPreferenceManager.saveTopicSubscriptions( conn, mTopicSubscriptions, true );
	}

	public void retrieveEmailDeliveryDetails( Message message ) throws SQLException
	{
		// A null status means details have not been fetched yet; when the log has no row the
		// fields stay null and the next call queries again.
		if ( message.getEmailDeliveryStatus() == null )
		{
			OraclePreparedStatement stmt = null;
			OracleResultSet rs = null;

			try
			{
				EMExecutionContext emContext = EMExecutionContext.getExecutionContext();
				Connection conn = emContext.getConnection();

				stmt = (OraclePreparedStatement) conn.prepareStatement( EMAIL_DELIVERY_DETAILS_SQL );
				stmt.setNUMBER( 1, message.getMessageId() );
				stmt.setDATE( 2, message.getDate() );
				stmt.setString( 3, emContext.getEMUser() );
				rs = (OracleResultSet) stmt.executeQuery();

				if (rs.next())
				{
					message.setEmailDeliveryStatus( new oracle.jbo.domain.Number(rs.getNUMBER( 1 ) ) );
					message.setEmailDeliveryDate( new Date(rs.getDATE( 2 ) ) );
					message.setEmailDeliveryError( rs.getString( 3 ) );
				}
			}
			finally
			{
				JDBCUtil.close( stmt, rs );
			}
		}
	}

	/**
	 * Returns all Topic names whose labels contain the given string.
	 * 
	 * @param text
	 * @return List<String> list of Topic Names
	 */
	public List<String> getTopicNames( String text )
	{
		List<String> topicNames = new LinkedList<String>();
		// Upper-cased in the client locale to match the label keys built by getTopics, making the
		// search case-insensitive: "ale" becomes "ALE" and matches a label "Database Alerts"
		// stored as "DATABASE ALERTS". An empty text matches every topic.
		text = text.toUpperCase( NLSUtil.getClientLocale() );

		for ( Map.Entry<String, Topic> entry : getTopics().entrySet() )
		{
			if ( entry.getKey().contains( text ) )
			{
				topicNames.add( entry.getValue().getTopicName() );
			}
		}

		return topicNames;
	}

	private TopicSubscriptions getTopicSubscriptions()
	{
		// Loaded once and cached; if loading throws, the error is logged and null is returned,
		// leaving the field null so later calls retry.
		if ( mTopicSubscriptions == null )
		{
			try
			{
				Connection conn = EMExecutionContext.getExecutionContext().getConnection();
				mTopicSubscriptions = NotificationPreferenceManager.getTopicSubscriptions( conn );
			}
			catch ( Exception e )
			{
				mLogger.warning( "Error while getting topic subscriptions", e );
			}
		}

		return mTopicSubscriptions;
	}

	private Map<String, Topic> getTopics()
	{
		if ( mTopics == null )
		{
			Locale locale = NLSUtil.getClientLocale();
			mTopics = new HashMap<String, Topic>();

			for ( Topic topic : TopicMetadataManager.getInstance().getTopics() )
			{
				// Keys use the client locale of the first call and are reused afterwards; two
				// topics with the same upper-cased label keep only the later one.
				mTopics.put( topic.getTopicLabel( locale ).toUpperCase( locale ), topic );
			}
		}

		return mTopics;
	}

	/**
	 * VIEW_CRITERIA params name a row attribute and the value it must equal, such as READ equal to
	 * 1 or 0, while NAMED_PARAM params name a bind variable and its default, such as SearchText
	 * "%" and TopicNames "" for SEARCH_TEXT. ALL_MESSAGES carries one named param whose name and
	 * default are both null.
	 */
	public enum Filter
	{
		ALL_MESSAGES	( new Param( Param.Type.NAMED_PARAM, null, null ) ),
		READ_MESSAGES	( new Param( Param.Type.VIEW_CRITERIA, UserMessagesVORowImpl.READ, new oracle.jbo.domain.Number( 1 ) ) ),
		UNREAD_MESSAGES	( new Param( Param.Type.VIEW_CRITERIA, UserMessagesVORowImpl.READ, new oracle.jbo.domain.Number( 0 ) ) ),
		DELETED_MESSAGES( new Param( Param.Type.NAMED_PARAM, DELETED_NAMED_PARAM, 0 ) ),
		SEARCH_TEXT		( new Param( Param.Type.NAMED_PARAM, SEARCH_TEXT_NAMED_PARAM, "%" ),
							new Param( Param.Type.NAMED_PARAM, TOPICS_NAMED_PARAM, "" ) );

		private List<Param> mParams;

		private Filter( Param... params )
		{
			mParams = Arrays.asList( params );
		}

		public List<Param> getParams()
		{
			// Returns a copy so callers can change their list without touching the list shared by
			// every use of the constant.
			return new ArrayList<Param>( mParams );
		}

		public String getNlsid()
		{
			return name();
		}

		public static class Param
		{
			public enum Type
			{
				VIEW_CRITERIA,
				NAMED_PARAM
			}

			private Type mType;
			private Object mAttribute;
			private Object mDefaultValue;

			private Param( Type type, Object attribute, Object defaultValue )
			{
				mType = type;
				mAttribute = attribute;
				mDefaultValue = defaultValue;
			}

			public Type getType()
			{
				return mType;
			}

			public Object getAttribute()
			{
				return mAttribute;
			}

			public Object getDefaultValue()
			{
				return mDefaultValue;
			}
		}
	}

	/**
	 * Each constant builds its statement once by filling its set and extra where clauses into
	 * UPDATE_MSGS_SQL; MARK_ALL_READ yields "update em_notify_user_msg_users set is_read = 1 where
	 * user_name = ? and is_deleted = 0". DELETE_ALL adds no condition and flags every message of
	 * the user, while DELETE_READ limits the update to read messages not yet deleted.
	 */
	public enum BulkOperation
	{
		MARK_ALL_READ	( "is_read = 1", "and is_deleted = 0" ),
		DELETE_ALL		( "is_deleted = 1", "" ),
		DELETE_READ		( "is_deleted = 1", "and is_read = 1 and is_deleted = 0" );

		private static final String UPDATE_MSGS_SQL = "update em_notify_user_msg_users set %s where user_name = ? %s";

		private String mSql;

		private BulkOperation( String setClause, String whereClause )
		{
			mSql = String.format( UPDATE_MSGS_SQL, setClause, whereClause );
		}

		public String getSql()
		{
			return mSql;
		}
	}
}
