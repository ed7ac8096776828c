/*
 * Backs the wallet import page. initializeData must run first: it fetches the shared wallet model
 * from view scope, sets the Java-component flag from the target type, and resolves the breadcrumb
 * and title texts. The page then fills the wallet name, the ciphered password, the PKCS#12 choice
 * and the wallet bytes through the setters. processImport hands the password and a fresh metadata
 * object to the model and then passes the bytes to importWallet. Every field lives on this one
 * bean instance, so values set by the page stay until they are overwritten.
 */
package oracle.sysman.emas.pagemodel.sslconfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.PageUtil;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.sslconfig.WalletMetaDataInfo;
import oracle.sysman.emas.model.sslconfig.WalletModel;
import oracle.sysman.emas.model.sslconfig.WalletUtil;
import oracle.sysman.emas.model.vs.util.SSLConfigLib;
import oracle.sysman.emas.rsc.sslconfig.WalletManagementMsg;

public class ImportWalletPageModel extends EMASObject
    implements TemplateModelCustomization
{
    /**
     * Key string with the viewScope prefix, in the same form as the key that initializeData passes
     * to EMObjectUtil.getEMObject for the wallet model.
     */
    public static final String BEAN_NAME = "viewScope.emas_pagemodel_sslconfig_ImportWalletPageModel";
    
    //----- constants
    private static final Logger s_log = Logger.getLogger("oracle.sysman.emas.sslconfig",
                                                         "oracle.sysman.emas.rsc.sslconfig.SSLLogMsg");
    /**
     * Bundle name used for the keys of LocalizedMessage errors. It names the same bundle as the
     * WalletManagementMsg class used to load m_rscBundle.
     */
    private static final String RSC_BUNDLE = "oracle.sysman.emas.rsc.sslconfig.WalletManagementMsg";
    //----- attributes
    private String              m_walletString;
    /**
     * Holds the output of WalletUtil.cypher, not the text the user typed. It stays null until
     * setWalletPassword gets a non-blank value.
     */
    private char[]              m_walletPassword;
    private String              m_canonicalPath;
    private String              m_canonicalPathAbsolute;
    private String    m_walletName;
    private Boolean             m_selectedWalletType = false;
	/**
	 * Starts as true. Together with m_javaComponent it decides in processImport whether the
	 * password is sent and whether the wallet type is "true".
	 */
	private boolean             m_pkcs12             = true;
	private byte[] m_walletByteArray;
    private ResourceBundle      m_rscBundle;
    /**
     * Set only for the four target types listed in initializeData. Any other target type keeps the
     * default false.
     */
    private boolean             m_javaComponent;
    private WalletModel            m_walletModel;
    private String              m_pageTitleText;
    private String              m_breadcrumbText;

    @Override
    public void initializeData()
    {
        s_log.finest("Entering ImportWalletPageModel.initializeData()");
        m_rscBundle = ResourceBundle.getBundle(WalletManagementMsg.class.getName(), getLocale());
        m_walletModel =
            (WalletModel) EMObjectUtil.getEMObject("viewScope.emas_model_sslconfig_WalletModel");

        // A missing model is an error only when the target is up. When the target is down, a null
        // model is accepted and initialization continues.
        if (!TargetUtil.currentTargetIsDown() && m_walletModel == null) {
            LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE, "MODEL_BEAN_ACCESS_ERROR");
            throw new EMSystemException(MessageType.ERROR, msg, msg);
        }
        // apache, ldap and webcache targets are non-Java components. An ovd target is a Java
        // component and also forces m_pkcs12 back to true, whatever the page set before.
        if ("oracle_apache".equals(getTargetType())) {
            setJavaComponent(false);
        }
        else if ("oracle_ldap".equals(getTargetType())) {
            setJavaComponent(false);
        }
        else if ("oracle_webcache".equals(getTargetType())) {
            setJavaComponent(false);
        }
        else if ("oracle_ovd".equals(getTargetType())) {
            setJavaComponent(true);
            m_pkcs12 = true;
        }
        
        // The breadcrumb text depends on the component kind, but every target gets the same title
        // key.
        if(isJavaComponent()){
        	m_breadcrumbText = m_rscBundle.getString("IMPORT_JKS_HEADER");
        }else{
        	m_breadcrumbText = m_rscBundle.getString("IMPORT_WALLET");
        }
        m_pageTitleText = m_rscBundle.getString("IMPORT_WALLET_HEADER");
        // The title is formatted with context here, and customizePageTemplateModel uses it as is,
        // so the rendered title goes through getFormattedPageTitleWithContext once.
        m_pageTitleText = PageUtil.getFormattedPageTitleWithContext(m_pageTitleText);
        
        s_log.finest("Exiting ImportWalletPageModel.initializeData()");
    }

    /**
     * Pushes the title that initializeData already formatted onto the template, without formatting
     * it again.
     */
    public PageTemplateModel customizePageTemplateModel(PageTemplateModel pageTemplateModel)
    {
        pageTemplateModel.setPageTitle(m_pageTitleText);
        return pageTemplateModel;
    }

    /**
     * Needs initializeData to have run with a non-null model. Example: an ovd target sends the
     * ciphered password and type "true". An apache target with m_pkcs12 set to false sends a null
     * password and type "false".
     */
    public void processImport() throws Exception
    {
        if (isJavaComponent() || m_pkcs12) {
            m_walletModel.setWalletPassword(m_walletPassword);
        }
        else {
            m_walletModel.setWalletPassword(null);
        }
        // A new metadata object is built on each call, so only the current name and type reach the
        // model.
        WalletMetaDataInfo metaData = new WalletMetaDataInfo();
        metaData.setWalletName(m_walletName);
        if (isJavaComponent() || m_pkcs12) {
            metaData.setWalletType("true");
        }
        else {
            metaData.setWalletType("false");
        }
        m_walletModel.setWalletMetaDataInfo(metaData);
        // Runs last, so the model already holds the password and metadata when it imports the
        // bytes. Any failure propagates to the caller.
        m_walletModel.importWallet(m_walletByteArray);
    }

    /**
     * Reads the whole upload through SSLConfigLib. An IOException from the stream propagates and
     * leaves the previous value in place.
     */
    public void setWalletString(InputStream walletStringStream) throws IOException
    {
        m_walletString = SSLConfigLib.convertWalletToString(walletStringStream);
    }

    public String getWalletString()
    {
        return m_walletString;
    }

    /**
     * A null or blank password is ignored and the earlier value is kept. A cypher failure is
     * rethrown as an EMSystemException built from the CYPHER_PASSWORD_ERROR key.
     */
    public void setWalletPassword(String password)
    {
        if (password != null && !"".equals(password.trim())) {
            try {
                // encrypt wallet password
                m_walletPassword = WalletUtil.cypher(password).toCharArray();
            }
            catch (Exception e) {
                LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE, "CYPHER_PASSWORD_ERROR");
                throw new EMSystemException(MessageType.ERROR, msg, msg);
            }
        }
    }

    /**
     * Returns the ciphered form as a String, or null when no password was set.
     */
    public String getWalletPassword()
    {
        String walletPassword = null;
        if (m_walletPassword != null) {
            walletPassword = String.valueOf(m_walletPassword);
        }
        return walletPassword;
    }

    public void setWalletName(String walletName)
    {
        this.m_walletName = walletName;
    }

    public String getWalletName()
    {
        return m_walletName;
    }

    public void setSelectedWalletType(Boolean selectedWalletType)
    {
        this.m_selectedWalletType = selectedWalletType;
    }

    public Boolean getSelectedWalletType()
    {
        return m_selectedWalletType;
    }


    public void setPkcs12(boolean pkcs12)
    {
        this.m_pkcs12 = pkcs12;
    }

    public boolean getPkcs12()
    {
        return m_pkcs12;
    }

    /**
     * A null path is ignored, so the previous path is kept.
     */
    public void setCanonicalPath(String canonicalPath)
    {
        if (canonicalPath != null) {
            m_canonicalPath = canonicalPath;
        }
    }

    public String getCanonicalPath()
    {
        return m_canonicalPath;
    }


    public void setCanonicalPathAbsolute(String canonicalPathAbsolute)
    {
        this.m_canonicalPathAbsolute = canonicalPathAbsolute;
    }

    public String getCanonicalPathAbsolute()
    {
        return m_canonicalPathAbsolute;
    }
    
	/**
	 * Stores the array reference itself, so later changes to the caller's array show up in
	 * processImport.
	 */
	public void setWalletByteArray(byte[] m_walletByteArray) {
		this.m_walletByteArray = m_walletByteArray;
	}

	public byte[] getWalletByteArray() {
		return m_walletByteArray;
	}

	public void setJavaComponent(boolean m_javaComponent) {
		this.m_javaComponent = m_javaComponent;
	}

	public boolean isJavaComponent() {
		return m_javaComponent;
	}

	public void setPageTitleText(String m_pageTitleText) {
		this.m_pageTitleText = m_pageTitleText;
	}

	public String getPageTitleText() {
		return m_pageTitleText;
	}

	public void setBreadcrumbText(String m_breadcrumbText) {
		this.m_breadcrumbText = m_breadcrumbText;
	}

	public String getBreadcrumbText() {
		return m_breadcrumbText;
	}
}
