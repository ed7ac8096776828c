package oracle.sysman.emo.adm;

/**
 * The base of the objects of a database that the administration pages work on (tables, users,
 * ...). A compartment of the session cache logs such a value by its class and hash, not by its
 * text.
 */
public abstract class DBObject
{
}
