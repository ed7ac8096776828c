/*
 * Holds one configuration's answers and writes or reads them as five serialized objects in a fixed
 * order: creation date, creator, license, network configuration and principal. The package
 * constructor stamps the current date and user. Reading goes through the private constructor, so
 * the stamps stored in the file are kept. reconstituteResponseFile must read in the same order
 * that concentrateResponseFile writes.
 */
package oracle.sysman.ccr.collector.install;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;

/**
 * A response file: the answers of a configuration (license agreement, network configuration,
 * registration principal) with who made it and when, kept as serialized objects.
 */
class ResponseFile
{
  private String                   m_strCreationDate;
  private String                   m_strCreator;
  private LicenseAgreement         m_license;
  private NetworkConfiguration     m_netConfig;
  private OCMRegistrationPrincipal m_principal;

  ResponseFile(LicenseAgreement license, NetworkConfiguration netConfig, OCMRegistrationPrincipal principal)
  {
    // The date is kept as the text of Date.toString(), so it is shown as it is and not parsed back
    // into a date.
    this(new Date().toString(), System.getProperty("user.name"), license, netConfig, principal);
  }

  private ResponseFile(String strCreationDate, String strCreator, LicenseAgreement license,
                       NetworkConfiguration netConfig, OCMRegistrationPrincipal principal)
  {
    m_strCreationDate = strCreationDate;
    m_strCreator = strCreator;
    m_license = license;
    m_netConfig = netConfig;
    m_principal = principal;
  }

  /**
   * Writes the answers to the file.
   */
  void concentrateResponseFile(String strFilename) throws IOException
  {
    // Opening the output stream creates the file or empties an existing one.
    ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(strFilename));
    try
    {
      // This order is the file's format; reading relies on it object by object.
      out.writeObject(m_strCreationDate);
      out.writeObject(m_strCreator);
      out.writeObject(m_license);
      // The proxy credentials and the tested connection of NetworkConfiguration are transient, so
      // they are not written and come back as null.
      out.writeObject(m_netConfig);
      out.writeObject(m_principal);
    }
    finally
    {
      out.close();
    }
  }

  /**
   * Reads the answers from a file that concentrateResponseFile wrote.
   *
   * @throws ConfigReadException when the file cannot be read as a response file
   */
  static ResponseFile reconstituteResponseFile(String strFilename)
    throws FileNotFoundException, ConfigReadException
  {
    ObjectInputStream in = null;
    try
    {
      in = new ObjectInputStream(new FileInputStream(strFilename));
      // Java evaluates arguments from left to right, so the five reads happen in the order in
      // which they were written.
      return new ResponseFile((String) in.readObject(), (String) in.readObject(),
                              (LicenseAgreement) in.readObject(),
                              (NetworkConfiguration) in.readObject(),
                              (OCMRegistrationPrincipal) in.readObject());
    }
    catch (FileNotFoundException e)
    {
      // FileNotFoundException is an IOException, so this catch has to come before the next one; it
      // lets callers tell a missing file from an unreadable one.
      throw e;
    }
    catch (IOException e)
    {
      // Covers content that is truncated or not serialized at all: for a plain text file, the
      // ObjectInputStream constructor fails on the stream header.
      throw new ConfigReadException(strFilename + ": " + e.getMessage());
    }
    catch (ClassNotFoundException e)
    {
      throw new ConfigReadException(strFilename + ": " + e.getMessage());
    }
    catch (ClassCastException e)
    {
      // Objects stored in another order, or of other types, fail here at the casts.
      throw new ConfigReadException(strFilename + ": " + e.getMessage());
    }
    finally
    {
      // Errors on close are ignored, so they do not replace the result or the exception already
      // thrown.
      try { if (in != null) in.close(); } catch (IOException e) { }
    }
  }

  String getCreationDate()
  {
    return m_strCreationDate;
  }

  String getCreator()
  {
    return m_strCreator;
  }

  LicenseAgreement getLicenseInstance()
  {
    return m_license;
  }

  NetworkConfiguration getNetworkConfig()
  {
    return m_netConfig;
  }

  OCMRegistrationPrincipal getRegistrationPrincipal()
  {
    return m_principal;
  }
}
