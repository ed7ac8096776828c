/*
 * Records, for one locale, a translation status flag, whether it is the default language and
 * whether the default-language radio button may be chosen, plus a display name. The locale's label
 * comes from IrmModelUtil.getDisplayLocaleCountry in the object's getLocale() language.
 */
package oracle.sysman.emai.model.irm.pojo;

import java.util.Locale;

import oracle.sysman.emai.model.irm.modelutil.IrmModelUtil;

public class Translations extends IRMBase {

	private boolean status;
	private Locale localeObj;
    private String displayLocaleName;
    private boolean defaultLocale;
    //radioEnabled is used to enable/disable the default language radio button
    //based on translation status at run time.
    private boolean radioEnabled;


    public Translations() {
        super();
    }

    /**
     * Leaves displayLocaleName null and radioEnabled false even when status is true. Only the
     * four-argument constructor copies status into radioEnabled.
     */
    public Translations(boolean status, Locale locale, boolean defaultLocale) {
        this.status = status;
        this.localeObj = locale;
        this.defaultLocale = defaultLocale;
    }
    
    public Translations(boolean status, Locale locale, String displayLocaleName, boolean defaultLocale) {
        this.status = status;
        this.localeObj = locale;
        this.displayLocaleName = displayLocaleName;
        this.defaultLocale = defaultLocale;
        //This is initialized to the same as status
        this.radioEnabled = status;
    }

	public void setStatus(boolean status) {
		this.status = status;
	}

	public boolean isStatus() {
		return status;
	}

	public void setLocaleObj(Locale locale) {
		this.localeObj = locale;
	}

	public Locale getLocaleObj() {
		return this.localeObj;
	}
	
    public void setDisplayLocaleName(String displayLocaleName) {
        this.displayLocaleName = displayLocaleName;
    }

    public String getDisplayLocaleName() {

        return this.displayLocaleName;
    }
    
    /**
     * Recomputed on each call from localeObj; an empty string when localeObj is null.
     */
    public String getDisplayLocaleCountry(){
        return IrmModelUtil.getDisplayLocaleCountry(this.localeObj, this.getLocale());
    }

    public void setDefaultLocale(boolean defaultLocale) {
        this.defaultLocale = defaultLocale;
    }

    public boolean isDefaultLocale() {
        return this.defaultLocale;
    }

    /**
     * Later changes to status do not update this flag, so callers set it separately.
     */
    public void setRadioEnabled(boolean radioEnabled) {
        this.radioEnabled = radioEnabled;
    }

    public boolean isRadioEnabled() {
        return radioEnabled;
    }
	
}
