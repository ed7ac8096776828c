package oracle.sysman.emas.view.policymgr;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.faces.application.Application;
import javax.faces.application.ViewHandler;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.el.VariableResolver;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.sysman.emas.model.policymgr.AssertionInfo;
import oracle.sysman.emas.model.policymgr.Item;
import oracle.sysman.emas.model.policymgr.PolicyMgrConstants;
import oracle.wsm.security.policy.schema.AlgorithmSuiteEnumType;
import oracle.wsm.security.policy.schema.RequireTlsType;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public abstract class PolicyMgrViewBeanBase implements PolicyMgrConstants
{
    /**
     * Applies the WSS 1.0 message-security settings first, then the three WSS 1.1 flags on top of
     * them.
     */
    private void updateWss11MsgSecPropsPart1(AssertionInfo ai)
    {
        updateWssMsgSecPropsPart1(ai);    

        // Each checkbox value is cast to Boolean and unboxed, so a missing component or a null
        // value throws; the components must be present in the current view.
        boolean isEncryptSignature = (Boolean) ((RichSelectBooleanCheckbox)findComponent("emT:encrypt-signature-bool")).getValue();
        ai.setEncryptSignature(isEncryptSignature);

        boolean isConfirmSignature = (Boolean) ((RichSelectBooleanCheckbox)findComponent("emT:confirm-signature-bool")).getValue();
        ai.setConfirmSignature(isConfirmSignature);        
     
        boolean isUseDerivedKeys = (Boolean) ((RichSelectBooleanCheckbox)findComponent("emT:use-derived-keys-bool")).getValue();
        ai.setUseDerivedKeys(isUseDerivedKeys);        
    }    
    
    /**
     * Copies the TLS settings from the form onto both ai and rtt so that the two stay in step; the
     * SSL flag is always set to true here.
     */
    private void updateRequireTlsProps(AssertionInfo ai,RequireTlsType rtt)
    {
        ai.setSsl(true);
           
        boolean isMutualAuth = (Boolean) ((RichSelectBooleanCheckbox)findComponent("emT:is-mutual-auth-bool")).getValue();
        ai.setUseMutualAuth(isMutualAuth);
        rtt.setMutualAuth(isMutualAuth);    
      
        boolean includeTLSTimestamp = (Boolean) ((RichSelectBooleanCheckbox)findComponent("emT:include-timestamp-bool_tls")).getValue();
        ai.setIncludeTLSTimestamp(includeTLSTimestamp);
        rtt.setIncludeTimestamp(includeTLSTimestamp);        
        
        // The algorithm suite is taken from ai rather than from a form field, so it must already
        // be set on ai, and fromValue fails on a name that the enum does not define.
        rtt.setAlgorithmSuite(AlgorithmSuiteEnumType.fromValue(ai.getTlsAlgorithmSuite()));         
    }    
    
    /**
     * Copies the four key reference mechanisms, including the recipient ones, from their
     * drop-downs; the values pass through as selected, null included.
     */
    private void updateWss10X509TokenProps(AssertionInfo ai)
    {
        String encKeyRefMech = (String) ((RichSelectOneChoice) findComponent("emT:enc-key-ref-mech-oneChoice")).getValue();
        ai.setEncKeyRefMech(encKeyRefMech);
        
        String signKeyRefMech = (String) ((RichSelectOneChoice) findComponent("emT:sign-key-ref-mech-oneChoice")).getValue();
        ai.setSignKeyRefMech(signKeyRefMech);   
        
        String rcptEncKeyRefMech = (String) ((RichSelectOneChoice) findComponent("emT:rcpt-enc-key-ref-mech-oneChoice")).getValue();
        ai.setRcptEncKeyRefMech(rcptEncKeyRefMech);
        
        String rcptSignKeyRefMech = (String) ((RichSelectOneChoice) findComponent("emT:rcpt-sign-key-ref-mech-oneChoice")).getValue();
        ai.setRcptSignKeyRefMech(rcptSignKeyRefMech); 
    }
    
    /**
     * Unlike the WSS 1.0 version, this copies no recipient key reference mechanisms.
     */
    private void updateWss11X509TokenProps(AssertionInfo ai)
    {
        String encKeyRefMech = (String) ((RichSelectOneChoice) findComponent("emT:enc-key-ref-mech-oneChoice")).getValue();
        ai.setEncKeyRefMech(encKeyRefMech);
        
        String signKeyRefMech = (String) ((RichSelectOneChoice) findComponent("emT:sign-key-ref-mech-oneChoice")).getValue();
        ai.setSignKeyRefMech(signKeyRefMech);   

        // The X.509 derived-keys flag is read from the "emT:sts-req-int-ref" checkbox, the same
        // component that updateIssuedTokenProps reads as require-internal-reference.
        boolean useDerivedKeys = (Boolean) ((RichSelectBooleanCheckbox)findComponent("emT:sts-req-int-ref")).getValue();        
     
        ai.setX509UseDerivedKeys(useDerivedKeys);
    }    
    
    private void updateIssuedTokenProps(AssertionInfo ai)
    {
        boolean requireInternalReference = (Boolean) ((RichSelectBooleanCheckbox)findComponent("emT:sts-req-int-ref")).getValue();
        ai.setRequireInternalReference(requireInternalReference);        

        boolean requireExternalReference = (Boolean) ((RichSelectBooleanCheckbox)findComponent("emT:sts-req-ext-ref")).getValue();
        ai.setRequireExternalReference(requireExternalReference);           
        
        String tokenType = (String) ((RichSelectOneChoice)findComponent("emT:rstt-token-type")).getValue();
        ai.setTokenType(tokenType);  
        

        String keyType = (String) ((RichSelectOneChoice)findComponent("emT:rstt-key_type")).getValue();
        ai.setKeyType(keyType);
    }    
    
    private void updateSTSIssuedTokenCommonProps(AssertionInfo ai)
    {
        String trustVersion =  (String) ((RichInputText)findComponent("emT:trust_ver")).getValue() ;
        ai.setTrustVersion(trustVersion);        
    
        boolean requireClientEntroy = (Boolean) ((RichSelectBooleanCheckbox)findComponent("emT:req-clnt-entr")).getValue();
        ai.setRequireInternalReference(requireClientEntroy);   
        
        boolean requireServerEntroy = (Boolean) ((RichSelectBooleanCheckbox)findComponent("emT:req-srvr-entr")).getValue();
        ai.setRequireInternalReference(requireServerEntroy);           
    
        boolean requireAppliesTo = (Boolean) ((RichSelectBooleanCheckbox)findComponent("emT:req-applies-to")).getValue();
        ai.setRequireInternalReference(requireAppliesTo);          
    }
    
    
    /**
     * Looks up a component by client id in the current view root; the result is null when the id
     * is not found, and callers that cast it without a check will fail.
     */
    public static final UIComponent findComponent(String componentID) 
    {
        return viewRoot().findComponent(componentID);
    }
    
    public static final void addScript(String script)
    {
        renderKitService().addScript(facesContext(), script);
    }    
    
    public static final void addPartialTarget(UIComponent component)
    {
        adfFacesContext().addPartialTarget(component);
    }

    public static final RequestContext adfFacesContext()
    {
        return RequestContext.getCurrentInstance();
    }    
    
    public static final ExtendedRenderKitService renderKitService()
    {
        return (ExtendedRenderKitService) Service.getRenderKitService(
                                           facesContext(),
                                           ExtendedRenderKitService.class);
    }       
    
    public static final FacesContext facesContext()
    {
        return FacesContext.getCurrentInstance();
    }    
    
    public static final ExternalContext externalContext()
    {
        return facesContext().getExternalContext();
    }
    
    public static final ServletContext servletContext()
    {
        return (ServletContext) externalContext().getContext();
    }
    
    public static final ServletRequest servletRequest()
    {
        return (ServletRequest) externalContext().getRequest();
    }    

    public static final Application application()
    {
        return facesContext().getApplication();
    }
    
    public static final VariableResolver variableResolver()
    {
        return application().getVariableResolver();
    }
    
    public static final UIViewRoot viewRoot()
    {
        return facesContext().getViewRoot();
    }
      
    public static final ViewHandler viewHandler()
    {
        return application().getViewHandler();
    }
    
    /**
     * Unlike the static overload, an id that matches no component is silently ignored.
     */
    public void addPartialTarget(String compName)
    {
        UIComponent comp = findComponent(compName);
        if (comp != null )
        {
            RequestContext.getCurrentInstance().addPartialTarget(comp);            
        }
    }
    
    /**
     * The option lists below are built lazily into static fields shared by every instance; there
     * is no synchronization, so concurrent first calls may each build a list, and callers share
     * and could modify the returned list.
     */
    static List<String> _PASSWORD_TYPE_NAMES = null;
    
    protected List<String> getPasswordTypes()
    {
        if (_PASSWORD_TYPE_NAMES == null)
        { 
            _PASSWORD_TYPE_NAMES = new ArrayList<String>();    
       
            _PASSWORD_TYPE_NAMES.add("none");
            _PASSWORD_TYPE_NAMES.add("plaintext");
            _PASSWORD_TYPE_NAMES.add("digest");
        }
        
        return _PASSWORD_TYPE_NAMES;
    }
    
    static List<String> _ENC_KEY_REF_MECH_OPTIONS = null;
    
    protected List<String> getEncKeyRefMechOptions()
    {
        if (_ENC_KEY_REF_MECH_OPTIONS == null)
        { 
            _ENC_KEY_REF_MECH_OPTIONS = new ArrayList<String>();
            
            _ENC_KEY_REF_MECH_OPTIONS.add("direct");    
        
            _ENC_KEY_REF_MECH_OPTIONS.add("issuerserial");  
        
            _ENC_KEY_REF_MECH_OPTIONS.add("ski");  
        
            _ENC_KEY_REF_MECH_OPTIONS.add("thumbprint");  
        } 
      
        return _ENC_KEY_REF_MECH_OPTIONS;
    }    
    
    static List<String> _SIGN_KEY_REF_MECH_OPTIONS= null;    
    
    protected List<String> getSignKeyRefMechOptions()
    {
        if (_SIGN_KEY_REF_MECH_OPTIONS== null)
        { 
            _SIGN_KEY_REF_MECH_OPTIONS= new ArrayList<String>();
        
            _SIGN_KEY_REF_MECH_OPTIONS.add("direct");    
    
            _SIGN_KEY_REF_MECH_OPTIONS.add("ski");    
    
            _SIGN_KEY_REF_MECH_OPTIONS.add("issuerserial");  
        }     
      
        return _SIGN_KEY_REF_MECH_OPTIONS;
    }
    
    
    static List<String> _ALGORITHM_SUITE_OPTIONS = null;
    
    protected List<String> getAlgorithmSuiteOptions()
    {
        if (_ALGORITHM_SUITE_OPTIONS == null)
        {
            _ALGORITHM_SUITE_OPTIONS = new ArrayList<String>();    
        
            _ALGORITHM_SUITE_OPTIONS.add("Basic128");    
        
            _ALGORITHM_SUITE_OPTIONS.add("Basic192");  
        
            _ALGORITHM_SUITE_OPTIONS.add("Basic256");       

            _ALGORITHM_SUITE_OPTIONS.add("TripleDes");  
            
            _ALGORITHM_SUITE_OPTIONS.add("Basic128Rsa15");    
        
            _ALGORITHM_SUITE_OPTIONS.add("Basic192Rsa15");  
        
            _ALGORITHM_SUITE_OPTIONS.add("Basic256Rsa15");       

            _ALGORITHM_SUITE_OPTIONS.add("TripleDesRsa15");              
        }
      
        return _ALGORITHM_SUITE_OPTIONS;
    }
    
    
    static List<String> _VALIDATION_LEVELS = null;
    
    protected List<String> getValidationLevels()
    {
        if (_VALIDATION_LEVELS == null)
        {
            _VALIDATION_LEVELS = new ArrayList<String>();    
        
            _VALIDATION_LEVELS.add("ORACLE_WSPOLICY_LEVEL");
        }
      
        return _VALIDATION_LEVELS;
    }    
    
    static List<String> _LOG_REQRES_OPTIONS = null;
    
    protected List<String> getLogRequestResponseOptions()
    {
        if (_LOG_REQRES_OPTIONS == null)
        {
            _LOG_REQRES_OPTIONS = new ArrayList<String>();    
        
            _LOG_REQRES_OPTIONS.add("all");    
        
            _LOG_REQRES_OPTIONS.add("header");  
        
            _LOG_REQRES_OPTIONS.add("soap_body");         
        
            _LOG_REQRES_OPTIONS.add("soap_envelope");    
        }
      
        return _LOG_REQRES_OPTIONS;
    }
    
    static List<String> _ATTACH_TO_OPTIONS = null;
    
    protected List<String> getAttachToOptions()
    {
        if (_ATTACH_TO_OPTIONS == null)
        {
            _ATTACH_TO_OPTIONS = new ArrayList<String>();    
            
            _ATTACH_TO_OPTIONS.add("binding.any.soap");
        
            _ATTACH_TO_OPTIONS.add("binding.any.soap.http");           
                
            _ATTACH_TO_OPTIONS.add("binding.server.http");    
            
            _ATTACH_TO_OPTIONS.add("binding.client.soap");          
    
            _ATTACH_TO_OPTIONS.add("binding.server.soap");    
        
            _ATTACH_TO_OPTIONS.add("binding.server.soap.http");      
            
            _ATTACH_TO_OPTIONS.add("generic");    
        }
      
        return _ATTACH_TO_OPTIONS;
    }   
    
    static List<String> _HTTP_AUTH_HEADER_MECHANISM_OPTIONS = null;
    
    protected List<String> getHttpAuthHeaderMechanismOptions()
    {
        if (_HTTP_AUTH_HEADER_MECHANISM_OPTIONS == null)
        {
            _HTTP_AUTH_HEADER_MECHANISM_OPTIONS = new ArrayList<String>();    
        
            _HTTP_AUTH_HEADER_MECHANISM_OPTIONS.add("basic");    
        
            _HTTP_AUTH_HEADER_MECHANISM_OPTIONS.add("digest");  
        
            _HTTP_AUTH_HEADER_MECHANISM_OPTIONS.add("cert");  
            
            _HTTP_AUTH_HEADER_MECHANISM_OPTIONS.add("custom");  
            
            _HTTP_AUTH_HEADER_MECHANISM_OPTIONS.add("spnego");             
        }
      
        return _HTTP_AUTH_HEADER_MECHANISM_OPTIONS;
    }    
    
    
    static List<String> _SAML_VERSION_10_OPTIONS = null;
    
    protected List<String> getSamlVersion10Options()
    {
        if (_SAML_VERSION_10_OPTIONS == null)
        {
            _SAML_VERSION_10_OPTIONS = new ArrayList<String>();    
        
            _SAML_VERSION_10_OPTIONS.add("1.0");    
        
            _SAML_VERSION_10_OPTIONS.add("1.1");  
        
            _SAML_VERSION_10_OPTIONS.add("2.0");              
        }
      
        return _SAML_VERSION_10_OPTIONS;
    }  
    
    static List<String> _SAML_CONFIRMATION_TYPES = null;
    
    protected List<String> getSamlConfirmationTypes()
    {
        if (_SAML_CONFIRMATION_TYPES == null)
        {
            _SAML_CONFIRMATION_TYPES = new ArrayList<String>();    
        
            _SAML_CONFIRMATION_TYPES.add("sender-vouches");    
        
            _SAML_CONFIRMATION_TYPES.add("bearer");             
        }
      
        return _SAML_CONFIRMATION_TYPES;
    }    
    
    static List<String> _SIGN_OPTIONS = null;
    
    protected List<String> getSignOptions()
    {
        if (_SIGN_OPTIONS == null)
        {
            _SIGN_OPTIONS = new ArrayList<String>();
        
            _SIGN_OPTIONS.add("None");
        
            _SIGN_OPTIONS.add("Body Only");
           
            _SIGN_OPTIONS.add("Body and WS Addressing Headers");
        }
      
        return _SIGN_OPTIONS;
    }  
    
    static List<String> _ENC_OPTIONS = null;

    static Map<Locale, List<Item>> _APPLYTO_SELECTION_ITEM_MAP;

    static Map<Locale, List<Item>> _CATEGORY_SELECTION_ITEM_MAP;

    static Map<Locale, List<Item>> _CATEGORY_ITEM_MAP;

    static Map<Locale, List<Item>> _CATEGORY_ITEM_SHORT_MAP;

    static Map<Locale, List<Item>> _APPLY_TO_ITEM_MAP;

    static Map<Locale, List<Item>> _ATTACH_TO_ITEM_MAP;

    static Map<Locale, List<Item>> _ATTACH_TO_ITEM_SHORT_MAP;

    static Map<Locale, List<Item>> _SUBJECT_TYPE_ITEM_MAP;

    static Map<Locale, List<Item>> _ALGORITHM_SUITE_NAME_DISC_MAP;

    static Map<Locale, List<Item>> _PROPERTY_CONTENT_TYPE_ITEM_MAP;

    static Map<Locale, List<Item>> _LOCAL_OPTIMIZATION_MAP;
    
    protected List<String> getEncryptionOptions()
    {
        if (_ENC_OPTIONS == null)
        {
            _ENC_OPTIONS= new ArrayList<String>();
        
            _ENC_OPTIONS.add("None");
        
            _ENC_OPTIONS.add("Body Only");
        }
      
        return _ENC_OPTIONS;
    }    
    
    /**
     * A null value is returned as null instead of throwing.
     */
    protected String trim(String strValue)
    {
        return (strValue == null ? strValue
                                 : strValue.trim());
    }
    
    /**
     * Maps a sign option to its new value when the include-body flag changes: turning body off
     * always gives "None", and turning it on from "None" gives "Body Only"; any other option is
     * kept. A null currentOption throws.
     */
    protected String newSignOptionWithIncBodyChange(String currentOption,boolean incBody)
    {
        String newOption = null;
        
        if (currentOption.equals("Body Only"))
        {
            if (incBody)
            {
                newOption = currentOption;
            }
            else
            {
                newOption = "None";
            }
        }
        else if (currentOption.equals("None"))
        {
            if (incBody)
            {
                newOption = "Body Only";
            }
            else
            {
                newOption = currentOption;
            }            
        }
        else
        {
            if (incBody)
            {
                newOption = currentOption;
            }
            else
            {
                newOption = "None";
            }            
        }
        
        return newOption;
    }
    
    /**
     * Works the same way as the sign version for the encryption options, which offer only "None"
     * and "Body Only".
     */
    protected String newEncOptionWithIncBodyChange(String currentOption,boolean incBody)
    {
        String newOption = null;
        
        if (currentOption.equals("Body Only"))
        {
            if (incBody)
            {
                newOption = currentOption;
            }
            else
            {
                newOption = "None";
            }
        }
        else if (currentOption.equals("None"))
        {
            if (incBody)
            {
                newOption = "Body Only";
            }
            else
            {
                newOption = currentOption;
            }            
        }
        else
        {
            if (incBody)
            {
                newOption = currentOption;
            }
            else
            {
                newOption = "None";
            }            
        }
        
        return newOption;
    }    
    
    /**
     * Turning headers on always gives "Body and WS Addressing Headers"; turning them off from that
     * option drops back to "Body Only", while "None" and "Body Only" stay as they are.
     */
    protected String newSignOptionWithIncHeaderChange(String currentOption,boolean incHeader)
    {
        String newOption = null;
        
        if (currentOption.equals("Body Only"))
        {
            if (incHeader)
            {
                newOption = "Body and WS Addressing Headers";
            }
            else
            {
                newOption = currentOption;
            }
        }
        else if (currentOption.equals("None"))
        {
            if (incHeader)
            {
                newOption = "Body and WS Addressing Headers";
            }
            else
            {
                newOption = currentOption;
            }            
        }
        else
        {
            if (incHeader)
            {
                newOption = currentOption;
            }
            else
            {
                newOption = "Body Only";
            }            
        }
        
        return newOption;
    } 
    
    /**
     * Moves the single selected row of the table by offSet positions, by rewriting the counter at
     * the end of its row key rather than by looking up rows.
     */
    protected void adjustRowSelection(RichTable table,int offSet)
    {
        RowKeySet rowKeySet = table.getSelectedRowKeys();

        int rangeSize = 3;
        
        // Only the first selected key is moved; this assumes exactly one row is selected, and an
        // empty selection fails here on the array index.
        String currentRowKey = (String) rowKeySet.toArray()[0];
        
        // The prefix is everything before the three-character suffix and is reused unchanged, so
        // only the trailing counter of the key moves.
        String prefix = currentRowKey.substring(0,currentRowKey.length()-rangeSize);

        String suffix = currentRowKey.substring(currentRowKey.length()-rangeSize);

        // a leading "1" keeps the zero padding of the suffix through the integer arithmetic
        int number = new Integer("1" + suffix);

        number += offSet;

        String newSuffix = String.valueOf(number).substring(1);

        String newRowKey = prefix.concat(newSuffix);

        // The old key is removed before the new one is added, so the selection holds a single row
        // afterwards; the set is written back so the table takes the change.
        rowKeySet.remove(currentRowKey);
        
        rowKeySet.add(newRowKey);
        
        table.setSelectedRowKeys(rowKeySet);
    }    
    
    /**
     * Returns the exception's message, which may be null; the class-name text is used only if
     * getMessage itself throws.
     */
    public String getExceptionMessage(Exception ex)
    {
        String msg = "an " + ex.getClass().getName();
        try
        {
          msg =  ex.getMessage();
        } catch (Exception oex)
        {
          msg = "an " + ex.getClass().getName();
        }   
        
        return msg;        
    }  
}
