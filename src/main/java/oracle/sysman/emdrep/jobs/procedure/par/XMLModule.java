/*
 * Represents one XML module of a PAR. Its directory [work dir]/[name] is fixed at construction,
 * and the declared files are resolved against it. getFileObjs returns only the declared files that
 * exist on disk, while getFiles lists every .xml file in the directory, declared or not.
 * printSummary prints the name, description, category and the display names of the existing files.
 */
package oracle.sysman.emdrep.jobs.procedure.par;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emgc.provision.xml.jaxb.par.FileTypeImpl;
import oracle.sysman.emgc.provision.xml.jaxb.par.XmlTypeImpl;

/**
 * This class encapsulates the XMLModule as specified in the PAR.
 **/
public class XMLModule extends BaseObj {
  XmlTypeImpl m_impl;
  PARFile m_parent;
  File m_oDir;

  public XMLModule(PARFile f, XmlTypeImpl impl) {
    this.m_parent = f;
    this.m_impl = impl;

    // Computed once, at construction; the name must be non-null for the File constructor.
    m_oDir = new File(m_parent.getWorkDir(), getName());

  }

  /**
   * @see BaseObj
   **/
  public String getName() {
    if (m_impl == null) {
      return null;
    }
    return m_impl.getName();
  }

  /**
   * @see BaseObj
   **/
  public String getDisplayName() {
    if (m_impl == null) {
      return null;
    }
    return m_impl.getDisplayName();
  }

  /**
   * @see BaseObj
   **/
  public String getDescription() {
    if (m_impl == null) {
      return null;
    }
    return m_impl.getDescription();
  }

  @Override
  public void printSummary() {
    println("  XML Module [");
    println("    Name : " + getDisplayName());
    println("    Description : " + getDescription());
    println("    Category : " + getCategory());
    println("    File list :");
    FileObj[] f = getFileObjs();
    if (f != null) {
      for (int i = 0; i < f.length; i++) {
        println("       " + f[i].getDisplayName());
      }
    }
    println("  ]");
  }

  /**
   * Returns a FileObj for each file type of this module whose file exists
   **/
  public FileObj[] getFileObjs() {
    // Example: three declared files of which two exist give a two-element array in declaration
    // order, and no declared list gives an empty array. m_impl must be non-null here, unlike in
    // the name getters.
    ArrayList fileObjs = new ArrayList();
    List list = m_impl.getFile();
    if (list != null) {
      for (int i = 0; i < list.size(); i++) {
        FileTypeImpl ft = (FileTypeImpl) list.get(i);
        FileObj f = new FileObj(m_oDir, ft);
        if (f.getFile().exists()) {
          fileObjs.add(f);
        }
      }
    }
    return (FileObj[]) fileObjs.toArray(new FileObj[0]);
  }

  /**
   * Returns File[] of all .xml files in the directory of this module
   **/
  public File[] getFiles() {
    // listFiles returns null when the directory is missing or unreadable; the suffix test is
    // case-sensitive, so a name ending in ".XML" is left out.
    return m_oDir.listFiles(new FilenameFilter() {
                              @Override
                              public boolean accept(File dir, String name) {
                                return (name.endsWith(".xml"));
                              }
                            });
  }

  public String getCategory() {
    return m_impl.getCategory();
  }
}
