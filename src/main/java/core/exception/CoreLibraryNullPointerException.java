/*
 * Checked exception whose no-argument form carries a fixed hint that the library's injection
 * method was not called; toString returns only the message, without the class name.
 */
package core.exception;

public class CoreLibraryNullPointerException extends Exception {

	public static String error_message = "You may forget calling the method:\"CoreLibrary.InJect(Context context)\"(and so on...)" +
			" on the project's Application class or some launcher Activity\n" +
			"\tIf you have any questions, you can email to:\"developer@mail.example\" :)\n";
	
	
	public CoreLibraryNullPointerException(){
		super(error_message);
	}
	
	public CoreLibraryNullPointerException(String detailMessage) {
		super(detailMessage);
	}

	@Override
	public String toString() {
		return this.getLocalizedMessage();
	}
	

}
