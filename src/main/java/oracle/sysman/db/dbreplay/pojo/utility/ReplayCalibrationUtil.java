package oracle.sysman.db.dbreplay.pojo.utility;

import java.sql.SQLException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import oracle.jbo.domain.ClobDomain;
import oracle.jbo.domain.Number;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.pojo.utility.XMLUtil.XMLConversionException;
import oracle.sysman.db.dbreplay.pojo.xml.replaycalibration.Capture;
import oracle.sysman.db.dbreplay.pojo.xml.replaycalibration.Captures;
import oracle.sysman.db.dbreplay.pojo.xml.replaycalibration.Database;
import oracle.sysman.db.dbreplay.pojo.xml.replaycalibration.Databases;
import oracle.sysman.db.dbreplay.pojo.xml.replaycalibration.ObjectFactory;
import oracle.sysman.db.dbreplay.pojo.xml.replaycalibration.ReplayCalibration;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.workload.XmlUtil;

import org.w3c.dom.Element;

/**
 * The ReplayCalibrationUtil class provides utilities for replay calibrations.
 */
public class ReplayCalibrationUtil {
  
  // the logger for this class
  private static Logger logger = Logger.getLogger(ReplayCalibrationUtil.class);

  // singleton factory for creating objects of the ReplayCalibration object hierarchy 
  private static ObjectFactory factory;
  
  /*
   * ReplayCalibrationUtil utility class is not meant for instantiation.
   */
  private ReplayCalibrationUtil() {
  }
  
  /**
   * This method is used to retrieve the singleton that is the JAXB factory for 
   * ReplayCalibration objects.
   * @return a ReplayCalibration factory.
   */
  private static ObjectFactory getFactory() {
    // check if we already have a factory
    if (factory == null) {
      // first time, create the factory
      factory = new ObjectFactory();
    }
    return factory;
  }
  
  /**
   * Converts ReplayCalibration Object to XML representation in String form
   * @param object ReplayCalibration Object to be converted
   * @return XML representation of ReplayCalibration in String form
   * @throws oracle.sysman.db.dbreplay.pojo.utility.ReplayCalibrationUtil.ReplayCalibrationConversionException
   * An exception occurred while converting the Object
   *
   */
  public static String convertReplayCalibrationObjectToXml(ReplayCalibration object) 
                              throws ReplayCalibrationConversionException {
    try {
      // use our own XMLUtil, which is designed to handle the jaxb conversion of replay calibrations
      Element element = XMLUtil.convertObjectToDOM(object, ReplayCalibration.class);
      String string = XMLUtil.convertDOMToString(element);
      return string;
    } catch (XMLConversionException e) {
      // The XML failure is wrapped as the cause of a ReplayCalibrationConversionException that
      // carries no message of its own.
      throw generateParseException(e);
    }
  }

  /**
   * Converts XML in String representation to ReplayCalibration Object
   * @param string XML String to be converted to ReplayCalibration Object
   * @return ReplayCalibration Object converted from XML String
   * @throws oracle.sysman.db.dbreplay.pojo.utility.ReplayCalibrationUtil.ReplayCalibrationConversionException
   * An exception occurred while converting the XML String
   *
   */
  public static ReplayCalibration convertReplayCalibrationXmlToObject(String string) 
                                  throws ReplayCalibrationConversionException {
    try {
      // use our own XMLUtil, which is designed to handle the jaxb conversion of replay calibrations
      Element element = XMLUtil.convertStringToDOM(string);
      // The cast holds only when the root element unmarshals to ReplayCalibration; other XML makes
      // this conversion fail.
      ReplayCalibration object = (ReplayCalibration) XMLUtil.convertDOMToObject(element, ReplayCalibration.class);
      return object;
    } catch (XMLConversionException e) {
      throw generateParseException(e);
    }
  }

