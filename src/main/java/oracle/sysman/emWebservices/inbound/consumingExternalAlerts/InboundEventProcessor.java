/*
 * Publishes a SOAP web service whose one operation records an external alert by running it through
 * a state machine and returning the recorded alert's GUID. The constructor obtains an
 * execution-context factory, a data-feeder factory and one StateTransitions set by fixed factory
 * names; notify reuses all three on every call. Each call loads the alert's credentials into an
 * execution context, puts the alert in a DataSet to get a data feeder, and runs a new Machine over
 * the three. Success arrives as EndOfTransitionsException carrying the result, and failures are
 * mapped onto the operation's declared fault types.
 */
package oracle.sysman.emWebservices.inbound.consumingExternalAlerts;

import javax.jws.WebMethod;
import javax.jws.soap.SOAPBinding;
import javax.xml.ws.BindingType;

import oracle.sysman.emWebservices.inbound.annotatingAlerts.AuthorizationException;
import oracle.sysman.emWebservices.inbound.finiteStateMachineFramework.CorruptDataSetException;
import oracle.sysman.emWebservices.inbound.finiteStateMachineFramework.DataSet;
import oracle.sysman.emWebservices.inbound.finiteStateMachineFramework.EndOfTransitionsException;
import oracle.sysman.emWebservices.inbound.finiteStateMachineFramework.ExecutionContextFactory;
import oracle.sysman.emWebservices.inbound.finiteStateMachineFramework.ExecutionResult;
import oracle.sysman.emWebservices.inbound.finiteStateMachineFramework.Machine;
import oracle.sysman.emWebservices.inbound.finiteStateMachineFramework.MachineDataFeeder;
import oracle.sysman.emWebservices.inbound.finiteStateMachineFramework.MachineDataFeederFactory;
import oracle.sysman.emWebservices.inbound.finiteStateMachineFramework.NoStateAvailableException;
import oracle.sysman.emWebservices.inbound.finiteStateMachineFramework.StateExecutionException;
import oracle.sysman.emWebservices.inbound.finiteStateMachineFramework.StateTransitions;
import oracle.sysman.emWebservices.inbound.finiteStateMachineFramework.StateTransitionsFactory;
import oracle.sysman.emWebservices.inbound.finiteStateMachineFramework.genericImpl.AuthenticationException;
import oracle.sysman.emWebservices.inbound.finiteStateMachineFramework.genericImpl.SystemException;
import oracle.sysman.emWebservices.inbound.finiteStateMachineFramework.implForConsumingAlerts.ExecutionContext_ForConsumingAlerts;
import oracle.sysman.emWebservices.inbound.finiteStateMachineFramework.implForConsumingAlerts.ExecutionResult_ForConsumingAlerts;
import oracle.sysman.emWebservices.inbound.finiteStateMachineFramework.implForConsumingAlerts.TargetBlackedOutException;
import oracle.webservices.annotations.PortableWebService;

import org.apache.log4j.Category;

/**
 * Document/literal wrapped binding over SOAP 1.1 HTTP; the service, port and namespace names set
 * here appear in the published WSDL, so changing them changes the contract clients bind to.
 */
@PortableWebService(serviceName = "InboundEventProcessorService", 
                    portName = "InboundEventProcessorPort", 
                    targetNamespace = "oracle.sysman.emWebservices.inbound.consumingExternalAlerts")
@BindingType(value = "http://schemas.xmlsoap.org/wsdl/soap/http")
@SOAPBinding(style = SOAPBinding.Style.DOCUMENT, use = SOAPBinding.Use.LITERAL, parameterStyle =
             SOAPBinding.ParameterStyle.WRAPPED)
