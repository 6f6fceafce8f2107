/*
 * Status envelope that the result types here extend; success means Status is exactly the string
 * "1", and null fails.
 */
package mobile.xinhuamm.model;

import java.io.Serializable;

public class BaseResponse implements Serializable {
    public String Status;
    public String Message;

    public boolean isSuccessful() {
        return "1".equals(Status);
    }
}
