package oracle.sysman.emInternalSDK.webservices.api;

/**
 * An argument of a simple (atomic) schema type, with the facets that restrict its value.
 */
public interface SimpleArgType extends ArgType
{
    boolean isUnion();

    void setIsAttribute(boolean att);

    Object getMinInclusive();

    Object getMaxInclusive();

    Object getMinExclusive();

    Object getMaxExclusive();

    int getTotalDigits();

    int getFractionDigits();

    int getMaxLength();

    int getMinLength();

    String getPattern();
}