  /**
   * Returns deep copy of ReplayCalibration Object.
   * 
   * @param replayCalibration the replayCalibration.
   * @return the clone.
   * @throws ReplayCalibrationConversionException if error occurs while converting.
   */
  public static ReplayCalibration clone(ReplayCalibration replayCalibration) 
                                        throws ReplayCalibrationConversionException {
    // A round trip through XML yields an object graph that shares no references with the input, so
    // later edits to either side do not affect the other. Any conversion failure surfaces as
    // ReplayCalibrationConversionException.
    ReplayCalibration clone = convertReplayCalibrationXmlToObject(
                                convertReplayCalibrationObjectToXml(replayCalibration));
    return clone;
  }

  /**
   * Creates a ReplayCalibration with empty default components.  Specifically, the ReplayCalibration
   * will have a single Captures element, but no actual Capture elements.
   * 
   * @return a default ReplayCalibration
   */
  public static ReplayCalibration createDefaultReplayCalibration() {
    // create the new DefaultReplayCalibration
    ReplayCalibration replayCalibration = getFactory().createReplayCalibration();
    // normalize (i.e. ensure all presence components)
    normalize(replayCalibration);
    // return the new DefaultReplayCalibration
    return replayCalibration;
  }
 
  /**
   * Creates a ReplayCalibration with a single Capture component with given workload id and
   * empty default Databases component.
   * 
   * @param workload a workload
   * @return a ReplayCalibration
   */
  public static ReplayCalibration createDefaultReplayCalibration(DbReplayWorkloadVORow workload) {
    // create the new DefaultReplayCalibration
    ReplayCalibration replayCalibration = createDefaultReplayCalibration();
    // create a default capture for this workload and add it
    replayCalibration.getCaptures().getCapture().add(createDefaultCapture(workload.getId().longValue()));
    // normalize (i.e. ensure all presence components)
    normalize(replayCalibration);
    // return the new DefaultReplayCalibration
    return replayCalibration;
  }
 
  /**
   * Creates a Capture component with given id and an empty Databases component.
   * 
   * @param id of the capture.
   * @return the new capture component.
   */
  private static Capture createDefaultCapture(Long id) {
    if (id != null) {
      // create the new default capture
      Capture capture = getFactory().createCapture();
      // set the id
      capture.setId(id);
      // normalize (i.e. ensure all presence components)
      normalize(capture);
      // return new default capture
      return capture;
    } else {
      throw new NullPointerException("Argument id is null");
    }
  }

  /**
   * Creates a Database component with given type and version, and with remaining components unset.
   * 
   * @param type of Database.
   * @param version of Database.
   * @return a default Database.
   */
  private static Database createDefaultDatabase(String type, String version) {
    if (type == null || version == null) {
      throw new NullPointerException("An argument was null");  
    }
    // create the new default database
    Database database = getFactory().createDatabase();
    // set the type and version
    database.setType(type);
    database.setVersion(version);
    // normalize (i.e. ensure all presence components)
    normalize(database);
    // return the new default database
    return database;
  }

  /**
   * Update a ReplayCalibration, based on a new ReplayCalibration from which it should be updated.
   * 
   * @param destination ReplayCalibration to update
   * @param source ReplayCalibration from which updates will be made to the destination
   */
  public static void update(ReplayCalibration destination, ReplayCalibration source) {
    // A source with no Captures element or an empty capture list leaves the destination untouched.
    // The destination must already hold a Captures element whenever a source capture has no match
    // there, or the add below fails.
    if (source.getCaptures() != null && !source.getCaptures().getCapture().isEmpty()) {
      // for all source captures, update the corresponding destination capture
      for (Capture sourceCapture : source.getCaptures().getCapture()) {
        // Captures are matched by id, and a null id matches only another null id.
        Capture destinationCapture = getCapture(destination, sourceCapture.getId());
        if (destinationCapture != null) {
          update(destinationCapture, sourceCapture);
        } else {
          // otherwise add the new capture to destination ReplayCalibration
          destination.getCaptures().getCapture().add(sourceCapture);
        }
      }
    }
  }

