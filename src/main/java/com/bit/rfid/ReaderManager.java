/*
 * Drives an RFID reader through the object returned by RFIDReader.getInstance(). Most methods
 * build a hex command string, convert it with Ulitily.hexStringToByteArray and send it with
 * transceive. Static helpers read the supply level, serial number and admin info, set the
 * automatic power-off time, and run a certificate sequence whose later steps depend on status bits
 * in the reader's replies. Instance methods map bind, unbind and admin-password operations onto
 * numbered cases of sendReaderCommand. Transport exceptions are caught and printed to standard
 * error, and callers get -1, false or null instead; the void setters report nothing.
 */
package com.bit.rfid;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.ReaderAdminInfo;

public class ReaderManager {
    /**
     * Returns the first reply byte as an unsigned value from 0 to 255, so the -1 failure result
     * cannot be confused with a reading. For example, a reply byte of 0x9A gives 154.
     */
    private static int getReaderPower() {
        RFIDReader r = RFIDReader.getInstance();
        byte[] ret = null;

        try {
            byte[] buf = Ulitily.hexStringToByteArray("100F");

            ret = r.transceive(buf);
        } catch (Exception e) {
            System.err.println(e.getMessage());
            return -1;
        }
        System.err.println("getReaderPower:" + ret[0]);

        return ret[0] & 0xFF;
    }

    /**
     * Builds the hex command for the given type code by appending param as text after a fixed
     * prefix, then sends it. A type with no case leaves cmd empty, so nothing is sent and true is
     * returned. A true result only means transceive did not throw, because the reply is never
     * inspected.
     */
    private boolean sendReaderCommand(int type, String param) {
        RFIDReader r = RFIDReader.getInstance();
        byte[] buf;
        String cmd = "";

        switch (type) {
            case 1:
                cmd = "120F" + param;
                break;
            case 2:
                cmd = "140F" + param;
                break;
            case 4:
                cmd = "190F00";
                break;
            case 6:
                cmd = "190F01";
                break;
            case 7:
                cmd = "180F06";
                break;
            case 8:
                cmd = "190F02" + param;
                break;
            case 9:
                cmd = "180F03" + param + "0";
                break;
            case 10:
                cmd = "190F03" + param;
                break;
            case 11:
                cmd = "180F04" + param + "0";
                break;
            case 12:
                cmd = "190F04" + param;
                break;
            case 13:
                cmd = "180F0752";
                break;
            case 14:
                cmd = "190F0752";
                break;
            case 15:
                cmd = "190F06";
                break;
            case 16:
                cmd = "180F02" + param;
                break;
            case 17:
                cmd = "180F05" + param;
                break;
            case 18:
                cmd = "190F02" + param;
                break;
            case 19:
                cmd = "190F05" + param;
                break;
            case 20:
                cmd = "150F";
                break;
        }

        if (!cmd.isEmpty()) {
            buf = Ulitily.hexStringToByteArray(cmd);
            try {
                r.transceive(buf);
            } catch (Exception e) {
                System.err.println(e.getMessage());
                return false;
            }
        }
        return true;
    }

