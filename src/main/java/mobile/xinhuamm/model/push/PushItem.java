/*
 * Serializable push message holding an object type, an object id and the text to show.
 */
package mobile.xinhuamm.model.push;

import java.io.Serializable;

public class PushItem implements Serializable {
    public int ObjType;
    public long ObjId;
    public String PushContent;
}
