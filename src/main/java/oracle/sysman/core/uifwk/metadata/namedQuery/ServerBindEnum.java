package oracle.sysman.core.uifwk.metadata.namedQuery;

/**
 * A value that the server binds for a named query's parameter instead of the caller: the country or
 * the language of the caller's locale.
 */
public enum ServerBindEnum
{
    LOCALE_COUNTRY,
    LOCALE_LANGUAGE
}
