/*
 * Builds SAXException subclasses with uniform messages for faults met while reading an XML element
 * into an object. Each static helper always throws and never returns, so a caller may end a branch
 * with one. Messages put tags in angle brackets and quote attribute names and values.
 */
package oracle.sysman.emSDK.xml;

import org.xml.sax.SAXException;

/**
 * A fault in an XML element read into an object: a missing or invalid attribute, a child given
 * twice, or two children that can't stand together.
 */
public class TagException extends SAXException
{
  public TagException(String message)
  {
    super(message);
  }

  /**
   * Declared void although it always throws, so Java still needs a return or throw after a call
   * inside a method that returns a value.
   */
  public static void missingAttribute(String tag, String attr) throws TagException
  {
    throw new TagException("Missing attribute \"" + attr + "\" in tag <" + tag + ">");
  }

  public static void invalidAttribute(String tag, String attr, String value) throws TagException
  {
    throw new TagException("Invalid value \"" + value + "\" for attribute \"" + attr
                           + "\" in tag <" + tag + ">");
  }

  public static void invalidAttribute(String tag, String attr, String value, String reason)
    throws TagException
  {
    // The reason follows a colon: value "x", attribute "id", tag job and reason "not a number"
    // give Invalid value "x" for attribute "id" in tag <job>: not a number.
    throw new TagException("Invalid value \"" + value + "\" for attribute \"" + attr
                           + "\" in tag <" + tag + ">: " + reason);
  }

  public static void missingParentTag(String tag, String parent) throws TagException
  {
    throw new TagException("Tag <" + tag + "> must be given inside tag <" + parent + ">");
  }

  public static void duplicateChildTag(String tag, String child) throws TagException
  {
    throw new TagException("Tag <" + child + "> given more than once in tag <" + tag + ">");
  }

  public static void duplicateChildTag(String tag, String child, String detail)
    throws TagException
  {
    throw new TagException("Tag <" + child + "> (" + detail + ") given more than once in tag <"
                           + tag + ">");
  }

  public static void incompatableTags(String tag1, String value1, String tag2, String value2)
    throws TagException
  {
    throw new TagException("Tag <" + tag1 + "> (" + value1 + ") can't be given with tag <" + tag2
                           + "> (" + value2 + ")");
  }
}
