/*
 * Writes log search results to a PrintWriter in three export formats: XML, bracketed text and CSV.
 * A caller first writes a header with addXmlHeader, addTextHeader or addCSVHeader. It then writes
 * one or more batches through exportAsXml, exportAsText or exportAsCSV, and for XML or text ends
 * with a footer that carries a message count the caller supplies. toXml, toText and toCsv turn one
 * message into output, sharing helpers for attributes, escaping and the timestamp layout. The
 * header records the search criteria and can embed an anchor message by calling toXml or toText in
 * comment mode, which prefixes each line with the header's spacer. The caller's Calendar is
 * mutated: each timestamp is set into it before formatting, so its time zone decides the printed
 * offset.
 */
package oracle.sysman.core.model.logmgmt.msgs;

import java.io.PrintWriter;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import oracle.sysman.core.model.logmgmt.common.SelectedTargetInstance;
import oracle.sysman.core.view.logmgmt.rsc.LogMgmtViewMsg;
import oracle.sysman.emSDK.logmgmt.LogMessage;
import oracle.sysman.emSDK.logmgmt.MessageArgument;
import oracle.sysman.emSDK.logmgmt.MessageType;
import oracle.sysman.emSDK.logmgmt.SearchCriteria;
import oracle.sysman.emSDK.logmgmt.SearchElement;
import oracle.sysman.emSDK.logmgmt.SearchTag;
import oracle.sysman.emSDK.logmgmt.SupplementalSearchElement;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.resources.NotifMsg;

import org.apache.commons.lang.StringUtils;

/**
 * Utility operations for working with log messages in the export format.
 */
public class ExportUtils
{
    // Attribute variables
    public static final String    MSG                       = "msg";
    /**
     * Element and attribute names of the XML export; toXml writes them directly, and
     * toXMLAttribute maps search tags onto most of them when the header lists the search criteria.
     */
    public static final String    TIMESTAMP                 = "time";
    public static final String    TIMESTAMP_NORM            = "time_norm";
    public static final String    ORGANIZATION_ID           = "org_id";
    public static final String    INSTANCE_ID               = "inst_id";
    public static final String    COMPONENT_ID              = "comp_id";
    public static final String    MSG_ID                    = "msg_id";
    public static final String    CLIENT_ID                 = "client_id";
    public static final String    MSG_TYPE                  = "type";
    public static final String    MSG_GROUP                 = "group";
    public static final String    MSG_LEVEL                 = "level";
    public static final String    HOST_ID                   = "host_id";
    public static final String    HOST_ADDR                 = "host_addr";
    public static final String    MODULE_ID                 = "module";
    public static final String    PROCESS_ID                = "pid";
    public static final String    THREAD_ID                 = "tid";
    public static final String    USER_ID                   = "user";
    public static final String    SUPPL_ATTR                = "attr";
    /**
     * The same "name" and "value" strings serve both the attr elements and the arg elements; they
     * are attributes of different elements, so the repeat does not clash.
     */
    public static final String    SUPPL_ATTR_NAME           = "name";
    public static final String    SUPPL_ATTR_VALUE          = "value";
    public static final String    UPSTREAM_COMP_ID          = "upstream_comp";
    public static final String    DOWNSTREAM_COMP_ID        = "downstream_comp";
    public static final String    ECID                      = "ecid";
    public static final String    RID                       = "rid";
    public static final String    ERROR_ID                  = "errid";
    public static final String    ERROR_SEQ                 = "err_seq";
    public static final String    MSG_TEXT                  = "txt";
    public static final String    MSG_ARG                   = "arg";
    /**
     * toXMLAttribute maps the MSG_ARG_NAME and MSG_ARG_VALUE search tags to these, so in an XML
     * header those criteria appear as "name" and "value".
     */
    public static final String    MSG_ARG_NAME              = "name";
    public static final String    MSG_ARG_VALUE             = "value";
    public static final String    DETAIL_PATH               = "detail_path";
    public static final String    SUPPL_DETAIL              = "suppl_detail";
    public static final String    PROBLEM_KEY               = "prob_key";
    private final static String   CRLF                      = "\r\n";
    private final static String   LF                        = "\n";
    // Unicode byte order mark, written at the start of the CSV output
    private static final String   BOM_VALUE                 = "\uFEFF";
    // Search tag to attribute name maps, filled on first use
    private static Map<SearchTag, String> m_searchTagXmlAttrMap = new HashMap<SearchTag, String>();
    /**
     * Both maps start empty, and toXMLAttribute or toTextAttribute fills its own map on the first
     * call; after that the maps are only read.
     */
    private static Map<SearchTag, String> m_searchTagTextAttrMap = new HashMap<SearchTag, String>();
    
    /**
     * @return ResourceBundle for accessing notification messages
     */
    private static ResourceBundle getNotifMsgRes(){
    	// The bundle is looked up on each call with the client locale from NLSUtil, so labels
    	// follow the locale in effect when a header is written.
    	ResourceBundle  m_notIfMsg ;
            m_notIfMsg = ResourceBundle.getBundle(NotifMsg.class.getName(), NLSUtil.getClientLocale());
        return m_notIfMsg;
    }
    
    /**
     * @return ResourceBundle for accessing logmgmt's view messages
     */
    private static ResourceBundle getlogMgmtRes(){
    	ResourceBundle  m_logMgmtMsg;
            // Supplies the search criteria, target list, anchor message and message count labels
            // used by addHeader and the footers.
            m_logMgmtMsg =     ResourceBundle.getBundle(LogMgmtViewMsg.class.getName(), NLSUtil.getClientLocale()); 
        return m_logMgmtMsg;
    }
    
    /**
     * Writes the search criteria header of a text export.
     * @param out
     * @param searchCriteria
     * @param selectedTargets
     * @param calendar
     * @param selectedTargetLogMessage
     * @param addTargetInfo To include target info or not
     */
    public static void addTextHeader(PrintWriter out, SearchCriteria searchCriteria, List<SelectedTargetInstance> selectedTargets, Calendar calendar, 
    		TargetLogMessage selectedTargetLogMessage, boolean addTargetInfo) {
    
        // Add search criteria - Start and End time, types, searchable fields added here.
        out.println("#");
        // addHeader is called in text mode, so every line it writes starts with "#" or "#\t"; the
        // lone "#" lines above and below frame that block as comments.
        addHeader(out, searchCriteria, selectedTargets, calendar, false, selectedTargetLogMessage, addTargetInfo);
        // The blank line after the closing "#" separates the header from the first message line
        // written by exportAsText.
        out.println("#");
        out.println();
    }
    
    /**
     * Writes the search criteria header of an xml export.
     * Params are documented in addTextHeader method. 
     * @param out
     * @param searchCriteria
     * @param selectedTargets
     * @param calendar
     * @param selectedTargetLogMessage
     * @param addTargetInfo To include target info or not
     */
    public static void addXmlHeader(PrintWriter out, SearchCriteria searchCriteria, List<SelectedTargetInstance> selectedTargets, 
    		Calendar calendar, TargetLogMessage selectedTargetLogMessage, boolean addTargetInfo) {
        // The criteria block goes inside an XML comment before the root element, so the header
        // adds no elements that a reader of the LOG tree must handle.
        out.println("<?xml version='1.0'?>");
        out.println();
        // Everything up to the closing "-->" is comment text, including the anchor message that
        // addHeader writes through toXml in comment mode.
        out.println("<!--");
        out.println();
    
        // Add search criteria - Start and End time, types, searchable fields added here.
        addHeader(out, searchCriteria, selectedTargets, calendar, true, selectedTargetLogMessage, addTargetInfo);
   
        // Closes the comment opened above before the root element starts.
        out.println("-->");
        out.println();
        // Opens the root element; exportAsXml writes msg elements inside it and addXmlFooter
        // closes it, so the three calls must run in that order to give well-formed XML.
        out.println("<LOG>");
    }
    /**
     * Writes the xml export footer with the message count
     * @param out
     * @param count
     */
    public static void addXmlFooter(PrintWriter out, int count) {
        // Closes the root element opened by addXmlHeader; the count that follows sits in a comment
        // after the root, outside the document tree.
        out.println("</LOG>");
        out.println();
        out.println("<!--");
        // The count is whatever the caller passes; this class does not count the messages it has
        // written.
        out.println("\t" + getlogMgmtRes().getString("MESSAGE_COUNT") + ": " + count);
        out.println("-->");
        // Flushes so the whole document reaches the underlying stream once the footer is done.
        out.flush();
    }
    
