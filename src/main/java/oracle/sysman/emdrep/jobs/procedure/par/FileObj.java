package oracle.sysman.emdrep.jobs.procedure.par;

import java.io.File;

import oracle.sysman.emgc.provision.xml.jaxb.par.FileTypeImpl;

/**
 * This class encapsulates a File specified in the PAR.
 **/
public class FileObj {
  FileTypeImpl impl;
  File file;
  File m_oDir;

  public FileObj(File dir, FileTypeImpl fileImpl) {
    this.impl = fileImpl;
    this.m_oDir = dir;
  }

  /**
   * @see BaseObj
   **/
  public String getDisplayName() {
    return impl.getDisplayName();

  }

  /**
   * @see BaseObj
   **/
  public String getDescription() {
    return impl.getDescription();
  }

  /**
   * The file is resolved once on first use and cached; the name is taken relative to the module
   * directory.
   */
  public File getFile() {
    if (file == null) {
      file = new File(m_oDir, impl.getFilename());
    }
    return file;
  }

}
