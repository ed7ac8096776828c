/*
 * Finds the credential usages a procedure declares through its custom attributes, fills in missing
 * run-as users and profiles, and presents them as table rows plus a choice of privilege delegation
 * type. The constructor scans the attribute names. Only when it finds at least one usage other
 * than the default host one does it build the type options, default the attributes and build the
 * rows; otherwise those lists stay null. Saving writes the chosen type and each submitted row back
 * into the procedure's custom attributes and marks the rows stale, so the next getTableData
 * rebuilds them from the procedure. All state lives in the procedure reached through the
 * ProcedureBean, and the rows are only a view of it.
 */
package oracle.sysman.emdrep.jobs.procedure.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.emSDK.core.paf.ExecutionPrivilege;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;
import oracle.sysman.emdrep.jobs.procedure.util.JCLUtil;

/**
  * Holds the credential usages of a procedure and their run-as and profile settings for display and editing.
  */
public class CredUsagesBean
{
    /**
     * conventional name for the Logger object used by the bean to help trace code.
     */
    Logger s_log = Logger.getLogger (CredUsagesBean.class);


    /*
    *  ******************************* CONSTANTS *****************************************
    */

    private static final String INTERNAL_NAME = "INTERNAL_NAME";
    /**
     * These are the keys of each row map, and saveTableData reads the same keys back from the
     * submitted table rows.
     */
    private static final String DISPLAY_NAME = "DISPLAY_NAME";
    private static final String RUN_AS = "RUN_AS";
    private static final String RUN_AS_CMD = "RUN_AS_CMD";
    private static final String PROFILE = "PROFILE";
    /**
     * Per-usage attribute names are the usage prefix plus one of these suffixes, for example
     * paf.preng.usages.dbCred.runAsUser.
     */
    private static final String ATTRIB_SUFFIX_RUN_AS = "runAs";
    private static final String ATTRIB_SUFFIX_RUN_AS_USER = "runAsUser";
    private static final String ATTRIB_SUFFIX_RUN_AS_CMD = "runAsCommand";
    private static final String ATTRIB_SUFFIX_PROFILE = "profile";
    private static final String NORMAL_CRED_USAGE_NAME = "defaultHostCred";
    private static final String RUN_AS_DEFAULT = "root";
    private static final String PDP_TYPE_ATTRIB = "paf.preng.pdpType";
    private static final String CRED_USAGE_ATTRIB_PREFIX = "paf.preng.usages.";
    /**
     * Position in an attribute name where the usage name starts, just past the prefix.
     */
    private static final int USAGE_NAME_BEGIN_INDEX = CRED_USAGE_ATTRIB_PREFIX.length();
    private static final String CRED_USAGES_TABLE = "_credUsages";
    /** Name of request parameter holding selected PDP type */
    private static final String SELECTED_PDP_TYPE = "selectedPdpType";

    /**  Option key for the PDP name */
    private static final String PDP_NAME = "pdpName";
    /**  Option key for the PDP display name */
    private static final String PDP_DISPLAY_NAME = "pdpDisplayName";

    /*
    * ***************************** INSTANCE VARIABLES **************************************
    * When adding an instance object, please be careful to use descriptive names.
    */
    private final ProcedureBean m_procedureBean;
    /**
     * Stays null when the procedure has no qualifying usage.
     */
    private List<Map> m_tableData = null;
    private boolean m_isDirty; // true if procedure object updated since last load of table data
    private List<String> m_usageNames = null;
    private List<Map> pdpTypeOptions = null;



    public CredUsagesBean (ProcedureBean procedure)
    {
        m_procedureBean = procedure;

        // Retrieve custom attributes names from the procedure

        List<String> attribs = getProcedure (). getCustomAttributeNames ();
        m_usageNames = new ArrayList<String> ();
        for (String attribute:attribs) {
           if (s_log.isFinestEnabled())
               s_log.finest ("Custom Attribute:" + attribute);
            // A usage is detected by its attribute ending in runAs, and its name is the text
            // between the prefix and the last dot, so "paf.preng.usages.dbCred.runAs" yields
            // "dbCred".
            if (attribute != null &&
                        attribute.startsWith (CRED_USAGE_ATTRIB_PREFIX)
                        && attribute.endsWith (ATTRIB_SUFFIX_RUN_AS)) {
                        String usageName =
                        attribute.substring (USAGE_NAME_BEGIN_INDEX,
                                        attribute.lastIndexOf ("."));
                        // The default host credential usage is left out of the list, so it is
                        // never shown or defaulted.
                        if (! NORMAL_CRED_USAGE_NAME.equals (usageName)) {
                         m_usageNames.add (usageName);
                        if (s_log.isFinestEnabled ( ))
                               s_log.finest ("Cred Usage Identified:" + attribute);
                        }
                    }
        }
        // Defaults are written before buildTableData so that the rows show them.
        if (m_usageNames.size () > 0 ) {
            initPdpTypes ();
            initBrokenProcedureCredUsages ();
            buildTableData ();
        }
    }


