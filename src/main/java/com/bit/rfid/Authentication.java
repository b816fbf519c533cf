/*
 * Drives an identity-card reading session. It opens an RFID reader over the configured link,
 * registers the reader with a remote Thrift AuthService, and then runs two server-mediated
 * challenge rounds between the card and the server before the server returns the decoded card
 * data. Private helpers each wrap one reader control command or one server call and report failure
 * as null or false. Shared fields such as authResponse, encryptRequest, decryptRequest,
 * externalRandom and cardInfo carry results from one step to the next, so the steps must run in
 * the order the entry points call them. getIDInfoString() wraps the staged flow with timing, usage
 * counting and an optional HTTP event report, and the String overload switches to a local-only
 * read when given an ID number.
 */
package com.bit.rfid;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.bit.listener.ReadListener;
import com.bit.rfid.SubExceptions.COMException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TFramedTransport;
import org.apache.thrift.transport.TSocket;

import unnamed.AuthLog;
import unnamed.AuthService;
import unnamed.CreateRequest;
import unnamed.CreateResponse;
import unnamed.DecryptRequest;
import unnamed.DecryptResponse;
import unnamed.EncryptRequest;
import unnamed.EncryptResponse;
import unnamed.HttpPoster;

/**
 * One instance holds a single reader handle, a single server socket and the per-session results;
 * the public read methods overwrite these fields without synchronization, so concurrent calls on
 * one instance would share them.
 */
public class Authentication {
	/**
	 * Null until initReader or initReaderSam runs. Helpers that see null return their failure
	 * value. A COMException in most card helpers closes the port and sets this back to null, so
	 * the remaining card steps of the session fail at once.
	 */
	private RFIDReader reader = null;
	private Context context;
	private CreateRequest authRequest = null;
	/**
	 * Reply from authWithServer. Its smid is copied into every later encrypt or decrypt request,
	 * so authWithServer must succeed before getAuthRandom runs.
	 */
	private CreateResponse authResponse = null;
	/**
	 * Built by getAuthRandom method 0 and reused by serverAuth, which only overwrites stage, part1
	 * and part2.
	 */
	private EncryptRequest encryptRequest = null;
	/**
	 * Built by getAuthRandom method 1 and reused by serverGetCardInfo, which overwrites extra, key
	 * and stage.
	 */
	private DecryptRequest decryptRequest = null;
	/**
	 * Serial reported by command 45. initReader hex-encodes it, while initReaderSam builds it with
	 * byte2String; it is sent as request.data by authWithServer.
	 */
	private String readerSn;
	private AuthService.Client serverClient= null ;
	private TSocket socket = null;
	private String cachedValue = null;
	
	private String comType;
	private String uartComName;
	private String bluetoothMac;
	/**
	 * Hex reply to the "090f" command in initReader, passed as the input of the first registration
	 * request.
	 */
	private String readerCode;
	/**
	 * Content of card file 6002, the input for both getAuthRandom calls.
	 */
	private String cardBaseInfo;
	
	/**
	 * Card random from the first round; serverGetCardInfo sends it as the decrypt key, so
	 * cardGetEAuthRnd or cardIAuthAndGetEAuthRnd must have set it earlier in the same session.
	 */
	private String externalRandom ;
	/**
	 * The four files joined by readCardInfoFiles; getAuthRandom method 1 sends it as the key, so
	 * the files must be read before the second round.
	 */
	private String cardInfo;
	private ReadListener readListener;

	private String serverIp;
	private int serverPort ;
	private int cardOpenTimeout;
	private int authRetryCount;
	private Boolean useTestServer;
	
	private String eventReportUrl;
	private Boolean needSendEventReport;
	
	/**
	 * Concatenated step timings from logTiming; getIDInfoString() resets it to empty at the start
	 * of each session.
	 */
	private String timingLog = null;
	/**
	 * Message thrown by getIDInfoString() and written into the report. The shell sets it at the
	 * step that fails, or to its success text at the end.
	 */
	private String failReason = null;
	/**
	 * Furthest step reached in getIDInfoStringShell, from 0 to 13. The report uses it to separate
	 * failures before the server connection (stage 0 or 1) from later ones.
	 */
	private int stage;

	/**
	 * Time of the previous logTiming mark in milliseconds; each entry point resets it before its
	 * first step.
	 */
	long lastTimeMillis = 0;
	
	/**
	 * Set per session by testMultiApdu. It chooses between one combined command 53 exchange and
	 * two separate command 40 calls in the first round.
	 */
	private Boolean multiApduSupported = false;

	/**
	 * Copies the settings once; the reader and socket are not opened until an entry point runs.
	 */
	public Authentication(Context con, AuthenPara authParam) {
		this.context = con;
		comType = authParam. comType;
		uartComName = authParam. uartComName;
		bluetoothMac = authParam. bluetoothMac;
		serverIp = authParam. ipAddr;
		serverPort = authParam. svrListenPort;
		cardOpenTimeout = authParam. cardOpenTimeout;
		authRetryCount = authParam. authRetryCnt;
		useTestServer = authParam. testServer;
		
		eventReportUrl = authParam.eventReportUrl;
		needSendEventReport = authParam.needSendEventReport;
	}

	/**
	 * Reads files 6011, 6012, 6013 and 6021 and joins them with "&", e.g. "a&b&c&d", storing the
	 * text in cardInfo as well as returning it. It returns null as soon as one of the first three
	 * reads fails.
	 */
	private String readCardInfoFiles() throws Exception {
		String value6011;
		String value6012;
		String value6013;
		String value6021;
		
		value6011 = cardApduExchange("6011");
		if (value6011 == null)
			return null;
		// Starts cardInfo afresh, replacing any text from an earlier session.
		cardInfo = value6011 + "&";
		
		value6012 = cardApduExchange("6012");
		if (value6012 == null)
			return null;
		cardInfo += value6012 + "&";
		
		value6013 = cardApduExchange("6013");
		if (value6013 == null)
			return null;
		cardInfo += value6013 + "&";
		
		value6021 = cardApduExchange("6021");
		cardInfo += value6021;
		
		return cardInfo;
	}

