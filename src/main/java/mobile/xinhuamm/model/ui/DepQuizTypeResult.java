/*
 * Data holder for one key and value entry with its data type, display flag and product version
 * code.
 */
package mobile.xinhuamm.model.ui;

public class DepQuizTypeResult {

    public long Id;
    public long IsDisplay;
    public long ProductVerCode;
    public String DataType;
    public String DataKey;
    public String DataValue;
}
