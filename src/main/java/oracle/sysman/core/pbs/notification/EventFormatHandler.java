/*
 * Fills a caller-supplied map from upper-case content names to ContentItem entries (name or label,
 * text, optional URL) so that an event can be rendered as a notification. addCommonContents adds
 * the fields every delivery form shares: severity, source target, timestamps, messages, counts,
 * RCA data, context attributes and annotations. The email, OS command and SNMP methods each add
 * category and event-class attribute entries, and the OS command and SNMP ones also add annotation
 * entries. Each of these three also appends every notification attribute's upper-cased name to the
 * caller's evClassAttrs list. The class keeps no per-call state, and a later put under the same
 * key replaces an earlier entry.
 */
package oracle.sysman.core.pbs.notification;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletContext;

import oracle.sysman.core.common.events.metadata.EventAttribute;
import oracle.sysman.core.common.events.metadata.EventClass;
import oracle.sysman.core.common.events.metadata.EventMetadataManager;
import oracle.sysman.core.common.events.model.EventImpl;
import oracle.sysman.core.common.events.model.EventSourceImpl;
import oracle.sysman.core.common.notification.ContentItem;
import oracle.sysman.emInternalSDK.core.common.events.AttributeValue;
import oracle.sysman.emInternalSDK.core.common.events.EventContextValue;
import oracle.sysman.emInternalSDK.core.common.events.Message;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.util.jdk.NLSUtilZDT;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Holds only static helpers, so callers use the methods without creating an instance.
 */
class EventFormatHandler
{
  static final Logger s_log = Logger.getLogger("em.notification.pbs");
 
  public EventFormatHandler( )
  {
  }
  