	// read card base info (file 6002)
	private String readCardBaseInfo() {
		try {
			
			cardBaseInfo = cardApduExchange("6002");
			return cardBaseInfo;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	// reads a card file through reader command 70
	private String cardApduExchange(String fileId) {
		String result = null;
		if (reader == null)
			return result;
		try {
			ByteArrayInputStream fileId_bios = new ByteArrayInputStream(
					fileId.getBytes());
			ByteArrayOutputStream file_out = new ByteArrayOutputStream();
			reader.control(70, fileId_bios, file_out);
			result = Ulitily.byte2String(file_out.toByteArray());
		} catch (COMException ex) {
			AuthLog.error("", "connect reader Exception" + ex.getMessage());
			ex.printStackTrace();
			try {
				// 关闭端口
				reader.control(33);
			} catch (Exception ex1) {
				AuthLog.error("",
						"disconnect reader Exception" + ex1.getMessage());
			}
			reader = null;
		} catch (Exception ex) {
			AuthLog.error("", "Exception:" + ex.getMessage());
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Keeps a persistent per-app count in the "authEnv" preferences; the first call ever returns
	 * 1. commit writes synchronously before the new value is returned.
	 */
	private int incrementUsedCounter() {
		 SharedPreferences prefs = context.getSharedPreferences("authEnv",
		   Context.MODE_PRIVATE);
		 SharedPreferences.Editor editor = prefs.edit();
		 int counter = prefs.getInt("usedCounter", 0) + 1;
		 editor.putInt("usedCounter", counter);
		 editor.commit();
		
		 return counter;
	}
	/**
	 * Connects for the local-only read. After the link command 32 and serial command 45, it opens
	 * the "id_sam" channel. Over bluetooth it also sends a four-byte command 39 whose last byte is
	 * the timeout of 30, and a failure of that command alone is ignored.
	 */
	private boolean initReaderSam() {
		try {
			reader = RFIDReader.getInstance(context, comType);
			RFIDReader.setUartDeviceName(uartComName);
			if (bluetoothMac != null) {
				RFIDReader.setBluetoothDeviceAddr(bluetoothMac);
			}

			ByteArrayInputStream bios = new ByteArrayInputStream(
					comType.getBytes());
			// The link type string itself is the payload of command 32, e.g. "bluetooth".
			reader.control(32, bios);
			// 获取硬件序列号
			ByteArrayOutputStream getrStatusStream = new ByteArrayOutputStream();
			reader.control(45, getrStatusStream);
			readerSn = Ulitily.byte2String(getrStatusStream.toByteArray());
			System.out.println("sn:" + readerSn);
			// open ID SAM
			reader.open("id_sam");
			int timeout = 30;
			if (comType.equals("bluetooth"))  { 
			byte[]  temp = new byte[4];
			temp[0] = 1;
			temp[1] = 1;
			temp[2] = (byte) 0x80;
			temp[3] = (byte) timeout;
			ByteArrayInputStream bios2 = new ByteArrayInputStream(
					temp);
			ByteArrayOutputStream getrStatusStream2 = new ByteArrayOutputStream();
			try {
			reader.control(39, bios2,getrStatusStream2);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			}

		} catch (COMException ex) {
			AuthLog.error("", "connect reader Exception" + ex.getMessage());
			ex.printStackTrace();
			try {
				// 关闭端口
				reader.control(33);
			} catch (Exception ex1) {
				AuthLog.error("",
						"disconnect reader Exception" + ex1.getMessage());
			}
			return false;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
		return true;
	}
	/**
	 * Connects for the server flow. It selects the link, reads the serial as hex into readerSn,
	 * then sends the bytes parsed from "090f" through command 39 and keeps the hex reply as
	 * readerCode. authWithServer needs both values and returns false if either is null.
	 */
	private Boolean initReader() {
		try {
			reader = RFIDReader.getInstance(context, comType);
			RFIDReader.setUartDeviceName(uartComName);
			if (bluetoothMac != null) {
				RFIDReader.setBluetoothDeviceAddr(bluetoothMac);
			}

			ByteArrayInputStream bios = new ByteArrayInputStream(
					comType.getBytes());
			reader.control(32, bios);
			// 获取硬件序列号
			ByteArrayOutputStream getrStatusStream = new ByteArrayOutputStream();
			reader.control(45, getrStatusStream);
			readerSn = Ulitily.byteArrayToHexString(getrStatusStream.toByteArray());
			
			String cmd1 = "090f";
			byte cmd1_byte_array[] = null;
			// Spaces are stripped before hex parsing so the command text may be written with
			// separators.
			cmd1 = cmd1.replace(" ", "");
			cmd1_byte_array = Ulitily.hexStringToByteArray(cmd1);

			ByteArrayInputStream cmd1BIOS = new ByteArrayInputStream(
					cmd1_byte_array);
			ByteArrayOutputStream cmd1BOS = new ByteArrayOutputStream();
			reader.control(39, cmd1BIOS, cmd1BOS);
			AuthLog.info("", "cmd 1 return:" + Ulitily.byteArrayToHexString(cmd1BOS.toByteArray()));
			readerCode =  Ulitily.byteArrayToHexString(cmd1BOS.toByteArray());
		} catch (COMException ex) {
			AuthLog.error("", "connect reader Exception" + ex.getMessage());
			ex.printStackTrace();
			try {
				// 关闭端口
				reader.control(33);
			} catch (Exception ex1) {
				AuthLog.error("",
						"disconnect reader Exception" + ex1.getMessage());
			}
			return false;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Command 73 returns the locally read card bytes, which are hex-encoded here. Any exception,
	 * including a null reader, yields null so the caller's retry loop moves on.
	 */
	private String readLocalIdCard() {
		String rst = null;
		try {
			ByteArrayOutputStream idCard_out = new ByteArrayOutputStream();
			reader.control(73, idCard_out);
			rst = Ulitily.byteArrayToHexString(idCard_out.toByteArray());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return rst;
	}
	// 从card中获取第一块认证随机数
	private String cardIAuth(String input) {
		String irand = null;
		if (reader == null)
			return irand;
		try {
			ByteArrayInputStream eauthRand_bios = new ByteArrayInputStream(
					input.getBytes());
			
			ByteArrayOutputStream irand_out = new ByteArrayOutputStream();
			reader.control(40, eauthRand_bios, irand_out);
			                                               
			irand = Ulitily.byte2String(irand_out.toByteArray());
			AuthLog.info("encrypted irand: " + irand);
		} catch (COMException ex) {
			AuthLog.error("", "connect reader Exception" + ex.getMessage());
			ex.printStackTrace();
			try {
				// 关闭端口
				reader.control(33);
			} catch (Exception ex1) {
				AuthLog.error("",
						"disconnect reader Exception" + ex1.getMessage());
			}
			reader = null;
		} catch (Exception ex) {
			AuthLog.error("", "CardIAuth Exception" + ex.getMessage());
		}

		return irand;
	}
	/**
	 * Sends two APDUs in one command 53 exchange: the server challenge and the fixed "0084000008"
	 * request, joined by a comma. The reply is split on its last comma, so "R1,R2" stores "R2" in
	 * externalRandom and returns "R1R2". That is the same concatenation the two-call path hands to
	 * serverAuth.
	 */
	private String cardIAuthAndGetEAuthRnd(String aPdu) {
		String irand = null;
		if (reader == null)
			return irand;
		try {
				ByteArrayInputStream eauthRand_bios = new ByteArrayInputStream(
						(aPdu + "," + "0084000008").getBytes());
				
				ByteArrayOutputStream irand_out = new ByteArrayOutputStream();
				reader.control(53, eauthRand_bios, irand_out); // 53  0x35
				
				String rsp = Ulitily.byte2String(irand_out.toByteArray());
				externalRandom = rsp.substring(rsp.lastIndexOf(",") + 1);
				irand = rsp.replace(",", "");
				AuthLog.info("encrypted irand: " + irand);
		} catch (COMException ex) {
			AuthLog.error("", "CardIAuthAndGetEAuthRnd COMException" + ex.getMessage());
			ex.printStackTrace();
			try {
				// 关闭端口
				reader.control(33);
			} catch (Exception ex1) {
				AuthLog.error("",
						"disconnect reader Exception" + ex1.getMessage());
			}
			reader = null;
		} catch (Exception ex) {
			AuthLog.error("", "CardIAuthAndGetEAuthRnd Exception" + ex.getMessage());
		}

		return irand;
	}
	/**
	 * Probes command 53 with two copies of the fixed request. Any reply without an exception
	 * counts as support, and the card's answer is only logged. A COMException also clears reader,
	 * which then makes the following readCardBaseInfo fail.
	 */
	private Boolean testMultiApdu() {
		Boolean rst = false;
		if (reader == null)
			return rst;
		try {
				ByteArrayInputStream eauthRand_bios = new ByteArrayInputStream("0084000008,0084000008".getBytes());
				
				ByteArrayOutputStream irand_out = new ByteArrayOutputStream();
				reader.control(53, eauthRand_bios, irand_out); // 53  0x35
				
				AuthLog.info("encrypted irand: " + Ulitily.byte2String(irand_out.toByteArray()).replace(",", ""));
				rst = true;
		} catch (COMException ex) {
			AuthLog.error("", "CardMultiApduTest COMException" + ex.getMessage());
			ex.printStackTrace();
			try {
				// 关闭端口
				reader.control(33);
			} catch (Exception ex1) {
				AuthLog.error("",
						"disconnect reader Exception" + ex1.getMessage());
			}
			reader = null;
		} catch (Exception ex) {
			AuthLog.error("", "CardMultiApduTest Exception" + ex.getMessage());
		}

		return rst;
	}
	/**
	 * Sends the server's answer to the card via command 40; success means the reply text contains
	 * "9000" anywhere. A null reader surfaces as a NullPointerException caught by the general
	 * handler, which gives false.
	 */
	private Boolean cardExternalAuth(String randResult) {
		Boolean authOK = null;
		if (randResult == null) {
			AuthLog.info("ServerGetIAuthRnd invalid parameter");
			return false;
		}
		try {

			ByteArrayInputStream randResult_bios = new ByteArrayInputStream(
					randResult.getBytes());
			ByteArrayOutputStream eauthResult_out = new ByteArrayOutputStream();
			reader.control(40, randResult_bios, eauthResult_out);

			final String eauthResult = Ulitily.byte2String(eauthResult_out
					.toByteArray());
			AuthLog.info("eauthResult:" + eauthResult);

			if (!eauthResult.contains("9000")) {
				AuthLog.info("fail to do extern auth for card...");
				authOK = false;

			} else
				authOK = true;
		} catch (COMException ex) {
			AuthLog.error("", "connect reader Exception" + ex.getMessage());
			ex.printStackTrace();
			try {
				// 关闭端口
				reader.control(33);
			} catch (Exception ex1) {
				AuthLog.error("",
						"disconnect reader Exception" + ex1.getMessage());
			}
			reader = null;
			authOK = false;
		} catch (Exception ex) {
			AuthLog.error("", "CardEAuth Exception" + ex.getMessage());
			authOK = false;
		}

		return authOK;
	}

	/**
	 * Prefixes "0403" to the byte-swapped server random, sends it with command 38 and returns the
	 * reply via ByteArrayOutputStream.toString, which decodes with the platform default charset.
	 * Only COMException is handled here; other exceptions reach authWithServer, whose catch turns
	 * them into false.
	 */
	private String cardInternalAuth(String rand) throws Exception {
		String rst = null;
		if (reader == null)
			return rst;
		try {
			String command = "0403" + rand;
			ByteArrayInputStream command_bios = new ByteArrayInputStream(
					command.getBytes());
			ByteArrayOutputStream command_bos = new ByteArrayOutputStream();
			reader.control(38,
					command_bios, command_bos);// 0x26
			rst = command_bos.toString();

		} catch (COMException ex) {
			AuthLog.error("", "connect reader Exception" + ex.getMessage());
			ex.printStackTrace();
			try {
				// 关闭端口
				reader.control(33);
			} catch (Exception ex1) {
				AuthLog.error("",
						"disconnect reader Exception" + ex1.getMessage());
			}
			reader = null;
		}
		return rst;
	}

	// 获取第二块认证随机数
	private String cardGetEAuthRnd() throws Exception {
		String irand = null;
		if (reader == null)
			return irand;
		try {
				ByteArrayInputStream eauthRand_bios = new ByteArrayInputStream(
						"0084000008".getBytes());
				ByteArrayOutputStream irand_out = new ByteArrayOutputStream();
				reader.control(40, eauthRand_bios, irand_out); // 0x28

				externalRandom = Ulitily.byte2String(irand_out.toByteArray());
				AuthLog.info("external random: " + externalRandom);
				irand = externalRandom;
		} catch (COMException ex) {
			AuthLog.error("", "connect reader Exception" + ex.getMessage());
			ex.printStackTrace();
			try {
				// 关闭端口
				reader.control(33);
			} catch (Exception ex1) {
				AuthLog.error("",
						"disconnect reader Exception" + ex1.getMessage());
			}
			reader = null;
		} catch (Exception ex) {
			AuthLog.error("", "CardGetEAuthRnd Exception" + ex.getMessage());
		}

		return irand;
	}

	/**
	 * Opens a framed binary Thrift connection to serverIp:serverPort. It keeps the socket, for
	 * closing later, and the client used by every server helper. Any exception, such as an
	 * unreachable host, gives false.
	 */
	private Boolean initSocket() {
		try {
			String ip = serverIp;
			int serverPort = this.serverPort;
			if(useTestServer)
			{
				socket = new TSocket(ip, serverPort);
				TFramedTransport twp = new TFramedTransport(socket);
				TBinaryProtocol protocol = new TBinaryProtocol(twp);
				serverClient = new AuthService.Client(protocol);
				socket.open();
			}
			else
			{
				socket = new TSocket(ip, serverPort);
				TFramedTransport twp = new TFramedTransport(socket);
				TBinaryProtocol protocol = new TBinaryProtocol(twp);
				serverClient = new AuthService.Client(protocol);
				socket.open();
			}

		} catch (Exception ex) {
			AuthLog.info("exception:" + ex.getMessage());
			ex.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * Opens the "cid_card" channel on the reader. A communication error closes the port and clears
	 * reader; other errors leave it set.
	 */
	private Boolean connectCard() {
		if (reader == null)
			return false;
		try {

			reader.open("cid_card");

		} catch (COMException ex) {
			AuthLog.error("", "connect reader Exception" + ex.getMessage());
			ex.printStackTrace();
			try {
				// 关闭端口
				reader.control(33);
			} catch (Exception ex1) {
				AuthLog.error("",
						"disconnect reader Exception" + ex1.getMessage());
			}
			reader = null;
			return false;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Reads the serial again with command 45, hex-encoded, for the listener in the local-only
	 * flow.
	 */
	private String readReaderSn() {
		String re_readerSn = null;
		if (reader == null)
			return re_readerSn;
		try {
			ByteArrayOutputStream getrStatusStream = new ByteArrayOutputStream();
			reader.control(45, getrStatusStream);

			Log.i("TAG",
					"reader'sn:"
							+ Ulitily.byteArrayToHexString(getrStatusStream
									.toByteArray()));
			re_readerSn = Ulitily.byteArrayToHexString(getrStatusStream.toByteArray());
		} catch (COMException ex) {
			AuthLog.error("", "connect reader Exception" + ex.getMessage());
			ex.printStackTrace();
			try {
				// 关闭端口
				reader.control(33);
			} catch (Exception ex1) {
				AuthLog.error("",
						"disconnect reader Exception" + ex1.getMessage());
			}
			reader = null;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return re_readerSn;
	}

	/**
	 * Returns -1 only when no reader is open; any exception while reading command 42 gives 0, so a
	 * caller testing for a negative value accepts a read error as a zero reading.
	 */
	private int readPower() {
		if (reader == null)
			return -1;
		int ret = 0;
		try {
			ret = reader.control(42);
			Log.i("", "power: " + ret);
		} catch (COMException ex) {
			return 0;
		} catch (Exception ex) {
			return 0;
		}
		return ret;
	}

	// for case of testing
	public String getIDInfoString(int testPoint) throws Exception {
		sendReadInfo(1);
		lastTimeMillis = System.currentTimeMillis();
		long timeSpan = System.currentTimeMillis();

		if (!initReader()) {
			logTiming("ReaderInit err");
			throw new Exception("读写器连接错误");
		}
		logTiming("ReaderInit");
		try {
		if (!initSocket()) {
			logTiming("ServerConnect err");
			throw new Exception("服务器连接出错，请确认是否连接到互联网");
		}
		logTiming("ServerConnect");
		if (!authWithServer(readerSn, readerCode, 0)) {
			logTiming("ServerAuthWithReader err");
			throw new Exception("服务器认证出错");
		}
		logTiming("ServerAuthWithReader");
		if (testPoint == 1)
			throw new Exception("测试点  " + testPoint + "  退出");
		sendReadInfo(4);
		if (!connectCard()) {
			logTiming("CardConnect err");
			throw new Exception("寻卡出错，请确认卡放在读写器上");
		}
		logTiming("CardConnect");
		if (readCardBaseInfo() == null) {
			logTiming("CardRead6002 err");
			throw new Exception("读卡基本信息出错");
		}
		logTiming("CardRead6002");
		String irand = null;
		String reason = "";
		
		String iRandStr = null;
		long timeStart = 0;
		long stepStart = 0;


		// Each attempt asks the server for a new challenge. A failing step records its name in
		// reason and moves to the next attempt, and only a successful external auth breaks out
		// with irand non-null. If authRetryCount is zero or less, the loop is skipped and irand
		// stays null.
		for (int i = 0; i < authRetryCount; i++) {

			timeStart = System.currentTimeMillis();
			irand = getAuthRandom(cardBaseInfo, 0);
			logTiming("ServerGetIAuthRnd");
			if (irand == null) {
				AuthLog.error("", "retry " + i);
				reason = "ServerGetIAuthRnd";
				continue;
			}
			if (testPoint == 2)
				throw new Exception("测试点  " + testPoint + "  退出");
			irand = cardIAuth(irand);
			logTiming("CardIAuth");
			if (irand == null) {
				AuthLog.error("", "retry " + i);
				reason = "CardIAuth";
				continue;
			}
			
			stepStart = System.currentTimeMillis();
			iRandStr = cardGetEAuthRnd();
			timeSpan = System.currentTimeMillis() - stepStart;
			logTiming("CardGetEAuthRnd");
			if (iRandStr == null) {
				AuthLog.error("", "retry " + i);
				// The card-challenge duration is embedded here and appended again to the final
				// message, so a 120 ms step ends as "...CardGetEAuthRnd+120120".
				reason = "CardGetEAuthRnd" + "+" + timeSpan;
				continue;
			}
			
			AuthLog.timing("", "authTime 1 stage:"  + (System.currentTimeMillis() - timeStart));
			irand = serverAuth(irand + iRandStr);
			logTiming("ServerAuth");
			if (irand == null) {
				AuthLog.error("", "retry " + i);
				reason = "ServerAuth";
				continue;
			}
			if (testPoint == 3)
				throw new Exception("测试点  " + testPoint + "  退出");
			Boolean eauthOk = cardExternalAuth(irand);
				if (eauthOk) {
					logTiming("CardEAuth");
					AuthLog.info("eauth ok...");
					break;
				} else {
					reason = "CardEAuth";
					// A rejected external auth clears irand, so running out of attempts is seen as
					// failure below.
					irand = null;
					logTiming("CardEAuth");
				}

		}
		if (irand == null)
			throw new Exception("解析卡内容出错1:" + reason + timeSpan);

		// Card files must be read before the second round, because getAuthRandom method 1 sends
		// this.cardInfo as the key.
		String result = readCardInfoFiles();
		logTiming("CardGetInfo");
		if (result == null)
			throw new Exception("读身份证文件出错");

		// Each attempt re-registers the reader first, which replaces authResponse and so the smid
		// that getAuthRandom uses.
		for (int i = 0; i < authRetryCount; i++) {
			Boolean authState = authWithServer(readerSn, readerCode, 0);
			logTiming("ServerAuthWithReader");
			if(!authState)
			{
				reason = "ServerAuthWithReader";
				continue;
			}
			if (testPoint == 4)
				throw new Exception("测试点  " + testPoint + "  退出");
			
			timeStart = System.currentTimeMillis();
			result = getAuthRandom(cardBaseInfo, 1);
			logTiming("ServerGetIAuthRnd"); 
			if (result == null) {
				AuthLog.error("", "retry " + i);
				reason = "ServerGetIAuthRnd";
				continue;
			}
			if (testPoint == 5)
				throw new Exception("测试点  " + testPoint + "  退出");
			
			stepStart = System.currentTimeMillis();
			result = cardIAuth(result);
			timeSpan = System.currentTimeMillis() - stepStart;
			logTiming("CardIAuth");
			AuthLog.timing("", "authTime 2 stage:"  + (System.currentTimeMillis() - timeStart));
			if (result == null) {
				AuthLog.error("", "retry " + i);
				reason = "CardIAuth";
				continue;
			}
			// The card's reply to the second challenge goes to the server together with
			// externalRandom from the first round; a non-null answer is the decoded card data.
			result = serverGetCardInfo(result);
			logTiming("ServerGetCardInfo");
			if (result != null)
				break;
			AuthLog.error("", "retry " + i);
			reason = "ServerGetCardInfo";
		}
		if (result == null)
			throw new Exception("解析卡内容出错2:" + reason + timeSpan);

		return result;
		} finally {
			if (socket != null)
				socket.close();
		}
	}

	/**
	 * Builds a pipe-separated profile of telephony identifiers, the Android ID, the line number
	 * and Build fields, e.g. "imei: ...| imsi: ...| ...". It is only put into the event report for
	 * the first two sessions counted by incrementUsedCounter.
	 */
	private String getDeviceInfoString() {
		TelephonyManager phoneMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String IMEI = phoneMgr.getDeviceId();
		String IMSI = phoneMgr.getSubscriberId();
		String IMSI_simSerial = phoneMgr.getSimSerialNumber();
		
		  String HardhwareID = Settings.Secure.getString(context.getContentResolver(),
        		  Settings.Secure.ANDROID_ID);
		
		String number = phoneMgr.getLine1Number();

		String info = "";
		info += "imei: " + IMEI + "| imsi: " + IMSI + "| imsi_simSerial: "
				+ IMSI_simSerial + "| HARDHWARE ID: " + HardhwareID
				+ "| numer: " + number + "| MODEL: " + android.os.Build.MODEL + "| BRAND: "
				+ android.os.Build.BRAND + "| SDK: "
				+ android.os.Build.VERSION.SDK + "| RELEASE: "
				+ android.os.Build.VERSION.RELEASE + "| MANUFACTURER: "
				+ android.os.Build.MANUFACTURER + "| PRODUCT: "
				+ android.os.Build.PRODUCT + "| TIME: "
				+ android.os.Build.TIME + "| CPU_ABI: "
				+ android.os.Build.CPU_ABI + "| CPU_ABI2: "
				+ android.os.Build.CPU_ABI2 + "";
		return info;
	}

	/**
	 * Appends the step name and the milliseconds since the previous mark to timingLog, with no
	 * separator between entries, e.g. "ReaderInit: 40ServerConnect: 85". It logs the same entry,
	 * then moves the mark to now.
	 */
	private void logTiming(String step) {
	    String timeSpan = "";
	    
	    timeSpan =  ": " + (System.currentTimeMillis() - lastTimeMillis);
	    timingLog += step + timeSpan;
		
		AuthLog.debug("timeFlag", step +
				": " + (System.currentTimeMillis() - lastTimeMillis));
	    
	    lastTimeMillis = System.currentTimeMillis();
	}
	
	/**
	 * Main entry point. It runs getIDInfoStringShell, builds a CRLF-separated event report, closes
	 * the socket and reader port, and posts the report if configured. It then returns the card
	 * data or throws with failReason. Timing state is reset first so the report covers only this
	 * session.
	 */
	public String getIDInfoString() throws Exception {
		timingLog = "";
		failReason = null;
		stage = 0;
		long timeStart = System.currentTimeMillis();
		String resultStr;
		long timeSpan = 0;
		long timeStart2 = 0;
		String sampleLog = "";
		
		// The shell reports a failed step by returning null rather than throwing, leaving
		// failReason and stage to describe where it stopped.
		String authResultString = getIDInfoStringShell();
		
		timeSpan = System.currentTimeMillis() - timeStart;
		timeStart2 = System.currentTimeMillis();
		
		AuthLog.info("timeEvent", timingLog);
		String uid = getClientUid();

		resultStr = "";

		// The counter persists per install and is not reset here. Counts 1 and 2 add the device
		// profile line, and counts 1 to 9 add the timing line, so from the tenth session on only
		// the outcome lines are sent.
		int counter = incrementUsedCounter();

		if(counter < 3)
		{
			sampleLog = "";

			sampleLog += "AuthenEnvUpdate" + "|" + timeStart2 + "|" + uid
					+ "|" + readerSn + "|" + getDeviceInfoString() + "\r\n";
			resultStr += sampleLog;
		}
		if(counter < 10)
		{
			sampleLog = "";
			sampleLog += "AuthenTimeDetail" + "|" + timeStart2 + "|" + uid
					+ "|" + readerSn + "|" + timingLog + "\r\n";
			resultStr += sampleLog;
		}
		sampleLog = "";

		boolean authOK;
		if(authResultString == null)
			authOK = false;
		else
			authOK = true;
		// Failures after the server connection was reached (stage 2 or more) produce two lines,
		// AuthenFail and AuthenFailStage followed by the stage, e.g. "AuthenFailStage6|...".
		// Earlier failures and all successes produce one Authentication line with the outcome and
		// the total time in milliseconds.
		if(authResultString == null && stage > 1)
		{
			resultStr += "AuthenFail" + "|" + timeStart2 + "|" + uid
					+ "|" + readerSn + "|" + failReason + "\r\n";
			resultStr += sampleLog + "AuthenFailStage" + stage + "|" + timeStart2 + "|" + uid
					+ "|" + readerSn + "|" + failReason + "\r\n";
		}
		else
		{
		resultStr += "Authentication" + "|" + timeStart2 + "|" + uid
				+ "|" + readerSn + "|" + authOK  + "|" + timeSpan + "\r\n";
		}
		// Cleanup runs before the report is posted and before any exception is thrown, so the
		// socket and reader port are released on both outcomes.
		if (socket != null)
			socket.close();
		if (reader != null) {
			try {
				reader.control(33);
			} catch (Exception ex1) {
				AuthLog.error("",
						"disconnect reader Exception" + ex1.getMessage());
			}
		}
		if(needSendEventReport)
		{
			String postSendHttp = new HttpPoster().post(eventReportUrl, resultStr);
			AuthLog.info("", "postSendHttp:" + postSendHttp);
		}
		// On failure failReason carries the numbered message from the shell, e.g. a text starting
		// "004--" when no card was found.
		if (!authOK)
			throw new Exception(failReason);
		return authResultString;
	}
	
/**
 * Runs the staged server flow as nested checks. Each step that succeeds raises stage and logs its
 * timing; the first one that fails writes a numbered failReason (001 to 008) and skips the rest.
 * It returns the decoded card data or null. The listener gets status 1 at start, then 4 to 10 as
 * milestones pass.
 */
public String getIDInfoStringShell() throws Exception {
	sendReadInfo(1);
		String result = null;
		lastTimeMillis = System.currentTimeMillis();
		long timeSpan = System.currentTimeMillis();

		// 1.读写器
		if (!initReader()) {
			failReason = "001--读写器连接错误";
		} else {
			stage = 1;
			logTiming("ReaderInit");
			if (!initSocket()) {
				failReason = "002--服务器连接出错，请确认是否连接到互联网";
			} else {
				stage = 2;
				logTiming("ServerConnect");
				if (!authWithServer(readerSn, readerCode, 0)) {
					failReason = "003--服务器认证出错";
				} else {
					stage = 3;
					logTiming("ServerAuthWithReader");
					sendReadInfo(4);

					if (!connectCard()) {
						failReason = "004--寻卡出错，请确认卡放在读写器上";
					} else {
						
						stage = 4;
						logTiming("CardConnect");
						sendReadInfo(5);
						
						// The probe runs on the freshly opened card before file 6002 is read, and
						// its outcome holds for every retry of this session.
						multiApduSupported  = testMultiApdu();
						
						if (readCardBaseInfo() == null) {
							failReason = "005--读卡基本信息出错";
						} else {
							stage = 5;
							logTiming("CardRead6002");
							sendReadInfo(6);

							String reason = "";
							
							String irand = null;
							String iRandStr = null;
							long timeStart = 0;
							long stepStart = 0;
							
							for (int i = 0; i < authRetryCount; i++) {

								timeStart = System.currentTimeMillis();
								irand = getAuthRandom(cardBaseInfo, 0);
								logTiming("ServerGetIAuthRnd");
								if (irand == null) {
									reason = "ServerGetIAuthRnd";
									continue;
								}
								stage = 6;
								// Combined path: one exchange yields the challenge reply and card
								// random as a single comma-stripped string for serverAuth.
								if(multiApduSupported)
								{
									irand = cardIAuthAndGetEAuthRnd(irand);
									logTiming("CardIAuthAndGetEAuthRnd");
									if (irand == null) {
										reason = "CardIAuthAndGetEAuthRnd";
										continue;
									}
									AuthLog.timing("", "authTime 1 stage:"  + (System.currentTimeMillis() - timeStart));
									irand = serverAuth(irand);
								}
								else
								{
								irand = cardIAuth(irand);
								logTiming("CardIAuth");
								if (irand == null) {
									reason = "CardIAuth";
									continue;
								}
								stepStart = System.currentTimeMillis();
								iRandStr = cardGetEAuthRnd();
								timeSpan = System.currentTimeMillis() - stepStart;

								logTiming("CardGetEAuthRnd");
								if (iRandStr == null) {
									reason = "CardGetEAuthRnd" + "+" + timeSpan;
									continue;
								}
								
								AuthLog.timing("", "authTime 1 stage:"  + (System.currentTimeMillis() - timeStart));
								irand = serverAuth(irand + iRandStr);
								}
								logTiming("ServerAuth");
								// Both branches converge here. serverAuth needs at least 44
								// characters and returns the server's answer for the card's
								// external auth.
								if (irand == null) {
									reason = "ServerAuth";
									continue;
								}
								stage = 7;
								Boolean eauthOk = cardExternalAuth(irand);
								if (eauthOk) {
									logTiming("CardEAuth");
									AuthLog.info("eauth ok...");
									break;
								} else {
									reason = "CardEAuth";
									irand = null;
									logTiming("CardEAuth");
								}

							}
							sendReadInfo(7);
							// irand is non-null only when an attempt ended with a successful
							// external auth.
							if (irand == null) {
								failReason = "006--解析卡内容出错1:" + reason + timeSpan;
							}
							else
							{
								stage = 8;
							result = readCardInfoFiles();
							logTiming("CardGetInfo");
							sendReadInfo(8);
							if (result == null) {
								failReason = "007--读身份证文件出错";
							}
							else
							{
								stage = 9;

								// The second round re-registers, gets a decrypt-session challenge
								// from getAuthRandom method 1, passes the card's reply from
								// command 40 to serverGetCardInfo, and retries the whole sequence
								// on any failure.
								for (int i = 0; i < authRetryCount; i++) {
									
									Boolean authState = authWithServer(readerSn, readerCode, 0);
									logTiming("ServerAuthWithReader");
									if(!authState)
									{
										reason = "ServerAuthWithReader";
										continue;
									}
									stage = 10;
									
									timeStart = System.currentTimeMillis();
									result = getAuthRandom(cardBaseInfo, 1);
									logTiming("ServerAuthInit");
									if (result == null) {
										reason = "ServerAuthInit";
										continue;
									}
									stage = 11;
									
									stepStart = System.currentTimeMillis();
									result = cardIAuth(result);
									timeSpan = System.currentTimeMillis() - stepStart;
									logTiming("CardIAuth");
									sendReadInfo(9);
									AuthLog.timing("", "authTime 2 stage:"  + (System.currentTimeMillis() - timeStart));
									
									if (result == null) {
										reason = "CardIAuth";
										continue;
									}
									stage = 12;
									result = serverGetCardInfo(result);
									logTiming("ServerGetCardInfo");
									if (result != null)
										break;
									reason = "ServerGetCardInfo";
								}
								
								if (result == null)
									failReason = "008--解析卡内容出错2:" + reason + timeSpan;
								else
								{
									sendReadInfo(10);
									stage = 13;
									// failReason holds the success text too, so the report line
									// and the caller get a message on this path.
									failReason = "身份认证成功";
								}
							}
							}
						}
					}
				}
			}
		}

		return result;
	}

/**
 * An ID number selects the local-only read, while a null or empty one runs the full server flow
 * with its report. The local path connects with initReaderSam, passes the reader serial and
 * battery reading to the listener, and tries command 73 up to authRetryCount times. It uses
 * neither the server nor the event report.
 */
public String getIDInfoString(String localIdNum) throws Exception {
	String result = null;
	if(localIdNum == null || localIdNum.equals("") == true)
	{
		
		result = getIDInfoString();
	}
	else
	{
		sendReadInfo(1);
		lastTimeMillis = System.currentTimeMillis();
		String reason = "";
		String readerMsn = null;

		long timeStart = 0;
		timeStart = System.currentTimeMillis();
		if (!initReaderSam()) {
			throw new Exception("读写器连接错误");
		}
		logTiming("ReaderInit");
		// The finally block closes the reader port with command 33 whether the read succeeded or
		// threw. If initReaderSam failed, the exception above is thrown before this block is
		// entered.
		try {
		//get msn
		readerMsn = readReaderSn();
		if (readerMsn == null)
			throw new Exception("读写器序列号读取错误");
		
		sendReadMsn(readerMsn );
		logTiming("ReaderGetMsn");
		//get power number
		int powerNum = readPower();
		if(powerNum < 0)
			throw new Exception("读写器读取电量值错误");
		sendReadPower(powerNum);
		logTiming("ReaderGetPower");
		//read local id
		for (int i = 0; i < authRetryCount; i++) {
		 result = readLocalIdCard();
         logTiming("LocalIDReaderReadCard");
		if (result == null) {
			reason = "LocalIDReaderReadCard";
			continue;
		}
		else
			break;
		}
		
		// The message ends with the start time in milliseconds, taken before connecting.
		if (result == null)
			throw new Exception("读身份证信息出错:" + reason + timeStart);

		} finally {
		try
		{
			reader.control(33);
		}
         catch (Exception ex1) {
			AuthLog.error("",
					"disconnect reader Exception" + ex1.getMessage());
		}
		}
	}
	return result;
}

	// 通过socket与后台服务器交互,first-stage server auth
	private String serverAuth(String encryptedKey) {
		String eauthRand = null;
		if (encryptedKey == null || encryptedKey.length() < 44) {
			AuthLog.info("ServerAuth invalid parameter");
			return null;
		}
		try {
			encryptRequest.stage = 1;
			encryptRequest.part2 = encryptedKey.substring(22, 44);
			encryptRequest.part1 = encryptedKey.substring(0, 22);
			EncryptResponse erqp = serverClient.send(encryptRequest);
			if (erqp.code < 0) {
				AuthLog.info("fail to encrypt, stage 1...");
			} else {
				AuthLog.info("success to encrypt, stage 1...");
				eauthRand = erqp.result;
			}
		} catch (Exception ex) {
			AuthLog.error("", "ServerAuth Exception" + ex.getMessage());
		}

		return eauthRand;
	}


	/**
	 * Uses the telephony device id, then the Android ID, and as a last resort a fixed string, so
	 * the result is never null. Each call queries again rather than caching.
	 */
	private String getClientUid() {
		final TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = tm.getDeviceId();
		if (deviceId == null) {
			deviceId = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
		if (deviceId == null) {
			AuthLog.info("fail to get valid client UID, so set to a default");
			deviceId = "1122334455667788";
		}

		AuthLog.info("clientUID:" + deviceId);
		return deviceId;

	}

	// 通过socket与后台服务器交互,second- final
	private String serverGetCardInfo(String responseCardInfo) {
		String eauthRand = null;

		try {
			decryptRequest.extra = responseCardInfo;
			decryptRequest.key = externalRandom;
			decryptRequest.stage = 1;
			DecryptResponse erqp = serverClient.send(decryptRequest);
			if (erqp.code < 0) {
				AuthLog.info("fail to decrypt, stage 2...");
			} else {
				AuthLog.info("success to decrypt, stage 2...");
				AuthLog.info("result: " + erqp.result);
				eauthRand = erqp.result;
			}
		} catch (Exception ex) {
			AuthLog.error("", "ServerGetCardInfo Exception" + ex.getMessage());
		}

		return eauthRand;
	}

	/**
	 * Opens a server session for one round using the smid from authResponse. Method 0 sends file
	 * 6002 in a stage-0 encrypt request; method 1 sends it with this.cardInfo as key in a stage-0
	 * decrypt request. Either way the returned rand is the challenge for the card. Any other
	 * method value, a negative code or an exception gives null.
	 */
	private String getAuthRandom(String cardInfo, int method) {
		String rst = null;
		{
			if (cardInfo == null) {
				AuthLog.info("ServerGetIAuthRnd invalid parameter");
				return null;
			}
		}
		try {
	if(method == 0)
	{
		AuthLog.info("~~~~~~~~~~~file6002" + cardInfo);
		
		encryptRequest = new EncryptRequest();
		// authResponse is null until authWithServer has run; reaching this line earlier throws
		// inside the try and yields null.
		encryptRequest.smid = authResponse.smid;
		encryptRequest.stage = 0;
		encryptRequest.input = (cardInfo);
		
		encryptRequest.finish();
		AuthLog.info("~~~~~~~~~~~length:" + encryptRequest.input.length());
		EncryptResponse erpq = serverClient.send(encryptRequest);

		if (erpq.code < 0) {
			AuthLog.info("fail to encrypt, stage 0...");

		} else {

			AuthLog.info("success to encrypt, stage 0...");

			AuthLog.info(" rand:" + erpq.rand);

			rst = erpq.rand;
		}
	}
	else if(method == 1)
	{
		decryptRequest = new DecryptRequest();

		decryptRequest.smid = authResponse.smid;
		decryptRequest.stage = 0;
		decryptRequest.data = cardInfo;
		// The parameter cardInfo shadows the field; this.cardInfo is the joined file text from
		// readCardInfoFiles.
		decryptRequest.key = (this.cardInfo);
		decryptRequest.prepare();
		decryptRequest.finish();
		DecryptResponse erpq = serverClient.send(decryptRequest);
		if (erpq.code < 0) {
			AuthLog.info("fail to decrypt, stage 0...");
		} else {
			AuthLog.info("success to decrypt, stage 0...");
			AuthLog.info("rand:" + erpq.rand);
			rst = erpq.rand;
		}
	}
		} catch (Exception ex) {
			AuthLog.info("exception:" + ex.getMessage());
			ex.printStackTrace();
		}

		return rst;
	}

	// 通过socket与后台服务器交互
	private Boolean authWithServer(String input, String input2, int stage) {
		if (input == null || input2  == null)
			return false;
		try {
			CreateRequest request = new CreateRequest();
			request.data = (input);
			request.uid = getClientUid();
			request.input = input2;
			request.stage = 0;
			request.prepare();
			request.finish();
			authResponse = serverClient.send(request);
			if (authResponse.code < 0) {
				AuthLog.info("fail to create state machine...");
				return false;
			}

			AuthLog.info("++++crsp.smid is " + authResponse.smid);
			AuthLog.info("++++ crsp.rand is " + authResponse.rand);
			if (authResponse.rand.length() < 34) {
				AuthLog.info("invalid data length");
				return false;
			}
			// swap each pair of bytes in the hex string
			String randResult = "";
			int i = 0;
			for (i = 0; i < authResponse.rand.length() - 2; i = i + 4) {
				String tmpResult = randResult;
				tmpResult = tmpResult
						+ authResponse.rand.subSequence(i + 2, i + 4);
				randResult = tmpResult
						+ authResponse.rand.subSequence(i, i + 2);
			}
			randResult = randResult
					+ authResponse.rand.substring(i, i + 2);
			randResult = cardInternalAuth(randResult);
			if (randResult == null) {
				AuthLog.info("ReaderAuth fail");
				return false;
			}

			AuthLog.info("++++randResult is " + randResult);
			if (randResult.length() < 5) {
				AuthLog.info("fail to auth server...");
				return false;
			}
			request.stage = 1;
			request.input = randResult;
			request.finish();
			authResponse = serverClient.send(request);
			if (authResponse.code < 0) {
				AuthLog.info("fail to auth reader...");
				return false;
			}
			AuthLog.info("create machine successfully...");
			AuthLog.info("++++crsp.smid is " + authResponse.smid);
			AuthLog.info("++++ crsp.rand is " + authResponse.rand);
		} catch (Exception ex) {
			AuthLog.info("exception:" + ex.getMessage());
			ex.printStackTrace();
			return false;
		}

		return true;
	}

	// for the authentication listener
	public void sendReadInfo(int status) {
		if (readListener != null) {

			readListener.readStatus(status);
		}
	}

	// for the reader's serial number
	public void sendReadMsn(String readMsn) {
			if (readListener != null) {
				readListener.readMsn(readMsn);
			}
	}
		
		/**
		 * Passes the value from readPower, which is 0 after a read error.
		 */
		public void sendReadPower(int power) {
			if(readListener != null) {
				readListener.readPoverNum(power);
			}
	}

	// for the listener
	public void setReadListener(ReadListener iListener) {
		readListener = iListener;

	}

}
