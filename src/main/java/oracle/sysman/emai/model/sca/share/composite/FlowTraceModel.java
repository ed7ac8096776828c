/*
 * Loads the flow trace of one SOA composite flow through the inherited Locator and keeps the
 * results in fields that the page reads through getters. initialize and refreshFlowTraceModel both
 * run setFloatraceModelInfo, which first settles an ECID, then fetches the audit trail XML for
 * that ECID, parses it into FlowNode trees, and finally gathers faults and sensor data. The ECID
 * comes from the app model when it is set; otherwise it is found by looking up the composite
 * instance named by the DN. Before each stage, _initExceptionMsg is set to a text for that stage,
 * so after a failure it tells which stage threw. Fault and sensor errors are only logged, while
 * any other failure clears the data fields and keeps the throwable for getExceptionStackTrace. The
 * getComponentInstanceDN methods query the Locator again to turn a tree or fault node into a
 * component instance DN.
 */
package oracle.sysman.emai.model.sca.share.composite;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import oracle.soa.management.facade.ComponentInstance;
import oracle.soa.management.facade.CompositeInstance;
import oracle.soa.management.facade.Fault;
import oracle.soa.management.facade.Locator;
import oracle.soa.management.facade.Sensor;
import oracle.soa.management.facade.SensorData;
import oracle.soa.management.util.ComponentInstanceFilter;
import oracle.soa.management.util.CompositeInstanceFilter;
import oracle.soa.management.util.FaultFilter;
import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.SCASharedEntityModel;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.ComponentInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeInstanceDN;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

import org.apache.log4j.Logger;

// render in emoms display after xml is parsed      
public class FlowTraceModel extends SCASharedEntityModel
{
    public static final String BEAN_NAME = "viewScope.flow_trace_model";

    private static final Logger _sLog = Logger.getLogger(FlowTraceModel.class);

    /**
     * Set to the current time just before the audit trail is fetched; it is null after a clear, so
     * the formatted time getters then return null.
     */
    private Date _auditTrailTime = new Date();
    /**
     * Holds the size of the list the Locator returned, set before that list is turned into
     * FlowErrorNode beans.
     */
    private int _faultCount = 0;

    /**
     * Set only on the DN lookup path; when the ECID comes from the app model it stays null, and
     * the parser then gets null as its start composite.
     */
    private String _composite_id;
    private String _conversation_id;
    private String _ecId;
    private String _creator;
    private String _auditTrailXml;
    private String _compositeName;
    private String _compositeInstId;
    /**
     * Raw state number from the composite instance, mapped through CompositeInstanceState by the
     * state getters; 0 after a clear.
     */
    private int _state;
    private Date _creationDate;
    private Date _modifyDate;
    private List<FlowErrorNode> _faults;
    private List<FlowNode> _traceNodeList;
    private List<FlowSensorNode> _compositeSensorList;
    /**
     * Null until the first error is added; each load resets it to null.
     */
    private List<String> _errorMessages;
    private String _initExceptionMsg;
    /**
     * Copy of the fetched XML. clearFlowTraceModel does not reset it, so after a parse failure it
     * still holds the XML that could not be rendered.
     */
    private String _errorXml;
    /**
     * Built on demand by getExceptionStackTrace from tObject.
     */
    private List<String> _exceptionStackTrace;

    /**
     * Throwable caught by the last load, or null if that load did not fail.
     */
    private Throwable tObject;

    private boolean _pendingRecovery;

    /**
     * The message counts are kept as strings from the parser; their getters turn null or blank
     * values into "0".
     */
    private String _invokeMessagesCount;
    private String _callbackMessagesCount;
    private String _activityMessagesCount;

    /**
     * Page size set on the FaultFilter used to query the faults of the ECID.
     */
    private static final int PAGESIZE_FOR_FAULTFILTER = 100;



    public FlowTraceModel(final IAppModel appModel)
    {
        super(appModel);
    }

    @Override
    public void initialize()
    {
        // Runs the whole load, the same work that refreshFlowTraceModel does.
        setFloatraceModelInfo();
    }

    public List<String> getErrorMessages()
    {
        return _errorMessages;
    }

    /**
     * Creates the list lazily, so getErrorMessages returns null when no error was recorded.
     */
    private void setErrorMessage(final String msg)
    {
        if (_errorMessages == null)
        {
            _errorMessages = new ArrayList<String>();
        }
        _errorMessages.add(msg);
    }