public class InboundEventProcessor {
   private Category         category                  = 
      Category.getInstance("oracle.sysman.webservices.inbound.consumingExternalAlerts" + ".InboundEventProcessor");
   /**
    * These three fields are set only in the constructor; notify checks all three for null and runs
    * no machine if any is missing, answering with a SystemException instead.
    */
   private ExecutionContextFactory executionContextFactory;
   private MachineDataFeederFactory machineDataFeederFactory;
   private StateTransitions stateTransitions;
  /**
   * An InstantiationException from any lookup is logged and rethrown unchanged, while a
   * RuntimeException is logged and converted into an InstantiationException whose message ends
   * with the cause's text, so a failed lookup stops construction with the checked type.
   */
  public InboundEventProcessor() throws InstantiationException {
    super();
    // Instantiate factory objects
    try {
      executionContextFactory=
          ExecutionContextFactory.newExecutionContextFactoryFor("ExecutionContextFactoryForConsumingExternalAlerts");
      category.debug("InboundEventProcessor() >> Instantiated ExecutionContextFactory.");

      machineDataFeederFactory=
          MachineDataFeederFactory.newMachineDataFeederFactoryFor("MachineDataFeederFactoryForConsumingExternalAlerts");
      category.debug("InboundEventProcessor() >> Instantiated MachineDataFeederFactory.");

      StateTransitionsFactory stateTransitionsFactory=
          StateTransitionsFactory.newStateTransitionsFactoryFor("StateTransitionsFactoryForConsumingAlerts");
      category.debug("InboundEventProcessor() >> Instantiated StateTransitionsFactory.");

      // The transitions are fetched once here and shared by every later call, not rebuilt per
      // alert.
      stateTransitions=stateTransitionsFactory.getStateTransitionsInstance();
      category.debug("InboundEventProcessor() >> Instantiated StateTransitions.");
    } catch (InstantiationException e) {
      String msg="Unable to instantiate implementation of the InboundEventProcessor service.";
      category.fatal(getClass().toString() + "::notify(Alert) >> " + msg, e);
      throw e;
    } catch (RuntimeException e) {
      String msg="Unable to instantiate implementation of the InboundEventProcessor service.";
      category.fatal(getClass().toString() + "::notify(Alert) >> " + msg, e);
      throw new InstantiationException(msg + "\n" + e.toString());
    }
  }


