/*
 * Turns incoming connector requests into outbound web-service calls and records what happened.
 * Alert elements from an EventRequest are unmarshalled with JAXB into Alert objects, using the
 * namespaced or the namespace-free binding. Each one becomes a ResultAlert that is either marked
 * successful directly or handed to the MgmtSystemInterface for notification. An EMEventRequest
 * goes through the tracking table instead: a tracked event with a newer collection time is sent
 * through updateEvent, and an untracked Alert that is not clear, or an untracked JobStatus whose
 * code is not "5", is sent through createEvent. Both methods transform the event with a template,
 * send it over SOAP, transform the reply, annotate Alert events with the outcome, and then create,
 * refresh or delete the tracking record.
 */
package oracle.sysman.connector.event.core;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

import oracle.sysman.connector.common.ConnectorServiceSoapWrapper;
import oracle.sysman.connector.common.EMCntrRequest;
import oracle.sysman.connector.common.config.ConnectorConfiguration;
import oracle.sysman.connector.common.config.CredentialManager;
import oracle.sysman.connector.common.config.CredentialManagerImpl;
import oracle.sysman.connector.common.data.ConnectorId;
import oracle.sysman.connector.common.data.EventDAO;
import oracle.sysman.connector.common.data.EventRecord;
import oracle.sysman.connector.common.data.TrackingRecordDAO;
import oracle.sysman.connector.common.template.TemplateManager;
import oracle.sysman.connector.common.transform.TransformSource;
import oracle.sysman.connector.common.transform.Transformer;
import oracle.sysman.connector.common.transform.TransformerFactory;
import oracle.sysman.connector.common.transform.XSLTSource;
import oracle.sysman.connector.common.transform.XSLTTransformerFactory;
import oracle.sysman.connector.event.common.ConnectorService;
import oracle.sysman.connector.event.core.model.EMEvent;
import oracle.sysman.connector.event.em.EmWebServiceManager;
import oracle.sysman.connector.event.em.MgmtSystemInterface;
import oracle.sysman.connector.event.emframework.AlertWithoutNS;
import oracle.sysman.connector.event.util.EventUtility;
import oracle.sysman.connector.tt.config.TicketingServiceConfig;
import oracle.sysman.connector.ui.ConnectorMsg;
import oracle.sysman.emWebservices.inbound.annotatingAlerts.AlertAnnotation;
import oracle.sysman.emWebservices.inbound.annotatingAlerts.AlertAnnotationProcessor;
import oracle.sysman.emWebservices.inbound.consumingExternalAlerts.Alert;

import org.apache.log4j.Category;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Holds one connector's id and web-service manager. processAllAlerts_new and
 * processRequest(EMEventRequest) are both synchronized on the instance, so alert batches and
 * single events for the same instance run one at a time and also exclude each other.
 */
public class EMEventConnectorServiceImpl implements ConnectorService
{

   private static final Category s_LOGGER = Category.getInstance(EMEventConnectorServiceImpl.class);

   /**
    * Shared across calls: processAllAlerts_new clears and refills this same list and returns a
    * copy of it, so getResultList changes on the next call.
    */
   private List m_resultList = new ArrayList();

   // Interface to the management system web service
   private MgmtSystemInterface m_manager = null;

   // The connector instance for which this util object is created
   private ConnectorId connectorId;

   /**
    * The manager is built once per instance from the same connector id, so every non-EM-originated
    * alert handled by this instance is notified through it.
    */
   public EMEventConnectorServiceImpl(ConnectorId connectorId)
   {
      this.connectorId = connectorId;

      m_manager = new EmWebServiceManager(connectorId);
   }

   /**
    * Exposes the same manager that processAllAlerts_new uses for alerts whose key1 is not
    * EM-originated.
    */
   public MgmtSystemInterface getWebServiceManager()
   {
      return m_manager;
   }

