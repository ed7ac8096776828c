/*
 * Declares the string keys that TestClientsMsg pairs with display texts, so code can fetch a
 * message from the resource bundle through a named constant instead of a raw string. The class is
 * final, has a private constructor and holds only public static final String fields. Most values
 * simply repeat the field name. These are compile-time constants, so javac copies their values
 * into every class that uses them, and changing a value means recompiling those classes as well as
 * the bundle.
 */
package oracle.sysman.emas.rsc.testClients;

/**
 * This file defines constants used to reference messages in the test clients message bundle.
 */
public final class TestClientsMsgID {

    // This will have all the test clients message id
    public static final String TEST_JMS_SMOKE_TEST = "TEST_JMS_SMOKE_TEST";
    public static final String TEST_JMS_SMOKE_TEST_HEADER = "TEST_JMS_SMOKE_TEST_HEADER";
    public static final String JMS_MSG_CONFIG = "JMS_MSG_CONFIG";
    public static final String JMS_DESTINATIONS = "JMS_DESTINATIONS";
    /**
     * Keys for the longer instruction paragraphs shown above the destination regions, as opposed
     * to the short region titles next to them.
     */
    public static final String JMS_DESTINATIONS_INST_TEXT = "JMS_DESTINATIONS_INST_TEXT";
    public static final String ORACLE_AQ_JMS_INST_TEXT = "ORACLE_AQ_JMS_INST_TEXT";
    public static final String ORACLE_AQ_QUEUE = "ORACLE_AQ_QUEUE";
    public static final String DESTINATION = "DESTINATION";
    public static final String DESTINATION_TYPE = "DESTINATION_TYPE";
    public static final String PROVIDER = "PROVIDER";
    public static final String QUEUE = "QUEUE";
    public static final String TOPIC = "TOPIC";
    public static final String NATIVE = "NATIVE";
    public static final String FOREIGN = "FOREIGN";
    /**
     * Captions for the AQ credential input fields; the bundle maps them to label texts only, not
     * to any stored value.
     */
    public static final String AQ_USER_NAME = "AQ_USER_NAME";
    public static final String AQ_PASS_WORD = "AQ_PASS_WORD";
    public static final String JMS_MESSAGES = "JMS_MESSAGES";
    public static final String JMS_MESSAGES_INST = "JMS_MESSAGES_INST";
    public static final String NO_MESSAGES_FOUND = "NO_MESSAGES_FOUND";
    public static final String FILTER_MESSAGES = "FILTER_MESSAGES";
    public static final String MESSAGE_SELECTOR = "MESSAGE_SELECTOR";
    public static final String SELECTOR_EXPR = "SELECTOR_EXPR";
    public static final String MSG_SUMMARY = "MSG_SUMMARY";
    public static final String LABEL_SEND = "LABEL_SEND";
    public static final String LABEL_CANCEL = "LABEL_CANCEL";
    public static final String ORACLE_AQ_ADMIN_CRED = "ORACLE_AQ_ADMIN_CRED";
    public static final String NO_JMSDESTAQ_CONFIGURED = "NO_JMSDESTAQ_CONFIGURED";
    public static final String NO_JMSDESTQUEUE_CONFIGURED = "NO_JMSDESTQUEUE_CONFIGURED";
    public static final String INIT_CONN_ERROR = "INIT_CONN_ERROR";
    /**
     * Its text holds a {0} slot that is filled with the target named in the "sent successfully to"
     * sentence, so callers must format it before display.
     */
    public static final String JMS_CONF_MESSAGE = "JMS_CONF_MESSAGE";
    public static final String EMPTY_STRING = "";
    public static final String TEST_CLIENT_CREATE_JMS_PAGEHEADER = "TEST_CLIENT_CREATE_JMS_PAGEHEADER";
    /**
     * Header field labels; REPLY_TO, DELIVERY_TIME, REDELIVERY_LIMIT, REDELIVERY_DELAY,
     * EXPIRATION, PRIORITY and CORR_ID each also have a matching _HELP key further down for their
     * explanation text.
     */
    public static final String EXPIRATION = "EXPIRATION";
    public static final String REPLY_TO = "REPLY_TO";
    public static final String DELIVERY_TIME = "DELIVERY_TIME";
    public static final String REDELIVERY_LIMIT = "REDELIVERY_LIMIT";
    public static final String REDELIVERY_DELAY = "REDELIVERY_DELAY";
    public static final String TIMESTAMP = "TIMESTAMP";
    public static final String MESSAGE_ID = "MESSAGE_ID";
    /**
     * TYPE and DESTINATION_TYPE both resolve to "Type" in the bundle but stay separate keys, so
     * either text can change without touching the other.
     */
    public static final String TYPE = "TYPE";
    public static final String PRIORITY = "PRIORITY";
    public static final String MSG_SIZE = "MSG_SIZE";
    public static final String CORR_ID = "CORR_ID";
    public static final String STATE = "STATE";
    /**
     * Option labels for the delivery mode choice.
     */
    public static final String PERSISTENT = "PERSISTENT";
    public static final String NON_PERSISTENT = "NON_PERSISTENT";
    /**
     * Option labels for the message body kind; the REQ_SAMPLE_ keys below supply the hint texts
     * for TEXT, XML, BYTES and OBJECT.
     */
    public static final String TEXT = "TEXT";
    public static final String MAP = "MAP";
    public static final String STREAM = "STREAM";
    public static final String BYTES = "BYTES";
    public static final String OBJECT = "OBJECT";
    public static final String NONE = "NONE";
    public static final String XML = "XML";
    /**
     * Data type labels for message properties; the JMS_MSG_PROP_ERROR text asks for property
     * values that match the chosen type.
     */
    public static final String STRING = "STRING";
    public static final String INTEGER = "INTEGER";
    public static final String LONG = "LONG";
    public static final String FLOAT = "FLOAT";
    public static final String DOUBLE = "DOUBLE";
    public static final String BYTE = "BYTE";
    public static final String SHORT = "SHORT";
    public static final String BOOLEAN = "BOOLEAN";
    /**
     * Labels for the message action buttons, single and ALL forms.
     */
    public static final String EXPORT = "EXPORT";
    public static final String IMPORT = "IMPORT";
    public static final String EXPORT_ALL = "EXPORT_ALL";
    public static final String MOVE_ALL = "MOVE_ALL";
    public static final String PURGE = "PURGE";
    public static final String PURGE_ALL = "PURGE_ALL";
    public static final String MOVE = "MOVE";
    public static final String JMS_HEADERS = "JMS_HEADERS";
    public static final String JMS_MSG_PROPS = "JMS_MSG_PROPS";
    public static final String NAME = "NAME";
    public static final String KEY = "KEY";
    public static final String VALUE = "VALUE";
    public static final String SECURITY = "SECURITY";
    public static final String MSG_PAYLOAD = "MSG_PAYLOAD";
    public static final String REQ_TYPE = "REQ_TYPE";
    public static final String REQ_MSG = "REQ_MSG";
    public static final String DEL_MODE = "DEL_MODE";
    public static final String LOAD_FILE_NAME = "LOAD_FILE_NAME";
    public static final String TRANSPORT_DETAILS = "TRANSPORT_DETAILS";
    public static final String GENERAL = "GENERAL";

