package allanor.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;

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
		assertTrue(written, written.endsWith("<root><item id=\"1\">text</item><empty/></root>"));
	}

	@Test
	public void streamTakesItsEncodingFromTheDeclarationAndReaderIsReadAsText() throws Exception {
		byte[] gbk = "<?xml version=\"1.0\" encoding=\"GBK\"?><r>中文</r>".getBytes("GBK");
		Document doc = new XMLConverter().parseXml(new ByteArrayInputStream(gbk));
		assertEquals("中文", doc.getDocumentElement().getTextContent());

		doc = new XMLConverter().parseXml(new StringReader("<r>reader</r>"));
		assertEquals("reader", doc.getDocumentElement().getTextContent());
	}

	@Test
	public void malformedStringKeepsTheDocumentParsedBefore() {
		XMLConverter converter = new XMLConverter();
		converter.parseXml("<ok/>");
		assertEquals("ok", converter.parseXml("<broken").getDocumentElement().getNodeName());
	}

	@Test
	public void externalEntitiesAreNotRead() throws Exception {
		File secret = folder.newFile("secret.txt");
		Files.write(secret.toPath(), "secret".getBytes("UTF-8"));
		Document doc = new XMLConverter().parseXml("<!DOCTYPE r [<!ENTITY e SYSTEM \"" + secret.toURI() + "\">]><r>&e;</r>");
		assertEquals("", doc.getDocumentElement().getTextContent());
	}
}
