package oracle.sysman.core.notif.userMsg.view;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.render.ClientEvent;
import oracle.jbo.DeleteEvent;
import oracle.jbo.InsertEvent;
import oracle.jbo.Key;
import oracle.jbo.NavigationEvent;
import oracle.jbo.RangeRefreshEvent;
import oracle.jbo.Row;
import oracle.jbo.RowInconsistentException;
import oracle.jbo.RowSetIterator;
import oracle.jbo.RowSetListener;
import oracle.jbo.ScrollEvent;
import oracle.jbo.UpdateEvent;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewCriteriaRow;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.notif.uimodel.applicationModule.NotifUiAMLocalImpl;
import oracle.sysman.core.notif.userMsg.model.Message;
import oracle.sysman.core.notif.userMsg.model.NotifCenterModel;
import oracle.sysman.core.notif.userMsg.model.NotifCenterModel.BulkOperation;
import oracle.sysman.core.notif.userMsg.uimodel.view.UserMessagesVORowImpl;
import oracle.sysman.core.view.util.EMViewUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.core.ecm.ui.util.EcmSdkAdfUtils;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * View Bean for the Notification Center.<br>
 * <br>
 * Has the following responsibilities:
 * <ul>
 * <li>Track the table component selection in the UI Model bean
 * ({@link NotifCenterModel NotifCenterModel}).</li>
 * <li>Invoke toolbar button actions.</li>
 * <li>Find table component when invoked from toolbar button.</li>
 * <li>Update message read status and mark messages deleted.</li>
 * </ul>
 */
public class NotifCenterView {
	private static final String BUNDLE = "oracle.sysman.core.notif.userMsg.ui.CoreNotifUiUserMsg";
	private static final String DATA_CONTROL = "NotifUiAMLocalDataControl";
	private static final String MESSAGES_ITR = "UserMessagesIterator";
	private static final String MESSAGES_LISTENER_KEY = "notif_center_messages_listener";
	private static final String MESSAGE_ID = "MessageId";
	private static final String BODY = "Body";
	private static final String TABLE_ID = "tNcMsgs";
	private static final String COLUMN_READ_ID = "iRead";
	private static final String COLUMN_SUBJECT_ID = "otSub";
	private static final String COLUMN_TOPIC_ID = "otTopic";
	private static final String COLUMN_DATE_ID = "otDate";
	private static final String BODY_ID = "pglBody";
	private static final String SEARCH_TEXT_ID = "itSearch";
	private static final String EMAIL_POPUP_ID = "popEds";
	private static final String UNREAD_BUTTON_ID = "ctbum";
	private static final String UNREAD_COUNT_ICON_PARENT_ID = "bb_menubar2";
	private static final String SSA_SERVICE_FAMILY_PARAM = "serviceFamily";
	private static final String SSA_SERVICE_FAMILY_URL = "/faces/cfw-family-home?serviceFamily=";
	private static final String SSA_SERVICE_FAMILY_HOME = "CFW_DASHBOARD";
	/**
	 * Values stored in the Read attribute.
	 */
	private static final int UNREAD = 0;
	private static final int READ = 1;
	/**
	 * Values stored in the Deleted attribute. Restoring writes the same 0 as a never-deleted
	 * message.
	 */
	private static final int RESTORED = 0;
	private static final int DELETED = 1;

	private static final Logger sLogger = Logger
			.getLogger(NotifCenterView.class.getName());

	/** Filter name displayed in the header */
	private String mFilterLabel;

	private String mSsaServiceFamily;

	/**
	 * Default constructor called to instantiate SSA/Home Notification Center
	 * view bean.
	 */
	public NotifCenterView() {
		// Initialize filter name
		mFilterLabel = getLabel(NotifCenterModel.Filter.ALL_MESSAGES.getNlsid());

		// When the bean is created while rows are already selected in the table, the model is
		// seeded from that selection. This is done only if the model holds no selected messages
		// yet, so an existing model selection is never overwritten.
		RowKeySet selectedRowsSet = getTable().getSelectedRowKeys();

		if (selectedRowsSet != null && !selectedRowsSet.isEmpty()
				&& getModel().getSelectedMessagesCount() == 0) {
			Map<Number, Message> messages = getMessages(selectedRowsSet);

			getModel().setSelectedMessages(messages);
		}

		// Attach listener to the messages iterator to be notified
		// when a range refresh occurs, so the selected messages
		// list can be refreshed. A listener attached by an earlier
		// instance of this bean is removed first.
		Map<String, Object> sessionMap = FacesContext.getCurrentInstance()
				.getExternalContext().getSessionMap();
		RowSetIterator messagesIterator = getMessagesIterator();
		Object oldListener = sessionMap.get(MESSAGES_LISTENER_KEY);

		if (oldListener != null) {
			messagesIterator.removeListener(oldListener);
		}

		UserMessagesListener listener = new UserMessagesListener();

		messagesIterator.addListener(listener);
		sessionMap.put(MESSAGES_LISTENER_KEY, listener);

		// If any other message filter was previously selected, then use it
		// instead of the "all messages" default filter
		NotifCenterModel.Filter filter = (NotifCenterModel.Filter) AdfUtil
				.resolveVariable("requestScope.notif_center_filter");

		// The filter is taken from request scope, so a filter chosen before the bean was
		// re-created is reapplied. The all-messages default is skipped because the constructor has
		// already labelled it and no query needs to change.
		if (filter != null && filter != NotifCenterModel.Filter.ALL_MESSAGES) {
			setFilter(filter);
		}

		initSsaServiceFamily();
	}