    /**
     * Every failure ends in the outer catch, so this method never throws. A null Locator, a null
     * DN or any exception in the ECID, XML or parse stages leaves the model cleared, with tObject,
     * _errorMessages and _initExceptionMsg describing the failure.
     */
    private void setFloatraceModelInfo()
    {
        try
        {
            // Error state from a previous call is reset first, so a load that succeeds shows no
            // stale error.
            _errorMessages = null;
            _initExceptionMsg = null;
            _errorXml = null;
            _exceptionStackTrace = null;
            tObject = null;


            // These checks throw into the outer catch, which clears the data fields, so no earlier
            // trace survives a bad target.
            if (this.getLocator() == null)
            {
                _initExceptionMsg = ">> Exception occured due to null Locator object.";
                throw new RuntimeException("Locator object is null, due to bad target information. Unable to retrieve Floatrace Xml.");
            }


            if (this.getDN() == null)
            {
                _initExceptionMsg = ">> Exception occured due to null DN object.";
                throw new RuntimeException("DN is null, due to bad soaContext URL information. Unable to retrieve Floatrace Xml.");
            }


            //clear all fields.
            _initExceptionMsg = ">> Exception occured while refreshing Flowtrace object.";
            // Clearing before the reload means a stage that fails partway cannot leave values from
            // an earlier load mixed with new ones.
            clearFlowTraceModel();

            //The following section of code is used caputure the Composite Instance from SOAAFP management API's.
            CompositeInstance compositeInstance = null;

            //Get Ecid of the instance.
            _initExceptionMsg = ">> Exception occured while retrieving ECID.";
            // If _model is not an IFlowTraceModel, the ClassCastException reaches the outer catch,
            // and the message set just above names this stage.
            String ecid = ((IFlowTraceModel) _model).getEcid();
            // A non-blank ECID from the app model skips the instance lookup, so name, instance id,
            // state, creator and dates stay cleared.
            if ((ecid != null) && !ecid.trim().isEmpty())
            {
                _ecId = ecid;
            }
            else
            {
                _initExceptionMsg = ">> Exception occured while retrieving the Composite DN.";
                // The DN must be a CompositeInstanceDN whose parent is a CompositeDN; otherwise
                // the cast fails into the outer catch.
                final CompositeDN cdn = (CompositeDN) ((CompositeInstanceDN) getDN()).getParent();
                _initExceptionMsg = ">> Exception occured while retrieving the Composite Instance DN.";
                final CompositeInstanceDN instDn = (CompositeInstanceDN) getDN();
                _initExceptionMsg = ">> Exception occured while retrieving the Composite Instance ID.";
                _compositeInstId = instDn.getId();
                _initExceptionMsg = ">> Exception occured while retrieving the Composite Name and Revision.";
                // The revision follows the name in brackets, e.g. "Order [1.0]".
                _compositeName = cdn.getName() + (cdn.getRevision() != null ? " [" + cdn.getRevision() + "]" : "");
                _sLog.info("Flowtrace rendered for CompositeName(CompositeInstId) :" + _compositeName + "(" +
                           _compositeInstId + ")");
                _initExceptionMsg = ">> Exception occured while building the Composite Instance Filter.";
                final CompositeInstanceFilter filt = new CompositeInstanceFilter();
                filt.setId(_compositeInstId);
                _initExceptionMsg = ">> Exception occured while retrieving the Composite Instance from SOA.";
                // The instance is looked up by its id alone, and only the first match is used.
                final List<CompositeInstance> _list = getLocator().getCompositeInstances(filt);
                if (_list != null && _list.size() > 0)
                {
                    if (_list.size() > 0) 
                    {
                        compositeInstance = _list.get(0);
                    }
                }
                else
                {
                    throw new RuntimeException("Composite Instance(id:" + _compositeInstId + ") for the Composite(Name:" +
                                               _compositeName +
                                               ") not available in SOA. Unable to retrieve Floatrace Xml.");
                }
                
                if (compositeInstance != null)
                {
                    _initExceptionMsg = ">> Exception occured while extracting information from the Composite Instance.";
                    // Concatenating with "" turns the id into its string form.
                    _composite_id = compositeInstance.getId() + "";
                    _sLog.info("Composite_id :" + _composite_id);
                    _conversation_id = compositeInstance.getConversationId();
                    _sLog.info("Conversation_id :" + _conversation_id);
                    _state = compositeInstance.getState();
                    _ecId = compositeInstance.getECID();
                    _sLog.info("FlowTraceModel:EcId :" + _ecId);
                    _creator = compositeInstance.getCreator();
                    _creationDate = compositeInstance.getCreationDate();
                    _modifyDate = compositeInstance.getModifyDate();
                }

                // The instance may carry no ECID, and no audit trail can be fetched without one.
                if (_ecId == null)
                {
                    throw new RuntimeException("ECID:" + _ecId +
                                               " not available in SOA. Unable to retrieve Floatrace Xml.");
                }

            }


            //The following section of code is used to parse the Floatrace XML document.


            _auditTrailTime = new Date();
            _initExceptionMsg = ">> Exception occured while retrieving the Flowtrace XML for the Composite Instance; ECID: " +
                                _ecId;
            //Get the Floatrace document for this ECID.
            _auditTrailXml = (String) getLocator().getAuditTrail(_ecId);
            // Copied before the length check, so an empty trail is still kept for the error view.
            _errorXml = _auditTrailXml;
            // A null result from getAuditTrail makes length() throw here, which the outer catch
            // reports under the ECID message.
            if (_auditTrailXml.length() <= 0)
            {
                throw new RuntimeException("Locator call to retrieve FlowTrace for ECID:" + _ecId +
                                           " returned empty. Unable to render Floatrace tree.");
            }

            _sLog.info("Retrieved AuditTrail XML length :" + _auditTrailXml.length());

            //This is done to capture the parent, child relationship from the Flowtrace document.
            _initExceptionMsg = ">> Exception occured while parsing Flowtrace XML.";
            // The same parser object is used again in the sensor section for the instance IDs it
            // collected, so it must be the one that parsed this XML.
            final FlowTraceParserHandler parser = new FlowTraceParserHandler();
                
            //Set Current CompositeId. Its used as a start node.
            parser.setCurrentCompositeId(_composite_id);
            // This is the last stage whose failure clears the model; from here on the trace list
            // is set, and isClear turns false.
            _traceNodeList = parser.getFlowTraceModel(_auditTrailXml, this.getLocale());
            _sLog.info("TreeNodeList size :" + _traceNodeList.size());

            // Reads the flags and counts the parse just set.
            _pendingRecovery = parser.isPendingRecovery();

            _invokeMessagesCount = parser.getInvokeMessagesCount();
            _callbackMessagesCount = parser.getCallbackMessagesCount();
            _activityMessagesCount = parser.getActivityMessagesCount();

            //The following section of code is used to capture the faults for the current Ecid and to set them in
            //the faults bean.
            _faults = new ArrayList<FlowErrorNode>();

            _initExceptionMsg = ">> Exception occured while creating Faults filter.";
            // Only faults with the current ECID are requested.
            final FaultFilter faultFilter = new FaultFilter();
            faultFilter.setECID(_ecId);
            faultFilter.setPageSize(PAGESIZE_FOR_FAULTFILTER);

            _initExceptionMsg = ">> Exception occured while fetching faults for ECID : " + _ecId;

            // Reset here so that a failure in the fault query leaves the count at 0.
            _faultCount = 0;

            // Fault errors are caught here so that a trace that already parsed is still shown;
            // _faults keeps whatever beans were built before the error.
            try
            {
                final List<Fault> faults = getLocator().getFaults(faultFilter);
                if (faults != null)
                {
                    _faultCount = faults.size();

                    _initExceptionMsg = ">> Exception occured while processing faults. No of faults: " + _faultCount;
                    _sLog.info("FaultCount :" + _faultCount);
                    for (final Fault fault: faults)
                    {
                        //creates the fault bean and add it to the _faults list.
                        final Date faultDate = fault.getCreationDate();
                        // Empty-string defaults keep the id, name and message passed to
                        // FlowErrorNode non-null when the fault lacks them.
                        String idE = "";
                        String namE = "";
                        String msgE = "";
                        if (fault.getId() != null)
                        {
                            idE = fault.getId();
                        }
                        if (fault.getMessage() != null)
                        {
                            msgE = fault.getMessage().toString();
                        }
                        if (fault.getName() != null)
                        {
                            namE = fault.getName().toString();
                        }

                        final FlowErrorNode fen =
                            new FlowErrorNode(idE, namE, msgE, fault.getComponentName(),
                                              fault.getComponentInstanceId(), fault.getCompositeDN().toString(),
                                              fault.getCompositeInstanceId(), "", faultDate, fault.getType(),fault.isRecoverable(),
                                              this.getLocale(), fault.getEngineType());
                        _faults.add(fen);
                    }
                }
            }
            catch (final Exception ex)
            {
                _sLog.fatal("Error retrieving faults for the flow.", ex);
            }

            // Starts empty, so when no sensor data is found the list is empty, not null, and
            // getSensorCount returns 0.
            _compositeSensorList = new ArrayList<FlowSensorNode>();

            // As with faults, sensor errors are only logged, and the sensors built so far are
            // kept.
            try
            {
                //This is done to capture the Composite Instance Ids from the Flowtrace document.
                //These instance IDs are taken to retrieve the Sensor values associated with the instance.
                //Here we use the Parser earlier created and initialized.
                List<SensorData> sensorDatas = null;

                _initExceptionMsg =
                    ">> Exception occured while retrieving Composite Instance IDs from the parser.";
                final List<String> instanceIds = parser.getCompositeInstanceIds();

                _initExceptionMsg = ">> Exception occured due to invalid Composite Instance IDs.";
                // Each parsed instance ID must be a decimal long; a bad one throws
                // NumberFormatException here and no sensors are loaded.
                final long[] ids = new long[instanceIds.size()];
                for (int i = 0; i < instanceIds.size(); i++)
                {
                    ids[i] = Long.parseLong(instanceIds.get(i));
                }
                // With no instance IDs the remote sensor call is skipped, and sensorDatas stays
                // null.
                if (ids.length > 0)
                {
                    _initExceptionMsg = ">> Exception occured while fetching Sensor datas for this flow.";
                    // The sensor data is fetched by calling the composite method "getSensorData"
                    // by name with the id array as its one argument; the result is cast to a list
                    // of SensorData.
                    sensorDatas =
                            (List<SensorData>) getLocator()
                            .executeCompositeMethod(null, "getSensorData", new Object[] { ids });
                }
                if (sensorDatas != null)
                {
                    _initExceptionMsg = ">> Exception occured while processing Sensor datas.";
                    //based on composite instance IDs finds the sensors values for the current Flow instance.
                    for (final SensorData sensorData: sensorDatas)
                    {
                        // One FlowSensorNode is built per SensorData record, copying sensor name,
                        // mapped data type, instance id as a string, action, component and value.
                        final FlowSensorNode node = new FlowSensorNode();
                        final Sensor sensor = sensorData.getSensor();
                        node.setSensorName(sensor.getName());
                        node.setDataType(FlowSensorNode.toFlowSensorDataType(sensor.getDataType()));
                        node.setSensorCompositeInstanceID(sensorData.getCompositeInstanceId() + "");
                        node.setSensorAction(sensorData.getActionName());
                        node.setSensorComponentName(sensorData.getComponentName());
                        node.setSensorValue(sensorData.getData());
                        _compositeSensorList.add(node);
                    }
                }

                _initExceptionMsg = ">> Exception occured while sorting Composite Instances.";
                //Sorts the sensors based on Composite Instances
                if (_compositeSensorList != null && _compositeSensorList.size() > 0 && instanceIds != null &&
                    instanceIds.size() > 0)
                {
                    // Sorting uses the parser's instance order, reversed: with IDs ["10","20"], a
                    // sensor of "20" (index 1) comes before one of "10" (index 0). Sensors whose
                    // instance is not in the list get index -1 and sort last, and Collections.sort
                    // is stable, so ties keep their fetch order.
                    Collections.sort(_compositeSensorList, new SensorSorter(instanceIds));
                }

            }
            catch (final Exception ex)
            {
                _sLog.fatal("Error retrieving sensor values for the flow.", ex);
            }

        }
        catch (final Throwable t)
        {
            // The stage message set last is kept, so _initExceptionMsg together with tObject shows
            // both where and what failed.
            tObject = t;
            setErrorMessage(t.toString());
            clearFlowTraceModel();
            _sLog.fatal("Error in while setting flowtrace model.", t);
        }
    }

