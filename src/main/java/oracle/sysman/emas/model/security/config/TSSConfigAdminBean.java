/*
 * Backs a page that edits the embedded trust provider's settings over a JMX MBean server
 * connection. initializeData must run first: it checks the Admin role on the target, reads the
 * saved settings and the codebase grant, and builds the stripe, key store, trust store and alias
 * lists with their selections. The update handlers then narrow one choice and reload only the
 * lists that depend on it, along with the issuer name and certificate expiry taken from the chosen
 * alias. The string "NoAppStripe" is the shared value for "nothing selected" in every list.
 * updateTrustService writes the edited map back and persists it, and fetchTSSConfig sets
 * trustStoreConfigured as it reads.
 */
package oracle.sysman.emas.model.security.config;

import java.io.IOException;
import java.net.URL;
import java.security.CodeSource;
import java.security.cert.Certificate;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.openmbean.CompositeData;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.sec.targetauth.emas.WLSCheckRoleUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.security.EMJpsASObject;
import oracle.sysman.emas.model.security.JpsMXBeanUtil;
import oracle.sysman.emas.model.security.JpsOpenTypeUtil;
import oracle.sysman.emas.model.security.keystore.CertificateInfo;
import oracle.sysman.emas.model.security.keystore.KeystoreInfo;
import oracle.sysman.emas.model.security.policy.EditPolicyAdminBean;
import oracle.sysman.emas.model.security.policy.PermissionInfo;
import oracle.sysman.emas.model.security.policy.Policy;
import oracle.sysman.emas.model.security.policy.PolicyFilter;
import oracle.sysman.emas.model.security.policy.Principal;
import oracle.sysman.emas.rsc.security.SecurityLogMsg;
import oracle.sysman.emas.rsc.security.SecurityMsg;
import oracle.sysman.emas.rsc.security.config.SecurityConfigMsg;
import oracle.sysman.emas.sdk.model.LabelValuePair;

/**
 * Page state lives in instance fields. Each handler replaces the list objects rather than editing
 * them, so the getters return whatever the last handler built.
 */
public class TSSConfigAdminBean extends EMJpsASObject {

    public static final String BEAN_NAME = "viewScope.emas_model_security_TSSConfig";
    private static Logger s_log = Logger.getLogger("oracle.sysman.emas.security",
        SecurityLogMsg.class.getName());

    /**
     * Loaded in initializeData and read by every handler for list labels and error text, so the
     * handlers need initializeData to have run first.
     */
    private ResourceBundle rscBundle;

    private boolean kssSelected;
    /**
     * True once a stripe choice has loaded its store list, and false after the stripe is reset to
     * the sentinel or an empty name. initializeData sets both to true when a saved configuration
     * was found.
     */
    private boolean keystoreTypeChanged;
    private boolean truststoreTypeChanged;

    /**
     * Set by fetchTSSConfig when a keystore type is stored and the stores answer, and set by a
     * successful updateTrustService. initializeData reads it to choose between saved selections
     * and defaults.
     */
    private boolean trustStoreConfigured;
    /**
     * Null when fetchTSSConfig failed. Each store and alias list then gets a leading "no
     * selection" entry.
     */
    private TSSInfo currentTSSConfig;
    private String selectedKeystoreType;

    /**
     * Token settings kept as strings for the form and written back as property values unchanged.
     * The update handlers refresh jksIssuerName from the chosen alias's first certificate.
     */
    private String jksIssuerName;
    private String jksClockSkew;
    private String jksValidityPeriod;
    private boolean jksCertificate;

    /**
     * Expiry text as returned by CertificateInfo. It is empty when no alias is chosen or the alias
     * has no certificate.
     */
    private String certExpiry;

    /**
     * codebaseURL is the form value. codebaseURLlst is the value last loaded or granted, and
     * updateTrustService compares the two.
     */
    private String codebaseURL;
    private String codebaseURLlst;

    private String keyStoreType;

    /**
     * Both lists hold the same LabelValuePair objects built from stripeValue, with the sentinel
     * pair at index 0.
     */
    private List<LabelValuePair> stripeValues;
    private List<LabelValuePair> truststripeValues;
    private List<String> stripeValue;

    private String selectedStripeName;
    private String selectedTrustStripeName;

    /**
     * keystoreValue is the raw MBean result and is the list getKeystore searches. keystoreValues
     * holds the display pairs without "_dummy_keystore_" entries.
     */
    private List<LabelValuePair> keystoreValues;
    private List<KeystoreInfo> keystoreValue;
    private boolean existsKeystore;

    /**
     * Trust store counterparts of the key store lists. They are rebuilt only by initializeData and
     * updateTrustStripeName.
     */
    private List<LabelValuePair> truststoreValues;
    private List<KeystoreInfo> truststoreValue;
    private boolean existsTruststore;

    private String selectedKeystoreName;
    private String selectedTruststoreName;

    /**
     * aliasValue is the array from getAliases, and aliasValues is its display form. When no alias
     * exists, aliasValues holds the single sentinel pair.
     */
    private List<LabelValuePair> aliasValues;
    private String[] aliasValue;
    private boolean existsAlias;

    private String selectedAliasName;

