package oracle.sysman.emSDK.chart;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.laf.LookAndFeelManager;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.img.DynamicImage;
import oracle.sysman.emSDK.img.DynamicImageContext;
import oracle.sysman.emSDK.svc.Service;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;

import org.apache.log4j.Category;

/**
 * Class responsible for managing the charts the user views. The current
 * implementation stores them on the web server (tmp directory by default).
 * 
 */
@SuppressWarnings({ "unused", "deprecation" })
public class EmChartCacheManager implements Service, EmChartConstants
{
	protected static final String SESSION_ELEMENTS_NAME = "EmChartCacheSessionElements";

	protected static final String REL_CACHE_DIRECTORY = File.separator
			+ "images" + File.separator + "chartCache";

	protected static final String IMG_DIRECTORY = "/images";

	public static final String SERVICE_NAME = "oracle.sysman.emSDK.chart.EmChartCacheManager";

	/*
	 * Store the value of the cache directory
	 */
	private String m_cacheDirectory;

	private String m_cacheURLPath;

	private String m_imagesDirectory;

	// The cache worker/gatherer. Take charts and image terms and stores them
	// on the disk
	private EmChartCacheWorker m_worker;
	
	private static final String IMAGE_PARAMETER_NAME = "name";
	
	protected static EmChartCacheManager chartCacheManager = null;
	
	private static final Category s_log = Category
			.getInstance(EmChartCacheManager.class);

	/**
	 * Initialize the service. Called when the service is started, which
	 * normally happens when an application is started.
	 * 
	 * @param sc
	 *            the servlet's environment
	 */
	@Override
	public void init(ServletContext sc) throws Exception
	{
		LookAndFeelManager manager = LookAndFeelManager.getDefaultLookAndFeelManager();
        manager.registerUIExtension(new EmChartUIExtension());
		
		chartCacheManager = this;
		
		// With no temp dir attribute this yields the text "null" followed by the relative path,
		// since the concatenation turns null into a string.
		m_cacheDirectory = "" + sc.getAttribute("javax.servlet.context.tempdir") + REL_CACHE_DIRECTORY;
		
        m_cacheURLPath = EMServletUtil.getContextPath(sc) + "/" + 
                            sc.getInitParameter("oracle.sysman.emSDK.svlt.ImageServletPath") + "/" +
                            "emSDK/cache";

		// Contains the images used to update templates and other static parts
		// of the chart such as the legend.
		m_imagesDirectory = IMG_DIRECTORY;
		String chartFormatProp = sc.getInitParameter("chartImageFormat");

		if (chartFormatProp != null)
		{
			// Only png, gif and svg are accepted; this overwrites a static default shared by all
			// chart beans in the JVM.
			if ((chartFormatProp.compareTo("png") == 0)
					|| (chartFormatProp.compareTo("gif") == 0)
					|| (chartFormatProp.compareTo("svg") == 0))
			{
				EmChartBean.CHART_FORMAT_DEFAULT = chartFormatProp;
			}

			else if (s_log.isInfoEnabled())
			{
				s_log
						.info("EmChartCacheManager.initialize: unsupported value for chartImageFormat using default of "
								+ EmChartBean.CHART_FORMAT_DEFAULT);
			}
		}

		if (s_log.isInfoEnabled())
		{
			s_log
					.info("EmChartCacheManager.initialize: CACHE_DIRECTORY = "
							+ m_cacheDirectory);
			s_log.info("EmChartCacheManager.initialize: CHART_FORMAT_DEFAULT = "
					+ EmChartBean.CHART_FORMAT_DEFAULT);
		}

		try
		{
			// make sure directory exists
			File cacheDir = new File(m_cacheDirectory);

			// A failed mkdirs is logged but does not stop startup; later writes into the directory
			// will then fail.
			if (!cacheDir.exists())
			{
				if (!cacheDir.mkdirs())
				{
					s_log
							.error("EmChartCacheManager.initialize: EXCEPTION CREATING CACHE DIRECTORY");
				}
			}
		}

		catch (Exception e)
		{
			s_log
					.error(
							"EmChartCacheManager.initialize: EXCEPTION CREATING CACHE DIRECTORY = "
									+ e.toString(), e);
			throw e;
		}

		// Delete any left over files in the cache
		destroy();

		// Finally start up the cache worker
		m_worker = new EmChartCacheWorker(this);
		m_worker.setDaemon(true);
		m_worker.start();
	}

