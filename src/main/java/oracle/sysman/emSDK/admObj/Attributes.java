package oracle.sysman.emSDK.admObj;

/**
 * The attributes of an administered object, such as a group's; each kind of object holds its own
 * in a subclass.
 */
public class Attributes
{
}