    /**
     * Builds the lists in order stripe, store, alias, because each list depends on the selection
     * made for the one before. Any exception, including the access denial, is logged under
     * EM-01051 and passed to throwsEMSystemException with that key's message.
     */
    @Override
    public void initializeData() {
        super.initializeData();
        try {
            rscBundle = loadResourceBundle(SecurityConfigMsg.class.getName());
            // Check if the administrator has access
            boolean userInAdminRole = false;
 
            try {
                // A role check that throws counts as no access, so the page is denied rather than
                // shown.
                userInAdminRole = WLSCheckRoleUtil.checkTargetRole(getTargetName(), getTargetType(), "Admin");
            } catch (Exception restExcpt) {
                userInAdminRole = false;
            }
            if (!userInAdminRole) {
                LocalizedMessage msg = new LocalizedMessage(rscBundle.getString("TRUST_ACCESS_PERMISSION_DENIED"));
                throw new EMSystemException(MessageType.ERROR, msg, null);
            }


            MBeanServerConnection mbconn = getMasConn();
            // jpsConfig is passed to fetchTSSConfig. objName is the keystore MBean used to list
            // stripes.
            ObjectName jpsConfig =JpsMXBeanUtil.queryJPSConfigObjectName(mbconn,getTargetName(), getTargetType());    
                    
                    
            ObjectName objName = JpsMXBeanUtil.queryKeystoreObjectName(mbconn,getTargetName(), getTargetType());
            
            // These resets must come before fetchTSSConfig, because that call sets
            // trustStoreConfigured; resetting afterwards would discard its result.
            keystoreTypeChanged = false;
            truststoreTypeChanged = false;
            trustStoreConfigured = false;
            currentTSSConfig = fetchTSSConfig(mbconn, jpsConfig);
            // Token settings are copied even when no keystore type is stored. For example, a
            // stored clock skew "60" becomes 60 through Long.parseLong and "60" again here, while
            // a missing value gives "0".
            if (currentTSSConfig != null) {
                jksIssuerName = currentTSSConfig.getIssuerName() != null ? currentTSSConfig.getIssuerName() : "";
                jksClockSkew = Long.toString(currentTSSConfig.getClockSkew());
                jksValidityPeriod = Integer.toString(currentTSSConfig.getValidityPeriod());
                jksCertificate = currentTSSConfig.isIncludesCertificate();

                // A successfully read configuration marks all three choices as existing, whether
                // or not a keystore type was stored.
                existsKeystore = true;
                existsTruststore = true;
                existsAlias = true;
            }

            // Matching codebaseURLlst to the loaded URL means a save with an unchanged form writes
            // no new grant.
            if (searchCodebasePolicyPermissions(mbconn) != null) {
                codebaseURL = searchCodebasePolicyPermissions(mbconn).getCodebase();
                codebaseURLlst = codebaseURL;
            } else {
                codebaseURL = "";
                codebaseURLlst = "";
            }
            // A saved configuration marks both store choices as already loaded.
            if (trustStoreConfigured) {
                keystoreTypeChanged = true;
                truststoreTypeChanged = true;
            }

            // One pair per stripe is shared by both lists. The sentinel pair is inserted at index
            // 0 after the loop, so it heads both lists.
            stripeValues = new ArrayList<LabelValuePair>();
            truststripeValues = new ArrayList<LabelValuePair>();
            stripeValue = JpsMXBeanUtil.findStripes(mbconn,objName );
            for (String s : stripeValue) {
                LabelValuePair lv = new LabelValuePair();
                lv.setLabel(s);
                lv.setValue(s);
                stripeValues.add(lv);
                truststripeValues.add(lv);
            }
            LabelValuePair lv1 = new LabelValuePair();
            lv1.setLabel(rscBundle.getString("TSS_NO_STRIPE_SELECTED"));
            lv1.setValue("NoAppStripe");
            stripeValues.add(0, lv1);
            truststripeValues.add(0, lv1);
            // With no stripes the sentinel is chosen. Otherwise a saved configuration restores its
            // own stripes, and an unconfigured one still starts at the sentinel.
            if (stripeValue.size() == 0 || stripeValue == null) {
                selectedStripeName = "NoAppStripe";
                selectedTrustStripeName = "NoAppStripe";
            } else {
                selectedStripeName = trustStoreConfigured ? currentTSSConfig.getKeyStoreStripeName() : "NoAppStripe";
                selectedTrustStripeName =
                        trustStoreConfigured ? currentTSSConfig.getTrustStoreStripeName() : "NoAppStripe";
            }

            keystoreValues = new ArrayList<LabelValuePair>();
            // No stores are queried while the stripe is the sentinel, so the raw list stays empty.
            if (!selectedStripeName.equals("NoAppStripe"))
                keystoreValue = findKeystoreList(selectedStripeName, mbconn);
            else
                keystoreValue = new ArrayList<KeystoreInfo>();

            for (KeystoreInfo s : keystoreValue) {
                LabelValuePair lv = new LabelValuePair();
                // Placeholder store entries are never shown.
                if (s.getName().equals("_dummy_keystore_"))
                    continue;
                lv.setLabel(s.getName());
                lv.setValue(s.getName());
                keystoreValues.add(lv);
            }
            lv1 = new LabelValuePair();
            lv1.setLabel(rscBundle.getString("TSS_NO_KEYSTORE"));
            lv1.setValue("NoAppStripe");
            // The "no key store" entry is offered only when the saved configuration could not be
            // read.
            if (currentTSSConfig == null)
                keystoreValues.add(0, lv1);


            truststoreValues = new ArrayList<LabelValuePair>();
            if (!selectedTrustStripeName.equals("NoAppStripe"))
                truststoreValue = findKeystoreList(selectedTrustStripeName, mbconn);
            else
                truststoreValue = new ArrayList<KeystoreInfo>();
            for (KeystoreInfo s : truststoreValue) {
                LabelValuePair lv = new LabelValuePair();
                if (s.getName().equals("_dummy_keystore_"))
                    continue;
                lv.setLabel(s.getName());
                lv.setValue(s.getName());
                truststoreValues.add(lv);
            }
            lv1 = new LabelValuePair();
            lv1.setLabel(rscBundle.getString("TSS_NO_TRUSTSTORE"));
            lv1.setValue("NoAppStripe");
            if (currentTSSConfig == null)
                truststoreValues.add(0, lv1);
            // Only the first raw entry is checked. When the list is empty or starts with the dummy
            // entry, selectedKeystoreName keeps its previous value, which is null on first load.
            if (keystoreValue.size() != 0) {
                if (!keystoreValue.get(0).getName().equals("_dummy_keystore_"))
                    selectedKeystoreName = trustStoreConfigured ? currentTSSConfig.getKeystoreName() : "NoAppStripe";
            }
            if (truststoreValue.size() != 0) {
                if (!truststoreValue.get(0).getName().equals("_dummy_keystore_"))
                    selectedTruststoreName =
                            trustStoreConfigured ? currentTSSConfig.getTrustStoreName() : "NoAppStripe";
            }
            aliasValues = new ArrayList<LabelValuePair>();
            lv1 = new LabelValuePair();
            lv1.setLabel(rscBundle.getString("TSS_NO_ALIAS"));
            lv1.setValue("NoAppStripe");
            if (currentTSSConfig == null)
                aliasValues.add(0, lv1);
            // Aliases are read only for a real selected store. A saved configuration restores its
            // alias; otherwise the first alias is chosen, so aliases {"a","b"} select "a".
            if (keystoreValue.size() != 0) {
                if (!keystoreValue.get(0).getName().equals("_dummy_keystore_") &&
                    !selectedKeystoreName.equals("NoAppStripe")) {
                    aliasValue = getAliases(selectedStripeName, selectedKeystoreName, "*", "*", mbconn);
                    for (String s : aliasValue) {
                        LabelValuePair lv = new LabelValuePair();
                        lv.setLabel(s);
                        lv.setValue(s);
                        aliasValues.add(lv);
                    }
                    selectedAliasName = trustStoreConfigured ? currentTSSConfig.getAliasName() : aliasValue[0];
                } else
                    selectedAliasName = "NoAppStripe";
            } else
                selectedAliasName = "NoAppStripe";
            // Expiry is looked up only for a saved configuration, by matching the saved issuer
            // name against the selected alias's certificates.
            if (trustStoreConfigured) {
                certExpiry = findExpiry(jksIssuerName, mbconn);
            }
        } catch (Exception e) {
            // The same log key supplies the user-facing text, read from the log message bundle.
            s_log.severe("EM-01051", e);
            ResourceBundle rb = loadResourceBundle(SecurityLogMsg.class.getName());
            throwsEMSystemException(rb.getString("EM-01051"), e);
        }

    }

