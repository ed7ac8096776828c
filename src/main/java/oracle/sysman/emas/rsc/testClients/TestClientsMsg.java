/*
 * Supplies the English display texts for the JMS test client pages as a
 * java.util.ListResourceBundle. A static two-column table pairs each key constant from
 * TestClientsMsgID with its text, and getContents hands that table to the bundle machinery. A call
 * such as getString(TestClientsMsgID.PURGE) returns the paired text, here "Purge". Texts that
 * contain {0} are java.text.MessageFormat patterns that callers fill in. A key with no row makes
 * getString throw MissingResourceException unless a parent bundle supplies it.
 */
package oracle.sysman.emas.rsc.testClients;

import java.util.ListResourceBundle;

/**
 * Message bundle for the test client pages.
 */
public class TestClientsMsg extends ListResourceBundle {
    /**
     * ListResourceBundle calls this the first time the bundle has to resolve a key and copies the
     * rows into an internal map keyed by the first column. Later lookups read that map, not the
     * array. Every row needs a non-null key and a non-null value, because building the map throws
     * NullPointerException otherwise. If two rows share a key, the later row's text replaces the
     * earlier one in the map.
     */
    @Override
    public Object[][] getContents() {
        // Returns the static array itself rather than a copy. Every instance of this bundle
        // therefore builds its lookup map from the same rows, and a change made to an element of
        // the array would appear in any map built after that change.
        return contents;
    }