  /**
   * Update a Capture, based on a new Capture from which it should be updated.
   * 
   * @param destination Capture to update
   * @param source Capture from which updates will be made to the destination
   */
  public static void update(Capture destination, Capture source) {
    // A source with no databases leaves the destination as it is, without even normalizing it.
    if (source.getDatabases() != null && !source.getDatabases().getDatabase().isEmpty()) {
      // make destination normal
      normalize(destination);
      // for all source database, if it matches the destination, replace it, otherwise add it directly
      for (Database sourceDatabase : source.getDatabases().getDatabase()) {
        boolean matchFound = false;
        // for all destination databases, check for match with source database
        List<Database> destinationDatabases = destination.getDatabases().getDatabase();
        for (int i = 0; i < destinationDatabases.size(); i++) {
          Database destinationDatabase = destinationDatabases.get(i);
          // Databases match on version alone, as compareVersion judges it; type plays no part. A
          // matching destination entry is replaced wholesale, which drops its clients and cpus.
          if (DbreplayPojoUtil.compareVersion(sourceDatabase.getVersion(), destinationDatabase.getVersion()) == 0) {
            // replace destination with source database
            destinationDatabases.set(i, sourceDatabase);
            // set match flag
            matchFound = true;
            // Only the first destination database with an equal version is replaced.
            break;
          }
        }
        // if no match, add source to destination
        if (!matchFound) {
          // The appended database is not re-sorted, so the list may fall out of version order
          // until the next normalize.
          destinationDatabases.add(sourceDatabase);
        }
      }
    }
  }

  /**
   * Normalize a ReplayCalibration.  This method is not thread safe, so it should only
   * be applied to an unshared ReplayCalibration (e.g. the result of a createDefaultReplayCalibration() 
   * or a new ReplayCalibration loaded from an XML source such as persistence). 
   * 
   * @param replayCalibration to normalize
   */
  public static void normalize(ReplayCalibration replayCalibration) {
    // A null argument is ignored. Otherwise this fills in missing containers and sorts in place,
    // so every caller afterwards can follow getCaptures().getCapture() without null checks.
    if (replayCalibration != null) {
      // ensure we have a Captures element
      Captures captures = replayCalibration.getCaptures();
      if (captures == null) {
        captures = getFactory().createCaptures();
        replayCalibration.setCaptures(captures);
      }
      // ... and make it normal
      normalize(captures);
    }
  }

  /**
   * Normalize Captures.
   * 
   * @param captures to normalize
   */
  private static void normalize(Captures captures) {
    if (captures != null) {
      // normalize and sort the capture elements
      List<Capture> captureList = captures.getCapture();
      if (!captureList.isEmpty()) {
        for (Capture capture : captureList) {
          // for each capture, make it normal
          normalize(capture);
        }
        // Captures are sorted in place by ascending id. Ordering of null captures or null ids is
        // left to compareNull.
        Collections.sort(captureList, new CaptureComparator());
      }
    }
  }

  /**
   * A comparator class for use in sorting Capture objects in Captures.
   */
  private static class CaptureComparator implements Comparator<Capture> {
    public int compare (Capture c1, Capture c2) {
      // we allow one or both to be null
      if ((c1 != null) & (c2 != null)) {
        Long id1 = c1.getId(); 
        Long id2 = c2.getId(); 
        // we allow either to be null
        if (id1 != null && id2 != null) {
          return id1.compareTo(id2);
        } else {
          return DbreplayPojoUtil.compareNull(id1, id2);    
        }
      } else {
        // Reached when either capture is null; compareNull alone decides the order.
        return DbreplayPojoUtil.compareNull(c1, c2);
      }
    }
  }

