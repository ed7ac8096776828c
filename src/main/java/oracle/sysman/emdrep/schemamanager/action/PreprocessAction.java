package oracle.sysman.emdrep.schemamanager.action;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import oracle.sysman.emdrep.schemamanager.EMLoggingManager;
import oracle.sysman.emdrep.schemamanager.EMSchemaConstants;
import oracle.sysman.emdrep.schemamanager.EMSchemaLogger;
import oracle.sysman.emdrep.schemamanager.organizer.Version;

/**
 * Responsible for gathering all preprocessing information from the schema,
 * namely the component information and the tablespace information.
 */
public final class PreprocessAction
{
	/**
	 * The logger for all the messages.
	 */
	private EMSchemaLogger logger = null;

	/**
	 * Gather the tablespace information for the given schema and store it into
	 * the provided file. The file will be written to in a one line format
	 * separated by a colon (:).
	 * @param dbaConnection
	 *           The DBA connection to connect to the given schema.
	 * @param oracleHome
	 *           The oracle home from which the schema is sitiated to. Used for
	 *           logging purposes.
	 * @param schemaOwner
	 *           The schema owner for which the schema information is to be
	 *           gathered.
	 * @param commaDelimitedTables
	 *           The ordered list of tables which will define the tablespace
	 *           order.
	 * @param file
	 *           The file name which will recieve the tablespace information
	 * @param append
	 *           Should I append to the file or do a hard-write
	 * @throws ActionException
	 *            Thrown when there will be an SQL error or an IO Error
	 */
	public void gatherTableSpaceInfo(final Connection dbaConnection,
			final String oracleHome, final String schemaOwner,
			final String commaDelimitedTables, final String file,
			final boolean append) throws ActionException
	{
		if (this.logger == null)
		{
			this.logger = EMLoggingManager.getLogger(
					PreprocessAction.class.getName(), oracleHome);
		}
		this.logger.debug("Perfoming gatherTableSpaceInfo on " + schemaOwner
				+ " with " + commaDelimitedTables
				+ " where results were to output to " + file + " and with "
				+ append + " append");

		// determine the table names
		final ArrayList<String> tables = new ArrayList<String>(0);
		final HashMap<String, String> tablespaceNames = new HashMap<String, String>(
				0);
		if (commaDelimitedTables != null && commaDelimitedTables.length() > 0)
		{
			// Names are uppercased here and also in the query, so the map keys match what is
			// bound. Empty entries such as those from "a,,b" are dropped, and the written order
			// follows this list.
			final String[] splits = commaDelimitedTables.split(",");
			for (int i = 0; i < splits.length; i++)
			{
				final String tablename = splits[i].trim().toUpperCase();
				if (tablename.length() > 0)
				{
					tables.add(tablename);
				}
			}
		}
		// Nothing is written when there are no tables, so an existing file is neither truncated
		// nor appended to.
		if (tables.size() == 0)
		{
			this.logger.debug("no tables available for query...");
			return;
		}

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try
		{
			pstmt = dbaConnection
					.prepareStatement("select tablespace_name from all_tables where upper(owner)=? and upper(table_name)=?");
			// Iterate over each table name and lookup the tablespace name for
			// the table name
			for (final String table : tables)
			{
				pstmt.setString(1, schemaOwner.toUpperCase());
				pstmt.setString(2, table.toUpperCase());
				// The same statement is re-executed per table, and the previous result set is not
				// closed before rs is reassigned; only the last one is closed in finally.
				rs = pstmt.executeQuery();
				if (rs.next() == true)
				{
					tablespaceNames.put(table, rs.getString(1));
				}
				else
				{
					// A table not found in all_tables still takes its slot as an empty string, so
					// positions in the output line stay aligned with the input list, for example
					// "USERS::USERS".
					tablespaceNames.put(table, "");
				}
			}
			this.logger.debug("   tablespaces:" + tablespaceNames);
			// Secondary pass, throw each table name into the file
			final PrintWriter pw = new PrintWriter(new FileWriter(file, append));
			// Writes a single colon-separated line with no trailing newline, so appending several
			// calls runs their values together.
			for (int i = 0; i < tables.size(); i++)
			{
				pw.print(tablespaceNames.get(tables.get(i)));
				if ((i + 1) < tables.size())
				{
					pw.print(":");
				}
				pw.flush();
			}
			pw.flush();
			pw.close();
			if (pw.checkError())
			{
				throw new IOException("Unable to write tablespace info to " + file);
			}

		}
		// file may not be writeable
		catch (final IOException exception)
		{
			throw new ActionException(ActionException.Code.IO_EXCEPTION,
					exception);
		}
		// sql error running the query retrieving the tables
		catch (final SQLException exception)
		{
			final ActionException ae = new ActionException(
					ActionException.Code.SQL_EXCEPTION, exception);
			ae.addExceptionProperties(
					EMSchemaConstants.Property.SQL_STATEMENT,
					"Retriving Tablespace Info");
			this.logger.error(ae.getMessage());
			throw ae;
		}
		// clean up
		finally
		{
			if (rs != null)
			{
				try
				{
					rs.close();
				}
				catch (final SQLException sqlException)
				{
					/* void */
				}
			}
			if (pstmt != null)
			{
				try
				{
					pstmt.close();
				}
				catch (final SQLException sqlException)
				{
					/* void */
				}
			}
		}
	}

