/*
 * Loads, creates, edits and deletes ADF connection MBeans of one or more provider types on a JMX
 * server, moving values between them and a UI configuration object. Each operation first finds the
 * top-level ADFConnections MBean by building its ObjectName from the target's location and
 * querying with a wildcard pattern. It then invokes listConnectionMBeans, createConnection or
 * removeConnection on that MBean and finishes with save, calling refresh when the save fails.
 * Subclasses supply the config object and provider name and override hooks that read and write
 * MBean attributes and manage child MBeans. The loaded list is cached in a field that reset,
 * initializeData and a successful create or delete clear.
 */
package oracle.sysman.emai.model.workplace;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.management.InstanceNotFoundException;
import javax.management.JMException;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.RuntimeMBeanException;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Generic over the DTO type C that the subclass binds its form to; one instance keeps one cached
 * list of C and works against the MBean server returned by getMasConn.
 */
public abstract class ServiceConfigModelBase<C extends ConfigDTOBase> extends EMASObject {

        /**
         * Logger created with the WorkplaceMsg bundle name, used both for plain text and for the
         * coded messages logged below.
         */
        private final static Logger s_log = Logger.getLogger(ServiceConfigModelBase.class, WorkplaceMsg.class.getName());

        /**
         * Key property read from each listed connection ObjectName when existsADFConnection
         * compares connection names.
         */
        private static final String MBEAN_PROPERTY_NAME = "name";

        /**
         * Key property read from an existing connection MBean's name to report its provider type
         * in the duplicate-name message.
         */
        private static final String MBEAN_PROPERTY_TYPE = "type";

        /**
         * Operation on the top-level ADFConnections MBean, invoked with one provider-name argument
         * or with none to list every connection.
         */
        private static final String MBEAN_PROC_LISTCONNECTIONS = "listConnectionMBeans";

        /**
         * Takes the provider type and the connection name, both Strings, and returns the
         * ObjectName of the new connection MBean.
         */
        protected static final String MBEAN_PROC_CREATECONNECTION = "createConnection";

        /**
         * Invoked with no arguments on a connection or config MBean to persist its pending
         * attribute changes.
         */
        public static final String MBEAN_PROC_SAVE = "save";

        /**
         * Invoked after a failed save to discard the unsaved changes on the same MBean.
         */
        public static final String MBEAN_PROC_REFRESH = "refresh";

        /**
         * Takes the connection name as its single String argument.
         */
        protected static final String MBEAN_PROC_REMOVECONNECTION = "removeConnection";

        /**
         * Ends with the colon, so key properties are appended straight after it to form an
         * ObjectName string.
         */
        protected static final String ADF_CONNECTION_MBEAN_DOMAIN = "oracle.adf.share.connections:";
        
        /**
         * Key properties of the single top-level MBean; buildADFMBeanName appends the target's
         * location attributes after them.
         */
        private static final String ADF_CONNECTION_NAME_TYPE_QUALIFIER = "name=ADFConnections,type=ADFConnections";

        /**
         * Cache for getConnections: null means not loaded yet, and after a load failure it holds
         * an immutable empty list that is returned until something clears it.
         */
        private List<C> mConnections = null;

        public ServiceConfigModelBase() {
        }

        /**
         * Releases the resources held by this object for the most part.
         */
        @Override
        public void reset() {
                super.reset();
                // Clearing the cache makes the next getConnections query the MBean server again.
                mConnections = null;
        }



