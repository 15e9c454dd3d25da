/*
 * Checks that Struts builds its message resources through ResourceFactory. It also checks that the
 * bundle follows whichever language was last passed to initial, whatever name is given to
 * createResources.
 */
package allanor.inter;

import static org.junit.Assert.assertEquals;

import org.apache.struts.util.MessageResources;
import org.apache.struts.util.MessageResourcesFactory;
import org.junit.Test;

public class ResourceFactoryTest {

	@Test
	public void strutsLoadsTheBundleOfTheConfiguredLanguage() {
		// This must be set before createFactory, or Struts would use its default factory.
		MessageResourcesFactory.setFactoryClass("allanor.inter.ResourceFactory");

		ResourceFactory.initial("msg", "web", "en");
		MessageResources english = MessageResourcesFactory.createFactory().createResources("ignored");
		assertEquals("Hello", english.getMessage("greeting"));
		assertEquals("Welcome, Ann", english.getMessage("welcome", "Ann"));

		// Calling initial again switches the language for resources created afterwards.
		ResourceFactory.initial("msg", "web", "fr");
		assertEquals("Ni hao", MessageResourcesFactory.createFactory().createResources("ignored").getMessage("greeting"));
	}
}