    /**
     * Resets every data field but leaves the error fields (_errorMessages, _initExceptionMsg,
     * _errorXml, tObject) as they are, which is why the catch in setFloatraceModelInfo can clear
     * data and still report the error.
     */
    private void clearFlowTraceModel()
    {
        _compositeInstId = null;
        _compositeName = null;

        _composite_id = null;
        _conversation_id = null;
        _state = 0;
        _ecId = null;
        _creator = null;
        _creationDate = null;
        _modifyDate = null;

        _auditTrailTime = null;
        _auditTrailXml = null;

        _traceNodeList = null;

        _faults = null;
        _faultCount = 0;

        _compositeSensorList = null;

        _pendingRecovery = false;

        _invokeMessagesCount = null;
        _callbackMessagesCount = null;
        _activityMessagesCount = null;
    }

    //Reloads the flow trace data.
    public void refreshFlowTraceModel()
    {
        setFloatraceModelInfo();
    }

    public List<FlowErrorNode> getFaults()
    {
        return _faults;
    }

    /**
     * Returns the XML cached by the last load without a new Locator call.
     */
    public String getAuditTrailXML(final Locator loc) throws Exception
    {
        return _auditTrailXml;
    }

    public String getFlowtraceXml()
    {
        return _auditTrailXml;
    }


