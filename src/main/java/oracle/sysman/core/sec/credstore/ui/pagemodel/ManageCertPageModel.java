/*
 * Backs a page that imports certificates from an uploaded Java keystore. On construction it looks
 * up a TrustCredsTypeHandler in page-flow scope and fails if none is there. It then registers
 * itself with that handler, copies the target type, target name and credential set from it, and
 * clears the import fields. The page supplies a keystore stream, a password and a flag, and
 * importCertificates passes the buffered keystore bytes and the password to the handler's
 * ManageCertModel. The uploaded stream is read fully into memory when it is set, so later reads
 * come from that buffer.
 */
package oracle.sysman.core.sec.credstore.ui.pagemodel;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ResourceBundle;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.sysman.core.sec.credstore.ui.SecurityKeystoreMsg;
import oracle.sysman.core.sec.credstore.ui.TrustCredsTypeHandler;
import oracle.sysman.core.sec.credstore.ui.model.ManageCertModel;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Category;

public class ManageCertPageModel extends EMObject {
    private final static Category s_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE, ManageCertPageModel.class);

    public static final String BEAN_NAME = "core_security_credstore_Monitoring_ManageCertPageModel";

    public final static String RSC_BUNDLE_NAME = "oracle.sysman.emas.rsc.security.keystore.SecurityKeystoreMsg";


    /**
     * Source of the target details and of the ManageCertModel used for import; the constructor
     * refuses to finish when it is null.
     */
    private TrustCredsTypeHandler trustCredsTypeHandler = null;

    
    private String                 m_credentialset	    = null;
    private String                 m_targettype	        = null;
	private String                 m_targetname	        = null;
    
	private String     impCertPwd  ;
	private RichPopup  impCertPopup;
	
	/**
	 * Stream as last set; getJavaKeystoreInputStream prefers the buffered copy in
	 * javaKeystoreByteArray whenever that is non-null.
	 */
	private InputStream javaKeystoreInputStream;
	private byte[]      javaKeystoreByteArray = null;
	/**
	 * Must be true for importCertificates to proceed; resetProperties sets it back to false.
	 */
	private boolean            fileCertificateJKSFlag;
	
    public ManageCertPageModel() throws EMCredentialException {
        this.setTrustCredsTypeHandler(
                (TrustCredsTypeHandler) AdfUtil.resolveVariable("pageFlowScope.credsBean"));

        // Without a handler neither the target data nor the import model can be reached, so
        // construction stops with a localized error in the client's locale.
        if (this.getTrustCredsTypeHandler() == null) {
            ResourceBundle rb = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(), 
                                                         AdfUtil.getClientLocale());
            LocalizedMessage msg =
                new LocalizedMessage(rb.getString("ERROR_TRUST_CREDS_HANDLER_REQD"));
            throw new EMSystemException(MessageType.ERROR, msg, null);
        }
        // Registering comes before initializeData, which reads the target details from this same
        // handler.
        this.getTrustCredsTypeHandler().setManageCertPageModel(this);
        this.initializeData();     
    }

    
	/**
	 * Copies the handler's target type, name and credential set, then clears the import fields;
	 * any failure is logged and rethrown as an unchecked EMSystemException carrying
	 * ERROR_INITIALIZE_DATA.
	 */
	public void initializeData () 
	{
		try 			
		{
		    m_targettype       = getTrustCredsTypeHandler().getTargetType();
		    m_targetname       = getTrustCredsTypeHandler().getTargetName();
		    m_credentialset    = getTrustCredsTypeHandler().getCredentialset();
		    
		    
			loadData ();
		}
		catch (Exception e)
		{
			LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE_NAME,"ERROR_INITIALIZE_DATA");
			s_log.error(msg, e);
			throw new EMSystemException (MessageType.ERROR, msg, msg, e);
		}
	}

	private void loadData () throws Exception
	{   
        this.resetProperties();             
	}

    
	/**
	 * Returns the import form to its empty state: empty password, no stream, no buffered bytes,
	 * flag off.
	 */
	private void resetProperties(){
		this.impCertPwd = "";
		this.javaKeystoreInputStream =null;
		this.javaKeystoreByteArray=null;
		this.fileCertificateJKSFlag = false;
		
	}
	
	/**
	 * Does nothing when the handler has no ManageCertModel; otherwise requires
	 * fileCertificateJKSFlag and throws ERROR_IN_RETRIEVING_CERTIFICATES when it is false.
	 */
	public void importCertificates() throws EMSystemException {
		
		ManageCertModel manageCertModel= this.getTrustCredsTypeHandler().getManageCertModel();
		
		if(manageCertModel!=null){
			
	
			if(this.fileCertificateJKSFlag){
				
			
			// The getter yields a fresh stream over the buffered bytes, so the model reads the
			// keystore from its first byte.
			manageCertModel.importJavaKeystore(this.getJavaKeystoreInputStream(),this.getImpCertPwd());
			}
			
			else {
				

				LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE_NAME,"ERROR_IN_RETRIEVING_CERTIFICATES");
				s_log.error(msg);
				throw new EMSystemException (MessageType.ERROR, msg, msg);
			}
			
		}
		
	}

	/**
	 * Reads the whole stream into javaKeystoreByteArray before keeping the reference, so the
	 * upload can be read again later; a read failure becomes an unchecked EMSystemException.
	 */
	public void setJavaKeystoreInputStream(InputStream javaKeystoreInputStream) {
		if(javaKeystoreInputStream!=null){
			try {
				this.javaKeystoreByteArray = IOUtils.toByteArray(javaKeystoreInputStream);
			} catch (IOException e) {
				LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE_NAME,"ERROR_IN_RETRIEVING_CERTIFICATES");
				s_log.error(msg);
				throw new EMSystemException (MessageType.ERROR, msg, msg);
			}
			this.javaKeystoreInputStream = javaKeystoreInputStream;
		}
		else {
			this.javaKeystoreInputStream = null;
		}
	}

	
	/**
	 * When bytes are buffered, each call returns a new ByteArrayInputStream positioned at the
	 * start; the stored stream is returned only when nothing was buffered.
	 */
	public InputStream getJavaKeystoreInputStream() {
		if(this.javaKeystoreByteArray!=null){
			return new ByteArrayInputStream(this.javaKeystoreByteArray);
		}
		return this.javaKeystoreInputStream;
	}

    public void setTrustCredsTypeHandler(TrustCredsTypeHandler trustCredsTypeHandler) {
        this.trustCredsTypeHandler = trustCredsTypeHandler;
    }

    public TrustCredsTypeHandler getTrustCredsTypeHandler() {
        return trustCredsTypeHandler;
    }
    
    
    
    public void setCredentialset(String credentialset) {
        this.m_credentialset = credentialset;
    }

    public String getCredentialset() {
        return this.m_credentialset;
    }

	public void setTargettype(String targettype) {
        this.m_targettype = targettype;
    }

    public String getTargettype() {
        return this.m_targettype;
    }
    
    public void setTargetname(String targetname) {
        this.m_targetname = targetname;
    }

    public String getTargetname() {
        return this.m_targetname;
    }
    
    public void setImpCertPwd(String impCertPwd){

    	this.impCertPwd = impCertPwd;
    }
    public String getImpCertPwd(){
    	return this.impCertPwd;
    }
    
    
    public void setFileCertificateJKSFlag(boolean fileCertificateJKSFlag){
    	this.fileCertificateJKSFlag = fileCertificateJKSFlag;
    }
    public boolean isFileCertificateJKSFlag(){
    	return this.fileCertificateJKSFlag;
    }

	public void setImpCertPopup(RichPopup impCertPopup) {
		this.impCertPopup = impCertPopup;
	}


	public RichPopup getImpCertPopup() {
		return impCertPopup;
	}



	
  

}