    // Request Message -validate text message
    public static final String REQ_SAMPLE_TEXT_MESSAGE = "REQ_SAMPLE_TEXT_MESSAGE";
    public static final String REQ_SAMPLE_XML_MESSAGE = "REQ_SAMPLE_XML_MESSAGE";
    public static final String REQ_SAMPLE_BYTES_MESSAGE = "REQ_SAMPLE_BYTES_MESSAGE";
    public static final String REQ_SAMPLE_OBJECT_MESSAGE = "REQ_SAMPLE_OBJECT_MESSAGE";
    public static final String LOAD_PAYLOAD_FAILED_TITLE = "LOAD_PAYLOAD_FAILED_TITLE";
    /**
     * The SHORT text carries a {0} slot for the file name, while the LONG and TITLE texts are
     * fixed and need no formatting.
     */
    public static final String LOAD_PAYLOAD_FAILED_SHORT = "LOAD_PAYLOAD_FAILED_SHORT";
    public static final String LOAD_PAYLOAD_FAILED_LONG = "LOAD_PAYLOAD_FAILED_LONG";
    /**
     * Its text ends in "Reason: " with a trailing space, so text appended right after it reads as
     * the reason.
     */
    public static final String JMS_MSG_ERROR = "JMS_MSG_ERROR";
    public static final String ERROR_TITLE = "ERROR_TITLE";
    public static final String INIT_MSG_FAILED_ERROR = "INIT_MSG_FAILED_ERROR";
    public static final String INIT_QUEUE_FAILED_ERROR = "INIT_QUEUE_FAILED_ERROR";
    public static final String SUCCESS = "SUCCESS";

    // JMS message selector-summary page
    public static final String MSG_SEL_INST_TEXT = "MSG_SEL_INST_TEXT";

    //Example . these example values should not be localized . leave it always in english.
    public static final String MSG_SEL_EXAMPLE_1 = "MSG_SEL_EXAMPLE_1";
    public static final String MSG_SEL_EXAMPLE_2 = "MSG_SEL_EXAMPLE_2";

    //upload messages
    public static final String UNSUPPORTED_FILE_TYPE = "UNSUPPORTED_FILE_TYPE";
    /**
     * Asks for text files; UNSUPPORTED_FILE_TYPE_MSG_1 below is the variant that asks for xml
     * files, and UNSUPPORTED_FILE_TYPE takes the rejected type as {0}.
     */
    public static final String UNSUPPORTED_FILE_TYPE_MSG = "UNSUPPORTED_FILE_TYPE_MSG";