   /**
    * 
    * @param alerts - list of alert elements
    */
   private synchronized List processAllAlerts_new(List alerts)
   {
      // Each element yields at most one list entry. The entry is a ResultAlert, or null when the
      // manager call throws. An element that fails to unmarshal, or throws anywhere else in the
      // loop, is logged and skipped. The returned list can therefore be shorter than the input and
      // can contain nulls.
      Element elem = null;
      String data = null;

      // Clearing first keeps entries from the previous call out of this result. A null alerts list
      // therefore returns an empty list, not null.
      m_resultList.clear();
      if (alerts != null)
      {
         // Unmarshall
         for (int i = 0; i < alerts.size(); i++)
         {
            try
            {
               // A non-Element entry makes this cast throw ClassCastException. The outer catch
               // logs it and the loop moves on to the next index.
               elem = (Element) alerts.get(i);
               // The raw XML is captured before conversion so it can be attached to the result in
               // both branches below.
               data = EventUtility.generateXMLString(elem);

               // convertToEmAlert_new returns null instead of throwing on any unmarshalling
               // failure, so null is turned into an exception here to reach the skip-and-log path.
               Alert emAlert = convertToEmAlert_new(elem);
               if (emAlert == null)
               {
                  //we couldn't convert the xml alert into an emAlert object
                  throw new EventConnectorException(" UnMarshalling Error ");
               }

               ResultAlert resultInfo = new ResultAlert();
               // The alert's value becomes the ack id and key1 becomes the alert id. key1 also
               // chooses the branch below.
               resultInfo.setAckId(emAlert.getValue());
               resultInfo.setAlertId(emAlert.getKey1());

               // EM-originated alerts get the Alert object attached and SUCCESS_ID without
               // contacting the manager. All others go to notifyAlertAvailable, whose returned
               // ResultAlert replaces the one built here.
               if (EventUtility.isEMOriginatedEvent(emAlert.getKey1()))
               {
                  resultInfo.setEmAlert(emAlert);
                  resultInfo.setReturnId(EventConstants.SUCCESS_ID);
               }
               else
               {
                  try
                  {
                     resultInfo = m_manager.notifyAlertAvailable(emAlert, resultInfo);

                  }
                  catch (Exception e)
                  {
                     e.printStackTrace();
                     // A failed notification still adds an entry, as a null placeholder, so
                     // callers must expect null elements in the result.
                     resultInfo = null;
                  }

               }


               if (resultInfo != null)
               {
                  // The null check is needed because the notification branch may have set
                  // resultInfo to null.
                  resultInfo.setAlertXmlElement(data);
               }

               m_resultList.add(resultInfo);

            }
            catch (Exception e)
            {
               e.printStackTrace();
               s_LOGGER.error(e.getMessage());

            }
         }


      }
      // A copy is returned so the caller's list is not cleared by the next call, while
      // m_resultList keeps the latest batch for getResultList.
      return new ArrayList(m_resultList);
   }


   /*
     * This method converts the xml alert element into an emAlert object
     *
     * @param element
     * @return
     */
   public Alert convertToEmAlert_new(Element element)
   {
      // Picks the JAXB binding by the element's namespace: no namespace URI uses AlertWithoutNS,
      // and any other uses the namespaced emframework Alert. Either result is then copied into the
      // web-service Alert. A new JAXBContext is built on each call. Any exception, including one
      // from the debug logging or unmarshalling, is printed and null is returned instead of
      // thrown.
      Alert emAlert;

      try
      {
         s_LOGGER.debug("Alert Element is: " + EventUtility.generateXMLString(element));

         if(element.getNamespaceURI() == null)
         {
            JAXBContext jc = JAXBContext.newInstance( new Class[]{ AlertWithoutNS.class } );

            Unmarshaller unmarshaller = jc.createUnmarshaller();

            AlertWithoutNS alert = (AlertWithoutNS)unmarshaller.unmarshal(element);
            emAlert = convertAlertWithoutNS(alert);
         }
         else
         {
            JAXBContext jc = JAXBContext.newInstance( new Class[]{ oracle.sysman.connector.event.emframework.Alert.class } );
            Unmarshaller unmarshaller = jc.createUnmarshaller();

            oracle.sysman.connector.event.emframework.Alert alert =
            (oracle.sysman.connector.event.emframework.Alert) unmarshaller.unmarshal(element);

            emAlert=convertAlert(alert);
         }

      }
      catch (Exception e)
      {
         e.printStackTrace();
         return null;
      }
      return emAlert;
   }

