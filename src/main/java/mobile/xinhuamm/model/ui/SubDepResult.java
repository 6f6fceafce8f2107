/*
 * Serializable holder of an id, image file, title and Modilar string.
 */
package mobile.xinhuamm.model.ui;

import java.io.Serializable;

public class SubDepResult implements Serializable {
	public  long Id;
	public  String ImageFile;
	public  String Title;
	public  String Modilar;
}