  /**
   * Normalize Capture.
   * 
   * @param capture to normalize
   */
  private static void normalize(Capture capture) {
    if (capture != null) {
      // ensure there's a Databases element
      Databases databases = capture.getDatabases();
      if (databases == null) {
        databases = getFactory().createDatabases();
        capture.setDatabases(databases);
      }
      // ...and make it normal
      normalize(databases);
    }
  }

    /**
     * Normalize Databases.
     * 
     * @param databases to normalize
     */
  private static void normalize(Databases databases) {
    if (databases != null) {
      // normalize and sort the database elements
      List<Database> databaseList = databases.getDatabase();
      if (!databaseList.isEmpty()) {
        for (Database database : databaseList) {
          // for each database, make it normal
          normalize(database);
        }
        // Databases are sorted in place by version. This runs after each entry is normalized, so
        // no version is null by then.
        Collections.sort(databaseList, new DatabaseComparator());
      }
    }
  }

    /**
     * A comparator class for use in sorting Database objects in Databases.
     */
  private static class DatabaseComparator implements Comparator<Database> {
    public int compare (Database d1, Database d2) {
      if (d1 != null && d2 != null) {
        // compare version
        return DbreplayPojoUtil.compareVersion(d1.getVersion(), d2.getVersion());
      } else {
        return DbreplayPojoUtil.compareNull(d1, d2);
      }
    }
  }
  
  /**
   * Normalize Database.
   * 
   * @param database to normalize
   */
  private static void normalize(Database database) {
    if (database != null) {
      // first ensure type and version are not null
      if (database.getType() == null) {
        // Null type and version become "" so that later comparisons and serialization always see a
        // value.
        database.setType("");
      }
      if (database.getVersion() == null) {
        database.setVersion("");
      }
      // set clients and cpus to null individually when they are less than 1
      Integer clients = database.getClients();
      if (clients != null) {
        // Counts below 1 are cleared rather than kept. For example, clients 0 becomes null, which
        // isEstimateMissing then reports as missing.
        if (clients < 1) {
          database.setClients(null);
        }
      }
          
      Integer cpus = database.getCpus();
      if (cpus != null) {
        if (cpus < 1) {
          database.setCpus(null);
        }
      }
    }
  }
  
  /**
   * Do replay calibration on a map of Capture ids->Capture file objects and return a calibration report
   * containing the estimated number of replay clients and cpus for the replay database.
   * 
   * @param dbConn Database connection
   * @param dbType the type of database for which the replay calibration is generated
   * @param wkldDirObjectNameMap A map of Capture ids->Capture file objects to be analyzed.
   * 
   * @return a calibration report of the specified replay capture.
   * @throws SQLException if an error occurred with DB operation
   * @throws XMLConversionException if an error occurred while parsing the report XML
   */
  public static ReplayCalibration calibrate(EMConnection dbConn, String dbType, 
                                            Map<Number,String> wkldDirObjectNameMap) 
                                            throws SQLException, XMLConversionException {
    // A single XPath instance is created and reused for every report in the loop.
    XPath xPath = XPathFactory.newInstance().newXPath(); 

    // create the new ReplayCalibration
    ReplayCalibration replayCalibration = createDefaultReplayCalibration();
    // get the capture list
    List<Capture> captures = replayCalibration.getCaptures().getCapture();
    // for each workload/capture, generate a Database estimate
    for (Entry<Number, String> entry : wkldDirObjectNameMap.entrySet()) {
      // The map key must be non-null; a null key throws on longValue().
      Number wkldId = entry.getKey();
      String wkldDirObjectName = entry.getValue();
      // create a default capture
      Capture capture = createDefaultCapture(wkldId.longValue());
      // add it to the captures list
      captures.add(capture);
      // create a default database for this capture
      Database database = createDefaultDatabase(dbType, dbConn.getDBVersion());
      capture.getDatabases().getDatabase().add(database);
      // do the replay calibration on the workload directory object
      String report = CaptureReplayUtil.calibrate(dbConn, wkldDirObjectName);
      // if report was generated ...
      if (!DbreplayPojoUtil.isEmpty(report)) {
        // ...convert it from string to Element XML 
        Element reportElem =  XMLUtil.convertStringToDOM(report);
        // extract the estimates and replace database estimate elements with these new numbers
        Integer clientEstimate = XmlUtil.findElementIntegerContent(xPath, 
                                       "/replay_calibration/output/replay_clients", reportElem);
        // The value found at the XPath is stored as is. Zero or negative values are cleared by the
        // normalize at the end.
        database.setClients(clientEstimate);
        Integer cpuEstimate = XmlUtil.findElementIntegerContent(xPath, 
                                       "/replay_calibration/output/replay_cpus", reportElem);
        database.setCpus(cpuEstimate);
      }
    }
    // normalize (i.e. ensure all presence components)
    normalize(replayCalibration);
    // fin.
    return replayCalibration;
  }