    /**
     * Handles a new key store stripe. It reloads that stripe's stores, picks the first real one,
     * reloads that store's aliases and picks the first, then refreshes issuer and expiry. The
     * sentinel or an empty name only clears keystoreTypeChanged and leaves every list as it was.
     */
    public void updateStripeName(String name) {


        if (name.equals("NoAppStripe") || name.equals("")) {

            keystoreTypeChanged = false;
            return;
        }
        MBeanServerConnection mbconn = getMasConn();
        setSelectedStripeName(name);
        existsKeystore = true;
        existsTruststore = true;
        existsAlias = true;
        // The old list is cleared before it is replaced, so anyone still holding it sees it empty.
        keystoreValues.clear();
        keystoreValues = new ArrayList<LabelValuePair>();
        keystoreValue = findKeystoreList(selectedStripeName, mbconn);
        if (keystoreValue.size() > 0 && keystoreValue != null) {
            for (KeystoreInfo s : keystoreValue) {
                LabelValuePair lv = new LabelValuePair();
                if (s.getName().equals("_dummy_keystore_"))
                    continue;
                lv.setLabel(s.getName());
                lv.setValue(s.getName());
                keystoreValues.add(lv);
            }
        }
        // Only the first raw entry decides the outcome. For example, [_dummy_keystore_, ks1] falls
        // to the else branch and shows only "no key store", while [ks1, _dummy_keystore_] selects
        // ks1.
        if (keystoreValue.size() != 0 && !keystoreValue.get(0).getName().equals("_dummy_keystore_"))
            selectedKeystoreName = keystoreValue.get(0).getName();
        else {
            keystoreValues.clear();
            LabelValuePair lv1 = new LabelValuePair();
            lv1.setLabel(rscBundle.getString("TSS_NO_KEYSTORE"));
            lv1.setValue("NoAppStripe");
            keystoreValues.add(0, lv1);
            selectedKeystoreName = "NoAppStripe";
        }
        aliasValues.clear();
        aliasValues = new ArrayList<LabelValuePair>();
        // getKeystore matches names without regard to case and returns null for the sentinel
        // unless a store has that name.
        KeystoreInfo myKS = getKeystore(selectedKeystoreName);
        // An empty alias here means "not yet chosen"; both branches below replace it.
        selectedAliasName = "";
        if (myKS != null && !selectedKeystoreName.equals("NoAppStripe") &&
            !selectedKeystoreName.equals("_dummy_keystore_")) {
            // Aliases are read from the stripe recorded in the matched KeystoreInfo, passing "*"
            // as the password and as the entry filter.
            aliasValue = getAliases(myKS.getStripeName(), myKS.getName(), "*", "*", mbconn);
            for (String s : aliasValue) {
                LabelValuePair lv = new LabelValuePair();
                lv.setLabel(s);
                lv.setValue(s);
                aliasValues.add(lv);
            }

            // An empty alias array falls back to the single "no alias" pair and the sentinel
            // selection.
            if (aliasValue.length != 0)
                selectedAliasName = aliasValue[0];
            else {
                aliasValues.clear();
                LabelValuePair lv1 = new LabelValuePair();
                lv1.setLabel(rscBundle.getString("TSS_NO_ALIAS"));
                lv1.setValue("NoAppStripe");
                aliasValues.add(0, lv1);
                selectedAliasName = "NoAppStripe";
            }
        } else {
            aliasValues.clear();
            LabelValuePair lv1 = new LabelValuePair();
            lv1.setLabel(rscBundle.getString("TSS_NO_ALIAS"));
            lv1.setValue("NoAppStripe");
            aliasValues.add(0, lv1);
            selectedAliasName = "NoAppStripe";
        }

        // Reads as: if the alias is the sentinel or empty, the issuer is ""; else if the first
        // certificate is null, it is ""; else it is that certificate's issuer. Each
        // getCertificates term is a separate MBean query.
        jksIssuerName =
                selectedAliasName.equalsIgnoreCase("NoAppStripe") ||
                selectedAliasName.equalsIgnoreCase("") ? "" : firstCertificate(getCertificates(selectedStripeName,
                                                                              selectedKeystoreName, "",
                                                                              selectedAliasName, "", "*")) ==
                                                              null ? "" : firstCertificate(getCertificates(selectedStripeName,
                                                                                          selectedKeystoreName, "",
                                                                                          selectedAliasName, "",
                                                                                          "*")).getIssuerName();

        // Same rule as the issuer above, but yields the first certificate's expiry date.
        certExpiry =
                selectedAliasName.equalsIgnoreCase("NoAppStripe") ||
                selectedAliasName.equalsIgnoreCase("") ? "" : firstCertificate(getCertificates(selectedStripeName, selectedKeystoreName,
                                                                              "", selectedAliasName, "",
                                                                              "*")) ==
                                                              null ? "" : firstCertificate(getCertificates(selectedStripeName,
                                                                                          selectedKeystoreName, "",
                                                                                          selectedAliasName, "",
                                                                                          "*")).getExpiryDate();
        // Set only after a real stripe has been loaded; the early return above clears it instead.
        keystoreTypeChanged = true;
    }