  /**
   * This method services the target faults and event notification.
   * 
   * @param alert event or fault to be recorded
   * @return String - GUID of the fault or event recorded in repository
   */
  @WebMethod
  public String notify(Alert alert) throws InvalidProducerIDException, InvalidTargetTypeException,
                                                    InvalidTargetInstanceException, InvalidCategoryException,
                                                    InvalidMetricException, InvalidSeverityException,
                                                    SystemException, AuthenticationException,
                                                    AuthorizationException, TargetBlackedOutException {
    // alert is dereferenced before the try block, so a null argument leaves as a
    // NullPointerException rather than as one of the declared faults.
    category.debug("Entered InboundEventProcessor::notify(Alert alert) >> Processing new alert \n" +
                   alert.toString());
                 
    try {
      if(executionContextFactory!=null && machineDataFeederFactory!=null && stateTransitions!=null) {
        // Get an instance of the uninit eCon
        ExecutionContext_ForConsumingAlerts customExeCon=(ExecutionContext_ForConsumingAlerts)executionContextFactory.getExecutionContextInstance();

        // Now init the eCon
        customExeCon.setUsername(alert.getUsername());
        // The getters turn unset credentials into "", so the context never receives null from
        // here; the cast above assumes the factory named in the constructor produces this
        // consuming-alerts context type.
        customExeCon.setPassword(alert.getPassword());
        
        DataSet ds=new DataSet();
        // The alert is the data set's only item, stored under the key Alert, and the feeder is
        // built from that set.
        ds.addDataItem("Alert", alert);
        MachineDataFeeder dataFeeder=machineDataFeederFactory.getMachineDataFeederInstanceFor(ds);

        Machine machine=new Machine();
        machine.executeUsing(dataFeeder, stateTransitions, customExeCon);

        // Control should never reach here; a successful run ends with EndOfTransitionsException
        String msg= "InboundEventProcessor::notify(Alert alert) >> Service to log an external alert mal-functioning. "+
                    "Error occured while processing alert \n"+alert.toString();
        category.error(msg);
        throw new SystemException(msg);
      } else {
        String msg="Unable to process event. Service implementation not initialized.";
        category.fatal(getClass().toString() + "::notify(Alert) >> " + msg);
        throw new SystemException(msg);
      }

    } catch (StateExecutionException e) {
      // Alert.toString has no username or password lines, so neither credential appears in this or
      // the other logged messages.
      String msg=
          getClass().toString() + "::notify(Alert) >> An exception occured while processing alert. "+
                     "Alert details below, followed by exception stack dump: "+alert.toString();
      category.fatal(msg, e);
      // States report their real failure as the cause; unwrapping it lets the client see the
      // specific declared fault, e.g. an InvalidSeverityException cause is rethrown as that same
      // object, while a cause of any other type is wrapped in SystemException(t).
      Throwable t=e.getCause();
      if (t != null) {
        // Checked in this order and the first matching type wins; a cause matching none of the ten
        // reaches the final else.
        if (t instanceof InvalidProducerIDException)
          throw (InvalidProducerIDException)t;
        else if (t instanceof InvalidTargetTypeException)
          throw (InvalidTargetTypeException)t;
        else if (t instanceof InvalidTargetInstanceException)
          throw (InvalidTargetInstanceException)t;
        else if (t instanceof InvalidCategoryException)
          throw (InvalidCategoryException)t;
        else if (t instanceof InvalidMetricException)
          throw (InvalidMetricException)t;
        else if (t instanceof InvalidSeverityException)
          throw (InvalidSeverityException)t;
        else if (t instanceof SystemException)
          throw (SystemException)t;
        else if (t instanceof AuthenticationException)
          throw (AuthenticationException)t;
        else if (t instanceof AuthorizationException)
          throw (AuthorizationException)t;
        else if (t instanceof TargetBlackedOutException)
          throw (TargetBlackedOutException)t;
        else
          throw new
            SystemException(t);
      } else {
          throw new
             SystemException(msg + "\n" + e.toString());
      }
    } catch (NoStateAvailableException e) {
      String msg=
          getClass().toString() + "::notify(Alert) >> An exception occured while processing alert. "+
                     "Alert details below, followed by exception stack dump: "+alert.toString();
      category.fatal(msg, e);
      // Unlike the StateExecutionException handler, this one and the next two don't unwrap a
      // cause; the original exception survives only as text appended to the SystemException
      // message, with its stack trace going to the log.
      throw new SystemException(msg + "\n" + e.toString());
    } catch (CorruptDataSetException e) {
      String msg=
          getClass().toString() + "::notify(Alert) >> An exception occured while processing alert. "+
                     "Alert details below, followed by exception stack dump: "+alert.toString();
      category.fatal(msg, e);
      throw new SystemException(msg + "\n" + e.toString());
    } catch (EndOfTransitionsException e) {
      String msg = "InboundEventProcessor::notify(Alert) >> The following alert has been successfully logged in "+
                   "Enterprise Manager repository.\n"+alert.toString();
      category.debug(msg);

      // The success path: this exception carries the finished run's result.
      ExecutionResult result=e.getResult();
     
      // The cast assumes the run produced the consuming-alerts result type; otherwise a
      // ClassCastException goes straight to the caller, because an exception thrown inside a catch
      // block is not caught by its sibling clauses.
      String guid=((ExecutionResult_ForConsumingAlerts)result).getAlertGUID();
      
      return guid;
    } catch (RuntimeException e) {
      String msg=
          getClass().toString() + "::notify(Alert) >> An exception occured while processing alert. "+
                     "Alert details below, followed by exception stack dump: "+alert.toString();
      category.fatal(msg, e);
      // Unchecked failures from the run are turned into SystemException, so they reach the client
      // as a declared fault.
      throw new SystemException(msg + "\n" + e.toString());
    }
  }
}