        /**
         * Returns the cached list, or when it is null asks the top-level MBean for each provider's
         * connection names and converts each MBean with getConfigFromMBean, skipping null results.
         * Example: providers A and B with two and one connections give up to three entries, A's
         * first.
         */
        public List<C> getConnections() {

                if (mConnections != null) {
                        return mConnections;
                }
                // Create an empty list of connections
                mConnections = new ArrayList<C>(5);

                C cfg = null;
                List<ObjectName> connectionObjNames = null;

                MBeanServerConnection mbsc = getMasConn();

                String conciseErrMsg = null;
                String detailErrMsg = null;

                try {
                        List<String> connProviders = getConnectionProviders();
                        for (String provider : connProviders) {
                                s_log.fine("Getting list of configured mbeans for type: " + provider);
                                cfg = null;
                                // getServiceConnections reports JMX failures as EMSystemException,
                                // which the first catch below turns into a faces message.
                                connectionObjNames = getServiceConnections(mbsc, provider);
                                for (ObjectName connObjName : connectionObjNames) {
                                        // The three-argument form lets multi-provider subclasses
                                        // read each MBean per provider; by default it ignores the
                                        // provider.
                                        cfg = getConfigFromMBean(mbsc, connObjName, provider);
                                        if (cfg != null) {
                                                mConnections.add(cfg);
                                        }
                                }

                        }

                }
                catch (EMSystemException eme) {
                        // Any error replaces the partly filled list with an empty one and caches
                        // it, so later calls return empty without querying again until the cache
                        // is cleared.
                        mConnections = Collections.emptyList();

                        // Either part of the exception's message may be absent; an absent part is
                        // passed on as null.
                        if (eme.getDetailMessage() != null) {
                                detailErrMsg = eme.getDetailMessage().getLocalizedMessage();
                        }
                        if (eme.getConciseMessage() != null) {
                                conciseErrMsg = eme.getConciseMessage().toString();
                        }
                        WorkplaceJMXUtil.pushFacesMessage(FacesMessage.SEVERITY_ERROR, detailErrMsg, conciseErrMsg);
                }

                catch (Exception e) {
                        mConnections = Collections.emptyList();

                        // unexpected error
                        conciseErrMsg = e.getLocalizedMessage();
                        // if no message retrieved from localizedMessage, use default message.
                        if (conciseErrMsg == null) {
                                // Falls back to the generic bundle message when the exception
                                // carries no text; the same text then serves as both summary and
                                // detail.
                                LocalizedMessage lMsg =
                                                new LocalizedMessage(WorkplaceMsg.class.getName(),
                                                                "MBEAN_SERVER_CONNECTION_GENERIC_ERROR");
                                conciseErrMsg = lMsg.toString();
                        }
                        WorkplaceJMXUtil.pushFacesMessage(FacesMessage.SEVERITY_ERROR, conciseErrMsg, conciseErrMsg);
                }
                return mConnections;
        }