  /** Add common fields for notifications.
   * @param event
   * @param contentMap
   * @param conn
   * @param locale 
   */
  public static void addCommonContents( EventImpl event, Notification notif, HashMap<String, ContentItem> contentMap, 
                                        ArrayList<String> evClassAttrs, Connection conn, ServletContext ctxt, Locale locale )
  {

    // The device type is read once here and passed to the FormatUtil helpers below, which shape
    // their output by it.
    int deviceType = notif.getDeviceType();

    // Severity is published in three forms: the label localized for the recipient's locale, the
    // enum's toString text, and its short name.
    contentMap.put( "SEVERITY",
                    new ContentItem( "SEVERITY", event.getEventSeverity().getLocalizedLabel( locale ),
                                     null ) );
    contentMap.put( "SEVERITY_CODE",
                    new ContentItem( "SEVERITY_CODE", "" + event.getEventSeverity().toString( ),
                                     null ) );
    contentMap.put( "SEVERITY_SHORT",
                    new ContentItem( "SEVERITY_SHORT", "" + 
                                     event.getEventSeverity().getShortName( ),
                                     null ) );
    
    // The cast requires the event's source info to be an EventSourceImpl and throws
    // ClassCastException for any other implementation.
    EventSourceImpl evSrc = ( EventSourceImpl ) event.getSourceInfo( );
    FormatUtil.addSrcTargetContents( evSrc, contentMap, conn, deviceType, locale );

    Date updatedDate = event.getLastUpdatedDate( );

    // Each timestamp is formatted with the recipient's locale and the event's own display time
    // zone, and is added only when present, so a null date leaves its key out of the map.
    if( updatedDate != null )
    {
      contentMap.put( "LAST_UPDATED_TIME",
                      new ContentItem( "LAST_UPDATED_TIME",
                      NLSUtilZDT.getFormattedDateWithTZ(locale, updatedDate, event.getDisplayTZ() ), null ) );
    }

    EventMetadataManager metadataMgr =EventMetadataManager.getInstance( );
    // The metadata manager may return null for an event class it does not know, and EVENT_TYPE is
    // then omitted.
    EventClass evtClass = metadataMgr.getEventClass( event.getEventClass( ) );

    if( evtClass != null )
    {
      contentMap.put( "EVENT_TYPE",
                      new ContentItem( "EVENT_TYPE", evtClass.getLocalizedLabel( locale ), null ) );
    }

    Date occurredDate = event.getOccurredDate( );

    if( occurredDate != null )
    {
      contentMap.put( "EVENT_OCCURRENCE_TIME",
                      new ContentItem( "EVENT_OCCURRENCE_TIME",
                      NLSUtilZDT.getFormattedDateWithTZ(locale, occurredDate, event.getDisplayTZ( ) ), null ) );
    }

    Date reportedDate = event.getReportedDate( );

    if( reportedDate != null )
    {
      contentMap.put( "EVENT_REPORTED_TIME",
                      new ContentItem( "EVENT_REPORTED_TIME",
                      NLSUtilZDT.getFormattedDateWithTZ(locale, reportedDate, event.getDisplayTZ( ) ), null ) );
    }

    if( event.getReportedState( ) != null )
    {
      contentMap.put( "EVENT_REPORTED_STATE",
                      new ContentItem( "EVENT_REPORTED_STATE", event.getReportedState( ), null ) );
    }

    if( event.getEventName( ) != null )
    {
      contentMap.put( "EVENT_NAME",
                      new ContentItem( "EVENT_NAME", event.getEventName( ), null ) );
    }

    Message msg = event.getMsg( );

    if( msg != null )
    {
      String url = null;
      // Only events whose severity is not INFORMATIONAL get a message URL. An informational
      // event's MESSAGE entry carries a null URL.
      if( !SeverityCode.INFORMATIONAL.equals( event.getEventSeverity( ) ) )
        url =  URLHelper.getMessageURL(event);
      contentMap.put( "MESSAGE",
                      new ContentItem( "MESSAGE", msg.getLocalizedMessage( locale ), url ) );
    }

    Message actionMsg = event.getActionMsg( );

    if( actionMsg != null )
    {
      contentMap.put( "ACTION_MSG",
                      new ContentItem( "ACTION_MSG", actionMsg.getLocalizedMessage( locale ), null ) );
    }

    // Both counts are added only when positive, so zero leaves TOTAL_OCCURRENCE_COUNT and
    // CURRENT_OCCURRENCE_COUNT unset. The "" + turns the number into the String that ContentItem
    // takes.
    if( event.getTotalDuplicateCount( ) > 0 )
    {
      contentMap.put( "TOTAL_OCCURRENCE_COUNT",
                      new ContentItem( "TOTAL_OCCURRENCE_COUNT", "" +
                                       event.getTotalDuplicateCount( ),
                                       null ) );

    }

    if( event.getOccurrenceCount( ) > 0 )
    {
      contentMap.put( "CURRENT_OCCURRENCE_COUNT",
                      new ContentItem( "CURRENT_OCCURRENCE_COUNT", "" +
                                       event.getOccurrenceCount( ), null ) );
    }

    if( event.getFirstOccurredDate( ) != null )
    {
      contentMap.put( "CURRENT_FIRST_OCCUR_DATE",
                      new ContentItem( "CURRENT_FIRST_OCCUR_DATE",
                      NLSUtilZDT.getFormattedDateWithTZ(locale, event.getFirstOccurredDate( ),  event.getDisplayTZ( ) ),
                      null ) );
    }

    if( event.getLastOccurredDate( ) != null )
    {
      contentMap.put( "CURRENT_LAST_OCCUR_DATE",
                      new ContentItem( "CURRENT_LAST_OCCUR_DATE", "" +
                      NLSUtilZDT.getFormattedDateWithTZ(locale, event.getLastOccurredDate( ),  event.getDisplayTZ( ) ),
                      null ) );
    }

    // Sequence ID
    if( event.getSequenceID( ) != null )
    {
      contentMap.put( "SEQUENCE_ID",
                      new ContentItem( "SEQUENCE_ID", event.getSequenceID( ), null ) );
    }

    // Corrective action notifications
    if( notif.getNotificationType( ) == 15 )
    {
      FormatUtil.addCorrectiveActionContents( event, contentMap, locale,deviceType );
    }

    // Add RCA attributes
    FormatUtil.addRcaAttributes( event, notif, contentMap, conn, ctxt,  locale );

    // Now add the event context attributes
    Map<String, EventContextValue> evContextMap = event.getEventContextAttribs( );
    if( evContextMap != null )
    {
      StringBuffer evContextBuf = new StringBuffer( );
      // Entries appear in the map's own iteration order, and a separator is written before every
      // entry after the first.
      for( String contextName:evContextMap.keySet( ) )
      {
        if( evContextBuf.length( ) > 0 )
           evContextBuf.append( ", " );

        EventContextValue ecv = evContextMap.get( contextName );

        // Numeric context values are printed through the number's stringValue, and all other types
        // through the string value.
        if( ecv.getType( ) == EventContextValue.ContextType.NUMERIC )
        {
          if( ecv.getNumericValue( ) != null )
             evContextBuf.append( contextName + "=" + ecv.getNumericValue( ).stringValue( ) );
        } else
        {
          evContextBuf.append( contextName + "=" + ecv.getStringValue( ) );
        }

      }

      // For context entries a=5 and b=x, the loop gives "a=5, b=x".
      contentMap.put( "EVENT_CONTEXT_ATTRS",
                      new ContentItem( "EVENT_CONTEXT_ATTRS", evContextBuf.toString( ), null ) );
    }

    // Annotation content goes in last, after all event fields.
    FormatUtil.addUpdatesAndCommentsForEmail(notif, event.getCurrentAnnotations(), locale, contentMap);

  }
  /** Add email specific notification contents 
   * 
   * @param event   Input Event that was transformed for use in notifications.
   * @param notif   Input notification object.
   * @param contentMap output hash map which will have all the substitutions.
   * @param evClassAttrs   Input list of event class attributes.
   * @param conn    Input database connection.
   * @param locale  Input locale.
   */
  public static void addEmailSpecificContents( EventImpl event, Notification notif, HashMap<String,ContentItem> contentMap, ArrayList<String> evClassAttrs, 
                                               Connection conn, ServletContext ctxt, Locale locale )
  {
    // Categories are added as a list through the string-list helper, the same one the SNMP variant
    // uses.
    FormatUtil.addCategoryStringListContents( event.getEventCategories( ), contentMap, locale );

    EventMetadataManager metamgr = EventMetadataManager.getInstance( );
    EventClass evtClass = metamgr.getEventClass( event.getEventClass( ) );
    Map<String,AttributeValue> map = event.getClassSpecificAttribs( );
    int deviceType = notif.getDeviceType( );

    // EVENT_TYPE_ATTRS is built only when the event class is known and the event has
    // class-specific attributes. Otherwise no attribute entries are added at all.
    if( evtClass != null && map != null )
    {
      List<EventAttribute> notifAttrs = evtClass.getNotifAttributes( );
      String blockStr="";
      for( Iterator it = notifAttrs.iterator( ); it.hasNext( ); )
      {
        EventAttribute attr = ( EventAttribute )it.next( );
        // The name goes into evClassAttrs before the null check, so attributes without a value are
        // still listed.
        evClassAttrs.add( attr.getName( ).toUpperCase( ) );
        String attrName = attr.getName();
        // When the localized value is null, the attribute adds neither a map entry nor a block
        // segment.
        String strVal = event.getLocalizedClassAttributeValue( locale, attr.getName( ) );
        if( strVal != null )
        {
          // Only device type 1 uses the escaped text in the block. For other types htmlVal equals
          // strVal, and the map entry below keeps the unescaped value.
          String htmlVal = ( deviceType == 1 ) ? escapeHtml( strVal ) : strVal;
          // Both variables then hold the escaped, pre-wrapped text, so for this attribute the map
          // entry also carries HTML. For example, a log line a<b becomes "<pre>a&lt;b</pre>".
          if("execution_log".equals(attrName) && "job_status_change".equals(event.getEventClass()) 
                              && deviceType == 1)
          {
              strVal = "<pre>"+htmlVal+"</pre>";
              htmlVal = strVal;
          }

          // The map key and the item name are the upper-cased attribute name. The URL comes from
          // URLHelper for this attribute and may be null.
          contentMap.put( attr.getName( ).toUpperCase( ),
                          new ContentItem( attr.getName( ).toUpperCase( ), strVal,
                                           URLHelper.getEventAttribURL(event, attr.getName( ) ) ) );
          if( attr.isUsedInDefaultEmailEventBlock( ) )
          {
            // Device type 1 gets an HTML block, 5 a line per attribute, others a comma separated list
            if( deviceType == 1 )
            {
              // The URL is escaped as well because it is placed inside a quoted href attribute.
              String url =  URLHelper.getEventAttribURL(event, attr.getName( ) );
              if( url != null ) 

                blockStr = blockStr + attr.getLocalizedLabel( locale ) + "=<b><a href=\"" + 
                           escapeHtml( url ) + "\">" + htmlVal + "</a></b>";
              else

                blockStr = blockStr + attr.getLocalizedLabel( locale ) + "=<b>" + htmlVal + 
                           "</b>";

              // The separator is appended only while the iterator has more attributes. With labels
              // Status and Owner and values Up and a<b, the block reads
              // "Status=<b>Up</b><br>Owner=<b>a&lt;b</b>".
              if( it.hasNext( ) )
                blockStr = blockStr + "<br>";
            }
            else if( deviceType == 5)
            {
              blockStr = blockStr + attr.getLocalizedLabel( locale ) + "=" + strVal;
              if( it.hasNext( ) )
              blockStr = blockStr + "\n";
            }
            else
            {
              blockStr = blockStr + attr.getLocalizedLabel( locale ) + "=" + strVal;
              if( it.hasNext( ) )
                blockStr = blockStr + ", ";
            }
          }
        }
      }

      // The entry is written even when no attribute contributed, in which case its text is the
      // empty string.
      contentMap.put( "EVENT_TYPE_ATTRS",
                      new ContentItem( "EVENT_TYPE_ATTRS", blockStr, null ) );

    }
  }