	/**
	 * Get the notification center header text.
	 * 
	 * @return The header text
	 */
	public String getHeaderText() {
		return getLabel("NOTIF_CENTER_HEADER", mFilterLabel);
	}

	/**
	 * Called when a table row selection changes.
	 * 
	 * @param selectionEvent
	 *            The table selection event
	 */
	public void selectionChanged(SelectionEvent selectionEvent) {
		RowKeySet addedSet = selectionEvent.getAddedSet();
		RowKeySet removedSet = selectionEvent.getRemovedSet();

		NotifCenterModel model = getModel();

		if (!addedSet.isEmpty()) {
			Map<Number, Message> messages = getMessages(addedSet);

			// Add messages to selected messages list
			model.addSelectedMessages(messages);

			// Mark selected messages as read
			updateMessages(addedSet, UserMessagesVORowImpl.AttributesEnum.Read,
					new Number(READ));
		}

		if (!removedSet.isEmpty()) {
			// Remove messages from selected messages list
			model.removeSelectedMessages(getMessageIds(removedSet));
		}

		// Update toolbar buttons state
		model.updateActions();
	}

	/**
	 * Called when selected message/s should be marked read.
	 * 
	 * @param actionEvent
	 *            The action event received when mark read button is clicked
	 */
	public void markRead(ActionEvent actionEvent) {
		updateMessages(getTable().getSelectedRowKeys(),
				UserMessagesVORowImpl.AttributesEnum.Read, new Number(READ));

		getModel().updateActions();
	}

	/**
	 * Called when selected message/s should be marked unread.
	 * 
	 * @param actionEvent
	 *            The action event received when mark unread button is clicked
	 */
	public void markUnread(ActionEvent actionEvent) {
		updateMessages(getTable().getSelectedRowKeys(),
				UserMessagesVORowImpl.AttributesEnum.Read, new Number(UNREAD));

		getModel().updateActions();
	}

	/**
	 * Called when all messages should be marked read.
	 * 
	 * @param actionEvent
	 *            The action event received when mark read is clicked
	 */
	public void markAllRead(ActionEvent actionEvent) {
		updateMessages(BulkOperation.MARK_ALL_READ, true);
	}

	/**
	 * Called when delete selected message/s is invoked.
	 * 
	 * @param actionEvent
	 *            The action event received when delete button is clicked
	 */
	public void delete(ActionEvent actionEvent) {
		delete(getModel().isDeletedMessagesFilter());
	}

	/**
	 * Called when delete read messages is invoked.
	 * 
	 * @param actionEvent
	 *            The action event received when delete read button is clicked
	 */
	public void deleteRead(ActionEvent actionEvent) {
		updateMessages(BulkOperation.DELETE_READ, false);
	}

	/**
	 * Called when delete all messages is invoked.
	 * 
	 * @param actionEvent
	 *            The action event received when delete all button is clicked
	 */
	public void deleteAll(ActionEvent actionEvent) {
		updateMessages(BulkOperation.DELETE_ALL, false);
	}

	/**
	 * Called when delete selected message/s is invoked via keyboard shortcut.
	 * 
	 * @param clientEvent
	 *            The client event received when delete key is pressed
	 */
	public void deleteKey(ClientEvent clientEvent) {
		// The delete key is ignored while the deleted messages are shown, so it cannot restore
		// messages. Restoring there is done only through the delete action.
		if (getModel().getSelectedFilter() != NotifCenterModel.Filter.DELETED_MESSAGES) {
			delete(getModel().isDeletedMessagesFilter());
		}
	}

