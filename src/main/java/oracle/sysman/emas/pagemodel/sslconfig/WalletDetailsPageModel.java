/*
 * Backs the wallet details page, which lists, imports and exports certificates. initializeData
 * fetches the shared wallet model from view scope. When page flow scope holds a WalletModel under
 * "walletModel", it copies that model's metadata and password into the shared one, so later calls
 * act on that wallet. getCertificateInfos reads the certificate list from the model each time it
 * is called. importCertificate sends either the pasted text or the uploaded file text to the
 * model, together with the chosen type and alias. The page-bound flags and strings are kept
 * between requests on this bean and are read only when importCertificate runs.
 */
package oracle.sysman.emas.pagemodel.sslconfig;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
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
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.sslconfig.CertificateInfo;
import oracle.sysman.emas.model.sslconfig.WalletModel;
import oracle.sysman.emas.rsc.sslconfig.WalletManagementMsg;

public class WalletDetailsPageModel extends EMASObject
    implements TemplateModelCustomization
{
    //----- constants
    public static final String BEAN_NAME = "viewScope.emas_pagemodel_sslconfig_WalletDetailsPageModel";

    private static final Logger s_log = Logger.getLogger("oracle.sysman.emas.sslconfig",
                                                         "oracle.sysman.emas.rsc.sslconfig.SSLLogMsg");
    private static final String RSC_BUNDLE = "oracle.sysman.emas.rsc.sslconfig.WalletManagementMsg";

    //----- attributes
    private String              m_exportedCertificate;
    private CertificateInfo                m_certificateInfo;
    private List<CertificateInfo>  m_certificateInfoList;

    private boolean             m_userCertificateFlag      = false;
    /**
     * Starts as true, so importCertificate uses the pasted text unless the page turns this flag
     * off.
     */
    private boolean             m_pasteCertificateFlag     = true;
    private boolean             m_fileCertificateFlag      = false;
    private String              m_certificateStringPasted  = null;
    private String              m_certificateStringFromFile      = null;
    /**
     * Passed as-is to importCertificate until setCertificateType replaces it. The default has no
     * space, so setCertificateType's check does not treat it as trusted.
     */
    private String              m_certificateType             = "TrustedCertificate";

    private String              m_exportSuccessText;
    private String              m_exportHeader;
    private String              m_exportButtonText;
    private ResourceBundle      m_rscBundle;
    private boolean             m_javaComponent;
    private WalletModel            m_walletModel;
    private String              m_alias;
    private String              m_pageTitleText;

    @Override
    public void initializeData()
    {
        s_log.finest("Entering WalletDetailsPageModel.initializeData()");
        m_rscBundle = ResourceBundle.getBundle(WalletManagementMsg.class.getName(), getLocale());
        m_walletModel =
            (WalletModel) EMObjectUtil.getEMObject("viewScope.emas_model_sslconfig_WalletModel");

        // As on the import page, a null model is fatal only while the target is up.
        if (!TargetUtil.currentTargetIsDown() && m_walletModel == null) {
            LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE, "MODEL_BEAN_ACCESS_ERROR");
            throw new EMSystemException(MessageType.ERROR, msg, msg);
        }
        // Copying happens only when both models are present, because m_walletModel may be null
        // while the target is down. The metadata is copied before the password.
        WalletModel wltModel = (WalletModel) AdfUtil.pageFlowScope().get("walletModel");
        if(wltModel != null && m_walletModel != null){
            // This line runs only when m_walletModel is present, since m_walletModel may be null
            // while the target is down.
            m_walletModel.setWalletMetaDataInfo(wltModel.getWalletMetaDataInfo());
            m_walletModel.setWalletPassword(wltModel.getWalletPassword());
        }

        // Only ovd is marked as a Java component here. Other listed types are non-Java, and
        // unlisted types keep the default false.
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
        }
        m_pageTitleText = m_rscBundle.getString("WALLET_DETAILS_TITLE");
        // customizePageTemplateModel leaves the template unchanged, so this formatted title
        // reaches the page only through getPageTitleText.
        m_pageTitleText = PageUtil.getFormattedPageTitleWithContext(m_pageTitleText);
        
        s_log.finest("Exiting WalletDetailsPageModel.initializeData()");
    }

    public PageTemplateModel customizePageTemplateModel(PageTemplateModel pageTemplateModel)
    {
        return pageTemplateModel;
    }


    public void setWalletModel(WalletModel walletModel)
    {
        this.m_walletModel = walletModel;
    }

    public WalletModel getWalletModel()
    {
        return this.m_walletModel;
    }

    /**
     * @return the list of certificates in a wallet
     */
    public List<CertificateInfo> getCertificateInfos() throws Exception
    {
        // Returns null while the target is down, so the page must handle a null list. Otherwise it
        // fetches a fresh list from the model and caches it in m_certificateInfoList.
        if (TargetUtil.currentTargetIsDown()) {
            return null;
        }

        m_certificateInfoList = m_walletModel.getCertificateInfo();
        return m_certificateInfoList;
    }

    public void setCertificateInfos(List<CertificateInfo> certificateInfoList)
    {
        this.m_certificateInfoList = certificateInfoList;
    }

    public void setExportedCertificate(String exportedCertificate)
    {
        m_exportedCertificate = exportedCertificate;
    }

    public String getExportedCertificate()
    {
        return m_exportedCertificate;
    }

    public void setCertificateInfo(CertificateInfo certificateInfo)
    {
        m_certificateInfo = certificateInfo;
    }

    /**
     * @return certificateinfo
     */
    public CertificateInfo getCertificateInfo() throws Exception
    {
        return m_certificateInfo;
    }
    /**
     * The paste flag alone picks the source. Example: with the flag true, the pasted text is sent
     * even when a file was also uploaded. m_userCertificateFlag is only logged here and does not
     * change what is imported.
     */
    public void importCertificate() throws Exception
    {
        String certString;
        if (m_pasteCertificateFlag) {
            certString = m_certificateStringPasted;
            s_log.finest("Pasted "+certString);
        }
        else {
            certString = m_certificateStringFromFile;
            s_log.finest("From file "+certString);
        }
        s_log.finest("Importing...."+m_userCertificateFlag);
        m_walletModel.importCertificate(certString, m_certificateType, m_alias);
		s_log.finest("Import Cert Success!");

    }

    public void setUserCertificateFlag(boolean userCertificateFlag)
    {
        this.m_userCertificateFlag = userCertificateFlag;
    }

    public boolean getUserCertificateFlag()
    {
        return m_userCertificateFlag;
    }

    public void setPasteCertificateFlag(boolean pasteCertificateFlag)
    {
        this.m_pasteCertificateFlag = pasteCertificateFlag;
    }

    public boolean getPasteCertificateFlag()
    {
        return m_pasteCertificateFlag;
    }


    public void setCertificateStringPasted(String certificateString)
    {
        this.m_certificateStringPasted = certificateString;
    }

    public String getCertificateStringPasted()
    {
        return m_certificateStringPasted;
    }

    /**
     * Each line gets a '\n' appended, so "A\r\nB" becomes "A\nB\n". The reader uses the platform
     * default charset. A null stream clears the file text.
     */
    public void setCertificateStringStream(InputStream certificateStringStream) throws Exception
    {
    	if(certificateStringStream!=null){
    	StringBuffer sb = new StringBuffer();
        BufferedReader in= new BufferedReader(new InputStreamReader(certificateStringStream));
        String str;
        while((str=in.readLine())!=null)
        {
            sb.append(str).append('\n');//newline to preserve the formatting
        }
        m_certificateStringFromFile = sb.toString();
    	}
    	else{
    		m_certificateStringFromFile = null;
    	}
    }

    public String getCertificateStringStream()
    {
        return m_certificateStringFromFile;
    }

    public void setFileCertificateFlag(boolean fileCertificateFlag)
    {
        this.m_fileCertificateFlag = fileCertificateFlag;
    }

    public boolean isFileCertificateFlag()
    {
        return m_fileCertificateFlag;
    }

    /**
     * The user flag becomes false only for "Trusted Certificate" after trimming, so " Trusted
     * Certificate " also gives false. Null and every other value, including the default
     * "TrustedCertificate", set it to true.
     */
    public void setCertificateType(String certificateType)
    {
        this.m_certificateType = certificateType;
        s_log.finest("selected cert type -- "+certificateType);
        if (certificateType != null && "Trusted Certificate".equals(certificateType.trim())) {
            m_userCertificateFlag = false;
        }
        else {
            m_userCertificateFlag = true;
        }
    }

    public String getCertificateType()
    {
        return m_certificateType;
    }


    public void setExportSuccessText(String exportSuccessText)
    {
        this.m_exportSuccessText = exportSuccessText;
    }

    public String getExportSuccessText()
    {
        return m_exportSuccessText;
    }

    public void setExportHeader(String exportHeader)
    {
        this.m_exportHeader = exportHeader;
    }

    public String getExportHeader()
    {
        return m_exportHeader;
    }

    public void setExportButtonText(String exportButtonText)
    {
        this.m_exportButtonText = exportButtonText;
    }

    public String getExportButtonText()
    {
        return m_exportButtonText;
    }

	public void setJavaComponent(boolean m_javaComponent) {
		this.m_javaComponent = m_javaComponent;
	}

	public boolean isJavaComponent() {
		return m_javaComponent;
	}

	public void setAlias(String m_alias) {
		this.m_alias = m_alias;
	}

	public String getAlias() {
		return m_alias;
	}

	public void setPageTitleText(String m_pageTitleText) {
		this.m_pageTitleText = m_pageTitleText;
	}

	public String getPageTitleText() {
		return m_pageTitleText;
	}
}
