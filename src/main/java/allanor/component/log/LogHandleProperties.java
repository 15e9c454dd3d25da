/*
 * Loads a properties file, first from the working directory and otherwise from the classpath, and
 * serves lookups from it. The first load runs when the class is initialized. A failed load leaves
 * succeedFlag false, and properties stays null or partly filled. Each later getProperty call then
 * retries, so a file that appears later is picked up, while a successful load is never repeated.
 * Failures are printed to standard output and are never thrown to callers.
 */
package allanor.component.log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

public final class LogHandleProperties {

	private static String CONFILE="thirdgsDS.properties";
	/**
	 * This is the working-directory path tried first. When the file is not there, it is replaced
	 * by the location of the classpath resource.
	 */
	private static String fileName = System.getProperty("user.dir")+System.getProperty("file.separator") + CONFILE;
	private static boolean succeedFlag = false;
	private static Properties properties;
	
	static long last = -1;
	static InputStream in;

	static {
		loadFile();
	}

	/**
	 * Reads the whole file into a fresh Properties object. It returns true only once a load has
	 * fully completed.
	 */
	private static boolean loadFile() {
		System.out.println(" path:"+fileName);
		File file = new File(fileName);
		InputStream in = null;
		try {
			// The system class loader is tried first. Failing that, this class's own loader is
			// used with a leading "/", which means the resource root. If neither finds the file,
			// getResource returns null, and the getFile call throws NullPointerException, which
			// the generic catch below reports.
			if (!file.exists()) {
				in = ClassLoader.getSystemResourceAsStream(CONFILE);
				URL url = ClassLoader.getSystemResource(CONFILE);
				if (url != null) {
					fileName = url.getFile();
				} else {
					fileName = LogHandleProperties.class.getResource("/" + CONFILE).getFile();
					in = LogHandleProperties.class.getResourceAsStream("/" + CONFILE);
				}
				// The resource is read from its stream, since inside a jar its URL is no file path.
				in = new BufferedInputStream(in);
			} else {
				in = new BufferedInputStream(new FileInputStream(file));
			}
			
			properties = new Properties();
			properties.load(in);
			// This flag is set only after load returns, so a read that fails partway counts as a
			// failure and is retried later.
			succeedFlag = true;
			System.out.println("Sucess In Loading Context Attribute of File. Filename is " + CONFILE);
			System.out.println(properties.entrySet());
		} catch (FileNotFoundException ex) {
			StringBuffer exMessage = new StringBuffer();
			exMessage.append(CONFILE + " is not initialized successfully!");
			exMessage.append("Filename is:");
			exMessage.append(fileName);
			exMessage.append(" has not exist in default classpath,please check the file if not exist or path of file is correct ");
			exMessage.append("Detail Of Error:");
			exMessage.append(ex.getMessage());
			System.out.println(exMessage.toString());
		} catch (IOException ioe) {
			StringBuffer ioeMessage = new StringBuffer();
			ioeMessage.append(CONFILE + " is not initialized successfully!");
			ioeMessage.append("Writing or Reading IO:");
			ioeMessage.append("Detail Of Error:");
			ioeMessage.append(ioe.getMessage());
			System.out.println(ioeMessage.toString());
		} catch (Exception ex) {
			StringBuffer ioeMessage = new StringBuffer();
			ioeMessage.append(CONFILE + " is not initialized successfully!");
			ioeMessage.append("Writing or Reading IO:");
			ioeMessage.append("Detail Of Error:");
			ioeMessage.append(ex.getMessage());
			System.out.println(ioeMessage.toString());
		} finally {
			// Runs on every path, and errors while closing are ignored. The stream is read fully
			// by load, so nothing is lost by closing it here.
			if (in != null) {
				try {
					in.close();
				} catch (Exception ex) {
				}
			}
		}
		return succeedFlag;
	}

	/**
	 * Does nothing after a successful load, so its cost after success is one flag check.
	 */
	public static void reloadFile() {
		if (!succeedFlag)
			loadFile();
	}

	public static String getProperty(String name, String defaultValue) {
		reloadFile();
		String value = defaultValue;

		if (properties != null)
			value = properties.getProperty(name, defaultValue);
		try {
			// Properties.load reads bytes as ISO-8859-1. Turning the value back into those bytes
			// and decoding them with the platform default charset lets non-Latin text stored
			// directly in the file come out readable. A null value, from a missing key with a null
			// default, throws here, is caught, and is returned as null.
			value = new String(value.getBytes("ISO-8859-1"));
		} catch (Exception ex) {
		}
		return value;
	}

	public static boolean isSucceedLoad() {
		return succeedFlag;
	}

	/**
	 * Callers get a copy, so changes they make do not reach the shared table. The result is null
	 * if no load has ever created it.
	 */
	public static Properties getSystemProperties() {
		if (properties != null)
			return (Properties) properties.clone();
		else
			return null;
	}
}
