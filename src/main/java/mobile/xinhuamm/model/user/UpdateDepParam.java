/*
 * Holds DepId, title, field and class ids, content, image file, user id, name and phone, plus app
 * id, project id and app key; ClassId and the last three are strings.
 */
package mobile.xinhuamm.model.user;

public class UpdateDepParam {
	public long DepId;
	public String Title;
	public long FieldId;
	public String ClassId;
    public String DepContent;
    public String ImageFile;
    public long UserId;
    public String UserName;
    public String UserPhone;
	public String AppId;
	public String ProjectId;
	public String AppKey;
}