    /**
     * Writes the text export footer with the message count
     * @param out
     * @param count
     */
    public static void addTextFooter(PrintWriter out, int count) {
        // The blank line sets the footer apart from the last message line, and the "#" prefix
        // keeps the count line a comment.
        out.println();
        out.println("#");
        // MESSAGE_COUNT comes from the view messages bundle for the client locale; for example a
        // count of 42 gives "#" plus the localised label, then ": 42".
        out.println("#" + getlogMgmtRes().getString("MESSAGE_COUNT") + ": " + count);
        out.println("#");
        out.flush();
    }
    
    /**
     * Save log messages in XML format.
     * @param targetLogMessages
     * @param out
     * @param calendar
     * @param addTargetInfo
     */
    public static void exportAsXml(List<TargetLogMessage> targetLogMessages, PrintWriter out, Calendar calendar, boolean addTargetInfo) 
    {
        // A null or empty batch writes nothing and skips the flush; headers and footers are
        // separate calls, so an export of zero messages still has both.
        if (targetLogMessages == null || targetLogMessages.size() == 0) {
            return;
        }
        for (TargetLogMessage targetLogMessage : targetLogMessages) {
            // isComment is false here, so messages in the body get no tab prefix; only the
            // header's anchor message uses comment mode.
            toXml(targetLogMessage.getLogMessage(), out, calendar, addTargetInfo, false);
        }
        // Flushing after each batch lets a caller stream large results in several calls without
        // holding output in the writer.
        out.flush();
    }
    
    /**
     * Save log messages in text format.
     * @param targetLogMessages
     * @param out
     * @param calendar
     * @param addTargetInfo
     */
    public static void exportAsText(List<TargetLogMessage> targetLogMessages, PrintWriter out, Calendar calendar, boolean addTargetInfo) {
        if (targetLogMessages == null || targetLogMessages.size() == 0) {
            return;
        }
        for (TargetLogMessage targetLogMessage : targetLogMessages) {
            toText(targetLogMessage.getLogMessage(), out, calendar, addTargetInfo, false);
        }
        out.flush();
    }
    
    /**
     * Save log messages in CSV format.
     * @param targetLogMessages
     * @param out
     */
     public static void exportAsCSV(List<TargetLogMessage> targetLogMessages, PrintWriter out)
    {
        
        // Same empty-input rule as the XML and text exports: nothing is written and nothing is
        // flushed.
        if (targetLogMessages == null || targetLogMessages.size() == 0) {
            return;
        }
        // The bundle is loaded once per batch and passed to each toCsv call, which uses it to turn
        // message type enum names into localised labels.
        ResourceBundle rb = ResourceBundle.getBundle(LogMgmtViewMsg.class.getName(), NLSUtil.getClientLocale());
        for (TargetLogMessage targetLogMessage : targetLogMessages) {
            // Each message becomes one CSV row; the column header row comes from addCSVHeader and
            // must be written before the first batch.
            toCsv(targetLogMessage.getLogMessage(), out, rb);
        }
        out.flush();
    }
    
    /**
     * 
     * @param msg Formats  <code>LogMessage</code> xml message format
     * @param out
     * @param calendar
     * @param addTargetInfo true if the target info to be part of the log messages
     * @param isComment
     */
    
