/*
 * Ids of JMS page components, used to find and repaint them through
 * JMSViewUtil.findComponentInRoot and refreshUIById. Each value must equal the id of a component
 * on the page, or lookups return null. JMSBaseView uses MSG_TABLE_ID.
 */
package oracle.sysman.emas.view.testClients.jms;

public interface JMSViewConstants {
  public static final String MSG_TABLE_ID = "jmsmsg";
  public static final String PROP_MSG_TABLE_ID = "propMsg";
  public static final String MSG_HEADER_TABLE_ID = "jht";
  public static final String MAPMSG_HEADER_TABLE_ID = "mapMsg";
  public static final String STREAMMSG_HEADER_TABLE_ID = "sMsg";
    public static final String REQ_TYPE_GRP = "reqpg";
    public static final String REQ_TYPE_SWITCH = "s1";
    public static final String FILE_UPLOAD = "if1";
    public static final String DEST_CHOICE_COMP = "socn";
    public static final String FOREIGN_RADIO_COMP = "djf";
    public static final String NATIVE_RADIO_COMP = "djn";
  
    /**
     * Ids of the components for topic, queue, AQ topic and AQ queue destination types.
     */
    public static final String DEST_TYPE_TOPIC_COMP = "jt";
    public static final String DEST_TYPE_QUEUE_COMP = "jq";
    public static final String DEST_TYPE_AQTOPIC_COMP = "aqt";
    public static final String DEST_TYPE_AQQUEUE_COMP = "aqq";
  
    public static final String DEST_GRP = "pg1";



}
