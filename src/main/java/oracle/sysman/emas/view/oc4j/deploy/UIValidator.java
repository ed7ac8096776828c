/*
 * Validates user input from JSF form fields during deployment: each check throws
 * ValidatorException with a FacesMessage when a value is rejected and returns normally when it is
 * accepted. The instance validate method defers to a BeanPropertyValidator looked up from a
 * DeployBean by property name, so its behavior depends on how the object was constructed. The
 * validateAppName, validateVersion, validateRetireTimeoutValue and validateContextRoot methods
 * apply fixed character, length or range rules and take their message text from
 * DeployWizardSelectArchiveViewBean.getLocalizedMessage. These methods only read the fields set in
 * the constructor and never change them.
 */
package oracle.sysman.emas.view.oc4j.deploy;

import java.util.Locale;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.ValidatorException;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.BeanPropertyValidator;
import oracle.sysman.emas.sdk.picFramework.deploy.DeployBean;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

public class UIValidator
{

    /**
     * Null unless both a bean and a property name were given; while null, validate accepts every
     * value and isRequired reports false.
     */
    private BeanPropertyValidator _validator;
    private Locale                _locale = Locale.getDefault();
    private String                _summary = null;
    private String                _details = null;

    private String                _propertyName;
    private DeployBean            _bean;
    
    private static final String[] APP_NAME_VALIDATION_INVALID_CHAR = new String[]{ "\"", "'", "\\", "/", "," }; 
    /**
     * Entries are matched as substrings, so "//" rejects only a doubled slash: "/shop/cart" passes
     * while "/shop//cart" fails.
     */
    private static final String[] CONTEXT_ROOT_VALIDATION_INVALID_CHAR = new String[]{"%", "&", "+", "\"", "'", "\\", "//" }; 
    
    /**
     * no validation
     */
    public UIValidator()
    {
        // Without a bean or property name, validate on the resulting object checks nothing; the
        // locale is taken from the client.
        this(null, null, NLSUtil.getClientLocale(), null, null);
    }

    /**
     * no validation
     */
    public UIValidator(Locale locale)
    {
        this(null, null, locale, null, null);
    }

    /**
     * no validation
     */
    public UIValidator(Locale locale, String summary)
    {
        this(null, null, locale, summary, null);
    }


    public UIValidator(DeployBean bean, String propertyName)
    {
        this(bean, propertyName, NLSUtil.getClientLocale(), null, null);
    }

    public UIValidator(DeployBean bean, String propertyName, Locale locale, String summary)
    {
        this(bean, propertyName, locale, summary, null);
    }

    /**
     * @param bean
     * @param propertyName
     * @param locale
     * @param summary
     * @param detailsMsg
     */
    public UIValidator(DeployBean bean, String propertyName, Locale locale, String summary, String detailsMsg)
    {
        _bean = bean;
        _propertyName = propertyName;
        // Both must be non-null for the lookup; otherwise _validator stays null.
        if (bean != null && propertyName != null)
            _validator = bean.getPropertyValidator(propertyName);
        _locale = locale;
        _summary = summary;
        _details = detailsMsg;
    }

    public void validate(FacesContext facesContext,
                         UIComponent  uIComponent,
                         Object       value)
    {
        if (_validator == null || _bean == null || _propertyName == null)
            return;   // not initialized properly

        StringBuffer message = new StringBuffer();
        // The property validator may append explanatory text to message, using the locale given at
        // construction.
        int result = _validator.validate(_bean, value, message, _locale);
        // 1 means the value is invalid
        if (result == 1)
        {
            FacesMessage msg = new FacesMessage();

            // Text written by the validator takes precedence; the configured details serve only as
            // a fallback when the buffer stays empty.
            if (message.length() > 0)
                msg.setDetail(message.toString());
            else if (_details != null)
                msg.setDetail(_details);

            if (_summary != null)
                msg.setSummary(_summary);

            throw new ValidatorException(msg);
        }
    }

    /**
     * Delegates to the property validator, reporting false when none was found.
     */
    public boolean isRequired()
    {
        if (_validator == null)
            return false;
        else
            return _validator.isRequired();
    }
    
