/*
 * Builds and validates event-model objects (events, sources, messages, message parameters, context
 * values, caller contexts and ADR payloads) and returns them behind the SDK interfaces. Each
 * method runs its checks through EventUtility or explicit tests before it calls a model
 * constructor, and it throws as soon as one check fails. createEvent accepts only Message and
 * EventSource objects made by this factory, so callers must build those first. Event class names
 * and non-target source object types are looked up in EventMetadataManager, so they must be
 * registered before use.
 */
package oracle.sysman.emInternalSDK.core.common.events;

import java.sql.Connection;
import java.util.Date;
import java.util.List;

import oracle.sql.NUMBER;
import oracle.sysman.core.common.events.metadata.EventClass;
import oracle.sysman.core.common.events.metadata.EventMetadataManager;
import oracle.sysman.core.common.events.metadata.SourceObjectType;
import oracle.sysman.core.common.events.model.ADRPayloadImpl;
import oracle.sysman.core.common.events.model.CallerContextImpl;
import oracle.sysman.core.common.events.model.EventContextValueImpl;
import oracle.sysman.core.common.events.model.EventImpl;
import oracle.sysman.core.common.events.model.EventSourceImpl;
import oracle.sysman.core.common.events.model.MessageImpl;
import oracle.sysman.core.common.events.model.MsgParamImpl;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.common.events.model.util.EventUtility;
import oracle.sysman.core.common.events.model.util.LocalizedLabel;
import oracle.sysman.emInternalSDK.core.common.events.exceptions.LocalizedIllegalArgumentException;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;

/**
 * The class is final and has only static methods, so it serves as a namespace for factory calls.
 */
public final class EventFactory {

  public static Event createEvent(String eventClass, String eventName, Date reportedDate, EventSource eventSource,
                                  Message msgInfo, SeverityCode severity)
    throws LocalizedIllegalArgumentException {

    // The emptiness check runs before the metadata lookup, so a blank class name fails on
    // sys_event_class rather than as an unregistered class.
    EventUtility.checkSysAttrEmpty("sys_event_class", eventClass);
    // A null from the lookup means the class is not registered, and the class name is passed as
    // the parameter of the localized message.
    EventClass cls = EventMetadataManager.getInstance().getEventClass(eventClass);
    if (cls == null) {
      throw new LocalizedIllegalArgumentException(EventUtility.getExceptionMessage(eventClass +
                                                                                   "is not a registered event class",
                                                                                   "INVALID_EVT_CLASS_ERROR",
                                                                                   new Object[] { eventClass }), null);
    }

    // The event name is checked for both emptiness and length, while the reported date and
    // severity are only checked for null.
    EventUtility.checkSysAttrEmptyAndLength("sys_event_name", eventName);
    EventUtility.checkSysAttrNull("sys_event_reported_date", reportedDate);
    EventUtility.checkSysAttrNull("sys_severity", severity);

    // The label supplies a localized field name for any error message that checkNull raises.
    LocalizedLabel label =
      new LocalizedLabel("Message", "MESSAGE_OBJ", EventUtility.EVT_MODEL_RES_BUNDLE_CLASS);
    EventUtility.checkNull(msgInfo, label);

    label =
      new LocalizedLabel("Event Source", "EVENT_SOURCE_OBJ", EventUtility.EVT_MODEL_RES_BUNDLE_CLASS);
    EventUtility.checkNull(eventSource, label);

    // This type test guards the casts passed to the EventImpl constructor below. Without it, a
    // caller-made implementation would fail there with a ClassCastException instead of this
    // message.
    if (!(msgInfo instanceof MessageImpl) || !(eventSource instanceof EventSourceImpl)) { throw new IllegalArgumentException("Message or Source object not created using factory."); }

    // field validations done.
    // validate that the passed severity belongs to the supported severity codes
    // for the passed event class
    if (!SeverityCode.CLEAR.equals(severity)) {
      // Severity CLEAR is accepted for every class, while any other code must appear in the
      // class's getSeverities list. For example, a class that lists one code accepts that code and
      // CLEAR and rejects every other code with SEV_CODE_NOT_SUP_ERROR.
      EventClass evtClass = EventUtility.getEventClassDef(eventClass);
      List<SeverityCode> sevCodes = evtClass.getSeverities();
      boolean foundSev = false;
      // This is a linear scan using equals that stops at the first match, so duplicate entries in
      // the list do no harm.
      for (SeverityCode sev : sevCodes) {
        if (sev.equals(severity)) {
          foundSev = true;
          break;
        }
      }
      // LocalizedIllegalArgumentException is unchecked, because createEventMessage throws it
      // without declaring it.
      if (!foundSev) { throw new LocalizedIllegalArgumentException(EventUtility.getExceptionMessage("Sevrity Code not supported for this event class.",
                                                                                                    "SEV_CODE_NOT_SUP_ERROR",
                                                                                                    null), null); }
    }

    return new EventImpl(eventClass, eventName, reportedDate, (EventSourceImpl)eventSource,
                         (MessageImpl)msgInfo, severity);
  }

