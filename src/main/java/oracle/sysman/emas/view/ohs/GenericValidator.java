/*
 * Validates listen addresses, IP addresses and host names typed into JSF input fields. Each public
 * method is a JSF validator callback. It casts the input to a String and, on rejection, throws
 * ValidatorException carrying an error text loaded from the bundle named by MSGBUNDLE. isValidIP
 * sorts the input into a plain, '*' wildcard or '/' mask form, and validateIP checks the address
 * syntax. validateIPInet then makes the final decision through InetAddress. validateListen first
 * breaks a space-separated list of listen entries into host and port parts before reusing these
 * checks.
 */
package oracle.sysman.emas.view.ohs;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.ValidatorException;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class GenericValidator {
    private static final String MSGBUNDLE = "oracle.sysman.emas.rsc.ohs.OHSMsg";
    
    /**
     * Loads the bundle for the client's locale on each call; ResourceBundle.getString throws
     * MissingResourceException when the key is absent.
     */
    private String getMessageStr(String msgId) {
        Locale locale = NLSUtil.getClientLocale();
        ResourceBundle bundle = 
            ResourceBundle.getBundle(MSGBUNDLE, locale);
        return bundle.getString(msgId);
    }
    
    /**
     * Returns true when InetAddress.getByName accepts the string. A literal address is parsed
     * directly, while other text is handed to name resolution, so the result can depend on the
     * resolver.
     */
    private boolean validateIPInet(String host) {
        try {
            InetAddress.getByName(host);
        } catch (UnknownHostException e) {
            return false;
        }
        return true;
    }

    private boolean validateIP(String ip, boolean isMask ) {
        if (ip == null ||  ip.trim().equals("")) {
            return false;
        }
       
        if (!isMask && 
            (ip.trim().equals("255.255.255.255") || ip.trim().equalsIgnoreCase("FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:255.255.255.255") || 
             ip.trim().equalsIgnoreCase("FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:FFFF"))) {
            return false;
        }
        
        int i;

        if (ip.indexOf(":") == -1) { //IPV4
            for (i = 0; i < ip.length(); i++) {
                char c = ip.charAt(i);
                if (c != '.' && c != '*' && c != '/' & !Character.isDigit(c)) {
                    return false;
                }
            }
            StringTokenizer st = new StringTokenizer(ip, ".");
            if (st.countTokens() != 4) {
                return false;
            }
        } else if (ip.indexOf(":") != -1 && ip.indexOf(".") != -1) { //IPV6
            String ipV4 = ip.substring(ip.lastIndexOf(":") + 1);
            StringTokenizer st = new StringTokenizer(ipV4, ".");
            if (st.countTokens() != 4) {
                return false;
            }
        }
        return validateIPInet(ip);

    }

  
    private boolean isValidIP(String address) {
        if (address == null || address.trim().equals("")) {
            return false;
        }

        int maskIndex = address.indexOf('/');
        int wildcardIndex = address.indexOf('*');
        String ip = null, mask = null;

        if (maskIndex == -1 && wildcardIndex == -1) { //IP without * or /
            return validateIP(address, false);
        }
        
        if (maskIndex != -1 && wildcardIndex != -1) {
            return false;
        }
        
        // Each '*' part is replaced by 1 before validation, with separators kept by the tokenizer,
        // so 192.168.*.* is checked as 192.168.1.1.
        if (wildcardIndex != -1) {
            StringBuffer ipAddress = new StringBuffer(address.length());
            StringTokenizer st = new StringTokenizer(address, ".:", true);
            String temp;
            while (st.hasMoreTokens()) {
                temp = st.nextToken();
                if (temp.equals("*")) {
                    ipAddress.append('1');
                } else {
                    ipAddress.append(temp);
                }
            }            
            return validateIP(ipAddress.toString(), false);
        }
        
        if (maskIndex != -1) {
            ip = address.substring(0, maskIndex);

            boolean bIPV6 = false;
            if (ip.indexOf(":") != -1) {
                bIPV6 = true;
            }
            
            if (!validateIP(ip, false)) {
                return false;
            }
            mask = address.substring(maskIndex + 1);

            if (validateIP(mask, true)) {
                return true;
            } else if (isValidPositiveInteger(mask)) { 
                
                if (bIPV6 && Integer.parseInt(mask) > 128) {            
                    return false; //For IPV6
                }
                if (!bIPV6 && Integer.parseInt(mask) > 32) {
                    return false; //For IPV4
                }

                return true;
            } else {
                return false;
            }
        }

        return false;
    }



    /**
     * Zero, negatives, non-numeric text and values beyond the int range all yield false.
     */
    private boolean isValidPositiveInteger(String mask) {
        try {
            int i = Integer.parseInt(mask);
            return i > 0;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

    /**
     * Only lowercase dot-separated labels match. Each label starts with a letter and may contain
     * digits and hyphens but not end in a hyphen, so host-a.local passes while Host or 1host fail.
     */
    private boolean isValidHostName(String hostName) {
        Pattern pattern = 
            Pattern.compile("([a-z]([a-z0-9-]*[a-z0-9])?(\\.[a-z]([a-z0-9-]*[a-z0-9])?)*)");
        Matcher matcher = pattern.matcher(hostName);
        boolean matched = matcher.matches();
        return matched;
    }

    public void validateIPAddress(FacesContext fctx, UIComponent uiComponent, 
                                  Object inputValue) {
        String ipAddress = (String)inputValue;
        if (!isValidIP(ipAddress)) {
            FacesMessage message = 
                new FacesMessage(FacesMessage.SEVERITY_ERROR, null, 
                                 getMessageStr("NEWLISTEN_TOOLTIP"));
            throw new ValidatorException(message);
        }

    }

    public void validateHostOrIPAddress(FacesContext fctx, 
                                        UIComponent uiComponent, 
                                        Object inputValue) {
        String ipAddress = (String)inputValue;
        if (!isValidHostName(ipAddress) && !isValidIP(ipAddress)) {
            FacesMessage message = 
                new FacesMessage(FacesMessage.SEVERITY_ERROR, null, 
                                 getMessageStr("NEWLISTEN_TOOLTIP"));
            throw new ValidatorException(message);
        }

    }

    public void validateListen(FacesContext fctx, 
                               UIComponent uiComponent, Object inputValue) {
        FacesMessage message = 
            new FacesMessage(FacesMessage.SEVERITY_ERROR, null, 
                             getMessageStr("NEWLISTEN_TOOLTIP"));
        String listenstr = (String)inputValue;
        listenstr = listenstr.trim();
        // Cases:
        // a) * : port#
        // b) [IPv6] OR [IPv6]:port#
        // c) IPv4:port#
        String[] listens = listenstr.split(" ");
        // Each entry separated by a single space is validated on its own; two adjacent spaces
        // produce an empty entry, which fails both the host and IP checks.
        for (int v = 0; v < listens.length; v++) {
            String ipAddress = null;
            String port = null;
            String listen, portstr;
            String[] tokens = null;
            listen = listens[v];
            //handle *
            if (listen.startsWith("*")) {
                // "*" with no ":port" leaves tokens with a single element and is rejected.
                tokens = listen.split(":");
                if (tokens.length < 2 || !"*".equals(tokens[0])) {
                    throw new ValidatorException(message);
                }
                port = tokens[1];
                //handle IPv6
            } else if (listen.startsWith("[")) {
                // Splitting [::1]:80 on ']' gives [::1 and :80. The leading bracket is dropped to
                // get the address, and the port part must start with a colon, while [::1] alone
                // leaves the port null.
                tokens = listen.split("]");
                String token1 = tokens[0];
                if (token1 != null) {
                    ipAddress = token1.substring(1, token1.length());
                }
                if (tokens.length == 2) {
                    portstr = tokens[1];
                    if (!portstr.startsWith(":")) {
                        throw new ValidatorException(message);
                    }
                    port = portstr.substring(1, portstr.length());
                }
            } else {
                // Here host:8080 splits into exactly two parts; an unbracketed IPv6 address such
                // as ::1 splits into three and is rejected.
                int i = listen.indexOf(":");
                if (i != -1) {
                    tokens = listen.split(":");
                    if (tokens == null) {
                        throw new ValidatorException(message);
                    }
                    String token1 = tokens[0];
                    if (token1 != null) {
                        ipAddress = token1;
                    }
                    if (tokens.length != 2) {
                        throw new ValidatorException(message);
                    }
                    port = tokens[1];
                } else { //only IP is present.
                    ipAddress = listen;
                }
            }
            
            // Any positive int is accepted as the port; when no port was given, as for a bare
            // address, this check is skipped.
            if (port != null && !isValidPositiveInteger(port)) {
                throw new ValidatorException(message);
            }
            
            if (ipAddress != null) {
                if (!isValidHostName(ipAddress) && !isValidIP(ipAddress)) {
                    throw new ValidatorException(message);
                }
            }
        }
    }


}