	/**
	 * Destroy the service. Called when the service is stopped.
	 */
	@Override
	public void destroy()
	{
		if (m_cacheDirectory != null)
		{
			// Delete all the left over files in the cache directory
			String[] list = null;
			File cacheDir = null;

			try
			{
				cacheDir = new File(m_cacheDirectory);

				if (!cacheDir.exists())
					return;
				list = cacheDir.list();
			}

			catch (Exception e)
			{
				s_log
						.error(
								"EmChartCacheManager.destroy: EXCEPTION getting cache files = "
										+ e.toString(), e);
			}

			if (list != null)
			{
				for (int i = 0; i < list.length; i++)
				{
					try
					{
						// Only direct children are deleted; File.delete fails on non-empty
						// subdirectories and its false result is ignored.
						File temp = new File(cacheDir, list[i]);
						temp.delete();
					}

					catch (Exception e)
					{
						s_log
								.error(
										"EmChartCacheManager.destroy: EXCEPTION deleting cache file = "
												+ e.toString(), e);
					}
				}
			}

		} // end if cacheDir != null

		// stop the worker
		if (m_worker != null)
		{
			// The flag alone does not wake a worker blocked in wait(), so it is also interrupted
			// to let it see the flag and exit.
			m_worker.stopProcessing();
			m_worker.interrupt();
		}
	}

	/**
	 * Sets a cached chart
	 * 
	 * @param session
	 *            The user's session
	 * @param key
	 *            The key for the chart
	 * @param chartBean
	 *            EmChartBean that holds the chart
	 * @param chart
	 *            The chart for the view
	 * @param chartImage
	 *            The chart image suitable for the web
	 * @param cacheChartDetails
	 *            flag to indicate if chart details should also be added to the
	 *            cache.
	 * @param format
	 *            The format of the image to save
	 */
	public void setCachedChart(HttpSession session, String key,
			EmChartBean chartBean, EMChart chart,
			ByteArrayOutputStream chartImage, boolean cacheChartDetails,
			String format)
	{
		m_worker.setCachedChart(session, key, chartBean, chart, chartImage,
				cacheChartDetails, format);
	}

	/**
	 * Called to set a cached image
	 * 
	 * @param session
	 *            The user's session
	 * @param key
	 *            The key for the chart
	 * @param chartBean
	 *            EmChartBean that holds the chart
	 * @param chartImage
	 *            The chart image suitable for the web
	 * @param format
	 *            The format of the image to save
	 */
	public void setCachedChartImage(HttpSession session, String key,
			EmChartBean chartBean, ByteArrayOutputStream chartImage,
			String format)
	{
		m_worker.setCachedChartImage(session, key, chartImage, format);
	}

	/**
	 * Called to set cached chart description
	 * 
	 * @param session
	 *            The user's session
	 * @param key
	 *            The key for the chart
	 * @param chartBean
	 *            EmChartBean that holds the chart
	 * @param chart
	 *            The chart for the view
	 */
	public void setCachedChartDescription(HttpSession session, String key,
			EmChartBean chartBean, EMChart chart)
	{
		m_worker.setCachedChartDescription(session, key, chartBean, chart);
	}

	/**
	 * The chart can be deleted from the cache so we may have to re-generate it.
	 * This method returns the ByteArrayOutputStream representing the chart.
	 * 
	 * @param key
	 *            identifier of the chart.
	 * 
	 * @return ByteArrayOutputStream containing the chart image.
	 */
	public ByteArrayOutputStream getCachedChart(String key) throws Exception
	{
		return m_worker.getCachedChart(key);
	}

	/**
	 * Returns the cache directory
	 */
	public String getCacheDirectory()
	{
		return m_cacheDirectory;
	}

	protected String getCacheURLPath()
	{
		return m_cacheURLPath;
	}
	
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
	protected String getImagesDirectory()
	{
		return m_imagesDirectory;
	}
	
