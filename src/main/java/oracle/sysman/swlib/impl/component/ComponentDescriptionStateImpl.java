package oracle.sysman.swlib.impl.component;

import java.util.Locale;

import oracle.sysman.emSDK.swlib.component.ComponentDescriptionState;
import oracle.sysman.emSDK.swlib.util.ResourceKey;
import oracle.sysman.swlib.common.util.DBResourceKey;

/**
 * Component description state that generates the display name and
 * description based on NLSID.
 */
public class ComponentDescriptionStateImpl extends ComponentDescriptionState {
	/**
	 * This is the m_nameNlsid of the displayName
	 */
	private String m_nameNlsid;

	/**
	 * This is the m_nameSubsystem represent where the nlsid from
	 */
	private String m_nameSubsystem;

	/**
	 * This is the description nlsid
	 */
	private String m_descriptionNlsid;

	/**
	 * This is description subsystem
	 */
	private String m_descriptionSubsystem;

	/**
	 * Constructor for the component description state impl.
	 * @param nameNlsid String contains nlsid of displayName
	 * @param nameSubsystem String to represent where this nlsid from
	 * @param descriptionNlsid String contains nlsid of description.
	 * @param descriptionSubsystem String to represent where this description
	 * nlsid from
	 */
	ComponentDescriptionStateImpl(String nameNlsid, String nameSubsystem,
			String descriptionNlsid, String descriptionSubsystem) {
		super();

		m_nameNlsid = nameNlsid;
		m_nameSubsystem = nameSubsystem;
		m_descriptionNlsid = descriptionNlsid;
		m_descriptionSubsystem = descriptionSubsystem;
	}

	/**
	 * @return the nlsid of the display name
	 */
	public String getNameNlsid() {
		return m_nameNlsid;
	}

	/**
	 * @param nameNlsid the nlsid of the display name
	 */
	public void setNameNlsid(String nameNlsid) {
		m_nameNlsid = nameNlsid;
	}

	/**
	 * @return the subsystem of the display name nlsid
	 */
	public String getNameSubsystem() {
		return m_nameSubsystem;
	}

	/**
	 * @param nameSubsystem the subsystem of the display name nlsid
	 */
	public void setNameSubsystem(String nameSubsystem) {
		this.m_nameSubsystem = nameSubsystem;
	}

	/**
	 * @return the nlsid of the description
	 */
	public String getDescriptionNlsid() {
		return m_descriptionNlsid;
	}

	/**
	 * @param descriptionNlsid the nlsid of the description
	 */
	public void setDescriptionNlsid(String descriptionNlsid) {
		this.m_descriptionNlsid = descriptionNlsid;
	}

	/**
	 * @return the subsystem of the description nlsid
	 */
	public String getDescriptionSubsystem() {
		return m_descriptionSubsystem;
	}

	/**
	 * @param descriptionSubsystem the subsystem of the description nlsid
	 */
	public void setDescriptionSubsystem(String descriptionSubsystem) {
		m_descriptionSubsystem = descriptionSubsystem;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.emSDK.swlib.component.ComponentDescriptionState#getDisplayName()
	 */
	@Override
	public String getDisplayName() {
		// Delegates with a null locale so both forms share one lookup path.
		return getDisplayName(null);
	}

	/**
	 * @param locale the Locale be converted to
	 * @return the displayname in the specific languages, if there is no the translations
	 * for the language, it will return the default one.
	 */
	public String getDisplayName(Locale locale) {
		String superDisplayname = super.getDisplayName();
		// The key is the name nlsid and subsystem joined by "@", e.g. "X1@core"; the superclass
		// display name is passed as the fallback text. A null nlsid or subsystem becomes the
		// literal "null" in the key.
		ResourceKey dbrk = new DBResourceKey(m_nameNlsid + "@" //$NON-NLS-1$
				+ m_nameSubsystem, superDisplayname);
		
		String localizedValue = null;
		// A null locale selects the no-argument localize, so getDisplayName() and
		// getDisplayName(null) behave the same.
		if (locale == null) {
			localizedValue = dbrk.localize();
		} else {
			localizedValue = dbrk.localize(locale);
		}
		
		return localizedValue;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.emSDK.swlib.component.ComponentDescriptionState#getDescription()
	 */
	@Override
	public String getDescription() {
		return getDescription(null);
	}

	/**
	 * @param locale the Locale be converted to
	 * @return the description in the specific languages, if there is no the translations
	 * for the language, it will return the default one.
	 */
	public String getDescription(Locale locale) {
		String superDescription = super.getDescription();
		// Same scheme as the display name: description nlsid "@" description subsystem, with the
		// superclass description as fallback.
		ResourceKey dbrk = new DBResourceKey(m_descriptionNlsid + "@" //$NON-NLS-1$
				+ m_descriptionSubsystem, superDescription);
				
		String localizedValue = null;
		// A null locale uses the no-argument localize, matching getDescription().
		if (locale == null) {
			localizedValue = dbrk.localize();
		} else {
			localizedValue = dbrk.localize(locale);
		}

		return localizedValue;
	}

}