	/**
	 * This will implement the same functionality of the
	 * {@link #gatherComponentsInfo(Connection, String, String, String, String, boolean)}
	 * method, the difference being that this is called by the PreUpgrade
	 * process.
	 * @param dbaConnection
	 *           The DBA connection to connect to the given schema.
	 * @param oracleHome
	 *           The oracle home from which the schema is sitiated to. Used for
	 *           logging and to locate the component files.
	 * @param schemaOwner
	 *           The schema owner for which the schema information is to be
	 *           gathered.
	 * @param componentTableName
	 *           The name of the schema component table to query for the
	 *           component information
	 * @param file
	 *           The file name which will recieve the component information
	 * @param append
	 *           Should I append to the file or do a hard-write
	 * @throws ActionException
	 *            Thrown when there will be an SQL error or an IO Error
	 */
	public void gatherPreUpgComponentsInfo(final Connection dbaConnection,
			final String oracleHome, final String schemaOwner,
			final String componentTableName, final String file,
			final boolean append) throws ActionException
	{
		this.gatherComponentsInfo(dbaConnection, oracleHome, schemaOwner,
				componentTableName, file, append);
	}

	/**
	 * Reads a component.xml and returns "name:version" from the first line that matches the
	 * component element; the name is lowercased. If no line matches, both parts stay null and the
	 * result is the string "null:null", which callers must tolerate.
	 */
	private String getCompName(final String oracleHome,
			final String compXMLFile) throws IOException, PatternSyntaxException
	{
		// <component name="EMRepository" version="12.1.0.1.0">
		final Pattern pComp = Pattern
				.compile("\\s*<\\s*component\\s+name\\s*=\\s*(?:\\\"(.*?)\\\"|'(.*?)')\\s+version\\s*=\\s*(?:\\\"(.*?)\\\"|'(.*?)').*>");
		final BufferedReader br = new BufferedReader(new FileReader(compXMLFile));
		try
		{
		String line;
		String compName = null;
		String verOnFile = null;
		this.logger.debug(" getCompName from compXML file: " + compXMLFile);
		while ((line = br.readLine()) != null)
		{
			line = line.trim();
			if (line.length() == 0)
			{
				continue;
			}
			if (compName == null)
			{
				final Matcher matcher = pComp.matcher(line);
				if (matcher.matches())
				{
					String pname = matcher.group(1);
					if (pname == null || pname.length() == 0)
					{
						// attempt group 2
						pname = matcher.group(2);
					}
					if (pname == null || pname.length() == 0)
					{
						this.logger.error("Component Name isn't valid:" + pname);
						// Either quoting style may be used, so group 2 is consulted only when the
						// double-quoted group 1 is empty.
						throw new IllegalArgumentException(
								"Component Name Is Not Valid");
					}
					compName = pname.toLowerCase();
					String pversion = matcher.group(3);
					if (pversion == null || pversion.length() == 0)
					{
						// attempt group 4
						pversion = matcher.group(4);
					}
					if (pversion == null || pversion.length() == 0)
					{
						this.logger.error("Component Version isn't valid:"
								+ pversion);
						throw new IllegalArgumentException(
								"Component Version Is Not Valid");
					}
					this.logger.debug("Component:" + pname + ":" + pversion);
					// The placeholder RELEASE_VERSION is replaced by the version in the home's
					// release_version file so that it can be compared against registry versions.
					if (pversion.equalsIgnoreCase("RELEASE_VERSION"))
					{
						pversion = getReleaseVersion(oracleHome);
						this.logger.debug("    Translated:" + pversion);
					}
					verOnFile = pversion;
					this.logger
							.debug(" getCompName, compName: " + compName);
					this.logger
							.debug("To upgrade from RU-version, Component:"
									+ pname);
					break;
				}

			}
		}
		return compName + ":" + verOnFile;
		}
		finally
		{
			br.close();
		}
	}