  /**
   * Return true if any part of this ReplayCalibration has a missing estimate.
   * 
   * @param replayCalibration a ReplayCalibration
   * @return true if estimate is missing 
   */
  public static boolean isEstimateMissing(ReplayCalibration replayCalibration) {
    // A missing or empty calibration counts as missing an estimate, so callers get true rather
    // than an exception.
    if (replayCalibration == null || replayCalibration.getCaptures() == null
                                  || replayCalibration.getCaptures().getCapture().isEmpty()) {
      return true;
    }
    // for each capture
    for (Capture capture : replayCalibration.getCaptures().getCapture()) {
      if (isEstimateMissing(capture)) {
        return true;
      }
    }
    return false;  
  }
  
  /**
   * Return true if any part of this Capture has a missing estimate.
   * 
   * @param capture a Capture
   * @return true if estimate is missing 
   */
  public static boolean isEstimateMissing(Capture capture) {
    // A capture with no databases also counts as missing an estimate.
    if (capture == null || capture.getDatabases() == null || capture.getDatabases().getDatabase().isEmpty()) {
      return true;
    }
    // for each database
    for (Database database : capture.getDatabases().getDatabase()) {
      if (isEstimateMissing(database)) {
        return true;
      }
    }
    return false;  
  }
  
  /**
   * Return true if any part of this Database has a missing estimate.
   * 
   * @param database a Database
   * @return true if estimate is missing 
   */
  public static boolean isEstimateMissing(Database database) {
    if (database == null) {
      return true;
    }
    Integer clients = database.getClients(); 
    Integer cpus = database.getCpus(); 
    // Both clients and cpus must be present and at least 1. For example, clients 4 with cpus null
    // counts as missing.
    return (clients == null || clients < 1 || cpus == null || cpus < 1);
  }

  /**
   * This method retrieves a capture with an id matching the given id, if any,
   * from the given ReplayCalibration.
   * 
   * @param replayCalibration reference to the ReplayCalibration object which contains 
   * the collection of captures.
   * @param id the id
   * @return a matching Capture component, otherwise null
   */
  private static Capture getCapture(ReplayCalibration replayCalibration, Long id) {
    // check args
    if (replayCalibration != null && replayCalibration.getCaptures() != null) {
      // for each capture in the replay calibration
      for (Capture capture : replayCalibration.getCaptures().getCapture()) {
        Long captureId = capture.getId();
        // The condition groups as (id non-null and equal) or (both null), so a null id matches a
        // capture whose id is also null.
        if (id != null && id.equals(captureId) || id == null && captureId == null) {
          // return matching capture
          return capture;
        }
      }
    }
    // else, return null
    return null;
  }

  /**
   * This method retrieves a database estimate matching the specified version 
   * in the given ReplayCalibration.  
   *
   * @param replayCalibration the ReplayCalibration
   * @param captureId the capture id
   * @param databaseVersion the database version
   * @return the corresponding Database, return null if the capture or database is not found
   */
  public static Database getDatabase(ReplayCalibration replayCalibration, Long captureId,
                                     String databaseVersion) {
    // A missing capture gives null here, and the lookup that follows then also returns null.
    Capture capture = getCapture(replayCalibration, captureId);
    Database database = getDatabase(capture, databaseVersion);
    // fin
    return database;
  }