        /**
         * Method to create a mbean for the connection type and save.
         */
        public void createConnection() {
                // Steps run in a fixed order: duplicate check, create on the top MBean, child
                // MBeans, attributes, optional default flag, then save. Every failure is rethrown
                // as EMSystemException, so the cache clearing and page refresh at the end run only
                // on success.
                MBeanServerConnection mbsc = getMasConn();
                try {
                        String connType = getConnectionProviderName();
                        String connName = getConfigObj().getConnectionName();
                        
                        if (s_log.isFinerEnabled())
                        {
                        	StringBuilder msg = new StringBuilder(140);
                        	msg
	                            .append("ServiceConfigModelBase::createConnection:")
	                            .append("going to create connection with name: ")
	                            .append(connName)
	                            .append(", type: ")
	                            .append(connType);
                        	s_log.fine(msg.toString());
                        }
                        
                        // Reject a connection name that already exists
                        ObjectName adfChildMBeanName = null;
                        // The lookup matches by name alone, so a name already used by a connection
                        // of any provider type is rejected.
                        adfChildMBeanName = findExistingADFChildMBeanObjectName(mbsc, connName);
                        if (adfChildMBeanName != null ) {
                        	// Queries again with the exact name that was found to confirm the
                        	// MBean exists before building the error.
                        	Set<ObjectName> existingConnections = mbsc.queryNames(adfChildMBeanName, null);
                        	if (existingConnections.size() > 0)	{
                        		Object[] connArray = existingConnections.toArray();
                            	// The reported type is the existing connection's type, not the one
                            	// being created.
                            	connType = ((ObjectName)connArray[0]).getKeyProperty(MBEAN_PROPERTY_TYPE);
                            	// duplicate connection...
                                Object[] args = 
                                {
                                    connType, connName
                                };
                                LocalizedMessage msg =
                                    new LocalizedMessage(WorkplaceMsg.class.getName(),
                                                         "SERVICE_CONFIG_DUPLICATE_NAME",
                                                         args);
                                s_log.severe(msg.toString(), new Object[0]);
                                LocalizedMessage uimsg =
                                    new LocalizedMessage(WorkplaceMsg.class.getName(),
                                                         "SERVICE_CONFIG_DUPLICATE_CONN",
                                                         args);
                                // Thrown inside the try so the generic catch below rewraps it,
                                // keeping the SERVICE_CONFIG_DUPLICATE_CONN key and its args.
                                throw new DuplicateConnectionNameException(MessageType.ERROR, uimsg, null);
                        	}
                        }
                        
                        
                        // The ",*" wildcard matches the top-level MBean even when its name carries
                        // extra key properties; only the first match is used, and an empty result
                        // makes next() throw, which the generic catch reports.
                        ObjectName adfMBeanNamePattern = new ObjectName(buildADFMBeanName().toString() + ",*");
                        Set<ObjectName> adfMBeanNames = mbsc.queryNames(adfMBeanNamePattern, null);

                
                        Iterator itr = adfMBeanNames.iterator();
                        ObjectName adfMBeanName = (ObjectName) itr.next();

                        // The returned ObjectName of the new connection MBean is passed to the
                        // child and attribute hooks below.
                        ObjectName connectionObjName =
                                        (ObjectName) mbsc.invoke(adfMBeanName, MBEAN_PROC_CREATECONNECTION, new Object[] { connType,
                                                        connName }, new String[] { String.class.getName(),
                                                        String.class.getName() });

                        // Method in child class to create sub mbean connections...
                        ObjectName childObjName = createChildConnections(mbsc, adfMBeanName, connectionObjName);

                        // Method in child class to set relevant attributes of main mbean and sub mbeans
                        // based on configured object.
                        setMBeanFromConfig(mbsc, getConfigObj(), connectionObjName, childObjName);

                        // Unlike editConnection, the default flag is applied only when the form
                        // asks for it.
                        if (getConfigObj().isDefaultConnection()) {
                                setDefaultConnection(mbsc);
                        }

                        // Lastly, do validation and save..
                        validateAndSaveConnection(mbsc, adfMBeanName);
                }
                catch (JMException e) {
                        // throwEMSystemException always ends by throwing, so none of these catches
                        // falls through to the code below them.
                        throwEMSystemException(e, null, null);
                }
                catch (IOException e) {
                        throwEMSystemException(e, null, null);
                }
                catch (Exception e)
                {
                    // EMSystemException raised by the lookup helpers also lands here and is
                    // wrapped again with the generic key.
                    if (e instanceof DuplicateConnectionNameException) {
                            DuplicateConnectionNameException dcne = (DuplicateConnectionNameException )e;
                        // Reusing the duplicate's key and args shows the duplicate-name text to
                        // the user instead of the generic error.
                        throwEMSystemException(dcne, dcne.getConciseMessage().getBundleKey(),dcne.getConciseMessage().getArgs());
                    }
                    else {
                    	throwEMSystemException(e, null, null);
                    }
                    
                }

                // Dropping the cache makes the next getConnections read the new connection from
                // the server.
                mConnections = null;

                InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
                Map map = new HashMap();
                // This will instruct worklist page to rebuild bean..
                map.put("SDK_REFRESH_PAGE", "true");
                ipmBean.setParams(map);
        }



        /**
         * Handle the edit connection action. Sets the connection details from the UI into
         * the MBean and calls the MBean save method.
         */
        public void editConnection() {
                // Edits in place: finds the existing connection MBean by name and provider type,
                // writes the form values into it, then saves through the top-level MBean; no MBean
                // is created and no child hook runs.
                String connName = getConfigObj().getConnectionName();
                String connType = getConnectionProviderName();
                if (s_log.isFineEnabled())
                {
                	StringBuilder msg = new StringBuilder(140);
                	msg
                        .append("ServiceConfigModelBase::editConnection:")
                        .append("going to edit connection with name: ")
                        .append(connName)
                        .append(", type: ")
                        .append(connType);
                	s_log.fine(msg.toString());
                }
                ObjectName adfChildMBeanName = null;
                MBeanServerConnection mbsc = null;

                try {
                        mbsc = getMasConn();
                        ObjectName adfMBeanNamePattern = new ObjectName(buildADFMBeanName().toString() + ",*");
                        Set<ObjectName> adfMBeanNames = mbsc.queryNames(adfMBeanNamePattern, null);

                        Iterator itr = adfMBeanNames.iterator();
                        ObjectName adfMBeanName = (ObjectName) itr.next();

                        // The provider type must match exactly; for JCR with several matches the
                        // helper prefers one that is not the JCRAdapterType MBean.
                        adfChildMBeanName = buildADFConnectionChildMBeanObjectName(mbsc, connName, connType);

                        // Method in child class to set relevant attributes of main mbean and sub mbeans
                        // based on configured object.
                        setMBeanFromConfig(mbsc, getConfigObj(), adfChildMBeanName);
                		// Called on every edit regardless of the form's default flag; the base
                		// implementation does nothing.
                		setDefaultConnection(mbsc);
                        // Unlike create and delete, the cached list is not cleared and no page
                        // refresh is requested.
                        validateAndSaveConnection(mbsc, adfMBeanName);

                }
                catch (JMException e) {
                        throwEMSystemException(e, null, null);
                }
                catch (IOException e) {
                        throwEMSystemException(e, null, null);
                }
                catch (Exception e) {
                        // All three catches rewrap with the generic key, including
                        // EMSystemException thrown by the lookup helpers.
                        throwEMSystemException(e, null, null);
                }
        }