	/**
	 * Reads the first line of the release_version file under the given home. Falls back to
	 * "0.0.0.0.0" when the file is absent; an empty file makes readLine return null and the trim
	 * throws.
	 */
	private static String getReleaseVersion(final String oracleHome)
			throws IOException
	{
		String releaseVersion = "0.0.0.0.0";
		final File reV = new File(oracleHome + File.separator + "sysman"
				+ File.separator + "admin" + File.separator + "emdrep"
				+ File.separator + "sql" + File.separator + "release_version");
		BufferedReader br;
		if (reV.exists() && reV.isFile())
		{
			br = new BufferedReader(new FileReader(reV));
			try
			{
				releaseVersion = br.readLine();
				releaseVersion = releaseVersion.trim();
			}
			finally
			{
				br.close();
			}
		}
		return releaseVersion;
	}

	/**
	 * Returns "name:version" for every immediate subdirectory of prodHome/sql that holds a
	 * component.xml, matched case-insensitively. A directory whose file fails to parse is logged
	 * and skipped rather than failing the whole product.
	 */
	private String[] getCompsForProduct(final String oracleHome,
			final String prodHome)
	{
		final ArrayList<String> comps = new ArrayList<String>();

		final File prodSQLRoot = new File(prodHome + File.separator + "sql");
		this.logger.debug(" getCompsForProduct: " + prodHome);
		// listFiles returns null when prodHome/sql is missing or not a directory, and the loop
		// below then throws NullPointerException; the caller catches it per product.
		final File[] reposCompDirs = prodSQLRoot.listFiles();
		for (int i = 0; i < reposCompDirs.length; i++)
		{
			final File compDir = reposCompDirs[i];
			final File[] compDirList = compDir.listFiles();
			File compXMLFile = null;
			if (compDirList != null)
			{
				for (int j = 0; j < compDirList.length; j++)
				{
					compXMLFile = compDirList[j];
					if (compXMLFile.getName().equalsIgnoreCase("component.xml"))
					{
						this.logger.debug(" getCompsForProduct: compXMLFile: "
								+ compXMLFile.getAbsolutePath());
						break;
					}
					// Reset so that a directory with no component.xml leaves compXMLFile null
					// instead of pointing at its last entry.
					compXMLFile = null;
				}
				if (compXMLFile != null)
				{
					try
					{
						final String compName = getCompName(oracleHome,
								compXMLFile.getAbsolutePath());
						comps.add(compName);
					}
					catch (final Exception e)
					{
						this.logger
								.debug(" getCompsForProduct: exception found: "
										+ e.getMessage());
						this.logger
								.debug(" To upgrade from RU-version, found exception in getCompName: "
										+ e.getMessage());
					}
				}
			}
		}
		return comps.toArray(new String[0]);
	}

