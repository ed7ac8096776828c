/*
 * Static helpers for the IRM model classes. They build numbered JSF SelectItem lists for
 * drop-downs, check URI strings and expose the fixed default locale, supported locale list and
 * installer version. They also load the IRMResources bundle for a locale, turn locales into
 * hyphenated or display text, and copy objects through Java serialization. No method keeps state
 * between calls. The only shared data are the constant fields, and getDisplayLocaleCountry is the
 * method that Download, Translations and TestContent call to label their locales.
 */
package oracle.sysman.emai.model.irm.modelutil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.faces.model.SelectItem;

import oracle.i18n.text.DisplayNames;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.rsc.irm.IRMResources;

public class IrmModelUtil {

	private static final Logger LOGGER = Logger.getLogger(IrmModelUtil.class);

	private static final Locale DEFAULT_LOCALE = new Locale("en");

	private static final String[] INSTALLER_VERSION = { "11.1.1.1.0.0" };

    private static final Locale[] DEFAULT_LOCALES = { new Locale("en"),
    	new Locale("fr"), new Locale("de"), new Locale("it"), new Locale("es"),
    	new Locale("pt", "BR"), new Locale("ja"), new Locale("ko"),
    	new Locale("zh", "CN"), new Locale("zh", "TW"), new Locale("ar"),
    	new Locale("cs"), new Locale("da"), new Locale("nl"),
    	new Locale("fi"), new Locale("el"), new Locale("iw"),
    	new Locale("hu"), new Locale("no"), new Locale("pl"),
    	new Locale("pt"), new Locale("ro"), new Locale("ru"),
    	new Locale("sk"), new Locale("sv"), new Locale("th"),
    	new Locale("tr") };

	/**
	 * Offers 1 to 20, and each item's value and label are the same number as text, e.g. "7"/"7".
	 */
	public static List<SelectItem> getDeviceCountListAsSelectItem() {
		List<SelectItem> devCountList = new ArrayList<SelectItem>();
		for (int i = 1; i <= 20; i++) {
			SelectItem selectItem = new SelectItem("" + i, ""+i);
			devCountList.add(selectItem);
		}
		return devCountList;
	}

	/**
	 * The upper bound depends on the unit: MINUTES 59, HOURS 23, MONTHS 11, YEARS 10. Any other
	 * unit, including null or "DAYS", gives 364. For example "HOURS" yields items "1" through
	 * "23".
	 */
	public static List<SelectItem> getAmountListAsSelectItem(String selectedUnit) {
		List<SelectItem> amountList = new ArrayList<SelectItem>();
		if (selectedUnit != null && "MINUTES".equals(selectedUnit)) {
			for (int i = 1; i <= 59; i++) {
				amountList.add(new SelectItem("" + i, ""+i));
			}
		} else if (selectedUnit != null && "HOURS".equals(selectedUnit)) {
			for (int i = 1; i <= 23; i++) {
				amountList.add(new SelectItem("" + i, ""+i));
			}
		} else if (selectedUnit != null && "MONTHS".equals(selectedUnit)) {
			for (int i = 1; i <= 11; i++) {
				amountList.add(new SelectItem("" + i, ""+i));
			}
		} else if (selectedUnit != null && "YEARS".equals(selectedUnit)) {
			for (int i = 1; i <= 10; i++) {
				amountList.add(new SelectItem("" + i, ""+i));
			}
		} else {
			for (int i = 1; i <= 364; i++) {
				amountList.add(new SelectItem("" + i, ""+i));
			}
		}
		return amountList;
	}

	public static boolean validateURI(String value, boolean isOptional) {
		boolean isValid = true;

		if (value == null && !isOptional) {
			isValid = false;
		}
		if (value != null) {
			value = value.trim();
		}
		try {
			if (value != null && value.length() > 0) {
				URI.create(value);
			}
		} catch (IllegalArgumentException e) {
			isValid = false;
		}
		return isValid;
	}

	/**
	 * Hands out the shared array itself, so a caller writing into it changes what every later
	 * caller sees.
	 */
	public static Locale[] getDEFAULT_LOCALES() {
		return DEFAULT_LOCALES;
	}

	public static Locale getDEFAULT_LOCALE() {
		return DEFAULT_LOCALE;
	}

	/**
	 * Replaces Locale's underscore with a hyphen, e.g. Locale("pt", "BR") gives "pt-BR". A null
	 * locale gives an empty string.
	 */
	public static String getLocaleAsString(Locale locale) {
		String temp = "";
		if (locale != null) {
			temp = locale.toString();
			if (temp.indexOf("_") != -1) {
				temp = temp.replace("_", "-");
			}
		}
		return temp;
	}

	/**
	 * Copies the constant array into a new list on each call, so callers may change the list
	 * freely.
	 */
	public static List<String> getINSTALLER_VERSION() {
		List<String> installerVersionList = new ArrayList<String>();
		for (String installerVer : INSTALLER_VERSION) {
			installerVersionList.add(installerVer);
		}
		return installerVersionList;
	}

	/**
	 * Returns null, after a finer-level log entry, when no bundle is found, so check the result
	 * before passing it to getMessage.
	 */
	public static ResourceBundle getUIBundle(Locale locale) {
		ResourceBundle bundle = null;
		try {
			bundle = ResourceBundle.getBundle(IRMResources.class.getName(),
					locale);
		} catch (MissingResourceException e) {
			LOGGER.finer("Could not get resource bundle '"
					+ IRMResources.class.getName() + "' - ", e);
		}
		return bundle;
	}

	public final static String getMessage(ResourceBundle rb, String key) {
		return rb.getString(key);
	}

	/**
	 * Writes the object to a byte array with Java serialization and reads it back, so the whole
	 * object graph must be Serializable. On any exception the message goes to standard output and
	 * null is returned.
	 */
	public static Object createDeepCopy(Object objToBeCloned) {
		Object obj = null;
		ObjectOutputStream oos = null;
		ObjectInputStream ois = null;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(bos);
			oos.writeObject(objToBeCloned);//serialize and pass the object
			oos.flush();
			ByteArrayInputStream bin = new ByteArrayInputStream(bos.toByteArray());
			ois = new ObjectInputStream(bin);
			obj = ois.readObject();//return the new object
		} catch (Exception e) {
			System.out.println("Exception in ObjectCloner = " + e);
		} finally {
			try {
				if (oos != null) {
					oos.close();
				}
				if (ois != null) {
					ois.close();
				}
			} catch (IOException ie) {
				System.out.println("Exception in ObjectCloner");
			}
		}
		return obj;
	}

	/**
	 * Names are written in clientLocale's language: the language name of locale, then a hyphen and
	 * its country name. If the country lookup throws MissingResourceException, only the language
	 * name is kept.
	 */
	public static String getDisplayLocaleCountry(Locale locale, Locale clientLocale) {
		String tmpCountry = "";
		if (locale != null) {
			tmpCountry = new DisplayNames(clientLocale).getLanguageName(locale);
			try {
				String countryName = new DisplayNames(clientLocale).getCountryName(locale);
				tmpCountry += "-" + countryName;
			} catch (MissingResourceException e) {
				// no country name available; keep the language name only
			}
		}
		return tmpCountry;
	}
}
