/*
 * Describes every messaging-driver target type as a fixed set of constants, each carrying its
 * target type, two MBean names, two metric names, two label keys and, for group types only, the
 * member target type. Seven constants are single-instance types and six are group types that point
 * back to one of them; the UMS type has no group counterpart. The driverContexts map and
 * getAllDriverContexts both cover only the seven single-instance constants. groupTarget is derived
 * once in the constructor from whether a member type was given. There are no setters, so a
 * constant's values stay as built.
 */
package oracle.sysman.emai.model.sdp;

import java.util.HashMap;

public class DriverContext {
    /**
     * Constructor arguments in order: target type, JCA config MBean name (with surrounding double
     * quote characters), driver config MBean name, message-count metric, performance metric, label
     * key, config page label key, and member target type (null for a single-instance type).
     */
    public static final DriverContext EMAIL_DRIVER = new DriverContext("oracle_sdpmessagingdriver_email", 
                                                                    "\"email-adapter\"", "EmailDriverConfig",
                                                                    "email_driver_message_counts_inst", "email_driver_performance_inst",
                                                                    "EMAIL_DRIVER", "ADMIN_EMAIL_DRIVER_CONFIG_MENU",
                                                                    null);    
    /**
     * A group constant shares the MBean names and config page label of its single-instance type;
     * its metric names end in _group instead of _inst, and its member type names that
     * single-instance type.
     */
    public static final DriverContext EMAIL_DRIVER_GROUP = new DriverContext("oracle_sdpmessagingdriver_email_group", 
                                                                    "\"email-adapter\"", "EmailDriverConfig",
                                                                    "email_driver_message_counts_group", "email_driver_performance_group",
                                                                    "EMAIL_DRIVER_GROUP", "ADMIN_EMAIL_DRIVER_CONFIG_MENU",
                                                                    "oracle_sdpmessagingdriver_email");    
    public static final DriverContext SMPP_DRIVER = new DriverContext("oracle_sdpmessagingdriver_smpp", 
                                                                    "\"smpp-adapter\"", "SMPPDriverConfig",
                                                                    "smpp_driver_message_counts_inst", "smpp_driver_performance_inst",
                                                                    "SMPP_DRIVER", "ADMIN_SMPP_DRIVER_CONFIG_MENU",
                                                                    null);
    public static final DriverContext SMPP_DRIVER_GROUP = new DriverContext("oracle_sdpmessagingdriver_smpp_group", 
                                                                    "\"smpp-adapter\"", "SMPPDriverConfig",
                                                                    "smpp_driver_message_counts_group", "smpp_driver_performance_group",
                                                                    "SMPP_DRIVER_GROUP", "ADMIN_SMPP_DRIVER_CONFIG_MENU",
                                                                    "oracle_sdpmessagingdriver_smpp");
    public static final DriverContext XMPP_DRIVER =
        new DriverContext("oracle_sdpmessagingdriver_xmpp", "\"xmpp-adapter\"", "XMPPDriverConfig",
                          "xmpp_driver_message_counts_inst", 
                          "xmpp_driver_performance_inst" , 
                          "XMPP_DRIVER", "ADMIN_XMPP_DRIVER_CONFIG_MENU", null);    
    public static final DriverContext XMPP_DRIVER_GROUP =
        new DriverContext("oracle_sdpmessagingdriver_xmpp_group", "\"xmpp-adapter\"", "XMPPDriverConfig", 
                          "xmpp_driver_message_counts_group", "xmpp_driver_performance_group", "XMPP_DRIVER_GROUP",
                          "ADMIN_XMPP_DRIVER_CONFIG_MENU", "oracle_sdpmessagingdriver_xmpp"); 
    public static final DriverContext VOICEXML_DRIVER = new DriverContext("oracle_sdpmessagingdriver_voicexml", 
                                                                    "\"voicexml-adapter\"", "VoiceXMLDriverConfig",
                                                                    "voicexml_driver_message_counts_inst", "voicexml_driver_performance_inst",
                                                                    "VOICEXML_DRIVER", "ADMIN_VOICEXML_DRIVER_CONFIG_MENU",
                                                                    null);
    public static final DriverContext VOICEXML_DRIVER_GROUP = new DriverContext("oracle_sdpmessagingdriver_voicexml_group", 
                                                                    "\"voicexml-adapter\"", "VoiceXMLDriverConfig",
                                                                    "voicexml_driver_message_counts_group", "voicexml_driver_performance_group",
                                                                    "VOICEXML_DRIVER_GROUP", "ADMIN_VOICEXML_DRIVER_CONFIG_MENU",
                                                                    "oracle_sdpmessagingdriver_voicexml"); 
    public static final DriverContext PROXY_DRIVER = new DriverContext("oracle_sdpmessagingdriver_proxy", 
                                                                    "\"proxy-adapter\"", "ProxyDriverConfig",
                                                                    "proxy_driver_message_counts_inst", "proxy_driver_performance_inst",
                                                                    "PROXY_DRIVER", "ADMIN_PROXY_DRIVER_CONFIG_MENU",
                                                                    null);
    public static final DriverContext PROXY_DRIVER_GROUP = new DriverContext("oracle_sdpmessagingdriver_proxy_group", 
                                                                    "\"proxy-adapter\"", "ProxyDriverConfig",
                                                                    "proxy_driver_message_counts_group", "proxy_driver_performance_group",
                                                                    "PROXY_DRIVER_GROUP", "ADMIN_PROXY_DRIVER_CONFIG_MENU",
                                                                    "oracle_sdpmessagingdriver_proxy"); 
    public static final DriverContext WORKLIST_DRIVER = new DriverContext("oracle_sdpmessagingdriver_worklist", 
                                                                    "\"worklist-adapter\"", "WorklistDriverConfig",
                                                                    "worklist_driver_message_counts_inst", "worklist_driver_performance_inst",
                                                                    "WORKLIST_DRIVER", "ADMIN_WORKLIST_DRIVER_CONFIG_MENU",
                                                                    null);
    public static final DriverContext WORKLIST_DRIVER_GROUP = new DriverContext("oracle_sdpmessagingdriver_worklist_group", 
                                                                    "\"worklist-adapter\"", "WorklistDriverConfig",
                                                                    "worklist_driver_message_counts_group", "worklist_driver_performance_group",
                                                                    "WORKLIST_DRIVER_GROUP", "ADMIN_WORKLIST_DRIVER_CONFIG_MENU",
                                                                    "oracle_sdpmessagingdriver_worklist");                        
    /**
     * The target type, MBean names and label keys here follow a different pattern from the other
     * drivers, and no group constant points to this type.
     */
    public static final DriverContext UMS_DRIVER = new DriverContext("oracle_sdpmessagingdriver", 
                                                                     "\"msg-adapter\"", "UMSDriverConfig",
                                                                     "msg_driver_message_counts_inst", "msg_driver_performance_inst",
                                                                     "NOTIFICATION_SERVICE_DRIVER", "ADMIN_DRIVER_CONFIG_MENU", null);