  /** Add OS command specific contents.
   * @param event
   * @param notif
   * @param contentMap
   * @param evClassAttrs
   * @param conn
   * @param locale 
   */
  public static void addOSCommandSpecificContents( EventImpl event, Notification notif, HashMap<String,ContentItem> contentMap, ArrayList<String> evClassAttrs,
                                                   Connection conn, ServletContext ctxt, Locale locale )
  {
      // Unlike the email and SNMP variants, categories here go through addCategoriesContents
      // rather than the string-list helper.
      FormatUtil.addCategoriesContents( event.getEventCategories(), contentMap, locale );
      FormatUtil.addUpdatesAndCommentsForOSCmd(notif, event.getCurrentAnnotations(), locale, contentMap);
      
      EventMetadataManager metamgr = EventMetadataManager.getInstance();
      EventClass evtClass = metamgr.getEventClass(event.getEventClass());
      Map<String,AttributeValue> map = event.getClassSpecificAttribs();
      
      // As in the email and SNMP variants, the attribute block is built only when both the event
      // class and the attribute map are present.
      if( evtClass == null || map == null )
        return;
      List<EventAttribute> notifAttrs = evtClass.getNotifAttributes();
      String blockStr="";
      for( Iterator it = notifAttrs.iterator(); it.hasNext();  )
      {
          EventAttribute attr = (EventAttribute) it.next();
          // As in the email variant, every notification attribute name is recorded, whether or not
          // it has a value.
          evClassAttrs.add( attr.getName().toUpperCase() );
          // The raw attribute value is fetched alongside the localized string so that translated
          // attributes can expose both.
          AttributeValue attrValue = map.get(attr.getName());
          String strVal = event.getLocalizedClassAttributeValue( locale, attr.getName());
          if( strVal != null )
          {
            // Translated values keep the raw value under the name and the localized one under the _NLS name
            if( attr.isValueTranslated() && attrValue.getStringValue()!= null)
            {
              // The raw value keeps the attribute URL, while the _NLS entry has none. For an
              // attribute named state, this gives keys STATE and STATE_NLS.
              contentMap.put(attr.getName().toUpperCase(), 
                  new ContentItem(attr.getName().toUpperCase(), attrValue.getStringValue(), URLHelper.getEventAttribURL(event, attr.getName())));
              contentMap.put(attr.getName().toUpperCase()+"_NLS", 
                  new ContentItem(attr.getName().toUpperCase()+"_NLS", strVal, null));
            }
            else
              contentMap.put(attr.getName().toUpperCase(), 
                  new ContentItem(attr.getName().toUpperCase(), strVal, URLHelper.getEventAttribURL(event, attr.getName())));
            
            if( attr.isUsedInDefaultEmailEventBlock() )
            {
              // The block is always comma separated here and uses the localized value, never the
              // raw one.
              blockStr = blockStr + attr.getLocalizedLabel( locale ) + "=" + strVal;
              if( it.hasNext() )
                blockStr = blockStr + ", ";
            }
          }
      }
      
          
      // This runs only after the early return above, so the entry is absent when the class or
      // attribute map is missing.
      contentMap.put( "EVENT_TYPE_ATTRS",
                      new ContentItem( "EVENT_TYPE_ATTRS", blockStr, null ) );            
  }
  
