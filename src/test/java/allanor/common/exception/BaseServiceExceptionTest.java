/*
 * Checks that a BaseServiceException built from one of the three database codes reports that
 * code's fixed English description.
 */
package allanor.common.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class BaseServiceExceptionTest {

	/**
	 * Gives the tests a way to build the exception from a bare int code.
	 */
	static class ServiceException extends BaseServiceException {
		private static final long serialVersionUID = 1L;

		ServiceException(int erroCode) {
			super(erroCode);
		}
	}

	@Test
	public void eachDatabaseCodeHasItsDescription() {
		assertEquals("Error occures when operating the database.",
				new ServiceException(BaseServiceException.DB_ERROR).getErroDesc());
		assertEquals("The data has been exist in database,can't be repeatly added.",
				new ServiceException(BaseServiceException.DB_EXIST).getErroDesc());
		assertEquals("There's no this data in database, can't execute deleting or updating.",
				new ServiceException(BaseServiceException.DB_NOTEXIST).getErroDesc());
		// A code outside the three database constants has no description, so the result is null.
		assertNull(new ServiceException(7).getErroDesc());
	}
}
