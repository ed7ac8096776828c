/*
 * Builds and holds trust credential lists for one monitoring credential set. A target name, target
 * type and credential set select a stored TrustCreds. Its parallel alias, subject and PEM arrays
 * become TrustCred entries, which can be narrowed by the page's subject and alias filter values.
 * setTargetName loads the credential once and keeps both a filtered and an unfiltered list, while
 * initTrustCredsAssigned reloads it from static target and set fields that all instances share.
 * createTrustCredsFromList turns a list back into numbered attributes, and getAttributes takes its
 * credentials from the attached ManageCertModel.
 */
package oracle.sysman.core.sec.credstore.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.adf.share.ADFContext;
import oracle.sysman.core.sec.credstore.ui.model.ManageCertModel;
import oracle.sysman.core.sec.credstore.ui.pagemodel.ManageCertPageModel;
import oracle.sysman.core.sec.credstore.ui.view.ManageCertView;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.types.pkcs.TrustCred;
import oracle.sysman.emSDK.core.sec.credstore.types.pkcs.TrustCreds;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMDefaultCredTypeHandler;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.log4j.Category;

/**
 * TrustCredsTypeHandler.java
 *  
 * Credential type handler for trust credentials (certificates with their aliases and subjects).
 */
public class TrustCredsTypeHandler extends EMDefaultCredTypeHandler
{