    /*
     * Returns the total flow trace details for the current composite instance.
     * The parameter is not used.
     */
    public List<FlowNode> getFlowTraceModel(final String refresh)
    {
        return _traceNodeList;
    }

    public List<FlowNode> getFlowTraceModel()
    {
        // Delegates with an empty argument, returning the cached trace list.
        return getFlowTraceModel("");
    }

    //This function is used to return a ComponentInstanceDN object to the corresponding component node in the Flowtrace tree.
    public ComponentInstanceDN getComponentInstanceDN(final FlowNode node)
    {
        // A null node yields null before any Locator call.
        if (node == null)
        {
            return null;
        }

        try
        {
            ComponentInstance inst = null;
            // The node's common format is parsed into a DN only to take its instance id.
            final ComponentInstanceDN dn = new ComponentInstanceDN(node.getCommonFormat());
            final String instanceID = dn.getId();

            final ComponentInstanceFilter filt = new ComponentInstanceFilter();
            filt.setId(instanceID);

            // Node type codes 1, 2, 3, 4, 11 and 12 each set one engine type string on the filter;
            // for any other code no engine type is set.
            if (node.getType() == 1)
            {
                filt.setEngineType("bpel");
            }
            if (node.getType() == 2)
            {
                filt.setEngineType("mediator");
            }
            if (node.getType() == 3)
            {
                filt.setEngineType("workflow");
            }
            if (node.getType() == 4)
            {
                filt.setEngineType("decision");
            }
            if (node.getType() == 11)
            {
                filt.setEngineType("bpmn");
            }
            if (node.getType() == 12)
            {
                filt.setEngineType("spring");
            }
            // Only the first matching instance is used. If none matches, inst stays null, the next
            // line throws, and the catch returns null.
            final List<ComponentInstance> list = getLocator().getComponentInstances(filt);
            if ((list != null) && (list.size() != 0))
            {
                inst = list.get(0);
            }
            // The result is rebuilt from the instance's composite DN in Locator format, its
            // component name and the id taken from the node.
            final CompositeDN compositeDN = CompositeDN.parseLocatorFormat(inst.getCompositeDN().toString());
            final ComponentDN componentDN = new ComponentDN(compositeDN, inst.getComponentName());
            final ComponentInstanceDN instDN = new ComponentInstanceDN(componentDN, instanceID);
            return instDN;
        }
        catch (final Exception ex)
        {
            // Every lookup failure is logged and turned into a null result.
            _sLog.fatal("FlowTraceModel:Error while retrieving ComponentInstanceDN", ex);
            return null;
        }
    }

