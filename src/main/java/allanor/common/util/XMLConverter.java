/*
 * Parses XML text, readers or byte streams into a DOM Document held by the instance, and writes
 * the held Document back out through a Transformer. The parse methods replace doc and the write
 * methods read it, so a caller must parse or call setDocument before writing. Every builder comes
 * from one static factory, which is configured once to refuse external entities and DTD loading.
 */
package allanor.common.util;

import allanor.component.log.LoggerAdapter;
import allanor.component.log.LoggerService;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * 类XMLConverter的功能:<br>
 * XML式样转换及与DOM树之间的转换
 */
public class XMLConverter {
	private final static LoggerService logger = LoggerAdapter.getLoggerService(XMLConverter.class);
	private static final DocumentBuilderFactory factory = DocumentBuilderFactory
      .newInstance();

  // keep the parser from resolving external entities and DTDs
  static {
    // The three setFeature calls share one try, so if the factory rejects one of them, the
    // features after it are not set; the two setters below run either way.
    try {
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    } catch (ParserConfigurationException e) {
      logger.error("",e);
    }
    factory.setXIncludeAware(false);
    factory.setExpandEntityReferences(false);
  }

  /**
   * Each converter's own builder from the configured factory, since a DocumentBuilder is not
   * thread-safe; newDocument takes a builder of its own.
   */
  private DocumentBuilder builder = null;
	
  private Document doc;
	
	/**
	 * If newDocumentBuilder fails, builder stays null, and a later parseXml call then throws
	 * inside its try, logs the error, and returns null.
	 */
	public XMLConverter() {
	try {
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			logger.error("",e);
		}
		doc = null;
	}
	
	public XMLConverter(Document doc){
	try {
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			logger.error("",e);
		}
		this.doc = doc;
	}
	
	/**
	 * Uses a fresh builder of its own, so it neither reads nor changes any instance's doc.
	 */
	public static Document newDocument(){
		Document doc = null;
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			doc = builder.newDocument();
		} catch (ParserConfigurationException e) {
			logger.error("",e);
		}
		
		return doc;
	}
	
	
	
	public Document parseXml(String s){
		InputSource is = new InputSource();
		is.setCharacterStream(new StringReader(s));
		try{
			// On a parse failure, doc is set to null, and null is returned.
			doc = builder.parse(is);
		}catch(Exception e){
			logger.error("",e);
			doc = null;
		}
		return doc;
	}
	
	
	/**
	 * The reader supplies chars that are already decoded, so any encoding named in the XML
	 * declaration is not used for decoding.
	 */
	public Document parseXml(Reader reader){
		InputSource is = new InputSource();
		is.setCharacterStream(reader);
		try{
			doc = builder.parse(is);
		}catch(Exception e){
			logger.error("",e);
			doc = null;
		}
		return doc;
	}
	
	/**
	 * Given raw bytes, the parser works out the encoding itself from the XML declaration or a
	 * byte-order mark.
	 */
	public Document parseXml(InputStream in){
		InputSource is = new InputSource();
		is.setByteStream(in);
		try{
			doc = builder.parse(is);
		}catch(Exception e){
			logger.error("",e);
			doc = null;
		}
		return doc;
	}

	
	
	/**
	 * If the transform fails, the buffer is still returned, possibly empty or only partly written.
	 */
	public StringBuffer getStringBuffer(){
		StringWriter sw = new StringWriter();
		try{
			// newTransformer() with no stylesheet copies the tree unchanged, and a new factory is
			// created on every call.
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.transform(new DOMSource(doc),new StreamResult (sw));
		}catch(Exception e){
			logger.error("",e);
		}
		return sw.getBuffer();
	}
	
	
	public void writeToStream(OutputStream out){
		try{
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.transform(new DOMSource(doc),new StreamResult (out));
		}catch(Exception e){
			logger.error("",e);
		}
	
	}
	
	
	public void writeToWriter(Writer w){
		
		try{
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.transform(new DOMSource(doc),new StreamResult (w));
		}catch(Exception e){
			logger.error("",e);
		}
	
	}
	
	public Document getDocument(){
		return doc;
	}
	
	public void setDocument(Document doc){
		this.doc = doc;
	} 
	 
}