    public static void toXml(LogMessage msg, PrintWriter out, Calendar calendar, boolean addTargetInfo, boolean isComment) {
        // when written inside a comment, lines are prefixed with the comment spacer
    	String commentSpacer = "\t\t";
    	// In comment mode the two tabs indent the element inside the header's XML comment; the
    	// same spacer is written before each child line below.
    	if (isComment) {
    		out.write(commentSpacer);
    	}
    	out.write("<"); out.write(MSG);
        // Mutates the caller's Calendar; its time zone, not the message's, decides the offset
        // printed in the time attribute.
        calendar.setTimeInMillis(msg.getTimestamp());
        // The timestamp needs no escaping because writeTimestamp writes only digits, '-', 'T',
        // ':', '.', '+'.
        attr(out, TIMESTAMP, calendar);
        // Free-text fields go through attrEsc, which escapes apostrophes among other characters;
        // an apostrophe must be escaped because attribute values are wrapped in single quotes.
        if (msg.getOrganizationId() != null) {
        	attrEsc(out, ORGANIZATION_ID, msg.getOrganizationId());
        }
        if (msg.getComponentId() != null) {
        	attrEsc(out, COMPONENT_ID, msg.getComponentId());
        }
        if (msg.getInstanceId() != null) {
        	attrEsc(out, INSTANCE_ID, msg.getInstanceId());
        }
        if (msg.getMessageId() != null) {
        	attrEsc(out, MSG_ID, msg.getMessageId());
        }
        if (msg.getHostingClientId() != null) {
        	attrEsc(out, CLIENT_ID, msg.getHostingClientId());
        }
        // A message with no type is still written with type UNKNOWN, so every msg element carries
        // a type attribute.
        if (msg.getMessageType() != null) {
            attr(out, MSG_TYPE, msg.getMessageType().toString());
        }
        else {
            attr(out, MSG_TYPE, MessageType.UNKNOWN.toString());
        }
        // Integer.valueOf never returns null, so the level attribute is written for every message,
        // including level 0.
        if (Integer.valueOf(msg.getMessageLevel()) != null) {
            attr(out, MSG_LEVEL, msg.getMessageLevel());
        }
        if (msg.getMessageGroup() != null) {
        	attrEsc(out, MSG_GROUP, msg.getMessageGroup());
        }
        if (msg.getHostId() != null) {
        	attrEsc(out, HOST_ID, msg.getHostId());
        }
        if (msg.getHostNwAddr() != null) {
        	attrEsc(out, HOST_ADDR, msg.getHostNwAddr());
        }
        if (msg.getModuleId() != null) {
        	attrEsc(out, MODULE_ID, msg.getModuleId());
        }
        if (msg.getProcessId() != null) {
        	attrEsc(out, PROCESS_ID, msg.getProcessId());
        }
        if (msg.getThreadId() != null) {
        	attrEsc(out, THREAD_ID, msg.getThreadId());
        }
        if (msg.getUserId() != null) {
        	attrEsc(out, USER_ID, msg.getUserId());
        }
        if (msg.getUpstreamCompId() != null) {
        	attrEsc(out,UPSTREAM_COMP_ID, msg.getUpstreamCompId());
        }
        if (msg.getDownstreamCompId() != null) {
        	attrEsc(out, DOWNSTREAM_COMP_ID, msg.getDownstreamCompId());
        }
        if (msg.getExecContextUniqueId() != null) {
            // ECID and RID go through attr rather than attrEsc, so their characters are written as
            // given.
            attr(out, ECID, msg.getExecContextUniqueId());
        }
        if (msg.getExecContextRID() != null) {
            attr(out, RID, msg.getExecContextRID());
        }
        // prob_key holds the value of getIncidentId; the attribute name and the getter name
        // differ.
        if (msg.getDetailLocation() != null) {
        	attrEsc(out, DETAIL_PATH, msg.getDetailLocation());
        }
        if (msg.getIncidentId() != null) {
            attrEsc(out, PROBLEM_KEY, msg.getIncidentId());
        }
    
        // Add supplmental attr
        out.println(">");
        Map<String, String> supplAttrs = msg.getSupplAttrs();
        if (supplAttrs != null && (supplAttrs.size() > 0)) {
            // Child order follows the iteration order of the map returned by getSupplAttrs.
            for (String saName : supplAttrs.keySet()) {
            	// Skip TN_ID and TN_PATH
            	if ("TN_ID".equals(saName) || "TN_PATH".equals(saName)) {
            		continue;
            	}
            	if (isComment) {
            		out.write(commentSpacer);
            	}
                out.write(" <"); out.write(SUPPL_ATTR);
                attrEsc(out, SUPPL_ATTR_NAME, saName);
                attrEsc(out, SUPPL_ATTR_VALUE, supplAttrs.get(saName));
                out.println("/>");
            }
        }
        // Add target info
        if (addTargetInfo) {
        	// When addTargetInfo is true the message must carry a target instance, since its name
        	// and type are read with no null check; they become two extra attr elements named
        	// TARGET and TARGET_TYPE.
        	String targetName = msg.getTargetInstance().getName();
            String targetType = msg.getTargetInstance().getType();
            if (isComment) {
            	out.write(commentSpacer);
            }
            // Target info is written as ordinary attr elements, so a reader sees it as two more
            // supplemental attributes alongside any from getSupplAttrs.
            out.write(" <");out.write(SUPPL_ATTR);
            attrEsc(out, SUPPL_ATTR_NAME,"TARGET");
            attrEsc(out, SUPPL_ATTR_VALUE,targetName);
            out.println("/>");
            if (isComment) {
            	out.write(commentSpacer);
            }
            out.write(" <");out.write(SUPPL_ATTR);
            attrEsc(out, SUPPL_ATTR_NAME,"TARGET_TYPE");
            attrEsc(out, SUPPL_ATTR_VALUE,targetType);
            out.println("/>");
        }
        // Add msgtext
        if (msg.getMessageText() != null) {
        	// With no message text the txt element is left out entirely instead of being written
        	// empty.
        	if (isComment) {
        		out.write(commentSpacer);
        	}
        	// Message text is element content, so escapeXMLchars escapes '&', '<' and control
        	// characters; an apostrophe needs no escaping here.
        	out.write(" <"); out.write(MSG_TEXT); out.write(">");
        	escapeXMLchars(out, msg.getMessageText());
        	out.println("</"+MSG_TEXT+">");
        }
        
        // The LOG_FILE element is written for every message; a null path becomes value='' because
        // escapeAttrChars writes nothing for null.
        String logFilePath = msg.getFilePath();
        out.write(" <"); out.write(SUPPL_ATTR);
        attrEsc(out, SUPPL_ATTR_NAME,"LOG_FILE");
        // Unlike the fields above, the file path is written after the message text and before the
        // arguments.
        attrEsc(out, SUPPL_ATTR_VALUE,logFilePath);
        out.println("/>");
    
        // Add message args
        if (msg.getMessageArgs() != null) {
            for (MessageArgument arg : msg.getMessageArgs()) {
            	if (isComment) {
            		out.write(commentSpacer);
            	}
                out.write(" <");out.write(MSG_ARG);
                // An argument with no name gets only a value attribute, and a null value gives
                // value=''.
                if (arg.getName() != null) {
                	attrEsc(out, MSG_ARG_NAME, arg.getName());
                }
        		// The value always goes through attrEsc, since argument values can hold any
        		// characters.
        		attrEsc(out, MSG_ARG_VALUE, arg.getValue());
            
                out.println("/>");
            }
        }
    
        // Add supplemental detail
        String supplDet = msg.getSupplDetail();
        if (supplDet != null) {
        	if (isComment) {
        		out.write(commentSpacer);
        	}
        	out.write(" <"); out.write(SUPPL_DETAIL);
        	out.write(">");
            // checkChars fails for control characters or an embedded "]]>", and plain escaping
            // cannot carry those, so the detail is wrapped in CDATA instead.
            if (!checkChars(supplDet)) {
                out.write("<![CDATA[");
                // Each "]]>" is split across two CDATA sections: "a]]>b" becomes
                // "<![CDATA[a]]]]><![CDATA[>b]]>", which a parser reads back as "a]]>b".
                out.write(supplDet.replace("]]>", "]]]]><![CDATA[>"));
                out.write("]]>");
            }
            else {
            	// When no such characters are present, the detail is escaped like the message
            	// text, keeping it readable without a CDATA wrapper.
            	escapeXMLchars(out, supplDet);
            }
            out.println("</"+SUPPL_DETAIL+">");
        }
        
        // The closing tag gets the same spacer as the opening tag, so the element stays aligned
        // inside the header comment.
        if (isComment) {
        	out.write(commentSpacer);
        }
        // println ends the element's last line, so the next msg element starts on a fresh line.
        out.println("</"+MSG+">");
    }
    