        /**
         * Deletes a connection mbean. Also deletes any children underneath.
         */
        public void deleteConnection() {

                // Removal is by connection name only, on the top-level MBean; the save that
                // persists it happens inside deleteChildConnections, so an override of that method
                // must still save.
                MBeanServerConnection mbsc = getMasConn();
                try {
                        ObjectName adfMBeanNamePattern = new ObjectName(buildADFMBeanName().toString() + ",*");
                        Set<ObjectName> adfMBeanNames = mbsc.queryNames(adfMBeanNamePattern, null);
                        Iterator itr = adfMBeanNames.iterator();
                        ObjectName adfMBeanName = (ObjectName) itr.next();
                        mbsc.invoke(adfMBeanName, MBEAN_PROC_REMOVECONNECTION,
                                        new Object[] { getConfigObj().getConnectionName() },
                                        new String[] { String.class.getName() });

                        // Default is to delete child connections. This can be overridden if need be.
                        deleteChildConnections(mbsc, adfMBeanName);
                }
                catch (Exception e) {
                        throwEMSystemException(e, null, null);
                }

                // Reached only when nothing was thrown; clears the cache so the removed connection
                // is gone on reload.
                mConnections = null;

                InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();

                Map map = new HashMap();

                // This will instruct worklist page to rebuild bean..
                map.put("SDK_REFRESH_PAGE", "true");

                ipmBean.setParams(map);

        }

        /**
         * Runs the dependent-connection hook, then saves the top-level MBean; with a null
         * ObjectName it does nothing at all, not even the save.
         */
        protected void deleteChildConnections(MBeanServerConnection mbsc, ObjectName adfConnectionMBean) throws JMException,
                        IOException {

                if (adfConnectionMBean != null) {
                        deleteDependentConnections(mbsc, adfConnectionMBean);

                        // Lastly, do validation and save..
                        validateAndSaveConnection(mbsc, adfConnectionMBean);
                }
        }

        /**
         * Empty hook that nothing in this class calls.
         */
        public void refreshConnection() {
        }

        /**
         * Obtain the values in the entity object shown on the UI. This has to be implemented
         * by the child class.
         *
         * @return the configuration entity object
         */
        public abstract C getConfigObj();

        public abstract void setConfigObj(C configObj);

        /**
         * Provider type passed to createConnection on the MBean and, unless getConnectionProviders
         * is overridden, the only type listed.
         */
        protected abstract String getConnectionProviderName();

        /**
         * Converts one connection MBean into a DTO; a null return makes getConnections skip that
         * MBean.
         */
        protected abstract C getConfigFromMBean(MBeanServerConnection mbsc, ObjectName connectionObjName)
                        throws JMException, IOException;

        /**
         * getConnections calls this form; by default the provider argument is dropped.
         */
        protected C getConfigFromMBean(MBeanServerConnection mbsc, ObjectName connectionObjName,
                        String connectionProvider) throws JMException, IOException {
                return getConfigFromMBean(mbsc, connectionObjName);
        }

        /**
         * Delegates only when no child MBean was created; a subclass whose createChildConnections
         * returns a name must override this form to write the child's attributes.
         */
        protected void setMBeanFromConfig(MBeanServerConnection mbsc, C configObj,
                        ObjectName objName, ObjectName childObjName) throws JMException, IOException {
                if (childObjName == null) {
                        setMBeanFromConfig(mbsc, configObj, objName);
                }

        }

        /**
         * Writes nothing by default; editConnection calls this form directly, and createConnection
         * reaches it when there is no child.
         */
        protected void setMBeanFromConfig(MBeanServerConnection mbsc, C configObj,
                        ObjectName objName) throws JMException, IOException {
        }

