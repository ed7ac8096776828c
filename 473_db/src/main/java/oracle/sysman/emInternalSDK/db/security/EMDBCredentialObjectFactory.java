package oracle.sysman.emInternalSDK.db.security;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.targetauth.intg.EMDBTargetAuthIntegration;

public class EMDBCredentialObjectFactory extends EMCredentialObjectFactory {

    public static final String RADIUS_PROPERTY             =  "oracle.sysman.db.enable_radius_auth";
    public static final String KERBEROS_PROPERTY           =  "oracle.sysman.db.enable_kerberos_auth";
    public static final String PKI_PROPERTY                =  "oracle.sysman.db.enable_pki_auth";
    public static final String RADIUS_AUTH                 =   "RADIUS";
    public static final String MULTI_CREDTYPE_ONETIME_LOGIN = "oracle.sysman.db.multiCredTypeLogin";
    public static final String DB_KERBEROS_CREDTYPE        =   "DBKerberosCreds";
    public static final String DB_KERBEROS_KEYTAB_CREDTYPE =   "DBKerberosKeytabCreds";
    public static final String DB_RADIUS_CREDTYPE          =   "DBRadiusCreds";
    public static final String DB_PKI_CREDTYPE             =   "DBPkiCreds";
    public static final String DB_CREDTYPE                 =   "DBCreds";
    public static final String TRUE_STR                    =   "true";
    public static final String FALSE_STR                   =   "false";
    /**
     * Logger reference
     */
    private static final Log4jLogger s_log = Log4jLogger.getInstance(EMDBCredentialObjectFactory.class) ;
    public EMDBCredentialObjectFactory() {
        super();
    }


    /**
     *  Creates the CredsSegment bean which can be used to include
     *  the Credentials Segment on pages. This will create named cred check boxes
     *  and new credential type drop down list based on flags set for SAT to display Kerberos, PKI
     *  and RADIUS modes of authentication.  
     * @param  uniqueId (String) a unique identifier, preferably the target name Id
     * @return the CredsSegBean with defaultCredType set for the db (DBCreds), showKerb, showPKI
     * showRadius for the DB target
     */
    public static EMCredsSegmentBean createCredsSegmentBean(String uniqueId)
    {
      return createCredsSegmentBeanWithFilters(uniqueId, null, null);
    }

    /**
     * Creates the CredsSegment bean with both named and new credential types
     * restricted to plain database credentials (DBCreds).
     * @param uniqueId String set for the bean, differentiates these controls from stuff with similar IDs
     * @return the CredsSegBean restricted to DBCreds
     */
    public static EMCredsSegmentBean createCredsSegmentBeanWithDBCreds(String uniqueId)
    {
      List<String> namedCreds = new ArrayList<String>();
      List<String> newCreds = new ArrayList<String>();
      namedCreds.add(DB_CREDTYPE);
      newCreds.add(DB_CREDTYPE);
      return createCredsSegmentBeanWithFilters(uniqueId, namedCreds, newCreds, true);
    }
    
    /**
     * Creates the CredsSegment bean, allowing the filtering of new credential types.
     * Named credential types are not filtered. If showMultiCredTypes property set to true,
     * returns all supported credtypes.
     * @param uniqueId String set for the bean, differentiates these controls from stuff with similar IDs
     * @param namedCredTypes list of named cred types to display choices for - if null, use the DB default list of Kerb, PKI, RADIUS based on property
     * @param newCredTypes list of new credential types to display possible choices for - if null, use the DB default of Kerb, PKI, RADIUS based on property
     * @return the CredsSegBean with defaultCredType set to DBCreds
     */
    public static EMCredsSegmentBean createCredsSegmentBeanWithFilters(String uniqueId, List<String> namedCredTypes, List<String> newCredTypes)
    {
      return createCredsSegmentBeanWithFilters(uniqueId, namedCredTypes, newCredTypes, false);
    }
    