	/**
	 * Resolves a product id to its component list. The core product uses the repository's own
	 * emdrep directory; any other id is looked up in the pluginDepList file. Returns null when the
	 * id is not listed or the list is empty.
	 */
	private String[] getReposCompsForaProduct(final String productID,
			final String oracleHome) throws IOException
	{

		if (productID.equalsIgnoreCase("oracle.sysman.core"))
		{
			final String[] comps = getCompsForProduct(oracleHome, oracleHome
					+ File.separator + "sysman" + File.separator + "admin"
					+ File.separator + "emdrep" + File.separator);
			return comps;
		} // if
		final String pluginDepListFileName = oracleHome + File.separator
				+ "sysman" + File.separator + "admin" + File.separator
				+ "emdrep" + File.separator + "plugininfo" + File.separator
				+ "pluginDepList";
		this.logger.debug("processing: " + pluginDepListFileName);
		this.logger.debug("poductID: " + productID + ", oracleHome: "
				+ oracleHome);
		String str;
		final BufferedReader in = new BufferedReader(new FileReader(
				pluginDepListFileName));
		// Stays "{}" when the file has no lines, which is treated the same as an explicit empty
		// list.
		String pDL = "{}";
		// only the last line of the file is kept
		while ((str = in.readLine()) != null)
		{
			pDL = str;
		} // while
		in.close();

		// Check for empty pDL
		if (pDL.equalsIgnoreCase("{}"))
		{
			this.logger
					.debug("return null from getReposCompsForaProduct, found {}");
			return null;
		} // if

		// The kept line is a comma-separated list of id=home pairs, for example "a=/p/a,b=/p/b".
		// An entry without "=" makes indexOf return -1 and substring throws; so does any brace
		// left in the line, which ends up inside the first id or last home.
		final String[] prods = pDL.split(",");
		for (int i = 0; i < prods.length; i++)
		{
			final String prod = prods[i];
			final String prodID = prod.substring(0, prod.indexOf("="));

			final String prodHome = prod.substring(prod.indexOf("=") + 1);
			this.logger.debug(" now processing prodID: " + prodID
					+ ", prodHome:" + prodHome);
			if (prodID.equalsIgnoreCase(productID))
			{
				this.logger.debug(" found match:  " + prodHome);
				final String[] comps = getCompsForProduct(oracleHome, prodHome);
				return comps;
			}
		} // for
		this.logger.debug("return null from getReposCompsForaProduct");
		return null;
	}

	// appends one ".0" to a version that has fewer than five parts
	private static String generelizeVersion(String ver)
	{
		final String[] ruVerParts = ver.split("\\.");
		if (ruVerParts.length < 5)
		{
			ver += ".0";
		} // if
		return ver;
	}