    private void initPdpTypes ()
    {
        pdpTypeOptions = new ArrayList <Map> ();
        Map <String, String> option = new HashMap <String, String> ();
        // The first option has an empty name, so choosing it leaves the type empty and
        // saveCredUsagesData then saves nothing.
        option.put (PDP_NAME, "");
        option.put (PDP_DISPLAY_NAME, PAUtil.getResourceString (getLocale(), "SELECT_OPTION"));
        pdpTypeOptions.add (option);

        option = new HashMap <String, String> ();
        option.put (PDP_NAME, ExecutionPrivilege.SUDO.toString());
        option.put (PDP_DISPLAY_NAME, PAUtil.getResourceString (getLocale(), ExecutionPrivilege.SUDO.getResourceID()));
        pdpTypeOptions.add (option);

        option = new HashMap <String, String> ();
        option.put (PDP_NAME, ExecutionPrivilege.PAM.toString());
        option.put (PDP_DISPLAY_NAME,
                        PAUtil.getResourceString (getLocale(),
                                        ExecutionPrivilege.PAM.getResourceID()));
        pdpTypeOptions.add (option);

    }

    /**
    * Adds default runAs and profile line items to procedures that are broken because of primary/secondary cred usage seperation.
    */

    private void initBrokenProcedureCredUsages ()
    {
        // a set pdpType means the usages have already been filled in
        if (! JCLUtil.isEmpty (getPdpType())) {
            return;
        }
        for (String name : m_usageNames) {
                String usageAttribsPrefix = CRED_USAGE_ATTRIB_PREFIX + name + ".";

                // The run-as user falls back from the usage attribute to the procedure's run-as
                // user and then to "root", and the result is written back so each usage ends up
                // with a value.
                String runAsValue =
                getProcedure().getCustomAttributeValue ( runAsUserAttribute (usageAttribsPrefix) );
                if (JCLUtil.isEmpty (runAsValue)) {
                    runAsValue = getProcedure().getRunAsUser();

                }
                if (JCLUtil.isEmpty (runAsValue)) {
                    runAsValue = RUN_AS_DEFAULT;
                }
                getProcedure().setCustomAttributeValue (runAsUserAttribute (
                                usageAttribsPrefix), runAsValue );

                // The profile falls back only to the procedure's profile, which may itself be
                // empty.
                String profile =
                getProcedure().getCustomAttributeValue ( profileAttribute (usageAttribsPrefix));
                if (JCLUtil.isEmpty (profile)) {
                    profile = getProcedure().getProfile();

                }
                getProcedure().setCustomAttributeValue (profileAttribute (
                                usageAttribsPrefix), profile );
        }
      }


    private void buildTableData ()
    {
        m_tableData = new  ArrayList <Map> ();
        for (String name : m_usageNames) {

                Map <String, String> entry = new HashMap <String, String> ();
                String usageAttribsPrefix = CRED_USAGE_ATTRIB_PREFIX + name + ".";
                // The full prefix with its trailing dot is stored so saveTableData can rebuild
                // attribute names from a submitted row.
                entry.put (INTERNAL_NAME, usageAttribsPrefix);

                entry.put (DISPLAY_NAME, usageDisplayName (name, getLocale ()));
                String runAsValue =
                                getProcedure ().getCustomAttributeValue (
                                                runAsUserAttribute (usageAttribsPrefix) );
                // The "root" default here affects only what is shown; the attribute itself is not
                // changed.
                entry.put (RUN_AS, JCLUtil.isEmpty (runAsValue)? RUN_AS_DEFAULT: runAsValue);

                String runAsCmd =
                    getProcedure ().getCustomAttributeValue (
                                    runAsCmdAttribute (usageAttribsPrefix) );

                    // The run-as command is shown as a localized message, either a no-command text
                    // or a text that wraps the command value.
                    runAsCmd = JCLUtil.isEmpty (runAsCmd)? PAUtil.getPAResourceString (getLocale(), "NO_RUN_AS_CMD"):
                                PAUtil.getPAResourceString (getLocale(), "RUN_AS_CMD", new String [] {runAsCmd});
                entry.put ( RUN_AS_CMD, runAsCmd);

                entry.put ( PROFILE, getProcedure ().getCustomAttributeValue (
                                profileAttribute (usageAttribsPrefix)));
                m_tableData.add (entry);

        }
        // Clearing the flag lets later getTableData calls reuse these rows until the next save.
        m_isDirty = false;
    }


