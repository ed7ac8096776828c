package oracle.sysman.emSDK.chart;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Category;

/**
 * Class responsible for storing chart work in a different thread.
 *
 */
class EmChartCacheWorker extends Thread
{
    /**
     * Holds the manager used to build the file names the work elements write to.
     */
    private EmChartCacheManager m_manager;

    private boolean m_exit = false;

    private static final Category s_log = Category.getInstance(EmChartCacheWorker.class);

    /**
     * Vector is synchronized per call; enqueuing also holds this worker's monitor so notify()
     * reaches the thread waiting in run().
     */
    Vector m_workingQueue = new Vector(); // EmChartWorkElements

    /**
     * Constructor
     *
     * @param manager
     *            The manager
     */
    protected EmChartCacheWorker(EmChartCacheManager manager)
    {
        m_manager = manager;
        setName("EmChartCacheWorker");
    }

    /**
     * Call this method to stop processing
     */
    protected void stopProcessing()
    {
        m_exit = true;
    }

    /**
     * Main run loop of this work.
     */
    @Override
    public void run()
    {
        while (!m_exit)
        {
            // grab work and get out
            synchronized (this)
            {
                // check work, if none then wait for some
                if (m_workingQueue.size() == 0) // all work is complete
                {
                    try
                    {
                        wait();
                    }

                    catch (InterruptedException e)
                    {
                        // ignore intentionally
                    }

                } // end if all work is done
            } // end synchronized block

            // Checked again after waking, because destroy() wakes the thread by interrupt to make
            // it stop.
            if (m_exit)
                break;

            // Go through the work queue and process it
            processWorkQueue();
        }
    }

    /**
     * Process anything on the work queue.
     */
    private void processWorkQueue()
    {
        while (m_workingQueue.size() > 0)
        {
            // The head stays in the queue while it is being written so getCachedChart keeps
            // waiting; it is removed only in the finally block.
            EmChartWorkElement workElement = (EmChartWorkElement) m_workingQueue.elementAt(0);

            try
            {
                workElement.doWork();
                // Work is accomplished, associate it to the proper session.
                addSessionReference(workElement);
            }

            catch (IOException e)
            {
                s_log.error("ERROR saving work element: " + workElement.toString(), e);
            }

            catch (IllegalStateException e)
            {
                // Session is invalidated
                // This could happen, just remove all the images

                try
                {
                    workElement.cleanUp();
                }

                catch (RuntimeException ex)
                {
                    s_log.warn("Can not remove chart from the disk",ex);
                }

                s_log.info("Session invalidated before chart processing completed",e);
            }

            catch (Exception e)
            {
                s_log.error("ERROR processing work element: " + workElement.toString(), e);
            }

            finally
            {
                m_workingQueue.remove(workElement);
            }

        }
    }

    /**
     * Takes a work element and associates it to the HttpSession
     *
     * @param workElement
     *            the work element to associate.
     */
    private void addSessionReference(EmChartWorkElement workElement)
    {
        // Locks the session so two work elements for one session cannot both create the holder and
        // overwrite each other.
        synchronized (workElement._session)
        {
            EmChartCacheSessionElements sessionWorkElements =
                (EmChartCacheSessionElements) workElement._session
                .getAttribute(EmChartCacheManager.SESSION_ELEMENTS_NAME);

            if (sessionWorkElements == null)
            {
                // Create a new session holder
                sessionWorkElements = new EmChartCacheSessionElements();
                workElement._session.setAttribute(EmChartCacheManager.SESSION_ELEMENTS_NAME, sessionWorkElements);
            }

            sessionWorkElements._workElements.put(workElement._key, workElement);
        }
    }

    /**
     * Called by the cache manager to set a cached chart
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
     */
    public void setCachedChart(HttpSession session, String key, EmChartBean chartBean, EMChart chart,
                               ByteArrayOutputStream chartImage, boolean cacheChartDetails, String format)
    {
        synchronized (this)
        {
            // A null or "null" key is only logged; the element is still queued.
            if ((key == null) || (key.compareTo("null") == 0))
            {
                s_log.error("key for cached chart is NULL!");
            }

            m_workingQueue.addElement(new EmChartWorkElement(m_manager, session, key, chartImage,
                                        new String("." + format)));

            if (cacheChartDetails)
            {
                m_workingQueue.addElement(new EmChartWorkElement(m_manager, session, key, chartBean, chart));
            }

            // Notify the worker thread that there is work
            notify();
        }
    }

    /**
     * Called by the cache manager to set a cached image
     *
     * @param session
     *            The user's session
     * @param key
     *            The key for the chart
     * @param chartImage
     *            The chart image suitable for the web
     */
    public void setCachedChartImage(HttpSession session, String key, ByteArrayOutputStream chartImage, String format)
    {
        synchronized (this)
        {
            m_workingQueue.addElement(new EmChartWorkElement(m_manager, session, key, chartImage,
                                        new String("." + format)));
            // Notify the worker thread that there is work
            notify();
        }
    }

    /**
     * Called by the cache manager to set cached chart description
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
    public void setCachedChartDescription(HttpSession session, String key, EmChartBean chartBean, EMChart chart)
    {
        synchronized (this)
        {
            m_workingQueue.addElement(new EmChartWorkElement(m_manager, session, key, chartBean, chart));

            // Notify the worker thread that there is work
            notify();
        }
    }

    /**
     * The chart can be deleted from the cache so we may have to re-generate
     * it. This method returns the ByteArrayOutputStream representing the chart.
     *
     * @param key
     *            The key (identifier) of the chart (chart unique
     *            identifier)
     *
     * @return ByteArrayOutputStream containing the chart image.
     */
    public ByteArrayOutputStream getCachedChart(String key) throws Exception
    {
        ByteArrayOutputStream bos = null;

        try
        {
            // The format is everything from the first dot on; a key without a dot throws
            // StringIndexOutOfBoundsException, which is logged and rethrown.
            String format = key.substring(key.indexOf("."));

            String imageLocation = m_manager.getCacheChartFilename(key, format);

            // If the image is not found then it could be in the work
            // queue still or not found
            // Check work queue for charts that have not been serviced yet,
            // when processing the work queue
            // we are serializing the chart to a file.
            int MAX_ATTEMPTS = 30;
            int attempts = 0;
            // A probe element built from the key only; contains() depends on EmChartWorkElement
            // equality by key.
            EmChartWorkElement tempElement = new EmChartWorkElement(key);

            while (true)
            {
                try
                {
                    if (!m_workingQueue.contains(tempElement))
                    {
                        // We have the chart
                        break;
                    }

                    if (attempts++ < MAX_ATTEMPTS)
                    {
                        Thread.sleep(1000);
                    }

                    else
                    {
                        // Time out to find the chart
                        s_log.error("When retrieving the chart : " + key + ". Maximum attempts have been reached.");

                        break;
                    }

                }

                catch (InterruptedException e)
                {
                }
            } // end while loop

            // The stream is not closed if reading throws, since close is not in a finally block.
            BufferedInputStream in = new BufferedInputStream(new FileInputStream(imageLocation));
            bos = new ByteArrayOutputStream(512);
            int imageByte;

            while ((imageByte = in.read()) != -1)
            {
                bos.write(imageByte);
            }

            in.close();

            bos.flush();
        }

        catch (Exception e)
        {
            s_log.error("EmChartCacheWorker.getCachedChart: " + key
                        + "\n" + "EXCEPTION: " + e.toString(), e);
            throw e;
        }

        return bos;
    }
}