        /**
         * Fixed-size single-element list; getConnections queries each provider in list order, so
         * overriding this adds provider types.
         */
        protected List<String> getConnectionProviders() {
                return Arrays.asList(new String[] { getConnectionProviderName() });
        }

        /**
         * Called by deleteChildConnections before the save; by default nothing is removed.
         */
        protected void deleteDependentConnections(MBeanServerConnection mbsc, ObjectName adfObjName)
                        throws JMException, IOException {
                // Override...
        }

        /**
         * Receives the top-level MBean and the newly created connection; the returned name, or
         * null, goes on to setMBeanFromConfig.
         */
        protected ObjectName createChildConnections(MBeanServerConnection mbsc, ObjectName adfObjName,
                        ObjectName createdConn) throws JMException, IOException {
                // Override...

                return null;

        }

        /**
         * Resolves one connection MBean by name and provider type, using the same
         * pattern-and-query steps as the other lookups.
         */
        protected ObjectName buildADFConnectionChildMBeanObjectName(MBeanServerConnection mbsc,
                        String connectionName, String connProviderName) {
                ObjectName adfMBeanName = null;

                String name = buildADFChildMBeanName(connectionName, connProviderName);

                try {
                        ObjectName adfMBeanNamePattern = new ObjectName(name + ",*");

                        Set<ObjectName> adfMBeanNames = mbsc.queryNames(adfMBeanNamePattern, null);

                        // Example: type JCR with two matches where the first iterated contains
                        // JCRAdapterType returns the second; if every match contains it, the last
                        // one iterated is returned. queryNames returns a Set with no defined
                        // order.
                        if (adfMBeanNames.size() > 1 && connProviderName.equals("JCR")) {
                                // JCR matches more than one mbean; take the first one that is not
                                // the JCRAdapterType mbean (or the last one if all of them are).
                                Iterator itr = adfMBeanNames.iterator();
                                while (itr.hasNext()) {
                                        adfMBeanName = (ObjectName) itr.next();

                                        if (!adfMBeanName.toString().contains("JCRAdapterType")) {
                                                break;
                                        }
                                }

                        }

                        else {
                                Iterator itr = adfMBeanNames.iterator();
                                // For any other type, or a single match, the first match is taken;
                                // no match makes next() throw, which the catch reports.
                                adfMBeanName = (ObjectName) itr.next();
                        }
                        return adfMBeanName;
                }

                catch (Exception e) {
                        // Any failure, including a malformed name or no match, becomes
                        // EMSystemException with the connection name in the summary and the full
                        // pattern as detail.
                        LocalizedMessage summary =
                                        new LocalizedMessage("Error retrieving Child MBeans for connection name: "
                                                        + connectionName);
                        LocalizedMessage detail = new LocalizedMessage(name);

                        throw new EMSystemException(MessageType.ERROR, summary, detail, e);
                }
        }

        /**
         * Example: connection mail and provider P give
         * oracle.adf.share.connections:name=mail,type=P,ADFConnections=ADFConnections followed by
         * the text appendLocationAttr returns; callers add ",*" to make a pattern, and the values
         * are appended unquoted.
         */
        protected String buildADFChildMBeanName(String connectionName, String connProviderName) {

                StringBuffer name = new StringBuffer(ADF_CONNECTION_MBEAN_DOMAIN);
                name.append("name=").append(connectionName).append(",").append("type=")
                                .append(connProviderName).append(",").append("ADFConnections=ADFConnections")
                                .append(WorkplaceJMXUtil.appendLocationAttr(getTargetName(), getTargetType()));

                return name.toString();
        }

        /**
         * Same as the two-argument form but without the type key, so the pattern matches a
         * connection of that name of any provider type.
         */
        protected String buildADFChildMBeanName(String connectionName) {

                StringBuffer name = new StringBuffer(ADF_CONNECTION_MBEAN_DOMAIN);
                name.append("name=").append(connectionName).append(",").append("ADFConnections=ADFConnections")
                                .append(WorkplaceJMXUtil.appendLocationAttr(getTargetName(), getTargetType()));

                return name.toString();
        }