    /**
     * 
     * @param msg Formats <code>LogMessage</code> Text message format
     * @param out
     * @param calendar
     * @param addTargetInfo
     * @param isComment: true if the log file content is part of a comment. 
     * 		This causes additional comment token <code>#</code> to be added
     * 		to each continuation line if the log content is too long and spans over multiple-lines
     */
    public static void toText(LogMessage msg, PrintWriter out, Calendar calendar, 
    		boolean addTargetInfo, boolean isComment)
    {
    	
    	// "#\t" makes each line of an anchor message a comment line of the text header; it is also
    	// written after each newline in the supplemental detail below.
    	String commentSpacer = "#\t";
    	if (isComment) {
    		out.write(commentSpacer);
    	}
    	
    	// Fixed layout: "[timestamp] [component] [type] [msgId] [module] " then "[name: value] "
    	// pairs, then the text and an optional "[[ ... ]]" detail block; empty fields stay as
    	// "[]".
    	out.write("[");
        // As in toXml, the caller's Calendar is overwritten with the message time before
        // formatting.
        calendar.setTimeInMillis(msg.getTimestamp());
        writeTimestamp(out, calendar);
        out.write("] [");
        if (msg.getComponentId() != null) {
        	out.write(msg.getComponentId());
        }
        out.write("] [");
        
        // A null type prints UNKNOWN, so the third bracket is never empty.
        MessageType msgtype = msg.getMessageType();
        if (msgtype != null) {
            out.write(msgtype.toString());
            // The level is appended only above 1 and for a known type: a type at level 1 prints
            // just the type, while at level 16 it prints the type followed by ":16".
            if (msg.getMessageLevel()>1 && msgtype != MessageType.UNKNOWN) {
            	out.write(":");
            	out.write(msg.getMessageLevel()+"");
            }
        }
        else {
            out.write(MessageType.UNKNOWN.toString());
        }
        out.write("] [");
    
        // The message ID and module slots are always present even when empty, so the fixed fields
        // keep their positions for a reader.
        if (msg.getMessageId() != null) {
        	out.write(msg.getMessageId());
        }
        out.write("] [");
        if (msg.getModuleId() != null) {
        	out.write(msg.getModuleId());
        }
        out.write("] ");

        // writeAttr does no escaping, so these values appear exactly as stored.
        if (msg.getInstanceId() != null) {
            writeAttr(out, "instanceId", msg.getInstanceId());
        }

        // ODL attributes
        if (msg.getOrganizationId() != null) {
            writeAttr(out, "org", msg.getOrganizationId());
        }

        if (msg.getHostingClientId() != null) {
            writeAttr(out, "hostingClientId", msg.getHostingClientId());
        }

        if (msg.getMessageGroup() != null) {
            writeAttr(out, "group", msg.getMessageGroup());
        }

        if (msg.getHostId() != null) {
            writeAttr(out, "host", msg.getHostId());
        }
        if (msg.getHostNwAddr() != null) {
            writeAttr(out, "nwaddr", msg.getHostNwAddr());
        }
        if (msg.getProcessId() != null) {
            writeAttr(out, "pid", msg.getProcessId());
        }
        if (msg.getThreadId() != null) {
            writeAttr(out, "tid", msg.getThreadId());
        }
        if (msg.getUserId() != null) {
            writeAttr(out, "userId", msg.getUserId());
        }
        if (msg.getUpstreamCompId() != null) {
            writeAttr(out, "upstreamComp", msg.getUpstreamCompId());
        }
        if (msg.getDownstreamCompId() != null) {
            writeAttr(out, "downstreamComp", msg.getDownstreamCompId());
        }
        // ECID and RID share one field: with ECID "x" and no RID this writes "[ecid: x,] "; RID
        // alone, without ECID, is not written.
        if (msg.getExecContextUniqueId() != null) {
            out.write("[ecid: "); 
            out.write(msg.getExecContextUniqueId());
            out.write(",");
            // A missing RID becomes an empty string after the comma, which keeps the field as
            // "ecid,rid" in form.
            out.write(msg.getExecContextRID() == null ? "" : msg.getExecContextRID());
            out.write("] ");
        }
        // Detail location and problem key are written under the text names detailLoc and probKey,
        // the same names toTextAttribute uses for the search criteria.
        if (msg.getDetailLocation() != null) {
            writeAttr(out, "detailLoc", msg.getDetailLocation());
        }
        if (msg.getIncidentId() != null) {
            writeAttr(out, "probKey", msg.getIncidentId());
        }
    
        // supplemental attributes
        Map<String, String> supplAttrs = msg.getSupplAttrs();
        if (supplAttrs != null && (supplAttrs.size() > 0)) {
            // Supplemental attributes are written as "[name: value] " using the map's own keys as
            // names, in the map's iteration order.
            for (String saName : supplAttrs.keySet()) {
            	String saValue = supplAttrs.get(saName);
            	// Skip TN_ID and TN_PATH
            	 if(saName.equals("TN_ID") || saName.equals("TN_PATH")){
            		 continue;
            	 }
                 
            	 // A null value becomes an empty string, so the field reads "[name: ] ".
            	 if(saValue==null){
                	saValue="";
                }
                writeAttr(out, saName, saValue);
            }
        }
    
        // Add message args
        if (msg.getMessageArgs() != null) {
            // Each argument becomes "[arg: name=value] ", or "[arg: value] " when unnamed;
            // writeValue recodes newlines and "] " pairs so the value cannot end the field early.
            for (MessageArgument arg : msg.getMessageArgs()) {
                out.write("[arg: ");
                if (arg.getName() != null) {
                	out.write(arg.getName());
                	out.write("=");
                }
                // A null value writes nothing, giving "[arg: name=] ".
                writeValue(out, arg.getValue());
                out.write("] ");
            }
        }
        // Include target info if addTargetInfo is true
        if (addTargetInfo) {
            // Requires a target instance on the message when addTargetInfo is true, as in toXml.
            writeAttr(out, "TARGET", msg.getTargetInstance().getName());
            writeAttr(out, "TARGET_TYPE", msg.getTargetInstance().getType());
        }
        // LOG_FILE is written for every message, as "[LOG_FILE: ] " when the path is null.
        writeAttr(out, "LOG_FILE", msg.getFilePath() == null ? "" : msg.getFilePath());
    
        String txt = msg.getMessageText();
        String spl = msg.getSupplDetail();
    
        if (txt == null)
        {
            txt = "";
        }
        // lines after the first one of the text are moved into the supplemental detail
        int nl = txt.indexOf('\n');
        if (nl >= 0)
        {
            String s = txt.substring(0, nl);
            // With no detail of its own, the detail becomes just the rest of the text, so a
            // multi-line text always produces a "[[" block.
            if (spl == null)
            {
                spl = txt.substring(nl + 1);
            }
            else
            {
                // The moved lines come first, so the detail reads in the same order as the
                // original text.
                spl = txt.substring(nl + 1) + ' ' + spl;
            }
            txt = s;
        }
        // In comment mode every newline in the detail gets "#\t" after it, so each continuation
        // line stays a comment line; this runs after the split so lines moved from the text are
        // covered too.
        if (isComment && spl != null) {
        	spl=spl.replaceAll("\n","\n"+commentSpacer);
        }
        // A text that begins with '[' gets an extra space in front, setting it apart from the
        // bracketed fields before it.
        if (txt.startsWith("[")) {
            out.write(" ");
        }
        out.write(txt);
    
        // A null detail writes no block, so the message line ends right after the text.
        if (spl != null)
        {
            // "[[" goes on the message line itself and the detail starts on the next line;
            // escapeBracket keeps "]]" followed by newline inside the detail from being read as
            // the block's end.
            out.println("[[");
            if (isComment) {
            	out.write(commentSpacer);
            }
            // The spacer was written just before this, so the first detail line is a comment line
            // in comment mode as well.
            escapeBracket(out, spl);
            out.println();
            
            if (isComment) {
            	out.write(commentSpacer);
            }
            // The closing "]]" stands on its own line; the println below ends it.
            out.write("]]");
        }
        // Ends either the message line or the "]]" line, so the next message starts on a new line.
        out.println();
    }
    
