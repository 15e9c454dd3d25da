/*
 * Exercises XMLConverter's parsing from strings, byte streams and readers, and the text it writes
 * back. It also checks how a failed parse clears the stored document, per-instance state on two
 * threads, and that an external entity's file is not read in.
 */
package allanor.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

public class XMLConverterTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void parsedStringIsWrittenBackWithTheSameElements() {
		XMLConverter converter = new XMLConverter();
		converter.parseXml("<root><item id=\"1\">text</item><empty/></root>");
		String written = converter.getStringBuffer().toString();
		// Only the end is compared, so anything written before the root element, such as a
		// declaration, does not matter.
		assertTrue(written, written.endsWith("<root><item id=\"1\">text</item><empty/></root>"));
	}

	@Test
	public void streamTakesItsEncodingFromTheDeclarationAndReaderIsReadAsText() throws Exception {
		// The bytes are GBK, so the declared encoding must be honoured or the two characters come
		// back garbled.
		byte[] gbk = "<?xml version=\"1.0\" encoding=\"GBK\"?><r>中文</r>".getBytes("GBK");
		Document doc = new XMLConverter().parseXml(new ByteArrayInputStream(gbk));
		assertEquals("中文", doc.getDocumentElement().getTextContent());

		// A Reader already supplies characters, so no byte encoding is involved.
		doc = new XMLConverter().parseXml(new StringReader("<r>reader</r>"));
		assertEquals("reader", doc.getDocumentElement().getTextContent());
	}

	@Test
	public void malformedStringGivesNoDocumentInsteadOfTheOneParsedBefore() {
		XMLConverter converter = new XMLConverter();
		converter.parseXml("<ok/>");
		// The earlier successful parse must not stay visible after a failure: both the return
		// value and getDocument are null.
		assertNull(converter.parseXml("<broken"));
		assertNull(converter.getDocument());
	}

	@Test
	public void convertersParsingOnTwoThreadsAtOnceEachGetTheirOwnDocuments() throws Exception {
		ExecutorService pool = Executors.newFixedThreadPool(2);
		List<Future<String>> failures = new ArrayList<Future<String>>();
		// Each of two threads has its own converter and parses 1000 documents with distinct root
		// names. Any state shared between instances would show up as a wrong root name.
		for (int thread = 0; thread < 2; thread++) {
			final String name = "thread" + thread + "item";
			failures.add(pool.submit(() -> {
				XMLConverter converter = new XMLConverter();
				for (int i = 0; i < 1000; i++) {
					Document doc = converter.parseXml("<" + name + i + "/>");
					if (doc == null || !doc.getDocumentElement().getNodeName().equals(name + i)) {
						// Returns the failing name instead of asserting, because an assertion
						// thrown inside the task would only surface through Future.get as an
						// ExecutionException.
						return name + i + " not parsed";
					}
				}
				return null;
			}));
		}
		for (Future<String> failure : failures) {
			assertNull(failure.get());
		}
		pool.shutdown();
	}

	@Test
	public void externalEntitiesAreNotRead() throws Exception {
		File secret = folder.newFile("secret.txt");
		Files.write(secret.toPath(), "secret".getBytes("UTF-8"));
		// The DOCTYPE declares entity e as the temp file's URI. Empty text content shows the
		// file's contents did not reach the document.
		Document doc = new XMLConverter().parseXml("<!DOCTYPE r [<!ENTITY e SYSTEM \"" + secret.toURI() + "\">]><r>&e;</r>");
		assertEquals("", doc.getDocumentElement().getTextContent());
	}
}
