/*
 * Sets up credential store support at web application start, unless the console runs without a
 * repository. It installs a UI segment handler and subscribes the credential type metadata service
 * to refresh-configuration admin messages. It then publishes four list resources describing
 * privilege delegation settings: two backed by SQL and two backed by a view object. The SQL for
 * the first resource depends on the repository database version, which is read through a
 * short-lived private connection. Credential errors in the first phase abort initialization, while
 * list resource registration failures are only logged.
 */
package oracle.sysman.core.sec.credstore.intg;

import java.sql.Connection;
import java.util.ArrayList;

import javax.servlet.ServletContext;

import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService;
import oracle.sysman.core.sec.credstore.ui.EMCredsSegmentHandler;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.core.adminmsg.IAdminMsgCallback;
import oracle.sysman.emSDK.core.adminmsg.RegisterAdminMsgHandler;
import oracle.sysman.emSDK.core.dataservice.ListResourceColumnMetadata;
import oracle.sysman.emSDK.core.dataservice.ListResourceException;
import oracle.sysman.emSDK.core.dataservice.ListResourceGroup;
import oracle.sysman.emSDK.core.dataservice.ListResourceMetadata;
import oracle.sysman.emSDK.core.dataservice.ListResourceService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageHandlerManager;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * <p>
 * Integration for the credential store. The <code>init</code> method registers the
 * CREDENTIALS_SDK_UI_SEGMENT page segment handler with <code>PageHandlerManager</code>,
 * the REFRESH_CRED_CONFIG admin message callback and the privilege delegation list resources.
 * </p>
 */