  /**
   * Creates the event source.
   *
   * @param targetGuid the target guid
   * @return the event source
   */
  public static EventSource createEventSource(String targetGuid) {

    // The GUID must be non-empty and within the RAW length limit.
    EventUtility.checkSysAttrEmpty("sys_target_guid", targetGuid);
    EventUtility.checkRawSysAttrLength("sys_target_guid", targetGuid);
    // The source type is fixed to TARGET, the object fields are left null, and the GUID is stored
    // as the related target GUID.
    return new EventSourceImpl(SourceObjectType.TARGET, null, null, null, null, targetGuid);
  }

  /**
   * Creates the event source.
   *
   * @param sourceObjType the source obj type
   * @param sourceObjId the source obj id
   * @param sourceObjName the source obj name
   * @param sourceObjOwner the source obj owner
   * @param sourceObjSubType the source obj sub type
   * @param relatedTargetGuid the related target guid. required attribute only when source object
   * type is "TARGET_COMPONENT"
   * @return the event source
   * @throws LocalizedIllegalArgumentException 
   */
  public static EventSource createEventSource(String sourceObjType, String sourceObjId,
                                              String sourceObjName, String sourceObjOwner,
                                              String sourceObjSubType,
                                              String relatedTargetGuid) throws LocalizedIllegalArgumentException {

    // Validation
    EventUtility.checkSysAttrEmpty("sys_source_obj_id", sourceObjId);
    // The id is checked for emptiness first and then for RAW length, so an empty id fails on
    // emptiness.
    EventUtility.checkRawSysAttrLength("sys_source_obj_id", sourceObjId);
    EventUtility.checkSysAttrEmptyAndLength("sys_source_obj_type", sourceObjType);
    EventUtility.checkSysAttrEmptyAndLength("sys_source_obj_name", sourceObjName);

    // Target sources are rejected here and must be made with the one-argument overload.
    if (sourceObjType.equals(SourceObjectType.TARGET)) { throw new IllegalArgumentException("Source Object Type cannot be target."); }

    // TARGET_COMPONENT skips the registration lookup, while every other type must be known to
    // EventMetadataManager.
    if (!sourceObjType.equals(SourceObjectType.TARGET_COMPONENT)) {
      SourceObjectType srcObjDef =
        EventMetadataManager.getInstance().getSourceObjectType(sourceObjType);
      if (srcObjDef == null) { throw new IllegalArgumentException("Invalid Source Type"); }
    }

    // Owner and subtype are optional, and their length is checked only when they are supplied.
    if (sourceObjOwner != null) {
      EventUtility.checkSysAttrLength("sys_source_obj_owner", sourceObjOwner);
    }

    if (sourceObjSubType != null) {
      EventUtility.checkSysAttrLength("sys_source_obj_sub_type", sourceObjSubType);
    }

    // For TARGET_COMPONENT the related target GUID is mandatory, so an empty one fails here.
    if (sourceObjType.equals(SourceObjectType.TARGET_COMPONENT)) {
      EventUtility.checkSysAttrEmpty("sys_target_guid", relatedTargetGuid);
    }

    // A GUID that is supplied is length-checked for every source type, not only TARGET_COMPONENT.
    if (relatedTargetGuid != null) {
      EventUtility.checkRawSysAttrLength("sys_target_guid", relatedTargetGuid);
    }

    return new EventSourceImpl(sourceObjType, sourceObjId, sourceObjName, sourceObjOwner,
                               sourceObjSubType, relatedTargetGuid);
  }
  
  public static MsgParam createNumberMsgParam(NUMBER number) {
    return new MsgParamImpl(number);
  }
  
  public static MsgParam createStringMsgParam(String value) {
    return new MsgParamImpl(MsgParamImpl.MsgParamType.STRING, value);
  }

  /**
   * Encodes the MsgParam list into strings and delegates, so every check in createEventMessage
   * applies to it as well.
   */
  public static Message createEventMsg(String msg, String nlsId, List<MsgParam> msgParams, String resBundle) {
    return createEventMessage(msg, nlsId, resBundle, MsgParamImpl.getEncodedParams(msgParams));
  }

