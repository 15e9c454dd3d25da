/*
 * Renders the form tags against Spring mock page, request and response objects and compares the
 * exact HTML they write. Options come from TagConstants.Color, whose map holds 10, 1, 2 in that
 * order. The expected output lists them as 1, 2, 10. IsmTag's switches and right handler are
 * static, so every test that changes them relies on resetSwitches to put them back. Right is
 * checked through a handler granting only "/a" and "/b", and dealResource through each combination
 * of switches and attributes.
 */
package allanor.common.web.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import allanor.common.right.IRightHandler;

import java.util.Arrays;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.tagext.Tag;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;

public class TagsTest {

	/**
	 * Names TagConstants' Color map as the option source for every tag.
	 */
	private static final String COLOR = "TagConstants.Color";

	private MockHttpServletResponse response;

	private MockPageContext page;

	@Before
	public void newPage() {
		response = new MockHttpServletResponse();
		// UTF-8, so the Chinese option label comes back intact from getContentAsString.
		response.setCharacterEncoding("UTF-8");
		page = new MockPageContext(null, new MockHttpServletRequest(), response);
	}

	@After
	public void resetSwitches() {
		// These are static settings shared by all tags and tests, restored after each test: debug
		// true, everything else off or empty.
		IsmTag.setDebugSwitch(false);
		IsmTag.setDebug(true);
		IsmTag.setVersionSwitch(false);
		IsmTag.setVersion(false);
		IsmTag.setCurrentVersion("");
		IsmTag.setRightHander(null);
	}

	private String render(IsmTag tag) throws Exception {
		tag.setPageContext(page);
		tag.doStartTag();
		tag.doEndTag();
		return written();
	}

	private String written() throws Exception {
		// Flushes the page writer first, otherwise buffered output would be missing from the
		// response.
		page.getOut().flush();
		String content = response.getContentAsString();
		// A fresh page and response for the next render, so outputs do not pile up.
		newPage();
		return content;
	}

	@Test
	public void selectListsOptionsInKeyOrderWithTheMatchingOneSelected() throws Exception {
		Select select = new Select();
		select.setId("s");
		select.setName("color");
		select.setEnumClass(COLOR);
		select.setSelectedValue("2");
		select.setAll("true");
		// readonly appears as disabled on the select.
		select.setReadonly("true");
		// With all set, an option with an empty value comes first; the map's options follow as 1,
		// 2, 10.
		assertEquals("\n<select id=\"s\" name=\"color\" disabled >\n"
				+ "<option value=\"\" selected>--全部--</option>\n"
				+ "<option value=\"1\" >red</option>\n"
				+ "<option value=\"2\" selected >green</option>\n"
				+ "<option value=\"10\" >blue</option>\n"
				+ "</select>\n", render(select));

		select = new Select();
		select.setEnumClass(COLOR);
		// With no id, name or all, the result is a bare select holding just the three options.
		assertEquals("\n<select >\n<option value=\"1\" >red</option>\n<option value=\"2\" >green</option>\n"
				+ "<option value=\"10\" >blue</option>\n</select>\n", render(select));
	}

	@Test
	public void radioChecksTheSmallestKeyWhenNoValueIsGiven() throws Exception {
		Radio radio = new Radio();
		radio.setId("r");
		radio.setName("color");
		radio.setEnumClass(COLOR);
		// With no checked value, the first option in key order, "1", is checked. Ids are the tag
		// id plus the option's index.
		assertEquals("<input type=\"radio\" name=\"color\" id=\"r0\" value=\"1\" checked />"
				+ "<label for=\"r0\">red</label>&nbsp;&nbsp;"
				+ "<input type=\"radio\" name=\"color\" id=\"r1\" value=\"2\" />"
				+ "<label for=\"r1\">green</label>&nbsp;&nbsp;"
				+ "<input type=\"radio\" name=\"color\" id=\"r2\" value=\"10\" />"
				+ "<label for=\"r2\">blue</label>&nbsp;&nbsp;", render(radio));

		radio.setCheckedValue("10");
		radio.setType("vertical");
		String inputs = render(radio);
		// vertical ends each of the three inputs with "</br>\n". The trailing empty part is
		// dropped by split, which leaves three parts.
		assertEquals(3, inputs.split("</br>\n").length);
		assertFalse(inputs.contains("value=\"1\" checked"));
		assertTrue(inputs.contains("value=\"10\" checked />"));
	}