    /**
     * To create csv file content from the search result
     * @param logMessage
     * @param out
     * @param logmgmtViewMsg
     */
    public static void toCsv(LogMessage logMessage, PrintWriter out, ResourceBundle logmgmtViewMsg)
    {//Timestamp, message text, message type, message ID, message group, message level, ECID, RID, component ID, module ID, instance ID, client ID, organization ID, host ID, network address, user, process ID, thread ID, upstream component ID, downstream component ID, problem key, supplemental detail, Supplemental detail location
        // Every field is wrapped in double quotes and followed by a comma, giving 27 quoted fields
        // per row in the order of addCSVHeader's columns, and a comma at the end of each row. The
        // timestamp uses the client locale and the JVM default time zone, not the Calendar used by
        // the XML and text exports.
        out.write("\"" + NLSUtil.getFormattedDateWithTZ(NLSUtil.getClientLocale(), new Date(logMessage.getTimestamp()),
                TimeZone.getDefault().getID()) + "\",");
        // Embedded quotes are doubled as CSV requires: the text he said "hi" is written as "he
        // said ""hi""". Only the text, organization, supplemental detail, detail location and the
        // joined argument and attribute lists get this treatment; the other fields are written as
        // given.
        if (logMessage.getMessageText() != null)
        {
            out.write("\"" + StringUtils.replace(logMessage.getMessageText(), "\"", "\"\"") + "\",");
        }
        else
            out.write("\"\",");//message text
        // The type column shows the localised label looked up by the enum's name, so
        // getMessageType must not be null here.
        out.write("\"" + logmgmtViewMsg.getString(logMessage.getMessageType().name()) + "\",");
        if (logMessage.getMessageId() != null)
        {
            out.write("\"" + logMessage.getMessageId() + "\",");
        }
        else
            out.write("\"\",");
        if (logMessage.getMessageGroup() != null)
        {
            out.write("\"" + logMessage.getMessageGroup() + "\",");
        }
        else
            out.write("\"\",");
        // The level is a primitive int, so this column always holds a number and has no empty
        // case.
        out.write("\"" + logMessage.getMessageLevel() + "\",");
        if (logMessage.getExecContextUniqueId() != null)
        {
            out.write("\"" + logMessage.getExecContextUniqueId() + "\",");
        }
        else
            out.write("\"\",");
        if (logMessage.getExecContextRID() != null)
        {
            out.write("\"" + logMessage.getExecContextRID() + "\",");
        }
        else
            out.write("\"\",");
        if (logMessage.getComponentId() != null)
        {
            out.write("\"" + logMessage.getComponentId() + "\",");
        }
        else
            out.write("\"\",");
        if (logMessage.getModuleId() != null)
        {
            out.write("\"" + logMessage.getModuleId() + "\",");
        }
        else
            out.write("\"\",");
        if (logMessage.getInstanceId() != null)
        {
            out.write("\"" + logMessage.getInstanceId() + "\",");
        }
        else
            out.write("\"\",");
        if (logMessage.getHostingClientId() != null)
        {
            out.write("\"" + logMessage.getHostingClientId() + "\",");
        }
        else
            out.write("\"\",");
        if (logMessage.getOrganizationId() != null)
        {
            out.write("\"" + StringUtils.replace(logMessage.getOrganizationId(), "\"", "\"\"") + "\",");
        }
        else
            out.write("\"\",");
        if (logMessage.getHostId() != null)
        {
            out.write("\"" + logMessage.getHostId() + "\",");
        }
        else
            out.write("\"\",");
        if (logMessage.getHostNwAddr() != null)
        {
            out.write("\"" + logMessage.getHostNwAddr() + "\",");
        }
        else
            out.write("\"\",");
        if (logMessage.getUserId() != null)
        {
            out.write("\"" + logMessage.getUserId() + "\",");
        }
        else
            out.write("\"\",");
        if (logMessage.getProcessId() != null)
        {
            out.write("\"" + logMessage.getProcessId() + "\",");
        }
        else
            out.write("\"\",");
        if (logMessage.getThreadId() != null)
        {
            out.write("\"" + logMessage.getThreadId() + "\",");
        }
        else
            out.write("\"\",");
        if (logMessage.getUpstreamCompId() != null)
        {
            out.write("\"" + logMessage.getUpstreamCompId() + "\",");
        }
        else
            out.write("\"\",");
        if (logMessage.getDownstreamCompId() != null)
        {
            out.write("\"" + logMessage.getDownstreamCompId() + "\",");
        }
        else
            out.write("\"\",");
        if (logMessage.getIncidentId() != null)
        {
            out.write("\"" + logMessage.getIncidentId() + "\",");
        }
        else
            out.write("\"\",");
        if (logMessage.getSupplDetail() != null)
        {
            out.write("\"" + StringUtils.replace(logMessage.getSupplDetail(), "\"", "\"\"") + "\",");
        }
        else
            out.write("\"\",");
        if (logMessage.getDetailLocation() != null)
        {
            out.write("\"" + StringUtils.replace(logMessage.getDetailLocation(), "\"", "\"\"") + "\",");
        }
        else
            out.write("\"\",");
            
        // All arguments are packed into two columns, names and values, each wrapped in brackets:
        // arguments (a,1) and (b,2) give "[a][b]" and "[1][2]"; string concatenation turns a null
        // name or value into "[null]".
        List<MessageArgument> msgArgs = logMessage.getMessageArgs();
        String msgArgName = "";
        String msgArgValue = "";
        if (msgArgs != null)
        {
            for (MessageArgument msgArg : msgArgs)
            {
                // Each argument adds one bracket pair to both strings, so the two columns line up
                // pair by pair.
                msgArgName += "[" + msgArg.getName() + "]";
                msgArgValue += "[" + msgArg.getValue() + "]";
            }
            out.write("\"" + StringUtils.replace(msgArgName, "\"", "\"\"") + "\",");
            out.write("\"" + StringUtils.replace(msgArgValue, "\"", "\"\"") + "\",");
        }
        else
            out.write("\"\",\"\",");
            
        // Supplemental attributes are packed the same way with ';' after each entry: keys K1 and
        // K2 give "K1;K2;" and their values "v1;v2;"; a null value becomes the text "null".
        Map<String, String> supplAttrs = logMessage.getSupplAttrs();
        String supplAttrName = "";
        String supplAttrValue = "";
        if (supplAttrs != null)
        {
            for (String saName : supplAttrs.keySet())
            {
                // TN_ID and TN_PATH are skipped here as in the XML and text exports.
                if (!("TN_ID".equals(saName) || "TN_PATH".equals(saName)))
                {
                    supplAttrName += saName + ";";
                    supplAttrValue += supplAttrs.get(saName) + ";";
                }
            }           
            out.write("\"" + StringUtils.replace(supplAttrName, "\"", "\"\"") + "\",");
            out.write("\"" + StringUtils.replace(supplAttrValue, "\"", "\"\"") + "\",");
        }
        else
            out.write("\"\",\"\",");
        // println ends the row with the platform's line separator, since PrintWriter.println uses
        // the system line separator.
        out.println();
    }

    /**
     * Replace ]]\n by "]] \n" to escape it with a space. Needed because of legacy
     * format where a bracket followed by newline marks end of supplemental detail
     * @param out where the file or screen display writes
     * @param s string in which replacement is to be done
     */
    private static void escapeBracket(PrintWriter out, String s)
    {
        // With no "]]\n" in the string it is written in one piece; otherwise each match is written
        // as "]] \n", so "a]]\nb" becomes "a]] \nb".
        int indx = s.indexOf("]]\n");
        if (indx < 0)
        {
            out.write(s);
            return;
        }
        // start marks the first character not yet written, and indx the next match at or after it.
        int start = 0;
        do
        {
            out.write(s.substring(start, indx));
            out.write("]] \n");
            // Skips the three matched characters, since the replacement has already been written.
            start = indx + 3;
            indx = s.indexOf("]]\n", start);
        }
        while (indx >= 0);
        // Writes the tail after the last match; when the string ends with "]]\n", start equals the
        // length and nothing more is written.
        if (start < s.length())
        {
            out.write(s.substring(start));
        }
    }
    
    /**
     * Writes "[name: value] " with no escaping; callers replace a null value with "" beforehand
     * where one can occur.
     */
    private static void writeAttr(PrintWriter out, String name, String value) {
        out.write("[");out.write(name);out.write(": ");out.write(value);out.write("] ");
    }
    
    private static void writeValue(PrintWriter out, String value) {
    	// A null value writes nothing, leaving "[arg: name=] ".
    	if (value == null) {
    		return;
    	}
    	// k marks the start of the run not yet written, and i is one past the character just read.
    	// A newline becomes the two characters backslash and 'n', and a space right after ']'
    	// becomes '.'. For example, "x] y" followed by a newline and "z" is written as "x].y",
    	// then backslash, 'n' and "z".
    	int k = 0;
        int i = 0;
        final int len = value.length();
        while (i < len)
        {
 			// Replacing "] " keeps the value free of the pair that ends each bracketed field, and
 			// recoding newlines keeps the whole message on one line.
 			char ch = value.charAt(i++);
 			if (ch == '\n')
 			{
 				out.write(value.substring(k, i-1));
 				k = i;
 				out.write("\\n");
 			}
 			else if (ch == ' ' && i > 1 && value.charAt(i-2) == ']')
            {
                // Writes the run before the space, then '.' in its place; the ']' itself is part
                // of the run and stays.
                out.write(value.substring(k, i-1));
                k = i;
                out.write(".");
            }
        }
        // k still 0 means nothing was replaced, so the value is written whole; any replacement
        // sets k to at least 1, so this test cannot miss one.
        if (k == 0)
        {
        	out.write(value);
        }
        else if (k < i)
        {
        	out.write(value.substring(k, i));
        }
    }
    
    /**
     * Writes " tag='value'" with the value as given; used for the type, ECID and RID.
     */
    private static void attr(PrintWriter out, String tag, String value) {
        out.write(" "); out.write(tag);out.write("='");out.write(value); out.write("'");
    }
    
    /**
     * Same output shape as attr, but the value goes through escapeAttrChars; a null value writes
     * tag=''.
     */
    private static void attrEsc(PrintWriter out, String tag, String value) {
        out.write(" "); out.write(tag); out.write("='");
        // The escaping runs between the quotes written on either side, so only the value is
        // affected.
        escapeAttrChars(out, value);
        out.write("'");
    }
    /**
     * Int overload, used for the message level; the number is written in decimal.
     */
    private static void attr(PrintWriter out, String tag, int value) {
        out.write(" "); out.write(tag);out.write("='");out.write(value+""); out.write("'");
    }
    /**
     * Calendar overload, used for the time attribute; it writes the formatted timestamp between
     * single quotes.
     */
    private static void attr(PrintWriter out, String tag, Calendar calendar) {
        out.write(" "); out.write(tag);out.write("='");
        writeTimestamp(out, calendar);
        out.write("'");
    }
    
