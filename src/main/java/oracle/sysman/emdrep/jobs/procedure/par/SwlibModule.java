/*
 * Represents one software library module of a PAR, read from its JAXB entry. On construction it
 * asks the library service, through the given connection and user, for the entities to import from
 * the module directory [work dir]/[name] and its swlib.xml. It keeps that list for getEntities and
 * printSummary. Name, display name and description come from the JAXB entry and are null when
 * there is no entry.
 */
package oracle.sysman.emdrep.jobs.procedure.par;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.emdrep.jobs.procedure.util.LibraryUtil;
import oracle.sysman.emgc.provision.xml.jaxb.par.SwlibTypeImpl;
import oracle.sysman.eml.swlib.xml.schema.Entity;
import oracle.sysman.swlib.generic.LibraryService;
import oracle.sysman.swlib.generic.exception.LibraryException;

/**
 * This class encapsulates the SwLibModule as specified in the PAR.
 **/
public class SwlibModule extends BaseObj {
  /**
   * Owning PAR; its work directory is the base of every path built here.
   */
  protected PARFile m_parent;
  protected SwlibTypeImpl m_impl;
  /**
   * Raw list returned by the library service in the constructor; printSummary casts each item to
   * Entity.
   */
  protected List m_entities;

  private static String SWLIB_FILENAME = "swlib.xml";

  /**
   * Constructor
   **/
  public SwlibModule(PARFile f, SwlibTypeImpl impl, Connection conn, String user) throws IOException, SQLException {
    this.m_parent = f;
    this.m_impl = impl;

    // The module name must be non-null here, because getBaseDir passes it to the File constructor.
    // SQLException passes through unchanged while LibraryException becomes an IOException carrying
    // only its text, so callers see just the two declared types.
    try {
      LibraryUtil lib = new LibraryUtil(conn, user);
      LibraryService libSvc = lib.getService();

      m_entities = libSvc.getEntitiesToImport(getBaseDir().getPath(),
                                              getFilename());
    } catch (SQLException se) {
      throw se;
    } catch (LibraryException le) {
      throw new IOException(le.toString());
    }
  }

  /**
   * @returns "[WORK_DIR]/[SWLIB_MODULE_NAME]/"
   **/
  public File getBaseDir() {
    return new File(m_parent.getWorkDir(), getName());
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
    println("  Software Library Module [");
    println("    Name : " + getDisplayName());
    println("    Description : " + getDescription());

    println("    Entities :");
    // A null entity list prints only the headers.
    if (getEntities() != null) {
      for (Iterator i = getEntities().iterator(); i.hasNext();) {
        Entity entity = (Entity) i.next();
        println("      Entity { ");
        println("        Name : " + entity.getName());
        println("        Description : " + entity.getDescription());
        println("        Directory : " + entity.getDirectory());
        println("        Type : " + entity.getType());
        println("        Vendor : " + entity.getVendor());
        println("        Product : " + entity.getProduct());
        println("        Product Version : " + entity.getProductVersion());
        println("      } ");
      }
    }
    println("  ]");
  }

  /**
   * @returns "[WORK_DIR]/[SWLIB_MODULE_NAME]/[SWLIB_FILENAME]"
   **/
  public File getSwlibXML() {
    // Same path as new File(getBaseDir(), getFilename()).
    return new File(new File(m_parent.getWorkDir(), getName()),
                    SWLIB_FILENAME);
  }

  /**
   * @returns "swlib.xml"
   **/
  public String getFilename() {
    return SWLIB_FILENAME;
  }

  /**
   * Returns the entities read from the swlib.xml file
   **/
  public List getEntities() {
    return m_entities;
  }

}