    /**
     * Creates the CredsSegment bean, allowing the filtering of named credential 
     * types and new credential types. If showMultiCredTypes property set to true,
     * returns all supported credtypes.
     * @param uniqueId String set for the bean, differentiates these controls from stuff with similar IDs
     * @param namedCredTypes list of named cred types to display choices for - if null, use the DB default list of Kerb, PKI, RADIUS based on property
     * @param newCredTypes list of new credential types to display possible choices for - if null, use the DB default of Kerb, PKI, RADIUS based on property
     * @param filterNamedCreds - whether to filter the namedCredTypes by the property that names the supported types in addition to filtering new cred types. If true, namedCredTypes will be replaced with whatever is allowed 
     * by the DB filtering
     * @return the CredsSegBean with defaultCredType set to DBCreds
     */
    public static EMCredsSegmentBean createCredsSegmentBeanWithFilters(String uniqueId, List<String> namedCredTypes, List<String> newCredTypes, boolean filterNamedCreds)
    {
      EMCredsSegmentBean credSegBean = EMCredentialObjectFactory.createCredsSegmentBean(uniqueId);
      ConfigManager confMgr = ConfigManager.getInstance();

      /*
       * We only want to show possible DB Cred options to the user if the DB target supports multi cred type one time login
       */
      String l_showMultiCredTypes = confMgr.getProperty(MULTI_CREDTYPE_ONETIME_LOGIN);
      // Only an explicit "true" (any case) turns on the new credential type list; null or any
      // other value leaves it off.
      boolean isShowMultiCredTypes = (((l_showMultiCredTypes != null) && l_showMultiCredTypes.equalsIgnoreCase(TRUE_STR)));
      // An explicit "false" returns the plain base bean before any named or new type filtering; an
      // absent or other value still lets named types be filtered when filterNamedCreds is true.
      if ((l_showMultiCredTypes != null) && (l_showMultiCredTypes.equalsIgnoreCase(FALSE_STR)))
      {
        return credSegBean;
      }
      
      /*
       * Now that we know we should show the multiple cred types, read in the values of Kerberos, PKI and RADIUS
       * to know which cred controls should be displayed.
       */
      String l_showKerbCredTypes = confMgr.getProperty(KERBEROS_PROPERTY);
      String l_showPkiCredTypes = confMgr.getProperty(PKI_PROPERTY);
      String l_showRadiusCredTypes = confMgr.getProperty(RADIUS_PROPERTY);

      /*
       * Check to see whether KERBEROS/PKI/RADIUS Authentication is configured through configprop/property 
       */
      boolean isShowKerbCredTypes = (l_showKerbCredTypes != null && TRUE_STR.equalsIgnoreCase(l_showKerbCredTypes));
      boolean isShowPkiCredTypes = (l_showPkiCredTypes != null && TRUE_STR.equalsIgnoreCase(l_showPkiCredTypes));
      boolean isShowRadiusCredTypes = (l_showRadiusCredTypes != null && TRUE_STR.equalsIgnoreCase(l_showRadiusCredTypes));
     
      
      /*
       * Now start to filter param lists based on what the DB supports
       */
      
      if(filterNamedCreds)
      {
        // With no caller list, named types default to DBCreds plus each enabled mode, so DBCreds
        // is always offered in this branch.
        if(namedCredTypes == null)
        {
          namedCredTypes = new ArrayList<String>();
          namedCredTypes.add(DB_CREDTYPE);
          if(isShowRadiusCredTypes)
          {
            namedCredTypes.add(DB_RADIUS_CREDTYPE);
          }
          if(isShowKerbCredTypes)
          {
            namedCredTypes.add(DB_KERBEROS_CREDTYPE);
            // Kerberos always brings both the password and keytab credential types together, here
            // and in filterCreds.
            namedCredTypes.add(DB_KERBEROS_KEYTAB_CREDTYPE);
          }
          if(isShowPkiCredTypes)
          {
            namedCredTypes.add(DB_PKI_CREDTYPE);
          }
        }
        else
        {
          // The LinkedHashSet drops duplicate entries while keeping the caller's order, and
          // copying the list leaves the caller's list unmodified.
          namedCredTypes = filterCreds(new LinkedHashSet<String>(namedCredTypes), isShowRadiusCredTypes, isShowKerbCredTypes, isShowPkiCredTypes);
        }
      
        String[] allowedNamedCreds = namedCredTypes.toArray(new String[0]);
        // An empty result, such as a caller list holding only disabled types, leaves the bean's
        // supported types as the base factory set them.
        if(allowedNamedCreds != null && allowedNamedCreds.length > 0)
        {
          try
          {
            credSegBean.setSupportedCredTypes(allowedNamedCreds);
            credSegBean.applyInputSettings();
          }
          catch(Exception ee)
          {
            s_log.warn("Error restricting cred types for named creds.", ee);
          }
        }
      }
      
      // New credential types are only offered when multi cred type login is explicitly "true";
      // absent property means named filtering may run but this step is skipped.
      if(isShowMultiCredTypes)
      {
        if(newCredTypes == null)
        {
          // Default order here puts Kerberos before PKI and RADIUS, unlike the named list, which
          // puts RADIUS second.
          newCredTypes = new ArrayList<String>();
          newCredTypes.add(DB_CREDTYPE);
          if(isShowKerbCredTypes)
          {
            newCredTypes.add(DB_KERBEROS_CREDTYPE);
            newCredTypes.add(DB_KERBEROS_KEYTAB_CREDTYPE);
          }
          if(isShowPkiCredTypes)
          {
            newCredTypes.add(DB_PKI_CREDTYPE);
          }
          if(isShowRadiusCredTypes)
          {
            newCredTypes.add(DB_RADIUS_CREDTYPE);
          }
        }
        else
        {
          newCredTypes = filterCreds(new LinkedHashSet<String>(newCredTypes), isShowRadiusCredTypes, isShowKerbCredTypes, isShowPkiCredTypes);
        }
        // A single type, for example only DBCreds when no mode is enabled, leaves the bean's new
        // type list untouched.
        if(newCredTypes != null && newCredTypes.size() > 1) //If only one option available, don't confuse users with a dropdown
        {
          credSegBean.setNewCredTypeNameList(newCredTypes);
          credSegBean.setNewCredTypeName(EMDBTargetAuthIntegration.getDefaultDBCredsType());
        }
      }

      return credSegBean;
    }

    /**
     * Removes the types of every disabled mode and returns a fresh list in the set's order;
     * unknown type names pass through unchanged.
     */
    private static List<String> filterCreds(LinkedHashSet<String> credTypes, boolean isShowRadius, boolean isShowKerberos, boolean isShowPki)
    {
      if(!isShowRadius)
      {
        credTypes.remove(DB_RADIUS_CREDTYPE);
      }
      if(!isShowKerberos)
      {
        credTypes.remove(DB_KERBEROS_CREDTYPE);
        credTypes.remove(DB_KERBEROS_KEYTAB_CREDTYPE);
      }
      if(!isShowPki)
      {
        credTypes.remove(DB_PKI_CREDTYPE);
      }
      List<String> filteredCredTypes = new ArrayList<String>();
      filteredCredTypes.addAll(credTypes);
      return filteredCredTypes;
    }

  }
