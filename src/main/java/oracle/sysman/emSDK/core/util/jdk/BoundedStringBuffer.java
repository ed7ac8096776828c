/*
 * Applies the same bounded-summary scheme to characters: the first beginSizeLimit chars are kept
 * in a head StringBuilder, and the latest chars, up to 2*endChunkSize, rotate through two chunk
 * builders whose lengths serve as fill counts. append fills the head, then the tail, dropping
 * middle text and setting anyBufferReset when it must. toString joins head, an optional " ... "
 * marker and the chunks oldest first without changing any state. main runs the same five
 * self-check cases.
 */
package oracle.sysman.emSDK.core.util.jdk;

import java.util.Arrays;

public class BoundedStringBuffer
 {
   private static final int NUM_END_CHUNKS = 2 ;

   private int beginSizeLimit = -1 ;
   private int endChunkSize = -1 ;
   private int endChunkPos = 0 ;
   private int beginBufSize = 0 ;
   private int endBufSize = 0 ;
   private StringBuilder beginBuffer ;
   private StringBuilder endBuffers[] = new StringBuilder[NUM_END_CHUNKS] ;
   /**
    * Never cleared once set; it makes toString insert " ... ".
    */
   private boolean anyBufferReset = false ;

   public BoundedStringBuffer (
     int beginSizeLimit,
     int endChunkSize )
    {
      // Checked only when assertions are enabled.
      assert (beginSizeLimit > 0) ;
      assert (endChunkSize > 0) ;


      this.beginSizeLimit = beginSizeLimit ;
      this.endChunkSize = endChunkSize ;

      beginBuffer = new StringBuilder(beginSizeLimit) ;

      for (int ei = 0 ; ei < NUM_END_CHUNKS ; ei++)
         endBuffers[ei] = new StringBuilder(endChunkSize) ;
    }

   public void append (
     final String str)
    {
      int slen = str.length() ;

      // 0 once the head is full, so all text goes to the tail.
      int remBegin = Math.min(slen,beginSizeLimit - beginBufSize) ;

      beginBuffer.append(str, 0, remBegin) ;
      beginBufSize += remBegin ;

      int secpos = remBegin ;

      int remlen = slen - remBegin ;

      if (remlen > 0)
       {
         int saveEndLen = 0 ;
         String saveEndStr = null ;

         // Only the last 2*endChunkSize chars of str can survive, so writing starts there; the
         // other chunk is emptied when the loop rotates into it.
         if (remlen > endChunkSize*NUM_END_CHUNKS)
          {
            secpos = slen - endChunkSize*NUM_END_CHUNKS ;
            endBufSize = 0 ;
            endBuffers[endChunkPos].setLength(0) ;
            anyBufferReset = true ;
          }
         else if ((saveEndLen =
           endChunkSize*NUM_END_CHUNKS - remlen) < endBufSize)
          {
            // Here saveEndLen old chars plus the new text exactly fill the window, so the current
            // chunk's surplus is dropped and its last saveEndLen chars are moved to the start. A
            // full count means endChunkPos already rotated past that chunk, so they are read from
            // the previous one. Example 80/80: chunk 0 holds B10 and 155 chars arrive, so
            // saveEndLen is 5 and B5 is kept.
            saveEndStr =
              endBuffers[endBufSize == endChunkSize
                         ? (endChunkPos+NUM_END_CHUNKS-1) % NUM_END_CHUNKS
                         : endChunkPos].substring(endBufSize - saveEndLen) ;
            endBufSize = 0 ;
            endBuffers[endChunkPos].setLength(0) ;
            anyBufferReset = true ;
          }

         if (saveEndStr != null)
          {
            endBuffers[endChunkPos].append(saveEndStr) ;
            endBufSize = saveEndLen ;
          }

         while (secpos < slen)
          {
            int remebuflen = endChunkSize - endBufSize ;

            // The previous append ended exactly as a chunk filled, so endChunkPos points at the
            // older full chunk, which is emptied and the drop flagged.
            if (remebuflen == 0)
             {
               endBufSize = 0 ;
               remebuflen = endChunkSize ;
               if (endBuffers[endChunkPos].length() > 0)
                 anyBufferReset = true ;
               endBuffers[endChunkPos].setLength(0) ;
             }
            int eclen = Math.min(remebuflen,slen-secpos) ;

            // This append takes an end index, not a length.
            endBuffers[endChunkPos].append(str,secpos,secpos+eclen) ;

            secpos += eclen ;
            endBufSize += eclen ;

            // The next chunk is cleared only if more text follows, keeping the older chunk for
            // toString otherwise.
            if (endBufSize == endChunkSize)
             {
               endChunkPos = (endChunkPos+1) % NUM_END_CHUNKS ;

               if (secpos < slen)
                {
                  endBufSize = 0 ;
                  if (endBuffers[endChunkPos].length() > 0)
                    anyBufferReset = true ;
                  endBuffers[endChunkPos].setLength(0) ;
                }
             }
          }
       }
    }

   @Override
   public String toString ()
    {
      StringBuilder sb =
        new StringBuilder(beginSizeLimit + NUM_END_CHUNKS*endChunkSize) ;

      sb.append(beginBuffer.toString()) ;

      if (anyBufferReset)
        sb.append(" ... ") ;

      int sepos ;

      // Oldest chunk first: a full current chunk is the older one after a rotation, otherwise the
      // other chunk is.
      if (endBuffers[endChunkPos].length() == endChunkSize)
        sepos = endChunkPos ;
      else
        sepos = (endChunkPos+1) % NUM_END_CHUNKS ;

      int epos = sepos ;

      do
       {
         sb.append(endBuffers[epos]) ;

         epos = (epos+1) % NUM_END_CHUNKS ;
       }
      while (epos != sepos) ;

      return sb.toString() ;
    }

   private static String filledArray (
     final char c,
     final int len)
    {
      char[] charArray = new char[len] ;
      Arrays.fill(charArray, c);
      return new String(charArray);
    }

   /**
    * Run-length encodes text for the checks, e.g. AAAB gives A[3]B; the char 0 emitted first is
    * removed by trim.
    */
   private static String charSeqs (
     final String str)
    {
      int slen = str.length() ;

      char lc = 0 ;
      int crpt = 0 ;

      StringBuilder sb = new StringBuilder(slen) ;
      for (int iter = 0 ; iter < slen ; iter++)
       {
         char c = str.charAt(iter) ;

         if (c != lc)
          {
            sb.append(lc) ;

            if (crpt > 1)
              sb.append(String.format("[%d]",crpt)) ;

            lc = c ;
            crpt = 0 ;
          }
         crpt++ ;
       }
      sb.append(lc) ;

      if (crpt > 1)
        sb.append(String.format("[%d]",crpt)) ;

      return sb.toString().trim() ;
    }

   private static void checkRet (
     final String ret,
     final String refret)
     {
       // Mismatches print to stderr without stopping main.
       if (! refret.equals(ret))
         System.err.format("Expected \"%s\", got \"%s\"\n",refret,ret) ;
       else
         System.out.println(ret) ;
     }

   /**
    * Expects the same summaries as the byte version for the same five input sequences.
    */
   public static void main (
     final String args[])
     {
       BoundedStringBuffer buf = null ;

       String ret = null ;
       String refret = null ;

       buf = new BoundedStringBuffer(80,80) ;

       buf.append(filledArray('A',90));
       buf.append(filledArray('B',20));
       buf.append(filledArray('C',200) + filledArray('D',20));

       ret = charSeqs(buf.toString()) ;

       checkRet(ret,"A[80] .[3] C[140]D[20]") ;

       buf = new BoundedStringBuffer(80,80) ;

       buf.append(filledArray('A',70));
       buf.append(filledArray('B',20));
       buf.append(filledArray('C',135) + filledArray('D',20));

       ret = charSeqs(buf.toString()) ;

       checkRet(ret,"A[70]B[10] .[3] B[5]C[135]D[20]") ;

       buf = new BoundedStringBuffer(80,80) ;

       buf.append(filledArray('A',70));
       buf.append(filledArray('B',20));
       buf.append(filledArray('C',105) + filledArray('D',20));

       ret = charSeqs(buf.toString()) ;

       checkRet(ret,"A[70]B[20]C[105]D[20]") ;

       buf = new BoundedStringBuffer(80,80) ;

       buf.append(filledArray('A',70));
       buf.append(filledArray('B',100));
       buf.append(filledArray('C',105) + filledArray('D',20));

       ret = charSeqs(buf.toString()) ;

       checkRet(ret,"A[70]B[10] .[3] B[10]C[105]D[20]") ;

       buf = new BoundedStringBuffer(80,80) ;

       buf.append(filledArray('A',90));
       buf.append(filledArray('B',20));
       buf.append(filledArray('C',200) + filledArray('D',20));
       buf.append(filledArray('E',20));

       ret = charSeqs(buf.toString()) ;

       checkRet(ret,"A[80] .[3] C[60]D[20]E[20]") ;
     }
 }