    /**
     * Handles a new trust store stripe. Only the trust store list and selection change, because
     * aliases, issuer and expiry follow the key store side. The sentinel or an empty name clears
     * truststoreTypeChanged and changes nothing else.
     */
    public void updateTrustStripeName(String name) {


        if (name.equals("NoAppStripe") || name.equals("")) {
            truststoreTypeChanged = false;
            return;
        }
        existsTruststore = true;
        MBeanServerConnection mbconn = getMasConn();

        setSelectedTrustStripeName(name);
        truststoreValues.clear();
        truststoreValues = new ArrayList<LabelValuePair>();
        truststoreValue = findKeystoreList(selectedTrustStripeName, mbconn);
        // Placeholder entries are skipped as on the key store side.
        if (truststoreValue.size() > 0 && truststoreValue != null) {
            for (KeystoreInfo s : truststoreValue) {
                LabelValuePair lv = new LabelValuePair();
                if (s.getName().equals("_dummy_keystore_"))
                    continue;
                lv.setLabel(s.getName());
                lv.setValue(s.getName());
                truststoreValues.add(lv);
            }
        }
            // The first raw entry decides here as well. When it is the dummy store or the list is
            // empty, only the "no trust store" pair remains.
            if (truststoreValue.size() != 0 && !truststoreValue.get(0).getName().equals("_dummy_keystore_"))
                selectedTruststoreName = truststoreValue.get(0).getName();
            else {
                truststoreValues.clear();
                LabelValuePair lv1 = new LabelValuePair();
                lv1.setLabel(rscBundle.getString("TSS_NO_TRUSTSTORE"));
                lv1.setValue("NoAppStripe");
                truststoreValues.add(0, lv1);
                selectedTruststoreName = "NoAppStripe";
            }
        truststoreTypeChanged = true;
    }

    /**
     * Handles a store choice within the current key store stripe. It reloads that store's aliases,
     * picks the first, and refreshes issuer and expiry. Empty or sentinel names return with no
     * state change. The name is looked up in keystoreValue, so it must come from the list loaded
     * for selectedStripeName.
     */
    public void updateKeystoreName(String name) {
        if (name.equals("") || name.equals("NoAppStripe")) {
            return;
        }
        existsAlias = true;
        MBeanServerConnection mbconn = getMasConn();
        setSelectedKeystoreName(name);
        aliasValues.clear();
        aliasValues = new ArrayList<LabelValuePair>();
        selectedAliasName = "";
        KeystoreInfo myKS = getKeystore(name);
        // A null match, the sentinel or the placeholder store all leave only the "no alias" entry.
        if (myKS != null && !myKS.getName().equals("NoAppStripe") && !myKS.getName().equals("_dummy_keystore_")) {
            aliasValue = getAliases(myKS.getStripeName(), myKS.getName(), "*", "*", mbconn);
            for (String s : aliasValue) {
                LabelValuePair lv = new LabelValuePair();
                lv.setLabel(s);
                lv.setValue(s);
                aliasValues.add(lv);
            }
            // The first alias becomes the selection; with none, the sentinel stands in.
            if (aliasValue.length != 0)
                selectedAliasName = aliasValue[0];
            else {
                aliasValues.clear();
                LabelValuePair lv1 = new LabelValuePair();
                lv1.setLabel(rscBundle.getString("TSS_NO_ALIAS"));
                lv1.setValue("NoAppStripe");
                aliasValues.add(0, lv1);
                selectedAliasName = "NoAppStripe";
            }
        } else {
            aliasValues.clear();
            LabelValuePair lv1 = new LabelValuePair();
            lv1.setLabel(rscBundle.getString("TSS_NO_ALIAS"));
            lv1.setValue("NoAppStripe");
            aliasValues.add(0, lv1);
            selectedAliasName = "NoAppStripe";
        }
        // Certificates are queried with selectedStripeName and the newly set store and alias.
        jksIssuerName =
                selectedAliasName.equalsIgnoreCase("NoAppStripe") ||
                selectedAliasName.equalsIgnoreCase("") ? "" : firstCertificate(getCertificates(selectedStripeName,
                                                                              selectedKeystoreName, "",
                                                                              selectedAliasName, "", "*")) ==
                                                              null ? "" : firstCertificate(getCertificates(selectedStripeName,
                                                                                          selectedKeystoreName, "",
                                                                                          selectedAliasName, "",
                                                                                          "*")).getIssuerName();

        // Empty unless an alias is chosen and has a certificate.
        certExpiry =
                selectedAliasName.equalsIgnoreCase("NoAppStripe") ||
                selectedAliasName.equalsIgnoreCase("") ? "" : firstCertificate(getCertificates(selectedStripeName, selectedKeystoreName,
                                                                              "", selectedAliasName, "",
                                                                              "*")) ==
                                                              null ? "" : firstCertificate(getCertificates(selectedStripeName,
                                                                                          selectedKeystoreName, "",
                                                                                          selectedAliasName, "",
                                                                                          "*")).getExpiryDate();
    }

