/*
 * Maps the two web-service severities, CRITICAL and INFORMATIONAL, to internal SeverityCode values
 * and back. Each constant stores the integer internal value of its SeverityCode. The forward
 * direction rebuilds a SeverityCode from that integer, and the reverse direction looks the integer
 * up in a static map filled once from all constants. The set overloads wrap their result in
 * NotifyOptions, and any SeverityCode with no matching constant maps back to null or is dropped.
 */
package oracle.sysman.emWebservices.inbound.jobs;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.job.model.NotifyOptions;
import oracle.sysman.emSDK.util.jdk.LangUtil;

@XmlType(name="Severities", namespace = "oracle.sysman.emWebservices.inbound.jobs")
@XmlEnum
public enum Severities
{
    @XmlEnumValue(value = "CRITICAL")
    CRITICAL(SeverityCode.CRITICAL.getInternalValue()),

    @XmlEnumValue(value = "INFORMATIONAL")
    INFORMATIONAL(SeverityCode.INFORMATIONAL.getInternalValue());

    private final int m_code;

    Severities(int code)
    {
        m_code = code ;
    }

    private int getCode()
    {
        return m_code ;
    }

    public SeverityCode mapToInternal() throws JobServiceFault
    {
        return SeverityCode.getSeverityCode(getCode()) ;
    }

    /**
     * A null list gives an empty list. Order and duplicates are kept.
     */
    public static List<SeverityCode> mapToInternal(List<Severities> extSeverities) throws JobServiceFault
    {
        List<SeverityCode> intSeverities = new ArrayList<SeverityCode>() ;
        if (null != extSeverities)
        {
            for (Severities extSeverity : extSeverities)
            {
                intSeverities.add(extSeverity.mapToInternal()) ;
            }
        }
        return intSeverities ;
    }

    /**
     * The EnumSet keeps each SeverityCode once. When LangUtil.isEmpty reports the input empty, the
     * options still receive an empty, non-null set.
     */
    public static NotifyOptions mapToInternal(Set<Severities> extSeverities) throws JobServiceFault
    {
        Set<SeverityCode> intSeverities = EnumSet.noneOf(SeverityCode.class) ;
        if (!LangUtil.isEmpty(extSeverities))
        {
            for (Severities extSeverity : extSeverities)
            {
                intSeverities.add(extSeverity.mapToInternal()) ;
            }
        }

        NotifyOptions options = new NotifyOptions() ;
        options.setSeverities(intSeverities) ;
        return options ;
    }

    public static Severities mapToExternal(SeverityCode intSeverities)
    {
        return codeLookup.get(intSeverities.getInternalValue()) ;
    }

    public static Set<Severities> mapToExternal(NotifyOptions options) throws JobServiceFault
    {
        Set<Severities> extSeverities = EnumSet.noneOf(Severities.class) ;
        // Null options are treated like options with no severities, so the result is an empty set.
        Set<SeverityCode> intSeverities = (null == options ? null : options.getSeverities());
        if (!LangUtil.isEmpty(intSeverities))
        {
            for (SeverityCode severity : intSeverities)
            {
                Severities extSeverity = mapToExternal(severity) ;
                if (null != extSeverity)
                {
                    extSeverities.add(extSeverity) ;
                }
            }
        }
        return extSeverities ;
    }

    private static final Map<Integer, Severities> codeLookup = new HashMap<Integer, Severities> ();

    /**
     * Runs after the enum constants exist, so each constant is registered under its code.
     */
    static
    {
        for (Severities e : EnumSet.allOf(Severities.class))
            codeLookup.put(e.getCode(), e);
    }

    /**
     * Matches names case-insensitively, for example "critical" gives CRITICAL. Upper-casing with
     * Locale.ROOT keeps locale rules such as the Turkish dotted i from changing the letters. An
     * unknown name gives null, but the argument itself must be non-null.
     */
    public static Severities get(String severities)
    {
        try
        {
            return valueOf(severities.toUpperCase(Locale.ROOT));
        }
        catch (IllegalArgumentException iae)
        {
            return null;
        }
    }
}