   /**
    * Copies the namespaced JAXB alert field by field into the web-service Alert. The XML calendar
    * timestamp is converted through GregorianCalendar to a Date, and a missing timestamp stays
    * null. Keep this in step with convertAlertWithoutNS, which copies the same fields.
    */
   public Alert convertAlert(oracle.sysman.connector.event.emframework.Alert alert)
   {
      Alert emAlert = new Alert();
      emAlert.setTargetName(alert.getTargetName());
      emAlert.setTargetType(alert.getTargetType());
      emAlert.setCategory(alert.getCategory());
      emAlert.setMetricName(alert.getMetricName());
      emAlert.setProducerID(alert.getProducerID());
      emAlert.setMessage(alert.getMessage());
      emAlert.setSeverity(alert.getSeverity());
      emAlert.setValue(alert.getValue());
      emAlert.setUsername(alert.getUsername());
      emAlert.setPassword(alert.getPassword());

      if ( alert.getTimeStamp() == null)
      {
         emAlert.setTimeStamp(null);
      }
      else
      {
         emAlert.setTimeStamp(alert.getTimeStamp().toGregorianCalendar().getTime());
      }
      // All five keys are copied as they are. key1 is what processAllAlerts_new later uses as the
      // alert id and for the EM-origin check.
      emAlert.setKey1(alert.getKey1());
      emAlert.setKey2(alert.getKey2());
      emAlert.setKey3(alert.getKey3());
      emAlert.setKey4(alert.getKey4());
      emAlert.setKey5(alert.getKey5());

      return emAlert;
   }

   /**
    * @return Returns the m_resultList.
    */
   public List getResultList()
   {
      // Returns the field itself, not a copy, so its contents change whenever processAllAlerts_new
      // runs again.
      return m_resultList;
   }

   /**
    * @param resultList The m_resultList to set.
    */
   public void setResultList(List resultList)
   {
      // The next processAllAlerts_new call clears and refills whatever list is set here, so a list
      // passed in is modified in place.
      m_resultList = resultList;
   }

   /*
    * The listener calls this method to pass control to event connector service
    */
   public List processRequest(EventRequest requestObject) throws Exception
   {
      // Returns null when the request carries no alerts, including a null data list. Otherwise it
      // returns the copied result list from processAllAlerts_new. Exceptions are logged and
      // rethrown unchanged.
      if (s_LOGGER.isDebugEnabled())
         s_LOGGER.debug(" processRequest starts: " + "\n processRequest " + requestObject);

      // The cast is unchecked, so a list holding other objects passes here, and each such entry
      // fails later inside processAllAlerts_new, where it is logged and skipped.
      List<Element> p_newXmlsAlerts = (List<Element>) requestObject.getData();

      try
      {
         if (p_newXmlsAlerts != null && p_newXmlsAlerts.size() > 0)
         {
            if (s_LOGGER.isDebugEnabled())
            {
               s_LOGGER.debug("Number of new alerts received : " + p_newXmlsAlerts.size());

            } // End If
            List resultList = null;

            resultList = processAllAlerts_new(p_newXmlsAlerts);
            return resultList;

         }
         else
         {
            if (s_LOGGER.isDebugEnabled())
               s_LOGGER.debug("\n Received no data \n");
         }

      }
      catch (Exception e)
      {
         s_LOGGER.error("Could not collect the data", e);
         e.printStackTrace();
         throw e;
      }
      return null;
   }

   /**
    * Dispatches on the runtime type, checking EventRequest before EMEventRequest, and returns null
    * for any other request. The casts select the typed overloads, so this method does not call
    * itself again.
    */
   public List processRequest(EMCntrRequest object) throws Exception
   {
      if (object instanceof EventRequest)
         return processRequest((EventRequest)object);
      else if (object instanceof EMEventRequest)
         return processRequest((EMEventRequest)object);
      else
         return null;
   }

