/*
 * Keeps an ordered list of Attrib entries and answers whether entries named revision or osplatform
 * are present. The setHas methods append shared static Attrib instances, and the getHas checks
 * scan the list by name, so any Attrib carrying the same name counts.
 */
package oracle.sysman.core.selfupdate.model.type;

import java.util.ArrayList;

public class AttributeSpec
{
  private static final Attrib VERSION = new Attrib("version",
                                                   "STRING",
                                                   "Version",
                                                   "",
                                                   false);
  private static final Attrib REVISION = new Attrib("revision",
                                                    "STRING",
                                                    "Revision",
                                                    "",
                                                    false);
  private static final Attrib OSPLATFORM = new Attrib("osplatform",
                                                      "STRING",
                                                      "OS Platform",
                                                      "",
                                                      false);

  /**
   * Appending never checks for duplicates: calling setHasRevision twice adds the same shared
   * instance twice.
   */
  private ArrayList<Attrib> m_attribs = new ArrayList<Attrib>();

  /**
   * Replaces the list reference itself; a null list makes later setAttrib calls and lookups throw
   * NullPointerException.
   */
  public void setAttribs(ArrayList<Attrib> m_attribs)
  {
    this.m_attribs = m_attribs;
  }

  public ArrayList<Attrib> getAttribs()
  {
    return m_attribs;
  }

  public void setHasVersion()
  {
    setAttrib(VERSION);
  }

  public void setHasRevision()
  {
    setAttrib(REVISION);
  }

  public void setHasOSPlatform()
  {
    setAttrib(OSPLATFORM);
  }

  public void setAttrib(Attrib a)
  {
    m_attribs.add(a);
  }

  public boolean getHasRevison()
  {
    for (Attrib attr : m_attribs)
    {
      // Compares by name only, so a list of [version, revision] returns true on the second entry;
      // an entry with a null name throws NullPointerException here.
      if (attr.getName().equals(REVISION.getName()))
        return true;
    }
    return false;
  }

  public boolean getHasOSPlatform()
  {
    for (Attrib attr : m_attribs)
    {
      if (attr.getName().equals(OSPLATFORM.getName()))
        return true;
    }
    return false;
  }
}
