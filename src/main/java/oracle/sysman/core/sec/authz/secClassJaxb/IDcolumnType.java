/*
 * Declares the IDcolumn attribute accessors: an integer entry order, and string display name,
 * default value, name and case-sensitivity flag.
 */
package oracle.sysman.core.sec.authz.secClassJaxb;

import java.math.BigInteger;

public interface IDcolumnType
{

    public abstract void setEntryOrder(BigInteger value);

    public abstract BigInteger getEntryOrder();

    public abstract void setDisplayName(String value);

    public abstract String getDisplayName();

    public abstract void setDefaultValue(String value);

    public abstract String getDefaultValue();

    public abstract void setName(String value);

    public abstract String getName();

    /**
     * The flag is typed as String rather than boolean, so callers work with the attribute text.
     */
    public abstract void setIsColValueCaseSensitive(String value);

    public abstract String getIsColValueCaseSensitive();
}