   /**
    * Synchronized so that the tracking-record lookup and the create or update that follows run as
    * one step on this instance. Two requests for the same event on this instance therefore cannot
    * both see no record. The method returns only null; its effects are the outbound call and the
    * tracking table.
    */
   public synchronized List processRequest(EMEventRequest requestObject)
    throws Exception
   {
      if (s_LOGGER.isDebugEnabled())
         s_LOGGER.debug("Begin processing EMEventRequest ...");
      EMEvent emEvent = requestObject.getEMEvent();
      String eventGuid = emEvent.getEventGuid();
      String eventType = emEvent.getEventType();
      String connectorGuid = connectorId.getInstanceId();
      try
      {
         // Records are looked up by event GUID, this connector's instance id and event type.
         // Worked case: a record last updated at 1000 ms and a collection time of 1500 ms leads to
         // updateEvent. An equal or older collection time does nothing, so a repeated delivery of
         // the same event is not sent twice.
         EventRecord rec = TrackingRecordDAO.getEventRecord(eventGuid, connectorGuid, eventType);
         // if event records exists in Tracker table
         // and newly collected event is a newer instance
         if ( rec != null && emEvent.getCollectionTime().getTimeInMillis() > rec.getLastUpdate().getTime() )
         {
            // update event on tt server
            emEvent.setExternalEventId( rec.getExternalEventId() );
            // updateEvent may delete the tracking record instead of refreshing it when the new
            // event is a clear Alert or a JobStatus with code "5".
            updateEvent(emEvent);
         }
         //create event only if severity of the newly detected event is not clear
         else if ( rec == null &&
                   ( ( eventType.equals("JobStatus") && !emEvent.getJobStatusCode().equals("5") ) ||
                     ( eventType.equals("Alert") && !EventDAO.isClearSeverityLevel( emEvent.getSeverityCode() ) )
                   )
                 )
            createEvent(emEvent);
      }
      catch ( Exception e )
      {
         // Failures from the lookup, createEvent or updateEvent are logged here and rethrown
         // unchanged.
         s_LOGGER.error(e);
         throw e;
      }
      // Every path that does not throw ends here. That includes untracked events whose type is
      // neither JobStatus nor Alert, which are never created.
      return null;
   }