        /**
         * Returns the first MBean whose name matches, whatever its type, or null when none does;
         * query errors become EMSystemException.
         */
        protected ObjectName findExistingADFChildMBeanObjectName(MBeanServerConnection mbsc, String connectionName) { 
            ObjectName adfMBeanName = null;

            String name = buildADFChildMBeanName(connectionName);

            try {
                ObjectName adfMBeanNamePattern = new ObjectName(name + ",*");
                Set<ObjectName> adfMBeanNames = mbsc.queryNames(adfMBeanNamePattern, null);
                if (adfMBeanNames.size() > 0) {
                        Iterator itr = adfMBeanNames.iterator();
                        adfMBeanName = (ObjectName) itr.next();  
                    return adfMBeanName;
                }
                else 
                {
                    return null;
                }

                    
            }

            catch (Exception e) {
                LocalizedMessage summary =
                                new LocalizedMessage("Error retrieving Child MBeans for connection name: "
                                                + connectionName);
                LocalizedMessage detail = new LocalizedMessage(name);

                throw new EMSystemException(MessageType.ERROR, summary, detail, e);
            }
        }

        /**
         * Builds the exact name of the top-level ADFConnections MBean for the current target;
         * callers append ",*" and query, because the registered name may carry more key
         * properties.
         */
        protected ObjectName buildADFMBeanName() {

                ObjectName adfMBeanName = null;

                /**
                 * reusing connectionName and connProvider are both same... so, just mentioned one of them
                 */
                String name = ADF_CONNECTION_MBEAN_DOMAIN + ADF_CONNECTION_NAME_TYPE_QUALIFIER;   

                try {
                        name =
                                        name
                                                        + WorkplaceJMXUtil
                                                                        .appendLocationAttr(getTargetName(), getTargetType());
                        adfMBeanName = ObjectName.getInstance(name);
                }
                catch (MalformedObjectNameException e) {
                        s_log.severe("EM-02006", name, e);
                        // Always throws, so the null initial value is never returned.
                        throwEMSystemException(e, null, null);
                }
                return adfMBeanName;
        }

        /**
         * A null provider makes listConnectionMBeans return connections of every type.
         */
        protected List<ObjectName> getServiceConnections(MBeanServerConnection mbsc) {
                return getServiceConnections(mbsc, null);
        }

        @SuppressWarnings("rawtypes")
        protected List<ObjectName> getServiceConnections(MBeanServerConnection mbsc,
                        String connectionProviderName) {
                List<ObjectName> serviceConns = null;
                // With no server connection, no query is made and an empty list comes back.
                if (mbsc == null) {
                        return Collections.emptyList();
                }
                try {
                
                        // Only the first match of the top-level pattern is used; an empty result
                        // makes next() throw a runtime exception that none of the catches below
                        // handles.
                        ObjectName adfMBeanNamePattern = new ObjectName(buildADFMBeanName().toString() + ",*");
                        Set<ObjectName> adfMBeanNames = mbsc.queryNames(adfMBeanNamePattern, null);
                        Iterator itr = adfMBeanNames.iterator();
                        ObjectName adfMBeanName = (ObjectName) itr.next();
                        ObjectName[] objNames = null;
                        // listConnectionMBeans takes one String argument for a single provider, or
                        // none to list all.
                        if (connectionProviderName != null) {
                                objNames =
                                                (ObjectName[]) mbsc.invoke(adfMBeanName, MBEAN_PROC_LISTCONNECTIONS,
                                                                new Object[] { connectionProviderName },
                                                                new String[] { String.class.getName() });
                        }
                        else {
                                objNames =
                                                (ObjectName[]) mbsc.invoke(adfMBeanName, MBEAN_PROC_LISTCONNECTIONS, null, null);
                        }
                        // The operation may return null, which is treated as no connections.
                        if (objNames == null) {
                                return Collections.emptyList();
                        }
                        // Arrays.asList gives a fixed-size list backed by the returned array.
                        serviceConns = Arrays.asList(objNames);
                }
                catch (InstanceNotFoundException ie) {  
                        // This catch must precede the JMException one because
                        // InstanceNotFoundException is a subclass; here the top-level MBean is not
                        // registered, and the message names the service being configured.
                        serviceConns = Collections.emptyList();
                        String connectionName = null;
                        Locale locale = NLSUtil.getClientLocale();
                        ResourceBundle resBundle = ResourceBundle.getBundle(WorkplaceMsg.class.getName(), locale);
                        // External application providers get a fixed label; others use
                        // serviceToConfigureName from the page-flow scope, falling back to the
                        // worklist header label.
                        if ("ExtAppConnectionProvider".equals(connectionProviderName)) {
                                connectionName = resBundle.getString("EXTERNAL_APPLICATION_SHOW_DETAIL");
                        }
                        else { 
                            connectionName =(String) RequestContext.getCurrentInstance().getPageFlowScope()
                                                        .get("serviceToConfigureName");
                            if (connectionName == null)
                            {
                                // fall back to the worklist header
                                connectionName = resBundle.getString("WORKLIST_HEADER");
                            }
                            
                        }
                        
                        throwEMSystemException(ie, "MBEAN_CONFIGURATION_ERROR", new Object[]
                        { connectionName });
                }

                catch (JMException e) {
                        serviceConns = Collections.emptyList();
                        // Other JMX and I/O failures report the provider name, which is null when
                        // every provider was listed.
                        throwEMSystemException(e, "MBEAN_SERVER_CONNECTION_ERROR", new Object[]
                        { connectionProviderName });
                }
                catch (IOException e) {
                        serviceConns = Collections.emptyList();
                        throwEMSystemException(e, "MBEAN_SERVER_CONNECTION_ERROR", new Object[]
                        { connectionProviderName });
                }
                return serviceConns;
        }