    //This function is used to return a ComponentInstanceDN object to the corresponding component node in the Flowtrace tree.
    public ComponentInstanceDN getComponentInstanceDN(final FlowErrorNode node)
    {
        if (node == null)
        {
            return null;
        }

        try
        {
            ComponentInstance inst = null;
            // The fault variant reads the id from the node's audit trail format and takes the
            // engine type from the fault itself, not from a type code.
            final ComponentInstanceDN dn = new ComponentInstanceDN(node.getAuditTrailFormat());
            final String instanceID = dn.getId();

            final ComponentInstanceFilter filt = new ComponentInstanceFilter();
            filt.setId(instanceID);
            filt.setEngineType(node.getEType());

            final List<ComponentInstance> list = getLocator().getComponentInstances(filt);
            if ((list != null) && (list.size() != 0))
            {
                inst = list.get(0);
            }
            final CompositeDN compositeDN = CompositeDN.parseLocatorFormat(inst.getCompositeDN().toString());
            final ComponentDN componentDN = new ComponentDN(compositeDN, inst.getComponentName());
            final ComponentInstanceDN instDN = new ComponentInstanceDN(componentDN, instanceID);
            return instDN;
        }
        catch (final Exception ex)
        {
            _sLog.fatal("FlowTraceModel:Error while retrieving ComponentInstanceDN", ex);
            return null;
        }
    }

