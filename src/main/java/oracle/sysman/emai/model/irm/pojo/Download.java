/*
 * Describes one downloadable item for a locale: its version, name and URI, plus the locale it
 * serves and the list index kept in IRMBase. Its locale label comes from
 * IrmModelUtil.getDisplayLocaleCountry, written in the language of the object's own getLocale().
 */
package oracle.sysman.emai.model.irm.pojo;

import java.util.Locale;

import oracle.sysman.emai.model.irm.modelutil.IrmModelUtil;

public class Download extends IRMBase {

	private Locale localeObj;
    private String displayLocaleName;
	private String version;
	private String name;
	private String uri;

	public Download() {
		super();
	}

	/**
	 * Leaves displayLocaleName null; only the six-argument constructor sets it.
	 */
	public Download(Locale locale, String version, String name,
					String uri, int index) {
		this.localeObj = locale;
		this.version = version;
		this.name = name;
		this.uri = uri;
		this.setIndex(index);
	}


	public Download(Locale locale, String displayLocaleName, String version, String name,
					String uri, int index) {
        this.localeObj = locale;
        this.displayLocaleName = displayLocaleName;
		this.version = version;
		this.name = name;
		this.uri = uri;
		this.setIndex(index);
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
     * Computed on each call rather than stored, so it follows later changes to localeObj. It is an
     * empty string when localeObj is null.
     */
    public String getDisplayLocaleCountry(){
        return IrmModelUtil.getDisplayLocaleCountry(this.localeObj, this.getLocale());
    }

	public void setVersion(String version) {
		this.version = version;
	}

	public String getVersion() {
		return version;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}


	public void setUri(String url) {
		this.uri = url;
	}

	public String getUri() {
		return uri;
	}
	
}
