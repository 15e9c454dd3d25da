/*
 * Tests the I18NHandler lifecycle. Before initial, getInstance throws "resource not config!" and
 * Message.getMessage gives null instead of throwing. After initial with base "msg", "web" and
 * "en", both the handler and Message return text from the English bundle.
 */
package allanor.inter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The handler is a singleton made once: the cases run in name order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class I18NHandlerTest {

	@Test
	public void a_handlerBeforeInitialIsRefused() {
		try {
			I18NHandler.getInstance();
			fail("no resource configured");
		} catch (Exception e) {
			assertEquals("resource not config!", e.getMessage());
		}
		assertNull(Message.getMessage("greeting"));
	}

	@Test
	public void b_messagesComeFromTheBundleOfTheLanguage() throws Exception {
		I18NHandler.initial("msg", "web", "en");
		assertEquals("Hello", I18NHandler.getInstance().getString("greeting"));
		// The key's surrounding spaces are trimmed before lookup, and "Ann" fills the message's
		// placeholder.
		assertEquals("Welcome, Ann", I18NHandler.getInstance().getString(" welcome ", new Object[] { "Ann" }));
		assertEquals("Hello", Message.getMessage("greeting"));
		// A key missing from the bundle yields null, not an exception.
		assertNull(Message.getMessage("missing"));
	}
}