    /**
     * True before the first load and after any load that failed outside the fault and sensor
     * sections, since both leave the trace list null.
     */
    public boolean isClear()
    {
        return _traceNodeList == null;
    }

    public String getStateString()
    {
        // The raw state goes through CompositeInstanceState to a resource key, which is then
        // looked up in the current locale.
        final CompositeInstanceState state = CompositeInstanceState.buildFromLocator(_state);
        return ResourceUtils.getAppMessage(state.getStringKey(), this.getLocale());
    }

    public String getStateIcon()
    {
        final CompositeInstanceState state = CompositeInstanceState.buildFromLocator(_state);
        return state.getIconKey();
    }

    public String getCompositeInstanceId()
    {
        return _composite_id;
    }

    public String getConversationId()
    {
        return _conversation_id;
    }

    public String getCreator()
    {
        return _creator;
    }

    public int getFaultCount()
    {
        return _faultCount;
    }

    /**
     * Unlike getIconForFaults, which returns null, this returns a spacer image when there are no
     * faults.
     */
    public String getFaultIcon()
    {
        if (_faultCount > 0)
        {
        	return FAULT_ICON;
        }
        return SPACE_ICON;
    }

    public Date getInstanceStartTime()
    {
        return _creationDate;
    }

    public String getTimeStamp()
    {
        // Null when no creation date was loaded, as on the app-model ECID path or after a failure.
        if (_creationDate != null)
        {
            return ResourceUtils.getLocalizedTimeStamp(_creationDate, this.getLocale());
        }
        return null;
    }

    public String getCompletionTime()
    {
        if (_modifyDate != null)
        {
            return ResourceUtils.getLocalizedTimeStamp(_modifyDate, this.getLocale());
        }
        return null;
    }

    public String getCompositeName()
    {
        return _compositeName;
    }

    public Date getAuditTrailTime()
    {
        return _auditTrailTime;
    }

    public String getFormattedAuditTrailTime()
    {
        if (getAuditTrailTime() != null)
        {
            return ResourceUtils.getLocalizedTimeStamp(getAuditTrailTime(), this.getLocale());
        }
        return null;
    }

    public String getRefreshedAuditTrailTime()
    {
        if (getAuditTrailTime() != null)
        {
            // Uses the ResourceUtils refresh stamp format instead of the localized stamp in
            // getFormattedAuditTrailTime.
            return ResourceUtils.getRefreshTimeStamp(getAuditTrailTime(), this.getLocale());
        }
        return null;
    }

    public int getState()
    {
        return _state;
    }

    public String getEcid()
    {
        return _ecId;
    }

    private String getInstId()
    {
        return _compositeInstId;
    }

    public int getSensorCount()
    {
        return _compositeSensorList.size();
    }

    public List<FlowSensorNode> getCompositeSensors()
    {
        return _compositeSensorList;
    }

    /**
     * Image paths returned by the icon getters.
     */
    public static String FAULT_ICON = "/ai/sca/images/error_16x16.gif";
    public static String SENSOR_ICON = "/ai/sca/images/sensors_ena.png";
    public static String SPACE_ICON = "/ai/sca/images/space_1x16.gif";

    public String getSensorIcon()
    {
        if (getSensorCount() > 0)
        {
            return SENSOR_ICON;
        }
        return null;
    }

    public String getIconForFaults()
    {
        if (_faultCount > 0)
        {
            return FAULT_ICON;
        }
        return null;
    }