        protected boolean existsADFConnection(String name) {
                return existsADFConnection(null, name);
        }

        // Look at all the existing ADFConnections and see if a ADFConnection with the same name exists.
        protected boolean existsADFConnection(String provider, String name) {
                // Compares only the name key property of each listed ObjectName; name must not be
                // null, a null provider searches all types, and query failures surface as
                // EMSystemException.
                List<ObjectName> ADFConns = getServiceConnections(getMasConn(), provider);
                for (ObjectName o : ADFConns) {
                        if (name.equals(o.getKeyProperty(MBEAN_PROPERTY_NAME))) {
                                return true;
                        }
                }
                return false;
        }

        /**
         * Generate a LocalizedMessage from resource bundle using given
         * resouce key and optional arguments,
         * Then use LocalizedMessage to create and throw an instance of EMSystemException
         * @param argE
         * 			exception to be thrown
         * @param msgKey
         * 			message key to search in resource bundle
         * @param arg
         * 			optional String arguments embedded in message defined by message key
         */
        public static void throwEMSystemException(Exception argE, String msgKey,
                        Object[] arg) {

                

                // A null key switches to the generic message and drops any args, since they were
                // meant for the caller's key.
                if (msgKey == null) {
                        msgKey = "MBEAN_SERVER_CONNECTION_GENERIC_ERROR";
                        arg = null;
                }

                LocalizedMessage lMsg = null;

                if (arg == null) {
                        lMsg = new LocalizedMessage(WorkplaceMsg.class.getName(), msgKey);
                }
                else {
                        lMsg = new LocalizedMessage(WorkplaceMsg.class.getName(), msgKey, arg);
                }
                // display root cause message if exception contains one
		Throwable rootCause = argE.getCause();
		// Walks the cause chain down to its deepest exception so the detail shows the underlying
		// error. Example: a JMException caused by an IOException caused by a ConnectException
		// yields the ConnectException's message.
		Throwable finalRootCause = argE;
		while(rootCause!= null)
		{
			finalRootCause = rootCause;
			rootCause = rootCause.getCause();
		}

		EMSystemException emExc = null;
		// The summary comes from the bundle key and the detail from the root cause; argE itself is
		// kept as the cause.
		LocalizedMessage dtlMsg = new LocalizedMessage(finalRootCause.getLocalizedMessage());
		if (argE == null) {
			emExc = new EMSystemException(MessageType.ERROR, lMsg, dtlMsg);
		} else {
			emExc = new EMSystemException(MessageType.ERROR, lMsg, dtlMsg, argE);
		}
		if (s_log.isFineEnabled() && finalRootCause != null) {
			s_log.fine("Caught unexpected exception, throwing it back as EMSystemException.", finalRootCause);
		}

		// Logged at severe and then thrown, so the method always ends by throwing and callers rely
		// on it never returning normally.
		s_log.severe("EM-02010", argE);
		throw emExc;
        }

        @Override
        public void initializeData() {
                super.initializeData();
                // Clearing the cache makes the next getConnections reload from the server.
                mConnections = null;
        }