    // return YYYY-MM-DDThh:mm:ss.sss+00:00
    private static void writeTimestamp(PrintWriter out, Calendar calendar) {
        // The year is written unpadded; month, day, hour, minute and second are padded to two
        // digits, so month 3 becomes "-03". Calendar.MONTH counts from 0, hence the + 1.
        out.write(calendar.get(Calendar.YEAR)+""); int val = calendar.get(Calendar.MONTH) + 1; 
        out.write(val < 10 ? "-0" : "-");out.write(val+""); val = calendar.get(Calendar.DAY_OF_MONTH);
        out.write(val < 10 ? "-0" : "-");out.write(val+"");val = calendar.get(Calendar.HOUR_OF_DAY);
        out.write(val < 10 ? "T0" : "T");out.write(val+""); val = calendar.get(Calendar.MINUTE);
        out.write(val < 10 ? ":0" : ":");out.write(val+""); val = calendar.get(Calendar.SECOND);
        out.write(val < 10 ? ":0" : ":");out.write(val+""); val = calendar.get(Calendar.MILLISECOND);
        // Milliseconds are padded to three digits: 7 gives ".007", 45 gives ".045" and 450 gives
        // ".450".
        out.write(val < 10 ? ".00" : val < 100 ? ".0" : ".");out.write(val+"");
    
        // zone info
        int offset = (calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / 1000;
        // The offset in seconds adds ZONE_OFFSET and DST_OFFSET, both in milliseconds; a negative
        // offset prints '-' and is made positive, so -19800 seconds is written as "-05:30".
        if (offset < 0)
        {
            out.write("-");
            offset = -offset;
        }
        else
        {
            out.write("+");
        }
        // Whole hours: 19800 / 3600 = 5, written as "05"; seconds left after whole minutes are not
        // printed.
        val = offset / 3600;
        if (val < 10)
        {
            out.write("0");
        }
        out.write(val +"");
        // The remaining minutes: (19800 - 5 * 3600) / 60 = 30, written as ":30".
        val = (offset - val * 3600) / 60;
        out.write(val < 10 ? ":0" : ":");out.write(val+"");
    }
    
    // false if the string holds control characters or "]]>", so it cannot be escaped as plain text
    private static boolean checkChars(String str) {
    	// Returns true when the string can be written as escaped element text; toXml uses CDATA
    	// instead when this returns false.
    	int len = str.length();
        for (int i = 0; i < len; i++) {
        	char ch = str.charAt(i);
        	// Newline, CR and tab are the only characters below a space that are allowed through.
        	if (ch < ' ' && ch != '\n' && ch != '\r' && ch != '\t') {
        		return false;
        	}
        	// The i + 2 < len test keeps the lookahead inside the string, so a "]]" at the very
        	// end does not fail the check.
        	if (ch == ']' && i + 2 < len && str.charAt(i+1) == ']' && str.charAt(i+2) == '>') {
        		return false;
        	}
        }
        // An empty string passes, so toXml writes an empty suppl_detail element without CDATA.
        return true;
    }
    
    /**
     * Escapes element text. '&' and '<' become entities, and control characters other than
     * newline, CR and tab become numeric references; for example, char 7 becomes "&#7;". A null
     * string writes nothing.
     */
    private static void escapeXMLchars(PrintWriter out, String str) {
    	if (str == null) {
    		return;
    	}
    	// k marks the first character not yet written; each escape first writes the pending run up
    	// to the character before i, then the entity.
    	int k = 0;
        int i = 0;
        final int len = str.length();
        while (i < len)
        {
 			char ch = str.charAt(i++);
 			// Checks run per character in order; '>' and quote characters are written unchanged.
 			if (ch == '&') 
 			{
 				out.write(str.substring(k, i-1));
 				k = i;
 				out.write("&amp;");
 			}
 			else if (ch == '<') 
 			{
 				out.write(str.substring(k, i-1));
 				k = i;
 				out.write("&lt;");
 			}
 			else if (ch < ' ' && ch != '\n' && ch != '\r' && ch != '\t') 
 			{
 				// Integer.toString(ch) prints the char's code in decimal, which produces the
 				// numeric reference.
 				out.write(str.substring(k, i-1));
 				k = i;
 				out.write("&#");out.write(Integer.toString(ch));out.write(';');
 			}
        }
        // k still 0 means nothing needed escaping, so the string is written whole; otherwise only
        // the tail after the last escape remains.
        if (k == 0)
        {
        	out.write(str);
        }
        else if (k < i)
        {
        	out.write(str.substring(k, i));
        }
    }
    
    /**
     * Same scheme as escapeXMLchars, plus apostrophes, because attribute values are wrapped in
     * single quotes: "it's" is written as "it&apos;s". A null string writes nothing.
     */
    private static void escapeAttrChars(PrintWriter out, String str) {
    	if (str == null) {
    		return;
    	}
        int k = 0;
        int i = 0;
        final int len = str.length();
        while (i < len)
        {
 			char ch = str.charAt(i++);
 			// The apostrophe test comes first; each character matches at most one branch, so the
 			// order does not change the output.
 			if (ch == '\'') 
 			{
 				out.write(str.substring(k, i-1));
 				k = i;
 				out.write("&apos;");
 			}
 			else if (ch == '&') 
 			{
 				out.write(str.substring(k, i-1));
 				k = i;
 				out.write("&amp;");
 			}
 			else if (ch == '<') 
 			{
 				out.write(str.substring(k, i-1));
 				k = i;
 				out.write("&lt;");
 			}
 			else if (ch < ' ' && ch != '\n' && ch != '\r' && ch != '\t') 
 			{
 				out.write(str.substring(k, i-1));
 				k = i;
 				out.write("&#");out.write(Integer.toString(ch));out.write(';');
 			}
        }
        if (k == 0)
        {
        	out.write(str);
        }
        else if (k < i)
        {
        	out.write(str.substring(k, i));
        }
    }
    
    // Writes the search criteria, the selected targets and the anchor message of an export header

    private static void addHeader(PrintWriter out, SearchCriteria searchCriteria, List<SelectedTargetInstance> selectedTargets, 
    		Calendar calendar, boolean isXml, TargetLogMessage selectedTargetLogMessage, boolean addTargetInfo) {
    	
    	// Both bundles are fetched fresh for each header with the client locale.
    	ResourceBundle notIfMsg = getNotifMsgRes();
    	ResourceBundle logMgmtMsg = getlogMgmtRes();
    	// singleSpacer starts section title lines and doubleSpacer starts detail lines, so the
    	// same code serves both header styles.
    	String singleSpacer, doubleSpacer; // tab spacer for log file header within an xml
    	// log file header 
    	if (isXml) {
    		// In XML the header sits inside a comment, so tabs are used only for indentation.
    		singleSpacer = "\t";
    		doubleSpacer = "\t\t";
    	} else {
    		singleSpacer = "#";
    		doubleSpacer = "#\t";
    	}
    	// Layout: criteria title, start and end time, message types, search elements, supplemental
    	// search elements, then the optional target list and anchor message.
    	out.println(singleSpacer + logMgmtMsg.getString("SEARCH_CRITERIA"));
        // Add search criteria - Start and End time, types, searchable fields added here.
    	out.write(doubleSpacer + notIfMsg.getString("START_TIME") + ": ");
    	// The shared Calendar is set to each bound in turn, so its time zone sets the printed
    	// offset, as in the message timestamps.
    	calendar.setTimeInMillis(searchCriteria.getFromTime());
    	writeTimestamp(out,calendar);
    	out.println();
    	
    	out.write(doubleSpacer+notIfMsg.getString("END_TIME")+": ");
    	calendar.setTimeInMillis(searchCriteria.getToTime());
    	writeTimestamp(out, calendar);
    	out.println();

        // getMessageTypes must not be null here; the types are joined with ", " after the label,
        // for example ":ERROR, WARNING".
        int messageTypeCount = searchCriteria.getMessageTypes().size();
        if (messageTypeCount >0) {
        	out.write(doubleSpacer + logMgmtMsg.getString("MESSAGE_TYPES") + ":");
	        for(int i=0;i<messageTypeCount;i++) {
	        	if (i==0) {
	        		out.write(searchCriteria.getMessageTypes().get(i).toString());
	        	}
	        	else {
	        		out.write(", "+searchCriteria.getMessageTypes().get(i).toString());
	        	}
	        }
        }
        // This println is outside the if, so with no message types it still writes an empty line.
        out.println();
              
        // Each search element becomes one line, "name [operation] v1, v2", named with the XML or
        // the text attribute name to match the export format.
        if (searchCriteria.getSearchElements()!= null) {
	        for (SearchElement se:searchCriteria.getSearchElements()) {
	        	// Elements with no values are skipped so the header lists only criteria that were
	        	// actually set.
	        	int valueCount = se.getValues().size();
	        	if (valueCount == 0 )
	        		continue;
	        	
	        	// XML headers use the attribute names from the XML export, and text headers use
	        	// the names from the text export, so criteria read like the fields of the messages
	        	// below.
	        	if(isXml){
	        		out.write(doubleSpacer + toXMLAttribute(se.getSearchTag()));
	        	}else{
	        		out.write(doubleSpacer + toTextAttribute(se.getSearchTag()));
	        	}
	        	// The operation is printed by its toString value in brackets between the name and
	        	// the values.
	        	out.write(" [" + se.getSearchOperation().toString() + "] ");
	        	for (int i=0; i<valueCount; i++) {
	        		if (i==0) {
	                	out.write(se.getValues().get(i));
	                }
	                else {
	                	out.write(", " + se.getValues().get(i));
	                }
	        	}
	        	out.println();
	        } 
        }

        // Supplemental criteria use their own names as given, in the same "name [operation]
        // values" form, with empty ones skipped.
        if (searchCriteria.getSupplementalSearchElements() != null) {
	        for (SupplementalSearchElement sse:searchCriteria.getSupplementalSearchElements()) {
	        	int valueCount = sse.getValues().size();
 				if (valueCount == 0)
 					continue;
				out.write(doubleSpacer + sse.getName());
				out.write(" [" + sse.getOperation().toString() + "] ");
				for (int i=0; i<valueCount; i++) {
	        		if (i==0) {
	                	out.write(sse.getValues().get(i));
	                }
	                else {
	                	out.write(", " + sse.getValues().get(i));
	                }
	        	}
				out.println();
	        } 
        }
        // A blank line separates the criteria from the target list or the anchor message.
        out.println();
        // Add target list only if addTargetInfo is true
        if (addTargetInfo) {
        	out.println(singleSpacer + logMgmtMsg.getString("SELECTED_TARGETS_LIST"));
        	// Each target is written as "name:type" on its own detail line.
        	for (SelectedTargetInstance selectedTarget : selectedTargets) {
        		out.println(doubleSpacer + selectedTarget.getName() + ":" + selectedTarget.getType());
        	}
        }
        // if selectedTargetLogMessage is not null then add it as the anchor message
        if (selectedTargetLogMessage != null) {
        	out.println();
        	out.println(singleSpacer + logMgmtMsg.getString("RELATED_MESSAGES_ANCHOR_MESSAGE"));
        	if (isXml) {
        		// isComment is true, so toXml prefixes each element line with two tabs inside the
        		// "<!-- -->" block.
        		toXml(selectedTargetLogMessage.getLogMessage(), out, calendar, addTargetInfo, true);
        	} else {
        		toText(selectedTargetLogMessage.getLogMessage(), out, calendar, addTargetInfo, true);
        	}
        }
    }
    
    
    /**
     * Writes the single column header row for a CSV export; it must be written before exportAsCSV,
     * and its 27 columns follow the field order toCsv writes.
     */
    public static void addCSVHeader(PrintWriter out, ResourceBundle logmgmtViewMsg){
    	// The byte order mark comes first so readers can recognise the Unicode encoding; the bytes
    	// it becomes depend on the writer's charset.
    	out.write(BOM_VALUE);
        // Column labels come from the caller's bundle, keyed by the SearchTag enum names.
        out.write("\"" + logmgmtViewMsg.getString(SearchTag.TSTZ_ORIGINATING.name()) + "\",");
        out.write("\"" + logmgmtViewMsg.getString(SearchTag.MESSAGE_TEXT.name()) + "\",");
        out.write("\"" + logmgmtViewMsg.getString(SearchTag.MESSAGE_TYPE.name()) + "\",");
        out.write("\"" + logmgmtViewMsg.getString(SearchTag.MESSAGE_ID.name()) + "\",");
        out.write("\"" + logmgmtViewMsg.getString(SearchTag.MESSAGE_GROUP.name()) + "\",");
        out.write("\"" + logmgmtViewMsg.getString(SearchTag.MESSAGE_LEVEL.name()) + "\",");
        out.write("\"" + logmgmtViewMsg.getString(SearchTag.EXEC_CONTEXT_UNIQUE_ID.name()) + "\",");
        out.write("\"" + logmgmtViewMsg.getString(SearchTag.EXEC_CONTEXT_SEQ.name()) + "\",");
        out.write("\"" + logmgmtViewMsg.getString(SearchTag.COMPONENT_ID.name()) + "\",");
        out.write("\"" + logmgmtViewMsg.getString(SearchTag.MODULE_ID.name()) + "\",");
        out.write("\"" + logmgmtViewMsg.getString(SearchTag.INSTANCE_ID.name()) + "\",");
        out.write("\"" + logmgmtViewMsg.getString(SearchTag.HOSTING_CLIENT_ID.name()) + "\",");
        out.write("\"" + logmgmtViewMsg.getString(SearchTag.ORGANIZATION_ID.name()) + "\",");
        out.write("\"" + logmgmtViewMsg.getString(SearchTag.HOST_ID.name()) + "\",");
        out.write("\"" + logmgmtViewMsg.getString(SearchTag.HOST_NWADDR.name()) + "\",");
        out.write("\"" + logmgmtViewMsg.getString(SearchTag.USER_ID.name()) + "\",");
        out.write("\"" + logmgmtViewMsg.getString(SearchTag.PROCESS_ID.name()) + "\",");
        out.write("\"" + logmgmtViewMsg.getString(SearchTag.THREAD_ID.name()) + "\",");
        out.write("\"" + logmgmtViewMsg.getString(SearchTag.UPSTREAM_COMPONENT_ID.name()) + "\",");
        out.write("\"" + logmgmtViewMsg.getString(SearchTag.DOWNSTREAM_COMPONENT_ID.name()) + "\",");
        out.write("\"" + logmgmtViewMsg.getString(SearchTag.INCIDENT_ID.name()) + "\",");
        out.write("\"" + logmgmtViewMsg.getString(SearchTag.SUPPL_DETAIL.name()) + "\",");
        out.write("\"" + logmgmtViewMsg.getString(SearchTag.DETAIL_LOCATION.name()) + "\",");
        out.write("\"" + logmgmtViewMsg.getString(SearchTag.MSG_ARG_NAME.name()) + "\",");
        out.write("\"" + logmgmtViewMsg.getString(SearchTag.MSG_ARG_VALUE.name()) + "\",");
        // The last two columns have no SearchTag and use literal bundle keys.
        out.write("\"" + logmgmtViewMsg.getString("SUPPL_ATTR_NAME") + "\",");
        // The last column has no comma after it, and println ends the row.
        out.write("\"" + logmgmtViewMsg.getString("SUPPL_ATTR_VALUE") + "\"");
        out.println();

    }
    
    /**
     * Maps a search tag to its xml attribute name; the map is filled once on first use.
     * @param searchTag
     * @return xml attribute name for specified SearchTag
     */
    
    private static synchronized String toXMLAttribute(SearchTag searchTag){
    	
    	// The method is synchronized, so only one thread at a time can reach the fill; the map is
    	// filled once, on the first call that finds it empty.
    	if (m_searchTagXmlAttrMap.size() == 0) {
    		// Every entry maps a tag to one of the XML attribute names declared at the top, so
    		// header names match the msg element attributes.
    		synchronized(m_searchTagXmlAttrMap){
    			if (m_searchTagXmlAttrMap.size() == 0) {
    				m_searchTagXmlAttrMap.put(SearchTag.ORGANIZATION_ID,                     ORGANIZATION_ID );		
    				m_searchTagXmlAttrMap.put(SearchTag.COMPONENT_ID,                        COMPONENT_ID );		
    				m_searchTagXmlAttrMap.put(SearchTag.INSTANCE_ID,                         INSTANCE_ID );			
    				m_searchTagXmlAttrMap.put(SearchTag.MESSAGE_ID,                          MSG_ID );				
    				m_searchTagXmlAttrMap.put(SearchTag.HOSTING_CLIENT_ID,                   CLIENT_ID );			
    				m_searchTagXmlAttrMap.put(SearchTag.MESSAGE_TYPE,                        MSG_TYPE );			
    				m_searchTagXmlAttrMap.put(SearchTag.MESSAGE_GROUP,                       MSG_GROUP );			
    				m_searchTagXmlAttrMap.put(SearchTag.MESSAGE_LEVEL,						 MSG_LEVEL );
    				m_searchTagXmlAttrMap.put(SearchTag.MODULE_ID,                           MODULE_ID );			
    				m_searchTagXmlAttrMap.put(SearchTag.PROCESS_ID,                          PROCESS_ID );			
    				m_searchTagXmlAttrMap.put(SearchTag.THREAD_ID,                           THREAD_ID );			
    				m_searchTagXmlAttrMap.put(SearchTag.USER_ID,                             USER_ID );				
    				m_searchTagXmlAttrMap.put(SearchTag.UPSTREAM_COMPONENT_ID,               UPSTREAM_COMP_ID );	
    				m_searchTagXmlAttrMap.put(SearchTag.DOWNSTREAM_COMPONENT_ID,             DOWNSTREAM_COMP_ID );	
    				m_searchTagXmlAttrMap.put(SearchTag.EXEC_CONTEXT_UNIQUE_ID,              ECID );				
    				m_searchTagXmlAttrMap.put(SearchTag.EXEC_CONTEXT_SEQ,                    RID );					
    				m_searchTagXmlAttrMap.put(SearchTag.INCIDENT_ID,                         PROBLEM_KEY );	
    				m_searchTagXmlAttrMap.put(SearchTag.MESSAGE_TEXT,                        MSG_TEXT );			
    				m_searchTagXmlAttrMap.put(SearchTag.DETAIL_LOCATION,                     DETAIL_PATH );			
    				m_searchTagXmlAttrMap.put(SearchTag.SUPPL_DETAIL,                        SUPPL_DETAIL );		
    				m_searchTagXmlAttrMap.put(SearchTag.HOST_ID,                             HOST_ID );				
    				m_searchTagXmlAttrMap.put(SearchTag.HOST_NWADDR,                         HOST_ADDR );			
    				m_searchTagXmlAttrMap.put(SearchTag.MSG_ARG_NAME,                        MSG_ARG_NAME );		
    				m_searchTagXmlAttrMap.put(SearchTag.MSG_ARG_VALUE,                       MSG_ARG_VALUE ); 
    			}
    		}
    	}
    	
    	// Tags with no entry fall back to the tag's own toString value, so any tag can be printed.
    	String result = m_searchTagXmlAttrMap.get(searchTag); 
    	if (result == null) {
			result = searchTag.toString();
    	}
    	
    	return result; 	
    }
    
    /**
     * Maps a search tag to its text attribute name; the map
     * (key: SearchTag and Value as UI text attributes) is filled once on first use.
     *
     * @param searchTag
     * @return UI text attributes for specified SearchTag
     */
    private static synchronized String toTextAttribute(SearchTag searchTag){
    	
    	// Filled once on the first call like the XML map; the names match the field names toText
    	// writes, such as "probKey" and "detailLoc".
    	if (m_searchTagTextAttrMap.size() == 0) {
    		synchronized(m_searchTagTextAttrMap){
    			if (m_searchTagTextAttrMap.size() == 0) {
    				m_searchTagTextAttrMap.put(SearchTag.ORGANIZATION_ID,                     "org" );		
    				m_searchTagTextAttrMap.put(SearchTag.COMPONENT_ID,                        "componentId" );		
    				m_searchTagTextAttrMap.put(SearchTag.INSTANCE_ID,                         "instanceId" );			
    				m_searchTagTextAttrMap.put(SearchTag.MESSAGE_ID,                          "msgId" );				
    				m_searchTagTextAttrMap.put(SearchTag.HOSTING_CLIENT_ID,                   "hostingClientId" );			
    				m_searchTagTextAttrMap.put(SearchTag.MESSAGE_TYPE,                        "msgType" );			
    				m_searchTagTextAttrMap.put(SearchTag.MESSAGE_GROUP,                       "group" );			
    				m_searchTagTextAttrMap.put(SearchTag.MESSAGE_LEVEL,						  "msgLevel" );
    				m_searchTagTextAttrMap.put(SearchTag.MODULE_ID,                           "moduleId" );			
    				m_searchTagTextAttrMap.put(SearchTag.PROCESS_ID,                          "pid" );			
    				m_searchTagTextAttrMap.put(SearchTag.THREAD_ID,                           "tid" );			
    				m_searchTagTextAttrMap.put(SearchTag.USER_ID,                             "userId" );				
    				m_searchTagTextAttrMap.put(SearchTag.UPSTREAM_COMPONENT_ID,               "upstreamComp" );	
    				m_searchTagTextAttrMap.put(SearchTag.DOWNSTREAM_COMPONENT_ID,             "downstreamComp" );	
    				m_searchTagTextAttrMap.put(SearchTag.EXEC_CONTEXT_UNIQUE_ID,              "ecid" );				
    				m_searchTagTextAttrMap.put(SearchTag.EXEC_CONTEXT_SEQ,                    "rid" );					
    				m_searchTagTextAttrMap.put(SearchTag.INCIDENT_ID,                         "probKey" );	
    				m_searchTagTextAttrMap.put(SearchTag.MESSAGE_TEXT,                        "msgText" );			
    				m_searchTagTextAttrMap.put(SearchTag.DETAIL_LOCATION,                     "detailLoc" );			
    				m_searchTagTextAttrMap.put(SearchTag.SUPPL_DETAIL,                        "suppl_detail" );		
    				m_searchTagTextAttrMap.put(SearchTag.HOST_ID,                             "host" );				
    				m_searchTagTextAttrMap.put(SearchTag.HOST_NWADDR,                         "nwaddr" );			
    				m_searchTagTextAttrMap.put(SearchTag.MSG_ARG_NAME,                        "argName" );		
    				m_searchTagTextAttrMap.put(SearchTag.MSG_ARG_VALUE,                       "argValue" ); 
    			}
    		}
    	}
    	
    	// As in toXMLAttribute, tags with no entry fall back to their toString value.
    	String result = m_searchTagTextAttrMap.get(searchTag); 
    	if (result == null) {
			result = searchTag.toString();
    	}
    	
    	return result; 	
    } 
}
