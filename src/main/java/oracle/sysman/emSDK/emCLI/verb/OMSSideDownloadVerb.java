package oracle.sysman.emSDK.emCLI.verb;

import java.io.InputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.emCLI.DownloadFileUtil;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.DownloadFileInfo;
import oracle.sysman.emSDK.emCLI.Verb;

public abstract class OMSSideDownloadVerb implements Verb
{
  protected int retCode = 0;
  public OMSSideDownloadVerb()
  {
    m_repConn = null;
    m_emUser = null;
  }

  public OMSSideDownloadVerb(Connection repConn)
  {
    m_repConn = repConn;
    m_emUser = null;
  }

  public OMSSideDownloadVerb(Connection repConn, String emUser)
  {
    m_repConn = repConn;
    m_emUser = emUser;
  }

  public int validateCommand(Command command, PrintStream err)
  {
    return 0;
  }

  /**
   * Returning null lists no files, and execute still returns retCode.
   */
  public abstract List<DownloadFileInfo> getFileList(Command command);


  /**
     This execute method is final and cannot be overridden. Specific implementations of this
     verb can override the getFileList method to provide a list of files to download;
     each file is written serialized on its own line to the output stream. */

public final int execute(Command command, PrintStream out, PrintStream err)
{
	// Subclasses reject bad commands here; a nonzero result is returned with no output written.
	int result = validateCommand(command,err);
	if (result != 0)
		return result;

	List<DownloadFileInfo> list = null;
  try
  {
    list = getFileList(command);
  }
  catch (RuntimeException e)
  {
    err.println(e.getMessage());
    return 1;
  }
  if (list != null)
	{
		 
			Iterator it = list.iterator();
			while (it.hasNext())
			{
				DownloadFileInfo fileinfo = (DownloadFileInfo)it.next();
				// One serialized entry per line; the client side splits on newlines, so serialize
				// must never produce a newline.
				String line = DownloadFileUtil.serialize(fileinfo);
				out.println(line);
				
			}
	
	}
	// retCode can be set by subclasses, for example inside getFileList, to report a partial
	// failure after the list has been written.
	return retCode;
}

public abstract InputStream getOneFileStream(DownloadFileInfo fileinfo) throws Exception;

public void deleteFile(DownloadFileInfo fileinfo) throws Exception
{
	return;
}

private Connection m_repConn;
private String m_emUser;
}
