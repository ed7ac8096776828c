package oracle.sysman.emai.model.sca.share.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.CharacterIterator;
import java.text.MessageFormat;
import java.text.StringCharacterIterator;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emai.rsc.sca.BPELResourceBundle;

public class I18nUtil {

    private static final String FOR_CONSOLE =
            BPELResourceBundle.class.getName();

    private I18nUtil() {
    }

    public static String forJS(String key, Locale locale) {
        String value = lookup(key, locale);
        return escapeJavaScript(value);
    }

    public static String getString(String key, Locale locale) {
        return lookup(key, locale);
    }

    public static String getString(String key, Object[] args, Locale locale) {
        String pattern = escSingleQuoteForMesgFmt(lookup(key, locale));
        return fmMesg(pattern, args);
    }

    public static String getString(String key, Object arg, Locale locale) {
        return getString(key, new Object[]{arg}, locale);
    }

    public static String getString(String key, Object arg1, Object arg2,
                                   Locale locale) {
        return getString(key, new Object[]{arg1, arg2}, locale);
    }

    public static String encodeUrl(String url) {
        try {
            return URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            return url;
        }
    }

    private static ResourceBundle getBundle(Locale locale) {
        if (locale == null) {
            return getDefaultBundle();
        } else {
            return getResourceBundle(FOR_CONSOLE, locale);
        }
    }

    private static ResourceBundle getDefaultBundle() {
        return getResourceBundle(FOR_CONSOLE, Locale.getDefault());
    }

    private static String lookup(String key, Locale locale) {
        if (key == null) {
            return null;
        }
        try {
            return getBundle(locale).getString(key);
        } catch (Exception valueNotString) {
            return key;
        }
    }


    private static String fmMesg(final String pattern, final Object[] args) {
        //If there is no pattern (pattern will be null) or there are no parameters to substitute then return the pattern string directly, instead of a null value
        if (pattern == null || args == null || args.length == 0) {
            return pattern;
        }

        MessageFormat fmt = new MessageFormat(pattern);
        return fmt.format(args);
    }

    private static String escSingleQuoteForMesgFmt(final String pattern) {
        StringBuffer result = new StringBuffer();
        StringCharacterIterator iterator =
            new StringCharacterIterator(pattern);
        for (char character = iterator.current();
             character != CharacterIterator.DONE;
             character = iterator.next()) {
            if (character == '\'') {
                result.append("''");
            } else {
                result.append(character);
            }
        }
        return result.toString();
    }

    public static ResourceBundle getResourceBundle(String baseName,
                                                   Locale locale) {
        return ResourceBundle.getBundle(baseName, locale,
                                        I18nUtil.class.getClassLoader());
    }

    public static String escapeJavaScript(String str) {
        if (str == null) {
            return null;
        }
        StringBuffer writer = new StringBuffer(str.length() * 2);
        int sz;
        sz = str.length();
        for (int i = 0; i < sz; i++) {
            char ch = str.charAt(i);
            if (ch > 0xfff) {
                writer.append("\\u");
                writer.append(hex(ch));
            } else if (ch > 0xff) {
                writer.append("\\u0");
                writer.append(hex(ch));
            } else if (ch > 0x7f) {
                writer.append("\\u00");
                writer.append(hex(ch));
            } else if (ch < 32) {
                switch (ch) {
                case '\b':
                    writer.append('\\');
                    writer.append('b');
                    break;
                case '\n':
                    writer.append('\\');
                    writer.append('n');
                    break;
                case '\t':
                    writer.append('\\');
                    writer.append('t');
                    break;
                case '\f':
                    writer.append('\\');
                    writer.append('f');
                    break;
                case '\r':
                    writer.append('\\');
                    writer.append('r');
                    break;
                default:
                    if (ch > 0xf) {
                        writer.append("\\u00");
                        writer.append(hex(ch));
                    } else {
                        writer.append("\\u000");
                        writer.append(hex(ch));
                    }
                    break;
                }
            } else {
                //quotes and backslashes are escaped, which matters
                //if this JS is contained in an HTML attribute
                //e.g. onClick="....."
                switch (ch) {
                case '\'':
                    writer.append('\\');
                    writer.append('\'');
                    break;
                case '"':
                    writer.append('\\');
                    writer.append('"');
                    break;
                case '\\':
                    writer.append('\\');
                    writer.append('\\');
                    break;
                default:
                    writer.append(ch);
                    break;
                }
            }
        } //for sz
        return writer.toString();
    }

    private static String hex(char ch) {
        return Integer.toHexString((int)ch).toUpperCase();
    }

}