  /**
   * Creates the event message.
   *
   * @param msg the msg
   * @param nlsId the nls id
   * @param resBundle the res bundle
   * @return the event message
   */
  
  @Deprecated
  public static Message createEventMessage(String msg, String nlsId, String resBundle,
                                           List<String> msgParams) {

    // The message text must be non-empty and within the length limit for sys_event_msg.
    EventUtility.checkSysAttrEmptyAndLength("sys_event_msg", msg);
    // nlsId and resBundle must both be set or both be null. For example, nlsId set with a null
    // resBundle throws MSG_INCOMPLETE_NLS_ERROR.
    if ((nlsId != null && resBundle == null) || (resBundle != null && nlsId == null)) { throw new LocalizedIllegalArgumentException(EventUtility.getExceptionMessage("Message NLSId and Resource bundle both have  to be non-null.",
                                                                                                                                                                       "MSG_INCOMPLETE_NLS_ERROR",
                                                                                                                                                                       null), null); }
    // After the pairing check, either both values are null or both are length-checked.
    if (nlsId != null) {
      EventUtility.checkSysAttrLength("sys_event_msg_nls_id", nlsId);
    }
    if (resBundle != null) {
      EventUtility.checkSysAttrLength("sys_event_msg_resbundle", resBundle);
    }

    if (msgParams != null) {
      for (String mParam : msgParams) {
        // A raw & is rejected, while its encoded form %26 passes.
        if (mParam.contains("&")) { throw new LocalizedIllegalArgumentException(EventUtility.getExceptionMessage("Message param has un-encoded value \"&\", should be encoded as \"%26\".",
                                                                                                                 "INVALID_CHARS_IN_MSG_PARAM_ERR",
                                                                                                                 null), null); }
      }
    }

    String encMsgParams = null;
    // A null or empty list leaves the encoded parameters null. Otherwise the joined encoding is
    // length-checked as a whole, so many short parameters can exceed the limit together.
    if (msgParams != null && msgParams.size() > 0) {
      encMsgParams = EventMessageUtil.encodeMessageParams(msgParams);
      EventUtility.checkSysAttrLength("sys_event_msg_nlsparams", encMsgParams);
    }

    return new MessageImpl(msg, nlsId, resBundle, encMsgParams);
  }

  // Create a new Event Context value object.
  public static EventContextValue createStringEventContext(String strValue) {

    LocalizedLabel label =
      new LocalizedLabel("Event Context Value", "SYS_EVENT_CTXT_ATTRIB_VALUE",
                         EventUtility.EVT_MODEL_RES_BUNDLE_CLASS);
    // The string must be non-empty and no longer than getEventContextValueMaxLength.
    EventUtility.checkEmpty(strValue, label);
    EventUtility.checkLength(strValue, label, EventUtility.getEventContextValueMaxLength());

    return new EventContextValueImpl(strValue);
  }

  public static EventContextValue createNumericEventContext(NUMBER numberValue) {

    LocalizedLabel label =
      new LocalizedLabel("Event Context Value", "SYS_EVENT_CTXT_ATTRIB_VALUE",
                         EventUtility.EVT_MODEL_RES_BUNDLE_CLASS);
    // Numeric context values are only checked for null and have no length or range limit.
    EventUtility.checkNull(numberValue, label);
    return new EventContextValueImpl(numberValue);
  }

  /**
   * Create a callers context object based on the passed connection object. This CallerContext object
   * is used for calling EventReceiver.publishEvent(...) api.
   *
   * @param conn - connection object.
   * @return the caller context
   */
  public static CallerContext createCallerContext(Connection conn) {
    // A null connection is rejected here, before any context object exists.
    if (conn == null) { throw new IllegalArgumentException("Connection is nulll."); }
    return new CallerContextImpl(conn);
  }

  public static ADRPayload createADRPayload(String adrProblemKey, NUMBER adrIncidentID, String ecid,
          String impact) {
      // A key made only of whitespace fails because trim leaves a length of 0. For example, "  "
      // is rejected.
      if (adrProblemKey == null || adrProblemKey.trim().length() == 0) {
          throw new IllegalArgumentException("adrProblemKey cannot be null.");
      }
      if (adrIncidentID == null) {
          throw new IllegalArgumentException("adrIncidentID cannot be null.");
      }
      // ecid and impact are not checked and may be null.
      return new ADRPayloadImpl(adrProblemKey, adrIncidentID, ecid, impact);
  }
}
