/*
 * Editable form of an IP address range. Bounds are held as InetAddress objects and exposed again
 * as numeric address strings. Every path that sets a bound goes through getAddrFromString, so a
 * blank bound becomes null and an unparseable one raises BMPException. The hostname pattern setter
 * checks the value against HOSTNAME_EXP. Copying from an existing range, from another state or by
 * clone shares the URN and timestamp with the source.
 */
package oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.core.provbmp.bmp.exception.BMPException;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class IPAddressRangeState implements Cloneable 
{
    /**
     * Used with String.matches, so the whole value must fit. The first character must be a word
     * character, and at least one more allowed character must follow. For example "web#" passes,
     * but "x" (too short) and " web" (leading space) fail.
     */
    public static final String HOSTNAME_EXP =
        "^[\\w][@{}#/._:\\w- +]+";

    private final URN _urn;
    private Date _lastModified;
    /**
     * Stays null when the address was never set or was blank.
     */
    private InetAddress _first;
    private InetAddress _last;
    private long _startValue;
    private String _hostnamePattern;
    private String _state;

    public IPAddressRangeState()
    {
        _urn = null;
        _lastModified = null;
        _first = null;
        _last = null;
        // New states start with -1 here; setStartingValue accepts any long.
        _startValue = -1L;
        _hostnamePattern = null;
        _state = null;
    }
    public IPAddressRangeState(IPAddressRange existing)
        throws BMPException
    {
        _urn = existing.getUrn();
        _lastModified = existing.getLastModified();
        // Parses the existing range's strings, so a malformed stored address makes this
        // constructor throw BMPException. The hostname pattern below is copied without the
        // HOSTNAME_EXP check.
        _first = getAddrFromString(existing.getFirstAddress());
        _last = getAddrFromString(existing.getLastAddress());
        _startValue = existing.getStartingValue();
        _state = existing.getState();
        _hostnamePattern = existing.getHostnamePattern();
    }
    public IPAddressRangeState(IPAddressRangeState other)
    {
        _urn = other._urn;
        _lastModified= other._lastModified;
        _first = other._first;
        _last = other._last;
        _startValue = other._startValue;
        _state = other._state;
        _hostnamePattern = other._hostnamePattern;
    }
    @Override
    public Object clone() 
    {
        return new IPAddressRangeState(this);
    }
    public URN getUrn()
    {
        return _urn;
    }
    public Date getLastModified()
    {
        return _lastModified;
    }
    public String getFirstAddress()
    {
        // Returns the numeric text of the stored address, which can differ from what was set. For
        // example "::1" comes back as "0:0:0:0:0:0:0:1", and a hostname comes back as the address
        // it resolved to.
        return null == _first ? null: _first.getHostAddress();
    }
    public String getLastAddress()
    {
        return null == _last ? null: _last.getHostAddress();
    }
    public String getHostnamePattern()
    {
        return _hostnamePattern;
    }
    public long getStartingValue()
    {
        return _startValue;
    }
    public String getState()
    {
        return _state;
    }
    public void setFirstAddress(String address)
        throws BMPException
    {
        _first = getAddrFromString(address);
    }
    public void setLastAddress(String address)
        throws BMPException
    {
        _last = getAddrFromString(address);
    }
    public void setHostnamePattern(String hostnamePattern)  throws BMPException
    {
        // Null and blank values are accepted and stored as given, not trimmed. For example "   "
        // is kept as three spaces.
        if ((hostnamePattern == null) || (hostnamePattern.trim().length() == 0)  || hostnamePattern.matches(HOSTNAME_EXP)) {
        	_hostnamePattern = hostnamePattern;
        } else {
        	// The error text comes from the INVALID_HOSTNAME entry in the client's locale and is
        	// formatted with an empty argument.
        	ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.core.bmp.ui.CoreBmpUiMsg", AdfUtil.getClientLocale());
            String localizedMessage = bundle.getString("INVALID_HOSTNAME");
            MessageFormat mformat = new MessageFormat(localizedMessage);
            String msg = mformat.format(new String[] {""});
            throw new BMPException( msg);
        }
    }
    public void setStartingValue(long startValue)
    {
        _startValue = startValue;
    }
    public void setState(String state)
    {
        _state =  state;
    }

    //--------------------------------------------------------------------------
    // SUPPORT METHODS:
    //--------------------------------------------------------------------------

    /**
     * Implicitly accept IPv4 addresses, while allowing IPv6.
     *
     * @param address
     * @return
     * @throws BMPException
     */
    final static InetAddress getAddrFromString(String address)
        throws BMPException
    {
        // A missing or blank address means no address is set.
        if (address == null || address.trim().length() == 0) {
            // Callers store this null as "no bound set", which the getters report as a null
            // string.
            return null;
        }
        try {
            // Takes IPv4 or IPv6 literals directly. A non-literal string is looked up as a
            // hostname, so a resolvable name is accepted and stored as its address.
            return InetAddress.getByName(address);
        }
        catch(UnknownHostException err) {
            // The failure surfaces only as a fixed message.
            throw new BMPException("Invalid IP Address");
        }
    }
}