  /**
   * Get the Database with given version in the given Capture.
   *
   * @param capture the Capture
   * @param version the database version
   * @return the Database with given version, return null if it is not found
   */
  private static Database getDatabase(Capture capture, String version) {
    if (capture != null && capture.getDatabases() != null) {
      // look through all databases for one matching the version
      for (Database database : capture.getDatabases().getDatabase()) {
        // check if we have a matching database version
        if (0 == DbreplayPojoUtil.compareVersion(version, database.getVersion())) {
          // we have a match, so return a reference to it
          return database;
        }
      }
    }
    // no matching Database found
    return null;
  }

  /**
   * Updates the given workload with newReplayCalibration, which will be merged with any previous estimate.
   * 
   * @param workload the workload to update
   * @param newReplayCalibration the ReplayCalibration to merge in.
   * @throws ReplayCalibrationConversionException if an error occurs
   */
  public static void updateReplayCalibrationEstimate(DbReplayWorkloadVORow workload, 
                                                     ReplayCalibration newReplayCalibration)
                                                     throws ReplayCalibrationConversionException {
    // clone the arg to prevent any update the caller may try after this calls returns
    ReplayCalibration newReplayCalibrationClone = clone(newReplayCalibration);
    // make sure the clone is normal
    normalize(newReplayCalibrationClone);
    // ensure the incoming ReplayCalibration has a single Capture with an id
    // matching the given workload's id
    Number wkldId = workload.getId();
    // The clone was normalized, so Captures is present even if the argument had none.
    List<Capture> newCaptures = newReplayCalibrationClone.getCaptures().getCapture();
    // The merge proceeds only for exactly one capture whose id equals the workload id. An empty
    // calibration is silently ignored, and anything else throws below.
    if (newCaptures.size() == 1 && Long.valueOf(wkldId.longValue()).equals(newCaptures.get(0).getId())) { 
      // get the current replay calibration estimate stored in the workload
      ReplayCalibration replayCalibration = null;
      try { 
        // A stored estimate that cannot be parsed, including one with several captures, does not
        // block saving. The new estimate replaces it instead.
        replayCalibration = getReplayCalibrationEstimate(workload);
        // update replay calibration with the new estimate
        ReplayCalibrationUtil.update(replayCalibration, newReplayCalibrationClone);
      } catch (ReplayCalibrationConversionException e) {
        // log the error (but keep going)
        String msg = String.format("Error parsing replay calibration estimate for workload %s.", 
                                   workload.getName());
        DbreplayPojoUtil.log(logger, Level.WARNING, msg, e);
        // set the new replay calibration as the one to be saved
        replayCalibration =  newReplayCalibrationClone;
      }
      // save the merged replay calibration estimate
      saveReplayCalibrationEstimate(workload, replayCalibration);
    } else if (!newCaptures.isEmpty()) {
      // cannot update workload
      String msg = "newCalibrationEstimate argument must have exactly one Capture component "
              + "with an id matching workload argument";
      // Reached for several captures, or for a single capture whose id differs from the
      // workload's.
      throw new IllegalArgumentException(msg);
    }
  }
  