    /**
     * This field must stay below all the constants. Static fields initialize in source order, so
     * an earlier position would call getTargetType on a still-null constant and fail class
     * initialization.
     */
    public static final HashMap<String, DriverContext> driverContexts = createDriverContexts();

    private String targetType;
    private String labelKey;
    private String configPageLabelKey;
    private String memberTargetType;
    /**
     * True exactly when memberTargetType is non-null, so isGroupTarget and getMemberTargetType
     * always agree.
     */
    private boolean groupTarget;
    private String jcaConfigMBeanName;
    private String driverConfigMBeanName; 
    private String msgCountMetricName;
    private String msgPerfMetricName;

    /**
     * Private, so the constants above are the only instances.
     */
    private DriverContext(String targetType, 
                          String jcaConfigMBeanName, String driverConfigMBeanName, 
                          String msgCountMetricName, String msgPerfMetricName, 
                          String labelKey, String configPageLabelKey, String memberTargetType) {
        this.targetType = targetType;
        this.jcaConfigMBeanName = jcaConfigMBeanName;
        this.driverConfigMBeanName = driverConfigMBeanName;
        this.msgCountMetricName = msgCountMetricName;
        this.msgPerfMetricName = msgPerfMetricName;
        this.labelKey = labelKey;
        this.configPageLabelKey = configPageLabelKey;
        this.memberTargetType = memberTargetType;
        if (memberTargetType == null) {
            groupTarget = false;
        } else {
            groupTarget = true;
        }
    }
    
    /**
     * Only the seven single-instance constants are registered; the target types are all distinct,
     * so no entry overwrites another.
     */
    private static HashMap<String, DriverContext> createDriverContexts() {
        HashMap<String, DriverContext> contexts = new HashMap<String, DriverContext>();
        contexts.put(EMAIL_DRIVER.getTargetType(), EMAIL_DRIVER);
        contexts.put(SMPP_DRIVER.getTargetType(), SMPP_DRIVER);      
        contexts.put(XMPP_DRIVER.getTargetType(), XMPP_DRIVER);        
        contexts.put(VOICEXML_DRIVER.getTargetType(), VOICEXML_DRIVER);            
        contexts.put(PROXY_DRIVER.getTargetType(), PROXY_DRIVER);                  
        contexts.put(WORKLIST_DRIVER.getTargetType(), WORKLIST_DRIVER);                        
        contexts.put(UMS_DRIVER.getTargetType(), UMS_DRIVER);        
        return contexts;
    }

    /**
     * Returns null for any type not registered, including every group type such as
     * oracle_sdpmessagingdriver_email_group.
     */
    public static DriverContext getDriverContext(String targetType) {
        DriverContext ctx = driverContexts.get(targetType);
        return ctx;
    }
    
    /**
     * Builds a new array on every call, so a caller that changes it does not affect others. Its
     * size of 7 and its order must be kept in step with the constants by hand.
     */
    public static DriverContext[] getAllDriverContexts() {
        DriverContext[] allDriverCtx = new DriverContext[7];
        allDriverCtx[0] = EMAIL_DRIVER;
        allDriverCtx[1] = SMPP_DRIVER;
        allDriverCtx[2] = XMPP_DRIVER;
        allDriverCtx[3] = VOICEXML_DRIVER;
        allDriverCtx[4] = PROXY_DRIVER;
        allDriverCtx[5] = WORKLIST_DRIVER;
        allDriverCtx[6] = UMS_DRIVER;
        return allDriverCtx;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getJcaConfigMBeanName() {
        return jcaConfigMBeanName;
    }

    public String getDriverConfigMBeanName() {
        return driverConfigMBeanName;
    }

    public String getMsgCountMetricName() {
        return msgCountMetricName;
    }

    public String getMsgPerfMetricName() {
        return msgPerfMetricName;
    }

    public String getLabelKey() {
        return labelKey;
    }
                                           
    public String getConfigPageLabelKey() {
        return configPageLabelKey;
    }

    /**
     * For example, true for EMAIL_DRIVER_GROUP and false for EMAIL_DRIVER.
     */
    public boolean isGroupTarget() {
        return groupTarget;
    }

    /**
     * Null for single-instance types; for a group type, the single-instance type that its members
     * have.
     */
    public String getMemberTargetType() {
        return memberTargetType;
    }

}
