package allanor.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

public class JSONGeneratorTest {

	public static class Person {
		public String getName() {
			return "Ann";
		}

		public int getAge() {
			return 30;
		}

		public Date getBorn() throws Exception {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("1990-01-02 03:04:05");
		}

		public List<String> getTags() {
			return Arrays.asList("a", "b");
		}

		public Map<String, Integer> getScores() {
			Map<String, Integer> scores = new LinkedHashMap<String, Integer>();
			scores.put("Math", 90);
			scores.put("Art", 80);
			return scores;
		}

		public String getNick() {
			return null;
		}
	}

	@Test
	public void beanBecomesJsonOfItsGetters() {
		String json = JSONGenerator.toJSON(new Person());
		assertTrue(json, json.startsWith("{\r\n\"") && json.endsWith("\r\n}"));
		for (String field : new String[] { "\"name\" : \"Ann\"", "\"age\" : 30", "\"born\" : \"1990-01-02 03:04:05\"",
				"\"tags\" : [\"a\", \"b\"]", "\"scores\" : {\r\n\"math\" : 90,\r\n\"art\" : 80\r\n}\r\n",
				"\"nick\" : \"\"" }) {
			assertTrue(json, json.contains(field));
		}
	}

	@Test
	public void arraysListsAndLineBreaks() {
		assertEquals("[\"x\", 1, true]", JSONGenerator.toJSON(new Object[] { "x", 1, true }));
		assertEquals("[[1, 2], \"\"]", JSONGenerator.toJSON(Arrays.asList(Arrays.asList(1, 2), null)));
		assertEquals("\"one<br>two\\u000athree\"", JSONGenerator.toJSON("one\r\ntwo\nthree"));
	}

	public enum Level {
		LOW
	}

	public static class Note {
		public Level getLevel() {
			return Level.LOW;
		}

		public Map<String, String> getText() {
			return Collections.singletonMap("a\"b", "say \"hi\" \\ \t");
		}
	}

	@Test
	public void enumsAreQuotedAndQuotesBackslashesAndControlsEscaped() {
		String json = JSONGenerator.toJSON(new Note());
		assertTrue(json, json.contains("\"level\" : \"LOW\""));
		assertTrue(json, json.contains("\"text\" : {\r\n\"a\\\"b\" : \"say \\\"hi\\\" \\\\ \\u0009\"\r\n}"));
	}

	@Test
	public void datesWrittenOnManyThreadsAtOnceKeepTheirValues() throws Exception {
		ExecutorService pool = Executors.newFixedThreadPool(4);
		List<Future<String>> written = new ArrayList<Future<String>>();
		for (int i = 0; i < 2000; i++) {
			final Date date = new Date(i * 37 * 86400000L + i);
			written.add(pool.submit(() -> JSONGenerator.toJSON(date)));
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		for (int i = 0; i < 2000; i++) {
			assertEquals("\"" + format.format(new Date(i * 37 * 86400000L + i)) + "\"", written.get(i).get());
		}
		pool.shutdown();
	}
}
