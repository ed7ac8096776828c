package oracle.sysman.swlib.impl.component.metadata;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionaryFactory;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.swlib.impl.component.properties.BasePropDictImpl;
import oracle.sysman.swlib.impl.component.properties.EntityPropertyDictionaryImpl;

public class ImportUtil {
	/**
	 * Strips one trailing slash, then cuts at the last slash. For example, "/a/b/" gives "/a",
	 * "/a" gives "", and "a" gives "/". An empty path throws StringIndexOutOfBoundsException.
	 */
	static String getParentDir(String path) {
		String workingString = null;
		if ("/".equals(path.substring(path.length() - 1))) {
			// strip the trailing slash
			workingString = path.substring(0, path.length() - 1);
		} else {
			workingString = path;
		}
		int lastIndexOfSlash = workingString.lastIndexOf("/");
		if (lastIndexOfSlash == -1) {
			return "/";
		}

		String result = workingString.substring(0, lastIndexOfSlash);

		return result;
	}

	/**
	 * Validation happens only through exceptions thrown while building the dictionary. The built
	 * object is discarded. The stream is read to its end and decoded as a whole with the platform
	 * default charset, as the stored dictionary is.
	 */
	static void validatePropertyDictionary(InputStream is,
			PropertyDictionary parentDict, boolean entPropDict)
			throws PropertyException, IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] bArray = new byte[1024];
		int numBytes;
		while ((numBytes = is.read(bArray)) != -1) {
			buf.write(bArray, 0, numBytes);
		}

		String propDictXmlString = buf.toString();
		PropertyDictionary propDict = null;
		if (parentDict != null) {
			// Uses the parent dictionary when one is given, otherwise the factory default.
			propDict = parentDict.newDictionary(propDictXmlString);
		} else {
			PropertyDictionary defaultDict = PropertyDictionaryFactory
					.getInstance().getDefaultDictionary();
			propDict = defaultDict.newDictionary(propDictXmlString);
		}
		if (entPropDict) {
			// The wrapper is built only so that it fails on an invalid entity dictionary. The cast
			// fails if propDict is not a BasePropDictImpl.
			new EntityPropertyDictionaryImpl((BasePropDictImpl) propDict);
		}
	}

}