    protected String getImagesResourcePath()
    {
        return IMG_DIRECTORY;
    }
    
	protected String getCacheChartFilename(String key, String extension)
	{
		return getCacheDirectory() + File.separator + "chart" + key
				+ extension;
	}

	public String getCacheImageFilename(String key, String extension)
	{
		String basename=getCacheImageBasename(key,extension);
		return getCacheDirectory() + File.separator + basename;
	}

	public String getCacheImageBasename(String key, String extension)
	{
		return "image" + key + extension;
	}
		
	public String getCacheImageURL(String key, String extension)
	{
		Map<String,String> parameters=new HashMap<String,String>();
		parameters.put(IMAGE_PARAMETER_NAME, getCacheImageBasename(key, extension));		

		return URLUtil.getURL(getCacheURLPath(),parameters);
	}

	public String getCacheImageURL(String fileName)
	{
		Map<String,String> parameters=new HashMap<String,String>();
		parameters.put(IMAGE_PARAMETER_NAME, fileName);		

		return URLUtil.getURL(getCacheURLPath(),parameters);
	}
	
	/**
	 * Reads a cached image from the cache directory of the chart cache
	 * manager.
	 * 
	 * @param imageContext
	 *            The image context of the request
	 * @param imageProperties
	 *            the request properties; "name" holds the image file name.
	 * @return DynamicImage containing the image, or null if the name is not
	 *         valid.
	 */
	public static DynamicImage getCachedImage(DynamicImageContext imageContext, Properties imageProperties)
	{
		String fileName=imageProperties.getProperty(IMAGE_PARAMETER_NAME);
		
		// The pattern allows no forward or back slash anywhere in the name, so the file is always
		// looked up directly in the cache directory.
		if (fileName == null || (!fileName.matches("[^\\\\\\/]*"))) {
			s_log.error("image name " + fileName + " is not valid");
			return null;
		}
			
		// Requires init() to have run; before that the static manager is null and this throws
		// NullPointerException.
		String imageLocation = chartCacheManager.getCacheDirectory() + File.separator + fileName;

		ByteArrayOutputStream bos = null;
		FileInputStream fis = null;
		BufferedInputStream in = null;
		
		// Retry reading small color chip images a limited number of times
		int retryCount=0;
		// Up to 5 reads 500 ms apart, so a small colour chip can delay the response by about 2.5
		// seconds.
		int retryLimit=5;
	
		do
		{
			try
			{
				fis = new FileInputStream(imageLocation);
				in = new BufferedInputStream(fis);
				bos = new ByteArrayOutputStream(512);

				for (int imageByte = in.read(); imageByte != -1; imageByte = in.read())
				{
					bos.write(imageByte);
				}

				bos.flush();
			}
			catch (Exception e)
			{
				s_log.error("getCachedImage : cannot read cached image from file", e);
			}
			finally
			{
				try
				{
					if(in != null)
					{
						in.close();
					}				
				}
				catch (IOException e)
				{
					s_log.debug("Cannot close in stream ", e);
				}
				try
				{
					if(fis != null)
					{
						fis.close();
					}
				}
				catch (IOException e)
				{
					s_log.debug("Cannot close fis stream ", e);
				}
			}
			
			if(bos != null)
			{
				s_log.debug("Image request is : "+fileName+" , with size is : "+bos.toByteArray().length);
				
				// A chip under 800 bytes is assumed to be still being written and is read again;
				// any other image is returned after one read.
				if (fileName.contains("chip_java.awt.Color") && bos.toByteArray().length < 800)
				{
					s_log.debug("Retried: "+retryCount);
					retryCount ++;
					
					try
					{
						Thread.currentThread().sleep(500L);
					}
					catch (InterruptedException e)
					{
						s_log.debug("Exception happened during sleep",e);
					}
				}
				else
				{
					retryCount = retryLimit;
				}
			}		
			
			//Force retryCount to be 5 if bos is not able to be generated
			else
			{
				// If reading failed every time bos may be null, and a DynamicImage is built from
				// null.
				retryCount = retryLimit;
			}
		}while(retryCount<retryLimit);

		return new DynamicImage(bos);
	}

	protected static final String DESC = "_desc.xml";
}