  /**
   * Save the given db replay calibration to workload's ReplayCalibrationEstimate attribute. 
   * 
   * @param workload the workload to save the estimate to
   * @param replayCalibration the replay calibration to save
   * @throws ReplayCalibrationConversionException if an error occurs
   */
  public static void saveReplayCalibrationEstimate(DbReplayWorkloadVORow workload, 
                                                   ReplayCalibration replayCalibration)
                                                   throws ReplayCalibrationConversionException {
    // clone the arg to prevent any update the caller may try after this calls returns
    ReplayCalibration scrubbedReplayCalibration = clone(replayCalibration);
    // make sure the clone is normal
    normalize(scrubbedReplayCalibration);
    // ensure there's a single capture component
    List<Capture> captures = scrubbedReplayCalibration.getCaptures().getCapture();
    // The stored form must hold exactly one capture. Zero captures are rejected here as well.
    if (captures.size() == 1) {
      // clear the capture's id (need it null, since when read from a workload, we automatically
      // update this id to be the wkldId).
      captures.get(0).setId(null);
      // convert the clone to an xml string
      String replayCalibrationXml = convertReplayCalibrationObjectToXml(scrubbedReplayCalibration);
      // save the xml to the workload
      workload.setReplayCalibrationEstimate(new ClobDomain(replayCalibrationXml));
    } else {
      String msg = "replayCalibration argument must contain exactly one Capture component";
      throw new IllegalArgumentException(msg);
    }
  }

  /**
   * Returns the replay calibration estimate for the given workload.
   * 
   * @param workload the workload whose estimate is returned
   * @return the replay calibration estimate
   * @throws ReplayCalibrationConversionException if error occurs
   */
  public static ReplayCalibration getReplayCalibrationEstimate(DbReplayWorkloadVORow workload) 
                                                               throws ReplayCalibrationConversionException {
    ReplayCalibration calibrationEstimate = null;
    // A workload with no stored estimate yields an empty string, so a default is created below.
    ClobDomain calibrationEstimateClob = workload.getReplayCalibrationEstimate();
    String calibrationEstimateXml = (calibrationEstimateClob == null) ? "" : calibrationEstimateClob.toString();
    if (!DbreplayPojoUtil.isEmpty(calibrationEstimateXml)) {
      // parse the estimate
      calibrationEstimate = convertReplayCalibrationXmlToObject(calibrationEstimateXml);
      // make sure it is normal
      normalize(calibrationEstimate);
      // might be single, or could be bulk
      int captureSize = calibrationEstimate.getCaptures().getCapture().size(); 
      if (captureSize == 1) {
        // single capture case, just force this capture to have the appropriate wkldId
        Capture capture = calibrationEstimate.getCaptures().getCapture().get(0);
        // The stored id is null, as saveReplayCalibrationEstimate clears it, so the id is taken
        // from the workload here.
        capture.setId(workload.getId().longValue());
      } else {
        if (captureSize != 0) {
          // should be 0 or 1 capture, not > 1
          String msg = String.format("Replay calibration estimate XML for workload %s has multiple "
                  + "Capture elements.", workload.getName());
          // Stored XML holding more than one capture is rejected rather than trimmed.
          throw new ReplayCalibrationConversionException(msg);
        }
        // captureSize == 0, so create a new ReplayCalibration for the workload
        calibrationEstimate = createDefaultReplayCalibration(workload);
      }
    } else {
      // if there is no estimate yet ...
      // ... then create a new ReplayCalibration for the workload
      calibrationEstimate = createDefaultReplayCalibration(workload);
    }
    // fin.
    return calibrationEstimate;
  }
  
  /**
   * Generates a parsing exception wrapping the given cause and returns it, so that the
   * caller can throw it.
   * 
   * @param cause the cause of the exception
   * @return the parse exception
   */
  private static ReplayCalibrationConversionException generateParseException(Throwable cause) {
    // create the parse exception
    ReplayCalibrationConversionException ex = new ReplayCalibrationConversionException();
    // init its cause
    ex.initCause(cause);
    // return the exception
    return ex;
  }
  
  /**
   * This carries failures converting ReplayCalibration to and from XML. The no-argument form is
   * used to wrap a cause.
   */
  public static class ReplayCalibrationConversionException extends Exception {
    public ReplayCalibrationConversionException() {
    }
    public ReplayCalibrationConversionException(String msg) {
      super(msg);
    }
  }
}
