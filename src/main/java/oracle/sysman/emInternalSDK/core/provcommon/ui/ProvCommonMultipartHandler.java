/*
 * Parses a multipart form request into a new PageInfo whose query parameters are the form's
 * fields. Parts with a non-blank file name are copied whole into memory and stored as an
 * InputStream under the field name. Other parts that carry a value are stored as strings both in
 * the query parameters and as request attributes. Path, properties, context, request and response
 * come from the incoming PageInfo.
 */
package oracle.sysman.emInternalSDK.core.provcommon.ui;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.share.util.MultipartFormHandler;
import oracle.cabo.share.util.MultipartFormItem;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

public class ProvCommonMultipartHandler
{
	private PageHandler parent;
	private static final Category LOGGER = Category.getInstance(ProvCommonMultipartHandler.class);
	
	public ProvCommonMultipartHandler(PageHandler parent)
	{
		this.parent = parent;
	}

	public PageInfo processMultipartRequest(PageInfo pageInfo) throws IOException
	{
		Map queryParams = new HashMap();
		PageInfo retInfo = null;
		MultipartFormHandler	handler = null;

		HttpServletRequest request = pageInfo.getServletRequest();
		System.out.println("ProvCommonMultipartHandler.processMultipartRequest : Method Entry");

		try {
				handler = new MultipartFormHandler(pageInfo.getServletRequest());
				handler.setCharacterEncoding("UTF-8");			// UTF-8 encoding
		} catch (UnsupportedEncodingException ignore) {
				ignore.printStackTrace ();
		}

		// Read multi-part items.
		for (MultipartFormItem item = handler.getNextPart(); null != item; item = handler.getNextPart()) {

		  // Retrieve file name.
		  // A file field with no file chosen has a blank name and
		  // is then handled as a plain value.
		  String filename = item.getFilename();

		  if (null != filename) {
			filename = filename.trim();
		  }

		  if (null != filename && filename.length() > 0) {
			// Display file information and return an InputStream to the form data.
			System.out.println("Obtained the fileName : " + filename);
			System.out.println("Reading the file from Input Stream");
			InputStream inputStream = readFileInputStream(item);
			System.out.println("Request File :: " + item.getName() + " --> " + inputStream);
			// A later part with the same field name replaces an earlier one in the map.
			queryParams.put(item.getName(), inputStream);

		  } else if (null != item.getValue()) {
			queryParams.put(item.getName(), item.getValue());
			request.setAttribute(item.getName(), item.getValue());
			System.out.println("Request Parameter :: " + item.getName());
		  }
		}

		// The original query parameters are not carried over; only fields read from the multipart
		// body appear in the returned PageInfo.
		retInfo = new PageInfo(pageInfo.getPath(), pageInfo.getProperties(), queryParams, pageInfo.getServletContext(),
								pageInfo.getServletRequest(), pageInfo.getServletResponse());

		System.out.println("ProvCommonMultipartHandler.processMultipartRequest : Method Exit");

		return retInfo;
	}

	/**
	 * Buffers the entire uploaded file in a byte array, so its size is bounded by available heap,
	 * and returns a stream over that copy.
	 */
	private InputStream readFileInputStream(MultipartFormItem item) throws IOException
	{  
		ByteArrayOutputStream	outStream = new ByteArrayOutputStream ();
		// Copy the content of the file into memory.
		item.writeFile (outStream);
		ByteArrayInputStream stream = new ByteArrayInputStream(outStream.toByteArray());
		return stream;

   	}

}