    /**
     * The printed stack trace is split at each '\n': the first line gets the prefix ">> ", later
     * ones ">>> ". For "A\nB\n" the result is [">> A", ">>> B"]. Text after the last newline is
     * not added, and with no throwable the value from the last build is returned, which each load
     * resets to null.
     */
    public List<String> getExceptionStackTrace() 
    {
        final StringWriter sw = new StringWriter();
        final PrintWriter pw = new PrintWriter(sw);
        if (tObject != null)
        {
            tObject.printStackTrace(pw);
            final String exceptionStr = sw.toString();
            if (exceptionStr != null)
            {
                String str = ">> ";
                _exceptionStackTrace = new ArrayList<String>();
                for (int i = 0; i < exceptionStr.length(); i++)
                {
                    if (exceptionStr.charAt(i) == '\n')
                    {
                        _exceptionStackTrace.add(str);
                        str = ">>> ";
                    }
                    else
                    {
                        str = str + exceptionStr.charAt(i);
                    }
                }
            }
        }
        return _exceptionStackTrace;
    }


    public void setInitExceptionMsg(final String _initExceptionMsg)
    {
        this._initExceptionMsg = _initExceptionMsg;
    }

    public String getInitExceptionMsg()
    {
        return _initExceptionMsg;
    }

    public String getErrorXml()
    {
        return _errorXml;
    }

    public boolean isPendingRecovery() 
    {
        return _pendingRecovery;
    }

    public String getInvokeMessagesCount() 
    {
        // Null or blank counts read as "0", so the page always gets a number string.
        return ((_invokeMessagesCount != null) && !_invokeMessagesCount.trim().isEmpty() ?
                _invokeMessagesCount : "0"); 
    }

    public String getCallbackMessagesCount() 
    {
        return ((_callbackMessagesCount != null) && !_callbackMessagesCount.trim().isEmpty() ?
                _callbackMessagesCount : "0"); 
    }

    public String getActivityMessagesCount() 
    {
        return ((_activityMessagesCount != null) && !_activityMessagesCount.trim().isEmpty() ?
                _activityMessagesCount : "0"); 
    }

    /**
     * Orders sensors by the position of their composite instance ID in the parser's instance list;
     * the list is read at each comparison, not copied.
     */
    class SensorSorter implements Comparator<FlowSensorNode>
    {

        List<String> instList;

        public SensorSorter(final List<String> instList)
        {
            this.instList = instList;
        }

        @Override
        public int compare(final FlowSensorNode s1, final FlowSensorNode s2)
        {
            final String s1Id = s1.getSensorCompositeInstanceID();
            final String s2Id = s2.getSensorCompositeInstanceID();
            // A positive result puts s1 after s2, so the sensor whose ID sits later in instList
            // comes first; an ID not found gives -1.
            return (instList.indexOf(s2Id) - instList.indexOf(s1Id));
        }
    }
    
    /**
     * Only multi-parent or ghost nodes get entries; other nodes return an empty list. For each
     * parent id, the root trees are searched in order and "name : id" of the first match is added,
     * and parents not found in any tree are left out.
     */
    public List<String> getParentListforNode(FlowNode node)
    {
        List<String> lst = new ArrayList<String>();
        if(node.isMultiParentNode() || node.isGhostNode())
        {
        String[] parentIds = node.getMultipleParentIds();
        for(String parent:parentIds)
        {
            // The trace list is read directly, so this needs a loaded model; after a failed load
            // it is null.
            Iterator<FlowNode> ite = _traceNodeList.iterator();
            while(ite.hasNext())
            {
                FlowNode f = getFlowNodeOfId(parent,ite.next());
                if(f!=null)
                {
                    lst.add(f.getName() +" : "+parent);
                    break;
                }
            }
        }
        }
        return lst;
    }
    
    private FlowNode getFlowNodeOfId(String nodeId,FlowNode node)
    {
        // Depth-first search that returns the first node, in pre-order, whose instance id equals
        // nodeId; every node searched must have a non-null instance id.
        if(node.getInstanceId().equals(nodeId))
        {
            return node;
        }
        else	
        {
            for(FlowNode fNode: node.getKidsList())
            {
                FlowNode f = getFlowNodeOfId(nodeId,fNode);
                if(f!=null)
                {
                    return f;
                }
            }
            return null;
        }
    }
}