  public static void addSNMPSpecificContents(EventImpl event, Notification notif, HashMap<String,ContentItem> contentMap, ArrayList<String> evClassAttrs,
                                                   Connection conn, ServletContext ctxt, Locale locale )
  {
    FormatUtil.addCategoryStringListContents( event.getEventCategories(), contentMap, locale );
    // The SNMP variant of the annotation helper adds update and comment content.
    FormatUtil.addUpdatesAndCommentsForSNMP(notif, event.getCurrentAnnotations(), locale, contentMap);

    EventMetadataManager metamgr = EventMetadataManager.getInstance();
    EventClass evtClass = metamgr.getEventClass(event.getEventClass());
    Map<String,AttributeValue> map = event.getClassSpecificAttribs();
    notif.getDeviceType( );

    if( evtClass != null && map != null )
    {
      List<EventAttribute> notifAttrs = evtClass.getNotifAttributes();
      String blockStr="";
      for( Iterator it = notifAttrs.iterator(); it.hasNext();  )
      {
        EventAttribute attr = (EventAttribute) it.next();
        evClassAttrs.add( attr.getName().toUpperCase() );
        String strVal = event.getLocalizedClassAttributeValue( locale, attr.getName() );
        if( strVal != null )
        {
           // The entry is keyed by the upper-cased attribute name, but the ContentItem's name
           // argument is the localized label, unlike the email and OS command variants.
           contentMap.put( attr.getName().toUpperCase(), new ContentItem(attr.getLocalizedLabel( locale ), 
                                                           strVal, URLHelper.getEventAttribURL(event, attr.getName())) );  
           if( attr.isUsedInDefaultEmailEventBlock() )
           {
              blockStr = blockStr + attr.getLocalizedLabel( locale ) + "=" + strVal;
              if( it.hasNext() )
                blockStr = blockStr + ", ";
           }
        }
      }
      // The entry is written inside the guard, so it is only added when both the event class and
      // the attribute map are present.
      contentMap.put( "EVENT_TYPE_ATTRS",
                      new ContentItem( "EVENT_TYPE_ATTRS", blockStr, null ) ); 
    }          
  }  

  /**
   * Replaces the five HTML-special characters with entities; for example a<"b" becomes
   * a&lt;&quot;b&quot;. The input must not be null.
   */
  private static String escapeHtml( String s )
  {
    // Presizing to the input length covers text without special characters. The builder grows when
    // entities lengthen the output.
    StringBuilder sb = new StringBuilder( s.length( ) );
    for( int i = 0; i < s.length( ); i++ )
    {
      char c = s.charAt( i );
      switch( c )
      {
        case '&': sb.append( "&amp;" ); break;
        case '<': sb.append( "&lt;" ); break;
        case '>': sb.append( "&gt;" ); break;
        case '"': sb.append( "&quot;" ); break;
        // The apostrophe uses the numeric entity &#39;.
        case '\'': sb.append( "&#39;" ); break;
        default: sb.append( c );
      }
    }
    return sb.toString( );
  }
}