	@Test
	public void checkBoxChecksEachValueOfTheList() throws Exception {
		CheckBox checkBox = new CheckBox();
		checkBox.setId("c");
		checkBox.setName("color");
		checkBox.setEnumClass(COLOR);
		// A semicolon-separated list: "1" and "10" are checked, and the default layout ends each
		// box with a line break.
		checkBox.setCheckedValues("1;10");
		assertEquals("<input type=\"checkbox\" name=\"color\" id=\"c0\" value=\"1\" checked />"
				+ "<label for=\"c0\">red</label></br>\n"
				+ "<input type=\"checkbox\" name=\"color\" id=\"c1\" value=\"2\" />"
				+ "<label for=\"c1\">green</label></br>\n"
				+ "<input type=\"checkbox\" name=\"color\" id=\"c2\" value=\"10\" checked />"
				+ "<label for=\"c2\">blue</label></br>\n", render(checkBox));

		checkBox.setType("horizontal");
		checkBox.setCheckedValues(null);
		// A null list checks nothing.
		assertFalse(render(checkBox).contains("checked"));
	}

	@Test
	public void labelPrintsTheTextOfItsValue() throws Exception {
		Label label = new Label();
		label.setId("l");
		label.setEnumClass(COLOR);
		label.setValue("2");
		// "2" is looked up in the map and printed as "green"; a null value prints an empty
		// element.
		assertEquals("<lable id=\"l\" >green</lable>", render(label));

		label.setValue(null);
		assertEquals("<lable id=\"l\" ></lable>", render(label));
	}

	@Test
	public void rightShowsItsBodyOnlyWhenTheUrlsAreGranted() throws Exception {
		IsmTag.setRightHander(new IRightHandler() {
			public boolean isPrivilege(ServletRequest request, String fullUrlName) {
				return Arrays.asList("/a", "/b").contains(fullUrlName);
			}
		});
		// Without isOR, every URL in the list must be granted; with "true", one granted URL is
		// enough.
		assertShown(true, "/a,/b", null);
		assertShown(false, "/a,/c", null);
		assertShown(true, "/c,/a", "true");
		assertShown(false, "/c,/d", "true");
	}

	private void assertShown(boolean shown, String url, String isOR) throws Exception {
		Right right = new Right();
		right.setPageContext(page);
		right.setUrl(url);
		right.setIsOR(isOR);
		// A granted tag includes its body; a refused one skips it and writes an empty HTML comment
		// instead.
		assertEquals(shown ? Tag.EVAL_BODY_INCLUDE : Tag.SKIP_BODY, right.doStartTag());
		right.doEndTag();
		assertEquals(shown ? "" : "<!---->", written());
	}

	@Test
	public void dealResourceRewritesScriptPaths() throws Exception {
		IsmTag tag = new IsmTag() {
		};
		// With both switches off, the path comes back unchanged.
		assertEquals("a/b.js", tag.dealResource("a/b.js", ".js", null, null));

		IsmTag.setDebugSwitch(true);
		IsmTag.setDebug(false);
		// Debug switch on and debug off give the .min.js name, but a fourth argument of "true"
		// keeps the plain name.
		assertEquals("a/b.min.js", tag.dealResource("a/b.js", ".js", null, null));
		assertEquals("a/b.js", tag.dealResource("a/b.js", ".js", null, "true"));

		IsmTag.setDebug(true);
		IsmTag.setVersionSwitch(true);
		IsmTag.setVersion(true);
		IsmTag.setCurrentVersion("3");
		// With the version switch and version on, the current version is appended as a query
		// string. Third and fourth arguments of "false" drop the version and pick .min.js even
		// though debug is on.
		assertEquals("a/b.js?3", tag.dealResource("a/b.js", ".js", null, null));
		assertEquals("a/b.min.js", tag.dealResource("a/b.js", ".js", "false", "false"));

		// "yes" in either of the last two places is rejected with an exception whose message
		// starts with "attribute '".
		for (String[] wrong : new String[][] { { "yes", null }, { null, "yes" } }) {
			try {
				tag.dealResource("a/b.js", ".js", wrong[0], wrong[1]);
				fail("accepted " + Arrays.toString(wrong));
			} catch (Exception e) {
				assertTrue(e.getMessage().startsWith("attribute '"));
			}
		}
	}
}
