/*
 * Tests the logging helpers by capturing what log4j writes for this class's logger into a
 * StringWriter. Each test gets a fresh writer and appender, attached before it runs and removed
 * after, so one case never sees another's output. The cases cover the service's line format with
 * its log code, how log codes are built, count-based throttling, the start log file, and reading
 * configuration from a jar on the class path.
 */
package allanor.component.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import allanor.common.util.LoggerByCount;
import allanor.common.util.LoggerUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.List;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LoggingTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final StringWriter written = new StringWriter();

	/**
	 * The layout prints logger name, level, message and newline, so each expected string below has
	 * exactly that form.
	 */
	private final WriterAppender appender = new WriterAppender(new PatternLayout("%c %p %m%n"), written);

	@Before
	public void capture() {
		Logger.getLogger(LoggingTest.class).addAppender(appender);
	}

	@After
	public void release() {
		// The logger is shared across tests, so without removal appenders would pile up and older
		// writers would keep receiving lines.
		Logger.getLogger(LoggingTest.class).removeAppender(appender);
	}

	@Test
	public void serviceWritesThroughLog4jUnderTheClassName() {
		LoggerService log = LoggerAdapter.getLoggerService(LoggingTest.class);
		log.error(BaseLogCode.SocketWapperError, "connect failed");
		// The service puts the log code in brackets before the message.
		assertEquals("allanor.component.log.LoggingTest ERROR [14300003] connect failed\n", written.toString());
	}

	@Test
	public void logCodesAreAreaModuleAndSequence() {
		assertEquals("14300000", BaseLogCode.MessageMonitorThreadError);
		assertEquals("14300007", BaseLogCode.MsgRecvThreadError);
		// getIndex left-pads with zeros to the given width: 7 at width 3 gives "007", while 1234
		// is already longer and is left as it is.
		assertEquals("007", BaseLogCode.getIndex(7, 3));
		assertEquals("1234", BaseLogCode.getIndex(1234, 3));
	}

	@Test
	public void loggerByCountPassesOneErrorInEveryTimsCalls() {
		LoggerByCount byCount = new LoggerByCount(3, LoggerAdapter.getLoggerService(LoggingTest.class));
		for (int call = 1; call <= 10; call++) {
			byCount.loggerError("call " + call, null);
		}
		// With 3, calls 1 to 3 are dropped and call 4 is the first logged, then every third call
		// after it (7, 10). No bracketed code appears because loggerError takes none.
		assertEquals("allanor.component.log.LoggingTest ERROR call 4\n"
				+ "allanor.component.log.LoggingTest ERROR call 7\n"
				+ "allanor.component.log.LoggingTest ERROR call 10\n", written.toString());
	}

	@Test
	public void startLogCreatesItsFoldersAndAppendsATimestampedLine() throws Exception {
		// Neither "logs" nor "start" exists yet, so writeStartLog must create both folders.
		File file = new File(folder.getRoot(), "logs/start/version.txt");
		LoggerUtil.writeStartLog("first\n", file.getPath());
		LoggerUtil.writeStartLog("second\n", file.getPath());
		List<String> lines = Files.readAllLines(file.toPath());
		assertEquals(2, lines.size());
		// Each line starts with a "yyyy-MM-dd HH:mm:ss" timestamp and a space. The second call
		// appends rather than overwrites, giving two lines.
		assertTrue(lines.get(0), lines.get(0).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d first"));
		assertTrue(lines.get(1), lines.get(1).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d second"));
	}

	@Test
	public void configurationInAJarOnTheClasspathIsLoaded() throws Exception {
		File jar = folder.newFile("config.jar");
		JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
		out.putNextEntry(new ZipEntry("thirdgsDS.properties"));
		out.write("key=from the jar\n".getBytes("ISO-8859-1"));
		out.close();
		// a loader of its own, so the class loads its configuration again, with the jar on its path
		URL classes = LogHandleProperties.class.getProtectionDomain().getCodeSource().getLocation();
		// The null parent keeps the application loader out, so LogHandleProperties is defined anew
		// from these two locations and reads its configuration with the jar visible.
		ClassLoader loader = new URLClassLoader(new URL[] { classes, jar.toURI().toURL() }, null);
		Method getProperty = loader.loadClass(LogHandleProperties.class.getName()).getMethod("getProperty",
				String.class, String.class);
		// "default" is only the fallback, so getting the jar's value proves the key was found
		// there.
		assertEquals("from the jar", getProperty.invoke(null, "key", "default"));
	}
}
