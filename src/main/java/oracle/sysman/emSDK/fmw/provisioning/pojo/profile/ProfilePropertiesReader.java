package oracle.sysman.emSDK.fmw.provisioning.pojo.profile;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * Used to read a MiddlewareProfile properties file.
 *
 */
public class ProfilePropertiesReader {

  /**
   * Reads a middleware profile from the provided string.
   *
   * @param profileProperties  - the profileProperties to read
   * @return MiddlewareProfile - POJO describing a read profileProperties
   *         content.
   * @throws JAXBException  if a JAXB bind error occurs
   */
  public MiddlewareProfile readProfilePropertiesFromString(String profileProperties) throws JAXBException {

    // The string is encoded as UTF-8 explicitly, so the bytes match what the XML parser expects by
    // default whatever the platform charset is.
    InputStream is = new ByteArrayInputStream(profileProperties.getBytes(Charset.forName("UTF-8")));
    return readProfileProperties(is);

  }

  /**
   * Reads a middleware profile from the provided file.
   *
   * @param path  the name of the profileProperties file
   * @return MiddlewareProfile - POJO describing a read profileProperties
   *         content.
   * @throws JAXBException  if a JAXB bind error occurs
   * @throws FileNotFoundException  if the specified file does not exist
   */
  public MiddlewareProfile readProfilePropertiesFromFile(String path) throws JAXBException, FileNotFoundException {

    // The stream is closed once reading is done, so the file handle is released after reading.
    InputStream is = new FileInputStream(new File(path));
    try {
      return readProfileProperties(is);
    } finally {
      try {
        is.close();
      } catch (IOException e) {
        // nothing more to release
      }
    }

  }

  /**
   * Reads a middleware profile from the provided input stream.
   *
   * @param is  the input stream with the profile XML
   * @return MiddlewareProfile - POJO describing a read profileProperties
   *         content.
   * @throws JAXBException  if a JAXB bind error occurs
   */
  public MiddlewareProfile readProfileProperties(InputStream is) throws JAXBException {

    // The context is built for the whole package on every call, so the class keeps no shared state
    // between reads.
    JAXBContext jc = JAXBContext.newInstance("oracle.sysman.emSDK.fmw.provisioning.pojo.profile");
    Unmarshaller um = jc.createUnmarshaller();

    // DTDs and external entities are not processed
    XMLInputFactory xif = XMLInputFactory.newInstance();
    // Turning off DTD support and external entities stops a document from pulling in entity
    // definitions or outside resources while it is parsed.
    xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
    xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
    XMLStreamReader xsr;
    try {
      xsr = xif.createXMLStreamReader(is);
    } catch (XMLStreamException e) {
      // The stream error is wrapped so that callers only ever deal with JAXBException.
      throw new JAXBException(e);
    }

    // The cast assumes the root element maps to a MiddlewareProfile. A document with a different
    // root fails here with ClassCastException.
    JAXBElement<MiddlewareProfile> jEl = (JAXBElement<MiddlewareProfile>) um.unmarshal(xsr);
    MiddlewareProfile profile = jEl.getValue();

    // Host lists are filled in only when a topology element is present.
    if (profile.getTopology() != null) {
      profile.getTopology().calculateHostList();
    }

    // Payload names are gathered across all actions into one set, so a duplicate shared by two
    // actions appears only once in the profile.
    Set<String> payload = new HashSet<String>();

    // This reads the fields directly, not through the getters, so a profile with no actions
    // element or an action with no commands throws NullPointerException.
    for (ProvisioningAction action : profile.actions.action) {
      Set<String> variables = new HashSet<String>();

      for (ProvisioningCommand command : action.command) {
        command.calculateHostList();
        variables.addAll(command.getVariables());
        payload.addAll(command.getPayload());

        // A parameter's variables count as required only when the parameter is required and has no
        // usable default. Its payload is always collected, whether or not it is required.
        if (command.param != null && !command.param.isEmpty()) {
          for (CommandParameter param : command.param) {

            if (param.isRequired() == true && (param.getDefault() == null || param.getDefault().isEmpty())) {
              variables.addAll(param.getVariables());
            }

            payload.addAll(param.getPayload());
          }
        }

        if (command.log != null && !command.log.isEmpty()) {
          for (CommandLog log : command.log) {
            variables.addAll(log.getVariables());
          }
        }

        if (command.env != null && !command.env.isEmpty()) {
          for (CommandEnvironment env : command.env) {
            variables.addAll(env.getVariables());
          }
        }
      }

      // Each action's list comes from a HashSet, so it holds no duplicates and its order is not
      // defined.
      action.requiredVariables = new ArrayList<String>(variables);
    }

    profile.requiredPayload = new ArrayList<String>(payload);

    return profile;
  }
}
