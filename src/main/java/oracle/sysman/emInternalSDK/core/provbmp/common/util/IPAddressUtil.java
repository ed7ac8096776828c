/*
 * Turns an IPv4 subnet or address range into a list of uppercase hexadecimal prefixes, where each
 * address is written as eight hex digits and the list together covers every address in the range.
 * getPxeFileNamesForSubnet finds the range end by forcing all host bits to 1.
 * getPxeFileNamesForARange then strips the shared hex prefix and, unless one prefix already covers
 * the rest, lets churnOut split the range recursively digit by digit. Helpers convert between
 * dotted decimal, 32-character bit strings and hex. Addresses are expected as four dotted octets
 * from 0 to 255.
 */
package oracle.sysman.emInternalSDK.core.provbmp.common.util;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class IPAddressUtil {
    /**
     * Index equals digit value, so intToHex needs 0 to 15. An octet over 255 in ipToHex gives
     * index 16 and throws.
     */
    private static char[] hexChars = new char[]{'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};

    public static void main(String[] args)  throws Exception{
        System.out.println( IPAddressUtil.getPxeFileNamesForSubnet("10.10.0.0", "255.255.255.240") );

    }
    public static List<String> getPxeFileNamesForSubnet(String subnetIP, String subnetMask) throws Exception {
        String ipAsBinary = stringToBinary(subnetIP);
        String maskAsBinary = stringToBinary(subnetMask);

        System.out.println( ipAsBinary );
        System.out.println( maskAsBinary );

        String lastIp = "";
        for (int i = 0; i < 32; i++) {
            char maskBit = maskAsBinary.charAt(i);
            char ipBit = ipAsBinary.charAt(i);

            if (maskBit == '1') {
                lastIp = lastIp + ipBit;
            } else {
                lastIp = lastIp + '1';
            }
        }

        System.out.println( lastIp );
        lastIp = binaryToString(lastIp);
        System.out.println( lastIp );

        return IPAddressUtil.getPxeFileNamesForARange(subnetIP, lastIp);
    }

    private static String stringToBinary(String ipAddress) throws Exception {
        StringBuffer rtn = new StringBuffer();
        StringTokenizer tokens = new StringTokenizer(ipAddress, ".");
        while (tokens.hasMoreTokens()) {
            String part = tokens.nextToken();
            rtn.append(decimalToBinary(part));
        }
        return rtn.toString();
    }

    private static String binaryToString(String binAddress) throws Exception {
        StringBuffer rtn = new StringBuffer();
        int curr = 0;

        for (int i = 0; i < 32; i++) {
            // Each bit weighs 2^(7 - i % 8) within its octet. After bits 7, 15 and 23 the octet
            // and a dot are appended, and after bit 31 only the octet; for example, 00001010 gives
            // 10.
            curr = curr + (int) ((Integer.parseInt("" + binAddress.charAt(i))) * Math.pow(2, 7 - (i % 8)));
            if (i % 8 == 7 && i != 31) {
                rtn.append(curr + ".");
                curr = 0;
            }
            if (i == 31) {
                rtn.append(curr);
            }
        }
        return rtn.toString();
    }

    private static String decimalToBinary(String decNum) throws Exception {
        String rtn = Integer.toBinaryString(Integer.parseInt(decNum));
        // Left-pads to eight bits, so 5 becomes 00000101. A value over 255 gets no padding and
        // lengthens the string, which shifts every later bit position.
        rtn = getRepeatedChar('0', 8 - rtn.length()) + rtn;
        return rtn;
    }

    public static List<String> getPxeFileNamesForARange(String startIP, String endIP) throws Exception {
        List<String> list = new ArrayList<String>();

        String startHex = ipToHex(startIP);
        String endHex = ipToHex(endIP);
        String pfix = commonPrefix(startHex, endHex);

        System.out.println(startHex + " " + endHex + " " + pfix);

        // Identical start and end share all eight digits, so the single address is returned.
        if (pfix.length() == 8) {
            list.add(startHex);
            return list;
        }

        String startpart = startHex.substring(pfix.length());
        String endpart = endHex.substring(pfix.length());

        System.out.println(startpart + " " + endpart);

        // When the remaining start digits are all 0 and the end digits all F, the prefix alone
        // covers the range; 0A0A0000 to 0A0A000F gives 0A0A000.
        if (startpart.matches("0+") && endpart.matches("F+")) {
            list.add(pfix);
            return list;
        }

        IPAddressUtil.churnOut(startpart, endpart, list, pfix);

        return list;
    }

    /**
     * Returns an empty string when reps is zero or negative.
     */
    private static String getRepeatedChar(char c, int reps) {
        String rtn = "";
        for (int i = 0; i < reps; i++) {
            rtn = rtn + c;
        }
        return rtn;
    }

    /**
     * Covers the equal-length hex tails s to e under curr_pfix using whole-digit prefixes. A
     * ragged start is covered up to its F-filled end under the start's first digit, and a ragged
     * end is covered from its 0-filled start under the end's first digit. Each first digit lying
     * fully between them is then added as one entry. Example: s=03, e=11, prefix 0A0A00 adds
     * 0A0A0003 to 0A0A000F, then 0A0A0010 and 0A0A0011. Since int_s 1 then exceeds int_e 0, no
     * middle entries are added.
     */
    private static void churnOut(String s, String e, List list, String curr_pfix) {
        System.out.println("Processing:" + s + " " + e + " " + curr_pfix);

        char curr_start = '0';
        char curr_end = '0';

        int int_s = 0;
        int int_e = 0;

        boolean genAll = false;

        curr_start = s.charAt(0);
        int_s = IPAddressUtil.hexToInt(s.charAt(0));

        curr_end = e.charAt(0);
        int_e = IPAddressUtil.hexToInt(e.charAt(0));

        if (s.equals(e)) {
            list.add(curr_pfix + s);
            return;
        }

        if (s.length() == 1) {

            // A single digit spanning 0 to F is covered by the prefix itself.
            if (s.charAt(0) == '0' && e.charAt(0) == 'F') {
                list.add(curr_pfix);
                return;
            }

            if (int_s == int_e) {
                list.add(curr_pfix + curr_start);
            } else {
                for (int i = int_s; i <= int_e; i++) {
                    list.add(curr_pfix + IPAddressUtil.intToHex(i));
                }
            }

            return;
        }

        // A shared leading digit moves into the prefix, and the recursion continues on the shorter
        // tails.
        if (s.charAt(0) == e.charAt(0)) {
            churnOut(s.substring(1), e.substring(1), list, curr_pfix + s.charAt(0));
            return;
        }

        if (!s.substring(1).matches("0+")) {
            if (s.length() == 1) {
                genAll = true;
            } else {
                churnOut(s.substring(1), IPAddressUtil.getRepeatedChar('F', s.substring(1).length()), list, curr_pfix + curr_start);
                int_s = IPAddressUtil.hexToInt(s.charAt(0)) + 1;
                curr_start = IPAddressUtil.intToHex(int_s);
            }


        }

        // The ragged end's subrange is emitted here, and its first digit then drops out of the
        // full-digit span by decrementing int_e.
        if (!e.substring(1).matches("F+")
                && e.length() != 1) {
            churnOut(IPAddressUtil.getRepeatedChar('0', e.substring(1).length()), e.substring(1), list, curr_pfix + curr_end);
            int_e = IPAddressUtil.hexToInt(e.charAt(0)) - 1;
            curr_end = IPAddressUtil.intToHex(int_e);
        }

        System.out.println(int_s + " " + int_e);

        // After both trims, int_s to int_e holds only the first digits whose whole subrange lies
        // inside the range; an empty span adds nothing.
        if (int_s == int_e) {
            list.add(curr_pfix + curr_start);
        } else {
            for (int i = int_s; i <= int_e; i++) {
                list.add(curr_pfix + IPAddressUtil.intToHex(i));
            }
        }
    }

    private static char intToHex(int i)
    {
        return IPAddressUtil.hexChars[i];
    }

    private static int hexToInt(char c) {
        switch (c) {
            case '0':
                return 0;
            case '1':
                return 1;
            case '2':
                return 2;
            case '3':
                return 3;
            case '4':
                return 4;
            case '5':
                return 5;
            case '6':
                return 6;
            case '7':
                return 7;
            case '8':
                return 8;
            case '9':
                return 9;
            case 'A':
                return 10;
            case 'B':
                return 11;
            case 'C':
                return 12;
            case 'D':
                return 13;
            case 'E':
                return 14;
            case 'F':
                return 15;
            // Any other character, including lowercase a to f, maps to 0; ipToHex only produces
            // uppercase.
            default:
                return 0;
        }
    }

    private static String ipToHex(String ip) throws Exception {
        String rtn = "";
        StringTokenizer tokens = new StringTokenizer(ip, ".");
        while (tokens.hasMoreTokens()) {
            String part = tokens.nextToken();
            // Each octet becomes two hex digits, high nibble first, so 10 gives 0A.
            int fd = new Integer(part).intValue() / 16;
            int sd = new Integer(part).intValue() % 16;
            rtn = rtn + IPAddressUtil.intToHex(fd) + "" + IPAddressUtil.intToHex(sd);
        }
        return rtn;
    }

    /**
     * Returns the longest shared leading run of characters, bounded by the shorter string.
     */
    private static String commonPrefix(String a, String b) {
        String pfix = "";
        if (a.length() <= b.length()) {
            for (int i = 0; i < a.length() && a.charAt(i) == b.charAt(i); i++) {
                pfix = pfix + a.charAt(i);
            }
        } else {
            for (int i = 0; i < b.length() && a.charAt(i) == b.charAt(i); i++) {
                pfix = pfix + b.charAt(i);
            }
        }
        return pfix;
    }
}