    /**
     * Each row is {key, text}, and every key here is a TestClientsMsgID constant rather than a
     * literal. A misspelled key therefore fails at compile time instead of becoming a
     * MissingResourceException at runtime. Row order has no effect on lookup, since the rows end
     * up in a map. Texts joined with + are concatenated by the compiler into one string. A {0}
     * text stays a raw pattern until a caller formats it: LOAD_PAYLOAD_FAILED_SHORT formatted with
     * orders.xml gives "Attempt to load XML payload from file orders.xml failed".
     */
    static final Object[][] contents =
            {
                    //Test JMSMsg smoke test page . First key should always be corresponding entry in
                    //TestClientsMsgID
                    {TestClientsMsgID.TEST_JMS_SMOKE_TEST, "JMS Smoke Test"},
                    {TestClientsMsgID.TEST_JMS_SMOKE_TEST_HEADER, "Java Messaging Service Smoke Test"},
                    {TestClientsMsgID.JMS_MSG_CONFIG, "Use this page to browse JMS destinations, browse    messages in a specific JMS destination, and manipulate messages."},
                    {TestClientsMsgID.JMS_DESTINATIONS_INST_TEXT, "A JMS destination identifies a queue (point-to-point) or a topic (pub/sub) that is targeted to a JMS server. This region lists all active JMS destinations in this domain." +
                    " A foreign destination (topic or queue) is a destination on a remote server. This region lists all Oracle Advanced Queues configured as foreign JMS destinations in this domain."},
                    {TestClientsMsgID.JMS_DESTINATIONS, "JMS Destinations"},
                    {TestClientsMsgID.ORACLE_AQ_JMS_INST_TEXT, "A foreign destination (topic or queue) is a destination on a remote server. This region lists all Oracle Advanced Queues configured as Foreign JMS Destinations in this weblogic domain"},
                    {TestClientsMsgID.ORACLE_AQ_QUEUE, "Oracle AQ Queues"},
                    {TestClientsMsgID.DESTINATION, "Destination"}, {TestClientsMsgID.DESTINATION_TYPE, "Type"}, {TestClientsMsgID.PROVIDER, "Provider"}, {TestClientsMsgID.QUEUE, "Queue"}, {TestClientsMsgID.TOPIC, "Topic"},
                    {TestClientsMsgID.NATIVE, "Native"}, {TestClientsMsgID.FOREIGN, "Foreign (Oracle AQ)"},
                    {TestClientsMsgID.AQ_USER_NAME, "AQ User Name"}, {TestClientsMsgID.AQ_PASS_WORD, "AQ Password"},
                    {TestClientsMsgID.JMS_MESSAGES, "JMS Messages"}, {TestClientsMsgID.JMS_MESSAGES_INST, "Below is the list of available messages. Use this page to view message details and  create new messages."},
                    {TestClientsMsgID.NO_MESSAGES_FOUND, "No Messages Found"}, {TestClientsMsgID.FILTER_MESSAGES, "Filter Messages"},
                    {TestClientsMsgID.MESSAGE_SELECTOR, "Message Selector"}, {TestClientsMsgID.SELECTOR_EXPR, "Enter Selector Expression"},
                    {TestClientsMsgID.MSG_SUMMARY, "JMS Message Summary"},
                    {TestClientsMsgID.LABEL_SEND, "Send"},
                    {TestClientsMsgID.LABEL_CANCEL, "Cancel"},
                    {TestClientsMsgID.EXPORT_ALL, "Export All"},
                    {TestClientsMsgID.MOVE_ALL, "Move ALL"},
                    {TestClientsMsgID.PURGE_ALL, "Purge All"},
                    {TestClientsMsgID.PURGE, "Purge"},
                    {TestClientsMsgID.EXPORT, "Export"},
                    {TestClientsMsgID.IMPORT, "Import"},
                    {TestClientsMsgID.MOVE, "Move"}, {TestClientsMsgID.MESSAGE_ID, "MessageID"}, {TestClientsMsgID.TIMESTAMP, "TimeStamp"},
                    {TestClientsMsgID.TYPE, "Type"}, {TestClientsMsgID.PRIORITY, "Priority"}, {TestClientsMsgID.MSG_SIZE, "Message Size"},
                    {TestClientsMsgID.CORR_ID, "Correlation ID"}, {TestClientsMsgID.STATE, "State"}, {TestClientsMsgID.EXPIRATION, "Expiration"},
                    {TestClientsMsgID.REPLY_TO, "Reply To"}, {TestClientsMsgID.DELIVERY_TIME, "Delivery Time"},
                    {TestClientsMsgID.REDELIVERY_LIMIT, "Redelivery Limit"},
                    {TestClientsMsgID.REDELIVERY_DELAY, "Redelivery Delay"},
                    {TestClientsMsgID.TEST_CLIENT_CREATE_JMS_PAGEHEADER, "Use this page create and send JMS messages"},
                    {TestClientsMsgID.ORACLE_AQ_ADMIN_CRED, "Oracle AQ Administrator Credentials"},
                    {TestClientsMsgID.NO_JMSDESTAQ_CONFIGURED, "There are no Oracle WebLogic JMS queues configured. This page requires JMS system resources be configured as a prerequisite."},
                    {TestClientsMsgID.NO_JMSDESTQUEUE_CONFIGURED, "There are no Oracle AQ Configured."},
                    {TestClientsMsgID.EMPTY_STRING, ""},
                    {TestClientsMsgID.PERSISTENT, "Persistent"},
                    {TestClientsMsgID.NON_PERSISTENT, "Non-Persistent"},
                    {TestClientsMsgID.TEXT, "Text"},
                    {TestClientsMsgID.MAP, "Map"},
                    {TestClientsMsgID.STREAM, "Stream"},
                    {TestClientsMsgID.BYTES, "Bytes"},
                    {TestClientsMsgID.OBJECT, "Object"},
                    {TestClientsMsgID.NONE, "None"},
                    {TestClientsMsgID.XML, "XML"},
                    {TestClientsMsgID.STRING, "String"},
                    {TestClientsMsgID.INTEGER, "Integer"}, {TestClientsMsgID.LONG, "Long"}, {TestClientsMsgID.FLOAT, "Float"}, {TestClientsMsgID.DOUBLE, "Double"}, {TestClientsMsgID.BYTE, "Byte"}, {TestClientsMsgID.SHORT, "Short"}, {TestClientsMsgID.BOOLEAN, "Boolean"},
                    {TestClientsMsgID.JMS_HEADERS, "JMS Headers"},
                    {TestClientsMsgID.JMS_MSG_PROPS, "Message Properties"},
                    {TestClientsMsgID.NAME, "Name"}, {TestClientsMsgID.KEY, "Key"}, {TestClientsMsgID.VALUE, "Value"},
                    {TestClientsMsgID.SECURITY, "Security"},
                    {TestClientsMsgID.MSG_PAYLOAD, "Message Payload"},
                    {TestClientsMsgID.REQ_TYPE, "Request Type"},
                    {TestClientsMsgID.REQ_MSG, "Request Message"},
                    {TestClientsMsgID.DEL_MODE, "Delivery Mode"},
                    {TestClientsMsgID.LOAD_FILE_NAME, "Upload"},
                    {TestClientsMsgID.GENERAL, "General"},
                    {TestClientsMsgID.TRANSPORT_DETAILS, "Transport Details"},
                    {TestClientsMsgID.REQ_SAMPLE_TEXT_MESSAGE, "Enter text to produce a message. Alternatively, you can load text from a file. The text message can also contain XML content."},
                    {TestClientsMsgID.REQ_SAMPLE_XML_MESSAGE, "Enter XML to produce message. Alternatively you can also load the XML contents from a file."},
                    {TestClientsMsgID.REQ_SAMPLE_BYTES_MESSAGE, "Stream of bytes, which must be understood by the sender and receiver. Example :{-128, 127, -1, 0, 1, -64, 64}"},
                    {TestClientsMsgID.REQ_SAMPLE_OBJECT_MESSAGE, "Enter a String to validate Object Message."},
                    {TestClientsMsgID.LOAD_PAYLOAD_FAILED_SHORT, "Attempt to load XML payload from file {0} failed"},
                    {TestClientsMsgID.LOAD_PAYLOAD_FAILED_LONG, "The following error occurred while attempting to load the XML payload from the file"},
                    {TestClientsMsgID.LOAD_PAYLOAD_FAILED_TITLE, "Load Failed"},
                    {TestClientsMsgID.JMS_MSG_ERROR, "Producing/Sending Message Failed. Reason: "},
                    {TestClientsMsgID.JMS_MSG_ERROR_1, "Message contains duplicate JMS Message Header {0}"},
                    {TestClientsMsgID.JMS_MSG_ERROR_2, "JMS Message Header {0} cannot be blank"},
                    {TestClientsMsgID.ERROR_TITLE, "Error"},
                    {TestClientsMsgID.INIT_MSG_FAILED_ERROR, "Exception while initializing messages for queue"},
                    {TestClientsMsgID.INIT_QUEUE_FAILED_ERROR, "Exception while initializing while initializing jms destination"},
                    {TestClientsMsgID.INIT_CONN_ERROR, "Error occurred while initializing the MBean Server connection."},
                    {TestClientsMsgID.JMS_CONF_MESSAGE, "Message has been sent successfully to {0}."},
                    {TestClientsMsgID.SUCCESS, "SUCCESS."},
                    {TestClientsMsgID.MSG_SEL_INST_TEXT, "A message selector is a String that contains an expression. The syntax of the expression is based on a subset of the SQL92 conditional expression syntax. "},
                    {TestClientsMsgID.UNSUPPORTED_FILE_TYPE, "File type not Supported {0}."},
                    {TestClientsMsgID.UNSUPPORTED_FILE_TYPE_MSG, "Please upload text file types."},
                    {TestClientsMsgID.UNSUPPORTED_FILE_TYPE_MSG_1, "Please upload xml file types."},
                    {TestClientsMsgID.MSG_SEL_EXAMPLE_2, "Example 2 : JMSMessageID = 'ID:<570359.1405490666659.0>'"},
                    {TestClientsMsgID.MSG_SEL_EXAMPLE_1, "Example 1 : JMSType = 'car' AND color = 'blue' AND weight > 2500"},
                    {TestClientsMsgID.MAP_MSG_SUM, "Map Message Header Content"},
                    {TestClientsMsgID.STREAM_MSG_TABLE, "Stream Message Header Content"},
                    {TestClientsMsgID.DURABALE_SUBSCRIBER, "Durable Subscribers"},
                    {TestClientsMsgID.DURABALE_SUBSCRIBER_HEADER, "Below is the list of Durable Subscribers configured in Topic {0}."},
                    {TestClientsMsgID.DURABALE_SUBSCRIBER_HEADER_1, "Select a durable subscriber to browse or produce message(s)."},
                    {TestClientsMsgID.CLIENT_ID, "Client Id"},
                    {TestClientsMsgID.SUBSCRIPTION_NAME, "Subscription Name"},
                    {TestClientsMsgID.TOPIC_AQ, "Multi Consumer Queue(Oracle AQ JMS Topic)"},
                    {TestClientsMsgID.JMS_MSG_DETAIL_HDR, " JMS Message Detail"},
                    {TestClientsMsgID.XID_STRING, "XID String"},
                    {TestClientsMsgID.SEQ_NUMBER, "Sequence Number"},
                    {TestClientsMsgID.SEARCH, "Search"},
                    {TestClientsMsgID.LIST_OF_DEST, "List of Destinations"},
                    {TestClientsMsgID.SEARCH_DEST, "Search Destination"},
                    {TestClientsMsgID.SEARCH_SELECT_DEST, "Search and Select Destination"},
                    {TestClientsMsgID.TRUE, "True"}, {TestClientsMsgID.FALSE, "False"},
                    {TestClientsMsgID.DELIVERY_TIME_HELP, "Schedule message deliveries for specific times in the future. If the TimeToDeliverOverride attribute on a destination is set, Regardless of what time-to-deliver is set on the producer, \n" +
                    "the destination to which a message is being sent or published can override the setting."},
                    {TestClientsMsgID.REDELIVERY_LIMIT_HELP, "A limit on the number of times that WebLogic JMS will attempt to redeliver a message"},
                    {TestClientsMsgID.REDELIVERY_DELAY_HELP, "Amount of time a message is put aside before an attempt is made to redeliver the message. If the RedeliveryDelayOverride attribute is configured on a destination, the redelivery delay set here will be overridden by the value set at the destination level."},
                    {TestClientsMsgID.EXPIRATION_HELP, "If the specified time-to-live value (JMSExpiration) is less than or equal to the specified time-to-deliver value, then the message delivery succeeds. However, the message is then silently expired."},
                    {TestClientsMsgID.PRIORITY_HELP, "Specifies the priority level. This field is set on the producer. If the PriorityOverride attribute is configured on a destination, the priority that's set here will be overridden by the value set at the destination level."},
                    {TestClientsMsgID.REPLY_TO_HELP, "Specifies a queue or topic to which reply messages should be sent."},
                    {TestClientsMsgID.CORR_ID_HELP, "Used to correlate messages."},
                    {TestClientsMsgID.JMS_MSG_ERROR_3, "Select a Durable Subscriber to publish message."},
                    {TestClientsMsgID.TIME_DELAY, "Time Delay"},
                    {TestClientsMsgID.TIME_TO_LIVE, "Time to Live"}, {TestClientsMsgID.STATE_READY, "Ready"},
                    {TestClientsMsgID.STATE_WAITING, "Waiting"}, {TestClientsMsgID.STATE_PROCESSED, "Processed"},
                    {TestClientsMsgID.STATE_EXPIRED, "Expired"},
                    {TestClientsMsgID.JMS_MSG_PROP_ERROR, "Invalid Message Property. Enter valid a message property according to the message property data type."},
                    {TestClientsMsgID.JMS_DEST_DELETED, "Look up Failed for selected JMS Destination." +
                    " Possible reason could be that jms destination no longer exists in JMS System. Choose another destination to send message"},
                    {TestClientsMsgID.JMS_MSG_SENT_ERROR, "Producing/Sending Message Failed. Possible Reason: JMS Message Property or header has been set incorrectly." +
                    "Message Property value should be set according to the data type. If its JMS Header, Header property value should be set appropriately."},
                    {TestClientsMsgID.JMS_MSG_AQ_SENT_ERROR, "Producing/Sending Message Failed. Possible Reason: Oracle Database service is down. " +
                    "Ensure database is up and Oracle AQ Destinations exists and configured properly."},
                    {TestClientsMsgID.TEST_CLIENT_CREATE_JMS_HEADER, "Create and Send JMS messages"},
                    {TestClientsMsgID.AUTHORIZATION_ERROR_TITILE, "Authorization Error"},
                    {TestClientsMsgID.DEST_NOTAUTHORIZED_ERROR, "The user is not authorized to perform any action on this JMS destination."},
            };

}
