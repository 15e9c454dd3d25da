/*
 * Abstract unchecked exception carrying an integer error code and a description, which the
 * constructor fills in for the three database codes.
 */
package allanor.common.exception;

public abstract class BaseServiceException extends RuntimeException{

	private static final long serialVersionUID = 1L;
	/**
	 * Only these three negative codes get a built-in description.
	 */
	public static final int DB_ERROR=-1;
	public static final int DB_EXIST=-2;	
	public static final int DB_NOTEXIST=-3;
	
	protected int erroCode;
	
	protected String erroDesc;
	
	public BaseServiceException(int erroCode){
		this.setErroCode(erroCode);
		
		// Any other code leaves erroDesc null until setErroDesc is called.
		if(erroCode==DB_ERROR){
			this.setErroDesc("Error occures when operating the database.");
		}
		if(erroCode==DB_EXIST){
			this.setErroDesc("The data has been exist in database,can't be repeatly added.");
		}
		if(erroCode==DB_NOTEXIST){
			this.setErroDesc("There's no this data in database, can't execute deleting or updating.");
		}

	}

	public int getErroCode() {
		return erroCode;
	}

	public void setErroCode(int erroCode) {
		this.erroCode = erroCode;
	}

	public String getErroDesc() {
		return erroDesc;
	}

	public void setErroDesc(String erroDesc) {
		this.erroDesc = erroDesc;
	}
	

	
}