    /**
     * Reads a status reply, then sends up to three follow-up frames: the date if bit 7 of the
     * first reply byte is set, the SIM number if bit 5 is set, and the ID number if bit 4 is set.
     * Each bit test reads the most recent reply. So when the date is sent, the SIM bit comes from
     * the date reply, and when the SIM is sent, the ID bit comes from the SIM reply. A null or
     * wrongly sized sim or idCard makes the method return false, but only when its step is
     * requested.
     */
    private static boolean writeCertificate(String dbCode, String sim, String idCard) {
        RFIDReader r = RFIDReader.getInstance();
        byte[] ret = null;
        byte[] buf = null;

        System.out.println("CERT_STATUS");

        buf = Ulitily.hexStringToByteArray("150F");
        try {
            ret = r.transceive(buf);
        } catch (Exception e) {
            System.err.println(e.getMessage());
            return false;
        }

        // date
        if ((ret[0] >> 7 & 1) > 0) {
            System.out.println("date:");
            // The yyyyMMdd pattern gives eight decimal digits, which are then handed to
            // hexStringToByteArray as hex text.
            String t = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));
            buf = Ulitily.hexStringToByteArray(t);
            try {
                ret = r.transceive(buf);
            } catch (Exception e) {
                System.err.println(e.getMessage());
                return false;
            }
        }

        // sim
        if ((ret[0] >> 5 & 1) > 0) {
            String simCmd;
            if (sim == null) {
                return false;
            } else if (sim.length() == 11) {
                simCmd = "170F02" + sim + "0";
            } else if (sim.length() == 12) {
                simCmd = "170F02" + sim;
            } else {
                return false;
            }
            buf = Ulitily.hexStringToByteArray(simCmd);
            try {
                ret = r.transceive(buf);
            } catch (Exception e) {
                System.err.println(e.getMessage());
                return false;
            }
        }

        // idCard
        if ((ret[0] >> 4 & 1) > 0) {
            String idCardCmd;
            if (idCard == null)
                return false;
            else if (idCard.length() == 15) {
                idCardCmd = "170F03" + idCard + "0";
            } else if (idCard.length() == 16) {
                idCardCmd = "170F03" + idCard;
            } else
                return false;
            buf = Ulitily.hexStringToByteArray(idCardCmd);
            try {
                // The reply to this last step is not examined.
                r.transceive(buf);
            } catch (Exception e) {
                System.err.println(e.getMessage());
                return false;
            }
        }
        return true;
    }

    public static boolean certReader(String simCode, String idCardCode) {
        // Returns true when every step the reader requested was sent without an exception.
        return writeCertificate("", simCode, idCardCode);
    }

    /**
     * Sends one query and wraps the raw reply bytes in ReaderAdminInfo, or returns null if the
     * exchange throws.
     */
    public static ReaderAdminInfo getReaderAdminInfo() {
        RFIDReader r = RFIDReader.getInstance();
        byte[] ret = null;

        try {
            byte[] buf = Ulitily.hexStringToByteArray("170F00");
            ret = r.transceive(buf);
        } catch (Exception e) {
            System.err.println(e.getMessage());
            return null;
        }
        return new ReaderAdminInfo(ret);
    }

    /**
     * Reads control item 10 into a fresh stream and renders the bytes as a hex string. The result
     * stays null if the call throws.
     */
    public static String getReaderSn() {
        RFIDReader r = RFIDReader.getInstance();
        ByteArrayOutputStream out = null;
        String sn = null;

        try {
            out = new ByteArrayOutputStream();
            // 设备编号		10
            r.control(10, out);

            sn = (Ulitily.byteArrayToHexString(out.toByteArray()));
        } catch (Exception e) {
            System.err.println(e.getMessage());
        }
        return sn;
    }

    /**
     * Maps the raw power byte linearly onto 0 to 100, with integer division truncating. Readings
     * of 146 or less give 0, and 178 or more give 100. For example, 162 gives (162-146)*100/32 =
     * 50. A failed read returns -1 before any scaling.
     */
    public static int getReaderVoltageLevel() {
        int level = 100;

        int power = getReaderPower();
        if (power < 0) {
            return -1;
        }

        power -= 146;
        level = power * 100 / 32;
        if (level > 100) {
            level = 100;
        } else if (level < 0) {
            level = 0;
        }
        return level;
    }

    /**
     * The minute string is appended unchanged to the prefix and passed to the string overload of
     * transceive, so the caller must supply it already in the reader's hex form. Errors are only
     * printed.
     */
    public static void setReaderPowerOffTime(String minute) {
        RFIDReader r = RFIDReader.getInstance();

        String cmd = "050f03";
        String time = minute;
        try {
            r.transceive(cmd + time);
        } catch (Exception e) {
            System.err.println(e.getMessage());
        }
    }

    /**
     * Multiplies the seconds by 5 and sends the result as four hex digits after the same prefix
     * that setReaderPowerOffTime uses. Results above 32767 (0x7FFF), meaning more than 6553
     * seconds, return without sending anything.
     */
    public static void setReaderPowerOffTimeSec(int second) {
        RFIDReader r = RFIDReader.getInstance();
        int ttime = second * 5;
        if (ttime > 32767) {
            return;
        }
        String cmd = "050f03";
        String time = Integer.toHexString(ttime);
        System.out.println(time);
        // Left-pads the value to four hex digits; for example, 60 s gives 300, then "12c", then
        // "012c". The 32767 cap keeps the value from needing more than four digits.
        if (time.length() == 1) {
            time = "000" + time;
        } else if (time.length() == 2) {
            time = "00" + time;
        } else if (time.length() == 3) {
            time = "0" + time;
        }
        System.out.println(time);
        try {
            r.transceive(cmd + time);
        } catch (Exception e) {
            System.err.println(e.getMessage());
        }
    }

    public boolean changeReaderAdminPass(String adminPass) {
        return sendReaderCommand(2, adminPass);
    }

    public boolean checkReaderAdminPass(String adminPass) {
        return sendReaderCommand(1, adminPass);
    }

    /**
     * Tries key1 with type 10 first. Key2 is sent with type 12 only if key1 is null or its send
     * threw. Returns false when both keys are null.
     */
    public boolean delReaderAdmin(String key1, String key2) {
        boolean success = false;
        if (key1 != null)
            success = sendReaderCommand(10, key1);
        if (!success && key2 != null)
            success = sendReaderCommand(12, key2);
        return success;
    }

    public boolean delReaderBindCard() {
        return sendReaderCommand(14, null);
    }

    public boolean delReaderBindCard(String param) {
        return sendReaderCommand(19, param);
    }

    public boolean delReaderBindImei(String param) {
        return sendReaderCommand(12, param);
    }

    public boolean delReaderBindSfz() {
        return sendReaderCommand(15, null);
    }

    public boolean delReaderBindSfz(String param) {
        return sendReaderCommand(18, param);
    }

    public boolean delReaderBindSim(String param) {
        return sendReaderCommand(10, param);
    }

    /**
     * Uses the same fallback as delReaderAdmin, but with types 9 and 11.
     */
    public boolean setReaderAdmin(String key1, String key2) {
        boolean success = false;
        if (key1 != null)
            success = sendReaderCommand(9, key1);
        if (!success && key2 != null)
            success = sendReaderCommand(11, key2);
        return success;
    }

    public boolean setReaderBindCard() {
        return sendReaderCommand(13, null);
    }

    public boolean setReaderBindCard(String param) {
        return sendReaderCommand(17, param);
    }

    public boolean setReaderBindImei(String param) {
        return sendReaderCommand(11, param);
    }

    public boolean setReaderBindSfz() {
        return sendReaderCommand(7, null);
    }

    public boolean setReaderBindSfz(String param) {
        return sendReaderCommand(16, param);
    }

    public boolean setReaderBindSim(String param) {
        return sendReaderCommand(9, param);
    }
}