  private static final Category s_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE, TrustCredsTypeHandler.class);

  private ManageCertModel manageCertModel = null;
  private ManageCertPageModel manageCertPageModel = null;
  private ManageCertView manageCertView = null;
  /**
   * Filtered by the page's subject and alias values. ManageCertModel builds its select lists from
   * this list.
   */
  private List<TrustCred> m_trustCredsAssigned;
  /**
   * The same entries as the assigned list, built from the same loaded credential but without the
   * page filters.
   */
  private List<TrustCred> m_unfilteredTrustCredsAssigned;

  /**
   * These fields are static, so setTargetName on any instance changes the target that the static
   * initTrustCredsAssigned loads for all of them.
   */
  private static String target_name;
  private static String target_type;
  /**
   * Also static: both init and setCredentialset overwrite it for every instance.
   */
  private static String m_credentialset;

  private boolean initialized;

  /**
   * Held as the string "true" or "false", which is the form put into request scope under
   * importApplied.
   */
  private String importApplied;

  public TrustCredsTypeHandler()
  {
    super();
  }

  @Override
  public void init(String instanceName, String targetType, String credType, HashMap configOptions)
  {
    super.init(instanceName, targetType, credType, configOptions);
    // configOptions must be non-null. If the "credsetname" key is missing, the credential set
    // becomes null.
    m_credentialset = (String)configOptions.get("credsetname");

    setImportApplied("false");
    ADFContext adfCtx = ADFContext.getCurrent();
    // Resets the request-scope flag to "false" at each init, before any keystore import.
    adfCtx.getRequestScope().put("importApplied", importApplied);

    // save this handler in the requestScope so that it's available elsewhere
    adfCtx.getRequestScope().put("trustCredsTypeHandler", this);
    setInitialized(true);
  }

  public static List<TrustCred> initTrustCredsAssigned()
  {
    List<TrustCred> trustCredsAssigned = new ArrayList<TrustCred>();
    EMCredential emCredential = null;
    EMSecurityContext.getSecurityContext();
    EMCredentialService cs = EMSecurityContext.getCredentialService();
    try
    {
      // A lookup failure is only logged and leaves emCredential null.
      emCredential = cs.getMonitoringCredential(EMSecurityContext.getConnection(), target_name, target_type, m_credentialset);
    }
    catch (Exception e)
    {
      s_log.error("Error", e);
    }
    finally
    {
      // Runs even after a failure. A null credential yields an empty list, so callers get an empty
      // list instead of an exception. A new handler instance supplies the instance method and
      // reads the same static fields.
      TrustCredsTypeHandler tHandler = new TrustCredsTypeHandler();
      trustCredsAssigned = tHandler.createTrustCredList((TrustCreds)emCredential);
    }
    return trustCredsAssigned;
  }

  /**
   * Same as the two-argument form with the page filters applied.
   */
  public List<TrustCred> createTrustCredList(TrustCreds trustCreds)
  {
    return createTrustCredList(trustCreds, true);
  }

  /**
   * Returns null when the lookup throws. The stored credential must be a TrustCreds or the cast
   * fails.
   */
  private static TrustCreds loadTrustCreds(String targetName, String targetType, String credentialset)
  {
    EMCredential emCredential = null;
    EMSecurityContext.getSecurityContext();
    EMCredentialService cs = EMSecurityContext.getCredentialService();
    try
    {
      emCredential = cs.getMonitoringCredential(EMSecurityContext.getConnection(), targetName, targetType, credentialset);
    }
    catch (Exception e)
    {
      s_log.error("Error", e);
    }
    return (TrustCreds)emCredential;
  }

  /**
   * Returns an empty list for a null credential. Otherwise it keeps only complete entries and,
   * when applyFilters is true, narrows them by the page's subject and then alias values.
   */
  public List<TrustCred> createTrustCredList(TrustCreds trustCreds, boolean applyFilters)
  {
    List<TrustCred> trustCredList = new ArrayList<TrustCred>();
    if (trustCreds != null)
    {
      // Extract the aliases, subjects and PEM certificates from the trust credentials object
      String[] tcAliases = trustCreds.getAliases();
      String[] tcSubjects = trustCreds.getSubjects();
      String[] tcPemCreds = trustCreds.getPemCerts();

      trustCredList = new ArrayList<TrustCred>();
      // The PEM array sets the count, so the alias and subject arrays must be at least as long as
      // it.
      for (int i = 0; i < tcPemCreds.length; i++)
      {
        // An entry is kept only when alias, subject and PEM are all non-empty, and tcFound carries
        // the result through the three checks. Example: alias "a", subject "", PEM "x": the
        // subject check fails and sets tcFound false, the PEM check then fails as well, and the
        // entry is dropped.
        boolean tcFound = false;

        TrustCred tc = new TrustCred();

        tc.setAlias("");
        if (null != tcAliases[i] && !"".equals(tcAliases[i]))
        {
          tc.setAlias(tcAliases[i]);
          tcFound = true;
        }

        tc.setSubject("");
        if (null != tcSubjects[i] && !"".equals(tcSubjects[i]) && tcFound)
        {
          tc.setSubject(tcSubjects[i]);
        }
        else
          tcFound = false;

        tc.setPemCert("");
        if (null != tcPemCreds[i] && !"".equals(tcPemCreds[i]) && tcFound)
        {
          tc.setPemCert(tcPemCreds[i]);
        }
        else
          tcFound = false;

        if (tcFound)
          trustCredList.add(tc);
      }

      // The filter values are read from the page bindings on every call, even when applyFilters is
      // false.
      String subjectName = (String)AdfUtil.getBoundAttributeValue("subjectNameVarAttr");

      // Both filters are case-sensitive substring matches, and the alias filter runs on the
      // subject-filtered result, so an entry must match both. Example: subject "CN=ca" with alias
      // "root" keeps only entries whose subject contains "CN=ca" and whose alias contains "root".
      if (applyFilters && subjectName != null && !subjectName.equals(""))
      {
        List<TrustCred> subjecttrustCredList = new ArrayList<TrustCred>();
        for (TrustCred trustCred : trustCredList)
        {
          if (trustCred.getSubject().contains(subjectName))
            subjecttrustCredList.add(trustCred);
        }
        trustCredList = subjecttrustCredList;
      }
      String aliasName = (String)AdfUtil.getBoundAttributeValue("aliasNameVarAttr");
      if (applyFilters && aliasName != null && !aliasName.equals(""))
      {
        List<TrustCred> aliastrustCredList = new ArrayList<TrustCred>();
        for (TrustCred trustCred : trustCredList)
        {
          if (trustCred.getAlias().contains(aliasName))
            aliastrustCredList.add(trustCred);
        }
        trustCredList = aliastrustCredList;
      }
    }
    return trustCredList;
  }

  // Create Trustcreds
  public TrustCreds createTrustCredsFromList(List<TrustCred> trustCredList) throws EMCredentialException
  {
    // Each entry becomes two attributes numbered from 1 in list order: Certificate1, Alias1,
    // Certificate2, Alias2, and so on. Every PEM and alias must be non-null. An empty list gives a
    // TrustCreds with no attributes.
    ArrayList<EMCredentialAttribute> credAttrList = new ArrayList<EMCredentialAttribute>();

    int ctr = 1;
    for (TrustCred trustCred : trustCredList)
    {
      String pemCert = trustCred.getPemCert();
      EMCredentialAttribute pemCertCredAttr = EMCredentialObjectFactory.createCredentialAttribute("Certificate" + ctr, pemCert.toCharArray());
      credAttrList.add(pemCertCredAttr);

      String alias = trustCred.getAlias();
      EMCredentialAttribute aliasCredAttr = EMCredentialObjectFactory.createCredentialAttribute("Alias" + ctr, alias.toCharArray());
      credAttrList.add(aliasCredAttr);
      ctr++;
    }

    TrustCreds trustCreds = new TrustCreds(credAttrList);

    return trustCreds;
  }

  @Override
  public void validate(PageSegmentContext psc)
  {
    super.validate(psc);
  }

  @Override
  public String getError()
  {
    return super.getError();
  }

  /**
   * Imported credentials take priority over existing ones. A ManageCertModel must already be
   * attached, and when nothing is imported its existing credentials must be non-null.
   */
  public List<EMCredentialAttribute> getAttributes() throws EMCredentialException
  {
    List<EMCredentialAttribute> atts = new ArrayList<EMCredentialAttribute>();

    TrustCreds existingTrustCreds = getManageCertModel().getExistingTrustCreds();

    TrustCreds importedTrustCreds = getManageCertModel().getImportedTrustCreds();

    if (importedTrustCreds != null)
      atts = importedTrustCreds.getAttributes();
    else
    {
      atts = existingTrustCreds.getAttributes();
    }

    return atts;
  }

  @Override
  public void setAttributes(List<EMCredentialAttribute> list)
  {
    super.setAttributes(list);
  }

  public void setManageCertModel(ManageCertModel manageCertModel)
  {
    this.manageCertModel = manageCertModel;
  }

  public ManageCertModel getManageCertModel()
  {
    return manageCertModel;
  }

  public void setManageCertPageModel(ManageCertPageModel manageCertPageModel)
  {
    this.manageCertPageModel = manageCertPageModel;
  }

  public ManageCertPageModel getManageCertPageModel()
  {
    return manageCertPageModel;
  }

  public void setManageCertView(ManageCertView manageCertView)
  {
    this.manageCertView = manageCertView;
  }

  public ManageCertView getManageCertView()
  {
    return manageCertView;
  }

  public void setTrustCredsAssigned(List<TrustCred> trustCredsAssigned)
  {
    this.m_trustCredsAssigned = trustCredsAssigned;
  }

  public List<TrustCred> getTrustCredsAssigned()
  {
    return m_trustCredsAssigned;
  }

  public void setUnfilteredTrustCredsAssigned(List<TrustCred> unfilteredTrustCredsAssigned)
  {
    this.m_unfilteredTrustCredsAssigned = unfilteredTrustCredsAssigned;
  }

  public List<TrustCred> getUnfilteredTrustCredsAssigned()
  {
    return m_unfilteredTrustCredsAssigned;
  }

  /**
   * Writes the static field, so the change reaches every instance. ManageCertModel copies the
   * value only when it is constructed.
   */
  public void setCredentialset(String credentialset)
  {
    TrustCredsTypeHandler.m_credentialset = credentialset;
  }

  public String getCredentialset()
  {
    return m_credentialset;
  }

  /**
   * The static target must be set before initTrustCredsAssigned, which reads it. The assigned list
   * has the page filters applied and the unfiltered list does not.
   */
  @Override
  public void setTargetName(String targetName, String targetType)
  {
    super.setTargetName(targetName, targetType);

    target_name = targetName;
    target_type = targetType;

    // Uses whatever credential set init or setCredentialset stored last. A failed load gives null,
    // and both lists then come out empty.
    TrustCreds trustCreds = loadTrustCreds(targetName, targetType, m_credentialset);
    List<TrustCred> trustCredsAssigned = createTrustCredList(trustCreds);
    setTrustCredsAssigned(trustCredsAssigned);

    // Built from the same loaded object, so no second lookup is made.
    setUnfilteredTrustCredsAssigned(createTrustCredList(trustCreds, false));
  }

  public void setInitialized(boolean initialized)
  {
    this.initialized = initialized;
  }

  public boolean isInitialized()
  {
    return initialized;
  }

  /**
   * ManageCertModel sets this to "true" after a successful import and back to "false" when the
   * import is cleared.
   */
  public void setImportApplied(String importApplied)
  {
    this.importApplied = importApplied;
  }

  public String getImportApplied()
  {
    return importApplied;
  }

}