   /**
    * Runs in a fixed order. It transforms the event with CREATEEVENT template 2 in mode 0, sends
    * it over SOAP to the endpoint and action configured for CREATEEVENT, transforms the reply with
    * template 1 in mode 2, and then reads SuccessFlag. Only a successful reply with a non-empty
    * ExternalEventId creates a tracking record. A reply without the flag counts as a failure but
    * still annotates an Alert. Any exception is logged and rethrown.
    */
   public void createEvent(EMEvent emEvent) throws Exception
   {
      try
      {
         InputStream in =
          TemplateManager.getTemplateData(connectorId, EventConstants.CREATEEVENT,
                                          2)
          .getAsciiStream();

         // marsha EM->ox
         TransformerFactory transFactory = XSLTTransformerFactory.getInstance();
         Transformer transformer = transFactory.getTransformer();
         TransformSource transSrc = new XSLTSource();
         // The ox_deploy_prop property points the source at EMEvent.xml under the schema home.
         // Only the request transform sets it; the reply source below gets no properties.
         HashMap props = new HashMap(2);
         props.put("ox_deploy_prop",
                   EventConstants.getSchemaHome() + "EMEvent.xml");
         transSrc.setProperties(props);
         transSrc.setSource(in);
         transformer.setTransformSource(transSrc);
         transformer.setProperty("xform_mode", 0);

         // The request transform takes the EMEvent object itself, while the reply transform below
         // is fed a byte stream.
         Document doc = (Document) transformer.transform(emEvent);
         Element eventElement = doc.getDocumentElement();
         if(s_LOGGER.isDebugEnabled())
            s_LOGGER.debug("Request xml in createEvent is " + EventUtility.generateXMLString(eventElement));

         // call the webservice
         ConnectorConfiguration config = ConnectorConfiguration.getInstance(connectorId);
         // Authentication data is read under the TCntrSOAPWSCreds name and sent with the request.
         // Endpoint and SOAP action both come from the CREATEEVENT section of this connector's
         // configuration.
         Element authData = TicketingServiceConfig.getAuthenticationDoc(connectorId, "TCntrSOAPWSCreds");
         String endPoint =
          config.getProperty(EventConstants.CREATEEVENT, "WebServiceEndpoint");

         String soapAction =
          config.getProperty(EventConstants.CREATEEVENT, "SOAPAction");

         if(s_LOGGER.isDebugEnabled())
            s_LOGGER.debug("createEvent request endPoint is " + endPoint + ", soapAction is " + soapAction);

         ConnectorServiceSoapWrapper soapWrapper = new ConnectorServiceSoapWrapper(endPoint, soapAction);
         soapWrapper.setConectorID(connectorId);
         // The returned element is logged and then re-serialized, because the reply transform
         // reads a stream rather than a DOM element.
         Element resultElement = soapWrapper.sendRequest(eventElement, authData);

         if(s_LOGGER.isDebugEnabled())
            s_LOGGER.debug("Response xml in createEvent is " + EventUtility.generateXMLString(resultElement));

         // ox->marsha -> em
         TransformerFactory transFactory2 = XSLTTransformerFactory.getInstance();
         Transformer transformer2 = transFactory2.getTransformer();
         TransformSource transSrc2 = new XSLTSource();
         in =
          TemplateManager.getTemplateData(connectorId, EventConstants.CREATEEVENT,
                                          1)
          .getAsciiStream();
         transSrc2.setSource(in);
         transformer2.setTransformSource(transSrc2);
         transformer2.setProperty("xform_mode", 2);

         // need to convert the element into an InputStream
         String xmlStream = EventUtility.generateXMLString(resultElement);
         // Encoded as UTF-8 so non-ASCII content in the response does not depend on the JVM
         // encoding.
         ByteArrayInputStream byteInputStream = new ByteArrayInputStream(xmlStream.getBytes("UTF-8"));

         Document resDoc = (Document) transformer2.transform(byteInputStream);
         Element resElement = resDoc.getDocumentElement();
         if(s_LOGGER.isDebugEnabled())
            s_LOGGER.debug("Response xml after transform in createEvent is " + EventUtility.generateXMLString(resElement));

         // A reply transform that yields no root element is an error, so nothing is annotated or
         // tracked in that case.
         if ( resElement == null )
            throw new Exception ("createEvent response is null.");
         else
         {
            String annotateMsg = null;
            String externalEventId = null;
            String errorMsg = null;
            String eventType = emEvent.getEventType();

            // Messages come from the ConnectorMsg resource bundle. ANNOTATION_ALERT_FORWARDED is
            // used on success and ANNOTATION_ALERT_FORWARD_FAILED otherwise, each formatted with
            // the connector name as argument 0.
            ResourceBundle bundle =
             ResourceBundle.getBundle(ConnectorMsg.class.getName());

            String successFlag =
             EventUtility.getTagValueFromElement(resElement,
                                                 "SuccessFlag");

            // Calling equalsIgnoreCase on the literal accepts TRUE or True and treats a null flag
            // as a failure.
            if ("true".equalsIgnoreCase(successFlag))
            {
               externalEventId = EventUtility.getTagValueFromElement(resElement, "ExternalEventId");

               // A success without an external id throws, so the alert is not annotated and no
               // tracking record is written.
               if ( externalEventId == null || externalEventId.equals("") )
                  throw new Exception("External event ID not found.");

               // For a connector named A and an external id 42, the pattern receives A as argument
               // 0 and 42 as argument 1.
               Object[] args1 =
               { connectorId.getConnectorName(), externalEventId };
               annotateMsg =
                MessageFormat.format(bundle
                                     .getString("ANNOTATION_ALERT_FORWARDED"),
                                     args1);

               if (s_LOGGER.isDebugEnabled())
                  s_LOGGER.debug("annotateMsg is " + annotateMsg);
            }
            else
            {
               errorMsg = EventUtility.getTagValueFromElement(resElement, "ErrorMessage");
               // A missing or empty ErrorMessage is replaced by "unavailable", so the failure
               // annotation always has a second argument.
               if (errorMsg == null || errorMsg.length() == 0)
               {
                  errorMsg = "unavailable";
               }

               Object[] args1 =
               { connectorId.getConnectorName(), errorMsg };
               annotateMsg =
                MessageFormat.format(bundle
                                     .getString("ANNOTATION_ALERT_FORWARD_FAILED"),
                                     args1);

               if (s_LOGGER.isDebugEnabled())
                  s_LOGGER.debug("annotateMsg is " + annotateMsg);
            }

            // annotate the EM alert with the outcome
            if ( eventType.equals("Alert") )
            {
               // Only Alert events are annotated; JobStatus events go straight to tracking.
               // EMUserName and EMPassword are read for this connector's instance and type, and
               // the annotation targets the event's violation id.
               AlertAnnotation alertAnnotation = new AlertAnnotation();

               CredentialManager credMgr = CredentialManagerImpl.getInstance();
               String username =
                  credMgr.getCredential(connectorId.getInstanceId(),
                                        connectorId.getTypeId(),
                                        "EMUserName").
                  getValue();
               String password =
                  credMgr.getCredential(connectorId.getInstanceId(),
                                        connectorId.getTypeId(),
                   "EMPassword").getValue();

               alertAnnotation.setAlertGUID(emEvent.getViolationId());
               alertAnnotation.setAnnotation(annotateMsg);
                  alertAnnotation.setUsername(username);
                  alertAnnotation.setPassword(password);


               AlertAnnotationProcessor alertAnnotationProcessor = new AlertAnnotationProcessor();
               // The annotation result is only logged. A false result does not stop the tracking
               // record from being written.
               boolean annotationResult = alertAnnotationProcessor.annotateAlert(alertAnnotation);
               if (s_LOGGER.isDebugEnabled())
                  s_LOGGER.debug(" ANNOTATED RESULT: " + annotationResult);
            }

            // externalEventId is non-null only on the success branch. A failed forward therefore
            // leaves the event untracked, and a later request for it goes through createEvent
            // again.
            if ( externalEventId != null )
            {
               Calendar cal = emEvent.getCollectionTime();
               // The event's collection time, not the current time, is stored with the new record.
               Timestamp collectionTS = new Timestamp(cal.getTimeInMillis());
               TrackingRecordDAO.createEventRecord(emEvent.getEventGuid(),
                                                         connectorId.getInstanceId(),
                                                         eventType,
                                                         externalEventId, collectionTS);
            }
         }
      }
      catch (Exception e)
      {
         s_LOGGER.error(e);
         e.printStackTrace();
         throw e;
      }
   }