	/**
	 * Gather the components information for the given schema and store it into
	 * the provided file. The file will be written to in a one line format
	 * separated by a comma (,).
	 * @param dbaConnection
	 *           The DBA connection to connect to the given schema.
	 * @param oracleHome
	 *           The oracle home from which the schema is sitiated to. Used for
	 *           logging and to locate the component files.
	 * @param schemaOwner
	 *           The schema owner for which the schema information is to be
	 *           gathered.
	 * @param componentTableName
	 *           The name of the schema component table to query for the
	 *           component information
	 * @param file
	 *           The file name which will recieve the component information
	 * @param append
	 *           Should I append to the file or do a hard-write
	 * @throws ActionException
	 *            Thrown when there will be an SQL error or an IO Error
	 */
	public void gatherComponentsInfo(final Connection dbaConnection,
			final String oracleHome, final String schemaOwner,
			final String componentTableName, final String file,
			final boolean append) throws ActionException
	{
		if (this.logger == null)
		{
			this.logger = EMLoggingManager.getLogger(
					PreprocessAction.class.getName(), oracleHome);
		}
		this.logger.debug("Perfoming gatherComponentsInfo on " + schemaOwner
				+ " with " + componentTableName
				+ " where results were to output to " + file + " and with "
				+ append + " append");
		PreparedStatement pstmt = null;
		Statement stmt = null;
		ResultSet rs = null;
		int i, j;
		try
		{

			// Run a query to return the concatenated String for the schema
			// owner and table name
			pstmt = dbaConnection
					.prepareStatement("select concat(owner, concat('.',table_name)) from dba_tables where upper(owner)=? and upper(table_name)=?");
			pstmt.setString(1, schemaOwner.toUpperCase());
			pstmt.setString(2, componentTableName.toUpperCase());
			rs = pstmt.executeQuery();
			String concatenatedName = null;
			if (rs.next() == true)
			{
				concatenatedName = rs.getString(1);
			}
			// No matching table is reported as an SQLException, so it surfaces as the
			// SQL_EXCEPTION action code.
			if (concatenatedName == null)
			{
				System.out
						.println("Not a valid result set to obtain the concatenated schema.tablename");
				throw new SQLException(
						"Not a valid result set to obtain the concatenated schema.tablename");
			}
			rs.close();

			// Query all the components and version information from the
			// component table
			stmt = dbaConnection.createStatement();
			rs = stmt
					.executeQuery("select component_name, component_mode, version from "
							+ concatenatedName);
			final HashMap<String, String> compVerMap = new HashMap<String, String>();
			while (rs.next() == true)
			{
				final String keyComp = rs.getString(1);
				final String valMode = rs.getString(2);
				final String valVer = rs.getString(3);
				// Each value is "mode:version", keyed by component name exactly as stored. Keys
				// are compared later against uppercased names from component files.
				compVerMap.put(keyComp, (valMode + ":" + valVer));
				this.logger.debug("compVerMap[[" + keyComp + "]-->" + valMode
						+ ":" + valVer + "]");
			}
			// Close the statement instance and the result set
			stmt.close();
			rs.close();
			this.logger.debug(" got comps");

			// log the full content of EM_PATCH_REGISTRY

			stmt = dbaConnection.createStatement();

			rs = stmt
					.executeQuery("select patch_num, PLT_PG_ID, version, status, patching_time from SYSMAN.EM_PATCH_REGISTRY");
			this.logger.debug("------patch_num, PLT_PG_ID,version, status, patching_time -----------------");
			while (rs.next() == true)
			{
				final String patch_num = rs.getString(1);
				final String pltPgIds = rs.getString(2);
				final String pltPgIdMaxVers = rs.getString(3);
				final String statusStr = rs.getString(4);
				final Timestamp patching_time = rs.getTimestamp(5);
				// patching_time must be non-null; a null timestamp throws here and aborts the
				// whole gather.
				final String patchingTimeStr = patching_time.toString();
				this.logger.debug(patch_num + ",   " + pltPgIds + ",   "
						+ pltPgIdMaxVers + ",  " + statusStr + ",  "
						+ patchingTimeStr + "  -----");

			} // while
			this.logger.debug("--------------------------------------------------------------------------");
			// Close the statement instance and the result set
			stmt.close();
			rs.close();

			this.logger.debug(" got patch registry");

			// query EM_PATCH_REGISTRY to get max RU version being patched for
			// each PLUGIN_ID

			final ArrayList<String> installedProdVersions = new ArrayList<String>();

			// the max version per plt_pg_id is found by ordering on the
			// first four numeric parts of the version
			stmt = dbaConnection.createStatement();

			// Picks one row per plt_pg_id with the highest version, comparing the first four
			// numeric parts numerically, so "13.10" sorts above "13.9". Missing parts count as 0,
			// and ties beyond the fourth part pick an arbitrary row.
			rs = stmt
					.executeQuery(" SELECT plt_pg_id, version "
							+ "FROM( SELECT plt_pg_id "
							+ ", version "
							+ ", ROW_NUMBER() OVER "
							+ "(PARTITION BY plt_pg_id ORDER BY TO_NUMBER(NVL(REGEXP_SUBSTR(version, '\\d+', 1, 1),0)) DESC "
							+ ", TO_NUMBER(NVL(REGEXP_SUBSTR(version, '\\d+', 1, 2),0)) DESC "
							+ ", TO_NUMBER(NVL(REGEXP_SUBSTR(version, '\\d+', 1, 3),0)) DESC "
							+ ", TO_NUMBER(NVL(REGEXP_SUBSTR(version, '\\d+', 1, 4),0)) DESC) AS rn "
							+ "FROM   SYSMAN.EM_PATCH_REGISTRY) WHERE rn = 1");
			this.logger.debug("------PLT_PG_ID, latest(version)-----------------");
			while (rs.next() == true)
			{
				final String pltPgId = rs.getString(1);
				final String pltPgIdMaxVer = rs.getString(2);
				this.logger.debug("-----" + pltPgId + "   ,   "
						+ pltPgIdMaxVer + "-----");
				installedProdVersions.add((pltPgId + ":" + pltPgIdMaxVer));
			}
			this.logger.debug("----------------------------------------------");
			// Close the statement instance and the result set
			stmt.close();
			rs.close();
			this.logger.debug(" got max installed patches");
			// For each installed product's newest registry version, a component's recorded version
			// is raised to that version only when the registry value is not already newer and
			// differs from the version in the component file.
			for (i = 0; i < installedProdVersions.size(); i++)
			{
				final String prodItem = installedProdVersions.get(i);
				final String prodID = prodItem.substring(0,
						prodItem.indexOf(':'));
				String ruVersion = prodItem.substring(prodItem.indexOf(':') + 1);
				// The registry version is padded toward five parts so it compares like the file
				// versions.
				ruVersion = generelizeVersion(ruVersion);
				this.logger.debug(" ruVerParts length: "
						+ ruVersion.split("\\.").length);
				this.logger.debug(" generelize ruVersion: " + ruVersion);
				this.logger.debug(" prodItem: " + prodItem + ", prodID: "
						+ prodID + ", ruVersion:" + ruVersion);
				// A failure for one product is logged and skipped, so the other products are still
				// processed.
				try
				{
					//
					// Obtain the component versions from the component files
					// of the installed product
					//
					final String[] compsVersOnFile = getReposCompsForaProduct(
							prodID, oracleHome);

					this.logger.debug(" found compsOnFile: " + compsVersOnFile);
					if (compsVersOnFile != null)
					{
						// Go over list of comps to verify, if their version
						// can
						// be updated
						for (j = 0; j < compsVersOnFile.length; j++)
						{
							final String compVerName = compsVersOnFile[j]
									.toUpperCase();
							// get comp from compVerName (COMPONENT:VERSION)
							final String compName = compVerName.substring(0,
									compVerName.indexOf(":"));
							final String modeVer = compVerMap.get(compName);
							final String verOnFile = compVerName
									.substring(compVerName.indexOf(":") + 1);
							this.logger.debug("processing comp on files, to update,  comp: "
									+ compName
									+ ", version on file: "
									+ verOnFile
									+ ", modeVer: " + modeVer);
							/**
							 * generalize version e.g. 12.1.0.5 will be
							 * generalized to 12.1.0.5.0
							 */
							final String verFromFile = generelizeVersion(verOnFile);
							// Components present on file but absent from the component table, or
							// the reverse, are left unchanged.
							if ((compName != null) && (modeVer != null))
							{
								final String mode = modeVer.substring(0,
										modeVer.indexOf(":"));
								final String origVer = modeVer
										.substring(modeVer.indexOf(":") + 1);
								/** comps from registry use origVer **/
								final Version verFromTo = new Version(origVer,
										ruVersion);
								if (verFromTo.getDirection() < 0)
								{
									this.logger
											.debug(("product: "
													+ prodID
													+ ", NOT updating version for "
													+ compName
													+ ", because  origVer: "
													+ origVer
													+ " > RU version: " + ruVersion));
								} // if
								else
								{
									// version must be updated
									// verify that component to update is not
									// reached its update
									/** comps from From component.xml verFromFile is used */
									final Version verReposToVerFile = new Version(
											origVer, verFromFile);
									if (verReposToVerFile.getDirection() == 0)
									{
										this.logger
												.debug(("product: "
														+ prodID
														+ ", NOT updating version for "
														+ compName
														+ ", because version in Repos: "
														+ origVer
														+ " reached version in component file" + verFromFile));
									} // if
									else
									{
										this.logger
												.debug(("product: "
														+ prodID
														+ ", updating version for "
														+ compName
														+ "from "
														+ origVer
														+ " to installedRU version: " + ruVersion));
										// Only the version changes; the stored mode is kept.
										compVerMap.put(compName, (mode + ":" + ruVersion));
									} // else
								} // else
							}
							else
							{
								this.logger
										.debug(("product: " + prodID
												+ ", version not updated for either compName/modeVer is null, comp: "
												+ compName + ", modeVer: " + modeVer));
							}
						}
					}
					else
					{
						this.logger
								.debug(("compsOnFile is null, no comps found from file for prodID:"
										+ prodID + ", oracleHome: " + oracleHome));
					}
				}
				catch (final Exception e)
				{
					this.logger
							.debug("Upgrade from RU version....exception found in getReposCompsForaProduct"
									+ e.getMessage());
					e.printStackTrace();
				}
			} // for

			// Parse the list into a String list where each element is
			// Component:Mode:Version
			final ArrayList<String> componentInfo = new ArrayList<String>();
			// HashMap iteration order is unspecified, so the order of entries in the output line
			// is not stable between runs.
			for (final Map.Entry<String, String> entry : compVerMap.entrySet())
			{
				componentInfo.add(entry.getKey() + ":" + entry.getValue());
			}
			this.logger.debug("Component Info:" + componentInfo);
			// Log to the file
			final PrintWriter pw = new PrintWriter(new FileWriter(file, append));
			// Writes a single comma-separated line of COMPONENT:MODE:VERSION entries with no
			// trailing newline.
			for (i = 0; i < componentInfo.size(); i++)
			{
				pw.print(componentInfo.get(i));
				if ((i + 1) < componentInfo.size())
				{
					pw.print(",");
				}
				pw.flush();
			}
			pw.flush();
			pw.close();
			if (pw.checkError())
			{
				throw new IOException("Unable to write component info to " + file);
			}

		}
		// file may not be writeable
		catch (final IOException exception)
		{
			this.logger.debug(exception.getMessage());
			throw new ActionException(ActionException.Code.IO_EXCEPTION,
					exception);
		}
		// sql error running the query retrieving the components
		catch (final SQLException exception)
		{
			final ActionException ae = new ActionException(
					ActionException.Code.SQL_EXCEPTION, exception);
			ae.addExceptionProperties(
					EMSchemaConstants.Property.SQL_STATEMENT,
					"Retriving Component Info");
			this.logger.error(ae.getMessage());
			this.logger.debug(" exception" + ae.getMessage());
			throw ae;
		}
		// clean up
		finally
		{
			// rs and stmt hold only the last opened instances; the earlier ones were closed inline
			// on the normal path.
			if (rs != null)
			{
				try
				{
					rs.close();
				}
				catch (final SQLException sqlException)
				{
					/* void */
				}
			}
			if (stmt != null)
			{
				try
				{
					stmt.close();
				}
				catch (final SQLException sqlException)
				{
					/* void */
				}
			}
			if (pstmt != null)
			{
				try
				{
					pstmt.close();
				}
				catch (final SQLException sqlException)
				{
					/* void */
				}
			}
		}
	}
}