    /**
     * Changes only the alias and the issuer and expiry derived from it. The sentinel is ignored,
     * but an empty name is stored and clears both derived fields.
     */
    public void updateAliasName(String name) { 
        if (name.equals("NoAppStripe")) {
            return;
        }
        setSelectedAliasName(name);
        jksIssuerName =
                selectedAliasName.equalsIgnoreCase("NoAppStripe") ||
                selectedAliasName.equalsIgnoreCase("") ? "" : firstCertificate(getCertificates(selectedStripeName,
                                                                              selectedKeystoreName, "",
                                                                              selectedAliasName, "", "*")) ==
                                                              null ? "" : firstCertificate(getCertificates(selectedStripeName,
                                                                                          selectedKeystoreName, "",
                                                                                          selectedAliasName, "",
                                                                                          "*")).getIssuerName();

        certExpiry =
                selectedAliasName.equalsIgnoreCase("NoAppStripe") ||
                selectedAliasName.equalsIgnoreCase("") ? "" : firstCertificate(getCertificates(selectedStripeName, selectedKeystoreName,
                                                                              "", selectedAliasName, "",
                                                                              "*")) ==
                                                              null ? "" : firstCertificate(getCertificates(selectedStripeName,
                                                                                          selectedKeystoreName, "",
                                                                                          selectedAliasName, "",
                                                                                          "*")).getExpiryDate();
    }

    /**
     * Returns the first match in keystoreValue, compared without regard to case, or null when
     * nothing matches.
     */
    private KeystoreInfo getKeystore(String s) {
        for (KeystoreInfo s1 : keystoreValue) {
            if (s1.getName().equalsIgnoreCase(s))
                return s1;
        }
        return null;
    }


    /**
     * Resolves the keystore MBean for the current target on every call, then lists the stores in
     * the given stripe.
     */
    public List<KeystoreInfo> findKeystoreList(String stripe, MBeanServerConnection mbconn) throws EMSystemException {
        ObjectName objName =JpsMXBeanUtil.queryKeystoreObjectName(mbconn,getTargetName(), getTargetType());   
        return JpsMXBeanUtil.findKeystoreList(mbconn, objName, stripe);
    }

    /**
     * Validates the selections, builds the provider's property map, writes a codebase grant if the
     * URL changed, then updates and persists the JpsConfig MBean. The grant is committed in its
     * own transaction first, so a failing config update leaves the grant in place with
     * codebaseURLlst already updated.
     */
    public void updateTrustService() throws EMSystemException, MalformedObjectNameException, InstanceNotFoundException,
                                            MBeanException, ReflectionException, IOException {

        MBeanServerConnection mbconn = getMasConn();
        // This MBean name is fixed, unlike the target-specific lookup initializeData uses for
        // reading.
        ObjectName on = new ObjectName("com.oracle.jps:type=JpsConfig");

        // An empty stripe, or the sentinel in any stripe, store or alias, blocks the save. An
        // empty alias is not checked here.
        boolean flag =
            (selectedStripeName.equals("") || selectedTrustStripeName.equals("")) ||
            ((selectedStripeName.equals("NoAppStripe") || selectedTrustStripeName.equals("NoAppStripe")) ||
             (selectedKeystoreName.equals("NoAppStripe") || selectedTruststoreName.equals("NoAppStripe"))) ||
            selectedAliasName.equals("NoAppStripe");
        if (flag) {
            String conciseMsg = rscBundle.getString("TSS_ERROR_MSG_CONCISE");
            String detailMsg = rscBundle.getString("TSS_ERROR_MSG");
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(conciseMsg),
                                        new LocalizedMessage(detailMsg));
        }

        // The keystore type is always written as "KSS", whatever selectedKeystoreType or
        // keyStoreType holds.
        String keystoreTypeName = "KSS";
        String trust_instance = "trust.provider";
        String trust_name = "trust.provider.embedded";
        String permClass = "oracle.security.jps.service.trust.TrustServiceAccessPermission";
        String permTarget = "appId=*";
        String permActions = "issue";
        String keystore = "kss://" + selectedStripeName + "/" + selectedKeystoreName;
        String truststore = "kss://" + selectedTrustStripeName + "/" + selectedTruststoreName;
        // Grants the "issue" action of TrustServiceAccessPermission for target "appId=*"; it is
        // used only if the codebase grant is written.
        PermissionInfo perm = new PermissionInfo(permClass, permTarget, "myperm", permActions);
        HashMap trust_cfgProps = new HashMap();
        trust_cfgProps.put("trust.keystoreType", keystoreTypeName);
        trust_cfgProps.put("trust.clockSkew", jksClockSkew);
        trust_cfgProps.put("trust.token.validityPeriod", jksValidityPeriod);
        // Properties are stored as strings, so the flag becomes "true" or "false", which
        // fetchTSSConfig compares without regard to case.
        String hasCert;
        if (jksCertificate)
            hasCert = "true";
        else
            hasCert = "false";


        trust_cfgProps.put("trust.token.includeCertificate", hasCert);
        trust_cfgProps.put("trust.keyStoreName", keystore);
        trust_cfgProps.put("trust.trustStoreName", truststore);
        trust_cfgProps.put("trust.aliasName", selectedAliasName);
        trust_cfgProps.put("trust.issuerName", jksIssuerName);
        List<PermissionInfo> permList = new ArrayList<PermissionInfo>();
        permList.add(perm);