   /**
    * Follows the same steps as createEvent, using the UPDATEEVENT templates and configuration
    * section and the ANNOTATION_ALERT_UPDATED or ANNOTATION_ALERT_UPDATE_FAILED messages. It
    * differs only in the tracking step at the end. Any exception is logged and rethrown.
    */
   public void updateEvent(EMEvent emEvent) throws Exception
   {
      try
      {
         InputStream in =
          TemplateManager.getTemplateData(connectorId, EventConstants.UPDATEEVENT,
                                          2)
          .getAsciiStream();

         // marsha EM->ox
         TransformerFactory transFactory = XSLTTransformerFactory.getInstance();
         Transformer transformer = transFactory.getTransformer();
         TransformSource transSrc = new XSLTSource();
         HashMap props = new HashMap(2);
         props.put("ox_deploy_prop",
                   EventConstants.getSchemaHome() + "EMEvent.xml");
         transSrc.setProperties(props);
         transSrc.setSource(in);
         transformer.setTransformSource(transSrc);
         transformer.setProperty("xform_mode", 0);

         Document doc = (Document) transformer.transform(emEvent);
         Element eventElement = doc.getDocumentElement();
         if(s_LOGGER.isDebugEnabled())
            s_LOGGER.debug("Request xml in updateEvent is " + EventUtility.generateXMLString(eventElement));

         // call the webservice
         ConnectorConfiguration config = ConnectorConfiguration.getInstance(connectorId);
         Element authData = TicketingServiceConfig.getAuthenticationDoc(connectorId, "TCntrSOAPWSCreds");
         String endPoint =
          config.getProperty(EventConstants.UPDATEEVENT, "WebServiceEndpoint");

         String soapAction =
          config.getProperty(EventConstants.UPDATEEVENT, "SOAPAction");

         if(s_LOGGER.isDebugEnabled())
            s_LOGGER.debug("updateEvent request endPoint is " + endPoint + ", soapAction is " + soapAction);

         ConnectorServiceSoapWrapper soapWrapper = new ConnectorServiceSoapWrapper(endPoint, soapAction);
         soapWrapper.setConectorID(connectorId);
         Element resultElement = soapWrapper.sendRequest(eventElement, authData);

         if(s_LOGGER.isDebugEnabled())
            s_LOGGER.debug("Response xml in updateEvent is " + EventUtility.generateXMLString(resultElement));

         // ox->marsha -> em
         TransformerFactory transFactory2 = XSLTTransformerFactory.getInstance();
         Transformer transformer2 = transFactory2.getTransformer();
         TransformSource transSrc2 = new XSLTSource();
         in =
          TemplateManager.getTemplateData(connectorId, EventConstants.UPDATEEVENT,
                                          1)
          .getAsciiStream();
         transSrc2.setSource(in);
         transformer2.setTransformSource(transSrc2);
         transformer2.setProperty("xform_mode", 2);

         // need to convert the element into an InputStream
         String xmlStream = EventUtility.generateXMLString(resultElement);
         // Encoded as UTF-8, the same as the reply conversion in createEvent.
         ByteArrayInputStream byteInputStream = new ByteArrayInputStream(xmlStream.getBytes("UTF-8"));

         Document resDoc = (Document) transformer2.transform(byteInputStream);
         Element resElement = resDoc.getDocumentElement();
         if(s_LOGGER.isDebugEnabled())
            s_LOGGER.debug("Response xml after transform in updateEvent is " + EventUtility.generateXMLString(resElement));

         if ( resElement == null )
            throw new Exception ("updateEvent response is null.");
         else
         {
            String annotateMsg = null;
            String externalEventId = null;
            String errorMsg = null;
            String eventType = emEvent.getEventType();

            ResourceBundle bundle =
             ResourceBundle.getBundle(ConnectorMsg.class.getName());

            String successFlag =
             EventUtility.getTagValueFromElement(resElement,
                                                 "SuccessFlag");

            if ("true".equalsIgnoreCase(successFlag))
            {
               externalEventId = EventUtility.getTagValueFromElement(resElement, "ExternalEventId");

               // A success reply must still carry ExternalEventId, even though the event already
               // got one from its tracking record. Without it the update throws before any
               // annotation or tracking change.
               if ( externalEventId == null || externalEventId.equals("") )
                  throw new Exception("External event ID not found.");

               Object[] args1 =
               { connectorId.getConnectorName(), externalEventId };
               annotateMsg =
                MessageFormat.format(bundle
                                     .getString("ANNOTATION_ALERT_UPDATED"),
                                     args1);

               if (s_LOGGER.isDebugEnabled())
                  s_LOGGER.debug("annotateMsg is " + annotateMsg);
            }
            else
            {
               errorMsg = EventUtility.getTagValueFromElement(resElement, "ErrorMessage");
               if (errorMsg == null || errorMsg.length() == 0)
               {
                  errorMsg = "unavailable";
               }

               Object[] args1 =
               { connectorId.getConnectorName(), errorMsg };
               annotateMsg =
                MessageFormat.format(bundle
                                     .getString("ANNOTATION_ALERT_UPDATE_FAILED"),
                                     args1);

               if (s_LOGGER.isDebugEnabled())
                  s_LOGGER.debug("annotateMsg is " + annotateMsg);
            }

            // annotate the EM alert with the outcome
           if ( eventType.equals("Alert") )
           {
               AlertAnnotation alertAnnotation = new AlertAnnotation();

               CredentialManager credMgr = CredentialManagerImpl.getInstance();
               String username =
                  credMgr.getCredential(connectorId.getInstanceId(),
                                        connectorId.getTypeId(),
                                        "EMUserName").
                  getValue();
               String password =
                  credMgr.getCredential(connectorId.getInstanceId(),
                                        connectorId.getTypeId(),
                   "EMPassword").getValue();

               alertAnnotation.setAlertGUID(emEvent.getViolationId());
               alertAnnotation.setAnnotation(annotateMsg);
                  alertAnnotation.setUsername(username);
                  alertAnnotation.setPassword(password);


               AlertAnnotationProcessor alertAnnotationProcessor = new AlertAnnotationProcessor();
               boolean annotationResult = alertAnnotationProcessor.annotateAlert(alertAnnotation);
               if (s_LOGGER.isDebugEnabled())
                  s_LOGGER.debug(" ANNOTATED RESULT: " + annotationResult);
               }


               // Tracking changes only after a successful update. A failed update leaves the old
               // record and its last-update time in place, so a later, newer collection triggers
               // updateEvent again.
               if ( externalEventId != null )
               {
                  // A clear Alert or a JobStatus with code "5" removes the record, so
                  // processRequest treats a later occurrence of the same GUID as untracked. Any
                  // other event refreshes the record with its collection time.
                  if ( (eventType.equals("Alert") && EventDAO.isClearSeverityLevel(emEvent.getSeverityCode()) ) ||
                       (eventType.equals("JobStatus") && emEvent.getJobStatusCode().equals("5") ) )
                     TrackingRecordDAO.deleteEventRecord(emEvent.getEventGuid(), connectorId.getInstanceId());
                  else
                  {
                     Calendar cal = emEvent.getCollectionTime();
                     Timestamp collectionTS = new Timestamp(cal.getTimeInMillis());
                     TrackingRecordDAO.updateEventRecord(emEvent.getEventGuid(), connectorId.getInstanceId(),
                                                         eventType,
                                                         collectionTS);
                  }
               }
            }
      }
      catch (Exception e)
      {
         s_LOGGER.error(e);
         e.printStackTrace();
         throw e;
      }
   }

