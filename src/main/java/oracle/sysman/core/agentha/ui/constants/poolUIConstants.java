/*
 * Shared constant values for the agent HA pages: iterator binding names, view attribute names,
 * named where-clause parameters, navigation outcomes and activity ids, component client ids, log
 * settings, and operation type labels. haseriesBean imports them statically and uses them as
 * lookup keys, so each string must match its binding, attribute or outcome exactly, case included.
 */
package oracle.sysman.core.agentha.ui.constants;

public class poolUIConstants {
    
    public static final String AgentPoolModel = "pageFlowScope.core_agentha_poolmodel";
    public static final String HaseriesBean = "haseriesBean";
    public static final String HaseriesBean2 = "pageFlowScope.haseriesBean";
    public static final String INSTANCE_HOME         		   = "INSTANCE_HOME";
    public static final String HA_POOL_INSTANCE_DIR_REL_DIR    ="/sysman/hapoollcm";
    public static final String HA_POOL_INSTANCE_LOG_REL_DIR    ="/sysman/hapoollcm/logs";
    public static final String LOGGER_DEFNAME = "AgentHALogger";
    /**
     * The separators are only underscores and hyphens. HH gives a 24-hour value, while a still
     * appends the AM/PM marker.
     */
    public static final String TIME_STAMP_FORMAT                       = "yyyy-MM-dd_HH-mm-ss-a";
    public static final String LOG_EXTENSION                           = ".log";
    
    // Log levels
    public static final String INFO="INFO";
    public static final String WARNING="Warn:";
    public static final String ERROR="Err:";
    
    //AgentHA Activities 
    public static final String DELACTIVITY="Delete";
    public static final String CREATEACTIVITY="Create";
    public static final String UPDATEACTIVITY="Update";
    
      // component ids
    public static final String ADDAGTBUTTON = "pt1:pc1:b2";
    public static final String REMOVEBUTTON = "pt1:pc1:b3";
    public static final String REMOVEAGTBUTTON ="pt1:pc1:b4";
    /**
     * PALIGNID and LAUNCHID have the same value, and haseriesBean uses both for its popup hints.
     */
    public static final String PALIGNID = "pt1:pc1:t3";
    public static final String LAUNCHID = "pt1:pc1:t3";
    public static final String GET_AGT_REM_METHOD = "getagentforRemoval";
    public static final String SEL_PNAME_FOR_EDIT = "selectedPoolnameforedit";
    public static final String EDITPOOLITR ="EditPoolVo1Iterator";
    public static final String AGTNAME ="Agentname";
    public static final String RMTTGTS ="Remotetargets";
    public static final String STATUS ="Status";
    /**
     * STATUSM differs from STATUS only in case; lookups use the exact name, and STATUSM is the one
     * read from member status rows.
     */
    public static final String STATUSM ="status";
    public static final String MNAME ="MemberName";
    public static final String ROLE ="Role";
    public static final String RMTAGTITR ="RemoteAgents1Iterator";
    public static final String APITR ="AgentPoolTarget1Iterator";
    public static final String MEMSTSITR ="Memberstatus1Iterator";
    public static final String AGTPNAME ="Agentpoolname";
    public static final String DESC ="Description";
    public static final String OPTYPE ="operType";
    /**
     * PNAME is the component attribute key read in getmemberStatus, and SPNAME is the named
     * where-clause parameter bound there.
     */
    public static final String PNAME ="poolName";
    public static final String SPNAME ="selectedPoolName";
    /**
     * EDIT and ADD are the values stored in operType by setoperEdit and setoperAdd.
     */
    public static final String EDIT ="Edit";
    public static final String ADD ="Add";
    public static final String GOTO_AGTPG="goto_agentpage";
    public static final String GOTO_RVWPG="goto_review";
    public static final String GOTO_HA="goto_hahome";
    public static final String GOTO_GI="gold-agent-manageAllImages";
    public static final String GOTO_SHOME="core-groups-systemHome";
    /**
     * The operation binding that refreshAgentPool executes.
     */
    public static final String RPMTHD="refreshAgentPool";
    public static final String PRMY="Primary";
    public static final String STBY="standby";
    public static final String RESOURCE_CLASS="oracle.sysman.core.agentha.ui.rsc.AgentHAResourceBundleMsg";
    /**
     * These are values for a disabled flag, which is why DISABLE is true and ENABLE is false.
     */
    public static final boolean DISABLE=true;
    public static final String DATACONTROL="AppagentHAModuleAMDataControl";
    public static final boolean ENABLE=false;

}
