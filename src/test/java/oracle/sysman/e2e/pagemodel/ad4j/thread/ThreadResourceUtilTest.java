package oracle.sysman.e2e.pagemodel.ad4j.thread;

import static org.testng.Assert.assertEquals;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.testng.annotations.Test;

/**
 * The top threads region turns the repository's thread rows into ThreadRows, with the rates per
 * minute that TopThreadsBean asks for (CPU per 60, memory per 1).
 */
public class ThreadResourceUtilTest
{
  /** A server whose default locale writes a decimal comma still lists its threads. */
  @Test
  public void threadListIsBuiltUnderADecimalCommaLocale() throws Exception
  {
    Object[] row = new Object[20];
    row[0] = "worker-1";
    row[1] = "10";
    row[2] = "600";
    row[3] = "2.5";
    row[4] = "7";
    Locale locale = Locale.getDefault();
    Locale.setDefault(Locale.GERMANY);
    try
    {
      List<ThreadRow> threads = ThreadResourceUtil.getTopThreadList(Collections.singletonList(row), 60, 1, 5L, 1.0);
      assertEquals(threads.get(0).getCpuUsedRate(), 2.0f);
      assertEquals(threads.get(0).getMemoryAllocationRate(), 0.5f);
    }
    finally
    {
      Locale.setDefault(locale);
    }
  }
}