        /**
         * Mark the default connection. Does nothing here; subclasses can override.
         * @param mbsc  MBeanServerConnection to be used
         */
        public void setDefaultConnection(MBeanServerConnection mbsc) {
                // Do nothing
        }

        /**
         * Look for the default ADF connection. Always false here; subclasses can override.
         * @param mbsc  MBeanServerConnection to be used
         * @param configObj the configuration object
         * @return true, if the default connection is set as the default amongst the ADF ones
         */
        public boolean getDefaultConnection(MBeanServerConnection mbsc, C configObj) {
                boolean isDefault = false;
                // Do nothing
                return isDefault;
        }

        /**
         * Validates the connection details and saves the connection.
         * @param mbsc  MBeanServerConnection to validate and save
         * @param adfConnectionObjName ObjectName connection to be validated and saved
         */
        public static void validateAndSaveConnection(MBeanServerConnection mbsc, ObjectName adfConnectionObjName) {
                // Saves the connection MBean. On a checked JMX error, an I/O error or an exception
                // raised inside the MBean, it calls refresh to roll back, ignores any failure of
                // that refresh so the original error is the one reported, and rethrows it as
                // EMSystemException. Other runtime exceptions pass through without the rollback.
                try {
                        // Lastly, do validation and save..
                        mbsc.invoke(adfConnectionObjName, MBEAN_PROC_SAVE, null, null);
                }
                catch (JMException jmx) {
                        try {
                                // Rollback any changes on exception...
                                mbsc.invoke(adfConnectionObjName, MBEAN_PROC_REFRESH, null, null);
                        }
                        catch (JMException exception) {
                        }
                        catch (IOException exception) {
                        }
                        catch (RuntimeMBeanException exception) {
                        }
                        throwEMSystemException(jmx, null, null);
                }

                catch (IOException io) {
                        try {
                                // Rollback any changes on exception...
                                mbsc.invoke(adfConnectionObjName, MBEAN_PROC_REFRESH, null, null);
                        }
                        catch (JMException exception) {
                        }
                        catch (IOException exception) {
                        }
                        catch (RuntimeMBeanException exception) {
                        }
                        throwEMSystemException(io, null, null);
                }
                catch (RuntimeMBeanException rte) {
                	try {
                		// Rollback any changes on exception...
                		mbsc.invoke(adfConnectionObjName, MBEAN_PROC_REFRESH, null, null);
                	}
                	catch (JMException exception) {
                	}
                	catch (IOException exception) {
                	}
                	catch (RuntimeMBeanException exception) {
                	}
                	throwEMSystemException(rte, null, null);
                }
        }

        /**
         * Validates the connection details and saves the config.
         * @param mbsc  MBeanServerConnection to validate and save
         * @param adfConfigObjName ObjectName connection to be validated and saved
         */
        public static void validateAndSaveConfig(MBeanServerConnection mbsc, ObjectName adfConfigObjName) {
                // Same save-then-refresh-on-failure steps as validateAndSaveConnection, applied to
                // a config MBean instead of a connection.
                try {
                        // Lastly, do validation and save..
                        // call the MBean "save" method to validate the input and save the information
                        mbsc.invoke(adfConfigObjName, MBEAN_PROC_SAVE, null, null);

                }
                catch (JMException jmx) {
                        try {
                                // Rollback any changes on exception...
                                mbsc.invoke(adfConfigObjName, MBEAN_PROC_REFRESH, null, null);
                        }
                        catch (JMException exception) {
                        }
                        catch (IOException exception) {
                        }
                        catch (RuntimeMBeanException exception) {
                        }
                        throwEMSystemException(jmx, null, null);
                }

                catch (IOException io) {
                        try {
                                // Rollback any changes on exception...
                                mbsc.invoke(adfConfigObjName, MBEAN_PROC_REFRESH, null, null);
                        }
                        catch (JMException exception) {
                        }
                        catch (IOException exception) {
                        }
                        catch (RuntimeMBeanException exception) {
                        }
                        throwEMSystemException(io, null, null);
                }
                catch (RuntimeMBeanException rte) {
			try {
				// Rollback any changes on exception...
				mbsc.invoke(adfConfigObjName, MBEAN_PROC_REFRESH, null, null);
			}
			catch (JMException exception) {
			}
			catch (IOException exception) {
			}
			catch (RuntimeMBeanException exception) {
			}
			throwEMSystemException(rte, null, null);
                }
        }

}
