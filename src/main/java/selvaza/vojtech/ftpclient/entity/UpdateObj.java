/*
 * Status and messages with an Update payload that, unlike TempObj's, starts null.
 */
package selvaza.vojtech.ftpclient.entity;

import java.io.Serializable;

public class UpdateObj implements Serializable {
    public String Status;
    public String Msg;
    public String MsgList;
    public String __type;
    public Update Data;
}