    // Map Message Sumaary
    public static final String MAP_MSG_SUM = "MAP_MSG_SUM";

    //Stream Message Table
    public static final String STREAM_MSG_TABLE = "STREAM_MSG_TABLE";

    // list of durable Subscribers
    public static final String DURABALE_SUBSCRIBER = "DURABALE_SUBSCRIBER";
    /**
     * Its text takes the topic name as {0}; the _1 variant is a fixed prompt to pick a subscriber.
     */
    public static final String DURABALE_SUBSCRIBER_HEADER = "DURABALE_SUBSCRIBER_HEADER";
    public static final String DURABALE_SUBSCRIBER_HEADER_1 = "DURABALE_SUBSCRIBER_HEADER_1";
    public static final String CLIENT_ID = "CLIENT_ID";
    public static final String SUBSCRIPTION_NAME = "SUBSCRIPTION_NAME";
    public static final String TOPIC_AQ = "TOPIC_AQ";
    public static final String JMS_MSG_DETAIL_HDR = "JMS_MSG_DETAIL_HDR";
    public static final String XID_STRING = "XID_STRING";
    public static final String SEQ_NUMBER = "SEQ_NUMBER";
    public static final String SEARCH = "SEARCH";
    public static final String LIST_OF_DEST = "LIST_OF_DEST";
    public static final String SEARCH_DEST = "SEARCH_DEST";
    public static final String SEARCH_SELECT_DEST = "SEARCH_SELECT_DEST";


    /**
     * Both texts take the header name as {0}, one for a duplicated header and one for a blank one.
     */
    public static final String JMS_MSG_ERROR_1="JMS_MSG_ERROR_1";
    public static final String JMS_MSG_ERROR_2="JMS_MSG_ERROR_2";

    /**
     * Display labels for boolean choices; the values are the strings "TRUE" and "FALSE", not
     * Boolean objects.
     */
    public static final String TRUE = "TRUE";
    public static final String FALSE = "FALSE";

    public static final String DELIVERY_TIME_HELP = "DELIVERY_TIME_HELP";
    public static final String REDELIVERY_LIMIT_HELP = "REDELIVERY_LIMIT_HELP";
    public static final String REDELIVERY_DELAY_HELP = "REDELIVERY_DELAY_HELP";
    public static final String EXPIRATION_HELP = "EXPIRATION_HELP";
    public static final String PRIORITY_HELP = "PRIORITY_HELP";
    public static final String REPLY_TO_HELP = "REPLY_TO_HELP";
    public static final String CORR_ID_HELP = "CORR_ID_HELP";
    /**
     * Its text asks the user to choose a durable subscriber before publishing.
     */
    public static final String JMS_MSG_ERROR_3 = "JMS_MSG_ERROR_3";
    public static final String TIME_DELAY = "TIME_DELAY";
    public static final String TIME_TO_LIVE = "TIME_TO_LIVE";
    /**
     * Labels for message states as shown in the message list.
     */
    public static final String STATE_READY = "STATE_READY";
    public static final String STATE_WAITING = "STATE_WAITING";
    public static final String STATE_PROCESSED = "STATE_PROCESSED";
    public static final String STATE_EXPIRED = "STATE_EXPIRED";
    public static final String JMS_MSG_PROP_ERROR = "JMS_MSG_PROP_ERROR";

    public static final String UNSUPPORTED_FILE_TYPE_MSG_1 ="UNSUPPORTED_FILE_TYPE_MSG_1";

    /**
     * Texts for send and lookup failures; the JMS_MSG_SENT_ERROR and JMS_MSG_AQ_SENT_ERROR texts
     * are each built from two literals joined at compile time.
     */
    public static final String JMS_DEST_DELETED="JMS_DEST_DELETED";
    public static final String JMS_MSG_SENT_ERROR="JMS_MSG_SENT_ERROR";
    public static final String JMS_MSG_AQ_SENT_ERROR="JMS_MSG_AQ_SENT_ERROR";

    public static final String TEST_CLIENT_CREATE_JMS_HEADER = "TEST_CLIENT_CREATE_JMS_HEADER";

    public static final String DUP_KEY_IN_MAP="DUP_KEY_IN_MAP";
    public static final String AUTHORIZATION_ERROR_TITILE="AUTHORIZATION_ERROR_TITILE";
    public static final String DEST_NOTAUTHORIZED_ERROR="DEST_NOTAUTHORIZED_ERROR";

    /**
     * Private and empty so the class cannot be instantiated; together with final it serves only as
     * a holder of constants.
     */
    private TestClientsMsgID() {

    }
}