   /**
    * Performs the same field copy as convertAlert, for the JAXB class that convertToEmAlert_new
    * uses when the alert element has no namespace URI.
    */
   public Alert convertAlertWithoutNS(AlertWithoutNS alert)
   {
      Alert emAlert = new Alert();
      emAlert.setTargetName(alert.getTargetName());
      emAlert.setTargetType(alert.getTargetType());
      emAlert.setCategory(alert.getCategory());
      emAlert.setMetricName(alert.getMetricName());
      emAlert.setProducerID(alert.getProducerID());
      emAlert.setMessage(alert.getMessage());
      emAlert.setSeverity(alert.getSeverity());
      emAlert.setValue(alert.getValue());
      emAlert.setUsername(alert.getUsername());
      emAlert.setPassword(alert.getPassword());

      if ( alert.getTimeStamp() == null)
      {
         emAlert.setTimeStamp(null);
      }
      else
      {
         emAlert.setTimeStamp(alert.getTimeStamp().toGregorianCalendar().getTime());
      }
      emAlert.setKey1(alert.getKey1());
      emAlert.setKey2(alert.getKey2());
      emAlert.setKey3(alert.getKey3());
      emAlert.setKey4(alert.getKey4());
      emAlert.setKey5(alert.getKey5());

      return emAlert;
   }
}