    public void validateAppName(FacesContext facesContext, UIComponent uIComponent, Object value)
    {
    	DeployWizardSelectArchiveViewBean.getViewBean();
        String appName = (String) value;
        String summary = null;
        String details = null;
        // An empty name sets the summary but checking continues; with a zero-length name the later
        // length and character checks find nothing, so the missing-name summary is thrown.
        if (GeneralUtil.isEmpty(appName))
        {            
            summary = DeployWizardSelectArchiveViewBean.getLocalizedMessage("DEPLY_ERROR_MISSING_APPNAME");
        }

		// leading/trailing whitespace is ignored
		appName = appName.trim();
		
        // The limit applies to the trimmed name: 214 characters pass, 215 fail.
        if (appName.length() >= 215)
        {            
            summary = DeployWizardSelectArchiveViewBean.getLocalizedMessage("DEPLY_ERROR_INVALID_APPNAME");
            details = DeployWizardSelectArchiveViewBean.getLocalizedMessage("DEPLY_ERROR_INVALID_APPNAME_DETAILS");            
        }

        // only letters, digits, '_', '-', '.' and non-ASCII characters are allowed
        char chars[] = appName.toCharArray();
        for (int i=0; i<chars.length; i++)
        {
	    	// A character is rejected only if it is ASCII (code 127 or below) and is not a letter,
	    	// digit, underscore, hyphen or dot; for example "my app" fails at the space (32),
	    	// while "café" passes because é is above 127.
	    	if ((((chars[i] < 'a') || (chars[i] > 'z'))) &&
				(((chars[i] < 'A') || (chars[i] > 'Z'))) &&
				(((chars[i] < '0') || (chars[i] > '9'))) &&
				((chars[i] < '_') || (chars[i] > '_')) &&
				((chars[i] < '-') || (chars[i] > '-')) &&
				((chars[i] < '.') || (chars[i] > '.')) && (chars[i] <= 127))

	        {
	            summary = DeployWizardSelectArchiveViewBean.getLocalizedMessage("DEPLY_ERROR_INVALID_APPNAME");
	            details = DeployWizardSelectArchiveViewBean.getLocalizedMessage("DEPLY_ERROR_INVALID_APPNAME_DETAILS");
	            break;
	        }
        }
        
        // Later checks overwrite earlier summaries, so a name that is both too long and has a bad
        // character reports the invalid-name summary with its details.
        if (summary != null)
        {
            FacesMessage fMsg = new FacesMessage();
            fMsg.setSummary(summary);
            if (details != null)
            {
                fMsg.setDetail(details);
            }
            throw new ValidatorException(fMsg);
        }
        else
        {
        	return;
        }
    }
    
    public void validateVersion(FacesContext facesContext, UIComponent uIComponent, Object value)
    {
    	DeployWizardSelectArchiveViewBean.getViewBean();
        String appVersion = (String) value;
        String msg = null;
        // An empty version is accepted without further checks.
        if (GeneralUtil.isEmpty(appVersion))
        {
        	return;
        }
        else if (appVersion.length() >= 215)
	    {            
	        msg = DeployWizardSelectArchiveViewBean.getLocalizedMessage("DEPLY_ERROR_INVALID_VERSION");	        
	    }

        char chars[] = appVersion.toCharArray();
        for (int i=0; i<chars.length; i++)
        {
	    	// Unlike the application name check, characters above 127 get no exemption, so
	    	// "1.0-beta" passes but "1.0 beta" or any non-ASCII character fails; the version is
	    	// not trimmed first.
	    	if ((((chars[i] < 'a') || (chars[i] > 'z'))) &&
				(((chars[i] < 'A') || (chars[i] > 'Z'))) &&
				(((chars[i] < '0') || (chars[i] > '9'))) &&
				((chars[i] < '_') || (chars[i] > '_')) &&
				((chars[i] < '-') || (chars[i] > '-')) &&
				((chars[i] < '.') || (chars[i] > '.')))
	        {
	            msg = DeployWizardSelectArchiveViewBean.getLocalizedMessage("DEPLY_ERROR_INVALID_VERSION");                                
	            break;
	        }
        }
        
        if (msg != null)
        {
            FacesMessage fMsg = new FacesMessage();
            fMsg.setSummary(msg);
            throw new ValidatorException(fMsg);
        }
        else
        {
        	return;
        }
    }
         
    public void validateRetireTimeoutValue(FacesContext facesContext, UIComponent uIComponent, Object value)
    {
    	String timeout = GeneralUtil.trimString((String) value);      
        // -999 is kept when parsing fails, and since it is below -1 the value is then rejected;
        // for example "abc" and "-2" fail, while "-1" and "30" pass.
        int t = -999;
        try
        {
        	t = Integer.parseInt(timeout);
        } catch (Exception e)
        {        	
        }
         
        if ((GeneralUtil.isEmpty(timeout)) || (t < -1)) 
        {
	        DeployWizardSelectArchiveViewBean.getViewBean();    
	        String msg = DeployWizardSelectArchiveViewBean.getLocalizedMessage("ERROR_INVALID_DATA");                        
	        FacesMessage fMsg = new FacesMessage();
	        fMsg.setSummary(msg);
	        throw new ValidatorException(fMsg);                
        }
        else
        {
	        return;
        }
    }
    
    public void validateContextRoot(FacesContext facesContext, UIComponent uIComponent, Object value)
    {    	      
    	String contextRoot = (String) value;         
         
        // An empty context root is accepted.
        if (GeneralUtil.isEmpty(contextRoot))
        {
            return;
        }
         
        DeployWizardSelectArchiveViewBean.getViewBean();    	         
        String summary = null;
        String details = null;      
        
        // The loop stops at the first forbidden substring found, and the thrown message carries
        // only the summary.
        for (int i=0; i<CONTEXT_ROOT_VALIDATION_INVALID_CHAR.length; i++)
        {
        	if (contextRoot.indexOf(CONTEXT_ROOT_VALIDATION_INVALID_CHAR[i]) != -1)
        	{
        		summary = DeployWizardSelectArchiveViewBean.getLocalizedMessage("ERROR_INVALID_CONTEXT_ROOT");
                details = DeployWizardSelectArchiveViewBean.getLocalizedMessage("ERROR_INVALID_CONTEXT_ROOT");
                break;
        	}
        }
        
        if (summary != null)
        {
            FacesMessage fMsg = new FacesMessage();
            fMsg.setSummary(summary);
            throw new ValidatorException(fMsg);
        }
        else
        {
        	return;
        }
    }
}