public  class EMCredentialStoreIntegration extends Integration
{
    /**
     * Logger used by both the static and instance methods, filed under the credential store
     * subcomponent.
     */
    private static final Category     m_log        =
        LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE, EMCredentialStoreIntegration.class);
    /**
     * Admin message name under which the metadata service is registered as a callback.
     */
    public static final String REFRESH_CRED_CONFIG = "REFRESH_CRED_CONFIG";


    /**
     * The early return on a repositoryless console exits the method entirely, so neither the
     * handlers nor the list resources are registered. An EMCredentialException from any step
     * inside the try is logged and rethrown as a RuntimeException. That also skips
     * registerListResources, which runs only after the try completes normally.
     */
    @Override
    public void init(ServletContext context)
    {
        try
        {
            if (EMServletUtil.isEMRepositoryless())
                return;
                if (m_log.isDebugEnabled())
                    m_log.debug("CredentialStoreIntegration.init()");
                PageHandlerManager phm = PageHandlerManager.getInstance(context);
                m_log.debug("Created PageHandlerManager");
                m_log.debug("Created IntegrationManager");

            // Setting the credentialSDK handler as the UI SEGMENT HANDLER
            phm.setPageSegmentHandler("CREDENTIALS_SDK_UI_SEGMENT", new EMCredsSegmentHandler());

            m_log.debug("Set CredentialSDKHandler as credentialSDK page Segment handler");

            //register the credential type metadata service as callback for REFRESH_CRED_CONFIG messages
            IAdminMsgCallback handler = EMCredTypeMetadataService.getInstance();
            RegisterAdminMsgHandler.registerCallback(REFRESH_CRED_CONFIG, handler);
            if (m_log.isDebugEnabled())
                m_log.debug("Exiting CredentialStoreIntegration.init()");
        }
        catch(EMCredentialException e)
        {
            m_log.error("Error", e);
            throw new RuntimeException("Error in EMCredentialStoreIntegration " + e);
        }
        registerListResources();

    }


    /**
     * Registers the PrivilegeDelegation group and then its four resources in order. All of these
     * registrations sit in one try, so a ListResourceException from the group or any resource is
     * only logged at debug level. Every resource after the failing one stays unregistered.
     */
    private static void registerListResources(){

        ListResourceService listService = ListResourceService.getInstance();
        ListResourceGroup group = new ListResourceGroup("PrivilegeDelegation","PrivilegeDelegationSettings", "oracle.sysman.resources.eml.creds.PrefCredsMsg", "PDP_RESOURCE_GROUP");

        try{
            listService.registerGroup(group);
            ListResourceMetadata meta = new ListResourceMetadata(group.getGroupname(), "PrivilegeDelegationSettings", ListResourceMetadata.ResourceType.SQL, "Lists all Privilege Delegation Settings", "oracle.sysman.resources.eml.creds.PrefCredsMsg", "PDP_RESOURCE_DESC");
            // To Get the names of OS instead of IDs; LISTAGG is used on databases 11.2 and higher

            StringBuffer query = null;
            // The default query is kept when there is no connection service or connection, when
            // the connection is not an EMConnection, when the version is below 11.2, or when the
            // check throws. It joins default operating system names with wm_concat. For each
            // setting, PENDING_COUNT counts the linked operations whose execution status is
            // outside the listed set.
            query =
                    new StringBuffer("SELECT s.setting_guid, s.setting_name,         s.pdp_type,                     ( SELECT count(op.execution_status)                      FROM MGMT_UPDATE_PDP_DATA_MAP m, MGMT_UPDATE_OPERATIONS_DETAILS op          WHERE m.operation_guid = op.operation_guid(+)            AND op.execution_status not in(5, 8, 3, 18, 4)            AND m.setting_guid = s.setting_guid) AS PENDING_COUNT, (             SELECT wm_concat(os_name) FROM MGMT_DEFAULT_PDP_SETTING_OS o               where o.setting_guid = s.setting_guid        ) DEFAULT_FOR_OS  FROM MGMT_PDP_SETTINGS s");

            Connection conn = null;
            try
            {
                ConnectionService cs = ConnectionService.getInstance();
                if (cs != null)
                {
                    // The connection serves only the version check and is closed in the finally
                    // block whether or not the check succeeds.
                    conn = cs.getPrivateConnection();
                    if ((conn != null) && (conn instanceof EMConnection)
                            && (((EMConnection)conn).isVersionEqualOrHigher("11.2")))
                    {
                        // Same statement as the default, except that the operating system names
                        // are joined by LISTAGG with a comma separator.
                        query = new StringBuffer("SELECT s.setting_guid, s.setting_name,         s.pdp_type,                     ( SELECT count(op.execution_status)                      FROM MGMT_UPDATE_PDP_DATA_MAP m, MGMT_UPDATE_OPERATIONS_DETAILS op          WHERE m.operation_guid = op.operation_guid(+)            AND op.execution_status not in(5, 8, 3, 18, 4)            AND m.setting_guid = s.setting_guid) AS PENDING_COUNT, (               SELECT LISTAGG(os_name,',') WITHIN GROUP (ORDER BY setting_guid) FROM MGMT_DEFAULT_PDP_SETTING_OS o                  where o.setting_guid = s.setting_guid         ) DEFAULT_FOR_OS  FROM MGMT_PDP_SETTINGS s");
                    }
                }
            }
            catch (Exception e)
            {
                // Failure here is not fatal: the default query stays in place and only a debug
                // message is written.
                if (m_log.isDebugEnabled())
                {
                    m_log.debug("Exception while checking version from connection");
                }
            }
            finally
            {
                JDBCUtil.close(conn);
            }
            // query cannot be null here, since it is assigned before the inner try and only
            // replaced when the version check passes.
            meta.setSql(query.toString());
            ArrayList<ListResourceColumnMetadata> m_columnspdp =  new ArrayList<ListResourceColumnMetadata>();

			// Column names match the aliases in the SELECT list above; the size, message id and
			// display name for each are attached by addColumnData.
			addColumnData(m_columnspdp, "SETTING_GUID","SettingGuid" , "Setting Guid","PDP_LBL_SETTING_GUID",35);

			addColumnData(m_columnspdp, "SETTING_NAME","SettingName" , "Setting Name","PDP_LBL_SETTING_NAME",30);

			addColumnData(m_columnspdp, "PDP_TYPE","PdpType" , "Run Privilege","PDP_TYPE_COLUMN_HEADER",10);

			addColumnData(m_columnspdp, "PENDING_COUNT","Pendingcount" , "Pending count","PDP_LOV_OPTION_PENDING_OPERATION",5);

			addColumnData(m_columnspdp, "DEFAULT_FOR_OS","DefaultForOS" , "Default for Platforms","DEFAULT_FOR_OS",20);

            meta.setColumns(m_columnspdp);

            listService.registerResource(meta);

            //second Resource for getting PDP Setting details
            ListResourceMetadata metadet = new ListResourceMetadata(group.getGroupname(), "PrivilegeDelegationSettingDetails", ListResourceMetadata.ResourceType.SQL, "Lists details of  Privilege Delegation Settings", "oracle.sysman.resources.eml.creds.PrefCredsMsg", "PDP_RESOURCE_DETAILS_DESC");
            // The outer join on setting_guid keeps settings that have no values, giving one row
            // with null VALUE_NAME and VALUE. A setting with several values yields one row per
            // value.
            StringBuffer querydet = new StringBuffer("SELECT s.setting_guid, s.setting_name , s.pdp_type,    v.value_name,v.value   FROM MGMT_PDP_SETTINGS s, MGMT_PDP_SETTING_VALUES v  WHERE  s.setting_guid = v.setting_guid(+) ");
            metadet.setSql(querydet.toString());




            ArrayList<ListResourceColumnMetadata> m_columnspdpdet =  new ArrayList<ListResourceColumnMetadata>();

			addColumnData(m_columnspdpdet, "SETTING_NAME","SettingName" , "Setting Name","PDP_LBL_SETTING_NAME",20);

			addColumnData(m_columnspdpdet, "PDP_TYPE","PdpType" , "Run Privilege","PDP_TYPE_COLUMN_HEADER",10);

			addColumnData(m_columnspdpdet, "VALUE_NAME","PdpSettingName" , "Pdp Setting Name","PDP_COL_HEADER_NAME",20);

			addColumnData(m_columnspdpdet, "VALUE","PdpSettingValue" , "Pdp Setting Value","PDP_COL_HEADER_VALUE",100);

            metadet.setColumns(m_columnspdpdet);

            listService.registerResource(metadet);

            //third Resource for target-default privilege delegation settings
            ListResourceMetadata metaTargetSetings = new ListResourceMetadata(group.getGroupname(), "TargetPrivilegeDelegationSetting", ListResourceMetadata.ResourceType.VO, "List privilege delegation settings on a host", "oracle.sysman.resources.eml.creds.PrefCredsMsg", "PDP_TARGET_SETTING_DESC");
            // View object resources carry no SQL. Rows come from view EmPdpTarget1 of the named
            // application module, so the column names below are view attribute names rather than
            // database columns.
            metaTargetSetings.setAppModuleName("oracle.sysman.core.security.uimodel.applicationModule.CoreSecurityAppModuleAM");
            metaTargetSetings.setAppModuleShortName("CoreSecurityAppModuleAMLocal");
            metaTargetSetings.setViewname("EmPdpTarget1");

            ArrayList<ListResourceColumnMetadata> m_columnstgt =  new ArrayList<ListResourceColumnMetadata>();

                        addColumnData(m_columnstgt, "TargetGuid","TargetGuid" , "Target Guid","TARGET_GUID",20);
						addColumnData(m_columnstgt, "TargetName","TargetName" , "Target Name","TARGET_NAME",20);

						addColumnData(m_columnstgt, "TargetType","TargetType" , "Target Type","TARGET_TYPE",10);
						addColumnData(m_columnstgt, "CategoryProp1","OperatingSystem" , "Operating System","OS",10);

						addColumnData(m_columnstgt, "PdpType","PdpType" , "Run Privilege","RUN_PRIVILEGE",20);

            metaTargetSetings.setColumns(m_columnstgt);

            listService.registerResource(metaTargetSetings);

            //fourth Resource for target-default privilege delegation settings details


            ListResourceMetadata metaTargetSetingsDet = new ListResourceMetadata(group.getGroupname(), "TargetPrivilegeDelegationSettingDetails", ListResourceMetadata.ResourceType.VO, "List privilege delegation settings details on a host", "oracle.sysman.resources.eml.creds.PrefCredsMsg", "PDP_TARGET_SETTING_DETAILS_DESC");
            // Reads the same application module and view as the previous resource, but lists
            // per-target setting names and values.
            metaTargetSetingsDet.setAppModuleName("oracle.sysman.core.security.uimodel.applicationModule.CoreSecurityAppModuleAM");
            metaTargetSetingsDet.setAppModuleShortName("CoreSecurityAppModuleAMLocal");
            metaTargetSetingsDet.setViewname("EmPdpTarget1");

            ArrayList<ListResourceColumnMetadata> m_columnstgtdet =  new ArrayList<ListResourceColumnMetadata>();
                 metaTargetSetingsDet.setColumns(m_columnstgtdet);
		addColumnData(m_columnstgtdet, "TargetName","TargetName" , "Target Name","TARGET_NAME",20);	addColumnData(m_columnstgtdet, "PdpSettingName","PdpSettingName" , "Setting Name","PDP_SETTING_NAME",20);	addColumnData(m_columnstgtdet, "PdpSettingValue","PdpSettingValue" , "Setting Value","PDP_SETTING_VALUE",-1);	addColumnData(m_columnstgtdet, "PbSettingName","PbSettingName" , "Powerbroker Setting Name","PB_SETTING_NAME",20);	addColumnData(m_columnstgtdet, "PbSettingValue","PbSettingValue" , "Powerbroker Setting Value","PB_SETTING_VALUE",100);
            listService.registerResource(metaTargetSetingsDet);
        }catch(ListResourceException e){
            m_log.debug("Exception registering list pdp resource : ",e);
        }
    }

    /**
     * Builds one column entry and appends it, so the list holds columns in call order. name is the
     * SQL alias or view attribute, desc goes to the constructor and displayName to setDislayname,
     * and every column is marked searchable. For example, the SETTING_GUID call yields a column of
     * size 35 with message id PDP_LBL_SETTING_GUID and display name SettingGuid.
     */
    private static void addColumnData( ArrayList<ListResourceColumnMetadata> m_columns, String name,String displayName,String desc, String nlsid, int size){
        ListResourceColumnMetadata columnMetadata = new ListResourceColumnMetadata(name, desc);
        columnMetadata.setSize(size);
        columnMetadata.setSearch(true);
        columnMetadata.setNlsId(nlsid);
        columnMetadata.setDislayname(displayName);
        m_columns.add(columnMetadata);
    }
}