    public List<Map>  getTableData()
    {
        if (m_isDirty) {
            buildTableData ();
        }
        return m_tableData;
    }



    public boolean isRenderCredUsages ()
    {
        return (m_usageNames.size() > 0);
    }


    public List<Map> getPDPTypeOptions ()
    {
      return pdpTypeOptions;
    }

    public void saveCredUsagesData (PageInfo pageInfo)
    {
      /*  pdp type must be already chosen */
      String pdpType = PAUtil.getProperty (pageInfo, SELECTED_PDP_TYPE);
      // The type attribute is set before the rows are saved because saveTableData reads it back to
      // decide whether profiles are kept.
      if (! JCLUtil.isEmpty (pdpType)) {
          getProcedure().setCustomAttributeValue (PDP_TYPE_ATTRIB, pdpType);
          saveTableData (pageInfo.getServletRequest ());
      }
    }

    private boolean saveTableData(HttpServletRequest request)
    {

        // Rows come from request parameters under the table name "_credUsages", each giving the
        // internal prefix, the run-as user and the profile.
        ServletRequestDataSet dataSet = new ServletRequestDataSet(request, CRED_USAGES_TABLE);
        for (int i = 0; i < dataSet.getLength(); i++)
        {

            DataObject row = dataSet.getItem (i);
            String attribPrefix = (String)row.selectValue (null, INTERNAL_NAME);
            String runAs = (String)(row.selectValue (null, RUN_AS));
            getProcedure().setCustomAttributeValue (runAsUserAttribute (attribPrefix), runAs);
            String profile = (String)(row.selectValue (null, PROFILE));
            // The profile is kept only when the type is PAM; for any other type it is stored as an
            // empty string.
            if (! ExecutionPrivilege.PAM.toString ().equals (getPdpType())) {
                profile = "";
            }

            getProcedure().setCustomAttributeValue (profileAttribute (attribPrefix), profile);

        }
        // Always returns true; marking the rows dirty makes the next getTableData rebuild them
        // from the saved attributes.
        m_isDirty = true;
        return true;
    }


    private String runAsUserAttribute (String usageAttribsPrefix) {
        return usageAttribsPrefix + ATTRIB_SUFFIX_RUN_AS_USER;
    }

    private String runAsCmdAttribute (String usageAttribsPrefix) {
        return usageAttribsPrefix + ATTRIB_SUFFIX_RUN_AS_CMD;
    }

    private String usageDisplayName (String usageName, Locale locale) {
        return PAUtil.getResourceString (locale, "CREDENTIAL_USAGE_DISPLAY_NAME", new String [] {usageName} );
    }

    private String profileAttribute (String usageAttribsPrefix) {
        return usageAttribsPrefix + ATTRIB_SUFFIX_PROFILE;
    }

    public String getPdpType ()
    {
        return getProcedure().getCustomAttributeValue (PDP_TYPE_ATTRIB);
    }

    public boolean isDisableProfile ()
    {
       // The profile field is editable only when the type is PAM.
       return ! ExecutionPrivilege.PAM.toString ().equals (getPdpType ());
    }

    public boolean isDisableRunAs ()
    {
        // Run-as stays disabled until a type has been chosen.
        return JCLUtil.isEmpty (getPdpType ());
    }

    private ProcedureImpl getProcedure ()
    {
        return m_procedureBean.getProcedure ();
    }

    private Locale getLocale ()
    {
        return m_procedureBean.getLocale ();
    }

}