	/**
	 * Called when email delivery details should be displayed.
	 * 
	 * @param actionEvent
	 *            The action event received when email delivery details button
	 *            is clicked
	 */
	public void showEmailDeliveryPopup(ActionEvent actionEvent) {
		RichPopup popup = (RichPopup) EcmSdkAdfUtils
				.findComponentInRoot(EMAIL_POPUP_ID);
		RichPopup.PopupHints hints = new RichPopup.PopupHints();

		// Align popup to the button
		hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID,
				(RichCommandToolbarButton) actionEvent.getSource());
		hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN,
				RichPopup.PopupHints.AlignTypes.ALIGN_END_BEFORE);

		Message message = getMessage();

		try {
			// Get the email delivery details for the message.
			// They are then displayed in the email delivery popup.
			getModel().retrieveEmailDeliveryDetails(message);
		} catch (SQLException e) {
			// Unexpected error - just log it
			sLogger.warning("Error while retrieving email delivery details:"
					+ "messageId='" + message.getMessageId() + "'", e);
		}

		popup.show(hints);
	}

	/**
	 * Get the email delivery details for the currently selected message.
	 * 
	 * @return The email delivery details
	 */
	public String getEmailDeliveryDetails() {
		Message message = getMessage();
		Number emailDeliveryStatus = message.getEmailDeliveryStatus();

		String nlsid = "EMAIL_NOT_SENT";
		String[] params = null;

		// A null status means no email was sent. A status of -1 means it is enqueued, 1 means it
		// was sent, and any other value means it failed.
		if (emailDeliveryStatus != null) {
			int status = emailDeliveryStatus.intValue();

			if (status == -1) {
				// Email delivery is enqueued
				nlsid = "EMAIL_ENQUEUED";
			} else {
				// The date is formatted only for the sent and failed cases, in the client locale
				// and the display time zone.
				String formattedDate = NLSUtil.getFormattedDateWithTZ(
						NLSUtil.getClientLocale(), message
								.getEmailDeliveryDate().getValue(),
						EMExecutionContext.getExecutionContext()
								.getDisplayTZ().getID());

				if (status == 1) {
					// Email message sent successfully
					nlsid = "EMAIL_SENT";

					params = new String[] { formattedDate };
				} else {
					// Email message failed
					nlsid = "EMAIL_FAILED";

					params = new String[] { formattedDate,
							message.getEmailDeliveryError() };
				}
			}
		}

		return getLabel(nlsid, params);
	}

	/**
	 * Called when user wants to subscribe to email for an email notification
	 * topic.
	 * 
	 * @param actionEvent
	 *            The action event received to subscribe to a topic
	 */
	public void subscribeEmail(ActionEvent actionEvent) {
		updateEmailSubscription(true);
	}

	/**
	 * Called when user wants to unsubscribe to email for an email notification
	 * topic.
	 * 
	 * @param actionEvent
	 *            The action event received to unsubscribe to a topic
	 */
	public void unsubscribeEmail(ActionEvent actionEvent) {
		updateEmailSubscription(false);
	}

	/**
	 * Called when search toolbar button is invoked.
	 * 
	 * @param actionEvent
	 *            The action event received when search button is clicked
	 */
	public void search(ActionEvent actionEvent) {
		RichInputText inputText = (RichInputText) EcmSdkAdfUtils
				.findComponentInRoot(SEARCH_TEXT_ID);
		Object value = inputText.getValue();

		// If text search box is empty, value will be null
		String text = value != null ? value.toString().trim() : "";

		// The trimmed text is written back, so surrounding spaces are removed from the search
		// field as well.
		inputText.setValue(text);

		// A blank search does not search for an empty string. It resets the listing to all
		// messages.
		if (text.isEmpty()) {
			// When search field is cleared, set filter to all messages
			setFilter(NotifCenterModel.Filter.ALL_MESSAGES);
		} else {
			// Find the topic names that match the search text
			StringBuilder topicNames = new StringBuilder();

			for (String topicName : getModel().getTopicNames(text)) {
				// The topic names are joined with commas and no leading separator. For example,
				// "a" and "b" become "a,b".
				topicNames.append(topicNames.length() == 0 ? "" : ",").append(
						topicName);
			}

			// Filter messages by the search text and the found topic names
			setFilter(NotifCenterModel.Filter.SEARCH_TEXT, new Object[] { text,
					topicNames.toString() }, text);
		}
	}

	/**
	 * Called when enter key is pressed in the search text field. Invokes the
	 * search method.
	 * 
	 * @param clientEvent
	 *            The client event received when enter key pressed
	 */
	public void searchKey(ClientEvent clientEvent) {
		// Invoke same method as when search button is clicked
		search(null);
	}

	/**
	 * Called when toolbar button to display all messages is pressed.
	 * 
	 * @param actionEvent
	 *            The action event received when all messages button is clicked
	 */
	public void showAll(ActionEvent actionEvent) {
		setFilter(NotifCenterModel.Filter.ALL_MESSAGES);
	}

	/**
	 * Called when toolbar button to display read messages is pressed.
	 * 
	 * @param actionEvent
	 *            The action event received when read messages button is clicked
	 */
	public void showRead(ActionEvent actionEvent) {
		setFilter(NotifCenterModel.Filter.READ_MESSAGES);
	}

	/**
	 * Called when toolbar button to display unread messages is pressed.
	 * 
	 * @param actionEvent
	 *            The action event received when unread button is clicked
	 */
	public void showUnread(ActionEvent actionEvent) {
		setFilter(NotifCenterModel.Filter.UNREAD_MESSAGES);
	}

	/**
	 * Called when toolbar button to display deleted messages is pressed.
	 * 
	 * @param actionEvent
	 *            The action event received when deleted messages button is
	 *            clicked
	 */
	public void showDeleted(ActionEvent actionEvent) {
		setFilter(NotifCenterModel.Filter.DELETED_MESSAGES, new Object[] { 1 });
	}

	/**
	 * Called when unread toolbar button is toggled to invoke the showUnread or
	 * showAll methods.
	 * 
	 * @param actionEvent
	 *            The action event received when unread button is clicked
	 */
	public void toggleShowUnread(ActionEvent actionEvent) {
		RichCommandToolbarButton button = (RichCommandToolbarButton) actionEvent
				.getSource();

		if (button.isSelected()) {
			// Button selected: show only unread messages
			showUnread(actionEvent);
		} else {
			// Button unselected: show all messages
			showAll(actionEvent);
		}
	}

	/**
	 * Check if all messages toolbar button should be disabled.
	 * 
	 * @return Boolean indicating if [all] toolbar button should be disabled
	 */
	public boolean isAllMessagesActionDisabled() {
		// The all button is disabled only when it is already the active filter and the query
		// estimates zero rows.
		return getModel().getSelectedFilter() == NotifCenterModel.Filter.ALL_MESSAGES
				&& getAm().getUserMessages().getEstimatedRowCount() == 0;
	}

	/**
	 * Return the SSA/Home page service family.
	 * 
	 * @return The SSA/Home page service family
	 */
	public String getSsaServiceFamily() {
		return mSsaServiceFamily;
	}

	/**
	 * Return the return URL for the Notification Center page back button.
	 * 
	 * @return The Notification Center page return URL
	 */
	public String getReturnUrl() {
		// A missing family, or the dashboard family, returns to "/". Any other value, such as X,
		// returns to "/faces/cfw-family-home?serviceFamily=X".
		return (mSsaServiceFamily == null)
				|| mSsaServiceFamily.equals(SSA_SERVICE_FAMILY_HOME) ? "/"
				: SSA_SERVICE_FAMILY_URL + mSsaServiceFamily;
	}

	/**
	 * Create new Message instances with the contents of the given rows. The
	 * rows are assumed to be part of the table represented by the messages
	 * iterator.
	 * 
	 * @param rowSet
	 *            The set of rows to get the values from
	 * 
	 * @return A map of new Message instances. The map is indexed with the
	 *         message ID.
	 */
	private Map<Number, Message> getMessages(RowKeySet rowSet) {
		RowSetIterator messagesIterator = getMessagesIterator();
		Iterator selectedRowsIterator = rowSet.iterator();

		// A LinkedHashMap keeps the messages in the order the keys were iterated, while still
		// allowing lookup by message ID when the bodies are filled in.
		Map<Number, Message> messages = new LinkedHashMap<Number, Message>();

		NotifCenterModel model = getModel();

		while (selectedRowsIterator.hasNext()) {
			// Get the row for the selected key
			List<Key> keys = (List<Key>) selectedRowsIterator.next();
			// Each entry of a table RowKeySet is a key path (a List). Its first element is the ADF
			// Key of the row in the messages iterator.
			Key key = keys.get(0);

			Row row = messagesIterator.getRow(key);

			// A key whose row is no longer in the iterator's row set is skipped, so the map can
			// hold fewer entries than the key set.
			if (row != null) {
				Number messageId = (Number) row
						.getAttribute(UserMessagesVORowImpl.AttributesEnum.MessageId
								.name());
				String from = (String) row
						.getAttribute(UserMessagesVORowImpl.AttributesEnum.SenderName
								.name());
				String subject = (String) row
						.getAttribute(UserMessagesVORowImpl.AttributesEnum.Subject
								.name());
				String topic = (String) row
						.getAttribute(UserMessagesVORowImpl.AttributesEnum.Topic
								.name());
				Date date = (Date) row
						.getAttribute(UserMessagesVORowImpl.AttributesEnum.LoadDate
								.name());
				String dateFormatted = (String) row
						.getAttribute(UserMessagesVORowImpl.AttributesEnum.DateFormatted
								.name());
				Boolean messageRead = (Boolean) row
						.getAttribute(UserMessagesVORowImpl.AttributesEnum.IsRead
								.name());

				messages.put(messageId, new Message(messageId, from, subject,
						topic, date, dateFormatted, messageRead, model));
			}
		}

		// Bodies are fetched in one query for all collected messages rather than per row.
		retrieveMessageBodies(messages);

		return messages;
	}

	/**
	 * Retrieves the body for each message in the given map.
	 * 
	 * @param messages
	 *            The map of messages to retrieve the body for
	 */
	private void retrieveMessageBodies(Map<Number, Message> messages) {
		// With no messages there is no criteria to build. An empty criteria would not restrict the
		// query to any IDs.
		if (!messages.isEmpty()) {
			EMViewObjectImpl vo = getAm().getMessageBodies();

			// Apply a view criteria that returns the messages with the given IDs
			ViewCriteria vc = vo.createViewCriteria();

			for (Message message : messages.values()) {
				ViewCriteriaRow vcRow = vc.createViewCriteriaRow();

				// Attribute index 1 of the criteria row is matched against the message ID. Each
				// message adds its own criteria row, so the rows together select every message in
				// the map.
				vcRow.setAttribute(1, message.getMessageId());

				vc.addRow(vcRow);
			}

			vo.applyViewCriteria(vc);
			vo.executeQuery();

			// Get the body from the returned messages
			while (vo.hasNext()) {
				Row row = vo.next();
				// The returned row's ID is used to find the matching entry, so the order of the
				// body query results does not matter.
				Number id = (Number) row.getAttribute(MESSAGE_ID);
				String body = (String) row.getAttribute(BODY);

				// Set the body on the correct message
				messages.get(id).setBody(body);
			}
		}
	}

	/**
	 * Create a list of message IDs for the given rows. The rows are assumed to
	 * be part of the table represented by the messages iterator.
	 * 
	 * @param rowsSet
	 *            The set of rows to get the message IDs from
	 * @return A list of message IDs
	 */
	private List<Number> getMessageIds(RowKeySet rowsSet) {
		RowSetIterator messagesIterator = getMessagesIterator();
		Iterator rowsIterator = rowsSet.iterator();

		List<Number> messageIds = new ArrayList<Number>(rowsSet.size());

		// Extract message IDs from selected rows and put in list
		while (rowsIterator.hasNext()) {
			List<Key> keys = (List<Key>) rowsIterator.next();
			Key key = keys.get(0);
			Row row = messagesIterator.getRow(key);

			if (row != null) {
				Number messageId = (Number) row
						.getAttribute(UserMessagesVORowImpl.AttributesEnum.MessageId
								.name());

				messageIds.add(messageId);
			}
		}

		return messageIds;
	}

	/**
	 * Update the attributes in the underlying view object of the selected
	 * rows/messages and commit the changes.
	 * 
	 * @param rowsSet
	 *            The rows to update the attribute for
	 * @param attribute
	 *            The attribute to update
	 * @param value
	 *            The value to set the attribute to
	 */
	private void updateMessages(RowKeySet rowsSet,
			UserMessagesVORowImpl.AttributesEnum attribute, Object value) {
		RowSetIterator messagesIterator = getMessagesIterator();
		RichTable table = getTable();
		// The table's current row key is changed while rows are updated. It is saved here and put
		// back in the finally block, so the table's current row is the same after the loop even if
		// an update throws.
		Object oldRowKey = table.getRowKey();
		Iterator selectedRowsIterator = rowsSet.iterator();

		NotifCenterModel model = getModel();

		boolean commit = false;

		try {
			while (selectedRowsIterator.hasNext()) {
				// Get the selected row
				List<Key> keys = (List<Key>) selectedRowsIterator.next();
				Key key = keys.get(0);

				Row row = messagesIterator.getRow(key);

				Object oldValue = row != null ? row.getAttribute(attribute
						.name()) : null;

				// A row is written only when the new value differs from the current one.
				// Re-selecting an already read message therefore does not dirty the row or trigger
				// a commit.
				if (row != null && !value.equals(oldValue)) {
					// Update object only if changing value
					Number messageId = (Number) row
							.getAttribute(UserMessagesVORowImpl.AttributesEnum.MessageId
									.name());

					// The flag ensures the transaction is committed at most once after the loop,
					// and not at all when no row changed.
					commit = true;

					// Set the current row to the one being processed
					table.setRowKey(keys);

					// Update the attribute in the business component
					row.setAttribute(attribute.name(), value);

					// Also, update the attribute in the selected messages list
					model.set(messageId, attribute, value);

					refreshTableColumns();
				}
			}
		} finally {
			table.setRowKey(oldRowKey);
		}

		// A commit happens only after every row has been changed, so all changes are sent in one
		// transaction.
		if (commit) {
			try {
				// Commit updates to the model
				getAm().getDBTransaction().commit();

				// Refresh the icon that shows number of unread messages
				refreshUnreadNotifCountIcon();
			} catch (RowInconsistentException rie) {
				// Display error when unable to update the message
				String summary = getLabel("DATA_INCONSISTENCY_SUMMARY");
				String detail = getLabel("DATA_INCONSISTENCY_DETAIL");

				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, summary,
						detail, true);
			}
		}
	}

	/**
	 * Update messages based on the given bulk operation.
	 * 
	 * @param operation
	 *            The operation to perform on the messages
	 * @param onlyRefreshTable
	 *            Indicates if only the table should be refreshed or the entire
	 *            page
	 */
	private void updateMessages(BulkOperation operation,
			boolean onlyRefreshTable) {
		try {
			// If operation was successful on the backend
			// then execute query and refresh UI components
			if (getModel().updateMessages(operation)) {
				// The user messages query is re-run only when the model reports that the bulk
				// operation succeeded. On failure the table keeps its current rows.
				getAm().getUserMessages().executeQuery();

				// Mark-all-read refreshes only the table. The delete operations refresh the whole
				// page, since the selection and body may refer to removed messages.
				if (onlyRefreshTable) {
					AdfFacesContext.getCurrentInstance().addPartialTarget(
							getTable());
				} else {
					refresh();
				}

				// Refresh (unread) number of notifications icon
				refreshUnreadNotifCountIcon();
			}
		} catch (SQLException se) {
			sLogger.warning("error while performing bulk operation '"
					+ operation + "' on the messages", se);
		}
	}

	/**
	 * Mark the selected messages deleted (or restored) and execute the query.
	 * 
	 * @param restore
	 *            Whether to restore the deleted message
	 */
	private void delete(boolean restore) {
		NotifCenterModel model = getModel();

		// Find selected message
		RowKeySet selectedRowsSet = getTable().getSelectedRowKeys();

		// The selected messages are removed from the model before the rows are flagged. This way
		// the model never holds messages the re-run query is about to drop.
		getModel().removeSelectedMessages(getMessageIds(selectedRowsSet));

		// Mark selected message deleted/restored
		updateMessages(selectedRowsSet,
				UserMessagesVORowImpl.AttributesEnum.Deleted, new Number(
						restore ? RESTORED : DELETED));

		model.updateActions();

		// Refresh messages query to remove deleted message
		getAm().getUserMessages().executeQuery();

		AdfFacesContext afc = AdfFacesContext.getCurrentInstance();

		// Refresh the table and message body
		afc.addPartialTarget(getTable());
		// The body panel is refreshed as well, because the message it showed may no longer be
		// listed.
		afc.addPartialTarget(EcmSdkAdfUtils.findComponentInRoot(BODY_ID));
	}

	/**
	 * Update the email subscription preference.
	 * 
	 * @param subscribe
	 *            Indicates if user wants to (un)subscribe to the email
	 */
	private void updateEmailSubscription(boolean subscribe) {
		try {
			// Any failure, including a missing selected message, is reported to the user with an
			// error dialog and logged.
			Message message = getMessage();

			getModel().updateEmailSubscription(message.getTopicName(),
					subscribe);

			String summary = getLabel("EMAIL_SUB_SUMMARY");
			String detail = getLabel(subscribe ? "EMAIL_SUB_DETAIL"
					: "EMAIL_UNSUB_DETAIL", message.getTopicLabel());

			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
					summary, detail, true);
		} catch (Exception e) {
			String summary = getLabel("EMAIL_SUB_ERROR_SUMMARY");
			String detail = getLabel("EMAIL_SUB_ERROR_DETAIL");

			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, summary,
					detail, true);

			sLogger.warning(
					"Error while updating email subscription preferences", e);
		}
	}

	/**
	 * Set the filter for message listing.
	 * 
	 * @param filter
	 *            The filter to apply
	 * @param values
	 *            The values (arguments) for the filter
	 * @param labelParams
	 *            The filter label parameters
	 */
	private void setFilter(NotifCenterModel.Filter filter, Object[] values,
			String... labelParams) {
		EMViewObjectImpl vo = getAm().getUserMessages();

		int index = 0;

		// Reset the named parameters of all filters to their defaults, so
		// parameters of the previous filter that the new filter does not
		// set are not left over
		clearNamedWhereParams(vo);

		// Clear all filter view criteria
		vo.clearViewCriterias();

		for (NotifCenterModel.Filter.Param param : filter.getParams()) {
			// Use the given value if there is one, else use the
			// parameter's default value
			Object value = (values == null || index >= values.length) ? param
					.getDefaultValue() : values[index];

			// The index advances for every parameter, including named ones, so positions in the
			// values array line up with the filter's full parameter list.
			index++;

			// Named parameters are bound to the query's where clause. Every other parameter
			// becomes its own view criteria, appended to those of earlier parameters.
			if (param.getType() == NotifCenterModel.Filter.Param.Type.NAMED_PARAM) {
				// If the parameter has an attribute then set it on the query
				// else just continue to the next parameter
				if (param.getAttribute() != null) {
					vo.setNamedWhereClauseParam((String) param.getAttribute(),
							value);
				}

				continue;
			}

			// Build a new view criteria
			ViewCriteria vc = vo.createViewCriteria();

			// Build a new view criteria row
			ViewCriteriaRow vcRow = vc.createViewCriteriaRow();

			// For criteria parameters, the attribute is the integer index of the criteria row
			// attribute. For named parameters, it is the parameter name.
			vcRow.setAttribute((Integer) param.getAttribute(), value);

			vc.addRow(vcRow);

			// Apply specified criteria to underlying view object
			vo.appendViewCriteria(vc);
		}

		// Rebuild the query before executing it to retrieve the results
		vo.getQuery();
		vo.executeQuery();

		// Set filter name
		mFilterLabel = getLabel(filter.getNlsid(), labelParams);

		// The selected filter is stored before the toolbar is reset, because the unread button
		// state is read back from the model.
		getModel().setSelectedFilter(filter);

		resetToolbarFilterButtons();

		// Refresh selected messages and the page
		refresh();
	}

	/**
	 * Set the filter for message listing.
	 * 
	 * @param filter
	 *            The filter to apply
	 */
	private void setFilter(NotifCenterModel.Filter filter) {
		setFilter(filter, null);
	}

	/**
	 * Clear named parameters of the messages view object query for all possible
	 * filters.
	 * 
	 * @param vo
	 *            the view object for which named parameters should be reset
	 */
	private void clearNamedWhereParams(EMViewObjectImpl vo) {
		for (NotifCenterModel.Filter filter : NotifCenterModel.Filter.values()) {
			for (NotifCenterModel.Filter.Param param : filter.getParams()) {
				if (param.getType() == NotifCenterModel.Filter.Param.Type.NAMED_PARAM
						&& param.getAttribute() != null) {
					vo.setNamedWhereClauseParam(param.getAttribute()
							.toString(), param.getDefaultValue());
				}
			}
		}
	}

	/**
	 * Refresh the selected messages from the table selection and add the page
	 * as a partial target.
	 */
	private void refresh() {
		// Update the selected messages since they might contain a stale
		// version of the messages from the last query execution
		RowKeySet rowSet = getTable().getSelectedRowKeys();

		if (rowSet != null) {
			Map<Number, Message> messages = getMessages(rowSet);

			getModel().setSelectedMessages(messages);
		}

		// Add the entire page as a partial target
		EMViewUtil.addPageAsPartialTarget();
	}

	/**
	 * Refresh the table columns.
	 */
	private void refreshTableColumns() {
		// The read, subject, topic and date columns are refreshed so the updated read state shows
		// without redrawing the whole table.
		UIComponent read = EcmSdkAdfUtils.findComponentInRoot(COLUMN_READ_ID);
		UIComponent subject = EcmSdkAdfUtils
				.findComponentInRoot(COLUMN_SUBJECT_ID);
		UIComponent topic = EcmSdkAdfUtils
				.findComponentInRoot(COLUMN_TOPIC_ID);
		UIComponent date = EcmSdkAdfUtils.findComponentInRoot(COLUMN_DATE_ID);
		AdfFacesContext afc = AdfFacesContext.getCurrentInstance();

		afc.addPartialTarget(read);
		afc.addPartialTarget(subject);
		afc.addPartialTarget(topic);
		afc.addPartialTarget(date);
	}

	/**
	 * Refresh the unread notifications count icon by refreshing its parent
	 * component.
	 */
	private void refreshUnreadNotifCountIcon() {
		UIComponent unreadCountIconParent = EcmSdkAdfUtils
				.findComponentInRoot(UNREAD_COUNT_ICON_PARENT_ID);

		AdfFacesContext.getCurrentInstance().addPartialTarget(
				unreadCountIconParent);
	}

	/**
	 * Reset the state of the toolbar buttons. The unread messages button should
	 * be selected if the filter is unread messages.
	 */
	private void resetToolbarFilterButtons() {
		RichCommandToolbarButton unreadButton = (RichCommandToolbarButton) EcmSdkAdfUtils
				.findComponentInRoot(UNREAD_BUTTON_ID);

		// The unread toggle button stays selected only while the unread filter is active. This
		// keeps it in step when the filter is changed by another button.
		unreadButton.setSelected(getModel().isUnreadMessagesFilter());
	}

	/**
	 * Get the table ui component.
	 * 
	 * @return The messages table component
	 */
	private RichTable getTable() {
		return (RichTable) EcmSdkAdfUtils.findComponentInRoot(TABLE_ID);
	}

	/**
	 * Get the Iterator for the Messages Business Component.
	 * 
	 * @return The messages iterator
	 */
	private RowSetIterator getMessagesIterator() {
		DCBindingContainer bindings = (DCBindingContainer) BindingContext
				.getCurrent().getCurrentBindingsEntry();

		return bindings.findIteratorBinding(MESSAGES_ITR).getRowSetIterator();
	}

	/**
	 * Get the Application Module for the user messages query
	 * 
	 * @return The notification center application module
	 */
	private static NotifUiAMLocalImpl getAm() {
		return (NotifUiAMLocalImpl) EcmSdkAdfUtils
				.getApplicationModuleForDataControl(DATA_CONTROL);
	}

	/**
	 * Get the model (business logic) bean for the notification center page.
	 * 
	 * @return The notification center model bean
	 */
	private NotifCenterModel getModel() {
		return (NotifCenterModel) AdfUtil
				.resolveVariable("viewScope.core_notif_centerModelBean");
	}

	/**
	 * Get the selected message.
	 * 
	 * @return The selected message
	 */
	private Message getMessage() {
		return (Message) AdfUtil.resolveVariable("viewScope.message");
	}

	/**
	 * Get the localized label for the given NLS message ID in the client's
	 * locale.
	 * 
	 * @param nlsid
	 *            The NLS message ID to get the value for
	 * @param params
	 *            List of parameters to use to fill in placeholders in the
	 *            message
	 * @return The formatted label
	 */
	private static String getLabel(String nlsid, String... params) {
		// The NLS ID itself is passed as the fallback label, so a missing bundle entry shows the
		// key instead of failing.
		return EventMessageUtil.getLocalizedLabel(AdfUtil.getClientLocale(),
				nlsid, BUNDLE, params, nlsid);
	}

	/**
	 * Retrieve the SSA/Home page service family (if the parameter exists).
	 */
	private void initSsaServiceFamily() {
		// get the current request so we can get the request parameters
		FacesContext context = FacesContext.getCurrentInstance();
		HttpServletRequest request = (HttpServletRequest) context
				.getExternalContext().getRequest();

		// get the service family parameter
		mSsaServiceFamily = request.getParameter(SSA_SERVICE_FAMILY_PARAM);

		// log the service family
		if (sLogger.isFineEnabled()) {
			sLogger.fine("SSA Service family: " + mSsaServiceFamily);
		}
	}

	/**
	 * The user messages row set listener.
	 */
	private class UserMessagesListener implements RowSetListener {
		/**
		 * Called when a range refresh occurs, e.g. when the query is executed.
		 * 
		 * @param event
		 *            The range refresh event
		 */
		public void rangeRefreshed(RangeRefreshEvent event) {
			// Range refreshes can happen when the table is not in the current view. The refresh is
			// skipped then, because it reads the table's selection.
			if (getTable() != null) {
				refresh();
			}
		}

		/**
		 * The other row set events need no handling; only range refreshes can make the selected
		 * messages stale.
		 */
		public void rangeScrolled(ScrollEvent event) {
		}

		public void rowInserted(InsertEvent event) {
		}

		public void rowDeleted(DeleteEvent event) {
		}

		public void rowUpdated(UpdateEvent event) {
		}

		public void navigated(NavigationEvent event) {
		}
	}
}