        // The codebase grant is written only when the URL differs from the one last loaded or saved,
        // so the same grant is not added again on every save.
        if (!codebaseURLlst.equals(codebaseURL)) {
            createGlobalPolicy(codebaseURL, new ArrayList<Principal>(), permList);
            codebaseURLlst = codebaseURL;
        }
        // JMX resolves the operation by matching this signature array, in order, against params.
        Object[] params =
            { trust_instance, trust_name, JpsOpenTypeUtil.createPortablMapCompositeData(trust_cfgProps) };
        String[] sign =
            { "java.lang.String", "java.lang.String", "javax.management.openmbean.CompositeData" };
        mbconn.invoke(on, "updateTrustServiceConfig", params, sign);
        // The update is persisted only after updateTrustServiceConfig returns; if that call
        // throws, persist is skipped and trustStoreConfigured keeps its value.
        mbconn.invoke(on, "persist", new Object[]{  }, new String[]{  });
        trustStoreConfigured = true;
    }


    /**
     * Reads the "trust.provider.embedded" property set into a TSSInfo. It returns null when the
     * read or parsing throws, and the initializeValues defaults when the set has no "Options".
     * trustStoreConfigured ends true only when a keystore type is stored and the stores still
     * answer.
     */
    public TSSInfo fetchTSSConfig(MBeanServerConnection mbconn, ObjectName jpsConfig) throws Exception {

        TSSInfo tssInfo = null;
        CompositeData srvInst = null;
        ObjectName objName = null;
        objName = JpsMXBeanUtil.queryJPSConfigObjectName(mbconn, getTargetName(), getTargetType());
        try {
            srvInst =
                    (CompositeData)mbconn.invoke(jpsConfig, "getPropertySet",
                                                 new Object[]{ "trust.provider.embedded" },
                                                 new String[]{ "java.lang.String" });
            if (srvInst != null) {
                // An empty "Options" entry returns the defaults without touching
                // trustStoreConfigured.
                CompositeData props1 = (CompositeData)srvInst.get("Options");
                tssInfo = new TSSInfo();
                tssInfo.initializeValues();
                if (props1 == null) {
                    return tssInfo;
                }
                CompositeData[] currentProps = null;
                currentProps = (CompositeData[])props1.get("options");
                HashMap props = new HashMap();
                // Each option arrives as a CompositeData with "Key" and "Value" items; a null
                // options array throws and the method returns null.
                props = convertToMap(currentProps);
                String keystoreTypeName =
                    props.get("trust.keystoreType") != null ? (String)props.get("trust.keystoreType") : "";
                // A missing value defaults to 0. A non-numeric value throws NumberFormatException,
                // which the outer catch turns into a null result.
                tssInfo.setClockSkew(props.get("trust.clockSkew") != null ? Long.parseLong((String)props.get("trust.clockSkew")) :
                                     0L);
                tssInfo.setValidityPeriod(props.get("trust.token.validityPeriod") != null ?
                                          Integer.parseInt((String)props.get("trust.token.validityPeriod")) : 0);
                // Any case of "true" enables the flag; a missing or other value disables it.
                if (props.get("trust.token.includeCertificate") != null &&
                    ((String)props.get("trust.token.includeCertificate")).equalsIgnoreCase("true"))
                    tssInfo.setIncludesCertificate(true);
                else
                    tssInfo.setIncludesCertificate(false);
                tssInfo.setIssuerName(props.get("trust.issuerName") != null ? (String)props.get("trust.issuerName") :
                                      "");
                // A provider with no keystore type is treated as unconfigured. Its token settings
                // are kept and its store names stay as initializeValues left them.
                if (keystoreTypeName.equals("")) {
                    trustStoreConfigured = false;
                    tssInfo.setKeystoreType("");
                    return tssInfo;
                }

                if (props != null) {
                    trustStoreConfigured = true;
                    // The type is recorded as "KSS" whatever non-empty value is stored.
                    tssInfo.setKeystoreType("KSS");
                    if (props.get("trust.trustStoreName") != null) {
                        StringTokenizer trust = new StringTokenizer((String)props.get("trust.trustStoreName"), "/");
                        trust.nextToken();
                        tssInfo.setTrustStoreStripeName(trust.nextToken());
                        tssInfo.setTrustStoreName(trust.nextToken());
                    }
                    if (props.get("trust.keyStoreName") != null) {
                        StringTokenizer trust = new StringTokenizer((String)props.get("trust.keyStoreName"), "/");
                        trust.nextToken();
                        tssInfo.setKeyStoreStripeName(trust.nextToken());
                        tssInfo.setKeystoreName(trust.nextToken());
                    }
                    tssInfo.setAliasName(props.get("trust.aliasName") != null ? (String)props.get("trust.aliasName") :
                                         "");
                    tssInfo.setIssuerName(props.get("trust.issuerName") != null ? (String)props.get("trust.issuerName") :
                                          "");
                }
            }

            // Verify that the configured key store and trust store are reachable
            try {
                // A failure here only clears trustStoreConfigured, and the parsed TSSInfo is still
                // returned.
                getCertificates(tssInfo.getKeyStoreStripeName(), tssInfo.getKeystoreName(), "",
                                tssInfo.getAliasName(), "", "*");
                findKeystoreList(tssInfo.getTrustStoreStripeName(), mbconn);
            } catch (Exception e) {
                trustStoreConfigured = false;

            }
        } catch (Exception e) {
            // Any read or parse failure gives null, which initializeData treats as "no saved
            // configuration".
            trustStoreConfigured = false;
            return null;
        }

        return tssInfo;

    }

    /**
     * Asks the global policy MBean for codebase grants holding TrustServiceAccessPermission and
     * returns the last one in the result. It returns null when there is none or the MBean cannot
     * be found.
     */
    public Policy searchCodebasePolicyPermissions(MBeanServerConnection mbconn) { 
        List<Policy> policyList = new ArrayList<Policy>();

        PolicyFilter pFil =
            new PolicyFilter("", "", "oracle.security.jps.service.trust.TrustServiceAccessPermission", "",
                             Policy.PolicyType.CODEBASE.name());

        ObjectName objName = JpsMXBeanUtil.queryGlobalPolicyObjectName(mbconn, getTargetName(), getTargetType());
        if (objName != null) {
            policyList = JpsMXBeanUtil.findSystemPoliciesFull(mbconn, objName, pFil);
        } else
            policyList = new ArrayList<Policy>();
        if (policyList.isEmpty())
            return null;
        return policyList.get(policyList.size() - 1);
    }

    /**
     * Maps each entry's "Key" to its "Value"; a repeated key keeps the later value.
     */
    private HashMap convertToMap(CompositeData[] props) {
        HashMap propsMap = new HashMap();
        for (CompositeData p : props) {
            propsMap.put(p.get("Key"), p.get("Value"));
        }
        return propsMap;
    }

    /**
     * Adds one system-policy grant of permList to codebase codesrc inside a transaction: begin,
     * grant, persist, commit. A missing global policy MBean is only logged as EM-01052 and the
     * method returns without error.
     */
    private void createGlobalPolicy(String codesrc, List<Principal> prinList,
                                    List<PermissionInfo> permList) throws EMSystemException {
        // Error text comes from the SecurityMsg bundle in the client locale, separate from the
        // page's rscBundle field.
        ResourceBundle rscBundle =
            ResourceBundle.getBundle(SecurityMsg.class.getName(),
                                     NLSUtil.getClientLocale());
        // Entry and exit are traced only when FINER logging is on.
        if (s_log.isFinerEnabled()) {
            s_log.entering(EditPolicyAdminBean.class.getName(), "createGlobalPolicy",
                           new Object[]{ codesrc, prinList, permList });
        }
        CompositeData[] objGrants = new CompositeData[1];
        // A one-element array, matching the array type named in the grantToSystemPolicy signature.
        objGrants[0] = JpsOpenTypeUtil.constructPortableGrantCompositeData(codesrc, prinList, permList);

        MBeanServerConnection mbconn = getMasConn();
        ObjectName objName = null;
        try {

            objName = JpsMXBeanUtil.queryGlobalPolicyObjectName(mbconn, getTargetName(), getTargetType());
            if (objName == null) {
                s_log.severe("EM-01052", new Object[0]);
            } else {
                JpsMXBeanUtil.beginTransaction(mbconn);
                mbconn.invoke(objName, "grantToSystemPolicy", new Object[]{ objGrants },
                              new String[]{ "[Ljavax.management.openmbean.CompositeData;" });
                mbconn.invoke(objName, "persist", new Object[]{  }, new String[]{  });
                JpsMXBeanUtil.commitTransaction(mbconn);
            }
        } catch (Exception e) {
            // A rollback is attempted only once the MBean name was found, since the transaction
            // starts after that lookup.
            if (objName != null) {
                JpsMXBeanUtil.rollbackTransaction(mbconn);
            }
            // The message includes the codebase and both lists as text before going to
            // throwsEMSystemException.
            String msg =
                String.format(rscBundle.getString("ERROR_MSG_CREATE_SYSTEM_POLICY"), codesrc, prinList.toString(),
                              permList.toString());
            throwsEMSystemException(msg, e);
        }

        if (s_log.isFinerEnabled()) {
            s_log.exiting(EditPolicyAdminBean.class.getName(), "createGlobalPolicy", null);
        }
    }

    /**
     * The password and entry filter are passed through unchanged; callers in this class pass "*"
     * for both.
     */
    public String[] getAliases(String stripe, String keystore, String keystorePwd, String keystoreEntry,
                               MBeanServerConnection mbconn) throws EMSystemException { 
        ObjectName objName = JpsMXBeanUtil.queryKeystoreObjectName(mbconn, getTargetName(),getTargetType());
        return JpsMXBeanUtil.getAliases(mbconn, objName, stripe, keystore, keystorePwd, keystoreEntry);
    }

    /**
     * Opens its own connection through getMasConn. Callers here pass empty passwords and type "*".
     */
    public List<CertificateInfo> getCertificates(String stripe, String keystore, String keystorePwd, String alias,
                                                 String password, String type) throws EMSystemException {
        MBeanServerConnection mbconn = getMasConn();
        ObjectName objName = JpsMXBeanUtil.queryKeystoreObjectName(mbconn, getTargetName(),getTargetType());
        return JpsMXBeanUtil.getCertificates(mbconn, objName, stripe, keystore, keystorePwd, alias, password, type);
    }

    /**
     * Null for an empty list, which the callers turn into an empty issuer or expiry.
     */
    private CertificateInfo firstCertificate(List<CertificateInfo> certs) {
        return certs.isEmpty() ? null : certs.get(0);
    }

    /**
     * True only when text follows the first ':' and the string parses as a URL. For example,
     * "http:" fails isEmpty, "file:/app/lib.jar" passes, and "foo:bar" fails because URL rejects
     * an unknown protocol. A null string throws inside isEmpty, which is caught and gives false.
     */
    public boolean validateCodeSource(String codeBase) {
        try {
            if(isEmpty(codeBase))
                return false;
            CodeSource cSource = new CodeSource(new URL(codeBase), new Certificate[0]);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Formats with the long date style of the client's locale.
     */
    private String getFormattedDate(Date date) {
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG, NLSUtil.getClientLocale());
        return dateFormat.format(date);
    }


    /**
     * Plain setter: unlike updateStripeName it reloads nothing, so the store and alias lists keep
     * their earlier contents.
     */
    public void setSelectedStripeName(String selectedStripeName) {
        this.selectedStripeName = selectedStripeName;
    }

    public String getSelectedStripeName() {
        return selectedStripeName;
    }

    public void setStripeValues(List<LabelValuePair> stripeValues) {
        this.stripeValues = stripeValues;
    }

    /**
     * Returns the live list, so index 0 is the sentinel pair.
     */
    public List<LabelValuePair> getStripeValues() {
        return stripeValues;
    }

    public void setStripeValue(List<String> stripeValue) {
        this.stripeValue = stripeValue;
    }

    public List<String> getStripeValue() {
        return stripeValue;
    }

    public void setKeystoreValues(List<LabelValuePair> keystoreValues) {
        this.keystoreValues = keystoreValues;
    }

    public List<LabelValuePair> getKeystoreValues() {
        return keystoreValues;
    }

    public void setKeystoreValue(List<KeystoreInfo> keystoreValue) {
        this.keystoreValue = keystoreValue;
    }

    public List<KeystoreInfo> getKeystoreValue() {
        return keystoreValue;
    }

    /**
     * Sets only the selection; the alias list is rebuilt by updateKeystoreName.
     */
    public void setSelectedKeystoreName(String keystoreValue) {
        this.selectedKeystoreName = keystoreValue;
    }

    public String getSelectedKeystoreName() {
        return selectedKeystoreName;
    }

    /**
     * Sets only the alias; issuer and expiry are refreshed by updateAliasName.
     */
    public void setSelectedAliasName(String aliasValue) {
        this.selectedAliasName = aliasValue;
    }

    public String getSelectedAliasName() {
        return selectedAliasName;
    }

    public void setAliasValues(List<LabelValuePair> aliasValues) {
        this.aliasValues = aliasValues;
    }

    public List<LabelValuePair> getAliasValues() {
        return aliasValues;
    }

    public void setAliasValue(String[] aliasValue) {
        this.aliasValue = aliasValue;
    }

    public String[] getAliasValue() {
        return aliasValue;
    }

    /**
     * The logger is static, so replacing it affects every instance.
     */
    public static void setLog(Logger s_log) {
        TSSConfigAdminBean.s_log = s_log;
    }

    public static Logger getLog() {
        return s_log;
    }

    public void setRscBundle(ResourceBundle rscBundle) {
        this.rscBundle = rscBundle;
    }

    public ResourceBundle getRscBundle() {
        return rscBundle;
    }

    public void setJksIssuerName(String jksIssuerName) {
        this.jksIssuerName = jksIssuerName;
    }

    public String getJksIssuerName() {
        return jksIssuerName;
    }

    public void setJksClockSkew(String jksClockSkew) {
        this.jksClockSkew = jksClockSkew;
    }

    public String getJksClockSkew() {
        return jksClockSkew;
    }

    public void setJksValidityPeriod(String jksValidityPeriod) {
        this.jksValidityPeriod = jksValidityPeriod;
    }

    public String getJksValidityPeriod() {
        return jksValidityPeriod;
    }

    public void setJksCertificate(boolean jksCertificate) {
        this.jksCertificate = jksCertificate;
    }

    public boolean isJksCertificate() {
        return jksCertificate;
    }

    public void setKeyStoreType(String keyStoreType) {
        this.keyStoreType = keyStoreType;
    }

    public String getKeyStoreType() {
        return keyStoreType;
    }

    public void setKssSelected(boolean kssSelected) {
        this.kssSelected = kssSelected;
    }

    public boolean isKssSelected() {
        return kssSelected;
    }

    /**
     * The handlers also write this flag directly.
     */
    public void setKeystoreTypeChanged(boolean keystoreTypeChanged) {
        this.keystoreTypeChanged = keystoreTypeChanged;
    }

    public boolean isKeystoreTypeChanged() {
        return keystoreTypeChanged;
    }

    /**
     * Plain setter: the trust store list is reloaded only by updateTrustStripeName.
     */
    public void setSelectedTrustStripeName(String selectedTrustStripeName) {
        this.selectedTrustStripeName = selectedTrustStripeName;
    }

    public String getSelectedTrustStripeName() {
        return selectedTrustStripeName;
    }

    public void setSelectedTruststoreName(String selectedTruststoreName) {
        this.selectedTruststoreName = selectedTruststoreName;
    }

    public String getSelectedTruststoreName() {
        return selectedTruststoreName;
    }

    /**
     * updateTrustService and fetchTSSConfig also write this flag.
     */
    public void setTrustStoreConfigured(boolean trustStoreConfigured) {
        this.trustStoreConfigured = trustStoreConfigured;
    }

    public boolean isTrustStoreConfigured() {
        return trustStoreConfigured;
    }

    public void setSelectedKeystoreType(String selectedKeystoreType) {
        this.selectedKeystoreType = selectedKeystoreType;
    }

    public String getSelectedKeystoreType() {
        return selectedKeystoreType;
    }

    public void setTruststoreValues(List<LabelValuePair> truststoreValues) {
        this.truststoreValues = truststoreValues;
    }

    public List<LabelValuePair> getTruststoreValues() {
        return truststoreValues;
    }

    public void setTruststoreValue(List<KeystoreInfo> truststoreValue) {
        this.truststoreValue = truststoreValue;
    }

    public List<KeystoreInfo> getTruststoreValue() {
        return truststoreValue;
    }

    /**
     * updateTrustService writes a grant only when this differs from codebaseURLlst.
     */
    public void setCodebaseURL(String codebaseURL) {
        this.codebaseURL = codebaseURL;
    }

    public String getCodebaseURL() {
        return codebaseURL;
    }

    public void setCodebaseURLlst(String codebaseURLlst) {
        this.codebaseURLlst = codebaseURLlst;
    }

    public String getCodebaseURLlst() {
        return codebaseURLlst;
    }

    public void setExistsKeystore(boolean existsKeystore) {
        this.existsKeystore = existsKeystore;
    }

    public boolean isExistsKeystore() {
        return existsKeystore;
    }

    public void setExistsTruststore(boolean existsTruststore) {
        this.existsTruststore = existsTruststore;
    }

    public boolean isExistsTruststore() {
        return existsTruststore;
    }

    public void setExistsAlias(boolean existsAlias) {
        this.existsAlias = existsAlias;
    }

    public boolean isExistsAlias() {
        return existsAlias;
    }

    public void setCertExpiry(String certExpiry) {
        this.certExpiry = certExpiry;
    }

    public String getCertExpiry() {
        return certExpiry;
    }

    /**
     * Scans the certificates of the selected stripe, store and alias for one whose issuer equals
     * the given name and returns its expiry, or "" when none match. It reads the selection fields,
     * so initializeData calls it only after they are set.
     */
    private String findExpiry(String jksIssuerName, MBeanServerConnection mbconn) {
        List<CertificateInfo> certList = new ArrayList<CertificateInfo>();
        certList = getCertificates(selectedStripeName, selectedKeystoreName, "", selectedAliasName, "", "*");
        for (CertificateInfo cert : certList) {
            if (jksIssuerName.equals(cert.getIssuerName()))
                return cert.getExpiryDate();
        }
        return "";
    }

    public void setTruststoreTypeChanged(boolean truststoreTypeChanged) {
        this.truststoreTypeChanged = truststoreTypeChanged;
    }

    public boolean isTruststoreTypeChanged() {
        return truststoreTypeChanged;
    }

    public void setTruststripeValues(List<LabelValuePair> truststripeValues) {
        this.truststripeValues = truststripeValues;
    }

    public List<LabelValuePair> getTruststripeValues() {
        return truststripeValues;
    }

    private boolean isEmpty(String codeBase) {
        String[] s=codeBase.split(":");
        if(s==null)
            return true;
        if(s.length==1)
            return true;
        if(s[1].length()==0)
            return true;
        else 
            return false;
    }


}
